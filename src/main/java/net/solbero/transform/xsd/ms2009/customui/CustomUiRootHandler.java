/*
 * Manages the custom UI root element as a cursor state. moveNextChild reads its children through a
 * state machine kept in the level's elementState: from states 1 to 3 a known child picks state 5,
 * 6 or 7 through nextState. States 5 and 6 accept kinds 2083 and 2096 and then require kind 2099
 * in state 7, and state 7 moves to 0. Each match goes to setupElement with the parent transform's
 * button, toggle button or menu type. Start and end events go to the namespace's CustomUiHandler3
 * listener, or to the generic handler when none is registered. The cursor captured by sendEvent
 * serves unbind and resolveRef.
 */
package net.solbero.transform.xsd.ms2009.customui;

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

public final class CustomUiRootHandler implements Cloneable, CursorState {
    /**
     * Cleared by readData and by unbind; unbind only acts while it is true.
     */
    public boolean pending;

    /**
     * Returned by isModified and never assigned inside this class.
     */
    public boolean modified;

    /**
     * Passed to readElementWithMC and supplies the type objects for setupElement; null after the
     * no-argument constructor.
     */
    final MS2009CustomUiTransform parentTransform;

    private boolean ready = false;

    /**
     * Set by sendEvent, read by unbind and resolveRef, and nulled in each clone.
     */
    public XmlCursor context;

    public CustomUiRootHandler(MS2009CustomUiTransform parentTransform) {
        this.parentTransform = parentTransform;
    }

    public CustomUiRootHandler() {
        this.parentTransform = null;
    }

    /**
     * Dropping pending here makes a following unbind a no-op.
     */
    @Override
    public final void readData(XmlCursor xc) throws IOException {
        pending = false;
    }

    @Override
    public boolean isModified() {
        return modified;
    }

    /**
     * Clears pending first so a second call returns at once, then protects the current level's
     * element buffer and marks that element written, which sets its modified flag and zeroes its
     * attribute count.
     */
    @Override
    public final void unbind() throws IOException {
        if (!pending)
            return;
        pending = false;
        XmlCursor xc = context;
        ElementInfo nel = xc.levels[xc.elementLevel].element;
        ElementInfo oel = xc.levels[xc.elementLevel].element;
        xc.protectBuffer(nel.buf);
        markWritten(xc, oel, nel);
    }

