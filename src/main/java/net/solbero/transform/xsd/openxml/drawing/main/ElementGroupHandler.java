/*
 * Drives one drawing-main element whose children may be any of six kinds, 0x800 through 0x805, in
 * any order and number. sendEvent binds the handler to the cursor and sends the start to a
 * registered DrawingMainHandler or to the cursor's generic listener. moveNextChild is then called
 * once per child: it reads one element, checks it with a state machine kept in the level's
 * ParseState, and returns setupElement's id, or 0 when the children end. write and unbind rebuild
 * the element's name and prefix in its buffer and write no attributes, and sendEndEvent reports
 * the close.
 */
package net.solbero.transform.xsd.openxml.drawing.main;

import java.io.IOException;

public final class ElementGroupHandler implements Cloneable, net.solbero.core.xml.CursorState {

    private boolean enabled = false;

    /**
     * Supplies the argument to readElementWithMC and the per-child state objects handed to
     * setupElement; it is null when built by the no-argument constructor, so a matched child would
     * then throw NullPointerException.
     */
    final DrawingMainTransform transform;

    /**
     * Cursor captured by sendEvent and read by unbind and resolveRef, so those need sendEvent to
     * have run first; clone resets it to null.
     */
    public net.solbero.core.xml.XmlCursor stream;

    /**
     * Has any pending data been read into this object?
     */
    public boolean pending;

    /**
     * Has any data in this object been modified?
     */
    public boolean modified;

    public ElementGroupHandler() {
        this.transform = null;
    }

    public ElementGroupHandler(final DrawingMainTransform transform) {
        this.transform = transform;

    }

    // Clears the pending flag
    @Override
    public final void readData(final net.solbero.core.xml.XmlCursor request) throws IOException {

        // Nothing is read from the cursor; the call only drops the pending mark, so a following
        // unbind returns at once.
        this.pending = false;

    }

    @Override
    public boolean isModified() {
        return this.modified;
    }

    @Override
    public final void unbind() throws IOException {
        // pending is cleared before writing, so a second call returns at once until something sets
        // the flag again.
        if (!this.pending) {
            return;
        }

        // Set flag to false
        this.pending = false;

        // Write out the data
        final net.solbero.core.xml.XmlCursor request = this.stream;

        // element and defaultElement are the same object from the current level; it is passed as
        // both target and resolver, and the cursor serves as the TransformLookup.
        final net.solbero.core.xml.ElementInfo element = request.levels[request.elementLevel].element;
        final net.solbero.core.xml.ElementInfo defaultElement = request.levels[request.elementLevel].element;
        request.protectBuffer(element.buf);

        this.initElement(request, defaultElement, element);

    }

    @Override
    public final void write(final net.solbero.core.xml.TransformLookup dict, final net.solbero.core.xml.NamespaceResolver resolver,
            final net.solbero.core.xml.XmlNamespace defaultNamespace, final String name, final net.solbero.core.xml.ElementInfo element) throws IOException {

        element.reset();

        // Reserve space for element name
        element.elementOffset = 0;
        element.buf.append(name);
        // elementLength is the whole buffer length, which equals the name length only if reset
        // left the buffer empty; for example, name "grp" gives offset 0 and length 3.
        element.elementLength = element.buf.length();

        // Determine and fill namespace info
        element.elementNamespace = defaultNamespace;
        // Namespaces are compared by reference; when the element's namespace is its default, no
        // prefix text is stored.
        if (element.elementNamespace == element.defaultNamespace) {
            element.prefixLength = 0;
        } else {
            final String prefix = element.mapNamespace(element.elementNamespace, resolver);
            // The prefix is stored after the name: a 3-character name and prefix "a" give
            // prefixOffset 3 and prefixLength 1.
            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }

        // There are no attribute fields, so finishing the element only marks it modified and
        // zeroes its attribute count.
        this.initElement(dict, resolver, element);

    }

    /**
     * dict and resolver are not used; setting the count to zero discards any attributes the
     * element held.
     */
    public final void initElement(final net.solbero.core.xml.TransformLookup dict, final net.solbero.core.xml.NamespaceResolver resolver,
            final net.solbero.core.xml.ElementInfo element) throws IOException {
        // Mark that this element has been modified
        element.modified = true;

        // Reset attributeCount to zero
        element.attributeCount = 0;

    }

