/*
 * Holds the tableId, column, sortOrder, customListSort and crossFilter attributes of one element
 * and moves them between an XmlCursor and an ElementInfo buffer. sendEvent keeps the cursor and
 * passes the element to a WorksheetHandler registered for the ms_2010_sheet_main namespace, or to
 * the cursor's default handler, and sendEndEvent closes the element the same way. moveNextChild
 * then reads children through a small state machine in which kind 2003 is the only element set up
 * as a child. For output, write lays out the name and prefix, and writeAttributes appends the
 * attributes. It writes the three optional ones only when their has flags are set, with
 * enumeration mappers looked up once and cached on the shared transform.
 */
package net.solbero.transform.xsd.ms2010.sheet.main;

import java.io.IOException;

/**
 * <p>Title: MS2010SheetMain Schema Binding</p>
 * <p>Description: XML into Java Object Binding</p>
 */
public final class TableSlicerCacheBinding implements Cloneable, net.solbero.core.xml.CursorState {
    private boolean active = false;
    /**
     * The transform's extraType2, extraType3 and extraType4 slots cache looked-up types for every
     * binding that shares it. It is null after the no-arg constructor, and moveNextChild, or
     * writeAttributes with hasSortOrder or hasCrossFilter set, needs it to be non-null.
     */
    final MS2010SheetMainTransform transform;

    public TableSlicerCacheBinding(final MS2010SheetMainTransform transform) {
        this.transform = transform;
    }

    public TableSlicerCacheBinding() {
        this.transform = null;
    }
    /**
     * unbind does work only while this is true, and readData and unbind both reset it to false.
     */
    public boolean dirty;
    public boolean modified;
     public long tableId;
    public long column;
    /**
     * sortOrder and crossFilter hold integer codes that an EnumerationMapper turns into text on
     * output, and each optional value is written only when its has flag is true.
     */
    public int sortOrder;
    public boolean hasSortOrder;
    public boolean customListSort;
    public boolean hasCustomListSort;
    public int crossFilter;
    public boolean hasCrossFilter;
    /**
     * This is the cursor captured by sendEvent for unbind and resolveRef; clone clears it on the
     * copy.
     */
    public net.solbero.core.xml.XmlCursor reader;

    public final void readData(final net.solbero.core.xml.XmlCursor reader) throws IOException {
         dirty = false;
    }

    public boolean isModified() {
            return this.modified;
    }

    public final void unbind() throws IOException {
        if (!dirty) return;
         dirty = false;
        // Both locals are the current level's element; the cursor and that element fill the lookup
        // and namespaceResolver arguments, and the buffer goes to protectBuffer before new text is
        // appended.
        net.solbero.core.xml.ElementInfo ele = reader.levels[reader.elementLevel].element;
        net.solbero.core.xml.ElementInfo shadow = reader.levels[reader.elementLevel].element;
        reader.protectBuffer(ele.buf);
         writeAttributes(reader, shadow, ele);
    }

    public final void write(net.solbero.core.xml.TransformLookup lookup, net.solbero.core.xml.NamespaceResolver namespaceResolver, net.solbero.core.xml.XmlNamespace namespaceURI, String elementName, net.solbero.core.xml.ElementInfo element) throws IOException {
        // After reset the name sits at offset 0, so elementLength is the buffer length right after
        // the append, for example 12 for a 12-character name.
        element.reset();
        element.elementOffset = 0;
        element.buf.append(elementName);
        element.elementLength = element.buf.length();
        element.elementNamespace = namespaceURI;
        // Namespaces are compared by identity; only a non-default namespace gets a prefix,
        // appended after the name at offset 12 in that example.
        if (element.elementNamespace == element.defaultNamespace) {
            element.prefixLength = 0;
        } else {
            String prefix = element.mapNamespace(element.elementNamespace, namespaceResolver);
            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }
        writeAttributes(lookup, namespaceResolver, element);
    }

