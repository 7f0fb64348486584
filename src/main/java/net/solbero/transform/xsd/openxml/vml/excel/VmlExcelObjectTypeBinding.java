/*
 * Binds an element whose content is one of the VML Excel enumeration names, converting between
 * that text and its integer code through the owning VmlExcelTransform's tables. mapEnumeration
 * turns text into a code, and writeSimpleContent appends the name for enumValue to an element
 * buffer; write builds a whole element around that step. sendEvent stores the cursor and hands the
 * element to the VML Excel listener if one is registered, otherwise to the cursor's generic
 * handler. unbind reuses the stored cursor, so it depends on a prior sendEvent.
 */
package net.solbero.transform.xsd.openxml.vml.excel;

import java.io.IOException;

import net.solbero.core.TransformException;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.EnumerationMapper;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.StreamState;

public final class VmlExcelObjectTypeBinding implements EnumerationMapper {

	public int enumValue; //enumeration code written as the element's content

	public XmlCursor cursor;
	
	public boolean modified;

	/**
	 * unbind rewrites content only while this is true; readData and unbind both clear it.
	 */
	public boolean contentPending;
	
	@Override
	public boolean isModified() {
		return (modified);
	}

	VmlExcelTransform transform;

    public VmlExcelObjectTypeBinding() {
        this(null);
    }

    /**
     * mapEnumeration needs this transform; the no-argument constructor leaves it null.
     */
    public VmlExcelObjectTypeBinding(VmlExcelTransform trans) {
        transform = trans;
    }

	@Override
	public int moveNextChild(XmlCursor cursor)
			throws IOException {
		// The end tag is read only when the parent element is not empty and the cursor is below
		// level two; the result is 0 either way.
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
		// Empty text gives code 0, and so does any name missing from the table. For example,
		// "Button" maps to 70 but "button" maps to 0.
		if (length == 0)
		{
			return 0;
		}
		else
		{
			return transform.findEnumeration(source, offset, length);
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
		// Uses the current level of the cursor kept from sendEvent and protects that buffer before
		// appending to it.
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
		// The name is appended after the existing buffer contents. With 12 characters present and
		// enumValue 70, "Button" gives simpleContentOffset 12 and simpleContentLength 6.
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
		// The default namespace is matched by identity and gets no prefix; any other namespace has
		// its prefix placed right after the name in the buffer.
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
		// Code 0 writes nothing, so the table's entry at index 0 is never emitted; codes 1 to 91
		// write the matching name.
		if (code!=0)
		{
			target.append(VmlExcelTransform.enumerationNames[code]);
		}
	}

	@Override
	public void sendEvent(XmlCursor cursor) throws IOException {
		this.cursor = cursor;
		ParseState state = cursor.levels[cursor.elementLevel];
		ElementInfo e = state.element;
		ElementEventListener o = cursor.getEventHandler(XmlNamespace.openxml_vml_excel);
		// A registered listener is cast to VmlExcelDefaultHandler and receives the element id, the
		// element and this binding.
		if (o!=null)
			((VmlExcelDefaultHandler)o).beginObjectType(state.elementId, e, this);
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
		ElementEventListener o = cursor.getEventHandler(XmlNamespace.openxml_vml_excel);
		if (o!=null)
			((VmlExcelDefaultHandler)o).endElement(state.elementId, e);
		else
			cursor.eventHandler.endElement(e);
	}
}
