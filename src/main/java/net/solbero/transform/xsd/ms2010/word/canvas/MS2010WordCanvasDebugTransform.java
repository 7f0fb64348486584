/*
 * Sends a canvas read straight to a SAX ContentHandler. setSource supplies parentStream and
 * setSink stores the handler. process then builds a fresh MS2010WordCanvasTransform over that
 * stream and walks its whole cursor tree, emitting SAX events to the handler.
 */
package net.solbero.transform.xsd.ms2010.word.canvas;

import java.io.IOException;

import net.solbero.core.DebugTransform;
import net.solbero.core.ParentedTransform;
import net.solbero.core.TransformException;
import net.solbero.core.xml.SAXOutputHandler;
import net.solbero.core.xml.XmlCursor;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;

public final class MS2010WordCanvasDebugTransform extends DebugTransform
{
    public MS2010WordCanvasDebugTransform(ParentedTransform pt) { super(pt); }

    ContentHandler sink = null;

   public void setSink(ContentHandler sink) throws SAXException, IOException
   {
        this.sink = sink;
   }

   public void process() throws IOException
    {
        // we are a sink
        if (parentStream == null)
            throw new TransformException("The transform's setSource method must be called before calling process");
        // Both checks run before any parsing, so calling process in the wrong order fails with a
        // TransformException instead of partway through the walk.
        if (sink == null)
            throw new TransformException("The transform's setSink method must be called before calling process");

        try
        {
            // set up the SAX output for the cursor
            MS2010WordCanvasTransform mxml = new MS2010WordCanvasTransform(null);
            mxml.setSource(parentStream);
            SAXOutputHandler sw = new SAXOutputHandler(mxml);
            sw.setSink(sink);
            XmlCursor mxc = (XmlCursor) mxml.getSink();
            mxc.setEventHandler(sw);
            // lets go!
            mxc.touchSubtree(true);
        }
        catch (IOException e)
        {
            // Errors during the walk are printed and not rethrown, so process returns normally
            // once its two preconditions pass.
            e.printStackTrace();
        }
        catch (Throwable any)
        {
            any.printStackTrace();
        }
    }

}
