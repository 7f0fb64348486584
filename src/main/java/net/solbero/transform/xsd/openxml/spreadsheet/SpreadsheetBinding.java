/*
 * Binds one element whose content is an enumeration code, converting between that text and an
 * integer code and emitting start and end events for the element. mapEnumeration turns text into a
 * code through the owning transform. writeSimpleContent appends the text for enumValue back into
 * an element's buffer, and write builds a fresh element (name, optional prefix, content) around
 * that step. sendEvent records the cursor it is given and routes the element either to the
 * spreadsheet-namespace listener or to the cursor's generic handler. unbind later reuses that
 * stored cursor, so sendEvent must run before it.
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

public final class SpreadsheetBinding implements EnumerationMapper {

	public int enumValue; //enumeration code written as the element's content

	/**
	 * Set by sendEvent and read by unbind; it stays null until the first event.
	 */
	public XmlCursor cursor;
	
	public boolean modified;

	/**
	 * unbind does nothing unless this flag is true; readData and unbind both clear it.
	 */
	public boolean contentPending;
	
	@Override
	public boolean isModified() {
		return (modified);
	}

	MsooxSpreadsheetTransform transform;

    public SpreadsheetBinding() {
        this(null);
    }

    /**
     * Only mapEnumeration uses the transform; the no-argument constructor leaves it null.
     */
    public SpreadsheetBinding(MsooxSpreadsheetTransform trans) {
        transform = trans;
    }

	@Override
	public int moveNextChild(XmlCursor cursor)
			throws IOException {
		// The end tag is read only when the parent level's element is not empty and the cursor is
		// deeper than two levels; the result is 0 in every case.
		if ((!cursor.levels[cursor.elementLevel-1].element.elementEmpty) && (cursor.elementLevel>2))
		{
			cursor.readElementEnd(false);
			return 0;
		}
		return 0;
	}

	@Override
	public boolean resolveRef(XmlCursor xmlCursor, int param,
			StreamState streamState) {
		return false;
	}

	@Override
	public int mapEnumeration(StringBuffer source, int offset,
			int length) throws TransformException {
		// Empty text maps to code 0, which unmapEnumeration later writes as nothing.
		if (length == 0)
		{
			return 0;
		}
		else
		{
			return transform.lookupCode(source, offset, length);
		}
	}

	@Override
	public void readData(XmlCursor cursor) throws IOException {
		contentPending = false;
		cursor.readSimpleContent();
	}

	@Override
	public void unbind() throws IOException {
		if (!contentPending) { return; }

		contentPending = false;
		// Works on the current level of the cursor stored by the last sendEvent, and protects that
		// buffer before appending to it.
		ParseState state = cursor.levels[cursor.elementLevel];
		ElementInfo e = state.element;
		cursor.protectBuffer(e.buf);
		writeSimpleContent(cursor, e);
	}

	@Override
	public void setVariables(XmlCursor cursor) {
	}

	public void writeSimpleContent(TransformLookup lookup, ElementInfo e) throws IOException{
        e.modified = true;

		//write out element content
		StringBuffer source = e.buf;
		// Content is appended after whatever the buffer already holds, so the offset is the old
		// length and the length is the growth. For example, a 7-character buffer and a 5-character
		// name give offset 7 and length 5, while code 0 gives length 0.
		e.simpleContentOffset = e.buf.length();
		unmapEnumeration(source, enumValue);
		e.simpleContentLength = e.buf.length() - e.simpleContentOffset;
	}

	@Override
    public void write(TransformLookup lookup,
					  NamespaceResolver namespaceResolver,
					  XmlNamespace namespace,
					  String elementName,
					  ElementInfo out) throws IOException {

		out.reset();
    	out.elementOffset = 0;

    	out.buf.append(elementName);
		out.elementLength = out.buf.length();
		out.elementNamespace = namespace;
		// The namespaces are compared by identity, and the default one gets no prefix. Any other
		// prefix is appended right after the name: name "abc" plus prefix "x" gives prefixOffset 3
		// and prefixLength 1, and the content then starts at 4.
		if (out.elementNamespace == out.defaultNamespace) {
			out.prefixLength = 0;
		} else {
			String prefix = out.mapNamespace(out.elementNamespace, namespaceResolver);
			out.prefixOffset = out.buf.length();
			out.buf.append(prefix);
			out.prefixLength = out.buf.length() - out.prefixOffset;
		}

    	writeSimpleContent(lookup, out);
	}

	@Override
	public void unmapEnumeration(StringBuffer target, int code)
			throws TransformException {
		// Code 0 appends nothing; any other code indexes the transform's names table directly.
		if (code!=0)
		{
			target.append(MsooxSpreadsheetTransform.names[code]);
		}
	}

	@Override
	public void sendEvent(XmlCursor cursor) throws IOException {
		this.cursor = cursor;
		ParseState state = cursor.levels[cursor.elementLevel];
		ElementInfo e = state.element;
		ElementEventListener o = cursor.getEventHandler(XmlNamespace.openxml_spreadsheet);
		// When a spreadsheet-namespace listener is present, it receives the element id, the
		// element and this binding instead of the generic events.
		if (o!=null)
			((SpreadsheetEventHandler)o).handle(state.elementId, e, this);
		else
		{
			cursor.eventHandler.startElement(e);
			if (e.simpleContentLength>0)
				cursor.eventHandler.text(e.buf, e.simpleContentOffset, e.simpleContentLength);
		}
	}

	@Override
	public void sendEndEvent(XmlCursor cursor) throws IOException {
		ParseState state = cursor.levels[cursor.elementLevel];
		ElementInfo e = state.element;
		ElementEventListener o = cursor.getEventHandler(XmlNamespace.openxml_spreadsheet);
		if (o!=null)
			((SpreadsheetEventHandler)o).endSpreadsheetBinding(state.elementId, e);
		else
			cursor.eventHandler.endElement(e);
	}
}
