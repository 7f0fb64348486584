/*
 * Handles a diagram element whose only content is text naming one value from a fixed list, stored
 * as an integer index. readData has the cursor read that text. mapEnumeration turns text into an
 * index through the transform, and unmapEnumeration turns an index back into text from
 * elementNames; in both directions, index 0 stands for empty text. write and unbind rebuild the
 * element from enumIndex, and sendEvent reports the element with its text to the diagram listener
 * or to the default event handler.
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

public final class DiagramEnumerationHandler
    implements EnumerationMapper
{
    public DiagramEnumerationHandler(DrawingDiagramTransform transform)
    {
        this.transform = transform;
    }

    public DiagramEnumerationHandler()
    {
        this(null);
    }

    @Override
    public void readData(XmlCursor cursor)
        throws IOException
    {
        // Clears any pending rebuild before the cursor reads the element's text.
        pendingUnbind = false;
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
        if(!pendingUnbind)
            return;
        pendingUnbind = false;
        // Uses the cursor stored by sendEvent, so context must already be set.
        XmlCursor cursor = context;
        ElementInfo element = cursor.levels[cursor.elementLevel].element;
        cursor.protectBuffer(element.buf);
        writeEnumeration(cursor, element);
    }

    public void writeEnumeration(TransformLookup lookup, ElementInfo element)
        throws IOException
    {
        element.modified = true;
        StringBuffer buf = element.buf;
        // Records where the text lands: with 10 characters already in the buffer and a 5-character
        // name, simpleContentOffset is 10 and simpleContentLength is 5; enumIndex 0 appends
        // nothing and leaves the length at 0.
        element.simpleContentOffset = element.buf.length();
        unmapEnumeration(buf, enumIndex);
        element.simpleContentLength = element.buf.length() - element.simpleContentOffset;
    }

    @Override
    public void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace elementNamespace, String name, ElementInfo element)
        throws IOException
    {
        // Name at offset 0, then the mapped prefix only when the namespace is not the default,
        // then the text.
        element.reset();
        element.elementOffset = 0;
        element.buf.append(name);
        element.elementLength = element.buf.length();
        element.elementNamespace = elementNamespace;
        if(element.elementNamespace == element.defaultNamespace)
        {
            element.prefixLength = 0;
        } else
        {
            String prefix = element.mapNamespace(element.elementNamespace, resolver);
            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }
        writeEnumeration(lookup, element);
    }

    @Override
    public int mapEnumeration(StringBuffer buffer, int offset, int length)
        throws TransformException
    {
        // Empty text maps to index 0 without a lookup; any other text is resolved by the
        // transform.
        if(length == 0)
            return 0;
        else
            return transform.lookupNameCode(buffer, offset, length);
    }

    @Override
    public void unmapEnumeration(StringBuffer buffer, int index)
        throws TransformException
    {
        // Index 0 writes nothing; any other index must lie within elementNames, or the array
        // access throws.
        if(index == 0)
        {
            return;
        } else
        {
            buffer.append(DrawingDiagramTransform.elementNames[index]);
            return;
        }
    }

    @Override
    public void sendEvent(XmlCursor cursor)
        throws IOException
    {
        context = cursor;
        ParseState state = cursor.levels[cursor.elementLevel];
        ElementInfo element = state.element;
        ElementEventListener listener = cursor.getEventHandler(XmlNamespace.openxml_drawing_diagram);
        // With a listener registered, it receives the element and this handler; otherwise the
        // start event is followed by a text event, which is sent only when the text is non-empty.
        if(listener != null)
        {
            ((DiagramElementHandler2)listener).handle(state.elementId, element, this);
        } else
        {
            cursor.eventHandler.startElement(element);
            if(element.simpleContentLength > 0)
                cursor.eventHandler.text(element.buf, element.simpleContentOffset, element.simpleContentLength);
        }
    }

    @Override
    public void sendEndEvent(XmlCursor cursor)
        throws IOException
    {
        ParseState state = cursor.levels[cursor.elementLevel];
        ElementEventListener listener = cursor.getEventHandler(XmlNamespace.openxml_drawing_diagram);
        if(listener != null)
        {
            ((DiagramElementHandler2)listener).visitDiagramEnumerationHandler(state.elementId, state.element);
        } else
        {
            cursor.eventHandler.endElement(state.element);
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
        // Text-only content has no children: the element's end is read, except when the parent is
        // empty or the level is 2 or less, and 0 is returned.
        if(!cursor.levels[cursor.elementLevel - 1].element.elementEmpty && cursor.elementLevel > 2)
            cursor.readElementEnd(false);
        return 0;
    }

    @Override
    public boolean resolveRef(XmlCursor cursor, int index, StreamState streamState)
    {
        // Always false, with no side effects.
        return false;
    }

    DrawingDiagramTransform transform;
    public XmlCursor context;
    public boolean pendingUnbind;
    public boolean modified;
    /**
     * Index of the current value, with 0 meaning empty text; writeEnumeration reads it.
     */
    public int enumIndex;
}
