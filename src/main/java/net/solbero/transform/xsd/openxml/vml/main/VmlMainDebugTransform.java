/*
 * Replays what VmlMainTransform reads as SAX events to a ContentHandler chosen by the caller.
 * Callers call setSource, then setSink, then process. process builds a new VmlMainTransform over
 * parentStream and wraps it in a SAXOutputHandler aimed at the stored sink. It then sets that
 * handler as the event handler of the transform's cursor and walks the whole subtree from there.
 */
package net.solbero.transform.xsd.openxml.vml.main;

import java.io.IOException;

import net.solbero.core.DebugTransform;
import net.solbero.core.ParentedTransform;
import net.solbero.core.TransformException;
import net.solbero.core.xml.SAXOutputHandler;
import net.solbero.core.xml.XmlCursor;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;

public final class VmlMainDebugTransform extends DebugTransform {
    public VmlMainDebugTransform(ParentedTransform parentTransform) {
        super(parentTransform);
    }

    /**
     * Stays null until setSink runs; process throws while it is null.
     */
    ContentHandler sink = null;

    @Override
    public void setSink(ContentHandler sink) throws SAXException, IOException {
        // Only stored here; it is attached to a SAXOutputHandler inside process.
        this.sink = sink;
    }

    @Override
    public void process() throws IOException {
        if (parentStream == null)
            throw new TransformException(
                    "The transform's setSource method must be called before calling process");
        if (sink == null)
            throw new TransformException(
                    "The transform's setSink method must be called before calling process");
        try {
            // produce a stream and send it to data consumer
            VmlMainTransform transform = new VmlMainTransform(null);
            transform.setSource(parentStream);
            SAXOutputHandler saxHandler = new SAXOutputHandler(transform);
            saxHandler.setSink(sink);
            // getSink is cast to XmlCursor so the SAX handler can be set as the cursor's event
            // handler.
            XmlCursor stream = (XmlCursor) transform.getSink();
            stream.setEventHandler(saxHandler);
            stream.touchSubtree(true);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
