/*
 * Maps the element names of the locked-canvas and markup-compatibility namespaces to numeric
 * kinds, and produces the XmlCursor that reads them from a RandomAccessReader. setSource must run
 * before getSink or toSax, because each new cursor is built on the stored reader with a
 * LockedCanvasChildHandler as its root state. That root handler reads one lockedCanvas element.
 * The content type of that element comes from the drawing main namespace and is cached in
 * lockedCanvasType. The static elementIds table and the elementNames array share one numbering,
 * from 1 to 4.
 */
package net.solbero.transform.xsd.openxml.drawing.lockedcanvas;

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

public final class DrawingLockedCanvasTransform extends XMLTransform implements CursorProducingTransform, StreamConsumingTransform {
    public ParentedTransform parentTransform;
    private RandomAccessReader parentStream;
    char[] charBuffer;
    /**
     * Maps a local name to its base id; shared by all instances and filled once in the static
     * block.
     */
    static HashMap elementIds = new HashMap();
    /**
     * Indexed by base id: slot 0 is a placeholder, so indexes 1 to 4 line up with elementIds.
     */
    public static final String[] elementNames;
    /**
     * Content type for lockedCanvas, filled on the first read by a root handler and reused
     * afterwards.
     */
    CursorState lockedCanvasType;
    CursorState alternateContentType;
    CursorState fallbackType;
    int elementCursor;
    int alternateCursor;
    int fallbackCursor;

    public DrawingLockedCanvasTransform(ParentedTransform parent) {
        this.parentTransform = null;
        this.charBuffer = new char[1024];
        this.lockedCanvasType = null;
        this.alternateContentType = null;
        this.fallbackType = null;
        this.elementCursor = -1;
        this.alternateCursor = -1;
        this.fallbackCursor = -1;
        this.parentTransform = parent;
    }

    @Override
    public void setSource(RandomAccessReader src) throws IOException {
        this.parentStream = src;
    }

    @Override
    public RandomAccessReader getParentStream() {
        return this.parentStream;
    }

    public int mapElementName(StringBuffer buf, int start, int len) throws TransformException {
        // Looks up the exact substring, so names are case-sensitive; an unknown name gives 0.
        Integer id = (Integer) DrawingLockedCanvasTransform.elementIds.get(buf.substring(start, start + len));
        if (id == null) {
            return 0;
        }
        return id;
    }

    // Element kinds are offset per namespace: 2000 for lockedCanvas, 4000 for markup compatibility
    @Override
    public int getKind(XmlNamespace ns, StringBuffer localNameBuf, int localNameStart, int localNameLen) throws TransformException {
        // For example, lockedCanvas in its own namespace gives 1 + 2000 = 2001, and Choice under
        // markup compatibility gives 3 + 4000 = 4003; an unknown name in the locked-canvas
        // namespace still gets the offset, 0 + 2000 = 2000, which the root handler rejects.
        int elementKind = this.mapElementName(localNameBuf, localNameStart, localNameLen);
        // Without a namespace the bare base id is returned; any namespace not tested here yields
        // 0.
        if (ns == XmlNamespace.unknownNamespace) {
            return elementKind;
        }
        if (ns == XmlNamespace.openxml_drawing_lockedcanvas) {
            return elementKind + 2000;
        }
        if (ns == XmlNamespace.openxml_markup_compatibility) {
            return elementKind + 4000;
        }
        return 0;
    }

    @Override
    public DataSink getSink() throws IOException {
        // Each call builds a new cursor starting at position 0 of the source, with a new root
        // handler, so calls share nothing except lockedCanvasType.
        return new XmlCursor(this, this.parentStream, 0L, new LockedCanvasChildHandler(this), 0);
    }

    @Override
    public void toSax(ContentHandler sink) throws IOException, SAXException {
        SAXOutputHandler output = new SAXOutputHandler(this);
        output.setSink(sink);
        XmlCursor xt = (XmlCursor) this.getSink();
        xt.setEventHandler(output);
        xt.touchSubtree(true);
    }

    @Override
    public ParentedTransform getParentTransform() {
        return this.parentTransform;
    }

    @Override
    public CursorState getType(String id) throws TransformException {
        // Only the null id, the root, has a type here; any other id is an error.
        if (id == null) {
            return new LockedCanvasChildHandler(this);
        }
        throw new TransformException("The type " + id + " cannot be found");
    }

    @Override
    public int getNameId(String id) throws TransformException {
        // These fixed ids match getKind: the base id plus the namespace offset.
        if (id.equals("lockedCanvas")) {
            return 2001;
        }
        if (id.equals("AlternateContent")) {
            return 4002;
        }
        if (id.equals("Choice")) {
            return 4003;
        }
        if (id.equals("Fallback")) {
            return 4004;
        }
        throw new TransformException("The element " + id + " cannot be found");
    }

    @Override
    public CursorState getTypeViaElement(TransformLookup tt, String id) throws TransformException {
        // lockedCanvas content is typed as the group-shape type of the drawing main namespace;
        // every other name gets generic element content in the locked-canvas namespace.
        if (id.equals("lockedCanvas")) {
            return tt.getForeignType(XmlNamespace.openxml_drawing_main, "CT_GvmlGroupShape");
        }
        return new ElementContentType(XmlNamespace.openxml_drawing_lockedcanvas);
    }

    @Override
    public XmlNamespace getNamespace() {
        return XmlNamespace.openxml_drawing_lockedcanvas;
    }

    static {
        DrawingLockedCanvasTransform.elementIds.put("lockedCanvas", new Integer(1));
        DrawingLockedCanvasTransform.elementIds.put("AlternateContent", new Integer(2));
        DrawingLockedCanvasTransform.elementIds.put("Choice", new Integer(3));
        DrawingLockedCanvasTransform.elementIds.put("Fallback", new Integer(4));
        elementNames = new String[] { "Not an element!", "lockedCanvas", "AlternateContent", "Choice", "Fallback", "" };
    }
}
