/*
 * Binds an element with no text content and up to two attributes: lang, written only when hasLang
 * is true, and val, always written. readData only clears pending, so attribute values are not read
 * into the fields here. write resets the element and builds its name, optional prefix and
 * attributes in the element buffer. When pending is set, unbind rewrites the attributes of the
 * current element of the cursor saved by sendEvent. Start and end events go to a registered
 * diagram-namespace listener, which on start is also stored as the level's namespace handler, or
 * else to the cursor's generic handler. clone copies the fields and clears the saved cursor.
 */
package net.solbero.transform.xsd.openxml.drawing.diagram;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.ElementInfo.AttributeInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class LangValueBinding implements Cloneable, CursorState {

    final DrawingDiagramTransform transform;

    /**
     * While true, unbind rewrites the attributes; readData and unbind both reset it.
     */
    public boolean pending;
    public boolean modified;
    private boolean active = false;
    /**
     * Cursor saved by sendEvent and read by unbind and resolveRef; clone sets it to null.
     */
    public XmlCursor state;

    /**
     * Value of lang, used only when hasLang is true; null is written as an empty value.
     */
    public String lang;
    /**
     * Controls whether the lang attribute is emitted at all, independent of whether lang is null.
     */
    public boolean hasLang;
    /**
     * Value of val, always emitted; null becomes an empty value.
     */
    public String val;

    public LangValueBinding(DrawingDiagramTransform t) {
        transform = t;
    }

    public LangValueBinding() {
        transform = null;
    }

    @Override
    public final void readData(XmlCursor state) throws IOException {
        // Only cancels a pending rewrite; lang, hasLang and val are left unchanged.
        pending = false;
        return;
    }

    @Override
    public boolean isModified() {
        return modified;
    }

    @Override
    public final void unbind() throws IOException {
        if (!pending)
            return;
        pending = false;
        XmlCursor state = this.state;
        // Rewrites the element at the cursor's current level, which relies on the cursor saved by
        // the last sendEvent.
        final ElementInfo mine = state.levels[state.elementLevel].element;
        final ElementInfo parent = state.levels[state.elementLevel].element;
        // The buffer is protected before attribute text is appended to it.
        state.protectBuffer(mine.buf);
        writeAttributes(state, parent, mine);
    }

    @Override
    public final void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace namespace,
            String localName, ElementInfo elem) throws IOException {
        elem.reset();
        // The name is recorded at offset 0, which assumes reset leaves buf empty.
        elem.elementOffset = 0;
        elem.buf.append(localName);
        elem.elementLength = elem.buf.length() - 0;
        elem.elementNamespace = namespace;
        // Namespaces are compared by identity, and a match with the default namespace stores no
        // prefix.
        if (elem.elementNamespace == elem.defaultNamespace)
            elem.prefixLength = 0;
        else {
            String prefix = elem.mapNamespace(elem.elementNamespace, resolver);
            elem.prefixOffset = elem.buf.length();
            elem.buf.append(prefix);
            elem.prefixLength = elem.buf.length() - elem.prefixOffset;
        }

        writeAttributes(lookup, resolver, elem);
        return;
    }

    /**
     * Rebuilds the attribute list in order, lang if requested and then val, so the count ends at 1
     * or 2. Slots are reused and created only when null. Each value is appended before its name:
     * with buf at length 5, hasLang true and lang "en", lang's value spans 5..6 and its name
     * starts at 7, then val's value begins at 11.
     */
    public final void writeAttributes(TransformLookup lookup, NamespaceResolver resolver,
            ElementInfo elem) throws IOException {
        elem.modified = true;
        Object value = null;

        // Starting from zero drops earlier attributes, so the array needs room for two entries
        // when hasLang is true.
        elem.attributeCount = 0;

        // With hasLang true and lang null, an empty lang attribute is still written.
        if (hasLang) {
            if (elem.attributes[elem.attributeCount] == null)
                elem.attributes[elem.attributeCount] = elem.newAttribute();
            AttributeInfo toSet = elem.attributes[elem.attributeCount];
            elem.attributeCount++;

            toSet.kind = 0;
            StringBuffer buf = elem.buf;
            toSet.valueOffset = buf.length();
            if (lang != null)
                buf.append(lang);
            toSet.valueLength = buf.length() - toSet.valueOffset;

            toSet.nameOffset = buf.length();
            buf.append("lang");
            toSet.nameLength = buf.length() - toSet.nameOffset;
            // No prefix is used, and the namespace is XmlNamespace.unknownNamespace.
            toSet.prefixLength = 0;

            toSet.namespace = XmlNamespace.unknownNamespace;

        }

        // attributeCount is now 0 or 1, so val lands in the first or second slot depending on
        // hasLang.
        if (elem.attributes[elem.attributeCount] == null)
            elem.attributes[elem.attributeCount] = elem.newAttribute();
        AttributeInfo toSet = elem.attributes[elem.attributeCount];
        elem.attributeCount++;

        toSet.kind = 0;
        StringBuffer buf = elem.buf;
        toSet.valueOffset = buf.length();
        // A null val gives a zero-length value span, but the attribute is still added.
        if (val != null)
            buf.append(val);
        toSet.valueLength = buf.length() - toSet.valueOffset;

        toSet.nameOffset = buf.length();
        buf.append("val");
        toSet.nameLength = buf.length() - toSet.nameOffset;
        toSet.prefixLength = 0;

        toSet.namespace = XmlNamespace.unknownNamespace;

        return;
    }

    @Override
    public final Object clone() {
        try {
            // Object.clone makes a shallow copy, so the String fields are shared;
            // CloneNotSupportedException cannot occur because the class implements Cloneable.
            LangValueBinding obj = (LangValueBinding) super.clone();
            obj.state = null;
            return obj;
        } catch (CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void setVariables(XmlCursor state) throws IOException {
        return;
    }

    @Override
    public final void sendEvent(XmlCursor state) throws IOException {
        this.state = state;
        ParseState cur = state.levels[state.elementLevel];

        ElementEventListener listener = state.getEventHandler(XmlNamespace.openxml_drawing_diagram);
        if (listener != null) {
            ((DiagramElementHandler2) listener).handle(cur.elementId, cur.element, this);
            // The listener is also stored as this level's namespaceHandler.
            cur.namespaceHandler = listener;
            return;
        }

        // With no listener, only a start event is sent, because the element carries no text.
        state.eventHandler.startElement(cur.element);

    }

    @Override
    public final void sendEndEvent(XmlCursor state) throws IOException {
        ParseState cur = state.levels[state.elementLevel];

        ElementEventListener listener = state.getEventHandler(XmlNamespace.openxml_drawing_diagram);
        // A registered listener receives the end tag through visitTextRunElement in place of the
        // generic endElement.
        if (listener != null) {
            ((DiagramElementHandler2) listener).visitTextRunElement(cur.elementId, cur.element);
            return;
        }

        state.eventHandler.endElement(cur.element);

    }

    @Override
    public boolean resolveRef(XmlCursor state, int which, StreamState streamState) throws IOException {
        // activates the cursor this binding was last bound to, not the one passed in
        XmlCursor current = this.state;
        this.state = current;
        // Depends on a cursor saved by sendEvent; false is returned in every case.
        current.makeActive();
        return false;
    }

    @Override
    public final int moveNextChild(XmlCursor state) throws IOException {
        // Reads the current element's end only when the parent is not empty and the level is above
        // two; 0 is returned either way.
        if ((!state.levels[state.elementLevel - 1].element.elementEmpty)
                && (state.elementLevel > 2)) {
            state.readElementEnd(false);
        }
        return 0;
    }

}
