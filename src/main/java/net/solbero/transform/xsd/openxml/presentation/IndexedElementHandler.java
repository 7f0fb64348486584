/*
 * Parses and rebuilds an element whose content is a repeated child of kind 0x8E7, each handed to
 * setupElement with transform.customShow. sendEvent binds the cursor and reports to the
 * presentation listener or the generic handler; sendEndEvent mirrors it. moveNextChild keeps its
 * place in the level's elementState and counts the repeats in elementIndex, saving the earlier
 * index in saveCount2. write and unbind rebuild the name, prefix and an empty attribute list.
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

public final class IndexedElementHandler implements Cloneable, CursorState {
	public IndexedElementHandler( MsooxPresentationTransform transform ){ this.transform = transform; } final MsooxPresentationTransform transform;
	public IndexedElementHandler(){ this( null ); }
	public boolean pending;
	private boolean active = false;
	public boolean modified;

	public XmlCursor context;
	public final void readData( XmlCursor context )throws IOException{
		pending = false; }
	public boolean isModified(){ return modified; }
	public final void unbind()throws IOException{
		if( !pending ) return;
		else pending = false;
		XmlCursor context = this.context;
		ElementInfo eie = context.levels[ context.elementLevel ].element; ElementInfo ei = context.levels[ context.elementLevel ].element;
		context.protectBuffer( ei.buf );
		beginElement( context, ei, eie );
	}//unbind
	/**
	 * Relies on reset leaving the buffer empty, since the name is recorded from offset 0 to the
	 * buffer end, and the prefix follows it.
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
	/**
	 * Empties the attribute list by count alone; this handler adds no attributes.
	 */
	public final void beginElement( TransformLookup lookup, NamespaceResolver namespaceResolver, ElementInfo ei )throws IOException{
		ei.modified = true; AttributeInfo ai;
		ei.attributeCount = 0;
	}
	/**
	 * Copies drop the bound cursor and must be bound again by sendEvent.
	 */
	public final Object clone(){
		try{
			IndexedElementHandler obj = (IndexedElementHandler)super.clone();
			obj.context = null;
			return obj; }catch( CloneNotSupportedException cnse ){ throw new Error( "Can't happen???" ); }
	}//clone
	public void setVariables( XmlCursor context )throws IOException{
	}//setVariables
	public final void sendEvent( XmlCursor context )throws IOException{
		this.context = context; ParseState state = context.levels[ context.elementLevel ]; ElementEventListener transform = context.getEventHandler( XmlNamespace.openxml_presentation ); if( transform != null ){ ((PresentationHandler)transform).handleCustomShowListHandler( state.elementId, state.element, this ); state.namespaceHandler = transform; } else context.eventHandler.startElement( state.element ); }//sendEvent
	public final void sendEndEvent( XmlCursor context )throws IOException{
		ParseState state = context.levels[ context.elementLevel ]; ElementEventListener transform = context.getEventHandler( XmlNamespace.openxml_presentation ); if( transform != null ) ((PresentationHandler)transform).endCustomShowListHandler( state.elementId, state.element ); else context.eventHandler.endElement( state.element ); }//sendEndEvent
	public boolean resolveRef( XmlCursor context, int level, StreamState streamState )throws IOException{
		// activates the cursor bound by sendEvent, not the one passed in
		this.context.makeActive();
		return false; }
	/**
	 * Returns 0 when no children remain, otherwise setupElement's value. Example: with three 0x8E7
	 * children from state 2, the first call saves elementIndex, accepts the first child at index 0
	 * and moves to state 4; each later call increments the index, so the others get 1 and 2. When
	 * an item of another kind follows, elementIndex is restored and state 0 returns 0 at the end
	 * or sends anything else to invalidElement.
	 */
	public final int moveNextChild( XmlCursor context )throws IOException{
		int i = -1; ParseState s = context.levels[ context.elementLevel ]; ElementInfo eie;
		// An empty parent has no children to read; a null read also ends the walk.
		if( context.levels[ context.elementLevel - 1 ].element.elementEmpty ) return 0; else{ eie = context.readElementWithMC( transform, false, 0x40EB, 0x40EC, 0x40ED ); if( eie == null ) return 0; }; s.inPreorder = false;
		while( i < 0 )switch( s.elementState ){
			case 0: if( eie == ElementInfo.NOELEMENT ) return 0; else{ eie = context.invalidElement( eie, 0x40EB, 0x40EC, 0x40ED ); break; }
			case 1: s.recoveryState = 2; s.recoveryIndex = 0;
			case 2:
			// Starts the repeat count at 0 and keeps the previous index so it can be restored once
			// the repeats end.
			case 3: s.saveCount2 = s.elementIndex; s.elementIndex = 0; s.elementState = 5; break;
			// Reached on each call after an accepted child, so the next child gets the following
			// index.
			case 4: s.elementIndex ++;
			case 5: if( eie.elementKind != 0x8E7 ){
					s.elementIndex = s.saveCount2; s.elementState = 0; break;
				}else if( eie == ElementInfo.NOELEMENT ){ if( context.hasLogger() )context.getLogger().logWarning( "The element '"+ context.getFullPath() + "' ended invalidly" ); if( context.hasScrubContext() ) context.getScrubContext().hasInvalidXML = true; s.elementState = 0; break; }else if( eie.elementKind != 0x8E7 ) eie = context.invalidElement( eie, 0x40EB, 0x40EC, 0x40ED );
				else if( !eie.qualified ) eie = context.invalidElement( eie, 0x40EB, 0x40EC, 0x40ED );
				else{ s.elementState = 4; i = context.setupElement( 0x8E7, transform.customShow ); } break;
			default: context.levels[ context.elementLevel ].elementState = 0; break;
		} //switch
		return i;
	} //moveNextChild
} //IndexedElementHandler
