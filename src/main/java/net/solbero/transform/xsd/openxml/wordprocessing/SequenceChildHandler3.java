/*
 * Parses and rewrites an element without attributes or text whose children form an ordered
 * sequence of optional items: element kinds 2422, 2318, 2324, 2424, 2320, 2325, 2907, 2908, 2909
 * and 2910, in that order. moveNextChild runs a state machine kept in the level's elementState.
 * Each state tests the current child against one kind, and either accepts it through setupElement
 * with the transform's sequenceChildPrototype or passes it on to the next state. State 0 rejects
 * anything left over. sendEvent saves the cursor used later by unbind and resolveRef, and hands
 * events to a registered wordprocessing handler or to the default event handler.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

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

public final class SequenceChildHandler3 implements Cloneable, CursorState {
    /**
     * Shared with clones; supplies the child prototype and is passed to readElementWithMC. The
     * no-argument constructor leaves it null.
     */
    final MsooxWordProcessingTransform transform;
    public boolean pendingUnbind;
    public boolean modified;
    private boolean initialized = false;
    /**
     * Set by sendEvent and cleared in clones; unbind and resolveRef read this field rather than a
     * parameter, so they depend on an earlier sendEvent.
     */
    public XmlCursor reader;

    public SequenceChildHandler3(MsooxWordProcessingTransform transform) {
        this.transform = transform;
    }

    public SequenceChildHandler3() {
        this.transform = null;
    }

    @Override
    public final void readData(XmlCursor reader) throws IOException {
        // There is no content to read; only the unbind flag is cleared, so a later unbind leaves
        // the element as parsed.
        this.pendingUnbind = false;
    }

    @Override
    public boolean isModified() {
        return this.modified;
    }

    @Override
    public final void unbind() throws IOException {
        if (this.pendingUnbind) {
            this.pendingUnbind = false;
            XmlCursor reader = this.reader;
            // element and element2 are the same element at the cursor's current depth; the rebuild
            // only marks it modified and clears its attribute count.
            ElementInfo element = reader.levels[reader.elementLevel].element;
            ElementInfo element2 = reader.levels[reader.elementLevel].element;
            reader.protectBuffer(element.buf);
            writeAttributes(reader, element2, element);
        }
    }

    @Override
    public final void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace namespace, String localName, ElementInfo element) throws IOException {
        // Rebuilds the element from scratch: local name at offset 0, then a prefix only when the
        // namespace is not identical to the default, then an empty attribute list.
        element.reset();
        element.elementOffset = 0;
        element.buf.append(localName);
        element.elementLength = element.buf.length();
        element.elementNamespace = namespace;
        if (element.elementNamespace == element.defaultNamespace) {
            element.prefixLength = 0;
        } else {
            String prefix = element.mapNamespace(element.elementNamespace, resolver);
            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }
        writeAttributes(lookup, resolver, element);
    }

    public final void writeAttributes(TransformLookup lookup, NamespaceResolver resolver, ElementInfo element) throws IOException {
        // The element is left with attributeCount 0 and marked modified; nothing else is set.
        element.modified = true;
        Object pendingAttributeValue = null;
        element.attributeCount = 0;
    }

    @Override
    public final Object clone() {
        try {
            // super.clone copies fields shallowly, so the clone shares transform with the
            // prototype; reader is cleared so a clone does not start with another parse's cursor.
            SequenceChildHandler3 clone = (SequenceChildHandler3) super.clone();
            clone.reader = null;
            return clone;
        } catch (CloneNotSupportedException e) {
            // Not reached in practice, because the class implements Cloneable.
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void setVariables(XmlCursor reader) throws IOException {
    }

    @Override
    public final void sendEvent(XmlCursor reader) throws IOException {
        this.reader = reader;
        ParseState levelState = reader.levels[reader.elementLevel];
        ElementInfo element = levelState.element;
        ElementEventListener eventHandler = reader.getEventHandler(XmlNamespace.openxml_wordprocessing);
        // With a registered wordprocessing handler, the handler gets the element and this handler
        // and is remembered in this level's namespaceHandler, and the default start event is not
        // sent. Unlike a simple-content element, no text event is sent.
        if (eventHandler != null) {
            ((WordprocessingHandler) eventHandler).handle(levelState.elementId, element, this);
            levelState.namespaceHandler = eventHandler;
            return;
        }
        reader.eventHandler.startElement(element);
    }

    @Override
    public final void sendEndEvent(XmlCursor reader) throws IOException {
        ParseState levelState = reader.levels[reader.elementLevel];
        ElementInfo element = levelState.element;
        ElementEventListener eventHandler = reader.getEventHandler(XmlNamespace.openxml_wordprocessing);
        // End events go to the same kind of target as the start event: the registered handler's
        // afterSequenceChildHandler3, or the default endElement.
        if (eventHandler != null) {
            ((WordprocessingHandler) eventHandler).afterSequenceChildHandler3(levelState.elementId, element);
        } else {
            reader.eventHandler.endElement(element);
        }
    }

    @Override
    public boolean resolveRef(XmlCursor reader, int refCount, StreamState state) throws IOException {
        // Calls makeActive on the saved cursor, not on the parameter, and reports the reference as
        // unresolved.
        this.reader.makeActive();
        return false;
    }

    @Override
    public final int moveNextChild(XmlCursor reader) throws IOException {
        ElementInfo element;
        ParseState levelState = reader.levels[reader.elementLevel];
        ParseState levelState2 = reader.levels[reader.elementLevel - 1];
        // When the element one level up is marked empty, no child is read and 0 is returned.
        if (levelState2.element.elementEmpty) {
            return 0;
        }
        // Reads the next child; the three numbers are passed unchanged to every invalidElement
        // call below. A null result ends the scan with 0.
        ElementInfo element2 = reader.readElementWithMC(this.transform, false, 33457, 33458, 33459);
        if (element2 == null) {
            return 0;
        }
        levelState.inPreorder = false;
        // current stays -1 until a child is accepted or the sequence ends; any value of 0 or more
        // is returned to the caller.
        int current = -1;
        while (true) {
            // The state survives between calls in levelState.elementState, so each call resumes at
            // the first slot not yet passed. Example: in state 2 with a qualified child of kind
            // 2324, state 2 moves to 4 and state 4 moves to 5, because 2324 is neither 2422 nor
            // 2318. State 5 then accepts the child, sets state 6 and returns setupElement's
            // result, and the next call starts checking at kind 2424.
            switch (levelState.elementState) {
                case 0:
                    // State 0 accepts no child: each element is handed to invalidElement and the
                    // loop continues with the element it returns, until NOELEMENT ends the scan
                    // with 0.
                    element = element2;
                    if (element != ElementInfo.NOELEMENT) {
                        element2 = reader.invalidElement(element, 33457, 33458, 33459);
                    } else {
                        current = 0;
                    }
                    if (current >= 0) {
                        return current;
                    }
                    break;
                case 1:
                    // State 1 records recovery state 2 and recovery index 0, then checks the first
                    // slot as states 2 and 3 do.
                    levelState.recoveryState = 2;
                    levelState.recoveryIndex = 0;
                    // falls through to the check of the first child
                case 2:
                case 3:
                    element = element2;
                    // A child of another kind means this optional slot is absent: elementIndex is
                    // restored from saveCount2 and the same child is tried against the next slot.
                    if (element.elementKind != 2422) {
                        levelState.elementIndex = levelState.saveCount2;
                        levelState.elementState = 4;
                    } else if (element != ElementInfo.NOELEMENT) {
                        if (element.elementKind != 2422) {
                            element2 = reader.invalidElement(element, 33457, 33458, 33459);
                        } else if (element.qualified) {
                            levelState.elementState = 4;
                            // The state is advanced before setupElement, so the next call resumes
                            // at the following slot.
                            current = reader.setupElement(2422, this.transform.sequenceChildPrototype);
                        } else {
                            element2 = reader.invalidElement(element, 33457, 33458, 33459);
                        }
                    } else {
                        // When the child is NOELEMENT: warns with the element path when a logger
                        // is present, flags the scrub context as holding invalid XML, and returns
                        // to state 0, which then ends the scan with 0.
                        if (reader.hasLogger()) {
                            reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                        }
                        if (reader.hasScrubContext()) {
                            reader.getScrubContext().hasInvalidXML = true;
                        }
                        levelState.elementState = 0;
                    }
                    break;
                case 4:
                    element = element2;
                    // Second slot, kind 2318; same pattern as the first, moving on to state 5.
                    if (element.elementKind != 2318) {
                        levelState.elementIndex = levelState.saveCount2;
                        levelState.elementState = 5;
                    } else if (element != ElementInfo.NOELEMENT) {
                        if (element.elementKind != 2318) {
                            element2 = reader.invalidElement(element, 33457, 33458, 33459);
                        } else if (element.qualified) {
                            levelState.elementState = 5;
                            current = reader.setupElement(2318, this.transform.sequenceChildPrototype);
                        } else {
                            element2 = reader.invalidElement(element, 33457, 33458, 33459);
                        }
                    } else {
                        if (reader.hasLogger()) {
                            reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                        }
                        if (reader.hasScrubContext()) {
                            reader.getScrubContext().hasInvalidXML = true;
                        }
                        levelState.elementState = 0;
                    }
                    break;
                case 5:
                    element = element2;
                    // Third slot, kind 2324; moves on to state 6.
                    if (element.elementKind != 2324) {
                        levelState.elementIndex = levelState.saveCount2;
                        levelState.elementState = 6;
                    } else if (element != ElementInfo.NOELEMENT) {
                        if (element.elementKind != 2324) {
                            element2 = reader.invalidElement(element, 33457, 33458, 33459);
                        } else if (element.qualified) {
                            levelState.elementState = 6;
                            current = reader.setupElement(2324, this.transform.sequenceChildPrototype);
                        } else {
                            element2 = reader.invalidElement(element, 33457, 33458, 33459);
                        }
                    } else {
                        if (reader.hasLogger()) {
                            reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                        }
                        if (reader.hasScrubContext()) {
                            reader.getScrubContext().hasInvalidXML = true;
                        }
                        levelState.elementState = 0;
                    }
                    break;
                case 6:
                    element = element2;
                    // Fourth slot, kind 2424; moves on to state 7.
                    if (element.elementKind != 2424) {
                        levelState.elementIndex = levelState.saveCount2;
                        levelState.elementState = 7;
                    } else if (element != ElementInfo.NOELEMENT) {
                        if (element.elementKind != 2424) {
                            element2 = reader.invalidElement(element, 33457, 33458, 33459);
                        } else if (element.qualified) {
                            levelState.elementState = 7;
                            current = reader.setupElement(2424, this.transform.sequenceChildPrototype);
                        } else {
                            element2 = reader.invalidElement(element, 33457, 33458, 33459);
                        }
                    } else {
                        if (reader.hasLogger()) {
                            reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                        }
                        if (reader.hasScrubContext()) {
                            reader.getScrubContext().hasInvalidXML = true;
                        }
                        levelState.elementState = 0;
                    }
                    break;
                case 7:
                    element = element2;
                    // Fifth slot, kind 2320; moves on to state 8.
                    if (element.elementKind != 2320) {
                        levelState.elementIndex = levelState.saveCount2;
                        levelState.elementState = 8;
                    } else if (element != ElementInfo.NOELEMENT) {
                        if (element.elementKind != 2320) {
                            element2 = reader.invalidElement(element, 33457, 33458, 33459);
                        } else if (element.qualified) {
                            levelState.elementState = 8;
                            current = reader.setupElement(2320, this.transform.sequenceChildPrototype);
                        } else {
                            element2 = reader.invalidElement(element, 33457, 33458, 33459);
                        }
                    } else {
                        if (reader.hasLogger()) {
                            reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                        }
                        if (reader.hasScrubContext()) {
                            reader.getScrubContext().hasInvalidXML = true;
                        }
                        levelState.elementState = 0;
                    }
                    break;
                case 8:
                    element = element2;
                    // Sixth slot, kind 2325; moves on to state 9.
                    if (element.elementKind != 2325) {
                        levelState.elementIndex = levelState.saveCount2;
                        levelState.elementState = 9;
                    } else if (element != ElementInfo.NOELEMENT) {
                        if (element.elementKind != 2325) {
                            element2 = reader.invalidElement(element, 33457, 33458, 33459);
                        } else if (element.qualified) {
                            levelState.elementState = 9;
                            current = reader.setupElement(2325, this.transform.sequenceChildPrototype);
                        } else {
                            element2 = reader.invalidElement(element, 33457, 33458, 33459);
                        }
                    } else {
                        if (reader.hasLogger()) {
                            reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                        }
                        if (reader.hasScrubContext()) {
                            reader.getScrubContext().hasInvalidXML = true;
                        }
                        levelState.elementState = 0;
                    }
                    break;
                case 9:
                    element = element2;
                    // Seventh slot, kind 2907; moves on to state 10.
                    if (element.elementKind != 2907) {
                        levelState.elementIndex = levelState.saveCount2;
                        levelState.elementState = 10;
                    } else if (element != ElementInfo.NOELEMENT) {
                        if (element.elementKind != 2907) {
                            element2 = reader.invalidElement(element, 33457, 33458, 33459);
                        } else if (element.qualified) {
                            levelState.elementState = 10;
                            current = reader.setupElement(2907, this.transform.sequenceChildPrototype);
                        } else {
                            element2 = reader.invalidElement(element, 33457, 33458, 33459);
                        }
                    } else {
                        if (reader.hasLogger()) {
                            reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                        }
                        if (reader.hasScrubContext()) {
                            reader.getScrubContext().hasInvalidXML = true;
                        }
                        levelState.elementState = 0;
                    }
                    break;
                case 10:
                    element = element2;
                    // Eighth slot, kind 2908; moves on to state 11.
                    if (element.elementKind != 2908) {
                        levelState.elementIndex = levelState.saveCount2;
                        levelState.elementState = 11;
                    } else if (element != ElementInfo.NOELEMENT) {
                        if (element.elementKind != 2908) {
                            element2 = reader.invalidElement(element, 33457, 33458, 33459);
                        } else if (element.qualified) {
                            levelState.elementState = 11;
                            current = reader.setupElement(2908, this.transform.sequenceChildPrototype);
                        } else {
                            element2 = reader.invalidElement(element, 33457, 33458, 33459);
                        }
                    } else {
                        if (reader.hasLogger()) {
                            reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                        }
                        if (reader.hasScrubContext()) {
                            reader.getScrubContext().hasInvalidXML = true;
                        }
                        levelState.elementState = 0;
                    }
                    break;
                case 11:
                    element = element2;
                    // Ninth slot, kind 2909; moves on to state 12.
                    if (element.elementKind != 2909) {
                        levelState.elementIndex = levelState.saveCount2;
                        levelState.elementState = 12;
                    } else if (element != ElementInfo.NOELEMENT) {
                        if (element.elementKind != 2909) {
                            element2 = reader.invalidElement(element, 33457, 33458, 33459);
                        } else if (element.qualified) {
                            levelState.elementState = 12;
                            current = reader.setupElement(2909, this.transform.sequenceChildPrototype);
                        } else {
                            element2 = reader.invalidElement(element, 33457, 33458, 33459);
                        }
                    } else {
                        if (reader.hasLogger()) {
                            reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                        }
                        if (reader.hasScrubContext()) {
                            reader.getScrubContext().hasInvalidXML = true;
                        }
                        levelState.elementState = 0;
                    }
                    break;
                case 12:
                    element = element2;
                    // Last slot, kind 2910: both outcomes return to state 0, so state 0 rejects
                    // any child that follows it.
                    if (element.elementKind != 2910) {
                        levelState.elementIndex = levelState.saveCount2;
                        levelState.elementState = 0;
                    } else if (element != ElementInfo.NOELEMENT) {
                        if (element.elementKind != 2910) {
                            element2 = reader.invalidElement(element, 33457, 33458, 33459);
                        } else if (element.qualified) {
                            levelState.elementState = 0;
                            current = reader.setupElement(2910, this.transform.sequenceChildPrototype);
                        } else {
                            element2 = reader.invalidElement(element, 33457, 33458, 33459);
                        }
                    } else {
                        if (reader.hasLogger()) {
                            reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                        }
                        if (reader.hasScrubContext()) {
                            reader.getScrubContext().hasInvalidXML = true;
                        }
                        levelState.elementState = 0;
                    }
                    break;
                default:
                    // An unknown state is reset to 0 and the switch runs again with the same
                    // child, so it is treated like a finished sequence.
                    reader.levels[reader.elementLevel].elementState = 0;
                    continue;
            }
            // Reached after a break; -1 means a state changed or a child was rejected, so the loop
            // goes round again.
            if (current >= 0) {
                return current;
            }
        }
    }
}