    public final void writeAttributes(net.solbero.core.xml.TransformLookup lookup, net.solbero.core.xml.NamespaceResolver namespaceResolver, net.solbero.core.xml.ElementInfo ele) throws IOException {
        ele.modified = true;
        net.solbero.core.xml.ElementInfo.AttributeInfo attr = null;
        // Slots are reused from index 0 and created only where null, so the attributes array needs
        // room for up to five entries when every flag is set.
        ele.attributeCount = 0;
        if (ele.attributes[ele.attributeCount] == null)
           ele.attributes[ele.attributeCount] = ele.newAttribute();
        attr = ele.attributes[ele.attributeCount];
        ele.attributeCount++;
        attr.kind = 0;
        StringBuffer tbuf = ele.buf;
        // The value goes first and then the name; with buffer length 30 and tableId 12,
        // valueOffset is 30, valueLength 2, nameOffset 32 and nameLength 7.
        attr.valueOffset = tbuf.length();
        tbuf.append(tableId);
        attr.valueLength = tbuf.length() - attr.valueOffset;
        attr.nameOffset = tbuf.length();
        tbuf.append("tableId");
        attr.nameLength = tbuf.length() - attr.nameOffset;
        attr.prefixLength = 0;
        attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        if (ele.attributes[ele.attributeCount] == null)
           ele.attributes[ele.attributeCount] = ele.newAttribute();
        attr = ele.attributes[ele.attributeCount];
        ele.attributeCount++;
        attr.kind = 0;
        tbuf = ele.buf;
        attr.valueOffset = tbuf.length();
        // column is always written, like tableId, as decimal text of the long.
        tbuf.append(column);
        attr.valueLength = tbuf.length() - attr.valueOffset;
        attr.nameOffset = tbuf.length();
        tbuf.append("column");
        attr.nameLength = tbuf.length() - attr.nameOffset;
        attr.prefixLength = 0;
        attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        // sortOrder is written only when hasSortOrder is true; otherwise no slot is taken and
        // attributeCount stays lower.
        if (hasSortOrder) {
           if (ele.attributes[ele.attributeCount] == null)
              ele.attributes[ele.attributeCount] = ele.newAttribute();
           attr = ele.attributes[ele.attributeCount];
           ele.attributeCount++;
           attr.kind = 0;
           tbuf = ele.buf;
           attr.valueOffset = tbuf.length();
            // The ST_TabularSlicerCacheSortOrder mapper from the ms_2009_sheet_main namespace is
            // fetched through lookup only on first use and then cached on the transform, so later
            // calls skip the lookup.
            if (transform.extraType3 == null)
               transform.extraType3 = lookup.getForeignType(net.solbero.core.xml.XmlNamespace.ms_2009_sheet_main, "ST_TabularSlicerCacheSortOrder");
           ((net.solbero.core.xml.EnumerationMapper)transform.extraType3).unmapEnumeration(tbuf, sortOrder);
           // unmapEnumeration appends the text for the code to the buffer, so the value length is
           // measured after that call.
           attr.valueLength = tbuf.length() - attr.valueOffset;
           attr.nameOffset = tbuf.length();
           tbuf.append("sortOrder");
           attr.nameLength = tbuf.length() - attr.nameOffset;
           attr.prefixLength = 0;
           attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
           }
        if (hasCustomListSort) {
           if (ele.attributes[ele.attributeCount] == null)
              ele.attributes[ele.attributeCount] = ele.newAttribute();
           attr = ele.attributes[ele.attributeCount];
           ele.attributeCount++;
           attr.kind = 0;
           tbuf = ele.buf;
           attr.valueOffset = tbuf.length();
           // StringBuffer.append(boolean) writes the text true or false.
           tbuf.append(customListSort);
           attr.valueLength = tbuf.length() - attr.valueOffset;
           attr.nameOffset = tbuf.length();
           tbuf.append("customListSort");
           attr.nameLength = tbuf.length() - attr.nameOffset;
           attr.prefixLength = 0;
           attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
           }
        if (hasCrossFilter) {
           if (ele.attributes[ele.attributeCount] == null)
              ele.attributes[ele.attributeCount] = ele.newAttribute();
           attr = ele.attributes[ele.attributeCount];
           ele.attributeCount++;
           attr.kind = 0;
           tbuf = ele.buf;
           attr.valueOffset = tbuf.length();
            // The ST_SlicerCacheCrossFilter mapper is cached in extraType4 the same way, then
            // appends the text for crossFilter.
            if (transform.extraType4 == null)
               transform.extraType4 = lookup.getForeignType(net.solbero.core.xml.XmlNamespace.ms_2009_sheet_main, "ST_SlicerCacheCrossFilter");
           ((net.solbero.core.xml.EnumerationMapper)transform.extraType4).unmapEnumeration(tbuf, crossFilter);
           attr.valueLength = tbuf.length() - attr.valueOffset;
           attr.nameOffset = tbuf.length();
           tbuf.append("crossFilter");
           attr.nameLength = tbuf.length() - attr.nameOffset;
           attr.prefixLength = 0;
           attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
           }
    }

    /**
     * @see java.lang.Object#clone()
     */
     public final Object clone() {
        try {
            TableSlicerCacheBinding obj = (TableSlicerCacheBinding)super.clone();
            // The copy shares every other field value, including transform, but is not bound to
            // the cursor.
            obj.reader = null;
            return obj;
        } catch (CloneNotSupportedException e) {
            // This is unreachable in practice because the class implements Cloneable.
            throw new Error("Can't happen???");
        }
    }

    public void setVariables(net.solbero.core.xml.XmlCursor reader) throws IOException {
    }

    public final void sendEvent(net.solbero.core.xml.XmlCursor reader) throws IOException {
        // The stored cursor is what unbind and resolveRef later read.
        this.reader = reader;

        net.solbero.core.xml.ParseState ps = reader.levels[reader.elementLevel];
        // A handler registered for ms_2010_sheet_main must be a WorksheetHandler, and it receives
        // this binding along with the element id and element.
        net.solbero.core.xml.ElementEventListener handler = reader.getEventHandler(net.solbero.core.xml.XmlNamespace.ms_2010_sheet_main);
        if (handler != null) {
            ((WorksheetHandler)handler).readSheetPr(ps.elementId, ps.element, this);
            // The chosen handler is recorded on this level's parse state.
            ps.namespaceHandler = handler;
        } else {
            // With no namespace handler, the cursor's default event handler gets the element
            // start.
            reader.eventHandler.startElement(ps.element);
        }

    }

