/*
 * Represents a picture element of the ActiveX schema as a cursor state whose only data is an
 * optional relationship id attribute. sendEvent stores the cursor and raises openPicture on the
 * namespace handler, or a plain startElement when none is registered. readRelationshipId then
 * scans the element's attributes through that cursor, and writeAttributes writes the id back in
 * the relationship-reference namespace. bound records that the attributes have been read: repeated
 * reads are skipped, and unbind rewrites the element only after a read. moveNextChild never sets
 * up a child; it only reads on to the element's end.
 */
package net.solbero.transform.xsd.ms2006.office.activex;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class PictureRelIdType implements Cloneable, CursorState {
    final MS2006OfficeActivexTransform transform;

    // ---- Variables
    public boolean bound;
    public boolean modified;
    /**
     * Set by initialize on the first prepare, so initialize runs at most once per instance; clone
     * copies the flag.
     */
    private boolean initialized = false;

    // ---- Attributes
    public String relationshipId;
    /**
     * False until an attribute of kind 4005 is read; writeAttributes emits the id only while it is
     * true.
     */
    public boolean hasId;

    /**
     * The cursor stored by sendEvent; readRelationshipId, unbind and resolveRef all read it, so
     * sendEvent must run first.
     */
    public XmlCursor stream;

    public PictureRelIdType(final MS2006OfficeActivexTransform transform) {
        this.transform = transform;
    }

    public PictureRelIdType () {
        this.transform = null;
    }

    @Override
    public final void readData(XmlCursor xml) throws IOException {
        bound = false;
    }

    /**
     * Runs the one-time initialize and then clears hasId, so each read starts with no id;
     * relationshipId keeps its old text but is not written while hasId is false.
     */
    public final void prepare(TransformLookup parent) throws IOException {
        if (!initialized) initialize(parent);

        hasId = false;
    }

    private void initialize(TransformLookup parent) throws IOException {
        initialized = true;
    }

    @Override
    public boolean isModified() {
        return modified;
    }

    public final void readRelationshipId() throws IOException {
        // Reads at most once while bound is set; readData and unbind clear the flag, so the next
        // call reads again.
        if (bound) return;

        bound = true;
        modified = false;

        XmlCursor source = this.stream;

        this.prepare(source);

        // Attribute kinds come from the transform, so the relationship-reference id attribute
        // arrives as 5 + 4000 = 4005; all other kinds are skipped, and a later matching attribute
        // overwrites an earlier one.
        ElementInfo element = source.getElementAttributeIds(transform);
        for(int i=0; i < element.attributeCount; ++i) {
            ElementInfo.AttributeInfo attribute = element.attributes[i];
            // Each value is cut from its own element's buffer by offset and length, so valueOffset
            // 20 with valueLength 5 takes characters 20 to 24.
            StringBuffer buffer = attribute.element.buf;
            int valueOffset = attribute.valueOffset;
            int valueLength = attribute.valueLength;
            switch (attribute.kind) {
            case 4005:
                hasId = true;
                relationshipId = buffer.substring(valueOffset,valueOffset+valueLength);
                break;
            default:
                break;
            }
        }

    }

    @Override
    public final void unbind() throws IOException {
        if (!bound) return;

        bound = false;

        XmlCursor source = this.stream;

        // target and reference are both the current element, so unbind rewrites it in place from
        // the fields read earlier.
        ElementInfo target = source.levels[source.elementLevel].element;
        ElementInfo reference = source.levels[source.elementLevel].element;

        source.protectBuffer(target.buf);
        writeAttributes(source,reference,target);
    }

    @Override
    public final void write(TransformLookup source,NamespaceResolver reference,final XmlNamespace namespace,
                            final String tag,ElementInfo target) throws IOException {
        // After reset the tag sits at offset 0, so elementLength equals the tag length, and any
        // prefix that is needed follows it.
        target.reset();
        target.elementOffset = 0;

        target.buf.append(tag);
        target.elementLength = target.buf.length() - target.elementOffset;

        target.elementNamespace = namespace;
        String prefix;
        if (target.elementNamespace == target.defaultNamespace) {
            target.prefixLength = 0;
        }
        else {
            prefix = target.mapNamespace(target.elementNamespace,reference);
            target.prefixOffset = target.buf.length();
            target.buf.append(prefix);
            target.prefixLength = target.buf.length() - target.prefixOffset;
        }

        writeAttributes(source,reference,target);
    }

    public final void writeAttributes(TransformLookup source,NamespaceResolver reference,
                                      ElementInfo target) throws IOException {
        target.modified = true;

        String prefix = null;

        // The attribute list restarts at 0, so when hasId is false the element is left with no
        // attributes.
        target.attributeCount = 0;
        if (hasId) {
            if (target.attributes[target.attributeCount] == null) target.attributes[target.attributeCount] = target.newAttribute();

            ElementInfo.AttributeInfo attribute = target.attributes[target.attributeCount++];
            attribute.kind = 0;

            StringBuffer bufferTarget = target.buf;

            attribute.valueOffset = bufferTarget.length();
            if (relationshipId != null) {
                bufferTarget.append(relationshipId);
            }

            attribute.valueLength = bufferTarget.length() - attribute.valueOffset;
            attribute.nameOffset = bufferTarget.length();
            bufferTarget.append("id");
            attribute.nameLength = bufferTarget.length() - attribute.nameOffset;

            // The id attribute's prefix comes from mapNamespace for the relationship-reference
            // namespace, and it is appended after the value and the local name "id".
            attribute.namespace = XmlNamespace.openxml_office_relref;
            prefix = target.mapNamespace(attribute.namespace,reference);

            attribute.prefixOffset = bufferTarget.length();
            bufferTarget.append(prefix);
            attribute.prefixLength = bufferTarget.length() - attribute.prefixOffset;

        }
    }

    @Override
    public final Object clone() {
        try {
            PictureRelIdType value = (PictureRelIdType) super.clone();
            // super.clone copies every field, including relationshipId and the flags; only the
            // cursor is cleared, so the copy starts unattached.
            value.stream = null;
            return value;
        }
        catch (CloneNotSupportedException ex) {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void setVariables(XmlCursor xml) throws IOException {
    }

    @Override
    public final void sendEvent(final XmlCursor frame) throws IOException {
        stream = frame;

        ParseState parent = frame.levels[frame.elementLevel];
        ElementEventListener local = frame.getEventHandler(XmlNamespace.ms_2006_office_activex);
        // A registered ActiveX listener must be an OfficeActivexHandler; it receives openPicture
        // with this object and becomes the level's namespace handler, and without one a plain
        // startElement is sent.
        if (local != null) {
            ((OfficeActivexHandler)local).openPicture(parent.elementId,parent.element,this);
            parent.namespaceHandler = local;
        }
        else frame.eventHandler.startElement(parent.element);
    }

    @Override
    public final void sendEndEvent(final XmlCursor frame) throws IOException {
        ParseState parent = frame.levels[frame.elementLevel];
        ElementEventListener local = frame.getEventHandler(XmlNamespace.ms_2006_office_activex);
        if (local != null) {
            ((OfficeActivexHandler)local).closePicture(parent.elementId,parent.element);
        }
        else
            frame.eventHandler.endElement(parent.element);
    }

    @Override
    public boolean resolveRef(final XmlCursor stream,int actuallyNS,final StreamState state) throws IOException {
        boolean success = false;
        this.stream = this.stream;
        // Activates the cursor stored by sendEvent rather than the one passed in, and returns
        // false.
        this.stream.makeActive();   // Make the containing stream 'active'
        return success;
    }

    @Override
    public final int moveNextChild(final XmlCursor frame) throws IOException {
        // Always 0, so no child of this element is ever set up.
        final int nextId = 0;

            ParseState local = frame.levels[frame.elementLevel-1];

            // When the element on the level before the current one is not empty and the cursor is
            // deeper than level 2, the rest of the element is read through to its end.
            if (!local.element.elementEmpty && frame.elementLevel > 2) {
                frame.readElementEnd(false);
            }

        return nextId;
    }
}
