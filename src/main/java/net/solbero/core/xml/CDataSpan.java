/*
 * Holds CDATA text as an offset and length within a shared buffer; data() copies that range out.
 */
package net.solbero.core.xml;

public class CDataSpan {
    public final StringBuffer buf = new StringBuffer();
    public int dataOffset;
    public int dataLength;

    public String data() {
	return buf.substring(dataOffset, dataOffset + dataLength);
    }
}
