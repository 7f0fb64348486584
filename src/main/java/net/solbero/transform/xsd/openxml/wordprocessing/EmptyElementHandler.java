/*
 * Handles an element that carries no attributes and no child content within the wordprocessing
 * transform. sendEvent binds the cursor and passes the element to the registered
 * WordprocessingHandler, or else to the cursor's generic start event; sendEndEvent closes it the
 * same way. moveNextChild has no children to look for and only consumes the end tag. write and
 * unbind rebuild the element's name and prefix in its buffer and set the attribute count to 0.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

/**
 * Handler for an empty element without attributes.
 */
@SuppressWarnings("all")
public final class EmptyElementHandler implements java.lang.Cloneable, net.solbero.core.xml.CursorState {
    //
    // Instance Fields
    //
    public boolean active;
    
    /**
     * Returned by isModified; nothing in this class ever assigns it.
     */
    public boolean modified;
    
    private boolean initialized = false;
    
    /**
     * Set by sendEvent and read by unbind and resolveRef, so those calls depend on sendEvent
     * having run; clone clears it.
     */
    public net.solbero.core.xml.XmlCursor reader;
    
    final MsooxWordProcessingTransform transform;
    
    //
    // Constructors
    //
    
    public EmptyElementHandler(MsooxWordProcessingTransform transform) {
        this.transform = transform;
    }
    
    public EmptyElementHandler() {
        this.transform = null;
    }
    
    //
    // Public Instance Methods
    //
    
    public final void readData(net.solbero.core.xml.XmlCursor reader)
    throws java.io.IOException {
        // There is no content to load, so this only clears the active flag and ignores the cursor.
        active = false;
    }
    
    /**
     * Returns true if the element was modified
     */
    public boolean isModified() {
        if (modified) {
            return true;
        }
        
        return false;
    }
    
    public final void unbind() throws java.io.IOException{
        // Only an active handler writes back; the flag is cleared before writing, so repeated
        // calls do nothing.
        if (!active) {
            return;
        }
        
        active = false;
        
        net.solbero.core.xml.XmlCursor reader = this.reader;
        net.solbero.core.xml.ElementInfo elementInfo = reader.levels[reader.elementLevel].element;
        net.solbero.core.xml.ElementInfo elementInfo0 = reader.levels[reader.elementLevel].element;
        // The element's buffer is protected before being rewritten in place; the same element info
        // is passed as both the resolver and the target.
        reader.protectBuffer(elementInfo.buf);
        
        clearAttributes(reader, elementInfo0, elementInfo);
        
    }
    
    public final void write(
        net.solbero.core.xml.TransformLookup lookup,
        net.solbero.core.xml.NamespaceResolver resolver, 
        net.solbero.core.xml.XmlNamespace namespace, 
        String localName, 
        net.solbero.core.xml.ElementInfo elementInfo) 
        throws java.io.IOException {
        // Assumes reset() empties buf, because the name is recorded at offset 0 with a length
        // equal to the whole buffer.
        elementInfo.reset();
        elementInfo.elementOffset = 0;
        elementInfo.buf.append(localName);
        elementInfo.elementLength = elementInfo.buf.length();
        elementInfo.elementNamespace = namespace;
        
        if (elementInfo.elementNamespace == elementInfo.defaultNamespace) {
            elementInfo.prefixLength = 0; // default namespace
        } else {
            // A non-default namespace gets its mapped prefix appended after the local name, with
            // prefixOffset equal to the name's length.
            final String prefix = elementInfo.mapNamespace(elementInfo.elementNamespace, resolver);
            elementInfo.prefixOffset = elementInfo.buf.length();
            elementInfo.buf.append(prefix);
            elementInfo.prefixLength = elementInfo.buf.length() - elementInfo.prefixOffset;
        }
        clearAttributes(lookup, resolver, elementInfo);
    }
    
    public final void clearAttributes(
        net.solbero.core.xml.TransformLookup lookup,
        net.solbero.core.xml.NamespaceResolver resolver, 
        net.solbero.core.xml.ElementInfo elementInfo) throws java.io.IOException {
        // Dropping all attributes matches an element that has none; the change is flagged on the
        // element info.
        elementInfo.modified = true;
        elementInfo.attributeCount = 0;
    }
    
    // CursorState interface
    
    public final Object clone(){
        try{
            // A shallow copy that shares transform but is detached from the cursor until sendEvent
            // binds it again.
            EmptyElementHandler clone = (EmptyElementHandler)super.clone();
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
            // Stores the listener that handled the start on the level, so the matching end can go
            // to the same namespace handler.
            level.namespaceHandler = eventHandler;
        } else {
            reader.eventHandler.startElement(level.element);       
        }        
    }
    
    public final void sendEndEvent(net.solbero.core.xml.XmlCursor reader) throws java.io.IOException {
        net.solbero.core.xml.ParseState level = reader.levels[reader.elementLevel];        
        net.solbero.core.xml.ElementEventListener eventHandler = reader.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_wordprocessing);
        if (eventHandler != null){                
            ((WordprocessingHandler)eventHandler).afterEmptyElementHandler(level.elementId, level.element);     
        } else {
            reader.eventHandler.endElement(level.element);       
        }
        
    }
    
    public boolean resolveRef(net.solbero.core.xml.XmlCursor reader, int ref, net.solbero.core.xml.StreamState stream) throws java.io.IOException {
        // The stored cursor from sendEvent is used instead of the argument; no reference is
        // resolved and the result is always false.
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
        // The flag is read from the level below the current one; when that element was empty,
        // there is no end tag to read.
        if (isNil) {
            return 0;
        }
        // The end tag is consumed only when the cursor is deeper than level 2; in every case 0 is
        // returned, because there are no children.
        if (reader.elementLevel > 2) {
            reader.readElementEnd(false);
        }
        return 0;
    }
    
}
