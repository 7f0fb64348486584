package net.solbero.core.xml;

/**
 * One lexical token; toString reads from buffer through offset and length and ignores image.
 */
public class Token
{
	/*
	 * An integer that describes the kind of this token.
	 */
	public int kind;
	public long position;

	public int length;
	public int offset;
	public StringBuffer buffer;
	public char first;

	/**
	 * beginLine and beginColumn describe the position of the first character
	 * of this token; endLine and endColumn describe the position of the
	 * last character of this token.
	 */
	public int beginLine, beginColumn, endLine, endColumn;

	/**
	 * The string image of the token.
	 */
	public String image;

	/**
	 * A reference to the next token, or null.
	 */
	public Token next;

	/**
	 * A reference to a special token preceding this token, or null.
	 */
	public Token specialToken;

	/**
	 * Returns the text of the token from its buffer.
	 */
	public String toString()
	{
		return buffer.substring(offset, offset + length);
	}
}
