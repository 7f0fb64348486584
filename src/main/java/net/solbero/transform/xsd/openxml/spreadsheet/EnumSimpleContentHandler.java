/*
 * Binds a spreadsheet element whose text content is one value from an enumeration, held as an int
 * code. readData reads the text, mapEnumeration turns text into a code through the transform's
 * lookup, and unmapEnumeration writes the name for a code back out. sendEvent passes the handler
 * to a spreadsheet listener or else reports the start tag and any text. Code 0 stands for empty
 * content in both directions.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

import java.io.IOException;

import net.solbero.core.TransformException;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.EnumerationMapper;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

/*
* Handler for a spreadsheet element whose simple content is an enumeration value.
*/
public final class EnumSimpleContentHandler implements EnumerationMapper {

  /**
   * The enumeration code; 0 writes no text.
   */
  public int            enumValue;
  public XmlCursor      context;
  public boolean        pendingUnbind;
  public boolean        modified;
  MsooxSpreadsheetTransform transform;

  public EnumSimpleContentHandler(MsooxSpreadsheetTransform t) {
    transform = t;
  }

  public EnumSimpleContentHandler() {
    this(null);
  }

  public void readData(XmlCursor cursor)
  throws IOException {
    pendingUnbind = false;
    // Unlike the attribute handlers, this one reads the element's text content here.
    cursor.readSimpleContent();
  }

  public boolean isModified()
  {
      return modified;
  }
  
  public void unbind()
  throws IOException {
    if (!pendingUnbind) {
      return;
    }
    pendingUnbind = false;
    //-- WRITE THE CONTENT
    XmlCursor cur = context;
    ElementInfo writeElement;
    writeElement  = cur.levels[cur.elementLevel].element;
    // Protects the element's buffer before the text is written into it.
    cur.protectBuffer(writeElement.buf);
    writeSimpleContent(cur, writeElement);
  }

  public void writeSimpleContent(TransformLookup lookup, ElementInfo ei)
    throws IOException
  {
    ei.modified = true;
    StringBuffer buf = ei.buf;
    // The text is appended after whatever the buffer already holds, and its offset and length are
    // recorded; with code 0 the length is 0.
    ei.simpleContentOffset = ei.buf.length();
    {
      unmapEnumeration(buf, enumValue);
    }
    ei.simpleContentLength = ei.buf.length() - ei.simpleContentOffset;
  }

  public void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace ns, String name, ElementInfo ei)
    throws IOException
    {
    ei.reset();
    ei.elementOffset = 0;
    ei.buf.append(name);
    ei.elementLength = ei.buf.length();
    ei.elementNamespace = ns;

    // setup prefix of element
    if (ei.elementNamespace == ei.defaultNamespace) {
      ei.prefixLength = 0;
    }
    else {
      String pfx = ei.mapNamespace(ei.elementNamespace, resolver);
      ei.prefixOffset = ei.buf.length();
      ei.buf.append(pfx);
      ei.prefixLength = ei.buf.length() - ei.prefixOffset;
    }
    writeSimpleContent(lookup, ei);
  }

  public int mapEnumeration(StringBuffer buf, int i, int len)
    throws TransformException {
    // Empty text maps to 0 without a lookup.
    if (len == 0) return 0;
    return transform.lookupCode(buf, i, len);
  }

  public void unmapEnumeration(StringBuffer buf, int i)
    throws TransformException {
    // Code 0 appends nothing, so it round-trips with empty text; any other code is used as an
    // index into names.
    if (i == 0) return;
    { buf.append(MsooxSpreadsheetTransform.names[i]); }
  }

  public void sendEvent(XmlCursor cur)
    throws IOException {
    // Stored so unbind can later find the element on this cursor.
    this.context = cur;
    ParseState parent = cur.levels[cur.elementLevel];
    ElementInfo ei = parent.element;
    XmlNamespace ns = XmlNamespace.openxml_spreadsheet;

    ElementEventListener handler = cur.getEventHandler(ns);
    if (handler != null) {
      SpreadsheetEventHandler subhandler = (SpreadsheetEventHandler)handler;
      subhandler.handle(parent.elementId, ei, this);
    }
    else {
      cur.eventHandler.startElement(ei);
      // The text event is sent only when there is content; an element with code 0 produces only
      // start and end events.
      if (ei.simpleContentLength > 0) {
        cur.eventHandler.text(ei.buf, ei.simpleContentOffset, ei.simpleContentLength);
      }
    }
  }

  public void sendEndEvent(XmlCursor cur)
    throws IOException {
    ParseState parent = cur.levels[cur.elementLevel];
    XmlNamespace ns = XmlNamespace.openxml_spreadsheet;

    ElementEventListener handler = cur.getEventHandler(ns);
    if (handler != null) {
      SpreadsheetEventHandler subhandler = (SpreadsheetEventHandler)handler;
      subhandler.endEnumSimpleContentHandler(parent.elementId, parent.element);
    }
    else {
      cur.eventHandler.endElement(parent.element);
    }
  }

  public void setVariables(XmlCursor cursor) {
  }

  /**
   * The element has only simple content: skips to its end tag and reports no children.
   */
  public int moveNextChild(XmlCursor cur)
    throws IOException {
    // Skips to the end tag only when the element one level up is not empty and the depth is above
    // 2; either way no child is reported.
    if (!cur.levels[cur.elementLevel-1].element.elementEmpty && cur.elementLevel > 2) {
      cur.readElementEnd(false);
    }
    return 0;
  }

  public boolean resolveRef(XmlCursor cur, int kind, StreamState state) {
    return false;
  }
}
