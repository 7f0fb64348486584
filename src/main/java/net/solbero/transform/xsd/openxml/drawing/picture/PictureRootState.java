/*
 * Stands for the document level above the pic element. Its first moveNextChild call reads one
 * element, accepts only pic and hands it to the transform's shared picture state. Every later call
 * returns 0, and the event, write and unbind methods do nothing.
 */
package net.solbero.transform.xsd.openxml.drawing.picture;

import java.io.IOException;

import net.solbero.core.TransformException;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;

/** This is the document type */
public final class
PictureRootState implements CursorState {

    /**
     * Set on the first moveNextChild call, before the read, so later calls return 0 even if that
     * read failed.
     */
    boolean               done = false;
    DrawingPictureTransform       transform;

    PictureRootState(DrawingPictureTransform transform) {
        this.transform = transform;
    }

    public   void readData(XmlCursor cursor) throws IOException { }

    public    void setVariables(XmlCursor cursor) throws IOException {}

    public   int moveNextChild(XmlCursor cursor)
        throws IOException {

        if (done) {
            return 0;
        } else {
            done = true;
        }

        ElementInfo       info  = cursor.readElement(transform, false);

        // A null read ends this level with 0.
        if ( info == null ) {
            return 0;
        }

        // Only a pic element may appear at the root
	switch (info.elementKind) {
	  case 2006:
            return   cursor.setupElement(2006, transform.pictureState);

          default:
            // Any other root element, including an unlisted name, stops the walk with its name and
            // path instead of being skipped.
            throw new TransformException("Found unexpected element '" + info.name() + "' at location '" +
                                                 cursor.getFullPath() + "'");
        }
    }

    public void     sendEvent(XmlCursor cursor) throws IOException {
        // Nothing happens until we find a potential root element
    }

    public void     sendEndEvent(XmlCursor cursor) throws IOException {
        //  Nothing to do if there's not root element
    }

    public
    boolean resolveRef(XmlCursor cursor, int stateId, StreamState ownerson)
        throws IOException {
            /*  Potential children that can be resolved are ignored */
        return false;
    }

    public
    void write(net.solbero.core.xml.TransformLookup trans, NamespaceResolver resolver,
                   XmlNamespace namespace, String name, ElementInfo info)
        throws IOException {
    }

    public void unbind() { }

    /**
     * isModified is fixed at false for the root.
     */
    public boolean isModified() { return false; }
}
