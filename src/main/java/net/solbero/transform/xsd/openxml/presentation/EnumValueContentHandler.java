/*
 * Holds one enumerated value of an element's simple content as the integer enumIndex and converts
 * it to and from keyword text via the transform's keywordId lookup and its keywordNames table.
 * Reading leaves loaded false and lets the cursor read the content. Writing either rebuilds the
 * whole element in write or, through unbind, appends fresh content to the current element's
 * buffer. sendEvent stores the cursor that unbind uses, then passes the element to the
 * presentation handler's slide-id-entry callbacks or, without one, emits plain start, text and end
 * events.
 */
package net.solbero.transform.xsd.openxml.presentation;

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

public final class EnumValueContentHandler
	implements EnumerationMapper
{
	MsooxPresentationTransform transform;

	/**
	 * Index into MsooxPresentationTransform.keywordNames; 0 means no keyword and writes nothing.
	 */
	public int enumIndex;

	public XmlCursor parser;
	public boolean loaded;
	public boolean modified;

	public EnumValueContentHandler(MsooxPresentationTransform t)
	{
		transform = t;
	}

	public EnumValueContentHandler()
	{
		this(null);
	}

	@Override
	public boolean isModified()
	{
		return modified;
	}

	@Override
	public void readData(XmlCursor parser)
		throws IOException
	{
		loaded = false;
		parser.readSimpleContent();
	}

	@Override
	public final void unbind()
		throws IOException
	{
		if (!loaded)
			return;
		loaded = false;
		XmlCursor parser = this.parser;
		ElementInfo elementInfo = parser.levels[parser.elementLevel].element;
		// The element's buffer is protected before writeContent appends the new content to it.
		parser.protectBuffer(elementInfo.buf);
		writeContent(parser, elementInfo);
	}

	public void writeContent(TransformLookup parser, ElementInfo elementInfo)
		throws IOException
	{
		int codepoffset;
		int codeplength;
		StringBuffer cbuf;

		elementInfo.modified = true;
		cbuf = elementInfo.buf;
		// Offset and length are measured around the append, so with 20 characters in the buffer
		// and a 3-character keyword the content spans offsets 20 to 22.
		codepoffset = elementInfo.buf.length();
		elementInfo.simpleContentOffset = codepoffset;
		unmapEnumeration(cbuf, enumIndex);
		codeplength = elementInfo.buf.length() - codepoffset;
		elementInfo.simpleContentLength = codeplength;
	}

	@Override
	public void write(TransformLookup parser, NamespaceResolver resolver, XmlNamespace elementNamespace, String elmName, ElementInfo elementInfo)
		throws IOException
	{
		elementInfo.reset();

		elementInfo.elementOffset = 0;
		elementInfo.buf.append(elmName);
		elementInfo.elementLength = elementInfo.buf.length();
		elementInfo.elementNamespace = elementNamespace;
		// Reference equality decides the prefix: the default namespace means prefixLength 0,
		// otherwise the mapped prefix is appended right after the name.
		if (elementInfo.elementNamespace == elementInfo.defaultNamespace) {
			elementInfo.prefixLength = 0;
		}
		else {
			String prefix = elementInfo.mapNamespace(elementInfo.elementNamespace, resolver);

			elementInfo.prefixOffset = elementInfo.buf.length();
			elementInfo.buf.append(prefix);
			elementInfo.prefixLength = elementInfo.buf.length() - elementInfo.prefixOffset;
		}
		writeContent(parser, elementInfo);
	}

	@Override
	public boolean resolveRef(XmlCursor parser, int scopeId, StreamState refId)
	{
		// References are never resolved by this handler.
		return false;
	}

	@Override
	public final int mapEnumeration(StringBuffer sb, int start, int length)
		throws TransformException
	{
		// Zero-length text returns index 0 without consulting the transform.
		if (length == 0)
			return 0;
		return transform.keywordId(sb, start, length);
	}

	@Override
	public final void unmapEnumeration(StringBuffer sb, int enumIndex)
		throws TransformException
	{
		// Nonzero indexes must be valid positions in keywordNames.
		if (enumIndex != 0)
			sb.append(MsooxPresentationTransform.keywordNames[enumIndex]);
	}

	@Override
	public final void sendEvent(XmlCursor parser)
		throws IOException
	{
		this.parser = parser;

		ParseState levelInfo = parser.levels[parser.elementLevel];
		ElementInfo elementInfo = levelInfo.element;

		ElementEventListener h = parser.getEventHandler(XmlNamespace.openxml_presentation);
		if (h != null) {
			((PresentationHandler)h).handleSlideIdEntryHandler(levelInfo.elementId, elementInfo, this);
		}
		else {
			// No presentation handler: forward as plain start element and text
			parser.eventHandler.startElement(elementInfo);
			// Text is forwarded only when content exists.
			if (elementInfo.simpleContentLength > 0) {
				parser.eventHandler.text(elementInfo.buf,
					elementInfo.simpleContentOffset,
					elementInfo.simpleContentLength);
			}
		}
	}

	@Override
	public final void sendEndEvent(XmlCursor parser)
		throws IOException
	{
		ParseState levelInfo = parser.levels[parser.elementLevel];

		ElementEventListener h = parser.getEventHandler(XmlNamespace.openxml_presentation);
		if (h != null) {
			((PresentationHandler)h).endSlideIdEntryHandler(levelInfo.elementId, levelInfo.element);
		} else {
			parser.eventHandler.endElement(levelInfo.element);
		}
	}

	@Override
	public void setVariables(XmlCursor parser) {}

	@Override
	public int moveNextChild(XmlCursor parser)
		throws IOException
	{
		// Only a non-empty parent at a depth above 2 has its end read here.
		if (!parser.levels[parser.elementLevel-1].element.elementEmpty
			&& parser.elementLevel > 2) {
			parser.readElementEnd(false);
		}
		return 0;
	}
}
