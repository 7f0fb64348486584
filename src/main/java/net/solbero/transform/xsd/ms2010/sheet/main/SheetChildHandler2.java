/*
 * Handles an ms_2010_sheet_main element whose content is one or more qualified children of kind
 * 2023, each set up with the transform's webExtensionType. sendEvent stores the cursor and passes
 * the element to a registered WorksheetHandler through readSheetCalcPr, or to the generic handler.
 * sendEndEvent closes it with enterSheetCalcPr or endElement. moveNextChild counts accepted
 * children in the level's elementIndex. write and unbind rebuild the element with no attributes
 * via markElementModified.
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

public final class SheetChildHandler2 implements Cloneable, CursorState {
    /**
     * Needed by moveNextChild for reading and for webExtensionType, so the no-argument
     * constructor's null makes that path unusable.
     */
    final MS2010SheetMainTransform transform;
    
    public SheetChildHandler2(MS2010SheetMainTransform transform) { 
        this.transform = transform; 
    }
    public SheetChildHandler2() { this.transform = null; }
    
    public final void readData(XmlCursor cursor) throws IOException {
        pending = false;
    }
    
    public boolean isModified() { return modified; }
    
    /**
     * Acts once per setting of pending, on the element at the current level of the cursor saved by
     * sendEvent.
     */
    public final void unbind() throws IOException {
        if (!pending)
            return;
        pending = false;
        XmlCursor cursor = context;
        ElementInfo info = cursor.levels[cursor.elementLevel].element;
        ElementInfo resolver = cursor.levels[cursor.elementLevel].element;
        cursor.protectBuffer(info.buf);
        markElementModified(cursor, resolver, info);
    }
    
    /**
     * Local name at offset 0, followed by a prefix only outside the default namespace. A
     * five-character name with a two-character prefix gives prefixOffset 5 and prefixLength 2.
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
        markElementModified(out, resolver, info);
    }
    
    /**
     * The element is rewritten with every attribute removed.
     */
    public final void markElementModified(TransformLookup out, NamespaceResolver resolver, 
            ElementInfo elementInfo) throws IOException {
        String[] schemaLocation = null;
        elementInfo.modified = true;
        elementInfo.attributeCount = 0;
    }
    /**
     * The copy's context is cleared so it does not share the original's cursor.
     */
    public final Object clone() {
        try {
            SheetChildHandler2 result = (SheetChildHandler2) super.clone();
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
     * The namespace listener must be a WorksheetHandler or the cast fails. It is recorded on the
     * level for later events.
     */
    public final void sendEvent(XmlCursor cursor) throws IOException {
        this.context = cursor;
        ParseState state = cursor.levels[cursor.elementLevel];
        ElementEventListener handler = cursor.getEventHandler(XmlNamespace.ms_2010_sheet_main);
        if (handler != null) {
            WorksheetHandler sheetHandler = (WorksheetHandler) handler;
            sheetHandler.readSheetCalcPr(state.elementId, state.element, this);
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
            sheetHandler.enterSheetCalcPr(state.elementId, state.element);
        } else {
            cursor.eventHandler.endElement(state.element);
        }
    }
    
    private boolean active = false;
    
    /**
     * Always returns false after reactivating the stored cursor, so sendEvent must run first.
     */
    public boolean resolveRef(XmlCursor cursor, int index, StreamState state) throws IOException {
        XmlCursor context = this.context;
        boolean seek = false;
        this.context = context;
        this.context.makeActive();
        return seek;
    }
    
    public XmlCursor context;
    /**
     * Never set true here. readData and unbind clear it.
     */
    public boolean pending;
    public boolean modified;
    
    // Walks the child elements, validating each one against the expected content
    public final int moveNextChild(XmlCursor cursor) throws IOException {
        ParseState state = cursor.levels[cursor.elementLevel];
        // The call returns 0 when the element one level up is empty or the reader returns null.
        if (cursor.levels[cursor.elementLevel - 1].element.elementEmpty)
            return 0;
        
        ElementInfo info = cursor.readElementWithMC(transform, false, 12198, 12199, 12200);
        if (info == null)
            return 0;
        
        state.inPreorder = false;
        int result = -1;
        // Repeats until a state yields 0 for the end of content or setupElement's result for an
        // accepted child.
        while (result < 0)
            switch (state.elementState) {
                    // Only the end marker ends the walk here. Other elements are replaced through
                    // invalidElement and tested again.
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
                        
                    case 2:
                    case 3:
                        // Saves the level's current elementIndex so it can be restored once the
                        // run of children ends, then counts from 0.
                        state.saveCount2 = state.elementIndex;
                        state.elementIndex = 0;
                        state.elementState = 5;
                        break;
                        
                    // Reached on the call after a child was accepted, so the count goes up before
                    // the next element is tested.
                    case 4: 
                        state.elementIndex++;
                        
                    case 5:
                        // After at least one accepted child, a non-2023 element ends the run. For
                        // two children then the end: call one accepts at index 0, call two at
                        // index 1, and call three reaches index 2, restores the count, and state 0
                        // returns 0.
                        if (state.elementIndex >= 1 && info.elementKind != 2023) {
                            state.elementIndex = state.saveCount2;
                            state.elementState = 0;
                            break;
                        }
                        // At index 0 the run is still empty, so reaching the end warns and flags
                        // invalid XML.
                        if (info == ElementInfo.NOELEMENT) {
                            if (cursor.hasLogger())
                                cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                            if (cursor.hasScrubContext())
                                cursor.getScrubContext().hasInvalidXML = true;
                            state.elementState = 0;
                            break;
                        }
                        if (info.elementKind != 2023) {
                            info = cursor.invalidElement(info, 12198, 12199, 12200);
                            break;
                        }
                        if (!info.qualified) {
                            info = cursor.invalidElement(info, 12198, 12199, 12200);
                            break;
                        }
                        // State 4 means the next call first counts this child.
                        state.elementState = 4;
                        result = cursor.setupElement(2023, transform.webExtensionType);
                        break;
                        
                    // An unknown state is reset to 0 and the loop tries again.
                    default:
                        cursor.levels[cursor.elementLevel].elementState = 0;
                }
        return result;
    }
}
