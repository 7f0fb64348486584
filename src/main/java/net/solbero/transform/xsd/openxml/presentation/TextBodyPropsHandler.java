/*
 * Handles an element with no attributes whose children are a run of kind 2283 elements, each set
 * up with the transform's extension type. sendEvent stores the cursor in context, which unbind and
 * resolveRef need later. It sends start and end events to a presentation-namespace listener when
 * one is registered and otherwise to the cursor's generic handler. moveNextChild keeps
 * elementState and elementIndex in the level's ParseState, so progress carries over from one call
 * to the next.
 */
package net.solbero.transform.xsd.openxml.presentation;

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

public final class TextBodyPropsHandler implements Cloneable, CursorState {
    final MsooxPresentationTransform transform;
    public XmlCursor context;
    public boolean elementOpen;
    public boolean modified;
    private boolean pending = false;

    /**
     * transform supplies the extension type used when children are set up; the no-argument
     * constructor leaves it null.
     */
    public TextBodyPropsHandler(MsooxPresentationTransform transform) {
        this.transform = transform;
    }

    public TextBodyPropsHandler() {
        this.transform = null;
    }

    @Override // net.solbero.core.xml.CursorState
    public final void readData(XmlCursor cursor) throws IOException {
        this.elementOpen = false;
    }

    @Override // net.solbero.core.xml.CursorState
    public boolean isModified() {
        return this.modified;
    }

    @Override // net.solbero.core.xml.CursorState
    public final void unbind() throws IOException {
        if (this.elementOpen) {
            // Cleared first, so a repeated unbind on the same element does nothing.
            this.elementOpen = false;
            XmlCursor cursor = this.context;
            // Both references name the element at the current level, so its attribute list is
            // rebuilt in place after its buffer is protected.
            ElementInfo oldElement = cursor.levels[cursor.elementLevel].element;
            ElementInfo newElement = cursor.levels[cursor.elementLevel].element;
            cursor.protectBuffer(oldElement.buf);
            initAttributes(cursor, newElement, oldElement);
        }
    }

    @Override // net.solbero.core.xml.CursorState
    public final void write(TransformLookup lookup, NamespaceResolver parent, XmlNamespace elementNamespace, String elementName, ElementInfo ei) throws IOException {
        // The name is appended right after reset, so it occupies offset 0 for the buffer's length.
        // A non-default namespace adds a prefix after it, e.g. a 5-character name and a
        // 1-character prefix give prefixOffset 5 and prefixLength 1.
        ei.reset();
        ei.elementOffset = 0;
        ei.buf.append(elementName);
        ei.elementLength = ei.buf.length();
        ei.elementNamespace = elementNamespace;
        if (ei.elementNamespace == ei.defaultNamespace) {
            ei.prefixLength = 0;
        } else {
            String prefix = ei.mapNamespace(ei.elementNamespace, parent);
            ei.prefixOffset = ei.buf.length();
            ei.buf.append(prefix);
            ei.prefixLength = ei.buf.length() - ei.prefixOffset;
        }
        initAttributes(lookup, parent, ei);
    }

    public final void initAttributes(TransformLookup lookup, NamespaceResolver parent, ElementInfo ei) throws IOException {
        // Marks the element modified and leaves it with no attributes.
        ei.modified = true;
        ei.attributeCount = 0;
    }

