/*
 * Reads the single top-level element of the input and hands it to the element type that matches
 * its kind. The first moveNextChild call reads that element, sets it up with the marker type for
 * kinds 2001 and 2002 or the drawing type for kind 2048, and throws TransformException on any
 * other kind. Every later call returns 0, and the remaining CursorState methods do nothing.
 */
package net.solbero.transform.xsd.openxml.drawing.ss;

import java.io.IOException;

import net.solbero.core.TransformException;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

/**
 *  The <CODE>RootElementReader</CODE> class reads the single root element
 *  of a drawing part.
**/
public final class RootElementReader implements CursorState {
    DrawingSsTransform transform;
    /**
     * One-shot flag that limits reading to a single root element.
     */
    boolean started = false;

    RootElementReader(DrawingSsTransform transform) {
        this.transform = transform;
    }

    public void write(TransformLookup lookup, NamespaceResolver namespaceResolver, XmlNamespace namespace, String elementName, ElementInfo elementInfo) throws IOException {
    }

    public boolean isModified(){return false;}
    public void unbind() {}
    public void readData(XmlCursor cursor) throws IOException {
    }
    public void setVariables(XmlCursor cursor) throws IOException {
    }
    public void sendEvent(XmlCursor cursor) throws IOException {
    }
    public void sendEndEvent(XmlCursor cursor) throws IOException {
    }

    public boolean resolveRef(XmlCursor cursor, int reftoId, StreamState refState) throws IOException {
        return false;
    }

    public int moveNextChild(XmlCursor cursor) throws IOException {
        if (started) return 0;
        started = true; // Later calls all return 0
        ElementInfo xmlElement = cursor.readElement(transform, false);
        // started is already true, so a missing root is not looked for again on later calls.
        if (xmlElement==null) return 0;
        int retVal = -1;
        switch (xmlElement.elementKind) {
            // Kinds 2001 and 2002 are both set up with markerType and differ only in the id passed
            // to setupElement.
            case 2001 :
                retVal = cursor.setupElement(2001, this.transform.markerType);
                break;
            case 2002 :
                retVal = cursor.setupElement(2002, this.transform.markerType);
                break;
            case 2048 :
                retVal = cursor.setupElement(2048, this.transform.drawingType);
                break;
            default :
                // An unexpected root stops the transform with an error that gives the element name
                // and path, instead of being skipped.
                throw new TransformException("Found unexpected element '"+xmlElement.name()+"' at location '"+cursor.getFullPath()+"'");
        }
        return retVal;

    }


}
