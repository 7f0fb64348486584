/*
 * Handles a drawing-main element whose text content is an enumeration keyword, stored as the int
 * enumValue. mapEnumeration turns text into that int through the transform's lookup, and
 * unmapEnumeration turns it back into text from DrawingMainTransform.keywordNames. Zero means no
 * value both ways: empty text maps to 0, and 0 writes no text. write builds the element name and
 * prefix, and writeSimpleContent then appends the keyword and records where it lies in the buffer.
 * sendEvent sends a registered DrawingMainHandler the element, and otherwise sends the generic
 * handler a start event plus any text.
 */
package net.solbero.transform.xsd.openxml.drawing.main;

public final class EnumerationValueHandler
	implements net.solbero.core.xml.EnumerationMapper
{
	/**
	 * Used only by mapEnumeration; the no-argument constructor leaves it null, so non-empty text
	 * can be mapped only by an instance built with a transform.
	 */
	DrawingMainTransform transform;
	  
	public EnumerationValueHandler(DrawingMainTransform transform)
	{
		this.transform = transform;
	}
	  
	public EnumerationValueHandler()
	{
		this(null);
	}
	
	public net.solbero.core.xml.XmlCursor reader;
	
	/**
	 * Index into DrawingMainTransform.keywordNames, where 0 stands for no value.
	 */
	public int enumValue;
	
	/**
	 * Is this control in a pending state or not.
	 */
	public boolean pending;
	
	public boolean modified;
	
	public void readData(net.solbero.core.xml.XmlCursor reader)
		throws java.io.IOException
	{
		pending = false;

		// Unlike the other handlers, readData also asks the cursor to read the element's simple
		// content.
		reader.readSimpleContent();
	}
	
	public boolean isModified()
	{
		return modified;
	}
	
	public void unbind()
		throws java.io.IOException
	{
		// Rewrites the element only when pending is set; readData clears it.
		if (!pending) {        
			return;
		}
		
		pending = false;
		
		net.solbero.core.xml.XmlCursor reader = this.reader;
		net.solbero.core.xml.ElementInfo e1 = reader.levels[reader.elementLevel].element;
		reader.protectBuffer(e1.buf);
		
		// The cursor is passed as the TransformLookup, and the current level's element is the
		// target.
		writeSimpleContent(reader, e1);
	}
	
	public void writeSimpleContent(
		net.solbero.core.xml.TransformLookup lookup,
		net.solbero.core.xml.ElementInfo target)
		throws java.io.IOException    
	{    
		target.modified = true;
		
		StringBuffer buf = target.buf;		
		// The content span is measured around the append. For example, if the buffer holds 6
		// characters and a 4-character keyword is appended, simpleContentOffset is 6 and
		// simpleContentLength is 4; with enumValue 0 the length is 0.
		target.simpleContentOffset = target.buf.length();
		
		EnumerationValueHandler enumVh = this;	
		enumVh.unmapEnumeration(buf, enumVh.enumValue);
		
		target.simpleContentLength = target.buf.length() - target.simpleContentOffset;
	}
	
	
	public void write(net.solbero.core.xml.TransformLookup lookup,
		net.solbero.core.xml.NamespaceResolver resolver,
		net.solbero.core.xml.XmlNamespace namespace,
		String localName,
		net.solbero.core.xml.ElementInfo target)
		throws java.io.IOException
	{
		target.reset();
		
		// The name must start the buffer, since elementLength is the whole buffer length after
		// appending it. The prefix goes after the name, and the content goes after both.
		target.elementOffset = 0;
		target.buf.append(localName);
		target.elementLength = target.buf.length();
		target.elementNamespace = namespace;
		
		if (target.elementNamespace == target.defaultNamespace) {
			target.prefixLength = 0;
		}
		else {
			String prefix = target.mapNamespace(target.elementNamespace, resolver);
			
			target.prefixOffset = target.buf.length();
			target.buf.append(prefix);
			target.prefixLength = target.buf.length() - target.prefixOffset;
		}
        
		writeSimpleContent(lookup, target);
	}
	
	public int mapEnumeration(StringBuffer buf, int offset, int length)
		throws net.solbero.core.TransformException
	{
		// Empty text maps to 0 without a lookup, so a null transform is reached only for non-empty
		// text.
		if (length == 0) {
			return 0;
		} 
		return transform.lookupEnumeration(buf, offset, length);
	}
	
	public void unmapEnumeration(StringBuffer buf, int val)
		throws net.solbero.core.TransformException
	{
		// Zero appends nothing. Any other value must be a valid index into keywordNames, or the
		// array access throws.
		if(val == 0){
			return;
		}
		
		buf.append(DrawingMainTransform.keywordNames[val]);
	}
	
	public void sendEvent(net.solbero.core.xml.XmlCursor reader)
		throws java.io.IOException
	{
		this.reader = reader;
		
		net.solbero.core.xml.ParseState state = reader.levels[reader.elementLevel];
		net.solbero.core.xml.ElementInfo e = state.element;
		net.solbero.core.xml.ElementEventListener handler = reader.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_drawing_main);

		// Unlike the other handlers, this branch does not record the listener as the state's
		// namespaceHandler.
		if (handler != null) {
			((DrawingMainHandler)handler).handle(state.elementId, e, this);
		}
		else {
			reader.eventHandler.startElement(e);
			// A start event is followed by text only when content was written, so an element with
			// enumValue 0 sends no text event.
			if (e.simpleContentLength > 0) {
				reader.eventHandler.text(e.buf, e.simpleContentOffset, e.simpleContentLength);
			}
			
    	}
	}
	
	public void sendEndEvent(net.solbero.core.xml.XmlCursor reader)
		throws java.io.IOException
	{    
		net.solbero.core.xml.ParseState state = reader.levels[reader.elementLevel];
		net.solbero.core.xml.ElementInfo e = state.element;
		net.solbero.core.xml.ElementEventListener handler = reader.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_drawing_main);

		if (handler != null) {
			((DrawingMainHandler)handler).enterEnumerationValueHandler(state.elementId, e);
		}
		else {
			reader.eventHandler.endElement(e);
		}
    }
    
    public void setVariables(net.solbero.core.xml.XmlCursor reader)
	{
    	
    }
    
    public int moveNextChild(net.solbero.core.xml.XmlCursor reader)
		throws java.io.IOException
	{
    	// elementLevel must be at least 1, because the parent level is read before the depth test.
    	// Below a non-empty parent deeper than level 2, the element's end is read; the result is
    	// always 0.
    	if (!(reader.levels[(reader.elementLevel - 1)].element.elementEmpty) && (reader.elementLevel > 2)) {
    		reader.readElementEnd(false);
    	}
  
    	return 0;
	}
  
    public boolean resolveRef(net.solbero.core.xml.XmlCursor reader, int attrIndex, net.solbero.core.xml.StreamState state)
	{
    	// Unlike the other handlers, this does not touch the stored cursor, so it needs no earlier
    	// sendEvent.
    	return false;
	}

}
