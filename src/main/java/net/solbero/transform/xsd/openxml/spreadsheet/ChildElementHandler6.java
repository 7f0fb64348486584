/*
 * Reads and writes one spreadsheet element whose content is one or more children of kind 3461,
 * followed by at most one child of kind 2003. moveNextChild is a resumable state machine whose
 * progress lives in the cursor's per-level ParseState. Each call reads the next child, checks it
 * against the expected sequence, and returns setupElement's result so the cursor can descend, or 0
 * when the content is done. sendEvent stores the cursor in context, and unbind later uses it to
 * rewrite the element while pending is set. write rebuilds the element name and prefix in the
 * ElementInfo buffer before writeElement resets its attributes.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

import java.io.IOException;

/**
 * Handler for an element holding one or more child elements of one kind,
 * optionally followed by a child element of a second kind.
 */
public final class ChildElementHandler6 implements Cloneable, net.solbero.core.xml.CursorState {
    final net.solbero.transform.xsd.openxml.spreadsheet.MsooxSpreadsheetTransform transform;

    /**
     * The parent transform supplies the type objects passed to setupElement and is handed to
     * readElementWithMC.
     */
    public ChildElementHandler6(net.solbero.transform.xsd.openxml.spreadsheet.MsooxSpreadsheetTransform parent) {
        this.transform = parent;
    }

    /**
     * Leaves transform null, but moveNextChild dereferences it when reading children, so such an
     * instance cannot read children.
     */
    public ChildElementHandler6() {
        this.transform = null;
    }

    /**
     * While true, unbind rewrites the bound element; readData and unbind both clear it.
     */
    public boolean pending;
    public boolean modified;
    private boolean enabled = false;

    /**
     * Only clears pending, because this element has no attributes or text to copy into fields.
     */
    public final void readData (net.solbero.core.xml.XmlCursor rt) throws IOException {
        pending = false;
    }

    public boolean isModified() {
        return modified;
    }

    /**
     * Returns at once unless pending is set. The flag is cleared first, so a repeated call does
     * nothing, and the write goes through the cursor captured by the latest sendEvent.
     */
    public final void unbind() throws IOException {
        if (! pending)
            return;
        pending = false;
        net.solbero.core.xml.XmlCursor rt = context;
        net.solbero.core.xml.ElementInfo ei = rt.levels[rt.elementLevel].element;
        net.solbero.core.xml.ElementInfo parentEi = rt.levels[rt.elementLevel].element;
        rt.protectBuffer(ei.buf);
        writeElement(rt, parentEi, ei);
    }

    /**
     * Rebuilds the element from scratch. foreignName goes at offset 0 and its length is taken as
     * the whole buffer length. When the namespace is not the default one, the prefix is appended
     * after the name and located by prefixOffset and prefixLength. Example: a 5-character name and
     * a 1-character prefix give elementLength 5, prefixOffset 5 and prefixLength 1.
     */
    public final void write (net.solbero.core.xml.TransformLookup lkup, net.solbero.core.xml.NamespaceResolver nsr, net.solbero.core.xml.XmlNamespace ns, String foreignName, net.solbero.core.xml.ElementInfo info) throws IOException {
        info.reset ();
        info.elementOffset = 0;
        info.buf.append (foreignName);
        info.elementLength = info.buf.length ();
        info.elementNamespace = ns;
        if (info.elementNamespace == info.defaultNamespace) {
            info.prefixLength = 0;
        } else {
            String prefix = info.mapNamespace (info.elementNamespace, nsr);
            info.prefixOffset = info.buf.length ();
            info.buf.append (prefix);
            info.prefixLength = info.buf.length () - info.prefixOffset;
        }
        writeElement(lkup, nsr, info);
    }

    /**
     * Marks the element modified and sets attributeCount to 0, so the written element carries no
     * attributes.
     */
    public final void writeElement(net.solbero.core.xml.TransformLookup lkup, net.solbero.core.xml.NamespaceResolver nsr, net.solbero.core.xml.ElementInfo element) throws IOException {
            element.modified = true;
    net.solbero.core.xml.ElementInfo.AttributeInfo tempAttribute = null;
    element.attributeCount = 0;
    }

    /**
     * Shallow copy with context cleared, so the copy is tied to no cursor until its own sendEvent
     * runs.
     */
    public final Object clone () {
        try {
            net.solbero.transform.xsd.openxml.spreadsheet.ChildElementHandler6 ret = (net.solbero.transform.xsd.openxml.spreadsheet.ChildElementHandler6) super.clone();
            ret.context = null;
            return ret;
        } catch (CloneNotSupportedException e) { throw new Error ("Can't happen???"); }
    }

    public void setVariables(net.solbero.core.xml.XmlCursor rt) throws IOException {
    }

    public net.solbero.core.xml.XmlCursor context;

