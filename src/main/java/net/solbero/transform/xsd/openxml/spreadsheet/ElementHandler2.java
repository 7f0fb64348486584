/*
 * Drives a spreadsheet element that holds a repeated child, and sends its start and end events.
 * moveNextChild reads each child through the cursor and runs a state machine over
 * parseState.elementState. The machine accepts qualified children of kind 3417 and passes any
 * other child to invalidElement. sendEvent sends events to a registered spreadsheet-namespace
 * listener, or else to the cursor's generic eventHandler, and it stores the cursor in context for
 * unbind and resolveRef to use later. When pending is set, unbind finishes through prepareElement,
 * the same step that write ends with.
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

public final class ElementHandler2 implements Cloneable, CursorState
{
	/*
	 * Cursor Sub-state variables
	 */

	public  boolean pending;		// element must be rewritten on unbind
	public  boolean modified;	    // transform does modify document
	private boolean initialized = false;

	/*
	 * Transform related variables
	 */

	final MsooxSpreadsheetTransform transform;

	/*
	 * Context-sensitive variables
	 */

	public  XmlCursor context;	// current XML reader

	/**
	 * Constructor
	 */

    public ElementHandler2(MsooxSpreadsheetTransform transform)
	{
		// moveNextChild passes this transform to readElementWithMC, and it reads
		// transform.externalSheetNameType when it sets up an accepted child.
		this.transform = transform;
	}

    public ElementHandler2()
	{
		// The transform stays null here, so an instance built this way cannot reach the
		// setupElement call in moveNextChild without a null dereference.
		this.transform = null;
	}

	// Abstract Communication Functions


    /**
	 * readData(context)
	 */

	public final void readData(XmlCursor context)
		throws IOException
	{
	    // Only clears pending; this handler reads no content of its own, and its children arrive
	    // through moveNextChild.
	    pending = false;
	}


    /**
	 * isModified()
	 */

	public boolean isModified()
	{
		return modified;
	}

    /**
     * setVariables(context)
     */

    public void setVariables(XmlCursor context)
        throws IOException
    {
    }

	/**
	 * unbind()
	 */

	public final void unbind()
		throws IOException
	{
		// There is nothing to rewrite unless pending was set, and clearing it first makes a
		// repeated unbind do nothing.
		if (!pending)
			return;

		pending = false;
		
		// This is the cursor stored by the last sendEvent, so unbind relies on sendEvent having
		// run first.
		final XmlCursor context = this.context;

		final ElementInfo element = context.levels[context.elementLevel].element;
				
		final ElementInfo targetElement = context.levels[context.elementLevel].element;
		
		// The element's buffer goes to protectBuffer before prepareElement marks the element as
		// modified.
		context.protectBuffer( element.buf );
		prepareElement(context, targetElement, element);
	}

	
    /**
	 * write(context, resolver, namespace, localName, element)
	 */

	public final void write(TransformLookup context, NamespaceResolver resolver,
	    XmlNamespace namespace, String localName, ElementInfo element)
		throws IOException
	{
		element.reset();
		// The local name is laid out at offset 0, so elementLength is the buffer length right
		// after the append; for example, "sheet" in an empty buffer gives length 5.
		element.elementOffset = 0;
        element.buf.append( localName );
		element.elementLength = element.buf.length();
		element.elementNamespace = namespace;
		// Identity comparison: an element in its default namespace needs no prefix, so the prefix
		// length is 0.
		if (element.elementNamespace == element.defaultNamespace)
			element.prefixLength = 0;
		else
		{
			final String prefix = element.mapNamespace( element.elementNamespace, resolver );
			// The prefix is stored after the name in the same buffer; with the 5-character name
			// "sheet" and the prefix "x", prefixOffset is 5 and prefixLength is 1.
			element.prefixOffset = element.buf.length();
			element.buf.append( prefix );
			element.prefixLength = element.buf.length() - element.prefixOffset;
		}
		
		prepareElement(context, resolver, element);
	}
	
	
	
	/**
	 * prepareElement(context)
	 */

	public final void prepareElement(TransformLookup context, NamespaceResolver resolver, ElementInfo element)
		throws IOException
	{
		element.modified = true;
		final Object attribute = null;
		// Each rewrite resets attributeCount to 0.
		element.attributeCount = 0;
	}


	/*
	 * Standard Methods
	 */

    /**
     * clone
     */

    public final Object clone()
    {
        try
        {
            // Object.clone makes a shallow copy; the class implements Cloneable, so the catch
            // below cannot run.
            ElementHandler2 c = (ElementHandler2) super.clone();
            
            // The copy does not keep the original's cursor, and it gets one again on its next
            // sendEvent.
            c.context = null;
            
            return c;
        }
        catch (CloneNotSupportedException e)
        {
            throw new Error("Can't happen???");
        }
    }

	 /**
     * sendEvent(context)
     */

    public final void sendEvent( XmlCursor context )
        throws IOException
    {
    	this.context = context;
        
    	final ParseState parseState = context.levels[context.elementLevel];
    		
    	final ElementEventListener nsEventHandler = context.getEventHandler( XmlNamespace.openxml_spreadsheet );
    		
    	// A registered spreadsheet listener has to be a SpreadsheetEventHandler, or the cast throws;
    	// without one, the generic handler gets a plain start event.
    	if ( nsEventHandler != null ) {
    		SpreadsheetEventHandler subEventHandler = ( SpreadsheetEventHandler )nsEventHandler;
    		subEventHandler.handle( parseState.elementId, parseState.element, this );
    		// The listener is recorded on the parse state only in the listener branch; the generic
    		// branch leaves namespaceHandler unchanged.
    		parseState.namespaceHandler = nsEventHandler;
         } 
         else {
             		
         	context.eventHandler.startElement( parseState.element );
         		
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
                    
               // The end callback that matches this handler reads the same level entry that
               // sendEvent used.
               subEventHandler.endElementHandler2( parseState.elementId, parseState.element );
         } else {
         	context.eventHandler.endElement( parseState.element ); 
         }
     }
	
	
    /**
     * moveNextChild(context)
     */

    public final int moveNextChild(XmlCursor context)
        throws IOException
    {    	
        final ParseState parseState = context.levels[context.elementLevel];
   
        // The flag is read at elementLevel - 1, so elementLevel must be at least 1; when that
        // element is elementEmpty there are no children and the method returns 0.
        if (context.levels[context.elementLevel - 1].element.elementEmpty)
            return 0;

        // The same three codes go to every invalidElement call below.
        ElementInfo element = context.readElementWithMC( transform,
        	false, 17612, 17613, 17614 );

        if ( element == null )
            return  0;

	    parseState.inPreorder = false;
 
        // The loop repeats while rc is negative. It stops when state 0 sees NOELEMENT (rc 0) or
        // when an accepted child's setupElement result is not negative.
        int  rc = -1;
	    while (rc < 0)
	    {
 	        switch (parseState.elementState)
	        {
 
 case 0: // MultiChild
	    if (element == ElementInfo.NOELEMENT) {
	    	rc = 0; 
	    } else {
	        element = context.invalidElement( element, 17612, 17613, 17614);
	    }
	    break;         	           

  // The recovery fields are set here, and then control falls through into states 2 and 3 without a
  // break.
  case 1: // MultiChild
	  parseState.recoveryState = 2;  
	  parseState.recoveryIndex = 0;
case 2:
case 3:
      // The outer elementIndex is kept in saveCount2 so that state 5 can restore it when the run
      // of 3417 children ends. The count then restarts at 0.
      parseState.saveCount2 = parseState.elementIndex;
      parseState.elementIndex = 0;
      parseState.elementState = 5;
      break;
// This state is entered on the call after a child was accepted; it counts that child and falls
// into state 5.
case 4:
	  parseState.elementIndex++;
case 5: // MultiChild
	  // Once at least one child has been counted, the first element of another kind ends the run.
	  // The index is restored and the loop returns to state 0, which checks the same element
	  // again.
	  if (parseState.elementIndex >= 1 && element.elementKind != 3417)
	  {
	          parseState.elementIndex = parseState.saveCount2;
	          parseState.elementState = 0;
	          break;
	  }
	          // Reaching NOELEMENT here logs a warning if a logger is present, sets hasInvalidXML
	          // on any scrub context, and sends the loop to state 0, which returns 0.
	          if ( element == ElementInfo.NOELEMENT )
	          {
	              if ( context.hasLogger() )
	                  context.getLogger().logWarning( "The element '" + context.getFullPath() + "' ended invalidly" );
	              if ( context.hasScrubContext() )
	                  context.getScrubContext().hasInvalidXML = true;
	              parseState.elementState = 0;
	              break;
	          }
	          else
		        if (element.elementKind != 3417)
	           	{
		          	// At index 0 an element of the wrong kind is replaced by invalidElement's
		          	// result, and the loop tries again in state 5.
		          	element = context.invalidElement( element, 17612, 17613, 17614);
		          	break;
	           	}
	        // A child of the right kind that is not qualified is also handed to invalidElement.
	        if (!element.qualified)
	        {                	
	          	element = context.invalidElement( element, 17612, 17613, 17614);
	          	break;
	        }
	        else {
	        	// State 4 is set before setupElement, so the next call first counts this child.
	        	parseState.elementState = 4;
	              rc =   context.setupElement( 3417, transform.externalSheetNameType);
	              break;
	          }
default:  // Unknown states restart at state 0
      context.levels[context.elementLevel].elementState = 0;
      break;
        }  

    }	     
        
 
	        // Returns 0 when there are no more children; otherwise it returns the result of
	        // setupElement.
	        return rc;
	}
 

    /**
     * resolveRef(context, index, state)
     */

    public boolean resolveRef( final XmlCursor context, int index, StreamState state )
        throws IOException
    {
        final XmlCursor cursor = this.context;
		
        this.context = cursor;
    	
    	// Uses the cursor stored by sendEvent, not the context parameter, and always reports
    	// false.
    	cursor.makeActive();
       
    	return false;
    }
	
}
