/*
 * Runs a PageContentHandler over a PDF to follow references from page content, starting from state
 * copied at cursor element 3, key 2, in the same order as the other debug transforms.
 */
package net.solbero.transform.pdf.custom;

import java.io.IOException;

import net.solbero.core.DebugTransform;
import net.solbero.core.ParentedTransform;
import net.solbero.core.TransformException;
import net.solbero.transform.pdf.HandlerSlot;
import net.solbero.transform.pdf.PdfCursor;
import net.solbero.transform.pdf.PdfTransform;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;

public class PdfPagedebug extends DebugTransform {

	ContentHandler contentSink = null;
	
	public PdfPagedebug(ParentedTransform parent) {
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
			
			PageContentHandler myHandler = new PageContentHandler(pdfTransform);
			myHandler.setSink(contentSink);
			
			PdfCursor output = (PdfCursor)pdfTransform.getSink();
			// The handler pushes image slots onto this cursor, so it is given the cursor before
			// setHandler and the walk below.
			myHandler.setOutput(output);
			output.setHandler(myHandler);
			
			int repeatCount = 3;
			output.advanceTo(repeatCount);
			output.enterElement();

			FontStateCopier start = (FontStateCopier)output.getCurrentKey(2);
			HandlerSlot slot = new HandlerSlot();
			start.apply(slot);
			// The cross-reference table is stored on the handler as its resolver before the slot
			// is pushed.
			myHandler.setResolver(output.transform.getXrefTable(output));
			output.pushAndRewind(slot);

			output.leaveElement();
			output.moveToParent();

		} catch (IOException e) {
			throw e;
		} catch (Throwable e) {
			// Non-IO failures, including a wrong key type at the cast above, are wrapped with the
			// original as cause.
			throw new IOException(e.toString(), e);
		}
	}
}
