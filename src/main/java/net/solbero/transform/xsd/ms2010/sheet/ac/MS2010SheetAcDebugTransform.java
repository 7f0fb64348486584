/*
 * Debug entry point that runs a new MS2010SheetAcTransform over parentStream and sends the
 * resulting events to a SAX ContentHandler. parentStream and the sink must both be set before
 * process, or a TransformException is thrown. process builds the transform with no parent and
 * wraps it in a SAXOutputHandler. touchSubtree(true) on the transform's cursor then walks the
 * whole tree and drives the output.
 */
package net.solbero.transform.xsd.ms2010.sheet.ac;

import java.io.IOException;

import net.solbero.core.DebugTransform;
import net.solbero.core.ParentedTransform;
import net.solbero.core.TransformException;
import net.solbero.core.xml.SAXOutputHandler;
import net.solbero.core.xml.XmlCursor;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;

public final class MS2010SheetAcDebugTransform extends DebugTransform
{
    ContentHandler sink = null;

    public MS2010SheetAcDebugTransform(ParentedTransform parentTransform)
    {
        super(parentTransform);
    }

    @Override
    public void setSink(ContentHandler sink) throws SAXException, IOException
    {
        this.sink = sink;
    }

    @Override
    public void process() throws IOException
    {
        if (parentStream == null)
            throw new TransformException("The transform's setSource method must be called before calling process");
        if (sink == null)
            throw new TransformException("The transform's setSink method must be called before calling process");

        // ok, now let's setup the transform, output handler, etc.
        try
        {
            MS2010SheetAcTransform t = new MS2010SheetAcTransform(null);
            t.setSource(parentStream);
            SAXOutputHandler h = new SAXOutputHandler(t);
            h.setSink(sink);
            XmlCursor out = (XmlCursor)t.getSink();
            out.setEventHandler(h);
            out.touchSubtree(true);
        }
        catch (IOException e)
        {
            // Errors during the walk are printed and not rethrown, so process returns normally
            // whether or not the output was complete.
            e.printStackTrace();
        }
        catch (Throwable e)
        {
            e.printStackTrace();
        }
    }
}
