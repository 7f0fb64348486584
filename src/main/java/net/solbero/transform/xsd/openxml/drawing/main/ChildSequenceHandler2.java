/*
 * Handles an element that takes one child, which must be one of six element kinds (2048–2053), as
 * a cursor state in the XML transform. moveNextChild reads the next child through the cursor and
 * turns its kind into a state. It checks that the child is qualified and hands it to setupElement
 * with the matching type held by the transform. sendEvent binds the cursor into context and sends
 * start and end events either to a registered DrawingMainHandler or to the cursor's plain event
 * handler. unbind and write rebuild the element's name and prefix in its ElementInfo buffer and
 * clear its attributes, since the element carries none.
 */
package net.solbero.transform.xsd.openxml.drawing.main;

public final class ChildSequenceHandler2 implements Cloneable, net.solbero.core.xml.CursorState {

    /**
     * Supplies the six types passed to setupElement; the no-argument constructor leaves it null,
     * so it must be set before moveNextChild accepts a child.
     */
    final DrawingMainTransform transform;

    public ChildSequenceHandler2(DrawingMainTransform localTransform) {
        transform = localTransform;
    }

    public ChildSequenceHandler2() {
        transform = null;
    }


    /**
     * Bound by sendEvent and read by unbind and resolveRef; clone clears it, so a copy must be
     * bound again before either of those runs.
     */
    public net.solbero.core.xml.XmlCursor context;

    /** Resets the pending flag; the element has no simple content to read. */
    @Override
    public final void readData(net.solbero.core.xml.XmlCursor p) throws java.io.IOException {
        // Clearing pending here means a later unbind writes nothing unless pending is set again.
        pending = false;
    }

    /** Whether the node is pending */
    public boolean pending;

    /** Whether the node has been modified */
    public boolean modified;

    @Override
    public boolean isModified() {
        return modified;
    }

    /** Writes the pending output to the output stream. */
    @Override
    public final void unbind() throws java.io.IOException {
        // pending is cleared before the rewrite, so a second unbind call does nothing.
        if (!pending) return;
        pending = false;
        net.solbero.core.xml.XmlCursor p = context;
        // Both ei and pei name the element at the current level, so resetAttributes receives that
        // element as both the NamespaceResolver and the ElementInfo.
        net.solbero.core.xml.ElementInfo ei = p.levels[p.elementLevel].element;
        net.solbero.core.xml.ElementInfo pei = p.levels[p.elementLevel].element;
        p.protectBuffer(ei.buf);
        // The cursor itself is passed as the TransformLookup argument.
        resetAttributes(p, pei, ei);
    }

    /**
     * Writes the element name, its prefix and its attributes.
     */
    @Override
    public final void write(
        net.solbero.core.xml.TransformLookup state, net.solbero.core.xml.NamespaceResolver res,
        net.solbero.core.xml.XmlNamespace namespace, String localName,
        net.solbero.core.xml.ElementInfo ei) throws java.io.IOException {
        // elementLength is measured from offset 0 to the end of the buffer, so it equals the name
        // length only when reset leaves the buffer empty. Example: for localName "abc" and a
        // namespace mapped to prefix "a", the buffer is "abca", elementLength is 3, prefixOffset
        // is 3 and prefixLength is 1.
        ei.reset();
        ei.elementOffset = 0;
        ei.buf.append(localName);
        ei.elementLength = ei.buf.length() - ei.elementOffset;
        ei.elementNamespace = namespace;
        // This compares namespace objects by reference; an element in the default namespace gets
        // no prefix, and nothing is appended.
        if (ei.elementNamespace == ei.defaultNamespace)
            ei.prefixLength = 0;
        else {
            String prefix = ei.mapNamespace(ei.elementNamespace, res);
            ei.prefixOffset = ei.buf.length();
            ei.buf.append(prefix);
            ei.prefixLength = ei.buf.length() - ei.prefixOffset;
        }
        // The element has no attributes of its own, so writing ends by emptying the attribute
        // list.
        resetAttributes(state, res, ei);
    }

