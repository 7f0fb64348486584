package net.solbero.transform.xsd.openxml.wordprocessing;

import net.solbero.core.TransformException;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.EnumerationMapper;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

// Content handler for an element whose simple content is an enumeration value
public final class EnumerationContentHandler4 implements EnumerationMapper 
{
 
//------- Instance Variables --------------------------------------------
 
public XmlCursor context;
public boolean modified;
public boolean pending;
MsooxWordProcessingTransform transform;
public int enumValue;
 
//------- Constructor --------------------------------------------
 
public EnumerationContentHandler4(MsooxWordProcessingTransform a_transform ) 
{
transform = a_transform;
}
 
public EnumerationContentHandler4() 
{
this( null );
}
 
//------- CursorState Methods --------------------------------------------
 
/**
 * Read the next set of events and return.  
 * *
 */
public void readData( XmlCursor cursor ) 
throws java.io.IOException
{
 // Cleared before reading, so fresh content is not seen as pending changes.
 pending = false;
 
cursor.readSimpleContent();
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
public void unbind() 
throws java.io.IOException
{
if ( !pending ) return;
pending = false;
final XmlCursor cursor = context;
final ElementInfo element = cursor.levels[cursor.elementLevel].element;
 
// The buffer is protected before the enumeration text is appended.
cursor.protectBuffer( element.buf );
 
writeSimpleContent( cursor, element );
}
 
//------- Attribute Write Methods --------------------------------------------
 
/**
 * Append buf a (not necessarily well formed) start element tag for
 * the element, and then generate the element data into the buffer.
 * *
 */
public void write( TransformLookup cursor,  NamespaceResolver resolver, XmlNamespace namespace, String localName, ElementInfo element) 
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
element.prefixOffset = element.buf.length();
element.buf.append( prefix );
element.prefixLength = element.buf.length() - element.prefixOffset;
}
 
writeSimpleContent( cursor , element );
}
 
 
/**
 * Generates the simple content for the element into the specified buffer.
 * *
 */
public void writeSimpleContent( TransformLookup cursor, ElementInfo element ) 
throws java.io.IOException
{
element.modified = true;
StringBuffer buf = element.buf;
// Offset and length bracket only the appended name: if the buffer held 10 characters and a
// 6-letter name is added, offset is 10 and length 6.
element.simpleContentOffset = element.buf.length();
 unmapEnumeration( buf, enumValue );
element.simpleContentLength = element.buf.length() - element.simpleContentOffset;
}
 
//------- Enumeration Methods --------------------------------------------
 
 
/**
 * Maps the text in the given range of the buffer to an enumeration value.
 * *
 */
public int mapEnumeration( StringBuffer buf, int offset, int length) 
throws TransformException
{
// Empty text maps to 0, the value unmapEnumeration writes as no text, so the two round-trip.
if ( length == 0 ) return 0;
return  transform.lookupEnumeration( buf, offset, length );
}
 
/**
 * Appends the text of the enumeration value to the buffer.
 * *
 */
public void unmapEnumeration(StringBuffer buf, int ivalue) 
throws TransformException
{
if ( ivalue == 0  ) return;
// ivalue indexes enumerationNames directly and must be a value mapEnumeration could return.
buf.append(MsooxWordProcessingTransform.keywordNames[ ivalue ] );
}
 
//------- Event Methods --------------------------------------------
 
/**
 * This function sends the simple Content data to the handler used to process SAX events.
 * *
 */
public void sendEvent( XmlCursor cursor ) 
throws java.io.IOException
{
context = cursor;
final ParseState state = cursor.levels[cursor.elementLevel];
final ElementInfo element = state.element;
final ElementEventListener handler = cursor.getEventHandler( XmlNamespace.openxml_wordprocessing );
if ( handler != null ) 
 ((WordprocessingHandler)handler).handle( state.elementId, element, this );
else {
cursor.eventHandler.startElement( element );
// Empty content produces no text event; with a registered handler the text goes only through
// startChild.
if ( element.simpleContentLength > 0 )
cursor.eventHandler.text( element.buf, element.simpleContentOffset, element.simpleContentLength );
 
}
}
 
/**
 * This function sends the event for generating the Sax closing element
 * events using the method endElement on all the handlers in which
 * startElement was previously envoked.
 * *
 */
public void sendEndEvent( XmlCursor cursor ) 
throws java.io.IOException
{
final ParseState state = cursor.levels[cursor.elementLevel];
final ElementEventListener handler = cursor.getEventHandler( XmlNamespace.openxml_wordprocessing );
if ( handler != null ) 
 ((WordprocessingHandler)handler).afterEnumerationContentHandler4( state.elementId, state.element );
else {
 
cursor.eventHandler.endElement( state.element );
}
 
}
 
/**
 * This function does not do anything.
 * *
 */
public void setVariables( XmlCursor cursor ) 
{
}
 
//------- Child Element Move Next Methods ------------------------------------
 
/**
 * Read the end of the element.
 * *
 */
public int moveNextChild( XmlCursor cursor ) 
throws java.io.IOException
{
// Only the end tag is consumed; this element never has child elements, so 0 is always returned.
if ( !cursor.levels[cursor.elementLevel - 1].element.elementEmpty && cursor.elementLevel > 2 ) 
cursor.readElementEnd( false );
return  0 ;
}
 
public boolean resolveRef( XmlCursor cursor,  int id, StreamState state ) 
{
// This element holds no id references, so resolution always fails.
return false;
}
 
}
