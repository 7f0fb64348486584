/*
 * Holds the optional attribute values of one element (syncHorizontal, syncVertical, syncRef,
 * transitionEvaluation, transitionEntry, published, codeName, filterMode,
 * enableFormatConditionsCalculation) and walks its child content in a fixed order. moveNextChild
 * accepts at most one child each of kinds 2930, 2931 and 2932, in that order, and hands them to
 * the transform's tabColorState, outlinePrState and pageSetUpPrState. sendEvent records the cursor
 * in context and reports the start to a spreadsheet handler when one is registered, falling back
 * to the cursor's generic handler; sendEndEvent does the same for the end. write and unbind both
 * rebuild the attributes from the fields through writeAttributes, appending into the element's
 * shared buffer.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

import java.io.IOException;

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

public final class SheetProperties implements Cloneable, CursorState {
    /**
     * Used by moveNextChild for readElementWithMC and for the three child states. It is null after
     * the no-argument constructor, so reading children needs the other constructor.
     */
    final MsooxSpreadsheetTransform transform;
    /**
     * Requests a rebuild in unbind. readData clears it without rebuilding, and unbind clears it
     * before rebuilding.
     */
    public boolean pending;

    /**
     * Each value field keeps its Java default (false or null) until it is set, so only the paired
     * has-flag decides output. For example, hasPublished true with published false still writes
     * published with the value false.
     */
    public boolean syncHorizontal;
    public boolean hasSyncHorizontal;
    public boolean syncVertical;
    public boolean hasSyncVertical;
    /**
     * syncRef and codeName can be null while their has-flag is true. writeAttributes then emits
     * the attribute with an empty value instead of leaving it out.
     */
    public String syncRef;
    public boolean hasSyncRef;
    public boolean transitionEvaluation;
    public boolean hasTransitionEvaluation;
    public boolean transitionEntry;
    public boolean hasTransitionEntry;
    public boolean published;
    public boolean hasPublished;
    public String codeName;
    public boolean hasCodeName;
    public boolean filterMode;
    public boolean hasFilterMode;
    public boolean enableFormatConditionsCalculation;
    public boolean hasEnableFormatConditionsCalculation;
    /**
     * Set by sendEvent and read without a null check by unbind and resolveRef; clone resets it to
     * null.
     */
    public XmlCursor context;

    public SheetProperties(final MsooxSpreadsheetTransform xform) {
        this.enabled = false;
        this.transform = xform;
    }

    public SheetProperties() {
        this.enabled = false;
        this.transform = null;
    }

    private boolean enabled;
    public boolean modified;

    /**
     * Reports the modified field, which this class never sets itself.
     */
    @Override
    public boolean isModified() {
        return this.modified;
    }

    /**
     * Only cancels a pending rebuild; the attribute fields are left as they were.
     */
    @Override
    public final void readData(final XmlCursor c) throws IOException {
        this.pending = false;
    }

    /**
     * A no-op unless pending is set. The flag is cleared before the rebuild, so a second call does
     * nothing until pending is set again.
     */
    @Override
    public final void unbind() throws IOException {
        if (!this.pending) {
            return;
        }

        this.pending = false;
        final XmlCursor ctx = this.context;
        final ElementInfo beginEl = ctx.levels[ctx.elementLevel].element;
        final ElementInfo endEl = ctx.levels[ctx.elementLevel].element;
        // keep the current element's buffer intact while the attributes are rewritten
        ctx.protectBuffer(beginEl.buf);
        this.writeAttributes(ctx, endEl, beginEl);
    }

    /**
     * Clears el and then appends in a fixed order: the name at offset 0, then the prefix only when
     * the namespace is not the element's default. For example, a 9-character name with a
     * 2-character prefix gives elementLength 9, prefixOffset 9 and prefixLength 2, and the
     * attributes follow from offset 11.
     */
    @Override
    public final void write(final TransformLookup lookup, final NamespaceResolver resolver, final XmlNamespace elementNamespace, final String elementName, final ElementInfo el) throws IOException {
        el.reset();
        el.elementOffset = 0;
        el.buf.append(elementName);
        el.elementLength = el.buf.length();
        el.elementNamespace = elementNamespace;
        if (el.elementNamespace == el.defaultNamespace) {
            el.prefixLength = 0;
        } else {
            final String newPrefix = el.mapNamespace(el.elementNamespace, resolver);
            el.prefixOffset = el.buf.length();
            el.buf.append(newPrefix);
            el.prefixLength = el.buf.length() - el.prefixOffset;
        }
        this.writeAttributes(lookup, resolver, el);
    }

    /**
     * Attribute order follows the sequence of the blocks below, not the order in which the fields
     * were set. Each set flag takes the next slot: with only hasCodeName and hasFilterMode set,
     * codeName goes to slot 0 and filterMode to slot 1, and attributeCount ends at 2.
     */
    public final void writeAttributes(final TransformLookup lookup, final NamespaceResolver resolver, final ElementInfo el) throws IOException {
        el.modified = true;
        StringBuffer attrbuf = null;
        el.attributeCount = 0;
        // Every block follows the same pattern: reuse or allocate the slot at attributeCount, bump
        // the count, append the value, then append the name, and record both spans as offset and
        // length in el.buf.
        if (this.hasSyncHorizontal) {
            if (el.attributes[el.attributeCount] == null) {
                el.attributes[el.attributeCount] = el.newAttribute();
            }
            final AttributeInfo attr = el.attributes[el.attributeCount];
            ++el.attributeCount;
            attr.kind = 0;
            attrbuf = el.buf;
            attr.valueOffset = attrbuf.length();
            // StringBuffer.append(boolean) writes "true" or "false", so a boolean value length is
            // always 4 or 5.
            attrbuf.append(this.syncHorizontal);
            attr.valueLength = attrbuf.length() - attr.valueOffset;
            attr.nameOffset = attrbuf.length();
            attrbuf.append("syncHorizontal");
            attr.nameLength = attrbuf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasSyncVertical) {
            if (el.attributes[el.attributeCount] == null) {
                el.attributes[el.attributeCount] = el.newAttribute();
            }
            final AttributeInfo attr = el.attributes[el.attributeCount];
            ++el.attributeCount;
            attr.kind = 0;
            attrbuf = el.buf;
            attr.valueOffset = attrbuf.length();
            attrbuf.append(this.syncVertical);
            attr.valueLength = attrbuf.length() - attr.valueOffset;
            attr.nameOffset = attrbuf.length();
            attrbuf.append("syncVertical");
            attr.nameLength = attrbuf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasSyncRef) {
            if (el.attributes[el.attributeCount] == null) {
                el.attributes[el.attributeCount] = el.newAttribute();
            }
            final AttributeInfo attr = el.attributes[el.attributeCount];
            ++el.attributeCount;
            attr.kind = 0;
            attrbuf = el.buf;
            attr.valueOffset = attrbuf.length();
            // A null syncRef leaves valueLength at 0 while the name is still appended.
            if (this.syncRef != null) {
                attrbuf.append(this.syncRef);
            }
            attr.valueLength = attrbuf.length() - attr.valueOffset;
            attr.nameOffset = attrbuf.length();
            attrbuf.append("syncRef");
            attr.nameLength = attrbuf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasTransitionEvaluation) {
            if (el.attributes[el.attributeCount] == null) {
                el.attributes[el.attributeCount] = el.newAttribute();
            }
            final AttributeInfo attr = el.attributes[el.attributeCount];
            ++el.attributeCount;
            attr.kind = 0;
            attrbuf = el.buf;
            attr.valueOffset = attrbuf.length();
            attrbuf.append(this.transitionEvaluation);
            attr.valueLength = attrbuf.length() - attr.valueOffset;
            attr.nameOffset = attrbuf.length();
            attrbuf.append("transitionEvaluation");
            attr.nameLength = attrbuf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasTransitionEntry) {
            if (el.attributes[el.attributeCount] == null) {
                el.attributes[el.attributeCount] = el.newAttribute();
            }
            final AttributeInfo attr = el.attributes[el.attributeCount];
            ++el.attributeCount;
            attr.kind = 0;
            attrbuf = el.buf;
            attr.valueOffset = attrbuf.length();
            attrbuf.append(this.transitionEntry);
            attr.valueLength = attrbuf.length() - attr.valueOffset;
            attr.nameOffset = attrbuf.length();
            attrbuf.append("transitionEntry");
            attr.nameLength = attrbuf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasPublished) {
            if (el.attributes[el.attributeCount] == null) {
                el.attributes[el.attributeCount] = el.newAttribute();
            }
            final AttributeInfo attr = el.attributes[el.attributeCount];
            ++el.attributeCount;
            attr.kind = 0;
            attrbuf = el.buf;
            attr.valueOffset = attrbuf.length();
            attrbuf.append(this.published);
            attr.valueLength = attrbuf.length() - attr.valueOffset;
            attr.nameOffset = attrbuf.length();
            attrbuf.append("published");
            attr.nameLength = attrbuf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasCodeName) {
            if (el.attributes[el.attributeCount] == null) {
                el.attributes[el.attributeCount] = el.newAttribute();
            }
            final AttributeInfo attr = el.attributes[el.attributeCount];
            ++el.attributeCount;
            attr.kind = 0;
            attrbuf = el.buf;
            attr.valueOffset = attrbuf.length();
            // codeName gets the same null handling as syncRef and becomes an empty value.
            if (this.codeName != null) {
                attrbuf.append(this.codeName);
            }
            attr.valueLength = attrbuf.length() - attr.valueOffset;
            attr.nameOffset = attrbuf.length();
            attrbuf.append("codeName");
            attr.nameLength = attrbuf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasFilterMode) {
            if (el.attributes[el.attributeCount] == null) {
                el.attributes[el.attributeCount] = el.newAttribute();
            }
            final AttributeInfo attr = el.attributes[el.attributeCount];
            ++el.attributeCount;
            attr.kind = 0;
            attrbuf = el.buf;
            attr.valueOffset = attrbuf.length();
            attrbuf.append(this.filterMode);
            attr.valueLength = attrbuf.length() - attr.valueOffset;
            attr.nameOffset = attrbuf.length();
            attrbuf.append("filterMode");
            attr.nameLength = attrbuf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasEnableFormatConditionsCalculation) {
            if (el.attributes[el.attributeCount] == null) {
                el.attributes[el.attributeCount] = el.newAttribute();
            }
            final AttributeInfo attr = el.attributes[el.attributeCount];
            ++el.attributeCount;
            attr.kind = 0;
            attrbuf = el.buf;
            attr.valueOffset = attrbuf.length();
            attrbuf.append(this.enableFormatConditionsCalculation);
            attr.valueLength = attrbuf.length() - attr.valueOffset;
            attr.nameOffset = attrbuf.length();
            attrbuf.append("enableFormatConditionsCalculation");
            attr.nameLength = attrbuf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            // Every attribute here is unprefixed and marked with the unknown namespace.
            attr.namespace = XmlNamespace.unknownNamespace;
        }
    }

    /**
     * A shallow copy whose context is cleared, so the clone must receive its own sendEvent before
     * unbind or resolveRef. The catch cannot run because the class implements Cloneable.
     */
    @Override
    public final Object clone() {
        try {
            final SheetProperties cs = (SheetProperties) super.clone();
            cs.context = null;
            return cs;
        } catch (CloneNotSupportedException ex) {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void setVariables(final XmlCursor c) throws IOException {
    }

    /**
     * Stores the cursor before dispatching. When a spreadsheet handler exists, it gets the typed
     * callback with this object and is saved as the level's namespaceHandler; otherwise the
     * generic startElement is called.
     */
    @Override
    public final void sendEvent(final XmlCursor c) throws IOException {
        this.context = c;
        final ParseState s = c.levels[c.elementLevel];
        final ElementEventListener h = c.getEventHandler(XmlNamespace.openxml_spreadsheet);
        if (h != null) {
            ((SpreadsheetEventHandler) h).handle(s.elementId, s.element, this);
            s.namespaceHandler = h;
        } else {
            c.eventHandler.startElement(s.element);
        }
    }

    /**
     * Picks the handler the same way sendEvent did, giving endSheetProperties to a spreadsheet
     * handler and endElement otherwise.
     */
    @Override
    public final void sendEndEvent(final XmlCursor c) throws IOException {
        final ParseState s = c.levels[c.elementLevel];
        final ElementEventListener h = c.getEventHandler(XmlNamespace.openxml_spreadsheet);
        if (h != null) {
            ((SpreadsheetEventHandler) h).endSheetProperties(s.elementId, s.element);
        } else {
            c.eventHandler.endElement(s.element);
        }
    }

    /**
     * Re-activates the stored cursor and always returns false; the arguments are ignored.
     */
    @Override
    public boolean resolveRef(final XmlCursor c, final int id, final StreamState s) throws IOException {
        final XmlCursor ctx = this.context;
        boolean initcontext = false;
        this.context = ctx;
        this.context.makeActive();
        return initcontext;
    }

    // Walks the child content model as a state machine: states 4 and 5 follow the first and second optional child.
    @Override
    public final int moveNextChild(final XmlCursor c) throws IOException {
        int res = -1;
        final ParseState state = c.levels[c.elementLevel];
        final ParseState s2 = c.levels[c.elementLevel - 1];
        // No children are read when the parent element is empty, and a null element from
        // readElementWithMC also ends the walk with 0.
        if (s2.element.elementEmpty) {
            return 0;
        }
        ElementInfo e = c.readElementWithMC(this.transform, false, 17612, 17613, 17614);
        if (e == null) {
            return 0;
        }
        state.inPreorder = false;
        // Each pass either changes state, replaces e through invalidElement, or sets res. Only a
        // non-negative res leaves the loop and returns.
        while (res < 0) {
            switch (state.elementState) {
                // Once all optional children are past, only NOELEMENT is acceptable and ends the
                // walk with 0; anything else goes through invalidElement and is checked again.
                case 0: {
                    if (e != ElementInfo.NOELEMENT) {
                        e = c.invalidElement(e, 17612, 17613, 17614);
                        continue;
                    }
                    res = 0;
                    continue;
                }
                // Records the recovery point, then falls through into the check for the first
                // optional child.
                case 1: {
                    state.recoveryState = 2;
                    state.recoveryIndex = 0;
                }
                case 2:
                case 3: {
                    // A child of any other kind means this optional child is absent: elementIndex
                    // is reset from saveCount2 and the same element is re-examined in state 4. For
                    // example, a lone kind-2932 child passes through states 2 and 4 without setup
                    // and is set up in state 5.
                    if (e.elementKind != 2930) {
                        state.elementIndex = state.saveCount2;
                        state.elementState = 4;
                        continue;
                    }
                    // When the element is NOELEMENT here, a warning naming the full path is logged
                    // if a logger exists, the scrub context is marked as holding invalid XML if
                    // one exists, and state 0 then finishes the walk.
                    if (e == ElementInfo.NOELEMENT) {
                        if (c.hasLogger()) {
                            c.getLogger().logWarning("The element '" + c.getFullPath() + "' ended invalidly");
                        }
                        if (c.hasScrubContext()) {
                            c.getScrubContext().hasInvalidXML = true;
                        }
                        state.elementState = 0;
                        continue;
                    }
                    if (e.elementKind != 2930) {
                        e = c.invalidElement(e, 17612, 17613, 17614);
                        continue;
                    }
                    // A matching kind that is not qualified is treated like a wrong element and
                    // goes through invalidElement.
                    if (!e.qualified) {
                        e = c.invalidElement(e, 17612, 17613, 17614);
                        continue;
                    }
                    // Moving to state 4 before setupElement makes the next call look for kind
                    // 2931. A second kind-2930 child therefore passes to state 5 and then state 0,
                    // where it goes to invalidElement.
                    state.elementState = 4;
                    res = c.setupElement(2930, this.transform.tabColorState);
                    continue;
                }
                case 4: {
                    // The second optional child: any other kind skips ahead to state 5 without
                    // consuming the element.
                    if (e.elementKind != 2931) {
                        state.elementIndex = state.saveCount2;
                        state.elementState = 5;
                        continue;
                    }
                    if (e == ElementInfo.NOELEMENT) {
                        if (c.hasLogger()) {
                            c.getLogger().logWarning("The element '" + c.getFullPath() + "' ended invalidly");
                        }
                        if (c.hasScrubContext()) {
                            c.getScrubContext().hasInvalidXML = true;
                        }
                        state.elementState = 0;
                        continue;
                    }
                    if (e.elementKind != 2931) {
                        e = c.invalidElement(e, 17612, 17613, 17614);
                        continue;
                    }
                    if (!e.qualified) {
                        e = c.invalidElement(e, 17612, 17613, 17614);
                        continue;
                    }
                    // The state advances to 5 first, so after this child only a kind-2932 child or
                    // the end is accepted.
                    state.elementState = 5;
                    res = c.setupElement(2931, this.transform.outlinePrState);
                    continue;
                }
                case 5: {
                    // The last optional child: any other kind drops to state 0, which accepts only
                    // the end of the content.
                    if (e.elementKind != 2932) {
                        state.elementIndex = state.saveCount2;
                        state.elementState = 0;
                        continue;
                    }
                    if (e == ElementInfo.NOELEMENT) {
                        if (c.hasLogger()) {
                            c.getLogger().logWarning("The element '" + c.getFullPath() + "' ended invalidly");
                        }
                        if (c.hasScrubContext()) {
                            c.getScrubContext().hasInvalidXML = true;
                        }
                        state.elementState = 0;
                        continue;
                    }
                    if (e.elementKind != 2932) {
                        e = c.invalidElement(e, 17612, 17613, 17614);
                        continue;
                    }
                    if (!e.qualified) {
                        e = c.invalidElement(e, 17612, 17613, 17614);
                        continue;
                    }
                    // Returning to state 0 after the last child means any further element is
                    // invalid.
                    state.elementState = 0;
                    res = c.setupElement(2932, this.transform.pageSetUpPrState);
                    continue;
                }
                // An unrecognised state is reset to 0, so the walk ends or flags the element as
                // invalid.
                default: {
                    final int level = c.elementLevel;
                    c.levels[level].elementState = 0;
                    continue;
                }
            }
        }
        return res;
    }
}
