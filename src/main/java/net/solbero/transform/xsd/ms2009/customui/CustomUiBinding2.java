/*
 * Drives the parse of one ms_2009_customui element whose children must form a run of kind-2117
 * elements. moveNextChild reads each child through the cursor, rejects anything out of place, and
 * sets up each accepted child with the parent transform's tabSetType. sendEvent and sendEndEvent
 * report the element's start and end either to the CustomUiHandler3 registered for the namespace
 * or to the cursor's generic event handler. sendEvent stores the cursor in state, and unbind (once
 * active) and resolveRef read that field, so sendEvent has to run before them. write rebuilds an
 * element's name and prefix in its buffer and then clears its attributes.
 */
package net.solbero.transform.xsd.ms2009.customui;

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

/**
 * Cursor state for an ms_2009_customui element whose children are a sequence of element kind 2117.
 */
public final class CustomUiBinding2 implements Cloneable, CursorState {

    /**
     * Parent transform: moveNextChild passes it to readElementWithMC and reads tabSetType from it,
     * so it must be non-null once a kind-2117 child is reached.
     */
    final MS2009CustomUiTransform transform;

    public CustomUiBinding2(MS2009CustomUiTransform parent) {
        this.transform = parent;
    }

    /**
     * Leaves transform null, so an instance built this way cannot set up a child in moveNextChild
     * without a NullPointerException.
     */
    public CustomUiBinding2() {
        this.transform = null;
    }

    /**
     * Cleared by readData and unbind; while it is false, unbind returns at once and does nothing.
     */
    public boolean active;
    public boolean modified;
    private boolean created = false;

    /**
     * Cursor captured by sendEvent; clone sets it back to null, so a copy starts with no cursor of
     * its own.
     */
    public XmlCursor state;

    /**
     * Ignores the cursor and only clears active.
     */
    @Override
    public final void readData(XmlCursor cursor) throws IOException {
        active = false;
    }

    @Override
    public boolean isModified() {
        return modified;
    }

    @Override
    public final void unbind() throws IOException {
        if (!active) {
            return;
        }
        active = false;
        // Both lookups read the same slot, levels[elementLevel], so element2 and element are the
        // same ElementInfo; its buffer is protected before the reset runs.
        ParseState level = state.levels[state.elementLevel];
        ElementInfo element2 = level.element;
        ElementInfo element = state.levels[state.elementLevel].element;
        state.protectBuffer(element2.buf);
        resetElement(state, element2, element);
    }

