/*
 * Captures the relationship id attribute of a WordprocessingML element and can write it back.
 * sendEvent stores the cursor and passes this object to a registered wordprocessing handler, or
 * emits a generic start element. readIdAttribute, run once per element while inactive, clears
 * hasId and copies the text of the kind 12278 attribute into idValue. unbind rewrites the element
 * so it carries only that id, under the office relationship namespace, or no attributes when none
 * was read. parentElementId reports the id of the enclosing level through the stored cursor.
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

final public class RelIdAttribute2 implements Cloneable, CursorState {
    /**
     * Passed to getElementAttributeIds to classify attributes; null with the no-argument
     * constructor.
     */
    final MsooxWordProcessingTransform transform;
    
    /**
     * True between readIdAttribute and unbind or readData; guards both repeated reads and repeated
     * writes.
     */
    public boolean active;
    public boolean modified;
    private boolean done = false;
    /**
     * Copied as a new String, so it stays valid after the cursor's buffer changes; it keeps its
     * old text when hasId is false.
     */
    public String idValue;
    /**
     * Decides whether writeId emits an id attribute at all; cleared at the start of each read.
     */
    public boolean hasId;
    /**
     * Set by sendEvent; readIdAttribute, unbind, resolveRef and parentElementId all go through it,
     * so sendEvent must run first.
     */
    public XmlCursor reader;

    public RelIdAttribute2(MsooxWordProcessingTransform transform) {
        super();
        this.transform = transform;
    }

    public RelIdAttribute2() {
        super();
        this.transform = null;
    }

    final public void readData(XmlCursor reader) throws IOException {
        // Only drops active, so the next readIdAttribute call parses the new element's attributes.
        this.active = false;
    }

    final public void resetId(TransformLookup streamLookup) throws IOException {
        // markDone runs only the first time; hasId is cleared on every call.
        if (!done) {
            markDone(streamLookup);
        }
        hasId = false;
    }

    private void markDone(TransformLookup streamLookup) throws IOException {
        done = true;
    }

    public boolean isModified() {
        return modified;
    }

    final public void readIdAttribute() throws IOException {
        // Returns early so a second read cannot clear hasId or modified before unbind.
        if (active) {
            return;
        }
        active = true;
        modified = false;
        final XmlCursor reader = this.reader;
        resetId(reader);

        ElementInfo ei = reader.getElementAttributeIds(transform);
        // hasId becomes true only when an attribute of kind 12278 is present; with duplicates, the
        // last one wins.
        for (int i = 0; i < ei.attributeCount; ++i) {
            ElementInfo.AttributeInfo at = ei.attributes[i];
            StringBuffer buf = at.element.buf;
            int offset = at.valueOffset;
            int len = at.valueLength;
            switch (at.kind) {
            case 12278: {
                hasId = true;
                // substring takes the end index, so offset 12 with length 5 copies characters 12
                // to 16.
                idValue = buf.substring(offset, offset + len);
            }
                break;
            }
        }
    }

    final public void unbind() throws IOException {
        if (!active) {
            return;
        }

        // Cleared first so that a repeated unbind is a no-op.
        active = false;
        final XmlCursor reader = this.reader;
        ElementInfo child = reader.levels[reader.elementLevel].element;

        ElementInfo el = reader.levels[reader.elementLevel].element;
        // The same element is passed as the resolver and as the target of writeId.
        reader.protectBuffer(child.buf);

        writeId(reader, el, child);
    }

    @SuppressWarnings("unused")
    final public void write(TransformLookup streamLookup, NamespaceResolver editor,
            XmlNamespace elNamespace, String name, ElementInfo el) throws IOException {
        String mapping;
        // The name is taken as spanning the whole buffer from offset 0, so the buffer should be
        // empty after reset.
        el.reset();
        // copy name
        el.elementOffset = 0;
        el.buf.append(name);
        el.elementLength = el.buf.length();
        // copy namespace mapping
        el.elementNamespace = elNamespace;
        // Default-namespace elements get no prefix; others get the mapped prefix after the name.
        if (el.elementNamespace == el.defaultNamespace) {
            el.prefixLength = 0;
        } else {
            mapping = el.mapNamespace(el.elementNamespace, editor);
            el.prefixOffset = el.buf.length();
            el.buf.append(mapping);
            el.prefixLength = el.buf.length() - el.prefixOffset;
        }

        writeId(streamLookup, editor, el);
    }

    final public void writeId(TransformLookup streamLookup, NamespaceResolver editor,
            ElementInfo el) throws IOException {
        el.modified = true;
        @SuppressWarnings("unused")
        String mapping = null;

        // Zeroing the count drops every existing attribute; if hasId is false, the element is
        // written with no attributes.
        el.attributeCount = 0;

        if (hasId) {
            if (el.attributes[el.attributeCount] == null) {
                el.attributes[el.attributeCount] = el.newAttribute();
            }
            ElementInfo.AttributeInfo attr = el.attributes[el.attributeCount];
            el.attributeCount++;
            attr.kind = 0;

            StringBuffer buf = el.buf;
            // write attribute value
            attr.valueOffset = buf.length();
            // A null idValue still yields an "id" attribute, with a zero-length value.
            if (idValue != null) {
                buf.append(idValue);
            }
            attr.valueLength = buf.length() - attr.valueOffset;

            // write attribute name
            attr.nameOffset = buf.length();
            buf.append("id");
            attr.nameLength = buf.length() - attr.nameOffset;

            // write attribute namespace mapping
            attr.namespace = XmlNamespace.openxml_office_relref;
            mapping = el.mapNamespace(attr.namespace, editor);
            attr.prefixOffset = buf.length();
            buf.append(mapping);
            attr.prefixLength = buf.length() - attr.prefixOffset;
        }
    }

    final public Object clone() {
        try {
            RelIdAttribute2 clone = (RelIdAttribute2) super.clone();
            // Shallow copy carries hasId, idValue and flags over, but not the cursor.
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
        // The handler gets this object and is recorded on the level; with no handler, only a
        // generic start event goes out.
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
            ((WordprocessingHandler) nseh).afterRelIdAttribute2(level.elementId, level.element);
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
        // Nothing is read if the parent is empty or the level is 2 or less; otherwise the cursor
        // reads past the element end.
        if (par.element.elementEmpty || reader.elementLevel<=2) {
            return 0;
        }
        reader.readElementEnd(false);
        return 0;
    }

    public int parentElementId() {
        // Reads one level above the current one, so it needs a cursor from sendEvent and an
        // element level of at least 1.
        return reader.levels[reader.elementLevel-1].elementId;
    }
}
