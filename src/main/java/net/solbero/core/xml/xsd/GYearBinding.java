/*
 * Binds the text of an xsd gYear element to an XMLGregorianCalendar and writes it back. readData
 * loads the text, then sendEvent records the cursor and hands this object to an xsd listener,
 * which may call bind to parse the text and unbind to append it again. write builds a new element
 * around the current value.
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

final public class GYearBinding implements CursorState {
	XSDTransform parentTransform;

	public XMLGregorianCalendar elementValue;

	public boolean modified;
	public boolean bound;
	/**
	 * Set only by sendEvent; bind and unbind reach the current element through it, so they must
	 * come after sendEvent.
	 */
	public XmlCursor currentCursor;
	
	public GYearBinding(XSDTransform tf) {
		parentTransform = tf;
	}

	@Override
	public void readData(XmlCursor cursor) throws IOException {
		// Clearing the flag makes the next bind parse the newly read text rather than keep the old
		// value.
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
	 * Runs once per read: later calls return at once until readData or unbind clears bound. Also
	 * clears modified.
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
		bound = false;
		ParseState level = currentCursor.levels[currentCursor.elementLevel];
		ElementInfo xmlElement = level.element;
		currentCursor.protectBuffer(xmlElement.buf);
		unbind(xmlElement);
	}
	
	public void unbind(ElementInfo xmlElement) throws IOException {
		StringBuffer sb = xmlElement.buf;
		// The new text is appended, so older text stays in the buffer and the range points past
		// it; with a 20-character buffer the offset becomes 20.
		xmlElement.simpleContentOffset = sb.length();
		if (elementValue != null)
			XsdBinding.unbindDateTime(elementValue, sb);
		// A null value leaves the length at 0.
		xmlElement.simpleContentLength = sb.length() - xmlElement.simpleContentOffset;
	}

	@Override
	public void write(TransformLookup tl, NamespaceResolver nsResolver, XmlNamespace ns, String name, ElementInfo xmlElement) throws IOException {
		xmlElement.reset();
		
		// The name starts the buffer at offset 0, so its length is the buffer length right after
		// the append.
		xmlElement.elementOffset = 0;
		xmlElement.buf.append(name);
		xmlElement.elementLength = xmlElement.buf.length();
		
		xmlElement.elementNamespace = ns;
		// Compared by identity: only the default namespace object itself gets no prefix; any other
		// has its prefix stored after the name.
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
		// With an xsd listener, the typed event carries this binding so the listener can bind the
		// value; otherwise the raw start tag and any text go out.
		if (eh != null) {
			XsdEventListener eventsXSD = (XsdEventListener) eh;
			eventsXSD.eventST_XSD_gYear(level.elementId, level.element, this);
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
			eventsXSD.eventEndST_XSD_gYear(level.elementId, level.element);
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
		// Returns 0 whether or not the end tag was read.
		return 0;
	}

	@Override
	public boolean resolveRef(XmlCursor cursor, int ref, StreamState streamState) { return false; }


}
