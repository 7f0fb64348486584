/*
 * Binds an element whose entire text content is one enumerated token, converting between that text
 * and the integer code held in value. mapEnumeration turns text into a code through the
 * transform's name lookup, with empty text giving 0. unmapEnumeration appends the name for a code,
 * and code 0 appends nothing. sendEvent saves the cursor and sends the element either to a
 * registered diagram-namespace listener or to the cursor's generic event handler; sendEndEvent
 * routes the end tag the same way. When pending is set, unbind rewrites the current element's
 * content from value, while write builds the name, optional prefix and content from scratch.
 */
package net.solbero.transform.xsd.openxml.drawing.diagram;

import java.io.IOException;

import net.solbero.core.TransformException;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.EnumerationMapper;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class EnumSimpleBinding implements EnumerationMapper {

    /**
     * Code written out as content: 0 produces empty content, and any other code indexes
     * DrawingDiagramTransform.elementNames.
     */
    public int value;
    /**
     * Cursor saved by the most recent sendEvent; unbind reads its current element, so sendEvent
     * must run before unbind.
     */
    public XmlCursor state;
    /**
     * While true, unbind rewrites the content from value; readData and unbind both clear it.
     */
    public boolean pending;
    public boolean modified;

    DrawingDiagramTransform transform;

    /**
     * The transform supplies the name-to-code lookup that mapEnumeration needs for non-empty text.
     */
    public EnumSimpleBinding(DrawingDiagramTransform t) {
        transform = t;
    }

    public EnumSimpleBinding() {
        this(null);
    }

    @Override
    public void readData(XmlCursor state) throws IOException {
        // Content comes from the input here, so any pending rewrite of value is dropped before the
        // simple content is read.
        pending = false;
        state.readSimpleContent();
        return;
    }

    @Override
    public boolean isModified() {
        return modified;
    }

    @Override
    public void unbind() throws IOException {
        if (!pending)
            return;
        pending = false;
        XmlCursor state = this.state;
        // Targets the element at the cursor's current level, which is the level sendEvent saw.
        final ElementInfo mine = state.levels[state.elementLevel].element;
        // The buffer is protected first because writeContent appends to this same buffer.
        state.protectBuffer(mine.buf);
        writeContent(state, mine);
    }

    /**
     * Appends the token for value at the end of elem.buf and points the simple-content span at it,
     * leaving earlier buffer text in place. With 40 characters already in buf and a 6-character
     * name, the offset becomes 40 and the length 6; with value 0 the length is 0.
     */
    public void writeContent(TransformLookup lookup, ElementInfo elem) throws IOException {

        elem.modified = true;

        StringBuffer buf = elem.buf;
        elem.simpleContentOffset = buf.length();
        unmapEnumeration(buf, this.value);
        elem.simpleContentLength = buf.length() - elem.simpleContentOffset;

        return;
    }

    @Override
    public void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace namespace,
            String localName, ElementInfo elem) throws IOException {
        elem.reset();
        // The name is recorded at offset 0, so buf is expected to be empty after reset.
        elem.elementOffset = 0;
        elem.buf.append(localName);
        elem.elementLength = elem.buf.length() - 0;
        elem.elementNamespace = namespace;
        // Namespaces are compared by identity, and a match with the default namespace means no
        // prefix is stored.
        if (elem.elementNamespace == elem.defaultNamespace)
            elem.prefixLength = 0;
        else {
            // Otherwise the resolver's prefix is appended after the name, and its span is
            // recorded.
            String prefix = elem.mapNamespace(elem.elementNamespace, resolver);
            elem.prefixOffset = elem.buf.length();
            elem.buf.append(prefix);
            elem.prefixLength = elem.buf.length() - elem.prefixOffset;
        }

        writeContent(lookup, elem);
    }

    @Override
    public int mapEnumeration(StringBuffer buf, int offset, int length) throws TransformException {
        // Empty text maps to 0, the code that unmapEnumeration writes as nothing, so empty content
        // round-trips.
        if (length == 0)
            return 0;
        return transform.lookupNameCode(buf, offset, length);
    }

    @Override
    public void unmapEnumeration(StringBuffer buf, int code) throws TransformException {
        // code must be 0 or a valid index into elementNames, because any other value fails on the
        // array access.
        switch (code) {
        case 0:
            break;
        default:
            buf.append(DrawingDiagramTransform.elementNames[code]);
            break;
        }
    }

    @Override
    public void sendEvent(XmlCursor state) throws IOException {
        this.state = state;
        ParseState cur = state.levels[state.elementLevel];
        ElementInfo elem = cur.element;

        // A registered diagram-namespace listener takes the whole element, and the generic handler
        // is skipped.
        ElementEventListener listener = state.getEventHandler(XmlNamespace.openxml_drawing_diagram);
        if (listener != null) {
            ((DiagramElementHandler2) listener).handle(cur.elementId, elem, this);
            return;
        }

        state.eventHandler.startElement(elem);
        // An empty token yields a start event with no text event.
        if (elem.simpleContentLength > 0)
            state.eventHandler.text(elem.buf, elem.simpleContentOffset, elem.simpleContentLength);

    }

    @Override
    public void sendEndEvent(XmlCursor state) throws IOException {
        ParseState cur = state.levels[state.elementLevel];

        // The end tag takes the same route as the start: the listener if one is registered,
        // otherwise the generic handler.
        ElementEventListener listener = state.getEventHandler(XmlNamespace.openxml_drawing_diagram);
        if (listener != null) {
            ((DiagramElementHandler2) listener).visitEnumSimpleBinding(cur.elementId, cur.element);
            return;
        }

        state.eventHandler.endElement(cur.element);

    }

    @Override
    public void setVariables(XmlCursor state) {
        return;
    }

    @Override
    public int moveNextChild(XmlCursor state) throws IOException {
        // Consumes the current element's end only when the parent level is not empty and nesting
        // is deeper than two levels; 0 is returned in every case.
        if ((!state.levels[state.elementLevel - 1].element.elementEmpty)
                && (state.elementLevel > 2)) {
            state.readElementEnd(false);
        }
        return 0;
    }

    @Override
    public boolean resolveRef(XmlCursor state, int which, StreamState streamState) {
        // No references are resolved here, so the result is always false.
        return false;
    }

}
