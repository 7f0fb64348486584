/*
 * Drives one element that has neither attributes nor children through the cursor. sendEvent stores
 * the cursor and reports the start either to the drawing-main namespace listener, when the cursor
 * has one, or to the cursor's generic event handler; sendEndEvent does the same for the end. write
 * rebuilds the element into its buffer as the local name followed by a prefix when needed, then
 * empties its attribute list. unbind repeats that emptying only while elementOpen is true, and
 * both readData and unbind clear that flag. moveNextChild consumes the end tag and always returns
 * 0.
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

/**
 * Handler for an element without attributes or child content.
 */
public final class EmptyContentHandler implements Cloneable, CursorState {

    /**
     * The no-argument constructor passes null, so a handler built that way holds no transform.
     */
    public EmptyContentHandler(DrawingMainTransform h) {
        this.transform = h;
    }

    public EmptyContentHandler() {
        this(null);
    }

    @Override
    public final void readData(XmlCursor reader) throws IOException {
        // No data is read from the cursor; clearing elementOpen only makes a later unbind return
        // at once.
        this.elementOpen = false;
    }

    @Override
    public boolean isModified() {
        return this.modified;
    }

    @Override
    public final void unbind() throws IOException {
        if (!this.elementOpen) {
            return;
        }
        // The flag is cleared before the rewrite, so a second unbind call does nothing.
        this.elementOpen = false;

        ElementInfo info = this.reader.levels[this.reader.elementLevel].element;
        ElementInfo pinfo = this.reader.levels[this.reader.elementLevel].element;
        // The buffer is protected on the cursor before writeEmptyAttributes marks the element
        // modified and drops its attributes.
        this.reader.protectBuffer(info.buf);
        this.writeEmptyAttributes(this.reader, pinfo, info);
    }

    @Override
    public final void write(TransformLookup lookup, NamespaceResolver prefixresolver, XmlNamespace namespace, String localname, ElementInfo element) throws IOException {
        element.reset();
        element.elementOffset = 0;
        element.buf.append(localname);
        // elementLength is taken as the whole buffer length, so the local name must be the first
        // content in the buffer after reset.
        element.elementLength = element.buf.length();
        element.elementNamespace = namespace;
        // The namespaces are compared by reference; only the default namespace object skips the
        // prefix. Otherwise the prefix from mapNamespace goes after the name. For example, name
        // "x" with prefix "a" gives buffer "xa", elementLength 1, prefixOffset 1 and prefixLength
        // 1.
        if (element.elementNamespace == element.defaultNamespace) {
            element.prefixLength = 0;
        } else {
            String prefix = element.mapNamespace(element.elementNamespace, prefixresolver);
            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }
        this.writeEmptyAttributes(lookup, prefixresolver, element);
    }

    public final void writeEmptyAttributes(TransformLookup lookup, NamespaceResolver resolver, ElementInfo attrElem) throws IOException {
        attrElem.modified = true;
        Object attrName = null;
        // Setting the count to zero hides any attribute slots that are already allocated, and
        // nothing is added, so the element is written with no attributes.
        attrElem.attributeCount = 0;

    }

    @Override
    public final Object clone() {
        try {
            EmptyContentHandler b = (EmptyContentHandler) super.clone();
            // The copy starts with no cursor. sendEvent must bind one before unbind or resolveRef,
            // because both of them dereference reader.
            b.reader = null;
            return b;
        } catch (CloneNotSupportedException e) {
            // This isn't supposed to happen. By definition.
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void setVariables(XmlCursor reader) throws IOException {

    }

    @Override
    public final void sendEvent(XmlCursor reader) throws IOException {
        this.reader = reader;
        ParseState state = reader.levels[reader.elementLevel];
        ElementEventListener namespaceHandler = reader.getEventHandler(XmlNamespace.openxml_drawing_main);
        // When the listener is present it receives this handler and is recorded on the parse
        // state. Without it, the generic handler gets only startElement.
        if (namespaceHandler != null) {
            ((DrawingMainHandler) namespaceHandler).handle(state.elementId, state.element, this);
            state.namespaceHandler = namespaceHandler;
        } else {
            reader.eventHandler.startElement(state.element);
        }
    }

    @Override
    public final void sendEndEvent(XmlCursor reader) throws IOException {
        ParseState state = reader.levels[reader.elementLevel];
        ElementEventListener namespaceHandler = reader.getEventHandler(XmlNamespace.openxml_drawing_main);
        if (namespaceHandler != null) {
            ((DrawingMainHandler) namespaceHandler).enterEmptyContentHandler(state.elementId, state.element);
        } else {
            reader.eventHandler.endElement(state.element);
        }
    }

    @Override
    public boolean resolveRef(XmlCursor reader, int id, StreamState state) throws IOException {
        this.reader.makeActive();
        return false;
    }

    @Override
    public final int moveNextChild(XmlCursor reader) throws IOException {
        // The end tag is read only when the parent element is not empty and the nesting is deeper
        // than level 2.
        if (!reader.levels[reader.elementLevel - 1].element.elementEmpty && reader.elementLevel > 2) {
            reader.readElementEnd(false);
        }
        return 0;
    }
    final DrawingMainTransform transform;

    public boolean elementOpen;
    private boolean ready = false;
    public boolean modified;

    public XmlCursor reader;
}
