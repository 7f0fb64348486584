/*
 * Holds the attribute values of one spreadsheet element as pairs of a value field and a presence
 * flag, and turns them into attribute slices of an ElementInfo buffer. write lays out the element
 * name and optional prefix, then writeAttributes appends each flagged attribute in a fixed order,
 * ending with workbookViewId. While a document is read, sendEvent stores the cursor in reader and
 * passes the element to the spreadsheet event handler or the generic one. unbind and resolveRef
 * later use that stored reader. moveNextChild steps a state machine kept in the cursor's current
 * ParseState to accept child elements in order and hand each to the matching state object of
 * transform.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

/**
 * As a Cloneable CursorState, a copy from clone keeps every value and flag but drops the cursor in
 * reader.
 */
public final class SheetViewOptions
     implements Cloneable, net.solbero.core.xml.CursorState
{

    /**
     * Supplies sheetViewType for the view attribute and the paneState, selectionState,
     * pivotSelectionState and extensionListState objects used by moveNextChild; the no-argument
     * constructor leaves it null, so such an instance must keep hasView false and must not be
     * stepped through moveNextChild.
     */
    final MsooxSpreadsheetTransform transform;
    private boolean enabled;
    /**
     * Each value field is paired with the has-flag after it; writeAttributes emits an attribute
     * only when its flag is true, so setting a value without its flag leaves it out of the output.
     */
    public boolean windowProtection;
    public boolean hasWindowProtection;
    public boolean showFormulas;
    public boolean hasShowFormulas;
    public boolean showGridLines;
    public boolean hasShowGridLines;
    public boolean showRowColHeaders;
    public boolean hasShowRowColHeaders;
    public boolean showZeros;
    public boolean hasShowZeros;
    public boolean rightToLeft;
    public boolean hasRightToLeft;
    public boolean tabSelected;
    public boolean hasTabSelected;
    public boolean showRuler;
    public boolean hasShowRuler;
    public boolean showOutlineSymbols;
    public boolean hasShowOutlineSymbols;
    public boolean defaultGridColor;
    public boolean hasDefaultGridColor;
    public boolean showWhiteSpace;
    public boolean hasShowWhiteSpace;
    /**
     * Stored as an int and turned into text through transform.sheetViewType.unmapEnumeration
     * rather than appended as a number.
     */
    public int view;
    public boolean hasView;
    /**
     * When hasTopLeftCell is true but this is null, the attribute is still written, with an empty
     * value of length 0.
     */
    public String topLeftCell;
    public boolean hasTopLeftCell;
    /**
     * The long fields are appended in decimal, for example a zoomScale of 150 becomes the three
     * characters 150.
     */
    public long colorId;
    public boolean hasColorId;
    public long zoomScale;
    public boolean hasZoomScale;
    public long zoomScaleNormal;
    public boolean hasZoomScaleNormal;
    public long zoomScaleSheetLayoutView;
    public boolean hasZoomScaleSheetLayoutView;
    public long zoomScalePageLayoutView;
    public boolean hasZoomScalePageLayoutView;
    /**
     * Has no presence flag, so it is written on every call, as 0 if it was never set.
     */
    public long workbookViewId;
    /**
     * Set by sendEvent and read by unbind and resolveRef, so those two need sendEvent to have run
     * first; clone sets it to null in the copy.
     */
    public net.solbero.core.xml.XmlCursor reader;
    /**
     * readData clears it, and unbind does nothing unless it is true.
     */
    public boolean needsUnbind;
    /**
     * Only isModified reads it; the class itself never assigns it, so it stays false unless set
     * from outside.
     */
    public boolean modified;

    /**
     * Starts disabled and keeps the transform that later supplies enumeration mapping and child
     * states.
     */
    public SheetViewOptions(MsooxSpreadsheetTransform transform)
    {
        enabled = false;
        this.transform = transform;
    }

    /**
     * Leaves transform null, which limits the instance to paths that do not touch it.
     */
    public SheetViewOptions()
    {
        enabled = false;
        transform = null;
    }

    /**
     * Ignores the cursor and only clears needsUnbind, so a following unbind returns at once until
     * the flag is set again.
     */
    @Override
    public final void readData(net.solbero.core.xml.XmlCursor cursor)
        throws java.io.IOException
    {
        needsUnbind = false;
    }

    /**
     * Rewrites the attributes into the element at the stored reader's current level; the reader is
     * passed as the lookup and the same ElementInfo serves both as resolver and as target.
     */
    @Override
    public final void unbind()
        throws java.io.IOException
    {
        if(!needsUnbind)
            return;
        // Cleared before any work, so a second call returns immediately even if this one ends in
        // an exception.
        needsUnbind = false;
        net.solbero.core.xml.XmlCursor reader = this.reader;
        net.solbero.core.xml.ElementInfo info = reader.levels[reader.elementLevel].element;
        // Reads the same slot as info, so resolver and info are one object.
        net.solbero.core.xml.ElementInfo resolver = reader.levels[reader.elementLevel].element;
        // Called before writeAttributes, which appends the new attribute text to info.buf.
        reader.protectBuffer(info.buf);
        writeAttributes(reader, resolver, info);
    }

    /**
     * Builds the element in one buffer: the name at offset 0, then the prefix if any, then the
     * attributes. With name sheetView and a mapped prefix x, elementOffset is 0 and elementLength
     * 9, prefixOffset 9 and prefixLength 1, and the first attribute value starts at 10.
     */
    @Override
    public final void write(net.solbero.core.xml.TransformLookup lookup, net.solbero.core.xml.NamespaceResolver resolver, net.solbero.core.xml.XmlNamespace namespace, String name, net.solbero.core.xml.ElementInfo element)
        throws java.io.IOException
    {
        element.reset();
        // Offset 0 assumes the name is the first text in the buffer after reset.
        element.elementOffset = 0;
        element.buf.append(name);
        element.elementLength = element.buf.length();
        element.elementNamespace = namespace;
        // No prefix is written when the element'name namespace is the default namespace. Otherwise
        // the mapped prefix is stored as an offset and length inside the same buffer.
        if(element.elementNamespace == element.defaultNamespace)
        {
            element.prefixLength = 0;
        } else
        {
            String prefix = element.mapNamespace(element.elementNamespace, resolver);
            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }
        // Attribute text goes after the name and prefix, so their recorded offsets stay valid.
        writeAttributes(lookup, resolver, element);
    }

    /**
     * For each emitted attribute the value is appended first and then the name, and the slot
     * records both as offset and length into element.buf. With buf at length 20 and
     * windowProtection true, the value true gets offset 20 and length 4 and the name gets offset
     * 24 and length 16. The buffer is not cleared here, so new text follows whatever it already
     * holds.
     */
    public final void writeAttributes(net.solbero.core.xml.TransformLookup lookup, net.solbero.core.xml.NamespaceResolver resolver, net.solbero.core.xml.ElementInfo element)
        throws java.io.IOException
    {
        // Set even when only workbookViewId is written.
        element.modified = true;
        net.solbero.core.xml.ElementInfo.AttributeInfo attr = null;
        // Restarting the count overwrites earlier slots in place instead of adding to them.
        element.attributeCount = 0;
        if(hasWindowProtection)
        {
            // Slots are reused and only allocated when null; the attributes array must have room
            // for up to 19 entries, the 18 optional ones plus workbookViewId, or indexing runs
            // past its end.
            if(element.attributes[element.attributeCount] == null)
                element.attributes[element.attributeCount] = element.newAttribute();
            attr = element.attributes[element.attributeCount];
            element.attributeCount++;
            attr.kind = 0;
            StringBuffer buf = element.buf;
            attr.valueOffset = buf.length();
            (buf).append(windowProtection);
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            (buf).append("windowProtection");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
        if(hasShowFormulas)
        {
            if(element.attributes[element.attributeCount] == null)
                element.attributes[element.attributeCount] = element.newAttribute();
            attr = element.attributes[element.attributeCount];
            element.attributeCount++;
            attr.kind = 0;
            StringBuffer buf = element.buf;
            attr.valueOffset = buf.length();
            (buf).append(showFormulas);
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            (buf).append("showFormulas");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
        if(hasShowGridLines)
        {
            if(element.attributes[element.attributeCount] == null)
                element.attributes[element.attributeCount] = element.newAttribute();
            attr = element.attributes[element.attributeCount];
            element.attributeCount++;
            attr.kind = 0;
            StringBuffer buf = element.buf;
            attr.valueOffset = buf.length();
            (buf).append(showGridLines);
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            (buf).append("showGridLines");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
        if(hasShowRowColHeaders)
        {
            if(element.attributes[element.attributeCount] == null)
                element.attributes[element.attributeCount] = element.newAttribute();
            attr = element.attributes[element.attributeCount];
            element.attributeCount++;
            attr.kind = 0;
            StringBuffer buf = element.buf;
            attr.valueOffset = buf.length();
            (buf).append(showRowColHeaders);
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            (buf).append("showRowColHeaders");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
        if(hasShowZeros)
        {
            if(element.attributes[element.attributeCount] == null)
                element.attributes[element.attributeCount] = element.newAttribute();
            attr = element.attributes[element.attributeCount];
            element.attributeCount++;
            attr.kind = 0;
            StringBuffer buf = element.buf;
            attr.valueOffset = buf.length();
            (buf).append(showZeros);
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            (buf).append("showZeros");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
        if(hasRightToLeft)
        {
            if(element.attributes[element.attributeCount] == null)
                element.attributes[element.attributeCount] = element.newAttribute();
            attr = element.attributes[element.attributeCount];
            element.attributeCount++;
            attr.kind = 0;
            StringBuffer buf = element.buf;
            attr.valueOffset = buf.length();
            (buf).append(rightToLeft);
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            (buf).append("rightToLeft");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
        if(hasTabSelected)
        {
            if(element.attributes[element.attributeCount] == null)
                element.attributes[element.attributeCount] = element.newAttribute();
            attr = element.attributes[element.attributeCount];
            element.attributeCount++;
            attr.kind = 0;
            StringBuffer buf = element.buf;
            attr.valueOffset = buf.length();
            (buf).append(tabSelected);
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            (buf).append("tabSelected");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
        if(hasShowRuler)
        {
            if(element.attributes[element.attributeCount] == null)
                element.attributes[element.attributeCount] = element.newAttribute();
            attr = element.attributes[element.attributeCount];
            element.attributeCount++;
            attr.kind = 0;
            StringBuffer buf = element.buf;
            attr.valueOffset = buf.length();
            (buf).append(showRuler);
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            (buf).append("showRuler");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
        if(hasShowOutlineSymbols)
        {
            if(element.attributes[element.attributeCount] == null)
                element.attributes[element.attributeCount] = element.newAttribute();
            attr = element.attributes[element.attributeCount];
            element.attributeCount++;
            attr.kind = 0;
            StringBuffer buf = element.buf;
            attr.valueOffset = buf.length();
            (buf).append(showOutlineSymbols);
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            (buf).append("showOutlineSymbols");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
        if(hasDefaultGridColor)
        {
            if(element.attributes[element.attributeCount] == null)
                element.attributes[element.attributeCount] = element.newAttribute();
            attr = element.attributes[element.attributeCount];
            element.attributeCount++;
            attr.kind = 0;
            StringBuffer buf = element.buf;
            attr.valueOffset = buf.length();
            (buf).append(defaultGridColor);
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            (buf).append("defaultGridColor");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
        if(hasShowWhiteSpace)
        {
            if(element.attributes[element.attributeCount] == null)
                element.attributes[element.attributeCount] = element.newAttribute();
            attr = element.attributes[element.attributeCount];
            element.attributeCount++;
            attr.kind = 0;
            StringBuffer buf = element.buf;
            attr.valueOffset = buf.length();
            (buf).append(showWhiteSpace);
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            (buf).append("showWhiteSpace");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
        if(hasView)
        {
            if(element.attributes[element.attributeCount] == null)
                element.attributes[element.attributeCount] = element.newAttribute();
            attr = element.attributes[element.attributeCount];
            element.attributeCount++;
            attr.kind = 0;
            StringBuffer buf = element.buf;
            attr.valueOffset = buf.length();
            // Needs transform to be non-null whenever hasView is true.
            transform.sheetViewType.unmapEnumeration(buf, view);
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            (buf).append("view");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
        if(hasTopLeftCell)
        {
            if(element.attributes[element.attributeCount] == null)
                element.attributes[element.attributeCount] = element.newAttribute();
            attr = element.attributes[element.attributeCount];
            element.attributeCount++;
            attr.kind = 0;
            StringBuffer buf = element.buf;
            attr.valueOffset = buf.length();
            // Skipping the append when null leaves valueLength at 0.
            if(topLeftCell != null)
                (buf).append(topLeftCell);
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            (buf).append("topLeftCell");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
        if(hasColorId)
        {
            if(element.attributes[element.attributeCount] == null)
                element.attributes[element.attributeCount] = element.newAttribute();
            attr = element.attributes[element.attributeCount];
            element.attributeCount++;
            attr.kind = 0;
            StringBuffer buf = element.buf;
            attr.valueOffset = buf.length();
            (buf).append(colorId);
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            (buf).append("colorId");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
        if(hasZoomScale)
        {
            if(element.attributes[element.attributeCount] == null)
                element.attributes[element.attributeCount] = element.newAttribute();
            attr = element.attributes[element.attributeCount];
            element.attributeCount++;
            attr.kind = 0;
            StringBuffer buf = element.buf;
            attr.valueOffset = buf.length();
            (buf).append(zoomScale);
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            (buf).append("zoomScale");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
        if(hasZoomScaleNormal)
        {
            if(element.attributes[element.attributeCount] == null)
                element.attributes[element.attributeCount] = element.newAttribute();
            attr = element.attributes[element.attributeCount];
            element.attributeCount++;
            attr.kind = 0;
            StringBuffer buf = element.buf;
            attr.valueOffset = buf.length();
            (buf).append(zoomScaleNormal);
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            (buf).append("zoomScaleNormal");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
        if(hasZoomScaleSheetLayoutView)
        {
            if(element.attributes[element.attributeCount] == null)
                element.attributes[element.attributeCount] = element.newAttribute();
            attr = element.attributes[element.attributeCount];
            element.attributeCount++;
            attr.kind = 0;
            StringBuffer buf = element.buf;
            attr.valueOffset = buf.length();
            (buf).append(zoomScaleSheetLayoutView);
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            (buf).append("zoomScaleSheetLayoutView");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
        if(hasZoomScalePageLayoutView)
        {
            if(element.attributes[element.attributeCount] == null)
                element.attributes[element.attributeCount] = element.newAttribute();
            attr = element.attributes[element.attributeCount];
            element.attributeCount++;
            attr.kind = 0;
            StringBuffer buf = element.buf;
            attr.valueOffset = buf.length();
            (buf).append(zoomScalePageLayoutView);
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            (buf).append("zoomScalePageLayoutView");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
        // workbookViewId is required and always written
        if(element.attributes[element.attributeCount] == null)
            element.attributes[element.attributeCount] = element.newAttribute();
        // Uses the next free slot after the optional attributes, so it is always the last
        // attribute; with no flags set it sits in slot 0.
        attr = element.attributes[element.attributeCount];
        element.attributeCount++;
        attr.kind = 0;
        StringBuffer buf = element.buf;
        attr.valueOffset = buf.length();
        (buf).append(workbookViewId);
        attr.valueLength = buf.length() - attr.valueOffset;
        attr.nameOffset = buf.length();
        (buf).append("workbookViewId");
        attr.nameLength = buf.length() - attr.nameOffset;
        attr.prefixLength = 0;
        attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }

    /**
     * Shallow copy: transform and topLeftCell are shared with the original, while reader is
     * cleared so the copy holds no cursor.
     */
    @Override
    public final Object clone()
    {
        try
        {
            SheetViewOptions copy = (SheetViewOptions)super.clone();
            copy.reader = null;
            return copy;
        }
        catch(CloneNotSupportedException e)
        {
            // super.clone cannot throw here because the class implements Cloneable.
            throw new Error("Can't happen???");
        }
    }

    /**
     * Does nothing with the cursor.
     */
    @Override
    public void setVariables(net.solbero.core.xml.XmlCursor cursor)
        throws java.io.IOException
    {
    }

    /**
     * Stores the cursor first so unbind and resolveRef can reach it later. If the cursor has a
     * handler for the spreadsheet namespace, that handler receives the element id, the element and
     * this object, and is recorded on the level; otherwise the cursor's generic handler gets a
     * plain start-element event.
     */
    @Override
    public final void sendEvent(net.solbero.core.xml.XmlCursor reader)
        throws java.io.IOException
    {
        this.reader = reader;
        net.solbero.core.xml.ParseState level = reader.levels[reader.elementLevel];
        net.solbero.core.xml.ElementEventListener eventHandler = reader.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_spreadsheet);
        if(eventHandler != null)
        {
            ((SpreadsheetEventHandler)eventHandler).handle(level.elementId, level.element, this);
            // Recorded only on the namespace-handler path; the generic path leaves
            // namespaceHandler untouched.
            level.namespaceHandler = eventHandler;
        } else
        {
            reader.eventHandler.startElement(level.element);
        }
    }

    /**
     * Mirrors sendEvent for the closing tag, choosing the same handler the same way, but neither
     * changes reader nor records a handler on the level.
     */
    @Override
    public final void sendEndEvent(net.solbero.core.xml.XmlCursor cursor)
        throws java.io.IOException
    {
        net.solbero.core.xml.ParseState level = cursor.levels[cursor.elementLevel];
        net.solbero.core.xml.ElementEventListener eventHandler = cursor.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_spreadsheet);
        if(eventHandler != null)
        {
            ((SpreadsheetEventHandler)eventHandler).endSheetViewOptions(level.elementId, level.element);
        } else
        {
            cursor.eventHandler.endElement(level.element);
        }
    }

    /**
     * Ignores its cursor, index and reference, makes the stored reader active again and always
     * returns false; reader must have been set by sendEvent first.
     */
    @Override
    public boolean resolveRef(net.solbero.core.xml.XmlCursor cursor, int index, net.solbero.core.xml.StreamState reference)
        throws java.io.IOException
    {
        net.solbero.core.xml.XmlCursor reader = this.reader;
        boolean resolved = false;
        this.reader = reader;
        this.reader.makeActive();
        return resolved;
    }

    // Reads the child elements in order: pane, selection (up to 4),
    // pivotSelection (up to 4), extLst.
    @Override
    public final int moveNextChild(net.solbero.core.xml.XmlCursor cursor)
        throws java.io.IOException
    {
        // A negative value keeps the loop below running; only a branch that assigns result ends
        // it.
        int result = -1;
        net.solbero.core.xml.ParseState level = cursor.levels[cursor.elementLevel];
        // When the element one level down is marked empty there are no children to read, and 0 is
        // returned without consuming input.
        if(cursor.levels[cursor.elementLevel - 1].element.elementEmpty)
            return 0;
        // A null element also ends the walk with 0.
        net.solbero.core.xml.ElementInfo element = cursor.readElementWithMC(transform, false, 17612, 17613, 17614);
        if(element == null)
            return 0;
        // Cleared on every call that goes on to read a child.
        level.inPreorder = false;
        // A negative result means "keep stepping the state machine". Each branch either sets
        // result from setupElement, or changes state or element and loops again without
        // reading a new element.
        while(result < 0)
        {
            switch(level.elementState)
            {
            // In state 0 no more children are accepted: anything but NOELEMENT goes to
            // invalidElement and the returned element is checked again; NOELEMENT ends the walk
            // with 0.
            case 0:
                if(element != net.solbero.core.xml.ElementInfo.NOELEMENT)
                {
                    element = cursor.invalidElement(element, 17612, 17613, 17614);
                    continue;
                }
                result = 0;
                continue;
            // Breaks out of the switch into the check after it, as states 2 and 3 do.
            case 1:
                level.recoveryState = 2;
                level.recoveryIndex = 0;
                break;
            case 2:
            case 3:
                break;
            case 4:
                // Saves the outer counter in saveCount2 and restarts elementIndex at 0 for the
                // repeated group, which state 6 limits to four.
                level.saveCount2 = level.elementIndex;
                level.elementIndex = 0;
                level.elementState = 6;
                continue;
            // State 5 is entered after a child of kind 2595 was accepted, so the count goes up
            // before the limit check.
            case 5:
                level.elementIndex++;
                // fall through
            case 6:
                // Trace: index 0 accepted sets state 5; the next calls raise it to 1, 2 and 3 as
                // more are accepted; the call after the fourth sees 4, restores the saved counter
                // and moves to state 7 without accepting a fifth.
                if(level.elementIndex == 4)
                {
                    level.elementIndex = level.saveCount2;
                    level.elementState = 7;
                    continue;
                }
                // A child of another kind ends the group without being consumed, and the same
                // element is tested in the next state.
                if(element.elementKind != 2595)
                {
                    level.elementIndex = level.saveCount2;
                    level.elementState = 7;
                    continue;
                }
                if(element == net.solbero.core.xml.ElementInfo.NOELEMENT)
                {
                    if(cursor.hasLogger())
                        cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                    if(cursor.hasScrubContext())
                        cursor.getScrubContext().hasInvalidXML = true;
                    level.elementState = 0;
                    continue;
                }
                if(element.elementKind != 2595)
                {
                    element = cursor.invalidElement(element, 17612, 17613, 17614);
                    continue;
                }
                if(!element.qualified)
                {
                    element = cursor.invalidElement(element, 17612, 17613, 17614);
                    continue;
                }
                // The state is set before setupElement so the next call counts this child in state
                // 5.
                level.elementState = 5;
                result = cursor.setupElement(2595, transform.selectionState);
                continue;
            case 7:
                // Same save-and-restart step as state 4, for the group of kind 2943 that state 9
                // also limits to four.
                level.saveCount2 = level.elementIndex;
                level.elementIndex = 0;
                level.elementState = 9;
                continue;
            case 8:
                // Entered after a child of kind 2943 was accepted; counts it before the limit
                // check.
                level.elementIndex++;
                // fall through
            case 9:
                if(level.elementIndex == 4)
                {
                    level.elementIndex = level.saveCount2;
                    level.elementState = 10;
                    continue;
                }
                // Any other kind leaves the element for state 10 to test.
                if(element.elementKind != 2943)
                {
                    level.elementIndex = level.saveCount2;
                    level.elementState = 10;
                    continue;
                }
                if(element == net.solbero.core.xml.ElementInfo.NOELEMENT)
                {
                    if(cursor.hasLogger())
                        cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                    if(cursor.hasScrubContext())
                        cursor.getScrubContext().hasInvalidXML = true;
                    level.elementState = 0;
                    continue;
                }
                if(element.elementKind != 2943)
                {
                    element = cursor.invalidElement(element, 17612, 17613, 17614);
                    continue;
                }
                if(!element.qualified)
                {
                    element = cursor.invalidElement(element, 17612, 17613, 17614);
                    continue;
                }
                // Set before setupElement so the next call counts this child.
                level.elementState = 8;
                result = cursor.setupElement(2943, transform.pivotSelectionState);
                continue;
            case 10:
                // At most one child of kind 2003 is taken; any other kind leads to state 0, where
                // it is passed to invalidElement.
                if(element.elementKind != 2003)
                {
                    level.elementIndex = level.saveCount2;
                    level.elementState = 0;
                    continue;
                }
                if(element == net.solbero.core.xml.ElementInfo.NOELEMENT)
                {
                    if(cursor.hasLogger())
                        cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                    if(cursor.hasScrubContext())
                        cursor.getScrubContext().hasInvalidXML = true;
                    level.elementState = 0;
                    continue;
                }
                if(element.elementKind != 2003)
                {
                    element = cursor.invalidElement(element, 17612, 17613, 17614);
                    continue;
                }
                if(!element.qualified)
                {
                    element = cursor.invalidElement(element, 17612, 17613, 17614);
                    continue;
                }
                // After this child only NOELEMENT is accepted.
                level.elementState = 0;
                result = cursor.setupElement(2003, transform.extensionListState);
                continue;
            // An unexpected state falls back to state 0 on the same element.
            default:
                cursor.levels[cursor.elementLevel].elementState = 0;
                continue;
            }
            // states 1 to 3: the optional pane element
            if(element.elementKind != 2942)
            {
                // A first child of another kind skips this optional element and is tested by the
                // group in state 4 without being consumed.
                level.elementIndex = level.saveCount2;
                level.elementState = 4;
                continue;
            }
            // Reached only by an element whose kind is 2942; a NOELEMENT fails the kind test above
            // and never gets here.
            if(element == net.solbero.core.xml.ElementInfo.NOELEMENT)
            {
                if(cursor.hasLogger())
                    cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                if(cursor.hasScrubContext())
                    cursor.getScrubContext().hasInvalidXML = true;
                level.elementState = 0;
                continue;
            }
            if(element.elementKind != 2942)
            {
                element = cursor.invalidElement(element, 17612, 17613, 17614);
                continue;
            }
            if(!element.qualified)
            {
                element = cursor.invalidElement(element, 17612, 17613, 17614);
                continue;
            }
            // Moving to state 4 before setupElement makes the next call go on to the repeated
            // group.
            level.elementState = 4;
            result = cursor.setupElement(2942, transform.paneState);
        }
        return result;
    }

    /**
     * Reports the modified field unchanged.
     */
    @Override
    public boolean isModified()
    {
        return modified;
    }
}
