/*
 * Keeps the optional pivotShowAs, sourceField and uniqueName attribute values for one element and
 * writes them into a cursor's ElementInfo. sendEvent records the cursor and dispatches to a
 * registered SheetMainHandler2 or to the generic handler. write lays out the name and prefix, then
 * writeAttributes appends each attribute whose has-flag is set. unbind does the same for the
 * cursor's current element while pending is true. pivotShowAs is turned into text through an
 * enumeration mapper held by the transform.
 */
package net.solbero.transform.xsd.ms2009.sheet.main;

import java.io.IOException;

public final class PivotFieldExtension implements Cloneable, net.solbero.core.xml.CursorState
{
  final MS2009SheetMainTransform transform;
    
  // Cursor variables
  public boolean pending;
  public boolean modified;
  private boolean initialized=false;
  /**
   * Enumeration index, written as text by transform.pivotShowAsType rather than appended as a
   * number.
   */
  public int pivotShowAs;
  public boolean hasPivotShowAs;
  public long sourceField;
  public boolean hasSourceField;
  public String uniqueName;
  public boolean hasUniqueName;
    
  // Event variables
  public net.solbero.core.xml.XmlCursor reader;
  public PivotFieldExtension(MS2009SheetMainTransform transform)
  {
    this.transform=transform;
  }

  // Constructor
  public PivotFieldExtension()
{
// transform stays null here, so writeAttributes throws NullPointerException if hasPivotShowAs is
// set.
transform=null;
}
    
  @Override
  public final void readData(net.solbero.core.xml.XmlCursor state)
       throws IOException
  {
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
// Clearing pending first makes a repeated call a no-op; reader must already be set by sendEvent.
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
if ((elem.elementNamespace == elem.defaultNamespace))
{
elem.prefixLength= 0;
}
else
{
// When the namespace is not the element's default, a prefix is mapped through nr and appended
// after the name, and prefixOffset and prefixLength point at it.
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
// Counting restarts at 0, so attributes come out in the fixed order pivotShowAs, sourceField,
// uniqueName, and earlier AttributeInfo objects are reused.
elem.attributeCount= 0;
if (this.hasPivotShowAs)
{
net.solbero.core.xml.ElementInfo.AttributeInfo attr;
if (elem.attributes[elem.attributeCount] == null)
elem.attributes[elem.attributeCount]= elem.newAttribute();
attr= elem.attributes[elem.attributeCount++];
attr.kind= 0;
StringBuffer buf= elem.buf;
attr.valueOffset= buf.length();
// The mapper appends the text for the index; valueLength is whatever it appended.
transform.pivotShowAsType.unmapEnumeration(buf,this.pivotShowAs);
attr.valueLength= (buf.length() - attr.valueOffset);
attr.nameOffset= buf.length();
buf.append("pivotShowAs");
attr.nameLength= (buf.length() - attr.nameOffset);
attr.prefixLength= 0;
attr.namespace= net.solbero.core.xml.XmlNamespace.unknownNamespace;
}
if (this.hasSourceField)
{
net.solbero.core.xml.ElementInfo.AttributeInfo attr;
if (elem.attributes[elem.attributeCount] == null)
elem.attributes[elem.attributeCount]= elem.newAttribute();
attr= elem.attributes[elem.attributeCount++];
attr.kind= 0;
StringBuffer buf= elem.buf;
attr.valueOffset= buf.length();
// StringBuffer.append(long) writes decimal digits: sourceField 12 gives valueLength 2.
buf.append(this.sourceField);
attr.valueLength= (buf.length() - attr.valueOffset);
attr.nameOffset= buf.length();
buf.append("sourceField");
attr.nameLength= (buf.length() - attr.nameOffset);
attr.prefixLength= 0;
attr.namespace= net.solbero.core.xml.XmlNamespace.unknownNamespace;
}
if (this.hasUniqueName)
{
net.solbero.core.xml.ElementInfo.AttributeInfo attr;
if (elem.attributes[elem.attributeCount] == null)
elem.attributes[elem.attributeCount]= elem.newAttribute();
attr= elem.attributes[elem.attributeCount++];
attr.kind= 0;
StringBuffer buf= elem.buf;
attr.valueOffset= buf.length();
// A null uniqueName with hasUniqueName set still yields the attribute, with an empty value.
if (this.uniqueName != null)
buf.append(this.uniqueName);
attr.valueLength= (buf.length() - attr.valueOffset);
attr.nameOffset= buf.length();
buf.append("uniqueName");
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
PivotFieldExtension tmp= (PivotFieldExtension)super.clone();
// The shallow copy shares transform; reader is cleared so the copy is not bound to the original's
// cursor.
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
// reader is kept for unbind and resolveRef. The handler for this namespace gets this object to
// read or change its fields, and is stored as the level's namespaceHandler.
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
((SheetMainHandler2)handler).endPivotFieldExtension(state.elementId,state.element);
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
// Activates the cursor recorded by sendEvent rather than in, and always returns false.
reader.makeActive();
return removed;
  }

  
  @Override
  public final int moveNextChild(net.solbero.core.xml.XmlCursor in)
    throws IOException
  {
int eventId= 0;
// Reports no child (event 0); the end tag is consumed only when the parent level's element is not
// empty and elementLevel is above 2.
if ((!in.levels[(in.elementLevel - 1)].element.elementEmpty) && (in.elementLevel > 2))
in.readElementEnd(false);
return eventId;
  }
    
}
