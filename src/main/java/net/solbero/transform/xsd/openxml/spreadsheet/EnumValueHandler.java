/*
 * Handles an element whose text is a single enumeration value held as an integer code, and maps
 * between that text and the code through the transform's lookup tables. readData reads the simple
 * content. writeSimpleContent appends the text for value and records its offset and length. write
 * puts the name and prefix in first, and unbind reruns the content pass on the reader's current
 * element when dirty. Code 0 stands for empty text in both directions.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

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

final
public class EnumValueHandler
implements EnumerationMapper
{
	public boolean				modified, dirty;
	public XmlCursor			reader;
	/**
	 * Must be non-null for mapEnumeration, which calls its lookupCode.
	 */
	MsooxSpreadsheetTransform transform;
	
	//data members
	public int value;
	
	//methods
	public EnumValueHandler()
	{
		this(null);
	}
	
	public EnumValueHandler(MsooxSpreadsheetTransform p_transform)
	{
		super();
		transform = p_transform;
	}

	@Override
	public void readData(XmlCursor input)
	throws IOException
	{
		this.dirty = false;
		input.readSimpleContent();
	}

	@Override
	public boolean isModified()
	{
		return modified;
	}

	@Override
	public void unbind()
	throws IOException
	{
		if (!dirty)
			return;
		dirty = false;
		XmlCursor output = reader;
		ElementInfo outInfo = output.levels[output.elementLevel].element;
		output.protectBuffer(outInfo.buf);
		writeSimpleContent(output, outInfo);
		return;
	}
	
	/**
	 * Example: with the buffer at length 9 and value 0, nothing is appended, so
	 * simpleContentLength is 0 and sendEvent raises no text event.
	 */
	public void writeSimpleContent(TransformLookup output, ElementInfo elementInfo)
	throws IOException
	{
		elementInfo.modified = true;
		StringBuffer valueBuf = elementInfo.buf;
		elementInfo.simpleContentOffset = valueBuf.length();
		unmapEnumeration(valueBuf, this.value);
		elementInfo.simpleContentLength = valueBuf.length() - elementInfo.simpleContentOffset;
	}

	@Override
	public void write(TransformLookup output, NamespaceResolver namespaceData, XmlNamespace elementNamespace, String elementName, ElementInfo elementInfo) throws IOException {
		elementInfo.reset();
		elementInfo.elementOffset = 0;
		elementInfo.buf.append(elementName);
		elementInfo.elementLength = elementInfo.buf.length();
		elementInfo.elementNamespace = elementNamespace;

		if (elementInfo.elementNamespace == elementInfo.defaultNamespace)
			elementInfo.prefixLength = 0;
		else {
			String prefix = elementInfo.mapNamespace(elementInfo.elementNamespace, namespaceData);
			elementInfo.prefixOffset = elementInfo.buf.length();
			elementInfo.buf.append(prefix);
			elementInfo.prefixLength = elementInfo.buf.length() - elementInfo.prefixOffset;
		}

		writeSimpleContent(output, elementInfo);
	}

	@Override
	public void setVariables(XmlCursor input)
	{}

	@Override
	public boolean resolveRef(XmlCursor input, int arg, StreamState ss)
	{
		return false;
	}

	@Override
	public void sendEvent(XmlCursor input)
	throws IOException
	{
		// Stores the cursor that unbind later writes into.
		this.reader = input;
		ParseState ps = input.levels[input.elementLevel];
		ElementInfo elementInfo = ps.element;
		ElementEventListener listener =
			input.getEventHandler(XmlNamespace.openxml_spreadsheet);
		if (listener != null)
		{
			((SpreadsheetEventHandler) listener).handle(
				ps.elementId,
				elementInfo,
				this);
		}
		else
		{
			input.eventHandler.startElement(elementInfo);
			if (elementInfo.simpleContentLength > 0)
				input.eventHandler.text(
					elementInfo.buf,
					elementInfo.simpleContentOffset,
					elementInfo.simpleContentLength);
		}
	}
	
	@Override
	public
	void sendEndEvent(XmlCursor input)
	throws IOException
	{
		ParseState ps = input.levels[input.elementLevel];
		ElementEventListener listener =
			input.getEventHandler(XmlNamespace.openxml_spreadsheet);
		if (listener != null)
		{
			((SpreadsheetEventHandler) listener).endEnumValueHandler(
				ps.elementId,
				ps.element);
		}
		else
			input.eventHandler.endElement(ps.element);
	}
	
	/**
	 * There are no children: the element's end is read unless the parent is empty or the depth is
	 * 2 or less, and 0 is returned either way.
	 */
	@Override
	public int moveNextChild(XmlCursor input)
	throws IOException
	{
		if (input.levels[input.elementLevel-1].element.elementEmpty || input.elementLevel <= 2)
			return 0;
		
		input.readElementEnd(false);

		return 0;
	}

	//extra
	@Override
	public int mapEnumeration(StringBuffer buf, int offset, int length)
	throws TransformException
	{
		// Empty text maps to code 0 without a lookup; any other text goes to the transform's
		// lookupCode.
		if ( length == 0 )
			return 0;
		return transform.lookupCode(buf, offset, length);
	}
	
	@Override
	public void unmapEnumeration(StringBuffer buf, int mapped)
	throws TransformException
	{
		// Code 0 appends nothing, the inverse of empty text mapping to 0; other codes index
		// MsooxSpreadsheetTransform.names directly.
		if (mapped == 0)
			return;
		buf.append(MsooxSpreadsheetTransform.names[mapped]);
	}
}
