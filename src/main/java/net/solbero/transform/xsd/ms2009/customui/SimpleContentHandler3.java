/*
 * Handles a customUI element whose text is one keyword from MS2009CustomUiTransform.keywords, held
 * as enumIndex, where 0 means no value. mapEnumeration turns text into an index, and
 * unmapEnumeration appends that keyword's text back. write rebuilds the name, prefix and content
 * together. sendEvent saves the reader that unbind uses to rewrite the content while
 * contentPending is set.
 */
package net.solbero.transform.xsd.ms2009.customui;
import net.solbero.core.xml.TransformLookup;

import java.io.IOException;

import net.solbero.core.TransformException;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.EnumerationMapper;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.XmlNamespace;

public final class SimpleContentHandler3 implements EnumerationMapper
{
	/**
	 * Index into keywords; 0 writes no text.
	 */
	public int enumIndex;
	public XmlCursor reader;
	public boolean contentPending;
	public boolean modified;
	
	/**
	 * Null with the no-argument constructor; mapEnumeration uses it for any non-empty text.
	 */
	MS2009CustomUiTransform transform;
	
	public SimpleContentHandler3(MS2009CustomUiTransform transform)
	{
		this.transform = transform;
	}
	public SimpleContentHandler3()
	{
		this(null);
	}
	
	/**
	 * Clears the pending flag, then lets the reader consume the text content.
	 */
	public void readData(XmlCursor reader) throws IOException
	{
		contentPending = false;
		reader.readSimpleContent();
	}
	
	public boolean isModified()
	{
		return modified;
	}
	
	/**
	 * Runs only while content is pending; it protects the buffer before appending the content to
	 * it.
	 */
	public void unbind() throws IOException
	{
		if (contentPending == false)
			return;
		contentPending = false;
		XmlCursor reader = this.reader;		
		
		ElementInfo element = reader.levels[reader.elementLevel].element;		
		reader.protectBuffer(element.buf);
		writeSimpleContent(reader, element);
	}
		
	/**
	 * Content goes at the end of the buffer. For example, with "button" already there (6 chars)
	 * and a 5-char keyword, it gives offset 6 and length 5; enumIndex 0 gives length 0.
	 */
	public void writeSimpleContent(TransformLookup lookup, ElementInfo element) throws IOException
	{
		element.modified = true;
		StringBuffer buf = element.buf;
		element.simpleContentOffset = element.buf.length();
		unmapEnumeration(buf, enumIndex);
		element.simpleContentLength = element.buf.length() - element.simpleContentOffset;
		
	}
	
	/**
	 * Same name and prefix layout as ChildElementHandler.write, with the content appended after
	 * the prefix.
	 */
	public void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace elementNamespace, String elementLocalName, ElementInfo element) throws IOException
	{
		element.reset();
		
		element.elementOffset = 0;
		element.buf.append(elementLocalName);
		element.elementLength = element.buf.length();
		element.elementNamespace = elementNamespace;
		
		if (element.elementNamespace == element.defaultNamespace)
			element.prefixLength = 0; //no prefix
		else
		{
			String prefix = element.mapNamespace(element.elementNamespace, resolver);
			element.prefixOffset = element.buf.length();
			element.buf.append(prefix);
			element.prefixLength = element.buf.length() - element.prefixOffset;
		}
		writeSimpleContent(lookup, element);
	}
	
	/**
	 * Empty text maps to 0 without a lookup.
	 */
	public int mapEnumeration(StringBuffer buf, int offset, int length) throws TransformException
	{
		if (length == 0)
			return 0;
		
		return transform.lookupKeyword(buf, offset, length);
	}
	
	/**
	 * Values other than 0 index the keyword array directly, so they must be in range.
	 */
	public void unmapEnumeration(StringBuffer buf, int enumerationValue) throws TransformException
	{
		if (enumerationValue != 0)
			buf.append(MS2009CustomUiTransform.keywords[enumerationValue]);
	}
	
	/**
	 * The generic path sends the text only when the content is non-empty.
	 */
	public void sendEvent(XmlCursor reader) throws IOException
	{
		this.reader = reader;
		ParseState level = reader.levels[reader.elementLevel];
		ElementInfo element = level.element;
		
		ElementEventListener eventHandler = reader.getEventHandler(XmlNamespace.ms_2009_customui);
		if (eventHandler != null)
		{
			CustomUiHandler3 handler = (CustomUiHandler3)eventHandler;
			handler.start(level.elementId, element, this);
		}
		else
		{	
			reader.eventHandler.startElement(element);			
			if (element.simpleContentLength > 0)	
				reader.eventHandler.text(element.buf, element.simpleContentOffset, element.simpleContentLength);
		}
		
	}
	
	public void sendEndEvent(XmlCursor reader) throws IOException
	{		
		ParseState level = reader.levels[reader.elementLevel];
		
		ElementEventListener eventHandler = reader.getEventHandler(XmlNamespace.ms_2009_customui);
		if (eventHandler != null)
		{
			CustomUiHandler3 handler = (CustomUiHandler3)eventHandler;
			handler.endSimpleContentElement(level.elementId, level.element);
		}
		else
		{
			reader.eventHandler.endElement(level.element);
		}
	}
	
	public void setVariables(XmlCursor reader)
	{
		
		
	}
	
	/**
	 * Has no children to read: if the parent is not empty and the depth is above 2, it reads the
	 * element's end, and it always returns 0.
	 */
	public int moveNextChild(XmlCursor reader) throws IOException
	{
		if (!reader.levels[reader.elementLevel - 1].element.elementEmpty)
		{
			if (reader.elementLevel > 2)
			{
				reader.readElementEnd(false);
			}
		}
		return 0;
	}
	
	public boolean resolveRef(XmlCursor reader, int elementId, StreamState reference)
	{
		return false;
	}
	
	
	
	
} //end class
