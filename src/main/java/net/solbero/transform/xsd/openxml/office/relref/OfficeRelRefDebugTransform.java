/*
 * A debugging front end that replays the relationship-reference XML from the source set on this
 * transform as SAX events to a ContentHandler. process builds a fresh OfficeRelRefTransform over
 * that source and connects a SAXOutputHandler to the given sink. It then walks the whole document
 * through the transform's cursor.
 */
package net.solbero.transform.xsd.openxml.office.relref;

import java.io.IOException;

import net.solbero.core.DebugTransform;
import net.solbero.core.ParentedTransform;
import net.solbero.core.TransformException;
import net.solbero.core.xml.SAXOutputHandler;
import net.solbero.core.xml.XmlCursor;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;

public final class OfficeRelRefDebugTransform extends DebugTransform {
	public OfficeRelRefDebugTransform(ParentedTransform parent) {
		super(parent);
	}
	
	ContentHandler sink = null;
	
	public void setSink(ContentHandler s) throws SAXException, IOException {
		this.sink = s;
	}
	
	public void process() throws IOException {
		// setSource and setSink must both run first; each missing one raises a TransformException
		// before any parsing starts.
		if(parentStream == null)
			throw new TransformException("The transform's setSource method must be called before calling process");
		if(this.sink == null)
			throw new TransformException("The transform's setSink method must be called before calling process");
		try {
			// Null parent: the inner transform is self-contained and reads only parentStream.
			OfficeRelRefTransform myTransform = new OfficeRelRefTransform(null);
			myTransform.setSource(parentStream);
			
			// Wire up to the SAXOutputHandler
			SAXOutputHandler saxOutput = new SAXOutputHandler(myTransform);
			saxOutput.setSink(sink);
			
			// Send the events
			XmlCursor xmlCursor = (XmlCursor) myTransform.getSink();
			xmlCursor.setEventHandler(saxOutput);
			// Walks the entire subtree, which drives every start, text and end event into
			// saxOutput.
			xmlCursor.touchSubtree(true);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
}
