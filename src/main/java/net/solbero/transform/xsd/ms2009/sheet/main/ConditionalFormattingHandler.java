/*
 * Cursor state for one element in the ms_2009_sheet_main namespace that sends its start and end
 * events to a SheetMainHandler2 listener when one is registered, or else to the cursor's generic
 * event handler. moveNextChild walks the children as a small state machine kept in the level's
 * elementState. States 1 to 3 accept an optional child of kind 4017, set up with the ST_Formula
 * type. State 4 requires a child of kind 4009, set up with the ST_Sqref type, and state 0 accepts
 * only the element's end. Writing rebuilds the element name and optional prefix with no
 * attributes, and sendEvent must store the cursor before unbind or resolveRef use it.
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
public final class ConditionalFormattingHandler implements Cloneable,
		CursorState {

	/**
	 * Keeps the transform whose cached type and name ids moveNextChild reads and fills in.
	 */
	public ConditionalFormattingHandler(MS2009SheetMainTransform t) {
		this.transform = t;
	}

	// Access variables
	public boolean pending;
	public boolean modified;
	private boolean unused = false;
	final MS2009SheetMainTransform transform;

	// Context variables
	public XmlCursor context;

	/**
	 * Instances made this way have no transform, so moveNextChild has none to read or cache into.
	 */
	public ConditionalFormattingHandler() {
		transform = null;
	}

	/**
	 * This element carries no data, so reading only clears the pending flag.
	 */
	public final void readData(XmlCursor c) throws IOException {
		pending = false;
	}

	public boolean isModified() {
		return modified;
	}

	/**
	 * Rewrites the current element only when pending was set, and clears the flag first so that a
	 * second call returns at once; the cursor serves as the TransformLookup and the element itself
	 * as the NamespaceResolver.
	 */
	public final void unbind() throws IOException {
		if (!pending)
			return;
		pending = false;
		XmlCursor e = context;
		ElementInfo ei = e.levels[e.elementLevel].element;
		ElementInfo el = e.levels[e.elementLevel].element;
		// The element's buffer is protected before writeAttributes appends to it.
		e.protectBuffer(ei.buf);
		writeAttributes(e, el, ei);
	}

	/**
	 * Rebuilds the element from scratch, with the name at offset 0 and any prefix appended after
	 * it; for example, name "x" with prefix "p" gives buf "xp", elementLength 1, prefixOffset 1
	 * and prefixLength 1.
	 */
	public final void write(TransformLookup t, NamespaceResolver res,
			XmlNamespace namespace, String elementName, ElementInfo ei)
			throws IOException {
		ei.reset();
		ei.elementOffset = 0;
		ei.buf.append(elementName);
		ei.elementLength = ei.buf.length();
		ei.elementNamespace = namespace;
		// An element in the default namespace needs no prefix, so nothing is appended.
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
	 * Marks the element modified and empties its attribute list, because this element has no
	 * attributes to write.
	 */
	public final void writeAttributes(TransformLookup t, NamespaceResolver res,
			ElementInfo ei) throws IOException {
		ei.modified = true;
		Object el = null;
		ei.attributeCount = 0;
	}

	/**
	 * The copy shares the transform but drops context, so it needs sendEvent again before unbind
	 * or resolveRef.
	 */
	public final Object clone() {
		try {
			ConditionalFormattingHandler c = (ConditionalFormattingHandler) super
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
	 * Stores the cursor for unbind and resolveRef, and records the listener on the level so that
	 * later events for this element can reach it.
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
			((SheetMainHandler2) listener).endConditionalFormatting(ds.elementId, ds.element);
		else
			c.eventHandler.endElement(ds.element);
	}

	/**
	 * Ignores its arguments, reactivates the cursor stored by sendEvent, and reports false.
	 */
	public boolean resolveRef(XmlCursor ci, int operation, StreamState st)
			throws IOException {
		XmlCursor c = context;
		context = c;
		context.makeActive();
		return false;
	}

	/**
	 * Returns the kind from setupElement for the next accepted child, or 0 when no children
	 * remain; the loop runs until kind is no longer negative, and each invalidElement call hands
	 * back a new element to test.
	 */
	public final int moveNextChild(XmlCursor c) throws IOException {
		int kind = -1;
		ParseState ds = c.levels[c.elementLevel];
		// An empty parent has no children to read, so 0 is returned at once.
		if (c.levels[c.elementLevel - 1].element.elementEmpty)
			return 0;
		ElementInfo ei = c.readElementWithMC(transform, false, 0x304b, 0x304c,
				0x304d);
		if (ei == null)
			return 0;
		ds.inPreorder = false;
		while (kind < 0)
			switch (ds.elementState) {
			// Only the element's end is valid here; anything else is passed to invalidElement and
			// the loop checks what comes back.
			case 0: {
				if (ei == ElementInfo.NOELEMENT)
					kind = 0;
				else
					ei = c.invalidElement(ei, 0x304b, 0x304c, 0x304d);
				break;
			}
			// On first entry, records recovery state 2 and falls through into the checks for
			// states 2 and 3.
			case 1: {
				ds.recoveryState = 2;
				ds.recoveryIndex = 0;
			}
			case 2:
			case 3: {
				// Any other kind means the optional 4017 child is absent, so the state moves to 4
				// without consuming ei, and the loop tests the same element against state 4.
				if (ei.elementKind != 4017) {
					ds.elementIndex = ds.saveCount2;
					ds.elementState = 4;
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
				if (ei.elementKind != 4017) {
					ei = c.invalidElement(ei, 0x304b, 0x304c, 0x304d);
					break;
				}
				if (!ei.qualified) {
					ei = c.invalidElement(ei, 0x304b, 0x304c, 0x304d);
					break;
				}
				ds.elementState = 4;
				// The foreign type and name id are looked up once and cached on the shared
				// transform; null and -1 mean not yet looked up.
				if (transform.spareType3 == null)
					transform.spareType3 = c.getForeignType(
							"http://schemas.openxmlformats.org/spreadsheetml/2006/main",
							"ST_Formula");
				if (transform.currentKind == -1)
					transform.currentKind = c.getForeignNameId(
							"http://schemas.microsoft.com/office/excel/2006/main",
							"f");
				kind = c.setupElement(transform.currentKind,
						transform.spareType3);
				break;
			}
			case 4: {
				// The end arrived while the required 4009 child was still expected, so a warning
				// is logged and the scrub context is flagged. State 0 then turns the same end into
				// a return of 0 on the next pass.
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
				if (ei.elementKind != 4009) {
					ei = c.invalidElement(ei, 0x304b, 0x304c, 0x304d);
					break;
				}
				if (!ei.qualified) {
					ei = c.invalidElement(ei, 0x304b, 0x304c, 0x304d);
					break;
				}
				// After this child only the element's end is valid.
				ds.elementState = 0;
				if (transform.spareType1 == null)
					transform.spareType1 = c
							.getForeignType(
									"http://schemas.microsoft.com/office/excel/2006/main",
									"ST_Sqref");
				if (transform.currentNameId == -1)
					transform.currentNameId = c
							.getForeignNameId(
									"http://schemas.microsoft.com/office/excel/2006/main",
									"sqref");
				kind = c.setupElement(transform.currentNameId,
						transform.spareType1);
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
