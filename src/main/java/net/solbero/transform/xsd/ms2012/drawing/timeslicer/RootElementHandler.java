/*
 * Cursor state for the document level. It accepts at most one root element, which must be
 * timeslicer, and hands that element to the transform's shared timeline state. Its other callbacks
 * do nothing and report no modification.
 */
package net.solbero.transform.xsd.ms2012.drawing.timeslicer;

import java.io.IOException;

import net.solbero.core.TransformException;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.TransformLookup;

public final class RootElementHandler implements CursorState {

    boolean done=false;
    MS2012DrawingTimeslicerTransform transform;

    RootElementHandler(MS2012DrawingTimeslicerTransform transform) {
        this.transform = transform;
    }


    @Override
    public void readData(XmlCursor stream) throws IOException {
    }
    
    @Override
    public boolean resolveRef(XmlCursor stream, int offset, StreamState state) throws IOException {
        return false;
    }
    @Override
    public boolean isModified() {
        return false;
    }


    @Override
    public void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace namespace, String name, ElementInfo info) throws IOException {
    }


    @Override
    public void setVariables(XmlCursor stream) throws IOException {
    }


    @Override
    public void unbind() {
    }


    @Override
    public int moveNextChild(XmlCursor stream) throws IOException {
        // The done flag lets only the first call read anything, and every later call returns 0.
        if (done) return 0;
        done = true;
		ElementInfo info = stream.readElement(transform,false);
        // A null read is treated as no child.
        if (info == null) return 0;
        int specIndex = -1;
        // Only kind 2003, timeslicer in the timeslicer namespace, is accepted. Any other kind goes
        // to the exception with the element's name and path, including timeslicer with no
        // namespace, which has kind 3.
        switch (info.elementKind) {
            case 2003:
                return stream.setupElement(2003,transform.timelineType);
        }
        throw new TransformException("Found unexpected element '" + info.name() + "' at location '" + stream.getFullPath() + "'");
    }


    @Override
    public void sendEvent(XmlCursor stream) throws IOException {
    }


    @Override
    public void sendEndEvent(XmlCursor stream) throws IOException {
    }
}
