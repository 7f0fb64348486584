/*
 * Namespace transform for the 2010 drawing slicer namespace. It reads from the RandomAccessReader
 * given to setSource and turns element names into numeric kinds offset by namespace. getSink hands
 * out an XmlCursor whose root state is a SlicerChildHandler. The slicer element is bound to the
 * single shared slicerType handler, while extLst resolves to a drawingml foreign type cached in
 * extLstType. setSource must be called before getSink or toSax, because the cursor is built over
 * the stored source.
 */
package net.solbero.transform.xsd.ms2010.drawing.slicer;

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
* A namespace specific transform for the ms 2010 drawing slicer namespace
*/
public final class MS2010DrawingSlicerTransform extends XMLTransform
        implements CursorProducingTransform,
                   StreamConsumingTransform{
  public ParentedTransform parentTransform = null;
  private net.solbero.core.RandomAccessReader source; 
  char[] textBuffer = new char[1024];

  public MS2010DrawingSlicerTransform(ParentedTransform aParentTransform) {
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
   * Keys are local names and values are raw kinds before the namespace offset; each value is also
   * that name's index in elementNames.
   */
  static HashMap<String,Integer> kindByName = new HashMap<String,Integer>();

  static {
    kindByName.put("extLst", Integer.valueOf(1));
    kindByName.put("name", Integer.valueOf(2));
    kindByName.put("slicer", Integer.valueOf(3));
    kindByName.put("AlternateContent", Integer.valueOf(4));
    kindByName.put("Choice", Integer.valueOf(5));
    kindByName.put("Fallback", Integer.valueOf(6));
  }
  
   /**
    * Indexed by raw kind, with slot 0 meaning no element, so elementNames[3] is "slicer" for kind
    * 3.
    */
   public static final String[] elementNames = { "Not an element!", "extLst",  "name", "slicer", "AlternateContent", "Choice", "Fallback", "" };

  // This method maps a subelement name to a unique kind integer defined in this class
  public int lookupKind(StringBuffer text, int index, int length)
                throws net.solbero.core.TransformException {
      // index and length select the name inside text; substring throws if index + length passes
      // the end of text.
      String key = text.substring(index, index+length);
      Integer sndx = kindByName.get(key);
      // An unknown name gives kind 0 rather than an exception.
      if (sndx==null) {
          return 0;
      }
      return sndx.intValue();
}
  
  public int getKind(
        XmlNamespace namespace,
        StringBuffer text,
        int index,
        int length
        ) throws net.solbero.core.TransformException {

    // Example: "slicer" in this namespace gets 3 from lookupKind and becomes 2003; "Choice" in the
    // markup-compatibility namespace becomes 5 + 4000 = 4005. A name in unknownNamespace keeps its
    // raw kind, and any other namespace yields 0.
    int val = lookupKind(text, index, length);
    // Offset the kind by namespace so that element kinds stay unique across namespaces
    if ( namespace == XmlNamespace.unknownNamespace ) {
        // do nothing
    } else if ( namespace == XmlNamespace.ms_2010_drawing_slicer ) { 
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
    // Each call builds a new cursor at offset 0 with a fresh SlicerChildHandler, so its one-child
    // limit starts unused.
    return new net.solbero.core.xml.XmlCursor(this, source, 0L, new SlicerChildHandler(this), 0);
  }

/** ************************************************************************ 
* Sends the content read by the cursor as SAX events to the given handler
*/
  public void toSax(ContentHandler sink) throws IOException, SAXException {
    net.solbero.core.xml.SAXOutputHandler handler = 
       new net.solbero.core.xml.SAXOutputHandler(this);
    handler.setSink(sink);
        
    // The handler is attached before touchSubtree(true), so the elements the walk visits reach the
    // given SAX sink.
    net.solbero.core.xml.XmlCursor cursor = (net.solbero.core.xml.XmlCursor)getSink();
    cursor.setEventHandler(handler);
    cursor.touchSubtree(true);
  }
  
  public net.solbero.core.ParentedTransform getParentTransform() {
     return parentTransform;
  }
  
 /**
  * One instance per transform, returned by getType and getTypeViaElement and used by
  * SlicerChildHandler. It holds per-element state such as nameValue and the cached cursor.
  */
 public final CursorState slicerType = new SlicerElementHandler(this);

  /**
   * Filled by SlicerElementHandler the first time it meets an extLst, then reused.
   */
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
      // A null name asks for the root state; a new handler is made each time so its done flag is
      // fresh.
      if ( name == null ) {
        return new SlicerChildHandler( this );
      }
      if ( name.equals( "CT_Slicer" ) ) {
               return slicerType;
      }
      throw new net.solbero.core.TransformException("The type " + name + " cannot be found");
  }
  /**
   * Ids match getKind's results: extLst is 1 + 2000 = 2001, slicer is 3 + 2000 = 2003,
   * AlternateContent is 4 + 4000 = 4004. Unlike lookupKind, an unknown name throws here.
   */
  public int getNameId(String name) throws net.solbero.core.TransformException{
    if (name.equals("extLst")) {
        return 2001;
    } else if (name.equals("slicer")) {
        return 2003;
    } else if (name.equals("AlternateContent")) {
        return 4004;
    } else if (name.equals("Choice")) {
        return 4005;
    } else if (name.equals("Fallback")) {
        return 4006;
    } else {
        throw new net.solbero.core.TransformException("The element " + name + " cannot be found");
    }
  }
  
  public CursorState getTypeViaElement( net.solbero.core.xml.TransformLookup tf, String name ) 
  throws net.solbero.core.TransformException {
      // Setup elements with simple types do not need handler just an empty ElementContentType
      if (name.equals("slicer")) {
          // The slicer element uses this namespace's CT_Slicer handler
          return slicerType;
      }
      // Any other name, extLst included, gets a new ElementContentType for this namespace.
      return new ElementContentType( XmlNamespace.ms_2010_drawing_slicer );
  }   
  public net.solbero.core.xml.XmlNamespace getNamespace() {
      return XmlNamespace.ms_2010_drawing_slicer;
  }
}
