/*
 * Handles drawing main elements whose text is one keyword from a fixed list, held as an int in
 * enumValue. mapEnumeration turns text into that int through the transform. unmapEnumeration turns
 * the int back into text from DrawingMainTransform.keywordNames, with 0 meaning no value. write
 * and unbind rebuild the buffer from the name, an optional prefix and the keyword text. sendEvent
 * and sendEndEvent report the element and its text to a registered DrawingMainHandler or to the
 * cursor's generic handler.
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

final public class EnumerationHandler implements EnumerationMapper {
    public EnumerationHandler(DrawingMainTransform transform) {
        this.transform = transform;
    }

    @Override
    final public void readData(XmlCursor reader) throws IOException {
        pending = false;
        // Reads the element's text content from the cursor after clearing pending.
        reader.readSimpleContent();
    }

    @Override
    final public boolean isModified() {
        return modified;
    }

    @Override
    final public void unbind() throws IOException {
        // Skips the rebuild unless a change is pending; the flag is cleared first, so a repeated
        // call does nothing.
        if (!pending) {
            return;
        }
        pending = false;
        // Relies on the reader saved by sendEvent.
        ElementInfo element = reader.levels[reader.elementLevel].element;
        reader.protectBuffer(element.buf);
        appendEnumeration(reader, element);
    }

    final public void appendEnumeration(TransformLookup lookup, ElementInfo element)
            throws IOException {
        element.modified = true;
        StringBuffer buf = element.buf;
        // The keyword goes after whatever the buffer already holds. With 5 characters present and
        // a 4-character keyword, simpleContentOffset is 5 and simpleContentLength is 4, while
        // enumValue 0 leaves the length at 0.
        element.simpleContentOffset = element.buf.length();
        unmapEnumeration(buf, enumValue);
        element.simpleContentLength = element.buf.length() - element.simpleContentOffset;
    }

    @Override
    final public void write(TransformLookup lookup, NamespaceResolver resolver,
            XmlNamespace namespace, String name, ElementInfo element) throws IOException {
        element.reset();
        element.elementOffset = 0;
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
        appendEnumeration(lookup, element);
    }

    @Override
    final public int mapEnumeration(StringBuffer buffer, int offset, int length) throws TransformException {
        // Empty text maps to 0, the value unmapEnumeration writes as nothing. Other text is looked
        // up by the transform, which must therefore be non-null.
        if (length ==0) return 0;
        return transform.lookupEnumeration(buffer, offset, length);
    }

    @Override
    final public void unmapEnumeration(StringBuffer buffer, int enumValue) throws TransformException {
        // enumValue indexes keywordNames directly, so it must be a valid index; 0 appends nothing.
        if (enumValue != 0) buffer.append(DrawingMainTransform.keywordNames[enumValue]);
    }

    @Override
    final public void sendEvent(XmlCursor reader) throws IOException {
        this.reader = reader;
        ParseState parseState = reader.levels[reader.elementLevel];
        ElementInfo element = parseState.element;
        // Look up the handler registered for this namespace
        ElementEventListener handler;
        handler = reader.getEventHandler(XmlNamespace.openxml_drawing_main);
        // With a listener, the listener receives the element and this handler, and the text is not
        // sent separately.
        if (handler != null) {
            ((DrawingMainHandler) handler).handle(
                    parseState.elementId, element, this);
        } else {
            reader.eventHandler.startElement(element);
            // Without a listener, text is sent only when there is some, so enumValue 0 yields a
            // start event with no text.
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
            ((DrawingMainHandler) handler).enterEnumerationHandler(parseState.elementId, parseState.element);
        } else {
            reader.eventHandler.endElement(parseState.element);
        }
    }

    @Override
    final public void setVariables(XmlCursor reader) {
    }

    @Override
    final public int moveNextChild(XmlCursor reader) throws IOException {
        // The element's end is consumed only when its parent is not empty and the cursor is deeper
        // than level 2; no children are read and 0 is returned.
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
     * An index into keywordNames; 0 stands for no value.
     */
    public int enumValue;
    public boolean pending;
    public EnumerationHandler() {
        this(null);
    }
    public boolean modified;
    public XmlCursor reader;
}
