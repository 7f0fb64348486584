/*
 * Holds two optional enumerated attributes of a wordprocessing element, "type" and "clear", each
 * as an int code with its own presence flag. Parsing starts in sendEvent, which stores the cursor
 * and calls a registered handler or the generic start event; sendEndEvent closes the element the
 * same way. unbind and write turn the set attributes back into text through the transform's
 * typeMapper and clearMapper. finish clears both flags, so attributes must be set again before
 * they are written. All text goes into the ElementInfo buffer as offset and length spans.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

import net.solbero.core.xml.TransformLookup;
import java.io.IOException;

import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.ElementInfo.AttributeInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.XmlNamespace;

public final class TypeClearElement implements Cloneable, CursorState {
    final MsooxWordProcessingTransform transform;
    /**
     * Code for the type attribute, written only while hasType is true.
     */
    public int typeValue;
    public boolean hasType;
    /**
     * Code for the clear attribute, written only while hasClear is true.
     */
    public int clearValue;
    public boolean hasClear;
    public boolean active;
    public XmlCursor context;
    public boolean modified;
    private boolean initialized = false;

    public TypeClearElement(MsooxWordProcessingTransform transform) {
        this.transform = transform;
    }

    public TypeClearElement() {
        this(null);
    }

    public final void readData(XmlCursor cursor) throws IOException {
        this.active = false;
    }

    /**
     * After this call, writeAttributes adds no attributes until a flag is set again.
     * markInitialized runs only on the first call.
     */
    public final void finish(TransformLookup streamState) throws IOException {
        if (!this.initialized) {
            markInitialized(streamState);
        }
        this.hasType = false;
        this.hasClear = false;
    }

    /**
     * Records that the first finish call has taken place.
     */
    private void markInitialized(TransformLookup streamState) throws IOException {
        this.initialized = true;
    }

    public boolean isModified() {
        return this.modified;
    }

    /**
     * Acts only while active. The attributes are rebuilt in the current level's element after
     * protectBuffer is called on its buffer.
     */
    public final void unbind() throws IOException {
        if (this.active) {
            this.active = false;
            XmlCursor cursor = this.context;
            ElementInfo info = cursor.levels[cursor.elementLevel].element;
            ElementInfo elementAttributeInfo = cursor.levels[cursor.elementLevel].element;
            cursor.protectBuffer(info.buf);
            writeAttributes(cursor, elementAttributeInfo, info);
        }
    }

    /**
     * The stored cursor is what unbind and resolveRef use later. If a handler exists it is
     * recorded on the level, and the generic start event is skipped.
     */
    public final void sendEvent(XmlCursor cursor) throws IOException {
        this.context = cursor;
        ParseState level = cursor.levels[cursor.elementLevel];
        ElementEventListener handler = cursor.getEventHandler(XmlNamespace.openxml_wordprocessing);
        if (handler != null) {
            ((WordprocessingHandler) handler).handle(level.elementId, level.element, this);
            level.namespaceHandler = handler;
            return;
        }
        cursor.eventHandler.startElement(level.element);
    }

    /**
     * Same layout as the element's own writing: the name at offset 0, then the prefix only for a
     * non-default namespace, then the attributes.
     */
    public final void write(TransformLookup streamState, NamespaceResolver resolver, XmlNamespace namespace, String elementName, ElementInfo writeInfo) throws IOException {
        writeInfo.reset();
        writeInfo.elementOffset = 0;
        writeInfo.buf.append(elementName);
        writeInfo.elementLength = writeInfo.buf.length();
        writeInfo.elementNamespace = namespace;
        if (writeInfo.elementNamespace == writeInfo.defaultNamespace) {
            writeInfo.prefixLength = 0;
        } else {
            String prefix = writeInfo.mapNamespace(writeInfo.elementNamespace, resolver);
            writeInfo.prefixOffset = writeInfo.buf.length();
            writeInfo.buf.append(prefix);
            writeInfo.prefixLength = writeInfo.buf.length() - writeInfo.prefixOffset;
        }
        writeAttributes(streamState, resolver, writeInfo);
    }

    /**
     * Attributes are added in a fixed order, type then clear, starting from index 0. With both
     * flags set they fill slots 0 and 1 and attributeCount is 2. With only hasClear set, clear
     * goes into slot 0. The info is marked modified even when neither attribute is written.
     */
    public final void writeAttributes(TransformLookup streamState, NamespaceResolver resolver, ElementInfo writeInfo) throws IOException {
        StringBuffer buffer;
        writeInfo.modified = true;
        // The namespace prefix is looked up at most once and shared by both attributes
        String prefix = null;
        writeInfo.attributeCount = 0;
        if (this.hasType) {
            if (writeInfo.attributes[writeInfo.attributeCount] == null) {
                writeInfo.attributes[writeInfo.attributeCount] = writeInfo.newAttribute();
            }
            AttributeInfo attr = writeInfo.attributes[writeInfo.attributeCount];
            writeInfo.attributeCount++;
            attr.kind = (byte) 0;
            buffer = writeInfo.buf;
            attr.valueOffset = buffer.length();
            // typeMapper is read from the transform, so the instance must have been built with
            // one.
            this.transform.typeMapper.unmapEnumeration(buffer, this.typeValue);
            attr.valueLength = buffer.length() - attr.valueOffset;
            attr.nameOffset = buffer.length();
            buffer.append("type");
            attr.nameLength = buffer.length() - attr.nameOffset;
            if (prefix == null) {
                prefix = resolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
            }
            attr.prefixOffset = buffer.length();
            buffer.append(prefix);
            attr.prefixLength = buffer.length() - attr.prefixOffset;
            attr.namespace = XmlNamespace.openxml_wordprocessing;
        }
        // clear takes the next free index, so its slot depends on whether type was written first.
        if (this.hasClear) {
            if (writeInfo.attributes[writeInfo.attributeCount] == null) {
                writeInfo.attributes[writeInfo.attributeCount] = writeInfo.newAttribute();
            }
            AttributeInfo attr = writeInfo.attributes[writeInfo.attributeCount];
            writeInfo.attributeCount++;
            attr.kind = (byte) 0;
            buffer = writeInfo.buf;
            attr.valueOffset = buffer.length();
            // The clear text comes from the transform's clearMapper, which is separate from the
            // mapper used for type.
            this.transform.clearMapper.unmapEnumeration(buffer, this.clearValue);
            attr.valueLength = buffer.length() - attr.valueOffset;
            attr.nameOffset = buffer.length();
            buffer.append("clear");
            attr.nameLength = buffer.length() - attr.nameOffset;
            if (prefix == null) {
                prefix = resolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
            }
            attr.prefixOffset = buffer.length();
            buffer.append(prefix);
            attr.prefixLength = buffer.length() - attr.prefixOffset;
            attr.namespace = XmlNamespace.openxml_wordprocessing;
        }
    }

    /**
     * Shallow copy in which the codes and flags are copied by value. context is cleared so the
     * copy is bound to no cursor until its own sendEvent runs.
     */
    public final Object clone() {
        try {
            TypeClearElement copy = (TypeClearElement) super.clone();
            copy.context = null;
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }

    /**
     * Ignores its arguments, reactivates the cursor stored by sendEvent and returns false.
     * sendEvent must have run first.
     */
    public final boolean resolveRef(XmlCursor context, int field, StreamState target) throws IOException {
        XmlCursor ref = this.context;
        boolean didActivate = false;
        this.context = ref;
        this.context.makeActive();
        return didActivate;
    }

    public final void setVariables(XmlCursor cursor) throws IOException {
    }

    /**
     * Reads the end tag when the parent level is not empty and the depth is above 2, and always
     * returns 0.
     */
    public final int moveNextChild(XmlCursor cursor) throws IOException {
        if (!cursor.levels[cursor.elementLevel - 1].element.elementEmpty && cursor.elementLevel > 2) {
            cursor.readElementEnd(false);
        }
        return 0;
    }

    /**
     * If a handler exists its afterTypeClearElement is called; otherwise the generic endElement is
     * raised for the current level.
     */
    public final void sendEndEvent(XmlCursor cursor) throws IOException {
        ParseState level = cursor.levels[cursor.elementLevel];
        ElementEventListener handler = cursor.getEventHandler(XmlNamespace.openxml_wordprocessing);
        if (handler != null) {
            ((WordprocessingHandler) handler).afterTypeClearElement(level.elementId, level.element);
        } else {
            cursor.eventHandler.endElement(level.element);
        }
    }
}
