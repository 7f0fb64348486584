/*
 * Lets the cursor pass over an element without dispatching any of its children: moveNextChild
 * returns 0 in every case, calling readElementEnd first at levels deeper than 2. As in
 * DrawingMainSequenceHandler5, sendEvent stores the cursor in parseContext and sends the start to
 * the drawing-main listener or to the cursor's generic handler, and sendEndEvent does the same for
 * the end, here through enterDrawingMainSkipHandler3. write, unbind, clone and resolveRef work the
 * same way and rely on that stored cursor.
 */
package net.solbero.transform.xsd.openxml.drawing.main;

import java.io.IOException;

import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

/**
 * Handler that skips over an element's content
 */
final public class DrawingMainSkipHandler3 implements CursorState, Cloneable {
    /**
     * Parent Transform
     */
    final DrawingMainTransform transform;
    /**
     * Never set true in this class; unbind acts only while it is true, and readData and unbind
     * clear it.
     */
    public boolean pendingUnbind;
    public boolean modified;
    /**
     * Set by sendEvent and read by unbind and resolveRef; clone sets it to null in the copy.
     */
    public XmlCursor parseContext;
    private boolean enabled = false;

    /**
     * Construct Skip Handler
     */
    public DrawingMainSkipHandler3(DrawingMainTransform transform) {
        this.transform = transform;
    }

    /**
     * Construct Skip Handler
     */
    public DrawingMainSkipHandler3() {
        transform = null;
    }

    @Override
    public final void readData(XmlCursor xr) throws IOException {
        pendingUnbind = false;
    }

    @Override
    public boolean isModified() {
        return (modified);
    }

    @Override
    public final void unbind() throws IOException {
        if (!pendingUnbind) {
            return;
        }
        // Cleared first, so a second call returns at once.
        pendingUnbind = false;
        XmlCursor xr = parseContext;
        ElementInfo e = xr.levels[xr.elementLevel].element;
        ElementInfo start = xr.levels[xr.elementLevel].element;
        // e and start are the same element at the cursor's level; its buffer is protected before
        // finishElement marks it modified.
        xr.protectBuffer(e.buf);
        finishElement(xr, start, e);
    }

    @Override
    public final void write(TransformLookup tt, NamespaceResolver xsdpulldb, XmlNamespace ns, String localName, ElementInfo start) throws IOException {
        // The local name goes at offset 0, then a prefix is appended after it unless the namespace
        // is the element's default one.
        start.reset();
        start.elementOffset = 0;
        start.buf.append(localName);
        start.elementLength = start.buf.length();
        start.elementNamespace = ns;
        if (start.elementNamespace == start.defaultNamespace) {
            start.prefixLength = 0;
        } else {
            String prefix = start.mapNamespace(start.elementNamespace, xsdpulldb);
            start.prefixOffset = start.buf.length();
            start.buf.append(prefix);
            start.prefixLength = start.buf.length() - start.prefixOffset;
        }
        finishElement(tt, xsdpulldb, start);
    }

    public final void finishElement(TransformLookup tt, NamespaceResolver xsdpulldb, ElementInfo start) throws IOException {
        // Both write and unbind end here, setting the attribute count to zero.
        start.modified = true;
        Object e = null;
        start.attributeCount = 0;
    }

    @Override
    public final Object clone() {
        try {
            DrawingMainSkipHandler3 that = (DrawingMainSkipHandler3) super.clone();
            // Only the cursor is cleared in the copy; transform and the flags are carried over.
            that.parseContext = null;
            return that;
        } catch (CloneNotSupportedException ce) {
            // Can't happen???
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void setVariables(XmlCursor xr) throws IOException {
    }

    @Override
    public final void sendEvent(XmlCursor xr) throws IOException {
        // Stored for later use by unbind and resolveRef.
        this.parseContext = xr;
        ParseState level = xr.levels[xr.elementLevel];
        ElementEventListener eh = xr.getEventHandler(XmlNamespace.openxml_drawing_main);
        if (eh != null) {
            ((DrawingMainHandler) eh).handle(level.elementId, level.element, this);
            // The listener is also recorded on the level as its namespaceHandler.
            level.namespaceHandler = eh;
        } else {
            xr.eventHandler.startElement(level.element);
        }
    }

    @Override
    public final void sendEndEvent(XmlCursor xr) throws IOException {
        ParseState level = xr.levels[xr.elementLevel];
        ElementEventListener eh = xr.getEventHandler(XmlNamespace.openxml_drawing_main);
        if (eh != null) {
            ((DrawingMainHandler) eh).enterDrawingMainSkipHandler3(level.elementId, level.element);
        } else {
            xr.eventHandler.endElement(level.element);
        }
    }

    @Override
    public boolean resolveRef(XmlCursor xr, int n, StreamState vs) throws IOException {
        XmlCursor top = parseContext;
        parseContext = top;
        // Throws a NullPointerException if sendEvent never stored a cursor; returns false in every
        // case.
        parseContext.makeActive();
        boolean resolved = false;
        return (resolved);
    }

    @Override
    public final int moveNextChild(XmlCursor xr) throws IOException {
        // if already at end, return end
        if (xr.levels[xr.elementLevel - 1].element.elementEmpty) {
            return (0);
        }
        // Only above level 2 is readElementEnd called; at level 2 or less nothing is read. Either
        // way 0 is returned, so no child is ever set up.
        if (xr.elementLevel > 2) {
            xr.readElementEnd(false);
        }
        return (0);
    }
}
