/*
 * Ties the chart namespace's element types to the cursor framework. It numbers element and
 * attribute names, maps names and types to the shared CursorState instances, and creates cursors
 * over the source stream. A name's kind is its id in kindByName plus a namespace base, and these
 * kinds are the numbers ContentPart's state machine matches against. getSink and toSax each start
 * a new cursor at offset 0 with an ExtensionChoiceHandler as the root state. Foreign types used by
 * the element types are cached in fields here on first use.
 */
package net.solbero.transform.xsd.ms2010.drawing.chart;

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

/**
 * <p>
 * Transform for schema: {http://schemas.microsoft.com/office/drawing/2010/chart}.
 * </p>
 */
public final class MS2010DrawingChartTransform extends XMLTransform implements CursorProducingTransform, StreamConsumingTransform {
  public ParentedTransform parentTransform = null;
  private RandomAccessReader sourceStream;
  char[] charBuffer = new char[1024];

  /**
   * Maps the local names of elements and attributes to small ids shared by all namespaces; each id
   * matches its index in elementNames.
   */
  static HashMap<String, Integer> kindByName = new HashMap<String, Integer>();

  static {
    kindByName.put("macro",                   1);
    kindByName.put("fPublished",              2);
    kindByName.put("cNvPr",                   3);
    kindByName.put("cNvContentPartPr",        4);
    kindByName.put("nvContentPartPr",         5);
    kindByName.put("nvPr",                    6);
    kindByName.put("xfrm",                    7);
    kindByName.put("extLst",                  8);
    kindByName.put("id",                      9);
    kindByName.put("bwMode",                  10);
    kindByName.put("contentPart",             11);
    kindByName.put("AlternateContent",        12);
    kindByName.put("Choice",                  13);
    kindByName.put("Fallback",                14);
  }

  /**
   * Indexed by the same ids as kindByName, with a placeholder at index 0 and an empty string after
   * the last id.
   */
  public static final String[] elementNames = {
    "Not an element!", // 0
                 "macro", // 1
           "fPublished", // 2
                 "cNvPr", // 3
      "cNvContentPartPr", // 4
       "nvContentPartPr", // 5
                  "nvPr", // 6
                  "xfrm", // 7
                "extLst", // 8
                    "id", // 9
                 "bwMode", // 10
           "contentPart", // 11
      "AlternateContent", // 12
                 "Choice", // 13
               "Fallback", // 14
                ""
  };


  // cursor Definitions for ms_2010_drawing_chart
  public final CursorState applicationNvPropsType = new ApplicationNvProps(this);
  /**
   * One instance of each element type is created per transform and shared by every element of that
   * type.
   */
  public final CursorState contentPartNvPropsType = new InkContentPartHandler(this);
  public final CursorState contentPartType = new ContentPart(this);

  // foreign types, resolved on first use
  CursorState nonVisualDrawingPropsType = null;
  /**
   * Types from other namespaces stay null until the element types resolve them, and are then
   * reused.
   */
  CursorState nonVisualContentPartPropsType = null;
  CursorState transform2DType = null;
  CursorState extensionListType = null;
  CursorState blackWhiteModeType = null;
  CursorState choiceContentType = null;
  CursorState fallbackContentType = null;

  int pendingKind = -1;
  int pendingOffset = -1;
  int pendingLength = -1;

  public MS2010DrawingChartTransform(ParentedTransform parentTransform) {
    this.parentTransform = parentTransform;
  }

  public void setSource(RandomAccessReader sourceStream) throws IOException {
    this.sourceStream = sourceStream;
  }

  public RandomAccessReader getParentStream() {
    return sourceStream;
  }

  public int lookupKind(StringBuffer buf, int offset, int length) throws TransformException {
    String name = buf.substring(offset, offset + length);
    Integer result = kindByName.get(name);
    // An unknown name gives 0, so getKind yields only the namespace base for it.
    if (result == null) {
      return 0;
    }
    return result.intValue();
  }

