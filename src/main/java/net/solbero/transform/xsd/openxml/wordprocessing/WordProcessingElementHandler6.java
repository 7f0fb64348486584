/*
 * Forwards start and end events for one element of the word-processing transform and walks that
 * element's children through a fixed, ordered list of element kinds. sendEvent and sendEndEvent
 * pass each event to a listener registered for the word-processing namespace, or else to the
 * cursor's generic event handler. sendEvent also saves the cursor in context, and unbind and
 * resolveRef later read it, so they depend on sendEvent having run first. The pending flag gates
 * unbind: readData clears it, and when it is set unbind marks the current element through
 * beginElement. write builds an element name and optional prefix into an ElementInfo buffer and
 * ends with the same beginElement step.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

public final class WordProcessingElementHandler6 implements
        java.lang.Cloneable, net.solbero.core.xml.CursorState {

    /**
     * Supplies the child handlers that moveNextChild passes to setupElement, and is also passed to
     * readElementWithMC. It is null when the no-argument constructor is used, and reading a
     * handler field from it then throws NullPointerException.
     */
    final MsooxWordProcessingTransform transform;

    /**
     * When true, the next unbind call marks the current element; readData and unbind both clear
     * it.
     */
    public boolean pending;
    /**
     * Returned unchanged by isModified; nothing in this class assigns it.
     */
    public boolean modified;
    private boolean ready = false;
    /**
     * Cursor saved by sendEvent; unbind and resolveRef read it, and clone clears it in the copy.
     */
    public net.solbero.core.xml.XmlCursor context;

    /**
     * Binds the handler to the transform whose child-handler fields moveNextChild reads.
     */
    public WordProcessingElementHandler6(MsooxWordProcessingTransform transform) {
        this.transform = transform;
    }

    /**
     * Leaves transform null, so this instance can forward events but cannot set up a child element
     * that matches a kind.
     */
    public WordProcessingElementHandler6() {
        this.transform = null;
    }

    /**
     * Only clears pending, so a following unbind returns at once; the cursor argument is not read.
     */
    @Override
    public final void readData(net.solbero.core.xml.XmlCursor c) throws java.io.IOException {pending = false;  }

    /**
     * Reports the modified field, not the modified flag that beginElement sets on an ElementInfo.
     */
    @Override
    public boolean isModified()  {
 return modified;}

    /**
     * Does work only while pending is set, using the element at the cursor's current level.
     */
    @Override
    public final void unbind() throws java.io.IOException {
        if (!pending)  return;
        // The flag is cleared before the work, so a second call returns early even if a later step
        // throws.
        pending = false;
        // This is the cursor saved by the latest sendEvent; if none was saved, the levels lookup
        // on the next line throws NullPointerException.
        net.solbero.core.xml.XmlCursor context = this.context;
        // The element comes from the levels slot at elementLevel, the same slot that sendEvent and
        // sendEndEvent read.
        net.solbero.core.xml.ElementInfo info = context.levels[context.elementLevel].element;
        net.solbero.core.xml.ElementInfo oldInfo = context.levels[context.elementLevel].element;
        context.protectBuffer(info.buf);
        // beginElement ignores its first two arguments, so only info affects the result here.
        beginElement(context, oldInfo, info);
    }

    /**
     * Puts the element name at offset 0 of out.buf and, when defaultns differs from out's default
     * namespace, stores the prefix text right after the name in the same buffer. For example, if
     * reset leaves buf empty, name "ab" with prefix "p" gives elementLength 2, prefixOffset 2 and
     * prefixLength 1. The transform parameter hides the field and is only passed on to
     * beginElement, which does not read it.
     */
    @Override
    public final void write(net.solbero.core.xml.TransformLookup transform,
                            net.solbero.core.xml.NamespaceResolver ns,
                            net.solbero.core.xml.XmlNamespace defaultns, String name,
                            net.solbero.core.xml.ElementInfo out) throws java.io.IOException {
        out.reset();
        out.elementOffset = 0;
        out.buf.append(name);
        // elementLength is the whole buffer length after the append, so it equals the name length
        // only when the buffer is empty before the append.
        out.elementLength = out.buf.length();
        out.elementNamespace = defaultns;
        // This is a reference comparison: the prefix is omitted only when elementNamespace is the
        // very same object as out.defaultNamespace.
        if (out.elementNamespace == out.defaultNamespace)
            out.prefixLength = 0;
        else {
            // mapNamespace gives the prefix text for the namespace under ns. Its length is
            // measured from the buffer before and after the append.
            String prefix = out.mapNamespace(out.elementNamespace, ns);
            out.prefixOffset = out.buf.length();
            out.buf.append(prefix);
            out.prefixLength = out.buf.length() - out.prefixOffset;
        }
        // Whatever reset left in attributeCount, it ends at 0 after this call.
        beginElement(transform, ns, out);
    }

    /**
     * Sets info.modified and resets the attribute count to zero; it reads neither transform nor
     * ns. Both unbind and write end with this step.
     */
    public final void beginElement(net.solbero.core.xml.TransformLookup transform,
            net.solbero.core.xml.NamespaceResolver ns,
            net.solbero.core.xml.ElementInfo info) throws java.io.IOException {

        info.modified = true;

        info.attributeCount = 0;
    }

    /**
     * Makes a shallow copy through Object.clone, so the copy shares the same transform and copies
     * the flags. context is set to null, so the copy has no cursor until its own sendEvent runs.
     */
    @Override
    public final Object clone() {
        try {
            WordProcessingElementHandler6 h = (WordProcessingElementHandler6)super.clone();
            h.context = null;
            return h;
        } catch (CloneNotSupportedException ex) {
            // The class implements Cloneable, so Object.clone is not expected to throw here; the
            // checked exception is turned into an Error.
            Error err = new java.lang.Error("Can't happen???");
            throw err;
        }
    }

    /**
     * This element has no variables to set, and the cursor is ignored.
     */
    @Override
    public void setVariables(net.solbero.core.xml.XmlCursor c) throws java.io.IOException {  }

    /**
     * Saves the cursor before dispatching, so unbind and resolveRef see the cursor of the latest
     * start event.
     */
    @Override
    public final void sendEvent(net.solbero.core.xml.XmlCursor context) throws java.io.IOException {
        this.context = context;
        net.solbero.core.xml.ParseState state = context.levels[context.elementLevel];

        // A listener registered for the word-processing namespace takes precedence over the
        // cursor's generic eventHandler.
        net.solbero.core.xml.ElementEventListener l = context.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_wordprocessing);
        // The listener is cast to WordprocessingHandler, so a listener of any other type
        // registered under this namespace throws ClassCastException.
        if (l != null)  {
            ((WordprocessingHandler)l).handle(state.elementId, state.element, this);
            // namespaceHandler is recorded only on this path; when the generic fallback is used,
            // it keeps its previous value.
            state.namespaceHandler = l;
        }
        else context.eventHandler.startElement(state.element);
    }

    /**
     * Handles the end tag in the same way as sendEvent handles the start tag, but it looks the
     * listener up again instead of reading namespaceHandler, and it does not change context.
     */
    @Override
    public final void sendEndEvent(net.solbero.core.xml.XmlCursor context) throws java.io.IOException {
        net.solbero.core.xml.ParseState state = context.levels[context.elementLevel];

        net.solbero.core.xml.ElementEventListener l = context.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_wordprocessing);
        if (l != null) ((WordprocessingHandler)l).afterWordProcessingElementHandler6(state.elementId, state.element);
        else context.eventHandler.endElement(state.element);
    }

    /**
     * Reads neither pass nor state, and it replaces the cursor argument with the one saved by
     * sendEvent. It activates that cursor and always returns false.
     */
    @Override
    public boolean resolveRef(net.solbero.core.xml.XmlCursor context, int pass, net.solbero.core.xml.StreamState state) throws java.io.IOException {
        // Because the parameter is overwritten, makeActive throws when no cursor was saved, even
        // if a non-null cursor was passed in.
        context = this.context;
        this.context = context;

        context.makeActive();
        boolean result = false;

        return result;
    }


    // Steps through the expected child element sequence; elementState holds the position.
    @Override
    @SuppressWarnings("fallthrough")
    public final int moveNextChild(net.solbero.core.xml.XmlCursor context) throws java.io.IOException {
        // A value of -1 means no child has been set up yet; the loop runs until a case stores a
        // value of 0 or more.
        int result = -1;
        // elementState on this level's ParseState persists between calls, so each call resumes the
        // sequence where the previous call stopped.
        net.solbero.core.xml.ParseState state = context.levels[context.elementLevel];

        net.solbero.core.xml.ElementInfo nextElement = null;

        // The levels entry at elementLevel-1 is checked, so elementLevel must be at least 1. If
        // the element there is empty, the method returns 0 without reading anything.
        if (context.levels[context.elementLevel-1].element.elementEmpty) return 0;
        // The same three numbers are passed to every invalidElement call below. A null return also
        // ends the call with 0.
        nextElement = context.readElementWithMC(transform, false, 33457, 33458, 33459);
        if (nextElement == null)  return 0;
        // inPreorder is cleared only after a child has been read, so the early returns above leave
        // it unchanged.
        state.inPreorder = false;

// Each pass does one of three things: it sets result, moves elementState forward without consuming
// the element, or replaces nextElement with what invalidElement returns. The loop then repeats
// with the new values.
while (true) {

        if (result >= 0) break;
        switch (state.elementState) {
        // An elementState outside the listed cases restarts at 0. The write goes through levels,
        // which holds the same ParseState object as state.
        default:
            context.levels[context.elementLevel].elementState = 0;
            // fallthrough
        case 0:
            // In state 0 no further child is expected. NOELEMENT sets result to 0, and any real
            // element goes to invalidElement, after which the loop retries with the element it
            // returns.
            if (nextElement != net.solbero.core.xml.ElementInfo.NOELEMENT) {
                nextElement = context.invalidElement(nextElement, 33457, 33458, 33459 );
                break;
            }
            result = 0;
            break;

        // State 1 also sets the recovery fields, then behaves like states 2 to 4, which all expect
        // kind 2959.
        case 1:
            state.recoveryState = 2;
            state.recoveryIndex = 0;
            // fallthrough
        case 2:
        case 3:
        case 4:
            // A different kind skips this position: elementIndex is restored from saveCount3, and
            // the state moves on without consuming nextElement, which the next state then tests.
            if (nextElement.elementKind != 2959) {
                state.elementIndex = state.saveCount3;
                state.elementState = 5;
                break;
            }
            if (nextElement == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                if (context.hasLogger())
                    context.getLogger().logWarning("The element '" +
 context.getFullPath()
 + "' ended invalidly");
                if (context.hasScrubContext())
                    context.getScrubContext().hasInvalidXML = true;
                state.elementState = 0;
                break;
            }
            if (nextElement.elementKind != 2959) {
                nextElement = context.invalidElement(nextElement, 33457, 33458, 33459 );
                break;
            }
            // Even when the kind matches, an element that is not qualified is rejected through
            // invalidElement.
            if (!nextElement.qualified) {
                nextElement = context.invalidElement(nextElement, 33457, 33458, 33459 );
                break;
            }
            // elementState moves forward before setupElement runs, so the next call starts at
            // state 5 while this child is set up now.
            state.elementState = 5;
            // The return value of setupElement becomes result. If it is negative, the loop
            // continues with the same element in state 5, where kind 2959 no longer matches, so
            // the element moves on through the later states.
            result = context.setupElement(2959, transform.kind2959Handler);
            break;

        case 5:
            // Trace: starting in state 2 with a child of kind 2960, state 2 skips to 5 because
            // 2960 is not 2959. State 5 then matches, moves to 6 and sets up the child with
            // kind2960Handler.
            if (nextElement.elementKind != 2960) {
                state.elementIndex = state.saveCount3;
                state.elementState = 6;
                break;
            }
            if (nextElement == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                if (context.hasLogger())
                    context.getLogger().logWarning("The element '" +
 context.getFullPath()
 + "' ended invalidly");
                if (context.hasScrubContext())
                    context.getScrubContext().hasInvalidXML = true;
                state.elementState = 0;
                break;
            }
            if (nextElement.elementKind != 2960) {
                nextElement = context.invalidElement(nextElement, 33457, 33458, 33459 );
                break;
            }
            if (!nextElement.qualified) {
                nextElement = context.invalidElement(nextElement, 33457, 33458, 33459 );
                break;
            }
            state.elementState = 6;
            result = context.setupElement(2960, transform.kind2960Handler);
            break;

        // States 6 to 20 repeat the pattern of state 2, one kind per state, in the order written.
        // Within one run through the sequence, each kind can be set up at most once.
        case 6:
            if (nextElement.elementKind != 2961) {
                state.elementIndex = state.saveCount3;
                state.elementState = 7;
                break;
            }
            if (nextElement == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                if (context.hasLogger())
                    context.getLogger().logWarning("The element '" +
 context.getFullPath()
 + "' ended invalidly");
                if (context.hasScrubContext())
                    context.getScrubContext().hasInvalidXML = true;
                state.elementState = 0;
                break;
            }
            if (nextElement.elementKind != 2961) {
                nextElement = context.invalidElement(nextElement, 33457, 33458, 33459 );
                break;
            }
            if (!nextElement.qualified) {
                nextElement = context.invalidElement(nextElement, 33457, 33458, 33459 );
                break;
            }
            state.elementState = 7;
            result = context.setupElement(2961, transform.kind2961Handler);
            break;

        case 7:
            if (nextElement.elementKind != 2962) {
                state.elementIndex = state.saveCount3;
                state.elementState = 8;
                break;
            }
            if (nextElement == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                if (context.hasLogger())
                    context.getLogger().logWarning("The element '" +
 context.getFullPath()
 + "' ended invalidly");
                if (context.hasScrubContext())
                    context.getScrubContext().hasInvalidXML = true;
                state.elementState = 0;
                break;
            }
            if (nextElement.elementKind != 2962) {
                nextElement = context.invalidElement(nextElement, 33457, 33458, 33459 );
                break;
            }
            if (!nextElement.qualified) {
                nextElement = context.invalidElement(nextElement, 33457, 33458, 33459 );
                break;
            }
            state.elementState = 8;
            result = context.setupElement(2962, transform.kind2962Handler);
            break;

        case 8:
            if (nextElement.elementKind != 2963) {
                state.elementIndex = state.saveCount3;
                state.elementState = 9;
                break;
            }
            if (nextElement == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                if (context.hasLogger())
                    context.getLogger().logWarning("The element '" +
 context.getFullPath()
 + "' ended invalidly");
                if (context.hasScrubContext())
                    context.getScrubContext().hasInvalidXML = true;
                state.elementState = 0;
                break;
            }
            if (nextElement.elementKind != 2963) {
                nextElement = context.invalidElement(nextElement, 33457, 33458, 33459 );
                break;
            }
            if (!nextElement.qualified) {
                nextElement = context.invalidElement(nextElement, 33457, 33458, 33459 );
                break;
            }
            state.elementState = 9;
            result = context.setupElement(2963, transform.kind2963Handler);
            break;

        case 9:
            if (nextElement.elementKind != 2964) {
                state.elementIndex = state.saveCount3;
                state.elementState = 10;
                break;
            }
            if (nextElement == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                if (context.hasLogger())
                    context.getLogger().logWarning("The element '" +
 context.getFullPath()
 + "' ended invalidly");
                if (context.hasScrubContext())
                    context.getScrubContext().hasInvalidXML = true;
                state.elementState = 0;
                break;
            }
            if (nextElement.elementKind != 2964) {
                nextElement = context.invalidElement(nextElement, 33457, 33458, 33459 );
                break;
            }
            if (!nextElement.qualified) {
                nextElement = context.invalidElement(nextElement, 33457, 33458, 33459 );
                break;
            }
            state.elementState = 10;
            result = context.setupElement(2964, transform.kind2963Handler);
            break;

        // The kinds do not rise in number: after 2965 the sequence expects 2536, then 2941, then
        // 2966.
        case 10:
            if (nextElement.elementKind != 2965) {
                state.elementIndex = state.saveCount3;
                state.elementState = 11;
                break;
            }
            if (nextElement == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                if (context.hasLogger())
                    context.getLogger().logWarning("The element '" +
 context.getFullPath()
 + "' ended invalidly");
                if (context.hasScrubContext())
                    context.getScrubContext().hasInvalidXML = true;
                state.elementState = 0;
                break;
            }
            if (nextElement.elementKind != 2965) {
                nextElement = context.invalidElement(nextElement, 33457, 33458, 33459 );
                break;
            }
            if (!nextElement.qualified) {
                nextElement = context.invalidElement(nextElement, 33457, 33458, 33459 );
                break;
            }
            state.elementState = 11;
            result = context.setupElement(2965, transform.kind2965Handler);
            break;

        case 11:
            if (nextElement.elementKind != 2536) {
                state.elementIndex = state.saveCount3;
                state.elementState = 12;
                break;
            }
            if (nextElement == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                if (context.hasLogger())
                    context.getLogger().logWarning("The element '" +
 context.getFullPath()
 + "' ended invalidly");
                if (context.hasScrubContext())
                    context.getScrubContext().hasInvalidXML = true;
                state.elementState = 0;
                break;
            }
            if (nextElement.elementKind != 2536) {
                nextElement = context.invalidElement(nextElement, 33457, 33458, 33459 );
                break;
            }
            if (!nextElement.qualified) {
                nextElement = context.invalidElement(nextElement, 33457, 33458, 33459 );
                break;
            }
            state.elementState = 12;
            result = context.setupElement(2536, transform.kind2536Handler);
            break;

        case 12:
            if (nextElement.elementKind != 2941) {
                state.elementIndex = state.saveCount3;
                state.elementState = 13;
                break;
            }
            if (nextElement == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                if (context.hasLogger())
                    context.getLogger().logWarning("The element '" +
 context.getFullPath()
 + "' ended invalidly");
                if (context.hasScrubContext())
                    context.getScrubContext().hasInvalidXML = true;
                state.elementState = 0;
                break;
            }
            if (nextElement.elementKind != 2941) {
                nextElement = context.invalidElement(nextElement, 33457, 33458, 33459 );
                break;
            }
            if (!nextElement.qualified) {
                nextElement = context.invalidElement(nextElement, 33457, 33458, 33459 );
                break;
            }
            state.elementState = 13;
            result = context.setupElement(2941, transform.kind2965Handler);
            break;

        case 13:
            if (nextElement.elementKind != 2966) {
                state.elementIndex = state.saveCount3;
                state.elementState = 14;
                break;
            }
            if (nextElement == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                if (context.hasLogger())
                    context.getLogger().logWarning("The element '" +
 context.getFullPath()
 + "' ended invalidly");
                if (context.hasScrubContext())
                    context.getScrubContext().hasInvalidXML = true;
                state.elementState = 0;
                break;
            }
            if (nextElement.elementKind != 2966) {
                nextElement = context.invalidElement(nextElement, 33457, 33458, 33459 );
                break;
            }
            if (!nextElement.qualified) {
                nextElement = context.invalidElement(nextElement, 33457, 33458, 33459 );
                break;
            }
            state.elementState = 14;
            result = context.setupElement(2966, transform.kind2965Handler);
            break;

        case 14:
            if (nextElement.elementKind != 2967) {
                state.elementIndex = state.saveCount3;
                state.elementState = 15;
                break;
            }
            if (nextElement == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                if (context.hasLogger())
                    context.getLogger().logWarning("The element '" +
 context.getFullPath()
 + "' ended invalidly");
                if (context.hasScrubContext())
                    context.getScrubContext().hasInvalidXML = true;
                state.elementState = 0;
                break;
            }
            if (nextElement.elementKind != 2967) {
                nextElement = context.invalidElement(nextElement, 33457, 33458, 33459 );
                break;
            }
            if (!nextElement.qualified) {
                nextElement = context.invalidElement(nextElement, 33457, 33458, 33459 );
                break;
            }
            state.elementState = 15;
            result = context.setupElement(2967, transform.kind2967Handler);
            break;

        // Order matters. For example, a kind 2536 child that arrives once the state is past 11
        // matches no later state, falls through to state 0 and is handed to invalidElement there.
        case 15:
            if (nextElement.elementKind != 2520) {
                state.elementIndex = state.saveCount3;
                state.elementState = 16;
                break;
            }
            if (nextElement == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                if (context.hasLogger())
                    context.getLogger().logWarning("The element '" +
 context.getFullPath()
 + "' ended invalidly");
                if (context.hasScrubContext())
                    context.getScrubContext().hasInvalidXML = true;
                state.elementState = 0;
                break;
            }
            if (nextElement.elementKind != 2520) {
                nextElement = context.invalidElement(nextElement, 33457, 33458, 33459 );
                break;
            }
            if (!nextElement.qualified) {
                nextElement = context.invalidElement(nextElement, 33457, 33458, 33459 );
                break;
            }
            state.elementState = 16;
            result = context.setupElement(2520, transform.kind2520Handler);
            break;

        case 16:
            if (nextElement.elementKind != 2968) {
                state.elementIndex = state.saveCount3;
                state.elementState = 17;
                break;
            }
            if (nextElement == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                if (context.hasLogger())
                    context.getLogger().logWarning("The element '" +
 context.getFullPath()
 + "' ended invalidly");
                if (context.hasScrubContext())
                    context.getScrubContext().hasInvalidXML = true;
                state.elementState = 0;
                break;
            }
            if (nextElement.elementKind != 2968) {
                nextElement = context.invalidElement(nextElement, 33457, 33458, 33459 );
                break;
            }
            if (!nextElement.qualified) {
                nextElement = context.invalidElement(nextElement, 33457, 33458, 33459 );
                break;
            }
            state.elementState = 17;
            result = context.setupElement(2968, transform.kind2968Handler);
            break;

        case 17:
            if (nextElement.elementKind != 2969) {
                state.elementIndex = state.saveCount3;
                state.elementState = 18;
                break;
            }
            if (nextElement == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                if (context.hasLogger())
                    context.getLogger().logWarning("The element '" +
 context.getFullPath()
 + "' ended invalidly");
                if (context.hasScrubContext())
                    context.getScrubContext().hasInvalidXML = true;
                state.elementState = 0;
                break;
            }
            if (nextElement.elementKind != 2969) {
                nextElement = context.invalidElement(nextElement, 33457, 33458, 33459 );
                break;
            }
            if (!nextElement.qualified) {
                nextElement = context.invalidElement(nextElement, 33457, 33458, 33459 );
                break;
            }
            state.elementState = 18;
            result = context.setupElement(2969, transform.kind2969Handler);
            break;

        case 18:
            if (nextElement.elementKind != 2970) {
                state.elementIndex = state.saveCount3;
                state.elementState = 19;
                break;
            }
            if (nextElement == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                if (context.hasLogger())
                    context.getLogger().logWarning("The element '" +
 context.getFullPath()
 + "' ended invalidly");
                if (context.hasScrubContext())
                    context.getScrubContext().hasInvalidXML = true;
                state.elementState = 0;
                break;
            }
            if (nextElement.elementKind != 2970) {
                nextElement = context.invalidElement(nextElement, 33457, 33458, 33459 );
                break;
            }
            if (!nextElement.qualified) {
                nextElement = context.invalidElement(nextElement, 33457, 33458, 33459 );
                break;
            }
            state.elementState = 19;
            result = context.setupElement(2970, transform.kind2970Handler);
            break;

        case 19:
            if (nextElement.elementKind != 2971) {
                state.elementIndex = state.saveCount3;
                state.elementState = 20;
                break;
            }
            if (nextElement == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                if (context.hasLogger())
                    context.getLogger().logWarning("The element '" +
 context.getFullPath()
 + "' ended invalidly");
                if (context.hasScrubContext())
                    context.getScrubContext().hasInvalidXML = true;
                state.elementState = 0;
                break;
            }
            if (nextElement.elementKind != 2971) {
                nextElement = context.invalidElement(nextElement, 33457, 33458, 33459 );
                break;
            }
            if (!nextElement.qualified) {
                nextElement = context.invalidElement(nextElement, 33457, 33458, 33459 );
                break;
            }
            state.elementState = 20;
            result = context.setupElement(2971, transform.kind2959Handler);
            break;

        case 20:
            if (nextElement.elementKind != 2972) {
                state.elementIndex = state.saveCount3;
                state.elementState = 21;
                break;
            }
            if (nextElement == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                if (context.hasLogger())
                    context.getLogger().logWarning("The element '" +
 context.getFullPath()
 + "' ended invalidly");
                if (context.hasScrubContext())
                    context.getScrubContext().hasInvalidXML = true;
                state.elementState = 0;
                break;
            }
            if (nextElement.elementKind != 2972) {
                nextElement = context.invalidElement(nextElement, 33457, 33458, 33459 );
                break;
            }
            if (!nextElement.qualified) {
                nextElement = context.invalidElement(nextElement, 33457, 33458, 33459 );
                break;
            }
            state.elementState = 21;
            result = context.setupElement(2972, transform.kind2959Handler);
            break;

        // States 21 and 22 are the last position. A match and a mismatch both send elementState
        // back to 0, so any child after kind 2973 goes to invalidElement.
        case 21:
        case 22:
            if (nextElement.elementKind != 2973) {
                state.elementIndex = state.saveCount3;
                state.elementState = 0;
                break;
            }
            if (nextElement == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                if (context.hasLogger())
                    context.getLogger().logWarning("The element '" +
 context.getFullPath()
 + "' ended invalidly");
                if (context.hasScrubContext())
                    context.getScrubContext().hasInvalidXML = true;
                state.elementState = 0;
                break;
            }
            if (nextElement.elementKind != 2973) {
                nextElement = context.invalidElement(nextElement, 33457, 33458, 33459 );
                break;
            }
            if (!nextElement.qualified) {
                nextElement = context.invalidElement(nextElement, 33457, 33458, 33459 );
                break;
            }
            state.elementState = 0;
            result = context.setupElement(2973, transform.kind2973Handler);
            break;


        }
}
        // A return of 0 means no further child: the element was empty, nothing was read, or state
        // 0 met NOELEMENT. Any other value is the one setupElement returned.
        return result;
    }


}
