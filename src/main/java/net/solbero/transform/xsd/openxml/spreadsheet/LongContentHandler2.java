/*
 * Handles a spreadsheet element whose text is a long number, held in longValue. readData reads the
 * simple content through the cursor. writeLongContent appends longValue in decimal to the
 * element's buffer and records where that text sits. unbind reuses writeLongContent when pending
 * is set, with the cursor stored by sendEvent, and write lays out the name and prefix before
 * calling it. Start and end events go to a registered SpreadsheetEventHandler, or to the cursor's
 * generic handler, which also gets the text.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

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

public final class LongContentHandler2 implements CursorState
{
	/*
	 * Local LongContentHandler Type variables
	 */
	
	public  long     longValue;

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

    public LongContentHandler2(MsooxSpreadsheetTransform transform)
    {
    	this.transform = transform;
    	
    }
	
	public LongContentHandler2()
	{
		// Leaves transform null; none of the methods shown here read it.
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
	    
        // This is the cursor stored by the last sendEvent, so unbind relies on sendEvent having
        // run first.
        final XmlCursor cursor = this.context;
        
		final ElementInfo element = cursor.levels[cursor.elementLevel].element;
		
		cursor.protectBuffer( element.buf );
		
		// Writes the current longValue as the element's text.
		writeLongContent(cursor,element);
    }
    
    

	
    /**
     * writeLongContent Methods
     */
    
    public void writeLongContent(TransformLookup context, ElementInfo element)
    	throws IOException
    {
    	element.modified = true;
    	
    	final StringBuffer buf = element.buf;
    	
 		// The number is appended at the end of the buffer; for example, -42 in a 5-character
 		// buffer gives offset 5 and length 3.
 		element.simpleContentOffset = element.buf.length();
		// StringBuffer.append(long) writes the value in decimal with a leading minus sign for
		// negative numbers, so the text is never empty and the length is at least 1.
		buf.append( longValue );
		element.simpleContentLength = element.buf.length() - element.simpleContentOffset;
		
    }

     
   public void write(TransformLookup context, NamespaceResolver resolver,
	    XmlNamespace namespace, String localName, ElementInfo element)
		throws IOException
	{
		element.reset();
		element.elementOffset = 0;
        // The name sits at offset 0, and a prefix follows only when the namespace is not the
        // default one.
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
		
		// The number is appended after the name and any prefix.
		writeLongContent(context, element);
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
      		
     		// writeLongContent always appends at least one digit, but content read by readData may
     		// be empty, so the text event is guarded.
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
			subEventHandler.endLongContentHandler2( parseState.elementId, parseState.element );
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
