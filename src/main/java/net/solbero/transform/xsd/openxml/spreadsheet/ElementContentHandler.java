/*
 * Handles one spreadsheet element whose content is a single enumerated value held as an int code.
 * mapEnumeration turns text into a code through the transform's lookup, and unmapEnumeration turns
 * a code back into its name from the shared names table. sendEvent saves the cursor and routes the
 * start of the element either to a registered spreadsheet listener or to the cursor's default
 * handler, and sendEndEvent makes the same choice for the end. When pendingUnbind is set, unbind
 * rewrites the current element's content from enumValue using the cursor saved by sendEvent, so
 * sendEvent must run first. write builds a fresh element holding the name, an optional prefix and
 * the content.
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

public final class ElementContentHandler implements EnumerationMapper {
	MsooxSpreadsheetTransform transform;

	/**
	 * Enumeration code written back as content. A value of 0 means no value, so writeSimpleContent
	 * appends nothing and records a content length of 0.
	 */
	public int enumValue;
	/**
	 * Cursor saved by sendEvent. unbind reads the current element from it, so it must be set
	 * before unbind runs.
	 */
	public XmlCursor reader;
	/**
	 * Set from outside this class. readData clears it, and unbind acts only while it is true and
	 * clears it first, so a second unbind call does nothing.
	 */
	public boolean pendingUnbind;
	public boolean modified;

	public ElementContentHandler() {
		this(null);
	}

	public ElementContentHandler(MsooxSpreadsheetTransform transform) {
		this.transform = transform;
	}

	public final void readData(XmlCursor reader) throws IOException {
		pendingUnbind = false;
		reader.readSimpleContent();
	}

	public final boolean isModified() {
		return modified;
	}

	public final void unbind() throws IOException {
		if (!pendingUnbind)
			return;
		pendingUnbind = false;

		XmlCursor reader = this.reader;
		ElementInfo elementInfo = reader.levels[reader.elementLevel].element;
		reader.protectBuffer(elementInfo.buf);
		writeSimpleContent(reader, elementInfo);
	}

	public void writeSimpleContent(TransformLookup lookup, ElementInfo dst) throws IOException {
		dst.modified = true;
		StringBuffer sb = dst.buf;
		// Content is appended at the end of the buffer, so its offset is the old length. For
		// example, a buffer of length 10 and a 5-character name give offset 10 and length 5.
		dst.simpleContentOffset = dst.buf.length();
		unmapEnumeration(sb, enumValue);
		dst.simpleContentLength = dst.buf.length() - dst.simpleContentOffset;
	}

	public final void write(TransformLookup lookup, NamespaceResolver destNamespaces, XmlNamespace elementNS,
	                        String elementName, ElementInfo dst) throws IOException {

		dst.reset();
		// The buffer is rebuilt with the name at offset 0, then the prefix, then the content, each
		// recorded as an offset and length into the same buffer.
		dst.elementOffset = 0;
		dst.buf.append(elementName);
		dst.elementLength = dst.buf.length();
		dst.elementNamespace = elementNS;

		// The namespaces are compared by identity. An element in the default namespace needs no
		// prefix, so only the prefix length is set, to 0.
		if (dst.elementNamespace == dst.defaultNamespace)
			dst.prefixLength = 0;
		else {
			String prefix = dst.mapNamespace(dst.elementNamespace, destNamespaces);
			dst.prefixOffset = dst.buf.length();
			dst.buf.append(prefix);
			dst.prefixLength = dst.buf.length() - dst.prefixOffset;
		}

		writeSimpleContent(lookup, dst);
	}

	@Override
	public final int mapEnumeration(StringBuffer sb, int ofs, int size) throws TransformException {
		// Empty text maps to code 0 without asking the transform. This is the same code that
		// unmapEnumeration treats as no value.
		if (size == 0)
			return 0;
		return transform.lookupCode(sb, ofs, size);
	}

	@Override
	public final void unmapEnumeration(StringBuffer sb, int value) throws TransformException {
		// Code 0 appends nothing. Any other code indexes the shared names table directly, so it
		// must lie within that table.
		if (value != 0) sb.append(MsooxSpreadsheetTransform.names[value]);
	}

	public final void sendEvent(XmlCursor reader) throws IOException {
		this.reader = reader;
		ParseState state = reader.levels[reader.elementLevel];
		ElementInfo element = state.element;
		ElementEventListener eventListener = reader.getEventHandler(XmlNamespace.openxml_spreadsheet);
		// A registered listener gets this handler along with the element. Otherwise the default
		// handler gets a start event, and gets a text event only when the content is non-empty.
		if (eventListener != null) {
			((SpreadsheetEventHandler) eventListener).handle(state.elementId, element, this);
		} else {
			reader.eventHandler.startElement(element);
			if (element.simpleContentLength > 0) {
				reader.eventHandler.text(element.buf, element.simpleContentOffset, element.simpleContentLength);
			}
		}
	}

	public final void sendEndEvent(XmlCursor reader) throws IOException {
		ParseState state = reader.levels[reader.elementLevel];
		ElementEventListener eventListener = reader.getEventHandler(XmlNamespace.openxml_spreadsheet);
		if (eventListener != null) {
			((SpreadsheetEventHandler) eventListener).endElementContentHandler(state.elementId, state.element);
		} else {
			reader.eventHandler.endElement(state.element);
		}
	}

	public final void setVariables(XmlCursor reader) {}

	public final int moveNextChild(XmlCursor reader) throws IOException {
		ParseState state = reader.levels[reader.elementLevel - 1];
		// When the parent is empty or the cursor is at depth 2 or less, the method returns without
		// reading. Otherwise it consumes the element end first. Both paths return 0.
		if (state.element.elementEmpty || reader.elementLevel <= 2)
			return 0;
		reader.readElementEnd(false);
		return 0;
	}

	public final boolean resolveRef(XmlCursor cursor, int resourceId, StreamState stream) {
		return false;
	}
}
