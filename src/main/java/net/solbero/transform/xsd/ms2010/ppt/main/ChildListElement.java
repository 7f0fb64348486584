/*
 * Binds one element of the ms_2010_ppt_main namespace to a streaming XmlCursor. sendEvent and
 * sendEndEvent report the element's start and end, either to a PptMainHandler registered for that
 * namespace or to the cursor's generic handler. moveNextChild walks the children as a resumable
 * state machine whose progress lives in the cursor's ParseState, accepting any number of kind 2052
 * children, each set up with the transform's mediaBookmark. The element has no attributes, so
 * write rebuilds only its name and prefix in an ElementInfo buffer. The cursor saved by sendEvent
 * is the one unbind and resolveRef use later.
 */
package net.solbero.transform.xsd.ms2010.ppt.main;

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

public final class ChildListElement implements java.lang.Cloneable, CursorState{
   
    /**
     * Supplies mediaBookmark and is passed to readElementWithMC; it is null after the no-argument
     * constructor, so moveNextChild needs the other constructor.
     */
    final MS2010PptMainTransform transform;
    
    private boolean flag = false;
    public boolean modified;
    /**
     * unbind rewrites the element only while this is true; both unbind and readData clear it.
     */
    public boolean dirty;
    
    // Variables to hold element data
    public XmlCursor context;

    // Constructors
    public ChildListElement() {
        transform = null;
    }
    public ChildListElement(MS2010PptMainTransform transform) {
        this.transform = transform;
    }

    public boolean isModified() {
        return modified;
    }
    
    public final void unbind() throws IOException{
        if (dirty == false)
            return;
        // The flag is cleared before rewriting, so a repeated unbind does nothing until dirty is
        // set again.
        dirty = false;
        XmlCursor context = this.context;
        ElementInfo ei = context.levels[context.elementLevel].element;
        ElementInfo resolver = context.levels[context.elementLevel].element;
        // The element's buffer is protected before writeAttributes appends to it; the cursor
        // serves as the TransformLookup and the element's own ElementInfo as the
        // NamespaceResolver.
        context.protectBuffer(ei.buf);
        writeAttributes(context, resolver, ei);
    }
    
    public final void readData(XmlCursor context) throws IOException{
        dirty = false;
        return;
    }
    
    public final void sendEvent(XmlCursor context) throws IOException {
        // Kept so that unbind and resolveRef can reach this element's level after the event.
        this.context = context;
        ParseState state = context.levels[context.elementLevel];
        ElementEventListener listener = context.getEventHandler(XmlNamespace.ms_2010_ppt_main);
        // With a namespace handler, the typed callback receives this object and the handler is
        // stored in the parse state; otherwise the generic handler sees only the ElementInfo.
        if (listener != null) {
            ((PptMainHandler)listener).startChildListElement(state.elementId, state.element, this);
            state.namespaceHandler = listener;
        }
        else {
            context.eventHandler.startElement(state.element);
        }
    }
    
public final void sendEndEvent(XmlCursor context) throws IOException{
    XmlCursor cursor = context;
    ParseState state = cursor.levels[cursor.elementLevel];
    ElementEventListener listener = cursor.getEventHandler(XmlNamespace.ms_2010_ppt_main);
    if (listener != null)
        ((PptMainHandler)listener).endChildListElement(state.elementId, state.element);
    else
        cursor.eventHandler.endElement(state.element);
}


