/*
 * Carries the simple text content of one element in the diagram namespace and either plays it back
 * as cursor events or writes it into an element buffer. sendEvent records the cursor in stream,
 * and unbind later uses that cursor to find the current element when pending is true. Both unbind
 * and write build the content through appendSimpleContent. When a listener is registered for the
 * diagram namespace, events go to it instead of the cursor's generic event handler.
 */
package net.solbero.transform.xsd.openxml.drawing.diagram;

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

public final class DiagramTextHandler implements CursorState {
    /**
     * unbind acts only while this is true and clears it first, so repeated calls rewrite the
     * element once; readData also clears it.
     */
    public boolean pending;
    public boolean modified;
    DrawingDiagramTransform transform;
    /**
     * Cursor captured by sendEvent and dereferenced by unbind, so a sendEvent on the same cursor
     * must come before an unbind with pending set.
     */
    public XmlCursor stream;
    /**
     * A null value yields empty content: appendSimpleContent then records a length of 0.
     */
    public String text;

    public DiagramTextHandler(DrawingDiagramTransform transform) {
        this.transform = transform;
    }

    public DiagramTextHandler() {
        this(null);
    }

    @Override
    public void readData(XmlCursor input) throws IOException {
        // Fresh data from the stream cancels any pending rewrite before the content is read.
        this.pending = false;
        input.readSimpleContent();
    }

    @Override
    public boolean isModified() {
        return this.modified;
    }

    @Override
    public void unbind() throws IOException {
        if (!this.pending) {
            return;
        }
        this.pending = false;
        XmlCursor stream = this.stream;
        ElementInfo element = stream.levels[stream.elementLevel].element;
        stream.protectBuffer(element.buf);
        this.appendSimpleContent(stream, element);
    }

    /**
     * Appends text at the end of element.buf and records where it starts and how long it is,
     * without removing earlier buffer content; e.g. with a buffer length of 10 and text "abc", the
     * offset becomes 10 and the length 3. The element is flagged modified even when text is null.
     */
    public void appendSimpleContent(TransformLookup tt, ElementInfo element) throws IOException {
        element.modified = true;
        StringBuffer buf = element.buf;
        element.simpleContentOffset = element.buf.length();
        if (this.text != null) {
            buf.append(this.text);
        }
        element.simpleContentLength = element.buf.length() - element.simpleContentOffset;
    }

    @Override
    public void write(TransformLookup tt, NamespaceResolver ancestors, XmlNamespace elemNs, String localName, ElementInfo output) throws IOException {
        // Builds the element from scratch: reset, then the local name at offset 0, so
        // elementLength equals the length of the name.
        output.reset();
        output.elementOffset = 0;
        output.buf.append(localName);
        output.elementLength = output.buf.length();
        output.elementNamespace = elemNs;
        // A prefix is stored only for a non-default namespace; it goes after the name in the same
        // buffer, and the content is appended after both.
        if (output.elementNamespace == output.defaultNamespace) {
            output.prefixLength = 0;
        } else {
            String prefix = output.mapNamespace(output.elementNamespace, ancestors);
            output.prefixOffset = output.buf.length();
            output.buf.append(prefix);
            output.prefixLength = output.buf.length() - output.prefixOffset;
        }
        this.appendSimpleContent(tt, output);
    }

    @Override
    public void sendEvent(XmlCursor xt) throws IOException {
        this.stream = xt;
        ParseState state = xt.levels[xt.elementLevel];
        ElementInfo element = state.element;
        // A listener for the diagram namespace receives this typed handler; without one, the
        // generic handler gets a start event and, if there is content, a text event.
        ElementEventListener meta = xt.getEventHandler(XmlNamespace.openxml_drawing_diagram);
        if (meta != null) {
            ((DiagramElementHandler2) meta).handle(state.elementId, element, this);
        } else {
            xt.eventHandler.startElement(element);
            // Zero-length content, including a null text, sends no text event.
            if (element.simpleContentLength > 0) {
                xt.eventHandler.text(element.buf, element.simpleContentOffset, element.simpleContentLength);
            }
        }
    }

    @Override
    public void sendEndEvent(XmlCursor xt) throws IOException {
        ParseState state = xt.levels[xt.elementLevel];
        ElementEventListener meta = xt.getEventHandler(XmlNamespace.openxml_drawing_diagram);
        if (meta != null) {
            ((DiagramElementHandler2) meta).visitDiagramTextHandler(state.elementId, state.element);
        } else {
            xt.eventHandler.endElement(state.element);
        }
    }

    @Override
    public void setVariables(XmlCursor xt) {
    }

    @Override
    public boolean resolveRef(XmlCursor xt, int id, StreamState streamState) {
        return false;
    }

    @Override
    public int moveNextChild(XmlCursor xt) throws IOException {
        // Leaf content: if the parent element was not written as empty and the depth is above 2,
        // the end tag is consumed here; the method always returns 0, reporting no child.
        if (!xt.levels[xt.elementLevel - 1].element.elementEmpty) {
            if (xt.elementLevel > 2) {
                xt.readElementEnd(false);
            }
        }
        return 0;
    }

}
