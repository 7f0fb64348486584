/*
 * Handles an element whose only content is text holding an integer of any size, kept in value.
 * While parsing, readData lets the cursor read the text, and sendEvent saves that cursor in
 * context. sendEvent then passes the element either to a registered office-math handler or to the
 * cursor's plain event handler as a start tag plus text, and sendEndEvent closes it by the same
 * route. For output, write rebuilds the element buffer from name, optional prefix and value, and
 * unbind appends the value to the cursor's current element only while pending is set.
 */
package net.solbero.transform.xsd.openxml.office.math;

import java.io.IOException;
import java.math.BigInteger;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class IntegerValueHandler implements CursorState {

    public IntegerValueHandler(OfficeMathTransform transform) {
        this.transform = transform;
    }

    public IntegerValueHandler() {
        this(null);
    }

    @Override
    public void readData(XmlCursor cursor) throws IOException {
        // Clearing pending means a later unbind does nothing until the flag is set again; the text
        // itself is read by the cursor.
        pending = false;
        cursor.readSimpleContent();
    }

    @Override
    public boolean isModified() {
        return modified;
    }

    @Override
    public void unbind() throws IOException {
        // The flag is cleared before anything is written, so a second call is a no-op even if the
        // first one throws.
        if (!pending) return;
        pending = false;
        // Relies on the cursor saved by the last sendEvent, so sendEvent must have run first; the
        // value goes into the element at that cursor's current level.
        XmlCursor cursor = context;

        int level = cursor.elementLevel;

        ElementInfo element = cursor.levels[level].element;
        cursor.protectBuffer(element.buf);
        writeSimpleContent(cursor, element);
    }

    public void writeSimpleContent(TransformLookup out, ElementInfo element) throws IOException
    {
        // The value is appended after whatever the buffer already holds, and readers find it by
        // the offset/length pair, not by the whole buffer; e.g. a 5-character buffer and value 42
        // give offset 5 and length 2, while a null value gives offset 5 and length 0.
        element.modified = true;
        StringBuffer buf = element.buf;

        // Write simple content
        element.simpleContentOffset = element.buf.length();
        if (value != null) buf.append(value);
        element.simpleContentLength = element.buf.length() - element.simpleContentOffset;
    }

    /**
     * Rebuilds the element from nothing: after the reset the local name sits at offset 0, the
     * prefix (if any) follows it, and the value comes last, each part found by its own offset and
     * length.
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
        // Namespaces are compared by identity, and the default namespace needs no prefix, so only
        // a zero prefix length is stored.
        if (element.elementNamespace == element.defaultNamespace)
            element.prefixLength = 0;
        else {
            // Any other namespace is mapped to a prefix and appended after the name; e.g. a
            // 3-character name and prefix "m" give prefixOffset 3 and prefixLength 1.
            String prefix = element.mapNamespace(element.elementNamespace, namespaceResolver);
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

        // A handler for the office-math namespace takes the whole element; without one, text is
        // sent only when the content length is above 0, so a null value produces a start tag and
        // no text event.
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

        // The end is routed by the same lookup as the start, so both events reach the same
        // receiver.
        if (handler != null) {
            ((OfficeMathHandler)handler).enterPart72(state.elementId, element);
        } else {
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
        // Checks the element one level up: if it is not empty and the cursor is deeper than level
        // 2, the closing tag is consumed. The method returns 0 in every case.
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
        return false;
    }

    OfficeMathTransform transform;
    public XmlCursor context;
    /**
     * Null writes no text at all.
     */
    public BigInteger value;
    public boolean pending;
    public boolean modified;
}
