/*
 * Maps an element whose simple content is a long number. readData reads the content from the
 * cursor, and sendEvent passes the element to a SpreadsheetEventHandler or raises a start event
 * plus text. write and unbind rebuild the element, and writeContent renders value as decimal text.
 * The class does not implement Cloneable, and resolveRef leaves the stored cursor untouched.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

import java.io.IOException;

public final
class ValueHandler implements net.solbero.core.xml.CursorState {

    /**
     * Rendered as decimal text in the element's simple content.
     */
    public long value;
    public net.solbero.core.xml.XmlCursor context;
    public boolean pending;
    public boolean modified;
    /**
     * Null when built with the no-argument constructor.
     */
    MsooxSpreadsheetTransform transform;

    public
    ValueHandler(MsooxSpreadsheetTransform t) {
        transform = t;
    }

    public
    ValueHandler() {
        this(null);
    }

    @Override
    public void
    readData(net.solbero.core.xml.XmlCursor mycontext)
        throws IOException {
        pending = false;
        // Unlike the attribute handlers, this reads the element's text content from the cursor.
        mycontext.readSimpleContent();
    }

    @Override
    public boolean
    isModified() {
        return modified;
    }

    @Override
    public void
    unbind()
        throws IOException {
        if (!pending) {
            return;
        }
        pending = false;
        java.lang.StringBuffer buf = context.levels[context.elementLevel].element.buf;
        net.solbero.core.xml.ElementInfo element = context.levels[context.elementLevel].element;
        // protectBuffer is called on the current level's buffer before writeContent appends to it.
        context.protectBuffer(buf);
        writeContent(context, element);
    }

    public void
    writeContent(net.solbero.core.xml.TransformLookup lookup, net.solbero.core.xml.ElementInfo element)
        throws IOException {
        element.modified = true;
        java.lang.StringBuffer buf = element.buf;
        // The content is appended at the end of buf; with buf length 5 and value -7,
        // simpleContentOffset is 5 and simpleContentLength is 2.
        element.simpleContentOffset = buf.length();
        buf.append(value);
        element.simpleContentLength = buf.length() - element.simpleContentOffset;
    }

    @Override
    public void
    write(net.solbero.core.xml.TransformLookup lookup, net.solbero.core.xml.NamespaceResolver resolver, net.solbero.core.xml.XmlNamespace namespace, java.lang.String as, net.solbero.core.xml.ElementInfo element)
        throws IOException {
        // The buffer is rebuilt from offset 0 as the name, then an optional mapped prefix, then
        // the content.
        element.reset();
        java.lang.StringBuffer buf = element.buf;
        element.elementOffset = 0;
        buf.append(as);
        element.elementLength = buf.length();
        element.elementNamespace = namespace;
        if (element.elementNamespace == element.defaultNamespace) {
            element.prefixLength = 0;
        } else {
            java.lang.String s = element.mapNamespace(element.elementNamespace, resolver);
            element.prefixOffset = buf.length();
            buf.append(s);
            element.prefixLength = buf.length() - element.prefixOffset;
        }
        writeContent(lookup, element);
    }

    @Override
    public void
    sendEvent(net.solbero.core.xml.XmlCursor mycontext)
        throws IOException {
        context = mycontext;
        net.solbero.core.xml.ParseState level = mycontext.levels[mycontext.elementLevel];
        net.solbero.core.xml.ElementInfo element = level.element;
        net.solbero.core.xml.ElementEventListener handler = mycontext.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_spreadsheet);
        // Unlike the other handlers, this does not record namespaceHandler on the level; on the
        // generic path, the text event is raised only for non-empty content.
        if (handler != null) {
            ((SpreadsheetEventHandler)handler).handle(level.elementId, element, this);
        } else {
            mycontext.eventHandler.startElement(element);
            if (element.simpleContentLength > 0)
                mycontext.eventHandler.text(element.buf, element.simpleContentOffset, element.simpleContentLength);
        }
    }

    @Override
    public void
    sendEndEvent(net.solbero.core.xml.XmlCursor mycontext)
        throws IOException {
        net.solbero.core.xml.ParseState level = mycontext.levels[mycontext.elementLevel];
        net.solbero.core.xml.ElementEventListener handler = mycontext.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_spreadsheet);
        if (handler != null) {
            ((SpreadsheetEventHandler)handler).endValueHandler(level.elementId, level.element);
        } else {
            mycontext.eventHandler.endElement(level.element);
        }
    }

    @Override
    public void
    setVariables(net.solbero.core.xml.XmlCursor mycontext) {

    }

    @Override
    public int
    moveNextChild(net.solbero.core.xml.XmlCursor mycontext)
        throws IOException {
        // No children are read: when the parent is not empty and the cursor is deeper than level
        // 2, readElementEnd consumes up to the end, and 0 is always returned.
        if (!mycontext.levels[mycontext.elementLevel - 1].element.elementEmpty
        && mycontext.elementLevel > 2) {
            mycontext.readElementEnd(false);
        }
        return 0;
    }

    @Override
    public boolean
    resolveRef(net.solbero.core.xml.XmlCursor mycontext, int i, net.solbero.core.xml.StreamState streamState) {

        // Returns false without using or activating the stored cursor.
        return false;
    }
}
