/*
 * Turns record callbacks from a transform pipeline into SAX events for one ContentHandler sink,
 * which setSink must supply before any record arrives. Each start method clears the shared
 * attribute list and adds an _offset attribute in hexadecimal. It then adds one CDATA attribute
 * per record field, as decimal or helper-made text, and calls startElement with the name found at
 * the given position in OitTransform.elementNames. Each end method passes the same position to the
 * inherited endElement. For the sink to get well-formed XML, the caller must pair every start with
 * an end for the same position, in nested order.
 */
package net.solbero.transform.oit;

import java.io.IOException;
import java.nio.CharBuffer;

import net.solbero.core.Helper;
import net.solbero.core.SAXProducingTransform;
import net.solbero.core.TransformContext;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

/**
 * Transform that reports each record it reads as a SAX element, with the record's
 * fields written out as attributes.
 */
public class TR_SAXOutput extends BaseTransform implements SAXProducingTransform
{
    // Member Variables
    protected ContentHandler contentHandler;

    /** the container we'll pass in to each call to start each node */
    protected AttributesImpl attributes = new AttributesImpl();

    /** Buffer for character data */
    protected char textBuffer[] = new char[1024];

    /** CharBuffer view over textBuffer */
    protected CharBuffer charBuffer = CharBuffer.wrap(textBuffer);

    /**
     * Constructor
     * @param context passed on to the base transform
     */
    public TR_SAXOutput(TransformContext context) {
        // The context goes to BaseTransform unchanged, and no sink is set here. If setSink is not
        // called before the first start method, contentHandler is still null and startElement
        // throws a NullPointerException.
        super(context);
    }

    /**
     * Every start method reads contentHandler when it is called, so a sink swapped between calls
     * receives only the events sent after the swap.
     */
    @Override
    public void setSink(ContentHandler contentHandler) {
        this.contentHandler = contentHandler;
    }

