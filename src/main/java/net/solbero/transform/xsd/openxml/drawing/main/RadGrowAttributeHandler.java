/*
 * Holds the two optional attributes of one drawing-main element, rad as a long and grow as a
 * boolean, each paired with a flag that says whether it is present. Both write and unbind rebuild
 * the element's attribute list through appendAttributes: write fills a fresh element, and unbind
 * fills the cursor's current element. sendEvent stores the cursor that unbind and resolveRef use
 * later, and it sends events to a drawing-main listener when one is registered. readData reads
 * nothing; it only cancels a pending rewrite.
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

public final class RadGrowAttributeHandler implements Cloneable, CursorState {
    /**
     * Written as rad only when hasRadius is true.
     */
    public long radius;
    public boolean hasRadius;
    /**
     * Written as grow, as the text true or false, only when hasGrow is true.
     */
    public boolean growValue;
    public boolean hasGrow;
    public XmlCursor stream;
    final DrawingMainTransform transform;
    public boolean pending;
    public boolean modified;
    private boolean unusedFlag;

    public RadGrowAttributeHandler(DrawingMainTransform transform) {
        this.unusedFlag = false;
        this.transform = transform;
    }

    public RadGrowAttributeHandler() {
        this.unusedFlag = false;
        this.transform = null;
    }

    @Override
    public final void readData(XmlCursor input) throws IOException {
        // Attributes are not parsed here; only a pending rewrite is cancelled.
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
        // Cleared before writing, so a repeated unbind does nothing.
        this.pending = false;
        XmlCursor xt = this.stream;
        ElementInfo target = xt.levels[xt.elementLevel].element;
        ElementInfo source = xt.levels[xt.elementLevel].element;
        xt.protectBuffer(target.buf);
        this.appendAttributes(xt, source, target);
    }

    @Override
    public final void write(TransformLookup tt, NamespaceResolver ancestors, XmlNamespace elemNs, String localName, ElementInfo output) throws IOException {
        output.reset();
        output.elementOffset = 0;
        output.buf.append(localName);
        output.elementLength = output.buf.length();
        output.elementNamespace = elemNs;
        if (output.elementNamespace == output.defaultNamespace) {
            output.prefixLength = 0;
        } else {
            String prefix = output.mapNamespace(output.elementNamespace, ancestors);
            output.prefixOffset = output.buf.length();
            output.buf.append(prefix);
            output.prefixLength = output.buf.length() - output.prefixOffset;
        }
        // The attributes go into the same buffer, after the name and any prefix.
        this.appendAttributes(tt, ancestors, output);
    }

    public final void appendAttributes(TransformLookup tt, NamespaceResolver ancestors, ElementInfo target) throws IOException {
        target.modified = true;
        AttributeInfo aInfo = null;
        final int index = 0;
        // Setting the count back to 0 replaces any attributes already on the target instead of
        // adding to them; array slots are reused and created only when empty.
        target.attributeCount = index;
        // The value text goes into the buffer before the name; e.g. a radius of 50800 appends
        // "50800" (length 5) and then "rad" (length 3), and attributeCount becomes 1.
        if (this.hasRadius) {
            if (target.attributes[target.attributeCount] == null) {
                target.attributes[target.attributeCount] = target.newAttribute();
            }
            aInfo = target.attributes[target.attributeCount];
            final ElementInfo elementInfo = target;
            ++elementInfo.attributeCount;
            aInfo.kind = 0;
            final StringBuffer buf = target.buf;
            aInfo.valueOffset = buf.length();
            buf.append(this.radius);
            aInfo.valueLength = buf.length() - aInfo.valueOffset;
            aInfo.nameOffset = buf.length();
            buf.append("rad");
            aInfo.nameLength = buf.length() - aInfo.nameOffset;
            aInfo.prefixLength = 0;
            aInfo.namespace = XmlNamespace.unknownNamespace;
        }
        // grow takes the next slot: with both flags set it lands at index 1 and the count ends at
        // 2.
        if (this.hasGrow) {
            if (target.attributes[target.attributeCount] == null) {
                target.attributes[target.attributeCount] = target.newAttribute();
            }
            aInfo = target.attributes[target.attributeCount];
            final ElementInfo elementInfo2 = target;
            ++elementInfo2.attributeCount;
            aInfo.kind = 0;
            final StringBuffer buf2 = target.buf;
            aInfo.valueOffset = buf2.length();
            buf2.append(this.growValue);
            aInfo.valueLength = buf2.length() - aInfo.valueOffset;
            aInfo.nameOffset = buf2.length();
            buf2.append("grow");
            aInfo.nameLength = buf2.length() - aInfo.nameOffset;
            aInfo.prefixLength = 0;
            aInfo.namespace = XmlNamespace.unknownNamespace;
        }
    }

    @Override
    public final Object clone() {
        // Shallow copy of the values and flags with stream cleared, so the copy needs its own
        // sendEvent before unbind or resolveRef can use a cursor.
        try {
            Object obj = super.clone();
            ((RadGrowAttributeHandler) obj).stream = null;
            return obj;
        } catch (CloneNotSupportedException e) {
            // Unreachable, because the class implements Cloneable.
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void setVariables(XmlCursor xt) throws IOException {
    }

    @Override
    public final void sendEvent(XmlCursor xt) throws IOException {
        this.stream = xt;
        ParseState state = xt.levels[xt.elementLevel];
        ElementInfo element = state.element;
        // A drawing-main listener receives this typed handler and is also stored as the
        // namespaceHandler of this level; without one, only a start event is sent, because the
        // element carries no text.
        ElementEventListener meta = xt.getEventHandler(XmlNamespace.openxml_drawing_main);
        if (meta != null) {
            ((DrawingMainHandler) meta).handle(state.elementId, element, this);
            (state).namespaceHandler = meta;
        } else {
            xt.eventHandler.startElement(element);
        }
    }

    @Override
    public final void sendEndEvent(XmlCursor xt) throws IOException {
        ParseState state = xt.levels[xt.elementLevel];
        ElementEventListener meta = xt.getEventHandler(XmlNamespace.openxml_drawing_main);
        if (meta != null) {
            ((DrawingMainHandler) meta).enterRadGrowAttributeHandler(state.elementId, state.element);
        } else {
            xt.eventHandler.endElement(state.element);
        }
    }

    @Override
    public boolean resolveRef(XmlCursor xt, int id, StreamState streamState) throws IOException {
        // Reactivates the cursor saved by sendEvent rather than the xt argument, and always
        // returns false; stream must already be set when this is called.
        XmlCursor current = this.stream;
        final boolean result = false;
        this.stream = current;
        this.stream.makeActive();
        return result;
    }

    @Override
    public final int moveNextChild(XmlCursor xt) throws IOException {
        // Same leaf handling as the content handlers: the end tag is consumed if the parent was
        // not empty and the depth is above 2, then 0 is returned.
        if (!xt.levels[xt.elementLevel - 1].element.elementEmpty) {
            if (xt.elementLevel > 2) {
                xt.readElementEnd(false);
            }
        }
        return 0;
    }
}
