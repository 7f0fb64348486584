/*
 * Acts as the cursor state for the document root under the ac transform: it reads nothing, emits
 * no events, writes nothing and reports no changes. Its one active step is moveNextChild, which
 * throws a TransformException because the namespace defines no element that may be a document
 * root.
 */
package net.solbero.transform.xsd.ms2009.sheet.ac;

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

    boolean modified = false;
    MS2009SheetAcTransform transform;

    RootElementHandler(MS2009SheetAcTransform t) {
        transform = t;
    }

    @Override
    public void readData(XmlCursor stream) throws IOException {
    }
    @Override
    public void setVariables(XmlCursor stream) throws IOException {
    }
    @Override
    public void sendEvent(XmlCursor stream) throws IOException {
    }
    @Override
    public void sendEndEvent(XmlCursor stream) throws IOException {
    }


	@Override
	public void write(TransformLookup p, NamespaceResolver r,
			XmlNamespace newNamespace, String elementName, ElementInfo newElement)
			throws IOException {
		return;
	}

    /**
     * No references are resolved at the root, so this reports false for every ref.
     */
    @Override
    public boolean resolveRef(XmlCursor stream, int ref, StreamState state) throws IOException {
            return false;
    }

    @Override
    public int moveNextChild (XmlCursor stream) throws IOException {
            throw new TransformException("The namespace http://schemas.microsoft.com/office/spreadsheetml/2009/9/ac has no elements that may appear at the root of an XML document.");
    }

    @Override
    public boolean isModified() {
        return false;
    }

    @Override
    public void unbind() {
    }
}
