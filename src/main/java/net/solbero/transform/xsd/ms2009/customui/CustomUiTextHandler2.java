/*
 * Handles an element with text-only content and no child elements. readData has the reader parse
 * the simple content, sendEvent binds the reader and reports the start, adding a text event for
 * the content range when no CustomUiHandler3 is registered, and sendEndEvent reports the end.
 * write and unbind rebuild the element in its ElementInfo buffer as name, optional prefix and then
 * the string in text.
 */
package net.solbero.transform.xsd.ms2009.customui;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.XmlCursor;

// char handler
public final class CustomUiTextHandler2 implements CursorState {
  public CustomUiTextHandler2(final MS2009CustomUiTransform transform) {
    this.transform = transform;
  }
  public CustomUiTextHandler2() {
    this(null);
  }

  /**
   * Content written by appendSimpleContent; null gives an empty range.
   */
  public String text;
  public XmlCursor xmlReader;

  public boolean unbindPending;
  public boolean modified;
  MS2009CustomUiTransform transform;

  @Override
  public void readData(final XmlCursor xmlReader) throws IOException {
    unbindPending = false;
    xmlReader.readSimpleContent();
  }

  @Override
  public boolean isModified() {
    return modified;
  }

  /**
   * Acts only while unbindPending is set, which this class never does itself, and reads the reader
   * bound by sendEvent.
   */
  @Override
  public void unbind() throws IOException {
    if (!unbindPending) return;
    unbindPending = false;
    final XmlCursor xmlReader = this.xmlReader;
    final ElementInfo eleInfo = xmlReader.levels[xmlReader.elementLevel].element;
    xmlReader.protectBuffer(eleInfo.buf);
    appendSimpleContent(xmlReader, eleInfo);
  }

  /**
   * Appends after whatever the buffer already holds, so the name and prefix from write come first:
   * with a 6-character name, no prefix and text "Save", simpleContentOffset is 6 and
   * simpleContentLength is 4.
   */
  public void appendSimpleContent(final TransformLookup lookup, final ElementInfo ele) throws IOException {
    ele.modified = true;
    final StringBuffer buf = ele.buf;
    ele.simpleContentOffset = ele.buf.length();
    if (text != null) buf.append(text);
    ele.simpleContentLength = ele.buf.length() - ele.simpleContentOffset;
  }
  @Override
  public void write(final TransformLookup lookup, final NamespaceResolver resolver, final XmlNamespace ens, final String localName, final ElementInfo ele)
    throws IOException
  {
    ele.reset();
    ele.elementOffset = 0;
    ele.buf.append(localName);
    ele.elementLength = ele.buf.length();
    ele.elementNamespace = ens;
    // The prefix stays empty only when ens is the same object as the default namespace.
    if (ele.elementNamespace == ele.defaultNamespace) {
      ele.prefixLength = 0;
    } else {
      final String pxname = ele.mapNamespace(ele.elementNamespace, resolver);
      ele.prefixOffset = ele.buf.length();
      ele.buf.append(pxname);
      ele.prefixLength = ele.buf.length() - ele.prefixOffset;
    }
    appendSimpleContent(lookup, ele);
  }

  @Override
  public void sendEvent(final XmlCursor xmlReader) throws IOException {
    this.xmlReader = xmlReader;
    final ParseState level = xmlReader.levels[xmlReader.elementLevel];
    final ElementInfo element = level.element;
    final ElementEventListener handler =
      xmlReader.getEventHandler(XmlNamespace.ms_2009_customui);
    // Unlike the other handlers, this one does not store the listener on the level.
    if (handler != null) {
      ((CustomUiHandler3)handler).start(level.elementId,
        element, this);
    } else {
      xmlReader.eventHandler.startElement(element);
      // Text is reported only for a non-empty range, so empty content yields just start and end
      // events.
      if (element.simpleContentLength > 0) {
        xmlReader.eventHandler.text(element.buf, element.simpleContentOffset, element.simpleContentLength);
      }
    }
  }
  @Override
  public void sendEndEvent(final XmlCursor xmlReader) throws IOException {
    final ParseState level = xmlReader.levels[xmlReader.elementLevel];
    final ElementEventListener handler =
      xmlReader.getEventHandler(XmlNamespace.ms_2009_customui);
    if (handler != null) {
      ((CustomUiHandler3)handler).endCustomUiTextHandler2(level.elementId, level.element);
    } else {
      xmlReader.eventHandler.endElement(level.element);
    }
  }

  @Override
  public void setVariables(final XmlCursor xmlReader) {
  }

  /**
   * Text content has no child elements, so 0 comes back each time, after readElementEnd when the
   * parent is not empty and the depth is above 2.
   */
  @Override
  public int moveNextChild(final XmlCursor xmlReader) throws IOException {
    if (!xmlReader.levels[xmlReader.elementLevel-1].element.elementEmpty) {
      if (xmlReader.elementLevel > 2) {
        xmlReader.readElementEnd(false);
      }
    }
    return 0;
  }

  /**
   * Returns false without touching any reader.
   */
  @Override
  public boolean resolveRef(final XmlCursor xmlReader, final int state, final StreamState mccax) {
    return false;
  }
}
