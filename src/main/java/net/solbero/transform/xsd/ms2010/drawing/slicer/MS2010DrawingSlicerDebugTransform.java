/*
 * Debug driver that replays a slicer-namespace source as SAX events. process builds a
 * MS2010DrawingSlicerTransform over the inherited parentStream and wraps it in a SAXOutputHandler
 * that forwards to the stored sink. It then walks the whole tree through that transform's cursor.
 * setSource and setSink must both be called before process.
 */
package net.solbero.transform.xsd.ms2010.drawing.slicer;

import java.io.IOException;

import net.solbero.core.ParentedTransform;
import net.solbero.core.TransformException;
import net.solbero.core.xml.SAXOutputHandler;
import net.solbero.core.xml.XmlCursor;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;

/** ************************************************************************ 
* A debug utility converter 
*/
public final class MS2010DrawingSlicerDebugTransform extends net.solbero.core.DebugTransform {
  /**
   * Receives the SAX events; process refuses to run while it is still null.
   */
  ContentHandler sink = null;

  public MS2010DrawingSlicerDebugTransform (ParentedTransform parent) {
      super(parent);
  }

  public void setSink( ContentHandler aSink)
  throws SAXException, IOException{
    this.sink = aSink;
  }

  public void process() throws IOException {
    if ( parentStream == null )
       throw new TransformException("The transform's setSource method must be called before calling process");  
    if ( sink == null )
       throw new TransformException("The transform's setSink method must be called before calling process");  
    // Both precondition checks are outside the try block, so their exceptions reach the caller.
    // Any failure inside the try is only printed, and process returns normally.
    try {
      // Read the source through a slicer transform and replay it as SAX events to the sink
      MS2010DrawingSlicerTransform conv = new MS2010DrawingSlicerTransform(null);
      conv.setSource(parentStream);
      SAXOutputHandler saxHandler = new SAXOutputHandler(conv);
      saxHandler.setSink(sink);

      XmlCursor cursor = (XmlCursor)conv.getSink();
            
      // The handler is attached before touchSubtree(true) starts the walk, so the elements the
      // cursor visits pass to saxHandler and on to sink.
      cursor.setEventHandler(saxHandler);
      cursor.touchSubtree(true);
    } 
    catch (IOException ioe) {
      ioe.printStackTrace();   
    }     
    catch (Throwable t) {
       t.printStackTrace();  
    }
  }
}
