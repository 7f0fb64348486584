/*
 * Holds the concurrent, prevAc and nextAc attribute values of one parsed element, checks the order
 * of its children and reports the element to the listener for the presentation namespace.
 * sendEvent saves the cursor and passes this object to that listener. While pending is set, unbind
 * writes the public fields back into the element's buffer; readData clears pending without
 * writing. write builds a fresh element from a name and these fields. moveNextChild is a state
 * machine that accepts child kind 2162 first, then optional 2166, then optional 2167, then only
 * the end of the element.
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

public final class ConcurrentAcHandler implements Cloneable, CursorState
{
	/**
	 * Supplies the prevAc/nextAc enumeration mappers and the lists passed to setupElement, and
	 * clones share it. The no-argument constructor leaves it null, so that instance must not reach
	 * code that uses transform.
	 */
	final MsooxPresentationTransform transform;

	public ConcurrentAcHandler( MsooxPresentationTransform transform )
	{

		this.transform = transform;
	}

	// Default constructor
	public ConcurrentAcHandler(){
	this.transform = null;
	}


	// Clears the pending flag
	@Override
	public final void readData( XmlCursor strm ) throws IOException
	{

		// Drops any pending write-back without touching the buffer, so a following unbind returns
		// at once.
		pending = false;
	}

	@Override
	public boolean isModified()
	{
		return modified;
	}

	@Override
	public final void unbind() throws IOException{
		// pending is cleared before writing, so a second unbind call writes nothing until pending
		// is set again.
		if( !pending )return;
		pending = false;
		// Uses the cursor saved by sendEvent, so sendEvent must have run for this element before
		// unbind.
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
		// The name is placed at offset 0 and elementLength is the whole buffer length at this
		// point, so any prefix is appended after the name. For a 5-character name and a
		// 1-character prefix, prefixOffset is 5 and prefixLength is 1.
		info.elementOffset = 0;
		info.buf.append( name );
		info.elementLength = info.buf.length();
		info.elementNamespace = namespace;
		// This is a reference comparison. Only the element's own default namespace gets no prefix;
		// any other namespace is mapped to a prefix through the resolver.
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
	 * Rebuilds the attribute list from scratch. The count is reset to 0, then one attribute is
	 * added for each has-flag that is set, in the fixed order concurrent, prevAc, nextAc. Existing
	 * AttributeInfo slots are reused and only empty slots are allocated. Each value is appended to
	 * the shared buffer before its name. With 9 characters already in the buffer and concurrent
	 * false, the value takes offsets 9 to 13 (length 5), and "concurrent" starts at 14 with length
	 * 10.
	 */
	public final void writeAttributes( TransformLookup transformLookup
		, NamespaceResolver cursor 
		, ElementInfo info )throws IOException{
		// Marks the element changed even when no flag is set and the attribute list ends up empty.
		info.modified = true;
		ElementInfo.AttributeInfo attr=null;
		info.attributeCount = 0;

		if( hasConcurrent){
		if( info.attributes[ info.attributeCount ] == null )
			info.attributes[ info.attributeCount ] = info.newAttribute();
		 attr = info.attributes[ info.attributeCount++ ];
		attr.kind = 0;
		StringBuffer	buf = info.buf;
		attr.valueOffset = buf.length();
		buf.append(concurrent);
		attr.valueLength = buf.length() - attr.valueOffset;
		attr.nameOffset = buf.length();
		buf.append("concurrent");
		attr.nameLength = buf.length() - attr.nameOffset;
		attr.prefixLength = 0;
		attr.namespace = XmlNamespace.unknownNamespace;
		}
		if( hasPrevAc){
		if( info.attributes[ info.attributeCount ] == null )
			info.attributes[ info.attributeCount ] = info.newAttribute();
		 attr = info.attributes[ info.attributeCount++ ];
		attr.kind = 0;
		StringBuffer	buf = info.buf;
		attr.valueOffset = buf.length();
		// prevAc is an int code; the transform's mapper appends its text form straight into the
		// buffer, and the length is measured afterwards.
		transform.stTLPreviousActionType.unmapEnumeration(buf,prevAc);
		attr.valueLength = buf.length() - attr.valueOffset;
		attr.nameOffset = buf.length();
		buf.append("prevAc");
		attr.nameLength = buf.length() - attr.nameOffset;
		attr.prefixLength = 0;
		attr.namespace = XmlNamespace.unknownNamespace;
		}
		if( hasNextAc){
		if( info.attributes[ info.attributeCount ] == null )
			info.attributes[ info.attributeCount ] = info.newAttribute();
		 attr = info.attributes[ info.attributeCount++ ];
		attr.kind = 0;
		StringBuffer	buf = info.buf;
		attr.valueOffset = buf.length();
		transform.stTLNextActionType.unmapEnumeration(buf,nextAc);
		attr.valueLength = buf.length() - attr.valueOffset;
		attr.nameOffset = buf.length();
		buf.append("nextAc");
		attr.nameLength = buf.length() - attr.nameOffset;
		attr.prefixLength = 0;
		attr.namespace = XmlNamespace.unknownNamespace;
		}
	}


	// Cursor parse state data
	public boolean pending;
	public boolean modified;
	private boolean active = false;
	public boolean concurrent;
	/**
	 * Each has-flag decides whether writeAttributes emits the matching value. The value field is
	 * ignored while its flag is false.
	 */
	public boolean hasConcurrent;
	public int prevAc;
	public boolean hasPrevAc;
	public int nextAc;
	public boolean hasNextAc;
	public XmlCursor stream;

	/* (non-Javadoc)
	 * @see net.solbero.core.xml.CursorState#clone()
	 */
	@Override
	public final Object clone(){
		try{
			// Shallow copy: the flags, the values and the transform reference are copied. stream
			// is cleared, so the copy is tied to no cursor until its own sendEvent.
			ConcurrentAcHandler c = (ConcurrentAcHandler)super.clone();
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

		// Saved for unbind and resolveRef, which read the cursor from this field.
		stream = strm;
		ParseState level = strm.levels[strm.elementLevel];
		// When a presentation listener is registered, it receives this handler and is recorded on
		// the level. Otherwise the cursor's generic handler gets a plain start event. The cast
		// assumes the registered listener is a PresentationHandler.
		ElementEventListener nsHandler = strm.getEventHandler( XmlNamespace.openxml_presentation );
		if( nsHandler != null ){
			((PresentationHandler)nsHandler).handleConcurrentAcHandler( level.elementId, level.element, this );
			level.namespaceHandler = nsHandler;
		}
		else strm.eventHandler.startElement( level.element );
	}
	@Override
	public final void sendEndEvent( XmlCursor strm ) throws IOException{

		ParseState level = strm.levels[strm.elementLevel];
		ElementEventListener nsHandler = strm.getEventHandler( XmlNamespace.openxml_presentation );
		if( nsHandler != null ){
			((PresentationHandler)nsHandler).endConcurrentAcHandler( level.elementId, level.element );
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
	@Override
	public final int moveNextChild( XmlCursor strm ) throws IOException{
		// -1 keeps the loop running. The loop ends once setupElement or the end of the element
		// produces a non-negative event.
		int event = -1;
		ParseState level = strm.levels[strm.elementLevel];
		// When the element one level up is flagged empty, nothing is read and 0 is returned.
		if( strm.levels[strm.elementLevel-1].element.elementEmpty )
			return 0;
		// A null result ends the call with 0. NOELEMENT marks the end of the element and is
		// compared by reference.
		ElementInfo test = strm.readElementWithMC( transform, false,16619,16620,16621);
		if(test==null) return 0;
		level.inPreorder = false;
		for( ;event < 0; ){
			switch( level.elementState ) {
				case 0:
					// only the end of the element may follow
					if( test!=ElementInfo.NOELEMENT ){
						// In this state any child is invalid. invalidElement supplies the next
						// candidate and the loop tests it again.
						test = strm.invalidElement( test,16619,16620,16621 );
						continue;
					}
					event = 0;
					continue;
				case 1:
					// States 1 to 3 all leave the switch for the mandatory-child check below;
					// state 1 also records recovery state 2 at index 0.
					level.recoveryState = 2;
					level.recoveryIndex = 0;
					break;
				case 2:
				case 3:
					break;
				case 4:
					// optional element 2166
					if( test.elementKind!=2166 ){
						// Any other kind is left unconsumed and retried in state 5, so the 2166
						// child may be absent.
						level.elementIndex = level.saveCount2;
						level.elementState = 5;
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
					if( test.elementKind!=2166 ){
						test = strm.invalidElement( test,16619,16620,16621 );
						continue;
					}
					if( !test.qualified){
						test = strm.invalidElement( test,16619,16620,16621 );
						continue;
					}
					// The state advances before setupElement, so the next call resumes at the 2167
					// check.
					level.elementState = 5;
					event = strm.setupElement(2166,transform.timeConditionList);
					continue;
				case 5:
					// optional element 2167
					if( test.elementKind!=2167 ){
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
					if( test.elementKind!=2167 ){
						test = strm.invalidElement( test,16619,16620,16621 );
						continue;
					}
					if( !test.qualified){
						test = strm.invalidElement( test,16619,16620,16621 );
						continue;
					}
					level.elementState = 0;
					event = strm.setupElement(2167,transform.timeConditionList);
					continue;
				default:
					// An unknown state is reset to 0, so only the end of the element is then
					// accepted.
					strm.levels[strm.elementLevel].elementState = 0;
					continue;
			} // closes switch
			// mandatory first element 2162
			if( test==ElementInfo.NOELEMENT ){
				if( strm.hasLogger() ){
					strm.getLogger().logWarning( "The element '"+strm.getFullPath()+"' ended invalidly" );
				}
				if( strm.hasScrubContext() )
					strm.getScrubContext().hasInvalidXML = true;
				// A missing mandatory child is logged and flagged in the scrub context. State 0
				// then sees the end marker and returns 0.
				level.elementState = 0;
				continue;
			}
			if( test.elementKind!=2162 ){
				test = strm.invalidElement( test,16619,16620,16621 );
				continue;
			}
			if( !test.qualified){
				test = strm.invalidElement( test,16619,16620,16621 );
				continue;
			}
			level.elementState = 4;
			event = strm.setupElement(2162,transform.commonTimeNodeData);
		}// closes for
		return event;
	}
}
