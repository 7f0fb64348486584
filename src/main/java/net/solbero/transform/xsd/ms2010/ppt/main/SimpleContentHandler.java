/*
 * Holds the state of one simple-content element of this namespace, with replacement text in
 * content. sendEvent records the cursor and passes the element either to the namespace's
 * PptMainHandler or straight to the cursor's event handler, and sendEndEvent does the same for the
 * end. When content must be written out, unbind or write appends it to the element buffer and
 * points simpleContentOffset and simpleContentLength at the appended text.
 */
package net.solbero.transform.xsd.ms2010.ppt.main;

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

public final class SimpleContentHandler implements CursorState {
	public boolean modified;
	public boolean contentPending;
	public String content;
	
	MS2010PptMainTransform transform;
	/**
	 * Set by sendEvent; unbind reads the current level through it, so sendEvent has to run before
	 * unbind.
	 */
	public XmlCursor xmlStream;

	public SimpleContentHandler() {
		this(null);
	}
	
	public SimpleContentHandler(MS2010PptMainTransform transform) {
		this.transform = transform;
	}
	
	@Override
	public void readData(XmlCursor xmlStream) throws IOException {
		// Clears the pending flag, so a later unbind appends nothing until the flag is set again.
		contentPending = false;
		xmlStream.readSimpleContent();
	}

	@Override
	public boolean isModified() {
		return modified;
	}

	@Override
	public void unbind() throws IOException {
		// Clearing the flag before appending makes repeated unbind calls append the content only
		// once.
		if (!contentPending) return;
		contentPending = false;

		ParseState level = xmlStream.levels[xmlStream.elementLevel];
		ElementInfo element = level.element;

		xmlStream.protectBuffer(element.buf);
		appendContent(xmlStream, element);
	}

	public void appendContent(TransformLookup lookup, ElementInfo element)
			throws IOException {
		// The content goes after whatever is already in the buffer. With the buffer "sldp" (length
		// 4) and content "on", the offset becomes 4 and the length 2; a null content gives length
		// 0, so no text event follows.
		element.modified = true;
		StringBuffer buf = element.buf;

		element.simpleContentOffset = element.buf.length();
		if (content != null) buf.append(content);
		element.simpleContentLength = element.buf.length()
				- element.simpleContentOffset;

	}

	@Override
	public void write(TransformLookup lookup, NamespaceResolver resolver,
			XmlNamespace elementNamespace, String elementName,
			ElementInfo element) throws IOException {
		// Rebuilds the buffer from scratch: the name starts at offset 0, then the prefix if one is
		// needed, then the content.
		element.reset();
		element.elementOffset = 0;
		StringBuffer buf = element.buf;

		buf.append(elementName);
		element.elementLength = buf.length();
		element.elementNamespace = elementNamespace;
		// Compares by identity; only when the namespace object is the element's default namespace
		// is no prefix written.
		if (element.elementNamespace == element.defaultNamespace) {
			element.prefixLength = 0;
		} else {
			String prefix = element.mapNamespace(element.elementNamespace, resolver);
			element.prefixOffset = element.buf.length();
			buf.append(prefix);
			element.prefixLength = element.buf.length() - element.prefixOffset;
		}

		appendContent(lookup, element);
	}

	@Override
	public void sendEvent(XmlCursor xmlStream) throws IOException {
		this.xmlStream = xmlStream; // for later protection.
		ParseState level = xmlStream.levels[xmlStream.elementLevel];
		ElementInfo element = level.element;
		ElementEventListener listener = xmlStream.getEventHandler(XmlNamespace.ms_2010_ppt_main);
		if (listener != null) {
			((PptMainHandler) listener).startSimpleContentHandler(level.elementId, element, this);
		}
		else {
			// Without a listener the same start and text events are sent, but without the unbind
			// step.
			xmlStream.eventHandler.startElement(element);
			if (element.simpleContentLength > 0) {
				xmlStream.eventHandler.text(element.buf, element.simpleContentOffset,
					element.simpleContentLength);
			}
		}
	}
	
	@Override
	public void sendEndEvent(XmlCursor xmlStream) throws IOException {
		ParseState level = xmlStream.levels[xmlStream.elementLevel];
		ElementEventListener listener = xmlStream.getEventHandler(XmlNamespace.ms_2010_ppt_main);
		if (listener != null) {
			((PptMainHandler) listener).endSimpleContentHandler(level.elementId, level.element);
		}
		else {
			xmlStream.eventHandler.endElement(level.element);
		}
	}

	@Override
	public void setVariables(XmlCursor xmlStream) {
	}

	@Override
	public int moveNextChild(XmlCursor xmlStream) throws IOException {
		// Reads the element end only when the parent element is not empty and the depth is above
		// 2; in every case 0 is returned.
		if (!xmlStream.levels[xmlStream.elementLevel - 1].element.elementEmpty) {
			if (xmlStream.elementLevel > 2) {
				xmlStream.readElementEnd(false);
			}
		}
		return 0;
	}

	@Override
	public boolean resolveRef(XmlCursor xmlStream, int refIndex,
			StreamState elementState) {
		// No references are resolved for this element type.
		return false;
	}

}
