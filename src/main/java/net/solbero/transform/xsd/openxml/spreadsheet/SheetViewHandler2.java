/*
 * Holds five attribute values for one spreadsheet element, xSplit, ySplit, topLeftCell, activePane
 * and state, and writes the element back from them. Each value has a matching has-flag, and
 * writeViewAttributes emits only the flagged values, in a fixed order, into the element's own text
 * buffer. sendEvent stores the cursor in context for unbind and resolveRef. unbind rewrites the
 * element in place when pendingUnbind is set, while write first rebuilds the element name and
 * prefix. moveNextChild sets up no children and only skips content to the element end.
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

public final class SheetViewHandler2 implements Cloneable, net.solbero.core.xml.CursorState {
    /**
     * Supplies sheetHelper53 and sheetHelper71, which turn activePane and state into text. It is
     * null with the no-argument constructor, so it must be given whenever hasActivePane or
     * hasState is set at write time.
     */
    final MsooxSpreadsheetTransform transform;

    public SheetViewHandler2(MsooxSpreadsheetTransform t) {
        transform = t;
    }

    public SheetViewHandler2() {
        transform = null;
    }

    /**
     * Reported by isModified; no method here changes it.
     */
    public boolean modified;

    /**
     * Gates unbind: unbind does nothing unless this is true, and it clears the flag when it runs;
     * readData clears it as well.
     */
    public boolean pendingUnbind;

    @Override
    public final void readData(XmlCursor cursor) throws IOException {
        // Clearing the flag makes a following unbind do nothing.
        pendingUnbind = false;
    }

    private boolean initialized = false;

    /* State for attribute xSplit */
    public double xSplit;

    /**
     * Each has-flag decides whether its value is written at all. The value fields are never
     * cleared here, so a false flag simply hides whatever value they still hold.
     */
    public boolean hasXSplit;

    /* State for attribute ySplit */
    public double ySplit;

    public boolean hasYSplit;

    /* State for attribute topLeftCell */
    public String topLeftCell;

    public boolean hasTopLeftCell;

    /* State for attribute activePane */
    public int activePane;

    /**
     * Stored as a number and turned into text only at write time, by transform.sheetHelper53.
     */
    public boolean hasActivePane;

    /* State for attribute state */
    public int state;

    /**
     * Held as a number like activePane, but written through transform.sheetHelper71.
     */
    public boolean hasState;

/**
* Returns true if this handler has been modified
**/
@Override
public boolean isModified() {
    return modified;
}

/**
 * Runs only once per pending read, and rewrites the attributes of the very element that was
 * parsed, since both names refer to one ElementInfo.
 */
@Override
public final void unbind() throws IOException {
    if (!pendingUnbind) return;
    pendingUnbind = false;
    XmlCursor cursor = context;
    ElementInfo saveElement = cursor.levels[cursor.elementLevel].element;
    ElementInfo writeElement = cursor.levels[cursor.elementLevel].element;
    // This comes before writeViewAttributes, which appends new text to this same buffer.
    cursor.protectBuffer(saveElement.buf);
    writeViewAttributes(cursor, writeElement, saveElement);
}

/**
 * Rebuilds the element name from offset 0, appends a prefix only when the namespace object differs
 * by reference from the element's default, and then writes the attributes. Example: with an empty
 * buffer after reset, a 9-character name and prefix "x" give elementLength 9 and prefixOffset 9.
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
    if (writeElement.elementNamespace == writeElement.defaultNamespace)
        writeElement.prefixLength = prefixLength = 0;
    else {
        String prefix = writeElement.mapNamespace(writeElement.elementNamespace, defaultNamespace);
        writeElement.prefixOffset = prefixOffset = writeElement.buf.length();
        writeElement.buf.append(prefix);
        writeElement.prefixLength = prefixLength = writeElement.buf.length() - prefixOffset;
    }
    writeViewAttributes(lookup, defaultNamespace, writeElement);
}

/**
 * Resets attributeCount and appends each flagged attribute in the order xSplit, ySplit,
 * topLeftCell, activePane, state, so the count ends between 0 and 5 and the slot each value lands
 * in depends on the flags. Example: with only hasYSplit and hasState true, ySplit goes in slot 0,
 * state in slot 1, and attributeCount ends at 2. For each attribute, the value text is appended
 * first and then the name.
 */
