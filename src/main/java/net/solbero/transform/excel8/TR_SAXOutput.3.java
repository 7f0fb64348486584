package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.Helper;
import net.solbero.core.SAXProducingTransform;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

/**
 * Emits Excel8 records as SAX events. Each write method starts one element, named by the entry of
 * Excel8Transform.recordNames at the given index, and carries the record's fields as attributes.
 * The write methods never call endElement themselves, so the element stays open until the matching
 * end method runs, and anything emitted in between nests inside it.
 */
public class TR_SAXOutput
    extends Excel8BaseTransform
    implements SAXProducingTransform     {

    /**
     * Must be set before the first write call. It is used without a null check, and the catch
     * blocks take only SAXException, so a NullPointerException escapes the write method.
     */
    protected ContentHandler contentHandler;

    /**
     * One attribute list shared by every record. Each write method clears it first, but the object
     * handed to startElement is rebuilt by the next write call, so a handler must copy anything it
     * wants to keep, as SAX already requires. Two records must not be written at the same time
     * from different threads, or their attributes would mix in this single list.
     */
    protected AttributesImpl attributes = new AttributesImpl();

    /**
     * Emits _offset, grbit and num. The int parameter only selects the element name; the offset
     * text comes from inbr.offset.
     */
    @Override
    public void writeNumericFlagsRecord(int type, NumberRecord2 inbr)
            throws IOException {
        try {
            // The list still holds the previous record's attributes here. Without the clear, this
            // element would carry both sets and attributes such as _offset would appear twice.
            attributes.clear();
            // Lowercase hex with a 0x prefix, e.g. an offset of 300 becomes "0x12c". This needs no
            // limitToXmlChars pass, since the text is only "0x" and hex digits. A negative value
            // prints in 64-bit two's-complement form, e.g. -1 becomes "0xffffffffffffffff".
            attributes.addAttribute(
                "",
                "_offset",
                "_offset",
                "CDATA",
                "0x" + Long.toHexString(inbr.offset));
            // s is reused for each field's text. Every value other than _offset goes through
            // limitToXmlChars before it becomes an attribute value.
            String s = String.valueOf(inbr.kind);
            attributes.addAttribute(
                "",
                "grbit",
                "grbit",
                "CDATA",
                new String(Helper.limitToXmlChars(s)));
            s = String.valueOf(inbr.value);
            attributes.addAttribute(
                "",
                "num",
                "num",
                "CDATA",
                new String(Helper.limitToXmlChars(s)));
            // The namespace URI is empty, and the record name serves as both the local and the
            // qualified name. type must be a valid index into recordNames. An out-of-range value
            // throws ArrayIndexOutOfBoundsException, which is not caught here, and no element is
            // started.
            contentHandler.startElement("", Excel8Transform.recordNames[type], Excel8Transform.recordNames[type], attributes);
        } catch (SAXException e) {
            // A handler failure is printed and swallowed, not turned into an IOException. The
            // caller carries on and will still call the end method, even though the element may
            // never have been started.
            e.printStackTrace();
        }
    }
    /**
     * Counterpart of writeNumericFlagsRecord. Until it runs, the element started there stays open.
     */
    @Override
    public void endNumericFlagsRecord(int offset) throws IOException {
        endElement(offset);
    }

    /**
     * The int named offset only selects the element name. The _offset attribute comes from
     * inbr.position.
     */
    @Override
    public void writeStringRecord(int offset, ByteArrayRecord14 inbr) throws IOException  {
        try {
            attributes.clear();
            attributes.addAttribute(
                "",
                "_offset",
                "_offset",
                "CDATA",
                "0x" + Long.toHexString(inbr.position));
            String s = String.valueOf(inbr.byteA);
            attributes.addAttribute(
                "",
                "grbit",
                "grbit",
                "CDATA",
                new String(Helper.limitToXmlChars(s)));
            s = String.valueOf(inbr.byteCount);
            attributes.addAttribute(
                "",
                "cch",
                "cch",
                "CDATA",
                new String(Helper.limitToXmlChars(s)));
            // cch is written exactly as read. rgch is built from the whole values array by
            // Helper.getString, and the two are not compared here.
            s = Helper.getString(inbr.values);
            attributes.addAttribute(
                "",
                "rgch",
                "rgch",
                "CDATA",
                new String(Helper.limitToXmlChars(s)));
            contentHandler.startElement("", Excel8Transform.recordNames[offset], Excel8Transform.recordNames[offset], attributes);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }
    @Override
    public void endStringRecord(int offset) throws IOException {
        endElement(offset);
    }

    /**
     * Here the int is named inbr and the record br. As elsewhere, the int only indexes
     * recordNames.
     */
    @Override
    public void writeFlagsStringRecord(int inbr, ByteArrayRecord4 br) throws IOException  {
        try {
            attributes.clear();
            attributes.addAttribute("",
                "_offset",
                "_offset",
                "CDATA",
                "0x" + Long.toHexString(br.startPosition));
            String s = String.valueOf(br.flag);
            attributes.addAttribute(
                "",
                "grbit",
                "grbit",
                "CDATA",
                new String(Helper.limitToXmlChars(s)));
            s = String.valueOf(br.count);
            attributes.addAttribute(
                "",
                "f",
                "f",
                "CDATA",
                new String(Helper.limitToXmlChars(s)));
            // unused1 holds the text of the whole bytesBlock array, produced the same way as rgch
            // in writeStringRecord.
            s = Helper.getString(br.bytesBlock);
            attributes.addAttribute(
                "",
                "unused1",
                "unused1",
                "CDATA",
                new String(Helper.limitToXmlChars(s)));
            contentHandler.startElement("", Excel8Transform.recordNames[inbr], Excel8Transform.recordNames[inbr], attributes);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }
    @Override
    public void endFlagsStringRecord(int inbr) throws IOException  {
        endElement(inbr);
    }

    /**
     * Emits grbit, err and unused1 from flagByte, countShort and byteValues.
     */
    @Override
    public void writeErrorRecord(int inbr, ByteArrayRecord br) throws IOException {
        try {
            attributes.clear();
            attributes.addAttribute(
                "",
                "_offset",
                "_offset",
                "CDATA",
                "0x" + Long.toHexString(br.recordStart));
            String s = String.valueOf(br.flagByte);
            attributes.addAttribute(
                "",
                "grbit",
                "grbit",
                "CDATA",
                new String(Helper.limitToXmlChars(s)));
            s = String.valueOf(br.countShort);
            attributes.addAttribute(
                "",
                "err",
                "err",
                "CDATA",
                new String(Helper.limitToXmlChars(s)));
            s = Helper.getString(br.byteValues);
            attributes.addAttribute(
                "",
                "unused1",
                "unused1",
                "CDATA",
                new String(Helper.limitToXmlChars(s)));
            contentHandler.startElement("", Excel8Transform.recordNames[inbr], Excel8Transform.recordNames[inbr], attributes);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }
    @Override
    public void endErrorRecord(int inbr) throws IOException {
        endElement(inbr);
    }

    /**
     * Adds id and size to the element, which the records above do not have.
     */
    @Override
    public void writeDataTableRecord(int inbr, ShortArrayTransform sar) throws IOException {
        try {
            attributes.clear();
            attributes.addAttribute(
                "",
                "_offset",
                "_offset",
                "CDATA",
                "0x" + Long.toHexString(sar.position));
            // id goes through Helper.getHexString rather than String.valueOf. It is the only field
            // besides _offset that is not printed in decimal.
            attributes.addAttribute(
                "",
                "id",
                "id",
                "CDATA",
                new String(Helper.limitToXmlChars(Helper.getHexString(sar.header))));
            String s = String.valueOf(sar.length);
            attributes.addAttribute(
                "",
                "size",
                "size",
                "CDATA",
                new String(Helper.limitToXmlChars(s)));
            s = String.valueOf(sar.count);

            attributes.addAttribute(
                "",
                "dbRtrw",
                "dbRtrw",
                "CDATA",
                new String(Helper.limitToXmlChars(s)));
            // rgdb is the text of the whole values array. It is not limited by the dbRtrw count
            // written just before.
            s = Helper.getString(sar.values);
            attributes.addAttribute(
                "",
                "rgdb",
                "rgdb",
                "CDATA",
                new String(Helper.limitToXmlChars(s)));
            contentHandler.startElement("", Excel8Transform.recordNames[inbr], Excel8Transform.recordNames[inbr], attributes);
        } catch (SAXException e) {
            e.printStackTrace();
        }

    }
    @Override
    public void endDataTableRecord(int inbr) throws IOException {
        endElement(inbr);
    }

    /**
     * Six fields map in declaration order, first through sixth, onto id, size, iiftab, fLeftCat,
     * fTopCat and fLinkConsol.
     */
    @Override
    public void writeAxisLineFormatRecord(int offset, SixShortRecord six) throws IOException  {
        try {
            attributes.clear();
            attributes.addAttribute(
                "",
                "_offset",
                "_offset",
                "CDATA",
                "0x" + Long.toHexString(six.offset));
            attributes.addAttribute(
                "",
                "id",
                "id",
                "CDATA",
                new String(Helper.limitToXmlChars(Helper.getHexString(six.first))));
            attributes.addAttribute(
                "",
                "size",
                "size",
                "CDATA",
                new String(Helper.limitToXmlChars(String.valueOf(six.second))));
            attributes.addAttribute(
                "",
                "iiftab",
                "iiftab",
                "CDATA",
                new String(Helper.limitToXmlChars(String.valueOf(six.third))));
            attributes.addAttribute(
                "",
                "fLeftCat",
                "fLeftCat",
                "CDATA",
                new String(Helper.limitToXmlChars(String.valueOf(six.fourth))));
            attributes.addAttribute(
                "",
                "fTopCat",
                "fTopCat",
                "CDATA",
                new String(Helper.limitToXmlChars(String.valueOf(six.fifth))));
            attributes.addAttribute(
                "",
                "fLinkConsol",
                "fLinkConsol",
                "CDATA",
                new String(Helper.limitToXmlChars(String.valueOf(six.sixth))));
            contentHandler.startElement("", Excel8Transform.recordNames[offset], Excel8Transform.recordNames[offset], attributes);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }
    @Override
    public void endAxisFormatRecord(int offset) throws IOException {
        endElement(offset);
    }

    /**
     * Writes a count attribute followed by its string for both the name and the file: cchName then
     * stName, cchFile then stFile.
     */
    @Override
    public void writeSupBookRecord(int offset, TwoArrayRecord bytearray) throws IOException {
        try {
            attributes.clear();
            attributes.addAttribute(
                "",
                "_offset",
                "_offset",
                "CDATA",
                "0x" + Long.toHexString(bytearray.offset));
            attributes.addAttribute(
                "",
                "id",
                "id",
                "CDATA",
                new String(Helper.limitToXmlChars(Helper.getHexString(bytearray.row))));
            attributes.addAttribute(
                "",
                "size",
                "size",
                "CDATA",
                new String(Helper.limitToXmlChars(String.valueOf(bytearray.column))));
            attributes.addAttribute(
                "",
                "cchName",
                "cchName",
                "CDATA",
                new String(Helper.limitToXmlChars(String.valueOf(bytearray.count1))));
            attributes.addAttribute(
                "",
                "stName",
                "stName",
                "CDATA",
                new String(Helper.limitToXmlChars(Helper.getString(bytearray.values1))));
            attributes.addAttribute(
                "",
                "cchFile",
                "cchFile",
                "CDATA",
                new String(Helper.limitToXmlChars(String.valueOf(bytearray.count2))));
            attributes.addAttribute(
                "",
                "stFile",
                "stFile",
                "CDATA",
                new String(Helper.limitToXmlChars(Helper.getString(bytearray.values2))));
            contentHandler.startElement("", Excel8Transform.recordNames[offset], Excel8Transform.recordNames[offset], attributes);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }
    @Override
    public void endSupBookRecord(int offset) throws IOException {
        endElement(offset);
    }

    /**
     * Emits the same attribute names as writeSupBookRecord, from a different record type.
     * Consumers cannot tell the two apart by attributes alone, only by element name.
     */
    @Override
    public void writeExternalNameRecord(int offset, ByteArrayRecord6 bytearray) throws IOException{
        try {
            attributes.clear();
            attributes.addAttribute(
                "",
                "_offset",
                "_offset",
                "CDATA",
                "0x" + Long.toHexString(bytearray.startPosition));
            attributes.addAttribute(
                "",
                "id",
                "id",
                "CDATA",
                new String(Helper.limitToXmlChars(Helper.getHexString(bytearray.firstValue))));
            attributes.addAttribute(
                "",
                "size",
                "size",
                "CDATA",
                new String(Helper.limitToXmlChars(String.valueOf(bytearray.secondValue))));
            attributes.addAttribute(
                "",
                "cchName",
                "cchName",
                "CDATA",
                new String(Helper.limitToXmlChars(String.valueOf(bytearray.firstCount))));
            attributes.addAttribute(
                "",
                "stName",
                "stName",
                "CDATA",
                new String(Helper.limitToXmlChars(Helper.getString(bytearray.firstArray))));
            attributes.addAttribute(
                "",
                "cchFile",
                "cchFile",
                "CDATA",
                new String(Helper.limitToXmlChars(String.valueOf(bytearray.secondCount))));
            attributes.addAttribute(
                "",
                "stFile",
                "stFile",
                "CDATA",
                new String(Helper.limitToXmlChars(Helper.getString(bytearray.secondArray))));
            contentHandler.startElement("", Excel8Transform.recordNames[offset], Excel8Transform.recordNames[offset], attributes);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }
    @Override
    public void endExternalNameRecord(int offset) throws IOException {
        endElement(offset);
    }
    /**
     * Every field after _offset and id goes through String.valueOf, rgch included. Here rgch is
     * the decimal text of borderBottom, not a string built by Helper.getString.
     */
    @Override
    public void writeCellRangeStringRecord(int inbr, ByteQuadTransform bqt)
            throws IOException {
        try {
            attributes.clear();
            attributes.addAttribute("",
                    "_offset",
                    "_offset",
                    "CDATA",
                    "0x" + Long.toHexString(bqt.position));
            attributes.addAttribute("",
                    "id",
                    "id",
                    "CDATA",
                    new String(Helper.limitToXmlChars(Helper
                            .getHexString(bqt.type))));
            attributes.addAttribute("",
                    "size",
                    "size",
                    "CDATA",
                    new String(Helper.limitToXmlChars(String
                            .valueOf(bqt.size))));
            attributes.addAttribute("",
                    "rwFirst",
                    "rwFirst",
                    "CDATA",
                    new String(Helper.limitToXmlChars(String
                            .valueOf(bqt.row))));
            attributes.addAttribute("",
                    "rwLast",
                    "rwLast",
                    "CDATA",
                    new String(Helper.limitToXmlChars(String
                            .valueOf(bqt.column))));
            attributes.addAttribute("",
                    "colFirst",
                    "colFirst",
                    "CDATA",
                    new String(Helper.limitToXmlChars(String
                            .valueOf(bqt.borderLeft))));
            attributes.addAttribute("",
                    "colLast",
                    "colLast",
                    "CDATA",
                    new String(Helper.limitToXmlChars(String
                            .valueOf(bqt.borderRight))));
            attributes.addAttribute("",
                    "cch",
                    "cch",
                    "CDATA",
                    new String(Helper.limitToXmlChars(String
                            .valueOf(bqt.borderTop))));
            attributes.addAttribute("",
                    "rgch",
                    "rgch",
                    "CDATA",
                    new String(Helper.limitToXmlChars(String
                            .valueOf(bqt.borderBottom))));
            contentHandler.startElement("", Excel8Transform.recordNames[inbr],
                Excel8Transform.recordNames[inbr], attributes);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }
    @Override
    public void endCellRangeStringRecord(int inbr) throws IOException {
        endElement(inbr);
    }

    /**
     * Ten attributes, added in this order. AttributesImpl keeps insertion order, so consumers
     * reading by index see them exactly as listed.
     */
    @Override
    public void writeSheetFlagsRecord(int offset, CellAttributes cellAttributes) throws IOException {
        try {
            attributes.clear();
            attributes.addAttribute(
                "",
                "_offset",
                "_offset",
                "CDATA",
                "0x" + Long.toHexString(cellAttributes.offset));
            attributes.addAttribute(
                "",
                "id",
                "id",
                "CDATA",
                new String(Helper.limitToXmlChars(Helper.getHexString(cellAttributes.row))));
            attributes.addAttribute(
                "",
                "size",
                "size",
                "CDATA",
                new String(Helper.limitToXmlChars(String.valueOf(cellAttributes.column))));
            attributes.addAttribute(
                "",
                "fUnsynced",
                "fUnsynced",
                "CDATA",
                new String(Helper.limitToXmlChars(String.valueOf(cellAttributes.locked))));
            attributes.addAttribute(
                "",
                "fDyZero",
                "fDyZero",
                "CDATA",
                new String(Helper.limitToXmlChars(String.valueOf(cellAttributes.hidden))));
            attributes.addAttribute(
                "",
                "fExAsc",
                "fExAsc",
                "CDATA",
                new String(Helper.limitToXmlChars(String.valueOf(cellAttributes.shaded))));
            attributes.addAttribute(
                "",
                "fExDsc",
                "fExDsc",
                "CDATA",
                new String(Helper.limitToXmlChars(String.valueOf(cellAttributes.bold))));
            attributes.addAttribute(
                "",
                "bitrunused1",
                "bitrunused1",
                "CDATA",
                new String(Helper.limitToXmlChars(String.valueOf(cellAttributes.indent))));
            attributes.addAttribute(
                "",
                "bitrunused2",
                "bitrunused2",
                "CDATA",
                new String(Helper.limitToXmlChars(String.valueOf(cellAttributes.alignment))));
            attributes.addAttribute(
                "",
                "miyRw",
                "miyRw",
                "CDATA",
                new String(Helper.limitToXmlChars(String.valueOf(cellAttributes.xfIndex))));
            contentHandler.startElement("", Excel8Transform.recordNames[offset], Excel8Transform.recordNames[offset], attributes);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }
    @Override
    public void endSheetFlagsRecord(int offset) throws IOException {
        endElement(offset);
    }
    /**
     * Emits id, size and cchdefColWidth only.
     */
    @Override
    public void writeDefaultColumnWidthRecord(int inbr, SizedRecord3 s3)
        throws IOException {
        try {
            attributes.clear();
            attributes.addAttribute(
                "",
                "_offset",
                "_offset",
                "CDATA",
                "0x" + Long.toHexString(s3.position));
            attributes.addAttribute(
                "",
                "id",
                "id",
                "CDATA",
                new String(Helper.limitToXmlChars(Helper.getHexString(s3.flags))));
            attributes.addAttribute(
                "",
                "size",
                "size",
                "CDATA",
                new String(Helper.limitToXmlChars(String.valueOf(s3.size))));
            attributes.addAttribute(
                "",
                "cchdefColWidth",
                "cchdefColWidth",
                "CDATA",
                new String(Helper.limitToXmlChars(String.valueOf(s3.count))));
            contentHandler.startElement("", Excel8Transform.recordNames[inbr], Excel8Transform.recordNames[inbr], attributes);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }
    @Override
    public void endDefaultColumnWidthRecord(int inbr) throws IOException {
        endElement(inbr);
    }

    /**
     * Emits only _offset and cRanges, with no id or size. Consumers must not expect those two
     * attributes on every element.
     */
    @Override
    public void writeCellRangesRecord(int i, CountedRecord3 er) throws IOException {
        try {
            attributes.clear();
            attributes.addAttribute(
                "",
                "_offset",
                "_offset",
                "CDATA",
                "0x" + Long.toHexString(er.offset));
            attributes.addAttribute(
                "",
                "cRanges",
                "cRanges",
                "CDATA",
                new String(Helper.limitToXmlChars(String.valueOf(er.shortValue))));
            contentHandler.startElement("", Excel8Transform.recordNames[i], Excel8Transform.recordNames[i], attributes);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void endCellRangesRecord(int i) throws IOException {
        endElement(i);
    }

    /**
     * After id and size, cv comes from thirdWord in decimal.
     */
    @Override
    public void writeCellValueRecord(int i, ShortTripleRecord5 btq) throws IOException {
        try {
            attributes.clear();
            attributes.addAttribute(
                "",
                "_offset",
                "_offset",
                "CDATA",
                "0x" + Long.toHexString(btq.position));
            attributes.addAttribute(
                "",
                "id",
                "id",
                "CDATA",
                new String(Helper.limitToXmlChars(Helper.getHexString(btq.firstWord))));
            attributes.addAttribute(
                "",
                "size",
                "size",
                "CDATA",
                new String(Helper.limitToXmlChars(String.valueOf(btq.secondWord))));
            attributes.addAttribute(
                "",
                "cv",
                "cv",
                "CDATA",
                new String(Helper.limitToXmlChars(String.valueOf(btq.thirdWord))));
            contentHandler.startElement("", Excel8Transform.recordNames[i], Excel8Transform.recordNames[i], attributes);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void endCellValueRecord(int i) throws IOException {
        endElement(i);

    }

    /**
     * Emits only the header attributes, _offset, id and size, with no record-specific fields.
     */
    @Override
    public void writeCellRecord(int i, TwoShortRecord tsr) throws IOException {
        try {
            attributes.clear();
            attributes.addAttribute(
                "",
                "_offset",
                "_offset",
                "CDATA",
                "0x" + Long.toHexString(tsr.offset));
            attributes.addAttribute(
                "",
                "id",
                "id",
                "CDATA",
                new String(Helper.limitToXmlChars(Helper.getHexString(tsr.index))));
            attributes.addAttribute(
                "",
                "size",
                "size",
                "CDATA",
                new String(Helper.limitToXmlChars(String.valueOf(tsr.size))));
            contentHandler.startElement("", Excel8Transform.recordNames[i], Excel8Transform.recordNames[i], attributes);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void endCellRecord2(int i) throws IOException {
        endElement(i);
    }

    /**
     * The longest attribute list here: thirteen attributes, ending with reserved1 built from the
     * values array by Helper.getString. Each packed or flag field is printed as its own decimal
     * value.
     */
    @Override
    public void writeColumnInfoRecord(int i, BitFieldRecord br) throws IOException {
        try {
            attributes.clear();
            attributes.addAttribute(
                "",
                "_offset",
                "_offset",
                "CDATA",
                "0x" + Long.toHexString(br.startPosition));
            attributes.addAttribute(
                "",
                "id",
                "id",
                "CDATA",
                new String(Helper.limitToXmlChars(Helper.getHexString(br.firstField))));
            attributes.addAttribute(
                "",
                "size",
                "size",
                "CDATA",
                new String(Helper.limitToXmlChars(String.valueOf(br.secondField))));
            attributes.addAttribute(
                "",
                "colFirst",
                "colFirst",
                "CDATA",
                new String(Helper.limitToXmlChars(String.valueOf(br.thirdField))));
            attributes.addAttribute(
                "",
                "colLast",
                "colLast",
                "CDATA",
                new String(Helper.limitToXmlChars(String.valueOf(br.fourthField))));
            attributes.addAttribute(
                "",
                "coldx",
                "coldx",
                "CDATA",
                new String(Helper.limitToXmlChars(String.valueOf(br.fifthField))));
            attributes.addAttribute(
                "",
                "ixfe",
                "ixfe",
                "CDATA",
                new String(Helper.limitToXmlChars(String.valueOf(br.sixthField))));
            attributes.addAttribute(
                "",
                "fHidden",
                "fHidden",
                "CDATA",
                new String(Helper.limitToXmlChars(String.valueOf(br.flagOne))));
            attributes.addAttribute(
                "",
                "bitrunused1",
                "bitrunused1",
                "CDATA",
                new String(Helper.limitToXmlChars(String.valueOf(br.packedIndex))));
            attributes.addAttribute(
                "",
                "iOutLevel",
                "iOutLevel",
                "CDATA",
                new String(Helper.limitToXmlChars(String.valueOf(br.packedType))));
            attributes.addAttribute(
                "",
                "bitreserved1",
                "bitreserved1",
                "CDATA",
                new String(Helper.limitToXmlChars(String.valueOf(br.flagTwo))));
            attributes.addAttribute(
                "",
                "fCollapsed",
                "fCollapsed",
                "CDATA",
                new String(Helper.limitToXmlChars(String.valueOf(br.flagThree))));
            attributes.addAttribute(
                "",
                "bitreserved2",
                "bitreserved2",
                "CDATA",
                new String(Helper.limitToXmlChars(String.valueOf(br.packedLevel))));
            attributes.addAttribute(
                "",
                "reserved1",
                "reserved1",
                "CDATA",
                new String(Helper.limitToXmlChars(Helper.getString(br.values))));
            contentHandler.startElement("", Excel8Transform.recordNames[i], Excel8Transform.recordNames[i], attributes);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void endColumnInfoRecord(int i) throws IOException {
        endElement(i);
    }

    /**
     * Emits the same three header attributes as writeCellRecord, taking the offset from
     * lr.savedPosition.
     */
    @Override
    public void writeSimpleCellRecord(int i, LoopRecord lr) throws IOException {
        try {
            attributes.clear();
            attributes.addAttribute(
                "",
                "_offset",
                "_offset",
                "CDATA",
                "0x" + Long.toHexString(lr.savedPosition));
            attributes.addAttribute(
                "",
                "id",
                "id",
                "CDATA",
                new String(Helper.limitToXmlChars(Helper.getHexString(lr.first))));
            attributes.addAttribute(
                "",
                "size",
                "size",
                "CDATA",
                new String(Helper.limitToXmlChars(String.valueOf(lr.size))));
            contentHandler.startElement("", Excel8Transform.recordNames[i], Excel8Transform.recordNames[i], attributes);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void endSimpleCellRecord(int i) throws IOException {
        endElement(i);
    }

    /**
     * x and y come from two shorts in decimal. There are no id or size attributes.
     */
    @Override
    public void writePointRecord(int i, PairRecord2 pr) throws IOException {
        try {
            attributes.clear();
            attributes.addAttribute(
                "",
                "_offset",
                "_offset",
                "CDATA",
                "0x" + Long.toHexString(pr.startPosition));
            attributes.addAttribute(
                "",
                "x",
                "x",
                "CDATA",
                new String(Helper.limitToXmlChars(String.valueOf(pr.firstShort))));
            attributes.addAttribute(
                "",
                "y",
                "y",
                "CDATA",
                new String(Helper.limitToXmlChars(String.valueOf(pr.secondShort))));
            contentHandler.startElement("", Excel8Transform.recordNames[i], Excel8Transform.recordNames[i], attributes);
        } catch (SAXException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void endPointRecord(int i) throws IOException {
        endElement(i);

    }

    /**
     * The two country fields go through CountryNames.countryMap rather than String.valueOf, so
     * their text is whatever that map returns for each code.
     */
    @Override
    public void writeCountryRecord(int i, SkipRecord4 sr)
        throws IOException {
        try {
            attributes.clear();
            attributes.addAttribute(
                "",
                "_offset",
                "_offset",
                "CDATA",
                "0x" + Long.toHexString(sr.savedPosition));
            attributes.addAttribute(
                "",
                "id",
                "id",
                "CDATA",
                new String(Helper.limitToXmlChars(Helper.getHexString(sr.value1))));
            attributes.addAttribute(
                "",
                "size",
                "size",
                "CDATA",
                new String(Helper.limitToXmlChars(String.valueOf(sr.value2))));
            // The result of countryMap.map is passed through limitToXmlChars like any other field
            // text.
            attributes.addAttribute(
                "",
                "iCountryDef",
                "iCountryDef",
                "CDATA",
                new String(Helper.limitToXmlChars(CountryNames.countryMap.map(sr.value3))));
            attributes.addAttribute(
                "",
                "iCountryWinIni",
                "iCountryWinIni",
                "CDATA",
                new String(Helper.limitToXmlChars(CountryNames.countryMap.map(sr.value4))));
            contentHandler.startElement("", Excel8Transform.recordNames[i], Excel8Transform.recordNames[i], attributes);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void endCountryRecord(int i) throws IOException {
        endElement(i);
    }

    /**
     * colLast is added before colFirst. Because attribute order follows call order, a consumer
     * reading by index sees colLast first.
     */
    @Override
    public void writeRowInfoRecord(int i, ConditionalRecord cr)
        throws IOException {
        try {
            attributes.clear();
            // The offset comes from cr.startOffset. It is formatted the same way as every other
            // _offset.
            attributes.addAttribute(
                "",
                "_offset",
                "_offset",
                "CDATA",
                "0x" + Long.toHexString(cr.startOffset));
            attributes.addAttribute(
                "",
                "id",
                "id",
                "CDATA",
                new String(Helper.limitToXmlChars(Helper.getHexString(cr.firstValue))));
            attributes.addAttribute(
                "",
                "size",
                "size",
                "CDATA",
                new String(Helper.limitToXmlChars(String.valueOf(cr.secondValue))));
            attributes.addAttribute(
                "",
                "colLast",
                "colLast",
                "CDATA",
                new String(Helper.limitToXmlChars(String.valueOf(cr.rowSpan))));
            attributes.addAttribute(
                "",
                "colFirst",
                "colFirst",
                "CDATA",
                new String(Helper.limitToXmlChars(String.valueOf(cr.colSpan))));
            attributes.addAttribute(
                "",
                "rw",
                "rw",
                "CDATA",
                new String(Helper.limitToXmlChars(String.valueOf(cr.thirdValue))));
            // Same naming rule as the other records: i must index recordNames, and the element
            // stays open until endRowInfoRecord runs.
            contentHandler.startElement("", Excel8Transform.recordNames[i], Excel8Transform.recordNames[i], attributes);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    /**
     * Counterpart of writeRowInfoRecord. Until it runs, any records written next nest inside the
     * row element.
     */
    @Override
    public void endRowInfoRecord(int i) throws IOException {
        endElement(i);
    }

}