    @Override
    public final void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace namespace, String localName, ElementInfo element) throws IOException {
        // After reset, the local name is written at offset 0 and its length is taken from the
        // buffer; with an empty buffer, "tab" gives elementOffset 0 and elementLength 3.
        element.reset();
        element.elementOffset = 0;
        element.buf.append(localName);
        element.elementLength = element.buf.length();
        element.elementNamespace = namespace;
        // An identity comparison: the prefix is written only when the namespace object differs
        // from the default one, and otherwise prefixLength 0 marks the name as unprefixed.
        if (element.elementNamespace == element.defaultNamespace) {
            element.prefixLength = 0;
        } else {
            // The prefix is appended directly after the name; for "tab" followed by a three-letter
            // prefix, prefixOffset is 3 and prefixLength is 3.
            String prefix = element.mapNamespace(element.elementNamespace, resolver);
            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }
        resetElement(lookup, resolver, element);
    }

    /**
     * Marks the element modified and sets attributeCount to idx, which is 0, so the element ends
     * up with no attributes; the lookup and resolver are not read.
     */
    public final void resetElement(TransformLookup lookup, NamespaceResolver resolver, ElementInfo element) throws IOException {
        element.modified = true;

        int idx = 0;
        Object txt = null;

        element.attributeCount = idx;
        return;
    }

    @Override
    public final Object clone() {
        try {
            // super.clone makes a field-by-field copy, so transform, active, modified and created
            // carry over and only state is cleared.
            CustomUiBinding2 clone = (CustomUiBinding2)super.clone();
            clone.state = null;
            return clone;
        } catch (CloneNotSupportedException ce) {
            // The class implements Cloneable, so super.clone cannot throw here; an Error is raised
            // rather than returning null.
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void setVariables(XmlCursor cursor) throws IOException {
    }

    @Override
    public final void sendEvent(XmlCursor cursor) throws IOException {
        // The cursor is stored first so that unbind and resolveRef can reach it later.
        this.state = cursor;
        ParseState level = cursor.levels[cursor.elementLevel];
        // The handler registered for ms_2009_customui is cast to CustomUiHandler3; any other
        // registered type throws ClassCastException.
        ElementEventListener eventHandler = cursor.getEventHandler(XmlNamespace.ms_2009_customui);
        if (eventHandler != null) {
            ((CustomUiHandler3)eventHandler).start(level.elementId, level.element, this);
            // Only the namespace-handler path records the handler on the level; the fallback path
            // leaves namespaceHandler untouched.
            level.namespaceHandler = eventHandler;
        } else {
            cursor.eventHandler.startElement(level.element);
        }
    }

    @Override
    public final void sendEndEvent(XmlCursor cursor) throws IOException {
        ParseState level = cursor.levels[cursor.elementLevel];
        ElementEventListener eventHandler = cursor.getEventHandler(XmlNamespace.ms_2009_customui);
        // Looks the handler up again instead of reading level.namespaceHandler, then calls the end
        // callback paired with this class.
        if (eventHandler != null) {
            ((CustomUiHandler3)eventHandler).endCustomUiBinding2(level.elementId, level.element);
        } else {
            cursor.eventHandler.endElement(level.element);
        }
    }

    @Override
    public boolean resolveRef(XmlCursor cursor, int type, StreamState streamState) throws IOException {
        // The arguments are ignored, state is assigned back to itself, the stored cursor is made
        // active, and the result is always false; state must be set, or makeActive throws
        // NullPointerException.
        XmlCursor current = this.state;
        boolean retval = false;
        this.state = current;
        this.state.makeActive();
        return retval;
    }

    @Override
    public final int moveNextChild(XmlCursor cursor) throws IOException {
        // Returns 0 when there are no more children, otherwise the value from setupElement; the
        // loop runs until retval is no longer negative.
        int retval = -1;
        ParseState level = cursor.levels[cursor.elementLevel];
        // Checks the element one level up, so elementLevel must be at least 1; if that element is
        // empty, no child is read.
        if (cursor.levels[cursor.elementLevel - 1].element.elementEmpty) {
            return 0;
        }
        // Reads the next child with codes 4159, 4160 and 4161; a null result also ends the
        // children with 0.
        ElementInfo element = cursor.readElementWithMC(this.transform, false, 4159, 4160, 4161);
        if (element == null) {
            return 0;
        }
        level.inPreorder = false;
        while (retval < 0) {
            switch(level.elementState) {
                // Terminal state: each remaining element is passed to invalidElement and the loop
                // repeats with its replacement until NOELEMENT arrives, and then it returns 0.
                case 0:
                    if (element != ElementInfo.NOELEMENT ) {
                        element = cursor.invalidElement(element, 4159, 4160, 4161);
                        break;
                    }
                    retval = 0;
                    break;
                // Falls through into 2 and 3, which save the current elementIndex in saveCount2
                // and restart the child count at 0 in state 5.
                case 1:
                    level.recoveryState = 2;
                    level.recoveryIndex = 0;
                case 2:
                case 3:
                    level.saveCount2 = level.elementIndex;
                    level.elementIndex = 0;
                    level.elementState = 5;
                    break;
                // State 4 is set after a child is accepted, so the next call counts that child
                // here before falling into the checks.
                case 4:
                    level.elementIndex++;
                case 5:
                    // Caps the run at 100 accepted children: on the call after the 100th, the
                    // saved index is restored and state 0 handles the rest.
                    if (level.elementIndex == 100) {
                        level.elementIndex = level.saveCount2;
                        level.elementState = 0;
                        break;
                    }
                    // Once at least one child is accepted, any other kind ends the run; state 0
                    // then sends that element to invalidElement.
                    if (level.elementIndex >= 1 && element.elementKind != 2117) {
                        level.elementIndex = level.saveCount2;
                        level.elementState = 0;
                        break;
                    }
                    // At this point no child has been accepted yet (index 0), so the end of
                    // children means the required run is missing; a warning is logged and the
                    // scrub context is flagged.
                    if (element == ElementInfo.NOELEMENT) {
                        if (cursor.hasLogger()) {
                            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                        }
                        if (cursor.hasScrubContext()) {
                            cursor.getScrubContext().hasInvalidXML = true;
                        }
                        level.elementState = 0;
                        break;
                    }
                    // A wrong-kind first element is replaced through invalidElement while the
                    // state stays 5, so the replacement is checked again.
                    if (element.elementKind != 2117) {
                        element = cursor.invalidElement(element, 4159, 4160, 4161);
                        break;
                    }
                    // Only namespace-qualified elements are accepted.
                    if (!element.qualified) {
                        element = cursor.invalidElement(element, 4159, 4160, 4161);
                        break;
                    }
                    // State 4 is set before setupElement so that the next call counts this child.
                    level.elementState = 4;
                    retval = cursor.setupElement(2117, transform.tabSetType);
                    break;
                // Any unknown state is reset to 0, which drains the remaining elements.
                default:
                    cursor.levels[cursor.elementLevel].elementState = 0;
                    break;
            }
        }
        return retval;
    }

}
