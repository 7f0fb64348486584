package net.solbero.transform.xsd.openxml.office.password;

import net.solbero.core.DebugTransform;
import net.solbero.core.TransformException;
import net.solbero.core.ParentedTransform;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.SAXOutputHandler;

import org.xml.sax.ContentHandler;

/**
 * Debug entry point that runs a fresh OfficePasswordTransform over the parent stream and sends its
 * output as SAX events to the sink.
 */
public final class OfficePasswordDebugTransform extends DebugTransform
{
    ContentHandler sink = null;

	public OfficePasswordDebugTransform(ParentedTransform parentTransform)
	{ super(parentTransform); }

    public void setSink(ContentHandler outputHandler) throws org.xml.sax.SAXException, java.io.IOException
    { sink = outputHandler; }

	// Execute the transform, sending the resulting SAX events
	// to the handler passed to setSink.
	public void process()
			throws java.io.IOException
	{
	    // Both the source and the sink must be set first, otherwise process fails before any
	    // parsing starts.
	    if (parentStream == null)
	        throw new TransformException("The transform's setSource method must be called before calling process");
        if (sink == null)
            throw new TransformException("The transform's setSink method must be called before calling process");

	    // Failures inside the pipeline are printed and swallowed, so process returns normally even
	    // when parsing fails part way.
	    try
	    {
            // Set up pipeline.
            OfficePasswordTransform xslt = new OfficePasswordTransform(null);
            // The inner transform reads the same parent stream, so the whole document is parsed
            // again from offset zero.
            xslt.setSource(parentStream);
            // Wrap transform in a SAX event handler
            SAXOutputHandler saxEventHandler = new SAXOutputHandler(xslt);
            saxEventHandler.setSink(sink);
            // Set up event handler with transform sink
            XmlCursor xslt_sink = (XmlCursor)xslt.getSink();
            // The cursor has to have its handler attached before touchSubtree, or the walk has
            // nowhere to send events.
            xslt_sink.setEventHandler(saxEventHandler);
            // Run the next transform 
            xslt_sink.touchSubtree(true);
	    } 
	    catch (java.io.IOException e)
	    { e.printStackTrace(); }
	    catch (Throwable e)
	    { e.printStackTrace(); }
	}
}
