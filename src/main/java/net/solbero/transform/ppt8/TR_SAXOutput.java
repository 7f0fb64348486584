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
    public void startDocumentStreamHandler(int atomIndex, DocumentStreamHandler handler) throws IOException {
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
    public void startPositionMarker2(int atomIndex, PositionMarker2 marker) throws IOException {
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
    public void startPositionMarker(int atomIndex, PositionMarker marker) throws IOException {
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
    public void startTextHeaderRecord(int atomIndex, TextHeaderRecord record) throws IOException {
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
    public void startExtendedRecordAtom(int atomIndex, ExtendedRecordAtom record) throws IOException {
        try {
            this.attributes.clear();
            this.attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.startOffset));
            this.attributes.addAttribute("", "psrVersion", "psrVersion", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.version))));
            this.attributes.addAttribute("", "recInstance", "recInstance", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.instance))));
            // recType is written as a name from PptRecordNames, not as the raw number.
            this.attributes.addAttribute("", "recType", "recType", "CDATA", new String(Helper.limitToXmlChars(PptRecordNames.instance.map(record.type))));
            this.attributes.addAttribute("", "recLen", "recLen", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.length))));
            // Unlike the decimal fields around it, lastSlideId is written as a hex string.
            this.attributes.addAttribute("", "lastSlideId", "lastSlideId", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(record.lastSlideId))));
            this.attributes.addAttribute("", "version", "version", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.editVersion))));
            this.attributes.addAttribute("", "offsetLastEdit", "offsetLastEdit", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.offsetLastEdit))));
            this.attributes.addAttribute("", "offsetPersistDirectory", "offsetPersistDirectory", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.offsetPersistDirectory))));
            this.attributes.addAttribute("", "documentRef", "documentRef", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.documentRef))));
            this.attributes.addAttribute("", "maxPersistWritten", "maxPersistWritten", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.maxPersistWritten))));
            // lastViewType goes through the ViewTypeNames table, so the output shows a name rather
            // than the stored number.
            this.attributes.addAttribute("", "lastViewType", "lastViewType", "CDATA", new String(Helper.limitToXmlChars(ViewTypeNames.INSTANCE.map(record.lastViewType))));
            this.attributes.addAttribute("", "unknown1", "unknown1", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.reserved))));
            this.attributes.addAttribute("", "flags", "flags", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flags))));
            // msoCryptSessionRef appears only when hasCryptSession is set. Without that flag, the
            // element has no such attribute at all, not even an empty one.
            if (record.hasCryptSession) {
                this.attributes.addAttribute("", "msoCryptSessionRef", "msoCryptSessionRef", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.cryptSessionRef))));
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
    public void startGenericRecord(int atomIndex, GenericRecord record) throws IOException {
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
    public void startOleArrayRecord(int atomIndex, OleArrayRecord record) throws IOException {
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
    public void startTextRecord(int atomIndex, TextRecord record) throws IOException {
        try {
            this.attributes.clear();
            this.attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.startPos));
            this.attributes.addAttribute("", "psrVersion", "psrVersion", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.version))));
            this.attributes.addAttribute("", "recInstance", "recInstance", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.instance))));
            this.attributes.addAttribute("", "recType", "recType", "CDATA", new String(Helper.limitToXmlChars(PptRecordNames.instance.map(record.type))));
            this.attributes.addAttribute("", "recLen", "recLen", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.length))));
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
    public void startPpt8StreamHandler(int atomIndex, Ppt8StreamHandler handler) throws IOException {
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
    public void startRecordHeader(int atomIndex, RecordHeader record) throws IOException {
        try {
            this.attributes.clear();
            this.attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.streamStart));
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
    public void endRecordHeader(int atomIndex) throws IOException {
        this.endElement(atomIndex);
    }

    @Override
    public void startCurrentUserAtom(int atomIndex, CurrentUserAtom record) throws IOException {
        try {
            this.attributes.clear();
            this.attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.startPosition));
            this.attributes.addAttribute("", "psrVersion", "psrVersion", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.version))));
            this.attributes.addAttribute("", "recInstance", "recInstance", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.instance))));
            this.attributes.addAttribute("", "recType", "recType", "CDATA", new String(Helper.limitToXmlChars(PptRecordNames.instance.map(record.type))));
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
    public void startHeaderBlock(int atomIndex, HeaderBlock record) throws IOException {
        try {
            this.attributes.clear();
            this.attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.startPos));
            this.attributes.addAttribute("", "recVersion", "recVersion", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.version))));
            this.attributes.addAttribute("", "recInstance", "recInstance", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.instance))));
            this.attributes.addAttribute("", "recType", "recType", "CDATA", new String(Helper.limitToXmlChars(PptRecordNames.instance.map(record.type))));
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
    public void startSubStreamRecord(int atomIndex, SubStreamRecord record) throws IOException {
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
    public void startShortRecordAtom(int atomIndex, ShortRecordAtom record) throws IOException {
        try {
            this.attributes.clear();
            this.attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.startPosition));
            this.attributes.addAttribute("", "psrVersion", "psrVersion", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.version))));
            this.attributes.addAttribute("", "recInstance", "recInstance", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.instance))));
            this.attributes.addAttribute("", "recType", "recType", "CDATA", new String(Helper.limitToXmlChars(PptRecordNames.instance.map(record.type))));
            this.attributes.addAttribute("", "recLen", "recLen", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.length))));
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
    public void startPairAtom(int atomIndex, PairAtom record) throws IOException {
        try {
            this.attributes.clear();
            this.attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.startPos));
            this.attributes.addAttribute("", "psrVersion", "psrVersion", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.version))));
            this.attributes.addAttribute("", "recInstance", "recInstance", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.instance))));
            this.attributes.addAttribute("", "recType", "recType", "CDATA", new String(Helper.limitToXmlChars(PptRecordNames.instance.map(record.type))));
            this.attributes.addAttribute("", "recLen", "recLen", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.length))));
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
    public void startFixedDataAtom(int atomIndex, FixedDataAtom record) throws IOException {
        try {
            this.attributes.clear();
            this.attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.startPosition));
            this.attributes.addAttribute("", "psrVersion", "psrVersion", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.version))));
            this.attributes.addAttribute("", "recInstance", "recInstance", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.instance))));
            this.attributes.addAttribute("", "recType", "recType", "CDATA", new String(Helper.limitToXmlChars(PptRecordNames.instance.map(record.type))));
            this.attributes.addAttribute("", "recLen", "recLen", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.length))));
            this.attributes.addAttribute("", "dimColor", "dimColor", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.dimColor))));
            this.attributes.addAttribute("", "flags", "flags", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flags))));
            this.attributes.addAttribute("", "soundRef", "soundRef", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.soundRef))));
            this.attributes.addAttribute("", "delayTime", "delayTime", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.delayTime))));
            // The attribute is spelled "orderID", while the field is orderId. The output keeps the
            // attribute's capitalisation.
            this.attributes.addAttribute("", "orderID", "orderID", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.orderId))));
            this.attributes.addAttribute("", "slideCount", "slideCount", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.slideCount))));
            this.attributes.addAttribute("", "buildType", "buildType", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.buildType))));
            this.attributes.addAttribute("", "flyMethod", "flyMethod", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flyMethod))));
            this.attributes.addAttribute("", "flyDirection", "flyDirection", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flyDirection))));
            this.attributes.addAttribute("", "afterEffect", "afterEffect", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.afterEffect))));
            this.attributes.addAttribute("", "subEffect", "subEffect", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.subEffect))));
            this.attributes.addAttribute("", "oleVerb", "oleVerb", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.oleVerb))));
            this.contentHandler.startElement("", Ppt8Transform.atomNames[atomIndex], Ppt8Transform.atomNames[atomIndex], this.attributes);
        } catch (SAXException e) {
            e.printStackTrace();
        }

    }

}
