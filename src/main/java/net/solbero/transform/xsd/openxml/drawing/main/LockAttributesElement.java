/*
 * Models an element with six optional boolean lock attributes and writes them into an ElementInfo
 * buffer. loadValues resets each value to a cached default and clears every presence flag.
 * writeAttributes then emits only the attributes whose has-flag is true. write rebuilds the
 * element name and optional prefix before delegating to writeAttributes, while unbind rewrites the
 * cursor's current element only when pending is set. sendEvent stores the cursor in context, which
 * unbind and resolveRef later dereference, so sendEvent must run before them.
 */
package net.solbero.transform.xsd.openxml.drawing.main;

import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.XsdBinding;

public final class LockAttributesElement 
	implements Cloneable, net.solbero.core.xml.CursorState
{
	/**
	 * moveNextChild reads transform.locksChildBinding, so it needs an instance built with the
	 * one-argument constructor; the no-argument constructor leaves this null.
	 */
	final DrawingMainTransform transform;
	public LockAttributesElement(DrawingMainTransform t)
	{
		transform = t;
	}

	public LockAttributesElement()
	{
		transform = null;
	}

	/**
	 * Only clears pending, so a later unbind returns without writing; no attribute data is read
	 * from the cursor here.
	 */
	public void readData(net.solbero.core.xml.XmlCursor xc)
		throws java.io.IOException
	{
		pending = false;
	}

	/**
	 * Defaults are parsed on the first call only and cached behind defaultsParsed, so later calls
	 * just copy the cached values.
	 */
	public void loadValues(TransformLookup ss)
		throws java.io.IOException
	{
		if (!defaultsParsed) {
			parseDefaults(ss);
		}
		// reset the values to their defaults and mark every attribute absent
		noGroup = noGroupDefault;
		hasNoGroup = false;
		noDrilldown = noDrilldownDefault;
		hasNoDrilldown = false;
		noSelect = noSelectDefault;
		hasNoSelect = false;
		noChangeAspect = noChangeAspectDefault;
		hasNoChangeAspect = false;
		noMove = noMoveDefault;
		hasNoMove = false;
		noResize = noResizeDefault;
		hasNoResize = false;
	}
	/**
	 * Every default is bound from the literal "false" over the whole buffer, offset 0 and length
	 * 5.
	 */
	private void parseDefaults(TransformLookup ss)
		throws java.io.IOException
	{
		StringBuffer b1 = new StringBuffer("false");
		noGroupDefault = XsdBinding.bindBoolean(b1, 0, b1.length());
		StringBuffer b2 = new StringBuffer("false");
		noDrilldownDefault = XsdBinding.bindBoolean(b2, 0, b2.length());
		StringBuffer b3 = new StringBuffer("false");
		noSelectDefault = XsdBinding.bindBoolean(b3, 0, b3.length());
		StringBuffer b4 = new StringBuffer("false");
		noChangeAspectDefault = XsdBinding.bindBoolean(b4, 0, b4.length());
		StringBuffer b5 = new StringBuffer("false");
		noMoveDefault = XsdBinding.bindBoolean(b5, 0, b5.length());
		StringBuffer b6 = new StringBuffer("false");
		noResizeDefault = XsdBinding.bindBoolean(b6, 0, b6.length());
		// The flag is set only after all six bindings succeed, so an exception from bindBoolean
		// leaves it false and the next loadValues retries.
		defaultsParsed = true;
		return;
	}
	/**
	 * Each attribute uses three fields: the current value, its cached default, and a has-flag that
	 * decides whether writeAttributes emits it.
	 */
	public boolean noGroup;
	public boolean noGroupDefault;
	public boolean hasNoGroup;
	public boolean noDrilldown;
	public boolean noDrilldownDefault;
	public boolean hasNoDrilldown;
	public boolean noSelect;
	public boolean noSelectDefault;
	public boolean hasNoSelect;
	public boolean noChangeAspect;
	public boolean noChangeAspectDefault;
	public boolean hasNoChangeAspect;
	public boolean noMove;
	public boolean noMoveDefault;
	public boolean hasNoMove;
	public boolean noResize;
	public boolean noResizeDefault;
	public boolean hasNoResize;
	/**
	 * Guards parseDefaults; clone copies this primitive, so a clone of a loaded instance skips
	 * reparsing.
	 */
	private boolean defaultsParsed = false;

	public boolean isModified()
	{
		return modified;
	}

	/**
	 * Clears pending before writing, so a second call returns early instead of appending the
	 * attributes again.
	 */
	public void unbind()
		throws java.io.IOException
	{
		if (!pending) {
			return;
		}
		pending = false;
		// Reads the element at the level of the stored context, not of any cursor passed
		// elsewhere, so sendEvent must have set context.
		XmlCursor xc = context;
		ElementInfo ei = xc.levels[xc.elementLevel].element;
		ei = xc.levels[xc.elementLevel].element;
		xc.protectBuffer(ei.buf);
		writeAttributes(xc, ei, ei);
	}

	/**
	 * After reset, elementLength is taken as the whole buffer length right after appending the
	 * tag, so the tag is expected to start the buffer at offset 0.
	 */
	public void write(TransformLookup ss, NamespaceResolver nr, XmlNamespace namespace, String tag, ElementInfo ei)
		throws java.io.IOException
	{
		ei.reset();
		// write the element name and namespace
		ei.elementOffset = 0;
		ei.buf.append(tag);
		ei.elementLength = ei.buf.length();
		ei.elementNamespace = namespace;
		// With the default namespace no prefix is written; otherwise the prefix from mapNamespace
		// is appended after the name, and prefixOffset and prefixLength locate it.
		if (ei.elementNamespace == ei.defaultNamespace) {
			ei.prefixLength = 0;
		}
		else {
			tag = ei.mapNamespace(ei.elementNamespace, nr);
			ei.prefixOffset = ei.buf.length();
			ei.buf.append(tag);
			ei.prefixLength = ei.buf.length() - ei.prefixOffset;
		}
		writeAttributes(ss, nr, ei);
	}
	/**
	 * Restarts attributeCount at 0 and reuses existing AttributeInfo slots, calling newAttribute
	 * only for a null slot, so with only hasNoSelect and hasNoMove set, noSelect fills slot 0,
	 * noMove slot 1, and the count ends at 2.
	 */
	public void writeAttributes(net.solbero.core.xml.TransformLookup ss, net.solbero.core.xml.NamespaceResolver nr, net.solbero.core.xml.ElementInfo ei)
		throws java.io.IOException
	{
		// The element is marked modified even when no has-flag is set and the count stays 0.
		ei.modified = true;
		net.solbero.core.xml.ElementInfo.AttributeInfo ai = null;
		ei.attributeCount = 0;
		// Create an attribute for "noGrp"
		if (hasNoGroup) {
			if (ei.attributes[ei.attributeCount] == null) {
				ei.attributes[ei.attributeCount] = ei.newAttribute();
			}
			ai = ei.attributes[ei.attributeCount];
			++ei.attributeCount;
			ai.kind = 0;
			StringBuffer sb = ei.buf;
			// The value is appended before the name; for example, with a buffer of length 10 and
			// noGroup false, "false" sits at offset 10 with length 5, and "noGrp" at offset 15
			// with length 5.
			ai.valueOffset = sb.length();
			sb.append(noGroup);
			ai.valueLength = sb.length() - ai.valueOffset;
			ai.nameOffset = sb.length();
			sb.append("noGrp");
			ai.nameLength = sb.length() - ai.nameOffset;
			ai.prefixLength = 0;
			ai.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
		}
		// Create an attribute for "noDrilldown"
		if (hasNoDrilldown) {
			if (ei.attributes[ei.attributeCount] == null) {
				ei.attributes[ei.attributeCount] = ei.newAttribute();
			}
			ai = ei.attributes[ei.attributeCount];
			++ei.attributeCount;
			ai.kind = 0;
			StringBuffer sb = ei.buf;
			ai.valueOffset = sb.length();
			sb.append(noDrilldown);
			ai.valueLength = sb.length() - ai.valueOffset;
			ai.nameOffset = sb.length();
			sb.append("noDrilldown");
			ai.nameLength = sb.length() - ai.nameOffset;
			ai.prefixLength = 0;
			ai.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
		}
		// Create an attribute for "noSelect"
		if (hasNoSelect) {
			if (ei.attributes[ei.attributeCount] == null) {
				ei.attributes[ei.attributeCount] = ei.newAttribute();
			}
			ai = ei.attributes[ei.attributeCount];
			++ei.attributeCount;
			ai.kind = 0;
			StringBuffer sb = ei.buf;
			ai.valueOffset = sb.length();
			sb.append(noSelect);
			ai.valueLength = sb.length() - ai.valueOffset;
			ai.nameOffset = sb.length();
			sb.append("noSelect");
			ai.nameLength = sb.length() - ai.nameOffset;
			ai.prefixLength = 0;
			ai.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
		}
		// Create an attribute for "noChangeAspect"
		if (hasNoChangeAspect) {
			if (ei.attributes[ei.attributeCount] == null) {
				ei.attributes[ei.attributeCount] = ei.newAttribute();
			}
			ai = ei.attributes[ei.attributeCount];
			++ei.attributeCount;
			ai.kind = 0;
			StringBuffer sb = ei.buf;
			ai.valueOffset = sb.length();
			sb.append(noChangeAspect);
			ai.valueLength = sb.length() - ai.valueOffset;
			ai.nameOffset = sb.length();
			sb.append("noChangeAspect");
			ai.nameLength = sb.length() - ai.nameOffset;
			ai.prefixLength = 0;
			ai.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
		}
		// Create an attribute for "noMove"
		if (hasNoMove) {
			if (ei.attributes[ei.attributeCount] == null) {
				ei.attributes[ei.attributeCount] = ei.newAttribute();
			}
			ai = ei.attributes[ei.attributeCount];
			++ei.attributeCount;
			ai.kind = 0;
			StringBuffer sb = ei.buf;
			ai.valueOffset = sb.length();
			sb.append(noMove);
			ai.valueLength = sb.length() - ai.valueOffset;
			ai.nameOffset = sb.length();
			sb.append("noMove");
			ai.nameLength = sb.length() - ai.nameOffset;
			ai.prefixLength = 0;
			ai.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
		}
		// Create an attribute for "noResize"
		if (hasNoResize) {
			if (ei.attributes[ei.attributeCount] == null) {
				ei.attributes[ei.attributeCount] = ei.newAttribute();
			}
			ai = ei.attributes[ei.attributeCount];
			++ei.attributeCount;
			ai.kind = 0;
			StringBuffer sb = ei.buf;
			ai.valueOffset = sb.length();
			sb.append(noResize);
			ai.valueLength = sb.length() - ai.valueOffset;
			ai.nameOffset = sb.length();
			sb.append("noResize");
			ai.nameLength = sb.length() - ai.nameOffset;
			ai.prefixLength = 0;
			ai.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
		}
	}

	/**
	 * Shallow copy with context cleared, so the copy needs sendEvent before unbind or resolveRef
	 * can use it.
	 */
	public Object clone()
	{
		try {
			LockAttributesElement o = (LockAttributesElement) super.clone();
			o.context = null;
			return o;
		}
		catch (CloneNotSupportedException ex) {}
		// Reached only if super.clone throws, which Object.clone does not do for a Cloneable
		// class.
		throw new Error("Can't happen???");
	}
	public void setVariables(XmlCursor xc)
		throws java.io.IOException
	{
	}

	/**
	 * A handler registered for the drawing-main namespace receives this object and is recorded as
	 * the level's namespaceHandler; without one, the generic startElement event fires.
	 */
	public void sendEvent(XmlCursor xc)
		throws java.io.IOException
	{
		context = xc;
		ParseState ps = xc.levels[xc.elementLevel];
		net.solbero.core.xml.ElementEventListener nh = xc.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_drawing_main);
		if (nh != null) {
			((DrawingMainHandler) nh).handle(ps.elementId, ps.element, this);
			ps.namespaceHandler = nh;
		}
		else {
			xc.eventHandler.startElement(ps.element);
		}
	}
	/**
	 * End events go either to the namespace handler, cast to DrawingMainHandler, or to the generic
	 * endElement.
	 */
	public void sendEndEvent(XmlCursor xc)
		throws java.io.IOException
	{
		ParseState ps = xc.levels[xc.elementLevel];
		net.solbero.core.xml.ElementEventListener nh = xc.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_drawing_main);
		if (nh != null) {
			((DrawingMainHandler) nh).enterLockAttributesElement(ps.elementId, ps.element);
		}
		else {
			xc.eventHandler.endElement(ps.element);
		}
	}
	public XmlCursor context;
	/**
	 * When false, unbind does nothing; readData and unbind both clear it.
	 */
	public boolean pending;
	public boolean modified;
	/**
	 * Activates the stored context rather than the xc argument and always reports false; context
	 * must be non-null, so a fresh clone cannot call this.
	 */
	public boolean resolveRef(XmlCursor xc, int offset, StreamState ref)
		throws java.io.IOException
	{
		context.makeActive();
		return false;
	}
	/**
	 * Returns 0 at once when the parent level's element is empty or nothing could be read;
	 * otherwise loops on elementState until ret becomes non-negative.
	 */
	public int moveNextChild(XmlCursor xc)
		throws java.io.IOException
	{
		int ret = -1;
		ParseState ps = xc.levels[xc.elementLevel];
		if (xc.levels[xc.elementLevel - 1].element.elementEmpty) {
			return 0;
		}
		ElementInfo ei = xc.readElementWithMC(transform, false, 9275, 9276, 9277);
		if (ei == null) {
			return 0;
		}
		ps.inPreorder = false;
		while (ret < 0) {
			switch (ps.elementState) {
				// In state 0, any real element is passed to invalidElement and the result is
				// re-examined; only NOELEMENT ends the loop, with ret 0.
				case 0:
					if (ei != ElementInfo.NOELEMENT) {
						ei = xc.invalidElement(ei, 9275, 9276, 9277);
						continue;
					}
					ret = 0;
					continue;
				// State 1 sets recovery state 2 and index 0, then falls through with states 2 and
				// 3 into the element-kind switch.
				case 1:
					ps.recoveryState = 2;
					ps.recoveryIndex = 0;

				case 2:
				case 3:
					break;
				// An unknown state is reset to 0 so the next pass treats the element as
				// unexpected.
				default:
					xc.levels[xc.elementLevel].elementState = 0;
					continue;
			} // switch
			switch (ei.elementKind) {
				case 2001:
					// Reaching the end here logs a warning when a logger exists, flags invalid XML
					// when a scrub context exists, and drops to state 0, where NOELEMENT then
					// yields ret 0.
					if (ei == ElementInfo.NOELEMENT) {
						if (xc.hasLogger()) {
							xc.getLogger().logWarning("The element '" + xc.getFullPath() + "' ended invalidly");
						}
						if (xc.hasScrubContext()) {
							xc.getScrubContext().hasInvalidXML = true;
						}
						ps.elementState = 0;
						continue;
					}
					if (ei.elementKind != 2001) {
						ei = xc.invalidElement(ei, 9275, 9276, 9277);
						continue;
					}
					// Unqualified elements are rejected through invalidElement even when their
					// kind matches.
					if (!ei.qualified) {
						ei = xc.invalidElement(ei, 9275, 9276, 9277);
						continue;
					}
					ps.elementState = 0;
					// The result of setupElement becomes ret, so a non-negative result leaves the
					// loop and is returned.
					ret = xc.setupElement(2001, transform.locksChildBinding);
					continue;
				default:
					// Any other kind restores elementIndex from saveCount2 and returns to state 0,
					// where the element is handed to invalidElement.
					ps.elementIndex = ps.saveCount2;
					ps.elementState = 0;
					continue;
			} // switch
		} // ends the while statement
		return ret;
	}
}