    /**
     * Object.clone gives a shallow copy that shares parentTransform; the Error is unreachable
     * because Cloneable is implemented.
     */
    @Override
    public final Object clone() {
        try {
            CustomUiRootHandler ro = (CustomUiRootHandler) super.clone();
            ro.context = null;
            return ro;
        } catch (CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void setVariables(XmlCursor xc) throws IOException {
    }

    /**
     * With a custom UI listener present, it is told of the start along with this handler and is
     * recorded as the level's namespaceHandler; otherwise the generic startElement is called.
     */
    @Override
    public final void sendEvent(XmlCursor xc) throws IOException {
        context = xc;
        ParseState e;
        e = xc.levels[xc.elementLevel];
        // select current handler
        ElementEventListener ehl = xc.getEventHandler(XmlNamespace.ms_2009_customui);
        if (ehl != null) {
            ((CustomUiHandler3) ehl).start(e.elementId, e.element, this);
            e.namespaceHandler = ehl;
        } else
            xc.eventHandler.startElement(e.element);
    }

    /**
     * Fetches the listener again instead of using the stored namespaceHandler.
     */
    @Override
    public final void sendEndEvent(XmlCursor xc) throws IOException {
        ParseState e;
        e = xc.levels[xc.elementLevel];
        // select current handler
        ElementEventListener ehl = xc.getEventHandler(XmlNamespace.ms_2009_customui);
        if (ehl != null)
            ((CustomUiHandler3) ehl).endCustomUiRootHandler(e.elementId, e.element);
        else
            xc.eventHandler.endElement(e.element);
    }

    /**
     * Its arguments are unused; it only reactivates the cursor saved by sendEvent and reports
     * false.
     */
    @Override
    public boolean resolveRef(XmlCursor xc, int index, StreamState state) throws IOException {
        context = context;
        context.makeActive();
        return false;
    }

    /**
     * Name first at offset 0, then any prefix directly after it. For name "group" with a mapped
     * prefix "ab", assuming reset empties buf: elementLength 5, prefixOffset 5, prefixLength 2.
     * The default namespace gives prefixLength 0.
     */
    @Override
    public final void write(TransformLookup tl, NamespaceResolver nr, XmlNamespace ns, String name, ElementInfo el) throws IOException {
        el.reset();
        // markers for things to write out
        el.elementOffset = 0;
        // assemble element name
        el.buf.append(name);
        el.elementLength = el.buf.length();
        // assemble namespace
        el.elementNamespace = ns;
        if (el.elementNamespace == el.defaultNamespace)
            el.prefixLength = 0;
        else {
            String p = el.mapNamespace(el.elementNamespace, nr);
            el.prefixOffset = el.buf.length();
            el.buf.append(p);
            el.prefixLength = el.buf.length() - el.prefixOffset;
        }
        markWritten(tl, nr, el);
    }

    /**
     * Only the modified flag and attribute count of el change; the other arguments are ignored.
     */
    public final void markWritten(TransformLookup tl, NamespaceResolver nr, ElementInfo el) throws IOException {
        el.modified = true;
        el.attributeCount = 0;
    }

    /**
     * Returns 0 for an empty parent, an unreadable child, or the end marker in state 0; otherwise
     * it returns setupElement's value. Example with children 2096 then 2099: the first call in
     * state 1 passes the known check, nextState gives 6, and the loop reruns to match 2096 and set
     * state 7. The second call matches 2099 and sets state 0, and the third returns 0 on the end
     * marker.
     */
    @Override
    public final int moveNextChild(XmlCursor xc) throws IOException {
        ElementInfo oel;
        ParseState e = xc.levels[xc.elementLevel];
        ElementInfo e2 = xc.levels[xc.elementLevel - 1].element;
        if (e2.elementEmpty)
            return 0;
        oel = xc.readElementWithMC(parentTransform, false, 4159, 4160, 4161);
        if (oel == null)
            return 0;
        int result = -1;
        e.inPreorder = false;
        while (result < 0) {
            skip: {
                fill: {
                    switch (e.elementState) {
                    // Extra elements are handed to invalidElement and rechecked until the end
                    // marker arrives.
                    case 0:
                        // no further children expected
                        if (oel != ElementInfo.NOELEMENT) {
                            oel = xc.invalidElement(oel, 4159, 4160, 4161);
                            break skip;
                        }
                        result = 0;
                        break skip;
                    // Recovery state and index are reset only on entry through state 1; states 2
                    // and 3 skip this.
                    case 1:
                        e.recoveryState = 2;
                        e.recoveryIndex = 0;
                    // fall through
                    case 2:
                    // fall through
                    case 3:
                        // A child outside kinds 2083, 2096 and 2099 restores elementIndex from
                        // saveCount2 and drops to state 0, where it is treated as unexpected, or
                        // where an end marker of another kind returns 0.
                        if (!isKnownChild(xc, oel)) {
                            // ignore unknown element
                            e.elementIndex = e.saveCount2;
                            e.elementState = 0;
                            break skip;
                        }
                        break;
                    // State 4 skips the known-child check, so nextState sends any other kind to
                    // state 7, where it goes to invalidElement.
                    case 4:
                        break;
                    // Entered only by nextState for a kind 2083 child, so the first check normally
                    // matches and returns the button setup.
                    case 5:
                        if (oel == ElementInfo.NOELEMENT) {
                            // if it was xml/xsd invalid we will log
                            if (xc.hasLogger())
                                xc.getLogger().logWarning("The element '" + xc.getFullPath() + "' ended invalidly");
                            if (xc.hasScrubContext())
                                xc.getScrubContext().hasInvalidXML = true;
                            e.elementState = 0;
                            break skip;
                        }
                        if (oel.elementKind != 2083) {
                            // no match, was it invalid xml?
                            if (oel.elementKind != 2083) {
                                oel = xc.invalidElement(oel, 4159, 4160, 4161);
                                break skip;
                            }
                        }
                        // xsd invalid but no name mismatch
                        if (!oel.qualified) {
                            oel = xc.invalidElement(oel, 4159, 4160, 4161);
                            break skip;
                        }
                        // we have a match
                        e.elementState = 7;
                        // Moving to state 7 makes a kind 2099 child required on the next call.
                        result = xc.setupElement(2083, parentTransform.visibleButtonType);
                        break fill;
                    // Same as state 5, for kind 2096 with the toggle button type.
                    case 6:
                        if (oel == ElementInfo.NOELEMENT) {
                            // if it was xml/xsd invalid we will log
                            if (xc.hasLogger())
                                xc.getLogger().logWarning("The element '" + xc.getFullPath() + "' ended invalidly");
                            if (xc.hasScrubContext())
                                xc.getScrubContext().hasInvalidXML = true;
                            e.elementState = 0;
                            break skip;
                        }
                        if (oel.elementKind != 2096) {
                            // no match, was it invalid xml?
                            if (oel.elementKind != 2096) {
                                oel = xc.invalidElement(oel, 4159, 4160, 4161);
                                break skip;
                            }
                        }
                        // xsd invalid but no name mismatch
                        if (!oel.qualified) {
                            oel = xc.invalidElement(oel, 4159, 4160, 4161);
                            break skip;
                        }
                        // we have a match
                        e.elementState = 7;
                        result = xc.setupElement(2096, parentTransform.visibleToggleButtonType);
                        break fill;
                    // After a 2083 or 2096 match the next call lands here, so a parent that ends
                    // before a kind 2099 child logs a warning and sets hasInvalidXML.
                    case 7:
                        if (oel == ElementInfo.NOELEMENT) {
                            // if it was xml/xsd invalid we will log
                            if (xc.hasLogger())
                                xc.getLogger().logWarning("The element '" + xc.getFullPath() + "' ended invalidly");
                            if (xc.hasScrubContext())
                                xc.getScrubContext().hasInvalidXML = true;
                            e.elementState = 0;
                            break skip;
                        }
                        if (oel.elementKind != 2099) {
                            // no match, was it invalid xml?
                            if (oel.elementKind != 2099) {
                                oel = xc.invalidElement(oel, 4159, 4160, 4161);
                                break skip;
                            }
                        }
                        // xsd invalid but no name mismatch
                        if (!oel.qualified) {
                            oel = xc.invalidElement(oel, 4159, 4160, 4161);
                            break skip;
                        }
                        // we have a match
                        e.elementState = 0;
                        result = xc.setupElement(2099, parentTransform.menuRegularType);
                        break fill;
                    // An unknown state is reset to 0 and the same element is tried again.
                    default:
                        xc.levels[xc.elementLevel].elementState = 0;
                        break skip;
                    }
                    // No result is set here, so the loop reruns with the state picked for this
                    // child's kind, and that state performs the actual match.
                    e.elementState = nextState(xc, oel);
                }
            }
        }
        return result;
    }

    /**
     * True only for the three kinds that nextState maps to their own states.
     */
    private boolean isKnownChild(XmlCursor xc, ElementInfo el) throws IOException {
        switch (el.elementKind) {
        case 2083:
            return true;
        case 2096:
            return true;
        case 2099:
            return true;
        default:
            return false;
        }
    }

    /**
     * 2083 maps to 5, 2096 to 6 and 2099 to 7; any other kind also yields 7, where it fails the
     * kind 2099 check.
     */
    private int nextState(XmlCursor xc, ElementInfo el) throws IOException {
        switch (el.elementKind) {
        case 2083:
            return 5;
        case 2096:
            return 6;
        case 2099:
            return 7;
        }
        return 7;
    }
}
