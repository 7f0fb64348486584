/*
 * Binds a chart element whose text is one enumeration token, held as an index into
 * DrawingChartTransform.tokenNames. mapEnumeration turns parsed text into that index through the
 * transform, and unmapEnumeration turns an index back into text. write and unbind rebuild the
 * element's buffer from enumIndex. sendEvent saves the cursor that unbind needs, then routes the
 * element to a registered chart handler or to the cursor's generic handler. The element has no
 * children, so moveNextChild only consumes its end.
 */
package net.solbero.transform.xsd.openxml.drawing.chart;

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

public final class EnumValueHandler3 implements EnumerationMapper
{
	/**
	 * Token index for this element, set from outside the class; 0 means no text, because
	 * unmapEnumeration appends nothing for 0 and mapEnumeration returns 0 for empty input.
	 */
	public int enumIndex;
	public boolean unbindPending;
	public boolean modified;
	/**
	 * Cursor saved by sendEvent; unbind reads the current element's level from it.
	 */
	public XmlCursor reader;
	DrawingChartTransform transform;

	public EnumValueHandler3( DrawingChartTransform parent )
	{
		transform = parent;
	}

	public EnumValueHandler3()
	{
		this( null );
	}

	@Override
	public void readData( XmlCursor reader ) throws IOException
	{
		unbindPending	= false;
		reader.readSimpleContent();
	}

	@Override
	public boolean isModified()
	{
		return modified;
	}

	@Override
	public void unbind() throws IOException
	{
		// readData clears this flag, so the buffer is rebuilt only when unbindPending has been set
		// since the last read.
		if( !unbindPending )
			return;

		unbindPending	= false;
		XmlCursor reader	= this.reader;
		ElementInfo elemInfo	= reader.levels[reader.elementLevel].element;
		reader.protectBuffer( elemInfo.buf );
		// The cursor is passed here as the TransformLookup.
		writeSimpleContent( reader, elemInfo );
	}

	public void writeSimpleContent( TransformLookup elementLookup, ElementInfo elemInfo )
		throws IOException
	{
		elemInfo.modified	= true;
		StringBuffer buf	= elemInfo.buf;
		// The token is appended after the name and prefix already in buf. For example, with 7
		// characters present and a 3-character token, the offset becomes 7 and the length 3; index
		// 0 gives length 0.
		elemInfo.simpleContentOffset	= elemInfo.buf.length();
		
		unmapEnumeration( buf, enumIndex );
		elemInfo.simpleContentLength	= elemInfo.buf.length() - elemInfo.simpleContentOffset;
	}

	@Override
	public void write( TransformLookup elementLookup, NamespaceResolver nsLookup, XmlNamespace namespace, String localName, ElementInfo elemInfo )
		throws IOException
	{
		elemInfo.reset();
		elemInfo.elementOffset	= 0;
		elemInfo.buf.append( localName );
		elemInfo.elementLength	= elemInfo.buf.length();
		elemInfo.elementNamespace	= namespace;
		// Namespaces are compared by identity; when the element's namespace is the default one, no
		// prefix is recorded.
		if( elemInfo.elementNamespace == elemInfo.defaultNamespace )
		{
			elemInfo.prefixLength = 0;
		}
		else
		{
			String prefix	= elemInfo.mapNamespace( elemInfo.elementNamespace, nsLookup );
			elemInfo.prefixOffset	= elemInfo.buf.length();
			elemInfo.buf.append( prefix );
			elemInfo.prefixLength	= elemInfo.buf.length() - elemInfo.prefixOffset;
		}
		writeSimpleContent( elementLookup, elemInfo );
	}

	@Override
	public int mapEnumeration( StringBuffer buf, int offset, int length ) throws TransformException
	{
		// Empty text maps to index 0 without consulting the transform.
		if( length == 0 )
			return 0;
		else
			return transform.lookupToken( buf, offset, length );
	}

	@Override
	public void unmapEnumeration( StringBuffer buf, int index ) throws TransformException
	{
		if( index != 0 )
			buf.append( DrawingChartTransform.tokenNames[index] );
	}

	@Override
	public void sendEvent( XmlCursor reader ) throws IOException
	{
		this.reader = reader;
		ParseState state	= reader.levels[reader.elementLevel];
		ElementInfo element	= state.element;
		ElementEventListener handler	= reader.getEventHandler( XmlNamespace.openxml_drawing_chart );
		if( handler != null )
		{
			((ChartEventHandler)handler).handle( state.elementId, element, this );
		}
		else
		{
			reader.eventHandler.startElement( element );
			// An empty value, such as index 0, produces a start event with no text event.
			if( element.simpleContentLength > 0 )
				reader.eventHandler.text( element.buf, element.simpleContentOffset, element.simpleContentLength );
		}
	}

	@Override
	public void sendEndEvent( XmlCursor reader ) throws IOException
	{
		ParseState state	= reader.levels[reader.elementLevel];
		ElementEventListener handler	= reader.getEventHandler( XmlNamespace.openxml_drawing_chart );
		if( handler != null )
		{
			((ChartEventHandler)handler).endEnumValueHandler3( state.elementId, state.element );
		}
		else
		{
			reader.eventHandler.endElement( state.element );
		}
	}

	@Override
	public void setVariables( XmlCursor reader )
	{
	}

	@Override
	public boolean resolveRef( XmlCursor reader, int elementId, StreamState state )
	{
		return false;
	}

	@Override
	public int moveNextChild( XmlCursor reader ) throws IOException
	{
		ElementInfo parent	= reader.levels[reader.elementLevel-1].element;
		// The end is read only when the parent is not empty and the element sits below level 2;
		// the method always returns 0 because this element has no children.
		if( !parent.elementEmpty && reader.elementLevel > 2 )
			reader.readElementEnd( false );
		return 0;
	}
}
