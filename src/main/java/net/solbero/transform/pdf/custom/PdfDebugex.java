/*
 * Runs a PDF transform over the parent stream and hands the parsed elements to a
 * StreamContentHandler, which writes to the SAX sink and names its outputs from a directory and
 * base label. setSource and setSink must both precede process, which checks each.
 */
package net.solbero.transform.pdf.custom;

import java.io.File;
import java.io.IOException;

import net.solbero.api.options.FileOptionValue;
import net.solbero.api.secure.SecureOptions;
import net.solbero.core.DebugTransform;
import net.solbero.core.ParentedTransform;
import net.solbero.core.TransformException;
import net.solbero.transform.pdf.PdfCursor;
import net.solbero.transform.pdf.PdfTransform;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;

public class PdfDebugex extends DebugTransform {

	ContentHandler contentSink = null;
	
	public PdfDebugex(ParentedTransform parent) {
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
		  // Only a file-type result option (type 1) overrides the defaults: for report.pdf the
		  // directory is its parent and the label is report; a name starting with a dot, such as
		  // .out, gives an empty label.
		  if (fileOptionValue.getType() == 1) {
		  	File dest = fileOptionValue.getFile();
		  	dir = dest.getParent();
		  	label = dest.getName();
		  	int dot = label.lastIndexOf('.');
		  	if (dot >= 0)
		  		label = label.substring(0, dot);
		  }
		  StreamContentHandler streamHandler = new StreamContentHandler(transform, parentStream);
		  streamHandler.setOutputNames(dir, label);
		  streamHandler.setSink(contentSink);

		  PdfCursor output = (PdfCursor)transform.getSink();
		  output.setHandler(streamHandler);
		  output.descend(true);
		} catch (IOException e) {
			throw e;
		} catch (Throwable e) {
			throw new IOException(e.toString(), e);
		}

	}
}
