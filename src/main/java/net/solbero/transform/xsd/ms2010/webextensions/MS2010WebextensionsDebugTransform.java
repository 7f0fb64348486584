/*
 * Runs the webextensions transform over the stream given to setSource and replays its whole
 * element tree as SAX events into the sink given to setSink. Both must be set before process,
 * which otherwise throws a TransformException.
 */
package net.solbero.transform.xsd.ms2010.webextensions;

import java.io.IOException;

import net.solbero.core.DebugTransform;
import net.solbero.core.ParentedTransform;
import net.solbero.core.TransformException;
import net.solbero.core.xml.SAXOutputHandler;
import net.solbero.core.xml.XmlCursor;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;

public final class MS2010WebextensionsDebugTransform
		extends DebugTransform
{
	
	public MS2010WebextensionsDebugTransform(ParentedTransform parentTransform)
	{
		super(parentTransform);
	}
	
	ContentHandler sink = null;
	
	@Override
	public void setSink(ContentHandler sink) throws SAXException, IOException
	{
		this.sink = sink;
	}
	
	@Override
	public void process()
			throws IOException
	{
		if (this.parentStream == null) {
			throw new TransformException("The transform's setSource method must be called before calling process");
		}
		if (this.sink == null) {
			throw new TransformException("The transform's setSink method must be called before calling process");
		}
		try
		{
			// A new transform with no parent is built on each call, and touchSubtree(true) drives
			// its cursor into the SAX handler. Exceptions from that walk are printed, not thrown,
			// so the caller sees a normal return.
			MS2010WebextensionsTransform transform = new MS2010WebextensionsTransform(null);
			transform.setSource(this.parentStream);
			SAXOutputHandler handler = new SAXOutputHandler(transform);
			handler.setSink(this.sink);
			XmlCursor cursor = (XmlCursor)transform.getSink();
			cursor.setEventHandler(handler);
			cursor.touchSubtree(true);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}
}
