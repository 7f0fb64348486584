/*
 * Moves one enumeration element of the drawing namespace between its integer code in `value` and
 * its text in the element buffer. sendEvent stores the cursor, then either hands the element to a
 * registered DrawingMainHandler or emits start and text events itself. unbind and write turn
 * `value` back into text through writeSimpleContent, which appends the keyword from
 * DrawingMainTransform.keywordNames. mapEnumeration goes the other way through the transform given
 * to the one-argument constructor.
 */
package net.solbero.transform.xsd.openxml.drawing.main;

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

public final class DrawingEnumHandler
	implements EnumerationMapper
{
	/**
	 * Enumeration code. 0 stands for no keyword, so writing it leaves the simple content empty.
	 */
	public int value;

	public XmlCursor reader;
	/**
	 * Asks unbind to rewrite the content; readData and unbind both clear it.
	 */
	public boolean pending;
	public boolean modified;
	DrawingMainTransform transform;

	public void readData(XmlCursor xmlCursor)
		throws IOException
	{
		pending = false;
		xmlCursor.readSimpleContent();
	}

	public boolean isModified()
	{
		return modified;
	}

	public void unbind()
		throws IOException
	{
		if(!pending)
		{
			return;
		} else
		{
			// Cleared before rewriting, so a second unbind does nothing until pending is set
			// again.
			pending = false;
			XmlCursor cursor = reader;
			ElementInfo element = cursor.levels[cursor.elementLevel].element;
			cursor.protectBuffer(element.buf);
			writeSimpleContent(cursor, element);
			return;
		}
	}

	public void writeSimpleContent(TransformLookup lookup, ElementInfo element)
		throws IOException
	{
		element.modified = true;
		StringBuffer buf = element.buf;
		// The content is appended at the buffer's end and marked by offset and length. With value
		// 0 and a buffer of length 12, offset is 12 and length 0, so sendEvent later emits no text
		// event.
		element.simpleContentOffset = element.buf.length();
		unmapEnumeration(buf, value);
		element.simpleContentLength = element.buf.length() - element.simpleContentOffset;
	}

	public void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace namespace, String name, ElementInfo element)
		throws IOException
	{
		element.reset();
		element.elementOffset = 0;
		element.buf.append(name);
		element.elementLength = element.buf.length();
		element.elementNamespace = namespace;
		// Identity test. A namespace equal to the default gets no prefix; otherwise the prefix
		// follows the name. A five-character name gives elementOffset 0, elementLength 5 and
		// prefixOffset 5.
		if(element.elementNamespace == element.defaultNamespace)
		{
			element.prefixLength = 0;
		} else
		{
			String prefix = element.mapNamespace(element.elementNamespace, resolver);
			element.prefixOffset = element.buf.length();
			element.buf.append(prefix);
			element.prefixLength = element.buf.length() - element.prefixOffset;
		}
		writeSimpleContent(lookup, element);
	}

	public int mapEnumeration(StringBuffer buf, int i, int j)
		throws TransformException
	{
		// When j is 0 the code is 0 and the transform is not consulted, which matches
		// unmapEnumeration writing nothing for 0.
		if(j == 0)
		{
			return 0;
		} else
		{
			return transform.lookupEnumeration(buf, i, j);
		}
	}

	public void unmapEnumeration(StringBuffer sb, int in)
		throws TransformException
	{
		if (in == 0) return;
		sb.append(DrawingMainTransform.keywordNames[in]);
	}

	public void sendEvent(XmlCursor cursor)
		throws IOException
	{
		reader = cursor;
		ParseState level = cursor.levels[cursor.elementLevel];
		ElementInfo element = level.element;
		ElementEventListener handler = cursor.getEventHandler(XmlNamespace.openxml_drawing_main);
		if(handler != null)
		{
			((DrawingMainHandler) handler).handle(level.elementId, element, this);
		} else
		{
			cursor.eventHandler.startElement(element);
			if(element.simpleContentLength > 0)
			{
				cursor.eventHandler.text(element.buf, element.simpleContentOffset, element.simpleContentLength);
			}
		}
	}

	public void sendEndEvent(XmlCursor cursor)
		throws IOException
	{
		ParseState level = cursor.levels[cursor.elementLevel];
		ElementEventListener handler = cursor.getEventHandler(XmlNamespace.openxml_drawing_main);
		if(handler != null)
		{
			((DrawingMainHandler) handler).enterDrawingEnumHandler(level.elementId, level.element);
		} else
		{
			cursor.eventHandler.endElement(level.element);
		}
	}

	public void setVariables(XmlCursor cursor)
	{
	}

	public int moveNextChild(XmlCursor cursor)
		throws IOException
	{
		ParseState parent = cursor.levels[cursor.elementLevel - 1];
		// Reads the end tag only when the element one level up is not empty and the cursor is
		// deeper than level 2. No child is ever set up, so the result is 0.
		if(!parent.element.elementEmpty && cursor.elementLevel > 2)
		{
			cursor.readElementEnd(false);
		}
		return 0;
	}

	public boolean resolveRef(XmlCursor cursor, int i, StreamState streamState)
	{
		return false;
	}

	public DrawingEnumHandler(DrawingMainTransform _top)
	{
		transform = _top;
	}

	public DrawingEnumHandler()
	{
		this(null);
	}
}
