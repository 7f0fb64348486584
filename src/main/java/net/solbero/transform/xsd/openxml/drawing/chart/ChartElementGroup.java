/*
 * Cursor state for a chart content group whose children come in a fixed order: an optional child
 * of kind 2141, any number of kind 2142, then optional kinds 2128, 2166 and 2010. moveNextChild
 * reads one child per call and walks a state machine held in the current ParseState, using
 * elementIndex and the saveCount fields to count the 2142 run. Each accepted child is set up with
 * its type from the transform and leaves the state at the next slot. sendEvent saves the cursor
 * that unbind and resolveRef use afterwards.
 */
package net.solbero.transform.xsd.openxml.drawing.chart;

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
 * ElementState data for a chart content group
 */
public final class ChartElementGroup implements java.lang.Cloneable, CursorState {
    /**
     * Holds the types passed to setupElement for each accepted child; it is null after the
     * no-argument constructor, and then accepting any child throws NullPointerException.
     */
    final DrawingChartTransform transform;
    /**
     * unbind acts only while this is true and clears it first; readData clears it as well.
     */
    public boolean unbindPending;
    public boolean modified;
    private boolean active = false;
    /** reference to parser */
    public XmlCursor parser;
    
    public ChartElementGroup(DrawingChartTransform _transform) {
        this.transform = _transform;
    }
    
    public ChartElementGroup() {
        this.transform = null;
    }
    
    /**
     * Read Element/Attribute data from parser 
     */
    final public void readData(XmlCursor parser) throws IOException {
        // No attributes or text are read for this group; clearing unbindPending makes a following
        // unbind do nothing until the flag is set again.
        unbindPending = false;
    }
    
    /**
     * Return the modified flag for this State object.
     */
    public boolean isModified() {
        return modified;
    }
    
    /**
     * Initialize newly created element in an element holder
     */
    final public void unbind() throws IOException {
        if (!unbindPending) return;
        unbindPending = false;
        // The cursor comes from sendEvent, so sendEvent must have run; a clone has parser null
        // until its own sendEvent.
        XmlCursor parser = this.parser;
        ElementInfo element = parser.levels[parser.elementLevel].element;
        // The same ElementInfo as element, passed in the NamespaceResolver position while element
        // is the target.
        ElementInfo tempElement = (parser.levels[parser.elementLevel].element);
        parser.protectBuffer(element.buf);
        initElement(parser, tempElement, element);
    }
    
    /**
     * Semi-private method to cause the parserState to marshall itself into the parser buffer
     */
    final public void write(TransformLookup parserState, NamespaceResolver resolver, XmlNamespace namespace, String prefix, ElementInfo container) throws IOException {
        // The prefix parameter's text becomes the element name at offset 0, and elementLength is
        // the whole buffer length, e.g. "dk" gives 2 when reset leaves buf empty.
        container.reset();
        container.elementOffset = 0;
        container.buf.append(prefix);
        container.elementLength = container.buf.length();
        container.elementNamespace = namespace;
        
        // Identity comparison: the default namespace means no prefix; otherwise the prefix from
        // mapNamespace is appended after the name and its span recorded.
        if (container.elementNamespace == container.defaultNamespace) {
            container.prefixLength = 0;
        } else {
            String prefixName = container.mapNamespace(container.elementNamespace, resolver);
            container.prefixOffset = container.buf.length();
            container.buf.append(prefixName);
            container.prefixLength = container.buf.length() - container.prefixOffset;
        }
        
        // Now write the attributes for this element here
        initElement(parserState, resolver, container);
    }
    
    /**
     * Sets the modified mark and zero attributes; lookup and resolver are not used because nothing
     * else is written.
     */
    final public void initElement(TransformLookup lookup, NamespaceResolver resolver, ElementInfo target) throws IOException {
        target.modified = true;
        StringBuffer targetBuffer = null;

        // Container setup
        target.attributeCount = 0;
    }
    
