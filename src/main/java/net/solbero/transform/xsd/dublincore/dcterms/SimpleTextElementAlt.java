/*
 * Moves a dcterms element's plain text, with no attributes, between a streaming XML cursor and an
 * ElementInfo buffer. sendEvent keeps the cursor in reader and reports the start to a registered
 * dcterms handler or to the generic handler, and sendEndEvent reports the end through endChild22
 * or the generic handler. write lays out the name, any prefix and the text. unbind, while
 * pendingUnbind is set, appends the current text after the bound element's existing contents.
 */
package net.solbero.transform.xsd.dublincore.dcterms;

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

public final class SimpleTextElementAlt implements CursorState {
	
	DctermsTransform transform;

	/**
	 * Cleared by readData. unbind acts only while it is true and resets it, so later calls return
	 * at once.
	 */
	public boolean pendingUnbind;

	/**
	 * Holds the cursor from sendEvent. unbind dereferences it, so sendEvent must run before
	 * unbind.
	 */
	public XmlCursor reader;

	public SimpleTextElementAlt(DctermsTransform parent) {

		this.transform = parent;
		
	}
	
	public SimpleTextElementAlt() {

		this(null);
		
	}

	public String text;

	@Override
	public void readData(XmlCursor reader) throws IOException {

		pendingUnbind = false ;
		reader.readSimpleContent();

	}

	@Override
	public boolean isModified() {
		
		return this.modified;
		
	}

	/**
	 * Returned by isModified. Writing sets modified on the ElementInfo instead.
	 */
	public boolean modified;

	@Override
	public void unbind() throws IOException {
		
		if ( !pendingUnbind )
			return ;
	
		pendingUnbind = false ;
		ElementInfo element = reader.levels[reader.elementLevel].element ;
		// Called before appending, so the existing buffer contents keep their offsets.
		reader.protectBuffer(element.buf);
		writeSimpleContent(reader, element);
	}

	/**
	 * The offset is the buffer length before the append. Example: buffer "date" (4 chars) plus
	 * text "2" gives offset 4 and length 1. Null text leaves length 0, so no text event follows.
	 */
	public void writeSimpleContent( TransformLookup lookup , ElementInfo content ) throws IOException {

		content.modified = true;

		StringBuffer b = content.buf;

		content.simpleContentOffset = content.buf.length();

		if ( text != null ) {

			b.append( text ) ;

		}

		content.simpleContentLength = content.buf.length() - content.simpleContentOffset;
		
	}

	@Override
	public void write(TransformLookup lookup, NamespaceResolver parent, XmlNamespace namespace, String local, ElementInfo element) throws IOException {
	
		element.reset();
		// The length is taken from the whole buffer, so it equals the name length only when the
		// name is the first thing written.
		element.elementOffset = 0;
		element.buf.append( local ) ;
		element.elementLength = element.buf.length();
		element.elementNamespace = namespace;

		// No prefix is stored for the default namespace. Otherwise the prefix from mapNamespace
		// comes right after the name.
		if ( element.elementNamespace == element.defaultNamespace ) {
			
			element.prefixLength = 0;
			
		} else {
			
			final String prefix = element.mapNamespace(element.elementNamespace, parent);
			
			element.prefixOffset = element.buf.length();
			element.buf.append( prefix ) ;
			element.prefixLength = element.buf.length() - element.prefixOffset;
			
		}

		writeSimpleContent(lookup , element);
			
	}

	@Override
	public void sendEvent(XmlCursor reader) throws IOException {
		
		this.reader = reader;

		ParseState state = reader.levels[reader.elementLevel];

		final ElementInfo element = state.element ;
		
		final net.solbero.core.xml.ElementEventListener eh = reader.getEventHandler(XmlNamespace.dcterms);

		// The handler gets this object, and namespaceHandler is not set here. The fallback sends
		// the start and then text only when content is nonempty.
		if ( eh != null ) {

			((DctermsElementHandler)eh).startChild( state.elementId , element, this ) ;
			
		} else {

			reader.eventHandler.startElement( element );		

			if ( element.simpleContentLength > 0 ) {

				reader.eventHandler.text(element.buf, element.simpleContentOffset, element.simpleContentLength);				

			}
			
		}
		
	}

	@Override
	public void sendEndEvent(XmlCursor reader) throws IOException {

		ParseState state = reader.levels[reader.elementLevel];

		final ElementEventListener eh = reader.getEventHandler(XmlNamespace.dcterms);

		if ( eh != null ) {

			((DctermsElementHandler)eh).endChild22( state.elementId , state.element ) ;
		
		} else {

			reader.eventHandler.endElement(state.element);			
			
		}		

	}

	@Override
	public void setVariables(XmlCursor reader) {
		
		// do nothing
		
	}
	
	@Override
	public int moveNextChild( XmlCursor reader ) throws IOException {

		// Works on the parent level, one below elementLevel. The method always returns 0, and a
		// nonempty parent deeper than level 2 is first read to its end.
		ParseState state = reader.levels[reader.elementLevel-1];
			
		final ElementInfo element = state.element ;

		if ( element.elementEmpty ) {

			return 0;
			
		}

		if ( reader.elementLevel > 2 ) {

			reader.readElementEnd( false ) ;

		}

		return 0 ;
		
	}
	
	/**
	 * Always returns false without touching the cursor.
	 */
	@Override
	public boolean resolveRef(XmlCursor reader, int sigId, StreamState parseState) {

		return false ;
		
	}	

}
