/*
 * Handles a container element with no attributes whose only valid children are of element kind
 * 2185, read one at a time through a state machine in moveNextChild. write resets the ElementInfo,
 * records the element name and any prefix, then calls resetAttributes, which only empties the
 * attribute list. sendEvent stores the cursor in the context field and sends the start event to
 * the sheet main namespace listener through readRange when the cursor has one, or to the generic
 * event handler otherwise. unbind and resolveRef read the cursor saved by sendEvent, so they
 * depend on it having run first. moveNextChild keeps its progress in the current level's
 * ParseState, so each call resumes where the last one stopped.
 */
package net.solbero.transform.xsd.ms2010.sheet.main;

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

public final class SheetDataHandler implements Cloneable, CursorState {
    
    /** Creates a new instance of SheetDataHandler */
    public SheetDataHandler(MS2010SheetMainTransform transform) {
        this.transform = transform;
    }
    public SheetDataHandler() {
        transform = null;
    }
    
    //////////////////////////////////////////////////////////////////////
    // Methods to read and write data
    
    public final void readData(XmlCursor context) throws IOException {
        dirty = false;
    }

    public boolean isModified() {
        return modified;
    }
    
    /**
     * Clears the attribute list by setting the count to 0; slots in the array are left for reuse,
     * and the element is flagged as modified.
     */
    public final void resetAttributes(TransformLookup lookup, NamespaceResolver namespaceResolver, ElementInfo elementInfo) throws IOException {
        ElementInfo wrap = null;
        
        elementInfo.modified = true;
        elementInfo.attributeCount = 0;
    }
    
    public final void write(TransformLookup lookup, NamespaceResolver namespaceResolver, XmlNamespace namespace, String localName, ElementInfo elementInfo) throws IOException {
        elementInfo.reset();
        // The name offset is fixed at 0 and its length is the whole buffer length, which only
        // agree if reset leaves buf empty.
        elementInfo.elementOffset = 0;
        elementInfo.buf.append(localName);
        elementInfo.elementLength = elementInfo.buf.length();
        elementInfo.elementNamespace = namespace;
        // A prefix is resolved and appended after the name only when the element is outside the
        // default namespace.
        if(elementInfo.elementNamespace == elementInfo.defaultNamespace) elementInfo.prefixLength = 0;
        else {
            String namespacePrefix2 = elementInfo.mapNamespace(elementInfo.elementNamespace, namespaceResolver);
            elementInfo.prefixOffset = elementInfo.buf.length();
            elementInfo.buf.append(namespacePrefix2);
            elementInfo.prefixLength = elementInfo.buf.length() - elementInfo.prefixOffset;
        }
        resetAttributes(lookup, namespaceResolver, elementInfo);
    }
    
    public final void unbind() throws IOException {
        // Rebuilds only while dirty, and the flag is cleared before any work, so a second call
        // returns at once.
        if(dirty == false)  return;
        dirty = false;
        XmlCursor context = this.context;
        ElementInfo elementInfo = context.levels[context.elementLevel].element;
        ElementInfo wrap = context.levels[context.elementLevel].element;
        // The element's buffer is passed to protectBuffer before its attributes are reset.
        context.protectBuffer(elementInfo.buf);

        resetAttributes(context, wrap, elementInfo);
        
    }
    
    public final Object clone() {
        try {
            SheetDataHandler copy = (SheetDataHandler)super.clone();
            // The shallow copy shares transform; context is dropped so the copy waits for its own
            // sendEvent.
            copy.context = null;
            return copy;
        }
        catch(CloneNotSupportedException ce) {
            // Cloneable is implemented, so super.clone does not throw; the catch only satisfies
            // the checked exception.
            throw new Error("Can't happen???");
        }
    }
    
    public void setVariables(XmlCursor context) throws IOException {}
    
    public final void sendEvent(XmlCursor context) throws IOException {
        // Saved for later use by unbind and resolveRef.
        this.context = context;
        
        ParseState parseState = context.levels[context.elementLevel];
        ElementEventListener namespaceHandler = context.getEventHandler(net.solbero.core.xml.XmlNamespace.ms_2010_sheet_main);
        if(namespaceHandler != null) {
            ((WorksheetHandler)namespaceHandler).readRange(parseState.elementId, parseState.element, this);
            // The listener that took the start event is recorded on this level's parse state.
            parseState.namespaceHandler = namespaceHandler;
        }
        else {
            context.eventHandler.startElement(parseState.element);
        }
    }

