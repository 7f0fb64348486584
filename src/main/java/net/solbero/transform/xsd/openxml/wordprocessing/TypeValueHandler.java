/*
 * Carries the type and val attributes of a wordprocessing element between a streaming cursor and
 * its event listener, and serialises them as attribute records. The type is held as an integer
 * code that the transform's type enumeration turns back into text, while val is kept as a string.
 * sendEvent binds the cursor and dispatches the start event. unbind and write rebuild the
 * element's attributes from the has-flags and values through writeAttributes. This class never
 * sets the value fields or their flags itself.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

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

public final class TypeValueHandler implements Cloneable, CursorState {
  private boolean unused = false;
  final MsooxWordProcessingTransform transform;
  
  public TypeValueHandler(MsooxWordProcessingTransform transform) {
    this.transform = transform;
  }
  
  public TypeValueHandler() {
    this.transform = null;
  }
  
  /**
   * Clears the pending state of the element
   */
  @Override
  public final void readData(XmlCursor reader) throws IOException {
    // With pending cleared, a later unbind does nothing.
    pending = false;
  }

  /**
   * if the node was modified locally
   */
  public boolean modified;
  
  /**
   * Interface to cursor: is modified
   */
  @Override
  public boolean isModified() {
    return modified;
  }

  /**
   * if the data was parsed but not yet processed
   */
  public boolean pending;

  /**
   * Process the buffered data: unbind
   */
  @Override
  public final void unbind() throws IOException {
    // Only data marked pending is written back; the flag is cleared first so a repeated call does
    // nothing.
    if (!pending) return;
    pending = false;
    
    XmlCursor reader = this.reader;
    // Source and target are the same current-level element, whose buffer is protected before
    // writeAttributes appends to it.
    ElementInfo source = reader.levels[reader.elementLevel].element;
    ElementInfo target = reader.levels[reader.elementLevel].element;

    reader.protectBuffer(source.buf);
    writeAttributes(reader, target, source);
  }
  
  /**
   * Write this element to the updated character stream
   */
  @Override
  public final void write(
    TransformLookup lookup, 
    NamespaceResolver namespaces,
    XmlNamespace namespace,
    String name, 
    ElementInfo info 
  ) throws IOException {
    info.reset();
    info.elementOffset = 0;
    info.buf.append(name);
    info.elementLength = info.buf.length();
    info.elementNamespace = namespace;
    // An element in the default namespace gets no prefix; otherwise the mapped prefix follows the
    // name in the buffer.
    if (info.elementNamespace == info.defaultNamespace) info.prefixLength = 0;
    else {
      String prefix = info.mapNamespace(info.elementNamespace, namespaces);
      info.prefixOffset = info.buf.length();
      info.buf.append(prefix);
      info.prefixLength = info.buf.length() - info.prefixOffset;
    }
    
    writeAttributes(lookup, namespaces, info);
  }
  
  public final void writeAttributes(
    TransformLookup lookup, 
    NamespaceResolver namespaces,
    ElementInfo info
  ) throws IOException {
    info.modified = true;

    ElementInfo.AttributeInfo attribute;
    String prefix = null;
    // The attribute count restarts at zero and slots are reused, allocated only when null; type is
    // written before val when both flags are set.
    info.attributeCount = 0;

    if (hasType) {

      if (info.attributes[info.attributeCount] == null) info.attributes[info.attributeCount] = info.newAttribute();
      attribute = info.attributes[info.attributeCount++];
      attribute.kind = 0;
      StringBuffer buf = info.buf;
      // Value, name and prefix are appended in that order. If the enumeration appends 5 characters
      // at buffer length 12, valueLength is 5, nameOffset 17 and nameLength 4 for "type".
      attribute.valueOffset = buf.length();
      
      // Needs the constructor that takes a transform, since the enumeration is reached through it;
      // the text for typeValue is appended straight into the buffer, so valueLength is measured
      // afterwards.
      transform.typeEnumeration.unmapEnumeration(buf, typeValue);
        
      attribute.valueLength = buf.length() - attribute.valueOffset;
      
      attribute.nameOffset = buf.length();
      buf.append("type");
      attribute.nameLength = buf.length() - attribute.nameOffset;
      
      // The wordprocessing prefix is looked up once and shared by both attributes.
      if (prefix == null) prefix = namespaces.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
      attribute.prefixOffset = buf.length();
      buf.append(prefix);	
      attribute.prefixLength = buf.length() - attribute.prefixOffset;

      attribute.namespace = XmlNamespace.openxml_wordprocessing;
    }

    if (hasValue) {

      if (info.attributes[info.attributeCount] == null) info.attributes[info.attributeCount] = info.newAttribute();
      attribute = info.attributes[info.attributeCount++];
      attribute.kind = 0;
      StringBuffer buf = info.buf;
      attribute.valueOffset = buf.length();
      // A null value with hasValue set still writes val, with an empty value of length 0.
      if (this.value != null) buf.append(this.value);
      attribute.valueLength = buf.length() - attribute.valueOffset;
      
      attribute.nameOffset = buf.length();
      buf.append("val");
      attribute.nameLength = buf.length() - attribute.nameOffset;
      
      if (prefix == null) prefix = namespaces.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
      attribute.prefixOffset = buf.length();
      buf.append(prefix);	
      attribute.prefixLength = buf.length() - attribute.prefixOffset;

      attribute.namespace = XmlNamespace.openxml_wordprocessing;
    }
  }
  
  /**
   * Copy of this handler without the bound cursor
   */
  @Override
  public final Object clone() {
    try {
      // Shallow copy with the cursor cleared, so the copy is unbound until its own sendEvent.
      TypeValueHandler copy = (TypeValueHandler)super.clone();
      copy.reader = null;
      return copy;
    } 
    catch (CloneNotSupportedException e) {
      throw new Error("Can't happen???");
    }
  }

  @Override
  public void setVariables(XmlCursor reader) throws IOException {
  }
  
  /**
   * Integer code turned into text by typeEnumeration; it is written only while hasType is true.
   */
  public int typeValue;
  public boolean hasType;
  
  public String value;
  public boolean hasValue;
  
  /**
   * Sends the start event to the wordprocessing handler, or to the default one
   */
  @Override
  public final void sendEvent(XmlCursor reader) throws IOException {
    // resolveRef and unbind later read this.reader.
    this.reader = reader;
    ParseState state = reader.levels[reader.elementLevel];
    
    ElementEventListener handler = reader.getEventHandler(XmlNamespace.openxml_wordprocessing);
    // A wordprocessing listener receives this handler and is recorded on the parse state;
    // otherwise the cursor's default listener gets the start event.
    if (handler != null) {
      ((WordprocessingHandler)handler).handle(state.elementId, state.element, this);
      state.namespaceHandler = handler;
    }
    else
      reader.eventHandler.startElement(state.element);
  }
  
  @Override
  public final void sendEndEvent(XmlCursor reader) throws IOException {
    // Uses the cursor argument, not this.reader, and chooses the listener the same way sendEvent
    // does.
    ParseState state = reader.levels[reader.elementLevel];
    
    ElementEventListener handler = reader.getEventHandler(XmlNamespace.openxml_wordprocessing);
    if (handler != null)
      ((WordprocessingHandler)handler).afterTypeValueHandler(state.elementId, state.element);
    else
      reader.eventHandler.endElement(state.element);
  }

  public XmlCursor reader;
  
  /**
   * Reactivates the cursor this handler is bound to
   */
  @Override
  public boolean resolveRef(XmlCursor cursor, int refLevel, StreamState refEnd) throws IOException {
    // Its arguments are ignored; it reactivates the bound cursor and always returns false.
    XmlCursor reader = this.reader;
    boolean result = false;
    this.reader = reader;
    this.reader.makeActive();
    return result;
  } 
  
  /**
   * No child elements: read the element end if needed and report none left.
   */
  @Override
  public final int moveNextChild(XmlCursor reader) throws IOException {
    // Reads the element end only when the element one level up is not empty and the level is above
    // 2, e.g. level 2 returns at once; 0 children are reported in every case.
    ParseState current = reader.levels[reader.elementLevel - 1];
    if (current.element.elementEmpty || reader.elementLevel <= 2) return 0;
    reader.readElementEnd(false);
    return 0;
  }
  
}
