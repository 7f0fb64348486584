/*
 * Handles an element of the drawing main namespace that takes no children: moveNextChild only
 * reads past its end and always reports 0. Start and end events go to a registered
 * DrawingMainHandler or, failing that, to the cursor's generic event handler. sendEvent saves the
 * cursor that unbind and resolveRef use later. write and unbind rebuild the element's buffer from
 * its name, an optional prefix and no attributes.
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

final public class EmptyElementHandler4 implements Cloneable, CursorState {
    public EmptyElementHandler4(DrawingMainTransform transform) {
        this.transform = transform;
    }

    public EmptyElementHandler4() {
        transform = null;
    }

    @Override
    final public void readData(XmlCursor reader) throws IOException {
        // Only clears pending; the element has no content to read.
        pending = false;
    }

    @Override
    final public boolean isModified() {
        return modified;
    }

    @Override
    final public void unbind() throws IOException {
        // Returns at once unless a change is pending; the flag is cleared before the rebuild.
        if (!pending) {
            return;
        }
        pending = false;
        // Works on the element at the cursor's current level, using the reader saved by sendEvent.
        ElementInfo element = reader.levels[reader.elementLevel].element;
        ElementInfo old = reader.levels[reader.elementLevel].element;
        reader.protectBuffer(element.buf);
        prepareElement(reader, old, element);
    }

    @Override
    final public void write(TransformLookup lookup, NamespaceResolver resolver,
            XmlNamespace namespace, String name, ElementInfo element) throws IOException {
        // The name starts at offset 0, so a 4-character name gives elementLength 4 and, with
        // prefix p, prefixOffset 4 and prefixLength 1.
        element.reset();
        element.elementOffset = 0;
        element.buf.append(name);
        element.elementLength = element.buf.length();
        // Record the namespace
        element.elementNamespace = namespace;
        // The default namespace needs no prefix
        if (element.elementNamespace == element.defaultNamespace) {
            element.prefixLength = 0;
        } else {
            // Apply the namespace mapping
            String prefix = element.mapNamespace(element.elementNamespace, resolver);
            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }
        prepareElement(lookup, resolver, element);
    }

    final public void prepareElement(TransformLookup lookup, NamespaceResolver resolver,
            ElementInfo element) throws IOException {
        // Marks the element changed and removes every attribute.
        element.modified = true;
        Object child;
        child = null;
        element.attributeCount = 0;
    }

    @Override
    final public Object clone() {
        // Clone the handler, set the reader field to null
        try {
            EmptyElementHandler4 clone = (EmptyElementHandler4) super.clone();
            // Object.clone copies fields shallowly; clearing reader keeps the copy from using the
            // original's cursor.
            clone.reader = null;
            return clone;
        } catch (CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void setVariables(XmlCursor reader) throws IOException {
    }

    @Override
    final public void sendEvent(XmlCursor reader) throws IOException {
        // Save the reader
        this.reader = reader;
        ParseState parseState = reader.levels[reader.elementLevel];
        // Look up the handler registered for this namespace
        ElementEventListener handler;
        // Any listener registered for the namespace must be a DrawingMainHandler because it is
        // cast below.
        handler = reader.getEventHandler(XmlNamespace.openxml_drawing_main);
        if (handler != null) {
            ((DrawingMainHandler) handler).handle(
                    parseState.elementId, parseState.element, this);
            // Records which listener received the start at this nesting level.
            parseState.namespaceHandler = handler;
        } else {
            reader.eventHandler.startElement(parseState.element);
        }
    }

    @Override
    final public void sendEndEvent(XmlCursor reader) throws IOException {
        ParseState parseState = reader.levels[reader.elementLevel];
        // Look up the handler registered for this namespace
        ElementEventListener handler;
        handler = reader.getEventHandler(XmlNamespace.openxml_drawing_main);
        // The end of the element reaches the listener through enterEmptyElementHandler4.
        if (handler != null) {
            ((DrawingMainHandler) handler).enterEmptyElementHandler4(parseState.elementId, parseState.element);
        } else {
            reader.eventHandler.endElement(parseState.element);
        }
    }

    @Override
    final public int moveNextChild(XmlCursor reader) throws IOException {
        // The element's end is consumed only when the parent is not empty and the cursor is deeper
        // than level 2; the result is 0 in every case.
        if (!reader.levels[reader.elementLevel - 1].element.elementEmpty) {
            if (reader.elementLevel > 2) {
                reader.readElementEnd(false);
            }
        }
        return 0;
    }
    /**
     * Set by the first constructor and null with the second.
     */
    final DrawingMainTransform transform;

    @Override
    final public boolean resolveRef(XmlCursor reader, int id, StreamState streamState) throws IOException {
        // Calls makeActive on the cursor saved by sendEvent and returns false.
        XmlCursor current = this.reader;
        boolean ret = false;
        this.reader = current;
        this.reader.makeActive();
        return ret;
    }
    /**
     * Set when a rebuild awaits unbind; readData and unbind clear it.
     */
    public boolean pending;
    public boolean modified;
    private boolean ready = false;
    public XmlCursor reader;
}
