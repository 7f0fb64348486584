/*
 * Runs a fresh XmpTransform over the inherited parentStream and replays the whole element tree as
 * SAX events into the ContentHandler given to setSink. Both the source and the sink must be set
 * before process, or it throws TransformException. Any exception raised during parsing is printed,
 * not propagated.
 */
package net.solbero.transform.xsd.xmp;

import java.io.IOException;

import net.solbero.core.DebugTransform;
import net.solbero.core.TransformException;
import net.solbero.core.ParentedTransform;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.SAXOutputHandler;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;

public final class XmpDebugTransform extends DebugTransform {

ContentHandler sink = null;

public XmpDebugTransform (ParentedTransform parentTransform) {
   super(parentTransform);
   }

public void setSink (ContentHandler sink) throws org.xml.sax.SAXException, IOException
{
this.sink = sink;
}

public void process() throws IOException {

   if (parentStream == null)
      throw new TransformException("The transform's setSource method must be called before calling process");

   if (sink == null)
      throw new TransformException("The transform's setSink method must be called before calling process");

   try {

      // No parent transform is given, so this inner transform's getParentTransform returns null.
      XmpTransform transform = new XmpTransform(null);

      transform.setSource(parentStream);

      SAXOutputHandler handler = new SAXOutputHandler(transform);
      handler.setSink(sink);

      // This local hides the sink field; it is the XmlCursor from getSink, not the ContentHandler.
      XmlCursor sink = (XmlCursor)transform.getSink();

      sink.setEventHandler(handler);

      // Walks the whole subtree, so the handler sees every start and end event.
      sink.touchSubtree(true);

      }
   catch (IOException e) {

      e.printStackTrace();
   }

   catch (Throwable t) {

      t.printStackTrace();
}

}
}
