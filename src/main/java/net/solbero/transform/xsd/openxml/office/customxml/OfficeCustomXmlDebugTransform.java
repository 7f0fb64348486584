/*
 * Debug entry point that parses the parent stream with a fresh OfficeCustomXmlTransform and
 * replays the tree as SAX events into the supplied ContentHandler. process requires both a parent
 * stream and a sink.
 */
package net.solbero.transform.xsd.openxml.office.customxml;

import java.io.IOException;

import net.solbero.core.DebugTransform;
import net.solbero.core.TransformException;
import net.solbero.core.ParentedTransform;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.SAXOutputHandler;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;

public final class OfficeCustomXmlDebugTransform extends DebugTransform {

	ContentHandler sink = null;

	public OfficeCustomXmlDebugTransform(ParentedTransform parent)
	{
		super(parent);
	}

	public void setSink(ContentHandler sink) throws SAXException, IOException
	{
		this.sink = sink;
	}
	
	public void process() throws IOException {
		// Both checks throw before any parsing starts.
		if (parentStream == null)
			throw new TransformException("The transform's setSource method must be called before calling process");
		if (sink == null)
			throw new TransformException("The transform's setSink method must be called before calling process");
	 	// Any error raised while parsing is printed and swallowed, so process returns normally on
	 	// failure.
	 	try {
			OfficeCustomXmlTransform ct = new OfficeCustomXmlTransform(null);
			ct.setSource(parentStream);
			SAXOutputHandler shandler = new SAXOutputHandler(ct);
			shandler.setSink(sink);
			XmlCursor cursor = (XmlCursor)ct.getSink();
			cursor.setEventHandler(shandler);
	 		// touchSubtree(true) walks the whole tree, which is what drives the SAX events to the
	 		// sink.
	 		cursor.touchSubtree(true);
	 	}
	 	catch (IOException e) { e.printStackTrace(); }
	 	catch (Throwable t) { t.printStackTrace(); }
	 }

}
