/*
 * Holds the integer text of a simple element in the drawing main namespace and writes it back as
 * decimal digits. readData reads the text and clears dirty. sendEvent keeps the cursor and either
 * passes this object to a DrawingMainHandler or emits start and text events. When dirty is set,
 * unbind rewrites the current element through writeContent, and write builds a new element from
 * scratch with the same writeContent.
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

public final class IntegerContent implements CursorState {
    public XmlCursor state;
    DrawingMainTransform transform;
    public boolean dirty;
    public boolean modified;

    /**
     * Written with StringBuffer.append(int), so a negative number gets a leading minus sign and no
     * padding is added.
     */
    public int value;

    public IntegerContent(DrawingMainTransform transform) {
        this.transform = transform;
    }

    public IntegerContent() {
        this(null);
    }

    public void readData(XmlCursor xmlCursor) throws IOException {
        // Text that was just read needs no rewrite, so dirty starts false and unbind does nothing
        // until it is set.
        dirty = false;
        xmlCursor.readSimpleContent();
    }

    public boolean isModified() {
        return modified;
    }

    public void unbind() throws IOException {
        if (!dirty) return;
        dirty = false;
        // The field is set only by sendEvent, so unbind needs an earlier sendEvent on this
        // instance.
        XmlCursor state = this.state;
        ElementInfo element = state.levels[state.elementLevel].element;
        state.protectBuffer(element.buf);
        writeContent(state, element);
    }

    public void writeContent(TransformLookup transformLookup, ElementInfo elementInfo) throws IOException {
        elementInfo.modified = true;
        StringBuffer buf = elementInfo.buf;
        // The offset and length mark where the digits start and how many were appended. Example: a
        // buffer of 9 chars and value -42 give offset 9 and length 3.
        elementInfo.simpleContentOffset = elementInfo.buf.length();
        buf.append(this.value);
        elementInfo.simpleContentLength = elementInfo.buf.length() - elementInfo.simpleContentOffset;
    }

    public void write(TransformLookup transformLookup, NamespaceResolver namespaceResolver, XmlNamespace xmlNamespace, String name, ElementInfo elementInfo) throws IOException {
        elementInfo.reset();
        elementInfo.elementOffset = 0;
        // Layout example: a 3-char name and a 1-char prefix give elementLength 3, prefixOffset 3
        // and prefixLength 1, so the digits start at 4.
        elementInfo.buf.append(name);
        elementInfo.elementLength = elementInfo.buf.length();
        elementInfo.elementNamespace = xmlNamespace;
        if (elementInfo.elementNamespace == elementInfo.defaultNamespace) {
            elementInfo.prefixLength = 0;
        } else {
            String prefix = elementInfo.mapNamespace(elementInfo.elementNamespace, namespaceResolver);
            elementInfo.prefixOffset = elementInfo.buf.length();
            elementInfo.buf.append(prefix);
            elementInfo.prefixLength = elementInfo.buf.length() - elementInfo.prefixOffset;
        }
        writeContent(transformLookup, elementInfo);
    }

    public void sendEvent(XmlCursor xmlCursor) throws IOException {
        this.state = xmlCursor;
        ParseState parseState = xmlCursor.levels[xmlCursor.elementLevel];
        ElementInfo element = parseState.element;
        ElementEventListener eventListener = xmlCursor.getEventHandler(XmlNamespace.openxml_drawing_main);
        // A handler receives this object, so it can read or set value; without a handler, only
        // nonempty text is reported.
        if (eventListener != null) {
            ((DrawingMainHandler)eventListener).handle(parseState.elementId, element, this);
        } else {
            xmlCursor.eventHandler.startElement(element);
            if (element.simpleContentLength > 0) {
                xmlCursor.eventHandler.text(element.buf, element.simpleContentOffset, element.simpleContentLength);
            }
        }
    }

    public void sendEndEvent(XmlCursor xmlCursor) throws IOException {
        ParseState parseState = xmlCursor.levels[xmlCursor.elementLevel];
        ElementEventListener eventListener = xmlCursor.getEventHandler(XmlNamespace.openxml_drawing_main);
        if (eventListener != null) {
            ((DrawingMainHandler)eventListener).enterIntegerContent(parseState.elementId, parseState.element);
        } else {
            xmlCursor.eventHandler.endElement(parseState.element);
        }
    }

    public void setVariables(XmlCursor xmlCursor) {
    }

    public int moveNextChild(XmlCursor xmlCursor) throws IOException {
        // Integer content has no children. When the parent is not empty and the depth exceeds 2,
        // the end tag is consumed; the method then returns 0.
        if (!xmlCursor.levels[xmlCursor.elementLevel - 1].element.elementEmpty && xmlCursor.elementLevel > 2) {
            xmlCursor.readElementEnd(false);
        }
        return 0;
    }

    public boolean resolveRef(XmlCursor xmlCursor, int n, StreamState streamState) {
        return false;
    }
}
