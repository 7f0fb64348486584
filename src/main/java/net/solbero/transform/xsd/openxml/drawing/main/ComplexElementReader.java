/*
 * Tracks one drawing-main element with complex content while an XML cursor walks it. sendEvent
 * saves the cursor in context and passes the start event to the drawing-main handler if one is
 * registered, or else to the cursor's generic event handler; sendEndEvent does the same for the
 * end. moveNextChild reads children through a state machine kept in the cursor's current
 * ParseState and accepts at most one qualified child of kind 2631 before it requires the element
 * end. write, and unbind while pending is set, rebuild the element name and prefix in the
 * ElementInfo buffer and clear its attributes; unbind and resolveRef rely on the context saved by
 * an earlier sendEvent.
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

public final class ComplexElementReader
   implements Cloneable, CursorState   
{
	/**
	 * Set by bind; once true, later bindOnce calls do nothing.
	 */
	private boolean bound = false;

	// cursor the last start event was sent from
	public XmlCursor context;

	/**
	 * Null when built with the no-argument constructor; moveNextChild reads complexRef from it, so
	 * it must be set before children are walked.
	 */
	final DrawingMainTransform transform;

	public ComplexElementReader(DrawingMainTransform transform)
	{
		this.transform = transform;
	}

	public ComplexElementReader()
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

	/**
	 * Bind the content once.
	 */
	public final void bindOnce(TransformLookup transform)
        throws IOException
	{
		if( !bound )
		{
		    bind(transform);
		}
	}
	
	/**
	 * Mark the content as bound.
	 */
	private void bind(TransformLookup transform)
	    throws IOException
	{
		bound = true;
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
		// the TransformLookup and the ElementInfo from the same level as the NamespaceResolver.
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
		// Name first, then prefix, in one buffer: on an empty buffer, name "ln" with prefix "a"
		// gives "lna", with elementOffset 0, elementLength 2, prefixOffset 2 and prefixLength 1.
		element.reset();
		
		element.elementOffset = 0;
		
		element.buf.append(name);
		element.elementLength = element.buf.length();
		element.elementNamespace = xmlns;
		
		// Reference comparison: no prefix is written when the element's namespace object is the
		// default one.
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
		// Marks the element changed and drops every attribute by setting the count to zero.
		element.modified = true;

		element.attributeCount = 0;
	}

	public final Object clone()
	{
		try {
			ComplexElementReader that = (ComplexElementReader) super.clone();
			// The copy starts without a cursor, so it needs its own sendEvent before unbind or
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
			// The handler gets the element id, the element and this reader, and is kept in
			// state.namespaceHandler for this level.
			DrawingMainHandler that = (DrawingMainHandler) handler;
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
			// With a handler, the end goes through enterComplexElementReader instead of
			// endElement.
			that.enterComplexElementReader( state.elementId, state.element );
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
		// -1 means undecided; the loop repeats while it is negative, and it becomes 0 at the
		// element end or takes setupElement's result.
		int maxElements = -1;
		
		ParseState state2 = context.levels[ context.elementLevel ];
		

		// An empty element on the level above has no children, so nothing is read.
		if( context.levels[ context.elementLevel - 1 ].element.elementEmpty )
			return 0;
		
		// Reads the next child with the same three codes later given to invalidElement; null ends
		// the walk with 0.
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
		// invalidElement returns a replacement, which the loop checks again in the same state.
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
		
		// Sets up recovery, then falls through to the child checks after the switch, as states 2
		// and 3 do.
		case 1:
		
{
	state2.recoveryState = 2;
	state2.recoveryIndex = 0;
}
		
		case 2:
		case 3:
			break;
		
		default:
		
{
	// An unknown state is reset to 0 and the same element is checked again.
	context.levels[ context.elementLevel ].elementState = 0;
	continue;
}
		}

	// A child of another kind restores elementIndex from saveCount2 and moves to state 0, where
	// only the end is accepted.
	if( elem.elementKind != 2631 )
	{
		state2.elementIndex = state2.saveCount2;
		state2.elementState = 0;
		continue;
	}
	
	if( elem == ElementInfo.NOELEMENT )
	{
		// Logs a warning with the element path and flags invalid XML on the scrub context, each
		// only if present, then moves to state 0.
		if( context.hasLogger() )
		{
			context.getLogger().logWarning(
				"The element '" + context.getFullPath() + "' ended invalidly"
				);
		}

		if( context.hasScrubContext() )
			context.getScrubContext().hasInvalidXML = true;

	    state2.elementState = 0;
		continue;
	}
	
	if( elem.elementKind != 2631 )
	{
		elem = context.invalidElement(
			elem,
             9275,
             9276,
             9277
            );
		continue;
	}
	
	// Unqualified children go through invalidElement like children of the wrong kind.
	if( !elem.qualified )
	{
		elem = context.invalidElement(
			elem,
             9275,
             9276,
             9277
            );
		continue;
	}
	
	// State 0 is set first, so the next call accepts only the element end.
	state2.elementState = 0;
	maxElements = context.setupElement(
		2631,
		transform.complexRef
		);
		}

		return maxElements;
	}

	/**
	 * Cleared by readData and unbind; unbind does its work only while this is true.
	 */
	public boolean pending;
}
