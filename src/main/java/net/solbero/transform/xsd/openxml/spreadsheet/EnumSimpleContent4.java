/*
 * Binds an element whose simple text content is one value of an enumeration, held as an integer
 * code in enumValue. Text becomes a code through the transform's lookup and turns back into text
 * through the shared names table, with code 0 standing for empty text. sendEvent saves the cursor
 * so that unbind can later rewrite the element's content into that cursor's buffer. write instead
 * builds a fresh element from a local name and namespace before appending the same content.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

import net.solbero.core.xml.TransformLookup;
import java.io.IOException;

import net.solbero.core.TransformException;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.EnumerationMapper;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class EnumSimpleContent4 implements EnumerationMapper {
	@Override
	public void readData (
			XmlCursor _fileReader) throws IOException {
		// Reading clears the bound flag, so an unbind after a plain read returns at once and
		// leaves the text that was read untouched.
		this.bound = false;
		_fileReader.readSimpleContent();
	}

	@Override
	public boolean isModified() {return this.modified;}

	@Override
	public void unbind() throws IOException {
		if (this.bound == false) return;
		this.bound = false;
		XmlCursor writer = this.reader;
		// unbind works on the element at the current level of the cursor saved by sendEvent.
		ElementInfo element = writer.levels[writer.elementLevel].element;
		writer.protectBuffer(element.buf);
		writeContent(writer, element);
		}

	public void writeContent(TransformLookup _s, ElementInfo element)
	throws IOException {
		element.modified = true;
		final StringBuffer buf = element.buf;
		// The content is appended at the end of the shared buffer and located by offset and
		// length; e.g. a 12-char buffer and a 4-char name give offset 12 and length 4, while code
		// 0 gives length 0.
		element.simpleContentOffset = element.buf.length();
		this.unmapEnumeration(buf, this.enumValue);
		element.simpleContentLength = element.buf.length() - element.simpleContentOffset;
	}

	@Override
	public void write(
			TransformLookup _s,
			NamespaceResolver _nsh,
			XmlNamespace prefixNS,
			String localName,
			ElementInfo element) throws IOException {
		element.reset();
		// The buffer holds the local name first, then any prefix; e.g. a 9-char name gives
		// elementLength 9, and a 2-char prefix then gets prefixOffset 9 and prefixLength 2.
		element.elementOffset = 0;
		element.buf.append(localName);
		element.elementLength = element.buf.length();
		element.elementNamespace = prefixNS;
		// This is an identity comparison: only the exact namespace object held as the default gets
		// no prefix.
		if (element.elementNamespace == element.defaultNamespace)
			element.prefixLength = 0;
		else {
			final String prefix = element.mapNamespace(element.elementNamespace, _nsh);
			element.prefixOffset = element.buf.length();
			element.buf.append(prefix);
			element.prefixLength = element.buf.length() - element.prefixOffset;
		}
		this.writeContent(_s, element);
	}

	@Override
	public int mapEnumeration(StringBuffer token, int offset, int length) throws TransformException {
		if (length == 0) return 0; // an empty value maps to code 0
		// Non-empty text is looked up through the transform, so this needs an instance built with
		// a transform; the no-arg constructor leaves it null.
		final int token_code = transform.lookupCode(token, offset, length);
		return token_code;
		}

	@Override
	public void unmapEnumeration(StringBuffer adj, int token_code) throws TransformException {
		// code 0 writes nothing
		if (token_code != 0) adj.append(MsooxSpreadsheetTransform.names[token_code]);
	}

	@Override
	public void sendEvent(XmlCursor _fileReader) throws IOException {
		this.reader = _fileReader;
		final ParseState level = _fileReader.levels[_fileReader.elementLevel];
		final ElementInfo element = level.element;
		// A registered spreadsheet handler receives the whole element; otherwise the generic
		// handler gets a start event and, only when the content is non-empty, one text event.
		final ElementEventListener namespaceHandler = _fileReader.getEventHandler(XmlNamespace.openxml_spreadsheet);
		if (namespaceHandler != null)
			((SpreadsheetEventHandler) namespaceHandler).handle(level.elementId, element, this);
		else {
			_fileReader.eventHandler.startElement(element);
			if (element.simpleContentLength > 0) {
				_fileReader.eventHandler.text(element.buf, element.simpleContentOffset, element.simpleContentLength);
			}
		}
	}
	@Override
	public void sendEndEvent(XmlCursor _fileReader) throws IOException {
		final ParseState level = _fileReader.levels[_fileReader.elementLevel];
		final ElementEventListener namespaceHandler = _fileReader.getEventHandler(XmlNamespace.openxml_spreadsheet);
		// End events follow the same handler choice as sendEvent.
		if (namespaceHandler != null)
			((SpreadsheetEventHandler) namespaceHandler).endEnumSimpleContent4(level.elementId, level.element);
		else
			_fileReader.eventHandler.endElement(level.element);
	}
	@Override
	public void setVariables(XmlCursor _fileReader) {
	}

	public EnumSimpleContent4(MsooxSpreadsheetTransform transform) {this.transform = transform;}
	public EnumSimpleContent4() {this(null);}

	@Override
	public boolean resolveRef(XmlCursor _context, int index, StreamState s) {
		return false;}

	@Override
	public int moveNextChild(XmlCursor _fileReader) throws IOException {
				// Simple content has no child elements. After an empty element at the previous
				// level nothing is read; otherwise the element end is consumed past level 2. The
				// result is 0 in every case.
				if (_fileReader.levels[_fileReader.elementLevel-1].element.elementEmpty) return(0);
				if (_fileReader.elementLevel > 2) _fileReader.readElementEnd(false);
		return(0);
}

MsooxSpreadsheetTransform transform;

public boolean bound;
public boolean modified;

public int enumValue;
public XmlCursor reader;
}
