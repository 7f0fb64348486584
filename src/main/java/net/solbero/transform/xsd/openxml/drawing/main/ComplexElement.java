/*
 * Cursor state for a drawing element that writes no attributes and whose children are read by a
 * small state machine. sendEvent saves the cursor in reader and reports the start to a
 * DrawingMainHandler when the cursor has one for the drawing namespace, otherwise to the cursor's
 * generic event handler; sendEndEvent reports the end the same way. moveNextChild accepts an
 * optional child of kind 2390, then an optional child of kind 2001, then the element's end. When
 * pending is set, unbind rewrites the current element through resetAttributes; write first builds
 * a fresh name and prefix.
 */
package net.solbero.transform.xsd.openxml.drawing.main;

import java.io.IOException;

public final class ComplexElement
	implements net.solbero.core.xml.CursorState, Cloneable {
    /**
     * Given by the constructor and passed to the cursor when children are read; the no-argument
     * constructor leaves it null.
     */
    final DrawingMainTransform transform;

    /**
     * Create new ComplexElement instance.
     */
    public ComplexElement( DrawingMainTransform transform ) {
	this.transform = transform;

	pending = false;

	modified = false;

	reader = null;
    }

    public ComplexElement() {
	this( null );
    }

    /**
     * Set by initialize, so ensureInitialized does its work only once per instance.
     */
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
     * Parent XML input stream cursor.
     */
    public net.solbero.core.xml.XmlCursor reader;

    /*
	 * Read the data for this element.
	 */
    public final void readData( final net.solbero.core.xml.XmlCursor h ) throws IOException {

	// Only clears pending; no content or attributes are read here.
	pending = false;

    }

    public final void ensureInitialized( final net.solbero.core.xml.TransformLookup lookup ) throws IOException {
	if (initialized)
	    return;
	initialize( lookup );
    }

    private void initialize( final net.solbero.core.xml.TransformLookup lookup ) throws IOException {
	initialized = true;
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
    public void setVariables( final net.solbero.core.xml.XmlCursor h ) throws IOException {
    }

    /**
     * Call this method before reading the element to register the type.
     */
    public final void sendEvent( final net.solbero.core.xml.XmlCursor h ) throws IOException {

	reader = h;
	// State of the element the cursor is on; its id and element info go to the handler.
	final net.solbero.core.xml.ParseState ns = h.levels[h.elementLevel];

	final net.solbero.core.xml.ElementEventListener eventHandler = h
		.getEventHandler( net.solbero.core.xml.XmlNamespace.openxml_drawing_main );
	// A namespace handler takes over the event and is stored on the level, and the generic
	// startElement is then skipped.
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

	final net.solbero.core.xml.ElementEventListener eventHandler = h
		.getEventHandler( net.solbero.core.xml.XmlNamespace.openxml_drawing_main );
	if (eventHandler != null) {
	    ( (DrawingMainHandler)eventHandler ).enterComplexElement( ns.elementId,	    ns.element );
	    return;
	}

	h.eventHandler.endElement( ns.element );
    }

    /**
     * Resolve a ref to the actual information if necessary.
     */
    public boolean resolveRef( final net.solbero.core.xml.XmlCursor h, final int depth, final net.solbero.core.xml.StreamState state )
	throws IOException {

	// Uses the cursor saved by sendEvent, so calling this before sendEvent throws
	// NullPointerException; the result is false in every case.
	reader.makeActive();
	return false;
    }

    /**
     * Write pending changes into the current element.
     */
    public final void unbind() throws IOException {
	// Nothing is written unless pending is set; clearing it first makes a repeated call return at
	// once.
	if (!pending)
	    return;

	pending = false;

	final net.solbero.core.xml.ElementInfo et;
	final net.solbero.core.xml.ElementInfo el;

	final net.solbero.core.xml.XmlCursor rs = reader;
	// et and el are the same element info at the cursor's current level; the cursor is passed as
	// the lookup and that element as both resolver and target.
	el = rs.levels[rs.elementLevel].element;

	et = rs.levels[rs.elementLevel].element;

	// The element's buffer is protected through the cursor before it is rewritten.
	rs.protectBuffer( el.buf );

	resetAttributes( rs, et, el );
    }

    public final void write( final net.solbero.core.xml.TransformLookup lookup,
	    final net.solbero.core.xml.NamespaceResolver resolver,
	    final net.solbero.core.xml.XmlNamespace elementNamespace, final String localName, final net.solbero.core.xml.ElementInfo ei )
	throws IOException {

	// The local name goes first, recorded at offset 0, and any prefix is appended after it: a
	// 4-character name and a 1-character prefix give elementLength 4, prefixOffset 4 and
	// prefixLength 1.
	ei.reset();
	ei.elementOffset = 0;
	ei.buf.append( localName );
	ei.elementLength = ei.buf.length();
	ei.elementNamespace = elementNamespace;
	// Identity comparison: the default namespace needs no prefix; any other namespace gets one
	// from the resolver.
	if (ei.elementNamespace == ei.defaultNamespace) {
	    ei.prefixLength = 0;
	} else {
	    final String prefix = ei.mapNamespace( ei.elementNamespace, resolver );
	    ei.prefixOffset = ei.buf.length();
	    ei.buf.append( prefix );
	    ei.prefixLength = ei.buf.length() - ei.prefixOffset;
	}

	resetAttributes( lookup, resolver, ei );
    }

    /*
	 * Write this element to an output stream.
	 */
    public final void resetAttributes( final net.solbero.core.xml.TransformLookup lookup,
	    final net.solbero.core.xml.NamespaceResolver resolver,
	    final net.solbero.core.xml.ElementInfo ei ) throws IOException {

	// The element is marked changed, and because it defines no attributes the count is set to
	// zero.
	ei.modified = true;

	int cnt;
	net.solbero.core.xml.ElementInfo.AttributeInfo ai = null;

	cnt = 0;
	ei.attributeCount = cnt;

    }

    /**
     * Shallow clone.
     */
    @Override
    public final Object clone() {
	try {
	    final ComplexElement clone = (ComplexElement)super.clone();
	    // Shallow copy shares every field value; reader is cleared so the copy is not bound to the
	    // original's cursor.
	    clone.reader = null;
	    return clone;
	} catch (final CloneNotSupportedException ex) {
	    // Cannot occur, since the class implements Cloneable.
	    throw new Error( "Can't happen???" );
	}
    }

    /**
     * Move over any children that are not well-known.
     */
    public final int moveNextChild( final net.solbero.core.xml.XmlCursor s )
	throws IOException {
	// Negative means no result yet; the loop runs until a state sets res to 0 or setupElement
	// returns a non-negative value.
	int res = -1;

	final net.solbero.core.xml.ParseState ns = s.levels[s.elementLevel];

	// If the element at the previous level is empty, there are no children to read.
	if (s.levels[s.elementLevel - 1].element.elementEmpty)
	    return 0;

	net.solbero.core.xml.ElementInfo ei = s.readElementWithMC( transform, false, 9275, 9276, 9277 );
	// A null read also ends the walk with 0.
	if (ei == null) {
	    return 0;
	}
	ns.inPreorder = false;

	// Example: in state 1 with a qualified kind-2001 child next, states 1 to 3 fall through, state
	// 4 sets state 0 and returns the setupElement result; the next call, in state 0, returns 0 at
	// the element's end.
	while ( res < 0) {

	    switch (ns.elementState) {
		case 0 :
		    // Only the end of the element is accepted here.
		    if (ei != net.solbero.core.xml.ElementInfo.NOELEMENT) {
			// invalidElement yields a replacement element, which the next loop pass checks in the
			// same state.
			ei = s.invalidElement( ei, 9275, 9276, 9277 );
			break;
		    } else {
			res = 0;
			continue;
		    }

		case 1 :
		    // State 1 records recovery information and then falls through to the checks of states
		    // 2 and 3.
		    ns.recoveryState = 2;

		    ns.recoveryIndex = 0;

		case 2 :

		case 3 :
		    // Optional child of kind 2390, otherwise move on to state 4.
		    if (ei.elementKind == 2390) {
			// Hitting the end here is logged and flagged as invalid XML when a logger or scrub
			// context exists; state 0 then accepts the end on the next pass.
			if (ei == net.solbero.core.xml.ElementInfo.NOELEMENT) {
			    if (s.hasLogger())
				s.getLogger().logWarning( "The element '" + s.getFullPath() + "' ended invalidly" );
			    if (s.hasScrubContext())
				s.getScrubContext().hasInvalidXML = true;
			    ns.elementState = 0;
			    break;
			}
			// An unqualified element of the right kind goes to invalidElement and is checked
			// again.
			if (!ei.qualified) {
			    ei = s.invalidElement( ei, 9275, 9276, 9277 );
			    break;
			}
			// The state is advanced before setupElement so the next call resumes at state 4.
			ns.elementState = 4;
			res = s.setupElement( 2390, transform.graphicalObjectFrameLockingType );
			continue;
		    }
		    // No kind-2390 child: elementIndex is restored from saveCount2 and the same element
		    // falls through to state 4.
		    ns.elementIndex = ns.saveCount2;
		    ns.elementState = 4;

		case 4 :
		    // Optional child of kind 2001, otherwise back to state 0.
		    if (ei.elementKind != 2001) {
			// Any other kind leaves the end check to state 0 on the next pass.
			ns.elementIndex = ns.saveCount2;
			ns.elementState = 0;
			break;
		    }
		    if (ei == net.solbero.core.xml.ElementInfo.NOELEMENT) {
			if (s.hasLogger())
			    s.getLogger().logWarning( "The element '" + s.getFullPath() + "' ended invalidly" );
			if (s.hasScrubContext())
			    s.getScrubContext().hasInvalidXML = true;
			ns.elementState = 0;
			break;
		    } else {
			if (ei.elementKind != 2001) {
			    ei = s.invalidElement( ei, 9275, 9276, 9277 );
			} else if (!ei.qualified) {
			    ei = s.invalidElement( ei, 9275, 9276, 9277 );
			} else {
			    // Last optional child: state 0 is set first so the next call accepts only the end.
			    ns.elementState = 0;
			    res = s.setupElement( 2001, transform.trailingChildState );
			    continue;
			}
		    }
		    break;

		default :
		    // An unknown state restarts at state 0 on the next loop pass.
		    s.levels[s.elementLevel].elementState = 0;
	    }
	}
	return res;
    }
}
