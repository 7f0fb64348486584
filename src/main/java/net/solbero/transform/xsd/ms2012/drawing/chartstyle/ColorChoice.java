/*
 * Models a chart-style color choice that carries a numeric index and an optional modifier list,
 * and drives parsing and writing of its element. Writing starts in write, which puts the element
 * name and optional prefix into the element buffer and then delegates to writeAttributes; unbind
 * repeats writeAttributes on the cursor's current element when a rewrite is pending. During
 * parsing, sendEvent stores the cursor in context before resolveRef or unbind can use it.
 * moveNextChild runs a state machine that accepts one of six DrawingML color children and then an
 * optional element of kind 2048. Foreign types and name ids are looked up once and cached on the
 * shared transform.
 */
package net.solbero.transform.xsd.ms2012.drawing.chartstyle;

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
import net.solbero.core.xml.xsd.StringBinding2;

public final class ColorChoice implements Cloneable, CursorState {

    /**
     * Holds the cached foreign types and name ids that moveNextChild reads and fills in; it is
     * null when the no-argument constructor is used, so only instances built with a transform can
     * parse children.
     */
    final MS2012DrawingChartStyleTransform transform;

    /**
     * Written as the value of the idx attribute.
     */
    public long index;
    /**
     * Serialized into the mods attribute only when hasModifiers is set; if this is null while the
     * flag is set, mods is written with an empty value.
     */
    public StringBinding2.StringList modifiers;
    public boolean hasModifiers;

    /**
     * The cursor from the last sendEvent; resolveRef and unbind dereference it, so one of those
     * events must come first.
     */
    public XmlCursor context;
    private boolean active = false;
    /**
     * Reported by isModified; nothing in this class sets it.
     */
    public boolean modified;
    /**
     * Only while this flag is set does unbind rewrite the attributes; readData clears it, and so
     * does unbind itself.
     */
    public boolean pendingUnbind;

    public ColorChoice(MS2012DrawingChartStyleTransform t) {
        transform = t;
    }

    public ColorChoice() {
        transform = null;
    }

    /**
     * Reads no attributes; it only drops any pending rewrite.
     */
    @Override
    public final void readData(XmlCursor c) throws IOException {
        pendingUnbind = false;
    }

    @Override
    public boolean isModified() {
        return modified;
    }

    @Override
    public final void unbind() throws IOException {
        if (!pendingUnbind)
            return;

        // Cleared before writing, so a second unbind call is a no-op until the flag is set again.
        pendingUnbind = false;

        XmlCursor c = context;
        // Both names refer to the same element, so the element itself also serves as the namespace
        // resolver below.
        ElementInfo lei = c.levels[c.elementLevel].element;
        ElementInfo resolver = c.levels[c.elementLevel].element;
        // The buffer is protected before writeAttributes appends new values and names to it.
        c.protectBuffer(lei.buf);

        writeAttributes(c, resolver, lei);
    }

    /**
     * Rebuilds the element from nothing: the name goes at offset 0 and the prefix is appended
     * after it, and both are then followed by attributes in the same buffer.
     */
    @Override
    public final void write(TransformLookup l, NamespaceResolver resolver,
            XmlNamespace namespace, String name, ElementInfo lei)
            throws IOException {
        // reset clears earlier state, so any attributes left from before are replaced instead of
        // merged.
        lei.reset();
        lei.elementOffset = 0;
        lei.buf.append(name);
        lei.elementLength = lei.buf.length();
        lei.elementNamespace = namespace;
        // The default namespace needs no prefix, so prefixLength 0 marks the name as unprefixed.
        if (lei.elementNamespace == lei.defaultNamespace)
            lei.prefixLength = 0;
        else {
            String ns = lei.mapNamespace(lei.elementNamespace, resolver);
            // The prefix comes from the resolver and is stored as an offset and length into buf,
            // like every other part of the element.
            lei.prefixOffset = lei.buf.length();
            lei.buf.append(ns);
            lei.prefixLength = lei.buf.length() - lei.prefixOffset;
        }
        writeAttributes(l, resolver, lei);
    }

