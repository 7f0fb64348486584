/*
 * Holds the cursor state for a spreadsheet element that carries fld, hier and item attributes and
 * has no children. On reading, sendEvent stores the cursor in context and passes the element
 * either to the spreadsheet namespace handler, together with this object, or to the generic event
 * handler; sendEndEvent does the same for the end tag. moveNextChild returns 0 on every path. On
 * writing, write lays out the name and any prefix, then writeAttributes appends fld if hasField is
 * set, hier if hasHierarchy is set, and item in every case, in that order.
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

public final class FieldAttributeWriter
  implements Cloneable, CursorState
{
  public FieldAttributeWriter() { this.transform = null; }
  
  public FieldAttributeWriter(MsooxSpreadsheetTransform _transform) {
    this.transform = _transform;
    this.enabled = false;
  }

  
  final MsooxSpreadsheetTransform transform;
  public XmlCursor context;
  /**
   * Written as decimal text only when hasField is true.
   */
  public long fieldIndex;
  public boolean hasField;
  /**
   * Written as decimal text only when hasHierarchy is true.
   */
  public long hierarchyIndex;
  public boolean hasHierarchy;
  /**
   * Has no presence flag: item is written on every writeAttributes call.
   */
  public long itemIndex;
  public boolean modified;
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
    // Cleared before writing, so a second unbind call returns at once.
    this.bound = false;
    XmlCursor xmlstream = this.context;
    ElementInfo el = xmlstream.levels[xmlstream.elementLevel].element;
    ElementInfo startElement = xmlstream.levels[xmlstream.elementLevel].element;
    
    xmlstream.protectBuffer(el.buf);
    writeAttributes(xmlstream, startElement, el);
  }

  
  public final void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace defaultNS, String elementName, ElementInfo el)
    throws IOException
  {
    // After reset the name starts at offset 0, so elementLength equals the buffer length.
    el.reset();
    el.elementOffset = 0;
    el.buf.append(elementName);
    el.elementLength = el.buf.length();
    
    el.elementNamespace = defaultNS;
    // A prefix is written only when the namespace differs from the element's default.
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
    
    // Resetting the count drops earlier attributes, while their text stays in the buffer.
    el.attributeCount = 0;
    
    if (this.hasField) {
      if (el.attributes[el.attributeCount] == null) {
        el.attributes[el.attributeCount] = el.newAttribute();
      }
      ElementInfo.AttributeInfo attr = el.attributes[el.attributeCount];
      el.attributeCount++;
      
      attr.kind = 0;
      attr.valueOffset = buf.length();
      buf.append(this.fieldIndex);
      attr.valueLength = buf.length() - attr.valueOffset;
      
      attr.nameOffset = buf.length();
      buf.append("fld");
      attr.nameLength = buf.length() - attr.nameOffset;
      
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    } 
    
    // With hasField false, hier takes slot 0 instead of slot 1, so slot positions depend on which
    // flags are set.
    if (this.hasHierarchy) {
      if (el.attributes[el.attributeCount] == null) {
        el.attributes[el.attributeCount] = el.newAttribute();
      }
      ElementInfo.AttributeInfo attr = el.attributes[el.attributeCount];
      el.attributeCount++;
      
      attr.kind = 0;
      attr.valueOffset = buf.length();
      buf.append(this.hierarchyIndex);
      attr.valueLength = buf.length() - attr.valueOffset;
      
      attr.nameOffset = buf.length();
      buf.append("hier");
      attr.nameLength = buf.length() - attr.nameOffset;
      
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    } 
    
    // Here the slot index is 0, 1 or 2, depending on how many optional attributes came first.
    if (el.attributes[el.attributeCount] == null) {
      el.attributes[el.attributeCount] = el.newAttribute();
    }
    ElementInfo.AttributeInfo attr = el.attributes[el.attributeCount];
    el.attributeCount++;
    
    attr.kind = 0;
    // Value text comes before the name; with buf length 20 and itemIndex 7, valueOffset is 20,
    // valueLength 1, nameOffset 21 and nameLength 4.
    attr.valueOffset = buf.length();
    buf.append(this.itemIndex);
    attr.valueLength = buf.length() - attr.valueOffset;
    
    attr.nameOffset = buf.length();
    buf.append("item");
    attr.nameLength = buf.length() - attr.nameOffset;
    
    attr.prefixLength = 0;
    attr.namespace = XmlNamespace.unknownNamespace;
  }

  
  public final Object clone() {
    try {
      FieldAttributeWriter copy = (FieldAttributeWriter)super.clone();
      // The copy shares every other field value but gets no cursor.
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
      ((SpreadsheetEventHandler)xmlevents).endFieldAttributeWriter(ps.elementId, ps.element);
    } else {
      xmlstream.eventHandler.endElement(ps.element);
    } 
  }

  
  public boolean resolveRef(XmlCursor xmlstream, int index, StreamState refxmlstream) throws IOException {
    this.context = this.context;
    this.context.makeActive();
    return false;
  }

  
  public final int moveNextChild(XmlCursor parent) throws IOException {
    // The end tag is read only when the enclosing element was not empty and the cursor is deeper
    // than level 2; no child is ever set up.
    if (!parent.levels[parent.elementLevel - 1].element.elementEmpty && 
      parent.elementLevel > 2) {
      parent.readElementEnd(false);
    }
    return 0;
  }
}
