/*
 * Maps the text content of a drawing wp element to an enumeration number and back. mapEnumeration
 * turns text into a number through the transform's element-name lookup, and writeContent turns
 * enumValue back into text through elementNames. sendEvent binds the cursor and emits start
 * events, and unbind writes enumValue into the current element only while pending is set.
 */
package net.solbero.transform.xsd.openxml.drawing.wp;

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

public final class EnumContentHandler implements EnumerationMapper
	{
	public EnumContentHandler(DrawingWpTransform transform)
		{
		this.transform = transform;
		}

	public EnumContentHandler()
		{
		this(null);
		}
	
	public int				enumValue;
	public boolean			modified;
	public boolean			pending;
	public XmlCursor					state;
	/**
	 * Clears pending, so a fresh read drops any earlier write-back request, then lets the cursor
	 * read the simple content.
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
	 * Appends the text for enumValue after everything already in el.buf and records its start and
	 * length; enumValue 0 appends nothing, leaving simpleContentLength 0.
	 */
	public void writeContent(TransformLookup transformPool, ElementInfo el) throws IOException
		{
		el.modified = true;
		StringBuffer buf = el.buf;
		el.simpleContentOffset = el.buf.length();
				unmapEnumeration(buf, enumValue);
		el.simpleContentLength = el.buf.length() - el.simpleContentOffset;
		}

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
	 * Empty text maps to 0 without touching the transform; other text needs the transform, which
	 * the no-argument constructor leaves null.
	 */
	public int mapEnumeration(StringBuffer buf, int start, int len) throws TransformException
		{
		if (len == 0)
			return 0;
		return transform.lookupElementId(buf, start, len);
		}

	/**
	 * 0 writes nothing; any other value indexes elementNames, so it must be a valid index there.
	 */
	public void unmapEnumeration(StringBuffer buf, int enumValue) throws TransformException
		{
		switch (enumValue)
			{
		case 0:
			break;
		default:
			buf.append(DrawingWpTransform.elementNames[enumValue]);
			}
		}

	/**
	 * A registered wp-namespace handler receives this handler with the element; otherwise the
	 * generic listener gets the start and, only for non-empty content, a text event.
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
			((BaseWpEventHandler) handler).endEnumElement(level.elementId, level.element);
		else
			state.eventHandler.endElement(level.element);
		}

	public void setVariables(XmlCursor state)
		{
		}

	/**
	 * Returns 0 in every case; only when the parent is not empty and the level is above 2 does it
	 * first consume the element's end through the cursor.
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
