package net.solbero.transform.xsd.openxml.spreadsheet;

import net.solbero.core.xml.TransformLookup;
import java.io.IOException;

import net.solbero.core.TransformException;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.EnumerationMapper;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

/**
 * EnumSimpleContent5
 * 
 */
public final class EnumSimpleContent5 
    implements EnumerationMapper
{
    /** The transform owning this state object */
    MsooxSpreadsheetTransform transform;
    /** Creates an instance of EnumSimpleContent5 */
    public EnumSimpleContent5(MsooxSpreadsheetTransform transform) { this.transform = transform; }
    /** Creates an instance of EnumSimpleContent5 */
    public EnumSimpleContent5() { this(null); }

    /** Index of the enumeration value */
    public int enumIndex;
    /** The cursor positioned at this element */
    public XmlCursor context;
    /** Whether the data has been read */
    public boolean dataRead;
    /** Flag for conditional write */
    public boolean modified;
    /** Marks the data as not yet read and reads the simple content. */
    public void readData(XmlCursor cursor) throws IOException {
        dataRead = false;
        // The text is read at once so its offset and length are in place for sendEvent and
        // mapEnumeration.
        cursor.readSimpleContent();
    }
    /** Checks whether there are pending changes. */
    public boolean isModified() { return modified; }
    /** Implements the unbind method as required by the
        enumeration interface. Writes the cached data to the
        cursor writer, starting at the element. */
    public void unbind() throws IOException {
        // Nothing is written unless the value was read. Clearing the flag makes the next access
        // read again.
        if (!dataRead) return;
        dataRead = false;
        final XmlCursor ctxt = context;
        final ElementInfo elementInfo = ctxt.levels[ctxt.elementLevel].element;
        // The buffer is protected before the value is appended to it.
        ctxt.protectBuffer(elementInfo.buf);
        writeEnumValue(ctxt, elementInfo);
    }
    /** Converts the item to XML representation and writes
        the value without decorations. */
    public void writeEnumValue(TransformLookup state, ElementInfo elementInfo) 
        throws IOException {
        elementInfo.modified = true;
        StringBuffer buf = elementInfo.buf;
        // The value is appended at the end of the buffer and recorded by offset and length.
        elementInfo.simpleContentOffset = elementInfo.buf.length();
        unmapEnumeration(buf, enumIndex);
        elementInfo.simpleContentLength = elementInfo.buf.length() - elementInfo.simpleContentOffset;
    }
    /** Write the simple content for character data items */
    public void write(TransformLookup state, NamespaceResolver namespaceMap, XmlNamespace ns,
        String child, ElementInfo elementInfo) throws IOException {
        elementInfo.reset();
        elementInfo.elementOffset = 0;
        elementInfo.buf.append(child);
        elementInfo.elementLength = elementInfo.buf.length();
        elementInfo.elementNamespace = ns;
        if (elementInfo.elementNamespace == elementInfo.defaultNamespace) {
            elementInfo.prefixLength = 0;
        } else {
            final String qualified = elementInfo.mapNamespace(elementInfo.elementNamespace, namespaceMap);
            elementInfo.prefixOffset = elementInfo.buf.length();
            elementInfo.buf.append(qualified);
            elementInfo.prefixLength = elementInfo.buf.length() - elementInfo.prefixOffset;
        }
        writeEnumValue(state, elementInfo);
    }
    /** Convert the enumeration value to the index.
     * @param buffer text buffer
     * @param off starting offset of value
     * @param len length of value
     */
    public int mapEnumeration(StringBuffer buffer, int off, int len) throws TransformException {
        // Empty text maps to index 0, the index that unmapEnumeration writes as nothing, so an
        // empty value round-trips.
        if (len == 0) return 0;
        return transform.lookupCode(buffer, off, len);
    }
    /** Appends the enumeration value for the index.
     * @param buffer text buffer
     * @param index index of enumeration; 0 appends nothing
     */
    public void unmapEnumeration(StringBuffer buffer, int index) 
        throws TransformException {
        // The index is used directly into the shared names table.
        if (index != 0) buffer.append(MsooxSpreadsheetTransform.names[index]);
    }

    /** sends the XML events for the component to the event handler. */
    public void sendEvent(XmlCursor cursor) throws IOException {
        context = cursor;
        final ParseState levelInfo = cursor.levels[cursor.elementLevel];
        final ElementInfo elementInfo = levelInfo.element;
        final ElementEventListener handler = cursor.getEventHandler(XmlNamespace.openxml_spreadsheet);
        if (handler != null) {
            ((SpreadsheetEventHandler)handler).handle(levelInfo.elementId, elementInfo, this);
        } else {
            cursor.eventHandler.startElement(elementInfo);
            // A text event is sent only for non-empty content.
            if (elementInfo.simpleContentLength > 0)
                cursor.eventHandler.text(elementInfo.buf, elementInfo.simpleContentOffset, elementInfo.simpleContentLength);
        }
    }
    /** sends the end XML events for the component to the event handler. */
    public void sendEndEvent(XmlCursor cursor) throws IOException {
        final ParseState levelInfo = cursor.levels[cursor.elementLevel];
        final ElementEventListener handler = cursor.getEventHandler(XmlNamespace.openxml_spreadsheet);
        if (handler != null) {
            ((SpreadsheetEventHandler)handler).endEnumSimpleContent5(levelInfo.elementId, levelInfo.element);
        } else {
            cursor.eventHandler.endElement(levelInfo.element);
        }
    }

    /**
     * Does nothing for this component.
     */
    public void setVariables(XmlCursor save) {
    }

    /**
     * Skips to the end of the component.
     * @return always 0
     */
    public int moveNextChild(XmlCursor cursor) 
        throws IOException {
        // No children are visited. The rest is skipped only when the parent is not empty and the
        // depth is above 2.
        if (!cursor.levels[cursor.elementLevel - 1].element.elementEmpty
            && (cursor.elementLevel > 2))
            cursor.readElementEnd(false);
        return 0;
    }

    /** No references are resolved for this component.
     * @return always false
     */
    public boolean resolveRef(XmlCursor cursor, int index, StreamState ref) {
        return false;
    }

}
