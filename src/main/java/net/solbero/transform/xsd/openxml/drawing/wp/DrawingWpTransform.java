package net.solbero.transform.xsd.openxml.drawing.wp;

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
import net.solbero.core.xml.EnumerationMapper;
import net.solbero.core.xml.SAXOutputHandler;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XMLTransform;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;

/*
 * This class implements the WordprocessingML drawing namespace. Its root elements are
 * "inline" : an inline drawing object, "anchor" : a floating drawing object.
 */
public final class DrawingWpTransform extends XMLTransform implements CursorProducingTransform, StreamConsumingTransform {

  /**
   * Set only by the constructor and returned by getParentTransform. It may be null.
   */
  public ParentedTransform parentTransform = null;

  /**
   * Null until setSource runs. getSink and toSax hand this reference to XmlCursor as it is.
   */
  private RandomAccessReader source;

  /**
   * Filled once in the static initializer; every id is the index of the same name in
   * elementNames, running from 1 to 61.
   */
  static HashMap<String,Integer> keywordIds = new HashMap<String,Integer>();

  /**
   * Element, attribute and enumeration names in schema order; the position is the keyword id.
   * Index 0 is a placeholder because id 0 means "not a keyword".
   */
  public static final String[] elementNames = {
    "Not an element!",
    "l",
    "t",
    "r",
    "b",
    "extent",
    "effectExtent",
    "docPr",
    "cNvGraphicFramePr",
    "graphic",
    "distT",
    "distB",
    "distL",
    "distR",
    "bothSides",
    "left",
    "right",
    "largest",
    "start",
    "lineTo",
    "edited",
    "wrapText",
    "wrapPolygon",
    "wrapNone",
    "wrapSquare",
    "wrapTight",
    "wrapThrough",
    "wrapTopAndBottom",
    "center",
    "inside",
    "outside",
    "margin",
    "page",
    "column",
    "character",
    "leftMargin",
    "rightMargin",
    "insideMargin",
    "outsideMargin",
    "align",
    "posOffset",
    "relativeFrom",
    "top",
    "bottom",
    "paragraph",
    "line",
    "topMargin",
    "bottomMargin",
    "simplePos",
    "positionH",
    "positionV",
    "relativeHeight",
    "behindDoc",
    "locked",
    "layoutInCell",
    "hidden",
    "allowOverlap",
    "inline",
    "anchor",
    "AlternateContent",
    "Choice",
    "Fallback",
    ""
  };

  static {
    // Each id must equal the index of the same name in elementNames. Adding a name means adding it
    // at the same position in both. For example, "anchor" is index 58 here and in the array, so
    // getKind gives 2058 for it in the wp namespace, the value getNameId returns.
    keywordIds.put("l", 1);
    keywordIds.put("t", 2);
    keywordIds.put("r", 3);
    keywordIds.put("b", 4);
    keywordIds.put("extent", 5);
    keywordIds.put("effectExtent", 6);
    keywordIds.put("docPr", 7);
    keywordIds.put("cNvGraphicFramePr", 8);
    keywordIds.put("graphic", 9);
    keywordIds.put("distT", 10);
    keywordIds.put("distB", 11);
    keywordIds.put("distL", 12);
    keywordIds.put("distR", 13);
    keywordIds.put("bothSides", 14);
    keywordIds.put("left", 15);
    keywordIds.put("right", 16);
    keywordIds.put("largest", 17);
    keywordIds.put("start", 18);
    keywordIds.put("lineTo", 19);
    keywordIds.put("edited", 20);
    keywordIds.put("wrapText", 21);
    keywordIds.put("wrapPolygon", 22);
    keywordIds.put("wrapNone", 23);
    keywordIds.put("wrapSquare", 24);
    keywordIds.put("wrapTight", 25);
    keywordIds.put("wrapThrough", 26);
    keywordIds.put("wrapTopAndBottom", 27);
    keywordIds.put("center", 28);
    keywordIds.put("inside", 29);
    keywordIds.put("outside", 30);
    keywordIds.put("margin", 31);
    keywordIds.put("page", 32);
    keywordIds.put("column", 33);
    keywordIds.put("character", 34);
    keywordIds.put("leftMargin", 35);
    keywordIds.put("rightMargin", 36);
    keywordIds.put("insideMargin", 37);
    keywordIds.put("outsideMargin", 38);
    keywordIds.put("align", 39);
    keywordIds.put("posOffset", 40);
    keywordIds.put("relativeFrom", 41);
    keywordIds.put("top", 42);
    keywordIds.put("bottom", 43);
    keywordIds.put("paragraph", 44);
    keywordIds.put("line", 45);
    keywordIds.put("topMargin", 46);
    keywordIds.put("bottomMargin", 47);
    keywordIds.put("simplePos", 48);
    keywordIds.put("positionH", 49);
    keywordIds.put("positionV", 50);
    keywordIds.put("relativeHeight", 51);
    keywordIds.put("behindDoc", 52);
    keywordIds.put("locked", 53);
    keywordIds.put("layoutInCell", 54);
    keywordIds.put("hidden", 55);
    keywordIds.put("allowOverlap", 56);
    keywordIds.put("inline", 57);
    keywordIds.put("anchor", 58);
    keywordIds.put("AlternateContent", 59);
    keywordIds.put("Choice", 60);
    keywordIds.put("Fallback", 61);
  }

