/*
 * Handles a presentation-namespace element that has no child content and carries a single "val"
 * attribute. write and unbind both rebuild that attribute from the value field: they reset the
 * attribute list and append the value and then the name to the element's shared buffer. sendEvent
 * binds the cursor and passes the start to a PresentationHandler when one is registered for the
 * presentation namespace, or else to the cursor's generic handler, and sendEndEvent does the same
 * for the end. moveNextChild skips straight to the element end.
 */
package net.solbero.transform.xsd.openxml.presentation;
import net.solbero.core.xml.TransformLookup;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class ValueAttributeHandler implements Cloneable, CursorState {

    final MsooxPresentationTransform transform;
    private boolean ready = false;
    public XmlCursor context;
    /**
     * The text written as the "val" attribute; null produces an empty value.
     */
    public String value;
    /**
     * unbind rewrites the attribute only while this is true, and clears it first.
     */
    public boolean pending;
    public boolean modified;

    /**
     * Constructs a new cursor state handler with the given transformation.
     * @param transform The transformation to use as a transform context.
     */
    public ValueAttributeHandler(MsooxPresentationTransform transform) {
        this.transform = transform;
    }


    /** Constructs a new uninitialized cursor state instance. */
    public ValueAttributeHandler() {
        this.transform = null;
    }

    @Override
    public final void readData(XmlCursor ctx) throws IOException {
        // Only clears pending, so a later unbind leaves the element as parsed.
        this.pending = false;
    }

    @Override
    public boolean isModified() {
        return this.modified;
    }

    @Override
    public final void unbind() throws IOException {
        if (!this.pending) return;
        this.pending = false;

        XmlCursor ctx = this.context;
        // start and e are the current level's element; its buffer is protected in the cursor
        // before the attribute is rewritten.
        ElementInfo start = ctx.levels[ctx.elementLevel].element;
        ElementInfo e = ctx.levels[ctx.elementLevel].element;
        ctx.protectBuffer(start.buf);

        // Rewrite the attributes of the current element.
        writeValueAttribute(ctx, e, start);
    }


    @Override
    public final void write(TransformLookup ctx, NamespaceResolver nsResolver,
            XmlNamespace parentNS, String elemName, ElementInfo info)
            throws IOException {

        // The name is written at offset 0; elementLength is the buffer length after the append.
        info.reset();
        info.elementOffset = 0;
        info.buf.append(elemName);
        info.elementLength = info.buf.length();
        info.elementNamespace = parentNS;

        if (info.elementNamespace == info.defaultNamespace) {
            info.prefixLength = 0;
        } else {
            String prefix = info.mapNamespace(info.elementNamespace,
                    nsResolver);

            // The prefix is appended after the name, and its offset and length are recorded for
            // the default-namespace check above.
            info.prefixOffset = info.buf.length();
            info.buf.append(prefix);
            info.prefixLength = info.buf.length() - info.prefixOffset;
        }

        ElementInfo e = info;

        writeValueAttribute(ctx, nsResolver, e);
    }

    public final void writeValueAttribute(TransformLookup ctx,
            NamespaceResolver nsResolver, ElementInfo e) throws IOException {

        // Replaces any existing attributes with exactly one, because the count is reset to 0
        // before slot 0 is filled.
        e.modified = true;

        /* ---------------------------------------------------------------------
         * Write out the "val" attribute.
         * -------------------------------------------------------------------*/

        ElementInfo.AttributeInfo att = null;
        e.attributeCount = 0;
        int attIndex = e.attributeCount;
        ElementInfo.AttributeInfo attr = e.attributes[attIndex];
        // Slot 0 is reused if present and allocated through newAttribute only when empty.
        if (attr == null) attr = e.attributes[attIndex] = e.newAttribute();

        e.attributeCount++;

        attr.kind = 0;

        // Append the value.
        StringBuffer buf = e.buf;
        // The value and name are stored in the shared buffer as offset and length pairs. With a
        // buffer of length 10 and value "42", valueOffset is 10, valueLength 2, nameOffset 12 and
        // nameLength 3.
        attr.valueOffset = buf.length();
        if (this.value != null) {
            buf.append(this.value);
        }
        attr.valueLength = buf.length() - attr.valueOffset;

        // Append the name.
        attr.nameOffset = buf.length();
        buf.append("val");
        attr.nameLength = buf.length() - attr.nameOffset;

        // The attribute has no prefix and is marked with unknownNamespace.
        attr.prefixLength = 0;
        attr.namespace = XmlNamespace.unknownNamespace;
    }

    @Override
    public final Object clone() {
        try {
            ValueAttributeHandler v = (ValueAttributeHandler) super.clone();
            // The copy keeps value, pending and modified but not the cursor binding.
            v.context = null;
            return v;
        }
        catch (CloneNotSupportedException err) {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void setVariables(XmlCursor ctx) throws IOException {
    }

    @Override
    public final void sendEvent(XmlCursor ctx) throws IOException {

        // Stored so that unbind and resolveRef can reach this cursor.
        this.context = ctx;
        ParseState level = ctx.levels[ctx.elementLevel];

        ElementEventListener eh = ctx.getEventHandler(
                XmlNamespace.openxml_presentation);
        if (eh != null) {
            ((PresentationHandler) eh).handleValueAttributeHandler(level.elementId, level.element, this);
            // Recorded on the level only when the presentation handler took the start event.
            level.namespaceHandler = eh;
        } else {
            ctx.eventHandler.startElement(level.element);
        }
    }

    @Override
    public final void sendEndEvent(XmlCursor ctx) throws IOException {

        ParseState level = ctx.levels[ctx.elementLevel];
        ElementEventListener eh = ctx.getEventHandler(
                XmlNamespace.openxml_presentation);

        if (eh != null) {
            ((PresentationHandler) eh).endValueAttributeHandler(level.elementId,
                    level.element);
        } else {
            ctx.eventHandler.endElement(level.element);
        }
    }

    @Override
    public boolean resolveRef(XmlCursor ctx, int refType, StreamState s) throws IOException {

        // Reactivates the bound cursor; the passed cursor is not used.
        this.context.makeActive();
        return false;
    }

    @Override
    public final int moveNextChild(XmlCursor ctx) throws IOException {
        // No children are processed. If the parent is empty or the cursor is at level 2 or above
        // the root, nothing is read; otherwise readElementEnd consumes input through the element
        // end. Both paths return 0.
        if ((ctx.levels[ctx.elementLevel - 1].element.elementEmpty)
                || (ctx.elementLevel <= 2)) {
            return 0;
        } else {
            ctx.readElementEnd(false);
        }
        return 0;
    }

}
