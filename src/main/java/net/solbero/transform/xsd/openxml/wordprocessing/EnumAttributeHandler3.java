/*
 * Keeps an enumeration code for a wordprocessing element that carries a single "val" attribute and
 * no text, and turns that code back into element markup. write builds an element from scratch: it
 * adds the name, then the prefix if one is needed, then the attribute. unbind rewrites only the
 * attribute of the cursor's current element, and only when contentPending is set. Every piece of
 * text is appended to the element's one shared buffer and found again through offset and length
 * fields, so the order of the appends fixes the layout. unbind and resolveRef use the cursor that
 * sendEvent last stored, and clone clears it.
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

public final class EnumAttributeHandler3 implements Cloneable, CursorState {
  final MsooxWordProcessingTransform transform;
  public EnumAttributeHandler3 (MsooxWordProcessingTransform transform) {
    this.transform = transform;
  }
  public EnumAttributeHandler3 () {
    this.transform = null;
  }

  /**
   * While true, unbind writes enumValue back into the current element; readData and unbind both
   * clear it, so each setting causes at most one write.
   */
  public boolean contentPending;
  public XmlCursor reader;
  private boolean initialized = false;
  /**
   * Code that the transform's enumeration mapper turns into the attribute's text in
   * writeEnumAttribute.
   */
  public int enumValue;

  public boolean modified;
  @Override
  public boolean isModified () {
    return this.modified;
  }
  @Override
  public final void readData (XmlCursor reader)
    throws java.io.IOException
  {
    // The value lives in an attribute, so there is no text content to consume; this only cancels a
    // pending write.
    contentPending = false;
  }

  @Override
  public final void unbind () throws java.io.IOException {
    // Clearing the flag before writing means a second unbind call returns here instead of
    // appending the attribute again.
    if (!contentPending) return;
    contentPending = false;
    XmlCursor reader = this.reader;
    // Both locals refer to the element at the cursor's current level, so the attribute is written
    // into that same element.
    ElementInfo parentContext = reader.levels[reader.elementLevel].element;
    ElementInfo element = reader.levels[reader.elementLevel].element;

    reader.protectBuffer(parentContext.buf);
    writeEnumAttribute (reader, element, parentContext);
  }

  @Override
  public final void write (TransformLookup state, NamespaceResolver resolver, XmlNamespace elementNamespace, String elementName, ElementInfo element)
    throws java.io.IOException
  {
    // elementOffset is 0 and elementLength is the whole buffer length, so this relies on reset
    // leaving buf empty. Example: the name "ab" gets offset 0 and length 2, and a non-default
    // namespace with prefix "w" then takes offset 2 and length 1.
    element.reset();
    element.elementOffset = 0;
    element.buf.append(elementName);
    element.elementLength = element.buf.length();
    element.elementNamespace = elementNamespace;
    // Identity comparison: an element in its default namespace gets prefixLength 0 and no prefix
    // text in the buffer.
    if (element.elementNamespace == element.defaultNamespace) {
      element.prefixLength = 0;
    } else {
      String prefix = element.mapNamespace(element.elementNamespace, resolver);
      element.prefixOffset = element.buf.length();
      element.buf.append(prefix);
      element.prefixLength = element.buf.length() - element.prefixOffset;
    }

    writeEnumAttribute (state, resolver, element);
  }

  public final void writeEnumAttribute (TransformLookup state, NamespaceResolver resolver, ElementInfo element)
    throws java.io.IOException
  {
    // Slot 0 is allocated on first use and reused after that; attributeCount is reset and then
    // raised to 1, so the element ends with exactly this one attribute.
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
    // The attribute parts follow whatever is already in buf, in this order: value, name, prefix.
    // Continuing the example at buffer length 3, a six-character keyword takes 3 to 8, "val" takes
    // 9 to 11, and a one-character prefix starts at 12.
    attribute.valueOffset = buf.length();
    transform.enumMapper.unmapEnumeration (buf, enumValue);
    attribute.valueLength = buf.length() - attribute.valueOffset;
    attribute.nameOffset = buf.length();
    buf.append ("val");
    attribute.nameLength = buf.length() - attribute.nameOffset;
    // The local prefix is still null here, so the wordprocessing prefix is looked up from the
    // resolver on every call.
    if (prefix == null) prefix = resolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
    attribute.prefixOffset = buf.length();
    buf.append (prefix);
    attribute.prefixLength = buf.length() - attribute.prefixOffset;
    attribute.namespace = XmlNamespace.openxml_wordprocessing;
  }

  @Override
  public final Object clone () {
    try {
      // Object.clone makes a shallow copy; the copy's cursor is cleared so it is not tied to a
      // parse in progress. The catch block cannot run because the class implements Cloneable.
      EnumAttributeHandler3 state = (EnumAttributeHandler3)super.clone();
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
    // Stored for unbind and resolveRef, which have no cursor parameter of their own.
    this.reader = reader;
    ParseState level = reader.levels[reader.elementLevel];
    ElementEventListener eventHandler = reader.getEventHandler(XmlNamespace.openxml_wordprocessing);
    // If a handler is registered for the wordprocessing namespace, it receives the element
    // together with this state and is recorded on the level; otherwise the cursor's generic
    // listener gets a plain start event.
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
    // Same choice as sendEvent, so the end event goes to the same kind of receiver as the start
    // event.
    if (eventHandler != null) {
      WordprocessingHandler wordprocessingHandler = (WordprocessingHandler)eventHandler;
      wordprocessingHandler.afterEnumAttributeHandler3 (level.elementId, level.element);
    } else {
      reader.eventHandler.endElement(level.element);
    }
  }

  @Override
  public final boolean resolveRef (XmlCursor reader, int foreignId, StreamState streamState) throws java.io.IOException {
    // Never resolves a reference and always returns false; it only reactivates the cursor saved by
    // sendEvent, which must already be set.
    boolean resolved = false;
    XmlCursor previousReader = this.reader;
    this.reader = previousReader;
    this.reader.makeActive();
    return resolved;
  }

  @Override
  public final int moveNextChild (XmlCursor reader) throws java.io.IOException {
    // The end is read only when the parent level's element is not empty and the cursor is deeper
    // than level 2; elementLevel must be at least 1 for the parent index. The method always
    // returns 0.
    if (!reader.levels[reader.elementLevel-1].element.elementEmpty) {
      if (reader.elementLevel > 2) {
        reader.readElementEnd(false);
      }
    }
    return 0;
  }
}
