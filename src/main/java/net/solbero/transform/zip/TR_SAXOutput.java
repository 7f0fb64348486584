/*
 * Turns callbacks that describe a ZIP file's structure into SAX events for the ContentHandler
 * supplied through setSink. Each visitX call opens an element named
 * ZipTransform.ELEMENT_NAMES[eventId]. Record fields go on it as string attributes, while
 * primitive, array, string and stream values go into its body as character content. Each matching
 * endX call closes that element through writeEndElement, so the caller must pair every visit with
 * its end using the same eventId and nest them properly to get well-formed output. One
 * AttributesImpl and one 1024-char buffer are reused by every call, so calls on one instance must
 * not overlap. A SAXException is printed and swallowed, while an IOException propagates.
 */
package net.solbero.transform.zip;

import java.io.IOException;
import java.nio.CharBuffer;

import net.solbero.core.EncodedString;
import net.solbero.core.Helper;
import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.SAXProducingTransform;
import net.solbero.core.StreamRange;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

/**
 * A <code>Transform</code> implementation that receives information about
 * the structure of a ZIP file and sends a SAX event stream to the
 * <code>ContentHandler</code> object set using the <code>setSink</code> method.
 */
public class TR_SAXOutput extends ZipEventHandler implements SAXProducingTransform {
    /**
     * Destination of every event. It stays null until setSink is called, so a visit or end call
     * made earlier fails with a NullPointerException at its first handler call. The SAXException
     * catch blocks do not intercept that exception.
     */
    protected ContentHandler handler;
    /**
     * One attribute list serves every visit method. Each method clears it first so attributes of
     * the previous element never carry over, then passes this same instance to startElement. A
     * handler that needs the attributes after its startElement call returns must copy them,
     * because the next visit clears and refills this object.
     */
    protected AttributesImpl attributes = new AttributesImpl();
    /**
     * Backing array for charBuffer. Its length of 1024 caps how many characters one EncodedString
     * chunk can deliver in a single characters call.
     */
    protected char[] chars = new char[1024];
    /**
     * CharBuffer.wrap shares the array rather than copying it, so characters an EncodedString
     * writes through this buffer land directly in chars. That array, with the buffer's remaining
     * count, is what the encoded-string visits hand to limitToXmlChars.
     */
    protected CharBuffer charBuffer = CharBuffer.wrap(chars);

    /**
     * Only forwards the parent to ZipEventHandler. The sink still has to be set through setSink
     * before any event arrives.
     */
    public TR_SAXOutput(ParentedTransform parent) {
        super(parent);
    }

    /**
     * Replaces the handler for all later events. Switching sinks between a visit and its matching
     * end would send the start tag to one handler and the end tag to another.
     */
    @Override
    public void setSink(ContentHandler sink) {
        this.handler = sink;
    }

