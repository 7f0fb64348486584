/*
 * Holds an iconSet enumeration code and an optional iconId for one spreadsheet element, and writes
 * them back as attributes. write sets up the element name and prefix, then writeIconSetAttributes
 * appends each attribute's value and name to the same buffer, recording the offset and length of
 * each. sendEvent captures the cursor that unbind later uses. moveNextChild only consumes the
 * element's end, since no children are read.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

import java.io.IOException;

/**
 * Handler for an element carrying an iconSet attribute and an optional iconId attribute.
 */
public final class IconSetHandler2 implements Cloneable, net.solbero.core.xml.CursorState {
  final net.solbero.transform.xsd.openxml.spreadsheet.MsooxSpreadsheetTransform transform;
  public IconSetHandler2(net.solbero.transform.xsd.openxml.spreadsheet.MsooxSpreadsheetTransform parent) {
    this.transform = parent;
  }

  public IconSetHandler2() {
      this.transform = null;
  }

    public boolean pending;
    public boolean modified;
private boolean enabled = false;
/**
 * Enumeration code that transform.sheetHelper12 turns back into text when the element is written.
 */
public int iconSet;
public long iconId;
/**
 * Controls the iconId attribute; when false, iconId is ignored and only iconSet is written.
 */
public boolean hasIconId;
  /**
   * Only clears pending; iconSet, iconId and hasIconId are not filled in here.
   */
  public final void readData (net.solbero.core.xml.XmlCursor rt) throws IOException {
    pending = false;
  }
  public boolean isModified() {
    return modified;
  }

  /**
   * Returns at once unless pending is set; otherwise writes through the cursor stored by the
   * latest sendEvent.
   */
  public final void unbind() throws IOException {
    if (! pending)
      return;
    pending = false;
    net.solbero.core.xml.XmlCursor rt = context;
    net.solbero.core.xml.ElementInfo ei = rt.levels[rt.elementLevel].element;
    net.solbero.core.xml.ElementInfo parentEi = rt.levels[rt.elementLevel].element;
    rt.protectBuffer(ei.buf);
    writeIconSetAttributes(rt, parentEi, ei);
  }
  /**
   * Lays out the name at offset 0 with any non-default prefix appended after it, then writes the
   * attributes.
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
    writeIconSetAttributes(lkup, nsr, info);
  }



  /**
   * Starts the attribute list over. Slots already in the attributes array are reused, and a new
   * AttributeInfo is created only where a slot is null. Each attribute is written value first,
   * then name. Example: a 3-character value starting at buffer length 10 gives valueOffset 10 and
   * valueLength 3, and the name starts at 13. Both attributes are unprefixed and get
   * unknownNamespace.
   */
  public final void writeIconSetAttributes(net.solbero.core.xml.TransformLookup lkup, net.solbero.core.xml.NamespaceResolver nsr, net.solbero.core.xml.ElementInfo element) throws IOException {
    element.modified = true;
    net.solbero.core.xml.ElementInfo.AttributeInfo tempAttribute = null;
    element.attributeCount = 0;
    if ((tempAttribute = element.attributes[element.attributeCount]) == null) tempAttribute = element.attributes[element.attributeCount] = element.newAttribute();
    element.attributeCount++;
    tempAttribute.kind = 0;
    StringBuffer valueBuffer = element.buf;
    tempAttribute.valueOffset = element.buf.length ();
    transform.sheetHelper12.unmapEnumeration (valueBuffer, iconSet);
    tempAttribute.valueLength = element.buf.length () - tempAttribute.valueOffset;
    tempAttribute.nameOffset = element.buf.length ();
    element.buf.append ("iconSet");
    tempAttribute.nameLength = element.buf.length () - tempAttribute.nameOffset;
    tempAttribute.prefixLength = 0;
    tempAttribute.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
  
    // The second slot is touched only when hasIconId is set, so attributeCount ends at 1 or 2.
    if (hasIconId) {
      if ((tempAttribute = element.attributes[element.attributeCount]) == null) tempAttribute = element.attributes[element.attributeCount] = element.newAttribute();
      element.attributeCount++;
      tempAttribute.kind = 0;
      tempAttribute.valueOffset = element.buf.length ();
      // valueBuffer is the same object as element.buf, so the offsets stay consistent; the long is
      // appended as its decimal digits.
      valueBuffer.append (iconId);
      tempAttribute.valueLength = element.buf.length () - tempAttribute.valueOffset;
      tempAttribute.nameOffset = element.buf.length ();
      element.buf.append ("iconId");
      tempAttribute.nameLength = element.buf.length () - tempAttribute.nameOffset;
      tempAttribute.prefixLength = 0;
      tempAttribute.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }
  }

  /**
   * Shallow copy that keeps iconSet, iconId and hasIconId but drops context, so the copy needs its
   * own sendEvent before unbind.
   */
  public final Object clone () {
    try { 
      net.solbero.transform.xsd.openxml.spreadsheet.IconSetHandler2 ret = (net.solbero.transform.xsd.openxml.spreadsheet.IconSetHandler2) super.clone();
        ret.context = null;
      return ret; }
    catch (CloneNotSupportedException e) { throw new Error ("Can't happen???"); }
  }

  public void setVariables(net.solbero.core.xml.XmlCursor rt) throws IOException {
  }

  public net.solbero.core.xml.XmlCursor context;
  /**
   * Stores the cursor for unbind and resolveRef, then routes the start event to the spreadsheet
   * namespace handler when one is registered, or else to the generic handler.
   */
  public final void sendEvent(net.solbero.core.xml.XmlCursor rt) throws IOException {
    context = rt;
    net.solbero.core.xml.ParseState state = rt.levels [rt.elementLevel];
    net.solbero.core.xml.ElementEventListener namespaceHandler = rt.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_spreadsheet);
    if (namespaceHandler != null) {
      ((net.solbero.transform.xsd.openxml.spreadsheet.SpreadsheetEventHandler)namespaceHandler).handle(state.elementId, state.element,this);
      state.namespaceHandler = namespaceHandler;
    } else {
      rt.eventHandler.startElement(state.element);
    }
  }

  public final void sendEndEvent(net.solbero.core.xml.XmlCursor rt) throws IOException {
    net.solbero.core.xml.ParseState state = rt.levels [rt.elementLevel];
    net.solbero.core.xml.ElementEventListener namespaceHandler = rt.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_spreadsheet);
    if (namespaceHandler != null) {
      ((net.solbero.transform.xsd.openxml.spreadsheet.SpreadsheetEventHandler)namespaceHandler).endIconSetHandler2(state.elementId, state.element);
    } else {
      rt.eventHandler.endElement(state.element);
    }
  }

  /**
   * No child elements are read. When the parent level is not empty and the depth is above 2, the
   * element's end is consumed, and 0 means there is nothing to descend into.
   */
  public final int moveNextChild(net.solbero.core.xml.XmlCursor rt) throws IOException
  { 
    if ((! rt.levels [rt.elementLevel - 1].element.elementEmpty) && rt.elementLevel > 2)
      rt.readElementEnd (false);
    return 0;
  }

  /**
   * Reactivates the stored cursor and always reports no retry.
   */
  public boolean resolveRef(net.solbero.core.xml.XmlCursor rt, int mode, net.solbero.core.xml.StreamState state) throws IOException {
    boolean retry = false;
    context.makeActive();
    return retry;
  }
}
