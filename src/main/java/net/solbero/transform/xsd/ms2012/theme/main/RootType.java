/*
 * Cursor state for the document root: it reads exactly one top-level element, which must be
 * themeFamily, and hands it to the transform's shared ThemeFamilyType. The remaining CursorState
 * methods do nothing and isModified always reports false, so the root writes no markup of its own.
 */
package net.solbero.transform.xsd.ms2012.theme.main;

import java.io.IOException;

import net.solbero.core.TransformException;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class RootType implements CursorState {
    boolean done = false;
    MS2012ThemeMainTransform transform;

    RootType(MS2012ThemeMainTransform transform) {
        this.transform = transform;
    }

    @Override
    public int moveNextChild(XmlCursor reader) throws IOException {
        if (done)
            return 0;
        // Set before reading, so a second call returns 0 even if this read throws; the root never
        // yields more than one child.
        done = true;
        ElementInfo element = reader.readElement(transform, false);
        if (element == null)
            return 0;
        int elementKind = element.elementKind;
        switch (elementKind) {
            case 2005:
                return reader.setupElement(2005, transform.themeFamilyType);
            default:
                // Any other root element, including one from another namespace with kind 0, stops
                // the walk with the element's full path in the message.
                throw new TransformException("Found unexpected element \'" + element.name() + "' at location '" + reader.getFullPath() + '\'');
        }
    }

    @Override
    public void write(TransformLookup trans, NamespaceResolver resolver, XmlNamespace namespace, String localName, ElementInfo element) throws IOException {
    }

    @Override
    public boolean isModified() {
        return false;
    }

    @Override
    public void readData(XmlCursor reader) throws IOException {
    }

    @Override
    public void unbind() {
    }

    @Override
    public void setVariables(XmlCursor reader) throws IOException {
    }

    @Override
    public void sendEvent(XmlCursor reader) throws IOException {
    }

    @Override
    public void sendEndEvent(XmlCursor reader) throws IOException {
    }

    @Override
    public boolean resolveRef(XmlCursor reader, int state, StreamState results) throws IOException {
        return false;
    }
}
