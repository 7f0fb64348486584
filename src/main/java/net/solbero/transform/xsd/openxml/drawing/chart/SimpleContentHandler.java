/*
 * Handles a chart element whose only content is a text value. readData reads that text through the
 * cursor, while write and unbind rebuild the element with the int field value as its text. Events
 * go to a registered chart listener when one exists, otherwise to the cursor's generic handler,
 * which also receives the text when it is non-empty. The element has no children, so moveNextChild
 * only consumes its end tag and returns 0.
 */
package net.solbero.transform.xsd.openxml.drawing.chart;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final
class SimpleContentHandler implements CursorState
{
	/**
	 * appendValue writes this into the buffer as decimal text; negative numbers keep their minus
	 * sign.
	 */
	public int value;
	public XmlCursor context;
	/**
	 * Cleared by readData and unbind. unbind rebuilds the element only while it is true.
	 */
	public boolean pending;
	public boolean modified;
	DrawingChartTransform transform;
	public SimpleContentHandler(DrawingChartTransform t)
	{
		transform = t;
	}
	
	public SimpleContentHandler()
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
		if (!pending) return;
		pending = false;
		net.solbero.core.xml.XmlCursor _cursor = context;
		ElementInfo elemInfo = _cursor.levels[_cursor.elementLevel].element;
		_cursor.protectBuffer(elemInfo.buf);
		appendValue(_cursor, elemInfo);
	}
	
	public void appendValue(net.solbero.core.xml.TransformLookup transformLookup, ElementInfo current) throws IOException
	{
		current.modified = true;
		StringBuffer dst = current.buf;
		// The text is stored after whatever the buffer already holds. Example: after write puts
		// name "gapWidth" and prefix "x" in the buffer (9 chars), value 150 gives
		// simpleContentOffset 9 and simpleContentLength 3.
		current.simpleContentOffset = current.buf.length();
		dst.append(value);
		current.simpleContentLength = current.buf.length() -current.simpleContentOffset;
	}
	
	@Override
	public void write(net.solbero.core.xml.TransformLookup transformLookup,net.solbero.core.xml.NamespaceResolver nsResolver, XmlNamespace curDefaultNamespace,
			String name, ElementInfo current) throws IOException
	{
		current.reset();
		current.elementOffset = 0;
		current.buf.append(name);
		current.elementLength = current.buf.length();

		current.elementNamespace = curDefaultNamespace;
		if ((current.elementNamespace == current.defaultNamespace))
		{
			current.prefixLength = 0;
		}
		else
		{
			String pfx = current.mapNamespace(current.elementNamespace,nsResolver);
			current.prefixOffset = current.buf.length();
			current.buf.append(pfx);
			current.prefixLength =current.buf.length()- current.prefixOffset;
		}
		appendValue(transformLookup, current);
	}
	
	@Override
	public void sendEvent(XmlCursor _cursor) throws IOException
	{
		context = _cursor;
		ParseState parseState = _cursor.levels[_cursor.elementLevel];
		ElementInfo element = parseState.element;
		ElementEventListener handler = _cursor.getEventHandler(XmlNamespace.openxml_drawing_chart);
		if (handler != null)
		{
			((ChartEventHandler)handler).handle(parseState.elementId, element, this);
		}
		else
		{
			_cursor.eventHandler.startElement(element);
			// Text is sent only when the element has content, so an empty element produces just
			// the start event here.
			if (element.simpleContentLength > 0)
			{
				_cursor.eventHandler.text(element.buf,
				element.simpleContentOffset, element.simpleContentLength);
			}
		}
	}
	
	@Override
	public void sendEndEvent(net.solbero.core.xml.XmlCursor _cursor) throws IOException
	{
		ParseState parseState = _cursor.levels[_cursor.elementLevel];
		ElementInfo element = parseState.element;
		ElementEventListener handler = _cursor.getEventHandler(XmlNamespace.openxml_drawing_chart);
		if (handler != null)
		{
			((ChartEventHandler)handler).endSimpleContentHandler(parseState.elementId, element);
		}
		else
		{
			_cursor.eventHandler.endElement(element);
		}
	}
	
	@Override
	public void setVariables(XmlCursor _cursor)
	{
	}
	
	@Override
	public int moveNextChild(XmlCursor _cursor) throws IOException
	{
		// Consume the end tag of this simple-content element
		if (!_cursor.levels[_cursor.elementLevel - 1].element.elementEmpty && _cursor.elementLevel > 2) {
			_cursor.readElementEnd(false);
		}
		return 0;
	}
	
	@Override
	public boolean resolveRef(XmlCursor _cursor, int varsIndex, StreamState streamState)
	{
		return false;
	}
}
