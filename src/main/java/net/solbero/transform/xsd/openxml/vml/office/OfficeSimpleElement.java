/*
 * Reads, rewrites and reports an element whose text content is one value from a name table,
 * converting between that text and an enumeration index. The mapEnumeration and unmapEnumeration
 * pair does the conversion through the transform's lookup and VmlOfficeTransform.names. write and
 * unbind both end in writeSimpleContent, which appends the text for enumIndex. sendEvent records
 * the cursor that unbind later uses.
 */
package net.solbero.transform.xsd.openxml.vml.office;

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

public final class OfficeSimpleElement implements EnumerationMapper {
    /**
     * Index into VmlOfficeTransform.names; 0 means no text is written, so the content length stays
     * 0.
     */
    public int enumIndex;
    public boolean pending;
    public boolean modified;
    public XmlCursor context;
    VmlOfficeTransform transform;

    public OfficeSimpleElement(VmlOfficeTransform transform) {
        this.transform = transform;
    }

    public OfficeSimpleElement() {
        // Leaves transform null, so mapEnumeration cannot look up a non-empty value for an
        // instance built this way.
        this(null);
    }

    // Read element content.
    public void readData(XmlCursor cursor) throws IOException {
        // Clears pending before reading the simple content, so an earlier pending rewrite is
        // dropped.
        pending = false;
        cursor.readSimpleContent();
    }

    public boolean isModified() {
        return modified;
    }

    // Buffer element for rewrite.
    public void unbind() throws IOException {
        if (!pending) {
            return;
        }
        // Clearing the flag first makes repeated calls return early after one rewrite.
        pending = false;

        // Uses the cursor saved by sendEvent, so sendEvent must run before unbind for the same
        // element.
        XmlCursor context = this.context;
        ElementInfo sourceElement = context.levels[context.elementLevel].element;
        context.protectBuffer(sourceElement.buf);

        // Rewrite the element.
        writeSimpleContent(context, sourceElement);
    }

    public void writeSimpleContent(TransformLookup lookup, ElementInfo element) throws IOException {
        element.modified = true;
        StringBuffer buf = element.buf;

        // Add simple content.
        element.simpleContentOffset = element.buf.length();
        unmapEnumeration(buf, enumIndex);
        element.simpleContentLength = element.buf.length() - element.simpleContentOffset;
    }

    // Write element content.
    public void write(TransformLookup lookup, NamespaceResolver resolver,
            XmlNamespace namespace, String localPart, ElementInfo element) throws IOException {
        element.reset();

        // Create a start element on the buffer.
        element.elementOffset = 0;
        element.buf.append(localPart);
        element.elementLength = element.buf.length();

        // Map the element namespace to a prefix unless it is the default one.
        element.elementNamespace = namespace;
        if (element.elementNamespace == element.defaultNamespace) {
            element.prefixLength = 0;
        } else {
            String prefix = element.mapNamespace(element.elementNamespace, resolver);
            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }
        writeSimpleContent(lookup, element);
    }

    public int mapEnumeration(StringBuffer buf, int start, int end) throws TransformException {
        // Returns 0 when end is 0, the same index unmapEnumeration writes as nothing; otherwise
        // the text between start and end is looked up by the transform.
        return (end == 0)? 0 : transform.lookupAttributeId(buf, start, end);
    }

    public void unmapEnumeration(StringBuffer buf, int enumIndex) throws TransformException {
        if (enumIndex == 0) { return; }
        // Index 0 returns before indexing the table, so that entry is never written.
        buf.append(VmlOfficeTransform.names[enumIndex]);
    }

    // Send events for this element.
    public void sendEvent(XmlCursor cursor) throws IOException {
        // Stores the cursor for a later unbind.
        this.context = cursor;
        ParseState level = cursor.levels[cursor.elementLevel];
        ElementInfo element = level.element;

        // Let the handler know an element has started.
        ElementEventListener handler = cursor.getEventHandler(XmlNamespace.openxml_vml_office);
        // A typed office handler receives this object and can change enumIndex; otherwise the
        // generic handler gets the start event plus a text event only when the content is
        // non-empty.
        if (handler != null) {
            ((OfficeEventHandler)handler).startElement37(level.elementId, element, this);
        } else {
            cursor.eventHandler.startElement(element);

            if (element.simpleContentLength > 0) {
                cursor.eventHandler.text(element.buf, element.simpleContentOffset, element.simpleContentLength);
            }
        }
    }

    // Delegate to current element handler.
    public void sendEndEvent(XmlCursor cursor) throws IOException {

        // Let the handler know an element has ended.
        ParseState level = cursor.levels[cursor.elementLevel];
        ElementEventListener handler = cursor.getEventHandler(XmlNamespace.openxml_vml_office);
        if (handler != null) {
            ((OfficeEventHandler)handler).endElement36(level.elementId, level.element);
        } else {
            cursor.eventHandler.endElement(level.element);
        }
    }

    public void setVariables(XmlCursor cursor) {}

    // Read to the end of the parent unless it is empty or near the root.
    public int moveNextChild(XmlCursor stream) throws IOException {
        // Returns 0 on both paths; the parent's end is read only for a non-empty parent at an
        // element level above 2.
        if (stream.levels[stream.elementLevel - 1].element.elementEmpty || stream.elementLevel <= 2) {
            return 0;
        } else {
            stream.readElementEnd(false);
            return 0;
        }
    }

    public boolean resolveRef(XmlCursor stream, int next, StreamState attributeState) {
        // Always returns false and keeps no state.
        return false;
    }
}
