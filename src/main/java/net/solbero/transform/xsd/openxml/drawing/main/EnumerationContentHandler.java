/*
 * Handles an element whose only content is an enumeration keyword, held as an int. readData reads
 * the simple text, and mapEnumeration turns that text into a number through the transform's
 * lookup. unmapEnumeration turns a number back into its keyword from
 * DrawingMainTransform.keywordNames, with 0 meaning no value and no text. write and unbind both
 * end in writeEnumContent, which appends the keyword to the element buffer and records where it
 * lies. Without a namespace listener, sendEvent emits the start event and then the text as a
 * separate event.
 */
package net.solbero.transform.xsd.openxml.drawing.main;

import java.io.IOException;

import net.solbero.core.TransformException;

public final class EnumerationContentHandler implements net.solbero.core.xml.EnumerationMapper {
    /**
     * Holds the lookup that mapEnumeration uses for non-empty text.
     */
    DrawingMainTransform transform;

    public EnumerationContentHandler(DrawingMainTransform transform) {
        this.transform = transform;
    }

    public EnumerationContentHandler() {
        this(null);
    }

    public boolean needsUnbind;

    public boolean modified;

    /**
     * Keyword index written by writeEnumContent; 0 writes no content.
     */
    public int enumValue;

    @Override
    public void readData(net.solbero.core.xml.XmlCursor reader) throws IOException {
        needsUnbind = false;
        // Unlike the element handlers, this one reads the element's text content.
        reader.readSimpleContent();
    }

    @Override
    public boolean isModified() {
        return modified;
    }

    @Override
    public void unbind() throws IOException {
        // Returns at once unless a rewrite was requested, clearing the flag so each request is
        // served once.
        if (!needsUnbind) return;
        needsUnbind = false;
        net.solbero.core.xml.XmlCursor reader = this.reader;
        net.solbero.core.xml.ElementInfo element = reader.levels[reader.elementLevel].element;
        net.solbero.core.xml.ElementInfo content = element;
        // Protects the buffer before writeEnumContent appends to it.
        reader.protectBuffer(content.buf);
        writeEnumContent(reader, element);
    }

    public void writeEnumContent(net.solbero.core.xml.TransformLookup reader, net.solbero.core.xml.ElementInfo element) throws IOException {
        element.modified = true;
        StringBuffer buf = element.buf;
        // The content offset and length bracket exactly the appended keyword. For example, with
        // enumValue 0 nothing is appended, so simpleContentLength is 0 and sendEvent later sends
        // no text.
        element.simpleContentOffset = element.buf.length();
        unmapEnumeration(buf, enumValue);
        element.simpleContentLength = element.buf.length() - element.simpleContentOffset;
    }

    @Override
    public void write(net.solbero.core.xml.TransformLookup reader, net.solbero.core.xml.NamespaceResolver resolver, net.solbero.core.xml.XmlNamespace elementNamespace, String elementName, net.solbero.core.xml.ElementInfo element) throws IOException {
        element.reset();
        element.elementOffset = 0;
        element.buf.append(elementName);
        element.elementLength = element.buf.length();
        element.elementNamespace = elementNamespace;
        // Only a namespace other than the default, compared by identity, gets a prefix, which is
        // stored after the name.
        if(element.elementNamespace == element.defaultNamespace) {
            element.prefixLength = 0;
        } else {
            String prefix = element.mapNamespace(element.elementNamespace, resolver);
            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }
        writeEnumContent(reader, element);
    }

    @Override
    public int mapEnumeration(StringBuffer inputBuffer, int offset, int length) throws TransformException {
        if(length == 0) { // empty content maps to no enumeration value
            return 0;
        }
        return transform.lookupEnumeration(inputBuffer,offset,length);
    }

    @Override
    public void unmapEnumeration(StringBuffer outputBuffer, int value) throws TransformException {
        if(value == 0) { // no enumeration value writes no content
            return;
        }
        // The value is used directly as an index into keywordNames.
        outputBuffer.append(DrawingMainTransform.keywordNames[value]);
    }

    @Override
    public void sendEvent(net.solbero.core.xml.XmlCursor reader) throws IOException {
        this.reader = reader;
        net.solbero.core.xml.ParseState level = reader.levels[reader.elementLevel];
        net.solbero.core.xml.ElementInfo startEvent = level.element;
        net.solbero.core.xml.ElementEventListener eventHandler = reader.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_drawing_main);
        if (eventHandler != null) {
            ((DrawingMainHandler) eventHandler).handle(level.elementId, startEvent, this);
        } else {
            reader.eventHandler.startElement(startEvent);
            // Text is sent only when there is content, so an empty or zero-valued element yields
            // just start and end events.
            if(startEvent.simpleContentLength > 0) {
                reader.eventHandler.text(startEvent.buf, startEvent.simpleContentOffset, startEvent.simpleContentLength);
            }
        }
    }    @Override
    public void sendEndEvent(net.solbero.core.xml.XmlCursor reader) throws IOException {
        net.solbero.core.xml.ParseState level = reader.levels[reader.elementLevel];
        net.solbero.core.xml.ElementEventListener eventHandler = reader.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_drawing_main);
        if (eventHandler != null) {
            ((DrawingMainHandler) eventHandler).enterEnumerationContentHandler(level.elementId, level.element);
        } else {
            reader.eventHandler.endElement(level.element);
        }
    }

    @Override
    public void setVariables(net.solbero.core.xml.XmlCursor reader) {
    }

    public net.solbero.core.xml.XmlCursor reader;

    @Override
    public int moveNextChild(net.solbero.core.xml.XmlCursor reader) throws IOException {
        // The element has no child elements. When its parent was not empty and the depth is above
        // 2, only the end tag is consumed, and 0 is returned in every case.
        if (!reader.levels[reader.elementLevel - 1].element.elementEmpty) {
            if (reader.elementLevel > 2) {
                reader.readElementEnd(false);
            }
        }
        return 0;
    }
    @Override
    public boolean resolveRef(net.solbero.core.xml.XmlCursor reader, int index, net.solbero.core.xml.StreamState streamState) {
        // There are no references to resolve, so this always returns false.
        return false;
    }

}
