/*
 * Handles a VML element whose text is one enumerated value stored as an integer id. It converts
 * between text and id with the transform's attribute lookup and the shared attributeNames table,
 * using 0 for empty text. write and unbind rebuild the element's name, optional prefix and text,
 * and unbind needs the cursor stored by sendEvent. Start and end events go to
 * DefaultVmlMainHandler's EnumContentHandlerAlt overload and closeVmlElement27 when that listener
 * is registered. Otherwise they go to the generic handler, with the text sent as its own event.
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

public final class EnumContentHandlerAlt implements EnumerationMapper {
    VmlMainTransform transform;
    /**
     * Id turned back into text by writeEnumValue; 0 yields empty content.
     */
    public int enumValue;
    public XmlCursor reader;
    public boolean pendingWrite;
    public boolean modified;

    public EnumContentHandlerAlt(VmlMainTransform transform) {
        this.transform = transform;
    }

    public EnumContentHandlerAlt() {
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
        // Does nothing unless pendingWrite is set. The buffer of the element at the cursor's
        // current level is protected before the enum text is appended to it.
        if (!this.pendingWrite) {
            return;
        }
        this.pendingWrite = false;
        ElementInfo element = this.reader.levels[this.reader.elementLevel].element;
        this.reader.protectBuffer(element.buf);
        writeEnumValue(this.reader, element);
    }

    /**
     * Records simpleContentOffset as the buffer length before appending, so the span covers only
     * the enum text. Example: a name "stroke" with no prefix puts the text at offset 6.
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
        // Clears the element, then lays out the name at offset 0. A prefix is appended only when
        // the namespace is not the element's default one.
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
        // Empty text becomes id 0 without consulting the transform. Any other text goes to
        // lookupAttributeId.
        if (len == 0) {
            return 0;
        }
        return this.transform.lookupAttributeId(buf, off, len);
    }

    @Override
    public void unmapEnumeration(StringBuffer buf, int id) throws TransformException {
        // Id 0 leaves the buffer unchanged. Any other id is used directly as an index into
        // attributeNames.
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
        // The registered VML listener must be a DefaultVmlMainHandler, or the cast throws. With no
        // listener, empty content produces no text event.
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
            eventHandler.closeVmlElement27(level.elementId, level.element);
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
