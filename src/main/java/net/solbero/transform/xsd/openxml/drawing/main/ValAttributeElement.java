/*
 * Writes a single "val" attribute holding the decimal text of an int field, and this attribute is
 * always emitted. write lays out the element name and optional prefix before writeAttributes.
 * unbind rewrites the cursor's current element only while pending is set. sendEvent stores the
 * cursor for unbind and resolveRef. moveNextChild never matches children and only asks the cursor
 * to read to the element end.
 */
package net.solbero.transform.xsd.openxml.drawing.main;

import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class ValAttributeElement 
	implements Cloneable, net.solbero.core.xml.CursorState
{
	final DrawingMainTransform transform;
	public ValAttributeElement(DrawingMainTransform t)
	{
		transform = t;
	}

	public ValAttributeElement()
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
	 * Returns at once unless pending is set, and clears it before writing so the attribute is
	 * appended at most once per pending state.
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
		// The cursor is passed as the lookup, and the element info as both the namespace resolver
		// and the target.
		writeAttributes(xc, ei, ei);
	}

	/**
	 * The element name starts the buffer at offset 0 after reset; a non-default namespace adds the
	 * mapped prefix after it.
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
	 * Always fills slot 0 and sets attributeCount to 1; for example, value -42 appends "-42" with
	 * valueLength 3, then "val" with nameLength 3.
	 */
	public void writeAttributes(net.solbero.core.xml.TransformLookup ss, net.solbero.core.xml.NamespaceResolver nr, net.solbero.core.xml.ElementInfo ei)
		throws java.io.IOException
	{
		ei.modified = true;
		net.solbero.core.xml.ElementInfo.AttributeInfo ai = null;
		ei.attributeCount = 0;
		// Create an attribute for "val"
		if (ei.attributes[ei.attributeCount] == null) {
			ei.attributes[ei.attributeCount] = ei.newAttribute();
		}
		ai = ei.attributes[ei.attributeCount];
		++ei.attributeCount;
		ai.kind = 0;
		StringBuffer sb = ei.buf;
		ai.valueOffset = sb.length();
		sb.append(value);
		ai.valueLength = sb.length() - ai.valueOffset;
		ai.nameOffset = sb.length();
		sb.append("val");
		ai.nameLength = sb.length() - ai.nameOffset;
		ai.prefixLength = 0;
		ai.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
	}
	/**
	 * Written through StringBuffer.append(int), so negative numbers keep their minus sign and zero
	 * becomes "0".
	 */
	public int value;

	/**
	 * The copy has context cleared and must receive a cursor through sendEvent before unbind or
	 * resolveRef.
	 */
	public Object clone()
	{
		try {
			ValAttributeElement o = (ValAttributeElement) super.clone();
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

	/**
	 * Records the cursor before dispatching, so unbind and resolveRef can use it later.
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
	public void sendEndEvent(XmlCursor xc)
		throws java.io.IOException
	{
		ParseState ps = xc.levels[xc.elementLevel];
		net.solbero.core.xml.ElementEventListener nh = xc.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_drawing_main);
		if (nh != null) {
			((DrawingMainHandler) nh).enterValAttributeElement(ps.elementId, ps.element);
		}
		else {
			xc.eventHandler.endElement(ps.element);
		}
	}
	public XmlCursor context;
	public boolean pending;
	public boolean modified;
	/**
	 * Activates the stored context and always returns false.
	 */
	public boolean resolveRef(XmlCursor xc, int offset, StreamState ref)
		throws java.io.IOException
	{
		context.makeActive();
		return false;
	}
	public int moveNextChild(XmlCursor xc)
		throws java.io.IOException
	{
		// The parent lookup at elementLevel - 1 is evaluated before the depth test, so
		// elementLevel must be at least 1; an empty parent or a level of 2 or less skips reading.
		if (xc.levels[xc.elementLevel - 1].element.elementEmpty || xc.elementLevel <= 2) {
			return 0;
		}
		// Reads on to the element's end instead of matching children, and the method reports 0 on
		// every path.
		xc.readElementEnd(false);
		return 0;
	}
}
