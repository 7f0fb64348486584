/*
 * Parses and writes an element that takes exactly one child of kind 2015 and an optional loop
 * attribute. moveNextChild runs a switch-based state machine on the current ParseState; it accepts
 * one qualified child, then switches to state 0, where only the NOELEMENT marker ends the element.
 * The child's type is looked up by namespace and type name the first time it is needed and cached
 * on the shared transform. On output, write and unbind rebuild the name, prefix and attribute
 * list, and emit loop only when writeLoop is set. sendEvent stores the cursor that unbind and
 * resolveRef use later.
 */
package net.solbero.transform.xsd.openxml.presentation;

/**
 * State handler for an element with a loop attribute and a CT_EmbeddedWAVAudioFile child.
 */
public final class EmbeddedWavAudioHandler implements Cloneable, net.solbero.core.xml.CursorState {
    // === Fields ===
    final MsooxPresentationTransform transform;
    /**
     * Set outside this class; unbind does nothing unless it is true, and readData and unbind both
     * clear it.
     */
    public boolean pending;
    public boolean dirty;
    private boolean loopFlag = false;

    /**
     * Boolean written as the loop attribute text, "true" or "false"; read only when writeLoop is
     * true.
     */
    public boolean loop;
    /**
     * Controls whether loop is emitted; when false, the element is written with no attributes.
     */
    public boolean writeLoop;

    /**
     * Cursor saved by sendEvent; unbind and resolveRef need it set, and clone nulls it in each
     * copy.
     */
    public net.solbero.core.xml.XmlCursor context;

    // === Constructor ===
    public EmbeddedWavAudioHandler(MsooxPresentationTransform transform) {
        this.transform = transform;
    }

    /**
     * Creates a handler without a transform.
     */
    public EmbeddedWavAudioHandler() {
        // writeLoopAttribute does not read transform, but moveNextChild dereferences it to cache
        // and dispatch the child type.
        transform = null;
    }

    // === Input: Event-based parsing ===

    /**
     * Clears the pending flag.
     */
    @Override
    public final void readData(net.solbero.core.xml.XmlCursor context) throws java.io.IOException {
        pending = false;
    }

    // === Internal state ===

    /**
     * Check if content is modified.
     */
    @Override
    public boolean isModified() {
        return dirty;
    }
    
    // === Output: Event-based serialization ===

    /**
     * Writes pending attribute changes back to the current element.
     */
    @Override
    public final void unbind () throws java.io.IOException {
        if (!pending) return;
        
        pending = false;
        net.solbero.core.xml.XmlCursor cursor = context;
        // Both locals are the current level's element, which is passed as both arguments, with the
        // cursor serving as the lookup.
        net.solbero.core.xml.ElementInfo elementInfo = cursor.levels[cursor.elementLevel].element;
        net.solbero.core.xml.ElementInfo elementInfo2 = cursor.levels[cursor.elementLevel].element;
        cursor.protectBuffer(elementInfo.buf);
        writeLoopAttribute(cursor, elementInfo2, elementInfo);
    }

    @Override
    public final void write(net.solbero.core.xml.TransformLookup lookup, net.solbero.core.xml.NamespaceResolver namespaceMap,
                           net.solbero.core.xml.XmlNamespace namespace, String elementName, net.solbero.core.xml.ElementInfo elementInfo) throws java.io.IOException {
        // The name is written at offset 0 after a reset; for "xy" the elementLength is 2.
        elementInfo.reset();
        elementInfo.elementOffset = 0;
        elementInfo.buf.append(elementName);
        elementInfo.elementLength = elementInfo.buf.length();
        elementInfo.elementNamespace = namespace;
        
        // Generate or reuse prefix
        if (elementInfo.elementNamespace == elementInfo.defaultNamespace) {
            // A default-namespace element gets prefix length 0 and no prefix text.
            elementInfo.prefixLength = 0;
        } else {
            // The prefix is appended after the name; for name "xy" and prefix "a", prefixOffset is
            // 2 and prefixLength is 1.
            String prefix = elementInfo.mapNamespace(elementInfo.elementNamespace, namespaceMap);
            elementInfo.prefixOffset = elementInfo.buf.length();
            elementInfo.buf.append(prefix);
            elementInfo.prefixLength = (elementInfo.buf.length() - elementInfo.prefixOffset);
        } 
        
        writeLoopAttribute(lookup, namespaceMap, elementInfo);
    }

