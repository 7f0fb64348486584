/*
 * Holds the two attributes of a wordprocessing element: a relationship id in the office relref
 * namespace and a type enumeration in the wordprocessing namespace. Both are written back when the
 * element is rebuilt. readAttributes works on the cursor that sendEvent stored in context. It
 * copies the id text and maps the type string to an int through the transform's typeMapper, and
 * writeAttributes reverses this. Start and end events go to a registered WordprocessingHandler or
 * to the cursor's generic handler. The element has no child content, so moveNextChild only skips
 * to its end.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

import java.io.IOException;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class IdTypeAttributeElement
        implements Cloneable, CursorState {

    final MsooxWordProcessingTransform transform;

    // Attr: id Attr: type

    // relationship id
    public String idValue;
    /**
     * Whether an id was present. idValue alone cannot tell this, because it keeps whatever text
     * was read last.
     */
    public boolean hasId;

    // type enumeration value
    public int typeValue;

    // modified, bound and cursor
    public boolean modified;
    public boolean bound;
    public XmlCursor context;

    /**
     * Set once by setInitialized; initialize skips that step afterwards but still resets hasId on
     * every call.
     */
    private boolean initialized = false;

    public IdTypeAttributeElement() {
        transform = null;
    }

    public IdTypeAttributeElement(MsooxWordProcessingTransform transform) {
        this.transform = transform;
    }

    @Override
    public final void readData(XmlCursor cursor) throws IOException {
        bound = false;
    }

    public final void initialize(TransformLookup transformLookup) throws IOException {
        if (!initialized)
            setInitialized(transformLookup);
        // hasId is cleared on every call, so an id read for an earlier element is not written back
        // for one that lacks it.
        hasId = false;
    }

    private void setInitialized(TransformLookup transformLookup) throws IOException {
        initialized = true;
    }

    @Override
    public boolean isModified() {
        return modified;
    }

    /**
     * Parses the attributes from context at most once per binding: bound short-circuits repeat
     * calls, and modified starts out false.
     */
    public final void readAttributes() throws IOException {
        XmlCursor cursor = context;
        if (bound)
            return;
        bound = true;
        modified = false;
        initialize(cursor);
        // Each attribute arrives with a kind code, and its value is located by offset and length
        // in the owning element's buffer. Kinds other than the two handled below are ignored.
        ElementInfo ei = cursor.getElementAttributeIds(transform);
        for (int i = 0; i < ei.attributeCount; i++) {
            ElementInfo.AttributeInfo attr = ei.attributes[i];
            StringBuffer buf = attr.element.buf;
            int offset = attr.valueOffset;
            int length = attr.valueLength;
            switch (attr.kind) {
            case 12278: {
                // id
                hasId = true;
                // The id is copied out as a String; for example, offset 10 and length 4 take
                // buffer characters 10 to 13.
                idValue = buf.substring(offset, offset + length);
                break;
            }
            // type is stored as the int the typeMapper assigns, not as text; writeAttributes turns
            // it back into text with unmapEnumeration.
            case 2596: {
                // type
                typeValue = transform.typeMapper.mapEnumeration(buf, offset, length);
                break;
            }
            }
        }
    }

    @Override
    public final void unbind() throws IOException {
        // Repeated calls are no-ops, because the flag is cleared before the write-back.
        if (!bound)
            return;
        bound = false;
        // write the attributes back into the current element
        XmlCursor cursor = context;
        ElementInfo parent = cursor.levels[cursor.elementLevel].element;
        ElementInfo child = cursor.levels[cursor.elementLevel].element;
        cursor.protectBuffer(parent.buf);
        writeAttributes(cursor, child, parent);
    }

    @Override
    public final void write(TransformLookup transformLookup, NamespaceResolver nsResolver,
                            XmlNamespace namespace, String name, ElementInfo child) throws IOException {
        // Lays out the name at offset 0 and appends any non-default prefix after it, each recorded
        // by offset and length.
        child.reset();
        child.elementOffset = 0;
        child.buf.append(name);
        child.elementLength = child.buf.length();
        child.elementNamespace = namespace;
        if (child.elementNamespace == child.defaultNamespace)
            child.prefixLength = 0;
        else {
            String prefix = child.mapNamespace(child.elementNamespace, nsResolver);
            child.prefixOffset = child.buf.length();
            child.buf.append(prefix);
            child.prefixLength = child.buf.length() - child.prefixOffset;
        }
        // write the id and type attributes
        writeAttributes(transformLookup, nsResolver, child);
    }

    /**
     * Rebuilds the attribute list from the fields. attributeCount restarts at 0, and AttributeInfo
     * slots are reused, created only when empty. Each value, name and prefix is appended to
     * child.buf and recorded by offset and length. id is written only when hasId is set, with an
     * empty value if idValue is null; type is always written.
     */
    public final void writeAttributes(TransformLookup transformLookup, NamespaceResolver nsResolver,
            ElementInfo child) throws IOException {
        child.modified = true;
        String prefixed = null;
        child.attributeCount = 0;
        if (this.hasId) {
            ElementInfo.AttributeInfo attr;
            if (child.attributes[child.attributeCount] == null)
                child.attributes[child.attributeCount] = child.newAttribute();
            attr = child.attributes[child.attributeCount]; child.attributeCount++;
            attr.kind = 0;
            StringBuffer buf = child.buf;
            attr.valueOffset = buf.length();
            if (this.idValue != null) {
                buf.append(this.idValue);
            }
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("id");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.namespace = XmlNamespace.openxml_office_relref;
            // id takes the prefix mapped for the relref namespace.
            String prefix = child.mapNamespace(attr.namespace, nsResolver);
            attr.prefixOffset = buf.length();
            buf.append(prefix);
            attr.prefixLength = buf.length() - attr.prefixOffset;
        }
        {
            ElementInfo.AttributeInfo attr;
            if (child.attributes[child.attributeCount] == null)
                child.attributes[child.attributeCount] = child.newAttribute();
            attr = child.attributes[child.attributeCount]; child.attributeCount++;
            attr.kind = 0;
            StringBuffer buf = child.buf;
            attr.valueOffset = buf.length();
            // Appends the text for typeValue directly to the buffer, so the value's length is
            // measured afterwards.
            this.transform.typeMapper.unmapEnumeration(buf, this.typeValue);
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("type");
            attr.nameLength = buf.length() - attr.nameOffset;
            // The wordprocessing prefix is looked up once and kept in prefixed.
            if (prefixed == null) {
                prefixed = nsResolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
            }
            attr.prefixOffset = buf.length();
            buf.append(prefixed);
            attr.prefixLength = buf.length() - attr.prefixOffset;
            attr.namespace = XmlNamespace.openxml_wordprocessing;
        }
    }

    @Override
    public final Object clone() {
        try {
            IdTypeAttributeElement ne = (IdTypeAttributeElement) super.clone();
            // the clone is not bound to a cursor
            ne.context = null;
            return ne;
        } catch (CloneNotSupportedException ex) {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void setVariables(XmlCursor cursor) throws IOException {
    }

    @Override
    public final void sendEvent(XmlCursor cursor) throws IOException{
        // Stores the cursor for later readAttributes, unbind and resolveRef calls, then routes the
        // start event to the handler or the generic one.
        context = cursor;
        ParseState parent = cursor.levels[cursor.elementLevel];

        // pass the element to the wordprocessing handler if one is registered
        WordprocessingHandler handler = 
                (WordprocessingHandler) cursor.getEventHandler(XmlNamespace.openxml_wordprocessing);
        if (handler != null) {
            handler.handle(parent.elementId, parent.element, this);
            parent.namespaceHandler = handler;
        } else {
            cursor.eventHandler.startElement(parent.element);
        }
    }

    @Override
    public final void sendEndEvent(XmlCursor cursor) throws IOException{
        ParseState parent = cursor.levels[cursor.elementLevel];

        WordprocessingHandler handler =
                (WordprocessingHandler) cursor.getEventHandler(XmlNamespace.openxml_wordprocessing);
        if (handler != null) {
            // Mirrors sendEvent: either the handler's afterIdTypeAttributeElement callback or the
            // generic endElement.
            handler.afterIdTypeAttributeElement(parent.elementId, parent.element);
        } else {
            cursor.eventHandler.endElement(parent.element);
        }
    }

    @Override
    public boolean resolveRef(XmlCursor cursor, int elementId, StreamState state) throws IOException {
        // Makes the cursor saved by sendEvent active again and always returns false.
        XmlCursor current = context;
        boolean pending = false;
        context = current;
        context.makeActive();
        return pending;
    }

    /**
     * Returns 0 at once for an empty element or at level 2 or below. Otherwise readElementEnd
     * discards everything up to the end tag, and 0 reports that there is no child.
     */
    @Override
    public final int moveNextChild(XmlCursor cursor) throws IOException {
        // if its empty terminate quickly
        if (cursor.levels[cursor.elementLevel - 1].element.elementEmpty ||
                cursor.elementLevel <= 2) {
            return 0;

        }
        // skip the element
        cursor.readElementEnd(false);
        return 0;
    }

}
