/*
 * Parses and re-serializes an element that has no attributes and whose content is an ordered
 * sequence of up to four optional children, of element kinds 2596, 2599, 2603 and 2604, in that
 * order. At the start of the element the cursor calls sendEvent, which stores the cursor in
 * context and routes the event to the registered wordprocessing handler, or else to the cursor's
 * generic handler. moveNextChild then steps through the children and hands each accepted one to
 * ctx.setupElement, with a child state taken from the transform. sendEndEvent closes the element
 * the same way, and write and unbind both end by clearing the element's attribute list.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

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

public final class ChildSequenceHandler10 implements Cloneable, CursorState {

    /**
     * Source of the child states passed to setupElement; it is null when the no-argument
     * constructor is used.
     */
    final MsooxWordProcessingTransform transform;
    /**
     * Checked by unbind. readData and unbind both clear it, and nothing in this class sets it to
     * true.
     */
    public boolean pending;
    public boolean modified;
    private boolean initialized = false;
    /**
     * Cursor stored by sendEvent and read by unbind and resolveRef; clone clears it so a copy
     * starts unbound.
     */
    public XmlCursor context;
        
    public ChildSequenceHandler10(MsooxWordProcessingTransform transform) {
        this.transform = transform;
    }

    public ChildSequenceHandler10() {
        this.transform = null;
    }
    
    @Override
    public final void readData(XmlCursor ctx) throws IOException {
        this.pending = false; 
    }
    
    @Override
    public boolean isModified() {
        return modified;
    }
    
    @Override
    public final void unbind() throws IOException {
        // Does nothing unless pending is set. Clearing the flag first means a second call returns
        // at once.
        if (!pending) return;
        
        pending = false;
        XmlCursor ctx = context;
        ElementInfo element = ctx.levels[ctx.elementLevel].element;
        ElementInfo tempElement = ctx.levels[ctx.elementLevel].element;
        // Calls protectBuffer on the current element's buffer before the attributes are rewritten
        // into that element.
        ctx.protectBuffer(element.buf);
        
        // Write attributes if any
        writeAttributes(ctx, tempElement, element);
    }

    @Override
    public final void write(TransformLookup transform, NamespaceResolver out, XmlNamespace defaultNamespace,
        String defaultPrefix, ElementInfo element) throws IOException {
        // Rebuilds the element from scratch: the defaultPrefix text goes in from offset 0 as the
        // element's name, so elementLength is the buffer length right after it.
        element.reset();
        element.elementOffset = 0;
        element.buf.append(defaultPrefix);
        element.elementLength = element.buf.length();
        element.elementNamespace = defaultNamespace;
        
        // Namespaces are compared by identity. A match with the element's default namespace means
        // no prefix is written; otherwise the mapped prefix is appended after the name and its
        // offset and length are recorded.
        if(element.elementNamespace==element.defaultNamespace)
            element.prefixLength = 0;
        else {
            String prefix = element.mapNamespace(element.elementNamespace, out);
            
            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length()-element.prefixOffset;
        }
        
        writeAttributes(transform, out, element);
    }
    
    public final void writeAttributes(TransformLookup transform, NamespaceResolver out, ElementInfo element)
        throws IOException {
        // Marks the element as changed and sets its attribute count to zero, so it ends up with no
        // attributes.
        element.modified = true;
        String defaultNamespacePrefix = null;
        
        // This element has no attributes
        element.attributeCount = 0;
    }

    @Override
    public final Object clone() {
        try {
            // Object.clone makes a shallow field copy, and the context link is cleared so the copy
            // is not bound to this handler's cursor. The exception cannot occur because the class
            // implements Cloneable.
            ChildSequenceHandler10 clonedObject = (ChildSequenceHandler10)super.clone();
            clonedObject.context = null;
            return clonedObject;
        }catch(CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }
         
    @Override
    public void setVariables(XmlCursor context) throws IOException {
    }
            
    @Override
    public final void sendEvent(XmlCursor ctx) throws IOException {
        this.context = ctx;
        // The state at the current level supplies the element id and the element passed with the
        // event.
        ParseState parseState = ctx.levels[ctx.elementLevel];
        
        ElementEventListener handler = ctx.getEventHandler(XmlNamespace.openxml_wordprocessing);
        // When a wordprocessing handler is registered, it receives this handler and is recorded on
        // the parse state; otherwise the cursor's generic start-element event is sent.
        if(handler!=null) {
            WordprocessingHandler eventHandler = (WordprocessingHandler)handler;
            eventHandler.handle(parseState.elementId, parseState.element, this);
            parseState.namespaceHandler = handler;
        }
        else ctx.eventHandler.startElement(parseState.element);
    }
    
    
    @Override
    public final void sendEndEvent(net.solbero.core.xml.XmlCursor ctx) throws java.io.IOException {
        ParseState parseState = ctx.levels[ctx.elementLevel];
        
        // Mirrors sendEvent: the wordprocessing handler gets its afterChildSequenceHandler10
        // callback, or else the generic end-element event is sent.
        ElementEventListener handler = ctx.getEventHandler(XmlNamespace.openxml_wordprocessing);
        if(handler!=null) {
            WordprocessingHandler eventHandler = (WordprocessingHandler)handler;
            eventHandler.afterChildSequenceHandler10(parseState.elementId, parseState.element);
        } else ctx.eventHandler.endElement(parseState.element);
    }
    
    @Override
    public boolean resolveRef(XmlCursor context, int id, StreamState curState) throws IOException {
        // Always returns false. Its only effect is to make the stored cursor active again, so
        // sendEvent must have set context first.
        boolean retval = false;
        context = this.context;
        this.context.makeActive();
        return retval;
    }
    
    
    
    
    @Override
    public final int moveNextChild(XmlCursor ctx) throws IOException {
        int nextEvent = -1;
        // state is the current element's level and parent is one level up, so elementLevel must be
        // at least 1.
        ParseState state = ctx.levels[ctx.elementLevel];
        ParseState parent = ctx.levels[ctx.elementLevel-1];

        // Get current element
        ElementInfo element = null;
        // If the element one level up was self-closing, there are no children to read and 0 ends
        // the sequence.
        if(parent.element.elementEmpty) return 0;
        
        // Read the next element
        element = ctx.readElementWithMC(transform, false, 33457, 33458, 33459);
        if(element==null) return 0;
        
        state.inPreorder = false;
        
        // Main state machine
        for(;nextEvent<0;) {
            switch(state.elementState) {
            // No more children allowed
            case 0:
              // In state 0 any real element is out of place: invalidElement replaces it and the
              // loop tests the result. Only NOELEMENT ends the sequence with 0.
              if(element!=ElementInfo.NOELEMENT) {
                  element = ctx.invalidElement(element, 33457, 33458, 33459);
                  continue;
              }
              nextEvent = 0;
              continue;
              
            // State 1 also sets the recovery fields, then falls through to the same test as states
            // 2 and 3.
            case 1:
              state.recoveryState = 2;
              state.recoveryIndex=0;
            case 2:
            case 3:
                // Look for the first child
                if(element.elementKind!=2596) {
                    state.elementIndex=state.saveCount2;
                    state.elementState=4;
                    continue;
                }
                
                if(element==ElementInfo.NOELEMENT) {
                    if(ctx.hasLogger()) ctx.getLogger().logWarning("The element '"+ctx.getFullPath()+"' ended invalidly");
                    if(ctx.hasScrubContext()) ctx.getScrubContext().hasInvalidXML = true;
                       state.elementState = 0;
                    continue;
                }
                
                // Only accept the elements we are looking for
                if(element.elementKind!=2596) {
                    element = ctx.invalidElement(element, 33457, 33458, 33459);
                    continue;
                }
                
                if (!element.qualified) {
                   element = ctx.invalidElement (element, 33457, 33458, 33459);
                   continue;
                }
                
                // For an accepted child, the state advances before setupElement, so the next call
                // expects the following child.
                state.elementState=4;
                nextEvent = ctx.setupElement(2596, transform.fFTextTypeType);
                continue;
              
            case 4:
                // Same pattern as the first child, for kind 2599, moving on to state 5.
                if(element.elementKind!=2599) {
                    state.elementIndex=state.saveCount2;
                    state.elementState=5;
                    continue;
                }
                
                if(element==ElementInfo.NOELEMENT) {
                    if(ctx.hasLogger()) ctx.getLogger().logWarning("The element '"+ctx.getFullPath()+"' ended invalidly");
                    if(ctx.hasScrubContext()) ctx.getScrubContext().hasInvalidXML = true;
                       state.elementState = 0;
                    continue;
                }
                
                // Only accept the elements we are looking for
                if(element.elementKind!=2599) {
                    element = ctx.invalidElement(element, 33457, 33458, 33459);
                    continue;
                }
                
                if (!element.qualified) {
                   element = ctx.invalidElement (element, 33457, 33458, 33459);
                   continue;
                }
                
                state.elementState=5;
                nextEvent = ctx.setupElement(2599, transform.sharedChildState);
                continue;
            case 5:
                // Same pattern for kind 2603, moving on to state 6.
                if(element.elementKind!=2603) {
                    state.elementIndex=state.saveCount2;
                    state.elementState=6;
                    continue;
                }
                
                if(element==ElementInfo.NOELEMENT) {
                    if(ctx.hasLogger()) ctx.getLogger().logWarning("The element '"+ctx.getFullPath()+"' ended invalidly");
                    if(ctx.hasScrubContext()) ctx.getScrubContext().hasInvalidXML = true;
                       state.elementState = 0;
                    continue;
                }
                
                // Only accept the elements we are looking for
                if(element.elementKind!=2603) {
                    element = ctx.invalidElement(element, 33457, 33458, 33459);
                    continue;
                }
                
                if (!element.qualified) {
                   element = ctx.invalidElement (element, 33457, 33458, 33459);
                   continue;
                }
                
                state.elementState=6;
                nextEvent = ctx.setupElement(2603, transform.decimalNumberType);
                continue;
            case 6:
                // Last child, kind 2604. Whether it is present or skipped, the state becomes 0,
                // and after that only the end of the element is accepted.
                if(element.elementKind!=2604) {
                    state.elementIndex=state.saveCount2;
                    state.elementState=0;
                    continue;
                }
                
                if(element==ElementInfo.NOELEMENT) {
                    if(ctx.hasLogger()) ctx.getLogger().logWarning("The element '"+ctx.getFullPath()+"' ended invalidly");
                    if(ctx.hasScrubContext()) ctx.getScrubContext().hasInvalidXML = true;
                       state.elementState = 0;
                    continue;
                }
                
                // Only accept the elements we are looking for
                if(element.elementKind!=2604) {
                    element = ctx.invalidElement(element, 33457, 33458, 33459);
                    continue;
                }
                
                if (!element.qualified) {
                   element = ctx.invalidElement (element, 33457, 33458, 33459);
                   continue;
                }
                
                state.elementState=0;
                nextEvent = ctx.setupElement(2604, transform.sharedChildState);
                continue;

            // Unknown state, start over
            default:
                // An unknown state is reset to 0, so the current element is then treated as out of
                // place.
                ctx.levels[ctx.elementLevel].elementState = 0;
                continue;
            }
        }
        // Either 0 for the end of the children or the value setupElement returned for an accepted
        // child.
        return nextEvent;
    }
    

}
