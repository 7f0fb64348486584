/*
 * Validates and reports one ms_2009_sheet_main element whose content is a child of kind 2341 or
 * kind 2342. The cursor first calls sendEvent to report the start. That goes to a registered
 * SheetMainHandler2 listener, or else to the cursor's generic handler. The cursor then calls
 * moveNextChild, which walks the children with a state machine kept in the level's ParseState, and
 * finally sendEndEvent. write and unbind rebuild the element in its ElementInfo and clear its
 * attributes through resetElement; unbind and resolveRef use the cursor that sendEvent saved in
 * currentReader.
 */
package net.solbero.transform.xsd.ms2009.sheet.main;

import java.io.IOException;

import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class ChoiceElementHandler implements Cloneable, net.solbero.core.xml.CursorState {

    /**
     * Owning transform. It is passed to readElementWithMC and supplies the type given to
     * setupElement for an accepted child. It stays null with the no-argument constructor.
     */
    final MS2009SheetMainTransform transform;

    /**
     * unbind works only while this is true and clears it first, so calls after the first return at
     * once; readData also clears it.
     */
    public boolean contentPending;
	public boolean modified;
    /**
     * Saved by sendEvent for unbind and resolveRef; clone sets it to null in the copy.
     */
    public net.solbero.core.xml.XmlCursor currentReader;

    @Override
    final public void readData(net.solbero.core.xml.XmlCursor xmlCursor) throws IOException
    {
        contentPending = false;
    }

    @Override
	public boolean isModified()
    {
        return modified;
    }

    /**
     * Takes the ElementInfo at the cursor's current level and calls protectBuffer on its buffer
     * before resetElement changes the element.
     */
    @Override
	final public void unbind() throws java.io.IOException
    {
        if(!contentPending)
            return;
        contentPending = false;

        net.solbero.core.xml.XmlCursor xmlCursor = currentReader;
        net.solbero.core.xml.ElementInfo elementInfo = xmlCursor.levels[xmlCursor.elementLevel].element;

        net.solbero.core.xml.ElementInfo resolver = xmlCursor.levels[xmlCursor.elementLevel].element;
        {
            xmlCursor.protectBuffer(elementInfo.buf);
            resetElement(xmlCursor, resolver, elementInfo);
        }

    }

    /**
     * Rebuilds the element in elementInfo.buf, with the name first at offset 0 and any prefix
     * after it. Starting from an empty buffer, name "item" with mapped prefix "p" gives buf
     * "itemp", elementLength 4, prefixOffset 4 and prefixLength 1.
     */
    @Override
	final public void write(
        net.solbero.core.xml.TransformLookup transformBinder,
        net.solbero.core.xml.NamespaceResolver namespaceResolver,
        net.solbero.core.xml.XmlNamespace namespace,
        String elementName,
        net.solbero.core.xml.ElementInfo elementInfo)
        throws java.io.IOException
    {
        elementInfo.reset();
        elementInfo.elementOffset = 0;
        elementInfo.buf.append(elementName);
        elementInfo.elementLength = elementInfo.buf.length();
        elementInfo.elementNamespace = namespace;

        // This is an identity test: only the very object stored as defaultNamespace counts, and
        // then no prefix is appended.
        if (elementInfo.elementNamespace == elementInfo.defaultNamespace)
            elementInfo.prefixLength = 0;
        else {
            String elementPrefix = elementInfo.mapNamespace(elementInfo.elementNamespace, namespaceResolver);
            elementInfo.prefixOffset = elementInfo.buf.length();
            elementInfo.buf.append(elementPrefix);
            elementInfo.prefixLength = elementInfo.buf.length() - elementInfo.prefixOffset;
        }

        resetElement(transformBinder, namespaceResolver, elementInfo);
    }

    @Override
    public void setVariables(XmlCursor cursor) throws IOException
    {
    }

    /**
     * Last step of both write and unbind: flags the element as changed and sets attributeCount to
     * 0, so it carries no attributes afterwards.
     */
    final public void resetElement(
        net.solbero.core.xml.TransformLookup transformBinder,
        net.solbero.core.xml.NamespaceResolver namespaceResolver,
        net.solbero.core.xml.ElementInfo elementInfo)
        throws java.io.IOException
    {
        elementInfo.modified = true;
        Object callable = null;
        elementInfo.attributeCount = 0;
    }

    public ChoiceElementHandler() { transform = null; }

    public ChoiceElementHandler(MS2009SheetMainTransform transform) {
        this.transform = transform;
    }

    /**
     * The shallow copy keeps transform and both flags but not the cursor, so it needs sendEvent
     * before unbind or resolveRef.
     */
    @Override
    final public Object clone() {
        try {
            ChoiceElementHandler handler = (ChoiceElementHandler)super.clone();
            handler.currentReader = null;
            return handler;
        }
        catch(CloneNotSupportedException e) {
            // Can't happen.
            throw new Error("Can't happen???");
        }
    }

    /**
     * Reports the start of the current element to the event handler.
     */
    @Override
	final public void sendEvent(XmlCursor xmlCursor) throws IOException {
        currentReader = xmlCursor;
        ParseState parseState = xmlCursor.levels[xmlCursor.elementLevel];
        ElementInfo elementInfo = parseState.element;

        // A listener found for ms_2009_sheet_main is cast to SheetMainHandler2, so it must be of
        // that type; without one, the cursor's generic handler gets startElement.
        ElementEventListener eventListener = xmlCursor.getEventHandler(XmlNamespace.ms_2009_sheet_main);
        if(eventListener != null) {
            ((SheetMainHandler2)eventListener).handle(parseState.elementId, elementInfo, this);
            parseState.namespaceHandler = eventListener;
        } else {
            xmlCursor.eventHandler.startElement(elementInfo);
        }
    }

    /**
     * Reports the end of the current element to the event handler.
     */
    @Override
	final public void sendEndEvent(XmlCursor xmlCursor) throws IOException {
        ParseState parseState = xmlCursor.levels[xmlCursor.elementLevel];
        ElementEventListener eventListener = xmlCursor.getEventHandler(XmlNamespace.ms_2009_sheet_main);
        if(eventListener != null) {
            ((SheetMainHandler2)eventListener).endChoiceElementHandler(parseState.elementId, parseState.element);
        } else {
            xmlCursor.eventHandler.endElement(parseState.element);
        }
    }

    private boolean resolving = false;

    /**
     * Activates the stored cursor; never reports a resolved reference.
     */
    @Override
	public boolean resolveRef(XmlCursor xmlCursor, int parseLevel, StreamState savedState) throws IOException {
        // Needs currentReader from an earlier sendEvent; the cursor made active is that saved one,
        // not the xmlCursor argument.
        XmlCursor reader = currentReader;
        boolean match = false;
        currentReader = reader;
        currentReader.makeActive();
        return match;
    }

    /**
     * Returns 0 when the element has no further child, and otherwise setupElement's result for the
     * accepted child. After one read it loops over elementState until result is set. States 1 and
     * 2 choose the next state from the child's kind, 3 and 4 check and accept the child, and 0
     * accepts only the element's end. A rejected element is replaced by what invalidElement
     * returns and tried again in the current state.
     */
    @Override
	final public int moveNextChild(XmlCursor xmlCursor) throws IOException {
        int result = -1;
        ParseState parseState = xmlCursor.levels[xmlCursor.elementLevel];
        // If the element held one level below the current one is marked empty, there are no
        // children and 0 is returned before any read.
        ParseState cursor = xmlCursor.levels[xmlCursor.elementLevel - 1];
        if(cursor.element.elementEmpty)
            return 0;                    ElementInfo elementInfo = xmlCursor.readElementWithMC(transform, false, 12363, 12364, 12365);
            // A null read ends the walk with 0; NOELEMENT instead reaches the states below as the
            // end of this element.
            if(elementInfo == null)
                return 0;
        parseState.inPreorder = false;
        // result stays negative while a state only moves elementState or swaps in a replacement
        // element, so the loop runs until some state sets it.
        while(result < 0) {
            // Unknown states reset to 0 and retry. In state 0, NOELEMENT returns 0 and any other
            // element goes to invalidElement.
            switch(parseState.elementState) {                default:
                cursor = xmlCursor.levels[xmlCursor.elementLevel];                cursor.elementState = 0;                break;                case 0: // '\0'
                if(elementInfo != ElementInfo.NOELEMENT) {                    elementInfo = xmlCursor.invalidElement(elementInfo, 12363, 12364, 12365);                    break;                }                result = 0;                break;                case 1: // '\001'
                parseState.recoveryState = 2;                parseState.recoveryIndex = 0;                // fall through
                // State 1 first sets recoveryState to 2 and recoveryIndex to 0. Kind 2341 then
                // leads to state 3, kind 2342 to state 4, and any other kind to state 0, where the
                // next pass rejects it.
                case 2: // '\002'
                    // In states 3 and 4, an early end logs an ended-invalidly warning with the
                    // full path when a logger exists, sets hasInvalidXML on any scrub context and
                    // drops to state 0. A wrong or unqualified kind goes to invalidElement. A
                    // valid child sets state 0 and returns setupElement's result with
                    // olapSlicerCacheType or tabularSlicerCacheType.
                    parseState.elementState = nextState(xmlCursor, elementInfo);                    break;                case 3: // '\003'
                    if(elementInfo == ElementInfo.NOELEMENT) {                        if(xmlCursor.hasLogger())
                            xmlCursor.getLogger().logWarning((new StringBuilder()).append("The element '").append(xmlCursor.getFullPath()).append("' ended invalidly").toString());                        if(xmlCursor.hasScrubContext())                            xmlCursor.getScrubContext().hasInvalidXML = true;                        parseState.elementState = 0;                        break;                    }                    if(elementInfo.elementKind != 2341) {                        elementInfo = xmlCursor.invalidElement(elementInfo, 12363, 12364, 12365);                        break;                    }                    if(!elementInfo.qualified) {                        elementInfo = xmlCursor.invalidElement(elementInfo, 12363, 12364, 12365);                        break;                    }                    parseState.elementState = 0;                    result = xmlCursor.setupElement(2341, transform.olapSlicerCacheType);                    break;                case 4: // '\004'
                    if(elementInfo == ElementInfo.NOELEMENT) {                        if(xmlCursor.hasLogger())
                            xmlCursor.getLogger().logWarning((new StringBuilder()).append("The element '").append(xmlCursor.getFullPath()).append("' ended invalidly").toString());                        if(xmlCursor.hasScrubContext())                            xmlCursor.getScrubContext().hasInvalidXML = true;                        parseState.elementState = 0;                        break;                    }                    if(elementInfo.elementKind != 2342) {                        elementInfo = xmlCursor.invalidElement(elementInfo, 12363, 12364, 12365);                        break;                    }                    if(!elementInfo.qualified) {                        elementInfo = xmlCursor.invalidElement(elementInfo, 12363, 12364, 12365);                        break;                    }                    parseState.elementState = 0;                    result = xmlCursor.setupElement(2342, transform.tabularSlicerCacheType);                    break;            }
        }
        return result;
    }

    private int nextState(XmlCursor cursor, ElementInfo element) throws IOException
    {
        switch(element.elementKind) {
        default:
            break;

        case 2341: 
            return 3;

        case 2342: 
            return 4;
        }
        return 0;
    }

}
