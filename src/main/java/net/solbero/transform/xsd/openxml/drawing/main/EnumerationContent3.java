/*
 * Binds the text of a simple element in the drawing main namespace to an enumeration index and
 * writes it back. Parsing calls readData and then sendEvent. sendEvent stores the cursor and
 * either hands this object to a DrawingMainHandler or emits a generic start event followed by a
 * text event. A handler may change enumValue. When dirty is set, unbind uses the stored cursor to
 * rewrite the current element's text through writeContent, and write builds a fresh element with
 * the same routine. Index 0 means no value in both directions: empty text maps to 0, and 0 writes
 * no text.
 */
package net.solbero.transform.xsd.openxml.drawing.main;

import java.io.IOException;

import net.solbero.core.TransformException;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.EnumerationMapper;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class EnumerationContent3 implements EnumerationMapper {
    public XmlCursor state;
    DrawingMainTransform transform;
    public boolean dirty;
    public boolean modified;

    /**
     * Zero means no value; any other number is used as an index into
     * DrawingMainTransform.keywordNames when the text is written.
     */
    public int enumValue;

    public EnumerationContent3(DrawingMainTransform transform) {
        this.transform = transform;
    }

    public EnumerationContent3() {
        this(null);
    }

    public void readData(XmlCursor xmlCursor) throws IOException {
        // Freshly read text counts as in sync, so a later unbind leaves the element untouched
        // unless dirty is set again.
        dirty = false;
        xmlCursor.readSimpleContent();
    }

    public boolean isModified() {
        return modified;
    }

    public void unbind() throws IOException {
        if (!dirty) return;
        dirty = false;
        // The cursor comes from the last sendEvent, so unbind must follow a sendEvent for this
        // element.
        XmlCursor state = this.state;
        ElementInfo element = state.levels[state.elementLevel].element;
        state.protectBuffer(element.buf);
        writeContent(state, element);
    }

    public void writeContent(TransformLookup transformLookup, ElementInfo elementInfo) throws IOException {
        elementInfo.modified = true;
        StringBuffer buf = elementInfo.buf;
        // The keyword is appended at the end of the buffer, and its position is kept as an offset
        // and length pair. Example: with a buffer of 20 chars and a 4-char keyword, the offset is
        // 20 and the length 4; enumValue 0 gives length 0.
        elementInfo.simpleContentOffset = elementInfo.buf.length();
        unmapEnumeration(buf, enumValue);
        elementInfo.simpleContentLength = elementInfo.buf.length() - elementInfo.simpleContentOffset;
    }

    public void write(TransformLookup transformLookup, NamespaceResolver namespaceResolver, XmlNamespace xmlNamespace, String name, ElementInfo elementInfo) throws IOException {
        elementInfo.reset();
        // After reset the name starts at offset 0, so elementLength equals the name's length. Any
        // prefix follows the name, and the text follows the prefix.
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
        writeContent(transformLookup, elementInfo);
    }

    public int mapEnumeration(StringBuffer stringBuffer, int offset, int length) throws TransformException {
        // Empty text becomes 0 without consulting the transform. The no-argument constructor
        // leaves transform null, so on such an instance only this path can be taken.
        if (length == 0) {
            return 0;
        }

        return transform.lookupEnumeration(stringBuffer, offset, length);
    }

    public void unmapEnumeration(StringBuffer stringBuffer, int n) throws TransformException {
        if (n != 0) {
            stringBuffer.append(DrawingMainTransform.keywordNames[n]);
        }
    }

    public void sendEvent(XmlCursor xmlCursor) throws IOException {
        this.state = xmlCursor;
        ParseState parseState = xmlCursor.levels[xmlCursor.elementLevel];
        ElementInfo element = parseState.element;
        ElementEventListener eventListener = xmlCursor.getEventHandler(XmlNamespace.openxml_drawing_main);
        if (eventListener != null) {
            ((DrawingMainHandler)eventListener).handle(parseState.elementId, element, this);
        } else {
            xmlCursor.eventHandler.startElement(element);
            // Zero-length text, such as the text written for enumValue 0, sends no text event.
            if (element.simpleContentLength > 0) {
                xmlCursor.eventHandler.text(element.buf, element.simpleContentOffset, element.simpleContentLength);
            }
        }
    }

    public void sendEndEvent(XmlCursor xmlCursor) throws IOException {
        ParseState parseState = xmlCursor.levels[xmlCursor.elementLevel];
        ElementEventListener eventListener = xmlCursor.getEventHandler(XmlNamespace.openxml_drawing_main);
        if (eventListener != null) {
            ((DrawingMainHandler)eventListener).enterEnumerationContent3(parseState.elementId, parseState.element);
        } else {
            xmlCursor.eventHandler.endElement(parseState.element);
        }
    }

    public void setVariables(XmlCursor xmlCursor) {
    }

    public int moveNextChild(XmlCursor xmlCursor) throws IOException {
        // This element has no children. When the parent is not empty and the depth exceeds 2, the
        // end tag is read; the method returns 0 in every case.
        if (!xmlCursor.levels[xmlCursor.elementLevel - 1].element.elementEmpty && xmlCursor.elementLevel > 2) {
            xmlCursor.readElementEnd(false);
        }
        return 0;
    }

    public boolean resolveRef(XmlCursor xmlCursor, int n, StreamState streamState) {
        return false;
    }

}
