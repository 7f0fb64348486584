/*
 * Keeps a presentation element's text content as the long value and sends it through
 * PresentationHandler's pull transition callbacks, or through the cursor's generic start, text and
 * end events when no handler is registered. readData has the cursor read the simple content and
 * clears contentPending; unbind, only while that flag is set, and write both end in writeValue,
 * which appends value as decimal text. The element has no children, so moveNextChild just reads to
 * its end.
 */
package net.solbero.transform.xsd.openxml.presentation;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class LongValueHandler2 implements CursorState {
	
	MsooxPresentationTransform transform;
  public long           value;
  public boolean        contentPending;
  public boolean        modified;
  public XmlCursor reader;

  public LongValueHandler2() {
    this(null);
  }

  public LongValueHandler2(MsooxPresentationTransform transform) {
    this.transform = transform;
  }

  public void readData(XmlCursor reader) throws IOException {
    contentPending = false;
    reader.readSimpleContent();
  }

  public boolean isModified() {
    return modified;
  }

  /**
   * Clears the flag before writing, so repeated calls write once; relies on the cursor stored by
   * sendEvent.
   */
  public void unbind() throws IOException {
    if (!contentPending) return; contentPending = false;
    XmlCursor       pReader = reader;
    ParseState ps = pReader.levels[pReader.elementLevel];
    ElementInfo ei = ps.element;
    pReader.protectBuffer(ei.buf);
    writeValue(pReader, ei);
  }

  /**
   * Builds the name at offset 0 and, for a non-default namespace, the mapped prefix right after
   * it, before the text.
   */
  public void write(TransformLookup lookup, NamespaceResolver prefixMap, XmlNamespace namespace, String prefix, ElementInfo ei) throws IOException {
    ei.reset();
    ei.elementOffset = 0;
    ei.buf.append(prefix);
    ei.elementLength = ei.buf.length();
    ei.elementNamespace = namespace;
    if (ei.elementNamespace == ei.defaultNamespace) {
      ei.prefixLength = 0;
    }
    else {
      prefix = ei.mapNamespace(ei.elementNamespace, prefixMap);
      ei.prefixOffset = ei.buf.length();
      ei.buf.append(prefix);
      ei.prefixLength = ei.buf.length() - ei.prefixOffset;
    }
    writeValue(lookup, ei);
  }

  /**
   * The text span starts at the current buffer length, so it follows the name and prefix; value 0
   * gives "0" with length 1, and 1234567 gives length 7.
   */
  public void writeValue(TransformLookup lookup, ElementInfo ei) throws IOException {
	ei.modified = true;
    StringBuffer buf = ei.buf;
    ei.simpleContentOffset = ei.buf.length();
    String dataString =  String.valueOf(value);
    buf.append(dataString);
    ei.simpleContentLength = ei.buf.length() - ei.simpleContentOffset;
  }

  public void sendEvent(XmlCursor reader) throws IOException {
    this.reader =  reader;    int                    index = reader.elementLevel;
    ParseState level                = reader.levels[index];
    ElementInfo          element              = level.element;
    ElementEventListener         handler;
    handler = reader.getEventHandler(XmlNamespace.openxml_presentation);
    // With a handler this object is passed so it can read or change value; without one, text is
    // sent only when the span is non-empty.
    if (handler != null) {
      ((PresentationHandler)handler).handlePullTransitionHandler(level.elementId,element,this);
    }
    else {
      reader.eventHandler.startElement(element);
      if (element.simpleContentLength > 0) {
        reader.eventHandler.text(element.buf,element.simpleContentOffset,element.simpleContentLength);
      }
    }
  }

  public void sendEndEvent(XmlCursor reader) throws IOException {
    int                    index       = reader.elementLevel;
    ParseState level   = reader.levels[index];
    ElementEventListener         handler;
    handler = reader.getEventHandler(XmlNamespace.openxml_presentation);
    if (handler != null) {
      ((PresentationHandler)handler).endPullTransitionHandler(level.elementId,level.element);
    }
    else {
      reader.eventHandler.endElement(level.element);
    }
  }
  public void setVariables(XmlCursor reader) {
  }

  /**
   * Returns 0 with no child set up; for content at a depth above 2 the cursor first consumes the
   * rest of the element.
   */
  public int moveNextChild(XmlCursor reader) throws IOException {
    ElementInfo ei = reader.levels[reader.elementLevel - 1].element;
    if (!ei.elementEmpty && reader.elementLevel > 2) {
      reader.readElementEnd(false); // read to the end of the element
    }
    return 0;
  }

  public boolean resolveRef(XmlCursor reader, int pos, StreamState s) {
    return false;
  }
}
