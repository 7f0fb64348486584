/*
 * Holds a dcterms element whose only content is text, with no attributes, and moves it between the
 * cursor and an ElementInfo buffer. Reading goes through sendEvent, which binds the cursor and
 * reports the start, then readData for the text and sendEndEvent through endChild37 or the generic
 * endElement. Output goes through write, or through unbind when pending is set. Both end in
 * appendText, which records the text as an offset and length slice of the buffer.
 */
package net.solbero.transform.xsd.dublincore.dcterms;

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

public final class DcTextElementAlt implements CursorState {

	public DcTextElementAlt(DctermsTransform transformNamespace) {
		transform = transformNamespace;
	}

	public DcTextElementAlt() {
		this(null);
	}

	@Override
	public void readData(XmlCursor cursor) throws IOException {
		// Clearing pending lets a later unbind return without touching the buffer.
		pending = false;
		cursor.readSimpleContent();
	}

	@Override
	public boolean isModified() {
		return this.modified;
	}

	@Override
	public void unbind() throws IOException {
		if (!pending)
			return;
		// Cleared first so a repeated call does not append the text again.
		pending = false;
		XmlCursor cursor = reader;
		ElementInfo element = cursor.levels[cursor.elementLevel].element;
		cursor.protectBuffer(element.buf);
		appendText(cursor, element);
	}

	public void appendText(TransformLookup cursorState, ElementInfo elementInfo) throws IOException {
		// Marks the ElementInfo rather than this object; text "Hi" appended to a buffer holding
		// seven characters gives simpleContentOffset 7 and simpleContentLength 2, and null text
		// gives length 0.
		elementInfo.modified = true;
		StringBuffer stringBuffer = elementInfo.buf;
		elementInfo.simpleContentOffset = elementInfo.buf.length();
		if (text != null)
			stringBuffer.append(text);
		elementInfo.simpleContentLength = (elementInfo.buf.length() - elementInfo.simpleContentOffset);
	}

	@Override
	public void write(TransformLookup cursorState, NamespaceResolver namespaceResolver, XmlNamespace xmlNamespace, String name, ElementInfo elementInfo)
			throws IOException {
		// Name "title" in an emptied buffer gives elementLength 5; a two-character prefix for a
		// non-default namespace then gets prefixOffset 5 and prefixLength 2.
		elementInfo.reset();
		elementInfo.elementOffset = 0;
		elementInfo.buf.append(name);
		elementInfo.elementLength = elementInfo.buf.length();
		elementInfo.elementNamespace = xmlNamespace;
		if (elementInfo.elementNamespace == elementInfo.defaultNamespace)
			elementInfo.prefixLength = 0;
		else {
			String prefix = elementInfo.mapNamespace(elementInfo.elementNamespace, namespaceResolver);
			elementInfo.prefixOffset = elementInfo.buf.length();
			elementInfo.buf.append(prefix);
			elementInfo.prefixLength = (elementInfo.buf.length() - elementInfo.prefixOffset);
		}
		appendText(cursorState, elementInfo);
	}

	@Override
	public void sendEvent(XmlCursor xmlCursor) throws IOException {
		// Kept for a later unbind.
		reader = xmlCursor;
		ParseState parseState = xmlCursor.levels[xmlCursor.elementLevel];
		ElementInfo elementInfo = parseState.element;
		// A dcterms handler receives startChild; without one, a text event follows startElement
		// only for non-empty content.
		ElementEventListener eventListener = xmlCursor.getEventHandler(XmlNamespace.dcterms);
		if (eventListener != null)
			((DctermsElementHandler) eventListener).startChild(parseState.elementId, elementInfo, this);
		else {
			xmlCursor.eventHandler.startElement(elementInfo);
			if (elementInfo.simpleContentLength > 0)
				xmlCursor.eventHandler.text(elementInfo.buf, elementInfo.simpleContentOffset, elementInfo.simpleContentLength);
		}
	}

	@Override
	public void sendEndEvent(XmlCursor xmlCursor) throws IOException {
		ParseState parseState = xmlCursor.levels[xmlCursor.elementLevel];
		ElementEventListener eventListener = xmlCursor.getEventHandler(XmlNamespace.dcterms);
		if (eventListener != null)
			((DctermsElementHandler) eventListener).endChild37(parseState.elementId, parseState.element);
		else
			xmlCursor.eventHandler.endElement(parseState.element);
	}

	@Override
	public void setVariables(XmlCursor cursor) {
	}

	/**
	 * Reads the element end only when the parent element is not empty and the level exceeds 2;
	 * returns 0.
	 */
	@Override
	public int moveNextChild(XmlCursor xmlCursor) throws IOException {
		if ((!xmlCursor.levels[(xmlCursor.elementLevel - 1)].element.elementEmpty) && (xmlCursor.elementLevel > 2))
			xmlCursor.readElementEnd(false);
		return 0;
	}

	/**
	 * Always false; the cursor is not touched.
	 */
	@Override
	public boolean resolveRef(XmlCursor cursor, int pathPos, StreamState cursorState) {
		return false;
	}

	DctermsTransform transform;
	/**
	 * Indicates this element is pending
	 */
	public boolean pending;
	/**
	 * The XmlCursor used to read this element
	 */
	public XmlCursor reader;
	/**
	 * The content of this element
	 */
	public String text;
	/**
	 * Returned by isModified; no method in this class assigns it.
	 */
	public boolean modified;
}
