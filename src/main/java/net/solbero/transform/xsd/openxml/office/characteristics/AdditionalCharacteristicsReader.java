/*
 * Root cursor state for the characteristics transform. Its first moveNextChild reads the top-level
 * element and sets up additionalCharacteristics with the transform's
 * additionalCharacteristicsType. Every other callback does nothing.
 */
package net.solbero.transform.xsd.openxml.office.characteristics;

import java.io.IOException;

import net.solbero.core.TransformException;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class AdditionalCharacteristicsReader
  implements CursorState
{
  boolean done = false;
  OfficeCharacteristicsTransform transform;
  
  AdditionalCharacteristicsReader(OfficeCharacteristicsTransform transform) { this.transform = transform; }
  
  public int moveNextChild(XmlCursor cursor) throws IOException
  {
    if (done) {
      return 0;
    }
    // The flag is set before reading, so the root hands out one child at most, and any later call
    // returns 0, even after a failed read.
    done = true;
    ElementInfo info = cursor.readElement(transform, false);
    if (info == null) {
      return 0;
    }
    int kind = -1;
    switch (info.elementKind)
    {
    // 2011 is kind 11 from kindByName plus the 2000 offset that getKind adds for the
    // characteristics namespace. Any other kind throws a TransformException with the element name
    // and path.
    case 2011: 
      return cursor.setupElement(2011, transform.additionalCharacteristicsType);
    }
    throw new TransformException("Found unexpected element '" + info.name() + "' at location '" + cursor.getFullPath() + "'");
  }
  
  public void setVariables(XmlCursor cursor) throws IOException {}
  
  public void readData(XmlCursor cursor) throws IOException {}
  
  public boolean isModified() { return false; }
  
  public void unbind()
  {
  }
  
  public void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace namespace, String name, ElementInfo info) throws IOException
  {
  }
  
  public void sendEvent(XmlCursor cursor)
    throws IOException
  {
  }
  
  public void sendEndEvent(XmlCursor cursor)
    throws IOException
  {
  }
  
  public boolean resolveRef(XmlCursor cursor, int refs, StreamState state)
    throws IOException
  {
    return false;
  }
}
