package net.solbero.transform.ppt8;

import java.io.IOException;

import net.solbero.core.Helper;
import net.solbero.core.SAXProducingTransform;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

/**
 * Each record becomes a SAX element named Ppt8Transform.atomNames[i], with the record's fields as
 * attributes. A write...Record call opens the element and leaves it open, so records written after
 * it nest inside. Only the matching writeEmpty...Record call with the same index i reaches
 * endElement, so the two calls must stay paired and in order.
 */
public class TR_SAXOutput extends PassThroughTransform
implements SAXProducingTransform {
	/**
	 * Must be set before the first write call. A null handler throws NullPointerException, and the
	 * SAXException catches below do not intercept it.
	 */
	protected ContentHandler contentHandler;
	/**
	 * One attributes object is shared by every record. The handler must not keep this reference
	 * after startElement returns, because the next record clears and refills it. Calls from
	 * different threads must not interleave for the same reason.
	 */
	protected AttributesImpl attributes = new AttributesImpl();

	@Override
	public void writeEmptyGenericRecord(int i) throws IOException {
				// Counterpart of writeGenericRecord. It adds no attributes and only hands the same
				// index to endElement.
				endElement(i);
	}
	@Override
	public void writeGenericRecord(int i, Ppt8ArrayEntry ox) throws IOException {
		try {
			// Clearing first stops the previous record's extra attributes, such as bytes or
			// bookmarkId, from going out with this one.
			attributes.clear();
			// The five header attributes keep this order in every record kind, and the trailing
			// numbers give the index each one gets. The offset is "0x" plus lower-case hex, so
			// 4660 becomes 0x1234. It skips limitToXmlChars because those characters are plain
			// ASCII. A negative value prints as sixteen digits of its two's complement, so -1
			// becomes 0xffffffffffffffff.
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"+Long.toHexString(ox.streamStart));		// 0
			attributes.addAttribute("", "psrVersion", "psrVersion", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(ox.kind))));		// 1
			attributes.addAttribute("", "recInstance", "recInstance", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(ox.count))));		// 2
			// recType is the type code mapped to a name by PptRecordNames, not the number. The
			// other header fields are printed in decimal.
			attributes.addAttribute("", "recType", "recType", "CDATA", new String(Helper.limitToXmlChars(PptRecordNames.instance.map(ox.code))));		// 3
			attributes.addAttribute("", "recLen", "recLen", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(ox.length))));		// 4
			attributes.addAttribute("", "bytes", "bytes", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(ox.values))));
			// The same atomNames entry is passed as both local and qualified name, with an empty
			// namespace URI. An i outside the array throws ArrayIndexOutOfBoundsException, which
			// is not caught here.
			contentHandler.startElement("", Ppt8Transform.atomNames[i], Ppt8Transform.atomNames[i], attributes);
		} catch (SAXException ax) {
			// A handler failure is printed and swallowed. The caller gets no exception and goes on
			// to the next record, even if this element was never opened. The later writeEmpty call
			// still passes i to endElement.
			ax.printStackTrace();
		}
	}
	@Override
	public void writeEmptyByteStreamRecord(int i) throws IOException {
		endElement(i);
	}
	@Override
	public void writeByteStreamRecord(int i, Ppt8RangeRecord ox) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"+Long.toHexString(ox.startPos));		// 0
			attributes.addAttribute("", "psrVersion", "psrVersion", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(ox.kind))));		// 1
			attributes.addAttribute("", "recInstance", "recInstance", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(ox.id))));		// 2
			attributes.addAttribute("", "recType", "recType", "CDATA", new String(Helper.limitToXmlChars(PptRecordNames.instance.map(ox.flags))));		// 3
			attributes.addAttribute("", "recLen", "recLen", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(ox.length))));		// 4
			// Unlike the other byte records, the payload is not written out. The attribute only
			// tells whether payload is null.
			attributes.addAttribute("", "bytes", "bytes", "CDATA", new String(Helper.limitToXmlChars(ox.payload == null ? "An invalid stream" : "A stream of bytes")));
			contentHandler.startElement("", Ppt8Transform.atomNames[i], Ppt8Transform.atomNames[i], attributes);
		} catch (SAXException ax) {
			ax.printStackTrace();
		}
	}
	@Override
	public void writeEmptyTextRecord(int i) throws IOException {
		endElement(i);
	}
	@Override
	public void writeTextRecord(int i, IntArrayRecord2 ox) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"+Long.toHexString(ox.dataStart));		// 0
			attributes.addAttribute("", "psrVersion", "psrVersion", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(ox.typeCode))));		// 1
			attributes.addAttribute("", "recInstance", "recInstance", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(ox.value12))));		// 2
			attributes.addAttribute("", "recType", "recType", "CDATA", new String(Helper.limitToXmlChars(PptRecordNames.instance.map(ox.tag))));		// 3
			attributes.addAttribute("", "recLen", "recLen", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(ox.size))));		// 4
			attributes.addAttribute("", "bytes", "bytes", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(ox.values))));
			contentHandler.startElement("", Ppt8Transform.atomNames[i], Ppt8Transform.atomNames[i], attributes);
		} catch (SAXException ax) {
			ax.printStackTrace();
		}
	}
	@Override
	public void writeEmptyBookmarkRecord(int i) throws IOException {
		endElement(i);
	}
	@Override
	public void writeBookmarkRecord(int i, UnsignedTailRecord ox) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"+Long.toHexString(ox.startPos));		// 0
			attributes.addAttribute("", "psrVersion", "psrVersion", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(ox.kind))));		// 1
			attributes.addAttribute("", "recInstance", "recInstance", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(ox.width))));		// 2
			attributes.addAttribute("", "recType", "recType", "CDATA", new String(Helper.limitToXmlChars(PptRecordNames.instance.map(ox.count))));		// 3
			attributes.addAttribute("", "recLen", "recLen", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(ox.dataSize))));		// 4
			attributes.addAttribute("", "bookmarkId", "bookmarkId", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(ox.unsignedValue))));
			attributes.addAttribute("", "bookmarkName", "bookmarkName", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(ox.tailValue))));
			contentHandler.startElement("", Ppt8Transform.atomNames[i], Ppt8Transform.atomNames[i], attributes);
		} catch (SAXException ax) {
			ax.printStackTrace();
		}
	}
	@Override
	public void writeEmptyBookmarkStartRecord(int i) throws IOException {
		endElement(i);
	}
	@Override
	public void writeBookmarkStartRecord(int i, OffsetRecordAtom ox) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"+Long.toHexString(ox.startPosition));		// 0
			attributes.addAttribute("", "psrVersion", "psrVersion", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(ox.recordVersion))));		// 1
			attributes.addAttribute("", "recInstance", "recInstance", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(ox.instance))));		// 2
			attributes.addAttribute("", "recType", "recType", "CDATA", new String(Helper.limitToXmlChars(PptRecordNames.instance.map(ox.recordType))));		// 3
			attributes.addAttribute("", "recLen", "recLen", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(ox.dataLength))));		// 4
			attributes.addAttribute("", "bookmarkId", "bookmarkId", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(ox.trailer))));
			contentHandler.startElement("", Ppt8Transform.atomNames[i], Ppt8Transform.atomNames[i], attributes);
		} catch (SAXException ax) {
			ax.printStackTrace();
		}
	}
	@Override
	public void writeEmptyCharacterFormatRecord(int i) throws IOException {
		endElement(i);
	}
	@Override
	public void writeCharacterFormatRecord(int i, ExtendedAtomRecord ox) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"+Long.toHexString(ox.startPosition));		// 0
			attributes.addAttribute("", "psrVersion", "psrVersion", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(ox.version))));		// 1
			attributes.addAttribute("", "recInstance", "recInstance", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(ox.instance))));		// 2
			attributes.addAttribute("", "recType", "recType", "CDATA", new String(Helper.limitToXmlChars(PptRecordNames.instance.map(ox.type))));		// 3
			attributes.addAttribute("", "recLen", "recLen", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(ox.length))));		// 4
			attributes.addAttribute("", "cfSBCTypeface", "cfSBCTypeface", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(ox.flags))));
			attributes.addAttribute("", "cfDBCTypeface", "cfDBCTypeface", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(ox.reserved))));
			attributes.addAttribute("", "cfSize", "cfSize", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(ox.count))));
			attributes.addAttribute("", "cfStyle", "cfStyle", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(ox.mode))));
			attributes.addAttribute("", "cfColor", "cfColor", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(ox.extra))));
			attributes.addAttribute("", "padding", "padding", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(ox.level))));
			attributes.addAttribute("", "cfPosition", "cfPosition", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(ox.offsetA))));
			attributes.addAttribute("", "cfKern", "cfKern", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(ox.offsetB))));
			contentHandler.startElement("", Ppt8Transform.atomNames[i], Ppt8Transform.atomNames[i], attributes);
		} catch (SAXException ax) {
			ax.printStackTrace();
		}
	}
	@Override
	public void writeEmptyColorSchemeRecord(int i) throws IOException {
		endElement(i);
	}
	@Override
	public void writeColorSchemeRecord(int i, ColorSchemeRecord ox) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"+Long.toHexString(ox.startPosition));		// 0
			attributes.addAttribute("", "psrVersion", "psrVersion", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(ox.version))));		// 1
			attributes.addAttribute("", "recInstance", "recInstance", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(ox.instance))));		// 2
			attributes.addAttribute("", "recType", "recType", "CDATA", new String(Helper.limitToXmlChars(PptRecordNames.instance.map(ox.recordType))));		// 3
			attributes.addAttribute("", "recLen", "recLen", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(ox.length))));		// 4
			// The colors go through getHexString rather than getString, as routingOptions does
			// further down.
			attributes.addAttribute("", "colorScheme", "colorScheme", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(ox.colors))));
			contentHandler.startElement("", Ppt8Transform.atomNames[i], Ppt8Transform.atomNames[i], attributes);
		} catch (SAXException ax) {
			ax.printStackTrace();
		}
	}
	@Override
	public void writeEmptyPositionIndexRecord(int i) throws IOException {
		endElement(i);
	}
	@Override
	public void writePositionIndexRecord(int i, PptPropertyAtom ox) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"+Long.toHexString(ox.startPosition));		// 0
			attributes.addAttribute("", "psrVersion", "psrVersion", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(ox.version))));		// 1
			attributes.addAttribute("", "recInstance", "recInstance", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(ox.instance))));		// 2
			attributes.addAttribute("", "recType", "recType", "CDATA", new String(Helper.limitToXmlChars(PptRecordNames.instance.map(ox.recordType))));		// 3
			attributes.addAttribute("", "recLen", "recLen", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(ox.length))));		// 4
			attributes.addAttribute("", "position", "position", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(ox.extra))));
			attributes.addAttribute("", "index", "index", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(ox.flag))));
			contentHandler.startElement("", Ppt8Transform.atomNames[i], Ppt8Transform.atomNames[i], attributes);
		} catch (SAXException ax) {
			ax.printStackTrace();
		}
	}
	@Override
	public void writeEmptyDataBytesRecord(int i) throws IOException {
		endElement(i);
	}
	@Override
	public void writeDataBytesRecord(int i, ValueArrayBlock ox) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"+Long.toHexString(ox.startPos));		// 0
			attributes.addAttribute("", "psrVersion", "psrVersion", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(ox.nibble))));		// 1
			attributes.addAttribute("", "recInstance", "recInstance", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(ox.count))));		// 2
			attributes.addAttribute("", "recType", "recType", "CDATA", new String(Helper.limitToXmlChars(PptRecordNames.instance.map(ox.tag))));		// 3
			attributes.addAttribute("", "recLen", "recLen", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(ox.length))));		// 4
			attributes.addAttribute("", "bytes", "bytes", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(ox.values))));
			contentHandler.startElement("", Ppt8Transform.atomNames[i], Ppt8Transform.atomNames[i], attributes);
		} catch (SAXException ax) {
			ax.printStackTrace();
		}
	}
	@Override
	public void writeEmptyRoutingSlipRecord(int i) throws IOException {
		endElement(i);
	}
	@Override
	public void writeRoutingSlipRecord(int i, RoutingSlipAtom ox) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"+Long.toHexString(ox.startPosition));		// 0
			attributes.addAttribute("", "psrVersion", "psrVersion", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(ox.version))));		// 1
			attributes.addAttribute("", "recInstance", "recInstance", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(ox.instance))));		// 2
			attributes.addAttribute("", "recType", "recType", "CDATA", new String(Helper.limitToXmlChars(PptRecordNames.instance.map(ox.recordType))));		// 3
			attributes.addAttribute("", "recLen", "recLen", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(ox.recordLength))));		// 4
			attributes.addAttribute("", "length", "length", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(ox.dataLength))));
			attributes.addAttribute("", "version", "version", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(ox.slipVersion))));
			attributes.addAttribute("", "recipCount", "recipCount", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(ox.recipientCount))));
			attributes.addAttribute("", "currentRecipient", "currentRecipient", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(ox.currentRecipient))));
			attributes.addAttribute("", "routingOptions", "routingOptions", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(ox.routingOptions))));
			attributes.addAttribute("", "noStrings", "noStrings", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(ox.noStrings))));
			contentHandler.startElement("", Ppt8Transform.atomNames[i], Ppt8Transform.atomNames[i], attributes);
		} catch (SAXException ax) {
			ax.printStackTrace();
		}
	}
	@Override
	public void writeEmptyTextIdRecord(int i) throws IOException {
		endElement(i);
	}
	@Override
	public void writeTextIdRecord(int i, TextIdRecord ox) throws IOException {
		try {
			attributes.clear();
			// Text id records have no psrVersion, recInstance, recType or recLen. From index 1
			// onward the positions differ from the other kinds: id is 1, length 2, text 3,
			// undefined 4.
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"+Long.toHexString(ox.startPosition));		// 0
			attributes.addAttribute("", "id", "id", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(ox.id))));
			attributes.addAttribute("", "length", "length", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(ox.length))));
			// ox.text must not be null. toString() on null throws NullPointerException, which
			// escapes this method.
			attributes.addAttribute("", "text", "text", "CDATA", new String(Helper.limitToXmlChars(ox.text.toString())));
			attributes.addAttribute("", "undefined", "undefined", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(ox.undefinedValue))));
			contentHandler.startElement("", Ppt8Transform.atomNames[i], Ppt8Transform.atomNames[i], attributes);
		} catch (SAXException ax) {
			ax.printStackTrace();
		}
	}
	@Override
	public void writeEmptyHexDataRecord(int i) throws IOException {
		endElement(i);
	}
	@Override
	public void writeHexDataRecord(int i, Ppt8IntArray ox) throws IOException {
		try {
			attributes.clear();
			// Only the offset and the hex dump are written, so data sits at index 1 here.
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"+Long.toHexString(ox.startPosition));		// 0
			attributes.addAttribute("", "data", "data", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(ox.values))));
			contentHandler.startElement("", Ppt8Transform.atomNames[i], Ppt8Transform.atomNames[i], attributes);
		} catch (SAXException ax) {
			ax.printStackTrace();
		}
	}
	@Override
	public void writeEmptySlideSizeRecord(int i) throws IOException {
		endElement(i);
	}
	@Override
	public void writeSlideSizeRecord(int i, ArrayRecord ox) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"+Long.toHexString(ox.startOffset));		// 0
			attributes.addAttribute("", "psrVersion", "psrVersion", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(ox.kind))));		// 1
			attributes.addAttribute("", "recInstance", "recInstance", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(ox.index))));		// 2
			attributes.addAttribute("", "recType", "recType", "CDATA", new String(Helper.limitToXmlChars(PptRecordNames.instance.map(ox.recordCount))));		// 3
			attributes.addAttribute("", "recLen", "recLen", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(ox.length))));		// 4
			attributes.addAttribute("", "slideSize", "slideSize", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(ox.firstArray))));
			attributes.addAttribute("", "notesSize", "notesSize", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(ox.secondArray))));
			attributes.addAttribute("", "serverZoom", "serverZoom", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(ox.thirdArray))));
			attributes.addAttribute("", "notesMasterPersist", "notesMasterPersist", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(ox.valueA))));
			attributes.addAttribute("", "handoutMasterPersist", "handoutMasterPersist", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(ox.valueB))));
			attributes.addAttribute("", "firstSlideNum", "firstSlideNum", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(ox.flagWord))));
			// slideSizeType is mapped to a label by PaperSizeLabels instead of being printed as a
			// number.
			attributes.addAttribute("", "slideSizeType", "slideSizeType", "CDATA", new String(Helper.limitToXmlChars(PaperSizeLabels.INSTANCE.map(ox.shortValue))));
			attributes.addAttribute("", "saveWithFonts", "saveWithFonts", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(ox.byteA))));
			attributes.addAttribute("", "omitTitlePlace", "omitTitlePlace", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(ox.byteB))));
			attributes.addAttribute("", "rightToLeft", "rightToLeft", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(ox.byteC))));
			attributes.addAttribute("", "showComments", "showComments", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(ox.byteD))));
			contentHandler.startElement("", Ppt8Transform.atomNames[i], Ppt8Transform.atomNames[i], attributes);
		} catch (SAXException ax) {
			ax.printStackTrace();
		}
	}
	@Override
	public void writeEmptySimpleRecord(int i) throws IOException {
		endElement(i);
	}
	@Override
	public void writeSimpleRecord(int i, BasicRecord ox) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"+Long.toHexString(ox.recordStart));		// 0
			attributes.addAttribute("", "psrVersion", "psrVersion", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(ox.version))));		// 1
			attributes.addAttribute("", "recInstance", "recInstance", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(ox.instance))));		// 2
			attributes.addAttribute("", "recType", "recType", "CDATA", new String(Helper.limitToXmlChars(PptRecordNames.instance.map(ox.type))));		// 3
			attributes.addAttribute("", "recLen", "recLen", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(ox.length))));		// 4
			// Simple records carry only the five header attributes.
			contentHandler.startElement("", Ppt8Transform.atomNames[i], Ppt8Transform.atomNames[i], attributes);
		} catch (SAXException ax) {
			ax.printStackTrace();
		}
	}
	@Override
	public void writeEmptyRangeRecord(int i) throws IOException {
		endElement(i);
	}
	@Override
	public void writeRangeRecord(int i, Ppt8SkipRecord ox) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"+Long.toHexString(ox.offset));		// 0
			attributes.addAttribute("", "psrVersion", "psrVersion", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(ox.type))));		// 1
			attributes.addAttribute("", "recInstance", "recInstance", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(ox.index))));		// 2
			attributes.addAttribute("", "recType", "recType", "CDATA", new String(Helper.limitToXmlChars(PptRecordNames.instance.map(ox.size))));		// 3
			attributes.addAttribute("", "recLen", "recLen", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(ox.length))));		// 4
			attributes.addAttribute("", "start", "start", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(ox.firstValue))));
			attributes.addAttribute("", "end", "end", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(ox.secondValue))));
			contentHandler.startElement("", Ppt8Transform.atomNames[i], Ppt8Transform.atomNames[i], attributes);
		} catch (SAXException ax) {
			ax.printStackTrace();
		}
	}
	/**
	 * No method in this class opens this element. This call only passes i to endElement.
	 */
	@Override
	public void writeEmptyTrailerRecord(int i) throws IOException {
		endElement(i);
	}
}
