/*
 * Handles a drawing-main element that holds only simple text content. readData reads the text
 * through the cursor. sendEvent passes the element to a registered DrawingMainHandler, or else
 * emits startElement and, for non-empty content, a text event. When pending is set, unbind writes
 * the content field back into the current level's ElementInfo buffer through writeContent; write
 * does the same after laying out the name and prefix.
 */
package net.solbero.transform.xsd.openxml.drawing.main;

import net.solbero.core.xml.TransformLookup;
import java.io.IOException;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class TextElement2 implements CursorState
{
    public TextElement2(DrawingMainTransform transform)
    {
        this.transform = transform;
    }

    public TextElement2()
    {
        this(null);
    }

    /**
     * Clears pending, so an unbind right after reading leaves the parsed buffer untouched.
     */
    public void readData(XmlCursor reader) throws IOException
    {
        pending = false;
        reader.readSimpleContent();
    }

    public boolean isModified()
    {
        return modified;
    }

    /**
     * Requires the cursor stored by sendEvent. The current level's ElementInfo both receives the
     * content and is passed as the lookup.
     */
    public void unbind() throws IOException
    {
        if(!pending)
        {
            return;
        } else
        {
            pending = false;
            XmlCursor cursor = reader;
            ElementInfo element = cursor.levels[cursor.elementLevel].element;
            cursor.protectBuffer(element.buf);
            writeContent(cursor, element);
            return;
        }
    }

    /**
     * Content is appended after whatever the buffer already holds and is recorded by offset and
     * length. For example, a buffer of length 5 with content "ab" gives simpleContentOffset 5 and
     * length 2; null content gives length 0.
     */
    public void writeContent(TransformLookup stream, ElementInfo pinfo)
        throws IOException
    {
        pinfo.modified = true;
        StringBuffer buf = pinfo.buf;
        pinfo.simpleContentOffset = pinfo.buf.length();
        if(content != null)
            buf.append(content);
        pinfo.simpleContentLength = pinfo.buf.length() - pinfo.simpleContentOffset;
    }

    public void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace namespace, String name, ElementInfo current)
        throws IOException
    {
        // Same layout as elsewhere in the package: the name starts at offset 0, and the prefix
        // follows it only for a non-default namespace, compared by reference.
        current.reset();
        current.elementOffset = 0;
        current.buf.append(name);
        current.elementLength = current.buf.length();
        current.elementNamespace = namespace;
        if(current.elementNamespace == current.defaultNamespace)
        {
            current.prefixLength = 0;
        } else
        {
            String s3 = current.mapNamespace(current.elementNamespace, resolver);
            current.prefixOffset = current.buf.length();
            current.buf.append(s3);
            current.prefixLength = current.buf.length() - current.prefixOffset;
        }
        writeContent(lookup, current);
    }

    public void sendEvent(XmlCursor reader) throws IOException
    {
        this.reader = reader;
        ParseState parent = reader.levels[reader.elementLevel];
        ElementInfo info = parent.element;
        ElementEventListener delegate = reader.getEventHandler(XmlNamespace.openxml_drawing_main);
        if(delegate != null)
        {
            ((DrawingMainHandler)delegate).handle(parent.elementId, info, this);
        } else
        {
            reader.eventHandler.startElement(info);
            // A text event is sent only for non-empty content, so empty text produces just start
            // and end events.
            if(info.simpleContentLength > 0)
                reader.eventHandler.text(info.buf, info.simpleContentOffset, info.simpleContentLength);
        }
    }

    public void sendEndEvent(XmlCursor reader) throws IOException
    {
        ParseState parent = reader.levels[reader.elementLevel];
        ElementEventListener delegate = reader.getEventHandler(XmlNamespace.openxml_drawing_main);
        if(delegate != null)
            ((DrawingMainHandler)delegate).enterTextElement2(parent.elementId, parent.element);
        else
            reader.eventHandler.endElement(parent.element);
    }

    public void setVariables(XmlCursor cursor)
    {
    }

    /**
     * A text-only element has no children, so this always returns 0. It consumes the end tag only
     * when the element above is not empty and the level is deeper than 2.
     */
    public int moveNextChild(XmlCursor cursor)
        throws IOException
    {
        if(!cursor.levels[cursor.elementLevel - 1].element.elementEmpty && cursor.elementLevel > 2)
            cursor.readElementEnd(false);
        return 0;
    }

    public boolean resolveRef(XmlCursor cursor, int i, StreamState context)
    {
        return false;
    }

    DrawingMainTransform transform;

    /**
     * Written verbatim by writeContent; null writes nothing.
     */
    public String content;

    public boolean modified;

    /**
     * Set by callers to ask unbind to rewrite the content; readData and unbind clear it.
     */
    public boolean pending;

    public XmlCursor reader;
}
