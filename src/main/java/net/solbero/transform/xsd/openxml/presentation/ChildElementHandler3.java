package net.solbero.transform.xsd.openxml.presentation;

/**
 * State handler for the embedded font list (embeddedFontLst): a list of embeddedFont elements.
 */
public final class ChildElementHandler3 implements Cloneable, net.solbero.core.xml.CursorState {
    // === Fields ===
    final MsooxPresentationTransform transform;
    /**
     * Set while attribute changes wait to be written back; unbind only writes when this is true.
     */
    public boolean pending;
    /**
     * isModified returns this flag. prepareAttributes marks the element as modified, not this
     * flag.
     */
    public boolean dirty;

    private boolean ready = false;

    /**
     * Set by sendEvent and cleared in clones. unbind and resolveRef both dereference it, so
     * calling either before sendEvent throws NullPointerException.
     */
    public net.solbero.core.xml.XmlCursor context;

    // === Constructor ===
    public ChildElementHandler3(MsooxPresentationTransform transform) {
        this.transform = transform;
    }

    /**
     * Creates a handler without a transform.
     */
    public ChildElementHandler3() {
        // With a null transform, handing a matching child off in moveNextChild throws
        // NullPointerException.
        transform = null;
    }

    // === Input: Event-based parsing ===

    /**
     * Clears the pending flag.
     */
    @Override
    public final void readData(net.solbero.core.xml.XmlCursor context) throws java.io.IOException {
        // Unlike the simple-content types, nothing is read here. The children are read one at a
        // time by moveNextChild.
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
        net.solbero.core.xml.ElementInfo elementInfo = cursor.levels[cursor.elementLevel].element;
        net.solbero.core.xml.ElementInfo elementInfo2 = cursor.levels[cursor.elementLevel].element;
        // Protects the element buffer before prepareAttributes changes it.
        cursor.protectBuffer(elementInfo.buf);
        // The cursor serves as the lookup and the element as the namespace resolver.
        // prepareAttributes reads neither argument.
        prepareAttributes(cursor, elementInfo2, elementInfo);
    }

    @Override
    public final void write(net.solbero.core.xml.TransformLookup lookup, net.solbero.core.xml.NamespaceResolver namespaceMap,
                           net.solbero.core.xml.XmlNamespace namespace, String elementName, net.solbero.core.xml.ElementInfo elementInfo) throws java.io.IOException {
        elementInfo.reset();
        // reset has emptied the buffer, so the name begins at 0 and the prefix, if any, follows
        // it.
        elementInfo.elementOffset = 0;
        elementInfo.buf.append(elementName);
        elementInfo.elementLength = elementInfo.buf.length();
        elementInfo.elementNamespace = namespace;
        
        // Generate or reuse prefix
        if (elementInfo.elementNamespace == elementInfo.defaultNamespace) {
            elementInfo.prefixLength = 0;
        } else {
            String prefix = elementInfo.mapNamespace(elementInfo.elementNamespace, namespaceMap);
            elementInfo.prefixOffset = elementInfo.buf.length();
            elementInfo.buf.append(prefix);
            elementInfo.prefixLength = (elementInfo.buf.length() - elementInfo.prefixOffset);
        } 
        
        prepareAttributes(lookup, namespaceMap, elementInfo);
    }

    /**
     * This element carries no attributes, so writing only marks it modified and clears the
     * attribute count.
     */
    public final void prepareAttributes(net.solbero.core.xml.TransformLookup lookup, net.solbero.core.xml.NamespaceResolver namespaceMap, net.solbero.core.xml.ElementInfo elementInfo) throws java.io.IOException{
        net.solbero.core.xml.ElementInfo.AttributeInfo attr = null;
        elementInfo.modified = true;
        // Any attribute count the element held before is discarded.
        elementInfo.attributeCount = 0;
    }

