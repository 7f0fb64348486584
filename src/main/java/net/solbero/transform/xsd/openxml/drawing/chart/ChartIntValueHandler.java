/*
 * Handles a chart element with no children and one optional 'val' attribute that holds an integer.
 * write and unbind rebuild the element's attributes from hasValue and intValue, appending the
 * number in decimal. sendEvent and sendEndEvent report the start and end to the chart namespace
 * listener, or to the cursor's generic listener when none exists. sendEvent also stores the cursor
 * that unbind later edits.
 */
package net.solbero.transform.xsd.openxml.drawing.chart;

import java.io.IOException;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

/** Element/attribute handler */
public final class ChartIntValueHandler implements Cloneable, CursorState
{
	final DrawingChartTransform transform;
	public ChartIntValueHandler(DrawingChartTransform parent) { this.transform = parent; }
	public ChartIntValueHandler() { transform = null; }
	
	private boolean started = false;
	public XmlCursor context; // the current cursor state

	public boolean changed; // reported by isModified()
	public boolean pending;
		
	public boolean hasValue; // whether the 'val' attribute is written
	public int intValue; // integer written as 'val'
	
	public final void readData(XmlCursor c) throws IOException
	{
		this.pending = false;
	}
	
	@Override
	public boolean isModified() { return changed; }

	final public void unbind() throws IOException
	{
		// Acts once per pending flag on the element at the cursor saved by sendEvent, so sendEvent
		// must come first. Source and target are the same ElementInfo, so the attribute is rebuilt
		// in place.
		if (!pending) return;
		pending = false;
		XmlCursor c = context;
		ElementInfo src = c.levels[c.elementLevel].element;
		ElementInfo dst = c.levels[c.elementLevel].element;
		c.protectBuffer(src.buf);
		writeIntAttribute(c, src, dst);
		return;
	}

	@Override
	final public void write(TransformLookup transform, NamespaceResolver nsResolver, XmlNamespace elementNs, String elementName, ElementInfo element) throws IOException
	{
		// The name is placed at offset 0 of buf, followed by a prefix only when the namespace is
		// not, by reference, the default one. The attribute text is then appended after both.
		element.reset();
		element.elementOffset = 0; element.buf.append(elementName); element.elementLength = element.buf.length() ; element.elementNamespace = elementNs;
			
		if (element.elementNamespace == element.defaultNamespace) { element.prefixLength = 0; }
		else { String prefix = element.mapNamespace(element.elementNamespace, nsResolver); element.prefixOffset = element.buf.length(); element.buf.append(prefix); element.prefixLength = element.buf.length() - element.prefixOffset; }
		writeIntAttribute(transform, nsResolver, element);
	}

	public final void writeIntAttribute(TransformLookup transform, NamespaceResolver nsResolver, ElementInfo element) throws IOException
	{
		element.modified = true; // assume element changed
		Object saved = null;
		// Starting from zero means that when hasValue is false the element ends with no
		// attributes.
		element.attributeCount = 0;
		ElementInfo.AttributeInfo a;
		ElementInfo p = element;

		// write the 'val' attribute
		if (hasValue) {
			// Reuses the AttributeInfo already in slot 0, or creates and stores one when the slot
			// is empty.
			if ((a = p.attributes[p.attributeCount]) == null) { a = p.newAttribute(); p.attributes[p.attributeCount] = a; }
			p.attributeCount++;
			a.kind = 0; 
			StringBuffer buf = p.buf;
			// StringBuffer.append(int) writes the number in decimal with a leading minus when
			// negative. For example, -42 appended at offset 20 gives valueOffset 20 and
			// valueLength 3, and then "val" gets nameOffset 23.
			a.valueOffset = buf.length(); buf.append(intValue); a.valueLength = buf.length() - a.valueOffset;
			a.nameOffset = buf.length(); buf.append("val"); a.nameLength = buf.length() - a.nameOffset; a.prefixLength = 0;
			// An unknown namespace with prefix length 0 leaves the attribute name unprefixed.
			a.namespace = XmlNamespace.unknownNamespace;
		}
	}

	public final Object clone()
	{
		try
		{
			ChartIntValueHandler e = (ChartIntValueHandler)super.clone();
			// The copy keeps hasValue, intValue and the flags but drops the cursor.
			e.context = null; return e;
		} catch (CloneNotSupportedException x) { throw new Error("Can't happen???"); }
	}

	public void setVariables(XmlCursor c) throws IOException { }
	
	public final void sendEvent(XmlCursor c) throws IOException
	{
		// Stores the cursor for unbind and resolveRef, then either calls handle on the chart
		// listener and records it on the ParseState, or calls the generic startElement.
		this.context = c; ParseState st = c.levels[c.elementLevel];
		ElementEventListener namespaceHandler = c.getEventHandler(XmlNamespace.openxml_drawing_chart);
		if (namespaceHandler != null)
		{
			ChartEventHandler handler = ((ChartEventHandler)namespaceHandler);
			handler.handle(st.elementId, st.element, this); st.namespaceHandler = namespaceHandler;
		} else c.eventHandler.startElement(st.element); return;
	}
	
	public final void sendEndEvent(XmlCursor c) throws IOException
	{
		// The end event goes to endChartIntValueHandler on the chart listener, or to the generic
		// endElement when there is none.
		ParseState st = c.levels[c.elementLevel];
		ElementEventListener namespaceHandler = c.getEventHandler(XmlNamespace.openxml_drawing_chart);
		if (namespaceHandler != null) { ChartEventHandler handler = ((ChartEventHandler)namespaceHandler); handler.endChartIntValueHandler(st.elementId, st.element); } else c.eventHandler.endElement(st.element); return;
	}
	
	public boolean resolveRef(XmlCursor c, int errMask, StreamState errData) throws IOException
	{
		// Reactivates the saved cursor rather than c, and returns false.
		XmlCursor current = this.context; boolean result = false;
		this.context = current; this.context.makeActive();
		return result;
	}

	
	@Override
	public final int moveNextChild(XmlCursor c) throws IOException
	{
		// Returns 0 without reading when the enclosing element is empty or the cursor is at level
		// 2 or less.
		if (c.levels[c.elementLevel - 1].element.elementEmpty || (c.elementLevel <= 2)) return 0;
		c.readElementEnd(false); return 0; // no children: skip to the element end
	}

}