    /**
     * Appends each attribute's value and then its name to the shared buffer and records offsets
     * and lengths instead of strings. For example, with a buffer of length 5 and index 12, the
     * value "12" gets offset 5 and length 2, and "idx" gets offset 7 and length 3.
     */
    public final void writeAttributes(TransformLookup l,
            NamespaceResolver resolver, ElementInfo lei) throws IOException {
        lei.modified = true;
        // Resetting the count overwrites any attributes already on the element instead of adding
        // to them.
        lei.attributeCount = 0;
        // AttributeInfo objects in the array are reused, and a new one is allocated only for an
        // empty slot.
        if (lei.attributes[lei.attributeCount] == null) {
            lei.attributes[lei.attributeCount] = lei.newAttribute();
        }
        ElementInfo.AttributeInfo anext = lei.attributes[lei.attributeCount];
        lei.attributeCount++;

        anext.kind = 0;
        StringBuffer buf = lei.buf;
        anext.valueOffset = buf.length();
        buf.append(index);
        anext.valueLength = buf.length() - anext.valueOffset;
        anext.nameOffset = buf.length();
        buf.append("idx");
        anext.nameLength = buf.length() - anext.nameOffset;
        anext.prefixLength = 0;
        // Attribute names carry no prefix and use the unknown namespace marker.
        anext.namespace = XmlNamespace.unknownNamespace;

        // idx is always written, and mods is written only when the flag is set, so the element
        // ends up with one or two attributes.
        if (hasModifiers) {
            if (lei.attributes[lei.attributeCount] == null) {
                lei.attributes[lei.attributeCount] = lei.newAttribute();
            }
            ElementInfo.AttributeInfo ai = lei.attributes[lei.attributeCount];
            lei.attributeCount++;

            ai.kind = 0;
            StringBuffer b = lei.buf;
            ai.valueOffset = b.length();
            // The list appends its own text form to the buffer; the value length is measured from
            // the growth of the buffer.
            if (modifiers != null) {
                modifiers.unbind(b);
            }
            ai.valueLength = b.length() - ai.valueOffset;
            ai.nameOffset = b.length();
            b.append("mods");
            ai.nameLength = b.length() - ai.nameOffset;
            ai.prefixLength = 0;
            ai.namespace = XmlNamespace.unknownNamespace;
        }
    }

