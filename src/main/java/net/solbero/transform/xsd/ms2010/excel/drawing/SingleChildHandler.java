/*
 * Acts as a top-level cursor state whose first moveNextChild call reads one element and, if it is
 * of kind 2011, sets it up with the transform's contentPartType. Any other kind throws a
 * TransformException naming the element and its path. Every later call returns 0. The remaining
 * CursorState methods do nothing.
 */
package net.solbero.transform.xsd.ms2010.excel.drawing;

import java.io.IOException;

import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

/**
 * Top-level handler that accepts exactly one child element; any other
 * element is rejected.
 */
 public final class SingleChildHandler
  implements net.solbero.core.xml.CursorState
{

  /**
   * Set before the read, so only the first call ever reads, whether or not it finds an element.
   */
  boolean consumed = false;
    
  MS2010ExcelDrawingTransform transform;

  SingleChildHandler (MS2010ExcelDrawingTransform transform)
  {
      
      this.transform = transform;
  }

  @Override
  public int moveNextChild (XmlCursor cursor)
    throws java.io.IOException
  {
    if ( this.consumed )
        return 0;
    
    this.consumed = true;
    
    // A null read means there is no element, and 0 is returned.
    ElementInfo ei = cursor.readElement(transform, false);

    if ( ei == null ) return 0;

    int nResult = -1;

    switch ( ei.elementKind )
    {
    
      case 2011: 
        // Hands the child to the content-part state; that result is returned directly.
        return cursor.setupElement (2011,
          transform.contentPartType );
    
      default: 
        // Any kind other than 2011 stops the transform, reporting the element name and the cursor
        // path.
        throw new net.solbero.core.TransformException (
          "Found unexpected element '" + ei.name() + "' at location '"
              + cursor.getFullPath() + "'" );
    } // switch
    
  }

  @Override
  public void readData (XmlCursor cursor) throws IOException {}

  @Override
  public void setVariables (XmlCursor cursor) throws IOException {}

  @Override
  public void sendEvent (XmlCursor cursor) throws IOException {}

  @Override
  public void sendEndEvent (XmlCursor cursor) throws IOException {}

  @Override
  public boolean resolveRef(XmlCursor cursor, int resolveKey,
          StreamState streamState) throws IOException {
    return false;
  }

  @Override
  public void write(TransformLookup transform,
          NamespaceResolver nsResolver, XmlNamespace ns, String name,
          ElementInfo ei) throws IOException {
  }

  @Override
  public boolean isModified ()
  {
    // Nothing is ever rewritten at this level, so it never reports a change.
    return false;
  }

  @Override
  public void unbind ()
  {
  }
  
}
