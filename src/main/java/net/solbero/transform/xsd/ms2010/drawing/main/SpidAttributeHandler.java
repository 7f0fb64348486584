/*
 * Binds an element whose only data is the optional spid attribute. sendEvent stores the cursor in
 * context and reports the start to the drawing-main namespace handler, saving that handler on the
 * level, or to the cursor's generic handler if none is registered. sendEndEvent reports the end.
 * readData only cancels a pending write-back. When pendingUnbind is set, unbind uses the stored
 * cursor to rewrite the current element's attribute list via writeAttributes. write produces a
 * complete element into an ElementInfo buffer.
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
 * Binding for an element with the optional attribute spid
 */
public final class SpidAttributeHandler implements Cloneable, CursorState {
	final MS2010DrawingMainTransform transform;

	private boolean unused = false;

	/**
	 * Written as the spid value; null with hasSpid set yields an empty value.
	 */
	public String spid;

	/**
	 * does attribute spid exist
	 */
	public boolean hasSpid;

	/**
	 * Returned by isModified; nothing in this class sets it.
	 */
	public boolean modified;

	/**
	 * Set to request that unbind rewrite the attribute; readData and unbind clear it.
	 */
	public boolean pendingUnbind;

	@Override
	public boolean isModified() {
		return modified;
	}

	@Override
	public final void readData(XmlCursor cursor) throws IOException {
		pendingUnbind = false;
	}

	@Override
	public void setVariables(XmlCursor cursor) throws IOException {
	}

	@Override
	public boolean resolveRef(XmlCursor cursor, int id, StreamState reference)
			throws IOException {
		boolean change = false;
		// Uses the cursor stored by sendEvent, not the argument, and always reports no change.
		context.makeActive();

		return change;
	}

	@Override
	public final int moveNextChild(XmlCursor cursor) throws IOException {
		// Always returns 0; it reads the element end only when the parent element is non-empty and
		// the depth exceeds 2.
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
		// Cleared before writing so a second unbind is a no-op.
		pendingUnbind = false;
		XmlCursor cursor = context;
		ElementInfo bindingInfo = cursor.levels[cursor.elementLevel].element;
		ElementInfo element = cursor.levels[cursor.elementLevel].element;
		// Protects the buffer before new text is appended.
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
		// The whole buffer length, which matches the name only when reset left it empty; "foo"
		// gives offset 0, length 3.
		element.elementLength = buf.length();
		element.elementNamespace = namespace;
		// Default namespace means no prefix; otherwise the prefix is appended after the name.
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

		// Restarting the count drops any earlier attributes; without hasSpid the element has none.
		bindingElementInfo.attributeCount = 0;
		if (hasSpid) {
			// The slot is reused if present and created only when empty.
			if (bindingElementInfo.attributes[bindingElementInfo.attributeCount] == null)
				bindingElementInfo.attributes[bindingElementInfo.attributeCount] = bindingElementInfo
						.newAttribute();
			attr = bindingElementInfo.attributes[bindingElementInfo.attributeCount];
			bindingElementInfo.attributeCount++;
			attr.kind = 0;
			buf = bindingElementInfo.buf;
			// Value precedes name in the buffer: length 8 and spid "7" give valueOffset 8,
			// valueLength 1, nameOffset 9, nameLength 4.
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

	public SpidAttributeHandler(MS2010DrawingMainTransform transform) {
		this.transform = transform;
	}

	public SpidAttributeHandler() {
		this.transform = null;
	}

	@Override
	public final Object clone() {
		try {
			SpidAttributeHandler clone = (SpidAttributeHandler) super.clone();
			clone.context = null;
			return clone;
		} catch (CloneNotSupportedException e) {
			throw new Error("Can't happen???");
		}
	}

	public XmlCursor context;

	@Override
	public final void sendEvent(XmlCursor cursor) throws IOException {
		// Kept for unbind and resolveRef, which get no cursor argument.
		context = cursor;
		ParseState level = cursor.levels[cursor.elementLevel];
		ElementEventListener handler = cursor
				.getEventHandler(XmlNamespace.ms_2010_drawing_main);
		if (handler != null) {
			((DrawingMainEventHandler) handler).onStart(level.elementId,
					level.element, this);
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
			((DrawingMainEventHandler) handler).onEndSpidAttributeHandler(level.elementId,
					level.element);
		} else {
			cursor.eventHandler.endElement(level.element);
		}
	}

}
