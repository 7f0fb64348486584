/*
 * Keeps the values of the optional altText and altTextSummary attributes for one element and
 * writes them into a cursor's ElementInfo buffer. sendEvent stores the cursor and passes this
 * object to the SheetMainHandler2 registered for the ms_2009_sheet_main namespace, or fires a
 * generic start event when none is registered; sendEndEvent ends the element the same way. write
 * lays out the element name and prefix, then calls writeAttributes. unbind calls writeAttributes
 * on the cursor's current element while pending is true.
 */
package net.solbero.transform.xsd.ms2009.sheet.main;

import java.io.IOException;

public final class AltTextExtension implements Cloneable, net.solbero.core.xml.CursorState
{
  final MS2009SheetMainTransform transform;
    
  // Cursor variables
  public boolean pending;
  public boolean modified;
  private boolean initialized=false;
  public String altText;
  /**
   * Only the has-flags decide output: setting altText without hasAltText writes nothing, and
   * hasAltText with a null altText writes an attribute with an empty value.
   */
  public boolean hasAltText;
  public String altTextSummary;
  public boolean hasAltTextSummary;
    
  // Event variables
  public net.solbero.core.xml.XmlCursor reader;
  public AltTextExtension(MS2009SheetMainTransform transform)
  {
    this.transform=transform;
  }

  // Constructor
  public AltTextExtension()
{
transform=null;
}
    
  @Override
  public final void readData(net.solbero.core.xml.XmlCursor state)
       throws IOException
  {
// Only clears pending, so a following unbind does nothing; no attribute fields are filled from the
// cursor here.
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
// Clearing pending first makes a repeated call a no-op. Needs reader set by an earlier sendEvent;
// tmp and elem are the same element at the current level, and its buffer is protected before
// attributes are appended to it.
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
// The name sits at offset 0; a prefix is appended after it only when the element's namespace
// differs from its default namespace, otherwise prefixLength is 0.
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
// Slots restart at 0 and AttributeInfo objects are reused, created only for null slots. Each value
// precedes its name in buf: with buf length 10 and altText "Logo", valueOffset is 10, valueLength
// 4, nameOffset 14, nameLength 7.
elem.attributeCount= 0;
if (this.hasAltText)
{
net.solbero.core.xml.ElementInfo.AttributeInfo attr;
if (elem.attributes[elem.attributeCount] == null)
elem.attributes[elem.attributeCount]= elem.newAttribute();
attr= elem.attributes[elem.attributeCount++];
attr.kind= 0;
StringBuffer buf= elem.buf;
attr.valueOffset= buf.length();
if (this.altText != null)
buf.append(this.altText);
attr.valueLength= (buf.length() - attr.valueOffset);
attr.nameOffset= buf.length();
buf.append("altText");
attr.nameLength= (buf.length() - attr.nameOffset);
attr.prefixLength= 0;
attr.namespace= net.solbero.core.xml.XmlNamespace.unknownNamespace;
}
if (this.hasAltTextSummary)
{
net.solbero.core.xml.ElementInfo.AttributeInfo attr;
if (elem.attributes[elem.attributeCount] == null)
elem.attributes[elem.attributeCount]= elem.newAttribute();
attr= elem.attributes[elem.attributeCount++];
attr.kind= 0;
StringBuffer buf= elem.buf;
attr.valueOffset= buf.length();
if (this.altTextSummary != null)
buf.append(this.altTextSummary);
attr.valueLength= (buf.length() - attr.valueOffset);
attr.nameOffset= buf.length();
buf.append("altTextSummary");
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
AltTextExtension tmp= (AltTextExtension)super.clone();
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
// reader is kept for unbind and resolveRef. A registered handler must be a SheetMainHandler2 or
// the cast throws ClassCastException; it is stored as the level's namespaceHandler.
reader= in;
net.solbero.core.xml.ParseState state= in.levels[in.elementLevel];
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
if ((handler != null))
{
((SheetMainHandler2)handler).endAltTextExtension(state.elementId,state.element);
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
reader.makeActive();
return removed;
  }

  
  @Override
  public final int moveNextChild(net.solbero.core.xml.XmlCursor in)
    throws IOException
  {
int eventId= 0;
// Always reports event 0; the end tag is read only when the enclosing element is not empty and
// elementLevel exceeds 2, e.g. at level 3 but not at level 2.
if ((!in.levels[(in.elementLevel - 1)].element.elementEmpty) && (in.elementLevel > 2))
in.readElementEnd(false);
return eventId;
  }
    
}
