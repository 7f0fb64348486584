package net.solbero.transform.jpeg;

import java.io.IOException;

import net.solbero.core.DebugTransform;
import net.solbero.core.ParentedTransform;
import net.solbero.core.TransformException;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;

/** The JpegDebugTransform transform takes a JPEG document as its parent
stream and converts it to an xml format. The xml format is that used by the
debugging output tool: TR_SAXOutput.
*/
public final class JpegDebugTransform extends DebugTransform {
  ContentHandler sink = null;

  /** Create the transform.
  @param parent_ the transform which has the stream for the JPEG.
  */
  public JpegDebugTransform(ParentedTransform parent_) {
    super(parent_);
  }

  /** Specify the ContentHandler to which events are to be written.

  @param sink_ the SAX ContentHandler interface to which SAX events
  are written.
  */
  public void setSink(ContentHandler sink)
    throws SAXException, IOException {
    this.sink = sink;
  }

  /** Perform the transformation of the JPEG stream into a sequence of SAX
  events. The SAX event sequence is written to the ContentHandler
  previously set by the setSink method.
  */
  public void process() throws IOException {
    // Both the source and the sink must be set first; each missing one raises its own
    // TransformException.
    if (parentStream == null) {
      throw new TransformException(
        "The transform's setSource method must be called before calling process");
    }
    if (sink == null) {
      throw new TransformException(
        "The transform's setSink method must be called before calling process");
    }
    try {
      // A fresh JpegTransform is built on the same stream with no parent. Events flow from it
      // through TR_SAXOutput to the sink.
      JpegTransform transform =
        new JpegTransform((ParentedTransform)null);
      transform.setSource(parentStream);

      TR_SAXOutput saxTransform =
        new TR_SAXOutput(transform);
      saxTransform.setSink(sink);
      // getSink returns a new root context on each call. The listener must be set on it before
      // parseChildren.
      JpegContext state =
        (JpegContext)transform.getSink();
      state.setListener(saxTransform);
      state.parseChildren(true);
    } catch (java.io.IOException e) {
      throw e;
    } catch (Throwable e) {
      if (e instanceof Error) {
        throw (Error)e;
      }
      throw new IOException(e);
    }
  }
}
