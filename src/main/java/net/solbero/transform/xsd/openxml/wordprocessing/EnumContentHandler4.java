/*
 * Maps an element's simple text content to and from an integer enumeration index, and emits that
 * element's start, text and end events. The index is held in enumIndex, and appendSimpleContent
 * turns it back into keyword text in the element's buffer, recording where that text starts and
 * how long it is. write builds a fresh element from a local name, an optional prefix and that
 * text, while unbind adds the text to the cursor's current element only while simpleContentPending
 * is set. sendEvent stores the cursor that unbind later reads, so it must have run before unbind
 * does any work.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

import java.io.IOException;

import net.solbero.core.TransformException;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.EnumerationMapper;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class EnumContentHandler4 implements EnumerationMapper {

	/**
	 * mapEnumeration calls lookupEnumeration on this for non-empty text, so it must be set before
	 * such a call; the no-argument constructor leaves it null.
	 */
	public MsooxWordProcessingTransform transform;
	public boolean modified;
	public XmlCursor readerState;
	public int enumIndex;

	/**
	 * readData and unbind both clear this; unbind appends the enumeration text only while it is
	 * true.
	 */
	public boolean simpleContentPending;

	public EnumContentHandler4(MsooxWordProcessingTransform sat) {
		this.transform = sat;
	}

	public EnumContentHandler4() {
		this(null);
	}

	@Override
	public void readData(XmlCursor g) throws java.io.IOException {
		simpleContentPending = false;
		g.readSimpleContent();
	}

	@Override
	public boolean isModified() {
		return modified;
	}

	@Override
	public void unbind() throws IOException {
		if (!simpleContentPending)
			return;

		simpleContentPending = false;

		var state = readerState;
		var element = state.levels[state.elementLevel].element;
		state.protectBuffer(element.buf);
		appendSimpleContent(state, element);
	}

	public void appendSimpleContent(TransformLookup state, ElementInfo element) throws IOException {
		// Add the simple content

		element.modified = true;
		var buf = element.buf;
		// Offset and length bracket only the appended keyword: with enumIndex 0 nothing is
		// appended, so a buffer of length 7 gives offset 7 and length 0.
		element.simpleContentOffset = element.buf.length();
		unmapEnumeration(buf, enumIndex);
		element.simpleContentLength = element.buf.length() - element.simpleContentOffset;
	}

	@Override
	public void write(TransformLookup state, NamespaceResolver elementNsHandler, XmlNamespace elementNamespace,
			String localName, ElementInfo element)
			throws IOException {
		element.reset();
		element.elementOffset = 0;
		element.buf.append(localName);
		element.elementLength = element.buf.length();
		element.elementNamespace = elementNamespace;

		// Reference comparison; an element in its default namespace gets no prefix and a
		// prefixLength of 0.
		if (element.elementNamespace == element.defaultNamespace) {
			element.prefixLength = 0;
		} else {
			var prefix = element.mapNamespace(element.elementNamespace, elementNsHandler);
			element.prefixOffset = element.buf.length();
			element.buf.append(prefix);
			element.prefixLength = element.buf.length() - element.prefixOffset;
		}

		appendSimpleContent(state, element);
	}

	/**
	 * Maps the given text to its enumeration index; empty text maps to 0.
	 */
	@Override
	public int mapEnumeration(StringBuffer str, int offset, int length) throws TransformException {
		return (length == 0) ? 0 : transform.lookupEnumeration(str, offset, length);
	}

	/**
	 * Appends the enumeration value for the given index; index 0 appends nothing.
	 */
	@Override
	public void unmapEnumeration(StringBuffer buf, int index) throws TransformException {
		// keywordNames is indexed directly, so any nonzero index must lie within its bounds.
		if (index != 0)
			buf.append(MsooxWordProcessingTransform.keywordNames[index]);
	}

	@Override
	public void sendEvent(XmlCursor g) throws IOException {
		readerState = g;
		var state = g.levels[g.elementLevel];
		var element = state.element;
		// A registered wordprocessing handler takes over the whole event; otherwise the generic
		// handler gets a start event and then the text slice.
		var elementHandler = g.getEventHandler(XmlNamespace.openxml_wordprocessing);
		if (elementHandler != null) {
			((WordprocessingHandler) elementHandler).handle(state.elementId, element, this);
		} else {
			g.eventHandler.startElement(element);
			// Zero-length content sends no text event.
			if (element.simpleContentLength > 0)
				g.eventHandler.text(element.buf, element.simpleContentOffset,
						element.simpleContentLength);
		}
	}

	@Override
	public void sendEndEvent(XmlCursor g) throws IOException {
		var state = g.levels[g.elementLevel];
		var elementHandler = g.getEventHandler(XmlNamespace.openxml_wordprocessing);
		if (elementHandler != null) {
			((WordprocessingHandler) elementHandler).afterEnumContentHandler4(state.elementId,
					state.element);
		} else {
			g.eventHandler.endElement(state.element);
		}
	}

	@Override
	public void setVariables(XmlCursor g) {

	}

	@Override
	public int moveNextChild(XmlCursor g) throws IOException {
		// Needs elementLevel of at least 1 so that a parent level exists.
		var parentState = g.levels[g.elementLevel - 1];
		var parentElement = parentState.element;

		if (!parentElement.elementEmpty) {
			// The end is read only for non-empty parents deeper than level 2; either way the
			// method returns 0.
			if (g.elementLevel > 2)
				g.readElementEnd(false);
		}
		return 0;
	}

	@Override
	public boolean resolveRef(XmlCursor g, int n, StreamState state) {
		return false;
	}

}
