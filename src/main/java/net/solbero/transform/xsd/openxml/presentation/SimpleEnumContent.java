/*
 * Binds an element whose simple text content is one keyword from the presentation transform's
 * keyword table, and converts between that text and an integer code kept in enumIndex.
 * mapEnumeration turns parsed text into a code and unmapEnumeration appends the keyword back, with
 * code 0 meaning an empty value in both directions. sendEvent saves the cursor in context and
 * reports the element to the presentation handler, or to the cursor's generic listener when no
 * handler is registered. unbind later reuses that saved cursor, so it only works after sendEvent
 * has run.
 */
package net.solbero.transform.xsd.openxml.presentation;

import java.io.IOException;

import net.solbero.core.TransformException;

public final class SimpleEnumContent
  implements net.solbero.core.xml.EnumerationMapper
{
  MsooxPresentationTransform transform;
  /**
   * Keyword code of the content: an index into keywordNames, where 0 stands for empty text and
   * writes nothing.
   */
  public int enumIndex;
  public net.solbero.core.xml.XmlCursor context;
  /**
   * When true, unbind regenerates the element text from enumIndex; readData and unbind both clear
   * it.
   */
  public boolean dirty;
  public boolean modified;

  public SimpleEnumContent(MsooxPresentationTransform transform)
  {
    this.transform = transform;
  }

  public SimpleEnumContent() {
    this(null);
  }

  @Override
  public void readData(net.solbero.core.xml.XmlCursor cursor)
    throws IOException
  {
    // Freshly read content matches the source, so no rewrite is pending.
    this.dirty = false;
    cursor.readSimpleContent();
  }

  @Override
  public boolean isModified() {
    return this.modified;
  }

  @Override
  public void unbind()
    throws IOException
  {
    // With nothing changed since the last read or write, the buffered text is left untouched.
    if (!this.dirty)
      return;
    this.dirty = false;
    // This is the cursor recorded by sendEvent, and it is null if sendEvent has not yet run for
    // this binding.
    net.solbero.core.xml.XmlCursor cursor = this.context;
    net.solbero.core.xml.ElementInfo element = cursor.levels[cursor.elementLevel].element;
    cursor.protectBuffer(element.buf);
    writeContent(cursor, element);
  }

  public void writeContent(net.solbero.core.xml.TransformLookup lookup, net.solbero.core.xml.ElementInfo element)
    throws IOException
  {
    element.modified = true;
    StringBuffer buf = element.buf;
    // The keyword is appended after whatever the buffer already holds, so its offset is the
    // current length. For example, a 10-character buffer and a 5-character keyword give offset 10
    // and length 5, while code 0 gives length 0.
    element.simpleContentOffset = element.buf.length();
    unmapEnumeration(buf, this.enumIndex);
    element.simpleContentLength = (element.buf.length() - element.simpleContentOffset);
  }

  @Override
  public void write(net.solbero.core.xml.TransformLookup lookup, net.solbero.core.xml.NamespaceResolver resolver, net.solbero.core.xml.XmlNamespace namespace, String name, net.solbero.core.xml.ElementInfo element)
    throws IOException
  {
    // The name is written first at offset 0. A prefix follows directly after it only when the
    // namespace differs from the element's default, and the text content comes last.
    element.reset();
    element.elementOffset = 0;
    element.buf.append(name);
    element.elementLength = element.buf.length();
    element.elementNamespace = namespace;
    String prefix;
    if (element.elementNamespace == element.defaultNamespace)
      element.prefixLength = 0;
    else {
      prefix = element.mapNamespace(element.elementNamespace, resolver);
      element.prefixOffset = element.buf.length();
      element.buf.append(prefix);
      element.prefixLength = (element.buf.length() - element.prefixOffset);
    }

    writeContent(lookup, element);
  }

  @Override
  public int mapEnumeration(StringBuffer buf, int offset, int length)
    throws TransformException
  {
    // Empty text maps to code 0, the same code that unmapEnumeration turns back into no text.
    if (length == 0)
      return 0;
    return this.transform.keywordId(buf, offset, length);
  }

  @Override
  public void unmapEnumeration(StringBuffer buf, int code)
    throws TransformException
  {
    if (code != 0)
      buf.append(MsooxPresentationTransform.keywordNames[code]);
  }

  @Override
  public void sendEvent(net.solbero.core.xml.XmlCursor cursor) throws IOException {
    this.context = cursor;
    net.solbero.core.xml.ParseState level = cursor.levels[cursor.elementLevel];
    net.solbero.core.xml.ElementInfo element = level.element;
    net.solbero.core.xml.ElementEventListener handler = cursor.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_presentation);
    if (handler != null) {
      ((PresentationHandler)handler).handleSlideMasterIdEntryHandler(level.elementId, element, this);
    }
    else
    {
      cursor.eventHandler.startElement(element);
      // A zero-length content, such as the one written for code 0, sends no text event.
      if (element.simpleContentLength > 0) {
        cursor.eventHandler.text(element.buf, element.simpleContentOffset, element.simpleContentLength);
      }
    }
  }

  @Override
  public void sendEndEvent(net.solbero.core.xml.XmlCursor cursor) throws IOException {
    net.solbero.core.xml.ParseState level = cursor.levels[cursor.elementLevel];
    net.solbero.core.xml.ElementEventListener handler = cursor.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_presentation);
    if (handler != null)
      ((PresentationHandler)handler).endSlideMasterIdEntryHandler(level.elementId, level.element);
    else
      cursor.eventHandler.endElement(level.element);
  }

  @Override
  public void setVariables(net.solbero.core.xml.XmlCursor cursor)
  {
  }

  @Override
  public int moveNextChild(net.solbero.core.xml.XmlCursor cursor)
    throws IOException
  {
    // Returns 0 without reading when the parent was an empty element or the cursor is at level 2
    // or less. Otherwise it consumes this element's end tag before returning 0.
    if ((cursor.levels[(cursor.elementLevel - 1)].element.elementEmpty) || (cursor.elementLevel <= 2))
      return 0;
    cursor.readElementEnd(false);
    return 0;
  }

  @Override
  public boolean resolveRef(net.solbero.core.xml.XmlCursor cursor, int id, net.solbero.core.xml.StreamState streamState) {
    // This binding holds no references, so it always reports false.
    return false;
  }
}
