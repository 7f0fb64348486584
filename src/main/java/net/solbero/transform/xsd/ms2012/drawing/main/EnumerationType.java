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

/**
 * Maps the simple text content of an enumerated element to and from an index into
 * MS2012DrawingMainTransform.enumNames. Index 0 stands for empty content.
 */
public final class EnumerationType implements EnumerationMapper {

    public EnumerationType(MS2012DrawingMainTransform transform) {
        this.transform = transform;
    }

    public EnumerationType() {
        this(null);
    }

    /**
     * Clears any pending write, so a later unbind does nothing until content is marked pending
     * again.
     */
    public void readData(XmlCursor r) throws IOException {
        hasPendingContent = false;
		r.readSimpleContent();
	}

    public boolean isModified() {
        return modified;
    }

    /**
     * Writes the enumeration back into the current element's buffer only when content is pending.
     * The flag is cleared first, so a second call does nothing.
     */
    public void unbind() throws IOException {
		if (!this.hasPendingContent)
			return;
		this.hasPendingContent = false;
		XmlCursor r = this.reader;
		ParseState ps0 = r.levels[r.elementLevel];
		ElementInfo e0 = ps0.element;
		// The buffer is protected before new text is appended, because writeSimpleContent records
		// offsets into it.
		r.protectBuffer(e0.buf);
		this.writeSimpleContent(r, e0);
	}

	public void writeSimpleContent(
			TransformLookup r,
			ElementInfo e0) throws IOException {
		// Appends the text after the existing buffer contents and records its offset and length.
		// For example, with a buffer of 10 chars and a 4-char name, offset is 10 and length is 4.
		// Index 0 appends nothing, so the length is 0.
		e0.modified = true;
		StringBuffer b = e0.buf;
		e0.simpleContentOffset = e0.buf.length();
		this.unmapEnumeration(b, this.enumerationIndex);
		e0.simpleContentLength = e0.buf.length() - e0.simpleContentOffset;}

	/**
	 * Rebuilds the element from scratch: it resets the element, writes the name at offset 0, and
	 * adds a prefix only when the namespace differs from the default. The content then follows.
	 */
	public void write(
			TransformLookup r,
			NamespaceResolver nr,
			XmlNamespace ns0,
			String name0,
			ElementInfo e0) throws IOException {
		String s0 = null;
		e0.reset();
        e0.elementOffset = 0;
        e0.buf.append(name0);
        e0.elementLength = e0.buf.length();
        e0.elementNamespace = ns0;
        if (e0.elementNamespace ==
			e0.defaultNamespace) {
            e0.prefixLength = 0;
		} else {
            s0 = e0.mapNamespace(e0.elementNamespace,
				nr);
            e0.prefixOffset = e0.buf.length();
            e0.buf.append(s0);
            e0.prefixLength = e0.buf.length() - e0.prefixOffset;
		}
		this.writeSimpleContent(r, e0);
	}

    /**
     * Empty text maps to index 0 without consulting the transform, which keeps 0 as the "no value"
     * index.
     */
    public int mapEnumeration(StringBuffer buf, int offset, int length)
            throws TransformException {
		if (length == 0)
			return 0;
		return transform.lookupEnumeration(buf, offset, length);
	}

    /**
     * Index 0 writes nothing, matching mapEnumeration's result for empty text.
     */
    public void unmapEnumeration(StringBuffer sb, int i)
            throws TransformException {
        if (i != 0) {
            sb.append(MS2012DrawingMainTransform.enumNames[i]);
        }
	}

	public void setVariables(XmlCursor r) {
	}

	/**
	 * Keeps the cursor for a later unbind. Without a namespace handler, the element and any
	 * non-empty text go to the generic event handler instead.
	 */
	public void sendEvent(XmlCursor r) throws IOException {
		this.reader = r;
		ParseState ps0 = r.levels[r.elementLevel];
		ElementInfo e0 = ps0.element;
		ElementEventListener eventHandler =
			r.getEventHandler(XmlNamespace.ms_2012_drawing_main);
		if (eventHandler != null) {
			((DrawingMainHandler2)eventHandler).
				startEnumerationElement(ps0.elementId,
				e0, this);
		} else {
			r.eventHandler.startElement(e0);
			if (e0.simpleContentLength > 0)
				r.eventHandler.text(e0.buf, e0.simpleContentOffset,
					e0.simpleContentLength);
		}
	}

	public void sendEndEvent(XmlCursor r) throws IOException {
		ParseState ps0 = r.levels[r.elementLevel];
		ElementEventListener eventHandler = r.getEventHandler(XmlNamespace.ms_2012_drawing_main);
		if (eventHandler != null) {
			((DrawingMainHandler2)eventHandler).
				endEnumerationElement(ps0.elementId,
				ps0.element);
		} else {
			r.eventHandler.endElement(ps0.element);
		}
	}

	public boolean resolveRef(
			XmlCursor r,
			int i,
			StreamState localReference) {
		return false;
	}

	/**
	 * Consumes the end tag of a non-empty parent below level 3 and reports no children.
	 * Enumerations carry only text.
	 */
	public int moveNextChild(XmlCursor r) throws IOException {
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
