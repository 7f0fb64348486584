/*
 * Drives one element that has no attributes and whose children form a sequence: an optional child
 * of kind 3102, then any number of kind 3103. sendEvent stores the cursor and reports the start.
 * The cursor then calls moveNextChild repeatedly. Each call reads one child and advances a state
 * machine kept in the level's ParseState. It returns the setupElement result for that child, or 0
 * at the end. sendEndEvent reports the close, and write or unbind rebuild the element name and an
 * empty attribute list in an ElementInfo buffer.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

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

/** Handler for an element without attributes whose children are read in sequence */
public final class ChildElementHandler3 implements Cloneable, CursorState
{
private boolean initialized = false;

/** Owning transformation */
final MsooxWordProcessingTransform transform;

public boolean parsed; // Set to false, when the parser advances to the next element
public boolean modified; // Reported by isModified()

public ChildElementHandler3(MsooxWordProcessingTransform xform)
{
this.transform = xform;
}

public ChildElementHandler3()
{
this.transform = null;
}

/** Prepare this handler for reading data for the current element */
public final void readData(XmlCursor reader) throws IOException
{
this.parsed = false; // The attribute data has not yet been parsed
}

/** Prepare this handler for unbind the element */
public final void unbind() throws IOException
{
// Rebuilds only when the data is marked parsed. The flag is cleared first, so a second call does
// nothing.
if(!this.parsed)
return;
this.parsed = false;
XmlCursor reader = this.reader;
ElementInfo element2 = reader.levels[reader.elementLevel].element;
ElementInfo element3 = reader.levels[reader.elementLevel].element;
// The buffer is protected before writeAttributes appends to it.
reader.protectBuffer(element2.buf);
writeAttributes(reader,element3,element2);
}

public final void write(TransformLookup lookup,NamespaceResolver nr,XmlNamespace ns,String prefix,ElementInfo element) throws IOException
{
// The string passed as prefix is written at offset 0 and becomes the element name. elementLength
// is its length.
element.reset();
element.elementOffset = 0;
element.buf.append(prefix);
element.elementLength = element.buf.length();
element.elementNamespace = ns;
// A prefix is stored only for a non-default namespace, appended after the name. For a 6-character
// name and mapped prefix "w", prefixOffset is 6 and prefixLength is 1.
if(element.elementNamespace == element.defaultNamespace)
element.prefixLength = 0;
else
{
String mappedNS = element.mapNamespace(element.elementNamespace,nr);
element.prefixOffset = element.buf.length();
element.buf.append(mappedNS);
element.prefixLength = element.buf.length() - element.prefixOffset;
}
writeAttributes(lookup,nr,element);
}

public final void writeAttributes(TransformLookup lookup,NamespaceResolver nr,ElementInfo element) throws IOException
{
// The element has no attributes, so rewriting only marks it modified and empties its attribute
// list.
element.modified = true;	String WpPrefix=null;
element.attributeCount = 0;
}

public final Object clone()
{
try
{
ChildElementHandler3 clone = (ChildElementHandler3) super.clone();
// The copy keeps the field values but is detached from the cursor until sendEvent binds it again.
clone.reader = null;
return clone;
}
catch (CloneNotSupportedException e)
{
throw new Error("Can't happen???");
}
}

/** Return true if the data handled by this object has been modified */
public boolean isModified()
{
return this.modified;
}

public XmlCursor reader;
public void setVariables(XmlCursor reader) throws IOException
{

}

/** Send the start-of-element event for this handler */
public final void sendEvent(XmlCursor reader) throws IOException
{
// Stored for unbind and resolveRef, which use this cursor rather than a parameter.
this.reader = reader;
ParseState level = reader.levels[reader.elementLevel];
ElementEventListener handler = reader.getEventHandler(XmlNamespace.openxml_wordprocessing);
if(handler != null)
{
((WordprocessingHandler)handler).handle(level.elementId,level.element,this);
level.namespaceHandler = handler;
}
else
{
reader.eventHandler.startElement(level.element);
}
}

/** Send the end-of-element event for this handler */
public final void sendEndEvent(XmlCursor reader) throws IOException
{
ParseState level = reader.levels[reader.elementLevel];
ElementEventListener handler = reader.getEventHandler(XmlNamespace.openxml_wordprocessing);
if(handler != null)
{
((WordprocessingHandler)handler).afterChildElementHandler3(level.elementId,level.element);
}
else
{
reader.eventHandler.endElement(level.element);
}
}

/** Reactivates the cursor this handler is bound to. */
public boolean resolveRef(XmlCursor reader,int stateId,StreamState state) throws IOException
{
// Uses the cursor stored by sendEvent, so sendEvent must have run first. The result is always
// false.
this.reader.makeActive();
return false;
}

/**
 * Read the next child element: an optional element of kind 3102,
 * followed by any number of elements of kind 3103.
 */
public final int moveNextChild(XmlCursor reader) throws IOException
{
int ret = -1;
ParseState level = reader.levels[reader.elementLevel];
ElementInfo parent = reader.levels[reader.elementLevel-1].element;
if(parent.elementEmpty)
return 0;
// A null result ends the walk with 0. Otherwise wrongElement is the child to place, or NOELEMENT
// at the end of the parent.
ElementInfo wrongElement = reader.readElementWithMC(this.transform,false,33457,33458,33459);
if(wrongElement == null)
return 0;
level.inPreorder = false;
// continue re-dispatches on elementState, and the loop ends once ret is set. For children 3102,
// 3103, 3103 starting in state 1, successive calls go 1→4, then 4→6→5 with elementIndex 0, then
// 5→5 with index 1, then 5→0, which returns 0 at the end.
while(ret < 0)
{
switch(level.elementState)
{
case 0:
// State 0 means the sequence is complete. Any further element goes to invalidElement, which
// returns the next one to try, and only the end of the parent returns 0.
if(wrongElement != ElementInfo.NOELEMENT)
{
wrongElement = reader.invalidElement(wrongElement,33457,33458,33459);
continue;
}
ret = 0;
continue;
case 1:
level.recoveryState = 2;
level.recoveryIndex = 0;
break;
case 2:
case 3:
break;
case 4:
// State 4: the optional child is done. The index is saved in saveCount2 and restarts at 0 to count
// the 3103 children.
level.saveCount2 = level.elementIndex;
level.elementIndex = 0;
level.elementState = 6;
continue;
case 5:
// Counts the previous 3103 child, then falls through to test the next element.
level.elementIndex++;
case 6:
// Anything not of kind 3103 ends the repetition. The saved index is restored, and state 0 handles
// the end or the stray element.
if ( wrongElement.elementKind != 3103 )
{
level.elementIndex = level.saveCount2;
level.elementState = 0;
continue;
}
if(wrongElement == ElementInfo.NOELEMENT)
{
if(reader.hasLogger())
{
reader.getLogger().logWarning("The element '"+reader.getFullPath()+"' ended invalidly");
}
if(reader.hasScrubContext())
{
reader.getScrubContext().hasInvalidXML = true;
}
level.elementState = 0;
continue;
}
if(wrongElement.elementKind != 3103)
{
wrongElement = reader.invalidElement(wrongElement,33457,33458,33459);
continue;
}
if(wrongElement.qualified == false)
{
wrongElement = reader.invalidElement(wrongElement,33457,33458,33459);
continue;
}
level.elementState = 5;
ret = reader.setupElement(3103,this.transform.longHexNumberState);
continue;
default:
// An unknown state is reset to 0, which treats the sequence as finished.
reader.levels[reader.elementLevel].elementState = 0;
continue;
}
// States 1 to 3 expect the first child
if(wrongElement.elementKind != 3102)
{
level.elementIndex = level.saveCount2;
level.elementState = 4;
continue;
}
if(wrongElement == ElementInfo.NOELEMENT)
{
if(reader.hasLogger())
{
reader.getLogger().logWarning("The element '"+reader.getFullPath()+"' ended invalidly");
}
if(reader.hasScrubContext())
{
reader.getScrubContext().hasInvalidXML = true;
}
level.elementState = 0;
continue;
}
if(wrongElement.elementKind != 3102)
{
wrongElement = reader.invalidElement(wrongElement,33457,33458,33459);
continue;
}
if(wrongElement.qualified == false)
{
wrongElement = reader.invalidElement(wrongElement,33457,33458,33459);
continue;
}
level.elementState = 4;
ret = reader.setupElement(3102,this.transform.longHexNumberState);
}
return ret;
}
}
