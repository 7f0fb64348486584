/*
 * Converts an element's simple-content text to and from an int enumValue. mapEnumeration turns
 * text into a code through the transform's lookupCode, with empty text giving 0. unmapEnumeration
 * appends the static names entry for a nonzero code. write and unbind rebuild the element buffer
 * with the name, an optional prefix and the unmapped text. sendEvent and sendEndEvent forward the
 * element to the spreadsheet event handler when one is registered, and to the generic handler
 * otherwise.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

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

/**
 * Handles an element whose simple content is an enumeration value, held as an
 * index into the transform's name table.
 */

public final class EnumerationHandler implements EnumerationMapper {
	public EnumerationHandler(MsooxSpreadsheetTransform transform) {
		this.transform = transform;
	}
	public EnumerationHandler() {
		this(null);
	}
	public boolean contentPending;
	public XmlCursor reader;
	public boolean modified = false;
	@Override
	public boolean isModified() { return modified; }
	@Override
	public void readData(XmlCursor reader)
		throws java.io.IOException
	{
		contentPending = false;
		reader.readSimpleContent();
	}

	@Override
	public void unbind()
		throws java.io.IOException
	{
		// The text is rewritten only when it is marked pending; the flag is cleared first, so a
		// repeat call does nothing.
		if(!contentPending) return;
		contentPending = false;
		XmlCursor reader = this.reader;
		ElementInfo m = reader.levels[reader.elementLevel].element;
		reader.protectBuffer(m.buf);
		writeEnumeration(reader, m);
		return;
	}

	/**
	 * 0 means no value: it writes empty content, and empty text maps to it.
	 */
	public int enumValue;
	/**
	 * mapEnumeration calls lookupCode on it for non-empty text, which needs the one-argument
	 * constructor.
	 */
	MsooxSpreadsheetTransform transform;
	/**
	 * Write the text for the element.
	 */
	@Override
	public void write(TransformLookup reader, NamespaceResolver ns, XmlNamespace namespace, String name, ElementInfo m)
		throws java.io.IOException
	{
		// The name goes at offset 0, a prefix is added only outside the default namespace, and the
		// content follows in the same buffer.
		m.reset();
		m.elementOffset = 0;
		m.buf.append(name);
		m.elementLength = m.buf.length();
		m.elementNamespace = namespace;
		if(m.elementNamespace == m.defaultNamespace){
			m.prefixLength = 0;
		}
		else{
			String prefix = m.mapNamespace(m.elementNamespace, ns);
			m.prefixOffset = m.buf.length();
			m.buf.append(prefix);
			m.prefixLength = m.buf.length() - m.prefixOffset;
		}
		writeEnumeration(reader, m);
	}

	public void writeEnumeration(TransformLookup reader, ElementInfo m)
		throws java.io.IOException
	{
		m.modified = true;
		StringBuffer buf = m.buf;
		// The content span is measured around the append. Buffer length 4 and a five-character
		// names entry give offset 4 and length 5; enumValue 0 gives length 0.
		m.simpleContentOffset = m.buf.length();
		unmapEnumeration(buf, enumValue);
		m.simpleContentLength = m.buf.length() - m.simpleContentOffset;
		return;
	}
	@Override
	public int mapEnumeration(StringBuffer encoding, int offset, int length)
		throws TransformException
	{
		// Empty text maps to 0 without a lookup, keeping 0 as the empty value.
		if(length == 0) return 0;
		else
			return transform.lookupCode(encoding, offset, length);
	}
	@Override
	public void unmapEnumeration(StringBuffer encoding, int data)
		throws TransformException
	{
		// Code 0 appends nothing; other codes index names directly, so they must lie inside the
		// table.
		if(data != 0) encoding.append(MsooxSpreadsheetTransform.names[data]);
	}
	@Override
	public boolean resolveRef(XmlCursor reader, int step, StreamState state) {
		return false;
	}
	@Override
	public void sendEvent(XmlCursor reader)
		throws java.io.IOException
	{
		this.reader = reader;
		ParseState level = reader.levels[reader.elementLevel];
		ElementInfo m = level.element;
		ElementEventListener eventHandler = reader.getEventHandler(XmlNamespace.openxml_spreadsheet);
		if(eventHandler != null)
			((SpreadsheetEventHandler)eventHandler).handle(level.elementId, m, this);
		else{
			reader.eventHandler.startElement(m);
			// With no spreadsheet handler, text follows the start event only when there is
			// content.
			if(m.simpleContentLength > 0)
				reader.eventHandler.text(m.buf, m.simpleContentOffset, m.simpleContentLength);
		}
	}
	@Override
	public void sendEndEvent(XmlCursor reader)
		throws java.io.IOException
	{
		ParseState level = reader.levels[reader.elementLevel];
		ElementEventListener eventHandler = reader.getEventHandler(XmlNamespace.openxml_spreadsheet);
		if(eventHandler != null)
			((SpreadsheetEventHandler)eventHandler).endEnumerationHandler(level.elementId, level.element);
		else
			reader.eventHandler.endElement(level.element);
	}
	@Override
	public void setVariables(XmlCursor reader) { }
	@Override
	public int moveNextChild(XmlCursor reader)
		throws java.io.IOException
	{
		// Consumes the end tag only when the parent is not empty and elementLevel is above 2.
		// There are no children, so the result is always 0.
		if(!reader.levels[reader.elementLevel - 1].element.elementEmpty && (reader.elementLevel > 2)) reader.readElementEnd(false);
		return 0;
	}
}
