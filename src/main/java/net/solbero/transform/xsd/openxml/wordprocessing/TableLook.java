/*
 * Holds one string attribute and twelve integer on/off attributes, each with a presence flag, and
 * writes them back out as element text. sendEvent records the cursor and hands the current element
 * and this object to the cursor's wordprocessing-namespace handler, or to its generic handler when
 * none is registered; sendEndEvent does the same for the end tag. write builds a new element's
 * name and prefix in its buffer, then writeAttributes appends every flagged attribute in a fixed
 * order. unbind runs writeAttributes on the cursor's current element, so sendEvent must have set
 * the context first. The ST_OnOff enumeration mapper is fetched once and cached on the shared
 * transform object.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

import net.solbero.core.xml.TransformLookup;
import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.ElementInfo.AttributeInfo;
import net.solbero.core.xml.EnumerationMapper;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

/**
 * Each instance carries the attribute state for one element; clone gives a shallow copy that is
 * detached from any cursor.
 */
public final class TableLook implements Cloneable, CursorState {

    /**
     * The only use of the transform here is the cached ST_OnOff mapper, so any integer attribute
     * flag requires a non-null transform.
     */
    final MsooxWordProcessingTransform transform;

    public TableLook(MsooxWordProcessingTransform transform) {
        this.transform = transform;
    }

    /**
     * With no transform, writeAttributes can only write the string attribute; any other set flag
     * dereferences the null transform.
     */
    public TableLook() {
        this.transform = null;
    }

    /**
     * Cleared by readData and by unbind; unbind writes nothing unless outside code has set this to
     * true.
     */
    public boolean needsUnbind;
    /**
     * Reported by isModified; nothing in this class sets it.
     */
    public boolean modified;
    @Override
    public boolean isModified() { return modified; }

    private boolean initialized = false;
    /**
     * Reading drops any pending write-back, so a later unbind returns at once until the flag is
     * set again.
     */
    @Override
    public final void readData(XmlCursor cur) throws IOException {
        needsUnbind = false;
    }

    //=========================================================================
    // Attribute values

    public String value;
    /**
     * When set, the string value is written as the "val" attribute; a null value gives an empty
     * attribute value rather than skipping it.
     */
    public boolean hasValue;

    /**
     * Each int below is turned into text by the ST_OnOff mapper, and is written only when its
     * matching has-flag is true.
     */
    public int firstRowValue;
    public boolean hasFirstRow;

    public int lastRowValue;
    public boolean hasLastRow;

    public int firstColumnValue;
    public boolean hasFirstColumn;

    public int lastColumnValue;
    public boolean hasLastColumn;

    public int oddVBandValue;
    public boolean hasOddVBand;

    public int evenVBandValue;
    public boolean hasEvenVBand;

    public int oddHBandValue;
    public boolean hasOddHBand;

    public int evenHBandValue;
    public boolean hasEvenHBand;

    public int firstRowFirstColumnValue;
    public boolean hasFirstRowFirstColumn;

    public int firstRowLastColumnValue;
    public boolean hasFirstRowLastColumn;

    public int lastRowFirstColumnValue;
    public boolean hasLastRowFirstColumn;

    public int lastRowLastColumnValue;
    public boolean hasLastRowLastColumn;


    //=========================================================================
    // Write data back out to the file

    /** Cursor passed to the last sendEvent call. */
    public XmlCursor context;

    /**
     * If pending, writes the attribute values back into the
     * cursor's current element.
     */
    @Override
    public final void unbind() throws IOException {
        // Makes unbind a no-op unless a write-back is pending, so repeated calls write at most
        // once.
        if (!needsUnbind) {
            return;
        }
        // Cleared before writing, so if writeAttributes throws, the pending state is already lost
        // and a retry does nothing.
        needsUnbind = false;

        // Write state into the cursor's current element.
        XmlCursor cur = context;
        // Needs context from an earlier sendEvent; with no prior sendEvent, context is null and
        // this line throws.
        ElementInfo info = cur.levels[cur.elementLevel].element;
        ElementInfo orig = cur.levels[cur.elementLevel].element;

        // The element's buffer is protected before writeAttributes appends new attribute text to
        // it.
        cur.protectBuffer(info.buf);

        writeAttributes(cur, orig, info);
    }

    @Override
    public void setVariables(XmlCursor cur)
            throws IOException
    {
        // no variables here
    }

