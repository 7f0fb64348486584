/*
 * Runs a fresh DrawingPictureTransform over this transform's stream and replays the parsed picture
 * document as SAX events into the configured ContentHandler. setSource and setSink must both be
 * called before process.
 */
package net.solbero.transform.xsd.openxml.drawing.picture;

import java.io.IOException;

import net.solbero.core.DebugTransform;
import net.solbero.core.ParentedTransform;
import net.solbero.core.TransformException;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.SAXOutputHandler;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;

public final
class DrawingPictureDebugTransform
    extends DebugTransform {

    ContentHandler     sink = null;

    public DrawingPictureDebugTransform(ParentedTransform parent) { super(parent); }
    
    public
    void setSink(ContentHandler sink)
        throws SAXException, IOException {
        this.sink      = sink;
    }
    
    public
    void process()
        throws IOException {

        // Both preconditions are checked up front, so a missing source or sink raises a
        // TransformException before any parsing starts.
        if (parentStream == null) {
            throw new TransformException("The transform's setSource method must be called before calling process");
        } else if (sink == null) {
            throw new TransformException("The transform's setSink method must be called before calling process");
        }

        // Any exception or error thrown inside this block is printed and not rethrown, so process
        // returns normally even when the walk stops partway.
        try {
        DrawingPictureTransform   transform = new DrawingPictureTransform(null);

        transform.setSource(parentStream);
        SAXOutputHandler      saxhandler = new SAXOutputHandler(transform);
        saxhandler.setSink(sink);

        // The cast holds because DrawingPictureTransform.getSink builds an XmlCursor.
        XmlCursor             cursor = (XmlCursor)transform.getSink();

        cursor.setEventHandler(saxhandler);
        cursor.touchSubtree(true);
        } catch (java.io.IOException ioe) {
            ioe.printStackTrace();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

}
