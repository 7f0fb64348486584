/*
 * Carries an on/off val attribute and a target string for a wordprocessing element, and writes
 * them back as attribute records. val is kept as an integer code that an ST_OnOff enumeration from
 * the shared-types namespace turns into text. That enumeration is fetched lazily and cached on the
 * transform. sendEvent binds the cursor and dispatches the start event. unbind and write rebuild
 * the attributes from the has-flags through writeAttributes.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

import java.io.IOException;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.EnumerationMapper;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class ValueTargetHandler implements Cloneable, CursorState {
  private boolean unused = false;
  final MsooxWordProcessingTransform transform;
  
  public ValueTargetHandler(MsooxWordProcessingTransform transform) {
    this.transform = transform;
  }
  
  public ValueTargetHandler() {
    this.transform = null;
  }
  
  /**
   * Clears the pending state of the element
   */
  @Override
  public final void readData(XmlCursor reader) throws IOException {
    // With pending cleared, a later unbind writes nothing.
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
    // Only pending data is written back, and the flag is cleared first so a repeat call does
    // nothing.
    if (!pending) return;
    pending = false;
    
    XmlCursor reader = this.reader;
    // Source and target are the same current-level element; its buffer is protected before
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
    // name.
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
    // The count restarts at zero and slots are reused, allocated only when null; val is written
    // before target when both flags are set.
    info.attributeCount = 0;

    if (hasVal) {

      if (info.attributes[info.attributeCount] == null) info.attributes[info.attributeCount] = info.newAttribute();
      attribute = info.attributes[info.attributeCount++];
      attribute.kind = 0;
      StringBuffer buf = info.buf;
      // Value, name and prefix are appended in that order. If the on/off text takes 4 characters
      // at buffer length 8, valueLength is 4, nameOffset 12 and nameLength 3 for "val".
      attribute.valueOffset = buf.length();
      
      // Fetched once from the lookup and cached on the transform, so handlers sharing that
      // transform reuse it; the cast requires an EnumerationMapper, and a transform from the first
      // constructor is needed.
      if (transform.onOffType == null) transform.onOffType = lookup.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_OnOff");
      ((EnumerationMapper) transform.onOffType).unmapEnumeration(buf, onOffValue);
        
      attribute.valueLength = buf.length() - attribute.valueOffset;
      
      attribute.nameOffset = buf.length();
      buf.append("val");
      attribute.nameLength = buf.length() - attribute.nameOffset;
      
      // The wordprocessing prefix is looked up once and shared by both attributes.
      if (prefix == null) prefix = namespaces.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
      attribute.prefixOffset = buf.length();
      buf.append(prefix);	
      attribute.prefixLength = buf.length() - attribute.prefixOffset;

      attribute.namespace = XmlNamespace.openxml_wordprocessing;
    }

    if (hasTarget) {

      if (info.attributes[info.attributeCount] == null) info.attributes[info.attributeCount] = info.newAttribute();
      attribute = info.attributes[info.attributeCount++];
      attribute.kind = 0;
      StringBuffer buf = info.buf;
      attribute.valueOffset = buf.length();
      // A null target with hasTarget set still writes the attribute, with an empty value.
      if (this.target != null) buf.append(this.target);
      attribute.valueLength = buf.length() - attribute.valueOffset;
      
      attribute.nameOffset = buf.length();
      buf.append("target");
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
      ValueTargetHandler copy = (ValueTargetHandler)super.clone();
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
   * Integer code turned into text by the ST_OnOff enumeration; it is written only while hasVal is
   * true.
   */
  public int onOffValue;
  public boolean hasVal;
  
  public String target;
  public boolean hasTarget;
  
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
      ((WordprocessingHandler)handler).afterValueTargetHandler(state.elementId, state.element);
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
    // 2, e.g. level 3 with content reads it; 0 is returned in every case.
    ParseState current = reader.levels[reader.elementLevel - 1];
    if (current.element.elementEmpty || reader.elementLevel <= 2) return 0;
    reader.readElementEnd(false);
    return 0;
  }
  
}
