/*
 * Checks and binds the children of one math-namespace element in a fixed order: an optional
 * kind-2134 child, then required kinds 2123, 2124 and 2069. It also forwards the element's start
 * and end events. sendEvent binds the handler to the cursor as context, which unbind and
 * resolveRef later read. moveNextChild runs a state machine whose state lives in the level's
 * elementState, so each call resumes where the previous one stopped. write and prepareAttributes
 * rebuild the element's name, prefix and empty attribute list in its buffer.
 */
package net.solbero.transform.xsd.openxml.office.math;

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

public final class MathNaryHandler implements Cloneable, CursorState
{	
	private boolean initialized = false;

	/**
	 * Passed to readElementWithMC and supplies the type objects handed to setupElement; the
	 * no-argument constructor leaves it null, so moveNextChild needs the first constructor.
	 */
	final OfficeMathTransform transform;

	/**
	 * pending gates unbind, which rebuilds attributes only while it is true; readData and unbind
	 * both clear it.
	 */
	public boolean modified, pending;

	/**
	 * Set by sendEvent and cleared on clone; unbind and resolveRef dereference it, so both need an
	 * earlier sendEvent.
	 */
	public net.solbero.core.xml.XmlCursor context;

	
	public MathNaryHandler(final OfficeMathTransform transform)
	{
		this.transform = transform; 		
					
	}

	public MathNaryHandler()
	{
		this.transform = null;
	}

	public final void readData(final XmlCursor cursor) throws IOException
	{
		pending = false;
	}

	public boolean isModified() { return modified; }

	public final void unbind() throws IOException
	{
		// The flag is cleared before the rebuild, so a second call does nothing until pending is
		// set again.
		if(!pending) return;

		pending = false;
		final XmlCursor c = context;
		final ElementInfo elemInfo = c.levels[c.elementLevel].element,
			data = c.levels[c.elementLevel].element;

		// The current level's element buffer is protected on the cursor before prepareAttributes
		// resets its attribute list.
		c.protectBuffer(elemInfo.buf);

		this.prepareAttributes(c, data, elemInfo);
	}
	
	public final void write(
		final TransformLookup lookup, final NamespaceResolver namespaces,
		final XmlNamespace namespace, final String localName,
		final ElementInfo elem) throws IOException
	{
		// The element is rebuilt from scratch: after reset the local name sits at offset 0 and any
		// prefix is appended right after it. Example: a four-character name gives elementLength 4;
		// a non-default namespace mapped to a two-character prefix then gets prefixOffset 4 and
		// prefixLength 2.
		elem.reset();
		
		elem.elementOffset = 0;
		elem.buf.append(localName);
		elem.elementLength = elem.buf.length();
		elem.elementNamespace = namespace;
		

		// An element in the default namespace is written without a prefix, and only prefixLength
		// is set here.
		if(elem.elementNamespace == elem.defaultNamespace) elem.prefixLength = 0;
		else
		{
	    	final String prefix = elem.mapNamespace(elem.elementNamespace, namespaces);	    	

			elem.prefixOffset = elem.buf.length();							
			elem.buf.append(prefix);
			elem.prefixLength = elem.buf.length() - elem.prefixOffset;
		}

		final ElementInfo data = elem;
			this.prepareAttributes(lookup, namespaces, data);
	}

	
	public final void prepareAttributes(
		final TransformLookup lookup, final NamespaceResolver namespaces,		
		final ElementInfo elem) throws IOException 
	{
		// Marks the element as changed and empties its attribute list; no attribute is added for
		// this element.
		elem.modified = true;
		elem.attributeCount = 0;

		String wPrefix = null;
	}
	
	public final Object clone() 
	{
		MathNaryHandler s;
		try
		{
			s = (MathNaryHandler)super.clone();
			// The copy is shallow; clearing context leaves it unbound until its own sendEvent
			// runs.
			s.context = null;
						
			return s;	
		}
		catch (CloneNotSupportedException e)
		{
			// Only reachable if Object.clone refused, which it does not for a class implementing
			// Cloneable.
			throw new Error("Can't happen???");
		}
		
	}
	
	public void setVariables(XmlCursor c) throws IOException { }
		
	public final void sendEvent(final XmlCursor cursor) throws IOException 
	{			
		// Kept so unbind and resolveRef can reach this cursor later.
		context = cursor;
		
		ParseState level = cursor.levels[cursor.elementLevel];
		
		ElementEventListener eventHandler;		
		{					
			eventHandler = cursor.getEventHandler(XmlNamespace.openxml_office_math);			
			// A registered math-namespace handler receives the element together with this handler
			// and is recorded on the level; without one, the cursor's generic listener gets
			// startElement.
			if(eventHandler != null)
			{
				((OfficeMathHandler)eventHandler).readPart(level.elementId, level.element, this);
				level.namespaceHandler = eventHandler;
				
			}
		}
		
		if(eventHandler == null)
			cursor.eventHandler.startElement(level.element);
	}
	
