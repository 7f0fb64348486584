package net.solbero.transform.xsd.openxml.drawing.chartdr;

import java.io.IOException;

import net.solbero.core.DebugTransform;
import net.solbero.core.ParentedTransform;
import net.solbero.core.TransformException;
import net.solbero.core.xml.SAXOutputHandler;
import net.solbero.core.xml.XmlCursor;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;

/** Debug transform for namespace 'openxml_drawing_chartdr'*/
public final class DrawingChartDrDebugTransform extends DebugTransform {
    /**
     * Output target for process; stays null until setSink is called, and process refuses to run
     * while it is null.
     */
    ContentHandler sink;

    /**
     * Constructor
     * 
     * @param parent
     *            the ParentedTransform for this transform
     */
    public DrawingChartDrDebugTransform(final ParentedTransform parent) {
        super(parent);
        sink = null;
    }

    /**
     * Set the SAX ContentHandler to which the transformed result stream will be output
     * 
     * @param consumer
     *            the SAX ContentHandler instance to send SAX events to
     * @throws SAXException
     *             if the consumer throws any exception while handling output
     * @throws IOException
     *             if anything goes wrong during the processing
     */
    @Override
    public void setSink(final ContentHandler consumer) throws SAXException, IOException {
        sink = consumer;
    }

    /**
     * Perform the transformation
     * 
     * @throws IOException
     *             if anything goes wrong during the processing
     */
    @Override
    public void process() throws IOException {
        // Both the source and the sink must be attached first; either one missing fails fast with
        // a TransformException before any parsing starts.
        if (parentStream == null)
            throw new TransformException("The transform's setSource method must be called before calling process");
        if (sink == null)
            throw new TransformException("The transform's setSink method must be called before calling process");
        try {
            // A fresh parse transform is built with no parent, so it reads the same source this
            // debug transform was given.
            DrawingChartDrTransform tfm = new DrawingChartDrTransform(null);
            tfm.setSource(parentStream);
            SAXOutputHandler sh = new SAXOutputHandler(tfm);
            sh.setSink(sink);
            // The cursor from getSink has to get the SAX output handler before touchSubtree, or
            // the walk would have no handler to report events to.
            XmlCursor cursor = (XmlCursor) tfm.getSink();
            cursor.setEventHandler(sh);
            cursor.touchSubtree(true);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
