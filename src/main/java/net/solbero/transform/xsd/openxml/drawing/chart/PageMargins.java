/*
 * Holds the six page margin values of a chart element and writes them back as an element name with
 * attributes in a shared character buffer. The parser calls sendEvent, which stores the cursor in
 * context and hands the element either to the chart namespace listener or to the cursor's generic
 * handler; sendEndEvent does the same for the end tag. write builds the element name and any
 * prefix, then writeAttributes emits the margins as unprefixed attributes named l, r, t, b, header
 * and footer. unbind and resolveRef read context, so they need sendEvent to have run first; clone
 * clears it.
 */
package net.solbero.transform.xsd.openxml.drawing.chart;

import java.io.IOException;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.ElementInfo.AttributeInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class PageMargins implements Cloneable, CursorState
{
    final DrawingChartTransform transform;

    /**
     * Cleared by readData; unbind writes the attributes back only while this is true.
     */
    public boolean active;

    /**
     * Reported by isModified; no code in this class sets it.
     */
    public boolean modified;

    /**
     * Margins are written with StringBuffer.append(double), so 0.75 becomes "0.75" and 1 becomes
     * "1.0".
     */
    public double left;

    public double right;

    public double top;

    public double bottom;

    public double header;

    public double footer;

    /**
     * Cursor of the element last passed to sendEvent; set to null in clones.
     */
    public XmlCursor context;

    private boolean ready = false;

    public PageMargins(DrawingChartTransform transform)
    {
        this.transform = transform;
    }

    public PageMargins()
    {
        this.transform = null;
    }

    @Override
    public final void readData(XmlCursor in) throws IOException
    {
        // Only clears active; no margin values are read from the cursor, so the fields keep
        // whatever was assigned to them before.
        this.active = false;
    }

    @Override
    public boolean isModified()
    {
        return this.modified;
    }

    @Override
    public final void unbind() throws IOException
    {
        // Clearing active before writing means a second unbind call writes nothing.
        if (this.active)
        {
            this.active = false;
            final XmlCursor context = this.context;
            final ElementInfo ei = context.levels[context.elementLevel].element;
            final ElementInfo attrElement = context.levels[context.elementLevel].element;
            // The element's own buffer goes to protectBuffer before writeAttributes appends to it.
            context.protectBuffer(ei.buf);
            writeAttributes(context, attrElement, ei);
        }
    }

    @Override
    public final void write(TransformLookup transform, NamespaceResolver resolver, XmlNamespace xns,
            String localName, ElementInfo ei) throws IOException
    {
        // After reset the local name is placed at offset 0, and elementLength is taken as the
        // whole buffer length, so it equals the name length only when the buffer starts empty.
        ei.reset();
        ei.elementOffset = 0;
        ei.buf.append(localName);
        ei.elementLength = ei.buf.length();
        ei.elementNamespace = xns;
        // Namespaces are compared by identity. The default namespace gets no prefix; any other
        // gets one from mapNamespace, stored after the name, e.g. an 11-character name and prefix
        // "c" give prefixOffset 11 and prefixLength 1.
        if (ei.elementNamespace == ei.defaultNamespace)
        {
            ei.prefixLength = 0;
        }
        else
        {
            final String prefix = ei.mapNamespace(ei.elementNamespace, resolver);
            ei.prefixOffset = ei.buf.length();
            ei.buf.append(prefix);
            ei.prefixLength = ei.buf.length() - ei.prefixOffset;
        }
        writeAttributes(transform, resolver, ei);
    }

    public final void writeAttributes(TransformLookup transform, NamespaceResolver resolver,
            ElementInfo ei) throws IOException
    {
        // Rebuilds the attribute list from zero. AttributeInfo slots are reused and created only
        // when still null, and indexes 0 to 5 are used, so the attributes array needs at least six
        // entries.
        ei.modified = true;
        // Start tag
        AttributeInfo a3;
        StringBuffer buf = null;
        ei.attributeCount = 0;
        if (ei.attributes[ei.attributeCount] == null)
        {
            ei.attributes[ei.attributeCount] = ei.newAttribute();
        }
        a3 = ei.attributes[ei.attributeCount];
        ei.attributeCount++;
        a3.kind = 0;
        buf = ei.buf;
        // Each attribute puts its value first and then its name into ei.buf, recording offset and
        // length of each. With buffer length 20 and left 0.75, the value spans 20 to 23 (length 4)
        // and the name "l" starts at 24 with length 1.
        a3.valueOffset = buf.length();
        buf.append(this.left);
        a3.valueLength = buf.length() - a3.valueOffset;
        a3.nameOffset = buf.length();
        buf.append("l");
        a3.nameLength = buf.length() - a3.nameOffset;
        // Margins are unqualified: unknownNamespace and no prefix.
        a3.namespace = XmlNamespace.unknownNamespace;
        a3.prefixLength = 0;
        if (ei.attributes[ei.attributeCount] == null)
        {
            ei.attributes[ei.attributeCount] = ei.newAttribute();
        }
        a3 = ei.attributes[ei.attributeCount];
        ei.attributeCount++;
        a3.kind = 0;
        buf = ei.buf;
        a3.valueOffset = buf.length();
        buf.append(this.right);
        a3.valueLength = buf.length() - a3.valueOffset;
        a3.nameOffset = buf.length();
        buf.append("r");
        a3.nameLength = buf.length() - a3.nameOffset;
        a3.namespace = XmlNamespace.unknownNamespace;
        a3.prefixLength = 0;
        if (ei.attributes[ei.attributeCount] == null)
        {
            ei.attributes[ei.attributeCount] = ei.newAttribute();
        }
        a3 = ei.attributes[ei.attributeCount];
        ei.attributeCount++;
        a3.kind = 0;
        buf = ei.buf;
        a3.valueOffset = buf.length();
        buf.append(this.top);
        a3.valueLength = buf.length() - a3.valueOffset;
        a3.nameOffset = buf.length();
        buf.append("t");
        a3.nameLength = buf.length() - a3.nameOffset;
        a3.namespace = XmlNamespace.unknownNamespace;
        a3.prefixLength = 0;
        if (ei.attributes[ei.attributeCount] == null)
        {
            ei.attributes[ei.attributeCount] = ei.newAttribute();
        }
        a3 = ei.attributes[ei.attributeCount];
        ei.attributeCount++;
        a3.kind = 0;
        buf = ei.buf;
        a3.valueOffset = buf.length();
        buf.append(this.bottom);
        a3.valueLength = buf.length() - a3.valueOffset;
        a3.nameOffset = buf.length();
        buf.append("b");
        a3.nameLength = buf.length() - a3.nameOffset;
        a3.namespace = XmlNamespace.unknownNamespace;
        a3.prefixLength = 0;
        if (ei.attributes[ei.attributeCount] == null)
        {
            ei.attributes[ei.attributeCount] = ei.newAttribute();
        }
        a3 = ei.attributes[ei.attributeCount];
        ei.attributeCount++;
        a3.kind = 0;
        buf = ei.buf;
        a3.valueOffset = buf.length();
        buf.append(this.header);
        a3.valueLength = buf.length() - a3.valueOffset;
        a3.nameOffset = buf.length();
        buf.append("header");
        a3.nameLength = buf.length() - a3.nameOffset;
        a3.namespace = XmlNamespace.unknownNamespace;
        a3.prefixLength = 0;
        if (ei.attributes[ei.attributeCount] == null)
        {
            ei.attributes[ei.attributeCount] = ei.newAttribute();
        }
        a3 = ei.attributes[ei.attributeCount];
        ei.attributeCount++;
        a3.kind = 0;
        buf = ei.buf;
        a3.valueOffset = buf.length();
        buf.append(this.footer);
        a3.valueLength = buf.length() - a3.valueOffset;
        a3.nameOffset = buf.length();
        buf.append("footer");
        a3.nameLength = buf.length() - a3.nameOffset;
        a3.namespace = XmlNamespace.unknownNamespace;
        a3.prefixLength = 0;
    }

    @Override
    public final Object clone()
    {
        try
        {
            // Shallow copy; context is set to null so the copy is not bound to the original's
            // cursor until sendEvent binds it.
            final PageMargins copy = (PageMargins) super.clone();
            copy.context = null;
            return copy;
        }
        catch (CloneNotSupportedException ce)
        {
            // Can't happen
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void setVariables(XmlCursor cursor) throws IOException
    {}

    @Override
    public final void sendEvent(XmlCursor in) throws IOException
    {
        // Stored first so the listener and later calls such as unbind and resolveRef can reach the
        // cursor.
        this.context = in;
        final ParseState e = in.levels[in.elementLevel];
        // A registered chart-namespace listener gets the element id, element and this state, and
        // is recorded on the parse level as its namespaceHandler. Without one, the cursor's
        // generic handler gets a plain startElement.
        final ElementEventListener attrListener = in.getEventHandler(XmlNamespace.openxml_drawing_chart);
        if (attrListener != null)
        {
            ((ChartEventHandler) attrListener).handle(e.elementId, e.element, this);
            e.namespaceHandler = attrListener;
        }
        else
        {
            in.eventHandler.startElement(e.element);
        }
    }

    @Override
    public final void sendEndEvent(XmlCursor in) throws IOException
    {
        final ParseState e = in.levels[in.elementLevel];
        // Same dispatch as sendEvent: the chart listener gets endPageMargins, otherwise the
        // generic handler gets endElement.
        final ElementEventListener attrListener = in.getEventHandler(XmlNamespace.openxml_drawing_chart);
        if (attrListener != null)
        {
            ((ChartEventHandler) attrListener).endPageMargins(e.elementId, e.element);
        }
        else
        {
            in.eventHandler.endElement(e.element);
        }
    }

    @Override
    public boolean resolveRef(XmlCursor in, int mode, StreamState ss) throws IOException
    {
        // Reassigns the stored cursor to itself and makes it active; the arguments are not used
        // and the result is always false.
        final XmlCursor context = this.context;
        final boolean exceptional = false;
        this.context = context;
        this.context.makeActive();
        return exceptional;
    }

    @Override
    public final int moveNextChild(XmlCursor in) throws IOException
    {
        // Checks the parent level: if the parent element is empty or the cursor is at level 2 or
        // less, nothing is read; otherwise readElementEnd(false) is called. Either way the result
        // is 0.
        final ParseState p = in.levels[in.elementLevel - 1];
        if (p.element.elementEmpty || in.elementLevel <= 2)
        {
            return 0;
        }
        in.readElementEnd(false);
        return 0;
    }
}
