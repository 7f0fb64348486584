/*
 * Extracts each ZIP entry's content into files. process parses the parent stream with a
 * ZipTransform whose cursor reports to a FlateFileWriter aimed at the configured export directory.
 * It then walks the archive by advancing and descending until the cursor returns state 0.
 * setSource and setSink must both be called before process, though the content handler is only
 * checked here.
 */
package net.solbero.transform.zip.custom;

import java.io.File;
import java.io.IOException;

import net.solbero.api.extract.ExtractOptions;
import net.solbero.core.DebugTransform;
import net.solbero.core.ParentedTransform;
import net.solbero.core.TransformException;
import net.solbero.transform.zip.ZipCursor;
import net.solbero.transform.zip.ZipTransform;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;

public class ZipExtractfile extends DebugTransform {
  private ContentHandler contentHandler = null;
  
  public ZipExtractfile(ParentedTransform parentTransform) {
    super(parentTransform);
  }
  
  public void setSink(ContentHandler handler) throws SAXException, IOException {
    contentHandler = handler;
  }
  
  public void process() throws IOException {
    if (parentStream == null) throw new TransformException("The transform's setSource method must be called before calling process");
    if (contentHandler == null) throw new TransformException("The transform's setSink method must be called before calling process");
    
    try {
      final ZipTransform transform = new ZipTransform(null);
      transform.setSource(parentStream);
      
      File target = os.getOption(ExtractOptions.EmbeddingExportDirectory);
      FlateFileWriter writer = new FlateFileWriter(transform, target);
    
      ZipCursor reader = (ZipCursor)transform.getSink();
      reader.setHandler(writer);
      reader.endStep();
    
      int state = reader.advance();
      // Each nonzero state descends fully into the current item with the writer attached, then
      // tryAdvance moves on, and 0 ends the walk.
      while (state != 0) {
        reader.descend(true);
      
        state = reader.tryAdvance();
      }
    }
    
    catch (IOException e) {
      // Errors are printed and rethrown, so process fails when the walk stops early.
      e.printStackTrace();
      throw e;
    }
    
    catch (Throwable t) {
      t.printStackTrace();
      // Any other throwable is printed and wrapped so that callers only have to handle
      // IOException.
      throw new IOException(t);
    }
  }
}
