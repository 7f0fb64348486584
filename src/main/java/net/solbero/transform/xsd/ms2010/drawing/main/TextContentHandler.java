/*
 * Binds an element whose simple content is held as an int value. sendEvent stores the cursor and
 * reports the start, and with no namespace handler it also emits any stored content as text;
 * sendEndEvent reports the end. readData has the cursor read the content. unbind, if pendingUnbind
 * is set, appends value to the current element's buffer via writeContent. write builds name,
 * optional prefix and content from scratch.
 */
package net.solbero.transform.xsd.ms2010.drawing.main;

import net.solbero.core.xml.TransformLookup;
import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

/**
 * Simple content of elements of type integer
 */
public final class TextContentHandler implements CursorState {
	/**
	 * value of simple content
	 */
	public int value;

	MS2010DrawingMainTransform transform;

	/**
	 * Create TextContentHandler
	 */
	public TextContentHandler(MS2010DrawingMainTransform transform) {
		this.transform = transform;
	}

	/**
	 * Create TextContentHandler
	 */
	public TextContentHandler() {
		this(null);
	}

	/**
	 * Assigned by sendEvent and used by unbind, so sendEvent must run before unbind.
	 */
	public XmlCursor context;

	@Override
	public void sendEvent(XmlCursor cursor) throws IOException {
		context = cursor;
		ParseState level = cursor.levels[cursor.elementLevel];
		ElementInfo element = level.element;
		ElementEventListener handler = cursor
				.getEventHandler(XmlNamespace.ms_2010_drawing_main);
		// The namespace handler is not stored on the level here.
		if (handler != null) {
			((DrawingMainEventHandler) handler).onStart(level.elementId,
					element, this);
		} else {
			cursor.eventHandler.startElement(element);
			// A zero-length content emits no text call.
			if (element.simpleContentLength > 0) {
				cursor.eventHandler.text(element.buf,
						element.simpleContentOffset, element.simpleContentLength);
			}
		}
	}

	@Override
	public void sendEndEvent(XmlCursor cursor) throws IOException {
		ParseState level = cursor.levels[cursor.elementLevel];
		ElementEventListener handler = cursor
				.getEventHandler(XmlNamespace.ms_2010_drawing_main);
		if (handler != null) {
			((DrawingMainEventHandler) handler).onEndTextContentHandler(level.elementId,
					level.element);
		} else {
			cursor.eventHandler.endElement(level.element);
		}
	}

	public boolean modified;

	/**
	 * Requests that unbind write value into the current element; cleared by readData and unbind.
	 */
	public boolean pendingUnbind;

	@Override
	public boolean isModified() {
		return modified;
	}

	@Override
	public void readData(XmlCursor cursor) throws IOException {
		// The pending write-back is cancelled before the cursor reads the content.
		pendingUnbind = false;
		cursor.readSimpleContent();
	}

	@Override
	public void setVariables(XmlCursor cursor) {
	}

	@Override
	public boolean resolveRef(XmlCursor cursor, int id, StreamState reference) {
		return false;
	}

	@Override
	public int moveNextChild(XmlCursor cursor) throws IOException {
		// Always returns 0; it consumes the element end only when the parent is non-empty and the
		// depth is above 2.
		ParseState level = cursor.levels[cursor.elementLevel - 1];
		if (level.element.elementEmpty || (cursor.elementLevel <= 2))
			return 0;
		cursor.readElementEnd(false);

		return 0;
	}

	@Override
	public void unbind() throws IOException {
		if (!pendingUnbind)
			return;
		// Cleared first, so a repeated unbind does nothing; the buffer is protected before
		// appending.
		pendingUnbind = false;
		XmlCursor cursor = context;
		ElementInfo element = cursor.levels[cursor.elementLevel].element;
		cursor.protectBuffer(element.buf);
		writeContent(cursor, element);
	}

	public void writeContent(TransformLookup streamState, ElementInfo element)
			throws IOException {
		StringBuffer buf;
		element.modified = true;
		buf = element.buf;
		// Appends the int as decimal after the existing buffer text; e.g. 120 with length 4 gives
		// offset 4, length 3.
		element.simpleContentOffset = buf.length();
		buf.append(value);
		element.simpleContentLength = buf.length() - element.simpleContentOffset;
	}

	@Override
	public void write(TransformLookup streamState, NamespaceResolver resolver,
			XmlNamespace namespace, String name, ElementInfo element)
			throws IOException {
		element.reset();
		StringBuffer buf = element.buf;
		element.elementOffset = 0;
		buf.append(name);
		element.elementLength = buf.length();
		element.elementNamespace = namespace;
		// With the default namespace no prefix is written; otherwise the prefix sits between name
		// and content.
		if (element.elementNamespace == element.defaultNamespace) {
			element.prefixLength = 0;
		} else {
			String prefix = element.mapNamespace(element.elementNamespace,
					resolver);
			element.prefixOffset = buf.length();
			buf.append(prefix);
			element.prefixLength = buf.length() - element.prefixOffset;
		}
		writeContent(streamState, element);

	}
}
