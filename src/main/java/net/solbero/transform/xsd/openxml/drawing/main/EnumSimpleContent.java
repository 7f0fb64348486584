/*
 * Handles a drawing-main element whose simple content is an enumeration value, held as an index
 * into DrawingMainTransform.keywordNames. mapEnumeration turns text in a buffer into an index
 * through the transform, and unmapEnumeration appends the keyword for an index; writeEnumContent
 * uses the latter to rebuild the content from enumIndex. sendEvent passes the start to the
 * drawing-main handler or emits startElement and any text, and moveNextChild consumes only the
 * closing tag.
 */
package net.solbero.transform.xsd.openxml.drawing.main;

import java.io.IOException;

import net.solbero.core.TransformException;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.EnumerationMapper;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class EnumSimpleContent
    implements EnumerationMapper
{
	// true if enum changed
	public boolean modified = false;
	public boolean isModified()
	{
		return modified;
	}

	// cursor the last start event was sent from
	public XmlCursor context;

	/** transform for mapping. */
	DrawingMainTransform transform;

	public EnumSimpleContent(DrawingMainTransform transform)
	{
		this.transform = transform;
	}

	public EnumSimpleContent()
	{
		this( null );
	}

	/**
	 * Read the simple content of the element.
	 */
	public void readData(XmlCursor context)
	    throws IOException
	{
		// pending is cleared before the content is read, so a later unbind does nothing.
		pending = false;

		context.readSimpleContent();
	}

	public void unbind()
        throws IOException
	{
		// Acts only while pending is set and clears it first; context must come from an earlier
		// sendEvent, and the cursor serves as the TransformLookup.
		if( !pending )
			return;

		pending = false;

		XmlCursor ctx = context;
		ParseState state = ctx.levels[ctx.elementLevel];
		
		ElementInfo element = state.element;

		ctx.protectBuffer(element.buf);
		
		writeEnumContent(ctx, element);
	}

	public void writeEnumContent(TransformLookup transform, ElementInfo element)
        throws IOException
	{
		element.modified = true;
		// The keyword is appended at the buffer end: with 10 characters already present and a
		// 4-character keyword, simpleContentOffset is 10 and simpleContentLength is 4, while index
		// 0 appends nothing and gives length 0.
		StringBuffer buf = element.buf;

		// Re-write the simple content.
		element.simpleContentOffset = element.buf.length();

		// Unmap the enumeration.
		unmapEnumeration(buf, enumIndex);

		// New length of the simple content.
		element.simpleContentLength =
				element.buf.length() - element.simpleContentOffset;
	}

	public void write(
		TransformLookup   transform,
		NamespaceResolver namespace,
		XmlNamespace      xmlns,
		String            name,
		ElementInfo       element)
        throws IOException
	{
		element.reset();
		
		element.elementOffset = 0;
		
		element.buf.append(name);
		element.elementLength = element.buf.length();
		element.elementNamespace = xmlns;
		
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

		writeEnumContent(transform, element);
	}

	/**
	 * Returns 0 for an empty value, the index unmapEnumeration writes as nothing, so an empty
	 * value comes back empty.
	 */
	public int mapEnumeration(StringBuffer buf, int offset, int length)
        throws TransformException
	{
		// Empty value implies the default.
		if( length == 0 )
			return 0;

		return transform.lookupEnumeration(buf, offset, length);
	}

	public void unmapEnumeration(StringBuffer buf, int index)
        throws TransformException
	{
		if( index != 0 )
			buf.append( DrawingMainTransform.keywordNames[index] );
	}

	public void sendEvent(XmlCursor context)
        throws IOException
	{
		this.context = context;
		
		ParseState       state   = context.levels[ context.elementLevel ];
		ElementInfo      element = state.element;
		ElementEventListener handler =
			context.getEventHandler( XmlNamespace.openxml_drawing_main );

		if( handler != null )
		{
			DrawingMainHandler that = (DrawingMainHandler) handler;
			// Unlike the complex-content readers, the handler is not stored in
			// state.namespaceHandler.
			that.handle( state.elementId, element, this );
		}
		else
		{
			// Without a handler, the start event goes first and the text follows only when it is
			// non-empty, so index 0 sends no text call.
			context.eventHandler.startElement( element );
			
			// Write the simple content.
			if( element.simpleContentLength > 0 )
			{
				context.eventHandler.text(
					element.buf,
					element.simpleContentOffset,
					element.simpleContentLength
					);
			}
		}
	}

	public void sendEndEvent(XmlCursor context)
        throws IOException
	{
		ParseState state = context.levels[ context.elementLevel ];
		ElementEventListener handler =
			context.getEventHandler( XmlNamespace.openxml_drawing_main );

		if( handler != null )
		{
			DrawingMainHandler that = (DrawingMainHandler) handler;
			that.enterEnumSimpleContent( state.elementId, state.element );
		}
		else
		{
			context.eventHandler.endElement( state.element );
		}
	}

	public boolean resolveRef(XmlCursor context, int index, StreamState refState)
	{
		// There are no references to resolve here.
		return false;
	}

	public void setVariables(XmlCursor context)
	{
		
	}

	/**
	 * Consume closing tag for simple content. Let others consume any other
	 * elements.
	 */
	public int moveNextChild(XmlCursor context)
        throws IOException
	{
		// The close tag is read only when the level above holds a non-empty element and the cursor
		// is deeper than level 2.
		if( !context.levels[context.elementLevel - 1].element.elementEmpty
			&& context.elementLevel > 2
		)
		{
			// If this is a content-ful element then we have not yet read
			// the </> (the close element) which is returned in ElementEnd
			context.readElementEnd(false);
		}

		
		// Simple content has no child elements, so 0 is returned whether or not the close tag was
		// read.
		return 0;
	}

	/**
	 * Index into DrawingMainTransform.keywordNames that writeEnumContent writes back; 0 writes
	 * nothing.
	 */
	public int enumIndex;

	/** remember if simple data must be further processed */
	public boolean pending;
}
