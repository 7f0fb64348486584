/*
 * Handles a spreadsheet element whose text content is an enumerated value stored as an int code.
 * readData clears pending and reads the text content; mapEnumeration turns text into a code
 * through the transform's lookupCode, and unmapEnumeration turns a code back into text from
 * MsooxSpreadsheetTransform.names. write rebuilds the element name and prefix, then writeContent
 * appends the text for enumValue and records its offset and length. sendEvent hands the element to
 * a spreadsheet-namespace handler when one is registered; otherwise it emits startElement, plus a
 * text event when the content is not empty.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

import java.io.IOException;

import net.solbero.core.TransformException;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.EnumerationMapper;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

final public class SimpleContentHandler implements EnumerationMapper
{
    /**
     * Code 0 means empty content; any other code indexes MsooxSpreadsheetTransform.names.
     */
    public int enumValue;
    /**
     * unbind rewrites content only while this is set; readData and unbind clear it.
     */
    public boolean pending;
    public boolean modified;
    public XmlCursor context;

    /**
     * Used by mapEnumeration for lookupCode; null when the no-argument constructor delegates here.
     */
    MsooxSpreadsheetTransform transform;

    public SimpleContentHandler(MsooxSpreadsheetTransform transform)
    {
        this.transform = transform;
    }

    public SimpleContentHandler()
    {
        this(null);
    }

    @Override
    public void readData(XmlCursor cursor) throws IOException
    {
        pending = false;
        // Reads the text content; readData does not change enumValue.
        cursor.readSimpleContent();
    }

    @Override
    public boolean isModified()
    {
        return modified;
    }

    @Override
    public void unbind() throws IOException
    {
        if (!pending)
            return;

        // Cleared first so a second unbind does nothing.
        pending = false;
        XmlCursor cursor = context;
        ElementInfo ei = cursor.levels[cursor.elementLevel].element;
        cursor.protectBuffer(ei.buf);
        writeContent(cursor, ei);
    }

    public void writeContent(TransformLookup ti, ElementInfo ei) throws IOException
    {
        ei.modified = true;
        StringBuffer b = ei.buf;
        // Content is appended after whatever the buffer already holds. With buffer length 6 and a
        // code whose name is "none", simpleContentOffset is 6 and simpleContentLength 4; code 0
        // gives length 0.
        ei.simpleContentOffset = ei.buf.length();
        unmapEnumeration(b, this.enumValue);
        ei.simpleContentLength = ei.buf.length();
        ei.simpleContentLength -= ei.simpleContentOffset;
    }

    @Override
    public void write(TransformLookup ti, NamespaceResolver nr, XmlNamespace name,
            String prefix, ElementInfo ei) throws IOException
    {

        ei.reset();
        ei.elementOffset = 0;
        ei.buf.append(prefix);
        ei.elementLength = ei.buf.length();
        // Add the element's namespace
        {
            ei.elementNamespace = name;
            // The prefix is dropped only when name is the same object as the default namespace.
            if (ei.elementNamespace == ei.defaultNamespace)
                ei.prefixLength = 0;
            else
            {
                String x1 = ei.mapNamespace(ei.elementNamespace, nr);
                ei.prefixOffset = ei.buf.length();
                ei.buf.append(x1);
                ei.prefixLength = ei.buf.length();
                ei.prefixLength -= ei.prefixOffset;
            }
        }
        writeContent(ti, ei);
    }

    @Override
    public int mapEnumeration(StringBuffer in, int ofs, int len) throws TransformException
    {
        // Empty text maps to code 0 without a lookup, which matches unmapEnumeration writing
        // nothing for 0.
        if (len == 0)
            return 0;
        return transform.lookupCode(in, ofs, len);
    }

    @Override
    public void unmapEnumeration(StringBuffer out, int code) throws TransformException
    {
        // Code 0 appends nothing, so the content stays empty.
        if (code != 0)
            out.append(MsooxSpreadsheetTransform.names[code]);
    }

    @Override
    public void sendEvent(XmlCursor cursor) throws IOException
    {
        this.context = cursor;
        ParseState level = cursor.levels[cursor.elementLevel];
        ElementInfo xi = level.element;
        ElementEventListener handler = cursor.getEventHandler(XmlNamespace.openxml_spreadsheet);
        // Unlike the attribute handlers, this does not record the handler on the level.
        if (handler != null)
            ((SpreadsheetEventHandler) handler).handle(level.elementId, xi, this);
        else
        {
            cursor.eventHandler.startElement(xi);
            // The text event is sent only when there is content, so an element with code 0
            // produces only start and end events.
            if (xi.simpleContentLength > 0)
                cursor.eventHandler.text(xi.buf, xi.simpleContentOffset, xi.simpleContentLength);
        }
    }

    @Override
    public void sendEndEvent(XmlCursor cursor) throws IOException
    {
        ParseState level = cursor.levels[cursor.elementLevel];
        ElementEventListener handler = cursor.getEventHandler(XmlNamespace.openxml_spreadsheet);
        if (handler != null)
            ((SpreadsheetEventHandler) handler).endSimpleContentHandler(level.elementId, level.element);
        else
            cursor.eventHandler.endElement(level.element);
    }

    @Override
    public void setVariables(XmlCursor cursor)
    {
    }

    @Override
    public int moveNextChild(XmlCursor cursor) throws IOException
    {
        // Reads the end tag only when the element on the level above is not flagged empty and the
        // cursor is deeper than level 2; returning 0 reports no child elements.
        if (!cursor.levels[cursor.elementLevel - 1].element.elementEmpty && cursor.elementLevel > 2)
            cursor.readElementEnd(false); // consume the end of the element
        return 0;
    }

    @Override
    public boolean resolveRef(XmlCursor cursor, int sourceOffset, StreamState stack)
    {
        return false;
    }
}
