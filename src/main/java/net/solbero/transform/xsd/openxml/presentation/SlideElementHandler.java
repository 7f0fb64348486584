/*
 * Checks and emits an element that may hold at most one child, of kind 2017 or 2018, and rewrites
 * the element with no attributes. sendEvent stores the cursor in context and gives the element
 * either to a presentation-namespace listener, which also becomes the level's namespace handler,
 * or to the cursor's generic handler; sendEndEvent does the same for the end tag. moveNextChild
 * runs a small state machine kept in the level's ParseState. The first child picks a state, that
 * state checks the child and sets it up with its own handler, and state 0 then accepts only the
 * element end. Both write and unbind finish by clearing the attribute list.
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

public final class SlideElementHandler implements Cloneable, CursorState
{
	/**
	 * Stored by sendEvent and used later by unbind and resolveRef; clone clears it, so a copy
	 * starts with no cursor.
	 */
	public XmlCursor context;
	/**
	 * When true, the next unbind rebuilds the attributes; readData and unbind clear it.
	 */
	public boolean pending;
	public boolean modified;
	private boolean enabled = false;
	/**
	 * Passed to readElementWithMC and supplies the child handlers given to setupElement; the
	 * no-argument constructor leaves it null.
	 */
	final MsooxPresentationTransform transform;
	
    public SlideElementHandler(MsooxPresentationTransform trans)
    {
        super();
        this.transform = trans;
    }

    public SlideElementHandler()
    {
        this(null);
    }

    /**
     * Only clears pending, so a following unbind leaves the element as read.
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
        // Returns at once unless pending is set, and the flag is cleared before the work so the
        // rebuild runs once.
        if(!pending)
            return;
        pending = false;
        // unbind the pending attributes
        ElementInfo element;
        XmlCursor cursor = context;
        element = cursor.levels[cursor.elementLevel].element;
        ElementInfo oldElement = cursor.levels[cursor.elementLevel].element;
        cursor.protectBuffer(element.buf);
        resetAttributes(cursor, oldElement, element);
        return;
    }
    
    /**
     * Resets the element, puts the local name at offset 0, appends a prefix only when the
     * namespace is not the default one (compared by reference), then clears the attributes.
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
        resetAttributes(storage, resolver, element);
        return;
    }
    
    /**
     * Marks the element modified and sets attributeCount to 0. Attribute objects already in the
     * array stay allocated but are no longer counted.
     */
    public final void resetAttributes(TransformLookup storage, NamespaceResolver resolver, ElementInfo element) throws IOException
    {
        element.modified = true;
        StringBuffer buf = null;
        element.attributeCount = 0;
        return;
    }
    
    /**
     * Makes a shallow copy with Object.clone and then clears context, so the copy does not hold
     * the source's cursor. The transform reference and the flags carry over.
     */
    public final Object clone()
    {
        try
        {
        	SlideElementHandler handler = (SlideElementHandler)super.clone();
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
        // Stored here so that unbind and resolveRef can reach the cursor after this event.
        this.context = cursor;
        ParseState parseState = cursor.levels[cursor.elementLevel];
        ElementEventListener eventHandler = cursor.getEventHandler(XmlNamespace.openxml_presentation);
        if(eventHandler != null)
        {
            ((PresentationHandler)eventHandler).handleSlideElementHandler(parseState.elementId, parseState.element, this);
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
            ((PresentationHandler)eventHandler).endSlideElementHandler(parseState.elementId, parseState.element);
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
     * Returns 0 when the parent level is marked empty, when no element can be read, or when the
     * element ends legally; otherwise it returns setupElement's value for the accepted child. The
     * same three constants go to readElementWithMC and to every invalidElement call.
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
        // Loops until a state sets nextChildState. A rejected child is replaced by whatever
        // invalidElement returns and is checked again in the same state, while a changed state is
        // applied on the next pass.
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

            // State 1 marks the first visit: it sets recovery to state 2 at index 0, then falls
            // into state 2 to choose a state from the child's kind.
            case 1:
                parseState.recoveryState = 2;
                parseState.recoveryIndex = 0;
                // fall through
            
            case 2:
                // Kind 2017 gives state 3, 2018 gives 4, and any other kind gives 0, so an
                // unexpected first child is rejected by state 0 on the next pass.
                parseState.elementState = stateForElement(cursor, element);
                break;
            
            // Expects the child of kind 2017. An end at this point is logged, flagged on the scrub
            // context and moved to state 0; a different kind or an unqualified element is
            // rejected; a match is handed to transitionStartSoundAction.
            case 3:
                if(element == ElementInfo.NOELEMENT)
                {
                    if(cursor.hasLogger())
                        cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                    if(cursor.hasScrubContext())
                        cursor.getScrubContext().hasInvalidXML = true;
                    parseState.elementState = 0;
                } else
                if(element.elementKind != 2017)
                    element = cursor.invalidElement(element, 16619, 16620, 16621);
                else
                if(element.qualified)
                {
                    // The state is set to 0 before setup, so when control returns to this level
                    // only the end tag is accepted.
                    parseState.elementState = 0;
                    nextChildState = cursor.setupElement(2017, transform.transitionStartSoundAction);
                } else
                {
                    element = cursor.invalidElement(element, 16619, 16620, 16621);
                }
                break;

            // Applies the same checks as state 3 to kind 2018, whose child is set up with the
            // transform's empty handler.
            case 4:
                if(element == ElementInfo.NOELEMENT)
                {
                    if(cursor.hasLogger())
                        cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                    if(cursor.hasScrubContext())
                        cursor.getScrubContext().hasInvalidXML = true;
                    parseState.elementState = 0;
                } else
                if(element.elementKind != 2018)
                    element = cursor.invalidElement(element, 16619, 16620, 16621);
                else
                if(element.qualified)
                {
                    parseState.elementState = 0;
                    nextChildState = cursor.setupElement(2018, transform.empty);
                } else
                {
                    element = cursor.invalidElement(element, 16619, 16620, 16621);
                }
                break;

            // Any other state is reset to 0, so on the next pass the current element is judged by
            // state 0's rules.
            default:
                cursor.levels[cursor.elementLevel].elementState = 0;
                break;
            }
        } while(true);
        return nextChildState;
    }
    
    /**
     * Maps the first child's kind to the state that checks it; only elementKind is read.
     */
    private int stateForElement(XmlCursor cursor, ElementInfo element) throws IOException
    {
        switch(element.elementKind)
        {
        case 2017:
            return 3;
        case 2018:
            return 4;
        }
        return 0;
    }
}
