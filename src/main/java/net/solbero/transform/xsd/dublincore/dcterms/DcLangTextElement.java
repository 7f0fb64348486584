/*
 * Holds a dcterms text element with an optional xml:lang attribute as a CursorState. On input,
 * sendEvent binds the cursor and reports the start to a registered dcterms handler or to the
 * generic one, readData reads the text, and sendEndEvent reports the end. On output, write and
 * unbind lay out the name, prefix, text and lang attribute as offset and length slices of one
 * ElementInfo buffer. unbind does this only when pending is set.
 */
package net.solbero.transform.xsd.dublincore.dcterms;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.ElementInfo.AttributeInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class DcLangTextElement implements Cloneable, CursorState {
	final DctermsTransform transform;

	public DcLangTextElement(DctermsTransform dctermsTransform) {
		transform = dctermsTransform;
	}

	public DcLangTextElement() {
		this(null);
	}

	@Override
	public final void readData(XmlCursor cursor) throws IOException {
		pending = false;
		cursor.readSimpleContent();
	}

	@Override
	public boolean isModified() {
		return modified;
	}

	@Override
	public final void unbind() throws IOException {
		if (!pending)
			return;
		// Cleared first so a repeated call returns early instead of appending the text and
		// attribute twice.
		pending = false;
		XmlCursor cursor = reader;
		ElementInfo content = cursor.levels[cursor.elementLevel].element;
		ElementInfo element = cursor.levels[cursor.elementLevel].element;
		cursor.protectBuffer(content.buf);
		appendLangContent(cursor, element, content);
	}

	@Override
	public final void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace namespace, String localName,
			ElementInfo eId) throws IOException {
		eId.reset();
		// elementLength is the whole buffer length after the name, e.g. 5 for "title" in an empty
		// buffer.
		eId.elementOffset = 0;
		eId.buf.append(localName);
		eId.elementLength = eId.buf.length();
		eId.elementNamespace = namespace;
		// Only a namespace other than the default gets a prefix, appended after the name: a
		// two-character prefix after "title" gets prefixOffset 5 and prefixLength 2.
		if (eId.elementNamespace == eId.defaultNamespace)
			eId.prefixLength = 0;
		else {
			String prefix = eId.mapNamespace(eId.elementNamespace, resolver);
			eId.prefixOffset = eId.buf.length();
			eId.buf.append(prefix);
			eId.prefixLength = (eId.buf.length() - eId.prefixOffset);
		}
		appendLangContent(lookup, resolver, eId);
	}

	// Writes the text content, then an xml:lang attribute when a language is set.
	public final void appendLangContent(TransformLookup lookup, NamespaceResolver resolver, ElementInfo eId) throws IOException {
		// Flags the ElementInfo, not this object. After "title" and a two-character prefix, value
		// "Hi" gives simpleContentOffset 7 and simpleContentLength 2; a null value gives length 0.
		eId.modified = true;
		StringBuffer buf = eId.buf;
		eId.simpleContentOffset = eId.buf.length();
		if (value != null)
			buf.append(value);
		eId.simpleContentLength = (eId.buf.length() - eId.simpleContentOffset);
		Object attributeBuf = null;
		eId.attributeCount = 0;
		// Runs once, for i = 0, the only attribute this element has.
		for (int i = 0; i < 1; i++)
			switch (i) {
			case 0:
				if (this.hasLanguage) {
					if (eId.attributes[eId.attributeCount] == null)
						eId.attributes[eId.attributeCount] = eId.newAttribute();
					AttributeInfo attribute = eId.attributes[eId.attributeCount];
					eId.attributeCount += 1;
					attribute.kind = 0;
					attributeBuf = eId.buf;
					// In the example, language "en" gives valueOffset 9 and valueLength 2, then
					// "lang" gives nameOffset 11 and nameLength 4; with hasLanguage set and
					// language null the attribute gets an empty value.
					attribute.valueOffset = ((StringBuffer) attributeBuf).length();
					if (language != null)
						((StringBuffer) attributeBuf).append(language);
					attribute.valueLength = (((StringBuffer) attributeBuf).length() - attribute.valueOffset);
					attribute.nameOffset = ((StringBuffer) attributeBuf).length();
					((StringBuffer) attributeBuf).append("lang");
					attribute.nameLength = (((StringBuffer) attributeBuf).length() - attribute.nameOffset);
					attribute.namespace = XmlNamespace.xml;
					String prefix = eId.mapNamespace(attribute.namespace, resolver);
					attribute.prefixOffset = ((StringBuffer) attributeBuf).length();
					((StringBuffer) attributeBuf).append(prefix);
					attribute.prefixLength = (((StringBuffer) attributeBuf).length() - attribute.prefixOffset);
				}
				break;
			}
	}

	@Override
	public final Object clone() {
		try {
			// The class is Cloneable, so super.clone does not throw here; clearing reader detaches
			// the copy from the original's cursor until its own sendEvent.
			DcLangTextElement copy = (DcLangTextElement) super.clone();
			copy.reader = null;
			return copy;
		} catch (CloneNotSupportedException e) {
		}
		throw new Error("Can't happen???");
	}

	@Override
	public void setVariables(XmlCursor cursor) throws IOException {
	}

	@Override
	public final void sendEvent(XmlCursor cursor) throws IOException {
		reader = cursor;
		ParseState state = cursor.levels[cursor.elementLevel];
		// A dcterms handler receives startChild with this object and is stored on the parse state;
		// otherwise a text event follows startElement only for non-empty content.
		ElementEventListener handler = cursor.getEventHandler(XmlNamespace.dcterms);
		if (handler != null) {
			((DctermsElementHandler) handler).startChild(state.elementId, state.element, this);
			state.namespaceHandler = handler;
		} else {
			cursor.eventHandler.startElement(state.element);
			if (state.element.simpleContentLength > 0)
				cursor.eventHandler.text(state.element.buf, state.element.simpleContentOffset,
						state.element.simpleContentLength);
		}
	}

	@Override
	public final void sendEndEvent(XmlCursor cursor) throws IOException {
		ParseState state = cursor.levels[cursor.elementLevel];
		ElementEventListener handler = cursor.getEventHandler(XmlNamespace.dcterms);
		if (handler != null)
			((DctermsElementHandler) handler).endChild16(state.elementId, state.element);
		else
			cursor.eventHandler.endElement(state.element);
	}

	/**
	 * Reactivates the cursor bound by sendEvent and always returns false.
	 */
	@Override
	public boolean resolveRef(XmlCursor cursor, int pathPos, StreamState ref) throws IOException {
		
		XmlCursor saved = reader;
		boolean result = false;
		reader = saved;

		reader.makeActive();

		return result;
	}

	/**
	 * Reads the element end only when the parent element is not empty and the level is above 2;
	 * returns 0 in every case.
	 */
	@Override
	public final int moveNextChild(XmlCursor cursor) throws IOException {
		if ((!cursor.levels[(cursor.elementLevel - 1)].element.elementEmpty) && (cursor.elementLevel > 2))
			cursor.readElementEnd(false);
		return 0;
	}

	public boolean pending;
	public XmlCursor reader;
	public String language;
	public boolean hasLanguage;
	public String value;

	private boolean initialized = false;
	public boolean modified;
}
