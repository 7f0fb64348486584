/*
 * Holds the attribute values of one slicer element in the 2009 sheet namespace and moves them
 * between plain fields and an ElementInfo's shared text buffer. write resets an ElementInfo,
 * appends the element name and, when the namespace is not the default, a prefix, and then calls
 * writeAttributes, which appends each attribute as value text followed by name text and records
 * their offsets and lengths. unbind runs writeAttributes again against the cursor's current
 * element, but only while dirty is set. During parsing, sendEvent and sendEndEvent pass start and
 * end notices to a handler for this namespace when one is registered. moveNextChild accepts only
 * an extension list child.
 */
package net.solbero.transform.xsd.ms2009.sheet.main;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.ElementInfo.AttributeInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class SlicerElement implements Cloneable, CursorState {

    //
    // - Attributes -
    //
    public String name;
    /**
     * name and cache are emitted on every writeAttributes call, with a zero-length value when
     * null; every other attribute except rowHeight is emitted only when its has flag is true.
     */
    public String cache;
    public String caption;
    /**
     * Each has flag decides whether writeAttributes emits the matching value; with the flag false,
     * the value field is ignored even if it was assigned.
     */
    public boolean hasCaption;
    public long startItem;
    public boolean hasStartItem;
    public long columnCount;
    public boolean hasColumnCount;
    public boolean showCaption;
    public boolean hasShowCaption;
    public long level;
    public boolean hasLevel;
    public String style;
    public boolean hasStyle;
    public boolean lockedPosition;
    public boolean hasLockedPosition;
    /**
     * rowHeight has no presence flag, so it is always written.
     */
    public long rowHeight;


    //
    // - Cursor State Members -
    //
    private boolean initialized = false;
    /**
     * moveNextChild dereferences owner, both to read children and to cache the extension list
     * type, so parsing needs an instance built with the one-argument constructor.
     */
    final MS2009SheetMainTransform owner;
    public boolean modified;
    /**
     * unbind writes nothing while this is false, and readData clears it.
     */
    public boolean dirty;
    /**
     * Set by sendEvent and used by unbind and resolveRef; clone clears it, so a copy is not bound
     * to the original's cursor.
     */
    public XmlCursor context;


    public SlicerElement(MS2009SheetMainTransform o) {
        owner = o;
    }

    public SlicerElement() {
        owner = null;
    }

    //
    // - CursorState -
    //
    @Override
    public final void readData(XmlCursor cursor) throws java.io.IOException {
        // Clearing dirty means a following unbind returns without rewriting attributes until dirty
        // is set again.
        dirty = false;
    }

    @Override
    public boolean isModified() {
        return modified;
    }

    @Override
    public final void unbind() throws java.io.IOException {
        if (!dirty) {
            return;
        }
        // Cleared before writing, so a second unbind in a row returns at once instead of appending
        // the attributes twice.
        dirty = false;
        XmlCursor cursor = context;
        ElementInfo elem = cursor.levels[cursor.elementLevel].element;
        ElementInfo elemagain = cursor.levels[cursor.elementLevel].element;
        // The current element's buffer is protected before writeAttributes appends new attribute
        // text to that same buffer.
        cursor.protectBuffer(elem.buf);

        writeAttributes(cursor, elemagain, elem);

    }

    @Override
    public final void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace elementnamespace, String elementName, ElementInfo element)
            throws java.io.IOException {
        // elementLength is taken as the full buffer length after the name is appended, which
        // covers just the name only when reset leaves the buffer empty, so reset must come first.
        element.reset();
        element.elementOffset = 0;
        element.buf.append(elementName);
        element.elementLength = element.buf.length();
        element.elementNamespace = elementnamespace;
        // This is an identity comparison. An element in the default namespace gets no prefix; any
        // other namespace is mapped through the resolver and its prefix is appended after the
        // name, so for a name of "slicer" the prefix starts at offset 6.
        if (element.elementNamespace == element.defaultNamespace) {
            element.prefixLength = 0;
        } else {
            String prefix = element.mapNamespace(element.elementNamespace, resolver);
            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;

        }
        // The attribute text follows the name and prefix in the same buffer.
        writeAttributes(lookup, resolver, element);
    }

    /**
     * Rebuilds the attribute list from scratch: attributeCount goes back to 0, and each emitted
     * attribute reuses the slot at that index, calling newAttribute only when the slot is null.
     * The order is fixed: name, cache, the flagged attributes, then rowHeight. That gives between
     * 3 and 10 entries, and the attributes array needs room for all of them.
     */
    public final void writeAttributes(TransformLookup lookup, NamespaceResolver resolver, ElementInfo theElem)
            throws java.io.IOException {
        theElem.modified = true;
        AttributeInfo attr = null;
        theElem.attributeCount = 0;

        {

            if (theElem.attributes[theElem.attributeCount] == null) {
                theElem.attributes[theElem.attributeCount] = theElem.newAttribute();
            }
            AttributeInfo a = theElem.attributes[theElem.attributeCount];
            theElem.attributeCount++;
            {
                StringBuffer buf = theElem.buf;
                a.kind = 0;
                // Value text is appended before name text. If the buffer already holds 6
                // characters and name is "Slicer_1", the value spans offsets 6 to 14 and "name"
                // spans 14 to 18.
                a.valueOffset = buf.length();
                // A null name still produces the attribute, with an empty value.
                if (name != null) {
                    buf.append(name);
                }
                a.valueLength = buf.length() - a.valueOffset;
                a.nameOffset = buf.length();
                buf.append("name");
                a.nameLength = buf.length() - a.nameOffset;
                a.prefixLength = 0;
                a.namespace = XmlNamespace.unknownNamespace;
            }
        }

        {

            if (theElem.attributes[theElem.attributeCount] == null) {
                theElem.attributes[theElem.attributeCount] = theElem.newAttribute();
            }
            AttributeInfo a = theElem.attributes[theElem.attributeCount];
            theElem.attributeCount++;
            {
                StringBuffer buf = theElem.buf;
                a.kind = 0;
                a.valueOffset = buf.length();
                if (cache != null) {
                    buf.append(cache);
                }
                a.valueLength = buf.length() - a.valueOffset;
                a.nameOffset = buf.length();
                buf.append("cache");
                a.nameLength = buf.length() - a.nameOffset;
                a.prefixLength = 0;
                a.namespace = XmlNamespace.unknownNamespace;
            }
        }

        // caption is emitted only when hasCaption is true; a null caption with the flag set gives
        // an empty value.
        if (hasCaption) {

            if (theElem.attributes[theElem.attributeCount] == null) {
                theElem.attributes[theElem.attributeCount] = theElem.newAttribute();
            }
            AttributeInfo a = theElem.attributes[theElem.attributeCount];
            theElem.attributeCount++;
            {
                StringBuffer buf = theElem.buf;
                a.kind = 0;
                a.valueOffset = buf.length();
                if (caption != null) {
                    buf.append(caption);
                }
                a.valueLength = buf.length() - a.valueOffset;
                a.nameOffset = buf.length();
                buf.append("caption");
                a.nameLength = buf.length() - a.nameOffset;
                a.prefixLength = 0;
                a.namespace = XmlNamespace.unknownNamespace;
            }
        }

        if (hasStartItem) {

            if (theElem.attributes[theElem.attributeCount] == null) {
                theElem.attributes[theElem.attributeCount] = theElem.newAttribute();
            }
            AttributeInfo a = theElem.attributes[theElem.attributeCount];
            theElem.attributeCount++;
            {
                StringBuffer buf = theElem.buf;
                a.kind = 0;
                a.valueOffset = buf.length();
                // The long is appended as decimal text, so a startItem of 3 becomes "3" and a
                // negative number keeps its minus sign.
                buf.append(startItem);
                a.valueLength = buf.length() - a.valueOffset;
                a.nameOffset = buf.length();
                buf.append("startItem");
                a.nameLength = buf.length() - a.nameOffset;
                a.prefixLength = 0;
                a.namespace = XmlNamespace.unknownNamespace;
            }
        }

        if (hasColumnCount) {

            if (theElem.attributes[theElem.attributeCount] == null) {
                theElem.attributes[theElem.attributeCount] = theElem.newAttribute();
            }
            AttributeInfo a = theElem.attributes[theElem.attributeCount];
            theElem.attributeCount++;
            {
                StringBuffer buf = theElem.buf;
                a.kind = 0;
                a.valueOffset = buf.length();
                buf.append(columnCount);
                a.valueLength = buf.length() - a.valueOffset;
                a.nameOffset = buf.length();
                buf.append("columnCount");
                a.nameLength = buf.length() - a.nameOffset;
                a.prefixLength = 0;
                a.namespace = XmlNamespace.unknownNamespace;
            }
        }

        if (hasShowCaption) {

            if (theElem.attributes[theElem.attributeCount] == null) {
                theElem.attributes[theElem.attributeCount] = theElem.newAttribute();
            }
            AttributeInfo a = theElem.attributes[theElem.attributeCount];
            theElem.attributeCount++;
            {
                StringBuffer buf = theElem.buf;
                a.kind = 0;
                a.valueOffset = buf.length();
                // A boolean is appended as the word "true" or "false".
                buf.append(showCaption);
                a.valueLength = buf.length() - a.valueOffset;
                a.nameOffset = buf.length();
                buf.append("showCaption");
                a.nameLength = buf.length() - a.nameOffset;
                a.prefixLength = 0;
                a.namespace = XmlNamespace.unknownNamespace;
            }
        }

        if (hasLevel) {

            if (theElem.attributes[theElem.attributeCount] == null) {
                theElem.attributes[theElem.attributeCount] = theElem.newAttribute();
            }
            AttributeInfo a = theElem.attributes[theElem.attributeCount];
            theElem.attributeCount++;
            {
                StringBuffer buf = theElem.buf;
                a.kind = 0;
                a.valueOffset = buf.length();
                buf.append(level);
                a.valueLength = buf.length() - a.valueOffset;
                a.nameOffset = buf.length();
                buf.append("level");
                a.nameLength = buf.length() - a.nameOffset;
                a.prefixLength = 0;
                a.namespace = XmlNamespace.unknownNamespace;
            }
        }

        if (hasStyle) {

            if (theElem.attributes[theElem.attributeCount] == null) {
                theElem.attributes[theElem.attributeCount] = theElem.newAttribute();
            }
            AttributeInfo a = theElem.attributes[theElem.attributeCount];
            theElem.attributeCount++;
            {
                StringBuffer buf = theElem.buf;
                a.kind = 0;
                a.valueOffset = buf.length();
                if (style != null) {
                    buf.append(style);
                }
                a.valueLength = buf.length() - a.valueOffset;
                a.nameOffset = buf.length();
                buf.append("style");
                a.nameLength = buf.length() - a.nameOffset;
                a.prefixLength = 0;
                a.namespace = XmlNamespace.unknownNamespace;
            }
        }

        if (hasLockedPosition) {

            if (theElem.attributes[theElem.attributeCount] == null) {
                theElem.attributes[theElem.attributeCount] = theElem.newAttribute();
            }
            AttributeInfo a = theElem.attributes[theElem.attributeCount];
            theElem.attributeCount++;
            {
                StringBuffer buf = theElem.buf;
                a.kind = 0;
                a.valueOffset = buf.length();
                buf.append(lockedPosition);
                a.valueLength = buf.length() - a.valueOffset;
                a.nameOffset = buf.length();
                buf.append("lockedPosition");
                a.nameLength = buf.length() - a.nameOffset;
                a.prefixLength = 0;
                a.namespace = XmlNamespace.unknownNamespace;
            }
        }

        {

            // No flag is checked here, so a rowHeight that was never assigned is written as "0".
            if (theElem.attributes[theElem.attributeCount] == null) {
                theElem.attributes[theElem.attributeCount] = theElem.newAttribute();
            }
            AttributeInfo a = theElem.attributes[theElem.attributeCount];
            theElem.attributeCount++;
            {
                StringBuffer buf = theElem.buf;
                a.kind = 0;
                a.valueOffset = buf.length();
                buf.append(rowHeight);
                a.valueLength = buf.length() - a.valueOffset;
                a.nameOffset = buf.length();
                buf.append("rowHeight");
                a.nameLength = buf.length() - a.nameOffset;
                a.prefixLength = 0;
                a.namespace = XmlNamespace.unknownNamespace;
            }
        }

    }

    @Override
    public final Object clone() {
        try {
            // Object.clone makes a shallow copy, so the strings and the owner are shared with the
            // original and the primitive fields are copied.
            SlicerElement cl = (SlicerElement) super.clone();
            cl.context = null;
            return cl;
        } catch (CloneNotSupportedException x) {
            // This cannot be reached, because the class implements Cloneable.
            throw new Error("Can't happen???");
        }
    }

    @Override
    public final void sendEvent(XmlCursor cursor) throws java.io.IOException {
        // The cursor is recorded here so that unbind and resolveRef can use it later.
        context = cursor;
        ParseState parentLevel = cursor.levels[cursor.elementLevel];
        // A registered handler must be a SheetMainHandler2 because of the cast below. It receives
        // the element id, the element and this object, and it is stored on the level as
        // namespaceHandler. Without a handler, the cursor's generic listener gets only the raw
        // element start.
        ElementEventListener eventHandler = cursor.getEventHandler(XmlNamespace.ms_2009_sheet_main);

        if (eventHandler != null) {
            ((SheetMainHandler2) eventHandler).handle(parentLevel.elementId, parentLevel.element, this);
            parentLevel.namespaceHandler = eventHandler;
        } else {
            cursor.eventHandler.startElement(parentLevel.element);
        }
    }

    @Override
    public final void sendEndEvent(XmlCursor cursor) throws java.io.IOException {
        ParseState parentLevel = cursor.levels[cursor.elementLevel];
        // Ending follows the same rule as sendEvent: the namespace handler's slicer-specific end
        // call when one is registered, otherwise the generic endElement.
        ElementEventListener eventHandler = cursor.getEventHandler(XmlNamespace.ms_2009_sheet_main);
        if (eventHandler != null) {
            ((SheetMainHandler2) eventHandler).endSlicerElement(parentLevel.elementId, parentLevel.element);
        } else {
            cursor.eventHandler.endElement(parentLevel.element);
        }
    }

    @Override
    public void setVariables(XmlCursor cursor) throws java.io.IOException {
    }

    @Override
    public boolean resolveRef(XmlCursor cursor, int refid, StreamState streamState) throws java.io.IOException {
        {
            this.context = context;
        }
        // Always returns false after activating the stored context, so sendEvent must have set
        // context first.
        boolean finished = false;
        context.makeActive();
        return finished;
    }

    @Override
    public final int moveNextChild(XmlCursor cursor) throws java.io.IOException {
        ParseState parentLevel = cursor.levels[cursor.elementLevel];
        // When the element at the previous level is flagged empty, there are no children to read,
        // and 0 is returned without touching the stream.
        if (cursor.levels[cursor.elementLevel - 1].element.elementEmpty) {
            return 0;
        }

        // owner and the same three codes later given to invalidElement are passed in. A null
        // result means there is nothing more to read and also yields 0.
        ElementInfo elem = cursor.readElementWithMC(owner, false, 12363, 12364, 12365);
        if (elem == null) {
            return 0;
        }

        // The loop repeats until retval is no longer negative; each case either sets retval or
        // changes elem or elementState and continues, which re-runs the switch.
        parentLevel.inPreorder = false;
        int retval = -1;
        while (retval < 0) {

            switch (parentLevel.elementState) {
                // State 0 only accepts the end of children; any real element goes to
                // invalidElement, and whatever that returns is tested again in the same state.
                case 0:
                    if (elem != ElementInfo.NOELEMENT) {
                        elem = cursor.invalidElement(elem, 12363, 12364, 12365);
                        continue;
                    }
                    retval = 0;
                    continue;
                case 1:
                    // State 1 records recovery state 2 and recovery index 0, then falls through to
                    // the extension list check shared by states 2 and 3.
                    parentLevel.recoveryState = 2;
                    parentLevel.recoveryIndex = 0;

                case 2:

                case 3:

                    // kind 2010 is the extension list child (CT_ExtensionList)
                    if (elem.elementKind == 2010) {
                        if (elem == ElementInfo.NOELEMENT) {
                            if (cursor.hasLogger()) {
                                cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                            }
                            if (cursor.hasScrubContext()) {
                                cursor.getScrubContext().hasInvalidXML = true;
                            }
                            parentLevel.elementState = 0;
                            continue;
                        }
                        if (elem.elementKind != 2010) {
                            elem = cursor.invalidElement(elem, 12363, 12364, 12365);
                            continue;
                        }

                        // Only a namespace-qualified extension list is accepted. Its type is
                        // looked up by namespace URI and type name once and cached on owner for
                        // later slicers. State drops to 0 first, so any further sibling is
                        // rejected.
                        if (elem.qualified) {
                            parentLevel.elementState = 0;
                            if (owner.spareType2 == null) {
                                owner.spareType2 = cursor.getForeignType("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "CT_ExtensionList");
                            }
                            retval = cursor.setupElement(2010, owner.spareType2);
                            continue;
                        }
                        elem = cursor.invalidElement(elem, 12363, 12364, 12365);
                        continue;
                    }
                    // For any other child, the index is restored from saveCount2 and the state
                    // drops to 0. On the next pass that same element is sent to invalidElement
                    // unless it is the end marker.
                    parentLevel.elementIndex = parentLevel.saveCount2;
                    parentLevel.elementState = 0;
                    continue;
                default:
                    // Unknown states are reset to 0 and re-evaluated with the same element.
                    cursor.levels[cursor.elementLevel].elementState = 0;
                    continue;
            }
        }
        return retval;
    }

}
