/*
 * Holds the attribute values of one pivot table definition element read through an XmlCursor,
 * rebuilds them into an ElementInfo buffer, and drives the reading of that element's children.
 * sendEvent stores the cursor, then passes the element and this object to a spreadsheet event
 * handler, or to the generic start handler; sendEndEvent does the matching close. write and unbind
 * both lead into writeAttributes, which appends each attribute's value and name to the element's
 * shared buffer and records their offsets. moveNextChild walks the children with a state counter
 * kept in the cursor's ParseState. It hands each accepted child to a handler taken from the
 * transform.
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
 * Mutable state with one field per attribute: callers fill the public value fields and has* flags
 * directly, and the methods read them back without checking them. Cloning copies every field
 * shallowly except reader, which is cleared in the copy.
 */
public final class PivotTableDefinition implements Cloneable, CursorState {
    /**
     * Guard for unbind: while it is false, unbind returns at once. readData and unbind both set it
     * back to false, so each time it is set the attributes are rewritten at most once.
     */
    public boolean pending;
    /**
     * isModified returns this as it is; none of this class's methods assign it.
     */
    public boolean modified;
    /**
     * Value of the name attribute, which writeAttributes writes on every call; a null here is
     * written as an empty value rather than skipped.
     */
    public String tableName;
    /**
     * Always written as the cacheId attribute, in decimal, through StringBuffer.append(long). It
     * has no presence flag, so its default of 0 is written when it is never assigned.
     */
    public long cacheId;
    public boolean dataOnRows;
    /**
     * Presence flag for dataOnRows. Each optional attribute is a value field plus a has* flag,
     * because a primitive field cannot express absence. writeAttributes writes the attribute only
     * when the flag is true, so setting the value alone does not change the output.
     */
    public boolean hasDataOnRows;
    public long dataPosition;
    public boolean hasDataPosition;
    public long autoFormatId;
    public boolean hasAutoFormatId;
    /**
     * Source of the context and child handlers used when reading children: moveNextChild passes it
     * to readElementWithMC and takes handlers such as location and extLst from its fields. It is
     * null when the object is built with the no-argument constructor.
     */
    final MsooxSpreadsheetTransform transform;
    public boolean applyNumberFormats;
    public boolean hasApplyNumberFormats;
    public boolean applyBorderFormats;
    public boolean hasApplyBorderFormats;
    public boolean applyFontFormats;
    public boolean hasApplyFontFormats;
    public boolean applyPatternFormats;
    public boolean hasApplyPatternFormats;
    public boolean applyAlignmentFormats;
    public boolean hasApplyAlignmentFormats;
    public boolean applyWidthHeightFormats;
    public boolean hasApplyWidthHeightFormats;
    /**
     * Written on every call, like tableName: writeAttributes always produces a dataCaption
     * attribute, with an empty value when this is null.
     */
    public String dataCaption;
    public String grandTotalCaption;
    /**
     * For optional string attributes both the flag and the string matter. A true flag with a null
     * string still writes grandTotalCaption, with an empty value; a false flag writes nothing
     * whatever the string holds.
     */
    public boolean hasGrandTotalCaption;
    public String errorCaption;
    public boolean hasErrorCaption;
    public boolean showError;
    public boolean hasShowError;
    public boolean hasMissingCaption;
    public String missingCaption;
    public boolean showMissing;
    public boolean hasShowMissing;
    public String pageStyle;
    public boolean hasPageStyle;
    public String pivotTableStyle;
    public boolean hasPivotTableStyle;
    public String vacatedStyle;
    public boolean hasVacatedStyle;
    public String tag;
    public boolean hasTag;
    /**
     * StringBuffer has no append(short), so this is widened and written through append(int): 3
     * becomes the text 3, and a negative value keeps its minus sign.
     */
    public short updatedVersion;
    public boolean hasUpdatedVersion;
    public short minRefreshableVersion;
    public boolean hasMinRefreshableVersion;
    public boolean asteriskTotals;
    public boolean hasAsteriskTotals;
    public boolean showItems;
    public boolean hasShowItems;
    public boolean editData;
    public boolean hasEditData;
    public boolean disableFieldList;
    public boolean hasDisableFieldList;
    public boolean showCalcMbrs;
    public boolean hasShowCalcMbrs;
    public boolean visualTotals;
    public boolean hasVisualTotals;
    public boolean showMultipleLabel;
    public boolean hasShowMultipleLabel;
    public boolean showDataDropDown;
    public boolean hasShowDataDropDown;
    public boolean showDrill;
    public boolean hasShowDrill;
    public boolean printDrill;
    public boolean hasPrintDrill;
    public boolean showMemberPropertyTips;
    public boolean hasShowMemberPropertyTips;
    public boolean showDataTips;
    public boolean hasShowDataTips;
    public boolean enableWizard;
    public boolean hasEnableWizard;
    public boolean enableDrill;
    public boolean hasEnableDrill;
    public boolean enableFieldProperties;
    public boolean hasEnableFieldProperties;
    public boolean preserveFormatting;
    public boolean hasPreserveFormatting;
    public boolean useAutoFormatting;
    public boolean hasUseAutoFormatting;
    /**
     * Written in decimal like the other long fields; nothing here limits its range, and when
     * hasPageWrap is set a value of 0 is written as 0.
     */
    public long pageWrap;
    public boolean hasPageWrap;
    public boolean pageOverThenDown;
    public boolean hasPageOverThenDown;
    public boolean subtotalHiddenItems;
    public boolean hasSubtotalHiddenItems;
    public boolean rowGrandTotals;
    public boolean hasRowGrandTotals;
    public boolean colGrandTotals;
    public boolean hasColGrandTotals;
    public boolean fieldPrintTitles;
    public boolean hasFieldPrintTitles;
    public boolean itemPrintTitles;
    public boolean hasItemPrintTitles;
    public boolean mergeItem;
    public boolean hasMergeItem;
    public boolean showDropZones;
    public boolean hasShowDropZones;
    public short createdVersion;
    public boolean hasCreatedVersion;
    public long indent;
    public boolean hasIndent;
    public boolean showEmptyRow;
    public boolean hasShowEmptyRow;
    public boolean showEmptyCol;
    public boolean hasShowEmptyCol;
    public boolean showHeaders;
    public boolean hasShowHeaders;
    public boolean compact;
    public boolean hasCompact;
    public boolean outline;
    public boolean hasOutline;
    public boolean outlineData;
    public boolean hasOutlineData;
    public boolean compactData;
    public boolean hasCompactData;
    public boolean published;
    public boolean hasPublished;
    public boolean gridDropZones;
    public boolean hasGridDropZones;
    public boolean immersive;
    public boolean hasImmersive;
    public boolean multipleFieldFilters;
    public boolean hasMultipleFieldFilters;
    public long chartFormat;
    public boolean hasChartFormat;
    public String rowHeaderCaption;
    public boolean hasRowHeaderCaption;
    public String colHeaderCaption;
    public boolean hasColHeaderCaption;
    public boolean fieldListSortAscending;
    public boolean hasFieldListSortAscending;
    public boolean mdxSubqueries;
    public boolean hasMdxSubqueries;
    public boolean customListSort;
    public boolean hasCustomListSort;
    private boolean locked = false;
    /**
     * Cursor captured by sendEvent. unbind and resolveRef both dereference it, so sendEvent must
     * run before either; clone sets it to null in the copy.
     */
    public XmlCursor reader;
    /**
     * Binds the object to the transform whose handler fields moveNextChild passes accepted
     * children to.
     */
    public PivotTableDefinition(final MsooxSpreadsheetTransform transform) {
        this.transform = transform;
    }
    /**
     * Leaves transform null. An object built this way can hold and write attributes, but
     * moveNextChild dereferences transform as soon as it accepts a child, so that path needs the
     * other constructor.
     */
    public PivotTableDefinition() {
        this.transform = null;
    }
    /**
     * Reads no attribute data from the cursor; it only clears pending, so a later unbind does
     * nothing until pending is set again.
     */
    @Override
    public final void readData(final XmlCursor reader) throws IOException {
        this.pending = false;
    }
    /**
     * Returns the modified field directly; nothing is computed or compared.
     */
    @Override
    public boolean isModified() {
        return this.modified;
    }
    /**
     * Writes the current field values back into the element at the cursor's current level and
     * replaces its attribute list. It needs reader to have been set by sendEvent, and it only runs
     * while pending is true.
     */
    @Override
    public final void unbind() throws IOException {
        if (!this.pending) {
            return;
        }
        // Cleared before any work, so a repeat call returns at the guard instead of appending a
        // second copy of the attributes. If writeAttributes throws, pending stays false and the
        // write is not retried.
        this.pending = false;
        final XmlCursor reader = this.reader;
        // Both locals refer to the element at the cursor's current level, so the same ElementInfo
        // is passed as the namespace resolver and as the element whose attributes are rewritten.
        final ElementInfo element = reader.levels[reader.elementLevel].element;
        final ElementInfo element2 = reader.levels[reader.elementLevel].element;
        // protectBuffer is called on the element's buffer before writeAttributes appends value and
        // name text to it. The attribute offsets recorded afterwards point into that same buffer.
        reader.protectBuffer(element.buf);
        // The cursor is passed as the TransformLookup argument. writeAttributes reads neither the
        // lookup nor the resolver argument, only the element.
        this.writeAttributes(reader, element2, element);
    }
    /**
     * Builds the element from scratch. It clears the element, stores the name s at offset 0, sets
     * the namespace and, when needed, a prefix, and then appends all attributes. writeAttributes
     * then records attribute offsets after the name and prefix text.
     */
    @Override
    public final void write(final TransformLookup transformLookup, final NamespaceResolver namespaceResolver, final XmlNamespace elementNamespace, final String s, final ElementInfo element) throws IOException {
        // reset runs first so that no attribute list from an earlier use of this ElementInfo
        // carries over. The name is recorded at offset 0, which matches where it actually sits
        // only when reset leaves the buffer empty.
        element.reset();
        element.elementOffset = 0;
        element.buf.append(s);
        // The length is taken from the whole buffer, so with an empty buffer a name of 20
        // characters gives elementLength 20.
        element.elementLength = element.buf.length();
        element.elementNamespace = elementNamespace;
        // This is a reference comparison: a prefix is only added when the element's namespace
        // object is not the default namespace object. Otherwise prefixLength is set to 0 and
        // prefixOffset is left unset.
        if (element.elementNamespace == element.defaultNamespace) {
            element.prefixLength = 0;
        }
        else {
            // The mapped prefix text is appended after the name, and its offset and length are
            // taken from the buffer length before and after. Continuing the example, a
            // one-character prefix after a 20-character name gives prefixOffset 20 and
            // prefixLength 1.
            final String mapNamespace = element.mapNamespace(element.elementNamespace, namespaceResolver);
            element.prefixOffset = element.buf.length();
            element.buf.append(mapNamespace);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }
        // Attributes are appended after the name and any prefix, so every offset they record lies
        // beyond that text.
        this.writeAttributes(transformLookup, namespaceResolver, element);
    }
    /**
     * Rebuilds the element's attribute list from the fields, in a fixed order. Three attributes
     * (name, cacheId, dataCaption) are written on every call; the other 65 are written only when
     * their has* flag is true. For each attribute, the value text and then the name text are
     * appended to obj.buf, and both spans are recorded as an offset and a length. The lookup and
     * resolver arguments are not used.
     */
    public final void writeAttributes(final TransformLookup transformLookup, final NamespaceResolver namespaceResolver, final ElementInfo obj) throws IOException {
        // Marks the element as changed before any attribute is written.
        obj.modified = true;
        ElementInfo.AttributeInfo newAttribute = null;
        // Resetting the count means old entries are overwritten in place, starting at slot 0,
        // rather than added after them. Slots past the new count are left as they were.
        obj.attributeCount = 0;
        // Slots are created only when empty and are reused on later calls. The index is not
        // bounds-checked, so the attributes array needs room for up to 68 entries when every flag
        // is set.
        if (obj.attributes[obj.attributeCount] == null) {
            obj.attributes[obj.attributeCount] = obj.newAttribute();
        }
        // Taken right after the count is reset, so this is slot 0 and the name attribute is always
        // first in the list.
        final ElementInfo.AttributeInfo attributeInfo = obj.attributes[obj.attributeCount];
        ++obj.attributeCount;
        // Every attribute written here gets kind 0, prefixLength 0 and unknownNamespace, so none
        // of them carries a prefix.
        attributeInfo.kind = 0;
        final StringBuffer buf = obj.buf;
        // Value first, name second. For tableName PT1 appended when the buffer length is 50,
        // valueOffset is 50 and valueLength is 3; the name text then starts at 53 with nameLength
        // 4.
        attributeInfo.valueOffset = buf.length();
        // A null tableName appends nothing and gives valueLength 0, where StringBuffer.append of a
        // null String would have written the text null.
        if (this.tableName != null) {
            buf.append(this.tableName);
        }
        // The length is measured after the optional append, so it is 0 for a null or empty
        // tableName.
        attributeInfo.valueLength = buf.length() - attributeInfo.valueOffset;
        // The name text starts right after the value, so nameOffset always equals valueOffset plus
        // valueLength.
        attributeInfo.nameOffset = buf.length();
        buf.append("name");
        attributeInfo.nameLength = buf.length() - attributeInfo.nameOffset;
        // Each attribute block ends with these two settings, and every block below repeats them,
        // so a change to prefix or namespace handling has to be made in all 68 blocks.
        attributeInfo.prefixLength = 0;
        attributeInfo.namespace = XmlNamespace.unknownNamespace;
        // Same allocation on demand as the first slot; attributeCount is 1 here and becomes 2
        // during this block.
        if (obj.attributes[obj.attributeCount] == null) {
            obj.attributes[obj.attributeCount] = obj.newAttribute();
        }
        final ElementInfo.AttributeInfo attributeInfo2 = obj.attributes[obj.attributeCount];
        ++obj.attributeCount;
        attributeInfo2.kind = 0;
        final StringBuffer buf2 = obj.buf;
        attributeInfo2.valueOffset = buf2.length();
        // cacheId is appended in decimal. Continuing the example, the name text ends at 56, so
        // cacheId 5 gives valueOffset 57, valueLength 1, nameOffset 58 and nameLength 7.
        buf2.append(this.cacheId);
        attributeInfo2.valueLength = buf2.length() - attributeInfo2.valueOffset;
        attributeInfo2.nameOffset = buf2.length();
        buf2.append("cacheId");
        attributeInfo2.nameLength = buf2.length() - attributeInfo2.nameOffset;
        attributeInfo2.prefixLength = 0;
        attributeInfo2.namespace = XmlNamespace.unknownNamespace;
        // From here each optional attribute has its own block guarded by its has* flag. A skipped
        // block adds nothing to the buffer or the count, so the next written attribute takes the
        // next free slot.
        if (this.hasDataOnRows) {
            if (obj.attributes[obj.attributeCount] == null) {
                obj.attributes[obj.attributeCount] = obj.newAttribute();
            }
            newAttribute = obj.attributes[obj.attributeCount];
            ++obj.attributeCount;
            newAttribute.kind = 0;
            final StringBuffer buf3 = obj.buf;
            newAttribute.valueOffset = buf3.length();
            // Booleans go through StringBuffer.append(boolean), which writes true or false, giving
            // a valueLength of 4 or 5.
            buf3.append(this.dataOnRows);
            newAttribute.valueLength = buf3.length() - newAttribute.valueOffset;
            newAttribute.nameOffset = buf3.length();
            buf3.append("dataOnRows");
            newAttribute.nameLength = buf3.length() - newAttribute.nameOffset;
            newAttribute.prefixLength = 0;
            newAttribute.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasDataPosition) {
            if (obj.attributes[obj.attributeCount] == null) {
                obj.attributes[obj.attributeCount] = obj.newAttribute();
            }
            newAttribute = obj.attributes[obj.attributeCount];
            ++obj.attributeCount;
            newAttribute.kind = 0;
            final StringBuffer buf4 = obj.buf;
            newAttribute.valueOffset = buf4.length();
            // A long such as dataPosition 12 writes the two characters 12. Negative values keep
            // their minus sign, since no range check is made.
            buf4.append(this.dataPosition);
            newAttribute.valueLength = buf4.length() - newAttribute.valueOffset;
            newAttribute.nameOffset = buf4.length();
            buf4.append("dataPosition");
            newAttribute.nameLength = buf4.length() - newAttribute.nameOffset;
            newAttribute.prefixLength = 0;
            newAttribute.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasAutoFormatId) {
            if (obj.attributes[obj.attributeCount] == null) {
                obj.attributes[obj.attributeCount] = obj.newAttribute();
            }
            newAttribute = obj.attributes[obj.attributeCount];
            ++obj.attributeCount;
            newAttribute.kind = 0;
            final StringBuffer buf5 = obj.buf;
            newAttribute.valueOffset = buf5.length();
            buf5.append(this.autoFormatId);
            newAttribute.valueLength = buf5.length() - newAttribute.valueOffset;
            newAttribute.nameOffset = buf5.length();
            buf5.append("autoFormatId");
            newAttribute.nameLength = buf5.length() - newAttribute.nameOffset;
            newAttribute.prefixLength = 0;
            newAttribute.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasApplyNumberFormats) {
            if (obj.attributes[obj.attributeCount] == null) {
                obj.attributes[obj.attributeCount] = obj.newAttribute();
            }
            newAttribute = obj.attributes[obj.attributeCount];
            ++obj.attributeCount;
            newAttribute.kind = 0;
            final StringBuffer buf6 = obj.buf;
            newAttribute.valueOffset = buf6.length();
            buf6.append(this.applyNumberFormats);
            newAttribute.valueLength = buf6.length() - newAttribute.valueOffset;
            newAttribute.nameOffset = buf6.length();
            buf6.append("applyNumberFormats");
            newAttribute.nameLength = buf6.length() - newAttribute.nameOffset;
            newAttribute.prefixLength = 0;
            newAttribute.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasApplyBorderFormats) {
            if (obj.attributes[obj.attributeCount] == null) {
                obj.attributes[obj.attributeCount] = obj.newAttribute();
            }
            newAttribute = obj.attributes[obj.attributeCount];
            ++obj.attributeCount;
            newAttribute.kind = 0;
            final StringBuffer buf7 = obj.buf;
            newAttribute.valueOffset = buf7.length();
            buf7.append(this.applyBorderFormats);
            newAttribute.valueLength = buf7.length() - newAttribute.valueOffset;
            newAttribute.nameOffset = buf7.length();
            buf7.append("applyBorderFormats");
            newAttribute.nameLength = buf7.length() - newAttribute.nameOffset;
            newAttribute.prefixLength = 0;
            newAttribute.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasApplyFontFormats) {
            if (obj.attributes[obj.attributeCount] == null) {
                obj.attributes[obj.attributeCount] = obj.newAttribute();
            }
            newAttribute = obj.attributes[obj.attributeCount];
            ++obj.attributeCount;
            newAttribute.kind = 0;
            final StringBuffer buf8 = obj.buf;
            newAttribute.valueOffset = buf8.length();
            buf8.append(this.applyFontFormats);
            newAttribute.valueLength = buf8.length() - newAttribute.valueOffset;
            newAttribute.nameOffset = buf8.length();
            buf8.append("applyFontFormats");
            newAttribute.nameLength = buf8.length() - newAttribute.nameOffset;
            newAttribute.prefixLength = 0;
            newAttribute.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasApplyPatternFormats) {
            if (obj.attributes[obj.attributeCount] == null) {
                obj.attributes[obj.attributeCount] = obj.newAttribute();
            }
            newAttribute = obj.attributes[obj.attributeCount];
            ++obj.attributeCount;
            newAttribute.kind = 0;
            final StringBuffer buf9 = obj.buf;
            newAttribute.valueOffset = buf9.length();
            buf9.append(this.applyPatternFormats);
            newAttribute.valueLength = buf9.length() - newAttribute.valueOffset;
            newAttribute.nameOffset = buf9.length();
            buf9.append("applyPatternFormats");
            newAttribute.nameLength = buf9.length() - newAttribute.nameOffset;
            newAttribute.prefixLength = 0;
            newAttribute.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasApplyAlignmentFormats) {
            if (obj.attributes[obj.attributeCount] == null) {
                obj.attributes[obj.attributeCount] = obj.newAttribute();
            }
            newAttribute = obj.attributes[obj.attributeCount];
            ++obj.attributeCount;
            newAttribute.kind = 0;
            final StringBuffer buf10 = obj.buf;
            newAttribute.valueOffset = buf10.length();
            buf10.append(this.applyAlignmentFormats);
            newAttribute.valueLength = buf10.length() - newAttribute.valueOffset;
            newAttribute.nameOffset = buf10.length();
            buf10.append("applyAlignmentFormats");
            newAttribute.nameLength = buf10.length() - newAttribute.nameOffset;
            newAttribute.prefixLength = 0;
            newAttribute.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasApplyWidthHeightFormats) {
            if (obj.attributes[obj.attributeCount] == null) {
                obj.attributes[obj.attributeCount] = obj.newAttribute();
            }
            newAttribute = obj.attributes[obj.attributeCount];
            ++obj.attributeCount;
            newAttribute.kind = 0;
            final StringBuffer buf11 = obj.buf;
            newAttribute.valueOffset = buf11.length();
            buf11.append(this.applyWidthHeightFormats);
            newAttribute.valueLength = buf11.length() - newAttribute.valueOffset;
            newAttribute.nameOffset = buf11.length();
            buf11.append("applyWidthHeightFormats");
            newAttribute.nameLength = buf11.length() - newAttribute.nameOffset;
            newAttribute.prefixLength = 0;
            newAttribute.namespace = XmlNamespace.unknownNamespace;
        }
        // dataCaption is written on every call, placed after the apply*Formats flags and before
        // grandTotalCaption. It follows name, cacheId and whichever optional attributes before it
        // were written.
        if (obj.attributes[obj.attributeCount] == null) {
            obj.attributes[obj.attributeCount] = obj.newAttribute();
        }
        final ElementInfo.AttributeInfo attributeInfo3 = obj.attributes[obj.attributeCount];
        ++obj.attributeCount;
        attributeInfo3.kind = 0;
        final StringBuffer buf12 = obj.buf;
        attributeInfo3.valueOffset = buf12.length();
        // As with tableName, a null caption gives an empty value while the dataCaption name is
        // still written.
        if (this.dataCaption != null) {
            buf12.append(this.dataCaption);
        }
        attributeInfo3.valueLength = buf12.length() - attributeInfo3.valueOffset;
        attributeInfo3.nameOffset = buf12.length();
        buf12.append("dataCaption");
        attributeInfo3.nameLength = buf12.length() - attributeInfo3.nameOffset;
        attributeInfo3.prefixLength = 0;
        attributeInfo3.namespace = XmlNamespace.unknownNamespace;
        // Optional string attributes check the flag first and the string second; both checks are
        // needed to decide between no attribute, an empty value and real text.
        if (this.hasGrandTotalCaption) {
            if (obj.attributes[obj.attributeCount] == null) {
                obj.attributes[obj.attributeCount] = obj.newAttribute();
            }
            newAttribute = obj.attributes[obj.attributeCount];
            ++obj.attributeCount;
            newAttribute.kind = 0;
            final StringBuffer buf13 = obj.buf;
            newAttribute.valueOffset = buf13.length();
            // A true flag with a null string gives a grandTotalCaption attribute with an empty
            // value, not an omitted attribute.
            if (this.grandTotalCaption != null) {
                buf13.append(this.grandTotalCaption);
            }
            newAttribute.valueLength = buf13.length() - newAttribute.valueOffset;
            newAttribute.nameOffset = buf13.length();
            buf13.append("grandTotalCaption");
            newAttribute.nameLength = buf13.length() - newAttribute.nameOffset;
            newAttribute.prefixLength = 0;
            newAttribute.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasErrorCaption) {
            if (obj.attributes[obj.attributeCount] == null) {
                obj.attributes[obj.attributeCount] = obj.newAttribute();
            }
            newAttribute = obj.attributes[obj.attributeCount];
            ++obj.attributeCount;
            newAttribute.kind = 0;
            final StringBuffer buf14 = obj.buf;
            newAttribute.valueOffset = buf14.length();
            if (this.errorCaption != null) {
                buf14.append(this.errorCaption);
            }
            newAttribute.valueLength = buf14.length() - newAttribute.valueOffset;
            newAttribute.nameOffset = buf14.length();
            buf14.append("errorCaption");
            newAttribute.nameLength = buf14.length() - newAttribute.nameOffset;
            newAttribute.prefixLength = 0;
            newAttribute.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasShowError) {
            if (obj.attributes[obj.attributeCount] == null) {
                obj.attributes[obj.attributeCount] = obj.newAttribute();
            }
            newAttribute = obj.attributes[obj.attributeCount];
            ++obj.attributeCount;
            newAttribute.kind = 0;
            final StringBuffer buf15 = obj.buf;
            newAttribute.valueOffset = buf15.length();
            buf15.append(this.showError);
            newAttribute.valueLength = buf15.length() - newAttribute.valueOffset;
            newAttribute.nameOffset = buf15.length();
            buf15.append("showError");
            newAttribute.nameLength = buf15.length() - newAttribute.nameOffset;
            newAttribute.prefixLength = 0;
            newAttribute.namespace = XmlNamespace.unknownNamespace;
        }
        // Same rule as the other captions: while hasMissingCaption is false, missingCaption is
        // ignored even when it holds text.
        if (this.hasMissingCaption) {
            if (obj.attributes[obj.attributeCount] == null) {
                obj.attributes[obj.attributeCount] = obj.newAttribute();
            }
            newAttribute = obj.attributes[obj.attributeCount];
            ++obj.attributeCount;
            newAttribute.kind = 0;
            final StringBuffer buf16 = obj.buf;
            newAttribute.valueOffset = buf16.length();
            if (this.missingCaption != null) {
                buf16.append(this.missingCaption);
            }
            newAttribute.valueLength = buf16.length() - newAttribute.valueOffset;
            newAttribute.nameOffset = buf16.length();
            buf16.append("missingCaption");
            newAttribute.nameLength = buf16.length() - newAttribute.nameOffset;
            newAttribute.prefixLength = 0;
            newAttribute.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasShowMissing) {
            if (obj.attributes[obj.attributeCount] == null) {
                obj.attributes[obj.attributeCount] = obj.newAttribute();
            }
            newAttribute = obj.attributes[obj.attributeCount];
            ++obj.attributeCount;
            newAttribute.kind = 0;
            final StringBuffer buf17 = obj.buf;
            newAttribute.valueOffset = buf17.length();
            buf17.append(this.showMissing);
            newAttribute.valueLength = buf17.length() - newAttribute.valueOffset;
            newAttribute.nameOffset = buf17.length();
            buf17.append("showMissing");
            newAttribute.nameLength = buf17.length() - newAttribute.nameOffset;
            newAttribute.prefixLength = 0;
            newAttribute.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasPageStyle) {
            if (obj.attributes[obj.attributeCount] == null) {
                obj.attributes[obj.attributeCount] = obj.newAttribute();
            }
            newAttribute = obj.attributes[obj.attributeCount];
            ++obj.attributeCount;
            newAttribute.kind = 0;
            final StringBuffer buf18 = obj.buf;
            newAttribute.valueOffset = buf18.length();
            if (this.pageStyle != null) {
                buf18.append(this.pageStyle);
            }
            newAttribute.valueLength = buf18.length() - newAttribute.valueOffset;
            newAttribute.nameOffset = buf18.length();
            buf18.append("pageStyle");
            newAttribute.nameLength = buf18.length() - newAttribute.nameOffset;
            newAttribute.prefixLength = 0;
            newAttribute.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasPivotTableStyle) {
            if (obj.attributes[obj.attributeCount] == null) {
                obj.attributes[obj.attributeCount] = obj.newAttribute();
            }
            newAttribute = obj.attributes[obj.attributeCount];
            ++obj.attributeCount;
            newAttribute.kind = 0;
            final StringBuffer buf19 = obj.buf;
            newAttribute.valueOffset = buf19.length();
            if (this.pivotTableStyle != null) {
                buf19.append(this.pivotTableStyle);
            }
            newAttribute.valueLength = buf19.length() - newAttribute.valueOffset;
            newAttribute.nameOffset = buf19.length();
            buf19.append("pivotTableStyle");
            newAttribute.nameLength = buf19.length() - newAttribute.nameOffset;
            newAttribute.prefixLength = 0;
            newAttribute.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasVacatedStyle) {
            if (obj.attributes[obj.attributeCount] == null) {
                obj.attributes[obj.attributeCount] = obj.newAttribute();
            }
            newAttribute = obj.attributes[obj.attributeCount];
            ++obj.attributeCount;
            newAttribute.kind = 0;
            final StringBuffer buf20 = obj.buf;
            newAttribute.valueOffset = buf20.length();
            if (this.vacatedStyle != null) {
                buf20.append(this.vacatedStyle);
            }
            newAttribute.valueLength = buf20.length() - newAttribute.valueOffset;
            newAttribute.nameOffset = buf20.length();
            buf20.append("vacatedStyle");
            newAttribute.nameLength = buf20.length() - newAttribute.nameOffset;
            newAttribute.prefixLength = 0;
            newAttribute.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasTag) {
            if (obj.attributes[obj.attributeCount] == null) {
                obj.attributes[obj.attributeCount] = obj.newAttribute();
            }
            newAttribute = obj.attributes[obj.attributeCount];
            ++obj.attributeCount;
            newAttribute.kind = 0;
            final StringBuffer buf21 = obj.buf;
            newAttribute.valueOffset = buf21.length();
            if (this.tag != null) {
                buf21.append(this.tag);
            }
            newAttribute.valueLength = buf21.length() - newAttribute.valueOffset;
            newAttribute.nameOffset = buf21.length();
            buf21.append("tag");
            newAttribute.nameLength = buf21.length() - newAttribute.nameOffset;
            newAttribute.prefixLength = 0;
            newAttribute.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasUpdatedVersion) {
            if (obj.attributes[obj.attributeCount] == null) {
                obj.attributes[obj.attributeCount] = obj.newAttribute();
            }
            newAttribute = obj.attributes[obj.attributeCount];
            ++obj.attributeCount;
            newAttribute.kind = 0;
            final StringBuffer buf22 = obj.buf;
            newAttribute.valueOffset = buf22.length();
            // The short fields updatedVersion, minRefreshableVersion and createdVersion use the
            // same value-then-name layout as the booleans; only their value text is numeric.
            buf22.append(this.updatedVersion);
            newAttribute.valueLength = buf22.length() - newAttribute.valueOffset;
            newAttribute.nameOffset = buf22.length();
            buf22.append("updatedVersion");
            newAttribute.nameLength = buf22.length() - newAttribute.nameOffset;
            newAttribute.prefixLength = 0;
            newAttribute.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasMinRefreshableVersion) {
            if (obj.attributes[obj.attributeCount] == null) {
                obj.attributes[obj.attributeCount] = obj.newAttribute();
            }
            newAttribute = obj.attributes[obj.attributeCount];
            ++obj.attributeCount;
            newAttribute.kind = 0;
            final StringBuffer buf23 = obj.buf;
            newAttribute.valueOffset = buf23.length();
            buf23.append(this.minRefreshableVersion);
            newAttribute.valueLength = buf23.length() - newAttribute.valueOffset;
            newAttribute.nameOffset = buf23.length();
            buf23.append("minRefreshableVersion");
            newAttribute.nameLength = buf23.length() - newAttribute.nameOffset;
            newAttribute.prefixLength = 0;
            newAttribute.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasAsteriskTotals) {
            if (obj.attributes[obj.attributeCount] == null) {
                obj.attributes[obj.attributeCount] = obj.newAttribute();
            }
            newAttribute = obj.attributes[obj.attributeCount];
            ++obj.attributeCount;
            newAttribute.kind = 0;
            final StringBuffer buf24 = obj.buf;
            newAttribute.valueOffset = buf24.length();
            buf24.append(this.asteriskTotals);
            newAttribute.valueLength = buf24.length() - newAttribute.valueOffset;
            newAttribute.nameOffset = buf24.length();
            buf24.append("asteriskTotals");
            newAttribute.nameLength = buf24.length() - newAttribute.nameOffset;
            newAttribute.prefixLength = 0;
            newAttribute.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasShowItems) {
            if (obj.attributes[obj.attributeCount] == null) {
                obj.attributes[obj.attributeCount] = obj.newAttribute();
            }
            newAttribute = obj.attributes[obj.attributeCount];
            ++obj.attributeCount;
            newAttribute.kind = 0;
            final StringBuffer buf25 = obj.buf;
            newAttribute.valueOffset = buf25.length();
            buf25.append(this.showItems);
            newAttribute.valueLength = buf25.length() - newAttribute.valueOffset;
            newAttribute.nameOffset = buf25.length();
            buf25.append("showItems");
            newAttribute.nameLength = buf25.length() - newAttribute.nameOffset;
            newAttribute.prefixLength = 0;
            newAttribute.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasEditData) {
            if (obj.attributes[obj.attributeCount] == null) {
                obj.attributes[obj.attributeCount] = obj.newAttribute();
            }
            newAttribute = obj.attributes[obj.attributeCount];
            ++obj.attributeCount;
            newAttribute.kind = 0;
            final StringBuffer buf26 = obj.buf;
            newAttribute.valueOffset = buf26.length();
            buf26.append(this.editData);
            newAttribute.valueLength = buf26.length() - newAttribute.valueOffset;
            newAttribute.nameOffset = buf26.length();
            buf26.append("editData");
            newAttribute.nameLength = buf26.length() - newAttribute.nameOffset;
            newAttribute.prefixLength = 0;
            newAttribute.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasDisableFieldList) {
            if (obj.attributes[obj.attributeCount] == null) {
                obj.attributes[obj.attributeCount] = obj.newAttribute();
            }
            newAttribute = obj.attributes[obj.attributeCount];
            ++obj.attributeCount;
            newAttribute.kind = 0;
            final StringBuffer buf27 = obj.buf;
            newAttribute.valueOffset = buf27.length();
            buf27.append(this.disableFieldList);
            newAttribute.valueLength = buf27.length() - newAttribute.valueOffset;
            newAttribute.nameOffset = buf27.length();
            buf27.append("disableFieldList");
            newAttribute.nameLength = buf27.length() - newAttribute.nameOffset;
            newAttribute.prefixLength = 0;
            newAttribute.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasShowCalcMbrs) {
            if (obj.attributes[obj.attributeCount] == null) {
                obj.attributes[obj.attributeCount] = obj.newAttribute();
            }
            newAttribute = obj.attributes[obj.attributeCount];
            ++obj.attributeCount;
            newAttribute.kind = 0;
            final StringBuffer buf28 = obj.buf;
            newAttribute.valueOffset = buf28.length();
            buf28.append(this.showCalcMbrs);
            newAttribute.valueLength = buf28.length() - newAttribute.valueOffset;
            newAttribute.nameOffset = buf28.length();
            buf28.append("showCalcMbrs");
            newAttribute.nameLength = buf28.length() - newAttribute.nameOffset;
            newAttribute.prefixLength = 0;
            newAttribute.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasVisualTotals) {
            if (obj.attributes[obj.attributeCount] == null) {
                obj.attributes[obj.attributeCount] = obj.newAttribute();
            }
            newAttribute = obj.attributes[obj.attributeCount];
            ++obj.attributeCount;
            newAttribute.kind = 0;
            final StringBuffer buf29 = obj.buf;
            newAttribute.valueOffset = buf29.length();
            buf29.append(this.visualTotals);
            newAttribute.valueLength = buf29.length() - newAttribute.valueOffset;
            newAttribute.nameOffset = buf29.length();
            buf29.append("visualTotals");
            newAttribute.nameLength = buf29.length() - newAttribute.nameOffset;
            newAttribute.prefixLength = 0;
            newAttribute.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasShowMultipleLabel) {
            if (obj.attributes[obj.attributeCount] == null) {
                obj.attributes[obj.attributeCount] = obj.newAttribute();
            }
            newAttribute = obj.attributes[obj.attributeCount];
            ++obj.attributeCount;
            newAttribute.kind = 0;
            final StringBuffer buf30 = obj.buf;
            newAttribute.valueOffset = buf30.length();
            buf30.append(this.showMultipleLabel);
            newAttribute.valueLength = buf30.length() - newAttribute.valueOffset;
            newAttribute.nameOffset = buf30.length();
            buf30.append("showMultipleLabel");
            newAttribute.nameLength = buf30.length() - newAttribute.nameOffset;
            newAttribute.prefixLength = 0;
            newAttribute.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasShowDataDropDown) {
            if (obj.attributes[obj.attributeCount] == null) {
                obj.attributes[obj.attributeCount] = obj.newAttribute();
            }
            newAttribute = obj.attributes[obj.attributeCount];
            ++obj.attributeCount;
            newAttribute.kind = 0;
            final StringBuffer buf31 = obj.buf;
            newAttribute.valueOffset = buf31.length();
            buf31.append(this.showDataDropDown);
            newAttribute.valueLength = buf31.length() - newAttribute.valueOffset;
            newAttribute.nameOffset = buf31.length();
            buf31.append("showDataDropDown");
            newAttribute.nameLength = buf31.length() - newAttribute.nameOffset;
            newAttribute.prefixLength = 0;
            newAttribute.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasShowDrill) {
            if (obj.attributes[obj.attributeCount] == null) {
                obj.attributes[obj.attributeCount] = obj.newAttribute();
            }
            newAttribute = obj.attributes[obj.attributeCount];
            ++obj.attributeCount;
            newAttribute.kind = 0;
            final StringBuffer buf32 = obj.buf;
            newAttribute.valueOffset = buf32.length();
            buf32.append(this.showDrill);
            newAttribute.valueLength = buf32.length() - newAttribute.valueOffset;
            newAttribute.nameOffset = buf32.length();
            buf32.append("showDrill");
            newAttribute.nameLength = buf32.length() - newAttribute.nameOffset;
            newAttribute.prefixLength = 0;
            newAttribute.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasPrintDrill) {
            if (obj.attributes[obj.attributeCount] == null) {
                obj.attributes[obj.attributeCount] = obj.newAttribute();
            }
            newAttribute = obj.attributes[obj.attributeCount];
            ++obj.attributeCount;
            newAttribute.kind = 0;
            final StringBuffer buf33 = obj.buf;
            newAttribute.valueOffset = buf33.length();
            buf33.append(this.printDrill);
            newAttribute.valueLength = buf33.length() - newAttribute.valueOffset;
            newAttribute.nameOffset = buf33.length();
            buf33.append("printDrill");
            newAttribute.nameLength = buf33.length() - newAttribute.nameOffset;
            newAttribute.prefixLength = 0;
            newAttribute.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasShowMemberPropertyTips) {
            if (obj.attributes[obj.attributeCount] == null) {
                obj.attributes[obj.attributeCount] = obj.newAttribute();
            }
            newAttribute = obj.attributes[obj.attributeCount];
            ++obj.attributeCount;
            newAttribute.kind = 0;
            final StringBuffer buf34 = obj.buf;
            newAttribute.valueOffset = buf34.length();
            buf34.append(this.showMemberPropertyTips);
            newAttribute.valueLength = buf34.length() - newAttribute.valueOffset;
            newAttribute.nameOffset = buf34.length();
            buf34.append("showMemberPropertyTips");
            newAttribute.nameLength = buf34.length() - newAttribute.nameOffset;
            newAttribute.prefixLength = 0;
            newAttribute.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasShowDataTips) {
            if (obj.attributes[obj.attributeCount] == null) {
                obj.attributes[obj.attributeCount] = obj.newAttribute();
            }
            newAttribute = obj.attributes[obj.attributeCount];
            ++obj.attributeCount;
            newAttribute.kind = 0;
            final StringBuffer buf35 = obj.buf;
            newAttribute.valueOffset = buf35.length();
            buf35.append(this.showDataTips);
            newAttribute.valueLength = buf35.length() - newAttribute.valueOffset;
            newAttribute.nameOffset = buf35.length();
            buf35.append("showDataTips");
            newAttribute.nameLength = buf35.length() - newAttribute.nameOffset;
            newAttribute.prefixLength = 0;
            newAttribute.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasEnableWizard) {
            if (obj.attributes[obj.attributeCount] == null) {
                obj.attributes[obj.attributeCount] = obj.newAttribute();
            }
            newAttribute = obj.attributes[obj.attributeCount];
            ++obj.attributeCount;
            newAttribute.kind = 0;
            final StringBuffer buf36 = obj.buf;
            newAttribute.valueOffset = buf36.length();
            buf36.append(this.enableWizard);
            newAttribute.valueLength = buf36.length() - newAttribute.valueOffset;
            newAttribute.nameOffset = buf36.length();
            buf36.append("enableWizard");
            newAttribute.nameLength = buf36.length() - newAttribute.nameOffset;
            newAttribute.prefixLength = 0;
            newAttribute.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasEnableDrill) {
            if (obj.attributes[obj.attributeCount] == null) {
                obj.attributes[obj.attributeCount] = obj.newAttribute();
            }
            newAttribute = obj.attributes[obj.attributeCount];
            ++obj.attributeCount;
            newAttribute.kind = 0;
            final StringBuffer buf37 = obj.buf;
            newAttribute.valueOffset = buf37.length();
            buf37.append(this.enableDrill);
            newAttribute.valueLength = buf37.length() - newAttribute.valueOffset;
            newAttribute.nameOffset = buf37.length();
            buf37.append("enableDrill");
            newAttribute.nameLength = buf37.length() - newAttribute.nameOffset;
            newAttribute.prefixLength = 0;
            newAttribute.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasEnableFieldProperties) {
            if (obj.attributes[obj.attributeCount] == null) {
                obj.attributes[obj.attributeCount] = obj.newAttribute();
            }
            newAttribute = obj.attributes[obj.attributeCount];
            ++obj.attributeCount;
            newAttribute.kind = 0;
            final StringBuffer buf38 = obj.buf;
            newAttribute.valueOffset = buf38.length();
            buf38.append(this.enableFieldProperties);
            newAttribute.valueLength = buf38.length() - newAttribute.valueOffset;
            newAttribute.nameOffset = buf38.length();
            buf38.append("enableFieldProperties");
            newAttribute.nameLength = buf38.length() - newAttribute.nameOffset;
            newAttribute.prefixLength = 0;
            newAttribute.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasPreserveFormatting) {
            if (obj.attributes[obj.attributeCount] == null) {
                obj.attributes[obj.attributeCount] = obj.newAttribute();
            }
            newAttribute = obj.attributes[obj.attributeCount];
            ++obj.attributeCount;
            newAttribute.kind = 0;
            final StringBuffer buf39 = obj.buf;
            newAttribute.valueOffset = buf39.length();
            buf39.append(this.preserveFormatting);
            newAttribute.valueLength = buf39.length() - newAttribute.valueOffset;
            newAttribute.nameOffset = buf39.length();
            buf39.append("preserveFormatting");
            newAttribute.nameLength = buf39.length() - newAttribute.nameOffset;
            newAttribute.prefixLength = 0;
            newAttribute.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasUseAutoFormatting) {
            if (obj.attributes[obj.attributeCount] == null) {
                obj.attributes[obj.attributeCount] = obj.newAttribute();
            }
            newAttribute = obj.attributes[obj.attributeCount];
            ++obj.attributeCount;
            newAttribute.kind = 0;
            final StringBuffer buf40 = obj.buf;
            newAttribute.valueOffset = buf40.length();
            buf40.append(this.useAutoFormatting);
            newAttribute.valueLength = buf40.length() - newAttribute.valueOffset;
            newAttribute.nameOffset = buf40.length();
            buf40.append("useAutoFormatting");
            newAttribute.nameLength = buf40.length() - newAttribute.nameOffset;
            newAttribute.prefixLength = 0;
            newAttribute.namespace = XmlNamespace.unknownNamespace;
        }
        // Whether pageWrap is written depends only on hasPageWrap, not on the value, so a set flag
        // with pageWrap 0 still writes the attribute with value 0.
        if (this.hasPageWrap) {
            if (obj.attributes[obj.attributeCount] == null) {
                obj.attributes[obj.attributeCount] = obj.newAttribute();
            }
            newAttribute = obj.attributes[obj.attributeCount];
            ++obj.attributeCount;
            newAttribute.kind = 0;
            final StringBuffer buf41 = obj.buf;
            newAttribute.valueOffset = buf41.length();
            buf41.append(this.pageWrap);
            newAttribute.valueLength = buf41.length() - newAttribute.valueOffset;
            newAttribute.nameOffset = buf41.length();
            buf41.append("pageWrap");
            newAttribute.nameLength = buf41.length() - newAttribute.nameOffset;
            newAttribute.prefixLength = 0;
            newAttribute.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasPageOverThenDown) {
            if (obj.attributes[obj.attributeCount] == null) {
                obj.attributes[obj.attributeCount] = obj.newAttribute();
            }
            newAttribute = obj.attributes[obj.attributeCount];
            ++obj.attributeCount;
            newAttribute.kind = 0;
            final StringBuffer buf42 = obj.buf;
            newAttribute.valueOffset = buf42.length();
            buf42.append(this.pageOverThenDown);
            newAttribute.valueLength = buf42.length() - newAttribute.valueOffset;
            newAttribute.nameOffset = buf42.length();
            buf42.append("pageOverThenDown");
            newAttribute.nameLength = buf42.length() - newAttribute.nameOffset;
            newAttribute.prefixLength = 0;
            newAttribute.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasSubtotalHiddenItems) {
            if (obj.attributes[obj.attributeCount] == null) {
                obj.attributes[obj.attributeCount] = obj.newAttribute();
            }
            newAttribute = obj.attributes[obj.attributeCount];
            ++obj.attributeCount;
            newAttribute.kind = 0;
            final StringBuffer buf43 = obj.buf;
            newAttribute.valueOffset = buf43.length();
            buf43.append(this.subtotalHiddenItems);
            newAttribute.valueLength = buf43.length() - newAttribute.valueOffset;
            newAttribute.nameOffset = buf43.length();
            buf43.append("subtotalHiddenItems");
            newAttribute.nameLength = buf43.length() - newAttribute.nameOffset;
            newAttribute.prefixLength = 0;
            newAttribute.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasRowGrandTotals) {
            if (obj.attributes[obj.attributeCount] == null) {
                obj.attributes[obj.attributeCount] = obj.newAttribute();
            }
            newAttribute = obj.attributes[obj.attributeCount];
            ++obj.attributeCount;
            newAttribute.kind = 0;
            final StringBuffer buf44 = obj.buf;
            newAttribute.valueOffset = buf44.length();
            buf44.append(this.rowGrandTotals);
            newAttribute.valueLength = buf44.length() - newAttribute.valueOffset;
            newAttribute.nameOffset = buf44.length();
            buf44.append("rowGrandTotals");
            newAttribute.nameLength = buf44.length() - newAttribute.nameOffset;
            newAttribute.prefixLength = 0;
            newAttribute.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasColGrandTotals) {
            if (obj.attributes[obj.attributeCount] == null) {
                obj.attributes[obj.attributeCount] = obj.newAttribute();
            }
            newAttribute = obj.attributes[obj.attributeCount];
            ++obj.attributeCount;
            newAttribute.kind = 0;
            final StringBuffer buf45 = obj.buf;
            newAttribute.valueOffset = buf45.length();
            buf45.append(this.colGrandTotals);
            newAttribute.valueLength = buf45.length() - newAttribute.valueOffset;
            newAttribute.nameOffset = buf45.length();
            buf45.append("colGrandTotals");
            newAttribute.nameLength = buf45.length() - newAttribute.nameOffset;
            newAttribute.prefixLength = 0;
            newAttribute.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasFieldPrintTitles) {
            if (obj.attributes[obj.attributeCount] == null) {
                obj.attributes[obj.attributeCount] = obj.newAttribute();
            }
            newAttribute = obj.attributes[obj.attributeCount];
            ++obj.attributeCount;
            newAttribute.kind = 0;
            final StringBuffer buf46 = obj.buf;
            newAttribute.valueOffset = buf46.length();
            buf46.append(this.fieldPrintTitles);
            newAttribute.valueLength = buf46.length() - newAttribute.valueOffset;
            newAttribute.nameOffset = buf46.length();
            buf46.append("fieldPrintTitles");
            newAttribute.nameLength = buf46.length() - newAttribute.nameOffset;
            newAttribute.prefixLength = 0;
            newAttribute.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasItemPrintTitles) {
            if (obj.attributes[obj.attributeCount] == null) {
                obj.attributes[obj.attributeCount] = obj.newAttribute();
            }
            newAttribute = obj.attributes[obj.attributeCount];
            ++obj.attributeCount;
            newAttribute.kind = 0;
            final StringBuffer buf47 = obj.buf;
            newAttribute.valueOffset = buf47.length();
            buf47.append(this.itemPrintTitles);
            newAttribute.valueLength = buf47.length() - newAttribute.valueOffset;
            newAttribute.nameOffset = buf47.length();
            buf47.append("itemPrintTitles");
            newAttribute.nameLength = buf47.length() - newAttribute.nameOffset;
            newAttribute.prefixLength = 0;
            newAttribute.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasMergeItem) {
            if (obj.attributes[obj.attributeCount] == null) {
                obj.attributes[obj.attributeCount] = obj.newAttribute();
            }
            newAttribute = obj.attributes[obj.attributeCount];
            ++obj.attributeCount;
            newAttribute.kind = 0;
            final StringBuffer buf48 = obj.buf;
            newAttribute.valueOffset = buf48.length();
            buf48.append(this.mergeItem);
            newAttribute.valueLength = buf48.length() - newAttribute.valueOffset;
            newAttribute.nameOffset = buf48.length();
            buf48.append("mergeItem");
            newAttribute.nameLength = buf48.length() - newAttribute.nameOffset;
            newAttribute.prefixLength = 0;
            newAttribute.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasShowDropZones) {
            if (obj.attributes[obj.attributeCount] == null) {
                obj.attributes[obj.attributeCount] = obj.newAttribute();
            }
            newAttribute = obj.attributes[obj.attributeCount];
            ++obj.attributeCount;
            newAttribute.kind = 0;
            final StringBuffer buf49 = obj.buf;
            newAttribute.valueOffset = buf49.length();
            buf49.append(this.showDropZones);
            newAttribute.valueLength = buf49.length() - newAttribute.valueOffset;
            newAttribute.nameOffset = buf49.length();
            buf49.append("showDropZones");
            newAttribute.nameLength = buf49.length() - newAttribute.nameOffset;
            newAttribute.prefixLength = 0;
            newAttribute.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasCreatedVersion) {
            if (obj.attributes[obj.attributeCount] == null) {
                obj.attributes[obj.attributeCount] = obj.newAttribute();
            }
            newAttribute = obj.attributes[obj.attributeCount];
            ++obj.attributeCount;
            newAttribute.kind = 0;
            final StringBuffer buf50 = obj.buf;
            newAttribute.valueOffset = buf50.length();
            buf50.append(this.createdVersion);
            newAttribute.valueLength = buf50.length() - newAttribute.valueOffset;
            newAttribute.nameOffset = buf50.length();
            buf50.append("createdVersion");
            newAttribute.nameLength = buf50.length() - newAttribute.nameOffset;
            newAttribute.prefixLength = 0;
            newAttribute.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasIndent) {
            if (obj.attributes[obj.attributeCount] == null) {
                obj.attributes[obj.attributeCount] = obj.newAttribute();
            }
            newAttribute = obj.attributes[obj.attributeCount];
            ++obj.attributeCount;
            newAttribute.kind = 0;
            final StringBuffer buf51 = obj.buf;
            newAttribute.valueOffset = buf51.length();
            buf51.append(this.indent);
            newAttribute.valueLength = buf51.length() - newAttribute.valueOffset;
            newAttribute.nameOffset = buf51.length();
            buf51.append("indent");
            newAttribute.nameLength = buf51.length() - newAttribute.nameOffset;
            newAttribute.prefixLength = 0;
            newAttribute.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasShowEmptyRow) {
            if (obj.attributes[obj.attributeCount] == null) {
                obj.attributes[obj.attributeCount] = obj.newAttribute();
            }
            newAttribute = obj.attributes[obj.attributeCount];
            ++obj.attributeCount;
            newAttribute.kind = 0;
            final StringBuffer buf52 = obj.buf;
            newAttribute.valueOffset = buf52.length();
            buf52.append(this.showEmptyRow);
            newAttribute.valueLength = buf52.length() - newAttribute.valueOffset;
            newAttribute.nameOffset = buf52.length();
            buf52.append("showEmptyRow");
            newAttribute.nameLength = buf52.length() - newAttribute.nameOffset;
            newAttribute.prefixLength = 0;
            newAttribute.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasShowEmptyCol) {
            if (obj.attributes[obj.attributeCount] == null) {
                obj.attributes[obj.attributeCount] = obj.newAttribute();
            }
            newAttribute = obj.attributes[obj.attributeCount];
            ++obj.attributeCount;
            newAttribute.kind = 0;
            final StringBuffer buf53 = obj.buf;
            newAttribute.valueOffset = buf53.length();
            buf53.append(this.showEmptyCol);
            newAttribute.valueLength = buf53.length() - newAttribute.valueOffset;
            newAttribute.nameOffset = buf53.length();
            buf53.append("showEmptyCol");
            newAttribute.nameLength = buf53.length() - newAttribute.nameOffset;
            newAttribute.prefixLength = 0;
            newAttribute.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasShowHeaders) {
            if (obj.attributes[obj.attributeCount] == null) {
                obj.attributes[obj.attributeCount] = obj.newAttribute();
            }
            newAttribute = obj.attributes[obj.attributeCount];
            ++obj.attributeCount;
            newAttribute.kind = 0;
            final StringBuffer buf54 = obj.buf;
            newAttribute.valueOffset = buf54.length();
            buf54.append(this.showHeaders);
            newAttribute.valueLength = buf54.length() - newAttribute.valueOffset;
            newAttribute.nameOffset = buf54.length();
            buf54.append("showHeaders");
            newAttribute.nameLength = buf54.length() - newAttribute.nameOffset;
            newAttribute.prefixLength = 0;
            newAttribute.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasCompact) {
            if (obj.attributes[obj.attributeCount] == null) {
                obj.attributes[obj.attributeCount] = obj.newAttribute();
            }
            newAttribute = obj.attributes[obj.attributeCount];
            ++obj.attributeCount;
            newAttribute.kind = 0;
            final StringBuffer buf55 = obj.buf;
            newAttribute.valueOffset = buf55.length();
            buf55.append(this.compact);
            newAttribute.valueLength = buf55.length() - newAttribute.valueOffset;
            newAttribute.nameOffset = buf55.length();
            buf55.append("compact");
            newAttribute.nameLength = buf55.length() - newAttribute.nameOffset;
            newAttribute.prefixLength = 0;
            newAttribute.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasOutline) {
            if (obj.attributes[obj.attributeCount] == null) {
                obj.attributes[obj.attributeCount] = obj.newAttribute();
            }
            newAttribute = obj.attributes[obj.attributeCount];
            ++obj.attributeCount;
            newAttribute.kind = 0;
            final StringBuffer buf56 = obj.buf;
            newAttribute.valueOffset = buf56.length();
            buf56.append(this.outline);
            newAttribute.valueLength = buf56.length() - newAttribute.valueOffset;
            newAttribute.nameOffset = buf56.length();
            buf56.append("outline");
            newAttribute.nameLength = buf56.length() - newAttribute.nameOffset;
            newAttribute.prefixLength = 0;
            newAttribute.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasOutlineData) {
            if (obj.attributes[obj.attributeCount] == null) {
                obj.attributes[obj.attributeCount] = obj.newAttribute();
            }
            newAttribute = obj.attributes[obj.attributeCount];
            ++obj.attributeCount;
            newAttribute.kind = 0;
            final StringBuffer buf57 = obj.buf;
            newAttribute.valueOffset = buf57.length();
            buf57.append(this.outlineData);
            newAttribute.valueLength = buf57.length() - newAttribute.valueOffset;
            newAttribute.nameOffset = buf57.length();
            buf57.append("outlineData");
            newAttribute.nameLength = buf57.length() - newAttribute.nameOffset;
            newAttribute.prefixLength = 0;
            newAttribute.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasCompactData) {
            if (obj.attributes[obj.attributeCount] == null) {
                obj.attributes[obj.attributeCount] = obj.newAttribute();
            }
            newAttribute = obj.attributes[obj.attributeCount];
            ++obj.attributeCount;
            newAttribute.kind = 0;
            final StringBuffer buf58 = obj.buf;
            newAttribute.valueOffset = buf58.length();
            buf58.append(this.compactData);
            newAttribute.valueLength = buf58.length() - newAttribute.valueOffset;
            newAttribute.nameOffset = buf58.length();
            buf58.append("compactData");
            newAttribute.nameLength = buf58.length() - newAttribute.nameOffset;
            newAttribute.prefixLength = 0;
            newAttribute.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasPublished) {
            if (obj.attributes[obj.attributeCount] == null) {
                obj.attributes[obj.attributeCount] = obj.newAttribute();
            }
            newAttribute = obj.attributes[obj.attributeCount];
            ++obj.attributeCount;
            newAttribute.kind = 0;
            final StringBuffer buf59 = obj.buf;
            newAttribute.valueOffset = buf59.length();
            buf59.append(this.published);
            newAttribute.valueLength = buf59.length() - newAttribute.valueOffset;
            newAttribute.nameOffset = buf59.length();
            buf59.append("published");
            newAttribute.nameLength = buf59.length() - newAttribute.nameOffset;
            newAttribute.prefixLength = 0;
            newAttribute.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasGridDropZones) {
            if (obj.attributes[obj.attributeCount] == null) {
                obj.attributes[obj.attributeCount] = obj.newAttribute();
            }
            newAttribute = obj.attributes[obj.attributeCount];
            ++obj.attributeCount;
            newAttribute.kind = 0;
            final StringBuffer buf60 = obj.buf;
            newAttribute.valueOffset = buf60.length();
            buf60.append(this.gridDropZones);
            newAttribute.valueLength = buf60.length() - newAttribute.valueOffset;
            newAttribute.nameOffset = buf60.length();
            buf60.append("gridDropZones");
            newAttribute.nameLength = buf60.length() - newAttribute.nameOffset;
            newAttribute.prefixLength = 0;
            newAttribute.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasImmersive) {
            if (obj.attributes[obj.attributeCount] == null) {
                obj.attributes[obj.attributeCount] = obj.newAttribute();
            }
            newAttribute = obj.attributes[obj.attributeCount];
            ++obj.attributeCount;
            newAttribute.kind = 0;
            final StringBuffer buf61 = obj.buf;
            newAttribute.valueOffset = buf61.length();
            buf61.append(this.immersive);
            newAttribute.valueLength = buf61.length() - newAttribute.valueOffset;
            newAttribute.nameOffset = buf61.length();
            buf61.append("immersive");
            newAttribute.nameLength = buf61.length() - newAttribute.nameOffset;
            newAttribute.prefixLength = 0;
            newAttribute.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasMultipleFieldFilters) {
            if (obj.attributes[obj.attributeCount] == null) {
                obj.attributes[obj.attributeCount] = obj.newAttribute();
            }
            newAttribute = obj.attributes[obj.attributeCount];
            ++obj.attributeCount;
            newAttribute.kind = 0;
            final StringBuffer buf62 = obj.buf;
            newAttribute.valueOffset = buf62.length();
            buf62.append(this.multipleFieldFilters);
            newAttribute.valueLength = buf62.length() - newAttribute.valueOffset;
            newAttribute.nameOffset = buf62.length();
            buf62.append("multipleFieldFilters");
            newAttribute.nameLength = buf62.length() - newAttribute.nameOffset;
            newAttribute.prefixLength = 0;
            newAttribute.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasChartFormat) {
            if (obj.attributes[obj.attributeCount] == null) {
                obj.attributes[obj.attributeCount] = obj.newAttribute();
            }
            newAttribute = obj.attributes[obj.attributeCount];
            ++obj.attributeCount;
            newAttribute.kind = 0;
            final StringBuffer buf63 = obj.buf;
            newAttribute.valueOffset = buf63.length();
            buf63.append(this.chartFormat);
            newAttribute.valueLength = buf63.length() - newAttribute.valueOffset;
            newAttribute.nameOffset = buf63.length();
            buf63.append("chartFormat");
            newAttribute.nameLength = buf63.length() - newAttribute.nameOffset;
            newAttribute.prefixLength = 0;
            newAttribute.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasRowHeaderCaption) {
            if (obj.attributes[obj.attributeCount] == null) {
                obj.attributes[obj.attributeCount] = obj.newAttribute();
            }
            newAttribute = obj.attributes[obj.attributeCount];
            ++obj.attributeCount;
            newAttribute.kind = 0;
            final StringBuffer buf64 = obj.buf;
            newAttribute.valueOffset = buf64.length();
            if (this.rowHeaderCaption != null) {
                buf64.append(this.rowHeaderCaption);
            }
            newAttribute.valueLength = buf64.length() - newAttribute.valueOffset;
            newAttribute.nameOffset = buf64.length();
            buf64.append("rowHeaderCaption");
            newAttribute.nameLength = buf64.length() - newAttribute.nameOffset;
            newAttribute.prefixLength = 0;
            newAttribute.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasColHeaderCaption) {
            if (obj.attributes[obj.attributeCount] == null) {
                obj.attributes[obj.attributeCount] = obj.newAttribute();
            }
            newAttribute = obj.attributes[obj.attributeCount];
            ++obj.attributeCount;
            newAttribute.kind = 0;
            final StringBuffer buf65 = obj.buf;
            newAttribute.valueOffset = buf65.length();
            if (this.colHeaderCaption != null) {
                buf65.append(this.colHeaderCaption);
            }
            newAttribute.valueLength = buf65.length() - newAttribute.valueOffset;
            newAttribute.nameOffset = buf65.length();
            buf65.append("colHeaderCaption");
            newAttribute.nameLength = buf65.length() - newAttribute.nameOffset;
            newAttribute.prefixLength = 0;
            newAttribute.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasFieldListSortAscending) {
            if (obj.attributes[obj.attributeCount] == null) {
                obj.attributes[obj.attributeCount] = obj.newAttribute();
            }
            newAttribute = obj.attributes[obj.attributeCount];
            ++obj.attributeCount;
            newAttribute.kind = 0;
            final StringBuffer buf66 = obj.buf;
            newAttribute.valueOffset = buf66.length();
            buf66.append(this.fieldListSortAscending);
            newAttribute.valueLength = buf66.length() - newAttribute.valueOffset;
            newAttribute.nameOffset = buf66.length();
            buf66.append("fieldListSortAscending");
            newAttribute.nameLength = buf66.length() - newAttribute.nameOffset;
            newAttribute.prefixLength = 0;
            newAttribute.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasMdxSubqueries) {
            if (obj.attributes[obj.attributeCount] == null) {
                obj.attributes[obj.attributeCount] = obj.newAttribute();
            }
            newAttribute = obj.attributes[obj.attributeCount];
            ++obj.attributeCount;
            newAttribute.kind = 0;
            final StringBuffer buf67 = obj.buf;
            newAttribute.valueOffset = buf67.length();
            buf67.append(this.mdxSubqueries);
            newAttribute.valueLength = buf67.length() - newAttribute.valueOffset;
            newAttribute.nameOffset = buf67.length();
            buf67.append("mdxSubqueries");
            newAttribute.nameLength = buf67.length() - newAttribute.nameOffset;
            newAttribute.prefixLength = 0;
            newAttribute.namespace = XmlNamespace.unknownNamespace;
        }
        // Last block. With every flag set the count ends at 68; with none set it ends at 3. The
        // buffer grows by each written value plus its name, in this order.
        if (this.hasCustomListSort) {
            if (obj.attributes[obj.attributeCount] == null) {
                obj.attributes[obj.attributeCount] = obj.newAttribute();
            }
            newAttribute = obj.attributes[obj.attributeCount];
            ++obj.attributeCount;
            newAttribute.kind = 0;
            final StringBuffer buf68 = obj.buf;
            newAttribute.valueOffset = buf68.length();
            buf68.append(this.customListSort);
            newAttribute.valueLength = buf68.length() - newAttribute.valueOffset;
            newAttribute.nameOffset = buf68.length();
            buf68.append("customListSort");
            newAttribute.nameLength = buf68.length() - newAttribute.nameOffset;
            newAttribute.prefixLength = 0;
            newAttribute.namespace = XmlNamespace.unknownNamespace;
        }
    }
    /**
     * Shallow copy through Object.clone. Primitives and flags are copied, Strings and transform
     * are shared, and reader is cleared so that the copy is not tied to a cursor until its own
     * sendEvent runs.
     */
    @Override
    public final Object clone() {
        try {
            // super.clone copies every field, including the final transform reference, which
            // cannot be reassigned afterwards.
            final PivotTableDefinition o = (PivotTableDefinition)super.clone();
            // Only reader is reset; pending, modified and every attribute field keep the source
            // object's values.
            o.reader = null;
            return o;
        }
        catch (CloneNotSupportedException ex) {
            // Not reached in practice: the class implements Cloneable, so super.clone does not
            // throw CloneNotSupportedException. An unchecked Error is thrown instead of the
            // checked exception.
            throw new Error("Can't happen???");
        }
    }
    /**
     * Has an empty body: this state adds no variables to the cursor.
     */
    @Override
    public void setVariables(final XmlCursor xmlCursor) throws IOException {
    }
    /**
     * Records the cursor, then reports the start of the element at the cursor's current level. If
     * a spreadsheet listener is registered, it gets the element together with this object, so it
     * can read or change the fields. Otherwise the cursor's generic event handler gets the element
     * alone.
     */
    @Override
    public final void sendEvent(final XmlCursor reader) throws IOException {
        // Assigned before dispatch, so unbind and resolveRef, which read this field, work during
        // and after the handler call.
        this.reader = reader;
        final ParseState parseState = reader.levels[reader.elementLevel];
        // The listener is looked up by the openxml_spreadsheet namespace; a null result selects
        // the generic path below.
        final ElementEventListener eventHandler = reader.getEventHandler(XmlNamespace.openxml_spreadsheet);
        // The listener is cast to SpreadsheetEventHandler, so any other listener type registered
        // for this namespace raises ClassCastException here.
        if (eventHandler != null) {
            ((SpreadsheetEventHandler) eventHandler).handle(parseState.elementId, parseState.element, this);
            // The listener is stored in the level's namespaceHandler only on this path; the
            // generic path leaves that field unchanged.
            parseState.namespaceHandler = eventHandler;
        }
        else {
            // Without a spreadsheet listener, only the element goes to startElement; this object
            // is not passed, so a generic handler never sees the fields.
            reader.eventHandler.startElement(parseState.element);
        }
    }
    /**
     * Matches sendEvent for the end of the element: the same namespace lookup chooses between
     * endPivotTableDefinition and the generic endElement. It does not touch reader or
     * namespaceHandler.
     */
    @Override
    public final void sendEndEvent(final XmlCursor reader) throws IOException {
        final ParseState parseState = reader.levels[reader.elementLevel];
        final ElementEventListener eventHandler = reader.getEventHandler(XmlNamespace.openxml_spreadsheet);
        if (eventHandler != null) {
            ((SpreadsheetEventHandler) eventHandler).endPivotTableDefinition(parseState.elementId, parseState.element);
        }
        else {
            // Generic path for the end of the element; as at the start, only the element is
            // passed.
            reader.eventHandler.endElement(parseState.element);
        }
    }
    /**
     * Always returns false and ignores its arguments; its only effect is to call makeActive on the
     * stored reader, which sendEvent must already have set.
     */
    @Override
    public boolean resolveRef(final XmlCursor xmlCursor, final int n, final StreamState streamState) throws IOException {
        boolean b = false;
        this.reader = this.reader;
        // makeActive is called on the stored field, not on the xmlCursor argument, so the two may
        // be different cursors.
        this.reader.makeActive();
        return b;
    }
    /**
     * Reads the next child of the element and returns the result of setupElement for the accepted
     * child, or 0 when there is nothing more to read. The position in the child order is kept in
     * the level's elementState, so each call continues where the previous one stopped, and each
     * optional child is accepted at most once.
     */
    @Override
    public final int moveNextChild(final XmlCursor xmlCursor) throws IOException {
        // -1 keeps the loop running. Accepting a child, or reaching end of content in state 0,
        // sets a non-negative value and ends the loop.
        int setupElement = -1;
        final ParseState parseState = xmlCursor.levels[xmlCursor.elementLevel];
        // If the element on the level just below elementLevel is marked empty, there are no
        // children to read, so 0 is returned before anything is read.
        if (xmlCursor.levels[xmlCursor.elementLevel - 1].element.elementEmpty) {
            return 0;
        }
        // The same three numeric arguments are repeated unchanged in every invalidElement call
        // below.
        ElementInfo element = xmlCursor.readElementWithMC(this.transform, false, 17612, 17613, 17614);
        // A null result means there is no further input: 0 is returned and elementState is left as
        // it was.
        if (element == null) {
            return 0;
        }
        // Cleared once per call, before the state loop runs.
        parseState.inPreorder = false;
        // Each state expects the next child in schema order; optional children that do not match are skipped.
        while (setupElement < 0) {
            // States 4 to 19 each stand for one optional child, in a fixed order. A mismatch
            // copies saveCount2 into elementIndex and moves to the next state without taking the
            // element, so the same element is tested against each later state in turn.
            switch (parseState.elementState) {
                // State 0 means every expected child has been handled. Only end of content
                // (NOELEMENT) is accepted there, ending the loop with 0. Any other element goes to
                // invalidElement, and the element it returns is examined again.
                case 0: {
                    if (element == ElementInfo.NOELEMENT) {
                        setupElement = 0;
                        continue;
                    }
                    element = xmlCursor.invalidElement(element, 17612, 17613, 17614);
                    continue;
                }
                // An unknown state is reset to 0 on the current level, which is the same object as
                // parseState, so the next pass goes through the state 0 path.
                default: {
                    xmlCursor.levels[xmlCursor.elementLevel].elementState = 0;
                    continue;
                }
                // Last optional slot: whether the child is taken or skipped, the state returns to
                // 0.
                case 19: {
                    // For example, at state 19 a non-matching element sets state 0. On the next
                    // pass, case 0 either ends the loop at NOELEMENT or sends the element to
                    // invalidElement.
                    if (element.elementKind != 2003) {
                        parseState.elementIndex = parseState.saveCount2;
                        parseState.elementState = 0;
                        continue;
                    }
                    // If content ends while a child is still expected, a warning is logged when a
                    // logger exists and the scrub context is flagged as holding invalid XML when
                    // one exists. The state then drops to 0, and the next pass returns 0.
                    if (element == ElementInfo.NOELEMENT) {
                        if (xmlCursor.hasLogger()) {
                            xmlCursor.getLogger().logWarning("The element '" + xmlCursor.getFullPath() + "' ended invalidly");
                        }
                        if (xmlCursor.hasScrubContext()) {
                            xmlCursor.getScrubContext().hasInvalidXML = true;
                        }
                        parseState.elementState = 0;
                        continue;
                    }
                    if (element.elementKind != 2003) {
                        element = xmlCursor.invalidElement(element, 17612, 17613, 17614);
                        continue;
                    }
                    // An element of the right kind that is not qualified is treated as invalid:
                    // invalidElement returns the element to test next, and the loop stays in the
                    // same state.
                    if (!element.qualified) {
                        element = xmlCursor.invalidElement(element, 17612, 17613, 17614);
                        continue;
                    }
                    parseState.elementState = 0;
                    // The state is advanced before setupElement, so the next call resumes after
                    // this child. The value returned ends the loop and becomes the return value of
                    // moveNextChild.
                    setupElement = xmlCursor.setupElement(2003, this.transform.extLst);
                    continue;
                }
                // Same pattern as state 19, one slot earlier: accepting or skipping this child
                // both lead to state 19.
                case 18: {
                    if (element.elementKind != 2466) {
                        parseState.elementIndex = parseState.saveCount2;
                        parseState.elementState = 19;
                        continue;
                    }
                    if (element == ElementInfo.NOELEMENT) {
                        if (xmlCursor.hasLogger()) {
                            xmlCursor.getLogger().logWarning("The element '" + xmlCursor.getFullPath() + "' ended invalidly");
                        }
                        if (xmlCursor.hasScrubContext()) {
                            xmlCursor.getScrubContext().hasInvalidXML = true;
                        }
                        parseState.elementState = 0;
                        continue;
                    }
                    if (element.elementKind != 2466) {
                        element = xmlCursor.invalidElement(element, 17612, 17613, 17614);
                        continue;
                    }
                    if (!element.qualified) {
                        element = xmlCursor.invalidElement(element, 17612, 17613, 17614);
                        continue;
                    }
                    parseState.elementState = 19;
                    setupElement = xmlCursor.setupElement(2466, this.transform.colHierarchiesUsage);
                    continue;
                }
                // Trace: entering state 17 with an element of kind 2466 fails the 2465 test and
                // moves to state 18. It matches there, the state becomes 19, and the child goes to
                // the colHierarchiesUsage handler.
                case 17: {
                    if (element.elementKind != 2465) {
                        parseState.elementIndex = parseState.saveCount2;
                        parseState.elementState = 18;
                        continue;
                    }
                    if (element == ElementInfo.NOELEMENT) {
                        if (xmlCursor.hasLogger()) {
                            xmlCursor.getLogger().logWarning("The element '" + xmlCursor.getFullPath() + "' ended invalidly");
                        }
                        if (xmlCursor.hasScrubContext()) {
                            xmlCursor.getScrubContext().hasInvalidXML = true;
                        }
                        parseState.elementState = 0;
                        continue;
                    }
                    if (element.elementKind != 2465) {
                        element = xmlCursor.invalidElement(element, 17612, 17613, 17614);
                        continue;
                    }
                    if (!element.qualified) {
                        element = xmlCursor.invalidElement(element, 17612, 17613, 17614);
                        continue;
                    }
                    parseState.elementState = 18;
                    setupElement = xmlCursor.setupElement(2465, this.transform.rowHierarchiesUsage);
                    continue;
                }
                case 16: {
                    if (element.elementKind != 2005) {
                        parseState.elementIndex = parseState.saveCount2;
                        parseState.elementState = 17;
                        continue;
                    }
                    if (element == ElementInfo.NOELEMENT) {
                        if (xmlCursor.hasLogger()) {
                            xmlCursor.getLogger().logWarning("The element '" + xmlCursor.getFullPath() + "' ended invalidly");
                        }
                        if (xmlCursor.hasScrubContext()) {
                            xmlCursor.getScrubContext().hasInvalidXML = true;
                        }
                        parseState.elementState = 0;
                        continue;
                    }
                    if (element.elementKind != 2005) {
                        element = xmlCursor.invalidElement(element, 17612, 17613, 17614);
                        continue;
                    }
                    if (!element.qualified) {
                        element = xmlCursor.invalidElement(element, 17612, 17613, 17614);
                        continue;
                    }
                    parseState.elementState = 17;
                    // Each case pairs its kind number with one handler field of transform in the
                    // setupElement call. Changing one without the other would send the child to a
                    // different handler.
                    setupElement = xmlCursor.setupElement(2005, this.transform.filters);
                    continue;
                }
                case 15: {
                    if (element.elementKind != 2464) {
                        parseState.elementIndex = parseState.saveCount2;
                        parseState.elementState = 16;
                        continue;
                    }
                    if (element == ElementInfo.NOELEMENT) {
                        if (xmlCursor.hasLogger()) {
                            xmlCursor.getLogger().logWarning("The element '" + xmlCursor.getFullPath() + "' ended invalidly");
                        }
                        if (xmlCursor.hasScrubContext()) {
                            xmlCursor.getScrubContext().hasInvalidXML = true;
                        }
                        parseState.elementState = 0;
                        continue;
                    }
                    if (element.elementKind != 2464) {
                        element = xmlCursor.invalidElement(element, 17612, 17613, 17614);
                        continue;
                    }
                    if (!element.qualified) {
                        element = xmlCursor.invalidElement(element, 17612, 17613, 17614);
                        continue;
                    }
                    parseState.elementState = 16;
                    setupElement = xmlCursor.setupElement(2464, this.transform.pivotTableStyleInfo);
                    continue;
                }
                // Same check order as every optional state: the kind decides between skip and
                // accept, then end of content, the kind again and qualification are checked before
                // setup.
                case 14: {
                    if (element.elementKind != 2463) {
                        parseState.elementIndex = parseState.saveCount2;
                        parseState.elementState = 15;
                        continue;
                    }
                    if (element == ElementInfo.NOELEMENT) {
                        if (xmlCursor.hasLogger()) {
                            xmlCursor.getLogger().logWarning("The element '" + xmlCursor.getFullPath() + "' ended invalidly");
                        }
                        if (xmlCursor.hasScrubContext()) {
                            xmlCursor.getScrubContext().hasInvalidXML = true;
                        }
                        parseState.elementState = 0;
                        continue;
                    }
                    if (element.elementKind != 2463) {
                        element = xmlCursor.invalidElement(element, 17612, 17613, 17614);
                        continue;
                    }
                    if (!element.qualified) {
                        element = xmlCursor.invalidElement(element, 17612, 17613, 17614);
                        continue;
                    }
                    parseState.elementState = 15;
                    setupElement = xmlCursor.setupElement(2463, this.transform.pivotHierarchies);
                    continue;
                }
                case 13: {
                    if (element.elementKind != 2462) {
                        parseState.elementIndex = parseState.saveCount2;
                        parseState.elementState = 14;
                        continue;
                    }
                    if (element == ElementInfo.NOELEMENT) {
                        if (xmlCursor.hasLogger()) {
                            xmlCursor.getLogger().logWarning("The element '" + xmlCursor.getFullPath() + "' ended invalidly");
                        }
                        if (xmlCursor.hasScrubContext()) {
                            xmlCursor.getScrubContext().hasInvalidXML = true;
                        }
                        parseState.elementState = 0;
                        continue;
                    }
                    if (element.elementKind != 2462) {
                        element = xmlCursor.invalidElement(element, 17612, 17613, 17614);
                        continue;
                    }
                    if (!element.qualified) {
                        element = xmlCursor.invalidElement(element, 17612, 17613, 17614);
                        continue;
                    }
                    parseState.elementState = 14;
                    setupElement = xmlCursor.setupElement(2462, this.transform.chartFormats);
                    continue;
                }
                case 12: {
                    if (element.elementKind != 2461) {
                        parseState.elementIndex = parseState.saveCount2;
                        parseState.elementState = 13;
                        continue;
                    }
                    if (element == ElementInfo.NOELEMENT) {
                        if (xmlCursor.hasLogger()) {
                            xmlCursor.getLogger().logWarning("The element '" + xmlCursor.getFullPath() + "' ended invalidly");
                        }
                        if (xmlCursor.hasScrubContext()) {
                            xmlCursor.getScrubContext().hasInvalidXML = true;
                        }
                        parseState.elementState = 0;
                        continue;
                    }
                    if (element.elementKind != 2461) {
                        element = xmlCursor.invalidElement(element, 17612, 17613, 17614);
                        continue;
                    }
                    if (!element.qualified) {
                        element = xmlCursor.invalidElement(element, 17612, 17613, 17614);
                        continue;
                    }
                    parseState.elementState = 13;
                    setupElement = xmlCursor.setupElement(2461, this.transform.conditionalFormats);
                    continue;
                }
                case 11: {
                    if (element.elementKind != 2460) {
                        parseState.elementIndex = parseState.saveCount2;
                        parseState.elementState = 12;
                        continue;
                    }
                    if (element == ElementInfo.NOELEMENT) {
                        if (xmlCursor.hasLogger()) {
                            xmlCursor.getLogger().logWarning("The element '" + xmlCursor.getFullPath() + "' ended invalidly");
                        }
                        if (xmlCursor.hasScrubContext()) {
                            xmlCursor.getScrubContext().hasInvalidXML = true;
                        }
                        parseState.elementState = 0;
                        continue;
                    }
                    if (element.elementKind != 2460) {
                        element = xmlCursor.invalidElement(element, 17612, 17613, 17614);
                        continue;
                    }
                    if (!element.qualified) {
                        element = xmlCursor.invalidElement(element, 17612, 17613, 17614);
                        continue;
                    }
                    parseState.elementState = 12;
                    setupElement = xmlCursor.setupElement(2460, this.transform.formats);
                    continue;
                }
                case 10: {
                    if (element.elementKind != 2459) {
                        parseState.elementIndex = parseState.saveCount2;
                        parseState.elementState = 11;
                        continue;
                    }
                    if (element == ElementInfo.NOELEMENT) {
                        if (xmlCursor.hasLogger()) {
                            xmlCursor.getLogger().logWarning("The element '" + xmlCursor.getFullPath() + "' ended invalidly");
                        }
                        if (xmlCursor.hasScrubContext()) {
                            xmlCursor.getScrubContext().hasInvalidXML = true;
                        }
                        parseState.elementState = 0;
                        continue;
                    }
                    if (element.elementKind != 2459) {
                        element = xmlCursor.invalidElement(element, 17612, 17613, 17614);
                        continue;
                    }
                    if (!element.qualified) {
                        element = xmlCursor.invalidElement(element, 17612, 17613, 17614);
                        continue;
                    }
                    parseState.elementState = 11;
                    setupElement = xmlCursor.setupElement(2459, this.transform.dataFields);
                    continue;
                }
                case 9: {
                    if (element.elementKind != 2458) {
                        parseState.elementIndex = parseState.saveCount2;
                        parseState.elementState = 10;
                        continue;
                    }
                    if (element == ElementInfo.NOELEMENT) {
                        if (xmlCursor.hasLogger()) {
                            xmlCursor.getLogger().logWarning("The element '" + xmlCursor.getFullPath() + "' ended invalidly");
                        }
                        if (xmlCursor.hasScrubContext()) {
                            xmlCursor.getScrubContext().hasInvalidXML = true;
                        }
                        parseState.elementState = 0;
                        continue;
                    }
                    if (element.elementKind != 2458) {
                        element = xmlCursor.invalidElement(element, 17612, 17613, 17614);
                        continue;
                    }
                    if (!element.qualified) {
                        element = xmlCursor.invalidElement(element, 17612, 17613, 17614);
                        continue;
                    }
                    parseState.elementState = 10;
                    setupElement = xmlCursor.setupElement(2458, this.transform.pageFields);
                    continue;
                }
                case 8: {
                    if (element.elementKind != 2457) {
                        parseState.elementIndex = parseState.saveCount2;
                        parseState.elementState = 9;
                        continue;
                    }
                    if (element == ElementInfo.NOELEMENT) {
                        if (xmlCursor.hasLogger()) {
                            xmlCursor.getLogger().logWarning("The element '" + xmlCursor.getFullPath() + "' ended invalidly");
                        }
                        if (xmlCursor.hasScrubContext()) {
                            xmlCursor.getScrubContext().hasInvalidXML = true;
                        }
                        parseState.elementState = 0;
                        continue;
                    }
                    if (element.elementKind != 2457) {
                        element = xmlCursor.invalidElement(element, 17612, 17613, 17614);
                        continue;
                    }
                    if (!element.qualified) {
                        element = xmlCursor.invalidElement(element, 17612, 17613, 17614);
                        continue;
                    }
                    parseState.elementState = 9;
                    setupElement = xmlCursor.setupElement(2457, this.transform.colItems);
                    continue;
                }
                case 7: {
                    if (element.elementKind != 2456) {
                        parseState.elementIndex = parseState.saveCount2;
                        parseState.elementState = 8;
                        continue;
                    }
                    if (element == ElementInfo.NOELEMENT) {
                        if (xmlCursor.hasLogger()) {
                            xmlCursor.getLogger().logWarning("The element '" + xmlCursor.getFullPath() + "' ended invalidly");
                        }
                        if (xmlCursor.hasScrubContext()) {
                            xmlCursor.getScrubContext().hasInvalidXML = true;
                        }
                        parseState.elementState = 0;
                        continue;
                    }
                    if (element.elementKind != 2456) {
                        element = xmlCursor.invalidElement(element, 17612, 17613, 17614);
                        continue;
                    }
                    if (!element.qualified) {
                        element = xmlCursor.invalidElement(element, 17612, 17613, 17614);
                        continue;
                    }
                    parseState.elementState = 8;
                    setupElement = xmlCursor.setupElement(2456, this.transform.colFields);
                    continue;
                }
                case 6: {
                    if (element.elementKind != 2455) {
                        parseState.elementIndex = parseState.saveCount2;
                        parseState.elementState = 7;
                        continue;
                    }
                    if (element == ElementInfo.NOELEMENT) {
                        if (xmlCursor.hasLogger()) {
                            xmlCursor.getLogger().logWarning("The element '" + xmlCursor.getFullPath() + "' ended invalidly");
                        }
                        if (xmlCursor.hasScrubContext()) {
                            xmlCursor.getScrubContext().hasInvalidXML = true;
                        }
                        parseState.elementState = 0;
                        continue;
                    }
                    if (element.elementKind != 2455) {
                        element = xmlCursor.invalidElement(element, 17612, 17613, 17614);
                        continue;
                    }
                    if (!element.qualified) {
                        element = xmlCursor.invalidElement(element, 17612, 17613, 17614);
                        continue;
                    }
                    parseState.elementState = 7;
                    setupElement = xmlCursor.setupElement(2455, this.transform.rowItems);
                    continue;
                }
                case 5: {
                    if (element.elementKind != 2454) {
                        parseState.elementIndex = parseState.saveCount2;
                        parseState.elementState = 6;
                        continue;
                    }
                    if (element == ElementInfo.NOELEMENT) {
                        if (xmlCursor.hasLogger()) {
                            xmlCursor.getLogger().logWarning("The element '" + xmlCursor.getFullPath() + "' ended invalidly");
                        }
                        if (xmlCursor.hasScrubContext()) {
                            xmlCursor.getScrubContext().hasInvalidXML = true;
                        }
                        parseState.elementState = 0;
                        continue;
                    }
                    if (element.elementKind != 2454) {
                        element = xmlCursor.invalidElement(element, 17612, 17613, 17614);
                        continue;
                    }
                    if (!element.qualified) {
                        element = xmlCursor.invalidElement(element, 17612, 17613, 17614);
                        continue;
                    }
                    parseState.elementState = 6;
                    setupElement = xmlCursor.setupElement(2454, this.transform.rowFields);
                    continue;
                }
                // Trace: after the first child, a call at state 4 that reads a child of kind 2459
                // skips states 4 to 9, matches at state 10, sets state 11 and passes the child to
                // the dataFields handler.
                case 4: {
                    if (element.elementKind != 2453) {
                        parseState.elementIndex = parseState.saveCount2;
                        parseState.elementState = 5;
                        continue;
                    }
                    if (element == ElementInfo.NOELEMENT) {
                        if (xmlCursor.hasLogger()) {
                            xmlCursor.getLogger().logWarning("The element '" + xmlCursor.getFullPath() + "' ended invalidly");
                        }
                        if (xmlCursor.hasScrubContext()) {
                            xmlCursor.getScrubContext().hasInvalidXML = true;
                        }
                        parseState.elementState = 0;
                        continue;
                    }
                    if (element.elementKind != 2453) {
                        element = xmlCursor.invalidElement(element, 17612, 17613, 17614);
                        continue;
                    }
                    if (!element.qualified) {
                        element = xmlCursor.invalidElement(element, 17612, 17613, 17614);
                        continue;
                    }
                    parseState.elementState = 5;
                    setupElement = xmlCursor.setupElement(2453, this.transform.pivotFields);
                    continue;
                }
                // States 3 and 2 do no setup of their own; break leads to the required-first-child
                // check after the switch.
                case 3: {
                    break;
                }
                case 2: {
                    break;
                }
                // State 1 also sets recoveryState to 2 and recoveryIndex to 0 on the level before
                // that same check.
                case 1: {
                    parseState.recoveryState = 2;
                    parseState.recoveryIndex = 0;
                    break;
                }
            }
            // States 1 to 3 expect the required first child.
            if (element == ElementInfo.NOELEMENT) {
                // If content ends before the required child arrives, it is handled as in the
                // optional states: warning, scrub flag, then state 0, so the next pass returns 0.
                if (xmlCursor.hasLogger()) {
                    xmlCursor.getLogger().logWarning("The element '" + xmlCursor.getFullPath() + "' ended invalidly");
                }
                if (xmlCursor.hasScrubContext()) {
                    xmlCursor.getScrubContext().hasInvalidXML = true;
                }
                parseState.elementState = 0;
                continue;
            }
            // Unlike the optional states, a different kind here is not skipped. The element goes
            // to invalidElement, and the loop tries the required child again from the same state.
            if (element.elementKind != 2452) {
                element = xmlCursor.invalidElement(element, 17612, 17613, 17614);
                continue;
            }
            if (!element.qualified) {
                element = xmlCursor.invalidElement(element, 17612, 17613, 17614);
                continue;
            }
            // Accepting the required child moves straight to state 4, the first optional slot,
            // whichever of states 1 to 3 the call started in.
            parseState.elementState = 4;
            setupElement = xmlCursor.setupElement(2452, this.transform.location);
        }
        // Either the non-negative value from setupElement for the accepted child, or 0 from the
        // end-of-content path in state 0.
        return setupElement;
    }
}
