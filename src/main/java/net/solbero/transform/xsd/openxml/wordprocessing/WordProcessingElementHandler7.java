/*
 * Steps through the child elements of one element using a cursor. moveNextChild reads each child
 * with readElementWithMC, uses stateFor to pick a state from the child's elementKind, and passes
 * the child to setupElement with the matching type object from the shared transform. It returns
 * that event mask, or 0 once the children are exhausted. sendEvent and sendEndEvent report the
 * element's start and end, either to the handler registered for the openxml_wordprocessing
 * namespace or to the cursor's general listener. sendEvent also stores the cursor in the reader
 * field, which unbind and resolveRef read later, so sendEvent must run first on the same instance.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

public final class WordProcessingElementHandler7 implements java.lang.Cloneable, net.solbero.core.xml.CursorState {
    /**
     * Shared transform that supplies the type objects passed to setupElement and holds the cached
     * foreign type and name id used in state 39. It is null when the no-argument constructor is
     * used, so any state that reads a type from it would then throw a NullPointerException.
     */
    final MsooxWordProcessingTransform transform;
    public WordProcessingElementHandler7(MsooxWordProcessingTransform transform) {
        this.transform = transform;
    }

    /**
     * Leaves transform null, so on such an instance only members that never read it work, such as
     * write, sendEvent and sendEndEvent; moveNextChild dereferences it once a child is accepted.
     */
    public WordProcessingElementHandler7() {
        transform = null;
    }

    /**
     * Clears pendingUnbind without touching the cursor, so a later unbind call returns at once
     * until something sets the flag to true again.
     */
    @Override
    public final void readData(net.solbero.core.xml.XmlCursor reader)
        throws java.io.IOException {
        pendingUnbind = false;
    }

    /**
     * Returns the public modified field as it stands; nothing in this class assigns it, so its
     * value comes from whoever writes the field directly.
     */
    @Override
    public boolean isModified() {
        return modified;
    }
    private boolean enabled = false;
    /**
     * Nothing here sets it to true. unbind runs its body only while it is true, and both readData
     * and unbind clear it.
     */
    public boolean pendingUnbind;
    /**
     * Value returned by isModified; it is separate from ElementInfo.modified, which initElement
     * sets on the element it receives.
     */
    public boolean modified;

    /**
     * Runs at most once for each raised pendingUnbind flag. It uses the cursor saved by sendEvent
     * rather than a parameter, so a cursor must already be stored, and it acts on the element at
     * that cursor's current level.
     */
    @Override
    public final void unbind()
        throws java.io.IOException {
        if (!pendingUnbind)
            return;
        // The flag is cleared before any work, so a repeated call does nothing even if a later
        // step throws.
        pendingUnbind = false;
        net.solbero.core.xml.XmlCursor reader = this.reader;
        // Both locals read the same slot, levels[elementLevel].element, so they refer to one
        // ElementInfo, and that level must already exist in the cursor's levels array.
        net.solbero.core.xml.ElementInfo elementToWrite = reader.levels[reader.elementLevel].element;
        net.solbero.core.xml.ElementInfo element = reader.levels[reader.elementLevel].element;
        // The cursor is asked to protect this element's buffer before the element is initialised
        // again.
        reader.protectBuffer(elementToWrite.buf);
        initElement(reader, element, elementToWrite);
    }

    /**
     * Rebuilds elementInfo from scratch. After reset, the name is appended at offset 0. Unless the
     * namespace is the element's default namespace, the prefix mapped through namespaceMapper is
     * appended right after the name. For example, if reset leaves the buffer empty, the name
     * "item" gives elementOffset 0 and elementLength 4, and a mapped prefix "x" then gives
     * prefixOffset 4 and prefixLength 1.
     */
    @Override
    public final void write(net.solbero.core.xml.TransformLookup writer, net.solbero.core.xml.NamespaceResolver namespaceMapper,
                      net.solbero.core.xml.XmlNamespace namespace, String elementName,
                      net.solbero.core.xml.ElementInfo elementInfo)
        throws java.io.IOException {
        elementInfo.reset();
        elementInfo.elementOffset = 0;
        elementInfo.buf.append(elementName);
        // elementLength is measured on the whole buffer after the append, so with offset 0 the
        // name must be the buffer's only content at this point.
        elementInfo.elementLength = elementInfo.buf.length();
        elementInfo.elementNamespace = namespace;
        // The comparison is by reference, so only the identical namespace object suppresses the
        // prefix; in that branch prefixOffset keeps whatever value reset left.
        if (elementInfo.elementNamespace == elementInfo.defaultNamespace)
            elementInfo.prefixLength = 0;
        else {
            // mapNamespace turns the element's namespace into a prefix string using
            // namespaceMapper, and that string is appended as returned.
            String prefix = elementInfo.mapNamespace(elementInfo.elementNamespace, namespaceMapper);
            // The prefix lives in the same buffer as the name, after it, and is addressed by
            // offset and length rather than kept as a separate string.
            elementInfo.prefixOffset = elementInfo.buf.length();
            elementInfo.buf.append(prefix);
            elementInfo.prefixLength = elementInfo.buf.length() - elementInfo.prefixOffset;
        }
        initElement(writer, namespaceMapper, elementInfo);
    }

    /**
     * Marks the element as modified and sets its attribute count to zero. write calls it last,
     * after the name and any prefix are already in the buffer.
     */
    public final void initElement(net.solbero.core.xml.TransformLookup writer,
                                  net.solbero.core.xml.NamespaceResolver namespaceMapper,
                                  net.solbero.core.xml.ElementInfo elementInfo)
        throws java.io.IOException {
        elementInfo.modified = true;
        Object attributeHandler = null;
        elementInfo.attributeCount = 0;
    }

    /**
     * Shallow copy through Object.clone: the transform reference and the boolean flags are copied
     * as they stand. The catch can fire only if the class stopped implementing Cloneable, so it
     * becomes an Error instead of a declared exception.
     */
    @Override
    public final Object clone() {
        try {
            WordProcessingElementHandler7 clone = (WordProcessingElementHandler7)super.clone();
            // Without this, the copy would share the original's cursor, and unbind or resolveRef
            // on the copy would act on that cursor; the copy gets its own cursor at its first
            // sendEvent.
            clone.reader = null;
            return clone;
        } catch (CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void setVariables(net.solbero.core.xml.XmlCursor reader)
        throws java.io.IOException {
    }

    /**
     * Cursor saved by the latest sendEvent. unbind and resolveRef read it instead of a parameter,
     * and clone resets it to null.
     */
    public net.solbero.core.xml.XmlCursor reader;

    /**
     * Saves the cursor, then reports the start of the element at the cursor's current level. A
     * handler registered for openxml_wordprocessing must be a WordprocessingHandler or the cast
     * throws ClassCastException. It receives the level's elementId, the element and this object.
     * Without such a handler, the cursor's own eventHandler gets a plain startElement.
     */
    @Override
    public final void sendEvent(net.solbero.core.xml.XmlCursor reader)
        throws java.io.IOException {
        // Stored before the handler is called, so code that receives this object during the call
        // already sees the current cursor.
        this.reader = reader;
        net.solbero.core.xml.ParseState level = reader.levels[reader.elementLevel];
        net.solbero.core.xml.ElementEventListener eventHandler = reader.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_wordprocessing);
        if (eventHandler != null) {
            ((WordprocessingHandler)eventHandler).handle(level.elementId, level.element, this);
            // Only the handler path records namespaceHandler; the fallback leaves the level's
            // value as it was.
            level.namespaceHandler = eventHandler;
        } else
            reader.eventHandler.startElement(level.element);
    }

    /**
     * Mirrors sendEvent for the element's end. The namespace lookup is repeated rather than read
     * back from namespaceHandler. The handler gets afterWordProcessingElementHandler7 with the
     * level's elementId and element but not this object, and the fallback is endElement. The
     * cursor is not stored here.
     */
    @Override
    public final void sendEndEvent(net.solbero.core.xml.XmlCursor reader)
        throws java.io.IOException {
        net.solbero.core.xml.ParseState level = reader.levels[reader.elementLevel];
        net.solbero.core.xml.ElementEventListener eventHandler = reader.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_wordprocessing);
        if (eventHandler != null) {
            ((WordprocessingHandler)eventHandler).afterWordProcessingElementHandler7(level.elementId, level.element);
        } else
            reader.eventHandler.endElement(level.element);
    }

    /**
     * Reactivates the cursor saved by sendEvent, not the reader passed in, and returns false. It
     * throws a NullPointerException if no cursor has been stored, for example on a fresh clone.
     */
    @Override
    public boolean resolveRef(net.solbero.core.xml.XmlCursor reader, int attrCount, net.solbero.core.xml.StreamState elementState) throws java.io.IOException {
        net.solbero.core.xml.XmlCursor activeReader = this.reader;
        boolean elementEmpty = false;
        this.reader = activeReader;
        // makeActive on the saved cursor is the only effect of this method.
        this.reader.makeActive();
        return elementEmpty;
    }

    // State machine over the child elements: each state checks the next child against its expected kind.
    @Override
    public final int moveNextChild(net.solbero.core.xml.XmlCursor reader)
        throws java.io.IOException {
        // Returns 0 when the enclosing level's element is empty, when readElementWithMC finds no
        // child, or once the children end in state 0. Otherwise it returns the value setupElement
        // gave for the one child accepted on this call. eventMask stays -1 until a step stores a
        // non-negative value, and the loop keeps dispatching on level.elementState until then. The
        // state is kept in the ParseState between calls, so each call resumes after the last
        // accepted child.
        int eventMask = -1;
        net.solbero.core.xml.ParseState level = reader.levels[reader.elementLevel];
        // The check looks one level up, at levels[elementLevel - 1], so elementLevel must be at
        // least 1; an empty element there has no children to read.
        if (reader.levels[reader.elementLevel - 1].element.elementEmpty)
            return 0;
        // Reads the next child; the same three codes are passed to every invalidElement call
        // below.
        net.solbero.core.xml.ElementInfo nextElement = reader.readElementWithMC(transform, false, 33457, 33458, 33459);
        // A null result ends the call with 0 before any state changes. NOELEMENT is different: it
        // is handled inside the state machine.
        if (nextElement == null)
            return 0;
        level.inPreorder = false;
        // Each continue dispatches again with the possibly changed state or element; a break
        // reaches the reset after the switch.
        while (eventMask < 0) {
            switch (level.elementState) {
              // State 0 accepts no more children. Each remaining child goes to invalidElement,
              // which hands back the next one, until NOELEMENT ends the sequence.
              case 0:
                if (nextElement != net.solbero.core.xml.ElementInfo.NOELEMENT) {
                    nextElement = reader.invalidElement(nextElement, 33457, 33458, 33459);
                    continue;
                }
                // This is the only way out of state 0; the caller sees that no further child was
                // set up.
                eventMask = 0;
                continue;
              // State 1 first sets the level's recovery fields, recoveryState to 2 and
              // recoveryIndex to 0, then joins states 2 and 3.
              case 1:
                level.recoveryState = 2;
                level.recoveryIndex = 0;
                break;
              // States 2 and 3 break to the reset after the switch. It saves elementIndex in
              // saveCount2, restarts the count at 0 and moves to state 5.
              case 2:
              case 3:
                break;
              // State 4 follows each accepted child. It counts that child and falls through to
              // state 5 to dispatch the next one; after the first accepted child, elementIndex
              // goes from 0 to 1.
              case 4:
                level.elementIndex++;
              case 5:
                // After 34 counted children, the per-kind states are no longer used. The count is
                // restored from saveCount2 and only the kind handled in state 40 can follow. For
                // example, elementIndex 33 plus one more accepted child gives 34 on the next call,
                // which then goes to state 40 whatever the child's kind.
                if (level.elementIndex == 34) {
                    level.elementIndex = level.saveCount2;
                    level.elementState = 40;
                    continue;
                }
                // stateFor chooses purely from the child's kind, so the kinds for states 6 to 39
                // may arrive in any order and may repeat; only the 34-child limit above bounds
                // them.
                level.elementState = stateFor(reader, nextElement);
                continue;
              // States 6 to 39 share one pattern. A child of another kind goes back through state
              // 4 with elementIndex taken from saveCount3. A child of the expected kind that is
              // not qualified goes to invalidElement, and the element it returns is checked again
              // in the same state. A qualified child of the expected kind moves the level to state
              // 4 and is set up with its type; here kind 2511 is paired with transform.stringType.
              case 6:
                // The child is not consumed here: state 4 counts again and stateFor dispatches the
                // same nextElement once more.
                if (nextElement.elementKind != 2511) {
                    level.elementIndex = level.saveCount3;
                    level.elementState = 4;
                    continue;
                }
                // If the children end in one of these states, a warning with the cursor's full
                // path goes to the logger when there is one. The scrub context, when there is one,
                // is marked as holding invalid XML, and the level drops to state 0, which then
                // returns 0.
                if (nextElement == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                    if (reader.hasLogger())
                        reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                    if (reader.hasScrubContext())
                        reader.getScrubContext().hasInvalidXML = true;
                    level.elementState = 0;
                    continue;
                }
                if (nextElement.elementKind != 2511) {
                    nextElement = reader.invalidElement(nextElement, 33457, 33458, 33459);
                    continue;
                }
                // An unqualified child of the right kind is not accepted; invalidElement supplies
                // the next element and the loop checks it again in this state.
                if (!nextElement.qualified) {
                    nextElement = reader.invalidElement(nextElement, 33457, 33458, 33459);
                    continue;
                }
                // State 4 is set before setupElement, so the next call starts by counting this
                // child.
                level.elementState = 4;
                eventMask = reader.setupElement(2511, transform.stringType);
                continue;
              // Kind 2512 uses transform.onOffState, the type shared by eighteen of these states:
              // 7, 8, 9, 11, 13, 17 to 26 and 29 to 31.
              case 7:
                if (nextElement.elementKind != 2512) {
                    level.elementIndex = level.saveCount3;
                    level.elementState = 4;
                    continue;
                }
                if (nextElement == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                    if (reader.hasLogger())
                        reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                    if (reader.hasScrubContext())
                        reader.getScrubContext().hasInvalidXML = true;
                    level.elementState = 0;
                    continue;
                }
                if (nextElement.elementKind != 2512) {
                    nextElement = reader.invalidElement(nextElement, 33457, 33458, 33459);
                    continue;
                }
                if (!nextElement.qualified) {
                    nextElement = reader.invalidElement(nextElement, 33457, 33458, 33459);
                    continue;
                }
                level.elementState = 4;
                eventMask = reader.setupElement(2512, transform.onOffState);
                continue;
              case 8:
                if (nextElement.elementKind != 2513) {
                    level.elementIndex = level.saveCount3;
                    level.elementState = 4;
                    continue;
                }
                if (nextElement == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                    if (reader.hasLogger())
                        reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                    if (reader.hasScrubContext())
                        reader.getScrubContext().hasInvalidXML = true;
                    level.elementState = 0;
                    continue;
                }
                if (nextElement.elementKind != 2513) {
                    nextElement = reader.invalidElement(nextElement, 33457, 33458, 33459);
                    continue;
                }
                if (!nextElement.qualified) {
                    nextElement = reader.invalidElement(nextElement, 33457, 33458, 33459);
                    continue;
                }
                level.elementState = 4;
                eventMask = reader.setupElement(2513, transform.onOffState);
                continue;
              case 9:
                if (nextElement.elementKind != 2514) {
                    level.elementIndex = level.saveCount3;
                    level.elementState = 4;
                    continue;
                }
                if (nextElement == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                    if (reader.hasLogger())
                        reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                    if (reader.hasScrubContext())
                        reader.getScrubContext().hasInvalidXML = true;
                    level.elementState = 0;
                    continue;
                }
                if (nextElement.elementKind != 2514) {
                    nextElement = reader.invalidElement(nextElement, 33457, 33458, 33459);
                    continue;
                }
                if (!nextElement.qualified) {
                    nextElement = reader.invalidElement(nextElement, 33457, 33458, 33459);
                    continue;
                }
                level.elementState = 4;
                eventMask = reader.setupElement(2514, transform.onOffState);
                continue;
              // Kind 2515 takes transform.framePrType, a type used by this state alone; its
              // mismatch and end handling are the same as in state 6.
              case 10:
                if (nextElement.elementKind != 2515) {
                    level.elementIndex = level.saveCount3;
                    level.elementState = 4;
                    continue;
                }
                if (nextElement == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                    if (reader.hasLogger())
                        reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                    if (reader.hasScrubContext())
                        reader.getScrubContext().hasInvalidXML = true;
                    level.elementState = 0;
                    continue;
                }
                if (nextElement.elementKind != 2515) {
                    nextElement = reader.invalidElement(nextElement, 33457, 33458, 33459);
                    continue;
                }
                if (!nextElement.qualified) {
                    nextElement = reader.invalidElement(nextElement, 33457, 33458, 33459);
                    continue;
                }
                level.elementState = 4;
                eventMask = reader.setupElement(2515, transform.framePrType);
                continue;
              case 11:
                if (nextElement.elementKind != 2516) {
                    level.elementIndex = level.saveCount3;
                    level.elementState = 4;
                    continue;
                }
                if (nextElement == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                    if (reader.hasLogger())
                        reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                    if (reader.hasScrubContext())
                        reader.getScrubContext().hasInvalidXML = true;
                    level.elementState = 0;
                    continue;
                }
                if (nextElement.elementKind != 2516) {
                    nextElement = reader.invalidElement(nextElement, 33457, 33458, 33459);
                    continue;
                }
                if (!nextElement.qualified) {
                    nextElement = reader.invalidElement(nextElement, 33457, 33458, 33459);
                    continue;
                }
                level.elementState = 4;
                eventMask = reader.setupElement(2516, transform.onOffState);
                continue;
              // Kind 2517 takes transform.numPrType. For example, a qualified 2517 child reaches
              // here from stateFor, sets state 4 and returns the result of setupElement(2517,
              // transform.numPrType).
              case 12:
                if (nextElement.elementKind != 2517) {
                    level.elementIndex = level.saveCount3;
                    level.elementState = 4;
                    continue;
                }
                if (nextElement == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                    if (reader.hasLogger())
                        reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                    if (reader.hasScrubContext())
                        reader.getScrubContext().hasInvalidXML = true;
                    level.elementState = 0;
                    continue;
                }
                if (nextElement.elementKind != 2517) {
                    nextElement = reader.invalidElement(nextElement, 33457, 33458, 33459);
                    continue;
                }
                if (!nextElement.qualified) {
                    nextElement = reader.invalidElement(nextElement, 33457, 33458, 33459);
                    continue;
                }
                level.elementState = 4;
                eventMask = reader.setupElement(2517, transform.numPrType);
                continue;
              case 13:
                if (nextElement.elementKind != 2518) {
                    level.elementIndex = level.saveCount3;
                    level.elementState = 4;
                    continue;
                }
                if (nextElement == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                    if (reader.hasLogger())
                        reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                    if (reader.hasScrubContext())
                        reader.getScrubContext().hasInvalidXML = true;
                    level.elementState = 0;
                    continue;
                }
                if (nextElement.elementKind != 2518) {
                    nextElement = reader.invalidElement(nextElement, 33457, 33458, 33459);
                    continue;
                }
                if (!nextElement.qualified) {
                    nextElement = reader.invalidElement(nextElement, 33457, 33458, 33459);
                    continue;
                }
                level.elementState = 4;
                eventMask = reader.setupElement(2518, transform.onOffState);
                continue;
              // Kind 2519 takes transform.pBdrType, used by this state alone.
              case 14:
                if (nextElement.elementKind != 2519) {
                    level.elementIndex = level.saveCount3;
                    level.elementState = 4;
                    continue;
                }
                if (nextElement == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                    if (reader.hasLogger())
                        reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                    if (reader.hasScrubContext())
                        reader.getScrubContext().hasInvalidXML = true;
                    level.elementState = 0;
                    continue;
                }
                if (nextElement.elementKind != 2519) {
                    nextElement = reader.invalidElement(nextElement, 33457, 33458, 33459);
                    continue;
                }
                if (!nextElement.qualified) {
                    nextElement = reader.invalidElement(nextElement, 33457, 33458, 33459);
                    continue;
                }
                level.elementState = 4;
                eventMask = reader.setupElement(2519, transform.pBdrType);
                continue;
              // Kind 2520 takes transform.shdType, used by this state alone.
              case 15:
                if (nextElement.elementKind != 2520) {
                    level.elementIndex = level.saveCount3;
                    level.elementState = 4;
                    continue;
                }
                if (nextElement == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                    if (reader.hasLogger())
                        reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                    if (reader.hasScrubContext())
                        reader.getScrubContext().hasInvalidXML = true;
                    level.elementState = 0;
                    continue;
                }
                if (nextElement.elementKind != 2520) {
                    nextElement = reader.invalidElement(nextElement, 33457, 33458, 33459);
                    continue;
                }
                if (!nextElement.qualified) {
                    nextElement = reader.invalidElement(nextElement, 33457, 33458, 33459);
                    continue;
                }
                level.elementState = 4;
                eventMask = reader.setupElement(2520, transform.shdType);
                continue;
              // Kind 2521 takes transform.tabsType, used by this state alone.
              case 16:
                if (nextElement.elementKind != 2521) {
                    level.elementIndex = level.saveCount3;
                    level.elementState = 4;
                    continue;
                }
                if (nextElement == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                    if (reader.hasLogger())
                        reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                    if (reader.hasScrubContext())
                        reader.getScrubContext().hasInvalidXML = true;
                    level.elementState = 0;
                    continue;
                }
                if (nextElement.elementKind != 2521) {
                    nextElement = reader.invalidElement(nextElement, 33457, 33458, 33459);
                    continue;
                }
                if (!nextElement.qualified) {
                    nextElement = reader.invalidElement(nextElement, 33457, 33458, 33459);
                    continue;
                }
                level.elementState = 4;
                eventMask = reader.setupElement(2521, transform.tabsType);
                continue;
              case 17:
                if (nextElement.elementKind != 2522) {
                    level.elementIndex = level.saveCount3;
                    level.elementState = 4;
                    continue;
                }
                if (nextElement == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                    if (reader.hasLogger())
                        reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                    if (reader.hasScrubContext())
                        reader.getScrubContext().hasInvalidXML = true;
                    level.elementState = 0;
                    continue;
                }
                if (nextElement.elementKind != 2522) {
                    nextElement = reader.invalidElement(nextElement, 33457, 33458, 33459);
                    continue;
                }
                if (!nextElement.qualified) {
                    nextElement = reader.invalidElement(nextElement, 33457, 33458, 33459);
                    continue;
                }
                level.elementState = 4;
                eventMask = reader.setupElement(2522, transform.onOffState);
                continue;
              case 18:
                if (nextElement.elementKind != 2523) {
                    level.elementIndex = level.saveCount3;
                    level.elementState = 4;
                    continue;
                }
                if (nextElement == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                    if (reader.hasLogger())
                        reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                    if (reader.hasScrubContext())
                        reader.getScrubContext().hasInvalidXML = true;
                    level.elementState = 0;
                    continue;
                }
                if (nextElement.elementKind != 2523) {
                    nextElement = reader.invalidElement(nextElement, 33457, 33458, 33459);
                    continue;
                }
                if (!nextElement.qualified) {
                    nextElement = reader.invalidElement(nextElement, 33457, 33458, 33459);
                    continue;
                }
                level.elementState = 4;
                eventMask = reader.setupElement(2523, transform.onOffState);
                continue;
              case 19:
                if (nextElement.elementKind != 2524) {
                    level.elementIndex = level.saveCount3;
                    level.elementState = 4;
                    continue;
                }
                if (nextElement == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                    if (reader.hasLogger())
                        reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                    if (reader.hasScrubContext())
                        reader.getScrubContext().hasInvalidXML = true;
                    level.elementState = 0;
                    continue;
                }
                if (nextElement.elementKind != 2524) {
                    nextElement = reader.invalidElement(nextElement, 33457, 33458, 33459);
                    continue;
                }
                if (!nextElement.qualified) {
                    nextElement = reader.invalidElement(nextElement, 33457, 33458, 33459);
                    continue;
                }
                level.elementState = 4;
                eventMask = reader.setupElement(2524, transform.onOffState);
                continue;
              case 20:
                if (nextElement.elementKind != 2525) {
                    level.elementIndex = level.saveCount3;
                    level.elementState = 4;
                    continue;
                }
                if (nextElement == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                    if (reader.hasLogger())
                        reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                    if (reader.hasScrubContext())
                        reader.getScrubContext().hasInvalidXML = true;
                    level.elementState = 0;
                    continue;
                }
                if (nextElement.elementKind != 2525) {
                    nextElement = reader.invalidElement(nextElement, 33457, 33458, 33459);
                    continue;
                }
                if (!nextElement.qualified) {
                    nextElement = reader.invalidElement(nextElement, 33457, 33458, 33459);
                    continue;
                }
                level.elementState = 4;
                eventMask = reader.setupElement(2525, transform.onOffState);
                continue;
              case 21:
                if (nextElement.elementKind != 2526) {
                    level.elementIndex = level.saveCount3;
                    level.elementState = 4;
                    continue;
                }
                if (nextElement == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                    if (reader.hasLogger())
                        reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                    if (reader.hasScrubContext())
                        reader.getScrubContext().hasInvalidXML = true;
                    level.elementState = 0;
                    continue;
                }
                if (nextElement.elementKind != 2526) {
                    nextElement = reader.invalidElement(nextElement, 33457, 33458, 33459);
                    continue;
                }
                if (!nextElement.qualified) {
                    nextElement = reader.invalidElement(nextElement, 33457, 33458, 33459);
                    continue;
                }
                level.elementState = 4;
                eventMask = reader.setupElement(2526, transform.onOffState);
                continue;
              case 22:
                if (nextElement.elementKind != 2527) {
                    level.elementIndex = level.saveCount3;
                    level.elementState = 4;
                    continue;
                }
                if (nextElement == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                    if (reader.hasLogger())
                        reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                    if (reader.hasScrubContext())
                        reader.getScrubContext().hasInvalidXML = true;
                    level.elementState = 0;
                    continue;
                }
                if (nextElement.elementKind != 2527) {
                    nextElement = reader.invalidElement(nextElement, 33457, 33458, 33459);
                    continue;
                }
                if (!nextElement.qualified) {
                    nextElement = reader.invalidElement(nextElement, 33457, 33458, 33459);
                    continue;
                }
                level.elementState = 4;
                eventMask = reader.setupElement(2527, transform.onOffState);
                continue;
              case 23:
                if (nextElement.elementKind != 2528) {
                    level.elementIndex = level.saveCount3;
                    level.elementState = 4;
                    continue;
                }
                if (nextElement == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                    if (reader.hasLogger())
                        reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                    if (reader.hasScrubContext())
                        reader.getScrubContext().hasInvalidXML = true;
                    level.elementState = 0;
                    continue;
                }
                if (nextElement.elementKind != 2528) {
                    nextElement = reader.invalidElement(nextElement, 33457, 33458, 33459);
                    continue;
                }
                if (!nextElement.qualified) {
                    nextElement = reader.invalidElement(nextElement, 33457, 33458, 33459);
                    continue;
                }
                level.elementState = 4;
                eventMask = reader.setupElement(2528, transform.onOffState);
                continue;
              // Kind 2284 is out of numeric order: stateFor sends it to state 24, between kinds
              // 2528 and 2529. The state numbers follow the list of children rather than the kind
              // numbers. The state still uses transform.onOffState.
              case 24:
                if (nextElement.elementKind != 2284) {
                    level.elementIndex = level.saveCount3;
                    level.elementState = 4;
                    continue;
                }
                if (nextElement == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                    if (reader.hasLogger())
                        reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                    if (reader.hasScrubContext())
                        reader.getScrubContext().hasInvalidXML = true;
                    level.elementState = 0;
                    continue;
                }
                if (nextElement.elementKind != 2284) {
                    nextElement = reader.invalidElement(nextElement, 33457, 33458, 33459);
                    continue;
                }
                if (!nextElement.qualified) {
                    nextElement = reader.invalidElement(nextElement, 33457, 33458, 33459);
                    continue;
                }
                level.elementState = 4;
                eventMask = reader.setupElement(2284, transform.onOffState);
                continue;
              case 25:
                if (nextElement.elementKind != 2529) {
                    level.elementIndex = level.saveCount3;
                    level.elementState = 4;
                    continue;
                }
                if (nextElement == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                    if (reader.hasLogger())
                        reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                    if (reader.hasScrubContext())
                        reader.getScrubContext().hasInvalidXML = true;
                    level.elementState = 0;
                    continue;
                }
                if (nextElement.elementKind != 2529) {
                    nextElement = reader.invalidElement(nextElement, 33457, 33458, 33459);
                    continue;
                }
                if (!nextElement.qualified) {
                    nextElement = reader.invalidElement(nextElement, 33457, 33458, 33459);
                    continue;
                }
                level.elementState = 4;
                eventMask = reader.setupElement(2529, transform.onOffState);
                continue;
              case 26:
                if (nextElement.elementKind != 2530) {
                    level.elementIndex = level.saveCount3;
                    level.elementState = 4;
                    continue;
                }
                if (nextElement == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                    if (reader.hasLogger())
                        reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                    if (reader.hasScrubContext())
                        reader.getScrubContext().hasInvalidXML = true;
                    level.elementState = 0;
                    continue;
                }
                if (nextElement.elementKind != 2530) {
                    nextElement = reader.invalidElement(nextElement, 33457, 33458, 33459);
                    continue;
                }
                if (!nextElement.qualified) {
                    nextElement = reader.invalidElement(nextElement, 33457, 33458, 33459);
                    continue;
                }
                level.elementState = 4;
                eventMask = reader.setupElement(2530, transform.onOffState);
                continue;
              // Kind 2531 takes transform.spacingType, used by this state alone.
              case 27:
                if (nextElement.elementKind != 2531) {
                    level.elementIndex = level.saveCount3;
                    level.elementState = 4;
                    continue;
                }
                if (nextElement == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                    if (reader.hasLogger())
                        reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                    if (reader.hasScrubContext())
                        reader.getScrubContext().hasInvalidXML = true;
                    level.elementState = 0;
                    continue;
                }
                if (nextElement.elementKind != 2531) {
                    nextElement = reader.invalidElement(nextElement, 33457, 33458, 33459);
                    continue;
                }
                if (!nextElement.qualified) {
                    nextElement = reader.invalidElement(nextElement, 33457, 33458, 33459);
                    continue;
                }
                level.elementState = 4;
                eventMask = reader.setupElement(2531, transform.spacingType);
                continue;
              // Kind 2532 takes transform.indType, used by this state alone.
              case 28:
                if (nextElement.elementKind != 2532) {
                    level.elementIndex = level.saveCount3;
                    level.elementState = 4;
                    continue;
                }
                if (nextElement == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                    if (reader.hasLogger())
                        reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                    if (reader.hasScrubContext())
                        reader.getScrubContext().hasInvalidXML = true;
                    level.elementState = 0;
                    continue;
                }
                if (nextElement.elementKind != 2532) {
                    nextElement = reader.invalidElement(nextElement, 33457, 33458, 33459);
                    continue;
                }
                if (!nextElement.qualified) {
                    nextElement = reader.invalidElement(nextElement, 33457, 33458, 33459);
                    continue;
                }
                level.elementState = 4;
                eventMask = reader.setupElement(2532, transform.indType);
                continue;
              case 29:
                if (nextElement.elementKind != 2533) {
                    level.elementIndex = level.saveCount3;
                    level.elementState = 4;
                    continue;
                }
                if (nextElement == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                    if (reader.hasLogger())
                        reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                    if (reader.hasScrubContext())
                        reader.getScrubContext().hasInvalidXML = true;
                    level.elementState = 0;
                    continue;
                }
                if (nextElement.elementKind != 2533) {
                    nextElement = reader.invalidElement(nextElement, 33457, 33458, 33459);
                    continue;
                }
                if (!nextElement.qualified) {
                    nextElement = reader.invalidElement(nextElement, 33457, 33458, 33459);
                    continue;
                }
                level.elementState = 4;
                eventMask = reader.setupElement(2533, transform.onOffState);
                continue;
              case 30:
                if (nextElement.elementKind != 2534) {
                    level.elementIndex = level.saveCount3;
                    level.elementState = 4;
                    continue;
                }
                if (nextElement == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                    if (reader.hasLogger())
                        reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                    if (reader.hasScrubContext())
                        reader.getScrubContext().hasInvalidXML = true;
                    level.elementState = 0;
                    continue;
                }
                if (nextElement.elementKind != 2534) {
                    nextElement = reader.invalidElement(nextElement, 33457, 33458, 33459);
                    continue;
                }
                if (!nextElement.qualified) {
                    nextElement = reader.invalidElement(nextElement, 33457, 33458, 33459);
                    continue;
                }
                level.elementState = 4;
                eventMask = reader.setupElement(2534, transform.onOffState);
                continue;
              case 31:
                if (nextElement.elementKind != 2535) {
                    level.elementIndex = level.saveCount3;
                    level.elementState = 4;
                    continue;
                }
                if (nextElement == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                    if (reader.hasLogger())
                        reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                    if (reader.hasScrubContext())
                        reader.getScrubContext().hasInvalidXML = true;
                    level.elementState = 0;
                    continue;
                }
                if (nextElement.elementKind != 2535) {
                    nextElement = reader.invalidElement(nextElement, 33457, 33458, 33459);
                    continue;
                }
                if (!nextElement.qualified) {
                    nextElement = reader.invalidElement(nextElement, 33457, 33458, 33459);
                    continue;
                }
                level.elementState = 4;
                eventMask = reader.setupElement(2535, transform.onOffState);
                continue;
              // Kind 2536 takes transform.jcType, used by this state alone.
              case 32:
                if (nextElement.elementKind != 2536) {
                    level.elementIndex = level.saveCount3;
                    level.elementState = 4;
                    continue;
                }
                if (nextElement == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                    if (reader.hasLogger())
                        reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                    if (reader.hasScrubContext())
                        reader.getScrubContext().hasInvalidXML = true;
                    level.elementState = 0;
                    continue;
                }
                if (nextElement.elementKind != 2536) {
                    nextElement = reader.invalidElement(nextElement, 33457, 33458, 33459);
                    continue;
                }
                if (!nextElement.qualified) {
                    nextElement = reader.invalidElement(nextElement, 33457, 33458, 33459);
                    continue;
                }
                level.elementState = 4;
                eventMask = reader.setupElement(2536, transform.jcType);
                continue;
              // Kind 2537 takes transform.textDirectionType, used by this state alone.
              case 33:
                if (nextElement.elementKind != 2537) {
                    level.elementIndex = level.saveCount3;
                    level.elementState = 4;
                    continue;
                }
                if (nextElement == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                    if (reader.hasLogger())
                        reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                    if (reader.hasScrubContext())
                        reader.getScrubContext().hasInvalidXML = true;
                    level.elementState = 0;
                    continue;
                }
                if (nextElement.elementKind != 2537) {
                    nextElement = reader.invalidElement(nextElement, 33457, 33458, 33459);
                    continue;
                }
                if (!nextElement.qualified) {
                    nextElement = reader.invalidElement(nextElement, 33457, 33458, 33459);
                    continue;
                }
                level.elementState = 4;
                eventMask = reader.setupElement(2537, transform.textDirectionType);
                continue;
              // State 34 is unrelated to the limit of 34 checked in state 5, which compares
              // elementIndex and not the state number; kind 2538 takes
              // transform.textAlignmentType.
              case 34:
                if (nextElement.elementKind != 2538) {
                    level.elementIndex = level.saveCount3;
                    level.elementState = 4;
                    continue;
                }
                if (nextElement == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                    if (reader.hasLogger())
                        reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                    if (reader.hasScrubContext())
                        reader.getScrubContext().hasInvalidXML = true;
                    level.elementState = 0;
                    continue;
                }
                if (nextElement.elementKind != 2538) {
                    nextElement = reader.invalidElement(nextElement, 33457, 33458, 33459);
                    continue;
                }
                if (!nextElement.qualified) {
                    nextElement = reader.invalidElement(nextElement, 33457, 33458, 33459);
                    continue;
                }
                level.elementState = 4;
                eventMask = reader.setupElement(2538, transform.textAlignmentType);
                continue;
              // Kind 2539 takes transform.textboxTightWrapType, used by this state alone.
              case 35:
                if (nextElement.elementKind != 2539) {
                    level.elementIndex = level.saveCount3;
                    level.elementState = 4;
                    continue;
                }
                if (nextElement == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                    if (reader.hasLogger())
                        reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                    if (reader.hasScrubContext())
                        reader.getScrubContext().hasInvalidXML = true;
                    level.elementState = 0;
                    continue;
                }
                if (nextElement.elementKind != 2539) {
                    nextElement = reader.invalidElement(nextElement, 33457, 33458, 33459);
                    continue;
                }
                if (!nextElement.qualified) {
                    nextElement = reader.invalidElement(nextElement, 33457, 33458, 33459);
                    continue;
                }
                level.elementState = 4;
                eventMask = reader.setupElement(2539, transform.textboxTightWrapType);
                continue;
              case 36:
                if (nextElement.elementKind != 2540) {
                    level.elementIndex = level.saveCount3;
                    level.elementState = 4;
                    continue;
                }
                if (nextElement == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                    if (reader.hasLogger())
                        reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                    if (reader.hasScrubContext())
                        reader.getScrubContext().hasInvalidXML = true;
                    level.elementState = 0;
                    continue;
                }
                if (nextElement.elementKind != 2540) {
                    nextElement = reader.invalidElement(nextElement, 33457, 33458, 33459);
                    continue;
                }
                if (!nextElement.qualified) {
                    nextElement = reader.invalidElement(nextElement, 33457, 33458, 33459);
                    continue;
                }
                level.elementState = 4;
                eventMask = reader.setupElement(2540, transform.decimalNumberType);
                continue;
              // Kinds 2540 and 2541, in states 36 and 37, both take transform.decimalNumberType.
              case 37:
                if (nextElement.elementKind != 2541) {
                    level.elementIndex = level.saveCount3;
                    level.elementState = 4;
                    continue;
                }
                if (nextElement == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                    if (reader.hasLogger())
                        reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                    if (reader.hasScrubContext())
                        reader.getScrubContext().hasInvalidXML = true;
                    level.elementState = 0;
                    continue;
                }
                if (nextElement.elementKind != 2541) {
                    nextElement = reader.invalidElement(nextElement, 33457, 33458, 33459);
                    continue;
                }
                if (!nextElement.qualified) {
                    nextElement = reader.invalidElement(nextElement, 33457, 33458, 33459);
                    continue;
                }
                level.elementState = 4;
                eventMask = reader.setupElement(2541, transform.decimalNumberType);
                continue;
              // Kind 2542 takes transform.cnfType; it is the last kind in numeric order before the
              // foreign kind in state 39.
              case 38:
                if (nextElement.elementKind != 2542) {
                    level.elementIndex = level.saveCount3;
                    level.elementState = 4;
                    continue;
                }
                if (nextElement == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                    if (reader.hasLogger())
                        reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                    if (reader.hasScrubContext())
                        reader.getScrubContext().hasInvalidXML = true;
                    level.elementState = 0;
                    continue;
                }
                if (nextElement.elementKind != 2542) {
                    nextElement = reader.invalidElement(nextElement, 33457, 33458, 33459);
                    continue;
                }
                if (!nextElement.qualified) {
                    nextElement = reader.invalidElement(nextElement, 33457, 33458, 33459);
                    continue;
                }
                level.elementState = 4;
                eventMask = reader.setupElement(2542, transform.cnfType);
                continue;
              // Kind 8543 is matched by its kind number like the others. setupElement, however,
              // receives transform.collapsedNameId instead of 8543, together with a type looked up
              // by namespace and name.
              case 39:
                if (nextElement.elementKind != 8543) {
                    level.elementIndex = level.saveCount3;
                    level.elementState = 4;
                    continue;
                }
                if (nextElement == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                    if (reader.hasLogger())
                        reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                    if (reader.hasScrubContext())
                        reader.getScrubContext().hasInvalidXML = true;
                    level.elementState = 0;
                    continue;
                }
                if (nextElement.elementKind != 8543) {
                    nextElement = reader.invalidElement(nextElement, 33457, 33458, 33459);
                    continue;
                }
                if (!nextElement.qualified) {
                    nextElement = reader.invalidElement(nextElement, 33457, 33458, 33459);
                    continue;
                }
                level.elementState = 4;
                // Foreign type and name are resolved lazily on first use
                if (transform.onOffElementType == null) {
                    transform.onOffElementType = reader.getForeignType("http://schemas.openxmlformats.org/wordprocessingml/2006/main",
                            "CT_OnOff");
                }
                // -1 marks the name id as not yet resolved and null marks the type. Both caches
                // live on the transform, so every handler built on it shares them, and a lookup
                // repeats only while its cached value is still null or -1.
                if (transform.collapsedNameId == -1) {
                    transform.collapsedNameId = reader.getForeignNameId("http://schemas.microsoft.com/office/word/2012/wordml", "collapsed");
                }
                // The resolved id replaces the element's own kind number in the setup call.
                eventMask = reader.setupElement(transform.collapsedNameId, transform.onOffElementType);
                continue;
              // States 40 and 41 accept only kind 2544, set up with transform.pPrChangeType, and
              // both outcomes end in state 0. A different kind drops to state 0 without being
              // consumed and is then passed to invalidElement; an accepted 2544 is the last child
              // that can be accepted.
              case 40:
              case 41:
                if (nextElement.elementKind != 2544) {
                    level.elementIndex = level.saveCount3;
                    // Unlike states 6 to 39, a mismatch here ends the sequence instead of
                    // returning to state 4.
                    level.elementState = 0;
                    continue;
                }
                if (nextElement == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                    if (reader.hasLogger())
                        reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                    if (reader.hasScrubContext())
                        reader.getScrubContext().hasInvalidXML = true;
                    level.elementState = 0;
                    continue;
                }
                if (nextElement.elementKind != 2544) {
                    nextElement = reader.invalidElement(nextElement, 33457, 33458, 33459);
                    continue;
                }
                if (!nextElement.qualified) {
                    nextElement = reader.invalidElement(nextElement, 33457, 33458, 33459);
                    continue;
                }
                // State 0 is set before setupElement, so the next call rejects any further child
                // and ends with 0 at NOELEMENT.
                level.elementState = 0;
                eventMask = reader.setupElement(2544, transform.pPrChangeType);
                continue;
              // Any state number not listed resets the current level to state 0, so the remaining
              // children are rejected and the call ends with 0.
              default:
                reader.levels[reader.elementLevel].elementState = 0;
                continue;
            }
            // Reached only by the break in states 1, 2 and 3; every other case continues the loop.
            // The count so far is parked in saveCount2, which state 5 restores once the count
            // reaches 34.
            level.saveCount2 = level.elementIndex;
            level.elementIndex = 0;
            level.elementState = 5;
        }
        // Non-negative here: 0 when the children ended, otherwise the value setupElement returned
        // for the child accepted on this call.
        return eventMask;
    }

    /**
     * Maps a child kind to the state that checks it. The 34 recognised kinds (2284, 2511 to 2542
     * and 8543) go to states 6 to 39, and any other kind, 2544 included, goes to 40. For example,
     * 2531 maps to 27, which sets up transform.spacingType.
     */
    private int stateFor(net.solbero.core.xml.XmlCursor reader, net.solbero.core.xml.ElementInfo nextElement)
        throws java.io.IOException {
        // Each case returns at once; only kinds with no case reach the final return.
        switch (nextElement.elementKind) {
        case 2284:
            return 24;
        case 2511:
            return 6;
        case 2512:
            return 7;
        case 2513:
            return 8;
        case 2514:
            return 9;
        case 2515:
            return 10;
        case 2516:
            return 11;
        case 2517:
            return 12;
        case 2518:
            return 13;
        case 2519:
            return 14;
        case 2520:
            return 15;
        case 2521:
            return 16;
        case 2522:
            return 17;
        case 2523:
            return 18;
        case 2524:
            return 19;
        case 2525:
            return 20;
        case 2526:
            return 21;
        case 2527:
            return 22;
        case 2528:
            return 23;
        case 2529:
            return 25;
        case 2530:
            return 26;
        case 2531:
            return 27;
        case 2532:
            return 28;
        case 2533:
            return 29;
        case 2534:
            return 30;
        case 2535:
            return 31;
        case 2536:
            return 32;
        case 2537:
            return 33;
        case 2538:
            return 34;
        case 2539:
            return 35;
        case 2540:
            return 36;
        case 2541:
            return 37;
        case 2542:
            return 38;
        case 8543:
            return 39;
        }
        // State 40 accepts only kind 2544; for any other kind it ends the children in state 0,
        // where they go to invalidElement.
        return 40;
    }

}
