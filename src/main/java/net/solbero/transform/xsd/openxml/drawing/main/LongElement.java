/*
 * Cursor state for a drawing-main element whose simple content is the long held in value. readData
 * has the cursor read that content. write and unbind rebuild the element in the ElementInfo buffer
 * as the name, an optional namespace prefix and the decimal text of value, recording an offset and
 * length for each part. sendEvent stores the cursor as context and sends the start, plus any text,
 * to a drawing-main handler or to the generic handler. unbind uses that context, so it must follow
 * sendEvent.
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

public final class LongElement implements CursorState {
    DrawingMainTransform transform;
    public XmlCursor context;
    public boolean pending;
    public boolean modified;
    /**
     * Number written as the element's text by writeSimpleContent.
     */
    public long value;

    public LongElement(DrawingMainTransform trans) {
        transform = trans;
    }

    public LongElement() {
        this(null);
    }

    /** Event is reading data into this state */
    public void readData(XmlCursor src) throws IOException {
        pending = false;
        // read the element's simple content
        src.readSimpleContent();
    }

    public boolean isModified() {
        return modified;
    }

    public void unbind() throws IOException {
        // Returns at once unless pending is set, and clears the flag first so the content is
        // appended once per pending change.
        if (!pending)
            return;
        pending = false;
        XmlCursor src = context;

        ElementInfo li = src.levels[src.elementLevel].element;

        // The cursor protects the element's buffer before new content is appended to it.
        src.protectBuffer(li.buf);
        writeSimpleContent(src, li);
    }

    /**
     * Appends value in decimal after whatever the buffer already holds, so the offset and length
     * frame only those digits. For example, a buffer of length 4 and a value of -12 give
     * simpleContentOffset 4 and simpleContentLength 3.
     */
    public void writeSimpleContent(TransformLookup src, ElementInfo li) throws IOException {

        li.modified = true;
        StringBuffer buf;

        buf = li.buf;

        // save offset of simple content
        li.simpleContentOffset = li.buf.length();

        buf.append(value);
        // store length of simple content
        li.simpleContentLength = li.buf.length() - li.simpleContentOffset;
    }


	@Override
    public void write(TransformLookup lu, NamespaceResolver checker, XmlNamespace ns, String name, ElementInfo li)
            throws IOException {
        li.reset();

        // element name at the start of the buffer
        li.elementOffset = 0;
        li.buf.append(name);
        li.elementLength = li.buf.length();

        // copy the name-space
        li.elementNamespace = ns;
        // Compared by reference: the default namespace gets no prefix, and any other namespace
        // gets its mapped prefix appended right after the name.
        if (li.elementNamespace == li.defaultNamespace)
            li.prefixLength = 0;
        else {
            String mappedPrefix = li.mapNamespace(ns, checker);
            li.prefixOffset = li.buf.length();
            li.buf.append(mappedPrefix);
            li.prefixLength = li.buf.length() - li.prefixOffset;
        }
        // The content follows the name and any prefix, so its offset lies past both.
        writeSimpleContent(lu, li);
    }

	@Override
    public final void sendEvent(XmlCursor src) throws IOException {
        // Stored so that unbind can later reach the current element.
        context = src;
        ParseState tc = src.levels[src.elementLevel];
        ElementInfo ei = tc.element;
        ElementEventListener eventListener = src.getEventHandler(XmlNamespace.openxml_drawing_main);
        if (eventListener != null) {
            ((DrawingMainHandler) eventListener).handle(tc.elementId, ei, this);
        }
        else {
            src.eventHandler.startElement(ei);
            // Text is reported only when there is content, so a zero length yields a start event
            // alone.
            if (ei.simpleContentLength > 0)
                src.eventHandler.text(ei.buf, ei.simpleContentOffset, ei.simpleContentLength);
        }
    }

	@Override
    public final void sendEndEvent(XmlCursor src) throws IOException {
        ParseState tc = src.levels[src.elementLevel];

        ElementEventListener eventListener = src.getEventHandler(XmlNamespace.openxml_drawing_main);
        // With a handler, the end is reported through enterLongElement instead of endElement.
        if (eventListener != null) {
            ((DrawingMainHandler) eventListener).enterLongElement(tc.elementId, tc.element);
        }
        else {
            src.eventHandler.endElement(tc.element);
        }
    }

	@Override
    public void setVariables(XmlCursor src) {
    }


	@Override
    public int moveNextChild(XmlCursor c) throws IOException {
        // When the parent is not empty and the cursor is deeper than level 2, the end tag is read,
        // and 0 is always returned.
        if (!c.levels[c.elementLevel - 1].element.elementEmpty && c.elementLevel > 2) {

            c.readElementEnd(false);
        }
        return 0;
    }
	@Override
    public boolean resolveRef(XmlCursor src, int i, StreamState x) {
        // This state never resolves a reference.
        return false;
    }
}