  /**
   * The kind is the name id plus a base: 0 for no namespace, 2000 for the chart namespace, 4000
   * for relationship references and 8000 for markup compatibility; any other namespace gives 0.
   * For example, nvPr in the chart namespace is 6 + 2000 = 2006, and Choice in markup
   * compatibility is 13 + 8000 = 8013.
   */
  public int getKind(XmlNamespace namespace, StringBuffer buf, int offset, int length) throws TransformException {
    int nameId = lookupKind(buf, offset, length);
    if (namespace == XmlNamespace.unknownNamespace) {
      return nameId;
    } else if (namespace == XmlNamespace.ms_2010_drawing_chart) {
      return nameId + 20 * 100;
    } else if (namespace == XmlNamespace.openxml_office_relref) {
      return nameId + 40 * 100;
    } else if (namespace == XmlNamespace.openxml_markup_compatibility) {
      return nameId + 80 * 100;
    }
    return 0;
	}

  /**
   * Every call starts a new cursor at the beginning of the source with a new
   * ExtensionChoiceHandler root, so cursors do not share a position.
   */
  public DataSink getSink() throws IOException {
    ExtensionChoiceHandler ct =  new ExtensionChoiceHandler(this);
    return (DataSink) new XmlCursor(this, sourceStream, 0L, ct, 0);
  }

  /**
   * Drives a fresh cursor through the whole tree, sending each event to the given handler through
   * a SAX bridge.
   */
  public void toSax(ContentHandler handler) throws IOException, SAXException {
    SAXOutputHandler saxOut = new SAXOutputHandler(this);
    saxOut.setSink(handler);
    XmlCursor sink = ((XmlCursor)getSink());
    sink.setEventHandler(saxOut);
    sink.touchSubtree(true);
  }

  public ParentedTransform getParentTransform() {
    return parentTransform;
  }

  /**
   * A null name yields a new ExtensionChoiceHandler; the three known schema type names return the
   * shared instances, and any other name throws.
   */
  public CursorState getType(String name) throws TransformException {
    if (name == null) {
      return new ExtensionChoiceHandler(this);
    }
    if (name.equals("CT_ApplicationNonVisualDrawingProps")) {
      return applicationNvPropsType;
    }
    if (name.equals("CT_ContentPartNonVisual")) {
      return contentPartNvPropsType;
    }
    if (name.equals("CT_ContentPart")) {
      return contentPartType;
    }
    throw new TransformException("The type " + name + " cannot be found");
  }

  /**
   * Returns the same kinds that getKind computes for element names in their own namespace, such as
   * 2011 for contentPart; attribute names and unknown names throw.
   */
  public int getNameId(String name) throws TransformException {
    if (name.equals("cNvPr")) {
      return 2003;
    }
    if (name.equals("cNvContentPartPr")) {
      return 2004;
    }
    if (name.equals("nvContentPartPr")) {
      return 2005;
    }
    if (name.equals("nvPr")) {
      return 2006;
    }
    if (name.equals("xfrm")) {
      return 2007;
    }
    if (name.equals("extLst")) {
      return 2008;
    }
    if (name.equals("contentPart")) {
      return 2011;
    }
    if (name.equals("AlternateContent")) {
      return 8012;
    }
    if (name.equals("Choice")) {
      return 8013;
    }
    if (name.equals("Fallback")) {
      return 8014;
    }
    throw new TransformException("The element " + name + " cannot be found");
  }

  /**
   * Only contentPart maps to its own type; every other tag gets a new generic element-content type
   * in the chart namespace.
   */
  public CursorState getTypeViaElement(TransformLookup namespaces, String tagName) throws TransformException {
    if (tagName.equals("contentPart")) {
      return contentPartType;
    }

    // Any other element gets generic element content.
    return new ElementContentType(XmlNamespace.ms_2010_drawing_chart);
  }

  public XmlNamespace getNamespace() {
    return XmlNamespace.ms_2010_drawing_chart;
  }
}
