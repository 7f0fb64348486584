/*
 * Handles a chart element whose text content is one token of an enumeration, stored as an int
 * index. Text is read by the cursor in readData and converted with mapEnumeration, where the
 * transform's token lookup gives the index and empty text gives 0. The other direction goes
 * through unmapEnumeration, which appends the token name from the transform's tokenNames. Events
 * go to the chart listener, ending through its endEnumTextElementHandlerB callback, or to the
 * generic handler as start, text and end. Once an edit is pending, unbind rewrites the text in
 * place.
 */
package net.solbero.transform.xsd.openxml.drawing.chart;

import net.solbero.core.xml.TransformLookup;
import java.io.IOException;

import net.solbero.core.TransformException;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.EnumerationMapper;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class EnumTextElementHandlerB
    implements EnumerationMapper
{
    /**
     * Rendered into the element's text by writeSimpleContent; 0 writes nothing.
     */
    public int enumIndex;
    public XmlCursor reader;
    public boolean pending;
    public boolean modified;
    /**
     * Used by mapEnumeration for non-empty text; null when the no-arg constructor is used.
     */
    DrawingChartTransform transform;



    public EnumTextElementHandlerB(DrawingChartTransform transform)
    {
        this.transform = transform;
        
    }

    public EnumTextElementHandlerB()
    {
        this(null);
    }

    @Override
    public void readData(XmlCursor reader)
        throws IOException
    {
        pending = false;
        // Only the simple content is read; the element has no children.
        reader.readSimpleContent();
    }

    @Override
    public boolean isModified() {return modified;}

    @Override
    public void unbind()
        throws IOException
    {
        // unbind changes the element only when an edit is pending, and clears that state before
        // writing.
        if (!pending)
        {
            return;
        }
        pending = false;
        XmlCursor reader = this.reader;
        ElementInfo info = reader.levels[reader.elementLevel].element;
        reader.protectBuffer(info.buf);
        writeSimpleContent(reader, info);
    }

    /**
     * The text's position is measured around unmapEnumeration. On a 12-character buffer, a
     * 4-character token gives offset 12 and length 4.
     */
    public void writeSimpleContent(TransformLookup lookup, ElementInfo info)
        throws IOException
    {
        info.modified = true;
        StringBuffer buf = info.buf;
        info.simpleContentOffset = info.buf.length();
        unmapEnumeration(buf, enumIndex);
        info.simpleContentLength = info.buf.length() - info.simpleContentOffset;
    }

    @Override
    public void write(TransformLookup lookup, NamespaceResolver nsResolver,
                      XmlNamespace parentNamespace,
                      String elementName,
                      ElementInfo info)
        throws IOException
    {
        // The buffer is rebuilt from scratch: the name comes first, then any prefix, then the
        // text.
        info.reset();
        info.elementOffset = 0;
        info.buf.append(elementName);
        info.elementLength = info.buf.length();

        info.elementNamespace = parentNamespace;
        if (info.elementNamespace == info.defaultNamespace)
        {
            info.prefixLength = 0;
        }
        else
        {
            String prefix = info.mapNamespace(info.elementNamespace, nsResolver);
            info.prefixOffset = info.buf.length();
            info.buf.append(prefix);
            info.prefixLength = info.buf.length() - info.prefixOffset;
        }

        writeSimpleContent(lookup, info);
    }

    @Override
    public int mapEnumeration(StringBuffer buf, int offset, int cch)
        throws TransformException
    {
        // A zero-length range always maps to 0 and skips the lookup.
        if (cch == 0) return 0;
        return transform.lookupToken(buf, offset, cch);
    }

    @Override
    public void unmapEnumeration(StringBuffer buf, int enumValue)
        throws TransformException
    {
        // 0 is the empty value; other indexes read tokenNames directly.
        if (enumValue != 0)
        {
        buf.append(DrawingChartTransform.tokenNames[enumValue]);
        }
    }

    @Override
    public void sendEvent(XmlCursor reader)
        throws IOException
    {
        this.reader = reader;
        ParseState currentState = reader.levels[reader.elementLevel];
        ElementInfo info = currentState.element;
        ElementEventListener listener = reader.getEventHandler(XmlNamespace.openxml_drawing_chart);
        if (listener != null)
        {
            ((ChartEventHandler)listener).handle(currentState.elementId, info, this);
        }
        else
        {
            reader.eventHandler.startElement(info);
            // The text event is skipped for empty text, such as enumIndex 0.
            if (info.simpleContentLength > 0)
            {
                reader.eventHandler.text(info.buf, info.simpleContentOffset, info.simpleContentLength);
            }
        }
    }

    @Override
    public void sendEndEvent(XmlCursor reader)
        throws IOException
    {
        ParseState currentState = reader.levels[reader.elementLevel];
        ElementEventListener listener = reader.getEventHandler(XmlNamespace.openxml_drawing_chart);
        if (listener != null)
        {
            ((ChartEventHandler)listener).endEnumTextElementHandlerB(currentState.elementId, currentState.element);
        }
        else
        {
            reader.eventHandler.endElement(currentState.element);
        }
    }

    @Override
    public void setVariables(XmlCursor reader)
    {
    }

    @Override
    public int moveNextChild(XmlCursor reader)
        throws IOException
    {
        int result = 0;
        // this element has no children, so just consume its end tag
        ParseState parent = reader.levels[reader.elementLevel - 1];
        // With no children, only the end tag is read. This is skipped when the ParseState one
        // level up is empty or the cursor is at level 2 or shallower.
        if (!parent.element.elementEmpty)
        {
            if (reader.elementLevel > 2)
            {
                reader.readElementEnd(false);
            }
        }
        return result;
    }

    @Override
    public boolean resolveRef(XmlCursor reader, int id, StreamState state)
    {
        // Always false.
        return false;
    }

}
