/*
 * Maps element names of the ink main and markup-compatibility namespaces to numeric kinds, and
 * maps schema type names to cursor states. It also hands out XmlCursor instances that walk the
 * source stream. getKind turns a local name plus a namespace into a kind, and getNameId and
 * getTypeViaElement answer lookups by name. setSource must be called before getSink or toSax,
 * because the cursor is built on the stored stream. Most states are single instances created with
 * the transform, so all cursors of one transform share them.
 */
package net.solbero.transform.xsd.ms2010.ink.main;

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

public final class MS2010InkMainTransform extends XMLTransform implements CursorProducingTransform, StreamConsumingTransform {
  /**
   * Kept only to be returned by getParentTransform; the debug wrapper passes null.
   */
  public ParentedTransform parentTransform = null;

  private RandomAccessReader parentStream;

  char[] textBuffer = new char[1024];

  /**
   * Maps each local element name to an id from 1 to 65. The ids match positions in elementNames,
   * so both tables must change together.
   */
  static HashMap<String,Integer> elementNameIds = new HashMap<String,Integer>();
  static {
    elementNameIds.put("root",1);
    elementNameIds.put("unclassifiedInk",2);
    elementNameIds.put("writingRegion",3);
    elementNameIds.put("analysisHint",4);
    elementNameIds.put("object",5);
    elementNameIds.put("inkDrawing",6);
    elementNameIds.put("image",7);
    elementNameIds.put("paragraph",8);
    elementNameIds.put("line",9);
    elementNameIds.put("inkBullet",10);
    elementNameIds.put("inkWord",11);
    elementNameIds.put("textWord",12);
    elementNameIds.put("customRecognizer",13);
    elementNameIds.put("mathRegion",14);
    elementNameIds.put("mathEquation",15);
    elementNameIds.put("mathStruct",16);
    elementNameIds.put("mathSymbol",17);
    elementNameIds.put("mathIdentifier",18);
    elementNameIds.put("mathOperator",19);
    elementNameIds.put("mathNumber",20);
    elementNameIds.put("nonInkDrawing",21);
    elementNameIds.put("groupNode",22);
    elementNameIds.put("mixedDrawing",23);
    elementNameIds.put("to",24);
    elementNameIds.put("from",25);
    elementNameIds.put("with",26);
    elementNameIds.put("none",27);
    elementNameIds.put("underline",28);
    elementNameIds.put("strikethrough",29);
    elementNameIds.put("highlight",30);
    elementNameIds.put("scratchOut",31);
    elementNameIds.put("verticalRange",32);
    elementNameIds.put("callout",33);
    elementNameIds.put("enclosure",34);
    elementNameIds.put("comment",35);
    elementNameIds.put("container",36);
    elementNameIds.put("connector",37);
    elementNameIds.put("type",38);
    elementNameIds.put("direction",39);
    elementNameIds.put("ref",40);
    elementNameIds.put("property",41);
    elementNameIds.put("sourceLink",42);
    elementNameIds.put("destinationLink",43);
    elementNameIds.put("id",44);
    elementNameIds.put("rotatedBoundingBox",45);
    elementNameIds.put("alignmentLevel",46);
    elementNameIds.put("contentType",47);
    elementNameIds.put("ascender",48);
    elementNameIds.put("descender",49);
    elementNameIds.put("baseline",50);
    elementNameIds.put("midline",51);
    elementNameIds.put("customRecognizerId",52);
    elementNameIds.put("mathML",53);
    elementNameIds.put("beginModifierType",54);
    elementNameIds.put("endModifierType",55);
    elementNameIds.put("rotationAngle",56);
    elementNameIds.put("hotPoints",57);
    elementNameIds.put("centroid",58);
    elementNameIds.put("semanticType",59);
    elementNameIds.put("shapeName",60);
    elementNameIds.put("shapeGeometry",61);
    elementNameIds.put("context",62);
    elementNameIds.put("AlternateContent",63);
    elementNameIds.put("Choice",64);
    elementNameIds.put("Fallback",65);
  }