    /**
     * Builds a complete element from nothing: name first, then an optional prefix, then the
     * attributes, all as text in newEl.buf addressed by offset and length.
     */
    @Override
    public final void write(TransformLookup oState, NamespaceResolver nsResolve,
                            XmlNamespace elemNamespace, String elemName, ElementInfo newEl)
            throws IOException
    {
        // elementLength below is taken as the whole buffer length, so it equals the name length
        // only if the buffer is empty after reset.
        newEl.reset();
        newEl.elementOffset = 0;
        newEl.buf.append(elemName);
        // Example: elemName "tblLook" gives elementOffset 0 and elementLength 7; a one-character
        // prefix would then get prefixOffset 7 and prefixLength 1.
        newEl.elementLength = newEl.buf.length();

        newEl.elementNamespace = elemNamespace;
        // This is a reference comparison; with prefixLength 0 the element is written unprefixed in
        // the default namespace.
        if (newEl.elementNamespace == newEl.defaultNamespace) {
            newEl.prefixLength = 0;

        } else {
            // Use a prefix because the element is not in the default namespace.
            String prefix = newEl.mapNamespace(newEl.elementNamespace, nsResolve);

            // The prefix is stored after the name in the same buffer, so its offset is the current
            // buffer length.
            newEl.prefixOffset = newEl.buf.length();
            newEl.buf.append(prefix);
            newEl.prefixLength = newEl.buf.length() - newEl.prefixOffset;
        }

        // Attributes are appended after the name and prefix, so their offsets all start beyond
        // them.
        writeAttributes(oState, nsResolve, newEl);
    }

