/*
 * Maps the spreadsheet-drawing element vocabulary to numeric kinds and to per-type cursor
 * handlers, and exposes the parsed source either as an XmlCursor or as SAX events. A caller sets
 * the source with setSource, then getSink builds a cursor over it rooted at a RootElementReader,
 * and toSax wraps that cursor with a SAXOutputHandler and walks the whole subtree. Element kinds
 * are formed by adding a namespace base (2000, 4000, 8000 or 12000) to a local index taken from
 * kindIds, and that index is also the name's position in elementNames. Handlers such as
 * ConnectorType keep a reference to this transform, read its cached handler fields, and fill its
 * foreign-type cache fields on first use.
 */
package net.solbero.transform.xsd.openxml.drawing.ss;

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

/**
 * Each instance builds its own set of cached handler objects, each given a reference back to this
 * transform, while the kindIds table is static and shared by every instance.
 */
public final class DrawingSsTransform extends XMLTransform implements CursorProducingTransform, StreamConsumingTransform {

    /**
     * Returned as is by getParentTransform; DrawingSsDebugTransform constructs its transform with
     * null here.
     */
    public ParentedTransform parentTransform = null;
    /**
     * Read by getSink on every call, so the shown callers always call setSource before getSink or
     * toSax.
     */
    private RandomAccessReader parentStream;

    // Cache information
    char[] charBuffer;

    /**
     * Filled once in the static block and never changed afterward by the code shown; each value
     * equals the index of its name in elementNames.
     */
    static HashMap<String, Integer> kindIds = new HashMap<String, Integer>();