    /**
     * super.clone copies fields shallowly, so a clone shares the modifiers list and transform with
     * the original but gets a null context.
     */
    @Override
    public final Object clone() {
        try {
            ColorChoice cc = (ColorChoice) super.clone();
            cc.context = null;
            return cc;
        } catch (CloneNotSupportedException ex) {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void setVariables(XmlCursor c) throws IOException {
    }

    /**
     * Keeps the cursor for later resolveRef and unbind calls, then reports the start to the
     * chart-style handler if one is registered for this namespace, or otherwise to the cursor's
     * generic handler.
     */
    @Override
    public final void sendEvent(XmlCursor c) throws IOException {
        context = c;

        ParseState level = c.levels[c.elementLevel];
        ElementEventListener eventHandler = c
                .getEventHandler(XmlNamespace.ms_2012_drawing_chartstyle);
        if (eventHandler != null) {
            ((ChartStyleEventHandler) eventHandler).handleStart(
                    level.elementId, level.element, this);
            // Records the chart-style handler on the parse level for this element.
            level.namespaceHandler = eventHandler;
        } else
            c.eventHandler.startElement(level.element);
    }

    /**
     * Mirrors sendEvent: the chart-style handler gets handleEnd4, and without one the generic
     * handler gets endElement.
     */
    @Override
    public final void sendEndEvent(XmlCursor c) throws IOException {
        final ParseState level = c.levels[c.elementLevel];

        ElementEventListener eventHandler = c
                .getEventHandler(XmlNamespace.ms_2012_drawing_chartstyle);
        if (eventHandler != null) {
            ((ChartStyleEventHandler) eventHandler).handleEnd4(
                    level.elementId, level.element);
        }

        else
            c.eventHandler.endElement(level.element);

    }

    /**
     * Makes the stored context active again and always returns false; the cursor, index and stream
     * state arguments are not used.
     */
    @Override
    public boolean resolveRef(XmlCursor cursor, int index, StreamState ds)
            throws IOException {
        XmlCursor newCursor = context;
        boolean wasActive = false;
        context = newCursor;
        context.makeActive();
        return wasActive;
    }

    /**
     * Returns 0 when there are no more children to read; otherwise it returns the state from
     * setupElement for the child it accepted. Expected order: exactly one of six DrawingML color
     * elements, then optionally one element of kind 2048.
     */
    @Override
    public final int moveNextChild(XmlCursor c) throws IOException {
        int toState = -1;
        final ParseState level = c.levels[c.elementLevel];
        // An empty parent has no children to read, so parsing stops before any read.
        if (c.levels[c.elementLevel - 1].element.elementEmpty) {
            return 0;
        }

        // The three numbers are passed unchanged to every invalidElement call below as well.
        ElementInfo lei = c.readElementWithMC(transform, false, 8104,
                8105, 8106);
        if (lei == null)
            return 0;

        // The loop repeats until a setupElement call gives a non-negative state; each continue
        // re-runs the switch with the current state and element.
        level.inPreorder = false;

        while (toState < 0) {
            switch (level.elementState) {
            // State 0 accepts only the end of the children; anything else is handed to
            // invalidElement, and break leaves the switch with toState still negative, so the loop
            // checks the returned element in state 0 again.
            case 0:
                if (lei == ElementInfo.NOELEMENT)
                    return 0;
                lei = c
                        .invalidElement(lei, 8104, 8105, 8106);
                break;
            case 1:
                // Sets the recovery point and then falls through to the dispatch in states 2 and 3
                // on purpose.
                level.recoveryState = 2;
                level.recoveryIndex = 0;
            case 2:
            case 3:
                // Picks the state that checks the current child, for example SRGBCLR_ID 4036 goes
                // to state 5; any other kind goes to state 10.
                level.elementState = kindToState(c, lei);
                continue;
            case 4: {
                // States 4 to 9 need a color element, so reaching the end here logs a warning,
                // flags the scrub context as invalid XML, and falls back to state 0, which returns
                // 0.
                if (lei == ElementInfo.NOELEMENT) {
                    if (c.hasLogger())
                        c.getLogger().logWarning(
                                "The element '" + c.getFullPath() + "' ended invalidly");
                    if (c.hasScrubContext())
                        c.getScrubContext().hasInvalidXML = true;
                    level.elementState = 0;
                    continue;
                }
                if (lei.elementKind != SCRGBCLR_ID) {
                    lei = c.invalidElement(lei, 8104, 8105,
                            8106);
                    continue;
                }
                // An unqualified element with the right kind is still rejected.
                if (!lei.qualified) {
                    lei = c.invalidElement(lei, 8104, 8105,
                            8106);
                    continue;
                }
                // The state advances before setupElement, so the next call to this method resumes
                // at the optional trailing element.
                level.elementState = 10;
                // The null and -1 checks cache the foreign type and name id on the transform, so
                // each lookup runs at most once per transform.
                if (transform.scRgbColorType == null)
                    transform.scRgbColorType = c
                            .getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main",
                                    "CT_ScRgbColor");
                if (transform.cachedIdSlot29 == -1) {
                    transform.cachedIdSlot29 = c
                            .getForeignNameId(
                                    "http://schemas.openxmlformats.org/drawingml/2006/main",
                                    "scrgbClr");
                }
                toState = c.setupElement(transform.cachedIdSlot29,
                        transform.scRgbColorType);
                continue;
            }

            // Same checks as state 4, but for srgbClr with CT_SRgbColor.
            case 5: {
                if (lei == ElementInfo.NOELEMENT) {
                    if (c.hasLogger())
                        c.getLogger().logWarning(
                                "The element '" + c.getFullPath() + "' ended invalidly");
                    if (c.hasScrubContext())
                        c.getScrubContext().hasInvalidXML = true;
                    level.elementState = 0;
                    continue;
                }
                if (lei.elementKind != SRGBCLR_ID) {
                    lei = c.invalidElement(lei, 8104, 8105,
                            8106);
                    continue;
                }
                if (!lei.qualified) {
                    lei = c.invalidElement(lei, 8104, 8105,
                            8106);
                    continue;
                }
                level.elementState = 10;
                if (transform.srgbColorType == null)
                    transform.srgbColorType = c
                            .getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main",
                                    "CT_SRgbColor");
                if (transform.cachedIdSlot30 == -1) {
                    transform.cachedIdSlot30 = c
                            .getForeignNameId(
                                    "http://schemas.openxmlformats.org/drawingml/2006/main",
                                    "srgbClr");
                }
                toState = c.setupElement(transform.cachedIdSlot30,
                        transform.srgbColorType);
                continue;
            }

            // Same checks as state 4, but for hslClr with CT_HslColor.
            case 6: {
                if (lei == ElementInfo.NOELEMENT) {
                    if (c.hasLogger())
                        c.getLogger().logWarning(
                                "The element '" + c.getFullPath() + "' ended invalidly");
                    if (c.hasScrubContext())
                        c.getScrubContext().hasInvalidXML = true;
                    level.elementState = 0;
                    continue;
                }
                if (lei.elementKind != HSLCLR_ID) {
                    lei = c.invalidElement(lei, 8104, 8105,
                            8106);
                    continue;
                }
                if (!lei.qualified) {
                    lei = c.invalidElement(lei, 8104, 8105,
                            8106);
                    continue;
                }
                level.elementState = 10;
                if (transform.hslColorType == null)
                    transform.hslColorType = c
                            .getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main",
                                    "CT_HslColor");
                if (transform.cachedIdSlot31 == -1) {
                    transform.cachedIdSlot31 = c
                            .getForeignNameId(
                                    "http://schemas.openxmlformats.org/drawingml/2006/main",
                                    "hslClr");
                }
                toState = c.setupElement(transform.cachedIdSlot31,
                        transform.hslColorType);
                continue;
            }

            // Same checks as state 4, but for sysClr with CT_SystemColor.
            case 7: {
                if (lei == ElementInfo.NOELEMENT) {
                    if (c.hasLogger())
                        c.getLogger().logWarning(
                                "The element '" + c.getFullPath() + "' ended invalidly");
                    if (c.hasScrubContext())
                        c.getScrubContext().hasInvalidXML = true;
                    level.elementState = 0;
                    continue;
                }
                if (lei.elementKind != SYSCLR_ID) {
                    lei = c.invalidElement(lei, 8104, 8105,
                            8106);
                    continue;
                }
                if (!lei.qualified) {
                    lei = c.invalidElement(lei, 8104, 8105,
                            8106);
                    continue;
                }
                level.elementState = 10;
                if (transform.systemColorType == null)
                    transform.systemColorType = c
                            .getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main",
                                    "CT_SystemColor");
                if (transform.cachedIdSlot32 == -1) {
                    transform.cachedIdSlot32 = c
                            .getForeignNameId(
                                    "http://schemas.openxmlformats.org/drawingml/2006/main",
                                    "sysClr");
                }
                toState = c.setupElement(transform.cachedIdSlot32,
                        transform.systemColorType);
                continue;
            }

            // Same checks as state 4, but for schemeClr with CT_SchemeColor.
            case 8: {
                if (lei == ElementInfo.NOELEMENT) {
                    if (c.hasLogger())
                        c.getLogger().logWarning(
                                "The element '" + c.getFullPath() + "' ended invalidly");
                    if (c.hasScrubContext())
                        c.getScrubContext().hasInvalidXML = true;
                    level.elementState = 0;
                    continue;
                }
                if (lei.elementKind != SCHEMECLR_ID) {
                    lei = c.invalidElement(lei, 8104, 8105,
                            8106);
                    continue;
                }
                if (!lei.qualified) {
                    lei = c.invalidElement(lei, 8104, 8105,
                            8106);
                    continue;
                }
                level.elementState = 10;
                if (transform.schemeColorType == null)
                    transform.schemeColorType = c
                            .getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main",
                                    "CT_SchemeColor");
                if (transform.cachedIdSlot33 == -1) {
                    transform.cachedIdSlot33 = c
                            .getForeignNameId(
                                    "http://schemas.openxmlformats.org/drawingml/2006/main",
                                    "schemeClr");
                }
                toState = c.setupElement(transform.cachedIdSlot33,
                        transform.schemeColorType);
                continue;
            }

