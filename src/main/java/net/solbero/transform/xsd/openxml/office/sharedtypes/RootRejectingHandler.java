/*
 * Cursor state for the document root of the shared-types namespace. moveNextChild always throws,
 * and every other callback does nothing or returns false.
 */
package net.solbero.transform.xsd.openxml.office.sharedtypes;

import java.io.IOException;

import net.solbero.core.TransformException;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class RootRejectingHandler
    implements CursorState
{
  boolean rootSeen = false;
  OfficeSchemaSharedTypesTransform transform;

  /**
   * Package-private, so instances are created from within this package.
   */
  RootRejectingHandler(OfficeSchemaSharedTypesTransform parent)
  {
    transform = parent;
  }

  @Override
  public int moveNextChild(XmlCursor ctx)
    throws IOException
  {
    // Fails on the first request for a child, with a TransformException stating that this
    // namespace defines no elements allowed at a document root.
    throw new TransformException("The namespace http://schemas.openxmlformats.org/officeDocument/2006/sharedTypes has no elements that may appear at the root of an XML document.");
  }

  @Override
  public void readData(XmlCursor ctx)
    throws IOException
  {
  }

  @Override
  public void setVariables(XmlCursor ctx)
    throws IOException
  {
  }

  @Override
  public void sendEvent(XmlCursor ctx)
    throws IOException
  {
  }

  @Override
  public void sendEndEvent(XmlCursor ctx)
    throws IOException
  {
  }

  @Override
  public boolean resolveRef(XmlCursor ctx, int elementID, StreamState ss)
    throws IOException
  {
    return false;
  }

  /**
   * Leaves cei untouched.
   */
  @Override
  public void write(TransformLookup ctx, NamespaceResolver ir,
                    XmlNamespace ns, String localName, ElementInfo cei)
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
