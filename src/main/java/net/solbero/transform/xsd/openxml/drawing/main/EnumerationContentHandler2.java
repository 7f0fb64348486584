/*
 * Maps an OpenXML drawing-main element's text content to and from an integer index in
 * DrawingMainTransform's keyword table. readData has the cursor read the simple content.
 * mapEnumeration turns text into an index, and writeContent turns enumValue back into text. Index
 * 0 stands for empty content in both directions. The element takes no children: moveNextChild only
 * consumes the end tag. Events go to a registered DrawingMainHandler, or to the generic handler
 * together with any text.
 */
package net.solbero.transform.xsd.openxml.drawing.main;

import java.io.IOException;

import net.solbero.core.TransformException;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.EnumerationMapper;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class EnumerationContentHandler2 implements EnumerationMapper {

    public EnumerationContentHandler2(DrawingMainTransform transform) {
        this.transform = transform;
    }

    public EnumerationContentHandler2() {
        this(null);
    }

    /**
     * Clears pending and has the cursor read the element's simple text content.
     */
    @Override
    public void readData(XmlCursor state) throws IOException {
        pending = false;
        state.readSimpleContent();
    }

    @Override
    public boolean isModified() {
        return modified;
    }

    @Override
    public void unbind() throws IOException {
        // Does nothing unless pending is set; it is cleared first, so a repeat call is a no-op.
        if (!pending)
            return;
        pending = false;
        XmlCursor state = this.state;
        ElementInfo data = state.levels[state.elementLevel].element;
        state.protectBuffer(data.buf);
        writeContent(state, data);
        return;
    }

    @Override
    public void write(TransformLookup lookup, NamespaceResolver nr, XmlNamespace elementNamespace, String elementName, ElementInfo info)
        throws IOException
    {
        // The name is written at offset 0 and any prefix right after it. A namespace that is the
        // default object by reference gets prefixLength 0.
        info.reset();
        info.elementOffset = 0;
        info.buf.append(elementName);
        info.elementLength = info.buf.length();
        info.elementNamespace = elementNamespace;
        if (info.elementNamespace == info.defaultNamespace) {
            info.prefixLength = 0;
        } else {
            String prefix = info.mapNamespace(info.elementNamespace, nr);
            info.prefixOffset = info.buf.length();
            info.buf.append(prefix);
            info.prefixLength = info.buf.length() - info.prefixOffset;
        }
        writeContent(lookup, info);
        return;
    }

    public void writeContent(TransformLookup lookup, ElementInfo info)
        throws IOException
    {
        info.modified = true;
        StringBuffer buf = info.buf;
        // The content span is measured around the append. For example, enumValue 0 appends
        // nothing, giving simpleContentLength 0.
        info.simpleContentOffset = info.buf.length();
        unmapEnumeration(buf, enumValue);
        info.simpleContentLength = info.buf.length() - info.simpleContentOffset;
    }

    @Override
    public int mapEnumeration(StringBuffer contents, int offset, int length)
        throws TransformException
    {
        // Empty text maps to index 0 without a lookup. Any other text is resolved by the
        // transform.
        if (length == 0)
            return 0;
        else
            return transform.lookupEnumeration(contents, offset, length);
    }

    @Override
    public void unmapEnumeration(StringBuffer contents, int index)
        throws TransformException
    {
        // Index 0 writes nothing, matching mapEnumeration's mapping of empty text to 0. Other
        // indexes copy the keyword name from the shared table.
        if (index == 0)
            return;
        else
            contents.append(DrawingMainTransform.keywordNames[index]);
        return;
    }

    @Override
    public void sendEvent(XmlCursor state)
        throws IOException
    {
        this.state = state;
        ParseState parseState = state.levels[state.elementLevel];
        ElementInfo element = parseState.element;
        ElementEventListener handler = state.getEventHandler(XmlNamespace.openxml_drawing_main);
        // Unlike the attribute handlers, this does not record the listener as the level's
        // namespaceHandler. Without a listener, text is sent only when the content is non-empty.
        if (handler != null) {
            ((DrawingMainHandler)handler).handle(parseState.elementId, element, this);
        } else {
            state.eventHandler.startElement(element);
            if (element.simpleContentLength > 0)
                state.eventHandler.text(element.buf, element.simpleContentOffset, element.simpleContentLength);
        }
        return;
    }

    @Override
    public void sendEndEvent(XmlCursor state)
        throws IOException
    {
        ParseState parseState = state.levels[state.elementLevel];
        ElementInfo element = parseState.element;
        ElementEventListener handler = state.getEventHandler(XmlNamespace.openxml_drawing_main);
        if (handler != null) {
            ((DrawingMainHandler)handler).enterEnumerationContentHandler2(parseState.elementId, element);
        } else {
            state.eventHandler.endElement(element);
        }
        return;
    }

    @Override
    public void setVariables(XmlCursor cursor)
    {
    }

    @Override
    public int moveNextChild(XmlCursor cursor)
        throws IOException
    {
        // No child elements are read. When the parent is not self-closing and the depth is above
        // 2, only the element end is consumed. The method always returns 0.
        if (!cursor.levels[cursor.elementLevel - 1].element.elementEmpty && cursor.elementLevel > 2) {
            cursor.readElementEnd(false);
        }
        return 0;
    }

    @Override
    public boolean resolveRef(XmlCursor cursor, int i, net.solbero.core.xml.StreamState streamState)
    {
        return false;
    }

    DrawingMainTransform transform;

    /**
     * Gate for unbind, cleared by readData and unbind.
     */
    public boolean pending;

    public boolean modified;

    /**
     * Keyword index written by writeContent; 0 means empty content.
     */
    public int enumValue;

    public XmlCursor state;
}
