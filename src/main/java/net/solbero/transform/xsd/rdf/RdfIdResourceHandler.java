/*
 * Handles an element whose only content is up to four optional attributes: an unprefixed ID and
 * resource, and their rdf-qualified forms. The has* flags choose which attributes appear, and the
 * *Value fields give their text. write and unbind turn these into attribute records in the
 * element's ElementInfo buffer through addAttributes. Start and end events go to the rdf namespace
 * listener or the cursor's general handler. moveNextChild only consumes the element's end, since
 * no children are allowed.
 */
package net.solbero.transform.xsd.rdf;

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

/**
 * Transform element handler for the following content model:
 * <pre>
 *   attribute ID, optional
 *   attribute rdf:ID, optional
 *   attribute resource, optional
 *   attribute rdf:resource, optional
 * </pre>
 *
 * This class is not thread safe.
 *
 */
public final class RdfIdResourceHandler implements Cloneable, CursorState {
    final RdfTransform transform;
    public boolean pending;
    public boolean modified;
    private boolean active = false;    

    /**
     * Text written for each attribute; null writes an empty value but does not drop the attribute.
     */
    public String idValue;
    public String rdfIdValue;
    public String resourceValue;
    public String rdfResourceValue;

    /**
     * Select which attributes addAttributes emits, in the fixed order ID, rdf:ID, resource,
     * rdf:resource.
     */
    public boolean hasId;
    public boolean hasRdfId;
    public boolean hasResource;
    public boolean hasRdfResource;

    /**
     * Set by sendEvent and cleared in clones; resolveRef, and unbind while pending, depend on it.
     */
    public XmlCursor context;

    public RdfIdResourceHandler(RdfTransform transform) {
        this.transform = transform;
    }

    public RdfIdResourceHandler() {
        this.transform = null;
    }



    @Override
    public final void readData(XmlCursor cursor) throws IOException {
        this.pending = false;
    }

    @Override
    public boolean isModified() {
        return modified;
    }

    @Override
    public final void unbind() throws IOException {
        // Does nothing unless pending is true; the flag is cleared before the rebuild, so a
        // repeated call returns at once.
        if (!this.pending) return;
        this.pending = false;

        XmlCursor cursor = this.context;
        ElementInfo elementInfo = cursor.levels[cursor.elementLevel].element;
        ElementInfo prevInfo = cursor.levels[cursor.elementLevel].element;
        cursor.protectBuffer(elementInfo.buf);
        addAttributes(cursor, prevInfo, elementInfo);
    }

