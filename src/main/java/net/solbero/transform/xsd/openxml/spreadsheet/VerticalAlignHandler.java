/*
 * Holds one enumeration code for a val attribute and writes it back as text, using a mapper looked
 * up for ST_VerticalAlignRun in the shared-types namespace. The mapper is fetched through the
 * TransformLookup on the first write and cached in transform.sheetPartX4, so later writes through
 * the same transform reuse it. Reading stores nothing. sendEvent captures the cursor that unbind
 * needs, and moveNextChild only consumes the element's end.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

import java.io.IOException;

/**
 * Handler for an element carrying a single val attribute of the shared ST_VerticalAlignRun type.
 */
public final class VerticalAlignHandler implements Cloneable, net.solbero.core.xml.CursorState {
  final net.solbero.transform.xsd.openxml.spreadsheet.MsooxSpreadsheetTransform transform;
  public VerticalAlignHandler(net.solbero.transform.xsd.openxml.spreadsheet.MsooxSpreadsheetTransform parent) {
    this.transform = parent;
  }

  public VerticalAlignHandler() {
      this.transform = null;
  }

    public boolean pending;
    public boolean modified;
private boolean enabled = false;
/**
 * Code passed to the cached mapper's unmapEnumeration when val is written.
 */
public int value;
  /**
   * Only clears pending; value is not set here.
   */
  public final void readData (net.solbero.core.xml.XmlCursor rt) throws IOException {
    pending = false;
  }
  public boolean isModified() {
    return modified;
  }

  /**
   * Returns at once unless pending is set. The cursor from the latest sendEvent serves as the
   * TransformLookup for the write.
   */
  public final void unbind() throws IOException {
    if (! pending)
      return;
    pending = false;
    net.solbero.core.xml.XmlCursor rt = context;
    net.solbero.core.xml.ElementInfo ei = rt.levels[rt.elementLevel].element;
    net.solbero.core.xml.ElementInfo parentEi = rt.levels[rt.elementLevel].element;
    rt.protectBuffer(ei.buf);
    writeValAttribute(rt, parentEi, ei);
  }
  /**
   * Lays out the name at offset 0 with any non-default prefix after it, then writes the val
   * attribute.
   */
  public final void write (net.solbero.core.xml.TransformLookup lkup, net.solbero.core.xml.NamespaceResolver nsr, net.solbero.core.xml.XmlNamespace ns, String foreignName, net.solbero.core.xml.ElementInfo info) throws IOException {
    info.reset ();
    info.elementOffset = 0;
    info.buf.append (foreignName);
    info.elementLength = info.buf.length ();
    info.elementNamespace = ns;
    if (info.elementNamespace == info.defaultNamespace) {
      info.prefixLength = 0;
    } else {
      String prefix = info.mapNamespace (info.elementNamespace, nsr);
      info.prefixOffset = info.buf.length ();
      info.buf.append (prefix);
      info.prefixLength = info.buf.length () - info.prefixOffset;
    }
    writeValAttribute(lkup, nsr, info);
  }



  /**
   * Always writes exactly one attribute, named val, with no prefix and unknownNamespace; its value
   * text comes first in the buffer, then its name.
   */
  public final void writeValAttribute(net.solbero.core.xml.TransformLookup lkup, net.solbero.core.xml.NamespaceResolver nsr, net.solbero.core.xml.ElementInfo element) throws IOException {
    element.modified = true;
    net.solbero.core.xml.ElementInfo.AttributeInfo tempAttribute = null;
    element.attributeCount = 0;
    
    // Reuses the AttributeInfo already in slot 0, creating one only when the slot is empty.
    if ((tempAttribute = element.attributes[element.attributeCount]) == null) 
      tempAttribute = element.attributes[element.attributeCount] = element.newAttribute();
    element.attributeCount++;
    tempAttribute.kind = 0;
    StringBuffer attrval = element.buf;
    tempAttribute.valueOffset = element.buf.length ();
    // Only the first write through a transform asks lkup for the foreign type. The result is cast
    // to EnumerationMapper, so the lookup must return an object of that type.
    if (transform.sheetPartX4 == null)
      transform.sheetPartX4 =  lkup.getForeignType(net.solbero.core.xml.XmlNamespace.openxml_office_sharedtypes, "ST_VerticalAlignRun");
    ((net.solbero.core.xml.EnumerationMapper)transform.sheetPartX4).unmapEnumeration (attrval,value);
    // Example: if the buffer held 12 characters and the mapper appended 6, then valueOffset is 12,
    // valueLength is 6 and nameOffset is 18.
    tempAttribute.valueLength = element.buf.length () - tempAttribute.valueOffset;
    tempAttribute.nameOffset = element.buf.length ();
    element.buf.append ("val");
    tempAttribute.nameLength = element.buf.length () - tempAttribute.nameOffset;
    tempAttribute.prefixLength = 0;
    tempAttribute.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
  }

  /**
   * Shallow copy that keeps value but drops context, so the copy needs its own sendEvent before
   * unbind.
   */
  public final Object clone () {
    try {
      VerticalAlignHandler ret = (VerticalAlignHandler) super.clone();
        ret.context = null;
      return ret; }
    catch (CloneNotSupportedException e) { throw new Error ("Can't happen???"); }
  }

  public void setVariables(net.solbero.core.xml.XmlCursor rt) throws IOException {
  }

  public net.solbero.core.xml.XmlCursor context;
  /**
   * Stores the cursor for unbind and resolveRef, then routes the start event to the spreadsheet
   * namespace handler, recorded in the ParseState, or else to the generic handler.
   */
  public final void sendEvent(net.solbero.core.xml.XmlCursor rt) throws IOException {
    context = rt;
    net.solbero.core.xml.ParseState state = rt.levels [rt.elementLevel];
    net.solbero.core.xml.ElementEventListener namespaceHandler = rt.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_spreadsheet);
    if (namespaceHandler != null) {
      ((SpreadsheetEventHandler)namespaceHandler).handle(state.elementId, state.element,this);
      state.namespaceHandler = namespaceHandler;
    } else {
      rt.eventHandler.startElement(state.element);
    }
  }

  public final void sendEndEvent(net.solbero.core.xml.XmlCursor rt) throws IOException {
    net.solbero.core.xml.ParseState state = rt.levels [rt.elementLevel];
    net.solbero.core.xml.ElementEventListener namespaceHandler = rt.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_spreadsheet);
    if (namespaceHandler != null) {
      ((SpreadsheetEventHandler)namespaceHandler).endVerticalAlignHandler(state.elementId, state.element);
    } else {
      rt.eventHandler.endElement(state.element);
    }
  }

  /**
   * No children are read: the element's end is consumed when the parent is non-empty and the depth
   * is above 2, then 0 is returned.
   */
  public final int moveNextChild(net.solbero.core.xml.XmlCursor rt) throws IOException
  { 
    if ((! rt.levels [rt.elementLevel - 1].element.elementEmpty) && rt.elementLevel > 2)
      rt.readElementEnd (false);
    return 0;
  }

  /**
   * Reactivates the cursor stored by sendEvent and always reports no retry.
   */
  public boolean resolveRef(net.solbero.core.xml.XmlCursor rt, int mode, net.solbero.core.xml.StreamState state) throws IOException {
    boolean retry = false;
    context.makeActive();
    return retry;
  }
}
