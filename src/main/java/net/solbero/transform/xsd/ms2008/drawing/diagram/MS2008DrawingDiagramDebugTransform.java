/*
 * Reflects the diagram XML of the parent stream as SAX events. `process` builds a fresh
 * `MS2008DrawingDiagramTransform` on the parent stream, wires a `SAXOutputHandler` to the sink,
 * and walks the whole cursor subtree. Both the source and `setSink` must be set first, or a
 * `TransformException` is thrown.
 */
package net.solbero.transform.xsd.ms2008.drawing.diagram;

import java.io.IOException;

import net.solbero.core.DebugTransform;
import net.solbero.core.ParentedTransform;
import net.solbero.core.TransformException;
import net.solbero.core.xml.SAXOutputHandler;
import net.solbero.core.xml.XmlCursor;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;

/**
 * Implements a debug transform. The transform simply reflects the xml stream.
 */
public final class MS2008DrawingDiagramDebugTransform extends DebugTransform {

	ContentHandler sink = null;

	public MS2008DrawingDiagramDebugTransform(ParentedTransform p) {
		super(p);
	}

	public void setSink(ContentHandler handler) throws SAXException, IOException {
		this.sink = handler;
	}

	public void process() throws IOException {
		if(this.parentStream == null)
			throw new TransformException("The transform's setSource method must be called before calling process");
		if(sink == null)
			throw new TransformException("The transform's setSink method must be called before calling process");

		// Failures during the walk, `IOException` included, are printed and not rethrown, so
		// `process` returns normally.
		try {
			MS2008DrawingDiagramTransform t = new MS2008DrawingDiagramTransform(null);
			t.setSource(this.parentStream);
			SAXOutputHandler out = new SAXOutputHandler(t);
			out.setSink(this.sink);
			XmlCursor stream = (XmlCursor)t.getSink();
			// The SAX handler must be attached to the cursor before `touchSubtree`, so the walked
			// elements reach the sink.
			stream.setEventHandler(out);
			stream.touchSubtree(true);
		} catch(IOException ioe) {
			ioe.printStackTrace();
		}
		catch(Throwable t) {
			t.printStackTrace();
		}
	}

}
