/*
 * Walks the children of one chart element as a state machine kept in the cursor's ParseState. It
 * requires a child of kind 2104, typed with a string type looked up once and cached on the shared
 * transform, and then a child of kind 2280. After those it accepts any number of kind 2010
 * extension-list children, counting them in elementIndex, before the element must end. Each call
 * to moveNextChild sets up at most one child. sendEvent and sendEndEvent report to a
 * chart-namespace listener if one is registered, and otherwise to the cursor's generic handler.
 */
package net.solbero.transform.xsd.openxml.drawing.chart;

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

public final class StringChildrenHandler implements Cloneable, CursorState {
    /**
     * pendingWrite requests an attribute reset on the next unbind; readData and unbind clear it.
     */
    public boolean modified, pendingWrite;
    /**
     * Cursor recorded by sendEvent and used later by unbind and resolveRef.
     */
    public XmlCursor state;
    /**
     * Shared transform that supplies the child types and holds the cached string type; null when
     * the no-argument constructor is used.
     */
    final DrawingChartTransform transform;
    private boolean initialized = false;

    public StringChildrenHandler(DrawingChartTransform transform) {
        this.transform = transform;
    }
    public StringChildrenHandler() {
        this.transform = null;
    }
    @Override
    public final void readData(XmlCursor state) throws IOException { pendingWrite = false;}

    @Override
    public boolean isModified() { return modified; }

    @Override
    public final void unbind() throws IOException {
        // Clearing the flag first limits each request to a single reset.
        if(! pendingWrite) return;  pendingWrite = false;
        XmlCursor state = this.state;
        ParseState ps = state.levels[state.elementLevel];
        ElementInfo parent = ps.element;
        ParseState parentParseState = state.levels[state.elementLevel];
        ElementInfo element = parentParseState.element;
        state.protectBuffer(parent.buf);
        resetAttributes(state, element, parent); }

    @Override
    public final void write(TransformLookup lookup, NamespaceResolver resolver,
                      XmlNamespace eltNamespace, String local,
                      ElementInfo element) throws IOException {
            // Rebuilds the element: the name at offset 0, then a prefix unless the namespace is
            // the very default-namespace object, and then the attributes are dropped.
            element.reset();
            element.elementOffset = 0;
            element.buf.append(local);
            // Treats the full buffer length as the name's length, which holds only when reset
            // empties the buffer.
            element.elementLength = element.buf.length();
            element.elementNamespace = eltNamespace;
            if (element.elementNamespace == 
                element.defaultNamespace)
                element.prefixLength = 0;
            else {
                String prefix = element.mapNamespace(
                                                     element.elementNamespace, resolver);
                // The prefix is stored after the name, with its own offset and length.
                element.prefixOffset = element.buf.length();
                element.buf.append(prefix);
                element.prefixLength = element.buf.length()
                    - element.prefixOffset;
            }
            resetAttributes(lookup, resolver, element);
        }
    public final void resetAttributes(TransformLookup lookup, NamespaceResolver resolver, 
                                      ElementInfo parent)
        throws IOException {
        // Marks the element modified and sets the attribute count to 0, which discards every
        // attribute.
        parent.modified = true;
        Object attrs = null;
        parent.attributeCount = 0;
    }

    @Override
    public final Object clone() {
        try {
            StringChildrenHandler s = (StringChildrenHandler) super.clone();
            // The copy starts with no cursor, so it cannot act on the parse the original was bound
            // to.
            s.state = null;
            return s;
        } catch (CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void setVariables(XmlCursor state) throws IOException {
    }

    @Override
    public final void sendEvent(XmlCursor state)
        throws IOException {
        this.state = state;
        ParseState ps = state.levels[state.elementLevel];
        ElementEventListener eh = state.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_drawing_chart);
        if (eh != null) {
            ((ChartEventHandler) eh)
                .handle(
                   ps.elementId, ps.element, this);
            // The handling listener is also stored on the level as its namespace handler.
            ps.namespaceHandler = eh;
        } else {
            state.eventHandler.startElement(ps.element);
        }
    }

    @Override
    public final void sendEndEvent(XmlCursor state)
        throws IOException {
        ParseState ps = state.levels[state.elementLevel];
        ElementEventListener eh = state.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_drawing_chart);
        if (eh != null) {
            ((ChartEventHandler) eh)
                .endStringChildrenHandler(
                  ps.elementId, ps.element);
        } else {
            state.eventHandler.endElement(ps.element);
        }
    }

    @Override
    public boolean resolveRef(XmlCursor state, int refName,
                              StreamState fsState) throws IOException {
        XmlCursor current = this.state;
        boolean ok = false;
        // Reactivates the saved cursor; the result is always false.
        this.state = current;
        this.state.makeActive();
        return ok;
    }

