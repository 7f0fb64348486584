package net.solbero.transform.xsd.openxml.drawing.main;

import java.io.IOException;

public final class IntegerElement2 implements net.solbero.core.xml.CursorState {

    /**
     * Create new integer element.
     */
    public IntegerElement2( final DrawingMainTransform transform ) {

	this.transform = transform;

	modified = false;
	pending = false;
	intValue = 0;
	reader = null;
    }

    public IntegerElement2() {
	this( null );
    }

    public int intValue;

    public net.solbero.core.xml.XmlCursor reader;

    /**
     * Marks if a CursorState object has unparsed data.
     */
    public boolean pending;

    /**
     * Whether or not the data in this element and it's children has been modified.
     */
    public boolean modified;

    DrawingMainTransform transform;

    /**
     * Read the data for this element and children.
     */
    public void readData( final net.solbero.core.xml.XmlCursor c ) throws IOException {

	pending = false;
	// Only the simple text content is read; the integer field is not filled from it here.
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
	// A namespace handler receives the start event and this object; otherwise the generic listener
	// gets the start and any non-empty text content.
	if (eventHandler != null) {
	    ( (DrawingMainHandler)eventHandler ).handle( ns.elementId, ei, this );
	    return;
	}

	h.eventHandler.startElement( ei );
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
	    ( (DrawingMainHandler)eventHandler ).enterIntegerElement2( ns.elementId,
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
	return false;
    }

    /**
     * Write pending changes into the current element.
     */
    public void unbind() throws IOException {
	// Only an object still holding unparsed data rewrites its element, and the flag is cleared so
	// this happens once.
	if (!pending)
	    return;

	pending = false;
	final net.solbero.core.xml.ElementInfo el;

	final net.solbero.core.xml.XmlCursor rs = reader;
	el = rs.levels[rs.elementLevel].element;

	// The buffer is protected before the value is appended, because the content offset recorded
	// next points into it.
	rs.protectBuffer( el.buf );

	writeValue( rs, el );
    }

    /**
     * write data to output stream.
     */
    public void writeValue( final net.solbero.core.xml.TransformLookup lookup,
	    final net.solbero.core.xml.ElementInfo ei ) throws IOException {

	ei.modified = true;

	final StringBuffer b = ei.buf;
	ei.simpleContentOffset = b.length();
	// The value is appended in decimal, so an intValue of -12 gives simpleContentLength 3.
	b.append( intValue );
	ei.simpleContentLength = b.length() - ei.simpleContentOffset;
    }

    public void write( final net.solbero.core.xml.TransformLookup lookup,
	    final net.solbero.core.xml.NamespaceResolver resolver,
	    final net.solbero.core.xml.XmlNamespace elementNamespace, final String localName, final net.solbero.core.xml.ElementInfo ei )
	throws IOException {

	// The element is rebuilt from scratch with the local name at offset 0 and a prefix only for a
	// non-default namespace.
	ei.reset();
	ei.elementOffset = 0;
	ei.buf.append( localName );
	ei.elementLength = ei.buf.length();
	ei.elementNamespace = elementNamespace;
	if (ei.elementNamespace == ei.defaultNamespace) {
	    ei.prefixLength = 0;
	} else {
	    final String prefix = ei.mapNamespace( ei.elementNamespace, resolver );
	    ei.prefixOffset = ei.buf.length();
	    ei.buf.append( prefix );
	    ei.prefixLength = ei.buf.length() - ei.prefixOffset;
	}

	writeValue( lookup, ei );
    }

    /**
     * Move over any children that are not well-known.
     */
    public int moveNextChild( final net.solbero.core.xml.XmlCursor h )
	throws IOException {

	/* Skip over unknown children. */
	final net.solbero.core.xml.ParseState[] levels = h.levels;
	// A non-empty element deeper than level 2 is skipped to its end tag; 0 means no child was set
	// up.
	if (!levels[h.elementLevel - 1].element.elementEmpty) {
	    if (h.elementLevel > 2)
		h.readElementEnd( false );
	}

	return 0;
    }
}
