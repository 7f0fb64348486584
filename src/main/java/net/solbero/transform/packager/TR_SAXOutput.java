/*
 * Turns the packager walk's visitor callbacks into SAX events for a ContentHandler. Each set
 * method opens an element named PackagerTransform.ELEMENT_NAMES[id]. Entries, blocks and code page
 * text carry their fields as CDATA attributes, while plain values are written as the element's
 * character content. Each matching end method closes the element through endElement with the same
 * id. One attribute set and one 1024-char buffer are reused across calls, so each call overwrites
 * what the previous one left. setSink must be called before any visit method, because every event
 * goes to the handler it stores.
 */
package net.solbero.transform.packager;

import java.nio.CharBuffer;

import net.solbero.core.Helper;
import net.solbero.core.ParentedTransform;
import net.solbero.core.SAXProducingTransform;

/**
 * SAX output transform for the packager
 */
public class
TR_SAXOutput
	extends VisitorAdapter
	implements SAXProducingTransform
{
	/** The SAX handler */
	protected org.xml.sax.ContentHandler
	handler;

	/** Reusable attributes for SAX */
	protected org.xml.sax.helpers.AttributesImpl
	attrs;

	/** Low level char [] array */
	protected char []
	charArray;

	/** Char buffer wrapped around charArray */
	protected CharBuffer
	charView;

	/**
	 * The parent goes to VisitorAdapter; the handler stays unset until setSink is called.
	 */
	public
	TR_SAXOutput(ParentedTransform parent)
	{
		super(parent);
		attrs = new org.xml.sax.helpers.AttributesImpl();
		// 1024 chars is the chunk size for string values: each fill of charView can hold at most
		// this many chars before the chunk is sent as one characters event.
		charArray = new char[1024];
		// charView shares storage with charArray, so chars written through the buffer can be
		// handed to SAX as the plain array without copying.
		charView = CharBuffer.wrap(charArray);
	}

	@Override
	public void
	setSink(org.xml.sax.ContentHandler sink)
	{
		// The handler is stored as given and never checked, so it must be set before the walk
		// emits anything.
		handler = sink;
	}

	// Visitor methods that operate on the packager structures
	@Override
	public void
	setEntry(int id, PackagerEntry ref)
		throws java.io.IOException
	{
		try {
			// The same AttributesImpl serves every element, so it is cleared first; otherwise the
			// previous element's attributes would be carried into this one.
			attrs.clear();
			// _offset is the entry's start position in hex with a 0x prefix, for example a
			// startPosition of 4096 gives 0x1000.
			attrs.addAttribute
				(
				 ""			/* namespace */,
				 "_offset"		/* localName */,
				 "_offset"		/* qName */,
				 "CDATA"		/* type */,
				 "0x" + java.lang.Long.toHexString(ref.startPosition) /* value */
				 );

			// Numeric fields are turned into text with String.valueOf and passed through
			// Helper.limitToXmlChars; its char array result is wrapped back into a String for the
			// attribute value.
			attrs.addAttribute
				(
				 ""			/* namespace */,
				 "fullsize"		/* localName */,
				 "fullsize"		/* qName */,
				 "CDATA"		/* type */,
				 new String(Helper.limitToXmlChars(String.valueOf(ref.dataSize))) /* value */
				 );

			attrs.addAttribute
				(
				 ""			/* namespace */,
				 "unknown1"		/* localName */,
				 "unknown1"		/* qName */,
				 "CDATA"		/* type */,
				 new String(Helper.limitToXmlChars(String.valueOf(ref.flags))) /* value */
				 );

			// label and path take the toString text of the entry's label and fileName objects,
			// filtered the same way as the numbers.
			attrs.addAttribute
				(
				 ""			/* namespace */,
				 "label"		/* localName */,
				 "label"		/* qName */,
				 "CDATA"		/* type */,
				 new String(Helper.limitToXmlChars(ref.label.toString())) /* value */
				 );

			attrs.addAttribute
				(
				 ""			/* namespace */,
				 "path"		/* localName */,
				 "path"		/* qName */,
				 "CDATA"		/* type */,
				 new String(Helper.limitToXmlChars(ref.fileName.toString())) /* value */
				 );

			attrs.addAttribute
				(
				 ""			/* namespace */,
				 "unknown2"		/* localName */,
				 "unknown2"		/* qName */,
				 "CDATA"		/* type */,
				 new String(Helper.limitToXmlChars(String.valueOf(ref.trailer))) /* value */
				 );

			// Attributes appear in the order they were added above. The element name comes from
			// ELEMENT_NAMES by id, so id must be an index into that array.
			handler.startElement
			(
		    		""			/* namespace */,
				PackagerTransform.ELEMENT_NAMES[id] /* localName */,
				PackagerTransform.ELEMENT_NAMES[id] /* qName */,
				attrs			/* attribute set */
			);
		} catch (org.xml.sax.SAXException se) {
			// A SAXException is printed and not rethrown, so the method returns normally and the
			// walk goes on to send the matching end call.
			se.printStackTrace();
		}
	}

	/**
	 * This only closes the element, so it depends on a start tag for the same id having been
	 * sent earlier.
	 */
	@Override
	public void
	visitEmpty(int id) throws java.io.IOException
	{
		// Sends only the end tag; no start tag is produced here.
		endElement(id);
	}

	@Override
	public void
	setBlock(int id, SizedBlock value)
		throws java.io.IOException
	{
		try {
			// Cleared for the same reason as in setEntry: the attribute set is shared by all
			// elements.
			attrs.clear();

			attrs.addAttribute
				(
				 ""			/* namespace */,
				 "_offset"		/* localName */,
				 "_offset"		/* qName */,
				 "CDATA"		/* type */,
				 "0x" + java.lang.Long.toHexString(value.startPosition) /* value */
				 );

			// type is the block's tag as decimal text, and extraheadersize is its length field.
			attrs.addAttribute
				(
				 ""			/* namespace */,
				 "type"		/* localName */,
				 "type"		/* qName */,
				 "CDATA"		/* type */,
				 new String(Helper.limitToXmlChars(String.valueOf(value.tag))) /* value */
				 );

			attrs.addAttribute
				(
				 ""			/* namespace */,
				 "extraheadersize"	/* localName */,
				 "extraheadersize"	/* qName */,
				 "CDATA"		/* type */,
				 new String(Helper.limitToXmlChars(String.valueOf(value.length))) /* value */
				 );

			// The header bytes are turned into text by Helper.getString and then filtered, so they
			// travel as one attribute value.
			attrs.addAttribute
				(
				 ""			/* namespace */,
				 "extraheader"	/* localName */,
				 "extraheader"	/* qName */,
				 "CDATA"		/* type */,
				 new String(Helper.limitToXmlChars(Helper.getString(value.data))) /* value */
				 );

			attrs.addAttribute
				(
				 ""			/* namespace */,
				 "datasize"	/* localName */,
				 "datasize"	/* qName */,
				 "CDATA"		/* type */,
				 new String(Helper.limitToXmlChars(String.valueOf(value.dataLength))) /* value */
				 );

			// datastream does not carry the data bytes; it only records whether dataRange is
			// present, giving An invalid stream when it is null.
			attrs.addAttribute
				(
				 ""			/* namespace */,
				 "datastream"		/* localName */,
				 "datastream"		/* qName */,
				 "CDATA"		/* type */,
				 new String(Helper.limitToXmlChars((value.dataRange == null) ? "An invalid stream" : "A stream of bytes")) /* value */
				 );

			// The block's fields are all attributes of the start tag, so the element has no
			// character content; endBlock closes it.
			handler.startElement
				(
				 ""			/* namespace */,
				 PackagerTransform.ELEMENT_NAMES[id] /* localName */,
				 PackagerTransform.ELEMENT_NAMES[id] /* qName */,
					attrs			/* attribute set */
				 );
		} catch (org.xml.sax.SAXException se) {
			se.printStackTrace();
		}
	}

	@Override
	public void
	endBlock(int id)
		throws java.io.IOException
	{
		// Closes the element opened by setBlock; the id must be the one passed there.
		endElement(id);
	}

	@Override
	public void
	setCodePageText(int id, CodePageString value)
		throws java.io.IOException
	{
		try {
			// The shared attribute set is reset so that only this record's four attributes are
			// sent.
			attrs.clear();

			attrs.addAttribute
				(
				 ""			/* namespace */,
				 "_offset"		/* localName */,
				 "_offset"		/* qName */,
				 "CDATA"		/* type */,
				 "0x" + java.lang.Long.toHexString(value.startPosition) /* value */
				 );

			attrs.addAttribute
				(
				 ""			/* namespace */,
				 "type"		/* localName */,
				 "type"		/* qName */,
				 "CDATA"		/* type */,
				 new String(Helper.limitToXmlChars(String.valueOf(value.tag))) /* value */
				 );

			// unknown3 carries the value's length field as decimal text.
			attrs.addAttribute
				(
				 ""			/* namespace */,
				 "unknown3"	/* localName */,
				 "unknown3"	/* qName */,
				 "CDATA"		/* type */,
				 new String(Helper.limitToXmlChars(String.valueOf(value.length))) /* value */
				 );

			// The whole text goes in as one attribute value, made from value.text.toString() and
			// then filtered.
			attrs.addAttribute
				(
				 ""			/* namespace */,
				 "string"		/* localName */,
				 "string"		/* qName */,
				 "CDATA"		/* type */,
				 new String(Helper.limitToXmlChars(value.text.toString())) /* value */
				 );

			handler.startElement
				(
				 ""			/* namespace */,
				 PackagerTransform.ELEMENT_NAMES[id] /* localName */,
				 PackagerTransform.ELEMENT_NAMES[id] /* qName */,
				 attrs	/* attribute set */
				 );
		} catch (org.xml.sax.SAXException se) {
			se.printStackTrace();
		}
	}

	@Override
	public void
	endCodePageText(int id)
		throws java.io.IOException
	{
		// Closes the element opened by setCodePageText, under the same id.
		endElement(id);
	}

	// Standard visitor methods
	@Override
	public void
	setFloat(int id, float value)
		throws java.io.IOException
	{
		char []
		chars;

		try {
			// Plain values carry no attributes; attrs is cleared and passed empty, and the value
			// follows as text.
			attrs.clear();
			handler.startElement
				(
				 ""			/* namespace */,
				 PackagerTransform.ELEMENT_NAMES[id] /* localName */,
				 PackagerTransform.ELEMENT_NAMES[id] /* qName */,
					attrs    	/* attribute set */
				 );

			// String.valueOf uses Java's float text form, for example 1.5f gives 1.5 and 1.0E10f
			// gives 1.0E10.
			chars = Helper.limitToXmlChars(String.valueOf(value));
			// The whole filtered array is sent in one characters call.
			handler.characters(chars, 0, chars.length);
		} catch (org.xml.sax.SAXException se) {
			se.printStackTrace();
		}
	}

	@Override
	public void
	endFloat(int id)
		throws java.io.IOException
	{
		endElement(id);
	}

	@Override
	public void
	setDouble(int id, double value)
		throws java.io.IOException
	{
		char []
		chars;

		try {
			attrs.clear();
			handler.startElement
				(
				 ""			/* namespace */,
				 PackagerTransform.ELEMENT_NAMES[id] /* localName */,
				 PackagerTransform.ELEMENT_NAMES[id] /* qName */,
					attrs    	/* attribute set */
				 );

			// Double text follows Java's form, for example 0.1 gives 0.1 and 1e-5 gives 1.0E-5.
			chars = Helper.limitToXmlChars(String.valueOf(value));
			handler.characters(chars, 0, chars.length);
		} catch (org.xml.sax.SAXException se) {
			se.printStackTrace();
		}
	}

	@Override
	public void
	endDouble(int id)
		throws java.io.IOException
	{
		endElement(id);
	}

	@Override
	public void
	setRawDouble(int id, double value)
		throws java.io.IOException
	{
		char []
		chars;

		try {
			attrs.clear();
			handler.startElement
				(
				 ""			/* namespace */,
				 PackagerTransform.ELEMENT_NAMES[id] /* localName */,
				 PackagerTransform.ELEMENT_NAMES[id] /* qName */,
					attrs    	/* attribute set */
				 );

			// Handled exactly like setDouble; only the element name chosen by id differs.
			chars = Helper.limitToXmlChars(String.valueOf(value));
			handler.characters(chars, 0, chars.length);
		} catch (org.xml.sax.SAXException se) {
			se.printStackTrace();
		}
	}

	@Override
	public void
	endRawDouble(int id)
		throws java.io.IOException
	{
		endElement(id);
	}

	@Override
	public void
	setFixed4(int id, double value)
		throws java.io.IOException
	{
		char []
		chars;

		try {
			attrs.clear();
			handler.startElement
				(
				 ""			/* namespace */,
				 PackagerTransform.ELEMENT_NAMES[id] /* localName */,
				 PackagerTransform.ELEMENT_NAMES[id] /* qName */,
					attrs    	/* attribute set */
				 );

			// The value arrives already as a double, so the text is its decimal form, for example
			// 0.25.
			chars = Helper.limitToXmlChars(String.valueOf(value));
			handler.characters(chars, 0, chars.length);
		} catch (org.xml.sax.SAXException se) {
			se.printStackTrace();
		}
	}

	@Override
	public void
	endFixed4(int id)
		throws java.io.IOException
	{
		endElement(id);
	}

	@Override
	public void
	setFixed2(int id, double value)
		throws java.io.IOException
	{
		char []
		chars;

		try {
			attrs.clear();
			handler.startElement
				(
				 ""			/* namespace */,
				 PackagerTransform.ELEMENT_NAMES[id] /* localName */,
				 PackagerTransform.ELEMENT_NAMES[id] /* qName */,
					attrs    	/* attribute set */
				 );

			// Same text form as setFixed4, for example 2.5 gives 2.5.
			chars = Helper.limitToXmlChars(String.valueOf(value));
			handler.characters(chars, 0, chars.length);
		} catch (org.xml.sax.SAXException se) {
			se.printStackTrace();
		}
	}

	@Override
	public void
	endFixed2(int id)
		throws java.io.IOException
	{
		endElement(id);
	}

	/**
	 * The same id must be passed to endShortValue, or the end tag will not match the start tag.
	 */
	@Override
	public void
	setShortValue(int id, short value)
		throws java.io.IOException
	{
		char []
		chars;

		try {
			attrs.clear();
			handler.startElement
				(
				 ""			/* namespace */,
				 PackagerTransform.ELEMENT_NAMES[id] /* localName */,
				 PackagerTransform.ELEMENT_NAMES[id] /* qName */,
					attrs    	/* attribute set */
				 );

			// A negative short keeps its sign, for example -2 gives -2.
			chars = Helper.limitToXmlChars(String.valueOf(value));
			handler.characters(chars, 0, chars.length);
		} catch (org.xml.sax.SAXException se) {
			se.printStackTrace();
		}
	}

	@Override
	public void
	endShortValue(int id)
		throws java.io.IOException
	{
		// Closes the element started by setShortValue with the same id.
		endElement(id);
	}

	@Override
	public void
	setIntValue(int id, int value)
		throws java.io.IOException
	{
		char []
		chars;

		try {
			attrs.clear();
			handler.startElement
				(
				 ""			/* namespace */,
				 PackagerTransform.ELEMENT_NAMES[id] /* localName */,
				 PackagerTransform.ELEMENT_NAMES[id] /* qName */,
					attrs    	/* attribute set */
				 );

			chars = Helper.limitToXmlChars(String.valueOf(value));
			handler.characters(chars, 0, chars.length);
		} catch (org.xml.sax.SAXException se) {
			se.printStackTrace();
		}
	}

	@Override
	public void
	endIntValue(int id)
		throws java.io.IOException
	{
		endElement(id);
	}

	@Override
	public void
	setUnsignedShortValue(int id, int value)
		throws java.io.IOException
	{
		char []
		chars;

		try {
			attrs.clear();
			handler.startElement
				(
				 ""			/* namespace */,
				 PackagerTransform.ELEMENT_NAMES[id] /* localName */,
				 PackagerTransform.ELEMENT_NAMES[id] /* qName */,
				 attrs    	/* attribute set */
				 );

			// The value arrives widened to int, so 65535 prints as 65535, not as -1.
			chars = Helper.limitToXmlChars(String.valueOf(value));
			handler.characters(chars, 0, chars.length);
		} catch (org.xml.sax.SAXException se) {
			se.printStackTrace();
		}
	}

	@Override
	public void
	endUnsignedShortValue(int id)
		throws java.io.IOException
	{
		endElement(id);
	}

	@Override
	public void
	setLongValue(int id, long value)
		throws java.io.IOException
	{
		char []
		chars;

		try {
			attrs.clear();
			handler.startElement
				(
				 ""			/* namespace */,
				 PackagerTransform.ELEMENT_NAMES[id] /* localName */,
				 PackagerTransform.ELEMENT_NAMES[id] /* qName */,
					attrs    	/* attribute set */
				 );

			// Long values print in full decimal, with no truncation to int.
			chars = Helper.limitToXmlChars(String.valueOf(value));
			handler.characters(chars, 0, chars.length);
		} catch (org.xml.sax.SAXException se) {
			se.printStackTrace();
		}
	}

	@Override
	public void
	endLongValue(int id)
		throws java.io.IOException
	{
		endElement(id);
	}

	@Override
	public void
	setCompressedUInt4(int id, long value)
		throws java.io.IOException
	{
		char []
		chars;

		try {
			attrs.clear();
			handler.startElement
				(
				 ""			/* namespace */,
				 PackagerTransform.ELEMENT_NAMES[id] /* localName */,
				 PackagerTransform.ELEMENT_NAMES[id] /* qName */,
					attrs    	/* attribute set */
				 );

			// The value arrives as a long, so all 32-bit unsigned values print as positive
			// numbers.
			chars = Helper.limitToXmlChars(String.valueOf(value));
			handler.characters(chars, 0, chars.length);
		} catch (org.xml.sax.SAXException se) {
			se.printStackTrace();
		}
	}

	@Override
	public void
	endCompressedUInt4(int id)
		throws java.io.IOException
	{
		endElement(id);
	}

	@Override
	public void
	setByte(int id, byte value)
		throws java.io.IOException
	{
		char []
		chars;

		try {
			attrs.clear();
			handler.startElement
				(
				 ""			/* namespace */,
				 PackagerTransform.ELEMENT_NAMES[id] /* localName */,
				 PackagerTransform.ELEMENT_NAMES[id] /* qName */,
					attrs    	/* attribute set */
				 );

			// Java bytes are signed, so a stored 0xFF prints as -1.
			chars = Helper.limitToXmlChars(String.valueOf(value));
			handler.characters(chars, 0, chars.length);
		} catch (org.xml.sax.SAXException se) {
			se.printStackTrace();
		}
	}

	@Override
	public void
	endByte(int id)
		throws java.io.IOException
	{
		endElement(id);
	}

	@Override
	public void
	setShort(int id, short value)
		throws java.io.IOException
	{
		char []
		chars;

		try {
			attrs.clear();
			handler.startElement
				(
				 ""			/* namespace */,
				 PackagerTransform.ELEMENT_NAMES[id] /* localName */,
				 PackagerTransform.ELEMENT_NAMES[id] /* qName */,
					attrs    	/* attribute set */
				 );

			// Same text form as setShortValue; only the element name differs.
			chars = Helper.limitToXmlChars(String.valueOf(value));
			handler.characters(chars, 0, chars.length);
		} catch (org.xml.sax.SAXException se) {
			se.printStackTrace();
		}
	}

	@Override
	public void
	endShort(int id)
		throws java.io.IOException
	{
		endElement(id);
	}

	@Override
	public void
	setCountValue(int id, int value)
		throws java.io.IOException
	{
		char []
		chars;

		try {
			attrs.clear();
			handler.startElement
				(
				 ""			/* namespace */,
				 PackagerTransform.ELEMENT_NAMES[id] /* localName */,
				 PackagerTransform.ELEMENT_NAMES[id] /* qName */,
					attrs    	/* attribute set */
				 );

			// The count is printed as a plain signed decimal.
			chars = Helper.limitToXmlChars(String.valueOf(value));
			handler.characters(chars, 0, chars.length);
		} catch (org.xml.sax.SAXException se) {
			se.printStackTrace();
		}
	}

	@Override
	public void
	endCountValue(int id)
		throws java.io.IOException
	{
		endElement(id);
	}

	@Override
	public void
	setLongAlt(int id, long value)
		throws java.io.IOException
	{
		char []
		chars;

		try {
			attrs.clear();
			handler.startElement
				(
				 ""			/* namespace */,
				 PackagerTransform.ELEMENT_NAMES[id] /* localName */,
				 PackagerTransform.ELEMENT_NAMES[id] /* qName */,
					attrs    	/* attribute set */
				 );

			// Printed like setLongValue.
			chars = Helper.limitToXmlChars(String.valueOf(value));
			handler.characters(chars, 0, chars.length);
		} catch (org.xml.sax.SAXException se) {
			se.printStackTrace();
		}
	}

	@Override
	public void
	endLongAlt(int id)
		throws java.io.IOException
	{
		endElement(id);
	}

	@Override
	public void
	setUnsignedByteArray(int id, int [] value)
		throws java.io.IOException
	{
		char []
		chars;

		try {
			attrs.clear();
			handler.startElement
				(
				 ""			/* namespace */,
				 PackagerTransform.ELEMENT_NAMES[id] /* localName */,
				 PackagerTransform.ELEMENT_NAMES[id] /* qName */,
					attrs    	/* attribute set */
				 );

			// Helper.getString builds the text for the whole array, which goes out in one
			// characters call, unlike the chunked string values further down.
			chars = Helper.limitToXmlChars(Helper.getString(value));
			handler.characters(chars, 0, chars.length);
		} catch (org.xml.sax.SAXException se) {
			se.printStackTrace();
		}
	}

	@Override
	public void
	endUnsignedByteArray(int id)
		throws java.io.IOException
	{
		endElement(id);
	}

	@Override
	public void
	setUnsignedShortArray(int id, int [] value)
		throws java.io.IOException
	{
		char []
		chars;

		try {
			attrs.clear();
			handler.startElement
				(
				 ""			/* namespace */,
				 PackagerTransform.ELEMENT_NAMES[id] /* localName */,
				 PackagerTransform.ELEMENT_NAMES[id] /* qName */,
					attrs    	/* attribute set */
				 );

			// Same single-call output as setUnsignedByteArray.
			chars = Helper.limitToXmlChars(Helper.getString(value));
			handler.characters(chars, 0, chars.length);
		} catch (org.xml.sax.SAXException se) {
			se.printStackTrace();
		}
	}

	@Override
	public void
	endUnsignedShortArray(int id)
		throws java.io.IOException
	{
		endElement(id);
	}

	@Override
	public void
	setUnsignedIntArray(int id, long [] value)
		throws java.io.IOException
	{
		char []
		chars;

		try {
			attrs.clear();
			handler.startElement
				(
				 ""			/* namespace */,
				 PackagerTransform.ELEMENT_NAMES[id] /* localName */,
				 PackagerTransform.ELEMENT_NAMES[id] /* qName */,
					attrs    	/* attribute set */
				 );

			// The values come as a long array and are turned into text by the long overload of
			// Helper.getString.
			chars = Helper.limitToXmlChars(Helper.getString(value));
			handler.characters(chars, 0, chars.length);
		} catch (org.xml.sax.SAXException se) {
			se.printStackTrace();
		}
	}

	@Override
	public void
	endUnsignedIntArray(int id)
		throws java.io.IOException
	{
		endElement(id);
	}

	@Override
	public void
	setSignedByteArray(int id, int [] value)
		throws java.io.IOException
	{
		char []
		chars;

		try {
			attrs.clear();
			handler.startElement
				(
				 ""			/* namespace */,
				 PackagerTransform.ELEMENT_NAMES[id] /* localName */,
				 PackagerTransform.ELEMENT_NAMES[id] /* qName */,
					attrs    	/* attribute set */
				 );

			// Signed bytes arrive as an int array, so they are formatted by the int overload of
			// Helper.getString.
			chars = Helper.limitToXmlChars(Helper.getString(value));
			handler.characters(chars, 0, chars.length);
		} catch (org.xml.sax.SAXException se) {
			se.printStackTrace();
		}
	}

	@Override
	public void
	endSignedByteArray(int id)
		throws java.io.IOException
	{
		endElement(id);
	}

	@Override
	public void
	setShortArray(int id, int [] value)
		throws java.io.IOException
	{
		char []
		chars;

		try {
			attrs.clear();
			handler.startElement
				(
				 ""			/* namespace */,
				 PackagerTransform.ELEMENT_NAMES[id] /* localName */,
				 PackagerTransform.ELEMENT_NAMES[id] /* qName */,
					attrs    	/* attribute set */
				 );

			// Same single-call output as the other int array methods.
			chars = Helper.limitToXmlChars(Helper.getString(value));
			handler.characters(chars, 0, chars.length);
		} catch (org.xml.sax.SAXException se) {
			se.printStackTrace();
		}
	}

	@Override
	public void
	endShortArray(int id)
		throws java.io.IOException
	{
		endElement(id);
	}

	@Override
	public void
	setIntArray(int id, int [] value)
		throws java.io.IOException
	{
		char []
		chars;

		try {
			attrs.clear();
			handler.startElement
				(
				 ""			/* namespace */,
				 PackagerTransform.ELEMENT_NAMES[id] /* localName */,
				 PackagerTransform.ELEMENT_NAMES[id] /* qName */,
					attrs    	/* attribute set */
				 );

			// The int overload of Helper.getString again turns the whole array into one text run.
			chars = Helper.limitToXmlChars(Helper.getString(value));
			handler.characters(chars, 0, chars.length);
		} catch (org.xml.sax.SAXException se) {
			se.printStackTrace();
		}
	}

	@Override
	public void
	endIntArray(int id)
		throws java.io.IOException
	{
		endElement(id);
	}

	@Override
	public void
	setLongArray(int id, long [] value)
		throws java.io.IOException
	{
		char []
		chars;

		try {
			attrs.clear();
			handler.startElement
				(
				 ""			/* namespace */,
				 PackagerTransform.ELEMENT_NAMES[id] /* localName */,
				 PackagerTransform.ELEMENT_NAMES[id] /* qName */,
					attrs    	/* attribute set */
				 );

			// The long overload of Helper.getString is used, as for setUnsignedIntArray.
			chars = Helper.limitToXmlChars(Helper.getString(value));
			handler.characters(chars, 0, chars.length);
		} catch (org.xml.sax.SAXException se) {
			se.printStackTrace();
		}
	}

	@Override
	public void
	endLongArray(int id)
		throws java.io.IOException
	{
		endElement(id);
	}

	@Override
	public void
	setChar(int id, char value)
		throws java.io.IOException
	{
		char []
		chars;

		try {
			attrs.clear();
			handler.startElement
				(
				 ""			/* namespace */,
				 PackagerTransform.ELEMENT_NAMES[id] /* localName */,
				 PackagerTransform.ELEMENT_NAMES[id] /* qName */,
					attrs    	/* attribute set */
				 );

			// The single char is wrapped in a one-char String so that it goes through the same
			// filter as other text.
			chars = Helper.limitToXmlChars(new String(new char[] { value }));
			handler.characters(chars, 0, chars.length);
		} catch (org.xml.sax.SAXException se) {
			se.printStackTrace();
		}
	}

	@Override
	public void
	endChar(int id)
		throws java.io.IOException
	{
		endElement(id);
	}

	@Override
	public void
	setStringValue(int id, net.solbero.core.EncodedString  value)
		throws java.io.IOException
	{
		boolean
		more;

		try {
			attrs.clear();
			handler.startElement
				(
				 ""			/* namespace */,
				 PackagerTransform.ELEMENT_NAMES[id] /* localName */,
				 PackagerTransform.ELEMENT_NAMES[id] /* qName */,
					attrs    	/* attribute set */
				 );

			// clear sets position to 0 and limit to 1024, so each fill starts at the front of
			// charArray.
			charView.clear();
			// getFirstChars fills the buffer and reports whether more text remains. This first
			// chunk is always sent, even when it holds no characters.
			more = value.getFirstChars(charView);
			// flip sets limit to the count written and position to 0, so remaining() is the chunk
			// length; for example, 300 chars written gives 300.
			charView.flip();
			// The offset is 0 because charView wraps the whole of charArray from its start. Only
			// the first remaining() chars are filtered and sent.
			handler.characters(Helper.limitToXmlChars(charArray, charView.remaining()), 0, charView.remaining());

			// Further chunks are fetched until getNextChars reports none left. Each chunk
			// overwrites charArray, which is why every chunk is sent before the next fill; a
			// 2500-char string goes out as 1024, 1024 and 452.
			while (more) {
				charView.clear();
				more = value.getNextChars(charView);
				charView.flip();
				handler.characters(Helper.limitToXmlChars(charArray, charView.remaining()), 0, charView.remaining());
			}

		} catch (org.xml.sax.SAXException se) {
			se.printStackTrace();
		}
	}

	@Override
	public void
	endStringValue(int id)
		throws java.io.IOException
	{
		// Closes the element opened by setStringValue; AsciiEntryHandler calls this from
		// emitStart.
		endElement(id);
	}

	@Override
	public void
	setLegacyText(int id, net.solbero.core.EncodedString  value)
		throws java.io.IOException
	{
		boolean
		more;

		try {
			attrs.clear();
			handler.startElement
				(
				 ""			/* namespace */,
				 PackagerTransform.ELEMENT_NAMES[id] /* localName */,
				 PackagerTransform.ELEMENT_NAMES[id] /* qName */,
					attrs    	/* attribute set */
				 );

			// Same chunked transfer as setStringValue, through the shared charArray.
			charView.clear();
			more = value.getFirstChars(charView);
			charView.flip();
			handler.characters(Helper.limitToXmlChars(charArray, charView.remaining()), 0, charView.remaining());

			// Loops until the string reports no more chunks, sending each one as it is filled.
			while (more) {
				charView.clear();
				more = value.getNextChars(charView);
				charView.flip();
				handler.characters(Helper.limitToXmlChars(charArray, charView.remaining()), 0, charView.remaining());
			}

		} catch (org.xml.sax.SAXException se) {
			se.printStackTrace();
		}
	}

	@Override
	public void
	endLegacyText(int id)
		throws java.io.IOException
	{
		endElement(id);
	}

	@Override
	public void
	setTextC(int id, net.solbero.core.EncodedString  value)
		throws java.io.IOException
	{
		boolean
		more;

		try {
			attrs.clear();
			handler.startElement
				(
				 ""			/* namespace */,
				 PackagerTransform.ELEMENT_NAMES[id] /* localName */,
				 PackagerTransform.ELEMENT_NAMES[id] /* qName */,
					attrs    	/* attribute set */
				 );

			// Same chunked transfer; Utf16EntryHandler sends its two-byte text here.
			charView.clear();
			more = value.getFirstChars(charView);
			charView.flip();
			handler.characters(Helper.limitToXmlChars(charArray, charView.remaining()), 0, charView.remaining());

			// Continues until getNextChars returns false, one characters call per chunk.
			while (more) {
				charView.clear();
				more = value.getNextChars(charView);
				charView.flip();
				handler.characters(Helper.limitToXmlChars(charArray, charView.remaining()), 0, charView.remaining());
			}

		} catch (org.xml.sax.SAXException se) {
			se.printStackTrace();
		}
	}

	@Override
	public void
	endTextC(int id)
		throws java.io.IOException
	{
		// Closes the element opened by setTextC; Utf16EntryHandler calls this from emitStart.
		endElement(id);
	}

	@Override
	public void
	setUtf16Text(int id, net.solbero.core.EncodedString  value)
		throws java.io.IOException
	{
		boolean
		more;

		try {
			attrs.clear();
			handler.startElement
				(
				 ""			/* namespace */,
				 PackagerTransform.ELEMENT_NAMES[id] /* localName */,
				 PackagerTransform.ELEMENT_NAMES[id] /* qName */,
					attrs    	/* attribute set */
				 );

			// Same chunked transfer as the other string methods.
			charView.clear();
			more = value.getFirstChars(charView);
			charView.flip();
			handler.characters(Helper.limitToXmlChars(charArray, charView.remaining()), 0, charView.remaining());

			// Sends every remaining chunk in turn until the string reports the end.
			while (more) {
				charView.clear();
				more = value.getNextChars(charView);
				charView.flip();
				handler.characters(Helper.limitToXmlChars(charArray, charView.remaining()), 0, charView.remaining());
			}

		} catch (org.xml.sax.SAXException se) {
			se.printStackTrace();
		}
	}

	@Override
	public void
	endUtf16Text(int id)
		throws java.io.IOException
	{
		endElement(id);
	}

	@Override
	public void
	setRange(int id, net.solbero.core.StreamRange range)
	throws java.io.IOException {
		// The start tag goes out first, so the range's text becomes the element's content.
		try {
			attrs.clear();
			handler.startElement(

				 ""			/* namespace */,
				PackagerTransform.ELEMENT_NAMES[id] /* localName */,
				PackagerTransform.ELEMENT_NAMES[id] /* qName */,
				attrs			/* attribute set */
				);

			// Get the stream position
			long current = range.getStream().getPosition();
			// Reading the range moves the shared stream, so the position saved just before is put
			// back afterwards; the reader keeps its place for whatever reads next.
			Helper.streamRangeToSax(range.getStream(), range.getPosition(), range.getLength(), handler);
			// Set the stream position back
			range.getStream().setPosition(current);
		} catch (org.xml.sax.SAXException se) {
			se.printStackTrace();
		}
	}

	@Override
	public void
	endRange(int id)
		throws java.io.IOException
	{
		// Closes the element opened by setRange.
		endElement(id);
	}

	/*
	 * 	 end of sequence
	 *
	 */
	private void
	endElement(int id) throws java.io.IOException
	{
		// Both the local name and the qName come from ELEMENT_NAMES[id], so id must be a
		// valid index into that array.
		try {
			// All end methods funnel through here with an empty namespace, matching the start tags
			// sent above.
			handler.endElement
				(
				 ""			/* namespace */,
				 PackagerTransform.ELEMENT_NAMES[id] /* localName */,
				 PackagerTransform.ELEMENT_NAMES[id] /* qName */
				 );
		} catch (org.xml.sax.SAXException se) {
			// A SAX failure when closing is printed and the method returns normally, as with the
			// start calls.
			se.printStackTrace();
		}
	}

}
