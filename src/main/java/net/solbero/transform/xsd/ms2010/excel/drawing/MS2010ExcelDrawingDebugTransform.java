/*
 * Debug entry point that parses drawing XML from the stream given to setSource and replays it as
 * SAX events into the sink given to setSink. Both setters must run before process.
 */
package net.solbero.transform.xsd.ms2010.excel.drawing;

import java.io.IOException;

import net.solbero.core.DebugTransform;
import net.solbero.core.ParentedTransform;
import net.solbero.core.TransformException;
import net.solbero.core.xml.SAXOutputHandler;
import net.solbero.core.xml.XmlCursor;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;

@SuppressWarnings("unused")
public final class MS2010ExcelDrawingDebugTransform  extends DebugTransform {
	
	// set by setSink
	ContentHandler sink = null;
	
	// setSource is in the base class
	
	public MS2010ExcelDrawingDebugTransform(ParentedTransform parentTransform) {
		super(parentTransform);
	}
	
	public void setSink(ContentHandler sink) throws SAXException, IOException {
		this.sink = sink;
	}
	
	/**
	 * Only the two missing-input checks throw. Any failure during the walk is printed and process
	 * then returns normally. Each call builds a new transform with no parent, so its lazily filled
	 * type fields start empty every time.
	 */
	public void process() throws IOException {
		if (parentStream==null)
			throw new TransformException("The transform's setSource method must be called before calling process");
		if (sink==null)
			throw new TransformException("The transform's setSink method must be called before calling process");
		
		try {
			MS2010ExcelDrawingTransform drawingTransform = new MS2010ExcelDrawingTransform(null);
			drawingTransform.setSource(parentStream);
			SAXOutputHandler sax = new SAXOutputHandler(drawingTransform);
			sax.setSink(sink);
			XmlCursor cursor = (XmlCursor) drawingTransform.getSink();
			cursor.setEventHandler(sax);
			cursor.touchSubtree(true);
		}
		catch (IOException ioExcep) {
			ioExcep.printStackTrace();
		}
		catch (Throwable exc) {
			exc.printStackTrace();
		}
	}
}
