/*
 * Holds a long value as the text content of a drawing wp element. readData lets the cursor read
 * the text, writeContent appends value in decimal, and unbind writes it back into the cursor's
 * current element when pending is set. sendEvent records the cursor and emits the start event, and
 * sendEndEvent hands the end to the wp-namespace handler's endLongElement when one is registered.
 */
package net.solbero.transform.xsd.openxml.drawing.wp;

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
	public LongContentHandler(DrawingWpTransform transform)
		{
		this.transform = transform;
		}

	public LongContentHandler()
		{
		this(null);
		}
	
	public long				value;
	public boolean			modified;
	public boolean			pending;
	public XmlCursor					state;
	/**
	 * Clears pending, so a fresh read cancels an outstanding write-back, then reads the simple
	 * content.
	 */
	public void readData(XmlCursor state) throws IOException
		{
		pending = false;
		state.readSimpleContent();
		}

	public boolean isModified()
		{
		return modified;
		}
	
	public void unbind() throws IOException
		{
		if (!pending)
			return;
		pending = false;
		XmlCursor state = this.state;
		ElementInfo elem = state.levels[state.elementLevel].element;
		state.protectBuffer(elem.buf);
		writeContent(state, elem);
		}
	

	/**
	 * Value is appended in decimal after the existing text; for example -5 adds two characters,
	 * giving simpleContentLength 2.
	 */
	public void writeContent(TransformLookup transformPool, ElementInfo el) throws IOException
		{
		el.modified = true;
		StringBuffer buf = el.buf;
		el.simpleContentOffset = el.buf.length();
				buf.append(value);
		el.simpleContentLength = el.buf.length() - el.simpleContentOffset;
		}

	/**
	 * The element name and any prefix are written first, so the content offset falls after both.
	 */
	public void write(TransformLookup transformPool, NamespaceResolver namespacePool, XmlNamespace namespace, String local, ElementInfo el) throws IOException
		{
		el.reset();
		el.elementOffset = 0;
		el.buf.append(local);
		el.elementLength = el.buf.length();
		el.elementNamespace = namespace;
		if (el.elementNamespace == el.defaultNamespace)
			{
			el.prefixLength = 0;
			}
		else
			{
			String prefix = el.mapNamespace(el.elementNamespace, namespacePool);
			el.prefixOffset = el.buf.length();
			el.buf.append(prefix);
			el.prefixLength = el.buf.length() - el.prefixOffset;
			}
		writeContent(transformPool, el);
		}
	

	DrawingWpTransform transform;

	/**
	 * Without a wp-namespace handler, the generic listener gets startElement and a text event only
	 * when the content is non-empty.
	 */
	public void sendEvent(XmlCursor state) throws IOException
		{
		this.state = state;
		ParseState level = state.levels[state.elementLevel];
		ElementInfo el = level.element;
		ElementEventListener handler;
		if ((handler = state.getEventHandler(XmlNamespace.openxml_drawing_wp)) != null)
			((BaseWpEventHandler) handler).startElement(level.elementId, el, this);
		else
			{
			state.eventHandler.startElement(el);
			if (el.simpleContentLength > 0)
				{
				state.eventHandler.
						text(el.buf, el.simpleContentOffset, el.simpleContentLength);
				}
			}
		}

	public void sendEndEvent(XmlCursor state) throws IOException
		{
		ElementEventListener handler;
		ParseState level = state.levels[state.elementLevel];
		if ((handler = state.getEventHandler(XmlNamespace.openxml_drawing_wp)) != null)
			((BaseWpEventHandler) handler).endLongElement(level.elementId, level.element);
		else
			state.eventHandler.endElement(level.element);
		}

	public void setVariables(XmlCursor state)
		{
		}

	/**
	 * Returns 0 whatever happens; the element end is read only when the parent is not empty and
	 * elementLevel is above 2.
	 */
	public int moveNextChild(XmlCursor state) throws IOException
		{
		if (state.levels[state.elementLevel - 1].element.elementEmpty || state.elementLevel <= 2)
			return 0;
		state.readElementEnd(false);
		return 0;
		}

	public boolean resolveRef(XmlCursor state, int id, StreamState data)
		{
		return false;
		}
	}
