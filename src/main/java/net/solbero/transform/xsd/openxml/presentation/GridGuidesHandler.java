/*
 * Holds the snapToGrid, snapToObjects and showGuides flags of one parsed element, checks the order
 * of its children and reports the element through the presentation listener's
 * common-slide-view-properties callbacks. sendEvent saves the cursor and passes this object to the
 * listener. While pending is set, unbind writes the public fields back into the element's buffer;
 * write builds a new element from them. moveNextChild accepts child kind 2600 first, then an
 * optional 2604, then only the end of the element.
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

public final class GridGuidesHandler implements Cloneable, CursorState
{
	/**
	 * Provides the lists passed to setupElement for the 2600 and 2604 children. It is null after
	 * the no-argument constructor, so such an instance cannot set up those children.
	 */
	final MsooxPresentationTransform transform;

	public GridGuidesHandler( MsooxPresentationTransform transform )
	{

		this.transform = transform;
	}

	// Default constructor
	public GridGuidesHandler(){
	this.transform = null;
	}


	// Clears the pending flag
	@Override
	public final void readData( XmlCursor strm ) throws IOException
	{

		// Clears pending without writing, so a later unbind leaves the element buffer as it is.
		pending = false;
	}

	@Override
	public boolean isModified()
	{
		return modified;
	}

	@Override
	public final void unbind() throws IOException{
		// pending is cleared before writing, so repeated unbind calls write the attributes only
		// once.
		if( !pending )return;
		pending = false;
		// Relies on the cursor stored by sendEvent, so sendEvent must come first.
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
		// A reference comparison with the default namespace decides whether a prefix is needed.
		// When one is, it is appended after the name and located by offset and length.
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
	 * Resets the attribute count to 0 and appends one attribute for each set has-flag, in the
	 * order snapToGrid, snapToObjects, showGuides. Existing slots are reused. Values go into the
	 * buffer before names; for example, only hasShowGuides set with showGuides true gives one
	 * attribute whose value "true" has length 4, followed by the 10-character name.
	 */
	public final void writeAttributes( TransformLookup transformLookup
		, NamespaceResolver cursor 
		, ElementInfo info )throws IOException{
		info.modified = true;
		ElementInfo.AttributeInfo attr=null;
		info.attributeCount = 0;

		if( hasSnapToGrid){
		if( info.attributes[ info.attributeCount ] == null )
			info.attributes[ info.attributeCount ] = info.newAttribute();
		 attr = info.attributes[ info.attributeCount++ ];
		attr.kind = 0;
		StringBuffer	buf = info.buf;
		attr.valueOffset = buf.length();
		// Appending a boolean writes the text "true" or "false".
		buf.append(snapToGrid);
		attr.valueLength = buf.length() - attr.valueOffset;
		attr.nameOffset = buf.length();
		buf.append("snapToGrid");
		attr.nameLength = buf.length() - attr.nameOffset;
		attr.prefixLength = 0;
		attr.namespace = XmlNamespace.unknownNamespace;
		}
		if( hasSnapToObjects){
		if( info.attributes[ info.attributeCount ] == null )
			info.attributes[ info.attributeCount ] = info.newAttribute();
		 attr = info.attributes[ info.attributeCount++ ];
		attr.kind = 0;
		StringBuffer	buf = info.buf;
		attr.valueOffset = buf.length();
		buf.append(snapToObjects);
		attr.valueLength = buf.length() - attr.valueOffset;
		attr.nameOffset = buf.length();
		buf.append("snapToObjects");
		attr.nameLength = buf.length() - attr.nameOffset;
		attr.prefixLength = 0;
		attr.namespace = XmlNamespace.unknownNamespace;
		}
		if( hasShowGuides){
		if( info.attributes[ info.attributeCount ] == null )
			info.attributes[ info.attributeCount ] = info.newAttribute();
		 attr = info.attributes[ info.attributeCount++ ];
		attr.kind = 0;
		StringBuffer	buf = info.buf;
		attr.valueOffset = buf.length();
		buf.append(showGuides);
		attr.valueLength = buf.length() - attr.valueOffset;
		attr.nameOffset = buf.length();
		buf.append("showGuides");
		attr.nameLength = buf.length() - attr.nameOffset;
		attr.prefixLength = 0;
		attr.namespace = XmlNamespace.unknownNamespace;
		}
	}


	// Cursor parse state data
	public boolean pending;
	public boolean modified;
	private boolean active = false;
	public boolean snapToGrid;
	/**
	 * Each has-flag controls whether its value is written; an unset flag omits that attribute
	 * entirely, whatever its value field holds.
	 */
	public boolean hasSnapToGrid;
	public boolean snapToObjects;
	public boolean hasSnapToObjects;
	public boolean showGuides;
	public boolean hasShowGuides;
	public XmlCursor stream;

	/* (non-Javadoc)
	 * @see net.solbero.core.xml.CursorState#clone()
	 */
	@Override
	public final Object clone(){
		try{
			// Shallow copy that shares the transform. stream is nulled, so the copy has no cursor
			// until its own sendEvent.
			GridGuidesHandler c = (GridGuidesHandler)super.clone();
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

		// Stored for later use by unbind and resolveRef.
		stream = strm;
		ParseState level = strm.levels[strm.elementLevel];
		ElementEventListener nsHandler = strm.getEventHandler( XmlNamespace.openxml_presentation );
		if( nsHandler != null ){
			((PresentationHandler)nsHandler).handleCommonSlideViewPropertiesHandler( level.elementId, level.element, this );
			level.namespaceHandler = nsHandler;
		}
		else strm.eventHandler.startElement( level.element );
	}
	@Override
	public final void sendEndEvent( XmlCursor strm ) throws IOException{

		ParseState level = strm.levels[strm.elementLevel];
		ElementEventListener nsHandler = strm.getEventHandler( XmlNamespace.openxml_presentation );
		// Without a presentation listener, the generic end event is sent instead, mirroring
		// sendEvent.
		if( nsHandler != null ){
			((PresentationHandler)nsHandler).endCommonSlideViewPropertiesHandler( level.elementId, level.element );
		}
		else strm.eventHandler.endElement( level.element );
	}
	@Override
	public boolean resolveRef( XmlCursor strm, int index, StreamState ss ) throws IOException{
		boolean loaded = false;
		// Does not use its arguments; it reactivates the saved cursor and reports nothing loaded.
		stream.makeActive();
		return loaded;
	}
	@Override
	public final int moveNextChild( XmlCursor strm ) throws IOException{
		int event = -1;
		ParseState level = strm.levels[strm.elementLevel];
		// Returns 0 without reading when the element one level up is flagged empty.
		if( strm.levels[strm.elementLevel-1].element.elementEmpty )
			return 0;
		ElementInfo test = strm.readElementWithMC( transform, false,16619,16620,16621);
		if(test==null) return 0;
		level.inPreorder = false;
		for( ;event < 0; ){
			switch( level.elementState ) {
				case 0:
					// only the end of the element may follow
					if( test!=ElementInfo.NOELEMENT ){
						// Only the end of the element is valid here; invalidElement provides the
						// next candidate to test.
						test = strm.invalidElement( test,16619,16620,16621 );
						continue;
					}
					event = 0;
					continue;
				case 1:
					// States 1 to 3 continue to the mandatory 2600 check after the switch; state 1
					// also sets recovery state 2 at index 0.
					level.recoveryState = 2;
					level.recoveryIndex = 0;
					break;
				case 2:
				case 3:
					break;
				case 4:
					// optional element 2604
					if( test.elementKind!=2604 ){
						// A child of another kind is not consumed; state 0 then gets the same
						// item, so 2604 may be absent.
						level.elementIndex = level.saveCount2;
						level.elementState = 0;
						continue;
					}
					if( test==ElementInfo.NOELEMENT ){
						if( strm.hasLogger() ){
							strm.getLogger().logWarning( "The element '"+strm.getFullPath()+"' ended invalidly" );
						}
						if( strm.hasScrubContext() )
							strm.getScrubContext().hasInvalidXML = true;
						level.elementState = 0;
						continue;
					}
					if( test.elementKind!=2604 ){
						test = strm.invalidElement( test,16619,16620,16621 );
						continue;
					}
					if( !test.qualified){
						test = strm.invalidElement( test,16619,16620,16621 );
						continue;
					}
					// Going to state 0 means at most one 2604 child is accepted.
					level.elementState = 0;
					event = strm.setupElement(2604,transform.guideList);
					continue;
				default:
					// An unexpected state is reset to 0 and the loop retries with the same item.
					strm.levels[strm.elementLevel].elementState = 0;
					continue;
			} // closes switch
			// mandatory first element 2600
			if( test==ElementInfo.NOELEMENT ){
				if( strm.hasLogger() ){
					strm.getLogger().logWarning( "The element '"+strm.getFullPath()+"' ended invalidly" );
				}
				if( strm.hasScrubContext() )
					strm.getScrubContext().hasInvalidXML = true;
				// The missing mandatory child is logged and recorded as invalid XML before state 0
				// ends the element.
				level.elementState = 0;
				continue;
			}
			if( test.elementKind!=2600 ){
				test = strm.invalidElement( test,16619,16620,16621 );
				continue;
			}
			if( !test.qualified){
				test = strm.invalidElement( test,16619,16620,16621 );
				continue;
			}
			level.elementState = 4;
			event = strm.setupElement(2600,transform.commonViewProperties);
		}// closes for
		return event;
	}
}
