/*
 * Holds an XML declaration as name and value spans in one buffer. The two-argument constructor
 * builds the version and encoding attributes for 1.0 and UTF-8 and refuses any other pair; the
 * no-argument constructor leaves the prolog empty for attributes made through newAttribute and
 * placed in the array. bind then checks those attributes and sets version and encoding, rejecting
 * other values.
 */
package net.solbero.core.xml;

import net.solbero.core.TransformException;

public class XmlProlog
{
	public static final XmlProlog STANDARD_PROLOG = new XmlProlog(Version.VERSION_1_0, Encoding.ENCODING_UTF8);

	/**
	 * Offsets and lengths point into the enclosing prolog's buf; as an inner class each instance
	 * is tied to one XmlProlog.
	 */
	public class PrologAttribute
	{
		// --- Attribute name start position
		public int nameOffset;

		// --- Attribute name length
		public int nameLength;

		// --- Attribute value start position
		public int valueOffset;

		// --- Attribute value length
		public int valueLength;
	}

	public static enum Version
	{
		VERSION_1_0, VERSION_1_1
	};

	public static enum Encoding
	{
		ENCODING_UTF8, ENCODING_UTF16
	};

	public Version version;

	public Encoding encoding;

	// --- Buffer for String data
	public final StringBuffer buf = new StringBuffer();

	// --- Attributes holding name/value pointers
	public PrologAttribute attributes[] = new PrologAttribute[128];

	// --- Attribute count
	public int attributeCount;

	XmlProlog()
	{
	}

	XmlProlog(Version v, Encoding e)
	{
		version = v;
		encoding = e;

		// Only VERSION_1_0 with ENCODING_UTF8 passes; any other pair throws
		// IllegalArgumentException.
		if (v != Version.VERSION_1_0) throw new IllegalArgumentException("Only XML version 1.0 allowed");

		if (e != Encoding.ENCODING_UTF8) throw new IllegalArgumentException("Only UTF-8 encoding allowed");

		// ok, setup the prolog
		buf.setLength(0);

		PrologAttribute versionAtt = new PrologAttribute();

		// Names and values are appended back to back with no separator: version gets name 0..7 and
		// value 7..10, encoding gets name 10..18 and value 18..23.
		versionAtt.nameOffset = buf.length();
		buf.append("version");
		versionAtt.nameLength = buf.length() - versionAtt.nameOffset;

		versionAtt.valueOffset = buf.length();
		buf.append("1.0");
		versionAtt.valueLength = buf.length() - versionAtt.valueOffset;

		attributes[0] = versionAtt;

		PrologAttribute encodingAtt = new PrologAttribute();

		encodingAtt.nameOffset = buf.length();
		buf.append("encoding");
		encodingAtt.nameLength = buf.length() - encodingAtt.nameOffset;

		encodingAtt.valueOffset = buf.length();
		buf.append("UTF-8");
		encodingAtt.valueLength = buf.length() - encodingAtt.valueOffset;

		attributes[1] = encodingAtt;
		attributeCount = 2;
	}

	public void bind() throws TransformException
	{
		for (int loop = 0; loop < attributeCount; loop++)
		{
			PrologAttribute att = attributes[loop];

			// Lengths are compared first, so only 7- and 8-character names are cut out of the
			// buffer; other attributes, such as standalone, are skipped without checks.
			if (att.nameLength == 7)
			{
				if (buf.substring(att.nameOffset, att.nameOffset + att.nameLength).equals("version"))
				{
					String version = buf.substring(att.valueOffset, att.valueOffset + att.valueLength);
					if (!version.equals("1.0")) throw new TransformException(
						"XML file with version other than 1.0 found! Version is '" + version + "'");
					this.version = Version.VERSION_1_0;
				}
			}
			else if (att.nameLength == 8)
			{
				if (buf.substring(att.nameOffset, att.nameOffset + att.nameLength).equals("encoding"))
				{
					String enc = buf.substring(att.valueOffset, att.valueOffset + att.valueLength);
					// The encoding name is matched ignoring case, so utf-8 passes, while the
					// version must be exactly 1.0.
					if (!enc.equalsIgnoreCase("UTF-8")) throw new TransformException(
						"XML file with encoding other than UTF-8 found! Encoding is '" + enc + "'");
					this.encoding = Encoding.ENCODING_UTF8;
				}
			}
		}
	}

	/**
	 * Creates an attribute tied to this prolog without adding it to the attributes array or the
	 * count.
	 */
	PrologAttribute newAttribute()
	{
		return new PrologAttribute();
	}
}
