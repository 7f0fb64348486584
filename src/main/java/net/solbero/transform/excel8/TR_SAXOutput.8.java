package net.solbero.transform.excel8;

import net.solbero.core.Helper;
import net.solbero.core.RandomAccessReader;

import org.xml.sax.helpers.AttributesImpl;

/** This implements a transform layer which writes out
 * each processed record as SAX events.
 * This transform implements the SAXProducingTransform interface.
 */
public class TR_SAXOutput extends Excel8BaseTransform implements net.solbero.core.SAXProducingTransform {

    /**
     * Must be set before the first write call. None of the write or end methods check it for null
     * before sending events.
     */
    protected org.xml.sax.ContentHandler contentHandler;
    /**
     * One attribute list is shared by every record. Each write method clears it first, so an
     * instance can serve only one record stream at a time. A handler that keeps the attributes
     * after startElement returns must copy them, as SAX requires anyway.
     */
    protected AttributesImpl attributes = new AttributesImpl();

    /**
     * Opens an element for a record that owns a range and writes that range as the element's
     * content. The element stays open until endBlockInfoRecord is called with the same recordType.
     */
    @Override
	public void writeBlockInfoRecord(int recordType, RangeListRecord n)  throws java.io.IOException {
        try {
            attributes.clear();
            // Unlike the other values, _offset does not go through Helper.limitToXmlChars.
            // Long.toHexString gives only lowercase hex digits: startPosition 4096 becomes
            // "0x1000", and 255 becomes "0xff". A negative position prints as sixteen digits, so
            // -1 becomes "0xffffffffffffffff".
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + java.lang.Long.toHexString(n.startPosition));
            attributes.addAttribute("", "id", "id", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(n.firstValue))));
            attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(n.firstRow))));
            attributes.addAttribute("", "cf", "cf", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(n.lastRow))));
            attributes.addAttribute("", "env", "env", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(n.lastColumn))));
            attributes.addAttribute("", "lcb", "lcb", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(n.reserved))));
            attributes.addAttribute("", "block", "block", "CDATA", new String(Helper.limitToXmlChars(n.ranges.getPrettyName())));
            // The element name is used as both the local and the qualified name, with an empty
            // namespace URI. recordType must be a valid index into Excel8Transform.elementNames,
            // or this line throws ArrayIndexOutOfBoundsException after the attributes have been
            // built.
            contentHandler.startElement("", Excel8Transform.elementNames[recordType], Excel8Transform.elementNames[recordType], attributes);

            RandomAccessReader ras = n.ranges.getRangeStream();
            // Rewinds the reader so the whole range is streamed, even if it was read before this
            // call.
            ras.setPosition(0L);
            // The instruction's data equals the name of the "block" attribute added above, and it
            // comes directly before the streamed content. Rename both together.
            contentHandler.processingInstruction("ATTRIBUTE", "block");
            // An IOException from here or from setPosition reaches the caller after startElement
            // has already been sent, so the element is left open.
            Helper.streamToSax(ras, contentHandler);
        } catch (org.xml.sax.SAXException se) {
            se.printStackTrace();
        }
    }

    /**
     * Closes the element opened by writeBlockInfoRecord. It passes the same recordType through so
     * the close pairs with the open.
     */
    @Override
	public void endBlockInfoRecord(int recordType) throws java.io.IOException {
        endElement(recordType);
    }

    /**
     * Same shape as writeBlockInfoRecord with fewer attributes: attributes first, then the rewound
     * data range as content. The element stays open until endBlockRecord.
     */
    @Override
	public void writeBlockRecord(int recordType, RawDataTransform n)  throws java.io.IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + java.lang.Long.toHexString(n.startPosition));
            attributes.addAttribute("", "id", "id", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(n.recordType))));
            attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(n.dataLength))));
            attributes.addAttribute("", "block", "block", "CDATA", new String(Helper.limitToXmlChars(n.data.getPrettyName())));
            contentHandler.startElement("", Excel8Transform.elementNames[recordType], Excel8Transform.elementNames[recordType], attributes);
            // Copy out the data
            RandomAccessReader ras = n.data.getRangeStream();
            // Rewound for the same reason as in writeBlockInfoRecord. Without it, output would
            // start wherever an earlier reader left off.
            ras.setPosition(0L);
            // Keep this instruction between startElement and the streamed data, matching the other
            // block writers.
            contentHandler.processingInstruction("ATTRIBUTE", "block");
            Helper.streamToSax(ras, contentHandler);
        } catch (org.xml.sax.SAXException se) {
            se.printStackTrace();
        }
    }

    @Override
	public void endBlockRecord(int recordType) throws java.io.IOException {
        endElement(recordType);
    }

    /**
     * Third block writer. Its size attribute comes from n.length, and the streamed content comes
     * from n.range. The element stays open until endSizedBlockRecord.
     */
    @Override
	public void writeSizedBlockRecord(int recordType, CellRangeRecord n)  throws java.io.IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + java.lang.Long.toHexString(n.startPosition));
            attributes.addAttribute("", "id", "id", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(n.firstValue))));
            attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(n.length))));
            attributes.addAttribute("", "block", "block", "CDATA", new String(Helper.limitToXmlChars(n.range.getPrettyName())));
            contentHandler.startElement("", Excel8Transform.elementNames[recordType], Excel8Transform.elementNames[recordType], attributes);
            // Copy out the data
            RandomAccessReader ras = n.range.getRangeStream();
            // The stream is rewound before the processing instruction, so no content is lost if
            // the range was read earlier.
            ras.setPosition(0L);
            contentHandler.processingInstruction("ATTRIBUTE", "block");
            Helper.streamToSax(ras, contentHandler);
        } catch (org.xml.sax.SAXException se) {
            se.printStackTrace();
        }
    }

    @Override
	public void endSizedBlockRecord(int recordType) throws java.io.IOException {
        endElement(recordType);
    }

    /**
     * Attribute-only record. No content is written here, and the element stays open until
     * endIfntRecord, so the caller can nest further events in between.
     */
    @Override
	public void writeIfntRecord(int recordType, QuadShortRecord n)  throws java.io.IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + java.lang.Long.toHexString(n.recordStart));
            attributes.addAttribute("", "id", "id", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(n.firstShort))));
            attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(n.secondShort))));
            attributes.addAttribute("", "ifnt", "ifnt", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(n.thirdShort))));
            attributes.addAttribute("", "flags", "flags", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(n.fourthShort))));
            contentHandler.startElement("", Excel8Transform.elementNames[recordType], Excel8Transform.elementNames[recordType], attributes);
        } catch (org.xml.sax.SAXException se) {
            se.printStackTrace();
        }
    }

    @Override
	public void endIfntRecord(int recordType) throws java.io.IOException {
        endElement(recordType);
    }

    /**
     * Attribute-only record that mixes numeric fields with byte-array fields. It must be closed by
     * endRgibRwRecord.
     */
    @Override
	public void writeRgibRwRecord(int recordType, ComplexShortRecord n)  throws java.io.IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + java.lang.Long.toHexString(n.position));
            attributes.addAttribute("", "id", "id", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(n.rowIndex))));
            attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(n.length))));
            // Byte-array fields pass through Helper.getString before Helper.limitToXmlChars.
            // Numeric fields pass through String.valueOf.
            attributes.addAttribute("", "reserved1", "reserved1", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(n.flagBytes))));
            attributes.addAttribute("", "rwMic", "rwMic", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(n.firstValue))));
            attributes.addAttribute("", "rwMac", "rwMac", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(n.secondValue))));
            attributes.addAttribute("", "reserved2", "reserved2", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(n.tailBytes))));
            attributes.addAttribute("", "rgibRw", "rgibRw", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(n.shortValues))));
            contentHandler.startElement("", Excel8Transform.elementNames[recordType], Excel8Transform.elementNames[recordType], attributes);
        } catch (org.xml.sax.SAXException se) {
            se.printStackTrace();
        }
    }

    @Override
	public void endRgibRwRecord(int recordType) throws java.io.IOException {
        endElement(recordType);
    }

    /**
     * Same attribute names and order as writeRgibRwRecord, filled from an ArrayRecord2. Closed by
     * endReservedRwRecord.
     */
    @Override
	public void writeReservedRwRecord(int recordType, ArrayRecord2 n)  throws java.io.IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + java.lang.Long.toHexString(n.offset));
            attributes.addAttribute("", "id", "id", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(n.type))));
            attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(n.length))));
            attributes.addAttribute("", "reserved1", "reserved1", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(n.header))));
            attributes.addAttribute("", "rwMic", "rwMic", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(n.count))));
            attributes.addAttribute("", "rwMac", "rwMac", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(n.extra))));
            attributes.addAttribute("", "reserved2", "reserved2", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(n.trailer))));
            attributes.addAttribute("", "rgibRw", "rgibRw", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(n.payload))));
            contentHandler.startElement("", Excel8Transform.elementNames[recordType], Excel8Transform.elementNames[recordType], attributes);
        } catch (org.xml.sax.SAXException se) {
            se.printStackTrace();
        }
    }

    @Override
	public void endReservedRwRecord(int recordType) throws java.io.IOException {
        endElement(recordType);
    }

    /**
     * Smallest record form: only _offset, id and size. Closed by endIdSizeRecord.
     */
    @Override
	public void writeIdSizeRecord(int recordType, ShortPairRecord3 n)  throws java.io.IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + java.lang.Long.toHexString(n.position));
            attributes.addAttribute("", "id", "id", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(n.first))));
            attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(n.second))));
            contentHandler.startElement("", Excel8Transform.elementNames[recordType], Excel8Transform.elementNames[recordType], attributes);
        } catch (org.xml.sax.SAXException se) {
            se.printStackTrace();
        }
    }

    @Override
	public void endIdSizeRecord(int recordType) throws java.io.IOException {
        endElement(recordType);
    }

    /**
     * Attribute-only record. Closed by endCvRecord.
     */
    @Override
	public void writeCvRecord(int recordType, LengthPrefixedRecord n)  throws java.io.IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + java.lang.Long.toHexString(n.position));
            attributes.addAttribute("", "id", "id", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(n.index))));
            attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(n.length))));
            attributes.addAttribute("", "cv", "cv", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(n.extra))));
            contentHandler.startElement("", Excel8Transform.elementNames[recordType], Excel8Transform.elementNames[recordType], attributes);
        } catch (org.xml.sax.SAXException se) {
            se.printStackTrace();
        }
    }

    @Override
	public void endCvRecord(int recordType) throws java.io.IOException {
        endElement(recordType);
    }

    /**
     * Same three attributes as writeIdSizeRecord, read from a ShortPairRecord. Closed by
     * endSimpleRecord.
     */
    @Override
	public void writeSimpleRecord(int recordType, ShortPairRecord n)  throws java.io.IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + java.lang.Long.toHexString(n.recordStart));
            attributes.addAttribute("", "id", "id", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(n.firstShort))));
            attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(n.secondShort))));
            contentHandler.startElement("", Excel8Transform.elementNames[recordType], Excel8Transform.elementNames[recordType], attributes);
        } catch (org.xml.sax.SAXException se) {
            se.printStackTrace();
        }
    }

    @Override
	public void endSimpleRecord(int recordType) throws java.io.IOException {
        endElement(recordType);
    }

    /**
     * Attribute-only record. Closed by endFIterRecord.
     */
    @Override
	public void writeFIterRecord(int recordType, FIterRecord n)  throws java.io.IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + java.lang.Long.toHexString(n.startPosition));
            attributes.addAttribute("", "id", "id", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(n.recordType))));
            attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(n.length))));
            attributes.addAttribute("", "fIter", "fIter", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(n.iterFlag))));
            contentHandler.startElement("", Excel8Transform.elementNames[recordType], Excel8Transform.elementNames[recordType], attributes);
        } catch (org.xml.sax.SAXException se) {
            se.printStackTrace();
        }
    }

    @Override
	public void endFIterRecord(int recordType) throws java.io.IOException {
        endElement(recordType);
    }

    /**
     * Attribute-only record. Closed by endRwColIxfeRecord.
     */
    @Override
	public void writeRwColIxfeRecord(int recordType, WindowRecord n)  throws java.io.IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + java.lang.Long.toHexString(n.startPosition));
            attributes.addAttribute("", "id", "id", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(n.firstRow))));
            attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(n.dataLength))));
            attributes.addAttribute("", "rw", "rw", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(n.lastRow))));
            attributes.addAttribute("", "col", "col", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(n.firstColumn))));
            attributes.addAttribute("", "ixfe", "ixfe", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(n.lastColumn))));
            contentHandler.startElement("", Excel8Transform.elementNames[recordType], Excel8Transform.elementNames[recordType], attributes);
        } catch (org.xml.sax.SAXException se) {
            se.printStackTrace();
        }
    }

    @Override
	public void endRwColIxfeRecord(int recordType) throws java.io.IOException {
        endElement(recordType);
    }

    /**
     * Adds the isst attribute to the rw, col and ixfe attributes written by writeRwColIxfeRecord.
     * Closed by endIsstRecord.
     */
    @Override
	public void writeIsstRecord(int recordType, FiveShortUIntRecord n)  throws java.io.IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + java.lang.Long.toHexString(n.startPosition));
            attributes.addAttribute("", "id", "id", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(n.recordType))));
            attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(n.length))));
            attributes.addAttribute("", "rw", "rw", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(n.fieldA))));
            attributes.addAttribute("", "col", "col", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(n.fieldB))));
            attributes.addAttribute("", "ixfe", "ixfe", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(n.fieldC))));
            attributes.addAttribute("", "isst", "isst", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(n.offset))));
            contentHandler.startElement("", Excel8Transform.elementNames[recordType], Excel8Transform.elementNames[recordType], attributes);
        } catch (org.xml.sax.SAXException se) {
            se.printStackTrace();
        }
    }

    @Override
	public void endIsstRecord(int recordType) throws java.io.IOException {
        endElement(recordType);
    }

    /**
     * Writes one numeric value as an attribute. Closed by endNumRecord.
     */
    @Override
	public void writeNumRecord(int recordType, ShortDoubleRecord n)  throws java.io.IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + java.lang.Long.toHexString(n.position));
            attributes.addAttribute("", "id", "id", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(n.id))));
            attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(n.length))));
            // String.valueOf on a double uses Java's formatting: 1.5 gives "1.5", 10000000.0 gives
            // "1.0E7", and NaN gives "NaN".
            attributes.addAttribute("", "num", "num", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(n.number))));
            contentHandler.startElement("", Excel8Transform.elementNames[recordType], Excel8Transform.elementNames[recordType], attributes);
        } catch (org.xml.sax.SAXException se) {
            se.printStackTrace();
        }
    }

    @Override
	public void endNumRecord(int recordType) throws java.io.IOException {
        endElement(recordType);
    }

    /**
     * Attribute-only record built from a SizedRecord2. Closed by endBasicRecord.
     */
    @Override
	public void writeBasicRecord(int recordType, SizedRecord2 n)  throws java.io.IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + java.lang.Long.toHexString(n.savedPosition));
            attributes.addAttribute("", "id", "id", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(n.flags))));
            attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(n.size))));
            contentHandler.startElement("", Excel8Transform.elementNames[recordType], Excel8Transform.elementNames[recordType], attributes);
        } catch (org.xml.sax.SAXException se) {
            se.printStackTrace();
        }
    }

    @Override
	public void endBasicRecord(int recordType) throws java.io.IOException {
        endElement(recordType);
    }

    /**
     * The subrecord bytes are written as one attribute string, not streamed as content as in the
     * block writers. Closed by endSubrecordRecord.
     */
    @Override
	public void writeSubrecordRecord(int recordType, RawDataRecord n)  throws java.io.IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + java.lang.Long.toHexString(n.startPosition));
            attributes.addAttribute("", "id", "id", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(n.firstValue))));
            attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(n.secondValue))));
            attributes.addAttribute("", "subrecordData", "subrecordData", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(n.data))));
            contentHandler.startElement("", Excel8Transform.elementNames[recordType], Excel8Transform.elementNames[recordType], attributes);
        } catch (org.xml.sax.SAXException se) {
            se.printStackTrace();
        }
    }

    @Override
	public void endSubrecordRecord(int recordType) throws java.io.IOException {
        endElement(recordType);
    }

    /**
     * Attributes reach the handler in the order they are added here, which fixes each one's index
     * in the attribute list. Reordering these lines changes those indexes. Closed by
     * endPageSetupRecord.
     */
    @Override
	public void writePageSetupRecord(int recordType, PackedFlagsRecord4 n)  throws java.io.IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + java.lang.Long.toHexString(n.streamPosition));
            attributes.addAttribute("", "id", "id", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(n.headerWord))));
            attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(n.secondWord))));
            attributes.addAttribute("", "fWait", "fWait", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(n.flagA))));
            attributes.addAttribute("", "fFormatted", "fFormatted", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(n.flagB))));
            attributes.addAttribute("", "fAutoLF", "fAutoLF", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(n.flagC))));
            attributes.addAttribute("", "bitrunused1", "bitrunused1", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(n.bitField5))));
            attributes.addAttribute("", "bitrunused2", "bitrunused2", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(n.byteField))));
            attributes.addAttribute("", "cchMargLeft", "cchMargLeft", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(n.shortE))));
            attributes.addAttribute("", "cchMargRight", "cchMargRight", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(n.shortF))));
            attributes.addAttribute("", "cliMargTop", "cliMargTop", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(n.shortG))));
            attributes.addAttribute("", "cliMargBot", "cliMargBot", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(n.shortH))));
            attributes.addAttribute("", "cliPg", "cliPg", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(n.shortI))));
            contentHandler.startElement("", Excel8Transform.elementNames[recordType], Excel8Transform.elementNames[recordType], attributes);
        } catch (org.xml.sax.SAXException se) {
            se.printStackTrace();
        }
    }

    @Override
	public void endPageSetupRecord(int recordType) throws java.io.IOException {
        endElement(recordType);
    }

    /**
     * Attribute-only record carrying a count in cRanges. Closed by endCRangesRecord.
     */
    @Override
	public void writeCRangesRecord(int recordType, CountedRecord n)  throws java.io.IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + java.lang.Long.toHexString(n.startPosition));
            attributes.addAttribute("", "id", "id", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(n.firstRow))));
            attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(n.length))));
            attributes.addAttribute("", "cRanges", "cRanges", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(n.count))));
            contentHandler.startElement("", Excel8Transform.elementNames[recordType], Excel8Transform.elementNames[recordType], attributes);
        } catch (org.xml.sax.SAXException se) {
            se.printStackTrace();
        }
    }

    @Override
	public void endCRangesRecord(int recordType) throws java.io.IOException {
        endElement(recordType);
    }

    /**
     * This is the only writer here with no id or size attribute: just _offset and four range
     * values. Closed by endRowColRangeRecord.
     */
    @Override
	public void writeRowColRangeRecord(int recordType, RectRecord n)  throws java.io.IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + java.lang.Long.toHexString(n.startPosition));
            attributes.addAttribute("", "fRow", "fRow", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(n.left))));
            attributes.addAttribute("", "lRow", "lRow", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(n.top))));
            attributes.addAttribute("", "fCol", "fCol", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(n.right))));
            attributes.addAttribute("", "lCol", "lCol", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(n.bottom))));
            contentHandler.startElement("", Excel8Transform.elementNames[recordType], Excel8Transform.elementNames[recordType], attributes);
        } catch (org.xml.sax.SAXException se) {
            se.printStackTrace();
        }
    }

    @Override
	public void endRowColRangeRecord(int recordType) throws java.io.IOException {
        endElement(recordType);
    }

    /**
     * Attribute-only record with four values after _offset. Closed by endCaitmRecord.
     */
    @Override
	public void writeCaitmRecord(int recordType, CellRangeRecord2 n)  throws java.io.IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + java.lang.Long.toHexString(n.streamPosition));
            attributes.addAttribute("", "id", "id", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(n.rowFirst))));
            attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(n.rowLast))));
            attributes.addAttribute("", "caitm", "caitm", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(n.colFirst))));
            attributes.addAttribute("", "cditm", "cditm", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(n.colLast))));
            contentHandler.startElement("", Excel8Transform.elementNames[recordType], Excel8Transform.elementNames[recordType], attributes);
        } catch (org.xml.sax.SAXException se) {
            se.printStackTrace();
        }
    }

    @Override
	public void endCaitmRecord(int recordType) throws java.io.IOException {
        endElement(recordType);
    }

}
