package net.solbero.transform.xsd.openxml.wordprocessing;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

// Content handler whose child elements are of kind 3390
public final class WordprocessingChildHandler implements Cloneable , CursorState 
{
 
//------- Instance Variables --------------------------------------------
 
public XmlCursor context; 
public boolean modified; 
public boolean pending; 
final MsooxWordProcessingTransform transform;
private boolean suppressed = false;
 
 
//------- Constructor --------------------------------------------
 
public WordprocessingChildHandler(MsooxWordProcessingTransform a_transform ) 
{
transform = a_transform;
}
 
public WordprocessingChildHandler() 
{
transform = null;
}
 
//------- CursorState Methods --------------------------------------------
 
/**
 * Clears the pending flag; this element has no data of its own to read.
 * *
 */
public final void readData( XmlCursor cursor ) 
throws java.io.IOException
{
pending = false;
}
 
/**
 * Return the modification state of this data
 * *
 */
public boolean isModified() 
{
return( modified );
}
 
/**
 * Writes pending changes back into the buffer of the current element.
 * *
 */
public final void unbind() 
throws java.io.IOException
{
// Nothing to write unless changes were made since the last read.
if (!pending) return;
pending = false;
final XmlCursor cursor = context;
final ElementInfo element = cursor.levels[cursor.elementLevel].element;
final ElementInfo element2 = cursor.levels[cursor.elementLevel].element;
 
// The buffer is protected before finishElement rewrites the element.
cursor.protectBuffer( element.buf );
 
finishElement( cursor, element2 , element);
}
 
/**
 * Append buf a (not necessarily well formed) start element tag for
 * the element, and then generate the element data into the buffer.
 * *
 */
public final void write( TransformLookup cursor,  NamespaceResolver resolver, XmlNamespace namespace, String localName, ElementInfo element) 
throws java.io.IOException
{
element.reset();
element.elementOffset = 0;
element.buf.append( localName );
element.elementLength = element.buf.length();
element.elementNamespace = namespace;
if ( element.elementNamespace == element.defaultNamespace ) 
{
element.prefixLength = 0;
}
else {
String prefix = element.mapNamespace( element.elementNamespace, resolver );
// The prefix is stored after the local name, at its own offset; in the default namespace its
// length stays 0.
element.prefixOffset = element.buf.length();
element.buf.append( prefix );
element.prefixLength = element.buf.length() - element.prefixOffset;
}
 
finishElement( cursor, resolver, element );
}
 
 
// Marks the element as modified and clears its attributes.
public final void finishElement( TransformLookup cursor,  NamespaceResolver resolver, ElementInfo element ) 
throws java.io.IOException
{
element.modified = true;
Object id = null;
// Dropping the attribute count discards any attributes read earlier.
element.attributeCount = 0;
}
 
public final Object clone()
{
try {
WordprocessingChildHandler newType = (WordprocessingChildHandler)super.clone();
// A copy starts unattached; sendEvent sets context before unbind or resolveRef may use it.
newType.context = null; 
return newType;
}
catch ( CloneNotSupportedException ce ) {
throw new Error( "Can't happen???" );
}
}
 
/**
 * Nothing needs to be set for this element.
 * *
 */
public void setVariables( XmlCursor cursor ) 
throws java.io.IOException
{
}
 
/**
 * This function sends the events for generating the SAX starting element
 * events for envoking all the methods on the SAX handler on which startElement
 * has been envoked in all the content handlers
 * *
 */
public final void sendEvent( XmlCursor cursor ) 
throws java.io.IOException
{
// Kept for unbind and resolveRef, which take no cursor of their own.
context = cursor;
final ParseState state = cursor.levels[cursor.elementLevel];
final ElementEventListener handler = cursor.getEventHandler( XmlNamespace.openxml_wordprocessing );
if ( handler != null ) {
 ((WordprocessingHandler)handler).handle(state.elementId, state.element, this );
// Recorded so the matching end event reaches the same handler.
state.namespaceHandler = handler;
}
else {
cursor.eventHandler.startElement( state.element );
 
}
}
 
/**
 * This function sends the events for generating the SAX closing element
 * events using the method endElement on all the handlers in which
 * startElement was previously envoked.
 * *
 */
public final void sendEndEvent( XmlCursor cursor ) 
throws java.io.IOException
{
final ParseState state = cursor.levels[cursor.elementLevel];
final ElementEventListener handler = cursor.getEventHandler( XmlNamespace.openxml_wordprocessing );
if ( handler != null ) 
 ((WordprocessingHandler)handler).afterWordprocessingChildHandler( state.elementId, state.element );
else {
 
cursor.eventHandler.endElement( state.element );
}
 
}
 
/**
 * This function resolves an id reference to an element
 * *
 */
public boolean resolveRef( XmlCursor cursor, int id, StreamState state) 
throws java.io.IOException
{
XmlCursor save = context;
// Always returns false; context must already be set, as makeActive is called on it.
final boolean done = false;
context = save;
context.makeActive();
return done;
 
}
 
//------- Child Element Move Next Methods ------------------------------------
 
/**
 * Reads the element children for this content handler, stepping through
 * the child states until a child element of kind 3390 has been set up
 * or the element has ended.
 * *
 */
public final int moveNextChild( XmlCursor cursor ) 
throws java.io.IOException
{
ParseState state = cursor.levels[cursor.elementLevel];
// A parent that was an empty tag has no children to read, so the level ends at once.
if ( cursor.levels[cursor.elementLevel - 1].element.elementEmpty ) return  0 ;
ElementInfo element = cursor.readElementWithMC( transform, false , 33457, 33458, 33459 );
if ( element == null ) return  0 ;
state.inPreorder = false;
// A negative value keeps the loop going; each pass either changes state or replaces the element,
// until a state yields a result.
int retval = -1;
do {
switch ( state.elementState ) 
{
// Falls through into case 2 so that recovery is reset before the first child decides the starting
// state.
case  1 :
state.recoveryState = 2;
state.recoveryIndex = 0;
case  2 :
state.elementState = stateFor(cursor, element) ;
break;
 
case  0 :
// Once the element is NOELEMENT the level is finished; anything else here is out of place and is
// replaced through invalidElement.
if ( element == ElementInfo.NOELEMENT ) 
retval = 0 ;
 
else element = cursor.invalidElement( element, 33457, 33458, 33459 );
break;
 
case  3 :
// The outer index is saved so it can be restored when the run of 3390 children ends.
state.saveCount2 = state.elementIndex;
state.elementIndex = 0;
state.elementState =  5 ;
break;
 
case  4 :
// Reached on the call after a child was set up; falls through to check the next sibling.
state.elementIndex++;
case  5 :
// After at least one child, a different element ends the run and is handed to state 0.
if ( state.elementIndex >= 1 && element.elementKind != 3390 ) {
state.elementIndex = state.saveCount2;
state.elementState =  0 ;
break;
}
// Ending before any child arrived is logged and flagged as invalid XML, then state 0 returns 0.
if ( element == ElementInfo.NOELEMENT ) {
if ( cursor.hasLogger() )
cursor.getLogger().logWarning( "The element '" +cursor.getFullPath() +"' ended invalidly" );
if ( cursor.hasScrubContext() )
cursor.getScrubContext().hasInvalidXML = true;
state.elementState =  0 ;
break;
}
// Only a qualified kind 3390 element is accepted; anything else is replaced and checked again.
if ( element.elementKind != 3390 || !element.qualified )
element = cursor.invalidElement( element, 33457, 33458, 33459 );
else {
// State 4 is set before setup so the next call counts this child.
state.elementState =  4 ;
retval = cursor.setupElement( 3390, transform.childElementHandler  );
}
break;
 
default:
// Unknown states restart at 0 rather than looping forever.
cursor.levels[cursor.elementLevel].elementState =  0 ;
}
 
}
while ( retval < 0 );
return retval;
}
/**
 * Only a 3390 element can start the child sequence; every other kind goes to state 0.
 */
private int stateFor(XmlCursor cursor, ElementInfo element) throws java.io.IOException{
switch(element.elementKind){
case 3390: return  3;
default: return  0; }
}
}
