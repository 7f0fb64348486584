/*
 * Handles an element whose one accepted child has element kind 2039 and the foreign
 * CT_ShapeProperties type from the DrawingML main namespace. moveNextChild reads the next child
 * and runs the level's elementState through a loop that passes unexpected elements to
 * invalidElement, logs an early end, and on success calls setupElement and returns its result.
 * write stores the element name and an optional prefix, and writeAttribute marks the element
 * modified and empties its attribute list without adding any. sendEvent saves the cursor used
 * later by unbind and resolveRef and sends start and end events to the chart-namespace handler
 * when one is registered.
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

public final class ShapePropertiesWriter
	implements Cloneable, CursorState
{
		/**
		 * Holds pendingTypeH, which moveNextChild fills on first use and reuses afterwards; null
		 * after the no-argument constructor.
		 */
		final DrawingChartTransform transform;

	/**
	 * Never set to true in this class; unbind does nothing while it is false.
	 */
	public boolean pending;
	public boolean modified;
	private boolean initialized = false;

	public XmlCursor context;


	public ShapePropertiesWriter(DrawingChartTransform transform)
	{
		this.transform = transform;
	}
	public ShapePropertiesWriter()
	{
		transform = null;
	}

	public final void readData(XmlCursor c)
		throws IOException
	{
		// Only clears pending; nothing is read.
		pending = false;
	}

	public boolean isModified() {
		return modified;
	}

	public final void unbind()
		throws IOException
	{
		// Writes at most once per pending flag, because the flag is cleared before the write.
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
		ei.elementLength = ei.buf.length();
		ei.elementNamespace = namespace;
		// Identity check: the default namespace leaves prefixLength 0, and any other namespace
		// appends its mapped prefix after the name.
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
		// Only marks the element modified and sets the attribute count to 0; no attribute is
		// added.
		ei.modified = true;
		AttributeInfo ainfo = null;
		ei.attributeCount = 0;
}

	public final Object clone()
	{
		try {
			ShapePropertiesWriter aw = (ShapePropertiesWriter) super.clone();
			// The copy drops the saved cursor, so sendEvent has to run on it before unbind or
			// resolveRef.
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
		// A registered chart-namespace handler gets the element and this writer and is saved on
		// the level; otherwise the cursor's general handler gets a start event.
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
		// The end goes to endShapePropertiesWriter on the chart handler when one is registered,
		// else to endElement.
		if (nsHandler != null)
			((ChartEventHandler) nsHandler).endShapePropertiesWriter(ps.elementId,ps.element);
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
	   // Always returns false.
	   return false;
	}

	public final int moveNextChild(
		XmlCursor cursor)
		throws IOException
	{
		ElementInfo info;
		// The loop runs while result is negative, so only a branch that sets a value of 0 or more
		// ends it.
		int result = -1;
		ParseState ps = cursor.levels[cursor.elementLevel];
		// If the parent level is empty, end quickly
		int el = cursor.elementLevel - 1;
		// Only the parent's empty flag is checked here, not the level depth.
		if (cursor.levels[el].element.elementEmpty)
			return 0;
		info = cursor.readElementWithMC(transform,
				false,8327,8328,8329);
		// A null read returns 0 before any state handling.
		if (info == null) return 0;
		ps.inPreorder = false;
		// Loop until a child is set up or the element ends
		while (result < 0) {
			switch(ps.elementState) {
			// State 0 expects the end of the element: any real element goes to invalidElement and
			// is retried, and NOELEMENT sets result 0 and ends the loop.
			case 0:
				if (info != ElementInfo.NOELEMENT) {
					info = cursor.invalidElement(info,
							8327,8328,8329);
					continue;
				}
				result = 0;
				continue;

			case 1:
				// From state 1, recovery is set to state 2 at index 0 before the child checks
				// below.
				ps.recoveryState = 2;
				ps.recoveryIndex = 0;
				break;

			case 2:
			case 3:
				break;

			// Any unknown state is reset to 0 and handled as state 0 on the next pass.
			default:
				cursor.levels[cursor.elementLevel].elementState = 0;
				continue;
			}
			// A child of another kind restores elementIndex from saveCount2 and drops back to
			// state 0.
			if (info.elementKind != 2039) { // possible  alternative
				ps.elementIndex = ps.saveCount2;
				ps.elementState = 0;
				continue;
			}
			// An end at this point logs a warning if a logger exists, sets hasInvalidXML on the
			// scrub context if there is one, and returns to state 0, which then ends the loop with
			// 0.
			if (info == ElementInfo.NOELEMENT) {
				if (cursor.hasLogger()) {
					cursor.getLogger().logWarning("The element '" +
						cursor.getFullPath() + "' ended invalidly");
				}
				if (cursor.hasScrubContext()) {
					cursor.getScrubContext()
						.hasInvalidXML = true;
				}
				ps.elementState = 0;
				continue;
			}
			if (info.elementKind != 2039) {
				info = cursor.invalidElement(info,
						8327,8328,8329);
				continue;
			}
			// An unqualified child is passed to invalidElement in the same way as one of the wrong
			// kind.
			if (!info.qualified) {
				info = cursor.invalidElement(info,
						8327,8328,8329);
				continue;
			}
			ps.elementState = 0;
			// The foreign type is looked up only while the shared field is null, then cached for
			// later calls. E.g. from state 1 with a qualified kind-2039 child, the checks pass,
			// the state becomes 0, and a setupElement result of 0 or more ends the loop.
			if (transform.pendingTypeH == null) transform.pendingTypeH=cursor.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main","CT_ShapeProperties");
			result = cursor.setupElement(2039,
					transform.pendingTypeH);
		}
		return result;
	}

}