    /**
     * Opens an element whose only attribute is _offset, taken from savedPosition. The element
     * stays open, so events for nested items become its children until endFlagItem is called with
     * the same eventId.
     */
    @Override
    public void visitFlagItem(int eventId, FlagItem value) throws IOException {
        try {
            attributes.clear();
            // The offset is written in lowercase hex with a 0x prefix, e.g. a position of 4096
            // becomes 0x1000. Long.toHexString treats the value as unsigned, so -1 would appear as
            // 0xffffffffffffffff rather than with a minus sign.
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(value.savedPosition));
            // The name serves as both local and qualified name with an empty namespace URI. An
            // eventId outside ELEMENT_NAMES throws ArrayIndexOutOfBoundsException, which the
            // SAXException catch below does not catch.
            handler.startElement("", ZipTransform.ELEMENT_NAMES[eventId], ZipTransform.ELEMENT_NAMES[eventId], attributes);
        } catch (SAXException se) {
            // The exception is printed and not rethrown, so the caller sees a normal return and
            // carries on with the next event. Only the declared IOException reaches the caller.
            se.printStackTrace();
        }
    }

    /**
     * Closes the element visitFlagItem opened. The eventId must match the one given to the visit
     * so both tags carry the same name.
     */
    @Override
    public void endFlagItem(int eventId) throws IOException {
        writeEndElement(eventId);
    }

    /**
     * Writes one attribute per header field, turning each value into text with String.valueOf and
     * passing it through Helper.limitToXmlChars before making it a String. The attribute names,
     * not the Java field names, are what a consumer of the XML sees, e.g. nameLength goes out as
     * filenameLength and versionNeeded as version.
     */
    @Override
    public void visitLocalFileHeader(int eventId, LocalFileHeader value) throws IOException {
        try {
            attributes.clear();
            // This record takes its location from headerPosition, while most other records use
            // startPosition, savedPosition, offset or recordPosition.
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(value.headerPosition));                          // indicate location in file of start of element
            // The signature is written in decimal by String.valueOf, unlike _offset, which is hex.
            attributes.addAttribute("", "signature", "signature", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value.signature))));
            attributes.addAttribute("", "version", "version", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value.versionNeeded))));
            // Each separately decoded flag field, from fEncrypted through fReserved15, gets its
            // own attribute. String.valueOf prints each in its Java form, e.g. true or false for a
            // boolean and decimal for a number.
            attributes.addAttribute("", "fEncrypted", "fEncrypted", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value.encrypted))));
            attributes.addAttribute("", "fCompression1", "fCompression1", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value.compression1))));
            attributes.addAttribute("", "fCompression2", "fCompression2", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value.compression2))));
            attributes.addAttribute("", "fDataDescriptor", "fDataDescriptor", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value.dataDescriptor))));
            attributes.addAttribute("", "fReserved4", "fReserved4", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value.reserved4))));
            attributes.addAttribute("", "fCompressedPatchedData", "fCompressedPatchedData", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value.compressedPatchedData))));
            attributes.addAttribute("", "fStrongEncryption", "fStrongEncryption", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value.strongEncryption))));
            attributes.addAttribute("", "reserved", "reserved", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value.reserved))));
            attributes.addAttribute("", "fLanguageEncodingFlag", "fLanguageEncodingFlag", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value.languageEncoding))));
            attributes.addAttribute("", "fEnhancedCompression", "fEnhancedCompression", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value.enhancedCompression))));
            attributes.addAttribute("", "fMaskingOn", "fMaskingOn", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value.maskingOn))));
            attributes.addAttribute("", "fReserved14", "fReserved14", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value.reserved14))));
            attributes.addAttribute("", "fReserved15", "fReserved15", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value.reserved15))));
            // Here the compression method is mapped to a name through
            // CompressionMethodNames.instance.map. visitCentralDirectoryHeader writes the same
            // kind of field as a raw number.
            attributes.addAttribute("", "compression", "compression", "CDATA", new String(Helper.limitToXmlChars(CompressionMethodNames.instance.map(value.compressionMethod))));
            // The time and date parts go out as separate attributes exactly as stored. secondsDiv2
            // is not multiplied back up, so a stored 15 is written as 15.
            attributes.addAttribute("", "secondsDiv2", "secondsDiv2", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value.secondsDiv2))));
            attributes.addAttribute("", "minutes", "minutes", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value.minutes))));
            attributes.addAttribute("", "hours", "hours", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value.hours))));
            attributes.addAttribute("", "dayOfMonth", "dayOfMonth", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value.dayOfMonth))));
            attributes.addAttribute("", "month", "month", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value.month))));
            attributes.addAttribute("", "year", "year", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value.year))));
            attributes.addAttribute("", "crc32", "crc32", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value.crc))));
            attributes.addAttribute("", "compressedSize", "compressedSize", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value.compressedSize))));
            attributes.addAttribute("", "uncompressedSize", "uncompressedSize", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value.uncompressedSize))));
            // The declared name and extra-field lengths are written next to the decoded name and
            // extra data, so a consumer can compare them.
            attributes.addAttribute("", "filenameLength", "filenameLength", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value.nameLength))));
            attributes.addAttribute("", "extraFieldLength", "extraFieldLength", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value.extraLength))));
            // The raw name bytes are turned into text by Helper.getString before the XML-character
            // step. How non-ASCII names appear therefore depends on that helper.
            attributes.addAttribute("", "filename", "filename", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(value.nameBytes))));
            // The extraField attribute exists only when hasExtra is set, while extraFieldLength is
            // always written. A consumer must read a missing extraField as no extra data.
            if (value.hasExtra) {
                attributes.addAttribute("", "extraField", "extraField", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(value.extraBytes))));
            }
            // startElement receives the fully built list. Any attribute added after this call
            // would not reach this element.
            handler.startElement("", ZipTransform.ELEMENT_NAMES[eventId], ZipTransform.ELEMENT_NAMES[eventId], attributes);
        } catch (SAXException se) {
            se.printStackTrace();
        }
    }

    @Override
    public void endLocalFileHeader(int eventId) throws IOException {
        writeEndElement(eventId);
    }

    /**
     * A structural item with no data fields. Only _offset from savedPosition is written, and
     * events emitted before endBranchItem nest inside this element.
     */
    @Override
    public void visitBranchItem(int eventId, BranchItem value) throws IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(value.savedPosition));          // indicate location in file of start of element
            handler.startElement("", ZipTransform.ELEMENT_NAMES[eventId], ZipTransform.ELEMENT_NAMES[eventId], attributes);
        } catch (SAXException se) {
            se.printStackTrace();
        }
    }

    /**
     * Closes the branch element. Children opened in between must already be closed, or the SAX
     * nesting breaks.
     */
    @Override
    public void endBranchItem(int eventId) throws IOException {
        writeEndElement(eventId);
    }

    /**
     * headerId goes out under the name headerID and dataSize under length. The 64 suffix on the
     * two size attributes belongs only to the output names. The values are whatever the block
     * holds, printed in decimal.
     */
    @Override
    public void visitFixedHeaderBlock(int eventId, FixedHeaderBlock value) throws IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(value.startPosition));                       // indicate location in file of start of element
            attributes.addAttribute("", "headerID", "headerID", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value.headerId))));
            attributes.addAttribute("", "length", "length", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value.dataSize))));
            attributes.addAttribute("", "uncompressedSize64", "uncompressedSize64", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value.uncompressedSize))));
            attributes.addAttribute("", "compressedSize64", "compressedSize64", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value.compressedSize))));
            handler.startElement("", ZipTransform.ELEMENT_NAMES[eventId], ZipTransform.ELEMENT_NAMES[eventId], attributes);
        } catch (SAXException se) {
            se.printStackTrace();
        }
    }

    @Override
    public void endFixedHeaderBlock(int eventId) throws IOException {
        writeEndElement(eventId);
    }

    /**
     * Reuses the names headerID and length for firstValue and count, so this element carries the
     * same attribute names as a fixed header block. The values array is flattened into one field
     * attribute by Helper.getString.
     */
    @Override
    public void visitIndexedArrayBlock(int eventId, IndexedArrayBlock value) throws IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(value.startPosition));                        // indicate location in file of start of element
            attributes.addAttribute("", "headerID", "headerID", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value.firstValue))));
            attributes.addAttribute("", "length", "length", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value.count))));
            attributes.addAttribute("", "field", "field", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(value.values))));
            handler.startElement("", ZipTransform.ELEMENT_NAMES[eventId], ZipTransform.ELEMENT_NAMES[eventId], attributes);
        } catch (SAXException se) {
            se.printStackTrace();
        }
    }

    @Override
    public void endIndexedArrayBlock(int eventId) throws IOException {
        writeEndElement(eventId);
    }

    /**
     * Takes the zip package's StreamRange, written out in full because the single-type import of
     * net.solbero.core.StreamRange would otherwise shadow it. No bytes are emitted. The data
     * attribute only reports whether range is null: "An invalid stream" for null, "A stream of
     * bytes" otherwise.
     */
    @Override
    public void visitStreamRange(int eventId, net.solbero.transform.zip.StreamRange value) throws IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(value.startPosition));                                                              // indicate location in file of start of element
            attributes.addAttribute("", "data", "data", "CDATA", new String(Helper.limitToXmlChars(((null == value.range) ? "An invalid stream" : "A stream of bytes"))));
            handler.startElement("", ZipTransform.ELEMENT_NAMES[eventId], ZipTransform.ELEMENT_NAMES[eventId], attributes);
        } catch (SAXException se) {
            se.printStackTrace();
        }
    }

    @Override
    public void endStreamRange(int eventId) throws IOException {
        writeEndElement(eventId);
    }

    /**
     * The whole byte array becomes a single bytes attribute through Helper.getString, so a large
     * array yields an equally large attribute string built in memory at once.
     */
    @Override
    public void visitByteArrayField(int eventId, ByteArrayField value) throws IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(value.startPosition));                                                              // indicate location in file of start of element
            attributes.addAttribute("", "bytes", "bytes", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(value.bytes))));
            handler.startElement("", ZipTransform.ELEMENT_NAMES[eventId], ZipTransform.ELEMENT_NAMES[eventId], attributes);
        } catch (SAXException se) {
            se.printStackTrace();
        }
    }

    @Override
    public void endByteArrayField(int eventId) throws IOException {
        writeEndElement(eventId);
    }

    /**
     * Location comes from value.offset. The three numbers are written in decimal, so a crc of 255
     * appears as 255, not 0xff.
     */
    @Override
    public void visitThreeUIntItem(int eventId, ThreeUIntItem value) throws IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(value.offset));

            // The crc32, compressedSize and uncompressedSize attribute names match those of the
            // local header and data descriptors, so one consumer rule can read all of them.
            attributes.addAttribute("", "crc32", "crc32", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value.crc))));
            attributes.addAttribute("", "compressedSize", "compressedSize", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value.compressedSize))));
            attributes.addAttribute("", "uncompressedSize", "uncompressedSize", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value.uncompressedSize))));
            handler.startElement("", ZipTransform.ELEMENT_NAMES[eventId], ZipTransform.ELEMENT_NAMES[eventId], attributes);
        } catch (SAXException se) {
            se.printStackTrace();
        }
    }

    @Override
    public void endThreeUIntItem(int eventId) throws IOException {
        writeEndElement(eventId);
    }

    /**
     * Carries the same three values as visitDataDescriptor plus a signature attribute. Its
     * location comes from value.offset rather than startPosition.
     */
    @Override
    public void visitDataDescriptorCheck(int eventId, DataDescriptorCheck value) throws IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(value.offset));

            attributes.addAttribute("", "signature", "signature", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value.signature))));
            attributes.addAttribute("", "crc32", "crc32", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value.crc))));
            attributes.addAttribute("", "compressedSize", "compressedSize", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value.compressedSize))));
            attributes.addAttribute("", "uncompressedSize", "uncompressedSize", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value.uncompressedSize))));
            handler.startElement("", ZipTransform.ELEMENT_NAMES[eventId], ZipTransform.ELEMENT_NAMES[eventId], attributes);
        } catch (SAXException se) {
            se.printStackTrace();
        }
    }

    @Override
    public void endDataDescriptorCheck(int eventId) throws IOException {
        writeEndElement(eventId);
    }

    /**
     * Writes crc32, compressedSize and uncompressedSize with no signature attribute.
     * visitDataDescriptor2 writes the same three values and adds one.
     */
    @Override
    public void visitDataDescriptor(int eventId, DataDescriptor value) throws IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(value.startPosition));                          // indicate location in file of start of element
            attributes.addAttribute("", "crc32", "crc32", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value.crc))));
            attributes.addAttribute("", "compressedSize", "compressedSize", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value.compressedSize))));
            attributes.addAttribute("", "uncompressedSize", "uncompressedSize", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value.uncompressedSize))));
            handler.startElement("", ZipTransform.ELEMENT_NAMES[eventId], ZipTransform.ELEMENT_NAMES[eventId], attributes);
        } catch (SAXException se) {
            se.printStackTrace();
        }
    }

    @Override
    public void endDataDescriptor(int eventId) throws IOException {
        writeEndElement(eventId);
    }

    /**
     * Like visitDataDescriptor with a leading signature attribute. The location comes from
     * startPosition.
     */
    @Override
    public void visitDataDescriptor2(int eventId, DataDescriptor2 value) throws IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(value.startPosition));

            attributes.addAttribute("", "signature", "signature", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value.signature))));
            attributes.addAttribute("", "crc32", "crc32", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value.crc))));
            attributes.addAttribute("", "compressedSize", "compressedSize", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value.compressedSize))));
            attributes.addAttribute("", "uncompressedSize", "uncompressedSize", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value.uncompressedSize))));
            handler.startElement("", ZipTransform.ELEMENT_NAMES[eventId], ZipTransform.ELEMENT_NAMES[eventId], attributes);
        } catch (SAXException se) {
            se.printStackTrace();
        }
    }

    @Override
    public void endDataDescriptor2(int eventId) throws IOException {
        writeEndElement(eventId);
    }

    /**
     * Only the location is written. Which alternative the choice took shows up as the nested
     * elements emitted before endChoiceItem.
     */
    @Override
    public void visitChoiceItem(int eventId, ChoiceItem value) throws IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(value.savedPosition));      // indicate location in file of start of element
            handler.startElement("", ZipTransform.ELEMENT_NAMES[eventId], ZipTransform.ELEMENT_NAMES[eventId], attributes);
        } catch (SAXException se) {
            se.printStackTrace();
        }
    }

    @Override
    public void endChoiceItem(int eventId) throws IOException {
        writeEndElement(eventId);
    }

    /**
     * Writes only the _offset from startPosition. Any content of the block arrives as nested
     * events before endStreamPositionBlock.
     */
    @Override
    public void visitStreamPositionBlock(int eventId, StreamPositionBlock value) throws IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(value.startPosition));  // indicate location in file of start of element
            handler.startElement("", ZipTransform.ELEMENT_NAMES[eventId], ZipTransform.ELEMENT_NAMES[eventId], attributes);
        } catch (SAXException se) {
            se.printStackTrace();
        }
    }

    @Override
    public void endStreamPositionBlock(int eventId) throws IOException {
        writeEndElement(eventId);
    }

    /**
     * Location comes from savedPosition. No target position is written, so a seek shows up in the
     * output only through this element and what nests inside it.
     */
    @Override
    public void visitSeekItem(int eventId, SeekItem value) throws IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(value.savedPosition));          // indicate location in file of start of element
            handler.startElement("", ZipTransform.ELEMENT_NAMES[eventId], ZipTransform.ELEMENT_NAMES[eventId], attributes);
        } catch (SAXException se) {
            se.printStackTrace();
        }
    }

    @Override
    public void endSeekItem(int eventId) throws IOException {
        writeEndElement(eventId);
    }

    /**
     * Emits every field of the block as an attribute in a fixed order. Byte arrays such as ivData,
     * erdData, reserved2Data and vData go through Helper.getString, and the sizes beside them are
     * written with String.valueOf, e.g. IVSize next to IVData.
     */
    @Override
    public void visitDirectoryBlock(int eventId, DirectoryBlock value) throws IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(value.startPosition));  // indicate location in file of start of element
            attributes.addAttribute("", "IVSize", "IVSize", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value.ivSize))));
            attributes.addAttribute("", "IVData", "IVData", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(value.ivData))));
            attributes.addAttribute("", "Size", "Size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value.size))));
            attributes.addAttribute("", "Format", "Format", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value.format))));
            attributes.addAttribute("", "AlgID", "AlgID", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value.algorithmId))));
            attributes.addAttribute("", "Bitlen", "Bitlen", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value.bitLength))));
            attributes.addAttribute("", "flags", "flags", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value.flags))));
            attributes.addAttribute("", "ErdSize", "ErdSize", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value.erdSize))));
            attributes.addAttribute("", "ErdData", "ErdData", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(value.erdData))));
            attributes.addAttribute("", "Reserved1", "Reserved1", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value.reserved1))));
            attributes.addAttribute("", "Reserved2Skip", "Reserved2Skip", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value.reserved2Skip))));
            // reserved2Size is published as Reserved2remainingSize and reserved2Data under the
            // plain name data. Code reading the XML depends on these output names, not on the
            // field names.
            attributes.addAttribute("", "Reserved2remainingSize", "Reserved2remainingSize", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value.reserved2Size))));
            attributes.addAttribute("", "data", "data", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(value.reserved2Data))));
            attributes.addAttribute("", "VSize", "VSize", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value.vSize))));
            attributes.addAttribute("", "VData", "VData", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(value.vData))));
            attributes.addAttribute("", "VCRC32", "VCRC32", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value.vCrc32))));

            handler.startElement("", ZipTransform.ELEMENT_NAMES[eventId], ZipTransform.ELEMENT_NAMES[eventId], attributes);
        } catch (SAXException se) {
            se.printStackTrace();
        }
    }

    @Override
    public void endDirectoryBlock(int eventId) throws IOException {
        writeEndElement(eventId);
    }

    /**
     * Unlike most visits, this one writes content after opening the element. The extraFieldData
     * attribute only carries the blob's pretty name, and the blob's bytes are streamed into the
     * element body below.
     */
    @Override
    public void visitBlobItem(int eventId, BlobItem value) throws IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(value.offset));                    // indicate location in file of start of element
            // valueA is published as signature and length as extraFieldLength.
            attributes.addAttribute("", "signature", "signature", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value.valueA))));
            attributes.addAttribute("", "extraFieldLength", "extraFieldLength", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value.length))));
            attributes.addAttribute("", "extraFieldData", "extraFieldData", "CDATA", new String(Helper.limitToXmlChars(value.blob.getPrettyName())));

            handler.startElement("", ZipTransform.ELEMENT_NAMES[eventId], ZipTransform.ELEMENT_NAMES[eventId], attributes);

            RandomAccessReader s = value.blob.getRangeStream(); // write this section as a BLOB
            // Rewinding the reader from getRangeStream to 0 makes the output start at the blob's
            // first byte, however far an earlier read had advanced it.
            s.setPosition(0L);

            String strName = "extraFieldData";
            // A processing instruction with target ATTRIBUTE and data extraFieldData is sent just
            // before the streamed content. It marks that content with the same name as the
            // attribute, so it must stay between startElement and streamToSax.
            handler.processingInstruction("ATTRIBUTE", strName);
            // Sends the reader's content to the handler inside the still-open element. endBlobItem
            // closes the element later.
            Helper.streamToSax(s, handler);
        } catch (SAXException se) {
            se.printStackTrace();
        }
    }

    @Override
    public void endBlobItem(int eventId) throws IOException {
        writeEndElement(eventId);
    }

    /**
     * Writes only _offset from savedPosition. The element otherwise serves as a bracket around
     * whatever nests inside it.
     */
    @Override
    public void visitPositionRestorer(int eventId, PositionRestorer value) throws IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(value.savedPosition));   // indicate location in file of start of element
            handler.startElement("", ZipTransform.ELEMENT_NAMES[eventId], ZipTransform.ELEMENT_NAMES[eventId], attributes);
        } catch (SAXException se) {
            se.printStackTrace();
        }
    }

    @Override
    public void endPositionRestorer(int eventId) throws IOException {
        writeEndElement(eventId);
    }

    /**
     * Flags are written as one number, and compressionMethod is not mapped to a name, unlike in
     * the local header. The three variable-length parts, fileName, extraField and fileComment, are
     * always added, with no hasExtra-style check.
     */
    @Override
    public void visitCentralDirectoryHeader(int eventId, CentralDirectoryHeader value) throws IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(value.startPosition));                        // indicate location in file of start of element
            // The signature attribute here is named centralFileHeaderSignature, not signature as
            // in the other records.
            attributes.addAttribute("", "centralFileHeaderSignature", "centralFileHeaderSignature", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value.signature))));
            attributes.addAttribute("", "versionMadeBy", "versionMadeBy", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value.versionMadeBy))));
            attributes.addAttribute("", "versionNeeded", "versionNeeded", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value.versionNeeded))));
            attributes.addAttribute("", "flags", "flags", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value.flags))));
            attributes.addAttribute("", "compressionMethod", "compressionMethod", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value.compressionMethod))));
            attributes.addAttribute("", "secondsDiv2", "secondsDiv2", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value.secondsDiv2))));
            attributes.addAttribute("", "minutes", "minutes", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value.minutes))));
            attributes.addAttribute("", "hours", "hours", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value.hours))));
            attributes.addAttribute("", "dayOfMonth", "dayOfMonth", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value.dayOfMonth))));
            attributes.addAttribute("", "month", "month", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value.month))));
            attributes.addAttribute("", "year", "year", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value.year))));
            attributes.addAttribute("", "crc32", "crc32", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value.crc))));
            attributes.addAttribute("", "compressedSize", "compressedSize", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value.compressedSize))));
            attributes.addAttribute("", "uncompressedSize", "uncompressedSize", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value.uncompressedSize))));
            attributes.addAttribute("", "fileNameLength", "fileNameLength", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value.nameLength))));
            attributes.addAttribute("", "extraFieldLength", "extraFieldLength", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value.extraLength))));
            attributes.addAttribute("", "fileCommentLength", "fileCommentLength", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value.commentLength))));
            attributes.addAttribute("", "diskNumberStart", "diskNumberStart", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value.diskNumberStart))));
            attributes.addAttribute("", "internalFileAttributes", "internalFileAttributes", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value.internalAttributes))));
            attributes.addAttribute("", "externalFileAttributes", "externalFileAttributes", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value.externalAttributes))));
            // localHeaderOffset is printed in decimal, while _offset on every element is hex. A
            // consumer matching this value against a local header's _offset has to convert one of
            // them.
            attributes.addAttribute("", "localHeaderRelativeOffset", "localHeaderRelativeOffset", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value.localHeaderOffset))));
            attributes.addAttribute("", "fileName", "fileName", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(value.nameBytes))));
            attributes.addAttribute("", "extraField", "extraField", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(value.extraBytes))));
            attributes.addAttribute("", "fileComment", "fileComment", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(value.commentBytes))));

            handler.startElement("", ZipTransform.ELEMENT_NAMES[eventId], ZipTransform.ELEMENT_NAMES[eventId], attributes);
        } catch (SAXException se) {
            se.printStackTrace();
        }
    }

    @Override
    public void endCentralDirectoryHeader(int eventId) throws IOException {
        writeEndElement(eventId);
    }

    /**
     * signature is published as headerSignature and count as dataSize. The values array is
     * flattened by Helper.getString into signatureData.
     */
    @Override
    public void visitSignedRecordBlock(int eventId, SignedRecordBlock value) throws IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(value.startPosition));                 // indicate location in file of start of element
            attributes.addAttribute("", "headerSignature", "headerSignature", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value.signature))));
            attributes.addAttribute("", "dataSize", "dataSize", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value.count))));
            attributes.addAttribute("", "signatureData", "signatureData", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(value.values))));

            handler.startElement("", ZipTransform.ELEMENT_NAMES[eventId], ZipTransform.ELEMENT_NAMES[eventId], attributes);
        } catch (SAXException se) {
            se.printStackTrace();
        }
    }

    @Override
    public void endSignedRecordBlock(int eventId) throws IOException {
        writeEndElement(eventId);
    }

    /**
     * Follows the visitBlobItem pattern. Fixed fields become attributes, the pretty name of
     * extraData goes into zip64ExtraData, and the blob's bytes are then streamed into the element
     * body after a processing instruction naming that attribute.
     */
    @Override
    public void visitZip64EndRecord(int eventId, Zip64EndRecord value) throws IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(value.startPosition));                          // indicate location in file of start of element
            attributes.addAttribute("", "signature", "signature", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value.signature))));
            // recordSize appears as size. The disk and entry counts use longer descriptive names
            // such as thisDiskNumberWithDirectoryStart.
            attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value.recordSize))));
            attributes.addAttribute("", "versionMadeBy", "versionMadeBy", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value.versionMadeBy))));
            attributes.addAttribute("", "versionNeeded", "versionNeeded", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value.versionNeeded))));
            attributes.addAttribute("", "thisDiskNumber", "thisDiskNumber", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value.diskNumber))));
            attributes.addAttribute("", "thisDiskNumberWithDirectoryStart", "thisDiskNumberWithDirectoryStart", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value.directoryDisk))));
            attributes.addAttribute("", "numberOfEntriesThisDisk", "numberOfEntriesThisDisk", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value.diskEntries))));
            attributes.addAttribute("", "totalNumberOfEntries", "totalNumberOfEntries", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value.totalEntries))));
            attributes.addAttribute("", "sizeCentralDirectory", "sizeCentralDirectory", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value.centralDirSize))));
            attributes.addAttribute("", "offsetWRTStartingDisk", "offsetWRTStartingDisk", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value.centralDirOffset))));
            attributes.addAttribute("", "zip64ExtraData", "zip64ExtraData", "CDATA", new String(Helper.limitToXmlChars(value.extraData.getPrettyName())));

            handler.startElement("", ZipTransform.ELEMENT_NAMES[eventId], ZipTransform.ELEMENT_NAMES[eventId], attributes);

            RandomAccessReader s = value.extraData.getRangeStream(); // write this section as a BLOB
            // Rewinds the reader to 0 so the whole extra data is written from its start.
            s.setPosition(0L);

            String strName = "zip64ExtraData";
            // The processing instruction's data is zip64ExtraData, matching the attribute above,
            // and it precedes the streamed bytes.
            handler.processingInstruction("ATTRIBUTE", strName);
            Helper.streamToSax(s, handler);
        } catch (SAXException se) {
            se.printStackTrace();
        }
    }

    @Override
    public void endZip64EndRecord(int eventId) throws IOException {
        writeEndElement(eventId);
    }

    /**
     * startDisk, relativeOffset and totalDisks are renamed in the output, and the location comes
     * from value.offset.
     */
    @Override
    public void visitZipHeaderItem(int eventId, ZipHeaderItem value) throws IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(value.offset));

            attributes.addAttribute("", "signature", "signature", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value.signature))));
            attributes.addAttribute("", "diskNumberWithStartCentralDirectory", "diskNumberWithStartCentralDirectory", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value.startDisk))));
            attributes.addAttribute("", "relativeOffset", "relativeOffset", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value.relativeOffset))));
            attributes.addAttribute("", "totalNumberOfDisks", "totalNumberOfDisks", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value.totalDisks))));
            handler.startElement("", ZipTransform.ELEMENT_NAMES[eventId], ZipTransform.ELEMENT_NAMES[eventId], attributes);
        } catch (SAXException se) {
            se.printStackTrace();
        }
    }

    @Override
    public void endZipHeaderItem(int eventId) throws IOException {
        writeEndElement(eventId);
    }

    /**
     * Location comes from recordPosition. The comment bytes go through Helper.getString as
     * zipFileComment, next to their declared length zipFileCommentLength.
     */
    @Override
    public void visitEndOfCentralDirectory(int eventId, EndOfCentralDirectory value) throws IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(value.recordPosition));                        // indicate location in file of start of element
            attributes.addAttribute("", "signature", "signature", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value.signature))));
            attributes.addAttribute("", "thisDiskNumber", "thisDiskNumber", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value.diskNumber))));
            attributes.addAttribute("", "diskWithCentralDirectory", "diskWithCentralDirectory", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value.directoryDisk))));
            attributes.addAttribute("", "thisDiskNumberOfEntries", "thisDiskNumberOfEntries", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value.diskEntries))));
            attributes.addAttribute("", "numberOfEntries", "numberOfEntries", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value.totalEntries))));
            attributes.addAttribute("", "sizeOfCentralDirectory", "sizeOfCentralDirectory", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value.directorySize))));
            attributes.addAttribute("", "offsetWRDStartingDiskNumber", "offsetWRDStartingDiskNumber", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value.directoryOffset))));
            attributes.addAttribute("", "zipFileCommentLength", "zipFileCommentLength", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value.commentLength))));
            attributes.addAttribute("", "zipFileComment", "zipFileComment", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(value.comment))));

            handler.startElement("", ZipTransform.ELEMENT_NAMES[eventId], ZipTransform.ELEMENT_NAMES[eventId], attributes);
        } catch (SAXException se) {
            se.printStackTrace();
        }
    }

    @Override
    public void endEndOfCentralDirectory(int eventId) throws IOException {
        writeEndElement(eventId);
    }

    /**
     * Primitive visits carry their value as element text, not as attributes. The list is cleared
     * and sent empty, then String.valueOf's text goes out in one characters call. A float of 1.5f
     * becomes text 1.5, and NaN would be written as NaN.
     */
    @Override
    public void visitFloat(int eventId, float value) throws IOException {
        try {
            // Clearing is needed even though nothing is added. Otherwise the previous record's
            // attributes would appear on this element.
            attributes.clear();
            handler.startElement("", ZipTransform.ELEMENT_NAMES[eventId], ZipTransform.ELEMENT_NAMES[eventId], attributes);
            // The array returned by limitToXmlChars is sent whole, from 0 to its own length, so
            // whatever length it returns is used.
            char[] ch = Helper.limitToXmlChars(String.valueOf(value));
            handler.characters(ch, 0, ch.length);
        } catch (SAXException se) {
            se.printStackTrace();
        }
    }

    @Override
    public void endFloat(int eventId) throws IOException {
        writeEndElement(eventId);
    }

    /**
     * Same as visitFloat for a double. String.valueOf switches to exponent form for large or small
     * magnitudes, e.g. ten billion is written 1.0E10.
     */
    @Override
    public void visitDouble(int eventId, double value) throws IOException {
        try {
            attributes.clear();
            handler.startElement("", ZipTransform.ELEMENT_NAMES[eventId], ZipTransform.ELEMENT_NAMES[eventId], attributes);
            char[] ch = Helper.limitToXmlChars(String.valueOf(value));
            handler.characters(ch, 0, ch.length);
        } catch (SAXException se) {
            se.printStackTrace();
        }
    }

    @Override
    public void endDouble(int eventId) throws IOException {
        writeEndElement(eventId);
    }

    /**
     * Identical to visitDouble apart from the callback it answers. The element name comes only
     * from eventId.
     */
    @Override
    public void visitDouble2(int eventId, double value) throws IOException {
        try {
            attributes.clear();
            handler.startElement("", ZipTransform.ELEMENT_NAMES[eventId], ZipTransform.ELEMENT_NAMES[eventId], attributes);
            char[] ch = Helper.limitToXmlChars(String.valueOf(value));
            handler.characters(ch, 0, ch.length);
        } catch (SAXException se) {
            se.printStackTrace();
        }
    }

    @Override
    public void endDouble2(int eventId) throws IOException {
        writeEndElement(eventId);
    }

    /**
     * Another double variant with the same text output as visitDouble.
     */
    @Override
    public void visitDouble3(int eventId, double value) throws IOException {
        try {
            attributes.clear();
            handler.startElement("", ZipTransform.ELEMENT_NAMES[eventId], ZipTransform.ELEMENT_NAMES[eventId], attributes);
            char[] ch = Helper.limitToXmlChars(String.valueOf(value));
            handler.characters(ch, 0, ch.length);
        } catch (SAXException se) {
            se.printStackTrace();
        }
    }

    @Override
    public void endDouble3(int eventId) throws IOException {
        writeEndElement(eventId);
    }

    /**
     * Same double-to-text path. The eventId alone decides how this value is labelled in the XML.
     */
    @Override
    public void visitDouble4(int eventId, double value) throws IOException {
        try {
            attributes.clear();
            handler.startElement("", ZipTransform.ELEMENT_NAMES[eventId], ZipTransform.ELEMENT_NAMES[eventId], attributes);
            char[] ch = Helper.limitToXmlChars(String.valueOf(value));
            handler.characters(ch, 0, ch.length);
        } catch (SAXException se) {
            se.printStackTrace();
        }
    }

    @Override
    public void endDouble4(int eventId) throws IOException {
        writeEndElement(eventId);
    }

    /**
     * Shorts are written signed, so a stored -2 appears as -2. No unsigned conversion is applied
     * to any primitive value in this class.
     */
    @Override
    public void visitShort(int eventId, short value) throws IOException {
        try {
            attributes.clear();
            handler.startElement("", ZipTransform.ELEMENT_NAMES[eventId], ZipTransform.ELEMENT_NAMES[eventId], attributes);
            char[] ch = Helper.limitToXmlChars(String.valueOf(value));
            handler.characters(ch, 0, ch.length);
        } catch (SAXException se) {
            se.printStackTrace();
        }
    }

    @Override
    public void endShort(int eventId) throws IOException {
        writeEndElement(eventId);
    }

    /**
     * Ints are written in signed decimal, so a value with the top bit set, such as 0x80000000,
     * appears as -2147483648.
     */
    @Override
    public void visitInt(int eventId, int value) throws IOException {
        try {
            attributes.clear();
            handler.startElement("", ZipTransform.ELEMENT_NAMES[eventId], ZipTransform.ELEMENT_NAMES[eventId], attributes);
            char[] ch = Helper.limitToXmlChars(String.valueOf(value));
            handler.characters(ch, 0, ch.length);
        } catch (SAXException se) {
            se.printStackTrace();
        }
    }

    @Override
    public void endInt(int eventId) throws IOException {
        writeEndElement(eventId);
    }

    /**
     * Same signed decimal text as visitInt.
     */
    @Override
    public void visitInt2(int eventId, int value) throws IOException {
        try {
            attributes.clear();
            handler.startElement("", ZipTransform.ELEMENT_NAMES[eventId], ZipTransform.ELEMENT_NAMES[eventId], attributes);
            char[] ch = Helper.limitToXmlChars(String.valueOf(value));
            handler.characters(ch, 0, ch.length);
        } catch (SAXException se) {
            se.printStackTrace();
        }
    }

    @Override
    public void endInt2(int eventId) throws IOException {
        writeEndElement(eventId);
    }

    /**
     * Longs are written in signed decimal by String.valueOf, e.g. 4294967296 for 2 to the 32nd.
     */
    @Override
    public void visitLong(int eventId, long value) throws IOException {
        try {
            attributes.clear();
            handler.startElement("", ZipTransform.ELEMENT_NAMES[eventId], ZipTransform.ELEMENT_NAMES[eventId], attributes);
            char[] ch = Helper.limitToXmlChars(String.valueOf(value));
            handler.characters(ch, 0, ch.length);
        } catch (SAXException se) {
            se.printStackTrace();
        }
    }

    @Override
    public void endLong(int eventId) throws IOException {
        writeEndElement(eventId);
    }

    /**
     * Same path as visitLong. Only the element name differs, through eventId.
     */
    @Override
    public void visitLong2(int eventId, long value) throws IOException {
        try {
            attributes.clear();
            handler.startElement("", ZipTransform.ELEMENT_NAMES[eventId], ZipTransform.ELEMENT_NAMES[eventId], attributes);
            char[] ch = Helper.limitToXmlChars(String.valueOf(value));
            handler.characters(ch, 0, ch.length);
        } catch (SAXException se) {
            se.printStackTrace();
        }
    }

    @Override
    public void endLong2(int eventId) throws IOException {
        writeEndElement(eventId);
    }

    /**
     * Bytes are signed in Java, so a raw 0xFF arrives as -1 and is written as -1.
     */
    @Override
    public void visitByte(int eventId, byte value) throws IOException {
        try {
            attributes.clear();
            handler.startElement("", ZipTransform.ELEMENT_NAMES[eventId], ZipTransform.ELEMENT_NAMES[eventId], attributes);
            char[] ch = Helper.limitToXmlChars(String.valueOf(value));
            handler.characters(ch, 0, ch.length);
        } catch (SAXException se) {
            se.printStackTrace();
        }
    }

    @Override
    public void endByte(int eventId) throws IOException {
        writeEndElement(eventId);
    }

    /**
     * Same signed output as visitShort.
     */
    @Override
    public void visitShort2(int eventId, short value) throws IOException {
        try {
            attributes.clear();
            handler.startElement("", ZipTransform.ELEMENT_NAMES[eventId], ZipTransform.ELEMENT_NAMES[eventId], attributes);
            char[] ch = Helper.limitToXmlChars(String.valueOf(value));
            handler.characters(ch, 0, ch.length);
        } catch (SAXException se) {
            se.printStackTrace();
        }
    }

    @Override
    public void endShort2(int eventId) throws IOException {
        writeEndElement(eventId);
    }

    /**
     * Third int variant with the same signed decimal text.
     */
    @Override
    public void visitInt3(int eventId, int value) throws IOException {
        try {
            attributes.clear();
            handler.startElement("", ZipTransform.ELEMENT_NAMES[eventId], ZipTransform.ELEMENT_NAMES[eventId], attributes);
            char[] ch = Helper.limitToXmlChars(String.valueOf(value));
            handler.characters(ch, 0, ch.length);
        } catch (SAXException se) {
            se.printStackTrace();
        }
    }

    @Override
    public void endInt3(int eventId) throws IOException {
        writeEndElement(eventId);
    }

    /**
     * Third long variant with the same signed decimal text.
     */
    @Override
    public void visitLong3(int eventId, long value) throws IOException {
        try {
            attributes.clear();
            handler.startElement("", ZipTransform.ELEMENT_NAMES[eventId], ZipTransform.ELEMENT_NAMES[eventId], attributes);
            char[] ch = Helper.limitToXmlChars(String.valueOf(value));
            handler.characters(ch, 0, ch.length);
        } catch (SAXException se) {
            se.printStackTrace();
        }
    }

    @Override
    public void endLong3(int eventId) throws IOException {
        writeEndElement(eventId);
    }

    /**
     * The whole array becomes one text node through Helper.getString. How elements are separated
     * is decided by that helper, not here.
     */
    @Override
    public void visitIntArray(int eventId, int[] value) throws IOException {
        try {
            attributes.clear();
            handler.startElement("", ZipTransform.ELEMENT_NAMES[eventId], ZipTransform.ELEMENT_NAMES[eventId], attributes);
            char[] ch = Helper.limitToXmlChars(Helper.getString(value));
            handler.characters(ch, 0, ch.length);
        } catch (SAXException se) {
            se.printStackTrace();
        }
    }

    @Override
    public void endIntArray(int eventId) throws IOException {
        writeEndElement(eventId);
    }

    /**
     * Same single-text-node output as visitIntArray.
     */
    @Override
    public void visitIntArray2(int eventId, int[] value) throws IOException {
        try {
            attributes.clear();
            handler.startElement("", ZipTransform.ELEMENT_NAMES[eventId], ZipTransform.ELEMENT_NAMES[eventId], attributes);
            char[] ch = Helper.limitToXmlChars(Helper.getString(value));
            handler.characters(ch, 0, ch.length);
        } catch (SAXException se) {
            se.printStackTrace();
        }
    }

    @Override
    public void endIntArray2(int eventId) throws IOException {
        writeEndElement(eventId);
    }

    /**
     * Long array counterpart of visitIntArray. The whole array is written as one text node.
     */
    @Override
    public void visitLongArray(int eventId, long[] value) throws IOException {
        try {
            attributes.clear();
            handler.startElement("", ZipTransform.ELEMENT_NAMES[eventId], ZipTransform.ELEMENT_NAMES[eventId], attributes);
            char[] ch = Helper.limitToXmlChars(Helper.getString(value));
            handler.characters(ch, 0, ch.length);
        } catch (SAXException se) {
            se.printStackTrace();
        }
    }

    @Override
    public void endLongArray(int eventId) throws IOException {
        writeEndElement(eventId);
    }

    /**
     * Same flattening through Helper.getString as the other int-array visits.
     */
    @Override
    public void visitIntArray3(int eventId, int[] value) throws IOException {
        try {
            attributes.clear();
            handler.startElement("", ZipTransform.ELEMENT_NAMES[eventId], ZipTransform.ELEMENT_NAMES[eventId], attributes);
            char[] ch = Helper.limitToXmlChars(Helper.getString(value));
            handler.characters(ch, 0, ch.length);
        } catch (SAXException se) {
            se.printStackTrace();
        }
    }

    @Override
    public void endIntArray3(int eventId) throws IOException {
        writeEndElement(eventId);
    }

    /**
     * Same flattening through Helper.getString as the other int-array visits.
     */
    @Override
    public void visitIntArray4(int eventId, int[] value) throws IOException {
        try {
            attributes.clear();
            handler.startElement("", ZipTransform.ELEMENT_NAMES[eventId], ZipTransform.ELEMENT_NAMES[eventId], attributes);
            char[] ch = Helper.limitToXmlChars(Helper.getString(value));
            handler.characters(ch, 0, ch.length);
        } catch (SAXException se) {
            se.printStackTrace();
        }
    }

    @Override
    public void endIntArray4(int eventId) throws IOException {
        writeEndElement(eventId);
    }

    /**
     * Same flattening through Helper.getString as the other int-array visits.
     */
    @Override
    public void visitIntArray5(int eventId, int[] value) throws IOException {
        try {
            attributes.clear();
            handler.startElement("", ZipTransform.ELEMENT_NAMES[eventId], ZipTransform.ELEMENT_NAMES[eventId], attributes);
            char[] ch = Helper.limitToXmlChars(Helper.getString(value));
            handler.characters(ch, 0, ch.length);
        } catch (SAXException se) {
            se.printStackTrace();
        }
    }

    @Override
    public void endIntArray5(int eventId) throws IOException {
        writeEndElement(eventId);
    }

    /**
     * Same as visitLongArray.
     */
    @Override
    public void visitLongArray2(int eventId, long[] value) throws IOException {
        try {
            attributes.clear();
            handler.startElement("", ZipTransform.ELEMENT_NAMES[eventId], ZipTransform.ELEMENT_NAMES[eventId], attributes);
            char[] ch = Helper.limitToXmlChars(Helper.getString(value));
            handler.characters(ch, 0, ch.length);
        } catch (SAXException se) {
            se.printStackTrace();
        }
    }

    @Override
    public void endLongArray2(int eventId) throws IOException {
        writeEndElement(eventId);
    }

    /**
     * Wraps the single char in a one-character String before the XML-character step, so the text
     * before filtering is exactly that character.
     */
    @Override
    public void visitChar(int eventId, char value) throws IOException {
        try {
            attributes.clear();
            handler.startElement("", ZipTransform.ELEMENT_NAMES[eventId], ZipTransform.ELEMENT_NAMES[eventId], attributes);
            char[] ch = Helper.limitToXmlChars((new String(new char[] {value})));
            handler.characters(ch, 0, ch.length);
        } catch (SAXException se) {
            se.printStackTrace();
        }
    }

    @Override
    public void endChar(int eventId) throws IOException {
        writeEndElement(eventId);
    }

    /**
     * Streams the string in chunks no larger than the 1024-char buffer instead of building it
     * whole. getFirstChars fills the buffer and reports whether more remain, then getNextChars
     * repeats until it returns false.
     */
    @Override
    public void visitEncodedString(int eventId, EncodedString value) throws IOException {
        try {
            attributes.clear();
            handler.startElement("", ZipTransform.ELEMENT_NAMES[eventId], ZipTransform.ELEMENT_NAMES[eventId], attributes);

            // clear sets position to 0 and limit to capacity, giving the string all 1024 slots to
            // write into.
            charBuffer.clear();
            boolean haveMoreData = value.getFirstChars(charBuffer);

            // flip sets the limit to the number of chars just written and the position to 0, so
            // remaining() equals that count. If 300 chars were written, characters receives
            // entries 0 to 299.
            charBuffer.flip();
            // remaining() is read twice: once to tell limitToXmlChars how many leading entries of
            // chars are valid, and once as the characters length. A chunk that wrote nothing still
            // produces a characters call of length 0.
            handler.characters(Helper.limitToXmlChars(chars, charBuffer.remaining()), 0, charBuffer.remaining());

            // Example: if getFirstChars writes 1024 chars and returns true, then getNextChars
            // writes 476 and returns false, the handler gets two characters calls of 1024 and 476
            // chars.
            while (haveMoreData) {
                // Clearing before each refill matters. Without it, the limit left by the previous
                // flip would cap the next chunk at the previous chunk's size.
                charBuffer.clear();
                haveMoreData = value.getNextChars(charBuffer);
                charBuffer.flip();
                handler.characters(Helper.limitToXmlChars(chars, charBuffer.remaining()), 0, charBuffer.remaining());
            }
        } catch (SAXException se) {
            se.printStackTrace();
        }
    }

    @Override
    public void endEncodedString(int eventId) throws IOException {
        writeEndElement(eventId);
    }

    /**
     * Same chunked copy as visitEncodedString. All four variants share the one chars array, so a
     * handler must not keep the array passed to characters after the call returns.
     */
    @Override
    public void visitEncodedString2(int eventId, EncodedString value) throws IOException {
        try {
            attributes.clear();
            handler.startElement("", ZipTransform.ELEMENT_NAMES[eventId], ZipTransform.ELEMENT_NAMES[eventId], attributes);

            charBuffer.clear();
            boolean haveMoreData = value.getFirstChars(charBuffer);

            charBuffer.flip();
            handler.characters(Helper.limitToXmlChars(chars, charBuffer.remaining()), 0, charBuffer.remaining());

            while (haveMoreData) {
                charBuffer.clear();
                haveMoreData = value.getNextChars(charBuffer);
                charBuffer.flip();
                handler.characters(Helper.limitToXmlChars(chars, charBuffer.remaining()), 0, charBuffer.remaining());
            }
        } catch (SAXException se) {
            se.printStackTrace();
        }
    }

    @Override
    public void endEncodedString2(int eventId) throws IOException {
        writeEndElement(eventId);
    }

    /**
     * Third encoded-string variant, chunked through the shared buffer exactly as
     * visitEncodedString is.
     */
    @Override
    public void visitEncodedString3(int eventId, EncodedString value) throws IOException {
        try {
            attributes.clear();
            handler.startElement("", ZipTransform.ELEMENT_NAMES[eventId], ZipTransform.ELEMENT_NAMES[eventId], attributes);

            charBuffer.clear();
            boolean haveMoreData = value.getFirstChars(charBuffer);

            charBuffer.flip();
            handler.characters(Helper.limitToXmlChars(chars, charBuffer.remaining()), 0, charBuffer.remaining());

            while (haveMoreData) {
                charBuffer.clear();
                haveMoreData = value.getNextChars(charBuffer);
                charBuffer.flip();
                handler.characters(Helper.limitToXmlChars(chars, charBuffer.remaining()), 0, charBuffer.remaining());
            }
        } catch (SAXException se) {
            se.printStackTrace();
        }
    }

    @Override
    public void endEncodedString3(int eventId) throws IOException {
        writeEndElement(eventId);
    }

    /**
     * Fourth encoded-string variant, with the same chunk loop and shared buffer.
     */
    @Override
    public void visitEncodedString4(int eventId, EncodedString value) throws IOException {
        try {
            attributes.clear();
            handler.startElement("", ZipTransform.ELEMENT_NAMES[eventId], ZipTransform.ELEMENT_NAMES[eventId], attributes);

            charBuffer.clear();
            boolean haveMoreData = value.getFirstChars(charBuffer);

            charBuffer.flip();
            handler.characters(Helper.limitToXmlChars(chars, charBuffer.remaining()), 0, charBuffer.remaining());

            while (haveMoreData) {
                charBuffer.clear();
                haveMoreData = value.getNextChars(charBuffer);
                charBuffer.flip();
                handler.characters(Helper.limitToXmlChars(chars, charBuffer.remaining()), 0, charBuffer.remaining());
            }
        } catch (SAXException se) {
            se.printStackTrace();
        }
    }

    @Override
    public void endEncodedString4(int eventId) throws IOException {
        writeEndElement(eventId);
    }

    /**
     * Takes the core StreamRange and writes the part of getStream() described by getPosition() and
     * getLength() into the element body through Helper.streamRangeToSax.
     */
    @Override
    public void visitStreamRange2(int eventId, StreamRange value) throws IOException {
        try {
            attributes.clear();
            handler.startElement("", ZipTransform.ELEMENT_NAMES[eventId], ZipTransform.ELEMENT_NAMES[eventId], attributes);

            // restore the stream position after copying the range
            long pos = value.getStream().getPosition();
            // The save, the copy and the restore all go through getStream(). The restored position
            // lets later reads of the same stream continue where they were before this event.
            Helper.streamRangeToSax(value.getStream(), value.getPosition(), value.getLength(), handler);
            value.getStream().setPosition(pos);
        } catch (SAXException se) {
            se.printStackTrace();
        }
    }

    @Override
    public void endStreamRange2(int eventId) throws IOException {
        writeEndElement(eventId);
    }

    /**
     * Shared by every endX method. It builds the name with the same ELEMENT_NAMES[eventId]
     * expression the visits use, so start and end tags match whenever the caller passes the same
     * eventId to both. Like the visits, it prints a SAXException and returns normally.
     */
    private void writeEndElement(int eventId) throws IOException {
        try {
            handler.endElement("", ZipTransform.ELEMENT_NAMES[eventId], ZipTransform.ELEMENT_NAMES[eventId]);
        } catch (SAXException se) {
            se.printStackTrace();
        }
    }
}
