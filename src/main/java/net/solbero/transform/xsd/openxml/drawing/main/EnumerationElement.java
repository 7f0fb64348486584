/*
 * Cursor state for a drawing element whose text is one keyword of an enumeration, held as the
 * integer enumValue, where 0 means no value. mapEnumeration turns text into that index through the
 * transform, and unmapEnumeration turns an index back into text through
 * DrawingMainTransform.keywordNames. sendEvent and sendEndEvent report the element and its text to
 * a DrawingMainHandler when the cursor has one for the drawing namespace, otherwise to the generic
 * handler. When pending is set, unbind rewrites the element's text from enumValue; write first
 * builds a fresh name and prefix.
 */
package net.solbero.transform.xsd.openxml.drawing.main;

import java.io.IOException;

import net.solbero.core.TransformException;

public final class EnumerationElement implements
	net.solbero.core.xml.EnumerationMapper {

    /**
     * Create new enumeration element.
     */
    public EnumerationElement( final DrawingMainTransform transform ) {

	this.transform = transform;
	pending = false;
	enumValue = 0;
	reader = null;
	modified = false;
    }

    public EnumerationElement() {
	this( null );
    }

    /**
     * Keyword index; 0 writes no text.
     */
    public int enumValue;

    public net.solbero.core.xml.XmlCursor reader;

    /**
     * Marks if a CursorState object has unparsed data.
     */
    public boolean pending;

    /**
     * Whether or not the data in this element and it's children has been modified.
     */
    public boolean modified;

    /**
     * Needed by mapEnumeration for non-empty text; the no-argument constructor leaves it null.
     */
    DrawingMainTransform transform;

    /**
     * Read the data for this element and children.
     */
    public void readData( final net.solbero.core.xml.XmlCursor c ) throws IOException {

	pending = false;
	// Clears pending and has the cursor read the element's text content.
	c.readSimpleContent();

    }

    /**
     * Returns true if this object has uncommitted changes.
     */
    public boolean isModified() {
	return modified;
    }

    /**
     * Declare any in scope namespaces.
     */
    public void setVariables( final net.solbero.core.xml.XmlCursor h ) {
    }

    /**
     * Call this method before reading the element to register the type.
     */
    public void sendEvent( final net.solbero.core.xml.XmlCursor h ) throws IOException {

	reader = h;
	final net.solbero.core.xml.ParseState ns = h.levels[h.elementLevel];
	final net.solbero.core.xml.ElementInfo ei = ns.element;

	final net.solbero.core.xml.ElementEventListener eventHandler = h
		.getEventHandler( net.solbero.core.xml.XmlNamespace.openxml_drawing_main );
	// A namespace handler receives the element info and this object, and no separate text event is
	// sent on this path.
	if (eventHandler != null) {
	    ( (DrawingMainHandler)eventHandler ).handle( ns.elementId, ei, this );
	    return;
	}

	h.eventHandler.startElement( ei );
	// Text is reported only when there is content; an element written with enumValue 0 has length
	// 0 and gets no text event.
	if ( ei.simpleContentLength > 0) {
	    h.eventHandler
		    .text( ei.buf, ei.simpleContentOffset, ei.simpleContentLength );
	}

    }

    /**
     * Send the end element event.
     */
    public void sendEndEvent( final net.solbero.core.xml.XmlCursor h ) throws IOException {

	final net.solbero.core.xml.ParseState ns = h.levels[h.elementLevel];

	final net.solbero.core.xml.ElementEventListener eventHandler = h
		.getEventHandler( net.solbero.core.xml.XmlNamespace.openxml_drawing_main );

	if (eventHandler != null) {
	    ( (DrawingMainHandler)eventHandler ).enterEnumerationElement( ns.elementId,
		    ns.element );
	    return;
	}

	h.eventHandler.endElement( ns.element );
    }

    /**
     * Resolve references if necessary.
     */
    public boolean resolveRef( final net.solbero.core.xml.XmlCursor h, final int depth,
	    final net.solbero.core.xml.StreamState rs ) {
	// Returns false and does not use the cursor.
	return false;
    }

    /**
     * Write pending changes into the current element.
     */
    public void unbind() throws IOException {
	// Runs once per pending change: pending is cleared before the text is rewritten from
	// enumValue.
	if (!pending)
	    return;

	pending = false;
	final net.solbero.core.xml.ElementInfo el;

	final net.solbero.core.xml.XmlCursor rs = reader;
	el = rs.levels[rs.elementLevel].element;

	rs.protectBuffer( el.buf );

	// The cursor is passed as the lookup, which writeEnumeration does not read.
	writeEnumeration( rs, el );
    }

    /**
     * write data to output stream.
     */
    public void writeEnumeration( final net.solbero.core.xml.TransformLookup lookup,
	    final net.solbero.core.xml.ElementInfo ei ) throws IOException {

	ei.modified = true;

	final StringBuffer b = ei.buf;
	// Text is appended at the buffer's end and its span recorded: buffer length 12 and a 3-letter
	// keyword give simpleContentOffset 12 and simpleContentLength 3.
	ei.simpleContentOffset = b.length();
	unmapEnumeration( b, enumValue );
	ei.simpleContentLength = b.length() - ei.simpleContentOffset;
    }

    public void write( final net.solbero.core.xml.TransformLookup lookup,
	    final net.solbero.core.xml.NamespaceResolver resolver,
	    final net.solbero.core.xml.XmlNamespace elementNamespace, final String localName, final net.solbero.core.xml.ElementInfo ei )
	throws IOException {

	ei.reset();
	ei.elementOffset = 0;
	ei.buf.append( localName );
	ei.elementLength = ei.buf.length();
	ei.elementNamespace = elementNamespace;
	// Identity comparison with the default namespace decides whether a prefix is mapped and
	// appended after the local name.
	if (ei.elementNamespace == ei.defaultNamespace) {
	    ei.prefixLength = 0;
	} else {
	    final String prefix = ei.mapNamespace( ei.elementNamespace, resolver );
	    ei.prefixOffset = ei.buf.length();
	    ei.buf.append( prefix );
	    ei.prefixLength = ei.buf.length() - ei.prefixOffset;
	}

	writeEnumeration( lookup, ei );
    }

    public int mapEnumeration( final StringBuffer buf, final int off, final int len ) throws TransformException {

	// Empty text maps to 0 without consulting the transform.
	if (len == 0)
	    return 0;
	return transform.lookupEnumeration( buf, off, len );
    }

    public void unmapEnumeration( final StringBuffer sb, final int enumIndex ) throws TransformException {

	// Index 0 appends nothing; any other index must lie within keywordNames, or the array access
	// throws.
	if (enumIndex != 0)
	    sb.append( DrawingMainTransform.keywordNames[enumIndex] );
    }

    /**
     * Move over any children that are not well-known.
     */
    public int moveNextChild( final net.solbero.core.xml.XmlCursor h )
	throws IOException {

	/* Skip over unknown children. */
	final net.solbero.core.xml.ParseState[] levels = h.levels;
	// The cursor reads to the element's end only when the element at the previous level is not
	// empty and the cursor is deeper than level 2; 0 is returned in every case.
	if (!levels[h.elementLevel - 1].element.elementEmpty) {
	    if (h.elementLevel > 2)
		h.readElementEnd( false );
	}

	return 0;
    }

}
