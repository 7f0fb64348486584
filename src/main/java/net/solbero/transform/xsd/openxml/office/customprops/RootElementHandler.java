/*
 * Cursor state above the document's root. Its only job is to read one root element, require it to
 * be the custom-properties Properties element (kind 2001) and set it up with the transform's
 * shared properties state. Its other callbacks do nothing, and it never reports itself modified.
 */
package net.solbero.transform.xsd.openxml.office.customprops;

import java.io.IOException;

import net.solbero.core.TransformException;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class RootElementHandler implements CursorState {
    boolean consumed = false;

    OfficeCustomPropsTransform transform;

    RootElementHandler(OfficeCustomPropsTransform transform) {
        this.transform = transform;
    }

    @Override
    public int moveNextChild(XmlCursor reader) throws IOException {
        // The flag limits each instance to one root read; later calls return 0, which ends the
        // walk.
        if (consumed)
            return 0;
        consumed = true;
        ElementInfo childInfo = reader.readElement(transform, false);
        if (childInfo == null)
            return 0;
        int index = -1;
        // Any root other than Properties in the custom-properties namespace raises a
        // TransformException naming the element and its path. This includes a Properties element
        // in no namespace, which has kind 1.
        switch (childInfo.elementKind) {
        case 2001:
            index = reader.setupElement(2001, transform.propertiesType);
            return index;
        default:
            throw new TransformException("Found unexpected element '" + childInfo.name() + "' at location '"
                    + reader.getFullPath() + "'");
        }
    }

    @Override
    public void readData(XmlCursor reader) throws IOException {
    }

    @Override
    public void setVariables(XmlCursor reader) throws IOException {
    }

    @Override
    public boolean resolveRef(XmlCursor reader, int elementID, StreamState inRef) throws IOException {
        return false;
    }

    @Override
    public void sendEvent(XmlCursor reader) throws IOException {
    }

    @Override
    public void sendEndEvent(XmlCursor reader) throws IOException {
    }

    @Override
    public void unbind() {
    }

    @Override
    public void write(TransformLookup lookup, NamespaceResolver nsrResolver, XmlNamespace namespace, String name,
            ElementInfo info) throws IOException {
    }

    @Override
    public boolean isModified() {
        return false;
    }
}
