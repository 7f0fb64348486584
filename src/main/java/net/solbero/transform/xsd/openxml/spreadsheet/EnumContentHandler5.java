/*
 * Handles an element whose text content is a single enumerated value kept as an integer code.
 * mapEnumeration turns text into a code through the transform, and unmapEnumeration turns a code
 * back into text from the shared names table, with code 0 standing for empty text. readData reads
 * the text, sendEvent reports it, and unbind or write rebuild the text from enumIndex. The element
 * has no child elements.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

import java.io.IOException;

import net.solbero.core.TransformException;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.EnumerationMapper;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class EnumContentHandler5
    implements EnumerationMapper
{
    /**
     * Provides lookupCode for mapEnumeration.
     */
    MsooxSpreadsheetTransform transform;

    public EnumContentHandler5(MsooxSpreadsheetTransform transform)
    {
        this.transform = transform;
    }

    public EnumContentHandler5()
    {
        this(null);
    }

    /**
     * Set by sendEvent and read by unbind.
     */
    public XmlCursor context;
    public boolean pending;
    public boolean modified;
    /**
     * Code written back by writeContent; 0 produces empty content.
     */
    public int enumIndex;

    public void readData(XmlCursor cursor) throws IOException
    {
        pending = false;
        // Unlike the attribute-only handlers, this reads the element's text content.
        cursor.readSimpleContent();
    }

    public boolean isModified()
    {
        return modified;
    }

    /**
     * While pending is set, appends fresh content text for the current element and clears the
     * flag, so one request causes one rewrite.
     */
    public void unbind() throws IOException
    {
        if (!pending)
            return;
        pending = false;
        XmlCursor cursor = context;
        {
            ElementInfo elem = cursor.levels[cursor.elementLevel].element;
            cursor.protectBuffer(elem.buf);
            writeContent(cursor, elem);
        }
    }

    /**
     * Appends the text for enumIndex and records its offset and length. For example, with a
     * 5-character buffer and code 0, both the offset and the resulting length are 5 and 0.
     */
    public void writeContent(TransformLookup loader,
                             ElementInfo elem) throws IOException
    {
        elem.modified = true;
        StringBuffer buf = elem.buf;
        elem.simpleContentOffset = elem.buf.length();
        unmapEnumeration(buf, enumIndex);
        elem.simpleContentLength = elem.buf.length() - elem.simpleContentOffset;
    }

    /**
     * Rebuilds the element from an emptied buffer: name first, then a prefix for a non-default
     * namespace, then content. No attributes are added.
     */
    public void write(TransformLookup loader,
                      NamespaceResolver writer,
                      XmlNamespace namespace,
                      String name,
                      ElementInfo elem) throws IOException
    {
        elem.reset();
        elem.elementOffset = 0;
        elem.buf.append(name);
        elem.elementLength = elem.buf.length();
        elem.elementNamespace = namespace;
        if (elem.elementNamespace == elem.defaultNamespace)
        {
            elem.prefixLength = 0;
        }
        else
        {
            String prefix = elem.mapNamespace(elem.elementNamespace, writer);
            elem.prefixOffset = elem.buf.length();
            elem.buf.append(prefix);
            elem.prefixLength = elem.buf.length() - elem.prefixOffset;
        }
        writeContent(loader, elem);
    }

    public int mapEnumeration(StringBuffer buf, int offset, int length)
            throws TransformException
    {
        // Empty text maps to 0 without a lookup, matching unmapEnumeration's treatment of 0 as
        // empty.
        return (length == 0) ? 0 : transform.lookupCode(buf, offset, length);
    }

    public void unmapEnumeration(StringBuffer buf, int enumCode)
            throws TransformException
    {
        // Code 0 appends nothing, so empty content survives a read and write round trip.
        if (enumCode != 0)
        {
            buf.append(MsooxSpreadsheetTransform.names[enumCode]);
        }
    }

    public void sendEvent(XmlCursor cursor) throws IOException
    {
        context = cursor;
        ParseState levels[] = cursor.levels;
        ParseState level = levels[cursor.elementLevel];
        ElementInfo elem = level.element;
        ElementEventListener eventHandler = cursor.getEventHandler(XmlNamespace.openxml_spreadsheet);
        // A spreadsheet listener receives the handler. Otherwise a start event is sent, followed
        // by a text event only when the content is non-empty.
        if (eventHandler != null)
        {
            ((SpreadsheetEventHandler) eventHandler).handle(level.elementId, elem, this);
        }
        else
        {
            cursor.eventHandler.startElement(elem);
            if (elem.simpleContentLength > 0)
                cursor.eventHandler.text(elem.buf,
                                         elem.simpleContentOffset,
                                         elem.simpleContentLength);
        }
    }

    public void sendEndEvent(XmlCursor cursor) throws IOException
    {
        ParseState levels[] = cursor.levels;
        ParseState level = levels[cursor.elementLevel];
        ElementEventListener eventHandler = cursor.getEventHandler(XmlNamespace.openxml_spreadsheet);
        if (eventHandler != null)
        {
            ((SpreadsheetEventHandler) eventHandler).endEnumContentHandler5(level.elementId, level.element);
        }
        else
        {
            cursor.eventHandler.endElement(level.element);
        }
    }

    public void setVariables(net.solbero.core.xml.XmlCursor cursor)
    {
    }

    /**
     * No child elements are read. When the parent is not empty and the level is above 2, the
     * element's end is consumed, and the result is always 0.
     */
    public int moveNextChild(XmlCursor cursor)
            throws IOException
    {
        ParseState levels[] = cursor.levels;
        if (levels[cursor.elementLevel - 1].element.elementEmpty)
            return 0;
        if (cursor.elementLevel > 2)
            cursor.readElementEnd(false);
        return 0;
    }

    public boolean resolveRef(XmlCursor cursor,
                              int frameIndex,
                              StreamState capture)
    {
        // Does nothing and always reports failure.
        return false;
    }
}
