/*
 * Holds the attribute values of one element in the ms_2010_sheet_main namespace and validates that
 * element's children as the XML cursor streams through it. sendEvent records the cursor and hands
 * this handler to a registered WorksheetHandler, or else forwards a plain start event. unbind and
 * write later turn the boolean, long and enumeration fields back into an ElementInfo buffer
 * through writeAttributes. moveNextChild runs a small state machine whose progress is kept in the
 * cursor's ParseState rather than on this object. Foreign types are looked up lazily and cached on
 * the shared transform, so clones reuse them.
 */
package net.solbero.transform.xsd.ms2010.sheet.main;

import java.io.IOException;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.EnumerationMapper;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class PivotCacheDefinitionHandler implements Cloneable, CursorState {

    /**
     * Shared transform that caches foreign type lookups and supplies the timeline range type for
     * children; the no-argument constructor leaves it null, and writeAttributes and moveNextChild
     * need it non-null.
     */
    final MS2010SheetMainTransform transform;

    public PivotCacheDefinitionHandler (MS2010SheetMainTransform tf) {
        transform = tf;
    }

    public PivotCacheDefinitionHandler () {
        transform = null;
    }
    private boolean initialized = false;

    /**
     * While set, the fields mirror the element at the cursor; unbind writes back only in that
     * case.
     */
    public boolean bound;
    public boolean modified;
    public boolean singleRangeFilterState;
    /**
     * Gates whether singleRangeFilterState is emitted; the other four attributes are written on
     * every call.
     */
    public boolean hasSingleRangeFilterState;
    public long minimalRefreshVersion;
    public long lastRefreshVersion;
    public long pivotCacheId;
    /**
     * Enumeration ordinal, turned back into text through the ST_PivotFilterType mapper when
     * written.
     */
    public int filterType;

    /**
     * Cursor captured by sendEvent; unbind and resolveRef read it, so sendEvent must run first,
     * and clone clears it.
     */
    public XmlCursor context;

    @Override
    public final void readData (XmlCursor xs)
            throws IOException {
        // Reading only drops the binding; field values stay as they are until overwritten.
        bound = false;
    }

    @Override
    public boolean isModified () {
        return modified;
    }

    @Override
    public final void unbind ()
            throws IOException {
        // Clearing bound before writing means a second call does nothing until the handler is
        // bound again.
        if (!bound)
            return;
        bound = false;
        final XmlCursor xs = context;
        xs.protectBuffer(xs.levels[xs.elementLevel].element.buf);
        // The cursor is passed as the TransformLookup, and the current element is both the
        // namespace resolver and the target, so its attribute list is rebuilt in place from the
        // fields.
        writeAttributes(xs, xs.levels[xs.elementLevel].element, 
                xs.levels[xs.elementLevel].element);
    }

    @Override
    public final void write (TransformLookup tf, NamespaceResolver xs, 
            XmlNamespace namespace, String elementName, 
            ElementInfo buf)
            throws IOException {
        // The element is rebuilt from scratch with its name at offset 0, so elementLength equals
        // the buffer length right after the name is appended.
        buf.reset();
        buf.elementOffset = 0;
        buf.buf.append(elementName);
        buf.elementLength = buf.buf.length();
        buf.elementNamespace = namespace;
        // Same namespace object as the default means no prefix; otherwise the mapped prefix
        // follows the name, e.g. a 12-character name and a 2-character prefix give prefixOffset 12
        // and prefixLength 2.
        if (buf.elementNamespace == buf.defaultNamespace) 
            buf.prefixLength = 0;
        else {
            String prefix;
            prefix = buf.mapNamespace(buf.elementNamespace, xs);
            buf.prefixOffset = buf.buf.length();
            buf.buf.append(prefix);
            buf.prefixLength = buf.buf.length() - buf.prefixOffset;
        }
        writeAttributes(tf, xs, buf);
    }

    public final void writeAttributes (TransformLookup tf, NamespaceResolver xs, 
            ElementInfo buf)
            throws IOException {
        StringBuffer target;
        ElementInfo.AttributeInfo attr = null;
        // attributeCount restarts at 0 so earlier attributes are overwritten slot by slot;
        // existing AttributeInfo objects are reused and new ones are created only for null slots.
        buf.modified = true;
        buf.attributeCount = 0;
        if (hasSingleRangeFilterState) {
            if (buf.attributes[buf.attributeCount] == null)
                buf.attributes[buf.attributeCount] = buf.newAttribute();
            attr = buf.attributes[buf.attributeCount ++];
            attr.kind = 0;
            target = buf.buf;
            attr.valueOffset = target.length();
            // StringBuffer.append(boolean) writes the text true or false.
            target.append(singleRangeFilterState);
            attr.valueLength = target.length() - attr.valueOffset;
            attr.nameOffset = target.length();
            target.append("singleRangeFilterState");
            attr.nameLength = target.length() - attr.nameOffset;
            // Zero prefix length together with unknownNamespace marks the attribute as unprefixed.
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        if (buf.attributes[buf.attributeCount] == null)
            buf.attributes[buf.attributeCount] = buf.newAttribute();
        attr = buf.attributes[buf.attributeCount ++];
        attr.kind = 0;
        target = buf.buf;
        // Each attribute puts its value text first and its name right after it in the shared
        // buffer; e.g. at buffer length 40 with minimalRefreshVersion 3, the value sits at 40 with
        // length 1 and the name at 41 with length 21.
        attr.valueOffset = target.length();
        target.append(minimalRefreshVersion);
        attr.valueLength = target.length() - attr.valueOffset;
        attr.nameOffset = target.length();
        target.append("minimalRefreshVersion");
        attr.nameLength = target.length() - attr.nameOffset;
        attr.prefixLength = 0;
        attr.namespace = XmlNamespace.unknownNamespace;
        if (buf.attributes[buf.attributeCount] == null)
            buf.attributes[buf.attributeCount] = buf.newAttribute();
        attr = buf.attributes[buf.attributeCount ++];
        attr.kind = 0;
        target = buf.buf;
        attr.valueOffset = target.length();
        target.append(lastRefreshVersion);
        attr.valueLength = target.length() - attr.valueOffset;
        attr.nameOffset = target.length();
        target.append("lastRefreshVersion");
        attr.nameLength = target.length() - attr.nameOffset;
        attr.prefixLength = 0;
        attr.namespace = XmlNamespace.unknownNamespace;
        if (buf.attributes[buf.attributeCount] == null)
            buf.attributes[buf.attributeCount] = buf.newAttribute();
        attr = buf.attributes[buf.attributeCount ++];
        attr.kind = 0;
        target = buf.buf;
        attr.valueOffset = target.length();
        target.append(pivotCacheId);
        attr.valueLength = target.length() - attr.valueOffset;
        attr.nameOffset = target.length();
        target.append("pivotCacheId");
        attr.nameLength = target.length() - attr.nameOffset;
        attr.prefixLength = 0;
        attr.namespace = XmlNamespace.unknownNamespace;
        if (buf.attributes[buf.attributeCount] == null)
            buf.attributes[buf.attributeCount] = buf.newAttribute();
        attr = buf.attributes[buf.attributeCount ++];
        attr.kind = 0;
        target = buf.buf;
        attr.valueOffset = target.length();
        // The enumeration mapper is looked up once and cached on the shared transform, so later
        // writes by any handler sharing it skip the lookup.
        if(transform.extraType12 == null)
            transform.extraType12 = 
                    tf.getForeignType(XmlNamespace.openxml_spreadsheet, "ST_PivotFilterType");
        ((EnumerationMapper)transform.extraType12).unmapEnumeration(target, filterType);
        // unmapEnumeration has just appended the text for the filterType ordinal, so the value
        // length is measured after that call.
        attr.valueLength = target.length() - attr.valueOffset;
        attr.nameOffset = target.length();
        target.append("filterType");
        attr.nameLength = target.length() - attr.nameOffset;
        attr.prefixLength = 0;
        attr.namespace = XmlNamespace.unknownNamespace;
    }

    @Override
    public final Object clone () {
        PivotCacheDefinitionHandler lcHandler; 
        try {
            // Shallow copy that shares the transform and copies the fields as they are; context is
            // cleared so the copy is not tied to the original's cursor.
            lcHandler = (PivotCacheDefinitionHandler)super.clone();
            lcHandler.context = null;
            return lcHandler;
        } catch (CloneNotSupportedException e) {
            // Not reached, because the class implements Cloneable.
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void setVariables (XmlCursor xs)
            throws IOException {
    }

    @Override
    public final void sendEvent (XmlCursor xs)
            throws IOException {
        ParseState pstate;
        ElementEventListener ehandler;
        // Stored so that later unbind and resolveRef calls reach this same cursor.
        context = xs;
        pstate = xs.levels[xs.elementLevel];
        ehandler = xs.getEventHandler(XmlNamespace.ms_2010_sheet_main);
        // A listener registered for the namespace must be a WorksheetHandler; it receives this
        // handler along with the element and is recorded on the ParseState. Without a listener,
        // the generic handler gets a plain start event.
        if (ehandler != null) {
            ((WorksheetHandler)ehandler).readWatch(
                    pstate.elementId, pstate.element, this);
            pstate.namespaceHandler = ehandler;
        }
        else
            xs.eventHandler.startElement(pstate.element);
    }

    @Override
    public final void sendEndEvent (XmlCursor xs)
            throws IOException {
        ParseState pstate;
        ElementEventListener ehandler;
        pstate = xs.levels[xs.elementLevel];
        ehandler = xs.getEventHandler(XmlNamespace.ms_2010_sheet_main);
        // Mirrors sendEvent so that the end event goes to the same receiver as the start event.
        if (ehandler != null) {
            ((WorksheetHandler)ehandler).enterWatch(
                    pstate.elementId, pstate.element);
        }
        else
            xs.eventHandler.endElement(pstate.element);
    }

    @Override
    public boolean resolveRef (XmlCursor xs, int elementId, 
            StreamState state)
            throws IOException {
        boolean ret = false;
        // Only reactivates the stored cursor; it resolves nothing and returns false every time.
        context.makeActive();
        return ret;
    }

    // Steps through the child sequence: element 2189, element 2190, then an optional extension list.
    @Override
    public final int moveNextChild (XmlCursor cursor)
            throws IOException {
        // nextState stays -1 until a child is set up or iteration ends; e.g. starting in state 2
        // with children 2189 then 2190, successive calls move the state 2→4 and then 4→5.
        int nextState = -1;
        ElementInfo element;
        ParseState pstate;
        pstate = cursor.levels[cursor.elementLevel];
        // When the element on the level above is flagged empty, there are no children and 0 ends
        // iteration at once.
        if (cursor.levels[cursor.elementLevel-1].element.elementEmpty)
            return 0;
        // The same three numbers go to readElementWithMC here and to invalidElement on each
        // rejection; a null read ends iteration with 0.
        element = cursor.readElementWithMC(transform, false, 12198, 12199, 12200);
        if (element == null)
            return 0;
        pstate.inPreorder = false;
        // Branches that only change elementState, or replace the element through invalidElement,
        // run the switch again on the same read.
        while (nextState < 0) {
            switch (pstate.elementState) {
                // State 0 accepts only the end of children; any other element goes to
                // invalidElement and is examined again.
                case 0:
                    if (element == ElementInfo.NOELEMENT)
                        nextState = 0;
                    else {
                        element = cursor.invalidElement(element, 12198, 12199, 12200);
                    }
                    break;
                case 1:
                    // State 1 records recovery state 2 and then falls through into the handling
                    // for states 2 and 3.
                    pstate.recoveryState = 2;
                    pstate.recoveryIndex = 0;
                case 2:
                case 3:
                    // Any kind other than 2189 leaves this slot empty: elementIndex is reset to
                    // saveCount2 and state 4 re-examines the same element.
                    if (element.elementKind != 2189) {
                        pstate.elementIndex = pstate.saveCount2;
                        pstate.elementState = 4;
                    }
                    else if (element == ElementInfo.NOELEMENT) {
                        if (cursor.hasLogger())
                            cursor.getLogger().logWarning(
                                    "The element '" + 
                                    cursor.getFullPath() + 
                                    "' ended invalidly");
                        if (cursor.hasScrubContext())
                            cursor.getScrubContext().hasInvalidXML = true;
                        pstate.elementState = 0;
                    }
                    else if (element.elementKind == 2189) {
                        // Only a qualified match is accepted; the state moves to 4 before
                        // setupElement, so the next call resumes there.
                        if (element.qualified) {
                            pstate.elementState = 4;
                            nextState = cursor.setupElement(2189, transform.timelineRangeType);
                        }
                        else
                            element = cursor.invalidElement(element, 12198, 12199, 12200);
                    }
                    else
                        element = cursor.invalidElement(element, 12198, 12199, 12200);
                    break;
                case 4:
                    // Element 2190 is required: ending here logs a warning, flags invalid XML on
                    // the scrub context and falls back to state 0, which then ends iteration.
                    if (element == ElementInfo.NOELEMENT) {
                        if (cursor.hasLogger())
                            cursor.getLogger().logWarning(
                                    "The element '" + 
                                    cursor.getFullPath() + 
                                    "' ended invalidly");
                        if (cursor.hasScrubContext())
                            cursor.getScrubContext().hasInvalidXML = true;
                        pstate.elementState = 0;
                    }
                    else if (element.elementKind != 2190) {
                        element = cursor.invalidElement(element, 12198, 12199, 12200);
                    }
                    else if (element.qualified) {
                        pstate.elementState = 5;
                        nextState = cursor.setupElement(2190, transform.timelineRangeType);
                    }
                    else
                        element = cursor.invalidElement(element, 12198, 12199, 12200);
                    break;
                case 5:
                    // Any other kind sets state 0, and state 0 then either ends iteration or
                    // rejects the element.
                    if (element.elementKind != 2003) {
                        pstate.elementIndex = pstate.saveCount2;
                        pstate.elementState = 0;
                    }
                    else if (element == ElementInfo.NOELEMENT) {
                        if (cursor.hasLogger())
                            cursor.getLogger().logWarning(
                                    "The element '" + 
                                    cursor.getFullPath() + 
                                    "' ended invalidly");
                        if (cursor.hasScrubContext())
                            cursor.getScrubContext().hasInvalidXML = true;
                        pstate.elementState = 0;
                    }
                    else if (element.elementKind == 2003) {
                        if (element.qualified) {
                            pstate.elementState = 0;
                            // The CT_ExtensionList type is resolved once and cached on the shared
                            // transform.
                            if(transform.extraType2 == null)
                                transform.extraType2 = cursor.getForeignType("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "CT_ExtensionList");
                            nextState = cursor.setupElement(2003, transform.extraType2);
                        }
                        else
                            element = cursor.invalidElement(element, 12198, 12199, 12200);
                    }
                    else
                        element = cursor.invalidElement(element, 12198, 12199, 12200);
                    break;
                default:
                    // Unknown states fall back to 0 and the loop runs again.
                    cursor.levels[cursor.elementLevel].elementState = 0;
            }
        }
        return nextState;
    }

}
