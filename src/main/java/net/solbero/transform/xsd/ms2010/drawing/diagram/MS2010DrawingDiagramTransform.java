package net.solbero.transform.xsd.ms2010.drawing.diagram;

import java.io.IOException;
import java.util.HashMap;

import net.solbero.core.CursorProducingTransform;
import net.solbero.core.DataSink;
import net.solbero.core.StreamConsumingTransform;
import net.solbero.core.TransformException;
import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.SAXOutputHandler;
import net.solbero.core.xml.XMLTransform;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementContentType;
import net.solbero.core.xml.TransformLookup;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;

/**
 * A transform to handle the xml types of the MS 2010 drawing diagram namespace.
 */
public final class MS2010DrawingDiagramTransform extends XMLTransform
                                           implements CursorProducingTransform,
                                                      StreamConsumingTransform {

  public ParentedTransform parentTransform = null;

  private RandomAccessReader parentStream;
  char[] charBuffer = new char[1024];

  /**
   * Local kinds by local name. Index i of elementNames is the name for kind i, so the two tables
   * must stay in step. Index 0 stands for an unknown name.
   */
  static HashMap<String, Integer> elementKinds = new HashMap<String, Integer>();
  static {
    elementKinds.put("val", 1);
    elementKinds.put("recolorImg", 2);
    elementKinds.put("cNvPr", 3);
    elementKinds.put("AlternateContent", 4);
    elementKinds.put("Choice", 5);
    elementKinds.put("Fallback", 6);
  }
  public static final String[] elementNames = new String[] {
        "Not an element!",
        "val",
        "recolorImg",
        "cNvPr",
        "AlternateContent",
        "Choice",
        "Fallback",
        "" };

   public final CursorState recolorImgHandler = new RecolorImgHandler(this);
// Package access to each defined type used for foreign element lookup.
  @SuppressWarnings("unused")
  CursorState drawingPropsType = null;
  @SuppressWarnings("unused")
  CursorState altContentType = null;
  @SuppressWarnings("unused")
  CursorState choiceType = null;
  int savedKind = -1;
  int savedNameId = -1;
  int savedIndex = -1;

  public MS2010DrawingDiagramTransform(ParentedTransform parentTransform) {
    this.parentTransform = parentTransform;
  }

  @Override
  public void setSource(net.solbero.core.RandomAccessReader parentStream) throws java.io.IOException {
    this.parentStream = parentStream;
  }

  /**
   * Gets the random access reader object currently associated with this transform.
   * It may return null when the random access reader has not been set.
   */
  @Override
  public RandomAccessReader getParentStream() {
       return parentStream;
  }

  /**
   * Converts the element name into its local element kind, or 0 when the name is unknown.
   *
   * @exception TransformException is thrown if an internal error occurs.
   */
  public int lookupKind(StringBuffer buffer, int elementOffset, int elementLength) throws TransformException{
    Integer result;

    // elementLength is a length, not an end offset, so the substring ends at the offset plus the
    // length.
    result = elementKinds.get(buffer.substring(elementOffset,elementOffset+elementLength));
    if (result == null)
      return 0;
    else
      return result.intValue();
  }

  /**
   * Converts the element string name into an element kind.
   * @param ns          the namespace of the element
   * @param buffer      a buffer containing the element name
   * @param start       the start of the element name
   * @param end         the length of the element name
   *
   * @exception TransformException is thrown if an internal error occurs.
   */
  @Override
  public int getKind(XmlNamespace ns, StringBuffer buffer,
                     int start, int end) throws  TransformException {
    // The namespace adds a base to the local kind: 2000 for the diagram namespace and 4000 for
    // markup compatibility, so "cNvPr" in the diagram namespace is 2003. An unknown namespace
    // keeps the bare local kind, and any other namespace gives 0.
    int kind = lookupKind(buffer, start, end);
    if (ns == XmlNamespace.unknownNamespace)
      return kind;
    if (ns == XmlNamespace.ms_2010_drawing_diagram)
      return 2000 + kind;
    if (ns == XmlNamespace.openxml_markup_compatibility)
      return 4000 + kind;
    return 0;
  }

  /**
   * A CursorProducingTransform interface method.  It returns an XmlCursor object
   * that implements the DataSink interface.  Thus, the returned value can then be
   * attached to a StreamConsumingTransform or descendant object via the StreamConsumingTransform
   * interface method 'setSource'.
   *
   * @exception java.io.IOException is thrown if an internal error occurs.
   */
  @Override
  public DataSink getSink() throws IOException {
    // Each call makes a new cursor at offset 0 with a new root handler, so a cursor is never
    // shared between callers.
    XmlCursor result = new XmlCursor(this, parentStream, 0L, new DiagramChildHandler(this), 0);
    return result;
  }

  /**
   * Writes the SAX2 data stream representation of the document to the passed ContentHandler.
   *
   * @param contentHandler - the ContentHandler object that receives the SAX2 events.
   * @exception java.io.IOException, org.xml.sax.SAXException is thrown if an internal error occurs.
   */
  @Override
  public void toSax(ContentHandler contentHandler) throws IOException, SAXException {
    SAXOutputHandler sh = new SAXOutputHandler(this);
    sh.setSink(contentHandler);
    // The output handler is attached as the event handler before touchSubtree so that every
    // element of the walk reaches the ContentHandler.
    XmlCursor sink = (XmlCursor)getSink();
    sink.setEventHandler(sh);
    sink.touchSubtree(true);
  }

  @Override
  public ParentedTransform getParentTransform() {
    return parentTransform;
  }

  /**
   * Returns the handler for the named type, or the root handler when the name is null.
   * @param typeName    the name of the type
   *
   * @exception TransformException is thrown if the type cannot be found.
   */
  @Override
  public CursorState getType(String typeName) throws TransformException {
    // A null name asks for a new root handler, whose one-child state is not shared.
    if (typeName == null)
      return new DiagramChildHandler(this);

    if (typeName.equals("CT_Boolean"))
      return recolorImgHandler;

    throw new TransformException("The type " + typeName + " cannot be found");
  }

  @Override
  public int getNameId(String name) throws TransformException {
    // These ids must agree with getKind: the base for the namespace plus the index in
    // elementNames.
    if (name.equals("recolorImg"))
      return 2002;
    else
    if (name.equals("cNvPr"))
      return 2003;
    else
    if (name.equals("AlternateContent"))
      return 4004;
    else
    if (name.equals("Choice"))
      return 4005;
    else
    if (name.equals("Fallback"))
      return 4006;
    throw new TransformException("The element " + name + " cannot be found");
  }

  @Override
  public CursorState getTypeViaElement(TransformLookup parentTransform, String name)
         throws TransformException {
    if (name.equals("recolorImg"))
       return recolorImgHandler;
    else
    if (name.equals("cNvPr"))
       return parentTransform.getForeignType(XmlNamespace.openxml_drawing_main,
                                             "CT_NonVisualDrawingProps");
    else
       // Any other element gets a generic handler for this namespace.
       return new ElementContentType(XmlNamespace.ms_2010_drawing_diagram);

  }

  @Override
  public XmlNamespace getNamespace() {
    return XmlNamespace.ms_2010_drawing_diagram;
  }
}
