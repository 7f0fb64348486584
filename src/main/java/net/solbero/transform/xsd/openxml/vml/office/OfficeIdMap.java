/*
 * Holds the attribute values of one VML office element, an ext enumeration plus three string
 * attributes written as idsrc, iddest and idcntr, and turns them into markup in an element buffer.
 * sendEvent records the cursor and passes the element to a registered office-namespace handler or
 * to the cursor's generic handler, and sendEndEvent does the same for the end. write builds a new
 * start element and then calls writeAttributes. unbind uses the recorded cursor to rewrite the
 * current element's attributes once pending is set, so values a handler changes after the start
 * event reach the buffer.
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

public final class OfficeIdMap implements Cloneable, CursorState {
    /**
     * Holds the cached ST_Ext mapper slot that writeAttributes needs whenever hasExt is set; the
     * no-argument constructor leaves it null.
     */
    final VmlOfficeTransform transform;

    public OfficeIdMap(VmlOfficeTransform transform) {
        this.transform = transform;
    }

    // Allow use of class with no param constructor.
    public OfficeIdMap() {
        transform = null;
    }

    /**
     * Enumeration index that the ST_Ext mapper converts back to text; it is written only when
     * hasExt is true.
     */
    public int extValue;
    public boolean hasExt;
    /**
     * Each string below is copied verbatim when its has-flag is set; a null string with the flag
     * set yields an attribute with an empty value.
     */
    public String idSource;
    public boolean hasIdSource;
    public String idDestination;
    public boolean hasIdDestination;
    public String idCounter;
    public boolean hasIdCounter;

    /* CursorState methods */

    public boolean pending;
    // True if any data changed.
    public boolean modified;
    private boolean active = false;

    /**
     * Clears pending without reading, so unbind does nothing until pending is set again.
     */
    public final void readData(XmlCursor cursor) throws IOException {
        pending = false;
    }

    public boolean isModified() {
        return modified;
    }

    public final void unbind() throws IOException {
        // pending is cleared before writing, so repeated calls rewrite the attributes only once.
        if (!pending) {
            return;
        }
        pending = false;

        // Protect the element buffer, then rewrite its attributes.
        XmlCursor context = this.context;
        // Uses the cursor saved by the last sendEvent, so sendEvent has to run before unbind for
        // the same element.
        ElementInfo sourceElement = context.levels[context.elementLevel].element;
        ElementInfo markupElement = context.levels[context.elementLevel].element;
        // Protects the buffer before writeAttributes appends new values, names and prefixes.
        context.protectBuffer(sourceElement.buf);

        writeAttributes(context, markupElement, sourceElement);
    }

    // Write this element as a start element with its attributes.
    public final void write(TransformLookup lookup, NamespaceResolver resolver,
            XmlNamespace namespace, String localPart, ElementInfo element) throws IOException {
        // Resetting first lets the local part start the buffer at offset 0, with its length taken
        // from the buffer.
        element.reset();

        // Create a start element on the buffer.
        element.elementOffset = 0;
        element.buf.append(localPart);
        element.elementLength = element.buf.length();

        // Map to existing or adding new prefix.
        element.elementNamespace = namespace;
        // The reference comparison with the default namespace decides whether the element name
        // gets a prefix; otherwise the mapped prefix follows the name in the buffer.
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
        // Attributes are written in the fixed order ext, idsrc, iddest, idcntr, and only the set
        // ones take a slot; e.g. with only idsrc "a" and idcntr "7" on a buffer of length 20,
        // idsrc gets slot 0 with its value at offset 20 and name at 21, and idcntr gets slot 1
        // with its value at 26 and name at 27, giving attributeCount 2.
        element.modified = true;

        AttributeInfo attribute = null;
        StringBuffer buf = null;

        // Remove existing attributes.
        element.attributeCount = 0;
        if (hasExt) {
            // Slots from earlier calls are reused; a new AttributeInfo is created only when the
            // slot is still empty.
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attribute = element.attributes[element.attributeCount];
            element.attributeCount++;

            // Add attribute value.
            attribute.kind = 0;
            attribute.valueOffset = (buf = element.buf).length();
            // The mapper is fetched from the lookup once and cached on the transform, the same
            // slot other classes sharing the transform use.
            if (transform.deferredHandler8 == null) transform.deferredHandler8 = lookup.getForeignType(XmlNamespace.openxml_vml_main, "ST_Ext");
            ((EnumerationMapper)transform.deferredHandler8).unmapEnumeration(buf, extValue);
            attribute.valueLength = buf.length() - attribute.valueOffset;

            // Add attribute name.
            attribute.nameOffset = buf.length();
            buf.append("ext");
            attribute.nameLength = buf.length() - attribute.nameOffset;

            // Add attribute prefix.
            attribute.namespace = XmlNamespace.openxml_vml_main;
            // ext is the only attribute here placed in the VML main namespace, so it alone needs a
            // prefix mapped through the resolver.
            String prefix = element.mapNamespace(attribute.namespace, resolver);
            attribute.prefixOffset = buf.length();
            buf.append(prefix);
            attribute.prefixLength = buf.length() - attribute.prefixOffset;
        }
        if (hasIdSource) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attribute = element.attributes[element.attributeCount];
            element.attributeCount++;

            // Add attribute value.
            attribute.kind = 0;
            attribute.valueOffset = (buf = element.buf).length();
            if (idSource != null) buf.append(idSource);
            attribute.valueLength = buf.length() - attribute.valueOffset;

            // Add attribute name.
            attribute.nameOffset = buf.length();
            buf.append("idsrc");
            attribute.nameLength = buf.length() - attribute.nameOffset;

            // No prefix and no namespace for this attribute.
            attribute.prefixLength = 0;
            // idsrc, iddest and idcntr are written without a prefix and marked with the unknown
            // namespace.
            attribute.namespace = XmlNamespace.unknownNamespace;
        }
        if (hasIdDestination) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attribute = element.attributes[element.attributeCount];
            element.attributeCount++;

            // Add attribute value.
            attribute.kind = 0;
            attribute.valueOffset = (buf = element.buf).length();
            if (idDestination != null) buf.append(idDestination);
            attribute.valueLength = buf.length() - attribute.valueOffset;

            // Add attribute name.
            attribute.nameOffset = buf.length();
            buf.append("iddest");
            attribute.nameLength = buf.length() - attribute.nameOffset;

            // No prefix and no namespace for this attribute.
            attribute.prefixLength = 0;
            attribute.namespace = XmlNamespace.unknownNamespace;
        }
        if (hasIdCounter) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attribute = element.attributes[element.attributeCount];
            element.attributeCount++;

            // Add attribute value.
            attribute.kind = 0;
            attribute.valueOffset = (buf = element.buf).length();
            if (idCounter != null) buf.append(idCounter);
            attribute.valueLength = buf.length() - attribute.valueOffset;

            // Add attribute name.
            attribute.nameOffset = buf.length();
            buf.append("idcntr");
            attribute.nameLength = buf.length() - attribute.nameOffset;

            // No prefix and no namespace for this attribute.
            attribute.prefixLength = 0;
            attribute.namespace = XmlNamespace.unknownNamespace;
        }
    }

    /**
     * Copies all fields shallowly and drops context so the copy is not tied to the original's
     * cursor; the catch cannot run since the class implements Cloneable.
     */
    public final Object clone() {
        try {
            OfficeIdMap object = (OfficeIdMap)super.clone();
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
     * Saves the cursor for unbind, then gives this object to a typed office handler, which may
     * change the fields and is recorded on the level; otherwise the generic handler gets a plain
     * start event.
     */
    public final void sendEvent(XmlCursor context) throws IOException {
        this.context = context;

        // Let the handler know an element has started.
        ParseState element = context.levels[context.elementLevel];
        ElementEventListener handler = context.getEventHandler(XmlNamespace.openxml_vml_office);
        if (handler != null) {
            ((OfficeEventHandler)handler).startElement14(element.elementId, element.element, this);
            element.namespaceHandler = handler;
        } else {
            context.eventHandler.startElement(element.element);
        }
        return;
    }

    /**
     * Chooses between the typed office handler and the generic handler in the same way as
     * sendEvent, for the end of the element.
     */
    public final void sendEndEvent(XmlCursor cursor) throws IOException {

        // Let the handler know an element has ended.
        ParseState level = cursor.levels[cursor.elementLevel];
        ElementEventListener handler = cursor.getEventHandler(XmlNamespace.openxml_vml_office);
        if (handler != null) {
            ((OfficeEventHandler)handler).endElement13(level.elementId, level.element);
        } else {
            cursor.eventHandler.endElement(level.element);
        }
    }

    /**
     * Always returns false; it ignores its parameters and activates the cursor held in the context
     * field.
     */
    public boolean resolveRef(XmlCursor stream, int next, StreamState attributeState) throws IOException {
        this.context = context;
        context.makeActive();

        return false;
    }

    /**
     * Returns 0 in both branches; it consumes to the parent's end only for a non-empty parent at
     * an element level above 2.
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
