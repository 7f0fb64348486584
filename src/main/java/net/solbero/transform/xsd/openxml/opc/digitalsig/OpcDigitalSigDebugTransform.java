/*
 * Debug transform that replays a whole digital signature stream as SAX events into a
 * ContentHandler. process first checks that the source and sink were set. It then builds a fresh
 * OpcDigitalSigTransform over the parent stream and installs a SAXOutputHandler, bound to the
 * sink, as the cursor's event handler. Finally it touches the whole subtree, so every element is
 * read and emitted.
 */
package net.solbero.transform.xsd.openxml.opc.digitalsig;

import java.io.IOException;

import net.solbero.core.DebugTransform;
import net.solbero.core.ParentedTransform;
import net.solbero.core.TransformException;
import net.solbero.core.xml.SAXOutputHandler;
import net.solbero.core.xml.XmlCursor;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;

/**
 * Debug Transform. Dumps all the elements encountered to the content sink.
 */

public final class OpcDigitalSigDebugTransform extends DebugTransform
{
    ContentHandler contentSink = null;

	public OpcDigitalSigDebugTransform(ParentedTransform parent) {
		super(parent);
	}

    /**
	 * Set the sink for this Debug Transform.
	 *
	 * @param sink
	 * @exception SAXException
	 * @exception IOException
	 */
	public void setSink(ContentHandler sink)
			throws SAXException, IOException {
        contentSink = sink;
    }

	public void process() throws IOException {
        // parentStream comes from DebugTransform; both checks throw before any parsing starts.
        if (parentStream == null)
            throw new TransformException("The transform's setSource method must be called before calling process");

        if (contentSink == null)
            throw new TransformException("The transform's setSink method must be called before calling process");
        try {
            // The new transform is created with no parent transform and reads straight from this
            // transform's parent stream.
            OpcDigitalSigTransform t = new OpcDigitalSigTransform(null);
            t.setSource(parentStream);
            SAXOutputHandler h = new SAXOutputHandler(t);
            h.setSink(contentSink);
            XmlCursor s = (XmlCursor) t.getSink();
            (s).setEventHandler(h);
            (s).touchSubtree(true);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