    /**
     * The cached handler fields below are initialized before this body runs, so each handler
     * already holds this transform when construction finishes.
     */
    public DrawingSsTransform(ParentedTransform parentTransform) {
        // Create a array to hold parsed character data
        charBuffer = new char[1024];

        // Cache the parent transform
        this.parentTransform = parentTransform;

    }
/**
* Set the source stream
*/
    @Override
    public void setSource(RandomAccessReader parentStream)
        throws IOException
    {
        // Only the reference is stored; nothing is read until getSink builds a cursor over it.
        this.parentStream = parentStream;
    }
/**
* Return the source stream
*/
    @Override
    public RandomAccessReader getParentStream()
    {
        return parentStream;

    }
/**
* Id Value lookup for elements.
*/
    public int lookupKind(StringBuffer buf, int start, int length)
        throws TransformException
    {

        // Build the key string for the map lookup
        String key_ = buf.substring(start, start+(length));

        // Exact, case-sensitive match on the local name; an out-of-range start or length has
        // already thrown from substring on the line above.
        Integer id = kindIds.get(key_);

        if (id == null)
        {
            // An unknown name maps to slot 0, "Not an element!", and getKind still adds the
            // namespace base, so an unknown name in the drawing namespace becomes 2000.
            return 0;
        } else {

            // The boxed Integer is unboxed to the int result.
            return id;

        }

    }
/**
* Id Value lookup for elements.
*/
    @Override
    public int getKind(XmlNamespace namespace, StringBuffer buf, int start, int length)
        throws TransformException
    {

        // The local index is computed before the namespace is checked, so the same name gets the
        // same offset within every supported namespace.
        int name = lookupKind(buf, start, length);

        // Namespaces are compared by identity, so only the shared XmlNamespace constants match
        // here.
        if (namespace == XmlNamespace.unknownNamespace)
        {
            return name;
        }
        else if (namespace == XmlNamespace.openxml_drawing_ss)
        {
            // Example: "spPr" has local index 8, so the result is 2000 + 8 = 2008, the kind that
            // ConnectorType.moveNextChild expects for its second child.
            return (2000)+(name);
        }
        else if (namespace == XmlNamespace.openxml_drawing_main)
        {
            // Example: "graphic" has local index 23, giving 4023, the same id getNameId returns
            // for that name.
            return (4000)+(name);
        }
        else if (namespace == XmlNamespace.openxml_office_relref)
        {
            return (8000)+(name);
        }
        else if (namespace == XmlNamespace.openxml_markup_compatibility)
        {
            // Example: AlternateContent, Choice and Fallback (49, 50, 51) become 12049, 12050 and
            // 12051, the three ids ConnectorType passes to readElementWithMC and invalidElement.
            return (12000)+(name);
        }
        else
        {
            // Other namespaces are not supported.
            return 0;
        }

    }
/**
* Return the underlying xml stream
*/
    @Override
    public DataSink getSink()
        throws IOException
    {

        // Every call yields a separate cursor object that starts at offset 0 with a new
        // RootElementReader over the current source.
        XmlCursor temp = new XmlCursor(this, this.parentStream, 0L, new RootElementReader(this), 0);

        return temp;

    }
/**
* Send the parsed document as SAX events to the given handler
*/
    @Override
    public void toSax(ContentHandler sink)
        throws IOException, SAXException
    {

        // Create a output handler
        SAXOutputHandler out = new SAXOutputHandler(this);
        // The SAX sink is attached to the output handler before the cursor is built, so the
        // handler is ready before any event is produced.
        out.setSink(sink);

        XmlCursor temp = (XmlCursor)getSink();

        // The event handler must be in place before touchSubtree runs, or the walked events would
        // not reach the output handler.
        temp.setEventHandler(out);

        // Walk the whole subtree so all events reach the sink
        temp.touchSubtree(true);

    }
/**
* Return the parent transform
*/
    @Override
    public ParentedTransform getParentTransform()
    {
        // May be null, as when the transform is created by DrawingSsDebugTransform.
        return this.parentTransform;
    }
/**
* Used for mapping a type to a structural type
*/
    @Override
    public CursorState getType(String type)
        throws TransformException
    {
        if (type == null) {
            // A null type asks for the root reader, which is created anew on each call, while
            // every named type below returns the same cached instance each time.
            return new RootElementReader(this);
        } else if (type.equals("CT_AnchorClientData")) {
            return anchorClientDataType;
        } else if (type.equals("CT_ShapeNonVisual")) {
            return shapeNonVisualType;
        } else if (type.equals("CT_Shape")) {
            return shapeType;
        } else if (type.equals("CT_ConnectorNonVisual")) {
            return connectorNonVisualType;
        } else if (type.equals("CT_Connector")) {
            // The shared instance is returned, so state that ConnectorType keeps, such as the
            // stream cached in sendEvent, lives on that single object.
            return connectorType;
        } else if (type.equals("CT_PictureNonVisual")) {
            return pictureNonVisualType;
        } else if (type.equals("CT_Picture")) {
            return pictureType;
        } else if (type.equals("CT_GraphicalObjectFrameNonVisual")) {
            return graphicFrameNonVisualType;
        } else if (type.equals("CT_GraphicalObjectFrame")) {
            return graphicFrameType;
        } else if (type.equals("CT_GroupShapeNonVisual")) {
            return groupShapeNonVisualType;
        } else if (type.equals("CT_GroupShape")) {
            return groupShapeType;
        } else if (type.equals("CT_Rel")) {
            return relType;
        } else if (type.equals("CT_Marker")) {
            return markerType;
        } else if (type.equals("CT_TwoCellAnchor")) {
            return twoCellAnchorType;
        } else if (type.equals("CT_OneCellAnchor")) {
            return oneCellAnchorType;
        } else if (type.equals("CT_AbsoluteAnchor")) {
            return absoluteAnchorType;
        } else if (type.equals("CT_Drawing")) {
            return drawingType;
        } else if (type.equals("ST_ColID")) {
            return colIdType;
        } else if (type.equals("ST_RowID")) {
            return rowIdType;
        } else if (type.equals("ST_EditAs")) {
            return editAsType;

        } else {
            // Lookup is case-sensitive, and any type name not listed above throws.
            throw new TransformException("The type " + type + " cannot be found");
        }

    }
/**
* Id Value lookup for elements.
*/
    @Override
    public int getNameId(String name)
        throws TransformException
    {
        // A null name throws NullPointerException from equals. Each id here equals getKind's
        // result for the same name, for example "from" is 2000 + 1.
        if (name.equals("from")) {
            return 2001;

        } else if (name.equals("to")) {
            return 2002;

        } else if (name.equals("cNvPr")) {
            return 2005;

        } else if (name.equals("cNvSpPr")) {
            return 2006;

        } else if (name.equals("nvSpPr")) {
            return 2007;

        } else if (name.equals("spPr")) {
            return 2008;

        } else if (name.equals("style")) {
            return 2009;

        } else if (name.equals("txBody")) {
            return 2010;

        } else if (name.equals("cNvCxnSpPr")) {
            return 2015;

        } else if (name.equals("nvCxnSpPr")) {
            return 2016;

        } else if (name.equals("cNvPicPr")) {
            return 2017;

        } else if (name.equals("nvPicPr")) {
            return 2018;

        } else if (name.equals("blipFill")) {
            return 2019;

        } else if (name.equals("cNvGraphicFramePr")) {
            return 2020;

        } else if (name.equals("nvGraphicFramePr")) {
            return 2021;

        } else if (name.equals("xfrm")) {
            return 2022;

        } else if (name.equals("graphic")) {
            // Unlike its neighbours this uses the main DrawingML base of 4000, matching what
            // getKind returns for "graphic" in that namespace.
            return 4023;

        } else if (name.equals("cNvGrpSpPr")) {
            return 2024;

        } else if (name.equals("nvGrpSpPr")) {
            return 2025;

        } else if (name.equals("grpSpPr")) {
            return 2026;

        } else if (name.equals("sp")) {
            return 2027;

        } else if (name.equals("grpSp")) {
            return 2028;

        } else if (name.equals("graphicFrame")) {
            return 2029;

        } else if (name.equals("cxnSp")) {
            return 2030;

        } else if (name.equals("pic")) {
            return 2031;

        } else if (name.equals("contentPart")) {
            return 2032;

        } else if (name.equals("col")) {
            return 2034;

        } else if (name.equals("colOff")) {
            return 2035;

        } else if (name.equals("row")) {
            return 2036;

        } else if (name.equals("rowOff")) {
            return 2037;

        } else if (name.equals("clientData")) {
            return 2041;

        } else if (name.equals("ext")) {
            return 2043;

        } else if (name.equals("pos")) {
            return 2044;

        } else if (name.equals("twoCellAnchor")) {
            return 2045;

        } else if (name.equals("oneCellAnchor")) {
            return 2046;

        } else if (name.equals("absoluteAnchor")) {
            return 2047;

        } else if (name.equals("wsDr")) {
            return 2048;

        } else if (name.equals("AlternateContent")) {
            // The markup compatibility names use the 12000 base.
            return 12049;

        } else if (name.equals("Choice")) {
            return 12050;

        } else if (name.equals("Fallback")) {
            return 12051;

        } else {
            // Names present in kindIds but not listed here, such as "macro", "fPublished" or
            // "fLocksWithSheet", throw rather than returning an id.
            throw new TransformException("The element " + name + " cannot be found");
        }

    }
/**
* Used for mapping a type to a structural type
*/
    @Override
    public CursorState getTypeViaElement(TransformLookup type, String element)
        throws TransformException
    {
        // The type argument is not consulted; only the element name decides the handler.
        if (element.equals("from"))
        {
            // "from" and "to" share the same cached marker handler.
            return markerType;
        }
        else if (element.equals("to"))
        {
            return markerType;
        }
        else if (element.equals("wsDr"))
        {
            return drawingType;
        }
        else
        {
            // Any other element name gets a new generic content handler bound to the drawing
            // namespace on each call.
            return new ElementContentType(XmlNamespace.openxml_drawing_ss);
        }

    }
/**
* Return the namespace for this transform
*/
    @Override
    public XmlNamespace getNamespace()
    {
        // The same constant that getKind maps to base 2000 and that ConnectorType uses to look up
        // its event handler.
        return XmlNamespace.openxml_drawing_ss;
    }

