/*
 * Holds the integer value of a WordprocessingML element carrying one enumerated attribute, mapped
 * through the transform's enumValAttributeValues table. sendEvent stores the cursor and passes
 * this object to a registered wordprocessing handler, or sends a generic start element. unbind, if
 * active, rewrites the current element with a single prefixed "val" attribute made from value. No
 * method shown here sets active or reads value from the input.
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

final public class EnumValAttribute implements Cloneable, CursorState {
    /**
     * Supplies the enumValAttributeValues table used by writeEnumValue; null when built with the
     * no-argument constructor.
     */
    final MsooxWordProcessingTransform transform;
    
    /**
     * Only true lets unbind rewrite the element; readData clears it.
     */
    public boolean active;
    public boolean modified;
    private boolean done = false;
    public int value;
    /**
     * Set by sendEvent; unbind and resolveRef rely on it, and clones have it cleared.
     */
    public XmlCursor reader;

    public EnumValAttribute(MsooxWordProcessingTransform transform) {
        super();
        this.transform = transform;
    }

    public EnumValAttribute() {
        super();
        this.transform = null;
    }

    final public void readData(XmlCursor reader) throws IOException {
        this.active = false;
    }

    public boolean isModified() {
        return modified;
    }

    final public void unbind() throws IOException {
        if (!active) {
            return;
        }

        // Cleared before writing, so calling unbind twice appends the attribute only once.
        active = false;
        final XmlCursor reader = this.reader;
        ElementInfo child = reader.levels[reader.elementLevel].element;

        ElementInfo el = reader.levels[reader.elementLevel].element;
        // The current element is both the resolver and the target here.
        reader.protectBuffer(child.buf);

        writeEnumValue(reader, el, child);
    }

    @SuppressWarnings("unused")
    final public void write(TransformLookup streamLookup, NamespaceResolver editor,
            XmlNamespace elNamespace, String name, ElementInfo el) throws IOException {
        String mapping;
        // Name starts at offset 0 with length equal to the buffer length, so the buffer is
        // expected empty after reset.
        el.reset();
        // copy name
        el.elementOffset = 0;
        el.buf.append(name);
        el.elementLength = el.buf.length();
        // copy namespace mapping
        el.elementNamespace = elNamespace;
        // Same namespace as the default means no prefix; otherwise the mapped prefix follows the
        // name in the buffer.
        if (el.elementNamespace == el.defaultNamespace) {
            el.prefixLength = 0;
        } else {
            mapping = el.mapNamespace(el.elementNamespace, editor);
            el.prefixOffset = el.buf.length();
            el.buf.append(mapping);
            el.prefixLength = el.buf.length() - el.prefixOffset;
        }

        writeEnumValue(streamLookup, editor, el);
    }

    final public void writeEnumValue(TransformLookup streamLookup, NamespaceResolver editor,
            ElementInfo el) throws IOException {
        el.modified = true;
        String mapping = null;

        // All earlier attributes are dropped; slot 0 is allocated only if still null, then reused.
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
        transform.enumValAttributeValues.unmapEnumeration(buf, value);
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
            EnumValAttribute clone = (EnumValAttribute) super.clone();
            // Shallow copy: transform, value and flags are shared or copied, but the cursor is not
            // carried over.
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
        ElementEventListener nseh = reader.getEventHandler(XmlNamespace.openxml_wordprocessing);
        // With a handler, it receives this object and is remembered on the level; without one, a
        // generic start event is sent.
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
            ((WordprocessingHandler) nseh).afterEnumValAttribute(level.elementId, level.element);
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
        // Parent empty or level 2 or less: nothing is read; otherwise the cursor skips to the
        // element end.
        if (par.element.elementEmpty || reader.elementLevel<=2) {
            return 0;
        }
        reader.readElementEnd(false);
        return 0;
    }
}
