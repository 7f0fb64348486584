/*
 * Carries a dcterms element's plain text between a streaming XML cursor and an ElementInfo buffer,
 * with no attributes. sendEvent stores the cursor in reader and reports the start to a registered
 * dcterms handler or to the cursor's generic handler. sendEndEvent reports the end the same way.
 * write rebuilds the name, optional prefix and text in the buffer, and unbind, while pendingUnbind
 * is set, appends the current text using the stored cursor.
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

public final class SimpleTextElement implements CursorState {
	
	DctermsTransform transform;

	/**
	 * readData clears this flag. unbind acts only while it is true and then clears it.
	 */
	public boolean pendingUnbind;

	/**
	 * Set by sendEvent and read by unbind, so sendEvent must come first.
	 */
	public XmlCursor reader;

	public SimpleTextElement(DctermsTransform parent) {

		this.transform = parent;
		
	}
	
	public SimpleTextElement() {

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
	 * isModified returns this. writeSimpleContent sets the ElementInfo's flag, not this one.
	 */
	public boolean modified;

	@Override
	public void unbind() throws IOException {
		
		if ( !pendingUnbind )
			return ;
	
		pendingUnbind = false ;
		ElementInfo element = reader.levels[reader.elementLevel].element ;
		// Runs before the append, so the text lands after the buffer's existing contents.
		reader.protectBuffer(element.buf);
		writeSimpleContent(reader, element);
	}

	/**
	 * Records the text as an offset and length at the buffer's end. Example: a buffer holding
	 * "title" with text "Hi" gives offset 5 and length 2. Null text gives length 0 at offset 5,
	 * and then no text event is sent.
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
		// The name starts at 0, and its length is read as the whole buffer length, which is
		// correct only when nothing precedes it.
		element.elementOffset = 0;
		element.buf.append( local ) ;
		element.elementLength = element.buf.length();
		element.elementNamespace = namespace;

		// A default-namespace element stores no prefix. Otherwise the mapped prefix follows the
		// name.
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

		// A handler receives this object, and the level's namespaceHandler is left unchanged.
		// Without a handler, the generic start event goes out, followed by a text event only for
		// nonempty content.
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

			((DctermsElementHandler)eh).endChild20( state.elementId , state.element ) ;
		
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

		// Reads the parent level, one below elementLevel. Every path returns 0. A nonempty parent
		// deeper than level 2 is first read to its end.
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
	
	@Override
	public boolean resolveRef(XmlCursor reader, int sigId, StreamState parseState) {

		return false ;
		
	}	

}
