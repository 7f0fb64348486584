/*
 * Holds the numeric value of a single "val" attribute for a wordprocessing element that has no
 * child content. readAttributes parses the attribute, identified by kind 2001, into value once per
 * binding and sets the handler active. unbind and write then serialize value back as the only
 * attribute of the element, qualified with the prefix the resolver maps to the wordprocessing
 * namespace. sendEvent and sendEndEvent route the start and end of the element to the
 * WordprocessingHandler when one is registered, or else to the cursor's generic events.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

/**
 * Handler for an empty element with a single long-valued "val" attribute.
 */
@SuppressWarnings("all")
public final class LongAttributeHandler implements java.lang.Cloneable, net.solbero.core.xml.CursorState {
    /**
     * Parsed by readAttributes and written back by writeAttributes; if the element has no
     * attribute of kind 2001, it keeps its previous value.
     */
    public long value;
    
    /**
     * Bound by sendEvent; readAttributes, unbind and resolveRef all depend on it, and clone resets
     * it to null.
     */
    public net.solbero.core.xml.XmlCursor reader;
    //
    // Instance Fields
    //
    public boolean active;
    
    /**
     * Cleared each time readAttributes binds the handler and reported by isModified; callers set
     * it.
     */
    public boolean modified;
    
    private boolean initialized = false;
    
    final MsooxWordProcessingTransform transform;
    
    //
    //
    // Constructors
    //
    //
    public LongAttributeHandler(MsooxWordProcessingTransform transform) {
        this.transform = transform;
    }
    
    public LongAttributeHandler() {
        this(null);
    }
    
    //
    //
    // Public Instance Methods
    //
    //
    public final void readData(net.solbero.core.xml.XmlCursor reader)
    throws java.io.IOException {
        // Attributes are not read here; this only clears the active flag, so the next
        // readAttributes call parses again.
        this.active = false;
    }
    
    public final void ensureInitialized(net.solbero.core.xml.TransformLookup lookup) throws java.io.IOException {
        // Runs setInitialized at most once per instance, and setInitialized only sets the flag.
        if (!initialized) {
            setInitialized(lookup);
        }
    }
    
    private void setInitialized(net.solbero.core.xml.TransformLookup lookup) throws java.io.IOException {
        initialized = true;
    }
    
    public boolean isModified() {
        if (modified) {
            return true;
        }
        
        return false;
    }
    
    public final void readAttributes()
    throws java.io.IOException {
        // Once active, the handler keeps its current value; parsing again would overwrite changes
        // that have not yet been written by unbind.
        if (active) {
            return;
        }
        active = true;
        modified = false;
        net.solbero.core.xml.XmlCursor reader = this.reader;
        // The bound cursor serves as the transform lookup, and getElementAttributeIds supplies the
        // element with each attribute's kind filled in.
        ensureInitialized(reader);
        net.solbero.core.xml.ElementInfo elementInfo = reader.getElementAttributeIds(transform);
        for (int f = 0; f < elementInfo.attributeCount; f++) {
            net.solbero.core.xml.ElementInfo.AttributeInfo attributeInfo = elementInfo.attributes[f];
            StringBuffer buf = attributeInfo.element.buf;
            final int valueOffset = attributeInfo.valueOffset;
            final int valueLength = attributeInfo.valueLength;
            // Only kind 2001 is decoded from its text slice in the element buffer; attributes of
            // other kinds are skipped. If the kind repeats, the last one wins.
            switch(attributeInfo.kind) {
                case 2001: {
                    value = net.solbero.LongBufferCodec.read(buf, valueOffset, valueLength);
                    break;
                }
            }
        }
    }
    
    public final void unbind()throws java.io.IOException{
        if (!active) {
            return;
        }
        // Writing back requires a prior readAttributes, which set active; clearing the flag makes
        // the next unbind a no-op.
        active = false;
        net.solbero.core.xml.XmlCursor reader = this.reader;
        net.solbero.core.xml.ElementInfo elementInfo = reader.levels[reader.elementLevel].element;
        net.solbero.core.xml.ElementInfo elementInfo0 = reader.levels[reader.elementLevel].element;
        // The buffer is protected before writeAttributes appends to it; the cursor acts as the
        // lookup, and the element info acts as its own resolver.
        reader.protectBuffer(elementInfo.buf);
        writeAttributes(reader, elementInfo0, elementInfo);
    }
    
    public final void write(
        net.solbero.core.xml.TransformLookup lookup,
        net.solbero.core.xml.NamespaceResolver resolver, 
        net.solbero.core.xml.XmlNamespace namespace, 
        String localName, 
        net.solbero.core.xml.ElementInfo elementInfo) 
        throws java.io.IOException {
        // reset() must leave buf empty for the name to sit at offset 0 with elementLength equal to
        // the buffer length.
        elementInfo.reset();
        elementInfo.elementOffset = 0;
        elementInfo.buf.append(localName);
        elementInfo.elementLength = elementInfo.buf.length();
        elementInfo.elementNamespace = namespace;
        
        if (elementInfo.elementNamespace == elementInfo.defaultNamespace) {
            elementInfo.prefixLength = 0; // default namespace
        } else {
            final String prefix = elementInfo.mapNamespace(elementInfo.elementNamespace, resolver);
            elementInfo.prefixOffset = elementInfo.buf.length();
            elementInfo.buf.append(prefix);
            elementInfo.prefixLength = elementInfo.buf.length() - elementInfo.prefixOffset;
        }
        writeAttributes(lookup, resolver, elementInfo);
    }
    
