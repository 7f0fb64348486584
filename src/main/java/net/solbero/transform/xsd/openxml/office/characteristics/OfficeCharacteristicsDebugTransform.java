/*
 * Replays a characteristics document as SAX events. process builds a fresh parentless
 * OfficeCharacteristicsTransform on the parent stream and wraps the sink given to setSink in a
 * SAXOutputHandler. It then walks the whole tree with touchSubtree. setSource and setSink must
 * both run first.
 */
package net.solbero.transform.xsd.openxml.office.characteristics;

import java.io.IOException;

import net.solbero.core.DebugTransform;
import net.solbero.core.ParentedTransform;
import net.solbero.core.TransformException;
import net.solbero.core.xml.SAXOutputHandler;
import net.solbero.core.xml.XmlCursor;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;

public final class OfficeCharacteristicsDebugTransform extends DebugTransform
{
  ContentHandler sink = null;
  
  public OfficeCharacteristicsDebugTransform(ParentedTransform parent)
  {
    super(parent);
  }
  
  public void setSink(ContentHandler sink) throws SAXException, IOException
  {
    this.sink = sink;
  }
  
  public void process() throws IOException
  {
    if (parentStream == null) {
      throw new TransformException("The transform's setSource method must be called before calling process");
    }
    if (sink == null) {
      throw new TransformException("The transform's setSink method must be called before calling process");
    }
    try
    {
      OfficeCharacteristicsTransform transform = new OfficeCharacteristicsTransform(null);
      transform.setSource(parentStream);
      SAXOutputHandler handler = new SAXOutputHandler(transform);
      handler.setSink(sink);
      // This local cursor shadows the sink field, which has already been handed to the output
      // handler.
      XmlCursor sink = (XmlCursor)transform.getSink();
      sink.setEventHandler(handler);
      
      sink.touchSubtree(true);
    } catch (IOException ex) {
      ex.printStackTrace();
    } catch (Throwable ex) {
      ex.printStackTrace();
    }
  }
}
