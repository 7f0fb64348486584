/*
 * Turns format records passed in by a caller, such as paragraph, cell, table, tab, font and filter
 * descriptions, into SAX start-element events on a ContentHandler. Each write method follows the
 * same path: it empties the shared attribute list, adds an "_offset" attribute in hexadecimal,
 * adds one attribute per record field, and then calls startElement. The element name comes from
 * OitTransform.elementNames at the index the caller supplies. Each writeEmpty method passes that
 * same index to endElement. Because the handler and the attribute list are fields shared by every
 * method, the handler must be set first and calls must run one at a time.
 */
package net.solbero.transform.oit;

import java.io.IOException;

import net.solbero.core.Helper;
import net.solbero.core.SAXProducingTransform;

import org.xml.sax.ContentHandler;
import org.xml.sax.helpers.AttributesImpl;

/**
 * Keeps no document state besides the handler and the reusable attribute list. Element nesting and
 * closing depend only on the order in which the caller invokes the write and writeEmpty methods,
 * so that order must be kept balanced by the caller.
 */
public class TR_SAXOutput extends BaseTransform implements SAXProducingTransform
{
	
    /**
     * Receives every event this class produces. It must be assigned before the first write call,
     * because each method dereferences it without a null check. A null handler raises a
     * NullPointerException rather than the IOException the methods declare.
     */
    protected ContentHandler contentHandler;
    /**
     * A single list is reused by every write method to avoid one allocation per record. The
     * handler gets this same instance. Under the SAX contract it may read the attributes only
     * during startElement, so it must copy any values it wants to keep before the next record
     * overwrites them.
     */
    protected AttributesImpl attributes = new AttributesImpl();

