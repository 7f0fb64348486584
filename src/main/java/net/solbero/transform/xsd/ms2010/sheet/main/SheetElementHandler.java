/*
 * Handles an ms_2010_sheet_main element whose content is one or more qualified children of kind
 * 2052, each set up with the transform's dbTableType. sendEvent stores the cursor and passes the
 * element to a registered WorksheetHandler through readPageMargins, or to the generic handler.
 * sendEndEvent closes it with enterPageMargins or endElement. moveNextChild counts accepted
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

public final class SheetElementHandler implements Cloneable, CursorState {
    /**
     * moveNextChild needs this for reading and for dbTableType, so instances from the no-argument
     * constructor cannot walk children.
     */
    final MS2010SheetMainTransform transform;
    
    public SheetElementHandler(MS2010SheetMainTransform transform) { 
        this.transform = transform; 
    }
    public SheetElementHandler() { this.transform = null; }
    
    public final void readData(XmlCursor cursor) throws IOException {
        pending = false;
    }
    
    public boolean isModified() { return modified; }
    
    /**
     * Works only once per setting of pending, using the cursor saved by sendEvent and protecting
     * the buffer before rewriting.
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
     * The name goes at offset 0 and a prefix follows only outside the default namespace. A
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
     * Marks the element modified and removes all of its attributes.
     */
    public final void markElementModified(TransformLookup out, NamespaceResolver resolver, 
            ElementInfo elementInfo) throws IOException {
        String[] schemaLocation = null;
        elementInfo.modified = true;
        elementInfo.attributeCount = 0;
    }
    /**
     * The copy starts with no cursor until its own sendEvent runs.
     */
    public final Object clone() {
        try {
            SheetElementHandler result = (SheetElementHandler) super.clone();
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
     * A registered listener must be a WorksheetHandler, or the cast throws. It is stored as the
     * level's namespaceHandler.
     */
    public final void sendEvent(XmlCursor cursor) throws IOException {
        this.context = cursor;
        ParseState state = cursor.levels[cursor.elementLevel];
        ElementEventListener handler = cursor.getEventHandler(XmlNamespace.ms_2010_sheet_main);
        if (handler != null) {
            WorksheetHandler sheetHandler = (WorksheetHandler) handler;
            sheetHandler.readPageMargins(state.elementId, state.element, this);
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
            sheetHandler.enterPageMargins(state.elementId, state.element);
        } else {
            cursor.eventHandler.endElement(state.element);
        }
    }
    
    private boolean active = false;
    
    /**
     * Always returns false. Context must already be set by sendEvent.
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
        // The loop stops once a state sets a non-negative result.
        while (result < 0)
            switch (state.elementState) {
                    // Accepts only the end marker. Other elements are replaced via invalidElement
                    // and checked again.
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
                        // Saves the level's elementIndex for restoring after the run and counts
                        // children from 0.
                        state.saveCount2 = state.elementIndex;
                        state.elementIndex = 0;
                        state.elementState = 5;
                        break;
                        
                    // Runs on the call after a child was accepted, raising the count before
                    // testing.
                    case 4: 
                        state.elementIndex++;
                        
                    case 5:
                        // Once a child is accepted, a non-2052 element restores the count and
                        // state 0 finishes. With one child then the end, the second call raises
                        // the index to 1, restores it and returns 0.
                        if (state.elementIndex >= 1 && info.elementKind != 2052) {
                            state.elementIndex = state.saveCount2;
                            state.elementState = 0;
                            break;
                        }
                        // At index 0 no child has been seen, so the end is reported as invalid.
                        if (info == ElementInfo.NOELEMENT) {
                            if (cursor.hasLogger())
                                cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                            if (cursor.hasScrubContext())
                                cursor.getScrubContext().hasInvalidXML = true;
                            state.elementState = 0;
                            break;
                        }
                        if (info.elementKind != 2052) {
                            info = cursor.invalidElement(info, 12198, 12199, 12200);
                            break;
                        }
                        if (!info.qualified) {
                            info = cursor.invalidElement(info, 12198, 12199, 12200);
                            break;
                        }
                        state.elementState = 4;
                        result = cursor.setupElement(2052, transform.dbTableType);
                        break;
                        
                    // An unknown state is reset to 0 and the loop retries.
                    default:
                        cursor.levels[cursor.elementLevel].elementState = 0;
                }
        return result;
    }
}
