/*
 * Maps the text content of a presentation element to and from a keyword number held in enumValue.
 * readData has the cursor read the simple content; mapEnumeration turns text into a number through
 * the transform's keyword table and unmapEnumeration turns it back. writeSimpleContent, reached
 * from write or from unbind while pending, appends the keyword text to the element buffer. The
 * element has no children, so moveNextChild only consumes its end.
 */
package net.solbero.transform.xsd.openxml.presentation;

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

public final class EnumerationContentHandler implements EnumerationMapper {
	public EnumerationContentHandler( MsooxPresentationTransform transform ){ this.transform = transform; } MsooxPresentationTransform transform;
	public EnumerationContentHandler(){ this( null ); }
	public boolean pending;
	public boolean modified;

	public XmlCursor context;
	public int enumValue;

	public final void readData( XmlCursor context )throws IOException{
		this.pending = false; context.readSimpleContent(); }
	public boolean isModified(){ return modified; }
	/**
	 * Rebuilds only the content, using the cursor stored by sendEvent, and only while pending is
	 * true.
	 */
	public final void unbind()throws IOException{
		if( !pending ) return;
		else pending = false;
		XmlCursor context = this.context;
		ElementInfo ei = context.levels[ context.elementLevel ].element;
		context.protectBuffer( ei.buf );
		writeSimpleContent( context, ei );
	}//unbind
	/**
	 * The content range is measured around the append: with 12 characters already in the buffer
	 * and a keyword of 5, simpleContentOffset is 12 and simpleContentLength 5. An enumValue of 0
	 * appends nothing, giving length 0.
	 */
	public final void writeSimpleContent( TransformLookup lookup, ElementInfo ei )throws IOException{
		ei.modified = true;
		StringBuffer buf = ei.buf;
		ei.simpleContentOffset = ei.buf.length();
		unmapEnumeration( buf, enumValue );
		ei.simpleContentLength = ei.buf.length() - ei.simpleContentOffset;
	}//writeSimpleContent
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
		writeSimpleContent( lookup, ei );
	}//write
	/**
	 * Empty text maps to 0, the value unmapEnumeration writes back as empty content, so empty text
	 * round-trips without a table lookup.
	 */
	public final int mapEnumeration( StringBuffer buf, int offset, int length )throws TransformException{
		if( length == 0 ) return 0;
		else return transform.keywordId( buf, offset, length );
	} //mapEnumeration
	public final void unmapEnumeration( StringBuffer buf, int enumValue )throws TransformException{
		if( enumValue == 0 );else buf.append( MsooxPresentationTransform.keywordNames[ enumValue ] );
	} //unmapEnumeration
	public final void sendEvent( XmlCursor context )throws IOException{
		// Without a presentation listener, text is sent after the generic start event only when
		// the content is not empty.
		this.context = context; ParseState state = context.levels[ context.elementLevel ]; ElementInfo ei = state.element; ElementEventListener transform = context.getEventHandler( XmlNamespace.openxml_presentation ); if( transform != null ) ((PresentationHandler)transform).handleIntegerVariantHandler( state.elementId, ei, this ); else{ context.eventHandler.startElement( ei ); if( ei.simpleContentLength > 0 ) context.eventHandler.text( ei.buf, ei.simpleContentOffset, ei.simpleContentLength ); }} //sendEvent
	public final void sendEndEvent( XmlCursor context )throws IOException{
		ParseState state = context.levels[ context.elementLevel ]; ElementEventListener transform = context.getEventHandler( XmlNamespace.openxml_presentation ); if( transform != null ) ((PresentationHandler)transform).endIntegerVariantHandler( state.elementId, state.element ); else context.eventHandler.endElement( state.element ); }//sendEndEvent
	public final void setVariables( XmlCursor context ){} //setVariables
	public final int moveNextChild( XmlCursor context )throws IOException{
		// Always returns 0, as the element has no child elements. The end tag is read only when
		// the parent is not empty and the level is above 2.
		if( context.levels[ context.elementLevel - 1 ].element.elementEmpty || context.elementLevel <= 2 );else context.readElementEnd( false ); return 0; } //moveNextChild
	public final boolean resolveRef( XmlCursor context, int level, StreamState streamState ){
		return false; }
} //EnumerationContentHandler
