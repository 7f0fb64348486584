/*
 * Runs a diagram transform over the parent stream and replays its whole tree as SAX events into
 * the content handler given to setSink.
 */
package net.solbero.transform.xsd.ms2010.drawing.diagram;

import java.io.IOException;

import net.solbero.core.TransformException;
import net.solbero.core.ParentedTransform;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.SAXOutputHandler;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;

/**
 * A SAX based debug transform for the MS2010 DiagramDocument.
 */
public final class MS2010DrawingDiagramDebugTransform
               extends net.solbero.core.DebugTransform {

  ContentHandler contentHandler = null;

  public MS2010DrawingDiagramDebugTransform(ParentedTransform parentTransform) {
    super(parentTransform);
  }

  @Override
  public void setSink(ContentHandler contentHandler) throws SAXException, IOException {
    this.contentHandler = contentHandler;
  }

  @Override
  public void process() throws java.io.IOException {

    // Both the source and the sink must be set first, or process throws TransformException before
    // reading anything.
    if (parentStream == null)
      throw new TransformException("The transform's setSource method must be called before calling process");
    if (contentHandler == null)
      throw new TransformException("The transform's setSink method must be called before calling process");

    // Failures during the walk are printed to standard error and not rethrown, so process returns
    // normally.
    try {
      // A new transform with no parent reads parentStream; a SAXOutputHandler becomes the root
      // cursor's event handler, and touchSubtree(true) walks the document and emits the events.
      MS2010DrawingDiagramTransform transform = new MS2010DrawingDiagramTransform(null);
      transform.setSource(parentStream);
      SAXOutputHandler sh = new SAXOutputHandler(transform);
      sh.setSink(contentHandler);
      XmlCursor sink = (XmlCursor)transform.getSink();
      sink.setEventHandler(sh);
      sink.touchSubtree(true);
    }
    catch (IOException ie) {
      ie.printStackTrace();
    }
    catch (Throwable t) {
        t.printStackTrace();
    }
  }

}