  /** Foreign types of child elements (drawing main), resolved on first use */
  public CursorState positiveSize2DType = null;
  public CursorState nonVisualDrawingPropsType = null;
  public CursorState nonVisualGraphicFramePropsType = null;
  public CursorState graphicalObjectType = null;
  public CursorState spareType1 = null;
  public CursorState spareType2 = null;
  public CursorState spareType3 = null;
  public CursorState spareType4 = null;
  public CursorState spareType5 = null;

  /** Kinds of the foreign graphic element, resolved on first use */
  public int graphicNameId = -1;
  public int depthMarker = -1;

  public DrawingWpTransform(ParentedTransform parentTransform) {
    // Field initializers run before this body. The state objects declared below are therefore
    // built with this transform while parentTransform is still null, and they would see null if
    // they read it in their constructors.
    this.parentTransform = parentTransform;
  }

  /** Set the source for the XMLTransform. */
  @Override
  public void setSource(RandomAccessReader source) throws IOException {
    // Only stores the reader. getParentStream returns this same reference.
    this.source = source;
  }

  @Override
  public RandomAccessReader getParentStream() {
    return source;
  }

  /* returns the keyword id of the name in qname, or 0 if the name is not a keyword */
  public int lookupElementId(StringBuffer qname, int start, int len) throws TransformException {
    // start + len must lie within qname, or substring throws StringIndexOutOfBoundsException. The
    // lookup is exact and case-sensitive. The placeholder at index 0 and the trailing empty name
    // are not in the map, so they also give 0.
    Integer id = keywordIds.get(qname.substring(start, start + len));
    if (id == null)
      return 0;
    return id;
  }

  /*-------------- getKind -------------------*/
  /* returns the keyword id of the local name plus the range of its namespace: wp 2000, drawing
   * main 4000, markup compatibility 8000; other namespaces give 0.
   */
  @Override
  public int getKind(XmlNamespace namespace, StringBuffer qname, int start, int len) throws TransformException {
    // The id is looked up before the namespace is checked. In the unknown namespace the bare id
    // 0..61 is returned. In any other namespace the result is 0 even for keyword names. For
    // example, "Choice" gives 8060 in markup compatibility and 2060 in wp.
    int id = lookupElementId(qname, start, len);
    // Namespaces are compared by identity.
    if (namespace == XmlNamespace.unknownNamespace)
      return id;
    else if (namespace == XmlNamespace.openxml_drawing_wp)
      return 2000 + id;
    else if (namespace == XmlNamespace.openxml_drawing_main)
      return 4000 + id;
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
    // Every call builds a new cursor at offset 0 with a new ChildChoiceHandler, so cursors from
    // separate calls share no root state.
    return new XmlCursor(this, source, 0L, new ChildChoiceHandler(this), 0);
  }

  /** Convenience method that turns data into SAX events. */
  @Override
  public void toSax(ContentHandler sink) throws IOException, SAXException {
    SAXOutputHandler saxHandler = new SAXOutputHandler(this);
    saxHandler.setSink(sink);

    // The cast holds because getSink in this class always returns an XmlCursor.
    XmlCursor cursor = (XmlCursor)getSink();
    // The SAX handler must be attached before touchSubtree, the only call left that can produce
    // the events.
    cursor.setEventHandler(saxHandler);
    cursor.touchSubtree(true);
  }

  @Override
  public ParentedTransform getParentTransform() {
    return parentTransform;
  }

  /** The state implementation for the type CT_EffectExtent */
  public final DrawingWpRectType effectExtentType = new DrawingWpRectType(this);

  /** The state implementation for the type ST_WrapDistance */
  public final CursorState wrapDistanceType = new DrawingWpType(this);

  /** The state implementation for the type CT_Inline */
  public final Inline inlineType = new Inline(this);

  /** The state implementation for the type ST_WrapText */
  public final EnumerationMapper wrapTextType = new DrawingWpSimpleContent(this);

  /** The state implementation for the type CT_WrapPath */
  public final CursorState wrapPathType = new WrapPolygon(this);

  /** The state implementation for the element wrapPolygon (CT_WrapPath) */
  public final CursorState wrapPolygonType = wrapPathType;

  /** The state implementation for the type CT_WrapNone, which has no attributes or content */
  public final CursorState wrapNoneType = new ElementContentType(XmlNamespace.openxml_drawing_wp);

  /** The state implementation for the type CT_WrapSquare */
  public final CursorState wrapSquareType = new WrapSquare(this);

  /** The state implementation for the type CT_WrapTight */
  public final CursorState wrapTightType = new WrapTight(this);

  /** The state implementation for the type CT_WrapThrough */
  public final CursorState wrapThroughType = new WrapThrough(this);

  /** The state implementation for the type CT_WrapTopBottom */
  public final CursorState wrapTopBottomType = new DistanceAttributesHandler(this);

