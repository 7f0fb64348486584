/*
 * Holds the single spokes attribute of an element that has no children, and reports the element to
 * the presentation listener. sendEvent saves the cursor and passes this object on. While pending
 * is set, unbind writes the spokes field back into the element's buffer; readData clears pending
 * without writing. moveNextChild reads no children and always returns 0.
 */
package net.solbero.transform.xsd.openxml.presentation;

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

public final class SpokesHandler implements Cloneable, CursorState
{
	/**
	 * Kept for the shared handler interface. The no-argument constructor leaves it null, and no
	 * method of this handler reads it.
	 */
	final MsooxPresentationTransform transform;

	public SpokesHandler( MsooxPresentationTransform transform )
	{

		this.transform = transform;
	}

	// Default constructor
	public SpokesHandler(){
	this.transform = null;
	}


	// Clears the pending flag
	@Override
	public final void readData( XmlCursor strm ) throws IOException
	{

		// Abandons any pending write-back, so a later unbind returns at once.
		pending = false;
	}

	@Override
	public boolean isModified()
	{
		return modified;
	}

	@Override
	public final void unbind() throws IOException{
		// pending is reset before writing, so one pending flag leads to at most one write-back.
		if( !pending )return;
		pending = false;
		// The cursor comes from sendEvent, which must have run for this element.
		XmlCursor strm = stream;
		ElementInfo elem = strm.levels[ strm.elementLevel ].element;
		ElementInfo preload = strm.levels[ strm.elementLevel ].element;
		strm.protectBuffer( elem.buf );
		writeAttributes(strm, preload, elem );
	}

	@Override
	public final void write( TransformLookup transformLookup
		, NamespaceResolver cursor
		, XmlNamespace namespace
		, String name
		, ElementInfo info )throws IOException
	{
		// reset the element info and write the element name
		info.reset();
		info.elementOffset = 0;
		info.buf.append( name );
		info.elementLength = info.buf.length();
		info.elementNamespace = namespace;
		// When the namespace is not the default one, the mapped prefix is appended after the name
		// and measured by offset and length.
		if( info.elementNamespace == info.defaultNamespace )
			info.prefixLength = 0;
		else
		{
			String prefix = info.mapNamespace(
					info.elementNamespace, cursor );
			info.prefixOffset = info.buf.length();
			info.buf.append( prefix );	// set namespace prefix
			info.prefixLength = info.buf.length() - info.prefixOffset;
		}
		// recreate the attributes
		writeAttributes(transformLookup,cursor,info);
	}

	/**
	 * Clears the attribute list and, only when hasSpokes is set, adds one attribute, reusing slot
	 * 0 if it exists. For example, spokes 12 appends "12" (value length 2), then "spokes" (name
	 * length 6) right after it.
	 */
	public final void writeAttributes( TransformLookup transformLookup
		, NamespaceResolver cursor 
		, ElementInfo info )throws IOException{
		info.modified = true;
		ElementInfo.AttributeInfo attr=null;
		info.attributeCount = 0;

		if( hasSpokes){
		if( info.attributes[ info.attributeCount ] == null )
			info.attributes[ info.attributeCount ] = info.newAttribute();
		 attr = info.attributes[ info.attributeCount++ ];
		attr.kind = 0;
		StringBuffer	buf = info.buf;
		attr.valueOffset = buf.length();
		// The long is appended in decimal form, with a minus sign for negative values.
		buf.append(spokes);
		attr.valueLength = buf.length() - attr.valueOffset;
		attr.nameOffset = buf.length();
		buf.append("spokes");
		attr.nameLength = buf.length() - attr.nameOffset;
		attr.prefixLength = 0;
		attr.namespace = XmlNamespace.unknownNamespace;
		}
	}


	// Cursor parse state data
	public boolean pending;
	public boolean modified;
	private boolean active = false;
	public long spokes;
	/**
	 * When false, writeAttributes leaves the element with no attributes, whatever spokes holds.
	 */
	public boolean hasSpokes;
	public XmlCursor stream;

	/* (non-Javadoc)
	 * @see net.solbero.core.xml.CursorState#clone()
	 */
	@Override
	public final Object clone(){
		try{
			// Shallow copy sharing the transform. stream is cleared, so the copy needs its own
			// sendEvent before unbind or resolveRef.
			SpokesHandler c = (SpokesHandler)super.clone();
			c.stream = null;
			return c;
		}catch( CloneNotSupportedException cnsx ){
			throw new Error( "Can't happen???" );
		}
	}

	@Override
	public void setVariables( XmlCursor strm ) throws IOException{}

	/* (non-Javadoc)
	 * @see net.solbero.core.xml.CursorState#sendEvent(net.solbero.core.xml.XmlCursor)
	 */
	@Override
	public final void sendEvent( XmlCursor strm ) throws IOException{

		// Kept so unbind and resolveRef can reach the cursor later.
		stream = strm;
		ParseState level = strm.levels[strm.elementLevel];
		ElementEventListener nsHandler = strm.getEventHandler( XmlNamespace.openxml_presentation );
		if( nsHandler != null ){
			((PresentationHandler)nsHandler).handleSpokesHandler( level.elementId, level.element, this );
			level.namespaceHandler = nsHandler;
		}
		else strm.eventHandler.startElement( level.element );
	}
	@Override
	public final void sendEndEvent( XmlCursor strm ) throws IOException{

		ParseState level = strm.levels[strm.elementLevel];
		ElementEventListener nsHandler = strm.getEventHandler( XmlNamespace.openxml_presentation );
		if( nsHandler != null ){
			((PresentationHandler)nsHandler).endSpokesHandler( level.elementId, level.element );
		}
		else strm.eventHandler.endElement( level.element );
	}
	@Override
	public boolean resolveRef( XmlCursor strm, int index, StreamState ss ) throws IOException{
		boolean loaded = false;
		// Ignores index and ss, reactivates the saved cursor and always returns false.
		stream.makeActive();
		return loaded;
	}
	/**
	 * Always returns 0. When the element one level up is not empty and the depth is greater than
	 * 2, the element's end is read first; otherwise nothing is read.
	 */
	@Override
	public final int moveNextChild( XmlCursor strm ) throws IOException{
			// no child elements: skip to the end of the element
			if( !strm.levels[strm.elementLevel-1].element.elementEmpty && strm.elementLevel > 2 ) strm.readElementEnd( false );
			return 0;
	}
}
