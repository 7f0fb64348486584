package net.solbero.transform.xsd.openxml.presentation;

import java.io.IOException;

import net.solbero.core.TransformException;

/**
 *  SimpleEnumHandler for openxml-presentation events
 */
final public class SimpleEnumHandler
    implements
        net.solbero.core.xml.EnumerationMapper { 

    /**
     * Saves enumeration value
     */
    public int value;

    /**
     * Transform being used by this class
     */
    MsooxPresentationTransform transform;

    /**
     * Variables below are used depending on context
     */
    public net.solbero.core.xml.XmlCursor context;
    public boolean pending;
    public boolean modified;
        	

    /**
     * Creates a SimpleEnumHandler with transform specified
     *
     * @param transform transform of this handler
     */
    public SimpleEnumHandler(MsooxPresentationTransform transform) {
        this.transform = transform;
    }
    
    /**
     * Public constructor without a transform
     */
    public SimpleEnumHandler() {
        // Without a transform, a call to mapEnumeration() with a non-empty value fails on the null
        // transform.
        this(null);
    }


    @Override
    public void readData(net.solbero.core.xml.XmlCursor context) throws java.io.IOException {
        pending = false;
        // The simple text content is read here; its mapping to value is left to the cursor.
        context.readSimpleContent();
    }

    
    /**
     * Checks value(s) of this handler is modified
     * by DOM (or similar) writes.
     *
     * @return true if modified
     */
    @Override
    public boolean isModified() {
        return modified;
    }
    

    /**
     * Writes pending data to the DOM element of the current level
     *
     * @throws IOException on I/O or parsing error
     */
    @Override
    public void unbind() throws java.io.IOException {
        // Nothing is written back unless pending is set; unbind() is a no-op after a plain read.
        if (pending == false) {
            return;
        }
        pending = false;
    
        // find simple content of element
        net.solbero.core.xml.XmlCursor context = this.context;
        net.solbero.core.xml.ElementInfo element = context.levels[context.elementLevel].element;
        // The element buffer is protected before the new content is appended to it.
        context.protectBuffer(element.buf);
        // write content
        writeSimpleContent(context, element);
    }


    /**
     * Writes data to the DOM element.
     * By default, this method writes value to 
     * simple content of given element.
     *
     * @param writeContext context the element is written in
     * @param element element instance to write
     * @throws java.io.IOException on I/O error
     */ 
    public void writeSimpleContent(net.solbero.core.xml.TransformLookup writeContext, net.solbero.core.xml.ElementInfo element) throws java.io.IOException {
        element.modified = true;
        StringBuffer strBuffer = element.buf;
        // The content is appended at the buffer end and bounded by offset and length, e.g. buffer
        // length 5 and "title" give offset 5 and length 5.
        element.simpleContentOffset = element.buf.length();
        unmapEnumeration(strBuffer, value);
        element.simpleContentLength = element.buf.length() - element.simpleContentOffset;
    }
    
    
    /**
     * Writes the element name, its namespace prefix and its simple content
     * to the given DOM element.
     *
     * @param writeContext context the element is written in
     * @param parent namespace scope used to map the prefix
     * @param elementNamespace namespace associated with the element name
     * @param elementName name of the element 
     * @param element element instance
     * @throws IOException on I/O or parsing error
     */
    @Override
    public void write(net.solbero.core.xml.TransformLookup writeContext, net.solbero.core.xml.NamespaceResolver parent,
        net.solbero.core.xml.XmlNamespace elementNamespace, String elementName, 
        net.solbero.core.xml.ElementInfo element) throws java.io.IOException {
        
        // reset() runs first so the name is appended at offset 0, which is why elementOffset is
        // set to 0.
        element.reset();
        // record element metadata
        element.elementOffset = 0;
        element.buf.append(elementName);
        element.elementLength = element.buf.length();
        element.elementNamespace = elementNamespace;
        // The namespaces are compared by identity; only a non-default namespace needs a mapped
        // prefix.
        if (element.elementNamespace == element.defaultNamespace) {
            element.prefixLength = 0;
        }
        else {
            String prefix = element.mapNamespace(element.elementNamespace, parent);
            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }
        
        // write simple content
        writeSimpleContent(writeContext, element);
        return;
    }


    /**
     * Converts string value to enumeration index
     */
    @Override
    public int mapEnumeration(final StringBuffer buf, int offset, int length) throws TransformException {
        // Empty text maps to index 0, which unmapEnumeration() writes back as empty content.
        if (length == 0) {
            return 0;
        }
        return transform.keywordId(buf, offset, length);
    }


    /**
     * Appends the string value of an enumeration index
     */
    @Override
    public void unmapEnumeration(StringBuffer buf, int value) throws TransformException {
        // Index 0 appends nothing, so a value of 0 writes empty content and never reads
        // enumerationNames at 0.
        if (value != 0) {
            buf.append(MsooxPresentationTransform.keywordNames[value]);
        }
    }

    /**
     * Sends start element event, applicable when this class instance
     * handles simple element events.
     * @param context current cursor context
     */
    @Override
    public void sendEvent(net.solbero.core.xml.XmlCursor context) throws java.io.IOException {
        this.context = context;
        net.solbero.core.xml.ParseState level = context.levels[context.elementLevel];
        net.solbero.core.xml.ElementInfo element = level.element;
        net.solbero.core.xml.ElementEventListener eventHandler = context.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_presentation);
        if (eventHandler != null) {
            ((PresentationHandler)eventHandler).handleTimeNodeHandler(level.elementId, element, this);
        }
        else {
            context.eventHandler.startElement(element);
            // The text event is sent only for non-empty content.
            if (element.simpleContentLength > 0) {
                context.eventHandler.text(element.buf, element.simpleContentOffset, element.simpleContentLength);
            }
        }
    }
    

    /**
     * Sends end element event, applicable when this class instance
     * handles simple element events.
     * @param context current cursor context
     */
    @Override
    public void sendEndEvent(net.solbero.core.xml.XmlCursor context) throws java.io.IOException {
        net.solbero.core.xml.ParseState level = context.levels[context.elementLevel];
        net.solbero.core.xml.ElementEventListener eventHandler = context.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_presentation);
        if (eventHandler != null) {
            ((PresentationHandler)eventHandler).endTimeNodeHandler(level.elementId, level.element);
        }
        else {
            context.eventHandler.endElement(level.element);
        }
    }
    

    /**
     * Sets no variables
     *
     * @param context cursor
     */
    @Override
    public void setVariables(net.solbero.core.xml.XmlCursor context) { }
    

    /**
     * Reads to the element end when needed; there are never children
     *
     * @param context cursor
     * @return 0
     */
    @Override
    public int moveNextChild(net.solbero.core.xml.XmlCursor context) throws java.io.IOException {
        // The element end is read only when the parent is not empty and the level is deeper than
        // 2; a simple element has no children, so this always returns 0.
        if (context.levels[context.elementLevel - 1].element.elementEmpty == false && context.elementLevel > 2) {
            context.readElementEnd(false);
        }
        return 0;
    }
    
    /**
     * Called when a refId value is read; references are not handled
     *
     * @param context cursor
     * @return false
     */
    @Override
    public boolean resolveRef(net.solbero.core.xml.XmlCursor context, int idRefId, net.solbero.core.xml.StreamState attribute) {
        return false;
    }

    
}
