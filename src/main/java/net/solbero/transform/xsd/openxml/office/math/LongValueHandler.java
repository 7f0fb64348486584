/*
 * Handles an element whose only content is text holding a long value. sendEvent saves the parsing
 * cursor in context and passes the element either to a registered office-math handler or to the
 * plain event handler as start tag plus text; sendEndEvent ends it by the same route. write
 * rebuilds the element buffer as name, optional prefix and value text. unbind appends the value to
 * the saved cursor's current element, but only while pending is set.
 */
package net.solbero.transform.xsd.openxml.office.math;

import java.io.IOException;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class LongValueHandler implements CursorState {


    public LongValueHandler(OfficeMathTransform transform) {
        this.transform = transform;
    }

    public LongValueHandler() {
        this(null);
    }

    @Override
    public void readData(XmlCursor cursor) throws IOException {
        // Only resets pending and lets the cursor read the text, so a later unbind writes nothing
        // until the flag is set again.
        pending = false;
        cursor.readSimpleContent();
    }

    @Override
    public boolean isModified() {
        return modified;
    }

    @Override
    public void unbind() throws IOException {
        // The flag is dropped before writing, so calling unbind twice writes the value only once.
        if (!pending) return;
        pending = false;
        // The cursor comes from the most recent sendEvent; without that call there is no element
        // to write into.
        XmlCursor cursor = context;

        int level = cursor.elementLevel;

        ElementInfo element = cursor.levels[level].element;
        cursor.protectBuffer(element.buf);
        writeSimpleContent(cursor, element);
    }

    public void writeSimpleContent(TransformLookup out, ElementInfo element) throws IOException
    {
        // A long is never null, so some text is always appended after the buffer's current end;
        // e.g. a 5-character buffer with value -7 gives offset 5 and length 2, and value 0 still
        // writes "0".
        element.modified = true;
        StringBuffer buf = element.buf;

        // Write simple content
        element.simpleContentOffset = element.buf.length();
        buf.append(value);
        element.simpleContentLength = element.buf.length() - element.simpleContentOffset;
    }

    /**
     * Starts from a reset buffer: local name at offset 0, then the prefix when the namespace is
     * not the default one, then the value text.
     */
    @Override
    public void write(TransformLookup out, NamespaceResolver namespaceResolver,
            XmlNamespace namespace, String localName, ElementInfo element) throws IOException
    {
        // Reset the buffer
        element.reset();
        // Setup the buffer, mapping namespaces to prefixes for start and end tags
        element.elementOffset = 0;
        element.buf.append(localName);
        element.elementLength = element.buf.length();
        element.elementNamespace = namespace;
        // Only the identical default namespace object skips the prefix; any other gets one from
        // the resolver.
        if (element.elementNamespace == element.defaultNamespace)
            element.prefixLength = 0;
        else {
            String prefix = element.mapNamespace(element.elementNamespace, namespaceResolver);
            // The prefix is placed right after the name, so with a 4-character name prefixOffset
            // is 4.
            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }

        // Write simple content
        writeSimpleContent(out, element);
    }
    @Override
    public void sendEvent(XmlCursor cursor) throws java.io.IOException
    {
        this.context = cursor;

        final int level = cursor.elementLevel;
        final ParseState state = cursor.levels[level];

        ElementInfo element = state.element;
        // Dispatch to the registered math handler, if any
        ElementEventListener handler = cursor.getEventHandler(XmlNamespace.openxml_office_math);

        // With a registered office-math handler the handler receives element and this handler;
        // otherwise the start event goes out, followed by a text event only when the content
        // length is above 0.
        if (handler != null) {
            ((OfficeMathHandler)handler).readPart(state.elementId, element, this);
        } else {
            // Send event
            cursor.eventHandler.startElement(element);
            
            // Send text
            if (element.simpleContentLength > 0)
                cursor.eventHandler.text(element.buf, element.simpleContentOffset, element.simpleContentLength);
        }
    }

    @Override
    public void sendEndEvent(XmlCursor cursor) throws java.io.IOException
    {
        final int level = cursor.elementLevel;
        final ParseState state = cursor.levels[level];
        ElementInfo element = state.element;

        // Dispatch to the registered math handler, if any
        ElementEventListener handler = cursor.getEventHandler(XmlNamespace.openxml_office_math);

        // The end goes to whichever receiver the start went to, found by the same namespace
        // lookup.
        if (handler != null) {
            ((OfficeMathHandler)handler).enterPart75(state.elementId, element);
        } else  {
            cursor.eventHandler.endElement(element);
        }
    }

    @Override
    public void setVariables(XmlCursor cursor)
    {
    }

    @Override
    public int moveNextChild(XmlCursor cursor) throws IOException {
        final int level = cursor.elementLevel;
        // Uses the element one level up: when it has content and the cursor is deeper than level
        // 2, its end tag is read. The result is always 0.
        final ParseState currentState = cursor.levels[level-1];
        {
            if (currentState.element.elementEmpty) {
                // Empty element, nothing to read
            } else {
                if (cursor.elementLevel > 2) cursor.readElementEnd(false);
            }
        }

        return 0;
    }

    @Override
    public boolean resolveRef(XmlCursor cursor, int index, StreamState currentState) {
        // This element holds no references, so false is returned.
        return false;
    }

    OfficeMathTransform transform;
    public XmlCursor context;
    public long value;
    public boolean pending;
    public boolean modified;
}
