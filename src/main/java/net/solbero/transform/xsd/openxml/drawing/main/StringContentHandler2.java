/*
 * Handles drawing main elements with plain text content, held as a String in value. readData reads
 * the text through the cursor. write and unbind rebuild the buffer from the name, an optional
 * prefix and value. sendEvent reports the element and its text to a registered DrawingMainHandler
 * or to the cursor's generic handler, and it saves the cursor that unbind uses later.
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

final public class StringContentHandler2 implements CursorState {

    public StringContentHandler2(DrawingMainTransform transform) {
        this.transform = transform;
    }
    @Override
    final public void readData(XmlCursor reader) throws IOException {
        pending = false;
        // Clears pending, then reads the text content from the cursor.
        reader.readSimpleContent();
    }

    @Override
    final public boolean isModified() {
        return modified;
    }

    @Override
    final public void unbind() throws IOException {
        // Only a pending change triggers a rebuild; the flag is cleared before the rebuild runs.
        if (!pending) {
            return;
        }
        pending = false;
        // Uses the element at the current level of the reader saved by sendEvent.
        ElementInfo element = reader.levels[reader.elementLevel].element;
        reader.protectBuffer(element.buf);
        appendValue(reader, element);
    }

    final public void appendValue(TransformLookup lookup, ElementInfo element)
            throws IOException {
        element.modified = true;
        StringBuffer buf = element.buf;
        // value is appended after the existing buffer content. With 6 characters present and value
        // abc, simpleContentOffset is 6 and the length is 3; a null value leaves the length at 0.
        element.simpleContentOffset = element.buf.length();
        if (value != null) buf.append(value);
        element.simpleContentLength = element.buf.length() - element.simpleContentOffset;
    }

    @Override
    final public void write(TransformLookup lookup, NamespaceResolver resolver,
            XmlNamespace namespace, String name, ElementInfo element) throws IOException {
        element.reset();
        element.elementOffset = 0;
        // The name sits at offset 0 and any prefix follows it, so a 2-character name puts
        // prefixOffset at 2.
        element.buf.append(name);
        element.elementLength = element.buf.length();
        // Record the namespace
        element.elementNamespace = namespace;
        // The default namespace needs no prefix
        if (element.elementNamespace == element.defaultNamespace) {
            element.prefixLength = 0;
        } else {
            // Apply the namespace mapping
            String prefix = element.mapNamespace(element.elementNamespace, resolver);
            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }
        appendValue(lookup, element);
    }

    @Override
    final public void sendEvent(XmlCursor reader) throws IOException {
        this.reader = reader;
        ParseState parseState = reader.levels[reader.elementLevel];
        ElementInfo element = parseState.element;
        // Look up the handler registered for this namespace
        ElementEventListener handler;
        handler = reader.getEventHandler(XmlNamespace.openxml_drawing_main);
        // The cast requires the namespace listener to be a DrawingMainHandler; the listener
        // receives this handler and the element.
        if (handler != null) {
            ((DrawingMainHandler) handler).handle(
                    parseState.elementId, element, this);
        } else {
            reader.eventHandler.startElement(element);
            // Text goes to the generic handler only when it is non-empty.
            if (element.simpleContentLength > 0) {
                reader.eventHandler.text(element.buf, element.simpleContentOffset,
                    element.simpleContentLength);
            }
        }
    }

    @Override
    final public void sendEndEvent(XmlCursor reader) throws IOException {
        ParseState parseState = reader.levels[reader.elementLevel];
        // Look up the handler registered for this namespace
        ElementEventListener handler;
        handler = reader.getEventHandler(XmlNamespace.openxml_drawing_main);
        if (handler != null) {
            ((DrawingMainHandler) handler).enterStringContentHandler2(parseState.elementId, parseState.element);
        } else {
            reader.eventHandler.endElement(parseState.element);
        }
    }

    @Override
    final public void setVariables(XmlCursor reader) {
    }

    @Override
    final public int moveNextChild(XmlCursor reader) throws IOException {
        // No children are read: the end is consumed only when the parent is not empty and the
        // cursor is deeper than level 2, and 0 is always returned.
        if (!reader.levels[reader.elementLevel - 1].element.elementEmpty) {
            if (reader.elementLevel > 2) {
                reader.readElementEnd(false);
            }
        }
        return 0;
    }

    @Override
    final public boolean resolveRef(XmlCursor reader, int id, StreamState streamState) {
        // This handler resolves no references.
        return false;
    }
    DrawingMainTransform transform;
    /**
     * The text written by appendValue; null writes nothing.
     */
    public String value;
    public boolean pending;

    public StringContentHandler2() {
        this(null);
    }
    public boolean modified;
    public XmlCursor reader;
}
