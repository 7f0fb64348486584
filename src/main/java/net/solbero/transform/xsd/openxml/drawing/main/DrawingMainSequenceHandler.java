/*
 * Parses a drawing-main content model whose children are six element kinds, 2029 through 2034.
 * Each is accepted only when qualified and is set up with its own transform type: scRgbColorType,
 * sRgbColorType, hslColorType, systemColorType, schemeColorType and presetColorType. moveNextChild
 * is a state machine kept in the level's ParseState. In state 5, nextState picks which of states 6
 * to 11 fits the current element; that state accepts it and moves to 4, and each following call
 * counts the element and picks again. Anything that fits no state goes through
 * cursor.invalidElement. sendEvent and sendEndEvent route the element's start and end to the
 * drawing-main listener or the cursor's generic handler, and write and unbind rebuild the name and
 * prefix and clear the attributes.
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

public final class DrawingMainSequenceHandler implements Cloneable,CursorState {
    final DrawingMainTransform transform;
    /**
     * unbind acts only while this is true; readData and unbind both reset it, and nothing in this
     * class sets it.
     */
    public  boolean             pending;
    public  boolean             modified;        
    private boolean initialized = false;
    
	/**
	 * Set by sendEvent and dereferenced by unbind and resolveRef, so sendEvent must run before
	 * either; clone nulls it in the copy.
	 */
	public net.solbero.core.xml.XmlCursor context;

    /**
     * Leaves transform null, but moveNextChild reads the six color type fields from transform, so
     * parsing needs the other constructor.
     */
    public DrawingMainSequenceHandler() {
        this(null);
    }
    
    public DrawingMainSequenceHandler(DrawingMainTransform transform) {
        this.transform = transform;
    }      
    
    /**
     * Takes no input from the cursor; it only clears pending, so unbind becomes a no-op until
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
        // The buffer is protected before prepareElement rewrites the element; the cursor acts as
        // the TransformLookup and the current element as the NamespaceResolver.
        context.protectBuffer(element.buf);
        this.prepareElement(context, target, element);
    }
    
    /**
     * Resets the element and writes the name at offset 0, then appends a prefix only when the
     * target differs from the element's default namespace, and finally marks the element modified
     * with no attributes.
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
        // Identity comparison. Example: name "abcd" gives elementLength 4; with a non-default
        // namespace mapped to prefix "x", prefixOffset is 4 and prefixLength is 1.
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
     * Sets modified and empties the attribute list by zeroing attributeCount; the context and nsc
     * arguments are not read.
     */
    public final void prepareElement(TransformLookup context,  NamespaceResolver nsc, ElementInfo element) throws IOException {
        element.modified = true;		            
		DrawingMainHandler eventHandler = null;
		element.attributeCount = 0;
	}
    
    /**
     * Object.clone gives a shallow copy and cannot throw because Cloneable is implemented; the
     * copy's context is cleared, so it must receive its own sendEvent.
     */
    @Override
    public final Object clone() {
        Object o = null;
        try { 
            o = super.clone();
        } catch(CloneNotSupportedException e) { 
            throw new Error("Can't happen???"); 
        }        
        ((DrawingMainSequenceHandler) o).context = null;
        return o;
    }
    
    @Override
    public void setVariables(XmlCursor context) throws IOException {
    }   
    
    @Override
    public final void sendEvent(XmlCursor context) throws IOException {
        // Stored for later use by unbind and resolveRef.
        this.context = context;
        ParseState   parseState = context.levels[context.elementLevel];
        ElementInfo   element = parseState.element;
 		ElementEventListener handler = context.getEventHandler(XmlNamespace.openxml_drawing_main);
        // When a listener exists, it receives the element id, the element and this handler, and
        // becomes the level's namespaceHandler; otherwise the cursor's generic startElement is
        // called.
        if(handler != null) {
            ((DrawingMainHandler)handler).handle(parseState.elementId, element, this);
        	parseState.namespaceHandler = handler;         
        } else {
            context.eventHandler.startElement(element);
        }
    }
    
    /**
     * End of element: the listener's enterDrawingMainSequenceHandler callback if one is
     * registered, else the generic endElement.
     */
    @Override
    public final void sendEndEvent(XmlCursor context) throws IOException {
        ParseState   parseState = context.levels[context.elementLevel];
        ElementEventListener handler = context.getEventHandler(XmlNamespace.openxml_drawing_main);
        if(handler != null) {    
            ((DrawingMainHandler)handler).enterDrawingMainSequenceHandler(parseState.elementId, parseState.element);
        } else {        
            context.eventHandler.endElement(parseState.element);
        }   
    }
    
    @Override
    public boolean resolveRef(XmlCursor context, int elementKind, StreamState   state) throws IOException 
	{
		// Uses the cursor saved by sendEvent rather than the argument, and always answers false.
		this.context.makeActive();
		return false;
    }      
    

   /*
    * method moveNextChild - moves to the next child element
    */
    
    @Override
    public final int moveNextChild(XmlCursor cursor) throws IOException 
	{
        // The loop runs until setupElement yields a non-negative kind, unless a state returns 0
        // first.
        int elementKind = -1;
        ParseState   parseState = cursor.levels[cursor.elementLevel];        
        // No children can follow when the element one level up is empty.
        if (cursor.levels[cursor.elementLevel - 1].element.elementEmpty) {
            return 0;
        } 			 		     							
		// The three codes reappear in every invalidElement call. A null result ends the children
		// at once, whereas NOELEMENT reaches the states as a value.
		ElementInfo element = cursor.readElementWithMC(transform, false, 
											   
9275,9276,9277										   
											   
											   
											);
        if (element == null) {
            return 0;
        }		    
		parseState.inPreorder = false;
        while (elementKind < 0) {
            switch (parseState.elementState) {
                // Closed group: each further element is passed to invalidElement, and the loop
                // retries until NOELEMENT arrives, which returns 0.
                case 0:
                    if( element != ElementInfo.NOELEMENT ) {
                        element = cursor.invalidElement(element,
                                                        
9275,9276,9277                                                       
                                                       );
                        break;
                    }
                    return 0;
                // Sets up recovery state 2 at index 0, then falls through into the group entry.
                case 1:                
                    parseState.recoveryState = 2;
                    parseState.recoveryIndex = 0;
                case 2:
                case 3:                
                    // Entering the group: the outer elementIndex is saved in saveCount2, the count
                    // restarts at 0, and state 5 picks the first child.
                    parseState.saveCount2 = parseState.elementIndex;
                    parseState.elementIndex = 0;
                    parseState.elementState = 5;
                    break;
                // State 4 counts the element just accepted; no bound is checked, so listed kinds
                // keep being accepted in any order and any number.
                case 4:
                    ++parseState.elementIndex;
                case 5:
                    // Example: a kind 2030 element here leads to state 7, which accepts it and
                    // sets state 4; the next call raises elementIndex and comes back to this state
                    // for the following element.
                    parseState.elementState = nextState(cursor, element);
                    break;                                 
                // Entered from state 5, so the kind matches on first entry; if invalidElement
                // replaced the element, the replacement must also be kind 2029 to be accepted
                // here.
                case 6:
                    // Reached only when invalidElement returned NOELEMENT: the input ended inside
                    // the group, so warn if a logger exists, flag the scrub context and close the
                    // group.
                    if (element == ElementInfo.NOELEMENT) {                                 
                        
                        if (cursor.hasLogger())
                            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                        if (cursor.hasScrubContext()) 
                            cursor.getScrubContext().hasInvalidXML = true;
                        parseState.elementState = 0;
                    } else if( element.elementKind == 2029 &&
                         element.qualified == true  ) {                     
                        // Accepted: state 4 ensures the next call counts it, and the loop ends
                        // with the kind returned by setupElement.
                        parseState.elementState = 4;
                        elementKind = cursor.setupElement( 2029, transform.scRgbColorType);
                    } else {
                        // A non-matching replacement is sent to invalidElement again while staying
                        // in this state.
                        element = cursor.invalidElement(element,                                                        
                                                        
9275,9276,9277
                                                       
                                                       );
                    }
                    break;                    
                // States 7 to 11 repeat state 6 for kinds 2030 to 2034 in order; this one pairs
                // kind 2030 with sRgbColorType.
                case 7:
                    if (element == ElementInfo.NOELEMENT) {                                 
                        
                        if (cursor.hasLogger())
                            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                        if (cursor.hasScrubContext()) 
                            cursor.getScrubContext().hasInvalidXML = true;
                        parseState.elementState = 0;
                    } else if( element.elementKind == 2030 &&
                         element.qualified == true  ) {                     
                        parseState.elementState = 4;
                        elementKind = cursor.setupElement( 2030, transform.sRgbColorType);
                    } else {
                        element = cursor.invalidElement(element,                                                        
                                                        
9275,9276,9277
                                                       
                                                       );
                    }
                    break;                    
                // Kind 2031, set up with hslColorType.
                case 8:
                    if (element == ElementInfo.NOELEMENT) {                                 
                        
                        if (cursor.hasLogger())
                            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                        if (cursor.hasScrubContext()) 
                            cursor.getScrubContext().hasInvalidXML = true;
                        parseState.elementState = 0;
                    } else if( element.elementKind == 2031 &&
                         element.qualified == true  ) {                     
                        parseState.elementState = 4;
                        elementKind = cursor.setupElement( 2031, transform.hslColorType);
                    } else {
                        element = cursor.invalidElement(element,                                                        
                                                        
9275,9276,9277
                                                       
                                                       );
                    }
                    break;                    
                // Kind 2032, set up with systemColorType.
                case 9:
                    if (element == ElementInfo.NOELEMENT) {                                 
                        
                        if (cursor.hasLogger())
                            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                        if (cursor.hasScrubContext()) 
                            cursor.getScrubContext().hasInvalidXML = true;
                        parseState.elementState = 0;
                    } else if( element.elementKind == 2032 &&
                         element.qualified == true  ) {                     
                        parseState.elementState = 4;
                        elementKind = cursor.setupElement( 2032, transform.systemColorType);
                    } else {
                        element = cursor.invalidElement(element,                                                        
                                                        
9275,9276,9277
                                                       
                                                       );
                    }
                    break;                    
                // Kind 2033, set up with schemeColorType.
                case 10:
                    if (element == ElementInfo.NOELEMENT) {                                 
                        
                        if (cursor.hasLogger())
                            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                        if (cursor.hasScrubContext()) 
                            cursor.getScrubContext().hasInvalidXML = true;
                        parseState.elementState = 0;
                    } else if( element.elementKind == 2033 &&
                         element.qualified == true  ) {                     
                        parseState.elementState = 4;
                        elementKind = cursor.setupElement( 2033, transform.schemeColorType);
                    } else {
                        element = cursor.invalidElement(element,                                                        
                                                        
9275,9276,9277
                                                       
                                                       );
                    }
                    break;                    
                // Kind 2034, set up with presetColorType.
                case 11:
                    if (element == ElementInfo.NOELEMENT) {                                 
                        
                        if (cursor.hasLogger())
                            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                        if (cursor.hasScrubContext()) 
                            cursor.getScrubContext().hasInvalidXML = true;
                        parseState.elementState = 0;
                    } else if( element.elementKind == 2034 &&
                         element.qualified == true  ) {                     
                        parseState.elementState = 4;
                        elementKind = cursor.setupElement( 2034, transform.presetColorType);
                    } else {
                        element = cursor.invalidElement(element,                                                        
                                                        
9275,9276,9277
                                                       
                                                       );
                    }
                    break;                    
                // An unknown state resets to 0, which drains or ends the children on the next
                // pass.
                default:
                    cursor.levels[cursor.elementLevel].elementState = 0;
                    break;  
            }                               
        }      
        return elementKind;
    }  
    
    /**
     * Maps kinds 2029 to 2034 onto states 6 to 11 in the same order; any other kind yields 0, so
     * the element is handled by state 0 as invalid. The cursor argument is not read.
     */
    private int nextState(XmlCursor   cursor, ElementInfo cursorInfo)
						  throws IOException 
	{
        switch (cursorInfo.elementKind) {
            case 2029: 
                 return 6;
            case 2030: 
                 return 7;
            case 2031: 
                 return 8;
            case 2032: 
                 return 9;
            case 2033: 
                 return 10;
            case 2034: 
                 return 11;
        }
        return 0;
    }        
    
}
