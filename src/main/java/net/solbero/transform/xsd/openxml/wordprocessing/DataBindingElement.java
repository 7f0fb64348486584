/*
 * Holds the cursor state for a childless wordprocessing element with three string attributes:
 * prefixMappings, xpath and storeItemID. sendEvent stores the cursor in context and passes this
 * object, with its public fields, to the registered WordprocessingHandler or else to the generic
 * listener; sendEndEvent closes the element. To rebuild the element, write puts the name and
 * prefix in a fresh buffer and writeAttributes appends the attributes after them. unbind rewrites
 * only the attributes of the element under the cursor, and only when dirty is set. moveNextChild
 * only consumes the end tag.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

public final class DataBindingElement implements java.lang.Cloneable, net.solbero.core.xml.CursorState {
  final MsooxWordProcessingTransform transform;

  public DataBindingElement(MsooxWordProcessingTransform transform) { this.transform = transform; }

  public DataBindingElement() { this(null); }

  public final void readData(net.solbero.core.xml.XmlCursor cursor) throws java.io.IOException {
    // No attribute is read into the fields here; the call only clears dirty so that unbind is
    // skipped.
    dirty = false;
  }

  public boolean dirty;

  public boolean modified;

  public boolean isModified() { return modified; }

  public final void unbind() throws java.io.IOException {
    if (!dirty) return;
    dirty = false;
    // Relies on the cursor that sendEvent stored; a clone has context null until it is sent an
    // event again.
    net.solbero.core.xml.XmlCursor cursor = context;
    net.solbero.core.xml.ElementInfo elementInfo = cursor.levels[cursor.elementLevel].element, parentElementInfo = cursor.levels[cursor.elementLevel].element;
    // The buffer is protected before the attributes are appended to it.
    context.protectBuffer(elementInfo.buf);
    writeAttributes(cursor, parentElementInfo, elementInfo);
  }

  public final void write(net.solbero.core.xml.TransformLookup transform, net.solbero.core.xml.NamespaceResolver writer, net.solbero.core.xml.XmlNamespace namespace, String localName, net.solbero.core.xml.ElementInfo elementInfo) throws java.io.IOException {
    // Name at offset 0, then the prefix unless the namespace is the default one, then the
    // attributes, all in the same buffer.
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
    writeAttributes(transform, writer, elementInfo);
  }

  // Rebuilds the prefixMappings (only when set), xpath and storeItemID attributes in the element buffer
  public final void writeAttributes(net.solbero.core.xml.TransformLookup transform, net.solbero.core.xml.NamespaceResolver writer, net.solbero.core.xml.ElementInfo elementInfo) throws java.io.IOException {
    elementInfo.modified = true;
    // The prefix starts as null and is fetched from the writer at the first attribute, then reused
    // for the others, since all three use the wordprocessing namespace.
    String prefix = null;
    // Resetting the count discards the attributes that were read; with hasPrefixMappings false,
    // xpath ends up at index 0 and storeItemID at index 1, otherwise there are three entries.
    elementInfo.attributeCount = 0;
    if (hasPrefixMappings) {
      // An attribute slot is reused when already allocated and is created with newAttribute only
      // when empty.
      if (elementInfo.attributes[elementInfo.attributeCount] == null) elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
      net.solbero.core.xml.ElementInfo.AttributeInfo info = elementInfo.attributes[elementInfo.attributeCount];
      elementInfo.attributeCount++;
      info.kind = 0;
      StringBuffer buf = elementInfo.buf;
      // Each attribute is laid out as value, then name, then prefix, and each part is located by
      // the buffer length before and after its append.
      info.valueOffset = buf.length();
      if (prefixMappings != null) buf.append(prefixMappings);
      info.valueLength = buf.length() - info.valueOffset;
      info.nameOffset = buf.length();
      buf.append("prefixMappings");
      info.nameLength = buf.length() - info.nameOffset;
      if (prefix == null) prefix = writer.getMappedNamespace(net.solbero.core.xml.XmlNamespace.openxml_wordprocessing);
      info.prefixOffset = buf.length();
      buf.append(prefix);
      info.prefixLength = buf.length() - info.prefixOffset;
      info.namespace = net.solbero.core.xml.XmlNamespace.openxml_wordprocessing;
    }
    if (elementInfo.attributes[elementInfo.attributeCount] == null) elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
    net.solbero.core.xml.ElementInfo.AttributeInfo info = elementInfo.attributes[elementInfo.attributeCount];
    elementInfo.attributeCount++;
    info.kind = 0;
    StringBuffer buf = elementInfo.buf;
    info.valueOffset = buf.length();
    // A null xpath appends nothing and gives valueLength 0; for xpath "/a" at buffer length 10,
    // valueOffset is 10, valueLength 2, nameOffset 12 and nameLength 5.
    if (xpath != null) buf.append(xpath);
    info.valueLength = buf.length() - info.valueOffset;
    info.nameOffset = buf.length();
    buf.append("xpath");
    info.nameLength = buf.length() - info.nameOffset;
    if (prefix == null) prefix = writer.getMappedNamespace(net.solbero.core.xml.XmlNamespace.openxml_wordprocessing);
    info.prefixOffset = buf.length();
    buf.append(prefix);
    info.prefixLength = buf.length() - info.prefixOffset;
    info.namespace = net.solbero.core.xml.XmlNamespace.openxml_wordprocessing;
    if (elementInfo.attributes[elementInfo.attributeCount] == null) elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
    info = elementInfo.attributes[elementInfo.attributeCount];
    elementInfo.attributeCount++;
    info.kind = 0;
    buf = elementInfo.buf;
    info.valueOffset = buf.length();
    // A null storeItemId likewise writes an empty value rather than leaving the attribute out.
    if (storeItemId != null) buf.append(storeItemId);
    info.valueLength = buf.length() - info.valueOffset;
    info.nameOffset = buf.length();
    buf.append("storeItemID");
    info.nameLength = buf.length() - info.nameOffset;
    if (prefix == null) prefix = writer.getMappedNamespace(net.solbero.core.xml.XmlNamespace.openxml_wordprocessing);
    info.prefixOffset = buf.length();
    buf.append(prefix);
    info.prefixLength = buf.length() - info.prefixOffset;
    info.namespace = net.solbero.core.xml.XmlNamespace.openxml_wordprocessing;
  }

  private boolean active = false;

  /**
   * The copy keeps the field values and transform but not the cursor.
   */
  public final Object clone() {
    try {
      DataBindingElement state = (DataBindingElement)super.clone();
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
      // The handler gets this object, and the level remembers it as namespaceHandler.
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
      handler.afterDataBindingElement(state.elementId, state.element);
    } else cursor.eventHandler.endElement(state.element);
  }

  public boolean resolveRef(net.solbero.core.xml.XmlCursor cursor, int envId, net.solbero.core.xml.StreamState resume) throws java.io.IOException {
    context = context;
    this.context.makeActive();
    return false;
  }

  public final int moveNextChild(net.solbero.core.xml.XmlCursor cursor) throws java.io.IOException {
    // The end tag is read only when the element one entry up in cursor.levels is not empty and the
    // level is deeper than 2; the result is always 0, so no child is ever returned.
    if (!cursor.levels[cursor.elementLevel -1].element.elementEmpty && cursor.elementLevel > 2) cursor.readElementEnd(false);
    return 0;
  }

  /**
   * Written as the prefixMappings value only when hasPrefixMappings is set; null then gives an
   * empty value.
   */
  public String prefixMappings;

  // prefixMappings is written only when this is set
  public boolean hasPrefixMappings;

  /**
   * Always written as the xpath attribute, empty when null.
   */
  public String xpath;

  /**
   * Written under the attribute name storeItemID, empty when null.
   */
  public String storeItemId;
}
