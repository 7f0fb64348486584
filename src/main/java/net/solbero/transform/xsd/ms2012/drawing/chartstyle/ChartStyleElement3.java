/*
 * ChartStyleElement3 stores one enumeration value for an element in the chart-style namespace and
 * converts between that integer and text. mapEnumeration asks the transform's resolver for the
 * integer, and unmapEnumeration turns it back into a name through the transform's elementNames
 * table. sendEvent binds the element to a cursor and sends start events, and sendEndEvent sends
 * end events. Each goes either to a registered chart-style listener or to the cursor's default
 * event handler. write lays out the name, then an optional prefix, then the text content in one
 * ElementInfo buffer, and unbind rewrites the content only while simpleContentPending is set.
 */
package net.solbero.transform.xsd.ms2012.drawing.chartstyle;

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

public final class ChartStyleElement3 implements EnumerationMapper 
{
    /**
     * Zero means no value, so unmapEnumeration appends nothing and the written content is empty.
     */
    public int enumValue;
    public boolean modified;
    public boolean simpleContentPending;
    /**
     * Set by sendEvent, and unbind reads the current level from it, so a pending unbind needs
     * sendEvent to have run first.
     */
    public XmlCursor reader;
    /**
     * Stays null when the no-argument constructor is used, but mapEnumeration needs it for any
     * non-empty text.
     */
    MS2012DrawingChartStyleTransform transform;

    public ChartStyleElement3()
    {
        this(null); 
    }

    public ChartStyleElement3(MS2012DrawingChartStyleTransform transformArg)
    {
        this.transform = transformArg;
    }

    public void readData(XmlCursor r) throws IOException 
    {
        this.simpleContentPending = false;
        r.readSimpleContent();
    }

    public boolean isModified()
    {
        return this.modified;
    }

    public void unbind() throws IOException 
    {
        if (! this.simpleContentPending)
        {
            return;
        }

        this.simpleContentPending = false;
        ParseState state = this.reader.levels[this.reader.elementLevel];
        ElementInfo ei = state.element;
        this.reader.protectBuffer(ei.buf);
        this.writeSimpleContent(this.reader, ei);
    }

    public void writeSimpleContent (TransformLookup lookup, ElementInfo ei) throws IOException
    { 
        ei.modified = true;
        StringBuffer buf = ei.buf;
        // The offset is taken before appending, so the length is the growth: with a 10-character
        // buffer and appended "abc", the offset is 10 and the length is 3.
        ei.simpleContentOffset = ei.buf.length();

        this.unmapEnumeration(buf, this.enumValue);
        ei.simpleContentLength = ei.buf.length() - ei.simpleContentOffset;
    }

    public void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace namespace, String name, ElementInfo ei) throws IOException
    {

        // The buffer is reset so the name starts at offset 0 and any prefix follows right after
        // it.
        ei.reset();
        ei.elementOffset = 0;
        ei.buf.append (name);
        ei.elementLength = ei.buf.length();
        ei.elementNamespace = namespace;

        // This is an identity check: only the very same namespace object as the default skips the
        // prefix. Otherwise, for name "x" and prefix "cs", prefixOffset is 1 and prefixLength is
        // 2, and the content starts at 3.
        if (ei.elementNamespace == ei.defaultNamespace)
        {
            ei.prefixLength = 0;
        }
        else
        {
            String prefix = ei.mapNamespace (ei.elementNamespace, resolver);
            ei.prefixOffset = ei.buf.length();
            ei.buf.append(prefix);
            ei.prefixLength = ei.buf.length() - ei.prefixOffset;
        }

        this.writeSimpleContent(lookup, ei);
    }

    public int mapEnumeration(StringBuffer buf, int offset, int bufLen) throws TransformException
    {
        // Empty text maps to 0 without consulting the transform.
        return bufLen == 0 ? 0 : this.transform.getKindFromResolver(buf, offset, bufLen);
    }

    public void unmapEnumeration(StringBuffer buf, int value)
        throws TransformException
    {
        if (value != 0)
        {
            buf.append(MS2012DrawingChartStyleTransform.elementNames[value]);
        }
    }

    public void setVariables(XmlCursor cursor)
    {
    }

    public int moveNextChild(XmlCursor cursor) throws IOException 
    {
        // The element has no child elements to visit, so this only consumes the end tag when the
        // parent was not empty and the cursor is deeper than level 2, then reports no child.
        if ((cursor.levels[cursor.elementLevel - 1].element.elementEmpty == false) && (cursor.elementLevel > 2))
        {
            cursor.readElementEnd(false);
        }
        return 0;
    }

    public boolean resolveRef(XmlCursor cursor, int id, StreamState state)
    {
        return false;
    }

    public void sendEvent(XmlCursor c) throws IOException 
    {
        // Kept so that a later unbind can find the element at the cursor's current level.
        this.reader = c;
        ParseState state = c.levels[c.elementLevel];
        ElementInfo ei = state.element;
        ElementEventListener listener = c.getEventHandler (XmlNamespace.ms_2012_drawing_chartstyle);
        
        // A registered chart-style listener takes the whole start event, and the default handler
        // is then not called.
        if (listener != null)
        {
            ((ChartStyleEventHandler) listener).handleStart(state.elementId, ei, this);
        }
        else
        {
            c.eventHandler.startElement(ei);

            // Text is sent only when content exists, so a zero value produces a start event with
            // no text.
            if (ei.simpleContentLength > 0)
            {
                c.eventHandler.text (ei.buf, ei.simpleContentOffset, ei.simpleContentLength);
            }
        }

    }

    public void sendEndEvent(XmlCursor c) throws IOException 
    {
        ParseState optionalState = c.levels[c.elementLevel];
        
        ElementEventListener listener = c.getEventHandler (XmlNamespace.ms_2012_drawing_chartstyle);
        
        if (listener != null)
        {
            ((ChartStyleEventHandler) listener).handleEnd19(optionalState.elementId, optionalState.element);
        }
        else
        {
            c.eventHandler.endElement(optionalState.element);
        }

    }

}
