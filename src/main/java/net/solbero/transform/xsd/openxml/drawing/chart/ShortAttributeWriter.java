/*
 * Keeps one short value and, when hasValue is set, writes it as a single unprefixed attribute
 * named val in decimal text. write clears an ElementInfo, stores the element name and an optional
 * mapped prefix in its shared buffer, and then adds the attribute. unbind adds the attribute to
 * the element at the cursor's current level, but only while pending is true. sendEvent saves that
 * cursor in context for unbind and resolveRef and sends the start event. moveNextChild never sets
 * up a child.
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

// Short sized attribute writer
public final class ShortAttributeWriter
	implements Cloneable, CursorState
{
		final DrawingChartTransform transform;

	/**
	 * Number written as decimal text; only used when hasValue is true.
	 */
	public short value ;
	public boolean hasValue;
	/**
	 * Not set to true in this class; unbind writes only while it is true.
	 */
	public boolean pending;
	public boolean modified;
	private boolean initialized = false;

	public XmlCursor context;


	public ShortAttributeWriter(DrawingChartTransform transform)
	{
		this.transform = transform;
	}
	public ShortAttributeWriter()
	{
		transform = null;
	}

	public final void readData(XmlCursor c)
		throws IOException
	{
		// Clears any pending write; the cursor is not read.
		pending = false;
	}

	public boolean isModified() {
		return modified;
	}

	public final void unbind()
		throws IOException
	{
		// Clearing the flag before writing limits each pending flag to one write.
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
		// The name sits at offset 0, with its length taken as the full buffer length after the
		// append.
		ei.elementOffset = 0;
		ei.buf.append(name);
		ei.elementLength = ei.buf.length();
		ei.elementNamespace = namespace;
		// The default namespace, matched by identity, gets no prefix; any other gets its mapped
		// prefix appended after the name.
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
		// With the count reset, each call leaves zero attributes or exactly one.
		ei.attributeCount = 0;
		
			if (hasValue)
			{
			// Slot 0 is filled with a new AttributeInfo only when it is null; otherwise the old
			// one is reused.
			if (ei.attributes[ei.attributeCount] == null)
				ei.attributes[ei.attributeCount] = ei.newAttribute();
				ainfo = ei.attributes[ei.attributeCount];
				ei.attributeCount++;
				ainfo.kind = 0;
				StringBuffer buf = ei.buf;
				ainfo.valueOffset = buf.length();
				// Numeric unmapping
				buf.append(value);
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
			ShortAttributeWriter aw = (ShortAttributeWriter) super.clone();
			// The copy keeps value and the flags but has no cursor until sendEvent runs.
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
		// A registered chart-namespace handler receives the element and this writer and is saved
		// on the level; otherwise the cursor's general handler gets startElement.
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
		// The end is reported through the chart handler's endByteStreamRecord when one is
		// registered, else through endElement.
		if (nsHandler != null)
			((ChartEventHandler) nsHandler).endByteStreamRecord(ps.elementId,ps.element);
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
	   // Returns false whatever the arguments.
	   return false;
	}

	public final int moveNextChild(
		XmlCursor cursor)
		throws IOException
	{
		// If the parent level is empty, end quickly
		int el = cursor.elementLevel - 1;
		// Returns 0 at once for an empty parent or a level of 2 or lower; otherwise reads to this
		// element's end, then returns 0.
		if (cursor.levels[el].element.elementEmpty
			|| cursor.elementLevel <= 2) {
			return 0;
		}

		cursor.readElementEnd(false);
		return 0;
	}

}
