/*
 * Handles a chart element whose text content is one enumeration token, mapping between token text
 * and an index. readData reads the simple content, mapEnumeration turns token text into an index
 * through the transform's token lookup, and writeEnumContent appends the token name for enumIndex
 * back into the record buffer. Events go to the chart-namespace handler when one is registered,
 * otherwise to the default handler along with the text. The element has no child elements;
 * moveNextChild only reads the element's end.
 */
package net.solbero.transform.xsd.openxml.drawing.chart;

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

public final class EnumContentHandler3 implements EnumerationMapper
{
	/**
	 * Index into DrawingChartTransform.tokenNames; 0 stands for no token and writes no text.
	 */
	public int enumIndex;
	public XmlCursor context;
	public boolean pending, modified;
	DrawingChartTransform transform;

	public EnumContentHandler3(DrawingChartTransform transform)
	{
		this.transform = transform;
	}

	public EnumContentHandler3()
	{
		this(null);
	}

	public void readData(XmlCursor context) throws IOException
	{
		pending = false;
		context.readSimpleContent();
	}

	public boolean isModified()
	{
		return modified;
	}

	/**
	 * Runs only when pending is true, rewriting the enumeration text into the current level's
	 * record.
	 */
	public void unbind() throws IOException
	{
		if (!pending)
			return;
		pending = false;
		XmlCursor context = this.context;
		ElementInfo xmlRecord = context.levels[context.elementLevel].element;
		context.protectBuffer(xmlRecord.buf);
		writeEnumContent(context, xmlRecord);
	}

	/**
	 * The text goes at the end of the buffer, after name and prefix; the offset is taken before
	 * the append so the length is the growth. With a buffer of length 4 and a 3-character token,
	 * offset is 4 and length 3.
	 */
	public void writeEnumContent(TransformLookup old, ElementInfo xmlRecord) throws IOException
	{
		xmlRecord.modified = true;
		StringBuffer buf = xmlRecord.buf;
		xmlRecord.simpleContentOffset = xmlRecord.buf.length();
		unmapEnumeration(buf, enumIndex);
		xmlRecord.simpleContentLength = xmlRecord.buf.length() - xmlRecord.simpleContentOffset;
	}

	public void write(TransformLookup old, NamespaceResolver doc, XmlNamespace _namespace, String _element, ElementInfo xmlRecord)
		throws IOException
	{
		xmlRecord.reset();
		xmlRecord.elementOffset = 0;
		xmlRecord.buf.append(_element);
		xmlRecord.elementLength = xmlRecord.buf.length();
		xmlRecord.elementNamespace = _namespace;
		if (xmlRecord.elementNamespace == xmlRecord.defaultNamespace)
			xmlRecord.prefixLength = 0;
		else
		{
			String s = xmlRecord.mapNamespace(xmlRecord.elementNamespace, doc);
			xmlRecord.prefixOffset = xmlRecord.buf.length();
			xmlRecord.buf.append(s);
			xmlRecord.prefixLength = xmlRecord.buf.length() - xmlRecord.prefixOffset;
		}
		writeEnumContent(old, xmlRecord);
	}

	public int mapEnumeration(StringBuffer buf, int i, int length) throws TransformException
	{
		// Empty text maps to 0, the same index unmapEnumeration treats as no token, so empty
		// content stays empty when written back.
		if (length == 0)
			return 0;
		return transform.lookupToken(buf, i, length);
	}

	public void unmapEnumeration(StringBuffer buf, int i) throws TransformException
	{
		if (i != 0)
			buf.append(DrawingChartTransform.tokenNames[i]);
	}

	public void sendEvent(XmlCursor context) throws IOException
	{
		this.context = context;
		ParseState currentState = context.levels[context.elementLevel];
		ElementInfo element = currentState.element;
		ElementEventListener eventHandler = context.getEventHandler(XmlNamespace.openxml_drawing_chart);
		if (eventHandler != null)
			((ChartEventHandler) eventHandler).handle(currentState.elementId, element, this);
		else
		{
			context.eventHandler.startElement(element);
			// Text is sent only when there is some.
			if (element.simpleContentLength > 0)
				context.eventHandler.text(element.buf, element.simpleContentOffset, element.simpleContentLength);
		}
	}

	public void sendEndEvent(XmlCursor context) throws IOException
	{
		ParseState currentState = context.levels[context.elementLevel];
		ElementEventListener eventHandler = context.getEventHandler(XmlNamespace.openxml_drawing_chart);
		if (eventHandler != null)
			((ChartEventHandler) eventHandler).endEnumContentHandler3(currentState.elementId, currentState.element);
		else
			context.eventHandler.endElement(currentState.element);
	}

	public void setVariables(XmlCursor context)
	{
	}

	/**
	 * Returns 0 on both paths; the element end is read only when the parent is not empty and the
	 * level is above 2.
	 */
	public int moveNextChild(XmlCursor context) throws IOException
	{
		ParseState parent = context.levels[context.elementLevel - 1];
		if (parent.element.elementEmpty || context.elementLevel <= 2)
			return 0;
		else
		{
			context.readElementEnd(false);
			return 0;
		}
	}

	/**
	 * No reference resolution is done for this element; always false.
	 */
	public boolean resolveRef(XmlCursor context, int numRefItems, StreamState state)
	{
		return false;
	}
}
