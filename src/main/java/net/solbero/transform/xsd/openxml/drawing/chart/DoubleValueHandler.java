/*
 * Handles a chart element whose only content is one double. readData has the cursor read the
 * element's text. sendEvent reports the element either to a registered chart listener or to the
 * cursor's generic event handler. unbind or write then turns value back into text in the element's
 * buffer. sendEvent must run before a pending unbind, because unbind uses the cursor that
 * sendEvent stores in state. moveNextChild never sets up a child and always returns 0.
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

public final class DoubleValueHandler implements CursorState {
    /**
     * Number that writeValue turns into text, using Java's standard double-to-string form.
     */
    public double value;
    /**
     * Cursor saved by sendEvent; unbind reads the element at this cursor's current level.
     */
    public XmlCursor state;
    /**
     * When true, the next unbind rewrites value into the current element; readData and unbind both
     * clear it.
     */
    public boolean pendingWrite;
    public boolean modified;
    DrawingChartTransform transform;

    public DoubleValueHandler(DrawingChartTransform transform) {
        this.transform = transform;
    }
    public DoubleValueHandler() {
        this(null);
    }

    @Override
    public void readData(XmlCursor cur) throws IOException {
        // Clearing the flag before reading keeps a value requested for an earlier element from
        // overwriting the content just read.
        this.pendingWrite = false;
        cur.readSimpleContent();
    }

    @Override
    public boolean isModified() {
        return modified;
    }

    @Override
    public void unbind() throws IOException {
        if (!pendingWrite)
            return;
        pendingWrite = false;
        // Uses the cursor saved by sendEvent, so state is null here if sendEvent has not run since
        // construction.
        ParseState ps = state.levels[state.elementLevel];
        ElementInfo element = ps.element;
        state.protectBuffer(element.buf);
        writeValue(state, element);
    }

    public void writeValue(TransformLookup lookup, ElementInfo element) throws IOException {
        element.modified = true;
        StringBuffer buf = element.buf;
        // The earlier text stays in the buffer; only the content offset and length move. For
        // example, with 5 characters already buffered and value 2.5, the offset is 5 and the
        // length is 3. Values of 10^7 or more are written in exponent form, such as 1.0E7.
        element.simpleContentOffset = buf.length();
        buf.append(value);
        element.simpleContentLength = buf.length() - element.simpleContentOffset;
    }

    @Override
    public void write(TransformLookup lookup, NamespaceResolver resolver,
                      XmlNamespace eltNamespace, String eltName, ElementInfo element)
        throws IOException {
            // Rebuilds the element from nothing: the name goes at offset 0, an optional prefix
            // follows it, and the value comes last.
            element.reset();
            element.elementOffset = 0;
            element.buf.append(eltName);
            // The length is the whole buffer length, so it equals the name's length only when
            // reset leaves the buffer empty.
            element.elementLength = element.buf.length();
            element.elementNamespace = eltNamespace;
            // Namespaces are compared by reference, so only the identical default-namespace object
            // skips the prefix.
            if (element.elementNamespace == 
                element.defaultNamespace)
                element.prefixLength = 0;
            else {
                String prefix = element.mapNamespace(
                                                     element.elementNamespace, resolver);
                // The prefix is stored after the name, with its own offset and length, instead of
                // in front of it.
                element.prefixOffset = element.buf.length();
                element.buf.append(prefix);
                element.prefixLength = element.buf.length()
                    - element.prefixOffset;
            }
            // Passing the caller's lookup means value is appended after the name and prefix.
            writeValue(lookup, element);
        }

    @Override
    public void sendEvent(XmlCursor state) throws IOException {
        this.state = state;
        ParseState ps = state.levels[state.elementLevel];
        ElementInfo element = ps.element;
        // A listener registered for the chart namespace takes over reporting; it is given this
        // handler, so it can read or change value.
        ElementEventListener eh = state.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_drawing_chart);
        if (eh != null) {
            ((ChartEventHandler) eh)
                .handle(
                   ps.elementId, element, this);
        } else {
            state.eventHandler.startElement(element);
            // Text is reported only when there is content, so an empty element produces just a
            // start event.
            if (element.simpleContentLength > 0)
                state.eventHandler.text(element.buf,
                                        element.simpleContentOffset,
                                        element.simpleContentLength);
        }
    }

    @Override
    public void sendEndEvent(XmlCursor state) throws IOException {
        ParseState ps = state.levels[state.elementLevel];
        // Pairs with sendEvent: the listener gets the matching end call, and without a listener
        // the generic handler gets the end event.
        ElementEventListener eh = state.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_drawing_chart);
        if (eh != null) {
            ((ChartEventHandler) eh)
                .endDoubleValueHandler(
                    ps.elementId, ps.element);
        } else {
            state.eventHandler.endElement(ps.element);
        }
    }

    @Override
    public void setVariables(XmlCursor state) {
    }

    @Override
    public int moveNextChild(XmlCursor state) throws IOException {
        // The rest of the element is read only when the parent level holds a non-empty element and
        // the cursor is deeper than level 2.
        if (!state.levels[state.elementLevel - 1].element.elementEmpty
            && state.elementLevel > 2)
            state.readElementEnd(false);
        return 0;
    }

    @Override
    public boolean resolveRef(XmlCursor state, int refName,
                              StreamState fsState) {
        // This type resolves no references.
        return false;
    }

}
