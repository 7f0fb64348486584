/*
 * Handles an element whose text content is a single integer held in value. The class follows the
 * same cycle as the other element handlers. sendEvent remembers the cursor and passes the element
 * either to the drawing namespace's handler or to the default listener. readData clears any
 * pending write. unbind, when needsWrite is set, appends value in decimal as the element's new
 * content, using the cursor saved by sendEvent.
 */
package net.solbero.transform.xsd.openxml.drawing.main;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class IntElementHandler implements CursorState {
	/**
	 * Written in decimal by writeIntContent; for example, -25 becomes three characters.
	 */
	public int value;
	/**
	 * Set by sendEvent and read by unbind, so unbind before any sendEvent has no cursor to use.
	 */
	public XmlCursor readerState;
    public boolean needsWrite;
    public boolean modified;
    
    DrawingMainTransform transform;
    
    public IntElementHandler(DrawingMainTransform transform) {
    	super();
    	this.transform = transform;
    }

    public IntElementHandler() {
    	this(null);
    }
    
	@Override
	public void readData(XmlCursor readerState) throws IOException {
		// Reading fresh content cancels any write that was pending from earlier.
		needsWrite = false;
		readerState.readSimpleContent();
	}

	@Override
	public boolean isModified() {
		return modified;
	}

	@Override
	public void unbind() throws IOException {
		if (!needsWrite)
			return;
		// The flag is cleared before writing, so a repeated unbind will not append the value
		// again.
		needsWrite = false;
        XmlCursor readerState = this.readerState;
        ElementInfo element = readerState.levels[readerState.elementLevel].element;
        readerState.protectBuffer(element.buf);
        writeIntContent(readerState, element);
	}
	
	public void writeIntContent(final TransformLookup lookup, ElementInfo element)
		throws IOException {
		element.modified = true;
		StringBuffer buf = element.buf;
		// The new content starts at the current end of buf; earlier text stays in the buffer but
		// falls outside the span.
		element.simpleContentOffset = element.buf.length();
		buf.append(value);
		// For example, with buf length 8 and value 120, offset is 8 and length is 3.
		element.simpleContentLength = element.buf.length() - element.simpleContentOffset;
		
	}
	
	@Override
	public void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace elementNamespace, String name,ElementInfo element)
			throws IOException {
        // Resets the element, puts the name at offset 0, adds a prefix for any namespace other
        // than the default, then appends the integer.
        element.reset();
        element.elementOffset = 0;
        element.buf.append(name);
        element.elementLength = element.buf.length();
        element.elementNamespace = elementNamespace;
        if (element.elementNamespace == element.defaultNamespace) {
            element.prefixLength = 0;
        }
        else {
            String prefix = element.mapNamespace(element.elementNamespace, resolver);
            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }
        writeIntContent(lookup, element);
	}

	/**
	 * Passes the element to the namespace's handler, or else to the default event handler.
	 */
	@Override
	public void sendEvent(XmlCursor cursor) throws java.io.IOException{
        this.readerState = cursor;
        ParseState level = cursor.levels[cursor.elementLevel];
        ElementInfo element = level.element;
        
        ElementEventListener handler = cursor.getEventHandler(XmlNamespace.openxml_drawing_main);
        // The listener is cast to DrawingMainHandler, so any handler registered for this namespace
        // must be of that type.
        if (handler != null){
        	((DrawingMainHandler)handler).handle(level.elementId, element, this);
        }
        else {
            // Send element begin...
        	cursor.eventHandler.startElement(element);
        	// The text event covers only the content span, not the name or prefix stored earlier
        	// in buf.
        	if (element.simpleContentLength > 0){
        		cursor.eventHandler.text(element.buf, element.simpleContentOffset, element.simpleContentLength);
        	}
        }
    }

	@Override
	public void sendEndEvent(XmlCursor cursor) throws java.io.IOException{
        ParseState level = cursor.levels[cursor.elementLevel];
        ElementEventListener eh = cursor.getEventHandler(XmlNamespace.openxml_drawing_main);
        if (eh != null)
        	((DrawingMainHandler)eh).enterIntElementHandler(level.elementId, level.element);
        else
        	cursor.eventHandler.endElement(level.element);
    }
	
	@Override
	public void setVariables(XmlCursor cursor) {
	}

	@Override
	public int moveNextChild(XmlCursor cursor) throws IOException {
        // The parent's closing state decides this: its end is read only for a non-empty parent at
        // a level deeper than 2. The method always returns 0.
        if (!cursor.levels[cursor.elementLevel-1].element.elementEmpty && cursor.elementLevel > 2)
        	cursor.readElementEnd(false);
        return 0;
	}

	@Override
	public boolean resolveRef(XmlCursor readerState, int refId,	StreamState state) {
		return false;
	}

}
