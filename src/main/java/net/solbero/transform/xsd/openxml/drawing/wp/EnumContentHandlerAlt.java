/*
 * Converts between the text content of a drawing wp element and an enumeration number. Reading
 * goes through the transform's element-name lookup, and writing goes through elementNames. The
 * cursor recorded in sendEvent is later used by unbind, which writes enumValue back only when
 * pending is set. End events go to the wp-namespace handler's endEnumAltElement when one is
 * registered.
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

public final class EnumContentHandlerAlt implements EnumerationMapper
	{
	public EnumContentHandlerAlt(DrawingWpTransform transform)
		{
		this.transform = transform;
		}

	public EnumContentHandlerAlt()
		{
		this(null);
		}
	
	public int				enumValue;
	public boolean			modified;
	public boolean			pending;
	public XmlCursor					state;
	public void readData(XmlCursor state) throws IOException
		{
		pending = false;
		state.readSimpleContent();
		}

	public boolean isModified()
		{
		return modified;
		}
	
	/**
	 * Pending is cleared before writing, and the element's buffer is protected in the cursor
	 * before writeContent appends to it.
	 */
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
	 * Content goes after everything already in el.buf; with enumValue 0 the offset is set but the
	 * length stays 0.
	 */
	public void writeContent(TransformLookup transformPool, ElementInfo el) throws IOException
		{
		el.modified = true;
		StringBuffer buf = el.buf;
		el.simpleContentOffset = el.buf.length();
				unmapEnumeration(buf, enumValue);
		el.simpleContentLength = el.buf.length() - el.simpleContentOffset;
		}

	/**
	 * Rebuilds the element as local name, then the prefix when the namespace is not the default,
	 * then the content text after both.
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
	 * Zero-length text gives 0; otherwise the number comes from the transform's lookupElementId
	 * over that slice of buf.
	 */
	public int mapEnumeration(StringBuffer buf, int start, int len) throws TransformException
		{
		if (len == 0)
			return 0;
		return transform.lookupElementId(buf, start, len);
		}

	/**
	 * 0 writes nothing; any other number writes the elementNames entry at that index.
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
	 * Without a wp-namespace handler, the generic listener gets startElement and, when content is
	 * present, one text event for it.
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
			((BaseWpEventHandler) handler).endEnumAltElement(level.elementId, level.element);
		else
			state.eventHandler.endElement(level.element);
		}

	public void setVariables(XmlCursor state)
		{
		}

	/**
	 * Always yields 0, reading the element's end first unless the parent is empty or elementLevel
	 * is 2 or less.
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
