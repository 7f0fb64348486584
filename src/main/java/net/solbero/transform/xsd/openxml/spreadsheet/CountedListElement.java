/*
 * Tracks one spreadsheet element with an optional numeric count attribute and checks its repeated
 * children of kind 2606 as the cursor streams the part. Start and end tags go to the spreadsheet
 * namespace handler when one is registered, or else to the cursor's generic handler. write
 * rebuilds the start tag, and writeAttributes adds count only if hasCount is true. moveNextChild
 * keeps its state in the current level's ParseState, so each call continues the scan from the
 * previous call.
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

public final class CountedListElement implements java.lang.Cloneable, CursorState {
  public boolean modified;
  /**
   * unbind does work only while this is true; readData resets it.
   */
  public boolean loaded;
  private boolean initialized = false;
  final MsooxSpreadsheetTransform transform;
  
  /**
   * Ignored on output unless hasCount is set.
   */
  public long count;
  public boolean hasCount;
  
  /**
   * This transform is given to readElementWithMC and supplies countedListItemState for each
   * accepted child.
   */
  public CountedListElement(MsooxSpreadsheetTransform transform) {
this.transform = transform;
  }
  

  /**
   * With transform null, accepting a child in moveNextChild would dereference it, so that path
   * needs the other constructor.
   */
  public CountedListElement() {
    this.transform = null;
  }
  
  /**
   * Only clears loaded; no data is read from the cursor.
   */
  public final void readData(XmlCursor cursor) throws java.io.IOException {
    loaded = false;
  }
  
  public boolean isModified() {
    return modified;
  }
  
  /**
   * loaded is cleared first, so repeated calls do nothing. The element on the cursor's current
   * level has its buffer protected before attributes are appended.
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
   * reset puts the tag name at offset 0 so its length is the buffer length; any prefix follows the
   * name, and writeAttributes appends after both.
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
   * Existing attribute slots are reused from index 0 and allocated only when null. The value text
   * precedes the name: for count 7 appended at length 20, valueOffset is 20, valueLength 1,
   * nameOffset 21 and nameLength 5.
   */
  public final void writeAttributes(TransformLookup lookup, NamespaceResolver nsResolver, ElementInfo newElement) throws java.io.IOException {
    newElement.modified = true;
    XmlNamespace ns = null;
    
    newElement.attributeCount = 0;
    ElementInfo.AttributeInfo a;
    if (this.hasCount) {
      
      if (newElement.attributes[newElement.attributeCount] == null) {
        newElement.attributes[newElement.attributeCount] = newElement.newAttribute();
      }
      a = newElement.attributes[newElement.attributeCount];
      newElement.attributeCount++;
      a.kind = 0;
      
      StringBuffer buf = newElement.buf;
      a.valueOffset = buf.length();
      buf.append(count);
      a.valueLength = buf.length() - a.valueOffset;
      
      a.nameOffset = buf.length();
      buf.append("count");
      a.nameLength = buf.length() - a.nameOffset;
      
      a.prefixLength = 0;
      a.namespace = XmlNamespace.unknownNamespace;
    }
    
  }
  
  // Inherited from interface CursorState
  public void setVariables(XmlCursor reader) throws java.io.IOException {
  }
  
  /**
   * Shallow copy with reader set to null; the catch cannot run, because the class is Cloneable.
   */
  public final Object clone() {
    try {
      CountedListElement s = (CountedListElement)super.clone();
      s.reader = null;
      return s;
    } catch (final CloneNotSupportedException e) {
      throw (new java.lang.Error("Can't happen???"));
    }
  }
  
  public final void sendEvent(XmlCursor reader) throws java.io.IOException {
    // Kept for unbind and resolveRef, which use the stored cursor.
    this.reader = reader;
    ParseState level = reader.levels[reader.elementLevel];
    ElementEventListener namespaceHandler = reader.getEventHandler(XmlNamespace.openxml_spreadsheet);
    if (namespaceHandler != null) {
      ((SpreadsheetEventHandler)namespaceHandler).handle(level.elementId, level.element, this);
      // Recorded only when the namespace handler takes the event.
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
   * Mirrors sendEvent for the end tag, without touching the stored reader.
   */
  public final void sendEndEvent(XmlCursor reader) throws java.io.IOException {
    ParseState level = reader.levels[reader.elementLevel];
    ElementEventListener namespaceHandler = reader.getEventHandler(XmlNamespace.openxml_spreadsheet);
    if (namespaceHandler != null) {
      ((SpreadsheetEventHandler)namespaceHandler).endCountedListElement(level.elementId, level.element);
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
   * Returns 0 for an empty parent, a null read, or NOELEMENT in state 0; otherwise it returns
   * setupElement's result for a child of kind 2606. From states 1 to 3 the index is saved to
   * saveCount2 and zeroed; state 5 accepts a qualified 2606 and sets state 4. On the next call,
   * state 4 bumps the index, so a read of another kind restores saveCount2 and ends in state 0.
   * For example, two 2606 children followed by the end return two items and then 0.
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
        // Anything after the list is given to invalidElement, and its result is checked again
        // until NOELEMENT.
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
        
        // No break: recovery is set up and then the index is saved as in states 2 and 3.
        case 1: {
          level.recoveryState = 2;
          level.recoveryIndex = 0;
        }
        case 2:
        case 3: {
          level.saveCount2 = level.elementIndex;
          level.elementIndex = 0;
          level.elementState = 5;
          break;
        }
        case 4: {
          level.elementIndex++;
        }
        case 5: {
          if ((level.elementIndex >= 1) && (nextElement.elementKind != 2606)) {
            level.elementIndex = level.saveCount2;
            level.elementState = 0;
            break;
          }
          // Only possible at index 0, so a list that ends before any 2606 child is logged and
          // flagged as invalid XML.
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
          // The state stays 5, so whatever invalidElement returns is tested again against kind and
          // qualification.
          if (nextElement.elementKind != 2606) {
            nextElement = reader.invalidElement(nextElement
            , 17612
            , 17613
            , 17614
            );
            break;
          }
          if (!nextElement.qualified) {
            nextElement = reader.invalidElement(nextElement
            , 17612
            , 17613
            , 17614
            );
            break;
          }
          level.elementState = 4;
          nextItem = reader.
          setupElement(
          2606, transform.countedListItemState
          );
          break;
          
        }
        // Unknown states drop to 0, which treats the next read as past the end of the list.
        default: {
          reader.levels[reader.elementLevel].elementState = 0;
          break;
        }
        
      }
      
    }
    return nextItem;
    
  }
  
}
