/*
 * Handles a drawing-main element whose children are never parsed: moveNextChild never yields a
 * child kind and at most calls readElementEnd. sendEvent records the cursor and reports the start
 * to the drawing-main listener or the generic handler. sendEndEvent reports the end through
 * enterDrawingMainSkipHandler2 or endElement. write and unbind rebuild the element name and
 * prefix, mark the element modified and clear its attributes.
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

/*
* Handler that skips over the element's content.
*/

public final class DrawingMainSkipHandler2 implements Cloneable,CursorState {
    final DrawingMainTransform transform;
    /**
     * unbind works only while this is true; readData and unbind both clear it, and nothing in this
     * class sets it.
     */
    public  boolean             pending;
    public  boolean             modified;        
    private boolean initialized = false;
    
	/**
	 * Set by sendEvent and read by unbind and resolveRef, so sendEvent must come first; clone
	 * clears it in the copy.
	 */
	public net.solbero.core.xml.XmlCursor context;

   public DrawingMainSkipHandler2() {
        this(null);
    }
    
    public DrawingMainSkipHandler2(DrawingMainTransform transform) {
        this.transform = transform;
    }      
    
    /**
     * Reads nothing; clearing pending makes a later unbind a no-op.
     */
    @Override
    public final void readData(net.solbero.core.xml.XmlCursor indata) throws IOException {
        pending = false;
    } 
    
	@Override
	public boolean isModified() {return this.modified;}

    @Override
    public final void unbind() throws IOException {
        if (!pending) {
            return;
        }
        pending = false;
        final net.solbero.core.xml.XmlCursor		context = this.context;
        ElementInfo	element = context.levels[context.elementLevel].element;
        final ElementInfo target = context.levels[context.elementLevel].element;
        // The buffer is protected before prepareElement changes the element; the cursor is used as
        // the TransformLookup and the current element as the NamespaceResolver.
        context.protectBuffer(element.buf);
        this.prepareElement(context, target, element);
    }
    
    /**
     * Resets the element, writes the name at offset 0, and appends a prefix after it only for a
     * namespace other than the element's default. Example: name "ab" with prefix "p" gives
     * elementLength 2, prefixOffset 2 and prefixLength 1.
     */
    @Override
    public final void write(TransformLookup		context,
                            NamespaceResolver	  nsc,
                            XmlNamespace				target,
                            String				name,
                            ElementInfo			element
                            ) throws IOException
    {
        element.reset();		
        element.elementOffset = 0;
        element.buf.append(name);
        element.elementLength = element.buf.length();		
        element.elementNamespace = target;
        if (element.elementNamespace == element.defaultNamespace) {
            element.prefixLength = 0;
        } else {
            String	prefix	= element.mapNamespace(element.elementNamespace, nsc);
            element.prefixOffset = element.buf.length();		
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }	

        this.prepareElement(context, nsc, element);
    }
    
    /**
     * Marks the element modified and drops its attributes by setting attributeCount to 0; context
     * and nsc are not read.
     */
    public final void prepareElement(TransformLookup context,  NamespaceResolver nsc, ElementInfo element) throws IOException {
        element.modified = true;		            
		DrawingMainHandler eventHandler = null;
		element.attributeCount = 0;
	}
    
    /**
     * Shallow copy through Object.clone, which cannot throw since Cloneable is implemented;
     * context is nulled so the copy waits for its own sendEvent.
     */
    @Override
    public final Object clone() {
        Object o = null;
        try { 
            o = super.clone();
        } catch(CloneNotSupportedException e) { 
            throw new Error("Can't happen???"); 
        }        
        ((DrawingMainSkipHandler2) o).context = null;
        return o;
    }
    
    @Override
    public void setVariables(XmlCursor context) throws IOException {
    }   
    
    @Override
    public final void sendEvent(XmlCursor context) throws IOException {
        this.context = context;
        ParseState   parseState = context.levels[context.elementLevel];
        ElementInfo   element = parseState.element;
 		ElementEventListener handler = context.getEventHandler(XmlNamespace.openxml_drawing_main);
        // A registered listener receives the element id, the element and this handler, and is kept
        // as namespaceHandler; otherwise the generic startElement is sent.
        if(handler != null) {
            ((DrawingMainHandler)handler).handle(parseState.elementId, element, this);
        	parseState.namespaceHandler = handler;         
        } else {
            context.eventHandler.startElement(element);
        }
    }
    
    @Override
    public final void sendEndEvent(XmlCursor context) throws IOException {
        ParseState   parseState = context.levels[context.elementLevel];
        ElementEventListener handler = context.getEventHandler(XmlNamespace.openxml_drawing_main);
        if(handler != null) {    
            ((DrawingMainHandler)handler).enterDrawingMainSkipHandler2(parseState.elementId, parseState.element);
        } else {        
            context.eventHandler.endElement(parseState.element);
        }   
    }
    
    /**
     * Activates the cursor saved by sendEvent instead of the argument, and always returns false.
     */
    @Override
    public boolean resolveRef(XmlCursor context, int elementKind, StreamState   state) throws IOException 
	{
		this.context.makeActive();
		return false;
    }  
  
    @Override
    public final int moveNextChild(XmlCursor cursor) throws IOException 
	{
        // Nothing to read when the element one level up is empty.
        if (cursor.levels[cursor.elementLevel - 1].element.elementEmpty) {
            return 0;
        } 		
        // readElementEnd is called only above level 2; every path returns 0, so no child is ever
        // handed on for parsing.
        if(cursor.elementLevel > 2) {
            cursor.readElementEnd(false);
        }    	
        return 0;
    }    
    
}
