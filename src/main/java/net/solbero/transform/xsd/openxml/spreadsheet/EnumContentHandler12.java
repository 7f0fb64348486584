/*
 * Handles a spreadsheet element whose text content is an enumerated value, kept in enumIndex as an
 * index into MsooxSpreadsheetTransform.names. mapEnumeration turns parsed text into a code through
 * the transform, and unmapEnumeration turns the index back into text when the content is written.
 * The element has no child elements, and the event methods forward to a spreadsheet listener or to
 * the generic handler.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

import java.io.IOException;

import net.solbero.core.TransformException;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.EnumerationMapper;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class EnumContentHandler12 implements EnumerationMapper {

	/**
	 * Index 0 means no value, and unmapEnumeration then writes nothing.
	 */
	public int enumIndex;
	public XmlCursor context;
	public boolean pending;
	public boolean modified;
	MsooxSpreadsheetTransform transform;

	public EnumContentHandler12(MsooxSpreadsheetTransform transform) {
		this.transform = transform;
	}

	public EnumContentHandler12() {
		this(null);
	}

	@Override
	public void readData(XmlCursor e) throws IOException {
		pending = false;
		e.readSimpleContent();
	}

	@Override
	public boolean isModified() {
		return modified;
	}

	@Override
	public void unbind() throws IOException {
		if (!pending) {
			return;
		}
		pending = false;
		XmlCursor e = context;
		ElementInfo element = e.levels[e.elementLevel].element;
		e.protectBuffer(element.buf);
		writeSimpleContent(e, element);
	}

	/**
	 * Records where the text lands in the buffer. For example, with 8 characters present and a
	 * 4-character name, simpleContentOffset is 8 and simpleContentLength is 4; enumIndex 0 gives
	 * length 0.
	 */
	public void writeSimpleContent(TransformLookup codeLookup, ElementInfo element) throws IOException {
		element.modified = true;
		StringBuffer contentBuf = element.buf;
		element.simpleContentOffset = element.buf.length();
		unmapEnumeration(contentBuf, enumIndex);
		element.simpleContentLength = element.buf.length() - element.simpleContentOffset;
	}

	@Override
	public void write(TransformLookup codeLookup, NamespaceResolver namespaceResolver, XmlNamespace ns, String elementName, ElementInfo element) throws IOException {
		element.reset();
		element.elementOffset = 0;
		element.buf.append(elementName);
		element.elementLength = element.buf.length();
		element.elementNamespace = ns;
		if (element.elementNamespace == element.defaultNamespace) {
			element.prefixLength = 0;
		} else {
			String prefix = element.mapNamespace(element.elementNamespace, namespaceResolver);
			element.prefixOffset = element.buf.length();
			element.buf.append(prefix);
			element.prefixLength = element.buf.length() - element.prefixOffset;
		}
		writeSimpleContent(codeLookup, element);
	}

	@Override
	public int mapEnumeration(StringBuffer contentBuf, int contentOffset, int rawValue) throws TransformException {
		if (rawValue != 0) {
			return transform.lookupCode(contentBuf, contentOffset, rawValue);
		}
		return 0;
	}

	@Override
	public void unmapEnumeration(StringBuffer contentBuf, int enumIndex) throws TransformException {
		if (enumIndex != 0) {
			contentBuf.append(MsooxSpreadsheetTransform.names[enumIndex]);
		}
	}

	@Override
	public void sendEvent(XmlCursor e) throws IOException {
		context = e;
		ParseState foo_state = e.levels[e.elementLevel];
		ElementInfo foo_element = foo_state.element;
		ElementEventListener listener = e.getEventHandler(XmlNamespace.openxml_spreadsheet);
		if (listener != null) {
			((SpreadsheetEventHandler)listener).handle(foo_state.elementId, foo_element, this);
		} else {
			e.eventHandler.startElement(foo_element);
			// Text is sent only when the content is not empty.
			if (foo_element.simpleContentLength > 0) {
				e.eventHandler.text(foo_element.buf, foo_element.simpleContentOffset, foo_element.simpleContentLength);
			}
		}
	}

	@Override
	public void sendEndEvent(XmlCursor e) throws IOException {
		ParseState foo_state = e.levels[e.elementLevel];
		ElementInfo foo_element = foo_state.element;
		ElementEventListener listener = e.getEventHandler(XmlNamespace.openxml_spreadsheet);
		if (listener != null) {
			((SpreadsheetEventHandler)listener).endEnumContentHandler12(foo_state.elementId, foo_state.element);
		} else {
			e.eventHandler.endElement(foo_element);
		}
	}

	@Override
	public void setVariables(XmlCursor e) {
	}

	@Override
	public int moveNextChild(XmlCursor p) throws IOException {
		ParseState parentState = p.levels[p.elementLevel - 1];
		ElementInfo parentElement = parentState.element;
		if ((parentElement.elementEmpty || p.elementLevel <= 2)) {
			return 0;
		}
		p.readElementEnd(false);
		return 0;
	}

	@Override
	public boolean resolveRef(XmlCursor e, int elementId, StreamState s) {
		return false;
	}

}
