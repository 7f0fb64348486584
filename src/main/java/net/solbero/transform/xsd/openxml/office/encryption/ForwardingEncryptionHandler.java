/*
 * Passes encryption-namespace element events straight on to the event handler set through
 * setXMLEventHandler. Every start overload funnels into writeStartElement, and every end hook
 * funnels into writeEndElement. writeStartElement first lets a modified node write its data back
 * into the element buffer, then emits the start event plus any simple-content text. When no event
 * handler has been set, all events are silently dropped.
 */
package net.solbero.transform.xsd.openxml.office.encryption;

import java.io.IOException;

import net.solbero.core.ParentedTransform;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementInfo;

/**
 * Xml Event Handler forwarding class for element writing.
 *
 * Extend this class if you wish to override the element writing methods.
 * 	
 */
public class ForwardingEncryptionHandler extends BaseEncryptionHandler
{
	/**
	 * Class constructor
	 */
	public ForwardingEncryptionHandler( ParentedTransform parentTransform )
	{
		// Keeps the parent transform in the inherited module field.
		super( parentTransform );
	}

	/**
	 * Class constructor
	 */
	public ForwardingEncryptionHandler()
	{
		// Leaves module null, as the base no-argument constructor does.
		super();
	}

	/**
	 * Standard XML event writing for a startElement event
	 */
	private void writeStartElement( ElementInfo element, CursorState handle ) throws IOException
	{
		// Without a downstream handler nothing is forwarded and unbind is not called, so a
		// modified node's data is not written back into the buffer.
		if( eventHandler != null )
		{
			// unbind must run before startElement. For KeyDataNode it rewrites the attributes into
			// element.buf, and for StringContentNode it appends the content and sets the simple
			// content offsets, so the forwarded event carries the changed values.
			if( handle.isModified() )
				handle.unbind();
			eventHandler.startElement( element );
			// Simple content goes out as a text event right after the start tag. If
			// StringContentNode.appendContent wrote content "AES", simpleContentLength is 3 and
			// the text event covers those three characters; a length of 0 sends no text event.
			if( element.simpleContentLength > 0 )
				eventHandler.text( element.buf, element.simpleContentOffset, element.simpleContentLength );
		}
	}

	/**
	 * Standard XML event writing for an endElement event
	 */
	private void writeEndElement( ElementInfo element ) throws IOException
	{
		// End events carry no data to flush, so only the null check applies.
		if( eventHandler != null )
			eventHandler.endElement( element );
	}

	@Override
	public void eventText( StringBuffer buf, int offset, int length ) throws IOException
	{
		// Loose text is forwarded unchanged when a handler is set and dropped otherwise.
		if( eventHandler != null )
			eventHandler.text( buf, offset, length );
	}

	/**
	 * KeyDataNode start events arrive here; its end event arrives through endElement below.
	 */
	@Override
	public void startElement( int elementId, ElementInfo element, KeyDataNode handle ) throws IOException
	{
		writeStartElement( element, handle );
	}
	@Override
	public void endElement( int elementId, ElementInfo element ) throws IOException
	{
		writeEndElement( element );
	}
	/**
	 * The remaining overloads repeat the same pattern for the other node types, and none of them
	 * uses the element id.
	 */
	@Override
	public void startElement( int elementId, ElementInfo element, DataIntegrityHandler handle ) throws IOException
	{
		writeStartElement( element, handle );
	}
	@Override
	public void endSecond( int elementId, ElementInfo element ) throws IOException
	{
		writeEndElement( element );
	}
	@Override
	public void startElement( int elementId, ElementInfo element, UriAttributeHandler handle ) throws IOException
	{
		writeStartElement( element, handle );
	}
	@Override
	public void endThird( int elementId, ElementInfo element ) throws IOException
	{
		writeEndElement( element );
	}
	@Override
	public void startElement( int elementId, ElementInfo element, RepeatedChildHandler handle ) throws IOException
	{
		writeStartElement( element, handle );
	}
	@Override
	public void endFourth( int elementId, ElementInfo element ) throws IOException
	{
		writeEndElement( element );
	}
	@Override
	public void startElement( int elementId, ElementInfo element, SequenceChildHandler handle ) throws IOException
	{
		writeStartElement( element, handle );
	}
	@Override
	public void endFifth( int elementId, ElementInfo element ) throws IOException
	{
		writeEndElement( element );
	}
	@Override
	public void startElement( int elementId, ElementInfo element, EncryptedValueHandler handle ) throws IOException
	{
		writeStartElement( element, handle );
	}
	@Override
	public void endSixth( int elementId, ElementInfo element ) throws IOException
	{
		writeEndElement( element );
	}
	@Override
	public void startElement( int elementId, ElementInfo element, BlockSizeHandler handle ) throws IOException
	{
		writeStartElement( element, handle );
	}
	@Override
	public void endSeventh( int elementId, ElementInfo element ) throws IOException
	{
		writeEndElement( element );
	}
	@Override
	public void startElement( int elementId, ElementInfo element, EncryptedTextHandler handle ) throws IOException
	{
		writeStartElement( element, handle );
	}
	@Override
	public void endEighth( int elementId, ElementInfo element ) throws IOException
	{
		writeEndElement( element );
	}
	@Override
	public void startElement( int elementId, ElementInfo element, LongValueHandler handle ) throws IOException
	{
		writeStartElement( element, handle );
	}
	@Override
	public void endNinth( int elementId, ElementInfo element ) throws IOException
	{
		writeEndElement( element );
	}
	@Override
	public void startElement( int elementId, ElementInfo element, SpinCountHandler handle ) throws IOException
	{
		writeStartElement( element, handle );
	}
	@Override
	public void endTenth( int elementId, ElementInfo element ) throws IOException
	{
		writeEndElement( element );
	}
	/**
	 * StringContentNode start events arrive here, and its sendEndEvent calls endEleventh.
	 */
	@Override
	public void startElement( int elementId, ElementInfo element, StringContentNode handle ) throws IOException
	{
		writeStartElement( element, handle );
	}
	@Override
	public void endEleventh( int elementId, ElementInfo element ) throws IOException
	{
		writeEndElement( element );
	}
	@Override
	public void startElement( int elementId, ElementInfo element, TextValueHandler handle ) throws IOException
	{
		writeStartElement( element, handle );
	}
	@Override
	public void endTwelfth( int elementId, ElementInfo element ) throws IOException
	{
		writeEndElement( element );
	}
	@Override
	public void startElement( int elementId, ElementInfo element, TextContentHandler handle ) throws IOException
	{
		writeStartElement( element, handle );
	}
	@Override
	public void endThirteenth( int elementId, ElementInfo element ) throws IOException
	{
		// Forwards the end event like every other end hook; the id is not used.
		writeEndElement( element );
	}
}
