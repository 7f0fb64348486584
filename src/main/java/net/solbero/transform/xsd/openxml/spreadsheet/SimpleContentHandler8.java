/*
 * Handles an element whose text content is a single enumeration value, kept as an integer code.
 * mapEnumeration turns text into a code through the transform's lookup, and unmapEnumeration turns
 * a code back into text from MsooxSpreadsheetTransform.names, with code 0 meaning empty. sendEvent
 * stores the cursor for a later unbind, which rewrites the content from enumValue only while
 * simpleContentPending is set.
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

public final class SimpleContentHandler8 implements EnumerationMapper {
	MsooxSpreadsheetTransform transform;
	public SimpleContentHandler8(MsooxSpreadsheetTransform transform) {
		this.transform = transform ;
	}
	public SimpleContentHandler8() {
		this(null);
	}
	/**
	 * Code 0 stands for no content: mapEnumeration returns it for empty text, and unmapEnumeration
	 * writes nothing for it.
	 */
	public int enumValue;

	public boolean modified;
	public boolean simpleContentPending;

	@Override
  public
	void readData(XmlCursor reader) throws IOException {
		simpleContentPending = false;
		// Clears the pending flag before the content is read, so parsed text is not overwritten by
		// a later unbind unless the flag is set again.
		reader.readSimpleContent();
	}

	@Override
  public
	boolean isModified() {
		return modified;
	}

	public XmlCursor reader;

	@Override
  public
	void unbind() throws IOException {
		if (!simpleContentPending)
			return;
		simpleContentPending = false;
		XmlCursor reader = this.reader;
		ElementInfo info = reader.levels[reader.elementLevel].element;
		reader.protectBuffer(info.buf);
		writeSimpleContent(reader, info);
	}

	public void writeSimpleContent(TransformLookup reader, ElementInfo info)
			throws IOException {
		info.modified = true;
		StringBuffer buf = info.buf;
		// Content is appended at the end of the shared buffer and located by offset and length, so
		// existing text keeps its positions; code 0 gives length 0.
		info.simpleContentOffset = info.buf.length();
		unmapEnumeration(buf, this.enumValue);
		info.simpleContentLength = info.buf.length() - info.simpleContentOffset;
	}

	@Override
  public
	void write(TransformLookup reader, NamespaceResolver resolver,
			XmlNamespace namespace, String name, ElementInfo info)
			throws IOException {
		info.reset();
		info.elementOffset = 0;
		info.buf.append(name);
		info.elementLength = info.buf.length();
		info.elementNamespace = namespace;
		if (info.elementNamespace == info.defaultNamespace)
			info.prefixLength = 0;
		else {
			String prefix = info.mapNamespace(info.elementNamespace, resolver);
			info.prefixOffset = info.buf.length();
			info.buf.append(prefix);
			info.prefixLength = info.buf.length() - info.prefixOffset;
		}
		writeSimpleContent(reader, info);
	}

	@Override
  public
	int mapEnumeration(StringBuffer buf, int offset, int length)
			throws TransformException {
		// Empty text maps to 0 without a lookup, matching the way unmapEnumeration treats code 0.
		if (length == 0)
			return 0;
		return transform.lookupCode(buf, offset, length);
	}

	@Override
  public
	void unmapEnumeration(StringBuffer buf, int code)
			throws TransformException {
		if (code == 0)
			return;
		// The code indexes names directly, so codes must come from lookupCode or be otherwise in
		// range.
		buf.append(MsooxSpreadsheetTransform.names[code]);
	}

	@Override
  public
	void sendEvent(XmlCursor reader) throws IOException {
		this.reader = reader;
		ParseState state = reader.levels[reader.elementLevel];
		ElementInfo info = state.element;
		ElementEventListener e = reader
				.getEventHandler(XmlNamespace.openxml_spreadsheet);
		if (e != null)
			((SpreadsheetEventHandler) e).handle(state.elementId, info, this);
		else {
			reader.eventHandler.startElement(info);
			// Text is emitted only for non-empty content, so an element with code 0 produces a
			// start and end event with nothing between.
			if(info.simpleContentLength>0)
				reader.eventHandler.text(info.buf, info.simpleContentOffset,
						info.simpleContentLength);
		}
	}

	@Override
  public
	void sendEndEvent(XmlCursor reader) throws IOException {
		ParseState state = reader.levels[reader.elementLevel];
		ElementEventListener e = reader
				.getEventHandler(XmlNamespace.openxml_spreadsheet);
		if (e != null)
			((SpreadsheetEventHandler) e).endSimpleContentHandler8(state.elementId, state.element);
		else
			reader.eventHandler.endElement(state.element);
	}

	@Override
  public
	void setVariables(XmlCursor reader) {
	}

	@Override
  public
	int moveNextChild(XmlCursor reader) throws IOException {
		// Same rule as FormulaHandler: the parent's end tag is read only for a non-empty parent
		// deeper than level 2.
		if (!reader.levels[reader.elementLevel - 1].element.elementEmpty
				&& reader.elementLevel > 2)
			reader.readElementEnd(false);
		return 0;
	}

	@Override
  public
	boolean resolveRef(XmlCursor reader, int type, StreamState id) {
		return false;
	}
}
