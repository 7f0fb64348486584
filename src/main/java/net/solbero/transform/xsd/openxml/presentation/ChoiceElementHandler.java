/*
 * Parses and rebuilds an element whose content is a choice of one child, kind 0x80A or kind 0x80B.
 * sendEvent binds the cursor and reports the element to the presentation listener, or to the
 * generic event handler when none is registered; sendEndEvent closes it the same way.
 * moveNextChild walks the children through the level's elementState and hands the accepted child
 * to setupElement. write and unbind rebuild the name, prefix and an empty attribute list in the
 * element buffer.
 */
package net.solbero.transform.xsd.openxml.presentation;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.ElementInfo.AttributeInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class ChoiceElementHandler implements Cloneable, CursorState {
	public ChoiceElementHandler( MsooxPresentationTransform transform ){ this.transform = transform; } final MsooxPresentationTransform transform;
	public ChoiceElementHandler(){ this( null ); }
	public boolean pending;
	private boolean active = false;
	public boolean modified;

	public XmlCursor context;
	public final void readData( XmlCursor context )throws IOException{
		pending = false; }
	public boolean isModified(){ return modified; }
	/**
	 * Acts only while pending is true and clears it first, so a repeat call returns at once; it
	 * uses the cursor stored by sendEvent.
	 */
	public final void unbind()throws IOException{
		if( !pending ) return;
		else pending = false;
		XmlCursor context = this.context;
		ElementInfo eie = context.levels[ context.elementLevel ].element; ElementInfo ei = context.levels[ context.elementLevel ].element;
		context.protectBuffer( ei.buf );
		beginElement( context, ei, eie );
	}//unbind
	/**
	 * The name is recorded from offset 0 to the buffer end, so this relies on reset leaving the
	 * buffer empty. For a five-character name and prefix "p", elementLength is 5, prefixOffset 5
	 * and prefixLength 1, as the prefix is stored after the name.
	 */
	public final void write( TransformLookup lookup, NamespaceResolver namespaceResolver, XmlNamespace ownerNamespace, String ownerName, ElementInfo ei )throws IOException{
		ei.reset();
		ei.elementOffset = 0;
		ei.buf.append( ownerName );
		ei.elementLength = ei.buf.length();
		ei.elementNamespace = ownerNamespace;
		if( ei.elementNamespace  == ei.defaultNamespace ) ei.prefixLength = 0;
		else{
			String prefix = ei.mapNamespace( ei.elementNamespace, namespaceResolver );
			ei.prefixOffset = ei.buf.length();
			ei.buf.append( prefix );
			ei.prefixLength = ei.buf.length() - ei.prefixOffset;
		}
		beginElement( lookup, namespaceResolver, ei );
	}//write
	public final void beginElement( TransformLookup lookup, NamespaceResolver namespaceResolver, ElementInfo ei )throws IOException{
		ei.modified = true; AttributeInfo ai;
		ei.attributeCount = 0;
	}
	/**
	 * Copies drop the bound cursor, so each must be bound by sendEvent before unbind or resolveRef
	 * uses it.
	 */
	public final Object clone(){
		try{
			ChoiceElementHandler obj = (ChoiceElementHandler)super.clone();
			obj.context = null;
			return obj; }catch( CloneNotSupportedException cnse ){ throw new Error( "Can't happen???" ); }
	}//clone
	public void setVariables( XmlCursor context )throws IOException{
	}//setVariables
	/**
	 * With a presentation listener this handler is passed along and the listener is stored as the
	 * level's namespaceHandler; otherwise only a generic start event is sent.
	 */
	public final void sendEvent( XmlCursor context )throws IOException{
		this.context = context; ParseState state = context.levels[ context.elementLevel ]; ElementEventListener transform = context.getEventHandler( XmlNamespace.openxml_presentation ); if( transform != null ){ ((PresentationHandler)transform).handleChoiceElementHandler( state.elementId, state.element, this ); state.namespaceHandler = transform; } else context.eventHandler.startElement( state.element ); }//sendEvent
	public final void sendEndEvent( XmlCursor context )throws IOException{
		ParseState state = context.levels[ context.elementLevel ]; ElementEventListener transform = context.getEventHandler( XmlNamespace.openxml_presentation ); if( transform != null ) ((PresentationHandler)transform).endChoiceElementHandler( state.elementId, state.element ); else context.eventHandler.endElement( state.element ); }//sendEndEvent
	public boolean resolveRef( XmlCursor context, int level, StreamState streamState )throws IOException{
		// activates the cursor bound by sendEvent, not the one passed in
		this.context.makeActive();
		return false; }
	/**
	 * Returns 0 when no children remain, otherwise setupElement's value for the accepted child.
	 * Example: at state 2 a child of kind 0x80B makes nextState give 4; case 4 matches, sets state
	 * 0 and calls setupElement with transform.indexRange. On the next call state 0 sends every
	 * further element to invalidElement until the end returns 0, so at most one child is accepted.
	 */
	public final int moveNextChild( XmlCursor context )throws IOException{
		int i = -1; ParseState s = context.levels[ context.elementLevel ]; ElementInfo eie;
		if( context.levels[ context.elementLevel - 1 ].element.elementEmpty ) return 0; else{ eie = context.readElementWithMC( transform, false, 0x40EB, 0x40EC, 0x40ED ); if( eie == null ) return 0; }; s.inPreorder = false;
		while( i < 0 )switch( s.elementState ){
			case 0: if( eie == ElementInfo.NOELEMENT ) return 0; else{ eie = context.invalidElement( eie, 0x40EB, 0x40EC, 0x40ED ); break; }
			case 1: s.recoveryState = 2; s.recoveryIndex = 0;
			case 2: s.elementState = nextState( context, eie ); break;
			// Reaching the end here is logged and flagged as invalid XML before state 0 returns 0;
			// a wrong kind or an unqualified name goes to invalidElement and is checked again.
			case 3: if( eie == ElementInfo.NOELEMENT ){ if( context.hasLogger() )context.getLogger().logWarning( "The element '"+ context.getFullPath() + "' ended invalidly" ); if( context.hasScrubContext() ) context.getScrubContext().hasInvalidXML = true; s.elementState = 0; break; }else if( eie.elementKind != 0x80A ) eie = context.invalidElement( eie, 0x40EB, 0x40EC, 0x40ED );
				else if( !eie.qualified ) eie = context.invalidElement( eie, 0x40EB, 0x40EC, 0x40ED );
				else{ s.elementState = 0; i = context.setupElement( 0x80A, transform.indexRange ); } break;
			case 4: if( eie == ElementInfo.NOELEMENT ){ if( context.hasLogger() )context.getLogger().logWarning( "The element '"+ context.getFullPath() + "' ended invalidly" ); if( context.hasScrubContext() ) context.getScrubContext().hasInvalidXML = true; s.elementState = 0; break; }else if( eie.elementKind != 0x80B ) eie = context.invalidElement( eie, 0x40EB, 0x40EC, 0x40ED );
				else if( !eie.qualified ) eie = context.invalidElement( eie, 0x40EB, 0x40EC, 0x40ED );
				else{ s.elementState = 0; i = context.setupElement( 0x80B, transform.indexRange ); } break;
			default: context.levels[ context.elementLevel ].elementState = 0; break;
		} //switch
		return i;
	} //moveNextChild
	private int nextState( XmlCursor context, ElementInfo ei )throws IOException{
		switch( ei.elementKind ){ case 0x80A: return 3; case 0x80B: return 4; default: return 0; } }
} //ChoiceElementHandler
