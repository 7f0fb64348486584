/*
 * Holds a dcterms element with plain text content and no attributes as a CursorState. sendEvent
 * binds the cursor and reports the start to a registered dcterms handler or to the generic one,
 * readData reads the text, and sendEndEvent ends through endChild23 or endElement. write and
 * unbind store the name, prefix and text as offset and length slices of one ElementInfo buffer;
 * unbind does so only when pending is set.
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

public final class DcTextElement implements CursorState
{
	@Override
	public void readData(XmlCursor cursor) throws IOException
	{
		// Clearing pending lets a following unbind return at once.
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
		
		// Cleared first so the text is not appended twice.
		pending = false;
		
		XmlCursor cursor = reader;
		ElementInfo eId = 
				cursor.levels[cursor.elementLevel].element;
		
		cursor.protectBuffer(eId.buf);
		appendText(cursor, eId);
	}
	
	public void appendText(TransformLookup lookup, ElementInfo eId) throws IOException
	{
		// Marks the ElementInfo, not this object; text "Hi" after seven buffered characters gives
		// simpleContentOffset 7 and length 2, and null text gives length 0.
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
		// With "title" in an emptied buffer, elementLength is 5; a two-character prefix for a
		// non-default namespace then gets prefixOffset 5 and prefixLength 2.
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
		
		// A dcterms handler receives startChild; otherwise a text event follows startElement only
		// when the content is non-empty.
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
			((DctermsElementHandler) handler).endChild23(state.elementId, state.element);
		else
			cursor.eventHandler.endElement(state.element);
	}
	
	@Override
	public void setVariables(XmlCursor cursor) {
	}
	
	@Override
	public int moveNextChild(XmlCursor cursor) throws IOException {
		if ((!cursor.levels[(cursor.elementLevel - 1)].element.elementEmpty) && (cursor.elementLevel > 2))
			cursor.readElementEnd(false);
		return 0;
	}
	
	/**
	 * Always false; no cursor is touched.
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
	

	public DcTextElement(DctermsTransform dctermsTransform)
	{
		transform = dctermsTransform;
	}
	
	public DcTextElement()
	{
		this(null);
	}
}
