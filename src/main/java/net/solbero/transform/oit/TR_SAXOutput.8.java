/*
 * Turns a stream of decoded records into SAX element events for a ContentHandler, so the records
 * come out as XML. Each writeRecord overload clears one shared AttributesImpl and fills it with
 * the record's offset as a 0x-prefixed hex string plus type-specific fields. Those fields are
 * rendered with String.valueOf or Helper.getString and passed through Helper.limitToXmlChars. It
 * then opens an element whose name is taken from OitTransform.elementNames by id. The end methods
 * pass the same id to writeEndElement, so callers must pair each start with its end in nested
 * order to get well-formed output.
 */
package net.solbero.transform.oit;

import java.io.IOException;

import net.solbero.core.Helper;
import net.solbero.core.SAXProducingTransform;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

/**
 * The writeRecord methods put every record field into attributes and call no characters method, so
 * each element carries its data only in its attributes.
 */
public class TR_SAXOutput extends BaseTransform implements SAXProducingTransform {

	/**
	 * Receives every event. No method here checks it for null, so a writeRecord call made before
	 * it is assigned throws NullPointerException at startElement, and the SAXException catch does
	 * not handle that.
	 */
	protected ContentHandler contentHandler;
	/**
	 * One instance is reused by every writeRecord and refilled on each call. Its contents are
	 * therefore valid only until the next writeRecord, which matches the SAX rule that a handler
	 * must copy any attributes it wants to keep after startElement returns.
	 */
	protected AttributesImpl attributes = new AttributesImpl();

	// Each writeRecord opens an element named after the record id; the
	// matching end method closes it again.