    @Override
    public final Object clone() {
        try {
            final ElementGroupHandler result = (ElementGroupHandler) super.clone();
            // The copy shares transform and keeps the flag values, but it is detached from the
            // cursor until its own sendEvent.
            result.stream = null;

            return result;
        } catch (final CloneNotSupportedException e) {
            // Unreachable in practice, because the class implements Cloneable and Object.clone
            // then does not throw.
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void setVariables(final net.solbero.core.xml.XmlCursor request) throws IOException {
    }

    @Override
    public final void sendEvent(final net.solbero.core.xml.XmlCursor request) throws IOException {
        // Stored before dispatch so that unbind and resolveRef, which read this field, work for
        // this element.
        this.stream = request;

        final net.solbero.core.xml.ParseState parseState = request.levels[request.elementLevel];
        // A listener registered for the drawing-main namespace takes precedence over the generic
        // event handler; it must be a DrawingMainHandler or the cast throws ClassCastException.
        final net.solbero.core.xml.ElementEventListener namespaceHandler = request.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_drawing_main);
        if (namespaceHandler != null) {
            ((DrawingMainHandler) namespaceHandler).handle(parseState.elementId, parseState.element, this);
            // Recorded on the level's ParseState only on the namespace path; the generic path
            // leaves this field untouched.
            parseState.namespaceHandler = namespaceHandler;
        } else {
            request.eventHandler.startElement(parseState.element);
        }

    }

    @Override
    public final void sendEndEvent(final net.solbero.core.xml.XmlCursor request) throws IOException {
        final net.solbero.core.xml.ParseState parseState = request.levels[request.elementLevel];
        final net.solbero.core.xml.ElementEventListener namespaceHandler = request.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_drawing_main);
        // Same lookup as sendEvent, so the end goes to the same kind of listener as the start as
        // long as the registration has not changed in between.
        if (namespaceHandler != null) {
            ((DrawingMainHandler) namespaceHandler).enterElementGroupHandler(parseState.elementId, parseState.element);
        } else {
            request.eventHandler.endElement(parseState.element);
        }
    }

    @Override
    public boolean resolveRef(final net.solbero.core.xml.XmlCursor request, final int id, final net.solbero.core.xml.StreamState state) throws IOException {

        final boolean result = false;

        // Always answers false and ignores id and state; the only effect is to reactivate the
        // cursor saved by sendEvent.
        this.stream.makeActive();

        return result;
    }

