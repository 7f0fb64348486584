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

/**
 * Handler for a drawing element whose text content is one value of an enumeration, stored as an
 * index.
 */
public final class DrawingEnumHandler
	implements EnumerationMapper
{
	/**
	 * Index into the enumeration values; zero means no value, and no text is written for it.
	 */
	public int value;

	public XmlCursor reader;
	public boolean pending;
	public boolean modified;
	DrawingMainTransform transform;

	public void readData(XmlCursor xmlCursor)
		throws IOException
	{
		pending = false;
		// Reading parses the element text, which is then mapped to the index.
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
			pending = false;
			XmlCursor xmlcursor = reader;
			ElementInfo elementinfo = xmlcursor.levels[xmlcursor.elementLevel].element;
			xmlcursor.protectBuffer(elementinfo.buf);
			writeSimpleContent(xmlcursor, elementinfo);
			return;
		}
	}

	public void writeSimpleContent(TransformLookup lookup, ElementInfo elementinfo)
		throws IOException
	{
		elementinfo.modified = true;
		StringBuffer stringbuffer = elementinfo.buf;
		// The text is appended at the end of the buffer and located by offset and length; an index
		// of zero gives length zero.
		elementinfo.simpleContentOffset = elementinfo.buf.length();
		unmapEnumeration(stringbuffer, value);
		elementinfo.simpleContentLength = elementinfo.buf.length() - elementinfo.simpleContentOffset;
	}

	public void write(TransformLookup lookup, NamespaceResolver namespaceresolver, XmlNamespace xmlnamespace, String s, ElementInfo elementinfo)
		throws IOException
	{
		elementinfo.reset();
		elementinfo.elementOffset = 0;
		elementinfo.buf.append(s);
		elementinfo.elementLength = elementinfo.buf.length();
		elementinfo.elementNamespace = xmlnamespace;
		if(elementinfo.elementNamespace == elementinfo.defaultNamespace)
		{
			elementinfo.prefixLength = 0;
		} else
		{
			String s1 = elementinfo.mapNamespace(elementinfo.elementNamespace, namespaceresolver);
			elementinfo.prefixOffset = elementinfo.buf.length();
			elementinfo.buf.append(s1);
			elementinfo.prefixLength = elementinfo.buf.length() - elementinfo.prefixOffset;
		}
		writeSimpleContent(lookup, elementinfo);
	}

	public int mapEnumeration(StringBuffer stringbuffer, int i, int j)
		throws TransformException
	{
		// Empty text maps to index zero without a lookup.
		if(j == 0)
		{
			return 0;
		} else
		{
			return transform.lookupEnumeration(stringbuffer, i, j);
		}
	}

	public void unmapEnumeration(StringBuffer sb, int in)
		throws TransformException
	{
		if (in == 0) return;
		// The index is used directly as a position in the value table, so it must be within the
		// table's bounds.
		sb.append(DrawingMainTransform.keywordNames[in]);
	}

	public void sendEvent(XmlCursor xmlcursor)
		throws IOException
	{
		reader = xmlcursor;
		ParseState parsestate = xmlcursor.levels[xmlcursor.elementLevel];
		ElementInfo elementinfo = parsestate.element;
		ElementEventListener elementeventlistener = xmlcursor.getEventHandler(XmlNamespace.openxml_drawing_main);
		if(elementeventlistener != null)
		{
			((DrawingMainHandler) elementeventlistener).handle(parsestate.elementId, elementinfo, this);
		} else
		{
			xmlcursor.eventHandler.startElement(elementinfo);
			// With no typed listener, the text event is sent only for non-empty content.
			if(elementinfo.simpleContentLength > 0)
			{
				xmlcursor.eventHandler.text(elementinfo.buf, elementinfo.simpleContentOffset, elementinfo.simpleContentLength);
			}
		}
	}

	public void sendEndEvent(XmlCursor xmlcursor)
		throws IOException
	{
		ParseState parsestate = xmlcursor.levels[xmlcursor.elementLevel];
		ElementEventListener elementeventlistener = xmlcursor.getEventHandler(XmlNamespace.openxml_drawing_main);
		if(elementeventlistener != null)
		{
			((DrawingMainHandler) elementeventlistener).enterDrawingEnumHandler(parsestate.elementId, parsestate.element);
		} else
		{
			xmlcursor.eventHandler.endElement(parsestate.element);
		}
	}

	public void setVariables(XmlCursor xmlcursor)
	{
	}

	public int moveNextChild(XmlCursor xmlcursor)
		throws IOException
	{
		ParseState parsestate = xmlcursor.levels[xmlcursor.elementLevel - 1];
		// The element end is read only when the parent is not empty and the level is deeper than
		// 2; no children are ever consumed.
		if(!parsestate.element.elementEmpty && xmlcursor.elementLevel > 2)
		{
			xmlcursor.readElementEnd(false);
		}
		return 0;
	}

	public boolean resolveRef(XmlCursor xmlcursor, int i, StreamState streamstate)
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
