/*
 * Handles an element whose simple content is an integer held in value. readData has the cursor
 * read the content. writeValue appends value in decimal to the element buffer and records where it
 * lies; write first rebuilds the element's name and prefix, and unbind rewrites the current
 * level's element while active. sendEvent and sendEndEvent forward start, text and end events to
 * the drawing-main handler or to the cursor's own handler, and moveNextChild reads the element
 * end, since the element has no children.
 */
package net.solbero.transform.xsd.openxml.drawing.main;

import net.solbero.core.xml.TransformLookup;
import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

/**
 * Maps simple content for an element.
 */
public final class SimpleContentHandler5 implements CursorState 
{
    /**
     * Stored by sendEvent and read by unbind, so sendEvent has to come first.
     */
    public XmlCursor context;
    
    public boolean modified;

    /**
     * Written as decimal text by writeValue; unlike the enumeration handler, 0 is written as "0".
     */
    public int value;
    
    public boolean active;
    
	DrawingMainTransform transform;
	
	public  SimpleContentHandler5(DrawingMainTransform transform) {
		this.transform = transform;
	}

	public  SimpleContentHandler5() { this(null); }

    /**
     * Reads the data from the input stream.
     */
	public void readData(XmlCursor context) throws IOException 
	{
	    // Clears active before reading, so unbind does nothing until active is set again.
	    active = false;
	    context.readSimpleContent();
	}
	
	public boolean isModified() { return modified; }
	
    /**
     * Unsynchronizes to parent element
     */
	public void unbind() throws IOException 
	{
	    // Returns at once unless active, so the element is rewritten only for an active binding.
	    if (!active) return;
	    active = false;
	    ElementInfo ei = context.levels[context.elementLevel].element;
	    context.protectBuffer(ei.buf);
		writeValue(context, ei);
	}
	
	public void writeValue(TransformLookup out, ElementInfo element) throws IOException 
	{
	    element.modified = true;
	    StringBuffer buf = element.buf;
	    // E.g. with a buffer length of 15 and value -42, simpleContentOffset is 15 and
	    // simpleContentLength is 3, because append writes the sign.
	    element.simpleContentOffset = element.buf.length();
	    buf.append(value);
	    element.simpleContentLength = element.buf.length() - element.simpleContentOffset;
	}		
		
	public void write(TransformLookup out, NamespaceResolver resolver, 
	        XmlNamespace namespace, String name, ElementInfo element) throws IOException {
		element.reset();
		element.elementOffset = 0;
		element.buf.append(name);
		element.elementLength = element.buf.length();
		element.elementNamespace = namespace;

		// For the default namespace no prefix is written; otherwise the mapped prefix is appended
		// right after the name.
		if (element.elementNamespace == element.defaultNamespace) {
			element.prefixLength = 0;
		} else {
			String prefix = element.mapNamespace(element.elementNamespace, resolver);
			element.prefixOffset = element.buf.length();
			element.buf.append(prefix);
			element.prefixLength = element.buf.length() - element.prefixOffset;
		}
		
	    writeValue(out, element);
	}
		
   /**
     * Sends an event to the handler
     */
	public void sendEvent(XmlCursor context) throws IOException {

		this.context = context; 
		ParseState state = context.levels[context.elementLevel];
	    ElementInfo element = state.element;
		ElementEventListener eventHandler = context.getEventHandler(XmlNamespace.openxml_drawing_main);
		
		if (eventHandler != null) {
			((DrawingMainHandler) eventHandler).handle(state.elementId, element, this);
		} else {
			context.eventHandler.startElement(element);
	        // A text event is sent only for non-empty content.
	        if (element.simpleContentLength > 0)
	        	context.eventHandler.text(
	        			element.buf, element.simpleContentOffset, element.simpleContentLength);	        	
	        
		}
	}
	
   /**
     * Sends an end event to the handler
     */
	public void sendEndEvent(XmlCursor context) throws IOException {

		ParseState state = context.levels[context.elementLevel];
		ElementEventListener eventHandler = context.getEventHandler(XmlNamespace.openxml_drawing_main);
		
		if (eventHandler != null) {
			((DrawingMainHandler) eventHandler).enterSimpleContentHandler5(state.elementId, state.element);
		} else {
			context.eventHandler.endElement(state.element);
		}
	}

	public void setVariables(XmlCursor context) {
	}
	
   /**
     * Determines the next child element.
     */
	public int moveNextChild(XmlCursor context) throws IOException {
		
		// Reads the element end only when the parent level was not empty and the cursor is deeper
		// than level 2, and returns 0 in every case.
		if (!context.levels[context.elementLevel - 1].element.elementEmpty && 
			context.elementLevel > 2) 
		{
			context.readElementEnd(false);			
		}
		
		return 0;
	}

	/**
	 * No reference is resolved; the result is always false.
	 */
	public boolean resolveRef(XmlCursor context, int sourceId, StreamState out) { return false; }
	
}
