/*
 * Holds the single enumerated "val" attribute of a wordprocessing element as an int code and turns
 * it back into text inside an ElementInfo buffer. During parsing, sendEvent records the cursor and
 * passes the element to a registered wordprocessing handler, or else raises the cursor's generic
 * start event; sendEndEvent does the same for the end tag. While the element is active, unbind
 * rebuilds its attributes from the current field values in the cursor's element. write builds a
 * fresh element name, an optional prefix and the attributes. All text is kept as offset and length
 * spans in one StringBuffer, not as separate strings.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

import net.solbero.core.xml.TransformLookup;
import java.io.IOException;

import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.ElementInfo.AttributeInfo;
import net.solbero.core.xml.EnumerationMapper;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.XmlNamespace;

public final class CalendarTypeElement implements Cloneable, CursorState {
    final MsooxWordProcessingTransform transform;
    /**
     * Enumeration code for the val attribute, turned into text by the shared ST_CalendarType
     * mapper, and written only when valueSet is true.
     */
    public int calendarType;
    public boolean valueSet;
    /**
     * When true, unbind rebuilds the attributes. Both readData and unbind clear it, so each
     * activation causes at most one rebuild.
     */
    public boolean active;
    public XmlCursor context;
    public boolean modified;
    private boolean written = false;

    public CalendarTypeElement(MsooxWordProcessingTransform transform) {
        this.transform = transform;
    }

    public CalendarTypeElement() {
        this(null);
    }

    public final void readData(XmlCursor cursor) throws IOException {
        this.active = false;
    }

    public boolean isModified() {
        return this.modified;
    }

    /**
     * The cursor itself is passed as the TransformLookup. protectBuffer is called on the element's
     * buffer before any text is appended to it. This relies on sendEvent having stored a non-null
     * context.
     */
    public final void unbind() throws IOException {
        if (this.active) {
            this.active = false;
            XmlCursor cursor = this.context;
            ElementInfo info = cursor.levels[cursor.elementLevel].element;
            ElementInfo elementAttributeInfo = cursor.levels[cursor.elementLevel].element;
            cursor.protectBuffer(info.buf);
            writeAttributes(cursor, elementAttributeInfo, info);
        }
    }

    /**
     * Storing the cursor here is what lets unbind and resolveRef reach the current element later,
     * so this must run before either of them.
     */
    public final void sendEvent(XmlCursor cursor) throws IOException {
        this.context = cursor;
        ParseState level = cursor.levels[cursor.elementLevel];
        ElementEventListener handler = cursor.getEventHandler(XmlNamespace.openxml_wordprocessing);
        if (handler != null) {
            ((WordprocessingHandler) handler).handle(level.elementId, level.element, this);
            // The handler is recorded on the parse level, and the generic start event is skipped,
            // so only the handler sees this element.
            level.namespaceHandler = handler;
            return;
        }
        cursor.eventHandler.startElement(level.element);
    }

    /**
     * reset lets the element name always start at offset 0. The prefix follows it in the same
     * buffer, or gets length 0 when the namespace is the default one. For example, a 6-character
     * name with a 1-character prefix gives elementLength 6, prefixOffset 6 and prefixLength 1.
     */
    public final void write(TransformLookup streamState, NamespaceResolver resolver, XmlNamespace namespace, String elementName, ElementInfo writeInfo) throws IOException {
        writeInfo.reset();
        writeInfo.elementOffset = 0;
        writeInfo.buf.append(elementName);
        writeInfo.elementLength = writeInfo.buf.length();
        writeInfo.elementNamespace = namespace;
        if (writeInfo.elementNamespace == writeInfo.defaultNamespace) {
            writeInfo.prefixLength = 0;
        } else {
            String prefix = writeInfo.mapNamespace(writeInfo.elementNamespace, resolver);
            writeInfo.prefixOffset = writeInfo.buf.length();
            writeInfo.buf.append(prefix);
            writeInfo.prefixLength = writeInfo.buf.length() - writeInfo.prefixOffset;
        }
        writeAttributes(streamState, resolver, writeInfo);
    }

    /**
     * Rebuilds the attribute list from index 0, so earlier attributes are dropped. The info is
     * marked modified even when valueSet is false and nothing is added. Each span is measured as
     * the buffer length before and after an append. For example, with a buffer of length 20 and a
     * 5-character value: valueOffset 20, valueLength 5, nameOffset 25, nameLength 3, prefixOffset
     * 28.
     */
    public final void writeAttributes(TransformLookup streamState, NamespaceResolver resolver, ElementInfo writeInfo) throws IOException {
        StringBuffer buffer;
        writeInfo.modified = true;
        String prefix = null;
        writeInfo.attributeCount = 0;
        if (this.valueSet) {
            // Attribute slots are reused between calls and are created only when the slot is still
            // empty.
            if (writeInfo.attributes[writeInfo.attributeCount] == null) {
                writeInfo.attributes[writeInfo.attributeCount] = writeInfo.newAttribute();
            }
            AttributeInfo attr = writeInfo.attributes[writeInfo.attributeCount];
            writeInfo.attributeCount++;
            attr.kind = (byte) 0;
            buffer = writeInfo.buf;
            attr.valueOffset = buffer.length();
            // The calendar type enumeration is defined in the shared types schema and looked up once
            if (this.transform.sharedCalendarType == null) {
                this.transform.sharedCalendarType = streamState.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_CalendarType");
            }
            ((EnumerationMapper) this.transform.sharedCalendarType).unmapEnumeration(buffer, this.calendarType);
            attr.valueLength = buffer.length() - attr.valueOffset;
            attr.nameOffset = buffer.length();
            buffer.append("val");
            attr.nameLength = buffer.length() - attr.nameOffset;
            if (prefix == null) {
                // The attribute goes in the wordprocessing namespace, using whatever prefix the
                // resolver maps for it.
                prefix = resolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
            }
            attr.prefixOffset = buffer.length();
            buffer.append(prefix);
            attr.prefixLength = buffer.length() - attr.prefixOffset;
            attr.namespace = XmlNamespace.openxml_wordprocessing;
        }
    }

    /**
     * Shallow copy of all fields. context is cleared so the copy is tied to no cursor until its
     * own sendEvent runs.
     */
    public final Object clone() {
        try {
            CalendarTypeElement copy = (CalendarTypeElement) super.clone();
            copy.context = null;
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }

    /**
     * Ignores its arguments, reactivates the cursor stored by sendEvent and returns false.
     */
    public final boolean resolveRef(XmlCursor context, int field, StreamState target) throws IOException {
        XmlCursor ref = this.context;
        boolean didActivate = false;
        this.context = ref;
        this.context.makeActive();
        return didActivate;
    }

    public final void setVariables(XmlCursor cursor) throws IOException {
    }

    /**
     * Reads the end tag only when the parent level (elementLevel - 1) is not an empty element and
     * the depth is above 2. It returns 0 in every case.
     */
    public final int moveNextChild(XmlCursor cursor) throws IOException {
        if (!cursor.levels[cursor.elementLevel - 1].element.elementEmpty && cursor.elementLevel > 2) {
            cursor.readElementEnd(false);
        }
        return 0;
    }

    /**
     * The end-tag counterpart of sendEvent: the handler's afterCalendarTypeElement is called if a
     * handler exists, otherwise the generic endElement.
     */
    public final void sendEndEvent(XmlCursor cursor) throws IOException {
        ParseState level = cursor.levels[cursor.elementLevel];
        ElementEventListener handler = cursor.getEventHandler(XmlNamespace.openxml_wordprocessing);
        if (handler != null) {
            ((WordprocessingHandler) handler).afterCalendarTypeElement(level.elementId, level.element);
        } else {
            cursor.eventHandler.endElement(level.element);
        }
    }
}