    /**
     * Reports a record whose only emitted field is its offset, so the element carries just the
     * _offset attribute.
     */
    @Override
    public void startOffsetOnlyRecord(int position, OffsetOnlyRecord value)
            throws IOException
    {

        // Only SAXException is caught here. A NullPointerException from an unset sink, or an index
        // error from a bad position, passes straight to the caller.
        try
        {
            // One AttributesImpl is reused for every element, so it must be cleared first;
            // otherwise the previous record's attributes would stay in the list ahead of this
            // one's. Under the SAX contract the sink may read the list only during startElement,
            // which is what lets the same object be refilled for the next record.
            attributes.clear();
            // The offset is written as unsigned hexadecimal with a 0x prefix. An offset of 4096
            // becomes 0x1000, while -1 becomes 0xffffffffffffffff, because Long.toHexString reads
            // the long as unsigned.
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
                    + Long.toHexString(value.offset));
            // The element name is looked up by position and used as both local and qualified name,
            // with an empty namespace URI. A position outside elementNames throws
            // ArrayIndexOutOfBoundsException, which this catch does not handle.
            contentHandler.startElement("", OitTransform.elementNames[position], OitTransform.elementNames[position],
                    attributes);
        }
        catch (SAXException e)
        {
            // A SAXException from the sink is passed on as an IOException, so the transform stops
            // rather than later sending an end event for a start that was never reported.
            throw new IOException(e);
        }
    }

    @Override
    public void endOffsetOnlyRecord(int position) throws IOException
    {
        // Delegates to the inherited endElement with the position the caller passes in. Every end
        // method in this class does the same, so the end side adds no attributes and no record
        // data.
        endElement(position);
    }

    /**
     * Builds the same single _offset attribute as startOffsetOnlyRecord but handles a failing sink
     * differently, as the catch below shows.
     */
    @Override
    public void startOffsetRecordAe(int position, OffsetRecordAe value)
            throws IOException
    {

        try
        {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
                    + Long.toHexString(value.offset));
            contentHandler.startElement("", OitTransform.elementNames[position], OitTransform.elementNames[position],
                    attributes);
        }
        catch (SAXException e)
        {
            // A SAXException from the sink is printed to standard error and not rethrown, so the
            // method returns normally and the caller is not told of the failure. Every start
            // method from here to the end of the class handles it the same way.
            e.printStackTrace();
        }
    }

    @Override
    public void endOffsetRecordAe(int position) throws IOException
    {
        // The end is forwarded to endElement even if the matching start hit a SAXException that
        // was printed and dropped above.
        endElement(position);
    }

    /**
     * Adds three numeric fields after _offset in a fixed order, so a sink that reads attributes by
     * index sees SOFunctionID at 1, size at 2 and FileID at 3.
     */
    @Override
    public void startFileFunctionRecord(int position, FileFunctionRecord value)
            throws IOException
    {

        try
        {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
                    + Long.toHexString(value.offset));
            // Each number is made into plain decimal text by String.valueOf, for example 300 or
            // -12. That text passes through Helper.limitToXmlChars, and new String builds the
            // value that is stored.
            attributes.addAttribute("", "SOFunctionID", "SOFunctionID", "CDATA", new String(Helper
                    .limitToXmlChars(String.valueOf(value.functionId))));
            attributes.addAttribute("", "size", "size", "CDATA", new String(Helper
                    .limitToXmlChars(String.valueOf(value.size))));
            attributes.addAttribute("", "FileID", "FileID", "CDATA", new String(Helper
                    .limitToXmlChars(String.valueOf(value.fileId))));
            contentHandler.startElement("", OitTransform.elementNames[position], OitTransform.elementNames[position],
                    attributes);
        }
        catch (SAXException e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void endFileFunctionRecord(int position) throws IOException
    {
        // Closes the element by position only, so the name comes from elementNames again rather
        // than from anything kept by the start call.
        endElement(position);
    }

    /**
     * Emits the same attributes as startFileFunctionRecord without FileID, so SOFunctionID and
     * size keep indexes 1 and 2.
     */
    @Override
    public void startFunctionSizeRecord(int position, FunctionSizeRecord value)
            throws IOException
    {

        try
        {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
                    + Long.toHexString(value.offset));
            attributes.addAttribute("", "SOFunctionID", "SOFunctionID", "CDATA", new String(Helper
                    .limitToXmlChars(String.valueOf(value.functionId))));
            attributes.addAttribute("", "size", "size", "CDATA", new String(Helper
                    .limitToXmlChars(String.valueOf(value.size))));
            // The element name depends on position alone and not on which start method was called.
            // Two record types given the same position therefore produce elements with the same
            // name.
            contentHandler.startElement("", OitTransform.elementNames[position], OitTransform.elementNames[position],
                    attributes);
        }
        catch (SAXException e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void endFunctionSizeRecord(int position) throws IOException
    {
        endElement(position);
    }

    /**
     * Field for field this matches startFunctionSizeRecord; the two differ only in the record type
     * they accept.
     */
    @Override
    public void startFunctionSizeRecordAu(int position, FunctionSizeRecordAu value)
            throws IOException
    {

        try
        {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
                    + Long.toHexString(value.offset));
            attributes.addAttribute("", "SOFunctionID", "SOFunctionID", "CDATA", new String(Helper
                    .limitToXmlChars(String.valueOf(value.functionId))));
            attributes.addAttribute("", "size", "size", "CDATA", new String(Helper
                    .limitToXmlChars(String.valueOf(value.size))));
            contentHandler.startElement("", OitTransform.elementNames[position], OitTransform.elementNames[position],
                    attributes);
        }
        catch (SAXException e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void endFunctionSizeRecordAu(int position) throws IOException
    {
        endElement(position);
    }

    /**
     * Another record type carrying SOFunctionID and size; its attribute list matches the two
     * methods above in names and order.
     */
    @Override
    public void startFunctionSizeRecordBJ(int position, FunctionSizeRecordBJ value)
            throws IOException
    {

        try
        {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
                    + Long.toHexString(value.offset));
            attributes.addAttribute("", "SOFunctionID", "SOFunctionID", "CDATA", new String(Helper
                    .limitToXmlChars(String.valueOf(value.functionId))));
            attributes.addAttribute("", "size", "size", "CDATA", new String(Helper
                    .limitToXmlChars(String.valueOf(value.size))));
            contentHandler.startElement("", OitTransform.elementNames[position], OitTransform.elementNames[position],
                    attributes);
        }
        catch (SAXException e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void endFunctionSizeRecordBJ(int position) throws IOException
    {
        // Like every end method, this sends no data of its own; the record's data goes out only
        // with the start event.
        endElement(position);
    }

    /**
     * The data field is made into text by Helper.getString instead of String.valueOf. Like the
     * numeric fields, it then passes through Helper.limitToXmlChars.
     */
    @Override
    public void startNumberUnionRecord(int position, NumberUnionRecord value)
            throws IOException
    {

        try
        {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
                    + Long.toHexString(value.offset));
            // The attribute name is emitted exactly as written, so a consumer must match
            // SONUMBERUNIONData with its case unchanged.
            attributes.addAttribute("", "SONUMBERUNIONData", "SONUMBERUNIONData", "CDATA",
                    new String(Helper.limitToXmlChars(Helper.getString(value.data))));
            contentHandler.startElement("", OitTransform.elementNames[position], OitTransform.elementNames[position],
                    attributes);
        }
        catch (SAXException e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void endNumberUnionRecord(int position) throws IOException
    {
        endElement(position);
    }

    /**
     * Emits the same single data attribute as startNumberUnionRecord, this time read from a
     * NumberUnionRecordDh.
     */
    @Override
    public void startNumberUnionRecordDh(int position, NumberUnionRecordDh value)
            throws IOException
    {

        try
        {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
                    + Long.toHexString(value.offset));
            attributes.addAttribute("", "SONUMBERUNIONData", "SONUMBERUNIONData", "CDATA",
                    new String(Helper.limitToXmlChars(Helper.getString(value.data))));
            contentHandler.startElement("", OitTransform.elementNames[position], OitTransform.elementNames[position],
                    attributes);
        }
        catch (SAXException e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void endNumberUnionRecordDh(int position) throws IOException
    {
        endElement(position);
    }

    /**
     * Writes the four edges in the order top, left, bottom, right after _offset. A sink reading by
     * index finds top at 1 and right at 4.
     */
    @Override
    public void startRectRecord(int position, RectRecord value) throws IOException
    {

        try
        {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
                    + Long.toHexString(value.offset));
            // Each edge is decimal text. A record with top 0, left 5, bottom 100 and right 205
            // yields the values "0", "5", "100" and "205" after the hex offset.
            attributes.addAttribute("", "top", "top", "CDATA", new String(Helper
                    .limitToXmlChars(String.valueOf(value.top))));
            attributes.addAttribute("", "left", "left", "CDATA", new String(Helper
                    .limitToXmlChars(String.valueOf(value.left))));
            attributes.addAttribute("", "bottom", "bottom", "CDATA", new String(Helper
                    .limitToXmlChars(String.valueOf(value.bottom))));
            attributes.addAttribute("", "right", "right", "CDATA", new String(Helper
                    .limitToXmlChars(String.valueOf(value.right))));
            contentHandler.startElement("", OitTransform.elementNames[position], OitTransform.elementNames[position],
                    attributes);
        }
        catch (SAXException e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void endRectRecord(int position) throws IOException
    {
        endElement(position);
    }

    /**
     * Emits x and y after _offset, each converted by String.valueOf.
     */
    @Override
    public void startPointRecord(int position, PointRecord value) throws IOException
    {

        try
        {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
                    + Long.toHexString(value.offset));
            attributes.addAttribute("", "x", "x", "CDATA", new String(Helper
                    .limitToXmlChars(String.valueOf(value.x))));
            attributes.addAttribute("", "y", "y", "CDATA", new String(Helper
                    .limitToXmlChars(String.valueOf(value.y))));
            contentHandler.startElement("", OitTransform.elementNames[position], OitTransform.elementNames[position],
                    attributes);
        }
        catch (SAXException e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void endPointRecord(int position) throws IOException
    {
        endElement(position);
    }

    /**
     * Emits eight fields after _offset, nine attributes in all, in the order added below, from
     * wVFlags through dwWrapFlags.
     */
    @Override
    public void startLocationRecord(int position, LocationRecord value)
            throws IOException
    {

        try
        {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
                    + Long.toHexString(value.offset));
            // Flag fields are written in decimal, not in hexadecimal like _offset. A numeric flags
            // value of 0x0104 therefore appears as 260.
            attributes.addAttribute("", "wVFlags", "wVFlags", "CDATA", new String(Helper
                    .limitToXmlChars(String.valueOf(value.wVFlags))));
            attributes.addAttribute("", "wHFlags", "wHFlags", "CDATA", new String(Helper
                    .limitToXmlChars(String.valueOf(value.wHFlags))));
            attributes.addAttribute("", "lXOffset", "lXOffset", "CDATA", new String(Helper
                    .limitToXmlChars(String.valueOf(value.lXOffset))));
            attributes.addAttribute("", "lYOffset", "lYOffset", "CDATA", new String(Helper
                    .limitToXmlChars(String.valueOf(value.lYOffset))));
            attributes.addAttribute("", "dwLocationFlags", "dwLocationFlags", "CDATA", new String(
                    Helper.limitToXmlChars(String.valueOf(value.dwLocationFlags))));
            attributes.addAttribute("", "dwPageBegin", "dwPageBegin", "CDATA", new String(Helper
                    .limitToXmlChars(String.valueOf(value.dwPageBegin))));
            attributes.addAttribute("", "dwPageEnd", "dwPageEnd", "CDATA", new String(Helper
                    .limitToXmlChars(String.valueOf(value.dwPageEnd))));
            attributes.addAttribute("", "dwWrapFlags", "dwWrapFlags", "CDATA", new String(Helper
                    .limitToXmlChars(String.valueOf(value.dwWrapFlags))));
            contentHandler.startElement("", OitTransform.elementNames[position], OitTransform.elementNames[position],
                    attributes);
        }
        catch (SAXException e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void endLocationRecord(int position) throws IOException
    {
        endElement(position);
    }

    /**
     * Emits dx and dy after _offset. A negative value keeps its leading minus sign in the text,
     * for example -3.
     */
    @Override
    public void startDeltaRecord(int position, DeltaRecord value) throws IOException
    {

        try
        {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
                    + Long.toHexString(value.offset));
            attributes.addAttribute("", "dx", "dx", "CDATA", new String(Helper
                    .limitToXmlChars(String.valueOf(value.dx))));
            attributes.addAttribute("", "dy", "dy", "CDATA", new String(Helper
                    .limitToXmlChars(String.valueOf(value.dy))));
            contentHandler.startElement("", OitTransform.elementNames[position], OitTransform.elementNames[position],
                    attributes);
        }
        catch (SAXException e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void endDeltaRecord(int position) throws IOException
    {
        endElement(position);
    }

    /**
     * Emits the attributes of startPointRecord plus z, so x, y and z sit at indexes 1 to 3.
     */
    @Override
    public void startPoint3DRecord(int position, Point3DRecord value)
            throws IOException
    {

        try
        {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
                    + Long.toHexString(value.offset));
            attributes.addAttribute("", "x", "x", "CDATA", new String(Helper
                    .limitToXmlChars(String.valueOf(value.x))));
            attributes.addAttribute("", "y", "y", "CDATA", new String(Helper
                    .limitToXmlChars(String.valueOf(value.y))));
            attributes.addAttribute("", "z", "z", "CDATA", new String(Helper
                    .limitToXmlChars(String.valueOf(value.z))));
            contentHandler.startElement("", OitTransform.elementNames[position], OitTransform.elementNames[position],
                    attributes);
        }
        catch (SAXException e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void endPoint3DRecord(int position) throws IOException
    {
        endElement(position);
    }

    /**
     * Only one field, fill, follows _offset.
     */
    @Override
    public void startFillRecord(int position, FillRecord value) throws IOException
    {

        try
        {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
                    + Long.toHexString(value.offset));
            attributes.addAttribute("", "fill", "fill", "CDATA", new String(Helper
                    .limitToXmlChars(String.valueOf(value.fill))));
            contentHandler.startElement("", OitTransform.elementNames[position], OitTransform.elementNames[position],
                    attributes);
        }
        catch (SAXException e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void endFillRecord(int position) throws IOException
    {
        endElement(position);
    }

    /**
     * Writes thirteen font fields after _offset, giving fourteen attributes in all. A sink reading
     * by index must follow the order added below.
     */
    @Override
    public void startLogFontRecord(int position, LogFontRecord value)
            throws IOException
    {

        try
        {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
                    + Long.toHexString(value.offset));
            attributes.addAttribute("", "lfHeight", "lfHeight", "CDATA", new String(Helper
                    .limitToXmlChars(String.valueOf(value.lfHeight))));
            attributes.addAttribute("", "lfWidth", "lfWidth", "CDATA", new String(Helper
                    .limitToXmlChars(String.valueOf(value.lfWidth))));
            attributes.addAttribute("", "lfEscapement", "lfEscapement", "CDATA", new String(Helper
                    .limitToXmlChars(String.valueOf(value.lfEscapement))));
            attributes.addAttribute("", "lfOrientation", "lfOrientation", "CDATA", new String(
                    Helper.limitToXmlChars(String.valueOf(value.lfOrientation))));
            attributes.addAttribute("", "lfWeight", "lfWeight", "CDATA", new String(Helper
                    .limitToXmlChars(String.valueOf(value.lfWeight))));
            // Italic, underline and strike-out also go through String.valueOf, so their text
            // depends on the field type: a boolean gives true or false, while a number gives
            // digits.
            attributes.addAttribute("", "lfItalic", "lfItalic", "CDATA", new String(Helper
                    .limitToXmlChars(String.valueOf(value.lfItalic))));
            attributes.addAttribute("", "lfUnderline", "lfUnderline", "CDATA", new String(Helper
                    .limitToXmlChars(String.valueOf(value.lfUnderline))));
            attributes.addAttribute("", "lfStrikeOut", "lfStrikeOut", "CDATA", new String(Helper
                    .limitToXmlChars(String.valueOf(value.lfStrikeOut))));
            attributes.addAttribute("", "lfCharSet", "lfCharSet", "CDATA", new String(Helper
                    .limitToXmlChars(String.valueOf(value.lfCharSet))));
            attributes.addAttribute("", "lfOutPrecision", "lfOutPrecision", "CDATA", new String(
                    Helper.limitToXmlChars(String.valueOf(value.lfOutPrecision))));
            attributes.addAttribute("", "lfClipPrecision", "lfClipPrecision", "CDATA", new String(
                    Helper.limitToXmlChars(String.valueOf(value.lfClipPrecision))));
            attributes.addAttribute("", "lfQuality", "lfQuality", "CDATA", new String(Helper
                    .limitToXmlChars(String.valueOf(value.lfQuality))));
            attributes.addAttribute("", "lfPitchAndFamily", "lfPitchAndFamily", "CDATA", new String(
                    Helper.limitToXmlChars(String.valueOf(value.lfPitchAndFamily))));
            contentHandler.startElement("", OitTransform.elementNames[position], OitTransform.elementNames[position],
                    attributes);
        }
        catch (SAXException e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void endLogFontRecord(int position) throws IOException
    {
        endElement(position);
    }

    /**
     * Emits loPenStyle and loColor after _offset. A numeric colour is written in decimal, so
     * 0xFF0000 appears as 16711680.
     */
    @Override
    public void startPenRecord(int position, PenRecord value) throws IOException
    {

        try
        {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
                    + Long.toHexString(value.offset));
            attributes.addAttribute("", "loPenStyle", "loPenStyle", "CDATA", new String(Helper
                    .limitToXmlChars(String.valueOf(value.loPenStyle))));
            attributes.addAttribute("", "loColor", "loColor", "CDATA", new String(Helper
                    .limitToXmlChars(String.valueOf(value.loColor))));
            contentHandler.startElement("", OitTransform.elementNames[position], OitTransform.elementNames[position],
                    attributes);
        }
        catch (SAXException e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void endPenRecord(int position) throws IOException
    {
        endElement(position);
    }

    /**
     * Adds loAlpha as a fourth attribute. loPenStyle and loColor keep the same indexes as in
     * startPenRecord, so one reader can handle both elements.
     */
    @Override
    public void startPenAlphaRecord(int position, PenAlphaRecord value)
            throws IOException
    {

        try
        {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
                    + Long.toHexString(value.offset));
            attributes.addAttribute("", "loPenStyle", "loPenStyle", "CDATA", new String(Helper
                    .limitToXmlChars(String.valueOf(value.loPenStyle))));
            attributes.addAttribute("", "loColor", "loColor", "CDATA", new String(Helper
                    .limitToXmlChars(String.valueOf(value.loColor))));
            attributes.addAttribute("", "loAlpha", "loAlpha", "CDATA", new String(Helper
                    .limitToXmlChars(String.valueOf(value.loAlpha))));
            contentHandler.startElement("", OitTransform.elementNames[position], OitTransform.elementNames[position],
                    attributes);
        }
        catch (SAXException e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void endPenAlphaRecord(int position) throws IOException
    {
        endElement(position);
    }

    /**
     * Six fields follow _offset. If rWidthRatio or rAspectRatio is a float or double,
     * String.valueOf gives text such as 1.5 or 1.0E-4 rather than a fixed format.
     */
    @Override
    public void startExtendedInfoRecord(int position, ExtendedInfoRecord value)
            throws IOException
    {

        try
        {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
                    + Long.toHexString(value.offset));
            attributes.addAttribute("", "dwStructSize", "dwStructSize", "CDATA", new String(Helper
                    .limitToXmlChars(String.valueOf(value.dwStructSize))));
            attributes.addAttribute("", "dwEndStyle", "dwEndStyle", "CDATA", new String(Helper
                    .limitToXmlChars(String.valueOf(value.dwEndStyle))));
            attributes.addAttribute("", "rWidthRatio", "rWidthRatio", "CDATA", new String(Helper
                    .limitToXmlChars(String.valueOf(value.rWidthRatio))));
            attributes.addAttribute("", "rAspectRatio", "rAspectRatio", "CDATA", new String(Helper
                    .limitToXmlChars(String.valueOf(value.rAspectRatio))));
            attributes.addAttribute("", "dwFlags", "dwFlags", "CDATA", new String(Helper
                    .limitToXmlChars(String.valueOf(value.dwFlags))));
            attributes.addAttribute("", "dwStuff", "dwStuff", "CDATA", new String(Helper
                    .limitToXmlChars(String.valueOf(value.dwStuff))));
            contentHandler.startElement("", OitTransform.elementNames[position], OitTransform.elementNames[position],
                    attributes);
        }
        catch (SAXException e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void endExtendedInfoRecord(int position) throws IOException
    {
        endElement(position);
    }

    /**
     * Emits lbStyle, lbColor and lbHatch after _offset, all as String.valueOf text.
     */
    @Override
    public void startBrushRecord(int position, BrushRecord value) throws IOException
    {

        try
        {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
                    + Long.toHexString(value.offset));
            attributes.addAttribute("", "lbStyle", "lbStyle", "CDATA", new String(Helper
                    .limitToXmlChars(String.valueOf(value.lbStyle))));
            attributes.addAttribute("", "lbColor", "lbColor", "CDATA", new String(Helper
                    .limitToXmlChars(String.valueOf(value.lbColor))));
            attributes.addAttribute("", "lbHatch", "lbHatch", "CDATA", new String(Helper
                    .limitToXmlChars(String.valueOf(value.lbHatch))));
            contentHandler.startElement("", OitTransform.elementNames[position], OitTransform.elementNames[position],
                    attributes);
        }
        catch (SAXException e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void endBrushRecord(int position) throws IOException
    {
        endElement(position);
    }

    /**
     * Adds lbAlpha after the three brush attributes, so indexes 1 to 3 match startBrushRecord.
     */
    @Override
    public void startBrushAlphaRecord(int position, BrushAlphaRecord value)
            throws IOException
    {

        try
        {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
                    + Long.toHexString(value.offset));
            attributes.addAttribute("", "lbStyle", "lbStyle", "CDATA", new String(Helper
                    .limitToXmlChars(String.valueOf(value.lbStyle))));
            attributes.addAttribute("", "lbColor", "lbColor", "CDATA", new String(Helper
                    .limitToXmlChars(String.valueOf(value.lbColor))));
            attributes.addAttribute("", "lbHatch", "lbHatch", "CDATA", new String(Helper
                    .limitToXmlChars(String.valueOf(value.lbHatch))));
            attributes.addAttribute("", "lbAlpha", "lbAlpha", "CDATA", new String(Helper
                    .limitToXmlChars(String.valueOf(value.lbAlpha))));
            contentHandler.startElement("", OitTransform.elementNames[position], OitTransform.elementNames[position],
                    attributes);
        }
        catch (SAXException e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void endBrushAlphaRecord(int position) throws IOException
    {
        endElement(position);
    }

    /**
     * Six numeric fields are written as String.valueOf text. The last attribute, dwBytes, is built
     * differently, as with the number-union data.
     */
    @Override
    public void startBitmapRecord(int position, BitmapRecord value) throws IOException
    {

        try
        {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
                    + Long.toHexString(value.offset));
            attributes.addAttribute("", "lType", "lType", "CDATA", new String(Helper
                    .limitToXmlChars(String.valueOf(value.lType))));
            attributes.addAttribute("", "lWidth", "lWidth", "CDATA", new String(Helper
                    .limitToXmlChars(String.valueOf(value.lWidth))));
            attributes.addAttribute("", "lHeight", "lHeight", "CDATA", new String(Helper
                    .limitToXmlChars(String.valueOf(value.lHeight))));
            attributes.addAttribute("", "lWidthBytes", "lWidthBytes", "CDATA", new String(Helper
                    .limitToXmlChars(String.valueOf(value.lWidthBytes))));
            attributes.addAttribute("", "dwPlanes", "dwPlanes", "CDATA", new String(Helper
                    .limitToXmlChars(String.valueOf(value.dwPlanes))));
            attributes.addAttribute("", "dwBitsPerPixel", "dwBitsPerPixel", "CDATA", new String(
                    Helper.limitToXmlChars(String.valueOf(value.dwBitsPerPixel))));
            // dwBytes goes through Helper.getString rather than String.valueOf, so its text is
            // whatever that helper returns for the field. The result is stored as a single
            // attribute value.
            attributes.addAttribute("", "dwBytes", "dwBytes", "CDATA", new String(Helper
                    .limitToXmlChars(Helper.getString(value.dwBytes))));
            contentHandler.startElement("", OitTransform.elementNames[position], OitTransform.elementNames[position],
                    attributes);
        }
        catch (SAXException e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void endBitmapRecord(int position) throws IOException
    {
        endElement(position);
    }

    /**
     * Emits five header fields after _offset, ending with BkgColor at index 5.
     */
    @Override
    public void startImageHeaderRecord(int position, ImageHeaderRecord value)
            throws IOException
    {

        try
        {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
                    + Long.toHexString(value.offset));
            attributes.addAttribute("", "wStructSize", "wStructSize", "CDATA", new String(Helper
                    .limitToXmlChars(String.valueOf(value.wStructSize))));
            attributes.addAttribute("", "wHDpi", "wHDpi", "CDATA", new String(Helper
                    .limitToXmlChars(String.valueOf(value.wHDpi))));
            attributes.addAttribute("", "wVDpi", "wVDpi", "CDATA", new String(Helper
                    .limitToXmlChars(String.valueOf(value.wVDpi))));
            attributes.addAttribute("", "wImageFlags", "wImageFlags", "CDATA", new String(Helper
                    .limitToXmlChars(String.valueOf(value.wImageFlags))));
            // BkgColor is converted by String.valueOf like the other colour fields, so a numeric
            // colour appears in decimal.
            attributes.addAttribute("", "BkgColor", "BkgColor", "CDATA", new String(Helper
                    .limitToXmlChars(String.valueOf(value.BkgColor))));
            contentHandler.startElement("", OitTransform.elementNames[position], OitTransform.elementNames[position],
                    attributes);
        }
        catch (SAXException e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void endImageHeaderRecord(int position) throws IOException
    {
        // Closing uses the same position as the start. A caller that passes a different position
        // here would end a different element name from the one it opened.
        endElement(position);
    }

}
