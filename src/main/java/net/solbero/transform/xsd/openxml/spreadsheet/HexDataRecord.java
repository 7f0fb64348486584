/*
 * Holds the per-element state for one record element in a spreadsheet XML transform. sendEvent and
 * sendEndEvent pass the element's start and end to a handler registered for the spreadsheet
 * namespace, or to the cursor's generic handler if there is none. moveNextChild checks and sets up
 * child elements through a state machine over twelve known child kinds. write and markElement
 * rebuild an element's name and prefix in an ElementInfo buffer and flag it as modified. sendEvent
 * stores the cursor in parseContext, and unbind and resolveRef reuse it later, so they depend on
 * sendEvent having run first.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

/**
 * Implementing Cloneable lets clone rely on Object.clone, so its CloneNotSupportedException branch
 * is never reached.
 */
public final class HexDataRecord
    implements java.lang.Cloneable, net.solbero.core.xml.CursorState
{
/**
 * Source of the handler types that moveNextChild passes to setupElement; it is also handed to
 * readElementWithMC.
 */
final MsooxSpreadsheetTransform transform;
/**
 * Cleared by readData and by unbind; unbind does its work only while this is true.
 */
public boolean pending;
public boolean modified;

    private boolean closed=false;
    /**
     * The cursor last passed to sendEvent; unbind and resolveRef read it back, and clone sets it
     * to null in the copy.
     */
    public net.solbero.core.xml.XmlCursor parseContext;
    
    /**
     * Binds the transform whose handler fields moveNextChild reads when it sets up a child.
     */
    public HexDataRecord(MsooxSpreadsheetTransform ttv) {
        transform=ttv;
    }

    /**
     * Leaves transform null. moveNextChild dereferences transform to get a handler type for any
     * matched child, so parsing children needs the other constructor.
     */
    public HexDataRecord() {
        transform=null;
    }

/**
 * Only clears pending; the cursor argument is not read.
 */
public final void readData(net.solbero.core.xml.XmlCursor ihs)
    throws java.io.IOException
{
	pending=false;
}

/**
 * Returns this object's own flag; markElement sets modified on the target ElementInfo, not here.
 */
public boolean isModified() { return modified; }

/**
 * Runs at most once per set pending flag, because the flag is cleared before any work. It marks
 * the cursor's current element through markElement.
 */
public final void unbind()
    throws java.io.IOException
{
    net.solbero.core.xml.ElementInfo context;
    net.solbero.core.xml.ElementInfo parent;
    // Guard that makes repeated calls do nothing until pending is set again.
    if (!pending) return;
    pending = false;
    // Uses the cursor saved by sendEvent, so a call with pending true before any sendEvent would
    // dereference null.
    net.solbero.core.xml.XmlCursor ihs = parseContext;
    // Both locals read the element at the current level, so markElement receives the same
    // ElementInfo in both positions.
    context = ihs.levels[ihs.elementLevel].element;
    parent = ihs.levels[ihs.elementLevel].element;
    // The element's buffer is handed to the cursor's protectBuffer before the element is marked.
    ihs.protectBuffer(context.buf);
    markElement(ihs, parent, context);
}

/**
 * Rebuilds target so that its buffer holds the element name followed by any namespace prefix, with
 * offset and length fields pointing into it, then marks it modified.
 */
public final void write(net.solbero.core.xml.TransformLookup serializeContext, net.solbero.core.xml.NamespaceResolver ns, net.solbero.core.xml.XmlNamespace namespace, String elementName, net.solbero.core.xml.ElementInfo target)
    throws java.io.IOException
{
    target.reset();
    // The name always starts at offset 0. elementLength is the buffer length just after appending,
    // so it covers everything the buffer holds once the name is added.
    target.elementOffset = 0;
    target.buf.append(elementName);
    target.elementLength = target.buf.length();
    target.elementNamespace = namespace;
    // Reference comparison: only the exact default-namespace object skips the prefix. Any other
    // namespace object gets a prefix, even an equal one.
    if (target.elementNamespace == target.defaultNamespace) {
        target.prefixLength = 0;
    }
    else {
        String prefix;
        // The prefix comes from target's own mapping, using the supplied resolver.
        prefix = target.mapNamespace(target.elementNamespace, ns);
        // The prefix sits right after the name. With a three-character name in an otherwise empty
        // buffer and prefix "x", prefixOffset is 3 and prefixLength is 1.
        target.prefixOffset = target.buf.length();
        target.buf.append(prefix);
        target.prefixLength = target.buf.length() - target.prefixOffset;
    }
    // Marking comes last, so the flag and the attribute reset apply to the fully rebuilt element.
    markElement(serializeContext, ns, target);
}

/**
 * Only changes target; the lookup and resolver arguments are not read.
 */
public final void markElement(net.solbero.core.xml.TransformLookup serializeContext, net.solbero.core.xml.NamespaceResolver ns, net.solbero.core.xml.ElementInfo target)
    throws java.io.IOException
{
    target.modified = true;
    // Resets the attribute count to zero; this runs after the name and prefix are written into the
    // buffer.
    target.attributeCount = 0;
}

/**
 * Makes a shallow field copy. The copy keeps the same transform and flags but no cursor.
 */
public final Object clone() {
    try {
        HexDataRecord copy = (HexDataRecord) super.clone();
        // Dropping the cursor means the copy's unbind and resolveRef have no cursor until
        // sendEvent runs on it.
        copy.parseContext = null;
        return copy;
    }
    catch (java.lang.CloneNotSupportedException cnse) {
        // Only reachable if Object.clone refused, which it does not for a Cloneable class.
        throw new Error("Can't happen???");
    }
}

/**
 * Does nothing; the cursor argument is ignored.
 */
public void setVariables(net.solbero.core.xml.XmlCursor ihs)
    throws java.io.IOException
{
}

/**
 * Remembers the cursor for later calls, then sends the start of the current element either to the
 * spreadsheet-namespace handler or to the cursor's generic handler.
 */
public final void sendEvent(net.solbero.core.xml.XmlCursor ihs)
    throws java.io.IOException
{
    // Must run before unbind or resolveRef, which both read parseContext.
    parseContext = ihs;
    net.solbero.core.xml.ParseState level = ihs.levels[ihs.elementLevel];
    // A handler registered for this namespace is expected to be a SpreadsheetEventHandler; any
    // other type fails the cast below.
    net.solbero.core.xml.ElementEventListener current = ihs.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_spreadsheet);
    if (current != null) {
        ((SpreadsheetEventHandler) current).handle(level.elementId, level.element, this);
        // Records the handler on the level only on the namespace path; the generic path leaves the
        // level's namespaceHandler unchanged.
        level.namespaceHandler = current;
    }
    else ihs.eventHandler.startElement(level.element);
}

