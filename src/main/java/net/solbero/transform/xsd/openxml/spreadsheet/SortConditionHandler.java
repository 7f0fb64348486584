/*
 * Holds the settings of a spreadsheet sort condition and writes them out as element attributes.
 * Each optional setting comes as a value plus a has-flag, and writeAttributes emits only flagged
 * settings, in a fixed order, with "ref" always present. write first builds the element name and
 * prefix in the element's buffer, and unbind reruns writeAttributes on the cursor's current
 * element while a rewrite is pending. sendEvent keeps the cursor for unbind and resolveRef, then
 * forwards start and end events to the spreadsheet listener if one is registered, else to the
 * cursor's generic handler.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;
import net.solbero.core.xml.TransformLookup;

import java.io.IOException;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.ElementInfo;

public final class SortConditionHandler
  implements Cloneable, CursorState
{
  /**
   * Used by writeAttributes to turn the sortBy and iconSet codes into text, so it must be non-null
   * whenever hasSortBy or hasIconSet is set; the no-argument constructor leaves it null.
   */
  final MsooxSpreadsheetTransform transform;

  public SortConditionHandler(MsooxSpreadsheetTransform transform)
  {
    this.transform = transform;
  }

  public SortConditionHandler()
  {
    this.transform = null;
  }

  /**
   * Set by sendEvent; clone clears it, so a copy needs sendEvent before unbind or resolveRef use
   * it.
   */
  public XmlCursor reader;
  /**
   * Cleared by readData and by unbind; unbind writes only while it is set, so each pending rewrite
   * runs once.
   */
  public boolean pending;
  public boolean modified;
  private boolean initialized = false;
  /**
   * Each value below is written only when its has-flag is true; otherwise the field's content is
   * ignored.
   */
  public boolean descending;
  public boolean hasDescending;
  public int sortBy;
  public boolean hasSortBy;
  /**
   * Has no flag: it is written on every call, and a null value gives an empty attribute value.
   */
  public String ref;
  public String customList;
  public boolean hasCustomList;
  public long dxfId;
  public boolean hasDxfId;
  public int iconSet;
  public boolean hasIconSet;
  public long iconId;
  public boolean hasIconId;

  public final void readData(XmlCursor reader)
    throws IOException
  {
    this.pending = false;
  }

  public boolean isModified()
  {
    return this.modified;
  }

  public final void unbind()
    throws IOException
  {
    if (!this.pending)
      return;
    this.pending = false;
    XmlCursor reader = this.reader;
    ElementInfo element = reader.levels[reader.elementLevel].element;
    // Element and scope are the same current-level element, and the cursor acts as the lookup
    // context.
    ElementInfo scopeElement = reader.levels[reader.elementLevel].element;
    reader.protectBuffer(element.buf);
    writeAttributes(reader, scopeElement, element);
  }

  public final void write(TransformLookup context, NamespaceResolver scope, XmlNamespace namespace, String name, ElementInfo element)
    throws IOException
  {
    element.reset();
    element.elementOffset = 0;
    element.buf.append(name);
    element.elementLength = element.buf.length();
    element.elementNamespace = namespace;
    // Reference comparison: the default namespace means no prefix; otherwise the mapped prefix
    // follows the name in the same buffer, with its own offset and length.
    if (element.elementNamespace == element.defaultNamespace)
    {
      element.prefixLength = 0;
    }
    else
    {
      String prefix = element.mapNamespace(element.elementNamespace, scope);
      element.prefixOffset = element.buf.length();
      element.buf.append(prefix);
      element.prefixLength = (element.buf.length() - element.prefixOffset);
    }
    writeAttributes(context, scope, element);
  }

  // Rebuilds the element's attribute list; "ref" is always written, the others only when set.
  public final void writeAttributes(TransformLookup context, NamespaceResolver scope, ElementInfo element)
    throws IOException
  {
    element.modified = true;
    Object value = null;
    // Resetting the count drops the previous attributes; the objects already in the array are
    // reused, and new ones are created only for empty slots.
    element.attributeCount = 0;
    if (this.hasDescending)
    {
      if (element.attributes[element.attributeCount] == null)
        element.attributes[element.attributeCount] = element.newAttribute();
      ElementInfo.AttributeInfo attr = element.attributes[element.attributeCount];
      element.attributeCount += 1;
      attr.kind = 0;
      StringBuffer buf = element.buf;
      // Each attribute's value is appended before its name, and both are recorded as offset and
      // length in the shared buffer; StringBuffer writes the boolean as "true" or "false".
      attr.valueOffset = buf.length();
      buf.append(this.descending);
      attr.valueLength = (buf.length() - attr.valueOffset);
      attr.nameOffset = buf.length();
      buf.append("descending");
      attr.nameLength = (buf.length() - attr.nameOffset);
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }
    if (this.hasSortBy)
    {
      if (element.attributes[element.attributeCount] == null)
        element.attributes[element.attributeCount] = element.newAttribute();
      ElementInfo.AttributeInfo attr = element.attributes[element.attributeCount];
      element.attributeCount += 1;
      attr.kind = 0;
      StringBuffer buf = element.buf;
      attr.valueOffset = buf.length();
      // The integer code is turned into text by the transform's enumeration, appended straight
      // into the buffer, and its length is measured afterwards.
      this.transform.sortByEnumeration.unmapEnumeration(buf, this.sortBy);
      attr.valueLength = (buf.length() - attr.valueOffset);
      attr.nameOffset = buf.length();
      buf.append("sortBy");
      attr.nameLength = (buf.length() - attr.nameOffset);
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }
    // No flag guards this block, so every element gets at least one attribute; with only hasDxfId
    // also set, the list is ref then dxfId, always in this order.
    if (element.attributes[element.attributeCount] == null)
      element.attributes[element.attributeCount] = element.newAttribute();
    ElementInfo.AttributeInfo refAttr = element.attributes[element.attributeCount];
    element.attributeCount += 1;
    refAttr.kind = 0;
    StringBuffer refBuf = element.buf;
    refAttr.valueOffset = refBuf.length();
    // A null ref still yields a "ref" attribute whose value length is zero.
    if (this.ref != null)
      refBuf.append(this.ref);
    refAttr.valueLength = (refBuf.length() - refAttr.valueOffset);
    refAttr.nameOffset = refBuf.length();
    refBuf.append("ref");
    refAttr.nameLength = (refBuf.length() - refAttr.nameOffset);
    refAttr.prefixLength = 0;
    refAttr.namespace = XmlNamespace.unknownNamespace;
    if (this.hasCustomList)
    {
      if (element.attributes[element.attributeCount] == null)
        element.attributes[element.attributeCount] = element.newAttribute();
      ElementInfo.AttributeInfo attr = element.attributes[element.attributeCount];
      element.attributeCount += 1;
      attr.kind = 0;
      StringBuffer buf = element.buf;
      attr.valueOffset = buf.length();
      // A set flag with a null list gives an empty value instead of omitting the attribute.
      if (this.customList != null)
        buf.append(this.customList);
      attr.valueLength = (buf.length() - attr.valueOffset);
      attr.nameOffset = buf.length();
      buf.append("customList");
      attr.nameLength = (buf.length() - attr.nameOffset);
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }
    if (this.hasDxfId)
    {
      if (element.attributes[element.attributeCount] == null)
        element.attributes[element.attributeCount] = element.newAttribute();
      ElementInfo.AttributeInfo attr = element.attributes[element.attributeCount];
      element.attributeCount += 1;
      attr.kind = 0;
      StringBuffer buf = element.buf;
      attr.valueOffset = buf.length();
      // Written as decimal text; for example a dxfId of 12 adds "12", so valueLength is 2.
      buf.append(this.dxfId);
      attr.valueLength = (buf.length() - attr.valueOffset);
      attr.nameOffset = buf.length();
      buf.append("dxfId");
      attr.nameLength = (buf.length() - attr.nameOffset);
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }
    if (this.hasIconSet)
    {
      if (element.attributes[element.attributeCount] == null)
        element.attributes[element.attributeCount] = element.newAttribute();
      ElementInfo.AttributeInfo attr = element.attributes[element.attributeCount];
      element.attributeCount += 1;
      attr.kind = 0;
      StringBuffer buf = element.buf;
      attr.valueOffset = buf.length();
      // Same text mapping as sortBy, but through the icon-set enumeration.
      this.transform.iconSetEnumeration.unmapEnumeration(buf, this.iconSet);
      attr.valueLength = (buf.length() - attr.valueOffset);
      attr.nameOffset = buf.length();
      buf.append("iconSet");
      attr.nameLength = (buf.length() - attr.nameOffset);
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }
    if (this.hasIconId)
    {
      if (element.attributes[element.attributeCount] == null)
        element.attributes[element.attributeCount] = element.newAttribute();
      ElementInfo.AttributeInfo attr = element.attributes[element.attributeCount];
      element.attributeCount += 1;
      attr.kind = 0;
      StringBuffer buf = element.buf;
      attr.valueOffset = buf.length();
      buf.append(this.iconId);
      attr.valueLength = (buf.length() - attr.valueOffset);
      attr.nameOffset = buf.length();
      buf.append("iconId");
      attr.nameLength = (buf.length() - attr.nameOffset);
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }
  }

  public final Object clone()
  {
    try
    {
      SortConditionHandler copy = (SortConditionHandler)super.clone();
      // The shallow copy keeps every setting and flag but drops the cursor, so the copy is not
      // tied to the original's parse position.
      copy.reader = null;
      return copy;
    }
    catch (CloneNotSupportedException e)
    {
    }
    throw new Error("Can't happen???");
  }

  public void setVariables(XmlCursor reader)
    throws IOException
  {
  }

  public final void sendEvent(XmlCursor reader)
    throws IOException
  {
    this.reader = reader;
    ParseState level = reader.levels[reader.elementLevel];
    // A registered spreadsheet listener receives this handler with the element and is remembered
    // on the level; otherwise the cursor's generic handler gets a plain start event.
    ElementEventListener handler = reader.getEventHandler(XmlNamespace.openxml_spreadsheet);
    if (handler != null)
    {
      ((SpreadsheetEventHandler)handler).handle(level.elementId, level.element, this);
      level.namespaceHandler = handler;
    }
    else
    {
      reader.eventHandler.startElement(level.element);
    }
  }

  public final void sendEndEvent(XmlCursor reader)
    throws IOException
  {
    ParseState level = reader.levels[reader.elementLevel];
    ElementEventListener handler = reader.getEventHandler(XmlNamespace.openxml_spreadsheet);
    if (handler != null)
      ((SpreadsheetEventHandler)handler).endSortConditionHandler(level.elementId, level.element);
    else
      reader.eventHandler.endElement(level.element);
  }

  public boolean resolveRef(XmlCursor reader, int refIndex, StreamState refInfo)
    throws IOException
  {
    boolean result = false;
    XmlCursor current = this.reader;
    // Reassigns the stored cursor to itself and activates it; no reference is resolved, so the
    // result is always false.
    this.reader = current;
    this.reader.makeActive();
    return result;
  }

  public final int moveNextChild(XmlCursor reader)
    throws IOException
  {
    // Ends the element only when the parent element is not empty and the cursor is deeper than
    // level 2; the result is always 0.
    if ((!reader.levels[(reader.elementLevel - 1)].element.elementEmpty) && (reader.elementLevel > 2))
      reader.readElementEnd(false);
    return 0;
  }
}
