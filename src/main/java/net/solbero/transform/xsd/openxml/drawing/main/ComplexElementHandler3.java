/*
 * Drives one element of the drawing main namespace whose accepted children are elements of kind
 * 2415 or 2416. moveNextChild reads the next child through the cursor and checks it with a small
 * state machine. It hands each accepted child to the matching handler on the transform. sendEvent
 * and sendEndEvent report the element either to a registered DrawingMainHandler or to the cursor's
 * generic event handler. sendEvent also saves the cursor in the reader field, which unbind and
 * resolveRef use later, while write and unbind rebuild the element's buffer from its name, an
 * optional prefix and no attributes.
 */
package net.solbero.transform.xsd.openxml.drawing.main;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

final public class ComplexElementHandler3 implements Cloneable, CursorState {
    public ComplexElementHandler3(DrawingMainTransform transform) {
        this.transform = transform;
    }

    public ComplexElementHandler3() {
        transform = null;
    }

    @Override
    final public void readData(XmlCursor reader) throws IOException {
        // Reads no content from the cursor; child elements are consumed in moveNextChild instead.
        pending = false;
    }

    @Override
    final public boolean isModified() {
        return modified;
    }

    @Override
    final public void unbind() throws IOException {
        // Nothing is rebuilt unless a change is pending; clearing the flag first makes a second
        // call return here.
        if (!pending) {
            return;
        }
        pending = false;
        // Both locals refer to the element at the cursor's current level, which relies on the
        // reader field set by sendEvent.
        ElementInfo element = reader.levels[reader.elementLevel].element;
        ElementInfo old = reader.levels[reader.elementLevel].element;
        // The buffer is handed to protectBuffer before prepareElement changes the element.
        reader.protectBuffer(element.buf);
        prepareElement(reader, old, element);
    }

    @Override
    final public void write(TransformLookup lookup, NamespaceResolver resolver,
            XmlNamespace namespace, String name, ElementInfo element) throws IOException {
        // After the reset the name is written at offset 0, so elementLength equals the name's
        // length: a 3-character name gives elementOffset 0 and elementLength 3.
        element.reset();
        element.elementOffset = 0;
        element.buf.append(name);
        element.elementLength = element.buf.length();
        // Record the namespace
        element.elementNamespace = namespace;
        // The default namespace needs no prefix
        if (element.elementNamespace == element.defaultNamespace) {
            element.prefixLength = 0;
        } else {
            // Apply the namespace mapping
            String prefix = element.mapNamespace(element.elementNamespace, resolver);
            // The prefix is appended right after the name, so a 3-character name with prefix p
            // gives prefixOffset 3 and prefixLength 1.
            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }
        // write ends with the same step unbind uses, so both paths leave the element marked
        // modified and with no attributes.
        prepareElement(lookup, resolver, element);
    }

    final public void prepareElement(TransformLookup lookup, NamespaceResolver resolver,
            ElementInfo element) throws IOException {
        // Flags the element as changed and drops all attributes; no child content is written here.
        element.modified = true;
        Object child;
        child = null;
        element.attributeCount = 0;
    }

