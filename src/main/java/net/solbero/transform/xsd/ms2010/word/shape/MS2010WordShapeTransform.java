/*
 * Maps the Word 2010 wordprocessingShape vocabulary onto numeric element kinds and cursor states
 * so an XmlCursor can walk a shape stream. getSink creates a cursor rooted in a WordShapeHandler,
 * which classifies each element through getKind and lookupId, while getType and getTypeViaElement
 * supply the state for content. Each kind combines a keyword id from the static table with a
 * namespace offset, so the same local name in different namespaces gets distinct kinds. toSax
 * walks the whole tree into a SAX ContentHandler; setSource must be called before getSink or
 * toSax.
 */
package net.solbero.transform.xsd.ms2010.word.shape;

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

import org.xml.sax.SAXException;

/**
 * This class builds a wordprocessingShape structure on top of a data stream
 */

public final class MS2010WordShapeTransform extends XMLTransform implements CursorProducingTransform,
    StreamConsumingTransform {
  public ParentedTransform parentTransform = null;
  private RandomAccessReader parentStream;

  char[] charBuffer = new char[1024];

  /**
   * Maps a local name to its keyword id; each id equals that name's index in elementNames, and the
   * map is filled once in the static block and afterwards only read.
   */
  static HashMap<String, Integer> keywordIds = new HashMap<String, Integer>();

  /**
   * Index 0 stands for names with no keyword id, and the trailing empty string has no entry in
   * keywordIds.
   */
  public final static String elementNames[] = { "Not an element!", // 0
      "txbxContent", "extLst", // 2
      "id", "seq", "cNvPr", "cNvSpPr", "cNvCnPr", "spPr", "style", "txbx", "linkedTxbx",
      "bodyPr", "normalEastAsianFlow", "wsp", "AlternateContent", "Choice", "Fallback", "" };

  /**
   * These three instances are created once per transform and handed out by getType and
   * getTypeViaElement, so every lookup of those types returns the same object.
   */
  public final CursorState textboxInfoType = new ShapeExtensionHandler(this);
  public final CursorState linkedTextboxType = new ShapeIdHandler(this);
  public final CursorState wordprocessingShapeType = new NonVisualShapeHandler(this);

  CursorState cachedTypeD = null;
  CursorState cachedTypeE = null;
  CursorState cachedTypeF = null;
  CursorState cachedTypeG = null;
  CursorState cachedTypeH = null;
  CursorState cachedTypeI = null;
  CursorState cachedTypeJ = null;
  CursorState cachedTypeK = null;
  CursorState cachedTypeL = null;
  CursorState cachedTypeM = null;

  int cachedKindA = -1;
  int cachedKindB = -1;
  int cachedKindC = -1;
  int cachedKindD = -1;

  static {
    keywordIds.put("txbxContent", 1);
    keywordIds.put("extLst", 2);
    keywordIds.put("id", 3);
    keywordIds.put("seq", 4);
    keywordIds.put("cNvPr", 5);
    keywordIds.put("cNvSpPr", 6);
    keywordIds.put("cNvCnPr", 7);
    keywordIds.put("spPr", 8);
    keywordIds.put("style", 9);
    keywordIds.put("txbx", 10);
    keywordIds.put("linkedTxbx", 11);
    keywordIds.put("bodyPr", 12);
    keywordIds.put("normalEastAsianFlow", 13);
    keywordIds.put("wsp", 14);
    keywordIds.put("AlternateContent", 15);
    keywordIds.put("Choice", 16);
    keywordIds.put("Fallback", 17);
  }

  public MS2010WordShapeTransform(ParentedTransform parent) {
    parentTransform = parent;
  }

  public void setSource(RandomAccessReader stream) throws IOException {
    parentStream = stream;
  }

  public RandomAccessReader getParentStream() {
    return parentStream;
  }

  public int lookupId(StringBuffer buffer, int start, int length) throws TransformException {
    String keyword = buffer.substring(start, (start + length));

    // Unknown names give 0, which getKind then offsets like any other id.
    Integer ret = keywordIds.get(keyword);
    if (ret == null)
      return 0;
    return ret.intValue();
  }

  /**
   * Example: wsp in the shape namespace is id 14 + 2000 = 2014, the kind WordShapeHandler accepts;
   * Choice in markup compatibility is 16 + 8000 = 8016. A namespace matching none of the four
   * branches yields 0 whatever the name.
   */
  public int getKind(XmlNamespace forNS, StringBuffer parser, int pos, int length) throws TransformException {
    int id = lookupId(parser, pos, length);

    // Element kinds are offset by namespace
    int buffer = 0;
    if (forNS == XmlNamespace.unknownNamespace) {
      buffer = id;
    } else if (forNS == XmlNamespace.ms_2010_word_shape) {
      buffer = id + 2000;
    } else if (forNS == XmlNamespace.openxml_wordprocessing) {
      buffer = id + 4000;
    } else if (forNS == XmlNamespace.openxml_markup_compatibility) {
      buffer = id + 8000;
    }
    return buffer;
  }

  public DataSink getSink() throws IOException {
    // Each call starts a fresh cursor at offset 0 with a new root handler, whose one-shot moved
    // flag would otherwise block a second walk.
    WordShapeHandler type = new WordShapeHandler(this);
    XmlCursor input = new XmlCursor(this, parentStream, (long) 0, type, 0);
    return input;
  }

  public void toSax(org.xml.sax.ContentHandler sink) throws IOException, SAXException {
    SAXOutputHandler ths = new SAXOutputHandler(this);
    ths.setSink(sink);
    XmlCursor input = (XmlCursor) getSink();
    input.setEventHandler(ths);
    input.touchSubtree(true);
  }

  public ParentedTransform getParentTransform() {
    return parentTransform;
  }

  /**
   * A null name gives a new root handler rather than a shared one, because the root handler keeps
   * per-walk state.
   */
  public CursorState getType(String name) throws TransformException {
    if (name == null) {
      return new WordShapeHandler(this);
    }
    if (name.equals("CT_TextboxInfo"))
      return textboxInfoType;
    if (name.equals("CT_LinkedTextboxInformation"))
      return linkedTextboxType;
    if (name.equals("CT_WordprocessingShape"))
      return wordprocessingShapeType;
    throw new TransformException("The type " + name + " cannot be found");
  }

  /**
   * These ids must agree with getKind: txbxContent is listed in the wordprocessing namespace (1 +
   * 4000), the compatibility elements under 8000 and the rest under 2000. id, seq and
   * normalEastAsianFlow have no entry and throw.
   */
  public int getNameId(String element) throws TransformException {
    if (element.equals("txbxContent"))
      return 4001;
    if (element.equals("extLst"))
      return 2002;
    if (element.equals("cNvPr"))
      return 2005;
    if (element.equals("cNvSpPr"))
      return 2006;
    if (element.equals("cNvCnPr"))
      return 2007;
    if (element.equals("spPr"))
      return 2008;
    if (element.equals("style"))
      return 2009;
    if (element.equals("txbx"))
      return 2010;
    if (element.equals("linkedTxbx"))
      return 2011;
    if (element.equals("bodyPr"))
      return 2012;
    if (element.equals("wsp"))
      return 2014;
    if (element.equals("AlternateContent"))
      return 8015;
    if (element.equals("Choice"))
      return 8016;
    if (element.equals("Fallback"))
      return 8017;
    throw new TransformException("The element " + element + " cannot be found");
  }

  /**
   * Only wsp gets a dedicated state; any other name gets generic element content bound to the
   * shape namespace.
   */
  public CursorState getTypeViaElement(TransformLookup context, String name) throws TransformException {
    if (name.equals("wsp")) {
      return wordprocessingShapeType;
    }
    return new ElementContentType(XmlNamespace.ms_2010_word_shape);
  }

  public XmlNamespace getNamespace() {
    return XmlNamespace.ms_2010_word_shape;
  }

}
