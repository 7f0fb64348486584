/*
 * Binds a simple-content element holding a long integer. readData pulls the element's text through
 * the cursor, and writeSimpleContent appends longValue in decimal as the element's content, used
 * by both write and unbind after the element is set up. sendEvent saves the cursor in context for
 * unbind and reports the start and any text to the namespace listener or to the generic handler;
 * sendEndEvent reports the end the same way.
 */
package net.solbero.transform.xsd.ms2009.customui;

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

public final class LongContentHandler implements CursorState
{
	/**
	 * Value written as the element's text; StringBuffer.append gives its decimal form, e.g. -42
	 * becomes "-42" with length 3.
	 */
	public long longValue;
	public XmlCursor context;
	public boolean pending;
	public boolean modified;
	MS2009CustomUiTransform owner;

	public LongContentHandler(MS2009CustomUiTransform owner1)
	{
		this.owner = owner1;
	}

	public LongContentHandler()
	{
		this(null);
	}

	@Override
	public void readData(XmlCursor cursor) throws IOException
	{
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
		// Runs once per pending request; context must have been set by sendEvent.
		if(!pending)
			return;
		pending = false;
		XmlCursor cursor = context;
		ElementInfo element = cursor.levels[cursor.elementLevel].element;
		// The buffer is protected before the new text is appended.
		cursor.protectBuffer(element.buf);
		writeSimpleContent(cursor, element);
	}

	public void writeSimpleContent(TransformLookup lookup, ElementInfo element) throws IOException
	{
		element.modified = true;
		StringBuffer buf = element.buf;
		// The offset is the buffer end before the append, so the length covers only the number's
		// sign and digits.
		element.simpleContentOffset = element.buf.length();
		buf.append(longValue);
		element.simpleContentLength = element.buf.length() - element.simpleContentOffset;
	}

	@Override
	public void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace namespace, String elementName, ElementInfo element_out) throws IOException
	{
		element_out.reset();
		element_out.elementOffset = 0;
		element_out.buf.append(elementName);
		element_out.elementLength = element_out.buf.length();
		element_out.elementNamespace = namespace;
		// Namespaces are compared by reference; a non-default namespace gets a prefix placed after
		// the name.
		if(element_out.elementNamespace == element_out.defaultNamespace)
			element_out.prefixLength = 0;
		else
		{
			String prefix = element_out.mapNamespace(element_out.elementNamespace, resolver);
			element_out.prefixOffset = element_out.buf.length();
			element_out.buf.append(prefix);
			element_out.prefixLength = element_out.buf.length() - element_out.prefixOffset;
		}
		writeSimpleContent(lookup, element_out);
	}

	@Override
	public void sendEvent(XmlCursor cursor) throws IOException
	{
		context = cursor;
		ParseState state = cursor.levels[cursor.elementLevel];
		ElementInfo element_out = state.element;
		ElementEventListener listener = cursor.getEventHandler(XmlNamespace.ms_2009_customui);
		// A listener receives this handler itself; otherwise the text is sent only when the
		// content is non-empty.
		if(listener != null)
			((CustomUiHandler3) listener).start(state.elementId, element_out, this);
		else
		{
			cursor.eventHandler.startElement(element_out);
			if(element_out.simpleContentLength > 0)
				cursor.eventHandler.text(element_out.buf, element_out.simpleContentOffset, element_out.simpleContentLength);
		}
	}

	@Override
	public void sendEndEvent(XmlCursor cursor) throws IOException
	{
		ParseState state = cursor.levels[cursor.elementLevel];
		ElementEventListener listener = cursor.getEventHandler(XmlNamespace.ms_2009_customui);
		if(listener != null)
			((CustomUiHandler3)listener).endLongContentHandler(state.elementId, state.element);
		else
			cursor.eventHandler.endElement(state.element);
	}

	@Override
	public void setVariables(XmlCursor cursor)
	{
	}

	@Override
	public int moveNextChild(XmlCursor cursor) throws IOException
	{
		// Moves past the end tag when the parent is non-empty and the level exceeds 2; 0 means no
		// child.
		if(!cursor.levels[cursor.elementLevel - 1].element.elementEmpty && (cursor.elementLevel > 2))
			cursor.readElementEnd(false);
		return 0;
	}

	@Override
	public boolean resolveRef(XmlCursor cursor, int i, StreamState state)
	{
		return false;
	}

}
