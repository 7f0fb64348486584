/*
 * Parses and re-emits an element that has an optional boolean "and" attribute followed by a run of
 * child elements of kind 2267. sendEvent saves the cursor and hands the start event to the
 * namespace handler or to the generic listener. moveNextChild then drives a per-level state
 * machine that sets up each accepted child, and sendEndEvent closes the element. write and unbind
 * rebuild the element's name, prefix and attributes from the public fields. unbind acts only while
 * pending is set and depends on the context saved by sendEvent.
 */
package net.solbero.transform.xsd.ms2009.sheet.main;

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

/**
 * Element state carrying the optional "and" attribute and a sequence of
 * child elements of kind 2267.
 */

public final class CustomFiltersState
	implements Cloneable, CursorState
{
	final MS2009SheetMainTransform transform;

	public CustomFiltersState( MS2009SheetMainTransform transform )
	{
		this.transform = transform;
	}
	
	/**
	 * Leaves transform null, but moveNextChild reads transform.customFilterType, so a state that
	 * parses children must be built with the other constructor.
	 */
	public CustomFiltersState() { this.transform = null; }

	/**
	 * readData and unbind both clear this flag, and unbind writes attributes only while it is
	 * true, so each pending change is written back at most once.
	 */
	public boolean pending;
	public boolean modified;
	private boolean active = false;

	@Override
	public boolean isModified()
	{
		return modified;
	}

	@Override
	final public void readData( XmlCursor cursor )
		throws IOException
	{
		pending = false;
	}

	@Override
	public final Object clone()
	{
		try
		{
			CustomFiltersState state = (CustomFiltersState) super.clone();
			// Object.clone copies fields shallowly; clearing context stops the copy from reusing
			// this state's cursor until its own sendEvent runs.
			state.context = null;
			return state;
		}
		catch (CloneNotSupportedException exc)
		{
			throw new Error("Can't happen???");
		}
	}

	@Override
	public void setVariables(XmlCursor context)
		throws IOException
	{
	}

	@Override
	final public void unbind()
		throws IOException
	{
		if (!pending)
			return;

		pending = false;
		XmlCursor cursor = context;
		// u and t are the same element at the cursor's current level, and its buffer is protected
		// before attributes are appended to it.
		ElementInfo u = cursor.levels[cursor.elementLevel].element;
		ElementInfo t = cursor.levels[cursor.elementLevel].element;
		cursor.protectBuffer(u.buf);

		writeAttributes( cursor, t, u );
	}

	@Override
	final public void write( TransformLookup lookup, NamespaceResolver resolver, XmlNamespace namespace, String tagName, ElementInfo e )
		throws IOException
	{
		// Builds the element from scratch: the tag name starts at offset 0, and the mapped prefix
		// follows it only when the namespace differs from the element's default. For example, tag
		// "ab" with prefix "x" gives elementLength 2, prefixOffset 2 and prefixLength 1.
		e.reset(); // New Element
		e.elementOffset = 0;
		e.buf.append(tagName);
		e.elementLength = e.buf.length();
		e.elementNamespace = namespace;
		if (e.elementNamespace == e.defaultNamespace)
			e.prefixLength = 0;
		else
		{
			String s = e.mapNamespace(e.elementNamespace,resolver);
			e.prefixOffset = e.buf.length();
			e.buf.append(s);
			e.prefixLength = e.buf.length() - e.prefixOffset;
		}

		writeAttributes( lookup, resolver, e );
	}

	public final void writeAttributes( TransformLookup lookup, NamespaceResolver resolver, ElementInfo e )
		throws IOException
	{
		XmlNamespace r, def = null;

		// Attributes are rebuilt from slot 0; slot objects are reused and are created only where a
		// slot is still null.
		e.modified = true;
		e.attributeCount = 0;

		if (hasAnd)
		{
			if (e.attributes[e.attributeCount] == null)
				e.attributes[ e.attributeCount ] = e.newAttribute();
			ElementInfo.AttributeInfo attr = e.attributes[ e.attributeCount++ ];

			attr.kind = 0;
			StringBuffer s = e.buf;
			// The value goes into the shared buffer before the name. With a buffer length of 10
			// and flagValue true, "true" gives valueOffset 10 and valueLength 4, then nameOffset
			// 14 and nameLength 3.
			attr.valueOffset = s.length();
			s.append(flagValue);
			attr.valueLength = s.length() - attr.valueOffset;
			attr.nameOffset = s.length();
			s.append("and");
			attr.nameLength = s.length() - attr.nameOffset;
			attr.prefixLength = 0;
			attr.namespace = XmlNamespace.unknownNamespace;
		}
	}


	public boolean flagValue;
	public boolean hasAnd;

	public XmlCursor context;

	@Override
	final public void sendEvent( XmlCursor context )
		throws IOException
	{
		this.context = context; // Save the context so refs and others can read it again

		ParseState state  = context.levels[ context.elementLevel];
		// When a handler is registered for this namespace, it receives the element and this state,
		// and it is stored on the level; otherwise the generic listener gets a plain start event.
		ElementEventListener handler = context.getEventHandler( XmlNamespace.ms_2009_sheet_main );
		if (handler != null)
		{
			((SheetMainHandler2) handler).handle(state.elementId,state.element,this);
			state.namespaceHandler = handler;
		}
		else
			context.eventHandler.startElement( state.element );
	}

	@Override
	final public void sendEndEvent( XmlCursor context )
		throws IOException
	{
		ParseState state  = context.levels[ context.elementLevel];

		ElementEventListener handler = context.getEventHandler( XmlNamespace.ms_2009_sheet_main );
		if (handler != null)
			((SheetMainHandler2) handler).endBooleanAndElement(state.elementId,state.element);
		else
			context.eventHandler.endElement( state.element );
	}

	@Override
	public boolean resolveRef( XmlCursor context, int instructionId, StreamState state )
		throws IOException
	{
		// Re-activates the saved context; the passed cursor is not used
		context = this.context;
		// Always returns false, and sendEvent must have run first because makeActive is called on
		// the saved context.
		boolean res = false;
		this.context = context;
		this.context.makeActive();
		return res;
	}

	@Override
	final public int moveNextChild( XmlCursor context )
		throws IOException
	{
		int n = -1;
		ParseState state  = context.levels[ context.elementLevel];
		ElementInfo child;
		ParseState stateParent = context.levels[ context.elementLevel - 1];

		// Returns 0 without looping when the element one level up is flagged empty or when no
		// child could be read.
		if (stateParent.element.elementEmpty)
			return 0;
		child = context.readElementWithMC( transform, false, 12363 , 12364 , 12365 );
		if (child == null)
			return 0;
		state.inPreorder = false;

		// Loops until a case sets n: 0 ends the element, and any other value comes from
		// setupElement for the accepted child.
		while (n < 0)
		{
			switch( state.elementState )
			{
			// State 0 ends the child list: each element still present goes to invalidElement,
			// which supplies the next one, until NOELEMENT ends the loop with 0.
			case 0:
				if (child != ElementInfo.NOELEMENT)
				{
					child = context.invalidElement( child , 12363 , 12364 , 12365 );
					continue;
				}
				n = 0;
				continue;

			// States 1 to 3 break to the code after the switch, which saves elementIndex in
			// saveCount2 and starts the scan at index 0 in state 5.
			case 1:
				state.recoveryState = 2;
				state.recoveryIndex = 0;
				break;

			case 2:
			case 3:
				break;

			case 4:
				state.elementIndex++;
				// falls through to scan for the next child
			case 5:
				// An accepted child comes back through state 4, which counts it. Index 2 closes
				// the sequence and restores the saved index, so after entering state 5 only
				// indexes 0 and 1 are set up.
				if (state.elementIndex == 2)
				{
					state.elementIndex = state.saveCount2;
					state.elementState = 0;
					continue;
				}
				// Once a child has been taken, a child of another kind ends the sequence without a
				// warning.
				if (state.elementIndex >= 1 && child.elementKind != 2267 )
				{
					state.elementIndex = state.saveCount2;
					state.elementState = 0;
					continue;
				}
				// At index 0, reaching the end with no child logs a warning and marks the scrub
				// context invalid before state 0 ends the element.
				if (child == ElementInfo.NOELEMENT)
				{
					if (context.hasLogger())
						context.getLogger().logWarning( "The element '" + context.getFullPath() + "' ended invalidly" );
					if (context.hasScrubContext())
						context.getScrubContext().hasInvalidXML = true;
					state.elementState = 0;
					continue;
				}
				if (child.elementKind != 2267 )
				{
					child = context.invalidElement( child , 12363 , 12364 , 12365 );
					continue;
				}
				if (!child.qualified)
				{
					child = context.invalidElement( child , 12363 , 12364 , 12365 );
					continue;
				}
				// The state stays at 4 so that the next call counts this child before scanning
				// again.
				state.elementState = 4;
				n = context.setupElement( 2267 , transform.customFilterType );
				continue;

			default:
				// Unknown states fall back to 0, which ends the element.
				context.levels[context.elementLevel].elementState = 0;
				continue;
			} // inner switch
			state.saveCount2 = state.elementIndex;
			state.elementIndex = 0;
			state.elementState = 5;
		}
		return n;
	}

}
