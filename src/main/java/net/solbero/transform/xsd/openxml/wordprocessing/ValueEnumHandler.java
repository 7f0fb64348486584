/*
 * Handles a wordprocessing element without child elements whose text content is a single
 * enumeration keyword. readData asks the cursor for the text, mapEnumeration converts text to an
 * index and unmapEnumeration converts it back, with index 0 and empty text standing for each
 * other. write and unbind rebuild the element buffer from enumIndex through writeEnumeration.
 * sendEvent and sendEndEvent route the element to the registered wordprocessing listener, or else
 * to the cursor's generic handler.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;
import net.solbero.core.xml.TransformLookup;

import java.io.IOException;

import net.solbero.core.TransformException;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.EnumerationMapper;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.StreamState;

/**
 * Handler for a simple-content element whose text is one enumeration value, kept as an index into
 * MsooxWordProcessingTransform.keywordNames.
 */
public final class ValueEnumHandler implements EnumerationMapper
{
  MsooxWordProcessingTransform transform;
  /**
   * Index into keywordNames; 0 produces no text.
   */
  public int enumIndex;
  public XmlCursor context;
  /**
   * Set elsewhere; while true, unbind rewrites the element, and both readData and unbind reset it.
   */
  public boolean pending;
  public boolean modified;

  public ValueEnumHandler(final MsooxWordProcessingTransform transform) {
    this.transform = transform;
  }

  public ValueEnumHandler() {
    this(null);
  }

  @Override
  public void readData(final XmlCursor reader) throws IOException {
    this.pending = false;
    reader.readSimpleContent();
  }

  @Override
  public boolean isModified() {
    return this.modified;
  }

  @Override
  public void unbind() throws IOException {
    if (!this.pending) {
      return;
    }
    this.pending = false;
    final XmlCursor context = this.context;
    final ElementInfo element = context.levels[context.elementLevel].element;
    // Relies on the cursor saved by sendEvent; the buffer is protected before the keyword text is
    // appended.
    context.protectBuffer(element.buf);
    this.writeEnumeration(context, element);
  }

  /**
   * The keyword text goes at the buffer's current end. With a four-character name already there
   * and a six-character keyword, simpleContentOffset becomes 4 and simpleContentLength 6;
   * enumIndex 0 gives length 0.
   */
  public void writeEnumeration(final TransformLookup context, final ElementInfo element) throws IOException {
    element.modified = true;
    final StringBuffer buf = element.buf;
    element.simpleContentOffset = element.buf.length();
    this.unmapEnumeration(buf, this.enumIndex);
    element.simpleContentLength = element.buf.length() - element.simpleContentOffset;
  }

  @Override
  public void write(final TransformLookup context, final NamespaceResolver mapper, final XmlNamespace elementNamespace, final String name, final ElementInfo element) throws IOException {
    element.reset();
    element.elementOffset = 0;
    element.buf.append(name);
    element.elementLength = element.buf.length();
    element.elementNamespace = elementNamespace;
    if (element.elementNamespace == element.defaultNamespace) {
      element.prefixLength = 0;
    }
    else {
      final String mapNamespace = element.mapNamespace(element.elementNamespace, mapper);
      element.prefixOffset = element.buf.length();
      element.buf.append(mapNamespace);
      element.prefixLength = element.buf.length() - element.prefixOffset;
    }
    this.writeEnumeration(context, element);
  }

  @Override
  public int mapEnumeration(final StringBuffer sb, final int offset, final int length) throws TransformException {
    // Zero-length text returns 0 directly, without the transform's lookup.
    if (length == 0) {
      return 0;
    }
    return this.transform.lookupEnumeration(sb, offset, length);
  }

  @Override
  public void unmapEnumeration(final StringBuffer sb, final int index) throws TransformException {
    // Index 0 writes nothing, matching how mapEnumeration maps empty text to 0.
    if (index != 0) {
      sb.append(MsooxWordProcessingTransform.keywordNames[index]);
    }
  }

  @Override
  public void sendEvent(final XmlCursor reader) throws IOException {
    this.context = reader;
    final ParseState level = reader.levels[reader.elementLevel];
    final ElementInfo element = level.element;
    final ElementEventListener eventHandler = reader.getEventHandler(XmlNamespace.openxml_wordprocessing);
    if (eventHandler != null) {
      ((WordprocessingHandler)eventHandler).handle(level.elementId, element, this);
    }
    else {
      reader.eventHandler.startElement(element);
      // Without a listener, a text event follows the start event only when the content is
      // non-empty.
      if (element.simpleContentLength > 0) {
        reader.eventHandler.text(element.buf, element.simpleContentOffset, element.simpleContentLength);
      }
    }
  }

  @Override
  public void sendEndEvent(final XmlCursor reader) throws IOException {
    final ParseState level = reader.levels[reader.elementLevel];
    final ElementEventListener eventHandler = reader.getEventHandler(XmlNamespace.openxml_wordprocessing);
    if (eventHandler != null) {
      ((WordprocessingHandler)eventHandler).afterValueEnumHandler(level.elementId, level.element);
    }
    else {
      reader.eventHandler.endElement(level.element);
    }
  }

  @Override
  public void setVariables(final XmlCursor reader) {
  }

  @Override
  public int moveNextChild(final XmlCursor reader) throws IOException {
    // No children to visit: the end tag is consumed only when the level below is not marked empty
    // and the cursor is deeper than level 2, and 0 is always returned.
    if (!reader.levels[reader.elementLevel - 1].element.elementEmpty && reader.elementLevel > 2) {
      reader.readElementEnd(false);
    }
    return 0;
  }

  @Override
  public boolean resolveRef(final XmlCursor reader, final int elementId, final StreamState reference) {
    return false;
  }
}
