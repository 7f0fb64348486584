/*
 * Runs the main transform over the stream given to setSource and replays its output as SAX events
 * to the ContentHandler given to setSink, both of which must be set before process. process builds
 * a fresh parentless MS2010PptMainTransform, puts a SAXOutputHandler in front of its cursor and
 * walks the whole subtree. Any IOException or other Throwable in that pipeline is printed and
 * swallowed, so process then returns normally.
 */
package net.solbero.transform.xsd.ms2010.ppt.main;

import java.io.IOException;

import net.solbero.core.DebugTransform;
import net.solbero.core.ParentedTransform;
import net.solbero.core.TransformException;
import net.solbero.core.xml.SAXOutputHandler;
import net.solbero.core.xml.XmlCursor;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;

public final class MS2010PptMainDebugTransform extends DebugTransform {

	/**
	 * Stays null until setSink is called, and process refuses to run while it is null.
	 */
	ContentHandler contentHandler = null;
	
    public MS2010PptMainDebugTransform(ParentedTransform transform) {
        super(transform);
    }

    @Override
    public void setSink(ContentHandler h) throws SAXException, IOException {
        // Only stores the handler; the SAXOutputHandler wrapping it is built anew on each process
        // call.
        contentHandler = h ;
    }

    @Override
    public void process() throws IOException {
        if (parentStream == null) {
            throw new TransformException(
                "The transform's setSource method must be called before calling process");
        }
       if (contentHandler == null) {
           throw new TransformException(
               "The transform's setSink method must be called before calling process");
       }

       try {
    	   // A null parent is passed, and each call gets its own transform instance.
    	   MS2010PptMainTransform transform = new MS2010PptMainTransform(null);
           transform.setSource(parentStream) ;
           SAXOutputHandler saxOut = new SAXOutputHandler(transform);
           saxOut.setSink(contentHandler) ;
           // The cast assumes the transform's sink is an XmlCursor; if it is not, the Throwable
           // catch below absorbs the ClassCastException.
           XmlCursor stream = (XmlCursor) transform.getSink() ;
           stream.setEventHandler(saxOut) ;
           // The cursor's event handler is set before this traversal, so whatever events the walk
           // produces go to saxOut.
           stream.touchSubtree(true) ;
       } catch (IOException e) {
           e.printStackTrace();
       }
       catch (Throwable e) {
            e.printStackTrace();
       }
    }

}
