/*
 * Handles one element whose text content is an enumeration. It reads the text, maps it to and from
 * an integer code through the parent transform's name table, writes it back into an element
 * buffer, and reports start and end events. sendEvent records the cursor that unbind later
 * dereferences, so unbind works only after sendEvent has run. write builds a fresh element, while
 * unbind rewrites the content of the element at the cursor's current level; both end in
 * writeSimpleContent, which appends the text for enumValue. moveNextChild sets up no children and
 * only skips content.
 */
package net.solbero.transform.xsd.openxml.drawing.wp;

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

public final class HorizontalAlignmentHandler implements EnumerationMapper {
    /**
     * Integer code of the current value. 0 stands for no value: unmapEnumeration appends nothing
     * for it, and mapEnumeration returns it for empty text.
     */
    public int enumValue;
    /**
     * Set by sendEvent. unbind reads the current level through it, so it must be set before unbind
     * does any work.
     */
    public XmlCursor readerContext;
    /**
     * While true, unbind rewrites the element content. readData clears it, and unbind clears it
     * before writing, so a second unbind call does nothing.
     */
    public boolean pendingUnbind;
    public boolean modified;
    /**
     * Used by mapEnumeration for non-empty text. The no-argument constructor leaves it null, so
     * such text then needs the other constructor.
     */
    DrawingWpTransform transform;


    public HorizontalAlignmentHandler( DrawingWpTransform transform ) {
    	this.transform = transform;
    }

    public HorizontalAlignmentHandler() {
    	this( null );
    }

    @Override
    public void readData( XmlCursor reader ) throws IOException {
    	// Simple Type handlers do not have attributes
        this.pendingUnbind = false;
        reader.readSimpleContent();
    }

	@Override
	public boolean isModified() {
		return this.modified;
	}

    @Override
    public void unbind() throws IOException {
    	if ( !this.pendingUnbind ) return;
    	this.pendingUnbind = false;

        XmlCursor reader = this.readerContext;
        ParseState level = reader.levels[reader.elementLevel];

        ElementInfo element = level.element;

        reader.protectBuffer(element.buf);

        // Rewrites only the content. The element name and prefix already in the buffer are kept.
        writeSimpleContent( reader, element );
    }

    public void writeSimpleContent( TransformLookup reader,
    		                        ElementInfo element
    		                      ) throws IOException
    {
    	// The text is appended at the current end of the buffer and located only by offset and
    	// length. For example, with 20 characters already in buf and a 6-character name,
    	// simpleContentOffset is 20 and simpleContentLength is 6. For enumValue 0 the length is 0.
    	element.modified = true;
        StringBuffer buf = element.buf;
        // Set up the element value.
        element.simpleContentOffset = element.buf.length();
        unmapEnumeration( buf, enumValue );
        element.simpleContentLength = element.buf.length() - element.simpleContentOffset;
    }

    @Override
    public void write( TransformLookup reader,
    		                 NamespaceResolver resolver,
    		                 XmlNamespace defaultNamespace,
    		                 String namespacePrefix,
    		                 ElementInfo element
    		                 ) throws IOException
    {
    	// elementOffset is 0, so the buffer length after appending the string passed as
    	// namespacePrefix is the length of that leading text.
    	element.reset();
        element.elementNamespace = defaultNamespace;

    	// Mark the start of the element in the buffer.
        element.elementOffset = 0; // not in stream
    	// Set up the element name and record the length.
        element.buf.append( namespacePrefix );
        element.elementLength = element.buf.length();

        // Set up the namespace prefix in the buffer.
        if ( element.elementNamespace == element.defaultNamespace ) {
        	element.prefixLength = 0;
        }
        else {
        	// We may need to create a new namespace mapping to be used from the element.
        	String namespaceName = element.mapNamespace( element.elementNamespace, resolver );
        	element.prefixOffset = element.buf.length();
        	element.buf.append( namespaceName );
        	element.prefixLength = element.buf.length() - element.prefixOffset;
        }

    	writeSimpleContent( reader, element );
    }

    @Override
    public int mapEnumeration( StringBuffer buf, int bufOffset, int bufLength ) throws TransformException {
    	// Empty text maps to code 0, which matches unmapEnumeration writing nothing for 0.
    	if ( bufLength == 0 ) return 0;

        return transform.lookupElementId( buf, bufOffset, bufLength );
    }

	@Override
	public void unmapEnumeration( StringBuffer buf, int bufOffset ) throws TransformException {
		// The second argument is the enumeration code, used as an index into elementNames. Code 0
		// appends nothing.
		if ( bufOffset != 0 )
			buf.append( DrawingWpTransform.elementNames[bufOffset] );
	}

    @Override
    public void sendEvent( XmlCursor reader ) throws IOException {
        this.readerContext = reader;
        ParseState level = reader.levels[ reader.elementLevel ];
        ElementInfo element = level.element;

        // With a wp handler registered, the typed call receives this handler and no separate text
        // event is sent. Otherwise the generic listener gets the start event, plus the text only
        // when simpleContentLength is above 0.
        ElementEventListener next = reader.getEventHandler( XmlNamespace.openxml_drawing_wp );
        if ( next != null ) {
            // Use extension interface for start.
            ( (BaseWpEventHandler)next ).startElement( level.elementId, element, this );
        } else {
	        reader.eventHandler.startElement( element );
	        if ( element.simpleContentLength > 0 )
	        	reader.eventHandler.text( element.buf,
	        					element.simpleContentOffset,
	        					element.simpleContentLength );
        }
    }

    @Override
    public void sendEndEvent( XmlCursor reader ) throws IOException {
        ParseState level = reader.levels[ reader.elementLevel ];

        ElementEventListener next = reader.getEventHandler( XmlNamespace.openxml_drawing_wp );
        if ( next != null ) {
            // Use extension interface for end.
            ( (BaseWpEventHandler)next ).endHorizontalAlignment( level.elementId, level.element );
        } else {
            reader.eventHandler.endElement( level.element );
        }
    }

    @Override
    public void setVariables( XmlCursor reader ) {
    }


    @Override
    public int moveNextChild( XmlCursor reader ) throws IOException {
    	// Needs elementLevel of at least 1. Content is skipped only when the parent is not empty
    	// and the depth exceeds 2; either way 0 is returned.
    	ParseState parentLevel = reader.levels[ reader.elementLevel - 1 ];
    	if ( !parentLevel.element.elementEmpty && reader.elementLevel > 2 )
    		reader.readElementEnd( false ); //Skip content
    	return 0;
    }

    @Override
    public boolean resolveRef( XmlCursor reader, int id, StreamState saved ) {
    	// Returns false in every case and resolves nothing.
    	return false;
    }
}
