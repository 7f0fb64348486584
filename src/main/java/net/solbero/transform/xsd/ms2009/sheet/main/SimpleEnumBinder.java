/*
 * Binds an element whose text content is a single enumeration keyword held as an int, converting
 * between text and keyword through the transform. readData clears pending and has the cursor read
 * the simple content. sendEvent stores the cursor and passes the element to the typed handler, or
 * to the generic listener along with its text. unbind and write both regenerate the text through
 * writeContent.
 */
package net.solbero.transform.xsd.ms2009.sheet.main;

import java.io.IOException;

import net.solbero.core.TransformException;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.EnumerationMapper;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.XmlCursor;

public final class SimpleEnumBinder
	implements EnumerationMapper {

	MS2009SheetMainTransform transform;
	public boolean pending;
	public boolean modified;
	/**
	 * Keyword number; 0 means no text, because mapEnumeration returns 0 for empty input and
	 * unmapEnumeration writes nothing for 0.
	 */
	public int value;
	public XmlCursor stream;

	public SimpleEnumBinder(MS2009SheetMainTransform transform) {
		this.transform=transform;
	}

	public SimpleEnumBinder() {
		this(null);
	}

	public void readData(XmlCursor stream) throws IOException {
		pending=false;
		stream.readSimpleContent();
	}

	public boolean isModified() {
		return modified;
	}

	public void unbind() throws IOException {
		if (pending == false) return;
		// Cleared first, so a second unbind returns immediately.
		pending=false;
		final XmlCursor stream=this.stream;
		final ElementInfo element=stream.levels[stream.elementLevel].element;
		stream.protectBuffer(element.buf);
		writeContent(stream, element);
		return;
	}

	public void writeContent(TransformLookup stream, ElementInfo element) throws IOException {
		element.modified=true;
		StringBuffer buf;
		int xmlPos,xmlLen,xmlEnd;
		buf=element.buf;
		// The text starts at the current buffer end and its length is measured afterwards; with
		// value 0 nothing is appended and simpleContentLength becomes 0.
		xmlPos=element.simpleContentOffset=buf.length();
		unmapEnumeration(buf,value);
		xmlEnd=buf.length();
		xmlLen=xmlEnd-xmlPos;
		element.simpleContentLength=xmlLen;
		return;
	}

	public void write(TransformLookup stream,
			NamespaceResolver lookup, XmlNamespace elementNamespace, String elementName, ElementInfo element)
		throws IOException {
		element.reset();
		element.elementOffset=0;
		final StringBuffer buf=element.buf;
		buf.append(elementName);
		element.elementLength=buf.length();
		element.elementNamespace=elementNamespace;
		// Only a non-default namespace, compared by identity, adds a prefix after the name.
		if (element.elementNamespace == element.defaultNamespace) {
			element.prefixLength=0;
		}
		else {
			final String prefix=element.mapNamespace(element.elementNamespace, lookup);
			element.prefixOffset=buf.length();
			buf.append(prefix);
			element.prefixLength=buf.length() - element.prefixOffset;
		}
		writeContent(stream, element);
		return;
	}

	public int mapEnumeration(StringBuffer buf, int xmlPos, int xmlLen) throws TransformException {
		// Empty text maps to 0 without a lookup; any other text goes to transform.lookupKeyword,
		// which needs a non-null transform.
		if (xmlLen == 0)
			return 0;
		return transform.lookupKeyword(buf, xmlPos, xmlLen);
	}

	public void unmapEnumeration(StringBuffer buf, int keyword) throws TransformException {
		// A nonzero keyword indexes elementNames directly, so it must lie within that array.
		if (keyword != 0)
			buf.append(MS2009SheetMainTransform.elementNames[keyword]);
	}

	public void sendEvent(XmlCursor stream) throws IOException {
		ElementEventListener handler=null;
		this.stream=stream;
		final ParseState level=stream.levels[stream.elementLevel];
		final ElementInfo element=level.element;
		handler=stream.getEventHandler(XmlNamespace.ms_2009_sheet_main);
		if (handler == null) {
			stream.eventHandler.startElement(element);
			// The generic listener gets a text event only when there is content; the typed handler
			// receives the element and this binder, and it is not stored on the level.
			if (element.simpleContentLength > 0)
				stream.eventHandler.text(element.buf,element.simpleContentOffset,element.simpleContentLength);
		}
		else {
			((SheetMainHandler2)handler).handle(level.elementId,element,this);
		}
		return;
	}

	public void sendEndEvent(XmlCursor stream) throws IOException {
		ElementEventListener handler=null;
		final ParseState level=stream.levels[stream.elementLevel];
		handler=stream.getEventHandler(XmlNamespace.ms_2009_sheet_main);
		if (handler == null) {
			stream.eventHandler.endElement(level.element);
		}
		else {
			((SheetMainHandler2)handler).endSimpleEnumBinder(level.elementId,level.element);
		}
		return;
	}

	public void setVariables(XmlCursor stream) {
	}

	public int moveNextChild(XmlCursor stream) throws IOException {
		// No child elements: unless the previous level's element is empty, this reads to the
		// element's end when deeper than level 2, then returns 0.
		if (stream.levels[stream.elementLevel-1].element.elementEmpty == false) {
			if (stream.elementLevel > 2)
				stream.readElementEnd(false);
		}
		return 0;
	}

	/**
	 * Always false; no references are resolved.
	 */
	public boolean resolveRef(XmlCursor stream, int fieldID, StreamState state) {
		return false;
	}

}