    /**
     * @see net.solbero.core.xml.CursorState
     */
    public final void sendEndEvent(net.solbero.core.xml.XmlCursor reader) throws IOException {
        net.solbero.core.xml.ParseState ps = reader.levels[reader.elementLevel];
        net.solbero.core.xml.ElementEventListener handler = reader.getEventHandler(net.solbero.core.xml.XmlNamespace.ms_2010_sheet_main);
        if (handler != null) {
            ((WorksheetHandler)handler).enterSheetPr(ps.elementId, ps.element);
        } else {
            // Without a namespace handler the default handler gets the element end.
            reader.eventHandler.endElement(ps.element);
        }

    }

    /**
     * @see net.solbero.core.xml.CursorState
     */
    public boolean resolveRef(net.solbero.core.xml.XmlCursor reader, int refSlot, net.solbero.core.xml.StreamState state) throws IOException
    {
        boolean newState = false;
        // This uses the stored reader field rather than the parameter, so sendEvent must have run
        // first; the result is always false.
        this.reader.makeActive();
        return newState;
    }

    /**
     * @see net.solbero.core.xml.CursorState
     */
    public final int moveNextChild(net.solbero.core.xml.XmlCursor reader) throws IOException {
        int event = -1;

        net.solbero.core.xml.ParseState ps = reader.levels[reader.elementLevel];

        // An empty parent element has no children, so the method returns 0 without reading.
        if (reader.levels[reader.elementLevel - 1].element.elementEmpty) {
            return 0;
        }

        // Reads the next child with the transform and the ids 12198, 12199 and 12200, the same
        // three later given to invalidElement; null returns 0.
        net.solbero.core.xml.ElementInfo ele = reader.readElementWithMC(transform,false, 12198, 12199, 12200);
        if (ele == null) {
            return 0;
        }
        ps.inPreorder = false;

        // The loop runs until a case sets event to 0 or more; cases that only change state or
        // replace ele through invalidElement go round again with the new values.
        while (event < 0) {
            switch(ps.elementState) {
                // State 0 ends the children with event 0 when no element remains; any other
                // element goes to invalidElement, and the loop retries with its result.
                case 0:
                    if (ele == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                        event = 0;
                        break;
                    } else {
                        ele = reader.invalidElement(ele, 12198, 12199, 12200);
                        break;
                    }

                case 1:
                    // State 1 sets recovery state 2 and recovery index 0, then falls through into
                    // the handling for states 2 and 3.
                    ps.recoveryState = 2;
                    ps.recoveryIndex = 0;

                case 2:
                case 3:
                    // In states 1 to 3, an element of kind 2003 goes through these checks; an
                    // unqualified one is passed to invalidElement.
                    if (ele.elementKind == 2003) {
                        if (ele == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                            // An element that ends early is logged when a logger exists and marked
                            // as invalid XML when a scrub context exists; then the state drops to
                            // 0.
                            if (reader.hasLogger()) {
                                reader.getLogger().logWarning("The element '" + reader.getFullPath() +
                                    "' ended invalidly");
                            }
                            if (reader.hasScrubContext()) {
                                reader.getScrubContext().hasInvalidXML = true;
                            }
                            ps.elementState = 0;
                            break;
                        } else if (ele.elementKind != 2003) {
                            ele = reader.invalidElement(ele, 12198, 12199, 12200);
                            break;
                        } else if (!ele.qualified) {
                            ele = reader.invalidElement(ele, 12198, 12199, 12200);
                            break;
                        }

                        // For an accepted element the state moves to 0, so a following element is
                        // treated as in state 0, and the CT_ExtensionList type of the spreadsheet
                        // main namespace is fetched once and cached in transform.extraType2.
                        ps.elementState = 0;
                        if (transform.extraType2 == null) {
                            transform.extraType2 = reader.getForeignType(
                                "http://schemas.openxmlformats.org/spreadsheetml/2006/main",
                                "CT_ExtensionList");
                        }
                        // setupElement's result becomes the event, and the loop repeats only if it
                        // is negative.
                        event = reader.setupElement(2003, transform.extraType2);
                        break;
                    }

                    // Any element of another kind restores elementIndex from saveCount2 and sets
                    // state 0, so the next pass handles it as in state 0.
                    ps.elementIndex = ps.saveCount2;
                    ps.elementState = 0;
                    break;

                default:
                    // An unknown state is reset to 0 on the current level's parse state, the same
                    // object as ps, and the loop retries.
                    reader.levels[reader.elementLevel].elementState = 0;
                    break;
            }

        }

        return event;
    }

}
