/*
 * Binds an element whose content is plain text with no child elements. readData pulls the simple
 * content through the cursor, and sendEvent passes the element to the spreadsheet handler together
 * with this object or, without one, sends start-element and text events to the generic listener.
 * When the element is written back, write or unbind place the text after the name in the element
 * buffer, and moveNextChild only consumes the element end.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

import java.io.IOException;

public final class SimpleValueElement implements net.solbero.core.xml.CursorState
{
	public SimpleValueElement(MsooxSpreadsheetTransform transform)
	{
		this.transform = transform;
	}

    
	public SimpleValueElement()
    {
			this(null);
    }
    /**
     * Text written by writeSimpleContent; null writes empty content.
     */
    public String text;

    public boolean pending;
    public boolean modified;

    MsooxSpreadsheetTransform transform;

    /**
     * Unlike readData in the counted elements, this one reads the element's text content as well
     * as clearing pending.
     */
    public void readData(net.solbero.core.xml.XmlCursor parserState)
            throws IOException
    {
            pending = false;
            parserState.readSimpleContent();
    }
    public boolean isModified()
    {
            return modified;
    }
    /**
     * Acts only while pending is set and needs the cursor saved by sendEvent; the buffer is
     * protected before the text is appended.
     */
    public void unbind()
            throws IOException
    {
            if(!pending)
                    return;
            pending = false;
            net.solbero.core.xml.XmlCursor cursor = parserState;
            net.solbero.core.xml.ElementInfo info = cursor.levels[cursor.elementLevel].element;
            cursor.protectBuffer(info.buf);

            writeSimpleContent(cursor, info);
    }
    /**
     * Records where the text starts and how long it is: with buf at length 8 and text "123",
     * simpleContentOffset is 8 and simpleContentLength 3; a null text gives length 0.
     */
    public void writeSimpleContent(net.solbero.core.xml.TransformLookup transformLookup, net.solbero.core.xml.ElementInfo element)
    throws IOException
    {
            element.modified = true;

            StringBuffer buf = element.buf;
            element.simpleContentOffset = element.buf.length();
            if(text != null)
                buf.append(text);
            element.simpleContentLength = element.buf.length() - element.simpleContentOffset;
    }
    /**
     * The name starts at offset 0, a prefix follows only for a non-default namespace, and the text
     * is appended last.
     */
    public void write(net.solbero.core.xml.TransformLookup transformLookup, net.solbero.core.xml.NamespaceResolver namespaceResolver, net.solbero.core.xml.XmlNamespace namespace, String name, net.solbero.core.xml.ElementInfo element)
    throws IOException
    {
            element.reset();
            element.elementOffset = 0;
            element.buf.append(name);
            element.elementLength = element.buf.length();
            element.elementNamespace = namespace;
            if(element.elementNamespace == element.defaultNamespace)
            {
                    element.prefixLength = 0;
            } else
            {
                    String prefix = element.mapNamespace(element.elementNamespace, namespaceResolver);
                    element.prefixOffset = element.buf.length();
                    element.buf.append(prefix);
                    element.prefixLength = element.buf.length() - element.prefixOffset;
            }

            writeSimpleContent(transformLookup, element);
    }
    /**
     * Without a spreadsheet handler, a text event is sent only when there is content, so empty
     * text produces just the start event.
     */
    public void sendEvent(net.solbero.core.xml.XmlCursor parserState)
            throws IOException
    {
        this.parserState = parserState;
        net.solbero.core.xml.ParseState level = parserState.levels[parserState.elementLevel];
        net.solbero.core.xml.ElementInfo element = level.element;
        net.solbero.core.xml.ElementEventListener eventHandler = parserState.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_spreadsheet);
        if(eventHandler != null)
        {
            ((SpreadsheetEventHandler)eventHandler).handle(level.elementId, element, this);
        } else
        {
            parserState.eventHandler.startElement(element);
            if(element.simpleContentLength > 0)
                parserState.eventHandler.text(element.buf, element.simpleContentOffset, element.simpleContentLength);
        }
    }
    public void sendEndEvent(net.solbero.core.xml.XmlCursor parserState)
            throws IOException
    {
            net.solbero.core.xml.ParseState level = parserState.levels[parserState.elementLevel];
            net.solbero.core.xml.ElementEventListener eventHandler = parserState.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_spreadsheet);
            if(eventHandler != null)
            {
                    ((SpreadsheetEventHandler)eventHandler).endSimpleValueElement(level.elementId, level.element);
            } else
            {
                    parserState.eventHandler.endElement(level.element);
            }
    }
    public void setVariables(net.solbero.core.xml.XmlCursor parserState)
    {
    }
    /**
     * Returns 0 without reading when the parent is empty or the cursor is at level 2 or above it;
     * otherwise it reads the element end, so no child is ever set up.
     */
    public int moveNextChild(net.solbero.core.xml.XmlCursor parserState)
            throws IOException
    {
            net.solbero.core.xml.XmlCursor cursor = parserState;
            net.solbero.core.xml.ParseState parentLevel = cursor.levels[cursor.elementLevel - 1];
            if(parentLevel.element.elementEmpty)
                return 0;
            if(cursor.elementLevel <= 2)
                return 0;
            cursor.readElementEnd(false);
            return 0;
    }
    /**
     * Always returns false and leaves the cursor alone.
     */
    public boolean resolveRef(net.solbero.core.xml.XmlCursor parserState, int refIndex, net.solbero.core.xml.StreamState streamState)
    {
            return false;
    }
    /**
     * Set by sendEvent and read by unbind.
     */
    net.solbero.core.xml.XmlCursor parserState;

}
