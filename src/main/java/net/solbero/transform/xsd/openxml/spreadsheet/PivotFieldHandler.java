/*
 * Holds the attribute values of one pivot-field element as value and presence pairs, writes them
 * back into an ElementInfo's attribute list, and drives the parsing of that element's children.
 * write puts the element name and an optional prefix into the element's buffer and then calls
 * writeAttributes, which appends each present attribute as its value text followed by its name.
 * unbind does the same for the element at the cursor's current level, but only while pendingUnbind
 * is set. sendEvent stores the cursor and sends the start event either to a spreadsheet-namespace
 * handler, passing this object, or to the cursor's generic event handler; sendEndEvent routes the
 * end event the same way. moveNextChild accepts three optional child kinds in a fixed order
 * through a state machine kept in the cursor's level state. The owning transform supplies
 * enumeration text mappers and child handlers, so those paths need the constructor that takes it.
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
 * Implementing Cloneable lets clone rely on Object.clone, which makes a shallow copy: the copy
 * shares the transform reference and every value field.
 */
public final class PivotFieldHandler implements Cloneable, CursorState {
  /**
   * The owning transform, shared by all handlers built from it: writeAttributes uses its two
   * enumeration mappers for axis and sortType, and moveNextChild uses its child handlers and
   * passes it to readElementWithMC.
   */
  final MsooxSpreadsheetTransform transform;
  public PivotFieldHandler(MsooxSpreadsheetTransform baseTransform) {
    this.transform = baseTransform;
  }
  /**
   * Leaves transform null. With that, writeAttributes fails whenever hasAxis or hasSortType is
   * set, and so does moveNextChild once it gets past the empty-parent check, because both
   * dereference transform.
   */
  public PivotFieldHandler() {
    this.transform = null;
  }
  /**
   * Every value field from here to hasDefaultAttributeDrillState is paired with the has flag
   * declared right after it, 48 pairs in all. writeAttributes emits an attribute only when its
   * flag is true, so a value whose flag is false is ignored however it is set. Attributes come out
   * in declaration order.
   */
  public String name;
  public boolean hasName;
  /**
   * Kept as an int code; writeAttributes turns it into text through transform.pivotAxisEnumeration
   * rather than appending the number.
   */
  public int axis;
  public boolean hasAxis;
  public boolean dataField;
  public boolean hasDataField;
  public String subtotalCaption;
  public boolean hasSubtotalCaption;
  public boolean showDropDowns;
  public boolean hasShowDropDowns;
  public boolean hiddenLevel;
  public boolean hasHiddenLevel;
  public String uniqueMemberProperty;
  public boolean hasUniqueMemberProperty;
  public boolean compact;
  public boolean hasCompact;
  public boolean allDrilled;
  public boolean hasAllDrilled;
  /**
   * A long, so writeAttributes appends its decimal digits directly, for example 164 becomes "164".
   */
  public long numFmtId;
  public boolean hasNumFmtId;
  public boolean outline;
  public boolean hasOutline;
  public boolean subtotalTop;
  public boolean hasSubtotalTop;
  public boolean dragToRow;
  public boolean hasDragToRow;
  public boolean dragToCol;
  public boolean hasDragToCol;
  public boolean multipleItemSelectionAllowed;
  public boolean hasMultipleItemSelectionAllowed;
  public boolean dragToPage;
  public boolean hasDragToPage;
  public boolean dragToData;
  public boolean hasDragToData;
  public boolean dragOff;
  public boolean hasDragOff;
  public boolean showAll;
  public boolean hasShowAll;
  public boolean insertBlankRow;
  public boolean hasInsertBlankRow;
  public boolean serverField;
  public boolean hasServerField;
  public boolean insertPageBreak;
  public boolean hasInsertPageBreak;
  public boolean autoShow;
  public boolean hasAutoShow;
  public boolean topAutoShow;
  public boolean hasTopAutoShow;
  public boolean hideNewItems;
  public boolean hasHideNewItems;
  public boolean measureFilter;
  public boolean hasMeasureFilter;
  public boolean includeNewItemsInFilter;
  public boolean hasIncludeNewItemsInFilter;
  /**
   * Appended as decimal text like numFmtId, with no range check in this class.
   */
  public long itemPageCount;
  public boolean hasItemPageCount;
  /**
   * Kept as an int code and written as text through transform.sheetHelper39, the same way axis
   * uses its own mapper.
   */
  public int sortType;
  public boolean hasSortType;
  public boolean dataSourceSort;
  public boolean hasDataSourceSort;
  public boolean nonAutoSortDefault;
  public boolean hasNonAutoSortDefault;
  /**
   * Appended as plain decimal text; no enumeration mapping is applied.
   */
  public long rankBy;
  public boolean hasRankBy;
  public boolean defaultSubtotal;
  public boolean hasDefaultSubtotal;
  public boolean sumSubtotal;
  public boolean hasSumSubtotal;
  public boolean countASubtotal;
  public boolean hasCountASubtotal;
  public boolean avgSubtotal;
  public boolean hasAvgSubtotal;
  public boolean maxSubtotal;
  public boolean hasMaxSubtotal;
  public boolean minSubtotal;
  public boolean hasMinSubtotal;
  public boolean productSubtotal;
  public boolean hasProductSubtotal;
  public boolean countSubtotal;
  public boolean hasCountSubtotal;
  public boolean stdDevSubtotal;
  public boolean hasStdDevSubtotal;
  public boolean stdDevPSubtotal;
  public boolean hasStdDevPSubtotal;
  public boolean varSubtotal;
  public boolean hasVarSubtotal;
  public boolean varPSubtotal;
  public boolean hasVarPSubtotal;
  public boolean showPropCell;
  public boolean hasShowPropCell;
  public boolean showPropTip;
  public boolean hasShowPropTip;
  public boolean showPropAsCaption;
  public boolean hasShowPropAsCaption;
  public boolean defaultAttributeDrillState;
  public boolean hasDefaultAttributeDrillState;
  /**
   * The cursor saved by sendEvent. unbind and resolveRef read this field instead of a parameter,
   * so they depend on sendEvent having run first. clone sets it to null in the copy.
   */
  public XmlCursor readerContext;
  /**
   * Only read by isModified; no method in this class sets it.
   */
  public boolean modified;
  /**
   * The gate for unbind. It is cleared both by readData and by unbind itself, so a second unbind
   * in a row returns without writing.
   */
  public boolean pendingUnbind;
  private boolean initialized = false;


