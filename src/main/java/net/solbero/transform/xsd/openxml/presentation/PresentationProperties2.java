/*
 * Holds the attribute values of one presentation-level properties element and drives the parsing
 * of its child elements. Each value is paired with a boolean Set flag. writeAttributes writes only
 * the flagged values into the element's shared character buffer, recording each as offset and
 * length pairs; write builds the element name and prefix first and then calls it, and unbind calls
 * it again for the cursor's current element when the state is dirty. sendEvent stores the cursor
 * in context and reports the element start either to a presentation handler or to the cursor's
 * generic event handler; unbind and resolveRef later reuse that stored cursor, so sendEvent must
 * run first. moveNextChild moves a per-level state number through a fixed sequence of expected
 * child element kinds and hands each accepted child to setupElement, together with a type object
 * held on the shared transform.
 */
package net.solbero.transform.xsd.openxml.presentation;

import java.io.IOException;
import net.solbero.StringBufferInts;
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

public final class PresentationProperties2 implements Cloneable, CursorState {
    private boolean initialized = false;
    /**
     * Shared transform that caches schema type objects and holds the child descriptions passed to
     * setupElement. Both moveNextChild and writeAttributes (when conformanceSet is true)
     * dereference it.
     */
    final MsooxPresentationTransform transform;

    /**
     * Binds this state to the transform whose cached types and child descriptions are used while
     * reading children and while writing the conformance attribute.
     */
    public PresentationProperties2(final MsooxPresentationTransform transform) {
        this.transform = transform;
    }

    /**
     * Leaves transform null. Such an instance can still clone and send events, and it can write
     * every attribute except conformance, because only that branch and moveNextChild read the
     * transform.
     */
    public PresentationProperties2() {
        this.transform = null;
    }

    // state variables
    public boolean dirty;
    /**
     * modified is only read here, through isModified. dirty decides whether unbind does anything,
     * and both readData and unbind clear it.
     */
    public boolean modified;

    // variable state
    public int serverZoom;
    /**
     * Each value field is followed by a Set flag, and writeAttributes emits a value only when its
     * flag is true. A stored 0 or false is therefore distinct from an absent attribute.
     */
    public boolean serverZoomSet;
    public int firstSlideNum;
    public boolean firstSlideNumSet;
    public boolean showSpecialPlsOnTitleSld;
    public boolean showSpecialPlsOnTitleSldSet;
    public boolean rtl;
    public boolean rtlSet;
    public boolean removePersonalInfoOnSave;
    public boolean removePersonalInfoOnSaveSet;
    public boolean compatMode;
    public boolean compatModeSet;
    public boolean strictFirstAndLastChars;
    public boolean strictFirstAndLastCharsSet;
    public boolean embedTrueTypeFonts;
    public boolean embedTrueTypeFontsSet;
    public boolean saveSubsetFonts;
    public boolean saveSubsetFontsSet;
    public boolean autoCompressPictures;
    public boolean autoCompressPicturesSet;
    /**
     * bookmarkIdSeed is a long, so it is appended in decimal by StringBuffer.append(long). The int
     * fields other than serverZoom and conformance use the int overload.
     */
    public long bookmarkIdSeed;
    public boolean bookmarkIdSeedSet;
    /**
     * conformance holds an integer code. writeAttributes turns it into text through the
     * enumeration mapper of the shared conformance class type; the raw number is never written.
     */
    public int conformance;
    public boolean conformanceSet;

    /**
     * Element-level context data, set in sendEvent
     */
    public XmlCursor context;

    // object state
    @Override
    public final void readData(final XmlCursor in) throws IOException {
        // Only the dirty flag is cleared. The value and Set fields keep whatever they held before,
        // so earlier values stay in place until something assigns them.
        dirty = false;
    }

    @Override
    public boolean isModified() {
        return modified;
    }

    @Override
    public final void unbind() throws IOException {
        // Nothing is rewritten unless dirty is set. Clearing the flag before writing makes a
        // second unbind a no-op unless something sets dirty again.
        if (!dirty) return;
        dirty = false;
        // Relies on the cursor stored by sendEvent and takes the element at that cursor's current
        // level. protectBuffer is called on the element's buffer before writeAttributes appends to
        // it.
        final XmlCursor ctx = context;
        final ElementInfo eleAlias = ctx.levels[ctx.elementLevel].element;
        final ElementInfo ele = ctx.levels[ctx.elementLevel].element;
        ctx.protectBuffer(eleAlias.buf);
        writeAttributes(ctx, eleAlias, ele);
    }

