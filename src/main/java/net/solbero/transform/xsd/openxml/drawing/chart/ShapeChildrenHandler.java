/*
 * Walks the children of one chart element as a small state machine stored in the cursor's
 * ParseState. moveNextChild reads the next child, checks it against the expected element kind for
 * the current state, and sets that child up with its schema type. It can move past a missing
 * optional child without using up the element just read. sendEvent and sendEndEvent report the
 * element to a chart-namespace listener if one is registered, and otherwise to the cursor's
 * generic handler. The shape-properties type is fetched once and cached on the shared transform.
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

public final class ShapeChildrenHandler implements Cloneable, CursorState {
    /**
     * pendingWrite asks unbind to redo the attributes; readData and unbind clear it.
     */
    public boolean modified, pendingWrite;
    /**
     * Cursor recorded by sendEvent; resolveRef and unbind use it.
     */
    public XmlCursor state;
    /**
     * Shared transform that supplies the child schema types and caches the looked-up
     * shape-properties type; the no-argument constructor leaves it null.
     */
    final DrawingChartTransform transform;
    private boolean initialized = false;

    public ShapeChildrenHandler(DrawingChartTransform transform) {
        this.transform = transform;
    }
    public ShapeChildrenHandler() {
        this.transform = null;
    }
    @Override
    public final void readData(XmlCursor state) throws IOException { pendingWrite = false;}

    @Override
    public boolean isModified() { return modified; }

    @Override
    public final void unbind() throws IOException {
        // The flag is cleared before any work, so one request leads to at most one attribute
        // reset.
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
            // Rebuilds the element: the name at offset 0, then a prefix only when the namespace
            // object is not the default one, and finally the attributes are cleared.
            element.reset();
            element.elementOffset = 0;
            element.buf.append(local);
            // The full buffer length counts as the name's length, which holds only if reset leaves
            // the buffer empty.
            element.elementLength = element.buf.length();
            element.elementNamespace = eltNamespace;
            if (element.elementNamespace == 
                element.defaultNamespace)
                element.prefixLength = 0;
            else {
                String prefix = element.mapNamespace(
                                                     element.elementNamespace, resolver);
                // The mapped prefix goes after the name, with its own offset and length.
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
        // Marks the element changed and drops all of its attributes by setting the count to 0;
        // nothing is written back.
        parent.modified = true;
        Object attrs = null;
        parent.attributeCount = 0;
    }

    @Override
    public final Object clone() {
        try {
            ShapeChildrenHandler s = (ShapeChildrenHandler) super.clone();
            // A copy made during one parse must not keep that parse's cursor, so state is cleared;
            // the transform reference is shared.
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
            // When a listener handles the element, it is also recorded on the level as the
            // namespace handler.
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
                .endShapeChildrenHandler(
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
        // Reactivates the cursor saved by sendEvent and always returns false, so no reference is
        // resolved.
        this.state = current;
        this.state.makeActive();
        return ok;
    }

    @Override
    public final int moveNextChild(XmlCursor state)
        throws IOException {
        int next = -1;
        ParseState ps = state.levels[state.elementLevel];
        // An empty parent element has no children, so 0 is returned before anything is read.
        if (state.levels[state.elementLevel - 1].element.elementEmpty)
            return 0;
        ElementInfo element = state.readElementWithMC(transform, false, 8327, 8328, 8329);
        // If reading yields null, there is nothing to set up, and 0 is returned.
        if (element == null)
            return 0;
        ps.inPreorder = false;
        // Each pass either returns with a set-up child or changes the state or element and tries
        // again. invalidElement supplies a replacement element for the next check. The loop ends
        // once next is 0 or more.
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
                // The first entry resets the recovery bookkeeping; then, like states 2 and 3, it
                // goes on to the first-child check after the switch.
                ps.recoveryState = 2;
                ps.recoveryIndex = 0;
                break;
            case 2:
            case 3:
                break;
            case 4:
                // A kind other than 2039 means this optional child is missing: elementIndex is
                // restored from saveCount2, and the same element is checked again in state 5.
                if (element.elementKind != 2039) {
                    ps.elementIndex = ps.saveCount2;
                    ps.elementState = 5;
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
                if (element.elementKind != 2039) {
                    element = state.invalidElement(element, 8327, 8328, 8329);
                    continue;
                }
                if (!element.qualified) {
                    element = state.invalidElement(element, 8327, 8328, 8329);
                    continue;
                }
                // The state moves on before setup, so the next call expects the kind 2048 child.
                ps.elementState = 5;
                // the shape properties type is looked up lazily
                if (transform.pendingTypeK == null)
                    transform.pendingTypeK = state.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main",
                                                                         "CT_ShapeProperties");
                next = state.setupElement(2039, transform.pendingTypeK);
                continue;
            case 5:
                // Optional child of kind 2048, set up with the transform's picture-options type;
                // if it is absent, the same element falls to state 6.
                if (element.elementKind != 2048) {
                    ps.elementIndex = ps.saveCount2;
                    ps.elementState = 6;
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
                if (element.elementKind != 2048) {
                    element = state.invalidElement(element, 8327, 8328, 8329);
                    continue;
                }
                if (!element.qualified) {
                    element = state.invalidElement(element, 8327, 8328, 8329);
                    continue;
                }
                ps.elementState = 6;
                next = state.setupElement(2048, transform.pictureOptionsType);
                continue;
            case 6:
                // Last optional child, kind 2010, using the extension-list type. After it, or when
                // it is absent, state 0 allows only the end of the element.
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
                ps.elementState = 0;
                next = state.setupElement(2010, transform.extensionListType);
                continue;
            default:
                // An unknown state is reset to 0, so the element can then only end.
                state.levels[state.elementLevel].elementState = 0;
                continue;
            }
            // states 1 to 3: the first child element is expected
            if (element.elementKind != 2047) {
                ps.elementIndex = ps.saveCount2;
                ps.elementState = 4;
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
            if (element.elementKind != 2047) {
                element = state.invalidElement(element, 8327, 8328, 8329);
                continue;
            }
            if (!element.qualified) {
                element = state.invalidElement(element, 8327, 8328, 8329);
                continue;
            }
            ps.elementState = 4;
            // Setting the state to 4 before setup means the next call looks for the kind 2039
            // child.
            next = state.setupElement(2047, transform.unsignedIntType);
        }
        return next;
    }
}
