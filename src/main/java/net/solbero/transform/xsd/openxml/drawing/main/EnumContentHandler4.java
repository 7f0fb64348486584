/*
 * Handles an OpenXML drawing element whose only content is text drawn from a fixed keyword list.
 * The text is mapped to a keyword index through the transform's lookup table, and the index is
 * turned back into text from keywordNames. readData reads the element's simple content, sendEvent
 * passes it to a drawing namespace handler or to the generic listener, and moveNextChild consumes
 * the element end, since the element has no child elements. unbind and write put the text back
 * into the element's buffer from enumIndex.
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

public final class EnumContentHandler4
    implements EnumerationMapper
{
    /**
     * unbind does nothing unless needsUnbind is true, and readData clears it.
     */
    public boolean needsUnbind,modified;
    /**
     * Cursor saved by sendEvent, which unbind uses later.
     */
    public XmlCursor xmlReader;
    DrawingMainTransform transform;
    /**
     * Index into DrawingMainTransform.keywordNames, where 0 means no keyword.
     */
    public int  enumIndex;
    public EnumContentHandler4(DrawingMainTransform transform)
    {
        this.transform = transform;
    }

    public EnumContentHandler4()
    {
        this(null);
    }

    @Override
    public void readData(XmlCursor reader)
        throws IOException
    {
        needsUnbind = false;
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
        // Skipping here leaves the parsed text untouched.
        if (!needsUnbind)
            return;

        needsUnbind = false;
        XmlCursor writer = xmlReader;
        ElementInfo element = writer.levels[writer.elementLevel].element;
        writer.protectBuffer(element.buf);
        writeSimpleContent(writer, element);
    }

    public void writeSimpleContent(TransformLookup writer, ElementInfo element)
        throws IOException
    {
        element.modified = true;
        StringBuffer buf = element.buf;
        // The keyword is appended at the current end of the buffer, and its span is recorded as
        // offset plus length. When enumIndex is 0, nothing is appended and the length comes out as
        // 0.
        element.simpleContentOffset = element.buf.length();
        unmapEnumeration(buf, enumIndex);
        element.simpleContentLength = element.buf.length() - element.simpleContentOffset;
    }

    @Override
    public void write(TransformLookup writer, NamespaceResolver resolver, XmlNamespace namespace, String localName, ElementInfo element)
        throws IOException
    {
        // Rebuilds the element name followed by an optional prefix in the same way as the other
        // drawing handlers, then appends the keyword text after them.
        element.reset();
        element.elementOffset = 0;
        element.buf.append(localName);
        element.elementLength = element.buf.length();
        element.elementNamespace = namespace;
        if (element.elementNamespace == element.defaultNamespace)
        {
            element.prefixLength = 0;
        } else
        {
            String prefix = element.mapNamespace(element.elementNamespace, resolver);
            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }
        writeSimpleContent(writer, element);
    }

    @Override
    public int mapEnumeration(StringBuffer buf, int offset, int length)
    	throws TransformException
    {
        if (length == 0)
            return 0;
        return transform.lookupEnumeration(buf, offset, length);
    }

    @Override
    public void unmapEnumeration(StringBuffer buf, int enumVal)
        throws TransformException
    {
        // 0 appends nothing, and any other value is used directly as an index into keywordNames.
        if (enumVal != 0)
            buf.append(DrawingMainTransform.keywordNames[enumVal]);
    }

    @Override
    public void sendEvent(XmlCursor reader)
        throws IOException
    {
        xmlReader = reader;
        ParseState pstate = reader.levels[reader.elementLevel];
        ElementInfo element = pstate.element;
        ElementEventListener handler = reader.getEventHandler(XmlNamespace.openxml_drawing_main);
        if (handler != null)
        {
            DrawingMainHandler namespaceHandler = (DrawingMainHandler)handler;
            namespaceHandler.handle(pstate.elementId, element, this);
        } else
        {
            reader.eventHandler.startElement(element);
            // The text event is sent only when the element has some content.
            if (element.simpleContentLength > 0)
                reader.eventHandler.text(element.buf, element.simpleContentOffset, element.simpleContentLength);
        }
    }

    @Override
    public void sendEndEvent(XmlCursor reader)
        throws IOException
    {
        ParseState pstate = reader.levels[reader.elementLevel];
        ElementEventListener handler = reader.getEventHandler(XmlNamespace.openxml_drawing_main);
        if (handler != null)
        {
            DrawingMainHandler namespaceHandler = (DrawingMainHandler)handler;
            namespaceHandler.enterEnumContentHandler4(pstate.elementId, pstate.element);
        } else
        {
            reader.eventHandler.endElement(pstate.element);
        }
    }

    @Override
    public void setVariables(XmlCursor cursor)
    {
    }

    @Override
    public int moveNextChild(XmlCursor cursor)
        throws IOException
    {
        // The element end is read only when the parent element is not empty and the cursor is
        // deeper than level 2. The parent level is read before the level check, so elementLevel
        // must be at least 1.
        if (!cursor.levels[cursor.elementLevel - 1].element.elementEmpty && cursor.elementLevel > 2)
            cursor.readElementEnd(false);
        // Returns 0 every time, because this element has no child elements to set up.
        return 0;
    }

    @Override
    public boolean resolveRef(XmlCursor cursor, int i, StreamState streamState)
    {
        return false;
    }
}