  @Override
  public final void readData(XmlCursor readerContext) throws IOException {
    pendingUnbind = false;
  }

  @Override
  public boolean isModified() {
    return modified;
  }

  @Override
  public final void unbind() throws IOException {
    if (pendingUnbind == false)
      return;
    // The flag is cleared before any writing starts, so an IOException from protectBuffer or
    // writeAttributes still leaves it false and a retry does nothing.
    pendingUnbind = false;
    XmlCursor readerContext = this.readerContext;
    // e and e2 read the same slot, levels[elementLevel].element, so both hold the same element
    // reference.
    ElementInfo e = readerContext.levels[readerContext.elementLevel].element;
    ElementInfo e2 = readerContext.levels[readerContext.elementLevel].element;
    // Runs on the element's buffer before writeAttributes appends attribute text to it; the order
    // matters because the appends follow directly.
    readerContext.protectBuffer(e.buf);
    // Passes the cursor first and the same element in both trailing positions. The last argument
    // is the element whose attribute list is rebuilt.
    writeAttributes(readerContext, e2, e);
  }

  @Override
  public final void write(TransformLookup parentHandler, NamespaceResolver namespaceResolver, XmlNamespace namespace, String name, ElementInfo e) throws IOException {
    // reset runs first so that state left over from an earlier use of e does not mix with the new
    // name, prefix and attributes.
    e.reset();
    e.elementOffset = 0;
    e.buf.append(name);
    // The name's length is taken from the buffer length after the append, which holds only if the
    // buffer was empty when elementOffset was set to 0.
    e.elementLength = e.buf.length();
    e.elementNamespace = namespace;
    // A reference comparison. When the requested namespace is e's default namespace, no prefix is
    // written and prefixLength 0 marks it as unprefixed.
    if (e.elementNamespace == e.defaultNamespace) {
      e.prefixLength = 0;
    } else {
      // mapNamespace supplies the prefix for the namespace through the resolver. It is appended
      // right after the name, and its offset and length are measured around that append.
      String prefix = e.mapNamespace(e.elementNamespace, namespaceResolver);
      e.prefixOffset = e.buf.length();
      e.buf.append(prefix);
      e.prefixLength = e.buf.length() - e.prefixOffset;
    }
    // Attribute text is appended after the name and the prefix, so every offset recorded in
    // writeAttributes comes after both.
    writeAttributes(parentHandler, namespaceResolver, e);
  }

