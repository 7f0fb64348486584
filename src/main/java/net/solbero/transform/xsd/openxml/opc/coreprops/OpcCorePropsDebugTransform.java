/*
 * Runs a fresh core-properties transform with no parent over the inherited source stream and
 * replays the whole document as SAX events to the given ContentHandler.
 */
package net.solbero.transform.xsd.openxml.opc.coreprops;

import java.io.IOException;

import net.solbero.core.DebugTransform;
import net.solbero.core.ParentedTransform;
import net.solbero.core.TransformException;
import net.solbero.core.xml.SAXOutputHandler;
import net.solbero.core.xml.XmlCursor;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;

public final class OpcCorePropsDebugTransform extends DebugTransform
{
	ContentHandler contentHandler = null;

	public OpcCorePropsDebugTransform(ParentedTransform ParentTransform) {
		super(ParentTransform);
	}
	
	public void setSink(ContentHandler contentHandler) throws SAXException, IOException {
		this.contentHandler = contentHandler;
	}
	
	/**
	 * Both setSource and setSink must come first, or a TransformException is thrown; once parsing
	 * starts, any exception or error is printed and swallowed, so the caller gets no failure
	 * signal.
	 */
	public void process() throws IOException {
		if(parentStream == null)
		throw new TransformException("The transform's setSource method must be called before calling process");
		if(contentHandler == null)
			throw new TransformException("The transform's setSink method must be called before calling process");
		try {
			OpcCorePropsTransform T = new OpcCorePropsTransform(null);
			T.setSource(parentStream);
			SAXOutputHandler outH = new SAXOutputHandler(T);
			outH.setSink(contentHandler);
			XmlCursor R = (XmlCursor) T.getSink();
			R.setEventHandler(outH);
			R.touchSubtree(true);


		} catch (IOException e) {
			e.printStackTrace();

		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
}
