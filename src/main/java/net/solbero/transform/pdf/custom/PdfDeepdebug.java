/*
 * Runs a PDF transform over the parent stream with a DeepRefHandler writing to the SAX sink,
 * starting from state copied out of a fixed cursor position. It moves the cursor to element 3,
 * enters it, applies the FontStateCopier found at key 2 to a fresh slot, pushes that slot with
 * pushAndRewind, then leaves the element and moves to the parent.
 */
package net.solbero.transform.pdf.custom;

import java.io.IOException;

import net.solbero.core.DebugTransform;
import net.solbero.core.ParentedTransform;
import net.solbero.core.TransformException;
import net.solbero.transform.pdf.HandlerSlot;
import net.solbero.transform.pdf.PdfCursor;
import net.solbero.transform.pdf.PdfTransform;
import net.solbero.transform.pdf.TR_SAXOutput;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;

public class PdfDeepdebug extends DebugTransform {

	ContentHandler contentSink = null;
	
	public PdfDeepdebug(ParentedTransform parent) {
		super(parent);
	}

	@Override
	public void setSink(ContentHandler sink) throws SAXException, IOException {
		this.contentSink = sink;
	}

	@Override
	public void process() throws IOException {
		
		if (parentStream == null) {
			throw new TransformException("The transform's setSource method must be called before calling process");
		}
		

		if (contentSink == null) {
			throw new TransformException("The transform's setSink method must be called before calling process");
		}

		try {
			PdfTransform pdfTransform = new PdfTransform(null);
			pdfTransform.setSource(parentStream);
			
			TR_SAXOutput myHandler = new DeepRefHandler(pdfTransform);
			myHandler.setSink(contentSink);
			
			PdfCursor output = (PdfCursor)pdfTransform.getSink();
			output.setHandler(myHandler);
			
			int repeatCount = 3;
			output.advanceTo(repeatCount);
			output.enterElement();

			// A key of any other type throws ClassCastException, which the Throwable catch turns
			// into an IOException.
			FontStateCopier start = (FontStateCopier)output.getCurrentKey(2);
			HandlerSlot slot = new HandlerSlot();
			start.apply(slot);
			output.pushAndRewind(slot);

			output.leaveElement();
			output.moveToParent();

		} catch (IOException e) {
			throw e;
		} catch (Throwable e) {
			throw new IOException(e.toString(), e);
		}
	}
}
