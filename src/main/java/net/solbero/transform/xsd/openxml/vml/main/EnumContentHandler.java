/*
 * Handles a VML element whose text content is a single enumerated value, held as an integer id in
 * enumValue. readData reads the simple content. mapEnumeration turns text into an id through the
 * transform's attribute lookup, and unmapEnumeration appends the matching name from
 * VmlMainTransform.attributeNames, with 0 standing for empty text in both directions. write and
 * unbind rebuild the element as name, optional prefix and then the enum text. unbind needs the
 * reader stored by sendEvent.
 */
package net.solbero.transform.xsd.openxml.vml.main;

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

public final class EnumContentHandler implements EnumerationMapper {
    VmlMainTransform transform;
    /**
     * Id written out by writeEnumValue; 0 writes no text.
     */
    public int enumValue;
    public XmlCursor reader;
    public boolean pendingWrite;
    public boolean modified;

    public EnumContentHandler(VmlMainTransform transform) {
        this.transform = transform;
    }

    public EnumContentHandler() {
        this(null);
    }

    @Override
    public void readData(XmlCursor reader) throws IOException {
        this.pendingWrite = false;
        reader.readSimpleContent();
    }

    @Override
    public boolean isModified() {
        return this.modified;
    }

    @Override
    public void unbind() throws IOException {
        if (!this.pendingWrite) {
            return;
        }
        this.pendingWrite = false;
        ElementInfo element = this.reader.levels[this.reader.elementLevel].element;
        this.reader.protectBuffer(element.buf);
        writeEnumValue(this.reader, element);
    }

    /**
     * Appends the enum text after whatever the buffer already holds and records its span. Example:
     * after write with name "fill" and no prefix, the buffer length is 4, so simpleContentOffset
     * is 4, and an id of 0 leaves simpleContentLength at 0.
     */
    public final void writeEnumValue(TransformLookup factory, ElementInfo element) throws IOException {
        element.modified = true;
        StringBuffer buf = element.buf;
        element.simpleContentOffset = element.buf.length();
        unmapEnumeration(buf, this.enumValue);
        element.simpleContentLength = element.buf.length() - element.simpleContentOffset;
    }

    @Override
    public void write(TransformLookup factory, NamespaceResolver scope, XmlNamespace nm, String name, ElementInfo info) throws IOException {
        info.reset();
        info.elementOffset = 0;
        info.buf.append(name);
        info.elementLength = info.buf.length();
        info.elementNamespace = nm;
        if (info.elementNamespace == info.defaultNamespace) {
            info.prefixLength = 0;
        } else {
            String nm2 = info.mapNamespace(info.elementNamespace, scope);
            info.prefixOffset = info.buf.length();
            info.buf.append(nm2);
            info.prefixLength = info.buf.length() - info.prefixOffset;
        }
        writeEnumValue(factory, info);
    }

    @Override
    public int mapEnumeration(StringBuffer buf, int off, int len) throws TransformException {
        // Zero-length text maps to id 0 without a lookup. Any other text returns
        // lookupAttributeId's result unchanged.
        if (len == 0) {
            return 0;
        }
        return this.transform.lookupAttributeId(buf, off, len);
    }

    @Override
    public void unmapEnumeration(StringBuffer buf, int id) throws TransformException {
        // Id 0 appends nothing. Other ids index attributeNames directly, so an id outside the
        // array throws ArrayIndexOutOfBoundsException.
        if (id != 0) {
            buf.append(VmlMainTransform.attributeNames[id]);
        }
    }

    @Override
    public void sendEvent(XmlCursor reader) throws IOException {
        this.reader = reader;
        ParseState level = reader.levels[reader.elementLevel];
        ElementInfo reference = level.element;
        ElementEventListener eventHandler = reader.getEventHandler(XmlNamespace.openxml_vml_main);
        // With a VML listener registered, the content goes only through its EnumContentHandler
        // overload. Otherwise a text event follows startElement only when the content is
        // non-empty.
        if (eventHandler != null) {
            ((DefaultVmlMainHandler) eventHandler).openVmlChild(level.elementId, reference, this);
        } else {
            reader.eventHandler.startElement(reference);
            if (reference.simpleContentLength > 0) {
                reader.eventHandler.text(reference.buf, reference.simpleContentOffset, reference.simpleContentLength);
            }
        }
    }

    @Override
    public void sendEndEvent(XmlCursor reader) throws IOException {
        ParseState level = reader.levels[reader.elementLevel];
        DefaultVmlMainHandler eventHandler = (DefaultVmlMainHandler) reader.getEventHandler(XmlNamespace.openxml_vml_main);
        if (eventHandler != null) {
            eventHandler.closeVmlElement31(level.elementId, level.element);
        } else {
            reader.eventHandler.endElement(level.element);
        }
    }

    @Override
    public void setVariables(XmlCursor reader) {
    }

    @Override
    public boolean resolveRef(XmlCursor xmlCursor, int index, StreamState state) {
        return false;
    }

    @Override
    public int moveNextChild(XmlCursor reader) throws IOException {
        ElementInfo info = reader.levels[reader.elementLevel - 1].element;
        if (!info.elementEmpty && reader.elementLevel > 2) {
            reader.readElementEnd(false);
        }
        return 0;
    }
}
