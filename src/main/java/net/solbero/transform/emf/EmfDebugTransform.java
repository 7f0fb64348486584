/*
 * Dumps an EMF stream as SAX events for debugging. process requires setSource and setSink first.
 * It then builds an EmfTransform over the stream, routes its cursor through a TR_SAXOutput adapter
 * into the handler, and parses from the top with visit events turned on.
 */
package net.solbero.transform.emf;

import java.io.IOException;

import net.solbero.core.DebugTransform;
import net.solbero.core.ParentedTransform;
import net.solbero.core.TransformException;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;

public final class EmfDebugTransform extends DebugTransform {
  
  ContentHandler contentHandler = null;

  public EmfDebugTransform(ParentedTransform parentTransform)
  {
    super(parentTransform);
  }

  @Override
  public void setSink(ContentHandler contentHandler) throws SAXException, IOException
  {
    this.contentHandler = contentHandler;
  }
  
  @Override
  public void process() throws IOException
  {
    if (this.parentStream == null)
      throw new TransformException("The transform's " +
                                   "setSource method must be called before calling process");

    if (this.contentHandler == null)
      throw new TransformException("The transform's " +
                                   "setSink method must be called before " + 
                                   "calling process");

    try {
    
      // Construct the EMF transform
      EmfTransform emf = new EmfTransform(null);
  
      // Give it a stream
      emf.setSource(this.parentStream);
      
      // Create the SAX output
      TR_SAXOutput sax = new TR_SAXOutput(emf);
      sax.setSink(this.contentHandler);
      
      // Give it a cursor
      EmfCursor cursor = (EmfCursor)emf.getSink();
      // getSink builds a fresh cursor at offset 0 whose top record has already been read; this
      // call replaces the cursor's default sink.
      cursor.setSink(sax);
      
      // Kick it off!
      cursor.parse(true);
    
    } catch (IOException e) {
      throw e;
    } catch (Throwable t) {
      // IOExceptions pass through unchanged, while anything else, including runtime errors, is
      // wrapped so callers only ever see IOException.
      throw new IOException(t);
    }

  }

}
