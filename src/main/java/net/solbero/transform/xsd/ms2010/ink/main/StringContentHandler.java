/*
 * Binds an element whose only data is string simple content, held in text, and writes that text
 * back into the element's buffer. write builds the name and prefix and then calls appendText.
 * unbind calls appendText on the cursor's current element when needsUnbind is set, using the
 * cursor that sendEvent stored. Start and end events go through startChildL and closeChildK when
 * the cursor has an ms_2010_ink_main handler, else to the cursor's default handler with the text
 * included.
 */
package net.solbero.transform.xsd.ms2010.ink.main;

import java.io.IOException;

import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlEventHandler;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.CursorState;

 /** Complex Type handler
  */
public final class StringContentHandler implements CursorState
{
    MS2010InkMainTransform transform;	    
    /**
     * Stored by sendEvent. unbind reads the current element through it, so sendEvent must have run
     * first.
     */
    public XmlCursor reader;
    /**
     * Cleared by readData and by unbind, so unbind rewrites only when the flag was set after the
     * last read.
     */
    public boolean modified, needsUnbind;

    // child property values
    public String text;


    public StringContentHandler()
    {
        this(null);
    }

    public StringContentHandler(MS2010InkMainTransform transform) {
    	this.transform = transform;
    }

    /**
     * Clears needsUnbind and has the cursor read the simple content. text is not filled from it
     * here.
     */
    public void readData(XmlCursor reader) throws IOException {

 
	    //
	    // read the simple content value
	    //
	    needsUnbind = false;
     	reader.readSimpleContent(); 
			  	}


    public boolean isModified() {
    	return modified;
    }

    /**
     * Returns at once unless needsUnbind is set, and clears the flag before rewriting so a repeat
     * call does nothing.
     */
    public void unbind() throws IOException {
    	if (!needsUnbind) { 
     		return;
    	}
    	needsUnbind = false;
    	
    	
		
		XmlCursor reader = this.reader;
	   	ElementInfo element = reader.levels[reader.elementLevel].element;
		
    	reader.protectBuffer(element.buf);
    	
    	// The cursor itself is passed as the TransformLookup, which appendText does not use.
    	appendText(reader,element);
    	
		
	}
	
	/**
	 * Appends text at the current end of the buffer and points the simple-content offsets at it.
	 * Nothing is removed, so an earlier copy of the content stays in the buffer unreferenced.
	 * Example: after a 4-character name with no prefix, text "abc" gives simpleContentOffset 4 and
	 * length 3; null text gives length 0.
	 */
	public void appendText(TransformLookup transform, ElementInfo element) throws IOException {


		element.modified = true;
	    StringBuffer buf = element.buf;
	    
		
		//
		// (re) serialize the simple content value
		//
	    element.simpleContentOffset = element.buf.length();
		if (text != null) {
			buf.append(text);
		}
	    element.simpleContentLength = element.buf.length() - element.simpleContentOffset;
	}

     /**
      * Resets the element, writes the name from offset 0, and for a non-default namespace appends
      * the mapped prefix right after it. The text then follows both.
      */
     public void write(TransformLookup transform, NamespaceResolver addr, XmlNamespace namespace, String name, ElementInfo element) throws IOException {
     	// Initialize the ElementInfo object
     
 
  	  	element.reset();
   		element.elementOffset = 0;
     	element.buf.append(name);
      	element.elementLength = element.buf.length();
    	element.elementNamespace = namespace;
    	if (element.elementNamespace == element.defaultNamespace) {
    	    element.prefixLength = 0;
    	} else {
	    	String prefix = element.mapNamespace(element.elementNamespace, addr);
     	    element.prefixOffset = element.buf.length();
	    	element.buf.append(prefix);
     	    element.prefixLength = element.buf.length() - element.prefixOffset;
    	}


        appendText(transform, element);
    }

    /**
     * Stores the cursor for unbind, then calls startChildL with this handler. Without a namespace
     * handler, the default handler gets startElement and then the text, only when its length is
     * above zero.
     */
    public void sendEvent(XmlCursor reader) throws IOException {


	    ParseState cur = reader.levels[reader.elementLevel];
	    ElementInfo element = cur.element;

		// remember the cursor for a later unbind
	    this.reader = reader;
 
     	//
     	// Locate a namespace handler for this child, if one can be found
     	//
    	InkMainHandler namespaceHandler = (InkMainHandler)reader.getEventHandler(XmlNamespace.ms_2010_ink_main);
     	if (namespaceHandler != null)	{
     		// Call this field's start element handler.
     		namespaceHandler.startChildL(cur.elementId, element, this);
     	} else {
	      	XmlEventHandler defaultHandler = reader.eventHandler;
	   		defaultHandler.startElement(element);
	   		if (element.simpleContentLength > 0) {
		   		defaultHandler.text(element.buf, element.simpleContentOffset, element.simpleContentLength);
		   	}
     	}

     	
   }

 /**
  * Repeats the namespace lookup, ending the level with closeChildK or with endElement on the
  * default handler.
  */
 public void sendEndEvent(XmlCursor reader) throws IOException {

 
	   	ParseState cur = reader.levels[reader.elementLevel];

		//
     	// Locate a namespace handler for this child, if one can be found
     	//
    	InkMainHandler namespaceHandler = (InkMainHandler)reader.getEventHandler(XmlNamespace.ms_2010_ink_main); 
     	if (namespaceHandler != null) {
     		// Call this field's end element handler.
     		namespaceHandler.closeChildK(cur.elementId, cur.element);
     	} else {
	      	XmlEventHandler defaultHandler = reader.eventHandler;
	   		defaultHandler.endElement(cur.element);
     	}
     	
   }

	/**
	 * Reads the end tag only when the parent level is not an empty element and elementLevel is
	 * above 2. It always returns 0.
	 */
	public int moveNextChild(XmlCursor reader) throws IOException {

    	// Read the end-element now unless the element one level up is empty.
    	ParseState state = reader.levels[reader.elementLevel - 1];
    	if (!state.element.elementEmpty && reader.elementLevel > 2) {
    	     reader.readElementEnd(false);
    	}
    	return 0;
   	}
    
    public void setVariables(XmlCursor reader) {
    	
	}
	
	/**
	 * Always returns false without touching either cursor.
	 */
	public boolean resolveRef(XmlCursor reader, int id, StreamState state) {
 		return false;
    }
}
