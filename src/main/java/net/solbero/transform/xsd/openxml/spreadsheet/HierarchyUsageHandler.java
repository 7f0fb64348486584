/*
 * Produces an element with exactly one attribute, hierarchyUsage, whose value is the decimal text
 * of the usage field. write resets the element info, lays out the local name and optional prefix,
 * and then writeHierarchyUsage replaces the attribute list with that single attribute. sendEvent
 * records the cursor in activeContext and passes the element either to the spreadsheet namespace
 * handler, which it also stores on the parse state, or to the generic event handler. unbind and
 * resolveRef later act through the recorded cursor. clone copies the field values but not the
 * cursor.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

public final class HierarchyUsageHandler implements Cloneable, net.solbero.core.xml.CursorState {
    /**
     * Null when built with the no-argument constructor.
     */
    final MsooxSpreadsheetTransform transform;

    public HierarchyUsageHandler(MsooxSpreadsheetTransform transform) {
        this.transform = transform;
    }

    public HierarchyUsageHandler() {
        this.transform = null;
    }

    private boolean initialized = false;
    /**
     * Written as decimal text, so 3 becomes "3" and a negative value keeps its minus sign.
     */
    public int usage;
    /**
     * unbind rewrites the attribute only while this is set; readData and unbind clear it.
     */
    public boolean pending;
    public boolean modified;
    /**
     * Set by sendEvent and cleared in clones; unbind and resolveRef dereference it, so sendEvent
     * must run first.
     */
    public net.solbero.core.xml.XmlCursor activeContext;

    @Override
    public final void readData(net.solbero.core.xml.XmlCursor context) throws java.io.IOException {
        // Nothing is read from the cursor here; the only effect is to drop a pending rewrite.
        pending = false;
    }

    @Override
    public boolean isModified() {
        return modified;
    }

    @Override
    public final void unbind() throws java.io.IOException {
        if (!pending)
            return;
        pending = false;
        net.solbero.core.xml.XmlCursor context = this.activeContext;
        net.solbero.core.xml.ElementInfo elementInfo = context.levels[context.elementLevel].element;
        // Both variables refer to the same element at the cursor's current level.
        net.solbero.core.xml.ElementInfo elementInfo2 = context.levels[context.elementLevel].element;
        context.protectBuffer(elementInfo.buf);
        // The cursor is passed as the lookup and the element as the resolver; writeHierarchyUsage
        // reads neither of them.
        writeHierarchyUsage(context, elementInfo2, elementInfo);
    }

    @Override
    public final void write(
            net.solbero.core.xml.TransformLookup lookup,
            net.solbero.core.xml.NamespaceResolver nsResolver,
            net.solbero.core.xml.XmlNamespace namespace,
            String localName,
            net.solbero.core.xml.ElementInfo elementInfo
    ) throws java.io.IOException {
        elementInfo.reset();
        elementInfo.elementOffset = 0;
        elementInfo.buf.append(localName);
        elementInfo.elementLength = elementInfo.buf.length();

        elementInfo.elementNamespace = namespace;
        if (elementInfo.elementNamespace == elementInfo.defaultNamespace) {
            elementInfo.prefixLength = 0;
        } else {
            String prefix = elementInfo.mapNamespace(elementInfo.elementNamespace, nsResolver);
            elementInfo.prefixOffset = elementInfo.buf.length();
            elementInfo.buf.append(prefix);
            elementInfo.prefixLength = elementInfo.buf.length() - elementInfo.prefixOffset;
        }
        writeHierarchyUsage(lookup, nsResolver, elementInfo);
    }

    public final void writeHierarchyUsage(
            net.solbero.core.xml.TransformLookup lookup,
            net.solbero.core.xml.NamespaceResolver nsResolver,
            net.solbero.core.xml.ElementInfo elementInfo
    ) throws java.io.IOException {
        elementInfo.modified = true;
        net.solbero.core.xml.ElementInfo.AttributeInfo attributeInfo =
                null;
        // Resetting the count discards any earlier attributes, and the slot-0 object is reused,
        // being allocated only when null.
        elementInfo.attributeCount = 0;
        if (elementInfo.attributes[elementInfo.attributeCount] == null)
            elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
        attributeInfo = elementInfo.attributes[elementInfo.attributeCount];
        elementInfo.attributeCount++;
        attributeInfo.kind = 0;
        StringBuffer buf = elementInfo.buf;
        // The value is laid down before the name. With a buffer of 20 characters and usage 12, the
        // value sits at offset 20 with length 2, and the name at offset 22 with length 14.
        attributeInfo.valueOffset = buf.length();
        buf.append(usage);
        attributeInfo.valueLength = buf.length() - attributeInfo.valueOffset;
        attributeInfo.nameOffset = buf.length();
        buf.append("hierarchyUsage");
        attributeInfo.nameLength = buf.length() - attributeInfo.nameOffset;
        // The attribute has no prefix and is marked with unknownNamespace.
        attributeInfo.prefixLength = 0;
        attributeInfo.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;

    }

    @Override
    public final Object clone() {
        HierarchyUsageHandler handler;
        try {
            handler = (HierarchyUsageHandler) super.clone();
            // The copy carries no cursor, so it needs its own sendEvent before unbind or
            // resolveRef.
            handler.activeContext = null;
        } catch (CloneNotSupportedException e) {
            // The class implements Cloneable, so super.clone does not throw here.
            throw new Error("Can't happen???");
        }
        return handler;
    }

    @Override
    public void setVariables(net.solbero.core.xml.XmlCursor context) throws java.io.IOException {
    }

    @Override
    public final void sendEvent(net.solbero.core.xml.XmlCursor context) throws java.io.IOException {
        this.activeContext = context;
        net.solbero.core.xml.ParseState parseState = context.levels[context.elementLevel];
        net.solbero.core.xml.ElementEventListener nsEventHandler =
                context.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_spreadsheet);
        if (nsEventHandler != null) {
            SpreadsheetEventHandler handler = (SpreadsheetEventHandler) nsEventHandler;
            handler.handle(parseState.elementId, parseState.element, this);
            // The namespace handler is recorded on the parse state only in this branch; the
            // generic branch leaves it as it was.
            parseState.namespaceHandler = nsEventHandler;
        } else {
            context.eventHandler.startElement(parseState.element);
        }
    }

    @Override
    public final void sendEndEvent(net.solbero.core.xml.XmlCursor context) throws java.io.IOException {
        net.solbero.core.xml.ParseState parseState = context.levels[context.elementLevel];
        net.solbero.core.xml.ElementEventListener nsEventHandler =
                context.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_spreadsheet);
        if (nsEventHandler != null) {
            SpreadsheetEventHandler handler = (SpreadsheetEventHandler) nsEventHandler;
            // The end event takes the same route as the start event.
            handler.endHierarchyUsageHandler(parseState.elementId, parseState.element);
        } else {
            context.eventHandler.endElement(parseState.element);
        }
    }

    @Override
    public boolean resolveRef(net.solbero.core.xml.XmlCursor context,
                              int elementId, net.solbero.core.xml.StreamState contentRecord) throws java.io.IOException {
        // re-activates the cursor stored by the last sendEvent
        final net.solbero.core.xml.XmlCursor subcursor = this.activeContext;
        activeContext = subcursor;
        boolean success = false;
        // makeActive acts on the cursor saved by sendEvent, not on the context argument, and the
        // method then returns false.
        activeContext.makeActive();
        return success;
    }

    @Override
    public final int moveNextChild(net.solbero.core.xml.XmlCursor context) throws java.io.IOException {
        // The end is read only when the parent-level element is not empty and the level is above
        // 2; 0 is returned in every case.
        if (!context.levels[context.elementLevel - 1].element.elementEmpty
                && (context.elementLevel > 2))
            context.readElementEnd(false);
        return 0;
    }
}
