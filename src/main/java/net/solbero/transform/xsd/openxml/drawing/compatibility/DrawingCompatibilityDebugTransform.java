/*
 * Debug wrapper that runs a new DrawingCompatibilityTransform over the parent stream and sends its
 * output as SAX events to a ContentHandler. Both setSource and setSink must be called before
 * process.
 */
package net.solbero.transform.xsd.openxml.drawing.compatibility;

import java.io.IOException;

import net.solbero.core.DebugTransform;
import net.solbero.core.ParentedTransform;
import net.solbero.core.TransformException;
import net.solbero.core.xml.SAXOutputHandler;
import net.solbero.core.xml.XmlCursor;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;

/**
 *  Runs a DrawingCompatibilityTransform over the parent stream and sends its output as SAX events.
 */

public final class DrawingCompatibilityDebugTransform extends DebugTransform {
    public DrawingCompatibilityDebugTransform(ParentedTransform parent)
    {
        super(parent);
    }

    ContentHandler sink = null;

    public void setSink(ContentHandler sink) throws SAXException, IOException
    {
        this.sink = sink;
    }

    public void process() throws IOException {
        // The two precondition checks throw before any work starts.
        if (parentStream == null)
        {
            throw new TransformException("The transform's setSource method must be called before calling process");
        }
        if (sink == null)
        {
            throw new TransformException("The transform's setSink method must be called before calling process");
        }
        try {
          // The same steps as DrawingCompatibilityTransform.toSax, on a new transform with no
          // parent.
          DrawingCompatibilityTransform drawing = new DrawingCompatibilityTransform(null);
          drawing.setSource(parentStream);
          SAXOutputHandler outputHandler = new SAXOutputHandler(drawing);
          outputHandler.setSink(sink);
          XmlCursor cursor = (XmlCursor)drawing.getSink();
          cursor.setEventHandler(outputHandler);
          cursor.touchSubtree(true);
        }
        catch(IOException e) {
            // Any exception from the run is printed and not rethrown, so process returns normally
            // after a failed run.
            e.printStackTrace();
        }
        catch(Throwable t) {
            t.printStackTrace();
        }
    }
}