	@Override
	public void writeRecord(int id, WordRecord record) throws IOException {
		// The try catches only SAXException. If one occurs, the stack trace is printed and the
		// method returns normally without having opened the element. Runtime exceptions, such as a
		// null record, still reach the caller.
		try {
			// Clearing first keeps the previous record's attributes, for example a size or
			// aString, from being reported on this element as well.
			attributes.clear();
			// Long.toHexString gives lowercase digits with no padding, so an offset of 255 becomes
			// "0xff" and 4096 becomes "0x1000". A negative offset comes out in two's complement,
			// so -1 gives "0x" followed by sixteen f digits.
			attributes.addAttribute("", "_offset", "_offset", "CDATA",
					"0x" + Long.toHexString(record.offset));
			// word1 is turned into decimal text, so 42 becomes "42". That text goes through
			// Helper.limitToXmlChars, and the result is wrapped in a new String to form the
			// attribute value.
			attributes.addAttribute("", "VTWORD1", "VTWORD1", "CDATA",
					new String(Helper.limitToXmlChars(String.valueOf(record.word1))));
			// localName and qName are the same entry of elementNames, and the namespace URI is
			// empty. An id at or beyond the array length throws ArrayIndexOutOfBoundsException,
			// which escapes the catch.
			contentHandler.startElement("", OitTransform.elementNames[id],
					OitTransform.elementNames[id], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Hands the id on to writeEndElement. The caller must pass the id it gave the matching
	 * writeRecord and close inner records before outer ones, or the end events will not nest with
	 * the starts.
	 */
	@Override
	public void endWordRecord(int id) throws IOException {
		writeEndElement(id);
	}

	/**
	 * Uses the same attribute set as the WordRecord overload, _offset and VTWORD1. So two records
	 * with equal offset, word1 and id produce identical events whatever their type.
	 */
	@Override
	public void writeRecord(int id, ByteRecord record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA",
					"0x" + Long.toHexString(record.offset));
			attributes.addAttribute("", "VTWORD1", "VTWORD1", "CDATA",
					new String(Helper.limitToXmlChars(String.valueOf(record.word1))));
			contentHandler.startElement("", OitTransform.elementNames[id],
					OitTransform.elementNames[id], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endByteRecord(int id) throws IOException {
		writeEndElement(id);
	}

	/**
	 * Apart from offset, word1 is the only field of a DwordRecord2 read here, so only these two
	 * values reach the output.
	 */
	@Override
	public void writeRecord(int id, DwordRecord2 record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA",
					"0x" + Long.toHexString(record.offset));
			attributes.addAttribute("", "VTWORD1", "VTWORD1", "CDATA",
					new String(Helper.limitToXmlChars(String.valueOf(record.word1))));
			contentHandler.startElement("", OitTransform.elementNames[id],
					OitTransform.elementNames[id], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Like every end method, this one has no try of its own, so whatever writeEndElement throws
	 * goes straight to the caller.
	 */
	@Override
	public void endDwordRecord2(int id) throws IOException {
		writeEndElement(id);
	}

	/**
	 * The element name depends only on id, not on which overload runs, so the caller chooses the
	 * record type and the element name separately.
	 */
	@Override
	public void writeRecord(int id, TimeRecord record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA",
					"0x" + Long.toHexString(record.offset));
			attributes.addAttribute("", "VTWORD1", "VTWORD1", "CDATA",
					new String(Helper.limitToXmlChars(String.valueOf(record.word1))));
			contentHandler.startElement("", OitTransform.elementNames[id],
					OitTransform.elementNames[id], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endTimeRecord(int id) throws IOException {
		writeEndElement(id);
	}

	/**
	 * On SAXException the trace goes to standard error and the method returns as if it had
	 * succeeded, so the caller cannot tell from this call whether the element was opened.
	 */
	@Override
	public void writeRecord(int id, LabelRecord record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA",
					"0x" + Long.toHexString(record.offset));
			attributes.addAttribute("", "VTWORD1", "VTWORD1", "CDATA",
					new String(Helper.limitToXmlChars(String.valueOf(record.word1))));
			contentHandler.startElement("", OitTransform.elementNames[id],
					OitTransform.elementNames[id], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endLabelRecord(int id) throws IOException {
		writeEndElement(id);
	}

	/**
	 * The attribute type is "CDATA" for every value, here and in all other overloads, so handlers
	 * see no typed or ID attributes.
	 */
	@Override
	public void writeRecord(int id, ArrayRecord record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA",
					"0x" + Long.toHexString(record.offset));
			attributes.addAttribute("", "VTWORD1", "VTWORD1", "CDATA",
					new String(Helper.limitToXmlChars(String.valueOf(record.word1))));
			contentHandler.startElement("", OitTransform.elementNames[id],
					OitTransform.elementNames[id], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endArrayRecord(int id) throws IOException {
		writeEndElement(id);
	}

	/**
	 * Every attribute has an empty namespace URI, and its local and qualified names are identical,
	 * for example "_offset".
	 */
	@Override
	public void writeRecord(int id, StringRecord2 record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA",
					"0x" + Long.toHexString(record.offset));
			attributes.addAttribute("", "VTWORD1", "VTWORD1", "CDATA",
					new String(Helper.limitToXmlChars(String.valueOf(record.word1))));
			contentHandler.startElement("", OitTransform.elementNames[id],
					OitTransform.elementNames[id], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endStringRecord2(int id) throws IOException {
		writeEndElement(id);
	}

	/**
	 * Builds the same two attributes as the overloads above. Only the record's own offset and
	 * word1 values differ.
	 */
	@Override
	public void writeRecord(int id, ValueRecord2 record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA",
					"0x" + Long.toHexString(record.offset));
			attributes.addAttribute("", "VTWORD1", "VTWORD1", "CDATA",
					new String(Helper.limitToXmlChars(String.valueOf(record.word1))));
			contentHandler.startElement("", OitTransform.elementNames[id],
					OitTransform.elementNames[id], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endValueRecord2(int id) throws IOException {
		writeEndElement(id);
	}

	/**
	 * attributes.clear() must stay ahead of the addAttribute calls. Without it, the count would
	 * grow with every record written.
	 */
	@Override
	public void writeRecord(int id, BlockRecord record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA",
					"0x" + Long.toHexString(record.offset));
			attributes.addAttribute("", "VTWORD1", "VTWORD1", "CDATA",
					new String(Helper.limitToXmlChars(String.valueOf(record.word1))));
			contentHandler.startElement("", OitTransform.elementNames[id],
					OitTransform.elementNames[id], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endBlockRecord(int id) throws IOException {
		writeEndElement(id);
	}

	@Override
	public void writeRecord(int id, ListRecord2 record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA",
					"0x" + Long.toHexString(record.offset));
			attributes.addAttribute("", "VTWORD1", "VTWORD1", "CDATA",
					new String(Helper.limitToXmlChars(String.valueOf(record.word1))));
			contentHandler.startElement("", OitTransform.elementNames[id],
					OitTransform.elementNames[id], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	/**
	 * writeEndElement is shared by every end method, so changing how an end event is built changes
	 * it for all record types at once.
	 */
	@Override
	public void endListRecord2(int id) throws IOException {
		writeEndElement(id);
	}

	@Override
	public void writeRecord(int id, OpcodeRecord record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA",
					"0x" + Long.toHexString(record.offset));
			attributes.addAttribute("", "VTWORD1", "VTWORD1", "CDATA",
					new String(Helper.limitToXmlChars(String.valueOf(record.word1))));
			contentHandler.startElement("", OitTransform.elementNames[id],
					OitTransform.elementNames[id], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endOpcodeRecord(int id) throws IOException {
		writeEndElement(id);
	}

	/**
	 * The catch wraps only the attribute building and startElement. Any exception thrown after
	 * startElement succeeds leaves the element open in the handler.
	 */
	@Override
	public void writeRecord(int id, FrameRecord record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA",
					"0x" + Long.toHexString(record.offset));
			attributes.addAttribute("", "VTWORD1", "VTWORD1", "CDATA",
					new String(Helper.limitToXmlChars(String.valueOf(record.word1))));
			contentHandler.startElement("", OitTransform.elementNames[id],
					OitTransform.elementNames[id], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endFrameRecord(int id) throws IOException {
		writeEndElement(id);
	}

	@Override
	public void writeRecord(int id, ArgRecord record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA",
					"0x" + Long.toHexString(record.offset));
			attributes.addAttribute("", "VTWORD1", "VTWORD1", "CDATA",
					new String(Helper.limitToXmlChars(String.valueOf(record.word1))));
			contentHandler.startElement("", OitTransform.elementNames[id],
					OitTransform.elementNames[id], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endArgRecord(int id) throws IOException {
		writeEndElement(id);
	}

	/**
	 * Equal to the other word-only overloads. For offset 16 and word1 3, the element gets
	 * _offset="0x10" and VTWORD1="3".
	 */
	@Override
	public void writeRecord(int id, ScopeRecord record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA",
					"0x" + Long.toHexString(record.offset));
			attributes.addAttribute("", "VTWORD1", "VTWORD1", "CDATA",
					new String(Helper.limitToXmlChars(String.valueOf(record.word1))));
			contentHandler.startElement("", OitTransform.elementNames[id],
					OitTransform.elementNames[id], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endScopeRecord(int id) throws IOException {
		writeEndElement(id);
	}

	@Override
	public void writeRecord(int id, ExceptionRecord record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA",
					"0x" + Long.toHexString(record.offset));
			attributes.addAttribute("", "VTWORD1", "VTWORD1", "CDATA",
					new String(Helper.limitToXmlChars(String.valueOf(record.word1))));
			contentHandler.startElement("", OitTransform.elementNames[id],
					OitTransform.elementNames[id], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endExceptionRecord(int id) throws IOException {
		writeEndElement(id);
	}

	/**
	 * The order of addAttribute calls fixes the attribute indexes: _offset is index 0 and VTWORD1
	 * is index 1 for this record type.
	 */
	@Override
	public void writeRecord(int id, RangeRecord2 record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA",
					"0x" + Long.toHexString(record.offset));
			attributes.addAttribute("", "VTWORD1", "VTWORD1", "CDATA",
					new String(Helper.limitToXmlChars(String.valueOf(record.word1))));
			contentHandler.startElement("", OitTransform.elementNames[id],
					OitTransform.elementNames[id], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endRangeRecord2(int id) throws IOException {
		writeEndElement(id);
	}

	@Override
	public void writeRecord(int id, SymbolRecord record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA",
					"0x" + Long.toHexString(record.offset));
			attributes.addAttribute("", "VTWORD1", "VTWORD1", "CDATA",
					new String(Helper.limitToXmlChars(String.valueOf(record.word1))));
			contentHandler.startElement("", OitTransform.elementNames[id],
					OitTransform.elementNames[id], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endSymbolRecord(int id) throws IOException {
		writeEndElement(id);
	}

	/**
	 * The last of the overloads that emit only _offset and VTWORD1. Those that follow carry
	 * SOFunctionID and size instead of, or as well as, VTWORD1.
	 */
	@Override
	public void writeRecord(int id, JumpRecord record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA",
					"0x" + Long.toHexString(record.offset));
			attributes.addAttribute("", "VTWORD1", "VTWORD1", "CDATA",
					new String(Helper.limitToXmlChars(String.valueOf(record.word1))));
			contentHandler.startElement("", OitTransform.elementNames[id],
					OitTransform.elementNames[id], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endJumpRecord(int id) throws IOException {
		writeEndElement(id);
	}

	/**
	 * Call records drop VTWORD1 and carry SOFunctionID and size, both written in decimal. For
	 * functionId 7 and size 12, the element gets SOFunctionID="7" and size="12" after _offset.
	 */
	@Override
	public void writeRecord(int id, CallRecord record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
					+ Long.toHexString(record.offset));
			// AttributesImpl keeps attributes in insertion order, so a handler that serializes
			// them in order prints _offset, SOFunctionID and size in that sequence.
			attributes.addAttribute("", "SOFunctionID", "SOFunctionID",
					"CDATA",
					new String(Helper.limitToXmlChars(String.valueOf(record.functionId))));
			attributes.addAttribute("", "size", "size", "CDATA", new String(
					Helper.limitToXmlChars(String.valueOf(record.size))));
			contentHandler.startElement("", OitTransform.elementNames[id],
					OitTransform.elementNames[id], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endCallRecord(int id) throws IOException {
		writeEndElement(id);
	}

	/**
	 * Adds VTWORD1 after SOFunctionID and size, giving four attributes. Of the overloads here,
	 * only this one and TableRecord2 combine function fields with word1.
	 */
	@Override
	public void writeRecord(int id, FunctionRecord record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
					+ Long.toHexString(record.offset));
			attributes.addAttribute("", "SOFunctionID", "SOFunctionID",
					"CDATA",
					new String(Helper.limitToXmlChars(String.valueOf(record.functionId))));
			attributes.addAttribute("", "size", "size", "CDATA", new String(
					Helper.limitToXmlChars(String.valueOf(record.size))));
			// word1 comes last, so its attribute index is 3 here, whereas it is index 1 in the
			// word-only overloads.
			attributes.addAttribute("", "VTWORD1", "VTWORD1", "CDATA",
					new String(Helper.limitToXmlChars(String.valueOf(record.word1))));
			contentHandler.startElement("", OitTransform.elementNames[id],
					OitTransform.elementNames[id], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endFunctionRecord(int id) throws IOException {
		writeEndElement(id);
	}

	/**
	 * Same three-attribute layout as CallRecord, so a call element and a return element can differ
	 * only in name and values.
	 */
	@Override
	public void writeRecord(int id, ReturnRecord record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
					+ Long.toHexString(record.offset));
			attributes.addAttribute("", "SOFunctionID", "SOFunctionID",
					"CDATA",
					new String(Helper.limitToXmlChars(String.valueOf(record.functionId))));
			attributes.addAttribute("", "size", "size", "CDATA", new String(
					Helper.limitToXmlChars(String.valueOf(record.size))));
			contentHandler.startElement("", OitTransform.elementNames[id],
					OitTransform.elementNames[id], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endReturnRecord(int id) throws IOException {
		writeEndElement(id);
	}

	/**
	 * Carries five attributes: the function fields, then word1 and dword2.
	 */
	@Override
	public void writeRecord(int id, TableRecord2 record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
					+ Long.toHexString(record.offset));
			attributes.addAttribute("", "SOFunctionID", "SOFunctionID",
					"CDATA",
					new String(Helper.limitToXmlChars(String.valueOf(record.functionId))));
			attributes.addAttribute("", "size", "size", "CDATA", new String(
					Helper.limitToXmlChars(String.valueOf(record.size))));
			attributes.addAttribute("", "VTWORD1", "VTWORD1", "CDATA",
					new String(Helper.limitToXmlChars(String.valueOf(record.word1))));
			// dword2 is written in decimal through String.valueOf, while offset is written in hex.
			// A dword2 of 255 gives "255", but an offset of 255 gives "0xff".
			attributes.addAttribute("", "VTDWORD2", "VTDWORD2", "CDATA",
					new String(Helper.limitToXmlChars(String.valueOf(record.dword2))));
			contentHandler.startElement("", OitTransform.elementNames[id],
					OitTransform.elementNames[id], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endTableRecord2(int id) throws IOException {
		writeEndElement(id);
	}

	/**
	 * Data records add aVTWORD, aString and aVTWORD2 after size, and the order of the addAttribute
	 * calls decides their indexes 3, 4 and 5.
	 */
	@Override
	public void writeRecord(int id, DataRecord record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
					+ Long.toHexString(record.offset));
			attributes.addAttribute("", "SOFunctionID", "SOFunctionID",
					"CDATA",
					new String(Helper.limitToXmlChars(String.valueOf(record.functionId))));
			attributes.addAttribute("", "size", "size", "CDATA", new String(
					Helper.limitToXmlChars(String.valueOf(record.size))));
			attributes.addAttribute("", "aVTWORD", "aVTWORD", "CDATA",
					new String(Helper.limitToXmlChars(String.valueOf(record.word))));
			// text goes through Helper.getString first and then through the XML filter. Only the
			// filtered result is wrapped in a new String as the attribute value.
			attributes.addAttribute("", "aString", "aString", "CDATA",
					new String(Helper
							.limitToXmlChars(Helper.getString(record.text))));
			attributes.addAttribute("", "aVTWORD2", "aVTWORD2", "CDATA",
					new String(Helper.limitToXmlChars(String.valueOf(record.word2))));
			contentHandler.startElement("", OitTransform.elementNames[id],
					OitTransform.elementNames[id], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endDataRecord(int id) throws IOException {
		writeEndElement(id);
	}

	/**
	 * Uses the same six-attribute layout as DataRecord, reading word, text and word2 from a
	 * LoadRecord.
	 */
	@Override
	public void writeRecord(int id, LoadRecord record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
					+ Long.toHexString(record.offset));
			attributes.addAttribute("", "SOFunctionID", "SOFunctionID",
					"CDATA",
					new String(Helper.limitToXmlChars(String.valueOf(record.functionId))));
			attributes.addAttribute("", "size", "size", "CDATA", new String(
					Helper.limitToXmlChars(String.valueOf(record.size))));
			attributes.addAttribute("", "aVTWORD", "aVTWORD", "CDATA",
					new String(Helper.limitToXmlChars(String.valueOf(record.word))));
			attributes.addAttribute("", "aString", "aString", "CDATA",
					new String(Helper
							.limitToXmlChars(Helper.getString(record.text))));
			attributes.addAttribute("", "aVTWORD2", "aVTWORD2", "CDATA",
					new String(Helper.limitToXmlChars(String.valueOf(record.word2))));
			contentHandler.startElement("", OitTransform.elementNames[id],
					OitTransform.elementNames[id], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endLoadRecord(int id) throws IOException {
		writeEndElement(id);
	}

	/**
	 * Uses only the three shared function attributes. Apart from offset, functionId and size,
	 * nothing from a StoreRecord is written.
	 */
	@Override
	public void writeRecord(int id, StoreRecord record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
					+ Long.toHexString(record.offset));
			attributes.addAttribute("", "SOFunctionID", "SOFunctionID",
					"CDATA",
					new String(Helper.limitToXmlChars(String.valueOf(record.functionId))));
			attributes.addAttribute("", "size", "size", "CDATA", new String(
					Helper.limitToXmlChars(String.valueOf(record.size))));
			contentHandler.startElement("", OitTransform.elementNames[id],
					OitTransform.elementNames[id], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endStoreRecord(int id) throws IOException {
		writeEndElement(id);
	}

	/**
	 * Const records add dataSize in decimal and the data field rendered by Helper.getString. The
	 * two values are computed separately, with no check that they agree.
	 */
	@Override
	public void writeRecord(int id, ConstRecord record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
					+ Long.toHexString(record.offset));
			attributes.addAttribute("", "SOFunctionID", "SOFunctionID",
					"CDATA",
					new String(Helper.limitToXmlChars(String.valueOf(record.functionId))));
			attributes.addAttribute("", "size", "size", "CDATA", new String(
					Helper.limitToXmlChars(String.valueOf(record.size))));
			attributes
					.addAttribute("", "dataSize", "dataSize", "CDATA",
							new String(Helper.limitToXmlChars(String.valueOf(record.dataSize))));
			// data follows the same getString-then-filter path as aString in the data and load
			// records, so both kinds of text are filtered in the same way.
			attributes
					.addAttribute("", "data", "data", "CDATA", new String(
							Helper.limitToXmlChars(Helper.getString(record.data))));
			contentHandler.startElement("", OitTransform.elementNames[id],
					OitTransform.elementNames[id], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endConstRecord(int id) throws IOException {
		writeEndElement(id);
	}

	/**
	 * Item records carry the text as aString, then bMore, making five attributes after the
	 * function fields are counted.
	 */
	@Override
	public void writeRecord(int id, ItemRecord record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
					+ Long.toHexString(record.offset));
			attributes.addAttribute("", "SOFunctionID", "SOFunctionID",
					"CDATA",
					new String(Helper.limitToXmlChars(String.valueOf(record.functionId))));
			attributes.addAttribute("", "size", "size", "CDATA", new String(
					Helper.limitToXmlChars(String.valueOf(record.size))));
			attributes.addAttribute("", "aString", "aString", "CDATA",
					new String(Helper
							.limitToXmlChars(Helper.getString(record.text))));
			// more is rendered with String.valueOf and then filtered, the same way as the numeric
			// fields.
			attributes
					.addAttribute("", "bMore", "bMore", "CDATA",
							new String(Helper.limitToXmlChars(String.valueOf(record.more))));
			contentHandler.startElement("", OitTransform.elementNames[id],
					OitTransform.elementNames[id], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endItemRecord(int id) throws IOException {
		writeEndElement(id);
	}

	/**
	 * Same layout as ItemRecord: _offset, SOFunctionID, size, aString and bMore, with aString
	 * taken from text.
	 */
	@Override
	public void writeRecord(int id, RefRecord record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
					+ Long.toHexString(record.offset));
			attributes.addAttribute("", "SOFunctionID", "SOFunctionID",
					"CDATA",
					new String(Helper.limitToXmlChars(String.valueOf(record.functionId))));
			attributes.addAttribute("", "size", "size", "CDATA", new String(
					Helper.limitToXmlChars(String.valueOf(record.size))));
			attributes.addAttribute("", "aString", "aString", "CDATA",
					new String(Helper
							.limitToXmlChars(Helper.getString(record.text))));
			attributes
					.addAttribute("", "bMore", "bMore", "CDATA",
							new String(Helper.limitToXmlChars(String.valueOf(record.more))));
			contentHandler.startElement("", OitTransform.elementNames[id],
					OitTransform.elementNames[id], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endRefRecord(int id) throws IOException {
		writeEndElement(id);
	}

	/**
	 * Mark records emit the three-attribute layout of CallRecord and StoreRecord. For offset 0,
	 * the element gets _offset="0x0".
	 */
	@Override
	public void writeRecord(int id, MarkRecord record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
					+ Long.toHexString(record.offset));
			attributes.addAttribute("", "SOFunctionID", "SOFunctionID",
					"CDATA",
					new String(Helper.limitToXmlChars(String.valueOf(record.functionId))));
			attributes.addAttribute("", "size", "size", "CDATA", new String(
					Helper.limitToXmlChars(String.valueOf(record.size))));
			// As in every overload, startElement receives the shared attributes object itself, so
			// the handler reads it while the call is still running.
			contentHandler.startElement("", OitTransform.elementNames[id],
					OitTransform.elementNames[id], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

}
