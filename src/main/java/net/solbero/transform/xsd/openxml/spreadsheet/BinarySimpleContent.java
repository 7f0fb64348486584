/*
 * Carries an element whose simple content is binary data held in buffer and written out as text by
 * HexCodec. sendEvent saves the cursor, then passes the element either to a
 * SpreadsheetEventHandler registered for the spreadsheet namespace or to the cursor's generic
 * handler as a start plus text. sendEndEvent closes the element on the same path. unbind rewrites
 * the current element's content through the saved cursor, so sendEvent must have run first. write
 * builds a fresh element: name, optional prefix, then content.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

import java.io.IOException;
import java.nio.ByteBuffer;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.HexCodec;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class BinarySimpleContent implements CursorState {

	/**
	 * unbind acts only while this is true and clears it, so one unbind writes once; readData also
	 * clears it.
	 */
	public boolean pendingUnbind;
	public boolean modified;
	/**
	 * When null, writeContent records content of length zero and sendEvent emits no text event.
	 */
	public ByteBuffer buffer;
	public XmlCursor reader;
	MsooxSpreadsheetTransform transform;
	public BinarySimpleContent(MsooxSpreadsheetTransform msooxSpreadsheetTransform) {
		transform = msooxSpreadsheetTransform;
	}

	public BinarySimpleContent() {
		this(null);
	}

	@Override
	public void readData(XmlCursor reader) throws IOException {
		pendingUnbind = false;
		reader.readSimpleContent();
	}

	@Override
	public boolean isModified() {
		return modified;
	}

	@Override
	public void unbind() throws IOException {
		if (!pendingUnbind) return;
		pendingUnbind = false;

		ParseState parseState = reader.levels[reader.elementLevel];
		ElementInfo element = parseState.element;
		reader.protectBuffer(element.buf);

		writeContent(reader, element);
	}

	// Appends the encoded binary value as the element's simple content.
	public void writeContent(TransformLookup lookup, ElementInfo element) throws IOException {
		element.modified = true;

		StringBuffer buf = element.buf;

		// Offset and length bracket only the text appended here: a buffer of 10 chars that grows
		// to 16 gives offset 10 and length 6.
		element.simpleContentOffset = element.buf.length();
		if (buffer != null) {
			HexCodec.encode(buffer, buf);
		}
		element.simpleContentLength = element.buf.length() - element.simpleContentOffset;
	}

	@Override
	public void write(TransformLookup lookup, NamespaceResolver resolver,
			XmlNamespace defaultNamespace, String name, ElementInfo element) throws IOException {

		element.reset();
		// After reset the name starts at 0, so elementLength is the name's length, for example 1
		// for "v".
		element.elementOffset = 0;
		element.buf.append(name);
		element.elementLength = element.buf.length();
		element.elementNamespace = defaultNamespace;

		// The check compares references; a different namespace object gets a prefix appended after
		// the name and recorded by offset and length.
		if (element.elementNamespace == element.defaultNamespace) {
			element.prefixLength = 0;
		}
		else {
			String prefix = element.mapNamespace(element.elementNamespace, resolver);
			element.prefixOffset = element.buf.length();
			element.buf.append(prefix);
			element.prefixLength = element.buf.length() - element.prefixOffset;
		}
		writeContent(lookup, element);
	}

	@Override
	public void sendEvent(XmlCursor reader) throws IOException {
		this.reader = reader;
		ParseState parseState = reader.levels[reader.elementLevel];
		ElementInfo element = parseState.element;

		ElementEventListener eventSink = reader.getEventHandler(XmlNamespace.openxml_spreadsheet);
		if (eventSink != null) {
			((SpreadsheetEventHandler) eventSink).handle(parseState.elementId, element, this);
		}
		else {
			reader.eventHandler.startElement(element);
			if (element.simpleContentLength > 0) {
				reader.eventHandler.text(element.buf, element.simpleContentOffset, element.simpleContentLength);
			}
		}
	}

	@Override
	public void sendEndEvent(XmlCursor reader) throws IOException {
		ParseState parseState = reader.levels[reader.elementLevel];
		ElementEventListener eventSink = reader.getEventHandler(XmlNamespace.openxml_spreadsheet);
		if (eventSink != null) {
			((SpreadsheetEventHandler) eventSink).endBinarySimpleContent(parseState.elementId, parseState.element);
		}
		else {
			reader.eventHandler.endElement(parseState.element);
		}
	}

	@Override
	public void setVariables(XmlCursor xmlCursor) {
	}

	@Override
	public int moveNextChild(XmlCursor xmlCursor) throws IOException {

		// Simple content has no children: skip to the end of a non-empty parent
		if (!xmlCursor.levels[xmlCursor.elementLevel-1].element.elementEmpty) {
			if (xmlCursor.elementLevel > 2) {
				xmlCursor.readElementEnd(false);
			}
		}
		return 0;
	}

	@Override
	public boolean resolveRef(XmlCursor reader, int idRef, StreamState targetStreamState) {
		return false;
	}


}
