/*
 * Reads and rewrites an Office Math element whose content is a fixed order of optional child
 * elements, each of one kind. moveNextChild is called once per child: it reads the next element
 * from the cursor and walks a state counter kept in the current level's ParseState. It skips
 * states whose child is absent until one matches, then hands the match to setupElement with a
 * child type taken from the transform. sendEvent binds this handler to the cursor and sends the
 * start event to the office-math listener or to the cursor's generic handler, and sendEndEvent
 * does the same for the end event. unbind and resolveRef use the cursor stored by sendEvent, so
 * sendEvent must run first.
 */
package net.solbero.transform.xsd.openxml.office.math;

import java.io.IOException;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class OfficeMathGroupHandler implements Cloneable, CursorState {

    /**
     * Supplies the child types passed to setupElement and the first argument of readElementWithMC;
     * the no-argument constructor leaves it null, so moveNextChild needs the other constructor as
     * soon as a child matches.
     */
    final OfficeMathTransform transform;

    private boolean enabled = false;

    /**
     * When true, unbind rewrites the element; readData and unbind both clear it, so one setting
     * leads to at most one rewrite.
     */
    public boolean pending;

    /**
     * Returned by isModified; nothing in this class assigns it, while the write paths set
     * element.modified instead.
     */
    public boolean modified;

    /**
     * VARIABLES
     */

    public XmlCursor context;

    /**
     * CONSTRUCTOR
     */
    public OfficeMathGroupHandler(OfficeMathTransform transform) {
        this.transform = transform;
    }

    /**
     * Events, writing, cloning and unbind never read transform, so an instance built here can
     * still do those.
     */
    public OfficeMathGroupHandler() {
        this.transform = null;
    }

    @Override
    public final void readData(XmlCursor context) throws IOException {
        // No content is read here; children are pulled one at a time by moveNextChild.
        pending = false;
    }

    @Override
    public boolean isModified() {
        return modified;
    }

    @Override
    public final void unbind() throws IOException {
        // Nothing is rewritten unless a change was flagged; pending is cleared before the rewrite,
        // so a second unbind returns at once.
        if (!pending) {
            return;
        }
        pending = false;
        // Uses the cursor stored by sendEvent, so unbind with pending set before any sendEvent
        // dereferences null.
        XmlCursor context = this.context;
        ElementInfo element = context.levels[context.elementLevel].element;
        ElementInfo internalElement = context.levels[context.elementLevel].element;
        // The buffer is protected on the cursor before finishElement marks the element modified
        // and resets its attribute count.
        context.protectBuffer(element.buf);
        // The cursor serves as the TransformLookup and the level's ElementInfo as the
        // NamespaceResolver; element and internalElement are the same object.
        finishElement(context, internalElement, element);
    }

    @Override
    public final void write(TransformLookup lookup, NamespaceResolver context, final XmlNamespace elementNamespace, String elementName, ElementInfo element) throws IOException {
        // Rebuilds the element from scratch: the name goes first and its extent is taken from the
        // buffer length, so name "abc" in a buffer left empty by reset gives elementOffset 0 and
        // elementLength 3.
        element.reset();
        element.elementOffset = 0;
        element.buf.append(elementName);
        element.elementLength = element.buf.length();
        element.elementNamespace = elementNamespace;

        // Namespaces are compared by reference; the element's default namespace needs no prefix,
        // so prefixLength 0 marks an unprefixed name.
        if (element.elementNamespace == element.defaultNamespace) {
            element.prefixLength = 0;
        } else {
            // The prefix from mapNamespace is stored right after the name in the same buffer: name
            // "abc" and prefix "x" give "abcx", prefixOffset 3 and prefixLength 1.
            String prefix = element.mapNamespace(element.elementNamespace, context);
            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }
        finishElement(lookup, context, element);
    }

    /**
     * Marks the element changed and sets its attribute count to zero, so a rewritten element
     * carries no attributes; lookup and context are not read.
     */
    public final void finishElement(TransformLookup lookup, NamespaceResolver context, ElementInfo element) throws IOException {
        element.modified = true;

        Object mc = null;
        int count = 0;
        element.attributeCount = count;

    }

    @Override
    public final Object clone() {
        try {
            // Shallow copy through Object.clone: transform is shared by reference and the flags
            // are copied, but context is cleared so the copy is not bound to this instance's
            // cursor.
            OfficeMathGroupHandler clone = (OfficeMathGroupHandler) super.clone();
            clone.context = null;
            return clone;
        } catch (CloneNotSupportedException e) {
            // Object.clone cannot throw here because the class implements Cloneable.
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void setVariables(XmlCursor c) throws IOException {
    }

    /**
     * READING
     */
    @Override
    public final void sendEvent(XmlCursor context) throws IOException {
        // Stores the cursor for the later unbind and resolveRef calls.
        this.context = context;

        ParseState parseState = context.levels[context.elementLevel];

        // A listener registered for the office-math namespace must be an OfficeMathHandler, or the
        // cast below throws ClassCastException.
        ElementEventListener listener = context.getEventHandler(XmlNamespace.openxml_office_math);
        if (listener != null) {
            ((OfficeMathHandler) listener).readPart(parseState.elementId, parseState.element, this);
            // Only the listener path records the listener on the level's parse state; the generic
            // path leaves namespaceHandler unchanged.
            parseState.namespaceHandler = listener;
        } else {
            context.eventHandler.startElement(parseState.element);
        }

    }

    @Override
    public final void sendEndEvent(XmlCursor context) throws IOException {
        ParseState parseState = context.levels[context.elementLevel];

        // The listener is looked up again rather than read from namespaceHandler; if present it
        // gets enterPart45 with the element id, otherwise the generic handler gets endElement.
        ElementEventListener listener = context.getEventHandler(XmlNamespace.openxml_office_math);
        if (listener != null) {
            ((OfficeMathHandler) listener).enterPart45(parseState.elementId, parseState.element);
        } else {
            context.eventHandler.endElement(parseState.element);
        }
    }

    @Override
    public boolean resolveRef(XmlCursor context, int ref, StreamState state) throws IOException {
        this.context = this.context;
        // Activates the cursor saved by sendEvent, not the context argument; ref and state are not
        // read.
        this.context.makeActive();
        boolean _wasLevelReset = false;

        // The result is always false: this handler never reports a level reset.
        return _wasLevelReset;
    }

    /**
     * MOVE NEXT CHILD
     */
    @Override
    public final int moveNextChild(XmlCursor context) throws IOException {
        // -1 means no decision yet; the loop runs until a case sets a result.
        int result = -1;
        ParseState parseState = context.levels[context.elementLevel];
        // The entry one below the current level flags an empty element; in that case no child is
        // read and 0 is returned at once.
        ParseState pstate = context.levels[context.elementLevel - 1];

        if (pstate.element.elementEmpty) {
            return 0;
        }

        // Reads the next child, passing the transform and three codes on to the cursor unchanged;
        // a null result ends the walk with 0.
        ElementInfo element = context.readElementWithMC(transform, false, 16212, 16213, 16214);
        if (element == null) {
            return 0;
        }
        parseState.inPreorder = false;

        // Each state expects one optional child element of the sequence
        while (result < 0) {
            switch (parseState.elementState) {
                // State 0 accepts only the end marker NOELEMENT, which ends the walk with 0; any
                // other element here matched no remaining state, so invalidElement replaces it and
                // state 0 is tried again with the replacement.
                case 0:
                    if (element == ElementInfo.NOELEMENT) {
                        result = 0;
                        break;
                    }
                    element = context.invalidElement(element, 16212, 16213, 16214);
                    break; // break jumps to top of loop
                // State 1 also sets recovery state 2 and recovery index 0 before sharing the check
                // of states 2 and 3.
                case 1:
                    parseState.recoveryState = 2;
                    parseState.recoveryIndex = 0;
                    // fall through: states 1 to 3 expect the same element
                case 2:
                case 3:
                    // A different kind means this optional child is absent: elementIndex is
                    // restored from saveCount2, the state moves on, and the same element is tried
                    // against the next state. Example: in state 1 a child of kind 2112 skips to
                    // state 4, matches there, moves to state 5 and is set up as ctOnOffType.
                    if (element.elementKind != 2091) {
                        parseState.elementIndex = parseState.saveCount2;
                        parseState.elementState = 4;
                        break; // element absent: advance to the next state
                    }
                    // NOELEMENT here logs a warning if a logger exists, flags invalid XML on a
                    // scrub context if one exists, and drops to state 0, where the next pass ends
                    // the walk with 0.
                    if (element == ElementInfo.NOELEMENT) {
                        if (context.hasLogger()) {
                            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                        }
                        if (context.hasScrubContext()) {
                            context.getScrubContext().hasInvalidXML = true;
                        }
                        parseState.elementState = 0;
                        break; // break jumps to top of loop
                    }
                    if (element.elementKind != 2091) {
                        element = context.invalidElement(element, 16212, 16213, 16214);
                        break; // break jumps to top of loop
                    }
                    // An element of the right kind that is not qualified is replaced through
                    // invalidElement and tried again in the same state.
                    if (element.qualified == false) {
                        element = context.invalidElement(element, 16212, 16213, 16214);
                        break; // break jumps to top of loop
                    }
                    // The state advances before setupElement so the next call starts at the
                    // following child; a repeated child therefore falls through the later states
                    // to state 0 and goes to invalidElement.
                    parseState.elementState = 4;
                    result = context.setupElement(2091, transform.ctYAlignType);
                    break;

                // States 4 to 11 repeat the pattern of states 1 to 3, each for one child kind and
                // type, in order.
                case 4:
                    if (element.elementKind != 2112) {
                        parseState.elementIndex = parseState.saveCount2;
                        parseState.elementState = 5;
                        break;
                    }
                    if (element == ElementInfo.NOELEMENT) {
                        if (context.hasLogger()) {
                            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                        }
                        if (context.hasScrubContext()) {
                            context.getScrubContext().hasInvalidXML = true;
                        }
                        parseState.elementState = 0;
                        break; // break jumps to top of loop
                    }
                    if (element.elementKind != 2112) {
                        element = context.invalidElement(element, 16212, 16213, 16214);
                        break; // break jumps to top of loop
                    }
                    if (element.qualified == false) {
                        element = context.invalidElement(element, 16212, 16213, 16214);
                        break; // break jumps to top of loop
                    }
                    parseState.elementState = 5;
                    result = context.setupElement(2112, transform.ctOnOffType);
                    break;

                case 5:
                    if (element.elementKind != 2094) {
                        parseState.elementIndex = parseState.saveCount2;
                        parseState.elementState = 6;
                        break;
                    }
                    if (element == ElementInfo.NOELEMENT) {
                        if (context.hasLogger()) {
                            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                        }
                        if (context.hasScrubContext()) {
                            context.getScrubContext().hasInvalidXML = true;
                        }
                        parseState.elementState = 0;
                        break; // break jumps to top of loop
                    }
                    if (element.elementKind != 2094) {
                        element = context.invalidElement(element, 16212, 16213, 16214);
                        break; // break jumps to top of loop
                    }
                    if (element.qualified == false) {
                        element = context.invalidElement(element, 16212, 16213, 16214);
                        break; // break jumps to top of loop
                    }
                    parseState.elementState = 6;
                    result = context.setupElement(2094, transform.ctSpacingRuleType);
                    break;
                case 6:
                    if (element.elementKind != 2113) {
                        parseState.elementIndex = parseState.saveCount2;
                        parseState.elementState = 7;
                        break;
                    }
                    if (element == ElementInfo.NOELEMENT) {
                        if (context.hasLogger()) {
                            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                        }
                        if (context.hasScrubContext()) {
                            context.getScrubContext().hasInvalidXML = true;
                        }
                        parseState.elementState = 0;
                        break; // break jumps to top of loop
                    }
                    if (element.elementKind != 2113) {
                        element = context.invalidElement(element, 16212, 16213, 16214);
                        break; // break jumps to top of loop
                    }
                    if (element.qualified == false) {
                        element = context.invalidElement(element, 16212, 16213, 16214);
                        break; // break jumps to top of loop
                    }
                    parseState.elementState = 7;
                    result = context.setupElement(2113, transform.ctSpacingRuleType);
                    break;

                case 7:
                    if (element.elementKind != 2095) {
                        parseState.elementIndex = parseState.saveCount2;
                        parseState.elementState = 8;
                        break;
                    }
                    if (element == ElementInfo.NOELEMENT) {
                        if (context.hasLogger()) {
                            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                        }
                        if (context.hasScrubContext()) {
                            context.getScrubContext().hasInvalidXML = true;
                        }
                        parseState.elementState = 0;
                        break; // break jumps to top of loop
                    }
                    if (element.elementKind != 2095) {
                        element = context.invalidElement(element, 16212, 16213, 16214);
                        break; // break jumps to top of loop
                    }
                    if (element.qualified == false) {
                        element = context.invalidElement(element, 16212, 16213, 16214);
                        break; // break jumps to top of loop
                    }
                    parseState.elementState = 8;
                    result = context.setupElement(2095, transform.ctUnSignedIntegerType);
                    break;
                case 8:
                    if (element.elementKind != 2114) {
                        parseState.elementIndex = parseState.saveCount2;
                        parseState.elementState = 9;
                        break;
                    }
                    if (element == ElementInfo.NOELEMENT) {
                        if (context.hasLogger()) {
                            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                        }
                        if (context.hasScrubContext()) {
                            context.getScrubContext().hasInvalidXML = true;
                        }
                        parseState.elementState = 0;
                        break; // break jumps to top of loop
                    }
                    if (element.elementKind != 2114) {
                        element = context.invalidElement(element, 16212, 16213, 16214);
                        break; // break jumps to top of loop
                    }
                    if (element.qualified == false) {
                        element = context.invalidElement(element, 16212, 16213, 16214);
                        break; // break jumps to top of loop
                    }
                    parseState.elementState = 9;
                    result = context.setupElement(2114, transform.ctUnSignedIntegerType);
                    break;
                case 9:
                    if (element.elementKind != 2115) {
                        parseState.elementIndex = parseState.saveCount2;
                        parseState.elementState = 10;
                        break;
                    }
                    if (element == ElementInfo.NOELEMENT) {
                        if (context.hasLogger()) {
                            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                        }
                        if (context.hasScrubContext()) {
                            context.getScrubContext().hasInvalidXML = true;
                        }
                        parseState.elementState = 0;
                        break; // break jumps to top of loop
                    }
                    if (element.elementKind != 2115) {
                        element = context.invalidElement(element, 16212, 16213, 16214);
                        break; // break jumps to top of loop
                    }
                    if (element.qualified == false) {
                        element = context.invalidElement(element, 16212, 16213, 16214);
                        break; // break jumps to top of loop
                    }
                    parseState.elementState = 10;
                    result = context.setupElement(2115, transform.ctUnSignedIntegerType);
                    break;
                case 10:
                    if (element.elementKind != 2116) {
                        parseState.elementIndex = parseState.saveCount2;
                        parseState.elementState = 11;
                        break;
                    }
                    if (element == ElementInfo.NOELEMENT) {
                        if (context.hasLogger()) {
                            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                        }
                        if (context.hasScrubContext()) {
                            context.getScrubContext().hasInvalidXML = true;
                        }
                        parseState.elementState = 0;
                        break; // break jumps to top of loop
                    }
                    if (element.elementKind != 2116) {
                        element = context.invalidElement(element, 16212, 16213, 16214);
                        break; // break jumps to top of loop
                    }
                    if (element.qualified == false) {
                        element = context.invalidElement(element, 16212, 16213, 16214);
                        break; // break jumps to top of loop
                    }
                    parseState.elementState = 11;
                    result = context.setupElement(2116, transform.ctMCSType);
                    break;
                // State 11 holds the last child, and both a match and an absence return the state
                // to 0. Example: in state 5 a child of kind 2067 skips states 5 to 10, matches
                // here and is set up as ctCtrlPrType; the next call, reading NOELEMENT, ends in
                // state 0 with 0.
                case 11:
                    if (element.elementKind != 2067) {
                        parseState.elementIndex = parseState.saveCount2;
                        parseState.elementState = 0;
                        break;
                    }
                    if (element == ElementInfo.NOELEMENT) {
                        if (context.hasLogger()) {
                            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                        }
                        if (context.hasScrubContext()) {
                            context.getScrubContext().hasInvalidXML = true;
                        }
                        parseState.elementState = 0;
                        break; // break jumps to top of loop
                    }
                    if (element.elementKind != 2067) {
                        element = context.invalidElement(element, 16212, 16213, 16214);
                        break; // break jumps to top of loop
                    }
                    if (element.qualified == false) {
                        element = context.invalidElement(element, 16212, 16213, 16214);
                        break; // break jumps to top of loop
                    }
                    parseState.elementState = 0;
                    result = context.setupElement(2067, transform.ctCtrlPrType);
                    break;

                // Any state value not handled above is reset to 0, so the next pass treats the
                // element as in state 0.
                default:
                    context.levels[context.elementLevel].elementState = 0;
                    break;
            }
        }
        // 0 once the children are exhausted, otherwise the value setupElement gave for the matched
        // child.
        return result;
    }
}
