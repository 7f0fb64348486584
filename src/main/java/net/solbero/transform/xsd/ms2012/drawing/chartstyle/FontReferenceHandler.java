/*
 * Reads and writes an element that carries an idx attribute, an optional mods attribute, one
 * DrawingML color child and then an optional child of kind 2048. The write path runs through
 * write, which lays out the element name and prefix, and then writeAttributes, which appends the
 * attribute values and names into the same buffer. The read path runs through sendEvent, which
 * remembers the cursor and reports the start, and moveNextChild, a state machine that the cursor
 * calls once per child. Each call returns the slot from setupElement, or 0 when the children are
 * done. The shared MS2012DrawingChartStyleTransform caches foreign types and name ids for every
 * handler built on it, and unbind relies on sendEvent having stored the cursor first.
 */
package net.solbero.transform.xsd.ms2012.drawing.chartstyle;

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
import net.solbero.core.xml.xsd.StringBinding2;

/**
 * Cloneable gives a shallow field copy: a clone shares modsValue and transform with its source,
 * and clone clears only readerState.
 */
public final class FontReferenceHandler
    implements Cloneable, CursorState
{
    /**
     * Holds the lazily cached foreign types, name ids and styleColorHandler. writeAttributes and
     * moveNextChild dereference it without a null check, so a handler from the no-argument
     * constructor must not reach those methods.
     */
    MS2012DrawingChartStyleTransform transform;
    /**
     * unbind does work only while this is true, and both readData and unbind clear it. Nothing in
     * this class sets it, so whoever changes the attribute fields must raise it for the change to
     * be written back.
     */
    public boolean pendingUnbind;
    /**
     * Only reported through isModified; no method here changes it.
     */
    public boolean modified;
    private boolean initialized = false;

    // Attributes
    public int indexValue;
    /**
     * Written as the mods value only when hasMods is true; if hasMods is true while this is null,
     * mods is written with an empty value.
     */
    public StringBinding2.StringList modsValue;
    /**
     * Gates the mods attribute, so its presence is decided here and not by whether modsValue is
     * null.
     */
    public boolean hasMods;

    // The current reader
    public XmlCursor readerState;

    public FontReferenceHandler(MS2012DrawingChartStyleTransform transform)
    {
        this.transform = transform;
    }

    public FontReferenceHandler()
    {
        this.transform = null;
    }

    /**
     * Only clears pendingUnbind. Nothing is read from the cursor, because this element's content
     * is children, which moveNextChild consumes.
     */
    public final void readData(XmlCursor parser)
        throws IOException
    {
        pendingUnbind = false;
    }

    public boolean isModified()
    {
        return modified;
    }

    /**
     * Rewrites the attributes of the element at the cursor's current level, using the cursor saved
     * by sendEvent. The cursor itself serves as the foreign type lookup. Returns at once unless
     * pendingUnbind is set, so a second call without a new change does nothing.
     */
    public final void unbind()
        throws IOException
    {
        if (!pendingUnbind)
            return;
        pendingUnbind = false;

        XmlCursor parser = readerState;
        ElementInfo element = parser.levels[parser.elementLevel].element;
        ElementInfo parent = parser.levels[parser.elementLevel].element;

        // The buffer is protected before writeAttributes appends to it, because the attribute
        // offsets are recorded against this same buffer.
        parser.protectBuffer(element.buf);

        writeAttributes(parser, parent, element);
    }

    /**
     * Builds a fresh element in element.buf: the name at offset 0, then the prefix if one is
     * needed, then the attributes. Example: name "fontRef" in a namespace that maps to prefix "cs"
     * gives buf "fontRefcs", with elementOffset 0, elementLength 7, prefixOffset 7 and
     * prefixLength 2.
     */
    public final void write(
        TransformLookup foreignTypes, NamespaceResolver defaultPrefixMap, XmlNamespace namespace, String name, ElementInfo element)
        throws IOException
    {
        // Reset the element.
        element.reset();

        element.elementOffset = 0;
        element.buf.append(name);
        element.elementLength = element.buf.length();
        element.elementNamespace = namespace;

        // Namespaces are compared by identity. A match with the element's default namespace needs
        // no prefix, so only prefixLength is zeroed and nothing is appended.
        if (element.elementNamespace == element.defaultNamespace) {
            element.prefixLength = 0;
        } else {
            // defaultPrefixMap is passed on so that mapNamespace can resolve a prefix for a
            // namespace that is not the default one.
            String prefix = element.mapNamespace(element.elementNamespace, defaultPrefixMap);

            element.prefixOffset = element.buf.length();

            element.buf.append(prefix);

            element.prefixLength = element.buf.length() - element.prefixOffset;
        }

        writeAttributes(foreignTypes, defaultPrefixMap, element);
    }

    /**
     * Rebuilds the attribute table from slot 0. For each attribute the value is appended first and
     * then the name, and each offset is the buffer length taken just before the append. Example:
     * with buf at length 9 and idx text of 5 characters, valueOffset is 9, valueLength 5,
     * nameOffset 14 and nameLength 3.
     */
    public final void writeAttributes(
        TransformLookup foreignTypes, NamespaceResolver defaultPrefixMap, ElementInfo element)
        throws IOException
    {
        element.modified = true;

        // Resetting the count means a repeated call overwrites the same slots instead of adding
        // duplicate idx or mods entries.
        element.attributeCount = 0;

        ElementInfo.AttributeInfo attribute;

        // idx
        if (element.attributes[element.attributeCount] == null) {
            // Slots are allocated lazily and kept for reuse, so only the first write at a given
            // index creates an attribute object.
            element.attributes[element.attributeCount] = element.newAttribute();
        }
        attribute = element.attributes[element.attributeCount];
        element.attributeCount++;

        attribute.kind = 0;
        {
            StringBuffer buf = element.buf;
            // Taken before the mapper appends, so the value length is the growth of the buffer.
            attribute.valueOffset = buf.length();

            // Resolved once and cached on the transform, so every handler that shares this
            // transform reuses the ST_FontCollectionIndex mapper.
            if (transform.fontCollectionIndexType == null)
                transform.fontCollectionIndexType = foreignTypes.getForeignType(XmlNamespace.openxml_drawing_main, "ST_FontCollectionIndex");
            ((EnumerationMapper) transform.fontCollectionIndexType).unmapEnumeration(buf, indexValue);

            // The name is appended only after this length is recorded, so the value and name
            // ranges sit next to each other without overlapping.
            attribute.valueLength = buf.length() - attribute.valueOffset;

            attribute.nameOffset = buf.length();
            buf.append("idx");
            attribute.nameLength = buf.length() - attribute.nameOffset;

            // A zero prefix length with unknownNamespace marks idx as an unprefixed attribute.
            attribute.prefixLength = 0;
            attribute.namespace = XmlNamespace.unknownNamespace;

        }

        // mods
        if (hasMods) {

            // Takes the next slot, which is 1 because idx always fills slot 0 first.
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attribute = element.attributes[element.attributeCount];
            element.attributeCount++;

            attribute.kind = 0;
            {
                StringBuffer buf = element.buf;
                attribute.valueOffset = buf.length();

                // If modsValue is null, nothing is appended and valueLength comes out 0.
                if (modsValue != null)
                    modsValue.unbind(buf);

                attribute.valueLength = buf.length() - attribute.valueOffset;

                attribute.nameOffset = buf.length();
                buf.append("mods");
                attribute.nameLength = buf.length() - attribute.nameOffset;

                // mods is written unprefixed, the same as idx.
                attribute.prefixLength = 0;
                attribute.namespace = XmlNamespace.unknownNamespace;

            }
        }
    }

    /**
     * Returns a shallow copy whose readerState is null, so the copy must receive sendEvent before
     * unbind or resolveRef can use it.
     */
    public final Object clone()
    {
        Object o;
        try {
            o = super.clone();
        }
        catch (CloneNotSupportedException ex) {
            // Not reachable in practice, because the class implements Cloneable and so super.clone
            // does not throw.
            throw new Error("Can't happen???");
        }
        ((FontReferenceHandler) o).readerState = null;
        return o;

    }

    /**
     * This handler keeps no per-level variables, so there is nothing to set up.
     */
    public void setVariables(XmlCursor reader)
        throws IOException
    {
    }

    /**
     * Stores the cursor for later use by unbind and resolveRef, then reports the start of the
     * element. No text event follows, because the content is made of child elements that
     * moveNextChild handles.
     */
    public final void sendEvent(XmlCursor parser)
        throws IOException
    {
        readerState = parser;

        {

            int index = parser.elementLevel;
            ParseState state = parser.levels[index];

            // A listener registered for the chart style namespace gets the typed handleStart
            // together with this handler. Otherwise the cursor's generic handler gets a plain
            // startElement.
            ElementEventListener eventHandler = parser.getEventHandler(XmlNamespace.ms_2012_drawing_chartstyle);
            if (eventHandler != null) {
                ((ChartStyleEventHandler) eventHandler).handleStart(state.elementId, state.element, this);
                // Set only in the registered-listener branch; the generic branch leaves
                // namespaceHandler on this level as it was.
                state.namespaceHandler = eventHandler;
            }
            else {
                parser.eventHandler.startElement(state.element);
            }

        }

    }

    /**
     * Mirrors sendEvent: handleEnd5 goes to a registered chart style listener, and endElement goes
     * to the generic handler otherwise.
     */
    public final void sendEndEvent(XmlCursor parser)
        throws IOException
    {

        {

            int index = parser.elementLevel;
            ParseState state = parser.levels[index];

            ElementEventListener eventHandler = parser.getEventHandler(XmlNamespace.ms_2012_drawing_chartstyle);
            if (eventHandler != null) {
                ((ChartStyleEventHandler) eventHandler).handleEnd5(state.elementId, state.element);
            }
            else {
                parser.eventHandler.endElement(state.element);
            }

        }

    }

    /**
     * Returns false on every call. Its only effect is reactivating the cursor saved by sendEvent,
     * which fails if sendEvent has not run.
     */
    public boolean resolveRef(XmlCursor parser, int slotIndex, StreamState stateObj)
        throws IOException
    {
        boolean found = false;

        readerState = readerState;
        readerState.makeActive();
        return found;
    }

    /**
     * Called once per child. It reads the next child, then loops over state.elementState until a
     * case sets slotIndex. Each pass through the loop either sets slotIndex, moves to another
     * state, or replaces element with the one invalidElement returns. The state survives between
     * calls on the level's ParseState, so after a color child the next call resumes at state 10.
     */
    public final int moveNextChild(XmlCursor parser)
        throws IOException
    {
        // The value -1 keeps the loop running; any non-negative result from setupElement, or 0
        // once the content is done, ends it.
        int slotIndex = -1;

        ElementInfo element;
        ParseState state = parser.levels[parser.elementLevel];

        // If the last sibling was empty it might be a leaf node
        // and we just return zero to reflect that all fields have
        // been consumed.
        if (parser.levels[parser.elementLevel - 1].element.elementEmpty) {

            return 0;
        }

        // A null result also means nothing is left to consume, and is treated like the empty case.
        element = parser.readElementWithMC(
            transform,
            false, 8104,
            8105,
            8106);
        if (element == null)
            return 0;

        state.inPreorder = false;

        while (slotIndex < 0) {

            //  dispatch on the state index
            switch (state.elementState) {

                // Once everything has been seen, any further real element is handed to
                // invalidElement, which supplies the next candidate. Looping stays here until
                // NOELEMENT arrives, which yields 0.
                case 0: // seen everything
                {
                    if (element != ElementInfo.NOELEMENT) {
                        element = parser.invalidElement(
                            element,
                            8104,
                            8105,
                            8106);
                        break;
                    }
                    slotIndex = 0; // all done
                    break;

                }
                // Sets the recovery fields and then falls through, with no break, into the
                // recovery cases, so state 1 also picks its next state from the element it found.
                case 1:
                {
                    // start recovery mode
                    state.recoveryState = 2;
                    state.recoveryIndex = 0;
                }

                // The next state follows from the element's kind. Example: kind 4037 gives 6, and
                // on the next pass case 6 matches 4037 and sets up hslClr.
                case 2: // recovery mode
                case 3:
                {
                    // pick the next state from the element found
                    state.elementState = stateForKind(parser, element);
                    break;
                }

                // Reaching NOELEMENT here means the content ended before the required color. A
                // warning is logged and the scrub context is flagged, and state 0 then returns 0
                // on the next pass.
                case 4: // expecting scrgbClr
                {
                    if (element == ElementInfo.NOELEMENT) {
                        if (parser.hasLogger())
                            parser.getLogger().logWarning("The element '" + parser.getFullPath() + "' ended invalidly");
                        if (parser.hasScrubContext())
                            parser.getScrubContext().hasInvalidXML = true;
                        state.elementState = 0;
                        break;
                    }

                    switch (element.elementKind) {

                        case 4035:
                        {
                            // A matching kind that is not qualified is rejected like a wrong
                            // element, and the state stays 4 so the replacement is tested again.
                            if (!element.qualified) {
                                element = parser.invalidElement(
                                    element,
                                    8104,
                                    8105,
                                    8106);
                                break;
                            }

                            // we found the element we needed

                            // Set this first in case we have nested elements
                            state.elementState = 10;

                            // Resolved once per transform and reused by every later scrgbClr
                            // child.
                            if (transform.scRgbColorType == null) {
                                //Cache the type for later lookups
                                transform.scRgbColorType = parser.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_ScRgbColor");
                            }

                            int nameId;
                            // The value -1 means the name id has not been looked up yet; after the
                            // first lookup the cached id is used.
                            if (transform.scrgbClrNameId == -1) {
                                transform.scrgbClrNameId = parser.getForeignNameId("http://schemas.openxmlformats.org/drawingml/2006/main", "scrgbClr");
                            }
                            nameId = transform.scrgbClrNameId;

                            // setupElement prepares the child for the cursor, and a non-negative
                            // slot ends the loop and becomes the return value.
                            slotIndex = parser.setupElement(nameId, transform.scRgbColorType);
                            break;
                        }

                        // invalidElement returns the next element to try. elementState is left at
                        // 4, so the loop keeps rejecting elements until kind 4035 or NOELEMENT
                        // arrives.
                        default:
                        {
                            // not the correct element, let's try again
                            element = parser.invalidElement(
                                element,
                                8104,
                                8105,
                                8106);
                            break;
                        }
                    }

                    break;
                }

                // Same pattern as state 4, but kind 4036 sets up srgbClr with CT_SRgbColor.
                case 5: // expecting srgbClr
                {
                    if (element == ElementInfo.NOELEMENT) {
                        if (parser.hasLogger())
                            parser.getLogger().logWarning("The element '" + parser.getFullPath() + "' ended invalidly");
                        if (parser.hasScrubContext())
                            parser.getScrubContext().hasInvalidXML = true;
                        state.elementState = 0;
                        break;
                    }

                    switch (element.elementKind) {

                        case 4036:
                        {
                            if (!element.qualified) {
                                element = parser.invalidElement(
                                    element,
                                    8104,
                                    8105,
                                    8106);
                                break;
                            }

                            // we found the element we needed

                            // Set this first in case we have nested elements
                            state.elementState = 10;

                            if (transform.srgbColorType == null) {
                                //Cache the type for later lookups
                                transform.srgbColorType = parser.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_SRgbColor");
                            }

                            int nameId;
                            if (transform.srgbClrNameId == -1) {
                                transform.srgbClrNameId = parser.getForeignNameId("http://schemas.openxmlformats.org/drawingml/2006/main", "srgbClr");
                            }
                            nameId = transform.srgbClrNameId;

                            slotIndex = parser.setupElement(nameId, transform.srgbColorType);
                            break;
                        }

                        default:
                        {
                            // not the correct element, let's try again
                            element = parser.invalidElement(
                                element,
                                8104,
                                8105,
                                8106);
                            break;
                        }
                    }

                    break;
                }

                // Same pattern as state 4, but kind 4037 sets up hslClr with CT_HslColor.
                case 6: // expecting hslClr
                {
                    if (element == ElementInfo.NOELEMENT) {
                        if (parser.hasLogger())
                            parser.getLogger().logWarning("The element '" + parser.getFullPath() + "' ended invalidly");
                        if (parser.hasScrubContext())
                            parser.getScrubContext().hasInvalidXML = true;
                        state.elementState = 0;
                        break;
                    }

                    switch (element.elementKind) {

                        case 4037:
                        {
                            if (!element.qualified) {
                                element = parser.invalidElement(
                                    element,
                                    8104,
                                    8105,
                                    8106);
                                break;
                            }

                            // we found the element we needed

                            // Set this first in case we have nested elements
                            state.elementState = 10;

                            if (transform.hslColorType == null) {
                                //Cache the type for later lookups
                                transform.hslColorType = parser.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_HslColor");
                            }

                            int nameId;
                            if (transform.hslClrNameId == -1) {
                                transform.hslClrNameId = parser.getForeignNameId("http://schemas.openxmlformats.org/drawingml/2006/main", "hslClr");
                            }
                            nameId = transform.hslClrNameId;

                            slotIndex = parser.setupElement(nameId, transform.hslColorType);
                            break;
                        }

                        default:
                        {
                            // not the correct element, let's try again
                            element = parser.invalidElement(
                                element,
                                8104,
                                8105,
                                8106);
                            break;
                        }
                    }

                    break;
                }

                // Same pattern as state 4, but kind 4038 sets up sysClr with CT_SystemColor.
                case 7: // expecting sysClr
                {
                    if (element == ElementInfo.NOELEMENT) {
                        if (parser.hasLogger())
                            parser.getLogger().logWarning("The element '" + parser.getFullPath() + "' ended invalidly");
                        if (parser.hasScrubContext())
                            parser.getScrubContext().hasInvalidXML = true;
                        state.elementState = 0;
                        break;
                    }

                    switch (element.elementKind) {

                        case 4038:
                        {
                            if (!element.qualified) {
                                element = parser.invalidElement(
                                    element,
                                    8104,
                                    8105,
                                    8106);
                                break;
                            }

                            // we found the element we needed

                            // Set this first in case we have nested elements
                            state.elementState = 10;

                            if (transform.systemColorType == null) {
                                //Cache the type for later lookups
                                transform.systemColorType = parser.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_SystemColor");
                            }

                            int nameId;
                            if (transform.sysClrNameId == -1) {
                                transform.sysClrNameId = parser.getForeignNameId("http://schemas.openxmlformats.org/drawingml/2006/main", "sysClr");
                            }
                            nameId = transform.sysClrNameId;

                            slotIndex = parser.setupElement(nameId, transform.systemColorType);
                            break;
                        }

                        default:
                        {
                            // not the correct element, let's try again
                            element = parser.invalidElement(
                                element,
                                8104,
                                8105,
                                8106);
                            break;
                        }
                    }

                    break;
                }

                // Same pattern as state 4, but kind 4039 sets up schemeClr with CT_SchemeColor.
                case 8: // expecting schemeClr
                {
                    if (element == ElementInfo.NOELEMENT) {
                        if (parser.hasLogger())
                            parser.getLogger().logWarning("The element '" + parser.getFullPath() + "' ended invalidly");
                        if (parser.hasScrubContext())
                            parser.getScrubContext().hasInvalidXML = true;
                        state.elementState = 0;
                        break;
                    }

                    switch (element.elementKind) {

                        case 4039:
                        {
                            if (!element.qualified) {
                                element = parser.invalidElement(
                                    element,
                                    8104,
                                    8105,
                                    8106);
                                break;
                            }

                            // we found the element we needed

                            // Set this first in case we have nested elements
                            state.elementState = 10;

                            if (transform.schemeColorType == null) {
                                //Cache the type for later lookups
                                transform.schemeColorType = parser.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_SchemeColor");
                            }

                            int nameId;
                            if (transform.schemeClrNameId == -1) {
                                transform.schemeClrNameId = parser.getForeignNameId("http://schemas.openxmlformats.org/drawingml/2006/main", "schemeClr");
                            }
                            nameId = transform.schemeClrNameId;

                            slotIndex = parser.setupElement(nameId, transform.schemeColorType);
                            break;
                        }

                        default:
                        {
                            // not the correct element, let's try again
                            element = parser.invalidElement(
                                element,
                                8104,
                                8105,
                                8106);
                            break;
                        }
                    }

                    break;
                }

                // Same pattern as state 4, but kind 4040 sets up prstClr with CT_PresetColor.
                case 9: // expecting prstClr
                {
                    if (element == ElementInfo.NOELEMENT) {
                        if (parser.hasLogger())
                            parser.getLogger().logWarning("The element '" + parser.getFullPath() + "' ended invalidly");
                        if (parser.hasScrubContext())
                            parser.getScrubContext().hasInvalidXML = true;
                        state.elementState = 0;
                        break;
                    }

                    switch (element.elementKind) {

                        case 4040:
                        {
                            if (!element.qualified) {
                                element = parser.invalidElement(
                                    element,
                                    8104,
                                    8105,
                                    8106);
                                break;
                            }

                            // we found the element we needed

                            // Set this first in case we have nested elements
                            state.elementState = 10;

                            if (transform.presetColorType == null) {
                                //Cache the type for later lookups
                                transform.presetColorType = parser.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_PresetColor");
                            }

                            int nameId;
                            if (transform.prstClrNameId == -1) {
                                transform.prstClrNameId = parser.getForeignNameId("http://schemas.openxmlformats.org/drawingml/2006/main", "prstClr");
                            }
                            nameId = transform.prstClrNameId;

                            slotIndex = parser.setupElement(nameId, transform.presetColorType);
                            break;
                        }

                        default:
                        {
                            // not the correct element, let's try again
                            element = parser.invalidElement(
                                element,
                                8104,
                                8105,
                                8106);
                            break;
                        }
                    }

                    break;
                }

                // The kind is checked before NOELEMENT. Any kind other than 2048 restores
                // elementIndex from saveCount2 and moves to state 0. There a real element is
                // rejected and NOELEMENT returns 0, so this child is optional.
                case 10: // optional element of kind 2048
                {
                    if (element.elementKind != 2048) {
                        // restore the saved index and finish
                        state.elementIndex = state.saveCount2;
                        state.elementState = 0;
                        break;
                    }

                    if (element == ElementInfo.NOELEMENT) {
                        if (parser.hasLogger())
                            parser.getLogger().logWarning("The element '" + parser.getFullPath() + "' ended invalidly");
                        if (parser.hasScrubContext())
                            parser.getScrubContext().hasInvalidXML = true;
                        state.elementState = 0;
                        break;
                    }

                    switch (element.elementKind) {

                        case 2048:
                        {
                            if (!element.qualified) {
                                element = parser.invalidElement(
                                    element,
                                    8104,
                                    8105,
                                    8106);
                                break;
                            }

                            // we found the element we needed
                            state.elementState = 0;

                            // Uses the handler cached on the transform directly, with no foreign
                            // type or name id lookup.
                            slotIndex = parser.setupElement(2048, transform.styleColorHandler);
                            break;
                        }

                        default:
                        {
                            // not the correct element, let's try again
                            element = parser.invalidElement(
                                element,
                                8104,
                                8105,
                                8106);
                            break;
                        }
                    }

                    break;
                }

                // An unknown state is reset to 0 on this same level, so the next pass treats it as
                // the finished state.
                default:
                {
                    // Unexpected state: reset it
                    parser.levels[parser.elementLevel].elementState = 0;
                    break;
                }
            }
        }
        return slotIndex;
    }

    /**
     * Maps each of the six color kinds to the state that expects it, and anything else to 10.
     * Example: kind 4040 gives 9 (prstClr), while kind 2048 or an unknown kind gives 10, where
     * only 2048 is accepted.
     */
    private int stateForKind(XmlCursor parser, ElementInfo element)
        throws IOException
    {
        switch (element.elementKind) {
            case 4035:
                return 4;
            case 4036:
                return 5;
            case 4037:
                return 6;
            case 4038:
                return 7;
            case 4039:
                return 8;
            case 4040:
                return 9;
        }
        return 10;
    }

}
