/*
 * Holds the text content of a simple custom UI element and moves it between a field and a cursor's
 * parsed element. sendEvent binds the cursor and reports the start, and with it the text, to the
 * ms_2009_customui namespace handler or to the generic event handler. write rebuilds the name and
 * prefix and then the text, and unbind writes the text back only while hasPendingData is set.
 */
package net.solbero.transform.xsd.ms2009.customui;
import net.solbero.core.xml.TransformLookup;

import java.io.IOException;

import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.StreamState;

public final class SimpleTextElement
implements CursorState {
    MS2009CustomUiTransform transform;
    public boolean hasPendingData;
    public boolean modified;
    public String text;
    public XmlCursor context;

    public SimpleTextElement(MS2009CustomUiTransform transform) {
        this.transform = transform;
    }

    public SimpleTextElement() {
        this(null);
    }

    @Override
    public void readData(XmlCursor cursor)
    throws IOException {
        this.hasPendingData = false;
        // The cursor reads the element's simple content itself; the text field is not filled here.
        cursor.readSimpleContent();
    }

    @Override
    public boolean isModified() {
        return this.modified;
    }

    @Override
    public void unbind()
    throws IOException {
        if (!this.hasPendingData) {
            return;
        }
        // Cleared before writing, so a second unbind does nothing.
        this.hasPendingData = false;
        final XmlCursor context = this.context;
        final ElementInfo element = context.levels[context.elementLevel].element;
        // Kept before writeText appends the text to the same buffer.
        context.protectBuffer(element.buf);
        this.writeText(context, element);
    }

    public void writeText(final TransformLookup lookup, final ElementInfo element)
    throws IOException {
        element.modified = true;
        final StringBuffer buf = element.buf;
        // The text goes at the end of the buffer, after the name and prefix. With "label" in the
        // buffer and text "Hi", the offset is 5 and the length 2.
        element.simpleContentOffset = element.buf.length();
        // A null text appends nothing, which gives simpleContentLength 0.
        if (this.text != null) {
            buf.append(this.text);
        }
        element.simpleContentLength = element.buf.length() - element.simpleContentOffset;
    }

    @Override
    public void write(final TransformLookup lookup, final NamespaceResolver resolver, final XmlNamespace elementNamespace, final String name, final ElementInfo element)
    throws IOException {
        element.reset();
        element.elementOffset = 0;
        element.buf.append(name);
        element.elementLength = element.buf.length();
        element.elementNamespace = elementNamespace;
        if (element.elementNamespace == element.defaultNamespace) {
            element.prefixLength = 0;
        }
        else {
            final String prefix = element.mapNamespace(element.elementNamespace, resolver);
            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }
        this.writeText(lookup, element);
    }

    @Override
    public void sendEvent(final XmlCursor cursor)
    throws IOException {
        this.context = cursor;
        final ParseState state = cursor.levels[cursor.elementLevel];
        final ElementInfo element = state.element;
        final ElementEventListener oh = cursor.getEventHandler(XmlNamespace.ms_2009_customui);
        if (oh != null) {
            ((CustomUiHandler3)oh).start(state.elementId, element, this);
        }
        else {
            cursor.eventHandler.startElement(element);
            // Empty content sends no text event, only the start.
            if (element.simpleContentLength > 0) {
                cursor.eventHandler.text(element.buf, element.simpleContentOffset, element.simpleContentLength);
            }
        }
    }

    @Override
    public void sendEndEvent(final XmlCursor cursor)
    throws IOException {
        final ParseState state = cursor.levels[cursor.elementLevel];
        final ElementEventListener oh = cursor.getEventHandler(XmlNamespace.ms_2009_customui);
        if (oh != null) {
            ((CustomUiHandler3)oh).endSimpleTextElement(state.elementId, state.element);
        }
        else {
            cursor.eventHandler.endElement(state.element);
        }
    }

    @Override
    public void setVariables(final XmlCursor cursor) {
    }

    @Override
    public int moveNextChild(final XmlCursor cursor)
    throws IOException {
        // Same rule as in ControlElement3: the end is read only below level 2 with a non-empty
        // parent.
        if (!cursor.levels[cursor.elementLevel - 1].element.elementEmpty && cursor.elementLevel > 2) {
            cursor.readElementEnd(false);
        }
        return 0;
    }

    @Override
    public boolean resolveRef(final XmlCursor cursor, final int refId, final StreamState target) {
        return false;
    }
}
