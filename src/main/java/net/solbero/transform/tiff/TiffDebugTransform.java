/*
 * Runs the TIFF walk over the inherited parent stream and delivers the result as SAX events to a
 * ContentHandler. setSource and setSink must both be called before process, which builds a fresh
 * TiffTransform, attaches a TR_SAXOutput visitor to the cursor it creates, and walks the whole
 * tree from the root.
 */
package net.solbero.transform.tiff;

import net.solbero.core.DebugTransform;
import net.solbero.core.ParentedTransform;
import net.solbero.core.TransformException;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;

public final class TiffDebugTransform extends DebugTransform {
    ContentHandler sink = null;

    public TiffDebugTransform(final ParentedTransform parentTransform) {
        super(parentTransform);
    }

    /**********************************************************************
     ** Set the consumer of the data from this transform...
     **********************************************************************/
    public void setSink(ContentHandler sink)
        throws SAXException, java.io.IOException
    {
        // Only stores the handler; the declared exceptions are not raised here.
        this.sink = sink;
    }


    /**********************************************************************
     ** Process data from the parent stream
     **********************************************************************/
    public void process()
        throws java.io.IOException
    {
        if (parentStream == null)
            throw new TransformException("The transform's setSource method must be called before calling process");

        if (sink == null)
            throw new TransformException("The transform's setSink method must be called before calling process");

        try {
            // A new transform is built for each call, so no cursor or handler state carries over
            // between runs.
            TiffTransform transform = new TiffTransform(null);
            transform.setSource(parentStream);
            TR_SAXOutput saxOutput = new TR_SAXOutput(transform);
            saxOutput.setSink(sink);
            TiffReadState walker = (TiffReadState)transform.getSink();
            walker.setVisitor(saxOutput);
            walker.walk(true);
        }

        catch (java.io.IOException exc) {
            throw exc;
        }

        catch (Throwable exc) {
            throw new java.io.IOException(exc.toString(), exc);
        }
    }
}
