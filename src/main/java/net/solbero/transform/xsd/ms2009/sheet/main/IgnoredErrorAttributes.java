/*
 * Writes an element that carries up to two boolean attributes, fillDownLabels and ignore, and
 * passes its start and end events on. sendEvent binds the cursor to context and sends the event
 * either to the ms_2009_sheet_main listener, cast to SheetMainHandler2, or to the cursor's generic
 * listener. write puts the element name and any prefix into element.buf, then writeAttributes
 * appends each flagged attribute. unbind runs the same attribute rewrite on the current element
 * only while pending is set, using the cursor bound in sendEvent. moveNextChild never yields a
 * child.
 */
package net.solbero.transform.xsd.ms2009.sheet.main;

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

public final class IgnoredErrorAttributes
	implements Cloneable, CursorState {

	final MS2009SheetMainTransform transform;
	public IgnoredErrorAttributes(MS2009SheetMainTransform t) {
		transform = t;
	}
	public IgnoredErrorAttributes() {
		transform = null;
	}
	public boolean pending;
	public boolean modified;

	private boolean initialized = false;

	/**
	 * These are the attribute values, and each is emitted only when its matching write flag is
	 * set.
	 */
	public boolean fillDownLabels, ignore;
	public boolean writeFillDownLabels, writeIgnore;


	public final void readData(XmlCursor cursor) throws IOException {
		pending = false;
	}

	public boolean isModified() {
		return modified;
	}

	/**
	 * The cursor serves as the lookup and the current element as both resolver and target, and the
	 * buffer is passed to protectBuffer before anything is appended.
	 */
	public final void unbind() throws IOException {
		if (!pending)
			return;
		pending = false;
		XmlCursor c = context;
		ElementInfo element = c.levels[c.elementLevel].element;
		ElementInfo elementAgain = c.levels[c.elementLevel].element;
		c.protectBuffer(element.buf);
		writeAttributes(c, elementAgain, element);
	}

	/**
	 * The name starts at offset 0, and a prefix is appended after it only when the namespace
	 * differs by reference from the default.
	 */
	public final void write(TransformLookup lookup, NamespaceResolver resolver,
		XmlNamespace ns, String name, ElementInfo element) throws IOException {
		element.reset();
		element.elementOffset = 0;
		element.buf.append(name);
		element.elementLength = element.buf.length();
		element.elementNamespace = ns;
		String nsp;
		if (element.elementNamespace == element.defaultNamespace) {
			element.prefixLength = 0;
		}
		else {
			nsp = element.mapNamespace(element.elementNamespace, resolver);
			element.prefixOffset = element.buf.length();
			element.buf.append(nsp);
			element.prefixLength = element.buf.length() - element.prefixOffset;
		}
		writeAttributes(lookup, resolver, element);
	}

	public XmlCursor context;

	/**
	 * Attributes are stored as offsets into element.buf, with the value appended before the name.
	 * Example: fillDownLabels false with the buffer at length 20 gives valueOffset 20, valueLength
	 * 5 ("false"), nameOffset 25, nameLength 14.
	 */
	public final void writeAttributes(TransformLookup lookup, NamespaceResolver resolver, ElementInfo element) throws IOException {
		AttributeInfo aval = null;
		StringBuffer buf = element.buf;

		element.modified = true;
		element.attributeCount = 0;

		if (writeFillDownLabels) {
			// Existing AttributeInfo slots are reused, and a new one is created only for an empty
			// slot.
			if (element.attributes[element.attributeCount] == null) {
				element.attributes[element.attributeCount] = element.newAttribute();
			}
			aval = element.attributes[element.attributeCount];
			element.attributeCount = element.attributeCount + 1;
			aval.kind = 0;
			aval.valueOffset = buf.length();
			buf.append(fillDownLabels);
			aval.valueLength = buf.length() - aval.valueOffset;
			aval.nameOffset = buf.length();
			buf.append("fillDownLabels");
			aval.nameLength = buf.length() - aval.nameOffset;
			aval.prefixLength = 0;
			aval.namespace = XmlNamespace.unknownNamespace;
		}

		// This attribute takes the next slot, which is index 1 if fillDownLabels was written and
		// index 0 otherwise.
		if (writeIgnore) {
			if (element.attributes[element.attributeCount] == null) {
				element.attributes[element.attributeCount] = element.newAttribute();
			}
			aval = element.attributes[element.attributeCount];
			element.attributeCount = element.attributeCount + 1;
			aval.kind = 0;
			aval.valueOffset = buf.length();
			buf.append(ignore);
			aval.valueLength = buf.length() - aval.valueOffset;
			aval.nameOffset = buf.length();
			buf.append("ignore");
			aval.nameLength = buf.length() - aval.nameOffset;
			aval.prefixLength = 0;
			aval.namespace = XmlNamespace.unknownNamespace;
		}

	}

	public final Object clone() {
		try {
			// The copy shares transform and all flag values but has no bound cursor until its own
			// sendEvent.
			IgnoredErrorAttributes copy = (IgnoredErrorAttributes)super.clone();
			copy.context = null;
			return copy;
		}
		catch (CloneNotSupportedException e) {
			throw new Error("Can't happen???");
		}
	}

	public void setVariables(XmlCursor cursor) throws IOException {
	}

	public final void sendEvent(XmlCursor cursor) throws IOException {
		context = cursor;
		ParseState level = cursor.levels[cursor.elementLevel];
		ElementEventListener ele = cursor.getEventHandler(XmlNamespace.ms_2009_sheet_main);
		if (ele != null) {
			((SheetMainHandler2)ele).handle(level.elementId, level.element, this);
			level.namespaceHandler = ele;
		}		else {
			cursor.eventHandler.startElement(level.element);
		}

	}

	/**
	 * Uses the same listener choice as sendEvent, with the SheetMainHandler2-specific end call for
	 * this type.
	 */
	public final void sendEndEvent(XmlCursor cursor) throws IOException {
		ParseState level = cursor.levels[cursor.elementLevel];
		ElementEventListener ele = cursor.getEventHandler(XmlNamespace.ms_2009_sheet_main);
		if (ele != null)
			((SheetMainHandler2)ele).endIgnoredErrorAttributes(level.elementId, level.element);
		else
			cursor.eventHandler.endElement(level.element);
	}

	// Reactivates the cursor bound in sendEvent, not the one passed in.
	public boolean resolveRef(XmlCursor cursor, int refId, StreamState state)
		throws IOException {
		boolean result = false;
		context.makeActive();
		return result;
	}

	public final int moveNextChild(XmlCursor cursor) throws IOException {
		// Always returns 0, so no child is ever set up. For a non-empty parent deeper than level
		// 2, readElementEnd(false) is called first.
		if (cursor.levels[cursor.elementLevel - 1].element.elementEmpty || cursor.elementLevel <= 2)
			return 0;
		cursor.readElementEnd(false);
		return 0;
	}

}
