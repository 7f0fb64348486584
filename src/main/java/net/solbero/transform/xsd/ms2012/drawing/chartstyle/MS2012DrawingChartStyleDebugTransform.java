/*
 * Debug entry point that runs the chart-style transform over a parent stream and sends the result
 * as SAX events to a ContentHandler. setSource and setSink must both be called before process, or
 * process throws TransformException. process builds a fresh transform, connects its cursor to a
 * SAXOutputHandler that writes to the sink, and walks the whole subtree.
 */
package net.solbero.transform.xsd.ms2012.drawing.chartstyle;

import java.io.IOException;

import net.solbero.core.DebugTransform;
import net.solbero.core.ParentedTransform;
import net.solbero.core.TransformException;
import net.solbero.core.xml.SAXOutputHandler;
import net.solbero.core.xml.XmlCursor;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;

public final class MS2012DrawingChartStyleDebugTransform extends DebugTransform {




   public MS2012DrawingChartStyleDebugTransform(
      ParentedTransform aParent)
      
   {
      super(aParent);

     
   }




   /**
    * Set only by setSink; process checks it for null.
    */
   ContentHandler sink = null;
   @Override
   public void setSink(ContentHandler aSink) throws SAXException, IOException
   {
      sink = aSink;
   }

   @Override
   public void process() throws IOException
   {
      if (parentStream == null)
         throw new TransformException("The transform's setSource method must be called before calling process");

      if (sink == null)
         throw new TransformException("The transform's setSink method must be called before calling process");

      try {

         // The transform has no parent and reads straight from the stream that setSource provided.
         MS2012DrawingChartStyleTransform aTran = new MS2012DrawingChartStyleTransform(null);
         aTran.setSource(parentStream);

         SAXOutputHandler  handler = new SAXOutputHandler(aTran);
         handler.setSink(sink);
         // The transform's sink is cast to an XmlCursor, so the SAX handler receives the cursor's
         // element events.
         XmlCursor cur = (XmlCursor)aTran.getSink();
         cur.setEventHandler(handler);
         cur.touchSubtree(true);
         }
         catch (IOException e) {
            e.printStackTrace();
         }
         catch (Throwable t) {
            t.printStackTrace();
         }
      
   }
}