/**
 * Mirrors sendEvent for the element's end. It looks the handler up again instead of reading the
 * one stored on the level.
 */
public final void sendEndEvent(net.solbero.core.xml.XmlCursor ihs)
    throws java.io.IOException
{
    net.solbero.core.xml.ParseState level = ihs.levels[ihs.elementLevel];
    // Same lookup as sendEvent, so start and end go to the same kind of handler as long as the
    // registration does not change between them.
    net.solbero.core.xml.ElementEventListener current = ihs.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_spreadsheet);
    if (current != null) {
        ((SpreadsheetEventHandler) current).endHexDataRecord(level.elementId, level.element);
    }
    else ihs.eventHandler.endElement(level.element);
}

/**
 * Ignores both the passed cursor and the state argument. It reactivates the cursor saved by
 * sendEvent and always returns false.
 */
public boolean resolveRef(net.solbero.core.xml.XmlCursor ihs, int index, net.solbero.core.xml.StreamState state)
    throws java.io.IOException
{
    // The parameter is overwritten with the saved cursor, so the caller's cursor has no effect.
    ihs = parseContext;
    parseContext = ihs;
    // A null parseContext here, before any sendEvent or on a fresh clone, would throw a
    // NullPointerException.
    parseContext.makeActive();
    return false;
}

