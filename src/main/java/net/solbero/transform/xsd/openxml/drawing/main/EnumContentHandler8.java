/*
 * Handles an element whose text is a single keyword, kept as an integer index into
 * DrawingMainTransform.keywordNames. mapEnumeration turns text into an index through the
 * transform, and unmapEnumeration turns an index back into text; index 0 stands for no value in
 * both directions. write and unbind rebuild the element's buffer from enumIndex. sendEvent and
 * sendEndEvent send the element either to the drawing-main handler or to the generic listener.
 * moveNextChild reports no child elements.
 */
package net.solbero.transform.xsd.openxml.drawing.main;

import java.io.IOException;

import net.solbero.core.TransformException;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.EnumerationMapper;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class EnumContentHandler8 implements EnumerationMapper
{
    /**
     * Index into keywordNames that is written out by appendEnumValue; 0 writes no text.
     */
    public int enumIndex;
    public XmlCursor reader;
    public boolean pending;
    public boolean modified;
    /**
     * Used only by mapEnumeration; with the no-argument constructor it is null, so mapping
     * non-empty text would throw.
     */
    DrawingMainTransform transform;

    public EnumContentHandler8(DrawingMainTransform transform)
    {
        this.transform = transform;
    }

    public EnumContentHandler8()
    {
        this((DrawingMainTransform)null);
    }

    @Override
	public void readData(XmlCursor reader) throws IOException
    {
        pending = false;
        reader.readSimpleContent();
    }

    @Override
	public boolean isModified()
    {
        return modified;
    }

    @Override
	public void unbind() throws IOException
    {
        if(!pending)
            return;
        pending = false;
        XmlCursor reader = this.reader;
        ElementInfo element = reader.levels[reader.elementLevel].element;
        // The buffer is protected before the keyword text is appended to it.
        reader.protectBuffer(element.buf);
        appendEnumValue(this.reader, element);
    }

    public void appendEnumValue(TransformLookup lookup, ElementInfo element)
        throws IOException
    {
        element.modified = true;
        StringBuffer buf = element.buf;
        // The text span is measured around the append: a 5-character buffer plus a 4-character
        // keyword gives offset 5 and length 4, while enumIndex 0 gives length 0.
        element.simpleContentOffset = element.buf.length();
        unmapEnumeration(buf, enumIndex);
        element.simpleContentLength = element.buf.length() - element.simpleContentOffset;
    }

    @Override
	public void write(TransformLookup lookup, NamespaceResolver namespaceResolver, XmlNamespace namespace, String name, ElementInfo element)
        throws IOException
    {
        element.reset();
        element.elementOffset = 0;
        element.buf.append(name);
        element.elementLength = element.buf.length();
        element.elementNamespace = namespace;
        // A default namespace gets prefixLength 0; otherwise the prefix text follows the name and
        // its span is recorded.
        if(element.elementNamespace == element.defaultNamespace)
            element.prefixLength = 0;
        else
        {
            String prefix = element.mapNamespace(element.elementNamespace, namespaceResolver);
            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }
        appendEnumValue(lookup, element);
    }

    @Override
	public int mapEnumeration(StringBuffer buf, int offset, int length)
        throws TransformException
    {
        // Empty text maps to 0 without asking the transform.
        return length != 0 ? transform.lookupEnumeration(buf, offset, length) : 0;
    }

    @Override
	public void unmapEnumeration(StringBuffer buf, int i)
        throws TransformException
    {
        // Index 0 appends nothing, which is why appendEnumValue can produce a zero-length value.
        if(i != 0)
            buf.append(DrawingMainTransform.keywordNames[i]);
    }

    @Override
	public void sendEvent(XmlCursor reader)
        throws IOException
    {
        this.reader = reader;
        ParseState state = reader.levels[reader.elementLevel];
        ElementInfo element = state.element;
        ElementEventListener eventHandler = reader.getEventHandler(XmlNamespace.openxml_drawing_main);
        if(eventHandler != null)
            ((DrawingMainHandler)eventHandler).handle(state.elementId, element, this);
        else
        {
            reader.eventHandler.startElement(element);
            // Text is sent only when there is some, so index 0 yields a bare start event.
            if(element.simpleContentLength > 0)
                reader.eventHandler.text(element.buf, element.simpleContentOffset, element.simpleContentLength);
        }
    }

    @Override
	public void sendEndEvent(XmlCursor reader)
        throws IOException
    {
        XmlCursor cursor = reader;
        ParseState state = cursor.levels[cursor.elementLevel];
        ElementEventListener eventHandler = reader.getEventHandler(XmlNamespace.openxml_drawing_main);
        if(eventHandler != null)
            ((DrawingMainHandler)eventHandler).enterEnumContentHandler8(state.elementId, state.element);
        else
            reader.eventHandler.endElement(state.element);
    }

    @Override
	public void setVariables(XmlCursor cursor)
    {
    }

    @Override
	public int moveNextChild(XmlCursor reader)
        throws IOException
    {
        // Reads the end tag only when the parent is not empty and the level is deeper than 2; it
        // always returns 0 because this element has no children.
        if(!reader.levels[reader.elementLevel - 1].element.elementEmpty && reader.elementLevel > 2)
            reader.readElementEnd(false);
        return 0;
    }

    @Override
	public boolean resolveRef(XmlCursor cursor, int i, StreamState streamState)
    {
        return false;
    }
}
