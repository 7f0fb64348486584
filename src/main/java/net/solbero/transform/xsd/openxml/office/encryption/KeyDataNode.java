/*
 * Holds the attributes of one key-data element in the encryption namespace: three algorithm
 * strings, four numeric sizes and a Base64-encoded salt. During parsing the cursor calls readData,
 * which only clears loaded, and sendEvent, which stores the cursor and reports the start event.
 * readAttributes then parses the attributes lazily from the buffer offsets the cursor recorded. To
 * send the values back out, unbind (after a load) or write rebuilds the element buffer through
 * writeAttributes, which appends all eight attributes.
 */
package net.solbero.transform.xsd.openxml.office.encryption;

import java.io.IOException;
import java.nio.ByteBuffer;

import net.solbero.core.xml.Base64Codec;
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
 * Runtime Component representing an attribute block in an XML document.
 *
 * Represents an XML element with complete attribute parsing and writing
 * capability and streaming child elements. This is a 'Junction' type component
 * is passed in callback functions to move between streams.
 */
public final class KeyDataNode implements Cloneable, CursorState
{
	/**
	 * Source of the attribute ids passed to getElementAttributeIds; it is null when the node is
	 * built with the no-argument constructor.
	 */
	final OfficeEncryptionTransform transform;
	/**
	 * Text attributes, copied verbatim from the element buffer by readAttributes.
	 */
	public String cipherAlgorithm;
	public String cipherChaining;
	public String hashAlgorithm;
	/**
	 * Raw salt bytes, decoded from Base64 on read and re-encoded on write.
	 */
	public ByteBuffer saltValue;
	/**
	 * Numeric attributes; a value that fails to parse is stored as 0 and later written back as 0.
	 */
	public long saltSize;
	public long blockSize;
	public long keyBits;
	public long hashSize;
	/**
	 * True once readAttributes has parsed the current element; readData clears it for each new
	 * element, and unbind clears it after writing back.
	 */
	public boolean loaded;
	/**
	 * readAttributes resets this to false, and nothing else here sets it;
	 * ForwardingEncryptionHandler calls unbind only when it is true.
	 */
	public boolean modified;
	/**
	 * Cursor captured by sendEvent; readAttributes and unbind read through it, so sendEvent must
	 * have run first.
	 */
	public XmlCursor parser;
	private boolean headerWritten = false;

	/**
	 * Class constructor
	 */
	public KeyDataNode( OfficeEncryptionTransform transform )
	{
		this.transform = transform;
	}

	/**
	 * Special null constructor for custom initialization.
	 */
	public KeyDataNode()
	{
		transform = null;
	}

	/**
	 * Passed in CursorState interface readData method. Note that this is
	 * executed during parsing, and so is limited in what it can perform.
	 * 	 
	 */
	@Override
	public final void readData( XmlCursor parser ) throws IOException
	{
		// Parsing is deferred: clearing loaded makes the next readAttributes call parse this
		// element's attributes instead of keeping values from a previous element.
		loaded = false;
	}

	public final void ensureHeader( TransformLookup transform ) throws IOException
	{
		if( !headerWritten )
			markHeaderWritten( transform );
	}

	private void markHeaderWritten( TransformLookup transform ) throws IOException
	{
		headerWritten = true;
	}

	/**
	 * Was the data modified
	 */
	@Override
	public boolean isModified()
	{
		return modified;
	}

