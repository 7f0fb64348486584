/*
 * Represents a wordprocessing element with two optional attributes: a free-text val and an
 * ST_OnOff enumeration value, each tracked by a has-flag. write lays out the element's name and
 * prefix in its buffer, then writeAttributes appends whichever attributes are flagged. The
 * ST_OnOff mapper is fetched from the shared-types namespace on first use and cached on the
 * transform, where every instance built with that transform shares it. Start and end events go to
 * a registered WordprocessingHandler or the cursor's generic handler, and moveNextChild skips any
 * content.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

import java.io.IOException;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.EnumerationMapper;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class OnOffAttributeElement implements Cloneable, CursorState {

    final MsooxWordProcessingTransform transform;

    // val attribute
    public String value;
    /**
     * Decides whether val is written; value may be null, which gives an empty value.
     */
    public boolean hasValue;

    // ST_OnOff attribute
    public int onOffValue;
    /**
     * Decides whether the enumeration attribute is written; onOffValue holds the mapper's int for
     * it.
     */
    public boolean hasOnOff;

    // modified, bound and cursor
    public boolean modified;
    public boolean bound;
    /**
     * The cursor last passed to sendEvent, which unbind and resolveRef rely on.
     */
    public XmlCursor context;

    private boolean pending = false;

    public OnOffAttributeElement() {
        transform = null;
    }

    public OnOffAttributeElement(MsooxWordProcessingTransform transform) {
        this.transform = transform;
    }

    @Override
    public final void readData(XmlCursor cursor) throws IOException {
        bound = false;
    }

    @Override
    public boolean isModified() {
        return modified;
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
        // write the attributes
        writeAttributes(transformLookup, nsResolver, child);
    }

    public final void writeAttributes(TransformLookup transformLookup, NamespaceResolver nsResolver,
                                             ElementInfo child) throws IOException {
        // attributeCount restarts at 0, so attributes are written in a fixed order, val first and
        // then the ST_OnOff one. With neither flag set, the element ends up with no attributes.
        child.modified = true;
        String prefixed = null;
        child.attributeCount = 0;
        if (this.hasValue) {
            ElementInfo.AttributeInfo attr;
            // AttributeInfo slots are reused across writes and created only when the slot is
            // empty.
            if (child.attributes[child.attributeCount] == null)
                child.attributes[child.attributeCount] = child.newAttribute();
            attr = child.attributes[child.attributeCount]; child.attributeCount++;
            attr.kind = 0;
            StringBuffer buf = child.buf;
            attr.valueOffset = buf.length();
            if (this.value != null) {
                buf.append(this.value);
            }
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("val");
            attr.nameLength = buf.length() - attr.nameOffset;
            // The wordprocessing prefix is looked up at most once per call and shared by both
            // attributes.
            if (prefixed == null) {
                prefixed = nsResolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
            }
            attr.prefixOffset = buf.length();
            buf.append(prefixed);
            attr.prefixLength = buf.length() - attr.prefixOffset;
            attr.namespace = XmlNamespace.openxml_wordprocessing;
        }
        if (this.hasOnOff) {
            ElementInfo.AttributeInfo attr;
            if (child.attributes[child.attributeCount] == null)
                child.attributes[child.attributeCount] = child.newAttribute();
            attr = child.attributes[child.attributeCount]; child.attributeCount++;
            attr.kind = 0;
            StringBuffer buf = child.buf;
            attr.valueOffset = buf.length();
            // On first use, ST_OnOff is fetched from the shared-types namespace and stored on the
            // transform, so later writes through that transform skip the lookup.
            if (this.transform.onOffMapper == null)
                this.transform.onOffMapper = transformLookup.
                        getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_OnOff");
            ((EnumerationMapper) this.transform.onOffMapper).unmapEnumeration(buf, onOffValue);
            // The length is taken after the mapper has appended the text for onOffValue.
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("null");
            attr.nameLength = buf.length() - attr.nameOffset;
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
            OnOffAttributeElement ne = (OnOffAttributeElement) super.clone();
            // The shallow copy shares the transform and the attribute fields but drops the cursor.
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
        // Stores the cursor for later unbind and resolveRef calls, then routes the start event to
        // the handler or the generic one.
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
            // Mirrors sendEvent: either the handler's afterOnOffAttributeElement callback or the
            // generic endElement.
            handler.afterOnOffAttributeElement(parent.elementId, parent.element);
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
