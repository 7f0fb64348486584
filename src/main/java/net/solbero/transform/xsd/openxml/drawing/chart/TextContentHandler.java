/*
 * Handles a chart element whose text content is a single int. readData clears pending and has the
 * cursor read the simple content, while writeContent appends content as decimal text to the
 * element buffer and records where it lies. write rebuilds the name and prefix first, then the
 * content; unbind does the same for the current element of the saved cursor when pending is set.
 * Without a chart namespace listener, sendEvent sends a generic start event and a text event for
 * non-empty content.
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

/**
 *  Handler for reading and writing an element with simple content
 */
public final class TextContentHandler implements CursorState {
    public boolean pending;

    public XmlCursor context;

    public boolean modified;
    /**
     * Written with StringBuffer.append(int), so 42 becomes "42" and -5 becomes "-5".
     */
    public int content;

    /**
     * Not final here: the no-argument constructor delegates and leaves it null, which writeContent
     * does not use.
     */
    DrawingChartTransform transform;

    /**
     *  The enclosing reader object
     */
    public TextContentHandler(DrawingChartTransform transform) {
        this.transform = transform;
    }

    public TextContentHandler() {
        this(null);
    }

    public void readData(XmlCursor context) throws IOException {
        pending = false;
        context.readSimpleContent();
    }

    public boolean isModified() {
        return modified;
    }

    /**
     * Does nothing unless pending; clears it first, then protects the element's buffer and appends
     * the content again.
     */
    public void unbind() throws IOException {
        if (!pending)
            return;
        pending = false;
        XmlCursor context = this.context;
        ElementInfo element = context.levels[context.elementLevel].element;
        context.protectBuffer(element.buf);
        writeContent(context, element);
    }

    /**
     * Records the content's place after what is already in the buffer. For example, with buffer
     * length 4 and content 120, simpleContentOffset is 4 and simpleContentLength is 3.
     */
    public void writeContent(TransformLookup transformContext,
        ElementInfo element) throws IOException {
        element.modified = true;
        StringBuffer buf = element.buf;
        element.simpleContentOffset = element.buf.length();
        buf.append(content);
        element.simpleContentLength = element.buf.length() - element.simpleContentOffset;
    }

    public void write(TransformLookup transformContext, NamespaceResolver parentContext,
        XmlNamespace ns, String elementName, ElementInfo element)
        throws IOException {

        element.reset();
        element.elementOffset = 0;
        element.buf.append(elementName);
        element.elementLength = element.buf.length();
        element.elementNamespace = ns;
        if (element.elementNamespace == element.defaultNamespace)
            element.prefixLength = 0;
        else {
            String prefix = element.mapNamespace(element.elementNamespace,
                parentContext);
            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }
        writeContent(transformContext, element);
    }

    /**
     * The cursor is saved for unbind. Empty content produces only a start event; this handler does
     * not record the listener on the level.
     */
    public void sendEvent(XmlCursor context) throws IOException {
        this.context = context;
        ParseState level = context.levels[context.elementLevel];
        ElementInfo element = level.element;
        ElementEventListener namespaceHandler = context.getEventHandler(XmlNamespace.openxml_drawing_chart);
        if (namespaceHandler != null)
            ((ChartEventHandler) namespaceHandler).handle(level.elementId, element, this);
        else {
            context.eventHandler.startElement(element);
            if (element.simpleContentLength > 0)
                context.eventHandler.text(element.buf,
                    element.simpleContentOffset, element.simpleContentLength);
        }
    }

    public void sendEndEvent(XmlCursor context) throws IOException {
        ParseState level = context.levels[context.elementLevel];
        ElementInfo element = level.element;
        ElementEventListener namespaceHandler = context.getEventHandler(XmlNamespace.openxml_drawing_chart);
        if (namespaceHandler != null)
            ((ChartEventHandler) namespaceHandler).endTextContentHandler(level.elementId, element);
        else
            context.eventHandler.endElement(element);
    }

    public void setVariables(XmlCursor context) {
    }

    /**
     * Has no child elements, so it returns 0; it reads the end tag only when the parent is not
     * empty and the depth is above 2.
     */
    public int moveNextChild(XmlCursor context) throws IOException {
        ElementInfo element = context.levels[context.elementLevel - 1].element;

        if (! element.elementEmpty && context.elementLevel > 2)
            context.readElementEnd(false);
        return 0;
    }

    /**
     * Never resolves anything and leaves the cursor untouched.
     */
    public boolean resolveRef(XmlCursor context, int groupIndex, StreamState state) {
        return false;
    }
}
