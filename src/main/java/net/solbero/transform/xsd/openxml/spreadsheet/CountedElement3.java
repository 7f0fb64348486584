/*
 * Binds one element that can carry a numeric count attribute and whose content must be a run of
 * children of kind 2270. On input, sendEvent saves the cursor and hands the element and this
 * object to the spreadsheet event handler, or to the generic listener when none is registered, and
 * sendEndEvent closes the element the same way. moveNextChild walks the children using the
 * per-level state kept in the cursor's ParseState. On output, write builds the element from
 * scratch and unbind rewrites the parsed element, while pending is set, through the cursor saved
 * by sendEvent.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

import java.io.IOException;

public final class CountedElement3 implements Cloneable, net.solbero.core.xml.CursorState
{
	/**
	 * Passed to readElementWithMC, and its textField is handed to setupElement for each accepted
	 * child; it is null for instances made with the no-argument constructor, so those instances
	 * can't run moveNextChild.
	 */
	final MsooxSpreadsheetTransform parentTransform;
	public CountedElement3(MsooxSpreadsheetTransform parentTransform)
	{
		this.parentTransform = parentTransform;
	}
	public CountedElement3()
	{
		this.parentTransform = null;
	}
    /**
     * Set by outside code to request a rewrite in unbind; readData and unbind both clear it, so
     * one request causes at most one rewrite.
     */
    public boolean pending;
    public boolean modified;
    private boolean enabled =  false;
    /**
     * Reads nothing from the cursor; it only drops any pending rewrite, so the element keeps its
     * parsed form.
     */
    public final void readData(net.solbero.core.xml.XmlCursor parserState)
    throws IOException
    {
            pending = false;
    }
    public boolean isModified()
    {
            return modified;
    }
    /**
     * Reads the cursor stored by sendEvent, so sendEvent must have run on this instance first; the
     * element buffer is protected before new attribute text is appended to it.
     */
    public final void unbind()
            throws IOException
    {
            if(!pending)
                    return;
            pending = false;
            net.solbero.core.xml.XmlCursor cursor = parserState;
            net.solbero.core.xml.ElementInfo info = cursor.levels[cursor.elementLevel].element;
            net.solbero.core.xml.ElementInfo elementCopy = cursor.levels[cursor.elementLevel].element;
            cursor.protectBuffer(info.buf);

    			writeCountAttribute(cursor, elementCopy, info);
    }
	/**
	 * Appended as decimal text, so for example 42 becomes the two characters "42" and a negative
	 * value keeps its minus sign.
	 */
	public long count;
	public boolean writeCount;
	/**
	 * The name is placed at offset 0 and elementLength is taken as the whole buffer length, which
	 * matches the name only if reset() leaves buf empty. A prefix is appended after the name only
	 * when the namespace differs from the element's default namespace, and the count attribute is
	 * added last.
	 */
	public final void write(net.solbero.core.xml.TransformLookup transformLookup, net.solbero.core.xml.NamespaceResolver namespaceResolver, net.solbero.core.xml.XmlNamespace namespace, String name, net.solbero.core.xml.ElementInfo element)
	    throws IOException
	{
			element.reset();
			element.elementOffset = 0;
			element.buf.append(name);
			element.elementLength = element.buf.length();
			element.elementNamespace = namespace;
			if(element.elementNamespace == element.defaultNamespace)
			{
					element.prefixLength = 0;
			} else
			{
					String prefix = element.mapNamespace(element.elementNamespace, namespaceResolver);
					element.prefixOffset = element.buf.length();
					element.buf.append(prefix);
					element.prefixLength = element.buf.length() - element.prefixOffset;
			}

			writeCountAttribute(transformLookup, namespaceResolver, element);
	}

	/**
	 * Setting attributeCount to 0 drops every attribute the element had, so with writeCount false
	 * the element ends up with none. The value text goes into the buffer before the name: with buf
	 * at length 10 and count 42, valueOffset is 10, valueLength 2, nameOffset 12 and nameLength 5.
	 */
	public final void writeCountAttribute(net.solbero.core.xml.TransformLookup transformLookup, net.solbero.core.xml.NamespaceResolver namespaceResolver, net.solbero.core.xml.ElementInfo element)
	    throws IOException
	{
		element.modified = true;
		net.solbero.core.xml.ElementInfo aelement = null;
		StringBuffer buf;

		// the count attribute is only written when requested
		element.attributeCount = 0;
			if(writeCount)
			{
					// Attribute slots are reused across writes, and slot 0 is created only the
					// first time it is needed.
					if(element.attributes[element.attributeCount] == null)
							element.attributes[element.attributeCount] = element.newAttribute();
					net.solbero.core.xml.ElementInfo.AttributeInfo attribute = element.attributes[element.attributeCount];
					element.attributeCount++;
					attribute.kind = 0;
					buf = element.buf;
					attribute.valueOffset = buf.length();
					buf.append(count);
					attribute.valueLength = buf.length() - attribute.valueOffset;
					attribute.nameOffset = buf.length();
					buf.append("count");
					attribute.nameLength = buf.length() - attribute.nameOffset;
					attribute.prefixLength = 0;
					attribute.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
			}
	}
	/**
	 * Shallow copy with the cursor reference cleared, so the copy must go through sendEvent before
	 * unbind or resolveRef can use it.
	 */
	public final Object clone()
	{
			try
			{
					CountedElement3 superclone = (CountedElement3)super.clone();
					superclone.parserState = null;
					return superclone;
			}
			catch(CloneNotSupportedException _ex)
			{
					throw new Error("Can't happen???");
			}
	}
    public void setVariables(net.solbero.core.xml.XmlCursor parserState)
    throws IOException
    {
    }
    net.solbero.core.xml.XmlCursor parserState;
    /**
     * The saved cursor is what unbind and resolveRef later use. With a spreadsheet handler
     * registered, the handler receives this object and is also recorded on the level.
     */
    public final void sendEvent(net.solbero.core.xml.XmlCursor parserState)
            throws IOException
    {
            this.parserState = parserState;
            net.solbero.core.xml.ParseState level = parserState.levels[parserState.elementLevel];
            net.solbero.core.xml.ElementInfo element = level.element;
            net.solbero.core.xml.ElementEventListener eventHandler = parserState.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_spreadsheet);
            if(eventHandler != null)
            {
                    ((SpreadsheetEventHandler)eventHandler).handle(level.elementId, element, this);
                    level.namespaceHandler = eventHandler;
            } else
            {
                    parserState.eventHandler.startElement(element);
            }
    }
    /**
     * Looks the handler up again instead of reading the one recorded on the level, and falls back
     * to endElement when none is registered.
     */
    public final void sendEndEvent(net.solbero.core.xml.XmlCursor parserState)
            throws IOException
    {
            net.solbero.core.xml.ParseState level = parserState.levels[parserState.elementLevel];
            net.solbero.core.xml.ElementEventListener eventHandler = parserState.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_spreadsheet);
            if(eventHandler != null)
            {
                    ((SpreadsheetEventHandler)eventHandler).endCountedElement3(level.elementId, level.element);
            } else
            {
                    parserState.eventHandler.endElement(level.element);
            }
    }
    /**
     * Ignores its arguments, reactivates the cursor saved by sendEvent and always returns false.
     */
    public boolean resolveRef(net.solbero.core.xml.XmlCursor parserState, int refIndex, net.solbero.core.xml.StreamState streamState)
            throws IOException
    {
            net.solbero.core.xml.XmlCursor cursor = this.parserState;
            this.parserState = cursor;
            this.parserState.makeActive();
            return false;
    }
    /**
     * Returns 0 without looping when the parent is empty or readElementWithMC gives null.
     * Otherwise it loops until state is non-negative: 0 when the content ends, or the value
     * setupElement returns for an accepted child.
     */
    public final int moveNextChild(net.solbero.core.xml.XmlCursor parserState)
    	    throws IOException
    {
    	    	    int state = -1;
    	    	    net.solbero.core.xml.XmlCursor cursor = parserState;
    	    	    net.solbero.core.xml.ParseState level = cursor.levels[cursor.elementLevel];
    	    	    net.solbero.core.xml.ParseState parentLevel = cursor.levels[cursor.elementLevel - 1];
    	    	    if(parentLevel.element.elementEmpty)
    	    	        return 0;
    	    	    net.solbero.core.xml.ElementInfo element = cursor.readElementWithMC(parentTransform, false, 17612, 17613, 17614);
    	    	    if(element == null)
    	    	        return 0;
    	    	    level.inPreorder = false;
    	    	    // state machine over a sequence of child elements of kind 2270
    	    	    while(state < 0)
    	    	    {
    	    	        switch(level.elementState)
    	    	        {
    	    	        // Only the end of the content is allowed here: any other element goes
    	    	        // through invalidElement and the element it returns is checked again,
    	    	        // while NOELEMENT ends the loop with 0.
    	    	        case 0:
    	    	            if(element != net.solbero.core.xml.ElementInfo.NOELEMENT)
    	    	                element = cursor.invalidElement(element, 17612, 17613, 17614);
    	    	            else
    	    	                state = 0;
    	    	            continue;

    	    	        // States 1 to 3 reach the shared tail below the switch, which keeps
    	    	        // elementIndex in saveCount2, zeroes it and moves to state 5.
    	    	        case 1:
    	    	            level.recoveryState = 2;
    	    	            level.recoveryIndex = 0;
    	    	            break;

    	    	        case 2:
    	    	        case 3:
    	    	            break;

    	    	        // The child accepted on the previous call is counted here before falling
    	    	        // through to the check in state 5.
    	    	        case 4:
    	    	            level.elementIndex++;

    	    	        case 5:
    	    	            // With elementIndex still 0 a child is required, so reaching the end
    	    	            // logs a warning and flags the scrub context. Trace: state 1 leads to
    	    	            // 5 with index 0; a qualified kind-2270 child sets state 4; the next
    	    	            // call raises the index to 1, so another kind-2270 child is accepted
    	    	            // while any other element restores saveCount2 and moves to state 0.
    	    	            if(level.elementIndex < 1 || element.elementKind == 2270)
    	    	            {
    	    	                if(element == net.solbero.core.xml.ElementInfo.NOELEMENT)
    	    	                {
    	    	                    if(cursor.hasLogger())
    	    	                        cursor.getLogger().logWarning((new StringBuilder()).append("The element '").append(cursor.getFullPath()).append("' ended invalidly").toString());
    	    	                    if(cursor.hasScrubContext())
    	    	                        cursor.getScrubContext().hasInvalidXML = true;
    	    	                    level.elementState = 0;
    	    	                } else
    	    	                if(element.elementKind != 2270)
    	    	                    element = cursor.invalidElement(element, 17612, 17613, 17614);
    	    	                else
    	    	                if(!element.qualified)
    	    	                {
    	    	                    element = cursor.invalidElement(element, 17612, 17613, 17614);
    	    	                } else
    	    	                {
    	    	                    level.elementState = 4;
    	    	                    state = cursor.setupElement(2270, parentTransform.textField);
    	    	                }
    	    	            } else
    	    	            {
    	    	                level.elementIndex = level.saveCount2;
    	    	                level.elementState = 0;
    	    	            }
    	    	            continue;

    	    	        // Any other state is reset to 0 and handled on the next pass of the loop.
    	    	        default:
    	    	            cursor.levels[cursor.elementLevel].elementState = 0;
    	    	            continue;
    	    	        }
    	    	        level.saveCount2 = level.elementIndex;
    	    	        level.elementIndex = 0;
    	    	        level.elementState = 5;
    	    	    }
    	    	    return state;
    	    	}
    
}