  /** The state implementation for the type ST_PositionOffset */
  public final CursorState positionOffsetType = new LongContentHandler(this);

  /** The state implementation for the type ST_AlignH */
  public final EnumerationMapper alignHType = new HorizontalAlignmentHandler(this);

  /** The state implementation for the type ST_RelFromH */
  public final EnumerationMapper relFromHType = new EnumContentHandler(this);

  /** The state implementation for the type CT_PosH */
  public final CursorState posHType = new PositionHorizontalHandler(this);

  /** The state implementation for the type ST_AlignV */
  public final EnumerationMapper alignVType = new VerticalAlignmentHandler(this);

  /** The state implementation for the type ST_RelFromV */
  public final EnumerationMapper relFromVType = new EnumContentHandlerAlt(this);

  /** The state implementation for the type CT_PosV */
  public final CursorState posVType = new PositionVerticalHandler(this);

  /** The state implementation for the type CT_Anchor */
  public final CursorState anchorType = new Anchor(this);

  @Override
  public CursorState getType(String id) throws TransformException {
    // A null id gives a new ChildChoiceHandler on each call. Named types return the shared final
    // instances, and wrapPolygonType is the same object as wrapPathType. Unknown names throw.
    if (id == null)
      return new ChildChoiceHandler(this);
    else if (id.equals("CT_EffectExtent"))
      return effectExtentType;
    else if (id.equals("ST_WrapDistance"))
      return wrapDistanceType;
    else if (id.equals("CT_Inline"))
      return inlineType;
    else if (id.equals("ST_WrapText"))
      return wrapTextType;
    else if (id.equals("CT_WrapPath"))
      return wrapPathType;
    else if (id.equals("CT_WrapNone"))
      return wrapNoneType;
    else if (id.equals("CT_WrapSquare"))
      return wrapSquareType;
    else if (id.equals("CT_WrapTight"))
      return wrapTightType;
    else if (id.equals("CT_WrapThrough"))
      return wrapThroughType;
    else if (id.equals("CT_WrapTopBottom"))
      return wrapTopBottomType;
    else if (id.equals("ST_PositionOffset"))
      return positionOffsetType;
    else if (id.equals("ST_AlignH"))
      return alignHType;
    else if (id.equals("ST_RelFromH"))
      return relFromHType;
    else if (id.equals("CT_PosH"))
      return posHType;
    else if (id.equals("ST_AlignV"))
      return alignVType;
    else if (id.equals("ST_RelFromV"))
      return relFromVType;
    else if (id.equals("CT_PosV"))
      return posVType;
    else if (id.equals("CT_Anchor"))
      return anchorType;
    else
      throw new TransformException("The type " + id + " cannot be found");
  }

  /**
   * Returns the element kind in the numbering of getKind.
   */
  @Override
  public int getNameId(String id) throws TransformException {
    // Results must equal 2000 + keyword id for wp names and 8000 + keyword id for markup
    // compatibility names. For example, "posOffset" is id 40, giving 2040. Only element names are
    // listed, so attribute names such as "distT" throw. A null id throws NullPointerException.
    if (id.equals("extent"))
      return 2005;
    else if (id.equals("effectExtent"))
      return 2006;
    else if (id.equals("docPr"))
      return 2007;
    else if (id.equals("cNvGraphicFramePr"))
      return 2008;
    else if (id.equals("start"))
      return 2018;
    else if (id.equals("lineTo"))
      return 2019;
    else if (id.equals("wrapPolygon"))
      return 2022;
    else if (id.equals("wrapNone"))
      return 2023;
    else if (id.equals("wrapSquare"))
      return 2024;
    else if (id.equals("wrapTight"))
      return 2025;
    else if (id.equals("wrapThrough"))
      return 2026;
    else if (id.equals("wrapTopAndBottom"))
      return 2027;
    else if (id.equals("align"))
      return 2039;
    else if (id.equals("posOffset"))
      return 2040;
    else if (id.equals("simplePos"))
      return 2048;
    else if (id.equals("positionH"))
      return 2049;
    else if (id.equals("positionV"))
      return 2050;
    else if (id.equals("inline"))
      return 2057;
    else if (id.equals("anchor"))
      return 2058;
    else if (id.equals("AlternateContent"))
      return 8059;
    else if (id.equals("Choice"))
      return 8060;
    else if (id.equals("Fallback"))
      return 8061;
    else
      throw new TransformException("The element " + id + " cannot be found");
  }

  /**
   * Chooses the type of a root element from its local name.
   */
  @Override
  public CursorState getTypeViaElement(TransformLookup types, String id) throws TransformException {
    // Unlike getType, an unrecognised root name yields a new empty-content state in the wp
    // namespace instead of an exception.
    if (id.equals("inline"))
      return inlineType;
    else if (id.equals("anchor"))
      return anchorType;
    else
      return new ElementContentType(XmlNamespace.openxml_drawing_wp);
  }

  @Override
  public XmlNamespace getNamespace() {
    // Must match BaseWpEventHandler.getNamespace.
    return XmlNamespace.openxml_drawing_wp;
  }

}
