/*
 * Drives an element whose only content is text. readData has the cursor read the simple content.
 * Without a namespace listener, sendEvent emits the start and then the text span if it is
 * non-empty. write, and unbind while elementOpen is true, rebuild the element and append the text
 * field as its simple content span. moveNextChild consumes the end tag and always returns 0, and
 * resolveRef always returns false.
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

public final class TextContentHandler implements CursorState {

    public TextContentHandler(DrawingMainTransform h) {
        this.transform = h;
    }

    public TextContentHandler() {
        this(null);
    }

    @Override
    public void readData(XmlCursor reader) throws IOException {
        this.elementOpen = false;
        // elementOpen is cleared before the cursor reads the text, so a later unbind leaves the
        // content that was read in place.
        reader.readSimpleContent();
    }

    @Override
    public boolean isModified() {
        return this.modified;
    }

    @Override
    public void unbind() throws IOException {
        if (!this.elementOpen) {
            return;
        }
        // Clearing the flag first makes a repeated unbind a no-op.
        this.elementOpen = false;
        ElementInfo info = this.reader.levels[this.reader.elementLevel].element;
        // The buffer is protected on the cursor before writeText appends to it.
        this.reader.protectBuffer(info.buf);
        writeText(this.reader, info);
    }

    public void writeText(TransformLookup lookup, ElementInfo attrElem) throws IOException {
        attrElem.modified = true;

        StringBuffer buf = attrElem.buf;

        // The text goes after whatever the buffer already holds. A buffer holding "p" plus text
        // "ab" gives simpleContentOffset 1 and length 2, and a null text gives length 0.
        attrElem.simpleContentOffset = attrElem.buf.length();
        if (this.text != null) {
            buf.append(this.text);
        }
        attrElem.simpleContentLength = attrElem.buf.length() - attrElem.simpleContentOffset;
    }

    @Override
    public void write(TransformLookup lookup, NamespaceResolver prefixresolver, XmlNamespace namespace, String localname, ElementInfo element) throws IOException {
        element.reset();
        element.elementOffset = 0;
        element.buf.append(localname);
        // As in the sibling handlers, elementLength assumes the name is the first content after
        // reset, and the prefix follows it only for a namespace other than the default one by
        // reference.
        element.elementLength = element.buf.length();
        element.elementNamespace = namespace;
        if (element.elementNamespace == element.defaultNamespace) {
            element.prefixLength = 0;
        } else {
            String prefix = element.mapNamespace(element.elementNamespace, prefixresolver);
            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }
        // The text is appended after the name and prefix, so its offset comes after both.
        writeText(lookup, element);
    }

    @Override
    public void setVariables(XmlCursor reader) {

    }

    @Override
    public void sendEvent(XmlCursor reader) throws IOException {
        this.reader = reader;
        ElementInfo element = reader.levels[reader.elementLevel].element;
        ElementEventListener namespaceHandler = reader.getEventHandler(XmlNamespace.openxml_drawing_main);
        // When the listener is present it gets the element and this handler but no separate text
        // event, and unlike the sibling handlers it is not recorded on the parse state.
        if (namespaceHandler != null) {
            ((DrawingMainHandler) namespaceHandler).handle(reader.levels[reader.elementLevel].elementId, element, this);
        } else {
            reader.eventHandler.startElement(element);
            // Empty content produces no text event, only the start.
            if (element.simpleContentLength > 0) {
                reader.eventHandler.text(element.buf, element.simpleContentOffset, element.simpleContentLength);
            }
        }
    }

    @Override
    public void sendEndEvent(XmlCursor reader) throws IOException {
        ParseState state = reader.levels[reader.elementLevel];
        ElementEventListener namespaceHandler = reader.getEventHandler(XmlNamespace.openxml_drawing_main);
        if (namespaceHandler != null) {
            ((DrawingMainHandler) namespaceHandler).enterTextContentHandler(state.elementId, state.element);
        } else {
            reader.eventHandler.endElement(state.element);
        }
    }

    @Override
    public int moveNextChild(XmlCursor reader) throws IOException {
        // The end tag is read only when the parent element is not empty and the nesting is deeper
        // than level 2.
        if (!reader.levels[reader.elementLevel - 1].element.elementEmpty && reader.elementLevel > 2) {
            reader.readElementEnd(false);
        }
        return 0;
    }

    @Override
    public boolean resolveRef(XmlCursor reader, int id, StreamState state) {
        // No cursor work is done, so references are never resolved here.
        return false;
    }

    DrawingMainTransform transform;

    public XmlCursor reader;
    public boolean elementOpen;
    public boolean modified;
    public String text;
}
