/*
 * Replays a wordprocessingShape stream as SAX events for inspection. process builds a fresh shape
 * transform over the parent stream, wires a SAX output handler to the given sink, and walks the
 * whole tree. The source and the sink must both be set before process is called.
 */
package net.solbero.transform.xsd.ms2010.word.shape;

import java.io.IOException;

import net.solbero.core.DebugTransform;
import net.solbero.core.TransformException;
import net.solbero.core.ParentedTransform;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.SAXOutputHandler;

import org.xml.sax.SAXException;

/**
 * This class sends the wordprocessingShape structure of a data stream as SAX events
 */

public final class MS2010WordShapeDebugTransform extends DebugTransform {
  org.xml.sax.ContentHandler sink = null;

  public MS2010WordShapeDebugTransform(ParentedTransform parent) {
    super(parent);
  }

  public void setSink(org.xml.sax.ContentHandler sink) throws SAXException, IOException {
    this.sink = sink;
  }

  public void process() throws IOException {
    if (parentStream == null)
      throw new TransformException("The transform's setSource method must be called before calling process");
    if (sink == null)
      throw new TransformException("The transform's setSink method must be called before calling process");
    try {
      // A null parent leaves the inner transform with no parent; it only reads from parentStream.
      MS2010WordShapeTransform shape = new MS2010WordShapeTransform(null);
      shape.setSource(parentStream);
      SAXOutputHandler ths = new SAXOutputHandler(shape);
      ths.setSink(sink);
      XmlCursor input = (XmlCursor) shape.getSink();
      input.setEventHandler(ths);
      // Touching the subtree with true drives events for every node through the handler; any
      // failure is printed rather than rethrown, so process returns normally even when the walk
      // fails.
      input.touchSubtree(true);
    } catch (IOException ex) {
      ex.printStackTrace();
    } catch (java.lang.Throwable th) {
      th.printStackTrace();
    }
  }

}
