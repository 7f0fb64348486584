/*
 * Replays a chart stream as SAX events for inspection. process builds a fresh chart transform over
 * the source set earlier and wraps the ContentHandler given to setSink in a SAXOutputHandler. It
 * installs that handler on a new cursor and touches the whole subtree so every element is
 * reported. Both setSource and setSink must be called before process.
 */
package net.solbero.transform.xsd.ms2010.drawing.chart;

import java.io.IOException;

import net.solbero.core.DebugTransform;
import net.solbero.core.ParentedTransform;
import net.solbero.core.TransformException;
import net.solbero.core.xml.SAXOutputHandler;
import net.solbero.core.xml.XmlCursor;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;

/**
 * <p>
 * Debug transform that replays the parsed chart stream as SAX events to a ContentHandler.
 * </p><p>
 * example:
 * <code>
 * DebugTransform transform = new MS2010DrawingChartDebugTransform(null);
 * transform.setSource(sourceStream);
 * transform.setSink(sink);
 * transform.process();
 * </code>
 * </p>
 */
public final class MS2010DrawingChartDebugTransform extends DebugTransform {
    ContentHandler contentHandler = null;

    public MS2010DrawingChartDebugTransform(ParentedTransform parent) {
        super(parent);
    }

    public void setSink(ContentHandler contentHandler) throws SAXException, IOException {
        this.contentHandler = contentHandler;
    }

    public void process() throws IOException {
        // A missing source is reported before a missing sink, each as a TransformException.
        if (parentStream == null) {
            throw new TransformException("The transform's setSource method must be called before calling process");
        } else if (contentHandler == null) {
            throw new TransformException("The transform's setSink method must be called before calling process");
        } else {
            try {
                MS2010DrawingChartTransform cdct = new MS2010DrawingChartTransform(null);
                cdct.setSource(parentStream);

                SAXOutputHandler saxOut = new SAXOutputHandler(cdct);
                saxOut.setSink(contentHandler);
                XmlCursor sink = ((XmlCursor) cdct.getSink());
                sink.setEventHandler(saxOut);
                sink.touchSubtree(true);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }
}
