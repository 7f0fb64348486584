/*
 * Binds an element whose only payload is simple text content, held in a StringList, and writes
 * that text back into an ElementInfo buffer. sendEvent stores the cursor in context, and unbind
 * later uses it to locate the current element, writing content only while active is set. write
 * builds the element name with an optional namespace prefix and then appends the content.
 * moveNextChild never visits children and always returns 0.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

import java.io.IOException;

public final class SimpleElementTransform
    implements net.solbero.core.xml.CursorState
{

    public SimpleElementTransform()
    {
        this(((MsooxSpreadsheetTransform) (null)));
    }

    public SimpleElementTransform(MsooxSpreadsheetTransform transform)
    {
        this.transform = transform;
        // Created up front so writeContent has a list to write; if it is later set to null,
        // writeContent records empty content.
        contentHandler = new net.solbero.core.xml.xsd.StringBinding2.StringList();
    }

    public void readData(net.solbero.core.xml.XmlCursor cursor)
        throws IOException
    {
        active = false;
        // Clears active and has the cursor read the element's text content.
        cursor.readSimpleContent();
    }

    public boolean isModified()
    {
        return modified;
    }

    public void unbind()
        throws IOException
    {
        if(!active)
            return;
        active = false;
        net.solbero.core.xml.XmlCursor cursor = context;
        net.solbero.core.xml.ElementInfo element = cursor.levels[cursor.elementLevel].element;
        cursor.protectBuffer(element.buf);
        // The cursor acts as the lookup for writeContent.
        writeContent(cursor, element);
    }

    public void writeContent(net.solbero.core.xml.TransformLookup lookup, net.solbero.core.xml.ElementInfo element)
        throws IOException
    {
        element.modified = true;
        StringBuffer buf = element.buf;
        // Content is located by offset and length in the shared buffer: at buffer length 30, a
        // list that appends 4 characters gives simpleContentOffset 30 and simpleContentLength 4.
        element.simpleContentOffset = element.buf.length();
        if(contentHandler != null)
            contentHandler.unbind(buf);
        element.simpleContentLength = element.buf.length() - element.simpleContentOffset;
    }

    public void write(net.solbero.core.xml.TransformLookup lookup, net.solbero.core.xml.NamespaceResolver resolver, net.solbero.core.xml.XmlNamespace namespace, java.lang.String name, net.solbero.core.xml.ElementInfo element)
        throws IOException
    {
        element.reset();
        element.elementOffset = 0;
        element.buf.append(name);
        element.elementLength = element.buf.length();
        element.elementNamespace = namespace;
        // No prefix is written in the default namespace; otherwise the mapped prefix follows the
        // name in the buffer.
        if(element.elementNamespace == element.defaultNamespace)
        {
            element.prefixLength = 0;
        } else
        {
            java.lang.String prefix = element.mapNamespace(element.elementNamespace, resolver);
            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }
        writeContent(lookup, element);
    }

    public void sendEvent(net.solbero.core.xml.XmlCursor cursor)
        throws IOException
    {
        context = cursor;
        net.solbero.core.xml.ParseState level = cursor.levels[cursor.elementLevel];
        net.solbero.core.xml.ElementInfo element = level.element;
        net.solbero.core.xml.ElementEventListener handler = cursor.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_spreadsheet);
        if(handler != null)
        {
            ((SpreadsheetEventHandler)handler).handle(level.elementId, element, this);
        } else
        {
            cursor.eventHandler.startElement(element);
            // Without a spreadsheet handler, a text event is sent only for non-empty content; with
            // a handler, it receives this object instead.
            if(element.simpleContentLength > 0)
                cursor.eventHandler.text(element.buf, element.simpleContentOffset, element.simpleContentLength);
        }
    }

    public void sendEndEvent(net.solbero.core.xml.XmlCursor cursor)
        throws IOException
    {
        net.solbero.core.xml.ParseState level = cursor.levels[cursor.elementLevel];
        net.solbero.core.xml.ElementEventListener handler = cursor.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_spreadsheet);
        if(handler != null)
            ((SpreadsheetEventHandler)handler).endSimpleElementTransform(level.elementId, level.element);
        else
            cursor.eventHandler.endElement(level.element);
    }

    public void setVariables(net.solbero.core.xml.XmlCursor cursor)
    {
    }

    public int moveNextChild(net.solbero.core.xml.XmlCursor cursor)
        throws IOException
    {
        // An empty parent has no end to read; the end is read only when the element level is above
        // 2.
        if(cursor.levels[cursor.elementLevel - 1].element.elementEmpty)
            return 0;
        if(cursor.elementLevel > 2)
            cursor.readElementEnd(false);
        return 0;
    }

    public boolean resolveRef(net.solbero.core.xml.XmlCursor cursor, int i, net.solbero.core.xml.StreamState streamState)
    {
        // Has nothing to resolve, so it always returns false.
        return false;
    }

    MsooxSpreadsheetTransform transform;
    public net.solbero.core.xml.XmlCursor context;
    public net.solbero.core.xml.xsd.StringBinding2.StringList contentHandler;
    /**
     * Guards unbind, which writes only while this is set and clears it first, so content is
     * written back at most once per activation.
     */
    public boolean active;
    public boolean modified;
}
