/*
 * Carries one element's simple text content as an integer enumeration code, where 0 means no text.
 * mapEnumeration parses text through the transform's lookup; unmapEnumeration prints a code from
 * VmlOfficeTransform.names. sendEvent binds the cursor and gives the element to a registered
 * vml-office listener, falling back to the cursor's generic handler. unbind rewrites the content
 * from value while pending is set, and write constructs a fresh element name and prefix before
 * writing the content the same way.
 */
package net.solbero.transform.xsd.openxml.vml.office;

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

public final class ShapeTypeEnumHandler implements EnumerationMapper {
	/**
	 * Enumeration code of the content, with 0 written as empty text.
	 */
	public int value;
	/**
	 * Bound in sendEvent; unbind takes the element at this cursor's current level.
	 */
	public XmlCursor reader;
	/**
	 * Set from outside, cleared by readData and unbind, so one setting triggers at most one
	 * rewrite.
	 */
	public boolean pending;
	public boolean modified;
	VmlOfficeTransform transform;

	public ShapeTypeEnumHandler(VmlOfficeTransform transform) {
		this.transform = transform;
	}

	public ShapeTypeEnumHandler() {
		this(null);
	}

	public void readData(XmlCursor reader) throws IOException {
		pending = false;
		reader.readSimpleContent();
	}

	public boolean isModified() {
		return modified;
	}

	public void unbind() throws IOException {
		if (!pending) {
			return;
		}
		pending = false;
		final XmlCursor reader = this.reader;
		final ElementInfo element = reader.levels[reader.elementLevel].element;
		reader.protectBuffer(element.buf);
		this.writeContent(reader, element);
	}

	public void writeContent(final TransformLookup mapper, ElementInfo element)
			throws IOException {
		element.modified = true;
		final StringBuffer out = element.buf;
		// The span starts where the buffer currently ends. For example, a buffer of length 20
		// gaining 5 characters gives offset 20 and length 5, and a code of 0 gives length 0.
		element.simpleContentOffset = element.buf.length();
		this.unmapEnumeration(out, this.value);
		element.simpleContentLength = element.buf.length()
				- element.simpleContentOffset;
	}

	public void write(final TransformLookup mapper,
			final NamespaceResolver resolver,
			final XmlNamespace elementNamespace, final String elementName,
			final ElementInfo element) throws IOException {
		element.reset();
		element.elementOffset = 0;
		element.buf.append(elementName);
		element.elementLength = element.buf.length();
		element.elementNamespace = elementNamespace;
		final ElementInfo e0 = element;
		// An identical namespace object means the default applies and no prefix is written.
		// Otherwise the resolver supplies a prefix, which is placed after the name.
		if (e0.elementNamespace == e0.defaultNamespace) {
			e0.prefixLength = 0;
		} else {
			final String prefix = e0.mapNamespace(e0.elementNamespace,
					resolver);
			e0.prefixOffset = e0.buf.length();
			e0.buf.append(prefix);
			e0.prefixLength = e0.buf.length() - e0.prefixOffset;
		}
		this.writeContent(mapper, element);
	}

	public int mapEnumeration(final StringBuffer buf, final int pos,
			final int len) throws TransformException {
		// A zero-length span maps to 0, the one code unmapEnumeration prints as nothing.
		if (len == 0) {
			return 0;
		}
		return this.transform.lookupAttributeId(buf, pos, len);
	}

	public void unmapEnumeration(final StringBuffer buf, final int value)
			throws TransformException {
		if (value != 0) {
			buf.append(VmlOfficeTransform.names[value]);
		}
	}

	public void sendEvent(final XmlCursor reader) throws IOException {
		this.reader = reader;
		final ParseState parseState = reader.levels[reader.elementLevel];
		final ElementInfo element = parseState.element;
		final ElementEventListener h = reader
				.getEventHandler(XmlNamespace.openxml_vml_office);
		if (h != null) {
			((OfficeEventHandler) h).startElement35(parseState.elementId,
					element, this);
		} else {
			reader.eventHandler.startElement(element);
			// A start event without text results when the content is empty.
			if (element.simpleContentLength > 0) {
				reader.eventHandler.text(element.buf,
						element.simpleContentOffset,
						element.simpleContentLength);
			}
		}
	}

	public void sendEndEvent(XmlCursor reader) throws IOException {
		final ParseState parseState = reader.levels[reader.elementLevel];
		final ElementEventListener h = reader
				.getEventHandler(XmlNamespace.openxml_vml_office);
		if (h != null) {
			((OfficeEventHandler) h).endElement34(parseState.elementId,
					parseState.element);
		} else {
			reader.eventHandler.endElement(parseState.element);
		}
	}

	public void setVariables(final XmlCursor reader) {
	}

	public int moveNextChild(final XmlCursor reader) throws IOException {
		final ParseState parent = reader.levels[reader.elementLevel - 1];
		// The end is consumed only for a non-empty parent deeper than level 2. 0 is returned in
		// both cases.
		if (!parent.element.elementEmpty && reader.elementLevel > 2) {
			reader.readElementEnd(false);
		}
		return 0;
	}

	public boolean resolveRef(XmlCursor reader, int refId, StreamState refValue) {
		return false;
	}
}