    /**
     * Output attributes
     */
    public final void writeAttributes(
            TransformLookup oState, NamespaceResolver nsResolve, ElementInfo newEl)
            throws IOException
    {
        // Marks the element changed and rebuilds its attribute list from slot 0, so any attributes
        // it held before are replaced. The order is fixed: val, firstRow, lastRow, firstColumn,
        // lastColumn, oddVBand, evenVBand, oddHBand, evenHBand, then the four corner cells. The
        // attributes array needs a slot for every set flag, up to 13.
        newEl.modified = true;

        AttributeInfo attr;
        boolean reuse;
        // Resolved on first need and reused by every later attribute in this call, so the resolver
        // is asked at most once per call.
        String wpPrefix = null;
        // Resetting the count lets earlier AttributeInfo objects be reused in place, while the
        // text for each one is appended again to the buffer.
        newEl.attributeCount = 0;
        StringBuffer buf;

        if (hasValue) {
            // An existing AttributeInfo in this slot is overwritten rather than reallocated;
            // newAttribute is called only for an empty slot.
            reuse = newEl.attributes[newEl.attributeCount] != null;
            if (reuse) {
                attr = newEl.attributes[newEl.attributeCount];
            } else {
                newEl.attributes[newEl.attributeCount] = newEl.newAttribute();
                attr = newEl.attributes[newEl.attributeCount];
            }
            newEl.attributeCount++;
            attr.kind = 0;

            buf = newEl.buf;
            // Each attribute adds value, then name, then prefix to the buffer. Example: at buffer
            // length 8, a 4-character value gives valueOffset 8 and valueLength 4, the name "val"
            // gives nameOffset 12 and nameLength 3, and a 1-character prefix gives prefixOffset
            // 15, leaving the length at 16.
            attr.valueOffset = buf.length();
            // A null value appends nothing, so valueLength comes out 0 and the attribute is still
            // written.
            if (value != null) {
                buf.append(value);
            }
            attr.valueLength = buf.length() - attr.valueOffset;

            attr.nameOffset = buf.length();
            buf.append("val");
            attr.nameLength = buf.length() - attr.nameOffset;
            if (wpPrefix == null) {
                wpPrefix = nsResolve.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
            }
            attr.prefixOffset = buf.length();
            buf.append(wpPrefix);
            attr.prefixLength = buf.length() - attr.prefixOffset;
            // Every attribute here is placed in the wordprocessing namespace with the prefix that
            // namespace maps to.
            attr.namespace = XmlNamespace.openxml_wordprocessing;
        }

        // From here on, each block matches the one for val except that its value text comes from
        // the ST_OnOff mapper and its int field.
        if (hasFirstRow) {
            reuse = newEl.attributes[newEl.attributeCount] != null;
            if (reuse) {
                attr = newEl.attributes[newEl.attributeCount];
            } else {
                newEl.attributes[newEl.attributeCount] = newEl.newAttribute();
                attr = newEl.attributes[newEl.attributeCount];
            }
            newEl.attributeCount++;
            attr.kind = 0;

            buf = newEl.buf;
            attr.valueOffset = buf.length();

            // The mapper is looked up by type name in the shared-types namespace on first use and
            // cached on the transform, so other users of the same transform share it.
            if (transform.onOffType == null) {
                transform.onOffType = oState.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_OnOff");
            }
            ((EnumerationMapper)transform.onOffType).unmapEnumeration(buf, firstRowValue);

            // The length covers whatever text unmapEnumeration appended for the int value.
            attr.valueLength = buf.length() - attr.valueOffset;

            attr.nameOffset = buf.length();
            buf.append("firstRow");
            attr.nameLength = buf.length() - attr.nameOffset;
            if (wpPrefix == null) {
                wpPrefix = nsResolve.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
            }
            attr.prefixOffset = buf.length();
            buf.append(wpPrefix);
            attr.prefixLength = buf.length() - attr.prefixOffset;
            attr.namespace = XmlNamespace.openxml_wordprocessing;
        }

        // Same layout as firstRow, using lastRowValue.
        if (hasLastRow) {
            reuse = newEl.attributes[newEl.attributeCount] != null;
            if (reuse) {
                attr = newEl.attributes[newEl.attributeCount];
            } else {
                newEl.attributes[newEl.attributeCount] = newEl.newAttribute();
                attr = newEl.attributes[newEl.attributeCount];
            }
            newEl.attributeCount++;
            attr.kind = 0;

            buf = newEl.buf;
            attr.valueOffset = buf.length();

            if (transform.onOffType == null) {
                transform.onOffType = oState.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_OnOff");
            }
            ((EnumerationMapper)transform.onOffType).unmapEnumeration(buf, lastRowValue);

            attr.valueLength = buf.length() - attr.valueOffset;

            attr.nameOffset = buf.length();
            buf.append("lastRow");
            attr.nameLength = buf.length() - attr.nameOffset;
            if (wpPrefix == null) {
                wpPrefix = nsResolve.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
            }
            attr.prefixOffset = buf.length();
            buf.append(wpPrefix);
            attr.prefixLength = buf.length() - attr.prefixOffset;
            attr.namespace = XmlNamespace.openxml_wordprocessing;
        }

        // Same layout, using firstColumnValue.
        if (hasFirstColumn) {
            reuse = newEl.attributes[newEl.attributeCount] != null;
            if (reuse) {
                attr = newEl.attributes[newEl.attributeCount];
            } else {
                newEl.attributes[newEl.attributeCount] = newEl.newAttribute();
                attr = newEl.attributes[newEl.attributeCount];
            }
            newEl.attributeCount++;
            attr.kind = 0;

            buf = newEl.buf;
            attr.valueOffset = buf.length();

            if (transform.onOffType == null) {
                transform.onOffType = oState.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_OnOff");
            }
            ((EnumerationMapper)transform.onOffType).unmapEnumeration(buf, firstColumnValue);

            attr.valueLength = buf.length() - attr.valueOffset;

            attr.nameOffset = buf.length();
            buf.append("firstColumn");
            attr.nameLength = buf.length() - attr.nameOffset;
            if (wpPrefix == null) {
                wpPrefix = nsResolve.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
            }
            attr.prefixOffset = buf.length();
            buf.append(wpPrefix);
            attr.prefixLength = buf.length() - attr.prefixOffset;
            attr.namespace = XmlNamespace.openxml_wordprocessing;
        }

        // Same layout, using lastColumnValue.
        if (hasLastColumn) {
            reuse = newEl.attributes[newEl.attributeCount] != null;
            if (reuse) {
                attr = newEl.attributes[newEl.attributeCount];
            } else {
                newEl.attributes[newEl.attributeCount] = newEl.newAttribute();
                attr = newEl.attributes[newEl.attributeCount];
            }
            newEl.attributeCount++;
            attr.kind = 0;

            buf = newEl.buf;
            attr.valueOffset = buf.length();

            if (transform.onOffType == null) {
                transform.onOffType = oState.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_OnOff");
            }
            ((EnumerationMapper)transform.onOffType).unmapEnumeration(buf, lastColumnValue);

            attr.valueLength = buf.length() - attr.valueOffset;

            attr.nameOffset = buf.length();
            buf.append("lastColumn");
            attr.nameLength = buf.length() - attr.nameOffset;
            if (wpPrefix == null) {
                wpPrefix = nsResolve.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
            }
            attr.prefixOffset = buf.length();
            buf.append(wpPrefix);
            attr.prefixLength = buf.length() - attr.prefixOffset;
            attr.namespace = XmlNamespace.openxml_wordprocessing;
        }

        // The four band attributes follow, odd before even and vertical before horizontal, each in
        // the same layout.
        if (hasOddVBand) {
            reuse = newEl.attributes[newEl.attributeCount] != null;
            if (reuse) {
                attr = newEl.attributes[newEl.attributeCount];
            } else {
                newEl.attributes[newEl.attributeCount] = newEl.newAttribute();
                attr = newEl.attributes[newEl.attributeCount];
            }
            newEl.attributeCount++;
            attr.kind = 0;

            buf = newEl.buf;
            attr.valueOffset = buf.length();

            if (transform.onOffType == null) {
                transform.onOffType = oState.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_OnOff");
            }
            ((EnumerationMapper)transform.onOffType).unmapEnumeration(buf, oddVBandValue);

            attr.valueLength = buf.length() - attr.valueOffset;

            attr.nameOffset = buf.length();
            buf.append("oddVBand");
            attr.nameLength = buf.length() - attr.nameOffset;
            if (wpPrefix == null) {
                wpPrefix = nsResolve.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
            }
            attr.prefixOffset = buf.length();
            buf.append(wpPrefix);
            attr.prefixLength = buf.length() - attr.prefixOffset;
            attr.namespace = XmlNamespace.openxml_wordprocessing;
        }

        if (hasEvenVBand) {
            reuse = newEl.attributes[newEl.attributeCount] != null;
            if (reuse) {
                attr = newEl.attributes[newEl.attributeCount];
            } else {
                newEl.attributes[newEl.attributeCount] = newEl.newAttribute();
                attr = newEl.attributes[newEl.attributeCount];
            }
            newEl.attributeCount++;
            attr.kind = 0;

            buf = newEl.buf;
            attr.valueOffset = buf.length();

            if (transform.onOffType == null) {
                transform.onOffType = oState.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_OnOff");
            }
            ((EnumerationMapper)transform.onOffType).unmapEnumeration(buf, evenVBandValue);

            attr.valueLength = buf.length() - attr.valueOffset;

            attr.nameOffset = buf.length();
            buf.append("evenVBand");
            attr.nameLength = buf.length() - attr.nameOffset;
            if (wpPrefix == null) {
                wpPrefix = nsResolve.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
            }
            attr.prefixOffset = buf.length();
            buf.append(wpPrefix);
            attr.prefixLength = buf.length() - attr.prefixOffset;
            attr.namespace = XmlNamespace.openxml_wordprocessing;
        }

        if (hasOddHBand) {
            reuse = newEl.attributes[newEl.attributeCount] != null;
            if (reuse) {
                attr = newEl.attributes[newEl.attributeCount];
            } else {
                newEl.attributes[newEl.attributeCount] = newEl.newAttribute();
                attr = newEl.attributes[newEl.attributeCount];
            }
            newEl.attributeCount++;
            attr.kind = 0;

            buf = newEl.buf;
            attr.valueOffset = buf.length();

            if (transform.onOffType == null) {
                transform.onOffType = oState.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_OnOff");
            }
            ((EnumerationMapper)transform.onOffType).unmapEnumeration(buf, oddHBandValue);

            attr.valueLength = buf.length() - attr.valueOffset;

            attr.nameOffset = buf.length();
            buf.append("oddHBand");
            attr.nameLength = buf.length() - attr.nameOffset;
            if (wpPrefix == null) {
                wpPrefix = nsResolve.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
            }
            attr.prefixOffset = buf.length();
            buf.append(wpPrefix);
            attr.prefixLength = buf.length() - attr.prefixOffset;
            attr.namespace = XmlNamespace.openxml_wordprocessing;
        }

        if (hasEvenHBand) {
            reuse = newEl.attributes[newEl.attributeCount] != null;
            if (reuse) {
                attr = newEl.attributes[newEl.attributeCount];
            } else {
                newEl.attributes[newEl.attributeCount] = newEl.newAttribute();
                attr = newEl.attributes[newEl.attributeCount];
            }
            newEl.attributeCount++;
            attr.kind = 0;

            buf = newEl.buf;
            attr.valueOffset = buf.length();

            if (transform.onOffType == null) {
                transform.onOffType = oState.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_OnOff");
            }
            ((EnumerationMapper)transform.onOffType).unmapEnumeration(buf, evenHBandValue);

            attr.valueLength = buf.length() - attr.valueOffset;

            attr.nameOffset = buf.length();
            buf.append("evenHBand");
            attr.nameLength = buf.length() - attr.nameOffset;
            if (wpPrefix == null) {
                wpPrefix = nsResolve.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
            }
            attr.prefixOffset = buf.length();
            buf.append(wpPrefix);
            attr.prefixLength = buf.length() - attr.prefixOffset;
            attr.namespace = XmlNamespace.openxml_wordprocessing;
        }

        // The four corner-cell attributes come last, in the order first row first column, first
        // row last column, last row first column, last row last column.
        if (hasFirstRowFirstColumn) {
            reuse = newEl.attributes[newEl.attributeCount] != null;
            if (reuse) {
                attr = newEl.attributes[newEl.attributeCount];
            } else {
                newEl.attributes[newEl.attributeCount] = newEl.newAttribute();
                attr = newEl.attributes[newEl.attributeCount];
            }
            newEl.attributeCount++;
            attr.kind = 0;

            buf = newEl.buf;
            attr.valueOffset = buf.length();

            if (transform.onOffType == null) {
                transform.onOffType = oState.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_OnOff");
            }
            ((EnumerationMapper)transform.onOffType).unmapEnumeration(buf, firstRowFirstColumnValue);

            attr.valueLength = buf.length() - attr.valueOffset;

            attr.nameOffset = buf.length();
            buf.append("firstRowFirstColumn");
            attr.nameLength = buf.length() - attr.nameOffset;
            if (wpPrefix == null) {
                wpPrefix = nsResolve.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
            }
            attr.prefixOffset = buf.length();
            buf.append(wpPrefix);
            attr.prefixLength = buf.length() - attr.prefixOffset;
            attr.namespace = XmlNamespace.openxml_wordprocessing;
        }

        if (hasFirstRowLastColumn) {
            reuse = newEl.attributes[newEl.attributeCount] != null;
            if (reuse) {
                attr = newEl.attributes[newEl.attributeCount];
            } else {
                newEl.attributes[newEl.attributeCount] = newEl.newAttribute();
                attr = newEl.attributes[newEl.attributeCount];
            }
            newEl.attributeCount++;
            attr.kind = 0;

            buf = newEl.buf;
            attr.valueOffset = buf.length();

            if (transform.onOffType == null) {
                transform.onOffType = oState.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_OnOff");
            }
            ((EnumerationMapper)transform.onOffType).unmapEnumeration(buf, firstRowLastColumnValue);

            attr.valueLength = buf.length() - attr.valueOffset;

            attr.nameOffset = buf.length();
            buf.append("firstRowLastColumn");
            attr.nameLength = buf.length() - attr.nameOffset;
            if (wpPrefix == null) {
                wpPrefix = nsResolve.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
            }
            attr.prefixOffset = buf.length();
            buf.append(wpPrefix);
            attr.prefixLength = buf.length() - attr.prefixOffset;
            attr.namespace = XmlNamespace.openxml_wordprocessing;
        }

        if (hasLastRowFirstColumn) {
            reuse = newEl.attributes[newEl.attributeCount] != null;
            if (reuse) {
                attr = newEl.attributes[newEl.attributeCount];
            } else {
                newEl.attributes[newEl.attributeCount] = newEl.newAttribute();
                attr = newEl.attributes[newEl.attributeCount];
            }
            newEl.attributeCount++;
            attr.kind = 0;

            buf = newEl.buf;
            attr.valueOffset = buf.length();

            if (transform.onOffType == null) {
                transform.onOffType = oState.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_OnOff");
            }
            ((EnumerationMapper)transform.onOffType).unmapEnumeration(buf, lastRowFirstColumnValue);

            attr.valueLength = buf.length() - attr.valueOffset;

            attr.nameOffset = buf.length();
            buf.append("lastRowFirstColumn");
            attr.nameLength = buf.length() - attr.nameOffset;
            if (wpPrefix == null) {
                wpPrefix = nsResolve.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
            }
            attr.prefixOffset = buf.length();
            buf.append(wpPrefix);
            attr.prefixLength = buf.length() - attr.prefixOffset;
            attr.namespace = XmlNamespace.openxml_wordprocessing;
        }

        // Last block; after it attributeCount equals the number of set flags, from 0 to 13.
        if (hasLastRowLastColumn) {
            reuse = newEl.attributes[newEl.attributeCount] != null;
            if (reuse) {
                attr = newEl.attributes[newEl.attributeCount];
            } else {
                newEl.attributes[newEl.attributeCount] = newEl.newAttribute();
                attr = newEl.attributes[newEl.attributeCount];
            }
            newEl.attributeCount++;
            attr.kind = 0;

            buf = newEl.buf;
            attr.valueOffset = buf.length();

            // Still uses the mapper cached by an earlier block in this call, or by an earlier call
            // on the same transform.
            if (transform.onOffType == null) {
                transform.onOffType = oState.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_OnOff");
            }
            ((EnumerationMapper)transform.onOffType).unmapEnumeration(buf, lastRowLastColumnValue);

            attr.valueLength = buf.length() - attr.valueOffset;

            attr.nameOffset = buf.length();
            buf.append("lastRowLastColumn");
            attr.nameLength = buf.length() - attr.nameOffset;
            if (wpPrefix == null) {
                wpPrefix = nsResolve.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
            }
            attr.prefixOffset = buf.length();
            buf.append(wpPrefix);
            attr.prefixLength = buf.length() - attr.prefixOffset;
            attr.namespace = XmlNamespace.openxml_wordprocessing;
        }
    }

