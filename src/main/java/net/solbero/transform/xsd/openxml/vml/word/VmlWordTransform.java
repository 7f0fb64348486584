package net.solbero.transform.xsd.openxml.vml.word;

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
 * This class implements the VML Word drawing namespace urn:schemas-microsoft-com:office:word.
 * Its elements are "bordertop", "borderleft", "borderright", "borderbottom" (CT_Border), "wrap"
 * (CT_Wrap) and "anchorlock" (CT_AnchorLock); they appear inside VML shapes.
 */
public final class VmlWordTransform extends XMLTransform implements CursorProducingTransform, StreamConsumingTransform {

  /**
   * Set once by the constructor and handed back by getParentTransform.
   */
  public ParentedTransform parentTransform = null;

  /**
   * Null until setSource runs. getSink and toSax pass it to the cursor, so the source must be set
   * before either is called.
   */
  private RandomAccessReader source;

  /**
   * Keyword ids: every id is the index of the same name in keywords, running from 1 to 59.
   */
  static HashMap<String,Integer> keywordIds = new HashMap<String,Integer>();

  /**
   * Element, attribute and enumeration names in schema order; the position is the keyword id.
   * Index 0 is a placeholder because id 0 means "not a keyword".
   */
  public static final String[] keywords = {
    "Not an element!",
    "bordertop",
    "borderleft",
    "borderright",
    "borderbottom",
    "type",
    "width",
    "shadow",
    "wrap",
    "side",
    "anchorx",
    "anchory",
    "anchorlock",
    "none",
    "single",
    "thick",
    "double",
    "hairline",
    "dot",
    "dash",
    "dotDash",
    "dashDotDot",
    "triple",
    "thinThickSmall",
    "thickThinSmall",
    "thickBetweenThinSmall",
    "thinThick",
    "thickThin",
    "thickBetweenThin",
    "thinThickLarge",
    "thickThinLarge",
    "thickBetweenThinLarge",
    "wave",
    "doubleWave",
    "dashedSmall",
    "dashDotStroked",
    "threeDEmboss",
    "threeDEngrave",
    "HTMLOutset",
    "HTMLInset",
    "t",
    "true",
    "f",
    "false",
    "topAndBottom",
    "square",
    "tight",
    "through",
    "both",
    "left",
    "right",
    "largest",
    "margin",
    "page",
    "text",
    "char",
    "line",
    "AlternateContent",
    "Choice",
    "Fallback",
    ""
  };

  static {
    // Every id here must equal the position of the same name in keywords, from 1 to 59. Adding a
    // name means changing both the array and this map, and getNameId's constants too.
    keywordIds.put("bordertop", 1);
    keywordIds.put("borderleft", 2);
    keywordIds.put("borderright", 3);
    keywordIds.put("borderbottom", 4);
    keywordIds.put("type", 5);
    keywordIds.put("width", 6);
    keywordIds.put("shadow", 7);
    keywordIds.put("wrap", 8);
    keywordIds.put("side", 9);
    keywordIds.put("anchorx", 10);
    keywordIds.put("anchory", 11);
    keywordIds.put("anchorlock", 12);
    keywordIds.put("none", 13);
    keywordIds.put("single", 14);
    keywordIds.put("thick", 15);
    keywordIds.put("double", 16);
    keywordIds.put("hairline", 17);
    keywordIds.put("dot", 18);
    keywordIds.put("dash", 19);
    keywordIds.put("dotDash", 20);
    keywordIds.put("dashDotDot", 21);
    keywordIds.put("triple", 22);
    keywordIds.put("thinThickSmall", 23);
    keywordIds.put("thickThinSmall", 24);
    keywordIds.put("thickBetweenThinSmall", 25);
    keywordIds.put("thinThick", 26);
    keywordIds.put("thickThin", 27);
    keywordIds.put("thickBetweenThin", 28);
    keywordIds.put("thinThickLarge", 29);
    keywordIds.put("thickThinLarge", 30);
    keywordIds.put("thickBetweenThinLarge", 31);
    keywordIds.put("wave", 32);
    keywordIds.put("doubleWave", 33);
    keywordIds.put("dashedSmall", 34);
    keywordIds.put("dashDotStroked", 35);
    keywordIds.put("threeDEmboss", 36);
    keywordIds.put("threeDEngrave", 37);
    keywordIds.put("HTMLOutset", 38);
    keywordIds.put("HTMLInset", 39);
    keywordIds.put("t", 40);
    keywordIds.put("true", 41);
    keywordIds.put("f", 42);
    keywordIds.put("false", 43);
    keywordIds.put("topAndBottom", 44);
    keywordIds.put("square", 45);
    keywordIds.put("tight", 46);
    keywordIds.put("through", 47);
    keywordIds.put("both", 48);
    keywordIds.put("left", 49);
    keywordIds.put("right", 50);
    keywordIds.put("largest", 51);
    keywordIds.put("margin", 52);
    keywordIds.put("page", 53);
    keywordIds.put("text", 54);
    keywordIds.put("char", 55);
    keywordIds.put("line", 56);
    keywordIds.put("AlternateContent", 57);
    keywordIds.put("Choice", 58);
    keywordIds.put("Fallback", 59);
  }