    public boolean resolveRef(XmlCursor context, int elementId, StreamState sstate) throws IOException {
        this.context.makeActive();
        return false;
    }
    /**
     * Returns 0 once the element has no more children, or else the result of setupElement for the
     * next accepted child. The loop reruns the switch until retState is non-negative, so each pass
     * returns, swaps child via invalidElement, or changes elementState.
     */
    public final int moveNextChild(XmlCursor context) throws IOException {
        int retState = -1;
	    ParseState state = context.levels[context.elementLevel];
	    ElementInfo ei = context.levels[context.elementLevel-1].element;
        // Emptiness is read from the parent level's ElementInfo; an empty element has no children
        // to read.
        if (ei.elementEmpty)
            return 0;
	    ElementInfo child = context.readElementWithMC(transform, false, 8090, 8091, 8092);
	    if (child == null)
	        return 0;
	    state.inPreorder = false;
	    while (retState < 0) {
            switch (state.elementState) {
	        case 0:
	            if (child == ElementInfo.NOELEMENT)
	            	retState = 0;
	            else 
	            	child = context.invalidElement(child, 8090, 8091, 8092);
	            break;
	        // State 1 also arms recovery (recoveryState 2, index 0) and then falls through into
	        // the start-up shared with states 2 and 3.
	        case 1:
	        	state.recoveryState = 2;
	        	state.recoveryIndex = 0;
	        case 2:
	        case 3:
	        	// The outer index is parked in saveCount2 so the list can count from 0 and put it
	        	// back when the list ends.
	        	state.saveCount2 = state.elementIndex;
	        	state.elementIndex = 0;
	        	state.elementState = 5;
	        	break;
	        default:
	        	state.elementState = 0;
	            break;
	        // After a child is set up, state 4 counts it and falls into state 5 to test the next
	        // child. Example: from state 2 with elementIndex 3, saveCount2 becomes 3, the index
	        // becomes 0 and the state becomes 5; a qualified 2052 child is set up. On the next
	        // call the index becomes 1, and a child of another kind restores index 3 and moves to
	        // state 0.
	        case 4:
	        	state.elementIndex ++;
	        case 5:
	        if (child.elementKind == 2052) {
	        	if (child == ElementInfo.NOELEMENT) {
	                if (context.hasLogger())
	                    context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
	                if (context.hasScrubContext())
	                    context.getScrubContext().hasInvalidXML = true;
	                state.elementState = 0;
	            }
	            else if (child.elementKind != 2052)
	            	child = context.invalidElement(child, 8090, 8091, 8092);
	            else if (! child.qualified)
	            	child = context.invalidElement(child, 8090, 8091, 8092);
	            else {
	            	// State 4 is stored before setupElement, so the next call resumes by counting
	            	// this child.
	            	state.elementState = 4;
	            	retState = context.setupElement(2052, transform.mediaBookmark);
	            }
	        }
	        else {
	        	// Any other kind ends the list; state 0 then returns 0 on NOELEMENT or hands the
	        	// child to invalidElement.
	        	state.elementIndex = state.saveCount2;
	        	state.elementState = 0;
	        }
	       }
	    }

	    return retState;
    }    
	public void setVariables(XmlCursor context) throws IOException {
    }
    /**
     * Object.clone makes a shallow copy; its context is cleared so the copy is unbound until its
     * own sendEvent.
     */
    public final Object clone() {
        try {
            ChildListElement result = (ChildListElement)super.clone();
            result.context = null;
            return result;
        } catch (java.lang.CloneNotSupportedException e) {
            // Cloneable is implemented, so the checked exception is not expected and is turned
            // into an Error.
            throw new Error("Can't happen???");
        }
    }
    /**
     * The name is appended at offset 0 after reset, so elementLength is the buffer length right
     * after that append. Any prefix goes after the name and is located by prefixOffset and
     * prefixLength.
     */
    public final void write(TransformLookup transformLookup, NamespaceResolver namespaceResolver, XmlNamespace namespace, String elementName, ElementInfo parentInfo) throws IOException {
        parentInfo.reset();
        parentInfo.elementOffset = 0;
        parentInfo.buf.append(elementName);
        parentInfo.elementLength = parentInfo.buf.length();
        parentInfo.elementNamespace = namespace;
        // Namespaces are compared by reference; the default namespace needs no prefix.
        if (parentInfo.elementNamespace == parentInfo.defaultNamespace)
            parentInfo.prefixLength = 0;
        else {
            String prefix = parentInfo.mapNamespace(parentInfo.elementNamespace, namespaceResolver);
            parentInfo.prefixOffset = parentInfo.buf.length();
            parentInfo.buf.append(prefix);
            parentInfo.prefixLength = parentInfo.buf.length() - parentInfo.prefixOffset;
        }
        writeAttributes(transformLookup, namespaceResolver, parentInfo);
    }

    public final void writeAttributes(TransformLookup transformLookup, NamespaceResolver namespaceResolver, ElementInfo parentInfo) throws IOException {
        // Having no attributes, the element is only marked modified and its attribute list
        // emptied.
        parentInfo.modified = true;
        XmlCursor cursor = (XmlCursor)null;
        parentInfo.attributeCount = 0;
    }
}
