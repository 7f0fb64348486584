/*
 * Parses and rebuilds a presentation element carrying an optional showFormatting attribute and a
 * fixed child sequence: a required child of kind 0xA28 passed to setupElement with
 * transform.commonViewProperties, then an optional kind 0x7FC with transform.extensionList.
 * sendEvent binds the cursor and reports to the presentation listener or the generic handler;
 * sendEndEvent mirrors it. write and unbind rebuild the name and prefix, then writeAttributes
 * emits the attribute only when writeShowFormatting is set.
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

public final class ShowFormattingHandler implements Cloneable, CursorState {
	public ShowFormattingHandler( MsooxPresentationTransform transform ){ this.transform = transform; } final MsooxPresentationTransform transform;
	public ShowFormattingHandler(){ this( null ); }
	public boolean pending;
	private boolean active = false;
	/**
	 * Attribute value, written only when writeShowFormatting is true.
	 */
	public boolean showFormatting;
	public boolean modified;

	public XmlCursor context;
	public boolean writeShowFormatting;

	public final void readData( XmlCursor context )throws IOException{
		pending = false; }
	public boolean isModified(){ return modified; }
	/**
	 * Acts only while pending is true and clears it first; it needs the cursor stored by
	 * sendEvent, which clone resets to null.
	 */
	public final void unbind()throws IOException{
		if( !pending ) return;
		else pending = false;
		XmlCursor context = this.context;
		ElementInfo eie = context.levels[ context.elementLevel ].element; ElementInfo ei = context.levels[ context.elementLevel ].element;
		context.protectBuffer( ei.buf );
		writeAttributes( context, ei, eie );
	}//unbind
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
		writeAttributes( lookup, namespaceResolver, ei );
	}//write
	/**
	 * Slot 0 is reused if present, else allocated. The value goes into the buffer before the name:
	 * with 10 characters already there and showFormatting true, valueOffset is 10 and valueLength
	 * 4 for "true", then nameOffset 14 and nameLength 14. The attribute is unprefixed and in
	 * unknownNamespace.
	 */
	public final void writeAttributes( TransformLookup lookup, NamespaceResolver namespaceResolver, ElementInfo ei )throws IOException{
		ei.modified = true; AttributeInfo ai;
		ei.attributeCount = 0;
		if( writeShowFormatting ){
			if( ei.attributes[ ei.attributeCount ] == null ) ei.attributes[ ei.attributeCount ] = ei.newAttribute(); ai = ei.attributes[ ei.attributeCount ]; ei.attributeCount ++;
			ai.kind = 0;
			StringBuffer buf = ei.buf;
			ai.valueOffset = buf.length(); buf.append( showFormatting ); ai.valueLength = buf.length() - ai.valueOffset;
			ai.nameOffset = buf.length(); buf.append( "showFormatting" ); ai.nameLength = buf.length() - ai.nameOffset;
			ai.prefixLength = 0;
			ai.namespace = XmlNamespace.unknownNamespace;
		} //if
	}
	public final Object clone(){
		try{
			ShowFormattingHandler obj = (ShowFormattingHandler)super.clone();
			obj.context = null;
			return obj; }catch( CloneNotSupportedException cnse ){ throw new Error( "Can't happen???" ); }
	}//clone
	public void setVariables( XmlCursor context )throws IOException{
	}//setVariables
	public final void sendEvent( XmlCursor context )throws IOException{
		this.context = context; ParseState state = context.levels[ context.elementLevel ]; ElementEventListener transform = context.getEventHandler( XmlNamespace.openxml_presentation ); if( transform != null ){ ((PresentationHandler)transform).handleShowFormattingHandler( state.elementId, state.element, this ); state.namespaceHandler = transform; } else context.eventHandler.startElement( state.element ); }//sendEvent
	public final void sendEndEvent( XmlCursor context )throws IOException{
		ParseState state = context.levels[ context.elementLevel ]; ElementEventListener transform = context.getEventHandler( XmlNamespace.openxml_presentation ); if( transform != null ) ((PresentationHandler)transform).endShowFormattingHandler( state.elementId, state.element ); else context.eventHandler.endElement( state.element ); }//sendEndEvent
	public boolean resolveRef( XmlCursor context, int level, StreamState streamState )throws IOException{
		// activates the cursor bound by sendEvent, not the one passed in
		this.context.makeActive();
		return false; }
	/**
	 * Returns 0 when no children remain, otherwise setupElement's value. Example: from state 2 a
	 * 0xA28 child is accepted and state becomes 4; on the next call a 0x7FC child is accepted and
	 * state returns to 0, while any other item sends state to 0, where the end returns 0 and
	 * anything else goes to invalidElement.
	 */
	public final int moveNextChild( XmlCursor context )throws IOException{
		int i = -1; ParseState s = context.levels[ context.elementLevel ]; ElementInfo eie;
		// An empty parent has no children to read; a null read also ends the walk.
		if( context.levels[ context.elementLevel - 1 ].element.elementEmpty ) return 0; else{ eie = context.readElementWithMC( transform, false, 0x40EB, 0x40EC, 0x40ED ); if( eie == null ) return 0; }; s.inPreorder = false;
		while( i < 0 )switch( s.elementState ){
			case 0: if( eie == ElementInfo.NOELEMENT ) return 0; else{ eie = context.invalidElement( eie, 0x40EB, 0x40EC, 0x40ED ); break; }
			case 1: s.recoveryState = 2; s.recoveryIndex = 0;
			case 2:
			case 3:
				// The 0xA28 child is required: reaching the end first is logged and flagged as
				// invalid XML before state 0 returns 0; a wrong kind or an unqualified name goes
				// to invalidElement and is checked again.
				if( eie == ElementInfo.NOELEMENT ){ if( context.hasLogger() )context.getLogger().logWarning( "The element '"+ context.getFullPath() + "' ended invalidly" ); if( context.hasScrubContext() ) context.getScrubContext().hasInvalidXML = true; s.elementState = 0; break; }else if( eie.elementKind != 0xA28 ) eie = context.invalidElement( eie, 0x40EB, 0x40EC, 0x40ED );
				else if( !eie.qualified ) eie = context.invalidElement( eie, 0x40EB, 0x40EC, 0x40ED );
				else{
					s.elementState = 4; i = context.setupElement( 0xA28, transform.commonViewProperties );
				} break;
			case 4: if( eie.elementKind != 0x7FC ){
					s.elementIndex = s.saveCount2; s.elementState = 0; break;
				}else if( eie == ElementInfo.NOELEMENT ){ if( context.hasLogger() )context.getLogger().logWarning( "The element '"+ context.getFullPath() + "' ended invalidly" ); if( context.hasScrubContext() ) context.getScrubContext().hasInvalidXML = true; s.elementState = 0; break; }else if( eie.elementKind != 0x7FC ) eie = context.invalidElement( eie, 0x40EB, 0x40EC, 0x40ED );
				else if( !eie.qualified ) eie = context.invalidElement( eie, 0x40EB, 0x40EC, 0x40ED );
				else{ s.elementState = 0; i = context.setupElement( 0x7FC, transform.extensionList ); } break;
			// Unknown states reset to 0, which ends or rejects the current item.
			default: context.levels[ context.elementLevel ].elementState = 0; break;
		} //switch
		return i;
	} //moveNextChild
} //ShowFormattingHandler
