/*
 * Handles a chart element whose only content is one int. The cursor reads the text in readData,
 * and sendEvent hands the element and this handler to a chart-namespace listener, or else to the
 * cursor's generic event handler. unbind, when pendingWrite is set, and write both put value back
 * into the element buffer as decimal text. unbind depends on the cursor that sendEvent stores in
 * state, so the two must be called in that order. moveNextChild always returns 0, so no child is
 * ever set up.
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

public final class IntValueHandler implements CursorState {
    /**
     * Number that writeValue appends as decimal text.
     */
    public int value;
    /**
     * Cursor recorded by sendEvent for use by a later unbind.
     */
    public XmlCursor state;
    /**
     * Requests a rewrite of value on the next unbind; readData and unbind reset it.
     */
    public boolean pendingWrite;
    public boolean modified;
    DrawingChartTransform transform;

    public IntValueHandler(DrawingChartTransform transform) {
        this.transform = transform;
    }
    public IntValueHandler() {
        this(null);
    }

    @Override
    public void readData(XmlCursor cur) throws IOException {
        // Clears any write still pending for an earlier element before the new content is read.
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
        // Works on the element at the saved cursor's current level; state is null here unless
        // sendEvent has run.
        ParseState ps = state.levels[state.elementLevel];
        ElementInfo element = ps.element;
        state.protectBuffer(element.buf);
        writeValue(state, element);
    }

    public void writeValue(TransformLookup lookup, ElementInfo element) throws IOException {
        element.modified = true;
        StringBuffer buf = element.buf;
        // Example: with 5 characters buffered and value 42, the offset is 5 and the length is 2.
        // -7 also gives length 2, and Integer.MIN_VALUE gives length 11. The old content stays in
        // the buffer.
        element.simpleContentOffset = buf.length();
        buf.append(value);
        element.simpleContentLength = buf.length() - element.simpleContentOffset;
    }

    @Override
    public void write(TransformLookup lookup, NamespaceResolver resolver,
                      XmlNamespace eltNamespace, String eltName, ElementInfo element)
        throws IOException {
            // Builds a fresh element: the name at offset 0, then an optional prefix, then the
            // value text.
            element.reset();
            element.elementOffset = 0;
            element.buf.append(eltName);
            // Taken as the full buffer length, which equals the name's length only if reset
            // empties the buffer.
            element.elementLength = element.buf.length();
            element.elementNamespace = eltNamespace;
            // Reference comparison: any namespace object other than the default one gets a mapped
            // prefix.
            if (element.elementNamespace == 
                element.defaultNamespace)
                element.prefixLength = 0;
            else {
                String prefix = element.mapNamespace(
                                                     element.elementNamespace, resolver);
                // The prefix is recorded after the name, with its own offset and length.
                element.prefixOffset = element.buf.length();
                element.buf.append(prefix);
                element.prefixLength = element.buf.length()
                    - element.prefixOffset;
            }
            writeValue(lookup, element);
        }

    @Override
    public void sendEvent(XmlCursor state) throws IOException {
        this.state = state;
        ParseState ps = state.levels[state.elementLevel];
        ElementInfo element = ps.element;
        ElementEventListener eh = state.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_drawing_chart);
        // A chart-namespace listener receives this handler, so it can inspect or change value.
        if (eh != null) {
            ((ChartEventHandler) eh)
                .handle(
                   ps.elementId, element, this);
        } else {
            state.eventHandler.startElement(element);
            // No text event is sent when the element has no content.
            if (element.simpleContentLength > 0)
                state.eventHandler.text(element.buf,
                                        element.simpleContentOffset,
                                        element.simpleContentLength);
        }
    }

    @Override
    public void sendEndEvent(XmlCursor state) throws IOException {
        ParseState ps = state.levels[state.elementLevel];
        // Mirrors sendEvent: the listener gets the typed end call, and otherwise the generic
        // handler ends the element.
        ElementEventListener eh = state.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_drawing_chart);
        if (eh != null) {
            ((ChartEventHandler) eh)
                .endIntValueHandler(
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
        // Reads on to the element end only when the parent level is not an empty element and the
        // depth is above 2.
        if (!state.levels[state.elementLevel - 1].element.elementEmpty
            && state.elementLevel > 2)
            state.readElementEnd(false);
        return 0;
    }

    @Override
    public boolean resolveRef(XmlCursor state, int refName,
                              StreamState fsState) {
        // References are never resolved here.
        return false;
    }

}
