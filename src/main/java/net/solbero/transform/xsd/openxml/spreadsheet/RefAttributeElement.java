/*
 * Binds an element that carries a single unqualified attribute, ref, whose text is held as a
 * String. sendEvent records the cursor and dispatches either to the spreadsheet handler or to the
 * generic event handler. unbind and write then rebuild the element's attribute list in the
 * cursor's buffer from the ref field. readData only clears the parsed flag, and unbind does
 * nothing while that flag is false. Copies made by clone drop the cursor reference.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

import net.solbero.core.xml.TransformLookup;
import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class RefAttributeElement implements Cloneable, CursorState {
	public RefAttributeElement(MsooxSpreadsheetTransform transform) {this.transform = transform;}
	public RefAttributeElement() {this.transform = null;}

	@Override
	public final void readData(XmlCursor _fileReader) throws IOException {this.parsed = false;}
	@Override
	public boolean isModified() {return this.modified;}

	@Override
	public final void unbind() throws IOException {
		if (this.parsed == false) return;
		this.parsed = false;
		XmlCursor writer = this.reader;
		ElementInfo element = writer.levels[writer.elementLevel].element;
		// The same level's ElementInfo is used both as the element and as the namespace resolver
		// argument.
		ElementInfo resolver = writer.levels[writer.elementLevel].element;
		writer.protectBuffer(element.buf);
		writeAttributes(writer, resolver, element);}

	@Override
	public final void write(TransformLookup _s, NamespaceResolver _nsh, XmlNamespace prefixNS, String localName, ElementInfo element) throws IOException {
		element.reset();
		element.elementOffset = 0;
		element.buf.append(localName);
		element.elementLength = element.buf.length();
		element.elementNamespace = prefixNS;
		if (element.elementNamespace == element.defaultNamespace)
			element.prefixLength = 0;
		else {
			final String prefix = element.mapNamespace(element.elementNamespace, _nsh);
			element.prefixOffset = element.buf.length();
			element.buf.append(prefix);
			element.prefixLength = element.buf.length() - element.prefixOffset;
		}
		writeAttributes(_s, _nsh, element);
	}
	public final void writeAttributes(TransformLookup _s, NamespaceResolver _nsh, ElementInfo element) throws IOException {
		element.modified = true;
		StringBuffer buf = null;
		// The attribute list is rebuilt from index 0; AttributeInfo slots that already exist are
		// reused, and only a null slot gets a new object.
		element.attributeCount = 0;
		if (element.attributes[element.attributeCount] == null)
			element.attributes[element.attributeCount] = element.newAttribute();

		ElementInfo.AttributeInfo refAttribute = element.attributes[element.attributeCount];
		++element.attributeCount;
		refAttribute.kind = 0;
		buf = element.buf;
		// Within the shared buffer the value comes first, then the name "ref"; e.g. at buffer
		// length 10 with ref "A1:B2" the value spans 10 to 15 and the name spans 15 to 18. A null
		// ref still writes the attribute, with an empty value.
		refAttribute.valueOffset = buf.length();
		if (this.ref != null) buf.append(this.ref);
		refAttribute.valueLength = buf.length() - refAttribute.valueOffset;
		refAttribute.nameOffset = buf.length();
		buf.append("ref");
		refAttribute.nameLength = buf.length() - refAttribute.nameOffset;
		refAttribute.prefixLength = 0;
		// The attribute is unqualified: it has no prefix and carries the unknown namespace marker.
		refAttribute.namespace = XmlNamespace.unknownNamespace;

	}

	@Override
	public final Object clone() {
		try {
			// super.clone copies every field shallowly; clearing reader means the copy holds no
			// cursor until its own sendEvent sets one.
			RefAttributeElement tmp = (RefAttributeElement) super.clone();
			tmp.reader = null;
			return(tmp);
		} catch (CloneNotSupportedException _shouldnothappen) {throw new Error("Can't happen???");}
	}

	@Override
	public void setVariables(XmlCursor _fileReader) throws IOException {
	}

	@Override
	public final void sendEvent(XmlCursor _fileReader) throws IOException {
		this.reader = _fileReader;
		final ParseState level = _fileReader.levels[_fileReader.elementLevel];
		// When a spreadsheet handler is registered it receives this binding and is also stored on
		// the level; otherwise the generic handler gets a plain start event.
		final ElementEventListener namespaceHandler = _fileReader.getEventHandler(XmlNamespace.openxml_spreadsheet);
		if (namespaceHandler != null) {
			((SpreadsheetEventHandler) namespaceHandler).handle(level.elementId, level.element, this);
			level.namespaceHandler = namespaceHandler;
		} else
			_fileReader.eventHandler.startElement(level.element);
	}
	@Override
	public final void sendEndEvent(XmlCursor _fileReader) throws IOException {
		final ParseState level = _fileReader.levels[_fileReader.elementLevel];
		final ElementEventListener namespaceHandler = _fileReader.getEventHandler(XmlNamespace.openxml_spreadsheet);
		if (namespaceHandler != null)
			((SpreadsheetEventHandler) namespaceHandler).endRefAttributeElement(level.elementId, level.element);
		else
			_fileReader.eventHandler.endElement(level.element);
	}

	@Override
	public boolean resolveRef(XmlCursor _context, int _index, StreamState _s) throws IOException {
		boolean resolved = false;
		// reactivate the cursor this element was read from
		XmlCursor reader = this.reader;
		// resolveRef only reactivates the saved cursor and always reports false; reader must
		// already have been set by sendEvent, because a clone leaves it null.
		this.reader = reader;
		this.reader.makeActive();
		return resolved;}

	final MsooxSpreadsheetTransform transform;

	public boolean parsed;
	public boolean modified;
	private boolean initialized;

	public String ref;

	public XmlCursor reader;

	@Override
	public final int moveNextChild(XmlCursor _fileReader) throws IOException {
					// No child elements are read, and the result is always 0. The element end is
					// consumed past level 2 unless the element at the previous level is empty.
					if (_fileReader.levels[_fileReader.elementLevel-1].element.elementEmpty) return(0);
					if (_fileReader.elementLevel > 2) _fileReader.readElementEnd(false);
		return(0);
}

}
