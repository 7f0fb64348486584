package net.solbero.transform.xsd.openxml.drawing.main;

import java.io.IOException;

/**
 * Handler for an element with no children that can write the optional attributes w, h and prst
 * from its fields.
 */
public final class PresetShapeHandler implements Cloneable, net.solbero.core.xml.CursorState {

    private boolean enabled = false;

    final DrawingMainTransform transform;

    public net.solbero.core.xml.XmlCursor stream;

    /**
     * Has any pending data been read into this object?
     */
    public boolean pending;

    /**
     * Has any data in this object been modified?
     */
    public boolean modified;

    /**
     * Written as the w attribute only while hasWidth is true.
     */
    public long width;

    /**
     * Does this object have a valid value in its data field?
     */
    public boolean hasWidth;

    public long height;

    /**
     * Does this object have a valid value in its data field?
     */
    public boolean hasHeight;

    /**
     * An enumeration index, turned back into text by presetEnumeration when written.
     */
    public int presetKind;

    /**
     * Does this object have a valid value in its data field?
     */
    public boolean hasPreset;

    public PresetShapeHandler() {
        this.transform = null;
    }

    public PresetShapeHandler(final DrawingMainTransform transform) {
        this.transform = transform;

    }

    // Clears the pending flag
    @Override
    public final void readData(final net.solbero.core.xml.XmlCursor request) throws IOException {

        this.pending = false;

    }

    @Override
    public boolean isModified() {
        return this.modified;
    }

    @Override
    public final void unbind() throws IOException {
        if (!this.pending) {
            return;
        }

        // Set flag to false
        this.pending = false;

        // Write out the data
        final net.solbero.core.xml.XmlCursor request = this.stream;

        final net.solbero.core.xml.ElementInfo element = request.levels[request.elementLevel].element;
        final net.solbero.core.xml.ElementInfo defaultElement = request.levels[request.elementLevel].element;
        // The buffer is protected before new attribute text is appended behind the existing name
        // and prefix offsets.
        request.protectBuffer(element.buf);

        this.writeAttributes(request, defaultElement, element);

    }

    @Override
    public final void write(final net.solbero.core.xml.TransformLookup dict, final net.solbero.core.xml.NamespaceResolver resolver,
            final net.solbero.core.xml.XmlNamespace defaultNamespace, final String name, final net.solbero.core.xml.ElementInfo element) throws IOException {

        element.reset();

        // Reserve space for element name
        element.elementOffset = 0;
        element.buf.append(name);
        element.elementLength = element.buf.length();

        // Determine and fill namespace info
        element.elementNamespace = defaultNamespace;
        if (element.elementNamespace == element.defaultNamespace) {
            element.prefixLength = 0;
        } else {
            final String prefix = element.mapNamespace(element.elementNamespace, resolver);
            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }

        this.writeAttributes(dict, resolver, element);

    }

