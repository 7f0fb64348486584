/*
 * Cursor state for a chart content group whose content is one child, either of kind 2016 or of
 * kind 2017. moveNextChild reads the next child and runs a small state machine kept in the current
 * ParseState's elementState. The entry states use nextState to pick state 4 or 5; those set up the
 * matching child with its type from the transform and drop back to state 0, which accepts only the
 * group's end. sendEvent stores the cursor that unbind and resolveRef later read, so it must run
 * first.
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
 * ElementState data for a content group holding a choice of two child elements
 */
public final class ChartChildGroup implements java.lang.Cloneable, CursorState {
    /**
     * Source of the child types handed to setupElement and of the lookup passed to
     * readElementWithMC; moveNextChild reads strRefType and pendingTypeL from it, so it must be
     * non-null whenever that method reaches state 4 or 5.
     */
    final DrawingChartTransform transform;
    /**
     * unbind returns at once while this is false and clears it before working, so each setting to
     * true yields at most one initElement call.
     */
    public boolean unbindPending;
    public boolean modified;
    private boolean active = false;
    /** reference to parser */
    public XmlCursor parser;
    
    public ChartChildGroup(DrawingChartTransform _transform) {
        this.transform = _transform;
    }
    
    /**
     * Leaves transform null; write, clone and the event methods do not touch it, but the typed
     * branches of moveNextChild do.
     */
    public ChartChildGroup() {
        this.transform = null;
    }
    
    /**
     * Read Element/Attribute data from parser 
     */
    final public void readData(XmlCursor parser) throws IOException {
        // No attributes or text are read for this group; clearing unbindPending makes a following
        // unbind a no-op until the flag is set again.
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
        // Uses the cursor saved by sendEvent rather than an argument, so sendEvent must have run
        // on this instance; a clone starts with parser null.
        XmlCursor parser = this.parser;
        ElementInfo element = parser.levels[parser.elementLevel].element;
        // Same ElementInfo as element, passed in the NamespaceResolver position, while element is
        // the target that initElement marks modified.
        ElementInfo tempElement = (parser.levels[parser.elementLevel].element);
        // The buffer is protected before initElement changes the element in place.
        parser.protectBuffer(element.buf);
        initElement(parser, tempElement, element);
    }
    
