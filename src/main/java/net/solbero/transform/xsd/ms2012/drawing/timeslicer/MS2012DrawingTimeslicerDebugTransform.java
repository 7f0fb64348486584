/*
 * Runs the timeslicer transform over the inherited parent stream and forwards the result as SAX
 * events to a ContentHandler supplied by the caller. A source and setSink must both be set before
 * process is called. Each process call builds a fresh inner transform rather than reusing earlier
 * state.
 */
package net.solbero.transform.xsd.ms2012.drawing.timeslicer;

import java.io.IOException;

import net.solbero.core.DebugTransform;
import net.solbero.core.TransformException;
import net.solbero.core.ParentedTransform;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.SAXOutputHandler;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;

public final class MS2012DrawingTimeslicerDebugTransform extends DebugTransform {

    ContentHandler sink = null;
    
    public MS2012DrawingTimeslicerDebugTransform(ParentedTransform parentTransform) {
        super(parentTransform);
    }

    @Override
    public void setSink(ContentHandler sink) throws SAXException, IOException {
        this.sink = sink;
    }
    
    @Override
    public void process() throws IOException {
        // Both preconditions are checked up front, so a missing source or sink fails at once with
        // a TransformException.
        if (parentStream == null) throw new TransformException("The transform's setSource method must be called before calling process");
        if (sink == null) throw new TransformException("The transform's setSink method must be called before calling process");

        try {
            // The inner transform has no parent, and the wiring below matches its toSax method:
            // SAX adapter, new cursor, then touchSubtree on the root.
            MS2012DrawingTimeslicerTransform transform = new MS2012DrawingTimeslicerTransform(null);
            transform.setSource(parentStream);
            SAXOutputHandler saxHandler = new SAXOutputHandler(transform);
            saxHandler.setSink(sink);
            XmlCursor xmlSource = (XmlCursor)transform.getSink();
            xmlSource.setEventHandler(saxHandler);
            xmlSource.touchSubtree(true);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
		}
    }
}
