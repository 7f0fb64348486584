/*
 * Holds a name and a value as offset/length spans into one shared buffer; name() and value() cut
 * them out as new strings.
 */
package net.solbero.core.xml;

public class NameValueSpan
{
	// --- Buffer for String data
	public final StringBuffer buf = new StringBuffer();
	// --- Attribute name
	public int nameOffset;
	public int nameLength;

	// --- Attribute value
	public int valueOffset;
	public int valueLength;

	public String name()
	{
		return buf.substring(nameOffset, nameOffset + nameLength);
	}

	public String value()
	{
		return buf.substring(valueOffset, valueOffset + valueLength);
	}
}
