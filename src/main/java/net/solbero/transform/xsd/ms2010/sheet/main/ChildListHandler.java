/*
 * Handles an element in the ms_2010_sheet_main namespace whose content is one or more children of
 * kind 2170, typed by the transform's timelineType. sendEvent binds the cursor and forwards the
 * start to the namespace's WorksheetHandler, or to the cursor's generic event handler when there
 * is none. Repeated moveNextChild calls then drive a state machine stored in the cursor's
 * ParseState, and sendEndEvent closes the element. When pending is set, unbind rewrites the
 * current element in its own buffer, while write builds an element from nothing for output.
 */
package net.solbero.transform.xsd.ms2010.sheet.main;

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

public final class ChildListHandler implements CursorState, Cloneable{
    final MS2010SheetMainTransform transform;

    /**
     * Requests a rewrite by unbind; readData and unbind both clear it, so each request causes at
     * most one rewrite.
     */
    public boolean pending;
    public boolean modified;
    private boolean initialized = false;
    /**
     * Cursor stored by sendEvent; unbind and resolveRef read it, so they depend on sendEvent
     * having run first, and clone clears it.
     */
    public XmlCursor reader;

    public ChildListHandler() {
        this.transform = null;
    }

    public ChildListHandler(final MS2010SheetMainTransform transform) {
        super();
        this.transform = transform;
    }

    @Override
    public final void readData(final XmlCursor cursor) throws IOException {
        this.pending = false;
    }

    @Override
    public boolean isModified() { return modified; }

    @Override
    public final void unbind() throws IOException {
        // Without a pending request the element is left exactly as parsed.
        if (!this.pending) return;
        this.pending = false;
        final XmlCursor reader = this.reader;
        final ElementInfo element = reader.levels[reader.elementLevel].element;
        final ElementInfo resolver = reader.levels[reader.elementLevel].element;

        // The element's buffer goes to protectBuffer before writeAttributes changes the element in
        // place.
        reader.protectBuffer(element.buf);
        // Element and resolver are the same current element, and writeAttributes declares no
        // attributes here, so a pending unbind leaves the element with an attribute count of zero.
        this.writeAttributes(reader, resolver, element);
    }

    @Override
    public final void write(final TransformLookup lookup, final NamespaceResolver parent, final XmlNamespace ns, final String key, final ElementInfo e) throws IOException {
        // The element is rebuilt from scratch: the key becomes the name at offset 0, and a prefix
        // is appended after it only when the namespace differs from the element's default; a
        // six-character key in a non-default namespace gives elementLength 6 and prefixOffset 6.
        e.reset();
        e.elementOffset = 0;
        e.buf.append(key);
        e.elementLength = e.buf.length();
        e.elementNamespace = ns;
        if (e.elementNamespace == e.defaultNamespace) {
            e.prefixLength = 0;
        } else {
            final String prefix = e.mapNamespace(e.elementNamespace, parent);
            e.prefixOffset = e.buf.length();
            e.buf.append(prefix);
            e.prefixLength = e.buf.length() - e.prefixOffset;
        }
        this.writeAttributes(lookup, parent, e);
    }

    public final void writeAttributes(final TransformLookup lookup, final NamespaceResolver parent, final ElementInfo e) throws IOException {
        // Marks the element as changed and clears its attribute count, since this type defines no
        // attributes of its own.
        e.modified = true;

        e.attributeCount = 0;

    }

