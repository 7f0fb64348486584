package net.solbero.transform.xsd.openxml.office.extendedprops;

import java.io.IOException;

import net.solbero.core.DebugTransform;
import net.solbero.core.TransformException;
import net.solbero.core.ParentedTransform;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.SAXOutputHandler;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;

public final class OfficeExtendedPropsDebugTransform extends DebugTransform {
	ContentHandler sink = null;
	
	public OfficeExtendedPropsDebugTransform(ParentedTransform parentTransform) {
		super(parentTransform);
	}

	/* 
	 * Specify the content handler that receives the SAX events produced
	 * by process().
	 * 
	 * @param sink receives parser output.
	 */
	@Override
	public void setSink(ContentHandler sink) throws SAXException, IOException {
		this.sink = sink;
	}

	/*
	 * Parse content from the source stream, sending all parser events to
	 * the sink set by setSink. Errors raised while parsing are printed
	 * rather than thrown.
	 */
	@Override
	public void process() throws IOException {
		// Both checks run before any parsing, so a missing source or sink is reported as a
		// TransformException instead of being printed.
		if (parentStream == null) {
			throw new TransformException("The transform's setSource method must be called before calling process");
		}
		if (sink == null) {
			throw new TransformException("The transform's setSink method must be called before calling process");
		}
		try {
			// A fresh transform with no parent parses the same source, so the debug output does
			// not share cursor state with any other transform.
			OfficeExtendedPropsTransform xfm = new OfficeExtendedPropsTransform(null);
			xfm.setSource(parentStream);
			SAXOutputHandler debugHandler = new SAXOutputHandler(xfm);
			debugHandler.setSink(sink);
			// getSink always returns an XmlCursor, so this cast cannot fail here.
			XmlCursor stream = (XmlCursor) xfm.getSink();
			stream.setEventHandler(debugHandler);
			// Walking the whole subtree is what drives every element through the debug handler to
			// the sink.
			stream.touchSubtree(true);
		} catch (IOException ioe) {
			ioe.printStackTrace();
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
}
