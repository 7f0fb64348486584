/*
 * Cursor state that reads at most one child. The first moveNextChild call reads an element, sets
 * up kind 2001 with the transform's ocxType and rejects any other kind with a TransformException.
 * Later calls return 0. Its other methods do nothing, and isModified always reports false.
 */
package net.solbero.transform.xsd.ms2006.office.activex;

import net.solbero.core.TransformException;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.CursorState;

public final class ObjectChildHandler implements CursorState {
    /**
     * Set before the read, so a second call returns 0 even when the first call found no child or
     * threw.
     */
    boolean finished = false;
    MS2006OfficeActivexTransform transform;
    ObjectChildHandler(MS2006OfficeActivexTransform transform) { this.transform = transform; };
    public void readData(XmlCursor reader) throws java.io.IOException {
    }
// Method 'moveNextChild': Only the first call reads a child element
    public int moveNextChild(XmlCursor reader) throws java.io.IOException {
        ElementInfo element;

        if (finished) {
            return 0;
        }
        finished = true;
        element = reader.readElement(transform, false);
        // A null element means no child was read, which is reported as 0.
        if (element == null) {
            return 0;
        }
        switch (element.elementKind) {
        case 2001 :
            return reader.setupElement(2001, transform.ocxType);
        default :
            // The message names the element and the cursor's full path, which locates the
            // unexpected child.
            throw new TransformException("Found unexpected element '" + element.name() + "' at location '" + reader.getFullPath() + "'");
        }
    }
// Method 'resolveRef': Resolve symbolic references to request the contents of a stream
    public boolean resolveRef(XmlCursor reader, int id, StreamState requestor) throws java.io.IOException {
        return false;
    }
    public void setVariables(XmlCursor reader) throws java.io.IOException {
    }
    public void sendEvent(XmlCursor reader) throws java.io.IOException {}

    public void sendEndEvent(XmlCursor reader) throws java.io.IOException {}
// Method 'isModified': Returns modification state of subtree
    public boolean isModified() {
        return false;
    }
    public void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace namespace, String name, ElementInfo element) throws java.io.IOException {
    }
    public void unbind() {
    }
}
