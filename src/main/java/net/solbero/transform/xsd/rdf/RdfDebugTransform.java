/*
 * Debug transform that reparses its source as RDF and replays it as SAX events into a
 * ContentHandler. setSource and setSink must both come before process, which builds a new
 * RdfTransform, wires a SAXOutputHandler to its cursor and walks the whole subtree.
 */
package net.solbero.transform.xsd.rdf;

import java.io.IOException;

import net.solbero.core.DebugTransform;
import net.solbero.core.ParentedTransform;
import net.solbero.core.TransformException;
import net.solbero.core.xml.SAXOutputHandler;
import net.solbero.core.xml.XmlCursor;

public final class RdfDebugTransform
  extends DebugTransform
{
  org.xml.sax.ContentHandler contentSink = null;
  
  public RdfDebugTransform(ParentedTransform parent)
  {
    super(parent);
  }
  
  public void setSink(org.xml.sax.ContentHandler contentHandler)
  throws org.xml.sax.SAXException, IOException
  {
    this.contentSink = contentHandler;
  }
  
  public void process()
  throws IOException
  {    
    // Both inputs are checked before any work, so a call in the wrong order fails with a
    // TransformException.
    if (this.parentStream == null) {
      throw new TransformException("The transform's setSource method must be called before calling process");
    }
    if (this.contentSink == null) {
      throw new TransformException("The transform's setSink method must be called before calling process");
    }
    try
    {
      // The transform has a null parent and reads the same source stream.
      RdfTransform xmlRdfTransform = new RdfTransform(null);
      xmlRdfTransform.setSource(this.parentStream);
      
      SAXOutputHandler saxHandler = new SAXOutputHandler(xmlRdfTransform);
      saxHandler.setSink(this.contentSink);
      
      XmlCursor cursor = (XmlCursor)xmlRdfTransform.getSink();
      cursor.setEventHandler(saxHandler);
      
      // touchSubtree(true) visits the whole tree, pushing each element through the SAX handler.
      cursor.touchSubtree(true);
    }
    catch (IOException e)
    {
      // Failures during the walk are printed and not rethrown, so process returns normally.
      e.printStackTrace();
    }
    catch (Throwable e)
    {
      e.printStackTrace();
    }
  }

}
