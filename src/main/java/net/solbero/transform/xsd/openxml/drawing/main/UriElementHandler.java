/*
 * Handles an element with an optional uri attribute and any number of child elements of any kind.
 * The attribute text is kept in uriValue and is written only when hasUri is set, through
 * writeUriAttribute, which both write and a pending unbind call. sendEvent binds the cursor and
 * routes the start event to the namespace's DrawingMainHandler or to the generic handler;
 * sendEndEvent does the same for the end event. moveNextChild reads each child, warns about
 * children from unbound namespaces unless the listener declines, and sets every child up with the
 * foreign type registered for its namespace and name.
 */
package net.solbero.transform.xsd.openxml.drawing.main;

import java.io.IOException;

public final class UriElementHandler implements Cloneable, net.solbero.core.xml.CursorState {
    final DrawingMainTransform transform;

    public UriElementHandler(DrawingMainTransform transform) {
        this.transform = transform;
    }

    public UriElementHandler() {
        this(null);
    }

    /**
     * Request flag for unbind; readData and unbind clear it, so each request is served once.
     */
    public boolean needsUnbind;

    public boolean modified;

    @Override
    public final void readData(net.solbero.core.xml.XmlCursor reader) throws IOException {
        needsUnbind = false;
    }

    @Override
    public boolean isModified() {
        return modified;
    }

