package net.solbero.transform.xsd.ms2010.drawing.picture;

import java.io.IOException;
import java.util.HashMap;

import net.solbero.core.CursorProducingTransform;
import net.solbero.core.ParentedTransform;
import net.solbero.core.StreamConsumingTransform;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementContentType;
import net.solbero.core.xml.XMLTransform;
import net.solbero.core.xml.XmlNamespace;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;

/** ************************************************************************ 
* A namespace specific transform for the ms 2010 drawing picture namespace
*/
public final class MS2010DrawingPictureTransform extends XMLTransform
        implements CursorProducingTransform,
                   StreamConsumingTransform{
  public ParentedTransform parentTransform = null;
  private net.solbero.core.RandomAccessReader source; 
  char[] textBuffer = new char[1024];

  public MS2010DrawingPictureTransform(ParentedTransform aParentTransform) {
      parentTransform = aParentTransform;
  }

  public void setSource(net.solbero.core.RandomAccessReader source)
  throws IOException{ 
    this.source = source;
  }
  
  public net.solbero.core.RandomAccessReader getParentStream() {
    return source;
  }
  
  /**
   * Local element names map to kinds 1 to 5. getKind then adds a namespace offset, so "style"
   * becomes 2001 and "Choice" becomes 4004.
   */
  static HashMap<String,Integer> kindByName = new HashMap<String,Integer>();

  static {
    kindByName.put("style", Integer.valueOf(1));
    kindByName.put("extLst", Integer.valueOf(2));
    kindByName.put("AlternateContent", Integer.valueOf(3));
    kindByName.put("Choice", Integer.valueOf(4));
    kindByName.put("Fallback", Integer.valueOf(5));
  }
  
   /**
    * The position in this array equals the local kind, and index 0 stands for no element.
    */
   public static final String[] elementNames = { "Not an element!", "style", "extLst",  "AlternateContent", "Choice", "Fallback", "" };

  // This method maps a subelement name to a unique kind integer defined in this class
  public int lookupKind(StringBuffer text, int index, int length)
                throws net.solbero.core.TransformException {
      String key = text.substring(index, index+length);
      Integer sndx = kindByName.get(key);
      if (sndx==null) {
          return 0;
      }
      return sndx.intValue();
}
  
  /**
   * The result is the local kind plus a namespace offset. Example: "extLst" in the picture
   * namespace gives 2 + 2000 = 2002. For any other known namespace the result is 0, and for the
   * unknown namespace no offset is added.
   */
  public int getKind(
        XmlNamespace namespace,
        StringBuffer text,
        int index,
        int length
        ) throws net.solbero.core.TransformException {

    int val = lookupKind(text, index, length);
    // Offset the kind by namespace so that element kinds stay unique across namespaces
    if ( namespace == XmlNamespace.unknownNamespace ) {
        // do nothing
    } else if ( namespace == XmlNamespace.ms_2010_drawing_picture ) { 
        val += 2000; 
    } else if ( namespace == XmlNamespace.openxml_markup_compatibility ) { 
        val += 4000; 
    } else {
      val = 0;
    }
    return val;

  }

  /** ************************************************************************ 
  * Creates the cursor that reads the elements of this namespace from the source
  */
  public net.solbero.core.DataSink getSink() throws IOException {
    // Each cursor gets a new root handler, because that handler accepts only one element.
    return new net.solbero.core.xml.XmlCursor(this, source, 0L, new PictureChildHandler(this), 0);
  }

/** ************************************************************************ 
* Sends the content read by the cursor as SAX events to the given handler
*/
  public void toSax(ContentHandler sink) throws IOException, SAXException {
    net.solbero.core.xml.SAXOutputHandler handler = 
       new net.solbero.core.xml.SAXOutputHandler(this);
    handler.setSink(sink);
        
    net.solbero.core.xml.XmlCursor cursor = (net.solbero.core.xml.XmlCursor)getSink();
    cursor.setEventHandler(handler);
    cursor.touchSubtree(true);
  }
  
  public net.solbero.core.ParentedTransform getParentTransform() {
     return parentTransform;
  }
  
  /**
   * These foreign types are looked up lazily the first time they are needed and then reused.
   */
  CursorState shapeStyleType = null;

  CursorState extLstType = null;

  CursorState alternateContentType = null;

  CursorState choiceType = null;

  int alternateContentIndex = -1;

  int choiceIndex = -1;

  int fallbackIndex = -1;

  /** ************************************************************************ 
   * Returns the handler for a named type; a null name gives the root handler
   */
  public CursorState getType( String name ) throws net.solbero.core.TransformException {
      if ( name == null ) {
        return new PictureChildHandler( this );
      }
      throw new net.solbero.core.TransformException("The type " + name + " cannot be found");
  }
  /**
   * These ids must match what getKind returns. Example: "AlternateContent" is local kind 3 in the
   * markup compatibility namespace, so 3 + 4000 = 4003.
   */
  public int getNameId(String name) throws net.solbero.core.TransformException{
    if (name.equals("style")) {
        return 2001;
    } else if (name.equals("extLst")) {
        return 2002;
    } else if (name.equals("AlternateContent")) {
        return 4003;
    } else if (name.equals("Choice")) {
        return 4004;
    } else if (name.equals("Fallback")) {
        return 4005;
    } else {
        throw new net.solbero.core.TransformException("The element " + name + " cannot be found");
    }
  }
  
  /**
   * Elements not named here get an empty content type in this namespace.
   */
  public CursorState getTypeViaElement( net.solbero.core.xml.TransformLookup tf, String name ) 
  throws net.solbero.core.TransformException {
      // Setup elements with simple types do not need handler just an empty ElementContentType
      if (name.equals("style")) {
          // This setup element is bound to an existing complex type of another namespace
          return tf.getForeignType(XmlNamespace.openxml_drawing_main, "CT_ShapeStyle");
      } else if (name.equals("extLst")) {
          // This setup element is bound to an existing complex type of another namespace
          return tf.getForeignType(XmlNamespace.openxml_drawing_main, "CT_OfficeArtExtensionList");
      }
      return new ElementContentType( XmlNamespace.ms_2010_drawing_picture );
  }   
  public net.solbero.core.xml.XmlNamespace getNamespace() {
      return XmlNamespace.ms_2010_drawing_picture;
  }
}