	public final void sendEndEvent(final XmlCursor cursor) throws IOException
	{		
		ParseState level = cursor.levels[cursor.elementLevel];
		
		final ElementEventListener eventHandler =
			cursor.getEventHandler(XmlNamespace.openxml_office_math);

		// Uses the same handler lookup as sendEvent to choose between the math handler's end
		// callback and the generic endElement.
		if(eventHandler != null)
			((OfficeMathHandler)eventHandler).enterPart55(level.elementId, level.element);
		else
			cursor.eventHandler.endElement(level.element);
	}

	
	// re-activates the cursor this handler is bound to
	public boolean resolveRef(XmlCursor c, int uriIndex, StreamState state)
		throws IOException
	{
		// Needs context from an earlier sendEvent; the method returns false in every case.
		context.makeActive();


	return false;
	}


	
	public final int moveNextChild(final XmlCursor c) throws IOException
	{
		// Stays negative until a child is bound or the end is accepted, and the loop below runs
		// while it is negative.
		int bind = -1;
		
		final ParseState topLevel = c.levels[c.elementLevel];

		// The parent is read at elementLevel - 1, so elementLevel must be at least 1; an empty
		// parent has no children and yields 0 before anything is read.
		final ParseState parent = c.levels[c.elementLevel - 1];
		if(parent.element.elementEmpty) return 0;

		ElementInfo item = c.readElementWithMC(transform, false, 16212, 16213,
												16214);
		if(null == item) return 0;
			
		topLevel.inPreorder = false;
		// Starting in state 2 with children of kinds 2134, 2123, 2124 and 2069, four calls bind
		// them in turn as the state moves to 4, 5, 6 and then 0; a fifth call meets NOELEMENT in
		// state 0 and returns 0.
		while(bind < 0) switch(topLevel.elementState)
		{
			default:
			// An unrecognised state restarts at 0, where only the end of content is accepted.
			topLevel.elementState = 0; break;
			
			case 0:
			// In state 0 any further child is extra, and the loop retries with the item that
			// invalidElement returns.
			if(item != ElementInfo.NOELEMENT)
				item = c.invalidElement(item, 16212, 16213, 16214);
			else
				bind = 0;
			break;
			
			case 1:
			// Records recovery state 2 and index 0, then falls through into case 2.
			topLevel.recoveryState = 2;
			topLevel.recoveryIndex = 0;
			
			case 2:
			case 3:
			// The kind-2134 child is optional: any other item moves to state 4 with elementIndex
			// restored from saveCount2, and the loop examines the same item again there.
			if(item.elementKind != 2134)
			{
				topLevel.elementIndex = topLevel.saveCount2;
				topLevel.elementState = 4; break;
			}
			else if(item == ElementInfo.NOELEMENT)
			{
				if(c.hasLogger())
					c.getLogger().logWarning("The element '" + c.getFullPath() +
						"' ended invalidly"); 
						
				if (c.hasScrubContext())
					c.getScrubContext().hasInvalidXML = true;

				topLevel.elementState = 0; break;
			}			

			// A matching kind is still rejected when it is not qualified.
			if(item.elementKind != 2134)
				item = c.invalidElement(item, 16212, 16213, 16214);
			else if(!item.qualified)
				item = c.invalidElement(item, 16212, 16213, 16214);
			else
			{
				topLevel.elementState = 4;
				bind = c.setupElement(2134, transform.ctSPrePrType);
			}
			
			break;
			
			// States 5, 4 and 6 each need one child; an early end logs a warning, flags the scrub
			// context as invalid XML and falls back to state 0, which then returns 0.
			case 5:
			if(item == ElementInfo.NOELEMENT)
			{
				if(c.hasLogger())
					c.getLogger().logWarning("The element '" + c.getFullPath() +
						"' ended invalidly"); 
						
				if (c.hasScrubContext())
					c.getScrubContext().hasInvalidXML = true;

				topLevel.elementState = 0; break;
			}			

			if(item.elementKind != 2124)
				item = c.invalidElement(item, 16212, 16213, 16214);
			else if(!item.qualified)
				item = c.invalidElement(item, 16212, 16213, 16214);
			else
			{
				topLevel.elementState = 6;
				bind = c.setupElement(2124, transform.ctOMathArgType);
			}
			
			break;
			
			case 4:
			if(item == ElementInfo.NOELEMENT)
			{
				if(c.hasLogger())
					c.getLogger().logWarning("The element '" + c.getFullPath() +
						"' ended invalidly");
				
	            if (c.hasScrubContext())
					c.getScrubContext().hasInvalidXML = true;


				topLevel.elementState = 0; break;
			}			

			if(item.elementKind != 2123)
				item = c.invalidElement(item, 16212, 16213, 16214);
			else if(!item.qualified)
				item = c.invalidElement(item, 16212, 16213, 16214);
			else
			{
				// State 4 binds the kind-2123 child and advances to 5, which expects kind 2124.
				topLevel.elementState = 5;
				bind = c.setupElement(2123, transform.ctOMathArgType);
			}
			
			break;
			case 6:
			if(item == ElementInfo.NOELEMENT)
			{
				if(c.hasLogger())
					c.getLogger().logWarning("The element '" + c.getFullPath() +
						"' ended invalidly");
				
	            if (c.hasScrubContext())
					c.getScrubContext().hasInvalidXML = true;


				topLevel.elementState = 0; break;
			}			

			if(item.elementKind != 2069)
				item = c.invalidElement(item, 16212, 16213, 16214);
			else if(!item.qualified)
				item = c.invalidElement(item, 16212, 16213, 16214);
			else
			{
				// After the last required child the machine is back in state 0, so only the end is
				// accepted afterwards.
				topLevel.elementState = 0;
				bind = c.setupElement(2069, transform.ctOMathArgType);
			}
			
			break;
			
		}
		
	
		
		// Holds setupElement's result for a bound child, or 0 once the content has ended.
		return bind;
	}

}
