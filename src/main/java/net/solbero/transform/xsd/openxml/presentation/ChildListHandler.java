package net.solbero.transform.xsd.openxml.presentation;

import java.io.IOException;

/**
 *  ChildListHandler for openxml-presentation events
 */
final public class ChildListHandler
implements
    java.lang.Cloneable,
    net.solbero.core.xml.CursorState { 

    final MsooxPresentationTransform transform;
    public boolean pending;
    public boolean modified;
    private boolean initialized = false;
    public net.solbero.core.xml.XmlCursor context;
    

    /**
     * Creates a ChildListHandler with transform specified
     *
     * @param transform transform of this handler
     */
    public ChildListHandler(MsooxPresentationTransform transform) {
        this.transform = transform;
    }
    
    /**
     * Public constructor without a transform
     */
    public ChildListHandler() {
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
        // Cleared before writing so a second unbind() in a row does not rewrite the element.
        pending = false;
        net.solbero.core.xml.XmlCursor context = this.context;
        net.solbero.core.xml.ElementInfo element = context.levels[context.elementLevel].element;
        // Both names refer to the element at the current level, so the element itself serves as
        // its own namespace scope.
        net.solbero.core.xml.ElementInfo parent = context.levels[context.elementLevel].element;
        // The element buffer is protected before rewriting its attributes in place.
        context.protectBuffer(element.buf);
        prepareElement(context, parent, element);
    }


    /**
     * Writes the element name, its namespace prefix and its data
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
        // elementLength is the buffer length right after the name, e.g. "childTnLst" gives length
        // 10 because the name starts at 0.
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
            // name length 10 and prefix "p" give offset 10 and length 1.
            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }
        
        // write attributes, if any
        prepareElement(writeContext, parent, element);
        return;
    }
    
    
    /**
     * Marks the element modified and clears its attributes
     *
     * @param writeContext context the element is written in
     * @param parent namespace scope of the element
     * @param element element instance
     * @throws IOException on I/O or parsing error
     */
    final public void prepareElement(net.solbero.core.xml.TransformLookup writeContext, net.solbero.core.xml.NamespaceResolver parent, net.solbero.core.xml.ElementInfo element) throws java.io.IOException {
        // The element is flagged modified even though no attributes are written, so its attribute
        // count is reset to 0.
        element.modified = true;
        net.solbero.core.xml.ElementInfo.AttributeInfo[] attributes = null;
        element.attributeCount = 0;
        return;
    } 
    
    
    /**
     * Creates a copy
     * @return a copy of this class
     */
    @Override
    final public Object clone() { 
        try {
            // The shallow copy shares transform and all flags with this handler; only the cursor
            // binding is dropped.
            ChildListHandler copy = (ChildListHandler)super.clone();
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
            ((PresentationHandler)eventHandler).handleSlideViewPropertiesHandler(level.elementId, level.element, this);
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
            ((PresentationHandler)eventHandler).endSlideViewPropertiesHandler(level.elementId, level.element);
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
     * ChildListOrdered Handler, 2 member(s)
     */
    @Override
    final public int moveNextChild(net.solbero.core.xml.XmlCursor context) throws java.io.IOException {
        // A negative resumeState keeps the state loop running; any value of 0 or more ends it.
        int resumeState = -1;

        final net.solbero.core.xml.ParseState level = context.levels[context.elementLevel];
        final net.solbero.core.xml.ElementInfo parent = context.levels[context.elementLevel - 1].element;
        // An empty parent has no children, so the list ends at once with 0.
        if (parent.elementEmpty) {
            return 0;
        }
        // enter a new child
        net.solbero.core.xml.ElementInfo lastElement = context.readElementWithMC(transform, false, 16619,16620,16621);
        // A null read ends the list with 0 without touching the level state.
        if (lastElement == null) {
            return 0;
        }
        level.inPreorder = false;
    
        // Each pass either moves the state on, replaces lastElement with the result of
        // invalidElement(), or returns.
        while (resumeState < 0) {
            switch(level.elementState) {
                
                default:
                    // An unknown state falls back to the end-of-list state 0.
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
                    // next item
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
                            // Only a qualified element of kind 2608 is accepted first; it leads to
                            // state 4 with childListFirstHandler.
                            if (lastElement.elementKind != 2608) {
                                lastElement = context.invalidElement(lastElement, 16619,16620,16621);
                                break;
                            }
                            if (!lastElement.qualified) {
                                lastElement = context.invalidElement(lastElement, 16619,16620,16621);
                                break;
                            }
                            level.elementState = 4;
                            resumeState = context.setupElement(2608,transform.commonSlideViewProperties);
                            break;
                    }
                    break;
                case 4:
                    // Any element other than kind 2044 restores elementIndex from saveCount2 and
                    // ends the list, so the second member is optional.
                    if (lastElement.elementKind != 2044) {
                        level.elementIndex = level.saveCount2;
                        level.elementState = 0;
                        break;
                    }
                    // NOELEMENT is checked after the kind test, so it only reaches here if its
                    // kind equals 2044.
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
                            // After the kind 2044 element the state returns to 0, so only the
                            // parent end may follow.
                            level.elementState = 0;
                            resumeState = context.setupElement(2044,transform.extensionList);
                            break;
                    }
                    break;
            }
        }
        return resumeState;
    
    }

    
}
