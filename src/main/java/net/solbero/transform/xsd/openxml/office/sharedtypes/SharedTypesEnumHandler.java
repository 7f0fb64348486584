/*
 * Maps an element's keyword text to an int code and back, using the owning transform's
 * lookupKeyword to read and the static keywordNames table to write. sendEvent stores the cursor in
 * reader and reports the element either to the SharedTypesEventHandler registered for the shared
 * types namespace or to the cursor's generic handler. A later unbind uses that stored cursor to
 * write enumValue into the current element, but only while simpleContentPending is set. write
 * builds a complete element (name, optional prefix, value) for output.
 */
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
public final class SharedTypesEnumHandler implements EnumerationMapper {

    /**
     * Supplies lookupKeyword. It is null after the no-argument constructor, so mapEnumeration then
     * throws a NullPointerException for any non-empty text.
     */
    OfficeSchemaSharedTypesTransform transform;

    public SharedTypesEnumHandler(OfficeSchemaSharedTypesTransform transform) {
        this.transform = transform;
    }

    public SharedTypesEnumHandler() {
        this(null);
    }

    /**
     * simpleContentPending gates unbind. readData clears it, and unbind clears it before writing,
     * so a second unbind does nothing.
     */
    public boolean simpleContentPending, modified;

    /**
     * Code written by writeEnumValue. 0 means no keyword and yields empty content.
     */
    public int enumValue;

    public XmlCursor reader;

    @Override
    public final void readData(XmlCursor t) throws IOException {
        simpleContentPending = false;
        t.readSimpleContent();
    }

    @Override
    public final boolean isModified() {
        return modified;
    }

    @Override
    public final void unbind() throws IOException {
        if (!simpleContentPending) {
            return;
        }
        simpleContentPending = false;
        XmlCursor t = reader;
        // The element at the cursor's current depth is the one rewritten, and protectBuffer is
        // called on its buffer before anything is appended.
        ElementInfo pe = t.levels[t.elementLevel].element;
        t.protectBuffer(pe.buf);
        writeEnumValue(t, pe);
    }

    /**
     * Writes the element name, its namespace prefix and the value into
     * elementInfo.
     */
    @Override
    public final void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace elementNamespace, String elementName, ElementInfo elementInfo) throws IOException {
        elementInfo.reset();
        elementInfo.elementOffset = 0;
        elementInfo.buf.append(elementName);
        elementInfo.elementLength = elementInfo.buf.length();
        elementInfo.elementNamespace = elementNamespace;
        // No prefix is stored for the default namespace. Otherwise the mapped prefix follows the
        // name: with the buffer starting empty, name "val" and prefix "st" give prefixOffset 3 and
        // prefixLength 2, and the value then starts at 5.
        if (elementInfo.elementNamespace == elementInfo.defaultNamespace) {
            elementInfo.prefixLength = 0;
        } else {
            String prefix = elementInfo.mapNamespace(elementInfo.elementNamespace, resolver);
            elementInfo.prefixOffset = elementInfo.buf.length();
            elementInfo.buf.append(prefix);
            elementInfo.prefixLength = elementInfo.buf.length() - elementInfo.prefixOffset;
        }
        writeEnumValue(lookup, elementInfo);
    }

    /**
     * Appends the enumeration value as the element's simple content.
     */
    public final void writeEnumValue(TransformLookup lookup, ElementInfo element) throws IOException {
        element.modified = true;
        StringBuffer buf = element.buf;
        // The content is recorded as an offset and length inside element.buf. For value 0 the
        // length comes out 0.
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
        if (length == 0) {
            return 0;
        } else {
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
        // A non-zero value indexes keywordNames directly, so it must lie within that table.
        if (value != 0) {
            buf.append(OfficeSchemaSharedTypesTransform.keywordNames[value]);
        }
    }

    @Override
    public final void sendEvent(XmlCursor t) throws IOException {
        reader = t;
        ParseState pe = t.levels[t.elementLevel];
        ElementInfo pi = pe.element;
        ElementEventListener handler = t.getEventHandler(XmlNamespace.openxml_office_sharedtypes);
        // A namespace handler receives this mapper along with the element id. Otherwise a text
        // event follows the start event only for non-empty content, so value 0 produces no text
        // event.
        if (handler != null) {
            ((SharedTypesEventHandler) handler).startChild(pe.elementId, pi, this);
        } else {
            t.eventHandler.startElement(pi);
            if (pi.simpleContentLength > 0) {
                t.eventHandler.text(pi.buf, pi.simpleContentOffset, pi.simpleContentLength);
            }
        }
    }

    @Override
    public final void sendEndEvent(XmlCursor t) throws IOException {
        ParseState pe = t.levels[t.elementLevel];
        ElementEventListener handler = t.getEventHandler(XmlNamespace.openxml_office_sharedtypes);
        if (handler != null) {
            ((SharedTypesEventHandler) handler).endChild17(pe.elementId, pe.element);
        } else {
            t.eventHandler.endElement(pe.element);
        }
    }

    @Override
    public void setVariables(XmlCursor t) {
    }

    @Override
    public final int moveNextChild(XmlCursor t) throws IOException {
        // readElementEnd(false) runs only when the parent element is not empty and the cursor is
        // deeper than level 2. The result is 0 either way.
        if (!t.levels[t.elementLevel - 1].element.elementEmpty) {
            if (t.elementLevel > 2) {
                t.readElementEnd(false);
            }
        }
        return 0;
    }

    @Override
    public boolean resolveRef(XmlCursor xmlInput, int frameCount, StreamState streamState) {
        return false;
    }
}
