package net.solbero.transform.xsd.openxml.drawing.main;

import java.io.IOException;

/**
 * State supporting decode of elements holding a run of one kind of child.
 */
public final class SingleChildHandler implements Cloneable, net.solbero.core.xml.CursorState {

	final DrawingMainTransform transform;
	public boolean active;
	public boolean modified;
	private boolean initialized = false;
	public net.solbero.core.xml.XmlCursor context;

	public SingleChildHandler(final DrawingMainTransform t) {
		transform = t;
	}

	public SingleChildHandler() {
		transform = null;
	}

	/* (non-Javadoc)
	 * @see net.solbero.core.xml.CursorState#readData(net.solbero.core.xml.XmlCursor)
	 */
	@Override
	public final void readData(final net.solbero.core.xml.XmlCursor context) throws IOException {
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
		// The element and the previous element are read from the same level, so prepareElement is
		// given the same info for both.
		final net.solbero.core.xml.ElementInfo e = context.levels[context.elementLevel].element;
		final net.solbero.core.xml.ElementInfo oldEl = context.levels[context.elementLevel].element;

		// protect the char array behind the current element info
		context.protectBuffer(e.buf);
		// This runs only while active is true, and active is cleared first, so a second unbind
		// does nothing.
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
		// The element name is always placed at the start of the freshly reset buffer, so its
		// offset is zero and its length is the buffer length.
		i.elementOffset = 0;
		i.buf.append(n);
		i.elementLength = i.buf.length();
		i.elementNamespace = e;

		// set up namespace prefix
		if (i.elementNamespace == i.defaultNamespace)
			i.prefixLength = 0;
		else {
			// The prefix goes after the name in the same buffer; prefixOffset and prefixLength are
			// measured from the buffer length before and after the append.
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

		// The element is marked as changed and left with no attributes, because this kind of
		// element carries none.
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
	    	final SingleChildHandler handler = (SingleChildHandler)super.clone();
	    	// The copy starts unbound, so it never shares the cursor of the state it was copied
	    	// from; sendEvent binds it again.
	    	handler.context = null;
			return handler;
		} catch (CloneNotSupportedException e) {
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
		// Binds this state to the cursor so that unbind and resolveRef can reach it later.
		this.context = context;
		final net.solbero.core.xml.ParseState l = context.levels[context.elementLevel];
		final net.solbero.core.xml.ElementEventListener current = context.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_drawing_main);
		if (current != null) {
			((DrawingMainHandler)current).handle(l.elementId, l.element, this);
			// The handler is remembered on the level only when one is registered for this
			// namespace; otherwise the cursor's own handler gets a plain start event.
			l.namespaceHandler = current;
		}
		else {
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
		if (current != null) {
			((DrawingMainHandler)current).enterSingleChildHandler(l.elementId, l.element);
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
		// The cursor passed in is ignored; the bound cursor is made active, and false is always
		// returned.
		this.context = bound;
		this.context.makeActive();
		return false;
	}

	/* (non-Javadoc)
	 * @see net.solbero.core.xml.CursorState#moveNextChild(net.solbero.core.xml.XmlCursor)
	 */
	@Override
	public final int moveNextChild(final net.solbero.core.xml.XmlCursor context) throws IOException {
	    // Code to support state machine for reading a complex-content
	    // model in a known order.

		int nextElement = -1;
	
		// Reading the level below this one assumes elementLevel is at least 1.
		final net.solbero.core.xml.ParseState l = context.levels[context.elementLevel];
	
		// shortcut for empty parent
		if (context.levels[context.elementLevel - 1].element.elementEmpty)
			return 0;
	
		// read in a new current element and decide what to do with it
		net.solbero.core.xml.ElementInfo current = context.readElementWithMC(transform, false, 9275, 9276, 9277);
	
		// A null read means nothing more can be read, so this state ends with no next child.
		if (current == null)
		{
			return 0;
		}
	
		// now, remember that this is NOT in preorder
		l.inPreorder = false;
	
		// Each pass either sets nextElement or changes state or current and loops again. Zero
		// means the element is finished; a positive value is the child set up by the cursor.
		while(nextElement < 0) {
			int what = l.elementState;

	        switch(what)
	        {
	        // State 0 accepts only the end marker. Any other element goes through invalidElement,
	        // and the loop retries with whatever that returns.
	        case 0:
	            // only the end of the element is expected here
	            if (current != net.solbero.core.xml.ElementInfo.NOELEMENT) {
	                current = context.invalidElement(current, 9275, 9276, 9277);
	                continue;
	            }
	            // end seen, so we're done
	            nextElement = 0;
	            continue;
	        // State 1 stores recovery data, then falls out of the switch to start a run of
	        // children.
	        case 1:
	            // set up recovery
	            l.recoveryState = 2;
	            l.recoveryIndex = 0;
	            break;
	        // States 2 and 3 also start a new run of children.
	        case 2:
	        case 3:
	            break;
	        // State 4 is set after each child is set up, so every pass through here counts one
	        // more child in the run.
	        case 4:
	            // count the child set up last time
	            l.elementIndex++;

	            // NOTE: falls through
	        case 5:
	            // check to see if it is the one we have
	            if (current.elementKind != 2623) {
	                // not what we wanted to find next
	                l.elementIndex = l.saveCount2;
	                // On a kind other than 2623, the run ends. The count saved before the run is
	                // put back, and the end is expected next.
	                l.elementState = 0;
	                continue;
	            }
	
	            // nothing valid following
	            if (current == net.solbero.core.xml.ElementInfo.NOELEMENT)
	            {
	                // Reaching the end while a child is still expected is logged, and it also
	                // marks the scrub context, when there is one.
	                if (context.hasLogger()) {
	                    context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
	                }
	                if (context.hasScrubContext()) {
	                    context.getScrubContext().hasInvalidXML = true;
	                }
	                l.elementState = 0;
	                continue;
	            }

	            if (current.elementKind != 2623) {
	                // invalid element
	                current = context.invalidElement(current, 9275, 9276, 9277);
	                continue;
	            }
	            if (!current.qualified) {
	                // invalid qualification
	                current = context.invalidElement(current, 9275, 9276, 9277);
	                continue;
	            }
	            // Stays in the run: the next call counts this child and looks for another of the
	            // same kind.
	            l.elementState = 4;
	            nextElement = context.setupElement(2623, transform.kind2623State);
	            continue;
	        default:
	            // undefined state, reset it
	            context.levels[context.elementLevel].elementState = 0;
	            continue;
	        }

	        // start a new run of children
	        l.saveCount2 = l.elementIndex;
	        // The outer count is saved in saveCount2 and restored when the run ends, so the run's
	        // own count can start at zero.
	        l.elementIndex = 0;
	        l.elementState = 5;
		}
	
		// Returns 0 when the element is done, or else the value from setupElement for the child.
		return nextElement;
	}
}