    // Cache for types
    public final CursorState anchorClientDataType = new SheetLocksHandler(DrawingSsTransform.this);
    public final CursorState shapeNonVisualType = new NvSpPrHandler(DrawingSsTransform.this);
    public final CursorState shapeType = new ShapeElementHandler(DrawingSsTransform.this);
    public final CursorState connectorNonVisualType = new NvCxnSpPrHandler(DrawingSsTransform.this);
    /**
     * Its moveNextChild reads connectorNonVisualType from this transform and fills
     * shapePropertiesType and shapeStyleType when they are first needed.
     */
    public final CursorState connectorType = new ConnectorType(DrawingSsTransform.this);
    public final CursorState pictureNonVisualType = new NonVisualPropsTransform(DrawingSsTransform.this);
    public final CursorState pictureType = new PictureHandler(DrawingSsTransform.this);
    public final CursorState graphicFrameNonVisualType = new NonVisualGraphicFrameHandler(DrawingSsTransform.this);
    public final CursorState graphicFrameType = new DrawingSsElement(DrawingSsTransform.this);
    public final CursorState groupShapeNonVisualType = new NonVisualGroupShapeHandler(DrawingSsTransform.this);
    public final CursorState groupShapeType = new GroupShapeHandler(DrawingSsTransform.this);
    public final CursorState relType = new RelIdHandler(DrawingSsTransform.this);
    public final CursorState markerType = new ExtentHandler(DrawingSsTransform.this);
    public final CursorState twoCellAnchorType = new EditAsWriter(DrawingSsTransform.this);
    public final CursorState oneCellAnchorType = new ShapePropertiesTransform(DrawingSsTransform.this);
    public final CursorState absoluteAnchorType = new Transform2DHandler(DrawingSsTransform.this);
    public final CursorState drawingType = new ShapeTailHandler(DrawingSsTransform.this);
    /**
     * These three are declared with their concrete classes rather than as CursorState, yet getType
     * still returns them as CursorState.
     */
    public final IntValueHandler colIdType = new IntValueHandler(DrawingSsTransform.this);
    public final IntegerContentHandler rowIdType = new IntegerContentHandler(DrawingSsTransform.this);
    public final EnumerationContentHandler editAsType = new EnumerationContentHandler(DrawingSsTransform.this);

