/*
 * Holds the cursor state for a wordprocessing element whose content is plain text, kept in text.
 * readData has the cursor read that simple content. sendEvent passes the element to the registered
 * WordprocessingHandler or, when there is none, sends start and text events to the generic
 * listener; sendEndEvent closes it. write rebuilds the name and prefix and then the text, while
 * unbind rewrites only the text of the element under the cursor once dirty is set. The class is
 * not Cloneable, and resolveRef returns false without using the cursor.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

public final class TextElement3 implements net.solbero.core.xml.CursorState {
  MsooxWordProcessingTransform transform;

  public TextElement3(MsooxWordProcessingTransform transform) { this.transform = transform; }

  public TextElement3() { this(null); }

  public void readData(net.solbero.core.xml.XmlCursor cursor) throws java.io.IOException {
    dirty = false;
    // The cursor reads the element's text content after dirty is cleared.
    cursor.readSimpleContent();
  }

  public boolean dirty;

  public boolean modified;

  public boolean isModified() { return modified; }

  public void unbind() throws java.io.IOException {
    if (!dirty) {
      return;
    }
    dirty = false;
    // Uses the cursor stored by sendEvent, so sendEvent must run first.
    net.solbero.core.xml.XmlCursor cursor = context;
    net.solbero.core.xml.ElementInfo elementInfo = cursor.levels[cursor.elementLevel].element;
    // The buffer is protected before the text is appended to it.
    context.protectBuffer(elementInfo.buf);
    writeSimpleContent(cursor, elementInfo);
  }

  public void writeSimpleContent(net.solbero.core.xml.TransformLookup xsl, net.solbero.core.xml.ElementInfo elementInfo) throws java.io.IOException {
    elementInfo.modified = true;
    StringBuffer buf = elementInfo.buf;
    // The text goes after whatever the buffer already holds, and its place is recorded as
    // simpleContentOffset and simpleContentLength; null text gives length 0.
    elementInfo.simpleContentOffset = elementInfo.buf.length();
    if (text != null) buf.append(text);
    elementInfo.simpleContentLength = elementInfo.buf.length() - elementInfo.simpleContentOffset;
  }

  public void write(net.solbero.core.xml.TransformLookup transform, net.solbero.core.xml.NamespaceResolver writer, net.solbero.core.xml.XmlNamespace namespace, String localName, net.solbero.core.xml.ElementInfo elementInfo) throws java.io.IOException {
    elementInfo.reset();
    elementInfo.elementOffset = 0;
    elementInfo.buf.append(localName);
    elementInfo.elementLength = elementInfo.buf.length();
    elementInfo.elementNamespace = namespace;
    if (elementInfo.elementNamespace == elementInfo.defaultNamespace) elementInfo.prefixLength = 0;
    else {
      String prefix = elementInfo.mapNamespace(elementInfo.elementNamespace, writer);
      elementInfo.prefixOffset = elementInfo.buf.length();
      elementInfo.buf.append(prefix);
      elementInfo.prefixLength = elementInfo.buf.length() - elementInfo.prefixOffset;
    }
    // The content is appended after the name and prefix, so it follows them in the buffer.
    writeSimpleContent(transform, elementInfo);
  }

  public net.solbero.core.xml.XmlCursor context;

  public void sendEvent(net.solbero.core.xml.XmlCursor cursor) throws java.io.IOException {
    context = cursor;
    int level = cursor.elementLevel;
    net.solbero.core.xml.ParseState state = cursor.levels[level];
    net.solbero.core.xml.ElementInfo elementInfo = state.element;
    net.solbero.core.xml.ElementEventListener eventHandler = cursor.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_wordprocessing);
    if (eventHandler != null) {
      WordprocessingHandler handler = (WordprocessingHandler) eventHandler;
      handler.handle(state.elementId, elementInfo, this);
    } else {
      cursor.eventHandler.startElement(elementInfo);
      // Text is sent only when it is not empty, so an empty element yields just a start and an end
      // event.
      if (elementInfo.simpleContentLength > 0) cursor.eventHandler.text(elementInfo.buf, elementInfo.simpleContentOffset, elementInfo.simpleContentLength);
    }
  }

  public void sendEndEvent(net.solbero.core.xml.XmlCursor cursor) throws java.io.IOException {
    int level = cursor.elementLevel;
    net.solbero.core.xml.ParseState state = cursor.levels[level];
    net.solbero.core.xml.ElementEventListener eventHandler = cursor.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_wordprocessing);
    if (eventHandler != null) {
      WordprocessingHandler handler = (WordprocessingHandler) eventHandler;
      handler.afterTextElement3(state.elementId, state.element);
    } else cursor.eventHandler.endElement(state.element);
  }

  public void setVariables(net.solbero.core.xml.XmlCursor cursor) {
  }

  public int moveNextChild(net.solbero.core.xml.XmlCursor cursor) throws java.io.IOException {
    // Reads the end tag when the element one entry up in cursor.levels is not empty and the level
    // is deeper than 2; it always returns 0 because a text element has no child elements.
    if (!cursor.levels[cursor.elementLevel -1].element.elementEmpty && cursor.elementLevel > 2) cursor.readElementEnd(false);
    return 0;
  }

  public boolean resolveRef(net.solbero.core.xml.XmlCursor cursor, int envId, net.solbero.core.xml.StreamState resume) {
    return false;
  }

  /**
   * Content written by writeSimpleContent; null writes nothing.
   */
  public String text;
}
