/*
 * Holds the state of an element with up to six optional attributes: two long offsets `tx` and
 * `ty`, two int values `sx` and `sy`, and two enumerations `flip` and `algn`. Each attribute is
 * written only when its `has` flag is set. `sendEvent` stores the cursor and gives this object to
 * a registered `DrawingMainHandler`, which can change the public fields. `unbind` then rewrites
 * the current element's attribute entries from those fields if `pending` is true. `write` emits a
 * fresh element name, plus a prefix for a non-default namespace, and then shares the attribute
 * writer with `unbind`.
 */
package net.solbero.transform.xsd.openxml.drawing.main;

import java.io.IOException;

import net.solbero.StringBufferInts;
import net.solbero.StringBufferLongs;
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

public final class XfrmAttributesTransform implements Cloneable, CursorState {
    final DrawingMainTransform transform;
    /**
     * Only `unbind` acts on this flag: `readData` clears it, and `unbind` clears it again before
     * it rewrites anything.
     */
    public boolean pending;
    public boolean modified;
    private boolean ready = false;
    /**
     * Written in decimal through `StringBufferLongs` only when `hasTx` is true; `ty` follows the
     * same pattern.
     */
    public long tx;
    public boolean hasTx;
    public long ty;
    public boolean hasTy;
    /**
     * Written in decimal through `StringBufferInts` only when `hasSx` is true; `sy` follows the
     * same pattern.
     */
    public int sx;
    public boolean hasSx;
    public int sy;
    public boolean hasSy;
    /**
     * Enumeration index turned back into text through `transform.flipMap`, and only when `hasFlip`
     * is set.
     */
    public int flip;
    public boolean hasFlip;
    /**
     * Enumeration index turned back into text through `transform.alignMap`, and only when
     * `hasAlgn` is set.
     */
    public int algn;
    public boolean hasAlgn;
    /**
     * Bound by `sendEvent` and needed by `unbind` and `resolveRef`; a clone starts with it
     * cleared.
     */
    public XmlCursor context;

    public XfrmAttributesTransform(DrawingMainTransform transform) {
        this.transform = transform;
    }

    public XfrmAttributesTransform() {
        transform = null;
    }

    @Override
    public final void readData(XmlCursor in) throws IOException {
        // No attribute values are read from the cursor; this only stops a pending `unbind`
        // rewrite.
        pending = false;
    }

    @Override
    public boolean isModified() {
        return modified;
    }

    @Override
    public final void unbind() throws IOException {
        // When nothing is pending, the element keeps its existing attribute entries.
        if (!pending) {
            return;
        }
        pending = false;
        XmlCursor context = this.context;
        ElementInfo element = context.levels[context.elementLevel].element;
        ElementInfo element2 = context.levels[context.elementLevel].element;
        // The buffer is handed to the cursor before the writer appends new text to it.
        context.protectBuffer(element.buf);
        // the bound element's attributes are written again into its own buffer
        writeAttributes(context, element2, element);
    }

    @Override
    public final void write(TransformLookup transformLookup,
                            final NamespaceResolver resolver,
                            final XmlNamespace defaultNS, final String elementName,
                            ElementInfo info) throws IOException {
        // The element name is placed at offset 0 and its length is read from the buffer, which is
        // right only if `reset` leaves the buffer empty.
        info.reset();
        info.elementOffset = 0;
        info.buf.append(elementName);
        info.elementLength = info.buf.length();
        info.elementNamespace = defaultNS;
        // Reference equality with the default namespace means no prefix. Any other namespace gets
        // a prefix from `mapNamespace`, recorded just after the name.
        if (info.elementNamespace == info.defaultNamespace) {
            info.prefixLength = 0;
        } else {
            String prefix = info.mapNamespace(info.elementNamespace, resolver);
            info.prefixOffset = info.buf.length();
            info.buf.append(prefix);
            info.prefixLength = info.buf.length() - info.prefixOffset;
        }
        // All attribute text is appended after the name and any prefix.
        writeAttributes(transformLookup, resolver, info);
    }

