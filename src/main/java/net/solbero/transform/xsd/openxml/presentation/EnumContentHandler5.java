/*
 * Binds an element whose simple text content is a keyword enumeration. Text is mapped to an index
 * with transform.keywordId and back with MsooxPresentationTransform.keywordNames, and index 0
 * stands for empty content. sendEvent stores the cursor that unbind later writes through, and it
 * dispatches start and end events to the PresentationHandler's float-variant callbacks or to the
 * cursor's generic handler. The element has no child elements.
 */
package net.solbero.transform.xsd.openxml.presentation;

import java.io.IOException;

import net.solbero.core.TransformException;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.EnumerationMapper;

public final class EnumContentHandler5 implements EnumerationMapper
{
	public boolean contentOpen, modified;

	/**
	 * Keyword index written back by writeSimpleContent; 0 produces empty content.
	 */
	public int enumValue;

	MsooxPresentationTransform transform;

	public XmlCursor readerState;

	public EnumContentHandler5(MsooxPresentationTransform transform)
	{
		this.transform = transform;
	}

	public EnumContentHandler5()
	{
		this(null);
	}

	@Override
	public void readData(XmlCursor readerState)
			throws IOException
	{
		this.contentOpen = false;
		// Clears contentOpen before the cursor reads the element's simple content.
		readerState.readSimpleContent();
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
		// The content is written back only while contentOpen is set.
		if (!contentOpen)
			return;
		this.contentOpen = false;
		XmlCursor writerState = this.readerState;
		ElementInfo element = writerState.levels[writerState.elementLevel].element;
		writerState.protectBuffer(element.buf);
		writeSimpleContent(writerState, element);
	}

	public void writeSimpleContent(TransformLookup transform, ElementInfo element)
			throws IOException
	{
		element.modified = true;
		StringBuffer buf = element.buf;
		// Appends the keyword at the end of the buffer and records where it lands. For example,
		// with buffer length 20 and a five-character keyword, the offset is 20 and the length 5;
		// an enumValue of 0 gives length 0.
		element.simpleContentOffset = element.buf.length();
		unmapEnumeration(buf, enumValue);
		element.simpleContentLength = element.buf.length() - element.simpleContentOffset;
	}

	@Override
	public void write(TransformLookup transform, NamespaceResolver writer, XmlNamespace elementNamespace, String elementName,
			ElementInfo element)
			throws IOException
	{
		String prefix;
		element.reset();
		element.elementOffset = 0;
		element.buf.append(elementName);
		element.elementLength = element.buf.length();
		element.elementNamespace = elementNamespace;
		if (element.elementNamespace == element.defaultNamespace)
		{
			element.prefixLength = 0;
		} else
		{
			prefix = element.mapNamespace(element.elementNamespace, writer);
			element.prefixOffset = element.buf.length();
			element.buf.append(prefix);
			element.prefixLength = element.buf.length() - element.prefixOffset;
		}
		writeSimpleContent(transform, element);
	}

	@Override
	public int mapEnumeration(StringBuffer buffer, int offset, int length)
			throws TransformException
	{
		// Empty text maps to 0 without a lookup, which matches unmapEnumeration writing nothing
		// for 0.
		if (length == 0)
			return 0;
		return transform.keywordId(buffer, offset, length);
	}

	@Override
	public void unmapEnumeration(StringBuffer buffer, int enumValue)
			throws TransformException
	{
		if (enumValue == 0)
			return;
		// enumValue indexes keywordNames directly, so it must be a valid index into that table.
		buffer.append(MsooxPresentationTransform.keywordNames[enumValue]);
	}

	@Override
	public void sendEvent(XmlCursor readerState)
			throws IOException
	{
		this.readerState = readerState;
		ParseState currentLevel = readerState.levels[readerState.elementLevel];
		ElementInfo content = currentLevel.element;
		XmlNamespace currentNamespace = XmlNamespace.openxml_presentation;
		ElementEventListener namespaceHandler = readerState.getEventHandler(currentNamespace);
		if (namespaceHandler != null)
			((PresentationHandler) namespaceHandler).handleFloatVariantHandler(currentLevel.elementId, content, this);
		else
		{
			readerState.eventHandler.startElement(content);
			// A text event is sent only for non-empty content.
			if (content.simpleContentLength > 0)
				readerState.eventHandler.text(content.buf, content.simpleContentOffset, content.simpleContentLength);
		}
	}

	@Override
	public void sendEndEvent(XmlCursor readerState)
			throws IOException
	{
		ParseState currentLevel = readerState.levels[readerState.elementLevel];
		XmlNamespace currentNamespace = XmlNamespace.openxml_presentation;
		ElementEventListener namespaceHandler = readerState.getEventHandler(currentNamespace);
		if (namespaceHandler != null)
			((PresentationHandler) namespaceHandler).endFloatVariantHandler(currentLevel.elementId, currentLevel.element);
		else
			readerState.eventHandler.endElement(currentLevel.element);
	}

	@Override
	public boolean resolveRef(XmlCursor readerState, int id, StreamState state)
	{
		// No references are resolved here, so the result is always false.
		boolean result = false;
		return result;
	}

	@Override
	public void setVariables(XmlCursor readerState)
	{
	}

	@Override
	public int moveNextChild(XmlCursor reader)
			throws IOException
	{
		// Reads the closing tag only when the parent isn't empty and the cursor is deeper than
		// level 2; either way there are no children to report.
		if (!reader.levels[reader.elementLevel - 1].element.elementEmpty && reader.elementLevel > 2)
			reader.readElementEnd(false);

		// enumeration always ends after simple data
		return 0;
	}

}
