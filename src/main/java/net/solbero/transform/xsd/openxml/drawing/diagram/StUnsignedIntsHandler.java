/*
 * Handles an element whose simple content is a list of unsigned integers, held in an
 * UnsignedIntList. Reading fills the element's simple content from the cursor. sendEvent saves the
 * cursor and sends events either to a registered diagram-namespace handler or to the cursor's
 * plain event handler. unbind and write rebuild the element text through refreshSimpleContent,
 * which appends the list to the element buffer and records where the new content sits.
 */
package net.solbero.transform.xsd.openxml.drawing.diagram;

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
import net.solbero.core.xml.xsd.UnsignedIntTransform.UnsignedIntList;

public final class StUnsignedIntsHandler implements CursorState {
	
	/**
	 * The parsed list; when null, refreshSimpleContent records zero-length content.
	 */
	public UnsignedIntList contentModel;
	DrawingDiagramTransform	transform;
	/**
	 * Cursor saved by sendEvent; unbind later reads the current element from it.
	 */
	public XmlCursor reader;
	/**
	 * unbind does nothing unless this is true; readData and unbind both clear it, so the content
	 * is rebuilt at most once each time it is set.
	 */
	public boolean unbindPending;
	public boolean modified;

	public StUnsignedIntsHandler(final DrawingDiagramTransform transform) {
		this.transform = transform;
		this.contentModel = new UnsignedIntList();
	}

	/**
	 * Creates a handler with no transform; the content list is still allocated by the other
	 * constructor.
	 */
	public StUnsignedIntsHandler() {
		this(null);
	}

	@Override
	public void readData(final XmlCursor p) throws IOException {
		this.unbindPending = false;
		p.readSimpleContent();
	}

	@Override
	public boolean isModified() {
		return this.modified;
	}

	@Override
	public void unbind() throws IOException {
		if (!this.unbindPending) {
			return;
		}
		this.unbindPending = false;
		final XmlCursor xmlr = this.reader;
		final ElementInfo element = xmlr.levels[xmlr.elementLevel].element;
		// The buffer is protected before refreshSimpleContent appends new text to its end.
		xmlr.protectBuffer(element.buf);
		this.refreshSimpleContent(xmlr, element);
	}

	public void refreshSimpleContent(final TransformLookup state, final ElementInfo element) throws IOException {
		element.modified = true;
		final StringBuffer buf = element.buf;
		// Content starts at the current end of the buffer: with 10 characters already there and "1
		// 2" appended, the offset is 10 and the length 3.
		element.simpleContentOffset = element.buf.length();
		if (this.contentModel != null) {
			this.contentModel.unbind(buf);
		}
		element.simpleContentLength = element.buf.length() - element.simpleContentOffset;
	}

	@Override
	public void write(final TransformLookup state, final NamespaceResolver xmlw, final XmlNamespace ns, final String elementName, final ElementInfo element)
			throws IOException {
		// The element is rebuilt from scratch: the name at offset 0, then a prefix only when the
		// namespace differs from the default, then the content.
		element.reset();
		element.elementOffset = 0;
		element.buf.append(elementName);
		element.elementLength = element.buf.length();
		element.elementNamespace = ns;
		if (element.elementNamespace == element.defaultNamespace) {
			element.prefixLength = 0;
		} else {
			final String prefix = element.mapNamespace(element.elementNamespace, xmlw);
			element.prefixOffset = element.buf.length();
			element.buf.append(prefix);
			element.prefixLength = element.buf.length() - element.prefixOffset;
		}
		this.refreshSimpleContent(state, element);
	}

	@Override
	public void sendEvent(final XmlCursor p) throws IOException {
		this.reader = p;
		final ParseState level = p.levels[p.elementLevel];
		final ElementInfo element = level.element;
		final ElementEventListener handler = p.getEventHandler(XmlNamespace.openxml_drawing_diagram);
		// Use the registered diagram handler if any, else forward plain element events
		if (handler != null) {
			((DiagramElementHandler2) handler).handle(level.elementId, element, this);
		} else {
			p.eventHandler.startElement(element);
			// Empty content produces no text event.
			if (element.simpleContentLength > 0) {
				p.eventHandler.text(element.buf, element.simpleContentOffset, element.simpleContentLength);
			}
		}
	}

	@Override
	public void sendEndEvent(final XmlCursor p) throws IOException {
		final ParseState level = p.levels[p.elementLevel];
		final ElementEventListener handler = p.getEventHandler(XmlNamespace.openxml_drawing_diagram);
		if (handler != null) {
			((DiagramElementHandler2) handler).visitStUnsignedIntsHandler(level.elementId, level.element);
		} else {
			p.eventHandler.endElement(level.element);
		}
	}

	@Override
	public void setVariables(final XmlCursor p) {
	}

	@Override
	public int moveNextChild(final XmlCursor p) throws IOException {
		// The end tag is read only when the parent element is not empty and the nesting is deeper
		// than two levels; the method always returns 0.
		if (!p.levels[p.elementLevel - 1].element.elementEmpty) {
			if (p.elementLevel > 2) {
				p.readElementEnd(false);
			}
		}
		return 0;
	}

	@Override
	public boolean resolveRef(final XmlCursor p, final int elementId, final StreamState handler) {
		// This handler never resolves a reference.
		return false;
	}
}
