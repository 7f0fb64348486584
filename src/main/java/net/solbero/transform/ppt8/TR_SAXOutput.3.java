package net.solbero.transform.ppt8;

import java.io.IOException;

import net.solbero.core.Helper;
import net.solbero.core.SAXProducingTransform;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

/**
 * Reports decoded PowerPoint 8 records as SAX elements.
 */
public class TR_SAXOutput extends BaseTransform
                          implements SAXProducingTransform {
    
    /**
     * Receives every element this class emits. It must be set before the first write call. With a
     * null handler each write method throws NullPointerException, and only SAXException is caught.
     */
    protected ContentHandler contentHandler;
    /**
     * Every write method reuses this one attribute buffer. Each method clears it first, so one
     * instance cannot build two elements at once from different threads.
     */
    protected AttributesImpl attributes = new AttributesImpl();
    
    /**
     * Opens an element named by atomNames[tag] with the header attributes every record shares:
     * _offset, psrVersion, recInstance, recType and recLen. The slide identifier follows them. tag
     * must index atomNames; an out-of-range value throws ArrayIndexOutOfBoundsException, which is
     * not caught. The matching end call is endSlideIdRecord with the same tag.
     */
    @Override
    public void writeSlideIdRecord(int tag, Ppt8LongTailChunk slideIdAltRec)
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
                "0x" + Long.toHexString(slideIdAltRec.startPosition));
            attributes.addAttribute("", "psrVersion", "psrVersion", "CDATA", 
                new String(Helper.limitToXmlChars(String.valueOf(slideIdAltRec.version))));
            attributes.addAttribute("", "recInstance", "recInstance", "CDATA", 
                new String(Helper.limitToXmlChars(String.valueOf(slideIdAltRec.instance))));
            // recType holds the name PptRecordNames maps the numeric type to, not the number
            // itself.
            attributes.addAttribute("", "recType", "recType", "CDATA", 
                new String(Helper.limitToXmlChars(PptRecordNames.instance.map(slideIdAltRec.recordType))));
            attributes.addAttribute("", "recLen", "recLen", "CDATA", 
                new String(Helper.limitToXmlChars(String.valueOf(slideIdAltRec.length))));
            // slideId is formatted by Helper.getHexString, unlike the header numbers, which go
            // through String.valueOf.
            attributes.addAttribute("", "slideId", "slideId", "CDATA", 
            new String(Helper.limitToXmlChars(Helper.getHexString(slideIdAltRec.slideId))));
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
    public void endSlideIdRecord(int tag) throws IOException {
        endElement(tag);
    }
    
    /**
     * Emits the shared header followed by four per-object flags, in the order added below.
     * Attribute order in the output follows the order of addAttribute calls.
     */
    @Override
    public void writePptColorAtom(int tag, PptColorAtom pptColorAtom) throws IOException {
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
                new String(Helper.limitToXmlChars(String.valueOf(pptColorAtom.followColorScheme))));
            // The attribute names cantLockServerB and noSizeToServerB carry a suffix the fields
            // lack. Readers of the output match on the attribute string, so keep it as written.
            attributes.addAttribute("", "cantLockServerB", "cantLockServerB", "CDATA", 
            new String(Helper.limitToXmlChars(String.valueOf(pptColorAtom.cantLockServer))));
            attributes.addAttribute("", "noSizeToServerB", "noSizeToServerB", "CDATA", 
            new String(Helper.limitToXmlChars(String.valueOf(pptColorAtom.noSizeToServer))));
            attributes.addAttribute("", "isTable", "isTable", "CDATA", 
            new String(Helper.limitToXmlChars(String.valueOf(pptColorAtom.isTable))));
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
    public void writeObjIdRecord(int tag, Ppt8LongAtom atom) throws IOException {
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
                new String(Helper.limitToXmlChars(String.valueOf(atom.length))));
            attributes.addAttribute("", "objId", "objId", "CDATA", 
                new String(Helper.limitToXmlChars(String.valueOf(atom.objectId))));
            contentHandler.startElement("",Ppt8Transform.atomNames[tag], Ppt8Transform.atomNames[tag], attributes);
        }
        catch (SAXException sax) {
            sax.printStackTrace();
        }
    }

    @Override
    public void endObjIdRecord(int tag) throws IOException {
        endElement(tag);
    }

    /**
     * Emits the shared header plus exObjId, flags and unavailable, each through String.valueOf.
     */
    @Override
    public void writeExObjRecord(int tag, RecordHeaderAtom atom) throws IOException {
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
                new String(Helper.limitToXmlChars(String.valueOf(atom.length))));
            attributes.addAttribute("", "exObjId", "exObjId", "CDATA", 
                new String(Helper.limitToXmlChars(String.valueOf(atom.exObjId))));
            attributes.addAttribute("", "flags", "flags", "CDATA", 
                new String(Helper.limitToXmlChars(String.valueOf(atom.flags))));
            attributes.addAttribute("", "unavailable", "unavailable", "CDATA", 
                new String(Helper.limitToXmlChars(String.valueOf(atom.unavailable))));
        contentHandler.startElement("",Ppt8Transform.atomNames[tag],Ppt8Transform.atomNames[tag], attributes);
        }
        catch (SAXException sax) {
            sax.printStackTrace();
        }
    }

    @Override
    public void endExObjRecord(int tag) throws IOException {
        endElement(tag);
    }

    /**
     * Emits the shared header plus the external object id and three playback settings, followed by
     * the unused field.
     */
    @Override
    public void writeMediaRecord(int tag, MediaRecord mediaRecord) throws IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", 
                "0x" + Long.toHexString(mediaRecord.startPosition));
            attributes.addAttribute("", "psrVersion", "psrVersion", "CDATA", 
                new String(Helper.limitToXmlChars(String.valueOf(mediaRecord.version))));
            attributes.addAttribute("", "recInstance", "recInstance", "CDATA", 
                new String(Helper.limitToXmlChars(String.valueOf(mediaRecord.instance))));
            attributes.addAttribute("", "recType", "recType", "CDATA", 
                new String(Helper.limitToXmlChars(PptRecordNames.instance.map(mediaRecord.recordType))));
            attributes.addAttribute("", "recLen", "recLen", "CDATA", 
                new String(Helper.limitToXmlChars(String.valueOf(mediaRecord.length))));
            attributes.addAttribute("", "exObjId", "exObjId", "CDATA", 
                new String(Helper.limitToXmlChars(String.valueOf(mediaRecord.exObjId))));
            attributes.addAttribute("", "loopContinuously", "loopContinuously", "CDATA", 
                new String(Helper.limitToXmlChars(String.valueOf(mediaRecord.loopContinuously))));
            attributes.addAttribute("", "rewindAfterPlay", "rewindAfterPlay", "CDATA", 
                new String(Helper.limitToXmlChars(String.valueOf(mediaRecord.rewindAfterPlay))));
            // The attribute is spelled mediaIsNaration while the field is mediaIsNarration.
            // Readers of the output match on the attribute string, so changing it changes the
            // format.
            attributes.addAttribute("", "mediaIsNaration", "mediaIsNaration", "CDATA", 
                new String(Helper.limitToXmlChars(String.valueOf(mediaRecord.mediaIsNarration))));
            attributes.addAttribute("", "unused", "unused", "CDATA", 
                new String(Helper.limitToXmlChars(String.valueOf(mediaRecord.unused))));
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
    public void writeBinaryStreamRecord(int tag, DeflateEncodedRecord record) throws IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", 
                "0x" + Long.toHexString(record.startPosition));
            attributes.addAttribute("", "psrVersion", "psrVersion", "CDATA", 
                new String(Helper.limitToXmlChars(String.valueOf(record.version))));
            attributes.addAttribute("", "recInstance", "recInstance", "CDATA", 
                new String(Helper.limitToXmlChars(String.valueOf(record.instance))));
            attributes.addAttribute("", "recType", "recType", "CDATA", 
                new String(Helper.limitToXmlChars(PptRecordNames.instance.map(record.recordType))));
            attributes.addAttribute("", "recLen", "recLen", "CDATA", 
                new String(Helper.limitToXmlChars(String.valueOf(record.length))));
            // The attribute is spelled uncomressedLength. Readers of the output match on that
            // exact string.
            attributes.addAttribute("", "uncomressedLength", "uncomressedLength", "CDATA", 
                new String(Helper.limitToXmlChars(String.valueOf(record.uncompressedLength))));
            // Only whether data is null is reported: null gives "An invalid stream", anything else
            // gives "A stream of bytes". A large payload therefore never enlarges the element.
            attributes.addAttribute("", "data", "data", "CDATA", 
                new String(Helper.limitToXmlChars( 
                (record.data == null) ? "An invalid stream" : "A stream of bytes")));
            contentHandler.startElement("", Ppt8Transform.atomNames[tag], 
                                            Ppt8Transform.atomNames[tag], attributes);
        }
        catch (SAXException sax) {
            sax.printStackTrace();
        }
    }

    @Override
    public void endBinaryStreamRecord(int tag) throws IOException {
        endElement(tag);
    }

    /**
     * Emits the shared header plus the object id seed.
     */
    @Override
    public void writeObjectIdSeedRecord(int tag, LongAtomRecord record2) throws IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", 
                "0x" + Long.toHexString(record2.startPosition));
            attributes.addAttribute("", "psrVersion", "psrVersion", "CDATA", 
                new String(Helper.limitToXmlChars(String.valueOf(record2.version))));
            attributes.addAttribute("", "recInstance", "recInstance", "CDATA", 
            new String(Helper.limitToXmlChars(String.valueOf(record2.instance))));
            attributes.addAttribute("", "recType", "recType", "CDATA", 
                new String(Helper.limitToXmlChars(PptRecordNames.instance.map(record2.recordType))));
            attributes.addAttribute("", "recLen", "recLen", "CDATA", 
                new String(Helper.limitToXmlChars(String.valueOf(record2.length))));
            attributes.addAttribute("", "objectIdSeed", "objectIdSeed", "CDATA", 
                new String(Helper.limitToXmlChars(String.valueOf(record2.objectIdSeed))));
            contentHandler.startElement("", Ppt8Transform.atomNames[tag],
                                            Ppt8Transform.atomNames[tag], attributes);
        }
        catch (SAXException sax) {
            sax.printStackTrace();
        }
    }

    @Override
    public void endObjectIdSeedRecord(int tag) throws IOException {
        endElement(tag);
    }

    /**
     * Emits the shared header plus the reference value through String.valueOf.
     */
    @Override
    public void writeReferenceRecord(int tag, Ppt8LongEntry referenceRecord) throws IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", 
                "0x" + Long.toHexString(referenceRecord.startPosition));
            attributes.addAttribute("", "psrVersion", "psrVersion", "CDATA", 
                new String(Helper.limitToXmlChars(String.valueOf(referenceRecord.version))));
            attributes.addAttribute("", "recInstance", "recInstance", "CDATA", 
                new String(Helper.limitToXmlChars(String.valueOf(referenceRecord.instance))));
            attributes.addAttribute("", "recType", "recType", "CDATA", 
                new String(Helper.limitToXmlChars(PptRecordNames.instance.map(referenceRecord.recordType))));
            attributes.addAttribute("", "recLen", "recLen", "CDATA", 
                new String(Helper.limitToXmlChars(String.valueOf(referenceRecord.length))));
            attributes.addAttribute("", "reference", "reference", "CDATA", 
            new String(Helper.limitToXmlChars(String.valueOf(referenceRecord.reference))));
            contentHandler.startElement("", Ppt8Transform.atomNames[tag], 
                                            Ppt8Transform.atomNames[tag], attributes);
        }
        catch (SAXException sax) {
        	sax.printStackTrace();
        }
    }

    @Override
    public void endReferenceRecord(int tag) throws IOException {
        endElement(tag);
    }

    /**
     * Emits the shared header and the OLE object fields. subType is written as the name
     * OleTypeNames gives it, while type and drawAspect are written as numbers.
     */
    @Override
    public void writeOleObjectRecord(int tag, Ppt8ExtendedRecord oleObjectAtom) throws IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", 
                "0x" + Long.toHexString(oleObjectAtom.startPosition));
            attributes.addAttribute("", "psrVersion", "psrVersion", "CDATA", 
                new String(Helper.limitToXmlChars(String.valueOf(oleObjectAtom.version))));
            attributes.addAttribute("", "recInstance", "recInstance", "CDATA", 
                new String(Helper.limitToXmlChars(String.valueOf(oleObjectAtom.instance))));
            attributes.addAttribute("", "recType", "recType", "CDATA", 
                new String(Helper.limitToXmlChars(PptRecordNames.instance.map(oleObjectAtom.recordType))));
            attributes.addAttribute("", "recLen", "recLen", "CDATA", 
                new String(Helper.limitToXmlChars(String.valueOf(oleObjectAtom.length))));
            attributes.addAttribute("", "drawAspect", "drawAspect", "CDATA", 
                new String(Helper.limitToXmlChars(String.valueOf(oleObjectAtom.drawAspect))));
            attributes.addAttribute("", "type", "type", "CDATA", 
                new String(Helper.limitToXmlChars(String.valueOf(oleObjectAtom.type))));
            attributes.addAttribute("", "objId", "objId", "CDATA", 
                new String(Helper.limitToXmlChars(String.valueOf(oleObjectAtom.objectId))));
            // OleTypeNames is reached through INSTANCE, whereas record types use
            // PptRecordNames.instance.
            attributes.addAttribute("", "subType", "subType", "CDATA", 
                new String(Helper.limitToXmlChars(OleTypeNames.INSTANCE.map(oleObjectAtom.subType))));
            attributes.addAttribute("", "objStgDataRef", "objStgDataRef", "CDATA", 
                new String(Helper.limitToXmlChars(String.valueOf(oleObjectAtom.objStgDataRef))));
            attributes.addAttribute("", "isBlank", "isBlank", "CDATA", 
                new String(Helper.limitToXmlChars(String.valueOf(oleObjectAtom.isBlank))));
            contentHandler.startElement("", Ppt8Transform.atomNames[tag], 
                                            Ppt8Transform.atomNames[tag], attributes);
        }
        catch (SAXException sax) {
        	sax.printStackTrace();
        }
    }

    @Override
    public void endOleObjectRecord(int tag) throws IOException {
        endElement(tag);
    }

    /**
     * Emits the shared header plus the sound id and sound length.
     */
    @Override
    public void writeSoundRecord(int tag, RecordAtomOne soundRecord) throws IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", 
                "0x" + Long.toHexString(soundRecord.startPosition));
            attributes.addAttribute("", "psrVersion", "psrVersion", "CDATA", 
                new String(Helper.limitToXmlChars(String.valueOf(soundRecord.version))));
            attributes.addAttribute("", "recInstance", "recInstance", "CDATA", 
                new String(Helper.limitToXmlChars(String.valueOf(soundRecord.instance))));
            attributes.addAttribute("", "recType", "recType", "CDATA", 
                new String(Helper.limitToXmlChars(PptRecordNames.instance.map(soundRecord.recordType))));
            attributes.addAttribute("", "recLen", "recLen", "CDATA", 
                new String(Helper.limitToXmlChars(String.valueOf(soundRecord.length))));
            attributes.addAttribute("", "soundId", "soundId", "CDATA", 
                new String(Helper.limitToXmlChars(String.valueOf(soundRecord.soundId))));
            attributes.addAttribute("", "soundLength", "soundLength", "CDATA", 
                new String(Helper.limitToXmlChars(String.valueOf(soundRecord.soundLength))));
            contentHandler.startElement("", Ppt8Transform.atomNames[tag], 
                    Ppt8Transform.atomNames[tag], attributes);
        }
        catch (SAXException sax) {
        	sax.printStackTrace();
        }
    }

    @Override
    public void endSoundRecord(int tag) throws IOException {
        endElement(tag);
    }

    /**
     * Emits the shared header, the font name and the character set, clip precision, quality and
     * pitch-and-family values.
     */
    @Override
    public void writeFontRecord(int tag, UnicodeStringAtom fontRecord) throws IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", 
                "0x" + Long.toHexString(fontRecord.startPosition));
            attributes.addAttribute("", "psrVersion", "psrVersion", "CDATA", 
                new String(Helper.limitToXmlChars(String.valueOf(fontRecord.version))));
            attributes.addAttribute("", "recInstance", "recInstance", "CDATA", 
                new String(Helper.limitToXmlChars(String.valueOf(fontRecord.instance))));
            attributes.addAttribute("", "recType", "recType", "CDATA", 
                new String(Helper.limitToXmlChars(PptRecordNames.instance.map(fontRecord.recordType))));
            attributes.addAttribute("", "recLen", "recLen", "CDATA", 
                new String(Helper.limitToXmlChars(String.valueOf(fontRecord.length))));
            // fontName must be non-null. Calling toString on null throws NullPointerException,
            // which the SAXException handler does not catch.
            attributes.addAttribute("", "name", "name", "CDATA", 
                new String(Helper.limitToXmlChars(fontRecord.fontName.toString())));
            attributes.addAttribute("", "lfCharSet", "lfCharSet", "CDATA", 
                new String(Helper.limitToXmlChars(String.valueOf(fontRecord.charSet))));
            attributes.addAttribute("", "lfClipPrecision", "lfClipPrecision", "CDATA", 
                new String(Helper.limitToXmlChars(String.valueOf(fontRecord.clipPrecision))));
            attributes.addAttribute("", "lfQuality", "lfQuality", "CDATA", 
                new String(Helper.limitToXmlChars(String.valueOf(fontRecord.quality))));
            // pitchAndFamily is formatted by Helper.getHexString, while the other font values go
            // through String.valueOf.
            attributes.addAttribute("", "lfPitchAndFamily", "lfPitchAndFamily", "CDATA", 
                new String(Helper.limitToXmlChars(Helper.getHexString(fontRecord.pitchAndFamily))));
            contentHandler.startElement("", Ppt8Transform.atomNames[tag], 
                    Ppt8Transform.atomNames[tag], attributes);
        }
        catch (SAXException sax) {
        	sax.printStackTrace();
        }
    }

    @Override
    public void endFontRecord(int tag) throws IOException {
        endElement(tag);
    }

    /**
     * Emits the shared header plus a single position attribute.
     */
    @Override
    public void writeAnchorPositionRecord(int tag, PlainAtom anchorPositionRecord) throws IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", 
                "0x" + Long.toHexString(anchorPositionRecord.startPosition));
            attributes.addAttribute("", "psrVersion", "psrVersion", "CDATA", 
                new String(Helper.limitToXmlChars(String.valueOf(anchorPositionRecord.version))));
            attributes.addAttribute("", "recInstance", "recInstance", "CDATA", 
                new String(Helper.limitToXmlChars(String.valueOf(anchorPositionRecord.instance))));
            attributes.addAttribute("", "recType", "recType", "CDATA", 
                new String(Helper.limitToXmlChars(PptRecordNames.instance.map(anchorPositionRecord.recordType))));
            attributes.addAttribute("", "recLen", "recLen", "CDATA", 
                new String(Helper.limitToXmlChars(String.valueOf(anchorPositionRecord.length))));
            attributes.addAttribute("", "position", "position", "CDATA", 
            new String(Helper.limitToXmlChars(String.valueOf(anchorPositionRecord.position))));
            contentHandler.startElement("", Ppt8Transform.atomNames[tag], 
                                            Ppt8Transform.atomNames[tag], attributes);
        }
        catch (SAXException sax) {
        	sax.printStackTrace();
        }
    }

    @Override
    public void endAnchorPositionRecord(int tag) throws IOException {
        endElement(tag);
    }

    /**
     * Uses the same position attribute name as writeAnchorPositionRecord. Only the element name
     * taken from atomNames[tag] separates the two in the output.
     */
    @Override
    public void writePositionRecord(int tag, Ppt8ExtendedRecord2 extendedRecord2) throws IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", 
                "0x" + Long.toHexString(extendedRecord2.startPosition));
            attributes.addAttribute("", "psrVersion", "psrVersion", "CDATA", 
                new String(Helper.limitToXmlChars(String.valueOf(extendedRecord2.version))));
            attributes.addAttribute("", "recInstance", "recInstance", "CDATA", 
                new String(Helper.limitToXmlChars(String.valueOf(extendedRecord2.instance))));
            attributes.addAttribute("", "recType", "recType", "CDATA", 
                new String(Helper.limitToXmlChars(PptRecordNames.instance.map(extendedRecord2.recordType))));
            attributes.addAttribute("", "recLen", "recLen", "CDATA", 
                new String(Helper.limitToXmlChars(String.valueOf(extendedRecord2.length))));
            attributes.addAttribute("", "position", "position", "CDATA", 
            new String(Helper.limitToXmlChars(String.valueOf(extendedRecord2.position))));
            contentHandler.startElement("", Ppt8Transform.atomNames[tag], 
                                            Ppt8Transform.atomNames[tag], attributes);
        }
        catch (SAXException sax) {
            sax.printStackTrace();
        }
    }

    @Override
    public void endPositionRecord(int tag) throws IOException {
        endElement(tag);
    }

    /**
     * Emits the shared header plus x and then y, each through String.valueOf.
     */
    @Override
    public void writeCoordinatesRecord(int tag, FixedRecord record5) throws IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", 
                "0x" + Long.toHexString(record5.startPosition));
            attributes.addAttribute("", "psrVersion", "psrVersion", "CDATA", 
                new String(Helper.limitToXmlChars(String.valueOf(record5.version))));
            attributes.addAttribute("", "recInstance", "recInstance", "CDATA", 
                new String(Helper.limitToXmlChars(String.valueOf(record5.instance))));
            attributes.addAttribute("", "recType", "recType", "CDATA", 
                new String(Helper.limitToXmlChars(PptRecordNames.instance.map(record5.recordType))));
            attributes.addAttribute("", "recLen", "recLen", "CDATA", 
                new String(Helper.limitToXmlChars(String.valueOf(record5.length))));
            attributes.addAttribute("", "x", "x", "CDATA", 
                new String(Helper.limitToXmlChars(String.valueOf(record5.x))));
            attributes.addAttribute("", "y", "y", "CDATA", 
                new String(Helper.limitToXmlChars(String.valueOf(record5.y))));
            contentHandler.startElement("", Ppt8Transform.atomNames[tag], 
                    Ppt8Transform.atomNames[tag], attributes);
        }
        catch (SAXException sax) {
        	sax.printStackTrace();
        }
    }

    @Override
    public void endCoordinatesRecord(int tag) throws IOException {
        endElement(tag);
    }
}
