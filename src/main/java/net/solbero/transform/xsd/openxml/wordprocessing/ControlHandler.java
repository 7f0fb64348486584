/*
 * Holds the name, shapeid and id attributes of one wordprocessing element while a cursor streams
 * through it, and writes them back out as attribute records. sendEvent binds the cursor and
 * dispatches the start event. readAttributes then copies attribute text into the fields and marks
 * the data pending. unbind or write serialise the fields into an ElementInfo buffer through
 * writeAttributes, where each has-flag decides whether its attribute is written. The element is
 * treated as having no children, so moveNextChild at most consumes the element end.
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

public final class ControlHandler implements Cloneable, CursorState {
  /**
   * Set by initialize on the first resetFlags call, so initialize runs once per instance; clone
   * copies the flag along with everything else.
   */
  private boolean initialized = false;
  final MsooxWordProcessingTransform transform;
  
  public ControlHandler(MsooxWordProcessingTransform transform) {
    this.transform = transform;
    
  }
  
  public ControlHandler() {
    this.transform = null;
  }
  
  /**
   * Clears the pending state of the element
   */
  @Override
  public final void readData(XmlCursor reader) throws IOException {
    // With pending cleared, a later unbind does nothing and the next readAttributes reads the
    // element afresh.
    pending = false;
  }

  public final void resetFlags(TransformLookup lookup) throws IOException {
    if (initialized == false) initialize(lookup);
    // Only the has-flags are cleared; the string fields keep their old values, but writeAttributes
    // skips any field whose flag is false.
    hasName = false;
    hasShapeId = false;
    hasId = false;
    
  }
  
  private void initialize(TransformLookup transform) throws IOException {
    initialized = true;
    
  }

  /**
   * Attribute name
   */
  public boolean hasName;
  public String name;
  
  
  /**
   * Attribute shapeid
   */
  public boolean hasShapeId;
  public String shapeId;
  
  
  /**
   * Attribute id
   */
  public boolean hasId;
  public String id;
  
  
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
   * Read all attributes into the fields
   */
  public final void readAttributes() throws IOException {
    // Attributes are read once per pending cycle; a second call before readData or unbind clears
    // pending returns at once and keeps the earlier values.
    if (pending) return;
    pending = true;
    modified = false;
    
    // Needs sendEvent to have bound this.reader first; the cursor is also handed to resetFlags as
    // the lookup.
    XmlCursor reader = this.reader;
    resetFlags(reader);
    
    ElementInfo attributes = reader.getElementAttributeIds(transform);
    // Each value is cut from its element's shared buffer by offset and length, e.g. offset 10 and
    // length 4 take characters 10 to 13; kinds not matched below are skipped and their flags stay
    // false.
    for (int i = 0; i < attributes.attributeCount; i++) {
      ElementInfo.AttributeInfo info = attributes.attributes[i];
      StringBuffer buf = info.element.buf;
      int offset = info.valueOffset;
      int length = info.valueLength;
      switch(info.kind) {
          

        case 2436:
          // name
          hasName = true;
          name = buf.substring(offset, offset + length);					
          break;
          

        case 2545:
          // shapeId
          hasShapeId = true;
          shapeId = buf.substring(offset, offset + length);					
          break;
          

        case 12278:
          // id
          hasId = true;
          id = buf.substring(offset, offset + length);					
          break;
          
      }
    }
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
    // Only data read by readAttributes and not yet processed is written back.
    if (!pending) return;
    pending = false;
    
    XmlCursor reader = this.reader;
    // Source and target are the same element at the current level, so its attributes are rebuilt
    // from the fields into that element.
    ElementInfo source = reader.levels[reader.elementLevel].element;
    ElementInfo target = reader.levels[reader.elementLevel].element;

    // Called before writeAttributes appends new text to this same buffer.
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
    // elementLength is the buffer length right after appending the name, so it equals the name
    // length only when the buffer was empty after reset.
    info.elementLength = info.buf.length();
    info.elementNamespace = namespace;
    // An element in the default namespace gets no prefix; otherwise the mapped prefix is appended
    // after the name and located by its offset and length.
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
    // The attribute list is rebuilt from zero: slots in info.attributes are reused and only
    // allocated when null, and the array needs room for every attribute whose flag is set.
    info.modified = true;

    ElementInfo.AttributeInfo attribute;
    String prefix = null;
    info.attributeCount = 0;

    // Each attribute appends value, then name, then prefix to the shared buffer. With buffer
    // length 20 and name "ab": valueOffset 20, valueLength 2, nameOffset 22, nameLength 4,
    // prefixOffset 26.
    if (hasName) {

      if (info.attributes[info.attributeCount] == null) info.attributes[info.attributeCount] = info.newAttribute();
      attribute = info.attributes[info.attributeCount++];
      attribute.kind = 0;
      StringBuffer buf = info.buf;
      attribute.valueOffset = buf.length();
      // A null value with its flag set still produces the attribute, with an empty value of length
      // 0.
      if (this.name != null) buf.append(this.name);
      attribute.valueLength = buf.length() - attribute.valueOffset;
      
      attribute.nameOffset = buf.length();
      buf.append("name");
      attribute.nameLength = buf.length() - attribute.nameOffset;
      
      // The wordprocessing prefix is looked up once and reused by later attributes in that
      // namespace.
      if (prefix == null) prefix = namespaces.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
      attribute.prefixOffset = buf.length();
      buf.append(prefix);	
      attribute.prefixLength = buf.length() - attribute.prefixOffset;

      attribute.namespace = XmlNamespace.openxml_wordprocessing;
    }

    if (hasShapeId) {

      if (info.attributes[info.attributeCount] == null) info.attributes[info.attributeCount] = info.newAttribute();
      attribute = info.attributes[info.attributeCount++];
      attribute.kind = 0;
      StringBuffer buf = info.buf;
      attribute.valueOffset = buf.length();
      if (this.shapeId != null) buf.append(this.shapeId);
      attribute.valueLength = buf.length() - attribute.valueOffset;
      
      attribute.nameOffset = buf.length();
      buf.append("shapeid");
      attribute.nameLength = buf.length() - attribute.nameOffset;
      
      if (prefix == null) prefix = namespaces.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
      attribute.prefixOffset = buf.length();
      buf.append(prefix);	
      attribute.prefixLength = buf.length() - attribute.prefixOffset;

      attribute.namespace = XmlNamespace.openxml_wordprocessing;
    }

    if (hasId) {

      if (info.attributes[info.attributeCount] == null) info.attributes[info.attributeCount] = info.newAttribute();
      attribute = info.attributes[info.attributeCount++];
      attribute.kind = 0;
      StringBuffer buf = info.buf;
      attribute.valueOffset = buf.length();
      if (this.id != null) buf.append(this.id);
      attribute.valueLength = buf.length() - attribute.valueOffset;
      
      attribute.nameOffset = buf.length();
      buf.append("id");
      attribute.nameLength = buf.length() - attribute.nameOffset;
      
      // Unlike name and shapeid, id goes in the openxml_office_relref namespace, with its own
      // prefix mapped through info.mapNamespace rather than the cached one.
      attribute.namespace = XmlNamespace.openxml_office_relref;
      String prefix2 = info.mapNamespace(attribute.namespace, namespaces);
      attribute.prefixOffset = buf.length();
      buf.append(prefix2);
      attribute.prefixLength = buf.length() - attribute.prefixOffset;
    }
  }
  
  /**
   * Copy of this handler without the bound cursor
   */
  @Override
  public final Object clone() {
    try {
      // Shallow copy; the cursor is cleared so the copy stays unbound until its own sendEvent.
      ControlHandler copy = (ControlHandler)super.clone();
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
   * Sends the start event to the wordprocessing handler, or to the default one
   */
  @Override
  public final void sendEvent(XmlCursor reader) throws IOException {
    // readAttributes, unbind and resolveRef all read this.reader after this point.
    this.reader = reader;
    ParseState state = reader.levels[reader.elementLevel];
    
    ElementEventListener handler = reader.getEventHandler(XmlNamespace.openxml_wordprocessing);
    // A wordprocessing listener receives the element id, the element and this handler, and is
    // stored on the parse state for that level; without one, the cursor's default listener gets a
    // plain start event.
    if (handler != null) {
      ((WordprocessingHandler)handler).handle(state.elementId, state.element, this);
      state.namespaceHandler = handler;
    }
    else
      reader.eventHandler.startElement(state.element);
  }
  
  @Override
  public final void sendEndEvent(XmlCursor reader) throws IOException {
    // Uses the cursor passed in rather than this.reader, and chooses the listener the same way
    // sendEvent does.
    ParseState state = reader.levels[reader.elementLevel];
    
    ElementEventListener handler = reader.getEventHandler(XmlNamespace.openxml_wordprocessing);
    if (handler != null)
      ((WordprocessingHandler)handler).afterControlHandler(state.elementId, state.element);
    else
      reader.eventHandler.endElement(state.element);
  }

  public XmlCursor reader;
  
  /**
   * Reactivates the cursor this handler is bound to
   */
  @Override
  public boolean resolveRef(XmlCursor cursor, int refLevel, StreamState refEnd) throws IOException {
    // Ignores its arguments: it reactivates the cursor bound by sendEvent and always returns
    // false.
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
    // Looks at the level above the current one. If that element is empty or the level is 2 or
    // less, nothing is read; otherwise the element end is consumed. 0 is returned either way, e.g.
    // at level 3 with a non-empty element the end is read and 0 returned.
    ParseState current = reader.levels[reader.elementLevel - 1];
    if (current.element.elementEmpty || reader.elementLevel <= 2) return 0;
    reader.readElementEnd(false);
    return 0;
  }
  
}
