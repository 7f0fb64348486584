package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.Helper;
import net.solbero.core.SAXProducingTransform;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

/**
 * A Transform class which reports Excel 8 records as SAX elements.
 *
 * Each visitRecord overload opens an element named after the record type,
 * carrying the record's fields as attributes; the matching end method
 * closes that element again.
 */

public class TR_SAXOutput extends
                            Excel8BaseTransform implements SAXProducingTransform
{
    /**
     * Not assigned in this class. It must be set before the first visitRecord call; otherwise
     * startElement throws NullPointerException, which the SAXException handlers below do not
     * catch.
     */
    protected ContentHandler contentHandler;
    /**
     * One AttributesImpl is reused for every record, and each visit refills it. A ContentHandler
     * that needs attribute values after startElement returns must copy them, as the SAX contract
     * already allows. Because the buffer is shared, one instance can serve only one record stream
     * at a time.
     */
    protected AttributesImpl attributes = new AttributesImpl();

    @Override
    public void visitRecord(int type, VariableDataRecord r)
    throws IOException
    {
        try
        {
            // Every visit starts by emptying the shared list. AttributesImpl.addAttribute never
            // replaces an existing name, so without this clear the previous record's attributes
            // would be carried into this element, and names like _offset would appear twice.
            attributes.clear();
            // Offsets are written in lowercase hex with a "0x" prefix; a record at byte 1234 gives
            // "0x4d2". Long.toHexString emits only 0-9 and a-f, so this value does not need
            // limitToXmlChars. A negative position would print as sixteen hex digits of its two's
            // complement.
            attributes.addAttribute("", "_offset", "_offset", "CDATA",
                                        "0x" + Long.toHexString
                                                 (r.startPosition));
            // Attribute names are the emitted vocabulary and do not follow the field names. Here
            // "cf" carries firstRow, "env" carries lastRow and "lcb" carries extraValue.
            // AttributesImpl keeps insertion order, so index-based readers of the Attributes see
            // them in the order of these calls.
            attributes.addAttribute("", "id", "id", "CDATA",
                                        new String(Helper.limitToXmlChars
                                                    (Helper.getHexString
                                                        (r.columnIndex))));
            attributes.addAttribute("", "size", "size", "CDATA",
                                        new String(Helper.limitToXmlChars
                                                    (String.valueOf(r.length))));
            attributes.addAttribute("", "cf", "cf", "CDATA",
                                        new String(Helper.limitToXmlChars
                                                    (String.valueOf
                                                        (r.firstRow))));
            attributes.addAttribute("", "env", "env", "CDATA",
                                        new String(Helper.limitToXmlChars
                                                    (String.valueOf
                                                        (r.lastRow))));
            attributes.addAttribute("", "lcb", "lcb", "CDATA",
                                        new String(Helper.limitToXmlChars
                                                    (String.valueOf
                                                        (r.extraValue))));
            attributes.addAttribute("", "data", "data", "CDATA",
                                        new String(Helper.limitToXmlChars
                                                    (Helper.getString(r.data))));
            // The element name is looked up in elementNames by record type, so type must be a
            // valid index into that array, or ArrayIndexOutOfBoundsException escapes. The same
            // string is passed as local and qualified name, with an empty namespace URI. The
            // element stays open until the matching end method runs.
            contentHandler.startElement("", Excel8Transform.elementNames[type],
                                        Excel8Transform.elementNames[type],
                                        attributes);
        }
        catch(SAXException se)
        {
            // A SAXException from the handler is printed and swallowed. visitRecord then returns
            // normally and the caller goes on to the matching end method. Every visitRecord
            // overload in this class handles the exception the same way.
            se.printStackTrace();
        }
    }

    @Override
    public void endDataRecord2(int type) throws IOException
    {
        // Must follow visitRecord(int, VariableDataRecord) with the same type so the elements nest
        // in the output.
        endElement(type);
    }

    @Override
    public void visitRecord(int type, ContinueRecord r)
    throws IOException
    {
        try
        {
            attributes.clear();
            // A continuation element carries only its offset; there is no id or size.
            attributes.addAttribute("", "_offset", "_offset", "CDATA",
                                        "0x" + Long.toHexString
                                                 (r.streamPosition));
            contentHandler.startElement("", Excel8Transform.elementNames[type],
                                        Excel8Transform.elementNames[type],
                                        attributes);
        }
        catch(SAXException se)
        {
            se.printStackTrace();
        }
    }

    @Override
    public void endOffsetRecord2(int type) throws IOException
    {
        // Pairs with visitRecord(int, ContinueRecord) for the same type.
        endElement(type);
    }

    /**
     * Emits offset, id, size, and cstTotal and cstUnique read from offsetLow and offsetHigh.
     */
    @Override
    public void visitRecord(int type, BlockRecord2 r)
    throws IOException
    {
        try
        {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA",
                                        "0x" + Long.toHexString
                                                 (r.position));
            attributes.addAttribute("", "id", "id", "CDATA",
                                        new String(Helper.limitToXmlChars
                                                    (Helper.getHexString
                                                        (r.type))));
            attributes.addAttribute("", "size", "size", "CDATA",
                                        new String(Helper.limitToXmlChars
                                                    (String.valueOf(r.length))));
            attributes.addAttribute("", "cstTotal", "cstTotal", "CDATA",
                                        new String(Helper.limitToXmlChars
                                                    (String.valueOf
                                                        (r.offsetLow))));
            attributes.addAttribute("", "cstUnique", "cstUnique", "CDATA",
                                        new String(Helper.limitToXmlChars
                                                    (String.valueOf
                                                        (r.offsetHigh))));
            contentHandler.startElement("", Excel8Transform.elementNames[type],
                                        Excel8Transform.elementNames[type],
                                        attributes);
        }
        catch(SAXException se)
        {
            se.printStackTrace();
        }
    }

    @Override
    public void endCstRecord(int type) throws IOException
    {
        // Pairs with visitRecord(int, BlockRecord2) for the same type.
        endElement(type);
    }

    /**
     * Always emits _offset, id (from rowIndex) and size. The remaining attributes depend on the
     * record's own flags.
     */
    @Override
    public void visitRecord(int type, FlaggedStringRecord2 r)
    throws IOException
    {
        try
        {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA",
                                        "0x" + Long.toHexString
                                                 (r.startPosition));
            attributes.addAttribute("", "id", "id", "CDATA",
                                        new String(Helper.limitToXmlChars
                                                    (Helper.getHexString
                                                        (r.rowIndex))));
            attributes.addAttribute("", "size", "size", "CDATA",
                                        new String(Helper.limitToXmlChars
                                                    (String.valueOf(r.size))));

            // The attributes below are added only when their flag is set. A missing attribute
            // means the flag was clear, not that the value was zero, so consumers must test for
            // presence. Any combination of the five may appear, including both text and textW.
            if(r.hasFlagBits)
            {
                attributes.addAttribute("", "fHighByte", "fHighByte", "CDATA",
                                            new String(Helper.
                                                        limitToXmlChars
                                                            (String.valueOf
                                                                (r.unicode))));
            }
            if(r.hasRepeat)
            {
                attributes.addAttribute("", "reserved", "reserved", "CDATA",
                                            new String(Helper.limitToXmlChars
                                                        (String.valueOf
                                                            (r.repeatIndex))));
            }
            if(r.hasAlt)
            {
                attributes.addAttribute("", "cchActual", "cchActual", "CDATA",
                                            new String(Helper.limitToXmlChars
                                                        (String.valueOf
                                                            (r.textOffset))));
            }
            if(r.hasAnsi)// ! only if indicated
            {
                // ansiText must be non-null whenever hasAnsi is set, because toString is called on
                // it with no check.
                attributes.addAttribute("", "text", "text", "CDATA",
                                            new String(Helper.limitToXmlChars
                                                        (r.ansiText.toString())));
            }
            if(r.hasUnicode)// ! only if indicated
            {
                // unicodeText must be non-null whenever hasUnicode is set, for the same reason.
                attributes.addAttribute("", "textW", "textW", "CDATA",
                                            new String(Helper.limitToXmlChars
                                                        (r.unicodeText.toString())));
            }

            contentHandler.startElement("", Excel8Transform.elementNames[type],
                                        Excel8Transform.elementNames[type],
                                        attributes);
        }
        catch(SAXException se)
        {
            se.printStackTrace();
        }
    }

    @Override
    public void endTextRecord2(int type) throws IOException
    {
        // Pairs with visitRecord(int, FlaggedStringRecord2) for the same type.
        endElement(type);
    }

    /**
     * Emits offset, then the three words as id (from headerWord), size (from secondWord) and
     * DxGCol (from thirdWord).
     */
    @Override
    public void visitRecord(int type, ThreeShortRecord9 r)
    throws IOException
    {
        try
        {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA",
                                        "0x" + Long.toHexString
                                                 (r.streamPosition));
            attributes.addAttribute("", "id", "id", "CDATA",
                                        new String(Helper.limitToXmlChars
                                                    (Helper.getHexString
                                                        (r.headerWord))));
            attributes.addAttribute("", "size", "size", "CDATA",
                                        new String(Helper.limitToXmlChars
                                                    (String.valueOf
                                                        (r.secondWord))));
            attributes.addAttribute("", "DxGCol", "DxGCol", "CDATA",
                                        new String(Helper.limitToXmlChars
                                                   (String.valueOf(r.thirdWord))));
            contentHandler.startElement("", Excel8Transform.elementNames[type],
                                        Excel8Transform.elementNames[type],
                                        attributes);
        }
        catch(SAXException se)
        {
            se.printStackTrace();
        }
    }

    @Override
    public void endDxGColRecord(int type) throws IOException
    {
        // Pairs with visitRecord(int, ThreeShortRecord9) for the same type.
        endElement(type);
    }

    /**
     * Emits only offset, id and size.
     */
    @Override
    public void visitRecord(int type, TwoShortJumpRecord r)
    throws IOException
    {
        try
        {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA",
                                        "0x" + Long.toHexString
                                                 (r.startPosition));
            attributes.addAttribute("", "id", "id", "CDATA",
                                        new String(Helper.limitToXmlChars
                                                    (Helper.getHexString
                                                        (r.recordType))));
            attributes.addAttribute("", "size", "size", "CDATA",
                                        new String(Helper.limitToXmlChars
                                                    (String.valueOf(r.length))));
            contentHandler.startElement("", Excel8Transform.elementNames[type],
                                        Excel8Transform.elementNames[type],
                                        attributes);
        }
        catch(SAXException se)
        {
            se.printStackTrace();
        }
    }

    @Override
    public void endIdRecord2(int type) throws IOException
    {
        // Pairs with visitRecord(int, TwoShortJumpRecord) for the same type.
        endElement(type);
    }

    @Override
    public void visitRecord(int type, PackedFlagsRecord r)
    throws IOException
    {
        try
        {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA",
                                        "0x" + Long.toHexString
                                                 (r.position));
            attributes.addAttribute("", "id", "id", "CDATA",
                                        new String(Helper.limitToXmlChars
                                                    (Helper.getHexString
                                                        (r.row))));
            // "size" here carries column and "id" carries row; ixfe and unused come from bitsLow
            // and bitsHigh.
            attributes.addAttribute("", "size", "size", "CDATA",
                                        new String(Helper.limitToXmlChars
                                                    (String.valueOf
                                                        (r.column))));
            attributes.addAttribute("", "ixfe", "ixfe", "CDATA",
                                        new String(Helper.limitToXmlChars
                                                    (String.valueOf
                                                        (r.bitsLow))));
            attributes.addAttribute("", "unused", "unused", "CDATA",
                                        new String(Helper.limitToXmlChars
                                                    (String.valueOf
                                                        (r.bitsHigh))));
            // fBuiltIn is always emitted, read from hasExtra, whatever hasExtraA and hasExtraB
            // say.
            attributes.addAttribute("", "fBuiltIn", "fBuiltIn", "CDATA",
                                        new String(Helper.limitToXmlChars
                                                   (String.valueOf(r.hasExtra))));
            // istyBuiltIn and iLevel are independent: either, both or neither may follow fBuiltIn.
            if(r.hasExtraA)
            {
                attributes.addAttribute("", "istyBuiltIn", "istyBuiltIn", "CDATA",
                                        new String(Helper.limitToXmlChars
                                                    (String.valueOf
                                                        (r.extraA))));
            }
            if(r.hasExtraB)
            {
                attributes.addAttribute("", "iLevel", "iLevel", "CDATA",
                                        new String(Helper.limitToXmlChars
                                                    (String.valueOf
                                                        (r.extraB))));
            }
            contentHandler.startElement("", Excel8Transform.elementNames[type],
                                        Excel8Transform.elementNames[type],
                                        attributes);
        }
        catch(SAXException se)
        {
            se.printStackTrace();
        }
    }

    @Override
    public void endStyleRecord(int type) throws IOException
    {
        // Pairs with visitRecord(int, PackedFlagsRecord) for the same type.
        endElement(type);
    }

    /**
     * This record has the most attributes of any: offset, id and size, the ref bytes, two counts,
     * four bit fields, the alias length and bytes, and the stz length and text. cbAlias and cbStz
     * are emitted as they stand and are not checked against the data that follows.
     */
    @Override
    public void visitRecord(int type, AliasedRangeRecord r)
    throws IOException
    {
        try
        {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA",
                                        "0x" + Long.toHexString
                                                 (r.position));
            attributes.addAttribute("", "id", "id", "CDATA",
                                        new String(Helper.limitToXmlChars
                                                    (Helper.getHexString
                                                        (r.id))));
            attributes.addAttribute("", "size", "size", "CDATA",
                                        new String(Helper.limitToXmlChars
                                                    (String.valueOf(r.size))));
            attributes.addAttribute("", "ref", "ref", "CDATA",
                                        new String(Helper.limitToXmlChars
                                                    (Helper.getString(r.ref))));
            attributes.addAttribute("", "drwReal", "drwReal", "CDATA",
                                        new String(Helper.limitToXmlChars
                                                    (String.valueOf
                                                        (r.realRowCount))));
            attributes.addAttribute("", "dcolReal", "dcolReal", "CDATA",
                                        new String(Helper.limitToXmlChars
                                                    (String.valueOf
                                                        (r.realColumnCount))));
            attributes.addAttribute("", "bitreserved1", "bitreserved1", "CDATA",
                                        new String(Helper.limitToXmlChars
                                                    (String.valueOf
                                                        (r.reservedBits1))));
            attributes.addAttribute("", "fObj", "fObj", "CDATA",
                                        new String(Helper.limitToXmlChars
                                                    (String.valueOf
                                                        (r.objectFlag))));
            attributes.addAttribute("", "bitreserved2", "bitreserved2", "CDATA",
                                        new String(Helper.limitToXmlChars
                                                    (String.valueOf
                                                        (r.reservedBits2))));
            attributes.addAttribute("", "bitreserved3", "bitreserved3", "CDATA",
                                        new String(Helper.limitToXmlChars
                                                    (String.valueOf
                                                        (r.reservedBits3))));
            attributes.addAttribute("", "cbAlias", "cbAlias", "CDATA",
                                        new String(Helper.limitToXmlChars
                                                    (String.valueOf
                                                        (r.aliasSize))));
            attributes.addAttribute("", "sec", "sec", "CDATA",
                                        new String(Helper.limitToXmlChars
                                                    (Helper.getString(r.secData))));
            attributes.addAttribute("", "rgbAlias", "rgbAlias", "CDATA",
                                        new String(Helper.limitToXmlChars
                                                    (Helper.getString(r.aliasData))));
            attributes.addAttribute("", "cbStz", "cbStz", "CDATA",
                                        new String(Helper.limitToXmlChars
                                                    (String.valueOf
                                                        (r.nameSize))));
            // name is used unconditionally, so it must be non-null for every AliasedRangeRecord,
            // even when nameSize is zero.
            attributes.addAttribute("", "stz", "stz", "CDATA",
                                        new String(Helper.limitToXmlChars
                                                    (r.name.toString())));
            contentHandler.startElement("", Excel8Transform.elementNames[type],
                                        Excel8Transform.elementNames[type],
                                        attributes);
        }
        catch(SAXException se)
        {
            se.printStackTrace();
        }
    }

    @Override
    public void endAliasedRangeRecord(int type) throws IOException
    {
        // Pairs with visitRecord(int, AliasedRangeRecord) for the same type.
        endElement(type);
    }

    /**
     * Emits only offset, id and size; the element has no record-specific attributes.
     */
    @Override
    public void visitRecord(int type, HeaderOnlyRecord r)
    throws IOException
    {
        try
        {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA",
                                        "0x" + Long.toHexString
                                                 (r.position));
            attributes.addAttribute("", "id", "id", "CDATA",
                                        new String(Helper.limitToXmlChars
                                                    (Helper.getHexString
                                                        (r.id))));
            attributes.addAttribute("", "size", "size", "CDATA",
                                        new String(Helper.limitToXmlChars
                                                    (String.valueOf(r.size))));
            contentHandler.startElement("", Excel8Transform.elementNames[type],
                                        Excel8Transform.elementNames[type],
                                        attributes);
        }
        catch(SAXException se)
        {
            se.printStackTrace();
        }
    }

    @Override
    public void endHeaderOnlyRecord(int type) throws IOException
    {
        // Pairs with visitRecord(int, HeaderOnlyRecord) for the same type.
        endElement(type);
    }

    @Override
    public void visitRecord(int type, TabIdRecord r)
    throws IOException
    {
        try
        {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA",
                                        "0x" + Long.toHexString
                                                 (r.position));
            attributes.addAttribute("", "ctab", "ctab", "CDATA",
                                        new String(Helper.limitToXmlChars
                                                    (String.valueOf
                                                        (r.tabCount))));
            // Unlike most records, "id" here holds Helper.getString of the idData payload rather
            // than a Helper.getHexString value. This record has no size attribute.
            attributes.addAttribute("", "id", "id", "CDATA",
                                        new String(Helper.limitToXmlChars
                                                    (Helper.getString(r.idData))));
            contentHandler.startElement("", Excel8Transform.elementNames[type],
                                        Excel8Transform.elementNames[type],
                                        attributes);
        }
        catch(SAXException se)
        {
            se.printStackTrace();
        }
    }

    @Override
    public void endTabIdRecord(int type) throws IOException
    {
        // Pairs with visitRecord(int, TabIdRecord) for the same type.
        endElement(type);
    }

    @Override
    public void visitRecord(int type, TabIdSetRecord r)
    throws IOException
    {
        try
        {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA",
                                        "0x" + Long.toHexString
                                                 (r.position));
            attributes.addAttribute("", "ctab", "ctab", "CDATA",
                                        new String(Helper.limitToXmlChars
                                                    (String.valueOf
                                                        (r.tabCount))));
            // Same layout as TabIdRecord: ctab first, then id from the idData payload.
            attributes.addAttribute("", "id", "id", "CDATA",
                                        new String(Helper.limitToXmlChars
                                                    (Helper.getString(r.idData))));
            contentHandler.startElement("", Excel8Transform.elementNames[type],
                                        Excel8Transform.elementNames[type],
                                        attributes);
        }
        catch(SAXException se)
        {
            se.printStackTrace();
        }
    }

    @Override
    public void endTabIdSetRecord(int type) throws IOException
    {
        // Pairs with visitRecord(int, TabIdSetRecord) for the same type.
        endElement(type);
    }

    /**
     * Emits only the offset and the reserved value.
     */
    @Override
    public void visitRecord(int type, ReservedValueRecord r)
    throws IOException
    {
        try
        {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA",
                                        "0x" + Long.toHexString
                                                 (r.position));
            attributes.addAttribute("", "reserved", "reserved", "CDATA",
                                        new String(Helper.limitToXmlChars
                                                    (String.valueOf
                                                        (r.reserved))));
            contentHandler.startElement("", Excel8Transform.elementNames[type],
                                        Excel8Transform.elementNames[type],
                                        attributes);
        }
        catch(SAXException se)
        {
            se.printStackTrace();
        }
    }

    @Override
    public void endReservedValueRecord(int type) throws IOException
    {
        // Pairs with visitRecord(int, ReservedValueRecord) for the same type.
        endElement(type);
    }

    /**
     * Emits only the offset and ctab.
     */
    @Override
    public void visitRecord(int type, TabCountRecord r)
    throws IOException
    {
        try
        {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA",
                                        "0x" + Long.toHexString
                                                 (r.position));
            attributes.addAttribute("", "ctab", "ctab", "CDATA",
                                        new String(Helper.limitToXmlChars
                                                    (String.valueOf
                                                        (r.tabCount))));
            contentHandler.startElement("", Excel8Transform.elementNames[type],
                                        Excel8Transform.elementNames[type],
                                        attributes);
        }
        catch(SAXException se)
        {
            se.printStackTrace();
        }
    }

    @Override
    public void endTabCountRecord(int type) throws IOException
    {
        // Pairs with visitRecord(int, TabCountRecord) for the same type.
        endElement(type);
    }

    /**
     * rgst is the string payload rendered by Helper.getString, passed through limitToXmlChars like
     * every other text value.
     */
    @Override
    public void visitRecord(int type, TabStringsRecord r)
    throws IOException
    {
        try
        {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA",
                                        "0x" + Long.toHexString
                                                 (r.position));
            attributes.addAttribute("", "id", "id", "CDATA",
                                        new String(Helper.limitToXmlChars
                                                    (Helper.getHexString
                                                        (r.id))));
            attributes.addAttribute("", "size", "size", "CDATA",
                                        new String(Helper.limitToXmlChars
                                                    (String.valueOf(r.size))));
            attributes.addAttribute("", "ctab", "ctab", "CDATA",
                                        new String(Helper.limitToXmlChars
                                                    (String.valueOf
                                                        (r.tabCount))));
            attributes.addAttribute("", "rgst", "rgst", "CDATA",
                                        new String(Helper.limitToXmlChars
                                                    (Helper.getString(r.strings))));
            contentHandler.startElement("", Excel8Transform.elementNames[type],
                                        Excel8Transform.elementNames[type],
                                        attributes);
        }
        catch(SAXException se)
        {
            se.printStackTrace();
        }
    }

    @Override
    public void endTabStringsRecord(int type) throws IOException
    {
        // Pairs with visitRecord(int, TabStringsRecord) for the same type.
        endElement(type);
    }

    /**
     * All nine pivot fields are written in decimal after the common offset, id and size.
     */
    @Override
    public void visitRecord(int type, PivotCacheDbRecord r)
    throws IOException
    {
        try
        {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA",
                                        "0x" + Long.toHexString
                                                 (r.position));
            attributes.addAttribute("", "id", "id", "CDATA",
                                        new String(Helper.limitToXmlChars
                                                    (Helper.getHexString
                                                        (r.id))));
            attributes.addAttribute("", "size", "size", "CDATA",
                                        new String(Helper.limitToXmlChars
                                                    (String.valueOf(r.size))));
            attributes.addAttribute("", "crdbdb", "crdbdb", "CDATA",
                                        new String(Helper.limitToXmlChars
                                                    (String.valueOf
                                                        (r.recordCount))));
            attributes.addAttribute("", "idstm", "idstm", "CDATA",
                                        new String(Helper.limitToXmlChars
                                                    (String.valueOf
                                                        (r.streamId))));
            attributes.addAttribute("", "crdbDbb", "crdbDbb", "CDATA",
                                        new String(Helper.limitToXmlChars
                                                    (String.valueOf
                                                        (r.recordsPerBlock))));
            attributes.addAttribute("", "cfdbdb", "cfdbdb", "CDATA",
                                        new String(Helper.limitToXmlChars
                                                    (String.valueOf
                                                        (r.baseFieldCount))));
            attributes.addAttribute("", "cfdbTot", "cfdbTot", "CDATA",
                                        new String(Helper.limitToXmlChars
                                                    (String.valueOf
                                                        (r.totalFieldCount))));
            attributes.addAttribute("", "crdbUsed", "crdbUsed", "CDATA",
                                        new String(Helper.limitToXmlChars
                                                    (String.valueOf
                                                        (r.usedRecordCount))));
            attributes.addAttribute("", "vsType", "vsType", "CDATA",
                                        new String(Helper.limitToXmlChars
                                                    (String.valueOf
                                                        (r.sourceType))));
            attributes.addAttribute("", "cchWho", "cchWho", "CDATA",
                                        new String(Helper.limitToXmlChars
                                                    (String.valueOf
                                                        (r.userNameLength))));
            contentHandler.startElement("", Excel8Transform.elementNames[type],
                                        Excel8Transform.elementNames[type],
                                        attributes);
        }
        catch(SAXException se)
        {
            se.printStackTrace();
        }
    }

    @Override
    public void endPivotCacheDbRecord(int type) throws IOException
    {
        // Pairs with visitRecord(int, PivotCacheDbRecord) for the same type.
        endElement(type);
    }

    /**
     * "id" carries rowIndex and "size" carries columnIndex; numDate and cSxFormula come from
     * number and extra.
     */
    @Override
    public void visitRecord(int type, NumberRecord r)
    throws IOException
    {
        try
        {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA",
                                        "0x" + Long.toHexString
                                                 (r.position));
            attributes.addAttribute("", "id", "id", "CDATA",
                                        new String(Helper.limitToXmlChars
                                                    (Helper.getHexString
                                                        (r.rowIndex))));
            attributes.addAttribute("", "size", "size", "CDATA",
                                        new String(Helper.limitToXmlChars
                                                    (String.valueOf
                                                        (r.columnIndex))));
            attributes.addAttribute("", "numDate", "numDate", "CDATA",
                                        new String(Helper.limitToXmlChars
                                                    (String.valueOf
                                                        (r.number))));
            attributes.addAttribute("", "cSxFormula", "cSxFormula", "CDATA",
                                        new String(Helper.limitToXmlChars
                                                    (String.valueOf
                                                        (r.extra))));
            contentHandler.startElement("", Excel8Transform.elementNames[type],
                                        Excel8Transform.elementNames[type],
                                        attributes);
        }
        catch(SAXException se)
        {
            se.printStackTrace();
        }
    }

    @Override
    public void endNumDateRecord(int type) throws IOException
    {
        // Pairs with visitRecord(int, NumberRecord) for the same type.
        endElement(type);
    }

    /**
     * "id" and "size" carry firstRow and lastRow. The six following attributes map in order to
     * firstCol, lastCol, widthA, widthB, heightA and heightB.
     */
    @Override
    public void visitRecord(int type, OctetShortRecord r)
    throws IOException
    {
        try
        {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA",
                                        "0x" + Long.toHexString
                                                 (r.dataPosition));
            attributes.addAttribute("", "id", "id", "CDATA",
                                        new String(Helper.limitToXmlChars
                                                    (Helper.getHexString
                                                        (r.firstRow))));
            attributes.addAttribute("", "size", "size", "CDATA",
                                        new String(Helper.limitToXmlChars
                                                    (String.valueOf
                                                        (r.lastRow))));
            attributes.addAttribute("", "isxvdData", "isxvdData", "CDATA",
                                        new String(Helper.limitToXmlChars
                                                    (String.valueOf
                                                        (r.firstCol))));
            attributes.addAttribute("", "iiftab", "iiftab", "CDATA",
                                        new String(Helper.limitToXmlChars
                                                    (String.valueOf
                                                        (r.lastCol))));
            attributes.addAttribute("", "df", "df", "CDATA",
                                        new String(Helper.limitToXmlChars
                                                    (String.valueOf
                                                        (r.widthA))));
            attributes.addAttribute("", "isxvd", "isxvd", "CDATA",
                                        new String(Helper.limitToXmlChars
                                                    (String.valueOf
                                                        (r.widthB))));
            attributes.addAttribute("", "isxvi", "isxvi", "CDATA",
                                        new String(Helper.limitToXmlChars
                                                    (String.valueOf
                                                        (r.heightA))));
            attributes.addAttribute("", "ifmt", "ifmt", "CDATA",
                                        new String(Helper.limitToXmlChars
                                                    (String.valueOf
                                                        (r.heightB))));
            contentHandler.startElement("", Excel8Transform.elementNames[type],
                                        Excel8Transform.elementNames[type],
                                        attributes);
        }
        catch(SAXException se)
        {
            se.printStackTrace();
        }
    }

    @Override
    public void endIsxvdRecord(int type) throws IOException
    {
        // Pairs with visitRecord(int, OctetShortRecord) for the same type.
        endElement(type);
    }

    /**
     * "id" and "size" carry firstRow and lastRow. Then csxformat and cchErrorString take firstCol
     * and lastCol, and the ten names from cchNullString to cchVacateStyle take styleA through
     * styleJ in order.
     */
    @Override
    public void visitRecord(int type, WideGridRecord r)
    throws IOException
    {
        try
        {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA",
                                        "0x" + Long.toHexString
                                                 (r.dataPosition));
            attributes.addAttribute("", "id", "id", "CDATA",
                                        new String(Helper.limitToXmlChars
                                                    (Helper.getHexString
                                                        (r.firstRow))));
            attributes.addAttribute("", "size", "size", "CDATA",
                                        new String(Helper.limitToXmlChars
                                                    (String.valueOf
                                                        (r.lastRow))));
            attributes.addAttribute("", "csxformat", "csxformat", "CDATA",
                                        new String(Helper.limitToXmlChars
                                                    (String.valueOf
                                                        (r.firstCol))));
            attributes.addAttribute("", "cchErrorString", "cchErrorString", "CDATA",
                                        new String(Helper.limitToXmlChars
                                                    (String.valueOf
                                                        (r.lastCol))));
            attributes.addAttribute("", "cchNullString", "cchNullString", "CDATA",
                                        new String(Helper.limitToXmlChars
                                                    (String.valueOf
                                                        (r.styleA))));
            attributes.addAttribute("", "cchTag", "cchTag", "CDATA",
                                        new String(Helper.limitToXmlChars
                                                    (String.valueOf
                                                        (r.styleB))));
            attributes.addAttribute("", "csxselect", "csxselect", "CDATA",
                                        new String(Helper.limitToXmlChars
                                                    (String.valueOf
                                                        (r.styleC))));
            attributes.addAttribute("", "crwPage", "crwPage", "CDATA",
                                        new String(Helper.limitToXmlChars
                                                    (String.valueOf
                                                        (r.styleD))));
            attributes.addAttribute("", "ccolPage", "ccolPage", "CDATA",
                                        new String(Helper.limitToXmlChars
                                                    (String.valueOf
                                                        (r.styleE))));
            attributes.addAttribute("", "grbit1", "grbit1", "CDATA",
                                        new String(Helper.limitToXmlChars
                                                    (String.valueOf
                                                        (r.styleF))));
            attributes.addAttribute("", "grbit2", "grbit2", "CDATA",
                                        new String(Helper.limitToXmlChars
                                                    (String.valueOf
                                                        (r.styleG))));
            attributes.addAttribute("", "cchPageFieldStyle", "cchPageFieldStyle", "CDATA",
                                        new String(Helper.limitToXmlChars
                                                    (String.valueOf
                                                        (r.styleH))));
            attributes.addAttribute("", "cchTableStyle", "cchTableStyle", "CDATA",
                                        new String(Helper.limitToXmlChars
                                                    (String.valueOf
                                                        (r.styleI))));
            attributes.addAttribute("", "cchVacateStyle", "cchVacateStyle", "CDATA",
                                        new String(Helper.limitToXmlChars
                                                    (String.valueOf
                                                        (r.styleJ))));
            contentHandler.startElement("", Excel8Transform.elementNames[type],
                                        Excel8Transform.elementNames[type],
                                        attributes);
        }
        catch(SAXException se)
        {
            se.printStackTrace();
        }
    }

    @Override
    public void endCsxRecord(int type) throws IOException
    {
        // Pairs with visitRecord(int, WideGridRecord) for the same type.
        endElement(type);
    }
}
