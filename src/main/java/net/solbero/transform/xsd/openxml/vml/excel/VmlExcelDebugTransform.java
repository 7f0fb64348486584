/*
 * Runs a VML Excel parse over the stored source and sends the resulting SAX events to the handler
 * given to setSink. process checks that both source and sink were set, then builds its own
 * VmlExcelTransform. It wires a SAXOutputHandler to the sink, attaches it to that transform's
 * cursor, and walks the tree.
 */
package net.solbero.transform.xsd.openxml.vml.excel;

import java.io.IOException;

import net.solbero.core.DebugTransform;
import net.solbero.core.ParentedTransform;
import net.solbero.core.TransformException;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.SAXOutputHandler;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;

/**
 * Parses the source stream as VML Excel XML and forwards the result
 * as SAX events to the sink.
 */
public final class VmlExcelDebugTransform extends DebugTransform {
	ContentHandler sink = null;
	
	public VmlExcelDebugTransform(ParentedTransform trans)
	{
		super(trans);
	}

	@Override
	public void process() throws IOException {
		if (parentStream==null) 
			throw new TransformException("The transform's setSource method must be called before calling process");
		if (sink==null)
			throw new TransformException("The transform's setSink method must be called before calling process");
		// A missing source or sink throws before this block. Errors raised inside it are printed
		// to standard error and not rethrown, so process returns normally after a failed parse.
		try 
		{
			VmlExcelTransform t = new VmlExcelTransform(null);
			t.setSource(parentStream);			
			SAXOutputHandler h = new SAXOutputHandler(t);
			h.setSink(sink);
			XmlCursor cursor = (XmlCursor)t.getSink();
			cursor.setEventHandler(h);
			cursor.touchSubtree(true);
		} 
		catch (IOException e)
		{
			e.printStackTrace();
		}
		catch (Throwable t)
		{
			t.printStackTrace();
		}
	}

	@Override
	public void setSink(ContentHandler handler) throws SAXException, IOException {
		this.sink = handler;
	}

}
