/*
 * Checks and emits an element that may carry the attributes evt and delay and at most one child,
 * of kind 2089, 2090 or 2091. sendEvent stores the cursor and dispatches either to a
 * presentation-namespace listener, which also becomes the level's namespace handler, or to the
 * generic handler; sendEndEvent does the same for the end tag. When the element is written or
 * unbound, addTimingAttributes rebuilds its attribute list from hasEvent/enumValue and
 * hasDelay/delayValue, appending each value and then its name to the element buffer. moveNextChild
 * keeps per-level state in ParseState: the first child picks a state, that state checks and sets
 * up the child, and state 0 then accepts only the element end.
 */
package net.solbero.transform.xsd.openxml.presentation;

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

public final class TimingElementHandler implements Cloneable, CursorState
{
	/**
	 * Stored by sendEvent and used by unbind and resolveRef; clone clears it.
	 */
	public XmlCursor context;
	/**
	 * When true, the next unbind rebuilds the attributes from the fields below; readData and
	 * unbind clear it.
	 */
	public boolean pending;
	public boolean modified;
	/**
	 * The trigger-event index that the transform's stTLTriggerEvent mapper turns into text; it is
	 * written only when hasEvent is true.
	 */
	public int enumValue;
	public boolean hasEvent;
	/**
	 * The raw delay text, written only when hasDelay is true; null gives an empty value instead of
	 * an error.
	 */
	public String delayValue;
	public boolean hasDelay;
	private boolean active = false;
	/**
	 * Supplies the stTLTriggerEvent mapper and the child handlers and is passed to
	 * readElementWithMC; the no-argument constructor leaves it null, which addTimingAttributes
	 * cannot use when hasEvent is set.
	 */
	final MsooxPresentationTransform transform;
	
    public TimingElementHandler(MsooxPresentationTransform trans)
    {
        super();
        this.transform = trans;
    }

    public TimingElementHandler()
    {
        this(null);
    }

    /**
     * Only clears pending, so a following unbind keeps the attributes as read.
     */
    public final void readData(XmlCursor cursor) throws IOException
    {
        pending = false;
    }
    
    @Override
    public boolean isModified() {
		return modified;
	}
    
    public final void unbind() throws IOException
    {
        // Returns at once unless pending is set; clearing the flag first makes the rebuild run
        // once per setting.
        if(!pending)
            return;
        pending = false;
        // unbind the pending attributes
        ElementInfo element;
        XmlCursor cursor = context;
        element = cursor.levels[cursor.elementLevel].element;
        ElementInfo oldElement = cursor.levels[cursor.elementLevel].element;
        cursor.protectBuffer(element.buf);
        addTimingAttributes(cursor, oldElement, element);
        return;
    }

    /**
     * Resets the element and puts the local name at offset 0. A prefix is appended only when the
     * namespace differs by reference from the default one, and the timing attributes are added
     * last.
     */
    public final void write(TransformLookup storage, NamespaceResolver resolver, XmlNamespace elementNamespace, String elementName, ElementInfo element) throws IOException
    {
        element.reset();
        element.elementOffset = 0;
        element.buf.append(elementName);
        element.elementLength = element.buf.length() - 0;
        element.elementNamespace = elementNamespace;
        if(element.elementNamespace == element.defaultNamespace)
        {
            element.prefixLength = 0;
        } else
        {
            String prefix = element.mapNamespace(element.elementNamespace, resolver);
            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }
        addTimingAttributes(storage, resolver, element);
        return;
    }

