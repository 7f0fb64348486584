/*
 * Handles an element with one optional enumerated dir attribute and no accepted children. On
 * output, write and unbind rebuild the name, prefix and attribute list; when writeDirection is
 * set, the int direction is turned into attribute text by transform.stDirection. sendEvent routes
 * start events to a presentation handler or to the cursor's default handler, and stores the cursor
 * that unbind and resolveRef use. moveNextChild returns 0 on every path, so no child state is ever
 * set up.
 */
package net.solbero.transform.xsd.openxml.presentation;

/**
 * State handler for an element with an enumerated dir attribute.
 */
public final class TextDirectionHandler implements Cloneable, net.solbero.core.xml.CursorState {
    // === Fields ===
    final MsooxPresentationTransform transform;
    /**
     * Set outside this class; unbind writes only while it is true, and readData and unbind both
     * clear it.
     */
    public boolean pending;
    public boolean dirty;
    private boolean enabled = false;
    /**
     * Enumeration code that unmapEnumeration turns back into attribute text; read only when
     * writeDirection is true.
     */
    public int direction;
    /**
     * Controls whether dir is emitted; when false, no attributes are written.
     */
    public boolean writeDirection;
    /**
     * Cursor saved by sendEvent for unbind and resolveRef, and cleared in clones.
     */
    public net.solbero.core.xml.XmlCursor context;

    // === Constructor ===
    public TextDirectionHandler(MsooxPresentationTransform transform) {
        this.transform = transform;
    }

    /**
     * Creates a handler without a transform.
     */
    public TextDirectionHandler() {
        // writeDirectionAttribute dereferences transform.stDirection when writeDirection is true,
        // so that path needs a transform.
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
        // The same ElementInfo is passed twice, and the cursor serves as the lookup.
        net.solbero.core.xml.ElementInfo elementInfo = cursor.levels[cursor.elementLevel].element;
        net.solbero.core.xml.ElementInfo elementInfo2 = cursor.levels[cursor.elementLevel].element;
        cursor.protectBuffer(elementInfo.buf);
        writeDirectionAttribute(cursor, elementInfo2, elementInfo);
    }

    @Override
    public final void write(net.solbero.core.xml.TransformLookup lookup, net.solbero.core.xml.NamespaceResolver namespaceMap,
                           net.solbero.core.xml.XmlNamespace namespace, String elementName, net.solbero.core.xml.ElementInfo elementInfo) throws java.io.IOException {
        // After the reset, the name starts at offset 0, and a default-namespace element is left
        // unprefixed.
        elementInfo.reset();
        elementInfo.elementOffset = 0;
        elementInfo.buf.append(elementName);
        elementInfo.elementLength = elementInfo.buf.length();
        elementInfo.elementNamespace = namespace;
        
        // Generate or reuse prefix
        if (elementInfo.elementNamespace == elementInfo.defaultNamespace) {
            elementInfo.prefixLength = 0;
        } else {
            // A prefix is appended after the name, and its offset and length are recorded.
            String prefix = elementInfo.mapNamespace(elementInfo.elementNamespace, namespaceMap);
            elementInfo.prefixOffset = elementInfo.buf.length();
            elementInfo.buf.append(prefix);
            elementInfo.prefixLength = (elementInfo.buf.length() - elementInfo.prefixOffset);
        } 
        
        writeDirectionAttribute(lookup, namespaceMap, elementInfo);
    }

    public final void writeDirectionAttribute(net.solbero.core.xml.TransformLookup lookup, net.solbero.core.xml.NamespaceResolver namespaceMap, net.solbero.core.xml.ElementInfo elementInfo) throws java.io.IOException{
        net.solbero.core.xml.ElementInfo.AttributeInfo attr = null;
        elementInfo.modified = true;
        // The count restarts at 0 on each call, so at most one attribute results.
        elementInfo.attributeCount = 0;
        if(writeDirection) { 
            // The slot is created on first use; the attributes array must have at least one slot.
            if (elementInfo.attributes[elementInfo.attributeCount] == null) {
                elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
            } 
            attr = elementInfo.attributes[elementInfo.attributeCount++]; 
            attr.kind = 0;
            StringBuffer buf = elementInfo.buf;
            // The mapper appends the value text in place. The name "dir" follows it, so a value of
            // length n puts the name at valueOffset plus n, with length 3.
            attr.valueOffset = buf.length(); 
            transform.stDirection.unmapEnumeration(buf, direction);
            attr.valueLength = buf.length() - attr.valueOffset; 
            attr.nameOffset = buf.length();
            buf.append("dir");
            attr.nameLength = buf.length() - attr.nameOffset;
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
            TextDirectionHandler result = (TextDirectionHandler) super.clone();
            // Shallow copy; the clone needs its own sendEvent before unbind or resolveRef.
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
        // A registered presentation handler gets this handler and becomes the level's
        // namespaceHandler; otherwise a plain start event is sent.
        if (eventHandler != null) {
            ((PresentationHandler) eventHandler).handleTextDirectionHandler(parseState.elementId, parseState.element, this);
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
            ((PresentationHandler) eventHandler).endTextDirectionHandler(parseState.elementId, parseState.element);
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
        // The arguments are ignored; the cursor stored by sendEvent is reactivated, and false is
        // returned.
        net.solbero.core.xml.XmlCursor cursor = this.context;
        boolean result = false;
        this.context = cursor;
        this.context.makeActive();
        return result;
    }

    /**
     * Move to next child element. For pure attribute handlers, no children.
     */
    @Override
    public final int moveNextChild(net.solbero.core.xml.XmlCursor context)
        throws java.io.IOException 
    {
        // Checks the parent level, so elementLevel must be at least 1; an empty parent returns 0
        // at once.
        if (context.levels[context.elementLevel - 1].element.elementEmpty)
            return 0;
        // readElementEnd(false) is called only when elementLevel exceeds 2; at level 2 or below,
        // nothing is read before returning 0.
        if (context.elementLevel > 2) {
            context.readElementEnd(false);
        }
        return 0;
    }
}
