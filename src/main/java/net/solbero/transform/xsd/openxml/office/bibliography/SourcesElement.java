/*
 * Root cursor state for the bibliography transform. It accepts exactly one top-level element, of
 * kind 2091, and hands it over to the transform's sourcesType state. Every other callback is
 * empty, and isModified reports false.
 */
package net.solbero.transform.xsd.openxml.office.bibliography;

import java.io.IOException;

import net.solbero.core.TransformException;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class SourcesElement
  implements CursorState
{
  boolean done = false;
  OfficeBibliographyTransform transform;
  
  SourcesElement(OfficeBibliographyTransform transform) { this.transform = transform; }
  
  public int moveNextChild(XmlCursor cursor) throws IOException
  {
    if (done) {
      return 0;
    }
    // The flag is set before the read, so every later call returns 0, even after a failed read.
    done = true;
    ElementInfo info = cursor.readElement(transform, false);
    if (info == null) {
      return 0;
    }
    int kind = -1;
    switch (info.elementKind)
    {
    // Any other kind ends in a TransformException that names the element and its path.
    case 2091: 
      return cursor.setupElement(2091, transform.sourcesType);
    }
    throw new TransformException("Found unexpected element '" + info.name() + "' at location '" + cursor.getFullPath() + "'");
  }
  
  public void readData(XmlCursor cursor)
    throws IOException
  {
  }
  
  public void setVariables(XmlCursor cursor) throws IOException {}
  
  public boolean isModified()
  {
    return false;
  }
  
  public void unbind() {}
  
  public void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace namespace, String name, ElementInfo info)
    throws IOException
  {
  }
  
  public void sendEvent(XmlCursor cursor) throws IOException {}
  
  public void sendEndEvent(XmlCursor cursor) throws IOException {}
  
  public boolean resolveRef(XmlCursor cursor, int refs, StreamState state) throws IOException
  {
    return false;
  }
}
