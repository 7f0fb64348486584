/*
 * Binds one element whose simple content is a long integer, in the Office encryption namespace.
 * sendEvent stores the cursor and reports the element. If a BaseEncryptionHandler is registered it
 * gets the element and this handler, so it can see value and pending; otherwise the cursor's
 * generic handler gets the element and its text. unbind later appends value to the element's
 * buffer through writeValue when pending is set, using the cursor saved by sendEvent, so sendEvent
 * must run first. write lays out a new element's name, optional prefix and value in the element's
 * single buffer.
 */
package net.solbero.transform.xsd.openxml.office.encryption;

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

public final class EncryptedTextHandler implements CursorState {
	
	OfficeEncryptionTransform transform;

	public EncryptedTextHandler(OfficeEncryptionTransform transform) {
		this.transform=transform;
	}
	
	public EncryptedTextHandler() {
		this(null);
	}

	public long value;
	public XmlCursor reader;
	/**
	 * unbind rewrites the content from value only while this is true; readData and unbind both
	 * clear it, so each request is applied at most once.
	 */
	public boolean pending;
     
	@Override
	public void readData(XmlCursor binder) throws IOException
	{
		pending=false;
		binder.readSimpleContent();
	}

	public boolean modified;
	
	@Override
	public boolean isModified() {
		return modified;
	}
	
	@Override final
	public void unbind() throws IOException
	{
		if (! pending) return;
		pending=false;
		XmlCursor oreader = reader;
		// Works on the element at the cursor's current level, through the cursor kept by
		// sendEvent.
		ElementInfo element = oreader.levels[oreader.elementLevel].element;
		oreader.protectBuffer(element.buf);
		writeValue(oreader,element);
	}
	
	public void writeValue(TransformLookup oreader, ElementInfo element) 
		throws IOException
	{
		element.modified=true;
		StringBuffer buf = element.buf;
		
		// Appends the decimal text of value after whatever the buffer already holds and records
		// its span; with 6 characters already present and value 42, the offset is 6 and the length
		// 2.
		element.simpleContentOffset = element.buf.length();
		buf.append(value);
		element.simpleContentLength = element.buf.length() - element.simpleContentOffset;	
	}

	/**
	 * Write a new element
	 */
	@Override
	public void write(
		TransformLookup oreader,
		NamespaceResolver resolver,
		XmlNamespace namespace,
		String name,
		ElementInfo element
		) throws IOException 
	{
		// Write an element
		element.reset();
		element.elementOffset = 0;
		element.buf.append(name);
		element.elementLength = element.buf.length();
		element.elementNamespace = namespace;
		// This is an identity test: no prefix is written when the namespace object is the
		// element's default one, otherwise the mapped prefix follows the name in the buffer.
		if (element.elementNamespace == element.defaultNamespace) {
			element.prefixLength = 0;
		} else {
			String prefix = element.mapNamespace(element.elementNamespace, resolver);
			element.prefixOffset = element.buf.length();
			element.buf.append(prefix);
			element.prefixLength = element.buf.length() - element.prefixOffset;
		}
		 
		writeValue(oreader,element);
	}
			
	
	@Override
	public void sendEvent(XmlCursor oreader) throws IOException
	{
		reader=oreader;
		ParseState level = oreader.levels[oreader.elementLevel];
		ElementInfo element = level.element;
		ElementEventListener handler = oreader.getEventHandler(XmlNamespace.openxml_office_encryption);
		if (handler != null) {
			BaseEncryptionHandler phandler = (BaseEncryptionHandler) handler;
			// Passing this handler lets the listener reach value and pending before unbind runs.
			phandler.startElement(level.elementId,element, this);
		} else {
			oreader.eventHandler.startElement(element);
			// Text is reported only when there is content, so an element with no content gives no
			// text event.
			if (element.simpleContentLength > 0) {
				oreader.eventHandler.text(element.buf,element.simpleContentOffset,element.simpleContentLength);
			}
		}
	}
	    
	@Override
	public void sendEndEvent(XmlCursor oreader) throws IOException 
	{
		ParseState level = oreader.levels[oreader.elementLevel];
		ElementEventListener handler = oreader.getEventHandler(XmlNamespace.openxml_office_encryption);
		if (handler != null) {
			BaseEncryptionHandler phandler = (BaseEncryptionHandler) handler;
			phandler.endEighth(level.elementId,level.element);
		} else {
			oreader.eventHandler.endElement(level.element);	
		}
	}
	
	@Override
	public void setVariables(XmlCursor reader) {
		//No variables used
	}	    

	@Override
	public int moveNextChild(XmlCursor binder) throws IOException
	{
		// Simple content only: consume the closing tag, there are no children
		if (!binder.levels[binder.elementLevel-1].element.elementEmpty && binder.elementLevel > 2) {
			binder.readElementEnd(false);
		}
		return 0;
	} 
	

	@Override
	public boolean resolveRef(XmlCursor binder, int type, StreamState state) 
	{
		return false;
	}
	 
}
