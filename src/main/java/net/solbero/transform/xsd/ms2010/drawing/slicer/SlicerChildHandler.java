/*
 * Root cursor state for the slicer namespace. The first moveNextChild call reads one element; if
 * its kind is 2003, it sets that element up with the transform's shared slicerType handler. Any
 * other kind throws a TransformException naming the element and its path. Later calls report no
 * more children, and the other callbacks do nothing.
 */
package net.solbero.transform.xsd.ms2010.drawing.slicer;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.XmlCursor;

/** ************************************************************************
* Root handler that accepts a single slicer element
*/
public final class SlicerChildHandler implements CursorState {
  /**
   * Set before reading, so even a call that finds no element ends this handler's reading.
   */
  boolean done = false;
  MS2010DrawingSlicerTransform transform;  
  SlicerChildHandler(MS2010DrawingSlicerTransform aTransform) {
      transform = aTransform;
  }

  @Override
  public int moveNextChild( XmlCursor reader ) throws IOException  {
      if ( done ) {
          return 0;
      }
      done = true;
      int elementId = 0;

      ElementInfo t = reader.readElement(transform,false);
      if ( t == null ) {
         return 0;
      }
      switch (t.elementKind) {
           // Raw kind 3 plus the 2000 offset of this namespace. An unqualified slicer keeps raw
           // kind 3 and a foreign one gets 0, so both reach default.
           case 2003 : {// slicer
            elementId = reader.setupElement(2003, transform.slicerType);
                    break;
           }
           default: {
            throw new net.solbero.core.TransformException("Found unexpected element '" + t.name()+ "' at location '" + reader.getFullPath() + "'"); 
           }
      }
      return elementId;
  }
  @Override
  public void readData( XmlCursor reader ) throws IOException {

  }
  @Override
  public boolean isModified( ) {
      return false;
  }
  @Override
  public void unbind()  {
      return;
  }
  @Override
  public void write(
      net.solbero.core.xml.TransformLookup tf, 
      net.solbero.core.xml.NamespaceResolver namespaceResolver, 
      net.solbero.core.xml.XmlNamespace namespace,
      String name,
      net.solbero.core.xml.ElementInfo tmpElement)
   throws IOException{
  }
  
  @Override
  public void setVariables( net.solbero.core.xml.XmlCursor reader )
  throws IOException {

  }
  @Override
  public void sendEvent( net.solbero.core.xml.XmlCursor reader )
  throws IOException {
      
  }
  @Override
  public void sendEndEvent( net.solbero.core.xml.XmlCursor reader )
  throws IOException {

  }
  
  public boolean resolveRef(XmlCursor reader, int index, StreamState state)
    throws IOException{
    return false;
  }
}