public final void writeViewAttributes(TransformLookup lookup, final NamespaceResolver defaultNamespace, ElementInfo writeElement) throws IOException {
    writeElement.modified = true;
    String buf = null;
    writeElement.attributeCount = 0;
     if (hasXSplit) {
        // Slots are created only when empty and are reused by later writes of the same element.
        if (writeElement.attributes[writeElement.attributeCount] == null) {
            writeElement.attributes[writeElement.attributeCount] = writeElement.newAttribute();
        }
        ElementInfo.AttributeInfo attribute = writeElement.attributes[writeElement.attributeCount];
        writeElement.attributeCount += 1;
        attribute.kind = 0;
        StringBuffer attributeBuf = writeElement.buf;
        attribute.valueOffset = attributeBuf.length();
        // StringBuffer.append(double) writes Java's Double.toString form. Example: xSplit 1200 at
        // buffer length 20 appends "1200.0", giving valueOffset 20, valueLength 6, nameOffset 26
        // and nameLength 6.
        attributeBuf.append(xSplit);
        attribute.valueLength = attributeBuf.length() - attribute.valueOffset;
        attribute.nameOffset = attributeBuf.length();
        attributeBuf.append("xSplit");
        attribute.nameLength = attributeBuf.length() - attribute.nameOffset;
        // A prefix length of 0 marks the attribute as unprefixed; no prefix text is appended.
        attribute.prefixLength = 0;
        attribute.namespace = XmlNamespace.unknownNamespace;
    } // hasXSplit
     if (hasYSplit) {
        if (writeElement.attributes[writeElement.attributeCount] == null) {
            writeElement.attributes[writeElement.attributeCount] = writeElement.newAttribute();
        }
        ElementInfo.AttributeInfo attribute = writeElement.attributes[writeElement.attributeCount];
        writeElement.attributeCount += 1;
        attribute.kind = 0;
        StringBuffer attributeBuf = writeElement.buf;
        attribute.valueOffset = attributeBuf.length();
        // Uses the same double formatting as xSplit, so whole numbers gain a ".0" suffix.
        attributeBuf.append(ySplit);
        attribute.valueLength = attributeBuf.length() - attribute.valueOffset;
        attribute.nameOffset = attributeBuf.length();
        attributeBuf.append("ySplit");
        attribute.nameLength = attributeBuf.length() - attribute.nameOffset;
        attribute.prefixLength = 0;
        attribute.namespace = XmlNamespace.unknownNamespace;
    } // hasYSplit
     if (hasTopLeftCell) {
        if (writeElement.attributes[writeElement.attributeCount] == null) {
            writeElement.attributes[writeElement.attributeCount] = writeElement.newAttribute();
        }
        ElementInfo.AttributeInfo attribute = writeElement.attributes[writeElement.attributeCount];
        writeElement.attributeCount += 1;
        attribute.kind = 0;
        StringBuffer attributeBuf = writeElement.buf;
        attribute.valueOffset = attributeBuf.length();
        buf = topLeftCell;
        // With the flag set but topLeftCell null, the value is empty and valueLength is 0.
        if (buf != null) {
            attributeBuf.append(topLeftCell);
        }
        attribute.valueLength = attributeBuf.length() - attribute.valueOffset;
        attribute.nameOffset = attributeBuf.length();
        attributeBuf.append("topLeftCell");
        attribute.nameLength = attributeBuf.length() - attribute.nameOffset;
        attribute.prefixLength = 0;
        attribute.namespace = XmlNamespace.unknownNamespace;
    } // hasTopLeftCell
     if (hasActivePane) {
        if (writeElement.attributes[writeElement.attributeCount] == null) {
            writeElement.attributes[writeElement.attributeCount] = writeElement.newAttribute();
        }
        ElementInfo.AttributeInfo attribute = writeElement.attributes[writeElement.attributeCount];
        writeElement.attributeCount += 1;
        attribute.kind = 0;
        StringBuffer attributeBuf = writeElement.buf;
        attribute.valueOffset = attributeBuf.length();
        // The helper appends the text itself, so the value length is measured only after the call
        // returns.
        transform.sheetHelper53.unmapEnumeration(attributeBuf, activePane);
        attribute.valueLength = attributeBuf.length() - attribute.valueOffset;
        attribute.nameOffset = attributeBuf.length();
        attributeBuf.append("activePane");
        attribute.nameLength = attributeBuf.length() - attribute.nameOffset;
        attribute.prefixLength = 0;
        attribute.namespace = XmlNamespace.unknownNamespace;
    } // hasActivePane
     if (hasState) {
        if (writeElement.attributes[writeElement.attributeCount] == null) {
            writeElement.attributes[writeElement.attributeCount] = writeElement.newAttribute();
        }
        ElementInfo.AttributeInfo attribute = writeElement.attributes[writeElement.attributeCount];
        writeElement.attributeCount += 1;
        attribute.kind = 0;
        StringBuffer attributeBuf = writeElement.buf;
        attribute.valueOffset = attributeBuf.length();
        // Follows the same pattern as activePane, through a different helper.
        transform.sheetHelper71.unmapEnumeration(attributeBuf, state);
        attribute.valueLength = attributeBuf.length() - attribute.valueOffset;
        attribute.nameOffset = attributeBuf.length();
        attributeBuf.append("state");
        attribute.nameLength = attributeBuf.length() - attribute.nameOffset;
        attribute.prefixLength = 0;
        attribute.namespace = XmlNamespace.unknownNamespace;
    } // hasState
}

