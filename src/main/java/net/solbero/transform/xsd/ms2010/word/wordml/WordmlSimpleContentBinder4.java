/*
 * Handles an element whose simple content is one enumeration keyword, turning its text into an
 * index through the transform and back through keywordNames. sendEvent keeps the cursor and
 * reports the element to a wordml handler, along with this binder, or else as generic start and
 * text events; sendEndEvent ends it by the same choice. write lays out the buffer as element name,
 * optional prefix and keyword text. unbind appends the keyword for enumValue only while
 * contentPending holds.
 */
package net.solbero.transform.xsd.ms2010.word.wordml;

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

public final class WordmlSimpleContentBinder4 implements EnumerationMapper {
  MS2010WordWordmlTransform transform;

  /**
   * Assigned by sendEvent; unbind reads the current element through it, so sendEvent has to come
   * first.
   */
  public XmlCursor reader;
  public boolean modified;
  /**
   * readData and unbind clear it, so the pending keyword is appended at most once.
   */
  public boolean contentPending;
  /**
   * Index into keywordNames; 0 produces no content.
   */
  public int enumValue;

  @Override
  public void readData(XmlCursor reader) throws IOException {
    contentPending = false;
    reader.readSimpleContent();
  }

  @Override
  public boolean isModified() {
    return modified;
  }

  @Override
  public void unbind() throws IOException {
    if (!contentPending) return;
    contentPending = false;
    ParseState ps = reader.levels[reader.elementLevel];
    ElementInfo ei = ps.element;
    reader.protectBuffer(ei.buf);
    writeEnumerationContent(reader, ei);
  }

  // Appends the text of the current enumeration value as the element's simple content.
  public void writeEnumerationContent(TransformLookup document, ElementInfo ei) throws IOException {
    ei.modified = true;
    StringBuffer sb = ei.buf;
    // Example: 15 chars in the buffer and a 3-char keyword give offset 15 and length 3; for 0 the
    // length stays 0.
    ei.simpleContentOffset = ei.buf.length();
    unmapEnumeration(sb, enumValue);
    ei.simpleContentLength = ei.buf.length() - ei.simpleContentOffset;
  }

  public WordmlSimpleContentBinder4(MS2010WordWordmlTransform transform) {
    this.transform = transform;
  }

  public WordmlSimpleContentBinder4() {
    this(null);
  }

  @Override
  public void write(TransformLookup document, NamespaceResolver nsResolver, XmlNamespace namespace, String opName, ElementInfo ei) throws IOException {
    ei.reset();
    ei.elementOffset = 0;
    ei.buf.append(opName);
    ei.elementLength = ei.buf.length();
    ei.elementNamespace = namespace;

    // Only the very default namespace object skips the prefix; other namespaces have their prefix
    // resolved and stored after the name.
    if (ei.elementNamespace == ei.defaultNamespace) {
      ei.prefixLength = 0;
    } else {
      String prefix = ei.mapNamespace(ei.elementNamespace, nsResolver);
      ei.prefixOffset = ei.buf.length();
      ei.buf.append(prefix);
      ei.prefixLength = ei.buf.length() - ei.prefixOffset;
    }
    writeEnumerationContent(document, ei);
  }

  @Override
  public int mapEnumeration(StringBuffer buf, int offset, int length) throws TransformException {
    // Zero-length text is 0 without consulting the transform, and unmapEnumeration writes nothing
    // for 0.
    if (length == 0) return 0;
    return transform.lookupEnumeration(buf, offset, length);
  }

  @Override
  public void unmapEnumeration(StringBuffer buf, int e) throws TransformException {
    if (e != 0) buf.append(MS2010WordWordmlTransform.keywordNames[e]);
  }

  @Override
  public void sendEvent(XmlCursor reader) throws IOException {
    this.reader = reader;
    ParseState ps = reader.levels[reader.elementLevel];
    ElementInfo ei = ps.element;
    // A wordml handler, when one is registered, receives startChild with this binder in place of
    // the generic events.
    ElementEventListener eventHandler = reader.getEventHandler(XmlNamespace.ms_2010_word_wordml);
    if (eventHandler != null) {
      ((WordmlEventHandler)eventHandler).startChild(ps.elementId, ps.element, this);
      return;
    }

    reader.eventHandler.startElement(ei);
    // With empty content only the start event is sent.
    if (ei.simpleContentLength > 0) {
      reader.eventHandler.text(ei.buf, ei.simpleContentOffset, ei.simpleContentLength);
    }
  }

  @Override
  public void sendEndEvent(XmlCursor reader) throws IOException {
    ParseState ps = reader.levels[reader.elementLevel];
    ElementEventListener eventHandler = reader.getEventHandler(XmlNamespace.ms_2010_word_wordml);
    if (eventHandler != null) {
      ((WordmlEventHandler)eventHandler).endWordmlSimpleContentBinder4(ps.elementId, ps.element);
      return;
    }

    reader.eventHandler.endElement(ps.element);
  }

  @Override
  public void setVariables(XmlCursor reader) { }

  @Override
  public int moveNextChild(XmlCursor reader) throws IOException {
    // Consumes the end tag only when the enclosing element is not empty and the level is above 2;
    // returns 0 regardless.
    if (!reader.levels[reader.elementLevel - 1].element.elementEmpty && reader.elementLevel > 2) {
      reader.readElementEnd(false);
    }

    return 0;
  }

  @Override
  public boolean resolveRef(XmlCursor reader, int arrayIndex, StreamState savedState) {
    return false;
  }
}
