/*
 * Validates and dispatches the children of a wordprocessing element whose content is an ordered
 * sequence of four optional kinds, 2331, 2986, 2984 and 2985, each at most once and in that order.
 * moveNextChild steps through states 2 to 7 kept in the current ParseState. A qualified child of
 * the expected kind goes to setupElement with its type from the transform, while a child of
 * another kind moves on to the next state after restoring elementIndex from saveCount2 or
 * saveCount3. sendEvent records the cursor that unbind and resolveRef later use and routes start
 * and end events to a registered wordprocessing listener or to the generic handler; write builds
 * the name and prefix in a destination buffer.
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

final public class SequenceElementHandler
    implements Cloneable, CursorState
{	
	/**
	 * Provides the lookup for readElementWithMC and the types passed to setupElement; it stays
	 * null after the no-argument constructor.
	 */
	final MsooxWordProcessingTransform transform;
	
	/**
	 * readData and unbind clear it, and unbind acts only while it is true; nothing in this class
	 * sets it true.
	 */
	public boolean pendingUnbind;
	
	public boolean modified;
	
	public SequenceElementHandler(MsooxWordProcessingTransform tr) {
		transform = tr;
	}

	public SequenceElementHandler() {
	   transform = null;
	}
	
	private boolean started = false;
	
	@Override
	final public void readData(XmlCursor context)
	    throws IOException
	{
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
		
		// Cleared first, so repeated calls return at the guard; context must already have been set
		// by sendEvent.
		pendingUnbind = false;
		XmlCursor cursor = context;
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
	    // Example: localName "pos" with a non-default namespace mapped to prefix "w" gives
	    // elementLength 3, prefixOffset 3 and prefixLength 1; a namespace identical to the default
	    // one leaves prefixLength 0.
	    destinationElement.reset();
	    destinationElement.elementOffset = 0;
		destinationElement.buf.append(localName);
		destinationElement.elementLength = destinationElement.buf.length();
		destinationElement.elementNamespace = namespace;
	    if ( destinationElement.elementNamespace == destinationElement.defaultNamespace )
	    {
	        destinationElement.prefixLength = 0;
	    }
	    else
	    {
	        String prefix = destinationElement.mapNamespace(destinationElement.elementNamespace, out);
	        destinationElement.prefixOffset = destinationElement.buf.length();
	        destinationElement.buf.append(prefix);
	        destinationElement.prefixLength = destinationElement.buf.length() - destinationElement.prefixOffset;
	    }
		resetElement(transform, out, destinationElement);
	}

	final public void resetElement(
		TransformLookup transform, NamespaceResolver out,
		ElementInfo destinationElement)
	    throws IOException
	{
		// Only the attribute count is cleared, and the element is flagged modified.
		destinationElement.modified = true;
		Object formerChild = null;

		destinationElement.attributeCount = 0;
	}

	@Override
	public final Object clone()
	{
		try
		{
			SequenceElementHandler output = (SequenceElementHandler ) super.clone();
			// The copy gets no cursor and needs its own sendEvent before unbind or resolveRef.
			output.context = null;
			return output;
		}
		catch (CloneNotSupportedException e)
		{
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
        // Stored before dispatch so the listener and later unbind or resolveRef use this cursor; a
        // registered listener must be a WordprocessingHandler.
        context = cursor;
		ParseState ps = cursor.levels[cursor.elementLevel];
	    ElementEventListener el = cursor.getEventHandler(XmlNamespace.openxml_wordprocessing);
		if ( el != null )
		{
			((WordprocessingHandler) el).handle(ps.elementId, ps.element, this);
			ps .namespaceHandler = el;
		}
		else
		{
	        cursor.eventHandler.startElement( ps.element );
		}
	}
	
	@Override
	final public void sendEndEvent(XmlCursor cursor)
		throws IOException
	{
		ParseState ps = cursor.levels[cursor.elementLevel];
	    ElementEventListener el = cursor.getEventHandler(XmlNamespace.openxml_wordprocessing);
		if ( el != null )
		{
			((WordprocessingHandler) el).afterSequenceElementHandler(ps.elementId, ps.element);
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
		// context is null unless sendEvent has run on this instance.
		this.context .makeActive();
		return false;
	}

	@Override
	final public int moveNextChild(XmlCursor cursor)
	    throws IOException
	{
	    int eventNotification = -1;
	    ParseState ps = cursor.levels[cursor.elementLevel];

		// Reads the parent level, so elementLevel must be at least 1; an empty parent returns 0 at
		// once.
		if ( cursor.levels[cursor.elementLevel - 1].element.elementEmpty != false )
		{
	        // Nothing to do
		    return 0;
		}
		
		ElementInfo next = cursor.readElementWithMC( transform, false, 33457, 33458, 33459 );
	
	    if (next == null)
	    {
	        return 0;
	    }

	    ps.inPreorder = false;
	    
	    while ( eventNotification < 0 )
	    {
	        switch(ps.elementState)
	        {
	        // NOELEMENT here ends the content with 0; any further child, such as a second 2985,
	        // goes through invalidElement.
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
	        case 3:
	            // Each optional step checks the kind first, and a missing element skips ahead.
	            // Example: children 2986 then 2985 go from state 2 to 4, where 2986 is dispatched
	            // and state 5 is set; the next call falls from 5 into 6, where 2985 is not 2984,
	            // so it moves to 7, dispatches 2985 and sets state 0.
	            if (next.elementKind != 2331)
	            {
	                ps.elementIndex = ps.saveCount2;
	                ps.elementState = 4;
	                break;
	            }

	            // Reached only when the kind is 2331, so the later checks deal with NOELEMENT and
	            // unqualified children; rejected children are replaced through invalidElement and
	            // retried in the same state.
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

	            if (next.elementKind != 2331)
	            {
	                next = cursor.invalidElement(next, 33457, 33458, 33459);
	                break;
	            }

	            if (! next.qualified)
	            {
	                next = cursor.invalidElement(next, 33457, 33458, 33459);
	                break;
	            }

	            // The next state is set before returning so the following call resumes at the next
	            // optional member.
	            ps.elementState = 4;
	            eventNotification = cursor.setupElement(2331, transform.ftnPosType);
	            break;
	
	        case 4:
	            if (next.elementKind != 2986)
	            {
	                ps.elementIndex = ps.saveCount2;
	                ps.elementState = 5;
	                break;
	            }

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

	            if (next.elementKind != 2986)
	            {
	                next = cursor.invalidElement(next, 33457, 33458, 33459);
	                break;
	            }

	            if (! next.qualified)
	            {
	                next = cursor.invalidElement(next, 33457, 33458, 33459);
	                break;
	            }

	            ps.elementState = 5;
	            eventNotification = cursor.setupElement(2986, transform.numFmtType);
	            break;
	
	        case 5:
	            // A child that is neither 2984 nor 2985 cannot belong to the remaining members, so
	            // the sequence is treated as finished and state 0 judges it.
	            if (!isPropertyElement(cursor, next))
	            {
	                ps.elementIndex = ps.saveCount2;
	                ps.elementState = 0;
	                break;
	            }
	            // Then drop through
	        case 6:
	            if (next.elementKind != 2984)
	            {
	                // Skipping 2984 restores the index from saveCount3 rather than saveCount2.
	                ps.elementIndex = ps.saveCount3;
	                ps.elementState = 7;
	                break;
	            }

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

	            if (next.elementKind != 2984)
	            {
	                next = cursor.invalidElement(next, 33457, 33458, 33459);
	                break;
	            }

	            if (! next.qualified)
	            {
	                next = cursor.invalidElement(next, 33457, 33458, 33459);
	                break;
	            }

	            ps.elementState = 7;
	            eventNotification = cursor.setupElement(2984, transform.decimalNumberType);
	            break;
	
	        case 7:
	            if (next.elementKind != 2985)
	            {
	                ps.elementIndex = ps.saveCount3;
	                ps.elementState = 0;
	                break;
	            }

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

	            if (next.elementKind != 2985)
	            {
	                next = cursor.invalidElement(next, 33457, 33458, 33459);
	                break;
	            }

	            if (! next.qualified)
	            {
	                next = cursor.invalidElement(next, 33457, 33458, 33459);
	                break;
	            }

	            // 2985 is the last member, so after it only the end of content is accepted.
	            ps.elementState = 0;
	            eventNotification = cursor.setupElement(2985, transform.numRestartType);
	            break;
	
	        default:
	            cursor.levels[cursor.elementLevel].elementState = 0;
	        }
	    }
	
	    return eventNotification;
	}
	
	/**
	 * True only for the two kinds handled in states 6 and 7.
	 */
	private boolean isPropertyElement(XmlCursor cursor, ElementInfo next)
			throws IOException
	{
		switch (next.elementKind)
		{
		case 2984:
		case 2985:
			return true;
		}
	
		return false;
	}


}