  /**
   * Indexed by local id. Slot 0 stands for an unknown name, since lookupId returns 0 for one, and
   * the trailing empty string sits after the last id.
   */
  public static final String[] elementNames = {
    "Not an element!",
    "root",
    "unclassifiedInk",
    "writingRegion",
    "analysisHint",
    "object",
    "inkDrawing",
    "image",
    "paragraph",
    "line",
    "inkBullet",
    "inkWord",
    "textWord",
    "customRecognizer",
    "mathRegion",
    "mathEquation",
    "mathStruct",
    "mathSymbol",
    "mathIdentifier",
    "mathOperator",
    "mathNumber",
    "nonInkDrawing",
    "groupNode",
    "mixedDrawing",
    "to",
    "from",
    "with",
    "none",
    "underline",
    "strikethrough",
    "highlight",
    "scratchOut",
    "verticalRange",
    "callout",
    "enclosure",
    "comment",
    "container",
    "connector",
    "type",
    "direction",
    "ref",
    "property",
    "sourceLink",
    "destinationLink",
    "id",
    "rotatedBoundingBox",
    "alignmentLevel",
    "contentType",
    "ascender",
    "descender",
    "baseline",
    "midline",
    "customRecognizerId",
    "mathML",
    "beginModifierType",
    "endModifierType",
    "rotationAngle",
    "hotPoints",
    "centroid",
    "semanticType",
    "shapeName",
    "shapeGeometry",
    "context",
    "AlternateContent",
    "Choice",
    "Fallback",
  "",};
  /**
   * One instance per schema type, returned by getType and getTypeViaElement. Each is built with
   * this transform as owner, so every cursor that reuses them shares their state.
   */
  public final CursorState propertyType = new EncodedTypeHandler(this);
  public final CursorState ctxLinkType = new DirectionRefHandler(this);
  public final CursorState ctxNodeType = new InkMainAttributes(this);
  public final IndexEnumHandlerB knownCtxNodeType = new IndexEnumHandlerB(this);
  public final StringHandlerB guidType = new StringHandlerB(this);
  public final StringHandlerC refType = new StringHandlerC(this);
  public final StringValueHandler ctxNodeKindType = new StringValueHandler(this);
  public final IndexEnumHandlerC dirType = new IndexEnumHandlerC(this);
  public final IndexEnumHandler knownSemanticType = new IndexEnumHandler(this);
  public final StringHandler semanticType = new StringHandler(this);
  public final StringContentHandler pointType = new StringContentHandler(this);
  public final PointsType pointsType = new PointsType(this);

  CursorState lastType = null;
  CursorState lastTypeByElement = null;

  /**
   * These start at -1, a value that lookupId and getKind never return.
   */
  int cachedKind = -1;

  int cachedNameId = -1;
  int cachedNamespaceId = -1;

  public MS2010InkMainTransform(ParentedTransform parentTransform) {
    this.parentTransform = parentTransform;
  }

  /**
   * Only stores the stream; nothing is read until a cursor built by getSink walks it.
   */
  public void setSource(RandomAccessReader parentStream) throws IOException {
    this.parentStream = parentStream;
  }

  public RandomAccessReader getParentStream() {
    return parentStream;
  }

  /**
   * Copies the len characters starting at x out of buf and looks them up. Any name outside the
   * table gives 0, whatever its namespace.
   */
  public int lookupId(StringBuffer buf,int x,int len) throws TransformException {
    String key = buf.substring(x,x+len);
    Integer value = elementNameIds.get(key);
    if (value == null) {
      return 0;
    }
    else {
      return value.intValue();
    }
  }

