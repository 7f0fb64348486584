/*
 * Manages one nested custom UI element as a cursor state. moveNextChild walks its children through
 * a state machine kept in the level's elementState: a kind 2114 child and then a kind 2115 child,
 * either of which may be skipped, and each match goes to setupElement with the parent transform's
 * qatItemsType. sendEvent and sendEndEvent pass start and end notifications to the namespace's
 * CustomUiHandler3 listener when one is registered, and to the cursor's generic event handler
 * otherwise. sendEvent also stores the cursor in context, which unbind and resolveRef use later.
 * write rebuilds an element's name and prefix and marks it written.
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

public final class CustomUiNestedHandler implements Cloneable, CursorState {
    /**
     * Cleared by readData and by unbind; unbind does its work only while this is true.
     */
    public boolean pending;

    /**
     * Reported by isModified; no method in this class sets it.
     */
    public boolean modified;

    /**
     * Passed to readElementWithMC and supplies the type given to setupElement; null when built
     * with the no-argument constructor.
     */
    final MS2009CustomUiTransform parentTransform;

    private boolean ready = false;

    /**
     * Cursor captured by sendEvent and read by unbind and resolveRef; clone sets it to null, so a
     * copy holds no cursor until its own sendEvent.
     */
    public XmlCursor context;

    public CustomUiNestedHandler(MS2009CustomUiTransform parentTransform) {
        this.parentTransform = parentTransform;
    }

    public CustomUiNestedHandler() {
        this.parentTransform = null;
    }

    /**
     * Reading data only drops any pending write-back, so a later unbind returns at once.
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
     * Clears pending before working, so a repeat call does nothing. It then protects the current
     * level's element buffer and passes that element to markWritten, which sets its modified flag
     * and clears its attribute count.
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
     * Shallow copy through Object.clone that shares parentTransform; the Error branch cannot be
     * reached because the class implements Cloneable.
     */
    @Override
    public final Object clone() {
        try {
            CustomUiNestedHandler ro = (CustomUiNestedHandler) super.clone();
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
     * A registered custom UI listener receives the element id, the element and this handler, and
     * is stored as the level's namespaceHandler; without one, the generic startElement gets the
     * element.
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
     * Looks the listener up again instead of reading the namespaceHandler stored by sendEvent, so
     * start and end go to the same place only while the registration is unchanged.
     */
    @Override
    public final void sendEndEvent(XmlCursor xc) throws IOException {
        ParseState e;
        e = xc.levels[xc.elementLevel];
        // select current handler
        ElementEventListener ehl = xc.getEventHandler(XmlNamespace.ms_2009_customui);
        if (ehl != null)
            ((CustomUiHandler3) ehl).endCustomUiNestedHandler(e.elementId, e.element);
        else
            xc.eventHandler.endElement(e.element);
    }

    /**
     * Ignores its arguments, reactivates the cursor last stored by sendEvent and always returns
     * false.
     */
    @Override
    public boolean resolveRef(XmlCursor xc, int index, StreamState state) throws IOException {
        context = context;
        context.makeActive();
        return false;
    }

    /**
     * Lays out el.buf as the name followed by the prefix. Example, assuming reset leaves buf
     * empty: name "menu" in a non-default namespace mapped to prefix "x" gives buf "menux",
     * elementLength 4, prefixOffset 4 and prefixLength 1. In the default namespace prefixLength is
     * 0 and nothing is appended.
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
     * The lookup and resolver arguments are unused; only the element's modified flag and attribute
     * count change.
     */
    public final void markWritten(TransformLookup tl, NamespaceResolver nr, ElementInfo el) throws IOException {
        el.modified = true;
        el.attributeCount = 0;
    }

    /**
     * Returns 0 when the parent element is empty, when no child can be read, or when state 0
     * reaches the end marker; otherwise it returns setupElement's value for the matched child. An
     * element that does not fit is replaced through invalidElement, and the same state runs again
     * on the replacement.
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
        // Each break skip reruns the switch with the current oel and state; break fill is taken
        // only right after result is assigned from setupElement.
        int result = -1;
        e.inPreorder = false;
        while (result < 0) {
            skip: {
                fill: {
                    switch (e.elementState) {
                    // Any element other than NOELEMENT is passed to invalidElement and rechecked,
                    // so surplus children are consumed until the end marker yields 0.
                    case 0:
                        // no further children expected
                        if (oel != ElementInfo.NOELEMENT) {
                            oel = xc.invalidElement(oel, 4159, 4160, 4161);
                            break skip;
                        }
                        result = 0;
                        break skip;
                    // State 1 also sets the recovery state to 2 and the recovery index to 0, then
                    // shares the kind 2114 check after the switch with states 2 and 3.
                    case 1:
                        e.recoveryState = 2;
                        e.recoveryIndex = 0;
                    // fall through
                    case 2:
                    // fall through
                    case 3:
                        break;
                    // Expects kind 2115; any other kind goes to state 0, which ends with 0 on
                    // NOELEMENT and otherwise treats the element as an unexpected child.
                    case 4:
                        if (oel.elementKind != 2115) {
                            // no match, leave the sequence
                            e.elementIndex = e.saveCount2;
                            e.elementState = 0;
                            break skip;
                        }
                        if (oel == ElementInfo.NOELEMENT) {
                            // if it was xml/xsd invalid we will log
                            if (xc.hasLogger())
                                xc.getLogger().logWarning("The element '" + xc.getFullPath() + "' ended invalidly");
                            if (xc.hasScrubContext())
                                xc.getScrubContext().hasInvalidXML = true;
                            e.elementState = 0;
                            break skip;
                        }
                        if (oel.elementKind != 2115) {
                            // no match, was it invalid xml?
                            if (oel.elementKind != 2115) {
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
                        // Setting state 0 before this match means no further child is accepted on
                        // the next call.
                        result = xc.setupElement(2115, parentTransform.qatItemsType);
                        break fill;
                    // An unrecognised state is reset to 0 and rerun with the same element.
                    default:
                        xc.levels[xc.elementLevel].elementState = 0;
                        break skip;
                    }
                    // Reached from states 1 to 3. A child of another kind moves to state 4 and is
                    // retried there as the 2115 child; for example, a first child of kind 2115 in
                    // state 2 goes to state 4 and matches on the next pass.
                    if (oel.elementKind != 2114) {
                        // no match, try the next element of the sequence
                        e.elementIndex = e.saveCount2;
                        e.elementState = 4;
                        break skip;
                    }
                    if (oel == ElementInfo.NOELEMENT) {
                        // if it was xml/xsd invalid we will log
                        if (xc.hasLogger())
                            xc.getLogger().logWarning("The element '" + xc.getFullPath() + "' ended invalidly");
                        if (xc.hasScrubContext())
                            xc.getScrubContext().hasInvalidXML = true;
                        e.elementState = 0;
                        break skip;
                    }
                    if (oel.elementKind != 2114) {
                        oel = xc.invalidElement(oel, 4159, 4160, 4161);
                        break skip;
                    }
                    // xsd invalid but no name mismatch
                    if (!oel.qualified) {
                        oel = xc.invalidElement(oel, 4159, 4160, 4161);
                        break skip;
                    }
                    // we have a match
                    e.elementState = 4;
                    // The next call starts in state 4, which accepts only kind 2115, so a second
                    // 2114 child is not taken.
                    result = xc.setupElement(2114, parentTransform.qatItemsType);
                }
            }
        }
        return result;
    }
}
