/*
 * Binds an element whose only data are the optional cellRange and spid attributes. sendEvent
 * records the cursor in context and reports the element start to the drawing-main namespace
 * handler, or to the cursor's generic handler when none is registered; sendEndEvent reports the
 * end the same way. readData reads nothing and only cancels a pending write-back. When
 * pendingUnbind is set, unbind later uses the stored cursor to rebuild the attribute list of the
 * current element through writeAttributes. write builds a whole element (name, prefix, attributes)
 * into an ElementInfo buffer.
 */
package net.solbero.transform.xsd.ms2010.drawing.main;

import net.solbero.core.xml.TransformLookup;
import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

/**
 * Binding for an element with the optional attributes cellRange and spid
 */
public final class CellRangeSpidHandler implements Cloneable, CursorState {
	final MS2010DrawingMainTransform transform;

	private boolean unused = false;

	/**
	 * Value written for cellRange; if hasCellRange is set while this is null, the attribute is
	 * written with an empty value.
	 */
	public String cellRange;

	/**
	 * does attribute cellRange exist
	 */
	public boolean hasCellRange;

	public String spid;

	/**
	 * does attribute spid exist
	 */
	public boolean hasSpid;

	/**
	 * Returned by isModified; no method in this class sets it.
	 */
	public boolean modified;

	/**
	 * When true, the next unbind writes the attributes back into the cursor's current element;
	 * readData and unbind both clear it.
	 */
	public boolean pendingUnbind;

	@Override
	public boolean isModified() {
		return modified;
	}

	@Override
	public final void readData(XmlCursor cursor) throws IOException {
		// Nothing is read from the cursor; clearing the flag keeps unbind a no-op until
		// pendingUnbind is set again.
		pendingUnbind = false;
	}

	@Override
	public void setVariables(XmlCursor cursor) throws IOException {
	}

	@Override
	public boolean resolveRef(XmlCursor cursor, int id, StreamState reference)
			throws IOException {
		boolean change = false;
		// Activates the cursor stored by sendEvent rather than the one passed in, and always
		// reports no change.
		context.makeActive();

		return change;
	}

	@Override
	public final int moveNextChild(XmlCursor cursor) throws IOException {
		// Always returns 0. Only when the parent level (elementLevel - 1) holds a non-empty
		// element and the depth is above 2 does it consume the element end.
		ParseState level = cursor.levels[cursor.elementLevel - 1];
		if (level.element.elementEmpty || (cursor.elementLevel <= 2))
			return 0;
		cursor.readElementEnd(false);

		return 0;
	}

	@Override
	public final void unbind() throws IOException {
		if (!pendingUnbind)
			return;
		// Cleared before writing, so a repeated unbind does nothing.
		pendingUnbind = false;
		XmlCursor cursor = context;
		ElementInfo bindingInfo = cursor.levels[cursor.elementLevel].element;
		ElementInfo element = cursor.levels[cursor.elementLevel].element;
		// The buffer is protected before writeAttributes appends to it.
		cursor.protectBuffer(bindingInfo.buf);
		writeAttributes(cursor, element, bindingInfo);
	}

	@Override
	public final void write(TransformLookup streamState, NamespaceResolver resolver,
			XmlNamespace namespace, String name, ElementInfo element)
			throws IOException {
		element.reset();
		StringBuffer buf = element.buf;
		element.elementOffset = 0;
		buf.append(name);
		// This is the whole buffer length, which equals the name length only if reset left the
		// buffer empty; e.g. name "foo" gives offset 0, length 3.
		element.elementLength = buf.length();
		element.elementNamespace = namespace;
		// The default namespace gets no prefix. Any other namespace gets its mapped prefix after
		// the name, e.g. "x" after "foo" gives prefixOffset 3, prefixLength 1.
		if (element.elementNamespace == element.defaultNamespace) {
			element.prefixLength = 0;
		} else {
			String prefix = element.mapNamespace(element.elementNamespace,
					resolver);
			element.prefixOffset = buf.length();
			buf.append(prefix);
			element.prefixLength = buf.length() - element.prefixOffset;
		}
		writeAttributes(streamState, resolver, element);

	}

