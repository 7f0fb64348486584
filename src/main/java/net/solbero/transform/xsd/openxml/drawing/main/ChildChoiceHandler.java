/*
 * Acts as the cursor state for a drawing-main element whose content is one child picked from six
 * element kinds. sendEvent binds the handler to the cursor and forwards the element start,
 * moveNextChild reads the children, and sendEndEvent forwards the close. A DrawingMainHandler
 * registered for the namespace gets these events; without one, the cursor's generic event handler
 * does. moveNextChild keeps its progress in the current level's ParseState, so successive calls on
 * one level share elementState, recoveryState and recoveryIndex. write and unbind both rebuild the
 * element through prepareElement, which leaves it without attributes.
 */
package net.solbero.transform.xsd.openxml.drawing.main;

import java.io.IOException;

/**
 * State supporting decode of elements with a choice of children.
 */
public final class ChildChoiceHandler implements Cloneable, net.solbero.core.xml.CursorState {

	/**
	 * Passed to readElementWithMC and supplies the per-kind child state given to setupElement; the
	 * no-argument constructor leaves it null, so such an instance must not reach a child setup.
	 */
	final DrawingMainTransform transform;
	/**
	 * Guards unbind, which does nothing while this is false; readData and unbind both clear it.
	 */
	public boolean active;
	/**
	 * Only read here, by isModified; no method of this class assigns it.
	 */
	public boolean modified;
	private boolean initialized = false;
	/**
	 * Bound by sendEvent and read later by unbind and resolveRef; clone clears it so a copy starts
	 * unbound.
	 */
	public net.solbero.core.xml.XmlCursor context;

	public ChildChoiceHandler(final DrawingMainTransform t) {
		transform = t;
	}

	public ChildChoiceHandler() {
		transform = null;
	}

	/* (non-Javadoc)
	 * @see net.solbero.core.xml.CursorState#readData(net.solbero.core.xml.XmlCursor)
	 */
	@Override
	public final void readData(final net.solbero.core.xml.XmlCursor context) throws IOException {
		// No data is read; only the active flag is reset, so a following unbind returns at once
		// unless active is set again.
		active = false;
	}

	/* (non-Javadoc)
	 * @see net.solbero.core.xml.CursorState#isModified()
	 */
	@Override
	public boolean isModified() {
		return modified;
	}

	/* (non-Javadoc)
	 * @see net.solbero.core.xml.CursorState#unbind()
	 */
	@Override
	public final void unbind() throws IOException {
		if (!active)
			return;

		active = false;

		final net.solbero.core.xml.XmlCursor context = this.context;
		// e and oldEl are the same element at the cursor's current level, so prepareElement
		// receives it twice.
		final net.solbero.core.xml.ElementInfo e = context.levels[context.elementLevel].element;
		final net.solbero.core.xml.ElementInfo oldEl = context.levels[context.elementLevel].element;

		// protect the char array behind the current element info
		context.protectBuffer(e.buf);
		prepareElement(context, oldEl, e);
	}

	/* (non-Javadoc)
	 * @see net.solbero.core.xml.CursorState#write(net.solbero.core.xml.TransformLookup, net.solbero.core.xml.NamespaceResolver, net.solbero.core.xml.XmlNamespace, java.lang.String, net.solbero.core.xml.ElementInfo)
	 */
	@Override
	public final void write(final net.solbero.core.xml.TransformLookup l, 
							final net.solbero.core.xml.NamespaceResolver context, 
							final net.solbero.core.xml.XmlNamespace e, 
							final String n, 
							final net.solbero.core.xml.ElementInfo i) throws IOException {
		// write out the top-level element
		i.reset();
		// The name is placed at offset 0 and elementLength is taken as the whole buffer length, so
		// the buffer must hold nothing before the name once reset returns.
		i.elementOffset = 0;
		i.buf.append(n);
		i.elementLength = i.buf.length();
		i.elementNamespace = e;

		// set up namespace prefix
		if (i.elementNamespace == i.defaultNamespace)
			i.prefixLength = 0;
		else {
			// A prefix is stored only for a non-default namespace, appended right after the name:
			// a 3-char name and prefix "a" give prefixOffset 3 and prefixLength 1.
			String p = i.mapNamespace(i.elementNamespace, context);
			i.prefixOffset = i.buf.length();
			i.buf.append(p);
			i.prefixLength = i.buf.length() - i.prefixOffset;
		}

		prepareElement(l, context, i);
	}

