/*
 * Holds an element's text content as a long and moves it between the XML cursor, an event listener
 * and the element's character buffer. readData lets the cursor read the simple content; sendEvent
 * stores the cursor in reader and hands this object to the ms_2009_customui listener, or emits
 * start and text events to the generic handler. When pending is set, unbind appends the value as
 * text through writeValue, which write also uses after the element name. The element has no child
 * elements, so moveNextChild only closes it.
 */
package net.solbero.transform.xsd.ms2009.customui;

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

public final class SimpleContentHandler2 implements CursorState
{
    MS2009CustomUiTransform transform;
    public long value;
    public XmlCursor reader;
    public boolean modified;
    public boolean pending;

    public SimpleContentHandler2(MS2009CustomUiTransform tr)
    {
        transform = tr;
    }
    
    public SimpleContentHandler2()
    {
        this(null);
    }

    @Override
    public void readData(XmlCursor cur) throws IOException
    {
        // Clears any pending write-back before the cursor reads the text, so unbind does nothing
        // until pending is set again.
        pending = false;
        cur.readSimpleContent();
    }

    @Override
    public boolean isModified()
    {
        return modified;
    }

    @Override
    public void unbind() throws IOException
    {
        if (!pending)
            return; 
        // Cleared first so a repeated unbind does not append the value twice.
        pending = false;
        XmlCursor cur = reader;
        // Needs reader from sendEvent to find the current element.
        ElementInfo ei = cur.levels[cur.elementLevel].element;
        cur.protectBuffer(ei.buf);
        writeValue(cur, ei);
    }
    
    public void writeValue(TransformLookup d, ElementInfo ei) throws IOException
    {
        ei.modified = true;
        StringBuffer buf = ei.buf;
        // The value is appended as decimal text after whatever the buffer already holds. Example:
        // buffer length 5 and value -42 give simpleContentOffset 5 and simpleContentLength 3.
        ei.simpleContentOffset = ei.buf.length();
        buf.append(value);
        ei.simpleContentLength = ei.buf.length() - ei.simpleContentOffset;
    }

    @Override
    public void write(TransformLookup d, NamespaceResolver where, XmlNamespace ns, String localName, ElementInfo ei) throws IOException
    {
        // The element name at offset 0 and the optional prefix are laid out as in
        // IdMsoHandler.write, before the value.
        ei.reset();
        ei.elementOffset = 0;
        ei.buf.append(localName);
        ei.elementLength = ei.buf.length();
        ei.elementNamespace = ns;
        if (ei.elementNamespace == ei.defaultNamespace)
            ei.prefixLength = 0;
        else
        {
            String tmp = ei.mapNamespace(ei.elementNamespace, where);
            ei.prefixOffset = ei.buf.length();
            ei.buf.append(tmp);
            ei.prefixLength = ei.buf.length() - ei.prefixOffset;            
        }
        writeValue(d, ei);
    }

    @Override
    public void sendEvent(XmlCursor cur) throws IOException
    {
        reader = cur;
        ParseState state = cur.levels[cur.elementLevel];
        ElementInfo ei = state.element;
        ElementEventListener h = cur.getEventHandler(XmlNamespace.ms_2009_customui);
        if (h != null)
            ((CustomUiHandler3)h).start(state.elementId, ei, this);
        else
        {
            cur.eventHandler.startElement(ei);
            // A text event is sent only for non-empty content, so an empty element yields just
            // start and end events.
            if (ei.simpleContentLength > 0)
                cur.eventHandler.text(ei.buf, ei.simpleContentOffset, ei.simpleContentLength);
        }
    }

    @Override
    public void sendEndEvent(XmlCursor cur) throws IOException
    {
        ParseState state = cur.levels[cur.elementLevel];
        ElementEventListener h = cur.getEventHandler(XmlNamespace.ms_2009_customui);
        if (h != null)
            ((CustomUiHandler3)h).endSimpleContentElement(state.elementId, state.element);
        else
            cur.eventHandler.endElement(state.element);
    }

    @Override
    public void setVariables(XmlCursor cur)
    {
    }

    @Override
    public int moveNextChild(XmlCursor cur) throws IOException
    {
        ParseState parentState = cur.levels[cur.elementLevel - 1];
        // An empty parent returns 0 at once; otherwise the element's end is consumed only when
        // deeper than level 2.
        if (parentState.element.elementEmpty)
            return 0;
        if (cur.elementLevel > 2)
            cur.readElementEnd(false);
        return 0;
    }

    @Override
    public boolean resolveRef(XmlCursor cursor, int cursorElementIndex, StreamState savedCursor) {
        return false;
    }
}