    /**
     * Stores the cursor for later unbind and resolveRef calls. The element start then goes to the
     * spreadsheet namespace handler, which is recorded in the ParseState, when one is registered,
     * and otherwise to the cursor's generic event handler.
     */
    public final void sendEvent(net.solbero.core.xml.XmlCursor rt) throws IOException {
        context = rt;
        net.solbero.core.xml.ParseState state = rt.levels [rt.elementLevel];
        net.solbero.core.xml.ElementEventListener namespaceHandler = rt.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_spreadsheet);
        if (namespaceHandler != null) {
            ((net.solbero.transform.xsd.openxml.spreadsheet.SpreadsheetEventHandler)namespaceHandler).handle(state.elementId, state.element, this);
            state.namespaceHandler = namespaceHandler;
        } else {
            rt.eventHandler.startElement(state.element);
        }
    }

    /**
     * Uses the same routing as sendEvent, so a start event and its end event reach the same kind
     * of listener.
     */
    public final void sendEndEvent(net.solbero.core.xml.XmlCursor rt) throws IOException {
        net.solbero.core.xml.ParseState state = rt.levels [rt.elementLevel];
        net.solbero.core.xml.ElementEventListener namespaceHandler = rt.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_spreadsheet);
        if (namespaceHandler != null) {
            ((net.solbero.transform.xsd.openxml.spreadsheet.SpreadsheetEventHandler)namespaceHandler).endChildElementHandler6(state.elementId, state.element);
        } else {
            rt.eventHandler.endElement(state.element);
        }
    }

    /**
     * Reactivates the cursor stored by sendEvent and always returns false (no retry); mode and
     * state are not consulted.
     */
    public boolean resolveRef(net.solbero.core.xml.XmlCursor rt, int mode, net.solbero.core.xml.StreamState state) throws IOException {
        boolean retry = false;
        context.makeActive();
        return retry;
    }

    public final int moveNextChild(net.solbero.core.xml.XmlCursor rt) throws IOException
    {
        net.solbero.core.xml.ParseState state = rt.levels [rt.elementLevel];

        // If the parent level's element was empty, there is no content to read, so the sequence
        // ends at once.
        if (rt.levels [rt.elementLevel - 1].element.elementEmpty)
                return 0;

        // Reads the next child, passing the transform and the same three numbers given to every
        // invalidElement call below; null ends the content.
        net.solbero.core.xml.ElementInfo ei = rt.readElementWithMC(transform, false, 17612, 17613, 17614);
        if (ei == null) return 0;
        state.inPreorder = false;
        int ret = -1;
        // Loops until a case sets ret to a nonnegative value. Cases that reject an element replace
        // ei with what invalidElement returns and re-run the same state.
        while (ret < 0) switch (state.elementState) {
            case 0: {
                if (ei != net.solbero.core.xml.ElementInfo.NOELEMENT) {
                    ei = rt.invalidElement(ei, 17612, 17613, 17614);
                    continue;
                }
                ret = 0;
                continue;
            }
            // State 1 also seeds the recovery fields, then falls into the setup shared with states
            // 2 and 3.
            case 1: {
                state.recoveryState = 2;
                state.recoveryIndex = 0;
                // fall through..
            }
            case 2: case 3: {
                // The outer elementIndex is parked in saveCount2 so the field can count kind 3461
                // children; it is restored when that run ends.
                state.saveCount2 = state.elementIndex;
                state.elementIndex = 0;
                state.elementState = 5;
                continue;
            }
            case 4: {
                state.elementIndex++;
                // fall through..
            }
            case 5: {
                // After at least one kind 3461 child, any other element ends the run. Example:
                // with elementIndex 2 and a kind 2003 child, the index is restored and state 6
                // handles that same child.
                if (state.elementIndex >= 1 && ei.elementKind != 3461) {
                    state.elementIndex = state.saveCount2;
                    state.elementState = 6;
                    // Execution falls through in the new iteration
                    continue;
                }
                // Getting here with no element means the content ended before the first required
                // kind 3461 child. This is logged and flagged as invalid XML, and the machine then
                // finishes in state 0.
                if (ei == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                    if (rt.hasLogger())
                        rt.getLogger().logWarning("The element '" + rt.getFullPath() + "' ended invalidly");
                    if (rt.hasScrubContext()) rt.getScrubContext().hasInvalidXML = true;
                    state.elementState=0;
                    continue;
                }
                if (ei.elementKind != 3461) {
                    ei = rt.invalidElement(ei, 17612, 17613, 17614);
                    continue;
                }
                if (!ei.qualified) {
                    ei = rt.invalidElement(ei, 17612, 17613, 17614);
                    continue;
                }
                // State 4 makes the next call count this child before checking the one after it.
                state.elementState = 4;
                ret = rt.setupElement(3461, transform.volTypeType);
                continue;
            }
            case 6: {
                // An element of any other kind skips the optional child, and state 0 then either
                // accepts the end of content or rejects the leftover element.
                if (ei.elementKind != 2003) {
                    state.elementIndex = state.saveCount2;
                    state.elementState = 0;
                    // Execution falls through in the new iteration
                    continue;
                }
                if (ei == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                    if (rt.hasLogger())
                        rt.getLogger().logWarning("The element '" + rt.getFullPath() + "' ended invalidly");
                    if (rt.hasScrubContext()) rt.getScrubContext().hasInvalidXML = true;
                    state.elementState=0;
                    continue;
                }
                if (ei.elementKind != 2003) {
                    ei = rt.invalidElement(ei, 17612, 17613, 17614);
                    continue;
                }
                if (!ei.qualified) {
                    ei = rt.invalidElement(ei, 17612, 17613, 17614);
                    continue;
                }
                // Only one kind 2003 child is allowed: on the next call, state 0 accepts nothing
                // but the end of content.
                state.elementState = 0;
                ret = rt.setupElement(2003, transform.extensionListType);
                continue;
            }
            // Unknown states are reset to 0 and checked again.
            default: {
                rt.levels [rt.elementLevel].elementState = 0;
                continue;
            }
        }
        return ret;
    }
}
