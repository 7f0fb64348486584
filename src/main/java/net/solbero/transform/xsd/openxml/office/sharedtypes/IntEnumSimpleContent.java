package net.solbero.transform.xsd.openxml.office.sharedtypes;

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

@SuppressWarnings("all")
/**
 * Simple content of type ST_TrueFalseBlank: an enumeration value kept as its keyword id.
 */
public final class IntEnumSimpleContent implements EnumerationMapper {

    /**
     * Stays null when built with the no-argument constructor, and mapEnumeration then fails on any
     * non-empty text because it calls lookupKind on this field.
     */
    OfficeSchemaSharedTypesTransform transform;

    public IntEnumSimpleContent(OfficeSchemaSharedTypesTransform transform) {
        this.transform = transform;
    }

    /**
     * Delegates with a null transform, and only empty text can then be mapped.
     */
    public IntEnumSimpleContent() {
        this(null);
    }

    /**
     * simpleContentPending gates unbind: only while it is set does unbind rewrite the element.
     * readData clears it.
     */
    public boolean simpleContentPending, modified;

    /**
     * 0 means no value and writes empty content; non-zero values index
     * OfficeSchemaSharedTypesTransform.keywordNames.
     */
    public int enumValue;

    /**
     * Set by sendEvent and used by unbind, so unbind needs sendEvent to have run on this instance
     * first.
     */
    public XmlCursor reader;

    @Override
    public final void readData(XmlCursor t) throws IOException {
        simpleContentPending = false;
        // The flag is cleared before the content is read, so an unbind after readData writes
        // nothing.
        t.readSimpleContent();
    }

    @Override
    public final boolean isModified() {
        return modified;
    }

    @Override
    public final void unbind() throws IOException {
        // Nothing is rewritten unless a value is pending, so the element keeps its original text.
        if (!simpleContentPending) {
            return;
        }
        // Cleared before writing so a second unbind does not append the value twice.
        simpleContentPending = false;
        XmlCursor t = reader;
        // The element is taken from the cursor's current level when unbind runs, so the cursor
        // must still be at this element's level.
        ElementInfo pe = t.levels[t.elementLevel].element;
        // The element buffer is protected before writeIntValue appends to it.
        t.protectBuffer(pe.buf);
        writeIntValue(t, pe);
    }

    /**
     * Writes the element name, its namespace prefix and the value into
     * elementInfo.
     */
    @Override
    public final void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace elementNamespace, String elementName, ElementInfo elementInfo) throws IOException {
        elementInfo.reset();
        // The name goes first at offset 0, because reset has emptied the buffer and later offsets
        // are taken from its length.
        elementInfo.elementOffset = 0;
        elementInfo.buf.append(elementName);
        elementInfo.elementLength = elementInfo.buf.length();
        elementInfo.elementNamespace = elementNamespace;
        // Namespaces are compared by identity. A match with the default namespace means no prefix
        // is written.
        if (elementInfo.elementNamespace == elementInfo.defaultNamespace) {
            elementInfo.prefixLength = 0;
        } else {
            String prefix = elementInfo.mapNamespace(elementInfo.elementNamespace, resolver);
            // The prefix is appended after the name, so prefixOffset equals elementLength.
            elementInfo.prefixOffset = elementInfo.buf.length();
            elementInfo.buf.append(prefix);
            elementInfo.prefixLength = elementInfo.buf.length() - elementInfo.prefixOffset;
        }
        writeIntValue(lookup, elementInfo);
    }

    /**
     * Appends the enumeration value as the element's simple content.
     */
    public final void writeIntValue(TransformLookup lookup, ElementInfo element) throws IOException {
        element.modified = true;
        StringBuffer buf = element.buf;
        // Offset and length are taken around the append. For example, with buf length 12 and a
        // 5-character name appended, offset is 12 and length is 5. Value 0 gives length 0.
        element.simpleContentOffset = element.buf.length();
        unmapEnumeration(buf, enumValue);
        element.simpleContentLength = element.buf.length() - element.simpleContentOffset;
    }

    /**
     * Maps a CharSequence into an enumeration value for the enumeration type.
     * Empty text maps to 0.
     */
    @Override
    public final int mapEnumeration(StringBuffer buf, int offset, int length) throws TransformException {
        // Empty text returns 0 without touching transform, so this branch also works when
        // transform is null.
        if (length == 0) {
            return 0;
        } else {
            // Whatever lookupKind returns for unknown text is returned unchanged.
            return transform.lookupKeyword(buf, offset, length);
        }
    }

    /**
     * Appends the name of an enumeration value to the target StringBuffer.
     * The value 0 appends nothing.
     *
     * @param buf The buffer that the name is appended to.
     * @param value The value to map
     */
    @Override
    public final void unmapEnumeration(StringBuffer buf, int value) throws TransformException {
        if (value != 0) {
            // Values out of range of keywordNames throw ArrayIndexOutOfBoundsException.
            buf.append(OfficeSchemaSharedTypesTransform.keywordNames[value]);
        }
    }

    @Override
    public final void sendEvent(XmlCursor t) throws IOException {
        // The cursor is kept so that a later unbind writes into the element at its current level.
        reader = t;
        ParseState pe = t.levels[t.elementLevel];
        ElementInfo pi = pe.element;
        ElementEventListener handler = t.getEventHandler(XmlNamespace.openxml_office_sharedtypes);
        // On the listener path the whole element goes to startChild, and no separate text event is
        // sent.
        if (handler != null) {
            ((SharedTypesEventHandler) handler).startChild(pe.elementId, pi, this);
        } else {
            t.eventHandler.startElement(pi);
            // Without a namespace listener, text is sent only when the element has content. Empty
            // elements produce start without text.
            if (pi.simpleContentLength > 0) {
                t.eventHandler.text(pi.buf, pi.simpleContentOffset, pi.simpleContentLength);
            }
        }
    }

    @Override
    public final void sendEndEvent(XmlCursor t) throws IOException {
        ParseState pe = t.levels[t.elementLevel];
        ElementEventListener handler = t.getEventHandler(XmlNamespace.openxml_office_sharedtypes);
        // endChild12 closes what startChild opened in sendEvent for the same level.
        if (handler != null) {
            ((SharedTypesEventHandler) handler).endChild12(pe.elementId, pe.element);
        } else {
            t.eventHandler.endElement(pe.element);
        }
    }

    @Override
    public void setVariables(XmlCursor t) {
    }

    @Override
    public final int moveNextChild(XmlCursor t) throws IOException {
        // Only a non-empty parent deeper than level 2 has its end tag consumed here. Shallower
        // levels are left to the caller.
        if (!t.levels[t.elementLevel - 1].element.elementEmpty) {
            if (t.elementLevel > 2) {
                t.readElementEnd(false);
            }
        }
        // Always 0, since this simple type has no child elements.
        return 0;
    }

    @Override
    public boolean resolveRef(XmlCursor xmlInput, int frameCount, StreamState streamState) {
        // This type never switches streams, so false is always returned.
        return false;
    }
}
