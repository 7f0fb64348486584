/*
 * Binds a chart style text-only element, forwarding its start, text and end events and rewriting
 * its content on demand. readData has the cursor load the text, and sendEvent stores the cursor in
 * reader for a later unbind. write and unbind both pass through writeContent, which appends
 * contentHandler's output to the element buffer. The end event goes to handleEnd13 when a chart
 * style handler is registered.
 */
package net.solbero.transform.xsd.ms2012.drawing.chartstyle;

import java.io.IOException;

import net.solbero.core.xml.XmlNamespace;

public final class SimpleContentWriterAlt
    implements net.solbero.core.xml.CursorState
{

    /**
     * Cancels any pending rewrite before the cursor reads the element's simple content.
     */
    public void readData(net.solbero.core.xml.XmlCursor rd)
        throws IOException
    {
        pendingUnbind = false;
        rd.readSimpleContent();
    }

    public boolean isModified()
    {
        return modified;
    }

    /**
     * Rewrites the content at most once per pendingUnbind setting, using the cursor that sendEvent
     * stored; without an earlier sendEvent, reader is null.
     */
    public void unbind()
        throws IOException
    {
        if(!pendingUnbind)
        {
            return;
        } else
        {
            pendingUnbind = false;
            net.solbero.core.xml.XmlCursor wr = reader;
            net.solbero.core.xml.ElementInfo eltInfo = (wr.levels[wr.elementLevel]).element;
            wr.protectBuffer(eltInfo.buf);
            writeContent(wr, eltInfo);
            return;
        }
    }

    /**
     * Records where the appended content starts and its length. Example: a buffer of length 5
     * followed by a 3-character content gives offset 5 and length 3; if contentHandler is null,
     * nothing is appended and the length is 0.
     */
    public void writeContent(net.solbero.core.xml.TransformLookup sl, net.solbero.core.xml.ElementInfo eltInfo)
        throws IOException
    {
        eltInfo.modified = true;
        StringBuffer buf = eltInfo.buf;
        eltInfo.simpleContentOffset = buf.length();
        if(contentHandler != null)
        {
            contentHandler.unbind(buf);
        }
        eltInfo.simpleContentLength = buf.length();
        eltInfo.simpleContentLength -= eltInfo.simpleContentOffset;
    }

    /**
     * Starts a fresh element: the name goes at offset 0, a prefix is added only when the namespace
     * differs from the default, and the content follows.
     */
    public void write(net.solbero.core.xml.TransformLookup sl, net.solbero.core.xml.NamespaceResolver bw, net.solbero.core.xml.XmlNamespace ns, String elementName, net.solbero.core.xml.ElementInfo eltInfo)
        throws IOException
    {
        eltInfo.reset();
        eltInfo.elementOffset = 0;
        eltInfo.buf.append(elementName);
        eltInfo.elementLength = eltInfo.buf.length();
        eltInfo.elementNamespace = ns;
        if(eltInfo.elementNamespace == eltInfo.defaultNamespace)
        {
            eltInfo.prefixLength = 0;
        } else
        {
            String prefix = eltInfo.mapNamespace(eltInfo.elementNamespace, bw);
            eltInfo.prefixOffset = eltInfo.buf.length();
            eltInfo.buf.append(prefix);
            eltInfo.prefixLength = eltInfo.buf.length();
            eltInfo.prefixLength -= eltInfo.prefixOffset;
        }
        writeContent(sl, eltInfo);
    }

    /**
     * With a registered chart style handler, this writer itself is passed along with the start
     * event. Otherwise startElement goes to the generic handler, and a text event follows only
     * when the content length is positive, so empty content yields no text event.
     */
    public void sendEvent(net.solbero.core.xml.XmlCursor rd)
        throws IOException
    {
        reader = rd;
        net.solbero.core.xml.ParseState sl = (rd.levels[rd.elementLevel]);
        net.solbero.core.xml.ElementInfo eltInfo = sl.element;
        net.solbero.core.xml.ElementEventListener nsh = rd.getEventHandler(XmlNamespace.ms_2012_drawing_chartstyle);
        if(nsh != null)
        {
            ((ChartStyleEventHandler) nsh).handleStart(sl.elementId, eltInfo, this);
        } else
        {
            rd.eventHandler.startElement(eltInfo);
            if(eltInfo.simpleContentLength > 0)
            {
                rd.eventHandler.text(eltInfo.buf, eltInfo.simpleContentOffset, eltInfo.simpleContentLength);
            }
        }
    }

    public void sendEndEvent(net.solbero.core.xml.XmlCursor rd)
        throws IOException
    {
        net.solbero.core.xml.ParseState sl = (rd.levels[rd.elementLevel]);
        net.solbero.core.xml.ElementEventListener nsh = rd.getEventHandler(XmlNamespace.ms_2012_drawing_chartstyle);
        if(nsh != null)
        {
            ((ChartStyleEventHandler) nsh).handleEnd13(sl.elementId, (sl.element));
        } else
        {
            rd.eventHandler.endElement(sl.element);
        }
    }

    public void setVariables(net.solbero.core.xml.XmlCursor rd)
    {
        return;
    }

    /**
     * Reports no children. When the enclosing element is not empty and the level is above 2, it
     * first reads the element end; in every case it returns 0.
     */
    public int moveNextChild(net.solbero.core.xml.XmlCursor rd)
        throws IOException
    {
        net.solbero.core.xml.ElementInfo ei = (rd.levels[rd.elementLevel - 1].element);
        if(ei.elementEmpty || rd.elementLevel <= 2)
        {
            return 0;
        } else
        {
            rd.readElementEnd(false);
            return 0;
        }
    }

    public boolean resolveRef(net.solbero.core.xml.XmlCursor rd, int targetParseLevel, net.solbero.core.xml.StreamState target)
    {
        return false;
    }

    /**
     * contentHandler begins as a new StringList, so writeContent appends through it unless it is
     * replaced.
     */
    public SimpleContentWriterAlt(MS2012DrawingChartStyleTransform enclosingTransform)
    {
        transform = enclosingTransform;
        contentHandler = new net.solbero.core.xml.xsd.StringBinding2.StringList();
    }

    public SimpleContentWriterAlt()
    {
        this(((MS2012DrawingChartStyleTransform)null));
    }

    /**
     * Set elsewhere to request a content rewrite by unbind; readData and unbind both clear it.
     */
    public boolean pendingUnbind;
    public boolean modified;
    MS2012DrawingChartStyleTransform transform;
    public net.solbero.core.xml.xsd.StringBinding2.StringList contentHandler;
    /**
     * Captured by sendEvent so that unbind can reach the current element.
     */
    public net.solbero.core.xml.XmlCursor reader;
}