    /**
     * Clone the cursor state.
     */
    @Override
    public final Object clone() {
        try {
            // super.clone makes a shallow copy, so the clone shares transform and starts with the
            // same pending and dirty flags.
            ChildElementHandler3 result = (ChildElementHandler3) super.clone();
            // The copy starts without a cursor until its own sendEvent runs.
            result.context = null;
            return result;
        } catch (CloneNotSupportedException exc) {
            // This cannot be reached, because the class implements Cloneable.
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
        // Remembers the cursor for the later unbind and resolveRef calls.
        this.context = context;
        net.solbero.core.xml.ParseState parseState = context.levels[context.elementLevel];
        net.solbero.core.xml.ElementEventListener eventHandler = 
            context.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_presentation);
        if (eventHandler != null) {
            ((PresentationHandler) eventHandler).handleEmbeddedFontListHandler(parseState.elementId, parseState.element, this);
            // Only the namespace-handler branch records the handler on the parse state. The
            // generic branch leaves namespaceHandler as it was.
            parseState.namespaceHandler = eventHandler;
        } else {
            // No text event follows, because this element holds only child elements.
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
            ((PresentationHandler) eventHandler).endEmbeddedFontListHandler(parseState.elementId, parseState.element);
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
        net.solbero.core.xml.XmlCursor cursor = this.context;
        boolean result = false;
        this.context = cursor;
        // Reactivates the cursor from sendEvent, not the one passed in; always reports false.
        this.context.makeActive();
        return result;
    }

    /**
     * Move to next child element - GRAMMAR-AWARE STATE MACHINE.
     */
    @Override
    public final int moveNextChild(net.solbero.core.xml.XmlCursor context)
        throws java.io.IOException 
    {
        // A value of -1 keeps the loop running. Any non-negative value ends the loop and is
        // returned.
        int nextState = -1;
        net.solbero.core.xml.ParseState parseState = context.levels[context.elementLevel];
        // An empty parent element has no children to read, so parsing of this level ends at once.
        if (context.levels[context.elementLevel - 1].element.elementEmpty)
            return 0;
        net.solbero.core.xml.ElementInfo elementInfo = context.readElementWithMC(transform, false, 
                                                                  16619, 16620, 16621);
        // A null result ends this level with 0. NOELEMENT is a separate value that the states
        // below handle.
        if (elementInfo == null) {
            return 0;
        }
        parseState.inPreorder = false;
        while (nextState < 0) {
            // elementState is kept on the parse state between calls, so each call resumes where
            // the last one stopped. After a child is handed off, the next call enters state 4.
            switch (parseState.elementState) {
                case 0:
                    // State 0: finish
                    if (elementInfo != net.solbero.core.xml.ElementInfo.NOELEMENT) {
                        // Unexpected content - report
                        elementInfo = context.invalidElement(elementInfo, 16619, 16620, 16621);
                        continue;
                    }
                    // The level finishes with 0 only once no further element remains at this
                    // level.
                    nextState = 0;
                    continue;
                    
                // Falls through into states 2 and 3 after setting the recovery position.
                case 1:
                    // State 1: reset the recovery position
                    parseState.recoveryState = 2;
                    parseState.recoveryIndex = 0;
                    
                case 2:
                case 3:// States 1-3: start the child list, saving the outer index
                    // The outer elementIndex is parked in saveCount2 while elementIndex counts
                    // list children from 0; it is restored when the list ends.
                    parseState.saveCount2 = parseState.elementIndex;
                    parseState.elementIndex = 0;
                    parseState.elementState = 5;
                    continue;
                    
                // Falls through into state 5 after counting; after three children the index reads
                // 3.
                case 4:
                    // State 4: count the previous child before looking for the next
                    parseState.elementIndex++;
                    
                case 5:
                    // State 5: expect another child element
                    if (elementInfo.elementKind != 2320) {
                        // No more matching elements - move to state 0 (finish)
                        parseState.elementIndex = parseState.saveCount2;
                        parseState.elementState = 0;
                        continue;
                    }
                    if (elementInfo == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                        // Input ended inside the element
                    if (context.hasLogger()) {
                        context.getLogger().logWarning("The element '" + 
                            context.getFullPath() + "' ended invalidly");
                    }
                    if (context.hasScrubContext()) {
                            context.getScrubContext().hasInvalidXML = true;
                    }
                    parseState.elementState = 0;
                    continue;
                }
                    if (elementInfo.elementKind != 2320) {
                        // Wrong element - recovery
                        elementInfo = context.invalidElement(elementInfo, 16619, 16620, 16621);
                        continue;
                    }
                    if (!elementInfo.qualified) {
                        // Unqualified element - recovery
                        elementInfo = context.invalidElement(elementInfo, 16619, 16620, 16621);
                        continue;
                    }
                    // Returns to state 4 on the next call, so the child just handed off is counted
                    // before the next one is examined.
                    parseState.elementState = 4;
                    // Hand the child to its type
                    nextState = context.setupElement(2320, transform.embeddedFontListEntry);
                    continue;
                    
                default:
                    // An unknown state is reset to finish so the loop cannot spin on it.
                    context.levels[context.elementLevel].elementState = 0;
                    continue;
            }
        }
        return nextState;
    }
}
