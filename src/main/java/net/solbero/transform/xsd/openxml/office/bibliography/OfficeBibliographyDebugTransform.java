package net.solbero.transform.xsd.openxml.office.bibliography;

import java.io.IOException;

import net.solbero.core.DebugTransform;
import net.solbero.core.ParentedTransform;
import net.solbero.core.TransformException;
import net.solbero.core.xml.SAXOutputHandler;
import net.solbero.core.xml.XmlCursor;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;

/**
 * Debug transform that sends the output of an office bibliography transform
 * to a SAX content handler.
 */
public final class OfficeBibliographyDebugTransform extends DebugTransform {
    ContentHandler contentSink = null;

    /**
     * Creates the debug transform.
     * @param parent The parent transform.
     */
    public OfficeBibliographyDebugTransform(ParentedTransform parent)
    {
        super(parent);

    }
    /**
     * Sets the content handler that receives the SAX events.
     * @param output The content handler.
     * @throws IOException Unable to set the sink
     */
    @Override
    public void setSink(ContentHandler output) throws SAXException, IOException {
        contentSink = output;
    }

    /**
     * Runs the bibliography transform and sends its events to the sink.
     */
    @Override
    public void process() throws IOException {
        if(parentStream == null) {
            throw new TransformException("The transform's setSource method must be called before calling process");
        }
        if(contentSink == null) {
            throw new TransformException("The transform's setSink method must be called before calling process");
        }
        try {
            // A separate bibliography transform reads the same source, so the parent's own output
            // is not consumed.
            OfficeBibliographyTransform tr = new OfficeBibliographyTransform(null);
            tr.setSource(parentStream);

            SAXOutputHandler saxer = new SAXOutputHandler(tr);
            saxer.setSink(contentSink);
            XmlCursor sink = (XmlCursor)tr.getSink();
            // The SAX handler receives the events of the whole subtree that touchSubtree walks.
            sink.setEventHandler(saxer);
            sink.touchSubtree(true);

        } catch(IOException ioe) {
            // Errors are printed and not rethrown, so process returns normally even when the
            // transform fails.
            ioe.printStackTrace();
        }
        catch(Throwable t)
        {
            // Catches every Throwable, including Errors, so failures never reach the caller.
            t.printStackTrace();
        }
    }
}
