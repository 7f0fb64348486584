/*
 * Binds an element that has no text content and carries two attributes, idx from the long index
 * and val from the double value. readData only clears pending, so attribute values are not read
 * into the fields here. write resets the element and writes its name, optional prefix and both
 * attributes into the element buffer. When pending is set, unbind rewrites the attributes of the
 * current element of the cursor saved by sendEvent. Start and end events go to a registered
 * diagram-namespace listener, which on start is also stored as the level's namespace handler;
 * otherwise they go to the cursor's generic handler. clone copies the fields but drops the saved
 * cursor.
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

public final class IndexedValueBinding implements Cloneable, CursorState {

    final DrawingDiagramTransform transform;

    /**
     * While true, unbind rewrites the attributes; readData and unbind both clear it.
     */
    public boolean pending;
    public boolean modified;
    private boolean active = false;
    /**
     * Cursor saved by sendEvent and used by unbind and resolveRef; clone sets it to null.
     */
    public XmlCursor state;

    /**
     * Written as idx through StringBuffer.append(long), so 7 becomes "7".
     */
    public long index;
    /**
     * Written as val through StringBuffer.append(double), so 2 becomes "2.0" and 0.5 becomes
     * "0.5".
     */
    public double value;

    public IndexedValueBinding(DrawingDiagramTransform t) {
        transform = t;
    }

    public IndexedValueBinding() {
        transform = null;
    }

    @Override
    public final void readData(XmlCursor state) throws IOException {
        // Only cancels a pending rewrite; the fields keep whatever values they already had.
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
        // Rewrites the element at the cursor's current level, so it depends on the cursor saved by
        // the last sendEvent.
        final ElementInfo mine = state.levels[state.elementLevel].element;
        final ElementInfo parent = state.levels[state.elementLevel].element;
        // The buffer is protected first because new attribute text is appended to it.
        state.protectBuffer(mine.buf);
        writeAttributes(state, parent, mine);
    }

    @Override
    public final void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace namespace,
            String localName, ElementInfo elem) throws IOException {
        elem.reset();
        // The name is placed at offset 0, which assumes reset leaves buf empty.
        elem.elementOffset = 0;
        elem.buf.append(localName);
        elem.elementLength = elem.buf.length() - 0;
        elem.elementNamespace = namespace;
        // An identity match with the default namespace means the element is written with no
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
     * Fills exactly two attributes, idx then val. An AttributeInfo slot is reused when present and
     * created only when the slot is null. Each value is appended before its name: for index 3 and
     * a buffer of length 10, the value span is offset 10, length 1, and the name idx takes offset
     * 11, length 3.
     */
    public final void writeAttributes(TransformLookup lookup, NamespaceResolver resolver,
            ElementInfo elem) throws IOException {
        elem.modified = true;
        Object value = null;

        // Resetting the count discards earlier attributes, so the attribute array must have room
        // for at least two entries.
        elem.attributeCount = 0;

        if (elem.attributes[elem.attributeCount] == null)
            elem.attributes[elem.attributeCount] = elem.newAttribute();
        AttributeInfo toSet = elem.attributes[elem.attributeCount];
        elem.attributeCount++;

        toSet.kind = 0;
        StringBuffer buf = elem.buf;
        toSet.valueOffset = buf.length();
        buf.append(this.index);
        toSet.valueLength = buf.length() - toSet.valueOffset;

        toSet.nameOffset = buf.length();
        buf.append("idx");
        toSet.nameLength = buf.length() - toSet.nameOffset;
        // Neither attribute gets a prefix, and both carry XmlNamespace.unknownNamespace.
        toSet.prefixLength = 0;

        toSet.namespace = XmlNamespace.unknownNamespace;

        if (elem.attributes[elem.attributeCount] == null)
            elem.attributes[elem.attributeCount] = elem.newAttribute();
        toSet = elem.attributes[elem.attributeCount];
        elem.attributeCount++;

        toSet.kind = 0;
        buf = elem.buf;
        toSet.valueOffset = buf.length();
        // The double's text length varies: 1.5 adds 3 characters and 100.0 adds 5, so the span is
        // measured after appending.
        buf.append(this.value);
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
            // Object.clone gives a shallow copy, and CloneNotSupportedException cannot occur
            // because the class implements Cloneable.
            IndexedValueBinding obj = (IndexedValueBinding) super.clone();
            // The copy has no cursor, so unbind and resolveRef on it need a sendEvent first.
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
            // The listener is also recorded as this level's namespaceHandler.
            cur.namespaceHandler = listener;
            return;
        }

        // Without a listener, only a start event is sent, because the element has no text to
        // report.
        state.eventHandler.startElement(cur.element);

    }

    @Override
    public final void sendEndEvent(XmlCursor state) throws IOException {
        ParseState cur = state.levels[state.elementLevel];

        // The end tag uses the same routing as the start, and a listener gets
        // visitIndexedValueBinding.
        ElementEventListener listener = state.getEventHandler(XmlNamespace.openxml_drawing_diagram);
        if (listener != null) {
            ((DiagramElementHandler2) listener).visitIndexedValueBinding(cur.elementId, cur.element);
            return;
        }

        state.eventHandler.endElement(cur.element);

    }

    @Override
    public boolean resolveRef(XmlCursor state, int which, StreamState streamState) throws IOException {
        // activates the cursor this binding was last bound to, not the one passed in
        XmlCursor current = this.state;
        this.state = current;
        // Needs a cursor saved by sendEvent; the result is false in every case.
        current.makeActive();
        return false;
    }

    @Override
    public final int moveNextChild(XmlCursor state) throws IOException {
        // The current element's end is read only when the parent is not empty and the level is
        // above two; the return value is always 0.
        if ((!state.levels[state.elementLevel - 1].element.elementEmpty)
                && (state.elementLevel > 2)) {
            state.readElementEnd(false);
        }
        return 0;
    }

}
