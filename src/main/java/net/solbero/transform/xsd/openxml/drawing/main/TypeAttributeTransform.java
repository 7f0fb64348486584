/*
 * Holds the state of an element with a required `type` enumerated attribute and an optional
 * integer `startAt`, and writes them as attribute entries into an `ElementInfo` buffer.
 * `sendEvent` saves the cursor and passes this object to a registered `DrawingMainHandler`, which
 * may change the public fields. `unbind` rewrites the current element's attributes from those
 * fields only while `pending` is true. `write` starts a new element name, adding a mapped prefix
 * when the namespace differs from the default, and then uses the same writer.
 */
package net.solbero.transform.xsd.openxml.drawing.main;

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

public final class TypeAttributeTransform implements Cloneable, CursorState {
    final DrawingMainTransform transform;
    /**
     * `readData` clears it and `unbind` acts only while it is set, clearing it before rewriting so
     * the work happens once.
     */
    public boolean pending;
    public boolean modified;
    private boolean ready = false;
    /**
     * Index that `transform.typeMap` turns back into attribute text; it is written on every call
     * because it has no presence flag.
     */
    public int typeValue;
    public int startAt;
    public boolean hasStartAt;
    /**
     * Set in `sendEvent` and read by `unbind` and `resolveRef`; a clone starts with it cleared.
     */
    public XmlCursor context;

    public TypeAttributeTransform(DrawingMainTransform transform) {
        this.transform = transform;
    }

    public TypeAttributeTransform() {
        transform = null;
    }

    @Override
    public final void readData(XmlCursor in) throws IOException {
        // Nothing is read from the cursor; this only disarms `unbind`.
        pending = false;
    }

    @Override
    public boolean isModified() {
        return modified;
    }

    @Override
    public final void unbind() throws IOException {
        if (!pending) {
            return;
        }
        pending = false;
        XmlCursor context = this.context;
        ElementInfo element = context.levels[context.elementLevel].element;
        ElementInfo element2 = context.levels[context.elementLevel].element;
        // The element's buffer is handed to the cursor before the attribute text is appended to
        // it.
        context.protectBuffer(element.buf);
        // the bound element's attributes are written again into its own buffer
        writeAttributes(context, element2, element);
    }

    @Override
    public final void write(TransformLookup transformLookup,
                            final NamespaceResolver resolver,
                            final XmlNamespace defaultNS, final String elementName,
                            ElementInfo info) throws IOException {
        // Name length is taken from the full buffer, which assumes `reset` leaves it empty so the
        // name starts at offset 0.
        info.reset();
        info.elementOffset = 0;
        info.buf.append(elementName);
        info.elementLength = info.buf.length();
        info.elementNamespace = defaultNS;
        // The namespaces are compared by reference; for any other namespace the mapped prefix is
        // appended right after the name.
        if (info.elementNamespace == info.defaultNamespace) {
            info.prefixLength = 0;
        } else {
            String prefix = info.mapNamespace(info.elementNamespace, resolver);
            info.prefixOffset = info.buf.length();
            info.buf.append(prefix);
            info.prefixLength = info.buf.length() - info.prefixOffset;
        }
        writeAttributes(transformLookup, resolver, info);
    }

    public final void writeAttributes(TransformLookup lookup,
                                      NamespaceResolver resolver, ElementInfo info) throws IOException {
        info.modified = true;
        AttributeInfo attr;
        Object attributes = null;
        // Resetting the count means existing `AttributeInfo` objects are reused from slot 0
        // instead of appended.
        info.attributeCount = 0;

        // type
        if (info.attributes[info.attributeCount] == null)
            info.attributes[info.attributeCount] = info.newAttribute();
        // `type` always takes slot 0, so at least one attribute is produced on every call.
        attr = info.attributes[info.attributeCount];
        ++info.attributeCount;
        attr.kind = 0;
        StringBuffer b = info.buf;
        attr.valueOffset = b.length();
        // Value text comes before the name; its length is the growth of the buffer after the map
        // appends the text for `typeValue`.
        transform.typeMap.unmapEnumeration(b, typeValue);
        attr.valueLength = b.length() - attr.valueOffset;
        attr.nameOffset = b.length();
        b.append("type");
        attr.nameLength = b.length() - attr.nameOffset;
        attr.prefixLength = 0;
        attr.namespace = XmlNamespace.unknownNamespace;
        // startAt
        if (hasStartAt) {

            // `startAt` goes into slot 1 and needs a second slot in the array.
            if (info.attributes[info.attributeCount] == null)
                info.attributes[info.attributeCount] = info.newAttribute();
            attr = info.attributes[info.attributeCount];
            ++info.attributeCount;
            attr.kind = 0;
            b = info.buf;
            attr.valueOffset = b.length();
            // `StringBuffer.append(int)` writes the decimal form. For example, with 20 characters
            // already in the buffer and `startAt` equal to 12, the value gets `valueOffset` 20 and
            // `valueLength` 2, and the name gets `nameOffset` 22 and `nameLength` 7.
            b.append(startAt);
            attr.valueLength = b.length() - attr.valueOffset;
            attr.nameOffset = b.length();
            b.append("startAt");
            attr.nameLength = b.length() - attr.nameOffset;
            // Both attributes are written without a prefix and with the unknown namespace.
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
    }

    @Override
    public final Object clone() {
        try {
            TypeAttributeTransform copy = (TypeAttributeTransform) super.clone();
            // `super.clone` copies the fields shallowly, so `transform` is shared; clearing the
            // cursor keeps the copy unbound.
            copy.context = null;
            return copy;
        } catch (CloneNotSupportedException e) {
            // `Cloneable` is implemented, so this branch is not reached.
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void setVariables(XmlCursor in) throws IOException {
    }

    @Override
    public final void sendEvent(XmlCursor in) throws IOException {
        // Saving the cursor first is what makes a later `unbind` or `resolveRef` possible.
        context = in;
        ParseState level = in.levels[in.elementLevel];
        ElementEventListener namespaceHandler = in.getEventHandler(XmlNamespace.openxml_drawing_main);
        // A registered namespace handler receives this object and is remembered on the level.
        // Otherwise a plain start event is sent.
        if (namespaceHandler != null) {
            ((DrawingMainHandler) namespaceHandler).handle(level.elementId, level.element, this);
            level.namespaceHandler = namespaceHandler;
        } else {
            in.eventHandler.startElement(level.element);
        }
    }

    @Override
    public final void sendEndEvent(XmlCursor in) throws IOException {
        ParseState level = in.levels[in.elementLevel];
        ElementEventListener namespaceHandler = in.getEventHandler(XmlNamespace.openxml_drawing_main);
        if (namespaceHandler != null) {
            ((DrawingMainHandler) namespaceHandler).enterTypeAttributeTransform(level.elementId, level.element);
        } else {
            in.eventHandler.endElement(level.element);
        }
    }

    @Override
    public boolean resolveRef(XmlCursor in, int maxLength, StreamState after)
            throws IOException {
        // The cursor stored by `sendEvent` is used, not `in`; the method always returns false.
        context.makeActive();
        return false;
    }

    @Override
    public final int moveNextChild(XmlCursor in) throws IOException {
        ElementInfo parent = in.levels[in.elementLevel - 1].element;
        // The element end is consumed only when the parent was not self-closing and the level is
        // deeper than 2. The method always returns 0.
        if (!parent.elementEmpty && in.elementLevel > 2)
            in.readElementEnd(false);
        return 0;
    }
}
