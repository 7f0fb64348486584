/*
 * Binds an element in the drawing main namespace whose text content is a long value and which has
 * no children. readData reads the text, and sendEvent saves the cursor and sends the start event
 * plus text to a registered DrawingMainHandler or to the generic handler. unbind and write both
 * write longValue back as decimal text through writeValue. moveNextChild only consumes the end
 * tag.
 */
package net.solbero.transform.xsd.openxml.drawing.main;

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

public final class LongElementBinding implements CursorState {

    DrawingMainTransform transform;
    public boolean modified;
    public boolean pending;
    public XmlCursor reader;
    /**
     * Source for the text that writeValue writes; this class never assigns it from the parsed
     * text.
     */
    public long longValue;

    public LongElementBinding() {
        this(null);
    }
    
    public LongElementBinding(DrawingMainTransform transform) {
        this.transform = transform;
    }
    @Override
    public void readData(XmlCursor reader) throws IOException {
        pending = false;
        reader.readSimpleContent();
    }

    @Override
    public boolean isModified() {
        return modified;
    }

    @Override
    public void unbind() throws IOException {
        // An unbind with no pending change returns without touching the element. Otherwise it
        // relies on the cursor that sendEvent stored.
        if (!pending) {
            return;
        }
        pending = false;
        XmlCursor reader = this.reader;
        ElementInfo element = reader.levels[reader.elementLevel].element;
        reader.protectBuffer(element.buf);
        writeValue(reader, element);
    }
    
    public void writeValue(TransformLookup lookup, ElementInfo element) throws IOException {
        element.modified = true;
        StringBuffer buf = element.buf;
        // The digits are appended at the current end of the buffer. For example, with 9 characters
        // present and longValue 123456789012, simpleContentOffset becomes 9 and
        // simpleContentLength becomes 12.
        element.simpleContentOffset = element.buf.length();
        buf.append(longValue);
        element.simpleContentLength = element.buf.length() - element.simpleContentOffset;
    }

    @Override
    public void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace elementNamespace, String name, ElementInfo element) throws IOException {
        // After the reset, the name sits at offset 0 and a prefix is added only for a namespace
        // other than the element's default; the value text comes last.
        element.reset();
        element.elementOffset = 0;
        element.buf.append(name);
        element.elementLength = element.buf.length();
        element.elementNamespace = elementNamespace;
        if (element.elementNamespace == element.defaultNamespace) {
            element.prefixLength = 0;
        } else {
            String prefix = element.mapNamespace(element.elementNamespace, resolver);
            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }
        writeValue(lookup, element);
    }
    
    @Override
    public void sendEvent(XmlCursor reader) throws IOException {
        this.reader = reader;
        ParseState state = reader.levels[reader.elementLevel];
        ElementInfo element = state.element;
        ElementEventListener listener = reader.getEventHandler(XmlNamespace.openxml_drawing_main);
        // With no registered handler, the generic start event is followed by a text event only
        // when the content length is above zero.
        if (listener != null) {
            ((DrawingMainHandler) listener).handle(state.elementId, element, this);
        } else {
            reader.eventHandler.startElement(element);
            if (element.simpleContentLength > 0) {
                reader.eventHandler.text(element.buf, element.simpleContentOffset, element.simpleContentLength);
            }
        }
    }

    @Override
    public int moveNextChild(XmlCursor reader) throws IOException {
        // The end tag is read only when the element one level down is not empty and the cursor is
        // past level 2. The result is always 0, since there are no children.
        if (!reader.levels[reader.elementLevel - 1].element.elementEmpty) {
            if (reader.elementLevel > 2) {
                reader.readElementEnd(false);
            }
        }
        return 0;
    }

    @Override
    public void setVariables(XmlCursor reader) {
    }

    @Override
    public boolean resolveRef(XmlCursor reader, int varIndex, StreamState streamState) {
        // Always returns false.
        return false;
    }

    @Override
    public void sendEndEvent(XmlCursor reader) throws IOException {
        ParseState state = reader.levels[reader.elementLevel];
        ElementEventListener listener = reader.getEventHandler(XmlNamespace.openxml_drawing_main);
        // End events go to the handler's enterLongElementBinding when a handler is registered, and
        // otherwise to the generic endElement.
        if (listener != null) {
            ((DrawingMainHandler) listener).enterLongElementBinding(state.elementId, state.element);
        } else {
            reader.eventHandler.endElement(state.element);
        }
    }
}
