/*
 * Carries one VML element's simple text as an index into VmlMainTransform.attributeNames,
 * converting in both directions, and reports the element to listeners. readData reads the raw
 * text. mapEnumeration maps text to an index via the transform's lookup, and unmapEnumeration
 * writes the stored name for an index back into a buffer. sendEvent keeps the cursor, so unbind
 * can later rewrite the element at the cursor's current level from enumValue. write starts a new
 * element from a local name and namespace and appends the content after them.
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

/**
 * Handler for an element whose simple content is an enumeration value.
 */
public final class VmlEnumContentHandler
        implements EnumerationMapper {

    /**
     * Position in VmlMainTransform.attributeNames; 0 writes no text at all.
     */
    public int enumValue = 0;
    /**
     * Stored by sendEvent; unbind looks up the element through it, so sendEvent must come first.
     */
    public XmlCursor reader = null;
    VmlMainTransform transform = null;
    /**
     * Gates unbind's rewrite. It is cleared both when raw text is read and after a rewrite.
     */
    public boolean contentPending = false;
    public boolean modified = false;

    public VmlEnumContentHandler(VmlMainTransform transform) {
        this.transform = transform;
    }

    public VmlEnumContentHandler() {
        this(null);
    }

    @Override
    public void readData(XmlCursor reader)
            throws IOException {
        this.contentPending = false;
        reader.readSimpleContent();
    }

    @Override
    public boolean isModified() {
        return this.modified;
    }

    @Override
    public void unbind()
            throws IOException {
        // When no content is pending, the text read earlier is left untouched.
        if (!this.contentPending) {
            return;
        }
        this.contentPending = false;
        XmlCursor reader = this.reader;
        ParseState state = reader.levels[reader.elementLevel];
        ElementInfo element = state.element;
        reader.protectBuffer(element.buf);
        writeEnumValue(reader, element);
    }

    public void writeEnumValue(TransformLookup lookup,
            ElementInfo element)
            throws IOException {
        element.modified = true;
        StringBuffer buffer = element.buf;
        // Offset is taken at the buffer's current end: with buf at 30 characters and an
        // 8-character name appended, the offset is 30 and the length is 8.
        element.simpleContentOffset = element.buf.length();
        // For enumValue 0 nothing is appended, giving a length of 0.
        unmapEnumeration(buffer, this.enumValue);
        element.simpleContentLength = element.buf.length() - element.simpleContentOffset;
    }

    @Override
    public void write(TransformLookup lookup,
            NamespaceResolver resolver,
            XmlNamespace elementType,
            String localName,
            ElementInfo element)
            throws IOException {
        // The element is cleared first, so the local name lands at offset 0 and elementLength is
        // the buffer length just after it.
        element.reset();
        element.elementOffset = 0;
        element.buf.append(localName);
        element.elementLength = element.buf.length();
        element.elementNamespace = elementType;
        // Namespaces are compared by reference. A prefix is mapped and appended only for a
        // non-default namespace: a 4-character name and a 2-character prefix give prefixOffset 4
        // and prefixLength 2.
        if (element.elementNamespace == element.defaultNamespace) {
            element.prefixLength = 0;
        } else {
            String prefix = element.mapNamespace(element.elementNamespace, resolver);
            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }
        writeEnumValue(lookup, element);
    }

    @Override
    public int mapEnumeration(StringBuffer buffer,
            int offset,
            int length)
            throws TransformException {
        // Zero-length text becomes index 0, which unmapEnumeration turns back into no text.
        if (length == 0) {
            return 0;
        }
        return this.transform.lookupAttributeId(buffer, offset, length);
    }

    @Override
    public void unmapEnumeration(StringBuffer buffer,
            int index)
            throws TransformException {
        if (index == 0) {
            return;
        }
        // The name for the index is appended after any existing buffer contents.
        buffer.append(VmlMainTransform.attributeNames[index]);
    }

    @Override
    public void sendEvent(XmlCursor reader)
            throws IOException {
        this.reader = reader;
        ParseState state = reader.levels[reader.elementLevel];
        ElementInfo element = state.element;
        ElementEventListener eventHandler = reader.getEventHandler(XmlNamespace.openxml_vml_main);
        // A registered VML listener receives this handler along with the element, and the generic
        // start and text events are skipped.
        if (eventHandler != null) {
            ((DefaultVmlMainHandler) eventHandler).openVmlChild(state.elementId,
                    element,
                    this);
            return;
        }
        reader.eventHandler.startElement(element);
        // Empty content produces no text event, so the listener sees only the start.
        if (element.simpleContentLength > 0) {
            reader.eventHandler.text(element.buf,
                    element.simpleContentOffset,
                    element.simpleContentLength);
        }
    }

    @Override
    public void sendEndEvent(XmlCursor reader)
            throws IOException {
        ParseState state = reader.levels[reader.elementLevel];
        ElementEventListener eventHandler = reader.getEventHandler(XmlNamespace.openxml_vml_main);
        // This uses the same listener lookup as sendEvent, with closeVmlElement28 as this
        // handler's close call.
        if (eventHandler != null) {
            ((DefaultVmlMainHandler) eventHandler).closeVmlElement28(state.elementId,
                    state.element);
            return;
        }
        reader.eventHandler.endElement(state.element);
    }

    @Override
    public int moveNextChild(XmlCursor reader)
            throws IOException {
        ParseState state = reader.levels[reader.elementLevel - 1];
        ElementInfo element = state.element;
        // Looks one level below the current element. The end tag is read only when that element
        // has content and the level is greater than 2, and 0 is returned in both cases.
        if (!element.elementEmpty && reader.elementLevel > 2) {
            reader.readElementEnd(false);
        }
        return 0;
    }

    @Override
    public void setVariables(XmlCursor reader) {
    }

    @Override
    public boolean resolveRef(XmlCursor reader,
            int refId,
            StreamState forwardRefInfo) {
        // This handler resolves no forward references and returns false for every refId.
        return false;
    }
}
