/*
 * Holds one int as the simple content of a presentation element, moving it between the cursor's
 * element buffer and the event stream. unbind and write both end in appendValue, which appends the
 * decimal text of value to the element buffer and records its offset and length. Start and end
 * events go to the PresentationHandler registered for the presentation namespace, or else to the
 * cursor's generic handler, and the element takes no child elements.
 */
package net.solbero.transform.xsd.openxml.presentation;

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

public final class IntContentHandler
    implements CursorState
{
   
    public int value;
    /**
     * Saved by sendEvent; unbind reads the current element through it, so unbind needs an earlier
     * sendEvent.
     */
    public XmlCursor reader;
    /**
     * When true, the next unbind rewrites the content from value; readData and unbind clear it.
     */
    public boolean dirty;
    public boolean modified;

    MsooxPresentationTransform transform;
    
    public IntContentHandler( MsooxPresentationTransform transform ) {
	super();
	this.transform = transform;
    }
    
    public IntContentHandler() {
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
	// The name starts at offset 0 and elementLength is the whole buffer length, so this relies on
	// reset leaving buf empty; e.g. name "spd" with prefix "p" gives elementLength 3, prefixOffset
	// 3, prefixLength 1, and content starting at offset 4.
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
	// e.g. buffer length 10 and value -42 give simpleContentOffset 10 and simpleContentLength 3,
	// since append(int) writes the sign too.
	element.simpleContentOffset = element.buf.length();
	buf.append( value );
	element.simpleContentLength = element.buf.length() - element.simpleContentOffset;
    }
	

    @Override
    public void sendEvent( XmlCursor reader ) 
	throws IOException
    {
	this.reader = reader;
	ParseState top = reader.levels[reader.elementLevel];
	ElementInfo element = top.element;
	ElementEventListener eventHandler = reader.getEventHandler( XmlNamespace.openxml_presentation );
	if ( eventHandler != null ) {
	    PresentationHandler h = (PresentationHandler)eventHandler;
	    h.handleNewsflashTransitionHandler( top.elementId, element, this );
	}
	else {
	    reader.eventHandler.startElement( element );
	    // A zero-length content produces a start event alone, with no text event.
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
	    h.endNewsflashTransitionHandler( top.elementId, element );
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
	// Returns 0 at once if the entry below the top of the cursor's level stack is an empty
	// element; otherwise, deeper than level 2, it consumes the end tag. 0 comes back on every
	// path, since no children are accepted.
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