    @Override
    public final void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace namespace, String localName,
        ElementInfo elementInfo) throws IOException {
        // The name is written first, so the attribute values, names and prefixes are appended
        // after it in the same buffer.
        elementInfo.reset();
        final StringBuffer buf = elementInfo.buf;
        elementInfo.elementOffset = 0;
        buf.append(localName);
        elementInfo.elementLength = buf.length();

        elementInfo.elementNamespace = namespace;
        if (elementInfo.elementNamespace == elementInfo.defaultNamespace)
            elementInfo.prefixLength = 0;
        else {
            String mappedNamespace = elementInfo.mapNamespace(elementInfo.elementNamespace, resolver);
            elementInfo.prefixOffset = buf.length();
            buf.append(mappedNamespace);
            elementInfo.prefixLength = buf.length() - elementInfo.prefixOffset;
        }

        addAttributes(lookup, resolver, elementInfo);
    }

    /**
     * Rebuilds the attribute list from a count of 0, driven only by the has* flags. Attribute
     * objects already in the array are reused, and a new one is made only for an empty slot. Each
     * attribute records its value, then its name, then for the rdf forms its prefix, as offset and
     * length pairs into buf.
     */
    public final void addAttributes(TransformLookup lookup, NamespaceResolver resolver, ElementInfo elementInfo) throws IOException {
        elementInfo.modified = true;
        ElementInfo.AttributeInfo attrInfo;

        // Filled with the rdf namespace's mapped prefix the first time an rdf-qualified attribute
        // needs it, so the resolver is asked at most once per call.
        String rdf = null;


        elementInfo.attributeCount = 0;

        if (this.hasId) {
            // The attributes array must have a slot for each selected attribute; at most four are
            // added.
            if (elementInfo.attributes[elementInfo.attributeCount] == null) elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
            attrInfo = elementInfo.attributes[elementInfo.attributeCount++];
            attrInfo.kind = 0;
            final StringBuffer buf = elementInfo.buf;

                // Example with an emptied buffer holding "Description" (11 chars) and idValue
                // "a1": valueOffset is 11 and valueLength 2, then nameOffset is 13 and nameLength
                // 2.
                attrInfo.valueOffset = buf.length();
                if (this.idValue != null)
                    buf.append(this.idValue);
                attrInfo.valueLength = buf.length() - attrInfo.valueOffset;

            {
                attrInfo.nameOffset = buf.length();
                buf.append("ID");
                attrInfo.nameLength = buf.length() - attrInfo.nameOffset;
            }

            // Unprefixed forms carry no prefix and the unknownNamespace marker.
            attrInfo.prefixLength = 0;
            attrInfo.namespace = XmlNamespace.unknownNamespace;
        }

        if (this.hasRdfId) {
            if (elementInfo.attributes[elementInfo.attributeCount] == null) elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
            attrInfo = elementInfo.attributes[elementInfo.attributeCount++];
            attrInfo.kind = 0;
            final StringBuffer buf = elementInfo.buf;

                attrInfo.valueOffset = buf.length();
                if (this.rdfIdValue != null)
                    buf.append(this.rdfIdValue);
                attrInfo.valueLength = buf.length() - attrInfo.valueOffset;

            {
                attrInfo.nameOffset = buf.length();
                buf.append("ID");
                attrInfo.nameLength = buf.length() - attrInfo.nameOffset;
            }


                // The prefix goes after the name. Continuing the example with an rdf:ID value of
                // "a1" and the mapped prefix "rdf", the value spans 15 to 17, the name spans 17 to
                // 19, and the prefix gets offset 19 and length 3.
                if (rdf == null)
                    rdf = resolver.getMappedNamespace(XmlNamespace.rdf);
                attrInfo.prefixOffset = buf.length();
                buf.append(rdf);
                attrInfo.prefixLength = buf.length() - attrInfo.prefixOffset;
                attrInfo.namespace = XmlNamespace.rdf;
        }

        if (this.hasResource) {
            if (elementInfo.attributes[elementInfo.attributeCount] == null) elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
            attrInfo = elementInfo.attributes[elementInfo.attributeCount++];
            attrInfo.kind = 0;
            final StringBuffer buf = elementInfo.buf;

                attrInfo.valueOffset = buf.length();
                if (this.resourceValue != null)
                    buf.append(this.resourceValue);
                attrInfo.valueLength = buf.length() - attrInfo.valueOffset;

            {
                attrInfo.nameOffset = buf.length();
                // Uses the same name as rdf:resource; only the prefix and namespace tell them
                // apart, as with ID and rdf:ID.
                buf.append("resource");
                attrInfo.nameLength = buf.length() - attrInfo.nameOffset;
            }

            attrInfo.prefixLength = 0;
            attrInfo.namespace = XmlNamespace.unknownNamespace;
        }

        if (this.hasRdfResource) {
            if (elementInfo.attributes[elementInfo.attributeCount] == null) elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
            attrInfo = elementInfo.attributes[elementInfo.attributeCount++];
            attrInfo.kind = 0;
            final StringBuffer buf = elementInfo.buf;

                attrInfo.valueOffset = buf.length();
                if (this.rdfResourceValue != null)
                    buf.append(this.rdfResourceValue);
                attrInfo.valueLength = buf.length() - attrInfo.valueOffset;

            {
                attrInfo.nameOffset = buf.length();
                buf.append("resource");
                attrInfo.nameLength = buf.length() - attrInfo.nameOffset;
            }


                // Reuses the prefix already looked up for rdf:ID when both attributes are present.
                if (rdf == null)
                    rdf = resolver.getMappedNamespace(XmlNamespace.rdf);
                attrInfo.prefixOffset = buf.length();
                buf.append(rdf);
                attrInfo.prefixLength = buf.length() - attrInfo.prefixOffset;
                attrInfo.namespace = XmlNamespace.rdf;
        }
    }


    @Override
    public final Object clone() {
        try {
            RdfIdResourceHandler copy = (RdfIdResourceHandler)super.clone();
            // The copy keeps the attribute flags and values but starts unbound.
            copy.context = null;
            return copy;
        } catch(CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }


    @Override
    public void setVariables (XmlCursor cursor) throws IOException {
    }



    @Override
    public final void sendEvent(XmlCursor cursor) throws IOException {
        this.context = cursor;
        ParseState state = cursor.levels[cursor.elementLevel];

        ElementEventListener h = cursor.getEventHandler(XmlNamespace.rdf);
        // The rdf listener must be an RdfNamespaceHandler, or the cast fails; it also becomes the
        // level's namespaceHandler.
        if (h != null) {
            ((RdfNamespaceHandler)h).startIdResource(state.elementId, state.element, this);
            state.namespaceHandler = h;
        } else {
              cursor.eventHandler.startElement(state.element);
        }

    }

    @Override
    public final void sendEndEvent(XmlCursor cursor) throws IOException {
            ParseState state = cursor.levels[cursor.elementLevel];

            ElementEventListener h = cursor.getEventHandler(XmlNamespace.rdf);
            if (h != null) {
                ((RdfNamespaceHandler)h).endIdResource(state.elementId, state.element);
            } else {
                  cursor.eventHandler.endElement(state.element);
            }

    }

    @Override
    public boolean resolveRef (XmlCursor cursor, int id, StreamState xobj) throws IOException {
        // reactivates the cursor bound in sendEvent, not the one passed in
        context.makeActive();
        // Always returns false; it throws NullPointerException if sendEvent has not yet bound
        // context.
        return false;
    }



    @Override
    public final int moveNextChild(XmlCursor cursor) throws IOException {
        // Looks at the parent level: if its element was empty, or elementLevel is 2 or less,
        // nothing is read; otherwise the element's end is consumed. It always returns 0.
        ParseState state = cursor.levels[cursor.elementLevel-1];
        if (state.element.elementEmpty || cursor.elementLevel <= 2);        else
            cursor.readElementEnd(false);

        return 0;
    }




}
