/*
 * Holds the numeric text content of a word-processing element as a long and writes it back as that
 * element's simple content. readData has the cursor read the content. sendEvent stores the cursor
 * and reports the element to a wordprocessing listener, or to the generic handler followed by its
 * text when there is any. unbind writes the value into the current element once, and write builds
 * a whole element carrying that content into a destination. The element takes no children.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

import java.io.IOException;

public final class SimpleContentHandler5 implements net.solbero.core.xml.CursorState {

    MsooxWordProcessingTransform transform;

    public SimpleContentHandler5(MsooxWordProcessingTransform transform) {
        this.transform = transform;
    }

    public SimpleContentHandler5() {
        this(null);
    }


    /**
     * readData and unbind clear bound, and unbind writes only while it is set; isModified returns
     * modified.
     */
    public boolean bound, modified;

    /**
     * Written as decimal text by writeContent.
     */
    public long value;
    public net.solbero.core.xml.XmlCursor context;

    @Override
    public void readData(net.solbero.core.xml.XmlCursor context) throws IOException {
        // Clears the binding before the cursor reads the element's simple content.
        this.bound = false;
        context.readSimpleContent();
    }

    @Override
    public boolean isModified() {
        return modified;
    }

    @Override
    public void unbind() throws IOException {
        if (!this.bound) return;
        this.bound = false;
        net.solbero.core.xml.XmlCursor context = this.context;
        net.solbero.core.xml.ParseState state = context.levels[context.elementLevel];
        net.solbero.core.xml.ElementInfo e = state.element;
        // The buffer is protected before writeContent appends the value to the same element.
        context.protectBuffer(e.buf);



        writeContent(context, e);
    }

    /**
     * Appends value in decimal at the end of the buffer and records that span as the simple
     * content: -42 at buffer length 8 gives offset 8 and length 3.
     */
    public void writeContent(net.solbero.core.xml.TransformLookup state, net.solbero.core.xml.ElementInfo dest) throws IOException {
        dest.modified = true;
        StringBuffer buf = dest.buf;
        dest.simpleContentOffset = dest.buf.length();
        buf.append(value);
        dest.simpleContentLength = dest.buf.length() - dest.simpleContentOffset;

    }

    @Override
    public void write(net.solbero.core.xml.TransformLookup state, net.solbero.core.xml.NamespaceResolver resolver, net.solbero.core.xml.XmlNamespace namespace, java.lang.String localName, net.solbero.core.xml.ElementInfo dest) throws IOException {
        // After reset, the local name is recorded at offset 0 with the buffer's length, followed
        // by a prefix only outside the default namespace.
        dest.reset();
        dest.elementOffset = 0;
        dest.buf.append(localName);
        dest.elementLength = dest.buf.length();
        dest.elementNamespace = namespace;
        if (dest.elementNamespace == dest.defaultNamespace) {
            dest.prefixLength = 0;
        } else {
            String prefix = dest.mapNamespace(dest.elementNamespace, resolver);

            dest.prefixOffset = dest.buf.length();
            dest.buf.append(prefix);
            dest.prefixLength = dest.buf.length() - dest.prefixOffset;
        }

        writeContent(state, dest);

    }

    @Override
    public void sendEvent(net.solbero.core.xml.XmlCursor context) throws IOException {
        this.context = context;
        net.solbero.core.xml.ParseState state = context.levels[context.elementLevel];
        net.solbero.core.xml.ElementInfo element = state.element;
        net.solbero.core.xml.ElementEventListener eventHandler = context.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_wordprocessing);
        // A listener receives the element and this handler; unlike the attribute handlers, this
        // method records no namespaceHandler.
        if (eventHandler != null) {
            ((WordprocessingHandler) eventHandler).handle(state.elementId, element, this);
        } else {
            context.eventHandler.startElement(element);
            // Without a listener, a text event follows startElement only when the content length
            // is above zero.
            if (element.simpleContentLength > 0) context.eventHandler.text(element.buf, element.simpleContentOffset, element.simpleContentLength);

        }
    }


    @Override
    public void sendEndEvent(net.solbero.core.xml.XmlCursor context) throws IOException {
        net.solbero.core.xml.ParseState state = context.levels[context.elementLevel];
        net.solbero.core.xml.ElementEventListener eventHandler = context.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_wordprocessing);
        if (eventHandler != null) {
            ((WordprocessingHandler) eventHandler).afterSimpleContentHandler5(state.elementId, state.element);
        } else {
            context.eventHandler.endElement(state.element);
        }
    }

    @Override
    public void setVariables(net.solbero.core.xml.XmlCursor context) {

    }

    @Override
    public int moveNextChild(net.solbero.core.xml.XmlCursor context) throws IOException {

        net.solbero.core.xml.ParseState prev = context.levels[context.elementLevel - 1];

        // Nothing is read when the element one level up is marked empty.
        if (prev.element.elementEmpty) return 0;

        // Deeper than level 2, the element's end is consumed; 0 is returned on every path.
        if (context.elementLevel > 2) context.readElementEnd(false);

        return 0;

    }

    @Override
    public boolean resolveRef(net.solbero.core.xml.XmlCursor context, int refType, net.solbero.core.xml.StreamState ss) {

        // Returns false without touching the cursor.
        return false;
    }
}
