/*
 * Builds and dispatches an XML element whose single attribute, val in the wordprocessing
 * namespace, carries the text that the transform's enumeration mapper gives for enumValue. Element
 * name, prefix and attribute pieces all go into the element's one shared buffer and are recorded
 * as offset and length pairs. sendEvent stores the cursor that unbind and resolveRef later use.
 * Start and end events go to a registered wordprocessing handler when there is one, otherwise to
 * the cursor's generic event handler.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

import java.io.IOException;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class ValueElementWriter implements Cloneable, CursorState {

    /**
     * Number passed to the transform's enumeration mapper, which appends the matching text as the
     * val attribute's value.
     */
    public int enumValue;

    private boolean initialized = false;
    public boolean modified;
    /**
     * Set elsewhere; readData clears it, and unbind writes the attribute only while it is true.
     */
    public boolean endPending;
    public XmlCursor state;
    /**
     * Null for instances built with the no-argument constructor, yet writeValAttribute reads its
     * enumerationMapper, so that method needs an instance made with a transform.
     */
    final MsooxWordProcessingTransform transform;

    @Override
    public final void readData(XmlCursor cursor) throws IOException {
        endPending = false;
    }

    @Override
    public boolean isModified() {
        return modified;
    }

    @Override
    public final void unbind() throws IOException {
        // Clearing the flag before the work means a second unbind call does nothing.
        if (!endPending) return;
        endPending = false;
        XmlCursor cursor = state;
        final ElementInfo element = cursor.levels[cursor.elementLevel].element;
        final ElementInfo ei = cursor.levels[cursor.elementLevel].element;
        // The element buffer is protected before writeValAttribute appends to it.
        cursor.protectBuffer(element.buf);
        writeValAttribute(cursor, ei, element);
    }

    @Override
    public final void write(TransformLookup transformLookup, NamespaceResolver namespaceResolver, XmlNamespace namespace,
                     String elementName, ElementInfo ei) throws IOException {

        // The name is written at offset 0, so the element must be reset before any other text goes
        // into its buffer.
        ei.reset();
        ei.elementOffset = 0;
        ei.buf.append(elementName);
        ei.elementLength = ei.buf.length();
        ei.elementNamespace = namespace;

        // A prefix is written only when the element's namespace differs from the default one,
        // otherwise prefixLength stays 0.
        if (ei.elementNamespace == ei.defaultNamespace) ei.prefixLength = 0;
        else {
            final String prefix = ei.mapNamespace(ei.elementNamespace, namespaceResolver);
            ei.prefixOffset = ei.buf.length();
            ei.buf.append(prefix);
            ei.prefixLength = ei.buf.length() - ei.prefixOffset;
        }
        writeValAttribute(transformLookup, namespaceResolver, ei);
    }

    public final void writeValAttribute(TransformLookup source, NamespaceResolver namespaceResolver, ElementInfo ei) throws IOException {
        ei.modified = true;
        String prefix = null;
        // Setting the count to 0 leaves slot 0 as the only attribute, reusing an existing
        // AttributeInfo rather than creating one each call.
        ei.attributeCount = 0;
        if (ei.attributes[ei.attributeCount] == null) ei.attributes[ei.attributeCount] = ei.newAttribute();
        final ElementInfo.AttributeInfo ai = ei.attributes[ei.attributeCount];
        ei.attributeCount++;
        ai.kind = 0;
        StringBuffer buf = ei.buf;
        // Offsets are buffer positions: with 10 characters already in the buffer and a
        // six-character mapped value, the value spans 10 to 16, "val" starts at 16 with length 3,
        // and the prefix starts at 19.
        ai.valueOffset = buf.length();
        transform.enumerationMapper.unmapEnumeration(buf, enumValue);
        ai.valueLength = buf.length() - ai.valueOffset;
        ai.nameOffset = buf.length();

        buf.append("val");
        ai.nameLength = buf.length() - ai.nameOffset;
        // prefix is still null here, so the wordprocessing namespace's mapped prefix is looked up
        // on every call.
        if (prefix == null) prefix = namespaceResolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
        ai.prefixOffset = buf.length();
        buf.append(prefix);
        ai.prefixLength = buf.length() - ai.prefixOffset;
        ai.namespace = XmlNamespace.openxml_wordprocessing;
    }

    @Override
    public final Object clone() {
        try {
            ValueElementWriter copy = (ValueElementWriter) super.clone();
            // The copy shares transform but drops the cursor, so it stays unbound until a later
            // sendEvent.
            copy.state = null;
            return copy;
        } catch (CloneNotSupportedException ex) {
            throw new Error("Can't happen???");
        }
    }

    public ValueElementWriter(MsooxWordProcessingTransform transform) {

        this.transform = transform;
    }

    public ValueElementWriter() {
        this.transform = null;
    }

    @Override
    public void setVariables(XmlCursor state) throws IOException {

    }

    @Override
    public final void sendEvent(XmlCursor state) throws IOException {
        this.state = state;
        final ParseState parseState = state.levels[state.elementLevel];

        final ElementEventListener namespaceHandler = state.getEventHandler(XmlNamespace.openxml_wordprocessing);
        if (namespaceHandler != null) {
            ((WordprocessingHandler) namespaceHandler).handle(parseState.elementId, parseState.element, this);
            // Records which handler took the start event for this level.
            parseState.namespaceHandler = namespaceHandler;
        } else {
            state.eventHandler.startElement(parseState.element);
        }
    }

    @Override
    public final void sendEndEvent(XmlCursor state) throws IOException {
        final ParseState parseState = state.levels[state.elementLevel];

        final ElementEventListener namespaceHandler = state.getEventHandler(XmlNamespace.openxml_wordprocessing);
        if (namespaceHandler != null) {
            ((WordprocessingHandler) namespaceHandler).afterValueElementWriter(parseState.elementId, parseState.element);
        } else {
            state.eventHandler.endElement(parseState.element);
        }
    }
    @Override
    public boolean resolveRef(XmlCursor state, int mandatoryAttributes, StreamState streamState) throws IOException {
        state = this.state;
        boolean needContinueLoop = false;
        this.state = state;
        // Makes the cursor stored by sendEvent active, and the call always returns false.
        this.state.makeActive();
        return needContinueLoop;
    }
    @Override
    public final int moveNextChild(XmlCursor state) throws IOException {

        boolean readElement = true;
        // The end tag is read only when the parent element is not empty and the cursor is deeper
        // than level 2; either way the method returns 0.
        if (state.levels[state.elementLevel - 1].element.elementEmpty || state.elementLevel <= 2) {
            readElement = false;
        }

        //proceed to next position
        if (readElement) state.readElementEnd(false);

        return 0;
    }
}
