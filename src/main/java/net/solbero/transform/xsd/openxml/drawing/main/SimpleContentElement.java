/*
 * Binds an element whose content is a single text value and writes it back out. write lays out the
 * element name and an optional namespace prefix in the element's buffer, and writeSimpleContent
 * then appends the value and records its offset and length. readData clears any pending unbind and
 * has the cursor read the text content. Events go to the openxml_drawing_main handler when one is
 * registered, otherwise to the generic start, text and end callbacks. The element has no children,
 * so moveNextChild only consumes the end tag and returns 0.
 */
package net.solbero.transform.xsd.openxml.drawing.main;

import java.io.IOException;

public final class SimpleContentElement implements net.solbero.core.xml.CursorState {
    /**
     * A null value is written as zero-length content.
     */
    public String value;

    public net.solbero.core.xml.XmlCursor context;
    public boolean pendingUnbind, modified;
    DrawingMainTransform transform;

    public SimpleContentElement(DrawingMainTransform transform) {
        this.transform = transform;
    }

    public SimpleContentElement() {
        // Leaves transform null.
        this(null);
    }

    public void readData(net.solbero.core.xml.XmlCursor context)
            throws IOException {
        pendingUnbind = false;
        // The pending flag is cleared before the cursor reads the text content.
        context.readSimpleContent();
    }

    public boolean isModified() {
        return modified;
    }

    public void unbind() throws IOException {
        if (!pendingUnbind)
            return;
        // The flag is cleared first, so repeated calls write only once.
        pendingUnbind = false;
        net.solbero.core.xml.XmlCursor context = this.context;
        net.solbero.core.xml.ElementInfo element = context.levels[context.elementLevel].element;
        // The buffer is protected before writeSimpleContent appends to it.
        context.protectBuffer(element.buf);
        writeSimpleContent(context, element);
    }

    public void writeSimpleContent(net.solbero.core.xml.TransformLookup context,
            net.solbero.core.xml.ElementInfo element) throws IOException {
        element.modified = true;
        StringBuffer buf = element.buf;
        // The value follows whatever is already in the buffer, e.g. buffer length 5 and value
        // "12700" give offset 5 and length 5.
        element.simpleContentOffset = buf.length();
        if (value != null)
            buf.append(value);
        element.simpleContentLength = buf.length() - element.simpleContentOffset;
    }

    public void write(net.solbero.core.xml.TransformLookup context,
            net.solbero.core.xml.NamespaceResolver resolver,
            net.solbero.core.xml.XmlNamespace namespace, String elementName,
            net.solbero.core.xml.ElementInfo element) throws IOException {
        element.reset();
        element.elementOffset = 0;
        StringBuffer buf = element.buf;
        buf.append(elementName);
        element.elementLength = buf.length();
        element.elementNamespace = namespace;
        if (element.elementNamespace == element.defaultNamespace) {
            element.prefixLength = 0;
        } else {
            String prefix = element.mapNamespace(element.elementNamespace,
                    resolver);
            element.prefixOffset = buf.length();
            buf.append(prefix);
            element.prefixLength = buf.length() - element.prefixOffset;
        }
        writeSimpleContent(context, element);
    }

    public void sendEvent(net.solbero.core.xml.XmlCursor context)
            throws IOException {
        this.context = context;
        net.solbero.core.xml.ParseState state = context.levels[context.elementLevel];
        net.solbero.core.xml.ElementInfo element = state.element;
        net.solbero.core.xml.ElementEventListener ehandler = context
                .getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_drawing_main);
        if (ehandler != null) {
            ((DrawingMainHandler) ehandler).handle(state.elementId,
                    element, this);
        } else {
            context.eventHandler.startElement(element);
            // A text event is sent only for non-empty content, so a null or empty value produces
            // just start and end events.
            if (element.simpleContentLength > 0) {
                context.eventHandler.text(element.buf,
                        element.simpleContentOffset, element.simpleContentLength);
            }
        }
    }

    public void sendEndEvent(net.solbero.core.xml.XmlCursor context)
            throws IOException {
        net.solbero.core.xml.ParseState state = context.levels[context.elementLevel];
        net.solbero.core.xml.ElementEventListener ehandler = context
                .getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_drawing_main);
        if (ehandler != null) {
            ((DrawingMainHandler) ehandler).enterSimpleContentElement(state.elementId,
                    state.element);
        } else {
            context.eventHandler.endElement(state.element);
        }
    }

    public void setVariables(net.solbero.core.xml.XmlCursor context) {
    }

    public int moveNextChild(net.solbero.core.xml.XmlCursor context)
            throws IOException {
        // The end tag is read only when the parent is not empty and the nesting level is above 2.
        if (!context.levels[context.elementLevel - 1].element.elementEmpty) {
            if (context.elementLevel > 2)
                context.readElementEnd(false);
        }
        return 0;
    }

    public boolean resolveRef(net.solbero.core.xml.XmlCursor context, int mode,
            net.solbero.core.xml.StreamState state) {
        // Always returns false.
        return false;
    }
}
