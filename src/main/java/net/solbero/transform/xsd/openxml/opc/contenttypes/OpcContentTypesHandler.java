/*
 * Acts as the cursor state for a content-types element whose value is plain text, moving that text
 * between the element buffer and event listeners. sendEvent saves the cursor and passes the
 * element either to a registered content-types listener through startPart, or to the cursor's
 * generic handler as a start event plus text. sendEndEvent does the same for the end. write
 * rebuilds an element from scratch, and appendText, also used by unbind when contentRead is set,
 * puts the text back into its buffer.
 */
package net.solbero.transform.xsd.openxml.opc.contenttypes;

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

public final  class OpcContentTypesHandler implements CursorState
{
	OpcContentTypesTransform transform;

	public OpcContentTypesHandler(OpcContentTypesTransform transform) {
		this.transform=transform;
	}
	
	public OpcContentTypesHandler() {
		this(null);
	}
	
	public String text;
	public XmlCursor reader;
	 
	public boolean modified;
	
	public boolean contentRead;	
	
	/**
	 * Clears contentRead before the cursor reads simple content, so a later unbind does nothing
	 * until contentRead is set to true again.
	 */
	public void readData(XmlCursor reader) throws IOException {
		contentRead=false;
		reader.readSimpleContent();
	}


	
	public boolean isModified() {
		return modified;
	}

	
	
	/**
	 * Uses the cursor saved by sendEvent, so it must follow a sendEvent call; protectBuffer is
	 * called on the element buffer before the text is appended to it.
	 */
	public void unbind() throws IOException {
		if(! contentRead)
			return;
		contentRead=false;

		XmlCursor reader=this.reader;
		ElementInfo info = reader.levels[reader.elementLevel].element; //this level
	    reader.protectBuffer(info.buf);
		appendText(reader, info);	
	}
	/**
	 * Text goes at the end of the buffer and its span is recorded: with a 7-character buffer and
	 * text "abc", simpleContentOffset is 7 and simpleContentLength 3; a null text gives length 0.
	 */
	public void appendText(TransformLookup R, ElementInfo info) throws IOException {
		info.modified=true;
		
		// write content
		StringBuffer b2=info.buf;
		info.simpleContentOffset=b2.length();
		if(text != null) b2.append(text);
		info.simpleContentLength=b2.length()-info.simpleContentOffset;
	}
	
	public void write(TransformLookup R, NamespaceResolver N,  XmlNamespace elementNamespace, String elementName, ElementInfo info) throws IOException {
		info.reset();
		// The name is recorded as starting at offset 0 and running to the buffer's length after
		// the append.
		info.elementOffset=0;
		info.buf.append(elementName);
		info.elementLength=info.buf.length();
	
		// Is this the default namespace?
		info.elementNamespace=elementNamespace;
		// Namespaces are compared by identity; a match leaves no prefix, otherwise the mapped
		// prefix is appended after the name and its span recorded.
		if(info.elementNamespace == info.defaultNamespace) {
			info.prefixLength=0;
		} else {
			String prefix=info.mapNamespace(info.elementNamespace, N);
			info.prefixOffset=info.buf.length();
			info.buf.append(prefix);
			info.prefixLength=info.buf.length()-info.prefixOffset;
		}


		// WARNING: methods below may implicitly call buffer.append()
			
		appendText(R, info);
		
		
		
		

	}
	
	public void sendEvent(XmlCursor reader) throws IOException {
	    this.reader=reader;
	    ParseState level=reader.levels[reader.elementLevel];
	    ElementInfo info = level.element;
	    ElementEventListener E;
	    E = reader.getEventHandler(XmlNamespace.openxml_opc_contenttypes);
	    // A registered listener for this namespace must be a ContentTypesHandler, or the cast
	    // fails.
	    if(E != null)
	    	((ContentTypesHandler) E).startPart(level.elementId, info, this);
	    else {
	    	reader.eventHandler.startElement(info);
  
	    	// Empty content sends no text event.
	    	if(info.simpleContentLength > 0)
	    		reader.eventHandler.text(info.buf, info.simpleContentOffset, info.simpleContentLength);
  
	    }

	}
	
	public void sendEndEvent(XmlCursor reader) throws IOException {
	    ParseState level=reader.levels[reader.elementLevel];
	    ElementEventListener E;
	    E = reader.getEventHandler(XmlNamespace.openxml_opc_contenttypes);
	    if(E != null)
	    	((ContentTypesHandler) E).endPart(level.elementId, level.element);
	    else
	    	reader.eventHandler.endElement(level.element);

	}
	
	public void setVariables(XmlCursor reader) {
	}
	public int moveNextChild(XmlCursor reader) throws IOException {
		// skip the current element
		if(! reader.levels[reader.elementLevel-1].element.elementEmpty  && reader.elementLevel > 2)
			reader.readElementEnd(false);

		return 0;

	}
	public boolean resolveRef(XmlCursor reader, int refType, StreamState S) {
return false;
		
	}
}
