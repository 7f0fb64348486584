/*
 * Maps an xsd gYearMonth element's text to an XMLGregorianCalendar in elementValue and back. After
 * readData has loaded the text, sendEvent saves the cursor and offers this binding to an xsd
 * listener. The listener can call bind to parse the text and unbind to write the value back into
 * the element buffer. write instead starts a fresh element from a name, namespace and the value.
 */
package net.solbero.core.xml.xsd;

import java.io.IOException;

import javax.xml.datatype.XMLGregorianCalendar;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.XsdBinding;

final public class GYearMonthBinding implements CursorState {
	XSDTransform parentTransform;

	public XMLGregorianCalendar elementValue;

	public boolean modified;
	public boolean bound;
	/**
	 * Assigned in sendEvent and used by bind and unbind to find the element, so those calls need a
	 * prior sendEvent.
	 */
	public XmlCursor currentCursor;
	
	public GYearMonthBinding(XSDTransform tf) {
		parentTransform = tf;
	}

	@Override
	public void readData(XmlCursor cursor) throws IOException {
		// Reset so a bind after this read parses the new content.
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
	 * Parses the content range into elementValue; the bound flag makes repeat calls no-ops until
	 * the next readData or unbind, and modified is cleared.
	 */
	public void bind() throws IOException {
		if (bound)
			return;
		bound = true;
		modified = false;
		ParseState level = currentCursor.levels[currentCursor.elementLevel];
		ElementInfo xmlElement = level.element;
		elementValue = XsdBinding.bindDateTime(xmlElement.buf, xmlElement.simpleContentOffset, xmlElement.simpleContentLength);
	}
	
	@Override
	public void unbind() throws IOException {
		if (!bound)
			return;
		// Cleared before the write so a later bind parses the text just appended.
		bound = false;
		ParseState level = currentCursor.levels[currentCursor.elementLevel];
		ElementInfo xmlElement = level.element;
		currentCursor.protectBuffer(xmlElement.buf);
		unbind(xmlElement);
	}
	
	public void unbind(ElementInfo xmlElement) throws IOException {
		StringBuffer sb = xmlElement.buf;
		// Content is added at the buffer's end and the range moved to it: a buffer of 35
		// characters gives offset 35, and the length counts only what was appended.
		xmlElement.simpleContentOffset = sb.length();
		if (elementValue != null)
			XsdBinding.unbindDateTime(elementValue, sb);
		xmlElement.simpleContentLength = sb.length() - xmlElement.simpleContentOffset;
	}

	@Override
	public void write(TransformLookup tl, NamespaceResolver nsResolver, XmlNamespace ns, String name, ElementInfo xmlElement) throws IOException {
		xmlElement.reset();
		
		// The name is recorded at offset 0 and its length taken as the whole buffer length after
		// the append.
		xmlElement.elementOffset = 0;
		xmlElement.buf.append(name);
		xmlElement.elementLength = xmlElement.buf.length();
		
		xmlElement.elementNamespace = ns;
		// Only the exact default namespace object, compared with ==, skips the prefix; otherwise
		// the mapped prefix is appended after the name with its own offset and length.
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
		// A registered xsd listener gets the typed event and this binding; without one, the
		// generic handler gets startElement plus the text when any exists.
		if (eh != null) {
			XsdEventListener eventsXSD = (XsdEventListener) eh;
			eventsXSD.eventST_XSD_gYearMonth(level.elementId, level.element, this);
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
			eventsXSD.eventEndST_XSD_gYearMonth(level.elementId, level.element);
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
		// The result is 0 in both branches.
		return 0;
	}

	@Override
	public boolean resolveRef(XmlCursor cursor, int ref, StreamState streamState) { return false; }


}
