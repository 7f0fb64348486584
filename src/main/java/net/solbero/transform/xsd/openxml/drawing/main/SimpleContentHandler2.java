/*
 * Handles an element whose content is text only; no attributes or child elements are processed
 * here. readData has the cursor read the text, and write rebuilds the name, an optional prefix and
 * the text in the element's buffer. sendEvent and sendEndEvent route start and end to a
 * drawing-main listener when one is registered, or else to the cursor's generic handler, which
 * alone also gets a text event. unbind relies on the cursor stored by sendEvent.
 */
package net.solbero.transform.xsd.openxml.drawing.main;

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

public final class SimpleContentHandler2 implements CursorState
{
	DrawingMainTransform transform;
    	public SimpleContentHandler2(DrawingMainTransform t){transform=t;}
	public SimpleContentHandler2(){this(null);}
    	public void            readData(XmlCursor cursor)
    	throws IOException
    	{
		// Clears the pending-unbind flag before the cursor reads the element's text content.
		needsUnbind=false;
		cursor.readSimpleContent();
		
    	}
    	public String   text;
    	public boolean modified;
    	public boolean     isModified(){return(modified);}
    	public void         unbind()
    	throws IOException
    	{
	    	// Rewrites the text only once for each time needsUnbind has been set, using the cursor
	    	// saved by sendEvent.
	    	if (!needsUnbind) return;
	    	needsUnbind=false;
	    	XmlCursor   cursor=context;
	    	ElementInfo element=cursor.levels[cursor.elementLevel].element;
	    	cursor.protectBuffer(element.buf);
		writeSimpleContent(cursor,element);
    	}
    	
    	public void    writeSimpleContent(TransformLookup transformLookup,ElementInfo e)
    	throws IOException
    	{
		// Appends text at the end of the buffer and records its span. Null text gives
		// simpleContentLength 0; for example, buffer length 5 and text "12" give offset 5 and
		// length 2.
		e.modified=true;
	    	StringBuffer buf=e.buf;
	    	e.simpleContentOffset=e.buf.length();
			if (text!=null)buf.append(text);
	    	e.simpleContentLength=e.buf.length()-e.simpleContentOffset;
    	}
    	public void write(TransformLookup transform,NamespaceResolver namespaceResolver,XmlNamespace namespace,String name,ElementInfo element)
    	throws IOException
    	{
    	    // Same layout as the name-attribute handler: name at offset 0, then a prefix unless
    	    // the namespace is the default, then the text.
    	    element.reset();
    	    element.elementOffset=0;
    	    
    	    element.buf.append(name);
    	    element.elementLength=element.buf.length();
    	    element.elementNamespace=namespace;
    	    if (element.elementNamespace==element.defaultNamespace)
      	    {
      	    	element.prefixLength=0;
    	    }
    	    else
    	    {
    	    	String  p=element.mapNamespace(element.elementNamespace,namespaceResolver);
    	    	element.prefixOffset=element.buf.length();
    	    	element.buf.append(p);
     	    	element.prefixLength=element.buf.length()-element.prefixOffset;
    	    }
    	    writeSimpleContent(transform,element);
    	}
    	
    	public XmlCursor context;
    	public boolean   needsUnbind;
    	public      void         sendEvent(XmlCursor cursor)
    	throws IOException
    	{
    		this.context=cursor;
    		{
    			ParseState state=cursor.levels[cursor.elementLevel];
    			ElementInfo element=state.element;
    			ElementEventListener filter=cursor.getEventHandler(XmlNamespace.openxml_drawing_main);
    			if (filter!=null){
    				((DrawingMainHandler)filter).handle(state.elementId,element,this);
    			}
    			else
    			{
				cursor.eventHandler.startElement(element);
				// Empty content produces no text event.
				if (element.simpleContentLength>0)
				    cursor.eventHandler.text(element.buf,element.simpleContentOffset,element.simpleContentLength);
    			}
    		}
    	}
    	
    	public void   sendEndEvent(XmlCursor cursor) throws IOException
    	{
    	
    		{
    			ParseState state=cursor.levels[cursor.elementLevel];
    			ElementEventListener filter=cursor.getEventHandler(XmlNamespace.openxml_drawing_main);
    			// With a listener, the end goes to enterSimpleContentHandler2 instead of the
    			// generic endElement.
    			if (filter!=null)
    				((DrawingMainHandler)filter).enterSimpleContentHandler2(state.elementId,state.element); 
    			else cursor.eventHandler.endElement(state.element);
    		}
    	}
    	public      void         setVariables(XmlCursor cursor)
    	{
    	}
    	
    	public      int         moveNextChild(XmlCursor cursor)
    	throws IOException
    	{

    		// No child elements are read. When the parent is not empty and the level is above 2,
    		// the element's end is consumed, and 0 always reports that there are no children.
    		if (!cursor.levels[cursor.elementLevel-1].element.elementEmpty && cursor.elementLevel>2)
    			cursor.readElementEnd(false);
    		return(0);
    	}
    	
    	public      boolean     resolveRef(XmlCursor cursor,int level,StreamState streamState)
    	{
    	    	// No references are resolved here.
    	    	return(false);
    	}
}
