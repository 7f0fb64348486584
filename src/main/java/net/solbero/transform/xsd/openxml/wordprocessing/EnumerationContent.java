/*
 * Binds an element whose only content is one enumerated keyword, held as an int in enumValue,
 * where 0 stands for no keyword. readData parses the text content. Writing appends the keyword
 * name for enumValue to the element's shared StringBuffer and records where it sits. That happens
 * either for a freshly built element (write) or for the cursor's current element after a pending
 * change (unbind). Start and end events go to a registered wordprocessing handler if there is one,
 * otherwise to the cursor's generic handler, and the element is never given children.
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

public final class EnumerationContent implements EnumerationMapper {

    /**
     * Used by mapEnumeration for text-to-number lookups; the no-argument constructor leaves it
     * null.
     */
    MsooxWordProcessingTransform transform;

    /**
     * Keyword number; 0 means no keyword, so unmapEnumeration appends nothing and the written
     * content is empty.
     */
    public int enumValue;

    /**
     * Never set true in this class; readData and unbind clear it, and unbind writes only while it
     * is true.
     */
    public boolean pending;

    /**
     * Cursor stored by sendEvent so that unbind can later find the element at the current level.
     */
    public XmlCursor reader;

    public boolean modified;

    public EnumerationContent(final MsooxWordProcessingTransform transform) {
        this.transform = transform;
    }

    public EnumerationContent() {
        this(null);
    }

    @Override
    public final void readData(final XmlCursor reader) throws IOException {
        final EnumerationContent obj = this;
        // Clearing the flag before parsing means a later unbind will not overwrite the content
        // just read.
        obj.pending = false;
        reader.readSimpleContent();
    }

    @Override
    public boolean isModified () {
        return this.modified;
    }

    @Override
    public final void unbind() throws IOException {
        if (!pending) {
            return;
        }
        // Cleared before writing so a second unbind call returns at once instead of appending the
        // content again.
        pending = false;
        final XmlCursor reader = this.reader;
        final ElementInfo element = reader.levels[reader.elementLevel].element;
        reader.protectBuffer(element.buf);
        writeValue(reader, element);
    }

    public final void writeValue(final TransformLookup transformLookup, final ElementInfo elementInfo) throws IOException {
        final EnumerationContent obj = this;
        elementInfo.modified = true;
        final StringBuffer buf = elementInfo.buf;
        // Content goes at the end of the buffer, after any name and prefix; e.g. a buffer of
        // length 7 and a 4-character keyword give offset 7 and length 4.
        elementInfo.simpleContentOffset = elementInfo.buf.length();
        obj.unmapEnumeration(buf, obj.enumValue);
        elementInfo.simpleContentLength = elementInfo.buf.length() - elementInfo.simpleContentOffset;
    }

    @Override
    public final void write(final TransformLookup transformLookup, final NamespaceResolver namespaceResolver, final XmlNamespace elementNamespace, final String s, final ElementInfo elementInfo) throws IOException {
        EnumerationContent obj = this;
        elementInfo.reset();
        // The buffer is laid out as name at offset 0, then the prefix when the namespace is not
        // the default one, then the content appended by writeValue.
        elementInfo.elementOffset = 0;
        elementInfo.buf.append(s);
        elementInfo.elementLength = elementInfo.buf.length();
        elementInfo.elementNamespace = elementNamespace;
        if (elementInfo.elementNamespace == elementInfo.defaultNamespace) {
            elementInfo.prefixLength = 0;
        }
        else {
            final String mapNamespace = elementInfo.mapNamespace(elementInfo.elementNamespace, namespaceResolver);
            elementInfo.prefixOffset = elementInfo.buf.length();
            elementInfo.buf.append(mapNamespace);
            elementInfo.prefixLength = elementInfo.buf.length() - elementInfo.prefixOffset;
        }
        obj.writeValue(transformLookup, elementInfo);
    }

    /** Maps an enumeration text value into an int. */
    @Override
    public int mapEnumeration(final StringBuffer stringBuffer, final int n, final int n2) throws TransformException {
        // Empty text maps to 0, the value unmapEnumeration treats as no keyword, so empty content
        // stays empty through a read and write.
        if (n2 == 0) {
            return 0;
        }
        return transform.lookupEnumeration(stringBuffer, n, n2);
    }

    /**
     * Appends the named keyword that is associated with the given
     * keyword number to a string buffer.
     */
    @Override
    public void unmapEnumeration(final StringBuffer stringBuffer, final int n) throws TransformException {
        // 0 appends nothing; any other value indexes the transform's shared keyword name table.
        if (n != 0) {
            stringBuffer.append(MsooxWordProcessingTransform.keywordNames[n]);
        }
    }

    /** Empty {@link CursorState#setVariables} implementation */
    @Override
    public void setVariables(final XmlCursor reader) {
    }

    @Override
    public final void sendEvent(final XmlCursor reader) throws IOException {
        final EnumerationContent obj = this;
        obj.reader = reader;
        final ParseState parseState = reader.levels[reader.elementLevel];
        final ElementInfo element = parseState.element;
        // A wordprocessing handler receives the element id, the element and this binding;
        // otherwise the generic handler gets a start event and, only for non-empty content, a text
        // event.
        final ElementEventListener eventHandler = reader.getEventHandler(XmlNamespace.openxml_wordprocessing);
        if (eventHandler != null) {
            ((WordprocessingHandler)eventHandler).handle(parseState.elementId, element, obj);
        }
        else {
            reader.eventHandler.startElement(element);
            // Zero-length content, such as that written for enumValue 0, produces no text event.
            if (element.simpleContentLength > 0) {
                reader.eventHandler.text(element.buf, element.simpleContentOffset, element.simpleContentLength);
            }
        }
    }

    @Override
    public final void sendEndEvent(final XmlCursor reader) throws IOException {
        final ParseState parseState = reader.levels[reader.elementLevel];
        final ElementEventListener eventHandler = reader.getEventHandler(XmlNamespace.openxml_wordprocessing);
        if (eventHandler != null) {
            ((WordprocessingHandler)eventHandler).afterEnumerationContent(parseState.elementId, parseState.element);
        }
        else {
            reader.eventHandler.endElement(parseState.element);
        }
    }

    @Override
    public boolean resolveRef(final XmlCursor reader, final int n, final StreamState streamState) {
        return false;
    }

    @Override
    public final int moveNextChild(final XmlCursor xmlCursor) throws IOException {
        // No child elements are read: unless the element one level up is flagged empty or the
        // cursor is at level 2 or less, the element end is consumed here, and 0 is returned in
        // every case.
        if ((xmlCursor.levels[xmlCursor.elementLevel - 1].element.elementEmpty ? 1 : 0) == 0 && xmlCursor.elementLevel > 2) {
            xmlCursor.readElementEnd(false);
        }
        return 0;
    }



}
