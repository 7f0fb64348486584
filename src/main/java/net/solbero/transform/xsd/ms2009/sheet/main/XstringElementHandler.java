/*
 * Validates and reports one ms_2009_sheet_main element whose content is a run of children of kind
 * 2216, the first of them expected. Each child is typed by a foreign ST_Xstring type, looked up on
 * first use and cached in transform.spareType16. sendEvent reports the start to a registered
 * SheetMainHandler2 listener or to the cursor's generic handler, and moveNextChild accepts the
 * children one per call through elementState and elementIndex. sendEndEvent reports the end. write
 * and unbind rebuild the element in its ElementInfo and drop its attributes, using the cursor
 * saved in currentReader.
 */
package net.solbero.transform.xsd.ms2009.sheet.main;

import java.io.IOException;

import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class XstringElementHandler implements Cloneable, net.solbero.core.xml.CursorState {

    /**
     * Passed to readElementWithMC and holds the cached spareType16 used for every accepted child;
     * null with the no-argument constructor.
     */
    final MS2009SheetMainTransform transform;

    /**
     * unbind acts only while this is true and clears it first; readData clears it as well.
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
     * Needs currentReader from sendEvent. The element at the current level has its buffer
     * protected before resetElement rewrites it.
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
     * Writes the name at offset 0 and, when the namespace is not the identical defaultNamespace
     * object, appends the resolver's prefix after it and records its offset and length.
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
     * Flags the element as changed and sets attributeCount to 0, so no attributes remain.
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

    public XstringElementHandler() { transform = null; }

    public XstringElementHandler(MS2009SheetMainTransform transform) {
        this.transform = transform;
    }

    /**
     * The copy keeps transform and the flags, and has no cursor until its own sendEvent.
     */
    @Override
    final public Object clone() {
        try {
            XstringElementHandler handler = (XstringElementHandler)super.clone();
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

        // Any listener found for the namespace is cast to SheetMainHandler2; its end call is
        // endXstringElementHandler.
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
            ((SheetMainHandler2)eventListener).endXstringElementHandler(parseState.elementId, parseState.element);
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
     * Returns setupElement's result for each accepted kind-2216 child, and 0 when the run ends.
     * elementIndex counts children already accepted, and saveCount2 holds its earlier value. With
     * two children and then the end, calls 1 and 2 accept at indexes 0 and 1. Call 3 raises it to
     * 2, meets NOELEMENT, restores the saved index and returns 0 from state 0.
     */
    @Override
	final public int moveNextChild(XmlCursor xmlCursor) throws IOException {
        int result = -1;
        ParseState parseState = xmlCursor.levels[xmlCursor.elementLevel];
        ParseState cursor = xmlCursor.levels[xmlCursor.elementLevel - 1];
        // When the element one level down is marked empty there are no children, so nothing is
        // read and 0 is returned.
        if(cursor.element.elementEmpty)
            return 0;                    ElementInfo elementInfo = xmlCursor.readElementWithMC(transform, false, 12363, 12364, 12365);
            if(elementInfo == null)
                return 0;
        parseState.inPreorder = false;
        while(result < 0) {
            // Unknown states reset to 0. In state 0 only NOELEMENT is accepted, returning 0, and
            // other elements go to invalidElement.
            switch(parseState.elementState) {                default:
                cursor = xmlCursor.levels[xmlCursor.elementLevel];                cursor.elementState = 0;                break;                case 0: // '\0'
                if(elementInfo != ElementInfo.NOELEMENT) {                    elementInfo = xmlCursor.invalidElement(elementInfo, 12363, 12364, 12365);                    break;                }                result = 0;                break;                case 1: // '\001'
                parseState.recoveryState = 2;                parseState.recoveryIndex = 0;                // fall through
                // States 1 to 3 save elementIndex, restart the count at 0 and move to state 5.
                case 2: // '\002'
                case 3: // '\003'
                parseState.saveCount2 = parseState.elementIndex;
                parseState.elementIndex = 0;
                parseState.elementState = 5;
                break;                case 4: // '\004'
                parseState.elementIndex++;                // fall through
                // State 4 runs on the call after an accepted child; it counts that child and falls
                // through to here.
                case 5: // '\005'
                // At index 0 a child is required, and an early end logs an ended-invalidly warning
                // and marks the scrub context before state 0 returns 0. After that, only another
                // kind-2216 child is accepted here, and the type lookup happens once, while
                // spareType16 is still null. Anything else restores elementIndex and leaves state
                // 0 to judge it.
                if(parseState.elementIndex < 1 || elementInfo.elementKind == 2216) {                    if(elementInfo == ElementInfo.NOELEMENT) {                        if(xmlCursor.hasLogger())
                            xmlCursor.getLogger().logWarning((new StringBuilder()).append("The element '").append(xmlCursor.getFullPath()).append("' ended invalidly").toString());                        if(xmlCursor.hasScrubContext())                            xmlCursor.getScrubContext().hasInvalidXML = true;                        parseState.elementState = 0;                        break;                    }                    if(elementInfo.elementKind != 2216) {                        elementInfo = xmlCursor.invalidElement(elementInfo, 12363, 12364, 12365);                        break;                    }                    if(!elementInfo.qualified) {                        elementInfo = xmlCursor.invalidElement(elementInfo, 12363, 12364, 12365);                        break;                    }                    parseState.elementState = 4;                    if(transform.spareType16 == null)                        transform.spareType16 = xmlCursor.getForeignType("http://schemas.openxmlformats.org/officeDocument/2006/sharedTypes", "ST_Xstring");                    result = xmlCursor.setupElement(2216, transform.spareType16);                    break;                } else {                    parseState.elementIndex = parseState.saveCount2;                    parseState.elementState = 0;                    break;                }
            }
        }
        return result;
    }

}
