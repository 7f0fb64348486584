/*
 * Holds the count and manualBreakCount attribute values of one element and drives how that
 * element's repeated children are read and how the element is re-emitted. While reading,
 * moveNextChild pulls elements from an XmlCursor and hands each child of kind 2980 to the
 * transform's brkState. sendEvent and sendEndEvent report the start and end to a spreadsheet
 * handler when one is registered, and otherwise to the cursor's generic handler. On output, write
 * lays out the element name and prefix, and writeAttributes appends each set attribute into the
 * element's shared buffer; sendEvent stores the cursor that unbind and resolveRef later use.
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

public final class BreakList implements Cloneable, CursorState {
    /**
     * Supplies the transform passed to readElementWithMC and the brkState used for each child. It
     * is null when the no-argument constructor is used, so moveNextChild needs the other
     * constructor.
     */
    final MsooxSpreadsheetTransform transform;
    /**
     * Asks unbind to rebuild the attributes. readData and unbind both clear it, so one setting
     * triggers at most one rebuild.
     */
    public boolean pending;

    public long count;
    /**
     * Each value field is paired with a has-flag, and writeAttributes emits an attribute only when
     * its flag is true. A count of 0 with hasCount false is left out entirely.
     */
    public boolean hasCount;
    public long manualBreakCount;
    public boolean hasManualBreakCount;
    /**
     * The cursor last passed to sendEvent. unbind and resolveRef read it without a null check, so
     * sendEvent must have run on this instance first; clones start with it null.
     */
    public XmlCursor context;

    public BreakList(final MsooxSpreadsheetTransform xform) {
        this.enabled = false;
        this.transform = xform;
    }

    public BreakList() {
        this.enabled = false;
        this.transform = null;
    }

    private boolean enabled;
    public boolean modified;

    @Override
    public boolean isModified() {
        return this.modified;
    }

    /**
     * Reading only cancels any pending rebuild; no attribute values are parsed here.
     */
    @Override
    public final void readData(final XmlCursor c) throws IOException {
        this.pending = false;
    }

    /**
     * Does nothing unless pending is set. Otherwise it clears the flag first and rebuilds the
     * attributes of the element at the cursor's current level from the fields.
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
     * The name always starts at offset 0, and a prefix from mapNamespace follows it only when the
     * namespace differs from the element's default. For example, a 3-character name with prefix
     * "x" gives elementLength 3, prefixOffset 3 and prefixLength 1; the attributes are then
     * appended after these.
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
     * Resets attributeCount to 0 and reuses any existing AttributeInfo slots, allocating only
     * empty ones, so older entries past the new count remain in the array. Each attribute's value
     * goes into el.buf before its name. For example, with buf length 12 and count 3, the value
     * spans 12 to 13 and "count" spans 13 to 18; count always precedes manualBreakCount.
     */
    public final void writeAttributes(final TransformLookup lookup, final NamespaceResolver resolver, final ElementInfo el) throws IOException {
        el.modified = true;
        StringBuffer attrbuf = null;
        el.attributeCount = 0;
        if (this.hasCount) {
            if (el.attributes[el.attributeCount] == null) {
                el.attributes[el.attributeCount] = el.newAttribute();
            }
            final AttributeInfo attr = el.attributes[el.attributeCount];
            ++el.attributeCount;
            attr.kind = 0;
            attrbuf = el.buf;
            attr.valueOffset = attrbuf.length();
            // StringBuffer.append(long) writes the decimal form, so a negative count is written
            // with a leading minus sign.
            attrbuf.append(this.count);
            attr.valueLength = attrbuf.length() - attr.valueOffset;
            attr.nameOffset = attrbuf.length();
            attrbuf.append("count");
            attr.nameLength = attrbuf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            // Both attributes are written unprefixed and carry the unknown-namespace marker.
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasManualBreakCount) {
            if (el.attributes[el.attributeCount] == null) {
                el.attributes[el.attributeCount] = el.newAttribute();
            }
            final AttributeInfo attr = el.attributes[el.attributeCount];
            ++el.attributeCount;
            attr.kind = 0;
            attrbuf = el.buf;
            attr.valueOffset = attrbuf.length();
            attrbuf.append(this.manualBreakCount);
            attr.valueLength = attrbuf.length() - attr.valueOffset;
            attr.nameOffset = attrbuf.length();
            attrbuf.append("manualBreakCount");
            attr.nameLength = attrbuf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
    }

    /**
     * Object.clone gives a shallow copy. context is cleared so the copy is not bound to the
     * original's cursor, and the catch cannot run because the class implements Cloneable.
     */
    @Override
    public final Object clone() {
        try {
            final BreakList cs = (BreakList) super.clone();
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
     * Stores the cursor first so that later unbind and resolveRef calls can find it. A registered
     * spreadsheet handler receives the typed callback with this object and is recorded on the
     * level; otherwise the generic startElement is used.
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
     * Makes the same handler choice as sendEvent, so a level reported through handle ends with
     * endBreakList and otherwise with endElement.
     */
    @Override
    public final void sendEndEvent(final XmlCursor c) throws IOException {
        final ParseState s = c.levels[c.elementLevel];
        final ElementEventListener h = c.getEventHandler(XmlNamespace.openxml_spreadsheet);
        if (h != null) {
            ((SpreadsheetEventHandler) h).endBreakList(s.elementId, s.element);
        } else {
            c.eventHandler.endElement(s.element);
        }
    }

    /**
     * Re-activates the cursor stored by sendEvent and always returns false; the c, id and s
     * arguments are not used.
     */
    @Override
    public boolean resolveRef(final XmlCursor c, final int id, final StreamState s) throws IOException {
        final XmlCursor ctx = this.context;
        boolean initcontext = false;
        this.context = ctx;
        this.context.makeActive();
        return initcontext;
    }

    // Walks the repeated child element as a state machine; elementIndex counts the children read so far.
    @Override
    public final int moveNextChild(final XmlCursor c) throws IOException {
        int res = -1;
        final ParseState state = c.levels[c.elementLevel];
        final ParseState s2 = c.levels[c.elementLevel - 1];
        // An empty parent has no children to read, so the walk ends at once with 0; a null from
        // readElementWithMC ends it the same way.
        if (s2.element.elementEmpty) {
            return 0;
        }
        ElementInfo e = c.readElementWithMC(this.transform, false, 17612, 17613, 17614);
        if (e == null) {
            return 0;
        }
        state.inPreorder = false;
        // Runs until res is no longer negative. Steps that only change state or replace e use
        // continue to dispatch again within the same call.
        while (res < 0) {
            switch (state.elementState) {
                case 0: {
                    // State 0 allows no further children: a real element goes to invalidElement
                    // and its result is checked again, while NOELEMENT ends the walk with 0.
                    if (e != ElementInfo.NOELEMENT) {
                        e = c.invalidElement(e, 17612, 17613, 17614);
                        continue;
                    }
                    res = 0;
                    continue;
                }
                // Records the recovery point, then falls through into the start-of-list setup.
                case 1: {
                    state.recoveryState = 2;
                    state.recoveryIndex = 0;
                }
                case 2:
                case 3: {
                    // Saves the outer elementIndex so it can be restored when the list ends, then
                    // counts the list items from 0.
                    state.saveCount2 = state.elementIndex;
                    state.elementIndex = 0;
                    state.elementState = 5;
                    continue;
                }
                // Reached on the call after an item was set up; it counts that item, then falls
                // into state 5 to examine the next element.
                case 4: {
                    state.elementIndex++;
                }
                case 5: {
                    // An element of any other kind ends the list: the saved index is restored and
                    // state 0 judges what remains.
                    if (e.elementKind != 2980) {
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
                    if (e.elementKind != 2980) {
                        e = c.invalidElement(e, 17612, 17613, 17614);
                        continue;
                    }
                    if (!e.qualified) {
                        e = c.invalidElement(e, 17612, 17613, 17614);
                        continue;
                    }
                    // The state is set to 4 before setupElement so the next call counts this item.
                    // With two items and then an end, elementIndex goes 0, 1, 2 and is then
                    // restored.
                    state.elementState = 4;
                    res = c.setupElement(2980, this.transform.brkState);
                    continue;
                }
                // An unrecognised state is reset to 0, so the loop treats it as the end of the
                // content.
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
