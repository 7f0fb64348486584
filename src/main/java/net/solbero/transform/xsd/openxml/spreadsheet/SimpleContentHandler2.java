/*
 * Handles an element whose simple content is a single long number. readData has the cursor read
 * the content, and writeSimpleContent appends the number as decimal text to the element buffer.
 * sendEvent reports the element to the spreadsheet namespace handler or to the plain event handler
 * and stores the cursor for unbind. write rebuilds the name, optional prefix and content, while
 * unbind rewrites only the content.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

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

//===========================================================================

public final class SimpleContentHandler2 implements CursorState {

    /**
     * Written as decimal text; for example, 42 becomes two characters of simple content.
     */
    public long value;

    MsooxSpreadsheetTransform transform;

    public SimpleContentHandler2 (MsooxSpreadsheetTransform transform) {
        this.transform = transform;
    }

    public SimpleContentHandler2 () {
        this.transform = null;
    }

    /**
     * Saved by sendEvent and used by unbind.
     */
    public XmlCursor cursor;
    public boolean pending;
    public boolean modified;

    @Override
    public void readData (XmlCursor cursor) throws IOException {

        // After a read, unbind leaves the content alone until pending is set again.
        this.pending = false;

        cursor.readSimpleContent ();

    }

    @Override
    public boolean isModified () { return this.modified; }

    @Override
    public void unbind () throws IOException {

        if (!this.pending)
            return;

        // Cleared before writing, so a repeated unbind does nothing.
        this.pending = false;

        XmlCursor    cursor = this.cursor;

        ElementInfo  element = cursor.levels [cursor.elementLevel].element;

        cursor.protectBuffer (element.buf);

        writeSimpleContent (cursor, element);

    }

    /**
     * Appends the value after whatever the buffer already holds and records its span. After a
     * one-character name, 42 gives simpleContentOffset 1 and simpleContentLength 2. A long always
     * produces at least one digit, so the length is never 0 here.
     */
    public void writeSimpleContent (TransformLookup lookup, ElementInfo element) throws IOException {

        element.modified            = true;

        StringBuffer  buf = element.buf;

        element.simpleContentOffset = element.buf.length ();
        buf.append (this.value);
        element.simpleContentLength = element.buf.length () -
            element.simpleContentOffset;

    }

    @Override
    public void write (TransformLookup    lookup,
                       NamespaceResolver  resolver,
                       XmlNamespace elementNamespace,
                       String name,
                       ElementInfo element) throws IOException {

        element.reset ();

        // Name at offset 0, then the prefix when the namespace is not the default, then the
        // content.
        element.elementOffset = 0;
        element.buf.append (name);
        element.elementLength = element.buf.length ();

        element.elementNamespace = elementNamespace;

        if (element.elementNamespace == element.defaultNamespace) {
            // Namespace is default namespace.  No prefix.
            element.prefixLength = 0;
        } else {
            // Normal namespace with prefix.
            String prefix = element.mapNamespace (element.elementNamespace,
                                                  resolver);
            element.prefixOffset = element.buf.length ();
            element.buf.append (prefix);
            element.prefixLength = element.buf.length () -
                element.prefixOffset;
        }

        writeSimpleContent (lookup, element);

    }

    @Override
    public void sendEvent (XmlCursor cursor) throws IOException {

        this.cursor                 = cursor;

        ParseState   level       =
            cursor.levels [cursor.elementLevel];
        ElementInfo  element     = level.element;

        ElementEventListener eventHandler =
            cursor.getEventHandler (XmlNamespace.openxml_spreadsheet);

        if (eventHandler != null) {
            ((SpreadsheetEventHandler)
             eventHandler).handle (level.elementId, element, this);
        } else {
            cursor.eventHandler.startElement (element);
            // Without a namespace handler, a text event is sent only when the element has
            // non-empty simple content.
            if (element.simpleContentLength > 0)
                cursor.eventHandler.text (element.buf,
                                          element.simpleContentOffset,
                                          element.simpleContentLength);
        }

    }

    @Override
    public void sendEndEvent (XmlCursor cursor) throws IOException {

        ParseState   level       =
            cursor.levels [cursor.elementLevel];

        ElementEventListener eventHandler =
            cursor.getEventHandler (XmlNamespace.openxml_spreadsheet);

        // The end event uses the same namespace lookup as sendEvent.
        if (eventHandler != null) {
            ((SpreadsheetEventHandler)
             eventHandler).endSimpleContentHandler2 (level.elementId, level.element);
        } else {
            cursor.eventHandler.endElement (level.element);
        }

    }

    @Override
    public void setVariables (XmlCursor cursor) {

    }

    @Override
    public boolean resolveRef (XmlCursor cursor, int id, StreamState reference) {

        // No reference is resolved here; the result is always false.
        return false;

    }

    @Override
    public int moveNextChild (XmlCursor cursor)
        throws IOException {

        // Simple content has no child elements; just consume the end tag.
        if (!cursor.levels [cursor.elementLevel - 1].element.elementEmpty  &&
            cursor.elementLevel > 2)
            cursor.readElementEnd (false);

        // No child is ever set up, so 0 is returned whether or not an end tag was read. The end
        // tag is read only when the element one level up is not empty and elementLevel is above 2.
        return 0;

    }

}

//===========================================================================