	/**
	 * Read and parse the attributes. My parser doesn't read attributes, 
	 * it stores the buffer locations, and you need to do the parsing.
	 */
	public final void readAttributes() throws IOException
	{
		// Attributes are parsed only once, until readData clears loaded again.
		if( loaded )
			return;
		loaded = true;
		modified = false;

		XmlCursor parser = this.parser;
		ensureHeader( parser );

		// The cursor resolves each attribute to a numeric kind; the switch below compares only
		// these kind codes, never attribute names.
		ElementInfo element = parser.getElementAttributeIds( transform );
		for( int i = 0; i < element.attributeCount; i++ )
		{
			ElementInfo.AttributeInfo attribute = element.attributes[ i ];
			StringBuffer buf = attribute.element.buf;
			int offset = attribute.valueOffset;
			int len = attribute.valueLength;

			// Kinds outside 1 to 8 fall through the switch and are ignored, and an attribute
			// missing from the element leaves its field at its previous value.
			switch( attribute.kind )
			{

			case 1: // saltSize
				try
				{
					// A value of "16" sets saltSize to 16, while "16x" or an empty value throws
					// NumberFormatException and stores 0.
					saltSize = Long.parseLong( buf.substring( offset, offset + len ) );
				}
				catch( NumberFormatException nfe )
				{
					saltSize = 0L;
				}
				break;

			case 2: // blockSize
				try
				{
					blockSize = Long.parseLong( buf.substring( offset, offset + len ) );
				}
				catch( NumberFormatException nfe )
				{
					blockSize = 0L;
				}
				break;

			case 3: // keyBits
				try
				{
					keyBits = Long.parseLong( buf.substring( offset, offset + len ) );
				}
				catch( NumberFormatException nfe )
				{
					keyBits = 0L;
				}
				break;

			case 4: // hashSize
				try
				{
					hashSize = Long.parseLong( buf.substring( offset, offset + len ) );
				}
				catch( NumberFormatException nfe )
				{
					hashSize = 0L;
				}
				break;

			case 5: // cipherAlgorithm
				cipherAlgorithm = buf.substring( offset, offset + len );
				break;

			case 6: // cipherChaining
				cipherChaining = buf.substring( offset, offset + len );
				break;

			case 7: // hashAlgorithm
				hashAlgorithm = buf.substring( offset, offset + len );
				break;

			case 8: // saltValue
				// The Base64 text is decoded straight from the buffer range into a ByteBuffer.
				saltValue = Base64Codec.decode( buf, offset, len );
				break;

			}
		}
	}

	@Override
	public final void unbind() throws IOException
	{
		// Nothing is written back unless readAttributes loaded this element since the last
		// readData. Clearing loaded stops a second unbind from appending the attributes twice.
		if( loaded == false )
			return;
		loaded = false;

		XmlCursor parser = this.parser;
		ElementInfo element = parser.levels[ parser.elementLevel ].element;
		ElementInfo namespaceElement = parser.levels[ parser.elementLevel ].element;
		parser.protectBuffer( element.buf );

		writeAttributes( parser, namespaceElement, element );
	}

	/**
	 * Writing the element name and attributes into the element buffer 
	 */
	@Override
	public final void write( 
		TransformLookup transform, 
		NamespaceResolver trans, 
		XmlNamespace ns, 
		String elementName, 
		ElementInfo element ) throws IOException
	{
		// The name is recorded at offset 0, and elementLength is set to the buffer length after
		// appending. With an empty buffer and the name "keyData" that gives 7, and a prefix then
		// starts at 7.
		element.reset();
		element.elementOffset = 0;
		element.buf.append( elementName );
		element.elementLength = element.buf.length();
		element.elementNamespace = ns;
		// Elements in the default namespace get no prefix; any other namespace gets the prefix
		// mapped through trans, stored after the name.
		if( element.elementNamespace == element.defaultNamespace )
			element.prefixLength = 0;
		else
		{
			String nsPrefix = element.mapNamespace( element.elementNamespace, trans );
			element.prefixOffset = element.buf.length();
			element.buf.append( nsPrefix );
			element.prefixLength = element.buf.length() - element.prefixOffset;
		}

		writeAttributes( transform, trans, element );
	}

