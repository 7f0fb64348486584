/*
 * Handles an element whose only content is an enumeration value held in the integer enumIndex,
 * where 0 means no value. Reading leaves the text in the cursor's buffer. Writing appends the
 * local name, an optional prefix and the value text to the element's buffer, and records an offset
 * and length for each piece. sendEvent stores the cursor in context, and unbind later uses it to
 * find the element at the current level, so sendEvent must run before unbind. Events go to the
 * drawing-main namespace handler when one is registered, otherwise to the cursor's generic event
 * handler.
 */
package net.solbero.transform.xsd.openxml.drawing.main;

import net.solbero.core.TransformException;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.EnumerationMapper;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.ParseState;

/**
 * Element whose simple content is an enumeration value, stored as an index
 * into {@link DrawingMainTransform#enumerationValues}.
 */
public final class EnumerationContent2 implements EnumerationMapper {

    /**
     * Used only to resolve non-zero indexes in mapEnumeration; the no-argument constructor leaves
     * it null.
     */
    DrawingMainTransform transform;

    public EnumerationContent2(DrawingMainTransform transform) {
        this.transform = transform;
    }

    public EnumerationContent2() {
        this(null);
    }

    // Methods implementing EnumerationMapper

    public void readData(XmlCursor context) throws java.io.IOException {
        // Clears pending so that a later unbind does not rewrite content that was just read.
        pending = false;
        context.readSimpleContent();
    }

    public boolean modified;

    public boolean isModified() {
        return modified;
    }

    public boolean pending;

    public void unbind() throws java.io.IOException {
        // Writes back only while pending is set, using the cursor stored by sendEvent to reach the
        // element at the current nesting level.
        if (!pending) return;
        pending = false;
        ElementInfo element = context.levels[context.elementLevel].element;
        context.protectBuffer(element.buf);
        writeSimpleContent(context, element);
    }
    
    public void writeSimpleContent(TransformLookup transformLookup,
        ElementInfo element) throws java.io.IOException {
        element.modified = true;
        // The value text is appended after whatever the buffer already holds, so offset and length
        // come from the buffer length before and after; for example, a buffer of length 10 and a
        // 4-character value give offset 10 and length 4.
        element.simpleContentOffset = element.buf.length();
        unmapEnumeration(element.buf, enumIndex);
        element.simpleContentLength = element.buf.length()
                                    - element.simpleContentOffset;
    }

    public void write(TransformLookup transformLookup, NamespaceResolver namespaces,
            XmlNamespace elementNamespace, String elementLocalName, ElementInfo element)
            throws java.io.IOException {
        // Rebuilds the element from scratch: the local name at offset 0, then a prefix only when
        // the namespace differs from the element's default, then the simple content.
        element.reset();
        element.elementOffset = 0;
        element.buf.append(elementLocalName);
        element.elementLength = element.buf.length();
        element.elementNamespace = elementNamespace;
        if (element.elementNamespace == element.defaultNamespace) {
            element.prefixLength = 0;
        } else {
            String prefix = element.mapNamespace(element.elementNamespace, namespaces);
            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }
        writeSimpleContent(transformLookup, element);
    }

    public int enumIndex;

    /*
     * Index 0 stands for no value; other indexes are resolved by the transform.
     */
    public int mapEnumeration(StringBuffer buffer, int insertionPoint, int index)
            throws TransformException {
        if (index == 0) {
            return 0;
        }
        return transform.lookupEnumeration(buffer, insertionPoint, index);
    }

    /*
     * Appends the text of the enumeration value; index 0 appends nothing.
     */
    public void unmapEnumeration(StringBuffer buffer, int index) throws TransformException {
        if (index == 0) {
            return;
        }
        // keywordNames is indexed directly by the enumeration index, so any non-zero index must
        // lie within that array.
        buffer.append(DrawingMainTransform.keywordNames[index]);
    }
    
    public XmlCursor context;

    public void sendEvent(XmlCursor xc) throws java.io.IOException {
        this.context = xc;
        ParseState state = xc.levels[xc.elementLevel];
        ElementInfo ei = state.element;
        ElementEventListener nsh = xc
                .getEventHandler(XmlNamespace.openxml_drawing_main);
        // With a drawing-main handler registered, the handler receives this object and decides
        // what to emit; otherwise one start event is sent, plus one text event when the simple
        // content is non-empty.
        if (nsh != null) {
            ((DrawingMainHandler) nsh).handle(
                state.elementId, ei, this);
        } else {
            xc.eventHandler.startElement(ei);
            if (ei.simpleContentLength > 0) {
                xc.eventHandler.text(ei.buf, ei.simpleContentOffset,
                        ei.simpleContentLength);
            }
        }
    }

    public void sendEndEvent(XmlCursor xc) throws java.io.IOException {
        ParseState state = xc.levels[xc.elementLevel];
        ElementEventListener nsh = xc
                .getEventHandler(XmlNamespace.openxml_drawing_main);
        if (nsh != null) {
            ((DrawingMainHandler) nsh).enterEnumerationContent2(
                state.elementId, state.element);
        } else {
            xc.eventHandler.endElement(state.element);
        }
    }

    public void setVariables(XmlCursor xc) {
    }

    public int moveNextChild(XmlCursor xc) throws java.io.IOException {
        // Has no children: returns 0 at once when the parent-level element is empty; otherwise,
        // above level 2, it consumes the end tag first, and it still returns 0.
        if (xc.levels[xc.elementLevel - 1].element.elementEmpty) return 0;
        else if (xc.elementLevel > 2) xc.readElementEnd(false);
        return 0;
    }

    public boolean resolveRef(XmlCursor xc, int refIndex, StreamState streamState) {
        return false;
    }

}
