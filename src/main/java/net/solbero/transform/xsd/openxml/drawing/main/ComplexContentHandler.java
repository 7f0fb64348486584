/*
 * Drives one complex-typed drawing-main element through a cursor. sendEvent stores the cursor and
 * reports the start to a registered DrawingMainHandler, or otherwise to the cursor's generic event
 * handler; sendEndEvent does the same for the end. moveNextChild is a state machine kept in the
 * level's ParseState.elementState: it accepts child kinds 3127 through 3136 and then 2001 in a
 * fixed order, each at most once, and sends anything else to the cursor's invalid-element
 * handling. readAttributes, unbind and resolveRef use the cursor stored by sendEvent, so sendEvent
 * must come first, and the bound flag stops a bind or unbind from repeating.
 */
package net.solbero.transform.xsd.openxml.drawing.main;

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

public final class ComplexContentHandler implements Cloneable, CursorState {
    /**
     * Schema transform that supplies the element table for readElementWithMC and the child types
     * for setupElement. It is null when the no-argument constructor is used, so moveNextChild and
     * readAttributes need an instance built with a transform.
     */
    final DrawingMainTransform transform;
    
    //constructors
    public ComplexContentHandler(final DrawingMainTransform transform) {
        this.transform = transform;
    }

    /**
     * Builds a handler with no transform; on such an instance only members that never read
     * transform, such as sendEvent, unbind or clone, can run.
     */
    public ComplexContentHandler() {
        this.transform = null;
    }
    
    //variables
    public XmlCursor reader;
    /**
     * Set by initialize and copied by clone, so the one-time initialization runs at most once per
     * instance and is not repeated on a clone.
     */
    private boolean initialized = false;

    //commands

    @Override
    public final void readData(final XmlCursor reader) throws IOException {
        // Clearing bound lets the next readAttributes bind again for the newly read element
        // instead of returning at its guard.
        bound = false;
    }

    /**
     * Runs initialize only on the first call; later calls return without reading the lookup.
     */
    public final void ensureInitialized(final TransformLookup transformLookup) throws IOException {
        if(!initialized) {
            initialize(transformLookup);
        }
    }

    private void initialize(TransformLookup transformLookup) throws IOException {
        initialized = true;
    }

    @Override
    public void setVariables(final XmlCursor reader) throws IOException {
    }
    
    //attributes
    public boolean bound;
    /**
     * Cleared by readAttributes when it binds, and reported through isModified.
     */
    public boolean modified;

    @Override
    public boolean isModified() {
        return modified;
    }

    //commands
    public final void readAttributes() throws IOException {
        // Check if already bound
        if (bound) return;
        // Setting bound before any work means a second call for the same element returns at the
        // guard above until readData or unbind clears it.
        bound = true;
        modified = false;

        // Access cursor
        XmlCursor reader = this.reader;

        // Initialize once
        ensureInitialized(reader);

        // Obtain attribute identifiers
        ElementInfo element = reader.getElementAttributeIds(transform);

        // Iterate over attributes
        for (int index = 0; index < element.attributeCount; index ++) {
            // Each attribute's text lies in its element's buffer at valueOffset for valueLength
            // characters. The switch on kind has only a default branch, so the loop leaves this
            // handler's fields as they are.
            ElementInfo.AttributeInfo attribute = element.attributes[index];
            StringBuffer buf = attribute.element.buf;
            int valueOffset = attribute.valueOffset;
            int valueLength = attribute.valueLength;
            switch(attribute.kind) {
                default:
            }
        }
    }
    
    @Override
    public final void unbind() throws IOException {
        // Check if already unbound
        if (!bound) return;
        // Clearing bound first makes a repeated unbind a no-op.
        bound = false;

        XmlCursor reader = this.reader;
        
        // src and dst both read the element at the cursor's current level, so that element is
        // reset in place.
        ElementInfo src = reader.levels[reader.elementLevel].element;
        ElementInfo dst = reader.levels[reader.elementLevel].element;
        // The buffer is protected before resetElement marks the element modified and drops its
        // attribute count.
        reader.protectBuffer(src.buf);

        resetElement(reader, dst, src);
    }    

