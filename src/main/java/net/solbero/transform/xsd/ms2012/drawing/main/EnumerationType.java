/*
 * Converts an element's simple text content to an index into MS2012DrawingMainTransform.enumNames
 * and back, through mapEnumeration and unmapEnumeration. On reading, readData reads the content,
 * and sendEvent keeps the cursor and reports the element either to a DrawingMainHandler2
 * registered for the namespace or to the cursor's generic handler together with the text. On
 * writing, write lays out the name, the prefix and then the content in the element's buffer.
 * unbind writes the content later, and only after hasPendingContent is set, using the cursor saved
 * by sendEvent. Index 0 stands for empty text in both directions.
 */
package net.solbero.transform.xsd.ms2012.drawing.main;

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

public final class EnumerationType implements EnumerationMapper {

    public EnumerationType(MS2012DrawingMainTransform transform) {
        this.transform = transform;
    }

    public EnumerationType() {
        this(null);
    }

    public void readData(XmlCursor r) throws IOException {
        // Cleared here so an unbind right after reading leaves the element as it was read.
        hasPendingContent = false;
		r.readSimpleContent();
	}

    public boolean isModified() {
        return modified;
    }

    public void unbind() throws IOException {
		// The flag is cleared before writing, so a second unbind does nothing; sendEvent must have
		// run first or reader is null.
		if (!this.hasPendingContent)
			return;
		this.hasPendingContent = false;
		XmlCursor r = this.reader;
		ParseState state = r.levels[r.elementLevel];
		ElementInfo element = state.element;
		r.protectBuffer(element.buf);
		this.writeSimpleContent(r, element);
	}

	public void writeSimpleContent(
			TransformLookup r,
			ElementInfo element) throws IOException {
		element.modified = true;
		StringBuffer b = element.buf;
		// Content goes at the end of the buffer: with 12 chars already there and a 4-char name
		// appended, the offset is 12 and the length 4; index 0 leaves the length at 0.
		element.simpleContentOffset = element.buf.length();
		this.unmapEnumeration(b, this.enumerationIndex);
		element.simpleContentLength = element.buf.length() - element.simpleContentOffset;}

	public void write(
			TransformLookup r,
			NamespaceResolver nr,
			XmlNamespace namespace,
			String localName,
			ElementInfo element) throws IOException {
		String prefix = null;
		element.reset();
        element.elementOffset = 0;
        element.buf.append(localName);
        element.elementLength = element.buf.length();
        element.elementNamespace = namespace;
        // Namespaces are compared by identity; a prefix is stored only when the element's
        // namespace is not the default one, and prefixLength 0 marks no prefix.
        if (element.elementNamespace ==
			element.defaultNamespace) {
            element.prefixLength = 0;
		} else {
            prefix = element.mapNamespace(element.elementNamespace,
				nr);
            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
		}
		this.writeSimpleContent(r, element);
	}

    public int mapEnumeration(StringBuffer buf, int offset, int length)
            throws TransformException {
		// Empty text maps to 0 without a lookup, so the null transform from the no-argument
		// constructor is reached only for non-empty text.
		if (length == 0)
			return 0;
		return transform.lookupEnumeration(buf, offset, length);
	}

    public void unmapEnumeration(StringBuffer sb, int i)
            throws TransformException {
        // Index 0 appends nothing, mirroring mapEnumeration.
        if (i != 0) {
            sb.append(MS2012DrawingMainTransform.enumNames[i]);
        }
	}

	public void setVariables(XmlCursor r) {
	}

	public void sendEvent(XmlCursor r) throws IOException {
		this.reader = r;
		ParseState state = r.levels[r.elementLevel];
		ElementInfo element = state.element;
		ElementEventListener eventHandler =
			r.getEventHandler(XmlNamespace.ms_2012_drawing_main);
		// With a registered handler the text is not sent separately; the handler receives this
		// object instead.
		if (eventHandler != null) {
			((DrawingMainHandler2)eventHandler).
				startEnumerationElement(state.elementId,
				element, this);
		} else {
			r.eventHandler.startElement(element);
			if (element.simpleContentLength > 0)
				r.eventHandler.text(element.buf, element.simpleContentOffset,
					element.simpleContentLength);
		}
	}

	public void sendEndEvent(XmlCursor r) throws IOException {
		ParseState state = r.levels[r.elementLevel];
		ElementEventListener eventHandler = r.getEventHandler(XmlNamespace.ms_2012_drawing_main);
		if (eventHandler != null) {
			((DrawingMainHandler2)eventHandler).
				endEnumerationElement(state.elementId,
				state.element);
		} else {
			r.eventHandler.endElement(state.element);
		}
	}

	public boolean resolveRef(
			XmlCursor r,
			int i,
			StreamState localReference) {
		return false;
	}

	public int moveNextChild(XmlCursor r) throws IOException {
		// Calls readElementEnd only when the element one level up is not marked empty and the
		// depth is above 2; it always returns 0 because this type has no child elements.
		if (!r.levels[r.elementLevel - 1].element.elementEmpty
            && r.elementLevel > 2)
			r.readElementEnd(false);
		return 0;
	}
	public XmlCursor reader;

	public boolean hasPendingContent;
	public int enumerationIndex;
    public boolean modified;
    MS2012DrawingMainTransform transform;
}
