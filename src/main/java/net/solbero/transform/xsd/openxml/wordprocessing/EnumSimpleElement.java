/*
 * Maps a wordprocessing element with enumerated text content between its keyword text and an
 * integer code held in enumCode. readData loads the simple content through the cursor, and
 * mapEnumeration turns text into a code through the transform's lookup. write and unbind turn
 * enumCode back into text, appending the keyword name after the element name and prefix. sendEvent
 * stores the cursor that unbind later uses, so it must run first.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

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

public final class EnumSimpleElement implements EnumerationMapper {

  /**
   * Index into MsooxWordProcessingTransform.keywordNames; 0 means no value and is written as empty
   * text.
   */
  public int enumCode;

  public EnumSimpleElement(MsooxWordProcessingTransform transform) {
    super();
    this.transform = transform;
  }

  public void readData(XmlCursor r) throws IOException {
    pending = false;
    r.readSimpleContent();
  }

  public boolean pending;

  public boolean modified;

  public boolean isModified() {
    return modified;
  }

  /**
   * Does nothing unless pending is set; clears it first so a repeated call returns early, then
   * protects the current level's buffer and rewrites the text.
   */
  public void unbind() throws IOException {
    if (!pending) {
      return;
    }
    pending = false;
    final XmlCursor r = reader;
    final ElementInfo element = r.levels[r.elementLevel].element;
    r.protectBuffer(element.buf);

    writeSimpleContent(r, element);
  }

  public void writeSimpleContent(TransformLookup tableLookup,
          ElementInfo parentElement) throws IOException {

    parentElement.modified = true;

    final StringBuffer buf = parentElement.buf;

    // The text is appended after whatever the buffer already holds, so its span is kept as offset
    // and length; a buffer of length 9 and a 4-character keyword give offset 9, length 4.
    parentElement.simpleContentOffset = parentElement.buf.length();
    unmapEnumeration(buf, enumCode);
    parentElement.simpleContentLength = parentElement.buf.length() - parentElement.simpleContentOffset;
  }

  final public void write(TransformLookup tableLookup,
          NamespaceResolver r,
          XmlNamespace elementNamespace,
          String elementName,
          ElementInfo parentElement) throws IOException {

    parentElement.reset();

    parentElement.elementOffset = 0;
    parentElement.buf.append(elementName);
    parentElement.elementLength = parentElement.buf.length();
    parentElement.elementNamespace = elementNamespace;
    if (parentElement.elementNamespace == parentElement.defaultNamespace) {
      parentElement.prefixLength = 0;
    } else {
      String prefix = parentElement.mapNamespace(parentElement.elementNamespace, r);
      parentElement.prefixOffset = parentElement.buf.length();
      parentElement.buf.append(prefix);
      parentElement.prefixLength = parentElement.buf.length() - parentElement.prefixOffset;

    }

    writeSimpleContent(tableLookup, parentElement);
  }

  MsooxWordProcessingTransform transform;

  public EnumSimpleElement() {
    this(null);
  }

  /**
   * Empty text maps to 0 without a lookup; other text is resolved by the transform, which the
   * no-argument constructor leaves null.
   */
  public final int mapEnumeration(StringBuffer buf, int offset, int length) throws TransformException {

    if (length == 0) {
      return 0;
    }

    return transform.lookupEnumeration(buf, offset, length);
  }

  public void unmapEnumeration(StringBuffer buf, int kind) throws TransformException {

    // Code 0 appends nothing, so writeSimpleContent records a zero length.
    if (kind != 0) {
      buf.append(MsooxWordProcessingTransform.keywordNames[kind]);
    }
  }

  public XmlCursor reader;

  public void sendEvent(XmlCursor r) throws IOException {
    reader = r;
    ParseState state = r.levels[r.elementLevel];
    ElementInfo element = state.element;
    ElementEventListener h = r.getEventHandler(XmlNamespace.openxml_wordprocessing);
    if (h != null) {
      ((WordprocessingHandler)h).handle(state.elementId, element, this);
    } else {
      r.eventHandler.startElement(element);
      // Without a registered handler, a text event is sent only for non-empty content.
      if (element.simpleContentLength > 0) {
        r.eventHandler.text(element.buf, element.simpleContentOffset, element.simpleContentLength);
      }
    }
  }

  public void sendEndEvent(XmlCursor r) throws IOException {
    ParseState state = r.levels[r.elementLevel];
    ElementEventListener h = r.getEventHandler(XmlNamespace.openxml_wordprocessing);
    if (h != null) {
      ((WordprocessingHandler)h).afterEnumSimpleElement(state.elementId, state.element);
    } else {
      r.eventHandler.endElement(state.element);
    }
  }

  public void setVariables(XmlCursor r) {
  }

  /**
   * Consumes the end tag when the parent is not empty and the level is deeper than 2, then returns
   * 0, as this element offers no children.
   */
  public int moveNextChild(XmlCursor r) throws IOException {
    if (!r.levels[r.elementLevel - 1].element.elementEmpty && r.elementLevel > 2) {
      r.readElementEnd(false);
    }

    return 0;
  }

  public boolean resolveRef(XmlCursor r, int streamRefId,
          StreamState currentState) {
    return false;
  }

}
