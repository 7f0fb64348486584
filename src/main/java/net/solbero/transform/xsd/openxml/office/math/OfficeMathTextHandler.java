/*
 * Reads and rewrites an Office Math element that holds simple text content and no child elements.
 * readData has the cursor read that content, and sendEvent passes the element to the office-math
 * listener or sends start and text events to the generic handler. moveNextChild reads no children
 * and only consumes the element end. writeSimpleContent appends text after whatever the buffer
 * holds: write lays out name, optional prefix, then text, while unbind with pending set appends
 * the text to the existing buffer.
 */
package net.solbero.transform.xsd.openxml.office.math;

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

public final class OfficeMathTextHandler implements CursorState {


    /**
     * Written by writeSimpleContent; null writes nothing and gives a content length of 0.
     */
    public String text;

    public XmlCursor context;

    public boolean pending;

    /* package private */
    OfficeMathTransform transform;

    public boolean modified;

    public OfficeMathTextHandler(OfficeMathTransform transform) {
        this.transform = transform;
    }

    public OfficeMathTextHandler() {
        this(null);
    }

    @Override
    public void readData(XmlCursor context) throws IOException {
        pending = false;
        // pending is cleared before the cursor reads the element's simple content.
        context.readSimpleContent();
    }

    @Override
    public boolean isModified() {
        return modified;
    }

    /**
     * UNBIND
     */
    @Override
    public void unbind() throws IOException {
        if (!pending) {
            return;
        }
        pending = false;
        XmlCursor context = this.context;
        // Uses the cursor stored by sendEvent; only the text is appended, and the name and prefix
        // already in the buffer are left as they are.
        ElementInfo element = context.levels[context.elementLevel].element;
        context.protectBuffer(element.buf);
        writeSimpleContent(context, element);
    }

    /**
     * WRITING
     */
    public void writeSimpleContent(TransformLookup context, ElementInfo element) throws IOException {
        element.modified = true;

        StringBuffer buf = element.buf;
        // Content starts where the buffer currently ends: with "abc" already there and text "x+1",
        // simpleContentOffset is 3 and simpleContentLength is 3.
        element.simpleContentOffset = element.buf.length();
        if (text != null) {
            buf.append(text);
        }
        element.simpleContentLength = element.buf.length() - element.simpleContentOffset;
    }

    @Override
    public void write(TransformLookup lookup, NamespaceResolver context, XmlNamespace elementNamespace, String elementName, ElementInfo element) throws IOException {
        element.reset();
        element.elementOffset = 0;
        element.buf.append(elementName);
        element.elementLength = element.buf.length();
        element.elementNamespace = elementNamespace;

        // Namespaces are compared by reference; a non-default namespace adds the prefix after the
        // name, before the text.
        if (element.elementNamespace == element.defaultNamespace) {
            element.prefixLength = 0;
        } else {
            String prefix = element.mapNamespace(element.elementNamespace, context);
            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }
        writeSimpleContent(lookup, element);
    }

    /**
     * READING
     */
    @Override
    public void sendEvent(XmlCursor context) throws IOException
    {
        this.context = context;

        ParseState parseState = context.levels[context.elementLevel];
        ElementInfo element = parseState.element;

        ElementEventListener listener = context.getEventHandler(XmlNamespace.openxml_office_math);

        // A listener must be an OfficeMathHandler for the cast; unlike the generic path, it gets
        // the whole element, and namespaceHandler is not set.
        if (listener != null) {
            ((OfficeMathHandler) listener).readPart(parseState.elementId, element, this);
        } else {
            context.eventHandler.startElement(element);
            // Empty content sends only the start event, with no text event.
            if (element.simpleContentLength > 0) {
                context.eventHandler.text(element.buf, element.simpleContentOffset, element.simpleContentLength);
            }
        }
    }

    @Override
    public void sendEndEvent(XmlCursor context) throws IOException {
        ParseState parseState = context.levels[context.elementLevel];

        ElementEventListener listener = context.getEventHandler(XmlNamespace.openxml_office_math);
        if (listener != null) {
            ((OfficeMathHandler) listener).enterPart76(parseState.elementId, parseState.element);
        } else {
            context.eventHandler.endElement(parseState.element);
        }
    }

    @Override
    public void setVariables(XmlCursor c) {
    }

    /**
     * MOVE NEXT CHILD
     */
    @Override
    public int moveNextChild(XmlCursor context) throws IOException {
        // When the entry one below the current level is not flagged empty and the cursor is deeper
        // than level 2, the element end is read; 0 is returned in every case.
        ParseState pstate = context.levels[context.elementLevel - 1];

        if (!pstate.element.elementEmpty && context.elementLevel > 2) {
            context.readElementEnd(false);
        }
        return 0;
    }

    /**
     * RESOLVE REFERENCES
     */
    @Override
    public boolean resolveRef(XmlCursor context, int ref, StreamState streamState) {
        // No references are resolved here, and no level is ever reported as reset.
        return false;
    }
}
