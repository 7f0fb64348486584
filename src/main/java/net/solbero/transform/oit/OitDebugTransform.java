/*
 * Runs a fresh OitTransform over the inherited parentStream and replays its output as SAX events
 * into the handler given to setSink. process needs both parentStream and that handler set first;
 * it then attaches the handler to a TR_SAXOutput, emits the OitSink into it and finishes it.
 */
package net.solbero.transform.oit;

import java.io.IOException;

import net.solbero.core.DebugTransform;
import net.solbero.core.ParentTransform;
import net.solbero.core.TransformException;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;

public final class OitDebugTransform extends DebugTransform {

	ContentHandler sink=null;
	
	public OitDebugTransform(ParentTransform parentStream) {
		super(parentStream);
	}
	/**
	 * Connects a SAX sink to this (last) stage of the transform so
	 * we can emit the Sax stream.
	 * @param sink the SAX content handler.
	 */
	@Override
	public void setSink(ContentHandler sink) throws SAXException, IOException {
		this.sink=sink;
	}

	@Override
	public void process() throws IOException {
		
		if (null==parentStream)
			throw new TransformException( "The transform's setSource method must be called before calling process");
		if (null==sink)
			throw new TransformException( "The transform's setSink method must be called before calling process");
		// Any non-IO failure, including SAXException and runtime errors, leaves process as an
		// IOException wrapping the cause.
		try {
			OitTransform oit = new OitTransform(null);
			oit.setSource(parentStream);
			TR_SAXOutput saxo = new TR_SAXOutput(oit);
			saxo.setSink(sink);
			OitSink sunk = (OitSink) oit.getSink();
			sunk.emit(saxo);
			sunk.finish(true);
		}
		catch(IOException ioe){throw ioe;}
		catch(Throwable e){throw new IOException(e);}
	}
	
}