    @Override
    public final Object clone() {
        try {
            final ChildListHandler retval = (ChildListHandler) super.clone();
            // The copy must not share the cursor binding; it gets its own through a later
            // sendEvent.
            retval.reader = null;
            return retval;
        } catch (final CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void setVariables(final XmlCursor reader) throws IOException {
    }

    @Override
    public final void sendEvent(final XmlCursor reader) throws IOException {
        this.reader = reader;
        // The cursor is stored before dispatch so that unbind and resolveRef can reach the element
        // at this level later.
        final ParseState state = reader.levels[reader.elementLevel];
        final ElementEventListener handler = reader.getEventHandler(XmlNamespace.ms_2010_sheet_main);
        if (handler != null) {
            ((WorksheetHandler)handler).readFilter(state.elementId, state.element, this);
            // Only the WorksheetHandler branch records a handler on this level's ParseState; the
            // generic branch leaves that field untouched.
            state.namespaceHandler = handler;
        } else {
            reader.eventHandler.startElement(state.element);
        }
    }

    @Override
    public final void sendEndEvent(final XmlCursor reader) throws IOException {
        final ParseState state = reader.levels[reader.elementLevel];
        final ElementEventListener handler = reader.getEventHandler(XmlNamespace.ms_2010_sheet_main);
        if (handler != null) {
            ((WorksheetHandler)handler).enterFilter(state.elementId, state.element);
        } else {
            reader.eventHandler.endElement(state.element);
        }
    }

    @Override
    public boolean resolveRef(final XmlCursor cursor, final int idref, final StreamState state) throws IOException {
        final XmlCursor reader = this.reader;
        boolean missingCalls = false;

        this.reader = reader;
        // Reactivates the cursor stored by sendEvent rather than the cursor argument, and always
        // reports no missing calls.
        this.reader.makeActive();
        return missingCalls;
    }

    @Override
    public final int moveNextChild(final XmlCursor reader) throws IOException {
        ElementInfo e;
        int next = -1;
        final ParseState state = reader.levels[reader.elementLevel];
        // If the element recorded at elementLevel - 1 is empty, no child can follow, so 0 is
        // returned at once.
        if (reader.levels[reader.elementLevel -1].element.elementEmpty) return 0;

        // A null read also ends with 0; otherwise e is the next child, or NOELEMENT when the
        // content has ended.
        if ((e = reader.readElementWithMC(this.transform, false, 12198, 12199, 12200)) == null) return 0;
        state.inPreorder = false;

        // elementState persists across calls. States 1 to 3 leave the switch, save elementIndex in
        // saveCount2, zero it and move to state 5. State 5 accepts a qualified kind-2170 element,
        // moves to state 4 and returns setupElement's result, and the next call's state 4 counts
        // that child and falls into 5. Trace: one kind-2170 child is accepted at index 0; then an
        // end tag reaches state 5 at index 1, which restores saveCount2 and moves to state 0, and
        // state 0 returns 0 for NOELEMENT.
        while (next < 0) {
            switch (state.elementState) {

                case 0:
                    if (e != ElementInfo.NOELEMENT) {
                        e = reader.invalidElement(e, 12198, 12199, 12200);
                        continue;
                    }
                    next = 0;
                    continue;

                case 1:
                    // Entering from state 1 also sets recovery state 2 at recovery index 0.
                    state.recoveryState = 2;
                    state.recoveryIndex = 0;
                    // fall through
                case 2:
                case 3:
                    break;
                case 4:
                    state.elementIndex++;
                    // fall through
                case 5:
                    // one or more child elements are required
                    if (state.elementIndex >= 1 && e.elementKind != 2170) {
                        state.elementIndex = state.saveCount2;
                        state.elementState = 0;
                        continue;
                    }
                    // This is reached only at elementIndex 0, so the required first child is
                    // absent: a warning is logged and the scrub context is marked before state 0
                    // finishes the element.
                    if (e == ElementInfo.NOELEMENT) {
                        if (reader.hasLogger())
                            reader.getLogger().logWarning(
                                    "The element '" + reader.getFullPath() + "' ended invalidly");
                        if (reader.hasScrubContext())
                            reader.getScrubContext().hasInvalidXML = true;
                        state.elementState = 0;
                        continue;
                    }
                    if (e.elementKind != 2170) {
                        // Another kind, or an unqualified element, goes to invalidElement, whose
                        // result is re-examined on the next pass.
                        e = reader.invalidElement(e, 12198, 12199, 12200);
                        continue;
                    }
                    if (!e.qualified) {
                        e = reader.invalidElement(e, 12198, 12199, 12200);
                        continue;
                    }
                    state.elementState = 4;
                    next = reader.setupElement(2170, this.transform.timelineType);
                    continue;
                default:
                    // An unknown state is reset to 0, which only accepts the end of the element.
                    reader.levels[reader.elementLevel].elementState = 0;
                    continue;
            }
            state.saveCount2 = state.elementIndex;
            state.elementIndex = 0;
            state.elementState = 5;
        }
        return next;
    }
}