    public final void writeLoopAttribute(net.solbero.core.xml.TransformLookup lookup, net.solbero.core.xml.NamespaceResolver namespaceMap, net.solbero.core.xml.ElementInfo elementInfo) throws java.io.IOException{
        net.solbero.core.xml.ElementInfo.AttributeInfo attr = null;
        elementInfo.modified = true;
        // The attribute list is rebuilt from 0 on every call, so repeated unbind or write calls do
        // not pile up attributes.
        elementInfo.attributeCount = 0;
        if (writeLoop){
            // Slots are created on first use and reused afterwards; the attributes array must hold
            // at least one slot.
            if (elementInfo.attributes[elementInfo.attributeCount] == null) {
                elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
            }
            attr = elementInfo.attributes[elementInfo.attributeCount++];
            attr.kind = 0;
            StringBuffer buf = elementInfo.buf;
            // The value is appended before the name, and each is recorded as an offset and length
            // into the buffer. With a buffer of length 10 and loop true, the value is "true" at 10
            // with length 4, and the name is "loop" at 14 with length 4.
            attr.valueOffset = buf.length();
            buf.append(loop);
            attr.valueLength = buf.length() - attr.valueOffset; 
            attr.nameOffset = buf.length();
            buf.append("loop");
            attr.nameLength = buf.length() - attr.nameOffset;
            // Written unprefixed with unknownNamespace, which makes it a local attribute.
            attr.prefixLength = 0;
            attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
        
    }

    /**
     * Clone the cursor state.
     */
    @Override
    public final Object clone() {
        try {
            EmbeddedWavAudioHandler result = (EmbeddedWavAudioHandler) super.clone();
            // Shallow copy with the cursor cleared, so a clone must see sendEvent before unbind or
            // resolveRef.
            result.context = null;
            return result;
        } catch (CloneNotSupportedException exc) {
            throw new Error("Can't happen???");
        }
    }

    
    // === CursorState interface ===
    
    /**
     * No variables to prepare.
     */
    @Override
    public void setVariables(net.solbero.core.xml.XmlCursor context) 
        throws java.io.IOException 
    {
    }
    
    /**
     * Send SAX startElement event.
     */
    @Override
    public final void sendEvent(net.solbero.core.xml.XmlCursor context)
        throws java.io.IOException 
    {
        this.context = context;
        net.solbero.core.xml.ParseState parseState = context.levels[context.elementLevel];
        net.solbero.core.xml.ElementEventListener eventHandler = 
            context.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_presentation);
        // A registered presentation handler receives this handler and takes over as the level's
        // namespaceHandler; otherwise the cursor's default handler receives a plain start event.
        if (eventHandler != null) {
            ((PresentationHandler) eventHandler).handleEmbeddedWavAudioHandler(parseState.elementId, parseState.element, this);
            parseState.namespaceHandler = eventHandler;
        } else {
            context.eventHandler.startElement(parseState.element);
        }
    }
    
