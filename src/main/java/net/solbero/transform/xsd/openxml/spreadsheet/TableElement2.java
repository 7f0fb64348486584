/*
 * Holds the attribute values of one spreadsheet table element and moves them between a streaming
 * XML cursor and an element's text buffer. On input, sendEvent stores the cursor and passes the
 * element, together with this object, to the event handler registered for the spreadsheet
 * namespace, or to the cursor's generic handler when none is registered; sendEndEvent closes the
 * element the same way. moveNextChild runs a state machine, kept in the parse level, that accepts
 * the child elements in one fixed order. On output, write and unbind turn the fields back into
 * name, prefix and attribute slices of the element's shared buffer through writeAttributes, which
 * emits each optional attribute only when its has flag is set.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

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

/**
 * Plain value holder: every data field is public and is filled by code outside this class, and
 * clone gives a shallow copy detached from any cursor.
 */
public final class TableElement2
    implements Cloneable, CursorState {

    /**
     * Supplies the table-type enumeration used by writeAttributes and the child type descriptors
     * used by moveNextChild. It is null after the no-argument constructor, so those two paths need
     * an instance built with a transform.
     */
    final MsooxSpreadsheetTransform transform;
    /**
     * Cleared by readData and by unbind, and set by nothing in this class; unbind returns at once
     * unless this is true.
     */
    public boolean unbindPending;
    /**
     * Returned unchanged by isModified; no method here assigns it.
     */
    public boolean modified;
    private boolean unusedFlag = false;
    /**
     * Always written as the id attribute, in decimal, with no presence flag; if nothing assigns
     * it, the default 0 is written.
     */
    public long recordId;
    public String tableName;
    /**
     * Each has flag pairs with the value field declared just before it and decides whether
     * writeAttributes emits that attribute at all; while the flag is false, the value field is not
     * read.
     */
    public boolean hasName;
    /**
     * Written on every call as displayName, with no presence flag; a null value yields an empty
     * attribute value rather than the text null.
     */
    public String displayName;
    public String comment;
    public boolean hasComment;
    /**
     * Like displayName, ref is always written, and null becomes an empty value.
     */
    public String ref;
    /**
     * Enumeration index that the transform's tableTypeEnumeration turns into text when the
     * attribute is written.
     */
    public int tableType;
    public boolean hasTableType;
    public long headerRowCount;
    public boolean hasHeaderRowCount;
    /**
     * The boolean attributes are written with StringBuffer.append(boolean), so their text is true
     * or false.
     */
    public boolean insertRow;
    public boolean hasInsertRow;
    public boolean insertRowShift;
    public boolean hasInsertRowShift;
    public long totalsRowCount;
    public boolean hasTotalsRowCount;
    public boolean totalsRowShown;
    public boolean hasTotalsRowShown;
    public boolean published;
    public boolean hasPublished;
    /**
     * The dxf ids and row counts are longs written in decimal by StringBuffer.append(long); no
     * range check is made, so a negative value is written with its minus sign.
     */
    public long headerRowDxfId;
    public boolean hasHeaderRowDxfId;
    public long dataDxfId;
    public boolean hasDataDxfId;
    public long totalsRowDxfId;
    public boolean hasTotalsRowDxfId;
    public long headerRowBorderDxfId;
    public boolean hasHeaderRowBorderDxfId;
    public long tableBorderDxfId;
    public boolean hasTableBorderDxfId;
    public long totalsRowBorderDxfId;
    public boolean hasTotalsRowBorderDxfId;
    public String headerRowCellStyle;
    public boolean hasHeaderRowCellStyle;
    public String dataCellStyle;
    public boolean hasDataCellStyle;
    public String totalsRowCellStyle;
    public boolean hasTotalsRowCellStyle;
    public long connectionId;
    public boolean hasConnectionId;
    /**
     * Cursor captured by sendEvent and later read by unbind and resolveRef; clone sets it to null,
     * so a copy never refers to the original's cursor.
     */
    public XmlCursor context;

    public TableElement2(MsooxSpreadsheetTransform transform) {
        this.transform = transform;
    }

    /**
     * Leaves transform null; see the note on that field for which methods then cannot be used.
     */
    public TableElement2() {
        this.transform = null;
    }

    /**
     * Reads nothing from the cursor. It only clears the pending flag, so an unbind that follows
     * returns without writing.
     */
    @Override
    public final void readData(XmlCursor context)
        throws IOException {
        unbindPending = false;
    }

    @Override
    public boolean isModified() {
        return modified;
    }

    /**
     * Rewrites the attributes of the element at the cursor's current level from this object's
     * fields, and does so at most once for each time unbindPending has been set.
     */
    @Override
    public final void unbind()
        throws IOException {
        if (!unbindPending) {
            return;
        }
        // Cleared before any writing, so a second call with no new request does nothing.
        unbindPending = false;
        XmlCursor context = this.context;
        ElementInfo element = context.levels[context.elementLevel].element;
        ElementInfo oldElement = context.levels[context.elementLevel].element;
        // Called on the buffer before writeAttributes appends new value and name text to it.
        context.protectBuffer(element.buf);
        writeAttributes(context, oldElement, element);
    }

    /**
     * Rebuilds the element from scratch. The name goes into buf first, the prefix follows when
     * there is one, and writeAttributes appends the attributes after that, so every part is an
     * offset and length slice of the same buffer.
     */
    @Override
    public final void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace namespace, String name, ElementInfo element)
        throws IOException {
        element.reset();
        element.elementOffset = 0;
        element.buf.append(name);
        // Takes the whole buffer length as the name length, which equals the name's length only if
        // buf held nothing before the append.
        element.elementLength = element.buf.length();
        element.elementNamespace = namespace;
        // Reference comparison: an element in the default namespace gets no prefix, and
        // prefixLength is 0.
        if (element.elementNamespace == element.defaultNamespace) {
            element.prefixLength = 0;
        }
        else {
            // The prefix text returned by mapNamespace is placed right after the name. For
            // example, the name table at offsets 0 to 4 with the prefix x gives prefixOffset 5 and
            // prefixLength 1.
            String prefix = element.mapNamespace(element.elementNamespace, resolver);
            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }
        writeAttributes(lookup, resolver, element);
    }

    /**
     * Appends each attribute as its value text followed by its name text and records both slices
     * in an AttributeInfo slot. attributeCount restarts at 0, so earlier slots are overwritten in
     * turn, and a new slot is created only where the array entry is still null. Example: with buf
     * holding only table, recordId 5, displayName T1, ref A1:B3 and every flag false, buf becomes
     * table5idT1displayNameA1:B3ref. The id value sits at offset 5 with length 1 and its name at 6
     * with length 2; displayName's value is at 8 and its name at 10 with length 11; ref's value is
     * at 21 with length 5 and its name at 26. attributeCount ends at 3.
     */
    public final void writeAttributes(TransformLookup lookup, NamespaceResolver resolver, ElementInfo element)
        throws IOException {
        // Sets the element's modified flag before any attribute is written, even when only the
        // three mandatory attributes follow.
        element.modified = true;
        ElementInfo.AttributeInfo attr = null;
        element.attributeCount = 0;
        if (element.attributes[element.attributeCount] == null) {
            element.attributes[element.attributeCount] = element.newAttribute();
        }
        attr = element.attributes[element.attributeCount];
        element.attributeCount++;
        // Every attribute written by this method gets kind 0, prefixLength 0 and the unknown
        // namespace, so none of them carries a prefix.
        attr.kind = 0;
        StringBuffer buf = element.buf;
        attr.valueOffset = buf.length();
        // id has no guard flag, so it is written on every call.
        buf.append(recordId);
        attr.valueLength = buf.length() - attr.valueOffset;
        attr.nameOffset = buf.length();
        buf.append("id");
        attr.nameLength = buf.length() - attr.nameOffset;
        attr.prefixLength = 0;
        attr.namespace = XmlNamespace.unknownNamespace;
        // name is optional: when hasName is false, no slot is used, and displayName takes this
        // index instead.
        if (hasName) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attr = element.attributes[element.attributeCount];
            element.attributeCount++;
            attr.kind = 0;
            buf = element.buf;
            attr.valueOffset = buf.length();
            // The null check keeps StringBuffer.append from writing the four letters null; the
            // value slice is then empty, with valueLength 0.
            if (tableName != null) {
                buf.append(tableName);
            }
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("name");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        // displayName, like id and ref, is written on every call, so at least three attribute
        // slots are filled.
        if (element.attributes[element.attributeCount] == null) {
            element.attributes[element.attributeCount] = element.newAttribute();
        }
        attr = element.attributes[element.attributeCount];
        element.attributeCount++;
        attr.kind = 0;
        buf = element.buf;
        attr.valueOffset = buf.length();
        if (displayName != null) {
            buf.append(displayName);
        }
        attr.valueLength = buf.length() - attr.valueOffset;
        attr.nameOffset = buf.length();
        buf.append("displayName");
        attr.nameLength = buf.length() - attr.nameOffset;
        attr.prefixLength = 0;
        attr.namespace = XmlNamespace.unknownNamespace;
        if (hasComment) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attr = element.attributes[element.attributeCount];
            element.attributeCount++;
            attr.kind = 0;
            buf = element.buf;
            attr.valueOffset = buf.length();
            if (comment != null) {
                buf.append(comment);
            }
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("comment");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        if (element.attributes[element.attributeCount] == null) {
            element.attributes[element.attributeCount] = element.newAttribute();
        }
        attr = element.attributes[element.attributeCount];
        element.attributeCount++;
        attr.kind = 0;
        buf = element.buf;
        attr.valueOffset = buf.length();
        if (ref != null) {
            buf.append(ref);
        }
        attr.valueLength = buf.length() - attr.valueOffset;
        attr.nameOffset = buf.length();
        buf.append("ref");
        attr.nameLength = buf.length() - attr.nameOffset;
        attr.prefixLength = 0;
        attr.namespace = XmlNamespace.unknownNamespace;
        // unmapEnumeration appends the text for the tableType index directly into buf, and
        // valueLength measures whatever it wrote. This branch dereferences transform.
        if (hasTableType) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attr = element.attributes[element.attributeCount];
            element.attributeCount++;
            attr.kind = 0;
            buf = element.buf;
            attr.valueOffset = buf.length();
            transform.tableTypeEnumeration.unmapEnumeration(buf, tableType);
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("tableType");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        // Every attribute from here on is optional and is emitted in the fixed order of this code,
        // whatever order the attributes had in the input.
        if (hasHeaderRowCount) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attr = element.attributes[element.attributeCount];
            element.attributeCount++;
            attr.kind = 0;
            buf = element.buf;
            attr.valueOffset = buf.length();
            buf.append(headerRowCount);
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("headerRowCount");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        if (hasInsertRow) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attr = element.attributes[element.attributeCount];
            element.attributeCount++;
            attr.kind = 0;
            buf = element.buf;
            attr.valueOffset = buf.length();
            // append(boolean) writes true or false.
            buf.append(insertRow);
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("insertRow");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        if (hasInsertRowShift) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attr = element.attributes[element.attributeCount];
            element.attributeCount++;
            attr.kind = 0;
            buf = element.buf;
            attr.valueOffset = buf.length();
            buf.append(insertRowShift);
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("insertRowShift");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        if (hasTotalsRowCount) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attr = element.attributes[element.attributeCount];
            element.attributeCount++;
            attr.kind = 0;
            buf = element.buf;
            attr.valueOffset = buf.length();
            buf.append(totalsRowCount);
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("totalsRowCount");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        if (hasTotalsRowShown) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attr = element.attributes[element.attributeCount];
            element.attributeCount++;
            attr.kind = 0;
            buf = element.buf;
            attr.valueOffset = buf.length();
            buf.append(totalsRowShown);
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("totalsRowShown");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        if (hasPublished) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attr = element.attributes[element.attributeCount];
            element.attributeCount++;
            attr.kind = 0;
            buf = element.buf;
            attr.valueOffset = buf.length();
            buf.append(published);
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("published");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        if (hasHeaderRowDxfId) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attr = element.attributes[element.attributeCount];
            element.attributeCount++;
            attr.kind = 0;
            buf = element.buf;
            attr.valueOffset = buf.length();
            buf.append(headerRowDxfId);
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("headerRowDxfId");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        if (hasDataDxfId) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attr = element.attributes[element.attributeCount];
            element.attributeCount++;
            attr.kind = 0;
            buf = element.buf;
            attr.valueOffset = buf.length();
            buf.append(dataDxfId);
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("dataDxfId");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        if (hasTotalsRowDxfId) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attr = element.attributes[element.attributeCount];
            element.attributeCount++;
            attr.kind = 0;
            buf = element.buf;
            attr.valueOffset = buf.length();
            buf.append(totalsRowDxfId);
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("totalsRowDxfId");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        if (hasHeaderRowBorderDxfId) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attr = element.attributes[element.attributeCount];
            element.attributeCount++;
            attr.kind = 0;
            buf = element.buf;
            attr.valueOffset = buf.length();
            buf.append(headerRowBorderDxfId);
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("headerRowBorderDxfId");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        if (hasTableBorderDxfId) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attr = element.attributes[element.attributeCount];
            element.attributeCount++;
            attr.kind = 0;
            buf = element.buf;
            attr.valueOffset = buf.length();
            buf.append(tableBorderDxfId);
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("tableBorderDxfId");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        if (hasTotalsRowBorderDxfId) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attr = element.attributes[element.attributeCount];
            element.attributeCount++;
            attr.kind = 0;
            buf = element.buf;
            attr.valueOffset = buf.length();
            buf.append(totalsRowBorderDxfId);
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("totalsRowBorderDxfId");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        // The three cell style names follow the same null rule as the other string attributes.
        if (hasHeaderRowCellStyle) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attr = element.attributes[element.attributeCount];
            element.attributeCount++;
            attr.kind = 0;
            buf = element.buf;
            attr.valueOffset = buf.length();
            if (headerRowCellStyle != null) {
                buf.append(headerRowCellStyle);
            }
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("headerRowCellStyle");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        if (hasDataCellStyle) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attr = element.attributes[element.attributeCount];
            element.attributeCount++;
            attr.kind = 0;
            buf = element.buf;
            attr.valueOffset = buf.length();
            if (dataCellStyle != null) {
                buf.append(dataCellStyle);
            }
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("dataCellStyle");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        if (hasTotalsRowCellStyle) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attr = element.attributes[element.attributeCount];
            element.attributeCount++;
            attr.kind = 0;
            buf = element.buf;
            attr.valueOffset = buf.length();
            if (totalsRowCellStyle != null) {
                buf.append(totalsRowCellStyle);
            }
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("totalsRowCellStyle");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        // connectionId is the last optional attribute, so it always occupies the final slot when
        // present.
        if (hasConnectionId) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attr = element.attributes[element.attributeCount];
            element.attributeCount++;
            attr.kind = 0;
            buf = element.buf;
            attr.valueOffset = buf.length();
            buf.append(connectionId);
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("connectionId");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
    }

    /**
     * Shallow copy through Object.clone, so strings and transform are shared with the original.
     * context is cleared, so the copy needs its own cursor from sendEvent before unbind or
     * resolveRef can use context.
     */
    @Override
    public final Object clone() {
        try {
            TableElement2 clone = (TableElement2) super.clone();
            clone.context = null;
            return clone;
        }
        catch (CloneNotSupportedException ex) {
            // Not reached in practice, because the class implements Cloneable.
            throw new Error("Can't happen???");
        }
    }

    /**
     * Empty: this element sets no cursor variables.
     */
    @Override
    public void setVariables(XmlCursor context)
        throws IOException {
    }

    @Override
    public final void sendEvent(XmlCursor context)
        throws IOException {
        // Saved first, so unbind and resolveRef, which run later, see the cursor this element was
        // parsed from.
        this.context = context;
        ParseState level = context.levels[context.elementLevel];
        // Looks up the handler registered for the spreadsheet namespace. When one exists it must
        // be a SpreadsheetEventHandler, or the cast below throws ClassCastException.
        ElementEventListener delegate = context.getEventHandler(XmlNamespace.openxml_spreadsheet);
        // The spreadsheet handler receives the level's element id, the raw element and this
        // object, so it can read the typed fields directly.
        if (delegate != null) {
            ((SpreadsheetEventHandler) delegate).handle(level.elementId, level.element, this);
            // Stored on the parse level only on this path; the generic path below leaves
            // namespaceHandler unchanged.
            level.namespaceHandler = delegate;
        }
        else {
            // With no spreadsheet handler, only the generic start event is sent, and this object's
            // typed fields are not passed on.
            context.eventHandler.startElement(level.element);
        }
    }

    /**
     * Mirror of sendEvent: it picks the handler the same way and sends the end event to it, but it
     * does not reassign context.
     */
    @Override
    public final void sendEndEvent(XmlCursor context)
        throws IOException {
        ParseState level = context.levels[context.elementLevel];
        ElementEventListener delegate = context.getEventHandler(XmlNamespace.openxml_spreadsheet);
        if (delegate != null) {
            ((SpreadsheetEventHandler) delegate).endTableElement2(level.elementId, level.element);
        }
        else {
            // Generic end event, paired with the generic startElement sent by sendEvent when no
            // spreadsheet handler was found.
            context.eventHandler.endElement(level.element);
        }
    }

    /**
     * Ignores the context argument, index and recovery. It reactivates the cursor stored by
     * sendEvent and always returns false, so this method never asks its caller to pop a level.
     */
    @Override
    public boolean resolveRef(XmlCursor context, int index, StreamState recovery)
        throws IOException {
        // The stored cursor is reinstated, not the argument; it must be non-null, so sendEvent has
        // to have run on this instance before this method is called.
        XmlCursor oldContext = this.context;
        boolean needsPop = false;
        this.context = oldContext;
        this.context.makeActive();
        return needsPop;
    }

    /**
     * Advances to the next child of the table element and returns the result of setupElement for
     * it, or 0 when there are no more children. Children are accepted in this order, each with its
     * transform type: autoFilterType with kind 2623 (optional), sortStateType with 2002
     * (optional), tableColumnsType with 3433 (required), tableStyleInfoType with 3434 (optional)
     * and extensionListType with 2003 (optional). level.elementState keeps the position between
     * calls, so each call resumes after the last child that matched.
     */
    @Override
    public final int moveNextChild(XmlCursor context)
        throws IOException {
        // Stays negative until a child is set up or the end is reached; the loop runs until then.
        int result = -1;
        ParseState level = context.levels[context.elementLevel];
        // Reads the empty flag of the element one level below the current one. When that element
        // is empty, no child is read and 0 is returned.
        if (context.levels[context.elementLevel - 1].element.elementEmpty) {
            return 0;
        }
        // Reads the next element through the transform. The same three numbers are passed
        // unchanged to every invalidElement call below, and a null result ends the children with
        // 0.
        ElementInfo element = context.readElementWithMC(transform, false, 17612, 17613, 17614);
        if (element == null) {
            return 0;
        }
        // Cleared before matching begins, whatever state follows.
        level.inPreorder = false;
        // Example starting in state 1 with tableColumns (3433) as the first child. State 1 falls
        // through to 2; 3433 is not 2623, so the state becomes 4; 3433 is not 2002, so it becomes
        // 5; state 5 matches, sets state 6, and result comes from setupElement, which ends the
        // loop.
        while (result < 0) {
            switch (level.elementState) {
            // End state: any element other than NOELEMENT goes to invalidElement, whose return
            // value is tested again on the next pass, while NOELEMENT finishes with 0.
            case 0:
                if (element != ElementInfo.NOELEMENT) {
                    element = context.invalidElement(element, 17612, 17613, 17614);
                }
                else {
                    result = 0;
                }
                break;

            // Entry state: sets the recovery markers, then falls through to the autoFilter check.
            case 1:
                level.recoveryState = 2;
                level.recoveryIndex = 0;
                // fall through
            case 2:
            case 3:
                // A qualified element of kind 2623 moves the state to 4 and is set up with
                // autoFilterType; an unqualified one is passed to invalidElement and the state
                // stays the same.
                if (element.elementKind == 2623) {
                    if (element == ElementInfo.NOELEMENT) {
                        if (context.hasLogger()) {
                            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                        }
                        if (context.hasScrubContext()) {
                            context.getScrubContext().hasInvalidXML = true;
                        }
                        level.elementState = 0;
                    }
                    else if (element.elementKind == 2623) {
                        if (element.qualified) {
                            level.elementState = 4;
                            result = context.setupElement(2623, transform.autoFilterType);
                        }
                        else {
                            element = context.invalidElement(element, 17612, 17613, 17614);
                        }
                    }
                    else {
                        element = context.invalidElement(element, 17612, 17613, 17614);
                    }
                }
                else {
                    // The optional child is absent. The state advances without consuming the
                    // element, so the same element is tested against the next state on the next
                    // pass, and elementIndex is reset to saveCount2.
                    level.elementIndex = level.saveCount2;
                    level.elementState = 4;
                }
                break;

            case 4:
                // Same pattern for the optional sortState child: kind 2002 is set up with
                // sortStateType and moves the state to 5; any other kind skips ahead to 5 without
                // consuming.
                if (element.elementKind == 2002) {
                    if (element == ElementInfo.NOELEMENT) {
                        if (context.hasLogger()) {
                            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                        }
                        if (context.hasScrubContext()) {
                            context.getScrubContext().hasInvalidXML = true;
                        }
                        level.elementState = 0;
                    }
                    else if (element.elementKind == 2002) {
                        if (element.qualified) {
                            level.elementState = 5;
                            result = context.setupElement(2002, transform.sortStateType);
                        }
                        else {
                            element = context.invalidElement(element, 17612, 17613, 17614);
                        }
                    }
                    else {
                        element = context.invalidElement(element, 17612, 17613, 17614);
                    }
                }
                else {
                    level.elementIndex = level.saveCount2;
                    level.elementState = 5;
                }
                break;

            // If the table ends here, a warning with the element's full path is logged when a
            // logger exists, and the scrub context, if any, is flagged as holding invalid XML.
            // State 0 then returns 0 on the next pass.
            case 5:
                // this child is required, so there is no skip branch here
                if (element == ElementInfo.NOELEMENT) {
                    if (context.hasLogger()) {
                        context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                    }
                    if (context.hasScrubContext()) {
                        context.getScrubContext().hasInvalidXML = true;
                    }
                    level.elementState = 0;
                }
                else if (element.elementKind == 3433) {
                    if (element.qualified) {
                        level.elementState = 6;
                        // This is the only move into state 6, so tableStyleInfo and extLst are
                        // accepted only after tableColumns has been seen.
                        result = context.setupElement(3433, transform.tableColumnsType);
                    }
                    else {
                        element = context.invalidElement(element, 17612, 17613, 17614);
                    }
                }
                else {
                    // Any other element in state 5 goes to invalidElement, and the state stays at
                    // 5 until tableColumns or the end of the table arrives.
                    element = context.invalidElement(element, 17612, 17613, 17614);
                }
                break;

            case 6:
                // Optional tableStyleInfo: kind 3434 is set up with tableStyleInfoType; any other
                // kind moves the state to 7 without consuming.
                if (element.elementKind == 3434) {
                    if (element == ElementInfo.NOELEMENT) {
                        if (context.hasLogger()) {
                            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                        }
                        if (context.hasScrubContext()) {
                            context.getScrubContext().hasInvalidXML = true;
                        }
                        level.elementState = 0;
                    }
                    else if (element.elementKind == 3434) {
                        if (element.qualified) {
                            level.elementState = 7;
                            result = context.setupElement(3434, transform.tableStyleInfoType);
                        }
                        else {
                            element = context.invalidElement(element, 17612, 17613, 17614);
                        }
                    }
                    else {
                        element = context.invalidElement(element, 17612, 17613, 17614);
                    }
                }
                else {
                    level.elementIndex = level.saveCount2;
                    level.elementState = 7;
                }
                break;

            case 7:
                // extLst is the last child, so both the match and the skip return to state 0. The
                // next call then ends with 0, and any further element goes to invalidElement.
                if (element.elementKind == 2003) {
                    if (element == ElementInfo.NOELEMENT) {
                        if (context.hasLogger()) {
                            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                        }
                        if (context.hasScrubContext()) {
                            context.getScrubContext().hasInvalidXML = true;
                        }
                        level.elementState = 0;
                    }
                    else if (element.elementKind == 2003) {
                        if (element.qualified) {
                            level.elementState = 0;
                            result = context.setupElement(2003, transform.extensionListType);
                        }
                        else {
                            element = context.invalidElement(element, 17612, 17613, 17614);
                        }
                    }
                    else {
                        element = context.invalidElement(element, 17612, 17613, 17614);
                    }
                }
                else {
                    level.elementIndex = level.saveCount2;
                    level.elementState = 0;
                }
                break;

            // An unknown state is reset to 0, which ends the children or rejects the element on
            // the next pass.
            default:
                context.levels[context.elementLevel].elementState = 0;
                break;
            }
        }
        // Non-negative here: 0 for the end of the children, or the value setupElement returned.
        return result;
    }
}
