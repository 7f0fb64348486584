/*
 * Handles a chart element carrying one string attribute named val, taken from value. write sets up
 * the element name and optional namespace prefix in e.buf and then appends the attribute through
 * writeAttribute. A null value still produces the attribute, with empty text. unbind performs the
 * attribute rewrite on the current element of the cursor kept by sendEvent, once pending is set.
 * Start and end events go to a registered chart listener, which sendEvent also records on the
 * parse level, or else to the generic handler. clone clears the kept cursor, which resolveRef
 * needs.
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

public final class StringValueHandler
    implements java.lang.Cloneable, CursorState
{
    final DrawingChartTransform transform;
    public boolean modified;
    public boolean pending;
    private boolean closed = false;
    /**
     * May be null; writeAttribute then emits val with empty text instead of omitting it.
     */
    public String value;
    public XmlCursor context;

    public StringValueHandler(DrawingChartTransform transform) {
        this.transform = transform;
    }

    public StringValueHandler() {
        this.transform = null;
    }

    /**
     * Only cancels any pending rewrite; it reads nothing from the cursor.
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
        // Cleared first so a repeated unbind call leaves the buffer as it is.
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
     * Resets e and places the name at offset 0, then any prefix, before writeAttribute appends.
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
     * Writes exactly one attribute, value text first and "val" after it. Example: at buffer length
     * 8 a value of "abc" gives valueOffset 8, valueLength 3, nameOffset 11, nameLength 3; a null
     * value gives valueLength 0 and nameOffset 8.
     */
    public final void writeAttribute(TransformLookup lookup, NamespaceResolver resolver, final ElementInfo e) throws IOException {

        // initialize fields
        e.modified = true;
        // Starting the count at 0 discards attributes counted before.
        e.attributeCount = 0;

        ElementInfo.AttributeInfo aInfo;
        StringBuffer b;

            // Slot 0 is reused when present and allocated through newAttribute otherwise.
            if (e.attributes[e.attributeCount] == null) {
                e.attributes[e.attributeCount] = e.newAttribute();
            }
            aInfo = e.attributes[e.attributeCount];
            e.attributeCount++;
    
            aInfo.kind = 0;
            b = e.buf;
            
            aInfo.valueOffset = b.length();
            if (value != null)
            b.append(value);
            aInfo.valueLength = b.length() - aInfo.valueOffset;
    
            aInfo.nameOffset = b.length();
            b.append("val");
            aInfo.nameLength = b.length() - aInfo.nameOffset;
    
            aInfo.prefixLength = 0;
            aInfo.namespace = XmlNamespace.unknownNamespace;
    }

    /**
     * Shallow copy; only context is reset, so the copy must go through sendEvent before
     * resolveRef.
     */
    @Override
    public final Object clone() {
        try {
            final StringValueHandler copy = (StringValueHandler)super.clone();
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
            // Keeps the listener on the level for the rest of this element's processing.
            level.namespaceHandler = eh;
        } else {
            cursor.eventHandler.startElement(level.element);
        }
    }

    /**
     * Uses the same listener test as sendEvent so the end event matches the start.
     */
    @Override
    public final void sendEndEvent(XmlCursor cursor ) throws IOException
    {
        final ParseState level = cursor.levels[cursor.elementLevel];
        ElementEventListener eh = cursor.getEventHandler(XmlNamespace.openxml_drawing_chart);
        if (eh != null) {
            ((ChartEventHandler) eh).endStringValueHandler(level.elementId, level.element);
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
     * Makes the kept cursor active and returns false; requires context set by sendEvent.
     */
    @Override
    public boolean resolveRef(XmlCursor c, final int objectId, final StreamState ss) throws IOException
    {
        c = this.context;
        this.context.makeActive();

        return false;
    }

}
