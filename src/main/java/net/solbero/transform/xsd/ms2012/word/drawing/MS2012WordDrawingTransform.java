package net.solbero.transform.xsd.ms2012.word.drawing;

import java.io.IOException;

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

public final class MS2012WordDrawingTransform extends XMLTransform implements CursorProducingTransform, StreamConsumingTransform {

  // The parent of this transform and its input stream.

  public ParentedTransform parentTransform = null;
  private RandomAccessReader sourceStream;

  /**
   * Shared scratch buffer, so one instance should not run two parses at once.
   */
  char[] charBuffer = new char[1024];

  // This is a hash map of all the element names in this schema.
  // This map is static so it gets shared with every instance of
  // the transform.

  static java.util.HashMap<String, Integer> elementIds = new java.util.HashMap<>();
  static {
    elementIds.put("embeddedHtml", 1);
    elementIds.put("h", 2);
    elementIds.put("w", 3);
    elementIds.put("webVideoPr", 4);
    elementIds.put("AlternateContent", 5);
    elementIds.put("Choice", 6);
    elementIds.put("Fallback", 7);

  }

  // This is the list of all element names used in this schema.

  public static final String elementNames[] = { "Not an element!", "embeddedHtml", "h", "w", "webVideoPr", "AlternateContent", "Choice",
      "Fallback", "" };

  // The states used to process the various elements in this file

  public final CursorState webVideoPrType = new WebVideoPrState(this);

  CursorState embeddedType = null;
  CursorState pendingType = null;
  int lastElementKind = -1;
  int lastNameId = -1;
  int lastAttributeId = -1;

  // The constructor stores the parent of this transform.

  public MS2012WordDrawingTransform(ParentedTransform p) {
    parentTransform = p;
  }

  // setSource
  // This method stores the input stream for this transform.

  @Override
  public void setSource(RandomAccessReader s) throws IOException {
    sourceStream = s;
  }

  @Override
  public RandomAccessReader getParentStream() {
    return sourceStream;
  }

  public int lookupId(StringBuffer s, int i, int l) throws TransformException {
    // Only the l characters starting at i are looked up; a name not in the table yields 0.
    String elementName = s.substring(i, i + l);
    Integer iObj = MS2012WordDrawingTransform.elementIds.get(elementName);
    int result = (iObj == null) ? 0 : iObj;

    return result;
  }

  @Override
  public int getKind(XmlNamespace namespace, StringBuffer s, int i, int l) throws TransformException {
    // Unknown names look up as 0, so an unrecognised element still gets the namespace base, e.g.
    // 2000 or 4000.
    int elementId = lookupId(s, i, l);
    if (namespace == XmlNamespace.unknownNamespace) {
      return elementId;
    }

    else if (namespace == XmlNamespace.ms_2012_word_drawing) {
      // Element kinds are the schema's id plus a namespace base: webVideoPr in this namespace is 4
      // + 2000 = 2004, and Choice in the compatibility namespace is 6 + 4000 = 4006.
      return elementId + 2000;
    }

    else if (namespace == XmlNamespace.openxml_markup_compatibility) {
      return elementId + 4000;
    } else {
      // Any other namespace maps to kind 0, the same value as an unknown name with no namespace.
      return 0;
    }
  }

  // The getSink method creates and returns the root cursor
  // over the data from this transform's input stream.

  @Override
  public DataSink getSink() throws java.io.IOException {
    // Each call builds a fresh cursor from offset 0 with a new root reader, so every call restarts
    // the parse.
    return new XmlCursor(this, sourceStream, 0L, new RootElementReader(this), 0);
  }

  // toSax
  // This is the convenience method that sends the data of this
  // transform as SAX events to the given content handler.

  @Override
  public void toSax(ContentHandler sink) throws IOException, SAXException {
    // Create the SAX output handler for this transform.

    SAXOutputHandler sax = new SAXOutputHandler(this);
    sax.setSink(sink);

    // Get a cursor for the parsed data and start the parse.

    XmlCursor root = (XmlCursor) getSink();

    // Send the cursor's events to the SAX output handler
    root.setEventHandler(sax);

    // And finally build the complete subtree
    root.touchSubtree(true);
  }

  @Override
  public ParentedTransform getParentTransform() {
    return parentTransform;
  }

  @Override
  public CursorState getType(String name) throws TransformException {
    if (name == null) {
      // A null type name asks for the document root state.
      return new RootElementReader(this);
    } else if (name.equals("CT_WebVideoPr")) {
      return webVideoPrType;
    } else {
      throw new TransformException("The type " + name + " cannot be found");
    }
  }

  /**
   * These ids must match getKind: the local id plus 2000 or 4000 for the element's namespace.
   */
  @Override
  public int getNameId(String elementName) throws TransformException {
    if (elementName.equals("webVideoPr")) {
      return 2004;
    }
    if (elementName.equals("AlternateContent")) {
      return 4005;
    }
    if (elementName.equals("Choice")) {
      return 4006;
    }
    if (elementName.equals("Fallback")) {
      return 4007;
    } else {
      throw new TransformException("The element " + elementName + " cannot be found");
    }
  }

  @Override
  public CursorState getTypeViaElement(TransformLookup transformLookup, String name) throws TransformException {
    if (name.equals("webVideoPr")) {
      return webVideoPrType;
    }
    // Any element other than webVideoPr gets generic content handling in this namespace.
    return new ElementContentType(XmlNamespace.ms_2012_word_drawing);
  }

  @Override
  public XmlNamespace getNamespace() {
    return XmlNamespace.ms_2012_word_drawing;
  }

}
