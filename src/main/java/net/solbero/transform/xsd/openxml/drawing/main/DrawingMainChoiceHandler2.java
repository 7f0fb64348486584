/*
 * Drives one drawing-main content model as a state machine: moveNextChild pulls the next child
 * through the cursor and accepts qualified elements of kind 2627, setting each up with
 * transform.gradientStopType. Anything else goes to cursor.invalidElement. Progress is kept in the
 * level's ParseState (elementState, elementIndex, saveCount2), so each call resumes where the
 * previous one returned. sendEvent and sendEndEvent report the element's start and end either to
 * the registered drawing-main listener or to the cursor's generic handler. sendEvent also stores
 * the cursor that unbind and resolveRef later use. write and unbind rebuild the element's name and
 * prefix and clear its attributes.
 */
package net.solbero.transform.xsd.openxml.drawing.main;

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

public final class DrawingMainChoiceHandler2 implements Cloneable,CursorState {
    final DrawingMainTransform transform;
    /**
     * unbind does its work only while this is true; readData and unbind both reset it, and nothing
     * in this class sets it.
     */
    public  boolean             pending;
    public  boolean             modified;        
    private boolean initialized = false;
    
	/**
	 * Cursor recorded by sendEvent and dereferenced by unbind and resolveRef, so sendEvent must
	 * run first; clone nulls it in the copy.
	 */
	public net.solbero.core.xml.XmlCursor context;

    /**
     * Leaves transform null, yet moveNextChild passes transform to the cursor and reads
     * transform.gradientStopType, so parsing needs the other constructor.
     */
    public DrawingMainChoiceHandler2() {
        this(null);
    }
    
    public DrawingMainChoiceHandler2(DrawingMainTransform transform) {
        this.transform = transform;
    }      
    
    /**
     * Reads nothing from the cursor; it only clears pending, so a later unbind does nothing until
     * pending is set again.
     */
    @Override
    public final void readData(net.solbero.core.xml.XmlCursor indata) throws IOException {
        pending = false;
    } 
    
	@Override
	public boolean isModified() {return this.modified;}

    @Override
    public final void unbind() throws IOException {
        if (!pending) {
            return;
        }
        pending = false;
        final net.solbero.core.xml.XmlCursor		context = this.context;
        ElementInfo	element = context.levels[context.elementLevel].element;
        final ElementInfo target = context.levels[context.elementLevel].element;
        // The buffer is protected before prepareElement changes the element; the cursor serves as
        // the TransformLookup and the current element as its own NamespaceResolver.
        context.protectBuffer(element.buf);
        this.prepareElement(context, target, element);
    }
    
    /**
     * Rebuilds the element from scratch: the name goes at offset 0, and a prefix is appended right
     * after it unless the namespace is the element's default; prepareElement then marks the
     * element modified and clears its attributes.
     */
    @Override
    public final void write(TransformLookup		context,
                            NamespaceResolver	  nsc,
                            XmlNamespace				target,
                            String				name,
                            ElementInfo			element
                            ) throws IOException
    {
        element.reset();		
        element.elementOffset = 0;
        element.buf.append(name);
        element.elementLength = element.buf.length();		
        element.elementNamespace = target;
        // Identity comparison of namespace objects. Example: name "abc" gives elementLength 3;
        // with a non-default namespace mapped to "a", prefixOffset is 3 and prefixLength is 1.
        if (element.elementNamespace == element.defaultNamespace) {
            element.prefixLength = 0;
        } else {
            String	prefix	= element.mapNamespace(element.elementNamespace, nsc);
            element.prefixOffset = element.buf.length();		
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }	

        this.prepareElement(context, nsc, element);
    }
    
    /**
     * Marks the element modified and drops all attributes by setting attributeCount to 0; context
     * and nsc are not read.
     */
    public final void prepareElement(TransformLookup context,  NamespaceResolver nsc, ElementInfo element) throws IOException {
        element.modified = true;		            
		DrawingMainHandler eventHandler = null;
		element.attributeCount = 0;
	}
    
    /**
     * Shallow copy via Object.clone, which cannot throw here because the class implements
     * Cloneable; the copy's context is cleared so it is not tied to the original's cursor.
     */
    @Override
    public final Object clone() {
        Object o = null;
        try { 
            o = super.clone();
        } catch(CloneNotSupportedException e) { 
            throw new Error("Can't happen???"); 
        }        
        ((DrawingMainChoiceHandler2) o).context = null;
        return o;
    }
    
    @Override
    public void setVariables(XmlCursor context) throws IOException {
    }   
    
    @Override
    public final void sendEvent(XmlCursor context) throws IOException {
        // Kept so that unbind and resolveRef can later reach this element's ParseState.
        this.context = context;
        ParseState   parseState = context.levels[context.elementLevel];
        ElementInfo   element = parseState.element;
 		ElementEventListener handler = context.getEventHandler(XmlNamespace.openxml_drawing_main);
        // When a drawing-main listener is registered, it receives the element id, the element and
        // this handler, and it is stored as the level's namespaceHandler; otherwise the generic
        // startElement is sent.
        if(handler != null) {
            ((DrawingMainHandler)handler).handle(parseState.elementId, element, this);
        	parseState.namespaceHandler = handler;         
        } else {
            context.eventHandler.startElement(element);
        }
    }
    