    @Override // net.solbero.core.xml.CursorState
    public final Object clone() {
        try {
            // Shallow copy with context cleared; Cloneable is implemented, so the catch does not
            // run.
            TextBodyPropsHandler copy = (TextBodyPropsHandler) super.clone();
            copy.context = null;
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }

    @Override // net.solbero.core.xml.CursorState
    public void setVariables(XmlCursor cursor) throws IOException {
    }

    @Override // net.solbero.core.xml.CursorState
    public final void sendEvent(XmlCursor cursor) throws IOException {
        this.context = cursor;
        ParseState ps = cursor.levels[cursor.elementLevel];
        ElementEventListener eventHandler = cursor.getEventHandler(XmlNamespace.openxml_presentation);
        // With a listener present, it is handed this handler and stored as the level's
        // namespaceHandler; otherwise a generic start event is raised.
        if (eventHandler != null) {
            ((PresentationHandler) eventHandler).handleIterateIntervalTimeHandler(ps.elementId, ps.element, this);
            ps.namespaceHandler = eventHandler;
            return;
        }
        cursor.eventHandler.startElement(ps.element);
    }

    @Override // net.solbero.core.xml.CursorState
    public final void sendEndEvent(XmlCursor cursor) throws IOException {
        ParseState ps = cursor.levels[cursor.elementLevel];
        ElementEventListener eventHandler = cursor.getEventHandler(XmlNamespace.openxml_presentation);
        if (eventHandler != null) {
            ((PresentationHandler) eventHandler).endIterateIntervalTimeHandler(ps.elementId, ps.element);
        } else {
            cursor.eventHandler.endElement(ps.element);
        }
    }

    @Override // net.solbero.core.xml.CursorState
    public boolean resolveRef(XmlCursor cursor, int refKey, StreamState streamState) throws IOException {
        // Uses the cursor saved by sendEvent, not the argument, and reports the reference as
        // unresolved.
        this.context.makeActive();
        return false;
    }

    @Override // net.solbero.core.xml.CursorState
    public final int moveNextChild(XmlCursor cursor) throws IOException {
        int id = -1;
        ParseState ps = cursor.levels[cursor.elementLevel];
        // No children can follow an empty parent, so 0 ends the walk; a null read ends it too.
        if (cursor.levels[cursor.elementLevel - 1].element.elementEmpty) {
            return 0;
        }
        ElementInfo nextInfo = cursor.readElementWithMC(this.transform, false, 16619, 16620, 16621);
        if (nextInfo == null) {
            return 0;
        }
        ps.inPreorder = false;
        // Steps through the allowed child elements until one is set up or the children end.
        while (id < 0) {
            switch (ps.elementState) {
                case 0:
                    if (nextInfo != ElementInfo.NOELEMENT) {
                        nextInfo = cursor.invalidElement(nextInfo, 16619, 16620, 16621);
                    } else {
                        id = 0;
                    }
                    break;
                case 1:
                    // State 1 sets up recovery and falls into states 2 and 3.
                    ps.recoveryState = 2;
                    ps.recoveryIndex = 0;
                case 2:
                case 3:
                    // The run may start only with a kind 2283 element. Otherwise elementIndex is
                    // restored from saveCount2 and state 0 handles the element. If the run does
                    // start, control falls into state 4, which saves the index in saveCount3 and
                    // starts counting at 0.
                    if (!isExpectedKind(cursor, nextInfo)) {
                        ps.elementIndex = ps.saveCount2;
                        ps.elementState = 0;
                        break;
                    }
                case 4:
                    ps.saveCount3 = ps.elementIndex;
                    ps.elementIndex = 0;
                    ps.elementState = 6;
                    break;
                case 5:
                    // Reached on the call after an extension was set up: the count rises by one,
                    // then state 6 tests the next element.
                    ps.elementIndex++;
                case 6:
                    // Anything other than kind 2283 ends the run and restores elementIndex from
                    // saveCount3. Trace: two extensions set up on successive calls leave the count
                    // at 1. On the third call state 5 raises it to 2, and a different element then
                    // sends control to state 0.
                    if (nextInfo.elementKind != 2283) {
                        ps.elementIndex = ps.saveCount3;
                        ps.elementState = 0;
                        break;
                    } else if (nextInfo == ElementInfo.NOELEMENT) {
                        if (cursor.hasLogger()) {
                            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                        }
                        if (cursor.hasScrubContext()) {
                            cursor.getScrubContext().hasInvalidXML = true;
                        }
                        ps.elementState = 0;
                        break;
                    } else if (nextInfo.elementKind != 2283) {
                        nextInfo = cursor.invalidElement(nextInfo, 16619, 16620, 16621);
                        break;
                    } else if (!nextInfo.qualified) {
                        nextInfo = cursor.invalidElement(nextInfo, 16619, 16620, 16621);
                        break;
                    } else {
                        ps.elementState = 5;
                        id = cursor.setupElement(2283, this.transform.extension);
                        break;
                    }
                default:
                    // An unknown state is reset to 0, and the same element is tested again.
                    cursor.levels[cursor.elementLevel].elementState = 0;
                    break;
            }
        }
        return id;
    }

    /**
     * Returns true only for kind 2283, the one kind allowed to start the run.
     */
    private boolean isExpectedKind(XmlCursor cursor, ElementInfo ei) throws IOException {
        switch (ei.elementKind) {
            case 2283:
                return true;
            default:
                return false;
        }
    }
}