    /** Marks the element modified and clears its attribute list. */
    public final void resetAttributes(
        net.solbero.core.xml.TransformLookup state, net.solbero.core.xml.NamespaceResolver res,
        net.solbero.core.xml.ElementInfo ei) throws java.io.IOException {
        // Setting attributeCount to 0 drops any attributes read from input; the attribute objects
        // stay in the array for reuse.
        ei.modified = true;
        net.solbero.core.xml.ElementInfo.AttributeInfo ai = null;
        ei.attributeCount = 0;
    }

    /** Makes a shallow copy of the object. */
    @Override
    public final Object clone() {
        try {
            ChildSequenceHandler2 result = (ChildSequenceHandler2)super.clone();
            // The copy shares transform and the pending and modified flags with the original, but
            // starts with no bound cursor.
            result.context = null;
            return result;
        } catch (CloneNotSupportedException ex) {
            // The class implements Cloneable, so super.clone does not throw here.
            throw new Error("Can't happen???");
        }
    }

    /** This handler has no variables to capture. */
    @Override
    public void setVariables(net.solbero.core.xml.XmlCursor p) throws java.io.IOException {
    }

    /** Sends the handler's start event.
     * If a namespace event handler is registered, it receives this handler
     * and becomes the level's namespace handler; otherwise a plain
     * start-element event is sent.
     */
    @Override
    public final void sendEvent(net.solbero.core.xml.XmlCursor p) throws java.io.IOException {
        // Storing the cursor first lets a later unbind or resolveRef reach it.
        context = p;
        net.solbero.core.xml.ParseState ps = p.levels[p.elementLevel];
        net.solbero.core.xml.ElementEventListener h =
            p.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_drawing_main);
        // Recording the handler as the level's namespaceHandler keeps it attached to this element
        // after the start event.
        if (h != null) {
            ((DrawingMainHandler)h).handle(ps.elementId, ps.element, this);
            ps.namespaceHandler = h;
        }
        else
            p.eventHandler.startElement(ps.element);
    }

    /** Sends an end event for the handler and this element. */
    @Override
    public final void sendEndEvent(net.solbero.core.xml.XmlCursor p) throws java.io.IOException {
        net.solbero.core.xml.ParseState ps = p.levels[p.elementLevel];
        net.solbero.core.xml.ElementEventListener h =
            p.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_drawing_main);
        // With a registered handler, the end is delivered through its enterChildSequenceHandler2
        // method instead of endElement.
        if (h != null)
            ((DrawingMainHandler)h).enterChildSequenceHandler2(ps.elementId, ps.element);
        else
            p.eventHandler.endElement(ps.element);
    }

    /** Moves to the next child for this context.
     * Returns the result of setting up the child, or 0 when there is none.
     */
    @Override
    public final int moveNextChild(net.solbero.core.xml.XmlCursor p) throws java.io.IOException {
        // -1 marks "no outcome yet"; the loop below repeats while result is negative.
        int result = -1;
        net.solbero.core.xml.ParseState ps = p.levels[p.elementLevel];
        net.solbero.core.xml.ParseState pps = p.levels[p.elementLevel - 1];
        // If the parent was written as an empty element, nothing is read and 0 is returned.
        if (pps.element.elementEmpty)
            return 0;
        // A null result means there is nothing to read and also ends with 0.
        net.solbero.core.xml.ElementInfo ei = p.readElementWithMC(transform, false, 9275, 9276, 9277);
        if (ei == null) return 0;
        ps.inPreorder = false;

        while (result < 0) {
            // Each pass either changes the state, swaps ei for the element returned by
            // invalidElement, or sets result. Example: in SE_CONTINUE with a child of kind 2050,
            // stateForKind gives SE_CHILD_2050. The next pass finds kind 2050; if it is qualified,
            // the state becomes SE_NONE and result takes the value of setupElement.
            switch (ps.elementState) {
                case ChildSequenceHandler2.SE_NONE:
                    // In SE_NONE, any further element is invalid; invalidElement returns the next
                    // element to examine, and only NOELEMENT ends the call with 0.
                    if (ei != net.solbero.core.xml.ElementInfo.NOELEMENT)
                        ei = p.invalidElement(ei, 9275, 9276, 9277);
                    else
                        result = 0;
                    break;
                case ChildSequenceHandler2.SE_RECOVER: {
                    // Recovery fields are set before falling through, so the state is then chosen
                    // from the current element's kind like any other child.
                    ps.recoveryState = 2;
                    ps.recoveryIndex = 0;
                    // Fall through
                }
                case ChildSequenceHandler2.START_JumpingBeanStyle:
                case ChildSequenceHandler2.SE_CONTINUE:
                    // An unknown kind maps to SE_NONE, so on the next pass that element goes to
                    // invalidElement.
                    ps.elementState = stateForKind(p, ei);
                    break;
                case ChildSequenceHandler2.SE_END:
                    // Reaching the end while a child is still required is logged and flagged on
                    // the scrub context; the state drops to SE_NONE, and the next pass returns 0.
                    if (ei == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                        if (p.hasLogger())
                            p.getLogger().logWarning(
                                "The element '" + p.getFullPath() + "' ended invalidly");
                        if (p.hasScrubContext())
                            p.getScrubContext().hasInvalidXML = true;
                        ps.elementState = ChildSequenceHandler2.SE_NONE;
                    }
                    else {
                        switch (ei.elementKind) {
                            default:
                                ei = p.invalidElement(ei, 9275, 9276, 9277);
                                break;
                            case 2048:
                                // An unqualified element of the right kind is still rejected; the
                                // state stays the same so that the replacement element is checked
                                // against it.
                                if (ei.qualified) {
                                    // The state is set to SE_NONE before setupElement, so while
                                    // the level keeps this state, a later call treats any further
                                    // child as invalid.
                                    ps.elementState = ChildSequenceHandler2.SE_NONE;
                                    result = p.setupElement(2048, transform.noFillPropertiesType);
                                }
                                else
                                    ei = p.invalidElement(ei, 9275, 9276, 9277);
                                break;
                        }
                    }
                    break;
                case ChildSequenceHandler2.SE_CHILD_2049: {
                    if (ei == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                        if (p.hasLogger())
                            p.getLogger().logWarning(
                                "The element '" + p.getFullPath() + "' ended invalidly");
                        if (p.hasScrubContext())
                            p.getScrubContext().hasInvalidXML = true;
                        ps.elementState = ChildSequenceHandler2.SE_NONE;
                    }
                    else {
                        switch (ei.elementKind) {
                            default:
                                ei = p.invalidElement(ei, 9275, 9276, 9277);
                                break;
                            case 2049:
                                if (ei.qualified) {
                                    ps.elementState = ChildSequenceHandler2.SE_NONE;
                                    // This case follows the same steps as the 2048 case, but for
                                    // kind 2049 and its own type.
                                    result = p.setupElement(2049, transform.solidColorFillPropertiesType);
                                }
                                else
                                    ei = p.invalidElement(ei, 9275, 9276, 9277);
                                break;
                        }
                    }
                    break;
                }
                case ChildSequenceHandler2.SE_CHILD_2050: {
                    if (ei == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                        if (p.hasLogger())
                            p.getLogger().logWarning(
                                "The element '" + p.getFullPath() + "' ended invalidly");
                        if (p.hasScrubContext())
                            p.getScrubContext().hasInvalidXML = true;
                        ps.elementState = ChildSequenceHandler2.SE_NONE;
                    }
                    else {
                        switch (ei.elementKind) {
                            default:
                                ei = p.invalidElement(ei, 9275, 9276, 9277);
                                break;
                            case 2050:
                                if (ei.qualified) {
                                    ps.elementState = ChildSequenceHandler2.SE_NONE;
                                    // Same steps for kind 2050.
                                    result = p.setupElement(2050, transform.gradientFillPropertiesType);
                                }
                                else
                                    ei = p.invalidElement(ei, 9275, 9276, 9277);
                                break;
                        }
                    }
                    break;
                }
                case ChildSequenceHandler2.SE_CHILD_2051: {
                    if (ei == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                        if (p.hasLogger())
                            p.getLogger().logWarning(
                                "The element '" + p.getFullPath() + "' ended invalidly");
                        if (p.hasScrubContext())
                            p.getScrubContext().hasInvalidXML = true;
                        ps.elementState = ChildSequenceHandler2.SE_NONE;
                    }
                    else {
                        switch (ei.elementKind) {
                            default:
                                ei = p.invalidElement(ei, 9275, 9276, 9277);
                                break;
                            case 2051:
                                if (ei.qualified) {
                                    ps.elementState = ChildSequenceHandler2.SE_NONE;
                                    // Same steps for kind 2051.
                                    result = p.setupElement(2051, transform.blipFillPropertiesType);
                                }
                                else
                                    ei = p.invalidElement(ei, 9275, 9276, 9277);
                                break;
                        }
                    }
                    break;
                }
                case ChildSequenceHandler2.SE_CHILD_2052: {
                    if (ei == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                        if (p.hasLogger())
                            p.getLogger().logWarning(
                                "The element '" + p.getFullPath() + "' ended invalidly");
                        if (p.hasScrubContext())
                            p.getScrubContext().hasInvalidXML = true;
                        ps.elementState = ChildSequenceHandler2.SE_NONE;
                    }
                    else {
                        switch (ei.elementKind) {
                            default:
                                ei = p.invalidElement(ei, 9275, 9276, 9277);
                                break;
                            case 2052:
                                if (ei.qualified) {
                                    ps.elementState = ChildSequenceHandler2.SE_NONE;
                                    // Same steps for kind 2052.
                                    result = p.setupElement(2052, transform.patternFillPropertiesType);
                                }
                                else
                                    ei = p.invalidElement(ei, 9275, 9276, 9277);
                                break;
                        }
                    }
                    break;
                }
                case ChildSequenceHandler2.SE_CHILD_2053: {
                    if (ei == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                        if (p.hasLogger())
                            p.getLogger().logWarning(
                                "The element '" + p.getFullPath() + "' ended invalidly");
                        if (p.hasScrubContext())
                            p.getScrubContext().hasInvalidXML = true;
                        ps.elementState = ChildSequenceHandler2.SE_NONE;
                    }
                    else {
                        switch (ei.elementKind) {
                            default:
                                ei = p.invalidElement(ei, 9275, 9276, 9277);
                                break;
                            case 2053:
                                if (ei.qualified) {
                                    ps.elementState = ChildSequenceHandler2.SE_NONE;
                                    // Same steps for kind 2053.
                                    result = p.setupElement(2053, transform.groupFillPropertiesType);
                                }
                                else
                                    ei = p.invalidElement(ei, 9275, 9276, 9277);
                                break;
                        }
                    }
                    break;
                }
                default:
                    // An unrecognised state is reset to SE_NONE, so the loop still ends through
                    // the SE_NONE case.
                    p.levels[p.elementLevel].elementState = SE_NONE;
                    break;
            }
        }
        return result;
    }

    /**
     * Loop states for moveNextChild; SE_END is the state for kind 2048, and each SE_CHILD_n is the
     * state for kind n.
     */
    private static final int
        SE_NONE = 0,
            SE_RECOVER = 1,
            START_JumpingBeanStyle = 2,
            SE_CONTINUE = 3,
            SE_END = 4,
            SE_CHILD_2049 = 5,
            SE_CHILD_2050 = 6,
            SE_CHILD_2051 = 7,
            SE_CHILD_2052 = 8,
            SE_CHILD_2053 = 9;

    /**
     * The cursor argument is not used; only the element kind decides the state.
     */
    private final int stateForKind(
        net.solbero.core.xml.XmlCursor p, net.solbero.core.xml.ElementInfo ei) throws java.io.IOException {
        switch (ei.elementKind) {
            default: return SE_NONE;
            case 2048: return SE_END;
            case 2049: return SE_CHILD_2049;
            case 2050: return SE_CHILD_2050;
            case 2051: return SE_CHILD_2051;
            case 2052: return SE_CHILD_2052;
            case 2053: return SE_CHILD_2053;
        }
    }

    /**
    * Makes the bound cursor active again.
    * Always returns false: this handler resolves no references.
    */
    @Override
    public boolean resolveRef(
        net.solbero.core.xml.XmlCursor p, int index,
        net.solbero.core.xml.StreamState state) throws java.io.IOException {
        // The index and state arguments are ignored; this needs context to have been bound by
        // sendEvent.
        boolean matched = false;
        context.makeActive();
        return matched;
    }
}
