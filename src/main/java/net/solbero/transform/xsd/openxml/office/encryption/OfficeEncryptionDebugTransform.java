/*
 * Debug transform that replays its source stream through a new OfficeEncryptionTransform into a
 * SAX ContentHandler. setSource and setSink must both be called before process, which checks each
 * one and throws TransformException if either is missing.
 */
package net.solbero.transform.xsd.openxml.office.encryption;

import java.io.IOException;

import net.solbero.core.DebugTransform;
import net.solbero.core.ParentedTransform;
import net.solbero.core.TransformException;
import net.solbero.core.xml.SAXOutputHandler;
import net.solbero.core.xml.XmlCursor;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;

public final class OfficeEncryptionDebugTransform extends DebugTransform {

   ContentHandler sink = null;
   
   public OfficeEncryptionDebugTransform(ParentedTransform parentTransform) {
      super(parentTransform);
   }

   public void setSink(ContentHandler newSink) throws SAXException, IOException {
      sink = newSink;
      
   }
   public void process() throws IOException {
      if (parentStream == null) throw new TransformException("The transform's setSource method must be called before calling process");
      if (sink == null)         throw new TransformException("The transform's setSink method must be called before calling process");

           // Any failure during the replay is printed and swallowed, so process returns normally
           // even after an error.
           try {
                // The child transform has no parent transform and reads the same source stream as
                // this transform.
                OfficeEncryptionTransform childTransform = new OfficeEncryptionTransform(null);
                childTransform.setSource(parentStream);

                SAXOutputHandler handler = new SAXOutputHandler(childTransform);
                handler.setSink(sink);  // this sets using SAX

                XmlCursor cursor = (XmlCursor) childTransform.getSink();
                // The SAX output handler must be attached to the cursor before touchSubtree runs.
                cursor.setEventHandler(handler);
                cursor.touchSubtree(true);

           } catch (java.io.IOException ioe) {
                ioe.printStackTrace();
           } catch(Throwable t) {
              t.printStackTrace();
           }
   }
}