	public final void writeAttributes(TransformLookup streamState,
			NamespaceResolver resolver, ElementInfo element)
			throws IOException {
		ElementInfo bindingElementInfo = element;
		ElementInfo.AttributeInfo attr;
		bindingElementInfo.modified = true;
		StringBuffer buf = null;

		// The count restarts at 0 and present attributes fill slots in order cellRange, then spid;
		// with neither flag set the element ends with no attributes.
		bindingElementInfo.attributeCount = 0;
		if (hasCellRange) {
			// An existing AttributeInfo slot is reused, and a new one is created only when the
			// slot is empty.
			if (bindingElementInfo.attributes[bindingElementInfo.attributeCount] == null)
				bindingElementInfo.attributes[bindingElementInfo.attributeCount] = bindingElementInfo
						.newAttribute();
			attr = bindingElementInfo.attributes[bindingElementInfo.attributeCount];
			bindingElementInfo.attributeCount++;
			attr.kind = 0;
			buf = bindingElementInfo.buf;
			// The value goes into the shared buffer before the name; e.g. buffer length 10 and
			// "A1:B2" give valueOffset 10, valueLength 5, nameOffset 15, nameLength 9.
			attr.valueOffset = buf.length();
			if (cellRange != null)
				buf.append(cellRange);
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			buf.append("cellRange");
			attr.nameLength = buf.length() - attr.nameOffset;
			attr.prefixLength = 0;
			attr.namespace = XmlNamespace.unknownNamespace;
		}
		// spid takes slot 1 when cellRange was written, otherwise slot 0.
		if (hasSpid) {
			if (bindingElementInfo.attributes[bindingElementInfo.attributeCount] == null)
				bindingElementInfo.attributes[bindingElementInfo.attributeCount] = bindingElementInfo
						.newAttribute();
			attr = bindingElementInfo.attributes[bindingElementInfo.attributeCount];
			bindingElementInfo.attributeCount++;
			attr.kind = 0;
			buf = bindingElementInfo.buf;
			attr.valueOffset = buf.length();
			if (spid != null)
				buf.append(spid);
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			buf.append("spid");
			attr.nameLength = buf.length() - attr.nameOffset;
			attr.prefixLength = 0;
			attr.namespace = XmlNamespace.unknownNamespace;
		}

	}

	public CellRangeSpidHandler(MS2010DrawingMainTransform transform) {
		this.transform = transform;
	}

	public CellRangeSpidHandler() {
		this.transform = null;
	}

	@Override
	public final Object clone() {
		try {
			CellRangeSpidHandler clone = (CellRangeSpidHandler) super.clone();
			clone.context = null;
			return clone;
		} catch (CloneNotSupportedException e) {
			throw new Error("Can't happen???");
		}
	}

	public XmlCursor context;

	@Override
	public final void sendEvent(XmlCursor cursor) throws IOException {
		// Stored so that unbind and resolveRef, which take no cursor of their own, can use it
		// later.
		context = cursor;
		ParseState level = cursor.levels[cursor.elementLevel];
		ElementEventListener handler = cursor
				.getEventHandler(XmlNamespace.ms_2010_drawing_main);
		if (handler != null) {
			((DrawingMainEventHandler) handler).onStart(level.elementId,
					level.element, this);
			// The handler is recorded on the level only on this branch.
			level.namespaceHandler = handler;
		} else {
			cursor.eventHandler.startElement(level.element);
		}
	}

	@Override
	public final void sendEndEvent(XmlCursor cursor) throws IOException {
		ParseState level = cursor.levels[cursor.elementLevel];
		ElementEventListener handler = cursor
				.getEventHandler(XmlNamespace.ms_2010_drawing_main);
		if (handler != null) {
			((DrawingMainEventHandler) handler).onEndDrawingElementBinding(level.elementId,
					level.element);
		} else {
			cursor.eventHandler.endElement(level.element);
		}
	}

}
