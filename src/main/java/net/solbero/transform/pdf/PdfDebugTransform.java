package net.solbero.transform.pdf;

import net.solbero.core.DebugTransform;
import net.solbero.core.ParentedTransform;
import net.solbero.core.TransformException;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;

/**
 * Parses a PDF source and reports the parse as SAX events.
 */
public final class PdfDebugTransform extends DebugTransform
{
    ContentHandler sink=null;

    /**
     *  Creates a PdfDebugTransform reading from the given parent stream.
     */
    public PdfDebugTransform(ParentedTransform parentStream)
    {
        super(parentStream);
    }
    /**
     *  Sets the SAX handler that receives the events. Nothing is parsed
     *  until process is called.
     */

    @Override
    public void setSink(ContentHandler sink)throws SAXException,java.io.IOException
    {
        this.sink=sink;
    }
    @Override
    public void process()throws java.io.IOException
    {
        // Both the source and the sink must be set before process; each check raises a
        // TransformException instead of parsing.
        if(parentStream==null)throw new TransformException("The transform's setSource method must be called before calling process");
        if(sink==null)throw new TransformException("The transform's setSink method must be called before calling process");
        try{
            // A fresh PdfTransform is built per call, so repeated process calls reparse from the
            // parent stream.
            PdfTransform debugContext = new PdfTransform(null);
            debugContext.setSource(parentStream);
            TR_SAXOutput saxOutputStream = new TR_SAXOutput(debugContext);
            saxOutputStream.setSink(sink);
            PdfCursor debugCursor =(PdfCursor)debugContext.getSink();
            // Events flow from the cursor into the SAX output, which forwards them to the sink set
            // above.
            debugCursor.setHandler(saxOutputStream);
            // Drives the whole parse; it returns when the cursor has descended through the
            // document.
            debugCursor.descend(true);
        }catch(java.io.IOException ioException){
            // Failures during the parse are passed on to the caller as an IOException.
            throw ioException;
        }catch(Throwable scrap){
            throw new java.io.IOException(scrap);
        }
    }
}
