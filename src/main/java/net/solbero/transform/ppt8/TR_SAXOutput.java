package net.solbero.transform.ppt8;

import java.io.IOException;
import java.nio.CharBuffer;

import net.solbero.core.Helper;
import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.SAXProducingTransform;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;
import net.solbero.core.EncodedString;
import net.solbero.core.StreamRange;

/**
 * Turns parsed PowerPoint records into SAX events. Each start method opens one element named by
 * Ppt8Transform.atomNames[atomIndex], with the record's fields as attributes, and the matching end
 * method closes it. The element is not written as a block, so the starts and ends must nest in the
 * order the records are walked.
 */
public class TR_SAXOutput extends PassThroughTransform implements SAXProducingTransform {
    protected ContentHandler contentHandler;
    /**
     * One attribute list is reused for every element. Under the SAX contract a ContentHandler may
     * read it only during its startElement call, so each start method clears it before filling it.
     */
    protected AttributesImpl attributes = new AttributesImpl();
    protected char[] chars = new char[1024];
    /**
     * charBuffer wraps chars and shares its storage, so a write through either one shows in the
     * other. Replacing one of them without the other breaks that link.
     */
    protected CharBuffer charBuffer = CharBuffer.wrap(chars);

    public TR_SAXOutput(ParentedTransform parent) {
        super(parent);
    }

    /**
     * Must be called before any start or end method. Until then contentHandler is null and the
     * first event throws a NullPointerException.
     */
    @Override
    public void setSink(ContentHandler sink) {
        this.contentHandler = sink;
    }

    /**
     * The attribute values are fixed text saying whether each stream reference is null. No stream
     * bytes are written here.
     */
    @Override
    public void visitDocumentStreamHandler(int atomIndex, DocumentStreamHandler handler) throws IOException {
        try {
            // Without this clear, the previous element's attributes would stay in the list and be
            // emitted on this element as well.
            this.attributes.clear();
            // Offsets are written as lowercase hex without padding, so 4096 becomes "0x1000". A
            // negative long gives 16 hex digits in two's complement.
            this.attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(handler.startOffset));
            this.attributes.addAttribute("", "documentstream", "documentstream", "CDATA", new String(Helper.limitToXmlChars(handler.powerPointStream == null ? "An invalid stream" : "A stream of bytes")));
            this.attributes.addAttribute("", "currentuserstream", "currentuserstream", "CDATA", new String(Helper.limitToXmlChars(handler.currentUserStream == null ? "An invalid stream" : "A stream of bytes")));
            // atomIndex must be a valid index into atomNames, or this throws
            // ArrayIndexOutOfBoundsException. The namespace is empty, and the local and qualified
            // names are the same.
            this.contentHandler.startElement("", Ppt8Transform.atomNames[atomIndex], Ppt8Transform.atomNames[atomIndex], this.attributes);
        } catch (SAXException e) {
            // A SAXException stops here and is only printed, so callers of these methods see only
            // IOException. Any attributes added after the failing point are not emitted.
            e.printStackTrace();
        }

    }

    @Override
    public void endDocumentStreamHandler(int atomIndex) throws IOException {
        // The element name comes from atomIndex alone, so it must match the index passed to the
        // matching start call.
        this.endElement(atomIndex);
    }

    @Override
    public void visitPositionMarker2(int atomIndex, PositionMarker2 marker) throws IOException {
        try {
            this.attributes.clear();
            this.attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(marker.startPos));
            this.contentHandler.startElement("", Ppt8Transform.atomNames[atomIndex], Ppt8Transform.atomNames[atomIndex], this.attributes);
        } catch (SAXException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void endPositionMarker2(int atomIndex) throws IOException {
        this.endElement(atomIndex);
    }

    @Override
    public void visitPositionMarker(int atomIndex, PositionMarker marker) throws IOException {
        try {
            this.attributes.clear();
            this.attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(marker.startPos));
            this.contentHandler.startElement("", Ppt8Transform.atomNames[atomIndex], Ppt8Transform.atomNames[atomIndex], this.attributes);
        } catch (SAXException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void endPositionMarker(int atomIndex) throws IOException {
        this.endElement(atomIndex);
    }

    /**
     * The XML attribute names are the output's names and differ from the record fields: "size"
     * comes from reserved1, "magic" from linkId, and "majorVersion" from ansiFlag. Renaming an
     * attribute changes the output that consumers read, even if the field stays the same.
     */
    @Override
    public void visitTextHeaderRecord(int atomIndex, TextHeaderRecord record) throws IOException {
        try {
            this.attributes.clear();
            this.attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.startPos));
            this.attributes.addAttribute("", "psrVersion", "psrVersion", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.version))));
            this.attributes.addAttribute("", "recInstance", "recInstance", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.instance))));
            this.attributes.addAttribute("", "recType", "recType", "CDATA", new String(Helper.limitToXmlChars(PptRecordNames.instance.map(record.type))));
            this.attributes.addAttribute("", "recLen", "recLen", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.length))));
            this.attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.reserved1))));
            this.attributes.addAttribute("", "magic", "magic", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.linkId))));
            this.attributes.addAttribute("", "offsetToCurrentEdit", "offsetToCurrentEdit", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.linkOffset))));
            this.attributes.addAttribute("", "lenUserName", "lenUserName", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.textLength))));
            this.attributes.addAttribute("", "docFileVersion", "docFileVersion", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.extraOffset))));
            this.attributes.addAttribute("", "majorVersion", "majorVersion", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.ansiFlag))));
            this.attributes.addAttribute("", "minorVersion", "minorVersion", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.textFlag))));
            // Each attribute value is passed through Helper.limitToXmlChars before it is added, so
            // that text read from the file can be written as an XML attribute. The same filtering
            // is applied to the numeric fields.
            this.attributes.addAttribute("", "userSingleByte", "userSingleByte", "CDATA", new String(Helper.limitToXmlChars(record.ansiText.toString())));
            this.attributes.addAttribute("", "releaseVersion", "releaseVersion", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.trailingOffset))));
            // userUnicode is added only when hasUtf16 is set, so consumers must treat it as
            // optional. Attributes keep the order in which they were added, so it always comes
            // last when present.
            if (record.hasUtf16) {
                this.attributes.addAttribute("", "userUnicode", "userUnicode", "CDATA", new String(Helper.limitToXmlChars(record.utf16Text.toString())));
            }

            this.contentHandler.startElement("", Ppt8Transform.atomNames[atomIndex], Ppt8Transform.atomNames[atomIndex], this.attributes);
        } catch (SAXException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void endTextHeaderRecord(int atomIndex) throws IOException {
        this.endElement(atomIndex);
    }

    @Override
    public void visitExtendedRecordAtom(int atomIndex, ExtendedRecordAtom record) throws IOException {
        try {
            this.attributes.clear();
            this.attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.startOffset));
            this.attributes.addAttribute("", "psrVersion", "psrVersion", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.version))));
            this.attributes.addAttribute("", "recInstance", "recInstance", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.instance))));
            // recType is written as a name from PptRecordNames, not as the raw number.
            this.attributes.addAttribute("", "recType", "recType", "CDATA", new String(Helper.limitToXmlChars(PptRecordNames.instance.map(record.type))));
            this.attributes.addAttribute("", "recLen", "recLen", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.length))));
            // Unlike the decimal fields around it, lastSlideId is written as a hex string.
            this.attributes.addAttribute("", "lastSlideId", "lastSlideId", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(record.fieldA))));
            this.attributes.addAttribute("", "version", "version", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.fieldB))));
            this.attributes.addAttribute("", "offsetLastEdit", "offsetLastEdit", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.fieldC))));
            this.attributes.addAttribute("", "offsetPersistDirectory", "offsetPersistDirectory", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.fieldD))));
            this.attributes.addAttribute("", "documentRef", "documentRef", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.fieldE))));
            this.attributes.addAttribute("", "maxPersistWritten", "maxPersistWritten", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.fieldF))));
            // lastViewType goes through the ViewTypeNames table, so the output shows a name rather
            // than the stored number.
            this.attributes.addAttribute("", "lastViewType", "lastViewType", "CDATA", new String(Helper.limitToXmlChars(ViewTypeNames.INSTANCE.map(record.shortA))));
            this.attributes.addAttribute("", "unknown1", "unknown1", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.byteA))));
            this.attributes.addAttribute("", "flags", "flags", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.byteB))));
            // msoCryptSessionRef appears only when hasCryptSession is set. Without that flag, the
            // element has no such attribute at all, not even an empty one.
            if (record.hasExtra) {
                this.attributes.addAttribute("", "msoCryptSessionRef", "msoCryptSessionRef", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.extraValue))));
            }

            this.contentHandler.startElement("", Ppt8Transform.atomNames[atomIndex], Ppt8Transform.atomNames[atomIndex], this.attributes);
        } catch (SAXException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void endExtendedRecordAtom(int atomIndex) throws IOException {
        this.endElement(atomIndex);
    }

    @Override
    public void visitGenericRecord(int atomIndex, GenericRecord record) throws IOException {
        try {
            this.attributes.clear();
            this.attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.startPosition));
            this.attributes.addAttribute("", "psrVersion", "psrVersion", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.version))));
            this.attributes.addAttribute("", "recInstance", "recInstance", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.instance))));
            this.attributes.addAttribute("", "recType", "recType", "CDATA", new String(Helper.limitToXmlChars(PptRecordNames.instance.map(record.type))));
            this.attributes.addAttribute("", "recLen", "recLen", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.length))));
            this.contentHandler.startElement("", Ppt8Transform.atomNames[atomIndex], Ppt8Transform.atomNames[atomIndex], this.attributes);
        } catch (SAXException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void endGenericRecord(int atomIndex) throws IOException {
        this.endElement(atomIndex);
    }

    @Override
    public void visitOleArrayRecord(int atomIndex, OleArrayRecord record) throws IOException {
        try {
            this.attributes.clear();
            this.attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.startPos));
            // refStart comes from the record's instance field, and offsets is the hex form of the
            // values array.
            this.attributes.addAttribute("", "refStart", "refStart", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.instance))));
            this.attributes.addAttribute("", "refCount", "refCount", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.count))));
            this.attributes.addAttribute("", "offsets", "offsets", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(record.values))));
            this.contentHandler.startElement("", Ppt8Transform.atomNames[atomIndex], Ppt8Transform.atomNames[atomIndex], this.attributes);
        } catch (SAXException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void endOleArrayRecord(int atomIndex) throws IOException {
        this.endElement(atomIndex);
    }

    @Override
    public void visitTextRecord(int atomIndex, TextRecord record) throws IOException {
        try {
            this.attributes.clear();
            this.attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.startPos));
            this.attributes.addAttribute("", "psrVersion", "psrVersion", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flags))));
            this.attributes.addAttribute("", "recInstance", "recInstance", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.code))));
            this.attributes.addAttribute("", "recType", "recType", "CDATA", new String(Helper.limitToXmlChars(PptRecordNames.instance.map(record.count))));
            this.attributes.addAttribute("", "recLen", "recLen", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.size))));
            this.attributes.addAttribute("", "text", "text", "CDATA", new String(Helper.limitToXmlChars(record.text.toString())));
            this.contentHandler.startElement("", Ppt8Transform.atomNames[atomIndex], Ppt8Transform.atomNames[atomIndex], this.attributes);
        } catch (SAXException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void endTextRecord(int atomIndex) throws IOException {
        this.endElement(atomIndex);
    }

    @Override
    public void visitPpt8StreamHandler(int atomIndex, Ppt8StreamHandler handler) throws IOException {
        try {
            this.attributes.clear();
            this.attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(handler.savedPosition));
            this.contentHandler.startElement("", Ppt8Transform.atomNames[atomIndex], Ppt8Transform.atomNames[atomIndex], this.attributes);
        } catch (SAXException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void endPpt8StreamHandler(int atomIndex) throws IOException {
        this.endElement(atomIndex);
    }

    @Override
    public void visitRecordHeader(int atomIndex, RecordHeader record) throws IOException {
        try {
            this.attributes.clear();
            this.attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.streamStart));
            this.attributes.addAttribute("", "psrVersion", "psrVersion", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.recVersion))));
            this.attributes.addAttribute("", "recInstance", "recInstance", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.recInstance))));
            this.attributes.addAttribute("", "recType", "recType", "CDATA", new String(Helper.limitToXmlChars(PptRecordNames.instance.map(record.recType))));
            this.attributes.addAttribute("", "recLen", "recLen", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.recLength))));
            this.contentHandler.startElement("", Ppt8Transform.atomNames[atomIndex], Ppt8Transform.atomNames[atomIndex], this.attributes);
        } catch (SAXException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void endRecordHeader(int atomIndex) throws IOException {
        this.endElement(atomIndex);
    }

    @Override
    public void visitCurrentUserAtom(int atomIndex, CurrentUserAtom record) throws IOException {
        try {
            this.attributes.clear();
            this.attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.startPosition));
            this.attributes.addAttribute("", "psrVersion", "psrVersion", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.recVersion))));
            this.attributes.addAttribute("", "recInstance", "recInstance", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.recInstance))));
            this.attributes.addAttribute("", "recType", "recType", "CDATA", new String(Helper.limitToXmlChars(PptRecordNames.instance.map(record.recType))));
            this.attributes.addAttribute("", "recLen", "recLen", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.length))));
            this.attributes.addAttribute("", "text", "text", "CDATA", new String(Helper.limitToXmlChars(record.text.toString())));
            this.contentHandler.startElement("", Ppt8Transform.atomNames[atomIndex], Ppt8Transform.atomNames[atomIndex], this.attributes);
        } catch (SAXException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void endCurrentUserAtom(int atomIndex) throws IOException {
        this.endElement(atomIndex);
    }

    @Override
    public void visitHeaderBlock(int atomIndex, HeaderBlock record) throws IOException {
        try {
            this.attributes.clear();
            this.attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.startPos));
            this.attributes.addAttribute("", "recVersion", "recVersion", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.nibble))));
            this.attributes.addAttribute("", "recInstance", "recInstance", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.count))));
            this.attributes.addAttribute("", "recType", "recType", "CDATA", new String(Helper.limitToXmlChars(PptRecordNames.instance.map(record.tag))));
            this.attributes.addAttribute("", "recLen", "recLen", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.length))));
            this.contentHandler.startElement("", Ppt8Transform.atomNames[atomIndex], Ppt8Transform.atomNames[atomIndex], this.attributes);
        } catch (SAXException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void endHeaderBlock(int atomIndex) throws IOException {
        this.endElement(atomIndex);
    }

    /**
     * This is the only start method that writes content as well as attributes. The sub-stream
     * bytes are streamed into the open element before the matching end call.
     */
    @Override
    public void visitSubStreamRecord(int atomIndex, SubStreamRecord record) throws IOException {
        try {
            this.attributes.clear();
            this.attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.startOffset));
            this.attributes.addAttribute("", "psrVersion", "psrVersion", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.version))));
            this.attributes.addAttribute("", "recInstance", "recInstance", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.instance))));
            this.attributes.addAttribute("", "recType", "recType", "CDATA", new String(Helper.limitToXmlChars(PptRecordNames.instance.map(record.type))));
            this.attributes.addAttribute("", "recLen", "recLen", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.length))));
            // Here "data" holds only the sub-stream's display name. The raw bytes follow below as
            // content.
            this.attributes.addAttribute("", "data", "data", "CDATA", new String(Helper.limitToXmlChars(record.subStream.getPrettyName())));
            this.contentHandler.startElement("", Ppt8Transform.atomNames[atomIndex], Ppt8Transform.atomNames[atomIndex], this.attributes);
            // The raw bytes of the sub-stream follow as the content of the "data" attribute.
            RandomAccessReader rangeStream = record.subStream.getRangeStream();
            // Rewinding to 0 emits the whole sub-stream, however far earlier reads moved the
            // reader.
            rangeStream.setPosition(0L);
            // This must come after startElement and before the bytes. It marks the following
            // content as the value of the "data" attribute.
            this.contentHandler.processingInstruction("ATTRIBUTE", "data");
            // An IOException from reading the range stream propagates out of this method after the
            // element has been opened.
            Helper.streamToSax(rangeStream, this.contentHandler);
        } catch (SAXException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void endSubStreamRecord(int atomIndex) throws IOException {
        this.endElement(atomIndex);
    }

    @Override
    public void visitShortRecordAtom(int atomIndex, ShortRecordAtom record) throws IOException {
        try {
            this.attributes.clear();
            this.attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.startPosition));
            this.attributes.addAttribute("", "psrVersion", "psrVersion", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.recordVersion))));
            this.attributes.addAttribute("", "recInstance", "recInstance", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.instance))));
            this.attributes.addAttribute("", "recType", "recType", "CDATA", new String(Helper.limitToXmlChars(PptRecordNames.instance.map(record.recordType))));
            this.attributes.addAttribute("", "recLen", "recLen", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.dataLength))));
            this.attributes.addAttribute("", "placementId", "placementId", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.offset))));
            // placeholderId comes from flags and size comes from extraFlags, each mapped through
            // its own names table rather than written as a number.
            this.attributes.addAttribute("", "placeholderId", "placeholderId", "CDATA", new String(Helper.limitToXmlChars(PlaceholderTypeNames.INSTANCE.map(record.flags))));
            this.attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(SlideSizeNames.INSTANCE.map(record.extraFlags))));
            this.contentHandler.startElement("", Ppt8Transform.atomNames[atomIndex], Ppt8Transform.atomNames[atomIndex], this.attributes);
        } catch (SAXException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void endShortRecordAtom(int atomIndex) throws IOException {
        this.endElement(atomIndex);
    }

    @Override
    public void visitPairAtom(int atomIndex, PairAtom record) throws IOException {
        try {
            this.attributes.clear();
            this.attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.startPos));
            this.attributes.addAttribute("", "psrVersion", "psrVersion", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.version))));
            this.attributes.addAttribute("", "recInstance", "recInstance", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.instance))));
            this.attributes.addAttribute("", "recType", "recType", "CDATA", new String(Helper.limitToXmlChars(PptRecordNames.instance.map(record.recordType))));
            this.attributes.addAttribute("", "recLen", "recLen", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.dataLength))));
            // The level attribute is taken from the record's trailer field.
            this.attributes.addAttribute("", "level", "level", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.trailer))));
            this.contentHandler.startElement("", Ppt8Transform.atomNames[atomIndex], Ppt8Transform.atomNames[atomIndex], this.attributes);
        } catch (SAXException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void endPairAtom(int atomIndex) throws IOException {
        this.endElement(atomIndex);
    }

    /**
     * Every field is written in decimal, with no optional attributes, so each element of this kind
     * carries the same set of attribute names.
     */
    @Override
    public void visitFixedDataAtom(int atomIndex, FixedDataAtom record) throws IOException {
        try {
            this.attributes.clear();
            this.attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.startPosition));
            this.attributes.addAttribute("", "psrVersion", "psrVersion", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.version))));
            this.attributes.addAttribute("", "recInstance", "recInstance", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.instance))));
            this.attributes.addAttribute("", "recType", "recType", "CDATA", new String(Helper.limitToXmlChars(PptRecordNames.instance.map(record.recordType))));
            this.attributes.addAttribute("", "recLen", "recLen", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.dataLength))));
            this.attributes.addAttribute("", "dimColor", "dimColor", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.firstValue))));
            this.attributes.addAttribute("", "flags", "flags", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.firstShortValue))));
            this.attributes.addAttribute("", "soundRef", "soundRef", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.secondValue))));
            this.attributes.addAttribute("", "delayTime", "delayTime", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.thirdValue))));
            // The attribute is spelled "orderID", while the field is orderId. The output keeps the
            // attribute's capitalisation.
            this.attributes.addAttribute("", "orderID", "orderID", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.secondShortValue))));
            this.attributes.addAttribute("", "slideCount", "slideCount", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.fourthValue))));
            this.attributes.addAttribute("", "buildType", "buildType", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.firstByteValue))));
            this.attributes.addAttribute("", "flyMethod", "flyMethod", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.secondByteValue))));
            this.attributes.addAttribute("", "flyDirection", "flyDirection", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.thirdByteValue))));
            this.attributes.addAttribute("", "afterEffect", "afterEffect", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.fourthByteValue))));
            this.attributes.addAttribute("", "subEffect", "subEffect", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.fifthByteValue))));
            this.attributes.addAttribute("", "oleVerb", "oleVerb", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.sixthByteValue))));
            this.contentHandler.startElement("", Ppt8Transform.atomNames[atomIndex], Ppt8Transform.atomNames[atomIndex], this.attributes);
        } catch (SAXException e) {
            e.printStackTrace();
        }

    }



	@Override
	public void endFixedDataAtom(int i) throws IOException {
				// Counterpart of writeGenericRecord. It adds no attributes and only hands the same
				// index to endElement.
				endElement(i);
	}
	@Override
	public void visitPpt8ArrayEntry(int i, Ppt8ArrayEntry ox) throws IOException {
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
	public void endPpt8ArrayEntry(int i) throws IOException {
		endElement(i);
	}
	@Override
	public void visitPpt8RangeRecord(int i, Ppt8RangeRecord ox) throws IOException {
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
	public void endPpt8RangeRecord(int i) throws IOException {
		endElement(i);
	}
	@Override
	public void visitIntArrayRecord2(int i, IntArrayRecord2 ox) throws IOException {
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
	public void endIntArrayRecord2(int i) throws IOException {
		endElement(i);
	}
	@Override
	public void visitUnsignedTailRecord(int i, UnsignedTailRecord ox) throws IOException {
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
	public void endUnsignedTailRecord(int i) throws IOException {
		endElement(i);
	}
	@Override
	public void visitOffsetRecordAtom(int i, OffsetRecordAtom ox) throws IOException {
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
	public void endOffsetRecordAtom(int i) throws IOException {
		endElement(i);
	}
	@Override
	public void visitExtendedAtomRecord(int i, ExtendedAtomRecord ox) throws IOException {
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
	public void endExtendedAtomRecord(int i) throws IOException {
		endElement(i);
	}
	@Override
	public void visitColorSchemeRecord(int i, ColorSchemeRecord ox) throws IOException {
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
	public void endColorSchemeRecord(int i) throws IOException {
		endElement(i);
	}
	@Override
	public void visitPptPropertyAtom(int i, PptPropertyAtom ox) throws IOException {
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
	public void endPptPropertyAtom(int i) throws IOException {
		endElement(i);
	}
	@Override
	public void visitValueArrayBlock(int i, ValueArrayBlock ox) throws IOException {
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
	public void endValueArrayBlock(int i) throws IOException {
		endElement(i);
	}
	@Override
	public void visitLongDataAtom(int i, LongDataAtom ox) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"+Long.toHexString(ox.startPos));		// 0
			attributes.addAttribute("", "psrVersion", "psrVersion", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(ox.version))));		// 1
			attributes.addAttribute("", "recInstance", "recInstance", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(ox.instance))));		// 2
			attributes.addAttribute("", "recType", "recType", "CDATA", new String(Helper.limitToXmlChars(PptRecordNames.instance.map(ox.recordType))));		// 3
			attributes.addAttribute("", "recLen", "recLen", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(ox.dataLength))));		// 4
			attributes.addAttribute("", "length", "length", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(ox.dataLength))));
			attributes.addAttribute("", "version", "version", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(ox.min))));
			attributes.addAttribute("", "recipCount", "recipCount", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(ox.max))));
			attributes.addAttribute("", "currentRecipient", "currentRecipient", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(ox.step))));
			attributes.addAttribute("", "routingOptions", "routingOptions", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(ox.limit))));
			attributes.addAttribute("", "noStrings", "noStrings", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(ox.offset))));
			contentHandler.startElement("", Ppt8Transform.atomNames[i], Ppt8Transform.atomNames[i], attributes);
		} catch (SAXException ax) {
			ax.printStackTrace();
		}
	}
	@Override
	public void endLongDataAtom(int i) throws IOException {
		endElement(i);
	}
	@Override
	public void visitPpt8StringAtom(int i, Ppt8StringAtom ox) throws IOException {
		try {
			attributes.clear();
			// Text id records have no psrVersion, recInstance, recType or recLen. From index 1
			// onward the positions differ from the other kinds: id is 1, length 2, text 3,
			// undefined 4.
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"+Long.toHexString(ox.startPosition));		// 0
			attributes.addAttribute("", "id", "id", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(ox.recordType))));
			attributes.addAttribute("", "length", "length", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(ox.charCount))));
			// ox.text must not be null. toString() on null throws NullPointerException, which
			// escapes this method.
			attributes.addAttribute("", "text", "text", "CDATA", new String(Helper.limitToXmlChars(ox.text.toString())));
			attributes.addAttribute("", "undefined", "undefined", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(ox.flags))));
			contentHandler.startElement("", Ppt8Transform.atomNames[i], Ppt8Transform.atomNames[i], attributes);
		} catch (SAXException ax) {
			ax.printStackTrace();
		}
	}
	@Override
	public void endPpt8StringAtom(int i) throws IOException {
		endElement(i);
	}
	@Override
	public void visitPpt8IntArray(int i, Ppt8IntArray ox) throws IOException {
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
	public void endPpt8IntArray(int i) throws IOException {
		endElement(i);
	}
	@Override
	public void visitArrayRecord(int i, ArrayRecord ox) throws IOException {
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
	public void endArrayRecord(int i) throws IOException {
		endElement(i);
	}
	@Override
	public void visitBasicRecord(int i, BasicRecord ox) throws IOException {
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
	public void endBasicRecord(int i) throws IOException {
		endElement(i);
	}
	@Override
	public void visitPpt8SkipRecord(int i, Ppt8SkipRecord ox) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"+Long.toHexString(ox.offset));		// 0
			attributes.addAttribute("", "psrVersion", "psrVersion", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(ox.type))));		// 1
			attributes.addAttribute("", "recInstance", "recInstance", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(ox.index))));		// 2
			attributes.addAttribute("", "recType", "recType", "CDATA", new String(Helper.limitToXmlChars(PptRecordNames.instance.map(ox.size))));		// 3
			attributes.addAttribute("", "recLen", "recLen", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(ox.length))));		// 4
			attributes.addAttribute("", "start", "start", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(ox.skip))));
			attributes.addAttribute("", "end", "end", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(ox.record))));
			contentHandler.startElement("", Ppt8Transform.atomNames[i], Ppt8Transform.atomNames[i], attributes);
		} catch (SAXException ax) {
			ax.printStackTrace();
		}
	}
	/**
	 * No method in this class opens this element. This call only passes i to endElement.
	 */
	@Override
	public void endPpt8SkipRecord(int i) throws IOException {
		endElement(i);
	}
    
    /**
     * Opens an element named by atomNames[tag] with the header attributes every record shares:
     * _offset, psrVersion, recInstance, recType and recLen. The slide identifier follows them. tag
     * must index atomNames; an out-of-range value throws ArrayIndexOutOfBoundsException, which is
     * not caught. The matching end call is endSlideIdRecord with the same tag.
     */
    @Override
    public void visitPpt8LongTailChunk(int tag, Ppt8LongTailChunk slideIdAltRec)
                                   throws IOException {
        try {
            // Without this the element would also carry every attribute left from the previous
            // record.
            attributes.clear();
            // The offset is "0x" plus lower-case hex with no padding, so startPosition 4096 gives
            // "0x1000". A negative value prints as its 64-bit two's complement, so -1 gives
            // "0xffffffffffffffff". It skips limitToXmlChars because "0x" and hex digits are
            // already legal XML.
            attributes.addAttribute("", "_offset", "_offset", "CDATA", 
                "0x" + Long.toHexString(slideIdAltRec.startPos));
            attributes.addAttribute("", "psrVersion", "psrVersion", "CDATA", 
                new String(Helper.limitToXmlChars(String.valueOf(slideIdAltRec.count))));
            attributes.addAttribute("", "recInstance", "recInstance", "CDATA", 
                new String(Helper.limitToXmlChars(String.valueOf(slideIdAltRec.flags))));
            // recType holds the name PptRecordNames maps the numeric type to, not the number
            // itself.
            attributes.addAttribute("", "recType", "recType", "CDATA", 
                new String(Helper.limitToXmlChars(PptRecordNames.instance.map(slideIdAltRec.type))));
            attributes.addAttribute("", "recLen", "recLen", "CDATA", 
                new String(Helper.limitToXmlChars(String.valueOf(slideIdAltRec.length))));
            // slideId is formatted by Helper.getHexString, unlike the header numbers, which go
            // through String.valueOf.
            attributes.addAttribute("", "slideId", "slideId", "CDATA", 
            new String(Helper.limitToXmlChars(Helper.getHexString(slideIdAltRec.extra))));
            // The local and qualified names are both the atomNames entry and the namespace URI is
            // empty, the same convention the attributes use.
            contentHandler.startElement("", Ppt8Transform.atomNames[tag],
                                                         Ppt8Transform.atomNames[tag], attributes);
        }
        catch (SAXException sax) {
        	// A handler failure is printed and swallowed, so the caller carries on. Only
        	// IOException can leave this method; every write method below does the same.
        	sax.printStackTrace();
        }
    }
    
    /**
     * Counterpart of writeSlideIdRecord; pass the same tag that opened the element.
     */
    @Override
    public void endPpt8LongTailChunk(int tag) throws IOException {
        endElement(tag);
    }
    
    /**
     * Emits the shared header followed by four per-object flags, in the order added below.
     * Attribute order in the output follows the order of addAttribute calls.
     */
    @Override
    public void visitPptColorAtom(int tag, PptColorAtom pptColorAtom) throws IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", 
                "0x" + Long.toHexString(pptColorAtom.startPosition ));
            attributes.addAttribute("", "psrVersion", "psrVersion", "CDATA", 
                new String(Helper.limitToXmlChars(String.valueOf(pptColorAtom.version))));
            attributes.addAttribute("", "recInstance", "recInstance", "CDATA", 
                new String(Helper.limitToXmlChars(String.valueOf(pptColorAtom.instance))));
            attributes.addAttribute("", "recType", "recType", "CDATA", 
                new String(Helper.limitToXmlChars(PptRecordNames.instance.map(pptColorAtom.recordType))));
            attributes.addAttribute("", "recLen", "recLen", "CDATA", 
                new String(Helper.limitToXmlChars(String.valueOf(pptColorAtom.length))));
            attributes.addAttribute("", "followColorScheme", "followColorScheme", "CDATA", 
                new String(Helper.limitToXmlChars(String.valueOf(pptColorAtom.extra))));
            // The attribute names cantLockServerB and noSizeToServerB carry a suffix the fields
            // lack. Readers of the output match on the attribute string, so keep it as written.
            attributes.addAttribute("", "cantLockServerB", "cantLockServerB", "CDATA", 
            new String(Helper.limitToXmlChars(String.valueOf(pptColorAtom.firstFlag))));
            attributes.addAttribute("", "noSizeToServerB", "noSizeToServerB", "CDATA", 
            new String(Helper.limitToXmlChars(String.valueOf(pptColorAtom.secondFlag))));
            attributes.addAttribute("", "isTable", "isTable", "CDATA", 
            new String(Helper.limitToXmlChars(String.valueOf(pptColorAtom.thirdFlag))));
            contentHandler.startElement("",Ppt8Transform.atomNames[tag],Ppt8Transform.atomNames[tag], attributes);
        }
        catch (SAXException sax) {
        	sax.printStackTrace();
        }
    }
    
    @Override
    public void endPptColorAtom(int tag) throws IOException {
        endElement(tag);
    }
    
    /**
     * Emits the shared header plus the object id under the attribute name objId.
     * writeOleObjectRecord uses the same name for its object id.
     */
    @Override
    public void visitPpt8LongAtom(int tag, Ppt8LongAtom atom) throws IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", 
                "0x" + Long.toHexString(atom.startPosition));
            attributes.addAttribute("", "psrVersion", "psrVersion", "CDATA", 
                new String(Helper.limitToXmlChars(String.valueOf(atom.version))));
            attributes.addAttribute("", "recInstance", "recInstance", "CDATA", 
                new String(Helper.limitToXmlChars(String.valueOf(atom.instance))));
            attributes.addAttribute("", "recType", "recType", "CDATA", 
                new String(Helper.limitToXmlChars(PptRecordNames.instance.map(atom.recordType))));
            attributes.addAttribute("", "recLen", "recLen", "CDATA", 
                new String(Helper.limitToXmlChars(String.valueOf(atom.recordLength))));
            attributes.addAttribute("", "objId", "objId", "CDATA", 
                new String(Helper.limitToXmlChars(String.valueOf(atom.longValue))));
            contentHandler.startElement("",Ppt8Transform.atomNames[tag], Ppt8Transform.atomNames[tag], attributes);
        }
        catch (SAXException sax) {
            sax.printStackTrace();
        }
    }

    @Override
    public void endPpt8LongAtom(int tag) throws IOException {
        endElement(tag);
    }

    /**
     * Emits the shared header plus exObjId, flags and unavailable, each through String.valueOf.
     */
    @Override
    public void visitRecordHeaderAtom(int tag, RecordHeaderAtom atom) throws IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", 
                "0x" + Long.toHexString(atom.startOffset));
            attributes.addAttribute("", "psrVersion", "psrVersion", "CDATA", 
                new String(Helper.limitToXmlChars(String.valueOf(atom.version))));
            attributes.addAttribute("", "recInstance", "recInstance", "CDATA", 
                new String(Helper.limitToXmlChars(String.valueOf(atom.instance))));
            attributes.addAttribute("", "recType", "recType", "CDATA", 
                new String(Helper.limitToXmlChars(PptRecordNames.instance.map(atom.type))));
            attributes.addAttribute("", "recLen", "recLen", "CDATA", 
                new String(Helper.limitToXmlChars(String.valueOf(atom.length))));
            attributes.addAttribute("", "exObjId", "exObjId", "CDATA", 
                new String(Helper.limitToXmlChars(String.valueOf(atom.identifier))));
            attributes.addAttribute("", "flags", "flags", "CDATA", 
                new String(Helper.limitToXmlChars(String.valueOf(atom.flags))));
            attributes.addAttribute("", "unavailable", "unavailable", "CDATA", 
                new String(Helper.limitToXmlChars(String.valueOf(atom.level))));
        contentHandler.startElement("",Ppt8Transform.atomNames[tag],Ppt8Transform.atomNames[tag], attributes);
        }
        catch (SAXException sax) {
            sax.printStackTrace();
        }
    }

    @Override
    public void endRecordHeaderAtom(int tag) throws IOException {
        endElement(tag);
    }

    /**
     * Emits the shared header plus the external object id and three playback settings, followed by
     * the unused field.
     */
    @Override
    public void visitMediaRecord(int tag, MediaRecord mediaRecord) throws IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", 
                "0x" + Long.toHexString(mediaRecord.startPosition));
            attributes.addAttribute("", "psrVersion", "psrVersion", "CDATA", 
                new String(Helper.limitToXmlChars(String.valueOf(mediaRecord.version))));
            attributes.addAttribute("", "recInstance", "recInstance", "CDATA", 
                new String(Helper.limitToXmlChars(String.valueOf(mediaRecord.instance))));
            attributes.addAttribute("", "recType", "recType", "CDATA", 
                new String(Helper.limitToXmlChars(PptRecordNames.instance.map(mediaRecord.type))));
            attributes.addAttribute("", "recLen", "recLen", "CDATA", 
                new String(Helper.limitToXmlChars(String.valueOf(mediaRecord.length))));
            attributes.addAttribute("", "exObjId", "exObjId", "CDATA", 
                new String(Helper.limitToXmlChars(String.valueOf(mediaRecord.extraValue))));
            attributes.addAttribute("", "loopContinuously", "loopContinuously", "CDATA", 
                new String(Helper.limitToXmlChars(String.valueOf(mediaRecord.savedFlag))));
            attributes.addAttribute("", "rewindAfterPlay", "rewindAfterPlay", "CDATA", 
                new String(Helper.limitToXmlChars(String.valueOf(mediaRecord.dirtyFlag))));
            // The attribute is spelled mediaIsNaration while the field is mediaIsNarration.
            // Readers of the output match on the attribute string, so changing it changes the
            // format.
            attributes.addAttribute("", "mediaIsNaration", "mediaIsNaration", "CDATA", 
                new String(Helper.limitToXmlChars(String.valueOf(mediaRecord.hasPrefix))));
            attributes.addAttribute("", "unused", "unused", "CDATA", 
                new String(Helper.limitToXmlChars(String.valueOf(mediaRecord.count))));
        contentHandler.startElement("",Ppt8Transform.atomNames[tag],Ppt8Transform.atomNames[tag], attributes);
        }
        catch (SAXException sax) {
            sax.printStackTrace();
        }
    }

    @Override
    public void endMediaRecord(int tag) throws IOException {
        endElement(tag);
    }

    /**
     * Emits the shared header, the uncompressed length and a summary of the payload. The payload
     * bytes themselves are never written.
     */
    @Override
    public void visitDeflateEncodedRecord(int tag, DeflateEncodedRecord record) throws IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", 
                "0x" + Long.toHexString(record.recordStart));
            attributes.addAttribute("", "psrVersion", "psrVersion", "CDATA", 
                new String(Helper.limitToXmlChars(String.valueOf(record.version))));
            attributes.addAttribute("", "recInstance", "recInstance", "CDATA", 
                new String(Helper.limitToXmlChars(String.valueOf(record.instance))));
            attributes.addAttribute("", "recType", "recType", "CDATA", 
                new String(Helper.limitToXmlChars(PptRecordNames.instance.map(record.recType))));
            attributes.addAttribute("", "recLen", "recLen", "CDATA", 
                new String(Helper.limitToXmlChars(String.valueOf(record.length))));
            // The attribute is spelled uncomressedLength. Readers of the output match on that
            // exact string.
            attributes.addAttribute("", "uncomressedLength", "uncomressedLength", "CDATA", 
                new String(Helper.limitToXmlChars(String.valueOf(record.trailerValue))));
            // Only whether data is null is reported: null gives "An invalid stream", anything else
            // gives "A stream of bytes". A large payload therefore never enlarges the element.
            attributes.addAttribute("", "data", "data", "CDATA", 
                new String(Helper.limitToXmlChars( 
                (record.decodedSource == null) ? "An invalid stream" : "A stream of bytes")));
            contentHandler.startElement("", Ppt8Transform.atomNames[tag], 
                                            Ppt8Transform.atomNames[tag], attributes);
        }
        catch (SAXException sax) {
            sax.printStackTrace();
        }
    }

    @Override
    public void endDeflateEncodedRecord(int tag) throws IOException {
        endElement(tag);
    }

    /**
     * Emits the shared header plus the object id seed.
     */
    @Override
    public void visitLongAtomRecord(int tag, LongAtomRecord record2) throws IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", 
                "0x" + Long.toHexString(record2.startPosition));
            attributes.addAttribute("", "psrVersion", "psrVersion", "CDATA", 
                new String(Helper.limitToXmlChars(String.valueOf(record2.version))));
            attributes.addAttribute("", "recInstance", "recInstance", "CDATA", 
            new String(Helper.limitToXmlChars(String.valueOf(record2.instance))));
            attributes.addAttribute("", "recType", "recType", "CDATA", 
                new String(Helper.limitToXmlChars(PptRecordNames.instance.map(record2.type))));
            attributes.addAttribute("", "recLen", "recLen", "CDATA", 
                new String(Helper.limitToXmlChars(String.valueOf(record2.length))));
            attributes.addAttribute("", "objectIdSeed", "objectIdSeed", "CDATA", 
                new String(Helper.limitToXmlChars(String.valueOf(record2.size))));
            contentHandler.startElement("", Ppt8Transform.atomNames[tag],
                                            Ppt8Transform.atomNames[tag], attributes);
        }
        catch (SAXException sax) {
            sax.printStackTrace();
        }
    }

    @Override
    public void endLongAtomRecord(int tag) throws IOException {
        endElement(tag);
    }

    /**
     * Emits the shared header plus the reference value through String.valueOf.
     */
    @Override
    public void visitPpt8LongEntry(int tag, Ppt8LongEntry referenceRecord) throws IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", 
                "0x" + Long.toHexString(referenceRecord.streamStart));
            attributes.addAttribute("", "psrVersion", "psrVersion", "CDATA", 
                new String(Helper.limitToXmlChars(String.valueOf(referenceRecord.count))));
            attributes.addAttribute("", "recInstance", "recInstance", "CDATA", 
                new String(Helper.limitToXmlChars(String.valueOf(referenceRecord.code))));
            attributes.addAttribute("", "recType", "recType", "CDATA", 
                new String(Helper.limitToXmlChars(PptRecordNames.instance.map(referenceRecord.kind))));
            attributes.addAttribute("", "recLen", "recLen", "CDATA", 
                new String(Helper.limitToXmlChars(String.valueOf(referenceRecord.length))));
            attributes.addAttribute("", "reference", "reference", "CDATA", 
            new String(Helper.limitToXmlChars(String.valueOf(referenceRecord.value))));
            contentHandler.startElement("", Ppt8Transform.atomNames[tag], 
                                            Ppt8Transform.atomNames[tag], attributes);
        }
        catch (SAXException sax) {
        	sax.printStackTrace();
        }
    }

    @Override
    public void endPpt8LongEntry(int tag) throws IOException {
        endElement(tag);
    }

    /**
     * Emits the shared header and the OLE object fields. subType is written as the name
     * OleTypeNames gives it, while type and drawAspect are written as numbers.
     */
    @Override
    public void visitPpt8ExtendedRecord(int tag, Ppt8ExtendedRecord oleObjectAtom) throws IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", 
                "0x" + Long.toHexString(oleObjectAtom.startPosition));
            attributes.addAttribute("", "psrVersion", "psrVersion", "CDATA", 
                new String(Helper.limitToXmlChars(String.valueOf(oleObjectAtom.type))));
            attributes.addAttribute("", "recInstance", "recInstance", "CDATA", 
                new String(Helper.limitToXmlChars(String.valueOf(oleObjectAtom.count))));
            attributes.addAttribute("", "recType", "recType", "CDATA", 
                new String(Helper.limitToXmlChars(PptRecordNames.instance.map(oleObjectAtom.flags))));
            attributes.addAttribute("", "recLen", "recLen", "CDATA", 
                new String(Helper.limitToXmlChars(String.valueOf(oleObjectAtom.size))));
            attributes.addAttribute("", "drawAspect", "drawAspect", "CDATA", 
                new String(Helper.limitToXmlChars(String.valueOf(oleObjectAtom.value))));
            attributes.addAttribute("", "type", "type", "CDATA", 
                new String(Helper.limitToXmlChars(String.valueOf(oleObjectAtom.left))));
            attributes.addAttribute("", "objId", "objId", "CDATA", 
                new String(Helper.limitToXmlChars(String.valueOf(oleObjectAtom.top))));
            // OleTypeNames is reached through INSTANCE, whereas record types use
            // PptRecordNames.instance.
            attributes.addAttribute("", "subType", "subType", "CDATA", 
                new String(Helper.limitToXmlChars(OleTypeNames.INSTANCE.map(oleObjectAtom.right))));
            attributes.addAttribute("", "objStgDataRef", "objStgDataRef", "CDATA", 
                new String(Helper.limitToXmlChars(String.valueOf(oleObjectAtom.bottom))));
            attributes.addAttribute("", "isBlank", "isBlank", "CDATA", 
                new String(Helper.limitToXmlChars(String.valueOf(oleObjectAtom.mode))));
            contentHandler.startElement("", Ppt8Transform.atomNames[tag], 
                                            Ppt8Transform.atomNames[tag], attributes);
        }
        catch (SAXException sax) {
        	sax.printStackTrace();
        }
    }

    @Override
    public void endPpt8ExtendedRecord(int tag) throws IOException {
        endElement(tag);
    }

    /**
     * Emits the shared header plus the sound id and sound length.
     */
    @Override
    public void visitRecordAtomOne(int tag, RecordAtomOne soundRecord) throws IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", 
                "0x" + Long.toHexString(soundRecord.recordStart));
            attributes.addAttribute("", "psrVersion", "psrVersion", "CDATA", 
                new String(Helper.limitToXmlChars(String.valueOf(soundRecord.version))));
            attributes.addAttribute("", "recInstance", "recInstance", "CDATA", 
                new String(Helper.limitToXmlChars(String.valueOf(soundRecord.instance))));
            attributes.addAttribute("", "recType", "recType", "CDATA", 
                new String(Helper.limitToXmlChars(PptRecordNames.instance.map(soundRecord.recType))));
            attributes.addAttribute("", "recLen", "recLen", "CDATA", 
                new String(Helper.limitToXmlChars(String.valueOf(soundRecord.length))));
            attributes.addAttribute("", "soundId", "soundId", "CDATA", 
                new String(Helper.limitToXmlChars(String.valueOf(soundRecord.firstCount))));
            attributes.addAttribute("", "soundLength", "soundLength", "CDATA", 
                new String(Helper.limitToXmlChars(String.valueOf(soundRecord.secondCount))));
            contentHandler.startElement("", Ppt8Transform.atomNames[tag], 
                    Ppt8Transform.atomNames[tag], attributes);
        }
        catch (SAXException sax) {
        	sax.printStackTrace();
        }
    }

    @Override
    public void endRecordAtomOne(int tag) throws IOException {
        endElement(tag);
    }

    /**
     * Emits the shared header, the font name and the character set, clip precision, quality and
     * pitch-and-family values.
     */
    @Override
    public void visitUnicodeStringAtom(int tag, UnicodeStringAtom fontRecord) throws IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", 
                "0x" + Long.toHexString(fontRecord.startPos));
            attributes.addAttribute("", "psrVersion", "psrVersion", "CDATA", 
                new String(Helper.limitToXmlChars(String.valueOf(fontRecord.version))));
            attributes.addAttribute("", "recInstance", "recInstance", "CDATA", 
                new String(Helper.limitToXmlChars(String.valueOf(fontRecord.instance))));
            attributes.addAttribute("", "recType", "recType", "CDATA", 
                new String(Helper.limitToXmlChars(PptRecordNames.instance.map(fontRecord.recType))));
            attributes.addAttribute("", "recLen", "recLen", "CDATA", 
                new String(Helper.limitToXmlChars(String.valueOf(fontRecord.length))));
            // fontName must be non-null. Calling toString on null throws NullPointerException,
            // which the SAXException handler does not catch.
            attributes.addAttribute("", "name", "name", "CDATA", 
                new String(Helper.limitToXmlChars(fontRecord.text.toString())));
            attributes.addAttribute("", "lfCharSet", "lfCharSet", "CDATA", 
                new String(Helper.limitToXmlChars(String.valueOf(fontRecord.flagA))));
            attributes.addAttribute("", "lfClipPrecision", "lfClipPrecision", "CDATA", 
                new String(Helper.limitToXmlChars(String.valueOf(fontRecord.flagB))));
            attributes.addAttribute("", "lfQuality", "lfQuality", "CDATA", 
                new String(Helper.limitToXmlChars(String.valueOf(fontRecord.flagC))));
            // pitchAndFamily is formatted by Helper.getHexString, while the other font values go
            // through String.valueOf.
            attributes.addAttribute("", "lfPitchAndFamily", "lfPitchAndFamily", "CDATA", 
                new String(Helper.limitToXmlChars(Helper.getHexString(fontRecord.flagD))));
            contentHandler.startElement("", Ppt8Transform.atomNames[tag], 
                    Ppt8Transform.atomNames[tag], attributes);
        }
        catch (SAXException sax) {
        	sax.printStackTrace();
        }
    }

    @Override
    public void endUnicodeStringAtom(int tag) throws IOException {
        endElement(tag);
    }

    /**
     * Emits the shared header plus a single position attribute.
     */
    @Override
    public void visitPlainAtom(int tag, PlainAtom anchorPositionRecord) throws IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", 
                "0x" + Long.toHexString(anchorPositionRecord.startPos));
            attributes.addAttribute("", "psrVersion", "psrVersion", "CDATA", 
                new String(Helper.limitToXmlChars(String.valueOf(anchorPositionRecord.version))));
            attributes.addAttribute("", "recInstance", "recInstance", "CDATA", 
                new String(Helper.limitToXmlChars(String.valueOf(anchorPositionRecord.instance))));
            attributes.addAttribute("", "recType", "recType", "CDATA", 
                new String(Helper.limitToXmlChars(PptRecordNames.instance.map(anchorPositionRecord.recordType))));
            attributes.addAttribute("", "recLen", "recLen", "CDATA", 
                new String(Helper.limitToXmlChars(String.valueOf(anchorPositionRecord.dataLength))));
            attributes.addAttribute("", "position", "position", "CDATA", 
            new String(Helper.limitToXmlChars(String.valueOf(anchorPositionRecord.startPos))));
            contentHandler.startElement("", Ppt8Transform.atomNames[tag], 
                                            Ppt8Transform.atomNames[tag], attributes);
        }
        catch (SAXException sax) {
        	sax.printStackTrace();
        }
    }

    @Override
    public void endPlainAtom(int tag) throws IOException {
        endElement(tag);
    }

    /**
     * Uses the same position attribute name as writeAnchorPositionRecord. Only the element name
     * taken from atomNames[tag] separates the two in the output.
     */
    @Override
    public void visitPpt8ExtendedRecord2(int tag, Ppt8ExtendedRecord2 extendedRecord2) throws IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", 
                "0x" + Long.toHexString(extendedRecord2.startPosition));
            attributes.addAttribute("", "psrVersion", "psrVersion", "CDATA", 
                new String(Helper.limitToXmlChars(String.valueOf(extendedRecord2.recordType))));
            attributes.addAttribute("", "recInstance", "recInstance", "CDATA", 
                new String(Helper.limitToXmlChars(String.valueOf(extendedRecord2.instanceId))));
            attributes.addAttribute("", "recType", "recType", "CDATA", 
                new String(Helper.limitToXmlChars(PptRecordNames.instance.map(extendedRecord2.version))));
            attributes.addAttribute("", "recLen", "recLen", "CDATA", 
                new String(Helper.limitToXmlChars(String.valueOf(extendedRecord2.dataLength))));
            attributes.addAttribute("", "position", "position", "CDATA", 
            new String(Helper.limitToXmlChars(String.valueOf(extendedRecord2.startPosition))));
            contentHandler.startElement("", Ppt8Transform.atomNames[tag], 
                                            Ppt8Transform.atomNames[tag], attributes);
        }
        catch (SAXException sax) {
            sax.printStackTrace();
        }
    }

    @Override
    public void endPpt8ExtendedRecord2(int tag) throws IOException {
        endElement(tag);
    }

    /**
     * Emits the shared header plus x and then y, each through String.valueOf.
     */
    @Override
    public void visitFixedRecord(int tag, FixedRecord record5) throws IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", 
                "0x" + Long.toHexString(record5.startPosition));
            attributes.addAttribute("", "psrVersion", "psrVersion", "CDATA", 
                new String(Helper.limitToXmlChars(String.valueOf(record5.version))));
            attributes.addAttribute("", "recInstance", "recInstance", "CDATA", 
                new String(Helper.limitToXmlChars(String.valueOf(record5.instance))));
            attributes.addAttribute("", "recType", "recType", "CDATA", 
                new String(Helper.limitToXmlChars(PptRecordNames.instance.map(record5.type))));
            attributes.addAttribute("", "recLen", "recLen", "CDATA", 
                new String(Helper.limitToXmlChars(String.valueOf(record5.length))));
            attributes.addAttribute("", "x", "x", "CDATA", 
                new String(Helper.limitToXmlChars(String.valueOf(record5.fieldE))));
            attributes.addAttribute("", "y", "y", "CDATA", 
                new String(Helper.limitToXmlChars(String.valueOf(record5.fieldF))));
            contentHandler.startElement("", Ppt8Transform.atomNames[tag], 
                    Ppt8Transform.atomNames[tag], attributes);
        }
        catch (SAXException sax) {
        	sax.printStackTrace();
        }
    }

    @Override
    public void endFixedRecord(int tag) throws IOException {
        endElement(tag);
    }