	public final void prepareElement(final net.solbero.core.xml.TransformLookup l, 
								final net.solbero.core.xml.NamespaceResolver context, 
								final net.solbero.core.xml.ElementInfo i) throws IOException {

		// Marks the element changed and drops any attributes, so the element is always written
		// with none.
		i.modified = true;
		final Object ii = null;
		i.attributeCount = 0;
	}
	
	/* (non-Javadoc)
	 * @see net.solbero.core.xml.CursorState#clone()
	 */
	@Override
	public final Object clone() {
	    try {
	    	// Object.clone copies every field, so the copy shares the transform reference and the
	    	// flag values; only the cursor binding is dropped.
	    	final ChildChoiceHandler handler = (ChildChoiceHandler)super.clone();
	    	handler.context = null;
			return handler;
		} catch (CloneNotSupportedException e) {
			// Unreachable in practice: the class implements Cloneable, so Object.clone does not
			// throw here.
			throw new Error("Can't happen???");
		}
	}

	/* (non-Javadoc)
	 * @see net.solbero.core.xml.CursorState#setVariables(net.solbero.core.xml.XmlCursor)
	 */
	@Override
	public void setVariables(final net.solbero.core.xml.XmlCursor context) throws IOException {
	}

	/* (non-Javadoc)
	 * @see net.solbero.core.xml.CursorState#sendEvent(net.solbero.core.xml.XmlCursor)
	 */
	@Override
	public final void sendEvent(final net.solbero.core.xml.XmlCursor context) throws IOException {
		// Binding happens here, so sendEvent must run before unbind or resolveRef, both of which
		// read this field.
		this.context = context;
		final net.solbero.core.xml.ParseState l = context.levels[context.elementLevel];
		// A listener for the drawing-main namespace takes priority over the generic event handler;
		// it must be a DrawingMainHandler or the cast fails.
		final net.solbero.core.xml.ElementEventListener current = context.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_drawing_main);
		if (current != null) {
			((DrawingMainHandler)current).handle(l.elementId, l.element, this);
			l.namespaceHandler = current;
		}
		else {
			// This path leaves the level's namespaceHandler untouched.
			context.eventHandler.startElement(l.element);
		}
	}

	/* (non-Javadoc)
	 * @see net.solbero.core.xml.CursorState#sendEndEvent(net.solbero.core.xml.XmlCursor)
	 */
	@Override
	public final void sendEndEvent(final net.solbero.core.xml.XmlCursor context) throws IOException {
		final net.solbero.core.xml.ParseState l = context.levels[context.elementLevel];
		final net.solbero.core.xml.ElementEventListener current = context.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_drawing_main);
		// Mirrors sendEvent: with a drawing-main listener the end goes to enterChildChoiceHandler,
		// otherwise to the generic endElement.
		if (current != null) {
			((DrawingMainHandler)current).enterChildChoiceHandler(l.elementId, l.element);
		}
		else {
			context.eventHandler.endElement(l.element);
		}
	}

	/* (non-Javadoc)
	 * @see net.solbero.core.xml.CursorState#resolveRef(net.solbero.core.xml.XmlCursor, int, net.solbero.core.xml.StreamState)
	 */
	@Override
	public boolean resolveRef(final net.solbero.core.xml.XmlCursor context, final int ref, final net.solbero.core.xml.StreamState s) throws IOException {
		// reactivates the cursor this state was bound to, not the one passed in
		final net.solbero.core.xml.XmlCursor bound = this.context;
		// Requires a cursor bound by an earlier sendEvent; the cursor argument and ref are not
		// consulted.
		this.context = bound;
		this.context.makeActive();
		// Reports false for every reference.
		return false;
	}

	/* (non-Javadoc)
	 * @see net.solbero.core.xml.CursorState#moveNextChild(net.solbero.core.xml.XmlCursor)
	 */
	@Override
	public final int moveNextChild(final net.solbero.core.xml.XmlCursor context) throws IOException {
	    // Code to support state machine for reading a complex-content
	    // model with a choice of children.

		int nextElement = -1;
	
		// This level's state persists between calls; an empty parent ends the call with 0 before
		// anything is read.
		final net.solbero.core.xml.ParseState l = context.levels[context.elementLevel];
	
		// shortcut for empty parent
		if (context.levels[context.elementLevel - 1].element.elementEmpty)
			return 0;
	
		// read in a new current element and decide what to do with it
		net.solbero.core.xml.ElementInfo current = context.readElementWithMC(transform, false, 9275, 9276, 9277);
	
		// A null read returns 0 before the level's state or inPreorder is touched.
		if (current == null)
		{
			return 0;
		}
	
		// now, remember that this is NOT in preorder
		l.inPreorder = false;
	
		// Loops until a result is chosen; a rejected element is swapped for the replacement from
		// invalidElement and retried in the same state, while states 1 to 3 break out to the kind
		// lookup at the loop's end, which picks states 4 to 9.
		while(nextElement < 0) {
			int what = l.elementState;

	        switch(what)
	        {
	        case 0:
	            // only the end of the element is expected here
	            if (current != net.solbero.core.xml.ElementInfo.NOELEMENT) {
	                // Any element arriving where only the end may come goes to invalidElement, and
	                // its replacement is checked again in this state.
	                current = context.invalidElement(current, 9275, 9276, 9277);
	                continue;
	            }
	            // end seen, so we're done
	            nextElement = 0;
	            continue;
	        // Trace: state 1 with a qualified kind-2050 child sets recovery, maps 2050 to state 6,
	        // accepts the child, stores state 0 and returns setupElement's value; the next call
	        // reads the end, sees NOELEMENT in state 0 and returns 0.
	        case 1:
	            // set up recovery
	            l.recoveryState = 2;
	            l.recoveryIndex = 0;
	            break;
	        // No setup of their own; they go straight to the kind lookup.
	        case 2:
	        case 3:
	            break;
	        // An end arriving here is logged and flagged as invalid XML; a wrong kind or an
	        // unqualified element goes to invalidElement; a match sets state 0, so only the end is
	        // accepted after this one child.
	        case 4:
	            // nothing valid following
	            if (current == net.solbero.core.xml.ElementInfo.NOELEMENT)
	            {
	                if (context.hasLogger()) {
	                    context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
	                }
	                if (context.hasScrubContext()) {
	                    context.getScrubContext().hasInvalidXML = true;
	                }
	                // current is still NOELEMENT, so the next pass in state 0 returns 0.
	                l.elementState = 0;
	                continue;
	            }
	            // State 4 is only entered from the lookup for kind 2048, so this check can fail
	            // only for a replacement returned by invalidElement.
	            if (current.elementKind != 2048) {
	                // invalid element
	                current = context.invalidElement(current, 9275, 9276, 9277);
	                continue;
	            }
	            if (!current.qualified) {
	                // invalid qualification
	                current = context.invalidElement(current, 9275, 9276, 9277);
	                continue;
	            }
	            l.elementState = 0;
	            // A negative result from setupElement keeps the loop running with state 0 and the
	            // same element.
	            nextElement = context.setupElement(2048, transform.kind2048State);
	            continue;
	        // Cases 5 to 9 repeat case 4 for kinds 2049 to 2053, each paired with its own state
	        // field on transform.
	        case 5:
	            // nothing valid following
	            if (current == net.solbero.core.xml.ElementInfo.NOELEMENT)
	            {
	                if (context.hasLogger()) {
	                    context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
	                }
	                if (context.hasScrubContext()) {
	                    context.getScrubContext().hasInvalidXML = true;
	                }
	                l.elementState = 0;
	                continue;
	            }
	            if (current.elementKind != 2049) {
	                // invalid element
	                current = context.invalidElement(current, 9275, 9276, 9277);
	                continue;
	            }
	            if (!current.qualified) {
	                // invalid qualification
	                current = context.invalidElement(current, 9275, 9276, 9277);
	                continue;
	            }
	            l.elementState = 0;
	            nextElement = context.setupElement(2049, transform.kind2049State);
	            continue;
	        case 6:
	            // nothing valid following
	            if (current == net.solbero.core.xml.ElementInfo.NOELEMENT)
	            {
	                if (context.hasLogger()) {
	                    context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
	                }
	                if (context.hasScrubContext()) {
	                    context.getScrubContext().hasInvalidXML = true;
	                }
	                l.elementState = 0;
	                continue;
	            }
	            if (current.elementKind != 2050) {
	                // invalid element
	                current = context.invalidElement(current, 9275, 9276, 9277);
	                continue;
	            }
	            if (!current.qualified) {
	                // invalid qualification
	                current = context.invalidElement(current, 9275, 9276, 9277);
	                continue;
	            }
	            l.elementState = 0;
	            nextElement = context.setupElement(2050, transform.kind2050State);
	            continue;
	        case 7:
	            // nothing valid following
	            if (current == net.solbero.core.xml.ElementInfo.NOELEMENT)
	            {
	                if (context.hasLogger()) {
	                    context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
	                }
	                if (context.hasScrubContext()) {
	                    context.getScrubContext().hasInvalidXML = true;
	                }
	                l.elementState = 0;
	                continue;
	            }
	            if (current.elementKind != 2051) {
	                // invalid element
	                current = context.invalidElement(current, 9275, 9276, 9277);
	                continue;
	            }
	            if (!current.qualified) {
	                // invalid qualification
	                current = context.invalidElement(current, 9275, 9276, 9277);
	                continue;
	            }
	            l.elementState = 0;
	            nextElement = context.setupElement(2051, transform.kind2051State);
	            continue;
	        case 8:
	            // nothing valid following
	            if (current == net.solbero.core.xml.ElementInfo.NOELEMENT)
	            {
	                if (context.hasLogger()) {
	                    context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
	                }
	                if (context.hasScrubContext()) {
	                    context.getScrubContext().hasInvalidXML = true;
	                }
	                l.elementState = 0;
	                continue;
	            }
	            if (current.elementKind != 2052) {
	                // invalid element
	                current = context.invalidElement(current, 9275, 9276, 9277);
	                continue;
	            }
	            if (!current.qualified) {
	                // invalid qualification
	                current = context.invalidElement(current, 9275, 9276, 9277);
	                continue;
	            }
	            l.elementState = 0;
	            nextElement = context.setupElement(2052, transform.kind2052State);
	            continue;
	        case 9:
	            // nothing valid following
	            if (current == net.solbero.core.xml.ElementInfo.NOELEMENT)
	            {
	                if (context.hasLogger()) {
	                    context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
	                }
	                if (context.hasScrubContext()) {
	                    context.getScrubContext().hasInvalidXML = true;
	                }
	                l.elementState = 0;
	                continue;
	            }
	            if (current.elementKind != 2053) {
	                // invalid element
	                current = context.invalidElement(current, 9275, 9276, 9277);
	                continue;
	            }
	            if (!current.qualified) {
	                // invalid qualification
	                current = context.invalidElement(current, 9275, 9276, 9277);
	                continue;
	            }
	            l.elementState = 0;
	            nextElement = context.setupElement(2053, transform.kind2053State);
	            continue;
	        // Any state outside 0 to 9 is reset to 0, so the current element is then handled as
	        // unexpected unless it is the end.
	        default:
	            // undefined state, reset it
	            context.levels[context.elementLevel].elementState = 0;
	            continue;
	        }

	        // pick the state matching the kind of the element we've been given
	        l.elementState = _stateForKind(context, current);
		}
	
		// Either 0 for the end or setupElement's value for the accepted child.
		return nextElement;
	}

    /**
     * Maps kinds 2048 to 2053 onto states 4 to 9 (kind minus 2044, e.g. 2051 gives 7); any other
     * kind gives 0, where case 0 rejects it or finishes on the end.
     */
    private int _stateForKind(final net.solbero.core.xml.XmlCursor context, 
    							final net.solbero.core.xml.ElementInfo currentElement) throws IOException {
        switch (currentElement.elementKind) {
        	case 2048:
        		return 4;
        	case 2049:
        		return 5;
        	case 2050:
        		return 6;
        	case 2051:
        		return 7;
        	case 2052:
        		return 8;
        	case 2053:
        		return 9;
        	default:
        		return 0;
        }
    }
}