    /**
     * Object.clone copies fields shallowly, so the copy shares the transform and keeps the flag
     * and value fields.
     */
    @Override
    public final Object clone() {
        try{
            TableLook cloned = (TableLook)super.clone();
            // The copy drops the cursor, so it cannot unbind or resolveRef until its own sendEvent
            // sets a context.
            cloned.context = null;
            return cloned;
        } catch(CloneNotSupportedException cnse) {
            // Unreachable in practice because the class implements Cloneable.
            throw new Error("Can't happen???");
        }
    }

    @Override
    public final void sendEvent(XmlCursor cur) throws IOException
    {
        // Saved so unbind and resolveRef can act on this cursor later, even when they are passed
        // another one or none.
        context = cur;

        ParseState level = cur.levels[cur.elementLevel];
        // The handler is chosen per cursor by namespace, so the same object can report to a
        // specialised handler on one cursor and a generic one on another.
        ElementEventListener delegate = cur.getEventHandler(XmlNamespace.openxml_wordprocessing);
        if (delegate != null) {
            ((WordprocessingHandler)delegate).handle(level.elementId, level.element, this);
            // Records which handler took the element on its parse level; sendEndEvent does not
            // read this back but looks the handler up again.
            level.namespaceHandler = delegate;
        } else {
            // With no wordprocessing handler registered, the element is reported as a plain start
            // element with no link to this object.
            cur.eventHandler.startElement(level.element);
        }
    }

