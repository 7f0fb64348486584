/*
 * Keeps a dcterms element's text and optional xml:lang value and carries them between a streaming
 * XML cursor and an ElementInfo buffer. sendEvent binds the cursor and forwards the element start
 * to a registered dcterms handler or to the cursor's own event handler, and sendEndEvent does the
 * same for the end through endChild5. write lays out the name, prefix, text and attribute afresh.
 * unbind, only while pendingUnbind is set, appends text and language after the bound element's
 * existing buffer contents. All pieces are offset and length pairs into a single StringBuffer, so
 * each offset is read just before its append.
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

public final class LangTextElementAlt implements Cloneable, CursorState {

	final DctermsTransform transform;
	/**
	 * readData clears this flag, and unbind runs only while it is true, clearing it on entry so
	 * repeated calls are no-ops.
	 */
	public boolean pendingUnbind;

	public LangTextElementAlt(DctermsTransform parent) {

		this.transform = parent;
		
	}

	/**
	 * Builds an instance with no parent transform. No method here reads transform.
	 */
	public LangTextElementAlt() {

		this.transform = null;
		
	}

	@Override
	public final void readData(XmlCursor reader) throws IOException {

		pendingUnbind = false ;
		reader.readSimpleContent();

	}

	@Override
	public boolean isModified() {
		
		return this.modified;
		
	}	

	public String language;
	/**
	 * Controls the xml:lang attribute independently of language. If it is true while language is
	 * null, the attribute is written with an empty value.
	 */
	public boolean hasLanguage;

	public String text;

	/**
	 * Reported by isModified. Writing marks the ElementInfo's own modified flag instead.
	 */
	public boolean modified;

	@Override
	public final void unbind() throws IOException {
		
		if ( !pendingUnbind )
			return ;
	
		pendingUnbind = false ;

		// Set only by sendEvent, so unbind before any sendEvent finds this null.
		final XmlCursor reader = activeReader;
		
		final ElementInfo content = reader.levels[reader.elementLevel].element ;

		final ElementInfo element = reader.levels[reader.elementLevel].element ;
		
		// Runs before anything is appended. The offsets that follow start at the current length,
		// keeping the earlier contents in place.
		reader.protectBuffer(content.buf);
		
		writeContentWithLang(reader, element, content);
	}

	private boolean closed=false;

	@Override
	public final void write(TransformLookup lookup, NamespaceResolver parent, XmlNamespace namespace, String local, ElementInfo content) throws IOException {
	
		content.reset();
		// The name length is taken as the full buffer length, which matches the name only if the
		// buffer is empty before the name goes in at offset 0.
		content.elementOffset = 0;
		content.buf.append( local ) ;
		content.elementLength = content.buf.length();
		content.elementNamespace = namespace;

		// In the default namespace, prefixLength 0 means no prefix. Otherwise the prefix follows
		// the name.
		if ( content.elementNamespace == content.defaultNamespace ) {
			
			content.prefixLength = 0;
			
		} else {
			
			final String prefix = content.mapNamespace(content.elementNamespace, parent);
			
			content.prefixOffset = content.buf.length();
			content.buf.append( prefix ) ;
			content.prefixLength = content.buf.length() - content.prefixOffset;
			
		}

		writeContentWithLang(lookup, parent, content);
		
	}

	/**
	 * Each piece is recorded from the buffer length just before it is appended. Example: "title"
	 * in the default namespace with text "Hi" and language "fr" gives text at 5 with length 2,
	 * value at 7 with length 2, name "lang" at 9 with length 4, and the mapped prefix from 13.
	 */
	public final void writeContentWithLang(TransformLookup lookup, NamespaceResolver parent, ElementInfo content) throws IOException {

		content.modified = true;

		StringBuffer b = content.buf;

		content.simpleContentOffset = content.buf.length();
		
		if ( text != null ) {

			b.append( text ) ;

		}

		// When text is null, the length is 0, and sendEvent's fallback then sends no text event.
		content.simpleContentLength = content.buf.length() - content.simpleContentOffset;
		
		ElementInfo.AttributeInfo a = null ;
		
		// Only index 0 is used. Its AttributeInfo is created once and overwritten on later calls.
		content.attributeCount = 0;

		// xml:lang attribute
		if ( hasLanguage ) {

			if ( content.attributes[content.attributeCount] == null )
				content.attributes[content.attributeCount] = content.newAttribute() ;
			a = content.attributes[content.attributeCount];
			content.attributeCount++;

			a.kind = 0;
			
			a.valueOffset = b.length();
			if ( language != null ) {

				b.append( language ) ;

			}
			a.valueLength = b.length() - a.valueOffset;
			a.nameOffset = b.length();
			b.append( "lang" ) ;
			a.nameLength = b.length() - a.nameOffset;
			a.namespace = XmlNamespace.xml ;
			// The xml namespace prefix is resolved through mapNamespace with the parent resolver.
			final String prefix = content.mapNamespace(a.namespace, parent);
			a.prefixOffset = b.length();
			b.append( prefix ) ;
			a.prefixLength = b.length() - a.prefixOffset;

		}
		
	}	

	@Override
	public final Object clone() {

		try {

			// The copy shares the text and language strings. Clearing activeReader unbinds the
			// copy until its own sendEvent runs.
			LangTextElementAlt result = (LangTextElementAlt)super.clone();
			result.activeReader = null ;
			return result;
			
		} catch (CloneNotSupportedException e) {

			throw new Error("Can't happen???");
			
		}

	}

	@Override
	public void setVariables(XmlCursor reader) throws IOException {

		// do nothing

	}

	@Override
	public final void sendEvent(XmlCursor reader) throws IOException {

		activeReader = reader;

		ParseState state = reader.levels[reader.elementLevel];

		final ElementInfo element = state.element;
		
		final net.solbero.core.xml.ElementEventListener eh = reader.getEventHandler(XmlNamespace.dcterms);

		// A registered handler receives this object and is stored as namespaceHandler on the
		// level. Otherwise the generic handler sees the start and, for nonempty content only, the
		// text.
		if ( eh != null ) {

			((DctermsElementHandler)eh).startChild( state.elementId , element, this ) ;
			state.namespaceHandler = eh;
			
		} else {

			reader.eventHandler.startElement( element );		

			if ( element.simpleContentLength > 0 ) {

				reader.eventHandler.text(element.buf, element.simpleContentOffset, element.simpleContentLength);				

			}
			
		}
		
	}

	@Override
	public final void sendEndEvent(XmlCursor reader) throws IOException {

		ParseState state = reader.levels[reader.elementLevel];

		// Looks up the handler the same way as sendEvent, so the end reaches the listener that saw
		// the start.
		final ElementEventListener eh = reader.getEventHandler(XmlNamespace.dcterms);
		if ( eh != null ) {

			((DctermsElementHandler)eh).endChild5( state.elementId , state.element ) ;
		
		} else {

			reader.eventHandler.endElement(state.element);			
			
		}		

	}

	@Override
	public boolean resolveRef(XmlCursor reader, int sigId, StreamState parseState) throws IOException {

		// reactivates the cursor bound in sendEvent
		XmlCursor oldReader = activeReader;

		activeReader = oldReader;

		// sendEvent must have run before this. A clone has no cursor. The result is always false.
		activeReader.makeActive();

		return false ;
		
	}


	public XmlCursor activeReader;


	@Override
	public final int moveNextChild( XmlCursor reader ) throws IOException {

		// Looks at the parent level, one below elementLevel. Every path returns 0, and a nonempty
		// parent above level 2 is first read to its end.
		ParseState state = reader.levels[reader.elementLevel-1];
			
		final ElementInfo element = state.element ;

		if ( element.elementEmpty ) {

			return 0;
			
		}

		if ( reader.elementLevel > 2 ) {

			reader.readElementEnd( false ) ;

		}

		return 0;

	}


}
