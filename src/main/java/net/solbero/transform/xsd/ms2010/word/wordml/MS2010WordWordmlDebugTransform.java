/*
 * Runs a fresh wordml transform over the parent stream and replays the parsed document as SAX
 * events to the ContentHandler given to setSink. Both setSource and setSink must be called before
 * process; otherwise process throws.
 */
package net.solbero.transform.xsd.ms2010.word.wordml;

import java.io.IOException;

import net.solbero.core.DebugTransform;
import net.solbero.core.ParentedTransform;
import net.solbero.core.TransformException;
import net.solbero.core.xml.SAXOutputHandler;
import net.solbero.core.xml.XmlCursor;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;

/**
 * Transformer debugging tool.
 *
 */
public final class MS2010WordWordmlDebugTransform extends DebugTransform {

	/**
	 * Set only by setSink; process refuses to run while it is null.
	 */
	ContentHandler				contentHandler =	null;

	public MS2010WordWordmlDebugTransform(ParentedTransform parent)
	{
		super(parent);
	}

	@Override
	public void setSink(ContentHandler ch) throws SAXException, IOException
	{
		contentHandler = ch;
	}

	@Override
	public void process() throws IOException
	{
		if (parentStream==null)
			throw new TransformException("The transform's setSource method must be called before calling process");
		if (contentHandler==null)
			throw new TransformException("The transform's setSink method must be called before calling process");
		try {	
			// The transform gets no parent and reads from this object's parent stream.
			MS2010WordWordmlTransform tf = new MS2010WordWordmlTransform(null);

			tf.setSource(parentStream);
        
			SAXOutputHandler saxOutputHandler = new SAXOutputHandler(tf);
        
			saxOutputHandler.setSink(contentHandler);
               
			// Events from the cursor go to the SAX adapter, which forwards them to the sink.
			XmlCursor c = (XmlCursor)tf.getSink();
            c.setEventHandler(saxOutputHandler);
              
			// Walking the whole subtree emits every element's events.
			c.touchSubtree(true);
		} catch(IOException e)
		{
			// Failures inside the walk are printed, not rethrown, so process returns normally
			// after them.
			e.printStackTrace();
		} catch(Throwable t) 
		{
			t.printStackTrace();
		}   
	}
	
	
}
