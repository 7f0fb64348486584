/*
 * Holds an enumerated value as an index into the transform's keyword table and converts it to and
 * from element text. mapEnumeration turns a text slice into an index through the transform, and
 * unmapEnumeration appends the keyword for an index. unbind and write reach the buffer through
 * appendValue, which calls unmapEnumeration. Events go to the PresentationHandler for the
 * presentation namespace when one is registered, otherwise to the cursor's generic handler, and no
 * child elements are accepted.
 */
package net.solbero.transform.xsd.openxml.presentation;

import java.io.IOException;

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

public final class ObjectVisitor
    implements EnumerationMapper
{
   
    /**
     * 0 stands for no value: empty text maps to it, and it writes no text back.
     */
    public int enumIndex;
    public XmlCursor reader;
    public boolean dirty;
    public boolean modified;

    MsooxPresentationTransform transform;
    
    public ObjectVisitor( MsooxPresentationTransform transform ) {
	super();
	this.transform = transform;
    }
    
    public ObjectVisitor() {
	this( null );
    }
    
    @Override
    public void readData( XmlCursor reader )
	throws IOException
    {
	dirty = false;
	reader.readSimpleContent();
    }
    
    @Override
    public boolean isModified() {
	return modified;
    }

    @Override
    public void unbind() 
	throws IOException
    {
	if ( !dirty )
	    return;
	dirty = false;
	XmlCursor reader = this.reader;
	ElementInfo element = reader.levels[reader.elementLevel].element;
	reader.protectBuffer( element.buf );
	appendValue( reader, element );
    }

    @Override
    public void write( TransformLookup lookup, NamespaceResolver resolver, XmlNamespace ns, String name, ElementInfo element ) 
	throws IOException
    {
	// The name goes at offset 0, then a prefix when ns differs from the element's default
	// namespace, then the keyword text.
	element.reset();
	element.elementOffset = 0;
	element.buf.append( name );
	element.elementLength = element.buf.length();
	element.elementNamespace = ns;
	if ( element.elementNamespace == element.defaultNamespace )
	    element.prefixLength = 0;
	else {
	    String prefix = element.mapNamespace( element.elementNamespace, resolver );
	    element.prefixOffset = element.buf.length();
	    element.buf.append( prefix );
	    element.prefixLength = element.buf.length() - element.prefixOffset;
	}
	appendValue( lookup, element );
    }

    public void appendValue( TransformLookup lookup, ElementInfo element ) 
	throws IOException
    {
	element.modified = true;
	StringBuffer buf = element.buf;
	// The offset is taken before the keyword is appended, so index 0 yields length 0, and
	// sendEvent then emits no text event.
	element.simpleContentOffset = element.buf.length();
	unmapEnumeration( buf, enumIndex );
	element.simpleContentLength = element.buf.length() - element.simpleContentOffset;
    }
	
    @Override
    public int mapEnumeration( StringBuffer buf, int offset, int length ) 
	throws TransformException
    {
	// Empty text maps to 0 without calling the transform; any other slice is resolved by
	// keywordId.
	if ( length == 0 )
	    return 0;
	return transform.keywordId( buf, offset, length );
    }

    @Override
    public void unmapEnumeration( StringBuffer buf, int index ) 
	throws TransformException
    {
	// Index 0 appends nothing; any other index goes straight into keywordNames, so a value outside
	// the table's bounds throws ArrayIndexOutOfBoundsException.
	if ( index == 0 )
	    return;
	buf.append( MsooxPresentationTransform.keywordNames[index] );
    }

    @Override
    public void sendEvent( XmlCursor reader ) 
	throws IOException
    {
	this.reader = reader;
	ParseState top = reader.levels[reader.elementLevel];
	ElementInfo element = top.element;
	ElementEventListener eventHandler = reader.getEventHandler( XmlNamespace.openxml_presentation );
	// The registered handler receives this visitor and can read its public enumIndex; without one,
	// the start and text events go to the generic handler.
	if ( eventHandler != null ) {
	    PresentationHandler h = (PresentationHandler)eventHandler;
	    h.handleCoverTransitionHandler( top.elementId, element, this );
	}
	else {
	    reader.eventHandler.startElement( element );
	    if ( element.simpleContentLength > 0 )
		reader.eventHandler.text( element.buf, element.simpleContentOffset, element.simpleContentLength );
	}
    }

    @Override
    public void sendEndEvent( XmlCursor reader ) 
	throws IOException
    {
	ParseState top = reader.levels[reader.elementLevel];
	ElementInfo element = top.element;
	ElementEventListener eventHandler = reader.getEventHandler( XmlNamespace.openxml_presentation );
	if ( eventHandler != null ) {
	    PresentationHandler h = (PresentationHandler)eventHandler;
	    h.endCoverTransitionHandler( top.elementId, element );
	}
	else
	    reader.eventHandler.endElement( element );
    }

    @Override
    public void setVariables( XmlCursor reader ) {
    }

    @Override
    public int moveNextChild( XmlCursor reader ) 
	throws IOException
    {
	// Returns 0 on every path; deeper than level 2 it consumes the end tag, unless the entry below
	// the top of the stack is an empty element.
	if ( reader.levels[reader.elementLevel-1].element.elementEmpty ) {
	    return 0;
	}
	if ( reader.elementLevel > 2 )
	    reader.readElementEnd(false);
	return 0;
    }

    @Override
    public boolean resolveRef( XmlCursor reader, int index, StreamState stream )
    {
	return false;
    }

}
