/*
 * Binds an element whose text content is one long number into a cursor-driven XML transform.
 * sendEvent records the cursor and passes the element to the drawing-main handler if the cursor
 * has one, otherwise to the generic start and text events; sendEndEvent routes the end the same
 * way. While pendingUnbind is set, unbind rewrites the current element's content from value, and
 * write builds a whole element from empty. Each piece is appended to the element's shared
 * StringBuffer and described by an offset and length.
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

public final class LongContentBinding implements CursorState {

	public long value;

	/**
	 * Set by sendEvent and read by unbind, so unbind needs a prior sendEvent to know which element
	 * to rewrite.
	 */
	public XmlCursor reader;

	public boolean pendingUnbind;

	public boolean modified;

	DrawingMainTransform transform;

	public LongContentBinding(DrawingMainTransform transform) {
		super();
		this.transform = transform;
	}

	public LongContentBinding() {
		this(null);
	}

	@Override
	public void readData(XmlCursor xmlr) throws IOException {

		// Reading fresh content drops any pending rewrite, so a following unbind does nothing
		// until the flag is set again.
		pendingUnbind = false;

		xmlr.readSimpleContent();

	}

	@Override
	public boolean isModified() {
		return modified;
	}

	@Override
	public void unbind() throws IOException {

		if (!pendingUnbind)
			return;

		pendingUnbind = false;

		XmlCursor xmlr = reader;

		ElementInfo elem = xmlr.levels[xmlr.elementLevel].element;

		// The buffer is protected before writeValue appends the new text to its end.
		xmlr.protectBuffer(elem.buf);

		writeValue(xmlr, elem);
	}

	/**
	 * Appends after the text already in the buffer, so name and prefix offsets written earlier
	 * stay valid; buffer length 5 and value 1234 give content offset 5, length 4.
	 */
	public void writeValue(TransformLookup options, ElementInfo elem)
			throws IOException {

		elem.modified = true;
		StringBuffer buf = elem.buf;

		elem.simpleContentOffset = elem.buf.length();

		long val = this.value;

		// write number
		buf.append(val);

		elem.simpleContentLength = elem.buf.length() - elem.simpleContentOffset;

	}

	/**
	 * Rebuilds the element from empty; for name "off", prefix "a" and value 10, elementLength is
	 * 3, the prefix sits at 3 with length 1, and the content sits at 4 with length 2.
	 */
	@Override
	public void write(TransformLookup options, NamespaceResolver resolver,
			XmlNamespace ns, String name, ElementInfo elem) throws IOException {

		elem.reset();

		elem.elementOffset = 0;
		elem.buf.append(name);
		elem.elementLength = elem.buf.length();

		elem.elementNamespace = ns;
		if (elem.elementNamespace == elem.defaultNamespace)
			elem.prefixLength = 0;
		else {
			String prefix = elem.mapNamespace(elem.elementNamespace, resolver);

			elem.prefixOffset = elem.buf.length();
			elem.buf.append(prefix);
			elem.prefixLength = elem.buf.length() - elem.prefixOffset;
		}

		writeValue(options, elem);
	}

	@Override
	public void sendEvent(XmlCursor xmlr) throws IOException {

		reader = xmlr;

		ParseState level = xmlr.levels[xmlr.elementLevel];

		ElementInfo element = level.element;
		ElementEventListener namespaceHandler = xmlr
				.getEventHandler(XmlNamespace.openxml_drawing_main);

		// The namespace handler gets the element and this binding; without one, the generic
		// listener gets the start and, only for non-empty content, the text slice.
		if (namespaceHandler != null) {
			((DrawingMainHandler) namespaceHandler)
					.handle(level.elementId, element, this);
		} else {

			xmlr.eventHandler.startElement(element);
			if (element.simpleContentLength > 0)
				xmlr.eventHandler.text(element.buf,
						element.simpleContentOffset,
						element.simpleContentLength);
		}
	}

	@Override
	public void sendEndEvent(XmlCursor xmlr) throws IOException {

		ParseState level = xmlr.levels[xmlr.elementLevel];
		ElementEventListener namespaceHandler = xmlr
				.getEventHandler(XmlNamespace.openxml_drawing_main);

		if (namespaceHandler != null) {

			((DrawingMainHandler) namespaceHandler).enterLongContentBinding(
					level.elementId, level.element);
		} else
			xmlr.eventHandler.endElement(level.element);
	}

	@Override
	public void setVariables(XmlCursor xmlr) {
	}

	/**
	 * There are no children to set up, so this always returns 0; it calls readElementEnd only when
	 * the enclosing level is not empty and the depth is above 2.
	 */
	@Override
	public int moveNextChild(XmlCursor xmlr) throws IOException {

		if (!xmlr.levels[xmlr.elementLevel - 1].element.elementEmpty
				&& xmlr.elementLevel > 2)
			xmlr.readElementEnd(false);

		return 0;
	}

	@Override
	public boolean resolveRef(XmlCursor xmlr, int index, StreamState state) {
		return false;

	}

}