// Runs the child-element state machine until an element is set up or the children end.
public final int moveNextChild(net.solbero.core.xml.XmlCursor ihs) throws java.io.IOException {
    net.solbero.core.xml.ElementInfo ei;
    net.solbero.core.xml.ParseState level;
    int result = -1;
    // State lives on the cursor's current level, so each call resumes where the previous call left
    // off for this element.
    level = ihs.levels[ihs.elementLevel];
    // An empty parent element has no children to read, so the method returns 0 at once without
    // reading.
    if (ihs.levels[ihs.elementLevel-1].element.elementEmpty)
        return 0;
    // A null read also ends the children with result 0, before the state machine runs.
    ei = ihs.readElementWithMC(transform,false,17612,17613,17614);
    if (ei == null) return 0;
    // Clears inPreorder before the state machine runs.
    level.inPreorder = false;
    // Each case either changes state and loops, or sets result. The loop exits once result is
    // non-negative, for example 0 at end of children or the value from setupElement.
    while (result < 0) {
        switch(level.elementState) {
            case 0: {
                // State 0 drains the rest of the children. Each remaining element goes through
                // invalidElement, which returns the element to test next, until NOELEMENT gives
                // result 0.
                if (ei == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                    result = 0;
                    continue;
                };
                ei = ihs.invalidElement(ei,17612,17613,17614);
                continue;
            }
            // Sets the recovery fields and then falls through to state 2, which does the shared
            // start-up.
            case 1: {
                level.recoveryState = 2;
                level.recoveryIndex = 0;
            }
            // saveCount1 keeps the outer index from before, then the outer index restarts at 0 and
            // the element is dispatched.
            case 2: {
                level.saveCount1 = level.elementIndex;
                level.elementIndex = 0;
                level.elementState = 4;
                continue;
            }
            // Re-entered after a run of one child kind ends. It bumps the outer index and falls
            // through to dispatch.
            case 3: {
                level.elementIndex++;
            }
            // nextStateFor maps the child's kind to the first state of its group, or to 0 for an
            // unknown kind.
            case 4: {
                level.elementState = nextStateFor(ihs,ei);
                continue;
            }
            // Each group of three states has the same shape: save the outer index in saveCount2
            // and restart counting for this run.
            case 5: {
                level.saveCount2 = level.elementIndex;
                level.elementIndex = 0;
                level.elementState = 7;
                continue;
            }
            // Re-entered on the next call after a child was set up. It bumps the run count, then
            // falls through to check the new element.
            case 6: {
                level.elementIndex++;
            }
            case 7: {
                // A different kind ends the run. The outer index comes back from saveCount2 and
                // state 3 bumps it, so the outer index counts runs of kinds while the inner index
                // counts repeats within a run.
                if (ei.elementKind != 2774) {
                    level.elementIndex = level.saveCount2;
                    level.elementState = 3;
                    continue;
                };
                // A missing element here is logged as a warning and flags the scrub context as
                // holding invalid XML, then state 0 finishes the children.
                if (ei == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                    if (ihs.hasLogger())
                        ihs.getLogger().logWarning("The element '"+ihs.getFullPath()+"' ended invalidly");
                    if (ihs.hasScrubContext())
                        ihs.getScrubContext().hasInvalidXML = true;
                    level.elementState = 0;
                    continue;
                };
                if (ei.elementKind != 2774) {
                    ei = ihs.invalidElement(ei,17612,17613,17614);
                    continue;
                };
                // An unqualified element is handed to invalidElement, and its replacement is
                // checked again in this state.
                if (!ei.qualified) {
                    ei = ihs.invalidElement(ei,17612,17613,17614);
                    continue;
                };
                // Set before setupElement so the next call starts at state 6 and counts a repeat.
                // Example: two kind-2774 children in a row end with the inner index at 1.
                level.elementState = 6;
                // Uses setupElement's value as result, which ends the loop once it is
                // non-negative.
                result = ihs.setupElement(2774,transform.revisionRowColumnType);
                continue;
            }
            case 8: {
                level.saveCount2 = level.elementIndex;
                level.elementIndex = 0;
                level.elementState = 10;
                continue;
            }
            case 9: {
                level.elementIndex++;
            }
            case 10: {
                if (ei.elementKind != 2775) {
                    level.elementIndex = level.saveCount2;
                    level.elementState = 3;
                    continue;
                };
                if (ei == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                    if (ihs.hasLogger())
                        ihs.getLogger().logWarning("The element '"+ihs.getFullPath()+"' ended invalidly");
                    if (ihs.hasScrubContext())
                        ihs.getScrubContext().hasInvalidXML = true;
                    level.elementState = 0;
                    continue;
                };
                if (ei.elementKind != 2775) {
                    ei = ihs.invalidElement(ei,17612,17613,17614);
                    continue;
                };
                if (!ei.qualified) {
                    ei = ihs.invalidElement(ei,17612,17613,17614);
                    continue;
                };
                level.elementState = 9;
                result = ihs.setupElement(2775,transform.revisionMoveType);
                continue;
            }
            case 11: {
                level.saveCount2 = level.elementIndex;
                level.elementIndex = 0;
                level.elementState = 13;
                continue;
            }
            case 12: {
                level.elementIndex++;
            }
            case 13: {
                if (ei.elementKind != 2776) {
                    level.elementIndex = level.saveCount2;
                    level.elementState = 3;
                    continue;
                };
                if (ei == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                    if (ihs.hasLogger())
                        ihs.getLogger().logWarning("The element '"+ihs.getFullPath()+"' ended invalidly");
                    if (ihs.hasScrubContext())
                        ihs.getScrubContext().hasInvalidXML = true;
                    level.elementState = 0;
                    continue;
                };
                if (ei.elementKind != 2776) {
                    ei = ihs.invalidElement(ei,17612,17613,17614);
                    continue;
                };
                if (!ei.qualified) {
                    ei = ihs.invalidElement(ei,17612,17613,17614);
                    continue;
                };
                level.elementState = 12;
                result = ihs.setupElement(2776,transform.revisionCustomViewType);
                continue;
            }
            case 14: {
                level.saveCount2 = level.elementIndex;
                level.elementIndex = 0;
                level.elementState = 16;
                continue;
            }
            case 15: {
                level.elementIndex++;
            }
            case 16: {
                if (ei.elementKind != 2777) {
                    level.elementIndex = level.saveCount2;
                    level.elementState = 3;
                    continue;
                };
                if (ei == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                    if (ihs.hasLogger())
                        ihs.getLogger().logWarning("The element '"+ihs.getFullPath()+"' ended invalidly");
                    if (ihs.hasScrubContext())
                        ihs.getScrubContext().hasInvalidXML = true;
                    level.elementState = 0;
                    continue;
                };
                if (ei.elementKind != 2777) {
                    ei = ihs.invalidElement(ei,17612,17613,17614);
                    continue;
                };
                if (!ei.qualified) {
                    ei = ihs.invalidElement(ei,17612,17613,17614);
                    continue;
                };
                level.elementState = 15;
                result = ihs.setupElement(2777,transform.handler2777);
                continue;
            }
            case 17: {
                level.saveCount2 = level.elementIndex;
                level.elementIndex = 0;
                level.elementState = 19;
                continue;
            }
            case 18: {
                level.elementIndex++;
            }
            case 19: {
                if (ei.elementKind != 2778) {
                    level.elementIndex = level.saveCount2;
                    level.elementState = 3;
                    continue;
                };
                if (ei == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                    if (ihs.hasLogger())
                        ihs.getLogger().logWarning("The element '"+ihs.getFullPath()+"' ended invalidly");
                    if (ihs.hasScrubContext())
                        ihs.getScrubContext().hasInvalidXML = true;
                    level.elementState = 0;
                    continue;
                };
                if (ei.elementKind != 2778) {
                    ei = ihs.invalidElement(ei,17612,17613,17614);
                    continue;
                };
                if (!ei.qualified) {
                    ei = ihs.invalidElement(ei,17612,17613,17614);
                    continue;
                };
                level.elementState = 18;
                result = ihs.setupElement(2778,transform.handler2778);
                continue;
            }
            case 20: {
                level.saveCount2 = level.elementIndex;
                level.elementIndex = 0;
                level.elementState = 22;
                continue;
            }
            case 21: {
                level.elementIndex++;
            }
            case 22: {
                if (ei.elementKind != 2779) {
                    level.elementIndex = level.saveCount2;
                    level.elementState = 3;
                    continue;
                };
                if (ei == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                    if (ihs.hasLogger())
                        ihs.getLogger().logWarning("The element '"+ihs.getFullPath()+"' ended invalidly");
                    if (ihs.hasScrubContext())
                        ihs.getScrubContext().hasInvalidXML = true;
                    level.elementState = 0;
                    continue;
                };
                if (ei.elementKind != 2779) {
                    ei = ihs.invalidElement(ei,17612,17613,17614);
                    continue;
                };
                if (!ei.qualified) {
                    ei = ihs.invalidElement(ei,17612,17613,17614);
                    continue;
                };
                level.elementState = 21;
                // Example: a first child of kind 2779 goes state 2, then 4, then 20, then 22. It
                // is set up here with inner index 0, and a following 2780 child restores the outer
                // index to 0, bumps it to 1 and dispatches to 23.
                result = ihs.setupElement(2779,transform.revisionCellChangeType);
                continue;
            }
            case 23: {
                level.saveCount2 = level.elementIndex;
                level.elementIndex = 0;
                level.elementState = 25;
                continue;
            }
            case 24: {
                level.elementIndex++;
            }
            case 25: {
                if (ei.elementKind != 2780) {
                    level.elementIndex = level.saveCount2;
                    level.elementState = 3;
                    continue;
                };
                if (ei == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                    if (ihs.hasLogger())
                        ihs.getLogger().logWarning("The element '"+ihs.getFullPath()+"' ended invalidly");
                    if (ihs.hasScrubContext())
                        ihs.getScrubContext().hasInvalidXML = true;
                    level.elementState = 0;
                    continue;
                };
                if (ei.elementKind != 2780) {
                    ei = ihs.invalidElement(ei,17612,17613,17614);
                    continue;
                };
                if (!ei.qualified) {
                    ei = ihs.invalidElement(ei,17612,17613,17614);
                    continue;
                };
                level.elementState = 24;
                result = ihs.setupElement(2780,transform.revisionFormattingType);
                continue;
            }
            case 26: {
                level.saveCount2 = level.elementIndex;
                level.elementIndex = 0;
                level.elementState = 28;
                continue;
            }
            case 27: {
                level.elementIndex++;
            }
            case 28: {
                if (ei.elementKind != 2781) {
                    level.elementIndex = level.saveCount2;
                    level.elementState = 3;
                    continue;
                };
                if (ei == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                    if (ihs.hasLogger())
                        ihs.getLogger().logWarning("The element '"+ihs.getFullPath()+"' ended invalidly");
                    if (ihs.hasScrubContext())
                        ihs.getScrubContext().hasInvalidXML = true;
                    level.elementState = 0;
                    continue;
                };
                if (ei.elementKind != 2781) {
                    ei = ihs.invalidElement(ei,17612,17613,17614);
                    continue;
                };
                if (!ei.qualified) {
                    ei = ihs.invalidElement(ei,17612,17613,17614);
                    continue;
                };
                level.elementState = 27;
                result = ihs.setupElement(2781,transform.revisionAutoFormattingType);
                continue;
            }
            case 29: {
                level.saveCount2 = level.elementIndex;
                level.elementIndex = 0;
                level.elementState = 31;
                continue;
            }
            case 30: {
                level.elementIndex++;
            }
            case 31: {
                if (ei.elementKind != 2782) {
                    level.elementIndex = level.saveCount2;
                    level.elementState = 3;
                    continue;
                };
                if (ei == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                    if (ihs.hasLogger())
                        ihs.getLogger().logWarning("The element '"+ihs.getFullPath()+"' ended invalidly");
                    if (ihs.hasScrubContext())
                        ihs.getScrubContext().hasInvalidXML = true;
                    level.elementState = 0;
                    continue;
                };
                if (ei.elementKind != 2782) {
                    ei = ihs.invalidElement(ei,17612,17613,17614);
                    continue;
                };
                if (!ei.qualified) {
                    ei = ihs.invalidElement(ei,17612,17613,17614);
                    continue;
                };
                level.elementState = 30;
                result = ihs.setupElement(2782,transform.revisionDefinedNameType);
                continue;
            }
            case 32: {
                level.saveCount2 = level.elementIndex;
                level.elementIndex = 0;
                level.elementState = 34;
                continue;
            }
            case 33: {
                level.elementIndex++;
            }
            case 34: {
                if (ei.elementKind != 2783) {
                    level.elementIndex = level.saveCount2;
                    level.elementState = 3;
                    continue;
                };
                if (ei == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                    if (ihs.hasLogger())
                        ihs.getLogger().logWarning("The element '"+ihs.getFullPath()+"' ended invalidly");
                    if (ihs.hasScrubContext())
                        ihs.getScrubContext().hasInvalidXML = true;
                    level.elementState = 0;
                    continue;
                };
                if (ei.elementKind != 2783) {
                    ei = ihs.invalidElement(ei,17612,17613,17614);
                    continue;
                };
                if (!ei.qualified) {
                    ei = ihs.invalidElement(ei,17612,17613,17614);
                    continue;
                };
                level.elementState = 33;
                result = ihs.setupElement(2783,transform.revisionCommentType);
                continue;
            }
            case 35: {
                level.saveCount2 = level.elementIndex;
                level.elementIndex = 0;
                level.elementState = 37;
                continue;
            }
            case 36: {
                level.elementIndex++;
            }
            case 37: {
                if (ei.elementKind != 2784) {
                    level.elementIndex = level.saveCount2;
                    level.elementState = 3;
                    continue;
                };
                if (ei == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                    if (ihs.hasLogger())
                        ihs.getLogger().logWarning("The element '"+ihs.getFullPath()+"' ended invalidly");
                    if (ihs.hasScrubContext())
                        ihs.getScrubContext().hasInvalidXML = true;
                    level.elementState = 0;
                    continue;
                };
                if (ei.elementKind != 2784) {
                    ei = ihs.invalidElement(ei,17612,17613,17614);
                    continue;
                };
                if (!ei.qualified) {
                    ei = ihs.invalidElement(ei,17612,17613,17614);
                    continue;
                };
                level.elementState = 36;
                result = ihs.setupElement(2784,transform.revisionQueryTableFieldType);
                continue;
            }
            case 38: {
                level.saveCount2 = level.elementIndex;
                level.elementIndex = 0;
                level.elementState = 40;
                continue;
            }
            case 39: {
                level.elementIndex++;
            }
            case 40: {
                if (ei.elementKind != 2785) {
                    level.elementIndex = level.saveCount2;
                    level.elementState = 3;
                    continue;
                };
                if (ei == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                    if (ihs.hasLogger())
                        ihs.getLogger().logWarning("The element '"+ihs.getFullPath()+"' ended invalidly");
                    if (ihs.hasScrubContext())
                        ihs.getScrubContext().hasInvalidXML = true;
                    level.elementState = 0;
                    continue;
                };
                if (ei.elementKind != 2785) {
                    ei = ihs.invalidElement(ei,17612,17613,17614);
                    continue;
                };
                if (!ei.qualified) {
                    ei = ihs.invalidElement(ei,17612,17613,17614);
                    continue;
                };
                level.elementState = 39;
                result = ihs.setupElement(2785,transform.handler2785);
                continue;
            }
            // Any state not listed resets to 0, so the remaining children are drained as invalid.
            default: {
                ihs.levels[ihs.elementLevel].elementState = 0;
                continue;
            }
        }

    }
    // 0 means there are no more children; any other value is whatever setupElement returned.
    return result;

}

/**
 * Maps each of the twelve known child kinds to the entry state of its group, as 5 plus 3 times
 * (kind minus 2774). For example, 2779 maps to 5 + 3*5 = 20.
 */
private int nextStateFor(net.solbero.core.xml.XmlCursor ihs, net.solbero.core.xml.ElementInfo ei)
    throws java.io.IOException
{
    switch (ei.elementKind) {
            case 2774: {
                return 5;
            }
            case 2775: {
                return 8;
            }
            case 2776: {
                return 11;
            }
            case 2777: {
                return 14;
            }
            case 2778: {
                return 17;
            }
            case 2779: {
                return 20;
            }
            case 2780: {
                return 23;
            }
            case 2781: {
                return 26;
            }
            case 2782: {
                return 29;
            }
            case 2783: {
                return 32;
            }
            case 2784: {
                return 35;
            }
            case 2785: {
                return 38;
            }
        }
        // Any other kind maps to state 0, which drains the rest of the children through
        // invalidElement.
        return 0;
    }
}
