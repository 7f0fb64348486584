/*
 * Validates and dispatches the children of a wordprocessing element whose content is a repeated
 * choice among seven element kinds, in any order and any number. moveNextChild runs a state
 * machine kept in the current ParseState. It reads the next child, maps its kind to a state and
 * checks that the child is qualified, then hands it to the cursor together with the matching type
 * from the transform; anything else goes through invalidElement. sendEvent stores the cursor in
 * context, which unbind and resolveRef rely on later, and routes start and end events either to a
 * registered wordprocessing listener or to the cursor's generic handler. write builds the element
 * name and prefix in a destination buffer, and resetElement then marks the element modified with
 * no attributes.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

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

final public class RepeatingElementHandler
    implements Cloneable, CursorState
{	
	/**
	 * Supplies the lookup passed to readElementWithMC and the type objects passed to setupElement;
	 * it is null when the handler is built with the no-argument constructor.
	 */
	final MsooxWordProcessingTransform transform;
	
	/**
	 * Never set true within this class; readData and unbind clear it, and unbind does its work
	 * only while it is true.
	 */
	public boolean pendingUnbind;
	
	/**
	 * Reported by isModified but never written inside this class.
	 */
	public boolean modified;
	
	public RepeatingElementHandler(MsooxWordProcessingTransform tr) {
		transform = tr;
	}

	public RepeatingElementHandler() {
	   transform = null;
	}
	
	private boolean started = false;
	
	@Override
	final public void readData(XmlCursor context)
	    throws IOException
	{
	    // Reads nothing from the cursor; clearing the flag means a following unbind returns at
	    // once until the flag is set true again.
	    pendingUnbind = false;
	}
	
	@Override
	public boolean isModified() {
		return modified;
	}
	
	@Override
	final public void unbind()
	    throws IOException
	{
		if ( ! pendingUnbind )
		{
			return;
		}
		
		// The flag is cleared before the work, so a second call returns at the guard.
		pendingUnbind = false;
		// The cursor captured by the last sendEvent on this instance; it is null on a fresh clone,
		// so sendEvent must run first.
		XmlCursor cursor = context;
		// Source and target are the same ElementInfo at the current level, so the element is reset
		// in place after its buffer is protected.
		ElementInfo from = cursor.levels[cursor.elementLevel].element;
		ElementInfo to = cursor.levels[cursor.elementLevel].element;
		cursor.protectBuffer(from.buf);
		resetElement(cursor, to, from);
	}
	
	@Override
	final public void write(
		TransformLookup transform, NamespaceResolver out, XmlNamespace namespace,
		String localName, ElementInfo destinationElement)
	    throws IOException
	{
	    // Example: localName "abc" with a non-default namespace whose prefix is "w" gives
	    // elementOffset 0, elementLength 3, prefixOffset 3 and prefixLength 1, with the buffer
	    // growing by "abcw".
	    destinationElement.reset();
	    destinationElement.elementOffset = 0;
		destinationElement.buf.append(localName);
		destinationElement.elementLength = destinationElement.buf.length();
		destinationElement.elementNamespace = namespace;
	    // A reference comparison; a namespace identical to the default one is written without a
	    // prefix, so prefixLength 0 marks that case.
	    if ( destinationElement.elementNamespace == destinationElement.defaultNamespace )
	    {
	        destinationElement.prefixLength = 0;
	    }
	    else
	    {
	        String prefix = destinationElement.mapNamespace(destinationElement.elementNamespace, out);
	        // The prefix is stored in the same buffer right after the local name, and its offset
	        // and length are recorded so both parts can be read back separately.
	        destinationElement.prefixOffset = destinationElement.buf.length();
	        destinationElement.buf.append(prefix);
	        destinationElement.prefixLength = destinationElement.buf.length() - destinationElement.prefixOffset;
	    }
		// Runs last, so the attribute count is cleared after the name is in place.
		resetElement(transform, out, destinationElement);
	}

	final public void resetElement(
		TransformLookup transform, NamespaceResolver out,
		ElementInfo destinationElement)
	    throws IOException
	{
		// Only the count is cleared; the element is flagged modified so it is treated as changed.
		destinationElement.modified = true;
		Object formerChild = null;

		destinationElement.attributeCount = 0;
	}

	@Override
	public final Object clone()
	{
		try
		{
			RepeatingElementHandler output = (RepeatingElementHandler ) super.clone();
			// The copy must not share the cursor captured by the original's sendEvent; it needs
			// its own sendEvent before unbind or resolveRef can work.
			output.context = null;
			return output;
		}
		catch (CloneNotSupportedException e)
		{
		    // Not reachable in practice, since the class implements Cloneable and Object.clone
		    // therefore succeeds.
		    throw new Error("Can't happen???");
		}
	}

	@Override
	public void setVariables(XmlCursor context)
        throws IOException
	{
	}

	public XmlCursor context;

	@Override
	final public void sendEvent(XmlCursor cursor)
		throws IOException
	{
        // Stored before dispatch, so the listener's callback and any later unbind or resolveRef
        // all see this cursor.
        context = cursor;
		ParseState ps = cursor.levels[cursor.elementLevel];
	    // A registered listener is cast to WordprocessingHandler, so any other listener type here
	    // would throw ClassCastException.
	    ElementEventListener el = cursor.getEventHandler(XmlNamespace.openxml_wordprocessing);
		if ( el != null )
		{
			((WordprocessingHandler) el).handle(ps.elementId, ps.element, this);
			// The listener is recorded on the level's ParseState so later processing of this
			// element can find it.
			ps .namespaceHandler = el;
		}
		else
		{
	        // With no wordprocessing listener, the element start goes to the cursor's generic
	        // handler instead.
	        cursor.eventHandler.startElement( ps.element );
		}
	}
	
	@Override
	final public void sendEndEvent(XmlCursor cursor)
		throws IOException
	{
		ParseState ps = cursor.levels[cursor.elementLevel];
	    ElementEventListener el = cursor.getEventHandler(XmlNamespace.openxml_wordprocessing);
		// Mirrors sendEvent: the end event goes either to the listener's after-callback or to the
		// generic endElement.
		if ( el != null )
		{
			((WordprocessingHandler) el).afterRepeatingElementHandler(ps.elementId, ps.element);
		}
		else
		{
	        cursor.eventHandler.endElement( ps.element );
		}
	}

	@Override
	public boolean resolveRef( XmlCursor context, int resolveRef, StreamState ss )
		throws IOException
	{
		// The stored cursor is kept; the passed one is not adopted
		XmlCursor t = this.context;
		this.context = t;
		// Fails if sendEvent never ran on this instance, because context would still be null.
		this.context .makeActive();
		return false;
	}

	@Override
	final public int moveNextChild(XmlCursor cursor)
	    throws IOException
	{
	    int eventNotification = -1;
	    ParseState ps = cursor.levels[cursor.elementLevel];

		// Looks at the parent level, so elementLevel must be at least 1; an empty parent has no
		// children and yields 0 without reading anything.
		if ( cursor.levels[cursor.elementLevel - 1].element.elementEmpty != false )
		{
	        // Nothing to do
		    return 0;
		}
		
		// A null result means nothing could be read, and the method returns 0 without touching the
		// state.
		ElementInfo next = cursor.readElementWithMC( transform, false, 33457, 33458, 33459 );
	
	    if (next == null)
	    {
	        return 0;
	    }

	    ps.inPreorder = false;
	    
	    // Loops until some state produces a notification; states that only change elementState or
	    // replace next go round again with the same ParseState.
	    while ( eventNotification < 0 )
	    {
	        switch(ps.elementState)
	        {
	        // End state: NOELEMENT finishes with 0, while any other child is passed to
	        // invalidElement and its replacement is tried again here.
	        case 0:
	            if (next != ElementInfo.NOELEMENT)
	            {
	                next = cursor.invalidElement(next, 33457, 33458, 33459);
	            }
	            else
	            {
	                eventNotification = 0;
	            }
	            break;
	        
	        case 1:
	            ps.recoveryState = 2;
	            ps.recoveryIndex = 0;
	            // Drop through
	        case 2:
	            // The current index is saved in saveCount1 and counting restarts at 0 for this
	            // element's children.
	            ps.saveCount1 = ps.elementIndex;
	            ps.elementIndex = 0;
	            ps.elementState = 4;
	            break;
	
	        case 3:
	            // Reached after each accepted child, so elementIndex counts the children
	            // dispatched so far.
	            ps.elementIndex++;
	            // Drop through
	        case 4:
				// Example: a child of kind 3342 maps to state 6, which calls setupElement with
				// stringType and sets state 3, so the next call counts it and dispatches the
				// following child afresh.
				ps.elementState = stateForElement(cursor, next);
	            break;

	        case 5:
	            // States 5 to 11 share one pattern: content ending here is logged as invalid,
	            // flagged on the scrub context if there is one, and sent to state 0, which then
	            // returns 0.
	            if (next == ElementInfo.NOELEMENT)
	            {
	                if (cursor.hasLogger())
	                {
	                    cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
	                }
	                if ( cursor.hasScrubContext() ) cursor.getScrubContext().hasInvalidXML = true;
	                ps.elementState = 0;
	                break;
	            }

	            // A child of another kind, or an unqualified one, is replaced through
	            // invalidElement and the same state is tried again.
	            if (next.elementKind != 2436)
	            {
	                next = cursor.invalidElement(next, 33457, 33458, 33459);
	                break;
	            }

	            if (! next.qualified)
	            {
	                next = cursor.invalidElement(next, 33457, 33458, 33459);
	                break;
	            }

	            // State 3 is set before the notification is returned, so the next call increments
	            // elementIndex first.
	            ps.elementState = 3;
	            eventNotification = cursor.setupElement(2436, transform.docPartNameType);
	            break;
	
	        case 6:
	            if (next == ElementInfo.NOELEMENT)
	            {
	                if (cursor.hasLogger())
	                {
	                    cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
	                }
	                if ( cursor.hasScrubContext() ) cursor.getScrubContext().hasInvalidXML = true;
	                ps.elementState = 0;
	                break;
	            }

	            if (next.elementKind != 3342)
	            {
	                next = cursor.invalidElement(next, 33457, 33458, 33459);
	                break;
	            }

	            if (! next.qualified)
	            {
	                next = cursor.invalidElement(next, 33457, 33458, 33459);
	                break;
	            }

	            ps.elementState = 3;
	            eventNotification = cursor.setupElement(3342, transform.stringType);
	            break;
	
	        case 7:
	            if (next == ElementInfo.NOELEMENT)
	            {
	                if (cursor.hasLogger())
	                {
	                    cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
	                }
	                if ( cursor.hasScrubContext() ) cursor.getScrubContext().hasInvalidXML = true;
	                ps.elementState = 0;
	                break;
	            }

	            if (next.elementKind != 3433)
	            {
	                next = cursor.invalidElement(next, 33457, 33458, 33459);
	                break;
	            }

	            if (! next.qualified)
	            {
	                next = cursor.invalidElement(next, 33457, 33458, 33459);
	                break;
	            }

	            ps.elementState = 3;
	            eventNotification = cursor.setupElement(3433, transform.docPartCategoryType);
	            break;
	
	        case 8:
	            if (next == ElementInfo.NOELEMENT)
	            {
	                if (cursor.hasLogger())
	                {
	                    cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
	                }
	                if ( cursor.hasScrubContext() ) cursor.getScrubContext().hasInvalidXML = true;
	                ps.elementState = 0;
	                break;
	            }

	            if (next.elementKind != 3434)
	            {
	                next = cursor.invalidElement(next, 33457, 33458, 33459);
	                break;
	            }

	            if (! next.qualified)
	            {
	                next = cursor.invalidElement(next, 33457, 33458, 33459);
	                break;
	            }

	            ps.elementState = 3;
	            eventNotification = cursor.setupElement(3434, transform.docPartTypesType);
	            break;
	
	        case 9:
	            if (next == ElementInfo.NOELEMENT)
	            {
	                if (cursor.hasLogger())
	                {
	                    cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
	                }
	                if ( cursor.hasScrubContext() ) cursor.getScrubContext().hasInvalidXML = true;
	                ps.elementState = 0;
	                break;
	            }

	            if (next.elementKind != 3435)
	            {
	                next = cursor.invalidElement(next, 33457, 33458, 33459);
	                break;
	            }

	            if (! next.qualified)
	            {
	                next = cursor.invalidElement(next, 33457, 33458, 33459);
	                break;
	            }

	            ps.elementState = 3;
	            eventNotification = cursor.setupElement(3435, transform.docPartBehaviorsType);
	            break;
	
	        case 10:
	            if (next == ElementInfo.NOELEMENT)
	            {
	                if (cursor.hasLogger())
	                {
	                    cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
	                }
	                if ( cursor.hasScrubContext() ) cursor.getScrubContext().hasInvalidXML = true;
	                ps.elementState = 0;
	                break;
	            }

	            if (next.elementKind != 3436)
	            {
	                next = cursor.invalidElement(next, 33457, 33458, 33459);
	                break;
	            }

	            if (! next.qualified)
	            {
	                next = cursor.invalidElement(next, 33457, 33458, 33459);
	                break;
	            }

	            ps.elementState = 3;
	            eventNotification = cursor.setupElement(3436, transform.stringType);
	            break;
	
	        case 11:
	            if (next == ElementInfo.NOELEMENT)
	            {
	                if (cursor.hasLogger())
	                {
	                    cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
	                }
	                if ( cursor.hasScrubContext() ) cursor.getScrubContext().hasInvalidXML = true;
	                ps.elementState = 0;
	                break;
	            }

	            if (next.elementKind != 3437)
	            {
	                next = cursor.invalidElement(next, 33457, 33458, 33459);
	                break;
	            }

	            if (! next.qualified)
	            {
	                next = cursor.invalidElement(next, 33457, 33458, 33459);
	                break;
	            }

	            ps.elementState = 3;
	            eventNotification = cursor.setupElement(3437, transform.guidState);
	            break;
	
	        default:
	            // Any unknown state is reset to 0, where the loop then either ends or rejects the
	            // child.
	            cursor.levels[cursor.elementLevel].elementState = 0;
	        }
	    }
	
	    return eventNotification;
	}
	
	/**
	 * Kinds outside the seven listed map to state 0, where moveNextChild rejects them through
	 * invalidElement.
	 */
	private int stateForElement(XmlCursor cursor, ElementInfo next)
			throws IOException
	{
		switch( next.elementKind )
		{
		case 2436:
			return 5;
		case 3342:
			return 6;
		case 3433:
			return 7;
		case 3434:
			return 8;
		case 3435:
			return 9;
		case 3436:
			return 10;
		case 3437:
			return 11;
		}

		return 0;
	}
}
