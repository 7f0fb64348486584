/*
 * Validates and reports one ms_2009_sheet_main element whose content is a run of children of kind
 * 2092, the first of them expected. sendEvent reports the start to a registered SheetMainHandler2
 * listener or to the cursor's generic handler. moveNextChild then accepts the children one per
 * call, using elementState and elementIndex in the level's ParseState, and sendEndEvent reports
 * the end. write and unbind rebuild the element's name and prefix in its ElementInfo and drop its
 * attributes through resetElement, using the cursor that sendEvent saved in currentReader.
 */
package net.solbero.transform.xsd.ms2009.sheet.main;

import java.io.IOException;

import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class SheetChildHandler implements Cloneable, net.solbero.core.xml.CursorState {

    /**
     * Passed to readElementWithMC and supplies tupleSetRowItemType for each accepted child; it is
     * null when built with the no-argument constructor.
     */
    final MS2009SheetMainTransform transform;

    /**
     * unbind acts only while this is true and clears it first; readData clears it too.
     */
    public boolean contentPending;
	public boolean modified;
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
     * Needs currentReader from sendEvent. The buffer is protected with protectBuffer before
     * resetElement rewrites the element at the current level.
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
     * The name goes at offset 0. Unless the namespace is the very defaultNamespace object, the
     * prefix from namespaceResolver is appended after it, with its offset and length recorded.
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
     * Flags the element as changed and sets attributeCount to 0.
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

    public SheetChildHandler() { transform = null; }

    public SheetChildHandler(MS2009SheetMainTransform transform) {
        this.transform = transform;
    }

    /**
     * The copy shares transform and the flags but gets no cursor until sendEvent.
     */
    @Override
    final public Object clone() {
        try {
            SheetChildHandler handler = (SheetChildHandler)super.clone();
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

        // A listener found for the namespace must be a SheetMainHandler2; the end is reported to
        // it through endSheetChildHandler.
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
            ((SheetMainHandler2)eventListener).endSheetChildHandler(parseState.elementId, parseState.element);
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
        XmlCursor reader = currentReader;
        boolean match = false;
        currentReader = reader;
        currentReader.makeActive();
        return match;
    }

    /**
     * Returns setupElement's result for each accepted kind-2092 child, and 0 once the children
     * end. elementIndex counts children accepted so far, while its earlier value waits in
     * saveCount2. With three children and then the end, calls 1 to 3 each accept one as
     * elementIndex goes 0, 1, 2. Call 4 raises it to 3, finds NOELEMENT, restores the saved index
     * and returns 0 from state 0.
     */
    @Override
	final public int moveNextChild(XmlCursor xmlCursor) throws IOException {
        int result = -1;
        ParseState parseState = xmlCursor.levels[xmlCursor.elementLevel];
        ParseState cursor = xmlCursor.levels[xmlCursor.elementLevel - 1];
        // An element one level down that is marked empty has no children, so 0 is returned before
        // any read.
        if(cursor.element.elementEmpty)
            return 0;                    ElementInfo elementInfo = xmlCursor.readElementWithMC(transform, false, 12363, 12364, 12365);
            if(elementInfo == null)
                return 0;
        parseState.inPreorder = false;
        while(result < 0) {
            // Unknown states reset to 0. State 0 accepts only NOELEMENT and returns 0, rejecting
            // anything else through invalidElement.
            switch(parseState.elementState) {                default:
                cursor = xmlCursor.levels[xmlCursor.elementLevel];                cursor.elementState = 0;                break;                case 0: // '\0'
                if(elementInfo != ElementInfo.NOELEMENT) {                    elementInfo = xmlCursor.invalidElement(elementInfo, 12363, 12364, 12365);                    break;                }                result = 0;                break;                case 1: // '\001'
                parseState.recoveryState = 2;                parseState.recoveryIndex = 0;                // fall through
                // States 1 to 3 start the repetition: the old elementIndex is saved and counting
                // starts from 0 in state 5.
                case 2: // '\002'
                case 3: // '\003'
                parseState.saveCount2 = parseState.elementIndex;
                parseState.elementIndex = 0;
                parseState.elementState = 5;
                break;                case 4: // '\004'
                parseState.elementIndex++;                // fall through
                // State 4, reached on the call after a child was accepted, counts that child and
                // falls through to here.
                case 5: // '\005'
                // The first child is required: at index 0 an early end logs an ended-invalidly
                // warning and flags the scrub context, and state 0 then returns 0. Later, a
                // further kind-2092 child is accepted again. Anything else restores elementIndex
                // from saveCount2 and leaves state 0 to judge it.
                if(parseState.elementIndex < 1 || elementInfo.elementKind == 2092) {                    if(elementInfo == ElementInfo.NOELEMENT) {                        if(xmlCursor.hasLogger())
                            xmlCursor.getLogger().logWarning((new StringBuilder()).append("The element '").append(xmlCursor.getFullPath()).append("' ended invalidly").toString());                        if(xmlCursor.hasScrubContext())                            xmlCursor.getScrubContext().hasInvalidXML = true;                        parseState.elementState = 0;                        break;                    }                    if(elementInfo.elementKind != 2092) {                        elementInfo = xmlCursor.invalidElement(elementInfo, 12363, 12364, 12365);                        break;                    }                    if(!elementInfo.qualified) {                        elementInfo = xmlCursor.invalidElement(elementInfo, 12363, 12364, 12365);                        break;                    }                    parseState.elementState = 4;                    result = xmlCursor.setupElement(2092, transform.tupleSetRowItemType);                    break;                } else {                    parseState.elementIndex = parseState.saveCount2;                    parseState.elementState = 0;                    break;                }
            }
        }
        return result;
    }

}