    /**
     * Shallow copy sharing transform and flags; parser is cleared so the copy is not tied to the
     * original's cursor.
     */
    public final Object clone() {
        try {
            ChartElementGroup state = (ChartElementGroup) super.clone();
            state.parser = null;
            return state;
        } catch (CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }
    
    public void setVariables(XmlCursor parser) throws IOException {
        
    }
    
    /**
     * Stores the cursor, then sends the start event to the chart namespace handler with this state
     * object, or to the cursor's generic handler when none is registered.
     */
    public final void sendEvent(XmlCursor parser) throws IOException {
        this.parser = parser;
        ParseState currentState = parser.levels[parser.elementLevel];
        ElementEventListener eventListener = null;
        
        // Get the Event Handler for this namespace
        eventListener = parser.getEventHandler(XmlNamespace.openxml_drawing_chart);
        // A listener for the chart namespace must be a ChartEventHandler or the cast throws
        // ClassCastException; it is also kept in namespaceHandler on the ParseState.
        if (eventListener != null) {
            // Pass the transform as the StateObject
            ((ChartEventHandler)eventListener).handle(currentState.elementId, currentState.element, this);
            currentState.namespaceHandler = eventListener;
        } else {
            parser.eventHandler.startElement(currentState.element);
        }
    }
    
    /**
     * The handler is looked up again rather than taken from namespaceHandler; the end goes to
     * endChartElementGroup or to the generic endElement.
     */
    public final void sendEndEvent(XmlCursor parser) throws IOException {
        ParseState currentState = parser.levels[parser.elementLevel];
        ElementEventListener eventListener = null;
        
        
        eventListener = parser.getEventHandler(XmlNamespace.openxml_drawing_chart);
        if (eventListener != null) {
            ((ChartEventHandler)eventListener).endChartElementGroup(currentState.elementId, currentState.element);
        } else {
            parser.eventHandler.endElement(currentState.element);
        }
        
    }
    
    /**
     * Resolve any pending reference fixups
     * @return  TRUE if the state changed (ie an object was created)
     */
    public boolean resolveRef(XmlCursor parser, int nLevel, StreamState stateChain) throws IOException {
        // Always returns false; it reactivates the cursor stored by sendEvent and ignores the
        // parser argument.
        XmlCursor activeParser = this.parser;
        boolean stateChanged = false;
        
        // If there are no pending refs, the the state can't have changed
        this.parser = activeParser;
        this.parser.makeActive();
        
        return stateChanged;
    }
    
    /**
     * Example: for children 2141, 2142, 2142, 2010 and then the end, the first four calls return
     * setupElement results and leave states 5, 6, 6 and 0, and the fifth call returns 0 from state
     * 0.
     */
    final public int moveNextChild(XmlCursor parser) throws IOException {
        int retval = -1;
        ParseState currentState = parser.levels[parser.elementLevel];
        ElementInfo tempElement = null;
        
        // Checking for Empty Container
        if (parser.levels[parser.elementLevel - 1].element.elementEmpty)
            return 0;
        // Reads the next child; these three numbers are repeated in every invalidElement call.
        tempElement = parser.readElementWithMC(transform, false, 8327, 8328, 8329);
        
        // Null return value means the end was found, or an Eof
        if (tempElement == null) {
            // End of the group or of input: returns 0 without touching the state.
            return 0;
        }
        // this is a new parsing state, so we want to start
        // parsing from the inPreorder condition, rather than
        // continuing from the "inOrder" condition
        currentState.inPreorder = false;
        
        
        
        // The loop repeats until some branch assigns a non-negative retval; skip paths only move
        // elementState on and retry the same element in the next slot.
        while (retval < 0)
        {
            switch (currentState.elementState) {
                case 0:
                    // State 0 follows the last slot: only the end marker returns 0, and any other
                    // element is handed to invalidElement and retried with the replacement.
                    if (tempElement == ElementInfo.NOELEMENT) {
                        retval = 0;
                    } else {
                        tempElement = parser.invalidElement(tempElement, 8327, 8328, 8329);
                    }
                    break;
                // Entry: state 1 also sets recoveryState to 2 and recoveryIndex to 0; states 1 to
                // 4 then all test for the optional 2141 child.
                case 1:
                    // Resume parsing state
                    currentState.recoveryState = 2;
                    currentState.recoveryIndex = 0;
                    
                case 2:
                    
                case 3:
                    
                case 4:
                    // A child of another kind skips this optional slot and is tested against the
                    // 2142 run in the same call.
                    if (tempElement.elementKind == 2141)
                    {
                        // Inside this branch the kind is already 2141, so the inner kind test
                        // always passes; acceptance depends on the element not being NOELEMENT and
                        // being qualified.
                        if (tempElement != ElementInfo.NOELEMENT) {
                            if (tempElement.elementKind != 2141) {
                                tempElement = parser.invalidElement(tempElement, 8327, 8328, 8329);
                            } else {
                                // An unqualified 2141 is replaced through invalidElement, and the
                                // loop tests the replacement again in state 4.
                                if (!tempElement.qualified) {
                                    tempElement = parser.invalidElement(tempElement, 8327, 8328, 8329);
                                } else {
                                    // Case 1 -> 5
                                    currentState.elementState = 5;
                                    // State 5 is set before returning, so the next call opens the
                                    // 2142 run.
                                    retval = parser.setupElement(2141, transform.booleanType);
                                }
                            }
                        } else {
                            if (parser.hasLogger())
                                parser.getLogger().logWarning("The element '" + parser.getFullPath() + "' ended invalidly");
                            if (parser.hasScrubContext())
                                parser.getScrubContext().hasInvalidXML = true;
                            currentState.elementState = 0;
                        }
                        break;
                    }
                    // Fall through to next loop
                    currentState.elementIndex = currentState.saveCount3;
                    // On the skip path elementIndex is restored from saveCount3 before state 5
                    // runs, so state 5 stores that same value back and saveCount3 stays unchanged.
                    currentState.elementState = 5;
                    break;
                case 5:
                    // Opens the 2142 run: saves elementIndex in saveCount3, restarts counting at 0
                    // and moves to state 7 within the same call.
                    currentState.saveCount3 = currentState.elementIndex;
                    currentState.elementIndex = 0;
                    currentState.elementState = 7;
                    break;
                case 6:
                    // Each call after an accepted 2142 enters here, so elementIndex is the
                    // zero-based position of the child being tested: the third 2142 child is
                    // tested with elementIndex 2.
                    currentState.elementIndex++;
                case 7:
                    // The run may be empty: a first child that is not 2142 goes straight on to the
                    // 2128 slot.
                    if (tempElement.elementKind == 2142)
                    {
                        if (tempElement != ElementInfo.NOELEMENT) {
                            if (tempElement.elementKind != 2142) {
                                tempElement = parser.invalidElement(tempElement, 8327, 8328, 8329);
                            } else {
                                if (!tempElement.qualified) {
                                    tempElement = parser.invalidElement(tempElement, 8327, 8328, 8329);
                                } else {
                                    // Case 7 -> 6
                                    currentState.elementState = 6;
                                    // State 6 makes the next call count one more 2142 before
                                    // testing again.
                                    retval = parser.setupElement(2142, transform.pieSerType);
                                }
                            }
                        } else {
                            if (parser.hasLogger())
                                parser.getLogger().logWarning("The element '" + parser.getFullPath() + "' ended invalidly");
                            if (parser.hasScrubContext())
                                parser.getScrubContext().hasInvalidXML = true;
                            currentState.elementState = 0;
                        }
                        break;
                    }
                    // Fall through to next loop
                    currentState.elementIndex = currentState.saveCount3;
                    // The run is over: elementIndex goes back to the value saved in saveCount3,
                    // and the same element is tested as the optional 2128 child.
                    currentState.elementState = 8;
                    break;
                case 8:
                    // An optional 2128 child moves to the 2166 slot; any other kind skips on with
                    // elementIndex again restored from saveCount3.
                    if (tempElement.elementKind == 2128)
                    {
                        if (tempElement != ElementInfo.NOELEMENT) {
                            if (tempElement.elementKind != 2128) {
                                tempElement = parser.invalidElement(tempElement, 8327, 8328, 8329);
                            } else {
                                if (!tempElement.qualified) {
                                    tempElement = parser.invalidElement(tempElement, 8327, 8328, 8329);
                                } else {
                                    // Case 8 -> 9
                                    currentState.elementState = 9;
                                    retval = parser.setupElement(2128, transform.dLblsType);
                                }
                            }
                        } else {
                            if (parser.hasLogger())
                                parser.getLogger().logWarning("The element '" + parser.getFullPath() + "' ended invalidly");
                            if (parser.hasScrubContext())
                                parser.getScrubContext().hasInvalidXML = true;
                            currentState.elementState = 0;
                        }
                        break;
                    }
                    // Fall through to next loop
                    currentState.elementIndex = currentState.saveCount3;
                    currentState.elementState = 9;
                    break;
                case 9:
                    // An optional 2166 child moves to the last slot; on the skip path elementIndex
                    // is restored from saveCount2 instead of saveCount3.
                    if (tempElement.elementKind == 2166)
                    {
                        if (tempElement != ElementInfo.NOELEMENT) {
                            if (tempElement.elementKind != 2166) {
                                tempElement = parser.invalidElement(tempElement, 8327, 8328, 8329);
                            } else {
                                if (!tempElement.qualified) {
                                    tempElement = parser.invalidElement(tempElement, 8327, 8328, 8329);
                                } else {
                                    // Case 9 -> 10
                                    currentState.elementState = 10;
                                    retval = parser.setupElement(2166, transform.firstSliceAngType);
                                }
                            }
                        } else {
                            if (parser.hasLogger())
                                parser.getLogger().logWarning("The element '" + parser.getFullPath() + "' ended invalidly");
                            if (parser.hasScrubContext())
                                parser.getScrubContext().hasInvalidXML = true;
                            currentState.elementState = 0;
                        }
                        break;
                    }
                    // Fall through to next loop
                    currentState.elementIndex = currentState.saveCount2;
                    // The same element is now tested as the final 2010 child.
                    currentState.elementState = 10;
                    break;
                case 10:
                    // 2010 is the last slot, so accepting it sets state 0 and the next call
                    // accepts only the group's end.
                    if (tempElement.elementKind == 2010)
                    {
                        if (tempElement != ElementInfo.NOELEMENT) {
                            if (tempElement.elementKind != 2010) {
                                tempElement = parser.invalidElement(tempElement, 8327, 8328, 8329);
                            } else {
                                if (!tempElement.qualified) {
                                    tempElement = parser.invalidElement(tempElement, 8327, 8328, 8329);
                                } else {
                                    // Case 10 -> 0
                                    currentState.elementState = 0;
                                    // The extension list type is taken from the transform, like
                                    // the other child types.
                                    retval = parser.setupElement(2010, transform.extensionListType);
                                }
                            }
                        } else {
                            if (parser.hasLogger())
                                parser.getLogger().logWarning("The element '" + parser.getFullPath() + "' ended invalidly");
                            if (parser.hasScrubContext())
                                parser.getScrubContext().hasInvalidXML = true;
                            currentState.elementState = 0;
                        }
                        break;
                    }
                    // Fall through to next loop
                    currentState.elementIndex = currentState.saveCount2;
                    // No slot matched, so state 0 either ends the call with 0 on the end marker or
                    // sends the element to invalidElement; for example a 2141 child arriving after
                    // a 2142 child skips through states 8, 9 and 10 to here.
                    currentState.elementState = 0;
                    break;
                    
                default:
                    // An unknown state is reset to 0; with elementLevel unchanged this is
                    // currentState, so the next pass handles the element as in state 0.
                    parser.levels[parser.elementLevel].elementState = 0;
                
            }
            
        }
        return retval;
    }
}
