/*
 * Root cursor state for the picture namespace. On its first call it reads one child element and
 * binds it to a drawingml foreign type: CT_ShapeStyle for style, CT_OfficeArtExtensionList for
 * extLst. Each foreign type is looked up once and cached on the owning transform. Any other
 * element raises a TransformException. Later calls report no more children, and its remaining
 * callbacks do nothing.
 */
package net.solbero.transform.xsd.ms2010.drawing.picture;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.XmlCursor;

/** ************************************************************************
* Root handler that accepts a single style or extLst element
*/
public final class PictureChildHandler implements CursorState {
  /**
   * Set on the first moveNextChild call even when no element is found, so the root yields at most
   * one child; reading again needs a new handler.
   */
  boolean done = false;
  MS2010DrawingPictureTransform transform;  
  PictureChildHandler(MS2010DrawingPictureTransform aTransform) {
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
      // Kinds come from the transform's getKind: style in the picture namespace is 1 + 2000 = 2001
      // and extLst is 2 + 2000 = 2002. Markup-compatibility kinds such as 4003 and the unknown
      // kind 0 fall to default.
      switch (t.elementKind) {
           case 2001 : {// style
            // Looked up only while the transform's field is null, so every handler of the same
            // transform reuses the first lookup.
            if (transform.shapeStyleType == null ){
              transform.shapeStyleType = reader.getForeignType(
                "http://schemas.openxmlformats.org/drawingml/2006/main",
                "CT_ShapeStyle");
            }
            elementId = reader.setupElement(2001,transform.shapeStyleType);
            break;
           }
           case 2002 : {// extLst
            if (transform.extLstType == null ){
              transform.extLstType = reader.getForeignType(
                "http://schemas.openxmlformats.org/drawingml/2006/main",
                "CT_OfficeArtExtensionList");
            }
            elementId = reader.setupElement(2002,transform.extLstType);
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
  
  public boolean resolveRef(net.solbero.core.xml.XmlCursor reader, int index, StreamState state)
    throws IOException{
    return false;
  }
}
