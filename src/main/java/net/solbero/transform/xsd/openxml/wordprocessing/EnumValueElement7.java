/*
 * Holds the cursor state for a childless wordprocessing element whose single val attribute is kept
 * as an int. sendEvent stores the cursor and passes this object to the registered
 * WordprocessingHandler or to the generic listener, and sendEndEvent closes the element. To
 * rebuild the element, write puts the name and prefix in a fresh buffer, and writeValueAttribute
 * then turns value back into text through the transform's valueEnumeration. unbind does only the
 * attribute part, for the element under the cursor, once dirty is set. moveNextChild only consumes
 * the end tag.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

public final class EnumValueElement7 implements java.lang.Cloneable, net.solbero.core.xml.CursorState {
  final MsooxWordProcessingTransform transform;

  public EnumValueElement7(MsooxWordProcessingTransform transform) { this.transform = transform; }

  public EnumValueElement7() { this(null); }

  public final void readData(net.solbero.core.xml.XmlCursor cursor) throws java.io.IOException {
    // The val attribute is not parsed into value here; the call only clears dirty.
    dirty = false;
  }

  public boolean dirty;

  public boolean modified;

  public boolean isModified() { return modified; }

  public final void unbind() throws java.io.IOException {
    if (!dirty) return;
    dirty = false;
    // Uses the cursor from sendEvent, so sendEvent must have run on this instance.
    net.solbero.core.xml.XmlCursor cursor = context;
    net.solbero.core.xml.ElementInfo elementInfo = cursor.levels[cursor.elementLevel].element, parentElementInfo = cursor.levels[cursor.elementLevel].element;
    // The buffer is protected before the attribute is appended to it.
    context.protectBuffer(elementInfo.buf);
    writeValueAttribute(cursor, parentElementInfo, elementInfo);
  }

  public final void write(net.solbero.core.xml.TransformLookup transform, net.solbero.core.xml.NamespaceResolver writer, net.solbero.core.xml.XmlNamespace namespace, String localName, net.solbero.core.xml.ElementInfo elementInfo) throws java.io.IOException {
    // The element name goes at offset 0 and the prefix after it, skipped when the namespace is the
    // default one, before the val attribute is appended.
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
    writeValueAttribute(transform, writer, elementInfo);
  }

  // Writes the enumeration value back as the "val" attribute
  public final void writeValueAttribute(net.solbero.core.xml.TransformLookup transform, net.solbero.core.xml.NamespaceResolver writer, net.solbero.core.xml.ElementInfo elementInfo) throws java.io.IOException {
    elementInfo.modified = true;
    String prefix = null;
    // Any attributes read from the input are dropped, so val becomes the only attribute, at index
    // 0.
    elementInfo.attributeCount = 0;
    // The slot is reused when present and created with newAttribute only when empty.
    if (elementInfo.attributes[elementInfo.attributeCount] == null) elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
    net.solbero.core.xml.ElementInfo.AttributeInfo info = elementInfo.attributes[elementInfo.attributeCount];
    elementInfo.attributeCount++;
    info.kind = 0;
    StringBuffer buf = elementInfo.buf;
    info.valueOffset = buf.length();
    // unmapEnumeration appends the text for the int straight into the buffer, so valueLength is
    // simply how much the buffer grew.
    this.transform.valueEnumeration.unmapEnumeration(buf, value);
    info.valueLength = buf.length() - info.valueOffset;
    // Name and prefix follow the value in the same buffer, each recorded by offset and length.
    info.nameOffset = buf.length();
    buf.append("val");
    info.nameLength = buf.length() - info.nameOffset;
    if (prefix == null) prefix = writer.getMappedNamespace(net.solbero.core.xml.XmlNamespace.openxml_wordprocessing);
    info.prefixOffset = buf.length();
    buf.append(prefix);
    info.prefixLength = buf.length() - info.prefixOffset;
    info.namespace = net.solbero.core.xml.XmlNamespace.openxml_wordprocessing;
  }

  private boolean active = false;

  public final Object clone() {
    try {
      // The copy keeps value and transform but has no cursor until its next sendEvent.
      EnumValueElement7 state = (EnumValueElement7)super.clone();
      state.context = null;
      return state;
    } catch (java.lang.CloneNotSupportedException err) {
      // The class implements Cloneable, so this branch only satisfies the checked exception.
      throw new java.lang.Error("Can't happen???");
    }
  }

  public void setVariables(net.solbero.core.xml.XmlCursor cursor) throws java.io.IOException {
  }

  public net.solbero.core.xml.XmlCursor context;

  public final void sendEvent(net.solbero.core.xml.XmlCursor cursor) throws java.io.IOException {
    context = cursor;
    int level = cursor.elementLevel;
    net.solbero.core.xml.ParseState state = cursor.levels[level];
    net.solbero.core.xml.ElementEventListener eventHandler = cursor.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_wordprocessing);
    if (eventHandler != null) {
      WordprocessingHandler handler = (WordprocessingHandler) eventHandler;
      // The handler gets this object and is recorded on the level as namespaceHandler.
      handler.handle(state.elementId, state.element, this);
      state.namespaceHandler = handler;
    } else cursor.eventHandler.startElement(state.element);
  }

  public final void sendEndEvent(net.solbero.core.xml.XmlCursor cursor) throws java.io.IOException {
    int level = cursor.elementLevel;
    net.solbero.core.xml.ParseState state = cursor.levels[level];
    net.solbero.core.xml.ElementEventListener eventHandler = cursor.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_wordprocessing);
    if (eventHandler != null) {
      WordprocessingHandler handler = (WordprocessingHandler) eventHandler;
      handler.afterEnumValueElement7(state.elementId, state.element);
    } else cursor.eventHandler.endElement(state.element);
  }

  public boolean resolveRef(net.solbero.core.xml.XmlCursor cursor, int envId, net.solbero.core.xml.StreamState resume) throws java.io.IOException {
    context = context;
    this.context.makeActive();
    return false;
  }

  public final int moveNextChild(net.solbero.core.xml.XmlCursor cursor) throws java.io.IOException {
    // Reads the end tag when the element one entry up in cursor.levels is not empty and the level
    // is deeper than 2; returning 0 means no children.
    if (!cursor.levels[cursor.elementLevel -1].element.elementEmpty && cursor.elementLevel > 2) cursor.readElementEnd(false);
    return 0;
  }

  /**
   * The int form of val; writing it needs a non-null transform, because writeValueAttribute reads
   * transform.valueEnumeration.
   */
  public int value;
}
