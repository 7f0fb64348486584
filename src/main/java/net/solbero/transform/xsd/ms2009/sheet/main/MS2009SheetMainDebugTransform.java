/*
 * Runs the sheet-main transform over the parent stream and replays the parsed document to a SAX
 * ContentHandler. setSink stores the handler; process needs that handler and the parent stream
 * first, then installs a SAXOutputHandler as the event handler of the transform's cursor and walks
 * the whole tree with touchSubtree.
 */
package net.solbero.transform.xsd.ms2009.sheet.main;

import java.io.IOException;

import net.solbero.core.DebugTransform;
import net.solbero.core.ParentedTransform;
import net.solbero.core.TransformException;
import net.solbero.core.xml.SAXOutputHandler;
import net.solbero.core.xml.XmlCursor;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;

public final class MS2009SheetMainDebugTransform extends DebugTransform {
	
	ContentHandler contentHandler;

	public MS2009SheetMainDebugTransform(ParentedTransform parent) {
		super(parent);
        contentHandler = null;
	}


	@Override
	public void setSink(ContentHandler defaultHandler)
		throws SAXException, IOException {
        contentHandler = defaultHandler;
	}
	
	@Override
	public void process() throws IOException {
		// Both checks throw a TransformException before any transform is built.
		if (this.parentStream == null) {
			throw new TransformException("The transform's setSource method must be called before calling process");
		}
		if (contentHandler == null) {
			throw new TransformException("The transform's setSink method must be called before calling process");
		}
		// Any exception raised during the run is printed and not rethrown, so process returns
		// normally.
		try {
	        MS2009SheetMainTransform transform =
		        new MS2009SheetMainTransform(null);
	        transform.setSource(this.parentStream);
	        /* Write out elements using the SAX handler */
	        SAXOutputHandler contentStream = new SAXOutputHandler(transform);
	        contentStream.setSink(contentHandler);
	        /* set the handler */
	        XmlCursor orig = (XmlCursor)transform.getSink();
	        orig.setEventHandler(contentStream);
	        orig.touchSubtree(true);
		} catch (IOException ie) {
			ie.printStackTrace();
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}
}
