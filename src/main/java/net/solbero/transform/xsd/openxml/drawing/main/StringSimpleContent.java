/*
 * Handles a drawing-main element whose simple content is a string held in the text field.
 * writeStringContent appends that text to the element buffer and records its offset and length;
 * write builds the name and prefix before it, and unbind calls it while pending is set. sendEvent
 * passes the start to the drawing-main handler or emits startElement and any text, sendEndEvent
 * does the same for the end, and moveNextChild consumes only the closing tag.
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

public final class StringSimpleContent
   implements CursorState   
{
	// true if string content changed
	public boolean modified = false;
	public boolean isModified()
	{
		return modified;
	}

	// cursor the last start event was sent from
	public XmlCursor context;

	/** transform for mapping. */
	DrawingMainTransform transform;

	public StringSimpleContent(DrawingMainTransform transform)
	{
		this.transform = transform;
	}

	public StringSimpleContent()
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
		// sendEvent.
		if( !pending )
			return;

		pending = false;

		XmlCursor ctx = context;
		ParseState state = ctx.levels[ctx.elementLevel];

		ElementInfo element = state.element;

		ctx.protectBuffer(element.buf);

		// The cursor serves as the TransformLookup after the buffer is protected.
		writeStringContent(ctx, element);
	}

	public void writeStringContent(TransformLookup transform, ElementInfo element)
        throws IOException
	{
		element.modified = true;
		// The text is appended at the buffer end: "abc" after 5 characters gives offset 5 and
		// length 3, and null text gives length 0.
		StringBuffer buf = element.buf;

		// Re-write the simple content.
		element.simpleContentOffset = element.buf.length();

		// Write the text.
		if( text != null )
			buf.append(text);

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
		// Name, prefix and text share one buffer, in that order.
		element.reset();

		element.elementOffset = 0;

		element.buf.append(name);
		element.elementLength = element.buf.length();
		element.elementNamespace = xmlns;

		// Reference comparison: the default namespace object gets no prefix.
		if( element.elementNamespace == element.defaultNamespace )
			element.prefixLength = 0;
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

		writeStringContent(transform, element);
	}

	public void sendEvent(XmlCursor context)
        throws IOException
	{
		this.context = context;

		ParseState state = context.levels[ context.elementLevel ];
        ElementInfo element = state.element;
		ElementEventListener handler =
			context.getEventHandler( XmlNamespace.openxml_drawing_main );

        if( handler != null )
        {
            DrawingMainHandler that = (DrawingMainHandler) handler;
            // The handler is not stored in state.namespaceHandler.
            that.handle( state.elementId, element, this );
        }
		else
        {
            // The text follows only when non-empty, so null or empty text sends no text event.
            context.eventHandler.startElement( element);

			// write the simple content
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
			// With a handler, the end goes through enterStringSimpleContent instead of endElement.
			that.enterStringSimpleContent( state.elementId, state.element );
		}
		else
			context.eventHandler.endElement( state.element );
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
		if (!context.levels[context.elementLevel - 1].element.elementEmpty
				&& context.elementLevel > 2
						)
		{
			// If this is a content-ful element then we have not yet read
			// the </> (the close element) which is returned in ElementEnd
			context.readElementEnd(false);
		}

		// Simple content has no child elements to set up.
		return 0;
	}

	/**
	 * Content that writeStringContent writes back; null writes nothing.
	 */
	public String text;

	/** remember if simple data must be further processed */
	public boolean pending;
}
