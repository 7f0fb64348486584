/*
 * Carries the plain text content of one wordprocessing element in the text field and passes it
 * between the cursor and an event handler. readData has the cursor read the simple content, and
 * sendEvent binds the cursor and reports the start and text to a WordprocessingHandler or to the
 * generic handler. unbind and write put the text back into the element buffer through
 * writeContent. No attributes are written and no children are set up.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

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

public final class TextElement4 implements CursorState {
    /**
     * Content written back by writeContent; null writes an empty content span.
     */
    public String text;
    public XmlCursor reader;
    public boolean bound;
    public boolean modified;
    MsooxWordProcessingTransform transform;

    public TextElement4(MsooxWordProcessingTransform msooxWordProcessingTransform) {
        this.transform = msooxWordProcessingTransform;
    }

    public TextElement4() {
        this(null);
    }

    @Override // net.solbero.core.xml.CursorState
    public void readData(XmlCursor xmlCursor) throws IOException {
        this.bound = false;
        // The cursor reads the element's simple content here, before sendEvent runs.
        xmlCursor.readSimpleContent();
    }

    @Override // net.solbero.core.xml.CursorState
    public boolean isModified() {
        return this.modified;
    }

    @Override // net.solbero.core.xml.CursorState
    public void unbind() throws IOException {
        if (!this.bound) {
            return;
        }
        // bound is cleared first so a second unbind does nothing; the buffer is protected before
        // writeContent appends to it.
        this.bound = false;
        XmlCursor xmlCursor = this.reader;
        ElementInfo elementInfo = xmlCursor.levels[xmlCursor.elementLevel].element;
        xmlCursor.protectBuffer(elementInfo.buf);
        writeContent(xmlCursor, elementInfo);
    }

    public void writeContent(TransformLookup transformLookup, ElementInfo elementInfo) throws IOException {
        elementInfo.modified = true;
        StringBuffer stringBuffer = elementInfo.buf;
        // Text is appended after whatever the buffer already holds, so the offset is the buffer
        // length beforehand. Example: a buffer holding "t" with text "hi" gives
        // simpleContentOffset 1 and simpleContentLength 2.
        elementInfo.simpleContentOffset = elementInfo.buf.length();
        if (this.text != null) {
            stringBuffer.append(this.text);
        }
        elementInfo.simpleContentLength = elementInfo.buf.length() - elementInfo.simpleContentOffset;
    }

    @Override // net.solbero.core.xml.CursorState
    public void write(TransformLookup transformLookup, NamespaceResolver namespaceResolver, XmlNamespace xmlNamespace, String str, ElementInfo elementInfo) throws IOException {
        // The element name goes at offset 0, a mapped prefix follows when the namespace is not the
        // default, and the text content comes after that.
        elementInfo.reset();
        elementInfo.elementOffset = 0;
        elementInfo.buf.append(str);
        elementInfo.elementLength = elementInfo.buf.length();
        elementInfo.elementNamespace = xmlNamespace;
        if (elementInfo.elementNamespace == elementInfo.defaultNamespace) {
            elementInfo.prefixLength = 0;
        } else {
            String mapNamespace = elementInfo.mapNamespace(elementInfo.elementNamespace, namespaceResolver);
            elementInfo.prefixOffset = elementInfo.buf.length();
            elementInfo.buf.append(mapNamespace);
            elementInfo.prefixLength = elementInfo.buf.length() - elementInfo.prefixOffset;
        }
        writeContent(transformLookup, elementInfo);
    }

    @Override // net.solbero.core.xml.CursorState
    public void sendEvent(XmlCursor xmlCursor) throws IOException {
        this.reader = xmlCursor;
        ParseState parseState = xmlCursor.levels[xmlCursor.elementLevel];
        ElementInfo elementInfo = parseState.element;
        ElementEventListener eventHandler = xmlCursor.getEventHandler(XmlNamespace.openxml_wordprocessing);
        // With a registered handler, only the handler gets the element and this object; otherwise
        // a start event is sent, followed by a text event only when the content span is non-empty.
        if (eventHandler != null) {
            ((WordprocessingHandler) eventHandler).handle(parseState.elementId, elementInfo, this);
        } else {
            xmlCursor.eventHandler.startElement(elementInfo);
            if (elementInfo.simpleContentLength > 0) {
                xmlCursor.eventHandler.text(elementInfo.buf, elementInfo.simpleContentOffset, elementInfo.simpleContentLength);
            }
        }
    }

    @Override // net.solbero.core.xml.CursorState
    public void sendEndEvent(XmlCursor xmlCursor) throws IOException {
        ParseState parseState = xmlCursor.levels[xmlCursor.elementLevel];
        ElementEventListener eventHandler = xmlCursor.getEventHandler(XmlNamespace.openxml_wordprocessing);
        if (eventHandler != null) {
            ((WordprocessingHandler) eventHandler).afterTextElement4(parseState.elementId, parseState.element);
        } else {
            xmlCursor.eventHandler.endElement(parseState.element);
        }
    }

    @Override // net.solbero.core.xml.CursorState
    public void setVariables(XmlCursor xmlCursor) {
    }

    @Override // net.solbero.core.xml.CursorState
    public int moveNextChild(XmlCursor xmlCursor) throws IOException {
        // Always returns 0 because no children are set up; only when the element at elementLevel -
        // 1 is not empty and elementLevel is above 2 does it first read through to the end tag.
        if (xmlCursor.levels[xmlCursor.elementLevel - 1].element.elementEmpty) {
            return 0;
        }
        if (xmlCursor.elementLevel <= 2) {
            return 0;
        }
        xmlCursor.readElementEnd(false);
        return 0;
    }

    @Override // net.solbero.core.xml.CursorState
    public boolean resolveRef(XmlCursor xmlCursor, int i, StreamState streamState) {
        // References are never resolved for this element.
        return false;
    }
}
