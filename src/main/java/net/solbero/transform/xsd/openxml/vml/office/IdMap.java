/*
 * Holds two optional attributes, ext (an enumeration index) and data (a string), as value fields
 * with has-flags, and writes them back as offset and length records in an element's shared buffer.
 * write rebuilds the element name and optional prefix before calling writeAttributes; unbind
 * repeats the attribute write for the cursor's current element only while pending is set.
 * sendEvent keeps the cursor and routes start and end events to the office namespace handler when
 * one is registered, else to the cursor's default handler. moveNextChild reads no children and may
 * only consume the element's end.
 */
package net.solbero.transform.xsd.openxml.vml.office;

public final class IdMap implements Cloneable, net.solbero.core.xml.CursorState {

    /**
     * Shared transform whose deferredHandler8 caches the ST_Ext mapper. It must be non-null
     * whenever hasExt is set.
     */
    final VmlOfficeTransform transform;
    /**
     * Set elsewhere. unbind acts only while it is true, and readData and unbind clear it.
     */
    public boolean pending;

    public boolean modified;
    private boolean reserved = false;
    /**
     * An enumeration index, written only when hasExt is true.
     */
    public int extValue;
    public boolean hasExt;
    /**
     * Written only when hasData is true. A null value then gives an empty attribute value.
     */
    public String dataValue;
    public boolean hasData;
    /**
     * Stored by sendEvent, used by unbind and resolveRef, and cleared in clones.
     */
    public net.solbero.core.xml.XmlCursor context;

    public IdMap(VmlOfficeTransform transform) {
        this.transform = transform;
    }

    public IdMap() {
        this(null);
    }

    @Override
    public final void readData(net.solbero.core.xml.XmlCursor context) throws java.io.IOException {
        pending = false;
    }

    /** Returns true if this instance has been modified.  */
    @Override
    public boolean isModified() {
        return modified;
    }

    @Override
    public final void unbind() throws java.io.IOException {
        net.solbero.core.xml.XmlCursor context;
        // Clearing pending first keeps a repeated call from appending the attributes twice.
        if (!pending) return;
        pending = false;
        context = this.context;
        net.solbero.core.xml.ElementInfo element = context.levels[context.elementLevel].element;
        net.solbero.core.xml.ElementInfo element1 = context.levels[context.elementLevel].element;
        // protectBuffer is applied before writeAttributes appends to the element's buffer.
        context.protectBuffer(element.buf);
        writeAttributes(context, element1, element);
    }

    @Override
    public final void write(net.solbero.core.xml.TransformLookup xd, net.solbero.core.xml.NamespaceResolver nsurl, net.solbero.core.xml.XmlNamespace ns, String name, net.solbero.core.xml.ElementInfo element) throws java.io.IOException {
        // The name is recorded from offset 0 to the buffer length after appending it.
        element.reset();
        element.elementOffset = 0;
        element.buf.append(name);
        element.elementLength = element.buf.length();
        element.elementNamespace = ns;
        // Identity comparison. The default namespace gets no prefix; any other namespace gets the
        // mapNamespace text appended after the name.
        if (element.elementNamespace == element.defaultNamespace) {
            element.prefixLength = 0;
        } else {
            String prefix = element.mapNamespace(element.elementNamespace, nsurl);
            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }
        writeAttributes(xd, nsurl, element);
    }