	/**
	 * Writes all attributes into the element buffer
	 */
	public final void writeAttributes( TransformLookup transform, NamespaceResolver trans, ElementInfo element ) throws IOException
	{
		// Each call appends all eight attributes to the end of element.buf in a fixed order,
		// whether or not they were set. The attributes array is reused from slot 0, and
		// newAttribute fills any empty slot among 0 to 7.
		element.modified = true;
		int attributeCount = 0;
		element.attributeCount = 0;

		if( element.attributes[element.attributeCount] == null )
			element.attributes[element.attributeCount] = element.newAttribute();
		ElementInfo.AttributeInfo attribute = element.attributes[ element.attributeCount ];
		element.attributeCount++;
		attribute.kind = 0;
		StringBuffer b = element.buf;
		// Each attribute stores its value first and its name right after it, both as ranges of the
		// buffer. With buffer length 40 and saltSize 16, this gives valueOffset 40, valueLength 2,
		// nameOffset 42 and nameLength 8.
		attribute.valueOffset = b.length();
		b.append( saltSize );
		attribute.valueLength = b.length() - attribute.valueOffset;
		attribute.nameOffset = b.length();
		b.append( "saltSize" );
		attribute.nameLength = b.length() - attribute.nameOffset;
		attribute.prefixLength = 0;
		attribute.namespace = XmlNamespace.unknownNamespace;

		if( element.attributes[element.attributeCount] == null )
			element.attributes[element.attributeCount] = element.newAttribute();
		attribute = element.attributes[element.attributeCount];
		element.attributeCount++;
		attribute.kind = 0;
		b = element.buf;
		attribute.valueOffset = b.length();
		b.append( blockSize );
		attribute.valueLength = b.length() - attribute.valueOffset;
		attribute.nameOffset = b.length();
		b.append( "blockSize" );
		attribute.nameLength = b.length() - attribute.nameOffset;
		attribute.prefixLength = 0;
		attribute.namespace = XmlNamespace.unknownNamespace;

		if( element.attributes[element.attributeCount] == null )
			element.attributes[element.attributeCount] = element.newAttribute();
		attribute = element.attributes[element.attributeCount];
		element.attributeCount++;
		attribute.kind = 0;
		b = element.buf;
		attribute.valueOffset = b.length();
		b.append( keyBits );
		attribute.valueLength = b.length() - attribute.valueOffset;
		attribute.nameOffset = b.length();
		b.append( "keyBits" );
		attribute.nameLength = b.length() - attribute.nameOffset;
		attribute.prefixLength = 0;
		attribute.namespace = XmlNamespace.unknownNamespace;

		if( element.attributes[element.attributeCount] == null )
			element.attributes[element.attributeCount] = element.newAttribute();
		attribute = element.attributes[element.attributeCount];
		element.attributeCount++;
		attribute.kind = 0;
		b = element.buf;
		attribute.valueOffset = b.length();
		b.append( hashSize );
		attribute.valueLength = b.length() - attribute.valueOffset;
		attribute.nameOffset = b.length();
		b.append( "hashSize" );
		attribute.nameLength = b.length() - attribute.nameOffset;
		attribute.prefixLength = 0;
		attribute.namespace = XmlNamespace.unknownNamespace;

		if( element.attributes[element.attributeCount] == null )
			element.attributes[element.attributeCount] = element.newAttribute();
		attribute = element.attributes[element.attributeCount];
		element.attributeCount++;
		attribute.kind = 0;
		b = element.buf;
		attribute.valueOffset = b.length();
		// A null string is written as an empty value of length 0 rather than omitted.
		if( cipherAlgorithm != null )
			b.append( cipherAlgorithm );
		attribute.valueLength = b.length() - attribute.valueOffset;
		attribute.nameOffset = b.length();
		b.append( "cipherAlgorithm" );
		attribute.nameLength = b.length() - attribute.nameOffset;
		attribute.prefixLength = 0;
		attribute.namespace = XmlNamespace.unknownNamespace;

		if( element.attributes[element.attributeCount] == null )
			element.attributes[element.attributeCount] = element.newAttribute();
		attribute = element.attributes[element.attributeCount];
		element.attributeCount++;
		attribute.kind = 0;
		b = element.buf;
		attribute.valueOffset = b.length();
		if( cipherChaining != null )
			b.append( cipherChaining );
		attribute.valueLength = b.length() - attribute.valueOffset;
		attribute.nameOffset = b.length();
		b.append( "cipherChaining" );
		attribute.nameLength = b.length() - attribute.nameOffset;
		attribute.prefixLength = 0;
		attribute.namespace = XmlNamespace.unknownNamespace;

		if( element.attributes[element.attributeCount] == null )
			element.attributes[element.attributeCount] = element.newAttribute();
		attribute = element.attributes[element.attributeCount];
		element.attributeCount++;
		attribute.kind = 0;
		b = element.buf;
		attribute.valueOffset = b.length();
		if( hashAlgorithm != null )
			b.append( hashAlgorithm );
		attribute.valueLength = b.length() - attribute.valueOffset;
		attribute.nameOffset = b.length();
		b.append( "hashAlgorithm" );
		attribute.nameLength = b.length() - attribute.nameOffset;
		attribute.prefixLength = 0;
		attribute.namespace = XmlNamespace.unknownNamespace;

		if( element.attributes[element.attributeCount] == null )
			element.attributes[element.attributeCount] = element.newAttribute();
		attribute = element.attributes[element.attributeCount];
		element.attributeCount++;
		attribute.kind = 0;
		b = element.buf;
		attribute.valueOffset = b.length();
		if( saltValue != null )
			Base64Codec.encode( saltValue, b );
		attribute.valueLength = b.length() - attribute.valueOffset;
		attribute.nameOffset = b.length();
		b.append( "saltValue" );
		attribute.nameLength = b.length() - attribute.nameOffset;
		attribute.prefixLength = 0;
		attribute.namespace = XmlNamespace.unknownNamespace;

	}