  /**
   * Rebuilds e's attribute list from index 0, one slot for each present attribute, in field order.
   * For each one it appends the value text and then the name to e.buf and records both spans.
   * parentHandler and namespaceResolver are accepted but not read. When all 48 flags are set,
   * e.attributes must have 48 slots, because the array is indexed directly and never grown.
   */
  public final void writeAttributes(TransformLookup parentHandler, NamespaceResolver namespaceResolver, ElementInfo e) throws IOException {
    // Marks the element as changed even when no flag is set and the list ends up empty.
    e.modified = true;
    ElementInfo.AttributeInfo attr = null;
    StringBuffer buf = null;
    // Resetting the count means earlier attributes are overwritten slot by slot. AttributeInfo
    // objects already in the array are reused, and newAttribute is called only for null slots.
    e.attributeCount = 0;
    // The empty then-branch skips the attribute. The same pattern repeats for every pair below.
    if (!hasName) {
    } else {
      if (e.attributes[e.attributeCount] == null)
        e.attributes[e.attributeCount] = e.newAttribute();
      // The slot is fetched before the count is incremented, so the first present attribute lands
      // at index 0, the next at index 1, and so on.
      attr = e.attributes[e.attributeCount];
      e.attributeCount++;
      attr.kind = 0;
      buf = e.buf;
      // The value goes in before the name. For example, if buf holds 10 characters and name is
      // "Region", valueOffset is 10 and valueLength 6, then nameOffset is 16 and nameLength 4,
      // leaving buf at 20.
      attr.valueOffset = buf.length();
      // A null name with hasName set still emits the attribute, with valueLength 0 and an empty
      // value.
      if (name != null)
        buf.append(name);
      attr.valueLength = buf.length() - attr.valueOffset;
      attr.nameOffset = buf.length();
      buf.append("name");
      attr.nameLength = buf.length() - attr.nameOffset;
      // kind 0, no prefix and XmlNamespace.unknownNamespace are set the same way for every
      // attribute written here, so each comes out unprefixed.
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }
    if (!hasAxis) {
    } else {
      if (e.attributes[e.attributeCount] == null)
        e.attributes[e.attributeCount] = e.newAttribute();
      attr = e.attributes[e.attributeCount];
      e.attributeCount++;
      attr.kind = 0;
      buf = e.buf;
      attr.valueOffset = buf.length();
      // The mapper appends the text for the axis code straight into buf, so valueLength is
      // measured around that call, just as around a plain append.
      transform.pivotAxisEnumeration.unmapEnumeration(buf, axis);
      attr.valueLength = buf.length() - attr.valueOffset;
      attr.nameOffset = buf.length();
      buf.append("axis");
      attr.nameLength = buf.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }
    if (!hasDataField) {
    } else {
      if (e.attributes[e.attributeCount] == null)
        e.attributes[e.attributeCount] = e.newAttribute();
      attr = e.attributes[e.attributeCount];
      e.attributeCount++;
      attr.kind = 0;
      buf = e.buf;
      attr.valueOffset = buf.length();
      // StringBuffer.append(boolean) writes "true" or "false". For example, hasDataField true with
      // dataField false gives the value "false" under the name "dataField".
      buf.append(dataField);
      attr.valueLength = buf.length() - attr.valueOffset;
      attr.nameOffset = buf.length();
      buf.append("dataField");
      attr.nameLength = buf.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }
    if (!hasSubtotalCaption) {
    } else {
      if (e.attributes[e.attributeCount] == null)
        e.attributes[e.attributeCount] = e.newAttribute();
      attr = e.attributes[e.attributeCount];
      e.attributeCount++;
      attr.kind = 0;
      buf = e.buf;
      attr.valueOffset = buf.length();
      // Null handling works as for name: the attribute is written with an empty value.
      if (subtotalCaption != null)
        buf.append(subtotalCaption);
      attr.valueLength = buf.length() - attr.valueOffset;
      attr.nameOffset = buf.length();
      buf.append("subtotalCaption");
      attr.nameLength = buf.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }
    if (!hasShowDropDowns) {
    } else {
      if (e.attributes[e.attributeCount] == null)
        e.attributes[e.attributeCount] = e.newAttribute();
      attr = e.attributes[e.attributeCount];
      e.attributeCount++;
      attr.kind = 0;
      buf = e.buf;
      attr.valueOffset = buf.length();
      buf.append(showDropDowns);
      attr.valueLength = buf.length() - attr.valueOffset;
      attr.nameOffset = buf.length();
      buf.append("showDropDowns");
      attr.nameLength = buf.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }
    if (!hasHiddenLevel) {
    } else {
      if (e.attributes[e.attributeCount] == null)
        e.attributes[e.attributeCount] = e.newAttribute();
      attr = e.attributes[e.attributeCount];
      e.attributeCount++;
      attr.kind = 0;
      buf = e.buf;
      attr.valueOffset = buf.length();
      buf.append(hiddenLevel);
      attr.valueLength = buf.length() - attr.valueOffset;
      attr.nameOffset = buf.length();
      buf.append("hiddenLevel");
      attr.nameLength = buf.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }
    if (!hasUniqueMemberProperty) {
    } else {
      if (e.attributes[e.attributeCount] == null)
        e.attributes[e.attributeCount] = e.newAttribute();
      attr = e.attributes[e.attributeCount];
      e.attributeCount++;
      attr.kind = 0;
      buf = e.buf;
      attr.valueOffset = buf.length();
      // Same null rule: a present but null uniqueMemberProperty yields an empty value.
      if (uniqueMemberProperty != null)
        buf.append(uniqueMemberProperty);
      attr.valueLength = buf.length() - attr.valueOffset;
      attr.nameOffset = buf.length();
      buf.append("uniqueMemberProperty");
      attr.nameLength = buf.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }
    if (!hasCompact) {
    } else {
      if (e.attributes[e.attributeCount] == null)
        e.attributes[e.attributeCount] = e.newAttribute();
      attr = e.attributes[e.attributeCount];
      e.attributeCount++;
      attr.kind = 0;
      buf = e.buf;
      attr.valueOffset = buf.length();
      buf.append(compact);
      attr.valueLength = buf.length() - attr.valueOffset;
      attr.nameOffset = buf.length();
      buf.append("compact");
      attr.nameLength = buf.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }
    if (!hasAllDrilled) {
    } else {
      if (e.attributes[e.attributeCount] == null)
        e.attributes[e.attributeCount] = e.newAttribute();
      attr = e.attributes[e.attributeCount];
      e.attributeCount++;
      attr.kind = 0;
      buf = e.buf;
      attr.valueOffset = buf.length();
      buf.append(allDrilled);
      attr.valueLength = buf.length() - attr.valueOffset;
      attr.nameOffset = buf.length();
      buf.append("allDrilled");
      attr.nameLength = buf.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }
    if (!hasNumFmtId) {
    } else {
      if (e.attributes[e.attributeCount] == null)
        e.attributes[e.attributeCount] = e.newAttribute();
      attr = e.attributes[e.attributeCount];
      e.attributeCount++;
      attr.kind = 0;
      buf = e.buf;
      attr.valueOffset = buf.length();
      // StringBuffer.append(long) writes the number in decimal; a negative value would keep its
      // minus sign.
      buf.append(numFmtId);
      attr.valueLength = buf.length() - attr.valueOffset;
      attr.nameOffset = buf.length();
      buf.append("numFmtId");
      attr.nameLength = buf.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }
    if (!hasOutline) {
    } else {
      if (e.attributes[e.attributeCount] == null)
        e.attributes[e.attributeCount] = e.newAttribute();
      attr = e.attributes[e.attributeCount];
      e.attributeCount++;
      attr.kind = 0;
      buf = e.buf;
      attr.valueOffset = buf.length();
      buf.append(outline);
      attr.valueLength = buf.length() - attr.valueOffset;
      attr.nameOffset = buf.length();
      buf.append("outline");
      attr.nameLength = buf.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }
    if (!hasSubtotalTop) {
    } else {
      if (e.attributes[e.attributeCount] == null)
        e.attributes[e.attributeCount] = e.newAttribute();
      attr = e.attributes[e.attributeCount];
      e.attributeCount++;
      attr.kind = 0;
      buf = e.buf;
      attr.valueOffset = buf.length();
      buf.append(subtotalTop);
      attr.valueLength = buf.length() - attr.valueOffset;
      attr.nameOffset = buf.length();
      buf.append("subtotalTop");
      attr.nameLength = buf.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }
    if (!hasDragToRow) {
    } else {
      if (e.attributes[e.attributeCount] == null)
        e.attributes[e.attributeCount] = e.newAttribute();
      attr = e.attributes[e.attributeCount];
      e.attributeCount++;
      attr.kind = 0;
      buf = e.buf;
      attr.valueOffset = buf.length();
      buf.append(dragToRow);
      attr.valueLength = buf.length() - attr.valueOffset;
      attr.nameOffset = buf.length();
      buf.append("dragToRow");
      attr.nameLength = buf.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }
    if (!hasDragToCol) {
    } else {
      if (e.attributes[e.attributeCount] == null)
        e.attributes[e.attributeCount] = e.newAttribute();
      attr = e.attributes[e.attributeCount];
      e.attributeCount++;
      attr.kind = 0;
      buf = e.buf;
      attr.valueOffset = buf.length();
      buf.append(dragToCol);
      attr.valueLength = buf.length() - attr.valueOffset;
      attr.nameOffset = buf.length();
      buf.append("dragToCol");
      attr.nameLength = buf.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }
    if (!hasMultipleItemSelectionAllowed) {
    } else {
      if (e.attributes[e.attributeCount] == null)
        e.attributes[e.attributeCount] = e.newAttribute();
      attr = e.attributes[e.attributeCount];
      e.attributeCount++;
      attr.kind = 0;
      buf = e.buf;
      attr.valueOffset = buf.length();
      // The attribute name is the longest in the list, but the span bookkeeping is the same:
      // nameLength is 28, measured from the buffer.
      buf.append(multipleItemSelectionAllowed);
      attr.valueLength = buf.length() - attr.valueOffset;
      attr.nameOffset = buf.length();
      buf.append("multipleItemSelectionAllowed");
      attr.nameLength = buf.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }
    if (!hasDragToPage) {
    } else {
      if (e.attributes[e.attributeCount] == null)
        e.attributes[e.attributeCount] = e.newAttribute();
      attr = e.attributes[e.attributeCount];
      e.attributeCount++;
      attr.kind = 0;
      buf = e.buf;
      attr.valueOffset = buf.length();
      buf.append(dragToPage);
      attr.valueLength = buf.length() - attr.valueOffset;
      attr.nameOffset = buf.length();
      buf.append("dragToPage");
      attr.nameLength = buf.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }
    if (!hasDragToData) {
    } else {
      if (e.attributes[e.attributeCount] == null)
        e.attributes[e.attributeCount] = e.newAttribute();
      attr = e.attributes[e.attributeCount];
      e.attributeCount++;
      attr.kind = 0;
      buf = e.buf;
      attr.valueOffset = buf.length();
      buf.append(dragToData);
      attr.valueLength = buf.length() - attr.valueOffset;
      attr.nameOffset = buf.length();
      buf.append("dragToData");
      attr.nameLength = buf.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }
    if (!hasDragOff) {
    } else {
      if (e.attributes[e.attributeCount] == null)
        e.attributes[e.attributeCount] = e.newAttribute();
      attr = e.attributes[e.attributeCount];
      e.attributeCount++;
      attr.kind = 0;
      buf = e.buf;
      attr.valueOffset = buf.length();
      buf.append(dragOff);
      attr.valueLength = buf.length() - attr.valueOffset;
      attr.nameOffset = buf.length();
      buf.append("dragOff");
      attr.nameLength = buf.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }
    if (!hasShowAll) {
    } else {
      if (e.attributes[e.attributeCount] == null)
        e.attributes[e.attributeCount] = e.newAttribute();
      attr = e.attributes[e.attributeCount];
      e.attributeCount++;
      attr.kind = 0;
      buf = e.buf;
      attr.valueOffset = buf.length();
      buf.append(showAll);
      attr.valueLength = buf.length() - attr.valueOffset;
      attr.nameOffset = buf.length();
      buf.append("showAll");
      attr.nameLength = buf.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }
    if (!hasInsertBlankRow) {
    } else {
      if (e.attributes[e.attributeCount] == null)
        e.attributes[e.attributeCount] = e.newAttribute();
      attr = e.attributes[e.attributeCount];
      e.attributeCount++;
      attr.kind = 0;
      buf = e.buf;
      attr.valueOffset = buf.length();
      buf.append(insertBlankRow);
      attr.valueLength = buf.length() - attr.valueOffset;
      attr.nameOffset = buf.length();
      buf.append("insertBlankRow");
      attr.nameLength = buf.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }
    if (!hasServerField) {
    } else {
      if (e.attributes[e.attributeCount] == null)
        e.attributes[e.attributeCount] = e.newAttribute();
      attr = e.attributes[e.attributeCount];
      e.attributeCount++;
      attr.kind = 0;
      buf = e.buf;
      attr.valueOffset = buf.length();
      buf.append(serverField);
      attr.valueLength = buf.length() - attr.valueOffset;
      attr.nameOffset = buf.length();
      buf.append("serverField");
      attr.nameLength = buf.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }
    if (!hasInsertPageBreak) {
    } else {
      if (e.attributes[e.attributeCount] == null)
        e.attributes[e.attributeCount] = e.newAttribute();
      attr = e.attributes[e.attributeCount];
      e.attributeCount++;
      attr.kind = 0;
      buf = e.buf;
      attr.valueOffset = buf.length();
      buf.append(insertPageBreak);
      attr.valueLength = buf.length() - attr.valueOffset;
      attr.nameOffset = buf.length();
      buf.append("insertPageBreak");
      attr.nameLength = buf.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }
    if (!hasAutoShow) {
    } else {
      if (e.attributes[e.attributeCount] == null)
        e.attributes[e.attributeCount] = e.newAttribute();
      attr = e.attributes[e.attributeCount];
      e.attributeCount++;
      attr.kind = 0;
      buf = e.buf;
      attr.valueOffset = buf.length();
      buf.append(autoShow);
      attr.valueLength = buf.length() - attr.valueOffset;
      attr.nameOffset = buf.length();
      buf.append("autoShow");
      attr.nameLength = buf.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }
    if (!hasTopAutoShow) {
    } else {
      if (e.attributes[e.attributeCount] == null)
        e.attributes[e.attributeCount] = e.newAttribute();
      attr = e.attributes[e.attributeCount];
      e.attributeCount++;
      attr.kind = 0;
      buf = e.buf;
      attr.valueOffset = buf.length();
      buf.append(topAutoShow);
      attr.valueLength = buf.length() - attr.valueOffset;
      attr.nameOffset = buf.length();
      buf.append("topAutoShow");
      attr.nameLength = buf.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }
    if (!hasHideNewItems) {
    } else {
      if (e.attributes[e.attributeCount] == null)
        e.attributes[e.attributeCount] = e.newAttribute();
      attr = e.attributes[e.attributeCount];
      e.attributeCount++;
      attr.kind = 0;
      buf = e.buf;
      attr.valueOffset = buf.length();
      buf.append(hideNewItems);
      attr.valueLength = buf.length() - attr.valueOffset;
      attr.nameOffset = buf.length();
      buf.append("hideNewItems");
      attr.nameLength = buf.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }
    if (!hasMeasureFilter) {
    } else {
      if (e.attributes[e.attributeCount] == null)
        e.attributes[e.attributeCount] = e.newAttribute();
      attr = e.attributes[e.attributeCount];
      e.attributeCount++;
      attr.kind = 0;
      buf = e.buf;
      attr.valueOffset = buf.length();
      buf.append(measureFilter);
      attr.valueLength = buf.length() - attr.valueOffset;
      attr.nameOffset = buf.length();
      buf.append("measureFilter");
      attr.nameLength = buf.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }
    if (!hasIncludeNewItemsInFilter) {
    } else {
      if (e.attributes[e.attributeCount] == null)
        e.attributes[e.attributeCount] = e.newAttribute();
      attr = e.attributes[e.attributeCount];
      e.attributeCount++;
      attr.kind = 0;
      buf = e.buf;
      attr.valueOffset = buf.length();
      buf.append(includeNewItemsInFilter);
      attr.valueLength = buf.length() - attr.valueOffset;
      attr.nameOffset = buf.length();
      buf.append("includeNewItemsInFilter");
      attr.nameLength = buf.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }
    if (!hasItemPageCount) {
    } else {
      if (e.attributes[e.attributeCount] == null)
        e.attributes[e.attributeCount] = e.newAttribute();
      attr = e.attributes[e.attributeCount];
      e.attributeCount++;
      attr.kind = 0;
      buf = e.buf;
      attr.valueOffset = buf.length();
      // A long appended as decimal digits, the same as numFmtId.
      buf.append(itemPageCount);
      attr.valueLength = buf.length() - attr.valueOffset;
      attr.nameOffset = buf.length();
      buf.append("itemPageCount");
      attr.nameLength = buf.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }
    if (!hasSortType) {
    } else {
      if (e.attributes[e.attributeCount] == null)
        e.attributes[e.attributeCount] = e.newAttribute();
      attr = e.attributes[e.attributeCount];
      e.attributeCount++;
      attr.kind = 0;
      buf = e.buf;
      attr.valueOffset = buf.length();
      // This mapper is separate from the axis one. A sortType code is turned into text by
      // sheetHelper39, not by pivotAxisEnumeration.
      transform.sheetHelper39.unmapEnumeration(buf, sortType);
      attr.valueLength = buf.length() - attr.valueOffset;
      attr.nameOffset = buf.length();
      buf.append("sortType");
      attr.nameLength = buf.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }
    if (!hasDataSourceSort) {
    } else {
      if (e.attributes[e.attributeCount] == null)
        e.attributes[e.attributeCount] = e.newAttribute();
      attr = e.attributes[e.attributeCount];
      e.attributeCount++;
      attr.kind = 0;
      buf = e.buf;
      attr.valueOffset = buf.length();
      buf.append(dataSourceSort);
      attr.valueLength = buf.length() - attr.valueOffset;
      attr.nameOffset = buf.length();
      buf.append("dataSourceSort");
      attr.nameLength = buf.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }
    if (!hasNonAutoSortDefault) {
    } else {
      if (e.attributes[e.attributeCount] == null)
        e.attributes[e.attributeCount] = e.newAttribute();
      attr = e.attributes[e.attributeCount];
      e.attributeCount++;
      attr.kind = 0;
      buf = e.buf;
      attr.valueOffset = buf.length();
      buf.append(nonAutoSortDefault);
      attr.valueLength = buf.length() - attr.valueOffset;
      attr.nameOffset = buf.length();
      buf.append("nonAutoSortDefault");
      attr.nameLength = buf.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }
    if (!hasRankBy) {
    } else {
      if (e.attributes[e.attributeCount] == null)
        e.attributes[e.attributeCount] = e.newAttribute();
      attr = e.attributes[e.attributeCount];
      e.attributeCount++;
      attr.kind = 0;
      buf = e.buf;
      attr.valueOffset = buf.length();
      // Decimal text of the long, with no enumeration mapping.
      buf.append(rankBy);
      attr.valueLength = buf.length() - attr.valueOffset;
      attr.nameOffset = buf.length();
      buf.append("rankBy");
      attr.nameLength = buf.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }
    if (!hasDefaultSubtotal) {
    } else {
      if (e.attributes[e.attributeCount] == null)
        e.attributes[e.attributeCount] = e.newAttribute();
      attr = e.attributes[e.attributeCount];
      e.attributeCount++;
      attr.kind = 0;
      buf = e.buf;
      attr.valueOffset = buf.length();
      // From here the boolean subtotal flags follow one after another, each written "true" or
      // "false" under its own name only when its has flag is set.
      buf.append(defaultSubtotal);
      attr.valueLength = buf.length() - attr.valueOffset;
      attr.nameOffset = buf.length();
      buf.append("defaultSubtotal");
      attr.nameLength = buf.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }
    if (!hasSumSubtotal) {
    } else {
      if (e.attributes[e.attributeCount] == null)
        e.attributes[e.attributeCount] = e.newAttribute();
      attr = e.attributes[e.attributeCount];
      e.attributeCount++;
      attr.kind = 0;
      buf = e.buf;
      attr.valueOffset = buf.length();
      buf.append(sumSubtotal);
      attr.valueLength = buf.length() - attr.valueOffset;
      attr.nameOffset = buf.length();
      buf.append("sumSubtotal");
      attr.nameLength = buf.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }
    if (!hasCountASubtotal) {
    } else {
      if (e.attributes[e.attributeCount] == null)
        e.attributes[e.attributeCount] = e.newAttribute();
      attr = e.attributes[e.attributeCount];
      e.attributeCount++;
      attr.kind = 0;
      buf = e.buf;
      attr.valueOffset = buf.length();
      buf.append(countASubtotal);
      attr.valueLength = buf.length() - attr.valueOffset;
      attr.nameOffset = buf.length();
      buf.append("countASubtotal");
      attr.nameLength = buf.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }
    if (!hasAvgSubtotal) {
    } else {
      if (e.attributes[e.attributeCount] == null)
        e.attributes[e.attributeCount] = e.newAttribute();
      attr = e.attributes[e.attributeCount];
      e.attributeCount++;
      attr.kind = 0;
      buf = e.buf;
      attr.valueOffset = buf.length();
      buf.append(avgSubtotal);
      attr.valueLength = buf.length() - attr.valueOffset;
      attr.nameOffset = buf.length();
      buf.append("avgSubtotal");
      attr.nameLength = buf.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }
    if (!hasMaxSubtotal) {
    } else {
      if (e.attributes[e.attributeCount] == null)
        e.attributes[e.attributeCount] = e.newAttribute();
      attr = e.attributes[e.attributeCount];
      e.attributeCount++;
      attr.kind = 0;
      buf = e.buf;
      attr.valueOffset = buf.length();
      buf.append(maxSubtotal);
      attr.valueLength = buf.length() - attr.valueOffset;
      attr.nameOffset = buf.length();
      buf.append("maxSubtotal");
      attr.nameLength = buf.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }
    if (!hasMinSubtotal) {
    } else {
      if (e.attributes[e.attributeCount] == null)
        e.attributes[e.attributeCount] = e.newAttribute();
      attr = e.attributes[e.attributeCount];
      e.attributeCount++;
      attr.kind = 0;
      buf = e.buf;
      attr.valueOffset = buf.length();
      buf.append(minSubtotal);
      attr.valueLength = buf.length() - attr.valueOffset;
      attr.nameOffset = buf.length();
      buf.append("minSubtotal");
      attr.nameLength = buf.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }
    if (!hasProductSubtotal) {
    } else {
      if (e.attributes[e.attributeCount] == null)
        e.attributes[e.attributeCount] = e.newAttribute();
      attr = e.attributes[e.attributeCount];
      e.attributeCount++;
      attr.kind = 0;
      buf = e.buf;
      attr.valueOffset = buf.length();
      buf.append(productSubtotal);
      attr.valueLength = buf.length() - attr.valueOffset;
      attr.nameOffset = buf.length();
      buf.append("productSubtotal");
      attr.nameLength = buf.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }
    if (!hasCountSubtotal) {
    } else {
      if (e.attributes[e.attributeCount] == null)
        e.attributes[e.attributeCount] = e.newAttribute();
      attr = e.attributes[e.attributeCount];
      e.attributeCount++;
      attr.kind = 0;
      buf = e.buf;
      attr.valueOffset = buf.length();
      buf.append(countSubtotal);
      attr.valueLength = buf.length() - attr.valueOffset;
      attr.nameOffset = buf.length();
      buf.append("countSubtotal");
      attr.nameLength = buf.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }
    if (!hasStdDevSubtotal) {
    } else {
      if (e.attributes[e.attributeCount] == null)
        e.attributes[e.attributeCount] = e.newAttribute();
      attr = e.attributes[e.attributeCount];
      e.attributeCount++;
      attr.kind = 0;
      buf = e.buf;
      attr.valueOffset = buf.length();
      buf.append(stdDevSubtotal);
      attr.valueLength = buf.length() - attr.valueOffset;
      attr.nameOffset = buf.length();
      buf.append("stdDevSubtotal");
      attr.nameLength = buf.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }
    if (!hasStdDevPSubtotal) {
    } else {
      if (e.attributes[e.attributeCount] == null)
        e.attributes[e.attributeCount] = e.newAttribute();
      attr = e.attributes[e.attributeCount];
      e.attributeCount++;
      attr.kind = 0;
      buf = e.buf;
      attr.valueOffset = buf.length();
      buf.append(stdDevPSubtotal);
      attr.valueLength = buf.length() - attr.valueOffset;
      attr.nameOffset = buf.length();
      buf.append("stdDevPSubtotal");
      attr.nameLength = buf.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }
    if (!hasVarSubtotal) {
    } else {
      if (e.attributes[e.attributeCount] == null)
        e.attributes[e.attributeCount] = e.newAttribute();
      attr = e.attributes[e.attributeCount];
      e.attributeCount++;
      attr.kind = 0;
      buf = e.buf;
      attr.valueOffset = buf.length();
      buf.append(varSubtotal);
      attr.valueLength = buf.length() - attr.valueOffset;
      attr.nameOffset = buf.length();
      buf.append("varSubtotal");
      attr.nameLength = buf.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }
    if (!hasVarPSubtotal) {
    } else {
      if (e.attributes[e.attributeCount] == null)
        e.attributes[e.attributeCount] = e.newAttribute();
      attr = e.attributes[e.attributeCount];
      e.attributeCount++;
      attr.kind = 0;
      buf = e.buf;
      attr.valueOffset = buf.length();
      buf.append(varPSubtotal);
      attr.valueLength = buf.length() - attr.valueOffset;
      attr.nameOffset = buf.length();
      buf.append("varPSubtotal");
      attr.nameLength = buf.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }
    if (!hasShowPropCell) {
    } else {
      if (e.attributes[e.attributeCount] == null)
        e.attributes[e.attributeCount] = e.newAttribute();
      attr = e.attributes[e.attributeCount];
      e.attributeCount++;
      attr.kind = 0;
      buf = e.buf;
      attr.valueOffset = buf.length();
      buf.append(showPropCell);
      attr.valueLength = buf.length() - attr.valueOffset;
      attr.nameOffset = buf.length();
      buf.append("showPropCell");
      attr.nameLength = buf.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }
    if (!hasShowPropTip) {
    } else {
      if (e.attributes[e.attributeCount] == null)
        e.attributes[e.attributeCount] = e.newAttribute();
      attr = e.attributes[e.attributeCount];
      e.attributeCount++;
      attr.kind = 0;
      buf = e.buf;
      attr.valueOffset = buf.length();
      buf.append(showPropTip);
      attr.valueLength = buf.length() - attr.valueOffset;
      attr.nameOffset = buf.length();
      buf.append("showPropTip");
      attr.nameLength = buf.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }
    if (!hasShowPropAsCaption) {
    } else {
      if (e.attributes[e.attributeCount] == null)
        e.attributes[e.attributeCount] = e.newAttribute();
      attr = e.attributes[e.attributeCount];
      e.attributeCount++;
      attr.kind = 0;
      buf = e.buf;
      attr.valueOffset = buf.length();
      buf.append(showPropAsCaption);
      attr.valueLength = buf.length() - attr.valueOffset;
      attr.nameOffset = buf.length();
      buf.append("showPropAsCaption");
      attr.nameLength = buf.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }
    if (!hasDefaultAttributeDrillState) {
    } else {
      // This is the last of the 48 possible slots. When every flag is set it is index 47, so
      // e.attributes needs at least 48 entries.
      if (e.attributes[e.attributeCount] == null)
        e.attributes[e.attributeCount] = e.newAttribute();
      attr = e.attributes[e.attributeCount];
      e.attributeCount++;
      attr.kind = 0;
      buf = e.buf;
      attr.valueOffset = buf.length();
      buf.append(defaultAttributeDrillState);
      attr.valueLength = buf.length() - attr.valueOffset;
      attr.nameOffset = buf.length();
      buf.append("defaultAttributeDrillState");
      attr.nameLength = buf.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }
  }