    /**
     * Restarts the attribute list at 0 and gives each set flag the next slot, ext first and then
     * data. Each value, name and (for ext) prefix is appended to element.buf and recorded by
     * offset and length.
     */
    public final void writeAttributes(net.solbero.core.xml.TransformLookup xd, net.solbero.core.xml.NamespaceResolver nsurl, net.solbero.core.xml.ElementInfo element) throws java.io.IOException {
        element.modified = true;
        net.solbero.core.xml.ElementInfo.AttributeInfo attr = null;
        // Stale slots past the new count stay in the array for reuse.
        element.attributeCount = 0;
        if (hasExt) {
            // Handle attribute 'ext'
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attr = element.attributes[element.attributeCount];
            ++element.attributeCount;
            attr.kind = 0;
            StringBuffer buf = element.buf;
            attr.valueOffset = buf.length();
            // The ST_Ext mapper is fetched through xd only once and then cached on the shared
            // transform.
            if (transform.deferredHandler8 == null) {
                transform.deferredHandler8 = xd.getForeignType(net.solbero.core.xml.XmlNamespace.openxml_vml_main, "ST_Ext");
            }
            ((net.solbero.core.xml.EnumerationMapper) transform.deferredHandler8).unmapEnumeration(buf, extValue);
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("ext");
            attr.nameLength = buf.length() - attr.nameOffset;

            // ext is namespace-qualified, so its mapped prefix is appended after the name.
            attr.namespace = net.solbero.core.xml.XmlNamespace.openxml_vml_main;
            String prefix = element.mapNamespace(attr.namespace, nsurl);
            attr.prefixOffset = buf.length();
            buf.append(prefix);
            attr.prefixLength = buf.length() - attr.prefixOffset;
        }
        if (hasData) {
            // Handle attribute 'data'
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attr = element.attributes[element.attributeCount];
            ++element.attributeCount;
            attr.kind = 0;
            StringBuffer buf = element.buf;
            // Worked example: if data is "1" and buf holds 20 chars, then valueOffset=20,
            // valueLength=1, nameOffset=21 and nameLength=4.
            attr.valueOffset = buf.length();
            if (dataValue != null) {
                buf.append(dataValue);
            }
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("data");
            attr.nameLength = buf.length() - attr.nameOffset;
            // data is unqualified: no prefix and the unknownNamespace marker.
            attr.prefixLength = 0;
            attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
    }

    @Override
    public final Object clone() {
        try {
            IdMap res = (IdMap) super.clone();
            // The copy has no cursor until sendEvent supplies one.
            res.context = null;
            return res;
        } catch (CloneNotSupportedException cnse) {
            // The class implements Cloneable, so super.clone does not throw here.
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void setVariables(net.solbero.core.xml.XmlCursor context) throws java.io.IOException {
    }

    @Override
    public final void sendEvent(net.solbero.core.xml.XmlCursor context) throws java.io.IOException {
        this.context = context;
        net.solbero.core.xml.ParseState level = context.levels[context.elementLevel];
        net.solbero.core.xml.ElementEventListener namespaceHandler = context.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_vml_office);
        // A registered office handler gets startElement5 with this object and is remembered on the
        // level. Otherwise the generic handler gets only the element.
        if (namespaceHandler != null) {
            ((OfficeEventHandler) namespaceHandler).startElement5(level.elementId, level.element, this);
            level.namespaceHandler = namespaceHandler;
        } else context.eventHandler.startElement(level.element);
    }

    @Override
    public final void sendEndEvent(net.solbero.core.xml.XmlCursor context) throws java.io.IOException {
        net.solbero.core.xml.ParseState level = context.levels[context.elementLevel];
        net.solbero.core.xml.ElementEventListener namespaceHandler = context.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_vml_office);
        // Uses the same handler choice as sendEvent, with endElement5.
        if (namespaceHandler != null) ((OfficeEventHandler) namespaceHandler).endElement5(level.elementId, level.element);
        else context.eventHandler.endElement(level.element);
    }

    @Override
    public boolean resolveRef(net.solbero.core.xml.XmlCursor cursor, int elementId, net.solbero.core.xml.StreamState streamState) throws java.io.IOException {
        // Reactivates the cursor saved by sendEvent and always returns false. sendEvent must have
        // run first.
        net.solbero.core.xml.XmlCursor context = this.context;
        boolean needCallback = false;
        this.context = context;
        this.context.makeActive();
        return needCallback;
    }

    @Override
    public final int moveNextChild(net.solbero.core.xml.XmlCursor context) throws java.io.IOException {
        // no child elements: just consume the end of this element when it is not empty
        if (!context.levels[context.elementLevel - 1].element.elementEmpty && context.elementLevel > 2) {
            // The end is read only when the parent level's element is not empty and the level is
            // deeper than 2. In every case 0 is returned, meaning no child.
            context.readElementEnd(false);
        }
        return 0;
    }
}
