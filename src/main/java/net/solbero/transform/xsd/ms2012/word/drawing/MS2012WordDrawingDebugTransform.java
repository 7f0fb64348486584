package net.solbero.transform.xsd.ms2012.word.drawing;

import java.io.IOException;

import net.solbero.core.DebugTransform;
import net.solbero.core.ParentedTransform;
import net.solbero.core.TransformException;
import net.solbero.core.xml.SAXOutputHandler;
import net.solbero.core.xml.XmlCursor;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;

//
// This class is used by the debugger to create a parser for this schema.
//

public final class MS2012WordDrawingDebugTransform extends DebugTransform {
  /**
   * Stays null until setSink is called; process refuses to run without it.
   */
  ContentHandler sink = null;

  // The constructor passes the parent of this transform to the base class.

  public MS2012WordDrawingDebugTransform(ParentedTransform p) {
    super(p);
  }

  @Override
  public void setSink(ContentHandler h) throws SAXException, IOException {
    sink = h;
  }

  // process
  // This method reads the parent stream with this schema's transform
  // and sends the resulting elements as SAX events to the sink.

  @Override
  public void process() throws java.io.IOException {
    // Both checks come first so a missing source or sink fails before any parser is built.
    if (parentStream == null)
      throw new TransformException("The transform's setSource method must be called before calling process");
    if (sink == null)
      throw new TransformException("The transform's setSink method must be called before calling process");

    // Create the data parser for this schema and connect it to the
    // SAX output handler.
    try {
      // The inner parser is built with no parent; it only reads the parent stream handed to it
      // here.
      MS2012WordDrawingTransform parser = new MS2012WordDrawingTransform(null);
      parser.setSource(parentStream);
      SAXOutputHandler sax = new SAXOutputHandler(parser);
      sax.setSink(sink);

      // Get the cursor for the root of the document.

      XmlCursor root = (XmlCursor) parser.getSink();

      // Send the cursor's events to the SAX output handler
      root.setEventHandler(sax);

      // And finally build the complete subtree
      root.touchSubtree(true);
    } catch (java.io.IOException e) {
      // Read and parse failures are printed rather than thrown, so process returns normally even
      // when the parse stops partway.
      e.printStackTrace();
    } catch (Throwable e) {
      e.printStackTrace();
    }
  }
}
