/*
 * Holds the cursor state for a chart element whose text content is an int. sendEvent saves the
 * cursor and sends the element, with its text when non-empty, to the chart handler or the generic
 * handler, and readData has the cursor read that text. When pending is set, unbind writes value
 * back into the element at the saved cursor's level; write builds a fresh element from name and
 * prefix. Both paths end in writeValue, which appends the decimal int to the element's buffer as
 * simple content.
 */
package net.solbero.transform.xsd.openxml.drawing.chart;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

/**
 * Simple content value for integer
 */
public final class IntSimpleContent
    implements CursorState {

    public void sendEvent(XmlCursor cursor)
            throws java.io.IOException {
        reader = cursor;
        ParseState parse = cursor.levels[cursor.elementLevel];
        ElementInfo element = parse.element;
        ElementEventListener handler = cursor.getEventHandler(XmlNamespace.openxml_drawing_chart);
        // The chart handler gets this state object directly and, unlike the attribute states, is
        // not stored as the level's namespace handler.
        if (handler != null) {
            ((ChartEventHandler)handler).handle(parse.elementId,element,this);
        }
        else {
            // send start element event
            cursor.eventHandler.startElement(element);
            // send text event if necessary
            if (element.simpleContentLength > 0) {
                // Skipped for empty content, so an element read with no text produces only a start
                // event.
                cursor.eventHandler.text(element.buf,element.simpleContentOffset,element.simpleContentLength);
            }
        }
    }

    public void sendEndEvent(XmlCursor cursor)
            throws java.io.IOException {
        ParseState parse = cursor.levels[cursor.elementLevel];
        ElementEventListener handler = cursor.getEventHandler(XmlNamespace.openxml_drawing_chart);
        if (handler != null) {
            ((ChartEventHandler)handler).endIntSimpleContent(parse.elementId,parse.element);
        }
        else {
            ElementInfo element = parse.element;
            cursor.eventHandler.endElement(element);
        }
    }

    public void readData(XmlCursor cursor)
            throws java.io.IOException {
        pending = false;
        // Clears pending before the cursor reads the element's text content.
        cursor.readSimpleContent();
    }

    public void setVariables(XmlCursor cursor)
    {
    }

    public int moveNextChild(XmlCursor cursor)
            throws java.io.IOException {
        // Reads the source end tag only when the element one level down is not empty and the
        // cursor is deeper than level 2; returns 0 either way.
        if (!cursor.levels[cursor.elementLevel-1].element.elementEmpty &&
                cursor.elementLevel > 2) {
            // read source end element
            cursor.readElementEnd(false);
        }
        return 0;
    }

    public boolean resolveRef(XmlCursor cursor,int relay,StreamState state) {
        // Always false and leaves the cursor untouched.
        return false; // element does not contain a resolvable reference
    }

    public boolean isModified() {
        return modified;
    }

    public void unbind()
            throws java.io.IOException {
        // Runs once per pending flag; reader must have been set by sendEvent, and the buffer is
        // protected before writeValue appends to it.
        if (!pending)
            return;

        this.pending = false;
        XmlCursor cursor = reader;
        ElementInfo element = reader.levels[reader.elementLevel].element;
        // protect source buffer
        cursor.protectBuffer(element.buf);
        writeValue(cursor,element);
    }

    public void write(TransformLookup lookup,NamespaceResolver resolver,XmlNamespace ns,String name,ElementInfo element)
            throws java.io.IOException  {
        // initialize element
        element.reset();
        // element name starts at the beginning of the buffer
        element.elementOffset = 0;

        element.buf.append(name);
        element.elementLength = element.buf.length();
        element.elementNamespace = ns;
        // Namespace compared by identity; a prefix follows the name only for a non-default
        // namespace.
        if (element.elementNamespace == element.defaultNamespace) {
            element.prefixLength = 0;
        }
        else {
            // map the namespace to its prefix
            String prefix = element.mapNamespace(element.elementNamespace,resolver);
            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }

        writeValue(lookup,element);
    }

    public void writeValue(TransformLookup lookup,ElementInfo element)
            throws java.io.IOException {
        // mark element as modified
        element.modified = true;
        // write simple content
        StringBuffer buf = element.buf;
        element.simpleContentOffset = element.buf.length();
        // Decimal form of the int, so content written here is never empty. Example: buffer length
        // 4 and value -12 give simpleContentOffset 4 and simpleContentLength 3.
        buf.append(value);
        element.simpleContentLength = element.buf.length() - element.simpleContentOffset;
    }

    public IntSimpleContent(DrawingChartTransform transformer) {
        transform = transformer;
    }

    /**
     * Leaves transform null.
     */
    public IntSimpleContent() {
        this(null);
    }

    public int value;
    public XmlCursor reader;
    public boolean pending;
    public boolean modified;
    DrawingChartTransform transform;
}