    // Elements
    public static final String[] elementNames = new String[] {
        "Not an element!"
        ,"from"
        ,"to"
        ,"fLocksWithSheet"
        ,"fPrintsWithSheet"
        ,"cNvPr"
        ,"cNvSpPr"
        ,"nvSpPr"
        ,"spPr"
        ,"style"
        ,"txBody"
        ,"macro"
        ,"textlink"
        ,"fLocksText"
        ,"fPublished"
        ,"cNvCxnSpPr"
        ,"nvCxnSpPr"
        ,"cNvPicPr"
        ,"nvPicPr"
        ,"blipFill"
        ,"cNvGraphicFramePr"
        ,"nvGraphicFramePr"
        ,"xfrm"
        ,"graphic"
        ,"cNvGrpSpPr"
        ,"nvGrpSpPr"
        ,"grpSpPr"
        ,"sp"
        ,"grpSp"
        ,"graphicFrame"
        ,"cxnSp"
        ,"pic"
        ,"contentPart"
        ,"id"
        ,"col"
        ,"colOff"
        ,"row"
        ,"rowOff"
        ,"twoCell"
        ,"oneCell"
        ,"absolute"
        ,"clientData"
        ,"editAs"
        ,"ext"
        ,"pos"
        ,"twoCellAnchor"
        ,"oneCellAnchor"
        ,"absoluteAnchor"
        ,"wsDr"
        ,"AlternateContent"
        ,"Choice"
        ,"Fallback"
        ,""
    };

