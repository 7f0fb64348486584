/*
 * Converts a diagram element's enumerated text content to an integer index and back. Reading
 * collects the simple content. mapEnumeration turns text into a code through the transform's name
 * lookup, and unmapEnumeration appends the entry of DrawingDiagramTransform.elementNames at that
 * index. write rebuilds the tag as the name plus an optional prefix, then appends the enumeration
 * text as simple content. The element has no children: moveNextChild returns 0 on every call.
 */
package net.solbero.transform.xsd.openxml.drawing.diagram;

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

public final class EnumValueHandler2
implements EnumerationMapper
{
    public EnumValueHandler2(DrawingDiagramTransform transform) {
        this.transform = transform;
    }
    public EnumValueHandler2() {
        this((DrawingDiagramTransform)null);
    }

    /* ********   READING AND PARSING   ******** */

    @Override
    public void	readData(XmlCursor reader)
    throws IOException
    {
        unbindPending = false;
        // Collects the element's text so that info can expose it through simpleContentOffset and
        // simpleContentLength.
        reader.readSimpleContent();
    }

    DrawingDiagramTransform	transform;

    @Override
    public boolean isModified() {
        return modified;
    }

    /**
     * 0 means no value: writeSimpleContent then appends nothing, and sendEvent without a listener
     * emits no text.
     */
    public int		enumIndex;
    public boolean unbindPending;
    public boolean modified;
    public XmlCursor reader;

    @Override
    public void unbind()
    throws IOException
    {
        if (!unbindPending)
            return;
        unbindPending = false;
        ParseState state = reader.levels[reader.elementLevel];
        ElementInfo info = state.element;
        reader.protectBuffer(info.buf);
        writeSimpleContent(reader, info);
    }

    @Override
    public void
    		write(TransformLookup scrub, NamespaceResolver writer, XmlNamespace namespace, String name, ElementInfo handler)
    throws IOException {
        // start tag information
        handler.reset();
        handler.elementOffset = 0;
        handler.buf.append(name);
        handler.elementLength = handler.buf.length();

        // namespace information
        handler.elementNamespace = namespace;
        if (handler.elementNamespace == handler.defaultNamespace)
            handler.prefixLength = 0;
        else {
            String prefix = handler.mapNamespace(handler.elementNamespace, writer);
            handler.prefixOffset = handler.buf.length();
            handler.buf.append(prefix);
            handler.prefixLength = handler.buf.length() - handler.prefixOffset;
        }

        // simple content
        writeSimpleContent(scrub, handler);
    }

    public void writeSimpleContent(TransformLookup scrub, ElementInfo handler)
    throws IOException
    {
        // store the simple content
        handler.modified = true;
        StringBuffer buf = handler.buf;

        // enumeration mapping
        handler.simpleContentOffset = handler.buf.length();
        // The content is measured around this call; for example, appending a 4-character name
        // gives simpleContentLength 4.
        unmapEnumeration(buf, enumIndex);
        handler.simpleContentLength =
            handler.buf.length() - handler.simpleContentOffset;
    }

    @Override
    public int mapEnumeration(StringBuffer buf, int offset, int length)
    throws TransformException {
        // Empty text maps to 0 without a lookup, matching unmapEnumeration, which appends nothing
        // for 0.
        if (length == 0)
            return 0;
        return transform.lookupNameCode(buf, offset, length);
    }

    @Override
    public void unmapEnumeration(StringBuffer buf, int value)
    throws TransformException
    {
        if (value == 0)
            // no value
            ;
        else {
            // The value must be a valid index into elementNames; the text at that position is
            // appended unchanged.
            String s = DrawingDiagramTransform.elementNames[value];
            buf.append(s);
        }
    }

    /* ******** PARSE OPERATIONS ******** */

    @Override
    public void sendEvent(XmlCursor reader)
    throws IOException
    {
        this.reader = reader;
        ParseState state = reader.levels[reader.elementLevel];
        ElementInfo info = state.element;
        ElementEventListener listener = reader.getEventHandler(XmlNamespace.openxml_drawing_diagram);
        if (listener != null)
            ((DiagramElementHandler2)listener).handle(state.elementId, info, this);
        else {
            reader.eventHandler.startElement(info);
            // Text is sent only when the content is non-empty.
            if (info.simpleContentLength > 0)
                reader.eventHandler.text(info.buf, info.simpleContentOffset, info.simpleContentLength);
        }
    }

    @Override
    public boolean resolveRef(XmlCursor state, int refId, StreamState ref)
    {
        return false;
    }

    @Override
    public int moveNextChild(XmlCursor reader)
    throws IOException
    {
        ParseState there = reader.levels[reader.elementLevel - 1];
        // Reads up to the end tag only when the previous level is not empty and the cursor is
        // deeper than level 2; otherwise nothing is consumed.
        if (!there.element.elementEmpty  &&  reader.elementLevel > 2)
            reader.readElementEnd(false);
        return 0;
    }

    @Override
    public void sendEndEvent(XmlCursor reader)
    throws IOException
    {
        ParseState state = reader.levels[reader.elementLevel];
        ElementInfo info = state.element;
        ElementEventListener listener = reader.getEventHandler(XmlNamespace.openxml_drawing_diagram);
        if (listener != null)
            ((DiagramElementHandler2)listener).visitEnumValueHandler2(state.elementId, info);
        else
            reader.eventHandler.endElement(info);
    }

    @Override
    public void setVariables(XmlCursor state)
    { // nothing to set
    }
}
