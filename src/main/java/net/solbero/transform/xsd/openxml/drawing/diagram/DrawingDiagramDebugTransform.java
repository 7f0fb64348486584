package net.solbero.transform.xsd.openxml.drawing.diagram;

import java.io.IOException;

import net.solbero.core.DebugTransform;
import net.solbero.core.ParentedTransform;
import net.solbero.core.TransformException;
import net.solbero.core.xml.SAXOutputHandler;
import net.solbero.core.xml.XmlCursor;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;

/**
 * Debug transform for the drawing diagram namespace.
 */
public final class DrawingDiagramDebugTransform
    extends DebugTransform
{
    // SAX 2.0 content handler.
    ContentHandler contentHandler;

    // Constructor.
    //
    public DrawingDiagramDebugTransform(
        ParentedTransform parent)
    {
        super(parent);
        contentHandler = null;
    }

    // Set the SAX sink for the transform.
    //
    public void setSink(
        ContentHandler handler)
            throws SAXException, IOException
    {
        contentHandler = handler;
    }

    // Process the elements in the stream.
    //
    public void process()
        throws IOException
    {
        // Both the source and the sink must be set before processing, or a TransformException is
        // thrown.
        if (null == parentStream)
        {
            throw new TransformException(
                "The transform's setSource method must be called before " +
                "calling process");
        }

        if (null == contentHandler)
        {
            throw new TransformException(
                "The transform's setSink method must be called before " +
                "calling process");
        }

        // Exceptions during processing are printed and not rethrown, so the caller cannot tell
        // from this method that output stopped part way.
        try
        {
            // Create a temporary output transform.
            DrawingDiagramTransform transform = new DrawingDiagramTransform(
                null);
            // The transform is a new one built for this call over the parent stream, so its state
            // does not persist after process returns.
            transform.setSource(parentStream);

            // Set the final transform's event listener to be the SAX event
            // filter.
            SAXOutputHandler saxHandler = new SAXOutputHandler(transform);
            saxHandler.setSink(contentHandler);

            // Setup the SAX event filter as a transform listener.
            XmlCursor stream = (XmlCursor)transform.getSink();
            // The SAX adapter must be installed before touchSubtree, which drives all events
            // through it.
            stream.setEventHandler(saxHandler);

            // Process the root element.
            stream.touchSubtree(true);
        }
        catch (IOException ex)
        {
            ex.printStackTrace();
        }
        catch (Throwable ex)
        {
            ex.printStackTrace();
        }
    }
}
