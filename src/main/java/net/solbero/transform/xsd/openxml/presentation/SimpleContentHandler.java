/*
 * Handles an element whose only content is one enumeration keyword, stored as the index enumIndex.
 * mapEnumeration turns keyword text into an index through the transform. unmapEnumeration appends
 * the name for an index from the transform's keywordNames table, and writeContent records where
 * that text sits in the element buffer. sendEvent binds the cursor and passes this object to the
 * PresentationHandler's time-point callback; without a handler it sends a start event and any
 * text. unbind rewrites the content only when pending is set, and it needs the context that
 * sendEvent stores.
 */
package net.solbero.transform.xsd.openxml.presentation;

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

public final class SimpleContentHandler implements EnumerationMapper {

	MsooxPresentationTransform transform;
	public SimpleContentHandler(MsooxPresentationTransform t) {
		this.transform = t;
	}
	public SimpleContentHandler() {
		this(null);
	}

	/**
	 * Index into MsooxPresentationTransform.keywordNames; 0 means no keyword, and no text is
	 * written for it.
	 */
	public int enumIndex;
	public boolean pending;
	public boolean modified;

	public void readData(XmlCursor cursor) throws IOException {
		pending = false;
		cursor.readSimpleContent();
		return;
	}

	public boolean isModified() {
		return modified;
	}

	public void unbind() throws IOException {
		if (!pending)
			return;
		// The flag is cleared before writing, so a repeated unbind does nothing.
		pending = false;
		
		ParseState ps = context.levels[context.elementLevel];
			
		context.protectBuffer(ps.element.buf);
		writeContent(context, ps.element);
		return;
	}

	public void writeContent(TransformLookup lookup, ElementInfo element) throws IOException {
		
		element.modified = true;

		StringBuffer buf = element.buf;
		// The content offsets bracket the keyword text: with 8 chars in the buffer and a 6-char
		// name, simpleContentOffset is 8 and simpleContentLength is 6. An enumIndex of 0 gives
		// length 0.
		element.simpleContentOffset = element.buf.length();
		unmapEnumeration(buf, enumIndex);
		element.simpleContentLength = element.buf.length() - element.simpleContentOffset;

		return;
	}
	public void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace nsuri, String prefix, ElementInfo element) throws IOException {

		// Rebuilds the element from an empty buffer: the prefix text becomes the name at offset 0,
		// a namespace prefix follows unless the namespace is the default, then the content.
		element.reset();
		element.elementOffset = 0;
		element.buf.append(prefix);
		element.elementLength = element.buf.length();
		
		element.elementNamespace = nsuri;
		
		if (element.elementNamespace == element.defaultNamespace)
			element.prefixLength = 0;
		else {
			String p = element.mapNamespace(element.elementNamespace, resolver);
			element.prefixOffset = element.buf.length();
			element.buf.append(p);
			element.prefixLength = element.buf.length() - element.prefixOffset;
		}
		
		writeContent(lookup, element);

		return;
	}

	public int mapEnumeration(StringBuffer buf, int start, int len) throws TransformException {
		// Empty text maps to 0 without a lookup, which matches unmapEnumeration writing nothing
		// for 0.
		if (len == 0)
			return 0;
		return transform.keywordId(buf, start, len);
	}

	public void unmapEnumeration(StringBuffer buf, int keyword) throws TransformException {
		if (keyword != 0)
			buf.append(MsooxPresentationTransform.keywordNames[keyword]);
		return;
	}

	public XmlCursor context;


	public void sendEvent(XmlCursor cursor) throws IOException {
		this.context = cursor;
		ParseState ps = cursor.levels[cursor.elementLevel];
		ElementInfo element = ps.element;

		ElementEventListener nev = cursor.getEventHandler(XmlNamespace.openxml_presentation);
		if(nev != null) {
			PresentationHandler ev = (PresentationHandler)nev;
			ev.handleTimePointHandler(ps.elementId, element, this);
		}
		else {
			cursor.eventHandler.startElement(element);
			// Text is sent only for non-empty content, so an element with enumIndex 0 produces
			// just start and end events.
			if(element.simpleContentLength > 0)
				cursor.eventHandler.text(element.buf, element.simpleContentOffset, element.simpleContentLength);
		}
		return;
	}

	public void sendEndEvent(XmlCursor cursor) throws IOException {
		ParseState ps = cursor.levels[cursor.elementLevel];
		ElementInfo element = ps.element;
		ElementEventListener nev = cursor.getEventHandler(XmlNamespace.openxml_presentation);
		if(nev != null) {
			PresentationHandler ev = (PresentationHandler)nev;
			ev.endTimePointHandler(ps.elementId, element);
		}
		else {
			cursor.eventHandler.endElement(element);
		}
		return;
	}

	public void setVariables(XmlCursor cursor) {
		return;
	}

	public int moveNextChild(XmlCursor cursor) throws IOException {
		ParseState psprev = cursor.levels[cursor.elementLevel-1];
		// Nothing is read when the element at elementLevel - 1 is empty or the cursor is at level
		// 2 or less. Otherwise only the end tag is consumed, since simple content has no child
		// elements.
		if(psprev.element.elementEmpty || cursor.elementLevel <= 2)
		{
			return 0;
		}
		cursor.readElementEnd(false);
		return 0;
	}

	/**
	 * No references are resolved for simple content, so this always returns false.
	 */
	public boolean resolveRef(XmlCursor cursor, int ref, StreamState state) {
		return false;
	}

}
