/*
 * Drives one element of the drawing-main schema whose children must come in a fixed order.
 * moveNextChild is a state machine over parseState.elementState: it accepts three required
 * qualified child kinds in turn, then two optional ones, and hands each accepted child to the
 * matching handler on the transform. sendEvent and sendEndEvent pass the element's start and end
 * either to a registered drawing-main listener or to the cursor's generic event handler. write
 * rebuilds the element's name and prefix in its buffer and then calls beginElement; unbind replays
 * beginElement only when pendingUnbind is set. sendEvent stores the cursor in context, which
 * unbind and resolveRef later read.
 */
package net.solbero.transform.xsd.openxml.drawing.main;

import java.io.IOException;

public final class ElementSequenceHandler implements Cloneable, net.solbero.core.xml.CursorState
{
    /**
     * Cleared by readData and by unbind, and unbind does nothing unless it is true; no shown code
     * sets it to true.
     */
    public boolean pendingUnbind;
    
    public boolean modified;
    private boolean active = false;
    
    /**
     * Cursor stored by sendEvent and set to null in clones; unbind and resolveRef dereference it,
     * so sendEvent must have run on this instance before either is called.
     */
    public net.solbero.core.xml.XmlCursor context;
    
    /**
     * Source of the child handlers that moveNextChild passes to setupElement; it is dereferenced
     * whenever a child is accepted.
     */
    final DrawingMainTransform transform;
    
    public ElementSequenceHandler(DrawingMainTransform transform)
    {
        this.transform = transform;
    }
    
    /**
     * Leaves transform null, so moveNextChild cannot accept a child on an instance built this way.
     */
    public ElementSequenceHandler()
    {
        transform = null;
    }
    
    /**
     * Only resets pendingUnbind and reads no simple content, because this element's content is its
     * children, which moveNextChild consumes one at a time.
     */
    public final void readData(final net.solbero.core.xml.XmlCursor context) throws IOException
    {
        this.pendingUnbind = false;
        
    }
    
    public boolean isModified()
    {
        return this.modified;
    }
    
    public final void unbind() throws IOException
    {
        if (!this.pendingUnbind)
            return;
            
        // else
        this.pendingUnbind = false;
        
        // Both the prototype and the element are read from the same level of the cursor, so they
        // refer to the current element's ElementInfo.
        final net.solbero.core.xml.XmlCursor context = this.context;
        final net.solbero.core.xml.ElementInfo elementPrototype = context.levels[context.elementLevel].element;
        final net.solbero.core.xml.ElementInfo element = context.levels[context.elementLevel].element;
        
        // The element's buffer is protected on the cursor before beginElement changes the element.
        context.protectBuffer(elementPrototype.buf);
        
        this.beginElement(context, element, elementPrototype);
    }
    
    public final void write(final net.solbero.core.xml.TransformLookup transformState, final net.solbero.core.xml.NamespaceResolver namespaceResolver, final net.solbero.core.xml.XmlNamespace defaultNamespace, final String prefix, final net.solbero.core.xml.ElementInfo element) throws IOException
    {
        // Clears the element, then writes the name at offset 0, so elementLength equals the length
        // of prefix; for example, a 5-character prefix gives elementOffset 0 and elementLength 5.
        element.reset();
        element.elementOffset = 0;
        element.buf.append(prefix);
        element.elementLength = element.buf.length();
        
        element.elementNamespace = defaultNamespace;
        // A namespace equal to the element's default is written with no prefix (prefixLength 0).
        // Any other namespace is mapped through the resolver, and the result is appended right
        // after the name; with a 5-character name and a 1-character mapped prefix, prefixOffset
        // becomes 5 and prefixLength 1.
        if (element.elementNamespace == element.defaultNamespace)
            element.prefixLength = 0;
        else
        {
            final String tempPrefix = element.mapNamespace(element.elementNamespace, namespaceResolver);
            element.prefixOffset = element.buf.length();
            element.buf.append(tempPrefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }
        
        this.beginElement(transformState, namespaceResolver, element);
    }
    
    /**
     * Marks the element as modified and drops its attributes by setting attributeCount to 0; it
     * writes nothing into the buffer.
     */
    public final void beginElement(final net.solbero.core.xml.TransformLookup transformState, final net.solbero.core.xml.NamespaceResolver namespaceResolver, final net.solbero.core.xml.ElementInfo element) throws IOException
    {
        element.modified = true;
        final Object namespaces = null;
        element.attributeCount = 0;
    }
    
    /**
     * Shallow copy through Object.clone. context is set to null so the copy does not share the
     * cursor, while transform and the flags are copied as they stand.
     */
    public final Object clone()
    {
        try
        {
            final ElementSequenceHandler cloneObj = (ElementSequenceHandler)super.clone();
            cloneObj.context = null;
            return cloneObj;
        }
        catch (final CloneNotSupportedException e)
        {
        }
        
        // Reached only if super.clone throws; that cannot happen because the class implements
        // Cloneable.
        throw new Error("Can't happen???"); //$NON-NLS-1$
    }
    
    public void setVariables(final net.solbero.core.xml.XmlCursor context) throws IOException
    {
        
    }
    
    /**
     * Records the cursor for later unbind and resolveRef calls. If a drawing-main listener is
     * registered, the element and this handler go to its handle method, and the listener is also
     * stored as the parse state's namespaceHandler. Otherwise the cursor's generic startElement
     * receives the element.
     */
    public final void sendEvent(final net.solbero.core.xml.XmlCursor context) throws IOException
    {
        this.context = context;
        final net.solbero.core.xml.ParseState parseState = context.levels[context.elementLevel];
        final net.solbero.core.xml.ElementEventListener eventListener = context.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_drawing_main);
        if (eventListener != null)
        {
            final DrawingMainHandler drawingMainEvents = (DrawingMainHandler)eventListener;
            drawingMainEvents.handle(parseState.elementId, parseState.element, this);
            parseState.namespaceHandler = eventListener;
        }
        else
        {
            context.eventHandler.startElement(parseState.element);
        }
    }
    
