/*
 * Runs a wordprocessing transform over the parent's source for debugging and streams the whole
 * tree as SAX events into a caller-supplied ContentHandler. setSource and setSink must both be
 * called before process, or process throws before any work starts.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

import java.io.IOException;

import net.solbero.core.DebugTransform;
import net.solbero.core.ParentedTransform;
import net.solbero.core.TransformException;
import net.solbero.core.xml.SAXOutputHandler;
import net.solbero.core.xml.XmlCursor;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;

public final class MsooxWordProcessingDebugTransform extends DebugTransform {

	ContentHandler sink = null;

	public MsooxWordProcessingDebugTransform(ParentedTransform parent) {
		super(parent);
	}

	@Override
	public void setSink(ContentHandler sink) throws SAXException, IOException {
		this.sink = sink;
	}

	@Override
	public void process() throws IOException {
		if (parentStream == null)
		   throw new TransformException("The transform's setSource method must be called before calling process");
		if (sink == null)
			throw new TransformException("The transform's setSink method must be called before calling process");
		// A fresh transform reads the parent stream, and the SAX output handler is attached to its
		// cursor. touchSubtree(true) then drives every event to the sink. Failures inside this
		// block are printed rather than thrown, so process returns normally after them.
		try{
			MsooxWordProcessingTransform transform = new MsooxWordProcessingTransform(null);
			transform.setSource(parentStream); 
			SAXOutputHandler eventHandler = new SAXOutputHandler(transform);
			eventHandler.setSink(sink); 
			XmlCursor stream = (XmlCursor)transform.getSink(); 
			stream.setEventHandler(eventHandler);										 
			stream.touchSubtree(true); 
		}catch(IOException io){
			io.printStackTrace();
		}catch(Throwable e){
			e.printStackTrace();
		}
	}
}
