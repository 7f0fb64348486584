/*
 * Defines the RDF vocabulary for the XML cursor framework: it numbers RDF and markup-compatibility
 * names, maps type and element names to the handlers that process them, and creates cursors over a
 * source stream. setSource must come before getSink or toSax, since each cursor reads parentStream
 * starting from a new RootHandler. Handlers are built once per transform and shared, so getType
 * and getTypeViaElement return the same instance on each call, except for the root type. Name ids
 * combine a table index with a namespace offset, as getKind computes.
 */
package net.solbero.transform.xsd.rdf;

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

public final class RdfTransform
  extends XMLTransform
  implements CursorProducingTransform, StreamConsumingTransform
{
  /**
   * Positions match the ids in nameIds, so elementNames[9] is "Seq"; slot 0 stands for any
   * unlisted name, the value lookupNameIndex returns for it.
   */
  public static final String[] elementNames = { "Not an element!", "RDF", "Description", "Statement", "Property", "ID", "about", "propertyElt", "resource", "Seq", "Bag", "Alt", "parseType", "subject", "predicate", "object", "type", "value", "li", "AlternateContent", "Choice", "Fallback", "" };
  /**
   * Filled once in the static block and shared by all instances; read by lookupNameIndex.
   */
  static HashMap<String, Integer> nameIds = new HashMap<String, Integer>();
  
  public ParentedTransform parentTransform = null;
  private RandomAccessReader parentStream;
  char[] charBuffer = new char[1024];
  /**
   * Built once per transform, each with this transform; getType and getTypeViaElement hand out
   * these same objects.
   */
  public final CursorState propertyEltHandler = new RdfNodeElement(this);
  public final CursorState propertyEltTypeHandler = new RdfElementHandler(this);
  public final CursorState propertyEltValueHandler = new RdfSkipHandler(this);
  public final CursorState propertyEltLiteralHandler = new RdfPropertyElement(this);
  public final CursorState propertyEltResourceHandler = new RdfQualifiedElementHandler(this);
  public final CursorState propertyEltRefHandler = new RdfIdResourceHandler(this);
  public final CursorState typedNodeTypeHandler = new RdfChildElementHandler(this);
  public final CursorState valueHandler = new RdfSkipElement(this);
  public final CursorState valueObjHandler = new ContainerHandler(this);
  public final CursorState valueStringHandler = new RdfEmptyHandler(this);
  public final CursorState membersHandler = new RdfIdHandler(this);
  public final CursorState itemHandler = new ForeignElementHandler(this);
  public final CursorState referencedItemHandler = new ResourceRefHandler(this);
  public final CursorState anonRdfHandler = new RdfChildHandler(this);
  public final LiteralHandler uriReferenceHandler = new LiteralHandler(this);
  
  CursorState currentHandler = null;
  CursorState previousHandler = null;
  
  int cachedKind = -1;
  int cachedNameId = -1;
  int cachedTypeId = -1;
  
  static
  {
    nameIds.put("RDF", Integer.valueOf(1));
    nameIds.put("Description", Integer.valueOf(2));
    nameIds.put("Statement", Integer.valueOf(3));
    nameIds.put("Property", Integer.valueOf(4));
    nameIds.put("ID", Integer.valueOf(5));
    nameIds.put("about", Integer.valueOf(6));
    nameIds.put("propertyElt", Integer.valueOf(7));
    nameIds.put("resource", Integer.valueOf(8));
    nameIds.put("Seq", Integer.valueOf(9));
    nameIds.put("Bag", Integer.valueOf(10));
    nameIds.put("Alt", Integer.valueOf(11));
    nameIds.put("parseType", Integer.valueOf(12));
    
    nameIds.put("subject", Integer.valueOf(13));
    nameIds.put("predicate", Integer.valueOf(14));
    nameIds.put("object", Integer.valueOf(15));
    nameIds.put("type", Integer.valueOf(16));
    nameIds.put("value", Integer.valueOf(17));
    
    nameIds.put("li", Integer.valueOf(18));
    nameIds.put("AlternateContent", Integer.valueOf(19));
    nameIds.put("Choice", Integer.valueOf(20));
    nameIds.put("Fallback", Integer.valueOf(21));
  }
  
  public RdfTransform(ParentedTransform parentTransform)
  {
    this.parentTransform = parentTransform;
  }
  
  public void setSource(RandomAccessReader parentStream)
    throws IOException
  {
    this.parentStream = parentStream;
  }
  
  public RandomAccessReader getParentStream()
  {
    return this.parentStream;
  }
  
  public int lookupNameIndex(StringBuffer buf, int offset, int length)
    throws TransformException
  {
    // Exact, case-sensitive lookup of the buffer slice; an unlisted name gives 0.
    Integer elementId = nameIds.get(buf.substring(offset, offset + length));
    if (elementId == null) {
      return 0;
    }
    return elementId.intValue();
  }
  
  // Name index offset by namespace: none as is, RDF by 2000, markup compatibility by 4000
  public int getKind(XmlNamespace ns, StringBuffer buf, int offset, int length)
    throws TransformException
  {
    // For example "Seq" gives 9 with no namespace and 2009 in the RDF namespace, and "Choice" in
    // the markup-compatibility namespace gives 4020; any other namespace yields 0, even for a
    // listed name.
    int id = lookupNameIndex(buf, offset, length);
    if (ns == XmlNamespace.unknownNamespace) {
      return id;
    }
    if (ns == XmlNamespace.rdf) {
      return 2000 + id;
    }
    if (ns == XmlNamespace.openxml_markup_compatibility) {
      return 4000 + id;
    }
    return 0;
  }
  
  public DataSink getSink()
    throws IOException
  {
    // Each call builds an independent cursor, so parentStream must already be set.
    return new XmlCursor(this, this.parentStream, 0L, new RootHandler(this), 0);
  }
  
  public void toSax(ContentHandler contentHandler)
    throws IOException, SAXException
  {
    // Same wiring as in RdfDebugTransform.process, but on this transform, and IOException and
    // SAXException reach the caller.
    SAXOutputHandler saxHandler = new SAXOutputHandler(this);
    saxHandler.setSink(contentHandler);
    
    XmlCursor rdfCursor1 = (XmlCursor)getSink();
    rdfCursor1.setEventHandler(saxHandler);
    rdfCursor1.touchSubtree(true);
  }
  
  public ParentedTransform getParentTransform()
  {
    return this.parentTransform;
  }
  
  public CursorState getType(String name)
    throws TransformException
  {
    // A null name means the root type, and each such call creates a new RootHandler instead of
    // sharing one.
    if (name == null) {
      return new RootHandler(this);
    }
    if (name.equals("propertyElt")) {
      return this.propertyEltHandler;
    }
    if (name.equals("propertyEltType")) {
      return this.propertyEltTypeHandler;
    }
    if (name.equals("propertyEltValue")) {
      return this.propertyEltValueHandler;
    }
    if (name.equals("propertyEltLiteral")) {
      return this.propertyEltLiteralHandler;
    }
    if (name.equals("propertyEltResource")) {
      return this.propertyEltResourceHandler;
    }
    if (name.equals("propertyEltRef")) {
      return this.propertyEltRefHandler;
    }
    if (name.equals("typedNodeType")) {
      return this.typedNodeTypeHandler;
    }
    if (name.equals("value")) {
      return this.valueHandler;
    }
    if (name.equals("valueObj")) {
      return this.valueObjHandler;
    }
    if (name.equals("valueString")) {
      return this.valueStringHandler;
    }
    if (name.equals("members")) {
      return this.membersHandler;
    }
    if (name.equals("item")) {
      return this.itemHandler;
    }
    if (name.equals("referencedItem")) {
      return this.referencedItemHandler;
    }
    if (name.equals("Anon_RDF")) {
      return this.anonRdfHandler;
    }
    if (name.equals("uriReference")) {
      return this.uriReferenceHandler;
    }
    // Any unlisted name throws rather than returning null.
    throw new TransformException("The type " + name + " cannot be found");
  }
  
  public int getNameId(String elementName)
    throws TransformException
  {
    // Ids agree with getKind: RDF elements carry the 2000 offset and markup-compatibility ones
    // 4000, while subject, predicate, object, type and value return the bare ids 13 to 17, as
    // getKind gives with no namespace; ID, about, resource and parseType are not accepted and
    // throw.
    if (elementName.equals("RDF")) {
      return 2001;
    }
    if (elementName.equals("Description")) {
      return 2002;
    }
    if (elementName.equals("Statement")) {
      return 2003;
    }
    if (elementName.equals("Property")) {
      return 2004;
    }
    if (elementName.equals("propertyElt")) {
      return 2007;
    }
    if (elementName.equals("Seq")) {
      return 2009;
    }
    if (elementName.equals("Bag")) {
      return 2010;
    }
    if (elementName.equals("Alt")) {
      return 2011;
    }
    if (elementName.equals("subject")) {
      return 13;
    }
    if (elementName.equals("predicate")) {
      return 14;
    }
    if (elementName.equals("object")) {
      return 15;
    }
    if (elementName.equals("type")) {
      return 16;
    }
    if (elementName.equals("value")) {
      return 17;
    }
    if (elementName.equals("li")) {
      return 2018;
    }
    if (elementName.equals("AlternateContent")) {
      return 4019;
    }
    if (elementName.equals("Choice")) {
      return 4020;
    }
    if (elementName.equals("Fallback")) {
      return 4021;
    }
    throw new TransformException("The element " + elementName + " cannot be found");
  }
  
  public CursorState getTypeViaElement(TransformLookup lookup, String namespaceName)
    throws TransformException
  {
    // Description, Statement and Property share typedNodeTypeHandler, and Seq, Bag and Alt share
    // membersHandler.
    if (namespaceName.equals("RDF")) {
      return this.anonRdfHandler;
    }
    if (namespaceName.equals("Description")) {
      return this.typedNodeTypeHandler;
    }
    if (namespaceName.equals("Statement")) {
      return this.typedNodeTypeHandler;
    }
    if (namespaceName.equals("Property")) {
      return this.typedNodeTypeHandler;
    }
    if (namespaceName.equals("propertyElt")) {
      // By element, "propertyElt" maps to propertyEltTypeHandler, while getType("propertyElt")
      // returns propertyEltHandler.
      return this.propertyEltTypeHandler;
    }
    if (namespaceName.equals("Seq")) {
      return this.membersHandler;
    }
    if (namespaceName.equals("Bag")) {
      return this.membersHandler;
    }
    if (namespaceName.equals("Alt")) {
      return this.membersHandler;
    }
    // Unlisted names fall back to a new ElementContentType for the RDF namespace instead of
    // throwing.
    return new ElementContentType(XmlNamespace.rdf);
  }
  
  public XmlNamespace getNamespace()
  {
    // The namespace whose names getKind offsets by 2000.
    return XmlNamespace.rdf;
  }
}
