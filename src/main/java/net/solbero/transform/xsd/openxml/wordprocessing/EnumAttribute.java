/*
 * Holds the integer value of a WordprocessingML element whose only data is one enumerated
 * attribute, and can turn it back into attribute text. sendEvent stores the cursor and hands this
 * object to a registered wordprocessing handler, or else emits a plain start element. readValue
 * then reads the attribute once per element into value through the transform's enumAttributeValues
 * table. unbind writes value back into the current element as a single prefixed "val" attribute.
 * readData clears the active flag between elements, so the next readValue parses again.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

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

final public class EnumAttribute implements Cloneable, CursorState {
    /**
     * Used both for looking up attribute kinds and for the enumAttributeValues mapping table; the
     * no-argument constructor leaves it null, so readValue and writeValue need an instance built
     * with a transform.
     */
    final MsooxWordProcessingTransform transform;
    
    /**
     * True from a readValue call until unbind or readData; it stops repeated parsing and makes
     * unbind a no-op when nothing was read.
     */
    public boolean active;
    public boolean modified;
    private boolean done = false;
    /**
     * Integer code produced by mapEnumeration and turned back into text by unmapEnumeration.
     */
    public int value;
    /**
     * Cursor stored by the last sendEvent; readValue, unbind and resolveRef use it instead of
     * taking a cursor argument.
     */
    public XmlCursor reader;

    public EnumAttribute(MsooxWordProcessingTransform transform) {
        super();
        this.transform = transform;
    }

    public EnumAttribute() {
        super();
        this.transform = null;
    }

    final public void readData(XmlCursor reader) throws IOException {
        // Only clears active, so the attributes of the new element are read on the next readValue
        // call.
        this.active = false;
    }

    final public void ensureDone(TransformLookup streamLookup) throws IOException {
        // done is never cleared here, so markDone runs at most once per instance, and clones copy
        // its state.
        if (!done) {
            markDone(streamLookup);
        }
    }

    private void markDone(TransformLookup streamLookup) throws IOException {
        done = true;
    }

    public boolean isModified() {
        return modified;
    }

    final public void readValue() throws IOException {
        // Guard keeps a second call before unbind from overwriting value and resetting modified.
        if (active) {
            return;
        }
        active = true;
        modified = false;
        final XmlCursor reader = this.reader;
        // The stored cursor is passed as the TransformLookup.
        ensureDone(reader);

        ElementInfo ei = reader.getElementAttributeIds(transform);
        // Only attributes of kind 2001 set value; if none is present, value keeps whatever it held
        // before.
        for (int i = 0; i < ei.attributeCount; ++i) {
            ElementInfo.AttributeInfo at = ei.attributes[i];
            StringBuffer buf = at.element.buf;
            int offset = at.valueOffset;
            int len = at.valueLength;
            switch (at.kind) {
            case 2001: {
                value = transform.enumAttributeValues.mapEnumeration(buf, offset, len);
            }
                break;
            }
        }
    }

    final public void unbind() throws IOException {
        if (!active) {
            return;
        }

        // Cleared first, so a second unbind returns at the guard and does not append the attribute
        // again.
        active = false;
        final XmlCursor reader = this.reader;
        ElementInfo child = reader.levels[reader.elementLevel].element;

        ElementInfo el = reader.levels[reader.elementLevel].element;
        // The same element serves as both the namespace resolver and the target of writeValue.
        reader.protectBuffer(child.buf);

        writeValue(reader, el, child);
    }

    @SuppressWarnings("unused")
    final public void write(TransformLookup streamLookup, NamespaceResolver editor,
            XmlNamespace elNamespace, String name, ElementInfo el) throws IOException {
        String mapping;
        // The name is recorded at offset 0 with the whole buffer length, which assumes reset
        // leaves buf empty; for example "jc" gives elementLength 2.
        el.reset();
        // copy name
        el.elementOffset = 0;
        el.buf.append(name);
        el.elementLength = el.buf.length();
        // copy namespace mapping
        el.elementNamespace = elNamespace;
        // An element in the default namespace is written with no prefix; any other namespace gets
        // its mapped prefix appended after the name.
        if (el.elementNamespace == el.defaultNamespace) {
            el.prefixLength = 0;
        } else {
            mapping = el.mapNamespace(el.elementNamespace, editor);
            el.prefixOffset = el.buf.length();
            el.buf.append(mapping);
            el.prefixLength = el.buf.length() - el.prefixOffset;
        }

        writeValue(streamLookup, editor, el);
    }

    final public void writeValue(TransformLookup streamLookup, NamespaceResolver editor,
            ElementInfo el) throws IOException {
        el.modified = true;
        String mapping = null;

        // Resetting the count drops all existing attributes, so the element ends up with exactly
        // one attribute in slot 0, which is reused if already allocated.
        el.attributeCount = 0;

        if (el.attributes[el.attributeCount] == null) {
            el.attributes[el.attributeCount] = el.newAttribute();
        }
        ElementInfo.AttributeInfo attr = el.attributes[el.attributeCount];
        el.attributeCount++;
        attr.kind = 0;

        StringBuffer buf = el.buf;
        // write attribute value
        attr.valueOffset = buf.length();
        transform.enumAttributeValues.unmapEnumeration(buf, value);
        attr.valueLength = buf.length() - attr.valueOffset;

        // write attribute name
        attr.nameOffset = buf.length();
        buf.append("val");
        attr.nameLength = buf.length() - attr.nameOffset;

        // write attribute namespace mapping
        if (mapping == null) {
            mapping = editor.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
        }
        attr.prefixOffset = buf.length();
        buf.append(mapping);
        attr.prefixLength = buf.length() - attr.prefixOffset;
        attr.namespace = XmlNamespace.openxml_wordprocessing;
    }

    final public Object clone() {
        try {
            // Shallow copy keeps transform, value and flags; reader is cleared so the clone does
            // not use this instance's cursor.
            EnumAttribute clone = (EnumAttribute) super.clone();
            clone.reader = null;
            return clone;
        } catch (CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }

    public void setVariables(XmlCursor reader) throws IOException {
        // No variables
    }

    final public void sendEvent(XmlCursor reader) throws IOException {
        this.reader = reader;
        ParseState level = reader.levels[reader.elementLevel];
        // With a handler, this object goes to it and the handler is recorded on the level; without
        // one, only a generic start event is sent.
        ElementEventListener nseh = reader.getEventHandler(XmlNamespace.openxml_wordprocessing);
        if (nseh != null) {
            ((WordprocessingHandler) nseh).handle(level.elementId, level.element, this);
            level.namespaceHandler = nseh;
        } else {
            reader.eventHandler.startElement(level.element);
        }
    }

    final public void sendEndEvent(XmlCursor reader) throws IOException {
        ParseState level = reader.levels[reader.elementLevel];
        ElementEventListener nseh = reader.getEventHandler(XmlNamespace.openxml_wordprocessing);
        if (nseh != null) {
            ((WordprocessingHandler) nseh).afterEnumAttribute(level.elementId, level.element);
        } else {
            reader.eventHandler.endElement(level.element);
        }
    }

    // Reactivates the reader stored by the last sendEvent; the passed reader is not used.
    public boolean resolveRef(XmlCursor reader, int id, StreamState streamState) throws IOException {
        this.reader.makeActive();
        return false;
    }

    final public int moveNextChild(XmlCursor reader) throws IOException {
        // skip any children
        ParseState par = reader.levels[reader.elementLevel-1];
        // Returns 0 without reading when the parent element is empty or the level is 2 or less;
        // otherwise it reads to the element end, skipping any children.
        if (par.element.elementEmpty || reader.elementLevel<=2) {
            return 0;
        }
        reader.readElementEnd(false);
        return 0;
    }
}
