/*
 * Replays the parent stream through a DctermsTransform, forwarding its tree as SAX events to the
 * sink. The inherited source must be set and setSink called before process, which builds the inner
 * transform, attaches a SAXOutputHandler to the transform's XmlCursor, then walks the subtree.
 */
package net.solbero.transform.xsd.dublincore.dcterms;

import java.io.IOException;

import net.solbero.core.DebugTransform;
import net.solbero.core.ParentedTransform;
import net.solbero.core.TransformException;
import net.solbero.core.xml.SAXOutputHandler;
import net.solbero.core.xml.XmlCursor;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;

/**
 * Debug transform that runs a {@link DctermsTransform} over the parent stream
 * and replays the resulting tree as SAX events to the sink.
 */
public final class DctermsDebugTransform extends DebugTransform {

	/**
	 * Set only by setSink; process refuses to run while it is null.
	 */
	ContentHandler sink = null;

	public DctermsDebugTransform(ParentedTransform parentTransform) {
		super(parentTransform);
	}

	@Override
	public void setSink(ContentHandler sink) throws SAXException, IOException {
		this.sink = sink;
	}

	@Override
	public void process() throws IOException {
		// assert preconditions
		if (this.parentStream == null)
			throw new TransformException("The transform's setSource method must be called before calling process");

		if (this.sink == null)
			throw new TransformException("The transform's setSink method must be called before calling process");

		try {
			// No parent transform is passed; input comes in through setSource instead.
			DctermsTransform transform = new DctermsTransform(null);
			transform.setSource(parentStream);
			SAXOutputHandler handler = new SAXOutputHandler(transform);
			handler.setSink(sink);
			XmlCursor cursor = (XmlCursor) transform.getSink();
			// The handler must be attached before touchSubtree, or the walk would emit nothing to
			// the sink.
			cursor.setEventHandler(handler);
			cursor.touchSubtree(true);
		} catch (IOException e) {
			// Failures here are printed, not rethrown, so callers of process never see them.
			e.printStackTrace();
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
}
