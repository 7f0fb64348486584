/*
 * Holds the state of one spreadsheet element whose only tracked attribute is an id in the
 * XmlNamespace.openxml_office_relref namespace, and rewrites the element from that state.
 * sendEvent stores the cursor in context and reports the element to a spreadsheet event handler or
 * to the generic one. readRelationId then copies the attribute value out of the parsed element,
 * and unbind or write emits the element again carrying only that attribute. The pendingUnbind flag
 * pairs a read with at most one rewrite: readRelationId sets it, and unbind or readData clears it.
 * moveNextChild never sets up children; it only skips content to the element end.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

import java.io.IOException;

import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class RelationIdHandler2 implements Cloneable, net.solbero.core.xml.CursorState {
    /**
     * Lookup handed to getElementAttributeIds in readRelationId; it is null when the no-argument
     * constructor was used.
     */
    final MsooxSpreadsheetTransform transform;

    public RelationIdHandler2(MsooxSpreadsheetTransform t) {
        transform = t;
    }

    public RelationIdHandler2() {
        transform = null;
    }

    /**
     * Cleared at the start of each readRelationId and reported by isModified.
     */
    public boolean modified;

    /**
     * True between a readRelationId and the matching unbind. It stops readRelationId from parsing
     * twice, and it makes unbind do nothing when no read happened.
     */
    public boolean pendingUnbind;

    @Override
    public final void readData(XmlCursor cursor) throws IOException {
        // Dropping the flag means a following unbind does nothing, and the next readRelationId
        // parses the element afresh.
        pendingUnbind = false;
    }

    /**
     * Set by the first resetState through markInitialized and never cleared, so that step runs
     * once per instance; a clone copies the current value.
     */
    private boolean initialized = false;

    /* State for attribute relationId */
    public String relationId;

    /**
     * Records whether the last read found the attribute. writeRelationId emits relationId only
     * when this is set, so an old value left in relationId is not written once resetState clears
     * the flag.
     */
    public boolean hasRelationId;

public final void resetState(TransformLookup lookup) throws IOException {
    // Only the first call changes initialized, but every call clears hasRelationId so that an
    // element without the attribute does not inherit the previous element's value.
    if (!initialized) markInitialized(lookup);
    hasRelationId = false;
}
private void markInitialized(TransformLookup lookup) throws IOException {
    initialized = true;
}

/**
* Returns true if this handler has been modified
**/
@Override
public boolean isModified() {
    return modified;
}

/**
 * Copies the attribute out of the element at the cursor held in context, so sendEvent must have
 * run first. Attribute values are slices of the element's shared StringBuffer, given by offset and
 * length. Kind 8188 selects this attribute and every other kind is ignored; if that kind occurs
 * twice, the later value wins.
 */
public final void readRelationId() throws IOException {
    // A repeated call before unbind or readData returns at once and keeps the state from the first
    // parse.
    if (pendingUnbind) return;
    pendingUnbind = true;
    modified = false;
    XmlCursor cursor = context;
    // The cursor is passed as the TransformLookup; this clears hasRelationId before the scan
    // starts.
    resetState(cursor);
    ElementInfo element = cursor.getElementAttributeIds(transform);
    for (int i = 0; i < element.attributeCount; i++) {
        ElementInfo.AttributeInfo a = element.attributes[i];
        StringBuffer buf = a.element.buf;
        int valueOffset = a.valueOffset;
        int valueLength = a.valueLength;
        String bufContent = null;
        switch (a.kind) {
        case 8188:
            // relationId
                    hasRelationId = true;
                    // Example: with valueOffset 20 and valueLength 4 the value is
                    // buf.substring(20, 24), four characters.
                    bufContent = buf.substring(valueOffset, valueOffset + valueLength);
            relationId = bufContent;
            break;
        default:
            break;
        }
    }
}

/**
 * Rewrites the element in place, but only when a readRelationId has run since the last unbind or
 * readData.
 */
@Override
public final void unbind() throws IOException {
    if (!pendingUnbind) return;
    pendingUnbind = false;
    XmlCursor cursor = context;
    // Both names refer to the same ElementInfo, so the new attribute list replaces the parsed list
    // in the element that was read.
    ElementInfo saveElement = cursor.levels[cursor.elementLevel].element;
    ElementInfo writeElement = cursor.levels[cursor.elementLevel].element;
    // This comes before writeRelationId, which appends new text to this same buffer.
    cursor.protectBuffer(saveElement.buf);
    writeRelationId(cursor, writeElement, saveElement);
}

/**
 * Rebuilds writeElement: the element name text goes into its buffer and its length is measured
 * from offset 0, then a prefix is appended only when the namespace differs from the element's
 * default. Example: with an empty buffer after reset, a 5-character name and prefix "x" give
 * elementLength 5, prefixOffset 5 and prefixLength 1.
 */
@Override
public final void write(TransformLookup lookup, final NamespaceResolver defaultNamespace, XmlNamespace elementNamespace, String buf, ElementInfo writeElement) throws IOException {
    writeElement.reset();
    writeElement.elementOffset = 0;
    int elementOffset = 0;
    writeElement.buf.append(buf);
    int elementLength = writeElement.buf.length() - elementOffset;
    writeElement.elementLength = elementLength;

    // Write the element's namespace prefix unless it is the default namespace
    int prefixOffset, prefixLength;
    writeElement.elementNamespace = elementNamespace;
    // The comparison is by reference, so an equal but distinct namespace object still gets a
    // prefix.
    if (writeElement.elementNamespace == writeElement.defaultNamespace)
        writeElement.prefixLength = prefixLength = 0;
    else {
        String prefix = writeElement.mapNamespace(writeElement.elementNamespace, defaultNamespace);
        writeElement.prefixOffset = prefixOffset = writeElement.buf.length();
        writeElement.buf.append(prefix);
        writeElement.prefixLength = prefixLength = writeElement.buf.length() - prefixOffset;
    }
    // Attribute text is appended after the element name and prefix in the same buffer.
    writeRelationId(lookup, defaultNamespace, writeElement);
}

