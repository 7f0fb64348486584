/*
 * Holds a drawing element's shapeId and its optional relationship id and name, read from the
 * cursor's attributes and written back into an ElementInfo. sendEvent stores the cursor, and
 * readAttributes then parses once per binding; the loaded flag stops a second parse, and
 * resetState clears the presence flags. writeAttributes always writes shapeId, then id in the
 * relationship namespace with a prefix, then name, each only if present. moveNextChild accepts at
 * most one child, of kind 3204, and keeps its state in the cursor's per-level ParseState.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class NonVisualDrawingProps implements java.lang.Cloneable, CursorState {
  public boolean modified;
  /**
   * Set by readAttributes so the attributes are parsed only once; readData and unbind clear it.
   */
  public boolean loaded;
  private boolean initialized = false;
  final MsooxSpreadsheetTransform transform;
  
  /**
   * Filled from attribute kind 136; it has no presence flag and is always written out.
   */
  public long shapeId;
  public String relationId;
  /**
   * Tells writeAttributes whether to emit the id attribute; an empty value is still written if
   * relationId is null.
   */
  public boolean hasRelationId;
  public String shapeName;
  public boolean hasName;
  
  public NonVisualDrawingProps(MsooxSpreadsheetTransform transform) {
this.transform = transform;
  }
  

  public NonVisualDrawingProps() {
    this.transform = null;
  }
  
  public final void readData(XmlCursor cursor) throws java.io.IOException {
    loaded = false;
  }
  
  /**
   * The first call also marks the instance initialized. Clearing both presence flags keeps
   * attributes from a previous element from being written for this one; shapeId is not cleared
   * here.
   */
  public final void resetState(TransformLookup lookup) throws java.io.IOException {
    if (!initialized) {
      markInitialized(lookup);
    }
    hasRelationId = false;
    hasName = false;
  }
  
  /**
   * Only sets the flag; the lookup is not used.
   */
  private void markInitialized(TransformLookup lookup) throws java.io.IOException {
    this.initialized = true;
  }

  public boolean isModified() {
    return modified;
  }
  
  /**
   * Resets modified and the presence flags, then copies each known attribute's text out of its
   * element buffer. For example, valueOffset 5 and valueLength 3 take characters 5 to 7. Unknown
   * kinds are skipped, and an element without kind 136 keeps the previous shapeId.
   */
  public final void readAttributes() throws java.io.IOException {
    if (loaded) 
      return;
    loaded = true;
    modified = false;
    XmlCursor reader = this.reader;
    this.resetState(reader);
    // The cursor returns the element with each attribute's kind already resolved, and the switch
    // below keys on that kind.
    ElementInfo mainElement = reader.getElementAttributeIds(this.transform);
    for (int i = 0; i < mainElement.attributeCount; i++) {
      ElementInfo.AttributeInfo a = mainElement.attributes[i];
      StringBuffer buf = a.element.buf;
      int begin = a.valueOffset;
      int length = a.valueLength;
      a: switch(a.kind) {
        case 193:
        hasName = true;
        shapeName = buf.substring(begin, begin + length);
        break;
        
        case 8188:
        hasRelationId = true;
        relationId = buf.substring(begin, begin + length);
        break;
        
        case 136:
        // Text that is not a valid long, such as "abc" or a number past Long.MAX_VALUE, makes
        // shapeId 0; "12" gives 12.
        try {
          shapeId = java.lang.Long.parseLong(buf.substring(begin, begin + length));
        } catch (final NumberFormatException ex) {
          shapeId = 0l;
        }
        break;
        
        default: break a;
        
      }
      
    }
  }
  
  /**
   * loaded is cleared before writing, so a second call does nothing. The current level's element
   * buffer is protected before attributes are appended to it.
   */
  public final void unbind() throws java.io.IOException {
    if (!loaded) return;
    loaded = false;
    XmlCursor reader = this.reader;
    ElementInfo mainElement = reader.levels[reader.elementLevel].element;
    ElementInfo newElement = reader.levels[reader.elementLevel].element;
    reader.protectBuffer(mainElement.buf);
    writeAttributes(reader, newElement, mainElement);
  }
  
  /**
   * After reset the tag name starts at offset 0; a prefix is appended only when the namespace is
   * not the element's default, and attributes follow.
   */
  public final void write(TransformLookup lookup, NamespaceResolver nsResolver, XmlNamespace newNS, String startTag, ElementInfo newElement) throws java.io.IOException {
    newElement.reset();
    newElement.elementOffset = 0;
    
   	newElement.buf.append(startTag);
    
    newElement.elementLength = newElement.buf.length();
    newElement.elementNamespace = newNS;
    if (newElement.elementNamespace == newElement.defaultNamespace) 
      newElement.prefixLength = 0;
    else {
      String prefix = newElement.mapNamespace(newElement.elementNamespace, nsResolver);
      newElement.prefixOffset = newElement.buf.length();
      newElement.buf.append(prefix);
      newElement.prefixLength = newElement.buf.length() - newElement.prefixOffset;
    }
    writeAttributes(lookup, nsResolver, newElement);
    
  }
  
  /**
   * Writes up to three attributes in a fixed order, reusing slots from index 0 and allocating one
   * only when it is null, so the attributes array needs room for three. In each one the value text
   * precedes the name; for example, shapeId 15 appended at length 8 gives valueOffset 8,
   * valueLength 2, nameOffset 10 and nameLength 7.
   */
  public final void writeAttributes(TransformLookup lookup, NamespaceResolver nsResolver, ElementInfo newElement) throws java.io.IOException {
    newElement.modified = true;
    XmlNamespace ns = null;
    
    newElement.attributeCount = 0;
    ElementInfo.AttributeInfo a;
    if (newElement.attributes[newElement.attributeCount] == null) {
      newElement.attributes[newElement.attributeCount] = newElement.newAttribute();
    }
    a = newElement.attributes[newElement.attributeCount];
    newElement.attributeCount++;
    a.kind = 0;
    
    StringBuffer buf = newElement.buf;
    a.valueOffset = buf.length();
    buf.append(shapeId);
    a.valueLength = buf.length() - a.valueOffset;
    
    a.nameOffset = buf.length();
    buf.append("shapeId");
    a.nameLength = buf.length() - a.nameOffset;
    
    a.prefixLength = 0;
    a.namespace = XmlNamespace.unknownNamespace;
    // The id attribute is the only one in a namespace: its prefix is resolved through nsResolver
    // and appended after its name.
    if (this.hasRelationId) {
      
      if (newElement.attributes[newElement.attributeCount] == null) {
        newElement.attributes[newElement.attributeCount] = newElement.newAttribute();
      }
      a = newElement.attributes[newElement.attributeCount];
      newElement.attributeCount++;
      a.kind = 0;
      
      buf = newElement.buf;
      a.valueOffset = buf.length();
      // A null relationId still produces the attribute, with an empty value, while hasRelationId
      // is set.
      if (this.relationId != null) {
        buf.append(this.relationId);
      }
      a.valueLength = buf.length() - a.valueOffset;
      
      a.nameOffset = buf.length();
      buf.append("id");
      a.nameLength = buf.length() - a.nameOffset;
      
      a.namespace = XmlNamespace.openxml_office_relref;
      
      String prefix = newElement.mapNamespace(a.namespace, nsResolver);
      a.prefixOffset = buf.length();
      buf.append(prefix);
      a.prefixLength = buf.length() - a.prefixOffset;
    }
    // The name attribute is unprefixed, like shapeId.
    if (this.hasName) {
      
      if (newElement.attributes[newElement.attributeCount] == null) {
        newElement.attributes[newElement.attributeCount] = newElement.newAttribute();
      }
      a = newElement.attributes[newElement.attributeCount];
      newElement.attributeCount++;
      a.kind = 0;
      
      buf = newElement.buf;
      a.valueOffset = buf.length();
      if (this.shapeName != null) {
        buf.append(this.shapeName);
      }
      a.valueLength = buf.length() - a.valueOffset;
      
      a.nameOffset = buf.length();
      buf.append("name");
      a.nameLength = buf.length() - a.nameOffset;
      
      a.prefixLength = 0;
      a.namespace = XmlNamespace.unknownNamespace;
    }
    
  }
  
  // Inherited from interface CursorState
  public void setVariables(XmlCursor reader) throws java.io.IOException {
  }
  
  /**
   * Shallow copy with no cursor attached; the Error cannot be thrown, since the class implements
   * Cloneable.
   */
  public final Object clone() {
    try {
      NonVisualDrawingProps s = (NonVisualDrawingProps)super.clone();
      s.reader = null;
      return s;
    } catch (final CloneNotSupportedException e) {
      throw (new java.lang.Error("Can't happen???"));
    }
  }
  
  public final void sendEvent(XmlCursor reader) throws java.io.IOException {
    // Must be set before readAttributes, unbind or resolveRef, which all use the stored cursor.
    this.reader = reader;
    ParseState level = reader.levels[reader.elementLevel];
    ElementEventListener namespaceHandler = reader.getEventHandler(XmlNamespace.openxml_spreadsheet);
    if (namespaceHandler != null) {
      ((SpreadsheetEventHandler)namespaceHandler).handle(level.elementId, level.element, this);
      // Set only when the namespace handler receives the start event.
      level.namespaceHandler = namespaceHandler;
      return;
    } else {
      reader.eventHandler.startElement(
      level.element
      );
      return;
    }
  }
  
  /**
   * Sends the matching end event along the same route as sendEvent, leaving the stored reader in
   * place.
   */
  public final void sendEndEvent(XmlCursor reader) throws java.io.IOException {
    ParseState level = reader.levels[reader.elementLevel];
    ElementEventListener namespaceHandler = reader.getEventHandler(XmlNamespace.openxml_spreadsheet);
    if (namespaceHandler != null) {
      ((SpreadsheetEventHandler)namespaceHandler).endNonVisualDrawingProps(level.elementId, level.element);
      return;
    } else {
      reader.eventHandler.endElement(
      level.element
      );
      return;
    }
  }
  
  public XmlCursor reader;
  
  // Inherited from interface CursorState
  public boolean resolveRef(XmlCursor cursor, int mark, StreamState debugStack) throws java.io.IOException {
    // Parameters are unused: the stored cursor is made active and false is always returned.
    XmlCursor reader = this.reader;
    boolean result = false;
    this.reader = reader;
    this.reader.makeActive();
    
    return result;
  }
  
  
  /**
   * Returns 0 for an empty parent, a null read, or NOELEMENT in state 0, and otherwise returns
   * setupElement's result for the single child of kind 3204. States 1 to 3 share one check. A read
   * of any other kind sends the level to state 0, where an end marker returns 0 and anything else
   * goes to invalidElement. An accepted child also sets state 0, so a second 3204 on the next call
   * is handed to invalidElement. States 4 and 5 have no case of their own and reset to 0.
   */
  public final int moveNextChild(XmlCursor reader) throws java.io.IOException {
    int nextItem = -1;
    ParseState level = reader.levels[reader.elementLevel];
    ElementInfo nextElement;
    
    // peek the parent element; an empty one has no children to read
    ElementInfo mainElement = reader.levels[reader.elementLevel - 1].element;
    if ((mainElement.elementEmpty)) {
      if (true) return 0;
    }
    
    nextElement = reader.readElementWithMC(
    this.transform,false
    , 17612
    , 17613
    , 17614
    );
    if (nextElement == null) {
      return 0;
    }
    level.inPreorder = false;
    while (nextItem < 0) {
      switch (level.elementState) {
        case 0:
        // Any further element is replaced through invalidElement and examined again, until
        // NOELEMENT ends the loop.
        if (nextElement != ElementInfo.NOELEMENT) {
          nextElement = reader.invalidElement(nextElement
          , 17612
          , 17613
          , 17614
          );
        } else {
          nextItem = 0;
        }
        break;
        
        // Falls through into the shared check after setting up recovery.
        case 1: {
          level.recoveryState = 2;
          level.recoveryIndex = 0;
        }
        case 2:
        case 3: {
        }
        
        if (nextElement.elementKind != 3204) {
          // A missing child is not reported as an error: the level goes straight to state 0, and
          // the next pass returns 0 at the end marker.
          level.elementIndex = level.saveCount2;
          level.elementState = 0;
          break;
        }
        if (nextElement == ElementInfo.NOELEMENT) {
          if (reader.hasLogger()) {
            reader.getLogger().logWarning(
            "The element '" +
            reader.getFullPath()
            + "' ended invalidly"
            );
          }
          if (reader.hasScrubContext()) {
            reader.getScrubContext().hasInvalidXML = true;
          }
          level.elementState = 0;
          break;
        }
        if (nextElement.elementKind != 3204) {
          nextElement = reader.invalidElement(nextElement
          , 17612
          , 17613
          , 17614
          );
          break;
        }
        // The state does not change, so the element returned by invalidElement is checked again on
        // the next pass.
        if (!nextElement.qualified) {
          nextElement = reader.invalidElement(nextElement
          , 17612
          , 17613
          , 17614
          );
          break;
        }
        // State 0 right after acceptance means only one 3204 child is taken.
        level.elementState = 0;
        nextItem = reader.
        setupElement(
        3204, transform.nonVisualDrawingPropsChildState
        );
        break;
        
        // Any other state, including 4 and 5, is reset to 0 and then handled as the end of
        // children.
        default: {
          reader.levels[reader.elementLevel].elementState = 0;
          break;
        }
        
      }
      
    }
    return nextItem;
    
  }
  
}
