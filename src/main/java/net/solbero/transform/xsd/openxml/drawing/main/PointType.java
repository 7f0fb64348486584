/*
 * Reads and writes an element that has two long attributes, x and y, and no children. sendEvent
 * stores the cursor in context. readValues then pulls the attributes from that cursor into xValue
 * and yValue and sets pending. unbind writes those fields back into the element at the cursor's
 * current level and clears pending. write builds a fresh element from a local name and namespace
 * and always emits both attributes, and events go to the drawing-main handler when one is
 * registered, otherwise to the cursor's generic handler.
 */
package net.solbero.transform.xsd.openxml.drawing.main;

import net.solbero.StringBufferLongs;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

/**
 * Element carrying two long attributes, 'x' and 'y', and no child elements.
 */
public final class PointType implements Cloneable,
        CursorState {
    
    final DrawingMainTransform transform;

    public PointType(DrawingMainTransform transform) {
        this.transform = transform;
    }

    public PointType() {
        this(null);
    }

    // Methods implementing CursorState

    public final void readData(XmlCursor context) throws java.io.IOException {
        pending = false;
    }

    /**
     * Set by initialize, so ensureInitialized does nothing after its first call.
     */
    private boolean initialized = false;

    public final void ensureInitialized(TransformLookup transformLookup)
            throws java.io.IOException {
        if (!initialized) {
            initialize(transformLookup);
        }
    }

    private void initialize(TransformLookup transformLookup)
            throws java.io.IOException {
        this.initialized  = true;
    }

    public boolean modified;

    public boolean isModified() {
        return modified;
    }

    public boolean pending;

    public final void readValues() throws java.io.IOException {
        // A second call while pending keeps the values already parsed, including any changes made
        // to them since.
        if (pending) {
            return;
        }
        pending = true;
        modified = false;
        XmlCursor xc = context;
        ensureInitialized(xc);
        // Attribute kinds 67 and 68 select x and y; other kinds are skipped, and a missing
        // attribute leaves its field unchanged.
        ElementInfo element = xc.getElementAttributeIds(transform);
        for (int attributeIndex = 0; attributeIndex < element.attributeCount; attributeIndex++) {
            ElementInfo.AttributeInfo attr = element.attributes[attributeIndex];
            // Each value is read from the buffer of the element that owns the attribute.
            StringBuffer buf = attr.element.buf;
            int offset = attr.valueOffset;
            int length = attr.valueLength;
            switch (attr.kind) {                
                case 67:
                    xValue = StringBufferLongs.read(buf, offset, length);
                    break;
                case 68:
                    yValue = StringBufferLongs.read(buf, offset, length);
                    break;
            }
        }
    }
    
    public final void unbind() throws java.io.IOException {
        // Writes back only after readValues has set pending.
        if (!pending) { return; }
        pending = false;
        XmlCursor xc = context;
        ElementInfo element = xc.levels[xc.elementLevel].element;
        ElementInfo target = xc.levels[xc.elementLevel].element;
        xc.protectBuffer(element.buf);
        writeValues(xc, target, element);
    }

    public final void write(TransformLookup transformLookup,
        NamespaceResolver namespaces, XmlNamespace elementNamespace,
        String elementLocalName, ElementInfo element) throws java.io.IOException {
        element.reset();
        element.elementOffset = 0;
        element.buf.append(elementLocalName);
        element.elementLength = element.buf.length();
        element.elementNamespace = elementNamespace;
        if (element.elementNamespace == element.defaultNamespace) {
            element.prefixLength = 0;
        } else {
            String prefix = element.mapNamespace(element.elementNamespace,
              namespaces);
            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }
        writeValues(transformLookup, namespaces, element);
    }

    /*
     * Value of attribute 'x'
     */
    public long xValue;
    
    /*
     * Value of attribute 'y'
     */
    public long yValue;

    /**
     * Both attributes are written on every call, even when their values are 0.
     */
    public final void writeValues(TransformLookup transformLookup,
        NamespaceResolver namespaces, ElementInfo element) throws java.io.IOException {
        element.modified = true;
        ElementInfo target = null;
        ElementInfo.AttributeInfo attr;
        StringBuffer buf;
        
        //  x
        
        element.attributeCount = 0;
        // Slot 0 is reused when present; with the count reset to 0 above, the old attribute list
        // is discarded before x and then y are appended.
        if (element.attributes[element.attributeCount] == null) {
            element.attributes[element.attributeCount] = element
                    .newAttribute();
        }
        attr = element.attributes[element.attributeCount];
        element.attributeCount++;
        attr.kind = 0;
        buf = element.buf;
        // The value text goes before the name; for example, xValue 1500 appended at buffer length
        // 12 gives valueOffset 12, valueLength 4, nameOffset 16 and nameLength 1.
        attr.valueOffset = buf.length();
        StringBufferLongs.append(buf, xValue);
        attr.valueLength = buf.length() - attr.valueOffset;
        attr.nameOffset = buf.length();
        buf.append("x");
        attr.nameLength = buf.length() - attr.nameOffset;
        attr.prefixLength = 0;
        attr.namespace = XmlNamespace.unknownNamespace;
        
        // y
        
        if (element.attributes[element.attributeCount] == null) {
            element.attributes[element.attributeCount] = element
                    .newAttribute();
        }
        // y takes the slot right after x.
        attr = element.attributes[element.attributeCount];
        element.attributeCount++;
        attr.kind = 0;
        buf = element.buf;
        attr.valueOffset = buf.length();
        StringBufferLongs.append(buf, yValue);
        attr.valueLength = buf.length() - attr.valueOffset;
        attr.nameOffset = buf.length();
        buf.append("y");
        attr.nameLength = buf.length() - attr.nameOffset;
        attr.prefixLength = 0;
        attr.namespace = XmlNamespace.unknownNamespace;
    }

    public final Object clone() {
        try {
            PointType copy = (PointType)(super.clone());
            // The copy keeps the x and y values but no cursor.
            copy.context = null;
            return copy;
        }
        catch (CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }

    public XmlCursor context;

    public void setVariables(XmlCursor xc) throws java.io.IOException {
    }

    public final void sendEvent(XmlCursor xc) throws java.io.IOException {
        context = xc;
        ParseState state = xc.levels[xc.elementLevel];
        ElementEventListener nsh = xc
                .getEventHandler(XmlNamespace.openxml_drawing_main);
        if (nsh != null) {
            ((DrawingMainHandler) nsh).handle(
                state.elementId, state.element, this);
            // The handler is stored on this level's ParseState only in the handler branch.
            state.namespaceHandler = nsh;
        } else {
            xc.eventHandler.startElement(state.element);
        }
    }

    public final void sendEndEvent(XmlCursor xc) throws java.io.IOException {
        ParseState state = xc.levels[xc.elementLevel];
        ElementEventListener nsh = xc
                .getEventHandler(XmlNamespace.openxml_drawing_main);
        if (nsh != null) {
            ((DrawingMainHandler) nsh).enterPointType(
                state.elementId, state.element);
        } else {
            xc.eventHandler.endElement(state.element);
        }
    }

    public boolean resolveRef(XmlCursor xc, int refIndex, StreamState streamState)
            throws java.io.IOException {
        // Reactivates the cursor this element was bound to
        XmlCursor refXc = context;
        context = refXc;
        // Makes the cursor saved by sendEvent active again; the method returns false in every
        // case.
        context.makeActive();
        return false;
    }

    public final int moveNextChild(XmlCursor xc) throws java.io.IOException {
        // No child elements: returns 0, consuming the end tag first only when the parent is not
        // empty and the level is above 2.
        if (xc.levels[xc.elementLevel - 1].element.elementEmpty) return 0;
        else if (xc.elementLevel > 2) xc.readElementEnd(false);
        return 0;
    }

}
