/*
 * Handles an element whose text content is an enumeration keyword, stored as an integer index into
 * DrawingMainTransform.keywordNames. mapEnumeration turns text into an index through the
 * transform, and unmapEnumeration turns an index back into keyword text. sendEvent keeps the
 * cursor and passes the element either to the drawing namespace's handler or to the cursor's
 * default listener. unbind later uses that kept cursor to append enumIndex as new content, and
 * only does so when needsWrite is set. So sendEvent must run before unbind.
 */
package net.solbero.transform.xsd.openxml.drawing.main;

import java.io.IOException;

import net.solbero.core.TransformException;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.EnumerationMapper;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class EnumElementHandler implements EnumerationMapper {
	/**
	 * Index 0 means "no keyword": it is what mapEnumeration returns for empty text, and
	 * unmapEnumeration writes nothing for it.
	 */
	public int enumIndex;
	public XmlCursor readerState;
    /**
     * When set, the next unbind writes enumIndex and then clears this flag, so a second unbind
     * appends nothing.
     */
    public boolean needsWrite;
    public boolean modified;
    
    DrawingMainTransform transform;
    
    public EnumElementHandler(DrawingMainTransform transform) {
    	super();
    	this.transform = transform;
    }

    public EnumElementHandler() {
    	this(null);
    }
    
	@Override
	public void readData(XmlCursor readerState) throws IOException {
		// A fresh read drops any pending write, so content that was just read is not overwritten.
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
		needsWrite = false;
        XmlCursor readerState = this.readerState;
        ElementInfo element = readerState.levels[readerState.elementLevel].element;
        // The element buffer is passed to protectBuffer before any new content is appended to it.
        readerState.protectBuffer(element.buf);
        writeEnumContent(readerState, element);
	}
	
	/**
	 * Appends the keyword at the end of buf and points the content span at it, leaving earlier
	 * text in place; for example, with buf length 10 and a 4-character keyword, offset becomes 10
	 * and length 4.
	 */
	public void writeEnumContent(final TransformLookup lookup, ElementInfo element)
		throws IOException {
		element.modified = true;
		StringBuffer buf = element.buf;
		element.simpleContentOffset = element.buf.length();
		unmapEnumeration(buf, enumIndex);
		element.simpleContentLength = element.buf.length() - element.simpleContentOffset;
	}
	
	@Override
	public void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace elementNamespace, String name,ElementInfo element)
			throws IOException {
        // Builds the element from scratch: the name goes at offset 0, then a prefix if one is
        // needed, then the content.
        element.reset();
        element.elementOffset = 0;
        element.buf.append(name);
        element.elementLength = element.buf.length();
        element.elementNamespace = elementNamespace;
        // Namespaces are compared by identity; only a namespace other than the default gets a
        // prefix, stored directly after the name.
        if (element.elementNamespace == element.defaultNamespace) {
            element.prefixLength = 0;
        }
        else {
            String prefix = element.mapNamespace(element.elementNamespace, resolver);
            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }
        writeEnumContent(lookup, element);
	}

	@Override
	public int mapEnumeration(StringBuffer buffer, int offset, int length) throws TransformException {
		// Empty text maps to 0 without a lookup, so this path works even when transform is null.
		if (length == 0)
			return 0;
		return transform.lookupEnumeration(buffer, offset, length);
	}
		
	@Override
	public void unmapEnumeration(StringBuffer buffer, int enumIndex) throws TransformException {
		if (enumIndex != 0)
		buffer.append(DrawingMainTransform.keywordNames[enumIndex]);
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
        if (handler != null){
        	((DrawingMainHandler)handler).handle(level.elementId, element, this);
        }
        else {
            // Send element begin...
        	cursor.eventHandler.startElement(element);
        	// A text event is sent only when there is content, so index 0 produces a start event
        	// with no text.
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
        	((DrawingMainHandler)eh).enterEnumElementHandler(level.elementId, level.element);
        else
        	cursor.eventHandler.endElement(level.element);
    }
    
	@Override
	public void setVariables(XmlCursor cursor) {
	}

	@Override
	public int moveNextChild(XmlCursor cursor) throws IOException {
        // The closing tag is read only when the parent element is not empty and the cursor is
        // deeper than level 2.
        if (!cursor.levels[cursor.elementLevel-1].element.elementEmpty && cursor.elementLevel > 2)
        	cursor.readElementEnd(false);
        return 0;
	}

	@Override
	public boolean resolveRef(XmlCursor readerState, int refId,	StreamState state) {
		return false;
	}


}
