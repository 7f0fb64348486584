/*
 * Dumps an Excelbin12 binary stream as SAX events. Once setSink and the inherited source are set,
 * process builds a new Excelbin12Transform with no parent over the parent stream. It routes that
 * transform's parse stack through a TR_SAXOutput bound to the sink and parses.
 */
package net.solbero.transform.excelbin12;

import java.io.IOException;

import net.solbero.core.DebugTransform;
import net.solbero.core.ParentedTransform;
import net.solbero.core.TransformException;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;

public final class Excelbin12DebugTransform extends DebugTransform
{
  ContentHandler sink = null;

  public Excelbin12DebugTransform(ParentedTransform parent) {
    super(parent);
  }

  @Override
  public void setSink(ContentHandler handler) throws SAXException, IOException
  {
    this.sink = handler;
  }

  @Override
  public void process()
    throws IOException
  {
    // Both checks run outside the try, so a missing source or sink reaches the caller as a
    // TransformException.
    if (this.parentStream == null) {
      throw new TransformException("The transform's setSource method must be called before calling process");
    }

    if (this.sink == null) {
      throw new TransformException("The transform's setSink method must be called before calling process");
    }

    try
    {
      Excelbin12Transform transform = new Excelbin12Transform(null);
      transform.setSource(this.parentStream);
      TR_SAXOutput output = new TR_SAXOutput(transform);
      output.setSink(this.sink);
      ParseStack stack = (ParseStack)transform.getSink();
      stack.setHandler(output);
      stack.parse(true);
    }
    catch (IOException e)
    {
      // Errors during parsing are printed, not thrown, so process returns normally even if parsing
      // stops partway.
      e.printStackTrace();
    }
    catch (Throwable e) {
      e.printStackTrace();
    }
  }
}
