/*
 * Writes an element whose only attribute is n, taken from value, and passes its events on.
 * sendEvent binds the cursor to context and sends the start either to the ms_2009_sheet_main
 * listener, cast to SheetMainHandler2, or to the cursor's generic listener, and sendEndEvent
 * mirrors that. write lays out the element name and any prefix in element.buf before
 * writeValueAttribute adds the attribute. unbind repeats the attribute write on the current
 * element only while pending is set, so it relies on a prior sendEvent. moveNextChild never
 * reports a child.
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

public final class NumberedAttributeWriter
	implements Cloneable, CursorState {

	final MS2009SheetMainTransform transform;
	public NumberedAttributeWriter(MS2009SheetMainTransform t) {
		transform = t;
	}
	public NumberedAttributeWriter() {
		transform = null;
	}
	public boolean pending;
	public boolean modified;

	private boolean initialized = false;

	/**
	 * Value of the n attribute, where null produces an attribute with an empty value rather than
	 * omitting it.
	 */
	public String value;


	public final void readData(XmlCursor cursor) throws IOException {
		pending = false;
	}

	public boolean isModified() {
		return modified;
	}

	/**
	 * The cursor acts as the lookup and the current element as both resolver and target, and
	 * protectBuffer sees the buffer before the attribute is appended.
	 */
	public final void unbind() throws IOException {
		if (!pending)
			return;
		pending = false;
		XmlCursor c = context;
		ElementInfo element = c.levels[c.elementLevel].element;
		ElementInfo elementAgain = c.levels[c.elementLevel].element;
		c.protectBuffer(element.buf);
		writeValueAttribute(c, elementAgain, element);
	}

	/**
	 * A non-default namespace adds its mapped prefix after the name, for example name "x" with
	 * prefix "p" gives prefixOffset 1 and prefixLength 1.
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
		writeValueAttribute(lookup, resolver, element);
	}

	public XmlCursor context;

	/**
	 * Resets the count to 0 and always fills slot 0, reusing the stored AttributeInfo when one
	 * exists. Example: value "42" with the buffer at length 10 gives valueOffset 10, valueLength
	 * 2, nameOffset 12, nameLength 1.
	 */
	public final void writeValueAttribute(TransformLookup lookup, NamespaceResolver resolver, ElementInfo element) throws IOException {
		AttributeInfo aval = null;
		StringBuffer buf = element.buf;

		element.modified = true;
		element.attributeCount = 0;

		if (element.attributes[element.attributeCount] == null) {
			element.attributes[element.attributeCount] = element.newAttribute();
		}
		aval = element.attributes[element.attributeCount];
		element.attributeCount = element.attributeCount + 1;
		aval.kind = 0;
		aval.valueOffset = buf.length();
		if (value != null)
			buf.append(value);
		aval.valueLength = buf.length() - aval.valueOffset;
		aval.nameOffset = buf.length();
		buf.append("n");
		aval.nameLength = buf.length() - aval.nameOffset;
		aval.prefixLength = 0;
		aval.namespace = XmlNamespace.unknownNamespace;

	}

	public final Object clone() {
		try {
			// The copy keeps transform and value but starts unbound, so unbind and resolveRef on
			// it need a fresh sendEvent.
			NumberedAttributeWriter copy = (NumberedAttributeWriter)super.clone();
			copy.context = null;
			return copy;
		}
		catch (CloneNotSupportedException e) {
			throw new Error("Can't happen???");
		}
	}

	public void setVariables(XmlCursor cursor) throws IOException {
	}

	/**
	 * Binding context here is what unbind and resolveRef read later.
	 */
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

	public final void sendEndEvent(XmlCursor cursor) throws IOException {
		ParseState level = cursor.levels[cursor.elementLevel];
		ElementEventListener ele = cursor.getEventHandler(XmlNamespace.ms_2009_sheet_main);
		if (ele != null)
			((SheetMainHandler2)ele).endNumberedAttributeWriter(level.elementId, level.element);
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
		// Returns 0 in every case. readElementEnd(false) runs only when the parent is non-empty
		// and the level is above 2.
		if (cursor.levels[cursor.elementLevel - 1].element.elementEmpty || cursor.elementLevel <= 2)
			return 0;
		cursor.readElementEnd(false);
		return 0;
	}

}
