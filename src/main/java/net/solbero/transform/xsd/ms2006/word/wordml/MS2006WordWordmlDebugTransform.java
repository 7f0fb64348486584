package net.solbero.transform.xsd.ms2006.word.wordml;

import java.io.IOException;

import net.solbero.core.DebugTransform;
import net.solbero.core.ParentedTransform;
import net.solbero.core.TransformException;
import net.solbero.core.xml.SAXOutputHandler;
import net.solbero.core.xml.XmlCursor;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;

/**
 * A diagnostic transform which doesn't change the source.
 */
public final class MS2006WordWordmlDebugTransform extends DebugTransform {
  /**
   * Stays null until setSink runs; process refuses to run without it.
   */
  ContentHandler sink = null;

  /**
   * Construct the transform.
   *
   * @param parent The parent transform
   */
  public MS2006WordWordmlDebugTransform(ParentedTransform parent) {
    super(parent);
  }

  /**
   * Set the sink of the transform
   *
   * @param receiver The receiver
   * @throws SAXException
   * @throws IOException
   */
  @Override
  public void setSink(ContentHandler receiver) throws SAXException, IOException {
    sink = receiver;
  }

  /**
   * Process the content.
   */
  @Override
  public void process() throws IOException {
    // Both checks throw before the try block, so a missing source or sink reaches the caller
    // instead of being printed.
    if (parentStream == null) throw new TransformException("The transform's setSource "
        + "method must be called before calling process");
    if (sink == null) throw new TransformException("The transform's setSink "
        + "method must be called before calling process");
    try {
      // A fresh transform with no parent is built on each call, so it holds no state from another
      // run.
      MS2006WordWordmlTransform managed = new MS2006WordWordmlTransform(null);
      managed.setSource(parentStream);
      SAXOutputHandler data;
      data = new SAXOutputHandler(managed);
      data.setSink(sink);
      XmlCursor child = (XmlCursor) managed.getSink();
      child.setEventHandler(data);
      // Walks the whole tree, so every element is sent to the sink as SAX events.
      child.touchSubtree(true);
    } catch (IOException e) {
      // Errors are printed and not thrown, so the caller cannot tell a failed run from a finished
      // one.
      e.printStackTrace();
    } catch (Throwable e) {
      e.printStackTrace();
    }
  }
}
