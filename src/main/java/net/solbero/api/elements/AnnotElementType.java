/*
 * Fixed set of annotation kinds built as a typesafe enumeration: the private constructor limits
 * instances to the constants below, each pairing a display label with an integer id. AnnotElement
 * writes its type through String.valueOf, so the label returned by toString becomes the XML
 * attribute value.
 */
package net.solbero.api.elements;

public class AnnotElementType {

  private final String label;
  private final int uid;

  /**
   * Being private, no instances exist beyond the constants, and since equals is not overridden,
   * comparing with == is the same as calling equals.
   */
  private
  AnnotElementType(
    String name,
    int uid
  )
  {
    this.label = name;
    this.uid = uid;
  }

  /**
   * Ids run from 1 to 27 in declaration order with no gaps or repeats; nothing here maps an id
   * back to its constant.
   */
  public
  int getUid()
  {
    return uid;
  }

  /**
   * Returns the label, e.g. "FreeText" for FREETEXT, which is the text that ends up in an annot
   * element's type attribute.
   */
  public
  String toString()
  {
    return label;
  }

  /**
   * Each id is a literal argument rather than being derived from position, so reordering these
   * lines leaves every id unchanged.
   */
  public static final AnnotElementType TEXT = new AnnotElementType("Text", 1);
  public static final AnnotElementType LINK = new AnnotElementType("Link", 2);
  public static final AnnotElementType FREETEXT = new AnnotElementType("FreeText", 3);
  public static final AnnotElementType LINE = new AnnotElementType("Line", 4);
  public static final AnnotElementType SQUARE = new AnnotElementType("Square", 5);
  public static final AnnotElementType CIRCLE = new AnnotElementType("Circle", 6);
  public static final AnnotElementType POLYGON = new AnnotElementType("Polygon", 7);
  public static final AnnotElementType POLYLINE = new AnnotElementType("PolyLine", 8);
  public static final AnnotElementType HIGHLIGHT = new AnnotElementType("Highlight", 9);
  public static final AnnotElementType UNDERLINE = new AnnotElementType("Underline", 10);
  public static final AnnotElementType SQUIGGLY = new AnnotElementType("Squiggly", 11);
  public static final AnnotElementType STRIKEOUT = new AnnotElementType("Strikeout", 12);
  public static final AnnotElementType STAMP = new AnnotElementType("Stamp", 13);
  public static final AnnotElementType CARET = new AnnotElementType("Caret", 14);
  public static final AnnotElementType INK = new AnnotElementType("Ink", 15);
  public static final AnnotElementType POPUP = new AnnotElementType("Popup", 16);
  public static final AnnotElementType FILEATTACHMENT = new AnnotElementType("FileAttachment", 17);
  public static final AnnotElementType SOUND = new AnnotElementType("Sound", 18);
  public static final AnnotElementType MOVIE = new AnnotElementType("Movie", 19);
  public static final AnnotElementType WIDGET = new AnnotElementType("Widget", 20);
  public static final AnnotElementType SCREEN = new AnnotElementType("Screen", 21);
  public static final AnnotElementType PRINTERMARK = new AnnotElementType("PrinterMark", 22);
  public static final AnnotElementType TRAPNET = new AnnotElementType("TrapNet", 23);
  public static final AnnotElementType WATERMARK = new AnnotElementType("Watermark", 24);
  public static final AnnotElementType A3D = new AnnotElementType("A3D", 25);
  public static final AnnotElementType REDACT = new AnnotElementType("Redact", 26);
  public static final AnnotElementType RICHMEDIA = new AnnotElementType("RichMedia", 27);
}
