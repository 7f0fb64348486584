/*
 * Runs the document-properties parser over a compound-file source for debugging and streams the
 * result as SAX events to a handler. process wraps the source in a DocfileStorage, gives that
 * storage to a DocfilepropertiesTransform, and drives its parse context with a TR_SAXOutput
 * listener. setSource and setSink must both be called before process.
 */
package net.solbero.transform.docfileproperties;

import java.io.IOException;

import net.solbero.core.DebugTransform;
import net.solbero.core.ParentedTransform;
import net.solbero.core.TransformException;
import net.solbero.transform.docfile.custom.DocfileStorage;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;

public final class DocfilepropertiesDebugTransform extends DebugTransform {
   ContentHandler sink = null;

   public DocfilepropertiesDebugTransform(ParentedTransform parentTrf) {
      super(parentTrf);
   }

   public void setSink(ContentHandler handler) throws SAXException, IOException {
      this.sink = handler;
   }

   public void process() throws IOException {
      if (this.parentStream == null) {
         throw new TransformException("The transform's setSource method must be called before calling process");
      } else if (this.sink == null) {
         throw new TransformException("The transform's setSink method must be called before calling process");
      } else {
         // Errors raised during parsing are printed and not rethrown, so process returns normally
         // even when the parse fails; only the two checks above throw.
         try {
            DocfileStorage fs = new DocfileStorage(this);
            fs.setSource(this.parentStream);
            DocfilepropertiesTransform st = new DocfilepropertiesTransform(fs);
            st.setSource(fs.getSink());
            TR_SAXOutput output = new TR_SAXOutput(st);
            output.setSink(this.sink);
            ParseContext ctx = (ParseContext)st.getSink();
            ctx.setListener(output);
            ctx.parseChild(true);
         } catch (IOException e) {
            e.printStackTrace();
         } catch (Throwable e) {
            e.printStackTrace();
         }

      }
   }
}
