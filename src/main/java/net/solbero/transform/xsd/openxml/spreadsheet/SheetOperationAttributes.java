/*
 * Holds the attribute values of a spreadsheet sheet-operation element and writes them back into an
 * ElementInfo's shared character buffer. The name and minSupportedVersion attributes are always
 * written, while each of 26 boolean flags has a companion has-field that decides whether it is
 * emitted at all. During streaming, sendEvent stores the cursor in context and passes the element
 * to the SpreadsheetEventHandler registered for the spreadsheet namespace, or to the cursor's
 * generic handler, and sendEndEvent closes it the same way. A later unbind uses that stored
 * context to rewrite the attributes of the element at the cursor's current level, so sendEvent
 * must run first; write builds a fresh element name and prefix before emitting the same attribute
 * list.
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

public final class SheetOperationAttributes implements Cloneable, CursorState {
    /**
     * Set by the one-argument constructor; null when the object is built with the no-argument
     * constructor.
     */
    final MsooxSpreadsheetTransform transform;

    /**
     * Gate for unbind: unbind does nothing while this is false, and both readData and unbind clear
     * it, so one pending request produces at most one rewrite.
     */
    public boolean unbindPending;
    /**
     * Reported by isModified; writeAttributes sets the element's own modified flag, not this
     * field.
     */
    public boolean modified;
    private boolean dirty = false;

    /**
     * Always written as the "name" attribute; a null value still produces the attribute, with an
     * empty value.
     */
    public java.lang.String name;

    /**
     * Always written as "minSupportedVersion" in decimal, e.g. 12 becomes the two characters "12".
     */
    public long minSupportedVersion;

    /**
     * Each flag below is paired with a has-field; the flag's value is written only when its
     * has-field is true, so a flag of false with has false leaves the attribute out entirely.
     */
    public boolean ghostRow;

    /**
     * Presence marker for ghostRow; see the pairing rule above.
     */
    public boolean hasGhostRow;

    public boolean ghostCol;

    public boolean hasGhostCol;

    public boolean edit;

    public boolean hasEdit;

    public boolean delete;

    public boolean hasDelete;

    public boolean copy;

    public boolean hasCopy;

    public boolean pasteAll;

    public boolean hasPasteAll;

    public boolean pasteFormulas;

    public boolean hasPasteFormulas;

    public boolean pasteValues;

    public boolean hasPasteValues;

    public boolean pasteFormats;

    public boolean hasPasteFormats;

    public boolean pasteComments;

    public boolean hasPasteComments;

    public boolean pasteDataValidation;

    public boolean hasPasteDataValidation;

    public boolean pasteBorders;

    public boolean hasPasteBorders;

    public boolean pasteColWidths;

    public boolean hasPasteColWidths;

    public boolean pasteNumberFormats;

    public boolean hasPasteNumberFormats;

    public boolean merge;

    public boolean hasMerge;

    public boolean splitFirst;

    public boolean hasSplitFirst;

    public boolean splitAll;

    public boolean hasSplitAll;

    public boolean rowColShift;

    public boolean hasRowColShift;

    public boolean clearAll;

    public boolean hasClearAll;

    public boolean clearFormats;

    public boolean hasClearFormats;

    public boolean clearContents;

    public boolean hasClearContents;

    public boolean clearComments;

    public boolean hasClearComments;

    public boolean assign;

    public boolean hasAssign;

    public boolean coerce;

    public boolean hasCoerce;

    public boolean adjust;

    public boolean hasAdjust;

    public boolean cellMeta;

    public boolean hasCellMeta;

    /**
     * Cursor captured by sendEvent and later read by unbind and resolveRef; clone resets it to
     * null so a copy never shares the original's cursor.
     */
    public XmlCursor context;
    /**
     * Keeps the transform reference; no other state is set here, so every flag starts false and
     * name starts null.
     */
    public SheetOperationAttributes(final MsooxSpreadsheetTransform transform) {
        this.transform = transform;
    }
    /**
     * Leaves transform null, for instances created without a transform, such as by reflection or
     * as templates.
     */
    public SheetOperationAttributes() {
        transform = null;
    }

    /**
     * Ignores the cursor and only clears unbindPending, which cancels any rewrite that unbind
     * would otherwise perform.
     */
    public final void readData(XmlCursor cursor) throws java.io.IOException {
        this.unbindPending = false;
    }
    /**
     * Returns this object's modified field as it stands; nothing in this class sets it.
     */
    public boolean isModified() {
        return this.modified;
    }


    /**
     * Rewrites the attributes of the element at the cursor's current level from the current field
     * values, but only when a rewrite is pending.
     */
    public final void unbind() throws java.io.IOException {
        if (!this.unbindPending) return;
        // The flag is cleared before writing, so if writeAttributes throws, a second unbind call
        // will not retry the rewrite.
        this.unbindPending = false;
        // Relies on sendEvent having stored the cursor; with context still null the next line
        // throws a NullPointerException.
        XmlCursor cursor = this.context;
        final ElementInfo element = cursor.levels[cursor.elementLevel].element;
        // Reads the same level slot as the line above, so element and e refer to one object.
        final ElementInfo e = cursor.levels[cursor.elementLevel].element;
        // Called on the element's buffer before writeAttributes appends new value and name text to
        // it.
        cursor.protectBuffer(e.buf);
        // The cursor itself is passed as the first argument in place of a separate lookup.
        writeAttributes(cursor, element, e);
        
    }

    /**
     * Builds a complete element from scratch: local name first, then an optional prefix, then the
     * attribute list, all in the element's one buffer.
     */
    public final void write(TransformLookup lookup, NamespaceResolver ns, XmlNamespace namespace, java.lang.String localName, ElementInfo element) throws java.io.IOException {
        // Must precede the appends below, since every offset that follows is measured from the
        // buffer's length after the reset.
        element.reset();
        element.elementOffset = 0;
        element.buf.append(localName);
        // The element name's length is taken as the whole buffer length, which equals localName's
        // length only when elementOffset 0 is where localName begins.
        element.elementLength = element.buf.length();
        element.elementNamespace = namespace;
        // A reference comparison with the element's default namespace; a match means no prefix is
        // written and prefixLength is 0.
        if (element.elementNamespace == element.defaultNamespace) element.prefixLength = 0;
        else {
            // Otherwise the prefix is looked up through the resolver and stored after the local
            // name; with "op" as the whole buffer and prefix "s", prefixOffset is 2 and
            // prefixLength is 1.
            String prefix = element.mapNamespace(element.elementNamespace, ns);
            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }

      // Attribute text is appended after the name and prefix, so it never overlaps them.
      writeAttributes(lookup, ns, element);
    }

    // Rebuilds the element's attribute list from the current field values;
    // optional flags are only written when their "has" field is set.
    public final void writeAttributes(TransformLookup lookup, NamespaceResolver ns, ElementInfo element) throws java.io.IOException {
      // Marks the element as changed so later stages treat its attribute list as rebuilt.
      element.modified = true;
      ElementInfo.AttributeInfo attr;
      String s;
      // Restarting the count at 0 overwrites earlier attributes in place; slots beyond the new
      // count keep stale data but are no longer counted.
      element.attributeCount=0;
      // Slots are created lazily and then reused, so repeated rewrites allocate no new attribute
      // objects once a slot exists.
      if (element.attributes[element.attributeCount]==null) element.attributes[element.attributeCount] = element.newAttribute();
      attr = element.attributes[element.attributeCount++];
      // Every attribute written here uses kind 0.
      attr.kind = 0;
      s=this.name;
      StringBuffer buf = element.buf;
      // The buffer is not cleared, so new values land after any text already in it and the offsets
      // recorded here point at that new tail.
      attr.valueOffset = buf.length();
      // A null name appends nothing, giving valueLength 0 while the attribute is still counted.
      if (s!=null) buf.append(s);
      attr.valueLength = buf.length()-attr.valueOffset;
      // The name text follows its value; with the buffer at length 10 and name "Sheet1",
      // valueOffset is 10, valueLength 6, nameOffset 16 and nameLength 4.
      attr.nameOffset = buf.length();
      buf.append("name");
      attr.nameLength = buf.length()-attr.nameOffset;
      // Attributes carry no prefix and the unknown namespace marker, so they are unqualified.
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;

      if (element.attributes[element.attributeCount]==null) element.attributes[element.attributeCount] = element.newAttribute();
      attr = element.attributes[element.attributeCount++];
      attr.kind = 0;
      buf = element.buf;
      attr.valueOffset = buf.length();
      // StringBuffer.append(long) writes the decimal form, including a leading minus sign for
      // negative values.
      buf.append(this.minSupportedVersion);
      attr.valueLength = buf.length()-attr.valueOffset;
      attr.nameOffset = buf.length();
      buf.append("minSupportedVersion");
      attr.nameLength = buf.length()-attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;

      // The first optional attribute; its index is 2 plus the number of earlier has-flags that are
      // true, so with no earlier ones ghostRow takes index 2.
      if (hasGhostRow) {

            if (element.attributes[element.attributeCount]==null) element.attributes[element.attributeCount] = element.newAttribute();
            attr = element.attributes[element.attributeCount++];
            attr.kind = 0;
            final boolean b;
            b=this.ghostRow;
            buf = element.buf;
            attr.valueOffset = buf.length();
            // StringBuffer.append(boolean) writes "true" or "false", so valueLength is always 4 or
            // 5 for these flags.
            buf.append(b);
            attr.valueLength = buf.length()-attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("ghostRow");
            attr.nameLength = buf.length()-attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;

      }


      // When hasGhostRow is false, ghostCol takes index 2 instead of 3; skipped flags leave no
      // gaps in the attribute array.
      if (hasGhostCol) {

            if (element.attributes[element.attributeCount]==null) element.attributes[element.attributeCount] = element.newAttribute();
            attr = element.attributes[element.attributeCount++];
            attr.kind = 0;
            final boolean b;
            b=this.ghostCol;
            buf = element.buf;
            attr.valueOffset = buf.length();
            buf.append(b);
            attr.valueLength = buf.length()-attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("ghostCol");
            attr.nameLength = buf.length()-attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;

      }


      // With hasGhostRow and hasEdit true but hasGhostCol false, edit is written at index 3.
      if (hasEdit) {

            if (element.attributes[element.attributeCount]==null) element.attributes[element.attributeCount] = element.newAttribute();
            attr = element.attributes[element.attributeCount++];
            attr.kind = 0;
            final boolean b;
            b=this.edit;
            buf = element.buf;
            attr.valueOffset = buf.length();
            buf.append(b);
            attr.valueLength = buf.length()-attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("edit");
            attr.nameLength = buf.length()-attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;

      }


      if (hasDelete) {

            if (element.attributes[element.attributeCount]==null) element.attributes[element.attributeCount] = element.newAttribute();
            attr = element.attributes[element.attributeCount++];
            attr.kind = 0;
            final boolean b;
            b=this.delete;
            buf = element.buf;
            attr.valueOffset = buf.length();
            buf.append(b);
            attr.valueLength = buf.length()-attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("delete");
            attr.nameLength = buf.length()-attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;

      }


      if (hasCopy) {

            if (element.attributes[element.attributeCount]==null) element.attributes[element.attributeCount] = element.newAttribute();
            attr = element.attributes[element.attributeCount++];
            attr.kind = 0;
            final boolean b;
            b=this.copy;
            buf = element.buf;
            attr.valueOffset = buf.length();
            buf.append(b);
            attr.valueLength = buf.length()-attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("copy");
            attr.nameLength = buf.length()-attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;

      }


      // The paste flags follow in a fixed order, and that order is the order they appear in the
      // element's attribute list.
      if (hasPasteAll) {

            if (element.attributes[element.attributeCount]==null) element.attributes[element.attributeCount] = element.newAttribute();
            attr = element.attributes[element.attributeCount++];
            attr.kind = 0;
            final boolean b;
            b=this.pasteAll;
            buf = element.buf;
            attr.valueOffset = buf.length();
            buf.append(b);
            attr.valueLength = buf.length()-attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("pasteAll");
            attr.nameLength = buf.length()-attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;

      }


      if (hasPasteFormulas) {

            if (element.attributes[element.attributeCount]==null) element.attributes[element.attributeCount] = element.newAttribute();
            attr = element.attributes[element.attributeCount++];
            attr.kind = 0;
            final boolean b;
            b=this.pasteFormulas;
            buf = element.buf;
            attr.valueOffset = buf.length();
            buf.append(b);
            attr.valueLength = buf.length()-attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("pasteFormulas");
            attr.nameLength = buf.length()-attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;

      }


      if (hasPasteValues) {

            if (element.attributes[element.attributeCount]==null) element.attributes[element.attributeCount] = element.newAttribute();
            attr = element.attributes[element.attributeCount++];
            attr.kind = 0;
            final boolean b;
            b=this.pasteValues;
            buf = element.buf;
            attr.valueOffset = buf.length();
            buf.append(b);
            attr.valueLength = buf.length()-attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("pasteValues");
            attr.nameLength = buf.length()-attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;

      }


      if (hasPasteFormats) {

            if (element.attributes[element.attributeCount]==null) element.attributes[element.attributeCount] = element.newAttribute();
            attr = element.attributes[element.attributeCount++];
            attr.kind = 0;
            final boolean b;
            b=this.pasteFormats;
            buf = element.buf;
            attr.valueOffset = buf.length();
            buf.append(b);
            attr.valueLength = buf.length()-attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("pasteFormats");
            attr.nameLength = buf.length()-attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;

      }


      if (hasPasteComments) {

            if (element.attributes[element.attributeCount]==null) element.attributes[element.attributeCount] = element.newAttribute();
            attr = element.attributes[element.attributeCount++];
            attr.kind = 0;
            final boolean b;
            b=this.pasteComments;
            buf = element.buf;
            attr.valueOffset = buf.length();
            buf.append(b);
            attr.valueLength = buf.length()-attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("pasteComments");
            attr.nameLength = buf.length()-attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;

      }


      // The written value comes from pasteDataValidation even when it is false, as long as
      // hasPasteDataValidation is true.
      if (hasPasteDataValidation) {

            if (element.attributes[element.attributeCount]==null) element.attributes[element.attributeCount] = element.newAttribute();
            attr = element.attributes[element.attributeCount++];
            attr.kind = 0;
            final boolean b;
            b=this.pasteDataValidation;
            buf = element.buf;
            attr.valueOffset = buf.length();
            buf.append(b);
            attr.valueLength = buf.length()-attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("pasteDataValidation");
            attr.nameLength = buf.length()-attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;

      }


      if (hasPasteBorders) {

            if (element.attributes[element.attributeCount]==null) element.attributes[element.attributeCount] = element.newAttribute();
            attr = element.attributes[element.attributeCount++];
            attr.kind = 0;
            final boolean b;
            b=this.pasteBorders;
            buf = element.buf;
            attr.valueOffset = buf.length();
            buf.append(b);
            attr.valueLength = buf.length()-attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("pasteBorders");
            attr.nameLength = buf.length()-attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;

      }


      if (hasPasteColWidths) {

            if (element.attributes[element.attributeCount]==null) element.attributes[element.attributeCount] = element.newAttribute();
            attr = element.attributes[element.attributeCount++];
            attr.kind = 0;
            final boolean b;
            b=this.pasteColWidths;
            buf = element.buf;
            attr.valueOffset = buf.length();
            buf.append(b);
            attr.valueLength = buf.length()-attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("pasteColWidths");
            attr.nameLength = buf.length()-attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;

      }


      if (hasPasteNumberFormats) {

            if (element.attributes[element.attributeCount]==null) element.attributes[element.attributeCount] = element.newAttribute();
            attr = element.attributes[element.attributeCount++];
            attr.kind = 0;
            final boolean b;
            b=this.pasteNumberFormats;
            buf = element.buf;
            attr.valueOffset = buf.length();
            buf.append(b);
            attr.valueLength = buf.length()-attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("pasteNumberFormats");
            attr.nameLength = buf.length()-attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;

      }


      // The merge and split flags use the same slot pattern; each one raises attributeCount by
      // exactly one only when its has-field is set.
      if (hasMerge) {

            if (element.attributes[element.attributeCount]==null) element.attributes[element.attributeCount] = element.newAttribute();
            attr = element.attributes[element.attributeCount++];
            attr.kind = 0;
            final boolean b;
            b=this.merge;
            buf = element.buf;
            attr.valueOffset = buf.length();
            buf.append(b);
            attr.valueLength = buf.length()-attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("merge");
            attr.nameLength = buf.length()-attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;

      }


      if (hasSplitFirst) {

            if (element.attributes[element.attributeCount]==null) element.attributes[element.attributeCount] = element.newAttribute();
            attr = element.attributes[element.attributeCount++];
            attr.kind = 0;
            final boolean b;
            b=this.splitFirst;
            buf = element.buf;
            attr.valueOffset = buf.length();
            buf.append(b);
            attr.valueLength = buf.length()-attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("splitFirst");
            attr.nameLength = buf.length()-attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;

      }


      if (hasSplitAll) {

            if (element.attributes[element.attributeCount]==null) element.attributes[element.attributeCount] = element.newAttribute();
            attr = element.attributes[element.attributeCount++];
            attr.kind = 0;
            final boolean b;
            b=this.splitAll;
            buf = element.buf;
            attr.valueOffset = buf.length();
            buf.append(b);
            attr.valueLength = buf.length()-attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("splitAll");
            attr.nameLength = buf.length()-attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;

      }


      if (hasRowColShift) {

            if (element.attributes[element.attributeCount]==null) element.attributes[element.attributeCount] = element.newAttribute();
            attr = element.attributes[element.attributeCount++];
            attr.kind = 0;
            final boolean b;
            b=this.rowColShift;
            buf = element.buf;
            attr.valueOffset = buf.length();
            buf.append(b);
            attr.valueLength = buf.length()-attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("rowColShift");
            attr.nameLength = buf.length()-attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;

      }


      // The clear flags come next; if all of them are set, they occupy four consecutive slots.
      if (hasClearAll) {

            if (element.attributes[element.attributeCount]==null) element.attributes[element.attributeCount] = element.newAttribute();
            attr = element.attributes[element.attributeCount++];
            attr.kind = 0;
            final boolean b;
            b=this.clearAll;
            buf = element.buf;
            attr.valueOffset = buf.length();
            buf.append(b);
            attr.valueLength = buf.length()-attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("clearAll");
            attr.nameLength = buf.length()-attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;

      }


      if (hasClearFormats) {

            if (element.attributes[element.attributeCount]==null) element.attributes[element.attributeCount] = element.newAttribute();
            attr = element.attributes[element.attributeCount++];
            attr.kind = 0;
            final boolean b;
            b=this.clearFormats;
            buf = element.buf;
            attr.valueOffset = buf.length();
            buf.append(b);
            attr.valueLength = buf.length()-attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("clearFormats");
            attr.nameLength = buf.length()-attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;

      }


      if (hasClearContents) {

            if (element.attributes[element.attributeCount]==null) element.attributes[element.attributeCount] = element.newAttribute();
            attr = element.attributes[element.attributeCount++];
            attr.kind = 0;
            final boolean b;
            b=this.clearContents;
            buf = element.buf;
            attr.valueOffset = buf.length();
            buf.append(b);
            attr.valueLength = buf.length()-attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("clearContents");
            attr.nameLength = buf.length()-attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;

      }


      if (hasClearComments) {

            if (element.attributes[element.attributeCount]==null) element.attributes[element.attributeCount] = element.newAttribute();
            attr = element.attributes[element.attributeCount++];
            attr.kind = 0;
            final boolean b;
            b=this.clearComments;
            buf = element.buf;
            attr.valueOffset = buf.length();
            buf.append(b);
            attr.valueLength = buf.length()-attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("clearComments");
            attr.nameLength = buf.length()-attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;

      }


      // Slot allocation here also depends only on hasAssign; the value of assign never decides
      // whether the attribute appears.
      if (hasAssign) {

            if (element.attributes[element.attributeCount]==null) element.attributes[element.attributeCount] = element.newAttribute();
            attr = element.attributes[element.attributeCount++];
            attr.kind = 0;
            final boolean b;
            b=this.assign;
            buf = element.buf;
            attr.valueOffset = buf.length();
            buf.append(b);
            attr.valueLength = buf.length()-attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("assign");
            attr.nameLength = buf.length()-attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;

      }


      if (hasCoerce) {

            if (element.attributes[element.attributeCount]==null) element.attributes[element.attributeCount] = element.newAttribute();
            attr = element.attributes[element.attributeCount++];
            attr.kind = 0;
            final boolean b;
            b=this.coerce;
            buf = element.buf;
            attr.valueOffset = buf.length();
            buf.append(b);
            attr.valueLength = buf.length()-attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("coerce");
            attr.nameLength = buf.length()-attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;

      }


      if (hasAdjust) {

            if (element.attributes[element.attributeCount]==null) element.attributes[element.attributeCount] = element.newAttribute();
            attr = element.attributes[element.attributeCount++];
            attr.kind = 0;
            final boolean b;
            b=this.adjust;
            buf = element.buf;
            attr.valueOffset = buf.length();
            buf.append(b);
            attr.valueLength = buf.length()-attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("adjust");
            attr.nameLength = buf.length()-attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;

      }


      // The last optional attribute; with every has-field set the list holds 28 entries, and since
      // the array is never grown, element.attributes must already have at least that many slots.
      if (hasCellMeta) {

            if (element.attributes[element.attributeCount]==null) element.attributes[element.attributeCount] = element.newAttribute();
            attr = element.attributes[element.attributeCount++];
            attr.kind = 0;
            final boolean b;
            b=this.cellMeta;
            buf = element.buf;
            attr.valueOffset = buf.length();
            buf.append(b);
            attr.valueLength = buf.length()-attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("cellMeta");
            attr.nameLength = buf.length()-attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;

      }

    }

    /**
     * Object.clone copies every field shallowly, so the copy shares name and transform with the
     * original and gets the same flag values.
     */
    public final Object clone() {
        try {
            SheetOperationAttributes c = (SheetOperationAttributes)super.clone();
            // Dropping context means unbind or resolveRef on the copy will fail until sendEvent is
            // called on it with a cursor.
            c.context = null;
            
            return c;
        } catch (CloneNotSupportedException e) {
            // Never reached, because the class implements Cloneable and Object.clone therefore
            // does not throw.
            throw new Error("Can't happen???");
        }
    }

    /**
     * Does nothing with the cursor; no variables are set for this element.
     */
    public void setVariables(XmlCursor cursor) throws IOException {

    }
    /**
     * Starts delivery of this element: the typed spreadsheet handler receives the element together
     * with this object, while the generic handler receives only the element.
     */
    public final void sendEvent(XmlCursor cursor) throws java.io.IOException {
        // Stored before dispatch, so context is already set when the handler receives this object
        // and any later unbind.
        this.context = cursor;
        final ParseState level = cursor.levels[cursor.elementLevel];
        // Looks up the handler registered for the spreadsheet namespace; a null result selects the
        // generic path.
        final ElementEventListener handler = cursor.getEventHandler(XmlNamespace.openxml_spreadsheet);
        // The handler is cast to SpreadsheetEventHandler, so a handler of another type registered
        // for this namespace causes a ClassCastException.
        if (handler != null) {
            ((SpreadsheetEventHandler)handler).handle(level.elementId, level.element, this);
            // Only the typed path records the handler on the level; the fallback leaves
            // namespaceHandler unchanged.
            level.namespaceHandler = handler;

        } else {

            // Fallback path: the cursor's generic handler sees a plain start element, without this
            // attributes object.
            cursor.eventHandler.startElement(level.element);
        }
    }
    /**
     * Closes the element with the same handler choice as sendEvent, but does not touch context.
     */
    public final void sendEndEvent(XmlCursor cursor) throws java.io.IOException {
        final ParseState level = cursor.levels[cursor.elementLevel];
        // Looked up again rather than read from the level's namespaceHandler, so the same
        // registration decides both start and end.
        final ElementEventListener handler = cursor.getEventHandler(XmlNamespace.openxml_spreadsheet);
        if (handler != null) {

            ((SpreadsheetEventHandler)handler).endSheetOperationAttributes(level.elementId, level.element);

            } else  {

                // The generic handler's endElement pairs with the startElement call made in
                // sendEvent.
                cursor.eventHandler.endElement(level.element);
            }

    }

    /**
     * Ignores its arguments, makes the stored context cursor active again, and reports false.
     */
    public boolean resolveRef(XmlCursor cursor, int ref, StreamState state) throws IOException {
        XmlCursor cursor2 = this.context;
        this.context = cursor2;
        // Needs context set by an earlier sendEvent; on a fresh or cloned instance it is null
        // here.
        this.context.makeActive();
        return false;
    }
    /**
     * Always returns 0; its only effect is to consume the rest of the element when it may still
     * have content.
     */
    public final int moveNextChild(XmlCursor cursor) throws java.io.IOException {
        // Skips reading when the parent level's element is marked empty or when the cursor is at
        // depth 2 or less.
        if (cursor.levels[cursor.elementLevel-1].element.elementEmpty || cursor.elementLevel<=2)
            return 0;
        // Reads on to this element's end with the argument false, leaving the cursor past its
        // children.
        cursor.readElementEnd(false);
        return 0;
    }
}