  @Override
  public final Object clone() {
    try {
      PivotFieldHandler newObj = (PivotFieldHandler) super.clone();
      // With readerContext cleared, the copy cannot be unbound or re-resolved until its own
      // sendEvent stores a cursor.
      newObj.readerContext = null;
      return newObj;
    } catch (CloneNotSupportedException e) {
      // Object.clone throws CloneNotSupportedException only for classes that do not implement
      // Cloneable, and this class does, so the catch is not expected to run.
      throw new Error("Can't happen???");
    }
  }

  @Override
  public final void sendEvent(XmlCursor readerContext) throws IOException {
    // The cursor is stored before any dispatch, so a handler called below can already rely on
    // readerContext.
    this.readerContext = readerContext;
    ParseState level = readerContext.levels[readerContext.elementLevel];
    // The lookup is by the spreadsheet namespace, so handlers registered for other namespaces are
    // never chosen here.
    ElementEventListener handler = readerContext.getEventHandler(XmlNamespace.openxml_spreadsheet);
    if (handler == null) {
      // The generic path receives only the element; this object's parsed attribute fields are not
      // passed on.
      readerContext.eventHandler.startElement(level.element);
    } else {
      ((SpreadsheetEventHandler) handler).handle(level.elementId, level.element, this);
      // Saves the handler on the level's state, and only on the typed path.
      level.namespaceHandler = handler;
    }
  }

