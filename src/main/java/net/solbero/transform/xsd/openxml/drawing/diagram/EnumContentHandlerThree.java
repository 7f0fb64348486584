/*
 * Maps an element's enumerated text content to an int code and back: mapEnumeration uses the
 * transform's lookup, and unmapEnumeration appends a name from
 * DrawingDiagramTransform.elementNames. readData reads the text. sendEvent stores the cursor and
 * routes the start to a diagram-namespace DiagramElementHandler2 or to the generic listener with a
 * text event, and sendEndEvent ends through visitEnumContentHandlerThree. unbind writes a pending
 * enumValue back as the element's simple content, and write rebuilds the element start followed by
 * that content.
 */
package net.solbero.transform.xsd.openxml.drawing.diagram;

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

public final class EnumContentHandlerThree
	implements EnumerationMapper
{
	/**
	 * Code of the value; 0 is the empty value and writes no text.
	 */
	public int enumValue;
	/**
	 * Only while this is true does unbind write enumValue back.
	 */
	public boolean valuePending;
	public boolean modified;
	
	/**
	 * Required by mapEnumeration; null when built with the no-argument constructor.
	 */
	DrawingDiagramTransform transform;
	public XmlCursor xmlReader;

	public EnumContentHandlerThree(DrawingDiagramTransform transform)
	{
		this.transform = transform;
	}

	public EnumContentHandlerThree()
	{
		super();
	}

	// -- CursorState
	@Override
	public void readData(XmlCursor xmlReader)
		throws IOException
	{
		// Any pending write-back is dropped before the cursor reads the text content.
		valuePending = false;
		xmlReader.readSimpleContent();
	}

	@Override
	public boolean isModified()
	{
		return modified;
	}

	@Override
	public void unbind() throws IOException
	{
		// first append enum value to CData Buffer
		if (!valuePending) return;
		// Clearing first means a repeated call writes nothing more.
		valuePending = false;

		XmlCursor cursor = xmlReader;
		ElementInfo element = cursor.levels[cursor.elementLevel].element;
		cursor.protectBuffer(element.buf);

		appendEnumValue(cursor, element);
	}

	/**
	 * The appended name becomes the content span: with buffer length 8 and a 7-character name,
	 * offset 8 and length 7; code 0 leaves length 0.
	 */
	public void appendEnumValue(TransformLookup ctx, ElementInfo e)
		throws IOException
	{
		e.modified = true;
		StringBuffer buf = e.buf;
		e.simpleContentOffset = e.buf.length();
		unmapEnumeration(buf, enumValue);
		e.simpleContentLength = e.buf.length() - e.simpleContentOffset;
	}

	/**
	 * Reset first, then the name at offset 0, any prefix following it, then the value as content.
	 */
	@Override
	public void write(TransformLookup ctx, NamespaceResolver scope,
			XmlNamespace namespace, String name, ElementInfo e)
			throws IOException
	{
		// write element statrt
		e.reset();
		e.elementOffset = 0;
		e.buf.append(name);
		e.elementLength = e.buf.length();
		e.elementNamespace = namespace;

		if (e.elementNamespace != e.defaultNamespace)
		{
			String prefix = e.mapNamespace(e.elementNamespace, scope);
			e.prefixOffset = e.buf.length();
			e.buf.append(prefix);
			e.prefixLength = e.buf.length() - e.prefixOffset;
		} else
		{
			e.prefixLength = 0;
		}

		// write value to CData Buffer
		appendEnumValue(ctx, e);
	}

	@Override
	public int mapEnumeration(StringBuffer buf, int offset, int length)
		throws TransformException
	{
		// Empty text gives code 0 without consulting the transform.
		if (length == 0) return 0;
		return transform.lookupNameCode(buf, offset, length);
	}

	@Override
	public void unmapEnumeration(StringBuffer buf, int value)
		throws TransformException
	{
		// Code 0 appends nothing; other codes index elementNames.
		if (value != 0) buf.append(DrawingDiagramTransform.elementNames[value]);
	}

	@Override
	public void sendEvent(XmlCursor stream)
		throws IOException
	{
		this.xmlReader = stream;

		ParseState state = stream.levels[stream.elementLevel];
		ElementInfo e = state.element;

		ElementEventListener h = stream.getEventHandler(XmlNamespace.openxml_drawing_diagram);
		if (h != null)
			((DiagramElementHandler2)h).handle(state.elementId, e, this);
		else
		{
			stream.eventHandler.startElement(e);
			// A text event is sent only when there is content, so code 0 gives just the start.
			if (e.simpleContentLength > 0)
				stream.eventHandler.text(e.buf, e.simpleContentOffset, e.simpleContentLength);
		}
	}

	@Override
	public void sendEndEvent(XmlCursor xmlReader) throws IOException
	{
		ParseState state = xmlReader.levels[xmlReader.elementLevel];

		ElementEventListener h = xmlReader.getEventHandler(XmlNamespace.openxml_drawing_diagram);
		if (h != null)
			((DiagramElementHandler2)h).visitEnumContentHandlerThree(state.elementId, state.element);
		else
			xmlReader.eventHandler.endElement(state.element);
	}

	@Override
	public void setVariables(XmlCursor xmlReader)
	{
		// no components
	}

	@Override
	public int moveNextChild(XmlCursor stream)
		throws IOException
	{
		// The end of a non-empty parent deeper than level 2 is read here; the return value is
		// always 0.
		ParseState p = stream.levels[stream.elementLevel-1];
		if (!p.element.elementEmpty && stream.elementLevel > 2)
			stream.readElementEnd(false);
		return 0;
	}
	
	@Override
	public boolean resolveRef(XmlCursor stream, int bindingLevel,
			StreamState cursorState)
	{
		// Always false; nothing is resolved.
		return false;
	}
}
