/*
 * Holds an xsd IDREF element's content as a plain String and writes it back. readData loads the
 * text; sendEvent keeps the cursor and passes this binding to an xsd listener. That listener can
 * call bind to copy the text out and unbind to append elementValue to the element buffer. write
 * makes a new element from a name, namespace and the current string.
 */
package net.solbero.core.xml.xsd;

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

final public class IdrefBinding implements CursorState {
	XSDTransform parentTransform;

	/**
	 * A null value is written as empty content; an empty string likewise gives length 0.
	 */
	public String elementValue;

	public boolean modified;
	public boolean bound;
	public XmlCursor currentCursor;
	
	public IdrefBinding(XSDTransform tf) {
		parentTransform = tf;
	}

	@Override
	public void readData(XmlCursor cursor) throws IOException {
		// Forces the next bind to copy the newly read text.
		bound = false;
		cursor.readSimpleContent();
	}

	@Override
	public boolean isModified() {
		return modified;
	}

	public boolean testElement(XmlCursor cursor) throws IOException {
		return false;
	}
	
	/**
	 * Copies the content range once; later calls are skipped until bound is cleared by readData or
	 * unbind, and modified is reset.
	 */
	public void bind() throws IOException {
		if (bound)
			return;
		bound = true;
		modified = false;
		ParseState level = currentCursor.levels[currentCursor.elementLevel];
		ElementInfo xmlElement = level.element;
		// The end index is offset plus length: offset 4 and length 3 take characters 4 to 6.
		elementValue = xmlElement.buf.substring(xmlElement.simpleContentOffset,xmlElement.simpleContentOffset + xmlElement.simpleContentLength);
	}
	
	@Override
	public void unbind() throws IOException {
		if (!bound)
			return;
		bound = false;
		ParseState level = currentCursor.levels[currentCursor.elementLevel];
		ElementInfo xmlElement = level.element;
		currentCursor.protectBuffer(xmlElement.buf);
		unbind(xmlElement);
	}
	
	public void unbind(ElementInfo xmlElement) throws IOException {
		StringBuffer sb = xmlElement.buf;
		// The string is added at the end of the buffer, not in place; a 50-character buffer and a
		// 5-character value end with offset 50 and length 5.
		xmlElement.simpleContentOffset = sb.length();
		if (elementValue != null)
			sb.append(elementValue);
		xmlElement.simpleContentLength = sb.length() - xmlElement.simpleContentOffset;
	}

	@Override
	public void write(TransformLookup tl, NamespaceResolver nsResolver, XmlNamespace ns, String name, ElementInfo xmlElement) throws IOException {
		xmlElement.reset();
		
		// The name occupies the start of the buffer, and its length is read straight after it is
		// appended.
		xmlElement.elementOffset = 0;
		xmlElement.buf.append(name);
		xmlElement.elementLength = xmlElement.buf.length();
		
		xmlElement.elementNamespace = ns;
		// The check is by reference, so only the default namespace object itself goes without a
		// prefix.
		if (xmlElement.elementNamespace == nsResolver.getDefaultNamespace()) {
			xmlElement.prefixLength = 0;
		} else {
			String prefix = xmlElement.mapNamespace(xmlElement.elementNamespace, nsResolver);
			xmlElement.prefixOffset = xmlElement.buf.length();
			xmlElement.buf.append(prefix);
			xmlElement.prefixLength = xmlElement.buf.length() - xmlElement.prefixOffset;
		}
		unbind(xmlElement);
	}

	@Override
	public void sendEvent(XmlCursor cursor) throws IOException {
		currentCursor = cursor;
		ParseState level = cursor.levels[cursor.elementLevel];
		ElementEventListener eh = cursor.getEventHandler(XmlNamespace.xsd);
		// A listener for the xsd namespace receives the typed event with this binding; otherwise
		// the generic handler sees the start tag and, if present, the text.
		if (eh != null) {
			XsdEventListener eventsXSD = (XsdEventListener) eh;
			eventsXSD.eventST_XSD_IDREF(level.elementId, level.element, this);
		} else {
			cursor.eventHandler.startElement(level.element);
			if (level.element.simpleContentLength > 0)
				cursor.eventHandler.text(level.element.buf, level.element.simpleContentOffset, level.element.simpleContentLength);
		}
	}

	@Override
	public void sendEndEvent(XmlCursor cursor) throws IOException {
		ParseState level = cursor.levels[cursor.elementLevel];
		ElementEventListener eh = cursor.getEventHandler(XmlNamespace.xsd);
		if (eh != null) {
			XsdEventListener eventsXSD = (XsdEventListener) eh;
			eventsXSD.eventEndST_XSD_IDREF(level.elementId, level.element);
		} else {
			cursor.eventHandler.endElement(level.element);
		}
	}

	@Override
	public void setVariables(XmlCursor cursor) {}

	@Override
	public int moveNextChild(XmlCursor cursor) throws IOException {
		// If element is open, skip to end element.  Don't skip if element is empty (element already at end) or if top-level (must be matched with end element).
		if (!cursor.levels[cursor.elementLevel-1].element.elementEmpty && cursor.elementLevel > 2)
			cursor.readElementEnd(false);
		// Always returns 0.
		return 0;
	}

	@Override
	public boolean resolveRef(XmlCursor cursor, int ref, StreamState streamState) { return false; }


}
