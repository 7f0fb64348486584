/*
 * Handles an element whose text is the decimal form of the integer field value. readData reads the
 * simple content, while write and unbind build the buffer from value through appendValue; unbind
 * acts only when pending is set and sendEvent has stored the cursor. sendEvent and sendEndEvent
 * send the element either to the drawing-main handler or to the cursor's generic listener, with
 * text included only when it is non-empty. moveNextChild consumes the end tag and reports no
 * children.
 */
package net.solbero.transform.xsd.openxml.drawing.main;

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

public final class StringContentHandler implements CursorState
{
    /**
     * Written as decimal text by appendValue; unlike an enumeration index, 0 here still writes
     * "0".
     */
    public int value;
    public XmlCursor reader;
    public boolean pending;
    public boolean modified;
    /**
     * The no-argument constructor leaves it null; nothing in this class reads it.
     */
    DrawingMainTransform transform;

    public StringContentHandler(DrawingMainTransform transform)
    {
        this.transform = transform;
    }

    public StringContentHandler()
    {
        this((DrawingMainTransform)null);
    }

    @Override
	public void readData(XmlCursor reader)
        throws IOException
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
	public void unbind()
        throws IOException
    {
        // Does nothing unless pending is true, and clears it so the value is appended only once.
        if(!pending)
            return;
        pending = false;
        XmlCursor reader = this.reader;
        ElementInfo element = reader.levels[reader.elementLevel].element;
        // The buffer is protected before the number is appended.
        reader.protectBuffer(element.buf);
        appendValue(this.reader, element);
    }

    public void appendValue(TransformLookup lookup, ElementInfo element)
        throws IOException
    {
        element.modified = true;
        StringBuffer buf = element.buf;
        element.simpleContentOffset = element.buf.length();
        // StringBuffer.append(int) writes decimal digits: value -7 on a 4-character buffer gives
        // offset 4 and length 2.
        buf.append(value);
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
        // The default namespace needs no prefix; otherwise the prefix is placed after the name and
        // its offset and length are stored.
        if(element.elementNamespace == element.defaultNamespace)
            element.prefixLength = 0;
        else
        {
            String prefix = element.mapNamespace(element.elementNamespace, namespaceResolver);
            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }
        appendValue(lookup, element);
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
            // Because appendValue always writes at least one digit, text is skipped only for
            // content not built here.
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
            ((DrawingMainHandler)eventHandler).enterStringContentHandler(state.elementId, state.element);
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
        // Reads the end tag only when the parent is non-empty and the level is above 2; it returns
        // 0 because this element has no child elements.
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
