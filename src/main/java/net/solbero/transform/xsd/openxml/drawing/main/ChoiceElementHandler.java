/*
 * Drives one element of the drawing-main namespace that carries no attributes and whose only
 * allowed children are elements of kind 3041 and 3042. sendEvent binds the cursor and passes the
 * start event either to the namespace's DrawingMainHandler or to the cursor's generic event
 * handler. sendEndEvent does the same for the end event. moveNextChild runs a small state machine
 * over elementState: it picks a state from the child's kind, checks the child, and sets it up with
 * a type taken from the transform. write rebuilds the element name and prefix in the element
 * buffer, while unbind acts only after needsUnbind was set; unbind and resolveRef both use the
 * cursor stored by an earlier sendEvent.
 */
package net.solbero.transform.xsd.openxml.drawing.main;

import java.io.IOException;

public final class ChoiceElementHandler implements Cloneable, net.solbero.core.xml.CursorState {
    /**
     * Supplies the context for readElementWithMC and the type objects handed to setupElement; the
     * no-argument constructor leaves it null.
     */
    final DrawingMainTransform transform;

    public ChoiceElementHandler(DrawingMainTransform transform) {
        this.transform = transform;
    }

    public ChoiceElementHandler() {
        this(null);
    }

    /**
     * Set outside this class to ask unbind to rewrite the element; readData and unbind both clear
     * it, so each request is served once.
     */
    public boolean needsUnbind;

    public boolean modified;

    @Override
    public final void readData(net.solbero.core.xml.XmlCursor reader) throws IOException {
        // Nothing is read from the element itself; reading only cancels any pending unbind.
        needsUnbind = false;
    }

    @Override
    public boolean isModified() {
        return modified;
    }

    @Override
    public final void unbind() throws IOException {
        // Returns at once unless a rewrite was requested, and clears the flag before writing so a
        // second call does nothing.
        if (!needsUnbind) return;
        needsUnbind = false;
        net.solbero.core.xml.XmlCursor reader = this.reader;
        net.solbero.core.xml.ElementInfo element = reader.levels[reader.elementLevel].element;
        net.solbero.core.xml.ElementInfo content = element;
        // Guards the element's buffer in the cursor before the attribute step changes it.
        reader.protectBuffer(content.buf);
         // write attributes
        {
            prepareAttributes(reader, content, element);
        }
    }
    @Override
    public final void write(net.solbero.core.xml.TransformLookup reader, net.solbero.core.xml.NamespaceResolver resolver, net.solbero.core.xml.XmlNamespace elementNamespace, String elementName, net.solbero.core.xml.ElementInfo element) throws IOException {
        // The name is placed first, at offset 0, so its length is read as the buffer length right
        // after it is appended.
        element.reset();
        element.elementOffset = 0;
        element.buf.append(elementName);
        element.elementLength = element.buf.length();
        element.elementNamespace = elementNamespace;
        // Namespaces are compared by identity, and only a namespace other than the default gets a
        // prefix, which is stored after the name; for example a six-character name with prefix "a"
        // gives prefixOffset 6 and prefixLength 1.
        if(element.elementNamespace == element.defaultNamespace) {
            element.prefixLength = 0;
        } else {
            String prefix = element.mapNamespace(element.elementNamespace, resolver);
            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }
        prepareAttributes(reader, resolver, element);
    }
    public final void prepareAttributes(net.solbero.core.xml.TransformLookup reader, net.solbero.core.xml.NamespaceResolver resolver, net.solbero.core.xml.ElementInfo element) throws IOException {
        // write attributes
        element.modified = true;
        Object prefix = null;
        // Setting the count to zero is the whole attribute step, so the element is written without
        // attributes.
        element.attributeCount = 0;
    }

    private boolean defaultFlag = false;

