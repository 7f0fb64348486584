/*
 * Runs the 2010 Word drawing transform over the parent stream and sends its output to a SAX
 * ContentHandler. setSink stores the handler. process checks that both the source and the sink are
 * set, builds a fresh transform over the parent stream, and wraps it in a SAXOutputHandler. It
 * then attaches that handler to the transform's cursor and touches the whole subtree.
 */
package net.solbero.transform.xsd.ms2010.word.drawing;

import java.io.IOException;

import net.solbero.core.DebugTransform;
import net.solbero.core.ParentedTransform;
import net.solbero.core.TransformException;
import net.solbero.core.xml.SAXOutputHandler;
import net.solbero.core.xml.XmlCursor;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;

public final class MS2010WordDrawingDebugTransform extends DebugTransform {
    /**
     * Stays null until setSink is called, and process refuses to run while it is null.
     */
    ContentHandler sink = null;

    public MS2010WordDrawingDebugTransform(ParentedTransform parentTransform) {
        super(parentTransform);
    }

    @Override
    public void setSink(ContentHandler child) throws SAXException, IOException {
        sink = child;
    }

    /**
     * Reads the data from the parentStream and outputs it to
     * the sink's ContentHandler.
     *
     * @throws IOException if there's a read error
     */
    @Override
    public void process() throws IOException {
        if (parentStream == null)
            throw new TransformException(
                    "The transform's setSource method must be called before calling process");

        if (sink == null)
            throw new TransformException(
                    "The transform's setSink method must be called before calling process");

        try {
            // The transform is built with no parent, and its source is the debug transform's own
            // parent stream.
            MS2010WordDrawingTransform transform = new MS2010WordDrawingTransform(null);

            transform.setSource(parentStream);

            SAXOutputHandler handler = new SAXOutputHandler(transform);

            handler.setSink(sink);

            XmlCursor stream = (XmlCursor) transform.getSink();

            // The handler is set before touchSubtree, so the events of that traversal reach the
            // sink.
            stream.setEventHandler(handler);
            stream.touchSubtree(true);
        }
        catch (java.io.IOException ex) {
            ex.printStackTrace();
        }
        catch (java.lang.Throwable t) {
            t.printStackTrace();
        }
    }
}
