/*
 * Cursor state for the marker-size simple type, an element with no children whose text is a short
 * number. When parsing, it consumes the element end and reads the text through the cursor; when
 * writing, it appends the decimal text of value to the element buffer, either right after building
 * the element name in write or later in unbind. sendEvent keeps the cursor that unbind later
 * writes into. It routes start and end events to a chart-style event handler when the cursor has
 * one, otherwise to the cursor's generic handler.
 */
package net.solbero.transform.xsd.ms2012.drawing.chartstyle;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.NamespaceResolver;

public final class MarkerSizeType implements CursorState
{
	MS2012DrawingChartStyleTransform transform;

	public short value;

	public XmlCursor parser;
	public boolean pendingWrite;
	public boolean modified;

	public MarkerSizeType()
	{
		this(null);
	}

	public MarkerSizeType(MS2012DrawingChartStyleTransform t)
	{
		this.transform = t;
	}

	@Override
	public void setVariables(XmlCursor formatParser)
	{
	}

	@Override
	public int moveNextChild(XmlCursor parser) throws IOException
	{
		// Looks at the previous level: if that element is not self-closing and lies deeper than
		// level 2, its end tag is consumed; 0 is returned in every case.
		ParseState parseState = parser.levels[parser.elementLevel - 1];
		if (!parseState.element.elementEmpty && parser.elementLevel > 2)
			parser.readElementEnd(false);
		return 0;
	}

	@Override
	public void readData(XmlCursor parser) throws IOException
	{
		this.pendingWrite = false;
		parser.readSimpleContent();
	}

	@Override
	public boolean isModified()
	{
		return this.modified;
	}

	@Override
	public void unbind() throws IOException 
	{
		// Does nothing unless a caller has set pendingWrite, and relies on the cursor saved by
		// sendEvent, so sendEvent must have run first.
		if (!pendingWrite)
			return;
		this.pendingWrite = false;
		XmlCursor parser = this.parser;
		ElementInfo element = parser.levels[parser.elementLevel].element;
		parser.protectBuffer(element.buf);
		writeSimpleContent(parser, element);
	}

	@Override
	public boolean resolveRef(XmlCursor parser, int referenceId, StreamState currentPos)
	{
		return false;
	}
	
	public void writeSimpleContent(TransformLookup transform, ElementInfo element) throws IOException
	{
		element.modified = true;
		StringBuffer buf = element.buf;
		// The text goes after whatever the buffer already holds: with a 6-character buffer and
		// value -12, simpleContentOffset is 6 and simpleContentLength is 3.
		element.simpleContentOffset = element.buf.length();
		buf.append(this.value);
		element.simpleContentLength = element.buf.length() - element.simpleContentOffset;
	}

	@Override
	public void write(TransformLookup formatParser, NamespaceResolver nsResolver, XmlNamespace elementNamespace, String elementName, ElementInfo outputParserStateInternal)
			throws IOException
	{
		ElementInfo element=outputParserStateInternal;
		element.reset();
		element.elementOffset = 0;
		element.buf.append(elementName);
		element.elementLength = element.buf.length();
		element.elementNamespace = elementNamespace; 
		// A prefix is appended only outside the default namespace, so for name "size" and prefix
		// "cs" the buffer reads "sizecs" before the value, with the prefix at offset 4, length 2.
		if (element.elementNamespace == element.defaultNamespace)
		{
			element.prefixLength = 0;
		}
		else
		{
			String prefix = element.mapNamespace(element.elementNamespace, nsResolver);
			element.prefixOffset = element.buf.length();
			element.buf.append(prefix);
			element.prefixLength = element.buf.length() - element.prefixOffset;
		}
		writeSimpleContent(formatParser,element);
	}
	
	@Override
	public void sendEvent(XmlCursor parser) throws IOException
	{
		this.parser = parser;
		ParseState parseState = parser.levels[parser.elementLevel];
		ElementInfo element = parseState.element;
		ChartStyleEventHandler eventHandler = (ChartStyleEventHandler) parser.getEventHandler(XmlNamespace.ms_2012_drawing_chartstyle);
		if (eventHandler != null)
		{
			eventHandler.handleStart(parseState.elementId, element,this);
		}
		else
		{
			parser.eventHandler.startElement(element);
			// Text is sent only when content exists, so an element with no content produces just
			// the start event.
			if (element.simpleContentLength > 0)
			{
				parser.eventHandler.text(element.buf, element.simpleContentOffset, element.simpleContentLength);
			}
		}
	}

	@Override
	public void sendEndEvent(XmlCursor parser) throws IOException
	{
		ParseState parseState = parser.levels[parser.elementLevel];
		ChartStyleEventHandler eventHandler = (ChartStyleEventHandler) parser.getEventHandler(XmlNamespace.ms_2012_drawing_chartstyle);
		if (eventHandler != null)
			eventHandler.handleEnd20(parseState.elementId, parseState.element);
		else
			parser.eventHandler.endElement(parseState.element);
	}
}
