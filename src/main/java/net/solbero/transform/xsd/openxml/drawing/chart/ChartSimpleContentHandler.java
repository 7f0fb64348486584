/*
 * Handles a chart element that has only simple text content built from the long field value and no
 * child elements. readData reads the text through the cursor, and writeSimpleContent, called by
 * write and by unbind, appends value's decimal text to the element buffer and records its offset
 * and length. sendEvent stores the cursor in context and reports the start to a chart event
 * handler if one is registered; otherwise it sends the generic start event and, when there is
 * content, the text.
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

public final class ChartSimpleContentHandler implements CursorState {

    /**
     * The number written as the element's text by writeSimpleContent.
     */
    public long value;

    public XmlCursor context;

    public boolean pending;

    public boolean modified;

    DrawingChartTransform transform;

    public ChartSimpleContentHandler() {
        this(null);
    }

    public ChartSimpleContentHandler(final DrawingChartTransform transform) {
        this.transform = transform;
    }

    public void readData(final XmlCursor cursor)
            throws IOException {
        pending = false;
        cursor.readSimpleContent();
    }

    public boolean isModified() {
        return modified;
    }

    public void unbind() throws IOException {
        // Rewrites happen only when pending is set; the flag is cleared first so a repeated call
        // does nothing.
        if (!pending) {
            return;
        }
        pending = false;
        final XmlCursor context = this.context;
        final ElementInfo element = context.levels[context.elementLevel].element;
        context.protectBuffer(element.buf);
        this.writeSimpleContent(context, element);
    }

    public void writeSimpleContent(final TransformLookup lookup,
            final ElementInfo info) throws IOException {
        info.modified = true;
        StringBuffer buf = info.buf;
        // The text goes at the current end of the buffer: with 10 characters already present and
        // value 42, the offset is 10 and the length is 2, and -5 also gives a length of 2.
        info.simpleContentOffset = info.buf.length();
        buf.append(value);
        info.simpleContentLength = info.buf.length() - info.simpleContentOffset;
    }

    public void write(final TransformLookup lookup,
            final NamespaceResolver resolver, final XmlNamespace elementNamespace,
            final String name, final ElementInfo info) throws IOException {
        info.reset();
        info.elementOffset = 0;
        info.buf.append(name);
        info.elementLength = info.buf.length();
        info.elementNamespace = elementNamespace;
        if (info.elementNamespace == info.defaultNamespace) {
            info.prefixLength = 0;
        } else {
            final String prefix = info.mapNamespace(
                    info.elementNamespace, resolver);
            info.prefixOffset = info.buf.length();
            info.buf.append(prefix);
            info.prefixLength = info.buf.length() - info.prefixOffset;
        }
        // The name and prefix are written before the text, so the text always starts after the
        // prefix in the buffer.
        this.writeSimpleContent(lookup, info);
    }

    public void sendEvent(final XmlCursor cursor)
            throws IOException {
        this.context = cursor;
        final ParseState state = cursor.levels[cursor.elementLevel];
        final ElementInfo element = state.element;
        final ChartEventHandler handler = (ChartEventHandler) cursor
                .getEventHandler(XmlNamespace.openxml_drawing_chart);
        if (handler != null) {
            handler.handle(state.elementId, element, this);
        } else {
            cursor.eventHandler.startElement(element);
            // A text event is sent only for non-empty content, so an element with no text produces
            // just the start event.
            if (element.simpleContentLength > 0) {
                cursor.eventHandler.text(element.buf, element.simpleContentOffset,
                        element.simpleContentLength);
            }
        }
    }

    public void sendEndEvent(final XmlCursor cursor)
            throws IOException {
        final ParseState state = cursor.levels[cursor.elementLevel];
        final ChartEventHandler handler = (ChartEventHandler) cursor
                .getEventHandler(XmlNamespace.openxml_drawing_chart);
        if (handler != null) {
            handler.endChartSimpleContentHandler(state.elementId, state.element);
        } else {
            cursor.eventHandler.endElement(state.element);
        }
    }

    public void setVariables(final XmlCursor cursor) {
    }

    public int moveNextChild(final XmlCursor cursor)
            throws IOException {
        if (cursor.levels[cursor.elementLevel - 1].element.elementEmpty) {
            return 0;
        }
        // No children are expected, so the walk always returns 0; past level 2 the element end is
        // read first, and an empty parent skips even that.
        if (cursor.elementLevel > 2) {
            cursor.readElementEnd(false);
        }
        return 0;
    }

    public boolean resolveRef(final XmlCursor cursor,
            final int recoveryState, final StreamState streamState) {
        // No reference handling exists here, so the result is always false.
        return false;
    }

}