/**
 * Writes a scale record as a start element carrying the common header attributes plus numerator
 * and denominator. The element stays open until endScaleRecord is called with the same nameIndex.
 */
@Override
public void visitReferenceRecord(int nameIndex, ReferenceRecord theVal)
	throws IOException
{
    // A SAXException from the handler is printed and not rethrown, so the method returns normally
    // and the caller goes on to the next record.
    try
    {
        // Without this clear, the attributes of the previously written record would be emitted
        // again on this element. CDATA is the SAX type string for an attribute with no declared
        // type.
        attributes.clear();
        
        // The offset is written as lowercase hex with a 0x prefix, so 4096 becomes 0x1000.
        // Long.toHexString gives two's complement for negatives, so -1 becomes 0xffffffffffffffff.
        // Hex digits need no filtering, so this value skips limitToXmlChars.
        attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(theVal.startOffset));

        // Every other value passes through limitToXmlChars before it reaches the handler, so
        // characters not allowed in XML are kept out of attribute values.
        attributes.addAttribute("", "psrVersion", "psrVersion", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(theVal.kind))));

        attributes.addAttribute("", "recInstance", "recInstance", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(theVal.index))));

        // recType holds the label that RecordTypeNames gives for the value, not the raw number.
        attributes.addAttribute("", "recType", "recType", "CDATA", new String(Helper.limitToXmlChars(PptRecordNames.instance.map(theVal.recordCount))));

        attributes.addAttribute("", "recLen", "recLen", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(theVal.length))));

        attributes.addAttribute("", "numerator", "numerator", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(theVal.extra1))));

        attributes.addAttribute("", "denominator", "denominator", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(theVal.extra2))));

        
        // The name comes from atomNames and is used as both the local and the qualified name, with
        // an empty namespace URI. An out-of-range nameIndex throws ArrayIndexOutOfBoundsException,
        // which the catch below does not handle.
        contentHandler.startElement("", Ppt8Transform.atomNames[nameIndex],
            Ppt8Transform.atomNames[nameIndex], attributes);
    }
    catch (SAXException e) { e.printStackTrace(); }
}

    /**
     * Like every end method in this class, this closes the element its write method opened. A
     * different nameIndex here would produce mismatched start and end tags.
     */
    @Override
    public void endReferenceRecord(int nameIndex)
		throws IOException
    {
     	endElement(nameIndex);
    }

/**
 * Writes a typed position record with the common header attributes, followed by type and position.
 */
@Override
public void visitExtendedRecord(int nameIndex, ExtendedRecord theVal)
	throws IOException
{
    try
    {
        attributes.clear();
        
        attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(theVal.startOffset));

        attributes.addAttribute("", "psrVersion", "psrVersion", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(theVal.kind))));

        attributes.addAttribute("", "recInstance", "recInstance", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(theVal.index))));

        attributes.addAttribute("", "recType", "recType", "CDATA", new String(Helper.limitToXmlChars(PptRecordNames.instance.map(theVal.recordCount))));

        attributes.addAttribute("", "recLen", "recLen", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(theVal.length))));

        attributes.addAttribute("", "type", "type", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(theVal.extra1))));

        attributes.addAttribute("", "position", "position", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(theVal.extra2))));

        
        contentHandler.startElement("", Ppt8Transform.atomNames[nameIndex],
            Ppt8Transform.atomNames[nameIndex], attributes);
    }
    catch (SAXException e) { e.printStackTrace(); }
}

    @Override
    public void endExtendedRecord(int nameIndex)
		throws IOException
    {
     	endElement(nameIndex);
    }

/**
 * Writes a position record with the common header attributes and a single position attribute.
 */
@Override
public void visitPpt8Record(int nameIndex, Ppt8Record theVal)
	throws IOException
{
    try
    {
        attributes.clear();
        
        attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(theVal.position));

        attributes.addAttribute("", "psrVersion", "psrVersion", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(theVal.type))));

        attributes.addAttribute("", "recInstance", "recInstance", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(theVal.index))));

        attributes.addAttribute("", "recType", "recType", "CDATA", new String(Helper.limitToXmlChars(PptRecordNames.instance.map(theVal.count))));

        attributes.addAttribute("", "recLen", "recLen", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(theVal.length))));

        attributes.addAttribute("", "position", "position", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(theVal.checksum))));

        
        contentHandler.startElement("", Ppt8Transform.atomNames[nameIndex],
            Ppt8Transform.atomNames[nameIndex], attributes);
    }
    catch (SAXException e) { e.printStackTrace(); }
}

/**
 * Writes a header/footer record: the header attributes, then formatId, one attribute per flag, and
 * the remaining bits as unused.
 */
@Override
public void visitBitFlagsRecord(int nameIndex, BitFlagsRecord theVal)
	throws IOException
{
    try
    {
        attributes.clear();
        
        attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(theVal.startPos));

        attributes.addAttribute("", "psrVersion", "psrVersion", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(theVal.kind))));

        attributes.addAttribute("", "recInstance", "recInstance", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(theVal.width))));

        attributes.addAttribute("", "recType", "recType", "CDATA", new String(Helper.limitToXmlChars(PptRecordNames.instance.map(theVal.count))));

        attributes.addAttribute("", "recLen", "recLen", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(theVal.dataSize))));

        attributes.addAttribute("", "formatId", "formatId", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(theVal.shortValue))));

        attributes.addAttribute("", "date", "date", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(theVal.flagA))));

        attributes.addAttribute("", "todayDate", "todayDate", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(theVal.flagB))));

        attributes.addAttribute("", "userDate", "userDate", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(theVal.flagC))));

        attributes.addAttribute("", "slideNumber", "slideNumber", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(theVal.flagD))));

        attributes.addAttribute("", "header", "header", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(theVal.flagE))));

        attributes.addAttribute("", "footer", "footer", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(theVal.flagF))));

        attributes.addAttribute("", "unused", "unused", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(theVal.tenBitValue))));

        
        contentHandler.startElement("", Ppt8Transform.atomNames[nameIndex],
            Ppt8Transform.atomNames[nameIndex], attributes);
    }
    catch (SAXException e) { e.printStackTrace(); }
}

    @Override
    public void endBitFlagsRecord(int nameIndex)
		throws IOException
    {
     	endElement(nameIndex);
    }

/**
 * Writes an interactive record. The action and jump attributes are labels from their maps, and
 * every other field is written with String.valueOf.
 */
@Override
public void visitPpt8Header(int nameIndex, Ppt8Header theVal)
	throws IOException
{
    try
    {
        attributes.clear();
        
        attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(theVal.startPosition));

        attributes.addAttribute("", "psrVersion", "psrVersion", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(theVal.type))));

        attributes.addAttribute("", "recInstance", "recInstance", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(theVal.count))));

        attributes.addAttribute("", "recType", "recType", "CDATA", new String(Helper.limitToXmlChars(PptRecordNames.instance.map(theVal.flags))));

        attributes.addAttribute("", "recLen", "recLen", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(theVal.size))));

        attributes.addAttribute("", "soundRef", "soundRef", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(theVal.offset))));

        attributes.addAttribute("", "exHyperlinkId", "exHyperlinkId", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(theVal.length))));

        // The action and jump attributes hold names from ActionTypeNames and JumpActionMap rather
        // than raw codes.
        attributes.addAttribute("", "action", "action", "CDATA", new String(Helper.limitToXmlChars(ActionTypeNames.INSTANCE.map(theVal.kind))));

        attributes.addAttribute("", "oleVerb", "oleVerb", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(theVal.level))));

        attributes.addAttribute("", "jump", "jump", "CDATA", new String(Helper.limitToXmlChars(JumpActionMap.INSTANCE.map(theVal.extra))));

        attributes.addAttribute("", "animated", "animated", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(theVal.isCompressed))));

        attributes.addAttribute("", "stopSound", "stopSound", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(theVal.isEncrypted))));

        attributes.addAttribute("", "customShowRetrun", "customShowRetrun", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(theVal.isLast))));

        attributes.addAttribute("", "unused", "unused", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(theVal.code))));

        attributes.addAttribute("", "hyperlinkType", "hyperlinkType", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(theVal.checksum))));

        
        contentHandler.startElement("", Ppt8Transform.atomNames[nameIndex],
            Ppt8Transform.atomNames[nameIndex], attributes);
    }
    catch (SAXException e) { e.printStackTrace(); }
}

    @Override
    public void endPpt8Header(int nameIndex)
		throws IOException
    {
     	endElement(nameIndex);
    }

/**
 * Writes a slide id record. The slideId attribute holds the hex text that Helper.getHexString
 * builds from the record's values.
 */
@Override
public void visitLongArrayRecord(int nameIndex, LongArrayRecord theVal)
	throws IOException
{
    try
    {
        attributes.clear();
        
        attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(theVal.startPos));

        attributes.addAttribute("", "psrVersion", "psrVersion", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(theVal.version))));

        attributes.addAttribute("", "recInstance", "recInstance", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(theVal.instance))));

        attributes.addAttribute("", "recType", "recType", "CDATA", new String(Helper.limitToXmlChars(PptRecordNames.instance.map(theVal.recType))));

        attributes.addAttribute("", "recLen", "recLen", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(theVal.length))));

        // Unlike _offset, this hex text still goes through limitToXmlChars and carries no 0x
        // prefix.
        attributes.addAttribute("", "slideId", "slideId", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(theVal.values))));

        
        contentHandler.startElement("", Ppt8Transform.atomNames[nameIndex],
            Ppt8Transform.atomNames[nameIndex], attributes);
    }
    catch (SAXException e) { e.printStackTrace(); }
}

/**
 * Writes a slide info record with the slide id in hex, the three follow-master flags and the
 * unused remainder.
 */
@Override
public void visitBitPackedRecord(int nameIndex, BitPackedRecord theVal)
	throws IOException
{
    try
    {
        attributes.clear();
        
        attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(theVal.startPos));

        attributes.addAttribute("", "psrVersion", "psrVersion", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(theVal.level))));

        attributes.addAttribute("", "recInstance", "recInstance", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(theVal.index))));

        attributes.addAttribute("", "recType", "recType", "CDATA", new String(Helper.limitToXmlChars(PptRecordNames.instance.map(theVal.count))));

        attributes.addAttribute("", "recLen", "recLen", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(theVal.size))));

        attributes.addAttribute("", "slideId", "slideId", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(theVal.offset))));

        attributes.addAttribute("", "followMasterObjects", "followMasterObjects", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(theVal.isFlagged))));

        attributes.addAttribute("", "followMasterScheme", "followMasterScheme", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(theVal.flagB))));

        attributes.addAttribute("", "followMasterBackground", "followMasterBackground", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(theVal.flagC))));

        attributes.addAttribute("", "unused", "unused", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(theVal.width))));

        
        contentHandler.startElement("", Ppt8Transform.atomNames[nameIndex],
            Ppt8Transform.atomNames[nameIndex], attributes);
    }
    catch (SAXException e) { e.printStackTrace(); }
}

    @Override
    public void endBitPackedRecord(int nameIndex)
		throws IOException
    {
     	endElement(nameIndex);
    }

/**
 * Writes a window flags record: the header attributes, then alwaysOnTop and the unused remainder.
 */
@Override
public void visitExtendedHeaderBlock(int nameIndex, ExtendedHeaderBlock theVal)
	throws IOException
{
    try
    {
        attributes.clear();
        
        attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(theVal.startPos));

        attributes.addAttribute("", "psrVersion", "psrVersion", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(theVal.nibble))));

        attributes.addAttribute("", "recInstance", "recInstance", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(theVal.count))));

        attributes.addAttribute("", "recType", "recType", "CDATA", new String(Helper.limitToXmlChars(PptRecordNames.instance.map(theVal.tag))));

        attributes.addAttribute("", "recLen", "recLen", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(theVal.length))));

        attributes.addAttribute("", "alwaysOnTop", "alwaysOnTop", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(theVal.flagged))));

        attributes.addAttribute("", "unused", "unused", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(theVal.level))));

        
        contentHandler.startElement("", Ppt8Transform.atomNames[nameIndex],
            Ppt8Transform.atomNames[nameIndex], attributes);
    }
    catch (SAXException e) { e.printStackTrace(); }
}

    @Override
    public void endExtendedHeaderBlock(int nameIndex)
		throws IOException
    {
     	endElement(nameIndex);
    }

/**
 * Writes an index record: the header attributes plus a single index attribute.
 */
@Override
public void visitLongRecord(int nameIndex, LongRecord theVal)
	throws IOException
{
    try
    {
        attributes.clear();
        
        attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(theVal.startPosition));

        attributes.addAttribute("", "psrVersion", "psrVersion", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(theVal.version))));

        attributes.addAttribute("", "recInstance", "recInstance", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(theVal.instance))));

        attributes.addAttribute("", "recType", "recType", "CDATA", new String(Helper.limitToXmlChars(PptRecordNames.instance.map(theVal.type))));

        attributes.addAttribute("", "recLen", "recLen", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(theVal.longValue))));

        attributes.addAttribute("", "index", "index", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(theVal.intValue))));

        
        contentHandler.startElement("", Ppt8Transform.atomNames[nameIndex],
            Ppt8Transform.atomNames[nameIndex], attributes);
    }
    catch (SAXException e) { e.printStackTrace(); }
}

    @Override
    public void endLongRecord(int nameIndex)
		throws IOException
    {
     	endElement(nameIndex);
    }

/**
 * Writes a paragraph style record: the header attributes, the four bullet flags and bullet values,
 * then the paragraph margin, spacing, tab and wrap settings.
 */
@Override
public void visitSlideAtom(int nameIndex, SlideAtom theVal)
	throws IOException
{
    try
    {
        attributes.clear();
        
        attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(theVal.recordStart));

        attributes.addAttribute("", "psrVersion", "psrVersion", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(theVal.version))));

        attributes.addAttribute("", "recInstance", "recInstance", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(theVal.instance))));

        attributes.addAttribute("", "recType", "recType", "CDATA", new String(Helper.limitToXmlChars(PptRecordNames.instance.map(theVal.recType))));

        attributes.addAttribute("", "recLen", "recLen", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(theVal.length))));

        attributes.addAttribute("", "buHasBullet", "buHasBullet", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(theVal.flag1))));

        attributes.addAttribute("", "buHasTypeFace", "buHasTypeFace", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(theVal.flag2))));

        attributes.addAttribute("", "buHasColor", "buHasColor", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(theVal.flag3))));

        attributes.addAttribute("", "buHasSize", "buHasSize", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(theVal.flag4))));

        attributes.addAttribute("", "padding", "padding", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(theVal.typeByte))));

        attributes.addAttribute("", "buColor", "buColor", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(theVal.headerFlags))));

        attributes.addAttribute("", "buChar", "buChar", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(theVal.shortValue))));

        attributes.addAttribute("", "buSBCTypeface", "buSBCTypeface", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(theVal.smallValue1))));

        attributes.addAttribute("", "buDBCTypeface", "buDBCTypeface", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(theVal.smallValue2))));

        attributes.addAttribute("", "buSize", "buSize", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(theVal.intValue1))));

        attributes.addAttribute("", "pfLeftMargin", "pfLeftMargin", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(theVal.intValue2))));

        attributes.addAttribute("", "pfRightMargin", "pfRightMargin", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(theVal.intValue3))));

        attributes.addAttribute("", "pfIndent", "pfIndent", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(theVal.intValue4))));

        // pfAlignment and pfBaseLine go through Ppt8Alignment and NumberingStyleMap and are
        // written as labels. All other paragraph values are written with String.valueOf.
        attributes.addAttribute("", "pfAlignment", "pfAlignment", "CDATA", new String(Helper.limitToXmlChars(Ppt8Alignment.INSTANCE.map(theVal.intValue5))));

        attributes.addAttribute("", "pfLineSpacing", "pfLineSpacing", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(theVal.intValue6))));

        attributes.addAttribute("", "pfSpaceBefore", "pfSpaceBefore", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(theVal.intValue7))));

        attributes.addAttribute("", "pfSpaceAfter", "pfSpaceAfter", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(theVal.intValue8))));

        attributes.addAttribute("", "pfTabCount", "pfTabCount", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(theVal.intValue9))));

        attributes.addAttribute("", "pfBaseLine", "pfBaseLine", "CDATA", new String(Helper.limitToXmlChars(NumberingStyleMap.INSTANCE.map(theVal.byteValue1))));

        attributes.addAttribute("", "pfCharWrap", "pfCharWrap", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(theVal.byteValue2))));

        attributes.addAttribute("", "pfWordWrap", "pfWordWrap", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(theVal.byteValue3))));

        attributes.addAttribute("", "pfOverflow", "pfOverflow", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(theVal.byteValue4))));

        
        contentHandler.startElement("", Ppt8Transform.atomNames[nameIndex],
            Ppt8Transform.atomNames[nameIndex], attributes);
    }
    catch (SAXException e) { e.printStackTrace(); }
}

    @Override
    public void endSlideAtom(int nameIndex)
		throws IOException
    {
     	endElement(nameIndex);
    }

/**
 * Writes a print options record. printWhat and colorMode are labels from SlideShowTypeNames and
 * ColorModeLabels, and the remaining fields are written with String.valueOf.
 */
