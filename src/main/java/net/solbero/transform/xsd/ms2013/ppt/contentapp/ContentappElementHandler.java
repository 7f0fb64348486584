/*
 * Handles contentapp elements for an XmlCursor in the same way as the wordml handler, except that
 * it never yields a child element. sendEvent binds the cursor and sends start events to the
 * pca-namespace listener, or else to the cursor's generic handler; sendEndEvent does the same for
 * end events. write rebuilds the name and prefix in the element buffer, and unbind clears
 * attributes only when a read is pending. clone returns an unbound copy.
 */
package net.solbero.transform.xsd.ms2013.ppt.contentapp;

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

public final class ContentappElementHandler implements Cloneable, CursorState 
{
	/**
	 * Held for the handler's lifetime; moveNextChild here does not use it.
	 */
	final MS2013PptContentappTransform transform;
	public boolean pendingRead;
	public boolean modified;
	private boolean active = false;

	public ContentappElementHandler(MS2013PptContentappTransform transform)
	{
		this.transform = transform;
	}
	public ContentappElementHandler()
	{
		this.transform = null;
	}

	/**
	 * Set by sendEvent and read by unbind and resolveRef; clone sets it back to null.
	 */
	public XmlCursor stream;
	public final void readData(XmlCursor cursor) throws IOException
	{ 
		this.pendingRead = false;
	}
	public boolean isModified()
	{
		return this.modified;
	}

	/**
	 * Does nothing unless pendingRead is set. It then clears the flag, protects the current
	 * element's buffer and drops its attributes.
	 */
	public final void unbind() throws IOException
	{
		if (!this.pendingRead)
		{
			return;
		}
		this.pendingRead=false;
		XmlCursor stream = this.stream;
		ElementInfo element = stream.levels[stream.elementLevel].element;
		ElementInfo e = stream.levels[stream.elementLevel].element;
		stream.protectBuffer(element.buf);
		resetAttributes(stream, e, element);
	}

	/**
	 * The local name is written at offset 0 and any prefix is appended after it. For example, name
	 * "x" with prefix "p" gives buf "xp", elementLength 1, prefixOffset 1 and prefixLength 1.
	 */
	public final void write(TransformLookup transformLookup, NamespaceResolver resolver, XmlNamespace namespace, String nameToWrite, ElementInfo element) throws IOException
	{
		element.reset();
		element.elementOffset = 0;
		element.buf.append(nameToWrite);
		element.elementLength = element.buf.length();
		element.elementNamespace = namespace;
		if (element.elementNamespace == element.defaultNamespace)
		{
			element.prefixLength = 0;
		}
		else
		{
			String pre = element.mapNamespace(element.elementNamespace,resolver);
			element.prefixOffset = element.buf.length();
			element.buf.append(pre);
			element.prefixLength = element.buf.length() - element.prefixOffset;
		}
		resetAttributes(transformLookup, resolver,element);
	}
	/**
	 * Clears only the attribute count and marks the element modified; the lookup and resolver are
	 * not used.
	 */
	public final void resetAttributes(TransformLookup transformLookup, NamespaceResolver resolver, ElementInfo element) throws IOException
	{
		element.modified = true;
		Object attributeName = null;
		element.attributeCount = 0;
	}
	public final Object clone()
	{
		try
		{
			ContentappElementHandler ret = (ContentappElementHandler) super.clone();
			ret.stream = null;
			return ret;
		}
		catch (CloneNotSupportedException e)
		{
			throw new Error("Can't happen???");
		}
	}
	public void setVariables(XmlCursor stream) throws IOException
	{
	}

	/**
	 * The cursor is stored first so that later unbind and resolveRef calls reach it. A registered
	 * listener must be a ContentappBaseEventHandler for the cast, and it becomes the level's
	 * namespaceHandler.
	 */
	public final void sendEvent(XmlCursor stream) throws IOException
	{
		this.stream = stream;
		ParseState state = stream.levels[stream.elementLevel];
		ElementEventListener eventHandler = stream.getEventHandler(XmlNamespace.ms_2013_powerpoint_pca);
		if (eventHandler != null)
		{
			((ContentappBaseEventHandler) eventHandler).startElement(state.elementId, state.element, this);
			state.namespaceHandler = eventHandler;
		}
		else
		{
			stream.eventHandler.startElement(state.element);
		}
	}
	public final void sendEndEvent(XmlCursor stream) throws IOException
	{
		ParseState state = stream.levels[stream.elementLevel];
		ElementEventListener eventHandler = stream.getEventHandler(XmlNamespace.ms_2013_powerpoint_pca);
		if (eventHandler != null)
		{
			((ContentappBaseEventHandler) eventHandler).endElement(state.elementId, state.element);
		}
		else
		{
			stream.eventHandler.endElement(state.element);
		}
	}
	/**
	 * Ignores its arguments and reactivates the cursor bound earlier by sendEvent.
	 */
	public boolean resolveRef(XmlCursor stream, int elementId, StreamState type) throws IOException
	{
		// Keeps the currently bound stream and makes it active again
		XmlCursor oldStream = this.stream;
		this.stream = oldStream;
		this.stream.makeActive();
		return false;
	}
	/**
	 * Always returns 0, so no child is ever reported for this type.
	 */
	public final int moveNextChild(XmlCursor stream) throws IOException
	{
		// The parent's emptiness is tested before the level depth. The element end is consumed
		// only for a non-empty parent below level 2.
		if (!stream.levels[stream.elementLevel - 1].element.elementEmpty && (stream.elementLevel > 2))
		{
			stream.readElementEnd(false); 
		}
		return 0; 
	}
}
