/*
 * Walks and rewrites one chart element whose children must come in a fixed order. moveNextChild
 * runs once per child and keeps its position in the ParseState of the cursor's current level. In
 * order, it accepts an optional 2264, any number of 2265, and then at most one each of 2037, 2038,
 * 2039, 2040 and 2010. Each accepted child goes to the cursor's setupElement together with its
 * type from the shared DrawingChartTransform. sendEvent and sendEndEvent report the start and end
 * to the chart namespace listener, or to the cursor's generic listener when none is registered;
 * sendEvent also stores the cursor that unbind later edits.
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
public final class ChartChildElementsHandler implements Cloneable, CursorState
{
	/**
	 * moveNextChild reads child types from this, so it needs the one-argument constructor.
	 */
	final DrawingChartTransform transform;
	public ChartChildElementsHandler(DrawingChartTransform parent) { this.transform = parent; }
	public ChartChildElementsHandler() { transform = null; }
	
	private boolean started = false;
	public XmlCursor context; // the current cursor state

	public boolean changed; // reported by isModified()
	/**
	 * While true, unbind rebuilds the current element's attributes; readData and unbind both clear
	 * it.
	 */
	public boolean pending;
		
	
	public final void readData(XmlCursor c) throws IOException
	{
		this.pending = false;
	}
	
	@Override
	public boolean isModified() { return changed; }

	final public void unbind() throws IOException
	{
		// Clearing the flag first makes a second call do nothing. The element comes from the
		// cursor saved by sendEvent, so sendEvent must run first. Source and target are the same
		// ElementInfo, so the attributes are rebuilt in place after protectBuffer is applied to
		// its buffer.
		if (!pending) return;
		pending = false;
		XmlCursor c = context;
		ElementInfo src = c.levels[c.elementLevel].element;
		ElementInfo dst = c.levels[c.elementLevel].element;
		c.protectBuffer(src.buf);
		resetAttributes(c, src, dst);
		return;
	}

	@Override
	final public void write(TransformLookup transform, NamespaceResolver nsResolver, XmlNamespace elementNs, String elementName, ElementInfo element) throws IOException
	{
		// After reset, the local name starts at offset 0 of buf. A prefix is appended after it
		// only when the namespace is not, by reference, the default one. For example, the name
		// "legend" gives elementLength 6, and a mapped prefix "c" then gets prefixOffset 6 and
		// prefixLength 1.
		element.reset();
		element.elementOffset = 0; element.buf.append(elementName); element.elementLength = element.buf.length() ; element.elementNamespace = elementNs;
			
		if (element.elementNamespace == element.defaultNamespace) { element.prefixLength = 0; }
		else { String prefix = element.mapNamespace(element.elementNamespace, nsResolver); element.prefixOffset = element.buf.length(); element.buf.append(prefix); element.prefixLength = element.buf.length() - element.prefixOffset; }
		resetAttributes(transform, nsResolver, element);
	}

	public final void resetAttributes(TransformLookup transform, NamespaceResolver nsResolver, ElementInfo element) throws IOException
	{
		element.modified = true; // assume element changed
		Object saved = null;
		// No attributes are added back, so this element is written with an empty attribute list.
		element.attributeCount = 0;
	}

	public final Object clone()
	{
		try
		{
			ChartChildElementsHandler e = (ChartChildElementsHandler)super.clone();
			// The copy keeps transform and the flags but not the cursor, so it needs its own
			// sendEvent before unbind.
			e.context = null; return e;
		} catch (CloneNotSupportedException x) { throw new Error("Can't happen???"); }
	}

	public void setVariables(XmlCursor c) throws IOException { }
	
	public final void sendEvent(XmlCursor c) throws IOException
	{
		// With a chart listener, handle receives the element id, the element and this handler, and
		// the listener is recorded on the level's ParseState; otherwise the generic startElement
		// is called.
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
		ParseState st = c.levels[c.elementLevel];
		// The end event goes to endChartChildElementsHandler on the chart listener when one
		// exists, otherwise to the generic endElement.
		ElementEventListener namespaceHandler = c.getEventHandler(XmlNamespace.openxml_drawing_chart);
		if (namespaceHandler != null) { ChartEventHandler handler = ((ChartEventHandler)namespaceHandler); handler.endChartChildElementsHandler(st.elementId, st.element); } else c.eventHandler.endElement(st.element); return;
	}
	
	public boolean resolveRef(XmlCursor c, int errMask, StreamState errData) throws IOException
	{
		// Reactivates the cursor saved by sendEvent rather than the argument c, and returns false.
		XmlCursor current = this.context; boolean result = false;
		this.context = current; this.context.makeActive();
		return result;
	}

	
	@Override
	public final int moveNextChild(XmlCursor c) throws IOException
	{
		// The result stays -1 until a child is accepted or the children end, and the loop runs
		// until it becomes non-negative.
		int result = -1;
		ParseState ps = c.levels[c.elementLevel];
		// When the enclosing level's element is empty there is nothing to read, so 0 comes back at
		// once.
		if (c.levels[c.elementLevel - 1].element.elementEmpty) return 0;
		// The same three codes are passed to every invalidElement call below. A null read also
		// ends with 0.
		ElementInfo ei = c.readElementWithMC(transform, false, 8327, 8328, 8329);
		if (ei == null) return 0;
		ps.inPreorder = false;
		// state machine over the expected child sequence
		while (result < 0)
		{
			switch (ps.elementState)
			{
			// End state: any element other than NOELEMENT goes through invalidElement and the
			// element it returns is tested again, while NOELEMENT ends the children with result 0.
			case 0:
				if (ei != ElementInfo.NOELEMENT) { ei = c.invalidElement(ei, 8327, 8328, 8329); continue; }
				result = 0; continue;
			case 1:
				// Records recovery state 2 and index 0. States 1 to 3 then break out to the test
				// for the leading 2264 element below the switch.
				ps.recoveryState = 2; ps.recoveryIndex = 0;
				break;
			case 2:
			case 3:
				break;
			case 4:
				// Saves elementIndex in saveCount2 and restarts the index at 0 to count the run of
				// 2265 elements.
				ps.saveCount2 = ps.elementIndex; ps.elementIndex = 0; ps.elementState = 6;
				continue;
			case 5:
				// Reached on the call after a 2265 was accepted: it counts that entry, then falls
				// through to test for another. Example: with two 2265 children and then a 2010,
				// the states go 4→6→5, then 5→6→5; next, 5 raises the index to 2, and 6 sees 2010,
				// restores the saved index and moves to 7. States 7 to 10 skip, and 11 accepts the
				// 2010 and sets state 0.
				ps.elementIndex++;
			case 6:
				// A non-matching element is not consumed: the saved index is restored and the same
				// element is tried in the next state, which makes each step optional.
				if (ei.elementKind != 2265) { ps.elementIndex = ps.saveCount2; ps.elementState = 7; continue; }
				// An end here is logged as invalid when a logger exists and flagged in the scrub
				// context when one exists, and the machine returns to state 0.
				if (ei == ElementInfo.NOELEMENT)
				{
					if (c.hasLogger()) c.getLogger().logWarning("The element '" + c.getFullPath() + "' ended invalidly");
					if (c.hasScrubContext()) c.getScrubContext().hasInvalidXML = true;
					ps.elementState = 0; continue;
				}
				if (ei.elementKind != 2265) { ei = c.invalidElement(ei, 8327, 8328, 8329); continue; }
				// A matching element that is not qualified is handed to invalidElement like an
				// unexpected one.
				if (!ei.qualified) { ei = c.invalidElement(ei, 8327, 8328, 8329); continue; }
				// Staying in state 5 makes the next call count this entry and look for another
				// 2265.
				ps.elementState = 5;
				result = c.setupElement(2265, transform.legendEntryType);
				continue;
			case 7:
				// States 7 to 11 each accept at most one element and move to the next state after
				// either a match or a skip.
				if (ei.elementKind != 2037) { ps.elementIndex = ps.saveCount2; ps.elementState = 8; continue; }
				if (ei == ElementInfo.NOELEMENT)
				{
					if (c.hasLogger()) c.getLogger().logWarning("The element '" + c.getFullPath() + "' ended invalidly");
					if (c.hasScrubContext()) c.getScrubContext().hasInvalidXML = true;
					ps.elementState = 0; continue;
				}
				if (ei.elementKind != 2037) { ei = c.invalidElement(ei, 8327, 8328, 8329); continue; }
				if (!ei.qualified) { ei = c.invalidElement(ei, 8327, 8328, 8329); continue; }
				ps.elementState = 8;
				result = c.setupElement(2037, transform.layoutType);
				continue;
			case 8:
				if (ei.elementKind != 2038) { ps.elementIndex = ps.saveCount2; ps.elementState = 9; continue; }
				if (ei == ElementInfo.NOELEMENT)
				{
					if (c.hasLogger()) c.getLogger().logWarning("The element '" + c.getFullPath() + "' ended invalidly");
					if (c.hasScrubContext()) c.getScrubContext().hasInvalidXML = true;
					ps.elementState = 0; continue;
				}
				if (ei.elementKind != 2038) { ei = c.invalidElement(ei, 8327, 8328, 8329); continue; }
				if (!ei.qualified) { ei = c.invalidElement(ei, 8327, 8328, 8329); continue; }
				ps.elementState = 9;
				result = c.setupElement(2038, transform.booleanType);
				continue;
			case 9:
				if (ei.elementKind != 2039) { ps.elementIndex = ps.saveCount2; ps.elementState = 10; continue; }
				if (ei == ElementInfo.NOELEMENT)
				{
					if (c.hasLogger()) c.getLogger().logWarning("The element '" + c.getFullPath() + "' ended invalidly");
					if (c.hasScrubContext()) c.getScrubContext().hasInvalidXML = true;
					ps.elementState = 0; continue;
				}
				if (ei.elementKind != 2039) { ei = c.invalidElement(ei, 8327, 8328, 8329); continue; }
				if (!ei.qualified) { ei = c.invalidElement(ei, 8327, 8328, 8329); continue; }
				ps.elementState = 10;
				// foreign type resolved lazily on first use
				if (transform.pendingTypeK == null)
					transform.pendingTypeK = c.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_ShapeProperties");
				// The type is cached on the transform, so later calls skip the lookup.
				result = c.setupElement(2039, transform.pendingTypeK);
				continue;
			case 10:
				if (ei.elementKind != 2040) { ps.elementIndex = ps.saveCount2; ps.elementState = 11; continue; }
				if (ei == ElementInfo.NOELEMENT)
				{
					if (c.hasLogger()) c.getLogger().logWarning("The element '" + c.getFullPath() + "' ended invalidly");
					if (c.hasScrubContext()) c.getScrubContext().hasInvalidXML = true;
					ps.elementState = 0; continue;
				}
				if (ei.elementKind != 2040) { ei = c.invalidElement(ei, 8327, 8328, 8329); continue; }
				if (!ei.qualified) { ei = c.invalidElement(ei, 8327, 8328, 8329); continue; }
				ps.elementState = 11;
				// The same lazy lookup for the text body type, cached in pendingTypeL.
				if (transform.pendingTypeL == null)
					transform.pendingTypeL = c.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_TextBody");
				result = c.setupElement(2040, transform.pendingTypeL);
				continue;
			case 11:
				// This is the last optional child, and the machine ends in state 0 whether or not
				// it matches.
				if (ei.elementKind != 2010) { ps.elementIndex = ps.saveCount2; ps.elementState = 0; continue; }
				if (ei == ElementInfo.NOELEMENT)
				{
					if (c.hasLogger()) c.getLogger().logWarning("The element '" + c.getFullPath() + "' ended invalidly");
					if (c.hasScrubContext()) c.getScrubContext().hasInvalidXML = true;
					ps.elementState = 0; continue;
				}
				if (ei.elementKind != 2010) { ei = c.invalidElement(ei, 8327, 8328, 8329); continue; }
				if (!ei.qualified) { ei = c.invalidElement(ei, 8327, 8328, 8329); continue; }
				ps.elementState = 0;
				result = c.setupElement(2010, transform.extensionListType);
				continue;
			default:
				// An unknown state is treated as the end state.
				c.levels[c.elementLevel].elementState = 0;
				continue;
			}
			// states 1 to 3: the leading element
			if (ei.elementKind != 2264) { ps.elementIndex = ps.saveCount2; ps.elementState = 4; continue; }
			if (ei == ElementInfo.NOELEMENT)
			{
				if (c.hasLogger()) c.getLogger().logWarning("The element '" + c.getFullPath() + "' ended invalidly");
				if (c.hasScrubContext()) c.getScrubContext().hasInvalidXML = true;
				ps.elementState = 0; continue;
			}
			if (ei.elementKind != 2264) { ei = c.invalidElement(ei, 8327, 8328, 8329); continue; }
			if (!ei.qualified) { ei = c.invalidElement(ei, 8327, 8328, 8329); continue; }
			// State 4 makes the next call start the 2265 run.
			ps.elementState = 4;
			result = c.setupElement(2264, transform.legendPosType);
		}
		return result;
	}
}
