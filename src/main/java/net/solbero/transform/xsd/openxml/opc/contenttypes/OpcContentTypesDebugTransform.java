package net.solbero.transform.xsd.openxml.opc.contenttypes;

import java.io.IOException;

import net.solbero.core.DebugTransform;
import net.solbero.core.ParentedTransform;
import net.solbero.core.TransformException;
import net.solbero.core.xml.SAXOutputHandler;
import net.solbero.core.xml.XmlCursor;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;

/**
 * Debug transform that parses the content types stream and sends it to a SAX
 * sink.
 */
public final class OpcContentTypesDebugTransform extends DebugTransform {

    /**
     * Must be set by setSink before process runs.
     */
    ContentHandler sink = null;

    public OpcContentTypesDebugTransform(ParentedTransform parentTransform) {
        super(parentTransform);
    }

    @Override
    public void setSink(ContentHandler sink) throws SAXException, IOException {
        this.sink = sink;
    }

    /**
     * Performs a thorough debug-style parse. This function results in all the
     * content being read from the source stream.
     *
     * @throws IOException
     */
    @Override
    public void process() throws IOException {
        OpcContentTypesTransform t;
        // Both source and sink are required. Each check throws before any parsing starts.
        if (parentStream == null) {
            throw new TransformException("The transform's setSource method must be called before calling process");
        }
        if (sink == null) {
            throw new TransformException("The transform's setSink method must be called before calling process");
        }
        try {
            // A fresh transform is built with no parent, so getParentTransform on it returns null.
            t = new OpcContentTypesTransform(null);
            t.setSource(parentStream);
            SAXOutputHandler handler = new SAXOutputHandler(t);
            handler.setSink(sink);
            XmlCursor reader = (XmlCursor) t.getSink();
            reader.setEventHandler(handler);
            // touchSubtree(true) reads the whole stream and pushes every event to the SAX sink.
            reader.touchSubtree(true);
        } catch (IOException iox) {
            iox.printStackTrace();
        } catch (Throwable x) {
            x.printStackTrace();
        }
    }
}
