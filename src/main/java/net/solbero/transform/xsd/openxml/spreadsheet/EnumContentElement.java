/*
 * Maps the text content of a spreadsheet element to an integer enumeration code and back.
 * mapEnumeration turns text into a code with the transform's lookupCode, and empty text gives 0.
 * unmapEnumeration appends the name stored at that index in the transform's names table, and code
 * 0 appends nothing. Parsed elements are dispatched by sendEvent and sendEndEvent. unbind, when
 * pending, and write both emit enumValue as the element's simple content.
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

public final class EnumContentElement implements EnumerationMapper {

  //
  // transform
  //
  MsooxSpreadsheetTransform transform;

  //
  // State
  //
    public int enumValue = 0;

  /**
   * Set by sendEvent and used by unbind to find the current element.
   */
  public XmlCursor context;

  public boolean pending = false;

  public boolean modified = false;

  //
  // Setup
  //
  public EnumContentElement(MsooxSpreadsheetTransform transform) {
    this.transform = transform;
  }

  public EnumContentElement() {
    this((MsooxSpreadsheetTransform)null);
  }

  /**
   * Clears pending, then has the cursor read the element's simple content.
   */
  public void readData(XmlCursor c)
    throws IOException {
        pending = false; c.readSimpleContent();
  }

  public boolean isModified() {
    return modified;
  }

  /**
   * Writes only when pending is set, and clears the flag first; the element carries text content
   * only.
   */
  public void unbind()
    throws IOException {
    //
    // Nothing pending - nothing to write
    //
    if(!pending)
      return;
    pending = false;

    //
    // Write the data out
    //
    XmlCursor c = context;

    //
    // Get the current element
    //
    ElementInfo element = c.levels[c.elementLevel].element;

    //
    // Write the content - there won't be any
    // attributes or children, since this is a content
    // element
    //
    c.protectBuffer(element.buf);
    writeValue(c, element);
  }

  /**
   * Records the written text as the simpleContentOffset/simpleContentLength span. For example,
   * enumValue 0 appends nothing and leaves simpleContentLength at 0.
   */
  public void writeValue(TransformLookup lu,
    ElementInfo element)
    throws IOException {
    element.modified = true;
    StringBuffer buf = element.buf;
    element.simpleContentOffset = element.buf.length();
    unmapEnumeration(buf, enumValue);
    element.simpleContentLength = element.buf.length() -
      element.simpleContentOffset;
  }

  /**
   * Resets the element, puts the local name at offset 0 and adds a prefix only when the namespace
   * differs from the default one.
   */
  public void write(TransformLookup lu,
    NamespaceResolver nsRes,
    XmlNamespace elementNamespace,
    String elementLocalName, ElementInfo element)
    throws IOException {
    //
    // Start filling out the element structure
    //
    element.reset();
    element.elementOffset = 0;
    element.buf.append(elementLocalName);
    element.elementLength = element.buf.length();
    element.elementNamespace = elementNamespace;

    //
    // If we can't use the default prefix, create one.
    //
    if(element.elementNamespace == element.defaultNamespace) {
      element.prefixLength = 0;
    } else {
      String prefix = element.mapNamespace(element.elementNamespace, nsRes);
      element.prefixOffset = element.buf.length();
      element.buf.append(prefix);
      element.prefixLength = element.buf.length() - element.prefixOffset;
    }

    //
    // Now, write the value
    //
    writeValue(lu, element);
  }

  /**
   * A zero length returns 0 without a lookup; other text is resolved by transform.lookupCode.
   */
  public int mapEnumeration(StringBuffer buf, int offset, int len) throws TransformException {
    if(len == 0)
      return 0;
    return transform.lookupCode(buf, offset, len);
  }

  public void unmapEnumeration(StringBuffer buf, int uidx)
  throws TransformException {
    if(uidx != 0)
      buf.append(MsooxSpreadsheetTransform.names[uidx]);
  }

  public void setVariables(XmlCursor c) {
  }

  /**
   * Without a spreadsheet handler, the generic handler gets startElement and then a text event,
   * but only when the content is non-empty.
   */
  public void sendEvent(XmlCursor c) throws IOException {
    this.context = c;
    ParseState ps = c.levels[c.elementLevel];
    ElementInfo element = ps.element;
    ElementEventListener el = c.getEventHandler(XmlNamespace.openxml_spreadsheet);
    if(el != null) {
      ((SpreadsheetEventHandler)el).handle(ps.elementId, element, this);
    } else {
      c.eventHandler.startElement(element);
      if(element.simpleContentLength > 0)
        c.eventHandler.text(element.buf, element.simpleContentOffset, element.simpleContentLength);
    }
  }

  public void sendEndEvent(XmlCursor c) throws IOException {
    ParseState ps = c.levels[c.elementLevel];
    ElementEventListener el = c.getEventHandler(XmlNamespace.openxml_spreadsheet);
    if(el != null) {
      ((SpreadsheetEventHandler)el).endEnumContentElement(ps.elementId, ps.element);
    } else {
      c.eventHandler.endElement(ps.element);
    }
  }

  /**
   * Takes no children. It reads the end tag only when the parent element is not empty and the
   * level is above 2, and it always returns 0.
   */
  public int moveNextChild(XmlCursor c) throws IOException {
    // No children - finish this level
    if(!c.levels[c.elementLevel - 1].element.elementEmpty &&
       c.elementLevel > 2)
      c.readElementEnd(false);
    return 0;
  }

  /**
   * Always returns false and does not touch the cursor.
   */
  public boolean resolveRef(XmlCursor c, int r, StreamState ss) { return false; }
}