    public final void writeAttributes(TransformLookup lookup,
                                      NamespaceResolver resolver, ElementInfo info) throws IOException {
        info.modified = true;
        AttributeInfo attr;
        Object attributes = null;
        // The count restarts at zero and only set flags advance it. For example, with just `hasTx`
        // and `hasFlip` set, `tx` takes slot 0, `flip` takes slot 1, and the count ends at 2.
        info.attributeCount = 0;

        // tx
        if (hasTx) {
            // Slots are allocated on first use and reused afterwards; with all six flags set, the
            // array must hold six entries.
            if (info.attributes[info.attributeCount] == null)
                info.attributes[info.attributeCount] = info.newAttribute();
            attr = info.attributes[info.attributeCount];
            ++info.attributeCount;
            attr.kind = 0;
            StringBuffer b = info.buf;
            // Each attribute stores its value first and then its name, both as offset and length
            // into the shared buffer. With 30 characters buffered and `tx` equal to -500, the
            // value gets `valueOffset` 30 and `valueLength` 4, and the name gets `nameOffset` 34
            // and `nameLength` 2.
            attr.valueOffset = b.length();
            StringBufferLongs.append(b, tx);
            attr.valueLength = b.length() - attr.valueOffset;
            attr.nameOffset = b.length();
            b.append("tx");
            attr.nameLength = b.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        // ty
        if (hasTy) {
            if (info.attributes[info.attributeCount] == null)
                info.attributes[info.attributeCount] = info.newAttribute();
            attr = info.attributes[info.attributeCount];
            ++info.attributeCount;
            attr.kind = 0;
            StringBuffer b = info.buf;
            attr.valueOffset = b.length();
            StringBufferLongs.append(b, ty);
            attr.valueLength = b.length() - attr.valueOffset;
            attr.nameOffset = b.length();
            b.append("ty");
            attr.nameLength = b.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        // sx
        if (hasSx) {
            if (info.attributes[info.attributeCount] == null)
                info.attributes[info.attributeCount] = info.newAttribute();
            attr = info.attributes[info.attributeCount];
            ++info.attributeCount;
            attr.kind = 0;
            StringBuffer b = info.buf;
            attr.valueOffset = b.length();
            // The int helper is used here, unlike the long helper used for `tx` and `ty`.
            StringBufferInts.append(b, sx);
            attr.valueLength = b.length() - attr.valueOffset;
            attr.nameOffset = b.length();
            b.append("sx");
            attr.nameLength = b.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        // sy
        if (hasSy) {
            if (info.attributes[info.attributeCount] == null)
                info.attributes[info.attributeCount] = info.newAttribute();
            attr = info.attributes[info.attributeCount];
            ++info.attributeCount;
            attr.kind = 0;
            StringBuffer b = info.buf;
            attr.valueOffset = b.length();
            StringBufferInts.append(b, sy);
            attr.valueLength = b.length() - attr.valueOffset;
            attr.nameOffset = b.length();
            b.append("sy");
            attr.nameLength = b.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        // flip
        if (hasFlip) {
            if (info.attributes[info.attributeCount] == null)
                info.attributes[info.attributeCount] = info.newAttribute();
            attr = info.attributes[info.attributeCount];
            ++info.attributeCount;
            attr.kind = 0;
            StringBuffer b = info.buf;
            attr.valueOffset = b.length();
            // The flip text length is measured from the buffer after the map appends it, so any
            // enumeration text length works.
            transform.flipMap.unmapEnumeration(b, flip);
            attr.valueLength = b.length() - attr.valueOffset;
            attr.nameOffset = b.length();
            b.append("flip");
            attr.nameLength = b.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        // algn
        if (hasAlgn) {

            if (info.attributes[info.attributeCount] == null)
                info.attributes[info.attributeCount] = info.newAttribute();
            attr = info.attributes[info.attributeCount];
            ++info.attributeCount;
            attr.kind = 0;
            StringBuffer b = info.buf;
            attr.valueOffset = b.length();
            // `algn` uses `alignMap` on the shared transform, while `PosAlignAttributeTransform`
            // uses `posAlignMap`.
            transform.alignMap.unmapEnumeration(b, algn);
            attr.valueLength = b.length() - attr.valueOffset;
            attr.nameOffset = b.length();
            b.append("algn");
            attr.nameLength = b.length() - attr.nameOffset;
            // Every attribute written here has no prefix and the unknown namespace.
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
    }

    @Override
    public final Object clone() {
        try {
            XfrmAttributesTransform copy = (XfrmAttributesTransform) super.clone();
            // The copy shares `transform` and starts detached from any cursor.
            copy.context = null;
            return copy;
        } catch (CloneNotSupportedException e) {
            // The class is `Cloneable`, so `super.clone` does not throw.
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void setVariables(XmlCursor in) throws IOException {
    }

    @Override
    public final void sendEvent(XmlCursor in) throws IOException {
        // Storing the cursor here is what makes later `unbind` and `resolveRef` calls work.
        context = in;
        ParseState level = in.levels[in.elementLevel];
        ElementEventListener namespaceHandler = in.getEventHandler(XmlNamespace.openxml_drawing_main);
        // A registered namespace handler receives this object and is recorded on the level.
        // Otherwise the generic start event is sent.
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
        // The end event is routed through the same namespace lookup, with `endElement` as the
        // fallback.
        if (namespaceHandler != null) {
            ((DrawingMainHandler) namespaceHandler).enterXfrmAttributesTransform(level.elementId, level.element);
        } else {
            in.eventHandler.endElement(level.element);
        }
    }

    @Override
    public boolean resolveRef(XmlCursor in, int maxLength, StreamState after)
            throws IOException {
        // The stored cursor is made active instead of `in`, and the result is always false.
        context.makeActive();
        return false;
    }

    @Override
    public final int moveNextChild(XmlCursor in) throws IOException {
        ElementInfo parent = in.levels[in.elementLevel - 1].element;
        // The element end is read only when the parent is not self-closing and the level is deeper
        // than 2; 0 is returned in every case.
        if (!parent.elementEmpty && in.elementLevel > 2)
            in.readElementEnd(false);
        return 0;
    }
}