  @Override
  public final void sendEndEvent(XmlCursor readerContext) throws IOException {
    ParseState level = readerContext.levels[readerContext.elementLevel];
    ElementEventListener handler = readerContext.getEventHandler(XmlNamespace.openxml_spreadsheet);
    // This branch is taken whenever the lookup returns null, just as in sendEvent.
    if (handler == null) {
      readerContext.eventHandler.endElement(level.element);
    } else {
      ((SpreadsheetEventHandler) handler).endPivotFieldHandler(level.elementId, level.element);
    }
  }

  @Override
  public boolean resolveRef(XmlCursor readerContext, int hrefLoc, StreamState context) throws IOException {
    XmlCursor source = this.readerContext;
    this.readerContext = source;
    // Depends on sendEvent having stored a cursor; after clone or before any sendEvent,
    // readerContext is null here.
    this.readerContext.makeActive();
    return false;
  }

  @Override
  public void setVariables(XmlCursor readerContext) throws IOException {
  }

  @Override
  public final int moveNextChild(XmlCursor readerContext) throws IOException {
    ParseState state = null;
    // -1 keeps the loop below running; the loop exits only once a branch assigns a non-negative
    // value.
    int nextState = -1;
    state = readerContext.levels[readerContext.elementLevel];
    // Reads the level one above the current one, so elementLevel must be at least 1. An empty
    // element there has no children, and 0 is returned before anything is read.
    if (readerContext.levels[(readerContext.elementLevel - 1)].element.elementEmpty == true) {
      return 0;
    } else {
      // Reads the next child through the transform, with the same three codes that every
      // invalidElement call below receives. A null result ends the children with 0 at once.
      ElementInfo e = readerContext.readElementWithMC(transform, false, 17612, 17613, 17614);
      if (e == null) {
        return 0;
      } else {
        // Cleared once a child has been read.
        state.inPreorder = false;
      }
      // Child sequence: 2538 (states 1-3), then 2539 (state 4), then 2003 (state 5); state 0 expects the end.
      while (nextState < 0) {
        switch (state.elementState) {
        // The closing state. Any real element still arriving here is handed to invalidElement, and
        // its replacement is tested again. Only the end marker sets nextState 0.
        case 0:
          if (e != ElementInfo.NOELEMENT) {
            e = readerContext.invalidElement(e, 17612, 17613, 17614);
            continue;
          } else {
            nextState = 0;
          }
          continue;
        // State 1 sets the recovery fields and then deliberately falls through into the shared
        // handling of states 2 and 3, since there is no break.
        case 1:
          state.recoveryState = 2;
          state.recoveryIndex = 0;
        case 2:
        case 3:
          // A different kind is not an error here, because this child is optional. elementIndex is
          // restored from saveCount2 and the machine moves to state 4 without consuming e, so the
          // same element is tested there next. For example, a first child of kind 2539 passes from
          // state 1 to state 4 and is accepted there.
          if (e.elementKind != 2538) {
            state.elementIndex = state.saveCount2;
            state.elementState = 4;
            continue;
          } else if (e == ElementInfo.NOELEMENT) {
            if (readerContext.hasLogger())
              readerContext.getLogger().logWarning(
                  "The element '"
                  + readerContext.getFullPath() + "' ended invalidly");
            if (readerContext.hasScrubContext())
              readerContext.getScrubContext().hasInvalidXML = true;
            state.elementState = 0;
            continue;
          } else if (e.elementKind != 2538) {
            e = readerContext.invalidElement(e, 17612, 17613, 17614);
            continue;
          } else if (!e.qualified) {
            e = readerContext.invalidElement(e, 17612, 17613, 17614);
            continue;
          } else {
            // The state moves past this slot before setupElement is called, so a later call
            // resumes at the next child kind and this kind is accepted at most once.
            state.elementState = 4;
            nextState = readerContext.setupElement(2538,
                transform.fieldItemsChild);
          }
          continue;
        // Same layout as the states before it, for kind 2539: a mismatch moves on to state 5
        // without consuming e.
        case 4:
          if (e.elementKind != 2539) {
            state.elementIndex = state.saveCount2;
            state.elementState = 5;
            continue;
          } else if (e == ElementInfo.NOELEMENT) {
            if (readerContext.hasLogger())
              readerContext.getLogger().logWarning(
                  "The element '"
                  + readerContext.getFullPath() + "' ended invalidly");
            if (readerContext.hasScrubContext())
              readerContext.getScrubContext().hasInvalidXML = true;
            state.elementState = 0;
            continue;
          } else if (e.elementKind != 2539) {
            e = readerContext.invalidElement(e, 17612, 17613, 17614);
            continue;
          } else if (!e.qualified) {
            e = readerContext.invalidElement(e, 17612, 17613, 17614);
            continue;
          } else {
            // As before, the state advances first, so kind 2539 is accepted at most once.
            state.elementState = 5;
            nextState = readerContext.setupElement(2539,
                transform.itemsChild);
          }
          continue;
        // The last optional slot, for kind 2003. A mismatch sends the same element to state 0,
        // where any leftover element is treated as invalid.
        case 5:
          if (e.elementKind != 2003) {
            state.elementIndex = state.saveCount2;
            state.elementState = 0;
            continue;
          } else if (e == ElementInfo.NOELEMENT) {
            if (readerContext.hasLogger())
              readerContext.getLogger().logWarning(
                  "The element '"
                  + readerContext.getFullPath() + "' ended invalidly");
            if (readerContext.hasScrubContext())
              readerContext.getScrubContext().hasInvalidXML = true;
            state.elementState = 0;
            continue;
          } else if (e.elementKind != 2003) {
            e = readerContext.invalidElement(e, 17612, 17613, 17614);
            continue;
          } else if (!e.qualified) {
            e = readerContext.invalidElement(e, 17612, 17613, 17614);
            continue;
          } else {
            // After kind 2003 nothing else is allowed, so the state goes straight to 0.
            state.elementState = 0;
            nextState = readerContext.setupElement(2003,
                transform.extensionListType);
          }
          continue;
        }
        // Runs only when elementState matches no case, that is, a value outside 0 to 5. Resetting
        // it to 0 makes the next pass expect the end.
        readerContext.levels[readerContext.elementLevel].elementState = 0;
      }
    }
    // Reached only with a non-negative value: 0 from state 0, or whatever setupElement returned
    // for an accepted child.
    return nextState;
  }
}
