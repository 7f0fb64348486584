/*
 * Debug entry point that runs a fresh MS2012DrawingChartTransform over the parent stream and sends
 * its SAX events to the sink. setSource and setSink must both be called before process, which
 * otherwise throws TransformException.
 */
package net.solbero.transform.xsd.ms2012.drawing.chart;

import java.io.IOException;

import net.solbero.core.DebugTransform;
import net.solbero.core.ParentedTransform;
import net.solbero.core.TransformException;
import net.solbero.core.xml.SAXOutputHandler;
import net.solbero.core.xml.XmlCursor;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;

public final class MS2012DrawingChartDebugTransform extends DebugTransform
{
   ContentHandler sink = null;
   public MS2012DrawingChartDebugTransform (ParentedTransform parent)
   {
     super(parent);
   }

   @Override
   public void setSink (ContentHandler h)
      throws SAXException, IOException
   {
      this.sink = h;
   }

   @Override
   public void process()
      throws IOException
   {
      if (this.parentStream == null) {
	 throw new TransformException ("The transform's setSource method must be called before calling process");
      }
      if (this.sink == null) {
	 throw new TransformException ("The transform's setSink method must be called before calling process");
      }
      try {
         // A new transform with no parent is built on each call. Any failure after this point is
         // printed to standard error and not rethrown, so process then returns normally.
         MS2012DrawingChartTransform t = new MS2012DrawingChartTransform(null);
         t.setSource(this.parentStream);
         SAXOutputHandler handler = new SAXOutputHandler(t);
         handler.setSink(this.sink);
         XmlCursor c = (XmlCursor) t.getSink();
         // The SAX handler is installed on the cursor before touchSubtree(true) is called on it.
         c.setEventHandler (handler);
         c.touchSubtree(true);
      } catch (IOException e) {
         e.printStackTrace();
      } catch (Throwable t) {
         t.printStackTrace();
      }
   }

}
