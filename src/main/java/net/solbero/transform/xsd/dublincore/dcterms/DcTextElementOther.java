/*
 * Holds a dcterms element with plain text content as a CursorState, ending through endChild35 when
 * a dcterms handler is registered. Parsing binds the cursor in sendEvent and reads the text in
 * readData. Output happens in write, or in unbind when pending is set, and appends the name,
 * prefix and text to one ElementInfo buffer as offset and length slices.
 */
package net.solbero.transform.xsd.dublincore.dcterms;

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

public final class DcTextElementOther implements CursorState
{
	@Override
	public void readData(XmlCursor cursor) throws IOException
	{
		// A following unbind then returns at once.
		pending = false;
		cursor.readSimpleContent();
	}
	
	
	@Override
	public boolean isModified()
	{
		return modified;
	}
	
	@Override
	public void unbind() throws IOException
	{
		if (!pending)
			return;
		
		// Cleared first so the text is appended only once.
		pending = false;
		
		XmlCursor cursor = reader;
		ElementInfo eId = 
				cursor.levels[cursor.elementLevel].element;
		
		cursor.protectBuffer(eId.buf);
		appendText(cursor, eId);
	}
	
	public void appendText(TransformLookup lookup, ElementInfo eId) throws IOException
	{
		// Flags the ElementInfo, not this object; with seven characters already in buf, text "Hi"
		// gives offset 7 and length 2, and null text gives length 0.
		eId.modified = true;
		StringBuffer buf = eId.buf;
		eId.simpleContentOffset = eId.buf.length();
		if (text != null)
			buf.append(text);
		eId.simpleContentLength = (eId.buf.length() - eId.simpleContentOffset);
	}
	
	@Override
	public void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace namespace, String localName, ElementInfo eId) throws IOException
	{
		// Name "title" in an emptied buffer gives elementLength 5; a two-character prefix for a
		// non-default namespace follows at offset 5.
		eId.reset();
		eId.elementOffset = 0;
		eId.buf.append(localName);
		eId.elementLength = eId.buf.length();
		eId.elementNamespace = namespace;
		if (eId.elementNamespace == eId.defaultNamespace)
			eId.prefixLength = 0;
		else
		{
			String prefix = eId.mapNamespace(eId.elementNamespace, resolver);
			eId.prefixOffset = eId.buf.length();
			eId.buf.append(prefix);
			eId.prefixLength = (eId.buf.length() - eId.prefixOffset);
		}
		appendText(lookup, eId);
	}
	
	@Override
	public void sendEvent(XmlCursor cursor) throws IOException {
		reader = cursor;
		ParseState state = cursor.levels[cursor.elementLevel];
		ElementInfo eId = state.element;
		
		// A dcterms handler gets startChild; otherwise a text event follows startElement only when
		// the content is non-empty.
		ElementEventListener handler = cursor.getEventHandler(XmlNamespace.dcterms);
		if (handler != null)
			((DctermsElementHandler) handler).startChild(state.elementId, eId, this);
		else {
			cursor.eventHandler.startElement(eId);
			if (eId.simpleContentLength > 0)
				cursor.eventHandler.text(eId.buf, eId.simpleContentOffset, eId.simpleContentLength);
		}
	}
	
	@Override
	public void sendEndEvent(XmlCursor cursor) throws IOException
	{
		ParseState state = cursor.levels[cursor.elementLevel];
		ElementEventListener handler = cursor.getEventHandler(XmlNamespace.dcterms);
		if (handler != null)
			((DctermsElementHandler) handler).endChild35(state.elementId, state.element);
		else
			cursor.eventHandler.endElement(state.element);
	}
	
	@Override
	public void setVariables(XmlCursor cursor) {
	}
	
	/**
	 * Reads the element end only when the parent element is not empty and the level is above 2;
	 * returns 0.
	 */
	@Override
	public int moveNextChild(XmlCursor cursor) throws IOException {
		if ((!cursor.levels[(cursor.elementLevel - 1)].element.elementEmpty) && (cursor.elementLevel > 2))
			cursor.readElementEnd(false);
		return 0;
	}
	
	/**
	 * Always false.
	 */
	@Override
	public boolean resolveRef(XmlCursor cursor, int pathPos, StreamState state) {
		return false;
	}


	DctermsTransform transform;
	public boolean pending;
	public XmlCursor reader;
	public String text;
	public boolean modified;
	

	public DcTextElementOther(DctermsTransform dctermsTransform)
	{
		transform = dctermsTransform;
	}
	
	public DcTextElementOther()
	{
		this(null);
	}
}
