/*
 * Turns elements of the ms_2011_sheet_ac and markup-compatibility namespaces into numeric kinds
 * and hands out cursors over the stream given to setSource. A local name maps to a base kind, and
 * getKind adds a namespace offset, so the kinds match the ids getNameId returns. getSink roots
 * each cursor at a new ListElementHandler, which accepts exactly one "list" element. toSax and the
 * debug transform both attach a SAX output handler to that cursor and walk the whole subtree.
 */
package net.solbero.transform.xsd.ms2011.sheet.ac;

import java.io.IOException;
import java.util.HashMap;

import net.solbero.core.CursorProducingTransform;
import net.solbero.core.DataSink;
import net.solbero.core.StreamConsumingTransform;
import net.solbero.core.TransformException;
import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.xml.ElementContentType;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.SAXOutputHandler;
import net.solbero.core.xml.XMLTransform;
import net.solbero.core.xml.TransformLookup;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;

//
// The transform for element based transformation of the ms_2011_sheet_ac namespace
//
public final class MS2011SheetAcTransform extends XMLTransform implements
    CursorProducingTransform, StreamConsumingTransform {

  // The parent transform
  public ParentedTransform parent = null;
  // The parent input
  private RandomAccessReader parentStream;
  // A buffer of characters
  char[] charBuffer = new char[1024];
  // The element to element kind HashMap
  static HashMap<String, Integer> kindByName = new HashMap<String, Integer>();
  static {
    // These are local kinds with no namespace; getKind adds 2000 or 4000 to them, so "list" in the
    // ac namespace becomes 2001.
    kindByName.put("list", 1);
    kindByName.put("AlternateContent", 2);
    kindByName.put("Choice", 3);
    kindByName.put("Fallback", 4);

  }

  // Element Name array
  public static final String[] elementNames;
  static {
    // Index 0 is a placeholder, so a local kind from kindByName indexes its name directly; for
    // example, elementNames[1] is "list".
    elementNames = new String[] {"Not an element!", "list", "AlternateContent",
      "Choice", "Fallback", ""};
  }

  // Visitor for external element ST_Xstring
  CursorState listType = null;
  
  CursorState choiceType = null;
  
  CursorState fallbackType = null;
  

  int alternateIndex = -1;
  int choiceIndex = -1;
  int fallbackIndex = -1;
  

  public MS2011SheetAcTransform(ParentedTransform parent) {
    this.parent = parent;
  }

  @Override
  public void setSource(RandomAccessReader parentStream) throws IOException {
    this.parentStream = parentStream;
  }

  @Override
  public RandomAccessReader getParentStream() {
    return parentStream;
  }

  //
  // Maps a local name onto its element kind, 0 if unknown
  //
  public int lookupKind(StringBuffer buf, int start, int len) throws TransformException {
    HashMap<String, Integer> nameMap = kindByName;
    // Only the slice of the buffer from start through start+len is looked up, not the whole
    // buffer.
    String name = buf.substring(start, start + len);
    Integer i = nameMap.get(name);
    if (i == null)
      return 0;
    return i.intValue();
  }

  // getKind() - returns the kind for a given namespace and local name
  @Override
  public int getKind(XmlNamespace ns, StringBuffer buf, int start, int len)
      throws TransformException {
    int kind = lookupKind(buf, start, len);
    // Names in an unknown namespace keep their bare kind; for example, "list" gives 1.
    if (ns == XmlNamespace.unknownNamespace)
      return kind;
    if (ns == XmlNamespace.ms_2011_sheet_ac)
      return kind + 2000;
    // For example, "Choice" here gives 3 + 4000 = 4003, which is the id getNameId returns for
    // "Choice".
    if (ns == XmlNamespace.openxml_markup_compatibility)
      return kind + 4000;
    // Any other namespace gives 0, even when the local name is known.
    return 0;
  }

  @Override
  public DataSink getSink() throws IOException {
    // Each call builds a new cursor starting at offset 0 with a new root handler, so the handler's
    // started flag begins false every time.
    return new XmlCursor(this, parentStream, 0L, new ListElementHandler(this), 0);
  }

  @Override
  public void toSax(ContentHandler dh) throws IOException, SAXException {
    SAXOutputHandler th = new SAXOutputHandler(this);
    th.setSink(dh);

    XmlCursor tp = (XmlCursor) getSink();
    // The event handler must be attached before touchSubtree, because the walk emits its events to
    // it.
    tp.setEventHandler(th);
    tp.touchSubtree(true);
  }

  //
  // Returns the parent transform
  //
  @Override
  public ParentedTransform getParentTransform() {
    return parent;
  }

  @Override
  public CursorState getType(String typeName) throws TransformException {
    if (typeName == null) {
      // A null type name asks for the root content handler.
      return new ListElementHandler(this); // Root Content Handler
    }
    throw new TransformException("The type " + typeName + " cannot be found");
  }

  //
  // getNameId(String)
  //
  @Override
  public int getNameId(String name) throws TransformException {
    // These ids follow the getKind scheme: "list" is local kind 1 in the ac namespace, and the
    // other three are local kinds 2 to 4 in the markup-compatibility namespace.
    if (name.equals("list"))
      return 2001;
    if (name.equals("AlternateContent"))
      return 4002;
    if (name.equals("Choice"))
      return 4003;
    if (name.equals("Fallback"))
      return 4004;

    throw new TransformException("The element " + name + " cannot be found");
  }

  @Override
  public CursorState getTypeViaElement(TransformLookup env, String elementName)
      throws TransformException {
    // "list" content is typed by the spreadsheetml ST_Xstring type, the same type
    // ListElementHandler loads, and every other name gets generic element content in the ac
    // namespace.
    if (elementName.equals("list"))
      return env.getForeignType(XmlNamespace.openxml_spreadsheet, "ST_Xstring");
    return new ElementContentType(XmlNamespace.ms_2011_sheet_ac);
  }

  @Override
  public XmlNamespace getNamespace() {
    return XmlNamespace.ms_2011_sheet_ac;
  }

}
