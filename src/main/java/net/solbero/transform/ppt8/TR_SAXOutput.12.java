package net.solbero.transform.ppt8;

import java.io.IOException;

import net.solbero.core.Helper;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.SAXProducingTransform;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

/**
 * Streams each presentation record as a SAX element named by Ppt8Transform.atomNames[index]. Each
 * write...Record method only opens the element, and the writeRecordEnd methods close it through
 * endElement(index), so nested records become nested XML. Every record kind emits the same
 * attribute names (_offset, recVersion, recInstance, recType, recLen, plus notContainer or a
 * payload attribute), although the source field names differ per record class.
 */
public class TR_SAXOutput extends PassThroughTransform implements SAXProducingTransform {

    /**
     * Receives every event and must be set before the first write call. A null handler throws
     * NullPointerException out of startElement, and the SAXException handlers do not catch that.
     */
    protected ContentHandler contentHandler;

    /**
     * One attribute list is shared by all write methods and refilled for each record, so an
     * instance must not be driven from more than one thread at a time. Under the SAX contract a
     * handler that keeps attributes past startElement has to copy them, which is what makes this
     * reuse workable.
     */
    protected AttributesImpl attributes = new AttributesImpl();

    /**
     * Closes the element opened by the matching write method. Pass the same index so the end tag
     * names the same entry of atomNames.
     */
    @Override
    public void writeRecordEnd1(int index) throws IOException {
        endElement(index);
    }

