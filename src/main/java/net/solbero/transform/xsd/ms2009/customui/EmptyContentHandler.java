/*
 * Binds an element of the ms_2009_customui namespace that carries no attributes and no child
 * content. sendEvent records the cursor and reports the element start to a namespace listener or
 * to the generic handler. moveNextChild skips to the element's end and reports no child, while
 * write and writeAttributes rebuild only the element name and prefix. unbind depends on the cursor
 * stored by sendEvent and runs only while pending is set.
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

public final class EmptyContentHandler implements Cloneable, CursorState
{
	final MS2009CustomUiTransform owner;
	/**
	 * Requests a rewrite in unbind; readData and unbind clear it.
	 */
	public boolean pending;
	public boolean modified;
	private boolean unused = false;
	public XmlCursor context;

	public EmptyContentHandler(MS2009CustomUiTransform owner)
	{
		this.owner = owner;
	}

	public EmptyContentHandler()
	{
		this.owner = null;
	}

	@Override
	public final void readData(XmlCursor cursor) throws IOException
	{
		pending = false;
	}

	@Override
	public boolean isModified()
	{
		return modified;
	}

	@Override
	public final void unbind() throws IOException
	{
		// Nothing is rewritten unless pending is set, and the flag is cleared before writing, so a
		// second call does nothing.
		if(!pending)
			return;
		pending = false;
		XmlCursor cursor = context;
		ElementInfo content = cursor.levels[cursor.elementLevel].element;
		ElementInfo element = cursor.levels[cursor.elementLevel].element;
		// The buffer is protected before it is written into.
		cursor.protectBuffer(content.buf);
		writeAttributes(cursor, element, content);
	}

	@Override
	public final void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace namespace, String elementName, ElementInfo element) throws IOException
	{
		element.reset();
		element.elementOffset = 0;
		element.buf.append(elementName);
		element.elementLength = element.buf.length();
		element.elementNamespace = namespace;
		// Namespaces are compared by reference: only the default namespace writes no prefix, and
		// any other gets a prefix from mapNamespace stored after the name.
		if(element.elementNamespace == element.defaultNamespace)
			element.prefixLength = 0;
		else
		{
			String prefix = element.mapNamespace(element.elementNamespace, resolver);
			element.prefixOffset = element.buf.length();
			element.buf.append(prefix);
			element.prefixLength = element.buf.length() - element.prefixOffset;
		}
		writeAttributes(lookup, resolver, element);
	}

	public final void writeAttributes(TransformLookup lookup, NamespaceResolver resolver, ElementInfo element) throws IOException
	{
		// Only clears the attribute list and marks the element modified; this element type writes
		// no attributes.
		element.modified = true;
		Object attinfo1 = null;
		element.attributeCount = 0;
	}

	@Override
	public final Object clone()
	{
		try
		{
			EmptyContentHandler emptyContentHandler = (EmptyContentHandler) super.clone();
			// Cleared so the shallow copy does not point at the original's cursor.
			emptyContentHandler.context = null;
			return emptyContentHandler;
		}
		catch(CloneNotSupportedException e)
		{
			throw new Error("Can't happen???");
		}
	}

	@Override
	public void setVariables(XmlCursor cursor) throws IOException
	{
	}

	@Override
	public final void sendEvent(XmlCursor cursor) throws IOException
	{
		context = cursor;
		ParseState state = cursor.levels[cursor.elementLevel];
		ElementEventListener listener = cursor.getEventHandler(XmlNamespace.ms_2009_customui);
		if(listener != null)
		{
			((CustomUiHandler3)listener).start(state.elementId, state.element, this);
			state.namespaceHandler = listener;
		}
		else
			cursor.eventHandler.startElement(state.element);
	}

	@Override
	public final void sendEndEvent(XmlCursor cursor) throws IOException
	{
		ParseState state = cursor.levels[cursor.elementLevel];
		ElementEventListener listener = cursor.getEventHandler(XmlNamespace.ms_2009_customui);
		if(listener != null)
			((CustomUiHandler3)listener).endEmptyContentHandler(state.elementId, state.element);
		else
			cursor.eventHandler.endElement(state.element);
	}

	@Override
	public boolean resolveRef(XmlCursor cursor, int i, StreamState state) throws IOException
	{
		XmlCursor current = context;
		boolean flag = false;
		context = current;
		// Reactivates the cursor saved by sendEvent and returns false.
		context.makeActive();
		return flag;
	}

	@Override
	public final int moveNextChild(XmlCursor cursor) throws IOException
	{
		// For a non-empty parent at a level above 2, the reader is advanced to the end tag; either
		// way 0 is returned, meaning no child.
		if(!cursor.levels[cursor.elementLevel - 1].element.elementEmpty && (cursor.elementLevel > 2))
			cursor.readElementEnd(false);
		return 0;
	}
}