    public final void writeAttributes(final net.solbero.core.xml.TransformLookup dict, final net.solbero.core.xml.NamespaceResolver resolver,
            final net.solbero.core.xml.ElementInfo element) throws IOException {
        // Mark that this element has been modified
        element.modified = true;

        // Reset attributeCount to zero
        element.attributeCount = 0;

        // The attributes are written in a fixed order: w, h, then prst, each only when its has
        // flag is set. With all three set, attributeCount ends at 3.
        String value;
        net.solbero.core.xml.ElementInfo.AttributeInfo att;

        // Initialize attribute names, namespaces, and values
        if (this.hasWidth) {
            // Create AttributeInfo object if none exists
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            att = element.attributes[element.attributeCount];
            element.attributeCount++;

            // Set value string and offset
            att.kind = 0;
            final StringBuffer buf = element.buf;
            // For each attribute the value text goes into the shared buffer first and the name
            // after it; both are stored as offset and length. For width 100 the value takes 3
            // characters and the name 1.
            att.valueOffset = buf.length();
            buf.append(this.width);
            att.valueLength = buf.length() - att.valueOffset;

            // Place attribute name in buffer after value
            att.nameOffset = buf.length();
            buf.append("w");
            att.nameLength = buf.length() - att.nameOffset;

            att.prefixLength = 0; // No prefix

            // Set Namespace
            att.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
        if (this.hasHeight) {
            // Create AttributeInfo object if none exists
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            att = element.attributes[element.attributeCount];
            element.attributeCount++;

            // Set value string and offset
            att.kind = 0;
            final StringBuffer buf = element.buf;
            att.valueOffset = buf.length();
            buf.append(this.height);
            att.valueLength = buf.length() - att.valueOffset;

            // Place attribute name in buffer after value
            att.nameOffset = buf.length();
            buf.append("h");
            att.nameLength = buf.length() - att.nameOffset;

            att.prefixLength = 0; // No prefix

            // Set Namespace
            att.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
        if (this.hasPreset) {
            // Create AttributeInfo object if none exists
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            att = element.attributes[element.attributeCount];
            element.attributeCount++;

            // Set value string and offset
            att.kind = 0;
            final StringBuffer buf = element.buf;
            att.valueOffset = buf.length();
            // Needs a non-null transform, so an object made with the no-argument constructor
            // cannot write prst.
            this.transform.presetEnumeration.unmapEnumeration(buf, this.presetKind);
            att.valueLength = buf.length() - att.valueOffset;

            // Place attribute name in buffer after value
            att.nameOffset = buf.length();
            buf.append("prst");
            att.nameLength = buf.length() - att.nameOffset;

            att.prefixLength = 0; // No prefix

            // Set Namespace
            att.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }

    }

    @Override
    public final Object clone() {
        try {
            final PresetShapeHandler result = (PresetShapeHandler) super.clone();
            result.stream = null;

            return result;
        } catch (final CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void setVariables(final net.solbero.core.xml.XmlCursor request) throws IOException {
    }

    @Override
    public final void sendEvent(final net.solbero.core.xml.XmlCursor request) throws IOException {
        this.stream = request;

        final net.solbero.core.xml.ParseState parseState = request.levels[request.elementLevel];
        final net.solbero.core.xml.ElementEventListener namespaceHandler = request.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_drawing_main);
        if (namespaceHandler != null) {
            ((DrawingMainHandler) namespaceHandler).handle(parseState.elementId, parseState.element, this);
            parseState.namespaceHandler = namespaceHandler;
        } else {
            request.eventHandler.startElement(parseState.element);
        }

    }

    @Override
    public final void sendEndEvent(final net.solbero.core.xml.XmlCursor request) throws IOException {
        final net.solbero.core.xml.ParseState parseState = request.levels[request.elementLevel];
        final net.solbero.core.xml.ElementEventListener namespaceHandler = request.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_drawing_main);
        if (namespaceHandler != null) {
            ((DrawingMainHandler) namespaceHandler).enterPresetShapeHandler(parseState.elementId, parseState.element);
        } else {
            request.eventHandler.endElement(parseState.element);
        }
    }

    @Override
    public boolean resolveRef(final net.solbero.core.xml.XmlCursor request, final int id, final net.solbero.core.xml.StreamState state) throws IOException {

        final boolean result = false;

        this.stream.makeActive();

        return result;
    }

    /**
     * Skips to the end of this element; it has no child elements.
     * 
     * @param request
     *            a <code>XmlCursor</code> value
     * @exception IOException
     *                if an error occurs
     */
    @Override
    public final int moveNextChild(final net.solbero.core.xml.XmlCursor request) throws IOException {

        // Read this element's end unless it is empty
        if (!request.levels[request.elementLevel - 1].element.elementEmpty) {
            if (request.elementLevel > 2) {
                request.readElementEnd(false);
            }
        }
        return 0;

    }
}