	/**
	 * Shallow cloning routine; the copy is detached from the parser.
	 */
	@Override
	public final Object clone()
	{
		try
		{
			// Shallow copy: the strings and the saltValue ByteBuffer are shared with the original,
			// so changing the buffer's contents affects both.
			KeyDataNode copy = (KeyDataNode) super.clone();
			// The copy starts detached, so sendEvent must run on it before readAttributes or
			// unbind use parser.
			copy.parser = null;
			return copy;
		}
		catch( CloneNotSupportedException ex )
		{
			throw new Error( "Can't happen???" );
		}
	}

	/**
	 * Hook to initialize variables; nothing to do for this element
	 * 	 
	 */
	@Override
	public void setVariables( XmlCursor parser ) throws IOException
	{
	}

	/**
	 * Standard event calling routine.
	 */
	@Override
	public final void sendEvent( XmlCursor parser ) throws IOException
	{
		this.parser = parser;
		ParseState level = parser.levels[ parser.elementLevel ];
		ElementEventListener eventHandler = parser.getEventHandler( XmlNamespace.openxml_office_encryption );

		// A registered namespace listener must be a BaseEncryptionHandler, or the cast fails; it
		// is then recorded as the level's namespaceHandler. Without a listener, the plain start
		// event goes to the cursor's own handler.
		if( eventHandler != null )
		{
			( (BaseEncryptionHandler) eventHandler ).startElement( level.elementId, level.element, this );
			level.namespaceHandler = eventHandler;
		}
		else
			parser.eventHandler.startElement( level.element );
	}

	/**
	 * Standard junction test to move to next subchild
	 * 	 
	 */
	@Override
	public final int moveNextChild( XmlCursor parser ) throws IOException
	{
		// When the parent is not an empty element and the cursor is deeper than level 2, this
		// element's end is consumed; returning 0 keeps the current state.
		if( !parser.levels[ parser.elementLevel - 1 ].element.elementEmpty )
			if( parser.elementLevel > 2 )
				parser.readElementEnd( false );
		return 0;
	}

	/**
	 * Relative mapping of an idref->id reference within a junction.
	 */
	@Override
	public boolean resolveRef( XmlCursor parser, int referenceId, StreamState sb ) throws IOException
	{
		// Re-activates the cursor captured by sendEvent rather than the one passed in, and reports
		// that no reference was resolved.
		XmlCursor current = this.parser;
		this.parser = current;
		this.parser.makeActive();
		return false;
	}

	/**
	 * Standard end of element event for a subtype
	 */
	@Override
	public final void sendEndEvent( XmlCursor parser ) throws IOException
	{
		ParseState level = parser.levels[ parser.elementLevel ];
		// End events use the same dispatch as sendEvent, through the endElement hook that pairs
		// with the KeyDataNode start overload.
		ElementEventListener eventHandler = parser.getEventHandler( XmlNamespace.openxml_office_encryption );
		if( eventHandler != null )
			( (BaseEncryptionHandler) eventHandler ).endElement( level.elementId, level.element );
		else
			parser.eventHandler.endElement( level.element );
	}
}
