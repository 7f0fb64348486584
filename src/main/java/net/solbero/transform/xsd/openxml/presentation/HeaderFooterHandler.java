package net.solbero.transform.xsd.openxml.presentation;

import java.io.IOException;

/**
 *  HeaderFooterHandler for openxml-presentation events
 */
final public class HeaderFooterHandler
    implements
        java.lang.Cloneable,
        net.solbero.core.xml.CursorState { 

    final MsooxPresentationTransform transform;
    public boolean pending;
    public boolean modified;
    private boolean initialized = false;
    public net.solbero.core.xml.XmlCursor context;
    
    /**
     * sldNum
     */
    public boolean slideNumber;
    /**
     * flag for conditional attribute handling
     */
    public boolean hasSlideNumber;
    /**
     * hdr
     */
    public boolean header;
    /**
     * flag for conditional attribute handling
     */
    public boolean hasHeader;
    /**
     * ftr
     */
    public boolean footer;
    /**
     * flag for conditional attribute handling
     */
    public boolean hasFooter;
    /**
     * dt
     */
    public boolean date;
    /**
     * flag for conditional attribute handling
     */
    public boolean hasDate;
        

    /**
     * Creates a HeaderFooterHandler with transform specified
     *
     * @param transform transform of this handler
     */
    public HeaderFooterHandler(MsooxPresentationTransform transform) {
        this.transform = transform;
    }
    
    /**
     * Public constructor without a transform
     */
    public HeaderFooterHandler() {
        this.transform = null;
    }


    @Override
    final public void readData(net.solbero.core.xml.XmlCursor context) throws java.io.IOException {
        pending = false;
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
    final public void unbind() throws java.io.IOException {
        // Nothing is written back unless pending is set; unbind() is a no-op after a plain read.
        if (pending == false) {
            return;
        }
        // Cleared before writing so a second unbind() in a row does not rewrite the attributes.
        pending = false;
        net.solbero.core.xml.XmlCursor context = this.context;
        net.solbero.core.xml.ElementInfo element = context.levels[context.elementLevel].element;
        // Both names refer to the element at the current level, so the element itself serves as
        // its own namespace scope.
        net.solbero.core.xml.ElementInfo parent = context.levels[context.elementLevel].element;
        // The element buffer is protected before attributes are appended to it.
        context.protectBuffer(element.buf);
        writeAttributes(context, parent, element);
    }


    /**
     * Writes the element name, its namespace prefix and its attributes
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
    final public void write(net.solbero.core.xml.TransformLookup writeContext, net.solbero.core.xml.NamespaceResolver parent,
        net.solbero.core.xml.XmlNamespace elementNamespace, String elementName, 
        net.solbero.core.xml.ElementInfo element) throws java.io.IOException {
        
        // reset() runs first so the name is appended at offset 0 of the element buffer, which is
        // why elementOffset is set to 0.
        element.reset();
        // record element metadata
        element.elementOffset = 0;
        element.buf.append(elementName);
        // elementLength is the buffer length right after the name, e.g. "hf" gives length 2
        // because the name starts at 0.
        element.elementLength = element.buf.length();
        element.elementNamespace = elementNamespace;
        // The namespaces are compared by identity; only a non-default namespace needs a mapped
        // prefix.
        if (element.elementNamespace == element.defaultNamespace) {
            element.prefixLength = 0;
        }
        else {
            String prefix = element.mapNamespace(element.elementNamespace, parent);
            // The prefix is appended after the name, so its offset equals the name length, e.g.
            // name length 2 and prefix "p" give offset 2 and length 1.
            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }
        
        // write attributes, if any
        writeAttributes(writeContext, parent, element);
        return;
    }
    
    
    /**
     * Writes attributes of element
     *
     * @param writeContext context the element is written in
     * @param parent namespace scope of the element
     * @param element element instance
     * @throws IOException on I/O or parsing error
     */
    final public void writeAttributes(net.solbero.core.xml.TransformLookup writeContext, net.solbero.core.xml.NamespaceResolver parent, net.solbero.core.xml.ElementInfo element) throws java.io.IOException {
        element.modified = true;
        net.solbero.core.xml.ElementInfo.AttributeInfo[] attributes = null;
        // The attribute count is reset, then existing AttributeEntry slots are reused, so it must
        // be 0 before the first has-flag is tested.
        element.attributeCount = 0;
        // Attributes are written in a fixed order: sldNum, hdr, ftr, dt, and each only when its
        // has-flag is set.
        if (hasSlideNumber) {
            // A slot is created only if it is empty, so entries from an earlier write are reused.
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            net.solbero.core.xml.ElementInfo.AttributeInfo attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
            attribute.kind = 0;
            StringBuffer buf = element.buf;
            attribute.valueOffset = buf.length();
            // StringBuffer.append(boolean) writes "true" or "false", so valueLength is 4 or 5.
            buf.append(slideNumber);
            attribute.valueLength = buf.length() - attribute.valueOffset;
            // The name is appended after the value, so nameOffset equals the end of the value,
            // e.g. value at offset 10 length 4 gives nameOffset 14.
            attribute.nameOffset = buf.length();
            buf.append("sldNum");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            // These attributes are written without a prefix and with unknownNamespace.
            attribute.prefixLength = 0;
            attribute.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
        if (hasHeader) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            net.solbero.core.xml.ElementInfo.AttributeInfo attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
            attribute.kind = 0;
            StringBuffer buf = element.buf;
            attribute.valueOffset = buf.length();
            buf.append(header);
            attribute.valueLength = buf.length() - attribute.valueOffset;
            attribute.nameOffset = buf.length();
            buf.append("hdr");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            attribute.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
        if (hasFooter) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            net.solbero.core.xml.ElementInfo.AttributeInfo attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
            attribute.kind = 0;
            StringBuffer buf = element.buf;
            attribute.valueOffset = buf.length();
            buf.append(footer);
            attribute.valueLength = buf.length() - attribute.valueOffset;
            attribute.nameOffset = buf.length();
            buf.append("ftr");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            attribute.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
        if (hasDate) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            net.solbero.core.xml.ElementInfo.AttributeInfo attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
            attribute.kind = 0;
            StringBuffer buf = element.buf;
            attribute.valueOffset = buf.length();
            buf.append(date);
            attribute.valueLength = buf.length() - attribute.valueOffset;
            attribute.nameOffset = buf.length();
            buf.append("dt");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            attribute.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
        return;
    } 
    
    
    /**
     * Creates a copy
     * @return a copy of this class
     */
    @Override
    final public Object clone() { 
        try {
            // The shallow copy keeps every attribute value and has-flag; only the cursor binding
            // is dropped.
            HeaderFooterHandler copy = (HeaderFooterHandler)super.clone();
            // A copy is not bound to any cursor until sendEvent() binds it.
            copy.context = null;
            return copy;
        }
        catch(CloneNotSupportedException exception) {
            // This class implements Cloneable, so super.clone() cannot throw here.
            throw new Error("Can't happen???");
        }
    }
    

    @Override
    public void setVariables(net.solbero.core.xml.XmlCursor context) throws java.io.IOException { }


    /**
     * Sends the start element event to the presentation handler,
     * or to the cursor's event handler when there is none.
     *
     * @param context current cursor context
     * @throws IOException on I/O or parsing error
     */
    @Override
    final public void sendEvent(net.solbero.core.xml.XmlCursor context) throws java.io.IOException {
        // The cursor is kept so that unbind() and resolveRef() can reach the current element
        // later.
        this.context = context;
        net.solbero.core.xml.ParseState level = context.levels[context.elementLevel];
        net.solbero.core.xml.ElementEventListener eventHandler = context.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_presentation);
        if (eventHandler != null) {
            ((PresentationHandler)eventHandler).handleHeaderFooterHandler(level.elementId, level.element, this);
            // Recording the presentation handler on the level ties the later end event for this
            // element to the same handler.
            level.namespaceHandler = eventHandler;
        }
        else {
            context.eventHandler.startElement(level.element);
        }
    }


    /**
     * Sends the end element event to the presentation handler,
     * or to the cursor's event handler when there is none.
     *
     * @param context current cursor context
     * @throws IOException on I/O or parsing error
     */
    @Override
    final public void sendEndEvent(net.solbero.core.xml.XmlCursor context) throws java.io.IOException {
        net.solbero.core.xml.ParseState level = context.levels[context.elementLevel];
        net.solbero.core.xml.ElementEventListener eventHandler = context.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_presentation);
        if (eventHandler != null) {
            ((PresentationHandler)eventHandler).endHeaderFooterHandler(level.elementId, level.element);
        }
        else {
            context.eventHandler.endElement(level.element);
        }
    }


    /**
     * Makes the bound cursor active; references are not resolved here.
     *
     * @param cursor cursor reading the reference
     * @return false
     * @throws IOException on I/O or parsing error
     */
    @Override
    public boolean resolveRef(net.solbero.core.xml.XmlCursor cursor, int idRefId, net.solbero.core.xml.StreamState attribute) throws java.io.IOException {
        // The cursor bound by sendEvent() is used, not the one passed in; it must have been bound
        // before this is called.
        net.solbero.core.xml.XmlCursor context = this.context;
        boolean handled = false;
        this.context = context;
        this.context.makeActive();
        return handled;
    }


    /*
     * single optional child element
     */
    @Override
    final public int moveNextChild(net.solbero.core.xml.XmlCursor context) throws java.io.IOException {
        // A negative resumeState keeps the state loop running; any value of 0 or more ends it.
        int resumeState = -1;

        final net.solbero.core.xml.ParseState level = context.levels[context.elementLevel];
        final net.solbero.core.xml.ElementInfo parent = context.levels[context.elementLevel - 1].element;
        // An empty parent has no children, so the method returns 0 at once.
        if (parent.elementEmpty) {
            return 0;
        }
        // enter a new child
        net.solbero.core.xml.ElementInfo lastElement = context.readElementWithMC(transform, false, 16619,16620,16621);
        // A null read ends with 0 without touching the level state.
        if (lastElement == null) {
            return 0;
        }
        level.inPreorder = false;
    
        while (resumeState < 0) {
            switch(level.elementState) {
                
                default:
                    context.levels[context.elementLevel].elementState = 0;
                    break;
                case 0:
                    // end of list
                    if (lastElement != net.solbero.core.xml.ElementInfo.NOELEMENT) {
                        lastElement = context.invalidElement(lastElement, 16619,16620,16621);
                        break;
                    }
                    resumeState = 0;
                    return resumeState;
                case 1:
                    // State 1 sets the recovery point and then falls through to the same handling
                    // as states 2 and 3.
                    level.recoveryState = 2;
                    level.recoveryIndex = 0;
                case 2:
                case 3:
                    switch (lastElement.elementKind) { // attempt state transition
                        default:
                            // bypass invalid child element
                            level.elementIndex = level.saveCount2;
                            level.elementState = 0;
                            break;
                        case 2044:
                            if (lastElement == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                                // invalid XML
                                if (context.hasLogger()) {
                                    context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                                }
                                if (context.hasScrubContext()) {
                                    context.getScrubContext().hasInvalidXML = true;
                                }
                                level.elementState = 0;
                                break;
                            }

                            switch (lastElement.elementKind) { // attempt state transition
                                default:
                                    if (lastElement.elementKind != 2044) {
                                        lastElement = context.invalidElement(lastElement, 16619,16620,16621);
                                        break;
                                    }
                                    if (!lastElement.qualified) {
                                        lastElement = context.invalidElement(lastElement, 16619,16620,16621);
                                        break;
                                    }
                                    // After the one child the state returns to 0, so a second
                                    // child is handed to invalidElement().
                                    level.elementState = 0;
                                    resumeState = context.setupElement(2044,transform.extensionList);
                                    break;
                            }
                            break;
                    }
                    break;
            }
        }
        return resumeState;
    
    }

    
}