    @Override
    public final int moveNextChild(XmlCursor state)
        throws IOException {
        int next = -1;
        ParseState ps = state.levels[state.elementLevel];
        // An empty parent element has no children, so 0 is returned without reading.
        if (state.levels[state.elementLevel - 1].element.elementEmpty)
            return 0;
        ElementInfo element = state.readElementWithMC(transform, false, 8327, 8328, 8329);
        if (element == null)
            return 0;
        ps.inPreorder = false;
        // Repeats until some state produces next of 0 or more. Invalid elements are swapped for
        // the one invalidElement returns and checked again.
        while (next < 0) {
            switch (ps.elementState) {
            case 0:
                // only the end of the element may follow
                if (element != ElementInfo.NOELEMENT) {
                    element = state.invalidElement(element, 8327, 8328, 8329);
                    continue;
                }
                next = 0;
                continue;
            case 1:
                // On the first entry the recovery fields are reset; states 1 to 3 then share the
                // required-first-child check after the switch.
                ps.recoveryState = 2;
                ps.recoveryIndex = 0;
                break;
            case 2:
            case 3:
                break;
            case 4:
                // The kind 2280 child is required: if the element ends here, a warning is logged,
                // the scrub context is flagged, and state 0 accepts only the end.
                if (element == ElementInfo.NOELEMENT) {
                    if (state.hasLogger())
                        state.getLogger().logWarning("The element '" + state.getFullPath() + "' ended invalidly");
                    if (state.hasScrubContext())
                        state.getScrubContext().hasInvalidXML = true;
                    ps.elementState = 0;
                    continue;
                }
                if (element.elementKind != 2280) {
                    element = state.invalidElement(element, 8327, 8328, 8329);
                    continue;
                }
                if (!element.qualified) {
                    element = state.invalidElement(element, 8327, 8328, 8329);
                    continue;
                }
                // State 5 follows, which starts the counting of trailing extension lists.
                ps.elementState = 5;
                next = state.setupElement(2280, transform.unsignedIntType);
                continue;
            case 5:
                // start counting the repeated trailing elements
                ps.saveCount2 = ps.elementIndex;
                ps.elementIndex = 0;
                ps.elementState = 7;
                continue;
            case 6:
                // Reached on each call after a kind 2010 child was set up, so elementIndex counts
                // those children. Example: with two such children, state 7 sets up the first,
                // state 6 raises the count to 1 and sets up the second, then raises it to 2 and
                // sees a different kind.
                ps.elementIndex++;
            case 7:
                // A different kind ends the repeats: elementIndex is restored from saveCount2, and
                // state 0 then expects the end of the element.
                if (element.elementKind != 2010) {
                    ps.elementIndex = ps.saveCount2;
                    ps.elementState = 0;
                    continue;
                }
                if (element == ElementInfo.NOELEMENT) {
                    if (state.hasLogger())
                        state.getLogger().logWarning("The element '" + state.getFullPath() + "' ended invalidly");
                    if (state.hasScrubContext())
                        state.getScrubContext().hasInvalidXML = true;
                    ps.elementState = 0;
                    continue;
                }
                if (element.elementKind != 2010) {
                    element = state.invalidElement(element, 8327, 8328, 8329);
                    continue;
                }
                if (!element.qualified) {
                    element = state.invalidElement(element, 8327, 8328, 8329);
                    continue;
                }
                // Returning to state 6 allows another kind 2010 child after this one.
                ps.elementState = 6;
                next = state.setupElement(2010, transform.extensionListType);
                continue;
            default:
                // An unknown state falls back to 0, where only the end is accepted.
                state.levels[state.elementLevel].elementState = 0;
                continue;
            }
            // states 1 to 3: the first child element is expected
            if (element == ElementInfo.NOELEMENT) {
                if (state.hasLogger())
                    state.getLogger().logWarning("The element '" + state.getFullPath() + "' ended invalidly");
                if (state.hasScrubContext())
                    state.getScrubContext().hasInvalidXML = true;
                ps.elementState = 0;
                continue;
            }
            if (element.elementKind != 2104) {
                element = state.invalidElement(element, 8327, 8328, 8329);
                continue;
            }
            if (!element.qualified) {
                element = state.invalidElement(element, 8327, 8328, 8329);
                continue;
            }
            // The state moves to 4 before setup, so the next call requires the kind 2280 child.
            ps.elementState = 4;
            // the string type is looked up lazily
            if (transform.pendingTypeF == null)
                transform.pendingTypeF = state.getForeignType("http://schemas.openxmlformats.org/officeDocument/2006/sharedTypes",
                                                              "ST_Xstring");
            next = state.setupElement(2104, transform.pendingTypeF);
        }
        return next;
    }
}
