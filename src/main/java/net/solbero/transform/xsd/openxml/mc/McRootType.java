/*
 * Root state for the cursor built by getSink. Its first moveNextChild reads one element and
 * accepts only kind 2004, which is AlternateContent in the markup compatibility namespace. It
 * passes that element to the transform's shared alternateContentType. The done flag makes every
 * later call return 0. Every other callback does nothing, and isModified returns false.
 */
package net.solbero.transform.xsd.openxml.mc;

import java.io.IOException;

import net.solbero.core.TransformException;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

/**
 * 
 * root type of the cursor; accepts a single AlternateContent element
 * 
 */
public final class McRootType
    implements CursorState
{
  /**
   * 
   * owning transform
   * 
   */
  MarkupCompatibilityTransform transform;
  /**
   * 
   * set once the root element has been read
   * 
   */
  boolean done = false;
  McRootType
    (MarkupCompatibilityTransform t)
  {
    transform = t;
  }
  @Override
  public int moveNextChild
      (XmlCursor g)
      throws IOException
  {
      if(done) return 0;
      done = true;
      final ElementInfo subElementInfo = g.readElement(transform, false);
      // No element means an empty root; done is already set, so later calls also return 0.
      if(subElementInfo == null)
      {
        return 0;
      }
      switch(subElementInfo.elementKind)
      {
      case 2004:
          return g.setupElement(2004, transform.alternateContentType);
      default:
         // Any other kind throws with the element's name and path; an AlternateContent in no
         // namespace has kind 4 and also ends up here.
         throw new TransformException
           ("Found unexpected element '" + 
             subElementInfo.name() + "' at location '" + g.getFullPath() + "'");
      }
  }

  @Override
  public void readData(XmlCursor cursor) throws IOException
  {  
  }

  @Override
  public void setVariables(XmlCursor cursor) throws IOException
  {
  }

  @Override
  public void sendEvent(XmlCursor cursor) throws IOException
  { 
  }

  @Override
  public void sendEndEvent(XmlCursor cursor) throws IOException
  {
  }

  @Override
  public boolean resolveRef(XmlCursor cursor, int index, StreamState state) throws IOException
  {
    return false;
  }

  @Override
  public void write
    (TransformLookup transform, NamespaceResolver xmlns, XmlNamespace namespace, String elementName, ElementInfo e)
      throws IOException
  {
     
  }

  @Override
  public boolean isModified()
  {
    return false;
  }

  @Override
  public void unbind()
  {
  }
}
