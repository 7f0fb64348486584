/*
 * Runs MS2006ExcelMainTransform over a source stream and delivers the result as SAX events to a
 * ContentHandler. The caller sets the source and then calls setSink before process, because
 * process checks both first. process builds a new transform on the same stream and a
 * SAXOutputHandler that writes into the handler. It then attaches that writer to the transform's
 * cursor and starts the subtree walk.
 */
package net.solbero.transform.xsd.ms2006.excel.main;

import java.io.IOException;

import net.solbero.core.DebugTransform;
import net.solbero.core.ParentedTransform;
import net.solbero.core.TransformException;
import net.solbero.core.xml.SAXOutputHandler;
import net.solbero.core.xml.XmlCursor;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;

/**
 * Debug wrapper that runs MS2006ExcelMainTransform over the source stream
 * and forwards the result as SAX events.
 */
public final class MS2006ExcelMainDebugTransform extends DebugTransform {
    /**
     * Receives the SAX output; it stays null until setSink is called, and process refuses to run
     * while it is null.
     */
    ContentHandler contentHandler = null;
    public MS2006ExcelMainDebugTransform(ParentedTransform t) {
        super(t);        
    }
    
    public void setSink(ContentHandler c) throws SAXException, IOException {
        contentHandler = c;
    }
    
    public void process() throws IOException {
        // These checks sit outside the try, so a missing source or sink reaches the caller as a
        // TransformException.
        if( parentStream==null )
            throw new TransformException("The transform's setSource method must be called before calling process");
        if( contentHandler==null )
            throw new TransformException("The transform's setSink method must be called before calling process");

        try {
        // The inner transform gets no parent and reads the same stream that this wrapper was
        // given.
        MS2006ExcelMainTransform t = new MS2006ExcelMainTransform(null);
        t.setSource(parentStream);
        SAXOutputHandler xmlWriter = new SAXOutputHandler(t);
        xmlWriter.setSink(contentHandler);
        // The cursor sends its events to xmlWriter, which forwards them to contentHandler.
        XmlCursor xc = (XmlCursor) t.getSink();
        xc.setEventHandler(xmlWriter);
        xc.touchSubtree(true);
        } catch( IOException e ) {
            e.printStackTrace();
        } catch( Throwable e ) {
            e.printStackTrace();
        }
    }    
}
