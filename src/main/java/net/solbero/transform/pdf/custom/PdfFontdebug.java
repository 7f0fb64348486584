/*
 * Extracts font data from a PDF through a FontContentHandler, using the same cursor walk as the
 * other debug transforms: advance to element 3, enter it, copy the state at key 2 into a slot and
 * push it with pushAndRewind. Output names come from the result document option when it names a
 * file, otherwise from fixed defaults.
 */
package net.solbero.transform.pdf.custom;

import java.io.File;
import java.io.IOException;

import net.solbero.api.options.FileOptionValue;
import net.solbero.api.secure.SecureOptions;
import net.solbero.core.DebugTransform;
import net.solbero.core.ParentedTransform;
import net.solbero.core.TransformException;
import net.solbero.transform.pdf.HandlerSlot;
import net.solbero.transform.pdf.PdfCursor;
import net.solbero.transform.pdf.PdfTransform;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;

public class PdfFontdebug extends DebugTransform {

	ContentHandler contentSink = null;
	
	public PdfFontdebug(ParentedTransform parent) {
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
			PdfTransform transform = new PdfTransform(null);
			transform.setSource(parentStream);

			FileOptionValue fileOptionValue = os.getOption(SecureOptions.ResultDocument);
			String dir = "c:/Testing/work";
			String label = "stream";
			if (fileOptionValue.getType() == 1) {
				File dest = fileOptionValue.getFile();
				dir = dest.getParent();
				label = dest.getName();
				// The base label drops only the last extension, so data.tar.gz becomes data.tar
				// and a name with no dot is kept whole.
				int dot = label.lastIndexOf('.');
				if (dot >= 0)
					label = label.substring(0, dot);
			}

			FontContentHandler fontHandler = new FontContentHandler(transform); 
			
			fontHandler.setSink(contentSink);

			PdfCursor output = (PdfCursor)transform.getSink();
			fontHandler.setOutputNames(dir, label);
			output.setHandler(fontHandler);
			int repeatCount = 3;
			output.advanceTo(repeatCount);
			output.enterElement();

			FontStateCopier start = (FontStateCopier)output.getCurrentKey(2);
			HandlerSlot slot = new HandlerSlot();
			start.apply(slot);
			// The cross-reference table is read while the cursor is inside the entered element and
			// given to the handler before pushAndRewind runs.
			fontHandler.setFontSource(output.transform.getXrefTable(output));
			output.pushAndRewind(slot);

			output.leaveElement();
			output.moveToParent();

		} catch (IOException e) {
			throw e;
		} catch (Throwable e) {
			// Non-IO failures, including a ClassCastException from the cast above, are wrapped in
			// an IOException.
			throw new IOException(e.toString(), e);
		}
	}
}