    /**
     * Semi-private method to cause the parserState to marshall itself into the parser buffer
     */
    final public void write(TransformLookup parserState, NamespaceResolver resolver, XmlNamespace namespace, String prefix, ElementInfo container) throws IOException {
        // The text in the prefix parameter is written as the element name at offset 0, and
        // elementLength is taken as the whole buffer length; both match only if reset leaves buf
        // empty, e.g. "pie" then gives elementLength 3.
        container.reset();
        container.elementOffset = 0;
        container.buf.append(prefix);
        container.elementLength = container.buf.length();
        container.elementNamespace = namespace;
        
        // Namespaces are compared by identity: the default namespace gets no prefix, any other
        // gets the one from mapNamespace, stored right after the name, e.g. a 3-character name and
        // prefix "c" give prefixOffset 3 and prefixLength 1.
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
     * Marks the target modified and empties its attribute list; lookup and resolver are not
     * consulted, as this group writes no attributes.
     */
    final public void initElement(TransformLookup lookup, NamespaceResolver resolver, ElementInfo target) throws IOException {
        target.modified = true;
        StringBuffer targetBuffer = null;

        // Container setup
        target.attributeCount = 0;
    }
    
    /**
     * Shallow copy that shares transform and the flags; parser is cleared, so the copy needs its
     * own sendEvent before unbind or resolveRef.
     */
    public final Object clone() {
        try {
            ChartChildGroup state = (ChartChildGroup) super.clone();
            state.parser = null;
            return state;
        } catch (CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }
    
    public void setVariables(XmlCursor parser) throws IOException {
        
    }
    
    /**
     * Saves the cursor for unbind and resolveRef, then sends the start event to the chart
     * namespace handler, which receives this state object, or else to the cursor's generic
     * handler.
     */
    public final void sendEvent(XmlCursor parser) throws IOException {
        this.parser = parser;
        ParseState currentState = parser.levels[parser.elementLevel];
        ElementEventListener eventListener = null;
        
        // Get the Event Handler for this namespace
        eventListener = parser.getEventHandler(XmlNamespace.openxml_drawing_chart);
        // Any listener registered for the chart namespace must be a ChartEventHandler or the cast
        // throws ClassCastException; the listener is also recorded in the ParseState's
        // namespaceHandler.
        if (eventListener != null) {
            // Pass the transform as the StateObject
            ((ChartEventHandler)eventListener).handle(currentState.elementId, currentState.element, this);
            currentState.namespaceHandler = eventListener;
        } else {
            parser.eventHandler.startElement(currentState.element);
        }
    }
    
    /**
     * Looks the chart handler up again instead of reading namespaceHandler, then calls
     * endChartChildGroup or the generic endElement.
     */
    public final void sendEndEvent(XmlCursor parser) throws IOException {
        ParseState currentState = parser.levels[parser.elementLevel];
        ElementEventListener eventListener = null;
        
        
        eventListener = parser.getEventHandler(XmlNamespace.openxml_drawing_chart);
        if (eventListener != null) {
            ((ChartEventHandler)eventListener).endChartChildGroup(currentState.elementId, currentState.element);
        } else {
            parser.eventHandler.endElement(currentState.element);
        }
        
    }
    
    /**
     * Resolve any pending reference fixups
     * @return  TRUE if the state changed (ie an object was created)
     */
    public boolean resolveRef(XmlCursor parser, int nLevel, StreamState stateChain) throws IOException {
        // Always returns false; it is the stored cursor, not the parser argument, that is made
        // active, so sendEvent must have set it.
        XmlCursor activeParser = this.parser;
        boolean stateChanged = false;
        
        // If there are no pending refs, the the state can't have changed
        this.parser = activeParser;
        this.parser.makeActive();
        
        return stateChanged;
    }
    
    /**
     * Returns 0 once the group has no more children, otherwise the result of setupElement for the
     * accepted child.
     */
    final public int moveNextChild(XmlCursor parser) throws IOException {
        int retval = -1;
        ParseState currentState = parser.levels[parser.elementLevel];
        ElementInfo tempElement = null;
        
        // Checking for Empty Container
        if (parser.levels[parser.elementLevel - 1].element.elementEmpty)
            return 0;
        // Reads the next child; the same three numbers go to every invalidElement call below.
        tempElement = parser.readElementWithMC(transform, false, 8327, 8328, 8329);
        
        // Null return value means the end was found, or an Eof
        if (tempElement == null) {
            // Null means the group's end or end of input, so the state is left unchanged.
            return 0;
        }
        // this is a new parsing state, so we want to start
        // parsing from the inPreorder condition, rather than
        // continuing from the "inOrder" condition
        currentState.inPreorder = false;
        
        
        
        // Branches that only replace tempElement through invalidElement or change elementState go
        // round again; the loop exits once a branch assigns a non-negative retval.
        while (retval < 0)
        {
            switch (currentState.elementState) {
                case 0:
                    // State 0 means the group is complete: the end marker returns 0, and any other
                    // element goes to invalidElement and is retried with whatever it returns.
                    if (tempElement == ElementInfo.NOELEMENT) {
                        retval = 0;
                    } else {
                        tempElement = parser.invalidElement(tempElement, 8327, 8328, 8329);
                    }
                    break;
                // Entry states: state 1 also resets recoveryState to 2 and recoveryIndex to 0,
                // then falls through so that states 1 to 3 all choose the next state from the
                // child's kind.
                case 1:
                    // Resume parsing state
                    currentState.recoveryState = 2;
                    currentState.recoveryIndex = 0;
                    
                case 2:
                    
                case 3:
                    // For example a child of kind 2017 gives state 5, and the next pass sets it
                    // up; an unknown kind gives 0, where it is handed to invalidElement.
                    currentState.elementState = nextState(parser, tempElement);
                    break;
                case 4:
                    // The group ended before its chosen child arrived: a warning is logged if a
                    // logger exists, the scrub context is flagged as invalid, and state 0 then
                    // returns 0 on the next pass.
                    if (tempElement == ElementInfo.NOELEMENT) {
                        if (parser.hasLogger())
                            parser.getLogger().logWarning("The element '" + parser.getFullPath() + "' ended invalidly");
                        if (parser.hasScrubContext())
                            parser.getScrubContext().hasInvalidXML = true;
                        currentState.elementState = 0;
                    } else if (tempElement.elementKind == 2016)
                    {
                        // In this branch tempElement is already a real element of kind 2016, so
                        // only the qualified test decides between invalidElement and acceptance.
                        if (tempElement != ElementInfo.NOELEMENT) {
                            if (tempElement.elementKind != 2016) {
                                tempElement = parser.invalidElement(tempElement, 8327, 8328, 8329);
                            } else {
                                if (!tempElement.qualified) {
                                    tempElement = parser.invalidElement(tempElement, 8327, 8328, 8329);
                                } else {
                                    // Case 4 -> 0
                                    currentState.elementState = 0;
                                    // State 0 is set first so that the next call accepts only the
                                    // group's end, which keeps the group to a single child.
                                    retval = parser.setupElement(2016, transform.strRefType);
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
                    } else {
                        tempElement = parser.invalidElement(tempElement, 8327, 8328, 8329);
                    }
                    break;
                case 5:
                    if (tempElement == ElementInfo.NOELEMENT) {
                        if (parser.hasLogger())
                            parser.getLogger().logWarning("The element '" + parser.getFullPath() + "' ended invalidly");
                        if (parser.hasScrubContext())
                            parser.getScrubContext().hasInvalidXML = true;
                        currentState.elementState = 0;
                    } else if (tempElement.elementKind == 2017)
                    {
                        if (tempElement != ElementInfo.NOELEMENT) {
                            if (tempElement.elementKind != 2017) {
                                tempElement = parser.invalidElement(tempElement, 8327, 8328, 8329);
                            } else {
                                if (!tempElement.qualified) {
                                    tempElement = parser.invalidElement(tempElement, 8327, 8328, 8329);
                                } else {
                                    // Case 5 -> 0
                                    currentState.elementState = 0;
                                    // The CT_TextBody type of the DrawingML main namespace is
                                    // looked up on first use and cached on the shared transform,
                                    // so later instances reuse it.
                                    if (transform.pendingTypeL == null) {
                                        transform.pendingTypeL = parser.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_TextBody");
                                    }
                                    retval = parser.setupElement(2017, transform.pendingTypeL);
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
                    } else {
                        tempElement = parser.invalidElement(tempElement, 8327, 8328, 8329);
                    }
                    break;
                    
                // An unknown state is reset to 0; with elementLevel unchanged this is
                // currentState, so the next pass treats the element as in state 0.
                default:
                    parser.levels[parser.elementLevel].elementState = 0;
                
            }
            
        }
        return retval;
    }
    
    /**
     * Compute the next state for ElementState instance (parserState)
     */
    
    private int nextState(XmlCursor parser, ElementInfo el) throws IOException {
        // Maps 2016 to 4, 2017 to 5 and any other kind to 0; el must be non-null.
        switch (el.elementKind) {
            case 2016:
                // Case 1 -> 4
                return 4;
                
            case 2017:
                // Case 1 -> 5
                return 5;
                
                
            default: return 0;
        }
    }
    
}