    static {
        // Each number must stay equal to the name's index in elementNames and, after adding 2000,
        // to the id in getNameId, so all three lists have to change together.
        kindIds.put("from", 1);
        kindIds.put("to", 2);
        kindIds.put("fLocksWithSheet", 3);
        kindIds.put("fPrintsWithSheet", 4);
        kindIds.put("cNvPr", 5);
        kindIds.put("cNvSpPr", 6);
        kindIds.put("nvSpPr", 7);
        kindIds.put("spPr", 8);
        kindIds.put("style", 9);
        kindIds.put("txBody", 10);
        kindIds.put("macro", 11);
        kindIds.put("textlink", 12);
        kindIds.put("fLocksText", 13);
        kindIds.put("fPublished", 14);
        kindIds.put("cNvCxnSpPr", 15);
        kindIds.put("nvCxnSpPr", 16);
        kindIds.put("cNvPicPr", 17);
        kindIds.put("nvPicPr", 18);
        kindIds.put("blipFill", 19);
        kindIds.put("cNvGraphicFramePr", 20);
        kindIds.put("nvGraphicFramePr", 21);
        kindIds.put("xfrm", 22);
        kindIds.put("graphic", 23);
        kindIds.put("cNvGrpSpPr", 24);
        kindIds.put("nvGrpSpPr", 25);
        kindIds.put("grpSpPr", 26);
        kindIds.put("sp", 27);
        kindIds.put("grpSp", 28);
        kindIds.put("graphicFrame", 29);
        kindIds.put("cxnSp", 30);
        kindIds.put("pic", 31);
        kindIds.put("contentPart", 32);
        kindIds.put("id", 33);
        kindIds.put("col", 34);
        kindIds.put("colOff", 35);
        kindIds.put("row", 36);
        kindIds.put("rowOff", 37);
        kindIds.put("twoCell", 38);
        kindIds.put("oneCell", 39);
        kindIds.put("absolute", 40);
        kindIds.put("clientData", 41);
        kindIds.put("editAs", 42);
        kindIds.put("ext", 43);
        kindIds.put("pos", 44);
        kindIds.put("twoCellAnchor", 45);
        kindIds.put("oneCellAnchor", 46);
        kindIds.put("absoluteAnchor", 47);
        kindIds.put("wsDr", 48);
        // With the 12000 base these become the ids 12049 to 12051.
        kindIds.put("AlternateContent", 49);
        kindIds.put("Choice", 50);
        kindIds.put("Fallback", 51);
    }

    // State saving
    int savedIndex = -1;
    int savedLevel = -1;
    int savedState = -1;
    int savedCount = -1;

    // Cached foreign types
    CursorState nonVisualDrawingPropsType = null;
    CursorState nonVisualShapePropsType = null;
    /**
     * Stays null until the first spPr child of a connector, when ConnectorType resolves
     * CT_ShapeProperties through getForeignType; later connectors on this transform reuse the
     * stored value.
     */
    CursorState shapePropertiesType = null;
    /**
     * Filled in the same lazy way with CT_ShapeStyle, when a connector first meets an accepted
     * style child.
     */
    CursorState shapeStyleType = null;
    CursorState textBodyType = null;
    CursorState nonVisualConnectorPropsType = null;
    CursorState nonVisualPicturePropsType = null;
    CursorState blipFillType = null;
    CursorState nonVisualGraphicFramePropsType = null;
    CursorState transform2DType = null;
    CursorState graphicalObjectType = null;
    CursorState nonVisualGroupShapePropsType = null;
    CursorState groupShapePropertiesType = null;
    CursorState relationshipIdType = null;
    CursorState colOffsetType = null;
    CursorState rowOffsetType = null;
    CursorState extentType = null;
    CursorState positionType = null;
    CursorState coordinateType = null;
}
