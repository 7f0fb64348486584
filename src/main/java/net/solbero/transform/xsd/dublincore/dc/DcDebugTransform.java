/*
 * Debug transform that replays a Dublin Core source as SAX events. process builds a fresh
 * DcTransform over the parent stream and walks its cursor into the sink given to setSink.
 */
package net.solbero.transform.xsd.dublincore.dc;

import java.io.IOException;

import net.solbero.core.DebugTransform;
import net.solbero.core.TransformException;
import net.solbero.core.ParentedTransform;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.SAXOutputHandler;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;

public final class DcDebugTransform extends DebugTransform {

  ContentHandler sink = null;

  public DcDebugTransform(ParentedTransform parentTransform) {
    super(parentTransform);
  }

  @Override
  public void setSink(ContentHandler sink)
    throws SAXException, IOException {
    this.sink = sink;
  }

  @Override
  public void process() throws IOException {
    // Both setSource and setSink must run before process, and each missing one throws.
    if (parentStream == null)
      throw new TransformException("The transform's setSource " +
        "method must be called before calling process");
    if (sink == null)
      throw new TransformException("The transform's setSink " +
        "method must be called before calling process");

    try {
      DcTransform t = new DcTransform(null);
      t.setSource(parentStream);
      SAXOutputHandler sh = new SAXOutputHandler(t);
      sh.setSink(sink);
      XmlCursor xs = (XmlCursor)t.getSink();
      xs.setEventHandler(sh);
      xs.touchSubtree(true);
    } catch (IOException ioe) {
      ioe.printStackTrace();
    } catch (Throwable t) {
      t.printStackTrace();
    }
  }
}
