/*
 * Holds the attribute values of one VML office element, an ext enumeration and a colors string,
 * and turns them into markup in an element buffer. sendEvent records the cursor and hands the
 * element either to a registered office-namespace handler or to the cursor's generic handler.
 * sendEndEvent makes the same choice for the end event. write builds a fresh start element and
 * then calls writeAttributes. unbind uses the recorded cursor to rewrite the current element's
 * attributes when pending is set, so fields changed by a handler after sendEvent reach the buffer.
 */
package net.solbero.transform.xsd.openxml.vml.office;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.ElementInfo.AttributeInfo;
import net.solbero.core.xml.EnumerationMapper;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class OfficeColorMru implements Cloneable, CursorState {
    /**
     * writeAttributes reads its cached mapper slot whenever hasExt is set, so an instance from the
     * no-argument constructor can only write the colors attribute.
     */
    final VmlOfficeTransform transform;

    public OfficeColorMru(VmlOfficeTransform transform) {
        this.transform = transform;
    }

    // Allow use of class with no param constructor.
    public OfficeColorMru() {
        transform = null;
    }

    /**
     * Enumeration index that the ST_Ext mapper turns back into text; it is written only when
     * hasExt is true.
     */
    public int extValue;
    public boolean hasExt;
    /**
     * Copied verbatim into the unprefixed colors attribute; if hasColors is set while this is
     * null, the attribute gets an empty value.
     */
    public String colors;
    public boolean hasColors;

    /* CursorState methods */

    public boolean pending;
    // True if any data changed.
    public boolean modified;
    private boolean active = false;

    /**
     * Clears pending without reading anything, so a following unbind returns early until pending
     * is set again.
     */
    public final void readData(XmlCursor cursor) throws IOException {
        pending = false;
    }

    public boolean isModified() {
        return modified;
    }

    public final void unbind() throws IOException {
        // The flag is cleared before any writing, so the attributes are rewritten at most once for
        // each time pending is set.
        if (!pending) {
            return;
        }
        pending = false;

        // Protect the element buffer, then rewrite its attributes.
        XmlCursor context = this.context;
        // Relies on the cursor stored by the last sendEvent, so unbind has to follow sendEvent for
        // the same element.
        ElementInfo sourceElement = context.levels[context.elementLevel].element;
        ElementInfo markupElement = context.levels[context.elementLevel].element;
        // The buffer is protected before writeAttributes appends its values, names and prefixes to
        // it.
        context.protectBuffer(sourceElement.buf);

        writeAttributes(context, markupElement, sourceElement);
    }

    // Write this element as a start element with its attributes.
    public final void write(TransformLookup lookup, NamespaceResolver resolver,
            XmlNamespace namespace, String localPart, ElementInfo element) throws IOException {
        // The element is reset first, so the local part is written at offset 0 and its length is
        // read back from the buffer.
        element.reset();

        // Create a start element on the buffer.
        element.elementOffset = 0;
        element.buf.append(localPart);
        element.elementLength = element.buf.length();

        // Map to existing or adding new prefix.
        element.elementNamespace = namespace;
        // Namespaces are compared by reference; a match with the default namespace leaves the name
        // unprefixed, otherwise the mapped prefix is appended after the name.
        if (element.elementNamespace == element.defaultNamespace) {
            element.prefixLength = 0;
        } else {
            String prefix = element.mapNamespace(element.elementNamespace, resolver);
            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }
        writeAttributes(lookup, resolver, element);
    }

    // Add attributes to this element.
    public final void writeAttributes(TransformLookup lookup, NamespaceResolver resolver,
            ElementInfo element) throws IOException {
        // Each attribute is laid out in element.buf as value, then name, then optional prefix,
        // each kept as offset and length; e.g. with buf length 10, hasExt false and colors "abc",
        // the value sits at offset 10 with length 3 and the name at offset 13 with length 6.
        element.modified = true;

        AttributeInfo attribute = null;
        StringBuffer buf = null;

        // Remove existing attributes.
        element.attributeCount = 0;
        if (hasExt) {
            // Attribute slots are reused across calls and are allocated with newAttribute only
            // when a slot is still empty; ext always takes the first slot when present.
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attribute = element.attributes[element.attributeCount];
            element.attributeCount++;

            // Add attribute value.
            attribute.kind = 0;
            attribute.valueOffset = (buf = element.buf).length();
            // The ST_Ext mapper is fetched from the lookup on first use and then cached on the
            // shared transform, where other classes using the same transform slot reuse it.
            if (transform.deferredHandler8 == null) transform.deferredHandler8 = lookup.getForeignType(XmlNamespace.openxml_vml_main, "ST_Ext");
            ((EnumerationMapper)transform.deferredHandler8).unmapEnumeration(buf, extValue);
            attribute.valueLength = buf.length() - attribute.valueOffset;

            // Add attribute name.
            attribute.nameOffset = buf.length();
            buf.append("ext");
            attribute.nameLength = buf.length() - attribute.nameOffset;

            // Add attribute prefix.
            attribute.namespace = XmlNamespace.openxml_vml_main;
            // Unlike colors, ext is placed in the VML main namespace, so its prefix is mapped
            // through the resolver and appended after the name.
            String prefix = element.mapNamespace(attribute.namespace, resolver);
            attribute.prefixOffset = buf.length();
            buf.append(prefix);
            attribute.prefixLength = buf.length() - attribute.prefixOffset;
        }
        if (hasColors) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attribute = element.attributes[element.attributeCount];
            element.attributeCount++;

            // Add attribute value.
            attribute.kind = 0;
            attribute.valueOffset = (buf = element.buf).length();
            if (colors != null) buf.append(colors);
            attribute.valueLength = buf.length() - attribute.valueOffset;

            // Add attribute name.
            attribute.nameOffset = buf.length();
            buf.append("colors");
            attribute.nameLength = buf.length() - attribute.nameOffset;

            // No prefix and no namespace for this attribute.
            attribute.prefixLength = 0;
            attribute.namespace = XmlNamespace.unknownNamespace;
        }
    }

    /**
     * Shallow copy of every field; context is cleared so the copy stays detached from the
     * original's cursor until its own sendEvent. The catch cannot run because the class implements
     * Cloneable.
     */
    public final Object clone() {
        try {
            OfficeColorMru object = (OfficeColorMru)super.clone();
            object.context = null;
            return object;
        }

        catch (CloneNotSupportedException ex) {
            throw new Error("Can't happen???");
        }
    }

    public void setVariables(XmlCursor cursor) throws IOException {}

    public XmlCursor context;
    /**
     * Stores the cursor for a later unbind, then passes this object to a typed office handler so
     * it can read or change the fields, and records that handler on the level. Without one, the
     * cursor's generic handler receives a plain start event.
     */
    public final void sendEvent(XmlCursor context) throws IOException {
        this.context = context;

        // Let the handler know an element has started.
        ParseState element = context.levels[context.elementLevel];
        ElementEventListener handler = context.getEventHandler(XmlNamespace.openxml_vml_office);
        if (handler != null) {
            ((OfficeEventHandler)handler).startElement15(element.elementId, element.element, this);
            element.namespaceHandler = handler;
        } else {
            context.eventHandler.startElement(element.element);
        }
        return;
    }

    /**
     * Makes the same handler choice as sendEvent, using the level at the cursor's current element
     * level.
     */
    public final void sendEndEvent(XmlCursor cursor) throws IOException {

        // Let the handler know an element has ended.
        ParseState level = cursor.levels[cursor.elementLevel];
        ElementEventListener handler = cursor.getEventHandler(XmlNamespace.openxml_vml_office);
        if (handler != null) {
            ((OfficeEventHandler)handler).endElement14(level.elementId, level.element);
        } else {
            cursor.eventHandler.endElement(level.element);
        }
    }

    /**
     * Returns false on every call and leaves its parameters unused; it only activates the cursor
     * held in the context field.
     */
    public boolean resolveRef(XmlCursor stream, int next, StreamState attributeState) throws IOException {
        this.context = context;
        context.makeActive();

        return false;
    }

    /**
     * Returns 0 on every path; it reads to the parent's end only when the parent element is not
     * empty and the element level is above 2.
     */
    public final int moveNextChild(XmlCursor stream) throws IOException {

        // Read to the end of the parent unless it is empty or near the root.
        if (stream.levels[stream.elementLevel - 1].element.elementEmpty || stream.elementLevel <= 2) {
            return 0;
        } else {
            stream.readElementEnd(false);
            return 0;
        }
    }
}
