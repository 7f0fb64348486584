package net.solbero.transform.xsd.openxml.office.encryption;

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
 * Runtime Component representing a simple content element in an XML document.
 *
 * Simple content is when an element appears in the following sort of structure:
 * <P>
 * <Pre>
 * &lt;inline&gt;
 *		&lt;data&gt;This is some data&lt;/data&gt;
 * &lt;/inline&gt;
 * </Pre>
 * <P>
 * Here we have an element 'data' which has simple content.
 */
public final class StringContentNode implements CursorState
{
	/**
	 * The data for this content node.
	 */
	public String content;
	/**
	 * Flag used to indicate that this element is loaded in the parser
	 */
	public boolean pending;
	/**
	 * Flag used to indicate that the data in this content node has 
	 * been modified and needs to be updated when transformed back to xml.
	 */
	public boolean modified;
	/**
	 * Cursor object holding this content node. 
	 */
	public XmlCursor parser;
	/**
	 * Transform holding this content node. 
	 */
	OfficeEncryptionTransform transform;

	/**
	 * Class constructor
	 */
	public StringContentNode( OfficeEncryptionTransform transform )
	{
		this.transform = transform;
	}

	/**
	 * Null constructor.
	 */
	public StringContentNode()
	{
		this( null );
	}

	/**
	 * Read the simple Content in during the parser.
	 */
	@Override
	public void readData( XmlCursor parser ) throws IOException
	{
		// Clearing pending here means a later unbind does nothing, so the parsed content is kept
		// as is.
		pending = false;
		parser.readSimpleContent();
	}

	/**
	 * Was the data modified
	 */
	@Override
	public boolean isModified()
	{
		return modified;
	}

	@Override
	public void unbind() throws IOException
	{
		// Only content still pending is appended again; a second call returns at once.
		if( !pending )
			return;
		pending = false;

		XmlCursor parser = this.parser;
		ElementInfo element = parser.levels[ parser.elementLevel ].element;
		// The buffer is protected before anything is appended, because the appended content must
		// not be lost when the parser reuses its buffer.
		parser.protectBuffer( element.buf );

		appendContent( parser, element );
	}

	/**
	 * Content is appended after whatever the buffer already holds, and the offset and length
	 * record where it lies. For example, a buffer of 10 chars with content "abc" gives offset 10
	 * and length 3. Null content gives length 0, so no text event is sent.
	 */
	public void appendContent( TransformLookup transform, ElementInfo element ) throws IOException
	{
		element.modified = true;
		StringBuffer b = element.buf;

		element.simpleContentOffset = element.buf.length();
		if( content != null )
			b.append( content );
		element.simpleContentLength = element.buf.length() - element.simpleContentOffset;
	}

	/**
	 * Writing the simple Content into the element buffer 
	 */
	@Override
	public void write( 
		TransformLookup transform, 
		NamespaceResolver trans, 
		XmlNamespace ns, 
		String elementName, 
		ElementInfo element ) throws IOException
	{
		// The buffer is rebuilt from empty: the name goes first at offset 0, then an optional
		// prefix, then the content.
		element.reset();
		element.elementOffset = 0;
		element.buf.append( elementName );
		element.elementLength = element.buf.length();
		element.elementNamespace = ns;
		// When the namespace is the default one, no prefix is written and its length is 0.
		if( element.elementNamespace == element.defaultNamespace )
			element.prefixLength = 0;
		else
		{
			String nsPrefix = element.mapNamespace( element.elementNamespace, trans );
			element.prefixOffset = element.buf.length();
			element.buf.append( nsPrefix );
			element.prefixLength = element.buf.length() - element.prefixOffset;
		}

		appendContent( transform, element );
	}

	@Override
	public void sendEvent( XmlCursor parser ) throws IOException
	{
		// The cursor is kept so that a later unbind can find the current element level.
		this.parser = parser;
		ParseState level = parser.levels[ parser.elementLevel ];
		ElementInfo element = level.element;

		ElementEventListener handler = parser.getEventHandler( XmlNamespace.openxml_office_encryption );

		// Events go to the encryption handler when one is registered for this namespace, and to
		// the cursor's generic handler otherwise.
		if( handler != null )
			( (BaseEncryptionHandler) handler ).startElement( level.elementId, element, this );
		else
		{
			parser.eventHandler.startElement( element );
			if( element.simpleContentLength > 0 )
				parser.eventHandler.text( element.buf, element.simpleContentOffset, element.simpleContentLength );
		}
	}

	/**
	 * Hook to initialize variables; nothing to do for this element
	 * 	 
	 */
	@Override
	public void setVariables( XmlCursor parser )
	{
	}

	/**
	 * Standard junction test to move to next subchild
	 * 	
	 */
	@Override
	public int moveNextChild( XmlCursor parser ) throws IOException
	{
		// The parent's end tag is read only when the parent is not empty and lies deeper than
		// level 2.
		if( !parser.levels[ parser.elementLevel - 1 ].element.elementEmpty )
			if( parser.elementLevel > 2 )
				parser.readElementEnd( false );
		return 0;
	}

	/**
	 * Relative mapping of an idref->id reference within a junction.
	 */
	@Override
	public boolean resolveRef( XmlCursor parser, int referenceId, StreamState sb )
	{
		return false;
	}

	@Override
	public void sendEndEvent( XmlCursor parser ) throws IOException
	{
		ParseState level = parser.levels[ parser.elementLevel ];
		ElementEventListener handler = parser.getEventHandler( XmlNamespace.openxml_office_encryption );
		// This element's end is reported through endEleventh, which pairs with the
		// StringContentNode start overload.
		if( handler != null )
			( (BaseEncryptionHandler) handler ).endEleventh( level.elementId, level.element );
		else
			parser.eventHandler.endElement( level.element );
	}
}
