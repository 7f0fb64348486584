package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.Helper;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.SAXProducingTransform;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

/**
 * Output type for SAX events
 *
 */
public class TR_SAXOutput extends Excel8BaseTransform implements SAXProducingTransform {
    /**
     * Handler that receives every event this transform produces. It must be non-null before any
     * write method runs, because each one dereferences it without a check.
     */
    protected ContentHandler _oh;
    /**
     * A single attribute list is reused for every element, and each write method clears it first
     * so no value from the previous record carries over. The handler receives this same instance,
     * so a handler that keeps attributes past startElement must copy them. For the same reason,
     * one instance cannot emit from two threads at once.
     */
    protected AttributesImpl attrs = new AttributesImpl();

    /**
     * Passes recordId to endElement, which pairs with the startElement issued by writePtgReserved.
     * The caller must use the same recordId for both calls to keep element nesting balanced. Every
     * other emitRecord method follows the same rule for its write counterpart.
     */
    @Override
    public void emitRecord1(int recordId) throws IOException {
        this.endElement(recordId);
    }

    /**
     * Starts an element named by recordId whose attributes are the record's offset, ptg and
     * reserved fields. The element is left open for the matching emit call to end.
     */
    @Override
    public void writePtgReserved(int recordId, ByteUIntRecord s) throws IOException {
        try {
            attrs.clear();
            // The offset is written as lowercase hex with a 0x prefix: 300 becomes "0x12c". A
            // negative value prints as its 64-bit two's complement, so -1 becomes
            // "0xffffffffffffffff".
            attrs.addAttribute("", "_offset", "_offset", "CDATA", "0x"+ Long.toHexString(s.offset));
            attrs.addAttribute("", "ptg", "ptg", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(s.ptg))));
            attrs.addAttribute("", "reserved", "reserved", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(String.valueOf(s.reserved)))));
            // recordId must be a valid index into Excel8Transform.elementNames. Otherwise this
            // throws ArrayIndexOutOfBoundsException, which the catch below does not handle. The
            // namespace URI is empty, and the same name serves as both local and qualified name.
            this._oh.startElement("", Excel8Transform.elementNames[recordId], Excel8Transform.elementNames[recordId], attrs);
        } catch (SAXException e) {
            // A SAXException is printed and the method then returns normally, so the caller cannot
            // tell whether the element was started.
            e.printStackTrace();
        }
    }

    @Override
    public void emitRecord2(int recordId) throws IOException {
        this.endElement(recordId);
    }

    /**
     * The output uses the attribute names, not the field names: type becomes ptg, startSector
     * becomes reserved1 and size becomes reserved2.
     */
    @Override
    public void writePtgReserved12(int recordId, StreamEntry e) throws IOException {
        try {
            attrs.clear();
            attrs.addAttribute("", "_offset", "_offset", "CDATA", "0x"+ Long.toHexString(e.offset));
            attrs.addAttribute("", "ptg", "ptg", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(e.type))));
            attrs.addAttribute("", "reserved1", "reserved1", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(String.valueOf(e.startSector)))));
            attrs.addAttribute("", "reserved2", "reserved2", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(String.valueOf(e.size)))));
            this._oh.startElement("", Excel8Transform.elementNames[recordId], Excel8Transform.elementNames[recordId], attrs);
        } catch (SAXException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void emitRecord3(int recordId) throws IOException {
        this.endElement(recordId);
    }

    @Override
    public void writePtgRowCol(int recordId, PtgRowColRecord s) throws IOException {
        try {
            attrs.clear();
            attrs.addAttribute("", "_offset", "_offset", "CDATA", "0x"+ Long.toHexString(s.position));
            attrs.addAttribute("", "ptg", "ptg", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(s.kind))));
            attrs.addAttribute("", "rw", "rw", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(String.valueOf(s.rw)))));
            attrs.addAttribute("", "grbitCol", "grbitCol", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(String.valueOf(s.grbitCol)))));
            this._oh.startElement("", Excel8Transform.elementNames[recordId], Excel8Transform.elementNames[recordId], attrs);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void emitRecord4(int recordId) throws IOException {
        this.endElement(recordId);
    }

    /**
     * The four shorts map in order to rwFirst, rwLast, grbitColFirst and grbitColLast, so their
     * order here sets which value lands under which attribute.
     */
    @Override
    public void writePtgAreaRange(int recordId, ByteShortQuadRecord e) throws IOException {
        try {
            attrs.clear();
            attrs.addAttribute("", "_offset", "_offset", "CDATA", "0x"+ Long.toHexString(e.streamPosition));
            attrs.addAttribute("", "ptg", "ptg", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(e.byteValue))));
            attrs.addAttribute("", "rwFirst", "rwFirst", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(String.valueOf(e.firstShort)))));
            attrs.addAttribute("", "rwLast", "rwLast", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(String.valueOf(e.secondShort)))));
            attrs.addAttribute("", "grbitColFirst", "grbitColFirst", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(String.valueOf(e.thirdShort)))));
            attrs.addAttribute("", "grbitColLast", "grbitColLast", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(String.valueOf(e.fourthShort)))));
            this._oh.startElement("", Excel8Transform.elementNames[recordId], Excel8Transform.elementNames[recordId], attrs);
        } catch (SAXException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void emitRecord5(int recordId) throws IOException {
        this.endElement(recordId);
    }

    /**
     * cce is the count field written as a decimal string. subExpression is the values converted by
     * Helper.getString, then filtered like every other attribute value.
     */
    @Override
    public void writePtgExpression(int recordId, ByteArrayRecord7 s) throws IOException {
        try {
            attrs.clear();
            attrs.addAttribute("", "_offset", "_offset", "CDATA", "0x"+ Long.toHexString(s.startPosition));
            attrs.addAttribute("", "ptg", "ptg", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(s.header))));
            attrs.addAttribute("", "cce", "cce", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(String.valueOf(s.count)))));
            attrs.addAttribute("", "subExpression", "subExpression", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(s.values))));
            this._oh.startElement("", Excel8Transform.elementNames[recordId], Excel8Transform.elementNames[recordId], attrs);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void emitRecord6(int recordId) throws IOException {
        this.endElement(recordId);
    }

    /**
     * Writes the same attributes as writePtgExpression, taking them from type, count and values.
     */
    @Override
    public void writePtgExpressionAlt(int recordId, CountedByteListRecord s) throws IOException {
        try {
            attrs.clear();
            attrs.addAttribute("", "_offset", "_offset", "CDATA", "0x"+ Long.toHexString(s.startPosition));
            attrs.addAttribute("", "ptg", "ptg", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(s.type))));
            attrs.addAttribute("", "cce", "cce", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(String.valueOf(s.count)))));
            attrs.addAttribute("", "subExpression", "subExpression", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(s.values))));
            this._oh.startElement("", Excel8Transform.elementNames[recordId], Excel8Transform.elementNames[recordId], attrs);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void emitRecord7(int recordId) throws IOException {
        this.endElement(recordId);
    }

    /**
     * Writes only the offset and ptg attributes.
     */
    @Override
    public void writePtgOnly(int recordId, ByteValueRecord5 s) throws IOException {
        try {
            attrs.clear();
            attrs.addAttribute("", "_offset", "_offset", "CDATA", "0x"+ Long.toHexString(s.startPosition));
            attrs.addAttribute("", "ptg", "ptg", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(s.value))));
            this._oh.startElement("", Excel8Transform.elementNames[recordId], Excel8Transform.elementNames[recordId], attrs);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void emitRecord8(int recordId) throws IOException {
        this.endElement(recordId);
    }

    /**
     * firstIndex is written as ixti, lastIndex as ilbl and extra as reserved.
     */
    @Override
    public void writePtgNameRef(int recordId, ByteAndThreeShortsRecord s) throws IOException {
        try {
            attrs.clear();
            attrs.addAttribute("", "_offset", "_offset", "CDATA", "0x"+ Long.toHexString(s.streamPosition));
            attrs.addAttribute("", "ptg", "ptg", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(s.flags))));
            attrs.addAttribute("", "ixti", "ixti", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(String.valueOf(s.firstIndex)))));
            attrs.addAttribute("", "ilbl", "ilbl", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(String.valueOf(s.lastIndex)))));
            attrs.addAttribute("", "reserved", "reserved", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(String.valueOf(s.extra)))));
            this._oh.startElement("", Excel8Transform.elementNames[recordId], Excel8Transform.elementNames[recordId], attrs);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void emitRecord9(int recordId) throws IOException {
        this.endElement(recordId);
    }

    /**
     * width, height and depth are written under ixti, rw and grbitCol.
     */
    @Override
    public void writePtgExternRef(int recordId, HeaderRecord2 e) throws IOException {
        try {
            attrs.clear();
            attrs.addAttribute("", "_offset", "_offset", "CDATA", "0x"+ Long.toHexString(e.startPosition));
            attrs.addAttribute("", "ptg", "ptg", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(e.kind))));
            attrs.addAttribute("", "ixti", "ixti", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(String.valueOf(e.width)))));
            attrs.addAttribute("", "rw", "rw", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(String.valueOf(e.height)))));
            attrs.addAttribute("", "grbitCol", "grbitCol", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(String.valueOf(e.depth)))));
            this._oh.startElement("", Excel8Transform.elementNames[recordId], Excel8Transform.elementNames[recordId], attrs);
        } catch (SAXException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void emitRecord10(int recordId) throws IOException {
        this.endElement(recordId);
    }

    /**
     * The five numeric fields map in order to ixti, rwFirst, rwLast, grbitColFirst and
     * grbitColLast.
     */
    @Override
    public void writePtgExternArea(int recordId, WindowRecord3 e) throws IOException {
        try {
            attrs.clear();
            attrs.addAttribute("", "_offset", "_offset", "CDATA", "0x"+ Long.toHexString(e.offset));
            attrs.addAttribute("", "ptg", "ptg", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(e.kind))));
            attrs.addAttribute("", "ixti", "ixti", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(String.valueOf(e.first)))));
            attrs.addAttribute("", "rwFirst", "rwFirst", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(String.valueOf(e.second)))));
            attrs.addAttribute("", "rwLast", "rwLast", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(String.valueOf(e.third)))));
            attrs.addAttribute("", "grbitColFirst", "grbitColFirst", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(String.valueOf(e.fourth)))));
            attrs.addAttribute("", "grbitColLast", "grbitColLast", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(String.valueOf(e.fifth)))));
            this._oh.startElement("", Excel8Transform.elementNames[recordId], Excel8Transform.elementNames[recordId], attrs);
        } catch (SAXException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void emitRecord11(int recordId) throws IOException {
        this.endElement(recordId);
    }

    /**
     * row, column and extra are written under ixti, rw and grbitCol.
     */
    @Override
    public void writePtgEptgStream7(int recordId, CellBlankRecord e) throws IOException {
        try {
            attrs.clear();
            attrs.addAttribute("", "_offset", "_offset", "CDATA", "0x"+ Long.toHexString(e.offset));
            attrs.addAttribute("", "ptg", "ptg", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(e.type))));
            attrs.addAttribute("", "ixti", "ixti", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(String.valueOf(e.row)))));
            attrs.addAttribute("", "rw", "rw", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(String.valueOf(e.column)))));
            attrs.addAttribute("", "grbitCol", "grbitCol", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(String.valueOf(e.extra)))));
            this._oh.startElement("", Excel8Transform.elementNames[recordId], Excel8Transform.elementNames[recordId], attrs);
        } catch (SAXException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void emitRecord12(int recordId) throws IOException {
        this.endElement(recordId);
    }

    /**
     * Same attribute layout as writePtgExternArea: first through fifth map in order to ixti,
     * rwFirst, rwLast, grbitColFirst and grbitColLast.
     */
    @Override
    public void writePtgExternAreaRel(int recordId, ShortSeriesRecord e) throws IOException {
        try {
            attrs.clear();
            attrs.addAttribute("", "_offset", "_offset", "CDATA", "0x"+ Long.toHexString(e.position));
            attrs.addAttribute("", "ptg", "ptg", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(e.kind))));
            attrs.addAttribute("", "ixti", "ixti", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(String.valueOf(e.first)))));
            attrs.addAttribute("", "rwFirst", "rwFirst", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(String.valueOf(e.second)))));
            attrs.addAttribute("", "rwLast", "rwLast", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(String.valueOf(e.third)))));
            attrs.addAttribute("", "grbitColFirst", "grbitColFirst", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(String.valueOf(e.fourth)))));
            attrs.addAttribute("", "grbitColLast", "grbitColLast", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(String.valueOf(e.fifth)))));
            this._oh.startElement("", Excel8Transform.elementNames[recordId], Excel8Transform.elementNames[recordId], attrs);
        } catch (SAXException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void emitRecord13(int recordId) throws IOException {
        this.endElement(recordId);
    }

    /**
     * Writes only the offset attribute; the record has no other field in the output.
     */
    @Override
    public void writePtgOffsetOnly(int recordId, SubstreamRecord s) throws IOException {
        try {
            attrs.clear();
            attrs.addAttribute("", "_offset", "_offset", "CDATA", "0x"+ Long.toHexString(s.streamPosition));
            this._oh.startElement("", Excel8Transform.elementNames[recordId], Excel8Transform.elementNames[recordId], attrs);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void emitRecord14(int recordId) throws IOException {
        this.endElement(recordId);
    }

    /**
     * This method also writes the payload bytes as the element's content after starting it. The
     * data attribute holds only the payload's pretty name, not the bytes.
     */
    @Override
    public void writePtgEptgData(int recordId, ByteSubstreamRecord s) throws IOException {
        try {
            attrs.clear();
            attrs.addAttribute("", "_offset", "_offset", "CDATA", "0x"+ Long.toHexString(s.startPosition));
            attrs.addAttribute("", "eptg", "eptg", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(s.flags))));
            attrs.addAttribute("", "data", "data", "CDATA", new String(Helper.limitToXmlChars(s.payload.getPrettyName())));
            this._oh.startElement("", Excel8Transform.elementNames[recordId], Excel8Transform.elementNames[recordId], attrs);
            // The range stream is rewound to 0 so the whole payload is emitted, wherever an
            // earlier read left the reader.
            RandomAccessReader bais = s.payload.getRangeStream();
            bais.setPosition(0L);
            // Sent after startElement and before the streamed bytes, so the instruction sits
            // inside the element directly ahead of the content it labels as "data". Moving it
            // before startElement or after streamToSax changes where it lands in the output.
            this._oh.processingInstruction("ATTRIBUTE", "data");
            // If a SAXException interrupts streaming, the rest of this element's content is
            // skipped and the exception is only printed.
            Helper.streamToSax(bais, this._oh);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void emitRecord15(int recordId) throws IOException {
        this.endElement(recordId);
    }

    /**
     * Follows the same order as writePtgEptgData: attributes, startElement, rewind, processing
     * instruction, then payload bytes. Every stream variant below keeps this order.
     */
    @Override
    public void writePtgEptgDataAlt(int recordId, RefByteRecord e) throws IOException {
        try {
            attrs.clear();
            attrs.addAttribute("", "_offset", "_offset", "CDATA", "0x"+ Long.toHexString(e.dataPosition));
            attrs.addAttribute("", "eptg", "eptg", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(e.kind))));
            attrs.addAttribute("", "data", "data", "CDATA", new String(Helper.limitToXmlChars(e.payload.getPrettyName())));
            this._oh.startElement("", Excel8Transform.elementNames[recordId], Excel8Transform.elementNames[recordId], attrs);
            RandomAccessReader bais = e.payload.getRangeStream();
            bais.setPosition(0L);
            this._oh.processingInstruction("ATTRIBUTE", "data");
            Helper.streamToSax(bais, this._oh);
        } catch (SAXException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void emitRecord16(int recordId) throws IOException {
        this.endElement(recordId);
    }

    /**
     * Streams the slice range as the element's content.
     */
    @Override
    public void writePtgEptgStream2(int recordId, ByteAndSliceRecord e) throws IOException {
        try {
            attrs.clear();
            attrs.addAttribute("", "_offset", "_offset", "CDATA", "0x"+ Long.toHexString(e.position));
            attrs.addAttribute("", "eptg", "eptg", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(e.kind))));
            attrs.addAttribute("", "data", "data", "CDATA", new String(Helper.limitToXmlChars(e.slice.getPrettyName())));
            this._oh.startElement("", Excel8Transform.elementNames[recordId], Excel8Transform.elementNames[recordId], attrs);
            RandomAccessReader bais = e.slice.getRangeStream();
            bais.setPosition(0L);
            this._oh.processingInstruction("ATTRIBUTE", "data");
            Helper.streamToSax(bais, this._oh);
        } catch (SAXException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void emitRecord17(int recordId) throws IOException {
        this.endElement(recordId);
    }

    /**
     * The streamed range here is reservedBytes, rewound to 0 before the processing instruction.
     */
    @Override
    public void writePtgEptgStream3(int recordId, PaddedByteRecord s) throws IOException {
        try {
            attrs.clear();
            attrs.addAttribute("", "_offset", "_offset", "CDATA", "0x"+ Long.toHexString(s.startPosition));
            attrs.addAttribute("", "eptg", "eptg", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(s.code))));
            attrs.addAttribute("", "data", "data", "CDATA", new String(Helper.limitToXmlChars(s.reservedBytes.getPrettyName())));
            this._oh.startElement("", Excel8Transform.elementNames[recordId], Excel8Transform.elementNames[recordId], attrs);
            RandomAccessReader bais = s.reservedBytes.getRangeStream();
            bais.setPosition(0L);
            this._oh.processingInstruction("ATTRIBUTE", "data");
            Helper.streamToSax(bais, this._oh);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void emitRecord18(int recordId) throws IOException {
        this.endElement(recordId);
    }

    @Override
    public void writePtgEptgStream4(int recordId, ViewRefRecord e) throws IOException {
        try {
            attrs.clear();
            attrs.addAttribute("", "_offset", "_offset", "CDATA", "0x"+ Long.toHexString(e.position));
            attrs.addAttribute("", "eptg", "eptg", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(e.kind))));
            attrs.addAttribute("", "data", "data", "CDATA", new String(Helper.limitToXmlChars(e.view.getPrettyName())));
            this._oh.startElement("", Excel8Transform.elementNames[recordId], Excel8Transform.elementNames[recordId], attrs);
            RandomAccessReader bais = e.view.getRangeStream();
            bais.setPosition(0L);
            this._oh.processingInstruction("ATTRIBUTE", "data");
            Helper.streamToSax(bais, this._oh);
        } catch (SAXException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void emitRecord19(int recordId) throws IOException {
        this.endElement(recordId);
    }

    @Override
    public void writePtgEptgStream5(int recordId, LongPaddedRecord e) throws IOException {
        try {
            attrs.clear();
            attrs.addAttribute("", "_offset", "_offset", "CDATA", "0x"+ Long.toHexString(e.startPosition));
            attrs.addAttribute("", "eptg", "eptg", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(e.code))));
            attrs.addAttribute("", "data", "data", "CDATA", new String(Helper.limitToXmlChars(e.reservedBytes.getPrettyName())));
            this._oh.startElement("", Excel8Transform.elementNames[recordId], Excel8Transform.elementNames[recordId], attrs);
            RandomAccessReader bais = e.reservedBytes.getRangeStream();
            bais.setPosition(0L);
            this._oh.processingInstruction("ATTRIBUTE", "data");
            Helper.streamToSax(bais, this._oh);
        } catch (SAXException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void emitRecord20(int recordId) throws IOException {
        this.endElement(recordId);
    }

    /**
     * Streams the chunk range, in the same order as the other stream variants.
     */
    @Override
    public void writePtgEptgStream6(int recordId, ChunkRecord e) throws IOException {
        try {
            attrs.clear();
            attrs.addAttribute("", "_offset", "_offset", "CDATA", "0x"+ Long.toHexString(e.startPosition));
            attrs.addAttribute("", "eptg", "eptg", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(e.kind))));
            attrs.addAttribute("", "data", "data", "CDATA", new String(Helper.limitToXmlChars(e.chunk.getPrettyName())));
            this._oh.startElement("", Excel8Transform.elementNames[recordId], Excel8Transform.elementNames[recordId], attrs);
            RandomAccessReader bais = e.chunk.getRangeStream();
            bais.setPosition(0L);
            this._oh.processingInstruction("ATTRIBUTE", "data");
            Helper.streamToSax(bais, this._oh);
        } catch (SAXException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void emitRecord21(int recordId) throws IOException {
        this.endElement(recordId);
    }

    @Override
    public void writePtgEptgStream8(int recordId, ByteRecord3 e) throws IOException {
        try {
            attrs.clear();
            attrs.addAttribute("", "_offset", "_offset", "CDATA", "0x"+ Long.toHexString(e.startPosition));
            attrs.addAttribute("", "eptg", "eptg", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(e.flags))));
            attrs.addAttribute("", "data", "data", "CDATA", new String(Helper.limitToXmlChars(e.data.getPrettyName())));
            this._oh.startElement("", Excel8Transform.elementNames[recordId], Excel8Transform.elementNames[recordId], attrs);
            RandomAccessReader bais = e.data.getRangeStream();
            bais.setPosition(0L);
            this._oh.processingInstruction("ATTRIBUTE", "data");
            Helper.streamToSax(bais, this._oh);
        } catch (SAXException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void emitRecord22(int recordId) throws IOException {
        this.endElement(recordId);
    }

    @Override
    public void writePtgEptgStream9(int recordId, ShortRefRecord e) throws IOException {
        try {
            attrs.clear();
            attrs.addAttribute("", "_offset", "_offset", "CDATA", "0x"+ Long.toHexString(e.position));
            attrs.addAttribute("", "eptg", "eptg", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(e.kind))));
            attrs.addAttribute("", "data", "data", "CDATA", new String(Helper.limitToXmlChars(e.view.getPrettyName())));
            this._oh.startElement("", Excel8Transform.elementNames[recordId], Excel8Transform.elementNames[recordId], attrs);
            RandomAccessReader bais = e.view.getRangeStream();
            bais.setPosition(0L);
            this._oh.processingInstruction("ATTRIBUTE", "data");
            Helper.streamToSax(bais, this._oh);
        } catch (SAXException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void emitRecord23(int recordId) throws IOException {
        this.endElement(recordId);
    }

}