  /**
   * Example: 'context' has id 62, so in the ink main namespace it becomes 2062, the kind that
   * RootHandler accepts, and 'Choice' (64) in markup compatibility becomes 4064. An unknown name
   * in a known namespace keeps only the offset, such as 2000. Any other namespace gives 0 whatever
   * the name.
   */
  public int getKind(XmlNamespace namespace,StringBuffer buf,int x,int len) throws TransformException {
    int id = lookupId(buf,x,len);
    // Each namespace gets its own offset added to the local element id
    if (namespace == XmlNamespace.unknownNamespace) {
      return id;
    }
    else if (namespace == XmlNamespace.ms_2010_ink_main) {
      return id+2000;
    }
    else if (namespace == XmlNamespace.openxml_markup_compatibility) {
      return id+4000;
    }
    else {
      return 0;
    }
  }

  /**
   * Each call builds a new cursor at stream offset 0 with a new RootHandler, so walks started from
   * separate calls do not share a position.
   */
  public DataSink getSink() throws IOException {
    return new XmlCursor(this,parentStream,0L,new RootHandler(this),0);
  }

  public void toSax(ContentHandler sink) throws IOException,SAXException {
    // The SAX handler must have its sink and be attached to the cursor before touchSubtree(true)
    // starts the walk that produces the events.
    SAXOutputHandler saxHandler = new SAXOutputHandler(this);
    saxHandler.setSink(sink);
    XmlCursor cursor = (XmlCursor) getSink();
    cursor.setEventHandler(saxHandler);
    cursor.touchSubtree(true);
  }

  public ParentedTransform getParentTransform() {
    return parentTransform;
  }

  /**
   * A null type name stands for the document level and gets a fresh RootHandler each time. Every
   * other known name returns the shared instance created with the transform, and an unknown name
   * throws.
   */
  public CursorState getType(String typeName) throws TransformException {
    if (typeName == null) {
      return new RootHandler(this);
    }
    else if (typeName.equals("CT_Property")) {
      return propertyType;
    }
    else if (typeName.equals("CT_CtxLink")) {
      return ctxLinkType;
    }
    else if (typeName.equals("CT_CtxNode")) {
      return ctxNodeType;
    }
    else if (typeName.equals("ST_KnownCtxNodeType")) {
      return knownCtxNodeType;
    }
    else if (typeName.equals("ST_Guid")) {
      return guidType;
    }
    else if (typeName.equals("ST_Ref")) {
      return refType;
    }
    else if (typeName.equals("ST_CtxNodeType")) {
      return ctxNodeKindType;
    }
    else if (typeName.equals("ST_Dir")) {
      return dirType;
    }
    else if (typeName.equals("ST_KnownSemanticType")) {
      return knownSemanticType;
    }
    else if (typeName.equals("ST_SemanticType")) {
      return semanticType;
    }
    else if (typeName.equals("ST_Point")) {
      return pointType;
    }
    else if (typeName.equals("ST_Points")) {
      return pointsType;
    }
    throw new TransformException("The type "+typeName+" cannot be found");
  }

  /**
   * Only these seven names resolve, and the ids equal getKind's results, such as 41 + 2000 for
   * 'property' and 63 + 4000 for 'AlternateContent'. Any other name throws, even one present in
   * elementNameIds.
   */
  public int getNameId(String name) throws TransformException {
    if (name.equals("property")) {
        return 2041;
    }
    else if (name.equals("sourceLink")) {
        return 2042;
    }
    else if (name.equals("destinationLink")) {
        return 2043;
    }
    else if (name.equals("context")) {
        return 2062;
    }
    else if (name.equals("AlternateContent")) {
        return 4063;
    }
    else if (name.equals("Choice")) {
        return 4064;
    }
    else if (name.equals("Fallback")) {
        return 4065;
    }
    throw new TransformException("The element "+name+" cannot be found");
  }

  /**
   * 'context' maps to the shared CT_CtxNode state. Any other name, known or not, gets a new
   * generic content state in the ink main namespace, and the lookup argument is not read.
   */
  public CursorState getTypeViaElement(TransformLookup lookup,String elementName) throws TransformException {
    if (elementName.equals("context")) {
      return ctxNodeType;
    }
    return new ElementContentType(XmlNamespace.ms_2010_ink_main);
  }

  public XmlNamespace getNamespace() {
    return XmlNamespace.ms_2010_ink_main;
  }

}
