/*
 * Debug entry point that parses the parent stream straight into a SAX ContentHandler. process
 * checks that setSource and setSink were called, builds an EscherTransform over the parent stream,
 * makes a TR_SAXOutput the record stack's handler and parses from the top. Any exception thrown
 * while parsing is printed and not rethrown, so process returns normally after a failed parse.
 */
package net.solbero.transform.escher;

import java.io.IOException;

import net.solbero.core.DebugTransform;
import net.solbero.core.ParentedTransform;
import net.solbero.core.TransformException;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;

public final class EscherDebugTransform extends DebugTransform {
  ContentHandler sink =null;

  public EscherDebugTransform(ParentedTransform parent) {
    super(parent);
  }

  @Override
  public void setSink(ContentHandler sink) throws SAXException, IOException {
    this.sink = sink;
  }

  @Override
  public void process() throws IOException {
    if (parentStream == null) {
      throw new TransformException("The transform's setSource method must be called before calling process");
    }
    if (sink == null) {
      throw new TransformException("The transform's setSink method must be called before calling process");
    }
    try {
      EscherTransform t = new EscherTransform(null);
      t.setSource(parentStream);

      TR_SAXOutput out = new TR_SAXOutput(t);
      out.setSink(sink);
      RecordStack rs = (RecordStack)t.getSink();
      rs.setHandler(out);
      rs.parseChildren(true);
    } catch (IOException e) {
      e.printStackTrace();
    } catch (Throwable t) {
      t.printStackTrace();
    }

  }
}
