/*
 * Replays the source through a fresh MS2008ExcelMainTransform as SAX events sent to a caller's
 * ContentHandler. The order of calls is setSource, then setSink, then process.
 */
package net.solbero.transform.xsd.ms2008.excel.main;

import java.io.IOException;

import net.solbero.core.DebugTransform;
import net.solbero.core.TransformException;
import net.solbero.core.ParentedTransform;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.SAXOutputHandler;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;

public final class MS2008ExcelMainDebugTransform extends DebugTransform {
    ContentHandler contentHandler = null;

    public MS2008ExcelMainDebugTransform(ParentedTransform parent) {
        super(parent);
    }

    public void setSink(ContentHandler handler) throws SAXException, IOException {
        contentHandler = handler;
    }

    /**
     * Both preconditions throw TransformException before any work starts. After that, any
     * exception or error from building the cursor or walking the subtree is caught and its stack
     * trace printed instead of propagated.
     */
    public void process() throws IOException {
        if (parentStream == null)
            throw new TransformException("The transform's setSource method must be called before calling process");
        if (contentHandler == null)
            throw new TransformException("The transform's setSink method must be called before calling process");

        try {
            MS2008ExcelMainTransform top = new MS2008ExcelMainTransform(null);
            top.setSource(parentStream);

            SAXOutputHandler h = new SAXOutputHandler(top);
            h.setSink(contentHandler);
            XmlCursor ds = (XmlCursor) top.getSink();
            ds.setEventHandler(h);
            ds.touchSubtree(true);
        } catch (IOException ioe) {
            ioe.printStackTrace();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
