/*
 * Parses and re-emits an element without child content whose only attribute is an optional string
 * val. sendEvent saves the cursor and gives the start event to the namespace handler or the
 * generic listener, moveNextChild skips straight to the end, and sendEndEvent closes the element.
 * write and unbind rebuild the name, prefix and val attribute from the public fields. unbind only
 * runs while pending is set and uses the context saved by sendEvent.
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
 * Element state carrying an optional "val" attribute.
 * The element has no child content.
 */

public final class ValAttributeState
	implements Cloneable, CursorState
{
	final MS2009SheetMainTransform transform;

	public ValAttributeState( MS2009SheetMainTransform transform )
	{
		this.transform = transform;
	}
	
	public ValAttributeState() { this.transform = null; }

	/**
	 * Cleared by readData and unbind; unbind rewrites attributes only while this is true.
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
			ValAttributeState state = (ValAttributeState) super.clone();
			// The copy gets no cursor, so it needs its own sendEvent before resolveRef or unbind.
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
		// s and t refer to the same current element, whose buffer is protected before the
		// attribute is appended.
		ElementInfo s = cursor.levels[cursor.elementLevel].element;
		ElementInfo t = cursor.levels[cursor.elementLevel].element;
		cursor.protectBuffer(s.buf);

		writeAttributes( cursor, t, s );
	}

	@Override
	final public void write( TransformLookup lookup, NamespaceResolver resolver, XmlNamespace defaultNamespace, String tagName, ElementInfo e )
		throws IOException
	{
		// The name is placed at offset 0, and a prefix mapped through the resolver follows only
		// when defaultNamespace is not the element's default.
		e.reset(); // New Element
		e.elementOffset = 0;
		e.buf.append(tagName);
		e.elementLength = e.buf.length();
		e.elementNamespace = defaultNamespace;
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

		e.modified = true;
		e.attributeCount = 0;

		if (hasValue)
		{
			if (e.attributes[e.attributeCount] == null)
				e.attributes[ e.attributeCount ] = e.newAttribute();
			ElementInfo.AttributeInfo attr = e.attributes[ e.attributeCount++ ];

			attr.kind = 0;
			StringBuffer s = e.buf;
			attr.valueOffset = s.length();
			// A null value still yields the attribute when hasValue is set, with an empty value.
			// For example, a buffer length of 5 gives valueOffset 5, valueLength 0, nameOffset 5
			// and nameLength 3.
			if (value != null)
				s.append(value);
			attr.valueLength = s.length() - attr.valueOffset;
			attr.nameOffset = s.length();
			s.append("val");
			attr.nameLength = s.length() - attr.nameOffset;
			attr.prefixLength = 0;
			attr.namespace = XmlNamespace.unknownNamespace;
		}
	}


	/**
	 * hasValue alone decides whether val is written; value may be null.
	 */
	public boolean hasValue;
	public String value;

	public XmlCursor context;

	@Override
	final public void sendEvent( XmlCursor context )
		throws IOException
	{
		this.context = context; // Save the context so refs and others can read it again

		ParseState state  = context.levels[ context.elementLevel];
		ElementEventListener handler = context.getEventHandler( XmlNamespace.ms_2009_sheet_main );
		// With a namespace handler, the handler gets this state and is stored on the level;
		// without one, the generic listener gets a start event.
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
			((SheetMainHandler2) handler).endValueElementHandler(state.elementId,state.element);
		else
			context.eventHandler.endElement( state.element );
	}

	@Override
	public boolean resolveRef( XmlCursor context, int instructionId, StreamState state )
		throws IOException
	{
		// Re-activates the saved context; the passed cursor is not used
		context = this.context;
		// Always returns false, and depends on sendEvent having saved a context to activate.
		boolean res = false;
		this.context = context;
		this.context.makeActive();
		return res;
	}

	@Override
	final public int moveNextChild( XmlCursor context )
		throws IOException
	{
		ParseState stateParent = context.levels[ context.elementLevel - 1];

		// Skips to the end tag unless the element one level up is empty or the level is 2 or less,
		// and always returns 0.
		if (!stateParent.element.elementEmpty && context.elementLevel > 2)
			context.readElementEnd( false );
		return 0;
	}

}
