/*
 * Carries an element's simple text content as a String and writes it back into the element's
 * buffer, recording its offset and length. write rebuilds the element from scratch (name at offset
 * 0, optional prefix, then text), while unbind, when loaded is set, only appends the text to the
 * current element found at the cursor's level. sendEvent keeps the cursor for unbind and passes
 * the element to the presentation handler's random-bar-transition callbacks. Without a handler it
 * emits a start event plus a text event when content is non-empty.
 */
package net.solbero.transform.xsd.openxml.presentation;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class StringContentHandler2
	implements CursorState
{
	public String text;

	public XmlCursor parser;
	public boolean loaded;
	public boolean modified;

	public StringContentHandler2(MsooxPresentationTransform t)
	{
		transform = t;
	}

	public StringContentHandler2()
	{
		this(null);
	}

	MsooxPresentationTransform transform;

	@Override
	public boolean isModified()
	{
		return modified;
	}

	@Override
	public void readData(XmlCursor parser)
		throws IOException
	{
		// Only clears loaded and lets the cursor read the content; text is not filled in here.
		loaded = false;
		parser.readSimpleContent();
	}

	@Override
	public final void unbind()
		throws IOException
	{
		// Returns early unless loaded; the flag is cleared before writing, so repeated unbinds
		// append nothing further.
		if (!loaded)
			return;
		loaded = false;
		XmlCursor parser = this.parser;
		ElementInfo elementInfo = parser.levels[parser.elementLevel].element;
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
		codepoffset = elementInfo.buf.length();
		elementInfo.simpleContentOffset = codepoffset;
		// Null text gives zero-length content; e.g. a 9-character buffer and null text leave
		// offset 9 and length 0.
		if (text != null)
			cbuf.append(text);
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
		// Identity comparison: the default namespace means no prefix, any other gets its mapped
		// prefix after the name.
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
	public final void sendEvent(XmlCursor parser)
		throws IOException
	{
		this.parser = parser;

		ParseState levelInfo = parser.levels[parser.elementLevel];
		ElementInfo elementInfo = levelInfo.element;

		ElementEventListener h = parser.getEventHandler(XmlNamespace.openxml_presentation);
		if (h != null) {
			((PresentationHandler)h).handleRandomBarTransitionHandler(levelInfo.elementId, elementInfo, this);
		}
		else {
			// No presentation handler: forward as plain start element and text
			parser.eventHandler.startElement(elementInfo);
			// So null or empty text produces no text event on the fallback path.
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
			((PresentationHandler)h).endRandomBarTransitionHandler(levelInfo.elementId, levelInfo.element);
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
		// A non-empty parent at depth above 2 has its end read here; always returns 0.
		if (!parser.levels[parser.elementLevel-1].element.elementEmpty
			&& parser.elementLevel > 2) {
			parser.readElementEnd(false);
		}
		return 0;
	}

	@Override
	public boolean resolveRef(XmlCursor parser, int scopeId, StreamState refId)
	{
		// This handler resolves no references.
		return false;
	}
}
