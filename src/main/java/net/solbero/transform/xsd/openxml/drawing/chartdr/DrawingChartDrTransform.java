/*
 * Maps element names in the chart drawing namespace to numeric kinds and to the handler objects
 * that parse them, and drives the output. The parser calls getKind to turn each tag into a number:
 * getKind looks up the local name in kindByName and adds a namespace offset. The cursor from
 * getSink starts at the root handler and asks getType and getNameId for per-type handlers and ids.
 * toSax connects that cursor to a SAX consumer through a SAXOutputHandler. setSource must be
 * called before getSink or toSax, because every cursor reads from the stored source.
 */
package net.solbero.transform.xsd.openxml.drawing.chartdr;

import java.io.IOException;
import java.util.HashMap;

import net.solbero.core.CursorProducingTransform;
import net.solbero.core.DataSink;
import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.StreamConsumingTransform;
import net.solbero.core.TransformException;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementContentType;
import net.solbero.core.xml.SAXOutputHandler;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XMLTransform;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;

/** Transform for namespace 'openxml_drawing_chartdr'*/
public final class DrawingChartDrTransform extends XMLTransform implements CursorProducingTransform,
    StreamConsumingTransform {
    /**
     * Parent passed to the constructor and returned unchanged by getParentTransform; it may be
     * null.
     */
    public ParentedTransform parentTransform;

    /**
     * Source reader set by setSource and passed to each cursor that getSink creates; it stays null
     * until setSource is called.
     */
    private RandomAccessReader source;

    /**
     * Constructor
     * 
     * @param parent
     *            the ParentedTransform for this transform
     */
    public DrawingChartDrTransform(final ParentedTransform parent) {
        parentTransform = parent;
    }

    /**
     * Attach the RandomAccessReader for the transform source
     * 
     * @param streamOfBytes
     *            the RandomAccessReader providing access to the source data
     * @throws IOException
     *             if there is an IO problem accessing the source data
     */
    @Override
    public void setSource(final RandomAccessReader streamOfBytes) throws IOException {
        source = streamOfBytes;
    }

    /**
     * Get the transform's parent RandomAccessReader or null if none has been specified
     * 
     * @return the RandomAccessReader for this transform's data source, or null if none specified
     */
    @Override
    public RandomAccessReader getParentStream() {
        return source;
    }

    char[] charBuffer = new char[1024];

    /**
     * Cuts the local name out of the parser's buffer, from pos to pos + length, and looks it up in
     * kindByName. An unlisted name gives 0 instead of null, so callers always receive a number.
     */
    public int lookupKind(final StringBuffer buffer, final int pos, final int length) throws TransformException {
        String s = buffer.substring(pos, pos + length);
        Integer id = kindByName.get(s);
        if (null == id)
            return 0;
        else
            return id;
    }

    /**
     * Utility routine called by the parser to translate an event name of the form <namespace>:<tagname> to an event kind
     * code
     */
    @Override
    public int getKind(XmlNamespace elementNs, final StringBuffer bufferIn, final int tagoffset, final int taglen)
        throws TransformException {
        // The base kind does not depend on the namespace; the namespace only selects the offset
        // added below. For example, "cNvPr" gives 1, so in this transform's own namespace it
        // becomes 2001.
        int answer = lookupKind(bufferIn, tagoffset, taglen);
        if (elementNs == XmlNamespace.unknownNamespace) {
            // A name with no namespace keeps its base kind and gets no offset.
            return answer;
        } else if (elementNs == XmlNamespace.openxml_drawing_chartdr) {
            // Own namespace: offset 2000. An unlisted name still gets 2000, because lookupKind
            // returned 0.
            return answer + 2000;
        } else if (elementNs == XmlNamespace.openxml_drawing_main) {
            // Main drawing namespace: offset 4000. "graphic" (19) becomes 4019, which matches
            // getNameId.
            return answer + 4000;
        } else if (elementNs == XmlNamespace.openxml_markup_compatibility) {
            // Markup compatibility namespace: offset 8000. AlternateContent, Choice and Fallback
            // (35 to 37) become 8035 to 8037, the ids that MarkerType passes to the cursor.
            return answer + 8000;
        }

        // Any other namespace gives kind 0, whatever the name.
        return 0;
    }

    /** Create the cursor for this transform. */
    @Override
    public DataSink getSink() throws IOException {
        // Each call builds a new cursor that starts at source offset 0 with a new root handler, so
        // no parse state is shared between cursors.
        return new XmlCursor(this, source, 0L, new ChartDrRootHandler(this), 0);
    }

    /**
     * Send the transformed result stream as SAX events to the given ContentHandler
     * 
     * @param consumer
     *            the SAX ContentHandler instance to send SAX events to
     * @throws SAXException
     *             if the consumer throws any exception while handling output
     * @throws IOException
     *             if anything goes wrong during the processing
     */
    @Override
    public void toSax(final ContentHandler consumer) throws IOException, SAXException {
        // The output handler must receive its consumer and be attached to the cursor before
        // touchSubtree runs; the traversal sends its events through that handler.
        SAXOutputHandler sh = new SAXOutputHandler(this);
        sh.setSink(consumer);
        XmlCursor cursor = (XmlCursor) getSink();
        cursor.setEventHandler(sh);
        cursor.touchSubtree(true);
    }

    /** 
     * Return the ParentedTransform for this transform. 
     * @return the parent ParentedTransform 
     */
    @Override
    public ParentedTransform getParentTransform() {
        return parentTransform;
    }

    /**
     * Static table from local name to base kind, shared by all instances. Each id equals the index
     * of the same name in elementNames, so elementNames[kind] turns a base kind back into a name.
     */
    static HashMap<String, Integer> kindByName = new HashMap<String, Integer>();
    static {
        kindByName.put("cNvPr", 1);
        kindByName.put("cNvSpPr", 2);
        kindByName.put("nvSpPr", 3);
        kindByName.put("spPr", 4);
        kindByName.put("style", 5);
        kindByName.put("txBody", 6);
        kindByName.put("macro", 7);
        kindByName.put("textlink", 8);
        kindByName.put("fLocksText", 9);
        kindByName.put("fPublished", 10);
        kindByName.put("cNvCxnSpPr", 11);
        kindByName.put("nvCxnSpPr", 12);
        kindByName.put("cNvPicPr", 13);
        kindByName.put("nvPicPr", 14);
        kindByName.put("blipFill", 15);
        kindByName.put("cNvGraphicFramePr", 16);
        kindByName.put("nvGraphicFramePr", 17);
        kindByName.put("xfrm", 18);
        kindByName.put("graphic", 19);
        kindByName.put("cNvGrpSpPr", 20);
        kindByName.put("nvGrpSpPr", 21);
        kindByName.put("grpSpPr", 22);
        kindByName.put("sp", 23);
        kindByName.put("grpSp", 24);
        kindByName.put("graphicFrame", 25);
        kindByName.put("cxnSp", 26);
        kindByName.put("pic", 27);
        kindByName.put("x", 28);
        kindByName.put("y", 29);
        kindByName.put("from", 30);
        kindByName.put("to", 31);
        kindByName.put("ext", 32);
        kindByName.put("relSizeAnchor", 33);
        kindByName.put("absSizeAnchor", 34);
        kindByName.put("AlternateContent", 35);
        kindByName.put("Choice", 36);
        kindByName.put("Fallback", 37);
    }

    /**
     * Index 0 is a placeholder, so the real names sit at indexes 1 to 37 and match kindByName. The
     * trailing empty string lies past the last id.
     */
    public static final String[] elementNames = { "Not an element!", "cNvPr", // 1
        "cNvSpPr", // 2
        "nvSpPr", // 3
        "spPr", // 4
        "style", // 5
        "txBody", // 6
        "macro", // 7
        "textlink", // 8
        "fLocksText", // 9
        "fPublished", // 10
        "cNvCxnSpPr", // 11
        "nvCxnSpPr", // 12
        "cNvPicPr", // 13
        "nvPicPr", // 14
        "blipFill", // 15
        "cNvGraphicFramePr", // 16
        "nvGraphicFramePr", // 17
        "xfrm", // 18
        "graphic", // 19
        "cNvGrpSpPr", // 20
        "nvGrpSpPr", // 21
        "grpSpPr", // 22
        "sp", // 23
        "grpSp", // 24
        "graphicFrame", // 25
        "cxnSp", // 26
        "pic", // 27
        "x", // 28
        "y", // 29
        "from", // 30
        "to", // 31
        "ext", // 32
        "relSizeAnchor", // 33
        "absSizeAnchor", // 34
        "AlternateContent", // 35
        "Choice", // 36
        "Fallback", // 37
        "" };

    /**
     * One handler instance per schema type, created together with the transform. getType returns
     * these same objects, so every element of a type shares one handler.
     */
    public final CursorState shapeNonVisualType = new ChartDrNonVisualHandler(this);
    public final CursorState shapeType = new ChartDrShapeHandler(this);
    public final CursorState connectorNonVisualType = new NonVisualConnectorHandler(this);
    public final CursorState connectorType = new ShapePropertiesHandler(this);
    public final CursorState pictureNonVisualType = new NonVisualPropsHandler(this);
    public final CursorState pictureType = new ShapeElementHandler(this);
    public final CursorState graphicFrameNonVisualType = new NonVisualGraphicFrameHandler(this);
    public final CursorState graphicFrameType = new ShapePropertiesHandler2(this);
    public final CursorState groupShapeNonVisualType = new NonVisualGroupHandler(this);
    public final CursorState groupShapeType = new GroupShapePropsHandler(this);
    public final CursorState markerType = new MarkerType(this);
    public final CursorState relSizeAnchorType = new ChartDrawingElementHandler(this);
    public final CursorState absSizeAnchorType = new PositiveSize2DHandler(this);
    public final CursorState drawingType = new ChartEventsHandler(this);
    /**
     * Declared with its concrete class so that MarkerType can pass it straight to setupElement for
     * the x and y children.
     */
    public final DoubleValueHandler markerCoordinateType = new DoubleValueHandler(this);

    @Override
    public CursorState getType(final String typename) throws TransformException {
        // A null type name means the document root, and each such call returns a new root handler
        // rather than a shared one.
        if (typename == null) {
            return new ChartDrRootHandler(this);
        } else {
            if (typename.equals("CT_ShapeNonVisual")) {
                return shapeNonVisualType;
            } else if (typename.equals("CT_Shape")) {
                return shapeType;
            } else if (typename.equals("CT_ConnectorNonVisual")) {
                return connectorNonVisualType;
            } else if (typename.equals("CT_Connector")) {
                return connectorType;
            } else if (typename.equals("CT_PictureNonVisual")) {
                return pictureNonVisualType;
            } else if (typename.equals("CT_Picture")) {
                return pictureType;
            } else if (typename.equals("CT_GraphicFrameNonVisual")) {
                return graphicFrameNonVisualType;
            } else if (typename.equals("CT_GraphicFrame")) {
                return graphicFrameType;
            } else if (typename.equals("CT_GroupShapeNonVisual")) {
                return groupShapeNonVisualType;
            } else if (typename.equals("CT_GroupShape")) {
                return groupShapeType;
            } else if (typename.equals("CT_Marker")) {
                return markerType;
            } else if (typename.equals("CT_RelSizeAnchor")) {
                return relSizeAnchorType;
            } else if (typename.equals("CT_AbsSizeAnchor")) {
                return absSizeAnchorType;
            } else if (typename.equals("CT_Drawing")) {
                return drawingType;
            } else if (typename.equals("ST_MarkerCoordinate")) {
                return markerCoordinateType;
            } else {
                // An unrecognised type name is an error, not a fallback to a default handler.
                throw new TransformException("The type " + typename + " cannot be found");
            }
        }
    }

    @Override
    public int getNameId(final String name) throws TransformException {
        // Returns the full kind, base id plus namespace offset, and uses the same numbers that
        // getKind produces. For example, "sp" is 23 + 2000 = 2023. A name with no branch here
        // throws below.
        if (name.equals("cNvPr"))
            return 2001;
        if (name.equals("cNvSpPr"))
            return 2002;
        if (name.equals("nvSpPr"))
            return 2003;
        if (name.equals("spPr"))
            return 2004;
        if (name.equals("style"))
            return 2005;
        if (name.equals("txBody"))
            return 2006;
        if (name.equals("cNvCxnSpPr"))
            return 2011;
        if (name.equals("nvCxnSpPr"))
            return 2012;
        if (name.equals("cNvPicPr"))
            return 2013;
        if (name.equals("nvPicPr"))
            return 2014;
        if (name.equals("blipFill"))
            return 2015;
        if (name.equals("cNvGraphicFramePr"))
            return 2016;
        if (name.equals("nvGraphicFramePr"))
            return 2017;
        if (name.equals("xfrm"))
            return 2018;
        if (name.equals("graphic"))
            return 4019;
        if (name.equals("cNvGrpSpPr"))
            return 2020;
        if (name.equals("nvGrpSpPr"))
            return 2021;
        if (name.equals("grpSpPr"))
            return 2022;
        if (name.equals("sp"))
            return 2023;
        if (name.equals("grpSp"))
            return 2024;
        if (name.equals("graphicFrame"))
            return 2025;
        if (name.equals("cxnSp"))
            return 2026;
        if (name.equals("pic"))
            return 2027;
        if (name.equals("x"))
            return 2028;
        if (name.equals("y"))
            return 2029;
        if (name.equals("from"))
            return 2030;
        if (name.equals("to"))
            return 2031;
        if (name.equals("ext"))
            return 2032;
        if (name.equals("relSizeAnchor"))
            return 2033;
        if (name.equals("absSizeAnchor"))
            return 2034;
        if (name.equals("AlternateContent"))
            return 8035;
        if (name.equals("Choice"))
            return 8036;
        if (name.equals("Fallback"))
            return 8037;
        throw new TransformException("The element " + name + " cannot be found");
    }

    /**
     * Ignores both arguments and returns a new generic content handler bound to this transform's
     * namespace on every call.
     */
    @Override
    public CursorState getTypeViaElement(final TransformLookup container, final String kind)
        throws TransformException {
        return new ElementContentType(XmlNamespace.openxml_drawing_chartdr);
    }

    /**
     * Return the XML namespace used by this transform.
     * 
     * @return the declared namespace for this transform
     */
    @Override
    public XmlNamespace getNamespace() {
        // The fixed namespace of this transform; getKind gives it the 2000 offset.
        return XmlNamespace.openxml_drawing_chartdr;
    }

    CursorState typeSlot1;

    CursorState typeSlot2;

    CursorState typeSlot3;

    CursorState typeSlot4;

    CursorState typeSlot5;

    CursorState typeSlot6;

    CursorState typeSlot7;

    CursorState typeSlot8;

    CursorState typeSlot9;

    CursorState typeSlot10;

    CursorState typeSlot11;

    CursorState typeSlot12;

    CursorState typeSlot13;

    CursorState typeSlot14;

    CursorState typeSlot15;

    CursorState typeSlot16;

    int pendingIndexA = -1;

    int pendingIndexB = -1;

    int pendingIndexC = -1;

    int pendingIndexD = -1;
    CursorState blipFillPropertiesType = null;
    CursorState groupShapePropertiesType = null;
    CursorState nonVisualDrawingPropsType = null;
    CursorState nonVisualDrawingShapePropsType = null;
    CursorState nonVisualGroupDrawingShapePropsType = null;
    CursorState nonVisualPicturePropsType = null;
    CursorState positiveSize2DType = null;
    CursorState shapePropertiesType = null;
    CursorState shapeStyleType = null;
    CursorState textBodyType = null;

}
