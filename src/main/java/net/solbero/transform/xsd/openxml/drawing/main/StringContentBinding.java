/*
 * Binds the string text content of an element to the public value field and writes it back into an
 * ElementInfo buffer. Reading goes through sendEvent, which saves the cursor and sends the element
 * to the namespace's DrawingMainHandler if one is registered, or else to the cursor's generic
 * handler. sendEndEvent does the same for the end tag. Writing goes through write, which lays out
 * label and optional prefix, then appendValue copies value in. unbind appends value again only
 * while contentPending is set and depends on the cursor saved by sendEvent.
 */
package net.solbero.transform.xsd.openxml.drawing.main;

import java.io.IOException;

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
 * Class to handle binding event.
 */
public final class StringContentBinding implements CursorState {
	
	DrawingMainTransform transform;
	public String value;
	
	/**
	 * Set by sendEvent and needed by unbind, so sendEvent must come first.
	 */
	public XmlCursor reader;
	
	public boolean contentPending;
	public boolean modified;

	public StringContentBinding(DrawingMainTransform transform) {
		super();
		this.transform = transform;
	}

	public StringContentBinding() {
		this(null);
	}

	public void readData(XmlCursor reader) throws IOException {
		// Cleared here so unbind skips content already read from the stream.
		contentPending = false;
		reader.readSimpleContent();
	}
	
	public boolean isModified() {
		return modified;
	}

	public void unbind() throws IOException {
		if (contentPending == false)
			return;

		contentPending = false;
		ParseState node = reader.levels[reader.elementLevel];
		ElementInfo einfo = node.element;
		reader.protectBuffer(einfo.buf);
		appendValue(reader, einfo);
	}

	public void appendValue(TransformLookup refResolver, ElementInfo einfo) throws IOException {
		einfo.modified = true;
		StringBuffer buf = einfo.buf;
		// Offset is the buffer length before appending, so the text's span starts right after what
		// is already there.
		einfo.simpleContentOffset = einfo.buf.length();
		// A null value appends nothing, which leaves simpleContentLength at 0, so the generic path
		// in sendEvent sends no text event.
		if (value != null)
			buf.append(value);
		einfo.simpleContentLength = einfo.buf.length() - einfo.simpleContentOffset;
	}

	public void write(TransformLookup refResolver, NamespaceResolver nsResolver, XmlNamespace ns, String elementLabel, ElementInfo einfo) throws IOException {
		einfo.reset();
		// The buffer is reset first, so the label always starts at 0 and elementLength is its
		// length.
		einfo.elementOffset = 0;
		einfo.buf.append(elementLabel);
		einfo.elementLength = einfo.buf.length();
		einfo.elementNamespace = ns;
		// Identity check against the default namespace; otherwise the mapped prefix is appended
		// after the label, e.g. label "t" plus prefix "a" gives prefixOffset 1 and prefixLength 1.
		if (einfo.elementNamespace == einfo.defaultNamespace) {
			einfo.prefixLength = 0;
		} else {
			String prefix = einfo.mapNamespace(einfo.elementNamespace, nsResolver);
			einfo.prefixOffset = einfo.buf.length();
			einfo.buf.append(prefix);
			einfo.prefixLength = einfo.buf.length() - einfo.prefixOffset;
		}
		appendValue(refResolver, einfo);		
	}

	public void sendEvent(XmlCursor reader) throws IOException {
		this.reader = reader;
		ParseState level = reader.levels[reader.elementLevel];
		ElementInfo einfo = level.element;
		ElementEventListener eventHandler = reader.getEventHandler(XmlNamespace.openxml_drawing_main);
		if (eventHandler != null) {
			((DrawingMainHandler) eventHandler).handle(level.elementId, einfo, this);
		}
		else {
			reader.eventHandler.startElement(einfo);
			// No text event for empty content.
			if (einfo.simpleContentLength > 0)
				reader.eventHandler.text(einfo.buf, einfo.simpleContentOffset, einfo.simpleContentLength);
		}
	}

	public void sendEndEvent(XmlCursor reader) throws IOException {
		ParseState level = reader.levels[reader.elementLevel];
		ElementEventListener eventHandler = reader.getEventHandler(XmlNamespace.openxml_drawing_main);
		if (eventHandler != null) {
			((DrawingMainHandler) eventHandler).enterStringContentBinding(level.elementId, level.element);
		}
		else {
			reader.eventHandler.endElement(level.element);			
		}
	}

	public void setVariables(XmlCursor reader) {
	}

	public int moveNextChild(XmlCursor reader) throws IOException {
		ParseState childLevel = reader.levels[reader.elementLevel-1];
		// The end tag of the element one level down is consumed only when that element is
		// non-empty and the depth exceeds 2; the result is 0 either way.
		if (!childLevel.element.elementEmpty && reader.elementLevel > 2) {
			// read the element end when the element is not empty
			reader.readElementEnd(false);
		}
		return 0;
	}
	
	public boolean resolveRef(XmlCursor reader, int forwardReferenceId, StreamState reference) {
		// This binding resolves no forward references.
		return false;
	}
}