    /**
     * Reads the next child element and checks it against this element's content model.
     * 
     * @param request
     *            a <code>XmlCursor</code> value
     * @exception IOException
     *                if an error occurs
     */
    @Override
    public final int moveNextChild(final net.solbero.core.xml.XmlCursor request) throws IOException {

        // parseState carries validation across calls: elementState picks the branch, elementIndex
        // counts matches and saveCount2 keeps the index held on entry. Reading levels[elementLevel
        // - 1] requires elementLevel to be at least 1.
        final net.solbero.core.xml.ParseState parseState = request.levels[request.elementLevel];

        // Nothing to read if the parent element is empty
        if (request.levels[request.elementLevel - 1].element.elementEmpty) {
            return 0;
        }
        // read the next element
        net.solbero.core.xml.ElementInfo next = request.readElementWithMC(this.transform, false, 9275, 9276, 9277);
        // bail out if we couldn't read an element
        if (next == null) {
            // A null read returns 0 without touching elementState, so the next call resumes in the
            // same state.
            return 0;
        }

        parseState.inPreorder = false;

        // -1 means keep looping; each pass either sets nodeId or changes next or elementState, so
        // one call may go through several states before it returns.
        int nodeId = -1;
        while (nodeId < 0) {
            switch (parseState.elementState) {
            // Terminal state: each further element goes to invalidElement, which returns the next
            // element to examine, until NOELEMENT arrives and the call returns 0.
            case 0:
                if (next != net.solbero.core.xml.ElementInfo.NOELEMENT) {
                    next = request.invalidElement(next, 9275, 9276, 9277);
                } else {
                    // return node not found
                    nodeId = 0;
                }
                break;

            // Entry through state 1 also sets the recovery fields, then shares the setup of states
            // 2 and 3.
            case 1:
                parseState.recoveryState = 2;
                parseState.recoveryIndex = 0;

                // fall through
            case 2:
            case 3:
                // Saves the caller's index, restarts counting at zero for this group, and moves to
                // state 5 so the same element is classified on the next pass.
                parseState.saveCount2 = parseState.elementIndex;
                parseState.elementIndex = 0;
                parseState.elementState = 5;
                break;

            case 4:
                // State 4 is left after each match, so the next call counts that match here before
                // classifying the new child. Example: entry at state 1 with a 0x801 child goes 1,
                // 5, 7, sets state 4 and returns setupElement's id; the next call with a 0x800
                // child goes 4 (elementIndex becomes 1), 5, 6.
                parseState.elementIndex++;

                // fall through
            case 5:
                // choose the next state from the kind of element read
                parseState.elementState = this.stateForKind(request, next);

                break;

            // States 6 to 11 each accept one kind, from 0x800 in state 6 to 0x805 in state 11, and
            // each uses its own state object from transform.
            case 6:
                if (next == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                    if (request.hasLogger()) {
                        request.getLogger().logWarning("The element '" + request.getFullPath() + "' ended invalidly");
                    }

                    if (request.hasScrubContext()) {
                        request.getScrubContext().hasInvalidXML = true;
                    }
                    // An early end is logged as a warning when a logger exists and flagged on the
                    // scrub context; state 0 then returns 0 on the next pass.
                    parseState.elementState = 0;
                } else if (next.elementKind != 0x800) // this node does not match our particle
                {
                    // Mismatched or unqualified elements go to invalidElement while the state is
                    // kept, so the element it returns is tested again against the same kind.
                    next = request.invalidElement(next, 9275, 9276, 9277);
                } else if (!next.qualified) {
                    next = request.invalidElement(next, 9275, 9276, 9277);
                } else {
                    // Back to state 4 so that the next call counts this match and classifies the
                    // following child.
                    parseState.elementState = 4;

                    // return new position
                    nodeId = request.setupElement(0x800, this.transform.element2048State);
                }

                break;

            case 7:
                if (next == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                    if (request.hasLogger()) {
                        request.getLogger().logWarning("The element '" + request.getFullPath() + "' ended invalidly");
                    }

                    if (request.hasScrubContext()) {
                        request.getScrubContext().hasInvalidXML = true;
                    }
                    parseState.elementState = 0;
                } else if (next.elementKind != 0x801) // this node does not match our particle
                {
                    next = request.invalidElement(next, 9275, 9276, 9277);
                } else if (!next.qualified) {
                    next = request.invalidElement(next, 9275, 9276, 9277);
                } else {
                    parseState.elementState = 4;

                    // return new position
                    nodeId = request.setupElement(0x801, this.transform.element2049State);
                }

                break;

            case 8:
                if (next == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                    if (request.hasLogger()) {
                        request.getLogger().logWarning("The element '" + request.getFullPath() + "' ended invalidly");
                    }

                    if (request.hasScrubContext()) {
                        request.getScrubContext().hasInvalidXML = true;
                    }
                    parseState.elementState = 0;
                } else if (next.elementKind != 0x802) // this node does not match our particle
                {
                    next = request.invalidElement(next, 9275, 9276, 9277);
                } else if (!next.qualified) {
                    next = request.invalidElement(next, 9275, 9276, 9277);
                } else {
                    parseState.elementState = 4;

                    // return new position
                    nodeId = request.setupElement(0x802, this.transform.element2050State);
                }

                break;

            case 9:
                if (next == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                    if (request.hasLogger()) {
                        request.getLogger().logWarning("The element '" + request.getFullPath() + "' ended invalidly");
                    }

                    if (request.hasScrubContext()) {
                        request.getScrubContext().hasInvalidXML = true;
                    }
                    parseState.elementState = 0;
                } else if (next.elementKind != 0x803) // this node does not match our particle
                {
                    next = request.invalidElement(next, 9275, 9276, 9277);
                } else if (!next.qualified) {
                    next = request.invalidElement(next, 9275, 9276, 9277);
                } else {
                    parseState.elementState = 4;

                    // return new position
                    nodeId = request.setupElement(0x803, this.transform.element2051State);
                }

                break;

            case 10:
                if (next == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                    if (request.hasLogger()) {
                        request.getLogger().logWarning("The element '" + request.getFullPath() + "' ended invalidly");
                    }

                    if (request.hasScrubContext()) {
                        request.getScrubContext().hasInvalidXML = true;
                    }
                    parseState.elementState = 0;
                } else if (next.elementKind != 0x804) // this node does not match our particle
                {
                    next = request.invalidElement(next, 9275, 9276, 9277);
                } else if (!next.qualified) {
                    next = request.invalidElement(next, 9275, 9276, 9277);
                } else {
                    parseState.elementState = 4;

                    // return new position
                    nodeId = request.setupElement(0x804, this.transform.element2052State);
                }

                break;

            case 11:
                if (next == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                    if (request.hasLogger()) {
                        request.getLogger().logWarning("The element '" + request.getFullPath() + "' ended invalidly");
                    }

                    if (request.hasScrubContext()) {
                        request.getScrubContext().hasInvalidXML = true;
                    }
                    parseState.elementState = 0;
                } else if (next.elementKind != 0x805) // this node does not match our particle
                {
                    next = request.invalidElement(next, 9275, 9276, 9277);
                } else if (!next.qualified) {
                    next = request.invalidElement(next, 9275, 9276, 9277);
                } else {
                    parseState.elementState = 4;

                    // return new position
                    nodeId = request.setupElement(0x805, this.transform.element2053State);
                }

                break;

            // Any other state value falls back to 0, which ends the call with 0 or sends the
            // element to invalidElement.
            default:
                parseState.elementState = 0;
                break;
            }

        }
        return nodeId;
    }

    /**
     * Maps a child's kind to the state that validates it; any kind outside 0x800 to 0x805 yields
     * 0, after which the element goes to invalidElement, or the call returns 0 if it is NOELEMENT.
     */
    private int stateForKind(final net.solbero.core.xml.XmlCursor request, final net.solbero.core.xml.ElementInfo next) throws IOException {
        switch (next.elementKind) {
        case 0x800:
            return 6;

        case 0x801:
            return 7;

        case 0x802:
            return 8;

        case 0x803:
            return 9;

        case 0x804:
            return 10;

        case 0x805:
            return 11;

        }
        return 0;
    }

}
