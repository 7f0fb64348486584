/*
 * Holds the numeric text content of a presentation element as the long value. sendEvent stores the
 * cursor and passes the element to PresentationHandler's comb transition callbacks when one is
 * registered, else to the cursor's generic handler together with the text span. readData asks the
 * cursor to read the simple content; unbind and write serialize value back as the element's text.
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

public final class LongContentHandler implements CursorState {
	
	MsooxPresentationTransform transform;
  public long           value;
  /**
   * unbind writes value back only while this is set; readData clears it.
   */
  public boolean        contentPending;
  public boolean        modified;
  public XmlCursor reader;

  public LongContentHandler() {
    this(null);
  }

  public LongContentHandler(MsooxPresentationTransform transform) {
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
   * Writes value into the current level's element at most once per set flag; the cursor stored by
   * sendEvent must be present.
   */
  public void unbind() throws IOException {
    if (!contentPending) return; contentPending = false;
    XmlCursor       pReader = reader;
    ParseState ps = pReader.levels[pReader.elementLevel];
    ElementInfo ei = ps.element;
    pReader.protectBuffer(ei.buf);
    writeLongValue(pReader, ei);
  }

  /**
   * Name at offset 0, then a mapped prefix when the namespace differs from the default, then the
   * number as text through writeLongValue.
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
    writeLongValue(lookup, ei);
  }

  /**
   * Appends the decimal form of value after whatever is already in the buffer and records that
   * span as simple content; value -5 gives "-5" with length 2, and Long.MIN_VALUE gives 20
   * characters.
   */
  public void writeLongValue(TransformLookup lookup, ElementInfo ei) throws IOException {
	ei.modified = true;
    StringBuffer buf = ei.buf;
    ei.simpleContentOffset = ei.buf.length();
    String dataString =  String.valueOf(value);
    buf.append(dataString);
    ei.simpleContentLength = ei.buf.length() - ei.simpleContentOffset;
  }

  public void sendEvent(XmlCursor reader) throws IOException {
    this.reader =  reader;
    int                    index = reader.elementLevel;
    ParseState level                = reader.levels[index];
    ElementInfo          element              = level.element;
    ElementEventListener         handler;
    handler = reader.getEventHandler(XmlNamespace.openxml_presentation);
    if (handler != null) {
      ((PresentationHandler)handler).handleCombTransitionHandler(level.elementId,element,this);
    }
    else {
      reader.eventHandler.startElement(element);
      // The text goes out as a buffer span and only when non-empty, so an empty element produces
      // no text event.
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
      ((PresentationHandler)handler).endCombTransitionHandler(level.elementId,level.element);
    }
    else {
      reader.eventHandler.endElement(level.element);
    }
  }

  public void setVariables(XmlCursor reader) {
  }

  public int moveNextChild(XmlCursor reader) throws IOException {
    ElementInfo ei = reader.levels[reader.elementLevel - 1].element;
    if (!ei.elementEmpty && reader.elementLevel > 2) {
      reader.readElementEnd(false); // read to the end of the element
    }
    return 0;
  }

  /**
   * Always false, without touching the cursor.
   */
  public boolean resolveRef(XmlCursor reader, int pos, StreamState s) {
    return false;
  }
}