    /**
     * Send SAX endElement event.
     */
    @Override
    public final void sendEndEvent(net.solbero.core.xml.XmlCursor context)
        throws java.io.IOException 
    {
        net.solbero.core.xml.ParseState parseState = context.levels[context.elementLevel];
        net.solbero.core.xml.ElementEventListener eventHandler = 
            context.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_presentation);
        if (eventHandler != null) {
            ((PresentationHandler) eventHandler).endEmbeddedWavAudioHandler(parseState.elementId, parseState.element);
        } else {
            context.eventHandler.endElement(parseState.element);
        }
    }
    
    /**
     * Makes the stored cursor active again.
     */
    @Override
    public boolean resolveRef(net.solbero.core.xml.XmlCursor context, int mode, 
                              net.solbero.core.xml.StreamState state) throws java.io.IOException {
        // All three arguments are unused; the cursor saved by sendEvent is reactivated, and false
        // is returned.
        net.solbero.core.xml.XmlCursor cursor = this.context;
        boolean result = false;
        this.context = cursor;
        this.context.makeActive();
        return result;
    }

    /**
     * Move to next child element.
     */
    @Override
    public final int moveNextChild(net.solbero.core.xml.XmlCursor context)
        throws java.io.IOException 
    {
        int nextState = -1;
        net.solbero.core.xml.ParseState parseState = context.levels[context.elementLevel];
        // Checks the parent level, so elementLevel must be at least 1; an empty parent yields 0
        // with no read.
        if (context.levels[context.elementLevel - 1].element.elementEmpty)
            return 0;
        // A null read returns 0 without touching elementState.
        net.solbero.core.xml.ElementInfo elementInfo = context.readElementWithMC(transform, false, 
                                                                  16619, 16620, 16621);
        if (elementInfo == null) {
            return 0;
        }
        parseState.inPreorder = false;
        while (nextState < 0) {
            switch (parseState.elementState) {
                // Finishing state: NOELEMENT yields 0, and anything else is passed to
                // invalidElement and retried here.
                case 0:
                    // State 0: finish
                    if (elementInfo != net.solbero.core.xml.ElementInfo.NOELEMENT) {
                        // Unexpected content - report
                        elementInfo = context.invalidElement(elementInfo, 16619, 16620, 16621);
                        continue;
                    }
                    nextState = 0;
                    continue;
                    
                case 1:
                    // State 1: reset the recovery position
                    parseState.recoveryState = 2;
                    // Falls through into the states that wait for the required child.
                    parseState.recoveryIndex = 0;
                    
                case 2:
                case 3:
                    // States 1-3: expect the audio child element
                    if (elementInfo == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                        // NOELEMENT here means the input ended before the required child appeared.
                        // A warning is logged if a logger exists and the scrub context is marked
                        // invalid, then state 0 accepts the marker and returns 0.
                        if (context.hasLogger()) {
                            context.getLogger().logWarning("The element '" + 
                                context.getFullPath() + "' ended invalidly");
                        }
                        if (context.hasScrubContext())
                            context.getScrubContext().hasInvalidXML = true;
                        parseState.elementState = 0;
                        continue;
                    }
                    // A wrong kind or an unqualified name goes to invalidElement, and the loop
                    // retries the same state with what it returns.
                    if (elementInfo.elementKind != 2015) {
                        // Wrong element - recover
                        elementInfo = context.invalidElement(elementInfo, 16619, 16620, 16621);
                        continue;
                    }
                    if (!elementInfo.qualified) {
                        // Unqualified element - recover
                        elementInfo = context.invalidElement(elementInfo, 16619, 16620, 16621);
                        continue;
                    }
                    // State 0 is set before dispatch, so once the child is done only the end of
                    // the element is accepted, and a second child is reported through
                    // invalidElement.
                    parseState.elementState = 0;
                    
                    // Lazily look up the foreign type
                    if (transform.embeddedWavAudioFileType == null) {
                        // The lookup result is stored on the transform, so the lookup runs only
                        // while the field is still null.
                        transform.embeddedWavAudioFileType = 
                            context.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_EmbeddedWAVAudioFile");
                    }
                    // The cached type handles the child, and its setup result becomes the return
                    // value.
                    nextState = context.setupElement(2015, transform.embeddedWavAudioFileType);
                    continue;
                    
                default:
                    // An unrecognised state value is reset to finishing.
                    context.levels[context.elementLevel].elementState = 0;
                    continue;
            }
        }
        return nextState;
    }
}
