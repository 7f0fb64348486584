/*
 * Turns decoded binary records into SAX events, one element per record, with the record's fields
 * written out as string attributes. Each writeElement overload fills the single shared
 * AttributesImpl and calls startElement on contentHandler. It uses
 * OitTransform.elementNames[tagId] as both the local and the qualified name, with an empty
 * namespace URI and the attribute type CDATA. No writeElement overload calls endElement. Each
 * endRecordNN method instead passes its tag id to endElement, so a caller pairs every writeElement
 * with the endRecordNN of the same record kind and the same tag id. contentHandler must be
 * non-null before the first writeElement call.
 */
package net.solbero.transform.oit;

import java.io.IOException;

import net.solbero.core.Helper;
import net.solbero.core.SAXProducingTransform;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

/**
	Branch-class which holds all methods for generating start- and end-tags for each element.<br>
	This is a simple 1:1 mapping from binary to textual.
*/	
public class TR_SAXOutput extends BaseTransform implements SAXProducingTransform {
	
	
	/** the content handler to dispatch events to */
	protected ContentHandler contentHandler;

	/* used to hold attributes for content handler */
	protected AttributesImpl attributes = new AttributesImpl();
	
	/**
	 * Emits the start tag for an OffsetRecord with five attributes in a fixed order: _offset,
	 * SOFunctionID, size, VTDWORD1 and VTDWORD2. The attributes object is reused by every
	 * overload, so it is cleared first. Without the clear, this record would also carry the
	 * previous record's attributes. Only _offset is hexadecimal: Long.toHexString gives lowercase
	 * digits with no padding, so an offset of 4660 becomes "0x1234". A negative value becomes
	 * sixteen two's-complement digits, for example -1 becomes "0xffffffffffffffff".
	 */
	@Override
	public void writeElement(int tagId, OffsetRecord instance) throws IOException {
		// Only SAXException is caught. A tagId outside the bounds of elementNames raises
		// ArrayIndexOutOfBoundsException, and a null contentHandler raises NullPointerException.
		// Both reach the caller after the attributes have already been refilled.
		try {
			// clear attributes
			attributes.clear();
			// add attributes
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(instance.offset));
			// Numeric fields are rendered in decimal by String.valueOf, then filtered through
			// Helper.limitToXmlChars, and the result is wrapped in a new String. For example, a
			// functionId of 12 becomes the attribute value "12".
			attributes.addAttribute("", "SOFunctionID", "SOFunctionID", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(instance.functionId))));
			attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(instance.size))));
			attributes.addAttribute("", "VTDWORD1", "VTDWORD1", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(instance.word1))));
			attributes.addAttribute("", "VTDWORD2", "VTDWORD2", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(instance.word2))));
			// emit element
			contentHandler.startElement("", OitTransform.elementNames[tagId], OitTransform.elementNames[tagId], attributes);
		} catch (SAXException ex) {
			// A SAXException from the handler is printed to standard error and not rethrown. This
			// method then returns normally, and the caller goes on to the next record.
			ex.printStackTrace();
		}
	}
	
	/**
	 * Counterpart to writeElement(int, OffsetRecord). It leaves the attributes alone and hands
	 * tagId straight to endElement, so the caller must pass the same id that it used for the start
	 * tag.
	 */
	@Override
	public void endRecord01(int tagId) throws IOException {
		endElement(tagId);
	}
	
	/**
	 * Same five attributes in the same order as the OffsetRecord overload. Only the record type
	 * taken differs.
	 */
	@Override
	public void writeElement(int tagId, ColorRecord instance) throws IOException {
		try {
			// clear attributes
			attributes.clear();
			// add attributes
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(instance.offset));
			attributes.addAttribute("", "SOFunctionID", "SOFunctionID", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(instance.functionId))));
			attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(instance.size))));
			attributes.addAttribute("", "VTDWORD1", "VTDWORD1", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(instance.word1))));
			attributes.addAttribute("", "VTDWORD2", "VTDWORD2", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(instance.word2))));
			// emit element
			contentHandler.startElement("", OitTransform.elementNames[tagId], OitTransform.elementNames[tagId], attributes);
		} catch (SAXException ex) {
			// As in every overload, the exception is printed and the element may not have been
			// started, yet the caller still goes on to call endRecord02.
			ex.printStackTrace();
		}
	}
	
	/**
	 * Pairs with writeElement(int, ColorRecord). Each endRecordNN is numbered in the order of the
	 * writeElement overload it follows in this class.
	 */
	@Override
	public void endRecord02(int tagId) throws IOException {
		endElement(tagId);
	}
	
	/**
	 * Even for a StringRecord, only the numeric header and the two word fields are written. word1
	 * and word2 go out as VTDWORD1 and VTDWORD2, in decimal.
	 */
	@Override
	public void writeElement(int tagId, StringRecord instance) throws IOException {
		try {
			// clear attributes
			attributes.clear();
			// add attributes
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(instance.offset));
			attributes.addAttribute("", "SOFunctionID", "SOFunctionID", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(instance.functionId))));
			attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(instance.size))));
			attributes.addAttribute("", "VTDWORD1", "VTDWORD1", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(instance.word1))));
			attributes.addAttribute("", "VTDWORD2", "VTDWORD2", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(instance.word2))));
			// emit element
			contentHandler.startElement("", OitTransform.elementNames[tagId], OitTransform.elementNames[tagId], attributes);
		} catch (SAXException ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * Pairs with writeElement(int, StringRecord) and applies the same single delegation to
	 * endElement.
	 */
	@Override
	public void endRecord03(int tagId) throws IOException {
		endElement(tagId);
	}
	
	/**
	 * Five attributes, laid out exactly like the Offset, Color and String overloads above.
	 */
	@Override
	public void writeElement(int tagId, MemoryRecord instance) throws IOException {
		try {
			// clear attributes
			attributes.clear();
			// add attributes
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(instance.offset));
			attributes.addAttribute("", "SOFunctionID", "SOFunctionID", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(instance.functionId))));
			attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(instance.size))));
			attributes.addAttribute("", "VTDWORD1", "VTDWORD1", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(instance.word1))));
			attributes.addAttribute("", "VTDWORD2", "VTDWORD2", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(instance.word2))));
			// emit element
			contentHandler.startElement("", OitTransform.elementNames[tagId], OitTransform.elementNames[tagId], attributes);
		} catch (SAXException ex) {
			ex.printStackTrace();
		}
	}
	
	@Override
	public void endRecord04(int tagId) throws IOException {
		endElement(tagId);
	}
	
	/**
	 * Last of the five-attribute group that writes word1 and word2 as VTDWORD1 and VTDWORD2.
	 */
	@Override
	public void writeElement(int tagId, CallRecord instance) throws IOException {
		try {
			// clear attributes
			attributes.clear();
			// add attributes
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(instance.offset));
			attributes.addAttribute("", "SOFunctionID", "SOFunctionID", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(instance.functionId))));
			attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(instance.size))));
			attributes.addAttribute("", "VTDWORD1", "VTDWORD1", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(instance.word1))));
			attributes.addAttribute("", "VTDWORD2", "VTDWORD2", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(instance.word2))));
			// emit element
			contentHandler.startElement("", OitTransform.elementNames[tagId], OitTransform.elementNames[tagId], attributes);
		} catch (SAXException ex) {
			ex.printStackTrace();
		}
	}
	
	@Override
	public void endRecord05(int tagId) throws IOException {
		endElement(tagId);
	}
	
	/**
	 * Emits only the three header attributes: _offset, SOFunctionID and size. No word field is
	 * read from this record kind, so the element carries no VTDWORD attributes.
	 */
	@Override
	public void writeElement(int tagId, ShortRecord instance) throws IOException {
		try {
			// clear attributes
			attributes.clear();
			// add attributes
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(instance.offset));
			attributes.addAttribute("", "SOFunctionID", "SOFunctionID", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(instance.functionId))));
			attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(instance.size))));
			// emit element
			contentHandler.startElement("", OitTransform.elementNames[tagId], OitTransform.elementNames[tagId], attributes);
		} catch (SAXException ex) {
			ex.printStackTrace();
		}
	}
	
	@Override
	public void endRecord06(int tagId) throws IOException {
		// Pairs with writeElement(int, ShortRecord). The caller must pass the same tagId used for
		// the start tag.
		endElement(tagId);
	}
	
	/**
	 * Three-attribute form, identical to the ShortRecord overload.
	 */
	@Override
	public void writeElement(int tagId, TimerRecord instance) throws IOException {
		try {
			// clear attributes
			attributes.clear();
			// add attributes
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(instance.offset));
			attributes.addAttribute("", "SOFunctionID", "SOFunctionID", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(instance.functionId))));
			attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(instance.size))));
			// emit element
			contentHandler.startElement("", OitTransform.elementNames[tagId], OitTransform.elementNames[tagId], attributes);
		} catch (SAXException ex) {
			ex.printStackTrace();
		}
	}
	
	@Override
	public void endRecord07(int tagId) throws IOException {
		endElement(tagId);
	}
	
	/**
	 * Three attributes only: the offset in hex, plus the function id and size in decimal.
	 */
	@Override
	public void writeElement(int tagId, CounterRecord instance) throws IOException {
		try {
			// clear attributes
			attributes.clear();
			// add attributes
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(instance.offset));
			attributes.addAttribute("", "SOFunctionID", "SOFunctionID", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(instance.functionId))));
			attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(instance.size))));
			// emit element
			contentHandler.startElement("", OitTransform.elementNames[tagId], OitTransform.elementNames[tagId], attributes);
		} catch (SAXException ex) {
			ex.printStackTrace();
		}
	}
	
	@Override
	public void endRecord08(int tagId) throws IOException {
		endElement(tagId);
	}
	
	/**
	 * Same three-attribute header as the Short, Timer and Counter overloads.
	 */
	@Override
	public void writeElement(int tagId, EventRecord instance) throws IOException {
		try {
			// clear attributes
			attributes.clear();
			// add attributes
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(instance.offset));
			attributes.addAttribute("", "SOFunctionID", "SOFunctionID", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(instance.functionId))));
			attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(instance.size))));
			// emit element
			contentHandler.startElement("", OitTransform.elementNames[tagId], OitTransform.elementNames[tagId], attributes);
		} catch (SAXException ex) {
			ex.printStackTrace();
		}
	}
	
	@Override
	public void endRecord09(int tagId) throws IOException {
		endElement(tagId);
	}
	
	/**
	 * Header-only element: _offset, SOFunctionID and size.
	 */
	@Override
	public void writeElement(int tagId, HandleRecord instance) throws IOException {
		try {
			// clear attributes
			attributes.clear();
			// add attributes
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(instance.offset));
			attributes.addAttribute("", "SOFunctionID", "SOFunctionID", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(instance.functionId))));
			attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(instance.size))));
			// emit element
			contentHandler.startElement("", OitTransform.elementNames[tagId], OitTransform.elementNames[tagId], attributes);
		} catch (SAXException ex) {
			ex.printStackTrace();
		}
	}
	
	@Override
	public void endRecord10(int tagId) throws IOException {
		endElement(tagId);
	}
	
	/**
	 * Three header attributes. As elsewhere, the attributes are cleared first so that nothing from
	 * a longer previous record carries over.
	 */
	@Override
	public void writeElement(int tagId, LockRecord instance) throws IOException {
		try {
			// clear attributes
			attributes.clear();
			// add attributes
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(instance.offset));
			attributes.addAttribute("", "SOFunctionID", "SOFunctionID", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(instance.functionId))));
			attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(instance.size))));
			// emit element
			contentHandler.startElement("", OitTransform.elementNames[tagId], OitTransform.elementNames[tagId], attributes);
		} catch (SAXException ex) {
			ex.printStackTrace();
		}
	}
	
	@Override
	public void endRecord11(int tagId) throws IOException {
		endElement(tagId);
	}
	
	/**
	 * Header-only form with three attributes.
	 */
	@Override
	public void writeElement(int tagId, PointRecord instance) throws IOException {
		try {
			// clear attributes
			attributes.clear();
			// add attributes
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(instance.offset));
			attributes.addAttribute("", "SOFunctionID", "SOFunctionID", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(instance.functionId))));
			attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(instance.size))));
			// emit element
			contentHandler.startElement("", OitTransform.elementNames[tagId], OitTransform.elementNames[tagId], attributes);
		} catch (SAXException ex) {
			ex.printStackTrace();
		}
	}
	
	@Override
	public void endRecord12(int tagId) throws IOException {
		endElement(tagId);
	}
	
	/**
	 * Three attributes, written in the same order as the other header-only overloads.
	 */
	@Override
	public void writeElement(int tagId, RectRecord instance) throws IOException {
		try {
			// clear attributes
			attributes.clear();
			// add attributes
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(instance.offset));
			attributes.addAttribute("", "SOFunctionID", "SOFunctionID", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(instance.functionId))));
			attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(instance.size))));
			// emit element
			contentHandler.startElement("", OitTransform.elementNames[tagId], OitTransform.elementNames[tagId], attributes);
		} catch (SAXException ex) {
			ex.printStackTrace();
		}
	}
	
	@Override
	public void endRecord13(int tagId) throws IOException {
		endElement(tagId);
	}
	
	/**
	 * Four attributes: the three header fields plus word1 as VTDWORD1. word2 is not emitted for
	 * this record kind.
	 */
	@Override
	public void writeElement(int tagId, BitmapRecord instance) throws IOException {
		try {
			// clear attributes
			attributes.clear();
			// add attributes
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(instance.offset));
			attributes.addAttribute("", "SOFunctionID", "SOFunctionID", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(instance.functionId))));
			attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(instance.size))));
			attributes.addAttribute("", "VTDWORD1", "VTDWORD1", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(instance.word1))));
			// emit element
			contentHandler.startElement("", OitTransform.elementNames[tagId], OitTransform.elementNames[tagId], attributes);
		} catch (SAXException ex) {
			ex.printStackTrace();
		}
	}
	
	@Override
	public void endRecord14(int tagId) throws IOException {
		endElement(tagId);
	}
	
	/**
	 * Four-attribute form, like the BitmapRecord overload: the header plus VTDWORD1 from word1.
	 */
	@Override
	public void writeElement(int tagId, ImageRecord instance) throws IOException {
		try {
			// clear attributes
			attributes.clear();
			// add attributes
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(instance.offset));
			attributes.addAttribute("", "SOFunctionID", "SOFunctionID", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(instance.functionId))));
			attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(instance.size))));
			attributes.addAttribute("", "VTDWORD1", "VTDWORD1", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(instance.word1))));
			// emit element
			contentHandler.startElement("", OitTransform.elementNames[tagId], OitTransform.elementNames[tagId], attributes);
		} catch (SAXException ex) {
			ex.printStackTrace();
		}
	}
	
	@Override
	public void endRecord15(int tagId) throws IOException {
		// Pairs with writeElement(int, ImageRecord).
		endElement(tagId);
	}
	
	/**
	 * Five attributes, but here word2 is labelled SOCOLORREF2 rather than VTDWORD2. Consumers that
	 * match on attribute names must expect that name for this element.
	 */
	@Override
	public void writeElement(int tagId, SizeRecord instance) throws IOException {
		try {
			// clear attributes
			attributes.clear();
			// add attributes
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(instance.offset));
			attributes.addAttribute("", "SOFunctionID", "SOFunctionID", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(instance.functionId))));
			attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(instance.size))));
			attributes.addAttribute("", "VTDWORD1", "VTDWORD1", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(instance.word1))));
			// Although the name differs, the value is still formatted in decimal by
			// String.valueOf, not in hex like _offset.
			attributes.addAttribute("", "SOCOLORREF2", "SOCOLORREF2", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(instance.word2))));
			// emit element
			contentHandler.startElement("", OitTransform.elementNames[tagId], OitTransform.elementNames[tagId], attributes);
		} catch (SAXException ex) {
			ex.printStackTrace();
		}
	}
	
	@Override
	public void endRecord16(int tagId) throws IOException {
		endElement(tagId);
	}
	
	/**
	 * Mirror of the SizeRecord labelling: word1 goes out as SOCOLORREF1, while word2 keeps the
	 * name VTDWORD2.
	 */
	@Override
	public void writeElement(int tagId, PaletteRecord instance) throws IOException {
		try {
			// clear attributes
			attributes.clear();
			// add attributes
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(instance.offset));
			attributes.addAttribute("", "SOFunctionID", "SOFunctionID", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(instance.functionId))));
			attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(instance.size))));
			attributes.addAttribute("", "SOCOLORREF1", "SOCOLORREF1", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(instance.word1))));
			attributes.addAttribute("", "VTDWORD2", "VTDWORD2", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(instance.word2))));
			// emit element
			contentHandler.startElement("", OitTransform.elementNames[tagId], OitTransform.elementNames[tagId], attributes);
		} catch (SAXException ex) {
			ex.printStackTrace();
		}
	}
	
	@Override
	public void endRecord17(int tagId) throws IOException {
		endElement(tagId);
	}
	
	/**
	 * Four attributes: the header plus word1 as VTDWORD1, matching the Bitmap and Image overloads.
	 */
	@Override
	public void writeElement(int tagId, FontRecord2 instance) throws IOException {
		try {
			// clear attributes
			attributes.clear();
			// add attributes
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(instance.offset));
			attributes.addAttribute("", "SOFunctionID", "SOFunctionID", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(instance.functionId))));
			attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(instance.size))));
			attributes.addAttribute("", "VTDWORD1", "VTDWORD1", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(instance.word1))));
			// emit element
			contentHandler.startElement("", OitTransform.elementNames[tagId], OitTransform.elementNames[tagId], attributes);
		} catch (SAXException ex) {
			ex.printStackTrace();
		}
	}
	
	@Override
	public void endRecord18(int tagId) throws IOException {
		endElement(tagId);
	}
	
	/**
	 * The largest attribute set, with seven entries: the header, then word1, word2 and word3 as
	 * aVTDWORD, aVTDWORD2 and aVTDWORD3, then data as aVTLPBYTE. The names use the a prefix and,
	 * unlike the other overloads, the first word has no numeric suffix.
	 */
	@Override
	public void writeElement(int tagId, ParamRecord instance) throws IOException {
		try {
			// clear attributes
			attributes.clear();
			// add attributes
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(instance.offset));
			attributes.addAttribute("", "SOFunctionID", "SOFunctionID", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(instance.functionId))));
			attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(instance.size))));
			attributes.addAttribute("", "aVTDWORD", "aVTDWORD", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(instance.word1))));
			attributes.addAttribute("", "aVTDWORD2", "aVTDWORD2", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(instance.word2))));
			attributes.addAttribute("", "aVTDWORD3", "aVTDWORD3", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(instance.word3))));
			// data is turned into text by Helper.getString and then gets the same limitToXmlChars
			// filtering as the numeric fields. It is the only attribute here not produced by
			// String.valueOf or Long.toHexString.
			attributes.addAttribute("", "aVTLPBYTE", "aVTLPBYTE", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(instance.data))));
			// emit element
			contentHandler.startElement("", OitTransform.elementNames[tagId], OitTransform.elementNames[tagId], attributes);
		} catch (SAXException ex) {
			ex.printStackTrace();
		}
	}
	
	@Override
	public void endRecord19(int tagId) throws IOException {
		// Pairs with writeElement(int, ParamRecord).
		endElement(tagId);
	}
	
	/**
	 * Header-only element with three attributes.
	 */
	@Override
	public void writeElement(int tagId, BrushRecord instance) throws IOException {
		try {
			// clear attributes
			attributes.clear();
			// add attributes
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(instance.offset));
			attributes.addAttribute("", "SOFunctionID", "SOFunctionID", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(instance.functionId))));
			attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(instance.size))));
			// emit element
			contentHandler.startElement("", OitTransform.elementNames[tagId], OitTransform.elementNames[tagId], attributes);
		} catch (SAXException ex) {
			ex.printStackTrace();
		}
	}
	
	@Override
	public void endRecord20(int tagId) throws IOException {
		endElement(tagId);
	}
	
	/**
	 * Three header attributes. This overload reads no word fields.
	 */
	@Override
	public void writeElement(int tagId, PenRecord instance) throws IOException {
		try {
			// clear attributes
			attributes.clear();
			// add attributes
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(instance.offset));
			attributes.addAttribute("", "SOFunctionID", "SOFunctionID", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(instance.functionId))));
			attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(instance.size))));
			// emit element
			contentHandler.startElement("", OitTransform.elementNames[tagId], OitTransform.elementNames[tagId], attributes);
		} catch (SAXException ex) {
			ex.printStackTrace();
		}
	}
	
	@Override
	public void endRecord21(int tagId) throws IOException {
		endElement(tagId);
	}
	
	/**
	 * Same three-attribute header as the Brush and Pen overloads.
	 */
	@Override
	public void writeElement(int tagId, IconRecord instance) throws IOException {
		try {
			// clear attributes
			attributes.clear();
			// add attributes
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(instance.offset));
			attributes.addAttribute("", "SOFunctionID", "SOFunctionID", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(instance.functionId))));
			attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(instance.size))));
			// emit element
			contentHandler.startElement("", OitTransform.elementNames[tagId], OitTransform.elementNames[tagId], attributes);
		} catch (SAXException ex) {
			ex.printStackTrace();
		}
	}
	
	@Override
	public void endRecord22(int tagId) throws IOException {
		endElement(tagId);
	}
	
	/**
	 * Four attributes: the header plus word1 as VTDWORD1.
	 */
	@Override
	public void writeElement(int tagId, CursorRecord instance) throws IOException {
		try {
			// clear attributes
			attributes.clear();
			// add attributes
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(instance.offset));
			attributes.addAttribute("", "SOFunctionID", "SOFunctionID", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(instance.functionId))));
			attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(instance.size))));
			attributes.addAttribute("", "VTDWORD1", "VTDWORD1", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(instance.word1))));
			// emit element
			contentHandler.startElement("", OitTransform.elementNames[tagId], OitTransform.elementNames[tagId], attributes);
		} catch (SAXException ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * Last pairing, with writeElement(int, CursorRecord). Like every endRecordNN, it passes tagId
	 * to endElement unchanged.
	 */
	@Override
	public void endRecord23(int tagId) throws IOException {
		endElement(tagId);
	}
	
}
