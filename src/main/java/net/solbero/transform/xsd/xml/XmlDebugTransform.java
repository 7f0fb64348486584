/*
 * Debug transform that replays the inherited source stream as SAX events. process first checks
 * that setSource and setSink were called. It then builds a new XmlTransform over parentStream,
 * connects a SAXOutputHandler to the given ContentHandler, and walks the whole tree with
 * touchSubtree. Any exception raised after those checks is printed with printStackTrace and not
 * passed to the caller.
 */
package net.solbero.transform.xsd.xml;

import java.io.IOException;

import net.solbero.core.DebugTransform;
import net.solbero.core.ParentedTransform;
import net.solbero.core.TransformException;
import net.solbero.core.xml.SAXOutputHandler;
import net.solbero.core.xml.XmlCursor;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;

final public class XmlDebugTransform 
		extends DebugTransform
 {
	ContentHandler contentHandler = null;

	public XmlDebugTransform(ParentedTransform parentTransform)
	 {
		super(parentTransform);
	 }

	/**
	 * This method is used to supply the consumer of the events, or the Sink 
	 * Handler.
	 */
	public void setSink(ContentHandler contentHandler)
		throws SAXException, IOException
	 {
		this.contentHandler = contentHandler;
	 }

	/**
	 * This method does the event processing.
	 */
	public void process()
		throws IOException
	 {
		if(parentStream == null)
			throw new TransformException("The transform's setSource method "+
				"must be called before calling process");
		if(contentHandler == null)
			throw new TransformException("The transform's setSink method "+
				"must be called before calling process");

		try
		 {
			// Built with no parent transform; it reads the same parentStream.
			XmlTransform xt = new XmlTransform(null);
			xt.setSource(parentStream);
			SAXOutputHandler soh = new SAXOutputHandler(xt);
			soh.setSink(contentHandler);

			XmlCursor xs = (XmlCursor) xt.getSink();
			xs.setEventHandler(soh);
			xs.touchSubtree(true);
		 }
		 catch (IOException e)
		   {
			e.printStackTrace();
		   }
		 catch (Throwable e)
		   {
			e.printStackTrace();
		   }
	 }
}
