/*
 * Binds an element's simple text content to a float, parsing it lazily and writing it back as
 * text. sendEvent records the cursor and hands the element either to a typed XSD listener, which
 * may call bind to read elementValue, or to the generic start and text callbacks. bind parses the
 * current level's text span once per element, and unbind appends the value's text and repoints the
 * span. write builds the element name, an optional prefix and the content in one buffer. readData
 * clears the bound flag so that each new element is parsed again.
 */
package net.solbero.core.xml.xsd;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class XsdFloatBinder implements CursorState {
    XSDTransform transform;

    /**
     * Holds the parsed number only after bind has run; until then it keeps whatever the previous
     * element left.
     */
    public float elementValue;

    public XmlCursor currentCursor;

    /**
     * Lets bind and unbind each act once per element: bind sets it, while unbind and readData
     * clear it.
     */
    public boolean bound;

    /**
     * bind clears this flag and no method here sets it, so isModified reports only what other code
     * stores.
     */
    public boolean modified;


    public XsdFloatBinder(net.solbero.core.xml.xsd.XSDTransform transform) {
        this.transform = transform;
    }

    @Override
    public void readData(net.solbero.core.xml.XmlCursor cursor) throws IOException {
        bound = false;
        cursor.readSimpleContent();
    }

    @Override
    public boolean isModified() {
        return modified;
    }

    public void bind() throws IOException {
        if (bound) {
            return;
        }
        bound = true;
        modified = false;
        // Reads from currentCursor, which sendEvent sets, so sendEvent must have run for this
        // cursor before bind is called.
        final ElementInfo info = currentCursor.levels[currentCursor.elementLevel].element;
        final StringBuffer buf = info.buf;
        final int off = info.simpleContentOffset, len = info.simpleContentLength;
        // Float.parseFloat takes Java syntax, so "INF" and "-INF", as XSD writes them, are mapped first.
        // "Infinity" and "NaN" parse.
        try { final String s = buf.substring(off, off + len);
            // Text that is neither INF form nor parseable, such as "abc" or an empty span, throws
            // NumberFormatException, which is caught and binds 0.0f.
            elementValue = "INF".equals(s) ? Float.POSITIVE_INFINITY : "-INF".equals(s) ? Float.NEGATIVE_INFINITY : Float.parseFloat(s); }
        catch (NumberFormatException nfe) { elementValue=0.0f; };

    }

    @Override
    public void unbind() throws IOException {
        if (!bound) {
            return;
        }
        bound = false;
        final ElementInfo info = currentCursor.levels[currentCursor.elementLevel].element;
        // protectBuffer is called on the buffer before the append below grows it.
        currentCursor.protectBuffer(info.buf);
        unbind(info);
    }

    /**
     * Appends rather than overwrites: the old text stays in the buffer and only the offset and
     * length move. Text comes from Java's float formatting, so 1.5f gives "1.5", while infinity gives
     * "INF" or "-INF".
     */
    public void unbind(ElementInfo info) throws IOException {
        final StringBuffer buf = info.buf;
        info.simpleContentOffset = buf.length();
        if (Float.isInfinite(elementValue)) buf.append(elementValue > 0 ? "INF" : "-INF");
        else buf.append(elementValue);
        info.simpleContentLength = buf.length() - info.simpleContentOffset;
    }

    @Override
    public void write(net.solbero.core.xml.TransformLookup h, NamespaceResolver resolver, XmlNamespace namespace, String name,  ElementInfo buffer)
            throws IOException {
        buffer.reset();
        buffer.elementOffset = 0;
        buffer.buf.append(name);
        buffer.elementLength = buffer.buf.length();
        buffer.elementNamespace = namespace;
        // Namespaces are compared by reference: the default one gets no prefix, and any other has
        // its mapped prefix appended directly after the name.
        if (buffer.elementNamespace == resolver.getDefaultNamespace()) {
            buffer.prefixLength = 0;
        } else {
            String prefix = buffer.mapNamespace(buffer.elementNamespace, resolver);
            buffer.prefixOffset = buffer.buf.length();
            buffer.buf.append(prefix);
            buffer.prefixLength = buffer.buf.length() - buffer.prefixOffset;
        }
        // The value text goes after the name and prefix, so the content span starts where the
        // prefix ends.
        unbind(buffer);
    }

    @Override
    public void sendEvent(XmlCursor cursor) throws IOException {
        currentCursor = cursor;

        final int lvl = cursor.elementLevel;
        final net.solbero.core.xml.ParseState l = cursor.levels[lvl];
        final ElementEventListener eventHandler = cursor.getEventHandler(net.solbero.core.xml.XmlNamespace.xsd);

        // The typed listener receives this binder, so it can bind and read elementValue itself.
        // Without one, empty content yields a start event with no text event.
        if (eventHandler != null)
            ((XsdEventListener)eventHandler).eventST_XSD_float(l.elementId, l.element, this);
        else {
            cursor.eventHandler.startElement(l.element);
            if (l.element.simpleContentLength > 0)
                cursor.eventHandler.text(l.element.buf, l.element.simpleContentOffset, l.element.simpleContentLength);
        }
    }

    @Override
    public void sendEndEvent(XmlCursor cursor) throws IOException {
        final int lvl = cursor.elementLevel;
        final ParseState l = cursor.levels[lvl];
        final ElementEventListener eventHandler = cursor.getEventHandler(net.solbero.core.xml.XmlNamespace.xsd);

        if (eventHandler != null)
            ((XsdEventListener)eventHandler).eventEndST_XSD_float(l.elementId, l.element);
        else
            cursor.eventHandler.endElement(l.element);
    }

    @Override
    public void setVariables(XmlCursor cursor) {  }

    @Override
    public int moveNextChild(XmlCursor cursor) throws IOException {
        final int lvl = cursor.elementLevel;
        // A float has no children, so 0 is returned on every path; the end tag is read here only
        // when the parent is not empty and the level is above 2.
        if (!cursor.levels[lvl-1].element.elementEmpty && cursor.elementLevel > 2) {
            cursor.readElementEnd(false);
        }
        return 0;
    }

    public boolean testElement(XmlCursor cursor) throws IOException {  return false;  }

    @Override
    public boolean resolveRef(XmlCursor cursor, int elementId, StreamState ss) {
        return false;
    }
}
