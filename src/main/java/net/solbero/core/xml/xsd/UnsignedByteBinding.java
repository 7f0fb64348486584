/*
 * Binds an xsd unsignedByte element's text to elementValue, held as a Java short, and writes it
 * back. readData loads the text; sendEvent saves the cursor and passes this binding to an xsd
 * listener. That listener can call bind to parse and unbind to append the number to the element
 * buffer. write builds a fresh element around the value.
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

final public class UnsignedByteBinding implements CursorState {
	XSDTransform parentTransform;

	/**
	 * A short holds the whole 0 to 255 range; bind stores whatever Short.parseShort accepts and 0
	 * otherwise.
	 */
	public short elementValue;

	public boolean modified;
	public boolean bound;
	public XmlCursor currentCursor;
	
	public UnsignedByteBinding(XSDTransform tf) {
		parentTransform = tf;
	}

	@Override
	public void readData(XmlCursor cursor) throws IOException {
		// So the next bind reparses the freshly read text.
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
	 * Runs once until readData or unbind clears bound; it also resets modified.
	 */
	public void bind() throws IOException {
		if (bound)
			return;
		bound = true;
		modified = false;
		ParseState level = currentCursor.levels[currentCursor.elementLevel];
		ElementInfo xmlElement = level.element;
		try {
			// Any text Short.parseShort accepts is kept as is: "255" gives 255 and "-3" gives -3,
			// while "abc" or an empty range gives 0.
			elementValue = Short.parseShort(xmlElement.buf.substring(xmlElement.simpleContentOffset, xmlElement.simpleContentOffset + xmlElement.simpleContentLength));
		} catch (NumberFormatException e) {
			elementValue = 0;
		}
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
		// Content is appended at the end: a buffer of 8 characters and value 200 give offset 8 and
		// length 3.
		xmlElement.simpleContentOffset = sb.length();
		sb.append(elementValue);
		xmlElement.simpleContentLength = sb.length() - xmlElement.simpleContentOffset;
	}

	@Override
	public void write(TransformLookup tl, NamespaceResolver nsResolver, XmlNamespace ns, String name, ElementInfo xmlElement) throws IOException {
		xmlElement.reset();
		
		// The name goes first at offset 0, so the buffer length after the append is the name
		// length.
		xmlElement.elementOffset = 0;
		xmlElement.buf.append(name);
		xmlElement.elementLength = xmlElement.buf.length();
		
		xmlElement.elementNamespace = ns;
		// Reference comparison: only the default namespace object skips the prefix; others get one
		// mapped and appended after the name.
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
		// With an xsd listener the typed event carries this binding; without one, the generic
		// handler gets the start tag plus text when present.
		if (eh != null) {
			XsdEventListener eventsXSD = (XsdEventListener) eh;
			eventsXSD.eventST_XSD_unsignedByte(level.elementId, level.element, this);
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
			eventsXSD.eventEndST_XSD_unsignedByte(level.elementId, level.element);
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
		// Returns 0 in either case.
		return 0;
	}

	@Override
	public boolean resolveRef(XmlCursor cursor, int ref, StreamState streamState) { return false; }


}
