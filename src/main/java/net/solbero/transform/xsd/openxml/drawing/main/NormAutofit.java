/*
 * Cursor state for the normal autofit drawing element, which carries two optional string
 * attributes, fontScale and lnSpcReduction, each with a has-flag that decides whether it is
 * written. sendEvent saves the cursor in reader and, like sendEndEvent, reports to a
 * DrawingMainHandler when the cursor has one for the drawing namespace, otherwise to the generic
 * handler. When pending is set, unbind rebuilds the current element's attributes from these fields
 * through writeAttributes; write first builds a fresh element name and prefix. moveNextChild
 * recognises no children and only has the cursor read to the element's end.
 */
package net.solbero.transform.xsd.openxml.drawing.main;

import java.io.IOException;

/**
 * Normal autofit.
 */
public final class NormAutofit
	implements net.solbero.core.xml.CursorState, Cloneable {
    /**
     * Set by the constructor; null when the no-argument constructor is used.
     */
    final DrawingMainTransform transform;

    /**
     * Create new NormAutofit instance.
     */
    public NormAutofit( DrawingMainTransform transform ) {
	this.transform = transform;

	pending = false;

	modified = false;

	hasFontScale = false;

	fontScale = null;

	hasLnSpcReduction = false;

	lnSpcReduction = null;

	reader = null;
    }

    public NormAutofit() {
	this( null );
    }

    private boolean initialized = false;

    /**
     * Marks if an object has unparsed data from the input stream.
     */
    public boolean pending;

    /**
     * Whether or not the data in this element and it's children has been modified.
     */
    public boolean modified;

    /**
     * fontScale
     */
    public String fontScale;
    /**
     * When false, fontScale is not written even if it holds text; when true and fontScale is null,
     * the attribute is written with an empty value.
     */
    public boolean hasFontScale;

    /**
     * lnSpcReduction
     */
    public String lnSpcReduction;
    /**
     * Same rule as hasFontScale, applied to lnSpcReduction.
     */
    public boolean hasLnSpcReduction;

    /**
     * Parent XML input stream cursor.
     */
    public net.solbero.core.xml.XmlCursor reader;

    /*
	 * Read the data for this element.
	 */
    public final void readData( final net.solbero.core.xml.XmlCursor h ) throws IOException {

	// Only clears pending; the attribute fields are not filled here.
	pending = false;

    }

    /**
     * Returns true if this object has uncommitted changes.
     */
    @Override
    public boolean isModified() {
	return modified;
    }

    /**
     * Declare any in scope namespaces.
     */
    public void setVariables( final net.solbero.core.xml.XmlCursor h ) throws IOException {
    }

    /**
     * Call this method before reading the element to register the type.
     */
    public final void sendEvent( final net.solbero.core.xml.XmlCursor h ) throws IOException {

	reader = h;
	final net.solbero.core.xml.ParseState ns = h.levels[h.elementLevel];

	final net.solbero.core.xml.ElementEventListener eventHandler = h
		.getEventHandler( net.solbero.core.xml.XmlNamespace.openxml_drawing_main );
	// A namespace handler takes the event and is recorded in the level's namespaceHandler, and the
	// generic startElement is skipped.
	if (eventHandler != null) {
	    ( (DrawingMainHandler)eventHandler ).handle( ns.elementId,	    ns.element,
		    this );
	    ns.namespaceHandler = eventHandler;
	    return;
	}

	h.eventHandler.startElement( ns.element );
    }

    /**
     * Send the end element event.
     */
    public final void sendEndEvent( final net.solbero.core.xml.XmlCursor h ) throws IOException {

	final net.solbero.core.xml.ParseState ns = h.levels[h.elementLevel];

	final net.solbero.core.xml.ElementEventListener  eventHandler = h
		.getEventHandler( net.solbero.core.xml.XmlNamespace.openxml_drawing_main );
	if (eventHandler != null) {
	    ( (DrawingMainHandler)eventHandler ).enterNormAutofit( ns.elementId,	    ns.element );
	    return;
	}

	h.eventHandler.endElement( ns.element );
    }

    /**
     * Resolve a ref to the actual information if necessary.
     */
    public boolean resolveRef( final net.solbero.core.xml.XmlCursor h, final int depth, final net.solbero.core.xml.StreamState state )
	throws IOException {

	// Relies on reader having been set by sendEvent; the result is false in every case.
	reader.makeActive();
	return false;
    }

    /**
     * Write pending changes into the current element.
     */
    public final void unbind() throws IOException {
	// Returns at once unless pending; clearing it first keeps a repeated call from writing twice.
	if (!pending)
	    return;

	pending = false;

	final net.solbero.core.xml.ElementInfo et;
	final net.solbero.core.xml.ElementInfo el;

	final net.solbero.core.xml.XmlCursor rs = reader;
	el = rs.levels[rs.elementLevel].element;

	// et and el are the same element info at the cursor's level, passed as both resolver and
	// target.
	et = rs.levels[rs.elementLevel].element;

	// The buffer is protected before attributes are appended to it.
	rs.protectBuffer( el.buf );

	writeAttributes( rs, et, el );
    }

    public final void write( final net.solbero.core.xml.TransformLookup lookup,
	    final net.solbero.core.xml.NamespaceResolver resolver,
	    final net.solbero.core.xml.XmlNamespace elementNamespace, final String localName, final net.solbero.core.xml.ElementInfo ei )
	throws IOException {

	ei.reset();
	ei.elementOffset = 0;
	ei.buf.append( localName );
	ei.elementLength = ei.buf.length();
	ei.elementNamespace = elementNamespace;
	// Identity comparison: the default namespace needs no prefix; otherwise the mapped prefix is
	// appended after the local name with its offset and length.
	if (ei.elementNamespace == ei.defaultNamespace) {
	    ei.prefixLength = 0;
	} else {
	    final String prefix = ei.mapNamespace( ei.elementNamespace, resolver );
	    ei.prefixOffset = ei.buf.length();
	    ei.buf.append( prefix );
	    ei.prefixLength = ei.buf.length() - ei.prefixOffset;
	}

	writeAttributes( lookup, resolver, ei );
    }

    /*
	 * Write this element to an output stream.
	 */
    public final void writeAttributes( final net.solbero.core.xml.TransformLookup lookup,
	    final net.solbero.core.xml.NamespaceResolver resolver,
	    final net.solbero.core.xml.ElementInfo ei ) throws IOException {

	// Marks the element changed, then rebuilds the attributes from zero in a fixed order,
	// fontScale then lnSpcReduction.
	ei.modified = true;

	int cnt;
	net.solbero.core.xml.ElementInfo.AttributeInfo ai = null;

	cnt = 0;
	// attributeCount is raised after each attribute is added, so it matches the filled slots.
	ei.attributeCount = cnt;

	if (hasFontScale) {
	    // An existing attribute slot is reused; a new one is created only where the slot is empty.
	    if ( ei.attributes[cnt] == null)
		ei.attributes[cnt] = ei.newAttribute();
	    ai = ei.attributes[cnt];
	    cnt++;
	    ei.attributeCount = cnt;
	    ai.kind = 0;

	    final StringBuffer b = ei.buf;

	    // The value is appended before the name, each span kept as offset and length: buffer
	    // length 10 and a 5-character value give valueOffset 10, valueLength 5, nameOffset 15 and
	    // nameLength 9.
	    ai.valueOffset = b.length();
	    if (fontScale != null)
		b.append( fontScale );
	    ai.valueLength = b.length() - ai.valueOffset;

	    ai.nameOffset = b.length();
	    b.append( "fontScale" );
	    ai.nameLength = b.length() - ai.nameOffset;

	    // Written with kind 0, no prefix and the unknown namespace.
	    ai.prefixLength = 0;
	    ai.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
	}

	// Takes the next free slot: index 0 if fontScale was skipped, otherwise index 1, so with both
	// flags set attributeCount ends at 2.
	if (hasLnSpcReduction) {
	    if ( ei.attributes[cnt] == null)
		ei.attributes[cnt] = ei.newAttribute();
	    ai = ei.attributes[cnt];
	    cnt++;
	    ei.attributeCount = cnt;
	    ai.kind = 0;

	    final StringBuffer b = ei.buf;

	    ai.valueOffset = b.length();
	    if (lnSpcReduction != null)
		b.append( lnSpcReduction );
	    ai.valueLength = b.length() - ai.valueOffset;

	    // The 14-character name follows the value: a 4-character value at buffer length 30 gives
	    // valueOffset 30, nameOffset 34 and nameLength 14.
	    ai.nameOffset = b.length();
	    b.append( "lnSpcReduction" );
	    ai.nameLength = b.length() - ai.nameOffset;

	    ai.prefixLength = 0;
	    ai.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
	}

    }

    /**
     * Shallow clone.
     */
    @Override
    public final Object clone() {
	try {
	    final NormAutofit clone = (NormAutofit)super.clone();
	    // Copy and original share all other field values; only the copy's reader is cleared.
	    clone.reader = null;
	    return clone;
	} catch (final CloneNotSupportedException ex) {
	    // Unreachable, since the class implements Cloneable.
	    throw new Error( "Can't happen???" );
	}
    }

    /**
     * Move over any children that are not well-known.
     */
    public final int moveNextChild( final net.solbero.core.xml.XmlCursor h )
	throws IOException {

	final net.solbero.core.xml.ParseState[] levels = h.levels;
	// Reads to the element's end only when the element at the previous level is not empty and the
	// cursor is deeper than level 2.
	if (!levels[h.elementLevel - 1].element.elementEmpty) {
	    if (h.elementLevel > 2)
		h.readElementEnd( false );
	}
	return 0;
    }
}
