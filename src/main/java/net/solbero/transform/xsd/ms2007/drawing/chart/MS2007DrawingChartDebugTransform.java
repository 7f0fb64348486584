/*
 * Replays a chart stream into a SAX ContentHandler for debugging. process requires both a source
 * and a sink. It builds a fresh chart transform over the parent stream, attaches a
 * SAXOutputHandler to the transform's cursor, and touches the whole subtree so that every event
 * flows to the sink. setSink and the source must both be set before process.
 */
package net.solbero.transform.xsd.ms2007.drawing.chart;

import java.io.IOException;

import net.solbero.core.DebugTransform;
import net.solbero.core.ParentedTransform;
import net.solbero.core.TransformException;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.SAXOutputHandler;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;

public final class MS2007DrawingChartDebugTransform extends DebugTransform {
	ContentHandler sink = null;

	public MS2007DrawingChartDebugTransform (ParentedTransform parent) {
		super(parent);
	}

	@Override
	public void setSink (ContentHandler sink) throws SAXException, IOException {
		this.sink = sink;
	}

	@Override
	public void process () throws IOException {
		if (parentStream == null)
			throw new TransformException("The transform's setSource method must be called before calling process");
		if (sink == null)
			throw new TransformException("The transform's setSink method must be called before calling process");

		// Any failure during the replay is printed and swallowed, so process returns normally.
		// Only the two checks above throw.
		try {
			MS2007DrawingChartTransform mcked = new MS2007DrawingChartTransform(null);
			mcked.setSource(parentStream);
			SAXOutputHandler output = new SAXOutputHandler(mcked);
			output.setSink(sink);
			XmlCursor mcked1 = (XmlCursor)mcked.getSink();
			mcked1.setEventHandler(output);
			mcked1.touchSubtree(true);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
}
