/*
 * Checks and binds the children of one math-namespace element, where both children are optional: a
 * kind-2070 child, then a kind-2067 child, in that order. It also forwards the element's start and
 * end events to a registered math handler or to the cursor's generic listener. moveNextChild keeps
 * its position in the level's elementState between calls. sendEvent stores the cursor as context,
 * which unbind and resolveRef rely on. write rebuilds the name and prefix, and prepareAttributes
 * leaves the attribute list empty.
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

public final class MathPropertiesHandler implements Cloneable, CursorState
{	
	private boolean initialized = false;

	/**
	 * Feeds readElementWithMC and the type objects given to setupElement; it is null when built
	 * with the no-argument constructor.
	 */
	final OfficeMathTransform transform;

	/**
	 * unbind acts only while pending is true; readData and unbind both reset it to false.
	 */
	public boolean modified, pending;

	/**
	 * Assigned in sendEvent and nulled in clone; unbind and resolveRef dereference it.
	 */
	public net.solbero.core.xml.XmlCursor context;

	
	public MathPropertiesHandler(final OfficeMathTransform transform)
	{
		this.transform = transform; 		
					
	}

	public MathPropertiesHandler()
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
		// Clearing pending first means a repeated unbind is a no-op until the flag is raised
		// again.
		if(!pending) return;

		pending = false;
		final XmlCursor c = context;
		final ElementInfo elemInfo = c.levels[c.elementLevel].element,
			data = c.levels[c.elementLevel].element;

		// The element buffer is protected before its attribute list is reset in place.
		c.protectBuffer(elemInfo.buf);

		this.prepareAttributes(c, data, elemInfo);
	}
	
	public final void write(
		final TransformLookup lookup, final NamespaceResolver namespaces,
		final XmlNamespace namespace, final String localName,
		final ElementInfo elem) throws IOException
	{
		// Example: a six-character local name occupies offsets 0 to 5, giving elementLength 6; a
		// one-character prefix for a non-default namespace then gets prefixOffset 6 and
		// prefixLength 1.
		elem.reset();
		
		elem.elementOffset = 0;
		elem.buf.append(localName);
		elem.elementLength = elem.buf.length();
		elem.elementNamespace = namespace;
		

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
		// The element is marked changed and left with zero attributes.
		elem.modified = true;
		elem.attributeCount = 0;

		String wPrefix = null;
	}
	
	public final Object clone() 
	{
		MathPropertiesHandler s;
		try
		{
			s = (MathPropertiesHandler)super.clone();
			// The shallow copy starts unbound and needs its own sendEvent before unbind or
			// resolveRef.
			s.context = null;
						
			return s;	
		}
		catch (CloneNotSupportedException e)
		{
			throw new Error("Can't happen???");
		}
		
	}
	
	public void setVariables(XmlCursor c) throws IOException { }
		
	public final void sendEvent(final XmlCursor cursor) throws IOException 
	{			
		// The cursor is kept for later use by unbind and resolveRef.
		context = cursor;
		
		ParseState level = cursor.levels[cursor.elementLevel];
		
		ElementEventListener eventHandler;		
		{					
			eventHandler = cursor.getEventHandler(XmlNamespace.openxml_office_math);			
			// With a math handler registered, it receives the element and this handler and becomes
			// the level's namespaceHandler; otherwise startElement goes to the generic listener.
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

		// The end event follows the same choice as sendEvent: the math handler's end callback if
		// one is registered, otherwise endElement.
		if(eventHandler != null)
			((OfficeMathHandler)eventHandler).enterPart22(level.elementId, level.element);
		else
			cursor.eventHandler.endElement(level.element);
	}

	
	// re-activates the cursor this handler is bound to
	public boolean resolveRef(XmlCursor c, int uriIndex, StreamState state)
		throws IOException
	{
		// context must already be set by sendEvent; false is returned in every case.
		context.makeActive();


	return false;
	}


	
	public final int moveNextChild(final XmlCursor c) throws IOException
	{
		int bind = -1;
		
		final ParseState topLevel = c.levels[c.elementLevel];

		final ParseState parent = c.levels[c.elementLevel - 1];
		// Reads the parent at elementLevel - 1, so elementLevel must be at least 1; an empty
		// parent returns 0 with nothing read.
		if(parent.element.elementEmpty) return 0;

		ElementInfo item = c.readElementWithMC(transform, false, 16212, 16213,
												16214);
		if(null == item) return 0;
			
		topLevel.inPreorder = false;
		// Example: starting in state 2 with a single kind-2067 child, the item does not match
		// 2070, so the state jumps to 4; the same pass binds it there and resets the state to 0.
		// The next call sees NOELEMENT in state 0 and returns 0.
		while(bind < 0) switch(topLevel.elementState)
		{
			default:
			// Any state not handled below restarts at 0, where only the end of content is
			// accepted.
			topLevel.elementState = 0; break;
			
			case 0:
			// Extra children in state 0 go to invalidElement, and the loop retries with whatever
			// item it returns.
			if(item != ElementInfo.NOELEMENT)
				item = c.invalidElement(item, 16212, 16213, 16214);
			else
				bind = 0;
			break;
			
			case 1:
			// Sets recovery state 2 and index 0, then falls through into case 2.
			topLevel.recoveryState = 2;
			topLevel.recoveryIndex = 0;
			
			case 2:
			case 3:
			// The kind-2070 child may be absent; any other item moves on to state 4 with
			// elementIndex restored from saveCount2, and the same item is tested there.
			if(item.elementKind != 2070)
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

			// A matching kind that is not qualified is still rejected.
			if(item.elementKind != 2070)
				item = c.invalidElement(item, 16212, 16213, 16214);
			else if(!item.qualified)
				item = c.invalidElement(item, 16212, 16213, 16214);
			else
			{
				topLevel.elementState = 4;
				bind = c.setupElement(2070, transform.ctTopBotType);
			}
			
			break;
			
			case 4:
			// The kind-2067 child is optional too; a non-matching item moves to state 0 with
			// elementIndex restored, where it must be the end.
			if(item.elementKind != 2067)
			{
				topLevel.elementIndex = topLevel.saveCount2;
				topLevel.elementState = 0; break;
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

			if(item.elementKind != 2067)
				item = c.invalidElement(item, 16212, 16213, 16214);
			else if(!item.qualified)
				item = c.invalidElement(item, 16212, 16213, 16214);
			else
			{
				// After the last optional child only the end of content is accepted.
				topLevel.elementState = 0;
				bind = c.setupElement(2067, transform.ctCtrlPrType);
			}
			
			break;
		}
		
	
		
		// Holds setupElement's result for a bound child, or 0 once the content has ended.
		return bind;
	}

}
