/*
 * Routes exactly one child element to one of two handlers held on the transform, after which it
 * stops reading. moveNextChild reads an element, sends kind 2045 to chartStyleHandler and kind
 * 2103 to colorStyleHandler, and throws a TransformException for any other kind. The done flag
 * makes this one-shot: every later call returns 0 without touching the cursor. All other callbacks
 * are empty, and isModified and resolveRef always return false.
 */
package net.solbero.transform.xsd.ms2012.drawing.chartstyle;

import java.io.IOException;

import net.solbero.core.TransformException;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class ChoiceHandler implements CursorState {
         
    MS2012DrawingChartStyleTransform transform;
     
    /**
     * Set before the read, so a second call returns 0 even when the first read found nothing or
     * threw.
     */
    boolean done = false;

    ChoiceHandler(MS2012DrawingChartStyleTransform transform) {
        this.transform = transform;
    }
                 
    public int moveNextChild(XmlCursor reader) throws IOException {
        if (done) return 0;
        done = true;
        ElementInfo e = reader.readElement(transform, false);
        // A null element means there is no child to route, so 0 is returned and nothing is set up.
        if (e == null) return 0;
        switch (e.elementKind) {
            case 2045:
                return reader.setupElement(2045, transform.chartStyleHandler);
            case 2103:
                return reader.setupElement(2103, transform.colorStyleHandler);
            default:
                // The message carries the element's name and the cursor's full path, so the bad
                // input can be located.
                throw new TransformException("Found unexpected element '" + e.name() + "' at location '" + reader.getFullPath() + "'");
        }
    }

    public void readData(XmlCursor reader) throws IOException {}
                 
    public void setVariables(XmlCursor reader) throws IOException {}
                 
    public void sendEvent(XmlCursor reader) throws IOException {}
    
    public void sendEndEvent(XmlCursor reader) throws IOException {}
    
    public boolean resolveRef(XmlCursor reader, int nameId, StreamState ref) throws IOException {
        return false;
    }
    
    public void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace namespace, String nameStr, ElementInfo e) throws IOException {}
    
    public boolean isModified() {
        return false;
    }
    
    public void unbind() {}
}