    public final void sendEndEvent(XmlCursor context) throws IOException {
        ParseState parseState = context.levels[context.elementLevel];
        ElementEventListener namespaceHandler = context.getEventHandler(net.solbero.core.xml.XmlNamespace.ms_2010_sheet_main);
        if(namespaceHandler != null) {
            ((WorksheetHandler)namespaceHandler).enterRange(parseState.elementId, parseState.element);
        }
        else {
            context.eventHandler.endElement(parseState.element);
        }
    }
   
    /**
     * Always returns false after making the saved context active; the context field is left as it
     * was.
     */
    public boolean resolveRef(XmlCursor context, int index, StreamState streamState) throws IOException {
        XmlCursor current = this.context;
        boolean result = false;
        this.context = current;
        this.context.makeActive();
        return result;
    }
    
    /**
     * Returns 0 when the children are finished, or the index from setupElement when a kind 2185
     * child is ready. The loop runs until resultIndex is not negative, and parseState.elementState
     * carries the position into the next call.
     */
    public final int moveNextChild(XmlCursor context) throws IOException {
        int resultIndex = -1;
        ParseState parseState = context.levels[context.elementLevel];
        
        // Check for end of parent
        if(context.levels[context.elementLevel - 1].element.elementEmpty == true)  return 0;
        // One child is read up front; a null result ends the call with 0.
        ElementInfo info = context.readElementWithMC(transform, false, 12198,12199,12200);
        if(info == null)     return 0;
        
        parseState.inPreorder = false;
        
        // Trace for two kind 2185 children: the first call reaches state 5 with index 0, matches,
        // moves to state 4 and returns setupElement's index. The next call increments the index to
        // 1 and matches again. The third sees no element, restores the saved index, falls back to
        // state 0 and returns 0.
        while(resultIndex < 0) {
            switch(parseState.elementState) {
            case 0:
                // start, wait for child
                if(info != ElementInfo.NOELEMENT)   {
                    // In state 0 every real element is unexpected; invalidElement hands back the
                    // next one, and the loop repeats until NOELEMENT ends it.
                    info = context.invalidElement(info, 12198,12199,12200);
                    continue;
                }
                else {
                    // end of parent, leave
                    resultIndex = 0;
                    continue;
                }
                
            case 1:
                // read container
                parseState.recoveryState = 2;
                // These recovery values are set only when entering from state 1; states 2 and 3
                // skip them.
                parseState.recoveryIndex = 0;
                // fall through
            case 2:
            case 3:
                // read choice
                parseState.saveCount2 = parseState.elementIndex;
                parseState.elementIndex = 0;
                parseState.elementState = 5;
                continue;
            case 4:
                parseState.elementIndex++;
                // fall through
            case 5:
                // With index 0 a kind 2185 child is required; after that another one is taken only
                // if it matches, and anything else ends the repetition.
                if(parseState.elementIndex < 1 || info.elementKind == 2185)   {
                    if(info == ElementInfo.NOELEMENT) {
                        // A missing first child is reported when a logger exists, and the scrub
                        // context is marked invalid; falling back to state 0 then returns 0.
                        if(context.hasLogger())
                            // Unexpected end of parent
                            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                        if(context.hasScrubContext())
                            context.getScrubContext().hasInvalidXML = true;
                        parseState.elementState = 0;
                        continue;
                    }
                    else if(info.elementKind != 2185)  {
                        info = context.invalidElement(info, 12198,12199,12200);
                        continue;
                    }
                    else {
                        // Check qualification for the element
                        if(info.qualified == false)  {
                            info = context.invalidElement(info, 12198,12199,12200);
                            continue;
                        }
                        // Setup to read timelineCachePivotTable
                        parseState.elementState = 4;
                        resultIndex = context.setupElement(2185, transform.timelineCachePivotTableType);
                        continue;
                    }
                }
                else {
                    // The repetition has ended: the outer index comes back from saveCount2, and
                    // state 0 then treats any remaining element as invalid.
                    parseState.elementIndex = parseState.saveCount2;
                    parseState.elementState = 0;
                    continue;
                }
            default:
                // error condition
                context.levels[context.elementLevel].elementState = 0;
                continue;
            }
        }
        
        return resultIndex;
    }
    
    public XmlCursor context;
    
    private boolean      active = false;
    
    final MS2010SheetMainTransform transform;
    public boolean dirty;
    public boolean modified;
}
