/*
 * Steps a cursor through the children of one chart element whose content is a choice of exactly
 * one of five element kinds. Each kind is handed to setupElement with the matching type held by
 * the owner DrawingChartTransform. sendEvent announces the element and stores the cursor that
 * unbind and resolveRef later use, so it must run on an instance before either of them.
 * moveNextChild is called once per child and resumes from state kept on the ParseState, and
 * sendEndEvent announces the close. write and unbind rebuild the shared ElementInfo buffer with
 * the name and optional prefix, and resetElement leaves the element with no attributes.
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

public final class AxisListTransform implements Cloneable, CursorState {
    /**
     * Supplies the child types passed to setupElement and is the lookup argument to
     * readElementWithMC. clone copies the reference, and the no-argument constructor sets it to
     * null.
     */
    final DrawingChartTransform owner;
    /**
     * Gate for unbind: only when true does unbind rebuild the element. Both unbind and readData
     * clear it.
     */
    public boolean unbindPending;
    public boolean modified;
    private boolean initialized = false;
    /**
     * Cursor saved by sendEvent and read by unbind and resolveRef. clone sets it to null, so a
     * copy has none until its own sendEvent.
     */
    public XmlCursor context;

    public AxisListTransform( DrawingChartTransform owner ) {
        this.owner = owner;
    }

    public AxisListTransform() {
        this.owner = null;
    }

    @Override
    public final void readData(final XmlCursor context) throws IOException {
        // Reading discards any pending rebuild, so a later unbind returns at once.
        this.unbindPending = false;
    }

    @Override
    public boolean isModified() {
        return modified;
    }

    @Override
    public final void unbind() throws IOException {
        // The flag is cleared before any work, so a second call does nothing.
        if( !this.unbindPending ) return;
        this.unbindPending = false;
        final XmlCursor context = this.context;
        // Both locals name the element at the cursor's current level; it is also passed in as the
        // namespace resolver.
        final ElementInfo el = context.levels[context.elementLevel].element;
        final ElementInfo lel = context.levels[context.elementLevel].element;
        // The buffer is protected before resetElement changes the element that owns it.
        context.protectBuffer(el.buf);
        this.resetElement(context, lel, el);
    }

    @Override
    public final void write( final TransformLookup context, final NamespaceResolver onNamespaceWrite, final XmlNamespace ns, final String lName, final ElementInfo el ) throws IOException {
        // After the reset, the local name is appended at offset 0 and elementLength is taken from
        // the whole buffer length, so the name is expected to start the buffer.
        el.reset();
        el.elementOffset = 0;
        el.buf.append(lName);
        el.elementLength = el.buf.length();
        el.elementNamespace = ns;
        // Identity comparison: an element in its default namespace gets no prefix. Otherwise the
        // resolver maps the namespace and the prefix text is stored right after the name. With an
        // empty buffer, a two-character name and a one-character prefix give elementOffset 0,
        // elementLength 2, prefixOffset 2 and prefixLength 1.
        if (el.elementNamespace == el.defaultNamespace) {
            el.prefixLength = 0;
        } else {
            final String prefix = el.mapNamespace(el.elementNamespace, onNamespaceWrite);
            el.prefixOffset = el.buf.length();
            el.buf.append(prefix);
            el.prefixLength = el.buf.length() - el.prefixOffset;
        }
        this.resetElement(context, onNamespaceWrite, el);
    }

    public final void resetElement(final TransformLookup context, final NamespaceResolver onNamespaceWrite, final ElementInfo el) throws IOException {
        // Marks the element changed and sets its attribute count to zero, so none of the array's
        // entries count as attributes.
        el.modified = true;
        ElementInfo.AttributeInfo attr = null;
        el.attributeCount = 0;
        // No attributes available
    }

    @Override
    public final Object clone() {
        try {
            // Shallow copy that shares owner and flags but drops the cursor. The class implements
            // Cloneable, so the catch branch cannot be reached.
            final AxisListTransform object = (AxisListTransform) super.clone();
            object.context = null;
            return object;
        } catch (final CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void setVariables(final XmlCursor context) throws IOException {
    }

    @Override
    public final void sendEvent(XmlCursor context) throws IOException {
        this.context = context;
        ParseState st = context.levels[context.elementLevel];
        // If a handler is registered for the chart namespace, it receives the element id, the
        // element and this transform, and is recorded on the parse state. Without one, the
        // cursor's generic listener gets a plain startElement.
        ElementEventListener handler = context.getEventHandler(XmlNamespace.openxml_drawing_chart);

        if (handler != null) {
            int eid = st.elementId;
            ((ChartEventHandler) handler).handle(eid, st.element, this);
            st.namespaceHandler = handler;
        } else {
            context.eventHandler.startElement(st.element);
        }
    }

    @Override
    public final void sendEndEvent(final XmlCursor context) throws IOException {
        ParseState st = context.levels[context.elementLevel];
        // Same lookup as in sendEvent, so the close goes to the same kind of receiver as the
        // start.
        ElementEventListener handler = context.getEventHandler(XmlNamespace.openxml_drawing_chart);

        if (handler != null) {
            ((ChartEventHandler) handler).endAxisListTransform(st.elementId, st.element);
        } else {
            context.eventHandler.endElement(st.element);
        }
    }

    @Override
    public boolean resolveRef(XmlCursor context, int refId, StreamState data) throws IOException {
        // The cursor argument is replaced by the one stored in sendEvent, which is made active.
        // refId and data are not read, and the result is always false.
        context = this.context;
        this.context = context;
        this.context.makeActive();
        return false;
    }

    @Override
    public final int moveNextChild(final XmlCursor context) throws IOException {
        // recurse stays negative while states change without consuming an element. The loop ends
        // once it holds 0, for the end of content in state 0, or setupElement's result for an
        // accepted child.
        int recurse = -1;
        ElementInfo el;
        final ParseState st = context.levels[context.elementLevel];
        ParseState top = context.levels[context.elementLevel - 1]; // parent level
        if (top.element.elementEmpty) return 0; // self-closed.
        // Returns 0 before reading anything if the parent level's element was self-closed or no
        // element could be read.
        el = context.readElementWithMC(owner, false, 8327, 8328, 8329);
        if (el == null) return 0;
        st.inPreorder = false;

        // elementState lives on the ParseState, so each call resumes where the last accepted child
        // left it.
        while (recurse < 0) {
            switch (st.elementState) {
                case 0:
                    // State 0 means the choice is already satisfied. Only the end of content is
                    // valid and yields 0; anything else goes to invalidElement, and its result is
                    // examined on the next pass.
                    if (el != ElementInfo.NOELEMENT) {
                        el = context.invalidElement(el, 8327, 8328, 8329);
                    } else {
                        recurse = 0;
                    }
                    break;

                case 1:
                    // Sets the recovery fields, then falls through to choosing a branch.
                    st.recoveryState = 2;
                    st.recoveryIndex = 0;
                // Example: an element of kind 2013 maps to state 5. The loop runs again with the
                // same element, case 5 accepts it, sets state 0 and returns setupElement(2013,
                // owner.numRefType).
                case 2:
                case 3:
                    // pick the state for the element of the choice
                    st.elementState = stateForElement( context, el );
                    break;

                case 4:
                    // States 4 to 8 each accept one kind. Reaching the end of content here logs a
                    // warning, flags the scrub context as invalid XML and returns to state 0,
                    // which then yields 0. A wrong kind or an unqualified element goes to
                    // invalidElement.
                    if (el == ElementInfo.NOELEMENT) {
                        if (context.hasLogger()) context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                        if (context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;
                        st.elementState = 0;
                    } else if (el.elementKind != 2020) {
                        el = context.invalidElement(el, 8327, 8328, 8329);
                    } else if (!el.qualified) {
                        el = context.invalidElement(el, 8327, 8328, 8329);
                    } else {
                        // Resetting to 0 before setup means the next call allows only the end of
                        // the parent.
                        st.elementState = 0;
                        recurse = context.setupElement(2020, owner.multiLvlStrRefType);
                    }
                    break;

                case 5:
                    if (el == ElementInfo.NOELEMENT) {
                        if (context.hasLogger()) context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                        if (context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;
                        st.elementState = 0;
                    } else if (el.elementKind != 2013) {
                        el = context.invalidElement(el, 8327, 8328, 8329);
                    } else if (!el.qualified) {
                        el = context.invalidElement(el, 8327, 8328, 8329);
                    } else {
                        st.elementState = 0;
                        recurse = context.setupElement(2013, owner.numRefType);
                    }
                    break;

                case 6:
                    if (el == ElementInfo.NOELEMENT) {
                        if (context.hasLogger()) context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                        if (context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;
                        st.elementState = 0;
                    } else if (el.elementKind != 2014) {
                        el = context.invalidElement(el, 8327, 8328, 8329);
                    } else if (!el.qualified) {
                        el = context.invalidElement(el, 8327, 8328, 8329);
                    } else {
                        st.elementState = 0;
                        recurse = context.setupElement(2014, owner.numDataType);
                    }
                    break;

                case 7:
                    if (el == ElementInfo.NOELEMENT) {
                        if (context.hasLogger()) context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                        if (context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;
                        st.elementState = 0;
                    } else if (el.elementKind != 2016) {
                        el = context.invalidElement(el, 8327, 8328, 8329);
                    } else if (!el.qualified) {
                        el = context.invalidElement(el, 8327, 8328, 8329);
                    } else {
                        st.elementState = 0;
                        recurse = context.setupElement(2016, owner.strRefType);
                    }
                    break;

                case 8:
                    if (el == ElementInfo.NOELEMENT) {
                        if (context.hasLogger()) context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                        if (context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;
                        st.elementState = 0;
                    } else if (el.elementKind != 2021) {
                        el = context.invalidElement(el, 8327, 8328, 8329);
                    } else if (!el.qualified) {
                        el = context.invalidElement(el, 8327, 8328, 8329);
                    } else {
                        st.elementState = 0;
                        recurse = context.setupElement(2021, owner.strDataType);
                    }
                    break;

                default:
                    // Any unknown state falls back to 0.
                    context.levels[context.elementLevel].elementState = 0;
            } // End Switch
        } // end while(recurse < 0)
        return recurse;
    }

    private int stateForElement( final XmlCursor context, final ElementInfo el ) throws IOException {
        // Kinds outside the five listed map to state 0, where a present element is rejected.
        switch( el.elementKind ) {
            case 2013:
                return 5;
            case 2014:
                return 6;
            case 2016:
                return 7;
            case 2020:
                return 4;
            case 2021:
                return 8;
            default:
                return 0;
        }
    }
}
