/*
 * Handles a chart element carrying one long attribute named val, held in value. Each
 * writeAttribute call resets the attribute count and writes that attribute, so unlike an optional
 * flag an element written here always has val. write lays out the name and optional prefix in
 * e.buf before the attribute. If pending is set, unbind rewrites the attribute in the current
 * element of the cursor saved by sendEvent. sendEvent and sendEndEvent route events to a chart
 * listener when registered, otherwise to the generic handler; resolveRef depends on the saved
 * cursor.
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

public final class LongValueHandler2
    implements java.lang.Cloneable, CursorState
{
    final DrawingChartTransform transform;
    public boolean modified;
    public boolean pending;
    private boolean closed = false;
    /**
     * Written as its decimal text, so 0 produces "0" rather than an absent attribute.
     */
    public long value;
    public XmlCursor context;

    public LongValueHandler2(DrawingChartTransform transform) {
        this.transform = transform;
    }

    public LongValueHandler2() {
        this.transform = null;
    }

    /**
     * Only cancels a pending rewrite; attribute parsing happens elsewhere.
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
        // Reset before the write so that unbind acts at most once per request.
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
     * Rebuilds the element's name and prefix spans from offset 0, then delegates to
     * writeAttribute.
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
     * Appends value then the name "val", recording both spans. Example: at buffer length 6, value
     * -12 gives valueOffset 6, valueLength 3, nameOffset 9, nameLength 3.
     */
    public final void writeAttribute(TransformLookup lookup, NamespaceResolver resolver, final ElementInfo e) throws IOException {

        // initialize fields
        e.modified = true;
        // Counting restarts at 0, so attributes held earlier in this element are not counted.
        e.attributeCount = 0;

        ElementInfo.AttributeInfo aInfo;
        StringBuffer b;

            // Reuses an existing slot 0 and allocates one through newAttribute only when it is
            // empty.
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

    /**
     * Copies every field, then clears context so the clone is not bound to this cursor.
     */
    @Override
    public final Object clone() {
        try {
            final LongValueHandler2 copy = (LongValueHandler2)super.clone();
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
            // Storing the listener on the level associates it with this element while it is being
            // parsed.
            level.namespaceHandler = eh;
        } else {
            cursor.eventHandler.startElement(level.element);
        }
    }

    /**
     * Routes the end event the same way sendEvent routed the start.
     */
    @Override
    public final void sendEndEvent(XmlCursor cursor ) throws IOException
    {
        final ParseState level = cursor.levels[cursor.elementLevel];
        ElementEventListener eh = cursor.getEventHandler(XmlNamespace.openxml_drawing_chart);
        if (eh != null) {
            ((ChartEventHandler) eh).endLongValueHandler2(level.elementId, level.element);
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
     * Calls makeActive on the saved cursor and returns false; sendEvent must have set context.
     */
    @Override
    public boolean resolveRef(XmlCursor c, final int objectId, final StreamState ss) throws IOException
    {
        c = this.context;
        this.context.makeActive();

        return false;
    }

}
