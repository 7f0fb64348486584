/*
 * Carries one enumeration value held as an element's text and maps between that text and an
 * integer code through the transform. readData has the cursor read the simple content, and unbind
 * or write turn enumValue back into text. Empty text and code 0 map to each other, so a zero value
 * writes no text at all. Events go to a registered wordprocessing handler when one exists, and
 * otherwise to the cursor's generic handler as a start, an optional text run and an end.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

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

public final class EnumSimpleContent implements EnumerationMapper {

    /**
     * Index into the transform's keywordNames; 0 stands for empty content.
     */
    public int enumValue;
    public XmlCursor reader; //the reader object bound to this

    // Binding instance control flags
    public boolean bound; // this is a binding instance that is in use
    public boolean modified;

    /**
     * Supplies lookupEnumeration; it must be non-null for mapEnumeration on non-empty text.
     */
    MsooxWordProcessingTransform transform;

    public EnumSimpleContent(final MsooxWordProcessingTransform transform) {
        this.transform = transform;
    }

    /**
     * Delegates with a null transform, so mapEnumeration then works only on empty text, which
     * returns before the transform is touched.
     */
    public EnumSimpleContent() {
        this(null);
    }

    /**
     * Clears bound and has the cursor read the element's text content.
     */
    @Override
    public void readData(final XmlCursor reader) throws IOException {
        this.bound = false;
        reader.readSimpleContent();
    }

    @Override
    public boolean isModified() {
        return this.modified;
    }

    /**
     * Writes enumValue back only for a bound instance, clearing the flag first and protecting the
     * element buffer before appending to it.
     */
    @Override
    public void unbind() throws IOException {
        if (!this.bound) {
            return;
        }
        this.bound = false;
        final XmlCursor reader = this.reader;
        final ElementInfo element = reader.levels[reader.elementLevel].element;
        reader.protectBuffer(element.buf);
        writeSimpleContent(reader, element);
    }

    /**
     * Appends the text of enumValue at the end of the buffer and records its range. Example: with
     * buffer length 7 and enumValue 0, the offset is 7, nothing is appended, and the length is 0.
     */
    public void writeSimpleContent(final TransformLookup services, ElementInfo element) throws IOException {
        element.modified = true;
        final StringBuffer buf = element.buf;
        element.simpleContentOffset = buf.length();

        unmapEnumeration(buf, this.enumValue);
        element.simpleContentLength = buf.length() - element.simpleContentOffset;
    }

    @Override
    public void write(final TransformLookup services,
                      final NamespaceResolver resolver,
                      final XmlNamespace namespace,
                      final String elementName,
                      final ElementInfo element) throws IOException {
        // Relies on reset leaving the buffer empty, since the name is placed at offset 0 and its
        // length is taken as the whole buffer length.
        element.reset();
        // Set element name
        element.elementOffset = 0;
        element.buf.append(elementName);
        element.elementLength = element.buf.length();
        // Add namespace
        element.elementNamespace = namespace;
        if (element.elementNamespace == element.defaultNamespace) {
            element.prefixLength = 0;
        } else {
            final String prefix = element.mapNamespace(element.elementNamespace, resolver);
            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }
        writeSimpleContent(services, element);
    }

    @Override
    public int mapEnumeration(final StringBuffer buf, final int offset, final int length) throws TransformException {
        // Empty text maps to 0 without consulting the transform; any other slice is looked up by
        // the transform.
        if (length == 0) return 0;
        return this.transform.lookupEnumeration(buf, offset, length);
    }

    @Override
    public void unmapEnumeration(final StringBuffer buf, final int value) throws TransformException {
        // Code 0 appends nothing. Other values index keywordNames directly, so they must lie
        // inside that array.
        if (value != 0) buf.append(MsooxWordProcessingTransform.keywordNames[value]);
    }

    /**
     * Without a handler, a text event follows the start only when the content is non-empty. Unlike
     * the attribute-based states, the handler is not stored on the ParseState.
     */
    @Override
    public void sendEvent(final XmlCursor reader) throws IOException {
        this.reader = reader;
        ParseState state = reader.levels[reader.elementLevel];
        ElementInfo element = state.element;
        final ElementEventListener namespaceHandler = reader.getEventHandler(XmlNamespace.openxml_wordprocessing);
        if (namespaceHandler != null) {
            ((WordprocessingHandler)namespaceHandler).handle(state.elementId, element, this);
        } else {
            reader.eventHandler.startElement(element);
            if (element.simpleContentLength > 0) {
                reader.eventHandler.text(element.buf, element.simpleContentOffset, element.simpleContentLength);
            }
        }
    }

    @Override
    public void sendEndEvent(final XmlCursor reader) throws IOException {
        ParseState state = reader.levels[reader.elementLevel];
        final ElementEventListener namespaceHandler = reader.getEventHandler(XmlNamespace.openxml_wordprocessing);
        if (namespaceHandler != null) {
            ((WordprocessingHandler) namespaceHandler).afterEnumSimpleContent(state.elementId, state.element);
        } else {
            reader.eventHandler.endElement(state.element);
        }
    }

    @Override
    public void setVariables(final XmlCursor reader) {
    }

    /**
     * Calls readElementEnd(false) only when the element one level up is not empty and the cursor
     * is deeper than level 2; it returns 0 in every case.
     */
    @Override
    public int moveNextChild(XmlCursor reader) throws IOException {
        final ElementInfo currentElement = reader.levels[reader.elementLevel - 1].element;
        if (!currentElement.elementEmpty) {
            if (reader.elementLevel > 2) {
                reader.readElementEnd(false);
            }
        }
        return 0;
    }

    @Override
    public boolean resolveRef(final XmlCursor reader, final int attrId, final StreamState state) {
        return false;
    }
}
