/*
 * Binds a simple-content element whose text is one keyword from the owner's keyword table, held as
 * enumIndex. mapEnumeration turns parsed text into an index through owner.lookupKeyword, and
 * unmapEnumeration turns the index back into text. writeEnumeration appends that text as the
 * element's simple content for both write and unbind. sendEvent records the cursor in context,
 * which unbind later needs, and reports the start either to the namespace listener or to the
 * generic handler followed by the text.
 */
package net.solbero.transform.xsd.ms2009.customui;

import java.io.IOException;

import net.solbero.core.TransformException;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.EnumerationMapper;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class EnumerationContentHandler
	implements EnumerationMapper 
{
	/**
	 * Index into MS2009CustomUiTransform.keywords; 0 stands for no value and writes no text.
	 */
	public int enumIndex;
	public XmlCursor context;
	public boolean pending;
	public boolean modified;
	MS2009CustomUiTransform owner;

	public EnumerationContentHandler(MS2009CustomUiTransform owner1)
	{
		this.owner = owner1;
	}

	public EnumerationContentHandler()
	{
		this(null);
	}

	@Override
	public void readData(XmlCursor cursor) throws IOException
	{
		// Unlike the element handlers, reading here also pulls the element's simple text content.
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
		if(!pending)
			return;
		pending = false;
		XmlCursor cursor = context;
		ElementInfo element = cursor.levels[cursor.elementLevel].element;
		cursor.protectBuffer(element.buf);
		writeEnumeration(cursor, element);
	}

	public void writeEnumeration(TransformLookup lookup, ElementInfo element) throws IOException
	{
		element.modified = true;
		StringBuffer buf = element.buf;
		// The content offset is the buffer end before unmapping, so the length covers exactly the
		// appended keyword. With enumIndex 0 nothing is appended and simpleContentLength is 0.
		element.simpleContentOffset = element.buf.length();
		unmapEnumeration(buf, enumIndex);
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
		if(element_out.elementNamespace == element_out.defaultNamespace)
			element_out.prefixLength = 0;
		else
		{
			String prefix = element_out.mapNamespace(element_out.elementNamespace, resolver);
			element_out.prefixOffset = element_out.buf.length();
			element_out.buf.append(prefix);
			element_out.prefixLength = element_out.buf.length() - element_out.prefixOffset;
		}
		writeEnumeration(lookup, element_out);
	}

	@Override
	public int mapEnumeration(StringBuffer buffer, int i, int key) throws TransformException
	{
		// Key 0 maps to index 0 without a lookup; the owner resolves other keys.
		if(key==0)
			return 0;
		return owner.lookupKeyword(buffer, i, key);
	}

	@Override
	public void unmapEnumeration(StringBuffer buffer, int i) throws TransformException
	{
		// Index 0 appends nothing, matching the zero result of mapEnumeration.
		if (i!=0)
		{
			buffer.append(MS2009CustomUiTransform.keywords[i]);
		}
	}

	@Override
	public void sendEvent(XmlCursor cursor) throws IOException
	{
		context = cursor;
		ParseState state = cursor.levels[cursor.elementLevel];
		ElementInfo element_out = state.element;
		ElementEventListener listener = cursor.getEventHandler(XmlNamespace.ms_2009_customui);
		if(listener != null)
			((CustomUiHandler3) listener).start(state.elementId, element_out, this);
		else
		{
			cursor.eventHandler.startElement(element_out);
			// Without a listener, the text is sent as a separate event and only when there is
			// content, so an empty value produces just a start and an end.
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
			((CustomUiHandler3)listener).endEnumerationContentHandler(state.elementId, state.element);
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
		// Skips to the end tag when the parent is non-empty and the level is above 2, and returns
		// 0 because no child exists.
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
