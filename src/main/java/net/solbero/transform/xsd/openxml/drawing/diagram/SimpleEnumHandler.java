/*
 * Reads and writes an element whose simple text content is an enumeration, held as an index into
 * DrawingDiagramTransform.elementNames. mapEnumeration turns text into an index through the
 * transform's lookupNameCode, and unmapEnumeration turns an index back into text. Index 0 stands
 * for empty text in both directions. unbind and write append the text to the element buffer and
 * record its offset and length. sendEvent and sendEndEvent pass the element to a diagram listener,
 * or send start, text and end to the cursor's generic handler.
 */
package net.solbero.transform.xsd.openxml.drawing.diagram;

import java.io.IOException;

import net.solbero.core.TransformException;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.EnumerationMapper;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;

import net.solbero.core.xml.XmlNamespace;

public final class SimpleEnumHandler implements EnumerationMapper {

	/**
	 * mapEnumeration reads through this, so a handler built with the no-arg constructor cannot map
	 * text.
	 */
	DrawingDiagramTransform transform;

	// the XmlCursor for the current stream.
	public XmlCursor context;

	// the enumeration index written as the element's simple content.
	public int enumIndex;
	
	/**
	 * Only while this is true does unbind rewrite the content from enumIndex.
	 */
	public boolean pending;
	
	// value reported by isModified().
	public boolean modified;
	
	public SimpleEnumHandler(DrawingDiagramTransform transformContext) {
		transform = transformContext;
	}

	public SimpleEnumHandler() {
		this(null);
	}
	
	@Override
	public void readData(XmlCursor cursor) throws IOException {
		pending = false;
		// The text is read into the element by the cursor; pending is cleared first so the freshly
		// read content counts as unchanged.
		cursor.readSimpleContent();
	}
	
	@Override
	public boolean isModified() { return modified; }
	
	@Override
	public void unbind() throws IOException {
		// pending is cleared before writing, so repeated calls rewrite at most once.
		if (!pending) return;
		pending = false;
		
		XmlCursor context = this.context;

		ElementInfo element = context.levels[context.elementLevel].element;

		context.protectBuffer(element.buf);
		writeEnumContent(context, element);
	}

	/**
	 * The offset is taken before the text is appended and the length is measured after. For
	 * example, with a buffer of length 7 and a 5-character name, simpleContentOffset is 7 and
	 * simpleContentLength is 5. Index 0 appends nothing and gives length 0.
	 */
	public void writeEnumContent(TransformLookup ns, ElementInfo element) throws IOException {
		element.modified = true;
		StringBuffer buf = element.buf;
		element.simpleContentOffset = element.buf.length();
		unmapEnumeration(buf, enumIndex);
		element.simpleContentLength = element.buf.length() - element.simpleContentOffset;
	}
	
	@Override
	public void write(TransformLookup ns, NamespaceResolver resolver, XmlNamespace namespace, String prefix, ElementInfo element) throws IOException {
		// The element is rebuilt from scratch: the prefix argument becomes the element text at
		// offset 0, and a namespace prefix is added only for a non-default namespace.
		element.reset();
		element.elementOffset = 0;
		element.buf.append(prefix);
        element.elementLength = element.buf.length();
        element.elementNamespace = namespace;
        
		if (element.elementNamespace == element.defaultNamespace)
			element.prefixLength = 0;		// 0 == no prefix
		else {
			String nsprefix = element.mapNamespace(element.elementNamespace, resolver);
			element.prefixOffset = element.buf.length();
			element.buf.append(nsprefix);
			element.prefixLength = element.buf.length() - element.prefixOffset;
		}
		
		writeEnumContent(ns, element);
	}
	
	@Override
	public int mapEnumeration(StringBuffer buf, int startIndex, int length) throws TransformException {
		// Empty text maps to 0 without any lookup.
		if (length == 0) return 0;
		return transform.lookupNameCode(buf, startIndex, length);
	}

	@Override
	public void unmapEnumeration(StringBuffer buf, int val) throws TransformException {
		// Any non-zero index must lie within elementNames, or the array access throws
		// ArrayIndexOutOfBoundsException.
		if (val != 0)
			buf.append(DrawingDiagramTransform.elementNames[val]);
	}

	@Override
	public void sendEvent(XmlCursor cursor) throws IOException {
		context = cursor;
		ParseState state = cursor.levels[cursor.elementLevel];
		ElementInfo element = state.element;

		ElementEventListener eventhandler = cursor.getEventHandler(XmlNamespace.openxml_drawing_diagram);
		if (eventhandler != null)
			((DiagramElementHandler2)eventhandler).handle(state.elementId, element, this);
		else {
			cursor.eventHandler.startElement(element);
			// The generic handler gets a text event only when there is content, so index 0
			// produces a start and end with no text between them.
			if (element.simpleContentLength > 0)
				cursor.eventHandler.text(element.buf, element.simpleContentOffset, element.simpleContentLength);
		}
	}

	@Override
	public void sendEndEvent(XmlCursor cursor) throws IOException {
		ParseState state = cursor.levels[cursor.elementLevel];

		ElementEventListener eventhandler = cursor.getEventHandler(XmlNamespace.openxml_drawing_diagram);
		if (eventhandler != null)
			((DiagramElementHandler2)eventhandler).visitSimpleEnumHandler(state.elementId, state.element);
		else
			cursor.eventHandler.endElement(state.element);
	}

	@Override
	public void setVariables(XmlCursor cursor) {
	}

	@Override
	public int moveNextChild(XmlCursor cursor) throws IOException {
		// simple content has no child elements; just read the element end.
		if (!cursor.levels[cursor.elementLevel-1].element.elementEmpty && cursor.elementLevel > 2)
			cursor.readElementEnd(false);
		return 0;
	}

	@Override
	public boolean resolveRef(XmlCursor cursor, int id, StreamState handler) {
		// No references are resolved; the method always returns false.
		return false;
	}
}
