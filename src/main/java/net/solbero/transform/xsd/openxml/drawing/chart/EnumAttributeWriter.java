/*
 * Keeps one enumerated value as an int and, when hasValue is set, writes it into an ElementInfo as
 * a single unprefixed attribute named val, turning the int back into text through the transform's
 * splitTypeSimpleType. write lays the element name and an optional namespace prefix into the
 * ElementInfo's shared buffer, then adds the attribute. unbind adds the attribute to the cursor's
 * current element, at most once per pending flag. sendEvent stores the cursor in context, which
 * unbind and resolveRef read later, so it has to run before them. moveNextChild never sets up a
 * child.
 */
package net.solbero.transform.xsd.openxml.drawing.chart;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.ElementInfo.AttributeInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

// Enumerated attribute writer
public final class EnumAttributeWriter
	implements Cloneable, CursorState
{
		/**
		 * Supplies the simple type that converts value to text; it is null after the no-argument
		 * constructor.
		 */
		final DrawingChartTransform transform;

	/**
	 * Enumeration index that writeAttribute converts; it is ignored while hasValue is false.
	 */
	public int value ;
	public boolean hasValue;
	/**
	 * Not set anywhere in this class; unbind writes only while it is true, and readData clears it
	 * without writing.
	 */
	public boolean pending;
	public boolean modified;
	private boolean initialized = false;

	public XmlCursor context;


	public EnumAttributeWriter(DrawingChartTransform transform)
	{
		this.transform = transform;
	}
	public EnumAttributeWriter()
	{
		transform = null;
	}

	public final void readData(XmlCursor c)
		throws IOException
	{
		// Drops any pending write; nothing is read from the cursor.
		pending = false;
	}

	public boolean isModified() {
		return modified;
	}

	public final void unbind()
		throws IOException
	{
		// The early return and the reset below mean repeated calls write at most once until
		// pending is set again.
		if (!pending) return;
		pending = false;
		XmlCursor context = this.context;
		ElementInfo elInfo = context.levels[context.elementLevel].element;
		ElementInfo elInfo2 = context.levels[context.elementLevel].element;
		context.protectBuffer(elInfo.buf);
		writeAttribute(context, elInfo2, elInfo);
	}

	public final void write(
		TransformLookup trans,
		NamespaceResolver ns,
		XmlNamespace namespace,
		String name,
		ElementInfo ei)
			throws IOException
	{
		ei.reset();
		ei.elementOffset = 0;
		ei.buf.append(name);
		// The name starts at offset 0, and its length is taken as the whole buffer length at this
		// point.
		ei.elementLength = ei.buf.length();
		ei.elementNamespace = namespace;
		// Namespaces are compared by identity: the default namespace gets no prefix, and any other
		// gets its mapped prefix appended after the name, recorded by offset and length.
		if (ei.elementNamespace == ei.defaultNamespace) {
			ei.prefixLength = 0;
		} else {
			String ldname = ei.mapNamespace(ei.elementNamespace,ns);
			ei.prefixOffset = ei.buf.length();
			ei.buf.append(ldname);
			ei.prefixLength = ei.buf.length() - ei.prefixOffset;
		}
		writeAttribute(trans,ns,ei);
	}

	public final void writeAttribute(
		TransformLookup trans,
		NamespaceResolver ns,
		ElementInfo ei)
			throws IOException
	{
		ei.modified = true;
		AttributeInfo ainfo = null;
		// The count restarts at 0, so earlier attributes are dropped and at most one attribute is
		// written.
		ei.attributeCount = 0;
		
			if (hasValue)
			{
			// Slot objects are reused, and a new one is made only when slot 0 is still null.
			if (ei.attributes[ei.attributeCount] == null)
				ei.attributes[ei.attributeCount] = ei.newAttribute();
				ainfo = ei.attributes[ei.attributeCount];
				ei.attributeCount++;
				ainfo.kind = 0;
				StringBuffer buf = ei.buf;
				// Value and name are stored as offset and length in the shared buffer, value
				// first. E.g. buffer length 10 and a 5-character value give valueOffset 10,
				// valueLength 5, nameOffset 15, nameLength 3.
				ainfo.valueOffset = buf.length();
				// Unmapping enumeration
				transform.splitTypeSimpleType.unmapEnumeration(buf,value);
				ainfo.valueLength = buf.length() - ainfo.valueOffset;
				ainfo.nameOffset = buf.length();
				buf.append("val");
				ainfo.nameLength = buf.length() - ainfo.nameOffset;
				ainfo.prefixLength = 0;
				ainfo.namespace = XmlNamespace.unknownNamespace;
			}
	}

	public final Object clone()
	{
		try {
			EnumAttributeWriter aw = (EnumAttributeWriter) super.clone();
			// The copy shares every other field but has no cursor, so it needs sendEvent before
			// unbind or resolveRef.
			aw.context = null;
			return aw;
		} catch (java.lang.CloneNotSupportedException e) {
			throw new java.lang.Error("Can't happen???");
		}
	}

	public void setVariables(
		XmlCursor cursor)
		throws IOException
	{
	}

	public final void sendEvent(
		XmlCursor cursor)
			throws IOException
	{
		context = cursor;
		ParseState ps = context.levels[context.elementLevel];
		// If a chart-namespace handler is registered, it gets the element and this writer and is
		// saved on the level; otherwise the cursor's general handler gets a plain start event.
		ElementEventListener nsHandler = context.getEventHandler(XmlNamespace.openxml_drawing_chart);
		if (nsHandler != null) {
			((ChartEventHandler) nsHandler).handle(
				ps.elementId,
				ps.element,
				this);
			ps.namespaceHandler = nsHandler;
		} else {
			cursor.eventHandler.startElement(context.levels[context.elementLevel].element);
		}
	}

	public final void sendEndEvent(
		XmlCursor cursor)
			throws IOException
	{
		ParseState ps = cursor.levels[cursor.elementLevel];
		ElementEventListener nsHandler = cursor.getEventHandler(XmlNamespace.openxml_drawing_chart);
		// The end goes to the chart handler's endEnumAttributeWriter when one is registered, else
		// to endElement.
		if (nsHandler != null)
			((ChartEventHandler) nsHandler).endEnumAttributeWriter(ps.elementId,ps.element);
		else
			cursor.eventHandler.endElement(ps.element);
	}

	public boolean resolveRef(
		net.solbero.core.xml.XmlCursor xc,
		int fld,
		net.solbero.core.xml.StreamState ss)
		throws java.io.IOException
	{
		// Keeps the current cursor and reactivates it
		XmlCursor cc = context;
		context = cc;
		context.makeActive();
	   // Returns false in every case.
	   return false;
	}

	public final int moveNextChild(
		XmlCursor cursor)
		throws IOException
	{
		// If the parent level is empty, end quickly
		int el = cursor.elementLevel - 1;
		// Returns 0 without reading when the parent is marked empty or the level is 2 or lower;
		// otherwise it reads to this element's end and still returns 0.
		if (cursor.levels[el].element.elementEmpty
			|| cursor.elementLevel <= 2) {
			return 0;
		}

		cursor.readElementEnd(false);
		return 0;
	}

}