    @Override
    final public Object clone() {
        // Clone the handler, set the reader field to null
        try {
            // super.clone makes a shallow copy, so the clone shares transform; reader is cleared
            // so the copy holds no cursor until its own sendEvent.
            ComplexElementHandler3 clone = (ComplexElementHandler3) super.clone();
            clone.reader = null;
            return clone;
        } catch (CloneNotSupportedException e) {
            // Object.clone does not throw here because the class implements Cloneable.
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void setVariables(XmlCursor reader) throws IOException {
    }

    @Override
    final public void sendEvent(XmlCursor reader) throws IOException {
        // Save the reader
        this.reader = reader;
        // The state for the current depth holds the element and the id that are passed to the
        // listener.
        ParseState parseState = reader.levels[reader.elementLevel];
        // Look up the handler registered for this namespace
        ElementEventListener handler;
        // The cast below requires any listener registered for this namespace to be a
        // DrawingMainHandler.
        handler = reader.getEventHandler(XmlNamespace.openxml_drawing_main);
        if (handler != null) {
            ((DrawingMainHandler) handler).handle(
                    parseState.elementId, parseState.element, this);
            // Records which listener received the start at this nesting level.
            parseState.namespaceHandler = handler;
        } else {
            // Without a namespace listener, the element goes to the cursor's generic handler.
            reader.eventHandler.startElement(parseState.element);
        }
    }

    @Override
    final public void sendEndEvent(XmlCursor reader) throws IOException {
        ParseState parseState = reader.levels[reader.elementLevel];
        // Look up the handler registered for this namespace
        ElementEventListener handler;
        handler = reader.getEventHandler(XmlNamespace.openxml_drawing_main);
        // The end of the element reaches the namespace listener through
        // enterComplexElementHandler3.
        if (handler != null) {
            ((DrawingMainHandler) handler).enterComplexElementHandler3(parseState.elementId, parseState.element);
        } else {
            reader.eventHandler.endElement(parseState.element);
        }
    }

    @Override
    final public int moveNextChild(XmlCursor reader) throws IOException {
        // The value -1 keeps the loop below running; any value of 0 or more set by a state ends
        // the loop and is returned.
        int result = -1;
        ParseState parseState = reader.levels[reader.elementLevel];
        // When the parent level's element is empty there is no child to read, so the method
        // reports 0 at once.
        if (reader.levels[reader.elementLevel - 1].element.elementEmpty) {
            return 0;
        }
        // Reads the next child. The three numbers are the same codes passed to invalidElement
        // throughout this method, and a null result also ends with 0.
        ElementInfo element = reader.readElementWithMC(transform, false, 9275, 9276, 9277);
        if (element == null) {
            return 0;
        }
        parseState.inPreorder = false;
        while (result < 0) {
            // continue restarts the loop without running nextState, while break leaves the switch
            // and lets nextState pick the next state from the current element's kind.
            switch (parseState.elementState) {
                case ELEMENT_STATE_INITIAL:
                    // Only the end of the element is accepted here
                    if (element != ElementInfo.NOELEMENT) {
                        // invalidElement returns the element to test next, and that element is
                        // checked again in the same state.
                        element = reader.invalidElement(element, 9275, 9276, 9277);
                        continue;
                    }
                    // Reaching the element's end in the initial state is the normal finish and
                    // returns 0.
                    result = 0;
                    continue;
                case ELEMENT_STATE_RECOVERY:
                    // Recovery moves to sync with recoveryIndex 0, then lets nextState choose a
                    // state from the current element.
                    parseState.recoveryState = ELEMENT_STATE_SYNC;
                    parseState.recoveryIndex = 0;
                    break;
                case ELEMENT_STATE_SYNC:
                    // Sync also defers to nextState: kind 2415 leads to state 3, kind 2416 to
                    // state 4, and anything else back to state 0.
                    break;
                case 3:
                    // Expecting element kind 2415
                    if (element == ElementInfo.NOELEMENT) {
                        // The end arrived while a 2415 child was expected. The code warns if a
                        // logger exists, marks the scrub context invalid and returns to state 0,
                        // where NOELEMENT ends the loop with 0.
                        if (reader.hasLogger()) {
                            reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                        }
                        if (reader.hasScrubContext()) {
                            reader.getScrubContext().hasInvalidXML = true;
                        }
                        parseState.elementState = ELEMENT_STATE_INITIAL;
                        continue;
                    }
                    // A wrong kind or an unqualified element is passed to invalidElement, and the
                    // replacement is tested again in state 3.
                    if (element.elementKind != 2415) {
                        element = reader.invalidElement(element, 9275, 9276, 9277);
                        continue;
                    }
                    if (!element.qualified) {
                        element = reader.invalidElement(element, 9275, 9276, 9277);
                        continue;
                    }
                    // The state goes back to 0 before the child handler is set up; setupElement's
                    // result becomes the return value when it is 0 or more.
                    parseState.elementState = ELEMENT_STATE_INITIAL;
                    result = reader.setupElement(2415, transform.element2415Handler);
                    continue;
                case 4:
                    // Expecting element kind 2416
                    if (element == ElementInfo.NOELEMENT) {
                        // These are the same checks as in state 3, applied to kind 2416 and its
                        // handler.
                        if (reader.hasLogger()) {
                            reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                        }
                        if (reader.hasScrubContext()) {
                            reader.getScrubContext().hasInvalidXML = true;
                        }
                        parseState.elementState = ELEMENT_STATE_INITIAL;
                        continue;
                    }
                    if (element.elementKind != 2416) {
                        element = reader.invalidElement(element, 9275, 9276, 9277);
                        continue;
                    }
                    if (!element.qualified) {
                        element = reader.invalidElement(element, 9275, 9276, 9277);
                        continue;
                    }
                    parseState.elementState = ELEMENT_STATE_INITIAL;
                    result = reader.setupElement(2416, transform.element2416Handler);
                    continue;
                default:
                    // Unknown state: start over
                    reader.levels[reader.elementLevel].elementState = ELEMENT_STATE_INITIAL;
                    continue;
            }
            parseState.elementState = nextState(reader, element);
        }
        return result;
    }

    /**
     * Maps a child kind to the state that expects it; it is called only after the recovery and
     * sync states break out of the switch.
     */
    private int nextState(XmlCursor reader, ElementInfo element) throws IOException {
        switch (element.elementKind) {
            case 2415:
                return 3;
            case 2416:
                return 4;
            default:
                return ELEMENT_STATE_INITIAL;
        }
    }
    private final static int ELEMENT_STATE_INITIAL = 0;

    @Override
    final public boolean resolveRef(XmlCursor reader, int id, StreamState streamState) throws IOException {
        // Stores back the reader saved by sendEvent and calls makeActive on it; the result is
        // always false.
        XmlCursor current = this.reader;
        boolean ret = false;
        this.reader = current;
        this.reader.makeActive();
        return ret;
    }
    private final static int ELEMENT_STATE_SYNC = 2;
    /**
     * moveNextChild passes this to readElementWithMC and reads the child handlers from it; it is
     * null with the no-argument constructor.
     */
    final DrawingMainTransform transform;
    private final static int ELEMENT_STATE_RECOVERY = 1;
    /**
     * Set when a rebuild awaits unbind; readData and unbind clear it.
     */
    public boolean pending;
    public boolean modified;
    private boolean ready = false;
    /**
     * The cursor saved by sendEvent and cleared in clones; unbind and resolveRef use it.
     */
    public XmlCursor reader;
}
