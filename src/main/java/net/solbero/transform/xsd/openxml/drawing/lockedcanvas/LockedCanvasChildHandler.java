/*
 * Root cursor state for a locked-canvas document: it accepts exactly one child, which must be the
 * lockedCanvas element, and hands the cursor to that element's content type. Its other callbacks
 * are empty, so the root itself sends no events, reads no data and writes nothing.
 */
package net.solbero.transform.xsd.openxml.drawing.lockedcanvas;

import java.io.IOException;

import net.solbero.core.TransformException;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class LockedCanvasChildHandler implements CursorState {
    DrawingLockedCanvasTransform transform;
    /**
     * Set to true on the first moveNextChild before any reading, so every later call returns 0,
     * even if that first read threw.
     */
    boolean done = false;

    LockedCanvasChildHandler(DrawingLockedCanvasTransform xf) {
        this.transform = xf;
    }

    // The root holds a single lockedCanvas child, read once
    @Override
    public int moveNextChild(XmlCursor xt) throws IOException {
        int index;
        if (this.done) {
            return 0;
        }
        this.done = true;
        ElementInfo e;
        // A null read means there is no element, and 0 is returned.
        if ((e = xt.readElement(this.transform, false)) != null) {
            index = -1;
            switch (e.elementKind) {
                default: {
                    // Any kind other than 2001, such as Choice (4003), is rejected with the
                    // element name and its path.
                    throw new TransformException("Found unexpected element '" + e.name() + "' at location '" + xt.getFullPath() + "'");
                }
                case 2001: {
                    // The type is fetched once per transform and shared by every root handler that
                    // transform creates.
                    if (this.transform.lockedCanvasType == null) {
                        this.transform.lockedCanvasType = xt.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_GvmlGroupShape");
                    }
                    return xt.setupElement(2001, this.transform.lockedCanvasType);
                }
            }
        }
        return 0;
    }

    @Override
    public void readData(XmlCursor xt) throws IOException {
    }

    @Override
    public boolean isModified() {
        return false;
    }

    @Override
    public void unbind() {
    }

    @Override
    public void setVariables(XmlCursor xt) throws IOException {
    }

    @Override
    public void sendEvent(XmlCursor xt) throws IOException {
    }

    @Override
    public void sendEndEvent(XmlCursor xt) throws IOException {
    }

    @Override
    public boolean resolveRef(XmlCursor xt, int id, StreamState streamState) throws IOException {
        return false;
    }

    @Override
    public void write(TransformLookup tt, NamespaceResolver ancestors, XmlNamespace elemNs, String localName, ElementInfo output) throws IOException {
    }
}
