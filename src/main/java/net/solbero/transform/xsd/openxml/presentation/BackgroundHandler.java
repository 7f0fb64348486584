/*
 * Drives one element of the presentation schema that has no attributes and whose children are a
 * run of kind 2566 elements, each set up with the transform's slideLayoutIdListEntry type.
 * sendEvent must run first: it stores the cursor in context, and unbind and resolveRef read that
 * field. A listener registered for the presentation namespace receives this handler through a
 * typed callback; otherwise the cursor's generic event handler gets plain start and end events.
 * moveNextChild keeps its progress in the level's ParseState, so one child is handled per call.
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

public final class BackgroundHandler implements Cloneable, CursorState {
    /**
     * Passed to the cursor's read and setup calls; null when the no-argument constructor is used.
     */
    final MsooxPresentationTransform transform;
    public XmlCursor context;
    /**
     * Set while the element's attributes are bound; unbind acts only when it is set and clears it,
     * so a second unbind does nothing.
     */
    public boolean elementOpen;
    public boolean modified;
    private boolean pending = false;

    public BackgroundHandler(MsooxPresentationTransform transform) {
        this.transform = transform;
    }

    public BackgroundHandler() {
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
            this.elementOpen = false;
            XmlCursor cursor = this.context;
            // Both names refer to the element at the current level, so the attribute list is
            // rebuilt in the same element whose buffer is protected next.
            ElementInfo oldElement = cursor.levels[cursor.elementLevel].element;
            ElementInfo newElement = cursor.levels[cursor.elementLevel].element;
            cursor.protectBuffer(oldElement.buf);
            initAttributes(cursor, newElement, oldElement);
        }
    }

    @Override // net.solbero.core.xml.CursorState
    public final void write(TransformLookup lookup, NamespaceResolver parent, XmlNamespace elementNamespace, String elementName, ElementInfo ei) throws IOException {
        // After reset the name is appended first, so it starts at offset 0 and its length is the
        // buffer length. A prefix, when needed, follows it: a 4-character name and a 1-character
        // prefix give prefixOffset 4 and prefixLength 1.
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

    /**
     * Marks the element modified and leaves it with an empty attribute list.
     */
    public final void initAttributes(TransformLookup lookup, NamespaceResolver parent, ElementInfo ei) throws IOException {
        ei.modified = true;
        ei.attributeCount = 0;
    }

    @Override // net.solbero.core.xml.CursorState
    public final Object clone() {
        try {
            // Shallow copy; context is cleared so the copy is not tied to this handler's cursor.
            // Cloneable is implemented, so the catch is not reached.
            BackgroundHandler copy = (BackgroundHandler) super.clone();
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
        // A namespace listener gets this handler and is remembered in the level's
        // namespaceHandler; only without one is a generic start event raised.
        if (eventHandler != null) {
            ((PresentationHandler) eventHandler).handleBackgroundHandler(ps.elementId, ps.element, this);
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
            ((PresentationHandler) eventHandler).endBackgroundHandler(ps.elementId, ps.element);
        } else {
            cursor.eventHandler.endElement(ps.element);
        }
    }

    @Override // net.solbero.core.xml.CursorState
    public boolean resolveRef(XmlCursor cursor, int refKey, StreamState streamState) throws IOException {
        // Activates the cursor stored by sendEvent, not the one passed in, and reports the
        // reference as unresolved.
        this.context.makeActive();
        return false;
    }

    @Override // net.solbero.core.xml.CursorState
    public final int moveNextChild(XmlCursor cursor) throws IOException {
        int id = -1;
        ParseState ps = cursor.levels[cursor.elementLevel];
        // An empty parent element has no children to read, so 0 ends the walk at once, as does a
        // null read below.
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
                        break;
                    } else {
                        id = 0;
                        break;
                    }
                // State 1 sets up recovery and falls through into 2 and 3. These save elementIndex
                // in saveCount2, start a fresh count at 0 and move to state 5 without consuming
                // the element.
                case 1:
                    ps.recoveryState = 2;
                    ps.recoveryIndex = 0;
                case 2:
                case 3:
                    ps.saveCount2 = ps.elementIndex;
                    ps.elementIndex = 0;
                    ps.elementState = 5;
                    break;
                // Reached on the call after an entry was set up: the entry is counted, then state
                // 5 tests the next element.
                case 4:
                    ps.elementIndex++;
                case 5:
                    // Any element other than kind 2566 ends the run. elementIndex gets its saved
                    // value back, and state 0 then returns 0 for NOELEMENT or passes anything else
                    // to invalidElement. Trace: from state 1 the index is saved and state 5
                    // accepts an entry, sets state 4 and returns its id; on the next call the
                    // count becomes 1.
                    if (nextInfo.elementKind != 2566) {
                        ps.elementIndex = ps.saveCount2;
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
                    } else if (nextInfo.elementKind != 2566) {
                        nextInfo = cursor.invalidElement(nextInfo, 16619, 16620, 16621);
                        break;
                    } else if (!nextInfo.qualified) {
                        nextInfo = cursor.invalidElement(nextInfo, 16619, 16620, 16621);
                        break;
                    } else {
                        ps.elementState = 4;
                        id = cursor.setupElement(2566, this.transform.slideLayoutIdListEntry);
                        break;
                    }
                default:
                    // An unknown state is reset to 0, so the same element is handled as trailing
                    // content.
                    cursor.levels[cursor.elementLevel].elementState = 0;
                    break;
            }
        }
        return id;
    }
}
