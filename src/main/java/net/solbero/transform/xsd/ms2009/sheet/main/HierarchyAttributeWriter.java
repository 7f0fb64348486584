/*
 * Cursor state for an element that carries exactly one unprefixed attribute, hierarchy, whose
 * value comes from the caller-set hierarchyValue field. Start and end events go to a
 * SheetMainHandler2 listener when one is registered for ms_2009_sheet_main, and otherwise to the
 * cursor's generic handler. The element takes no children, so moveNextChild only consumes its end.
 * sendEvent stores the cursor that unbind and resolveRef use later.
 */
package net.solbero.transform.xsd.ms2009.sheet.main;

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

@SuppressWarnings("all")
public final class HierarchyAttributeWriter implements Cloneable, CursorState {

	/**
	 * Keeps the transform passed in, which is never read anywhere in this class.
	 */
	public HierarchyAttributeWriter(MS2009SheetMainTransform t) {
		this.transform = t;
	}

	// Access variables
	public boolean pending;
	public boolean modified;
	private boolean unused = false;
	final MS2009SheetMainTransform transform;

	// Caller supplied data items
	public int hierarchyValue;

	// Context variables
	public XmlCursor context;

	public HierarchyAttributeWriter() {
		transform = null;
	}

	/**
	 * Nothing is read into hierarchyValue here; the flag is cleared and the value stays whatever
	 * the caller set.
	 */
	public final void readData(XmlCursor c) throws IOException {
		pending = false;
	}

	public boolean isModified() {
		return modified;
	}

	/**
	 * Rewrites the element only when pending is set, and clears the flag first so that a repeat
	 * call does nothing.
	 */
	public final void unbind() throws IOException {
		if (!pending)
			return;
		pending = false;
		XmlCursor e = context;
		ElementInfo ei = e.levels[e.elementLevel].element;
		ElementInfo el = e.levels[e.elementLevel].element;
		e.protectBuffer(ei.buf);
		writeAttributes(e, el, ei);
	}

	/**
	 * The name goes at offset 0 and any prefix follows it in the same buffer, before
	 * writeAttributes appends the attribute.
	 */
	public final void write(TransformLookup t, NamespaceResolver res,
			XmlNamespace namespace, String elementName, ElementInfo ei)
			throws IOException {
		ei.reset();
		ei.elementOffset = 0;
		ei.buf.append(elementName);
		ei.elementLength = ei.buf.length();
		ei.elementNamespace = namespace;
		if (ei.elementNamespace == ei.defaultNamespace)
			ei.prefixLength = 0;
		else {
			String p = ei.mapNamespace(ei.elementNamespace, res);
			ei.prefixOffset = ei.buf.length();
			ei.buf.append(p);
			ei.prefixLength = ei.buf.length() - ei.prefixOffset;
		}
		writeAttributes(t, res, ei);
	}

	/**
	 * Reuses attribute slot 0 and allocates it only when empty, then appends the value before the
	 * name. For example, with buf "h" and a one-character value, valueOffset is 1 and valueLength
	 * 1, while nameOffset is 2 and nameLength 9.
	 */
	public final void writeAttributes(TransformLookup t, NamespaceResolver res,
			ElementInfo ei) throws IOException {
		ei.modified = true;
		Object el = null;
		ei.attributeCount = 0;
		if (ei.attributes[ei.attributeCount] == null)
			ei.attributes[ei.attributeCount] = ei.newAttribute();
		ElementInfo.AttributeInfo ai = ei.attributes[ei.attributeCount];
		ei.attributeCount++;
		ai.kind = 0;
		ai.valueOffset = ei.buf.length();
		ei.buf.append(hierarchyValue);
		ai.valueLength = ei.buf.length()
				- ai.valueOffset;
		ai.nameOffset = ei.buf.length();
		ei.buf.append("hierarchy");
		ai.nameLength = ei.buf.length()
				- ai.nameOffset;
		// No prefix and unknownNamespace leave the attribute unqualified.
		ai.prefixLength = 0;
		ai.namespace = XmlNamespace.unknownNamespace;
	}

	/**
	 * The copy drops context, so it needs its own sendEvent.
	 */
	public final Object clone() {
		try {
			HierarchyAttributeWriter c = (HierarchyAttributeWriter) super
					.clone();
			c.context = null;
			return c;
		} catch (java.lang.CloneNotSupportedException e) {
			throw new java.lang.Error("Can't happen???");
		}
	}

	public void setVariables(XmlCursor c) throws IOException {
	}

	/**
	 * Stores the cursor and records the listener on the level.
	 */
	public final void sendEvent(XmlCursor c) throws IOException {
		context = c;
		ParseState ds = c.levels[c.elementLevel];
		ElementEventListener listener = c
				.getEventHandler(XmlNamespace.ms_2009_sheet_main);
		if (listener != null) {
			((SheetMainHandler2) listener).handle(ds.elementId,
					ds.element, this);
			ds.namespaceHandler = listener;
		} else
			c.eventHandler.startElement(ds.element);
	}

	public final void sendEndEvent(XmlCursor c) throws IOException {
		ParseState ds = c.levels[c.elementLevel];
		ElementEventListener listener = c
				.getEventHandler(XmlNamespace.ms_2009_sheet_main);
		if (listener != null)
			((SheetMainHandler2) listener).endHierarchyAttributeWriter(ds.elementId, ds.element);
		else
			c.eventHandler.endElement(ds.element);
	}

	public boolean resolveRef(XmlCursor ci, int operation, StreamState st)
			throws IOException {
		XmlCursor c = context;
		context = c;
		context.makeActive();
		return false;
	}

	/**
	 * When the parent element is not empty and the level is deeper than 2, this reads up to the
	 * element's end; it always returns 0, because this element has no children.
	 */
	public final int moveNextChild(XmlCursor c) throws IOException {
		if (!c.levels[c.elementLevel - 1].element.elementEmpty
				&& (c.elementLevel > 2))
			c.readElementEnd(false);
		return 0;
	}

}
