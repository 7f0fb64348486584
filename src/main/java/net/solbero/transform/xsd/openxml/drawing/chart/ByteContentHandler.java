/*
 * Reads, rebuilds and reports chart elements whose simple content is a single byte. sendEvent
 * binds the cursor as context and passes the element either to a chart event handler registered
 * for the chart namespace or to the cursor's generic start and text events, and sendEndEvent
 * closes it the same way. When outside code sets pending, a later unbind appends the decimal text
 * of value to the bound element. write builds a whole element from nothing. The value, pending and
 * context fields are shared across these calls, so sendEvent has to run before unbind.
 */
package net.solbero.transform.xsd.openxml.drawing.chart;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

/**
 * A handler for managing elements of byte simple content
 *
 */
public final class ByteContentHandler implements CursorState {

    DrawingChartTransform owner;

    /**
     * Written out as signed decimal text, so it takes one to four characters, from -128 to 127.
     */
    public byte value;
    /**
     * True asks the next unbind to rewrite the content; readData and unbind both clear it, so a
     * rewrite is applied at most once.
     */
    public boolean pending;
    public boolean modified;
    /**
     * Cursor bound by the most recent sendEvent; unbind reads the current element from it, so it
     * stays null until sendEvent has run.
     */
    public XmlCursor context;
    
    public ByteContentHandler(DrawingChartTransform owner) {
        this.owner = owner;
    }

    public ByteContentHandler() {
        this(null);
    }

    ///////////////////////////////////////////////////
    // CursorState implementation
    ///////////////////////////////////////////////////
    
    public void readData(XmlCursor cursor)
        throws IOException {

        // Clearing pending before reading means a rewrite not yet applied is dropped.
        this.pending = false;
        
        cursor.readSimpleContent();
    }
    
    public boolean isModified() {
        return this.modified;
    }

    public void unbind() throws IOException {
        if (!this.pending)
            return;
        this.pending = false;
        
        // Uses the cursor stored by sendEvent and the element at that cursor's current level, and
        // protects the buffer before appending to it.
        XmlCursor cursor = this.context;
        ElementInfo element = cursor.levels[cursor.elementLevel].element;
        cursor.protectBuffer(element.buf);
        this.appendSimpleValue(cursor, element);
    }
    
    public void appendSimpleValue(TransformLookup lookup, ElementInfo element) 
        throws IOException {

        element.modified = true;
        StringBuffer buf = element.buf;

        // Content starts at the current end of the buffer. For example, with 4 characters already
        // there and value -12, the offset is 4 and the length is 3.
        element.simpleContentOffset = element.buf.length();
        
        // The byte widens to int, so its signed decimal text is appended, not a character.
        buf.append(this.value);
        element.simpleContentLength = element.buf.length() - element.simpleContentOffset;
    }

    public void write(TransformLookup lookup, 
                      NamespaceResolver nsr,
                      XmlNamespace elementNamespace, 
                      String elementName, 
                      ElementInfo element)
        throws IOException {

        // elementOffset is fixed at 0 and elementLength is the whole buffer length, so the name
        // has to be the first text in the buffer after reset. The prefix follows the name, then
        // the content.
        element.reset();
        element.elementOffset = 0;
        element.buf.append(elementName);
        element.elementLength = element.buf.length();

        // add namespace prefix. leave offset empty if default namespace.
        element.elementNamespace = elementNamespace;
        // Namespaces are compared by reference. Only an exact match with the default gets no
        // prefix; any other namespace is mapped through nsr.
        if (element.elementNamespace == element.defaultNamespace) {
            element.prefixLength = 0;
        }
        else {
            String prefix = element.mapNamespace(element.elementNamespace, nsr);
            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }
        this.appendSimpleValue(lookup, element);
    }

    public void sendEvent(XmlCursor cursor) throws IOException {
        this.context = cursor;
        ParseState state = cursor.levels[cursor.elementLevel];
        ElementInfo element = state.element;
        // A registered chart handler receives the element and this handler. Otherwise the generic
        // listener gets a start event and, only when the content is not empty, one text event over
        // the content span.
        ChartEventHandler h =
            (ChartEventHandler)cursor.getEventHandler(XmlNamespace.openxml_drawing_chart);
        if (h != null) {
            h.handle(state.elementId, element, this);
        }
        else {
            cursor.eventHandler.startElement(element);
            if (element.simpleContentLength > 0) {
                cursor.eventHandler.text(element.buf, element.simpleContentOffset, element.simpleContentLength);
            }
        }
    }

    public void sendEndEvent(XmlCursor cursor) throws IOException {
        ParseState state = cursor.levels[cursor.elementLevel];
        ElementInfo element = state.element;

        // Mirrors sendEvent: either the chart handler's byte-specific end call or a generic end
        // event.
        ChartEventHandler h =
            (ChartEventHandler)cursor.getEventHandler(XmlNamespace.openxml_drawing_chart);
        if (h != null) {
            h.endByteContentHandler(state.elementId, element);
        }
        else {
            cursor.eventHandler.endElement(element);
        }
    }

    public void setVariables(XmlCursor cursor) {
    }

    public int moveNextChild(XmlCursor cursor)
        throws IOException {

        // Returns 0 in every case. The element end is read only when the parent element is not
        // empty and the depth is above 2.
        if (cursor.levels[cursor.elementLevel - 1].element.elementEmpty || cursor.elementLevel <= 2)
            return 0;
        cursor.readElementEnd(false);
        return 0;
    }

    public boolean resolveRef(XmlCursor cursor, 
                              int refNum,
                              StreamState pushbackState) {

        // No references are resolved here; the result is always false.
        return false;
    }    
}