    /**
     * Writes the paragraph format as one element with eleven attributes after "_offset". They
     * appear in the order they are added, and AttributesImpl keeps that insertion order for the
     * handler.
     */
    @Override
    public void writeParagraphFormat(int elementindex, ParagraphFormat paragraphFormat)
            throws IOException
    {
        // A SAXException from the handler is wrapped in an IOException and rethrown, so the
        // caller sees the failure instead of continuing with the next record. The same handling
        // is used in every write* method below.
        try
        {
            // AttributesImpl.addAttribute does not check for duplicate names. Without this clear,
            // the previous record's attributes would stay in the list, and names such as dwFlags
            // would appear twice on the new element.
            attributes.clear();
            // The offset is rendered as unpadded hex with a "0x" prefix, so 4096 becomes "0x1000".
            // A negative value appears in its 64-bit two's-complement form, so -1 becomes
            // "0xffffffffffffffff".
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
                + Long.toHexString(paragraphFormat.offset));
            // The attribute name is the field name, used for both the local and the qualified
            // name, with an empty namespace URI. The value is String.valueOf of the field (a
            // numeric 720 gives "720"), passed through Helper.limitToXmlChars and wrapped in a new
            // String before it is stored.
            attributes.addAttribute("", "dwUseFlags", "dwUseFlags", "CDATA", new String(Helper
                .limitToXmlChars(String.valueOf(paragraphFormat.dwUseFlags))));
            attributes.addAttribute("", "dwFlags", "dwFlags", "CDATA", new String(Helper
                .limitToXmlChars(String.valueOf(paragraphFormat.dwFlags))));
            attributes.addAttribute("", "dwStyleId", "dwStyleId", "CDATA", new String(Helper
                .limitToXmlChars(String.valueOf(paragraphFormat.dwStyleId))));
            attributes.addAttribute("", "dwAlign", "dwAlign", "CDATA", new String(Helper
                .limitToXmlChars(String.valueOf(paragraphFormat.dwAlign))));
            attributes.addAttribute("", "dwLeftMargin", "dwLeftMargin", "CDATA", new String(Helper
                .limitToXmlChars(String.valueOf(paragraphFormat.dwLeftMargin))));
            attributes.addAttribute("", "dwRightMargin", "dwRightMargin", "CDATA", new String(Helper
                .limitToXmlChars(String.valueOf(paragraphFormat.dwRightMargin))));
            attributes.addAttribute("", "dwTopMargin", "dwTopMargin", "CDATA", new String(Helper
                .limitToXmlChars(String.valueOf(paragraphFormat.dwTopMargin))));
            attributes.addAttribute("", "dwBottomMargin", "dwBottomMargin", "CDATA", new String(Helper
                .limitToXmlChars(String.valueOf(paragraphFormat.dwBottomMargin))));
            attributes.addAttribute("", "dwCellSpacing", "dwCellSpacing", "CDATA", new String(Helper
                .limitToXmlChars(String.valueOf(paragraphFormat.dwCellSpacing))));
            attributes.addAttribute("", "dwIndent", "dwIndent", "CDATA", new String(Helper
                .limitToXmlChars(String.valueOf(paragraphFormat.dwIndent))));
            attributes.addAttribute("", "dwWidth", "dwWidth", "CDATA", new String(Helper
                .limitToXmlChars(String.valueOf(paragraphFormat.dwWidth))));
            // Only SAXException is caught. An elementindex outside the elementNames array throws
            // ArrayIndexOutOfBoundsException, which reaches the caller unchanged rather than as an
            // IOException.
            contentHandler
                .startElement("", OitTransform.elementNames[elementindex],
                    OitTransform.elementNames[elementindex], attributes);
        }
        catch (org.xml.sax.SAXException e)
        {
            throw new IOException(e);
        }
    }

    /**
     * Adds no attributes and leaves the shared list untouched. It only forwards the index to
     * endElement, so the caller has to pass the same index it used for writeParagraphFormat for
     * the names to line up.
     */
    @Override
    public void writeEmptyParagraphFormat(int elementindex) throws IOException
    {
        endElement(elementindex);
    }

    /**
     * Writes a cell format record with three fields after the offset. Each field goes through the
     * same String.valueOf and limitToXmlChars path as the paragraph attributes.
     */
    @Override
    public void writeCellFormat(int elementindex, CellFormat cellFormat) throws IOException
    {
        try
        {
            // Clearing here also drops the paragraph or other attributes left over from whichever
            // write method ran last, because all of them share the same list.
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
                + Long.toHexString(cellFormat.offset));
            attributes.addAttribute("", "wWidth", "wWidth", "CDATA", new String(Helper
                .limitToXmlChars(String.valueOf(cellFormat.wWidth))));
            attributes.addAttribute("", "wMerge", "wMerge", "CDATA", new String(Helper
                .limitToXmlChars(String.valueOf(cellFormat.wMerge))));
            attributes.addAttribute("", "wShading", "wShading", "CDATA", new String(Helper
                .limitToXmlChars(String.valueOf(cellFormat.wShading))));
            contentHandler
                .startElement("", OitTransform.elementNames[elementindex],
                    OitTransform.elementNames[elementindex], attributes);
        }
        catch (org.xml.sax.SAXException e)
        {
            throw new IOException(e);
        }
    }

    /**
     * The closing counterpart of writeCellFormat. It receives only the index, so any check that
     * the index matches the open element has to happen in endElement or in the caller.
     */
    @Override
    public void writeEmptyCellFormat(int elementindex) throws IOException
    {
        endElement(elementindex);
    }

    /**
     * Unlike most methods here, the attribute names differ from the field names: "StructureSize"
     * comes from structureSize, "FirstRow" from firstRow, and so on. Anything reading the output
     * must match these capitalised names, not the Java field names.
     */
    @Override
    public void writeTableRange(int elementindex, TableRange tableRange) throws IOException
    {
        try
        {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
                + Long.toHexString(tableRange.offset));
            attributes.addAttribute("", "StructureSize", "StructureSize", "CDATA", new String(Helper
                .limitToXmlChars(String.valueOf(tableRange.structureSize))));
            attributes.addAttribute("", "FirstRow", "FirstRow", "CDATA", new String(Helper
                .limitToXmlChars(String.valueOf(tableRange.firstRow))));
            // The row and column bounds are written as read, with no check that FirstRow is at
            // most LastRow or that FirstCol is at most LastCol.
            attributes.addAttribute("", "LastRow", "LastRow", "CDATA", new String(Helper
                .limitToXmlChars(String.valueOf(tableRange.lastRow))));
            attributes.addAttribute("", "FirstCol", "FirstCol", "CDATA", new String(Helper
                .limitToXmlChars(String.valueOf(tableRange.firstCol))));
            attributes.addAttribute("", "LastCol", "LastCol", "CDATA", new String(Helper
                .limitToXmlChars(String.valueOf(tableRange.lastCol))));
            contentHandler
                .startElement("", OitTransform.elementNames[elementindex],
                    OitTransform.elementNames[elementindex], attributes);
        }
        catch (org.xml.sax.SAXException e)
        {
            throw new IOException(e);
        }
    }

    /**
     * Ends the table-range element by handing the index to endElement. No attribute work is done
     * here.
     */
    @Override
    public void writeEmptyTableRange(int elementindex) throws IOException
    {
        endElement(elementindex);
    }

    /**
     * Writes a section format with seven fields after the offset. Its dwWidth, dwMerge and dwAlign
     * attributes share names with fields of other records, but they are separate elements, so the
     * names never clash within one element.
     */
    @Override
    public void writeSectionFormat(int elementindex, SectionFormat sectionFormat) throws IOException
    {
        try
        {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
                + Long.toHexString(sectionFormat.offset));
            attributes.addAttribute("", "dwStructureSize", "dwStructureSize", "CDATA", new String(
                Helper.limitToXmlChars(String.valueOf(sectionFormat.dwStructureSize))));
            attributes.addAttribute("", "dwFlags", "dwFlags", "CDATA", new String(Helper
                .limitToXmlChars(String.valueOf(sectionFormat.dwFlags))));
            attributes.addAttribute("", "dwLeftGutter", "dwLeftGutter", "CDATA", new String(Helper
                .limitToXmlChars(String.valueOf(sectionFormat.dwLeftGutter))));
            attributes.addAttribute("", "dwRightGutter", "dwRightGutter", "CDATA", new String(Helper
                .limitToXmlChars(String.valueOf(sectionFormat.dwRightGutter))));
            attributes.addAttribute("", "dwWidth", "dwWidth", "CDATA", new String(Helper
                .limitToXmlChars(String.valueOf(sectionFormat.dwWidth))));
            attributes.addAttribute("", "dwMerge", "dwMerge", "CDATA", new String(Helper
                .limitToXmlChars(String.valueOf(sectionFormat.dwMerge))));
            attributes.addAttribute("", "dwAlign", "dwAlign", "CDATA", new String(Helper
                .limitToXmlChars(String.valueOf(sectionFormat.dwAlign))));
            contentHandler
                .startElement("", OitTransform.elementNames[elementindex],
                    OitTransform.elementNames[elementindex], attributes);
        }
        catch (org.xml.sax.SAXException e)
        {
            throw new IOException(e);
        }
    }

    /**
     * Forwards to endElement with the caller's index. It is the closing half of
     * writeSectionFormat.
     */
    @Override
    public void writeEmptySectionFormat(int elementindex) throws IOException
    {
        endElement(elementindex);
    }

    /**
     * Writes the largest record in this class: fifteen field attributes after "_offset". Attribute
     * order follows the order of the addAttribute calls below, and reordering them changes the
     * serialised output.
     */
    @Override
    public void writeStyleFormat(int elementindex, StyleFormat styleFormat) throws IOException
    {
        try
        {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
                + Long.toHexString(styleFormat.offset));
            attributes.addAttribute("", "dwStructureSize", "dwStructureSize", "CDATA", new String(
                Helper.limitToXmlChars(String.valueOf(styleFormat.dwStructureSize))));
            attributes.addAttribute("", "dwUseFlags", "dwUseFlags", "CDATA", new String(Helper
                .limitToXmlChars(String.valueOf(styleFormat.dwUseFlags))));
            attributes.addAttribute("", "dwFlags", "dwFlags", "CDATA", new String(Helper
                .limitToXmlChars(String.valueOf(styleFormat.dwFlags))));
            attributes.addAttribute("", "dwStyleId", "dwStyleId", "CDATA", new String(Helper
                .limitToXmlChars(String.valueOf(styleFormat.dwStyleId))));
            attributes.addAttribute("", "dwCondStyleBits", "dwCondStyleBits", "CDATA", new String(Helper
                .limitToXmlChars(String.valueOf(styleFormat.dwCondStyleBits))));
            attributes.addAttribute("", "dwLeftMargin", "dwLeftMargin", "CDATA", new String(Helper
                .limitToXmlChars(String.valueOf(styleFormat.dwLeftMargin))));
            attributes.addAttribute("", "dwRightMargin", "dwRightMargin", "CDATA", new String(Helper
                .limitToXmlChars(String.valueOf(styleFormat.dwRightMargin))));
            attributes.addAttribute("", "dwTopMargin", "dwTopMargin", "CDATA", new String(Helper
                .limitToXmlChars(String.valueOf(styleFormat.dwTopMargin))));
            attributes.addAttribute("", "dwBottomMargin", "dwBottomMargin", "CDATA", new String(Helper
                .limitToXmlChars(String.valueOf(styleFormat.dwBottomMargin))));
            attributes.addAttribute("", "dwWidth", "dwWidth", "CDATA", new String(Helper
                .limitToXmlChars(String.valueOf(styleFormat.dwWidth))));
            attributes.addAttribute("", "dwHeight", "dwHeight", "CDATA", new String(Helper
                .limitToXmlChars(String.valueOf(styleFormat.dwHeight))));
            attributes.addAttribute("", "dwHeightType", "dwHeightType", "CDATA", new String(Helper
                .limitToXmlChars(String.valueOf(styleFormat.dwHeightType))));
            attributes.addAttribute("", "dwMerge", "dwMerge", "CDATA", new String(Helper
                .limitToXmlChars(String.valueOf(styleFormat.dwMerge))));
            attributes.addAttribute("", "dwAlign", "dwAlign", "CDATA", new String(Helper
                .limitToXmlChars(String.valueOf(styleFormat.dwAlign))));
            // wBorderFlags is the only w-prefixed field in this record. Like the others, it is
            // rendered by String.valueOf, so its text depends only on the field's declared type.
            attributes.addAttribute("", "wBorderFlags", "wBorderFlags", "CDATA", new String(Helper
                .limitToXmlChars(String.valueOf(styleFormat.wBorderFlags))));
            contentHandler
                .startElement("", OitTransform.elementNames[elementindex],
                    OitTransform.elementNames[elementindex], attributes);
        }
        catch (org.xml.sax.SAXException e)
        {
            throw new IOException(e);
        }
    }

    /**
     * Closes the style element through endElement. Since the attribute list is not cleared here,
     * it still holds the style attributes until the next write method clears it.
     */
    @Override
    public void writeEmptyStyleFormat(int elementindex) throws IOException
    {
        endElement(elementindex);
    }

    /**
     * Writes a row format with seven fields. lLeftOffset is rendered in decimal like the other
     * numeric fields and is not given the hex "0x" form used for "_offset".
     */
    @Override
    public void writeRowFormat(int elementindex, RowFormat rowFormat) throws IOException
    {
        try
        {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
                + Long.toHexString(rowFormat.offset));
            attributes.addAttribute("", "dwFlags", "dwFlags", "CDATA", new String(Helper
                .limitToXmlChars(String.valueOf(rowFormat.dwFlags))));
            attributes.addAttribute("", "lLeftOffset", "lLeftOffset", "CDATA", new String(Helper
                .limitToXmlChars(String.valueOf(rowFormat.lLeftOffset))));
            attributes.addAttribute("", "dwHeight", "dwHeight", "CDATA", new String(Helper
                .limitToXmlChars(String.valueOf(rowFormat.dwHeight))));
            attributes.addAttribute("", "dwHeightType", "dwHeightType", "CDATA", new String(Helper
                .limitToXmlChars(String.valueOf(rowFormat.dwHeightType))));
            attributes.addAttribute("", "dwCellMargin", "dwCellMargin", "CDATA", new String(Helper
                .limitToXmlChars(String.valueOf(rowFormat.dwCellMargin))));
            attributes.addAttribute("", "dwRowAlign", "dwRowAlign", "CDATA", new String(Helper
                .limitToXmlChars(String.valueOf(rowFormat.dwRowAlign))));
            // dwNumCells is written exactly as stored, and nothing here compares it with the
            // number of cell elements the caller writes afterwards.
            attributes.addAttribute("", "dwNumCells", "dwNumCells", "CDATA", new String(Helper
                .limitToXmlChars(String.valueOf(rowFormat.dwNumCells))));
            contentHandler
                .startElement("", OitTransform.elementNames[elementindex],
                    OitTransform.elementNames[elementindex], attributes);
        }
        catch (org.xml.sax.SAXException e)
        {
            throw new IOException(e);
        }
    }

    /**
     * Delegates the close of the row element to endElement using the same index scheme as the
     * opening call.
     */
    @Override
    public void writeEmptyRowFormat(int elementindex) throws IOException
    {
        endElement(elementindex);
    }

    /**
     * Writes a table format with thirteen fields after the offset. Several of its names, such as
     * dwRowAlign, dwNumCells and lLeftOffset, also appear on row elements, and consumers tell the
     * two apart only by element name.
     */
    @Override
    public void writeTableFormat(int elementindex, TableFormat tableFormat) throws IOException
    {
        try
        {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
                + Long.toHexString(tableFormat.offset));
            attributes.addAttribute("", "dwUseFlags", "dwUseFlags", "CDATA", new String(Helper
                .limitToXmlChars(String.valueOf(tableFormat.dwUseFlags))));
            attributes.addAttribute("", "dwFlags", "dwFlags", "CDATA", new String(Helper
                .limitToXmlChars(String.valueOf(tableFormat.dwFlags))));
            attributes.addAttribute("", "dwStyleId", "dwStyleId", "CDATA", new String(Helper
                .limitToXmlChars(String.valueOf(tableFormat.dwStyleId))));
            attributes.addAttribute("", "dwCellSpacing", "dwCellSpacing", "CDATA", new String(Helper
                .limitToXmlChars(String.valueOf(tableFormat.dwCellSpacing))));
            attributes.addAttribute("", "lLeftOffset", "lLeftOffset", "CDATA", new String(Helper
                .limitToXmlChars(String.valueOf(tableFormat.lLeftOffset))));
            attributes.addAttribute("", "dwHeight", "dwHeight", "CDATA", new String(Helper
                .limitToXmlChars(String.valueOf(tableFormat.dwHeight))));
            attributes.addAttribute("", "dwHeightType", "dwHeightType", "CDATA", new String(Helper
                .limitToXmlChars(String.valueOf(tableFormat.dwHeightType))));
            attributes.addAttribute("", "dwLeftMargin", "dwLeftMargin", "CDATA", new String(Helper
                .limitToXmlChars(String.valueOf(tableFormat.dwLeftMargin))));
            attributes.addAttribute("", "dwRightMargin", "dwRightMargin", "CDATA", new String(Helper
                .limitToXmlChars(String.valueOf(tableFormat.dwRightMargin))));
            attributes.addAttribute("", "dwTopMargin", "dwTopMargin", "CDATA", new String(Helper
                .limitToXmlChars(String.valueOf(tableFormat.dwTopMargin))));
            attributes.addAttribute("", "dwBottomMargin", "dwBottomMargin", "CDATA", new String(Helper
                .limitToXmlChars(String.valueOf(tableFormat.dwBottomMargin))));
            attributes.addAttribute("", "dwRowAlign", "dwRowAlign", "CDATA", new String(Helper
                .limitToXmlChars(String.valueOf(tableFormat.dwRowAlign))));
            attributes.addAttribute("", "dwNumCells", "dwNumCells", "CDATA", new String(Helper
                .limitToXmlChars(String.valueOf(tableFormat.dwNumCells))));
            contentHandler
                .startElement("", OitTransform.elementNames[elementindex],
                    OitTransform.elementNames[elementindex], attributes);
        }
        catch (org.xml.sax.SAXException e)
        {
            throw new IOException(e);
        }
    }

    /**
     * Closing counterpart of writeTableFormat. It only forwards the index.
     */
    @Override
    public void writeEmptyTableFormat(int elementindex) throws IOException
    {
        endElement(elementindex);
    }

    /**
     * Writes a tab stop with four fields. Every value goes through String.valueOf, so wChar
     * appears as the character itself if its declared type is char, and as decimal digits if it is
     * numeric.
     */
    @Override
    public void writeTabStop(int elementindex, TabStop tabStop) throws IOException
    {
        try
        {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
                + Long.toHexString(tabStop.offset));
            attributes.addAttribute("", "wType", "wType", "CDATA", new String(Helper
                .limitToXmlChars(String.valueOf(tabStop.wType))));
            attributes.addAttribute("", "wChar", "wChar", "CDATA", new String(Helper
                .limitToXmlChars(String.valueOf(tabStop.wChar))));
            attributes.addAttribute("", "wLeader", "wLeader", "CDATA", new String(Helper
                .limitToXmlChars(String.valueOf(tabStop.wLeader))));
            // dwOffset is a field of the tab stop and is distinct from "_offset". It is written in
            // decimal, whereas "_offset" is the hex record offset added above.
            attributes.addAttribute("", "dwOffset", "dwOffset", "CDATA", new String(Helper
                .limitToXmlChars(String.valueOf(tabStop.dwOffset))));
            contentHandler
                .startElement("", OitTransform.elementNames[elementindex],
                    OitTransform.elementNames[elementindex], attributes);
        }
        catch (org.xml.sax.SAXException e)
        {
            throw new IOException(e);
        }
    }

    /**
     * Ends the tab-stop element by forwarding the index to endElement.
     */
    @Override
    public void writeEmptyTabStop(int elementindex) throws IOException
    {
        endElement(elementindex);
    }

    /**
     * Writes a tab specification with five fields. It has the same shape as writeTabStop but adds
     * dwTolerance and uses dw-prefixed names, so the two elements carry different attribute names
     * for similar data.
     */
    @Override
    public void writeTabSpec(int elementindex, TabSpec tabSpec) throws IOException
    {
        try
        {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
                + Long.toHexString(tabSpec.offset));
            attributes.addAttribute("", "dwType", "dwType", "CDATA", new String(Helper
                .limitToXmlChars(String.valueOf(tabSpec.dwType))));
            attributes.addAttribute("", "dwTolerance", "dwTolerance", "CDATA", new String(Helper
                .limitToXmlChars(String.valueOf(tabSpec.dwTolerance))));
            attributes.addAttribute("", "dwChar", "dwChar", "CDATA", new String(Helper
                .limitToXmlChars(String.valueOf(tabSpec.dwChar))));
            attributes.addAttribute("", "dwLeader", "dwLeader", "CDATA", new String(Helper
                .limitToXmlChars(String.valueOf(tabSpec.dwLeader))));
            attributes.addAttribute("", "dwOffset", "dwOffset", "CDATA", new String(Helper
                .limitToXmlChars(String.valueOf(tabSpec.dwOffset))));
            contentHandler
                .startElement("", OitTransform.elementNames[elementindex],
                    OitTransform.elementNames[elementindex], attributes);
        }
        catch (org.xml.sax.SAXException e)
        {
            throw new IOException(e);
        }
    }

    /**
     * Forwards to endElement to close the tab-spec element.
     */
    @Override
    public void writeEmptyTabSpec(int elementindex) throws IOException
    {
        endElement(elementindex);
    }

    /**
     * Writes filter information: three numeric fields followed by the filter name. The name is the
     * only text field in this record.
     */
    @Override
    public void writeFilterInfo(int elementindex, FilterInfo filterInfo) throws IOException
    {
        try
        {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
                + Long.toHexString(filterInfo.offset));
            attributes.addAttribute("", "wFilterType", "wFilterType", "CDATA", new String(Helper
                .limitToXmlChars(String.valueOf(filterInfo.wFilterType))));
            attributes.addAttribute("", "wFilterCharSet", "wFilterCharSet", "CDATA", new String(Helper
                .limitToXmlChars(String.valueOf(filterInfo.wFilterCharSet))));
            attributes.addAttribute("", "dwDefaultInputCharSet", "dwDefaultInputCharSet", "CDATA", new String(Helper
                .limitToXmlChars(String.valueOf(filterInfo.dwDefaultInputCharSet))));
            // szFilterName is not passed through String.valueOf. It is first turned into a String
            // by Helper.getString, and only that result is filtered by limitToXmlChars before it
            // becomes the attribute value.
            attributes.addAttribute("", "szFilterName", "szFilterName", "CDATA", new String(Helper
                .limitToXmlChars(Helper.getString(filterInfo.szFilterName))));
            contentHandler
                .startElement("", OitTransform.elementNames[elementindex],
                    OitTransform.elementNames[elementindex], attributes);
        }
        catch (org.xml.sax.SAXException e)
        {
            throw new IOException(e);
        }
    }

    /**
     * Closes the filter-info element. Like every writeEmpty method here, it performs no SAX call
     * of its own.
     */
    @Override
    public void writeEmptyFilterInfo(int elementindex) throws IOException
    {
        endElement(elementindex);
    }

    /**
     * Writes a face-name record: its structure size, its width and the name string, in that order.
     */
    @Override
    public void writeFaceName(int elementindex, FaceName faceName) throws IOException
    {
        try
        {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
                + Long.toHexString(faceName.offset));
            attributes.addAttribute("", "wStructSize", "wStructSize", "CDATA", new String(Helper
                .limitToXmlChars(String.valueOf(faceName.wStructSize))));
            attributes.addAttribute("", "dwWidth", "dwWidth", "CDATA", new String(Helper
                .limitToXmlChars(String.valueOf(faceName.dwWidth))));
            // The name is converted by Helper.getString and then filtered by limitToXmlChars, so
            // the value the handler sees may differ from the raw field contents.
            attributes.addAttribute("", "szName", "szName", "CDATA", new String(Helper
                .limitToXmlChars(Helper.getString(faceName.szName))));
            contentHandler
                .startElement("", OitTransform.elementNames[elementindex],
                    OitTransform.elementNames[elementindex], attributes);
        }
        catch (org.xml.sax.SAXException e)
        {
            throw new IOException(e);
        }
    }

    /**
     * Forwards the index to endElement to close the face-name element.
     */
    @Override
    public void writeEmptyFaceName(int elementindex) throws IOException
    {
        endElement(elementindex);
    }

    /**
     * Writes row-count information with three numeric fields. The struct-size attribute here is
     * named dwStructSize, whereas style and section records use dwStructureSize.
     */
    @Override
    public void writeRowCountInfo(int elementindex, RowCountInfo rowCountInfo) throws IOException
    {
        try
        {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
                + Long.toHexString(rowCountInfo.offset));
            attributes.addAttribute("", "dwStructSize", "dwStructSize", "CDATA", new String(Helper
                .limitToXmlChars(String.valueOf(rowCountInfo.dwStructSize))));
            attributes.addAttribute("", "dwNumRows", "dwNumRows", "CDATA", new String(Helper
                .limitToXmlChars(String.valueOf(rowCountInfo.dwNumRows))));
            attributes.addAttribute("", "dwFlags", "dwFlags", "CDATA", new String(Helper
                .limitToXmlChars(String.valueOf(rowCountInfo.dwFlags))));
            contentHandler
                .startElement("", OitTransform.elementNames[elementindex],
                    OitTransform.elementNames[elementindex], attributes);
        }
        catch (org.xml.sax.SAXException e)
        {
            throw new IOException(e);
        }
    }

    /**
     * Closing counterpart of writeRowCountInfo, done through endElement.
     */
    @Override
    public void writeEmptyRowCountInfo(int elementindex) throws IOException
    {
        endElement(elementindex);
    }

    /**
     * Writes font information with eight fields. szName sits third among them and uses the
     * Helper.getString path. The others go through String.valueOf, so the attribute order mixes
     * text and numeric values.
     */
    @Override
    public void writeFontInfo(int elementindex, FontInfo fontInfo) throws IOException
    {
        try
        {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
                + Long.toHexString(fontInfo.offset));
            attributes.addAttribute("", "wStructSize", "wStructSize", "CDATA", new String(Helper
                .limitToXmlChars(String.valueOf(fontInfo.wStructSize))));
            attributes.addAttribute("", "dwWidth", "dwWidth", "CDATA", new String(Helper
                .limitToXmlChars(String.valueOf(fontInfo.dwWidth))));
            // Same conversion as in writeFaceName. getString first, then limitToXmlChars, so both
            // elements present font names the same way.
            attributes.addAttribute("", "szName", "szName", "CDATA", new String(Helper
                .limitToXmlChars(Helper.getString(fontInfo.szName))));
            attributes.addAttribute("", "wStorage", "wStorage", "CDATA", new String(Helper
                .limitToXmlChars(String.valueOf(fontInfo.wStorage))));
            attributes.addAttribute("", "wDisplay", "wDisplay", "CDATA", new String(Helper
                .limitToXmlChars(String.valueOf(fontInfo.wDisplay))));
            attributes.addAttribute("", "dwSubDisplay", "dwSubDisplay", "CDATA", new String(Helper
                .limitToXmlChars(String.valueOf(fontInfo.dwSubDisplay))));
            attributes.addAttribute("", "wPrecision", "wPrecision", "CDATA", new String(Helper
                .limitToXmlChars(String.valueOf(fontInfo.wPrecision))));
            attributes.addAttribute("", "wAlignment", "wAlignment", "CDATA", new String(Helper
                .limitToXmlChars(String.valueOf(fontInfo.wAlignment))));
            contentHandler
                .startElement("", OitTransform.elementNames[elementindex],
                    OitTransform.elementNames[elementindex], attributes);
        }
        catch (org.xml.sax.SAXException e)
        {
            throw new IOException(e);
        }
    }

    /**
     * Ends the font-info element by forwarding the index.
     */
    @Override
    public void writeEmptyFontInfo(int elementindex) throws IOException
    {
        endElement(elementindex);
    }

    /**
     * Writes type information with just two fields after the offset, which makes it the smallest
     * attribute set of any write method here.
     */
    @Override
    public void writeTypeInfo(int elementindex, TypeInfo typeInfo) throws IOException
    {
        try
        {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
                + Long.toHexString(typeInfo.offset));
            attributes.addAttribute("", "dwStructSize", "dwStructSize", "CDATA", new String(Helper
                .limitToXmlChars(String.valueOf(typeInfo.dwStructSize))));
            attributes.addAttribute("", "dwType", "dwType", "CDATA", new String(Helper
                .limitToXmlChars(String.valueOf(typeInfo.dwType))));
            contentHandler
                .startElement("", OitTransform.elementNames[elementindex],
                    OitTransform.elementNames[elementindex], attributes);
        }
        catch (org.xml.sax.SAXException e)
        {
            throw new IOException(e);
        }
    }

    /**
     * Closes the type-info element through endElement.
     */
    @Override
    public void writeEmptyTypeInfo(int elementindex) throws IOException
    {
        endElement(elementindex);
    }

    /**
     * Writes alignment information with three w-prefixed fields. It is structurally like
     * writeFontInfo's tail, but it produces its own element chosen by elementindex.
     */
    @Override
    public void writeAlignInfo(int elementindex, AlignInfo alignInfo) throws IOException
    {
        try
        {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
                + Long.toHexString(alignInfo.offset));
            attributes.addAttribute("", "wStructSize", "wStructSize", "CDATA", new String(Helper
                .limitToXmlChars(String.valueOf(alignInfo.wStructSize))));
            attributes.addAttribute("", "wAlignment", "wAlignment", "CDATA", new String(Helper
                .limitToXmlChars(String.valueOf(alignInfo.wAlignment))));
            attributes.addAttribute("", "wAttribute", "wAttribute", "CDATA", new String(Helper
                .limitToXmlChars(String.valueOf(alignInfo.wAttribute))));
            contentHandler
                .startElement("", OitTransform.elementNames[elementindex],
                    OitTransform.elementNames[elementindex], attributes);
        }
        catch (org.xml.sax.SAXException e)
        {
            throw new IOException(e);
        }
    }

    /**
     * Last closing method. It forwards the index to endElement and, like the others, adds no
     * attributes.
     */
    @Override
    public void writeEmptyAlignInfo(int elementindex) throws IOException
    {
        endElement(elementindex);
    }

}
