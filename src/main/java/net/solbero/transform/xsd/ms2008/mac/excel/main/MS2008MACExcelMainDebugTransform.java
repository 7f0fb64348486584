/*
 * Debug entry point that parses the source stream with the Mac Excel main transform and pushes the
 * parsed elements as SAX events into a caller-supplied ContentHandler. Both the source
 * (parentStream) and the sink must be set before process runs.
 */
package net.solbero.transform.xsd.ms2008.mac.excel.main;

import java.io.IOException;

import net.solbero.core.DebugTransform;
import net.solbero.core.ParentedTransform;
import net.solbero.core.TransformException;
import net.solbero.core.xml.SAXOutputHandler;
import net.solbero.core.xml.XmlCursor;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;

public final class MS2008MACExcelMainDebugTransform extends DebugTransform {

    public MS2008MACExcelMainDebugTransform(ParentedTransform parentTransform) {
        super(parentTransform);
    }

    /**
     * Null until setSink is called, and process refuses to run while it is null.
     */
    ContentHandler sink = null;

    @Override
    public void setSink(ContentHandler sink) throws SAXException, IOException {
        this.sink = sink;

    }

    @Override
    public void process() throws IOException {
        if (null == parentStream) {
            throw new TransformException("The transform's setSource method must be called before calling process");
        }
        if (null == sink) {
            throw new TransformException("The transform's setSink method must be called before calling process");
        }
        try {
            // Each call builds a fresh transform with no parent and gives it the same source
            // stream.
            MS2008MACExcelMainTransform transform = new MS2008MACExcelMainTransform(null);
            transform.setSource(parentStream);

            SAXOutputHandler handler = new SAXOutputHandler(transform);
            handler.setSink(sink);

            // Create an XmlCursor in the source document.
            XmlCursor stream = (XmlCursor) transform.getSink();
            stream.setEventHandler(handler);
            // touchSubtree(true) drives the cursor through the document so that SAXOutputHandler
            // forwards events to sink.
            stream.touchSubtree(true);
        } catch (IOException e) {
            // Failures after the argument checks are printed to standard error, and process then
            // returns normally.
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
