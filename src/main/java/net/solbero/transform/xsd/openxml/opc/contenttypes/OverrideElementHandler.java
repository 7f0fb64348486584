/*
 * Binds the attributes of one element whose kinds are 5 (ContentType) and 6 (PartName) in the
 * transform's lookupKind table. sendEvent stores the cursor in reader and reports the element to a
 * ContentTypesHandler if one is registered, otherwise to the generic handler. Its state runs in a
 * fixed order: readData marks attributes unread, readAttributes copies the two values into fields
 * once, and unbind writes them back into the current element only if they were read. write builds
 * a fresh element carrying the same two attributes.
 */
package net.solbero.transform.xsd.openxml.opc.contenttypes;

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

public final class OverrideElementHandler implements Cloneable, CursorState {

    final OpcContentTypesTransform transform;

    /**
     * transform is passed to getElementAttributeIds. It is null after the no-argument constructor.
     */
    public OverrideElementHandler(OpcContentTypesTransform transform) {
        this.transform = transform;
    }

    public OverrideElementHandler() {
        transform = null;
    }

    /**
     * Whether or not the attributes have been read yet.
     */
    public boolean attributesRead, modified;

    /**
     * Whether initialize has already run.
     */
    private boolean initialized = false;
    /**
     * Attribute text copied by readAttributes, or null when the element lacks it. writeAttributes
     * then emits an empty value.
     */
    public String contentType;

    public String partName;

    /**
     * Set by sendEvent. readAttributes and unbind both read through it, so sendEvent must come
     * first.
     */
    public XmlCursor reader;

    /**
     * Marks the attributes as not yet read.
     *
     * @param input
     * @throws IOException
     */
    @Override
    public final void readData(XmlCursor input) throws IOException {
        // Any values read for the previous element become stale, so the next readAttributes
        // rereads them.
        attributesRead = false;
    }

    public final void ensureInitialized(TransformLookup lookup) throws IOException {
        if (!initialized) {
            initialize(lookup);
        }
    }

    private void initialize(TransformLookup lookup) throws IOException {
        // Only the flag is set, so ensureInitialized does its work at most once per instance.
        initialized = true;
    }

    /**
     * Tests if the element has been modified
     *
     * @return whether the element has been modified
     */
    @Override
    public boolean isModified() {
        return modified;
    }

    /**
     * Reads the ContentType and PartName attributes of the current element.
     *
     * @throws IOException
     */
    public final void readAttributes() throws IOException {
        if (attributesRead) {
            return;
        }
        // The flag is set before reading, so repeated calls for the same element return at once.
        // modified is reset on each fresh read.
        attributesRead = true;
        modified = false;
        XmlCursor t = reader;
        // The cursor itself serves as the lookup passed to ensureInitialized.
        ensureInitialized(t);
        ElementInfo el = t.getElementAttributeIds(transform);
        for (int i = 0; i < el.attributeCount; i++) {
            ElementInfo.AttributeInfo attributeInfo = el.attributes[i];
            StringBuffer buf = attributeInfo.element.buf;
            int offset = attributeInfo.valueOffset;
            int length = attributeInfo.valueLength;

            // 5 and 6 are the kinds lookupKind gives "ContentType" and "PartName", and attributes
            // of any other kind are ignored. A repeated attribute overwrites the earlier value.
            switch (attributeInfo.kind) {
                case 5:
                    contentType = buf.substring(offset, offset + length);
                    break;
                case 6:
                    partName = buf.substring(offset, offset + length);
                    break;
            }
        }
    }

    /**
     * Writes the attributes back into the current element once they have
     * been read.
     *
     * @throws IOException
     */
    @Override
    public final void unbind() throws IOException {
        if (!attributesRead) {
            return;
        }
        // The flag is cleared before writing, so a second unbind without a new readAttributes
        // writes nothing.
        attributesRead = false;
        XmlCursor t = reader;
        // pe and ee are the same element at the current level. It gets protectBuffer before new
        // text is appended.
        ElementInfo pe = t.levels[t.elementLevel].element;
        ElementInfo ee = t.levels[t.elementLevel].element;
        t.protectBuffer(pe.buf);
        writeAttributes(t, ee, pe);
    }

