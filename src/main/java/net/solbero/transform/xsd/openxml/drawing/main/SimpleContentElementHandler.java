/*
 * Handles a drawing main element that has text content and no child elements. readData has the
 * cursor read the simple content, while write and unbind append the integer value as that content
 * after the name and any prefix. Start events go to a registered DrawingMainHandler; without one,
 * they go to the generic handler, followed by the text when there is any.
 */
package net.solbero.transform.xsd.openxml.drawing.main;

import java.io.IOException;

public final class SimpleContentElementHandler implements net.solbero.core.xml.CursorState {

	public SimpleContentElementHandler(DrawingMainTransform main) {
		transform = main;
	}

	public SimpleContentElementHandler() {
		this(null);
	}

	/**
	 * Clears a pending unbind and lets the cursor read the element's simple content.
	 */
	@Override
	public void readData(net.solbero.core.xml.XmlCursor in) throws IOException {
		unbindPending = false;
		in.readSimpleContent();
	}

	@Override
	public boolean isModified() {
		return modified;
	}

	/**
	 * Acts once per request, using the cursor stored by sendEvent; the buffer is protected before
	 * the value is appended.
	 */
	@Override
	public void unbind() throws IOException {
		if (!unbindPending) {
			return;
		}
		unbindPending = false;
		final net.solbero.core.xml.XmlCursor in = context;
		final net.solbero.core.xml.ElementInfo element = in.levels[in.elementLevel].element;
		in.protectBuffer(element.buf);
		appendValue(in, element);
	}

	/**
	 * Records where the value's decimal text starts and how long it is. Example: a buffer of
	 * length 10 and value 42 give simpleContentOffset 10 and simpleContentLength 2; a value of -5
	 * would also give length 2.
	 */
	public void appendValue(net.solbero.core.xml.TransformLookup transform, net.solbero.core.xml.ElementInfo top) throws IOException {
		final StringBuffer buf = top.buf;
		top.modified = true;
		top.simpleContentOffset = top.buf.length();
		buf.append(value);
		top.simpleContentLength = top.buf.length() - top.simpleContentOffset;
	}

	/**
	 * Writes the name at offset 0, adds a prefix only for a non-default namespace, then appends
	 * the value.
	 */
	@Override
	public void write(net.solbero.core.xml.TransformLookup xmlctx, net.solbero.core.xml.NamespaceResolver context, net.solbero.core.xml.XmlNamespace namespace, String name, net.solbero.core.xml.ElementInfo element) throws IOException {
		element.reset();
		element.elementOffset = 0;
		element.buf.append(name);
		element.elementLength = element.buf.length();
		element.elementNamespace = namespace;
		if (element.elementNamespace == element.defaultNamespace) {
			element.prefixLength = 0;
		}
		else {
			final String nsprefix = element.mapNamespace(element.elementNamespace, context);
			element.prefixOffset = element.buf.length();
			element.buf.append(nsprefix);
			element.prefixLength = element.buf.length() - element.prefixOffset;
		}
		appendValue(xmlctx, element);
	}

	/**
	 * Text is sent only on the generic path, and only when the content is non-empty. Unlike the
	 * complex handlers, this one does not store the listener as namespaceHandler.
	 */
	@Override
	public void sendEvent(net.solbero.core.xml.XmlCursor in) throws IOException {
		context = in;
		final net.solbero.core.xml.ParseState state = in.levels[in.elementLevel];
		final net.solbero.core.xml.ElementInfo element = state.element;

		final net.solbero.core.xml.ElementEventListener ehandler = in.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_drawing_main);
		if (ehandler != null) {
			((DrawingMainHandler) ehandler).handle(state.elementId, element, this);
		}
		else {
			in.eventHandler.startElement(element);
			if (element.simpleContentLength > 0) {
				in.eventHandler.text(element.buf, element.simpleContentOffset, element.simpleContentLength);
			}
		}
		return;
	}

	@Override
	public void sendEndEvent(net.solbero.core.xml.XmlCursor cursor) throws IOException {
		final net.solbero.core.xml.ParseState state = cursor.levels[cursor.elementLevel];
		final net.solbero.core.xml.ElementEventListener ehandler = cursor.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_drawing_main);
		if (ehandler != null) {
			((DrawingMainHandler) ehandler).enterSimpleContentElementHandler(state.elementId, state.element);
		}
		else {
			cursor.eventHandler.endElement(state.element);
		}
	}

	@Override
	public void setVariables(net.solbero.core.xml.XmlCursor parser) {
		// Intentionally empty
		;
	}

	/**
	 * Reads no children. It consumes the element end only when the parent is not empty and the
	 * level is deeper than 2, and it returns 0 in every case.
	 */
	@Override
	public int moveNextChild(net.solbero.core.xml.XmlCursor in) throws IOException {
		final net.solbero.core.xml.ParseState topState = in.levels[in.elementLevel - 1];
		if (!topState.element.elementEmpty && in.elementLevel > 1 + 1)
			in.readElementEnd(false);
		return 0;
	}

	/**
	 * Has nothing to resolve and leaves context untouched.
	 */
	@Override
	public boolean resolveRef(net.solbero.core.xml.XmlCursor in, int linkMode, net.solbero.core.xml.StreamState sstate) {
		return false;
	}

	public boolean unbindPending;

	public boolean modified;

	/**
	 * Integer that appendValue appends as decimal text.
	 */
	public int value;

	public net.solbero.core.xml.XmlCursor context;

	DrawingMainTransform transform;
}
