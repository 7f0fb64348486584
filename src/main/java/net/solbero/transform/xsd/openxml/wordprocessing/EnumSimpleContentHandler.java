package net.solbero.transform.xsd.openxml.wordprocessing;

import java.io.IOException;

import net.solbero.core.TransformException;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.EnumerationMapper;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

/**
 * Element whose simple content is an enumeration, held as the index enumValue into
 * MsooxWordProcessingTransform.enumValues.
 */
public final class EnumSimpleContentHandler
    implements EnumerationMapper
{
    public int enumValue;
    public XmlCursor context;
    public boolean pending;
    public boolean modified;
    MsooxWordProcessingTransform transform;

    public EnumSimpleContentHandler(MsooxWordProcessingTransform transform)
    {
        this.transform = transform;
    }

    public EnumSimpleContentHandler()
    {
        this(null);
    }

    @Override
    public void readData(XmlCursor cursor)
        throws IOException
    {
        pending = false;
        // Unlike the other handlers, reading consumes the element text.
        cursor.readSimpleContent();
    }

    @Override
    public boolean isModified()
    {
        return modified;
    }

    @Override
    public void unbind()
        throws IOException
    {
        if(!pending)
            return;
        pending = false;
        XmlCursor cursor1 = context;
        ParseState parsestate = cursor1.levels[cursor1.elementLevel];
        {
            ElementInfo elementinfo = parsestate.element;
            cursor1.protectBuffer(elementinfo.buf);
            // Appends new content to the element buffer; the old span is replaced only by the
            // updated offset and length.
            writeSimpleContent(cursor1, elementinfo);
        }
    }

    public void writeSimpleContent(TransformLookup transformlookup, ElementInfo elementinfo)
        throws IOException
    {
        elementinfo.modified = true;
        StringBuffer stringbuffer = elementinfo.buf;
        // Offset and length span only what unmapEnumeration appends; for value 0 nothing is
        // appended and the length is 0.
        elementinfo.simpleContentOffset = elementinfo.buf.length();
        unmapEnumeration(stringbuffer, enumValue);
        elementinfo.simpleContentLength = elementinfo.buf.length() - elementinfo.simpleContentOffset;
    }

    @Override
    public void write(TransformLookup transformlookup, NamespaceResolver namespaceresolver, XmlNamespace xmlnamespace, String s, ElementInfo elementinfo)
        throws IOException
    {
        elementinfo.reset();
        elementinfo.elementOffset = 0;
        elementinfo.buf.append(s);
        elementinfo.elementLength = elementinfo.buf.length();
        elementinfo.elementNamespace = xmlnamespace;
        if(elementinfo.elementNamespace == elementinfo.defaultNamespace)
            elementinfo.prefixLength = 0;
        else
        {
            String s1 = elementinfo.mapNamespace(elementinfo.elementNamespace, namespaceresolver);
            elementinfo.prefixOffset = elementinfo.buf.length();
            elementinfo.buf.append(s1);
            elementinfo.prefixLength = elementinfo.buf.length() - elementinfo.prefixOffset;
        }
        writeSimpleContent(transformlookup, elementinfo);
    }

    @Override
    public int mapEnumeration(StringBuffer stringbuffer, int i, int j)
        throws TransformException
    {
        // An empty string maps to 0 without consulting the transform, so 0 is both the empty value
        // and the result unmapEnumeration writes nothing for.
        if(j == 0)
            return 0;
        return transform.lookupEnumeration(stringbuffer, i, j);
    }

    @Override
    public void unmapEnumeration(StringBuffer stringbuffer, int i)
        throws TransformException
    {
        // Value 0 appends nothing; other values index enumValues directly, so an out-of-range
        // value throws ArrayIndexOutOfBoundsException.
        if(i != 0)
        {
            stringbuffer.append(MsooxWordProcessingTransform.keywordNames[i]);
        }
    }

    @Override
    public void sendEvent(XmlCursor cursor)
        throws IOException
    {
        context = cursor;
        ParseState levels1 = cursor.levels[cursor.elementLevel];
        ElementInfo elementinfo = levels1.element;
        net.solbero.core.xml.ElementEventListener inthandler1 = cursor.getEventHandler(XmlNamespace.openxml_wordprocessing);
        if(inthandler1 != null)
            ((WordprocessingHandler)inthandler1).handle(levels1.elementId, elementinfo, this);
        else
        {
            cursor.eventHandler.startElement(elementinfo);
            // Text is sent in the generic path only when there is content, so empty elements
            // produce no zero-length text event.
            if(elementinfo.simpleContentLength > 0)
                cursor.eventHandler.text(elementinfo.buf, elementinfo.simpleContentOffset, elementinfo.simpleContentLength);
        }
    }

    @Override
    public void sendEndEvent(XmlCursor cursor)
        throws IOException
    {
        ParseState levels1 = cursor.levels[cursor.elementLevel];
        net.solbero.core.xml.ElementEventListener inthandler1 = cursor.getEventHandler(XmlNamespace.openxml_wordprocessing);
        if(inthandler1 != null)
            ((WordprocessingHandler)inthandler1).afterEnumSimpleContentHandler(levels1.elementId, levels1.element);
        else
            cursor.eventHandler.endElement(levels1.element);
    }

    @Override
    public void setVariables(XmlCursor cursor)
    {
    }

    @Override
    public int moveNextChild(XmlCursor cursor)
        throws IOException
    {
        // Reads the closing tag only when the parent is not empty and the level is deeper than 2;
        // there are never child elements, so the result is always 0.
        if(!cursor.levels[cursor.elementLevel - 1].element.elementEmpty && cursor.elementLevel > 2)
            cursor.readElementEnd(false);
        return 0;
    }

    @Override
    public boolean resolveRef(XmlCursor cursor, int i, StreamState streamstate)
    {
        return false;
    }
}