    @Override
    public final void write(final TransformLookup transformLookup, NamespaceResolver namespaceResolver, XmlNamespace namespace, String prefix, ElementInfo element) throws IOException {
        // Reset the element
        element.reset();
        
        // Initialize variables
        element.elementOffset = 0;
        // The prefix argument is appended, and elementLength is the buffer length right after this
        // append. If the reset leaves the buffer empty, a 5-character argument gives elementOffset
        // 0 and elementLength 5.
        element.buf.append(prefix);
        element.elementLength = element.buf.length();

        // Setup element
        element.elementNamespace = namespace;
        // This is a reference comparison. An element in the default namespace gets no prefix text;
        // otherwise the mapped prefix is appended after the name and its span is recorded. For
        // example, a buffer of length 5 and a 2-character prefix give prefixOffset 5 and
        // prefixLength 2.
        if(element.elementNamespace == element.defaultNamespace) {
            element.prefixLength = 0;
        } else {
            String thePrefix = element.mapNamespace(element.elementNamespace, namespaceResolver);
            
            element.prefixOffset = element.buf.length();
            element.buf.append(thePrefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }

        // Reset element
        resetElement(transformLookup, namespaceResolver, element);
    }
    
    /**
     * Marks the element modified and sets its attribute count to 0, so attributes it held are no
     * longer counted; the lookup and resolver are not read.
     */
    public final void resetElement(TransformLookup transformLookup, NamespaceResolver namespaceResolver, ElementInfo dst) throws IOException {
        // Set the modified flag
        dst.modified = true;

        // Clear the attribute count
        Object eventHandler = null;
        dst.attributeCount = 0;
    }

    @Override
    public final Object clone() {
        try {
            // Object.clone makes a shallow copy, so the copy shares transform and keeps this
            // handler's bound, modified and initialized values.
            ComplexContentHandler handler = (ComplexContentHandler)super.clone();
            // The copy starts with no cursor and must receive one through sendEvent before
            // readAttributes, unbind or resolveRef read reader.
            handler.reader = null;
            return handler;
        } catch (CloneNotSupportedException ex) {
            // This is not reached, because the class implements Cloneable and Object.clone
            // therefore does not throw here.
            throw new Error("Can't happen???");
        }
    }

    //implementation
    @Override
    public final void sendEvent(final XmlCursor p) throws IOException {
        // Setup the cursor
        this.reader = p;
        
        // Access the parse state
        ParseState state = p.levels[p.elementLevel];
        // A listener registered for the drawing-main namespace takes precedence. It is cast to
        // DrawingMainHandler, so a listener registered for that namespace must be one.
        ElementEventListener h = p.getEventHandler(XmlNamespace.openxml_drawing_main);

        if(h != null) {
            ((DrawingMainHandler)h).handle(state.elementId, state.element, this);
            // The listener is recorded on the level's parse state after it has handled the
            // element.
            state.namespaceHandler = h;
        } else {
            // Without such a listener, the generic handler receives the start of the raw element.
            p.eventHandler.startElement(state.element);
        }
    }
    
    @Override
    public final void sendEndEvent(XmlCursor p) throws IOException {
        // Access the parse state
        ParseState state = p.levels[p.elementLevel];
        // End events follow the same choice as sendEvent: the drawing-main listener is told
        // through enterComplexContentHandler, and otherwise the generic handler gets endElement.
        ElementEventListener h = p.getEventHandler(XmlNamespace.openxml_drawing_main);

        if(h != null) {
            ((DrawingMainHandler)h).enterComplexContentHandler(state.elementId, state.element);
        } else {
            p.eventHandler.endElement(state.element);
        }
    }

    @Override
    public boolean resolveRef(final XmlCursor p, int ref, final StreamState output) throws IOException {
        // Reads the cursor stored by the last sendEvent; p, ref and output are not used, and the
        // result is false in every case.
        XmlCursor reader = this.reader;
        boolean wrap = false;
        
        // Activate the current cursor
        this.reader = reader;
        // The stored cursor must be non-null here, so sendEvent has to run first.
        this.reader.makeActive();
        
        // Return result
        return(wrap);
    }

    @Override
    public final int moveNextChild(XmlCursor p) throws IOException {
        // Starts negative so the do-while repeats until a branch assigns an event id. Each
        // continue jumps to that test and re-examines the current element under the new state.
        int eventId = -1;
        ParseState state = p.levels[p.elementLevel];
        // No child is read when the element one level up is empty; the caller gets 0, the same
        // value as the end of children.
        if (p.levels[p.elementLevel-1].element.elementEmpty) return 0;

        // Reads the next child using the transform's element table and the same three identifiers
        // passed to every invalidElement call; a null result ends the walk with 0.
        ElementInfo element = p.readElementWithMC(transform, false, 9275, 9276, 9277);
        if (element == null) return 0;
        state.inPreorder = false;
        // elementState records which child is expected next. State 0 accepts only the end of
        // children, states 2 through 13 expect kinds 3127 through 3136 and then 2001, and state 1
        // first sets the recovery fields. When the kind does not match, the state advances and the
        // same element is tried again. For example, in state 4 an element of kind 3130 fails
        // states 4 and 5, matches in state 6 and, if qualified, moves the state to 7 and returns
        // setupElement(3130, ...).
        do
        switch(state.elementState) {
            default:
                // An unknown state is reset to 0 and falls through into case 0.
                p.levels[p.elementLevel].elementState = 0;
            case 0:
                // In state 0 every element other than NOELEMENT goes to invalidElement, whose
                // result is examined next; NOELEMENT ends the walk with event 0.
                if (element != ElementInfo.NOELEMENT)
                {
                    element = p.invalidElement(element, 9275, 9276, 9277);
                    continue;
                }
                eventId = 0;
                break;

            case 1:
                // State 1 sets recovery state 2 and recovery index 0, then falls through to the
                // same check as states 2 and 3.
                state.recoveryState = 2;
                state.recoveryIndex = 0;
            case 2:
            case 3:
                // On a kind mismatch, elementIndex is set back to saveCount2 before the next state
                // is tried.
                if (element.elementKind != 3127) {
                    state.elementIndex = state.saveCount2;
                    state.elementState = 4;
                    continue;
                }
                // This branch logs a warning with the element's full path when a logger exists,
                // flags the scrub context as holding invalid XML, and returns to state 0.
                if (element == ElementInfo.NOELEMENT)
                {
                    if (p.hasLogger()) {
                        p.getLogger().logWarning("The element '" + p.getFullPath() + "' ended invalidly");
                    }
                    if (p.hasScrubContext()) {
                        p.getScrubContext().hasInvalidXML = true;
                    }
                    state.elementState = 0;
                    continue;
                }
                if (element.elementKind != 3127) {
                    element = p.invalidElement(element, 9275, 9276, 9277);
                    continue;
                }
                // An element of the expected kind that is not qualified is still treated as
                // invalid.
                if (!element.qualified) {
                    element = p.invalidElement(element, 9275, 9276, 9277);
                    continue;
                }
                // The state moves past 3127 before setupElement runs, so a second 3127 child no
                // longer matches here.
                state.elementState = 4;
                // setupElement's return value becomes the event id, and a non-negative id ends the
                // loop.
                eventId = p.setupElement(3127, transform.sequenceChildType);
                break;

            // States 4 through 12 repeat the pattern of states 2 and 3 for kinds 3128 through
            // 3136, each moving the state up by one on a match or a skip.
            case 4:
                if (element.elementKind != 3128) {
                    state.elementIndex = state.saveCount2;
                    state.elementState = 5;
                    continue;
                }
                if (element == ElementInfo.NOELEMENT)
                {
                    if (p.hasLogger()) {
                        p.getLogger().logWarning("The element '" + p.getFullPath() + "' ended invalidly");
                    }
                    if (p.hasScrubContext()) {
                        p.getScrubContext().hasInvalidXML = true;
                    }
                    state.elementState = 0;
                    continue;
                }
                if (element.elementKind != 3128) {
                    element = p.invalidElement(element, 9275, 9276, 9277);
                    continue;
                }
                if (!element.qualified) {
                    element = p.invalidElement(element, 9275, 9276, 9277);
                    continue;
                }
                state.elementState = 5;
                eventId = p.setupElement(3128, transform.sequenceChildType);
                break;

            case 5:
                if (element.elementKind != 3129) {
                    state.elementIndex = state.saveCount2;
                    state.elementState = 6;
                    continue;
                }
                if (element == ElementInfo.NOELEMENT)
                {
                    if (p.hasLogger()) {
                        p.getLogger().logWarning("The element '" + p.getFullPath() + "' ended invalidly");
                    }
                    if (p.hasScrubContext()) {
                        p.getScrubContext().hasInvalidXML = true;
                    }
                    state.elementState = 0;
                    continue;
                }
                if (element.elementKind != 3129) {
                    element = p.invalidElement(element, 9275, 9276, 9277);
                    continue;
                }
                if (!element.qualified) {
                    element = p.invalidElement(element, 9275, 9276, 9277);
                    continue;
                }
                state.elementState = 6;
                eventId = p.setupElement(3129, transform.sequenceChildType);
                break;

            case 6:
                if (element.elementKind != 3130) {
                    state.elementIndex = state.saveCount2;
                    state.elementState = 7;
                    continue;
                }
                if (element == ElementInfo.NOELEMENT)
                {
                    if (p.hasLogger()) {
                        p.getLogger().logWarning("The element '" + p.getFullPath() + "' ended invalidly");
                    }
                    if (p.hasScrubContext()) {
                        p.getScrubContext().hasInvalidXML = true;
                    }
                    state.elementState = 0;
                    continue;
                }
                if (element.elementKind != 3130) {
                    element = p.invalidElement(element, 9275, 9276, 9277);
                    continue;
                }
                if (!element.qualified) {
                    element = p.invalidElement(element, 9275, 9276, 9277);
                    continue;
                }
                state.elementState = 7;
                eventId = p.setupElement(3130, transform.sequenceChildType);
                break;

            case 7:
                if (element.elementKind != 3131) {
                    state.elementIndex = state.saveCount2;
                    state.elementState = 8;
                    continue;
                }
                if (element == ElementInfo.NOELEMENT)
                {
                    if (p.hasLogger()) {
                        p.getLogger().logWarning("The element '" + p.getFullPath() + "' ended invalidly");
                    }
                    if (p.hasScrubContext()) {
                        p.getScrubContext().hasInvalidXML = true;
                    }
                    state.elementState = 0;
                    continue;
                }
                if (element.elementKind != 3131) {
                    element = p.invalidElement(element, 9275, 9276, 9277);
                    continue;
                }
                if (!element.qualified) {
                    element = p.invalidElement(element, 9275, 9276, 9277);
                    continue;
                }
                state.elementState = 8;
                eventId = p.setupElement(3131, transform.sequenceChildType);
                break;

            case 8:
                if (element.elementKind != 3132) {
                    state.elementIndex = state.saveCount2;
                    state.elementState = 9;
                    continue;
                }
                if (element == ElementInfo.NOELEMENT)
                {
                    if (p.hasLogger()) {
                        p.getLogger().logWarning("The element '" + p.getFullPath() + "' ended invalidly");
                    }
                    if (p.hasScrubContext()) {
                        p.getScrubContext().hasInvalidXML = true;
                    }
                    state.elementState = 0;
                    continue;
                }
                if (element.elementKind != 3132) {
                    element = p.invalidElement(element, 9275, 9276, 9277);
                    continue;
                }
                if (!element.qualified) {
                    element = p.invalidElement(element, 9275, 9276, 9277);
                    continue;
                }
                state.elementState = 9;
                eventId = p.setupElement(3132, transform.sequenceChildType);
                break;

            case 9:
                if (element.elementKind != 3133) {
                    state.elementIndex = state.saveCount2;
                    state.elementState = 10;
                    continue;
                }
                if (element == ElementInfo.NOELEMENT)
                {
                    if (p.hasLogger()) {
                        p.getLogger().logWarning("The element '" + p.getFullPath() + "' ended invalidly");
                    }
                    if (p.hasScrubContext()) {
                        p.getScrubContext().hasInvalidXML = true;
                    }
                    state.elementState = 0;
                    continue;
                }
                if (element.elementKind != 3133) {
                    element = p.invalidElement(element, 9275, 9276, 9277);
                    continue;
                }
                if (!element.qualified) {
                    element = p.invalidElement(element, 9275, 9276, 9277);
                    continue;
                }
                state.elementState = 10;
                eventId = p.setupElement(3133, transform.sequenceChildType);
                break;

            case 10:
                if (element.elementKind != 3134) {
                    state.elementIndex = state.saveCount2;
                    state.elementState = 11;
                    continue;
                }
                if (element == ElementInfo.NOELEMENT)
                {
                    if (p.hasLogger()) {
                        p.getLogger().logWarning("The element '" + p.getFullPath() + "' ended invalidly");
                    }
                    if (p.hasScrubContext()) {
                        p.getScrubContext().hasInvalidXML = true;
                    }
                    state.elementState = 0;
                    continue;
                }
                if (element.elementKind != 3134) {
                    element = p.invalidElement(element, 9275, 9276, 9277);
                    continue;
                }
                if (!element.qualified) {
                    element = p.invalidElement(element, 9275, 9276, 9277);
                    continue;
                }
                state.elementState = 11;
                eventId = p.setupElement(3134, transform.sequenceChildType);
                break;

            case 11:
                if (element.elementKind != 3135) {
                    state.elementIndex = state.saveCount2;
                    state.elementState = 12;
                    continue;
                }
                if (element == ElementInfo.NOELEMENT)
                {
                    if (p.hasLogger()) {
                        p.getLogger().logWarning("The element '" + p.getFullPath() + "' ended invalidly");
                    }
                    if (p.hasScrubContext()) {
                        p.getScrubContext().hasInvalidXML = true;
                    }
                    state.elementState = 0;
                    continue;
                }
                if (element.elementKind != 3135) {
                    element = p.invalidElement(element, 9275, 9276, 9277);
                    continue;
                }
                if (!element.qualified) {
                    element = p.invalidElement(element, 9275, 9276, 9277);
                    continue;
                }
                state.elementState = 12;
                eventId = p.setupElement(3135, transform.sequenceChildType);
                break;

            case 12:
                if (element.elementKind != 3136) {
                    state.elementIndex = state.saveCount2;
                    state.elementState = 13;
                    continue;
                }
                if (element == ElementInfo.NOELEMENT)
                {
                    if (p.hasLogger()) {
                        p.getLogger().logWarning("The element '" + p.getFullPath() + "' ended invalidly");
                    }
                    if (p.hasScrubContext()) {
                        p.getScrubContext().hasInvalidXML = true;
                    }
                    state.elementState = 0;
                    continue;
                }
                if (element.elementKind != 3136) {
                    element = p.invalidElement(element, 9275, 9276, 9277);
                    continue;
                }
                if (!element.qualified) {
                    element = p.invalidElement(element, 9275, 9276, 9277);
                    continue;
                }
                state.elementState = 13;
                eventId = p.setupElement(3136, transform.sequenceChildType);
                break;

            // State 13 expects kind 2001; skipping it or accepting it returns the state to 0, so
            // after this child only the end of children is accepted.
            case 13:
                if (element.elementKind != 2001) {
                    state.elementIndex = state.saveCount2;
                    // When the children end and NOELEMENT's kind matches none of the expected
                    // kinds, each state skips in turn down to here. The state then drops to 0, and
                    // case 0 returns event 0.
                    state.elementState = 0;
                    continue;
                }
                if (element == ElementInfo.NOELEMENT)
                {
                    if (p.hasLogger()) {
                        p.getLogger().logWarning("The element '" + p.getFullPath() + "' ended invalidly");
                    }
                    if (p.hasScrubContext()) {
                        p.getScrubContext().hasInvalidXML = true;
                    }
                    state.elementState = 0;
                    continue;
                }
                if (element.elementKind != 2001) {
                    element = p.invalidElement(element, 9275, 9276, 9277);
                    continue;
                }
                if (!element.qualified) {
                    element = p.invalidElement(element, 9275, 9276, 9277);
                    continue;
                }
                state.elementState = 0;
                // The last expected child is set up with lastChildType instead of
                // sequenceChildType.
                eventId = p.setupElement(2001, transform.lastChildType);
                break;

        } while(eventId < 0);
        // The result is either 0 from an early return or the end-of-children path, or the id
        // returned by setupElement.
        return(eventId);
    }
}
