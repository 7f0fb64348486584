package net.solbero.transform.xsd.cctest1;

import java.io.IOException;
import java.util.HashMap;

import net.solbero.core.CursorProducingTransform;
import net.solbero.core.DataSink;
import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.StreamConsumingTransform;
import net.solbero.core.TransformException;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementContentType;
import net.solbero.core.xml.SAXOutputHandler;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XMLTransform;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;

/*
 * This class implements the unit-test namespace http://solbero.net/testing/cc1. Its root element
 * is "document" (kind 2014), whose content is any global element of the namespace: "b", "c",
 * "d", "e", "states" and "statesToo". "b" holds one "d" (kind 2005), "c" holds one "e" (kind 2006).
 */
public final class CCTest1Transform extends XMLTransform implements CursorProducingTransform, StreamConsumingTransform {

  public ParentedTransform parentTransform = null;

  /**
   * Null until setSource is called. getSink and toSax build their cursor on it.
   */
  private RandomAccessReader source;

  /**
   * Every id is the index of the same name in elementNames, running from 1 to 17.
   */
  static HashMap<String,Integer> keywordIds = new HashMap<String,Integer>();

  /**
   * Position in this array is the keyword id: elements, attributes and enumeration values share
   * it. Index 0 is a placeholder because id 0 means "not a keyword"; the handlers fix "d" at 5,
   * "e" at 6, "document" at 14 and the markup compatibility names at 15 to 17. The unusedN
   * positions hold no name of the test schema.
   */
  public static final String[] elementNames = {
    "Not an element!",
    "Utah",
    "att2",
    "b",
    "c",
    "d",
    "e",
    "states",
    "statesToo",
    "unused9",
    "unused10",
    "unused11",
    "unused12",
    "unused13",
    "document",
    "AlternateContent",
    "Choice",
    "Fallback",
    ""
  };

  static {
    // The loop starts at 1 and stops before the final entry, so neither the placeholder nor the
    // last entry becomes a keyword. Lookups of those names give 0.
    for (int i = 1; i < elementNames.length - 1; i++)
      keywordIds.put(elementNames[i], i);
  }

  public CCTest1Transform(ParentedTransform parentTransform) {
    this.parentTransform = parentTransform;
  }

  /** Set the source for the XMLTransform. */
  @Override
  public void setSource(RandomAccessReader source) throws IOException {
    this.source = source;
  }

  @Override
  public RandomAccessReader getParentStream() {
    return source;
  }

  /* returns the keyword id of the name in buf, or 0 if the name is not a keyword */
  public int lookupNameIndex(StringBuffer buf, int start, int len) throws TransformException {
    // Only the len characters from start are looked up. start + len must not exceed the buffer
    // length.
    Integer id = keywordIds.get(buf.substring(start, start + len));
    if (id == null)
      return 0;
    return id;
  }

  /* returns the keyword id plus 2000 for this namespace, 8000 for markup compatibility */
  @Override
  public int getKind(XmlNamespace namespace, StringBuffer qname, int start, int len) throws TransformException {
    int id = lookupNameIndex(qname, start, len);
    // Names in no namespace get the bare id. In this namespace "d" is 2005. In markup
    // compatibility "Choice" is 8016. Any other namespace gives 0, even for a known name.
    if (namespace == XmlNamespace.unknownNamespace)
      return id;
    else if (namespace == XmlNamespace.cctestxml1)
      return 2000 + id;
    else if (namespace == XmlNamespace.openxml_markup_compatibility)
      return 8000 + id;
    else
      return 0;
  }

  /**
   * Returns a DataSink to handle the root element.
   */
  @Override
  public DataSink getSink() throws IOException {
    // Every call builds a new cursor at offset 0 with a new root handler, so each walk starts from
    // the document start.
    return new XmlCursor(this, source, 0L, new RootChildHandler(this), 0);
  }

  /** Convenience method that turns data into SAX events. */
  @Override
  public void toSax(ContentHandler sink) throws IOException, SAXException {
    SAXOutputHandler saxHandler = new SAXOutputHandler(this);
    saxHandler.setSink(sink);

    XmlCursor cursor = (XmlCursor)getSink();
    // The SAX handler must be attached before touchSubtree drives the events.
    cursor.setEventHandler(saxHandler);
    cursor.touchSubtree(true);
  }

  @Override
  public ParentedTransform getParentTransform() {
    return parentTransform;
  }

  /** The state implementation for the type CT_ComplexTypeB */
  public final CursorState typeB = new Element2005Handler(this);

  /** The state implementation for the type CT_ComplexTypeC */
  public final CursorState typeC = new Element2006Handler(this);

  /** The state implementation for the type CT_ComplexTypeD */
  public final CursorState typeD = new UtahAttributeHandler(this);

  /** The state implementation for the type CT_ComplexTypeE */
  public final CursorState typeE = new Att2AttributeHandler(this);

  /** The state implementation for the type ST_States */
  public final CursorState statesType = new SimpleContentBinding(this);

  /** The state implementation for the type ST_StatesToo */
  public final CursorState statesTooType = new EnumerationContentHandler(this);

  /** The state implementation for the type CT_AnyComplexType, the type of "document" */
  public final CursorState documentElementType = new WildcardElementHandler(this);

  @Override
  public CursorState getType(String id) throws TransformException {
    // A null id gives a new RootChildHandler on each call. Named types return the shared state
    // objects held in the fields above.
    if (id == null)
      return new RootChildHandler(this);
    else if (id.equals("CT_ComplexTypeB"))
      return typeB;
    else if (id.equals("CT_ComplexTypeC"))
      return typeC;
    else if (id.equals("CT_ComplexTypeD"))
      return typeD;
    else if (id.equals("CT_ComplexTypeE"))
      return typeE;
    else if (id.equals("ST_States"))
      return statesType;
    else if (id.equals("ST_StatesToo"))
      return statesTooType;
    else if (id.equals("CT_AnyComplexType"))
      return documentElementType;
    else
      throw new TransformException("The type " + id + " cannot be found");
  }

  /**
   * Returns the element kind in the numbering of getKind.
   */
  @Override
  public int getNameId(String id) throws TransformException {
    Integer kind = keywordIds.get(id);
    // Ids 1 and 2 are the attribute names and are rejected. Ids 15 to 17 are markup compatibility
    // names: "Fallback" gives 8017, while "document" gives 2014. The unusedN names pass and give
    // 2009 to 2013.
    if (kind == null || kind.intValue() < 3)
      throw new TransformException("The element " + id + " cannot be found");
    else if (kind.intValue() >= 15)
      return 8000 + kind.intValue();
    else
      return 2000 + kind.intValue();
  }

  /**
   * Chooses the type of a global element from its local name.
   */
  @Override
  public CursorState getTypeViaElement(TransformLookup types, String id) throws TransformException {
    if (id.equals("document"))
      return documentElementType;
    else if (id.equals("b"))
      return typeB;
    else if (id.equals("c"))
      return typeC;
    else if (id.equals("d"))
      return typeD;
    else if (id.equals("e"))
      return typeE;
    else if (id.equals("states"))
      return statesType;
    else if (id.equals("statesToo"))
      return statesTooType;
    else
      return new ElementContentType(XmlNamespace.cctestxml1);
  }

  @Override
  public XmlNamespace getNamespace() {
    return XmlNamespace.cctestxml1;
  }

}
