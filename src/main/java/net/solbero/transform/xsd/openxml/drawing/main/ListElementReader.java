/*
 * Tracks one drawing-main element whose complex content is a run of repeated children while the
 * cursor walks it. sendEvent saves the cursor in context and passes the start event to the
 * drawing-main handler or to the generic event handler, and sendEndEvent does the same for the
 * end. moveNextChild accepts zero or more qualified children of kind 2970 in a row, counting them
 * in the level's elementIndex while the earlier value waits in saveCount2, and then requires the
 * element end. write, and unbind while pending is set, rebuild the element name and prefix and
 * clear its attributes.
 */
package net.solbero.transform.xsd.openxml.drawing.main;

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

public final class ListElementReader
   implements Cloneable, CursorState   
{
	private boolean bound = false;

	// cursor the last start event was sent from
	public XmlCursor context;

	/**
	 * Null when built with the no-argument constructor; moveNextChild reads listRef from it, so it
	 * must be set before children are walked.
	 */
	final DrawingMainTransform transform;

	public ListElementReader(DrawingMainTransform transform)
	{
		this.transform = transform;
	}

	public ListElementReader()
	{
		this.transform = null;
	}

	/**
	 * Reset the pending state; there is no simple content to read.
	 */
	public final void readData(XmlCursor context)
	    throws IOException
	{
		// Only clears pending, so a later unbind returns at once.
		pending = false;
	}

	
	// true if the element changed
	public boolean modified = false;
	public boolean isModified()
	{
		return modified;
	}
	
	public final void unbind()
        throws IOException
	{
		// Acts only while pending is set and clears it first, so a repeat call does nothing;
		// context must hold the cursor from an earlier sendEvent.
		if( !pending )
			return;

		pending = false;

		XmlCursor ctx = context;
		ParseState state = ctx.levels[ctx.elementLevel];
		
		ElementInfo element = state.element;
		ElementInfo parent = ctx.levels[ctx.elementLevel].element;

		// The buffer is protected before prepareElement changes the element; the cursor serves as
		// the TransformLookup and the level's ElementInfo as the NamespaceResolver.
		ctx.protectBuffer(element.buf);
		
		prepareElement(ctx, parent, element);
	}

	public final void write(
		TransformLookup   transform,
		NamespaceResolver namespace,
		XmlNamespace      xmlns,
		String            name,
		ElementInfo       element)        
        throws IOException
	{
		// On an empty buffer, name "tab" with prefix "a" gives elementLength 3, prefixOffset 3 and
		// prefixLength 1.
		element.reset();
		
		element.elementOffset = 0;
		
		element.buf.append(name);
		element.elementLength = element.buf.length();
		element.elementNamespace = xmlns;
		
		// Reference comparison: the default namespace object gets no prefix.
		if( element.elementNamespace == element.defaultNamespace )
		{
			element.prefixLength = 0;
		}
		else
		{
			String prefix = element.mapNamespace(
				element.elementNamespace,
				namespace
				);
			
			element.prefixOffset = element.buf.length();
			element.buf.append( prefix );
			element.prefixLength = element.buf.length() - element.prefixOffset;
		}

		prepareElement(transform, namespace, element);
	}

	/**
	 * Write element content.
	 */
	public final void prepareElement(
		TransformLookup   transform,
		NamespaceResolver namespace,
		ElementInfo       element)
        throws IOException
	{
		// Marks the element changed and drops every attribute.
		element.modified = true;

		element.attributeCount = 0;
	}

	public final Object clone()
	{
		try {
			ListElementReader that = (ListElementReader) super.clone();
			// The copy starts without a cursor and needs its own sendEvent before unbind or
			// resolveRef.
			that.context = null; 
			return that;
		}
		catch( CloneNotSupportedException e )
		{
			throw new Error( "Can't happen???" );
		}
	}

	public void setVariables(XmlCursor context)
        throws IOException
	{
		
	}

	/** Send the start event for this element. */
	public final void sendEvent(XmlCursor context)
        throws IOException
	{
		this.context = context;
		
		ParseState state = context.levels[context.elementLevel];
		ElementEventListener handler =
			context.getEventHandler( XmlNamespace.openxml_drawing_main );

		if( handler != null )
		{
			DrawingMainHandler that = (DrawingMainHandler) handler;
			// The handler gets this reader and is kept in state.namespaceHandler for this level.
			that.handle( state.elementId, state.element, this );
			state.namespaceHandler = handler;
		}
		else
			context.eventHandler.startElement( state.element );
	}

	public final void sendEndEvent(XmlCursor context)
        throws IOException
	{
		ParseState state = context.levels[context.elementLevel];
		ElementEventListener handler =
			context.getEventHandler( XmlNamespace.openxml_drawing_main );

		if( handler != null )
		{
			DrawingMainHandler that = (DrawingMainHandler) handler;
			// With a handler, the end goes through enterListElementReader instead of endElement.
			that.enterListElementReader( state.elementId, state.element );
		}
		else
			context.eventHandler.endElement( state.element );
	}

	public boolean resolveRef(XmlCursor context, int index, StreamState refState)
       throws IOException
	{
		// reactivates the cursor of the last start event
		this.context.makeActive();
		// Ignores index and refState and returns false.
		return false;
	}


	// ------------------------------------------------------------------------
    // Child elements for complex content
	// ------------------------------------------------------------------------

	public final int moveNextChild(XmlCursor context)
        throws IOException
	{
		// -1 means undecided; the loop runs while it is negative.
		int maxElements = -1;
		
		ParseState state2 = context.levels[ context.elementLevel ];
		

		// An empty element on the level above has no children to read.
		if( context.levels[ context.elementLevel - 1 ].element.elementEmpty )
			return 0;
		
		// Reads the next child; null ends the walk with 0.
		ElementInfo elem = context.readElementWithMC(transform,false,
                     9275,
                     9276,
                     9277
                    );
		
		if( elem == null )
			return 0;

		state2.inPreorder = false;
		
		while( maxElements < 0 )
		{
		
		switch( state2.elementState )
		{
		case 0:
		
{
	// only the end of the element is valid here
	if( elem != ElementInfo.NOELEMENT )
	{
		// The replacement from invalidElement is checked again in state 0.
		elem = context.invalidElement(
			elem,
             9275,
             9276,
             9277
            );
		continue;
	}
	maxElements = 0;
	continue;
}
		
		case 1:
		
{
	// Sets up recovery, then falls into the code after the switch, as states 2 and 3 do.
	state2.recoveryState = 2;
	state2.recoveryIndex = 0;
}
		
		case 2:
		case 3:
			break;
		
		case 4:
		
{
	// State 4 follows an accepted child: count it, then check the next element as state 5 does.
	state2.elementIndex++;
}
		
		case 5:
		
{
	// A child of another kind ends the run, restores elementIndex and moves to state 0. Trace:
	// entered in state 1 with elementIndex 7, so saveCount2 becomes 7 and elementIndex 0; a second
	// accepted child raises it to 1; the next call raises it to 2, meets another kind and restores
	// 7.
	if( elem.elementKind != 2970 )
	{
		state2.elementIndex = state2.saveCount2;
		state2.elementState = 0;
		continue;
	}
	
	if( elem == ElementInfo.NOELEMENT )
	{
		if( context.hasLogger() )
		{
			// A warning and the scrub flag are each issued only if a logger or scrub context
			// exists.
			context.getLogger().logWarning(
				"The element '" + context.getFullPath() + "' ended invalidly"
				);
		}

		if( context.hasScrubContext() )
			context.getScrubContext().hasInvalidXML = true;

	    state2.elementState = 0;
		continue;
	}
	
	if( elem.elementKind != 2970 )
	{
		elem = context.invalidElement(
			elem,
             9275,
             9276,
             9277
            );
		continue;
	}
	
	if( !elem.qualified )
	{
		// Unqualified children go through invalidElement.
		elem = context.invalidElement(
			elem,
             9275,
             9276,
             9277
            );
		continue;
	}
	
	// State 4 makes the next call count this child before checking the following one.
	state2.elementState = 4;
	maxElements = context.setupElement(
		2970,
		transform.listRef
		);
	continue;
}
		
		default:
		
{
	// An unknown state is reset to 0 and the same element is checked again.
	context.levels[ context.elementLevel ].elementState = 0;
	continue;
}
		}

	// start counting the repeated elements
	state2.saveCount2 = state2.elementIndex;
	state2.elementIndex = 0;
	// State 5 checks the same element on the next loop pass.
	state2.elementState = 5;
		}

		// 0 at the element end or on an empty parent; otherwise setupElement's result for the
		// accepted child.
		return maxElements;
	}

	/**
	 * Cleared by readData and unbind; unbind works only while this is true.
	 */
	public boolean pending;
}
