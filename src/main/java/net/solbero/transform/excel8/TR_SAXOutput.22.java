package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.Helper;
import net.solbero.core.SAXProducingTransform;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

/**
 * SAX output of the Excel 8 transform.
 */
public class TR_SAXOutput extends RecordOutput implements SAXProducingTransform {
	/**
	 * Must be set before the first writeRecord call. A null handler fails with a
	 * NullPointerException, which the SAXException catch blocks below do not catch.
	 */
	protected ContentHandler contentHandler;
	/**
	 * One instance is shared by every record. Each writeRecord clears and refills it, so a
	 * ContentHandler may read the attributes only during its startElement call. It must copy them
	 * to keep them after that call.
	 */
	protected AttributesImpl attributes = new AttributesImpl();

	/**
	 * Write a record to the output as the start of an element.
	 * 
	 * @param recordId Index of the element name.
	 * @param r The record to write.
	 */
	@Override
	public void writeRecord(int recordId, ByteLongRecord r) throws IOException {
		// Only SAXException is caught. A bad recordId or an unset handler still throws out of this
		// method.
		try {
		// Clearing comes first because the attribute list is shared. Without it, the previous
		// record's attributes would be added again ahead of this record's own.
		attributes.clear();
		// The offset is lowercase hex with a "0x" prefix and no padding, so a start position of
		// 4660 becomes "0x1234". A negative long prints in two's complement, so -1 becomes
		// "0xffffffffffffffff".
		attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(r.startPosition));
		// Attributes are added in a fixed order, so "_offset" is always index 0 and "ptg" index 1
		// in the Attributes passed to the handler. Later attributes follow in the order they are
		// added here.
		attributes.addAttribute("", "ptg", "ptg", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.flag))));
		attributes.addAttribute("", "reserved", "reserved", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.value))));
		// recordId must be a valid index into Excel8Transform.elementNames, or an
		// ArrayIndexOutOfBoundsException escapes. The namespace URI is empty, and the local name
		// and qualified name are the same string.
		contentHandler.startElement("", Excel8Transform.elementNames[recordId], Excel8Transform.elementNames[recordId], attributes);
		} catch (SAXException e) {
			// The exception is printed and not rethrown, so the caller carries on with the next
			// record. IOException is declared but never thrown in this method.
			e.printStackTrace();
		}
	}

	/**
	 * Close the element of a record.
	 * 
	 * @param recordId Index of the element name.
	 */
	@Override
	public void endRecord(int recordId) throws IOException {
		// This leaves the element opened by writeRecord. Every record written between the two
		// calls becomes a child of that element, so open and close calls must nest.
		endElement(recordId);
	}

	/**
	 * Write a record to the output as the start of an element.
	 * 
	 * @param recordId Index of the element name.
	 * @param r The record to write.
	 */
	@Override
	public void writeRecord(int recordId, UnsignedIntRecord2 r) throws IOException {
		try {
		attributes.clear();
		// The element starts here and stays open until endRecord2 is called.
		attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(r.startPosition));
		attributes.addAttribute("", "ptg", "ptg", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.type))));
		attributes.addAttribute("", "reserved1", "reserved1", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.length))));
		// Three numeric fields become three attributes. Each is formatted with String.valueOf, so
		// a field of 0 gives "0".
		attributes.addAttribute("", "reserved2", "reserved2", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.offset))));
		contentHandler.startElement("", Excel8Transform.elementNames[recordId], Excel8Transform.elementNames[recordId], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Close the element of a record.
	 * 
	 * @param recordId Index of the element name.
	 */
	@Override
	public void endRecord2(int recordId) throws IOException {
		// This pairs with writeRecord(int, UnsignedIntRecord2), and the call order must mirror the
		// open order.
		endElement(recordId);
	}

	/**
	 * Write a record to the output as the start of an element.
	 * 
	 * @param recordId Index of the element name.
	 * @param r The record to write.
	 */
	@Override
	public void writeRecord(int recordId, PtgRowColToken r) throws IOException {
		try {
		attributes.clear();
		// In this record type the stream position is in the field named offset, not startPosition.
		// It gets the same "0x" hex formatting.
		attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(r.offset));
		attributes.addAttribute("", "ptg", "ptg", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.ptg))));
		attributes.addAttribute("", "rw", "rw", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.rw))));
		attributes.addAttribute("", "grbitCol", "grbitCol", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.grbitCol))));
		// The element starts with four attributes, in the order ptg, rw, grbitCol after _offset.
		contentHandler.startElement("", Excel8Transform.elementNames[recordId], Excel8Transform.elementNames[recordId], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Close the element of a record.
	 * 
	 * @param recordId Index of the element name.
	 */
	@Override
	public void endRecord3(int recordId) throws IOException {
		endElement(recordId);
	}

	/**
	 * Write a record to the output as the start of an element.
	 * 
	 * @param recordId Index of the element name.
	 * @param r The record to write.
	 */
	@Override
	public void writeRecord(int recordId, FourWordRecord r) throws IOException {
		try {
		attributes.clear();
		// Position, kind and four range fields make up six attributes in total. The
		// rwFirst/rwLast/grbitColFirst/grbitColLast names are emitted as written here, whatever
		// the source field is called.
		attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(r.position));
		attributes.addAttribute("", "ptg", "ptg", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.kind))));
		attributes.addAttribute("", "rwFirst", "rwFirst", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.left))));
		attributes.addAttribute("", "rwLast", "rwLast", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.top))));
		attributes.addAttribute("", "grbitColFirst", "grbitColFirst", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.right))));
		attributes.addAttribute("", "grbitColLast", "grbitColLast", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.bottom))));
		contentHandler.startElement("", Excel8Transform.elementNames[recordId], Excel8Transform.elementNames[recordId], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Close the element of a record.
	 * 
	 * @param recordId Index of the element name.
	 */
	@Override
	public void endRecord4(int recordId) throws IOException {
		endElement(recordId);
	}

	/**
	 * Write a record to the output as the start of an element.
	 * 
	 * @param recordId Index of the element name.
	 * @param r The record to write.
	 */
	@Override
	public void writeRecord(int recordId, ByteArrayWithCountRecord r) throws IOException {
		try {
		attributes.clear();
		attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(r.startPosition));
		// The "cce" value and the "subExpression" content are written independently. Nothing here
		// checks the count against the length of values.
		attributes.addAttribute("", "ptg", "ptg", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.header))));
		attributes.addAttribute("", "cce", "cce", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.count))));
		// The whole values array goes into a single attribute string through Helper.getString, and
		// is not written as element content.
		attributes.addAttribute("", "subExpression", "subExpression", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(r.values))));
		contentHandler.startElement("", Excel8Transform.elementNames[recordId], Excel8Transform.elementNames[recordId], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Close the element of a record.
	 * 
	 * @param recordId Index of the element name.
	 */
	@Override
	public void endRecord5(int recordId) throws IOException {
		endElement(recordId);
	}

	/**
	 * Write a record to the output as the start of an element.
	 * 
	 * @param recordId Index of the element name.
	 * @param r The record to write.
	 */
	@Override
	public void writeRecord(int recordId, CountedByteArrayRecord3 r) throws IOException {
		try {
		attributes.clear();
		attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(r.startPosition));
		// The structure matches the ByteArrayWithCountRecord output, but the fields are kind and
		// length instead of header and count.
		attributes.addAttribute("", "ptg", "ptg", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.kind))));
		attributes.addAttribute("", "cce", "cce", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.length))));
		attributes.addAttribute("", "subExpression", "subExpression", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(r.values))));
		contentHandler.startElement("", Excel8Transform.elementNames[recordId], Excel8Transform.elementNames[recordId], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Close the element of a record.
	 * 
	 * @param recordId Index of the element name.
	 */
	@Override
	public void endRecord6(int recordId) throws IOException {
		endElement(recordId);
	}

	/**
	 * Write a record to the output as the start of an element.
	 * 
	 * @param recordId Index of the element name.
	 * @param r The record to write.
	 */
	@Override
	public void writeRecord(int recordId, ByteFlagRecord2 r) throws IOException {
		try {
		attributes.clear();
		// This record type has the smallest output: only the offset and the ptg attribute.
		attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(r.startPosition));
		attributes.addAttribute("", "ptg", "ptg", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.flag))));
		// The element has just two attributes, so a consumer must not expect any fields beyond
		// "ptg".
		contentHandler.startElement("", Excel8Transform.elementNames[recordId], Excel8Transform.elementNames[recordId], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Close the element of a record.
	 * 
	 * @param recordId Index of the element name.
	 */
	@Override
	public void endRecord7(int recordId) throws IOException {
		endElement(recordId);
	}

	/**
	 * Write a record to the output as the start of an element.
	 * 
	 * @param recordId Index of the element name.
	 * @param r The record to write.
	 */
	@Override
	public void writeRecord(int recordId, ByteAndThreeShortsAltRecord r) throws IOException {
		try {
		attributes.clear();
		// The stream position comes from streamPosition in this record type.
		attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(r.streamPosition));
		attributes.addAttribute("", "ptg", "ptg", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.flags))));
		attributes.addAttribute("", "ixti", "ixti", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.firstIndex))));
		attributes.addAttribute("", "ilbl", "ilbl", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.lastIndex))));
		// A fourth value follows ixti and ilbl under the name "reserved", so the attribute list
		// has five entries.
		attributes.addAttribute("", "reserved", "reserved", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.extra))));
		contentHandler.startElement("", Excel8Transform.elementNames[recordId], Excel8Transform.elementNames[recordId], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Close the element of a record.
	 * 
	 * @param recordId Index of the element name.
	 */
	@Override
	public void endRecord8(int recordId) throws IOException {
		endElement(recordId);
	}

	/**
	 * Write a record to the output as the start of an element.
	 * 
	 * @param recordId Index of the element name.
	 * @param r The record to write.
	 */
	@Override
	public void writeRecord(int recordId, HeaderRecord r) throws IOException {
		try {
		attributes.clear();
		// The type, length, options and extra fields go out as ptg, ixti, rw and grbitCol, in that
		// order.
		attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(r.position));
		attributes.addAttribute("", "ptg", "ptg", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.type))));
		attributes.addAttribute("", "ixti", "ixti", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.length))));
		attributes.addAttribute("", "rw", "rw", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.options))));
		attributes.addAttribute("", "grbitCol", "grbitCol", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.extra))));
		contentHandler.startElement("", Excel8Transform.elementNames[recordId], Excel8Transform.elementNames[recordId], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Close the element of a record.
	 * 
	 * @param recordId Index of the element name.
	 */
	@Override
	public void endRecord9(int recordId) throws IOException {
		endElement(recordId);
	}

	/**
	 * Write a record to the output as the start of an element.
	 * 
	 * @param recordId Index of the element name.
	 * @param r The record to write.
	 */
	@Override
	public void writeRecord(int recordId, ByteShortsRecord2 r) throws IOException {
		try {
		attributes.clear();
		// After _offset come six attributes, one byte value and five shorts, which makes this one
		// of the widest elements written.
		attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(r.position));
		attributes.addAttribute("", "ptg", "ptg", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.byteValue))));
		attributes.addAttribute("", "ixti", "ixti", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.firstShort))));
		attributes.addAttribute("", "rwFirst", "rwFirst", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.secondShort))));
		attributes.addAttribute("", "rwLast", "rwLast", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.thirdShort))));
		attributes.addAttribute("", "grbitColFirst", "grbitColFirst", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.fourthShort))));
		attributes.addAttribute("", "grbitColLast", "grbitColLast", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.fifthShort))));
		contentHandler.startElement("", Excel8Transform.elementNames[recordId], Excel8Transform.elementNames[recordId], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Close the element of a record.
	 * 
	 * @param recordId Index of the element name.
	 */
	@Override
	public void endRecord10(int recordId) throws IOException {
		endElement(recordId);
	}

	/**
	 * Write a record to the output as the start of an element.
	 * 
	 * @param recordId Index of the element name.
	 * @param r The record to write.
	 */
	@Override
	public void writeRecord(int recordId, CellBoolRecord r) throws IOException {
		try {
		attributes.clear();
		// The position field is startPos here. The output still uses the same "_offset" attribute
		// name as every other record.
		attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(r.startPos));
		attributes.addAttribute("", "ptg", "ptg", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.type))));
		attributes.addAttribute("", "ixti", "ixti", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.row))));
		attributes.addAttribute("", "rw", "rw", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.column))));
		attributes.addAttribute("", "grbitCol", "grbitCol", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.extra))));
		contentHandler.startElement("", Excel8Transform.elementNames[recordId], Excel8Transform.elementNames[recordId], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Close the element of a record.
	 * 
	 * @param recordId Index of the element name.
	 */
	@Override
	public void endRecord11(int recordId) throws IOException {
		endElement(recordId);
	}

	/**
	 * Write a record to the output as the start of an element.
	 * 
	 * @param recordId Index of the element name.
	 * @param r The record to write.
	 */
	@Override
	public void writeRecord(int recordId, ByteAndShortsRecord r) throws IOException {
		try {
		attributes.clear();
		attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(r.position));
		attributes.addAttribute("", "ptg", "ptg", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.kind))));
		attributes.addAttribute("", "ixti", "ixti", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.first))));
		attributes.addAttribute("", "rwFirst", "rwFirst", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.second))));
		attributes.addAttribute("", "rwLast", "rwLast", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.third))));
		attributes.addAttribute("", "grbitColFirst", "grbitColFirst", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.fourth))));
		attributes.addAttribute("", "grbitColLast", "grbitColLast", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.fifth))));
		contentHandler.startElement("", Excel8Transform.elementNames[recordId], Excel8Transform.elementNames[recordId], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Close the element of a record.
	 * 
	 * @param recordId Index of the element name.
	 */
	@Override
	public void endRecord12(int recordId) throws IOException {
		endElement(recordId);
	}

	/**
	 * Write a record to the output as the start of an element.
	 * 
	 * @param recordId Index of the element name.
	 * @param r The record to write.
	 */
	@Override
	public void writeRecord(int recordId, CellPatternRecord r) throws IOException {
		try {
		attributes.clear();
		attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(r.startPos));
		attributes.addAttribute("", "ptg", "ptg", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.type))));
		// This is the only place a values array is written under "reserved" rather than
		// "subExpression".
		attributes.addAttribute("", "reserved", "reserved", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(r.values))));
		contentHandler.startElement("", Excel8Transform.elementNames[recordId], Excel8Transform.elementNames[recordId], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Close the element of a record.
	 * 
	 * @param recordId Index of the element name.
	 */
	@Override
	public void endRecord13(int recordId) throws IOException {
		endElement(recordId);
	}

	/**
	 * Write a record to the output as the start of an element.
	 * 
	 * @param recordId Index of the element name.
	 * @param r The record to write.
	 */
	@Override
	public void writeRecord(int recordId, ByteShortRecord2 r) throws IOException {
		try {
		attributes.clear();
		attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(r.position));
		// The level field becomes "ptg" and the count field becomes "iftab"; no other attributes
		// are added.
		attributes.addAttribute("", "ptg", "ptg", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.level))));
		attributes.addAttribute("", "iftab", "iftab", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.count))));
		contentHandler.startElement("", Excel8Transform.elementNames[recordId], Excel8Transform.elementNames[recordId], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Close the element of a record.
	 * 
	 * @param recordId Index of the element name.
	 */
	@Override
	public void endRecord14(int recordId) throws IOException {
		endElement(recordId);
	}

	/**
	 * Write a record to the output as the start of an element.
	 * 
	 * @param recordId Index of the element name.
	 * @param r The record to write.
	 */
	@Override
	public void writeRecord(int recordId, BitPackedRecord2 r) throws IOException {
		try {
		attributes.clear();
		attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(r.startPosition));
		// Five fields follow the offset, and each is converted with String.valueOf. A boolean
		// field therefore appears as "true" or "false", and a numeric one in decimal.
		attributes.addAttribute("", "ptg", "ptg", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.header))));
		attributes.addAttribute("", "cargs", "cargs", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.level))));
		attributes.addAttribute("", "fPrompt", "fPrompt", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.hidden))));
		attributes.addAttribute("", "iftab", "iftab", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.width))));
		attributes.addAttribute("", "fCE", "fCE", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.collapsed))));
		contentHandler.startElement("", Excel8Transform.elementNames[recordId], Excel8Transform.elementNames[recordId], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Close the element of a record.
	 * 
	 * @param recordId Index of the element name.
	 */
	@Override
	public void endRecord15(int recordId) throws IOException {
		endElement(recordId);
	}

	/**
	 * Write a record to the output as the start of an element.
	 * 
	 * @param recordId Index of the element name.
	 * @param r The record to write.
	 */
	@Override
	public void writeRecord(int recordId, ByteShortRecord3 r) throws IOException {
		try {
		attributes.clear();
		attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(r.position));
		attributes.addAttribute("", "ptg", "ptg", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.flag))));
		attributes.addAttribute("", "ixti", "ixti", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.firstValue))));
		attributes.addAttribute("", "ilbl", "ilbl", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.secondValue))));
		contentHandler.startElement("", Excel8Transform.elementNames[recordId], Excel8Transform.elementNames[recordId], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Close the element of a record.
	 * 
	 * @param recordId Index of the element name.
	 */
	@Override
	public void endRecord16(int recordId) throws IOException {
		endElement(recordId);
	}

	/**
	 * Write a record to the output as the start of an element.
	 * 
	 * @param recordId Index of the element name.
	 * @param r The record to write.
	 */
	@Override
	public void writeRecord(int recordId, FlaggedCellRecord r) throws IOException {
		try {
		attributes.clear();
		// Only the offset, kind and two values are written, as _offset, ptg, rw and grbitCol.
		attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(r.startPosition));
		attributes.addAttribute("", "ptg", "ptg", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.kind))));
		attributes.addAttribute("", "rw", "rw", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.first))));
		attributes.addAttribute("", "grbitCol", "grbitCol", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.last))));
		contentHandler.startElement("", Excel8Transform.elementNames[recordId], Excel8Transform.elementNames[recordId], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Close the element of a record.
	 * 
	 * @param recordId Index of the element name.
	 */
	@Override
	public void endRecord17(int recordId) throws IOException {
		endElement(recordId);
	}

	/**
	 * Write a record to the output as the start of an element.
	 * 
	 * @param recordId Index of the element name.
	 * @param r The record to write.
	 */
	@Override
	public void writeRecord(int recordId, ByteQuadRecord r) throws IOException {
		try {
		attributes.clear();
		// Four values after kind fill the rwFirst, rwLast, grbitColFirst and grbitColLast
		// attributes, in that order.
		attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(r.startPosition));
		attributes.addAttribute("", "ptg", "ptg", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.kind))));
		attributes.addAttribute("", "rwFirst", "rwFirst", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.firstValue))));
		attributes.addAttribute("", "rwLast", "rwLast", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.secondValue))));
		attributes.addAttribute("", "grbitColFirst", "grbitColFirst", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.thirdValue))));
		attributes.addAttribute("", "grbitColLast", "grbitColLast", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.fourthValue))));
		contentHandler.startElement("", Excel8Transform.elementNames[recordId], Excel8Transform.elementNames[recordId], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Close the element of a record.
	 * 
	 * @param recordId Index of the element name.
	 */
	@Override
	public void endRecord18(int recordId) throws IOException {
		endElement(recordId);
	}

	/**
	 * Write a record to the output as the start of an element.
	 * 
	 * @param recordId Index of the element name.
	 * @param r The record to write.
	 */
	@Override
	public void writeRecord(int recordId, DataBlockRecord r) throws IOException {
		try {
		attributes.clear();
		attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(r.position));
		// There are five attributes. "reserved" comes from size and "cce" from count, and values
		// is written as "subExpression".
		attributes.addAttribute("", "ptg", "ptg", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.type))));
		attributes.addAttribute("", "reserved", "reserved", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.size))));
		attributes.addAttribute("", "cce", "cce", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.count))));
		attributes.addAttribute("", "subExpression", "subExpression", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(r.values))));
		contentHandler.startElement("", Excel8Transform.elementNames[recordId], Excel8Transform.elementNames[recordId], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Close the element of a record.
	 * 
	 * @param recordId Index of the element name.
	 */
	@Override
	public void endRecord19(int recordId) throws IOException {
		endElement(recordId);
	}

	/**
	 * Write a record to the output as the start of an element.
	 * 
	 * @param recordId Index of the element name.
	 * @param r The record to write.
	 */
	@Override
	public void writeRecord(int recordId, ArrayFormulaRecord2 r) throws IOException {
		try {
		attributes.clear();
		attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(r.startPos));
		// This has the same layout as the DataBlockRecord output, with flags in place of size
		// under "reserved".
		attributes.addAttribute("", "ptg", "ptg", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.type))));
		attributes.addAttribute("", "reserved", "reserved", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.flags))));
		attributes.addAttribute("", "cce", "cce", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.count))));
		attributes.addAttribute("", "subExpression", "subExpression", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(r.values))));
		contentHandler.startElement("", Excel8Transform.elementNames[recordId], Excel8Transform.elementNames[recordId], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Close the element of a record.
	 * 
	 * @param recordId Index of the element name.
	 */
	@Override
	public void endRecord20(int recordId) throws IOException {
		endElement(recordId);
	}

	/**
	 * Write a record to the output as the start of an element.
	 * 
	 * @param recordId Index of the element name.
	 * @param r The record to write.
	 */
	@Override
	public void writeRecord(int recordId, LongCountTableRecord r) throws IOException {
		try {
		attributes.clear();
		// This has the same attribute layout as the two methods above, with total under
		// "reserved".
		attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(r.position));
		attributes.addAttribute("", "ptg", "ptg", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.flag))));
		attributes.addAttribute("", "reserved", "reserved", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.total))));
		attributes.addAttribute("", "cce", "cce", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.count))));
		attributes.addAttribute("", "subExpression", "subExpression", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(r.values))));
		contentHandler.startElement("", Excel8Transform.elementNames[recordId], Excel8Transform.elementNames[recordId], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Close the element of a record.
	 * 
	 * @param recordId Index of the element name.
	 */
	@Override
	public void endRecord21(int recordId) throws IOException {
		endElement(recordId);
	}

	/**
	 * Write a record to the output as the start of an element.
	 * 
	 * @param recordId Index of the element name.
	 * @param r The record to write.
	 */
	@Override
	public void writeRecord(int recordId, ByteArrayRecord12 r) throws IOException {
		try {
		attributes.clear();
		// This record uses streamPosition for the offset and itemCount for "cce". No end method
		// follows it here, so closing relies on whichever end call the caller pairs with this
		// element.
		attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(r.streamPosition));
		attributes.addAttribute("", "ptg", "ptg", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.byteValue))));
		attributes.addAttribute("", "cce", "cce", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.itemCount))));
		// The items array is flattened into one attribute string, like the other subExpression
		// values.
		attributes.addAttribute("", "subExpression", "subExpression", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(r.items))));
		contentHandler.startElement("", Excel8Transform.elementNames[recordId], Excel8Transform.elementNames[recordId], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}
}
