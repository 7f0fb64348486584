/*
 * Replays the parent stream as SAX events into a supplied ContentHandler. process checks that a
 * source and a sink were set, builds a new VmlOfficeTransform on the parent stream and wraps it in
 * a SAXOutputHandler that feeds the sink. It then has the transform's cursor touch the whole
 * subtree so the events pass through. setSink must be called before process.
 */
package net.solbero.transform.xsd.openxml.vml.office;

import java.io.IOException;

import net.solbero.core.DebugTransform;
import net.solbero.core.TransformException;
import net.solbero.core.xml.SAXOutputHandler;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;

public final class VmlOfficeDebugTransform extends DebugTransform {

    ContentHandler contentSink = null;

    public VmlOfficeDebugTransform(net.solbero.core.ParentedTransform parentStream) {
        super(parentStream);
    }

    @Override
    public void setSink(ContentHandler contentSink) throws SAXException, IOException {
        this.contentSink = contentSink;
    }

    @Override
    public void process() throws IOException {
        if (parentStream == null) {
            // Both checks throw before any transform is built.
            throw new TransformException("The transform's setSource method must be called before calling process");
        }
        if (contentSink == null) {
            throw new TransformException("The transform's setSink method must be called before calling process");
        }
        try {
            VmlOfficeTransform debugTransform = new VmlOfficeTransform(null);
            debugTransform.setSource(parentStream);
            SAXOutputHandler sax = new SAXOutputHandler(debugTransform);
            sax.setSink(contentSink);
            net.solbero.core.xml.XmlCursor context = (net.solbero.core.xml.XmlCursor) debugTransform.getSink();
            // The SAX handler becomes the cursor's event handler, so the events touchSubtree
            // produces reach contentSink.
            context.setEventHandler(sax);
            context.touchSubtree(true);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
