package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.Helper;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.SAXProducingTransform;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

/**
 * Turns each parsed record into one SAX element. A visit method opens the element and a matching
 * end method closes it later, so elements for records visited in between nest inside it. The
 * contentHandler must be set before the first visit, or startElement throws a NullPointerException
 * that is not caught.
 */
public class TR_SAXOutput 
			extends Excel8BaseTransform 
			implements SAXProducingTransform {

  /**
   * The ContentHandler that receives the generated XML events.
   */
  protected ContentHandler contentHandler;
  /**
   * Attributes to go with an XML element.
   */
  protected AttributesImpl attributes = new AttributesImpl();

	/**
	 * Every visit method follows the same pattern: reset the shared attribute list, add attributes
	 * in a fixed order, then call startElement. Only SAXException is caught, so IOException and
	 * runtime errors from any step reach the caller.
	 */
	@Override
	public void visitRecord(int elementId, RecordSequenceParser r)
			throws IOException {
		try {
			// The attribute list is one shared instance. It must be cleared first, or attributes
			// from the previous record would be written onto this element as well.
			attributes.clear();
			// The offset is written as a hex string with a "0x" prefix, for example 4096 becomes
			// "0x1000". A negative position would print as sixteen hex digits in two's complement.
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
					+ Long.toHexString(r.startPosition));
			// The record type goes through Helper.getHexString, but size is written in decimal
			// with String.valueOf. Consumers reading both must not parse them the same way.
			attributes.addAttribute("", "id", "id", "CDATA", new String(Helper
					.limitToXmlChars(Helper.getHexString(r.type))));
			attributes.addAttribute("", "size", "size", "CDATA", new String(
					Helper.limitToXmlChars(String.valueOf(r.size))));
			// elementId must be a valid index into Excel8Transform.elementNames, or an uncaught
			// ArrayIndexOutOfBoundsException is thrown. The namespace is empty, and the same name
			// is used as both the local name and the qualified name. The handler gets the shared
			// attribute object, which is cleared by the next visit, so it must copy anything it
			// needs after the call returns.
			this.contentHandler.startElement("", Excel8Transform.elementNames[elementId],
					Excel8Transform.elementNames[elementId], attributes);
		} catch (SAXException e) {
			// The SAXException is printed and not rethrown, so the visit returns normally and the
			// caller goes on to the matching end call.
			e.printStackTrace();
		}
	}

	/**
	 * Closes the element opened by the matching visit. It must be called once per opened element,
	 * with the same elementId and in reverse order of opening, to keep the SAX stream balanced.
	 */
	@Override
	public void endBaseRecord(int elementId) throws IOException {
		endElement(elementId);
	}

	@Override
	public void visitRecord(int elementId, PaddingCheckRecord r)
			throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
					+ Long.toHexString(r.recordStart));
			// ft goes through ObjectSubTypeNames' map instead of being written as a number, while
			// cb stays numeric.
			attributes.addAttribute("", "ft", "ft", "CDATA", new String(Helper
					.limitToXmlChars(ObjectSubTypeNames.instance
							.map(r.firstShort))));
			attributes.addAttribute("", "cb", "cb", "CDATA", new String(Helper
					.limitToXmlChars(String.valueOf(r.secondShort))));
			this.contentHandler.startElement("", Excel8Transform.elementNames[elementId],
					Excel8Transform.elementNames[elementId], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endFormatRecord(int elementId) throws IOException {
		endElement(elementId);
	}

	/**
	 * The attribute names are the fixed output vocabulary and do not follow the record's field
	 * names. For example, firstRow is written as "ft" and lastCol as "id". Renaming either side
	 * changes what XML consumers receive.
	 */
	@Override
	public void visitRecord(int elementId, FlagsRecord4 r) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
					+ Long.toHexString(r.streamPos));
			attributes.addAttribute("", "ft", "ft", "CDATA", new String(Helper
					.limitToXmlChars(ObjectSubTypeNames.instance
							.map(r.firstRow))));
			attributes.addAttribute("", "cb", "cb", "CDATA", new String(Helper
					.limitToXmlChars(String.valueOf(r.lastRow))));
			// ot is mapped through ObjectTypeNames.INSTANCE, a separate table from the one used
			// for ft.
			attributes
					.addAttribute("", "ot", "ot", "CDATA", new String(Helper
							.limitToXmlChars(ObjectTypeNames.INSTANCE
									.map(r.firstCol))));
			attributes.addAttribute("", "id", "id", "CDATA", new String(Helper
					.limitToXmlChars(Helper.getHexString(r.lastCol))));
			attributes.addAttribute("", "fLocked", "fLocked", "CDATA",
					new String(Helper.limitToXmlChars(String
							.valueOf(r.locked))));
			attributes.addAttribute("", "reserved1", "reserved1", "CDATA",
					new String(Helper.limitToXmlChars(String
							.valueOf(r.level))));
			attributes.addAttribute("", "fPrint", "fPrint", "CDATA", new String(
					Helper.limitToXmlChars(String.valueOf(r.visible))));
			attributes.addAttribute("", "reserved2", "reserved2", "CDATA",
					new String(Helper.limitToXmlChars(String.valueOf(r.width))));
			attributes.addAttribute("", "fAutoFill", "fAutoFill", "CDATA",
					new String(Helper.limitToXmlChars(String
							.valueOf(r.collapsed))));
			attributes.addAttribute("", "fAutoLine", "fAutoLine", "CDATA",
					new String(Helper.limitToXmlChars(String
							.valueOf(r.outlined))));
			attributes.addAttribute("", "reserved3", "reserved3", "CDATA",
					new String(Helper.limitToXmlChars(String
							.valueOf(r.hasBorder))));
			// The byte data is written as a hex string inside an attribute value, so the full dump
			// sits on the start tag.
			attributes.addAttribute("", "reserved4", "reserved4", "CDATA",
					new String(Helper.limitToXmlChars(Helper
							.getHexString(r.data))));
			this.contentHandler.startElement("", Excel8Transform.elementNames[elementId],
					Excel8Transform.elementNames[elementId], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endObjectFormatRecord(int elementId) throws IOException {
		endElement(elementId);
	}

	@Override
	public void visitRecord(int elementId, DispatchRecord r) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
					+ Long.toHexString(r.streamPosition));
			attributes.addAttribute("", "ft", "ft", "CDATA", new String(Helper
					.limitToXmlChars(ObjectSubTypeNames.instance
							.map(r.firstValue))));
			attributes.addAttribute("", "cb", "cb", "CDATA", new String(Helper
					.limitToXmlChars(String.valueOf(r.secondValue))));
			this.contentHandler.startElement("", Excel8Transform.elementNames[elementId],
					Excel8Transform.elementNames[elementId], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endCellRecord3(int elementId) throws IOException {
		endElement(elementId);
	}

	@Override
	public void visitRecord(int elementId, TrailingByteArrayRecord r)
			throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
					+ Long.toHexString(r.startPosition));
			attributes.addAttribute("", "ft", "ft", "CDATA", new String(Helper
					.limitToXmlChars(ObjectSubTypeNames.instance
							.map(r.index))));
			attributes.addAttribute("", "cb", "cb", "CDATA", new String(Helper
					.limitToXmlChars(String.valueOf(r.length))));
			attributes.addAttribute("", "optionFlags", "optionFlags", "CDATA",
					new String(Helper.limitToXmlChars(String
							.valueOf(r.flags))));
			attributes.addAttribute("", "unknown", "unknown", "CDATA",
					new String(Helper.limitToXmlChars(Helper
							.getHexString(r.data))));
			this.contentHandler.startElement("", Excel8Transform.elementNames[elementId],
					Excel8Transform.elementNames[elementId], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endOptionRecord(int elementId) throws IOException {
		endElement(elementId);
	}

	/**
	 * Named writeByteArrayRecord3, not visitRecord, but it follows the same open-element pattern
	 * and is closed by endFilterRecord.
	 */
	@Override
	public void writeByteArrayRecord3(int elementId, ByteArrayRecord3 r)
			throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
					+ Long.toHexString(r.position));
			attributes.addAttribute("", "ft", "ft", "CDATA", new String(Helper
					.limitToXmlChars(ObjectSubTypeNames.instance
							.map(r.index))));
			attributes.addAttribute("", "unknown", "unknown", "CDATA",
					new String(Helper.limitToXmlChars(Helper
							.getHexString(r.values))));
			this.contentHandler.startElement("", Excel8Transform.elementNames[elementId],
					Excel8Transform.elementNames[elementId], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endFilterRecord(int elementId) throws IOException {
		endElement(elementId);
	}

	@Override
	public void visitRecord(int elementId, ByteArrayRecord13 r)
			throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
					+ Long.toHexString(r.startPosition));
			attributes.addAttribute("", "data", "data", "CDATA", new String(
					Helper.limitToXmlChars(Helper.getHexString(r.values))));
			this.contentHandler.startElement("", Excel8Transform.elementNames[elementId],
					Excel8Transform.elementNames[elementId], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endDataRecord(int elementId) throws IOException {
		endElement(elementId);
	}

	@Override
	public void visitRecord(int elementId, TenByteArrayRecord r)
			throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
					+ Long.toHexString(r.offset));
			attributes.addAttribute("", "length", "length", "CDATA", new String(
					Helper
							.limitToXmlChars(String.valueOf(r.firstShort))));
			attributes.addAttribute("", "id", "id", "CDATA", new String(
					Helper.limitToXmlChars(String.valueOf(r.secondShort))));
			// This value goes through Helper.getString, not getHexString, so its format differs
			// from the hex dumps in the other attributes.
			attributes.addAttribute("", "unknown", "unknown", "CDATA",
					new String(Helper.limitToXmlChars(Helper.getString(r.byteArray))));
			attributes.addAttribute("", "cch", "cch", "CDATA", new String(
					Helper
							.limitToXmlChars(String.valueOf(r.lastShort))));
			this.contentHandler.startElement("", Excel8Transform.elementNames[elementId],
					Excel8Transform.elementNames[elementId], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endTextRecord(int elementId) throws IOException {
		endElement(elementId);
	}

	@Override
	public void visitRecord(int elementId, UnsignedIntRecord3 r)
			throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
					+ Long.toHexString(r.position));
			attributes.addAttribute("", "id", "id", "CDATA", new String(
					Helper.limitToXmlChars(Helper.getHexString(r.value))));
			this.contentHandler.startElement("", Excel8Transform.elementNames[elementId],
					Excel8Transform.elementNames[elementId], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endReferenceRecord(int elementId) throws IOException {
		endElement(elementId);
	}

	@Override
	public void visitRecord(int elementId, FormulaArrayRecord r)
			throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
					+ Long.toHexString(r.offset));
			attributes.addAttribute("", "length", "length", "CDATA", new String(
					Helper.limitToXmlChars(String.valueOf(r.length))));
			attributes.addAttribute("", "id", "id", "CDATA", new String(
					Helper.limitToXmlChars(String.valueOf(r.options))));
			attributes.addAttribute("", "unknown1", "unknown1", "CDATA",
					new String(Helper.limitToXmlChars(Helper.getHexString(r.header))));
			attributes.addAttribute("", "linkIndex", "linkIndex", "CDATA",
					new String(Helper.limitToXmlChars(String.valueOf(r.count))));
			attributes.addAttribute("", "unknown2", "unknown2", "CDATA",
					new String(Helper.limitToXmlChars(Helper.getHexString(r.payload))));
			this.contentHandler.startElement("", Excel8Transform.elementNames[elementId],
					Excel8Transform.elementNames[elementId], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endLinkRecord(int elementId) throws IOException {
		endElement(elementId);
	}

	/**
	 * Named writeByteArrayRecord15, not visitRecord, but it follows the same open-element pattern
	 * and is closed by endImageRecord.
	 */
	@Override
	public void writeByteArrayRecord15(int elementId, ByteArrayRecord15 r)
			throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
					+ Long.toHexString(r.startPosition));
			attributes.addAttribute("", "ft", "ft", "CDATA", new String(Helper
					.limitToXmlChars(ObjectSubTypeNames.instance
							.map(r.index))));
			attributes.addAttribute("", "cb", "cb", "CDATA", new String(Helper
					.limitToXmlChars(String.valueOf(r.count))));
			attributes.addAttribute("", "data", "data", "CDATA", new String(
					Helper.limitToXmlChars(Helper.getHexString(r.values))));
			this.contentHandler.startElement("", Excel8Transform.elementNames[elementId],
					Excel8Transform.elementNames[elementId], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endImageRecord(int elementId) throws IOException {
		endElement(elementId);
	}

	@Override
	public void visitRecord(int elementId, ThreeShortRecord12 r)
			throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
					+ Long.toHexString(r.startPosition));
			attributes.addAttribute("", "id", "id", "CDATA", new String(Helper
					.limitToXmlChars(Helper.getHexString(r.recordType))));
			attributes.addAttribute("", "size", "size", "CDATA", new String(Helper
					.limitToXmlChars(String.valueOf(r.length))));
			attributes.addAttribute("", "fLockObj", "fLockObj", "CDATA",
					new String(Helper.limitToXmlChars(String.valueOf(r.index))));
			this.contentHandler.startElement("", Excel8Transform.elementNames[elementId],
					Excel8Transform.elementNames[elementId], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endLockRecord(int elementId) throws IOException {
		endElement(elementId);
	}

	@Override
	public void visitRecord(int elementId, IntArrayRecord5 r)
			throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
					+ Long.toHexString(r.streamPosition));
			attributes.addAttribute("", "id", "id", "CDATA", new String(Helper
					.limitToXmlChars(Helper.getHexString(r.rowFirst))));
			attributes.addAttribute("", "size", "size", "CDATA", new String(Helper
					.limitToXmlChars(String.valueOf(r.count))));
			// values is formatted with Helper.getString, while id uses hex and size uses decimal.
			attributes.addAttribute("", "reserved1", "reserved1", "CDATA",
					new String(Helper.limitToXmlChars(Helper.getString(r.values))));
			this.contentHandler.startElement("", Excel8Transform.elementNames[elementId],
					Excel8Transform.elementNames[elementId], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endReservedRecord(int elementId) throws IOException {
		endElement(elementId);
	}

	@Override
	public void visitRecord(int elementId, PairRecord r) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
					+ Long.toHexString(r.position));
			attributes.addAttribute("", "id", "id", "CDATA", new String(Helper
					.limitToXmlChars(Helper.getHexString(r.firstIndex))));
			attributes.addAttribute("", "size", "size", "CDATA", new String(Helper
					.limitToXmlChars(String.valueOf(r.size))));
			attributes.addAttribute("", "reserved1", "reserved1", "CDATA",
					new String(Helper.limitToXmlChars(Helper.getString(r.pair))));
			attributes.addAttribute("", "rwFirst", "rwFirst", "CDATA", new String(
					Helper.limitToXmlChars(String.valueOf(r.secondIndex))));
			attributes.addAttribute("", "rwLast", "rwLast", "CDATA", new String(
					Helper.limitToXmlChars(String.valueOf(r.thirdIndex))));
			attributes.addAttribute("", "colFirst", "colFirst", "CDATA",
					new String(Helper.limitToXmlChars(String.valueOf(r.flagA))));
			attributes.addAttribute("", "colLast", "colLast", "CDATA",
					new String(Helper.limitToXmlChars(String.valueOf(r.flagB))));
			this.contentHandler.startElement("", Excel8Transform.elementNames[elementId],
					Excel8Transform.elementNames[elementId], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endRangeRecord(int elementId) throws IOException {
		endElement(elementId);
	}

	@Override
	public void visitRecord(int elementId, LongArrayRecord r)
			throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
					+ Long.toHexString(r.recordStart));
			attributes.addAttribute("", "id", "id", "CDATA", new String(Helper
					.limitToXmlChars(Helper.getHexString(r.firstShort))));
			attributes.addAttribute("", "size", "size", "CDATA", new String(Helper
					.limitToXmlChars(String.valueOf(r.secondShort))));
			attributes.addAttribute("", "ccv", "ccv", "CDATA", new String(Helper
					.limitToXmlChars(String.valueOf(r.count))));
			attributes.addAttribute("", "rgch", "rgch", "CDATA", new String(
					Helper.limitToXmlChars(Helper.getHexString(r.longValues))));
			this.contentHandler.startElement("", Excel8Transform.elementNames[elementId],
					Excel8Transform.elementNames[elementId], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endCommentRecord(int elementId) throws IOException {
		endElement(elementId);
	}

	@Override
	public void visitRecord(int elementId, SevenShortRecord r)
			throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
					+ Long.toHexString(r.startPosition));
			attributes.addAttribute("", "id", "id", "CDATA", new String(Helper
					.limitToXmlChars(Helper.getHexString(r.firstShort))));
			attributes.addAttribute("", "size", "size", "CDATA", new String(Helper
					.limitToXmlChars(String.valueOf(r.secondShort))));
			attributes.addAttribute("", "x", "x", "CDATA", new String(Helper
					.limitToXmlChars(String.valueOf(r.thirdShort))));
			attributes.addAttribute("", "y", "y", "CDATA", new String(Helper
					.limitToXmlChars(String.valueOf(r.fourthShort))));
			attributes.addAttribute("", "rwTop", "rwTop", "CDATA", new String(
					Helper.limitToXmlChars(String.valueOf(r.fifthShort))));
			attributes.addAttribute("", "colLeft", "colLeft", "CDATA",
					new String(Helper.limitToXmlChars(String
							.valueOf(r.sixthShort))));
			attributes.addAttribute("", "pnnAct", "pnnAct", "CDATA", new String(
					Helper.limitToXmlChars(String.valueOf(r.seventhShort))));
			this.contentHandler.startElement("", Excel8Transform.elementNames[elementId],
					Excel8Transform.elementNames[elementId], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endPaneRecord(int elementId) throws IOException {
		endElement(elementId);
	}

	@Override
	public void visitRecord(int elementId, IntArrayRecord r)
			throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
					+ Long.toHexString(r.startPosition));
			attributes.addAttribute("", "id", "id", "CDATA", new String(Helper
					.limitToXmlChars(Helper.getHexString(r.index))));
			attributes.addAttribute("", "size", "size", "CDATA", new String(Helper
					.limitToXmlChars(String.valueOf(r.length))));
			attributes.addAttribute("", "wTypeSql", "wTypeSql", "CDATA",
					new String(Helper.limitToXmlChars(String.valueOf(r.size))));
			attributes
					.addAttribute("", "pbt", "pbt", "CDATA", new String(Helper
							.limitToXmlChars(String.valueOf(r.mode))));
			attributes.addAttribute("", "fAuto", "fAuto", "CDATA", new String(
					Helper.limitToXmlChars(String.valueOf(r.flagA))));
			attributes.addAttribute("", "fNonDefaultName", "fNonDefaultName",
					"CDATA", new String(Helper.limitToXmlChars(String
							.valueOf(r.flagB))));
			attributes.addAttribute("", "bitreserved1", "bitreserved1", "CDATA",
					new String(Helper.limitToXmlChars(String.valueOf(r.rank))));
			attributes.addAttribute("", "fVal", "fVal", "CDATA", new String(Helper
					.limitToXmlChars(String.valueOf(r.extra))));
			// rgb uses Helper.getString, unlike rgch and the other array dumps, which use
			// getHexString.
			attributes.addAttribute("", "rgb", "rgb", "CDATA", new String(Helper
					.limitToXmlChars(Helper.getString(r.values))));
			this.contentHandler.startElement("", Excel8Transform.elementNames[elementId],
					Excel8Transform.elementNames[elementId], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endNameRecord2(int elementId) throws IOException {
		endElement(elementId);
	}

	@Override
	public void visitRecord(int elementId, ShortTripleRecord7 r)
			throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
					+ Long.toHexString(r.position));
			attributes.addAttribute("", "id", "id", "CDATA", new String(Helper
					.limitToXmlChars(Helper.getHexString(r.firstValue))));
			attributes.addAttribute("", "size", "size", "CDATA", new String(Helper
					.limitToXmlChars(String.valueOf(r.secondValue))));
			attributes.addAttribute("", "wPassword", "wPassword", "CDATA",
					new String(Helper.limitToXmlChars(String.valueOf(r.thirdValue))));
			this.contentHandler.startElement("", Excel8Transform.elementNames[elementId],
					Excel8Transform.elementNames[elementId], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endPasswordRecord(int elementId) throws IOException {
		endElement(elementId);
	}

	@Override
	public void visitRecord(int elementId, ThreeShortRecord11 r)
			throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
					+ Long.toHexString(r.streamPosition));
			attributes.addAttribute("", "id", "id", "CDATA", new String(Helper
					.limitToXmlChars(Helper.getHexString(r.firstValue))));
			attributes.addAttribute("", "size", "size", "CDATA", new String(Helper
					.limitToXmlChars(String.valueOf(r.secondValue))));
			attributes.addAttribute("", "wEnv", "wEnv", "CDATA", new String(Helper
					.limitToXmlChars(String.valueOf(r.thirdValue))));
			this.contentHandler.startElement("", Excel8Transform.elementNames[elementId],
					Excel8Transform.elementNames[elementId], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endEnvironmentRecord(int elementId) throws IOException {
		endElement(elementId);
	}

	@Override
	public void visitRecord(int elementId, RawBytesRecord r)
			throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
					+ Long.toHexString(r.startPosition));
			// Unlike the other records, the data attribute holds the payload's pretty name, not
			// its bytes. The bytes are sent as element content after startElement.
			attributes.addAttribute("", "data", "data", "CDATA", new String(
					Helper.limitToXmlChars(r.payload.getPrettyName())));
			// The element must be started before the payload is streamed, so the streamed events
			// land inside this element and not after it.
			this.contentHandler.startElement("", Excel8Transform.elementNames[elementId],
					Excel8Transform.elementNames[elementId], attributes);
			//Dump the payload bytes into the element
			RandomAccessReader rs = r.payload.getRangeStream();
			// The range stream is rewound to zero so the whole payload is emitted, even if an
			// earlier read moved its position.
			rs.setPosition(0L);
			// This processing instruction is sent after startElement and before the streamed
			// bytes. A consumer therefore sees it as the first event inside the element, directly
			// ahead of the payload.
			this.contentHandler.processingInstruction("ATTRIBUTE","data");
			// An IOException from the stream escapes the try and leaves the element open. The
			// catch covers only SAXException.
			Helper.streamToSax(rs,this.contentHandler);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Called after the payload has been streamed, so it closes the element around the processing
	 * instruction and the streamed content.
	 */
	@Override
	public void endStreamRecord(int elementId) throws IOException {
		endElement(elementId);
	}

}
