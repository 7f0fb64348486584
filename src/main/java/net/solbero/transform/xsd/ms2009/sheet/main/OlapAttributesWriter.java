/*
 * Cursor state for an element with four optional boolean attributes: flattenHierarchies,
 * measuresSet, hierarchizeDistinct and ignore. Each is written only when its presence flag is set,
 * and takes its text from the matching ...Value field. moveNextChild accepts one optional child of
 * kind 2098, set up with transform.setLevelsType, followed by the element's end. Start and end
 * events go to a SheetMainHandler2 listener when one is registered for ms_2009_sheet_main, and
 * otherwise to the cursor's generic handler. sendEvent stores the cursor that unbind and
 * resolveRef need.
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
public final class OlapAttributesWriter implements Cloneable, CursorState {

	/**
	 * Keeps the transform whose setLevelsType moveNextChild passes to setupElement.
	 */
	public OlapAttributesWriter(MS2009SheetMainTransform t) {
		this.transform = t;
	}

	// Access variables
	public boolean pending;
	public boolean modified;
	private boolean unused = false;
	final MS2009SheetMainTransform transform;

	// Caller supplied data items
	public boolean flattenHierarchiesValue;
	/**
	 * Presence flag: when false, the attribute is left out whatever flattenHierarchiesValue holds.
	 * The other three attributes pair their fields the same way.
	 */
	public boolean flattenHierarchies;
	public boolean measuresSetValue;
	public boolean measuresSet;
	public boolean hierarchizeDistinctValue;
	public boolean hierarchizeDistinct;
	public boolean ignoreValue;
	public boolean ignore;

	// Context variables
	public XmlCursor context;

	/**
	 * Without a transform, moveNextChild has no setLevelsType to read.
	 */
	public OlapAttributesWriter() {
		transform = null;
	}

	/**
	 * Clears pending only; the attribute fields keep whatever the caller set.
	 */
	public final void readData(XmlCursor c) throws IOException {
		pending = false;
	}

	public boolean isModified() {
		return modified;
	}

	/**
	 * Writes the attributes again only when pending is set, and clears the flag first so that
	 * repeat calls return at once. The buffer is protected before it is appended to.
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
	 * Rebuilds the element name at offset 0, then appends a prefix only when the namespace is not
	 * the default, before writing the attributes.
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
	 * attributeCount counts only the attributes actually written, so the slots stay packed in
	 * fixed order. For example, with only measuresSet and ignore set, measuresSet uses slot 0 and
	 * ignore uses slot 1. A slot object is allocated only when it is empty, and reused on later
	 * calls.
	 */
	public final void writeAttributes(TransformLookup t, NamespaceResolver res,
			ElementInfo ei) throws IOException {
		ei.modified = true;
		Object el = null;
		ei.attributeCount = 0;
		if (flattenHierarchies) {
			if (ei.attributes[ei.attributeCount] == null)
				ei.attributes[ei.attributeCount] = ei.newAttribute();
			ElementInfo.AttributeInfo ai = ei.attributes[ei.attributeCount];
			ei.attributeCount++;
			ai.kind = 0;
			// Each value is appended before its name, and the offset and length of both are kept
			// so they can be read back out of the shared buffer.
			ai.valueOffset = ei.buf.length();
			ei.buf.append(flattenHierarchiesValue);
			ai.valueLength = ei.buf.length()
					- ai.valueOffset;
			ai.nameOffset = ei.buf.length();
			ei.buf.append("flattenHierarchies");
			ai.nameLength = ei.buf.length()
					- ai.nameOffset;
			ai.prefixLength = 0;
			// No prefix and unknownNamespace leave each attribute unqualified.
			ai.namespace = XmlNamespace.unknownNamespace;
		}
		if (measuresSet) {
			if (ei.attributes[ei.attributeCount] == null)
				ei.attributes[ei.attributeCount] = ei.newAttribute();
			ElementInfo.AttributeInfo ai = ei.attributes[ei.attributeCount];
			ei.attributeCount++;
			ai.kind = 0;
			ai.valueOffset = ei.buf.length();
			ei.buf.append(measuresSetValue);
			ai.valueLength = ei.buf.length()
					- ai.valueOffset;
			ai.nameOffset = ei.buf.length();
			ei.buf.append("measuresSet");
			ai.nameLength = ei.buf.length()
					- ai.nameOffset;
			ai.prefixLength = 0;
			ai.namespace = XmlNamespace.unknownNamespace;
		}
		if (hierarchizeDistinct) {
			if (ei.attributes[ei.attributeCount] == null)
				ei.attributes[ei.attributeCount] = ei.newAttribute();
			ElementInfo.AttributeInfo ai = ei.attributes[ei.attributeCount];
			ei.attributeCount++;
			ai.kind = 0;
			ai.valueOffset = ei.buf.length();
			ei.buf.append(hierarchizeDistinctValue);
			ai.valueLength = ei.buf.length()
					- ai.valueOffset;
			ai.nameOffset = ei.buf.length();
			ei.buf.append("hierarchizeDistinct");
			ai.nameLength = ei.buf.length()
					- ai.nameOffset;
			ai.prefixLength = 0;
			ai.namespace = XmlNamespace.unknownNamespace;
		}
		if (ignore) {
			if (ei.attributes[ei.attributeCount] == null)
				ei.attributes[ei.attributeCount] = ei.newAttribute();
			ElementInfo.AttributeInfo ai = ei.attributes[ei.attributeCount];
			ei.attributeCount++;
			ai.kind = 0;
			ai.valueOffset = ei.buf.length();
			ei.buf.append(ignoreValue);
			ai.valueLength = ei.buf.length()
					- ai.valueOffset;
			ai.nameOffset = ei.buf.length();
			ei.buf.append("ignore");
			ai.nameLength = ei.buf.length()
					- ai.nameOffset;
			ai.prefixLength = 0;
			ai.namespace = XmlNamespace.unknownNamespace;
		}
	}

	/**
	 * The copy keeps the flag and value fields but drops context.
	 */
	public final Object clone() {
		try {
			OlapAttributesWriter c = (OlapAttributesWriter) super.clone();
			c.context = null;
			return c;
		} catch (java.lang.CloneNotSupportedException e) {
			throw new java.lang.Error("Can't happen???");
		}
	}

	public void setVariables(XmlCursor c) throws IOException {
	}

	/**
	 * Stores the cursor and records the listener on the level for later events.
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
			((SheetMainHandler2) listener).endOlapAttributesWriter(ds.elementId, ds.element);
		else
			c.eventHandler.endElement(ds.element);
	}

	/**
	 * Ignores its arguments, reactivates the stored cursor, and returns false.
	 */
	public boolean resolveRef(XmlCursor ci, int operation, StreamState st)
			throws IOException {
		XmlCursor c = context;
		context = c;
		context.makeActive();
		return false;
	}

	/**
	 * Returns the setupElement kind for the optional 2098 child, or 0 when the element ends or has
	 * no children.
	 */
	public final int moveNextChild(XmlCursor c) throws IOException {
		int kind = -1;
		ParseState ds = c.levels[c.elementLevel];
		// An empty parent has no children, so 0 is returned without reading.
		if (c.levels[c.elementLevel - 1].element.elementEmpty)
			return 0;
		ElementInfo ei = c.readElementWithMC(transform, false, 0x304b, 0x304c,
				0x304d);
		if (ei == null)
			return 0;
		ds.inPreorder = false;
		while (kind < 0)
			switch (ds.elementState) {
			// Only the end is valid here; any other element goes to invalidElement, and the loop
			// re-tests what it returns.
			case 0: {
				if (ei == ElementInfo.NOELEMENT)
					kind = 0;
				else
					ei = c.invalidElement(ei, 0x304b, 0x304c, 0x304d);
				break;
			}
			// On first entry, records recovery state 2 and falls through.
			case 1: {
				ds.recoveryState = 2;
				ds.recoveryIndex = 0;
			}
			case 2:
			case 3: {
				// Any other kind means the optional child is absent, so state 0 is set without
				// consuming ei; an end arriving in state 2 therefore becomes a return of 0 on the
				// next pass.
				if (ei.elementKind != 2098) {
					ds.elementIndex = ds.saveCount2;
					ds.elementState = 0;
					break;
				}
				if (ei == ElementInfo.NOELEMENT) {
					if (c.hasLogger())
						c.getLogger().logWarning(
								"The element '" + c.getFullPath()
										+ "' ended invalidly");
					if (c.hasScrubContext())
						c.getScrubContext().hasInvalidXML = true;
					ds.elementState = 0;
					break;
				}
				if (ei.elementKind != 2098) {
					ei = c.invalidElement(ei, 0x304b, 0x304c, 0x304d);
					break;
				}
				if (!ei.qualified) {
					ei = c.invalidElement(ei, 0x304b, 0x304c, 0x304d);
					break;
				}
				// After the child only the end may follow.
				ds.elementState = 0;
				kind = c.setupElement(2098, transform.setLevelsType);
				break;
			}

			// An unknown state is reset to 0, and the loop re-tests the same element.
			default: {
				c.levels[c.elementLevel].elementState = 0;
			}

			}
		return kind;
	}

}
