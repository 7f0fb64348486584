/*
 * Serializes and dispatches an element whose only content is one enumerated keyword. write
 * rebuilds the element in its ElementInfo buffer as name, then optional namespace prefix, then the
 * keyword text for enumValue, recording each piece as an offset and length; unbind repeats only
 * the keyword step when pending is set. sendEvent stores the cursor in context, which unbind later
 * reads, so sendEvent must run first. Start and end events go to a registered wordprocessing
 * listener when one exists, otherwise to the cursor's generic event handler. mapEnumeration and
 * unmapEnumeration convert between keyword text and index, with 0 standing for empty text.
 */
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

public final class EnumSimpleContentHandler
    implements EnumerationMapper
{
    /**
     * Index into MsooxWordProcessingTransform.keywordNames that is written as the content; 0
     * writes no text.
     */
    public int enumValue;
    public XmlCursor context;
    /**
     * When set, unbind rewrites the content from enumValue; readData and unbind both clear it, so
     * each setting yields one rewrite.
     */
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
        // Clearing pending first means freshly read content wins over a rewrite that was still
        // queued.
        pending = false;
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
        XmlCursor cursor = context;
        // Takes the element at the cursor's current level, so the cursor in context must still be
        // on the element that sendEvent saw.
        ParseState state = cursor.levels[cursor.elementLevel];
        {
            ElementInfo elementInfo = state.element;
            cursor.protectBuffer(elementInfo.buf);
            writeSimpleContent(cursor, elementInfo);
        }
    }

    public void writeSimpleContent(TransformLookup lookup, ElementInfo elementInfo)
        throws IOException
    {
        elementInfo.modified = true;
        StringBuffer buf = elementInfo.buf;
        // The keyword is appended after whatever the buffer already holds; with 3 characters of
        // name and prefix and a 6-character keyword, the offset is 3 and the length is 9 - 3 = 6.
        elementInfo.simpleContentOffset = elementInfo.buf.length();
        unmapEnumeration(buf, enumValue);
        elementInfo.simpleContentLength = elementInfo.buf.length() - elementInfo.simpleContentOffset;
    }

    @Override
    public void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace namespace, String elementName, ElementInfo elementInfo)
        throws IOException
    {
        elementInfo.reset();
        elementInfo.elementOffset = 0;
        elementInfo.buf.append(elementName);
        elementInfo.elementLength = elementInfo.buf.length();
        elementInfo.elementNamespace = namespace;
        if(elementInfo.elementNamespace == elementInfo.defaultNamespace)
            elementInfo.prefixLength = 0;
        else
        {
            String prefix = elementInfo.mapNamespace(elementInfo.elementNamespace, resolver);
            elementInfo.prefixOffset = elementInfo.buf.length();
            elementInfo.buf.append(prefix);
            elementInfo.prefixLength = elementInfo.buf.length() - elementInfo.prefixOffset;
        }
        writeSimpleContent(lookup, elementInfo);
    }

    @Override
    public int mapEnumeration(StringBuffer buf, int offset, int len)
        throws TransformException
    {
        // Empty text maps to index 0 without asking the transform, matching unmapEnumeration,
        // which writes nothing for 0.
        if(len == 0)
            return 0;
        return transform.lookupEnumeration(buf, offset, len);
    }

    @Override
    public void unmapEnumeration(StringBuffer buf, int index)
        throws TransformException
    {
        if(index != 0)
        {
            // A negative index or one past the end of keywordNames throws
            // ArrayIndexOutOfBoundsException.
            buf.append(MsooxWordProcessingTransform.keywordNames[index]);
        }
    }

    @Override
    public void sendEvent(XmlCursor cursor)
        throws IOException
    {
        context = cursor;
        ParseState state = cursor.levels[cursor.elementLevel];
        ElementInfo elementInfo = state.element;
        // A listener registered for the wordprocessing namespace gets the element and this
        // handler; otherwise start and text events go out directly.
        net.solbero.core.xml.ElementEventListener handler = cursor.getEventHandler(XmlNamespace.openxml_wordprocessing);
        if(handler != null)
            ((WordprocessingHandler)handler).handle(state.elementId, elementInfo, this);
        else
        {
            cursor.eventHandler.startElement(elementInfo);
            // No text event is sent for empty content, as when enumValue is 0.
            if(elementInfo.simpleContentLength > 0)
                cursor.eventHandler.text(elementInfo.buf, elementInfo.simpleContentOffset, elementInfo.simpleContentLength);
        }
    }

    @Override
    public void sendEndEvent(XmlCursor cursor)
        throws IOException
    {
        ParseState state = cursor.levels[cursor.elementLevel];
        net.solbero.core.xml.ElementEventListener handler = cursor.getEventHandler(XmlNamespace.openxml_wordprocessing);
        if(handler != null)
            ((WordprocessingHandler)handler).afterEnumSimpleContentHandler(state.elementId, state.element);
        else
            cursor.eventHandler.endElement(state.element);
    }

    @Override
    public void setVariables(XmlCursor cursor)
    {
    }

    @Override
    public int moveNextChild(XmlCursor cursor)
        throws IOException
    {
        // Simple content has no child elements: readElementEnd is called only when the parent
        // level is not empty and the depth exceeds 2, and the result is always 0.
        if(!cursor.levels[cursor.elementLevel - 1].element.elementEmpty && cursor.elementLevel > 2)
            cursor.readElementEnd(false);
        return 0;
    }

    @Override
    public boolean resolveRef(XmlCursor cursor, int pathPos, StreamState ref)
    {
        return false;
    }
}
