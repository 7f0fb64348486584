/*
 * Keeps the values of up to seven attributes (descending, sortBy, ref, customList, dxfId, iconSet,
 * iconId) for one element and writes them into a cursor's ElementInfo buffer. sendEvent records
 * the cursor and hands this object to a registered SheetMainHandler2, or fires a generic start
 * event; sendEndEvent ends the element the same way. write lays out the element name and prefix,
 * then calls writeAttributes. unbind calls writeAttributes for the cursor's current element while
 * pending is true. Enumerated values become text through mappers held by, or cached on, the shared
 * transform.
 */
package net.solbero.transform.xsd.ms2009.sheet.main;

import java.io.IOException;

public final class SortCondition implements Cloneable, net.solbero.core.xml.CursorState
{
  final MS2009SheetMainTransform transform;
    
  // Cursor variables
  public boolean pending;
  public boolean modified;
  private boolean initialized=false;
  /**
   * Written as "true" or "false" via StringBuffer.append(boolean).
   */
  public boolean descending;
  public boolean hasDescending;
  public int sortBy;
  public boolean hasSortBy;
  /**
   * The only attribute field without a has-flag.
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
    
  // Event variables
  public net.solbero.core.xml.XmlCursor reader;
  public SortCondition(MS2009SheetMainTransform transform)
  {
    this.transform=transform;
  }

  // Constructor
  public SortCondition()
{
// transform stays null here, so writeAttributes throws NullPointerException when hasSortBy or
// hasIconSet is set.
transform=null;
}
    
  @Override
  public final void readData(net.solbero.core.xml.XmlCursor state)
       throws IOException
  {
// Only clears pending, so a following unbind writes nothing; no fields are read from the cursor.
pending= false;
  }

  @Override
  public boolean isModified()
  {
return modified;
  }

  @Override
  public final void unbind()
    throws IOException
  {
if (!pending)
return;
// Clearing pending first makes a repeated call a no-op. The cursor is passed as the lookup, so a
// first sortBy write resolves ST_SortBy through it; tmp and elem are the same current element.
pending= false;
net.solbero.core.xml.XmlCursor in= reader;
net.solbero.core.xml.ElementInfo tmp= in.levels[in.elementLevel].element;
net.solbero.core.xml.ElementInfo elem= in.levels[in.elementLevel].element;
in.protectBuffer(tmp.buf);
writeAttributes(in,elem,tmp);
  }

  @Override
  public final void write(net.solbero.core.xml.TransformLookup lookup,net.solbero.core.xml.NamespaceResolver nr,net.solbero.core.xml.XmlNamespace namespaces,
      String rqName,net.solbero.core.xml.ElementInfo elem)
    throws IOException
  {
elem.reset();
elem.elementOffset= 0;
elem.buf.append(rqName);
elem.elementLength= elem.buf.length();
elem.elementNamespace= namespaces;
// A prefix is mapped through nr and appended after the name only when the namespace is not the
// element's default; otherwise prefixLength is 0.
if ((elem.elementNamespace == elem.defaultNamespace))
{
elem.prefixLength= 0;
}
else
{
String tmp= null;
tmp= elem.mapNamespace(elem.elementNamespace,nr);
elem.prefixOffset= elem.buf.length();
elem.buf.append(tmp);
elem.prefixLength= (elem.buf.length() - elem.prefixOffset);
}
writeAttributes(lookup,nr,elem);
  }
  
  public final void writeAttributes(net.solbero.core.xml.TransformLookup lookup,net.solbero.core.xml.NamespaceResolver nr,net.solbero.core.xml.ElementInfo elem)
    throws IOException
  {
elem.modified= true;
Object sType= null;
// Counting restarts at 0 and AttributeInfo objects are reused. Attributes appear in a fixed order,
// and with every flag set attributeCount reaches 7, so elem.attributes needs at least seven slots.
elem.attributeCount= 0;
if (this.hasDescending)
{
net.solbero.core.xml.ElementInfo.AttributeInfo attr;
if (elem.attributes[elem.attributeCount] == null)
elem.attributes[elem.attributeCount]= elem.newAttribute();
attr= elem.attributes[elem.attributeCount++];
attr.kind= 0;
StringBuffer buf= elem.buf;
attr.valueOffset= buf.length();
// With descending true and buf length 20: valueOffset 20, valueLength 4, nameOffset 24, nameLength
// 10.
buf.append(this.descending);
attr.valueLength= (buf.length() - attr.valueOffset);
attr.nameOffset= buf.length();
buf.append("descending");
attr.nameLength= (buf.length() - attr.nameOffset);
attr.prefixLength= 0;
attr.namespace= net.solbero.core.xml.XmlNamespace.unknownNamespace;
}
if (this.hasSortBy)
{
net.solbero.core.xml.ElementInfo.AttributeInfo attr;
if (elem.attributes[elem.attributeCount] == null)
elem.attributes[elem.attributeCount]= elem.newAttribute();
attr= elem.attributes[elem.attributeCount++];
attr.kind= 0;
StringBuffer buf= elem.buf;
// spareType24 is cached on the shared transform, so every SortCondition using that transform
// reuses the mapper after the first lookup. The returned type must be an EnumerationMapper or the
// cast fails.
attr.valueOffset= buf.length();
// Look up the foreign ST_SortBy type on first use
if (transform.spareType24 == null)
transform.spareType24= lookup.getForeignType(net.solbero.core.xml.XmlNamespace.openxml_spreadsheet,"ST_SortBy");
((net.solbero.core.xml.EnumerationMapper)transform.spareType24).unmapEnumeration(buf,this.sortBy);
attr.valueLength= (buf.length() - attr.valueOffset);
attr.nameOffset= buf.length();
buf.append("sortBy");
attr.nameLength= (buf.length() - attr.nameOffset);
attr.prefixLength= 0;
attr.namespace= net.solbero.core.xml.XmlNamespace.unknownNamespace;
}
// ref is always written
net.solbero.core.xml.ElementInfo.AttributeInfo refAttr;
if (elem.attributes[elem.attributeCount] == null)
elem.attributes[elem.attributeCount]= elem.newAttribute();
refAttr= elem.attributes[elem.attributeCount++];
refAttr.kind= 0;
StringBuffer refBuf= elem.buf;
refAttr.valueOffset= refBuf.length();
// A null ref still produces the attribute, with valueLength 0.
if (this.ref != null)
refBuf.append(this.ref);
refAttr.valueLength= (refBuf.length() - refAttr.valueOffset);
refAttr.nameOffset= refBuf.length();
refBuf.append("ref");
refAttr.nameLength= (refBuf.length() - refAttr.nameOffset);
refAttr.prefixLength= 0;
refAttr.namespace= net.solbero.core.xml.XmlNamespace.unknownNamespace;
if (this.hasCustomList)
{
net.solbero.core.xml.ElementInfo.AttributeInfo attr;
if (elem.attributes[elem.attributeCount] == null)
elem.attributes[elem.attributeCount]= elem.newAttribute();
attr= elem.attributes[elem.attributeCount++];
attr.kind= 0;
StringBuffer buf= elem.buf;
attr.valueOffset= buf.length();
// Likewise, hasCustomList with a null customList gives an empty value.
if (this.customList != null)
buf.append(this.customList);
attr.valueLength= (buf.length() - attr.valueOffset);
attr.nameOffset= buf.length();
buf.append("customList");
attr.nameLength= (buf.length() - attr.nameOffset);
attr.prefixLength= 0;
attr.namespace= net.solbero.core.xml.XmlNamespace.unknownNamespace;
}
if (this.hasDxfId)
{
net.solbero.core.xml.ElementInfo.AttributeInfo attr;
if (elem.attributes[elem.attributeCount] == null)
elem.attributes[elem.attributeCount]= elem.newAttribute();
attr= elem.attributes[elem.attributeCount++];
attr.kind= 0;
StringBuffer buf= elem.buf;
attr.valueOffset= buf.length();
// Appended as decimal digits; dxfId 15 gives valueLength 2.
buf.append(this.dxfId);
attr.valueLength= (buf.length() - attr.valueOffset);
attr.nameOffset= buf.length();
buf.append("dxfId");
attr.nameLength= (buf.length() - attr.nameOffset);
attr.prefixLength= 0;
attr.namespace= net.solbero.core.xml.XmlNamespace.unknownNamespace;
}
if (this.hasIconSet)
{
net.solbero.core.xml.ElementInfo.AttributeInfo attr;
if (elem.attributes[elem.attributeCount] == null)
elem.attributes[elem.attributeCount]= elem.newAttribute();
attr= elem.attributes[elem.attributeCount++];
attr.kind= 0;
StringBuffer buf= elem.buf;
attr.valueOffset= buf.length();
// iconSet is an index turned into text by the transform's iconSetKindType mapper.
transform.iconSetKindType.unmapEnumeration(buf,this.iconSet);
attr.valueLength= (buf.length() - attr.valueOffset);
attr.nameOffset= buf.length();
buf.append("iconSet");
attr.nameLength= (buf.length() - attr.nameOffset);
attr.prefixLength= 0;
attr.namespace= net.solbero.core.xml.XmlNamespace.unknownNamespace;
}
if (this.hasIconId)
{
net.solbero.core.xml.ElementInfo.AttributeInfo attr;
if (elem.attributes[elem.attributeCount] == null)
elem.attributes[elem.attributeCount]= elem.newAttribute();
attr= elem.attributes[elem.attributeCount++];
attr.kind= 0;
StringBuffer buf= elem.buf;
attr.valueOffset= buf.length();
buf.append(this.iconId);
attr.valueLength= (buf.length() - attr.valueOffset);
attr.nameOffset= buf.length();
buf.append("iconId");
attr.nameLength= (buf.length() - attr.nameOffset);
attr.prefixLength= 0;
attr.namespace= net.solbero.core.xml.XmlNamespace.unknownNamespace;
}
  }
  
  @Override
  public final Object clone()
  {
    try
    {
SortCondition tmp= (SortCondition)super.clone();
// The copy shares transform and all field values but starts without a cursor.
tmp.reader= null;
return tmp;
    }
    catch (CloneNotSupportedException ex)
    {
throw new Error("Can't happen???");
    }
  }

    
  @Override
  public void setVariables(net.solbero.core.xml.XmlCursor in)
    throws IOException
  {
  }

  @Override
  public final void sendEvent(net.solbero.core.xml.XmlCursor in)
    throws IOException
  {
reader= in;
net.solbero.core.xml.ParseState state= in.levels[in.elementLevel];
// reader is kept for unbind and resolveRef. A handler registered for this namespace must be a
// SheetMainHandler2 or the cast throws ClassCastException; it receives this object and is stored
// as the level's namespaceHandler.
net.solbero.core.xml.ElementEventListener handler= in.getEventHandler(net.solbero.core.xml.XmlNamespace.ms_2009_sheet_main);
if ((handler != null))
{
((SheetMainHandler2)handler).handle(state.elementId,state.element,this);
state.namespaceHandler= handler;
}
else
{
in.eventHandler.startElement(state.element);
}
  }

  @Override
  public final void sendEndEvent(net.solbero.core.xml.XmlCursor in)
    throws IOException
  {
net.solbero.core.xml.ParseState state= in.levels[in.elementLevel];
net.solbero.core.xml.ElementEventListener handler= in.getEventHandler(net.solbero.core.xml.XmlNamespace.ms_2009_sheet_main);
// Uses the same handler lookup as sendEvent and calls endSortCondition, or else the generic
// endElement.
if ((handler != null))
{
((SheetMainHandler2)handler).endSortCondition(state.elementId,state.element);
}
else
{
in.eventHandler.endElement(state.element);
}
  }

  @Override
  public boolean resolveRef(net.solbero.core.xml.XmlCursor in,int ns,net.solbero.core.xml.StreamState state)
    throws IOException
  {
boolean removed= false;
this.reader= this.reader;
// Activates the cursor stored by sendEvent, not in, so reader must be non-null; always returns
// false.
reader.makeActive();
return removed;
  }

  
  @Override
  public final int moveNextChild(net.solbero.core.xml.XmlCursor in)
    throws IOException
  {
int eventId= 0;
// Always reports event 0; the end tag is read only when the enclosing level's element is not empty
// and elementLevel is above 2, e.g. at level 3 but not at level 2.
if ((!in.levels[(in.elementLevel - 1)].element.elementEmpty) && (in.elementLevel > 2))
in.readElementEnd(false);
return eventId;
  }
    
}
