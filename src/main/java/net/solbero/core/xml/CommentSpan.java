/*
 * Holds comment text as an offset and length within a shared buffer; comment() copies that range
 * out.
 */
package net.solbero.core.xml;

public class CommentSpan {
    public final StringBuffer buf = new StringBuffer();
    public int commentOffset;
    public int commentLength;

    public String comment() {
	return buf.substring(commentOffset, commentOffset + commentLength);
    }
}
