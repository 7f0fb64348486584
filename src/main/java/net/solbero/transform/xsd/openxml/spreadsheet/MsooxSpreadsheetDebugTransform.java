/*
 * Runs a MsooxSpreadsheetTransform over the parent stream and reports its element events to a SAX
 * ContentHandler. setSink and the parent stream given to the constructor must both be present
 * before process, which checks them. A SAXOutputHandler sits between the transform's cursor and
 * the handler, and touchSubtree drives the whole walk.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

import net.solbero.core.ParentedTransform;
import net.solbero.core.TransformException;
import net.solbero.core.xml.SAXOutputHandler;
import net.solbero.core.xml.XmlCursor;

public final class MsooxSpreadsheetDebugTransform extends net.solbero.core.DebugTransform {
  public MsooxSpreadsheetDebugTransform(ParentedTransform stream) {
    super(stream);
  }
  
  org.xml.sax.ContentHandler contentHandler = null;
  public void setSink(org.xml.sax.ContentHandler contentHandler) throws org.xml.sax.SAXException, java.io.IOException {
    this.contentHandler = contentHandler;
  }
  
  public void process() throws java.io.IOException {
    // Both checks throw before any work starts, so nothing reaches the sink without a source and a
    // handler.
    if (this.parentStream == null) throw new TransformException("The transform's setSource method must be called before calling process");
    if (this.contentHandler == null) throw new TransformException("The transform's setSink method must be called before calling process");
    
    try {
      
      // A fresh transform is built on each call; its own parent is null and it reads from
      // parentStream.
      final MsooxSpreadsheetTransform t = new MsooxSpreadsheetTransform(null);
      t.setSource(parentStream);
      SAXOutputHandler s = new SAXOutputHandler(t);
      s.setSink(contentHandler);
      XmlCursor ev = (XmlCursor)t.getSink();
      ev.setEventHandler(s);
      // Walking the subtree makes the cursor send every element event through the SAXOutputHandler
      // to contentHandler.
      ev.touchSubtree(true);
      
    } catch (final java.io.IOException e) {
      // Failures are printed and not rethrown, so process returns normally even when the walk
      // stopped part way.
      e.printStackTrace();
    } catch (final Throwable e) {
      e.printStackTrace();
    }
  }
}
