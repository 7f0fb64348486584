/*
 * Holds a long parsed from an element's simple text content and writes it back as decimal text.
 * readData has the cursor read the simple content. sendEvent stores the cursor and either hands
 * this object to a registered wordprocessing handler, or emits start-element and text events
 * itself. unbind, once active, appends value as new simple content of the current element. write
 * builds a fresh element name, with an optional namespace prefix, before adding the content.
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

final public class LongContent implements CursorState {
    /**
     * Written out by writeContent through StringBuffer.append(long), so -42 becomes the three
     * characters "-42".
     */
    public long value;
    MsooxWordProcessingTransform transform;
    /**
     * Set by sendEvent and read by unbind; resolveRef does not use it here.
     */
    public XmlCursor reader;
    /**
     * unbind only writes when this is true and clears it first, so the content is appended once.
     */
    public boolean active;
    public boolean modified;

    public LongContent(MsooxWordProcessingTransform transform) {
        super();
        this.transform = transform;
    }

    public LongContent() {
        this(null);
    }

    public void readData(XmlCursor reader) throws IOException {
        this.active = false;
        // Reads the element's text so it is available through simpleContentOffset and
        // simpleContentLength.
        reader.readSimpleContent();
    }

    public boolean isModified() {
        return modified;
    }

    public void unbind() throws IOException {
        if (!active) {
            return;
        }
        active = false;
        final XmlCursor reader = this.reader;
        ElementInfo el = reader.levels[reader.elementLevel].element;
        reader.protectBuffer(el.buf);
        writeContent(reader, el);
    }

    public void writeContent(TransformLookup streamLookup, ElementInfo el) throws IOException {
        el.modified = true;
        StringBuffer buf = el.buf;
        // The new content goes at the end of the buffer, and only the offset and length are
        // redirected; for example, 15 chars plus value 1234 give offset 15 and length 4.
        el.simpleContentOffset = el.buf.length();
        buf.append(value);
        el.simpleContentLength = el.buf.length() - el.simpleContentOffset;
    }

    @SuppressWarnings("unused")
    public void write(TransformLookup streamLookup, NamespaceResolver editor, XmlNamespace elNamespace, String name, ElementInfo el)
            throws IOException {
        String mapping;

        // After reset the name is recorded from offset 0 to the full buffer length, which expects
        // an empty buffer.
        el.reset();

        // copy name
        el.elementOffset = 0;
        el.buf.append(name);
        el.elementLength = el.buf.length();
        // copy namespace mapping
        el.elementNamespace = elNamespace;
        // The prefix is appended only for a namespace other than the element's default one.
        if (el.elementNamespace == el.defaultNamespace) {
            el.prefixLength = 0;
        } else {
            mapping = el.mapNamespace(el.elementNamespace, editor);
            el.prefixOffset = el.buf.length();
            el.buf.append(mapping);
            el.prefixLength = el.buf.length() - el.prefixOffset;
        }
        writeContent(streamLookup, el);
    }

    public void sendEvent(XmlCursor reader) throws IOException {
        this.reader = reader;
        ParseState level = reader.levels[reader.elementLevel];
        ElementInfo el = level.element;
        ElementEventListener nseh = reader.getEventHandler(XmlNamespace.openxml_wordprocessing);
        if (nseh != null) {
            ((WordprocessingHandler) nseh).handle(level.elementId, el, this);
        } else {
            reader.eventHandler.startElement(el);
            // Text is sent only when there is simple content, so an empty element produces start
            // and end events alone.
            if (el.simpleContentLength > 0) {
                reader.eventHandler.text(el.buf, el.simpleContentOffset, el.simpleContentLength);
            }
        }
    }

    public void sendEndEvent(XmlCursor reader) throws IOException {
        ParseState lev2 = reader.levels[reader.elementLevel];
        ElementEventListener nseh = reader.getEventHandler(XmlNamespace.openxml_wordprocessing);
        if (nseh != null) {
            ((WordprocessingHandler) nseh).afterLongContent(lev2.elementId, lev2.element);
        } else {
            reader.eventHandler.endElement(lev2.element);
        }
    }

    public void setVariables(XmlCursor reader) {
        // No variables
    }

    public int moveNextChild(XmlCursor reader) throws IOException {
        // skip any children
        ParseState par = reader.levels[reader.elementLevel-1];
        // Skips children by reading to the element end, unless the parent is empty or the level is
        // 2 or less.
        if (par.element.elementEmpty || reader.elementLevel<=2) {
            return 0;
        }
        reader.readElementEnd(false);
        return 0;
    }

    /**
     * Always returns false and leaves the cursor unchanged.
     */
    public boolean resolveRef(XmlCursor reader, int id, StreamState streamState) {
        return false;
    }
}