    @Override
    public final Object clone() {
        try {
            // Object.clone copies every field shallowly, including transform; the copy's cursor is
            // cleared, so the copy must be bound by its own sendEvent.
            ChoiceElementHandler t = (ChoiceElementHandler) super.clone();
            t.reader = null;
            return t;
        } catch (CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }

    /**
     * Set by sendEvent and cleared in clones; unbind and resolveRef read it.
     */
    public net.solbero.core.xml.XmlCursor reader;

    @Override
    public void setVariables(net.solbero.core.xml.XmlCursor reader) throws IOException {
    }
    @Override
    public final void sendEvent(net.solbero.core.xml.XmlCursor reader) throws IOException {
        // Storing the cursor here is what later lets unbind and resolveRef find the current level.
        this.reader = reader;
        net.solbero.core.xml.ParseState level = reader.levels[reader.elementLevel];
        net.solbero.core.xml.ElementInfo startEvent = level.element;
        net.solbero.core.xml.ElementEventListener eventHandler = reader.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_drawing_main);
        if (eventHandler != null) {
            ((DrawingMainHandler) eventHandler).handle(level.elementId, startEvent, this);
            // Records the listener on the level once it has handled the start event.
            level.namespaceHandler = eventHandler;
        } else {
            // Without a namespace listener the element goes to the cursor's generic handler as a
            // plain start event.
            reader.eventHandler.startElement(startEvent);
        }
    }
    @Override
    public final void sendEndEvent(net.solbero.core.xml.XmlCursor reader) throws IOException {
        net.solbero.core.xml.ParseState level = reader.levels[reader.elementLevel];
        net.solbero.core.xml.ElementEventListener eventHandler = reader.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_drawing_main);
        if (eventHandler != null) {
            ((DrawingMainHandler) eventHandler).enterChoiceElementHandler(level.elementId, level.element);
        } else {
            reader.eventHandler.endElement(level.element);
        }
    }
    @Override
    public boolean resolveRef(net.solbero.core.xml.XmlCursor cursor, int index, net.solbero.core.xml.StreamState streamState) throws IOException {
        // re-activates the cursor bound in sendEvent, not the one passed in
        net.solbero.core.xml.XmlCursor reader = this.reader;
        this.reader = reader;
        // Needs sendEvent to have run first, since this.reader is null on a new or cloned handler.
        this.reader.makeActive();
        return false;
    }

    @Override
    public final int moveNextChild(net.solbero.core.xml.XmlCursor reader) throws IOException {
        // A negative value means no result yet; the loop runs until setupElement yields zero or
        // more, or until a branch returns.
        int state = -1;
        net.solbero.core.xml.ParseState parsedPath = reader.levels[reader.elementLevel];
        // If the enclosing element was empty there is no child to read, so the method reports 0
        // without touching the stream.
        if(reader.levels[reader.elementLevel - 1].element.elementEmpty) {
            return 0;
        }
        net.solbero.core.xml.ElementInfo childElement = reader.readElementWithMC(transform,
            false, 9275, 9276, 9277);
        // A null read ends the method with 0, whereas NOELEMENT is handled inside the state
        // machine as the end of the children.
        if (childElement == null) return 0;
        parsedPath.inPreorder = false;
        while (state < 0) {
            switch (parsedPath.elementState) {
                case 1:
                    // Entering from state 1 first sets the recovery fields to 2 and 0; then states
                    // 1 to 3 all drop to the stateForKind step below.
                    parsedPath.recoveryState = 2;
                    parsedPath.recoveryIndex = 0;
                    // fall through
                case 2:
                // fall through
                case 3:
                    break;
                case 0: // base state
                {
                    if(childElement == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                        return 0;
                    }
                    // In the base state any real child is invalid; invalidElement returns the
                    // element to try next, and the loop stays in state 0.
                    childElement = reader.invalidElement(childElement, 9275, 9276, 9277);
                    continue;
                }
                case 4:
                {
                    if(childElement == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                        // Running out of children while a kind-3041 child is still expected is
                        // logged and flagged on the scrub context, and state 0 then returns 0 on
                        // the next pass.
                        if(reader.hasLogger()) {
                            reader.getLogger().logWarning("The element '" + reader.getFullPath()+ "' ended invalidly");
                        }
                        if(reader.hasScrubContext()) {
                            reader.getScrubContext().hasInvalidXML = true;
                        }
                        parsedPath.elementState = 0;
                        continue;
                    }
                    
                    // Check if we have correct namespace and name
                    if(childElement.elementKind != 3041) {
                        childElement = reader.invalidElement(childElement, 9275, 9276, 9277);
                        continue;
                    }
                    // A child of the right kind must also be qualified; otherwise it is treated as
                    // invalid and the check repeats in the same state.
                    if(!childElement.qualified) {
                        childElement = reader.invalidElement(childElement, 9275, 9276, 9277);
                        continue;
                    }
                    // The state is reset before setup so a later call starts from the base state;
                    // if setupElement returns a negative value, the loop carries on in state 0.
                    parsedPath.elementState = 0;
state = reader.setupElement(3041, transform.emptyElementType);
                    continue;
                }
                case 5:
                {
                    if(childElement == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                        if(reader.hasLogger()) {
                            reader.getLogger().logWarning("The element '" + reader.getFullPath()+ "' ended invalidly");
                        }
                        if(reader.hasScrubContext()) {
                            reader.getScrubContext().hasInvalidXML = true;
                        }
                        parsedPath.elementState = 0;
                        continue;
                    }
                    
                    // Check if we have correct namespace and name
                    if(childElement.elementKind != 3042) {
                        childElement = reader.invalidElement(childElement, 9275, 9276, 9277);
                        continue;
                    }
                    if(!childElement.qualified) {
                        childElement = reader.invalidElement(childElement, 9275, 9276, 9277);
                        continue;
                    }
                    parsedPath.elementState = 0;
// These are the same checks as state 4, applied to kind 3042 and the colour-mapping type. For
// example, from state 1 a qualified kind-3042 child maps to state 5 and returns whatever
// setupElement(3042, colorMappingType) gives.
state = reader.setupElement(3042, transform.colorMappingType);
                    continue;
                }
                default:
// Any unexpected state is folded back into the base state before the loop tries again.
reader.levels[reader.elementLevel].elementState = 0;
                    continue;
            }
            // Reached only from states 1 to 3; the next pass checks the child in the state chosen
            // for its kind.
            parsedPath.elementState = stateForKind(reader, childElement);
        }
        return state;
    }

    // Maps a child element kind to the state that handles it.
    private int stateForKind(net.solbero.core.xml.XmlCursor reader, net.solbero.core.xml.ElementInfo element) throws IOException {
        // Kinds other than 3041 and 3042 map to 0, where the child is treated as invalid.
        switch(element.elementKind) {
            case 3041: return 4;
            case 3042: return 5;
            default:                 return 0;
        }
    }
}
