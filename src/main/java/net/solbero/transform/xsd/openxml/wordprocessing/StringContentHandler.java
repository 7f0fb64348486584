/*
 * Holds the text content of a wordprocessing element with simple content; a null value means the
 * content is absent and is written as empty. readData has the cursor read the simple content, and
 * sendEvent binds the cursor and delivers the element either to the registered
 * WordprocessingHandler or to the generic startElement followed by a text event. unbind and write
 * place value into the element buffer as its simple-content slice, and write first rebuilds the
 * element name and prefix.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

/**
 * Handler for an element with simple string content.
 * null means, the value was not set. 
 */
@SuppressWarnings("all")
public final class StringContentHandler implements net.solbero.core.xml.CursorState {
    /**
     * Bound by sendEvent and used by unbind; there is no clone to reset it.
     */
    public net.solbero.core.xml.XmlCursor reader;
    public java.lang.String value;
    
    
    //
    // Instance Fields
    //
    public boolean active;
    
    /**
     * Reported by isModified; this class never assigns it.
     */
    public boolean modified;
    
    MsooxWordProcessingTransform transform;
    
    //
    // Constructors
    //
    
    public StringContentHandler(MsooxWordProcessingTransform transform) {
        this.transform = transform;
    }
    
    public StringContentHandler() {
        this(null);
    }
    
    //
    // Public Instance Methods
    //
    public void readData(net.solbero.core.xml.XmlCursor reader)
    throws java.io.IOException {
        // Clearing active means unbind writes nothing back until a caller sets the flag again; the
        // cursor loads the text.
        this.active = false;
        reader.readSimpleContent();
    }
    
    public boolean isModified() {
        if (modified) {
            return true;
        }
        return false;
    }
    
    public void unbind()throws java.io.IOException{ 
        // Only an active handler writes its value back, and the flag is cleared first, so repeated
        // calls do nothing.
        if (!active) {
            return;
        }
        active = false;
        net.solbero.core.xml.XmlCursor reader = this.reader;
        net.solbero.core.xml.ElementInfo elementInfo = reader.levels[reader.elementLevel].element;
        // The buffer is protected before the content is appended in place; the bound cursor acts
        // as the lookup.
        reader.protectBuffer(elementInfo.buf);
        writeContent(reader, elementInfo);
    }
    
    public void writeContent(
        net.solbero.core.xml.TransformLookup lookup,
        net.solbero.core.xml.ElementInfo elementInfo) throws java.io.IOException{
        elementInfo.modified = true;
        StringBuffer buf = elementInfo.buf;
        // The content is appended at the current end of the buffer, after any name or prefix.
        // Example: with the buffer at length 5 and value "hi", the offset is 5 and the length is
        // 2; a null value gives length 0.
        elementInfo.simpleContentOffset = elementInfo.buf.length();
        if (value != null){
            buf.append(value);
        }
        elementInfo.simpleContentLength = elementInfo.buf.length() - elementInfo.simpleContentOffset;
        
    }
    
    public void write(
        net.solbero.core.xml.TransformLookup lookup,
        net.solbero.core.xml.NamespaceResolver resolver, 
        net.solbero.core.xml.XmlNamespace namespace, 
        String localName, 
        net.solbero.core.xml.ElementInfo elementInfo) throws java.io.IOException {
        // reset() must leave buf empty for the name to start at offset 0; any prefix follows the
        // name, and the content follows the prefix.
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
        writeContent(lookup, elementInfo);
    }
    
    public void sendEvent(net.solbero.core.xml.XmlCursor reader) throws java.io.IOException {
        this.reader = reader;
        net.solbero.core.xml.ParseState level = reader.levels[reader.elementLevel];
        net.solbero.core.xml.ElementInfo elementInfo = level.element;
        net.solbero.core.xml.ElementEventListener eventHandler = reader.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_wordprocessing);
        
        if (eventHandler != null){                 
            ((WordprocessingHandler)eventHandler).handle(level.elementId, elementInfo, this);
        } else {
            reader.eventHandler.startElement(level.element);       
            // Without a namespace handler, a text event is sent only for non-empty content, so
            // null or empty values produce a bare start element.
            if (elementInfo.simpleContentLength > 0) {
                reader.eventHandler.text(elementInfo.buf, elementInfo.simpleContentOffset, elementInfo.simpleContentLength);
            }
        }
        
    }
    
    public void sendEndEvent(net.solbero.core.xml.XmlCursor reader) throws java.io.IOException {
        net.solbero.core.xml.ParseState level = reader.levels[reader.elementLevel];        
        net.solbero.core.xml.ElementEventListener eventHandler = reader.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_wordprocessing);
        // The end is routed the same way as the start: to the handler's after-method when one is
        // registered, otherwise to endElement.
        if (eventHandler != null){              
            ((WordprocessingHandler)eventHandler).afterStringContentHandler(level.elementId, level.element);     
        } else {
            reader.eventHandler.endElement(level.element);       
        }
    }
    
    public void setVariables(net.solbero.core.xml.XmlCursor cursor){
    }
    
    public int moveNextChild(net.solbero.core.xml.XmlCursor reader) throws java.io.IOException {
        // read end of element
        boolean isNil = reader.levels[reader.elementLevel - 1].element.elementEmpty;
        if (isNil) {
            return 0;
        }
        // The end tag is consumed only when the cursor is deeper than level 2; 0 is always
        // returned, as there are no child elements.
        if (reader.elementLevel > 2) {
            reader.readElementEnd(false);
        }
        return 0;
    }
    
    
    /**
     * No reference is resolved here; the method returns false without using the cursor.
     */
    public boolean resolveRef(net.solbero.core.xml.XmlCursor reader, int ref, net.solbero.core.xml.StreamState stream) {
        return false;
    }
}
