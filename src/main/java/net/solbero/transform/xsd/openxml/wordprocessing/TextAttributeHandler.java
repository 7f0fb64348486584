/*
 * Keeps a string for a wordprocessing element whose value is a single "val" attribute, and turns
 * it back into element markup. write builds an element from its name, an optional prefix and that
 * attribute. unbind rewrites only the attribute of the cursor's current element, and only while
 * contentPending is set. All text is appended to the element's one shared buffer and found again
 * through offset and length fields, so the order of the appends decides the layout. unbind and
 * resolveRef use the cursor that sendEvent last stored, and clone clears it.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class TextAttributeHandler implements Cloneable, CursorState {
  final MsooxWordProcessingTransform transform;
  public TextAttributeHandler (MsooxWordProcessingTransform transform) {
    this.transform = transform;
  }
  public TextAttributeHandler () {
    this.transform = null;
  }

  /**
   * While true, unbind writes stringValue into the current element; readData and unbind clear it,
   * so each setting causes at most one write.
   */
  public boolean contentPending;
  public XmlCursor reader;
  private boolean initialized = false;
  /**
   * Text copied as-is into the attribute value; null gives an empty value.
   */
  public String stringValue;

  public boolean modified;
  @Override
  public boolean isModified () {
    return this.modified;
  }
  @Override
  public final void readData (XmlCursor reader)
    throws java.io.IOException
  {
    // The value is an attribute, so there is no text content to read; only the pending write is
    // cancelled.
    contentPending = false;
  }

  @Override
  public final void unbind () throws java.io.IOException {
    // Clearing the flag before writing means a second unbind call returns here instead of adding
    // the attribute again.
    if (!contentPending) return;
    contentPending = false;
    XmlCursor reader = this.reader;
    // Both locals refer to the element at the cursor's current level, so the attribute is written
    // into that same element.
    ElementInfo parentContext = reader.levels[reader.elementLevel].element;
    ElementInfo element = reader.levels[reader.elementLevel].element;

    reader.protectBuffer(parentContext.buf);
    writeTextAttribute (reader, element, parentContext);
  }

  @Override
  public final void write (TransformLookup state, NamespaceResolver resolver, XmlNamespace elementNamespace, String elementName, ElementInfo element)
    throws java.io.IOException
  {
    // elementOffset 0 with elementLength equal to the buffer length relies on reset leaving buf
    // empty. Example: the name "ab" gets offset 0 and length 2, and a prefix "w" for a non-default
    // namespace then takes offset 2 and length 1.
    element.reset();
    element.elementOffset = 0;
    element.buf.append(elementName);
    element.elementLength = element.buf.length();
    element.elementNamespace = elementNamespace;
    // Identity comparison: the default namespace gets no prefix text and prefixLength 0.
    if (element.elementNamespace == element.defaultNamespace) {
      element.prefixLength = 0;
    } else {
      String prefix = element.mapNamespace(element.elementNamespace, resolver);
      element.prefixOffset = element.buf.length();
      element.buf.append(prefix);
      element.prefixLength = element.buf.length() - element.prefixOffset;
    }

    writeTextAttribute (state, resolver, element);
  }

  public final void writeTextAttribute (TransformLookup state, NamespaceResolver resolver, ElementInfo element)
    throws java.io.IOException
  {
    // Slot 0 is allocated on first use and reused after that; attributeCount is reset and then
    // raised to 1, so the element keeps exactly one attribute.
    element.modified = true;
    String prefix = null;
    element.attributeCount = 0;
    if (element.attributes[0] == null) {
      element.attributes[0] = element.newAttribute();
    }
    ElementInfo.AttributeInfo attribute = element.attributes[0];
    element.attributeCount++;

    // single "val" attribute holding the value
    attribute.kind = (byte)0;
    StringBuffer buf = element.buf;
    // The parts follow the existing buffer contents in this order: value, name, prefix. From
    // length 3, the value "abcd" takes 3 to 6, "val" takes 7 to 9, and a one-character prefix
    // starts at 10; a null stringValue leaves valueLength 0.
    attribute.valueOffset = buf.length();
    if (stringValue != null) buf.append (stringValue);
    attribute.valueLength = buf.length() - attribute.valueOffset;
    attribute.nameOffset = buf.length();
    buf.append ("val");
    attribute.nameLength = buf.length() - attribute.nameOffset;
    // The local prefix is still null here, so the wordprocessing prefix comes from the resolver on
    // every call.
    if (prefix == null) prefix = resolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
    attribute.prefixOffset = buf.length();
    buf.append (prefix);
    attribute.prefixLength = buf.length() - attribute.prefixOffset;
    attribute.namespace = XmlNamespace.openxml_wordprocessing;
  }

  @Override
  public final Object clone () {
    try {
      // Object.clone makes a shallow copy with the cursor cleared, so the copy is not tied to a
      // running parse; the catch block cannot run because the class implements Cloneable.
      TextAttributeHandler state = (TextAttributeHandler)super.clone();
      state.reader = null;
      return state;
    } catch (CloneNotSupportedException exception) {
      throw new Error ("Can't happen???");
    }
  }

  // Parser interface
  @Override
  public final void setVariables (XmlCursor reader) throws java.io.IOException {}

  @Override
  public final void sendEvent (XmlCursor reader) throws java.io.IOException {
    // Saved for unbind and resolveRef, which take no cursor of their own.
    this.reader = reader;
    ParseState level = reader.levels[reader.elementLevel];
    ElementEventListener eventHandler = reader.getEventHandler(XmlNamespace.openxml_wordprocessing);
    // If a handler is registered for the wordprocessing namespace, it receives the element and
    // this state and is recorded on the level; otherwise the generic listener gets a plain start
    // event.
    if (eventHandler != null) {
      WordprocessingHandler wordprocessingHandler = (WordprocessingHandler)eventHandler;
      wordprocessingHandler.handle (level.elementId, level.element, this);
      level.namespaceHandler = eventHandler;
    } else {
      reader.eventHandler.startElement(level.element);
    }
  }

  @Override
  public final void sendEndEvent (XmlCursor reader) throws java.io.IOException {
    ParseState level = reader.levels[reader.elementLevel];
    ElementEventListener eventHandler = reader.getEventHandler(XmlNamespace.openxml_wordprocessing);
    // Uses the same choice of receiver as sendEvent for the end event.
    if (eventHandler != null) {
      WordprocessingHandler wordprocessingHandler = (WordprocessingHandler)eventHandler;
      wordprocessingHandler.afterTextAttributeHandler (level.elementId, level.element);
    } else {
      reader.eventHandler.endElement(level.element);
    }
  }

  @Override
  public final boolean resolveRef (XmlCursor reader, int foreignId, StreamState streamState) throws java.io.IOException {
    // Always returns false; it only reactivates the cursor saved by sendEvent, which must already
    // be set.
    boolean resolved = false;
    XmlCursor previousReader = this.reader;
    this.reader = previousReader;
    this.reader.makeActive();
    return resolved;
  }

  @Override
  public final int moveNextChild (XmlCursor reader) throws java.io.IOException {
    // The end is read only when the parent level's element is not empty and the cursor is deeper
    // than level 2; elementLevel must be at least 1. The method always returns 0.
    if (!reader.levels[reader.elementLevel-1].element.elementEmpty) {
      if (reader.elementLevel > 2) {
        reader.readElementEnd(false);
      }
    }
    return 0;
  }
}
