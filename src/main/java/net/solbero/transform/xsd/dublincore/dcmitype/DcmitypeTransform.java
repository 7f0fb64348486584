/*
 * Maps DCMI type element names to numeric kinds and supplies the cursor states that read a
 * dcmitype document. getKind offsets the looked-up kind by namespace. getSink builds an XmlCursor
 * over the stream given to setSource, so setSource must be called first. toSax drives that cursor
 * into a SAX ContentHandler. getType hands out the shared text and union states, or a new root
 * state for a null name.
 */
package net.solbero.transform.xsd.dublincore.dcmitype;

import net.solbero.core.CursorProducingTransform;
import net.solbero.core.ParentedTransform;
import net.solbero.core.StreamConsumingTransform;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.SAXOutputHandler;
import net.solbero.core.xml.XMLTransform;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class DcmitypeTransform
  extends XMLTransform
  implements 
    
    CursorProducingTransform, 
    StreamConsumingTransform
{
  
  public ParentedTransform parentTransform = null;

  /**
   * getType returns these same instances on every call, so their fields are shared by all its
   * callers.
   */
  public final DcmitypeTextType dcmiTypeHandler = new  DcmitypeTextType(this);
  public final DcmitypeSimpleHandler unionTypeHandler = new  DcmitypeSimpleHandler(this);

  char[] charBuffer = new char[1024];
  
  /**
   * Maps each name to its kind; kindNames below is the reverse, indexed by kind.
   */
  static java.util.HashMap<String, Integer> kindsByName = new java.util.HashMap<String, Integer>();
  
  static {
    kindsByName.put("Collection", 1);
    kindsByName.put("Dataset", 2);
    kindsByName.put("Event", 3);
    kindsByName.put("Image", 4);
    kindsByName.put("MovingImage", 5);
    kindsByName.put("StillImage", 6);
    kindsByName.put("InteractiveResource", 7);
    kindsByName.put("Service", 8);
    kindsByName.put("Software", 9);
    kindsByName.put("Sound", 10);
    kindsByName.put("Text", 11);
    kindsByName.put("PhysicalObject", 12);
    kindsByName.put("AlternateContent", 13);
    kindsByName.put("Choice", 14);
    kindsByName.put("Fallback", 15);
  }

  /**
   * Index 0 labels the kind that lookupKind gives an unknown name, and the final empty entry
   * follows Fallback at 15.
   */
  public static final String kindNames[] =
  {
    "Not an element!", 
    "Collection", 
    "Dataset", 
    "Event", 
    "Image", 
    "MovingImage", 
    "StillImage", 
    "InteractiveResource", 
    "Service", 
    "Software", 
    "Sound", 
    "Text", 
    "PhysicalObject", 
    "AlternateContent", 
    "Choice", 
    "Fallback", 
    ""
  };
  
  public DcmitypeTransform(ParentedTransform transform) {
    this.parentTransform = transform;
  }

  @Override
  public void setSource(net.solbero.core.RandomAccessReader source) throws java.io.IOException {
    this.sourceStream = source;
  }
  
  @Override
  public net.solbero.core.RandomAccessReader getParentStream() {
    return sourceStream;
  }
  
  private net.solbero.core.RandomAccessReader sourceStream;

  public int lookupKind(StringBuffer buf, int offset, int len) throws net.solbero.core.TransformException {
    // The match is exact and case-sensitive; an offset and length outside the buffer make
    // substring throw.
    String elementName = buf.substring(offset, offset + len);
    Integer kind = kindsByName.get(elementName);
    if (kind == null) {
      return 0;
    }
    else {
      return kind.intValue();
    }
  }
  
  @Override
  public int getKind(XmlNamespace namespace, StringBuffer buf, int offset, int len) throws net.solbero.core.TransformException {
    int kind = lookupKind(buf, offset, len);
    // For example, "Image" is kind 4: it gives 4 in the unknown namespace, 2004 in dcmitype, 4004
    // in markup compatibility and 0 elsewhere. An unlisted name gives 0, 2000 or 4000.
    if (namespace == XmlNamespace.unknownNamespace)
      return kind;
    if (namespace == XmlNamespace.dcmitype)
      return kind + 2000;
    if (namespace == XmlNamespace.openxml_markup_compatibility)
      return kind + 4000;
    return 0;
  }
  
  @Override
  public net.solbero.core.DataSink getSink() throws java.io.IOException {
    // Each call builds a new cursor starting at position 0 with its own root state.
    return new XmlCursor(this, sourceStream, 0L, new DcmitypeRootHandler(this), 0);
  }
  
  @Override
  public void toSax(org.xml.sax.ContentHandler sink) throws java.io.IOException, org.xml.sax.SAXException {
    SAXOutputHandler saxTransform = new SAXOutputHandler(this);
    saxTransform.setSink(sink);
    XmlCursor reader = (XmlCursor)getSink();
    // The event handler is set before the walk so that the events reach the SAX sink.
    reader.setEventHandler(saxTransform);
    reader.touchSubtree(true);
  }

  @Override
  public ParentedTransform getParentTransform() {
    return parentTransform;
  }
  
  @Override
  public net.solbero.core.xml.CursorState getType(String name) throws net.solbero.core.TransformException
  {
    // A null name asks for the root type, which is a new instance each time; any unlisted name
    // throws.
    if (name == null)
      return new DcmitypeRootHandler(this);
    if (name.equals("DCMIType"))
      return dcmiTypeHandler;
    if (name.equals("Anon_DCMIType_Union"))
      return unionTypeHandler;
    throw new net.solbero.core.TransformException("The type " + name + " cannot be found");
  }
  @Override
  public int getNameId(String name) throws net.solbero.core.TransformException {
    // Only the three markup compatibility names resolve, each to 4000 plus its kind (13, 14 and
    // 15); any other name throws.
    if (name.equals("AlternateContent"))
      return 4013;
    else if (name.equals("Choice"))
      return 4014;
    else if (name.equals("Fallback"))
      return 4015;
    throw new net.solbero.core.TransformException("The element " + name + " cannot be found");
  }
  @Override
  public net.solbero.core.xml.CursorState getTypeViaElement(net.solbero.core.xml.TransformLookup context, String name) throws net.solbero.core.TransformException
  {
    // Every element gets a new ElementContentType in the dcmitype namespace, whatever its name.
    return new net.solbero.core.xml.ElementContentType(XmlNamespace.dcmitype);
  }

  CursorState pendingType = null;
  CursorState currentType = null;
  
  int savedDepth = -1;
  int savedLevel = -1;
  int currentIndex = -1;
  
  @Override
  public XmlNamespace getNamespace() {
    return XmlNamespace.dcmitype;
  }
  
}