    /**
     * Writes the element name, its namespace prefix and the attributes into
     * elementInfo.
     */
    @Override
    public final void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace elementNamespace, String elementName, ElementInfo elementInfo) throws IOException {
        elementInfo.reset();
        elementInfo.elementOffset = 0;
        elementInfo.buf.append(elementName);
        elementInfo.elementLength = elementInfo.buf.length();
        elementInfo.elementNamespace = elementNamespace;
        // An element in the default namespace has no prefix. Otherwise the mapped prefix is
        // appended after the name.
        if (elementInfo.elementNamespace == elementInfo.defaultNamespace) {
            elementInfo.prefixLength = 0;
        } else {
            String prefix = elementInfo.mapNamespace(elementInfo.elementNamespace, resolver);
            elementInfo.prefixOffset = elementInfo.buf.length();
            elementInfo.buf.append(prefix);
            elementInfo.prefixLength = elementInfo.buf.length() - elementInfo.prefixOffset;
        }
        writeAttributes(lookup, resolver, elementInfo);
    }

    /**
     * Replaces the element's attributes with ContentType and PartName.
     */
    public final void writeAttributes(TransformLookup t, NamespaceResolver resolver, ElementInfo element) throws IOException {
        element.modified = true;
        StringBuffer buf;
        ElementInfo.AttributeInfo at = null;
        // The count restarts at 0, so existing attribute slots are reused. A new one is allocated
        // only where a slot is still null, and the result always has exactly two attributes.
        element.attributeCount = 0;
        // contentType
        if (element.attributes[element.attributeCount] == null) {
            element.attributes[element.attributeCount] = element.newAttribute();
        }
        at = element.attributes[element.attributeCount];
        element.attributeCount += 1;
        // Kind 0 is written regardless of the kinds 5 and 6 used when reading.
        at.kind = 0;
        buf = element.buf;
        // Each attribute stores its value first and its name after it in the same buffer. For
        // example, with buf at length 20 and a 15-character contentType, valueOffset is 20,
        // valueLength 15, nameOffset 35 and nameLength 11.
        at.valueOffset = buf.length();
        if (contentType != null) {
            buf.append(contentType);
        }
        at.valueLength = buf.length() - at.valueOffset;
        at.nameOffset = buf.length();
        buf.append("ContentType");
        at.nameLength = buf.length() - at.nameOffset;
        at.prefixLength = 0;
        at.namespace = XmlNamespace.unknownNamespace;
        // partName
        if (element.attributes[element.attributeCount] == null) {
            element.attributes[element.attributeCount] = element.newAttribute();
        }
        at = element.attributes[element.attributeCount];
        element.attributeCount += 1;
        at.kind = 0;
        buf = element.buf;
        at.valueOffset = buf.length();
        if (partName != null) {
            buf.append(partName);
        }
        at.valueLength = buf.length() - at.valueOffset;
        at.nameOffset = buf.length();
        buf.append("PartName");
        at.nameLength = buf.length() - at.nameOffset;
        at.prefixLength = 0;
        at.namespace = XmlNamespace.unknownNamespace;
    }

    @Override
    public final Object clone() {
        try {
            OverrideElementHandler c = (OverrideElementHandler) super.clone();
            // The copy keeps the attribute values but drops the cursor, so it needs its own
            // sendEvent before readAttributes or unbind.
            c.reader = null;
            return c;
        } catch (CloneNotSupportedException cnsx) {
            // This class implements Cloneable, so super.clone does not throw here.
            throw new Error("Can't happen???");
        }
    }

    /**
     * No variables are set for this type.
     *
     * @param t
     * @throws IOException
     */
    @Override
    public void setVariables(XmlCursor t) throws IOException {
    }

    @Override
    public final void sendEvent(XmlCursor t) throws IOException {
        reader = t;
        ParseState pe = t.levels[t.elementLevel];
        ElementEventListener handler = t.getEventHandler(XmlNamespace.openxml_opc_contenttypes);
        if (handler != null) {
            ((ContentTypesHandler) handler).startRoot(pe.elementId, pe.element, this);
            // Recording the handler on the level's ParseState associates it with this element.
            pe.namespaceHandler = handler;
        } else {
            t.eventHandler.startElement(pe.element);
        }
    }

    @Override
    public final void sendEndEvent(XmlCursor t) throws IOException {
        ParseState pe = t.levels[t.elementLevel];
        ElementEventListener handler = t.getEventHandler(XmlNamespace.openxml_opc_contenttypes);
        if (handler != null) {
            ((ContentTypesHandler) handler).endTypes(pe.elementId, pe.element);
        } else {
            t.eventHandler.endElement(pe.element);
        }
    }

    @Override
    public boolean resolveRef(XmlCursor xmlInput, int frameCount, StreamState streamState) throws IOException {
        XmlCursor t = reader;
        boolean found = false;
        // The stored cursor is kept and made active. The method always returns false.
        reader = t;
        t = reader;
        t.makeActive();
        return found;
    }

    @Override
    public final int moveNextChild(XmlCursor t) throws IOException {
        // readElementEnd(false) runs only when the parent is not empty and the depth is above 2.
        // The method returns 0 in all cases.
        if (!t.levels[t.elementLevel - 1].element.elementEmpty) {
            if (t.elementLevel > 2) {
                t.readElementEnd(false);
            }
        }
        return 0;
    }
}
