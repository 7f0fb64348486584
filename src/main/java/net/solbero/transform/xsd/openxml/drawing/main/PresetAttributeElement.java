/*
 * Writes a single "prst" attribute whose int value is turned back into text by the transform's
 * presetEnumeration, and this attribute is always emitted. write lays out the element name and
 * optional prefix, then calls writeAttributes. unbind rewrites the cursor's current element only
 * while pending is set. sendEvent stores the cursor in context for later use by unbind and
 * resolveRef. moveNextChild accepts only qualified children of one kind and sends all others to
 * invalidElement.
 */
package net.solbero.transform.xsd.openxml.drawing.main;

import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class PresetAttributeElement 
	implements Cloneable, net.solbero.core.xml.CursorState
{
	final DrawingMainTransform transform;
	public PresetAttributeElement(DrawingMainTransform t)
	{
		transform = t;
	}

	public PresetAttributeElement()
	{
		transform = null;
	}

	public void readData(net.solbero.core.xml.XmlCursor xc)
		throws java.io.IOException
	{
		pending = false;
	}

	private boolean initialized = false;

	public boolean isModified()
	{
		return modified;
	}

	/**
	 * Clears pending first so a repeated call returns early; it depends on context set by
	 * sendEvent.
	 */
	public void unbind()
		throws java.io.IOException
	{
		if (!pending) {
			return;
		}
		pending = false;
		XmlCursor xc = context;
		ElementInfo ei = xc.levels[xc.elementLevel].element;
		ei = xc.levels[xc.elementLevel].element;
		xc.protectBuffer(ei.buf);
		writeAttributes(xc, ei, ei);
	}

	public void write(TransformLookup ss, NamespaceResolver nr, XmlNamespace namespace, String tag, ElementInfo ei)
		throws java.io.IOException
	{
		// elementLength is read as the full buffer length after appending the tag, so the tag is
		// expected to begin at offset 0 once reset has run.
		ei.reset();
		// write the element name and namespace
		ei.elementOffset = 0;
		ei.buf.append(tag);
		ei.elementLength = ei.buf.length();
		ei.elementNamespace = namespace;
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
	 * Always writes exactly one attribute into slot 0 and leaves attributeCount at 1, reusing that
	 * slot when it already exists.
	 */
	public void writeAttributes(net.solbero.core.xml.TransformLookup ss, net.solbero.core.xml.NamespaceResolver nr, net.solbero.core.xml.ElementInfo ei)
		throws java.io.IOException
	{
		ei.modified = true;
		net.solbero.core.xml.ElementInfo.AttributeInfo ai = null;
		ei.attributeCount = 0;
		// Create an attribute for "prst"
		if (ei.attributes[ei.attributeCount] == null) {
			ei.attributes[ei.attributeCount] = ei.newAttribute();
		}
		ai = ei.attributes[ei.attributeCount];
		++ei.attributeCount;
		ai.kind = 0;
		StringBuffer sb = ei.buf;
		ai.valueOffset = sb.length();
		// Needs a non-null transform, so an instance from the no-argument constructor cannot be
		// written; the enumeration text for value is appended ahead of the name "prst".
		transform.presetEnumeration.unmapEnumeration(sb, value);
		ai.valueLength = sb.length() - ai.valueOffset;
		ai.nameOffset = sb.length();
		sb.append("prst");
		ai.nameLength = sb.length() - ai.nameOffset;
		ai.prefixLength = 0;
		ai.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
	}
	/**
	 * Passed unchanged to unmapEnumeration; its text form comes only from presetEnumeration.
	 */
	public int value;

	/**
	 * The copy has no context and needs sendEvent before unbind or resolveRef.
	 */
	public Object clone()
	{
		try {
			PresetAttributeElement o = (PresetAttributeElement) super.clone();
			o.context = null;
			return o;
		}
		catch (CloneNotSupportedException ex) {}
		throw new Error("Can't happen???");
	}
	public void setVariables(XmlCursor xc)
		throws java.io.IOException
	{
	}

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
	public void sendEndEvent(XmlCursor xc)
		throws java.io.IOException
	{
		ParseState ps = xc.levels[xc.elementLevel];
		net.solbero.core.xml.ElementEventListener nh = xc.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_drawing_main);
		if (nh != null) {
			((DrawingMainHandler) nh).enterPresetAttributeElement(ps.elementId, ps.element);
		}
		else {
			xc.eventHandler.endElement(ps.element);
		}
	}
	public XmlCursor context;
	public boolean pending;
	public boolean modified;
	/**
	 * Uses the stored context, not xc, and always returns false.
	 */
	public boolean resolveRef(XmlCursor xc, int offset, StreamState ref)
		throws java.io.IOException
	{
		context.makeActive();
		return false;
	}
	/**
	 * Returns 0 when the parent element is empty or nothing can be read; otherwise it loops on
	 * elementState exactly as the child-matching loop does, accepting only kind 2987.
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
				case 0:
					if (ei != ElementInfo.NOELEMENT) {
						ei = xc.invalidElement(ei, 9275, 9276, 9277);
						continue;
					}
					ret = 0;
					continue;
				case 1:
					ps.recoveryState = 2;
					ps.recoveryIndex = 0;

				case 2:
				case 3:
					break;
				default:
					xc.levels[xc.elementLevel].elementState = 0;
					continue;
			} // switch
			switch (ei.elementKind) {
				case 2987:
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
					if (ei.elementKind != 2987) {
						ei = xc.invalidElement(ei, 9275, 9276, 9277);
						continue;
					}
					if (!ei.qualified) {
						ei = xc.invalidElement(ei, 9275, 9276, 9277);
						continue;
					}
					ps.elementState = 0;
					// A non-negative setupElement result ends the loop and is returned.
					ret = xc.setupElement(2987, transform.presetChildBinding);
					continue;
				default:
					ps.elementIndex = ps.saveCount2;
					ps.elementState = 0;
					continue;
			} // switch
		} // ends the while statement
		return ret;
	}
}
