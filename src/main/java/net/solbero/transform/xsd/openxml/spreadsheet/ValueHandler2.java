/*
 * Carries one optional integer for an element and writes it back as the attribute v. write
 * rebuilds the tag name and prefix and then calls writeAttributes, while unbind rewrites the
 * attributes of the element at the cursor's current level only while pending is set. sendEvent and
 * sendEndEvent send start and end notifications to the spreadsheet-namespace listener when one is
 * registered, and otherwise to the generic handler. sendEvent also stores the cursor that unbind
 * and resolveRef reuse. moveNextChild never sets up a child element and always returns 0.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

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

public final class ValueHandler2 implements Cloneable, CursorState {

	final MsooxSpreadsheetTransform transform;

	/**
	 * Marks a deferred rewrite; unbind writes only while it is true, and readData clears it
	 * without writing.
	 */
	public boolean pending;

	public boolean modified;

	private boolean ready = false;
	public int value;
	/**
	 * When false, writeAttributes emits nothing and leaves attributeCount at 0.
	 */
	public boolean hasValue;

	public XmlCursor reader;

	public ValueHandler2(final MsooxSpreadsheetTransform transform) {
		this.transform = transform;
	}

	public ValueHandler2() {
		this.transform = null;
	}

	@Override
	public final void readData(final XmlCursor reader) throws IOException {
		pending = false;
	}

	@Override
	public boolean isModified() {
		return modified;
	}

	/**
	 * Both element variables come from the same level slot, and protectBuffer runs on that buffer
	 * before the attribute is appended.
	 */
	@Override
	public final void unbind() throws IOException {
		if (!pending)
			return;
		pending = false;
		final XmlCursor reader = this.reader;
		final ElementInfo element = reader.levels[reader.elementLevel].element;
		final ElementInfo currentElement = reader.levels[reader.elementLevel].element;
		reader.protectBuffer(element.buf);
		writeAttributes(reader, currentElement, element);
	}

	@Override
	public final void write(final TransformLookup transformLookup, final NamespaceResolver writer, final XmlNamespace namespace, final String tagName,
			final ElementInfo element) throws IOException {
		element.reset();
		element.elementOffset = 0;
		element.buf.append(tagName);
		element.elementLength = element.buf.length();
		element.elementNamespace = namespace;
		if (element.elementNamespace == element.defaultNamespace)
			element.prefixLength = 0;
		else {
			final String prefix = element.mapNamespace(element.elementNamespace, writer);
			element.prefixOffset = element.buf.length();
			element.buf.append(prefix);
			element.prefixLength = element.buf.length() - element.prefixOffset;
		}
		writeAttributes(transformLookup, writer, element);
	}

	/**
	 * The value is appended before the name; for example, value 42 on a buffer of length 5 gives
	 * valueOffset 5 and valueLength 2, then the name v at offset 7 with length 1.
	 */
	public final void writeAttributes(final TransformLookup transformLookup, final NamespaceResolver writer, final ElementInfo element)
			throws IOException {
		element.modified = true;
		ElementInfo.AttributeInfo attr;
		StringBuffer buffer;
		element.attributeCount = 0;
		if (hasValue) {
			if (element.attributes[element.attributeCount] == null)
				element.attributes[element.attributeCount] = element.newAttribute();
			attr = element.attributes[element.attributeCount];
			++element.attributeCount;
			attr.kind = 0;
			buffer = element.buf;
			attr.valueOffset = buffer.length();
			buffer.append(value);
			attr.valueLength = buffer.length() - attr.valueOffset;
			attr.nameOffset = buffer.length();
			buffer.append("v");
			attr.nameLength = buffer.length() - attr.nameOffset;
			attr.prefixLength = 0;
			attr.namespace = XmlNamespace.unknownNamespace;
		}
	}

	/**
	 * Only reader is cleared in the copy, so the copy needs its own sendEvent before unbind or
	 * resolveRef.
	 */
	@Override
	public final Object clone() {
		try {
			final ValueHandler2 result = (ValueHandler2) super.clone();
			result.reader = null;
			return result;
		}
		catch (final CloneNotSupportedException e) {
			// shouldn't happen
			throw new Error("Can't happen???");
		}
	}

	@Override
	public void setVariables(final XmlCursor reader) throws IOException {
	}

	@Override
	public final void sendEvent(final XmlCursor reader) throws IOException {
		this.reader = reader;
		final ParseState level = reader.levels[reader.elementLevel];
		final ElementEventListener namespaceHandler = reader.getEventHandler(XmlNamespace.openxml_spreadsheet);
		if (namespaceHandler != null) {
			((SpreadsheetEventHandler) namespaceHandler).handle(level.elementId, level.element, this);
			level.namespaceHandler = namespaceHandler;
		}
		else
			reader.eventHandler.startElement(level.element);
	}

	@Override
	public final void sendEndEvent(final XmlCursor reader) throws IOException {
		final ParseState level = reader.levels[reader.elementLevel];
		final ElementEventListener namespaceHandler = reader.getEventHandler(XmlNamespace.openxml_spreadsheet);
		if (namespaceHandler != null)
			((SpreadsheetEventHandler) namespaceHandler).endValueHandler2(level.elementId, level.element);
		else
			reader.eventHandler.endElement(level.element);
	}

	/**
	 * Always returns false after reactivating the cursor saved by sendEvent; the arguments are not
	 * used.
	 */
	@Override
	public boolean resolveRef(final XmlCursor reader, final int elementLevel, final StreamState state) throws IOException {
		final XmlCursor current = this.reader;
		final boolean result = false;
		this.reader = current;
		this.reader.makeActive();
		return result;
	}

	/**
	 * Returns 0 at once when the parent element is empty or the cursor is at level 2 or shallower;
	 * otherwise it calls readElementEnd first, and still returns 0.
	 */
	@Override
	public final int moveNextChild(final XmlCursor reader) throws IOException {
		if (reader.levels[reader.elementLevel - 1].element.elementEmpty || reader.elementLevel <= 2)
			return 0;
		reader.readElementEnd(false);
		return 0;
	}
}
