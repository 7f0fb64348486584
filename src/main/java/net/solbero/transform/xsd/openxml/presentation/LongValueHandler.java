/*
 * Holds an element whose text content is a single long value. readData reads the simple content,
 * and unbind (only while pending) or write appends value as decimal text to the element buffer.
 * sendEvent saves the cursor and passes the element to the presentation listener, or else to the
 * cursor's generic start and text events; sendEndEvent does the same for the end. The element has
 * no child elements.
 */
package net.solbero.transform.xsd.openxml.presentation;

import java.io.IOException;

public final class LongValueHandler
        implements net.solbero.core.xml.CursorState {

    /**
     * The number that writeValue emits; readData reads text into the element buffer and does not
     * change this field.
     */
    public long value;
    /**
     * unbind writes value back only while this is true, then clears it; readData also clears it.
     */
    public boolean pending;
    public boolean modified;

    /**
     * Set by sendEvent; unbind relies on it, so sendEvent must come first.
     */
    public net.solbero.core.xml.XmlCursor context;

    MsooxPresentationTransform transform;

    public LongValueHandler(MsooxPresentationTransform s) {
        transform = s;
    }

    public LongValueHandler() {
        this(null);
    }

    @Override
    public void readData(net.solbero.core.xml.XmlCursor stream)
            throws IOException {
        pending = false;
        // Content is read into the element buffer, and sendEvent forwards it as text.
        stream.readSimpleContent();
    }

    @Override
    public boolean isModified() {
        return modified;
    }

    @Override
    public void unbind() throws IOException {
        if (pending) {
            pending = false;
            net.solbero.core.xml.XmlCursor stream = this.context;
            net.solbero.core.xml.ElementInfo retVar = stream.levels[stream.elementLevel].element;
            stream.protectBuffer(retVar.buf);
            writeValue(stream, retVar);
        } else {
            return;
        }
    }

    public void writeValue(net.solbero.core.xml.TransformLookup transform,
            net.solbero.core.xml.ElementInfo element) throws IOException {
        element.modified = true;
        StringBuffer buf = element.buf;
        element.simpleContentOffset = element.buf.length();
        // StringBuffer.append(long) writes decimal digits with a leading minus for negatives, so
        // -1200 takes 5 characters and simpleContentLength is 5.
        buf.append(value);
        element.simpleContentLength = element.buf.length() - element.simpleContentOffset;

    }

    @Override
    public void write(net.solbero.core.xml.TransformLookup transform,
            net.solbero.core.xml.NamespaceResolver resolver,
            net.solbero.core.xml.XmlNamespace namespace, String name,
            net.solbero.core.xml.ElementInfo element) throws IOException {

        // Starts from a reset element: the name at offset 0, then a prefix if needed, then the
        // content.
        element.reset();

        element.elementOffset = 0;

        StringBuffer buf = element.buf;
        buf.append(name);
        element.elementLength = element.buf.length();
        element.elementNamespace = namespace;
        if (element.elementNamespace == element.defaultNamespace)
            element.prefixLength = 0;
        else {
            String prefix = element.mapNamespace(element.elementNamespace,
                    resolver);
            element.prefixOffset = element.buf.length();
            buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }
        writeValue(transform, element);
    }

    @Override
    public void sendEvent(net.solbero.core.xml.XmlCursor context) throws IOException {
        this.context = context;
        net.solbero.core.xml.ParseState parseState = context.levels[context.elementLevel];
        net.solbero.core.xml.ElementInfo retVar = parseState.element;

        net.solbero.core.xml.ElementEventListener leh = context
                .getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_presentation);
        // The presentation listener receives the element id, the element and this handler.
        if (leh != null) {
            PresentationHandler banderlet = (PresentationHandler) leh;
            banderlet.handleAnimateColorTransformHandler(parseState.elementId, retVar,
                    this);
        } else {
            context.eventHandler.startElement(retVar);
            // An element with no content produces only a start event.
            if (retVar.simpleContentLength > 0) {
                context.eventHandler.text(retVar.buf,
                        retVar.simpleContentOffset, retVar.simpleContentLength);
            }
        }

    }

    // send end event
    @Override
    public void sendEndEvent(net.solbero.core.xml.XmlCursor stream)
            throws IOException {

        net.solbero.core.xml.ParseState parseState = stream.levels[stream.elementLevel];
        net.solbero.core.xml.ElementEventListener leh = stream
                .getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_presentation);
        if (leh != null) {
            PresentationHandler banderlet = (PresentationHandler) leh;
            banderlet.endAnimateColorTransformHandler(parseState.elementId, parseState.element);
        } else {
            stream.eventHandler.endElement(parseState.element);
        }
    }

    @Override
    public void setVariables(net.solbero.core.xml.XmlCursor stream) {
    }

    // get next child
    @Override
    public int moveNextChild(net.solbero.core.xml.XmlCursor stream)
            throws IOException {

        // Depth and emptiness of the enclosing level decide whether the end tag is read; the
        // method always returns 0.
        if (!stream.levels[stream.elementLevel - 1].element.elementEmpty && stream.elementLevel > 2)
            stream.readElementEnd(false);
        return 0;
    }

    @Override
    public boolean resolveRef(net.solbero.core.xml.XmlCursor stream, int requested, net.solbero.core.xml.StreamState state) {
        // Always false; this handler resolves no references.
        return false;
    }

}
