/*
 * Holds the attributes of a hue effect element, an int hue and a string amount, each with a
 * has-flag that says whether it is present. write rebuilds an ElementInfo with the element name
 * and an optional namespace prefix, then writeAttributes appends the present attributes to the
 * element's buffer as offset and length spans. sendEvent binds the cursor and reports the element
 * start to the drawing-main handler or the generic one, and sendEndEvent reports the end. unbind
 * and resolveRef use the cursor that sendEvent stored. moveNextChild reads no children; it only
 * reads past the element's end.
 */
package net.solbero.transform.xsd.openxml.drawing.main;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class HueEffect implements java.lang.Cloneable, CursorState {

    /**
     * Counts only when hasHue is set; writeAttributes appends it as decimal text.
     */
    public int hue;
    public boolean hasHue;
    /**
     * Kept as text and written verbatim; with hasAmount set and this null, the attribute gets an
     * empty value.
     */
    public String amount;
    public boolean hasAmount;
    public boolean modified;
    /**
     * Set true to make the next unbind rewrite the attributes; readData and unbind both clear it.
     */
    public boolean pendingUnbind;
    public XmlCursor context;
    private boolean enabled = false;
    final DrawingMainTransform transform;

    public HueEffect(DrawingMainTransform transform) {
        this.transform = transform;
    }

    public HueEffect() {
        transform = null;
    }

    public final void readData(XmlCursor context) throws java.io.IOException {
        pendingUnbind = false;
    }

    public boolean isModified() {
        return modified;
    }

    /**
     * Does nothing unless a rewrite is pending; otherwise it protects the current element's buffer
     * and rewrites its attributes from these fields.
     */
    public final void unbind() throws java.io.IOException {
        if (!pendingUnbind) return;
        pendingUnbind = false;
        XmlCursor context = this.context;
        ElementInfo element = context.levels[context.elementLevel].element;
        ElementInfo previous = context.levels[context.elementLevel].element;
        context.protectBuffer(element.buf);
        writeAttributes(context, previous, element);
    }

    /**
     * Resets previous and writes the name at offset 0. The mapped prefix is added only when the
     * namespace is not the same object as the default, and the attributes follow through
     * writeAttributes.
     */
    public final void write(TransformLookup lookup, NamespaceResolver nsResolver, XmlNamespace namespace, String name, ElementInfo previous) throws java.io.IOException {
        previous.reset();
        previous.elementOffset = 0;
        previous.buf.append(name);
        previous.elementLength = previous.buf.length();
        previous.elementNamespace = namespace;
        if (previous.elementNamespace == previous.defaultNamespace) previous.prefixLength = 0; else {
            String prefix = previous.mapNamespace(previous.elementNamespace, nsResolver);
            previous.prefixOffset = previous.buf.length();
            previous.buf.append(prefix);
            previous.prefixLength = previous.buf.length() - previous.prefixOffset;
        }
        writeAttributes(lookup, nsResolver, previous);
    }

    /**
     * Writes hue, then amt, restarting attributeCount at 0 and reusing attribute slots. With hue
     * 120 set and the buffer at length 10, valueOffset is 10 and valueLength 3, then the name hue
     * starts at 13 with length 3.
     */
    public final void writeAttributes(TransformLookup lookup, NamespaceResolver nsResolver, ElementInfo previous) throws java.io.IOException {
        previous.modified = true;
        ElementInfo.AttributeInfo attribute = null;
        previous.attributeCount = 0;
        if (hasHue) {
            if (previous.attributes[previous.attributeCount] == null) {
                previous.attributes[previous.attributeCount] = previous.newAttribute();
            }
            attribute = previous.attributes[previous.attributeCount];
            previous.attributeCount++;
            attribute.kind = 0;
            java.lang.StringBuffer buf = previous.buf;
            attribute.valueOffset = buf.length();
            buf.append(hue);
            attribute.valueLength = buf.length() - attribute.valueOffset;
            attribute.nameOffset = buf.length();
            buf.append("hue");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            attribute.namespace = XmlNamespace.unknownNamespace;
        }
        if (hasAmount) {
            if (previous.attributes[previous.attributeCount] == null) {
                previous.attributes[previous.attributeCount] = previous.newAttribute();
            }
            attribute = previous.attributes[previous.attributeCount];
            previous.attributeCount++;
            attribute.kind = 0;
            java.lang.StringBuffer buf = previous.buf;
            attribute.valueOffset = buf.length();
            // A null amount appends nothing and leaves valueLength at 0, where StringBuffer.append
            // would otherwise add the text null.
            if (amount != null) buf.append(amount);
            attribute.valueLength = buf.length() - attribute.valueOffset;
            attribute.nameOffset = buf.length();
            buf.append("amt");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            attribute.namespace = XmlNamespace.unknownNamespace;
        }
    }

    /**
     * Copies every field but clears the bound cursor, so the copy needs context set again before
     * unbind or resolveRef.
     */
    public final Object clone() {
        try {
            HueEffect theClone = (HueEffect)super.clone();
            theClone.context = null;
            return theClone;
        } catch (java.lang.CloneNotSupportedException e) {
            throw new Error("Can\'t happen???");
        }
    }

    public void setVariables(XmlCursor context) throws java.io.IOException {
    }

    /**
     * Binds the cursor, then sends the start event to the drawing-main handler with this object
     * attached, remembering it on the level, or to the generic handler.
     */
    public final void sendEvent(XmlCursor context) throws java.io.IOException {
        this.context = context;
        ParseState sub = context.levels[context.elementLevel];
        ElementEventListener handler = context.getEventHandler(XmlNamespace.openxml_drawing_main);
        if (handler != null) {
            ((DrawingMainHandler)handler).handle(sub.elementId, sub.element, this);
            sub.namespaceHandler = handler;
        } else {
            context.eventHandler.startElement(sub.element);
        }
    }

    public final void sendEndEvent(XmlCursor context) throws java.io.IOException {
        ParseState sub = context.levels[context.elementLevel];
        ElementEventListener handler = context.getEventHandler(XmlNamespace.openxml_drawing_main);
        if (handler != null) {
            ((DrawingMainHandler)handler).enterHueEffect(sub.elementId, sub.element);
        } else {
            context.eventHandler.endElement(sub.element);
        }
    }

    /**
     * Returns false in every case, after re-activating the stored cursor.
     */
    public boolean resolveRef(XmlCursor context, int ref, StreamState streamState) throws java.io.IOException {
        // re-activates the cursor this element is bound to; the passed cursor is not used
        XmlCursor current = this.context;
        boolean status = false;
        this.context = current;
        this.context.makeActive();
        return status;
    }

    /**
     * When the parent is not empty and the level is deeper than 2, the element's end is read; in
     * every case the result is 0, so no child id is ever produced.
     */
    public final int moveNextChild(XmlCursor context) throws java.io.IOException {
        if ((!context.levels[context.elementLevel-1].element.elementEmpty) && (context.elementLevel > 2)) context.readElementEnd(false);
        return 0;
    }
}
