/*
 * Holds the attribute values of one spreadsheet sheet-view element, each paired with a presence
 * flag, and moves them between a streaming XML cursor and an ElementInfo record. When parsing,
 * sendEvent stores the cursor and passes the element either to a registered spreadsheet handler or
 * to the cursor's generic handler. sendEndEvent does the same for the closing tag, and
 * moveNextChild walks the children, accepting only kind 2447 and sending everything else to the
 * cursor's invalid-element handling. When writing, write rebuilds the element name and prefix, and
 * writeAttributes appends every flagged attribute into the record's shared buffer as offset and
 * length pairs. unbind runs that attribute write against the stored cursor only while
 * pendingUnbind is true, and readData clears that flag.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;
import net.solbero.core.xml.TransformLookup;

import java.io.IOException;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.StreamState;

/**
 * Cloneable, so clone can make a copy that shares the transform and copies every attribute value
 * but drops the cursor reference.
 */
public final class SheetViewElement implements Cloneable, CursorState {
    /**
     * Set from outside this class. While it is true, the next unbind writes the attributes back
     * into the current element of the stored cursor. Both readData and unbind reset it to false.
     */
    public boolean pendingUnbind;
    /**
     * Reported by isModified. It is a separate flag from the modified field that writeAttributes
     * sets on the ElementInfo record.
     */
    public boolean modified;
    private boolean unusedFlag = false;
    // Attribute values, each with a flag telling whether it is present
    public int paneState;
    /**
     * When set, writeAttributes emits pane by turning paneState back into text through the
     * transform's pane enumeration.
     */
    public boolean hasPane;
    /**
     * Supplies the pane and axis enumerations read by writeAttributes, and the lookup and child
     * handler used by moveNextChild.
     */
    final MsooxSpreadsheetTransform transform;
    public boolean showHeader;
    public boolean hasShowHeader;
    public boolean label;
    public boolean hasLabel;
    public boolean dataValue;
    public boolean hasData;
    public boolean extendable;
    public boolean hasExtendable;
    /**
     * This and the other long attributes are appended in decimal by StringBuffer.append(long), so
     * 12 becomes "12" and a negative value keeps its minus sign.
     */
    public long count;
    public boolean hasCount;
    /**
     * Enumeration index for the axis attribute, turned back into text by the transform's axis
     * enumeration.
     */
    public int axis;
    public boolean hasAxis;
    public long dimension;
    public boolean hasDimension;
    public long start;
    public boolean hasStart;
    public long min;
    public boolean hasMin;
    public long max;
    public boolean hasMax;
    public long activeRow;
    public boolean hasActiveRow;
    public long activeCol;
    public boolean hasActiveCol;
    public long previousRow;
    public boolean hasPreviousRow;
    public long previousCol;
    public boolean hasPreviousCol;
    public long click;
    public boolean hasClick;
    /**
     * Written as the id attribute in the relationship namespace. If it is null while hasRelationId
     * is set, the attribute is still emitted, with an empty value.
     */
    public String relationId;
    public boolean hasRelationId;
    /**
     * Cursor stored by sendEvent. unbind and resolveRef read it, and clone clears it so a copy
     * starts without one.
     */
    public XmlCursor context;
    /**
     * Instances that write pane or axis, or that walk children, need this constructor, because
     * those paths read the transform.
     */
    public SheetViewElement(final MsooxSpreadsheetTransform transform) {
        this.transform = transform;
    }
    /**
     * Leaves transform null. moveNextChild and the pane and axis branches of writeAttributes read
     * transform, so they need an instance built with the other constructor.
     */
    public SheetViewElement() {
        this.transform = null;
    }
    /**
     * Reads nothing from the cursor; it only cancels any pending unbind, so a later unbind call
     * returns at once.
     */
    @Override
        public final void readData(final XmlCursor cursor) throws IOException {
        this.pendingUnbind = false;
    }
    @Override
        public boolean isModified() {
        return this.modified;
    }
    /**
     * Writes the current attribute values into the element at the stored cursor's current level.
     * The flag is cleared before writing, so even if the write throws, a second call returns
     * without writing.
     */
    @Override
        public final void unbind() throws IOException {
        if (false == this.pendingUnbind) {
            return;
        }
        this.pendingUnbind = false;
        final XmlCursor context = this.context;
        final ElementInfo element = context.levels[context.elementLevel].element;
        // Both names refer to the same ElementInfo, which is passed as both the namespace resolver
        // and the target record.
        final ElementInfo element2 = context.levels[context.elementLevel].element;
        // Asks the cursor to protect the element's buffer before writeAttributes appends to it.
        context.protectBuffer(element.buf);
        // The cursor itself serves as the lookup argument.
        this.writeAttributes(context, element2, element);
    }
    /**
     * Rebuilds info in a fixed order: element name first, then the prefix if one is needed, then
     * the attributes. elementOffset is fixed at 0 and elementLength is the buffer length after the
     * name is appended. For example, with an empty buffer and the name sheetView, elementLength is
     * 9.
     */
    @Override
        public final void write(final TransformLookup lookup, final NamespaceResolver resolver, final XmlNamespace elementNamespace, final String elementName, final ElementInfo info) throws IOException {
        info.reset();
        info.elementOffset = 0;
        info.buf.append(elementName);
        info.elementLength = info.buf.length();
        info.elementNamespace = elementNamespace;
        // Identity comparison: no prefix is written when the element's namespace is the record's
        // default namespace object.
        if (info.elementNamespace == info.defaultNamespace) {
            info.prefixLength = 0;
        }
        else {
            // The resolver chooses the prefix text through mapNamespace, and it is stored right
            // after the name. With the 9-character name above and a prefix "x", prefixOffset is 9
            // and prefixLength is 1.
            final String prefix = info.mapNamespace(info.elementNamespace, resolver);
            info.prefixOffset = info.buf.length();
            info.buf.append(prefix);
            info.prefixLength = info.buf.length() - info.prefixOffset;
        }
        this.writeAttributes(lookup, resolver, info);
    }
    /**
     * Appends each present attribute in a fixed order and resets attributeCount first, so
     * attributes left from a previous write are dropped. For each attribute the value is appended
     * before the name, and both are recorded as offset and length into v.buf. Example: with a
     * 9-character buffer and showHeader true, valueOffset is 9, valueLength 4 for "true",
     * nameOffset 13 and nameLength 10.
     */
    public final void writeAttributes(final TransformLookup a2, final NamespaceResolver y, final ElementInfo v) throws IOException {
        // Marks the record as changed even when no flag is set; in that case attributeCount stays
        // 0.
        v.modified = true;
        Object attr = null;
        v.attributeCount = 0;
        if (this.hasPane) {
            // Slots are reused across writes, so a new AttributeInfo is made only the first time
            // this index is filled.
            if (v.attributes[v.attributeCount] == null) {
                v.attributes[v.attributeCount] = v.newAttribute();
            }
            attr = v.attributes[v.attributeCount];
            ++v.attributeCount;
            ((ElementInfo.AttributeInfo)attr).kind = 0;
            final StringBuffer buf = v.buf;
            ((ElementInfo.AttributeInfo)attr).valueOffset = buf.length();
            // The enumeration appends the text for the stored index straight into the buffer, so
            // the value length is measured afterwards from the buffer length.
            this.transform.paneEnumeration.unmapEnumeration(buf, this.paneState);
            ((ElementInfo.AttributeInfo)attr).valueLength = buf.length() - ((ElementInfo.AttributeInfo)attr).valueOffset;
            ((ElementInfo.AttributeInfo)attr).nameOffset = buf.length();
            // Attribute names without a prefix get prefixLength 0 and the unknown-namespace
            // marker.
            buf.append("pane");
            ((ElementInfo.AttributeInfo)attr).nameLength = buf.length() - ((ElementInfo.AttributeInfo)attr).nameOffset;
            ((ElementInfo.AttributeInfo)attr).prefixLength = 0;
            ((ElementInfo.AttributeInfo)attr).namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasShowHeader) {
            if (v.attributes[v.attributeCount] == null) {
                v.attributes[v.attributeCount] = v.newAttribute();
            }
            attr = v.attributes[v.attributeCount];
            ++v.attributeCount;
            ((ElementInfo.AttributeInfo)attr).kind = 0;
            final StringBuffer buf2 = v.buf;
            ((ElementInfo.AttributeInfo)attr).valueOffset = buf2.length();
            // StringBuffer.append(boolean) writes "true" or "false", so valueLength is 4 or 5.
            buf2.append(this.showHeader);
            ((ElementInfo.AttributeInfo)attr).valueLength = buf2.length() - ((ElementInfo.AttributeInfo)attr).valueOffset;
            ((ElementInfo.AttributeInfo)attr).nameOffset = buf2.length();
            buf2.append("showHeader");
            ((ElementInfo.AttributeInfo)attr).nameLength = buf2.length() - ((ElementInfo.AttributeInfo)attr).nameOffset;
            ((ElementInfo.AttributeInfo)attr).prefixLength = 0;
            ((ElementInfo.AttributeInfo)attr).namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasLabel) {
            if (v.attributes[v.attributeCount] == null) {
                v.attributes[v.attributeCount] = v.newAttribute();
            }
            attr = v.attributes[v.attributeCount];
            ++v.attributeCount;
            ((ElementInfo.AttributeInfo)attr).kind = 0;
            final StringBuffer buf3 = v.buf;
            ((ElementInfo.AttributeInfo)attr).valueOffset = buf3.length();
            // Same boolean encoding as showHeader: false adds 5 characters, and the name "label"
            // follows at nameOffset.
            buf3.append(this.label);
            ((ElementInfo.AttributeInfo)attr).valueLength = buf3.length() - ((ElementInfo.AttributeInfo)attr).valueOffset;
            ((ElementInfo.AttributeInfo)attr).nameOffset = buf3.length();
            buf3.append("label");
            ((ElementInfo.AttributeInfo)attr).nameLength = buf3.length() - ((ElementInfo.AttributeInfo)attr).nameOffset;
            ((ElementInfo.AttributeInfo)attr).prefixLength = 0;
            ((ElementInfo.AttributeInfo)attr).namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasData) {
            if (v.attributes[v.attributeCount] == null) {
                v.attributes[v.attributeCount] = v.newAttribute();
            }
            attr = v.attributes[v.attributeCount];
            ++v.attributeCount;
            ((ElementInfo.AttributeInfo)attr).kind = 0;
            final StringBuffer buf4 = v.buf;
            ((ElementInfo.AttributeInfo)attr).valueOffset = buf4.length();
            // The dataValue field is written under the attribute name "data".
            buf4.append(this.dataValue);
            ((ElementInfo.AttributeInfo)attr).valueLength = buf4.length() - ((ElementInfo.AttributeInfo)attr).valueOffset;
            ((ElementInfo.AttributeInfo)attr).nameOffset = buf4.length();
            buf4.append("data");
            ((ElementInfo.AttributeInfo)attr).nameLength = buf4.length() - ((ElementInfo.AttributeInfo)attr).nameOffset;
            ((ElementInfo.AttributeInfo)attr).prefixLength = 0;
            ((ElementInfo.AttributeInfo)attr).namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasExtendable) {
            if (v.attributes[v.attributeCount] == null) {
                v.attributes[v.attributeCount] = v.newAttribute();
            }
            attr = v.attributes[v.attributeCount];
            ++v.attributeCount;
            ((ElementInfo.AttributeInfo)attr).kind = 0;
            final StringBuffer buf5 = v.buf;
            ((ElementInfo.AttributeInfo)attr).valueOffset = buf5.length();
            // Written as "true" or "false", like the other boolean attributes.
            buf5.append(this.extendable);
            ((ElementInfo.AttributeInfo)attr).valueLength = buf5.length() - ((ElementInfo.AttributeInfo)attr).valueOffset;
            ((ElementInfo.AttributeInfo)attr).nameOffset = buf5.length();
            buf5.append("extendable");
            ((ElementInfo.AttributeInfo)attr).nameLength = buf5.length() - ((ElementInfo.AttributeInfo)attr).nameOffset;
            ((ElementInfo.AttributeInfo)attr).prefixLength = 0;
            ((ElementInfo.AttributeInfo)attr).namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasCount) {
            if (v.attributes[v.attributeCount] == null) {
                v.attributes[v.attributeCount] = v.newAttribute();
            }
            attr = v.attributes[v.attributeCount];
            ++v.attributeCount;
            ((ElementInfo.AttributeInfo)attr).kind = 0;
            final StringBuffer buf6 = v.buf;
            ((ElementInfo.AttributeInfo)attr).valueOffset = buf6.length();
            // A count of 250 adds 3 characters, giving valueLength 3.
            buf6.append(this.count);
            ((ElementInfo.AttributeInfo)attr).valueLength = buf6.length() - ((ElementInfo.AttributeInfo)attr).valueOffset;
            ((ElementInfo.AttributeInfo)attr).nameOffset = buf6.length();
            buf6.append("count");
            ((ElementInfo.AttributeInfo)attr).nameLength = buf6.length() - ((ElementInfo.AttributeInfo)attr).nameOffset;
            ((ElementInfo.AttributeInfo)attr).prefixLength = 0;
            ((ElementInfo.AttributeInfo)attr).namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasAxis) {
            if (v.attributes[v.attributeCount] == null) {
                v.attributes[v.attributeCount] = v.newAttribute();
            }
            attr = v.attributes[v.attributeCount];
            ++v.attributeCount;
            ((ElementInfo.AttributeInfo)attr).kind = 0;
            final StringBuffer buf7 = v.buf;
            ((ElementInfo.AttributeInfo)attr).valueOffset = buf7.length();
            // Same enumeration pattern as pane, but using the transform's axis enumeration and the
            // axis index.
            this.transform.axisEnumeration.unmapEnumeration(buf7, this.axis);
            ((ElementInfo.AttributeInfo)attr).valueLength = buf7.length() - ((ElementInfo.AttributeInfo)attr).valueOffset;
            ((ElementInfo.AttributeInfo)attr).nameOffset = buf7.length();
            buf7.append("axis");
            ((ElementInfo.AttributeInfo)attr).nameLength = buf7.length() - ((ElementInfo.AttributeInfo)attr).nameOffset;
            ((ElementInfo.AttributeInfo)attr).prefixLength = 0;
            ((ElementInfo.AttributeInfo)attr).namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasDimension) {
            if (v.attributes[v.attributeCount] == null) {
                v.attributes[v.attributeCount] = v.newAttribute();
            }
            attr = v.attributes[v.attributeCount];
            ++v.attributeCount;
            ((ElementInfo.AttributeInfo)attr).kind = 0;
            final StringBuffer buf8 = v.buf;
            ((ElementInfo.AttributeInfo)attr).valueOffset = buf8.length();
            // A dimension of 1024 gives valueLength 4, and the name "dimension" then adds
            // nameLength 9.
            buf8.append(this.dimension);
            ((ElementInfo.AttributeInfo)attr).valueLength = buf8.length() - ((ElementInfo.AttributeInfo)attr).valueOffset;
            ((ElementInfo.AttributeInfo)attr).nameOffset = buf8.length();
            buf8.append("dimension");
            ((ElementInfo.AttributeInfo)attr).nameLength = buf8.length() - ((ElementInfo.AttributeInfo)attr).nameOffset;
            ((ElementInfo.AttributeInfo)attr).prefixLength = 0;
            ((ElementInfo.AttributeInfo)attr).namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasStart) {
            if (v.attributes[v.attributeCount] == null) {
                v.attributes[v.attributeCount] = v.newAttribute();
            }
            attr = v.attributes[v.attributeCount];
            ++v.attributeCount;
            ((ElementInfo.AttributeInfo)attr).kind = 0;
            final StringBuffer buf9 = v.buf;
            ((ElementInfo.AttributeInfo)attr).valueOffset = buf9.length();
            // The start value is appended in decimal through StringBuffer.append(long).
            buf9.append(this.start);
            ((ElementInfo.AttributeInfo)attr).valueLength = buf9.length() - ((ElementInfo.AttributeInfo)attr).valueOffset;
            ((ElementInfo.AttributeInfo)attr).nameOffset = buf9.length();
            buf9.append("start");
            ((ElementInfo.AttributeInfo)attr).nameLength = buf9.length() - ((ElementInfo.AttributeInfo)attr).nameOffset;
            ((ElementInfo.AttributeInfo)attr).prefixLength = 0;
            ((ElementInfo.AttributeInfo)attr).namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasMin) {
            if (v.attributes[v.attributeCount] == null) {
                v.attributes[v.attributeCount] = v.newAttribute();
            }
            attr = v.attributes[v.attributeCount];
            ++v.attributeCount;
            ((ElementInfo.AttributeInfo)attr).kind = 0;
            final StringBuffer buf10 = v.buf;
            ((ElementInfo.AttributeInfo)attr).valueOffset = buf10.length();
            // min and max each have their own flag, so a record may carry one bound without the
            // other.
            buf10.append(this.min);
            ((ElementInfo.AttributeInfo)attr).valueLength = buf10.length() - ((ElementInfo.AttributeInfo)attr).valueOffset;
            ((ElementInfo.AttributeInfo)attr).nameOffset = buf10.length();
            buf10.append("min");
            ((ElementInfo.AttributeInfo)attr).nameLength = buf10.length() - ((ElementInfo.AttributeInfo)attr).nameOffset;
            ((ElementInfo.AttributeInfo)attr).prefixLength = 0;
            ((ElementInfo.AttributeInfo)attr).namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasMax) {
            if (v.attributes[v.attributeCount] == null) {
                v.attributes[v.attributeCount] = v.newAttribute();
            }
            attr = v.attributes[v.attributeCount];
            ++v.attributeCount;
            ((ElementInfo.AttributeInfo)attr).kind = 0;
            final StringBuffer buf11 = v.buf;
            ((ElementInfo.AttributeInfo)attr).valueOffset = buf11.length();
            // Written after min in the fixed attribute order.
            buf11.append(this.max);
            ((ElementInfo.AttributeInfo)attr).valueLength = buf11.length() - ((ElementInfo.AttributeInfo)attr).valueOffset;
            ((ElementInfo.AttributeInfo)attr).nameOffset = buf11.length();
            buf11.append("max");
            ((ElementInfo.AttributeInfo)attr).nameLength = buf11.length() - ((ElementInfo.AttributeInfo)attr).nameOffset;
            ((ElementInfo.AttributeInfo)attr).prefixLength = 0;
            ((ElementInfo.AttributeInfo)attr).namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasActiveRow) {
            if (v.attributes[v.attributeCount] == null) {
                v.attributes[v.attributeCount] = v.newAttribute();
            }
            attr = v.attributes[v.attributeCount];
            ++v.attributeCount;
            ((ElementInfo.AttributeInfo)attr).kind = 0;
            final StringBuffer buf12 = v.buf;
            ((ElementInfo.AttributeInfo)attr).valueOffset = buf12.length();
            // activeRow and activeCol are written one after the other, each in decimal.
            buf12.append(this.activeRow);
            ((ElementInfo.AttributeInfo)attr).valueLength = buf12.length() - ((ElementInfo.AttributeInfo)attr).valueOffset;
            ((ElementInfo.AttributeInfo)attr).nameOffset = buf12.length();
            buf12.append("activeRow");
            ((ElementInfo.AttributeInfo)attr).nameLength = buf12.length() - ((ElementInfo.AttributeInfo)attr).nameOffset;
            ((ElementInfo.AttributeInfo)attr).prefixLength = 0;
            ((ElementInfo.AttributeInfo)attr).namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasActiveCol) {
            if (v.attributes[v.attributeCount] == null) {
                v.attributes[v.attributeCount] = v.newAttribute();
            }
            attr = v.attributes[v.attributeCount];
            ++v.attributeCount;
            ((ElementInfo.AttributeInfo)attr).kind = 0;
            final StringBuffer buf13 = v.buf;
            ((ElementInfo.AttributeInfo)attr).valueOffset = buf13.length();
            // A value of 0 is still written as "0" when hasActiveCol is set; only the flag decides
            // whether the attribute appears.
            buf13.append(this.activeCol);
            ((ElementInfo.AttributeInfo)attr).valueLength = buf13.length() - ((ElementInfo.AttributeInfo)attr).valueOffset;
            ((ElementInfo.AttributeInfo)attr).nameOffset = buf13.length();
            buf13.append("activeCol");
            ((ElementInfo.AttributeInfo)attr).nameLength = buf13.length() - ((ElementInfo.AttributeInfo)attr).nameOffset;
            ((ElementInfo.AttributeInfo)attr).prefixLength = 0;
            ((ElementInfo.AttributeInfo)attr).namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasPreviousRow) {
            if (v.attributes[v.attributeCount] == null) {
                v.attributes[v.attributeCount] = v.newAttribute();
            }
            attr = v.attributes[v.attributeCount];
            ++v.attributeCount;
            ((ElementInfo.AttributeInfo)attr).kind = 0;
            final StringBuffer buf14 = v.buf;
            ((ElementInfo.AttributeInfo)attr).valueOffset = buf14.length();
            // previousRow and previousCol follow the same decimal pattern as the active pair.
            buf14.append(this.previousRow);
            ((ElementInfo.AttributeInfo)attr).valueLength = buf14.length() - ((ElementInfo.AttributeInfo)attr).valueOffset;
            ((ElementInfo.AttributeInfo)attr).nameOffset = buf14.length();
            buf14.append("previousRow");
            ((ElementInfo.AttributeInfo)attr).nameLength = buf14.length() - ((ElementInfo.AttributeInfo)attr).nameOffset;
            ((ElementInfo.AttributeInfo)attr).prefixLength = 0;
            ((ElementInfo.AttributeInfo)attr).namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasPreviousCol) {
            if (v.attributes[v.attributeCount] == null) {
                v.attributes[v.attributeCount] = v.newAttribute();
            }
            attr = v.attributes[v.attributeCount];
            ++v.attributeCount;
            ((ElementInfo.AttributeInfo)attr).kind = 0;
            final StringBuffer buf15 = v.buf;
            ((ElementInfo.AttributeInfo)attr).valueOffset = buf15.length();
            // Written in decimal, the same way as previousRow.
            buf15.append(this.previousCol);
            ((ElementInfo.AttributeInfo)attr).valueLength = buf15.length() - ((ElementInfo.AttributeInfo)attr).valueOffset;
            ((ElementInfo.AttributeInfo)attr).nameOffset = buf15.length();
            buf15.append("previousCol");
            ((ElementInfo.AttributeInfo)attr).nameLength = buf15.length() - ((ElementInfo.AttributeInfo)attr).nameOffset;
            ((ElementInfo.AttributeInfo)attr).prefixLength = 0;
            ((ElementInfo.AttributeInfo)attr).namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasClick) {
            if (v.attributes[v.attributeCount] == null) {
                v.attributes[v.attributeCount] = v.newAttribute();
            }
            attr = v.attributes[v.attributeCount];
            ++v.attributeCount;
            ((ElementInfo.AttributeInfo)attr).kind = 0;
            final StringBuffer buf16 = v.buf;
            ((ElementInfo.AttributeInfo)attr).valueOffset = buf16.length();
            // click is the last plain attribute before the namespaced id.
            buf16.append(this.click);
            ((ElementInfo.AttributeInfo)attr).valueLength = buf16.length() - ((ElementInfo.AttributeInfo)attr).valueOffset;
            ((ElementInfo.AttributeInfo)attr).nameOffset = buf16.length();
            buf16.append("click");
            ((ElementInfo.AttributeInfo)attr).nameLength = buf16.length() - ((ElementInfo.AttributeInfo)attr).nameOffset;
            ((ElementInfo.AttributeInfo)attr).prefixLength = 0;
            ((ElementInfo.AttributeInfo)attr).namespace = XmlNamespace.unknownNamespace;
        }
        // The only attribute with a namespace. Unlike the others, its prefix is mapped through the
        // resolver and appended after the name.
        if (this.hasRelationId) {
            if (v.attributes[v.attributeCount] == null) {
                v.attributes[v.attributeCount] = v.newAttribute();
            }
            attr = v.attributes[v.attributeCount];
            ++v.attributeCount;
            ((ElementInfo.AttributeInfo)attr).kind = 0;
            final StringBuffer buf17 = v.buf;
            ((ElementInfo.AttributeInfo)attr).valueOffset = buf17.length();
            // A null relationId appends nothing, so valueLength is 0 and nameOffset equals
            // valueOffset.
            if (null != this.relationId) {
                buf17.append(this.relationId);
            }
            ((ElementInfo.AttributeInfo)attr).valueLength = buf17.length() - ((ElementInfo.AttributeInfo)attr).valueOffset;
            ((ElementInfo.AttributeInfo)attr).nameOffset = buf17.length();
            buf17.append("id");
            ((ElementInfo.AttributeInfo)attr).nameLength = buf17.length() - ((ElementInfo.AttributeInfo)attr).nameOffset;
            ((ElementInfo.AttributeInfo)attr).namespace = XmlNamespace.openxml_office_relref;
            // The prefix comes from the record's namespace mapping for the relationship namespace,
            // and its offset and length are recorded like the name's.
            final String prefix = v.mapNamespace(((ElementInfo.AttributeInfo)attr).namespace, y);
            ((ElementInfo.AttributeInfo)attr).prefixOffset = buf17.length();
            buf17.append(prefix);
            ((ElementInfo.AttributeInfo)attr).prefixLength = buf17.length() - ((ElementInfo.AttributeInfo)attr).prefixOffset;
        }
    }
    /**
     * Shallow copy through Object.clone: primitive values are copied, and the transform and
     * relationId references are shared, but context is cleared. CloneNotSupportedException cannot
     * arise because the class implements Cloneable.
     */
    @Override
        public final Object clone() {
        try {
            final SheetViewElement copy;
            copy = (SheetViewElement)super.clone();
            copy.context = null;
            return copy;
        }
        catch (CloneNotSupportedException ex) {
            throw new Error("Can't happen???");
        }
    }
    /**
     * Nothing to set for this element; the cursor is ignored.
     */
    @Override
        public void setVariables(final XmlCursor context) throws IOException {
    }
    /**
     * Stores the cursor for later unbind and resolveRef. A handler registered for the spreadsheet
     * namespace must be a SpreadsheetEventHandler, or the cast throws ClassCastException; it gets
     * the element id, the element and this object, and is recorded as the level's namespace
     * handler. Without one, the cursor's generic handler gets a plain start-element event.
     */
    @Override
        public final void sendEvent(final XmlCursor context) throws IOException {
        this.context = context;
        final ParseState level = context.levels[context.elementLevel];
        final ElementEventListener eventHandler = context.getEventHandler(XmlNamespace.openxml_spreadsheet);
        if (eventHandler != null) {
            ((SpreadsheetEventHandler)eventHandler).handle(level.elementId, level.element, this);
            level.namespaceHandler = eventHandler;
        }
        else {
            context.eventHandler.startElement(level.element);
        }
    }
    /**
     * Mirrors sendEvent for the closing tag: it chooses the handler the same way but leaves the
     * stored cursor and the level's namespace handler unchanged.
     */
    @Override
        public final void sendEndEvent(final XmlCursor context) throws IOException {
        final ParseState level = context.levels[context.elementLevel];
        final ElementEventListener eventHandler = context.getEventHandler(XmlNamespace.openxml_spreadsheet);
        if (eventHandler != null) {
            ((SpreadsheetEventHandler)eventHandler).endSheetViewElement(level.elementId, level.element);
        }
        else {
            context.eventHandler.endElement(level.element);
        }
    }
    /**
     * Always returns false, and n and a are not read. Without an earlier sendEvent the stored
     * cursor is null, and makeActive then throws NullPointerException.
     */
    @Override
        public boolean resolveRef(final XmlCursor context, final int n, final StreamState a) throws IOException {
        // Reactivates the stored context; the passed one is not used
        final XmlCursor storedContext = this.context;
        boolean b = false;
        this.context = storedContext;
        this.context.makeActive();
        return b;
    }
    /**
     * Returns 0 when there is no child to process, or the result of setupElement once a qualified
     * element of kind 2447 is read. The loop runs while n is negative: rejected elements go to
     * invalidElement, which returns the next element to test.
     */
    @Override
        public final int moveNextChild(final XmlCursor context) throws IOException {
        int n = -1;
        final ParseState level = context.levels[context.elementLevel];
        // If the element recorded one level below the current level is marked empty, 0 is returned
        // without reading anything.
        if (context.levels[context.elementLevel - 1].element.elementEmpty) {
            return 0;
        }
        // Reads the next element through the cursor, passing the transform and the three numeric
        // ids that every invalidElement call here also receives. A null result yields 0.
        ElementInfo v = context.readElementWithMC(this.transform, false, 17612, 17613, 17614);
        if (v == null) {
            return 0;
        }
        level.inPreorder = false;
        while (n < 0) {
            // Each pass switches on the level's state before testing the current element.
            switch (level.elementState) {
                // State 0 accepts only the end of the content: NOELEMENT sets n to 0 and ends the
                // loop, and anything else is rejected and its replacement is tested again in state
                // 0.
                case 0: {
                    if (v == ElementInfo.NOELEMENT) {
                        n = 0;
                    }
                    else {
                        v = context.invalidElement(v, 17612, 17613, 17614);
                    }
                    continue;
                }
                // State 1 sets the recovery state to 2 and the index to 0, then falls through to
                // the element checks below.
                case 1: {
                    level.recoveryState = 2;
                    level.recoveryIndex = 0;
                    break;
                }
                // States 2 and 3 go straight to the checks.
                case 2:
                case 3: {
                    break;
                }
                // Any other state is reset to 0, and the same element is tested again.
                default: {
                    context.levels[context.elementLevel].elementState = 0;
                    continue;
                }
            }
            // Content ended before an accepted child arrived. The warning and the scrub flag are
            // set only when a logger or scrub context exists. Resetting to state 0 lets the next
            // pass return 0.
            if (v == ElementInfo.NOELEMENT) {
                if (context.hasLogger()) {
                    context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                }
                if (context.hasScrubContext()) {
                    context.getScrubContext().hasInvalidXML = true;
                }
                level.elementState = 0;
                continue;
            }
            // Only kind 2447 is accepted; any other kind goes to invalidElement.
            if (v.elementKind != 2447) {
                v = context.invalidElement(v, 17612, 17613, 17614);
                continue;
            }
            // An element of the right kind must also be qualified.
            if (false == v.qualified) {
                v = context.invalidElement(v, 17612, 17613, 17614);
                continue;
            }
            // The state resets to 0 and n takes setupElement's result. If that result is negative,
            // the loop runs again in state 0 and the same element goes to invalidElement.
            level.elementState = 0;
            n = context.setupElement(2447, this.transform.childElementHandler);
        }
        return n;
    }
}
