/*
 * Handles a chart-drawing element whose only content is one double, and it has no child elements.
 * sendEvent stores the cursor in context and passes the start either to the chart-drawing
 * namespace listener or to the cursor's generic handler with the text range. unbind, if
 * unbindPending is set, rebuilds the element's text from value through writeText. write builds the
 * element name and prefix from scratch, then writes the text the same way. moveNextChild only
 * consumes the end tag.
 */
package net.solbero.transform.xsd.openxml.drawing.chartdr;

import net.solbero.core.xml.TransformLookup;
import java.io.IOException;

import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.XmlWriter;

public final class DoubleValueHandler implements CursorState {

    DrawingChartDrTransform transform;

    /**
     * writeText appends this with StringBuffer.append(double), so 2.5 becomes "2.5" and 3 becomes
     * "3.0".
     */
    public double value;
    public DoubleValueHandler(DrawingChartDrTransform transform) {
        this.transform = transform;
    }
    public DoubleValueHandler() {
        this(null);
    }
    /**
     * Set by sendEvent and read by unbind, so unbind only works after sendEvent has run for the
     * current element.
     */
    public XmlCursor context;
    public boolean unbindPending;
    public boolean modified;

    public void readData(XmlCursor stream) throws IOException {
        unbindPending=false;
        // Only the element's simple content is read here; value is not parsed from it in this
        // method.
        stream.readSimpleContent();
    }

    public boolean isModified() {
        return modified;
    }

    public void unbind() throws IOException {
        // Nothing is rewritten unless unbindPending was set; the flag is cleared first, so a
        // second call does nothing.
        if (!unbindPending) return;

        unbindPending=false;

        XmlCursor stream = context;

        ElementInfo element = stream.levels[stream.elementLevel].element;
        // The element's buffer is passed to protectBuffer before writeText appends the new text to
        // it.
        stream.protectBuffer(element.buf);

        writeText(stream, element);
    }

    public void setVariables(XmlCursor stream) {

    }

    /**
     * Text is appended after whatever buf already holds and is never cleared here, so only the
     * recorded offset and length mark the current text. Example: buf "x" with value 2.5 gives
     * "x2.5", simpleContentOffset 1, simpleContentLength 3.
     */
    public void writeText(TransformLookup stream, ElementInfo element) throws IOException {
        element.modified=true;
        StringBuffer buf = element.buf;
        element.simpleContentOffset = element.buf.length();
        buf.append(value);
        element.simpleContentLength = element.buf.length() - element.simpleContentOffset;
    }

    public void write(TransformLookup stream,
                      NamespaceResolver mapper,
                      XmlNamespace namespace,
                      String name,
                      ElementInfo element)
        throws IOException
    {
        // write begin tag
        element.reset();
        element.elementOffset = 0;
        element.buf.append(name);
        element.elementLength = element.buf.length();
        element.elementNamespace = namespace;
        // Namespaces are compared by reference; a prefix is written only when the element's
        // namespace differs from the default one.
        if (element.elementNamespace!=element.defaultNamespace) {
            String prefix = element.mapNamespace(element.elementNamespace, mapper);
            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            // The prefix is stored in buf right after the name, and its position is kept as offset
            // and length.
            element.prefixLength = element.buf.length() - element.prefixOffset;
        } else {
            element.prefixLength = 0;
        }

        // write text node
        writeText(stream, element);
    }

    public void sendEvent(XmlCursor stream) throws IOException {
        context = stream;
        ParseState activeState = stream.levels[stream.elementLevel];
        ElementInfo element = activeState.element;
        ElementEventListener l =
            stream.getEventHandler(XmlNamespace.openxml_drawing_chartdr);
        if (null!=l) {
            ((DrawingEventAdapter) l).startDoubleValue(activeState.elementId, element, this);
        } else {
            // With no namespace listener, the generic handler gets the start tag and then the
            // text, but only if the text is not empty.
            stream.eventHandler.startElement(element);
            if (element.simpleContentLength>0)
                stream.eventHandler.text(element.buf, element.simpleContentOffset, element.simpleContentLength);
        }
    }

    public void sendEndEvent(XmlCursor stream) throws IOException {
        ParseState activeState = stream.levels[stream.elementLevel];
        ElementInfo element = activeState.element;
        ElementEventListener l =
            stream.getEventHandler(XmlNamespace.openxml_drawing_chartdr);
        if (null!=l) {
            ((DrawingEventAdapter) l).endDoubleValue(activeState.elementId, element);
        } else {
            stream.eventHandler.endElement(activeState.element);
        }
    }

    public boolean resolveRef(XmlCursor stream,
                              int elementKind,
                              StreamState state)
    {
        return false;
    }

    /**
     * Always returns 0, because the element has no children to step into.
     */
    public int moveNextChild(XmlCursor stream) throws IOException {
        ElementInfo element;

        // an empty parent element has no end tag to read
        element = stream.levels[stream.elementLevel-1].element;
        if (element.elementEmpty) return 0;
        // readEndElement
        if (stream.elementLevel>2)
            stream.readElementEnd(false);
        return 0;
    }
}
