/*
 * Handles an element whose content is a single enumerated keyword. readData has the cursor read
 * the simple content. mapEnumeration turns text into an index through transform.lookupEnumeration,
 * and writeSimpleContent turns enumValue back into text from DrawingMainTransform.keywordNames,
 * with index 0 meaning no value. sendEvent and sendEndEvent report the element to the drawing-main
 * listener, or without one as start, text and end events on the cursor's generic handler. The
 * element has no child elements, so moveNextChild only consumes the end.
 */
package net.solbero.transform.xsd.openxml.drawing.main;

import java.io.IOException;

import net.solbero.core.TransformException;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.EnumerationMapper;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class DrawingMainSimpleContentHandler 
implements    EnumerationMapper
{
    /**
     * Index into DrawingMainTransform.keywordNames that writeSimpleContent writes out; 0 writes
     * nothing.
     */
    public  int    enumValue;
	/**
	 * Set by sendEvent and read by unbind, so sendEvent must come before an unbind with pending
	 * true.
	 */
	public net.solbero.core.xml.XmlCursor context;
    public  boolean pending;
    public  boolean modified;    
    DrawingMainTransform transform;

	public DrawingMainSimpleContentHandler(DrawingMainTransform transform) {
		this.transform = transform;
	}
       
    /**
     * Leaves transform null; mapEnumeration needs it for any non-empty text.
     */
    public DrawingMainSimpleContentHandler() {this(null);}
   
    /**
     * Clears pending, then lets the cursor read the element's text content.
     */
    @Override
    public void readData(XmlCursor	indata) throws IOException {
        pending = false;
        indata.readSimpleContent();
    }
    
	@Override
	public boolean isModified() {return this.modified;}     
    
    /**
     * Only while pending: protects the buffer, then appends the keyword for enumValue as fresh
     * simple content.
     */
    @Override
    public void unbind() throws IOException {
        if (!pending) {
            return;
        }
        pending = false;
        final net.solbero.core.xml.XmlCursor		context = this.context;
        ElementInfo	element = context.levels[context.elementLevel].element;
        context.protectBuffer(element.buf);
		this.writeSimpleContent(context, element);
    }

	/**
	 * Appends at the current end of the buffer and records where. Example: buffer length 9 and a
	 * 4-character keyword give simpleContentOffset 9 and simpleContentLength 4; enumValue 0 gives
	 * length 0.
	 */
	public void writeSimpleContent(TransformLookup context, ElementInfo  element) throws IOException {                
        element.modified = true;		            
        StringBuffer	buf;
        buf	= element.buf;
        element.simpleContentOffset = element.buf.length();      
		// write the enumerated value...
		this.unmapEnumeration(buf, this.enumValue);
     	element.simpleContentLength = element.buf.length() - element.simpleContentOffset;	
    }
    
    /**
     * Rebuilds the element in the reset buffer in this order: name, optional prefix, then the
     * enumerated content.
     */
    @Override
    public void write(TransformLookup		context,
                            NamespaceResolver	  nsc,
							XmlNamespace				namespace,
                            String				name,
                            ElementInfo			element
                            ) throws IOException
    {
        element.reset();		
        element.elementOffset = 0;
        element.buf.append(name);
        element.elementLength = element.buf.length();		
        element.elementNamespace = namespace;
        if (element.elementNamespace == element.defaultNamespace) {
            element.prefixLength = 0;
        } else {
            String	prefix	= element.mapNamespace(namespace, nsc);
            element.prefixOffset = element.buf.length();		
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }	

        this.writeSimpleContent(context, element);
    }
        
	/*
	 * mapping a string to an enumerated value ....
	 */    
    
    @Override
    public int mapEnumeration(StringBuffer buf, int off, int len) throws TransformException {
        // Empty text maps to 0 without consulting transform, matching unmapEnumeration, which
        // treats 0 as no value.
        if (len == 0) {
            return 0;
        }
        return transform.lookupEnumeration(buf, off, len);
    }

    /*
     * unmapping an enumerated value to a string ...
     */          
    
    @Override
    public void unmapEnumeration(StringBuffer buf, int enumIndex) throws TransformException {
        // 0 appends nothing; any other index must lie within keywordNames, or the array access
        // throws.
        if (enumIndex == 0) { 
            return;
        }
        buf.append(DrawingMainTransform.keywordNames[enumIndex]);
    }    
    
    @Override
    public void sendEvent(XmlCursor indata) throws IOException {
        this.context = indata;        
        ParseState   parseState = indata.levels[indata.elementLevel];
        ElementInfo   element = parseState.element;
 		ElementEventListener handler = indata.getEventHandler(XmlNamespace.openxml_drawing_main);
        // The listener receives the whole element; without one, text is sent only when content
        // exists, so an element with value 0 produces just start and end events.
        if(handler != null) {
            ((DrawingMainHandler)handler).handle(parseState.elementId, element, this);
        	
        } else {
            indata.eventHandler.startElement(element);
            if( element.simpleContentLength > 0 ){
                indata.eventHandler.text(element.buf,
                                  element.simpleContentOffset, 
                                  element.simpleContentLength);
            }
        }
        
    }
    
    @Override
    public void sendEndEvent(XmlCursor indata) throws IOException {
        ParseState   parseState = indata.levels[indata.elementLevel];
        ElementEventListener handler = indata.getEventHandler(XmlNamespace.openxml_drawing_main);
        if(handler != null) {    
            ((DrawingMainHandler)handler).enterDrawingMainSimpleContentHandler(parseState.elementId, parseState.element);
        } else {        
            indata.eventHandler.endElement(parseState.element);
        }   
    }
    
    @Override
    public void setVariables(XmlCursor	indata) {
        // nothing to do, we're a scalar..
    }  
    
	@Override
	public int moveNextChild(XmlCursor indata) throws IOException {
		// The end is consumed only when the element one level up had content and the level is
		// above 2; the method always returns 0 because simple content has no child elements.
		if (!indata.levels[indata.elementLevel - 1].element.elementEmpty) {
            if( indata.elementLevel > 2 ) {
            	indata.readElementEnd(false);
			}
        }    			
		return 0;
    }		
    
	/**
	 * There are no references to resolve, so the result is always false.
	 */
	@Override
	public boolean resolveRef(XmlCursor cursor, int elementIndex, net.solbero.core.xml.StreamState state) {
        return false;
    }           
    
}
