/*
 * Handles an element whose only content is an integer, in the drawing spreadsheet namespace.
 * sendEvent stores the cursor in context and passes the element either to a DrawingSsHandler
 * listener or to the cursor's generic event handler. parseValue then converts the buffered text
 * into value, at most once per element. unbind writes value back into the element buffer only if
 * parseValue ran since the last readData, while write builds a new element name, optional prefix
 * and content from value.
 */
package net.solbero.transform.xsd.openxml.drawing.ss;

import java.io.IOException;

import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class IntValueHandler implements net.solbero.core.xml.CursorState
{
    /**
     * Parsed integer, or 0 when the text could not be parsed.
     */
    public int value;
    /**
     * Set by sendEvent; parseValue and unbind read the current element through it, so sendEvent
     * must run before either of them.
     */
    public XmlCursor context;
    /**
     * Set by parseValue and cleared by readData and unbind; it prevents a second parse and makes
     * unbind do nothing when value was never parsed.
     */
    public boolean loaded;
    public boolean modified;

    public IntValueHandler(DrawingSsTransform transform)
    {
        this.transform = transform;
    }

    public IntValueHandler()
    {
        this(null);
    }

    @Override
    public void readData(XmlCursor cursor) throws IOException
    {
        // Clearing loaded makes the next parseValue read this element's text instead of keeping
        // the previous element's value.
        loaded = false;
        cursor.readSimpleContent();
    }

    @Override
    public boolean isModified()
    {
        return modified;
    }

    public void parseValue() throws IOException
    {
        // A repeated call keeps value as it is, including a value assigned from outside after the
        // first parse.
        if(loaded)
            return;
        loaded = true;
        modified = false;
        XmlCursor c = context;
        c = context;
        // The text sits in the element buffer at simpleContentOffset for simpleContentLength
        // characters; for content "42" at offset 10 the substring is characters 10 to 11, giving
        // 42.
        ElementInfo info = context.levels[context.elementLevel].element;
        StringBuffer buf = info.buf;
        int offset = info.simpleContentOffset;
        int length = info.simpleContentLength;
        try
        {
            value = Integer.parseInt(buf.substring(offset, offset + length));
        }
        catch(NumberFormatException nfe)
        {
            value = 0;
        }
    }

    @Override
    public void unbind() throws IOException
    {
        if(!loaded)
        {
            return;
        } else
        {
            loaded = false;
            XmlCursor cursor = context;
            ElementInfo info = context.levels[context.elementLevel].element;
            cursor.protectBuffer(info.buf);
            writeValue(cursor, info);
            return;
        }
    }

    public void writeValue(TransformLookup c, ElementInfo into)
        throws IOException
    {
        // New text is appended after the existing buffer content, and offset and length are moved
        // to it; with a buffer of length 20 and value -7, the offset becomes 20 and the length 2.
        into.modified = true;
        into.simpleContentOffset = into.buf.length();
        into.buf.append(value);
        into.simpleContentLength = into.buf.length() - into.simpleContentOffset;
    }

    @Override
    public void write(TransformLookup lookup, NamespaceResolver namespaceMap, XmlNamespace elementNS, String localName, ElementInfo node)
        throws IOException
    {
        // Rebuilds the element from nothing: the local name starts the buffer, so elementOffset is
        // 0 and elementLength is the name's length.
        node.reset();
        node.elementOffset = 0;
        node.buf.append(localName);
        node.elementLength = node.buf.length();
        node.elementNamespace = elementNS;
        // An element in the default namespace gets no prefix; otherwise the mapped prefix is
        // appended after the name and located by its offset and length.
        if(node.elementNamespace == node.defaultNamespace)
        {
            node.prefixLength = 0;
        } else
        {
            String prefix = node.mapNamespace(node.elementNamespace, namespaceMap);
            node.prefixOffset = node.buf.length();
            node.buf.append(prefix);
            node.prefixLength = node.buf.length() - node.prefixOffset;
        }
        writeValue(lookup, node);
    }

    @Override
    public void sendEvent(XmlCursor cursor) throws IOException
    {
        context = cursor;
        ParseState parseState = cursor.levels[cursor.elementLevel];
        ElementInfo elementInfo = parseState.element;
        // A registered listener receives this handler along with the element, so it can call
        // parseValue or set value; with no listener, the generic handler gets the start event and
        // then the text, with the text skipped when the content is empty.
        ElementEventListener listener = cursor.getEventHandler(XmlNamespace.openxml_drawing_ss);
        if(listener != null)
        {
            DrawingSsHandler childListener = (DrawingSsHandler)listener;
            childListener.startChild(parseState.elementId, elementInfo, this);
        } else
        {
            cursor.eventHandler.startElement(elementInfo);
            if(elementInfo.simpleContentLength > 0)
                cursor.eventHandler.text(elementInfo.buf, elementInfo.simpleContentOffset, elementInfo.simpleContentLength);
        }
    }

    @Override
    public void sendEndEvent(XmlCursor cursor) throws IOException
    {
        ParseState parseState = cursor.levels[cursor.elementLevel];
        ElementEventListener listener = cursor.getEventHandler(XmlNamespace.openxml_drawing_ss);
        if(listener != null)
        {
            DrawingSsHandler childListener = (DrawingSsHandler)listener;
            childListener.endChild17(parseState.elementId, parseState.element);
        } else
        {
            cursor.eventHandler.endElement(parseState.element);
        }
    }

    @Override
    public void setVariables(XmlCursor cursor)
    {
    }

    @Override
    public int moveNextChild(XmlCursor cursor) throws IOException
    {
        // The end tag is read only when the parent level's element is not empty and the cursor is
        // deeper than level 2; the result is 0 in every case.
        if(!cursor.levels[cursor.elementLevel - 1].element.elementEmpty && cursor.elementLevel > 2)
            cursor.readElementEnd(false);
        return 0;
    }

    @Override
    public boolean resolveRef(XmlCursor cursor, int id, StreamState streamState)
    {
        // This handler resolves no references and always reports false.
        return false;
    }

    DrawingSsTransform transform;
}
