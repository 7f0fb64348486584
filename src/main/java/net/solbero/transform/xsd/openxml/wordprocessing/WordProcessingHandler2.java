/*
 * Drives one element type of the wordprocessing namespace through a streaming XML cursor. It
 * forwards start and end events, steps through and checks the element's children, and rebuilds
 * element names in an ElementInfo buffer. sendEvent stores the cursor in reader and hands the
 * element to the listener registered for the wordprocessing namespace, or to the cursor's default
 * event handler if none is registered. unbind and resolveRef later act on that stored cursor, so
 * they depend on sendEvent having run first. moveNextChild is called once per child and keeps its
 * position in the ParseState of the current level (elementState, elementIndex and the saveCount
 * fields), so each call resumes where the previous one stopped.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

import net.solbero.core.xml.TransformLookup;
import java.io.IOException;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.NamespaceResolver;

/**
 * Copies made through clone share the transform but start with no bound cursor, so a copy must
 * receive sendEvent before unbind or resolveRef can work on it.
 */
public final class WordProcessingHandler2
implements Cloneable,
CursorState {
    /**
     * Source of the element types passed to setupElement and holder of the lazily cached math type
     * and name ids; moveNextChild reads its fields whenever it sets up a child, and the no-arg
     * constructor leaves it null.
     */
    final MsooxWordProcessingTransform transform;
    /**
     * Gate for unbind, which does nothing while this is false; this class only clears it, in
     * readData and unbind, so it has to be set to true from outside (it is public) for unbind to
     * act.
     */
    public boolean unbindPending;
    /**
     * Returned as is by isModified; finishElement sets the modified flag on the ElementInfo, not
     * this field.
     */
    public boolean modified;
    private boolean suppressed = false;
    /**
     * Cursor recorded by sendEvent; unbind and resolveRef work on it instead of on a cursor
     * argument, and clone resets it to null on the copy.
     */
    public XmlCursor reader;

    /**
     * Binds the handler to the transform whose element types and cached math ids moveNextChild
     * uses.
     */
    public WordProcessingHandler2(MsooxWordProcessingTransform transform) {
        this.transform = transform;
    }
    
    /**
     * Leaves transform null; such a handler can forward events and rewrite names, but
     * moveNextChild dereferences the transform when it sets up children.
     */
    public WordProcessingHandler2() {
    	this.transform =null;
    }

    /**
     * Only clears unbindPending, so reading data cancels any unbind requested before it; the
     * cursor argument is not consulted.
     */
    @Override
    public final void readData(XmlCursor cursor) throws IOException {
        this.unbindPending = false;
    }
    
    /**
     * Reports the handler-level flag, which is separate from the per-element flag that
     * finishElement sets.
     */
    @Override
    public boolean isModified() {
        return this.modified;
    }

    /**
     * Finishes the element at the current level of the stored cursor, at most once per request
     * made through unbindPending.
     */
    @Override
    public final void unbind() throws IOException {
        // Returns early when no unbind was requested, so further calls do nothing until the flag
        // is set again.
        if (!this.unbindPending) {
            return;
        }
        // Clearing the flag before the work means a repeated or nested call returns at the check
        // above.
        this.unbindPending = false;
        // Uses the cursor stored by sendEvent; on a fresh clone, or before any sendEvent, this is
        // null.
        XmlCursor cursor = this.reader;
        // Takes the element held at the cursor's current level; the same object is read into both
        // locals and passed twice to finishElement.
        ElementInfo element = cursor.levels[cursor.elementLevel].element;
        ElementInfo current = cursor.levels[cursor.elementLevel].element;
        // Asks the cursor to protect the element's buffer before finishElement changes the
        // element.
        cursor.protectBuffer(element.buf);
        this.finishElement(cursor, current, element);
    }

    /**
     * Rebuilds elementInfo so that it names the given string in the given namespace. The name is
     * stored at offset 0 of buf, and when the namespace differs from the element's default
     * namespace the prefix from mapNamespace is appended right after it. All offsets and lengths
     * index into that one buffer. For example, name "p" in a non-default namespace mapped to "w"
     * gives elementOffset 0, elementLength 1, prefixOffset 1, prefixLength 1 and buf "pw".
     */
    @Override
    public final void write(TransformLookup streamState, NamespaceResolver namespaceResolver, XmlNamespace xmlNamespace, String string, ElementInfo elementInfo) throws IOException {
        elementInfo.reset();
        elementInfo.elementOffset = 0;
        elementInfo.buf.append(string);
        // Measured after the append, so it equals the name length only when the buffer is empty
        // after reset.
        elementInfo.elementLength = elementInfo.buf.length();
        elementInfo.elementNamespace = xmlNamespace;
        // Identity comparison: only the very same namespace object as the default skips the
        // prefix, and prefixLength 0 then marks the name as unprefixed.
        if (elementInfo.elementNamespace == elementInfo.defaultNamespace) {
            elementInfo.prefixLength = 0;
        } else {
            String string2 = elementInfo.mapNamespace(elementInfo.elementNamespace, namespaceResolver);
            // The prefix starts where the name ends, so with the example above its offset is 1.
            elementInfo.prefixOffset = elementInfo.buf.length();
            elementInfo.buf.append(string2);
            // Derived from how much the buffer grew, so it counts exactly the characters of the
            // mapped prefix.
            elementInfo.prefixLength = elementInfo.buf.length() - elementInfo.prefixOffset;
        }
        // Called last, after name and prefix are in place, so the finished element carries the new
        // name.
        this.finishElement(streamState, namespaceResolver, elementInfo);
    }

    /**
     * Marks the element as changed and zeroes attributeCount, so any attributes it held are no
     * longer counted.
     */
    public final void finishElement(TransformLookup streamState, NamespaceResolver namespaceResolver, ElementInfo elementInfo) throws IOException {
        elementInfo.modified = true;
        Object attribute = null;
        elementInfo.attributeCount = 0;
    }

    /**
     * Makes a shallow copy through Object.clone: the transform reference and the flags are copied
     * as they are, while the bound cursor is dropped.
     */
    @Override
    public final Object clone() {
        try {
        	WordProcessingHandler2 wordProcessingHandler2 = (WordProcessingHandler2)super.clone();
            // Nulling reader keeps the copy from acting on the original's cursor; the copy gets
            // its own when sendEvent is called on it.
            wordProcessingHandler2.reader = null;
            return wordProcessingHandler2;
        }
        catch (CloneNotSupportedException e) {
            // Object.clone throws this exception only for classes that do not implement Cloneable,
            // and this class does, so the catch is not expected to run.
            throw new Error("Can't happen???");
        }
    }

    /**
     * Empty body, so setting variables from the cursor has no effect for this handler.
     */
    @Override
    public void setVariables(XmlCursor reader) throws IOException {
    }

    /**
     * Dispatches the start of the current element. It stores the cursor for later unbind and
     * resolveRef calls, then either passes the element id, the element and this handler to the
     * wordprocessing listener, or, with no listener, reports a plain startElement to the cursor's
     * default event handler.
     */
    @Override
    public final void sendEvent(XmlCursor reader) throws IOException {
        // Stored before dispatch, so a listener that calls back into unbind or resolveRef during
        // handle finds this cursor.
        this.reader = reader;
        ParseState parseState = reader.levels[reader.elementLevel];
        // The listener found here is cast to WordprocessingHandler below, so any other listener
        // type registered for this namespace raises ClassCastException.
        ElementEventListener elementEventListener = reader.getEventHandler(XmlNamespace.openxml_wordprocessing);
        if (elementEventListener != null) {
            ((WordprocessingHandler)elementEventListener).handle(parseState.elementId, parseState.element, this);
            // Recorded on the level's parse state only after handle returns and only on the
            // listener path; the default path leaves namespaceHandler unchanged.
            parseState.namespaceHandler = elementEventListener;
        } else {
            reader.eventHandler.startElement(parseState.element);
        }
    }

    /**
     * Mirrors sendEvent for the end of the element with the same namespace lookup, but leaves
     * reader and namespaceHandler untouched.
     */
    @Override
    public final void sendEndEvent(XmlCursor reader) throws IOException {
        ParseState parseState = reader.levels[reader.elementLevel];
        // Looked up again rather than read from namespaceHandler, so the end event goes to
        // whatever listener is registered at this moment.
        ElementEventListener elementEventListener = reader.getEventHandler(XmlNamespace.openxml_wordprocessing);
        if (elementEventListener != null) {
            ((WordprocessingHandler)elementEventListener).afterWordProcessingHandler2(parseState.elementId, parseState.element);
        } else {
            // Without a listener, the default handler gets endElement for the same element that
            // received startElement.
            reader.eventHandler.endElement(parseState.element);
        }
    }

    /**
     * Always returns false; its only effect is activating the cursor stored by sendEvent, which
     * need not be the reader passed in.
     */
    @Override
    public boolean resolveRef(XmlCursor reader, int n, StreamState context) throws IOException {
        boolean bl = false;
        this.reader = this.reader;
        // Throws NullPointerException if no cursor has been stored, as on a fresh clone.
        this.reader.makeActive();
        return bl;
    }

    // Steps through the child elements with a schema-driven state machine; returns the
    // result of setting up the next child, or 0 once the children are exhausted.
    @Override
    public final int moveNextChild(XmlCursor reader) throws IOException {
        // Stays negative until a state calls setupElement; the loop runs while it is negative, so
        // a negative result from setupElement keeps the loop going.
        int retval = -1;
        // Holds this element's state between calls; every transition below writes to it, which is
        // how the next call resumes.
        ParseState parseState = reader.levels[reader.elementLevel];
        // If the element in the slot one below the current level is marked empty, 0 is returned
        // before any child is read.
        if (reader.levels[reader.elementLevel - 1].element.elementEmpty) {
            return 0;
        }
        // Reads the next child; the same three numeric codes are passed unchanged to every
        // invalidElement call below.
        ElementInfo elementInfo = reader.readElementWithMC(this.transform, false, 33457, 33458, 33459);
        // A null result ends the walk with 0, as does reaching state 0 with NOELEMENT.
        if (elementInfo == null) {
            return 0;
        }
        // Cleared once a child has been read and before any state runs.
        parseState.inPreorder = false;
        // Each pass either moves elementState one step or swaps elementInfo through
        // invalidElement; routing states pass through several times within one call before a child
        // is set up.
        while (retval < 0) {
            // Worked trace: a first child of kind 2441 in state 1 goes 1, 2 (saveCount2 = 0), 5,
            // 6, 8, 9, 11, 20, 22, 23, where setupElement(2441, proofErrType) runs and state 21 is
            // left for the next call. A next child of kind 2444 goes 21 (index 1), 22, 26
            // (saveCount6 = 1), 28, 29, is set up with bookmarkType and leaves state 27.
            switch (parseState.elementState) {
                // Expects kind 2442 only; any other kind restores elementIndex from saveCount6 and
                // returns to 21, where the element is routed again.
                case 24: {
                    if (elementInfo.elementKind != 2442) {
                        parseState.elementIndex = parseState.saveCount6;
                        parseState.elementState = 21;
                        break;
                    }
                    // An end of children where a child was expected logs a warning with the
                    // element path, flags the scrub context as holding invalid XML, and drops to
                    // state 0, whose NOELEMENT branch returns 0; the same handling recurs in the
                    // states below.
                    if (elementInfo == ElementInfo.NOELEMENT) {
                        if (reader.hasLogger()) {
                            reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                        }
                        if (reader.hasScrubContext()) {
                            reader.getScrubContext().hasInvalidXML = true;
                        }
                        parseState.elementState = 0;
                        break;
                    }
                    if (elementInfo.elementKind == 2442) {
                        // An unqualified element of the right kind goes to invalidElement, and the
                        // loop retries with whatever element that returns, still in this state.
                        if (elementInfo.qualified) {
                            parseState.elementState = 21;
                            // State 21 is set before setupElement so the next call counts this
                            // child and routes the following one.
                            retval = reader.setupElement(2442, this.transform.permStartType);
                            break;
                        }
                        elementInfo = reader.invalidElement(elementInfo, 33457, 33458, 33459);
                        break;
                    }
                    elementInfo = reader.invalidElement(elementInfo, 33457, 33458, 33459);
                    break;
                }
                // Same pattern as state 24 for kind 2443, set up with permType.
                case 25: {
                    if (elementInfo.elementKind != 2443) {
                        parseState.elementIndex = parseState.saveCount6;
                        parseState.elementState = 21;
                        break;
                    }
                    if (elementInfo == ElementInfo.NOELEMENT) {
                        if (reader.hasLogger()) {
                            reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                        }
                        if (reader.hasScrubContext()) {
                            reader.getScrubContext().hasInvalidXML = true;
                        }
                        parseState.elementState = 0;
                        break;
                    }
                    if (elementInfo.elementKind == 2443) {
                        if (elementInfo.qualified) {
                            parseState.elementState = 21;
                            retval = reader.setupElement(2443, this.transform.permType);
                            break;
                        }
                        elementInfo = reader.invalidElement(elementInfo, 33457, 33458, 33459);
                        break;
                    }
                    elementInfo = reader.invalidElement(elementInfo, 33457, 33458, 33459);
                    break;
                }
                // Same pattern for kind 2441, set up with proofErrType; stateAfterRun sends 2441
                // here.
                case 23: {
                    if (elementInfo.elementKind != 2441) {
                        parseState.elementIndex = parseState.saveCount6;
                        parseState.elementState = 21;
                        break;
                    }
                    if (elementInfo == ElementInfo.NOELEMENT) {
                        if (reader.hasLogger()) {
                            reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                        }
                        if (reader.hasScrubContext()) {
                            reader.getScrubContext().hasInvalidXML = true;
                        }
                        parseState.elementState = 0;
                        break;
                    }
                    if (elementInfo.elementKind == 2441) {
                        if (elementInfo.qualified) {
                            parseState.elementState = 21;
                            retval = reader.setupElement(2441, this.transform.proofErrType);
                            break;
                        }
                        elementInfo = reader.invalidElement(elementInfo, 33457, 33458, 33459);
                        break;
                    }
                    elementInfo = reader.invalidElement(elementInfo, 33457, 33458, 33459);
                    break;
                }
                // Counts one more child of the inner group, then falls through to 22 to route the
                // current element.
                case 21: {
                    ++parseState.elementIndex;
                }
                // stateAfterRun picks the next state from the current kind; a kind it does not
                // list leaves the group through state 10.
                case 22: {
                    parseState.elementState = this.stateAfterRun(reader, elementInfo);
                    break;
                }
                // Entered from selectStateAfterSibling; keeps the sibling-group count in
                // saveCount5 and starts the inner count at 0.
                case 20: {
                    parseState.saveCount5 = parseState.elementIndex;
                    parseState.elementIndex = 0;
                    parseState.elementState = 22;
                    break;
                }
                // Saves the count in saveCount6 before the range-marker states; states 23 to 25,
                // 45 and 46 restore it when they meet an unexpected kind.
                case 26: {
                    parseState.saveCount6 = parseState.elementIndex;
                    parseState.elementIndex = 0;
                    parseState.elementState = 28;
                    break;
                }
                // Counts a range-marker child, then reroutes through stateAfterProperty; a kind
                // outside 2444 to 2459 goes back to 21.
                case 27: {
                    ++parseState.elementIndex;
                }
                case 28: {
                    parseState.elementState = this.stateAfterProperty(reader, elementInfo);
                    break;
                }
                // From here to state 44 each state accepts one kind, sets it up with its own type
                // and returns to 27; unlike 23 to 25 there is no first check of the kind, so an
                // element of another kind goes straight to invalidElement and the state stays.
                // This one takes 2444 with bookmarkType.
                case 29: {
                    if (elementInfo == ElementInfo.NOELEMENT) {
                        if (reader.hasLogger()) {
                            reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                        }
                        if (reader.hasScrubContext()) {
                            reader.getScrubContext().hasInvalidXML = true;
                        }
                        parseState.elementState = 0;
                        break;
                    }
                    if (elementInfo.elementKind == 2444) {
                        if (elementInfo.qualified) {
                            parseState.elementState = 27;
                            retval = reader.setupElement(2444, this.transform.bookmarkType);
                            break;
                        }
                        elementInfo = reader.invalidElement(elementInfo, 33457, 33458, 33459);
                        break;
                    }
                    elementInfo = reader.invalidElement(elementInfo, 33457, 33458, 33459);
                    break;
                }
                // Takes 2445 with markupRangeType.
                case 30: {
                    if (elementInfo == ElementInfo.NOELEMENT) {
                        if (reader.hasLogger()) {
                            reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                        }
                        if (reader.hasScrubContext()) {
                            reader.getScrubContext().hasInvalidXML = true;
                        }
                        parseState.elementState = 0;
                        break;
                    }
                    if (elementInfo.elementKind == 2445) {
                        if (elementInfo.qualified) {
                            parseState.elementState = 27;
                            retval = reader.setupElement(2445, this.transform.markupRangeType);
                            break;
                        }
                        elementInfo = reader.invalidElement(elementInfo, 33457, 33458, 33459);
                        break;
                    }
                    elementInfo = reader.invalidElement(elementInfo, 33457, 33458, 33459);
                    break;
                }
                // Takes 2446 with moveBookmarkType.
                case 31: {
                    if (elementInfo == ElementInfo.NOELEMENT) {
                        if (reader.hasLogger()) {
                            reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                        }
                        if (reader.hasScrubContext()) {
                            reader.getScrubContext().hasInvalidXML = true;
                        }
                        parseState.elementState = 0;
                        break;
                    }
                    if (elementInfo.elementKind == 2446) {
                        if (elementInfo.qualified) {
                            parseState.elementState = 27;
                            retval = reader.setupElement(2446, this.transform.moveBookmarkType);
                            break;
                        }
                        elementInfo = reader.invalidElement(elementInfo, 33457, 33458, 33459);
                        break;
                    }
                    elementInfo = reader.invalidElement(elementInfo, 33457, 33458, 33459);
                    break;
                }
                // Takes 2447 with markupRangeType, the same type as 2445.
                case 32: {
                    if (elementInfo == ElementInfo.NOELEMENT) {
                        if (reader.hasLogger()) {
                            reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                        }
                        if (reader.hasScrubContext()) {
                            reader.getScrubContext().hasInvalidXML = true;
                        }
                        parseState.elementState = 0;
                        break;
                    }
                    if (elementInfo.elementKind == 2447) {
                        if (elementInfo.qualified) {
                            parseState.elementState = 27;
                            retval = reader.setupElement(2447, this.transform.markupRangeType);
                            break;
                        }
                        elementInfo = reader.invalidElement(elementInfo, 33457, 33458, 33459);
                        break;
                    }
                    elementInfo = reader.invalidElement(elementInfo, 33457, 33458, 33459);
                    break;
                }
                // Takes 2448 with moveBookmarkType, shared with 2446.
                case 33: {
                    if (elementInfo == ElementInfo.NOELEMENT) {
                        if (reader.hasLogger()) {
                            reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                        }
                        if (reader.hasScrubContext()) {
                            reader.getScrubContext().hasInvalidXML = true;
                        }
                        parseState.elementState = 0;
                        break;
                    }
                    if (elementInfo.elementKind == 2448) {
                        if (elementInfo.qualified) {
                            parseState.elementState = 27;
                            retval = reader.setupElement(2448, this.transform.moveBookmarkType);
                            break;
                        }
                        elementInfo = reader.invalidElement(elementInfo, 33457, 33458, 33459);
                        break;
                    }
                    elementInfo = reader.invalidElement(elementInfo, 33457, 33458, 33459);
                    break;
                }
                // Takes 2449 with markupRangeType.
                case 34: {
                    if (elementInfo == ElementInfo.NOELEMENT) {
                        if (reader.hasLogger()) {
                            reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                        }
                        if (reader.hasScrubContext()) {
                            reader.getScrubContext().hasInvalidXML = true;
                        }
                        parseState.elementState = 0;
                        break;
                    }
                    if (elementInfo.elementKind == 2449) {
                        if (elementInfo.qualified) {
                            parseState.elementState = 27;
                            retval = reader.setupElement(2449, this.transform.markupRangeType);
                            break;
                        }
                        elementInfo = reader.invalidElement(elementInfo, 33457, 33458, 33459);
                        break;
                    }
                    elementInfo = reader.invalidElement(elementInfo, 33457, 33458, 33459);
                    break;
                }
                // Takes 2450 with markupRangeType.
                case 35: {
                    if (elementInfo == ElementInfo.NOELEMENT) {
                        if (reader.hasLogger()) {
                            reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                        }
                        if (reader.hasScrubContext()) {
                            reader.getScrubContext().hasInvalidXML = true;
                        }
                        parseState.elementState = 0;
                        break;
                    }
                    if (elementInfo.elementKind == 2450) {
                        if (elementInfo.qualified) {
                            parseState.elementState = 27;
                            retval = reader.setupElement(2450, this.transform.markupRangeType);
                            break;
                        }
                        elementInfo = reader.invalidElement(elementInfo, 33457, 33458, 33459);
                        break;
                    }
                    elementInfo = reader.invalidElement(elementInfo, 33457, 33458, 33459);
                    break;
                }
                // Takes 2451 with markupRangeType.
                case 36: {
                    if (elementInfo == ElementInfo.NOELEMENT) {
                        if (reader.hasLogger()) {
                            reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                        }
                        if (reader.hasScrubContext()) {
                            reader.getScrubContext().hasInvalidXML = true;
                        }
                        parseState.elementState = 0;
                        break;
                    }
                    if (elementInfo.elementKind == 2451) {
                        if (elementInfo.qualified) {
                            parseState.elementState = 27;
                            retval = reader.setupElement(2451, this.transform.markupRangeType);
                            break;
                        }
                        elementInfo = reader.invalidElement(elementInfo, 33457, 33458, 33459);
                        break;
                    }
                    elementInfo = reader.invalidElement(elementInfo, 33457, 33458, 33459);
                    break;
                }
                // Takes 2452 with trackChangeType; from 2452 to 2459 the even kinds use
                // trackChangeType and the odd ones markupType.
                case 37: {
                    if (elementInfo == ElementInfo.NOELEMENT) {
                        if (reader.hasLogger()) {
                            reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                        }
                        if (reader.hasScrubContext()) {
                            reader.getScrubContext().hasInvalidXML = true;
                        }
                        parseState.elementState = 0;
                        break;
                    }
                    if (elementInfo.elementKind == 2452) {
                        if (elementInfo.qualified) {
                            parseState.elementState = 27;
                            retval = reader.setupElement(2452, this.transform.trackChangeType);
                            break;
                        }
                        elementInfo = reader.invalidElement(elementInfo, 33457, 33458, 33459);
                        break;
                    }
                    elementInfo = reader.invalidElement(elementInfo, 33457, 33458, 33459);
                    break;
                }
                // Takes 2453 with markupType.
                case 38: {
                    if (elementInfo == ElementInfo.NOELEMENT) {
                        if (reader.hasLogger()) {
                            reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                        }
                        if (reader.hasScrubContext()) {
                            reader.getScrubContext().hasInvalidXML = true;
                        }
                        parseState.elementState = 0;
                        break;
                    }
                    if (elementInfo.elementKind == 2453) {
                        if (elementInfo.qualified) {
                            parseState.elementState = 27;
                            retval = reader.setupElement(2453, this.transform.markupType);
                            break;
                        }
                        elementInfo = reader.invalidElement(elementInfo, 33457, 33458, 33459);
                        break;
                    }
                    elementInfo = reader.invalidElement(elementInfo, 33457, 33458, 33459);
                    break;
                }
                // Takes 2454 with trackChangeType.
                case 39: {
                    if (elementInfo == ElementInfo.NOELEMENT) {
                        if (reader.hasLogger()) {
                            reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                        }
                        if (reader.hasScrubContext()) {
                            reader.getScrubContext().hasInvalidXML = true;
                        }
                        parseState.elementState = 0;
                        break;
                    }
                    if (elementInfo.elementKind == 2454) {
                        if (elementInfo.qualified) {
                            parseState.elementState = 27;
                            retval = reader.setupElement(2454, this.transform.trackChangeType);
                            break;
                        }
                        elementInfo = reader.invalidElement(elementInfo, 33457, 33458, 33459);
                        break;
                    }
                    elementInfo = reader.invalidElement(elementInfo, 33457, 33458, 33459);
                    break;
                }
                // Takes 2455 with markupType.
                case 40: {
                    if (elementInfo == ElementInfo.NOELEMENT) {
                        if (reader.hasLogger()) {
                            reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                        }
                        if (reader.hasScrubContext()) {
                            reader.getScrubContext().hasInvalidXML = true;
                        }
                        parseState.elementState = 0;
                        break;
                    }
                    if (elementInfo.elementKind == 2455) {
                        if (elementInfo.qualified) {
                            parseState.elementState = 27;
                            retval = reader.setupElement(2455, this.transform.markupType);
                            break;
                        }
                        elementInfo = reader.invalidElement(elementInfo, 33457, 33458, 33459);
                        break;
                    }
                    elementInfo = reader.invalidElement(elementInfo, 33457, 33458, 33459);
                    break;
                }
                // Takes 2456 with trackChangeType.
                case 41: {
                    if (elementInfo == ElementInfo.NOELEMENT) {
                        if (reader.hasLogger()) {
                            reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                        }
                        if (reader.hasScrubContext()) {
                            reader.getScrubContext().hasInvalidXML = true;
                        }
                        parseState.elementState = 0;
                        break;
                    }
                    if (elementInfo.elementKind == 2456) {
                        if (elementInfo.qualified) {
                            parseState.elementState = 27;
                            retval = reader.setupElement(2456, this.transform.trackChangeType);
                            break;
                        }
                        elementInfo = reader.invalidElement(elementInfo, 33457, 33458, 33459);
                        break;
                    }
                    elementInfo = reader.invalidElement(elementInfo, 33457, 33458, 33459);
                    break;
                }
                // Takes 2457 with markupType.
                case 42: {
                    if (elementInfo == ElementInfo.NOELEMENT) {
                        if (reader.hasLogger()) {
                            reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                        }
                        if (reader.hasScrubContext()) {
                            reader.getScrubContext().hasInvalidXML = true;
                        }
                        parseState.elementState = 0;
                        break;
                    }
                    if (elementInfo.elementKind == 2457) {
                        if (elementInfo.qualified) {
                            parseState.elementState = 27;
                            retval = reader.setupElement(2457, this.transform.markupType);
                            break;
                        }
                        elementInfo = reader.invalidElement(elementInfo, 33457, 33458, 33459);
                        break;
                    }
                    elementInfo = reader.invalidElement(elementInfo, 33457, 33458, 33459);
                    break;
                }
                // Takes 2458 with trackChangeType.
                case 43: {
                    if (elementInfo == ElementInfo.NOELEMENT) {
                        if (reader.hasLogger()) {
                            reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                        }
                        if (reader.hasScrubContext()) {
                            reader.getScrubContext().hasInvalidXML = true;
                        }
                        parseState.elementState = 0;
                        break;
                    }
                    if (elementInfo.elementKind == 2458) {
                        if (elementInfo.qualified) {
                            parseState.elementState = 27;
                            retval = reader.setupElement(2458, this.transform.trackChangeType);
                            break;
                        }
                        elementInfo = reader.invalidElement(elementInfo, 33457, 33458, 33459);
                        break;
                    }
                    elementInfo = reader.invalidElement(elementInfo, 33457, 33458, 33459);
                    break;
                }
                // Takes 2459 with markupType, the highest kind that stateAfterProperty routes.
                case 44: {
                    if (elementInfo == ElementInfo.NOELEMENT) {
                        if (reader.hasLogger()) {
                            reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                        }
                        if (reader.hasScrubContext()) {
                            reader.getScrubContext().hasInvalidXML = true;
                        }
                        parseState.elementState = 0;
                        break;
                    }
                    if (elementInfo.elementKind == 2459) {
                        if (elementInfo.qualified) {
                            parseState.elementState = 27;
                            retval = reader.setupElement(2459, this.transform.markupType);
                            break;
                        }
                        elementInfo = reader.invalidElement(elementInfo, 33457, 33458, 33459);
                        break;
                    }
                    elementInfo = reader.invalidElement(elementInfo, 33457, 33458, 33459);
                    break;
                }
                // Entered for kind 2440; keeps the sibling-group count in saveCount5 and counts
                // repeated 2440 children from 0.
                case 17: {
                    parseState.saveCount5 = parseState.elementIndex;
                    parseState.elementIndex = 0;
                    parseState.elementState = 19;
                    break;
                }
                // Counts one more 2440 child before checking the current element.
                case 18: {
                    ++parseState.elementIndex;
                }
                case 19: {
                    // Keeps accepting while elements are 2440; another kind restores the count and
                    // goes to 10. Example: with the sibling count at k, three 2440 children leave
                    // elementIndex at 0, 1, 2; a following 2437 raises it to 3 in state 18, then
                    // restores k here, and state 10 makes it k + 1 before state 12 sets the 2437
                    // up.
                    if (elementInfo.elementKind != 2440) {
                        parseState.elementIndex = parseState.saveCount5;
                        parseState.elementState = 10;
                        break;
                    }
                    if (elementInfo == ElementInfo.NOELEMENT) {
                        if (reader.hasLogger()) {
                            reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                        }
                        if (reader.hasScrubContext()) {
                            reader.getScrubContext().hasInvalidXML = true;
                        }
                        parseState.elementState = 0;
                        break;
                    }
                    if (elementInfo.elementKind == 2440) {
                        if (elementInfo.qualified) {
                            parseState.elementState = 18;
                            retval = reader.setupElement(2440, this.transform.kind2440Type);
                            break;
                        }
                        elementInfo = reader.invalidElement(elementInfo, 33457, 33458, 33459);
                        break;
                    }
                    elementInfo = reader.invalidElement(elementInfo, 33457, 33458, 33459);
                    break;
                }
                // Same run handling for kind 2439, also using saveCount5, set up with kind2439Type
                // and looping through states 15 and 16.
                case 14: {
                    parseState.saveCount5 = parseState.elementIndex;
                    parseState.elementIndex = 0;
                    parseState.elementState = 16;
                    break;
                }
                case 15: {
                    ++parseState.elementIndex;
                }
                case 16: {
                    // On the first element that is not 2439, the saved count comes back and state
                    // 10 routes the element.
                    if (elementInfo.elementKind != 2439) {
                        parseState.elementIndex = parseState.saveCount5;
                        parseState.elementState = 10;
                        break;
                    }
                    if (elementInfo == ElementInfo.NOELEMENT) {
                        if (reader.hasLogger()) {
                            reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                        }
                        if (reader.hasScrubContext()) {
                            reader.getScrubContext().hasInvalidXML = true;
                        }
                        parseState.elementState = 0;
                        break;
                    }
                    if (elementInfo.elementKind == 2439) {
                        if (elementInfo.qualified) {
                            parseState.elementState = 15;
                            retval = reader.setupElement(2439, this.transform.kind2439Type);
                            break;
                        }
                        elementInfo = reader.invalidElement(elementInfo, 33457, 33458, 33459);
                        break;
                    }
                    elementInfo = reader.invalidElement(elementInfo, 33457, 33458, 33459);
                    break;
                }
                // A single 2437 child set up with customXmlBlockType; state 10 then counts it in
                // the sibling group.
                case 12: {
                    if (elementInfo == ElementInfo.NOELEMENT) {
                        if (reader.hasLogger()) {
                            reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                        }
                        if (reader.hasScrubContext()) {
                            reader.getScrubContext().hasInvalidXML = true;
                        }
                        parseState.elementState = 0;
                        break;
                    }
                    if (elementInfo.elementKind == 2437) {
                        if (elementInfo.qualified) {
                            parseState.elementState = 10;
                            retval = reader.setupElement(2437, this.transform.customXmlBlockType);
                            break;
                        }
                        elementInfo = reader.invalidElement(elementInfo, 33457, 33458, 33459);
                        break;
                    }
                    elementInfo = reader.invalidElement(elementInfo, 33457, 33458, 33459);
                    break;
                }
                // A single 2438 child set up with sdtBlockType, likewise returning to 10.
                case 13: {
                    if (elementInfo == ElementInfo.NOELEMENT) {
                        if (reader.hasLogger()) {
                            reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                        }
                        if (reader.hasScrubContext()) {
                            reader.getScrubContext().hasInvalidXML = true;
                        }
                        parseState.elementState = 0;
                        break;
                    }
                    if (elementInfo.elementKind == 2438) {
                        if (elementInfo.qualified) {
                            parseState.elementState = 10;
                            retval = reader.setupElement(2438, this.transform.sdtBlockType);
                            break;
                        }
                        elementInfo = reader.invalidElement(elementInfo, 33457, 33458, 33459);
                        break;
                    }
                    elementInfo = reader.invalidElement(elementInfo, 33457, 33458, 33459);
                    break;
                }
                // Like states 23 to 25: a kind other than 2460 restores saveCount6 and returns to
                // 21; a qualified 2460 is set up with runTrackChangeType.
                case 45: {
                    if (elementInfo.elementKind != 2460) {
                        parseState.elementIndex = parseState.saveCount6;
                        parseState.elementState = 21;
                        break;
                    }
                    if (elementInfo == ElementInfo.NOELEMENT) {
                        if (reader.hasLogger()) {
                            reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                        }
                        if (reader.hasScrubContext()) {
                            reader.getScrubContext().hasInvalidXML = true;
                        }
                        parseState.elementState = 0;
                        break;
                    }
                    if (elementInfo.elementKind == 2460) {
                        if (elementInfo.qualified) {
                            parseState.elementState = 21;
                            retval = reader.setupElement(2460, this.transform.runTrackChangeType);
                            break;
                        }
                        elementInfo = reader.invalidElement(elementInfo, 33457, 33458, 33459);
                        break;
                    }
                    elementInfo = reader.invalidElement(elementInfo, 33457, 33458, 33459);
                    break;
                }
                // Same for 2461, also with runTrackChangeType.
                case 46: {
                    if (elementInfo.elementKind != 2461) {
                        parseState.elementIndex = parseState.saveCount6;
                        parseState.elementState = 21;
                        break;
                    }
                    if (elementInfo == ElementInfo.NOELEMENT) {
                        if (reader.hasLogger()) {
                            reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                        }
                        if (reader.hasScrubContext()) {
                            reader.getScrubContext().hasInvalidXML = true;
                        }
                        parseState.elementState = 0;
                        break;
                    }
                    if (elementInfo.elementKind == 2461) {
                        if (elementInfo.qualified) {
                            parseState.elementState = 21;
                            retval = reader.setupElement(2461, this.transform.runTrackChangeType);
                            break;
                        }
                        elementInfo = reader.invalidElement(elementInfo, 33457, 33458, 33459);
                        break;
                    }
                    elementInfo = reader.invalidElement(elementInfo, 33457, 33458, 33459);
                    break;
                }
                // Takes 2462 with runTrackChangeType, but without the first kind check, so as in
                // 29 to 44 an element of another kind goes to invalidElement.
                case 47: {
                    if (elementInfo == ElementInfo.NOELEMENT) {
                        if (reader.hasLogger()) {
                            reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                        }
                        if (reader.hasScrubContext()) {
                            reader.getScrubContext().hasInvalidXML = true;
                        }
                        parseState.elementState = 0;
                        break;
                    }
                    if (elementInfo.elementKind == 2462) {
                        if (elementInfo.qualified) {
                            parseState.elementState = 21;
                            retval = reader.setupElement(2462, this.transform.runTrackChangeType);
                            break;
                        }
                        elementInfo = reader.invalidElement(elementInfo, 33457, 33458, 33459);
                        break;
                    }
                    elementInfo = reader.invalidElement(elementInfo, 33457, 33458, 33459);
                    break;
                }
                // Takes 2463 with runTrackChangeType, handled as in state 47.
                case 48: {
                    if (elementInfo == ElementInfo.NOELEMENT) {
                        if (reader.hasLogger()) {
                            reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                        }
                        if (reader.hasScrubContext()) {
                            reader.getScrubContext().hasInvalidXML = true;
                        }
                        parseState.elementState = 0;
                        break;
                    }
                    if (elementInfo.elementKind == 2463) {
                        if (elementInfo.qualified) {
                            parseState.elementState = 21;
                            retval = reader.setupElement(2463, this.transform.runTrackChangeType);
                            break;
                        }
                        elementInfo = reader.invalidElement(elementInfo, 33457, 33458, 33459);
                        break;
                    }
                    elementInfo = reader.invalidElement(elementInfo, 33457, 33458, 33459);
                    break;
                }
                // Entered for either math kind; saves the count in saveCount6 and counts math
                // children from 0.
                case 49: {
                    parseState.saveCount6 = parseState.elementIndex;
                    parseState.elementIndex = 0;
                    parseState.elementState = 51;
                    break;
                }
                // Counts a math child set up by state 52 or 53 before routing the next one.
                case 50: {
                    ++parseState.elementIndex;
                }
                // stateAfterMath sends 4465 to 53, 4464 to 52 and any other kind back to 21.
                case 51: {
                    parseState.elementState = this.stateAfterMath(reader, elementInfo);
                    break;
                }
                // Kind 4464 is set up not under its own kind but under a name id and type looked
                // up in the math namespace.
                case 52: {
                    if (elementInfo == ElementInfo.NOELEMENT) {
                        if (reader.hasLogger()) {
                            reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                        }
                        if (reader.hasScrubContext()) {
                            reader.getScrubContext().hasInvalidXML = true;
                        }
                        parseState.elementState = 0;
                        break;
                    }
                    if (elementInfo.elementKind == 4464) {
                        if (elementInfo.qualified) {
                            parseState.elementState = 50;
                            // The math type and name id are resolved lazily and cached on the transform.
                            if (this.transform.ctOMathParaType == null) {
                                this.transform.ctOMathParaType = reader.getForeignType("http://schemas.openxmlformats.org/officeDocument/2006/math", "CT_OMathPara");
                            }
                            // -1 marks a name id not yet resolved; once set, later elements reuse
                            // it without another lookup.
                            if (this.transform.oMathParaNameId == -1) {
                                this.transform.oMathParaNameId = reader.getForeignNameId("http://schemas.openxmlformats.org/officeDocument/2006/math", "oMathPara");
                            }
                            // The foreign name id takes the place of the kind as the first
                            // argument, unlike the non-math states.
                            retval = reader.setupElement(this.transform.oMathParaNameId, this.transform.ctOMathParaType);
                            break;
                        }
                        elementInfo = reader.invalidElement(elementInfo, 33457, 33458, 33459);
                        break;
                    }
                    elementInfo = reader.invalidElement(elementInfo, 33457, 33458, 33459);
                    break;
                }
                // Kind 4465 is handled like state 52, with the math CT_OMath type and the oMath
                // name id cached on the transform.
                case 53: {
                    if (elementInfo == ElementInfo.NOELEMENT) {
                        if (reader.hasLogger()) {
                            reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                        }
                        if (reader.hasScrubContext()) {
                            reader.getScrubContext().hasInvalidXML = true;
                        }
                        parseState.elementState = 0;
                        break;
                    }
                    if (elementInfo.elementKind == 4465) {
                        if (elementInfo.qualified) {
                            parseState.elementState = 50;
                            if (this.transform.ctOMathType == null) {
                                this.transform.ctOMathType = reader.getForeignType("http://schemas.openxmlformats.org/officeDocument/2006/math", "CT_OMath");
                            }
                            if (this.transform.oMathNameId == -1) {
                                this.transform.oMathNameId = reader.getForeignNameId("http://schemas.openxmlformats.org/officeDocument/2006/math", "oMath");
                            }
                            retval = reader.setupElement(this.transform.oMathNameId, this.transform.ctOMathType);
                            break;
                        }
                        elementInfo = reader.invalidElement(elementInfo, 33457, 33458, 33459);
                        break;
                    }
                    elementInfo = reader.invalidElement(elementInfo, 33457, 33458, 33459);
                    break;
                }
                // Entered from stateAfterChildElement for kind 2466; saves the top-level count in
                // saveCount3 and counts repeated 2466 children from 0.
                case 54: {
                    parseState.saveCount3 = parseState.elementIndex;
                    parseState.elementIndex = 0;
                    parseState.elementState = 56;
                    break;
                }
                case 55: {
                    ++parseState.elementIndex;
                }
                case 56: {
                    // The first element of another kind restores saveCount3 and returns to 4,
                    // which counts it at the top level and routes it again.
                    if (elementInfo.elementKind != 2466) {
                        parseState.elementIndex = parseState.saveCount3;
                        parseState.elementState = 4;
                        break;
                    }
                    if (elementInfo == ElementInfo.NOELEMENT) {
                        if (reader.hasLogger()) {
                            reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                        }
                        if (reader.hasScrubContext()) {
                            reader.getScrubContext().hasInvalidXML = true;
                        }
                        parseState.elementState = 0;
                        break;
                    }
                    if (elementInfo.elementKind == 2466) {
                        if (elementInfo.qualified) {
                            parseState.elementState = 55;
                            retval = reader.setupElement(2466, this.transform.kind2466Type);
                            break;
                        }
                        elementInfo = reader.invalidElement(elementInfo, 33457, 33458, 33459);
                        break;
                    }
                    elementInfo = reader.invalidElement(elementInfo, 33457, 33458, 33459);
                    break;
                }
                // Last top-level slot: a qualified 2474 is set up with kind2474Type and leaves
                // state 0, so a second 2474 would reach invalidElement there; any other kind
                // restores saveCount2 and goes straight to state 0.
                case 57: {
                    if (elementInfo.elementKind != 2474) {
                        parseState.elementIndex = parseState.saveCount2;
                        parseState.elementState = 0;
                        break;
                    }
                    if (elementInfo == ElementInfo.NOELEMENT) {
                        if (reader.hasLogger()) {
                            reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                        }
                        if (reader.hasScrubContext()) {
                            reader.getScrubContext().hasInvalidXML = true;
                        }
                        parseState.elementState = 0;
                        break;
                    }
                    if (elementInfo.elementKind == 2474) {
                        if (elementInfo.qualified) {
                            parseState.elementState = 0;
                            retval = reader.setupElement(2474, this.transform.kind2474Type);
                            break;
                        }
                        elementInfo = reader.invalidElement(elementInfo, 33457, 33458, 33459);
                        break;
                    }
                    elementInfo = reader.invalidElement(elementInfo, 33457, 33458, 33459);
                    break;
                }
                // Start of the sibling group: saves the count in saveCount4 and starts from 0.
                case 9: {
                    parseState.saveCount4 = parseState.elementIndex;
                    parseState.elementIndex = 0;
                    parseState.elementState = 11;
                    break;
                }
                // Reached after a 2437 or 2438 child, after a run of 2439 or 2440, or when
                // stateAfterRun finds no match; counts one more child before rerouting.
                case 10: {
                    ++parseState.elementIndex;
                }
                // An element outside the sibling group goes to 7, which counts again and hands it
                // to stateAfterFirstChild and from there back toward the top level.
                case 11: {
                    parseState.elementState = this.selectStateAfterSibling(reader, elementInfo);
                    break;
                }
                // Saves the top-level count in saveCount3 and starts the nested count at 0.
                case 6: {
                    parseState.saveCount3 = parseState.elementIndex;
                    parseState.elementIndex = 0;
                    parseState.elementState = 8;
                    break;
                }
                case 7: {
                    ++parseState.elementIndex;
                }
                // stateAfterFirstChild sends any content kind to 9 and anything else to 4, back at
                // the top level.
                case 8: {
                    parseState.elementState = this.stateAfterFirstChild(reader, elementInfo);
                    break;
                }
                // Counts one more top-level child and falls into 5.
                case 4: {
                    ++parseState.elementIndex;
                }
                // Routes the current element: content kinds to 6, 2466 to 54, anything else to 57.
                case 5: {
                    parseState.elementState = this.stateAfterChildElement(reader, elementInfo);
                    break;
                }
                // The recovery fields are set only on entry through state 1; states 2 and 3 skip
                // that and share the rest.
                case 1: {
                    parseState.recoveryState = 2;
                    parseState.recoveryIndex = 0;
                }
                case 2:
                case 3: {
                    // The count saved here is what state 57 restores when the element it sees is
                    // not 2474.
                    parseState.saveCount2 = parseState.elementIndex;
                    parseState.elementIndex = 0;
                    parseState.elementState = 5;
                    break;
                }
                // Terminal state: an element still present is passed to invalidElement and the
                // loop retries, while NOELEMENT ends the walk with 0.
                case 0: {
                    if (elementInfo != ElementInfo.NOELEMENT) {
                        elementInfo = reader.invalidElement(elementInfo, 33457, 33458, 33459);
                        break;
                    }
                    return 0;
                }
                // An unknown state is reset to 0 through the same level slot that parseState
                // refers to, so the next pass treats what is left as trailing content.
                default: {
                    reader.levels[reader.elementLevel].elementState = 0;
                }
            }
        }
        // The result of the setupElement call that ended the loop.
        return retval;
    }

    /**
     * Top-level router used by states 4 and 5: the 29 content kinds (2437 to 2463 and the two math
     * kinds) open the nested groups at 6, 2466 opens its own repeated group at 54, and every other
     * kind, 2474 included, goes to the final slot 57.
     */
    private int stateAfterChildElement(XmlCursor reader, ElementInfo elementInfo) throws IOException {
        switch (elementInfo.elementKind) {
            case 2437:
            case 2438:
            case 2439:
            case 2440:
            case 2441:
            case 2442:
            case 2443:
            case 2444:
            case 2445:
            case 2446:
            case 2447:
            case 2448:
            case 2449:
            case 2450:
            case 2451:
            case 2452:
            case 2453:
            case 2454:
            case 2455:
            case 2456:
            case 2457:
            case 2458:
            case 2459:
            case 2460:
            case 2461:
            case 2462:
            case 2463:
            case 4464:
            case 4465: {
                return 6;
            }
            case 2466: {
                return 54;
            }
        }
        return 57;
    }

    /**
     * Used by states 7 and 8: the same 29 content kinds continue into the sibling group at 9;
     * anything else returns 4, where the top-level count is raised again.
     */
    private int stateAfterFirstChild(XmlCursor reader, ElementInfo elementInfo) throws IOException {
        switch (elementInfo.elementKind) {
            case 2437:
            case 2438:
            case 2439:
            case 2440:
            case 2441:
            case 2442:
            case 2443:
            case 2444:
            case 2445:
            case 2446:
            case 2447:
            case 2448:
            case 2449:
            case 2450:
            case 2451:
            case 2452:
            case 2453:
            case 2454:
            case 2455:
            case 2456:
            case 2457:
            case 2458:
            case 2459:
            case 2460:
            case 2461:
            case 2462:
            case 2463:
            case 4464:
            case 4465: {
                return 9;
            }
        }
        return 4;
    }

    /**
     * Used by states 10 and 11: 2441 to 2463 and the math kinds enter the inner group at 20, while
     * 2437 to 2440 each get their own state; anything else returns 7, which leads back out through
     * stateAfterFirstChild.
     */
    private int selectStateAfterSibling(XmlCursor reader, ElementInfo elementInfo) throws IOException {
        switch (elementInfo.elementKind) {
            case 2441:
            case 2442:
            case 2443:
            case 2444:
            case 2445:
            case 2446:
            case 2447:
            case 2448:
            case 2449:
            case 2450:
            case 2451:
            case 2452:
            case 2453:
            case 2454:
            case 2455:
            case 2456:
            case 2457:
            case 2458:
            case 2459:
            case 2460:
            case 2461:
            case 2462:
            case 2463:
            case 4464:
            case 4465: {
                return 20;
            }
            case 2440: {
                return 17;
            }
            case 2439: {
                return 14;
            }
            case 2438: {
                return 13;
            }
            case 2437: {
                return 12;
            }
        }
        return 7;
    }

    /**
     * Used by states 21 and 22: 2460 to 2463 map one to one onto 45 to 48, both math kinds to 49,
     * the range-marker kinds 2444 to 2459 to 26, and 2441, 2442, 2443 to 23, 24, 25; other kinds,
     * including 2437 to 2440, give 10.
     */
    private int stateAfterRun(XmlCursor reader, ElementInfo elementInfo) throws IOException {
        switch (elementInfo.elementKind) {
            case 2460: {
                return 45;
            }
            case 2461: {
                return 46;
            }
            case 2462: {
                return 47;
            }
            case 2463: {
                return 48;
            }
            case 4464:
            case 4465: {
                return 49;
            }
            // These pairs all return the same state, so any kind from 2444 to 2459 starts the
            // range-marker group at 26.
            case 2458:
            case 2459: {
                return 26;
            }
            case 2456:
            case 2457: {
                return 26;
            }
            case 2454:
            case 2455: {
                return 26;
            }
            case 2452:
            case 2453: {
                return 26;
            }
            case 2450:
            case 2451: {
                return 26;
            }
            case 2448:
            case 2449: {
                return 26;
            }
            case 2446:
            case 2447: {
                return 26;
            }
            case 2445: {
                return 26;
            }
            case 2444: {
                return 26;
            }
            case 2443: {
                return 25;
            }
            case 2442: {
                return 24;
            }
            case 2441: {
                return 23;
            }
        }
        return 10;
    }

    /**
     * Used by states 27 and 28: each kind from 2444 to 2459 gets its own state equal to the kind
     * minus 2415, so 2444 gives 29 and 2459 gives 44; other kinds end the group with 21.
     */
    private int stateAfterProperty(XmlCursor reader, ElementInfo elementInfo) throws IOException {
        switch (elementInfo.elementKind) {
            case 2459: {
                return 44;
            }
            case 2458: {
                return 43;
            }
            case 2457: {
                return 42;
            }
            case 2456: {
                return 41;
            }
            case 2455: {
                return 40;
            }
            case 2454: {
                return 39;
            }
            case 2453: {
                return 38;
            }
            case 2452: {
                return 37;
            }
            case 2451: {
                return 36;
            }
            case 2450: {
                return 35;
            }
            case 2449: {
                return 34;
            }
            case 2448: {
                return 33;
            }
            case 2447: {
                return 32;
            }
            case 2446: {
                return 31;
            }
            case 2445: {
                return 30;
            }
            case 2444: {
                return 29;
            }
        }
        return 21;
    }

    /**
     * Used by states 50 and 51: 4465 goes to 53, 4464 to 52, and any other kind returns 21 to
     * leave the math group.
     */
    private int stateAfterMath(XmlCursor reader, ElementInfo elementInfo) throws IOException {
        switch (elementInfo.elementKind) {
            case 4465: {
                return 53;
            }
            case 4464: {
                return 52;
            }
        }
        return 21;
    }
}
