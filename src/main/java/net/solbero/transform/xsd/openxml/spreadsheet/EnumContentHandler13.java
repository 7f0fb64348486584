/*
 * Handles a spreadsheet element whose text is an enumeration held as the integer enumValue.
 * readData reads the simple content through the cursor. writeEnumContent writes enumValue back as
 * text: it appends MsooxSpreadsheetTransform.names[enumValue] to the element's buffer and records
 * where that text sits. unbind uses writeEnumContent when pending is set, with the cursor saved by
 * sendEvent, and write lays out the name and prefix before calling it. mapEnumeration goes the
 * other way, turning text into a code through transform.lookupCode.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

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

public final class EnumContentHandler13 implements EnumerationMapper
{
	/*
	 * Local EnumContentHandler Type variables
	 */
	
	public  int     enumValue;

	/*
	 * Cursor Sub-state variables
	 */

	public  boolean pending;		// element must be rewritten on unbind
	public  boolean modified;	    // transform does modify document

	/*
	 * Transform related variables
	 */

	MsooxSpreadsheetTransform transform;

	/*
	 * Context-sensitive variables
	 */

	public  XmlCursor context;     // current XML reader
	
	
    /**
     * Constructor
     */

    public EnumContentHandler13(MsooxSpreadsheetTransform transform)
    {
    	this.transform = transform;
    	
    }
	
	public EnumContentHandler13()
	{
		// With no transform, mapEnumeration can only handle offset 0, because any other offset
		// reads transform.
		this(null);
	}

 
    /**
	 * readData(context)
	 */

	public void readData(XmlCursor context)
		throws IOException
	{
			
		// Clears any pending rewrite before the element's simple content is read.
		pending = false;

		context.readSimpleContent();
	}


    /**
	 * isModified() Methods
	 */

	public boolean isModified()
	{
		return modified;
	}
	

    public void unbind()
    throws IOException
    {
		if (!pending)
			return;
	
		pending = false;
	    
        // This is the cursor saved by the last sendEvent, so sendEvent must run before unbind.
        final XmlCursor cursor = this.context;
        
		final ElementInfo element = cursor.levels[cursor.elementLevel].element;
		
		cursor.protectBuffer( element.buf );
		
		// Writes the current enumValue as the element's text through the same step that write
		// uses.
		writeEnumContent(cursor,element);
    }
    
    

	
    /**
     * writeEnumContent Methods
     */
    
    public void writeEnumContent(TransformLookup context, ElementInfo element)
    	throws IOException
    {
    	element.modified = true;
    	
    	final StringBuffer buf = element.buf;
    	
 		// The text is appended at the end of the buffer; with a 10-character buffer and a
 		// 6-character names entry, the offset is 10 and the length is 6.
 		element.simpleContentOffset = element.buf.length();
		unmapEnumeration( buf, enumValue );
		// For enumValue 0, unmapEnumeration appends nothing, so the length is 0.
		element.simpleContentLength = element.buf.length() - element.simpleContentOffset;
		
    }

     
   public void write(TransformLookup context, NamespaceResolver resolver,
	    XmlNamespace namespace, String localName, ElementInfo element)
		throws IOException
	{
		element.reset();
		element.elementOffset = 0;
        // The name sits at offset 0, and the prefix follows it only outside the default namespace,
        // with the same layout as in ElementHandler2.
        element.buf.append( localName );
		element.elementLength = element.buf.length();
		element.elementNamespace = namespace;
		if (element.elementNamespace == element.defaultNamespace)
			element.prefixLength = 0;
		else
		{
			final String prefix = element.mapNamespace( element.elementNamespace, resolver );
			element.prefixOffset = element.buf.length();
			element.buf.append( prefix );
			element.prefixLength = element.buf.length() - element.prefixOffset;
		}
		
		// The enumeration text is appended after the name and any prefix.
		writeEnumContent(context, element);
	}
   
	   
	/**
	 * Enumeration Conversion Methods
	 */
	
	public int mapEnumeration(StringBuffer buf, int lookup, int offset)
		throws TransformException
	{
		// Offset 0 always maps to code 0 without a lookup.
		if ( offset == 0 )
			return  0;
			
		return transform.lookupCode( buf, lookup, offset );
	}
	
	public void unmapEnumeration(StringBuffer buf, int offset )
		throws TransformException
	{
		if ( offset == 0 )
			return;
		else {
			// A nonzero offset indexes names directly, so it must be within that array's bounds or
			// the access throws ArrayIndexOutOfBoundsException.
			buf.append( MsooxSpreadsheetTransform.names[ offset ] );
           	return;
         }
	}
	
    /**
     * sendEvent(context)
     */

    public final void sendEvent( XmlCursor context )
        throws IOException
    {
    	// Saves the cursor for a later unbind.
    	this.context = context;
        
    	final ParseState parseState = context.levels[context.elementLevel];
    	
    	final ElementInfo element = parseState.element;
    		
    	final ElementEventListener nsEventHandler = context.getEventHandler( XmlNamespace.openxml_spreadsheet );
    		
    	if ( nsEventHandler != null ) {
    		SpreadsheetEventHandler subEventHandler = ( SpreadsheetEventHandler )nsEventHandler;
    		subEventHandler.handle( parseState.elementId, element, this );
         } 
         else {
         	
      		context.eventHandler.startElement( element );
      		
     		// A text event is sent only when there is content; for example, enumValue 0 leaves a
     		// length of 0, so only the start event goes out.
     		if (element.simpleContentLength > 0)
       	       context.eventHandler.text( element.buf, 
				element.simpleContentOffset, element.simpleContentLength);
         } 
    }
    
         /**
     * sendEndEvent(context)
     */

    public final void sendEndEvent( XmlCursor context )
        throws IOException
    {
        final ParseState parseState = context.levels[context.elementLevel];

		final ElementEventListener nsEventHandler = context.getEventHandler( XmlNamespace.openxml_spreadsheet );
		
		if ( nsEventHandler != null ) {
			SpreadsheetEventHandler subEventHandler = ( SpreadsheetEventHandler )nsEventHandler;
			// Calls the end callback that matches this handler type.
			subEventHandler.endEnumContentHandler13( parseState.elementId, parseState.element );
        } else {
        	context.eventHandler.endElement( parseState.element );
        }
    }

    /**
     * setVariables(context)
     */

    public  void setVariables(XmlCursor context)
    {
    	return;
    }
	

    /**
     * moveNextChild(context)
     */

    public int moveNextChild(XmlCursor context)
        throws IOException
    {
		// The array index is evaluated before the level test, so elementLevel must be at least 1.
		// The end tag is read only when the element at elementLevel - 1 is not empty and the level
		// is above 2.
		if (!context.levels[context.elementLevel-1].element.elementEmpty && context.elementLevel > 2)
			context.readElementEnd(false);

		// Always returns 0, because the element has no child elements.
		return  0;
    }

    /**
     * resolveRef(context, index, state)
     */

    public boolean resolveRef( final XmlCursor context, int index, StreamState state )
    {
        
    	// There is nothing to resolve, so the method always returns false.
    	return false;
    }
}
