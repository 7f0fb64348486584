/*
 * Runs the ink main transform over the stream given to setSource and sends its events to a SAX
 * ContentHandler, walking the cursor the same way as MS2010InkMainTransform.toSax. setSource and
 * setSink must both be called before process.
 */
package net.solbero.transform.xsd.ms2010.ink.main;

import java.io.IOException;

import net.solbero.core.DebugTransform;
import net.solbero.core.ParentedTransform;
import net.solbero.core.TransformException;
import net.solbero.core.xml.SAXOutputHandler;
import net.solbero.core.xml.XmlCursor;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;

public final class MS2010InkMainDebugTransform extends DebugTransform {
  ContentHandler sink = null;

  public MS2010InkMainDebugTransform(ParentedTransform parentTransform) {
    super(parentTransform);
  }

  public void setSink(ContentHandler sink) throws SAXException, IOException {
    this.sink = sink;
  }

  public void process() throws IOException {
    // These checks run outside the try, so their exceptions reach the caller, while failures
    // during the walk below are only printed.
    if (parentStream == null) {
      throw new TransformException("The transform's setSource method must be called before calling process");
    }
    if (sink == null) {
      throw new TransformException("The transform's setSink method must be called before calling process");
    }

    try {
      // The inner transform gets no parent and only reads the stream that this debug wrapper
      // inherits.
      MS2010InkMainTransform transform = new MS2010InkMainTransform(null);
      transform.setSource(parentStream);
      SAXOutputHandler saxHandler = new SAXOutputHandler(transform);
      saxHandler.setSink(sink);
      XmlCursor cursor = (XmlCursor) transform.getSink();
      cursor.setEventHandler(saxHandler);
      cursor.touchSubtree(true);
    }
    catch (IOException ex) {
      ex.printStackTrace();
    }
    catch (Throwable t) {
      t.printStackTrace();
    }
  }
}
