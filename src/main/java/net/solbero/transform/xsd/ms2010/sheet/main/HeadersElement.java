/*
 * Holds an optional boolean "headers" attribute for one 2010 sheet-main element, writes it into an
 * ElementInfo and relays the element's start and end events. write rebuilds the element name and
 * optional prefix in the shared buffer, then calls writeHeadersAttribute, which unbind also calls
 * on its own. hasHeaders decides whether the attribute exists at all, and headersValue supplies
 * its text. sendEvent binds the cursor that unbind and resolveRef later use, and unbind writes
 * only while pending is set.
 */
package net.solbero.transform.xsd.ms2010.sheet.main;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.ElementInfo.AttributeInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class HeadersElement implements Cloneable, CursorState {

    private boolean initialized = false;

    final MS2010SheetMainTransform transform;

    public HeadersElement(MS2010SheetMainTransform transform) {
        this.transform = transform;
    }

    public HeadersElement() {
        super();
        this.transform = null;
    }

    /**
     * Written only when hasHeaders is true; a false headersValue with hasHeaders false writes
     * nothing.
     */
    public boolean headersValue;
    public boolean hasHeaders;

    @Override
    public final void readData(XmlCursor stream) throws IOException {

        this.pending = false;
    }

    @Override
    public final void write(TransformLookup lookup, NamespaceResolver context, XmlNamespace elementNamespace,
                            String elementName, ElementInfo elementInfo) throws IOException {
        // After reset the name is appended first at offset 0, and elementLength is the buffer
        // length right after, which assumes reset leaves buf empty.
        elementInfo.reset();
        elementInfo.elementOffset = 0;
        elementInfo.buf.append(elementName);
        elementInfo.elementLength = elementInfo.buf.length();
        elementInfo.elementNamespace = elementNamespace;

        // Namespaces are compared by identity; otherwise the mapped prefix follows the name, so
        // "h" with prefix "p" gives buf "hp", prefixOffset 1 and prefixLength 1.
        if (elementInfo.elementNamespace == elementInfo.defaultNamespace) {
            elementInfo.prefixLength = 0;
        } else {
            final String prefix = elementInfo.mapNamespace(elementInfo.elementNamespace, context);
            elementInfo.prefixOffset = elementInfo.buf.length();
            elementInfo.buf.append(prefix);
            elementInfo.prefixLength = (elementInfo.buf.length() - elementInfo.prefixOffset);
        }

        writeHeadersAttribute(lookup, context, elementInfo);
    }

    public final void writeHeadersAttribute(TransformLookup lookup, NamespaceResolver context, ElementInfo elementInfo)
            throws IOException {
        elementInfo.modified = true;
        AttributeInfo attributeInfo = null;

        // attributeCount is reset before the check, so with hasHeaders false the element ends up
        // with no attributes, whatever it held before.
        elementInfo.attributeCount = 0;
        int attributeIndex = elementInfo.attributeCount;

        if (hasHeaders) {

            // The slot is reused when present and created with newAttribute only when the array
            // entry is null.
            if (elementInfo.attributes[attributeIndex] == null) {
                elementInfo.attributes[attributeIndex] = elementInfo.newAttribute();
            }
            attributeInfo = elementInfo.attributes[attributeIndex];
            attributeIndex++;
            elementInfo.attributeCount = attributeIndex;
            attributeInfo.kind = 0;

            final StringBuffer buffer = elementInfo.buf;
            attributeInfo.valueOffset = buffer.length();
            // StringBuffer.append(boolean) writes "true" or "false", so valueLength is 4 or 5.
            // With buf "h", value "false" sits at offset 1 with length 5, and "headers" at offset
            // 6 with length 7.
            buffer.append(headersValue);
            attributeInfo.valueLength = (buffer.length() - attributeInfo.valueOffset);

            attributeInfo.nameOffset = buffer.length();
            buffer.append("headers");
            attributeInfo.nameLength = (buffer.length() - attributeInfo.nameOffset);
            attributeInfo.prefixLength = 0;
            // The attribute has no prefix and is tagged with unknownNamespace.
            attributeInfo.namespace = XmlNamespace.unknownNamespace;
        }

    }

    @Override
    public final Object clone() {
        try {
            // Object.clone makes a shallow copy of the flags. The bound cursor is cleared, so the
            // copy needs a new sendEvent before its unbind or resolveRef.
            HeadersElement copy = (HeadersElement) super.clone();
            copy.stream = null;
            return copy;
        } catch (CloneNotSupportedException e) {
        }

        // Not reached in practice, since the class implements Cloneable.
        throw new Error("Can't happen???");
    }

    @Override
    public final void sendEvent(XmlCursor stream) throws IOException {
        this.stream = stream;
        ParseState parseState = stream.levels[stream.elementLevel];
        ElementInfo elementInfo = parseState.element;
        ElementEventListener handler = stream.getEventHandler(XmlNamespace.ms_2010_sheet_main);
        // A sheet-main listener is cast to WorksheetHandler, receives readDataValidations and is
        // recorded on the ParseState; otherwise the generic eventHandler gets startElement.
        if (handler != null) {
            ((WorksheetHandler) handler).readDataValidations(parseState.elementId, elementInfo,
                    this);
            parseState.namespaceHandler = handler;
        } else {
            stream.eventHandler.startElement(elementInfo);
        }
    }

    @Override
    public final void sendEndEvent(XmlCursor stream) throws IOException {
        ParseState parseState = stream.levels[stream.elementLevel];
        ElementEventListener handler = stream.getEventHandler(XmlNamespace.ms_2010_sheet_main);
        // Same handler choice as sendEvent, using enterDataValidations or a generic endElement.
        if (handler != null) {
            ((WorksheetHandler) handler).enterDataValidations(parseState.elementId,
                    parseState.element);
        } else {
            stream.eventHandler.endElement(parseState.element);
        }
    }

    @Override
    public void setVariables(XmlCursor stream) throws IOException {
    }

    public XmlCursor stream;
    public boolean pending;

    @Override
    public final void unbind() throws IOException {
        // Only a pending state is rewritten, and the flag is cleared first so a repeated call does
        // nothing.
        if (!pending) {
            return;
        }
        pending = false;
        XmlCursor stream = this.stream;
        ParseState parseState = stream.levels[stream.elementLevel];
        ElementInfo elementInfo = parseState.element;
        elementInfo = stream.levels[stream.elementLevel].element;
        // protectBuffer runs on the element's buffer before the attribute is appended, and the
        // cursor is passed as the TransformLookup.
        stream.protectBuffer(elementInfo.buf);
        writeHeadersAttribute(stream,elementInfo,elementInfo);
    }

    @Override
    public boolean resolveRef(XmlCursor stream, int ncName, StreamState ss)
            throws IOException {
        // activates the cursor bound by the last sendEvent, not the one passed in
        this.stream.makeActive();
        return false;
    }

    @Override
    public boolean isModified() {
        return modified;
    }

    public boolean modified;

    @Override
    public final int moveNextChild(XmlCursor stream) throws IOException {
        // Always returns 0. The element end is read only when the parent level's element is not
        // empty and elementLevel is above 2, and elementLevel must be at least 1 for the parent
        // lookup.
        if (stream.levels[stream.elementLevel - 1].element.elementEmpty
                || stream.elementLevel <= 2) {
            return 0;
        }
        stream.readElementEnd(false);
        return 0;
    }
}