    @Override
    public final void write(final TransformLookup s, final NamespaceResolver nsr, final XmlNamespace ns, final String name, final ElementInfo ele) throws IOException {
        // The element is reset, its name is appended, and elementLength is set to the whole buffer
        // length with elementOffset fixed at 0. The name therefore occupies the start of the
        // buffer.
        ele.reset();
        ele.elementOffset = 0;
        ele.buf.append(name);
        ele.elementLength = ele.buf.length();
        ele.elementNamespace = ns;
        // An element in its default namespace gets prefixLength 0. Otherwise the prefix from
        // mapNamespace is appended after the name: for example, a 5-character name left alone in
        // the buffer followed by a 1-character prefix gives prefixOffset 5 and prefixLength 1.
        if (ele.elementNamespace == ele.defaultNamespace)
            ele.prefixLength = 0;
        else {
            final String prefix = ele.mapNamespace(ele.elementNamespace, nsr);
            ele.prefixOffset = ele.buf.length();
            ele.buf.append(prefix);
            ele.prefixLength = ele.buf.length() - ele.prefixOffset;
        }
        // Attributes follow the name and any prefix in the same buffer, so their offsets are
        // always greater than those of the name.
        writeAttributes(s, nsr, ele);
    }


    /**
     * Rebuilds the attribute list from scratch. attributeCount is reset to 0, and each flagged
     * attribute takes the next slot, reusing an existing AttributeInfo or creating one through
     * newAttribute. Attributes appear in fixed order, serverZoom first and conformance last. Up to
     * twelve slots are filled, so the attributes array must have room for twelve entries. Every
     * attribute gets kind 0, no prefix and the unknown namespace. The element is marked modified
     * even when no flag is set and the count stays 0.
     */
    public final void writeAttributes(final TransformLookup s, final NamespaceResolver nsr, final ElementInfo ele) throws IOException {
        ele.modified = true;
        Object atomicValue = null;
        ElementInfo.AttributeInfo attr;
        ele.attributeCount = 0;
        // Example: if only rtlSet and conformanceSet are true, attributeCount ends at 2, with rtl
        // in slot 0 and conformance in slot 1.
        if (serverZoomSet) {
            if (ele.attributes[ele.attributeCount] == null)
                ele.attributes[ele.attributeCount] = ele.newAttribute();
            attr = ele.attributes[ele.attributeCount];
            ++ele.attributeCount;
            attr.kind = 0;
            // The value is appended before the name. Each is then located purely by offset and
            // length inside the shared buffer; no separate string is stored.
            final StringBuffer buf = ele.buf;
            attr.valueOffset = buf.length();
            // serverZoom is the one int formatted through StringBufferInts.append instead of
            // StringBuffer.append.
            StringBufferInts.append(buf, serverZoom);
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("serverZoom");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        if (firstSlideNumSet) {
            if (ele.attributes[ele.attributeCount] == null)
                ele.attributes[ele.attributeCount] = ele.newAttribute();
            attr = ele.attributes[ele.attributeCount];
            ++ele.attributeCount;
            attr.kind = 0;
            final StringBuffer buf = ele.buf;
            // Worked case: with a buffer of length 10 and firstSlideNum 1, valueOffset is 10 and
            // valueLength is 1. nameOffset is then 11, the 13-character name gives nameLength 13,
            // and the buffer ends at length 24.
            attr.valueOffset = buf.length();
            buf.append(firstSlideNum);
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("firstSlideNum");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        if (showSpecialPlsOnTitleSldSet) {
            if (ele.attributes[ele.attributeCount] == null)
                ele.attributes[ele.attributeCount] = ele.newAttribute();
            attr = ele.attributes[ele.attributeCount];
            ++ele.attributeCount;
            attr.kind = 0;
            final StringBuffer buf = ele.buf;
            attr.valueOffset = buf.length();
            // Boolean values are appended through StringBuffer.append(boolean), which produces the
            // text true or false.
            buf.append(showSpecialPlsOnTitleSld);
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("showSpecialPlsOnTitleSld");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        if (rtlSet) {
            if (ele.attributes[ele.attributeCount] == null)
                ele.attributes[ele.attributeCount] = ele.newAttribute();
            attr = ele.attributes[ele.attributeCount];
            ++ele.attributeCount;
            attr.kind = 0;
            final StringBuffer buf = ele.buf;
            attr.valueOffset = buf.length();
            buf.append(rtl);
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("rtl");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        if (removePersonalInfoOnSaveSet) {
            if (ele.attributes[ele.attributeCount] == null)
                ele.attributes[ele.attributeCount] = ele.newAttribute();
            attr = ele.attributes[ele.attributeCount];
            ++ele.attributeCount;
            attr.kind = 0;
            final StringBuffer buf = ele.buf;
            attr.valueOffset = buf.length();
            buf.append(removePersonalInfoOnSave);
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("removePersonalInfoOnSave");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        if (compatModeSet) {
            if (ele.attributes[ele.attributeCount] == null)
                ele.attributes[ele.attributeCount] = ele.newAttribute();
            attr = ele.attributes[ele.attributeCount];
            ++ele.attributeCount;
            attr.kind = 0;
            final StringBuffer buf = ele.buf;
            attr.valueOffset = buf.length();
            buf.append(compatMode);
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("compatMode");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        if (strictFirstAndLastCharsSet) {
            if (ele.attributes[ele.attributeCount] == null)
                ele.attributes[ele.attributeCount] = ele.newAttribute();
            attr = ele.attributes[ele.attributeCount];
            ++ele.attributeCount;
            attr.kind = 0;
            final StringBuffer buf = ele.buf;
            attr.valueOffset = buf.length();
            buf.append(strictFirstAndLastChars);
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("strictFirstAndLastChars");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        if (embedTrueTypeFontsSet) {
            if (ele.attributes[ele.attributeCount] == null)
                ele.attributes[ele.attributeCount] = ele.newAttribute();
            attr = ele.attributes[ele.attributeCount];
            ++ele.attributeCount;
            attr.kind = 0;
            final StringBuffer buf = ele.buf;
            attr.valueOffset = buf.length();
            buf.append(embedTrueTypeFonts);
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("embedTrueTypeFonts");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        if (saveSubsetFontsSet) {
            if (ele.attributes[ele.attributeCount] == null)
                ele.attributes[ele.attributeCount] = ele.newAttribute();
            attr = ele.attributes[ele.attributeCount];
            ++ele.attributeCount;
            attr.kind = 0;
            final StringBuffer buf = ele.buf;
            attr.valueOffset = buf.length();
            buf.append(saveSubsetFonts);
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("saveSubsetFonts");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        if (autoCompressPicturesSet) {
            if (ele.attributes[ele.attributeCount] == null)
                ele.attributes[ele.attributeCount] = ele.newAttribute();
            attr = ele.attributes[ele.attributeCount];
            ++ele.attributeCount;
            attr.kind = 0;
            final StringBuffer buf = ele.buf;
            attr.valueOffset = buf.length();
            buf.append(autoCompressPictures);
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("autoCompressPictures");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        if (bookmarkIdSeedSet) {
            if (ele.attributes[ele.attributeCount] == null)
                ele.attributes[ele.attributeCount] = ele.newAttribute();
            attr = ele.attributes[ele.attributeCount];
            ++ele.attributeCount;
            attr.kind = 0;
            final StringBuffer buf = ele.buf;
            attr.valueOffset = buf.length();
            buf.append(bookmarkIdSeed);
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("bookmarkIdSeed");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        if (conformanceSet) {
            if (ele.attributes[ele.attributeCount] == null)
                ele.attributes[ele.attributeCount] = ele.newAttribute();
            attr = ele.attributes[ele.attributeCount];
            ++ele.attributeCount;
            attr.kind = 0;
            final StringBuffer buf = ele.buf;
            attr.valueOffset = buf.length();
            // The conformance type is looked up once by namespace and type name and cached on the
            // transform. Later calls, and other instances sharing that transform, reuse it. The
            // cast that follows requires the looked-up type to be an EnumerationMapper.
            if (transform.conformanceClassType == null)
                transform.conformanceClassType = s.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_ConformanceClass");
            ((EnumerationMapper) transform.conformanceClassType).unmapEnumeration(buf, conformance);
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("conformance");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
    }

    @Override
    public final Object clone() {
        try {
            // Object.clone copies every field, including the transform reference and all value and
            // flag fields. context is cleared so the copy is not tied to the cursor of the
            // instance it came from.
            PresentationProperties2 ret = (PresentationProperties2) super.clone();
            ret.context = null;
            return ret;
        } catch (final CloneNotSupportedException e) {
            // Because the class implements Cloneable, super.clone does not throw
            // CloneNotSupportedException, so this branch is not reached in practice.
            throw new Error("Can't happen???");
        }
    }

    /**
     * Has an empty body, so calling it changes no state of this object.
     */
    @Override
    public void setVariables(final XmlCursor in) throws IOException {
    }

    @Override
    public final void sendEvent(final XmlCursor ctx) throws IOException {
        // prepare
        context = ctx;
        // The ParseState of the current level supplies the element id and element given to the
        // handler. The same level later stores the chosen namespace handler.
        final ParseState st = ctx.levels[ctx.elementLevel];
        final ElementEventListener eleHandler = ctx.getEventHandler(XmlNamespace.openxml_presentation);
        // A handler registered for the presentation namespace must be a PresentationHandler. It
        // receives this object together with the element, and it is recorded on the level as
        // namespaceHandler. Without such a handler, the start goes to the cursor's generic
        // eventHandler.
        if (eleHandler != null) {
            ((PresentationHandler) eleHandler).handleShapeTargetElementHandler(st.elementId, st.element, this);
            st.namespaceHandler = eleHandler;
        } else
            ctx.eventHandler.startElement(st.element);
    }

    @Override
    public final void sendEndEvent(final XmlCursor ctx) throws IOException {
        // Mirrors sendEvent: the same namespace lookup chooses between the presentation handler's
        // end callback, which receives no reference to this object, and the generic endElement.
        final ParseState st = ctx.levels[ctx.elementLevel];
        final ElementEventListener eleHandler = ctx.getEventHandler(XmlNamespace.openxml_presentation);
        if (eleHandler != null) {
            ((PresentationHandler) eleHandler).endShapeTargetElementHandler(st.elementId, st.element);
        } else
            ctx.eventHandler.endElement(st.element);
    }

    @Override
    public boolean resolveRef(XmlCursor in, int refId, StreamState state) throws IOException {
        // Always returns false, whatever refId and state are, and the in argument is not read. The
        // only effect is calling makeActive on the cursor stored by sendEvent, so sendEvent must
        // have run on this instance first.
        boolean result = false;
        final XmlCursor ctx = context;
        context = ctx;
        context.makeActive();
        return result;
    }

    @Override
    public final int moveNextChild(final XmlCursor ctx) throws IOException {
        // set up
        final ParseState st = ctx.levels[ctx.elementLevel];
        // When the parent level's element was empty there are no children to read, and 0 is
        // returned before anything is read.
        if (ctx.levels[ctx.elementLevel - 1].element.elementEmpty) return 0;
        int next = -1;
        // Reads the next child element. The same three numbers are passed to every invalidElement
        // call below. A null result ends the walk with 0.
        ElementInfo ele = ctx.readElementWithMC(transform, false, 16619, 16620, 16621);
        if (ele == null) return 0;
        st.inPreorder = false;
        // The loop runs until a branch assigns next. Branches that only change elementState, or
        // that replace ele through invalidElement, continue with that element. One call can
        // therefore pass through several states before returning.
        while (next < 0) {
            switch (st.elementState) {
                // An unrecognised state number is reset to 0, and the same element is examined
                // again as state 0.
                default:
                    ctx.levels[ctx.elementLevel].elementState = 0;
                    continue;
                // State 0 expects the end of the children. NOELEMENT ends the loop with next 0.
                // Any other element is passed to invalidElement, and whatever it returns is
                // examined again in state 0.
                case 0:
                    if (ele == ElementInfo.NOELEMENT) {
                        next = 0;
                        continue;
                    }
                    ele = ctx.invalidElement(ele, 16619, 16620, 16621);
                    continue;
                // State 1 first records recovery state 2 and recovery index 0, then falls through
                // to the same checks as states 2 and 3.
                case 1:
                    st.recoveryState = 2;
                    st.recoveryIndex = 0;
                    //fallthrough
                case 2:
                    //fallthrough
                case 3:
                    // In these optional-slot states, an element of any other kind, NOELEMENT
                    // included, copies saveCount2 into elementIndex and moves to the next state
                    // without consuming the element. The later branches of each such state are
                    // reached only when the element has the expected kind.
                    if (ele.elementKind != 2376) {
                        // move to next state
                        st.elementIndex = st.saveCount2;
                        st.elementState = 4;
                        continue;
                    } else if (ele == ElementInfo.NOELEMENT) {
                        if (ctx.hasLogger()) {
                            ctx.getLogger().logWarning("The element '" + ctx.getFullPath() + "' ended invalidly");
                        }
                        if (ctx.hasScrubContext()) {
                            ctx.getScrubContext().hasInvalidXML = true;
                        }
                        st.elementState = 0;
                        continue;
                    } else if (ele.elementKind != 2376) {
                        ele = ctx.invalidElement(ele, 16619, 16620, 16621);
                        continue;
                    } else if (!ele.qualified) {
                        ele = ctx.invalidElement(ele, 16619, 16620, 16621);
                        continue;
                    } else {
                        // move to next state
                        st.elementState = 4;
                        // setupElement receives the element kind and the transform field
                        // describing that child. Its result becomes next, and the loop ends as
                        // soon as that result is zero or greater.
                        next = ctx.setupElement(2376, transform.slideMasterIdList);
                        continue;
                    }
                case 4:
                    if (ele.elementKind != 2377) {
                        // move to next state
                        st.elementIndex = st.saveCount2;
                        st.elementState = 5;
                        continue;
                    } else if (ele == ElementInfo.NOELEMENT) {
                        if (ctx.hasLogger()) {
                            ctx.getLogger().logWarning("The element '" + ctx.getFullPath() + "' ended invalidly");
                        }
                        if (ctx.hasScrubContext()) {
                            ctx.getScrubContext().hasInvalidXML = true;
                        }
                        st.elementState = 0;
                        continue;
                    } else if (ele.elementKind != 2377) {
                        ele = ctx.invalidElement(ele, 16619, 16620, 16621);
                        continue;
                    } else if (!ele.qualified) {
                        ele = ctx.invalidElement(ele, 16619, 16620, 16621);
                        continue;
                    } else {
                        // move to next state
                        st.elementState = 5;
                        next = ctx.setupElement(2377, transform.notesMasterIdList);
                        continue;
                    }
                case 5:
                    if (ele.elementKind != 2378) {
                        // move to next state
                        st.elementIndex = st.saveCount2;
                        st.elementState = 6;
                        continue;
                    } else if (ele == ElementInfo.NOELEMENT) {
                        if (ctx.hasLogger()) {
                            ctx.getLogger().logWarning("The element '" + ctx.getFullPath() + "' ended invalidly");
                        }
                        if (ctx.hasScrubContext()) {
                            ctx.getScrubContext().hasInvalidXML = true;
                        }
                        st.elementState = 0;
                        continue;
                    } else if (ele.elementKind != 2378) {
                        ele = ctx.invalidElement(ele, 16619, 16620, 16621);
                        continue;
                    } else if (!ele.qualified) {
                        ele = ctx.invalidElement(ele, 16619, 16620, 16621);
                        continue;
                    } else {
                        // move to next state
                        st.elementState = 6;
                        next = ctx.setupElement(2378, transform.handoutMasterIdList);
                        continue;
                    }
                case 6:
                    // Example: entering state 3 with a qualified child of kind 2379 skips through
                    // states 4, 5 and 6, matches in state 6, sets state 7, and returns the result
                    // of setupElement(2379, transform.slideIdList).
                    if (ele.elementKind != 2379) {
                        // move to next state
                        st.elementIndex = st.saveCount2;
                        st.elementState = 7;
                        continue;
                    } else if (ele == ElementInfo.NOELEMENT) {
                        if (ctx.hasLogger()) {
                            ctx.getLogger().logWarning("The element '" + ctx.getFullPath() + "' ended invalidly");
                        }
                        if (ctx.hasScrubContext()) {
                            ctx.getScrubContext().hasInvalidXML = true;
                        }
                        st.elementState = 0;
                        continue;
                    } else if (ele.elementKind != 2379) {
                        ele = ctx.invalidElement(ele, 16619, 16620, 16621);
                        continue;
                    } else if (!ele.qualified) {
                        ele = ctx.invalidElement(ele, 16619, 16620, 16621);
                        continue;
                    } else {
                        // move to next state
                        st.elementState = 7;
                        next = ctx.setupElement(2379, transform.slideIdList);
                        continue;
                    }
                case 7:
                    if (ele.elementKind != 2380) {
                        // move to next state
                        st.elementIndex = st.saveCount2;
                        st.elementState = 8;
                        continue;
                    } else if (ele == ElementInfo.NOELEMENT) {
                        if (ctx.hasLogger()) {
                            ctx.getLogger().logWarning("The element '" + ctx.getFullPath() + "' ended invalidly");
                        }
                        if (ctx.hasScrubContext()) {
                            ctx.getScrubContext().hasInvalidXML = true;
                        }
                        st.elementState = 0;
                        continue;
                    } else if (ele.elementKind != 2380) {
                        ele = ctx.invalidElement(ele, 16619, 16620, 16621);
                        continue;
                    } else if (!ele.qualified) {
                        ele = ctx.invalidElement(ele, 16619, 16620, 16621);
                        continue;
                    } else {
                        // move to next state
                        st.elementState = 8;
                        next = ctx.setupElement(2380, transform.slideSize);
                        continue;
                    }
                case 8:
                    // State 8 has no skip branch, so a child of kind 2381 is required at this
                    // point. NOELEMENT logs a warning if a logger exists, flags invalid XML on the
                    // scrub context if one exists, and falls back to state 0, where the walk ends
                    // with 0. Any other kind goes to invalidElement.
                    if (ele == ElementInfo.NOELEMENT) {
                        if (ctx.hasLogger()) {
                            ctx.getLogger().logWarning("The element '" + ctx.getFullPath() + "' ended invalidly");
                        }
                        if (ctx.hasScrubContext()) {
                            ctx.getScrubContext().hasInvalidXML = true;
                        }
                        st.elementState = 0;
                        continue;
                    } else if (ele.elementKind != 2381) {
                        ele = ctx.invalidElement(ele, 16619, 16620, 16621);
                        continue;
                    } else if (!ele.qualified) {
                        ele = ctx.invalidElement(ele, 16619, 16620, 16621);
                        continue;
                    } else {
                        // move to next state
                        st.elementState = 9;
                        // The drawing type for this child is resolved lazily by namespace URI and
                        // type name, then cached on the shared transform so later calls skip the
                        // lookup.
                        if (transform.positiveSize2DType == null)
                            transform.positiveSize2DType = ctx.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_PositiveSize2D");
                        next = ctx.setupElement(2381, transform.positiveSize2DType);
                        continue;
                    }
                case 9:
                    if (ele.elementKind != 2382) {
                        // move to next state
                        st.elementIndex = st.saveCount2;
                        st.elementState = 10;
                        continue;
                    } else if (ele == ElementInfo.NOELEMENT) {
                        if (ctx.hasLogger()) {
                            ctx.getLogger().logWarning("The element '" + ctx.getFullPath() + "' ended invalidly");
                        }
                        if (ctx.hasScrubContext()) {
                            ctx.getScrubContext().hasInvalidXML = true;
                        }
                        st.elementState = 0;
                        continue;
                    } else if (ele.elementKind != 2382) {
                        ele = ctx.invalidElement(ele, 16619, 16620, 16621);
                        continue;
                    } else if (!ele.qualified) {
                        ele = ctx.invalidElement(ele, 16619, 16620, 16621);
                        continue;
                    } else {
                        // move to next state
                        st.elementState = 10;
                        next = ctx.setupElement(2382, transform.smartTags);
                        continue;
                    }
                case 10:
                    if (ele.elementKind != 2383) {
                        // move to next state
                        st.elementIndex = st.saveCount2;
                        st.elementState = 11;
                        continue;
                    } else if (ele == ElementInfo.NOELEMENT) {
                        if (ctx.hasLogger()) {
                            ctx.getLogger().logWarning("The element '" + ctx.getFullPath() + "' ended invalidly");
                        }
                        if (ctx.hasScrubContext()) {
                            ctx.getScrubContext().hasInvalidXML = true;
                        }
                        st.elementState = 0;
                        continue;
                    } else if (ele.elementKind != 2383) {
                        ele = ctx.invalidElement(ele, 16619, 16620, 16621);
                        continue;
                    } else if (!ele.qualified) {
                        ele = ctx.invalidElement(ele, 16619, 16620, 16621);
                        continue;
                    } else {
                        // move to next state
                        st.elementState = 11;
                        next = ctx.setupElement(2383, transform.embeddedFontList);
                        continue;
                    }
                case 11:
                    if (ele.elementKind != 2384) {
                        // move to next state
                        st.elementIndex = st.saveCount2;
                        st.elementState = 12;
                        continue;
                    } else if (ele == ElementInfo.NOELEMENT) {
                        if (ctx.hasLogger()) {
                            ctx.getLogger().logWarning("The element '" + ctx.getFullPath() + "' ended invalidly");
                        }
                        if (ctx.hasScrubContext()) {
                            ctx.getScrubContext().hasInvalidXML = true;
                        }
                        st.elementState = 0;
                        continue;
                    } else if (ele.elementKind != 2384) {
                        ele = ctx.invalidElement(ele, 16619, 16620, 16621);
                        continue;
                    } else if (!ele.qualified) {
                        ele = ctx.invalidElement(ele, 16619, 16620, 16621);
                        continue;
                    } else {
                        // move to next state
                        st.elementState = 12;
                        next = ctx.setupElement(2384, transform.customShowList);
                        continue;
                    }
                case 12:
                    if (ele.elementKind != 2385) {
                        // move to next state
                        st.elementIndex = st.saveCount2;
                        st.elementState = 13;
                        continue;
                    } else if (ele == ElementInfo.NOELEMENT) {
                        if (ctx.hasLogger()) {
                            ctx.getLogger().logWarning("The element '" + ctx.getFullPath() + "' ended invalidly");
                        }
                        if (ctx.hasScrubContext()) {
                            ctx.getScrubContext().hasInvalidXML = true;
                        }
                        st.elementState = 0;
                        continue;
                    } else if (ele.elementKind != 2385) {
                        ele = ctx.invalidElement(ele, 16619, 16620, 16621);
                        continue;
                    } else if (!ele.qualified) {
                        ele = ctx.invalidElement(ele, 16619, 16620, 16621);
                        continue;
                    } else {
                        // move to next state
                        st.elementState = 13;
                        next = ctx.setupElement(2385, transform.photoAlbum);
                        continue;
                    }
                case 13:
                    if (ele.elementKind != 2386) {
                        // move to next state
                        st.elementIndex = st.saveCount2;
                        st.elementState = 14;
                        continue;
                    } else if (ele == ElementInfo.NOELEMENT) {
                        if (ctx.hasLogger()) {
                            ctx.getLogger().logWarning("The element '" + ctx.getFullPath() + "' ended invalidly");
                        }
                        if (ctx.hasScrubContext()) {
                            ctx.getScrubContext().hasInvalidXML = true;
                        }
                        st.elementState = 0;
                        continue;
                    } else if (ele.elementKind != 2386) {
                        ele = ctx.invalidElement(ele, 16619, 16620, 16621);
                        continue;
                    } else if (!ele.qualified) {
                        ele = ctx.invalidElement(ele, 16619, 16620, 16621);
                        continue;
                    } else {
                        // move to next state
                        st.elementState = 14;
                        next = ctx.setupElement(2386, transform.customerDataList);
                        continue;
                    }
                case 14:
                    if (ele.elementKind != 2387) {
                        // move to next state
                        st.elementIndex = st.saveCount2;
                        st.elementState = 15;
                        continue;
                    } else if (ele == ElementInfo.NOELEMENT) {
                        if (ctx.hasLogger()) {
                            ctx.getLogger().logWarning("The element '" + ctx.getFullPath() + "' ended invalidly");
                        }
                        if (ctx.hasScrubContext()) {
                            ctx.getScrubContext().hasInvalidXML = true;
                        }
                        st.elementState = 0;
                        continue;
                    } else if (ele.elementKind != 2387) {
                        ele = ctx.invalidElement(ele, 16619, 16620, 16621);
                        continue;
                    } else if (!ele.qualified) {
                        ele = ctx.invalidElement(ele, 16619, 16620, 16621);
                        continue;
                    } else {
                        // move to next state
                        st.elementState = 15;
                        next = ctx.setupElement(2387, transform.kinsoku);
                        continue;
                    }
                case 15:
                    if (ele.elementKind != 2388) {
                        // move to next state
                        st.elementIndex = st.saveCount2;
                        st.elementState = 16;
                        continue;
                    } else if (ele == ElementInfo.NOELEMENT) {
                        if (ctx.hasLogger()) {
                            ctx.getLogger().logWarning("The element '" + ctx.getFullPath() + "' ended invalidly");
                        }
                        if (ctx.hasScrubContext()) {
                            ctx.getScrubContext().hasInvalidXML = true;
                        }
                        st.elementState = 0;
                        continue;
                    } else if (ele.elementKind != 2388) {
                        ele = ctx.invalidElement(ele, 16619, 16620, 16621);
                        continue;
                    } else if (!ele.qualified) {
                        ele = ctx.invalidElement(ele, 16619, 16620, 16621);
                        continue;
                    } else {
                        // move to next state
                        st.elementState = 16;
                        // Resolved lazily and cached on the transform in the same way as the
                        // positive-size type in state 8.
                        if (transform.textListStyleType == null)
                            transform.textListStyleType = ctx.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_TextListStyle");
                        next = ctx.setupElement(2388, transform.textListStyleType);
                        continue;
                    }
                case 16:
                    if (ele.elementKind != 2389) {
                        // move to next state
                        st.elementIndex = st.saveCount2;
                        st.elementState = 17;
                        continue;
                    } else if (ele == ElementInfo.NOELEMENT) {
                        if (ctx.hasLogger()) {
                            ctx.getLogger().logWarning("The element '" + ctx.getFullPath() + "' ended invalidly");
                        }
                        if (ctx.hasScrubContext()) {
                            ctx.getScrubContext().hasInvalidXML = true;
                        }
                        st.elementState = 0;
                        continue;
                    } else if (ele.elementKind != 2389) {
                        ele = ctx.invalidElement(ele, 16619, 16620, 16621);
                        continue;
                    } else if (!ele.qualified) {
                        ele = ctx.invalidElement(ele, 16619, 16620, 16621);
                        continue;
                    } else {
                        // move to next state
                        st.elementState = 17;
                        next = ctx.setupElement(2389, transform.modifyVerifier);
                        continue;
                    }
                case 17:
                    // State 17 is the last slot; both the skip and the match return to state 0. A
                    // further child is then handled by state 0: a second kind 2379 arriving in
                    // state 9, for instance, skips through states 10 to 17 back to 0 and goes to
                    // invalidElement.
                    if (ele.elementKind != 2044) {
                        // move to next state
                        st.elementIndex = st.saveCount2;
                        st.elementState = 0;
                        continue;
                    } else if (ele == ElementInfo.NOELEMENT) {
                        if (ctx.hasLogger()) {
                            ctx.getLogger().logWarning("The element '" + ctx.getFullPath() + "' ended invalidly");
                        }
                        if (ctx.hasScrubContext()) {
                            ctx.getScrubContext().hasInvalidXML = true;
                        }
                        st.elementState = 0;
                        continue;
                    } else if (ele.elementKind != 2044) {
                        ele = ctx.invalidElement(ele, 16619, 16620, 16621);
                        continue;
                    } else if (!ele.qualified) {
                        ele = ctx.invalidElement(ele, 16619, 16620, 16621);
                        continue;
                    } else {
                        // move to next state
                        st.elementState = 0;
                        next = ctx.setupElement(2044, transform.extensionList);
                        continue;
                    }
            }
        }
        // 0 means no further child: the parent was empty, no element was read, or state 0 reached
        // NOELEMENT. Any other value comes from setupElement.
        return next;
    }
}