/**
 * Sets attributeCount back to 0 and then adds the id attribute only when hasRelationId is set, so
 * the element ends with zero or one attribute. The parts are appended as value, local name,
 * prefix, each recorded as offset and length. Example: at buffer length 10 with relationId "rId3",
 * valueOffset is 10, valueLength 4, nameOffset 14, nameLength 2 and prefixOffset 16.
 */
public final void writeRelationId(TransformLookup lookup, final NamespaceResolver defaultNamespace, ElementInfo writeElement) throws IOException {
    writeElement.modified = true;
    String buf = null;
    writeElement.attributeCount = 0;
     if (hasRelationId) {
        // Attribute slots are created only when empty, so later writes of the same element reuse
        // them.
        if (writeElement.attributes[writeElement.attributeCount] == null) {
            writeElement.attributes[writeElement.attributeCount] = writeElement.newAttribute();
        }
        ElementInfo.AttributeInfo attribute = writeElement.attributes[writeElement.attributeCount];
        writeElement.attributeCount += 1;
        // Written attributes carry kind 0, not the 8188 that readRelationId matches on.
        attribute.kind = 0;
        StringBuffer attributeBuf = writeElement.buf;
        attribute.valueOffset = attributeBuf.length();
        buf = relationId;
        // With the flag set but relationId null, the value is empty and valueLength is 0.
        if (buf != null) {
            attributeBuf.append(relationId);
        }
        attribute.valueLength = attributeBuf.length() - attribute.valueOffset;
        attribute.nameOffset = attributeBuf.length();
        attributeBuf.append("id");
        attribute.nameLength = attributeBuf.length() - attribute.nameOffset;
        attribute.namespace = XmlNamespace.openxml_office_relref;
        // The prefix text comes from the element's own namespace mapping, resolved against
        // defaultNamespace.
        String prefix = writeElement.mapNamespace(attribute.namespace, defaultNamespace);
        attribute.prefixOffset = attributeBuf.length();
        attributeBuf.append(prefix);
        attribute.prefixLength = attributeBuf.length() - attribute.prefixOffset;
    } // hasRelationId
}

@Override
public final Object clone() {
    try {
        // Object.clone copies each field, so the copy keeps relationId, the flags and transform.
        // context is dropped, so the copy is tied to a cursor only after its own sendEvent.
        RelationIdHandler2 cs = (RelationIdHandler2) super.clone();
        cs.context = null;
        return cs;
    }
    catch (java.lang.CloneNotSupportedException e) {
        throw new Error("Can't happen???");
    }
}

@Override
public void setVariables(XmlCursor cursor) throws IOException {
}

@Override
public final void sendEvent(XmlCursor cursor) throws IOException {
    // Must run before readRelationId, unbind or resolveRef, because each of them reads the cursor
    // from context.
    context = cursor;
    ParseState currentLevel = cursor.levels[cursor.elementLevel];
    ElementEventListener handler = cursor.getEventHandler(XmlNamespace.openxml_spreadsheet);
    // With a spreadsheet-namespace handler, the element and this state object go to it and the
    // handler is recorded on the level; otherwise the cursor's generic handler gets a plain start
    // event.
    if (handler != null) {
        ((SpreadsheetEventHandler) handler).handle(currentLevel.elementId, currentLevel.element, this);
        currentLevel.namespaceHandler = handler;
    }
    else {
        cursor.eventHandler.startElement(currentLevel.element);
    }
}

@Override
public final void sendEndEvent(XmlCursor cursor) throws IOException {
    ParseState currentLevel = cursor.levels[cursor.elementLevel];
    ElementEventListener handler = cursor.getEventHandler(XmlNamespace.openxml_spreadsheet);
    // Picks the handler the same way as sendEvent, but for the end of the element.
    if (handler != null) {
        ((SpreadsheetEventHandler) handler).endRelationIdHandler2(currentLevel.elementId, currentLevel.element);
    }
    else {
        cursor.eventHandler.endElement(currentLevel.element);
    }
}

public XmlCursor context;

@Override
public boolean resolveRef(XmlCursor cursor, int index, StreamState mark) throws IOException {
    // Makes the cursor stored by sendEvent active again and always reports that no reference was
    // resolved.
    XmlCursor saveContext = context;
    boolean resolved = false;
    context = saveContext;
    context.makeActive();
    return resolved;
}

/**
 * Sets up no child state: it returns 0 without reading when the parent level's element is empty or
 * the cursor is at level 2 or shallower. Otherwise it reads up to the element end, and then also
 * returns 0.
 */
@Override
public final int moveNextChild(XmlCursor cursor) throws IOException {
        // Is the parent element empty?
    if (cursor.levels[cursor.elementLevel - 1].element.elementEmpty || cursor.elementLevel <= 2) return 0;
    cursor.readElementEnd(false);
    return 0;
}
}
