package net.solbero.transform.xsd.ms2012.word.wordml;

import java.io.IOException;

import net.solbero.core.DebugTransform;
import net.solbero.core.ParentedTransform;
import net.solbero.core.TransformException;
import net.solbero.core.xml.SAXOutputHandler;
import net.solbero.core.xml.XmlCursor;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;

/**
 * Replays the source stream of a MS2012WordWordmlTransform as SAX events
 * into a ContentHandler.
 */
public final class MS2012WordWordmlDebugTransform extends DebugTransform {
	ContentHandler sink = null;

	public MS2012WordWordmlDebugTransform(ParentedTransform parentTransform) {
		super(parentTransform);
	}

	/**
	 * Sets the sink that receives the generated XML events
	 * 
	 * @param sink
	 *            The ContentHandler instance that receives the xml events
	 */
	@Override
	public void setSink(ContentHandler sink) throws SAXException, IOException {
		this.sink = sink;
	}

	/**
	 * Sends the source stream as SAX events to the sink provided to the
	 * setSink() method
	 */
	@Override
	public void process() throws IOException {
		if (parentStream == null)
			throw new TransformException("The transform's setSource method must be called before calling process");

		if (sink == null)
			throw new TransformException("The transform's setSink method must be called before calling process");

		// Builds a fresh parentless transform over the same stream, so this debug transform's own
		// state is never touched by the replay.
		try {
			MS2012WordWordmlTransform t = new MS2012WordWordmlTransform(null);
			t.setSource(parentStream);
			SAXOutputHandler saxOutput = new SAXOutputHandler(t);
			saxOutput.setSink(sink);
			XmlCursor xml = (XmlCursor) t.getSink();
			xml.setEventHandler(saxOutput);
			// Walks the whole tree, so every element is parsed and forwarded to the sink in
			// document order.
			xml.touchSubtree(true);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}
}
