/*
 * MS2012DrawingMainDebugTransform builds a new main-drawing transform over the parent's stream and
 * sends the whole document as SAX events to the given ContentHandler. The source and then setSink
 * must be set before process, which checks both and throws if either is missing. Any failure
 * during the run is printed and swallowed, so process returns normally.
 */
package net.solbero.transform.xsd.ms2012.drawing.main;

import java.io.IOException;

import net.solbero.core.DebugTransform;
import net.solbero.core.ParentedTransform;
import net.solbero.core.TransformException;
import net.solbero.core.xml.SAXOutputHandler;
import net.solbero.core.xml.XmlCursor;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;

public final class MS2012DrawingMainDebugTransform extends DebugTransform
{
    public MS2012DrawingMainDebugTransform(ParentedTransform parent)
    {
        super(parent);
    }

    ContentHandler contentSink = null;

    public void setSink(ContentHandler sink) throws SAXException, IOException
    {
        this.contentSink = sink;
    }

    public void process() throws IOException
    {
        if (parentStream == null)
        {
            throw new TransformException("The transform's setSource method must be called before calling process");
        }

        if (contentSink == null)
        {
            throw new TransformException("The transform's setSink method must be called before calling process");
        }

        try
        {
            // A fresh transform with no parent is created on each call, so no cursor state carries
            // over between runs.
            MS2012DrawingMainTransform t = new MS2012DrawingMainTransform(null);
            t.setSource (this.parentStream);
            SAXOutputHandler out = new SAXOutputHandler(t);
            out.setSink(this.contentSink);
            XmlCursor rdr = (XmlCursor) t.getSink();
            rdr.setEventHandler (out);
            rdr.touchSubtree(true);
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        catch (Throwable t)
        {
            t.printStackTrace();            
        }
    }

}
