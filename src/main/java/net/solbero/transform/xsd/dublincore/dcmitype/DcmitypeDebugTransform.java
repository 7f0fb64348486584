/*
 * Replays a dcmitype source as SAX events. process builds a new DcmitypeTransform over the parent
 * stream and wraps the stored sink in a SAXOutputHandler. It then has that transform's cursor walk
 * the whole subtree. setSource and setSink must both be called before process.
 */
package net.solbero.transform.xsd.dublincore.dcmitype;

import net.solbero.core.xml.SAXOutputHandler;
import net.solbero.core.xml.XmlCursor;

public final class DcmitypeDebugTransform
  extends net.solbero.core.DebugTransform
{

  org.xml.sax.ContentHandler sink = null;
  
  public DcmitypeDebugTransform(net.solbero.core.ParentedTransform transform){
    super(transform);
  }

  @Override
  public void setSink(org.xml.sax.ContentHandler sink) throws org.xml.sax.SAXException, java.io.IOException {
    this.sink = sink;
  }

  @Override
  public void process() throws java.io.IOException {
    // A missing source or sink raises a TransformException before anything is built.
    if (parentStream == null)
      throw new net.solbero.core.TransformException("The transform's setSource method must be called before calling process");
    if (sink == null)
      throw new net.solbero.core.TransformException("The transform's setSink method must be called before calling process");
    try
    {
      DcmitypeTransform parentTransform = new DcmitypeTransform(null);
      parentTransform.setSource(this.parentStream);
      SAXOutputHandler transform = new SAXOutputHandler(parentTransform);
      transform.setSink(sink);
      XmlCursor reader = (XmlCursor)parentTransform.getSink();
      reader.setEventHandler(transform);
      
      reader.touchSubtree(true);
      
    }
    catch (java.io.IOException e) 
    {
      // Any failure during the walk is printed and swallowed, so process returns normally and the
      // sink may hold only part of the events.
      e.printStackTrace();
    }
    catch (Throwable t) 
    {
      t.printStackTrace();
    }
  }
  
}