    public final void writeAttributes(
        net.solbero.core.xml.TransformLookup lookup,
        net.solbero.core.xml.NamespaceResolver resolver, 
        net.solbero.core.xml.ElementInfo elementInfo) throws java.io.IOException {
        elementInfo.modified = true;
        java.lang.String prefix = null;
        
        // Every earlier attribute is discarded, so the written element carries exactly one
        // attribute, "val", in slot 0, which is reused if it already exists.
        elementInfo.attributeCount = 0;
        // attribute "val"
        if (elementInfo.attributes[elementInfo.attributeCount] == null) {
            elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
        }
        net.solbero.core.xml.ElementInfo.AttributeInfo attributeInfo = elementInfo.attributes[elementInfo.attributeCount];
        elementInfo.attributeCount++;
        // Written attributes get kind 0 rather than the 2001 that readAttributes matches on.
        attributeInfo.kind = 0;
        StringBuffer buf = elementInfo.buf;
        // Value, name and prefix are appended in that order, each recorded as an offset and a
        // length. Example: with the buffer at length 4 and value 42, the value spans 4 and 2,
        // "val" spans 6 and 3, and a prefix "w" would span 9 and 1.
        attributeInfo.valueOffset = buf.length();
        {
            net.solbero.LongBufferCodec.append(buf, value); 
        }
        attributeInfo.valueLength = buf.length() - attributeInfo.valueOffset;
        attributeInfo.nameOffset = buf.length();
        buf.append("val");
        attributeInfo.nameLength = buf.length() - attributeInfo.nameOffset;
        if (prefix == null) {
            // The prefix always comes from the resolver's mapping for the wordprocessing
            // namespace, since prefix was set to null above.
            prefix = resolver.getMappedNamespace(net.solbero.core.xml.XmlNamespace.openxml_wordprocessing);
        }
        attributeInfo.prefixOffset = buf.length();
        buf.append(prefix);
        attributeInfo.prefixLength = buf.length() - attributeInfo.prefixOffset;
        attributeInfo.namespace = net.solbero.core.xml.XmlNamespace.openxml_wordprocessing;
    }
    
    // CursorState interface
    public final Object clone(){
        try{
            // A shallow copy: value and transform are copied, and the clone stays detached from
            // any cursor until sendEvent binds it.
            LongAttributeHandler clone = (LongAttributeHandler)super.clone();
            clone.reader = null;
            return clone;
        }catch(CloneNotSupportedException x){
            throw new Error("Can't happen???");
        }
    }
    
    public void setVariables(net.solbero.core.xml.XmlCursor reader)  throws java.io.IOException {
    }
    
    public final void sendEvent(net.solbero.core.xml.XmlCursor reader) throws java.io.IOException {
        this.reader = reader;
        net.solbero.core.xml.ParseState level = reader.levels[reader.elementLevel];
        net.solbero.core.xml.ElementInfo elementInfo = level.element;
        net.solbero.core.xml.ElementEventListener eventHandler = reader.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_wordprocessing);
        if (eventHandler != null){        
            ((WordprocessingHandler)eventHandler).handle(level.elementId, elementInfo, this);      
            // The handling listener is recorded on the level so that the end of the element is
            // routed to the same namespace handler.
            level.namespaceHandler = eventHandler;
        } else {
            reader.eventHandler.startElement(level.element);       
        }        
    }
    
    public final void sendEndEvent(net.solbero.core.xml.XmlCursor reader) throws java.io.IOException {
        net.solbero.core.xml.ParseState level = reader.levels[reader.elementLevel];        
        net.solbero.core.xml.ElementEventListener eventHandler = reader.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_wordprocessing);
        if (eventHandler != null){                
            ((WordprocessingHandler)eventHandler).afterLongAttributeHandler(level.elementId, level.element);     
        } else {
            reader.eventHandler.endElement(level.element);       
        }
        
    }
    
    public boolean resolveRef(net.solbero.core.xml.XmlCursor reader, int ref, net.solbero.core.xml.StreamState stream) throws java.io.IOException {
        // The cursor stored by sendEvent replaces the argument before it is made active; the
        // result is always false.
        reader = this.reader;
        reader.makeActive();
        return false;
    }
    
    /**
     * Reads the end of the element.
     * @param reader
     * @throws java.io.IOException
     */
    public final int moveNextChild(net.solbero.core.xml.XmlCursor reader) throws java.io.IOException {
        // read end of element
        boolean isNil = reader.levels[reader.elementLevel - 1].element.elementEmpty;
        // The empty flag is read from the level below the current one; for an empty element there
        // is no end tag to consume.
        if (isNil) {
            return 0;
        }
        // The end tag is read only below level 2; there are no children, so 0 is returned on every
        // path.
        if (reader.elementLevel > 2) {
            reader.readElementEnd(false);
        }
        return 0;
    }
    
}
