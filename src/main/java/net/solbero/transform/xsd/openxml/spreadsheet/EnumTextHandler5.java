/*
 * Carries the enumerated text content of a spreadsheet element as an integer code and converts it
 * between text and code. readData has the cursor read the simple content. mapEnumeration turns
 * text into a code through the transform's lookupCode, and unmapEnumeration appends the name
 * stored at that index of MsooxSpreadsheetTransform.names. Code 0 stands for empty text in both
 * directions. sendEvent gives the handler to a registered spreadsheet listener, or emits start and
 * text events to the cursor's generic handler. After a listener sets dirty, unbind rewrites the
 * content from enumValue.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

import java.io.IOException;

import net.solbero.core.TransformException;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class EnumTextHandler5 implements net.solbero.core.xml.EnumerationMapper {
	/**
	 * Code of the current value; 0 stands for empty content.
	 */
	public int enumValue;
	public XmlCursor context;
	public boolean modified;
	public boolean dirty;
	/**
	 * Used only by mapEnumeration for the text-to-code lookup.
	 */
	MsooxSpreadsheetTransform transform;

	public EnumTextHandler5(MsooxSpreadsheetTransform transform) {
		this.transform = transform;
	}

	public EnumTextHandler5() {
		this(null);
	}

	public void readData(XmlCursor cursor) throws IOException {
		dirty = false;
		cursor.readSimpleContent();
	}

	public boolean isModified() {
		return modified;
	}

	/**
	 * Does nothing unless dirty is set; otherwise it clears the flag and rewrites the simple
	 * content of the element at the cursor's current level.
	 */
	public void unbind() throws IOException {
		if (!dirty) {
			return;
		}
		dirty = false;
		XmlCursor cursor = context;
		ElementInfo element = cursor.levels[cursor.elementLevel].element;
		cursor.protectBuffer(element.buf);
		writeContent(cursor,element);
	}

	/**
	 * Appends the value's text to the shared buffer and records it as the simple-content span.
	 * Example: a 5-character name appended to an 8-character buffer gives offset 8 and length 5,
	 * while code 0 gives length 0.
	 */
	public void writeContent(TransformLookup lookup, ElementInfo element) throws IOException {
		element.modified = true;
		StringBuffer buf = element.buf;
		element.simpleContentOffset = element.buf.length();
		unmapEnumeration(buf,enumValue);
		element.simpleContentLength = element.buf.length() - element.simpleContentOffset;
	}
	
	public void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace namespace, String name, ElementInfo element) throws IOException {

		element.reset();
		element.elementOffset = 0;
		element.buf.append(name);
		element.elementLength = element.buf.length();
		element.elementNamespace = namespace;
		if (element.elementNamespace == element.defaultNamespace) {
			element.prefixLength = 0;
		} else {
			String prefix = element.mapNamespace(element.elementNamespace, resolver);
			element.prefixOffset = element.buf.length();
			element.buf.append(prefix);
			element.prefixLength = element.buf.length() - element.prefixOffset;
		}
		writeContent(lookup,element);

	}

	/**
	 * Empty text maps to 0 without a lookup, which matches unmapEnumeration writing nothing for 0.
	 */
	public int mapEnumeration(StringBuffer buffer, int offset, int length) throws TransformException {
		if (length == 0) {
			return 0;
		}
		int code = transform.lookupCode(buffer, offset, length);
		return code;
	}

	public void unmapEnumeration(StringBuffer buffer, int code) throws TransformException {
		if (code != 0){
			buffer.append(MsooxSpreadsheetTransform.names[code]);
		}
	}

	public void sendEvent(XmlCursor cursor) throws IOException {
		context = cursor;
		ParseState state = cursor.levels[cursor.elementLevel];
		ElementInfo element = state.element;
		ElementEventListener listener = cursor.getEventHandler(XmlNamespace.openxml_spreadsheet);
		if (listener != null){
			((SpreadsheetEventHandler) listener).handle(state.elementId, element, this);
		} else {
			cursor.eventHandler.startElement(element);
			// A text event is sent only for non-empty content.
			if (element.simpleContentLength > 0){
				cursor.eventHandler.text(element.buf,element.simpleContentOffset,element.simpleContentLength);
				return;
			}
		}
	}

	public void sendEndEvent(XmlCursor cursor) throws IOException {
		ParseState state = cursor.levels[cursor.elementLevel];
		ElementEventListener listener = cursor.getEventHandler(XmlNamespace.openxml_spreadsheet);
		if (listener != null){
			((SpreadsheetEventHandler) listener).endEnumTextHandler5(state.elementId, state.element);
		} else {
			cursor.eventHandler.endElement(state.element);
		}
	}

	public void setVariables(XmlCursor cursor) {
	}

	/**
	 * No child elements are parsed. The end tag is read only when the element one level up is not
	 * empty and the cursor is deeper than level 2, and the result is always 0.
	 */
	public int moveNextChild(XmlCursor cursor) throws IOException {
	        if (!cursor.levels[cursor.elementLevel-1].element.elementEmpty && cursor.elementLevel > 2) {
			cursor.readElementEnd(false);
		}
		return 0;
	}

	public boolean resolveRef(XmlCursor cursor, int index, StreamState streamState) {
		return false;
	}

}
