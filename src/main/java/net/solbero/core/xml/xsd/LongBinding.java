/*
 * Binds an element's text content to a long field and writes it back as decimal text. The cursor
 * calls readData to read the content and clear the bound flag, and sendEvent to store the cursor
 * and dispatch events. bind then parses the text, and unbind writes the value back. write
 * assembles a new element from a name, an optional prefix and the value. The typed listener
 * callbacks it uses are the nonPositiveInteger ones.
 */
package net.solbero.core.xml.xsd;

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

public final class LongBinding implements CursorState {
	
	/**
	 * bound blocks a second parse of the same content and gates unbind. bind resets modified, and
	 * isModified reports it.
	 */
	public boolean bound, modified;

    public long elementValue;
    /**
     * Recorded by sendEvent. bind and unbind locate the current element through it.
     */
    public XmlCursor currentCursor;
    XSDTransform transform;

    public LongBinding(XSDTransform transform) {
        this.transform = transform;
    }

    @Override
    public boolean isModified() { return modified; }

    @Override
    public void readData(XmlCursor cursor) throws IOException {
        // Ensures the next bind reparses rather than returning the previous element's value.
        bound = false;
        cursor.readSimpleContent();
    }
    
    public void bind() throws IOException {
        if(bound) return;
        
        bound = true;
        modified = false;
        
        ParseState state = currentCursor.levels[currentCursor.elementLevel];
        ElementInfo element = state.element;
        StringBuffer buf = element.buf;
        int start = element.simpleContentOffset;
        int length = element.simpleContentLength;
        // Long.parseLong rejects surrounding whitespace, empty text and values outside the long
        // range. Each of these binds as 0. For example, "9223372036854775808" is one past the
        // maximum and yields 0.
        try {
            elementValue = Long.parseLong(buf.substring(start, start + length));
        } catch (NumberFormatException nfe) {
        	elementValue = 0;
        }
    }
    
    @Override
    public void unbind() throws IOException {
        if(!bound) return;
        
        bound = false;
        
        ParseState state = currentCursor.levels[currentCursor.elementLevel];
        ElementInfo element = state.element;
        // Runs before the value is appended to the buffer.
        currentCursor.protectBuffer(element.buf);
        unbind(element);
    }
    
    /**
     * Appends at the buffer's end instead of editing in place. Example: a 7-character buffer and
     * value 1234567890123 give simpleContentOffset 7 and simpleContentLength 13.
     */
    public void unbind(ElementInfo element) throws IOException {

        StringBuffer buf = element.buf;
        element.simpleContentOffset = buf.length();
        buf.append(elementValue);
        element.simpleContentLength = buf.length() - element.simpleContentOffset;
    }
    
    @Override
    public void write(TransformLookup transform, NamespaceResolver resolver, 
    		XmlNamespace elementNamespace, String elementName,
            ElementInfo element) throws IOException {
    	
        // Lays out name, optional prefix and value text in the buffer. Name offset 0 and the
        // length taken from the buffer size both assume reset empties it.
        element.reset();

        element.elementOffset = 0;
        element.buf.append(elementName);
        element.elementLength = element.buf.length();

        element.elementNamespace = elementNamespace;
        // Compared by reference: only the resolver's default-namespace instance is written without
        // a prefix.
        if(element.elementNamespace == resolver.getDefaultNamespace()) {
            element.prefixLength = 0;
        }
        else {
        	// Set up to map the elementNamespace if needed
            String prefix = element.mapNamespace(
            		element.elementNamespace, resolver);
            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }
        // Writes elementValue as it currently stands, which is 0 if nothing was ever bound or set.
        unbind(element);

    }
        
    @Override
    public void setVariables(XmlCursor cursor) {
    }
    
    @Override
    public void sendEvent(XmlCursor cursor) throws IOException {

        currentCursor = cursor;
        ParseState state = cursor.levels[cursor.elementLevel];
        ElementEventListener listener = cursor.getEventHandler(XmlNamespace.xsd);
        // An xsd listener gets the nonPositiveInteger event with this binding, and the generic
        // events are skipped.
        if (listener != null) {
            ((XsdEventListener) listener).eventST_XSD_nonPositiveInteger
            	(state.elementId, state.element, this);
           return;
        }

        cursor.eventHandler.startElement(state.element);
        // With empty content only startElement is sent.
        if (state.element.simpleContentLength > 0) {
           cursor.eventHandler.text(state.element.buf, 
        		   state.element.simpleContentOffset, 
        		   state.element.simpleContentLength);
        }
    }

    @Override
    public void sendEndEvent(XmlCursor cursor) throws IOException {
        
        ParseState state = cursor.levels[cursor.elementLevel];
        ElementEventListener listener = cursor.getEventHandler(XmlNamespace.xsd);
        // The end side matches the start: typed event if a listener exists, otherwise generic
        // endElement.
        if (listener != null) {
           ((XsdEventListener) listener).eventEndST_XSD_nonPositiveInteger
        	   (state.elementId, state.element);
           return;
        }

        cursor.eventHandler.endElement(state.element);
    }
        
    @Override
    public int moveNextChild(XmlCursor cursor) throws IOException {

        // Reads the end tag only when the parent level is non-empty and the depth is greater than
        // 2. It always returns 0.
        if (!cursor.levels[cursor.elementLevel-1].element.
        		elementEmpty && cursor.elementLevel > 2) {
            cursor.readElementEnd(false);
        }
        return 0;
    }

    public boolean testElement(XmlCursor cursor) throws IOException {
        return false;
    }

    @Override
    public boolean resolveRef(XmlCursor cursor, int elementIndex, 
    		StreamState stream) {
        return false;
    }

}