  public VmlWordTransform(ParentedTransform parentTransform) {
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
  public int lookupKeyword(StringBuffer buf, int start, int len) throws TransformException {
    // The match is exact and case-sensitive, so "True" is not a keyword. StringBuffer.substring
    // throws if start + len runs past the buffer.
    Integer id = keywordIds.get(buf.substring(start, start + len));
    if (id == null)
      return 0;
    return id;
  }

  /*-------------- getKind -------------------*/
  /* returns the keyword id of the local name plus 2000 for this namespace and 4000 for markup
   * compatibility; other namespaces give 0.
   */
  @Override
  public int getKind(XmlNamespace namespace, StringBuffer qname, int start, int len) throws TransformException {
    // Example: "wrap" has id 8, so it is 2008 in this namespace, 8 in the unknown namespace and
    // 4008 in markup compatibility. A known name in any other namespace still gives 0.
    int id = lookupKeyword(qname, start, len);
    if (namespace == XmlNamespace.unknownNamespace)
      return id;
    else if (namespace == XmlNamespace.openxml_vml_word)
      return 2000 + id;
    else if (namespace == XmlNamespace.openxml_markup_compatibility)
      return 4000 + id;
    else
      return 0;
  }

  /**
   * Returns a DataSink to handle the root element.
   */
  @Override
  public DataSink getSink() throws IOException {
    // Each call makes a new cursor at offset 0 with a generic content state for the root. Cursors
    // never share position.
    return new XmlCursor(this, source, 0L, new ElementContentType(XmlNamespace.openxml_vml_word), 0);
  }

  /** Convenience method that turns data into SAX events. */
  @Override
  public void toSax(ContentHandler sink) throws IOException, SAXException {
    SAXOutputHandler saxHandler = new SAXOutputHandler(this);
    saxHandler.setSink(sink);

    // The cast holds because getSink always builds an XmlCursor.
    XmlCursor cursor = (XmlCursor)getSink();
    cursor.setEventHandler(saxHandler);
    // Touching the whole subtree drives every element through saxHandler into sink.
    cursor.touchSubtree(true);
  }

  @Override
  public ParentedTransform getParentTransform() {
    return parentTransform;
  }

  /** The state implementation for the type CT_Border */
  public final CursorState borderType = new ShapeAttributeHandler(this);

  /** The state implementation for the type CT_Wrap */
  public final CursorState wrapType = new VmlWordShapeAttributes(this);

  /** The state implementation for the type CT_AnchorLock, which has no attributes or content */
  public final CursorState anchorLockType = new ElementContentType(XmlNamespace.openxml_vml_word);

  /** The state implementation for the type ST_BorderType */
  public final EnumContentHandler borderStyleType = new EnumContentHandler(this);

  /** The state implementation for the type ST_BorderShadow */
  public final EnumValueHandler borderShadowType = new EnumValueHandler(this);

  /** The state implementation for the type ST_WrapType */
  public final VmlWordSimpleContent wrapModeType = new VmlWordSimpleContent(this);

  /** The state implementation for the type ST_WrapSide */
  public final EnumStringHandler wrapSideType = new EnumStringHandler(this);

  /** The state implementation for the type ST_HorizontalAnchor */
  public final EnumTextHandler horizontalAnchorType = new EnumTextHandler(this);

  /**
   * The state implementation for the type ST_VerticalAnchor. The values share the keyword table,
   * so the anchor mapper serves it too; the type is used only for attributes.
   */
  public final EnumTextHandler verticalAnchorType = new EnumTextHandler(this);

  @Override
  public CursorState getType(String id) throws TransformException {
    // A null id gets a fresh generic state each time. Named types return the shared final
    // instances, so one state object serves every element of that type.
    if (id == null)
      return new ElementContentType(XmlNamespace.openxml_vml_word);
    else if (id.equals("CT_Border"))
      return borderType;
    else if (id.equals("CT_Wrap"))
      return wrapType;
    else if (id.equals("CT_AnchorLock"))
      return anchorLockType;
    else if (id.equals("ST_BorderType"))
      return borderStyleType;
    else if (id.equals("ST_BorderShadow"))
      return borderShadowType;
    else if (id.equals("ST_WrapType"))
      return wrapModeType;
    else if (id.equals("ST_WrapSide"))
      return wrapSideType;
    else if (id.equals("ST_HorizontalAnchor"))
      return horizontalAnchorType;
    else if (id.equals("ST_VerticalAnchor"))
      return verticalAnchorType;
    else
      throw new TransformException("The type " + id + " cannot be found");
  }

  /**
   * Returns the element kind in the numbering of getKind.
   */
  @Override
  public int getNameId(String id) throws TransformException {
    // Each constant is the namespace base plus the keyword index, as in getKind: "wrap" is index
    // 8, so 2008; "Choice" is 58, so 4058. The two methods must agree. A null id throws
    // NullPointerException.
    if (id.equals("bordertop"))
      return 2001;
    else if (id.equals("borderleft"))
      return 2002;
    else if (id.equals("borderright"))
      return 2003;
    else if (id.equals("borderbottom"))
      return 2004;
    else if (id.equals("wrap"))
      return 2008;
    else if (id.equals("anchorlock"))
      return 2012;
    else if (id.equals("AlternateContent"))
      return 4057;
    else if (id.equals("Choice"))
      return 4058;
    else if (id.equals("Fallback"))
      return 4059;
    else
      throw new TransformException("The element " + id + " cannot be found");
  }

  /**
   * Chooses the type of a global element from its local name.
   */
  @Override
  public CursorState getTypeViaElement(TransformLookup types, String id) throws TransformException {
    // The four border elements share one CT_Border state. Unlike getType and getNameId, an unknown
    // name gets a generic state instead of an exception.
    if (id.equals("bordertop") || id.equals("borderleft") || id.equals("borderright") || id.equals("borderbottom"))
      return borderType;
    else if (id.equals("wrap"))
      return wrapType;
    else if (id.equals("anchorlock"))
      return anchorLockType;
    else
      return new ElementContentType(XmlNamespace.openxml_vml_word);
  }

  @Override
  public XmlNamespace getNamespace() {
    return XmlNamespace.openxml_vml_word;
  }

}
