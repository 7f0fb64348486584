package net.solbero.transform.excel8;

import net.solbero.core.Helper;
import net.solbero.core.SAXProducingTransform;

import org.xml.sax.SAXException;

/**
 * Writes parsed Excel 8 records as XML elements to a SAX
 * <code>ContentHandler</code>. Each record becomes an element whose name comes
 * from <code>Excel8Transform.elementNames</code>, with the record's decoded fields
 * written as attributes. One <code>AttributesImpl</code> is cleared and refilled
 * for every element.
 */
public class TR_SAXOutput extends Excel8BaseTransform implements SAXProducingTransform {

    /**
     * The output handler that receives the element events.
     */
    protected org.xml.sax.ContentHandler contentHandler;

    /**
     * The reusable attribute collection - each writer clears it and refills it with
     * the current record's fields before starting the element.
     */
    protected org.xml.sax.helpers.AttributesImpl attributes = new org.xml.sax.helpers.AttributesImpl();

    /**
     * Starts the element for a recipient record, with its offset, id, size,
     * recipient name and system-specific address as attributes.
     * @param index the element name index
     * @param r the record
     */
    @Override
    public void writeRecipientInfo(int index, StringArrayRecord r) throws java.io.IOException {
        try {
            // The attribute collection is shared by every writer, so it must be emptied before
            // anything is added. Otherwise the previous record's attributes would be sent again on
            // this element. AttributesImpl does not reject a repeated name, so a leftover "id" or
            // "size" would appear twice rather than being replaced.
            attributes.clear();
            // The offset is the only value not passed through Helper.limitToXmlChars. "0x" plus
            // Long.toHexString yields only lowercase hex digits without leading zeros. For
            // example, a record starting at byte 4096 gives "0x1000", and one at 300 gives
            // "0x12c". A negative position would print as sixteen hex digits in two's complement.
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + java.lang.Long.toHexString(r.startPosition));
            // The id goes through Helper.getHexString, while the fields after it use
            // String.valueOf, so the two kinds of value are formatted differently in the same
            // element.
            attributes.addAttribute("", "id", "id", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(r.firstField))));
            // Every attribute has an empty namespace URI, a local name equal to its qualified
            // name, and the type "CDATA", so the element carries no namespaced attributes.
            attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.secondField))));
            attributes.addAttribute("", "cchRecip", "cchRecip", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.stringLength))));
            attributes.addAttribute("", "ulEIDSize", "ulEIDSize", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.itemCount))));
            // r.text is dereferenced unconditionally here, so a record reaching this method must
            // have its text set.
            attributes.addAttribute("", "recipientFriendlyName", "recipientFriendlyName", "CDATA", new String(Helper.limitToXmlChars(r.text.toString())));
            attributes.addAttribute("", "recipientSystemSpecificAddress", "recipientSystemSpecificAddress", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(r.values))));
            // All attributes are added before this call because SAX only promises the list is
            // valid while startElement runs. That is what lets the next record clear and refill
            // the same collection. An index outside elementNames throws
            // ArrayIndexOutOfBoundsException, which the catch below does not handle.
            contentHandler.startElement("", Excel8Transform.elementNames[index], Excel8Transform.elementNames[index], attributes);
        } catch(SAXException se) {
            // A SAXException from the handler is printed and not rethrown, so the method returns
            // normally and the caller moves on to the next record even if this start event was not
            // delivered. Only SAXException is caught. A null contentHandler or a null record field
            // raises NullPointerException out of the method.
            se.printStackTrace();
        }
    }

    /**
     * Ends the element written for a recipient record.
     * @param index the element name index
     */
    @Override
    public void endRecipientInfo(int index) throws java.io.IOException {
        // The index should be the one given to writeRecipientInfo for this record, since a SAX end
        // event must name the element its start event opened.
        endElement(index);
    }

    /**
     * Starts the element for an A1-reference record, with its offset, id, size and
     * fRefA1 flag as attributes.
     * @param index the element name index
     * @param r the record
     */
    @Override
    public void writeRefA1Record(int index, SizedTripleRangeRecord r) throws java.io.IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + java.lang.Long.toHexString(r.startPosition));
            attributes.addAttribute("", "id", "id", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(r.index))));
            attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.size))));
            attributes.addAttribute("", "fRefA1", "fRefA1", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.flags))));
            contentHandler.startElement("", Excel8Transform.elementNames[index], Excel8Transform.elementNames[index], attributes);
        } catch(SAXException se) {
            se.printStackTrace();
        }
    }

    /**
     * Ends the element written for an A1-reference record.
     * @param index the element name index
     */
    @Override
    public void endRefA1Record(int index) throws java.io.IOException {
        endElement(index);
    }

    /**
     * Starts the element for a refresh-all record, with its offset, id, size and
     * fRefreshAll flag as attributes.
     * @param index the element name index
     * @param r the record
     */
    @Override
    public void writeRefreshAllRecord(int index, RefreshAllRecord r) throws java.io.IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + java.lang.Long.toHexString(r.offset));
            attributes.addAttribute("", "id", "id", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(r.recordId))));
            attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.size))));
            attributes.addAttribute("", "fRefreshAll", "fRefreshAll", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.refreshAll))));
            contentHandler.startElement("", Excel8Transform.elementNames[index], Excel8Transform.elementNames[index], attributes);
        } catch(SAXException se) {
            se.printStackTrace();
        }
    }

    /**
     * Ends the element written for a refresh-all record.
     * @param index the element name index
     */
    @Override
    public void endRefreshAllRecord(int index) throws java.io.IOException {
        endElement(index);
    }

    /**
     * Starts the element for a record holding a single number, with its offset, id,
     * size and num value as attributes.
     * @param index the element name index
     * @param r the record
     */
    @Override
    public void writeDoubleRecord3(int index, DoubleRecord3 r) throws java.io.IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + java.lang.Long.toHexString(r.startPosition));
            attributes.addAttribute("", "id", "id", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(r.rowIndex))));
            attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.colIndex))));
            attributes.addAttribute("", "num", "num", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.value))));
            contentHandler.startElement("", Excel8Transform.elementNames[index], Excel8Transform.elementNames[index], attributes);
        } catch(SAXException se) {
            se.printStackTrace();
        }
    }

    /**
     * Ends the element written for a single-number record.
     * @param index the element name index
     */
    @Override
    public void endCountRecord(int index) throws java.io.IOException {
        endElement(index);
    }

    /**
     * Starts the element for an RK number cell, with its offset, id, size, row,
     * column, format index and rk value as attributes.
     * @param index the element name index
     * @param r the record
     */
    @Override
    public void writeNumberCellRecord(int index, CellNumberRecord r) throws java.io.IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + java.lang.Long.toHexString(r.startPos));
            attributes.addAttribute("", "id", "id", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(r.row))));
            attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.column))));
            attributes.addAttribute("", "rw", "rw", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.xfIndex))));
            attributes.addAttribute("", "col", "col", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.flags))));
            attributes.addAttribute("", "ixfe", "ixfe", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.extra))));
            attributes.addAttribute("", "rk", "rk", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.value))));
            contentHandler.startElement("", Excel8Transform.elementNames[index], Excel8Transform.elementNames[index], attributes);
        } catch(SAXException se) {
            se.printStackTrace();
        }
    }

    /**
     * Ends the element written for a number cell.
     * @param index the element name index
     */
    @Override
    public void endNumberCellRecord(int index) throws java.io.IOException {
        endElement(index);
    }

    /**
     * Starts the element for a row record, with its offset, id, size, column range,
     * height, outline level, flag bits and format index as attributes.
     * @param index the element name index
     * @param r the record
     */
    @Override
    public void writeRowOutlineRecord(int index, ColumnRangeRecord r) throws java.io.IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + java.lang.Long.toHexString(r.startPosition));
            attributes.addAttribute("", "id", "id", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(r.firstRow))));
            attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.lastRow))));
            attributes.addAttribute("", "rw", "rw", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.firstCol))));
            attributes.addAttribute("", "colMic", "colMic", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.lastCol))));
            attributes.addAttribute("", "colMac", "colMac", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.width))));
            attributes.addAttribute("", "miyRw", "miyRw", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.height))));
            attributes.addAttribute("", "irwMac", "irwMac", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.spare))));
            // reserved1 is formatted with Helper.getString rather than String.valueOf, unlike the
            // numeric attributes around it.
            attributes.addAttribute("", "reserved1", "reserved1", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(r.reserved))));
            // The attributes from iOutLevel to bitreserved2 keep the order in which they are added
            // here, and each name occurs once. Adding another with a name already used would
            // produce a duplicate, because AttributesImpl accepts it.
            attributes.addAttribute("", "iOutLevel", "iOutLevel", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.outlineLevel))));
            attributes.addAttribute("", "bitreserved1", "bitreserved1", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.hidden))));
            attributes.addAttribute("", "fCollapsed", "fCollapsed", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.collapsed))));
            attributes.addAttribute("", "fDyZero", "fDyZero", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.thickTop))));
            attributes.addAttribute("", "fUnsynced", "fUnsynced", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.thickBottom))));
            attributes.addAttribute("", "fGhostDirty", "fGhostDirty", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.showPhonetic))));
            attributes.addAttribute("", "bitreserved2", "bitreserved2", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.flagsExtra))));
            attributes.addAttribute("", "ixfe", "ixfe", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.trailer))));
            contentHandler.startElement("", Excel8Transform.elementNames[index], Excel8Transform.elementNames[index], attributes);
        } catch(SAXException se) {
            se.printStackTrace();
        }
    }

    /**
     * Ends the element written for a row record.
     * @param index the element name index
     */
    @Override
    public void endRowOutlineRecord(int index) throws java.io.IOException {
        endElement(index);
    }

    /**
     * Starts the element for a blank cell, with its offset, id, size, row, column
     * and format index as attributes.
     * @param index the element name index
     * @param r the record
     */
    @Override
    public void writeBlankCellRecord(int index, FiveShortRecord r) throws java.io.IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + java.lang.Long.toHexString(r.recordStart));
            attributes.addAttribute("", "id", "id", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(r.firstShort))));
            attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.secondShort))));
            attributes.addAttribute("", "rw", "rw", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.thirdShort))));
            attributes.addAttribute("", "col", "col", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.fourthShort))));
            attributes.addAttribute("", "ixfe", "ixfe", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.fifthShort))));
            contentHandler.startElement("", Excel8Transform.elementNames[index], Excel8Transform.elementNames[index], attributes);
        } catch(SAXException se) {
            se.printStackTrace();
        }
    }

    /**
     * Ends the element written for a blank cell.
     * @param index the element name index
     */
    @Override
    public void endBlankCellRecord(int index) throws java.io.IOException {
        endElement(index);
    }

    /**
     * Starts the element for a character position / font index pair, with its
     * offset, ich and ifnt as attributes.
     * @param index the element name index
     * @param r the record
     */
    @Override
    public void writeCharFontRecord(int index, TwoByteRecord r) throws java.io.IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + java.lang.Long.toHexString(r.offset));
            // This element carries no id or size attribute, only the offset and the two values.
            attributes.addAttribute("", "ich", "ich", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.firstByte))));
            attributes.addAttribute("", "ifnt", "ifnt", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.secondByte))));
            contentHandler.startElement("", Excel8Transform.elementNames[index], Excel8Transform.elementNames[index], attributes);
        } catch(SAXException se) {
            se.printStackTrace();
        }
    }

    /**
     * Ends the element written for a character position / font index pair.
     * @param index the element name index
     */
    @Override
    public void endCharFontRecord(int index) throws java.io.IOException {
        endElement(index);
    }

    /**
     * Starts the element for a recalc-on-save record, with its offset, id, size and
     * fSaveRecalc flag as attributes.
     * @param index the element name index
     * @param r the record
     */
    @Override
    public void writeRecalcRecord(int index, ShortTripleRecord r) throws java.io.IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + java.lang.Long.toHexString(r.position));
            attributes.addAttribute("", "id", "id", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(r.first))));
            attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.second))));
            attributes.addAttribute("", "fSaveRecalc", "fSaveRecalc", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.third))));
            contentHandler.startElement("", Excel8Transform.elementNames[index], Excel8Transform.elementNames[index], attributes);
        } catch(SAXException se) {
            se.printStackTrace();
        }
    }

    /**
     * Ends the element written for a recalc-on-save record.
     * @param index the element name index
     */
    @Override
    public void endRecalcRecord(int index) throws java.io.IOException {
        endElement(index);
    }

    /**
     * Starts the element for a record with reference count, lock and hidden flags
     * and name/comment/user name lengths as attributes, after its offset, id and size.
     * @param index the element name index
     * @param r the record
     */
    @Override
    public void writeTableRefRecord(int index, TableRefRecord r) throws java.io.IOException  {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + java.lang.Long.toHexString(r.offset));
            attributes.addAttribute("", "id", "id", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(r.refRow))));
            attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.refCol))));
            attributes.addAttribute("", "cref", "cref", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.count))));
            attributes.addAttribute("", "fLocked", "fLocked", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.kind))));
            attributes.addAttribute("", "fHidden", "fHidden", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.flags))));
            attributes.addAttribute("", "cchName", "cchName", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.cRef))));
            attributes.addAttribute("", "cchComment", "cchComment", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.extra))));
            attributes.addAttribute("", "cchNameUser", "cchNameUser", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.extraB))));
            contentHandler.startElement("", Excel8Transform.elementNames[index], Excel8Transform.elementNames[index], attributes);
        } catch(SAXException se) {
            se.printStackTrace();
        }
    }

    /**
     * Ends the element written for a reference/name-length record.
     * @param index the element name index
     */
    @Override
    public void endNameRecord3(int index) throws java.io.IOException {
        endElement(index);
    }

    /**
     * Starts the element for a row/column pair, with its offset, rw and col as
     * attributes.
     * @param index the element name index
     * @param r the record
     */
    @Override
    public void writeRowColRecord(int index, PairRecord3 r) throws java.io.IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + java.lang.Long.toHexString(r.offset));
            // Only offset, rw and col are written here; there is no id or size attribute.
            attributes.addAttribute("", "rw", "rw", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.firstIndex))));
            attributes.addAttribute("", "col", "col", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.secondIndex))));
            contentHandler.startElement("", Excel8Transform.elementNames[index], Excel8Transform.elementNames[index], attributes);
        } catch(SAXException se) {
            se.printStackTrace();
        }
    }

    /**
     * Ends the element written for a row/column pair.
     * @param index the element name index
     */
    @Override
    public void endRowColRecord(int index) throws java.io.IOException {
        endElement(index);
    }

    /**
     * Starts the element for a row-only record, with its offset and its rw data as
     * a string attribute.
     * @param index the element name index
     * @param r the record
     */
    @Override
    public void writeRowOnlyRecord(int index, ShortArrayRecord4 r) throws java.io.IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + java.lang.Long.toHexString(r.startPosition));
            // The whole values collection is turned into one string by Helper.getString and
            // written as the single rw attribute, with no id or size.
            attributes.addAttribute("", "rw", "rw", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(r.values))));
            contentHandler.startElement("", Excel8Transform.elementNames[index], Excel8Transform.elementNames[index], attributes);
        } catch(SAXException se) {
            se.printStackTrace();
        }
    }

    /**
     * Ends the element written for a row-only record.
     * @param index the element name index
     */
    @Override
    public void endRowOnlyRecord(int index) throws java.io.IOException {
        endElement(index);
    }

    /**
     * Starts the element for a string with its offset, character count and option
     * bits as attributes; the run count, extended data size and the text are added
     * only where the record has them.
     * @param index the element name index
     * @param r the record
     */
    @Override
    public void writeStringFlagsRecord(int index, StringFlagsRecord r) throws java.io.IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + java.lang.Long.toHexString(r.streamPosition));
            attributes.addAttribute("", "cch", "cch", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.charCount))));
            // The option attributes are always written, in this order after cch, whatever the
            // optional fields below contain.
            attributes.addAttribute("", "fHighByte", "fHighByte", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.isUnicode))));
            attributes.addAttribute("", "reserved1", "reserved1", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.hasFlagB))));
            attributes.addAttribute("", "fExtSt", "fExtSt", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.hasFlagC))));
            attributes.addAttribute("", "fRichSt", "fRichSt", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.hasFlagD))));
            attributes.addAttribute("", "reserved2", "reserved2", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.optionBits))));
            // From here on the attributes are optional. cruns, cchExtRst, rgb and rgbW are added
            // only when the matching has-flag is set, so a consumer cannot expect them on every
            // element. The four checks are independent, so rgb and rgbW both appear if both flags
            // are set, and neither appears if both are clear.
            if (r.hasExtraShort) {
                attributes.addAttribute("", "cruns", "cruns", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.extraShort))));
            }
            if (r.hasExtraLong) {
                attributes.addAttribute("", "cchExtRst", "cchExtRst", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.extraLong))));
            }
            if (r.hasCompressedText) {
                // compressedText is only read when hasCompressedText is true, so the flag must be
                // set whenever the field is to be output.
                attributes.addAttribute("", "rgb", "rgb", "CDATA", new String(Helper.limitToXmlChars(r.compressedText.toString())));
            }
            if (r.hasUnicodeText) {
                // unicodeText is read only under hasUnicodeText, in the same way as the narrow
                // text above.
                attributes.addAttribute("", "rgbW", "rgbW", "CDATA", new String(Helper.limitToXmlChars(r.unicodeText.toString())));
            }
            contentHandler.startElement("", Excel8Transform.elementNames[index], Excel8Transform.elementNames[index], attributes);
        } catch(SAXException se) {
            se.printStackTrace();
        }
    }

    /**
     * Ends the element written for a string.
     * @param index the element name index
     */
    @Override
    public void endExtendedStringRecord(int index) throws java.io.IOException {
        endElement(index);
    }

    /**
     * Starts the element for a string with its offset, character count, option bits
     * and actual character count as attributes; the run counts, extended data sizes
     * and the text are added only where the record has them.
     * @param index the element name index
     * @param r the record
     */
    @Override
    public void writeTextObjectRecord2(int index, TextObjectRecord2 r) throws java.io.IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + java.lang.Long.toHexString(r.startPosition));
            attributes.addAttribute("", "cch", "cch", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.textLength))));
            attributes.addAttribute("", "fHighByte", "fHighByte", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.useUnicode))));
            attributes.addAttribute("", "reserved1", "reserved1", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.flagBit2))));
            attributes.addAttribute("", "fExtSt", "fExtSt", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.hasFormatRun))));
            attributes.addAttribute("", "fRichSt", "fRichSt", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.hasSecondCount))));
            attributes.addAttribute("", "reserved2", "reserved2", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.orientation))));
            // cruns and cchExtRst depend on their own flags, independently of the fRichSt and
            // fExtSt values written just above.
            if (r.hasFormatCount) {
                attributes.addAttribute("", "cruns", "cruns", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.formatCount))));
            }
            if (r.hasExtra) {
                attributes.addAttribute("", "cchExtRst", "cchExtRst", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.extraSize))));
            }
            // cchActual is always written, unlike the optional attributes around it. Its position
            // in the attribute order therefore shifts only by how many of cruns and cchExtRst were
            // added before it.
            attributes.addAttribute("", "cchActual", "cchActual", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.textCharCount))));
            if (r.hasAnsiText) {
                // The text fields are read only when their flag is set. Both text and textW appear
                // if both flags are true.
                attributes.addAttribute("", "text", "text", "CDATA", new String(Helper.limitToXmlChars(r.ansiText.toString())));
            }
            if (r.hasUnicodeText) {
                attributes.addAttribute("", "textW", "textW", "CDATA", new String(Helper.limitToXmlChars(r.unicodeText.toString())));
            }
            // crunsActual and cchExtRstActual, like cruns and cchExtRst, are each present only
            // when their flag is true, so an element can carry a declared count without its actual
            // counterpart or the reverse.
            if (r.hasFormatRuns) {
                attributes.addAttribute("", "crunsActual", "crunsActual", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.formatRunCount))));
            }
            if (r.hasTrailing) {
                attributes.addAttribute("", "cchExtRstActual", "cchExtRstActual", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.trailingLength))));
            }
            contentHandler.startElement("", Excel8Transform.elementNames[index], Excel8Transform.elementNames[index], attributes);
        } catch(SAXException se) {
            se.printStackTrace();
        }
    }

    /**
     * Ends the element written for a string with actual counts.
     * @param index the element name index
     */
    @Override
    public void endStringRecord3(int index) throws java.io.IOException {
        endElement(index);
    }

    /**
     * Starts the element for a string without a character count, with its offset
     * and option bits as attributes; the run count, extended data size and the text
     * are added only where the record has them.
     * @param index the element name index
     * @param r the record
     */
    @Override
    public void writeRichStringRecord(int index, FlagsStringRecord r) throws java.io.IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + java.lang.Long.toHexString(r.position));
            attributes.addAttribute("", "fHighByte", "fHighByte", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.highByte))));
            attributes.addAttribute("", "reserved1", "reserved1", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.extended))));
            attributes.addAttribute("", "fExtSt", "fExtSt", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.richText))));
            attributes.addAttribute("", "fRichSt", "fRichSt", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.farEast))));
            attributes.addAttribute("", "reserved2", "reserved2", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.optionBits))));
            // Unlike the other string writers, this one has no cch attribute. The element starts
            // directly with the option bits after the offset.
            if (r.hasRunCount) {
                attributes.addAttribute("", "cruns", "cruns", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.runCount))));
            }
            if (r.hasExtSize) {
                attributes.addAttribute("", "cchExtRst", "cchExtRst", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.extSize))));
            }
            if (r.hasNarrowText) {
                // narrowText and wideText are only read under their flags, so each flag must be
                // set whenever its text is to be output.
                attributes.addAttribute("", "rgb", "rgb", "CDATA", new String(Helper.limitToXmlChars(r.narrowText.toString())));
            }
            if (r.hasWideText) {
                attributes.addAttribute("", "rgbW", "rgbW", "CDATA", new String(Helper.limitToXmlChars(r.wideText.toString())));
            }
            contentHandler.startElement("", Excel8Transform.elementNames[index], Excel8Transform.elementNames[index], attributes);
        } catch(SAXException se) {
            se.printStackTrace();
        }
    }

    /**
     * Ends the element written for a string without a character count.
     * @param index the element name index
     */
    @Override
    public void endRichStringRecord(int index) throws java.io.IOException {
        endElement(index);
    }

    /**
     * Starts the element for a record with offset, id, size, repeat id, color index
     * and its unknown and remaining data as string attributes.
     * @param index the element name index
     * @param r the record
     */
    @Override
    public void writeRepeatedFormatRecord(int index, VariableArrayRecord r) throws java.io.IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + java.lang.Long.toHexString(r.startPosition));
            attributes.addAttribute("", "id", "id", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(r.flags))));
            attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.size))));
            attributes.addAttribute("", "repeatId", "repeatId", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.count))));
            // unknownData and remainingData are built with Helper.getString, while repeatId and
            // colorIndex use String.valueOf, so the two kinds of field are formatted differently
            // in the same element.
            attributes.addAttribute("", "unknownData", "unknownData", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(r.table))));
            attributes.addAttribute("", "colorIndex", "colorIndex", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.extra))));
            attributes.addAttribute("", "remainingData", "remainingData", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(r.data))));
            // This writer has no paired end method in this class, so closing its element depends
            // on an endElement call with the same index.
            contentHandler.startElement("", Excel8Transform.elementNames[index], Excel8Transform.elementNames[index], attributes);
        } catch(SAXException se) {
            se.printStackTrace();
        }
    }

}
