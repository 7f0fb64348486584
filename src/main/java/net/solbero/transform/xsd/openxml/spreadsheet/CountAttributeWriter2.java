/*
 * Holds the cursor state for a spreadsheet element that carries an optional count attribute and a
 * repeated run of child elements of kind 2541. On reading, sendEvent stores the cursor in context
 * and passes the element either to the spreadsheet namespace handler, together with this object,
 * or to the cursor's generic event handler. sendEndEvent does the same for the end tag.
 * moveNextChild walks the children as a state machine kept in the current level's ParseState. On
 * writing, write lays out the element name and any prefix in the element's buffer, then
 * writeAttributes appends count when hasCount is set.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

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

public final class CountAttributeWriter2
  implements Cloneable, CursorState
{
  public CountAttributeWriter2() { this.transform = null; }
  
  public CountAttributeWriter2(MsooxSpreadsheetTransform _transform) {
    this.transform = _transform;
    this.enabled = false;
  }

  
  /**
   * Passed to readElementWithMC, and supplies dataFieldType when each child is set up in
   * moveNextChild.
   */
  final MsooxSpreadsheetTransform transform;
  /**
   * Set by sendEvent and read by unbind and resolveRef; clones get null so they do not share a
   * cursor.
   */
  public XmlCursor context;
  /**
   * Only written when hasCount is true; StringBuffer.append(long) gives decimal text, so 42
   * becomes "42".
   */
  public long count;
  public boolean hasCount;
  public boolean modified;
  /**
   * Cleared by readData and by unbind, so a second unbind call returns at once.
   */
  public boolean bound;
  private boolean enabled;
  
  public final void readData(XmlCursor xmlstream) throws IOException {
    this.bound = false;
  }
  
  public boolean isModified() { return this.modified; }

  
  public final void unbind()
    throws IOException
  {
    if (!this.bound) {
      return;
    }
    this.bound = false;
    XmlCursor xmlstream = this.context;
    ElementInfo el = xmlstream.levels[xmlstream.elementLevel].element;
    ElementInfo startElement = xmlstream.levels[xmlstream.elementLevel].element;
    
    // The buffer is protected in the cursor before attribute text is appended to it.
    xmlstream.protectBuffer(el.buf);
    writeAttributes(xmlstream, startElement, el);
  }

  
  public final void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace defaultNS, String elementName, ElementInfo el)
    throws IOException
  {
    // After reset the name starts at offset 0, so elementLength equals the buffer length; a
    // 5-character name gives offset 0 and length 5.
    el.reset();
    el.elementOffset = 0;
    el.buf.append(elementName);
    el.elementLength = el.buf.length();
    
    el.elementNamespace = defaultNS;
    // A prefix is stored only when the namespace differs from the element's default; it follows
    // the name in the same buffer as an offset and length pair.
    if (el.elementNamespace == el.defaultNamespace) {
      el.prefixLength = 0;
    } else {
      String nsPrefix = el.mapNamespace(el.elementNamespace, resolver);
      el.prefixOffset = el.buf.length();
      el.buf.append(nsPrefix);
      el.prefixLength = el.buf.length() - el.prefixOffset;
    } 
    
    writeAttributes(lookup, resolver, el);
  }

  
  public final void writeAttributes(TransformLookup lookup, NamespaceResolver resolver, ElementInfo el)
    throws IOException
  {
    el.modified = true;
    
    StringBuffer buf = el.buf;
    
    // Resetting the count drops earlier attributes from the element, but their text stays in the
    // buffer.
    el.attributeCount = 0;
    
    if (this.hasCount) {
      // Attribute slots are reused and allocated only when the slot is still empty.
      if (el.attributes[el.attributeCount] == null) {
        el.attributes[el.attributeCount] = el.newAttribute();
      }
      ElementInfo.AttributeInfo attr = el.attributes[el.attributeCount];
      el.attributeCount++;
      
      attr.kind = 0;
      // The value is appended before the name, and both are recorded as spans of buf; with buf
      // length 10 and count 123, valueOffset is 10, valueLength 3, nameOffset 13 and nameLength 5.
      attr.valueOffset = buf.length();
      buf.append(this.count);
      attr.valueLength = buf.length() - attr.valueOffset;
      
      attr.nameOffset = buf.length();
      buf.append("count");
      attr.nameLength = buf.length() - attr.nameOffset;
      
      attr.prefixLength = 0;
      // No prefix and the unknown namespace leave the attribute unqualified.
      attr.namespace = XmlNamespace.unknownNamespace;
    } 
  }

  
  public final Object clone() {
    try {
      CountAttributeWriter2 copy = (CountAttributeWriter2)super.clone();
      // super.clone copies fields shallowly, so the cursor reference is dropped from the copy.
      copy.context = null;
      return copy;
    }
    catch (CloneNotSupportedException e2) {
      throw new Error("Can't happen???");
    } 
  }

  
  public void setVariables(XmlCursor xmlstream) throws IOException {}

  
  public final void sendEvent(XmlCursor xmlstream) throws IOException {
    this.context = xmlstream;
    ParseState ps = xmlstream.levels[xmlstream.elementLevel];
    ElementEventListener xmlevents = xmlstream.getEventHandler(XmlNamespace.openxml_spreadsheet);
    if (xmlevents != null) {
      ((SpreadsheetEventHandler)xmlevents).handle(ps.elementId, ps.element, this);
      // Records the namespace handler on this level's ParseState.
      ps.namespaceHandler = xmlevents;
    } 
    else
    {
      xmlstream.eventHandler.startElement(ps.element);
    } 
  }
  
  public final void sendEndEvent(XmlCursor xmlstream) throws IOException {
    ParseState ps = xmlstream.levels[xmlstream.elementLevel];
    ElementEventListener xmlevents = xmlstream.getEventHandler(XmlNamespace.openxml_spreadsheet);
    if (xmlevents != null) {
      ((SpreadsheetEventHandler)xmlevents).endCountAttributeWriter2(ps.elementId, ps.element);
    } else {
      xmlstream.eventHandler.endElement(ps.element);
    } 
  }

  
  public boolean resolveRef(XmlCursor xmlstream, int index, StreamState refxmlstream) throws IOException {
    this.context = this.context;
    this.context.makeActive();
    return false;
  }

  
  // Walks the child elements: state 0 expects the end, 1-3 prepare the
  // repeated child sequence, 4/5 read children of kind 2541.
  public final int moveNextChild(XmlCursor parent) throws IOException {
    ParseState ps = parent.levels[parent.elementLevel];
    
    int elementKind = -1;
    // If the enclosing element was written as empty, there are no children to read.
    if (parent.levels[parent.elementLevel - 1].element.elementEmpty) {
      return 0;
    }
    // A null result ends the walk with kind 0, as if the element had ended.
    ElementInfo el = parent.readElementWithMC(this.transform, false, 17612, 17613, 17614);
    if (el == null) {
      return 0;
    }
    ps.inPreorder = false;
    while (elementKind < 0) {
      switch (ps.elementState) {
        
        // Unlike states 2 and 3, state 1 also sets the recovery state to 2 and the recovery index
        // to 0 before entering the sequence.
        case 1:
          ps.recoveryState = 2;
          ps.recoveryIndex = 0;
          
          // The outer index is saved so it can be restored when the sequence ends; the sequence
          // then counts its own children from 0.
          ps.saveCount2 = ps.elementIndex;
          ps.elementIndex = 0;
          ps.elementState = 5;
          continue;
        
        case 4:
          // Falls through into state 5 after counting the child just returned, so elementIndex
          // holds how many children were read.
          ps.elementIndex++;
        case 5:
          // Once at least one child has been read, any element of another kind ends the sequence
          // and restores the saved index.
          if (ps.elementIndex >= 1 && el.elementKind != 2541) {
            ps.elementIndex = ps.saveCount2;
            ps.elementState = 0;
            continue;
          } 
          // Reaching the end with no child read means the sequence is empty: a warning is logged,
          // the scrub context is flagged, and state 0 then returns 0.
          if (el == ElementInfo.NOELEMENT) {
            if (parent.hasLogger()) {
              parent.getLogger().logWarning("The element '" + parent.getFullPath() + "' ended invalidly");
            }
            if (parent.hasScrubContext()) {
              parent.getScrubContext().hasInvalidXML = true;
            }
            ps.elementState = 0;
            continue;
          } 
          if (el.elementKind != 2541) {
            // invalidElement yields a replacement element and the loop retries the same state with
            // it.
            el = parent.invalidElement(el, 17612, 17613, 17614);
            continue;
          } 
          if (!el.qualified) {
            el = parent.invalidElement(el, 17612, 17613, 17614);
            continue;
          } 
          ps.elementState = 4;
          
          // The next call starts in state 4, which counts this child.
          elementKind = parent.setupElement(2541, this.transform.dataFieldType);
          continue;
        
        case 0:
          // In state 0 only the end is accepted; any remaining element is passed to invalidElement
          // until the end is reached.
          if (el != ElementInfo.NOELEMENT) {
            el = parent.invalidElement(el, 17612, 17613, 17614);
            continue;
          } 
          elementKind = 0;
          continue;
        
        case 2:
        case 3:
          ps.saveCount2 = ps.elementIndex;
          ps.elementIndex = 0;
          ps.elementState = 5;
          continue;
        
        default:
          // Any unknown state is reset to 0, which then expects the end of the element.
          parent.levels[parent.elementLevel].elementState = 0;
          continue;
      } 
    } 
    return elementKind;
  }
}