@Override
public void visitBitfieldHeaderStep(int nameIndex, BitfieldHeaderStep theVal)
	throws IOException
{
    try
    {
        attributes.clear();
        
        attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(theVal.startPosition));

        attributes.addAttribute("", "psrVersion", "psrVersion", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(theVal.type))));

        attributes.addAttribute("", "recInstance", "recInstance", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(theVal.count))));

        attributes.addAttribute("", "recType", "recType", "CDATA", new String(Helper.limitToXmlChars(PptRecordNames.instance.map(theVal.id))));

        attributes.addAttribute("", "recLen", "recLen", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(theVal.length))));

        attributes.addAttribute("", "printWhat", "printWhat", "CDATA", new String(Helper.limitToXmlChars(SlideShowTypeNames.INSTANCE.map(theVal.kind))));

        attributes.addAttribute("", "colorMode", "colorMode", "CDATA", new String(Helper.limitToXmlChars(ColorModeLabels.INSTANCE.map(theVal.mode))));

        attributes.addAttribute("", "printHidden", "printHidden", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(theVal.level))));

        attributes.addAttribute("", "scaleToFitPaper", "scaleToFitPaper", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(theVal.tag))));

        attributes.addAttribute("", "frameSlides", "frameSlides", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(theVal.extra))));

        
        contentHandler.startElement("", Ppt8Transform.atomNames[nameIndex],
            Ppt8Transform.atomNames[nameIndex], attributes);
    }
    catch (SAXException e) { e.printStackTrace(); }
}

    @Override
    public void endBitfieldHeaderStep(int nameIndex)
		throws IOException
    {
     	endElement(nameIndex);
    }

  /**
   * The first five attributes, _offset through recLen, form a common header that most write*
   * methods emit in this same order.
   */
  @Override
  public void visitIntArrayRecord(int position, IntArrayRecord rec) throws IOException {
    try {
      // Clearing first is required: without it, attributes from the previous record would pile up
      // on this element.
      attributes.clear();
      // The offset is written as "0x" plus lowercase hex, e.g. 4096 gives "0x1000", and a negative
      // long gives sixteen hex digits, e.g. -1 gives "0xffffffffffffffff". It skips
      // limitToXmlChars because it can only hold "0x" and hex digits.
      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(rec.startPos));
      attributes.addAttribute("", "psrVersion", "psrVersion", "CDATA", new String(
          Helper.limitToXmlChars(String.valueOf(rec.kind))));
      attributes.addAttribute("", "recInstance", "recInstance", "CDATA", new String(
          Helper.limitToXmlChars(String.valueOf(rec.width))));
      // recType carries the name that PptRecordNames gives for the numeric value, not the number
      // itself.
      attributes.addAttribute("", "recType", "recType", "CDATA", new String(Helper
          .limitToXmlChars(PptRecordNames.instance.map(rec.count))));
      attributes.addAttribute("", "recLen", "recLen", "CDATA", new String(Helper
          .limitToXmlChars(String.valueOf(rec.itemCount))));
      attributes.addAttribute("", "bytes", "bytes", "CDATA", new String(Helper
          .limitToXmlChars(Helper.getString(rec.values))));
      // The same name serves as local name and qualified name, with an empty namespace URI.
      // position must be a valid index into atomNames. Otherwise an ArrayIndexOutOfBoundsException
      // escapes, because only SAXException is caught.
      contentHandler.startElement("", Ppt8Transform.atomNames[position],
          Ppt8Transform.atomNames[position], attributes);
    }
    catch (SAXException e) {
      // A SAXException is only printed and the method returns normally, so the caller is not told
      // the element was not opened. IOException is not thrown from this body.
      e.printStackTrace();
    }
  }

  /**
   * Closes the element opened by writeBinaryRecord for the same position.
   */
  @Override
  public void endIntArrayRecord(int position) throws IOException {
    endElement(position);
  }

  /**
   * Adds position and format attributes after the common header.
   */
  @Override
  public void visitTableRecord(int position, TableRecord rec) throws IOException {
    try {
      attributes.clear();
      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(rec.startPos));
      attributes.addAttribute("", "psrVersion", "psrVersion", "CDATA", new String(
          Helper.limitToXmlChars(String.valueOf(rec.flags))));
      attributes.addAttribute("", "recInstance", "recInstance", "CDATA", new String(
          Helper.limitToXmlChars(String.valueOf(rec.code))));
      attributes.addAttribute("", "recType", "recType", "CDATA", new String(Helper
          .limitToXmlChars(PptRecordNames.instance.map(rec.count))));
      attributes.addAttribute("", "recLen", "recLen", "CDATA", new String(Helper
          .limitToXmlChars(String.valueOf(rec.size))));
      attributes.addAttribute("", "position", "position", "CDATA", new String(Helper
          .limitToXmlChars(String.valueOf(rec.extra))));
      attributes.addAttribute("", "format", "format", "CDATA", new String(Helper
          .limitToXmlChars(Helper.getString(rec.table))));
      contentHandler.startElement("", Ppt8Transform.atomNames[position],
          Ppt8Transform.atomNames[position], attributes);
    }
    catch (SAXException e) {
      e.printStackTrace();
    }
  }

  @Override
  public void endTableRecord(int position) throws IOException {
    endElement(position);
  }

  /**
   * Besides the header, writes layout, placeholder, master and notes ids, and the three
   * follow-master flags.
   */
  @Override
  public void visitExtendedPropertyAtom(int position, ExtendedPropertyAtom rec) throws IOException {
    try {
      attributes.clear();

      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(rec.startPos));
      attributes.addAttribute("", "psrVersion", "psrVersion", "CDATA", new String(
          Helper.limitToXmlChars(String.valueOf(rec.version))));
      attributes.addAttribute("", "recInstance", "recInstance", "CDATA", new String(
          Helper.limitToXmlChars(String.valueOf(rec.instance))));
      attributes.addAttribute("", "recType", "recType", "CDATA", new String(Helper
          .limitToXmlChars(PptRecordNames.instance.map(rec.recType))));
      attributes.addAttribute("", "recLen", "recLen", "CDATA", new String(Helper
          .limitToXmlChars(String.valueOf(rec.length))));
      // geom holds the name SlideLayoutNames gives for the value, not the raw number.
      attributes.addAttribute("", "geom", "geom", "CDATA", new String(
          Helper.limitToXmlChars(SlideLayoutNames.INSTANCE.map(rec.flags))));
      attributes.addAttribute("", "placeHolderId", "placeHolderId", "CDATA", new String(
          Helper.limitToXmlChars(Helper.getString(rec.values))));
      // masterId and notesId go out in hex through Helper.getHexString, unlike most other numeric
      // attributes, which are decimal.
      attributes.addAttribute("", "masterId", "masterId", "CDATA", new String(Helper
          .limitToXmlChars(Helper.getHexString(rec.firstTimestamp))));
      attributes.addAttribute("", "notesId", "notesId", "CDATA", new String(Helper
          .limitToXmlChars(Helper.getHexString(rec.secondTimestamp))));
      attributes.addAttribute("", "followMasterObjects", "followMasterObjects", "CDATA", new String(
          Helper.limitToXmlChars(String.valueOf(rec.boolFlagA))));
      attributes.addAttribute("", "followMasterScheme", "followMasterScheme", "CDATA", new String(
          Helper.limitToXmlChars(String.valueOf(rec.boolFlagB))));
      attributes.addAttribute("", "followMasterBackground", "followMasterBackground", "CDATA", new String(
          Helper.limitToXmlChars(String.valueOf(rec.boolFlagC))));
      attributes.addAttribute("", "unused", "unused", "CDATA", new String(
          Helper.limitToXmlChars(String.valueOf(rec.shapeId))));
      contentHandler.startElement("", Ppt8Transform.atomNames[position],
          Ppt8Transform.atomNames[position], attributes);

    }
    catch (SAXException e) {
      e.printStackTrace();
    }
  }

  @Override
  public void endExtendedPropertyAtom(int position) throws IOException {
    endElement(position);
  }

  /**
   * Adds one position attribute after the common header.
   */
  @Override
  public void visitTwoIntAtom(int position, TwoIntAtom rec) throws IOException {
    try {
      attributes.clear();
      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(rec.startPos));
      attributes.addAttribute("", "psrVersion", "psrVersion", "CDATA", new String(
          Helper.limitToXmlChars(String.valueOf(rec.version))));
      attributes.addAttribute("", "recInstance", "recInstance", "CDATA", new String(
          Helper.limitToXmlChars(String.valueOf(rec.instance))));
      attributes.addAttribute("", "recType", "recType", "CDATA", new String(Helper
          .limitToXmlChars(PptRecordNames.instance.map(rec.recordType))));
      attributes.addAttribute("", "recLen", "recLen", "CDATA", new String(Helper
          .limitToXmlChars(String.valueOf(rec.length))));
      attributes.addAttribute("", "position", "position", "CDATA", new String(Helper
          .limitToXmlChars(String.valueOf(rec.extraInt))));
      contentHandler.startElement("", Ppt8Transform.atomNames[position],
          Ppt8Transform.atomNames[position], attributes);
    }
    catch (SAXException e) {
      e.printStackTrace();
    }
  }

  @Override
  public void endTwoIntAtom(int position) throws IOException {
    endElement(position);
  }

  /**
   * Adds reference, flags, text count, slide id in hex, and a reserved value after the header.
   */
  @Override
  public void visitOleInfoRecord(int position, OleInfoRecord rec) throws IOException {
    try {
      attributes.clear();
      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(rec.startPos));
      attributes.addAttribute("", "psrVersion", "psrVersion", "CDATA", new String(
          Helper.limitToXmlChars(String.valueOf(rec.version))));
      attributes.addAttribute("", "recInstance", "recInstance", "CDATA", new String(
          Helper.limitToXmlChars(String.valueOf(rec.shapeId))));
      attributes.addAttribute("", "recType", "recType", "CDATA", new String(Helper
          .limitToXmlChars(PptRecordNames.instance.map(rec.flags))));
      attributes.addAttribute("", "recLen", "recLen", "CDATA", new String(Helper
          .limitToXmlChars(String.valueOf(rec.dataLength))));
      attributes.addAttribute("", "psrReference", "psrReference", "CDATA", new String(Helper
          .limitToXmlChars(String.valueOf(rec.value1))));
      attributes.addAttribute("", "flags", "flags", "CDATA", new String(Helper
          .limitToXmlChars(String.valueOf(rec.value2))));
      attributes.addAttribute("", "numberTexts", "numberTexts", "CDATA", new String(Helper
          .limitToXmlChars(String.valueOf(rec.value3))));
      attributes.addAttribute("", "slideId", "slideId", "CDATA", new String(Helper
          .limitToXmlChars(Helper.getHexString(rec.value4))));
      attributes.addAttribute("", "reserved", "reserved", "CDATA", new String(Helper
          .limitToXmlChars(String.valueOf(rec.value5))));
      contentHandler.startElement("", Ppt8Transform.atomNames[position], Ppt8Transform.atomNames[position],
          attributes);
    }
    catch (SAXException e) {
      e.printStackTrace();
    }
  }

  @Override
  public void endOleInfoRecord(int position) throws IOException {
    endElement(position);
  }

  /**
   * Adds three guide and snap flags after the common header.
   */
  @Override
  public void visitTimingTrailerAtom(int position, TimingTrailerAtom rec) throws IOException {
    try {
      attributes.clear();
      // The offset comes from recordStart here rather than startPos.
      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(rec.recordStart));
      attributes.addAttribute("", "psrVersion", "psrVersion", "CDATA", new String(Helper
          .limitToXmlChars(String.valueOf(rec.instance))));
      attributes.addAttribute("", "recInstance", "recInstance", "CDATA", new String(Helper
          .limitToXmlChars(String.valueOf(rec.version))));
      attributes.addAttribute("", "recType", "recType", "CDATA", new String(Helper
          .limitToXmlChars(PptRecordNames.instance.map(rec.type))));
      attributes.addAttribute("", "recLen", "recLen", "CDATA", new String(Helper
          .limitToXmlChars(String.valueOf(rec.length))));
      attributes.addAttribute("", "showGuides", "showGuides", "CDATA", new String(Helper
          .limitToXmlChars(String.valueOf(rec.flagA))));
      attributes.addAttribute("", "snapToGrid", "snapToGrid", "CDATA", new String(Helper
          .limitToXmlChars(String.valueOf(rec.flagB))));
      attributes.addAttribute("", "snapToShape", "snapToShape", "CDATA", new String(Helper
          .limitToXmlChars(String.valueOf(rec.flagC))));
      contentHandler.startElement("", Ppt8Transform.atomNames[position],
          Ppt8Transform.atomNames[position], attributes);
    }
    catch (SAXException e) {
      e.printStackTrace();
    }
  }

  @Override
  public void endTimingTrailerAtom(int position) throws IOException {
    endElement(position);
  }

  /**
   * Adds a single objectIdSeed attribute after the common header.
   */
  @Override
  public void visitPackedHeaderAtom(int position, PackedHeaderAtom rec) throws IOException {
    try {
      attributes.clear();
      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
          + Long.toHexString(rec.startPosition));
      attributes.addAttribute("", "psrVersion", "psrVersion", "CDATA", new String(Helper
          .limitToXmlChars(String.valueOf(rec.version))));
      attributes.addAttribute("", "recInstance", "recInstance", "CDATA", new String(Helper
          .limitToXmlChars(String.valueOf(rec.instance))));
      attributes.addAttribute("", "recType", "recType", "CDATA", new String(Helper
          .limitToXmlChars(PptRecordNames.instance.map(rec.type))));
      attributes.addAttribute("", "recLen", "recLen", "CDATA", new String(Helper
          .limitToXmlChars(String.valueOf(rec.length))));
      attributes.addAttribute("", "objectIdSeed", "objectIdSeed", "CDATA", new String(Helper
          .limitToXmlChars(String.valueOf(rec.value))));
      contentHandler.startElement("", Ppt8Transform.atomNames[position],
          Ppt8Transform.atomNames[position], attributes);
    }
    catch (SAXException e) {
      e.printStackTrace();
    }
  }

  @Override
  public void endPackedHeaderAtom(int position) throws IOException {
    endElement(position);
  }

  /**
   * Adds olePsrRef, flags and an unknown value after the common header.
   */
  @Override
  public void visitPropertyRecordAtom(int position, PropertyRecordAtom rec) throws IOException {
    try {
      attributes.clear();
      attributes
          .addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(rec.startOffset));
      attributes.addAttribute("", "psrVersion", "psrVersion", "CDATA", new String(Helper
          .limitToXmlChars(String.valueOf(rec.version))));
      attributes.addAttribute("", "recInstance", "recInstance", "CDATA", new String(Helper
          .limitToXmlChars(String.valueOf(rec.instance))));
      attributes.addAttribute("", "recType", "recType", "CDATA", new String(Helper
          .limitToXmlChars(PptRecordNames.instance.map(rec.type))));
      attributes.addAttribute("", "recLen", "recLen", "CDATA", new String(Helper
          .limitToXmlChars(String.valueOf(rec.length))));
      attributes.addAttribute("", "olePsrRef", "olePsrRef", "CDATA", new String(Helper
          .limitToXmlChars(String.valueOf(rec.value))));
      attributes.addAttribute("", "flags", "flags", "CDATA", new String(Helper
          .limitToXmlChars(String.valueOf(rec.identifier))));
      attributes.addAttribute("", "unknown", "unknown", "CDATA", new String(Helper
          .limitToXmlChars(String.valueOf(rec.reserved))));
      contentHandler.startElement("", Ppt8Transform.atomNames[position],
          Ppt8Transform.atomNames[position], attributes);
    }
    catch (SAXException e) {
      e.printStackTrace();
    }
  }

  @Override
  public void endPropertyRecordAtom(int position) throws IOException {
    endElement(position);
  }

  /**
   * Writes the largest attribute set: pen color, restart time, slide range, named show, eight
   * boolean flags and a trailing value.
   */
  @Override
  public void visitTextBlockRecord(int position, TextBlockRecord rec) throws IOException {
    try {
      attributes.clear();
      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
          + Long.toHexString(rec.startPosition));
      attributes.addAttribute("", "psrVersion", "psrVersion", "CDATA", new String(Helper
          .limitToXmlChars(String.valueOf(rec.version))));
      attributes.addAttribute("", "recInstance", "recInstance", "CDATA", new String(Helper
          .limitToXmlChars(String.valueOf(rec.instance))));
      attributes.addAttribute("", "recType", "recType", "CDATA", new String(Helper
          .limitToXmlChars(PptRecordNames.instance.map(rec.type))));
      attributes.addAttribute("", "recLen", "recLen", "CDATA", new String(Helper
          .limitToXmlChars(String.valueOf(rec.length))));
      attributes.addAttribute("", "penColor", "penColor", "CDATA", new String(Helper
          .limitToXmlChars(String.valueOf(rec.extra))));
      attributes.addAttribute("", "restartTime", "restartTime", "CDATA", new String(Helper
          .limitToXmlChars(String.valueOf(rec.reserved))));
      attributes.addAttribute("", "startSlide", "startSlide", "CDATA", new String(Helper
          .limitToXmlChars(String.valueOf(rec.shortA))));
      attributes.addAttribute("", "endSlide", "endSlide", "CDATA", new String(Helper
          .limitToXmlChars(String.valueOf(rec.shortB))));
      // rec.text must be non-null: toString is called on it directly, and the resulting
      // NullPointerException would not be caught here.
      attributes.addAttribute("", "namedShow", "namedShow", "CDATA", new String(Helper
          .limitToXmlChars(rec.text.toString())));
      // The eight flag attributes take flag0 through flag7 in order. Reordering either list
      // changes which name each value is reported under.
      attributes.addAttribute("", "autoAdvance", "autoAdvance", "CDATA", new String(Helper
          .limitToXmlChars(String.valueOf(rec.flag0))));
      attributes.addAttribute("", "skipBuilds", "skipBuilds", "CDATA", new String(Helper
          .limitToXmlChars(String.valueOf(rec.flag1))));
      attributes.addAttribute("", "useSlideRange", "useSlideRange", "CDATA", new String(Helper
          .limitToXmlChars(String.valueOf(rec.flag2))));
      attributes.addAttribute("", "useNamedShow", "useNamedShow", "CDATA", new String(Helper
          .limitToXmlChars(String.valueOf(rec.flag3))));
      attributes.addAttribute("", "browseModeOn", "browseModeOn", "CDATA", new String(Helper
          .limitToXmlChars(String.valueOf(rec.flag4))));
      attributes.addAttribute("", "kioskModeOn", "kioskModeOn", "CDATA", new String(Helper
          .limitToXmlChars(String.valueOf(rec.flag5))));
      attributes.addAttribute("", "loopContinously", "loopContinously", "CDATA", new String(Helper
          .limitToXmlChars(String.valueOf(rec.flag6))));
      attributes.addAttribute("", "showScrollbar", "showScrollbar", "CDATA", new String(Helper
          .limitToXmlChars(String.valueOf(rec.flag7))));
      attributes.addAttribute("", "unused", "unused", "CDATA", new String(Helper
          .limitToXmlChars(String.valueOf(rec.trailer))));
      contentHandler.startElement("", Ppt8Transform.atomNames[position],
          Ppt8Transform.atomNames[position], attributes);
    }
    catch (SAXException e) {
      e.printStackTrace();
    }
  }

  @Override
  public void endTextBlockRecord(int position) throws IOException {
    endElement(position);
  }

  /**
   * Same layout and placeholder attributes as writeShapeRecord, without the id and flag
   * attributes.
   */
  @Override
  public void visitIntArrayBlock(int position, IntArrayBlock rec) throws IOException {
    try {
      attributes.clear();
      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(rec.startPos));
      attributes.addAttribute("", "psrVersion", "psrVersion", "CDATA", new String(Helper
          .limitToXmlChars(String.valueOf(rec.type))));
      attributes.addAttribute("", "recInstance", "recInstance", "CDATA", new String(Helper
          .limitToXmlChars(String.valueOf(rec.id))));
      attributes.addAttribute("", "recType", "recType", "CDATA", new String(Helper
          .limitToXmlChars(PptRecordNames.instance.map(rec.flags))));
      attributes.addAttribute("", "recLen", "recLen", "CDATA", new String(Helper
          .limitToXmlChars(String.valueOf(rec.length))));
      attributes.addAttribute("", "geom", "geom", "CDATA", new String(
          Helper.limitToXmlChars(SlideLayoutNames.INSTANCE.map(rec.extra))));
      attributes.addAttribute("", "placeHolderId", "placeHolderId", "CDATA", new String(
          Helper.limitToXmlChars(Helper.getString(rec.values))));
      contentHandler.startElement("", Ppt8Transform.atomNames[position],
          Ppt8Transform.atomNames[position], attributes);
    }
    catch (SAXException e) {
      e.printStackTrace();
    }
  }

  @Override
  public void endIntArrayBlock(int position) throws IOException {
    endElement(position);
  }

  /**
   * Adds slide time and sound reference in decimal and two build-flag values in hex.
   */
  @Override
  public void visitFixedHeaderRecord(int position, FixedHeaderRecord rec) throws IOException {
    try {
      attributes.clear();
      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(rec.startPos));
      attributes.addAttribute("", "psrVersion", "psrVersion", "CDATA", new String(
          Helper.limitToXmlChars(String.valueOf(rec.kind))));
      attributes.addAttribute("", "recInstance", "recInstance", "CDATA", new String(
          Helper.limitToXmlChars(String.valueOf(rec.width))));
      attributes.addAttribute("", "recType", "recType", "CDATA", new String(Helper
          .limitToXmlChars(PptRecordNames.instance.map(rec.count))));
      attributes.addAttribute("", "recLen", "recLen", "CDATA", new String(Helper
          .limitToXmlChars(String.valueOf(rec.dataSize))));
      attributes.addAttribute("", "slideTime", "slideTime", "CDATA", new String(Helper
          .limitToXmlChars(String.valueOf(rec.extraA))));
      attributes.addAttribute("", "soundRef", "soundRef", "CDATA", new String(Helper
          .limitToXmlChars(String.valueOf(rec.extraB))));
      attributes.addAttribute("", "buildFlags1", "buildFlags1", "CDATA", new String(Helper
          .limitToXmlChars(Helper.getHexString(rec.extraC))));
      attributes.addAttribute("", "buildFlags2", "buildFlags2", "CDATA", new String(Helper
          .limitToXmlChars(Helper.getHexString(rec.extraD))));
      contentHandler.startElement("", Ppt8Transform.atomNames[position],
          Ppt8Transform.atomNames[position], attributes);
    }
    catch (SAXException e) {
      e.printStackTrace();
    }
  }

  @Override
  public void endFixedHeaderRecord(int position) throws IOException {
    endElement(position);
  }

  /**
   * Emits only the common header.
   */
  @Override
  public void visitPpt8Group(int position, Ppt8Group rec) throws IOException {
    try {
      attributes.clear();
      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
          + Long.toHexString(rec.startPosition));
      attributes.addAttribute("", "psrVersion", "psrVersion", "CDATA", new String(Helper
          .limitToXmlChars(String.valueOf(rec.type))));
      attributes.addAttribute("", "recInstance", "recInstance", "CDATA", new String(Helper
          .limitToXmlChars(String.valueOf(rec.count))));
      attributes.addAttribute("", "recType", "recType", "CDATA", new String(Helper
          .limitToXmlChars(PptRecordNames.instance.map(rec.flags))));
      attributes.addAttribute("", "recLen", "recLen", "CDATA", new String(Helper
          .limitToXmlChars(String.valueOf(rec.size))));
      contentHandler.startElement("", Ppt8Transform.atomNames[position],
          Ppt8Transform.atomNames[position], attributes);
    }
    catch (SAXException e) {
      e.printStackTrace();
    }
  }

  @Override
  public void endPpt8Group(int position) throws IOException {
    endElement(position);
  }

  /**
   * Carries only _offset. Nothing else from the record reaches the output.
   */
  @Override
  public void visitStreamPositionRecord(int position, StreamPositionRecord rec) throws IOException {
    try {
      attributes.clear();
      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(rec.startPos));
      contentHandler.startElement("", Ppt8Transform.atomNames[position],
          Ppt8Transform.atomNames[position], attributes);
    }
    catch (SAXException e) {
      e.printStackTrace();
    }
  }

  @Override
  public void endStreamPositionRecord(int position) throws IOException {
    endElement(position);
  }

  /**
   * Carries _offset and a single charCount attribute, without the common header.
   */
  @Override
  public void visitIntRecord(int position, IntRecord rec) throws IOException {
    try {
      attributes.clear();
      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
          + Long.toHexString(rec.startPosition));
      attributes.addAttribute("", "charCount", "charCount", "CDATA", new String(Helper
          .limitToXmlChars(String.valueOf(rec.value))));
      contentHandler.startElement("", Ppt8Transform.atomNames[position],
          Ppt8Transform.atomNames[position], attributes);
    }
    catch (SAXException e) {
      e.printStackTrace();
    }
  }

  @Override
  public void endIntRecord(int position) throws IOException {
    endElement(position);
  }

	/**
	 * Emits the paragraph property element. Its attributes are the offset, a fixed block of bit
	 * flags that is always present, and then optional values, each added only when its has-flag is
	 * set.
	 */
	@Override
	public void visitFlagRecord2(int nameIndex, FlagRecord2 paragraphProperties) throws IOException {
		try {
			// Clears whatever the previous element left in the shared list, so no attributes leak
			// from one element into the next.
			attributes.clear();
			// The offset is written in hex with a 0x prefix. For example, a startPosition of 4660
			// gives "0x1234". It skips limitToXmlChars because "0x" and hex digits are plain
			// ASCII.
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(paragraphProperties.startPosition));
			// The bulletLevel attribute is taken from shortValue and gated by hasShortValue.
			// Renaming that field does not change the attribute name.
			if (paragraphProperties.hasShortValue)
				attributes.addAttribute("", "bulletLevel", "bulletLevel", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(paragraphProperties.shortValue))));
			// The flag attributes from here on are written for every paragraph, whatever their
			// value. Their order here is the order in the output, so keep it stable for any
			// consumer that reads attributes by position.
			attributes.addAttribute("", "fBulletOn", "fBulletOn", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(paragraphProperties.flagB))));
			attributes.addAttribute("", "fBulletHardFont", "fBulletHardFont", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(paragraphProperties.flagC))));
			attributes.addAttribute("", "fBulletHardColor", "fBulletHardColor", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(paragraphProperties.flagD))));
			attributes.addAttribute("", "fBulletHardHeight", "fBulletHardHeight", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(paragraphProperties.flagE))));
			attributes.addAttribute("", "fBulletFont", "fBulletFont", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(paragraphProperties.flagF))));
			attributes.addAttribute("", "fBulletColor", "fBulletColor", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(paragraphProperties.flagG))));
			attributes.addAttribute("", "fBulletHeight", "fBulletHeight", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(paragraphProperties.flagH))));
			attributes.addAttribute("", "fBulletChar", "fBulletChar", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(paragraphProperties.flagI))));
			attributes.addAttribute("", "fIndent", "fIndent", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(paragraphProperties.flagJ))));
			attributes.addAttribute("", "fUnknownBit9", "fUnknownBit9", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(paragraphProperties.flagK))));
			attributes.addAttribute("", "fFirstLineIndent", "fFirstLineIndent", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(paragraphProperties.flagL))));
			attributes.addAttribute("", "fAlignment", "fAlignment", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(paragraphProperties.flagM))));
			attributes.addAttribute("", "fLineSpace", "fLineSpace", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(paragraphProperties.flagN))));
			attributes.addAttribute("", "fSpaceBefore", "fSpaceBefore", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(paragraphProperties.flagO))));
			attributes.addAttribute("", "fSpaceAfter", "fSpaceAfter", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(paragraphProperties.flagP))));
			attributes.addAttribute("", "fDefaultTabstop", "fDefaultTabstop", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(paragraphProperties.flagQ))));
			attributes.addAttribute("", "fBulletOffset", "fBulletOffset", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(paragraphProperties.flagR))));
			attributes.addAttribute("", "fAsianLineBreak1", "fAsianLineBreak1", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(paragraphProperties.flagS))));
			attributes.addAttribute("", "fAsianLineBreak2", "fAsianLineBreak2", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(paragraphProperties.flagT))));
			attributes.addAttribute("", "fAsianLineBreak3", "fAsianLineBreak3", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(paragraphProperties.flagU))));
			attributes.addAttribute("", "fTabCount", "fTabCount", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(paragraphProperties.flagV))));
			attributes.addAttribute("", "fBiDi", "fBiDi", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(paragraphProperties.flagW))));
			attributes.addAttribute("", "fUnknownBit22", "fUnknownBit22", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(paragraphProperties.flagX))));
			attributes.addAttribute("", "fUnknownBit23", "fUnknownBit23", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(paragraphProperties.flagY))));
			attributes.addAttribute("", "fUnknownBit24", "fUnknownBit24", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(paragraphProperties.flagZ))));
			attributes.addAttribute("", "fUnknownBit25", "fUnknownBit25", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(paragraphProperties.extraFlagA))));
			attributes.addAttribute("", "fUnknownBit26", "fUnknownBit26", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(paragraphProperties.extraFlagB))));
			attributes.addAttribute("", "fUnknownBit27", "fUnknownBit27", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(paragraphProperties.extraFlagC))));
			attributes.addAttribute("", "fUnknownBit28", "fUnknownBit28", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(paragraphProperties.extraFlagD))));
			attributes.addAttribute("", "fUnknownBit29", "fUnknownBit29", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(paragraphProperties.extraFlagE))));
			attributes.addAttribute("", "fUnknownBit30", "fUnknownBit30", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(paragraphProperties.extraFlagF))));
			attributes.addAttribute("", "fUnknownBit31", "fUnknownBit31", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(paragraphProperties.extraFlagG))));
			// From here on, each attribute appears only when its has-flag is set. An unset value
			// leaves the attribute out entirely, rather than writing a default.
			if (paragraphProperties.hasFirstValue)
				attributes.addAttribute("", "bulletFlags", "bulletFlags", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(paragraphProperties.firstValue))));
			if (paragraphProperties.hasSecondValue)
				attributes.addAttribute("", "bulletChar", "bulletChar", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(paragraphProperties.secondValue))));
			if (paragraphProperties.hasThirdValue)
				attributes.addAttribute("", "bulletFont", "bulletFont", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(paragraphProperties.thirdValue))));
			if (paragraphProperties.hasFourthValue)
				attributes.addAttribute("", "bulletHeight", "bulletHeight", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(paragraphProperties.fourthValue))));
			// The bulletColor attribute comes from longValue, written in decimal. The character
			// fontColor, by contrast, is written in hex.
			if (paragraphProperties.hasLongValue)
				attributes.addAttribute("", "bulletColor", "bulletColor", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(paragraphProperties.longValue))));
			if (paragraphProperties.hasFifthValue)
				attributes.addAttribute("", "alignment", "alignment", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(paragraphProperties.fifthValue))));
			if (paragraphProperties.hasSixthValue)
				attributes.addAttribute("", "lineSpace", "lineSpace", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(paragraphProperties.sixthValue))));
			if (paragraphProperties.hasSeventhValue)
				attributes.addAttribute("", "spaceBefore", "spaceBefore", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(paragraphProperties.seventhValue))));
			if (paragraphProperties.hasEighthValue)
				attributes.addAttribute("", "spaceAfter", "spaceAfter", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(paragraphProperties.eighthValue))));
			if (paragraphProperties.hasNinthValue)
				attributes.addAttribute("", "indent", "indent", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(paragraphProperties.ninthValue))));
			if (paragraphProperties.hasTenthValue)
				attributes.addAttribute("", "firstLineIndent", "firstLineIndent", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(paragraphProperties.tenthValue))));
			if (paragraphProperties.hasEleventhValue)
				attributes.addAttribute("", "defaultTabstop", "defaultTabstop", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(paragraphProperties.eleventhValue))));
			if (paragraphProperties.hasTwelfthValue)
				attributes.addAttribute("", "tabCount", "tabCount", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(paragraphProperties.twelfthValue))));
			// Tab stops are a collection. They are flattened into a single attribute string by
			// Helper.getString.
			if (paragraphProperties.hasItems)
				attributes.addAttribute("", "tabLocationAndType", "tabLocationAndType", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(paragraphProperties.items))));
			if (paragraphProperties.hasThirteenthValue)
				attributes.addAttribute("", "bulletOffset", "bulletOffset", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(paragraphProperties.thirteenthValue))));
			if (paragraphProperties.hasFourteenthValue)
				attributes.addAttribute("", "asianLineBreakFlags", "asianLineBreakFlags", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(paragraphProperties.fourteenthValue))));
			if (paragraphProperties.hasFifteenthValue)
				attributes.addAttribute("", "bidiUnknown", "bidiUnknown", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(paragraphProperties.fifteenthValue))));
			// nameIndex must be a valid index into atomNames. An out-of-range index throws
			// ArrayIndexOutOfBoundsException, which this method does not catch.
			contentHandler.startElement("", Ppt8Transform.atomNames[nameIndex], Ppt8Transform.atomNames[nameIndex], attributes);
		} catch (SAXException e) {
			// A SAXException is printed and not rethrown. The caller sees no failure and will
			// still make the matching end call, even though no element was opened.
			e.printStackTrace();
		}
	}
	/**
	 * Closes the element opened by writeParagraphProperties. It must get the same nameIndex so the
	 * closing name matches.
	 */
	@Override
	public void endFlagRecord2(int nameIndex) throws IOException {
		endElement(nameIndex);
	}

	/**
	 * Emits a text run element with only two attributes: its offset, and charCount taken from
	 * textRun.value.
	 */
	@Override
	public void visitPpt8IntChunk(int nameIndex, Ppt8IntChunk textRun) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(textRun.startPos));
			attributes.addAttribute("", "charCount", "charCount", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(textRun.value))));
			contentHandler.startElement("", Ppt8Transform.atomNames[nameIndex], Ppt8Transform.atomNames[nameIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Closes the element opened by writeTextRun.
	 */
	@Override
	public void endPpt8IntChunk(int nameIndex) throws IOException {
		endElement(nameIndex);
	}

	/**
	 * Emits the character property element. The layout matches the paragraph version: the offset,
	 * a fixed block of flags that is always written, and then values gated by their has-flags.
	 */
	@Override
	public void visitPpt8Record2(int nameIndex, Ppt8Record2 characterProperties) throws IOException {
		try {
			// Clears the shared list so no paragraph or run attributes carry over into this
			// element.
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(characterProperties.startPosition));
			// Every flag from here through fUnknownBit31 is written on every call. The attribute
			// order follows the statement order.
			attributes.addAttribute("", "fBold", "fBold", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(characterProperties.flag0))));
			attributes.addAttribute("", "fItalic", "fItalic", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(characterProperties.flag1))));
			attributes.addAttribute("", "fUnderline", "fUnderline", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(characterProperties.flag2))));
			attributes.addAttribute("", "fUnknownBit3", "fUnknownBit3", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(characterProperties.flag3))));
			attributes.addAttribute("", "fShadow", "fShadow", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(characterProperties.flag4))));
			attributes.addAttribute("", "fUnknownBit5", "fUnknownBit5", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(characterProperties.flag5))));
			attributes.addAttribute("", "fUnknownBit6", "fUnknownBit6", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(characterProperties.flag6))));
			attributes.addAttribute("", "fUnknownBit7", "fUnknownBit7", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(characterProperties.flag7))));
			attributes.addAttribute("", "fStrikeout", "fStrikeout", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(characterProperties.flag8))));
			attributes.addAttribute("", "fEmbossed", "fEmbossed", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(characterProperties.flag9))));
			attributes.addAttribute("", "fResetNumbering", "fResetNumbering", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(characterProperties.flag10))));
			attributes.addAttribute("", "fEnableNumbering1", "fEnableNumbering1", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(characterProperties.flag11))));
			attributes.addAttribute("", "fEnableNumbering2", "fEnableNumbering2", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(characterProperties.flag12))));
			attributes.addAttribute("", "fUnknownBit13", "fUnknownBit13", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(characterProperties.flag13))));
			attributes.addAttribute("", "fUnknownBit14", "fUnknownBit14", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(characterProperties.flag14))));
			attributes.addAttribute("", "fUnknownBit15", "fUnknownBit15", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(characterProperties.flag15))));
			attributes.addAttribute("", "fFont", "fFont", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(characterProperties.flag16))));
			attributes.addAttribute("", "fFontHeight", "fFontHeight", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(characterProperties.flag17))));
			attributes.addAttribute("", "fFontColor", "fFontColor", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(characterProperties.flag18))));
			attributes.addAttribute("", "fEscapement", "fEscapement", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(characterProperties.flag19))));
			attributes.addAttribute("", "fUnknownBit20", "fUnknownBit20", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(characterProperties.flag20))));
			attributes.addAttribute("", "fAsianOrComplexFont", "fAsianOrComplexFont", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(characterProperties.flag21))));
			attributes.addAttribute("", "fANSIFont", "fANSIFont", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(characterProperties.flag22))));
			attributes.addAttribute("", "fSymbol", "fSymbol", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(characterProperties.flag23))));
			attributes.addAttribute("", "fUnknownBit24", "fUnknownBit24", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(characterProperties.flag24))));
			attributes.addAttribute("", "fUnknownBit25", "fUnknownBit25", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(characterProperties.flag25))));
			attributes.addAttribute("", "fUnknownBit26", "fUnknownBit26", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(characterProperties.flag26))));
			attributes.addAttribute("", "fUnknownBit27", "fUnknownBit27", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(characterProperties.flag27))));
			attributes.addAttribute("", "fUnknownBit28", "fUnknownBit28", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(characterProperties.flag28))));
			attributes.addAttribute("", "fUnknownBit29", "fUnknownBit29", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(characterProperties.flag29))));
			attributes.addAttribute("", "fUnknownBit30", "fUnknownBit30", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(characterProperties.flag30))));
			attributes.addAttribute("", "fUnknownBit31", "fUnknownBit31", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(characterProperties.flag31))));
			// Effects are written as hex through Helper.getHexString, not in decimal like most
			// other values.
			if (characterProperties.value0_present)
				attributes.addAttribute("", "effects", "effects", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(characterProperties.value0))));
			if (characterProperties.value1_present)
				attributes.addAttribute("", "font", "font", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(characterProperties.value1))));
			if (characterProperties.value2_present)
				attributes.addAttribute("", "asianOrComplexFont", "asianOrComplexFont", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(characterProperties.value2))));
			if (characterProperties.value3_present)
				attributes.addAttribute("", "ANSIFont", "ANSIFont", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(characterProperties.value3))));
			if (characterProperties.value4_present)
				attributes.addAttribute("", "symbol", "symbol", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(characterProperties.value4))));
			if (characterProperties.value5_present)
				attributes.addAttribute("", "fontHeight", "fontHeight", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(characterProperties.value5))));
			// The fontColor attribute comes from longValue and is written in hex. The paragraph
			// bulletColor uses the same kind of field but in decimal.
			if (characterProperties.value6_present)
				attributes.addAttribute("", "fontColor", "fontColor", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(characterProperties.value6))));
			if (characterProperties.value7_present)
				attributes.addAttribute("", "escapement", "escapement", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(characterProperties.value7))));
			// The unknownBit values are emitted only when their own has-flags are set, separately
			// from the fUnknownBit flags that are always written above.
			if (characterProperties.value8_present)
				attributes.addAttribute("", "unknownBit20", "unknownBit20", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(characterProperties.value8))));
			if (characterProperties.value9_present)
				attributes.addAttribute("", "unknownBit24", "unknownBit24", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(characterProperties.value9))));
			if (characterProperties.value10_present)
				attributes.addAttribute("", "unknownBit25", "unknownBit25", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(characterProperties.value10))));
			if (characterProperties.value11_present)
				attributes.addAttribute("", "unknownBit26", "unknownBit26", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(characterProperties.value11))));
			if (characterProperties.value12_present)
				attributes.addAttribute("", "unknownBit27", "unknownBit27", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(characterProperties.value12))));
			if (characterProperties.value13_present)
				attributes.addAttribute("", "unknownBit28", "unknownBit28", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(characterProperties.value13))));
			if (characterProperties.value14_present)
				attributes.addAttribute("", "unknownBit29", "unknownBit29", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(characterProperties.value14))));
			if (characterProperties.value15_present)
				attributes.addAttribute("", "unknownBit30", "unknownBit30", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(characterProperties.value15))));
			if (characterProperties.value16_present)
				attributes.addAttribute("", "unknownBit31", "unknownBit31", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(characterProperties.value16))));
			contentHandler.startElement("", Ppt8Transform.atomNames[nameIndex], Ppt8Transform.atomNames[nameIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Closes the element opened by writeCharacterProperties.
	 */
	@Override
	public void endPpt8Record2(int nameIndex) throws IOException {
		endElement(nameIndex);
	}

	/**
	 * Emits a record header element. The attribute names do not follow the field names: psrVersion
	 * comes from kind, recInstance from id, and recType from flags. Keep this mapping when
	 * renaming fields, or the output changes.
	 */
	@Override
	public void visitPpt8TripleRecord(int nameIndex, Ppt8TripleRecord recordHeader) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(recordHeader.startPos));
			attributes.addAttribute("", "psrVersion", "psrVersion", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(recordHeader.kind))));
			attributes.addAttribute("", "recInstance", "recInstance", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(recordHeader.id))));
			// recType is written as whatever PptRecordNames.instance returns for the flags value,
			// rather than as the raw number.
			attributes.addAttribute("", "recType", "recType", "CDATA", new String(Helper.limitToXmlChars(PptRecordNames.instance.map(recordHeader.flags))));
			attributes.addAttribute("", "recLen", "recLen", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(recordHeader.length))));
			// begin, end and bookmarkId are written in decimal for every header, with no has-flag
			// gating.
			attributes.addAttribute("", "begin", "begin", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(recordHeader.firstValue))));
			attributes.addAttribute("", "end", "end", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(recordHeader.secondValue))));
			attributes.addAttribute("", "bookmarkId", "bookmarkId", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(recordHeader.thirdValue))));
			contentHandler.startElement("", Ppt8Transform.atomNames[nameIndex], Ppt8Transform.atomNames[nameIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void visitCharStringAtom(int atomID, CharStringAtom atom) throws IOException
	{
		try
		{
			// Clearing first drops the previous record's attributes. AttributesImpl does not check
			// for duplicate names, so without this every element would repeat the attributes of
			// all earlier ones.
			attributes.clear();
			// The offset is written as hex with a 0x prefix and skips limitToXmlChars, since it
			// holds only those characters: a start of 4096 gives "0x1000". A negative value prints
			// as its 64-bit two's complement, so -1 gives "0xffffffffffffffff".
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(atom.startPos));
			// Every value after the offset goes through Helper.limitToXmlChars before it becomes
			// the attribute string.
			attributes.addAttribute("", "psrVersion", "psrVersion", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(atom.version))));
			attributes.addAttribute("", "recInstance", "recInstance", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(atom.instance))));
			// recType is emitted as the name PptRecordNames maps it to, not as the raw number.
			attributes.addAttribute("", "recType", "recType", "CDATA", new String(Helper.limitToXmlChars(PptRecordNames.instance.map(atom.recType))));
			attributes.addAttribute("", "recLen", "recLen", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(atom.length))));
			// The text is written as a single attribute value, so it appears in the output as
			// attribute text rather than element content.
			attributes.addAttribute("", "text", "text", "CDATA", new String(Helper.limitToXmlChars(atom.text.toString())));
			// The local and qualified names are the same atomNames entry, with an empty namespace
			// URI. An atomID outside that array throws ArrayIndexOutOfBoundsException, which this
			// catch does not handle.
			contentHandler.startElement("", Ppt8Transform.atomNames[atomID], Ppt8Transform.atomNames[atomID], attributes);
		} catch (SAXException e)
		{
			// A SAXException from the handler is printed and not rethrown. The caller then
			// continues as if the element had been opened and will still call the matching end
			// method.
			e.printStackTrace();
		}
	}

	@Override
	public void endCharStringAtom(int atomID) throws IOException
	{
		// Must receive the same atomID as the preceding writeTextRecord call, so that the end tag
		// name matches the start tag.
		endElement(atomID);
	}

	@Override
	public void visitStringRecord(int atomID, StringRecord atom) throws IOException
	{
		try
		{
			attributes.clear();
			// Same layout as writeTextRecord, read from a StringRecord.
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(atom.dataStart));
			attributes.addAttribute("", "psrVersion", "psrVersion", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(atom.typeCode))));
			attributes.addAttribute("", "recInstance", "recInstance", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(atom.value12))));
			attributes.addAttribute("", "recType", "recType", "CDATA", new String(Helper.limitToXmlChars(PptRecordNames.instance.map(atom.tag))));
			attributes.addAttribute("", "recLen", "recLen", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(atom.size))));
			attributes.addAttribute("", "text", "text", "CDATA", new String(Helper.limitToXmlChars(atom.text.toString())));
			contentHandler.startElement("", Ppt8Transform.atomNames[atomID], Ppt8Transform.atomNames[atomID], attributes);
		} catch (SAXException e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void endStringRecord(int atomID) throws IOException
	{
		endElement(atomID);
	}

	@Override
	public void visitUnsignedIntRecord(int atomID, UnsignedIntRecord atom) throws IOException
	{
		try
		{
			attributes.clear();
			// This writer takes the offset from dataStart, where most others use startPos.
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(atom.dataStart));
			attributes.addAttribute("", "psrVersion", "psrVersion", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(atom.typeCode))));
			attributes.addAttribute("", "recInstance", "recInstance", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(atom.value12))));
			attributes.addAttribute("", "recType", "recType", "CDATA", new String(Helper.limitToXmlChars(PptRecordNames.instance.map(atom.tag))));
			attributes.addAttribute("", "recLen", "recLen", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(atom.size))));
			// txType carries the name PlaceholderTypeMap gives for atom.value rather than the
			// number itself.
			attributes.addAttribute("", "txType", "txType", "CDATA", new String(Helper.limitToXmlChars(PlaceholderTypeMap.INSTANCE.map(atom.value))));
			contentHandler.startElement("", Ppt8Transform.atomNames[atomID], Ppt8Transform.atomNames[atomID], attributes);
		} catch (SAXException e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void endUnsignedIntRecord(int atomID) throws IOException
	{
		endElement(atomID);
	}

	@Override
	public void visitIntArrayAtom(int atomID, IntArrayAtom atom) throws IOException
	{
		try
		{
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(atom.startPosition));
			attributes.addAttribute("", "psrVersion", "psrVersion", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(atom.version))));
			attributes.addAttribute("", "recInstance", "recInstance", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(atom.instance))));
			attributes.addAttribute("", "recType", "recType", "CDATA", new String(Helper.limitToXmlChars(PptRecordNames.instance.map(atom.type))));
			attributes.addAttribute("", "recLen", "recLen", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(atom.length))));
			// The values array is turned into one string by Helper.getString and emitted as the
			// bytes attribute.
			attributes.addAttribute("", "bytes", "bytes", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(atom.values))));
			contentHandler.startElement("", Ppt8Transform.atomNames[atomID], Ppt8Transform.atomNames[atomID], attributes);
		} catch (SAXException e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void endIntArrayAtom(int atomID) throws IOException
	{
		endElement(atomID);
	}

	@Override
	public void visitByteArrayRecord(int atomID, ByteArrayRecord atom) throws IOException
	{
		try
		{
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(atom.startPos));
			attributes.addAttribute("", "psrVersion", "psrVersion", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(atom.version))));
			attributes.addAttribute("", "recInstance", "recInstance", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(atom.instance))));
			attributes.addAttribute("", "recType", "recType", "CDATA", new String(Helper.limitToXmlChars(PptRecordNames.instance.map(atom.type))));
			attributes.addAttribute("", "recLen", "recLen", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(atom.length))));
			attributes.addAttribute("", "bytes", "bytes", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(atom.values))));
			contentHandler.startElement("", Ppt8Transform.atomNames[atomID], Ppt8Transform.atomNames[atomID], attributes);
		} catch (SAXException e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void endByteArrayRecord(int atomID) throws IOException
	{
		endElement(atomID);
	}

	@Override
	public void visitPpt8IntArrayRecord(int atomID, Ppt8IntArrayRecord atom) throws IOException
	{
		try
		{
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(atom.offset));
			attributes.addAttribute("", "psrVersion", "psrVersion", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(atom.type))));
			attributes.addAttribute("", "recInstance", "recInstance", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(atom.index))));
			attributes.addAttribute("", "recType", "recType", "CDATA", new String(Helper.limitToXmlChars(PptRecordNames.instance.map(atom.size))));
			attributes.addAttribute("", "recLen", "recLen", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(atom.length))));
			attributes.addAttribute("", "bytes", "bytes", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(atom.values))));
			contentHandler.startElement("", Ppt8Transform.atomNames[atomID], Ppt8Transform.atomNames[atomID], attributes);
		} catch (SAXException e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void endPpt8IntArrayRecord(int atomID) throws IOException
	{
		endElement(atomID);
	}

	@Override
	public void visitPptTimedAtom(int atomID, PptTimedAtom atom) throws IOException
	{
		try
		{
			attributes.clear();
			// The offset here comes from startPosition.
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(atom.startPosition));
			attributes.addAttribute("", "psrVersion", "psrVersion", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(atom.version))));
			attributes.addAttribute("", "recInstance", "recInstance", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(atom.instance))));
			attributes.addAttribute("", "recType", "recType", "CDATA", new String(Helper.limitToXmlChars(PptRecordNames.instance.map(atom.recordType))));
			attributes.addAttribute("", "recLen", "recLen", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(atom.length))));
			// begin and end carry lowValue and highValue, in that order.
			attributes.addAttribute("", "begin", "begin", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(atom.lowValue))));
			attributes.addAttribute("", "end", "end", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(atom.highValue))));
			contentHandler.startElement("", Ppt8Transform.atomNames[atomID], Ppt8Transform.atomNames[atomID], attributes);
		} catch (SAXException e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void endPptTimedAtom(int atomID) throws IOException
	{
		endElement(atomID);
	}

	@Override
	public void visitCountedBlockRecord(int atomID, CountedBlockRecord atom) throws IOException
	{
		try
		{
			attributes.clear();
			// The offset comes from dataStart, and levelCount is taken from count.
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(atom.dataStart));
			attributes.addAttribute("", "psrVersion", "psrVersion", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(atom.typeCode))));
			attributes.addAttribute("", "recInstance", "recInstance", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(atom.value12))));
			attributes.addAttribute("", "recType", "recType", "CDATA", new String(Helper.limitToXmlChars(PptRecordNames.instance.map(atom.tag))));
			attributes.addAttribute("", "recLen", "recLen", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(atom.size))));
			attributes.addAttribute("", "levelCount", "levelCount", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(atom.count))));
			contentHandler.startElement("", Ppt8Transform.atomNames[atomID], Ppt8Transform.atomNames[atomID], attributes);
		} catch (SAXException e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void endCountedBlockRecord(int atomID) throws IOException
	{
		endElement(atomID);
	}

	@Override
	public void visitPptArrayRecord(int atomID, PptArrayRecord atom) throws IOException
	{
		try
		{
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(atom.dataStart));
			attributes.addAttribute("", "psrVersion", "psrVersion", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(atom.recVersion))));
			attributes.addAttribute("", "recInstance", "recInstance", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(atom.recInstance))));
			attributes.addAttribute("", "recType", "recType", "CDATA", new String(Helper.limitToXmlChars(PptRecordNames.instance.map(atom.recType))));
			attributes.addAttribute("", "recLen", "recLen", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(atom.recLength))));
			attributes.addAttribute("", "bytes", "bytes", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(atom.values))));
			contentHandler.startElement("", Ppt8Transform.atomNames[atomID], Ppt8Transform.atomNames[atomID], attributes);
		} catch (SAXException e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void endPptArrayRecord(int atomID) throws IOException
	{
		endElement(atomID);
	}

	@Override
	public void visitArrayRecord2(int atomID, ArrayRecord2 atom) throws IOException
	{
		try
		{
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(atom.recordStart));
			attributes.addAttribute("", "psrVersion", "psrVersion", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(atom.version))));
			attributes.addAttribute("", "recInstance", "recInstance", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(atom.instance))));
			attributes.addAttribute("", "recType", "recType", "CDATA", new String(Helper.limitToXmlChars(PptRecordNames.instance.map(atom.type))));
			attributes.addAttribute("", "recLen", "recLen", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(atom.length))));
			attributes.addAttribute("", "bytes", "bytes", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(atom.values))));
			contentHandler.startElement("", Ppt8Transform.atomNames[atomID], Ppt8Transform.atomNames[atomID], attributes);
		} catch (SAXException e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void endArrayRecord2(int atomID) throws IOException
	{
		endElement(atomID);
	}

	@Override
	public void visitDocumentInfoAtom(int atomID, DocumentInfoAtom atom) throws IOException
	{
		try
		{
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(atom.startPosition));
			attributes.addAttribute("", "psrVersion", "psrVersion", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(atom.version))));
			attributes.addAttribute("", "recInstance", "recInstance", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(atom.instance))));
			attributes.addAttribute("", "recType", "recType", "CDATA", new String(Helper.limitToXmlChars(PptRecordNames.instance.map(atom.recordType))));
			attributes.addAttribute("", "recLen", "recLen", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(atom.length))));
			// The twelve numbered values map by position to the scale, view size and origin
			// attributes, then flagsA, flagsB and count become varScale, draftMode and padding.
			// Reordering the fields or these lines changes which number lands under which name.
			attributes.addAttribute("", "curScaleXN", "curScaleXN", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(atom.value1))));
			attributes.addAttribute("", "curScaleXD", "curScaleXD", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(atom.value2))));
			attributes.addAttribute("", "curScaleYN", "curScaleYN", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(atom.value3))));
			attributes.addAttribute("", "curScaleYD", "curScaleYD", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(atom.value4))));
			attributes.addAttribute("", "prevScaleXN", "prevScaleXN", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(atom.value5))));
			attributes.addAttribute("", "prevScaleXD", "prevScaleXD", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(atom.value6))));
			attributes.addAttribute("", "prevScaleYN", "prevScaleYN", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(atom.value7))));
			attributes.addAttribute("", "prevScaleYD", "prevScaleYD", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(atom.value8))));
			attributes.addAttribute("", "viewSizeX", "viewSizeX", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(atom.value9))));
			attributes.addAttribute("", "viewSizeY", "viewSizeY", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(atom.value10))));
			attributes.addAttribute("", "originX", "originX", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(atom.value11))));
			attributes.addAttribute("", "originY", "originY", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(atom.value12))));
			attributes.addAttribute("", "varScale", "varScale", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(atom.flagsA))));
			attributes.addAttribute("", "draftMode", "draftMode", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(atom.flagsB))));
			attributes.addAttribute("", "padding", "padding", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(atom.count))));
			contentHandler.startElement("", Ppt8Transform.atomNames[atomID], Ppt8Transform.atomNames[atomID], attributes);
		} catch (SAXException e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void endDocumentInfoAtom(int atomID) throws IOException
	{
		endElement(atomID);
	}

	@Override
	public void visitPpt8FlagRecord2(int atomID, Ppt8FlagRecord2 atom) throws IOException
	{
		try
		{
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(atom.startPosition));
			// Container records name the version attribute recVersion, while the atom writers
			// above use psrVersion. A consumer of this output must accept both names.
			attributes.addAttribute("", "recVersion", "recVersion", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(atom.type))));
			attributes.addAttribute("", "recInstance", "recInstance", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(atom.count))));
			attributes.addAttribute("", "recType", "recType", "CDATA", new String(Helper.limitToXmlChars(PptRecordNames.instance.map(atom.flags))));
			attributes.addAttribute("", "recLen", "recLen", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(atom.size))));
			// The notContainer attribute is written only when hasChildren is true, and then it
			// carries pushDepth. When the flag is false the attribute is absent rather than empty.
			if(atom.hasChildren)	attributes.addAttribute("", "notContainer", "notContainer", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(atom.pushDepth))));
			contentHandler.startElement("", Ppt8Transform.atomNames[atomID], Ppt8Transform.atomNames[atomID], attributes);
		} catch (SAXException e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void endPpt8FlagRecord2(int atomID) throws IOException
	{
		endElement(atomID);
	}

	@Override
	public void visitContainerRecordThree(int atomID, ContainerRecordThree atom) throws IOException
	{
		try
		{
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(atom.recordStart));
			attributes.addAttribute("", "recVersion", "recVersion", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(atom.version))));
			attributes.addAttribute("", "recInstance", "recInstance", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(atom.instance))));
			attributes.addAttribute("", "recType", "recType", "CDATA", new String(Helper.limitToXmlChars(PptRecordNames.instance.map(atom.type))));
			attributes.addAttribute("", "recLen", "recLen", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(atom.length))));
			// Same optional notContainer attribute as the other container writers, here written
			// only when container is true and filled from step.
			if(atom.container)	attributes.addAttribute("", "notContainer", "notContainer", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(atom.step))));
			contentHandler.startElement("", Ppt8Transform.atomNames[atomID], Ppt8Transform.atomNames[atomID], attributes);
		} catch (SAXException e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void endContainerRecordThree(int atomID) throws IOException
	{
		endElement(atomID);
	}

	@Override
	public void visitPpt8ConditionalCountBlock(int atomID, Ppt8ConditionalCountBlock atom) throws IOException
	{
		try
		{
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(atom.offset));
			attributes.addAttribute("", "recVersion", "recVersion", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(atom.index))));
			attributes.addAttribute("", "recInstance", "recInstance", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(atom.size))));
			attributes.addAttribute("", "recType", "recType", "CDATA", new String(Helper.limitToXmlChars(PptRecordNames.instance.map(atom.type))));
			attributes.addAttribute("", "recLen", "recLen", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(atom.length))));
			// Written only when hasPayload is true, with the value taken from step.
			if(atom.hasPayload)	attributes.addAttribute("", "notContainer", "notContainer", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(atom.step))));
			contentHandler.startElement("", Ppt8Transform.atomNames[atomID], Ppt8Transform.atomNames[atomID], attributes);
		} catch (SAXException e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void endPpt8ConditionalCountBlock(int atomID) throws IOException
	{
		endElement(atomID);
	}

	@Override
	public void visitChunkRecord(int atomID, ChunkRecord atom) throws IOException
	{
		try
		{
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(atom.startPos));
			attributes.addAttribute("", "recVersion", "recVersion", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(atom.flags))));
			attributes.addAttribute("", "recInstance", "recInstance", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(atom.code))));
			attributes.addAttribute("", "recType", "recType", "CDATA", new String(Helper.limitToXmlChars(PptRecordNames.instance.map(atom.count))));
			attributes.addAttribute("", "recLen", "recLen", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(atom.size))));
			// Written only when hasData is true, with the value taken from level.
			if(atom.hasData)	attributes.addAttribute("", "notContainer", "notContainer", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(atom.level))));
			contentHandler.startElement("", Ppt8Transform.atomNames[atomID], Ppt8Transform.atomNames[atomID], attributes);
		} catch (SAXException e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void endChunkRecord(int atomID) throws IOException
	{
		endElement(atomID);
	}

    /**
     * Opens the element for a Ppt8BlockL. recordType must be a valid index into
     * Ppt8Transform.atomNames. Otherwise ArrayIndexOutOfBoundsException is thrown once the
     * attributes are built, and it is not caught here. No IOException is raised by this body
     * itself.
     */
    @Override
    public void visitPpt8BlockL(int recordType, Ppt8BlockL record) throws IOException {
        try {
            // Without this clear, attributes from the previous record would carry over and its
            // names would appear twice. That includes notContainer when the previous record set it
            // and this one does not.
            attributes.clear();
            // Offsets are written as lowercase hex with no padding: 4660 gives "0x1234" and 0
            // gives "0x0". A negative value gives sixteen digits, so -1 gives
            // "0xffffffffffffffff". This is the one value not passed through
            // Helper.limitToXmlChars.
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"+Long.toHexString(record.startPos));
            attributes.addAttribute("", "recVersion", "recVersion", "CDATA",
                                                    new String(Helper.limitToXmlChars(String.valueOf(record.type))));
            attributes.addAttribute("", "recInstance", "recInstance", "CDATA",
                                                    new String(Helper.limitToXmlChars(String.valueOf(record.id))));
            attributes.addAttribute("", "recType", "recType", "CDATA",
                                                    new String(Helper.limitToXmlChars(PptRecordNames.instance.map(record.extra))));
            attributes.addAttribute("", "recLen", "recLen", "CDATA",
                                                    new String(Helper.limitToXmlChars(String.valueOf(record.length))));
            // notContainer is only present when hasBody is true. When it is false the element has
            // exactly five attributes, so a reader must treat a missing attribute as that case.
            if(record.hasBody) {
                attributes.addAttribute("", "notContainer", "notContainer", "CDATA",
                                                    new String(Helper.limitToXmlChars(String.valueOf(record.mode))));
            }

            // The namespace URI is empty and the local and qualified names are the same, so
            // elements are written without namespaces. The attributes appear in the order they
            // were added above.
            contentHandler.startElement("", Ppt8Transform.atomNames[recordType], Ppt8Transform.atomNames[recordType], attributes);
        } catch (SAXException se) {
            // The exception is printed and not rethrown. The caller carries on as if the element
            // had been opened and will still make its end call.
            se.printStackTrace();
        }
    }

    /**
     * Passes recordType unchanged to endElement, as every endRecordNN method in this class does.
     * SAX output must close elements in reverse order of the startRecord calls that opened them.
     */
    @Override
    public void endPpt8BlockL(int recordType) throws IOException {
        endElement(recordType);
    }

    /**
     * Opens the element for a FlagRecord with the shared layout. The start position comes from
     * startPos, and notContainer is added only when flag is true.
     */
    @Override
    public void visitFlagRecord(int recordType, FlagRecord record) throws IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"+Long.toHexString(record.startPos));
            attributes.addAttribute("", "recVersion", "recVersion", "CDATA",
                                                    new String(Helper.limitToXmlChars(String.valueOf(record.kind))));
            attributes.addAttribute("", "recInstance", "recInstance", "CDATA",
                                                    new String(Helper.limitToXmlChars(String.valueOf(record.width))));
            attributes.addAttribute("", "recType", "recType", "CDATA",
                                                    new String(Helper.limitToXmlChars(PptRecordNames.instance.map(record.count))));
            attributes.addAttribute("", "recLen", "recLen", "CDATA",
                                                    new String(Helper.limitToXmlChars(String.valueOf(record.dataSize))));
            if(record.flag) {
                attributes.addAttribute("", "notContainer", "notContainer", "CDATA",
                                                    new String(Helper.limitToXmlChars(String.valueOf(record.shortValue))));
            }

            contentHandler.startElement("", Ppt8Transform.atomNames[recordType], Ppt8Transform.atomNames[recordType], attributes);
        } catch (SAXException se) {
            se.printStackTrace();
        }
    }

    @Override
    public void endFlagRecord(int recordType) throws IOException {
        endElement(recordType);
    }

    /**
     * Opens the element for a PptContainerAtom with the shared layout. The offset comes from
     * startPosition, and notContainer is gated on hasChildren.
     */
    @Override
    public void visitPptContainerAtom(int recordType, PptContainerAtom record) throws IOException {
        try {
            attributes.clear();
            // Same hex form as the other overloads: 255 gives "0xff".
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"+Long.toHexString(record.startPosition));
            attributes.addAttribute("", "recVersion", "recVersion", "CDATA",
                                                    new String(Helper.limitToXmlChars(String.valueOf(record.version))));
            attributes.addAttribute("", "recInstance", "recInstance", "CDATA",
                                                    new String(Helper.limitToXmlChars(String.valueOf(record.instance))));
            attributes.addAttribute("", "recType", "recType", "CDATA",
                                                    new String(Helper.limitToXmlChars(PptRecordNames.instance.map(record.recordType))));
            attributes.addAttribute("", "recLen", "recLen", "CDATA",
                                                    new String(Helper.limitToXmlChars(String.valueOf(record.length))));
            if(record.hasChildren) {
                attributes.addAttribute("", "notContainer", "notContainer", "CDATA",
                                                    new String(Helper.limitToXmlChars(
                                                        String.valueOf(record.childStep))));
            }

            contentHandler.startElement("", Ppt8Transform.atomNames[recordType], Ppt8Transform.atomNames[recordType], attributes);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void endPptContainerAtom(int recordType) throws IOException {
        endElement(recordType);
    }

    /**
     * Opens the element for a ShortAtom. recLen comes from dataLength, and notContainer is added
     * only when hasChildren is true.
     */
    @Override
    public void visitShortAtom(int recordType, ShortAtom record) throws IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"+Long.toHexString(record.startPos));
            attributes.addAttribute("", "recVersion", "recVersion", "CDATA",
                                                    new String(Helper.limitToXmlChars(String.valueOf(record.version))));
            attributes.addAttribute("", "recInstance", "recInstance", "CDATA",
                                                    new String(Helper.limitToXmlChars(String.valueOf(record.instance))));
            attributes.addAttribute("", "recType", "recType", "CDATA",
                                                    new String(Helper.limitToXmlChars(
                                                        PptRecordNames.instance.map(record.recordType))));
            attributes.addAttribute("", "recLen", "recLen", "CDATA",
                                                    new String(Helper.limitToXmlChars(String.valueOf(record.dataLength))));
            if(record.hasChildren) {
                attributes.addAttribute("", "notContainer", "notContainer", "CDATA",
                                                    new String(Helper.limitToXmlChars(String.valueOf(record.depth))));
            }

            contentHandler.startElement("", Ppt8Transform.atomNames[recordType], Ppt8Transform.atomNames[recordType], attributes);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void endShortAtom(int recordType) throws IOException {
        endElement(recordType);
    }

    /**
     * Opens the element for a Ppt8ShapeRecord. This overload keeps each attribute on one line, but
     * the names and their order match the rest. notContainer is gated on hasPayload.
     */
    @Override
    public void visitPpt8ShapeRecord(int recordType, Ppt8ShapeRecord record) throws IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"+Long.toHexString(record.startPosition));
            attributes.addAttribute("", "recVersion", "recVersion", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.recordType))));
            attributes.addAttribute("", "recInstance", "recInstance", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.instanceId))));
            attributes.addAttribute("", "recType", "recType", "CDATA", new String(Helper.limitToXmlChars(PptRecordNames.instance.map(record.version))));
            attributes.addAttribute("", "recLen", "recLen", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.dataLength))));
            if(record.hasPayload) {
                attributes.addAttribute("", "notContainer", "notContainer", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.nextStep))));
            }

            contentHandler.startElement("", Ppt8Transform.atomNames[recordType], Ppt8Transform.atomNames[recordType], attributes);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void endPpt8ShapeRecord(int recordType) throws IOException {
        endElement(recordType);
    }

    /**
     * Opens the element for an ExtTimingContainer. The offset field here is recordStart, and
     * notContainer is added only when hasChildren is true.
     */
    @Override
    public void visitExtTimingContainer(int recordType, ExtTimingContainer record) throws IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"+Long.toHexString(record.recordStart));
            attributes.addAttribute("", "recVersion", "recVersion", "CDATA",
                                                    new String(Helper.limitToXmlChars(String.valueOf(record.instance))));
            attributes.addAttribute("", "recInstance", "recInstance", "CDATA",
                                                    new String(Helper.limitToXmlChars(String.valueOf(record.version))));
            attributes.addAttribute("", "recType", "recType", "CDATA",
                                                 new String(Helper.limitToXmlChars(PptRecordNames.instance.map(record.type))));
            attributes.addAttribute("", "recLen", "recLen", "CDATA",
                                                 new String(Helper.limitToXmlChars(String.valueOf(record.length))));
            if(record.hasChildren) {
                attributes.addAttribute("", "notContainer", "notContainer", "CDATA",
                                                 new String(Helper.limitToXmlChars(String.valueOf(record.childOffset))));
            }

            contentHandler.startElement("", Ppt8Transform.atomNames[recordType], Ppt8Transform.atomNames[recordType], attributes);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void endExtTimingContainer(int recordType) throws IOException {
        endElement(recordType);
    }

    /**
     * Opens the element for a MasterRecord with the shared layout. notContainer is gated on
     * hasChildren.
     */
    @Override
    public void visitMasterRecord(int recordType, MasterRecord record) throws IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"+Long.toHexString(record.startPosition));
            attributes.addAttribute("", "recVersion", "recVersion", "CDATA",
                                                new String(Helper.limitToXmlChars(String.valueOf(record.recVersion))));
            attributes.addAttribute("", "recInstance", "recInstance", "CDATA",
                                                new String(Helper.limitToXmlChars(String.valueOf(record.recInstance))));
            attributes.addAttribute("", "recType", "recType", "CDATA",
                                                new String(Helper.limitToXmlChars(PptRecordNames.instance.map(record.recType))));
            attributes.addAttribute("", "recLen", "recLen", "CDATA",
                                                new String(Helper.limitToXmlChars(String.valueOf(record.length))));
            if(record.hasChildren) {
                attributes.addAttribute("", "notContainer", "notContainer", "CDATA",
                                                new String(Helper.limitToXmlChars(String.valueOf(record.stepCount))));
            }

            contentHandler.startElement("", Ppt8Transform.atomNames[recordType], Ppt8Transform.atomNames[recordType], attributes);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void endMasterRecord(int recordType) throws IOException {
        endElement(recordType);
    }

    /**
     * Opens the element for a Ppt8BlockJ. It reads the same field names as the Ppt8BlockL
     * overload, and notContainer is gated on hasBody.
     */
    @Override
    public void visitPpt8BlockJ(int recordType, Ppt8BlockJ record) throws IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"+Long.toHexString(record.startPos));
            attributes.addAttribute("", "recVersion", "recVersion", "CDATA",
                                                new String(Helper.limitToXmlChars(String.valueOf(record.type))));
            attributes.addAttribute("", "recInstance", "recInstance", "CDATA",
                                                new String(Helper.limitToXmlChars(String.valueOf(record.id))));
            attributes.addAttribute("", "recType", "recType", "CDATA",
                                                new String(Helper.limitToXmlChars(PptRecordNames.instance.map(record.extra))));
            attributes.addAttribute("", "recLen", "recLen", "CDATA",
                                                new String(Helper.limitToXmlChars(String.valueOf(record.length))));
            if(record.hasBody) {
                attributes.addAttribute("", "notContainer", "notContainer", "CDATA",
                                                new String(Helper.limitToXmlChars(String.valueOf(record.mode))));
            }

            contentHandler.startElement("", Ppt8Transform.atomNames[recordType], Ppt8Transform.atomNames[recordType], attributes);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void endPpt8BlockJ(int recordType) throws IOException {
        endElement(recordType);
    }

    /**
     * Opens the element for a TimingContainer. It reads the same field names as the
     * ExtTimingContainer overload: recordStart for the offset and hasChildren for notContainer.
     */
    @Override
    public void visitTimingContainer(int recordType, TimingContainer record) throws IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"+Long.toHexString(record.recordStart));
            attributes.addAttribute("", "recVersion", "recVersion", "CDATA",
                                                    new String(Helper.limitToXmlChars(String.valueOf(record.instance))));
            attributes.addAttribute("", "recInstance", "recInstance", "CDATA",
                                                    new String(Helper.limitToXmlChars(String.valueOf(record.version))));
            attributes.addAttribute("", "recType", "recType", "CDATA",
                                                 new String(Helper.limitToXmlChars(
                                                    PptRecordNames.instance.map(record.type))));
            attributes.addAttribute("", "recLen", "recLen", "CDATA",
                                                 new String(Helper.limitToXmlChars(String.valueOf(record.length))));
            if(record.hasChildren) {
                attributes.addAttribute("", "notContainer", "notContainer", "CDATA",
                                                 new String(Helper.limitToXmlChars(String.valueOf(record.childOffset))));
            }

            contentHandler.startElement("", Ppt8Transform.atomNames[recordType], Ppt8Transform.atomNames[recordType], attributes);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void endTimingContainer(int recordType) throws IOException {
        endElement(recordType);
    }

    /**
     * Opens the element for an EscherReadState with the shared layout. notContainer is gated on
     * hasChildren.
     */
    @Override
    public void visitEscherReadState(int recordType, EscherReadState record) throws IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"+Long.toHexString(record.startPosition));
            attributes.addAttribute("", "recVersion", "recVersion", "CDATA",
                                                    new String(Helper.limitToXmlChars(String.valueOf(record.version))));
            attributes.addAttribute("", "recInstance", "recInstance", "CDATA",
                                                    new String(Helper.limitToXmlChars(String.valueOf(record.instance))));
            attributes.addAttribute("", "recType", "recType", "CDATA",
                                                    new String(Helper.limitToXmlChars(PptRecordNames.instance.map(record.type))));
            attributes.addAttribute("", "recLen", "recLen", "CDATA",
                                                    new String(Helper.limitToXmlChars(String.valueOf(record.length))));
            if(record.hasChildren) {
                attributes.addAttribute("", "notContainer", "notContainer", "CDATA",
                                                    new String(Helper.limitToXmlChars(String.valueOf(record.depth))));
            }

            contentHandler.startElement("", Ppt8Transform.atomNames[recordType], Ppt8Transform.atomNames[recordType], attributes);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void endEscherReadState(int recordType) throws IOException {
        endElement(recordType);
    }

    /**
     * Opens the element for a FlaggedRecord. recType is looked up from tag, and notContainer is
     * added only when flagged is true.
     */
    @Override
    public void visitFlaggedRecord(int recordType, FlaggedRecord record) throws IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"+Long.toHexString(record.startPos));
            attributes.addAttribute("", "recVersion", "recVersion", "CDATA",
                                                    new String(Helper.limitToXmlChars(String.valueOf(record.nibble))));
            attributes.addAttribute("", "recInstance", "recInstance", "CDATA",
                                                    new String(Helper.limitToXmlChars(String.valueOf(record.count))));
            attributes.addAttribute("", "recType", "recType", "CDATA",
                                                    new String(Helper.limitToXmlChars(
                                                        PptRecordNames.instance.map(record.tag))));
            attributes.addAttribute("", "recLen", "recLen", "CDATA",
                                                    new String(Helper.limitToXmlChars(String.valueOf(record.length))));
            if(record.flagged) {
                attributes.addAttribute("", "notContainer", "notContainer", "CDATA",
                                                    new String(Helper.limitToXmlChars(String.valueOf(record.level))));
            }

            contentHandler.startElement("", Ppt8Transform.atomNames[recordType], Ppt8Transform.atomNames[recordType], attributes);
        } catch (SAXException se) {
            se.printStackTrace();
        }
    }

    @Override
    public void endFlaggedRecord(int recordType) throws IOException {
        endElement(recordType);
    }

    /**
     * Opens the element for an AtomRecordHandler. The offset comes from startOffset and recLen
     * from recLength. notContainer is gated on isContainer.
     */
    @Override
    public void visitAtomRecordHandler(int recordType, AtomRecordHandler record) throws IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"+Long.toHexString(record.startOffset));
            attributes.addAttribute("", "recVersion", "recVersion", "CDATA",
                                                    new String(Helper.limitToXmlChars(String.valueOf(record.recVersion))));
            attributes.addAttribute("", "recInstance", "recInstance", "CDATA",
                                                    new String(Helper.limitToXmlChars(String.valueOf(record.recInstance))));
            attributes.addAttribute("", "recType", "recType", "CDATA",
                                                 new String(Helper.limitToXmlChars(
                                                    PptRecordNames.instance.map(record.recType))));
            attributes.addAttribute("", "recLen", "recLen", "CDATA",
                                                 new String(Helper.limitToXmlChars(String.valueOf(record.recLength))));

            // Still absent when isContainer is false, as in the other overloads. The element then
            // ends after recLen.
            if(record.isContainer) {
                attributes.addAttribute("", "notContainer", "notContainer", "CDATA",
                                                 new String(Helper.limitToXmlChars(String.valueOf(record.nextIndex))));
            }

            contentHandler.startElement("", Ppt8Transform.atomNames[recordType], Ppt8Transform.atomNames[recordType], attributes);
        } catch(SAXException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void endAtomRecordHandler(int recordType) throws IOException {
        endElement(recordType);
    }

    @Override
    public void visitBaseWriter(int recordType, BaseWriter record) throws IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"+Long.toHexString(record.startPosition));
            attributes.addAttribute("", "recVersion", "recVersion", "CDATA",
                                                    new String(Helper.limitToXmlChars(String.valueOf(record.version))));
            attributes.addAttribute("", "recInstance", "recInstance", "CDATA",
                                                    new String(Helper.limitToXmlChars(String.valueOf(record.instance))));
            attributes.addAttribute("", "recType", "recType", "CDATA",
                                                    new String(Helper.limitToXmlChars(PptRecordNames.instance.map(record.recordType))));
            attributes.addAttribute("", "recLen", "recLen", "CDATA",
                                                    new String(Helper.limitToXmlChars(String.valueOf(record.recordLength))));
            if(record.isContainer) {
                attributes.addAttribute("", "notContainer", "notContainer", "CDATA",
                                                    new String(Helper.limitToXmlChars(String.valueOf(record.nextStep))));
            }

            contentHandler.startElement("", Ppt8Transform.atomNames[recordType], Ppt8Transform.atomNames[recordType], attributes);
        } catch(SAXException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void endBaseWriter(int recordType) throws IOException {
        endElement(recordType);
    }

    /**
     * Opens the element for a NotesRecord with the shared layout. notContainer is gated on
     * hasChildren.
     */
    @Override
    public void visitNotesRecord(int recordType, NotesRecord record) throws IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"+Long.toHexString(record.startPosition));
            attributes.addAttribute("", "recVersion", "recVersion", "CDATA",
                                                    new String(Helper.limitToXmlChars(String.valueOf(record.recVersion))));
            attributes.addAttribute("", "recInstance", "recInstance", "CDATA",
                                                    new String(Helper.limitToXmlChars(String.valueOf(record.recInstance))));
            attributes.addAttribute("", "recType", "recType", "CDATA",
                                                    new String(Helper.limitToXmlChars(
                                                        PptRecordNames.instance.map(record.recType))));
            attributes.addAttribute("", "recLen", "recLen", "CDATA",
                                                    new String(Helper.limitToXmlChars(String.valueOf(record.length))));
            if(record.hasChildren) {
                attributes.addAttribute("", "notContainer", "notContainer", "CDATA",
                                                    new String(Helper.limitToXmlChars(String.valueOf(record.stepCount))));
            }

            contentHandler.startElement("", Ppt8Transform.atomNames[recordType], Ppt8Transform.atomNames[recordType], attributes);
        } catch(SAXException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void endNotesRecord(int recordType) throws IOException {
        endElement(recordType);
    }

    /**
     * Opens the element for a ContainerRecordC. notContainer is added only when isContainer is
     * true.
     */
    @Override
    public void visitContainerRecordC(int recordType, ContainerRecordC record) throws IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"+Long.toHexString(record.startPosition));
            attributes.addAttribute("", "recVersion", "recVersion", "CDATA",
                                                    new String(Helper.limitToXmlChars(String.valueOf(record.version))));
            attributes.addAttribute("", "recInstance", "recInstance", "CDATA",
                                                    new String(Helper.limitToXmlChars(String.valueOf(record.instance))));
            attributes.addAttribute("", "recType", "recType", "CDATA",
                                                    new String(Helper.limitToXmlChars(
                                                        PptRecordNames.instance.map(record.type))));
            attributes.addAttribute("", "recLen", "recLen", "CDATA",
                                                    new String(Helper.limitToXmlChars(String.valueOf(record.length))));
            if(record.isContainer) {
                attributes.addAttribute("", "notContainer", "notContainer", "CDATA",
                                                    new String(Helper.limitToXmlChars(String.valueOf(record.childCount))));
            }

            contentHandler.startElement("", Ppt8Transform.atomNames[recordType], Ppt8Transform.atomNames[recordType], attributes);
        } catch(SAXException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void endContainerRecordC(int recordType) throws IOException {
        endElement(recordType);
    }

    /**
     * Opens the element for a Ppt8SectionRecord. The offset comes from startOffset, and
     * notContainer is gated on hasBody.
     */
    @Override
    public void visitPpt8SectionRecord(int recordType, Ppt8SectionRecord record) throws IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"+Long.toHexString(record.startOffset));
            attributes.addAttribute("", "recVersion", "recVersion", "CDATA",
                                                    new String(Helper.limitToXmlChars(String.valueOf(record.kind))));
            attributes.addAttribute("", "recInstance", "recInstance", "CDATA",
                                                    new String(Helper.limitToXmlChars(String.valueOf(record.index))));
            attributes.addAttribute("", "recType", "recType", "CDATA",
                                                    new String(Helper.limitToXmlChars(
                                                        PptRecordNames.instance.map(record.attribute))));
            attributes.addAttribute("", "recLen", "recLen", "CDATA",
                                                    new String(Helper.limitToXmlChars(String.valueOf(record.length))));
            if(record.hasBody) {
                attributes.addAttribute("", "notContainer", "notContainer", "CDATA",
                                            new String(Helper.limitToXmlChars(String.valueOf(record.step))));
            }

            contentHandler.startElement("", Ppt8Transform.atomNames[recordType], Ppt8Transform.atomNames[recordType], attributes);
        } catch(SAXException ex) {
            ex.printStackTrace();
        }

    }

    @Override
    public void endPpt8SectionRecord(int recordType) throws IOException {
        endElement(recordType);
    }

    /**
     * Opens the element for a SequenceRecord. recType is looked up from recordCount, and
     * notContainer is added only when hasChildren is true.
     */
    @Override
    public void visitSequenceRecord(int recordType, SequenceRecord record) throws IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"+Long.toHexString(record.startOffset));
            attributes.addAttribute("", "recVersion", "recVersion", "CDATA",
                                                    new String(Helper.limitToXmlChars(String.valueOf(record.kind))));
            attributes.addAttribute("", "recInstance", "recInstance", "CDATA",
                                                    new String(Helper.limitToXmlChars(String.valueOf(record.index))));
            attributes.addAttribute("", "recType", "recType", "CDATA",
                                                    new String(Helper.limitToXmlChars(
                                                        PptRecordNames.instance.map(record.recordCount))));
            attributes.addAttribute("", "recLen", "recLen", "CDATA",
                                                    new String(Helper.limitToXmlChars(String.valueOf(record.length))));
            if(record.hasChildren) {
                attributes.addAttribute("", "notContainer", "notContainer", "CDATA",
                                                    new String(Helper.limitToXmlChars(String.valueOf(record.skipCount))));
            }

            // As in every overload, an index outside elementNames throws here and is not caught. A
            // SAXException is only printed.
            contentHandler.startElement("", Ppt8Transform.atomNames[recordType], Ppt8Transform.atomNames[recordType], attributes);
        } catch(SAXException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void endSequenceRecord(int recordType) throws IOException {
        endElement(recordType);
    }

    @Override
    public void visitSlideRecordHandler(int tag, SlideRecordHandler rec) throws IOException {
      try {
        // Clearing first keeps the previous element's attributes out of this one.
        attributes.clear();
        // The offset skips limitToXmlChars because "0x" plus hex digits are valid XML characters.
        // For example, 4660 gives "0x1234". A negative value gives sixteen hex digits, so -1 gives
        // "0xffffffffffffffff".
        attributes.addAttribute("", "_offset", "_offset", "CDATA",  "0x" + Long.toHexString(rec.startOffset));
        attributes.addAttribute("", "recVersion", "recVersion", "CDATA",  new String(Helper.limitToXmlChars(String.valueOf(rec.recVersion))));
        attributes.addAttribute("", "recInstance", "recInstance", "CDATA",  new String(Helper.limitToXmlChars(String.valueOf(rec.recInstance))));
        // recType holds the name PptRecordNames maps the type to, not the raw number.
        attributes.addAttribute("", "recType", "recType", "CDATA",  new String(Helper.limitToXmlChars(PptRecordNames.instance.map(rec.recType))));
        attributes.addAttribute("", "recLen", "recLen", "CDATA",  new String(Helper.limitToXmlChars(String.valueOf(rec.recLength))));
        // The notContainer attribute is present only when isContainer is set. Otherwise the
        // element has no such attribute.
        if (rec.isContainer) {
        attributes.addAttribute("", "notContainer", "notContainer", "CDATA",  new String(Helper.limitToXmlChars(String.valueOf(rec.nextIndex))));
        }
        // tag indexes atomNames for the element name. A tag outside the array throws
        // ArrayIndexOutOfBoundsException, which this catch does not handle. The namespace URI is
        // empty, and the local and qualified names are the same.
        contentHandler.startElement("", Ppt8Transform.atomNames[tag], Ppt8Transform.atomNames[tag], attributes);
      } catch (SAXException e) {
        // A SAXException is printed and not rethrown, so the method returns normally and its
        // caller gets no report of the failure.
        e.printStackTrace();
        }
    }

    @Override
    public void endSlideRecordHandler(int tag) throws IOException {
      // Ends the element opened by writeRecord for the same tag. It must be called after any child
      // elements have been ended.
      endElement(tag);
    }

    /**
     * Maps type, id and extra onto recVersion, recInstance and recType. notContainer is added only
     * when hasBody is set, and it carries step.
     */
    @Override
    public void visitPpt8BlockK(int tag, Ppt8BlockK rec) throws IOException {
      try {
        attributes.clear();
        attributes.addAttribute("", "_offset", "_offset", "CDATA",  "0x" + Long.toHexString(rec.startPos));
        attributes.addAttribute("", "recVersion", "recVersion", "CDATA",  new String(Helper.limitToXmlChars(String.valueOf(rec.type))));
        attributes.addAttribute("", "recInstance", "recInstance", "CDATA",  new String(Helper.limitToXmlChars(String.valueOf(rec.id))));
        attributes.addAttribute("", "recType", "recType", "CDATA",  new String(Helper.limitToXmlChars(PptRecordNames.instance.map(rec.extra))));
        attributes.addAttribute("", "recLen", "recLen", "CDATA",  new String(Helper.limitToXmlChars(String.valueOf(rec.length))));
        if (rec.hasBody) {
        attributes.addAttribute("", "notContainer", "notContainer", "CDATA",  new String(Helper.limitToXmlChars(String.valueOf(rec.mode))));
        }
        contentHandler.startElement("", Ppt8Transform.atomNames[tag], Ppt8Transform.atomNames[tag], attributes);
      } catch (SAXException e) {
        e.printStackTrace();
        }
    }

    @Override
    public void endPpt8BlockK(int tag) throws IOException {
      endElement(tag);
    }

    /**
     * Writes the start of the element and then the embedded Escher data, so the Escher events
     * become children of this element. The element stays open until endEscherStreamRecord is
     * called with the same tag.
     */
    @Override
    public void visitEscherStreamRecord(int tag, EscherStreamRecord rec) throws IOException {
      try {
        attributes.clear();
        attributes.addAttribute("", "_offset", "_offset", "CDATA",  "0x" + Long.toHexString(rec.startOffset));
        attributes.addAttribute("", "recVersion", "recVersion", "CDATA",  new String(Helper.limitToXmlChars(String.valueOf(rec.version))));
        attributes.addAttribute("", "recInstance", "recInstance", "CDATA",  new String(Helper.limitToXmlChars(String.valueOf(rec.instance))));
        attributes.addAttribute("", "recType", "recType", "CDATA",  new String(Helper.limitToXmlChars(PptRecordNames.instance.map(rec.type))));
        attributes.addAttribute("", "recLen", "recLen", "CDATA",  new String(Helper.limitToXmlChars(String.valueOf(rec.length))));
        // Only records whether rangeStream is null. The stream's content is never written as an
        // attribute.
        attributes.addAttribute("", "escherStream", "escherStream", "CDATA",  new String(Helper.limitToXmlChars((rec.rangeStream == null ? "An invalid stream" : "A stream of bytes"))));
        if (rec.present) {
        attributes.addAttribute("", "notContainer", "notContainer", "CDATA",  new String(Helper.limitToXmlChars(String.valueOf(rec.level))));
        }
        // startElement must come before the Escher output below so the Escher events nest inside
        // this element. If startElement throws, the catch also skips the Escher output.
        contentHandler.startElement("", Ppt8Transform.atomNames[tag], Ppt8Transform.atomNames[tag], attributes);
        // the embedded Escher data is written as child elements
        rec.createEscherTransform().toSax(contentHandler);
      } catch (SAXException e) {
        e.printStackTrace();
        }
    }

    @Override
    public void endEscherStreamRecord(int tag) throws IOException {
      endElement(tag);
    }

    /**
     * Same sequence as the EscherStreamRecord overload, using rangeSource and openEscherCursor.
     * The Escher events are children of this element, which endPptBinaryAtom closes later.
     */
    @Override
    public void visitPptBinaryAtom(int tag, PptBinaryAtom rec) throws IOException {
      try {
        attributes.clear();
        attributes.addAttribute("", "_offset", "_offset", "CDATA",  "0x" + Long.toHexString(rec.startPosition));
        attributes.addAttribute("", "recVersion", "recVersion", "CDATA",  new String(Helper.limitToXmlChars(String.valueOf(rec.version))));
        attributes.addAttribute("", "recInstance", "recInstance", "CDATA",  new String(Helper.limitToXmlChars(String.valueOf(rec.instance))));
        attributes.addAttribute("", "recType", "recType", "CDATA",  new String(Helper.limitToXmlChars(PptRecordNames.instance.map(rec.recordType))));
        attributes.addAttribute("", "recLen", "recLen", "CDATA",  new String(Helper.limitToXmlChars(String.valueOf(rec.length))));
        // Only records whether rangeSource is null, not what it holds.
        attributes.addAttribute("", "escherStream", "escherStream", "CDATA",  new String(Helper.limitToXmlChars((rec.rangeSource == null ? "An invalid stream" : "A stream of bytes"))));
        if (rec.hasChildren) {
        attributes.addAttribute("", "notContainer", "notContainer", "CDATA",  new String(Helper.limitToXmlChars(String.valueOf(rec.childStep))));
        }
        // Must precede the Escher output below. If it throws, that output is skipped.
        contentHandler.startElement("", Ppt8Transform.atomNames[tag], Ppt8Transform.atomNames[tag], attributes);
        // the embedded Escher data is written as child elements
        rec.openEscherCursor().toSax(contentHandler);
      } catch (SAXException e) {
        e.printStackTrace();
        }
    }

    @Override
    public void endPptBinaryAtom(int tag) throws IOException {
      endElement(tag);
    }

    /**
     * Maps kind, index and attribute onto recVersion, recInstance and recType. notContainer is
     * added only when hasBody is set, and it carries step.
     */
    @Override
    public void visitPpt8GroupRecord(int tag, Ppt8GroupRecord rec) throws IOException {
      try {
        attributes.clear();
        attributes.addAttribute("", "_offset", "_offset", "CDATA",  "0x" + Long.toHexString(rec.startOffset));
        attributes.addAttribute("", "recVersion", "recVersion", "CDATA",  new String(Helper.limitToXmlChars(String.valueOf(rec.kind))));
        attributes.addAttribute("", "recInstance", "recInstance", "CDATA",  new String(Helper.limitToXmlChars(String.valueOf(rec.index))));
        attributes.addAttribute("", "recType", "recType", "CDATA",  new String(Helper.limitToXmlChars(PptRecordNames.instance.map(rec.attribute))));
        attributes.addAttribute("", "recLen", "recLen", "CDATA",  new String(Helper.limitToXmlChars(String.valueOf(rec.length))));
        if (rec.hasBody) {
        attributes.addAttribute("", "notContainer", "notContainer", "CDATA",  new String(Helper.limitToXmlChars(String.valueOf(rec.step))));
        }
        contentHandler.startElement("", Ppt8Transform.atomNames[tag], Ppt8Transform.atomNames[tag], attributes);
      } catch (SAXException e) {
        e.printStackTrace();
        }
    }

    @Override
    public void endPpt8GroupRecord(int tag) throws IOException {
      endElement(tag);
    }

    /**
     * Maps kind, id and flags onto recVersion, recInstance and recType. notContainer is added only
     * when hasData is set, and it carries nextLevel.
     */
    @Override
    public void visitPpt8ReadRecord(int tag, Ppt8ReadRecord rec) throws IOException {
      try {
        attributes.clear();
        attributes.addAttribute("", "_offset", "_offset", "CDATA",  "0x" + Long.toHexString(rec.startPos));
        attributes.addAttribute("", "recVersion", "recVersion", "CDATA",  new String(Helper.limitToXmlChars(String.valueOf(rec.kind))));
        attributes.addAttribute("", "recInstance", "recInstance", "CDATA",  new String(Helper.limitToXmlChars(String.valueOf(rec.id))));
        attributes.addAttribute("", "recType", "recType", "CDATA",  new String(Helper.limitToXmlChars(PptRecordNames.instance.map(rec.flags))));
        attributes.addAttribute("", "recLen", "recLen", "CDATA",  new String(Helper.limitToXmlChars(String.valueOf(rec.length))));
        if (rec.hasData) {
        attributes.addAttribute("", "notContainer", "notContainer", "CDATA",  new String(Helper.limitToXmlChars(String.valueOf(rec.nextLevel))));
        }
        contentHandler.startElement("", Ppt8Transform.atomNames[tag], Ppt8Transform.atomNames[tag], attributes);
      } catch (SAXException e) {
        e.printStackTrace();
        }
    }

    @Override
    public void endPpt8ReadRecord(int tag) throws IOException {
      endElement(tag);
    }

    /**
     * Maps type, count and flags onto recVersion, recInstance and recType. notContainer is added
     * only when hasTail is set, and it carries step.
     */
    @Override
    public void visitPpt8FlaggedChunkD(int tag, Ppt8FlaggedChunkD rec) throws IOException {
      try {
        attributes.clear();
        attributes.addAttribute("", "_offset", "_offset", "CDATA",  "0x" + Long.toHexString(rec.startPos));
        attributes.addAttribute("", "recVersion", "recVersion", "CDATA",  new String(Helper.limitToXmlChars(String.valueOf(rec.type))));
        attributes.addAttribute("", "recInstance", "recInstance", "CDATA",  new String(Helper.limitToXmlChars(String.valueOf(rec.count))));
        attributes.addAttribute("", "recType", "recType", "CDATA",  new String(Helper.limitToXmlChars(PptRecordNames.instance.map(rec.flags))));
        attributes.addAttribute("", "recLen", "recLen", "CDATA",  new String(Helper.limitToXmlChars(String.valueOf(rec.length))));
        if (rec.hasTail) {
        attributes.addAttribute("", "notContainer", "notContainer", "CDATA",  new String(Helper.limitToXmlChars(String.valueOf(rec.step))));
        }
        contentHandler.startElement("", Ppt8Transform.atomNames[tag], Ppt8Transform.atomNames[tag], attributes);
      } catch (SAXException e) {
        e.printStackTrace();
        }
    }

    @Override
    public void endPpt8FlaggedChunkD(int tag) throws IOException {
      endElement(tag);
    }

    /**
     * Same mapping as the Ppt8FlaggedChunkD overload: type, count and flags. notContainer comes
     * from step when hasTail is set.
     */
    @Override
    public void visitPpt8FlaggedChunkB(int tag, Ppt8FlaggedChunkB rec) throws IOException {
      try {
        attributes.clear();
        attributes.addAttribute("", "_offset", "_offset", "CDATA",  "0x" + Long.toHexString(rec.startPos));
        attributes.addAttribute("", "recVersion", "recVersion", "CDATA",  new String(Helper.limitToXmlChars(String.valueOf(rec.type))));
        attributes.addAttribute("", "recInstance", "recInstance", "CDATA",  new String(Helper.limitToXmlChars(String.valueOf(rec.count))));
        attributes.addAttribute("", "recType", "recType", "CDATA",  new String(Helper.limitToXmlChars(PptRecordNames.instance.map(rec.flags))));
        attributes.addAttribute("", "recLen", "recLen", "CDATA",  new String(Helper.limitToXmlChars(String.valueOf(rec.length))));
        if (rec.hasTail) {
        attributes.addAttribute("", "notContainer", "notContainer", "CDATA",  new String(Helper.limitToXmlChars(String.valueOf(rec.step))));
        }
        contentHandler.startElement("", Ppt8Transform.atomNames[tag], Ppt8Transform.atomNames[tag], attributes);
      } catch (SAXException e) {
        e.printStackTrace();
        }
    }

    @Override
    public void endPpt8FlaggedChunkB(int tag) throws IOException {
      endElement(tag);
    }

    /**
     * Maps version, instance and type directly. notContainer is added only when hasChildren is
     * set, and it carries repeatCount.
     */
    @Override
    public void visitSequenceContainer(int tag, SequenceContainer rec) throws IOException {
      try {
        attributes.clear();
        attributes.addAttribute("", "_offset", "_offset", "CDATA",  "0x" + Long.toHexString(rec.startPos));
        attributes.addAttribute("", "recVersion", "recVersion", "CDATA",  new String(Helper.limitToXmlChars(String.valueOf(rec.version))));
        attributes.addAttribute("", "recInstance", "recInstance", "CDATA",  new String(Helper.limitToXmlChars(String.valueOf(rec.instance))));
        attributes.addAttribute("", "recType", "recType", "CDATA",  new String(Helper.limitToXmlChars(PptRecordNames.instance.map(rec.type))));
        attributes.addAttribute("", "recLen", "recLen", "CDATA",  new String(Helper.limitToXmlChars(String.valueOf(rec.length))));
        if (rec.hasChildren) {
        attributes.addAttribute("", "notContainer", "notContainer", "CDATA",  new String(Helper.limitToXmlChars(String.valueOf(rec.repeatCount))));
        }
        contentHandler.startElement("", Ppt8Transform.atomNames[tag], Ppt8Transform.atomNames[tag], attributes);
      } catch (SAXException e) {
        e.printStackTrace();
        }
    }

    @Override
    public void endSequenceContainer(int tag) throws IOException {
      endElement(tag);
    }

    /**
     * The offset comes from startPosition. notContainer is added only when hasChildren is set, and
     * it carries depth.
     */
    @Override
    public void visitLigCaretList(int tag, LigCaretList rec) throws IOException {
      try {
        attributes.clear();
        attributes.addAttribute("", "_offset", "_offset", "CDATA",  "0x" + Long.toHexString(rec.startPosition));
        attributes.addAttribute("", "recVersion", "recVersion", "CDATA",  new String(Helper.limitToXmlChars(String.valueOf(rec.version))));
        attributes.addAttribute("", "recInstance", "recInstance", "CDATA",  new String(Helper.limitToXmlChars(String.valueOf(rec.instance))));
        attributes.addAttribute("", "recType", "recType", "CDATA",  new String(Helper.limitToXmlChars(PptRecordNames.instance.map(rec.type))));
        attributes.addAttribute("", "recLen", "recLen", "CDATA",  new String(Helper.limitToXmlChars(String.valueOf(rec.length))));
        if (rec.hasChildren) {
        attributes.addAttribute("", "notContainer", "notContainer", "CDATA",  new String(Helper.limitToXmlChars(String.valueOf(rec.depth))));
        }
        contentHandler.startElement("", Ppt8Transform.atomNames[tag], Ppt8Transform.atomNames[tag], attributes);
      } catch (SAXException e) {
        e.printStackTrace();
        }
    }

    @Override
    public void endLigCaretList(int tag) throws IOException {
      endElement(tag);
    }

    /**
     * The offset comes from dataStart, recInstance from value12, recType from tag and recLen from
     * size. notContainer comes from skipCount when hasData is set.
     */
    @Override
    public void visitTypedLoopRecord(int tag, TypedLoopRecord rec) throws IOException {
      try {
        attributes.clear();
        attributes.addAttribute("", "_offset", "_offset", "CDATA",  "0x" + Long.toHexString(rec.dataStart));
        attributes.addAttribute("", "recVersion", "recVersion", "CDATA",  new String(Helper.limitToXmlChars(String.valueOf(rec.typeCode))));
        attributes.addAttribute("", "recInstance", "recInstance", "CDATA",  new String(Helper.limitToXmlChars(String.valueOf(rec.value12))));
        attributes.addAttribute("", "recType", "recType", "CDATA",  new String(Helper.limitToXmlChars(PptRecordNames.instance.map(rec.tag))));
        attributes.addAttribute("", "recLen", "recLen", "CDATA",  new String(Helper.limitToXmlChars(String.valueOf(rec.size))));
        if (rec.hasData) {
        attributes.addAttribute("", "notContainer", "notContainer", "CDATA",  new String(Helper.limitToXmlChars(String.valueOf(rec.skipCount))));
        }
        contentHandler.startElement("", Ppt8Transform.atomNames[tag], Ppt8Transform.atomNames[tag], attributes);
      } catch (SAXException e) {
        e.printStackTrace();
        }
    }

    @Override
    public void endTypedLoopRecord(int tag) throws IOException {
      endElement(tag);
    }

    /**
     * Same mapping as the Ppt8BlockK overload: type, id, extra and length. notContainer comes from
     * step when hasBody is set.
     */
    @Override
    public void visitPpt8BlockH(int tag, Ppt8BlockH rec) throws IOException {
      try {
        attributes.clear();
        attributes.addAttribute("", "_offset", "_offset", "CDATA",  "0x" + Long.toHexString(rec.startPos));
        attributes.addAttribute("", "recVersion", "recVersion", "CDATA",  new String(Helper.limitToXmlChars(String.valueOf(rec.type))));
        attributes.addAttribute("", "recInstance", "recInstance", "CDATA",  new String(Helper.limitToXmlChars(String.valueOf(rec.id))));
        attributes.addAttribute("", "recType", "recType", "CDATA",  new String(Helper.limitToXmlChars(PptRecordNames.instance.map(rec.extra))));
        attributes.addAttribute("", "recLen", "recLen", "CDATA",  new String(Helper.limitToXmlChars(String.valueOf(rec.length))));
        if (rec.hasBody) {
        attributes.addAttribute("", "notContainer", "notContainer", "CDATA",  new String(Helper.limitToXmlChars(String.valueOf(rec.mode))));
        }
        contentHandler.startElement("", Ppt8Transform.atomNames[tag], Ppt8Transform.atomNames[tag], attributes);
      } catch (SAXException e) {
        e.printStackTrace();
        }
    }

    @Override
    public void endPpt8BlockH(int tag) throws IOException {
      endElement(tag);
    }

    /**
     * The offset comes from recordStart. notContainer is added only when hasPayload is set, and it
     * carries skipCount.
     */
    @Override
    public void visitRepeatingRecord(int tag, RepeatingRecord rec) throws IOException {
      try {
        attributes.clear();
        attributes.addAttribute("", "_offset", "_offset", "CDATA",  "0x" + Long.toHexString(rec.recordStart));
        attributes.addAttribute("", "recVersion", "recVersion", "CDATA",  new String(Helper.limitToXmlChars(String.valueOf(rec.version))));
        attributes.addAttribute("", "recInstance", "recInstance", "CDATA",  new String(Helper.limitToXmlChars(String.valueOf(rec.instance))));
        attributes.addAttribute("", "recType", "recType", "CDATA",  new String(Helper.limitToXmlChars(PptRecordNames.instance.map(rec.recType))));
        attributes.addAttribute("", "recLen", "recLen", "CDATA",  new String(Helper.limitToXmlChars(String.valueOf(rec.length))));
        if (rec.hasPayload) {
        attributes.addAttribute("", "notContainer", "notContainer", "CDATA",  new String(Helper.limitToXmlChars(String.valueOf(rec.skipCount))));
        }
        contentHandler.startElement("", Ppt8Transform.atomNames[tag], Ppt8Transform.atomNames[tag], attributes);
      } catch (SAXException e) {
        e.printStackTrace();
        }
    }

    @Override
    public void endRepeatingRecord(int tag) throws IOException {
      endElement(tag);
    }

    /**
     * recType is looked up from size while recLen comes from length. notContainer comes from depth
     * when hasChildren is set.
     */
    @Override
    public void visitPpt8RecordEpsilon(int tag, Ppt8RecordEpsilon rec) throws IOException {
      try {
        attributes.clear();
        attributes.addAttribute("", "_offset", "_offset", "CDATA",  "0x" + Long.toHexString(rec.startPosition));
        attributes.addAttribute("", "recVersion", "recVersion", "CDATA",  new String(Helper.limitToXmlChars(String.valueOf(rec.type))));
        attributes.addAttribute("", "recInstance", "recInstance", "CDATA",  new String(Helper.limitToXmlChars(String.valueOf(rec.count))));
        // The name lookup uses size, not a type field.
        attributes.addAttribute("", "recType", "recType", "CDATA",  new String(Helper.limitToXmlChars(PptRecordNames.instance.map(rec.size))));
        attributes.addAttribute("", "recLen", "recLen", "CDATA",  new String(Helper.limitToXmlChars(String.valueOf(rec.length))));
        if (rec.hasChildren) {
        attributes.addAttribute("", "notContainer", "notContainer", "CDATA",  new String(Helper.limitToXmlChars(String.valueOf(rec.depth))));
        }
        contentHandler.startElement("", Ppt8Transform.atomNames[tag], Ppt8Transform.atomNames[tag], attributes);
      } catch (SAXException e) {
        e.printStackTrace();
        }
    }

    @Override
    public void endPpt8RecordEpsilon(int tag) throws IOException {
      endElement(tag);
    }

    /**
     * Maps type, id and flags onto recVersion, recInstance and recType. notContainer is added only
     * when hasData is set, and it carries depth.
     */
    @Override
    public void visitGroupBlock(int tag, GroupBlock rec) throws IOException {
      try {
        attributes.clear();
        attributes.addAttribute("", "_offset", "_offset", "CDATA",  "0x" + Long.toHexString(rec.startPos));
        attributes.addAttribute("", "recVersion", "recVersion", "CDATA",  new String(Helper.limitToXmlChars(String.valueOf(rec.type))));
        attributes.addAttribute("", "recInstance", "recInstance", "CDATA",  new String(Helper.limitToXmlChars(String.valueOf(rec.id))));
        attributes.addAttribute("", "recType", "recType", "CDATA",  new String(Helper.limitToXmlChars(PptRecordNames.instance.map(rec.flags))));
        attributes.addAttribute("", "recLen", "recLen", "CDATA",  new String(Helper.limitToXmlChars(String.valueOf(rec.length))));
        if (rec.hasData) {
        attributes.addAttribute("", "notContainer", "notContainer", "CDATA",  new String(Helper.limitToXmlChars(String.valueOf(rec.depth))));
        }
        contentHandler.startElement("", Ppt8Transform.atomNames[tag], Ppt8Transform.atomNames[tag], attributes);
      } catch (SAXException e) {
        e.printStackTrace();
        }
    }

    @Override
    public void endGroupBlock(int tag) throws IOException {
      endElement(tag);
    }

    /**
     * The offset comes from recordStart. notContainer is added only when container is set, and it
     * carries step.
     */
    @Override
    public void visitContainerRecord4(int tag, ContainerRecord4 rec) throws IOException {
      try {
        attributes.clear();
        attributes.addAttribute("", "_offset", "_offset", "CDATA",  "0x" + Long.toHexString(rec.recordStart));
        attributes.addAttribute("", "recVersion", "recVersion", "CDATA",  new String(Helper.limitToXmlChars(String.valueOf(rec.version))));
        attributes.addAttribute("", "recInstance", "recInstance", "CDATA",  new String(Helper.limitToXmlChars(String.valueOf(rec.instance))));
        attributes.addAttribute("", "recType", "recType", "CDATA",  new String(Helper.limitToXmlChars(PptRecordNames.instance.map(rec.type))));
        attributes.addAttribute("", "recLen", "recLen", "CDATA",  new String(Helper.limitToXmlChars(String.valueOf(rec.length))));
        if (rec.container) {
        attributes.addAttribute("", "notContainer", "notContainer", "CDATA",  new String(Helper.limitToXmlChars(String.valueOf(rec.step))));
        }
        contentHandler.startElement("", Ppt8Transform.atomNames[tag], Ppt8Transform.atomNames[tag], attributes);
      } catch (SAXException e) {
        e.printStackTrace();
        }
    }

    @Override
    public void endContainerRecord4(int tag) throws IOException {
      endElement(tag);
    }

	/**
	 * All record kinds emit the same attribute names: _offset, recVersion, recInstance, recType,
	 * recLen and an optional notContainer. Only the source fields differ, so consumers can read
	 * every element the same way.
	 */
	@Override
	public void visitFlaggedBlock(int letterIndex, FlaggedBlock outerEntry) throws IOException {
		try {

			// Clearing first keeps attributes from the previous record, such as a notContainer
			// left over, from leaking into this element.
			attributes.clear();

			// Offsets are written in lowercase hex with no padding, for example a startPos of 4096
			// gives "0x1000" and 255 gives "0xff". A negative long would come out as 16 hex digits
			// of its two's complement.
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(outerEntry.startPos));
			attributes.addAttribute("", "recVersion", "recVersion", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(outerEntry.nibble))));
			attributes.addAttribute("", "recInstance", "recInstance", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(outerEntry.count))));
			// recType is the name from PptRecordNames.instance.map for the tag, not the raw
			// number.
			attributes.addAttribute("", "recType", "recType", "CDATA", new String(Helper.limitToXmlChars(PptRecordNames.instance.map(outerEntry.tag))));
			attributes.addAttribute("", "recLen", "recLen", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(outerEntry.length))));
			// notContainer is added only when the flag is true. Otherwise the attribute is missing
			// altogether, so readers must handle its absence rather than expect a false value.
			if (outerEntry.flagged) attributes.addAttribute("", "notContainer", "notContainer", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(outerEntry.level))));

			// An empty namespace URI puts the element in no namespace, and local name and qName
			// are the same string. A letterIndex outside atomNames throws
			// ArrayIndexOutOfBoundsException, which is not caught here.
			contentHandler.startElement("", Ppt8Transform.atomNames[letterIndex], Ppt8Transform.atomNames[letterIndex],
					attributes
			);
		}
		catch (SAXException e) {
			// A SAXException is printed and not rethrown, so the caller goes on to its matching
			// end call as if the element had been opened. Only IOException and unchecked
			// exceptions reach the caller.
			e.printStackTrace();
		}
	}

	/**
	 * Closes the element opened by the writeRecord overload for FlaggedBlock. letterIndex must
	 * equal the one used to open it, or the SAX stream will not be well-formed.
	 */
	@Override
	public void endFlaggedBlock(int letterIndex) throws IOException {
		endElement(letterIndex);
	}

	/**
	 * Same attribute layout as the FlaggedBlock overload. notContainer is present only when
	 * record.hasBody is true.
	 */
	@Override
	public void visitPpt8ListRecord(int letterIndex, Ppt8ListRecord record) throws IOException {
		try {
			attributes.clear();

			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.startOffset));
			attributes.addAttribute("", "recVersion", "recVersion", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.kind))));
			attributes.addAttribute("", "recInstance", "recInstance", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.index))));
			attributes.addAttribute("", "recType", "recType", "CDATA", new String(Helper.limitToXmlChars(PptRecordNames.instance.map(record.attribute))));
			attributes.addAttribute("", "recLen", "recLen", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.length))));
			if (record.hasBody) attributes.addAttribute("", "notContainer", "notContainer", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.step))));

			contentHandler.startElement("", Ppt8Transform.atomNames[letterIndex], Ppt8Transform.atomNames[letterIndex],
					attributes);
		}
		catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endPpt8ListRecord(int letterIndex) throws IOException {
		endElement(letterIndex);
	}

	/**
	 * Same attribute layout. notContainer is present only when record.hasData is true.
	 */
	@Override
	public void visitContainerRecord(int letterIndex, ContainerRecord record) throws IOException {
		try {
			attributes.clear();

			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.startPosition));
			attributes.addAttribute("", "recVersion", "recVersion", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.version))));
			attributes.addAttribute("", "recInstance", "recInstance", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.instance))));
			attributes.addAttribute("", "recType", "recType", "CDATA", new String(Helper.limitToXmlChars(PptRecordNames.instance.map(record.recordType))));
			attributes.addAttribute("", "recLen", "recLen", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.length))));
			if (record.isContainer) attributes.addAttribute("", "notContainer", "notContainer", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.childStep))));

			contentHandler.startElement("", Ppt8Transform.atomNames[letterIndex], Ppt8Transform.atomNames[letterIndex],
					attributes);
		}
		catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endContainerRecord(int letterIndex) throws IOException {
		endElement(letterIndex);
	}

	/**
	 * Same attribute layout. notContainer is present only when atom.hasChildren is true.
	 */
	@Override
	public void visitContainerAtom(int letterIndex, ContainerAtom atom) throws IOException {
		try {
			attributes.clear();

			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(atom.startPosition));
			attributes.addAttribute("", "recVersion", "recVersion", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(atom.version))));
			attributes.addAttribute("", "recInstance", "recInstance", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(atom.instance))));
			attributes.addAttribute("", "recType", "recType", "CDATA", new String(Helper.limitToXmlChars(PptRecordNames.instance.map(atom.recordType))));
			attributes.addAttribute("", "recLen", "recLen", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(atom.dataLength))));
			if (atom.hasChildren) attributes.addAttribute("", "notContainer", "notContainer", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(atom.stage))));

			contentHandler.startElement("", Ppt8Transform.atomNames[letterIndex], Ppt8Transform.atomNames[letterIndex],
					attributes);
		}
		catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endContainerAtom(int letterIndex) throws IOException {
		endElement(letterIndex);
	}

	/**
	 * Same attribute layout. notContainer is present only when atom.hasData is true.
	 */
	@Override
	public void visitConditionalRecordAtomAlt(int letterIndex, ConditionalRecordAtomAlt atom) throws IOException {
		try {
			attributes.clear();

			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(atom.startPosition));
			attributes.addAttribute("", "recVersion", "recVersion", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(atom.version))));
			attributes.addAttribute("", "recInstance", "recInstance", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(atom.instance))));
			attributes.addAttribute("", "recType", "recType", "CDATA", new String(Helper.limitToXmlChars(PptRecordNames.instance.map(atom.type))));
			attributes.addAttribute("", "recLen", "recLen", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(atom.length))));
			if (atom.hasData) attributes.addAttribute("", "notContainer", "notContainer", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(atom.step))));

			contentHandler.startElement("", Ppt8Transform.atomNames[letterIndex], Ppt8Transform.atomNames[letterIndex],
					attributes);
		}
		catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endConditionalRecordAtomAlt(int letterIndex) throws IOException {
		endElement(letterIndex);
	}

	/**
	 * Same attribute layout. notContainer is present only when chunk.hasTail is true.
	 */
	@Override
	public void visitPpt8FlaggedChunk(int letterIndex, Ppt8FlaggedChunk chunk) throws IOException {
		try {
			attributes.clear();

			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(chunk.startPos));
			attributes.addAttribute("", "recVersion", "recVersion", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(chunk.type))));
			attributes.addAttribute("", "recInstance", "recInstance", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(chunk.count))));
			attributes.addAttribute("", "recType", "recType", "CDATA", new String(Helper.limitToXmlChars(PptRecordNames.instance.map(chunk.flags))));
			attributes.addAttribute("", "recLen", "recLen", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(chunk.length))));
			if (chunk.hasTail) attributes.addAttribute("", "notContainer", "notContainer", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(chunk.step))));

			contentHandler.startElement("", Ppt8Transform.atomNames[letterIndex], Ppt8Transform.atomNames[letterIndex],
					attributes);
		}
		catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endPpt8FlaggedChunk(int letterIndex) throws IOException {
		endElement(letterIndex);
	}

	/**
	 * Same attribute layout. notContainer is present only when child.isContainer is true.
	 */
	@Override
	public void visitContainerRecordB(int letterIndex, ContainerRecordB child) throws IOException {
		try {
			attributes.clear();

			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(child.startPosition));
			attributes.addAttribute("", "recVersion", "recVersion", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(child.version))));
			attributes.addAttribute("", "recInstance", "recInstance", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(child.instance))));
			attributes.addAttribute("", "recType", "recType", "CDATA", new String(Helper.limitToXmlChars(PptRecordNames.instance.map(child.type))));
			attributes.addAttribute("", "recLen", "recLen", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(child.length))));
			if (child.isContainer) attributes.addAttribute("", "notContainer", "notContainer", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(child.childCount))));

			contentHandler.startElement("", Ppt8Transform.atomNames[letterIndex], Ppt8Transform.atomNames[letterIndex],
					attributes);
		}
		catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endContainerRecordB(int letterIndex) throws IOException {
		endElement(letterIndex);
	}

	/**
	 * Unlike the writeRecord overloads, this one never adds notContainer. It adds a data attribute
	 * and then streams the record body as content of the open element.
	 */
	@Override
	public void visitBlockHeaderStep(int letterIndex, BlockHeaderStep record) throws IOException {
		try {
			attributes.clear();

			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.startPosition));
			attributes.addAttribute("", "recVersion", "recVersion", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.type))));
			attributes.addAttribute("", "recInstance", "recInstance", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.count))));
			attributes.addAttribute("", "recType", "recType", "CDATA", new String(Helper.limitToXmlChars(PptRecordNames.instance.map(record.id))));
			attributes.addAttribute("", "recLen", "recLen", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.length))));

			// The attribute holds the body's pretty name, not its bytes. The bytes follow as
			// element content once startElement has run.
			attributes.addAttribute("", "data", "data", "CDATA", new String(Helper.limitToXmlChars(record.body.getPrettyName())));

			contentHandler.startElement("", Ppt8Transform.atomNames[letterIndex], Ppt8Transform.atomNames[letterIndex], attributes);

			// IOException from the range stream or from streamToSax is not caught here and reaches
			// the caller, so the element may be left open.
			RandomAccessReader strm = record.body.getRangeStream();
			// Rewinds to the start of the body's range, so the full body is written even if
			// something read this stream before. Without this, output would start wherever the
			// last reader stopped.
			strm.setPosition(0L);
			// Must come after startElement and before streamToSax, so the processing instruction
			// is the first thing inside the element, ahead of the streamed body.
			contentHandler.processingInstruction("ATTRIBUTE", "data");
			Helper.streamToSax(strm, contentHandler);
		}
		catch (SAXException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Closes the element opened by writeDataRecord, which also contains the streamed body.
	 */
	@Override
	public void endBlockHeaderStep(int letterIndex) throws IOException {
		endElement(letterIndex);
	}

	/**
	 * Same attribute layout. notContainer is present only when record.hasChildren is true.
	 */
	@Override
	public void visitSlideRecord(int letterIndex, SlideRecord record) throws IOException {
		try {
			attributes.clear();

			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.startPosition));
			attributes.addAttribute("", "recVersion", "recVersion", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.recVersion))));
			attributes.addAttribute("", "recInstance", "recInstance", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.recInstance))));
			attributes.addAttribute("", "recType", "recType", "CDATA", new String(Helper.limitToXmlChars(PptRecordNames.instance.map(record.recType))));
			attributes.addAttribute("", "recLen", "recLen", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.length))));
			if (record.hasChildren) attributes.addAttribute("", "notContainer", "notContainer", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.stepCount))));

			contentHandler.startElement("", Ppt8Transform.atomNames[letterIndex], Ppt8Transform.atomNames[letterIndex],
					attributes);
		}
		catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endSlideRecord(int letterIndex) throws IOException {
		endElement(letterIndex);
	}

	/**
	 * Same attribute layout, with the offset taken from record.startOffset. notContainer is
	 * present only when record.hasChildren is true.
	 */
	@Override
	public void visitContainerRecordScanner(int letterIndex, ContainerRecordScanner record) throws IOException {
		try {
			attributes.clear();

			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.startOffset));
			attributes.addAttribute("", "recVersion", "recVersion", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.version))));
			attributes.addAttribute("", "recInstance", "recInstance", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.instance))));
			attributes.addAttribute("", "recType", "recType", "CDATA", new String(Helper.limitToXmlChars(PptRecordNames.instance.map(record.type))));
			attributes.addAttribute("", "recLen", "recLen", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.length))));
			if (record.hasChildren) attributes.addAttribute("", "notContainer", "notContainer", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.level))));

			contentHandler.startElement("", Ppt8Transform.atomNames[letterIndex], Ppt8Transform.atomNames[letterIndex],
					attributes);
		}
		catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endContainerRecordScanner(int letterIndex) throws IOException {
		endElement(letterIndex);
	}

	/**
	 * Same attribute layout. recType is looked up from record.count and recLen comes from
	 * record.size. notContainer is present only when record.hasData is true.
	 */
	@Override
	public void visitContinueRecord(int letterIndex, ContinueRecord record) throws IOException {
		try {
			attributes.clear();

			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.startPos));
			attributes.addAttribute("", "recVersion", "recVersion", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.type))));
			attributes.addAttribute("", "recInstance", "recInstance", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.index))));
			attributes.addAttribute("", "recType", "recType", "CDATA", new String(Helper.limitToXmlChars(PptRecordNames.instance.map(record.count))));
			attributes.addAttribute("", "recLen", "recLen", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.size))));
			if (record.hasData) attributes.addAttribute("", "notContainer", "notContainer", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.skipSize))));

			contentHandler.startElement("", Ppt8Transform.atomNames[letterIndex], Ppt8Transform.atomNames[letterIndex],
					attributes);
		}
		catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endContinueRecord(int letterIndex) throws IOException {
		endElement(letterIndex);
	}

	/**
	 * Same attribute layout. notContainer is present only when record.hasPayload is true.
	 */
	@Override
	public void visitPpt8TextRecord(int letterIndex, Ppt8TextRecord record) throws IOException {
		try {
			attributes.clear();

			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.startPosition));
			attributes.addAttribute("", "recVersion", "recVersion", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.recordType))));
			attributes.addAttribute("", "recInstance", "recInstance", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.instanceId))));
			attributes.addAttribute("", "recType", "recType", "CDATA", new String(Helper.limitToXmlChars(PptRecordNames.instance.map(record.version))));
			attributes.addAttribute("", "recLen", "recLen", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.dataLength))));
			if (record.hasPayload) attributes.addAttribute("", "notContainer", "notContainer", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.nextStep))));

			contentHandler.startElement("", Ppt8Transform.atomNames[letterIndex], Ppt8Transform.atomNames[letterIndex],
					attributes);
		}
		catch (SAXException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same attribute layout. notContainer is present only when record.atomic is true.
	 */
	@Override
	public void visitOleLinkRecord(int letterIndex, OleLinkRecord record) throws IOException {
		try {
			attributes.clear();

			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.startPos));
			attributes.addAttribute("", "recVersion", "recVersion", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.version))));
			attributes.addAttribute("", "recInstance", "recInstance", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.shapeId))));
			attributes.addAttribute("", "recType", "recType", "CDATA", new String(Helper.limitToXmlChars(PptRecordNames.instance.map(record.flags))));
			attributes.addAttribute("", "recLen", "recLen", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.dataLength))));
			if (record.atomic) attributes.addAttribute("", "notContainer", "notContainer", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.skip))));

			contentHandler.startElement("", Ppt8Transform.atomNames[letterIndex], Ppt8Transform.atomNames[letterIndex],
					attributes);
		}
		catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endOleLinkRecord(int letterIndex) throws IOException {
		endElement(letterIndex);
	}

	/**
	 * Same attribute layout. notContainer is present only when atom.animated is true.
	 */
	@Override
	public void visitAnimatedRecordAtom(int letterIndex, AnimatedRecordAtom atom) throws IOException {
		try {
			attributes.clear();

			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(atom.startPosition));
			attributes.addAttribute("", "recVersion", "recVersion", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(atom.recordVersion))));
			attributes.addAttribute("", "recInstance", "recInstance", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(atom.instance))));
			attributes.addAttribute("", "recType", "recType", "CDATA", new String(Helper.limitToXmlChars(PptRecordNames.instance.map(atom.recordType))));
			attributes.addAttribute("", "recLen", "recLen", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(atom.dataLength))));
			if (atom.animated) attributes.addAttribute("", "notContainer", "notContainer", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(atom.count))));

			contentHandler.startElement("", Ppt8Transform.atomNames[letterIndex], Ppt8Transform.atomNames[letterIndex],
					attributes);
		}
		catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endAnimatedRecordAtom(int letterIndex) throws IOException {
		endElement(letterIndex);
	}

	/**
	 * Same attribute layout, with the offset taken from record.dataStart. notContainer is present
	 * only when record.hasData is true.
	 */
	@Override
	public void visitTypedRecord(int letterIndex, TypedRecord record) throws IOException {
		try {
			attributes.clear();

			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.dataStart));
			attributes.addAttribute("", "recVersion", "recVersion", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.typeCode))));
			attributes.addAttribute("", "recInstance", "recInstance", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value12))));
			attributes.addAttribute("", "recType", "recType", "CDATA", new String(Helper.limitToXmlChars(PptRecordNames.instance.map(record.tag))));
			attributes.addAttribute("", "recLen", "recLen", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.size))));
			if (record.hasData) attributes.addAttribute("", "notContainer", "notContainer", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.skipCount))));

			contentHandler.startElement("", Ppt8Transform.atomNames[letterIndex], Ppt8Transform.atomNames[letterIndex],
					attributes);
		}
		catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endTypedRecord(int letterIndex) throws IOException {
		endElement(letterIndex);
	}

	/**
	 * Same attribute layout, with the offset taken from entry.streamStart. notContainer is present
	 * only when entry.hasData is true.
	 */
	@Override
	public void visitPpt8EntryThree(int letterIndex, Ppt8EntryThree entry) throws IOException {
		try {
			attributes.clear();

			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(entry.streamStart));
			attributes.addAttribute("", "recVersion", "recVersion", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(entry.kind))));
			attributes.addAttribute("", "recInstance", "recInstance", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(entry.count))));
			attributes.addAttribute("", "recType", "recType", "CDATA", new String(Helper.limitToXmlChars(PptRecordNames.instance.map(entry.code))));
			attributes.addAttribute("", "recLen", "recLen", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(entry.length))));
			if (entry.hasData) attributes.addAttribute("", "notContainer", "notContainer", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(entry.step))));

			contentHandler.startElement("", Ppt8Transform.atomNames[letterIndex], Ppt8Transform.atomNames[letterIndex],
					attributes);
		}
		catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endPpt8EntryThree(int letterIndex) throws IOException {
		endElement(letterIndex);
	}

  /**
   * Opens the element for a GroupRecord. The element name is atomNames[i], so i must be a valid
   * index into that array. An out-of-range i throws ArrayIndexOutOfBoundsException, and only
   * SAXException is caught here.
   */
  @Override
  public void visitGroupRecord(int i, GroupRecord o) throws IOException {
    try {
      // Clearing comes first because the list is shared. Without it, attributes from the previous
      // record, including an optional notContainer, would carry over onto this element.
      attributes.clear();
      // The offset is written as hex with a 0x prefix, for example 4660 becomes "0x1234". A
      // negative value prints as its two's-complement form, so -1 becomes "0xffffffffffffffff".
      // This text holds only "0x" and hex digits, so it skips limitToXmlChars.
      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(o.startPosition));
      attributes.addAttribute("", "recVersion", "recVersion", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(o.version))));
      attributes.addAttribute("", "recInstance", "recInstance", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(o.instance))));
      // recType carries the text that PptRecordNames.instance.map returns for the value, not the
      // number itself. It still passes through limitToXmlChars like the other values.
      attributes.addAttribute("", "recType", "recType", "CDATA", new String(Helper.limitToXmlChars(PptRecordNames.instance.map(o.type))));
      attributes.addAttribute("", "recLen", "recLen", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(o.length))));
      // notContainer is added only when the flag is true. Readers of the output must treat a
      // missing attribute as the flag being false.
      if (o.hasData)
        attributes.addAttribute("", "notContainer", "notContainer", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(o.shortValue))));
      // The namespace URI is empty, and the local and qualified names are both atomNames[i].
      contentHandler.startElement("", Ppt8Transform.atomNames[i],
          Ppt8Transform.atomNames[i], attributes);
    } catch (SAXException e) {
      e.printStackTrace();
    }
  }
  /**
   * Closes the element opened by the GroupRecord writeRecord with the same i. Open and close calls
   * must nest for the SAX stream to stay well formed.
   */
  @Override
  public void endGroupRecord(int i) throws IOException {
    endElement(i);
  }
  /**
   * Same attribute layout as the GroupRecord overload. Here recVersion comes from kind,
   * recInstance from id, recType from flags, and notContainer from nextLevel.
   */
  @Override
  public void visitPpt8WriteRecord(int i, Ppt8WriteRecord o) throws IOException {
    try {
      attributes.clear();
      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(o.startPos));
      attributes.addAttribute("", "recVersion", "recVersion", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(o.kind))));
      attributes.addAttribute("", "recInstance", "recInstance", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(o.id))));
      attributes.addAttribute("", "recType", "recType", "CDATA", new String(Helper.limitToXmlChars(PptRecordNames.instance.map(o.flags))));
      attributes.addAttribute("", "recLen", "recLen", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(o.length))));
      if (o.hasData)
        attributes.addAttribute("", "notContainer", "notContainer", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(o.nextLevel))));
      contentHandler.startElement("", Ppt8Transform.atomNames[i],
          Ppt8Transform.atomNames[i], attributes);
    } catch (SAXException e) {
      e.printStackTrace();
    }
  }
  /**
   * Pairs with the Ppt8WriteRecord overload and must receive the same i.
   */
  @Override
  public void endPpt8WriteRecord(int i) throws IOException {
    endElement(i);
  }
  /**
   * Same layout. The optional notContainer depends on hasChildren and carries nextStep.
   */
  @Override
  public void visitContainerFlagAtom(int i, ContainerFlagAtom o) throws IOException {
    try {
      attributes.clear();
      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(o.startPos));
      attributes.addAttribute("", "recVersion", "recVersion", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(o.version))));
      attributes.addAttribute("", "recInstance", "recInstance", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(o.instance))));
      attributes.addAttribute("", "recType", "recType", "CDATA", new String(Helper.limitToXmlChars(PptRecordNames.instance.map(o.recType))));
      attributes.addAttribute("", "recLen", "recLen", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(o.length))));
      if (o.hasChildren)
        attributes.addAttribute("", "notContainer", "notContainer", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(o.nextStep))));
      contentHandler.startElement("", Ppt8Transform.atomNames[i],
          Ppt8Transform.atomNames[i], attributes);
    } catch (SAXException e) {
      e.printStackTrace();
    }
  }
  @Override
  public void endContainerFlagAtom(int i) throws IOException {
    endElement(i);
  }
  /**
   * The offset comes from recordStart here. notContainer depends on hasChildren and carries
   * childOffset.
   */
  @Override
  public void visitAnimationContainer(int i, AnimationContainer o) throws IOException {
    try {
      attributes.clear();
      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(o.recordStart));
      attributes.addAttribute("", "recVersion", "recVersion", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(o.version))));
      attributes.addAttribute("", "recInstance", "recInstance", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(o.instance))));
      attributes.addAttribute("", "recType", "recType", "CDATA", new String(Helper.limitToXmlChars(PptRecordNames.instance.map(o.type))));
      attributes.addAttribute("", "recLen", "recLen", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(o.length))));
      if (o.hasChildren)
        attributes.addAttribute("", "notContainer", "notContainer", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(o.childOffset))));
      contentHandler.startElement("", Ppt8Transform.atomNames[i],
          Ppt8Transform.atomNames[i], attributes);
    } catch (SAXException e) {
      e.printStackTrace();
    }
  }
  @Override
  public void endAnimationContainer(int i) throws IOException {
    endElement(i);
  }
  /**
   * The header values come from fields named recVersion, recInstance and recType. notContainer
   * carries stepCount.
   */
  @Override
  public void visitHandoutRecord(int i, HandoutRecord o) throws IOException {
    try {
      attributes.clear();
      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(o.startPosition));
      attributes.addAttribute("", "recVersion", "recVersion", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(o.recVersion))));
      attributes.addAttribute("", "recInstance", "recInstance", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(o.recInstance))));
      attributes.addAttribute("", "recType", "recType", "CDATA", new String(Helper.limitToXmlChars(PptRecordNames.instance.map(o.recType))));
      attributes.addAttribute("", "recLen", "recLen", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(o.length))));
      if (o.hasChildren)
        attributes.addAttribute("", "notContainer", "notContainer", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(o.stepCount))));
      contentHandler.startElement("", Ppt8Transform.atomNames[i],
          Ppt8Transform.atomNames[i], attributes);
    } catch (SAXException e) {
      e.printStackTrace();
    }
  }
  @Override
  public void endHandoutRecord(int i) throws IOException {
    endElement(i);
  }
  /**
   * recVersion comes from flags, recInstance from code, recType from count, and recLen from size.
   * notContainer depends on hasData and carries level.
   */
  @Override
  public void visitShapeRecord(int i, ShapeRecord o) throws IOException {
    try {
      attributes.clear();
      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(o.startPos));
      attributes.addAttribute("", "recVersion", "recVersion", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(o.flags))));
      attributes.addAttribute("", "recInstance", "recInstance", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(o.code))));
      attributes.addAttribute("", "recType", "recType", "CDATA", new String(Helper.limitToXmlChars(PptRecordNames.instance.map(o.count))));
      attributes.addAttribute("", "recLen", "recLen", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(o.size))));
      if (o.hasData)
        attributes.addAttribute("", "notContainer", "notContainer", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(o.level))));
      contentHandler.startElement("", Ppt8Transform.atomNames[i],
          Ppt8Transform.atomNames[i], attributes);
    } catch (SAXException e) {
      e.printStackTrace();
    }
  }
  @Override
  public void endShapeRecord(int i) throws IOException {
    endElement(i);
  }
  /**
   * The offset comes from startOffset and the length from recLength. notContainer depends on
   * isContainer and carries nextIndex.
   */
  @Override
  public void visitContainerRecordHandler(int i, ContainerRecordHandler o) throws IOException {
    try {
      attributes.clear();
      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(o.startOffset));
      attributes.addAttribute("", "recVersion", "recVersion", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(o.recVersion))));
      attributes.addAttribute("", "recInstance", "recInstance", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(o.recInstance))));
      attributes.addAttribute("", "recType", "recType", "CDATA", new String(Helper.limitToXmlChars(PptRecordNames.instance.map(o.recType))));
      attributes.addAttribute("", "recLen", "recLen", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(o.recLength))));
      if (o.isContainer)
        attributes.addAttribute("", "notContainer", "notContainer", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(o.nextIndex))));
      contentHandler.startElement("", Ppt8Transform.atomNames[i],
          Ppt8Transform.atomNames[i], attributes);
    } catch (SAXException e) {
      e.printStackTrace();
    }
  }
  @Override
  public void endContainerRecordHandler(int i) throws IOException {
    endElement(i);
  }
  @Override
  public void endPpt8TextRecord(int i) throws IOException {
    endElement(i);
  }
  /**
   * notContainer depends on isContainer and carries childCount.
   */
  @Override
  public void visitContainerRecordD(int i, ContainerRecordD o) throws IOException {
    try {
      attributes.clear();
      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(o.startPosition));
      attributes.addAttribute("", "recVersion", "recVersion", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(o.version))));
      attributes.addAttribute("", "recInstance", "recInstance", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(o.instance))));
      attributes.addAttribute("", "recType", "recType", "CDATA", new String(Helper.limitToXmlChars(PptRecordNames.instance.map(o.type))));
      attributes.addAttribute("", "recLen", "recLen", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(o.length))));
      if (o.isContainer)
        attributes.addAttribute("", "notContainer", "notContainer", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(o.childCount))));
      contentHandler.startElement("", Ppt8Transform.atomNames[i],
          Ppt8Transform.atomNames[i], attributes);
    } catch (SAXException e) {
      e.printStackTrace();
    }
  }
  @Override
  public void endContainerRecordD(int i) throws IOException {
    endElement(i);
  }
  /**
   * recVersion comes from type, recInstance from id, and recType from flags. notContainer depends
   * on hasData and carries depth.
   */
  @Override
  public void visitChunkBlock(int i, ChunkBlock o) throws IOException {
    try {
      attributes.clear();
      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(o.startPos));
      attributes.addAttribute("", "recVersion", "recVersion", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(o.type))));
      attributes.addAttribute("", "recInstance", "recInstance", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(o.id))));
      attributes.addAttribute("", "recType", "recType", "CDATA", new String(Helper.limitToXmlChars(PptRecordNames.instance.map(o.flags))));
      attributes.addAttribute("", "recLen", "recLen", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(o.length))));
      if (o.hasData)
        attributes.addAttribute("", "notContainer", "notContainer", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(o.depth))));
      contentHandler.startElement("", Ppt8Transform.atomNames[i],
          Ppt8Transform.atomNames[i], attributes);
    } catch (SAXException e) {
      e.printStackTrace();
    }
  }
  @Override
  public void endChunkBlock(int i) throws IOException {
    endElement(i);
  }
  /**
   * Same layout as the ContainerRecordD overload, down to the fields used.
   */
  @Override
  public void visitContainerRecordA(int i, ContainerRecordA o) throws IOException {
    try {
      attributes.clear();
      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(o.startPosition));
      attributes.addAttribute("", "recVersion", "recVersion", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(o.version))));
      attributes.addAttribute("", "recInstance", "recInstance", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(o.instance))));
      attributes.addAttribute("", "recType", "recType", "CDATA", new String(Helper.limitToXmlChars(PptRecordNames.instance.map(o.type))));
      attributes.addAttribute("", "recLen", "recLen", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(o.length))));
      if (o.isContainer)
        attributes.addAttribute("", "notContainer", "notContainer", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(o.childCount))));
      contentHandler.startElement("", Ppt8Transform.atomNames[i],
          Ppt8Transform.atomNames[i], attributes);
    } catch (SAXException e) {
      e.printStackTrace();
    }
  }
  @Override
  public void endContainerRecordA(int i) throws IOException {
    endElement(i);
  }
  /**
   * recVersion comes from type, recInstance from count, and recType from flags. notContainer
   * depends on hasTail and carries step.
   */
  @Override
  public void visitPpt8FlaggedChunkC(int i, Ppt8FlaggedChunkC o) throws IOException {
    try {
      attributes.clear();
      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(o.startPos));
      attributes.addAttribute("", "recVersion", "recVersion", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(o.type))));
      attributes.addAttribute("", "recInstance", "recInstance", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(o.count))));
      attributes.addAttribute("", "recType", "recType", "CDATA", new String(Helper.limitToXmlChars(PptRecordNames.instance.map(o.flags))));
      attributes.addAttribute("", "recLen", "recLen", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(o.length))));
      if (o.hasTail)
        attributes.addAttribute("", "notContainer", "notContainer", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(o.step))));
      contentHandler.startElement("", Ppt8Transform.atomNames[i],
          Ppt8Transform.atomNames[i], attributes);
    } catch (SAXException e) {
      e.printStackTrace();
    }
  }
  @Override
  public void endPpt8FlaggedChunkC(int i) throws IOException {
    endElement(i);
  }
  /**
   * Same field mapping as the ShapeRecord overload.
   */
  @Override
  public void visitLoopRecord(int i, LoopRecord o) throws IOException {
    try {
      attributes.clear();
      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(o.startPos));
      attributes.addAttribute("", "recVersion", "recVersion", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(o.flags))));
      attributes.addAttribute("", "recInstance", "recInstance", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(o.code))));
      attributes.addAttribute("", "recType", "recType", "CDATA", new String(Helper.limitToXmlChars(PptRecordNames.instance.map(o.count))));
      attributes.addAttribute("", "recLen", "recLen", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(o.size))));
      if (o.hasData)
        attributes.addAttribute("", "notContainer", "notContainer", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(o.level))));
      contentHandler.startElement("", Ppt8Transform.atomNames[i],
          Ppt8Transform.atomNames[i], attributes);
    } catch (SAXException e) {
      e.printStackTrace();
    }
  }
  @Override
  public void endLoopRecord(int i) throws IOException {
    endElement(i);
  }
  /**
   * notContainer depends on the container field and carries step.
   */
  @Override
  public void visitRepeatContainer(int i, RepeatContainer o) throws IOException {
    try {
      attributes.clear();
      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(o.startPos));
      attributes.addAttribute("", "recVersion", "recVersion", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(o.version))));
      attributes.addAttribute("", "recInstance", "recInstance", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(o.instance))));
      attributes.addAttribute("", "recType", "recType", "CDATA", new String(Helper.limitToXmlChars(PptRecordNames.instance.map(o.recType))));
      attributes.addAttribute("", "recLen", "recLen", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(o.length))));
      if (o.hasData)
        attributes.addAttribute("", "notContainer", "notContainer", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(o.step))));
      contentHandler.startElement("", Ppt8Transform.atomNames[i],
          Ppt8Transform.atomNames[i], attributes);
    } catch (SAXException e) {
      e.printStackTrace();
    }
  }
  @Override
  public void endRepeatContainer(int i) throws IOException {
    endElement(i);
  }
  /**
   * Same layout and fields as the RepeatContainer overload.
   */
  @Override
  public void visitAltContainer(int i, AltContainer o) throws IOException {
    try {
      attributes.clear();
      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(o.startPos));
      attributes.addAttribute("", "recVersion", "recVersion", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(o.version))));
      attributes.addAttribute("", "recInstance", "recInstance", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(o.instance))));
      attributes.addAttribute("", "recType", "recType", "CDATA", new String(Helper.limitToXmlChars(PptRecordNames.instance.map(o.recType))));
      attributes.addAttribute("", "recLen", "recLen", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(o.length))));
      if (o.hasData)
        attributes.addAttribute("", "notContainer", "notContainer", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(o.step))));
      contentHandler.startElement("", Ppt8Transform.atomNames[i],
          Ppt8Transform.atomNames[i], attributes);
    } catch (SAXException e) {
      e.printStackTrace();
    }
  }
  @Override
  public void endAltContainer(int i) throws IOException {
    endElement(i);
  }
  /**
   * notContainer depends on hasData and carries step.
   */
  @Override
  public void visitConditionalRecordAtom(int i, ConditionalRecordAtom o) throws IOException {
    try {
      attributes.clear();
      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(o.startPosition));
      attributes.addAttribute("", "recVersion", "recVersion", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(o.version))));
      attributes.addAttribute("", "recInstance", "recInstance", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(o.instance))));
      attributes.addAttribute("", "recType", "recType", "CDATA", new String(Helper.limitToXmlChars(PptRecordNames.instance.map(o.type))));
      attributes.addAttribute("", "recLen", "recLen", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(o.length))));
      if (o.hasData)
        attributes.addAttribute("", "notContainer", "notContainer", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(o.step))));
      contentHandler.startElement("", Ppt8Transform.atomNames[i],
          Ppt8Transform.atomNames[i], attributes);
    } catch (SAXException e) {
      e.printStackTrace();
    }
  }
  @Override
  public void endConditionalRecordAtom(int i) throws IOException {
    endElement(i);
  }
  /**
   * recVersion comes from type, recInstance from count, and recType from size. notContainer
   * depends on hasChildren and carries depth.
   */
  @Override
  public void visitPpt8RecordAlpha(int i, Ppt8RecordAlpha o) throws IOException {
    try {
      attributes.clear();
      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(o.startPosition));
      attributes.addAttribute("", "recVersion", "recVersion", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(o.type))));
      attributes.addAttribute("", "recInstance", "recInstance", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(o.count))));
      attributes.addAttribute("", "recType", "recType", "CDATA", new String(Helper.limitToXmlChars(PptRecordNames.instance.map(o.size))));
      attributes.addAttribute("", "recLen", "recLen", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(o.length))));
      if (o.hasChildren)
        attributes.addAttribute("", "notContainer", "notContainer", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(o.depth))));
      contentHandler.startElement("", Ppt8Transform.atomNames[i],
          Ppt8Transform.atomNames[i], attributes);
    } catch (SAXException e) {
      e.printStackTrace();
    }
  }

    /**
     * Closes the element opened by the matching write method. Pass the same index so the end tag
     * names the same entry of atomNames.
     */
    @Override
    public void endPpt8RecordAlpha(int index) throws IOException {
        endElement(index);
    }

    /**
     * Opens the element for a record without an inline payload. A SAXException is printed and not
     * rethrown, so the method returns normally and the caller goes on with the next record. An
     * IOException still propagates.
     */
    @Override
    public void visitPpt8EntryFour(int index, Ppt8EntryFour record) throws IOException {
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
    public void endPpt8EntryFour(int index) throws IOException {
        endElement(index);
    }

    @Override
    public void visitDataBlock(int index, DataBlock record) throws IOException {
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
    public void endDataBlock(int index) throws IOException {
        endElement(index);
    }

    @Override
    public void visitPpt8FlaggedRecord(int index, Ppt8FlaggedRecord record) throws IOException {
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
    public void endPpt8FlaggedRecord(int index) throws IOException {
        endElement(index);
    }

    @Override
    public void visitContainerRecord2(int index, ContainerRecord2 record) throws IOException {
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
    public void endContainerRecord2(int index) throws IOException {
        endElement(index);
    }

    @Override
    public void visitVersionedRecord(int index, VersionedRecord record) throws IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString((record.startPosition)));
            attributes.addAttribute("", "recVersion", "recVersion", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.version))));
            attributes.addAttribute("", "recInstance", "recInstance", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.instance))));
            attributes.addAttribute("", "recType", "recType", "CDATA", new String(Helper.limitToXmlChars(PptRecordNames.instance.map(record.type))));
            attributes.addAttribute("", "recLen", "recLen", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.length))));
            if (record.hasChildren) {
                attributes.addAttribute("", "notContainer", "notContainer", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.depth))));
            }
            contentHandler.startElement("", Ppt8Transform.atomNames[index], Ppt8Transform.atomNames[index], attributes);
        } catch (SAXException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void endVersionedRecord(int index) throws IOException {
        endElement(index);
    }

    @Override
    public void visitContainerRecord3(int index, ContainerRecord3 record) throws IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString((record.startPosition)));
            attributes.addAttribute("", "recVersion", "recVersion", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.version))));
            attributes.addAttribute("", "recInstance", "recInstance", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.instance))));
            attributes.addAttribute("", "recType", "recType", "CDATA", new String(Helper.limitToXmlChars(PptRecordNames.instance.map(record.type))));
            attributes.addAttribute("", "recLen", "recLen", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.length))));
            if (record.hasData) {
                attributes.addAttribute("", "notContainer", "notContainer", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.shortValue))));
            }
            contentHandler.startElement("", Ppt8Transform.atomNames[index], Ppt8Transform.atomNames[index], attributes);
        } catch (SAXException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void endContainerRecord3(int index) throws IOException {
        endElement(index);
    }

    @Override
    public void visitPpt8EntryOne(int index, Ppt8EntryOne record) throws IOException {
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
    public void endPpt8EntryOne(int index) throws IOException {
        endElement(index);
    }

    /**
     * Same sequence as writeRecordWithBytes, except that recLen comes from dataLength and the
     * payload attribute is named data.
     */
    @Override
    public void visitRawAtom(int index, RawAtom record) throws IOException {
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
    public void endRawAtom(int index) throws IOException {
        endElement(index);
    }

    @Override
    public void visitListContainer(int index, ListContainer record) throws IOException {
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
    public void endListContainer(int index) throws IOException {
        endElement(index);
    }

    @Override
    public void visitContainerRecordTwo(int index, ContainerRecordTwo record) throws IOException {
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
    public void endContainerRecordTwo(int index) throws IOException {
        endElement(index);
    }

    @Override
    public void visitFlaggedAtom(int index, FlaggedAtom record) throws IOException {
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
    public void endFlaggedAtom(int index) throws IOException {
        endElement(index);
    }

    @Override
    public void visitPpt8FlagRecord3(int index, Ppt8FlagRecord3 record) throws IOException {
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
    public void endPpt8FlagRecord3(int index) throws IOException {
        endElement(index);
    }

    @Override
    public void visitFlaggedRecordStep(int index, FlaggedRecordStep record) throws IOException {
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
    public void endFlaggedRecordStep(int index) throws IOException {
        endElement(index);
    }

    @Override
    public void visitPpt8ConditionalBlock(int index, Ppt8ConditionalBlock record) throws IOException {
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
    public void endPpt8ConditionalBlock(int index) throws IOException {
        endElement(index);
    }

    @Override
    public void visitDocumentContainer(int index, DocumentContainer record) throws IOException {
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
    public void endDocumentContainer(int index) throws IOException {
        endElement(index);
    }

    @Override
    public void visitPpt8BlockI(int index, Ppt8BlockI record) throws IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString((record.startPos)));
            attributes.addAttribute("", "recVersion", "recVersion", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.type))));
            attributes.addAttribute("", "recInstance", "recInstance", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.id))));
            attributes.addAttribute("", "recType", "recType", "CDATA", new String(Helper.limitToXmlChars(PptRecordNames.instance.map(record.extra))));
            attributes.addAttribute("", "recLen", "recLen", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.length))));
            if (record.hasBody) {
                attributes.addAttribute("", "notContainer", "notContainer", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.mode))));
            }
            contentHandler.startElement("", Ppt8Transform.atomNames[index], Ppt8Transform.atomNames[index], attributes);
        } catch (SAXException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void endPpt8BlockI(int index) throws IOException {
        endElement(index);
    }


	/**
	 * Opens an element named by atomNames[parentId] that carries the record header as attributes.
	 * The element stays open until endCountedContainer is called with the same parentId, so child
	 * records written in between nest inside it. A parentId outside atomNames throws
	 * ArrayIndexOutOfBoundsException, which is not caught here.
	 */
	@Override
	public void visitCountedContainer(int parentId, CountedContainer data ) throws IOException {

		// A SAXException from the handler is printed and not rethrown. The caller carries on as if
		// the element had been opened and still makes the matching end call.
		try	{
			// addAttribute appends. Without this clear, each element would also carry the
			// attributes of every record written before it.
			attributes.clear();
			// Written as lowercase hex with a 0x prefix, e.g. startPos 4096 gives "0x1000".
			// Long.toHexString treats the value as unsigned, so -1 gives "0xffffffffffffffff". The
			// value holds only hex digits, so it goes out without limitToXmlChars.
			attributes.addAttribute( "", "_offset", "_offset", "CDATA", 
					"0x"+Long.toHexString( data.startPos ) );
			attributes.addAttribute( "", "recVersion", "recVersion", "CDATA", 
					new String( Helper.limitToXmlChars( String.valueOf( data.version ) ) ) );
			attributes.addAttribute( "", "recInstance", "recInstance", "CDATA", 
					new String( Helper.limitToXmlChars( String.valueOf( data.instance ) ) ) );
			// recType is written as the value PptRecordNames maps it to, not as the raw number.
			// That value passes through limitToXmlChars like the other header fields.
			attributes.addAttribute( "", "recType", "recType", "CDATA", 
					new String( Helper.limitToXmlChars(PptRecordNames.instance.map( data.recType )) ) ); 
			attributes.addAttribute( "", "recLen", "recLen", "CDATA", 
					new String( Helper.limitToXmlChars(String.valueOf(data.length)) ) );
			// notContainer appears only when notContainerSet is true. A missing attribute means
			// the flag was not recorded, not that it was false.
			if (data.hasData)
				attributes.addAttribute( "", "notContainer", "notContainer", "CDATA", 
						new String( Helper.limitToXmlChars(String.valueOf(data.step)) ) );
			// The namespace URI is empty, and the local and qualified names are both
			// atomNames[parentId]. The element name therefore follows the parent id, while the
			// record's own type travels only in recType.
			contentHandler.startElement( "", Ppt8Transform.atomNames[parentId], Ppt8Transform.atomNames[parentId], attributes );
		}
		catch( SAXException e )
			{ e.printStackTrace(); }
	}


	/**
	 * Closes the element opened by the CountedContainer overload. parentId must equal the value
	 * passed there, or the start and end tags will not pair up.
	 */
	@Override
	public void endCountedContainer( int parentId ) throws IOException
	{
		endElement( parentId );
	}


	/**
	 * Same layout as the CountedContainer overload, applied to Ppt8RecordDelta. The attributes are
	 * _offset, recVersion, recInstance, recType and recLen, always in that order, then
	 * notContainer when it is set.
	 */
	@Override
	public void visitPpt8RecordDelta(int parentId, Ppt8RecordDelta data ) throws IOException {

		try	{
			// Clears the shared list so no attributes from the previous record remain.
			attributes.clear();
			attributes.addAttribute( "", "_offset", "_offset", "CDATA", 
					"0x"+Long.toHexString( data.startPosition ) );
			attributes.addAttribute( "", "recVersion", "recVersion", "CDATA", 
					new String( Helper.limitToXmlChars( String.valueOf( data.count ) ) ) );
			attributes.addAttribute( "", "recInstance", "recInstance", "CDATA", 
					new String( Helper.limitToXmlChars( String.valueOf( data.size ) ) ) );
			attributes.addAttribute( "", "recType", "recType", "CDATA", 
					new String( Helper.limitToXmlChars(PptRecordNames.instance.map( data.type )) ) ); 
			attributes.addAttribute( "", "recLen", "recLen", "CDATA", 
					new String( Helper.limitToXmlChars(String.valueOf(data.length)) ) );
			if( data.hasChildren )
				attributes.addAttribute( "", "notContainer", "notContainer", "CDATA", 
						new String( Helper.limitToXmlChars(String.valueOf(data.depth )) ) );
			contentHandler.startElement( "", Ppt8Transform.atomNames[parentId], Ppt8Transform.atomNames[parentId], attributes );
		}
		catch( SAXException e )
			{ e.printStackTrace(); }
	}


	/**
	 * Pairs with writeRecord(int, Ppt8RecordDelta); it must get the same parentId.
	 */
	@Override
	public void endPpt8RecordDelta( int parentId ) throws IOException
	{
		endElement( parentId );
	}


	/**
	 * Same header attributes and element naming as the other overloads, applied to WaitRecord.
	 */
	@Override
	public void visitWaitRecord(int parentId, WaitRecord data )
	throws IOException {

		try	{
			// Clears the shared list so no attributes from the previous record remain.
			attributes.clear();
			attributes.addAttribute( "", "_offset", "_offset", "CDATA", 
					"0x"+Long.toHexString( data.startPos ) );
			attributes.addAttribute( "", "recVersion", "recVersion", "CDATA", 
					new String( Helper.limitToXmlChars( String.valueOf( data.index ) ) ) );
			attributes.addAttribute( "", "recInstance", "recInstance", "CDATA", 
					new String( Helper.limitToXmlChars( String.valueOf( data.count ) ) ) );
			attributes.addAttribute( "", "recType", "recType", "CDATA", 
					new String( Helper.limitToXmlChars(PptRecordNames.instance.map( data.type )) ) ); 
			attributes.addAttribute( "", "recLen", "recLen", "CDATA", 
					new String( Helper.limitToXmlChars(String.valueOf(data.size)) ) );
			if( data.hasData )
				attributes.addAttribute( "", "notContainer", "notContainer", "CDATA", 
						new String( Helper.limitToXmlChars(String.valueOf(data.skipSize )) ) );
			contentHandler.startElement( "", Ppt8Transform.atomNames[parentId], Ppt8Transform.atomNames[parentId], attributes );
		}
		catch( SAXException e )
			{ e.printStackTrace(); }
	}


	/**
	 * Pairs with writeRecord(int, WaitRecord); it must get the same parentId.
	 */
	@Override
	public void endWaitRecord( int parentId ) throws IOException
	{
		endElement( parentId );
	}


	/**
	 * Same header attributes and element naming as the other overloads, applied to ListBlock.
	 */
	@Override
	public void visitListBlock(int parentId, ListBlock data ) throws IOException
	{
		try	{
			attributes.clear();
			attributes.addAttribute( "", "_offset", "_offset", "CDATA", 
					"0x"+Long.toHexString( data.startPos ) );
			attributes.addAttribute( "", "recVersion", "recVersion", "CDATA", 
					new String( Helper.limitToXmlChars( String.valueOf( data.id ) ) ) );
			attributes.addAttribute( "", "recInstance", "recInstance", "CDATA", 
					new String( Helper.limitToXmlChars( String.valueOf( data.flags ) ) ) );
			attributes.addAttribute( "", "recType", "recType", "CDATA", 
					new String( Helper.limitToXmlChars(PptRecordNames.instance.map( data.type )) ) ); 
			attributes.addAttribute( "", "recLen", "recLen", "CDATA", 
					new String( Helper.limitToXmlChars(String.valueOf(data.length)) ) );
			if( data.hasData )
				attributes.addAttribute( "", "notContainer", "notContainer", "CDATA", 
						new String( Helper.limitToXmlChars(String.valueOf(data.depth )) ) );
			contentHandler.startElement( "", Ppt8Transform.atomNames[parentId], Ppt8Transform.atomNames[parentId], attributes );
		}
		catch( SAXException e )
			{ e.printStackTrace(); }
	}


	/**
	 * Pairs with writeRecord(int, ListBlock); it must get the same parentId.
	 */
	@Override
	public void endListBlock( int parentId ) throws IOException
	{
		endElement( parentId );
	}


	/**
	 * Same header attributes and element naming as the other overloads, applied to
	 * Ppt8AlternateContainerRecord.
	 */
	@Override
	public void visitPpt8AlternateContainerRecord(int parentId,Ppt8AlternateContainerRecord data )
	throws IOException {

		try	{
			attributes.clear();
			attributes.addAttribute( "", "_offset", "_offset", "CDATA", 
				"0x"+Long.toHexString( data.startPosition ) );
			attributes.addAttribute( "", "recVersion", "recVersion", "CDATA", 
				new String( Helper.limitToXmlChars( String.valueOf( data.version ) ) ) );
			attributes.addAttribute( "", "recInstance", "recInstance", "CDATA", 
				new String( Helper.limitToXmlChars( String.valueOf( data.instance ) ) ) );
			attributes.addAttribute( "", "recType", "recType", "CDATA", 
				new String( Helper.limitToXmlChars(PptRecordNames.instance.map( data.recordType )) ) ); 
			attributes.addAttribute( "", "recLen", "recLen", "CDATA", 
				new String( Helper.limitToXmlChars(String.valueOf(data.recordLength)) ) );
			if( data.hasData )
				attributes.addAttribute( "", "notContainer", "notContainer", "CDATA", 
					new String( Helper.limitToXmlChars(String.valueOf(data.skipCount )) ) );
			contentHandler.startElement( "", Ppt8Transform.atomNames[parentId], Ppt8Transform.atomNames[parentId], attributes );
		}
		catch( SAXException e )
			{ e.printStackTrace(); }
	}


	/**
	 * Pairs with writeRecord(int, Ppt8AlternateContainerRecord); it must get the same parentId.
	 */
	@Override
	public void endPpt8AlternateContainerRecord( int parentId ) 
	throws IOException
	{
		endElement( parentId );
	}


	/**
	 * Same header attributes and element naming as the other overloads, applied to
	 * OleControlRecord.
	 */
	@Override
	public void visitOleControlRecord(int parentId, OleControlRecord data )
	throws IOException {

		try	{
			attributes.clear();
			attributes.addAttribute( "", "_offset", "_offset", "CDATA", 
					"0x"+Long.toHexString( data.startPos ) );
			attributes.addAttribute( "", "recVersion", "recVersion", "CDATA", 
					new String( Helper.limitToXmlChars( String.valueOf( data.version ) ) ) );
			attributes.addAttribute( "", "recInstance", "recInstance", "CDATA", 
					new String( Helper.limitToXmlChars( String.valueOf( data.shapeId ) ) ) );
			attributes.addAttribute( "", "recType", "recType", "CDATA", 
					new String( Helper.limitToXmlChars(PptRecordNames.instance.map( data.flags )) ) ); 
			attributes.addAttribute( "", "recLen", "recLen", "CDATA", 
					new String( Helper.limitToXmlChars(String.valueOf(data.dataLength)) ) );
			if( data.atomic )
				attributes.addAttribute( "", "notContainer", "notContainer", "CDATA", 
						new String( Helper.limitToXmlChars(String.valueOf(data.skip)) ) );
			contentHandler.startElement( "", Ppt8Transform.atomNames[parentId], Ppt8Transform.atomNames[parentId], attributes );
		}
		catch( SAXException e )
			{ e.printStackTrace(); }
	}


	/**
	 * Pairs with writeRecord(int, OleControlRecord); it must get the same parentId.
	 */
	@Override
	public void endOleControlRecord( int parentId ) throws IOException
	{
		endElement( parentId );
	}


	/**
	 * Same header attributes and element naming as the other overloads, applied to EmptyFlagAtom.
	 * An element is still opened here and must be closed by endEmptyFlagAtom.
	 */
	@Override
	public void visitEmptyFlagAtom( int parentId, EmptyFlagAtom data )
	throws IOException {

		try	{
			attributes.clear();
			attributes.addAttribute( "", "_offset", "_offset", "CDATA", 
					"0x"+Long.toHexString( data.startPos ) );
			attributes.addAttribute( "", "recVersion", "recVersion", "CDATA", 
					new String( Helper.limitToXmlChars( String.valueOf( data.version ) ) ) );
			attributes.addAttribute( "", "recInstance", "recInstance", "CDATA", 
					new String( Helper.limitToXmlChars( String.valueOf( data.instance ) ) ) );
			attributes.addAttribute( "", "recType", "recType", "CDATA", 
					new String( Helper.limitToXmlChars(PptRecordNames.instance.map( data.recType )) ) ); 
			attributes.addAttribute( "", "recLen", "recLen", "CDATA", 
					new String( Helper.limitToXmlChars(String.valueOf(data.length)) ) );
			if( data.hasChildren )
				attributes.addAttribute( "", "notContainer", "notContainer", "CDATA", 
						new String( Helper.limitToXmlChars(String.valueOf(data.nextStep)) ) );
			contentHandler.startElement( "", Ppt8Transform.atomNames[parentId], Ppt8Transform.atomNames[parentId], attributes );
		}
		catch( SAXException e )
			{ e.printStackTrace(); }
	}


	/**
	 * Pairs with writeRecord(int, EmptyFlagAtom); it must get the same parentId.
	 */
	@Override
	public void endEmptyFlagAtom( int parentId ) throws IOException
	{
		endElement( parentId );
	}


	/**
	 * Same header attributes and element naming as the other overloads, applied to
	 * TimedRecordAtom.
	 */
	@Override
	public void visitTimedRecordAtom( int parentId, TimedRecordAtom data )
	throws IOException {

		try	{
			attributes.clear();
			attributes.addAttribute( "", "_offset", "_offset", "CDATA", 
					"0x"+Long.toHexString( data.startPosition ) );
			attributes.addAttribute( "", "recVersion", "recVersion", "CDATA", 
					new String( Helper.limitToXmlChars( String.valueOf( data.recordVersion ) ) ) );
			attributes.addAttribute( "", "recInstance", "recInstance", "CDATA", 
					new String( Helper.limitToXmlChars( String.valueOf( data.instance ) ) ) );
			attributes.addAttribute( "", "recType", "recType", "CDATA", 
					new String( Helper.limitToXmlChars(PptRecordNames.instance.map( data.recordType )) ) ); 
			attributes.addAttribute( "", "recLen", "recLen", "CDATA", 
					new String( Helper.limitToXmlChars(String.valueOf(data.dataLength)) ) );
			if( data.timed )
				attributes.addAttribute( "", "notContainer", "notContainer", "CDATA", 
						new String( Helper.limitToXmlChars(String.valueOf(data.count)) ) );
			contentHandler.startElement( "", Ppt8Transform.atomNames[parentId], Ppt8Transform.atomNames[parentId], attributes );
		}
		catch( SAXException e )
			{ e.printStackTrace(); }
	}


	/**
	 * Pairs with writeRecord(int, TimedRecordAtom); it must get the same parentId.
	 */
	@Override
	public void endTimedRecordAtom( int parentId ) throws IOException
	{
		endElement( parentId );
	}


	/**
	 * Same header attributes and element naming as the other overloads, applied to
	 * Ppt8BlockRecord.
	 */
	@Override
	public void visitPpt8BlockRecord( int parentId, Ppt8BlockRecord data )
	throws IOException {

		try	{
			attributes.clear();
			attributes.addAttribute( "", "_offset", "_offset", "CDATA", 
					"0x"+Long.toHexString( data.startOffset ) );
			attributes.addAttribute( "", "recVersion", "recVersion", "CDATA", 
					new String( Helper.limitToXmlChars( String.valueOf( data.index ) ) ) );
			attributes.addAttribute( "", "recInstance", "recInstance", "CDATA", 
					new String( Helper.limitToXmlChars( String.valueOf( data.attribute ) ) ) );
			attributes.addAttribute( "", "recType", "recType", "CDATA", 
					new String( Helper.limitToXmlChars(PptRecordNames.instance.map( data.kind )) ) ); 
			attributes.addAttribute( "", "recLen", "recLen", "CDATA", 
					new String( Helper.limitToXmlChars(String.valueOf(data.length)) ) );
			if( data.hasBody )
				attributes.addAttribute( "", "notContainer", "notContainer", "CDATA", 
						new String( Helper.limitToXmlChars(String.valueOf(data.step )) ) );
			contentHandler.startElement( "", Ppt8Transform.atomNames[parentId], Ppt8Transform.atomNames[parentId], attributes );
		}
		catch( SAXException e )
			{ e.printStackTrace(); }
	}


	/**
	 * Pairs with writeRecord(int, Ppt8BlockRecord); it must get the same parentId.
	 */
	@Override
	public void endPpt8BlockRecord( int parentId ) throws IOException
	{
		endElement( parentId );
	}


	/**
	 * Same header attributes and element naming as the other overloads, applied to PptGroupAtom.
	 */
	@Override
	public void visitPptGroupAtom(int parentId, PptGroupAtom data )
	throws IOException {

		try	{
			attributes.clear();
			attributes.addAttribute( "", "_offset", "_offset", "CDATA", 
					"0x"+Long.toHexString( data.startPosition ) );
			attributes.addAttribute( "", "recVersion", "recVersion", "CDATA", 
					new String( Helper.limitToXmlChars( String.valueOf( data.version ) ) ) );
			attributes.addAttribute( "", "recInstance", "recInstance", "CDATA", 
					new String( Helper.limitToXmlChars( String.valueOf( data.instance ) ) ) );
			attributes.addAttribute( "", "recType", "recType", "CDATA", 
					new String( Helper.limitToXmlChars(PptRecordNames.instance.map( data.recordType )) ) ); 
			attributes.addAttribute( "", "recLen", "recLen", "CDATA", 
					new String( Helper.limitToXmlChars(String.valueOf(data.length)) ) );
			if( data.hasChildren )
				attributes.addAttribute( "", "notContainer", "notContainer", "CDATA", 
						new String( Helper.limitToXmlChars(String.valueOf(data.childStep )) ) );
			contentHandler.startElement( "", Ppt8Transform.atomNames[parentId], Ppt8Transform.atomNames[parentId], attributes );
		}
		catch( SAXException e )
			{ e.printStackTrace(); }
	}


	/**
	 * Pairs with writeRecord(int, PptGroupAtom); it must get the same parentId.
	 */
	@Override
	public void endPptGroupAtom( int parentId ) throws IOException
	{
		endElement( parentId );
	}


	/**
	 * Same header attributes and element naming as the other overloads, applied to
	 * ListRecordHandler.
	 */
	@Override
	public void visitListRecordHandler(int parentId, ListRecordHandler data )
	throws IOException {

		try	{
			attributes.clear();
			attributes.addAttribute( "", "_offset", "_offset", "CDATA", 
					"0x"+Long.toHexString( data.startOffset ) );
			attributes.addAttribute( "", "recVersion", "recVersion", "CDATA", 
					new String( Helper.limitToXmlChars( String.valueOf( data.recVersion ) ) ) );
			attributes.addAttribute( "", "recInstance", "recInstance", "CDATA", 
					new String( Helper.limitToXmlChars( String.valueOf( data.recInstance ) ) ) );
			attributes.addAttribute( "", "recType", "recType", "CDATA", 
					new String( Helper.limitToXmlChars(PptRecordNames.instance.map( data.recType )) ) ); 
			attributes.addAttribute( "", "recLen", "recLen", "CDATA", 
					new String( Helper.limitToXmlChars(String.valueOf(data.recLength)) ) );
			if (data.isContainer)
				attributes.addAttribute( "", "notContainer", "notContainer", "CDATA", 
						new String( Helper.limitToXmlChars(String.valueOf(data.nextIndex)) ) );
			contentHandler.startElement( "", Ppt8Transform.atomNames[parentId], Ppt8Transform.atomNames[parentId], attributes );
		}
		catch( SAXException e )
			{ e.printStackTrace(); }
	}


	/**
	 * Pairs with writeRecord(int, ListRecordHandler); it must get the same parentId.
	 */
	@Override
	public void endListRecordHandler( int parentId ) throws IOException
	{
		endElement( parentId );
	}


	/**
	 * Same header attributes and element naming as the other overloads, applied to
	 * Ppt8ContainerRecord2.
	 */
	@Override
	public void visitPpt8ContainerRecord2(int parentId, Ppt8ContainerRecord2 data )
	throws IOException {

		try	{
			attributes.clear();
			attributes.addAttribute( "", "_offset", "_offset", "CDATA", 
					"0x"+Long.toHexString( data.startOffset ) );
			attributes.addAttribute( "", "recVersion", "recVersion", "CDATA", 
					new String( Helper.limitToXmlChars( String.valueOf( data.index ) ) ) );
			attributes.addAttribute( "", "recInstance", "recInstance", "CDATA", 
					new String( Helper.limitToXmlChars( String.valueOf( data.attribute ) ) ) );
			attributes.addAttribute( "", "recType", "recType", "CDATA", 
					new String( Helper.limitToXmlChars(PptRecordNames.instance.map( data.kind )) ) ); 
			attributes.addAttribute( "", "recLen", "recLen", "CDATA", 
					new String( Helper.limitToXmlChars(String.valueOf(data.length)) ) );
			if( data.hasBody )
				attributes.addAttribute( "", "notContainer", "notContainer", "CDATA", 
						new String( Helper.limitToXmlChars(String.valueOf(data.step )) ) );
			contentHandler.startElement( "", Ppt8Transform.atomNames[parentId], Ppt8Transform.atomNames[parentId], attributes );
		}
		catch( SAXException e )
			{ e.printStackTrace(); }
	}


	/**
	 * Pairs with writeRecord(int, Ppt8ContainerRecord2); it must get the same parentId.
	 */
	@Override
	public void endPpt8ContainerRecord2( int parentId ) throws IOException
	{
		endElement( parentId );
	}


	/**
	 * Same header attributes and element naming as the other overloads, applied to
	 * Ppt8ConditionalSkipBlock.
	 */
	@Override
	public void visitPpt8ConditionalSkipBlock(int parentId, Ppt8ConditionalSkipBlock data )
	throws IOException {

		try	{
			attributes.clear();
			attributes.addAttribute( "", "_offset", "_offset", "CDATA", 
					"0x"+Long.toHexString( data.offset ) );
			attributes.addAttribute( "", "recVersion", "recVersion", "CDATA", 
					new String( Helper.limitToXmlChars( String.valueOf( data.index ) ) ) );
			attributes.addAttribute( "", "recInstance", "recInstance", "CDATA", 
					new String( Helper.limitToXmlChars( String.valueOf( data.size ) ) ) );
			attributes.addAttribute( "", "recType", "recType", "CDATA", 
					new String( Helper.limitToXmlChars(PptRecordNames.instance.map( data.type )) ) ); 
			attributes.addAttribute( "", "recLen", "recLen", "CDATA", 
					new String( Helper.limitToXmlChars(String.valueOf(data.length)) ) );
			if( data.hasPayload )
				attributes.addAttribute( "", "notContainer", "notContainer", "CDATA", 
						new String( Helper.limitToXmlChars(String.valueOf(data.step )) ) );
			contentHandler.startElement( "", Ppt8Transform.atomNames[parentId], Ppt8Transform.atomNames[parentId], attributes );
		}
		catch( SAXException e )
			{ e.printStackTrace(); }
	}


	/**
	 * Pairs with writeRecord(int, Ppt8ConditionalSkipBlock); it must get the same parentId.
	 */
	@Override
	public void endPpt8ConditionalSkipBlock( int parentId ) throws IOException
	{
		endElement( parentId );
	}


	/**
	 * Same header attributes and element naming as the other overloads, applied to OleEmbedRecord.
	 */
	@Override
	public void visitOleEmbedRecord(int parentId, OleEmbedRecord data )
	throws IOException {
		try	{
			attributes.clear();
			attributes.addAttribute( "", "_offset", "_offset", "CDATA", 
					"0x"+Long.toHexString( data.startPos ) );
			attributes.addAttribute( "", "recVersion", "recVersion", "CDATA", 
					new String( Helper.limitToXmlChars( String.valueOf( data.version ) ) ) );
			attributes.addAttribute( "", "recInstance", "recInstance", "CDATA", 
					new String( Helper.limitToXmlChars( String.valueOf( data.shapeId ) ) ) );
			attributes.addAttribute( "", "recType", "recType", "CDATA", 
					new String( Helper.limitToXmlChars(PptRecordNames.instance.map( data.flags )) ) ); 
			attributes.addAttribute( "", "recLen", "recLen", "CDATA", 
					new String( Helper.limitToXmlChars(String.valueOf(data.dataLength)) ) );
			if( data.atomic )
				attributes.addAttribute( "", "notContainer", "notContainer", "CDATA", 
						new String( Helper.limitToXmlChars(String.valueOf(data.skip)) ) );
			contentHandler.startElement( "", Ppt8Transform.atomNames[parentId], Ppt8Transform.atomNames[parentId], attributes );
		}
		catch( SAXException e )
			{ e.printStackTrace(); }
	}


	/**
	 * Pairs with writeRecord(int, OleEmbedRecord); it must get the same parentId.
	 */
	@Override
	public void endOleEmbedRecord( int parentId ) throws IOException
	{
		endElement( parentId );
	}


	/**
	 * Same header attributes and element naming as the other overloads, applied to Ppt8RecordBeta.
	 */
	@Override
	public void visitPpt8RecordBeta(int parentId, Ppt8RecordBeta data )
	throws IOException {

		try	{
			attributes.clear();
			attributes.addAttribute( "", "_offset", "_offset", "CDATA", 
					"0x"+Long.toHexString( data.startPosition ) );
			attributes.addAttribute( "", "recVersion", "recVersion", "CDATA", 
					new String( Helper.limitToXmlChars( String.valueOf( data.type ) ) ) );
			attributes.addAttribute( "", "recInstance", "recInstance", "CDATA", 
					new String( Helper.limitToXmlChars( String.valueOf( data.count ) ) ) );
			attributes.addAttribute( "", "recType", "recType", "CDATA", 
					new String( Helper.limitToXmlChars(PptRecordNames.instance.map( data.size )) ) ); 
			attributes.addAttribute( "", "recLen", "recLen", "CDATA", 
					new String( Helper.limitToXmlChars(String.valueOf(data.length)) ) );
			if( data.hasChildren )
				attributes.addAttribute( "", "notContainer", "notContainer", "CDATA", 
						new String( Helper.limitToXmlChars(String.valueOf(data.depth )) ) );
			contentHandler.startElement( "", Ppt8Transform.atomNames[parentId], Ppt8Transform.atomNames[parentId], attributes );
		}
		catch( SAXException e )
			{ e.printStackTrace(); }
	}


	/**
	 * Pairs with writeRecord(int, Ppt8RecordBeta); it must get the same parentId.
	 */
	@Override
	public void endPpt8RecordBeta( int parentId ) throws IOException
	{
		endElement( parentId );
	}


	/**
	 * Same header attributes and element naming as the other overloads, applied to
	 * ContainerRecordFour.
	 */
	@Override
	public void visitContainerRecordFour(int parentId, ContainerRecordFour data )
	throws IOException {

		try	{
			attributes.clear();
			attributes.addAttribute( "", "_offset", "_offset", "CDATA", 
					"0x"+Long.toHexString( data.recordStart ) );
			attributes.addAttribute( "", "recVersion", "recVersion", "CDATA", 
					new String( Helper.limitToXmlChars( String.valueOf( data.version ) ) ) );
			attributes.addAttribute( "", "recInstance", "recInstance", "CDATA", 
					new String( Helper.limitToXmlChars( String.valueOf( data.instance ) ) ) );
			attributes.addAttribute( "", "recType", "recType", "CDATA", 
					new String( Helper.limitToXmlChars(PptRecordNames.instance.map( data.type )) ) ); 
			attributes.addAttribute( "", "recLen", "recLen", "CDATA", 
					new String( Helper.limitToXmlChars(String.valueOf(data.length)) ) );
			if( data.container )
				attributes.addAttribute( "", "notContainer", "notContainer", "CDATA", 
						new String( Helper.limitToXmlChars(String.valueOf(data.step)) ) );
			contentHandler.startElement( "", Ppt8Transform.atomNames[parentId], Ppt8Transform.atomNames[parentId], attributes );
		}
		catch( SAXException e )
			{ e.printStackTrace(); }
	}


	/**
	 * Pairs with writeRecord(int, ContainerRecordFour); it must get the same parentId.
	 */
	@Override
	public void endContainerRecordFour( int parentId ) throws IOException
	{
		endElement( parentId );
	}


	/**
	 * Same header attributes and element naming as the other overloads, applied to Ppt8FillRecord.
	 */
	@Override
	public void visitPpt8FillRecord(int parentId, Ppt8FillRecord data ) throws IOException {

		try	{
			attributes.clear();
			attributes.addAttribute( "", "_offset", "_offset", "CDATA", 
					"0x"+Long.toHexString( data.startPosition ) );
			attributes.addAttribute( "", "recVersion", "recVersion", "CDATA", 
					new String( Helper.limitToXmlChars( String.valueOf( data.version ) ) ) );
			attributes.addAttribute( "", "recInstance", "recInstance", "CDATA", 
					new String( Helper.limitToXmlChars( String.valueOf( data.instanceId ) ) ) );
			attributes.addAttribute( "", "recType", "recType", "CDATA", 
					new String( Helper.limitToXmlChars(PptRecordNames.instance.map( data.recordType )) ) ); 
			attributes.addAttribute( "", "recLen", "recLen", "CDATA", 
					new String( Helper.limitToXmlChars(String.valueOf(data.dataLength)) ) );
			if( data.hasPayload )
				attributes.addAttribute( "", "notContainer", "notContainer", "CDATA", 
						new String( Helper.limitToXmlChars(String.valueOf(data.nextStep)) ) );
			contentHandler.startElement( "", Ppt8Transform.atomNames[parentId], Ppt8Transform.atomNames[parentId], attributes );
		}
		catch( SAXException e )
			{ e.printStackTrace(); }
	}


	/**
	 * Pairs with writeRecord(int, Ppt8FillRecord); it must get the same parentId.
	 */
	@Override
	public void endPpt8FillRecord( int parentId ) throws IOException
	{
		endElement( parentId );
	}
    
    // Each writeRecord overload opens an element carrying the record header;
    // the single-argument methods close the element again.
    @Override
    public void visitPpt8FlagRecord4(int level, Ppt8FlagRecord4 ppt8FlagRecord4) throws IOException {
        try
        {
            attributes.clear();
            // The offset is lowercase hex with no padding and skips limitToXmlChars, since it only
            // ever holds 0-9, a-f and the x prefix. For example, a start of 4096 gives "0x1000". A
            // negative start prints as 64-bit two's complement, so -1 gives "0xffffffffffffffff".
            attributes.addAttribute("","_offset","_offset","CDATA","0x"+Long.toHexString(ppt8FlagRecord4.startPosition));
            // Every overload adds _offset, recVersion, recInstance, recType, recLen and then
            // notContainer, in that order. This is the index order a consumer sees through
            // Attributes. In this overload, recVersion comes from type and recInstance from count.
            attributes.addAttribute("","recVersion","recVersion","CDATA",new String(Helper.limitToXmlChars(String.valueOf(ppt8FlagRecord4.type))));
            attributes.addAttribute("","recInstance","recInstance","CDATA",new String(Helper.limitToXmlChars(String.valueOf(ppt8FlagRecord4.count))));
            // recType holds the text PptRecordNames.instance.map gives for flags, not the raw
            // number.
            attributes.addAttribute("","recType","recType","CDATA",new String(Helper.limitToXmlChars(PptRecordNames.instance.map(ppt8FlagRecord4.flags))));
            attributes.addAttribute("","recLen","recLen","CDATA",new String(Helper.limitToXmlChars(String.valueOf(ppt8FlagRecord4.size))));
            // notContainer is added only when hasChildren is true. For other records the attribute
            // is absent, not empty.
            if(ppt8FlagRecord4.hasChildren)
                attributes.addAttribute("","notContainer","notContainer","CDATA",new String(Helper.limitToXmlChars(String.valueOf(ppt8FlagRecord4.pushDepth))));
            // The namespace URI is empty and the local and qualified names are the same, so the
            // output has no namespaces. The element name depends only on level, so level must be a
            // valid index into atomNames; otherwise an ArrayIndexOutOfBoundsException escapes the
            // catch. contentHandler must be set before the first call, because a
            // NullPointerException here is not caught either.
            contentHandler.startElement("",Ppt8Transform.atomNames[level],Ppt8Transform.atomNames[level],attributes);
        } catch (SAXException e) {
            // A SAXException from the handler is printed and not passed on, so the method returns
            // normally. The caller is not told whether the element was opened. Only IOException is
            // declared.
            e.printStackTrace();
        }
    }
    @Override
    public void endPpt8FlagRecord4(int level) throws IOException {
        endElement(level);
    }
    /**
     * For RepeatAtom the fields map by their own names: version, instance, recordType, dataLength.
     * notContainer comes from depth when hasChildren is set.
     */
    @Override
    public void visitRepeatAtom(int level, RepeatAtom rp) throws IOException {
        try
        {
            attributes.clear();
            attributes.addAttribute("","_offset","_offset","CDATA","0x"+Long.toHexString(rp.startPos));
            attributes.addAttribute("","recVersion","recVersion","CDATA",new String(Helper.limitToXmlChars(String.valueOf(rp.version))));
            attributes.addAttribute("","recInstance","recInstance","CDATA",new String(Helper.limitToXmlChars(String.valueOf(rp.instance))));
            attributes.addAttribute("","recType","recType","CDATA",new String(Helper.limitToXmlChars(PptRecordNames.instance.map(rp.recordType))));
            attributes.addAttribute("","recLen","recLen","CDATA",new String(Helper.limitToXmlChars(String.valueOf(rp.dataLength))));
            if(rp.hasChildren)
                attributes.addAttribute("","notContainer","notContainer","CDATA",new String(Helper.limitToXmlChars(String.valueOf(rp.depth))));
            contentHandler.startElement("",Ppt8Transform.atomNames[level],Ppt8Transform.atomNames[level],attributes);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }
    @Override
    public void endRepeatAtom(int level) throws IOException {
        endElement(level);
    }
    /**
     * For RepeatingContainer, recType maps type and recLen is length. notContainer comes from
     * repeatCount when hasChildren is set.
     */
    @Override
    public void visitRepeatingContainer(int level, RepeatingContainer rc) throws IOException {
        try
        {
            attributes.clear();
            attributes.addAttribute("","_offset","_offset","CDATA","0x"+Long.toHexString(rc.startPos));
            attributes.addAttribute("","recVersion","recVersion","CDATA",new String(Helper.limitToXmlChars(String.valueOf(rc.version))));
            attributes.addAttribute("","recInstance","recInstance","CDATA",new String(Helper.limitToXmlChars(String.valueOf(rc.instance))));
            attributes.addAttribute("","recType","recType","CDATA",new String(Helper.limitToXmlChars(PptRecordNames.instance.map(rc.type))));
            attributes.addAttribute("","recLen","recLen","CDATA",new String(Helper.limitToXmlChars(String.valueOf(rc.length))));
            if(rc.hasChildren)
                attributes.addAttribute("","notContainer","notContainer","CDATA",new String(Helper.limitToXmlChars(String.valueOf(rc.repeatCount))));
            contentHandler.startElement("",Ppt8Transform.atomNames[level],Ppt8Transform.atomNames[level],attributes);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }
    @Override
    public void endRepeatingContainer(int level) throws IOException {
        endElement(level);
    }
    /**
     * For Ppt8RecordGamma, recVersion comes from type, recInstance from count, recType from size
     * and recLen from length. notContainer comes from depth when hasChildren is set.
     */
    @Override
    public void visitPpt8RecordGamma(int level, Ppt8RecordGamma rg) throws IOException {
        try
        {
            attributes.clear();
            attributes.addAttribute("","_offset","_offset","CDATA","0x"+Long.toHexString(rg.startPosition));
            attributes.addAttribute("","recVersion","recVersion","CDATA",new String(Helper.limitToXmlChars(String.valueOf(rg.type))));
            attributes.addAttribute("","recInstance","recInstance","CDATA",new String(Helper.limitToXmlChars(String.valueOf(rg.count))));
            attributes.addAttribute("","recType","recType","CDATA",new String(Helper.limitToXmlChars(PptRecordNames.instance.map(rg.size))));
            attributes.addAttribute("","recLen","recLen","CDATA",new String(Helper.limitToXmlChars(String.valueOf(rg.length))));
            if(rg.hasChildren)
                attributes.addAttribute("","notContainer","notContainer","CDATA",new String(Helper.limitToXmlChars(String.valueOf(rg.depth))));
            contentHandler.startElement("",Ppt8Transform.atomNames[level],Ppt8Transform.atomNames[level],attributes);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }
    @Override
    public void endPpt8RecordGamma(int level) throws IOException {
        endElement(level);
    }
    /**
     * For Ppt8LineRecord, recVersion comes from recordType and recType from version, instanceId
     * feeds recInstance. notContainer comes from nextStep when hasPayload is set.
     */
    @Override
    public void visitPpt8LineRecord(int level, Ppt8LineRecord lr) throws IOException {
        try
        {
            attributes.clear();
            attributes.addAttribute("","_offset","_offset","CDATA","0x"+Long.toHexString(lr.startPosition));
            attributes.addAttribute("","recVersion","recVersion","CDATA",new String(Helper.limitToXmlChars(String.valueOf(lr.recordType))));
            attributes.addAttribute("","recInstance","recInstance","CDATA",new String(Helper.limitToXmlChars(String.valueOf(lr.instanceId))));
            attributes.addAttribute("","recType","recType","CDATA",new String(Helper.limitToXmlChars(PptRecordNames.instance.map(lr.version))));
            attributes.addAttribute("","recLen","recLen","CDATA",new String(Helper.limitToXmlChars(String.valueOf(lr.dataLength))));
            if(lr.hasPayload)
                attributes.addAttribute("","notContainer","notContainer","CDATA",new String(Helper.limitToXmlChars(String.valueOf(lr.nextStep))));
            contentHandler.startElement("",Ppt8Transform.atomNames[level],Ppt8Transform.atomNames[level],attributes);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }
    @Override
    public void endPpt8LineRecord(int level) throws IOException {
        endElement(level);
    }
    /**
     * For Ppt8EntryTwo, the offset is streamStart, recVersion comes from kind and recType from
     * code. notContainer comes from step when hasData is set.
     */
    @Override
    public void visitPpt8EntryTwo(int level, Ppt8EntryTwo se) throws IOException {
        try
        {
            attributes.clear();
            attributes.addAttribute("","_offset","_offset","CDATA","0x"+Long.toHexString(se.streamStart));
            attributes.addAttribute("","recVersion","recVersion","CDATA",new String(Helper.limitToXmlChars(String.valueOf(se.kind))));
            attributes.addAttribute("","recInstance","recInstance","CDATA",new String(Helper.limitToXmlChars(String.valueOf(se.count))));
            attributes.addAttribute("","recType","recType","CDATA",new String(Helper.limitToXmlChars(PptRecordNames.instance.map(se.code))));
            attributes.addAttribute("","recLen","recLen","CDATA",new String(Helper.limitToXmlChars(String.valueOf(se.length))));
            if(se.hasData)
                attributes.addAttribute("","notContainer","notContainer","CDATA",new String(Helper.limitToXmlChars(String.valueOf(se.step))));
            contentHandler.startElement("",Ppt8Transform.atomNames[level],Ppt8Transform.atomNames[level],attributes);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }
    @Override
    public void endPpt8EntryTwo(int level) throws IOException {
        endElement(level);
    }
    /**
     * For Ppt8ContainerRecord, recLen is recordLength. notContainer comes from skipCount when
     * hasData is set.
     */
    @Override
    public void visitPpt8ContainerRecord(int level, Ppt8ContainerRecord cr) throws IOException {
        try
        {
            attributes.clear();
            attributes.addAttribute("","_offset","_offset","CDATA","0x"+Long.toHexString(cr.startPosition));
            attributes.addAttribute("","recVersion","recVersion","CDATA",new String(Helper.limitToXmlChars(String.valueOf(cr.version))));
            attributes.addAttribute("","recInstance","recInstance","CDATA",new String(Helper.limitToXmlChars(String.valueOf(cr.instance))));
            attributes.addAttribute("","recType","recType","CDATA",new String(Helper.limitToXmlChars(PptRecordNames.instance.map(cr.recordType))));
            attributes.addAttribute("","recLen","recLen","CDATA",new String(Helper.limitToXmlChars(String.valueOf(cr.recordLength))));
            if(cr.hasData)
                attributes.addAttribute("","notContainer","notContainer","CDATA",new String(Helper.limitToXmlChars(String.valueOf(cr.skipCount))));
            contentHandler.startElement("",Ppt8Transform.atomNames[level],Ppt8Transform.atomNames[level],attributes);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }
    @Override
    public void endPpt8ContainerRecord(int level) throws IOException {
        endElement(level);
    }
    /**
     * For FinalContainer, recType maps recType and the offset is startPos. notContainer comes from
     * step when container is true.
     */
    @Override
    public void visitFinalContainer(int level, FinalContainer fc) throws IOException {
        try
        {
            attributes.clear();
            attributes.addAttribute("","_offset","_offset","CDATA","0x"+Long.toHexString(fc.startPos));
            attributes.addAttribute("","recVersion","recVersion","CDATA",new String(Helper.limitToXmlChars(String.valueOf(fc.version))));
            attributes.addAttribute("","recInstance","recInstance","CDATA",new String(Helper.limitToXmlChars(String.valueOf(fc.instance))));
            attributes.addAttribute("","recType","recType","CDATA",new String(Helper.limitToXmlChars(PptRecordNames.instance.map(fc.recType))));
            attributes.addAttribute("","recLen","recLen","CDATA",new String(Helper.limitToXmlChars(String.valueOf(fc.length))));
            if (fc.hasData)
                attributes.addAttribute("","notContainer","notContainer","CDATA",new String(Helper.limitToXmlChars(String.valueOf(fc.step))));
            contentHandler.startElement("",Ppt8Transform.atomNames[level],Ppt8Transform.atomNames[level],attributes);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }
    @Override
    public void endFinalContainer(int level) throws IOException {
        endElement(level);
    }
    /**
     * For PollRecord, recVersion comes from type, recInstance from index, recType from count and
     * recLen from size. notContainer comes from skipSize when hasData is set.
     */
    @Override
    public void visitPollRecord(int level, PollRecord pr) throws IOException {
        try
        {
            attributes.clear();
            attributes.addAttribute("","_offset","_offset","CDATA","0x"+Long.toHexString(pr.startPos));
            attributes.addAttribute("","recVersion","recVersion","CDATA",new String(Helper.limitToXmlChars(String.valueOf(pr.type))));
            attributes.addAttribute("","recInstance","recInstance","CDATA",new String(Helper.limitToXmlChars(String.valueOf(pr.index))));
            attributes.addAttribute("","recType","recType","CDATA",new String(Helper.limitToXmlChars(PptRecordNames.instance.map(pr.count))));
            attributes.addAttribute("","recLen","recLen","CDATA",new String(Helper.limitToXmlChars(String.valueOf(pr.size))));
            if(pr.hasData)
                attributes.addAttribute("","notContainer","notContainer","CDATA",new String(Helper.limitToXmlChars(String.valueOf(pr.skipSize))));
            contentHandler.startElement("",Ppt8Transform.atomNames[level],Ppt8Transform.atomNames[level],attributes);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }
    @Override
    public void endPollRecord(int level) throws IOException {
        endElement(level);
    }
    /**
     * Ppt8FlagRecord1 uses the same field mapping as Ppt8FlagRecord4: type, count, flags, size,
     * with pushDepth behind hasChildren.
     */
    @Override
    public void visitPpt8FlagRecord1(int level, Ppt8FlagRecord1 ppt8FlagRecord1) throws IOException {
        try
        {
            attributes.clear();
            attributes.addAttribute("","_offset","_offset","CDATA","0x"+Long.toHexString(ppt8FlagRecord1.startPosition));
            attributes.addAttribute("","recVersion","recVersion","CDATA",new String(Helper.limitToXmlChars(String.valueOf(ppt8FlagRecord1.type))));
            attributes.addAttribute("","recInstance","recInstance","CDATA",new String(Helper.limitToXmlChars(String.valueOf(ppt8FlagRecord1.count))));
            attributes.addAttribute("","recType","recType","CDATA",new String(Helper.limitToXmlChars(PptRecordNames.instance.map(ppt8FlagRecord1.flags))));
            attributes.addAttribute("","recLen","recLen","CDATA",new String(Helper.limitToXmlChars(String.valueOf(ppt8FlagRecord1.size))));
            if(ppt8FlagRecord1.hasChildren)
                attributes.addAttribute("","notContainer","notContainer","CDATA",new String(Helper.limitToXmlChars(String.valueOf(ppt8FlagRecord1.pushDepth))));
            contentHandler.startElement("",Ppt8Transform.atomNames[level],Ppt8Transform.atomNames[level],attributes);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }
    @Override
    public void endPpt8FlagRecord1(int level) throws IOException {
        endElement(level);
    }
    /**
     * RetryRecord uses the same field mapping as PollRecord: type, index, count, size, with
     * skipSize behind hasData.
     */
    @Override
    public void visitRetryRecord(int level, RetryRecord rr) throws IOException {
        try
        {
            attributes.clear();
            attributes.addAttribute("","_offset","_offset","CDATA","0x"+Long.toHexString(rr.startPos));
            attributes.addAttribute("","recVersion","recVersion","CDATA",new String(Helper.limitToXmlChars(String.valueOf(rr.type))));
            attributes.addAttribute("","recInstance","recInstance","CDATA",new String(Helper.limitToXmlChars(String.valueOf(rr.index))));
            attributes.addAttribute("","recType","recType","CDATA",new String(Helper.limitToXmlChars(PptRecordNames.instance.map(rr.count))));
            attributes.addAttribute("","recLen","recLen","CDATA",new String(Helper.limitToXmlChars(String.valueOf(rr.size))));
            if(rr.hasData)
                attributes.addAttribute("","notContainer","notContainer","CDATA",new String(Helper.limitToXmlChars(String.valueOf(rr.skipSize))));
            contentHandler.startElement("",Ppt8Transform.atomNames[level],Ppt8Transform.atomNames[level],attributes);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }
    @Override
    public void endRetryRecord(int level) throws IOException {
        endElement(level);
    }
    /**
     * For Ppt8ConditionalLoopBlock, the offset field is named offset, recType comes from size and
     * recLen from length. notContainer comes from step when hasPayload is set.
     */
    @Override
    public void visitPpt8ConditionalLoopBlock(int level, Ppt8ConditionalLoopBlock cb) throws IOException {
        try
        {
            attributes.clear();
            attributes.addAttribute("","_offset","_offset","CDATA","0x"+Long.toHexString(cb.offset));
            attributes.addAttribute("","recVersion","recVersion","CDATA",new String(Helper.limitToXmlChars(String.valueOf(cb.type))));
            attributes.addAttribute("","recInstance","recInstance","CDATA",new String(Helper.limitToXmlChars(String.valueOf(cb.index))));
            attributes.addAttribute("","recType","recType","CDATA",new String(Helper.limitToXmlChars(PptRecordNames.instance.map(cb.size))));
            attributes.addAttribute("","recLen","recLen","CDATA",new String(Helper.limitToXmlChars(String.valueOf(cb.length))));
            if(cb.hasPayload)
                attributes.addAttribute("","notContainer","notContainer","CDATA", new String(Helper.limitToXmlChars(String.valueOf(cb.step))));
            contentHandler.startElement("",Ppt8Transform.atomNames[level],Ppt8Transform.atomNames[level],attributes);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }
    @Override
    public void endPpt8ConditionalLoopBlock(int level) throws IOException {
        endElement(level);
    }
    /**
     * For LoopContainer, recType maps type. notContainer comes from repeatCount when hasChildren
     * is set.
     */
    @Override
    public void visitLoopContainer(int level, LoopContainer loopContainer) throws IOException {
        try
        {
            attributes.clear();
            attributes.addAttribute("","_offset","_offset","CDATA","0x"+Long.toHexString(loopContainer.startPos));
            attributes.addAttribute("","recVersion","recVersion","CDATA",new String(Helper.limitToXmlChars(String.valueOf(loopContainer.version))));
            attributes.addAttribute("","recInstance","recInstance","CDATA",new String(Helper.limitToXmlChars(String.valueOf(loopContainer.instance))));
            attributes.addAttribute("","recType","recType","CDATA",new String(Helper.limitToXmlChars(PptRecordNames.instance.map(loopContainer.type))));
            attributes.addAttribute("","recLen","recLen","CDATA",new String(Helper.limitToXmlChars(String.valueOf(loopContainer.length))));
            if(loopContainer.hasChildren)
                attributes.addAttribute("","notContainer","notContainer","CDATA",new String(Helper.limitToXmlChars(String.valueOf(loopContainer.repeatCount))));
            contentHandler.startElement("",Ppt8Transform.atomNames[level],Ppt8Transform.atomNames[level],attributes);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }
    @Override
    public void endLoopContainer(int level) throws IOException {
        endElement(level);
    }
    /**
     * For PptAtomRecord, the offset is dataStart. notContainer comes from readState when isAtom is
     * set.
     */
    @Override
    public void visitPptAtomRecord(int level, PptAtomRecord pr) throws IOException {
        try
        {
            attributes.clear();
            attributes.addAttribute("","_offset","_offset","CDATA","0x"+Long.toHexString(pr.dataStart));
            attributes.addAttribute("","recVersion","recVersion","CDATA",new String(Helper.limitToXmlChars(String.valueOf(pr.recVersion))));
            attributes.addAttribute("","recInstance","recInstance","CDATA",new String(Helper.limitToXmlChars(String.valueOf(pr.recInstance))));
            attributes.addAttribute("","recType","recType","CDATA",new String(Helper.limitToXmlChars(PptRecordNames.instance.map(pr.recType))));
            attributes.addAttribute("","recLen","recLen","CDATA",new String(Helper.limitToXmlChars(String.valueOf(pr.recLength))));
            if(pr.isAtom)
                attributes.addAttribute("","notContainer","notContainer","CDATA",new String(Helper.limitToXmlChars(String.valueOf(pr.readState))));
            contentHandler.startElement("",Ppt8Transform.atomNames[level],Ppt8Transform.atomNames[level],attributes);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }
    @Override
    public void endPptAtomRecord(int level) throws IOException {
        endElement(level);
    }
    /**
     * For PlainRecordAtom, the offset is startPosition and recLen is dataLength. notContainer
     * comes from count when flagged is set.
     */
    @Override
    public void visitPlainRecordAtom(int level, PlainRecordAtom pra) throws IOException {
        try
        {
            attributes.clear();
            attributes.addAttribute("","_offset","_offset","CDATA","0x"+Long.toHexString(pra.startPosition));
            attributes.addAttribute("","recVersion","recVersion","CDATA",new String(Helper.limitToXmlChars(String.valueOf(pra.recordVersion))));
            attributes.addAttribute("","recInstance","recInstance","CDATA",new String(Helper.limitToXmlChars(String.valueOf(pra.instance))));
            attributes.addAttribute("","recType","recType","CDATA",new String(Helper.limitToXmlChars(PptRecordNames.instance.map(pra.recordType))));
            attributes.addAttribute("","recLen","recLen","CDATA",new String(Helper.limitToXmlChars(String.valueOf(pra.dataLength))));
            if(pra.flagged)
                attributes.addAttribute("","notContainer","notContainer","CDATA",new String(Helper.limitToXmlChars(String.valueOf(pra.count))));
            contentHandler.startElement("",Ppt8Transform.atomNames[level],Ppt8Transform.atomNames[level],attributes);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }
    @Override
    public void endPlainRecordAtom(int level) throws IOException {
        endElement(level);
    }
    protected char[]         charArray   = new char[1024];

    @Override
    public void visitFontEmbedRecord(int offset, FontEmbedRecord data) throws IOException {
        try {
            // This record alone fills the shared list, so it is emptied first. Every value is
            // turned into text and passed through Helper.limitToXmlChars before it becomes an
            // attribute.
            attributes.clear();
            // The record's start position is written in hex, so 4096 becomes "0x1000".
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(data.recordStart));
            attributes.addAttribute("",
                    "recVersion", "recVersion", "CDATA",
                    new String(Helper.limitToXmlChars(String.valueOf(data.instance))));
            attributes.addAttribute("",
                    "recInstance", "recInstance", "CDATA",
                    new String(Helper.limitToXmlChars(String.valueOf(data.version))));
            attributes.addAttribute("",
                    "recType", "recType", "CDATA",
                    new String(Helper.limitToXmlChars(PptRecordNames.instance.map(data.type))));
            attributes.addAttribute("",
                    "recLen", "recLen", "CDATA",
                    new String(Helper.limitToXmlChars(String.valueOf(data.length))));
            attributes.addAttribute("",
                    "versionInfo", "versionInfo", "CDATA",
                    new String(Helper.limitToXmlChars(String.valueOf(data.valueA))));
            attributes.addAttribute("",
                    "copyOfFlags", "copyOfFlags", "CDATA",
                    new String(Helper.limitToXmlChars(String.valueOf(data.valueB))));
            attributes.addAttribute("",
                    "headerSize", "headerSize", "CDATA",
                    new String(Helper.limitToXmlChars(String.valueOf(data.valueC))));
            attributes.addAttribute("",
                    "flags", "flags", "CDATA",
                    new String(Helper.limitToXmlChars(String.valueOf(data.valueD))));
            attributes.addAttribute("",
                    "sizeExtra", "sizeExtra", "CDATA",
                    new String(Helper.limitToXmlChars(String.valueOf(data.valueE))));
            attributes.addAttribute("",
                    "algID", "algID", "CDATA",
                    new String(Helper.limitToXmlChars(String.valueOf(data.valueF))));
            attributes.addAttribute("",
                    "algIDHash", "algIDHash", "CDATA",
                    new String(Helper.limitToXmlChars(String.valueOf(data.valueG))));
            attributes.addAttribute("",
                    "keySize", "keySize", "CDATA",
                    new String(Helper.limitToXmlChars(String.valueOf(data.valueH))));
            attributes.addAttribute("",
                    "providerType", "providerType", "CDATA",
                    new String(Helper.limitToXmlChars(String.valueOf(data.valueI))));
            attributes.addAttribute("",
                    "reserved1", "reserved1", "CDATA",
                    new String(Helper.limitToXmlChars(String.valueOf(data.valueJ))));
            attributes.addAttribute("",
                    "reserved2", "reserved2", "CDATA",
                    new String(Helper.limitToXmlChars(String.valueOf(data.valueK))));
            attributes.addAttribute("",
                    "cspName", "cspName", "CDATA",
                    new String(Helper.limitToXmlChars(data.fontName.toString())));
            attributes.addAttribute("",
                    "saltSize", "saltSize", "CDATA",
                    new String(Helper.limitToXmlChars(String.valueOf(data.valueL))));
            attributes.addAttribute("",
                    "salt", "salt", "CDATA",
                    new String(Helper.limitToXmlChars(Helper.getHexString(data.tableA))));
            attributes.addAttribute("",
                    "encryptedVerifier", "encryptedVerifier", "CDATA",
                    new String(Helper.limitToXmlChars(Helper.getHexString(data.tableB))));
            attributes.addAttribute("",
                    "verifierHashSize", "verifierHashSize", "CDATA",
                    new String(Helper.limitToXmlChars(String.valueOf(data.count))));
            attributes.addAttribute("",
                    "encryptedVerifierHash", "encryptedVerifierHash", "CDATA",
                    new String(Helper.limitToXmlChars(Helper.getHexString(data.entries))));
            // offset is an index into Ppt8Transform.atomNames, not a file position. A value
            // outside the table throws ArrayIndexOutOfBoundsException. The element stays open
            // until endFontEmbedRecord is called with the same offset.
            contentHandler.startElement("", Ppt8Transform.atomNames[offset], Ppt8Transform.atomNames[offset], attributes);
        } catch (SAXException e) {
            // A SAXException is printed and dropped, not rethrown. The caller carries on, and the
            // output can be left with an element that was never opened or never closed.
            e.printStackTrace();
        }
    }

    /**
     * End methods only close. Each must follow the write call with the same offset, and element
     * nesting follows the order of these calls.
     */
    @Override
    public void endFontEmbedRecord(int offset) throws IOException {
        endElement(offset);
    }

    @Override
    public void visitFloat(int offset, float data) throws IOException {
        try {
            attributes.clear();
            // No attributes are added for a plain value record. The element opens with an empty
            // list and the value goes in as text content.
            contentHandler.startElement("", Ppt8Transform.atomNames[offset], Ppt8Transform.atomNames[offset], attributes);
            // The text follows String.valueOf, so 1.5f gives "1.5" and NaN gives "NaN".
            char[] charData = Helper.limitToXmlChars(String.valueOf(data));
            contentHandler.characters(charData, 0, charData.length);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void endFloat(int offset) throws IOException {
        endElement(offset);
    }

    @Override
    public void visitDouble(int offset, double data) throws IOException {
        try {
            attributes.clear();
            contentHandler.startElement("", Ppt8Transform.atomNames[offset], Ppt8Transform.atomNames[offset], attributes);
            char[] charData = Helper.limitToXmlChars(String.valueOf(data));
            contentHandler.characters(charData, 0, charData.length);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void endDouble(int offset) throws IOException {
        endElement(offset);
    }

    @Override
    public void visitDouble2(int offset, double data) throws IOException {
        try {
            attributes.clear();
            contentHandler.startElement("", Ppt8Transform.atomNames[offset], Ppt8Transform.atomNames[offset], attributes);
            char[] charData = Helper.limitToXmlChars(String.valueOf(data));
            contentHandler.characters(charData, 0, charData.length);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void endDouble2(int offset) throws IOException {
        endElement(offset);
    }

    @Override
    public void visitDouble3(int offset, double data) throws IOException {
        try {
            attributes.clear();
            contentHandler.startElement("", Ppt8Transform.atomNames[offset], Ppt8Transform.atomNames[offset], attributes);
            char[] charData = Helper.limitToXmlChars(String.valueOf(data));
            contentHandler.characters(charData, 0, charData.length);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void endDouble3(int offset) throws IOException {
        endElement(offset);
    }

    @Override
    public void visitDouble4(int offset, double data) throws IOException {
        try {
            attributes.clear();
            contentHandler.startElement("", Ppt8Transform.atomNames[offset], Ppt8Transform.atomNames[offset], attributes);
            char[] charData = Helper.limitToXmlChars(String.valueOf(data));
            contentHandler.characters(charData, 0, charData.length);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void endDouble4(int offset) throws IOException {
        endElement(offset);
    }

    @Override
    public void visitShort(int offset, short data) throws IOException {
        try {
            attributes.clear();
            contentHandler.startElement("", Ppt8Transform.atomNames[offset], Ppt8Transform.atomNames[offset], attributes);
            // short is signed too, so 0xFFFF shows as "-1".
            char[] charData = Helper.limitToXmlChars(String.valueOf(data));
            contentHandler.characters(charData, 0, charData.length);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void endShort(int offset) throws IOException {
        endElement(offset);
    }

    @Override
    public void visitInt(int offset, int data) throws IOException {
        try {
            attributes.clear();
            contentHandler.startElement("", Ppt8Transform.atomNames[offset], Ppt8Transform.atomNames[offset], attributes);
            char[] charData = Helper.limitToXmlChars(String.valueOf(data));
            contentHandler.characters(charData, 0, charData.length);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void endInt(int offset) throws IOException {
        endElement(offset);
    }

    @Override
    public void visitInt2(int offset, int data) throws IOException {
        try {
            attributes.clear();
            contentHandler.startElement("", Ppt8Transform.atomNames[offset], Ppt8Transform.atomNames[offset], attributes);
            char[] charData = Helper.limitToXmlChars(String.valueOf(data));
            contentHandler.characters(charData, 0, charData.length);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void endInt2(int offset) throws IOException {
        endElement(offset);
    }

    @Override
    public void visitLong(int offset, long data) throws IOException {
        try {
            attributes.clear();
            contentHandler.startElement("", Ppt8Transform.atomNames[offset], Ppt8Transform.atomNames[offset], attributes);
            char[] charData = Helper.limitToXmlChars(String.valueOf(data));
            contentHandler.characters(charData, 0, charData.length);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void endLong(int offset) throws IOException {
        endElement(offset);
    }

    @Override
    public void visitLong2(int offset, long data) throws IOException {
        try {
            attributes.clear();
            contentHandler.startElement("", Ppt8Transform.atomNames[offset], Ppt8Transform.atomNames[offset], attributes);
            char[] charData = Helper.limitToXmlChars(String.valueOf(data));
            contentHandler.characters(charData, 0, charData.length);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void endLong2(int offset) throws IOException {
        endElement(offset);
    }

    @Override
    public void visitByte(int offset, byte data) throws IOException {
        try {
            attributes.clear();
            contentHandler.startElement("", Ppt8Transform.atomNames[offset], Ppt8Transform.atomNames[offset], attributes);
            // byte is signed, so 0xFF in the data shows as "-1".
            char[] charData = Helper.limitToXmlChars(String.valueOf(data));
            contentHandler.characters(charData, 0, charData.length);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void endByte(int offset) throws IOException {
        endElement(offset);
    }

    @Override
    public void visitShort2(int offset, short data) throws IOException {
        try {
            attributes.clear();
            contentHandler.startElement("", Ppt8Transform.atomNames[offset], Ppt8Transform.atomNames[offset], attributes);
            char[] charData = Helper.limitToXmlChars(String.valueOf(data));
            contentHandler.characters(charData, 0, charData.length);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void endShort2(int offset) throws IOException {
        endElement(offset);
    }

    @Override
    public void visitInt3(int offset, int data) throws IOException {
        try {
            attributes.clear();
            contentHandler.startElement("", Ppt8Transform.atomNames[offset], Ppt8Transform.atomNames[offset], attributes);
            char[] charData = Helper.limitToXmlChars(String.valueOf(data));
            contentHandler.characters(charData, 0, charData.length);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void endInt3(int offset) throws IOException {
        endElement(offset);
    }

    @Override
    public void visitLong3(int offset, long data) throws IOException {
        try {
            attributes.clear();
            contentHandler.startElement("", Ppt8Transform.atomNames[offset], Ppt8Transform.atomNames[offset], attributes);
            char[] charData = Helper.limitToXmlChars(String.valueOf(data));
            contentHandler.characters(charData, 0, charData.length);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void endLong3(int offset) throws IOException {
        endElement(offset);
    }

    @Override
    public void visitIntArray(int offset, int[] data) throws IOException {
        try {
            attributes.clear();
            contentHandler.startElement("", Ppt8Transform.atomNames[offset], Ppt8Transform.atomNames[offset], attributes);
            // Helper.getString turns the whole array into one text value, sent in a single
            // characters call.
            char[] charData = Helper.limitToXmlChars(Helper.getString(data));
            contentHandler.characters(charData, 0, charData.length);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void endIntArray(int offset) throws IOException {
        endElement(offset);
    }

    @Override
    public void visitIntArray2(int offset, int[] data) throws IOException {
        try {
            attributes.clear();
            contentHandler.startElement("", Ppt8Transform.atomNames[offset], Ppt8Transform.atomNames[offset], attributes);
            char[] charData = Helper.limitToXmlChars(Helper.getString(data));
            contentHandler.characters(charData, 0, charData.length);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void endIntArray2(int offset) throws IOException {
        endElement(offset);
    }

    @Override
    public void visitLongArray(int offset, long[] data) throws IOException {
        try {
            attributes.clear();
            contentHandler.startElement("", Ppt8Transform.atomNames[offset], Ppt8Transform.atomNames[offset], attributes);
            char[] charData = Helper.limitToXmlChars(Helper.getString(data));
            contentHandler.characters(charData, 0, charData.length);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void endLongArray(int offset) throws IOException {
        endElement(offset);
    }

    @Override
    public void visitIntArray3(int offset, int[] data) throws IOException {
        try {
            attributes.clear();
            contentHandler.startElement("", Ppt8Transform.atomNames[offset], Ppt8Transform.atomNames[offset], attributes);
            char[] charData = Helper.limitToXmlChars(Helper.getString(data));
            contentHandler.characters(charData, 0, charData.length);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void endIntArray3(int offset) throws IOException {
        endElement(offset);
    }

    @Override
    public void visitIntArray4(int offset, int[] data) throws IOException {
        try {
            attributes.clear();
            contentHandler.startElement("", Ppt8Transform.atomNames[offset], Ppt8Transform.atomNames[offset], attributes);
            char[] charData = Helper.limitToXmlChars(Helper.getString(data));
            contentHandler.characters(charData, 0, charData.length);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void endIntArray4(int offset) throws IOException {
        endElement(offset);
    }

    @Override
    public void visitIntArray5(int offset, int[] data) throws IOException {
        try {
            attributes.clear();
            contentHandler.startElement("", Ppt8Transform.atomNames[offset], Ppt8Transform.atomNames[offset], attributes);
            char[] charData = Helper.limitToXmlChars(Helper.getString(data));
            contentHandler.characters(charData, 0, charData.length);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void endIntArray5(int offset) throws IOException {
        endElement(offset);
    }

    @Override
    public void visitLongArray2(int offset, long[] data) throws IOException {
        try {
            attributes.clear();
            contentHandler.startElement("", Ppt8Transform.atomNames[offset], Ppt8Transform.atomNames[offset], attributes);
            char[] charData = Helper.limitToXmlChars(Helper.getString(data));
            contentHandler.characters(charData, 0, charData.length);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void endLongArray2(int offset) throws IOException {
        endElement(offset);
    }

    @Override
    public void visitChar(int offset, char data) throws IOException {
        try {
            attributes.clear();
            contentHandler.startElement("", Ppt8Transform.atomNames[offset], Ppt8Transform.atomNames[offset], attributes);
            // The single char is wrapped in a one-char string so it goes through the same
            // limitToXmlChars path as the other values.
            char[] charData = Helper.limitToXmlChars(new String(new char[] { data }));
            contentHandler.characters(charData, 0, charData.length);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void endChar(int offset) throws IOException {
        endElement(offset);
    }

    @Override
    public void visitEncodedString(int offset, EncodedString data) throws IOException {
        try {
            attributes.clear();
            contentHandler.startElement("", Ppt8Transform.atomNames[offset], Ppt8Transform.atomNames[offset], attributes);
            // clear() puts the position back to 0 and the limit to full capacity. getFirstChars
            // then writes from charArray[0] and can fill up to 1024 chars.
            charBuffer.clear();
            // The result tells whether more chars remain. A string longer than one buffer arrives
            // in several chunks.
            boolean hasNextChars = data.getFirstChars(charBuffer);
            // flip() sets the limit to the number of chars written and moves the position back to
            // 0. So remaining() is the chunk length: after a 300-char write it is 300, and those
            // chars sit at charArray[0..299].
            charBuffer.flip();
            // charBuffer wraps charArray, so the chars just put into the buffer are read straight
            // from charArray. The array that limitToXmlChars returns must hold at least
            // remaining() chars. An empty string still gives one characters call of length 0.
            contentHandler.characters(Helper.limitToXmlChars(charArray, charBuffer.remaining()), 0, charBuffer.remaining());
            // Each later chunk becomes its own characters event. SAX allows one text run to be
            // split this way, so the receiver has to join the pieces.
            while (hasNextChars) {
                charBuffer.clear();
                hasNextChars = data.getNextChars(charBuffer);
                charBuffer.flip();
                contentHandler.characters(Helper.limitToXmlChars(charArray, charBuffer.remaining()), 0, charBuffer.remaining());
            }
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void endEncodedString(int offset) throws IOException {
        endElement(offset);
    }

    @Override
    public void visitEncodedString2(int offset, EncodedString data) throws IOException {
        try {
            attributes.clear();
            contentHandler.startElement("", Ppt8Transform.atomNames[offset], Ppt8Transform.atomNames[offset], attributes);
            charBuffer.clear();
            boolean hasNextChars = data.getFirstChars(charBuffer);
            charBuffer.flip();
            contentHandler.characters(Helper.limitToXmlChars(charArray, charBuffer.remaining()), 0, charBuffer.remaining());
            while (hasNextChars) {
                charBuffer.clear();
                hasNextChars = data.getNextChars(charBuffer);
                charBuffer.flip();
                contentHandler.characters(Helper.limitToXmlChars(charArray, charBuffer.remaining()), 0, charBuffer.remaining());
            }
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void endEncodedString2(int offset) throws IOException {
        endElement(offset);
    }

    @Override
    public void visitEncodedString3(int offset, EncodedString data) throws IOException {
        try {
            attributes.clear();
            contentHandler.startElement("", Ppt8Transform.atomNames[offset], Ppt8Transform.atomNames[offset], attributes);
            charBuffer.clear();
            boolean hasNextChars = data.getFirstChars(charBuffer);
            charBuffer.flip();
            contentHandler.characters(Helper.limitToXmlChars(charArray, charBuffer.remaining()), 0, charBuffer.remaining());
            while (hasNextChars) {
                charBuffer.clear();
                hasNextChars = data.getNextChars(charBuffer);
                charBuffer.flip();
                contentHandler.characters(Helper.limitToXmlChars(charArray, charBuffer.remaining()), 0, charBuffer.remaining());
            }
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void endEncodedString3(int offset) throws IOException {
        endElement(offset);
    }

    @Override
    public void visitEncodedString4(int offset, EncodedString data) throws IOException {
        try {
            attributes.clear();
            contentHandler.startElement("", Ppt8Transform.atomNames[offset], Ppt8Transform.atomNames[offset], attributes);
            charBuffer.clear();
            boolean hasNextChars = data.getFirstChars(charBuffer);
            charBuffer.flip();
            contentHandler.characters(Helper.limitToXmlChars(charArray, charBuffer.remaining()), 0, charBuffer.remaining());
            while (hasNextChars) {
                charBuffer.clear();
                hasNextChars = data.getNextChars(charBuffer);
                charBuffer.flip();
                contentHandler.characters(Helper.limitToXmlChars(charArray, charBuffer.remaining()), 0, charBuffer.remaining());
            }
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void endEncodedString4(int offset) throws IOException {
        endElement(offset);
    }

    @Override
    public void visitStreamRange(int offset, StreamRange data) throws IOException {
        try {
            attributes.clear();
            contentHandler.startElement("", Ppt8Transform.atomNames[offset], Ppt8Transform.atomNames[offset], attributes);
            // The range is read from the record's own stream. Its position is saved before and set
            // back after, so the caller's read position ends where it was.
            long posToRestore = data.getStream().getPosition();
            Helper.streamRangeToSax(data.getStream(), data.getPosition(), data.getLength(), contentHandler);
            data.getStream().setPosition(posToRestore);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void endStreamRange(int offset) throws IOException {
        endElement(offset);
    }

    /**
     * Closes the element opened by the matching write call. The end tag name is looked up again
     * from atomNames[offset], so both calls must pass the same offset or the output is not well
     * formed.
     */
    private void endElement(int offset) throws IOException {
        try {
            contentHandler.endElement("", Ppt8Transform.atomNames[offset], Ppt8Transform.atomNames[offset]);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }
    @Override
    public void endPpt8Record(int atomIndex) throws IOException {
        this.endElement(atomIndex);
    }

    @Override
    public void endLongArrayRecord(int atomIndex) throws IOException {
        this.endElement(atomIndex);
    }

    @Override
    public void endPpt8TripleRecord(int atomIndex) throws IOException {
        this.endElement(atomIndex);
    }
}
