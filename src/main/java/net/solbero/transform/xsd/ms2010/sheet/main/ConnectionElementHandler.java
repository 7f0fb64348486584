/*
 * Handles one ms_2010_sheet_main element that may carry a connection attribute and that accepts at
 * most one qualified child, of kind 2054 or 2055. sendEvent saves the cursor and passes the
 * element to a registered WorksheetHandler, or to the cursor's generic handler, and sendEndEvent
 * closes it the same way. moveNextChild is a state machine whose position lives in the level's
 * ParseState. write and unbind rebuild the element's name and attribute in its shared buffer
 * through writeConnectionAttribute, and unbind relies on the cursor that sendEvent stored.
 */
package net.solbero.transform.xsd.ms2010.sheet.main;

import net.solbero.core.xml.TransformLookup;
import java.io.IOException;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class ConnectionElementHandler implements Cloneable, CursorState {
    /**
     * moveNextChild passes this to readElementWithMC and takes the child types from it, so an
     * instance built with the no-argument constructor, which leaves it null, must not walk
     * children.
     */
    final MS2010SheetMainTransform transform;
    
    public ConnectionElementHandler(MS2010SheetMainTransform transform) { 
        this.transform = transform; 
    }
    public ConnectionElementHandler() { this.transform = null; }
    
    /**
     * Reading only clears pending, so a later unbind does nothing until pending is set again.
     */
    public final void readData(XmlCursor cursor) throws IOException {
        pending = false;
    }
    
    public boolean isModified() { return modified; }
    
    /**
     * Runs only while pending is set, and clears it first so a repeated call does nothing. It
     * works on the element at the current level of the cursor stored by sendEvent, so sendEvent
     * must have run on this instance. The buffer is protected before writeConnectionAttribute
     * appends to it.
     */
    public final void unbind() throws IOException {
        if (!pending)
            return;
        pending = false;
        XmlCursor cursor = context;
        ElementInfo info = cursor.levels[cursor.elementLevel].element;
        ElementInfo resolver = cursor.levels[cursor.elementLevel].element;
        cursor.protectBuffer(info.buf);
        writeConnectionAttribute(cursor, resolver, info);
    }
    
    /**
     * Rebuilds the element from scratch: the local name sits at offset 0, and a mapped prefix
     * follows it only when the namespace differs from the default. With a six-character name and a
     * three-character prefix, elementLength is 6, prefixOffset is 6 and prefixLength is 3.
     */
    public final void write(TransformLookup out, NamespaceResolver resolver, XmlNamespace namespace, String localName, 
            ElementInfo info) throws IOException {
        info.reset();
        info.elementOffset = 0;
        info.buf.append(localName);
        info.elementLength = info.buf.length();
        info.elementNamespace = namespace;
        if (info.elementNamespace == info.defaultNamespace) {
            info.prefixLength = 0;
        } else {
            String prefix = info.mapNamespace(info.elementNamespace, resolver);
            info.prefixOffset = info.buf.length();
            info.buf.append(prefix);
            info.prefixLength = info.buf.length() - info.prefixOffset;
        }
        writeConnectionAttribute(out, resolver, info);
    }
    
    /**
     * Drops all existing attributes and marks the element modified, so attributeCount ends at 1
     * when writeConnection is set and at 0 otherwise.
     */
    public final void writeConnectionAttribute(TransformLookup out, NamespaceResolver resolver, 
            ElementInfo elementInfo) throws IOException {
        elementInfo.modified = true;
        elementInfo.attributeCount = 0;
        if (writeConnection) {
            // Attribute slot 0 is reused across writes and is created only when it is still empty.
            if (elementInfo.attributes[elementInfo.attributeCount] == null)
                elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
            ElementInfo.AttributeInfo attrInfo = elementInfo.attributes[elementInfo.attributeCount++];
            attrInfo.kind = 0;
            StringBuffer attrBuf = elementInfo.buf;
            // The value and then the name are appended to the shared buffer. With 9 characters
            // already there and connectionId "c1", valueOffset is 9 and valueLength 2, then
            // nameOffset is 11 and nameLength 10. A null connectionId gives a value of length 0.
            attrInfo.valueOffset = attrBuf.length();
            if (connectionId != null)
                attrBuf.append(connectionId);
            attrInfo.valueLength = attrBuf.length() - attrInfo.valueOffset;
            String attrLocalName = "connection";
            XmlNamespace attrNamespace = XmlNamespace.unknownNamespace;
            attrInfo.nameOffset = attrBuf.length();
            attrBuf.append(attrLocalName);
            attrInfo.nameLength = attrBuf.length() - attrInfo.nameOffset;
            attrInfo.prefixLength = 0;
            attrInfo.namespace = attrNamespace;
        }
    }
    /**
     * Shallow copy with context cleared, so the copy is bound to no cursor until its own sendEvent
     * runs. The catch cannot be reached because the class implements Cloneable.
     */
    public final Object clone() {
        try {
            ConnectionElementHandler result = (ConnectionElementHandler) super.clone();
            result.context = null;
            return result;
        }
        catch (CloneNotSupportedException exc) {
            throw new Error("Can't happen???");
        }
    }
    
    //----------------------------------------------------------------------------------------------------------------
    // Impementation follows
    
    public void setVariables(XmlCursor cursor) throws IOException {
    }
    
    /**
     * Stores the cursor for unbind and resolveRef. A listener registered for ms_2010_sheet_main
     * must be a WorksheetHandler, or the cast throws ClassCastException. It receives this handler
     * and is recorded on the level as namespaceHandler.
     */
    public final void sendEvent(XmlCursor cursor) throws IOException {
        this.context = cursor;
        ParseState state = cursor.levels[cursor.elementLevel];
        ElementEventListener handler = cursor.getEventHandler(XmlNamespace.ms_2010_sheet_main);
        if (handler != null) {
            WorksheetHandler sheetHandler = (WorksheetHandler) handler;
            sheetHandler.readHeaderFooter(state.elementId, state.element, this);
            state.namespaceHandler = handler;
        } else {
            cursor.eventHandler.startElement(state.element);
        }
    }
    
    public final void sendEndEvent(XmlCursor cursor) throws IOException {
        ParseState state = cursor.levels[cursor.elementLevel];
        ElementEventListener handler = cursor.getEventHandler(XmlNamespace.ms_2010_sheet_main);
        if (handler != null) {
            WorksheetHandler sheetHandler = (WorksheetHandler) handler;
            sheetHandler.enterHeaderFooter(state.elementId, state.element);
        } else {
            cursor.eventHandler.endElement(state.element);
        }
    }
    
    private boolean active = false;
    
    /**
     * Ignores its arguments, reactivates the cursor saved by sendEvent and always returns false,
     * so context must already be set.
     */
    public boolean resolveRef(XmlCursor cursor, int index, StreamState state) throws IOException {
        XmlCursor context = this.context;
        boolean seek = false;
        this.context = context;
        this.context.makeActive();
        return seek;
    }
    
    /**
     * Written as the connection attribute value.
     */
    public String connectionId;
    public boolean writeConnection;
    public XmlCursor context;
    /**
     * Never set true within this class. readData and unbind clear it.
     */
    public boolean pending;
    public boolean modified;
    
    // Walks the child elements, validating each one against the expected content
    public final int moveNextChild(XmlCursor cursor) throws IOException {
        ParseState state = cursor.levels[cursor.elementLevel];
        // When the element one level up is empty, there is nothing to read and the call returns 0.
        if (cursor.levels[cursor.elementLevel - 1].element.elementEmpty)
            return 0;
        
        ElementInfo info = cursor.readElementWithMC(transform, false, 12198, 12199, 12200);
        if (info == null)
            return 0;
        
        state.inPreorder = false;
        // Loops until some state sets a non-negative result: 0 at the end of content, or
        // setupElement's value for an accepted child.
        int result = -1;
        while (result < 0)
            switch (state.elementState) {
                    // Accepts only the end marker. Any other element goes to invalidElement, and
                    // the replacement is tested again in state 0.
                    case 0:
                        if (info == ElementInfo.NOELEMENT) {
                            result = 0;
                            break;
                        }
                        info = cursor.invalidElement(info, 12198, 12199, 12200);
                        break;
                        
                    case 1:
                        state.recoveryState = 2;
                        state.recoveryIndex = 0;
                        
                    // Chooses the expected child from the kind actually read.
                    case 2:
                        state.elementState = stateForKind(cursor, info);
                        break;
                        
                    // On reaching the end instead of a child, it warns, flags invalid XML and
                    // drops to state 0, which then returns 0.
                    case 3:
                        if (info == ElementInfo.NOELEMENT) {
                            if (cursor.hasLogger())
                                cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                            if (cursor.hasScrubContext())
                                cursor.getScrubContext().hasInvalidXML = true;
                            state.elementState = 0;
                            break;
                        }
                        if (info.elementKind != 2054) {
                            info = cursor.invalidElement(info, 12198, 12199, 12200);
                            break;
                        }
                        if (!info.qualified) {
                            info = cursor.invalidElement(info, 12198, 12199, 12200);
                            break;
                        }
                        // The state resets to 0 before setup, so a second child on the next call
                        // is rejected.
                        state.elementState = 0;
                        result = cursor.setupElement(2054, transform.dbTablesType);
                        break;
                        
                    case 4:
                        if (info == ElementInfo.NOELEMENT) {
                            if (cursor.hasLogger())
                                cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                            if (cursor.hasScrubContext())
                                cursor.getScrubContext().hasInvalidXML = true;
                            state.elementState = 0;
                            break;
                        }
                        if (info.elementKind != 2055) {
                            info = cursor.invalidElement(info, 12198, 12199, 12200);
                            break;
                        }
                        if (!info.qualified) {
                            info = cursor.invalidElement(info, 12198, 12199, 12200);
                            break;
                        }
                        state.elementState = 0;
                        result = cursor.setupElement(2055, transform.dbCommandType);
                        break;
                        
                    default:
                        cursor.levels[cursor.elementLevel].elementState = 0;
                }
        return result;
    }
    
    /**
     * Kinds 2054 and 2055 map to states 3 and 4. Every other kind maps to 0, where it is rejected
     * unless it is the end marker.
     */
    private int stateForKind(XmlCursor cursor, ElementInfo info) throws IOException {
        switch (info.elementKind) {
            case 2054:
                return 3;
            case 2055:
                return 4;
            default:
                return 0;
        }
    }
}