    /**
     * Uses the same dispatch as sendEvent: the registered drawing-main listener is told through
     * enterElementSequenceHandler, and without one the generic endElement is called.
     */
    public final void sendEndEvent(final net.solbero.core.xml.XmlCursor context) throws IOException
    {
        final net.solbero.core.xml.ParseState parseState = context.levels[context.elementLevel];
        final net.solbero.core.xml.ElementEventListener eventListener = context.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_drawing_main);
        
        if (eventListener != null)
        {
            final DrawingMainHandler drawingMainEvents = (DrawingMainHandler)eventListener;
            drawingMainEvents.enterElementSequenceHandler(parseState.elementId, parseState.element);
        }
        else
        {
            context.eventHandler.endElement(parseState.element);
        }
    }
    
    /**
     * Activates the cursor stored by sendEvent and always returns false; the cursor passed in and
     * stream are not used.
     */
    public boolean resolveRef(final net.solbero.core.xml.XmlCursor context, final int firstElementId, final net.solbero.core.xml.StreamState stream) throws IOException
    {
        final net.solbero.core.xml.XmlCursor current = this.context;
        this.context = current;
        
        this.context.makeActive();
        
        return false;
    }
    
    /**
     * Returns the value of setupElement for the next accepted child. It returns 0 when the parent
     * is empty, when readElementWithMC yields null, or when the sequence has ended in state 0.
     */
    public final int moveNextChild(final net.solbero.core.xml.XmlCursor context) throws IOException
    {
        int result = -1;
        
        final net.solbero.core.xml.ParseState parseState = context.levels[context.elementLevel];
        
        final net.solbero.core.xml.ParseState parentState = context.levels[context.elementLevel - 1];

        // A parent marked elementEmpty has no children, so the method returns 0 before it reads
        // anything.
        if (parentState.element.elementEmpty)
            return 0;
            
        // The same three ids are passed here and to every invalidElement call below; a null result
        // means there is nothing to examine, so the method returns 0.
        net.solbero.core.xml.ElementInfo elementInfo = context.readElementWithMC(this.transform, false, 9275, 9276, 9277);
        
        if (elementInfo == null)
            return 0;
            
        parseState.inPreorder = false;
        
        // Repeats until a child is accepted or the end is reached. invalidElement returns a
        // replacement element that is examined again in the same state, and states that only
        // advance loop back to test the same element against the next state.
        while (result < 0)
        {
            switch (parseState.elementState)
            {
                // End of the sequence: NOELEMENT yields 0, and any further child is passed to
                // invalidElement.
                case 0 :
                {
                    if (elementInfo == net.solbero.core.xml.ElementInfo.NOELEMENT)
                        result = 0;
                    else
                    {
                        elementInfo = context.invalidElement(elementInfo, 9275, 9276, 9277);
                    }
                }
                break;
                
                // Sets the recovery fields, then falls through to the same check as states 2 and
                // 3, which expect the first required child.
                case 1 :
                {
                    parseState.recoveryState = 2;
                    parseState.recoveryIndex = 0;
                }
                // fall through
                case 2 :
                case 3 :
                {
                    // The element closed before a required child appeared. A warning is logged,
                    // the scrub context is marked as holding invalid XML when there is one, and
                    // the state drops to 0 so the next pass returns 0.
                    if (elementInfo == net.solbero.core.xml.ElementInfo.NOELEMENT)
                    {
                        if (context.hasLogger())
                            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                            
                        if (context.hasScrubContext())
                            context.getScrubContext().hasInvalidXML = true;
                            
                        parseState.elementState = 0;
                    }
                    else if ((elementInfo.elementKind != 2423) || !elementInfo.qualified)
                    {
                        elementInfo = context.invalidElement(elementInfo, 9275, 9276, 9277);
                    }
                    else
                    {
                        // The state moves to 4 before setupElement, so the next call expects the
                        // second required child (3036), then 3037 in state 5.
                        parseState.elementState = 4;
                        result = context.setupElement(2423, this.transform.kind2423Handler);
                    }
                }
                break;

                // Second required child. The pattern matches states 2 and 3, but the element must
                // be kind 3036, and on success the state moves to 5.
                case 4 :
                {
                    if (elementInfo == net.solbero.core.xml.ElementInfo.NOELEMENT)
                    {
                        if (context.hasLogger())
                            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                            
                        if (context.hasScrubContext())
                            context.getScrubContext().hasInvalidXML = true;
                            
                        parseState.elementState = 0;
                    }
                    else if ((elementInfo.elementKind != 3036) || !elementInfo.qualified)
                    {
                        elementInfo = context.invalidElement(elementInfo, 9275, 9276, 9277);
                    }
                    else
                    {
                        parseState.elementState = 5;
                        result = context.setupElement(3036, this.transform.kind3036Handler);
                    }
                }
                break;
                // Third required child (3037). On success the state moves to 6, where the optional
                // children begin.
                case 5 :
                {
                    if (elementInfo == net.solbero.core.xml.ElementInfo.NOELEMENT)
                    {
                        if (context.hasLogger())
                            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                            
                        if (context.hasScrubContext())
                            context.getScrubContext().hasInvalidXML = true;
                            
                        parseState.elementState = 0;
                    }
                    else if ((elementInfo.elementKind != 3037) || !elementInfo.qualified)
                    {
                        elementInfo = context.invalidElement(elementInfo, 9275, 9276, 9277);
                    }
                    else
                    {
                        parseState.elementState = 6;
                        result = context.setupElement(3037, this.transform.kind3037Handler);
                    }
                }
                break;
                // Optional child. A matching kind 2425 is accepted, and the state moves to 7. Any
                // other kind restores elementIndex from saveCount2 and moves to 7 without
                // consuming the element, so the same element is tested against state 7 on the next
                // pass.
                case 6 : // optional element
                {
                    if (elementInfo.elementKind == 2425)
                    {
                        if (elementInfo == net.solbero.core.xml.ElementInfo.NOELEMENT)
                        {
                            if (context.hasLogger())
                                context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                                
                            if (context.hasScrubContext())
                                context.getScrubContext().hasInvalidXML = true;
                                
                            parseState.elementState = 0;
                        }
                        else if ((elementInfo.elementKind != 2425) || !elementInfo.qualified)
                        {
                            elementInfo = context.invalidElement(elementInfo, 9275, 9276, 9277);
                        }
                        else
                        {
                            parseState.elementState = 7;
                            result = context.setupElement(2425, this.transform.kind2425Handler);
                        }
                    }
                    else
                    {
                        parseState.elementIndex = parseState.saveCount2;
                        parseState.elementState = 7;
                    }
                }
                break;
                // Last optional child. Accepting kind 2001 and skipping it both return the state
                // to 0, where the next pass either ends with 0 on NOELEMENT or sends an extra
                // child to invalidElement.
                case 7 : // optional element
                {
                    if (elementInfo.elementKind == 2001)
                    {
                        if (elementInfo == net.solbero.core.xml.ElementInfo.NOELEMENT)
                        {
                            if (context.hasLogger())
                                context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                                
                            if (context.hasScrubContext())
                                context.getScrubContext().hasInvalidXML = true;
                                
                            parseState.elementState = 0;
                        }
                        else if ((elementInfo.elementKind != 2001) || !elementInfo.qualified)
                        {
                            elementInfo = context.invalidElement(elementInfo, 9275, 9276, 9277);
                        }
                        else
                        {
                            parseState.elementState = 0;
                            result = context.setupElement(2001, this.transform.kind2001Handler);
                        }
                    }
                    else
                    {
                        parseState.elementIndex = parseState.saveCount2;
                        parseState.elementState = 0;
                    }
                }
                break;
                
                // Any state outside 0 to 7 is reset to 0, which then ends the sequence or rejects
                // the element.
                default:
                    parseState.elementState = 0;
            } // end of switch()
        } // end of while()
        
        return result;
    }
}
