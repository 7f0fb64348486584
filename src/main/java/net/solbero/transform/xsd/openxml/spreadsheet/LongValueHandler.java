/*
 * Holds a long for an element whose simple content is a number, and moves it between the cursor
 * and the element buffer. readData reads the text. write and unbind rebuild the buffer with the
 * name, an optional prefix and the value as decimal text. sendEvent and sendEndEvent forward the
 * element to the spreadsheet event handler or to the generic one.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

/**
 * Handles an element whose simple content is a long value.
 */

public final class LongValueHandler implements CursorState {
	public LongValueHandler(MsooxSpreadsheetTransform transform) {
		this.transform = transform;
	}
	public LongValueHandler() {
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
		// The element is rewritten only when marked pending, and clearing the flag first stops a
		// repeat call from rewriting it twice.
		if(!contentPending) return;
		contentPending = false;
		XmlCursor reader = this.reader;
		ElementInfo m = reader.levels[reader.elementLevel].element;
		reader.protectBuffer(m.buf);
		writeValue(reader, m);
		return;
	}

	/**
	 * Appended as decimal text, keeping any minus sign; -42 adds three characters.
	 */
	public long value;
	MsooxSpreadsheetTransform transform;
	/**
	 * Write the text for the element.
	 */
	@Override
	public void write(TransformLookup reader, NamespaceResolver ns, XmlNamespace namespace, String name, ElementInfo m)
		throws java.io.IOException
	{
		// The name starts at offset 0, and elementLength is the buffer length right after it is
		// appended.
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
		writeValue(reader, m);
	}

	public void writeValue(TransformLookup reader, ElementInfo m)
		throws java.io.IOException
	{
		m.modified = true;
		StringBuffer buf = m.buf;
		// A buffer holding the name "v" and value 1234 gives simpleContentOffset 1 and
		// simpleContentLength 4.
		m.simpleContentOffset = m.buf.length();
		buf.append(value);
		m.simpleContentLength = m.buf.length() - m.simpleContentOffset;
		return;
	}

	@Override
	public void sendEvent(XmlCursor reader)
		throws java.io.IOException
	{
		// Saves the cursor for unbind. A spreadsheet handler receives the element through handle;
		// otherwise the start event and any text go to the generic handler.
		this.reader = reader;
		ParseState level = reader.levels[reader.elementLevel];
		ElementInfo m = level.element;
		ElementEventListener eventHandler = reader.getEventHandler(XmlNamespace.openxml_spreadsheet);
		if(eventHandler != null)
			((SpreadsheetEventHandler)eventHandler).handle(level.elementId, m, this);
		else{
			reader.eventHandler.startElement(m);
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
			((SpreadsheetEventHandler)eventHandler).endLongValueHandler(level.elementId, level.element);
		else
			reader.eventHandler.endElement(level.element);
	}
	@Override
	public void setVariables(XmlCursor reader) { }
	@Override
	public int moveNextChild(XmlCursor reader)
		throws java.io.IOException
	{
		// Reads the end tag only for a non-empty parent with elementLevel above 2; no children are
		// read, so the result is always 0.
		if(!reader.levels[reader.elementLevel - 1].element.elementEmpty && (reader.elementLevel > 2)) reader.readElementEnd(false);
		return 0;
	}
	@Override
	public boolean resolveRef(XmlCursor reader, int step, StreamState state) {
		// There are no references to resolve.
		return false;
	}
}