    /**
     * Opens the element for a record without an inline payload. A SAXException is printed and not
     * rethrown, so the method returns normally and the caller goes on with the next record. An
     * IOException still propagates.
     */
    @Override
    public void writeRecord(int index, Ppt8EntryFour record) throws IOException {
        try {
            // Needed because the list is shared: without it the previous record's attributes would
            // still be present ahead of these.
            attributes.clear();
            // Offset in hex with a 0x prefix; for example 4096 gives "0x1000". A negative value
            // prints as its 64-bit two's complement, so -1 gives "0xffffffffffffffff". This value
            // skips limitToXmlChars because it holds only hex digits and the prefix.
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString((record.streamStart)));
            // Every other value goes through Helper.limitToXmlChars before it becomes an attribute
            // value.
            attributes.addAttribute("", "recVersion", "recVersion", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.kind))));
            attributes.addAttribute("", "recInstance", "recInstance", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.count))));
            // recType carries the name PptRecordNames gives for the numeric code, not the number
            // itself.
            attributes.addAttribute("", "recType", "recType", "CDATA", new String(Helper.limitToXmlChars(PptRecordNames.instance.map(record.code))));
            attributes.addAttribute("", "recLen", "recLen", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.length))));
            // notContainer is added only when the flag is set, so consumers must accept its
            // absence.
            if (record.hasData) {
                attributes.addAttribute("", "notContainer", "notContainer", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.step))));
            }
            // The local and qualified names are both the atomNames entry, with no namespace. An
            // index outside atomNames throws ArrayIndexOutOfBoundsException, which is not caught
            // here.
            contentHandler.startElement("", Ppt8Transform.atomNames[index], Ppt8Transform.atomNames[index], attributes);
        } catch (SAXException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void writeRecordEnd2(int index) throws IOException {
        endElement(index);
    }

    @Override
    public void writeRecordWithBytes(int index, DataBlock record) throws IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString((record.startPos)));
            attributes.addAttribute("", "recVersion", "recVersion", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.type))));
            attributes.addAttribute("", "recInstance", "recInstance", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.id))));
            attributes.addAttribute("", "recType", "recType", "CDATA", new String(Helper.limitToXmlChars(PptRecordNames.instance.map(record.flags))));
            attributes.addAttribute("", "recLen", "recLen", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.length))));
            // The bytes attribute holds the stream's display name from getPrettyName. The payload
            // itself follows as content.
            attributes.addAttribute("", "bytes", "bytes", "CDATA", new String(Helper.limitToXmlChars(record.data.getPrettyName())));
            contentHandler.startElement("", Ppt8Transform.atomNames[index], Ppt8Transform.atomNames[index], attributes);
            {
                RandomAccessReader data = record.data.getRangeStream();
                // Rewinds to the start of the range so the whole payload is streamed, even if an
                // earlier read moved the position.
                data.setPosition(0L);
                // The processing instruction data must stay equal to the attribute name added
                // above. Rename both together.
                contentHandler.processingInstruction("ATTRIBUTE", "bytes");
                // Must come after startElement so the payload lands inside this record's element
                // rather than after it.
                Helper.streamToSax(data, contentHandler);
            }
        } catch (SAXException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void writeRecordEnd3(int index) throws IOException {
        endElement(index);
    }

    @Override
    public void writeContainerRecord(int index, Ppt8FlaggedRecord record) throws IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString((record.startPos)));
            attributes.addAttribute("", "recVersion", "recVersion", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.kind))));
            attributes.addAttribute("", "recInstance", "recInstance", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.id))));
            attributes.addAttribute("", "recType", "recType", "CDATA", new String(Helper.limitToXmlChars(PptRecordNames.instance.map(record.flags))));
            attributes.addAttribute("", "recLen", "recLen", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.length))));
            if (record.hasData) {
                attributes.addAttribute("", "notContainer", "notContainer", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.nextLevel))));
            }
            contentHandler.startElement("", Ppt8Transform.atomNames[index], Ppt8Transform.atomNames[index], attributes);
        } catch (SAXException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void writeRecordEnd4(int index) throws IOException {
        endElement(index);
    }

    @Override
    public void writeAtomRecord(int index, ContainerRecord2 record) throws IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString((record.startOffset)));
            attributes.addAttribute("", "recVersion", "recVersion", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.kind))));
            attributes.addAttribute("", "recInstance", "recInstance", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.index))));
            attributes.addAttribute("", "recType", "recType", "CDATA", new String(Helper.limitToXmlChars(PptRecordNames.instance.map(record.recordCount))));
            attributes.addAttribute("", "recLen", "recLen", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.length))));
            if (record.hasChildren) {
                attributes.addAttribute("", "notContainer", "notContainer", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.skipCount))));
            }
            contentHandler.startElement("", Ppt8Transform.atomNames[index], Ppt8Transform.atomNames[index], attributes);
        } catch (SAXException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void writeRecordEnd5(int index) throws IOException {
        endElement(index);
    }

    @Override
    public void writeListRecord(int index, CtScriptType record) throws IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString((record.startPosition)));
            attributes.addAttribute("", "recVersion", "recVersion", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.version))));
            attributes.addAttribute("", "recInstance", "recInstance", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.instance))));
            attributes.addAttribute("", "recType", "recType", "CDATA", new String(Helper.limitToXmlChars(PptRecordNames.instance.map(record.recordType))));
            attributes.addAttribute("", "recLen", "recLen", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.length))));
            if (record.hasChildren) {
                attributes.addAttribute("", "notContainer", "notContainer", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.skipCount))));
            }
            contentHandler.startElement("", Ppt8Transform.atomNames[index], Ppt8Transform.atomNames[index], attributes);
        } catch (SAXException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void writeRecordEnd6(int index) throws IOException {
        endElement(index);
    }

    @Override
    public void writeSlideRecord(int index, StreamRecord record) throws IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString((record.startPosition)));
            attributes.addAttribute("", "recVersion", "recVersion", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.version))));
            attributes.addAttribute("", "recInstance", "recInstance", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.instance))));
            attributes.addAttribute("", "recType", "recType", "CDATA", new String(Helper.limitToXmlChars(PptRecordNames.instance.map(record.recordType))));
            attributes.addAttribute("", "recLen", "recLen", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.length))));
            if (record.hasChildren) {
                attributes.addAttribute("", "notContainer", "notContainer", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.skipCount))));
            }
            contentHandler.startElement("", Ppt8Transform.atomNames[index], Ppt8Transform.atomNames[index], attributes);
        } catch (SAXException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void writeRecordEnd7(int index) throws IOException {
        endElement(index);
    }

    @Override
    public void writeGroupRecord(int index, Ppt8EntryOne record) throws IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString((record.streamStart)));
            attributes.addAttribute("", "recVersion", "recVersion", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.kind))));
            attributes.addAttribute("", "recInstance", "recInstance", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.count))));
            attributes.addAttribute("", "recType", "recType", "CDATA", new String(Helper.limitToXmlChars(PptRecordNames.instance.map(record.code))));
            attributes.addAttribute("", "recLen", "recLen", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.length))));
            if (record.hasData) {
                attributes.addAttribute("", "notContainer", "notContainer", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.step))));
            }
            contentHandler.startElement("", Ppt8Transform.atomNames[index], Ppt8Transform.atomNames[index], attributes);
        } catch (SAXException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void writeRecordEnd8(int index) throws IOException {
        endElement(index);
    }

    /**
     * Same sequence as writeRecordWithBytes, except that recLen comes from dataLength and the
     * payload attribute is named data.
     */
    @Override
    public void writeRecordWithData(int index, RawAtom record) throws IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString((record.startPosition)));
            attributes.addAttribute("", "recVersion", "recVersion", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.version))));
            attributes.addAttribute("", "recInstance", "recInstance", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.instance))));
            attributes.addAttribute("", "recType", "recType", "CDATA", new String(Helper.limitToXmlChars(PptRecordNames.instance.map(record.recordType))));
            attributes.addAttribute("", "recLen", "recLen", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.dataLength))));
            attributes.addAttribute("", "data", "data", "CDATA", new String(Helper.limitToXmlChars(record.dataStream.getPrettyName())));
            contentHandler.startElement("", Ppt8Transform.atomNames[index], Ppt8Transform.atomNames[index], attributes);
            {
                RandomAccessReader data = record.dataStream.getRangeStream();
                // Rewinds so streaming starts at the beginning of the range regardless of earlier
                // reads.
                data.setPosition(0L);
                // Kept equal to the data attribute name added above.
                contentHandler.processingInstruction("ATTRIBUTE", "data");
                Helper.streamToSax(data, contentHandler);
            }
        } catch (SAXException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void writeRecordEnd9(int index) throws IOException {
        endElement(index);
    }

    @Override
    public void writeShapeRecord(int index, ListContainer record) throws IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString((record.startPosition)));
            attributes.addAttribute("", "recVersion", "recVersion", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.version))));
            attributes.addAttribute("", "recInstance", "recInstance", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.instance))));
            attributes.addAttribute("", "recType", "recType", "CDATA", new String(Helper.limitToXmlChars(PptRecordNames.instance.map(record.recordType))));
            attributes.addAttribute("", "recLen", "recLen", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.length))));
            if (record.isContainer) {
                attributes.addAttribute("", "notContainer", "notContainer", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.childStep))));
            }
            contentHandler.startElement("", Ppt8Transform.atomNames[index], Ppt8Transform.atomNames[index], attributes);
        } catch (SAXException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void writeRecordEnd10(int index) throws IOException {
        endElement(index);
    }

    @Override
    public void writeTextRecord(int index, ContainerRecordTwo record) throws IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString((record.recordStart)));
            attributes.addAttribute("", "recVersion", "recVersion", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.version))));
            attributes.addAttribute("", "recInstance", "recInstance", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.instance))));
            attributes.addAttribute("", "recType", "recType", "CDATA", new String(Helper.limitToXmlChars(PptRecordNames.instance.map(record.type))));
            attributes.addAttribute("", "recLen", "recLen", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.length))));
            if (record.container) {
                attributes.addAttribute("", "notContainer", "notContainer", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.step))));
            }
            contentHandler.startElement("", Ppt8Transform.atomNames[index], Ppt8Transform.atomNames[index], attributes);
        } catch (SAXException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void writeRecordEnd11(int index) throws IOException {
        endElement(index);
    }

    @Override
    public void writeColorRecord(int index, FlaggedAtom record) throws IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString((record.startPos)));
            attributes.addAttribute("", "recVersion", "recVersion", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.version))));
            attributes.addAttribute("", "recInstance", "recInstance", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.instance))));
            attributes.addAttribute("", "recType", "recType", "CDATA", new String(Helper.limitToXmlChars(PptRecordNames.instance.map(record.recordType))));
            // recLen here comes from dataLength rather than length.
            attributes.addAttribute("", "recLen", "recLen", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.dataLength))));
            if (record.hasChildren) {
                attributes.addAttribute("", "notContainer", "notContainer", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.depth))));
            }
            contentHandler.startElement("", Ppt8Transform.atomNames[index], Ppt8Transform.atomNames[index], attributes);
        } catch (SAXException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void writeRecordEnd12(int index) throws IOException {
        endElement(index);
    }

    @Override
    public void writeFontRecord(int index, Ppt8FlagRecord3 record) throws IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString((record.startPosition)));
            attributes.addAttribute("", "recVersion", "recVersion", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.type))));
            attributes.addAttribute("", "recInstance", "recInstance", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.count))));
            attributes.addAttribute("", "recType", "recType", "CDATA", new String(Helper.limitToXmlChars(PptRecordNames.instance.map(record.flags))));
            // recLen here comes from size rather than length.
            attributes.addAttribute("", "recLen", "recLen", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.size))));
            if (record.hasChildren) {
                attributes.addAttribute("", "notContainer", "notContainer", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.pushDepth))));
            }
            contentHandler.startElement("", Ppt8Transform.atomNames[index], Ppt8Transform.atomNames[index], attributes);
        } catch (SAXException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void writeRecordEnd16(int index) throws IOException {
        endElement(index);
    }

    @Override
    public void writeColorSchemeRecord(int index, FlaggedRecordStep record) throws IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString((record.startPosition)));
            attributes.addAttribute("", "recVersion", "recVersion", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.type))));
            attributes.addAttribute("", "recInstance", "recInstance", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.count))));
            attributes.addAttribute("", "recType", "recType", "CDATA", new String(Helper.limitToXmlChars(PptRecordNames.instance.map(record.id))));
            attributes.addAttribute("", "recLen", "recLen", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.length))));
            if (record.hasData) {
                attributes.addAttribute("", "notContainer", "notContainer", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.kind))));
            }
            contentHandler.startElement("", Ppt8Transform.atomNames[index], Ppt8Transform.atomNames[index], attributes);
        } catch (SAXException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void writeRecordEnd13(int index) throws IOException {
        endElement(index);
    }

    @Override
    public void writeMasterRecord(int index, Ppt8ConditionalBlock record) throws IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString((record.offset)));
            attributes.addAttribute("", "recVersion", "recVersion", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.type))));
            attributes.addAttribute("", "recInstance", "recInstance", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.index))));
            attributes.addAttribute("", "recType", "recType", "CDATA", new String(Helper.limitToXmlChars(PptRecordNames.instance.map(record.size))));
            attributes.addAttribute("", "recLen", "recLen", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.length))));
            if (record.hasPayload) {
                attributes.addAttribute("", "notContainer", "notContainer", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.step))));
            }
            contentHandler.startElement("", Ppt8Transform.atomNames[index], Ppt8Transform.atomNames[index], attributes);
        } catch (SAXException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void writeRecordEnd14(int index) throws IOException {
        endElement(index);
    }

    @Override
    public void writePictureRecord(int index, DocumentContainer record) throws IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString((record.startPosition)));
            attributes.addAttribute("", "recVersion", "recVersion", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.version))));
            attributes.addAttribute("", "recInstance", "recInstance", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.instance))));
            attributes.addAttribute("", "recType", "recType", "CDATA", new String(Helper.limitToXmlChars(PptRecordNames.instance.map(record.recordType))));
            attributes.addAttribute("", "recLen", "recLen", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.length))));
            if (record.isContainer) {
                attributes.addAttribute("", "notContainer", "notContainer", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.childStep))));
            }
            contentHandler.startElement("", Ppt8Transform.atomNames[index], Ppt8Transform.atomNames[index], attributes);
        } catch (SAXException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void writeRecordEnd15(int index) throws IOException {
        endElement(index);
    }

    @Override
    public void writeStyleRecord(int index, Ppt8BlockI record) throws IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString((record.startPos)));
            attributes.addAttribute("", "recVersion", "recVersion", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.type))));
            attributes.addAttribute("", "recInstance", "recInstance", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.id))));
            attributes.addAttribute("", "recType", "recType", "CDATA", new String(Helper.limitToXmlChars(PptRecordNames.instance.map(record.extra))));
            attributes.addAttribute("", "recLen", "recLen", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.length))));
            if (record.hasBody) {
                attributes.addAttribute("", "notContainer", "notContainer", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.step))));
            }
            contentHandler.startElement("", Ppt8Transform.atomNames[index], Ppt8Transform.atomNames[index], attributes);
        } catch (SAXException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void writeRecordEnd17(int index) throws IOException {
        endElement(index);
    }
}
