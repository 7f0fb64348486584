/*
 * Models an element in the drawing main namespace that has two optional attributes and no text or
 * children: ang, an integer, and scaled, a boolean. Each attribute has a has-flag and a value, and
 * writeAttributes emits only the attributes whose flag is set, ang before scaled. sendEvent stores
 * the cursor and hands this object to a DrawingMainHandler, which may change the fields. If bound
 * is set, unbind then rewrites the attributes of the current element, and write builds a new
 * element from a name and a namespace. readData does not read from the cursor; it only clears
 * bound.
 */
package net.solbero.transform.xsd.openxml.drawing.main;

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

public final class LinearGradientElement implements Cloneable, CursorState {
    public XmlCursor state;
    final DrawingMainTransform transform;

    /**
     * When hasAngle is false, ang is left out of the output whatever angle holds.
     */
    public boolean hasAngle;
    public int angle;
    /**
     * hasScaled decides whether scaled is emitted; scaledValue is written as true or false.
     */
    public boolean hasScaled;
    public boolean scaledValue;
    private boolean written = false;

    public boolean bound;
    public boolean modified;

    public LinearGradientElement(DrawingMainTransform transform) {
        this.transform = transform;
    }

    public LinearGradientElement() {
        this.transform = null;
    }

    public final void readData(XmlCursor xmlCursor) throws IOException {
        // Clearing bound means an instance that nobody has touched is never rewritten by unbind.
        bound = false;
    }

    public boolean isModified() {
        return modified;
    }

    public final void unbind() throws IOException {
        // skip unbinding if not bound
        if (!bound) return;
        bound = false;
        XmlCursor state = this.state;
        ElementInfo element = state.levels[state.elementLevel].element;
        // The element is passed in the NamespaceResolver slot of writeAttributes as well as the
        // ElementInfo slot, so the current element resolves its own namespaces.
        ElementInfo element2 = state.levels[state.elementLevel].element;
        state.protectBuffer(element.buf);
        writeAttributes(state, element2, element);
    }

    public final void write(TransformLookup transformLookup, NamespaceResolver namespaceResolver, XmlNamespace xmlNamespace, String name, ElementInfo elementInfo) throws IOException {
        elementInfo.reset();
        elementInfo.elementOffset = 0;
        elementInfo.buf.append(name);
        elementInfo.elementLength = elementInfo.buf.length();
        elementInfo.elementNamespace = xmlNamespace;
        if (elementInfo.elementNamespace == elementInfo.defaultNamespace) {
            elementInfo.prefixLength = 0;
        } else {
            String prefix = elementInfo.mapNamespace(elementInfo.elementNamespace, namespaceResolver);
            elementInfo.prefixOffset = elementInfo.buf.length();
            elementInfo.buf.append(prefix);
            elementInfo.prefixLength = elementInfo.buf.length() - elementInfo.prefixOffset;
        }
        writeAttributes(transformLookup, namespaceResolver, elementInfo);
    }

    public final void writeAttributes(TransformLookup transformLookup, NamespaceResolver namespaceResolver, ElementInfo elementInfo) throws IOException {
        elementInfo.modified = true;
        ElementInfo.AttributeInfo attributeInfo = null;
        // Resetting the count rebuilds the attribute list from the flags alone. Slot objects from
        // earlier passes are reused, and newAttribute is called only for a slot that is still
        // null. The attributes array needs a slot for each attribute written.
        elementInfo.attributeCount = 0;
        if (this.hasAngle) {
            if (elementInfo.attributes[elementInfo.attributeCount] == null) {
                elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
            }
            attributeInfo = elementInfo.attributes[elementInfo.attributeCount];
            elementInfo.attributeCount++;
            attributeInfo.kind = 0;
            StringBuffer buf = elementInfo.buf;
            // The value is appended before the name. Example: with a buffer of length 10 and angle
            // 5400000, valueOffset is 10, valueLength 7, nameOffset 17 and nameLength 3.
            attributeInfo.valueOffset = buf.length();
            buf.append(this.angle);
            attributeInfo.valueLength = buf.length() - attributeInfo.valueOffset;
            attributeInfo.nameOffset = buf.length();
            buf.append("ang");
            attributeInfo.nameLength = buf.length() - attributeInfo.nameOffset;
            attributeInfo.prefixLength = 0;
            attributeInfo.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasScaled) {
            if (elementInfo.attributes[elementInfo.attributeCount] == null) {
                elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
            }
            attributeInfo = elementInfo.attributes[elementInfo.attributeCount];
            elementInfo.attributeCount++;
            attributeInfo.kind = 0;
            StringBuffer buf2 = elementInfo.buf;
            attributeInfo.valueOffset = buf2.length();
            // StringBuffer.append(boolean) writes true or false, so valueLength is 4 or 5.
            buf2.append(this.scaledValue);
            attributeInfo.valueLength = buf2.length() - attributeInfo.valueOffset;
            attributeInfo.nameOffset = buf2.length();
            buf2.append("scaled");
            attributeInfo.nameLength = buf2.length() - attributeInfo.nameOffset;
            attributeInfo.prefixLength = 0;
            attributeInfo.namespace = XmlNamespace.unknownNamespace;
        }
    }

    public final Object clone() {
        try {
            // Object.clone copies every field, so the copy shares transform and keeps the same
            // flags. Clearing state means the copy is not tied to a cursor until its own
            // sendEvent.
            LinearGradientElement copy = (LinearGradientElement)super.clone();
            copy.state = null;
            return copy;
        } catch (CloneNotSupportedException ex) {
            // The class implements Cloneable, so this branch cannot be reached.
            throw new Error("Can't happen???");
        }
    }

    public void setVariables(XmlCursor xmlCursor) throws IOException {
    }

    public final void sendEvent(XmlCursor xmlCursor) throws IOException {
        this.state = xmlCursor;
        ParseState parseState = xmlCursor.levels[xmlCursor.elementLevel];
        ElementEventListener eventListener = xmlCursor.getEventHandler(XmlNamespace.openxml_drawing_main);
        if (eventListener != null) {
            ((DrawingMainHandler)eventListener).handle(parseState.elementId, parseState.element, this);
            // Besides calling the handler, the method records the handler on this level's parse
            // state.
            parseState.namespaceHandler = eventListener;
        } else {
            xmlCursor.eventHandler.startElement(parseState.element);
        }
    }

    public final void sendEndEvent(XmlCursor xmlCursor) throws IOException {
        ParseState parseState = xmlCursor.levels[xmlCursor.elementLevel];
        ElementEventListener eventListener = xmlCursor.getEventHandler(XmlNamespace.openxml_drawing_main);
        if (eventListener != null) {
            ((DrawingMainHandler)eventListener).enterLinearGradientElement(parseState.elementId, parseState.element);
        } else {
            xmlCursor.eventHandler.endElement(parseState.element);
        }
    }

    public boolean resolveRef(XmlCursor xmlCursor, int n, StreamState streamState) throws IOException {
        XmlCursor state = this.state;
        boolean resolved = false;
        this.state = state;
        // Reactivates the cursor stored by sendEvent, which must have run first, and reports that
        // nothing was resolved.
        this.state.makeActive();
        return resolved;
    }

    public final int moveNextChild(XmlCursor xmlCursor) throws IOException {
        // There are no children. The method only consumes the end tag when the parent is not empty
        // and the depth exceeds 2, then returns 0.
        if (!xmlCursor.levels[xmlCursor.elementLevel - 1].element.elementEmpty && xmlCursor.elementLevel > 2) {
            xmlCursor.readElementEnd(false);
        }
        return 0;
    }
}
