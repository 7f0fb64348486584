/*
 * Maps an enumerated simple-content element between its text and an integer code, and writes or
 * replays that element for an XML cursor. On read, mapEnumeration turns the text into a code
 * through the transform's lookup; on write, unmapEnumeration appends the name stored for the code,
 * and code 0 stands for empty content in both directions. sendEvent saves the cursor that unbind
 * later uses, so unbind only works after sendEvent has run and while pendingUnbind is set; it then
 * rewrites the current element's content from enumValue. Start and end events go to a registered
 * spreadsheet handler when one exists, else to the cursor's generic handler.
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

final public class EnumSimpleContent2
  implements EnumerationMapper
{
  /**
   * Code for the element's content; 0 means empty, and unmapEnumeration writes nothing for it.
   */
  public int enumValue;
  public XmlCursor reader;
  /**
   * readData clears this; unbind acts only while it is true and clears it first, so a second
   * unbind call does nothing.
   */
  public boolean pendingUnbind;
  public boolean modified;
  MsooxSpreadsheetTransform transform;

  public EnumSimpleContent2(MsooxSpreadsheetTransform transform)
  {
    this.transform = transform;
  }

  public EnumSimpleContent2() {
    this(null);
  }

  public void readData(XmlCursor reader)
    throws IOException
  {
    this.pendingUnbind = false;
    reader.readSimpleContent();
  }

  public boolean isModified() {
    return this.modified;
  }

  public void unbind()
    throws IOException
  {
    if (!this.pendingUnbind) return;
    this.pendingUnbind = false;
    XmlCursor reader = this.reader;
    ElementInfo element = reader.levels[reader.elementLevel].element;
    // The buffer is passed to protectBuffer before writeSimpleContent appends to it.
    reader.protectBuffer(element.buf);
    writeSimpleContent(reader, element);
  }

  public void writeSimpleContent(TransformLookup option, ElementInfo element) throws IOException
  {
    element.modified = true;
    StringBuffer buf = element.buf;

    // Content is appended after whatever the buffer already holds, and its position is recorded: a
    // buffer of length 7 plus a 4-character name gives offset 7 and length 4, while code 0 gives
    // length 0.
    element.simpleContentOffset = buf.length();
    unmapEnumeration(buf, this.enumValue);
    element.simpleContentLength = (buf.length() - element.simpleContentOffset);
  }

  public void write(TransformLookup option, NamespaceResolver prefixMap, XmlNamespace namespace, String name, ElementInfo element)
    throws IOException
  {
    element.reset();
    element.elementOffset = 0;
    element.buf.append(name);
    element.elementLength = element.buf.length();
    element.elementNamespace = namespace;

    if (element.elementNamespace == element.defaultNamespace)
      element.prefixLength = 0;
    else {
      String prefix = element.mapNamespace(element.elementNamespace, prefixMap);
      element.prefixOffset = element.buf.length();
      element.buf.append(prefix);
      element.prefixLength = (element.buf.length() - element.prefixOffset);
    }

    writeSimpleContent(option, element);
  }

  public int mapEnumeration(StringBuffer value, int off, int len)
    throws TransformException
  {
    // Empty text maps to 0 without a lookup; other text is resolved by transform.lookupCode over
    // the characters value[off, off+len).
    int index;
    if (len == 0)
      index = 0;
    else
      index = this.transform.lookupCode(value, off, len);
    return index;
  }

  public void unmapEnumeration(StringBuffer buf, int index)
    throws TransformException
  {
    // Code 0 appends nothing; any other code indexes the shared names table directly.
    if (index == 0) return;
    buf.append(MsooxSpreadsheetTransform.names[index]);
  }

  public void sendEvent(XmlCursor reader)
    throws IOException
  {
    this.reader = reader;
    ParseState level = reader.levels[reader.elementLevel];
    ElementInfo element = level.element;

    ElementEventListener h = reader.getEventHandler(XmlNamespace.openxml_spreadsheet);
    if (h != null)
      ((SpreadsheetEventHandler)h).handle(level.elementId, element, this);
    else {
      reader.eventHandler.startElement(element);
      // A text event is sent only for non-empty content, so an element holding code 0 produces a
      // start event and no text.
      if (element.simpleContentLength > 0)
        reader.eventHandler.text(element.buf, element.simpleContentOffset, element.simpleContentLength);
    }
  }

  public void sendEndEvent(XmlCursor reader)
    throws IOException
  {
    ParseState level = reader.levels[reader.elementLevel];
    ElementEventListener h = reader.getEventHandler(XmlNamespace.openxml_spreadsheet);
    if (h != null)
      ((SpreadsheetEventHandler)h).endEnumSimpleContent2(level.elementId, level.element);
    else
      reader.eventHandler.endElement(level.element);
  }

  public void setVariables(XmlCursor reader)
  {
  }

  public int moveNextChild(XmlCursor reader)
    throws IOException
  {
    // The element end is read only when the parent element is not empty and the depth is above 2;
    // 0 is returned either way.
    if ((!reader.levels[(reader.elementLevel - 1)].element.elementEmpty) && (reader.elementLevel > 2))
      reader.readElementEnd(false);
    return 0;
  }

  public boolean resolveRef(XmlCursor reader, int id, StreamState state)
  {
    return false;
  }
}
