/*
 * Reads and writes an element that carries an optional id attribute in a relationship namespace
 * and an optional boolean collapse attribute, and forwards its start and end events to a
 * presentation handler. sendEvent stores the cursor in context, which bindAttributes, unbind and
 * resolveRef then use. bindAttributes parses the attributes into public fields and sets pending.
 * unbind writes those fields back into the current element only while pending is set. write builds
 * a new element name and prefix and then the same attributes. The element has no children.
 */
package net.solbero.transform.xsd.openxml.presentation;

import java.io.IOException;

public final class CollapsibleIdHandler
        implements Cloneable, net.solbero.core.xml.CursorState {

    /**
     * Transform passed to the cursor's getElementAttributeIds while binding; it is null when the
     * no-argument constructor is used.
     */
    final MsooxPresentationTransform id;

    /**
     * Set by bindAttributes and cleared by readData and unbind; while true, bindAttributes does
     * nothing, and only then does unbind write the fields back.
     */
    public boolean pending;
    /**
     * Returned by isModified; bindAttributes resets it to false, and nothing here sets it to true.
     */
    public boolean modified;

    public CollapsibleIdHandler(MsooxPresentationTransform id) {
        this.id = id;
    }

    public CollapsibleIdHandler() {
        id = null;
    }

    // attribute fields
    // field for _id attribute
    public String id2;
    /**
     * prepare clears this flag but leaves id2 unchanged, so writeAttributes tests hasId rather
     * than id2 to decide whether to emit the id attribute.
     */
    public boolean hasId;

    // field for _collapse attribute
    public boolean collapse;
    /**
     * Computed once by parseDefault; prepare copies it into collapse, so an element without the
     * attribute binds to false.
     */
    public boolean defaultCollapse;
    /**
     * Set when the collapse attribute was read; writeAttributes emits collapse only when this is
     * true, even if the value equals the default.
     */
    public boolean hasCollapse;

    /**
     * Guards parseDefault so it runs once per instance; clone copies this flag and
     * defaultCollapse, so copies skip the parse.
     */
    private boolean initialized = false;

    @Override
    public final void readData(net.solbero.core.xml.XmlCursor stream)
            throws IOException {
        // Reads no content; clearing pending lets the next bindAttributes parse again and turns a
        // following unbind into a no-op.
        pending = false;
    }

    public final void prepare(net.solbero.core.xml.TransformLookup context)
            throws IOException {
        if (!initialized) {
            parseDefault(context);
        }
        // Resets the per-element state so values bound for an earlier element do not carry over to
        // this one.
        hasId = false;
        collapse = defaultCollapse;

        hasCollapse = false;
    }

    // prepare for the default attribute value
    private void parseDefault(net.solbero.core.xml.TransformLookup context)
            throws IOException {
        // collapse
        StringBuffer sb = new StringBuffer("false");
        // Binds the whole literal, offset 0 and length 5, through the same boolean rule that is
        // used for attribute values.
        defaultCollapse = net.solbero.core.xml.XsdBinding.bindBoolean(sb,
                0, sb.length());
        initialized = true;
    }

    @Override
    public boolean isModified() {
        return modified;
    }

    public final void bindAttributes() throws IOException {
        // A second call before readData or unbind keeps the values already bound.
        if (pending) return;
        pending = true;
        modified = false;
        // sendEvent must run first, because the constructors and clone leave context null.
        net.solbero.core.xml.XmlCursor context = this.context;
        prepare(context);
        net.solbero.core.xml.ElementInfo parent = context
                .getElementAttributeIds(id);
        // Each value is a slice of its attribute's element buffer. Kinds other than the two below
        // are ignored, and a repeated kind overwrites the earlier value.
        for (int i = 0; i < parent.attributeCount; i++) {
            net.solbero.core.xml.ElementInfo.AttributeInfo attr = parent.attributes[i];
            StringBuffer buf = attr.element.buf;
            int offset = attr.valueOffset;
            int length = attr.valueLength;
            switch (attr.kind) {

            // id attribute
            case 4141:
                hasId = true;
                // Copies the slice out of the buffer, so with offset 20 and length 4, id2 holds
                // characters 20 to 23.
                id2 = buf.substring(offset, offset + length);
                break;

            // attribute name collapse
            case 601:
                hasCollapse = true;
                collapse = net.solbero.core.xml.XsdBinding.bindBoolean(buf,
                        offset, length);
                break;

            }
        }
        return;
    }

    // unbind collapsibleId
    @Override
    public final void unbind() throws IOException {
        // Writes at most once for each bindAttributes call.
        if (pending)
            pending = false;
        else
            return;

        net.solbero.core.xml.XmlCursor context = this.context;
        // retVar and parent refer to the same element at the current level, and its attribute list
        // is rebuilt from the fields.
        net.solbero.core.xml.ElementInfo retVar = context.levels[context.elementLevel].element;
        net.solbero.core.xml.ElementInfo parent = context.levels[context.elementLevel].element;
        context.protectBuffer(retVar.buf);
        {
            writeAttributes(context, parent, retVar);

        }
    }

    // write CollapsibleId
    @Override
    public final void write(net.solbero.core.xml.TransformLookup transform,
            net.solbero.core.xml.NamespaceResolver resolver,
            net.solbero.core.xml.XmlNamespace namespace, String name,
            net.solbero.core.xml.ElementInfo element) throws IOException {

        // Rebuilds the element from an empty state, so the name starts at buffer offset 0.
        element.reset();

        element.elementOffset = 0;

        StringBuffer buf = element.buf;
        buf.append(name);
        element.elementLength = element.buf.length();
        element.elementNamespace = namespace;
        // A name in the element's default namespace gets no prefix. Otherwise the prefix follows
        // the name: for a 6-character name, elementLength is 6 and prefixOffset is 6.
        if (element.elementNamespace == element.defaultNamespace)
            element.prefixLength = 0;
        else {
            String prefix = element.mapNamespace(element.elementNamespace,
                    resolver);
            element.prefixOffset = element.buf.length();
            buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }
        writeAttributes(transform, resolver, element);
    }

    final public void writeAttributes(
            net.solbero.core.xml.TransformLookup transform,
            net.solbero.core.xml.NamespaceResolver resolver,
            net.solbero.core.xml.ElementInfo element) throws IOException {
        element.modified = true;

        net.solbero.core.xml.ElementInfo.AttributeInfo attrib = null;

        // The list is rebuilt from slot 0, and existing AttributeInfo objects are reused; a new
        // one is allocated only for an empty slot.
        element.attributeCount = 0;

        // id attribute in the relationship namespace
        if (hasId) {
            if (element.attributes[element.attributeCount] == null)
                element.attributes[element.attributeCount] = element.newAttribute();
            attrib = element.attributes[element.attributeCount];
            element.attributeCount++;

            attrib.kind = 0;
            StringBuffer buf = element.buf;
            // Each attribute appends its value, then its name, then its prefix to the shared
            // buffer. With buffer length 10 and id2 "abcd", valueOffset is 10, nameOffset 14 and
            // prefixOffset 16.
            attrib.valueOffset = element.buf.length();
            // A null id2 with hasId set still emits the attribute, with a value length of 0.
            if (id2 != null)
                buf.append(id2);
            attrib.valueLength = element.buf.length() - attrib.valueOffset;
            attrib.nameOffset = element.buf.length();
            buf.append("id");
            attrib.nameLength = element.buf.length() - attrib.nameOffset;
            attrib.namespace = net.solbero.core.xml.XmlNamespace.openxml_office_relref;
            String prefix = element.mapNamespace(attrib.namespace, resolver);
            attrib.prefixOffset = element.buf.length();
            buf.append(prefix);
            attrib.prefixLength = element.buf.length() - attrib.prefixOffset;
        }

        // unprefixed collapse attribute
        if (hasCollapse) {
            if (element.attributes[element.attributeCount] == null)
                element.attributes[element.attributeCount] = element.newAttribute();
            attrib = element.attributes[element.attributeCount];
            element.attributeCount++;

            attrib.kind = 0;
            StringBuffer buf = element.buf;
            attrib.valueOffset = element.buf.length();
            // StringBuffer.append(boolean) writes "true" or "false", which gives a valueLength of
            // 4 or 5.
            buf.append(collapse);
            attrib.valueLength = element.buf.length() - attrib.valueOffset;
            attrib.nameOffset = element.buf.length();
            buf.append("collapse");
            attrib.nameLength = element.buf.length() - attrib.nameOffset;
            // collapse is written without a prefix, so no prefix text is appended.
            attrib.prefixLength = 0;
            attrib.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
    }

    @Override
    public final Object clone() {
        try {
            // Shallow copy: the clone shares the transform and the id2 string.
            CollapsibleIdHandler cs = (CollapsibleIdHandler) super.clone();
            // The clone is not tied to a cursor until its own sendEvent runs.
            cs.context = null;
            return cs;
        } catch (CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void setVariables(net.solbero.core.xml.XmlCursor stream)
            throws IOException {
    }

    public net.solbero.core.xml.XmlCursor context;

    // send event
    @Override
    public final void sendEvent(net.solbero.core.xml.XmlCursor stream)
            throws IOException {
        // Saved for the later bindAttributes, unbind and resolveRef calls.
        context = stream;
        net.solbero.core.xml.ParseState parseState = stream.levels[stream.elementLevel];
        net.solbero.core.xml.ElementEventListener leh = stream
                .getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_presentation);
        if (leh != null) {
            PresentationHandler banderlet = (PresentationHandler) leh;
            banderlet.handleOutlineViewSlideEntryHandler(parseState.elementId,
                    parseState.element, this);
            // Records the listener on the parse state for this element.
            parseState.namespaceHandler = leh;
        } else {
            // With no presentation listener, the element goes to the cursor's generic start event.
            stream.eventHandler.startElement(parseState.element);
        }

    }

    // send end event
    @Override
    public final void sendEndEvent(net.solbero.core.xml.XmlCursor stream)
            throws IOException {

        net.solbero.core.xml.ParseState parseState = stream.levels[stream.elementLevel];
        net.solbero.core.xml.ElementEventListener leh = stream
                .getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_presentation);
        if (leh != null) {
            PresentationHandler banderlet = (PresentationHandler) leh;
            banderlet.endOutlineViewSlideEntryHandler(parseState.elementId,
                    parseState.element);
        } else {
            stream.eventHandler.endElement(parseState.element);
        }
    }

    // midstream resolve reference for _collapsibleId
    @Override
    public boolean resolveRef(net.solbero.core.xml.XmlCursor stream, int requested, net.solbero.core.xml.StreamState state) throws IOException {
        // Reactivates the cursor saved by sendEvent and always reports false.
        context.makeActive();
        return false;
    }

    // get next child 
    @Override
    public final int moveNextChild(net.solbero.core.xml.XmlCursor stream)
            throws IOException {

        // For a non-empty element deeper than level 2, reads up to its end tag, since no children
        // are accepted; the method always returns 0.
        if (!stream.levels[stream.elementLevel - 1].element.elementEmpty && stream.elementLevel > 2)
            stream.readElementEnd(false);
        return 0;
    }
}