    /**
     * Mirrors sendEvent so the end tag goes to the same kind of handler, provided the handler
     * registration has not changed in between.
     */
    @Override
    public final void sendEndEvent(XmlCursor cur) throws IOException
    {
        ParseState level = cur.levels[cur.elementLevel];
        ElementEventListener delegate = cur.getEventHandler(XmlNamespace.openxml_wordprocessing);
        if (delegate != null) {
            ((WordprocessingHandler)delegate).afterTableLook(level.elementId, level.element);
        } else {
            // Generic end event, paired with the startElement call in sendEvent.
            cur.eventHandler.endElement(level.element);
        }
    }

    /**
     * Needs a prior sendEvent, since context is dereferenced without a check; the id and stream
     * state are not used.
     */
    @Override
    public boolean resolveRef(XmlCursor cur, int id, StreamState oState)
            throws IOException
    {
        // Reactivates the cursor from the last sendEvent, not the one passed in.
        context.makeActive();

        // Always reports false, whatever the id.
        return false;
    }

    /**
     * Always returns 0; the only work is possibly reading the element's end tag.
     */
    @Override
    public final int moveNextChild(XmlCursor cur)
            throws IOException
    {
        // Reads the parent level, so elementLevel must be at least 1 before the depth check below
        // runs.
        ParseState parent = cur.levels[cur.elementLevel - 1];
        // Returns without reading when the parent element is empty or the cursor is at depth 2 or
        // less; in those cases no end tag is consumed here.
        if (parent.element.elementEmpty || cur.elementLevel <= 2) {
            return 0;
        }

        // Consume the tag
        cur.readElementEnd(false);
        // Returns 0 after consuming the end tag, the same as on the early return.
        return 0;
    }

}
