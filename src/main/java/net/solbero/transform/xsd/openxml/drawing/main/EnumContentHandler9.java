/*
 * Handles an element whose text is an enumeration keyword, held as an integer code in value.
 * mapEnumeration turns text into a code through the transform's lookup, and unmapEnumeration turns
 * a code back into text from DrawingMainTransform.keywordNames. writeValue appends the keyword for
 * value to the element buffer and records where it lies; write first rebuilds the element's name
 * and prefix, and unbind rewrites the current level's element while active. sendEvent and
 * sendEndEvent forward start, text and end events to the drawing-main handler or to the cursor's
 * own handler, and moveNextChild only consumes the element end.
 */
package net.solbero.transform.xsd.openxml.drawing.main;

import net.solbero.core.xml.TransformLookup;
import java.io.IOException;

import net.solbero.core.TransformException;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.EnumerationMapper;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

/**
 * Maps simple content for an element.
 */
public final class EnumContentHandler9 implements EnumerationMapper 
{
    /**
     * Stored by sendEvent and read by unbind, so sendEvent has to come first.
     */
    public XmlCursor context;
    
    public boolean modified;

    /**
     * Code written by writeValue: 0 writes no text, and any other code indexes
     * DrawingMainTransform.keywordNames.
     */
    public int value;
    
    public boolean active;
    
	DrawingMainTransform transform;
	
	public  EnumContentHandler9(DrawingMainTransform transform) {
		this.transform = transform;
	}

	/**
	 * Leaves transform null, which mapEnumeration reaches only for a non-empty length.
	 */
	public  EnumContentHandler9() { this(null); }

    /**
     * Reads the data from the input stream.
     */
	public void readData(XmlCursor context) throws IOException 
	{
	    // Clears active before the content is read, so a later unbind does nothing until active is
	    // set again.
	    active = false;
	    context.readSimpleContent();
	}
	
	public boolean isModified() { return modified; }
	
    /**
     * Unsynchronizes to parent element
     */
	public void unbind() throws IOException 
	{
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
	    // The keyword is appended at the buffer's current end, e.g. a buffer length of 10 and a
	    // three-letter keyword give simpleContentOffset 10 and simpleContentLength 3, while value
	    // 0 gives length 0.
	    element.simpleContentOffset = element.buf.length();
		unmapEnumeration(buf,  value);
	    element.simpleContentLength = element.buf.length() - element.simpleContentOffset;
	}		
		
	public void write(TransformLookup out, NamespaceResolver resolver, 
	        XmlNamespace namespace, String name, ElementInfo element) throws IOException {
		element.reset();
		element.elementOffset = 0;
		element.buf.append(name);
		element.elementLength = element.buf.length();
		element.elementNamespace = namespace;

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
		
	public int mapEnumeration(StringBuffer buffer, int pos, int length) throws TransformException {
		
		// Empty text maps to 0, the code unmapEnumeration writes as no text, so empty content
		// stays empty when it is written back.
		if (length == 0) return 0;
		
		return transform.lookupEnumeration(buffer, pos, length);
	}

	public void unmapEnumeration(StringBuffer buffer, int code) throws TransformException {
		// Code 0 appends nothing; other codes index keywordNames directly, so a code at or past
		// the table length throws ArrayIndexOutOfBoundsException.
		if (code != 0)
			buffer.append(DrawingMainTransform.keywordNames[code]);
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
	        // A text event is sent only for non-empty content, so empty content produces just
	        // start and end events.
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
			((DrawingMainHandler) eventHandler).enterEnumContentHandler9(state.elementId, state.element);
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
		// than level 2; the result is 0 in every case, which marks no child.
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
