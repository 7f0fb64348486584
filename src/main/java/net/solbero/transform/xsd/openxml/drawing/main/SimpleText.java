/*
 * Holds the simple text content of one element as a cursor state. readData hands reading to the
 * cursor's simple-content reader, while unbind and write copy the text field back into the
 * element's shared character buffer. write first lays out the local name, plus a mapped prefix
 * when the namespace is not the element default, and then appends the text through writeContent,
 * so every piece is kept as an offset and a length into that one buffer. sendEvent and
 * sendEndEvent pass start, text and end events to the drawing namespace handler when the cursor
 * has one, or else to the cursor's generic event handler.
 */
package net.solbero.transform.xsd.openxml.drawing.main;

public final class SimpleText implements net.solbero.core.xml.CursorState {

	// private implementation members and methods
	DrawingMainTransform transform;

	// instance members
	public java.lang.String text; // simpleContent

	// backpointer
	public net.solbero.core.xml.XmlCursor reader;

	public boolean unbindPending; // content must be written back on unbind

	public boolean modified; // modification has occurred

	@Override
	public boolean isModified() {
		return modified;
	}

	// default builder
	public SimpleText() {
		this(null);
	}

	public SimpleText(DrawingMainTransform transform) {
		this.transform = transform;
	}

	@Override
	public void setVariables(net.solbero.core.xml.XmlCursor reader) {

	}

	// Cursor reading
	@Override
	public void readData(net.solbero.core.xml.XmlCursor reader) throws java.io.IOException {
		// Reading drops any pending write-back, so unbind will not copy the text field into the
		// buffer afterwards.
		unbindPending = false;
		reader.readSimpleContent();
	}

	// =========================================================================
	// Cursor binding operations
	@Override
	public void unbind() throws java.io.IOException {
		// Returns at once unless a write-back is pending, so the text is appended at most once per
		// pending binding.
		if (!unbindPending)
			return; // already unbound
		unbindPending = false;

		net.solbero.core.xml.XmlCursor reader = this.reader;
		// The element written is the one at the cursor's current depth.
		net.solbero.core.xml.ElementInfo e = reader.levels[reader.elementLevel].element;

		// make sure buffer cannot be reused - release application refs to buffer
		reader.protectBuffer(e.buf);

		// Write content from variables
		writeContent(reader, e);
	}

	public void writeContent(net.solbero.core.xml.TransformLookup writer, net.solbero.core.xml.ElementInfo e) throws java.io.IOException {
		// Write content from variables
		e.modified = true;
		StringBuffer buf = e.buf;
		// Text goes at the end of the buffer. For example, a buffer of 5 characters with text
		// "abc" gives offset 5 and length 3.
		e.simpleContentOffset = buf.length();
		// A null text appends nothing and leaves simpleContentLength at zero.
		if (text != null) {
			buf.append(this.text);
		}
		e.simpleContentLength = e.buf.length() - e.simpleContentOffset;
	}

	@Override
	public void write(net.solbero.core.xml.TransformLookup writer, net.solbero.core.xml.NamespaceResolver namespaceResolver,
			net.solbero.core.xml.XmlNamespace namespace, java.lang.String localName, net.solbero.core.xml.ElementInfo e)
			throws java.io.IOException {
		e.reset();
		// The name is recorded at offset zero, and the buffer length right after appending it is
		// taken as its length.
		e.elementOffset = 0;
		e.buf.append(localName);
		e.elementLength = e.buf.length();
		e.elementNamespace = namespace;
		// Reference comparison: an element in the default namespace gets no prefix. Otherwise the
		// prefix resolved for its namespace is appended after the name.
		if (e.elementNamespace == e.defaultNamespace)
			e.prefixLength = 0;
		else {
			java.lang.String prefix = e.mapNamespace(e.elementNamespace, namespaceResolver);
			e.prefixOffset = e.buf.length();
			e.buf.append(prefix);
			e.prefixLength = e.buf.length() - e.prefixOffset;
		}
		writeContent(writer, e);
	}

	/**************** Write Support Declarations ****************/
	@Override
	public void sendEvent(net.solbero.core.xml.XmlCursor writer) throws java.io.IOException {
		// Keeps the cursor so that a later unbind writes into the element at its current level.
		this.reader = writer;
		net.solbero.core.xml.ParseState state = writer.levels[writer.elementLevel];
		net.solbero.core.xml.ElementEventListener handler = writer.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_drawing_main);
		net.solbero.core.xml.ElementInfo e = state.element;
		if (handler != null) {
			((DrawingMainHandler) handler).handle(state.elementId, e, this);
		} else {
			writer.eventHandler.startElement(e);
			// Empty or null text sends no text event.
			if (e.simpleContentLength > 0)
				writer.eventHandler.text(e.buf, e.simpleContentOffset, e.simpleContentLength);
		}
	}

	@Override
	public void sendEndEvent(net.solbero.core.xml.XmlCursor writer) throws java.io.IOException {
		net.solbero.core.xml.ParseState state = writer.levels[writer.elementLevel];
		net.solbero.core.xml.ElementEventListener handler = writer.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_drawing_main);
		if (handler != null) {
			((DrawingMainHandler) handler).enterSimpleText(state.elementId, state.element);
		} else {
			writer.eventHandler.endElement(state.element);
		}
	}

	/**************** Read Support Declarations ****************/
	@Override
	public boolean resolveRef(net.solbero.core.xml.XmlCursor reader, int attIndex,
			net.solbero.core.xml.StreamState cstate) {
		return false;
	}

	@Override
	public int moveNextChild(net.solbero.core.xml.XmlCursor reader) throws java.io.IOException {
		// Reads the closing tag only when the parent level is not an empty element and the cursor
		// is deeper than level 2. It always returns 0.
		if (!reader.levels[reader.elementLevel - 1].element.elementEmpty && reader.elementLevel > 2) // end tag
			reader.readElementEnd(false);
		return 0;
	}
}