    /**
     * Mirrors sendEvent for the element end: it calls the listener's
     * enterDrawingMainChoiceHandler2 callback when one is registered, and the generic endElement
     * otherwise.
     */
    @Override
    public final void sendEndEvent(XmlCursor context) throws IOException {
        ParseState   parseState = context.levels[context.elementLevel];
        ElementEventListener handler = context.getEventHandler(XmlNamespace.openxml_drawing_main);
        if(handler != null) {    
            ((DrawingMainHandler)handler).enterDrawingMainChoiceHandler2(parseState.elementId, parseState.element);
        } else {        
            context.eventHandler.endElement(parseState.element);
        }   
    }
    
    @Override
    public boolean resolveRef(XmlCursor context, int elementKind, StreamState   state) throws IOException 
	{
		// Activates the cursor stored by sendEvent, not the one passed in, and always reports the
		// reference as unresolved.
		this.context.makeActive();
		return false;
    }      
    

   /*
    * method moveNextChild - moves to the next child element
    */
    
    @Override
    public final int moveNextChild(XmlCursor cursor) throws IOException 
	{
        // -1 keeps the loop below running; the method leaves with 0 when no child follows, or with
        // the non-negative kind from setupElement.
        int elementKind = -1;
        ParseState   parseState = cursor.levels[cursor.elementLevel];        
        // The element one level up was empty, so there is no child to read.
        if (cursor.levels[cursor.elementLevel - 1].element.elementEmpty) {
            return 0;
        } 			 		     							
		// The same three codes are passed to invalidElement below. A null result ends the children
		// with 0, while NOELEMENT is a real value that the states inspect.
		ElementInfo element = cursor.readElementWithMC(transform, false, 
											   
9275,9276,9277										   
											   
											   
											);
        if (element == null) {
            return 0;
        }		    
		parseState.inPreorder = false;
        while (elementKind < 0) {
            switch (parseState.elementState) {
                // State 0 means the group is closed: each remaining element goes to
                // invalidElement, and the loop repeats until NOELEMENT, then returns 0.
                case 0:
                    if( element != ElementInfo.NOELEMENT ) {
                        element = cursor.invalidElement(element,
                                                        
9275,9276,9277                                                       
                                                       );
                        break;
                    }
                    return 0;
                // Arms recovery state 2, then falls through into the group entry.
                case 1:                
                    parseState.recoveryState = 2;
                    parseState.recoveryIndex = 0;
                // Group entry: the outer elementIndex is saved in saveCount2, and counting
                // restarts at 0 in state 5.
                case 2:
                case 3:                
                    parseState.saveCount2 = parseState.elementIndex;
                    parseState.elementIndex = 0;
                    parseState.elementState = 5;
                    break;
                // State 4 follows an accepted element; the count is raised before falling into
                // state 5.
                case 4:
                    ++parseState.elementIndex;
                case 5:
                    // Stays in the group while fewer than two elements have been accepted, or for
                    // another kind 2627 element. Trace from state 3: index 0 accepts the first
                    // element, the next call raises the index to 1 and accepts the second, and
                    // from index 2 on only kind 2627 is still taken.
                    if( parseState.elementIndex < 2 ||
                        element.elementKind == 2627 ) {
                        // Input ended while the group still needed elements: warn if a logger
                        // exists, flag the scrub context, and close the group so that state 0
                        // returns 0.
                        if (element == ElementInfo.NOELEMENT) {                                 
                            
                            if (cursor.hasLogger())
                                cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                            if (cursor.hasScrubContext()) 
                                cursor.getScrubContext().hasInvalidXML = true;
                            parseState.elementState = 0;
                        } else if( element.elementKind == 2627 &&
                             element.qualified == true  ) {                     
                            // Accepted: state 4 makes the next call count this element, and the
                            // loop ends with the kind that setupElement returns.
                            parseState.elementState = 4;
                            elementKind = cursor.setupElement( 2627, transform.gradientStopType);
                        } else {
                            // Any other element is passed to invalidElement, and its result is
                            // retried in state 5.
                            element = cursor.invalidElement(element,                                                        
                                                            
9275,9276,9277
                                                           
                                                           );
                        }
                        break;                    
                    } else {
                        // Two or more elements were accepted and a different element follows:
                        // restore the saved outer index and let state 0 deal with the element.
                        parseState.elementIndex = parseState.saveCount2;
                        parseState.elementState = 0;
                        break;
                    }
                // An unknown state resets to 0, which then drains the remaining elements or ends
                // the children.
                default:
                    cursor.levels[cursor.elementLevel].elementState = 0;
                    break;  
            }                               
        }      
        return elementKind;
    }   
    
}
