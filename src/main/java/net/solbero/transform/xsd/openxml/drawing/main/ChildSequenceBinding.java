/*
 * Binds an element whose content is a short sequence of child elements in the openxml_drawing_main
 * namespace, and reads and writes it through an XmlCursor. sendEvent saves the cursor and passes
 * the start event to a registered DrawingMainHandler, or to the cursor's generic event handler if
 * none is registered. moveNextChild then steps a state machine kept in the current ParseState and
 * hands each accepted child to the transform's leadingBinding, alternativeBinding or
 * trailingBinding. write builds a fresh element name and prefix in the element buffer. unbind and
 * resolveRef use the cursor saved by sendEvent, so sendEvent has to run before either of them.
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

public final class ChildSequenceBinding implements Cloneable, CursorState {

    /**
     * Supplies the child bindings that moveNextChild uses; it stays null when the no-argument
     * constructor is used.
     */
    final DrawingMainTransform transform;

    /**
     * Returned by isModified; nothing in this class sets it.
     */
    public boolean modified;

    /**
     * Gates unbind: when it is false, unbind returns at once. Both readData and unbind clear it.
     */
    public boolean pending;

    private boolean initialized = false;

    /**
     * Cursor saved by sendEvent for later use by unbind and resolveRef; clone sets it to null in
     * the copy.
     */
    public XmlCursor reader;

    public ChildSequenceBinding() {
        transform = null;
    }

    public ChildSequenceBinding(DrawingMainTransform transform) {
        this.transform = transform;
    }

    @Override
    public final void readData(XmlCursor reader) throws IOException {
        // Child elements are read through moveNextChild, so reading data only clears the pending
        // flag.
        pending = false;
    }

    @Override
    public boolean isModified() {
        return modified;
    }

    @Override
    public final void unbind() throws IOException {
        // Nothing is rewritten unless the binding is pending. The flag is cleared before the
        // rewrite, so a second call does nothing.
        if (!pending) {
            return;
        }
        pending = false;
        // Depends on sendEvent having stored the cursor; the field is null after construction or
        // clone.
        XmlCursor reader = this.reader;
        ElementInfo element = reader.levels[reader.elementLevel].element;
        ElementInfo xsiElement = reader.levels[reader.elementLevel].element;
        reader.protectBuffer(element.buf);
        clearAttributes(reader, xsiElement, element);
    }

    @Override
    public final void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace elementNamespace, String name, ElementInfo element) throws IOException {
        // Starts from a reset element and puts the name at buffer offset 0, with the prefix right
        // after it. For the name "pic" and the prefix "a" this gives elementOffset 0,
        // elementLength 3, prefixOffset 3 and prefixLength 1.
        element.reset();
        element.elementOffset = 0;
        element.buf.append(name);
        element.elementLength = element.buf.length();
        element.elementNamespace = elementNamespace;
        // Namespaces are compared by reference; when the element's namespace is its default
        // namespace, no prefix text is added.
        if (element.elementNamespace == element.defaultNamespace) {
            element.prefixLength = 0;
        } else {
            String prefix = element.mapNamespace(element.elementNamespace, resolver);
            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }
        clearAttributes(lookup, resolver, element);
    }

    /**
     * Marks the element as changed and drops its attributes by setting the attribute count to
     * zero.
     */
    public final void clearAttributes(TransformLookup lookup, NamespaceResolver resolver, ElementInfo element) throws IOException {
        element.modified = true;
        Object attributeNamespace = null;
        element.attributeCount = 0;
    }

    @Override
    public final Object clone() {
        try {
            // Object.clone makes a shallow copy, so the copy shares transform and takes copies of
            // the flags. The catch cannot be reached, because the class implements Cloneable.
            ChildSequenceBinding cursorState = (ChildSequenceBinding) super.clone();
            cursorState.reader = null;
            return cursorState;
        } catch (CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void setVariables(XmlCursor reader) throws IOException {
    }

    @Override
    public final void sendEvent(XmlCursor reader) throws IOException {
        this.reader = reader;
        ParseState state = reader.levels[reader.elementLevel];
        ElementInfo element = state.element;
        // A handler registered for the drawing main namespace receives the element and this
        // binding, and is stored on the ParseState as namespaceHandler. Without one, the generic
        // startElement is sent.
        ElementEventListener listener = reader.getEventHandler(XmlNamespace.openxml_drawing_main);
        if (listener != null) {
            ((DrawingMainHandler) listener).handle(state.elementId, element, this);
            state.namespaceHandler = listener;
        } else {
            reader.eventHandler.startElement(element);
        }
    }

    @Override
    public final void sendEndEvent(XmlCursor reader) throws IOException {
        ParseState state = reader.levels[reader.elementLevel];
        // End events go to the registered handler's enterChildSequenceBinding when there is one,
        // and otherwise to the generic endElement.
        ElementEventListener listener = reader.getEventHandler(XmlNamespace.openxml_drawing_main);
        if (listener != null) {
            ((DrawingMainHandler) listener).enterChildSequenceBinding(state.elementId, state.element);
        } else {
            reader.eventHandler.endElement(state.element);
        }
    }

    @Override
    public boolean resolveRef(XmlCursor cursor, int varIndex, StreamState streamState) throws IOException {
        // Makes the saved cursor active and always returns false.
        XmlCursor reader = this.reader;
        this.reader = reader;
        this.reader.makeActive();
        return false;
    }

    // Walks the children: an optional 2719 or 3033 element, then an optional 2717 or 3034 element.
    @Override
    public final int moveNextChild(XmlCursor reader) throws IOException {
        // A negative eventAction keeps the loop running. Each pass either changes elementState,
        // replaces the element with what invalidElement returns, or sets a non-negative action to
        // return. Example: in state 1, a qualified 2719 child leads to state 4, which sets state 6
        // and returns the action from setupElement with leadingBinding. A later 3034 child goes
        // from 6 to 8, is set up with alternativeBinding and leaves state 0. A final NOELEMENT in
        // state 0 then returns 0.
        int eventAction = -1;
        ParseState state = reader.levels[reader.elementLevel];
        // When the element one level down in reader.levels is empty, there are no children, so 0
        // is returned without reading.
        if (reader.levels[reader.elementLevel - 1].element.elementEmpty) {
            return 0;
        }
        // readElementWithMC reads the next child; a null result ends the walk and returns 0.
        ElementInfo element = reader.readElementWithMC(transform, false, 9275, 9276, 9277);
        if (element == null) {
            return 0;
        }
        state.inPreorder = false;
        while (eventAction < 0) {
            switch (state.elementState) {
                case 0:
                    // In state 0 the sequence is complete, so any further element goes through
                    // invalidElement and the loop retries with its result; only NOELEMENT
                    // finishes.
                    if (element != ElementInfo.NOELEMENT) {
                        element = reader.invalidElement(element, 9275, 9276, 9277);
                        break;
                    }
                    eventAction = 0;
                    break;
                case 1:
                    // On the first pass, recovery state 2 at index 0 is recorded before the state
                    // for the first child is chosen.
                    state.recoveryState = 2;
                    state.recoveryIndex = 0;
                    state.elementState = stateForKindA(reader, element);
                    break;
                case 2:
                case 3:
                    state.elementState = stateForKindA(reader, element);
                    break;
                case 4:
                    // Reaching the end here means the element closed while a chosen child was
                    // still expected. A warning is logged if a logger exists, the scrub context is
                    // flagged if one exists, and state 0 returns 0 on the next pass.
                    if (element == ElementInfo.NOELEMENT) {
                        if (reader.hasLogger()) {
                            reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                        }
                        if (reader.hasScrubContext()) {
                            reader.getScrubContext().hasInvalidXML = true;
                        }
                        state.elementState = 0;
                    } else if (element.elementKind != 2719) {
                        element = reader.invalidElement(element, 9275, 9276, 9277);
                    } else if (!element.qualified) {
                        element = reader.invalidElement(element, 9275, 9276, 9277);
                    } else {
                        // The state moves to 6 before setup, so the next call checks for the
                        // second child.
                        state.elementState = 6;
                        eventAction = reader.setupElement(2719, transform.leadingBinding);
                    }
                    break;
                case 5:
                    if (element == ElementInfo.NOELEMENT) {
                        if (reader.hasLogger()) {
                            reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                        }
                        if (reader.hasScrubContext()) {
                            reader.getScrubContext().hasInvalidXML = true;
                        }
                        state.elementState = 0;
                    } else if (element.elementKind != 3033) {
                        element = reader.invalidElement(element, 9275, 9276, 9277);
                    } else if (!element.qualified) {
                        element = reader.invalidElement(element, 9275, 9276, 9277);
                    } else {
                        state.elementState = 6;
                        eventAction = reader.setupElement(3033, transform.alternativeBinding);
                    }
                    break;
                case 6:
                    state.elementState = stateForKindB(reader, element);
                    break;
                case 7:
                    if (element == ElementInfo.NOELEMENT) {
                        if (reader.hasLogger()) {
                            reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                        }
                        if (reader.hasScrubContext()) {
                            reader.getScrubContext().hasInvalidXML = true;
                        }
                        state.elementState = 0;
                    } else if (element.elementKind != 2717) {
                        element = reader.invalidElement(element, 9275, 9276, 9277);
                    } else if (!element.qualified) {
                        element = reader.invalidElement(element, 9275, 9276, 9277);
                    } else {
                        // Accepting the second child ends the sequence, so the state goes back to
                        // 0.
                        state.elementState = 0;
                        eventAction = reader.setupElement(2717, transform.trailingBinding);
                    }
                    break;
                case 8:
                    if (element == ElementInfo.NOELEMENT) {
                        if (reader.hasLogger()) {
                            reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                        }
                        if (reader.hasScrubContext()) {
                            reader.getScrubContext().hasInvalidXML = true;
                        }
                        state.elementState = 0;
                    } else if (element.elementKind != 3034) {
                        element = reader.invalidElement(element, 9275, 9276, 9277);
                    } else if (!element.qualified) {
                        element = reader.invalidElement(element, 9275, 9276, 9277);
                    } else {
                        state.elementState = 0;
                        eventAction = reader.setupElement(3034, transform.alternativeBinding);
                    }
                    break;
                // Any unknown state falls back to 0, which finishes on NOELEMENT and rejects any
                // other element.
                default:
                    reader.levels[reader.elementLevel].elementState = 0;
                    break;
            }
        }
        return eventAction;
    }

    /**
     * Chooses the state for the optional first child: 2719 gives 4, 3033 gives 5, and any other
     * kind gives 6. State 6 goes straight on to the second-child check with the same element.
     */
    private int stateForKindA(XmlCursor reader, ElementInfo element) throws IOException {
        switch (element.elementKind) {
            case 2719: {
                return 4;
            }
            case 3033: {
                return 5;
            }
            default: {
                return 6;
            }
        }
    }

    /**
     * Chooses the state for the optional second child: 2717 gives 7, 3034 gives 8, and any other
     * kind gives 0, where a remaining element is handled as invalid.
     */
    private int stateForKindB(XmlCursor reader, ElementInfo element) throws IOException {
        switch (element.elementKind) {
            case 2717: {
                return 7;
            }
            case 3034: {
                return 8;
            }
            default: {
                return 0;
            }
        }
    }
}
