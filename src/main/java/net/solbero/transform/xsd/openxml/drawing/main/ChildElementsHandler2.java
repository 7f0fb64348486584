/*
 * Walks the children of a drawing-main element as a state machine whose state is kept in the
 * cursor's ParseState for the current level. Children of kind 2968 go to
 * childElementsFirstTransform and children of kind 2969 to childElementsSecondTransform through
 * setupElement, and anything else goes through invalidElement. sendEvent records the cursor and
 * forwards the start event, either to the handler registered for openxml_drawing_main or to the
 * cursor's own event handler, and sendEndEvent does the same for the end event. write rebuilds the
 * element's name and prefix in its buffer and then clears its attributes, and unbind does that
 * clearing for the current level's element while the object is active.
 */
package net.solbero.transform.xsd.openxml.drawing.main;

import net.solbero.core.xml.TransformLookup;
import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

/**
 * Maps the child elements of an element.
 */
public final class ChildElementsHandler2 implements Cloneable, CursorState 
{
    private boolean initialized = false;
    
    /**
     * Cursor stored by sendEvent; unbind and resolveRef read it, so sendEvent must run before
     * either, and clone sets the copy's cursor back to null.
     */
    public XmlCursor context;
    
    public boolean modified;

    final DrawingMainTransform transform;
    
    /**
     * Guards unbind: while false, unbind returns at once; readData and unbind both clear it.
     */
    public boolean active;
    

    public ChildElementsHandler2(DrawingMainTransform transform) 
    {
	    this.transform = transform;
	}
	/**
	 * Leaves transform null, but moveNextChild passes transform to readElementWithMC and reads its
	 * transform fields, so child walking needs the other constructor.
	 */
	public ChildElementsHandler2() { this.transform = null; }
	
    /**
     * Marks this object as no longer bound.
     */
	public final void readData(XmlCursor context) throws IOException {
	    active = false;
	}

	public boolean isModified() { return modified; }
	
    /**
     * Unsynchronizes to parent element
     */
	public final void unbind() throws IOException {
	    if (!active) return;
	    active = false;
	    ElementInfo ei = context.levels[context.elementLevel].element;
	    ElementInfo element = context.levels[context.elementLevel].element;
	    // The same ElementInfo from the current level is passed as both resolver and target, and
	    // its buffer is protected before resetAttributes marks it modified.
	    context.protectBuffer(ei.buf);
	    resetAttributes(context, element, ei);
	}	
	
    /**
     * Writes data to an element in a buffer.
     */
	public final void write(TransformLookup out, NamespaceResolver resolver, 
	        XmlNamespace namespace, String name, ElementInfo element) throws IOException {
		element.reset();
		element.elementOffset = 0;
		element.buf.append(name);
		element.elementLength = element.buf.length();
		element.elementNamespace = namespace;

		// The namespaces are compared by reference; for the default namespace no prefix is
		// written, otherwise the mapped prefix follows the name, e.g. a buffer holding only a
		// four-character name and a prefix of one character gives prefixOffset 4 and prefixLength
		// 1.
		if (element.elementNamespace == element.defaultNamespace) {
			element.prefixLength = 0;
		} else {
			String prefix = element.mapNamespace(element.elementNamespace, resolver);
			element.prefixOffset = element.buf.length();
			element.buf.append(prefix);
			element.prefixLength = element.buf.length() - element.prefixOffset;
		}		
			
		resetAttributes(out, resolver, element);
	}
	
	/**
	 * Sets the element to modified and its attributeCount to 0, so it is written with no
	 * attributes.
	 */
	public final void resetAttributes(TransformLookup out, NamespaceResolver resolver, ElementInfo element)
	        throws IOException {
	    element.modified = true;
		Object saveOffset = null;
	    element.attributeCount = 0;
	}
		
	/**
	 * Creates a clone of this object.
	 */
	public final Object clone() {
	    try {
		    ChildElementsHandler2 s = (ChildElementsHandler2) super.clone();
		    // The copy shares transform and the flag values but has no cursor until its own
		    // sendEvent runs.
		    s.context = null;
	    	
			return s;
	    
	    } catch(CloneNotSupportedException ex) {
	        // The class implements Cloneable, so super.clone does not throw here.
	        throw new Error("Can't happen???");
	    }
	}
	
	public void setVariables(XmlCursor context) throws IOException {}
	
	
    /**
     * Sends an event to the handler
     */
	public final void sendEvent(XmlCursor context) throws IOException {

		this.context = context;		
		ParseState state = context.levels[context.elementLevel];
		// When a namespace handler exists, it receives this object and is remembered on the
		// level's state; otherwise the cursor's default handler gets a plain startElement.
		ElementEventListener eventHandler = context.getEventHandler(XmlNamespace.openxml_drawing_main);
		
		if (eventHandler != null) {
			((DrawingMainHandler) eventHandler).handle(state.elementId, state.element, this);
			state.namespaceHandler = eventHandler;
		} else {
			context.eventHandler.startElement(state.element);
		}
	}
	
