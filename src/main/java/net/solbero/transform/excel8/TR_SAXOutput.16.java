package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.Helper;
import net.solbero.core.SAXProducingTransform;

import org.xml.sax.ContentHandler;
import org.xml.sax.helpers.AttributesImpl;

/**
 * An Excel8 Transformation that outputs as SAX events
 */
public class TR_SAXOutput extends Excel8BaseTransform implements SAXProducingTransform {

    /**
     * This must be set to a handler before any write or end method runs; a null handler gives a
     * NullPointerException that is not caught here.
     */
    protected ContentHandler contentHandler;
    /**
     * One AttributesImpl is reused for every record, so the handler sees the same object on each
     * startElement call. A handler that keeps attributes past that call has to copy them, because
     * the next write method clears and refills this instance. The object has no locking, so a
     * single instance must not emit from two threads at once.
     */
    protected AttributesImpl attributes = new AttributesImpl();

    /**
     * Opens the element for a record given as a BareRecord with the three common attributes
     * _offset, id and size. The element stays open until endOffsetPairRecord is called.
     */
    @Override
    public void writeOffsetPairRecord(int elementIndex, BareRecord r) throws IOException {
        try {
            // Clearing first is required because of the shared instance. Without it the attributes
            // of the previous record would stay in the list, and every later element would carry a
            // growing set of duplicate names.
            attributes.clear();
            // The stream position is written as lower-case hex with a "0x" prefix. For example,
            // position 4096 becomes "0x1000" and 255 becomes "0xff". It is not passed through
            // Helper.limitToXmlChars, since the output holds only "0x" and hex digits. A negative
            // position would appear as its 16-digit two's-complement form.
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(r.position));
            // The id is shown as a hex string from Helper.getHexString, while size and most later
            // fields use String.valueOf, so a size of 12 is written as "12". Every such value goes
            // through Helper.limitToXmlChars before it reaches the handler.
            attributes.addAttribute("", "id", "id", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(r.first))));
            attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.second))));
            // The element name is looked up by elementIndex in Excel8Transform.elementNames and
            // used as both the local and the qualified name, with an empty namespace URI. The
            // index must lie within that array, or an ArrayIndexOutOfBoundsException escapes,
            // since only SAXException is caught.
            contentHandler.startElement("", Excel8Transform.elementNames[elementIndex], Excel8Transform.elementNames[elementIndex], attributes);
        } catch (org.xml.sax.SAXException e) {
            // A SAXException is printed and not rethrown, so the method returns normally and the
            // caller goes on to the next record. The attributes added after the failing point and
            // the element start for this record are not delivered.
            e.printStackTrace();
        }
    }

    @Override
    public void endOffsetPairRecord(int elementIndex) throws IOException  {
        // Each end method closes the element opened by its matching write method and must get the
        // same elementIndex. Calls must nest in the order the records were opened, or the SAX
        // stream will not form well-nested elements.
        endElement(elementIndex);
    }

    /**
     * Every write method starts with _offset, id and size in that order and then adds its own
     * fields. AttributesImpl keeps insertion order, so any consumer that reads attributes by index
     * depends on the order of these calls.
     */
    @Override
    public void writeFormatRecord(int elementIndex,IwnxPnnRecord r) throws IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(r.offset));
            attributes.addAttribute("", "id", "id", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(r.id))));
            attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.byteCount))));
            attributes.addAttribute("", "iwnx", "iwnx", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.firstRow))));
            attributes.addAttribute("", "pnn", "pnn", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.lastRow))));
            // The reserved1 to reserved11 attributes are rendered with Helper.getString rather
            // than String.valueOf. Each of these goes through limitToXmlChars like the other
            // fields.
            attributes.addAttribute("", "reserved1", "reserved1", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(r.colorsA))));
            attributes.addAttribute("", "reserved2", "reserved2", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(r.colorsB))));
            attributes.addAttribute("", "reserved3", "reserved3", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(r.colorsC))));
            attributes.addAttribute("", "reserved4", "reserved4", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(r.colorsD))));
            attributes.addAttribute("", "reserved5", "reserved5", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(r.colorsE))));
            attributes.addAttribute("", "reserved6", "reserved6", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(r.colorsF))));
            attributes.addAttribute("", "reserved7", "reserved7", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(r.colorsG))));
            attributes.addAttribute("", "reserved8", "reserved8", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(r.colorsH))));
            attributes.addAttribute("", "reserved9", "reserved9", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(r.colorsI))));
            attributes.addAttribute("", "reserved10", "reserved10", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(r.colorsJ))));
            attributes.addAttribute("", "reserved11", "reserved11", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(r.colorsK))));
            contentHandler.startElement("", Excel8Transform.elementNames[elementIndex], Excel8Transform.elementNames[elementIndex], attributes);
        } catch (org.xml.sax.SAXException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void endFormatRecord(int elementIndex) throws IOException  {
        endElement(elementIndex);
    }

    @Override
    public void writeChartRecord(int elementIndex,PageRefsRecord r) throws IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(r.startPosition));
            attributes.addAttribute("", "id", "id", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(r.recordType))));
            attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.length))));
            attributes.addAttribute("", "cdref", "cdref", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.valueA))));
            attributes.addAttribute("", "csxtbpg", "csxtbpg", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.valueB))));
            attributes.addAttribute("", "grbitPages", "grbitPages", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.valueC))));
            contentHandler.startElement("", Excel8Transform.elementNames[elementIndex], Excel8Transform.elementNames[elementIndex], attributes);
        } catch (org.xml.sax.SAXException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void endChartRecord(int elementIndex) throws IOException  {
        endElement(elementIndex);
    }

    @Override
    public void writeRgiItemRecord(int elementIndex,ItemIndexRecord r) throws IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(r.startPosition));
            attributes.addAttribute("", "id", "id", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(r.index))));
            attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.byteLength))));
            // The whole r.values content is written as one attribute through Helper.getString, so
            // all items of the record appear in a single attribute value.
            attributes.addAttribute("", "rgiitem", "rgiitem", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(r.values))));
            contentHandler.startElement("", Excel8Transform.elementNames[elementIndex], Excel8Transform.elementNames[elementIndex], attributes);
        } catch (org.xml.sax.SAXException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void endRgiItemRecord(int elementIndex) throws IOException  {
        endElement(elementIndex);
    }

    @Override
    public void writeItemCountRecord(int elementIndex,ItemCountRecord r) throws IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(r.startPosition));
            attributes.addAttribute("", "id", "id", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(r.flags))));
            attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.size))));
            attributes.addAttribute("", "cItems", "cItems", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.count))));
            contentHandler.startElement("", Excel8Transform.elementNames[elementIndex], Excel8Transform.elementNames[elementIndex], attributes);
        } catch (org.xml.sax.SAXException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void endItemCountRecord(int elementIndex) throws IOException  {
        endElement(elementIndex);
    }

    @Override
    public void writeSubAxisRecord(int elementIndex,AxisFieldRecord r) throws IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(r.streamPosition));
            attributes.addAttribute("", "id", "id", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(r.index))));
            attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.size))));
            attributes.addAttribute("", "sxaxis", "sxaxis", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.left))));
            attributes.addAttribute("", "cSub", "cSub", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.top))));
            attributes.addAttribute("", "grbitSub", "grbitSub", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.right))));
            attributes.addAttribute("", "cItm", "cItm", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.bottom))));
            attributes.addAttribute("", "cchName", "cchName", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.extent))));
            contentHandler.startElement("", Excel8Transform.elementNames[elementIndex], Excel8Transform.elementNames[elementIndex], attributes);
        } catch (org.xml.sax.SAXException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void endSubAxisRecord(int elementIndex) throws IOException  {
        endElement(elementIndex);
    }

    @Override
    public void writeLegendRecord(int elementIndex,FieldDisplayRecord r) throws IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(r.startPosition));
            attributes.addAttribute("", "id", "id", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(r.flags))));
            attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.count))));
            attributes.addAttribute("", "grbit1", "grbit1", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.reserved))));
            attributes.addAttribute("", "reserved1", "reserved1", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(r.values))));
            attributes.addAttribute("", "citmShow", "citmShow", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.level))));
            attributes.addAttribute("", "isxdiSort", "isxdiSort", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.firstRow))));
            attributes.addAttribute("", "isxdiShow", "isxdiShow", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.lastRow))));
            attributes.addAttribute("", "ifmt", "ifmt", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.column))));
            contentHandler.startElement("", Excel8Transform.elementNames[elementIndex], Excel8Transform.elementNames[elementIndex], attributes);
        } catch (org.xml.sax.SAXException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void endLegendRecord(int elementIndex) throws IOException  {
        endElement(elementIndex);
    }

    @Override
    public void writeItemTypeRecord(int elementIndex,ItemTypeRecord r) throws IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(r.startPosition));
            attributes.addAttribute("", "id", "id", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(r.row))));
            attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.column))));
            attributes.addAttribute("", "itmtype", "itmtype", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.xfIndex))));
            attributes.addAttribute("", "fHidden", "fHidden", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.hidden))));
            attributes.addAttribute("", "fHideDetail", "fHideDetail", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.collapsed))));
            attributes.addAttribute("", "fFormula", "fFormula", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.summaryBelow))));
            attributes.addAttribute("", "fMissing", "fMissing", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.summaryRight))));
            attributes.addAttribute("", "bitreserved1", "bitreserved1", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.outlineLevel))));
            attributes.addAttribute("", "bitreserved2", "bitreserved2", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.spacing))));
            attributes.addAttribute("", "iCache", "iCache", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.width))));
            attributes.addAttribute("", "cchName", "cchName", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.style))));
            contentHandler.startElement("", Excel8Transform.elementNames[elementIndex], Excel8Transform.elementNames[elementIndex], attributes);
        } catch (org.xml.sax.SAXException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void endItemTypeRecord(int elementIndex) throws IOException  {
        endElement(elementIndex);
    }

    /**
     * This record carries the largest attribute set in the class, thirty-five entries. Each
     * attribute name appears only once, which matters because AttributesImpl does not reject
     * duplicates and the handler would then see two values under one name.
     */
    @Override
    public void writeTableRecord(int elementIndex,TableViewRecord r) throws IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(r.startPosition));
            attributes.addAttribute("", "id", "id", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(r.flags))));
            attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.count))));
            attributes.addAttribute("", "rwFirst", "rwFirst", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.rowSpan))));
            attributes.addAttribute("", "rwLast", "rwLast", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.colSpan))));
            attributes.addAttribute("", "colFirst", "colFirst", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.leftMargin))));
            attributes.addAttribute("", "colLast", "colLast", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.topMargin))));
            attributes.addAttribute("", "rwFirstHead", "rwFirstHead", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.rightMargin))));
            attributes.addAttribute("", "rwFirstData", "rwFirstData", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.bottomMargin))));
            attributes.addAttribute("", "colFirstData", "colFirstData", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.gridWidth))));
            attributes.addAttribute("", "iCache", "iCache", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.gridHeight))));
            attributes.addAttribute("", "reserved1", "reserved1", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(r.reserved))));
            attributes.addAttribute("", "sxaxis4Data", "sxaxis4Data", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.xScale))));
            attributes.addAttribute("", "ipos4Data", "ipos4Data", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.yScale))));
            attributes.addAttribute("", "cDim", "cDim", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.length))));
            attributes.addAttribute("", "cDimRw", "cDimRw", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.pageIndex))));
            attributes.addAttribute("", "cDimCol", "cDimCol", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.sliceIndex))));
            attributes.addAttribute("", "cDimPg", "cDimPg", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.firstColumn))));
            attributes.addAttribute("", "cDimData", "cDimData", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.lastColumn))));
            attributes.addAttribute("", "cRw", "cRw", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.firstRow))));
            attributes.addAttribute("", "cCol", "cCol", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.lastRow))));
            attributes.addAttribute("", "fRwGrand", "fRwGrand", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.hidden))));
            attributes.addAttribute("", "fColGrand", "fColGrand", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.locked))));
            attributes.addAttribute("", "bitreserved1", "bitreserved1", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.printed))));
            attributes.addAttribute("", "fAutoFormat", "fAutoFormat", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.selected))));
            attributes.addAttribute("", "fWH", "fWH", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.visible))));
            attributes.addAttribute("", "fFont", "fFont", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.frozen))));
            attributes.addAttribute("", "fAlign", "fAlign", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.protectedFlag))));
            attributes.addAttribute("", "fBorder", "fBorder", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.enabled))));
            attributes.addAttribute("", "fPattern", "fPattern", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.scrollable))));
            attributes.addAttribute("", "fNumber", "fNumber", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.autoFilter))));
            attributes.addAttribute("", "bitreserved2", "bitreserved2", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.bitCount))));
            attributes.addAttribute("", "itblAutoFmt", "itblAutoFmt", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.extraX))));
            attributes.addAttribute("", "cchName", "cchName", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.extraY))));
            attributes.addAttribute("", "cchData", "cchData", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.extraZ))));

            contentHandler.startElement("", Excel8Transform.elementNames[elementIndex], Excel8Transform.elementNames[elementIndex], attributes);
        } catch (org.xml.sax.SAXException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void endTableRecord(int elementIndex) throws IOException  {
        endElement(elementIndex);
    }

    @Override
    public void writeViewStateRecord(int elementIndex,ViewStateRecord r) throws IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(r.startPosition));
            attributes.addAttribute("", "id", "id", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(r.rowIndex))));
            attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.colIndex))));
            attributes.addAttribute("", "vs", "vs", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.xfIndex))));
            contentHandler.startElement("", Excel8Transform.elementNames[elementIndex], Excel8Transform.elementNames[elementIndex], attributes);
        } catch (org.xml.sax.SAXException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void endViewStateRecord(int elementIndex) throws IOException  {
        endElement(elementIndex);
    }

    @Override
    public void writeTabRecord(int elementIndex,TabIndexRecord r) throws IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(r.offset));
            attributes.addAttribute("", "id", "id", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(r.id))));
            attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.byteCount))));
            // The tab values are emitted as one combined string from Helper.getString under the
            // single rgiTab attribute.
            attributes.addAttribute("", "rgiTab", "rgiTab", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(r.values))));
            contentHandler.startElement("", Excel8Transform.elementNames[elementIndex], Excel8Transform.elementNames[elementIndex], attributes);
        } catch (org.xml.sax.SAXException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void endTabRecord(int elementIndex) throws IOException  {
        endElement(elementIndex);
    }

    @Override
    public void writeItabConfRecord(int elementIndex,TabConfRecord r) throws IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(r.startPosition));
            attributes.addAttribute("", "id", "id", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(r.first))));
            attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.second))));
            // Only three values come from this record, and the third is written in decimal, not
            // hex like the id.
            attributes.addAttribute("", "itabConf", "itabConf", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.third))));
            contentHandler.startElement("", Excel8Transform.elementNames[elementIndex], Excel8Transform.elementNames[elementIndex], attributes);
        } catch (org.xml.sax.SAXException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void endItabConfRecord(int elementIndex) throws IOException  {
        endElement(elementIndex);
    }

}
