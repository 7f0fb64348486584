/*
 * Handles an element whose text is a single keyword, held as an integer index into the transform's
 * keyword table. mapEnumeration turns text into an index, giving 0 for empty text, and
 * unmapEnumeration appends the keyword for an index, writing nothing for 0. appendSimpleContent
 * records where that text sits in the element buffer. It serves both unbind and write. sendEvent
 * forwards the element to a registered namespace handler, or emits startElement plus the text.
 * moveNextChild only consumes the closing tag.
 */
package net.solbero.transform.xsd.ms2009.sheet.main;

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

public final class SimpleContentHandler3 implements EnumerationMapper
{
  public XmlCursor reader;
  /**
   * Index written back as text by appendSimpleContent; 0 stands for no text.
   */
  public int       enumIndex;
  public boolean   contentPending;
  public boolean   modified;

  MS2009SheetMainTransform transform;

  public SimpleContentHandler3(MS2009SheetMainTransform transform)
  {
    this.transform = transform;
  }

  public SimpleContentHandler3()
  {
    this(null);
  }

  public void readData(XmlCursor reader) throws IOException
  {
    contentPending = false;
    // The cursor reads the simple content itself; this class only clears its pending flag first.
    reader.readSimpleContent();
  }

  public boolean isModified()
  {
    return modified;
  }

  public void unbind() throws IOException
  {
    if (contentPending)
    {
      contentPending = false;

      XmlCursor reader = this.reader;
      ElementInfo element = reader.levels[reader.elementLevel].element;
      // The buffer is protected before the keyword text is appended to it.
      reader.protectBuffer(element.buf);
      appendSimpleContent(reader, element);
    }
  }

  public void appendSimpleContent(TransformLookup reader, ElementInfo element) throws IOException
  {
    element.modified = true;
    StringBuffer buf = element.buf;
    // Example: with 12 characters already in the buffer and a 5-character keyword, offset becomes
    // 12 and length 5; index 0 gives length 0.
    element.simpleContentOffset = element.buf.length();
    unmapEnumeration(buf, enumIndex);
    element.simpleContentLength = element.buf.length() - element.simpleContentOffset;
  }

  public void write(TransformLookup reader, NamespaceResolver namespaceResolver, XmlNamespace namespace, String curName,
                    ElementInfo element) throws IOException
  {
    element.reset();
    element.elementOffset = 0;
    element.buf.append(curName);
    element.elementLength = element.buf.length();

    element.elementNamespace = namespace;
    if (element.elementNamespace == element.defaultNamespace)
      element.prefixLength = 0;
    else
    {
      String s = element.mapNamespace(element.elementNamespace, namespaceResolver);
      element.prefixOffset = element.buf.length();
      element.buf.append(s);
      element.prefixLength = element.buf.length() - element.prefixOffset;
    }
    // The content is appended after the name and any prefix, so its offset follows them in the
    // same buffer.
    appendSimpleContent(reader, element);
  }

  public int mapEnumeration(StringBuffer data, int pos, int len) throws TransformException
  {
    // Empty text maps to 0 without a lookup, the same value unmapEnumeration writes as nothing.
    if (len == 0)
      return 0;
    return transform.lookupKeyword(data, pos, len);
  }

  public void unmapEnumeration(StringBuffer buf, int value) throws TransformException
  {
    // The index goes straight into elementNames, and 0 is skipped so empty content stays empty.
    if (value != 0)
      buf.append(MS2009SheetMainTransform.elementNames[value]);
  }

  public void sendEvent(XmlCursor reader) throws IOException
  {
    this.reader = reader;

    ParseState level = reader.levels[reader.elementLevel];

    ElementInfo element = level.element;

    ElementEventListener handler = reader.getEventHandler(XmlNamespace.ms_2009_sheet_main);

    if (handler != null)
    {
      ((SheetMainHandler2) handler).handle(level.elementId, element, this);
    }
    else
    {
      reader.eventHandler.startElement(element);
      // A text event is sent only when there is content, so an element with index 0 gets no text
      // event.
      if (element.simpleContentLength > 0)
        reader.eventHandler.text(element.buf, element.simpleContentOffset, element.simpleContentLength);
    }
  }

  public void sendEndEvent(XmlCursor reader) throws IOException
  {
    ParseState level = reader.levels[reader.elementLevel];

    ElementEventListener handler = reader.getEventHandler(XmlNamespace.ms_2009_sheet_main);

    if (handler != null)
      ((SheetMainHandler2) handler).endSimpleContentHandler3(level.elementId, level.element);
    else
      reader.eventHandler.endElement(level.element);
  }

  public int moveNextChild(XmlCursor reader) throws IOException
  {
    // The closing tag is read only when the level entry below is not empty and the level is deeper
    // than 2; 0 is returned either way because this element has no child elements.
    if (!reader.levels[reader.elementLevel - 1].element.elementEmpty && reader.elementLevel > 2)
      reader.readElementEnd(false);

    return 0;
  }

  /**
   * No reference is resolved; the result is always false.
   */
  public boolean resolveRef(XmlCursor reader, int refId, StreamState state)
  {
    return false;
  }

  public void setVariables(XmlCursor reader)
  {}

}
