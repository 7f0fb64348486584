/*
 * Maps a simple-content element whose text is a keyword to and from an int, where 0 stands for
 * empty text. When parsing, mapEnumeration asks the owning transform for the keyword's number.
 * When writing, writeContent appends keywordNames[value] to the element buffer and records where
 * the text landed. sendEvent stores the cursor that unbind reads later, then routes the element
 * either to a registered wordprocessing handler or to the cursor's plain start and text events.
 * sendEndEvent pairs with it the same way.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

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

public final class EnumContentHandler2 implements EnumerationMapper {
	/**
	 * Keyword number. Empty input maps to 0, and 0 writes no text.
	 */
	public int value;

	public XmlCursor stream;
	public boolean bound;
	public boolean modified;
	MsooxWordProcessingTransform transform;

	public EnumContentHandler2(MsooxWordProcessingTransform transform) {
		this.transform = transform;
	}
	/**
	 * Without a transform, non-empty text cannot be mapped, because mapEnumeration calls through
	 * transform. unmapEnumeration still works, since it reads only the static keyword table.
	 */
	public EnumContentHandler2() {
		this(null);
	}

	@Override
	public void readData(XmlCursor stream) throws IOException {
		bound = false;
		stream.readSimpleContent();
	}

	@Override
	public boolean isModified() {
		return modified;
	}

	@Override
	public void unbind() throws IOException {
		// Rewrites only while bound is true. It uses the cursor stored by sendEvent, so sendEvent
		// must run first.
		if( !bound)
			return;
		bound = false;
		XmlCursor stream = this.stream;
		ElementInfo element = stream.levels[stream.elementLevel].element;
		stream.protectBuffer(element.buf);
		writeContent(stream, element);
	}

	public void writeContent( TransformLookup stream, ElementInfo element) throws IOException {
		element.modified = true;
		StringBuffer buf = element.buf;
		// The offset is taken before the append and the length after it. With a 20-char buffer and
		// a 6-char keyword, the offset is 20 and the length 6. Value 0 gives length 0.
		element.simpleContentOffset = element.buf.length();
		unmapEnumeration( buf, value);
		element.simpleContentLength = element.buf.length() - element.simpleContentOffset;
	}

	@Override
	public void write(TransformLookup stream, NamespaceResolver namespaces, XmlNamespace elementNamespace, String elementName, ElementInfo element) throws IOException {
		element.reset();
		element.elementOffset = 0;
		element.buf.append( elementName);
		element.elementLength = element.buf.length();
		element.elementNamespace = elementNamespace;
		// This is an identity comparison: only the exact default namespace object skips the
		// prefix. Any other namespace gets a mapped prefix, stored after the name in the same
		// buffer.
		if( element.elementNamespace == element.defaultNamespace)
			element.prefixLength = 0;
		else {
			String prefix = element.mapNamespace( element.elementNamespace, namespaces);
			element.prefixOffset = element.buf.length();
			element.buf.append( prefix);
			element.prefixLength = element.buf.length() - element.prefixOffset;
		}
		writeContent( stream, element);
	}

	@Override
	public int mapEnumeration(StringBuffer buf, int valueOffset, int valueLength) throws TransformException {
		if( valueLength == 0)
			return 0;
		return transform.lookupEnumeration(buf, valueOffset, valueLength);
	}

	@Override
	public void unmapEnumeration(StringBuffer buf, int value) throws TransformException {
		if( value != 0)
			buf.append( MsooxWordProcessingTransform.keywordNames[value]);
	}

	@Override
	public void sendEvent(XmlCursor stream) throws IOException {
		this.stream = stream;
		ParseState state2 = stream.levels[stream.elementLevel];
		ElementInfo element = state2.element;
		ElementEventListener eventHandler2 = stream.getEventHandler(XmlNamespace.openxml_wordprocessing);
		if (eventHandler2 != null) { // a registered wordprocessing handler takes the element
			((WordprocessingHandler) eventHandler2).handle( state2.elementId, element, this);
		}
		else {
			stream.eventHandler.startElement( element);
			// Text is sent only when content exists, so value 0 produces a start element with no
			// text event.
			if( element.simpleContentLength > 0)
				stream.eventHandler.text( element.buf, element.simpleContentOffset, element.simpleContentLength);
		}
	}

	@Override
	public void sendEndEvent(XmlCursor stream) throws IOException {
		ParseState state2 = stream.levels[stream.elementLevel];
		ElementEventListener eventHandler2 = stream.getEventHandler(XmlNamespace.openxml_wordprocessing);
		if (eventHandler2 != null) {
			((WordprocessingHandler) eventHandler2).afterEnumContentHandler2( state2.elementId, state2.element);
		}
		else {
			stream.eventHandler.endElement( state2.element);
		}
	}

	@Override
	public void setVariables(XmlCursor stream) {
	}

	@Override
	public int moveNextChild(XmlCursor stream2) throws IOException {
		ElementInfo element = stream2.levels[stream2.elementLevel - 1].element;
		// There is nothing to consume when the parent was empty or the cursor is at one of the top
		// two levels. Otherwise the rest of this element is read to its end. Always reports 0.
		if( (element.elementEmpty) || stream2.elementLevel <= 2)
			return 0;
		stream2.readElementEnd( false);
		return 0;
	}

	@Override
	public boolean resolveRef(XmlCursor stream, int max, StreamState context) {
		return false;
	}

}