            // Same checks as state 4, but for prstClr with CT_PresetColor.
            case 9: {
                if (lei == ElementInfo.NOELEMENT) {
                    if (c.hasLogger())
                        c.getLogger().logWarning(
                                "The element '" + c.getFullPath() + "' ended invalidly");
                    if (c.hasScrubContext())
                        c.getScrubContext().hasInvalidXML = true;
                    level.elementState = 0;
                    continue;
                }
                if (lei.elementKind != PRSTCLR_ID) {
                    lei = c.invalidElement(lei, 8104, 8105,
                            8106);
                    continue;
                }
                if (!lei.qualified) {
                    lei = c.invalidElement(lei, 8104, 8105,
                            8106);
                    continue;
                }
                level.elementState = 10;
                if (transform.presetColorType == null)
                    transform.presetColorType = c
                            .getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main",
                                    "CT_PresetColor");
                if (transform.cachedIdSlot34 == -1) {
                    transform.cachedIdSlot34 = c
                            .getForeignNameId(
                                    "http://schemas.openxmlformats.org/drawingml/2006/main",
                                    "prstClr");
                }
                toState = c.setupElement(transform.cachedIdSlot34,
                        transform.presetColorType);
                continue;
            }

            // The trailing element is optional: any other kind restores elementIndex from
            // saveCount2 and goes to state 0, so the same element is checked there again. For
            // example, the end of the children returns 0, and any other element goes to
            // invalidElement.
            case 10: {
                if (lei.elementKind != 2048) {
                    level.elementIndex = level.saveCount2;
                    level.elementState = 0;
                    continue;
                }
                if (lei == ElementInfo.NOELEMENT) {
                    if (c.hasLogger())
                        c.getLogger().logWarning(
                                "The element '" + c.getFullPath() + "' ended invalidly");
                    if (c.hasScrubContext())
                        c.getScrubContext().hasInvalidXML = true;
                    level.elementState = 0;
                    continue;
                }
                if (lei.elementKind != 2048) {
                    lei = c.invalidElement(lei, 8104, 8105,
                            8106);
                    continue;
                }
                if (!lei.qualified) {
                    lei = c.invalidElement(lei, 8104, 8105,
                            8106);
                    continue;
                }
                // Setting state 0 first means the next call accepts only the end of the children.
                level.elementState = 0;
                toState = c.setupElement(2048,
                        transform.styleColorHandler);
                continue;
            }

            // Unknown states are reset to 0, so the loop ends either with a return or with an
            // invalidElement cycle.
            default:
                c.levels[c.elementLevel].elementState = 0;
                continue;
            }
        }
        return toState;
    }

    // maps a child element kind to the parse state that handles it
    private int kindToState(XmlCursor c, ElementInfo lei) throws IOException {
        // Only the six color kinds get their own states, 4 to 9; this is the state 2 and 3
        // dispatch used by moveNextChild.
        switch (lei.elementKind) {
        case SCRGBCLR_ID:
            return 4;
        case SRGBCLR_ID:
            return 5;
        case HSLCLR_ID:
            return 6;
        case SYSCLR_ID:
            return 7;
        case SCHEMECLR_ID:
            return 8;
        case PRSTCLR_ID:
            return 9;
        }
        // Anything else is sent to state 10, where it is either the optional kind 2048 element or
        // is sent back to state 0.
        return 10;
    }

    /**
     * Element kind ids compared against ElementInfo.elementKind in moveNextChild and kindToState.
     */
    private static final int SCRGBCLR_ID = 4035;
    private static final int SRGBCLR_ID = 4036;
    private static final int HSLCLR_ID = 4037;
    private static final int SYSCLR_ID = 4038;
    private static final int SCHEMECLR_ID = 4039;
    private static final int PRSTCLR_ID = 4040;

}
