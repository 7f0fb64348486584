/*
 * Handles a chart element carrying one boolean attribute named val, kept in value and written only
 * when hasValue is set. write places the element name and an optional namespace prefix in e.buf,
 * then writeAttribute appends the attribute. When pending is set, unbind calls writeAttribute on
 * the stored cursor's current element. sendEvent keeps the cursor in context and hands the element
 * to a registered chart listener, recording it on the parse level, or else to the generic handler;
 * resolveRef needs that context, which clone clears.
 */
package net.solbero.transform.xsd.openxml.drawing.chart;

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

public final class FlagAttributeHandler
    implements java.lang.Cloneable, CursorState
{
    final DrawingChartTransform transform;
    public boolean modified;
    public boolean pending;
    private boolean closed = false;
    /**
     * hasValue decides whether val is emitted at all; value alone cannot express an absent
     * attribute.
     */
    public boolean value, hasValue;
    public XmlCursor context;

    public FlagAttributeHandler(DrawingChartTransform transform) {
        this.transform = transform;
    }

    public FlagAttributeHandler() {
        this.transform = null;
    }

    /**
     * Reading only drops a pending rewrite; no content or attributes are read here.
     */
    @Override
    public final void readData(XmlCursor cursor ) throws IOException
    {
        this.pending = false;
    }

    @Override
    public boolean isModified() {
        return this.modified;
    }

    @Override
    public final void unbind() throws IOException
    {
        if (!this.pending) {
            return;
        }
        // Cleared before writing so that a repeated call does not append the attribute twice.
        this.pending = false;
        final XmlCursor c = this.context;
        final ElementInfo eInfo = c.levels[c.elementLevel].element;
        final ElementInfo protectElement = c.levels[c.elementLevel].element;

        c.protectBuffer(eInfo.buf);

        writeAttribute(c, protectElement, eInfo);
    }

    @Override
    public void setVariables(XmlCursor cursor) throws IOException
    {
    }

    /**
     * Name goes at offset 0 and any prefix right after it, so both are in the buffer before
     * writeAttribute appends.
     */
    @Override
    public final void write
        (TransformLookup lookup, NamespaceResolver resolver, XmlNamespace namespace,
         final String elementName, final ElementInfo e)
        throws IOException
    {
        // initialize fields
        e.reset();
        e.elementOffset = 0;
        e.buf.append(elementName);
        e.elementLength = e.buf.length();
        e.elementNamespace = namespace;
        if (e.elementNamespace != e.defaultNamespace )
        {
            String nsPrefix = e.mapNamespace(e.elementNamespace, resolver);
            e.prefixOffset = e.buf.length();
            e.buf.append(nsPrefix);
            e.prefixLength = e.buf.length() - e.prefixOffset;
        }
        else {
          e.prefixLength = 0;          
        }
        writeAttribute(lookup, resolver, e);        
    }

    /**
     * Resets the count, then writes one attribute if hasValue holds, value text before its name.
     * Example: buffer length 10 and value true give valueOffset 10, valueLength 4, nameOffset 14,
     * nameLength 3; without hasValue the count stays 0.
     */
    public final void writeAttribute(TransformLookup lookup, NamespaceResolver resolver, final ElementInfo e) throws IOException {

        // initialize fields
        e.modified = true;
        e.attributeCount = 0;

        ElementInfo.AttributeInfo aInfo;
        StringBuffer b;

        if (hasValue) {
            // Slot 0 is reused when present and created through newAttribute only on first use.
            if (e.attributes[e.attributeCount] == null) {
                e.attributes[e.attributeCount] = e.newAttribute();
            }
            aInfo = e.attributes[e.attributeCount];
            e.attributeCount++;
    
            aInfo.kind = 0;
            b = e.buf;
            
            aInfo.valueOffset = b.length();
            b.append(value);
            aInfo.valueLength = b.length() - aInfo.valueOffset;
    
            aInfo.nameOffset = b.length();
            b.append("val");
            aInfo.nameLength = b.length() - aInfo.nameOffset;
    
            aInfo.prefixLength = 0;
            aInfo.namespace = XmlNamespace.unknownNamespace;
        }
    }

    /**
     * Shallow copy through Object.clone; context is dropped so the copy needs its own sendEvent
     * before resolveRef.
     */
    @Override
    public final Object clone() {
        try {
            final FlagAttributeHandler copy = (FlagAttributeHandler)super.clone();
            copy.context = null;
            return copy;
        }
        catch (CloneNotSupportedException e) {
            // Should never happen
            throw new Error("Can't happen???");
        }
    }

    @Override
    public final void sendEvent(XmlCursor cursor ) throws IOException
    {
        this.context = cursor;

        final ParseState level = cursor.levels[cursor.elementLevel];
        ElementEventListener eh = cursor.getEventHandler(XmlNamespace.openxml_drawing_chart);
        if (eh != null) {
            ((ChartEventHandler) eh).handle(level.elementId, level.element, this);
            // Recording the listener on the level ties it to this element's parse state.
            level.namespaceHandler = eh;
        } else {
            cursor.eventHandler.startElement(level.element);
        }
    }

    /**
     * Same receiver test as sendEvent, so the listener that got the start gets the end.
     */
    @Override
    public final void sendEndEvent(XmlCursor cursor ) throws IOException
    {
        final ParseState level = cursor.levels[cursor.elementLevel];
        ElementEventListener eh = cursor.getEventHandler(XmlNamespace.openxml_drawing_chart);
        if (eh != null) {
            ((ChartEventHandler) eh).endFlagAttributeHandler(level.elementId, level.element);
        } else {
            cursor.eventHandler.endElement(level.element);
        }
    }

    @Override
    public final int moveNextChild(XmlCursor cursor ) throws IOException
    {
        // consume the end of a non-empty element below the root levels
        if (! cursor.levels[cursor.elementLevel-1].element.elementEmpty && cursor.elementLevel > 2) {
            cursor.readElementEnd(false);
        }
        return 0;
    }

    /**
     * Activates the stored cursor and returns false; context must be non-null, as set by
     * sendEvent.
     */
    @Override
    public boolean resolveRef(XmlCursor c, final int objectId, final StreamState ss) throws IOException
    {
        c = this.context;
        this.context.makeActive();

        return false;
    }

}
