/*
 * Handles one spreadsheet element whose content is only child elements, stepping the cursor
 * through those children with a small state machine and forwarding start and end events. sendEvent
 * stores the cursor in context and gives the element either to the registered
 * SpreadsheetEventHandler or to the cursor's plain event handler. unbind and resolveRef later read
 * that stored cursor, so sendEvent must run before them. moveNextChild is called repeatedly, and
 * its progress lives in the cursor's ParseState rather than in this object. write and
 * prepareElement rebuild the element's name and prefix in its buffer and leave it with no
 * attributes.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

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

public final class ElementChildHandler implements Cloneable, CursorState
{
    /**
     * Null when built with the no-argument constructor; moveNextChild reads transform.leadingChild
     * and transform.extensionListType, so only an instance made with a transform can walk
     * children.
     */
    final MsooxSpreadsheetTransform transform;
    public boolean modified;
    /**
     * Set by outside code; readData clears it, and unbind rebuilds the element only while it is
     * true.
     */
    public boolean contentPending;
    private boolean initialized = false;
    /**
     * Cursor from the last sendEvent; clone clears it so that a copy is not tied to another parse.
     */
    public XmlCursor context;

    public ElementChildHandler(MsooxSpreadsheetTransform transform) { this.transform = transform; }
    public ElementChildHandler() { this.transform = null; }


    @Override
    public final void readData(XmlCursor cursor) throws IOException {
        contentPending = false;
    }

    @Override
    public boolean isModified() { return modified; }

    @Override
    public final void unbind() throws IOException {
        // The flag is cleared before the rebuild, so a second unbind, or one after readData, does
        // nothing.
        if (!contentPending) return;
        contentPending = false;

        XmlCursor cursor = context;
        // Both locals read the same level slot, so one ElementInfo fills both of prepareElement's
        // last two parameters.
        ElementInfo thisElement = cursor.levels[cursor.elementLevel].element;
        ElementInfo defaultElement = cursor.levels[cursor.elementLevel].element;
        cursor.protectBuffer(thisElement.buf);
        prepareElement(cursor, defaultElement, thisElement);
    }

   
    @Override
    public final void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace elementNamespace, String elementName, ElementInfo element) throws IOException {
        element.reset();
        element.elementOffset = 0;
        // The name goes first at offset 0, so elementLength is simply the buffer length right
        // after it.
        element.buf.append(elementName);
        element.elementLength = element.buf.length();
        element.elementNamespace = elementNamespace;
        // Namespaces are compared by reference; a match with the default namespace means no
        // prefix. Example: a 5-char name and a 2-char prefix give elementLength 5, prefixOffset 5
        // and prefixLength 2.
        if (element.elementNamespace == element.defaultNamespace)
            element.prefixLength = 0;
        else {
            String prefix = element.mapNamespace(element.elementNamespace, resolver);
            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }
        prepareElement(lookup, resolver, element);
    }
 
    /**
     * Marks the element changed and sets its attribute count to 0, so no earlier attribute counts
     * as present; lookup and resolver are not read.
     */
    public final void prepareElement(TransformLookup lookup, NamespaceResolver resolver, ElementInfo xElement) throws IOException {
        xElement.modified = true;
        ElementInfo.AttributeInfo attribute;
        attribute = null;
        xElement.attributeCount = 0;
    }

    @Override
    public final Object clone() {
        try {
            // Object.clone copies the fields shallowly, and because the class implements Cloneable
            // the catch branch is not reached.
            ElementChildHandler duplicate = (ElementChildHandler)super.clone();
            duplicate.context = null;
            return duplicate;
        } catch (CloneNotSupportedException ex) {
            throw new Error("Can't happen???");
        }

    }

    @Override
    public void setVariables(XmlCursor cursor) throws IOException {}

    @Override
    public final void sendEvent(XmlCursor cursor) throws IOException {
        // Stored for unbind and resolveRef, which use this cursor and not a parameter.
        context = cursor;
        ParseState level = cursor.levels[cursor.elementLevel];
        ElementEventListener namespaceHandler = cursor.getEventHandler(XmlNamespace.openxml_spreadsheet);
        if (namespaceHandler != null) {
            ((SpreadsheetEventHandler)namespaceHandler).handle(level.elementId, level.element, this);
            // Records which handler took the start event on this level.
            level.namespaceHandler = namespaceHandler;
        } else
            cursor.eventHandler.startElement(level.element);
    }
  
    @Override
    public final void sendEndEvent(XmlCursor cursor) throws IOException {
        // Mirrors sendEvent: the end event goes to endElementChildHandler when a spreadsheet
        // handler is registered, and otherwise to the plain endElement.
        ParseState level = cursor.levels[cursor.elementLevel];
        ElementEventListener namespaceHandler = cursor.getEventHandler(XmlNamespace.openxml_spreadsheet);
        if (namespaceHandler != null)
            ((SpreadsheetEventHandler)namespaceHandler).endElementChildHandler(level.elementId, level.element);
        else
            cursor.eventHandler.endElement(level.element);
    }

    @Override
    public boolean resolveRef(XmlCursor cursor, int elementId, StreamState streamState) throws IOException {
        // context is set only by sendEvent, so a call before it throws NullPointerException; the
        // stored cursor is made active and false is returned.
        XmlCursor consumer = context;
        consumer.makeActive();
        return false;
    }

    /**
     * Returns 0 when the parent was empty, when readElementWithMC gives null, or when state 0
     * meets the end; otherwise it returns setupElement's event for the accepted child. Example,
     * starting in state 1 with children 2941, 2003 and then the end: call one moves to state 5 and
     * sets up 2941 (state 4); call two raises the index to 1, sees 2003, moves to state 6 and sets
     * it up (state 0); call three sees NOELEMENT and returns 0.
     */
    @Override
    public final int moveNextChild(XmlCursor cursor) throws IOException {
        int event = -1;
        ParseState level = cursor.levels[cursor.elementLevel];
        
        // The empty flag is read from the level above; when it is set, nothing is read and the
        // element has no children.
        if (cursor.levels[cursor.elementLevel-1].element.elementEmpty) return 0;
        
        ElementInfo element = cursor.readElementWithMC(transform, false, 17612, 17613, 17614);
        if (element == null) return 0;
        level.inPreorder = false;
        // State 5 reads an optional 2941 child, state 6 an optional extLst, state 0 expects the end
        while (event < 0) {
            // Each pass either sets event and breaks, or changes state or element and continues;
            // invalidElement returns a replacement element that is tested again in the same state.
            switch (level.elementState) {
            case 0:
                if (element != ElementInfo.NOELEMENT) {
                    element = cursor.invalidElement(element, 17612, 17613, 17614);
                    continue;
                }
                event = 0;
                break;
            case 1:
                // State 1 also arms recovery (state 2, index 0) and then falls into states 2 and
                // 3, which save elementIndex in saveCount2 and restart the count at 0.
                level.recoveryState = 2;
                level.recoveryIndex = 0;
            case 2:
            case 3:
                level.saveCount2 = level.elementIndex;
                level.elementIndex = 0;
                level.elementState = 5;
                continue;
            case 4:
                level.elementIndex++;
            // At index 0 the child must be a qualified kind 2941: an end here logs a warning,
            // flags the scrub context and drops to state 0. From index 1 on, a further 2941 is
            // still accepted, and anything else restores the saved index and moves to state 6.
            case 5:
                if (level.elementIndex >= 1 && element.elementKind != 2941) {
                    level.elementIndex = level.saveCount2;
                    level.elementState = 6;
                    continue;
                }
                if (element == ElementInfo.NOELEMENT) {
                    if (cursor.hasLogger())
                                cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                    if (cursor.hasScrubContext())
                                cursor.getScrubContext().hasInvalidXML = true; 
                    level.elementState = 0;
                    continue;
                }
                if (element.elementKind != 2941) {
                    element = cursor.invalidElement(element, 17612, 17613, 17614);
                    continue;
                }
                if (!element.qualified) {
                    element = cursor.invalidElement(element, 17612, 17613, 17614);
                    continue;
                }
                // State 4 makes the next call count this child before it tests the next element.
                level.elementState = 4;
                event = cursor.setupElement(2941, transform.leadingChild);
                break;
            case 6:
                // Anything but kind 2003 restores the index and leaves the end check to state 0; a
                // qualified 2003 is set up, and the state returns to 0.
                if (element.elementKind != 2003) {
                    level.elementIndex = level.saveCount2;
                    level.elementState = 0;
                    continue;
                }
                if (element == ElementInfo.NOELEMENT) {
                    if (cursor.hasLogger())
                                cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                    if (cursor.hasScrubContext())
                                cursor.getScrubContext().hasInvalidXML = true; 
                    level.elementState = 0;
                    continue;
                }
                if (element.elementKind != 2003) {
                    element = cursor.invalidElement(element, 17612, 17613, 17614);
                    continue;
                }
                if (!element.qualified) {
                    element = cursor.invalidElement(element, 17612, 17613, 17614);
                    continue;
                }
                level.elementState = 0;
                event = cursor.setupElement(2003, transform.extensionListType);
                break;
            // An unknown state is reset to 0 without an event, so the loop runs again and state 0
            // handles the element.
            default:
                cursor.levels[cursor.elementLevel].elementState = 0;
                break;
            }
        }
        return event;
    }
    }