    /**
     * Starts from attributeCount 0 and reuses the attribute objects already in the array, creating
     * one with newAttribute only where a slot is null. With both flags set, evt takes slot 0 and
     * delay slot 1; with only hasDelay set, delay takes slot 0; with neither set, the element has
     * no attributes.
     */
    public final void addTimingAttributes(TransformLookup storage, NamespaceResolver resolver, ElementInfo element) throws IOException
    {
        element.modified = true;
        StringBuffer buf = null;
        element.attributeCount = 0;
        if(hasEvent)
        {
            if(element.attributes[element.attributeCount] == null)
                element.attributes[element.attributeCount] = element.newAttribute();
            ElementInfo.AttributeInfo attributeInfo = element.attributes[element.attributeCount];
            element.attributeCount++;
            attributeInfo.kind = 0;
            buf = element.buf;
            // The value is appended before the name, and each range is measured from the buffer
            // length before and after. For example, with 12 chars in buf and a 5-char keyword,
            // valueOffset is 12 and valueLength 5, then nameOffset is 17 and nameLength 3 for evt.
            attributeInfo.valueOffset = buf.length();
            transform.stTLTriggerEvent.unmapEnumeration(buf, enumValue);
            attributeInfo.valueLength = buf.length() - attributeInfo.valueOffset;
            attributeInfo.nameOffset = buf.length();
            buf.append("evt");
            attributeInfo.nameLength = buf.length() - attributeInfo.nameOffset;
            // Both attributes are written without a prefix and with XmlNamespace.unknownNamespace
            // as their namespace.
            attributeInfo.prefixLength = 0;
            attributeInfo.namespace = XmlNamespace.unknownNamespace;
        }
        if(hasDelay)
        {
            if(element.attributes[element.attributeCount] == null)
                element.attributes[element.attributeCount] = element.newAttribute();
            ElementInfo.AttributeInfo attributeInfo = element.attributes[element.attributeCount];
            element.attributeCount++;
            attributeInfo.kind = 0;
            buf = element.buf;
            attributeInfo.valueOffset = buf.length();
            // A null delayValue still emits the delay attribute, with valueLength 0.
            if(delayValue != null)
                buf.append(delayValue);
            attributeInfo.valueLength = buf.length() - attributeInfo.valueOffset;
            attributeInfo.nameOffset = buf.length();
            buf.append("delay");
            attributeInfo.nameLength = buf.length() - attributeInfo.nameOffset;
            attributeInfo.prefixLength = 0;
            attributeInfo.namespace = XmlNamespace.unknownNamespace;
        }
        return;
    }
    
    /**
     * Makes a shallow copy with Object.clone; only context is cleared, while the timing fields and
     * the transform reference carry over to the copy.
     */
    public final Object clone()
    {
        try
        {
        	TimingElementHandler handler = (TimingElementHandler)super.clone();
            handler.context = null;
            return handler;
        }
        catch(CloneNotSupportedException ex)
        {
            // This cannot be reached, because the class implements Cloneable.
            throw new Error("Can't happen???");
        }
    }
    
    public void setVariables(XmlCursor cursor)  throws IOException
    {
    }
    
    public final void sendEvent(XmlCursor cursor) throws IOException
    {
        // Stored so that unbind and resolveRef can reach this cursor after the event.
        this.context = cursor;
        ParseState parseState = cursor.levels[cursor.elementLevel];
        ElementEventListener eventHandler = cursor.getEventHandler(XmlNamespace.openxml_presentation);
        if(eventHandler != null)
        {
            ((PresentationHandler)eventHandler).handleTimingElementHandler(parseState.elementId, parseState.element, this);
            // Records the listener on this level as its namespace handler.
            parseState.namespaceHandler = eventHandler;
        } else
        {
            cursor.eventHandler.startElement(parseState.element);
        }
    }
    
    public final void sendEndEvent(XmlCursor cursor) throws IOException
    {
        ParseState parseState = cursor.levels[cursor.elementLevel];
        ElementEventListener eventHandler = cursor.getEventHandler(XmlNamespace.openxml_presentation);
        if(eventHandler != null)
            ((PresentationHandler)eventHandler).endTimingElementHandler(parseState.elementId, parseState.element);
        else
            cursor.eventHandler.endElement(parseState.element);
    }
    
    /**
     * Makes the cursor stored by sendEvent active again and always reports the reference as
     * unresolved.
     */
    public boolean resolveRef(XmlCursor cursor, int keywordId, StreamState state) throws IOException
    {
        XmlCursor cursor2;
        boolean resolved = false;
        cursor2 = context;
        context = cursor2;
        context.makeActive();
        return false;
    }
    