   /**
     * Sends an end event to the handler
     */
	public final void sendEndEvent(XmlCursor context) throws IOException {

		ParseState state = context.levels[context.elementLevel];
		ElementEventListener eventHandler = context.getEventHandler(XmlNamespace.openxml_drawing_main);
		
		if (eventHandler != null) {
			((DrawingMainHandler) eventHandler).enterChildElementsHandler2(state.elementId, state.element);
		} else {
			context.eventHandler.endElement(state.element);
		}
	}

	
    /**
     * Reactivates the bound cursor; no reference is resolved.
     */
	public boolean resolveRef(XmlCursor context, int sourceId, StreamState out)
		throws IOException {
		// Makes the cursor stored by sendEvent active and returns false in every case, so no
		// reference is resolved.
		XmlCursor ctx = this.context;
		boolean result = false;
		
		this.context = ctx;
		this.context.makeActive();
		
		return result;
	}
	
	
    /**
     * Determines the next child element.
     */
	public final int moveNextChild(XmlCursor context) throws IOException {

		ParseState state = context.levels[context.elementLevel];
		int result;
		
		// If the parent level's element was empty, there are no children to read and the walk ends
		// with 0.
		if (context.levels[context.elementLevel - 1].element.elementEmpty)
			return 0;
				
		// A null element ends the walk with 0; ElementInfo.NOELEMENT is not null and is handled by
		// the states below.
		ElementInfo element = context.readElementWithMC(transform, false, 9275, 9276, 9277);
		if (element == null) return 0;
		state.inPreorder = false;

		// The loop runs until a state sets result to 0 or more; states that call invalidElement
		// leave result negative and retry with the element that call returns.
		for (result = -1; result < 0; ) {
		
			switch (state.elementState) {
			
			// In the end state, a real element is rejected through invalidElement, and only
			// NOELEMENT ends the walk with 0.
			case 0:  // end of sequence
				if (element != ElementInfo.NOELEMENT) {
				    element = context.invalidElement(element, 9275, 9276, 9277); break; 
				}
				result = 0;
    			break;
    			
			// Records recovery state 2 and index 0, then falls through into state 2.
			case 1: // expecting first element
				state.recoveryState = 2;
				state.recoveryIndex = 0;
		
			// Saves the old elementIndex in saveCount1, restarts the count at 0 and moves to state
			// 4 to classify the element.
			case 2: // array of elements
				state.saveCount1 = state.elementIndex;
				state.elementIndex = 0;			
				state.elementState = 4;
				break;
			
			case 3: // in array of elements
				// Counts the child just accepted, then falls through to classify the next element.
				state.elementIndex += 1;
			
			case 4: // element detected	
				// nextState gives 5 for kind 2968, 6 for 2969 and 0 for any other kind, and in
				// state 0 a real element is then rejected.
				state.elementState = nextState(context, element);
				break;
			
			case 5: // schedule element transform
				// NOELEMENT here means the parent ended too early: a warning is logged, the scrub
				// context is flagged and the state becomes 0, so the next pass returns 0.
				if (element == ElementInfo.NOELEMENT) {
					if (context.hasLogger())
						context.getLogger().logWarning(
							"The element '" + context.getFullPath() + "' ended invalidly");
					if (context.hasScrubContext())
						context.getScrubContext().hasInvalidXML = true;
					state.elementState = 0;
				} else if (element.elementKind != 2968) {
	    			element = context.invalidElement(element, 9275, 9276, 9277);
				} else if (!element.qualified) {
					element = context.invalidElement(element, 9275, 9276, 9277);					
				} else {
					// State 3 makes the next call count this child before classifying the one
					// after it.
					state.elementState = 3;
					result = context.setupElement(2968, transform.childElementsFirstTransform);
				}
				break;
				
			// Applies the same checks as state 5 to kind 2969, and passes the element to
			// childElementsSecondTransform.
			case 6: // schedule element transform
				if (element == ElementInfo.NOELEMENT) {
					if (context.hasLogger())
						context.getLogger().logWarning(
							"The element '" + context.getFullPath() + "' ended invalidly");
					if (context.hasScrubContext())
						context.getScrubContext().hasInvalidXML = true;
					state.elementState = 0;
				} else if (element.elementKind != 2969) {
	    			element = context.invalidElement(element, 9275, 9276, 9277);
				} else if (!element.qualified) {
					element = context.invalidElement(element, 9275, 9276, 9277);					
				} else {
					state.elementState = 3;
					result = context.setupElement(2969, transform.childElementsSecondTransform);
				}
				break;
			
			default:
	    		// An unknown state is reset to 0, which on the next pass ends the walk or rejects
	    		// the element.
	    		context.levels[context.elementLevel].elementState = 0;
			}
		}
		
		return result;
	}
	
	private int nextState(XmlCursor context, ElementInfo element) throws IOException {
		int result = -1;

		switch (element.elementKind) {
		case 2968:
			result = 5;
			break;
		case 2969:
			result = 6;
			break;
		default:
			result = 0;
		}
		return result;
	}
}
