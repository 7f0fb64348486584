/*
 * Runs the Excel8 record reader over a DocfileStorage source and streams the result as SAX events
 * into a ContentHandler supplied by the caller. After checking that both source and sink are set,
 * process chains three stages and then walks the records with the Excel8Transform's RecordCursor.
 * A DocfileStorage reads the parent stream, an Excel8Transform reads that storage's sink, and a
 * TR_SAXOutput writes to the content sink.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DebugTransform;
import net.solbero.core.ParentedTransform;
import net.solbero.core.TransformException;
import net.solbero.transform.docfile.custom.DocfileStorage;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;

/**
Excel8 transform that is convenient for debugging.
*/
public final class Excel8DebugTransform extends DebugTransform {

	ContentHandler contentSink = null;
	
    public Excel8DebugTransform(ParentedTransform parentTransform) {
    	super(parentTransform);
    }

	/**
	Set the content sink
	
	@param handler
	SAX ContentHandler content sink
	
	@throws SAXException
	For SAX failure
	
	@throws IOException
	For stream I/O failure
	*/
	@Override
	public void setSink(ContentHandler handler) throws SAXException,IOException {
		contentSink = handler;
	}

	@Override
	public void process() throws IOException {

		// Both checks throw before any work starts, so setSource and setSink must each be called
		// before process.
		if(this.parentStream == null) {
			throw new TransformException("The transform's setSource method must be called before calling process");
		}
		if(this.contentSink == null) {
			throw new TransformException("The transform's setSink method must be called before calling process");
		}
			
		// Any failure inside this block is printed and not rethrown, so process returns normally.
		try {			
			DocfileStorage main = new DocfileStorage(this);
			main.setSource(this.parentStream);
			
			net.solbero.transform.excel8.Excel8Transform excel8 = new net.solbero.transform.excel8.Excel8Transform(main);

			excel8.setSource(main.getSink());
			TR_SAXOutput output = new TR_SAXOutput(excel8);
			output.setSink(this.contentSink);
			RecordCursor sink = (RecordCursor)excel8.getSink();
			// The handler must be set before readChildren, because each record's enter and exit
			// call cursor.handler.
			sink.setHandler(output);
			sink.readChildren(true);

		} catch(IOException e) {e.printStackTrace();
		} catch(Throwable e) {	e.printStackTrace();
		}
	}
}