    /**
     * Returns 0 when the parent level is marked empty, when no element can be read, or on a legal
     * end; otherwise it returns setupElement's value for the accepted child.
     */
    public final int moveNextChild(XmlCursor cursor) throws IOException
    {
        int nextChildState = -1;
        ParseState parseState = cursor.levels[cursor.elementLevel];
        if(cursor.levels[cursor.elementLevel - 1].element.elementEmpty)
            return 0;
        ElementInfo element = cursor.readElementWithMC(transform, false, 16619, 16620, 16621);
        if(element == null)
            return 0;
        parseState.inPreorder = false;
        // Runs until some state sets nextChildState. Rejected children are replaced by
        // invalidElement's result and checked again in the same state, and a state change takes
        // effect on the next pass.
        do
        {
            if(nextChildState >= 0)
                break;
            switch(parseState.elementState)
            {
            case 0:
                // no further child is allowed; only the end of the element is valid here
                if(element != ElementInfo.NOELEMENT)
                    element = cursor.invalidElement(element, 16619, 16620, 16621);
                else
                    nextChildState = 0;
                break;

            // On the first visit, recovery is set to state 2 at index 0 before falling into state
            // 2.
            case 1:
                parseState.recoveryState = 2;
                parseState.recoveryIndex = 0;
                // fall through
            
            case 2:
                // Kind 2089 gives 3, 2090 gives 4, 2091 gives 5, and any other kind gives 0, which
                // rejects it on the next pass.
                parseState.elementState = stateForElement(cursor, element);
                break;
            
            // Expects kind 2089. An end here is logged and flagged on the scrub context before
            // moving to state 0; a wrong kind or an unqualified element is rejected; a match is
            // set up with timeTargetElement.
            case 3:
                if(element == ElementInfo.NOELEMENT)
                {
                    if(cursor.hasLogger())
                        cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                    if(cursor.hasScrubContext())
                        cursor.getScrubContext().hasInvalidXML = true;
                    parseState.elementState = 0;
                } else
                if(element.elementKind != 2089)
                    element = cursor.invalidElement(element, 16619, 16620, 16621);
                else
                if(element.qualified)
                {
                    // The state is set to 0 before setup, so after the child only the end tag is
                    // valid at this level.
                    parseState.elementState = 0;
                    nextChildState = cursor.setupElement(2089, transform.timeTargetElement);
                } else
                {
                    element = cursor.invalidElement(element, 16619, 16620, 16621);
                }
                break;

            // Applies the same checks as state 3 to kind 2090, set up with triggerTimeNodeId.
            case 4:
                if(element == ElementInfo.NOELEMENT)
                {
                    if(cursor.hasLogger())
                        cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                    if(cursor.hasScrubContext())
                        cursor.getScrubContext().hasInvalidXML = true;
                    parseState.elementState = 0;
                } else
                if(element.elementKind != 2090)
                    element = cursor.invalidElement(element, 16619, 16620, 16621);
                else
                if(element.qualified)
                {
                    parseState.elementState = 0;
                    nextChildState = cursor.setupElement(2090, transform.triggerTimeNodeId);
                } else
                {
                    element = cursor.invalidElement(element, 16619, 16620, 16621);
                }
                break;

            // Applies the same checks to kind 2091, set up with triggerRuntimeNode.
            case 5:
                if(element == ElementInfo.NOELEMENT)
                {
                    if(cursor.hasLogger())
                        cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                    if(cursor.hasScrubContext())
                        cursor.getScrubContext().hasInvalidXML = true;
                    parseState.elementState = 0;
                } else
                if(element.elementKind != 2091)
                    element = cursor.invalidElement(element, 16619, 16620, 16621);
                else
                if(element.qualified)
                {
                    parseState.elementState = 0;
                    nextChildState = cursor.setupElement(2091, transform.triggerRuntimeNode);
                } else
                {
                    element = cursor.invalidElement(element, 16619, 16620, 16621);
                }
                break;

            // Any other state is reset to 0, so the next pass applies state 0's end-only rule.
            default:
                cursor.levels[cursor.elementLevel].elementState = 0;
                break;
            }
        } while(true);
        return nextChildState;
    }
    
    private int stateForElement(XmlCursor cursor, ElementInfo element) throws IOException
    {
        switch(element.elementKind)
        {
        case 2089:
            return 3;
        case 2090:
            return 4;
        case 2091:
            return 5;
        default:
            return 0;
        }
    }
}