    @Override
    public final void unbind() throws IOException {
        if (!needsUnbind) return;
        needsUnbind = false;
        net.solbero.core.xml.XmlCursor reader = this.reader;
        net.solbero.core.xml.ElementInfo element = reader.levels[reader.elementLevel].element;
        net.solbero.core.xml.ElementInfo content = element;
        // Guards the buffer before the attribute is rewritten.
        reader.protectBuffer(content.buf);
        // write attributes
        {
            writeUriAttribute(reader, content, element);
        }
    }
    @Override
    public final void write(net.solbero.core.xml.TransformLookup reader, net.solbero.core.xml.NamespaceResolver resolver, net.solbero.core.xml.XmlNamespace elementNamespace, String elementName, net.solbero.core.xml.ElementInfo element) throws IOException {
        element.reset();
        element.elementOffset = 0;
        element.buf.append(elementName);
        element.elementLength = element.buf.length();
        element.elementNamespace = elementNamespace;
        if(element.elementNamespace == element.defaultNamespace) {
            element.prefixLength = 0;
        } else {
            String prefix = element.mapNamespace(element.elementNamespace, resolver);
            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }
        writeUriAttribute(reader, resolver, element);
    }
    public final void writeUriAttribute(net.solbero.core.xml.TransformLookup reader, net.solbero.core.xml.NamespaceResolver resolver, net.solbero.core.xml.ElementInfo element) throws IOException {
        // write attributes
        element.modified = true;
        Object prefix = null;
        // Starting at zero and filling at most one slot leaves the element with either no
        // attributes or the single uri attribute.
        element.attributeCount = 0;
        // When hasUri is false the element is written with no attributes, whatever uriValue holds.
        if(hasUri) {
            net.solbero.core.xml.ElementInfo.AttributeInfo attribute;
            if(element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
            attribute.kind = 0;
            StringBuffer buf = element.buf;
            attribute.valueOffset = buf.length();
            // A null uriValue still produces the attribute, with an empty value of length 0. With
            // a 10-character uriValue, valueLength is 10 and nameOffset is valueOffset + 10.
            if(uriValue != null) {
                buf.append(uriValue);
            }
            attribute.valueLength = buf.length() - attribute.valueOffset;
            attribute.nameOffset = buf.length();
            buf.append("uri");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            // The attribute is unprefixed and tagged with unknownNamespace.
            attribute.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
    }

    private boolean defaultFlag = false;

    /**
     * Attribute text, written only when hasUri is true.
     */
    public String uriValue;

    public boolean hasUri;

    @Override
    public final Object clone() {
        try {
            UriElementHandler t = (UriElementHandler) super.clone();
            // The copy keeps uriValue and hasUri but must be bound again by sendEvent.
            t.reader = null;
            return t;
        } catch (CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }

    public net.solbero.core.xml.XmlCursor reader;

    @Override
    public void setVariables(net.solbero.core.xml.XmlCursor reader) throws IOException {
    }
    @Override
    public final void sendEvent(net.solbero.core.xml.XmlCursor reader) throws IOException {
        this.reader = reader;
        net.solbero.core.xml.ParseState level = reader.levels[reader.elementLevel];
        net.solbero.core.xml.ElementInfo startEvent = level.element;
        net.solbero.core.xml.ElementEventListener eventHandler = reader.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_drawing_main);
        if (eventHandler != null) {
            ((DrawingMainHandler) eventHandler).handle(level.elementId, startEvent, this);
            // Records on the level the listener that handled the start event.
            level.namespaceHandler = eventHandler;
        } else {
            reader.eventHandler.startElement(startEvent);
        }
    }
    @Override
    public final void sendEndEvent(net.solbero.core.xml.XmlCursor reader) throws IOException {
        net.solbero.core.xml.ParseState level = reader.levels[reader.elementLevel];
        net.solbero.core.xml.ElementEventListener eventHandler = reader.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_drawing_main);
        if (eventHandler != null) {
            ((DrawingMainHandler) eventHandler).enterUriElementHandler(level.elementId, level.element);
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
        // A negative value means no result yet; each branch below either sets state or swaps in
        // the next child.
        int state = -1;
        net.solbero.core.xml.ParseState parsedPath = reader.levels[reader.elementLevel];
        // An empty parent has no children, so 0 comes back without reading.
        if(reader.levels[reader.elementLevel - 1].element.elementEmpty) {
            return 0;
        }
        net.solbero.core.xml.ElementInfo childElement = reader.readElementWithMC(transform,
            false, 9275, 9276, 9277);
        // A null read ends at once with 0, whereas NOELEMENT marks the end of the children inside
        // the loop.
        if (childElement == null) return 0;
        parsedPath.inPreorder = false;
        while (state < 0) {
            switch (parsedPath.elementState) {
                case 0:
                    // In the base state a real child is invalid: invalidElement supplies the next
                    // element and the loop retries in state 0, while NOELEMENT ends the call with
                    // 0.
                    if(childElement != net.solbero.core.xml.ElementInfo.NOELEMENT) {
                        childElement = reader.invalidElement(childElement, 9275, 9276, 9277);
                        break;
                    }
                    state = 0;
                    break;
                case 1:
                    // State 1 sets the recovery fields, then shares the handling of states 2 and
                    // 3.
                    parsedPath.recoveryState = 2;
                    parsedPath.recoveryIndex = 0;
                    // fall through
                case 2:
                case 3:
                    // The state is reset first, so both the end of the children and an accepted
                    // child leave the level in the base state.
                    parsedPath.elementState = 0;
                    if(childElement == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                        state = 0;
                        break;
                    }
                    // A child from a namespace with no binding is still accepted. The listener, if
                    // any, is asked first, and a true answer or a missing listener leads to a
                    // warning and the unknown-XML flag on the scrub context.
                    if(!childElement.elementNamespace.hasBinding()) {
                        net.solbero.core.xml.ElementEventListener eventHandler = reader.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_drawing_main);
                        if(eventHandler == null || eventHandler.eventUnknownElement(childElement, childElement.parent)) {
                            if(reader.hasLogger()) {
                                reader.getLogger().logWarning("The element '" + childElement.name() + "' is in the unknown namespace '" + childElement.elementNamespace + "' at '" + reader.getFullPath() + "'");
                            }
                            if(reader.hasScrubContext()) {
                                reader.getScrubContext().hasUnknownXML = true;
                            }
                        }
                    }
                    // any child is set up with the type registered for its namespace and name
state = reader.setupElement(666, reader.getForeignTypeViaElement(childElement.elementNamespace, childElement.name()));
                    break;
                default:
                    // An unknown state is reset to 0, and the loop tries again from the base
                    // state.
                    reader.levels[reader.elementLevel].elementState = 0;
            }
        }
        return state;
    }
}