/**
 * Field-by-field copy that keeps the values and flags but drops context, so the copy is tied to a
 * cursor only after its own sendEvent.
 */
@Override
public final Object clone() {
    try {
        SheetViewHandler2 cs = (SheetViewHandler2) super.clone();
        cs.context = null;
        return cs;
    }
    catch (java.lang.CloneNotSupportedException e) {
        // Object.clone throws this only for classes that do not implement Cloneable, and this
        // class does.
        throw new Error("Can't happen???");
    }
}

@Override
public void setVariables(XmlCursor cursor) throws IOException {
}

@Override
public final void sendEvent(XmlCursor cursor) throws IOException {
    // Must run before unbind or resolveRef, because both read the cursor from context.
    context = cursor;
    ParseState currentLevel = cursor.levels[cursor.elementLevel];
    ElementEventListener handler = cursor.getEventHandler(XmlNamespace.openxml_spreadsheet);
    // With a spreadsheet-namespace handler, the element and this state object go to it and the
    // handler is recorded on the level; otherwise the generic handler gets a plain start event.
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
    // Picks the handler the same way as sendEvent, but for the element end.
    if (handler != null) {
        ((SpreadsheetEventHandler) handler).endSheetViewHandler2(currentLevel.elementId, currentLevel.element);
    }
    else {
        cursor.eventHandler.endElement(currentLevel.element);
    }
}

public XmlCursor context;

/**
 * Reactivates the cursor stored by sendEvent and always reports that no reference was resolved.
 */
@Override
public boolean resolveRef(XmlCursor cursor, int index, StreamState mark) throws IOException {
    XmlCursor saveContext = context;
    boolean resolved = false;
    context = saveContext;
    context.makeActive();
    return resolved;
}

/**
 * Never sets up a child: it returns 0 at once when the parent element is empty or the cursor is at
 * level 2 or shallower. Otherwise it reads through to the element end, and then also returns 0.
 */
@Override
public final int moveNextChild(XmlCursor cursor) throws IOException {
        // Is the parent element empty?
    if (cursor.levels[cursor.elementLevel - 1].element.elementEmpty || cursor.elementLevel <= 2) return 0;
    cursor.readElementEnd(false);
    return 0;
}
}
