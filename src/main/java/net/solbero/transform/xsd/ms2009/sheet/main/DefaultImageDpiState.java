/*
 * Parses and re-emits an element without child content whose optional attributes are a long
 * defaultImageDpi, a boolean discardImageEditData and a long accuracyVersion. Each of these is
 * written only when its has-flag is set. sendEvent saves the cursor and passes the start to the
 * namespace handler or to the generic listener, moveNextChild only skips to the element's end, and
 * sendEndEvent closes it. write and unbind rebuild the name, prefix and attributes from the public
 * fields; unbind acts only while pending is set and relies on the context saved by sendEvent.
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
 * Element state carrying the optional defaultImageDpi, discardImageEditData
 * and accuracyVersion attributes. The element has no child content.
 */

public final class DefaultImageDpiState
	implements Cloneable, CursorState
{
	final MS2009SheetMainTransform transform;

	public DefaultImageDpiState( MS2009SheetMainTransform transform )
	{
		this.transform = transform;
	}
	
	public DefaultImageDpiState() { this.transform = null; }

	/**
	 * readData and unbind clear this flag, and unbind rewrites attributes only while it is true.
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
			DefaultImageDpiState state = (DefaultImageDpiState) super.clone();
			// The shallow copy drops the saved cursor, so its resolveRef or unbind needs a fresh
			// sendEvent first.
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
		// v and t are both the current level's element, and its buffer is protected before
		// attributes are appended.
		ElementInfo v = cursor.levels[cursor.elementLevel].element;
		ElementInfo t = cursor.levels[cursor.elementLevel].element;
		cursor.protectBuffer(v.buf);

		writeAttributes( cursor, t, v );
	}

	@Override
	final public void write( TransformLookup lookup, NamespaceResolver resolver, XmlNamespace defaultNamespace, String tagName, ElementInfo e )
		throws IOException
	{
		// The tag name goes at offset 0, and a mapped prefix follows it only when defaultNamespace
		// differs from the element's own default namespace.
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
		// Attributes fill consecutive slots from 0 in the fixed order dpi, discardImageEditData,
		// accuracyVersion, so with only the last two set they land in slots 0 and 1.
		e.attributeCount = 0;

		if (hasDpi)
		{
			if (e.attributes[e.attributeCount] == null)
				e.attributes[ e.attributeCount ] = e.newAttribute();
			ElementInfo.AttributeInfo attr = e.attributes[ e.attributeCount++ ];

			attr.kind = 0;
			StringBuffer s = e.buf;
			// The decimal text of the value precedes the name in the buffer. With a buffer length
			// of 20 and dpi 96, this gives valueOffset 20, valueLength 2, nameOffset 22 and
			// nameLength 15.
			attr.valueOffset = s.length();
			s.append(dpi);
			attr.valueLength = s.length() - attr.valueOffset;
			attr.nameOffset = s.length();
			s.append("defaultImageDpi");
			attr.nameLength = s.length() - attr.nameOffset;
			attr.prefixLength = 0;
			attr.namespace = XmlNamespace.unknownNamespace;
		}
		if (hasDiscardEdits)
		{
			if (e.attributes[e.attributeCount] == null)
				e.attributes[ e.attributeCount ] = e.newAttribute();
			ElementInfo.AttributeInfo attr = e.attributes[ e.attributeCount++ ];

			attr.kind = 0;
			StringBuffer s = e.buf;
			attr.valueOffset = s.length();
			s.append(discardEdits);
			attr.valueLength = s.length() - attr.valueOffset;
			attr.nameOffset = s.length();
			s.append("discardImageEditData");
			attr.nameLength = s.length() - attr.nameOffset;
			attr.prefixLength = 0;
			attr.namespace = XmlNamespace.unknownNamespace;
		}
		if (hasAccuracyVersion)
		{
			if (e.attributes[e.attributeCount] == null)
				e.attributes[ e.attributeCount ] = e.newAttribute();
			ElementInfo.AttributeInfo attr = e.attributes[ e.attributeCount++ ];

			attr.kind = 0;
			StringBuffer s = e.buf;
			attr.valueOffset = s.length();
			s.append(accuracyVersion);
			attr.valueLength = s.length() - attr.valueOffset;
			attr.nameOffset = s.length();
			s.append("accuracyVersion");
			attr.nameLength = s.length() - attr.nameOffset;
			attr.prefixLength = 0;
			attr.namespace = XmlNamespace.unknownNamespace;
		}
	}


	/**
	 * Each value is written only when the has-flag after it is set; a flag set without a value
	 * writes 0 or false.
	 */
	public long dpi;
	public boolean hasDpi;
	public boolean discardEdits;
	public boolean hasDiscardEdits;
	public long accuracyVersion;
	public boolean hasAccuracyVersion;

	public XmlCursor context;

	@Override
	final public void sendEvent( XmlCursor context )
		throws IOException
	{
		this.context = context; // Save the context so refs and others can read it again

		ParseState state  = context.levels[ context.elementLevel];
		ElementEventListener handler = context.getEventHandler( XmlNamespace.ms_2009_sheet_main );
		// A registered namespace handler gets the element and this state and is remembered on the
		// level; otherwise the generic listener receives startElement.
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
			((SheetMainHandler2) handler).endImageSettingsElement(state.elementId,state.element);
		else
			context.eventHandler.endElement( state.element );
	}

	@Override
	public boolean resolveRef( XmlCursor context, int instructionId, StreamState state )
		throws IOException
	{
		// Re-activates the saved context; the passed cursor is not used
		context = this.context;
		// Always returns false and calls makeActive on the context saved by sendEvent, which must
		// therefore already be set.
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

		// Reads past the end tag unless the element one level up is flagged empty or the level is
		// 2 or less; returning 0 always reports that there are no children.
		if (!stateParent.element.elementEmpty && context.elementLevel > 2)
			context.readElementEnd( false );
		return 0;
	}

}
