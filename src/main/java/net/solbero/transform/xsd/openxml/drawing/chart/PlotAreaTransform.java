/*
 * Walks the children of one chart element as a fixed sequence: one required element of kind 2151,
 * an optional 2141, any number of 2142, an optional 2128, exactly two of 2146 and an optional
 * 2010. Each accepted child is handed to setupElement with the matching type from the owner
 * DrawingChartTransform. The position in that sequence is kept in the ParseState's elementState,
 * with elementIndex and saveCount2 counting repeats, so each moveNextChild call resumes after the
 * last accepted child. sendEvent stores the cursor that unbind and resolveRef later use, so it
 * must come first. write and unbind rebuild the element name and prefix with no attributes.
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

public final class PlotAreaTransform implements Cloneable, CursorState {
    /**
     * Source of the child types given to setupElement and passed to readElementWithMC. Clones
     * share the reference.
     */
    final DrawingChartTransform owner;
    public boolean unbindPending;
    public boolean modified;
    private boolean initialized = false;
    /**
     * Set by sendEvent and cleared in clones. unbind and resolveRef dereference it, so sendEvent
     * must have run on this instance first.
     */
    public XmlCursor context;

    public PlotAreaTransform( DrawingChartTransform owner ) {
        this.owner = owner;
    }

    public PlotAreaTransform() {
        this.owner = null;
    }

    @Override
    public final void readData(final XmlCursor context) throws IOException {
        // Clears the pending-rebuild flag so a later unbind does nothing.
        this.unbindPending = false;
    }

    @Override
    public boolean isModified() {
        return modified;
    }

    @Override
    public final void unbind() throws IOException {
        // Rebuilds only when flagged, clearing the flag first. The element at the current level
        // serves as both resolver and target, and its buffer is protected before the rebuild.
        if( !this.unbindPending ) return;
        this.unbindPending = false;
        final XmlCursor context = this.context;
        final ElementInfo el = context.levels[context.elementLevel].element;
        final ElementInfo lel = context.levels[context.elementLevel].element;
        context.protectBuffer(el.buf);
        this.resetElement(context, lel, el);
    }

    @Override
    public final void write( final TransformLookup context, final NamespaceResolver onNamespaceWrite, final XmlNamespace ns, final String lName, final ElementInfo el ) throws IOException {
        // Puts the name at offset 0, then a prefix after it unless the namespace is the element's
        // default (compared by identity). resetElement then marks the element modified with zero
        // attributes.
        el.reset();
        el.elementOffset = 0;
        el.buf.append(lName);
        el.elementLength = el.buf.length();
        el.elementNamespace = ns;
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
        el.modified = true;
        ElementInfo.AttributeInfo attr = null;
        el.attributeCount = 0;
        // No attributes available
    }

    @Override
    public final Object clone() {
        try {
            // Shallow copy through Object.clone with the cursor dropped. The catch cannot trigger
            // because the class implements Cloneable.
            final PlotAreaTransform object = (PlotAreaTransform) super.clone();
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
        // With a chart-namespace handler, the element id, the element and this transform go to it,
        // and it is remembered on the parse state. Otherwise the cursor's generic listener gets
        // startElement.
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
        // The close goes to endPlotAreaTransform on a chart handler, or to the generic endElement,
        // chosen by the same lookup as sendEvent.
        ElementEventListener handler = context.getEventHandler(XmlNamespace.openxml_drawing_chart);

        if (handler != null) {
            ((ChartEventHandler) handler).endPlotAreaTransform(st.elementId, st.element);
        } else {
            context.eventHandler.endElement(st.element);
        }
    }

    @Override
    public boolean resolveRef(XmlCursor context, int refId, StreamState data) throws IOException {
        // Reuses the stored cursor and ignores the argument, refId and data. It always returns
        // false after making the cursor active.
        context = this.context;
        this.context = context;
        this.context.makeActive();
        return false;
    }

    @Override
    public final int moveNextChild(final XmlCursor context) throws IOException {
        // Negative while states advance without consuming an element. The loop ends at 0 for the
        // end of content in state 0, or with setupElement's result for an accepted child.
        int recurse = -1;
        ElementInfo el;
        final ParseState st = context.levels[context.elementLevel];
        ParseState top = context.levels[context.elementLevel - 1]; // parent level
        // Returns 0 before reading when the parent was self-closed, and also when no element could
        // be read.
        if (top.element.elementEmpty) return 0; // self-closed.
        el = context.readElementWithMC(owner, false, 8327, 8328, 8329);
        if (el == null) return 0;
        st.inPreorder = false;

        // Transitions that set only elementState loop again with the same element, so one call can
        // pass several optional slots before accepting a single child.
        while (recurse < 0) {
            switch (st.elementState) {
                case 0:
                    // State 0 ends the sequence: only the end of content is valid here.
                    if (el != ElementInfo.NOELEMENT) {
                        el = context.invalidElement(el, 8327, 8328, 8329);
                    } else {
                        recurse = 0;
                    }
                    break;

                case 1:
                    st.recoveryState = 2;
                    st.recoveryIndex = 0;
                case 2:
                case 3:
                    // The first element is required. The end of content logs a warning, flags the
                    // scrub context and ends in state 0; another kind, or an unqualified element,
                    // goes to invalidElement.
                    if (el == ElementInfo.NOELEMENT) {
                        if (context.hasLogger()) context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                        if (context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;
                        st.elementState = 0;
                    } else if (el.elementKind != 2151) {
                        el = context.invalidElement(el, 8327, 8328, 8329);
                    } else if (!el.qualified) {
                        el = context.invalidElement(el, 8327, 8328, 8329);
                    } else {
                        st.elementState = 4;
                        recurse = context.setupElement(2151, owner.scatterStyleType);
                    }
                    break;

                case 4:
                    // Optional slot. The kind test comes first, so anything not of kind 2141 moves
                    // to state 5 without being consumed, with elementIndex restored from
                    // saveCount2.
                    if (el.elementKind != 2141) {
                        st.elementIndex = st.saveCount2;
                        st.elementState = 5;
                    } else if (el == ElementInfo.NOELEMENT) {
                        if (context.hasLogger()) context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                        if (context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;
                        st.elementState = 0;
                    } else if (el.elementKind != 2141) {
                        el = context.invalidElement(el, 8327, 8328, 8329);
                    } else if (!el.qualified) {
                        el = context.invalidElement(el, 8327, 8328, 8329);
                    } else {
                        st.elementState = 5;
                        recurse = context.setupElement(2141, owner.booleanType);
                    }
                    break;

                /**
                 * ################# SEQUENCE ################
                 */
                case 5:
                    st.saveCount2 = st.elementIndex; // Record LAST choice
                    st.elementIndex = 0;  // start from zero
                    // State 7 is entered directly so the first pass does not increment. State 6
                    // adds one after each accepted repeat.
                    st.elementState = 7;
                    break;
                case 6:
                    st.elementIndex++;
                case 7: // Fall-through
                    // Unbounded repeat: each accepted kind 2142 returns through state 6, and the
                    // first other element ends the run, restoring the outer count and moving to
                    // state 8. Example: two of kind 2142 followed by 2128 go state 7 accept, then
                    // 6 (index 1) accept, then 6 (index 2) to state 8, which accepts the 2128.
                    if (el.elementKind != 2142) { // not in order
                        st.elementIndex = st.saveCount2; // jump to last
                        st.elementState = 8;
                    } else if (el == ElementInfo.NOELEMENT) {
                        if (context.hasLogger()) context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                        if (context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;
                        st.elementState = 0;
                    } else if (el.elementKind != 2142) {
                        el = context.invalidElement(el, 8327, 8328, 8329);
                    } else if (!el.qualified) {
                        el = context.invalidElement(el, 8327, 8328, 8329);
                    } else {
                        st.elementState = 6;
                        recurse = context.setupElement(2142, owner.scatterSerType);
                    }
                    break;

                case 8:
                    // Optional kind 2128, checked kind-first like state 4; the next state is 9
                    // whether it is taken or skipped.
                    if (el.elementKind != 2128) { // not in order
                        st.elementIndex = st.saveCount2; // jump to last
                        st.elementState = 9;
                    } else if (el == ElementInfo.NOELEMENT) {
                        if (context.hasLogger()) context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                        if (context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;
                        st.elementState = 0;
                    } else if (el.elementKind != 2128) {
                        el = context.invalidElement(el, 8327, 8328, 8329);
                    } else if (!el.qualified) {
                        el = context.invalidElement(el, 8327, 8328, 8329);
                    } else {
                        st.elementState = 9;
                        recurse = context.setupElement(2128, owner.dLblsType);
                    }
                    break;

                case 9:
                    st.saveCount2 = st.elementIndex; // Record LAST choice
                    st.elementIndex = 0;  // start from zero
                    st.elementState = 11;
                    break;
                case 10:
                    st.elementIndex++;
                case 11: // Fall-through
                    // Exactly two of kind 2146 are needed: a different kind does not skip this
                    // slot, only the count ends the run. Trace: index 0 accepts the first and goes
                    // to state 10; the next call raises the index to 1 and accepts the second; the
                    // call after raises it to 2 and moves to state 12. With only one present, the
                    // next element is rejected, or at the end of content a warning is logged.
                    if (st.elementIndex == 2) { // maximum occurrences reached
                        st.elementIndex = st.saveCount2; // jump to last
                        st.elementState = 12;
                    } else if (el == ElementInfo.NOELEMENT) {
                        if (context.hasLogger()) context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                        if (context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;
                        st.elementState = 0;
                    } else if (el.elementKind != 2146) {
                        el = context.invalidElement(el, 8327, 8328, 8329);
                    } else if (!el.qualified) {
                        el = context.invalidElement(el, 8327, 8328, 8329);
                    } else {
                        st.elementState = 10;
                        recurse = context.setupElement(2146, owner.unsignedIntType);
                    }
                    break;

                case 12:
                    // Optional final kind 2010. Whether it is consumed or skipped, state 0
                    // follows, so only the end of content may come next.
                    if (el.elementKind != 2010) { // not in order
                        st.elementIndex = st.saveCount2; // jump to last
                        st.elementState = 0;
                    } else if (el == ElementInfo.NOELEMENT) {
                        if (context.hasLogger()) context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                        if (context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;
                        st.elementState = 0;
                    } else if (el.elementKind != 2010) {
                        el = context.invalidElement(el, 8327, 8328, 8329);
                    } else if (!el.qualified) {
                        el = context.invalidElement(el, 8327, 8328, 8329);
                    } else {
                        st.elementState = 0;
                        recurse = context.setupElement(2010, owner.extensionListType);
                    }
                    break;

                default:
                    // Any other state resets to 0.
                    context.levels[context.elementLevel].elementState = 0;
            } // End Switch
        } // end while(recurse < 0)
        return recurse;
    }
}
