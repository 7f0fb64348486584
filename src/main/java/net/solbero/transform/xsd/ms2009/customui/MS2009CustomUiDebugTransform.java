/*
 * Runs an MS2009CustomUiTransform over the parent stream and forwards the resulting events as SAX
 * calls to the ContentHandler set through setSink. process checks that both source and sink are
 * set, then wires the transform's cursor to a SAXOutputHandler. touchSubtree then drives the whole
 * parse. Any exception or error raised after the checks is printed and not rethrown.
 */
package net.solbero.transform.xsd.ms2009.customui;

import java.io.IOException;

import net.solbero.core.DebugTransform;
import net.solbero.core.ParentedTransform;
import net.solbero.core.TransformException;
import net.solbero.core.xml.SAXOutputHandler;
import net.solbero.core.xml.XmlCursor;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;

/**
 *  Adapts a transform to basic simultaneous transform debugging.
 *
 */

public final class MS2009CustomUiDebugTransform extends DebugTransform {
    //
    //
    // Construction/Access
    //
    //

    public MS2009CustomUiDebugTransform(ParentedTransform parentStream) {
        super(parentStream);
    }
    //
    //
    // Destination
    //
    //

    ContentHandler contentHandler = null;

    public void setSink(ContentHandler contentHandler) throws SAXException, IOException {
        this.contentHandler = contentHandler;
    }

    //
    //
    // Processing
    //
    //

    public void process() throws IOException {
        if (parentStream == null)
            throw new TransformException("The transform's setSource method must be called before calling process");

        if (contentHandler == null)
            throw new TransformException("The transform's setSink method must be called before calling process");

        try {
            // A new transform is built on each call, so process can run again with the same source
            // and sink.
            MS2009CustomUiTransform transform = new MS2009CustomUiTransform(null);
            transform.setSource(parentStream);
            SAXOutputHandler output = new SAXOutputHandler(transform);
            output.setSink(contentHandler);

            XmlCursor parser = (XmlCursor) transform.getSink();
            parser.setEventHandler(output);

            // Walks the entire tree, pushing every event through the output handler into
            // contentHandler.
            parser.touchSubtree(true);
        }

        catch (IOException exception) {
            exception.printStackTrace();
        }

        catch (Throwable throwable) {
            // Catches everything, including Errors, so failures reach callers only as printed
            // stack traces.
            throwable.printStackTrace();
        }
    }

}
