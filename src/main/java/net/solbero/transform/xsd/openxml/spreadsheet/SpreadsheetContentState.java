/*
 * Carries the per-element state for one spreadsheet content element and drives both the reading of
 * its children and the writing of its markup. moveNextChild runs the child state machine, keeping
 * its progress in the cursor's ParseState. sendEvent stores the cursor in context, which unbind
 * and resolveRef later read, and passes start events to a SpreadsheetEventHandler registered for
 * the spreadsheet namespace, or to the cursor's generic handler if none is registered. write and
 * writeEnumAttribute rebuild an element's name, prefix and optional t attribute in that element's
 * buffer.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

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

public final class
	SpreadsheetContentState
	implements Cloneable, CursorState
{
	/**
	 * writeEnumAttribute (when hasEnumValue is set) and moveNextChild dereference this, and the
	 * no-argument constructor leaves it null.
	 */
	final MsooxSpreadsheetTransform transform;

	public SpreadsheetContentState(MsooxSpreadsheetTransform transform)
	{
		this.transform = transform;
	}

	public SpreadsheetContentState()
	{
		transform = null;
	}

	@Override
	public final void readData(XmlCursor cursor)
	throws IOException
	{
		// Reading clears pending, so a later unbind writes nothing.
		pending = false;
	}

	@Override
	public boolean isModified()
	{
		return modified;
	}

	@Override
	public final void unbind()
	throws IOException
	{
		// pending is cleared before the write, so a second unbind call returns at once.
		if(!pending)
			return;
		pending = false;
		XmlCursor tcx = context;
		ElementInfo ei = tcx.levels[tcx.elementLevel].element;
		ElementInfo pei = tcx.levels[tcx.elementLevel].element;
		tcx.protectBuffer(ei.buf);
		writeEnumAttribute(tcx, pei, ei);
	}

	@Override
	public final void write(TransformLookup transformLookup, NamespaceResolver parser, XmlNamespace ns, String localName, ElementInfo ei)
	throws IOException
	{
		// The name is written at offset 0, and elementLength is the buffer length just after
		// appending it.
		ei.reset();
		ei.elementOffset = 0;
		ei.buf.append(localName);
		ei.elementLength = ei.buf.length();
		ei.elementNamespace = ns;
		// A prefix is added only for a non-default namespace, and it goes after the name: name "c"
		// plus prefix "x" gives prefixOffset 1 and prefixLength 1.
		if(ei.elementNamespace == ei.defaultNamespace)
		{
			ei.prefixLength = 0;
		} else
		{
			String prefix = ei.mapNamespace(ei.elementNamespace, parser);
			ei.prefixOffset = ei.buf.length();
			ei.buf.append(prefix);
			ei.prefixLength = ei.buf.length() - ei.prefixOffset;
		}
		writeEnumAttribute(transformLookup, parser, ei);
	}

	public final void writeEnumAttribute(TransformLookup transformLookup, NamespaceResolver parser, ElementInfo parentInfo)
	throws IOException
	{
		parentInfo.modified = true;
		Object tmp = null;
		// The count restarts at 0, so at most one attribute is written, and slot 0 is reused; an
		// AttributeInfo is created only when that slot is still null.
		parentInfo.attributeCount = 0;
		if(hasEnumValue)
		{
			if(parentInfo.attributes[parentInfo.attributeCount] == null)
			{
				parentInfo.attributes[parentInfo.attributeCount] = parentInfo.newAttribute();
			}
			ElementInfo.AttributeInfo ai = parentInfo.attributes[parentInfo.attributeCount];
			parentInfo.attributeCount++;
			ai.kind = 0;
			StringBuffer buf = parentInfo.buf;
			// The value goes into the buffer before the name: at buffer length 5 with mapped value
			// "s", valueOffset is 5, valueLength 1, nameOffset 6 and nameLength 1.
			ai.valueOffset = buf.length();
			transform.tAttributeEnumeration.unmapEnumeration(buf, enumValue);
			ai.valueLength = buf.length() - ai.valueOffset;
			ai.nameOffset = buf.length();
			buf.append("t");
			ai.nameLength = buf.length() - ai.nameOffset;
			ai.prefixLength = 0;
			ai.namespace = XmlNamespace.unknownNamespace;
		}
	}

	@Override
	public final Object clone()
	{
		try
		{
			// This is a shallow copy, and context is cleared so the copy does not hold the
			// original's cursor.
			SpreadsheetContentState cs = (SpreadsheetContentState)super.clone();
			cs.context = null;
			return cs;
		}
		catch(CloneNotSupportedException e)
		{
			throw new Error("Can't happen???");
		}
	}

	@Override
	public void setVariables(XmlCursor cursor) throws IOException
	{
	}

	@Override
	public final void sendEvent(XmlCursor cursor) throws IOException
	{
		context = cursor;
		ParseState ps = cursor.levels[cursor.elementLevel];
		ElementEventListener o = cursor.getEventHandler(XmlNamespace.openxml_spreadsheet);
		if(o != null)
		{
			SpreadsheetEventHandler
			sh = (SpreadsheetEventHandler)o;
			sh.handle(ps.elementId, ps.element, this);
			// Records the handler in the parse state.
			ps.namespaceHandler = o;
		} else
		{
			cursor.eventHandler.startElement(ps.element);
		}
	}

	@Override
	public final void sendEndEvent(XmlCursor cursor) throws IOException
	{
		ParseState ps = cursor.levels[cursor.elementLevel];
		ElementEventListener o = cursor.getEventHandler(XmlNamespace.openxml_spreadsheet);
		if(o != null)
			((SpreadsheetEventHandler)o).endSpreadsheetContentState(ps.elementId, ps.element);
		else
			cursor.eventHandler.endElement(ps.element);
	}

	@Override
	public boolean resolveRef(XmlCursor cursor, int option, StreamState ms)
	throws IOException
	{
		XmlCursor current = context;
		boolean result = false;
		context = current;
		context.makeActive();
		return result;
	}

	// State machine over the children: one 2111 element, then any 3465 elements, then any 3466 elements.
	@Override
	public final int moveNextChild(XmlCursor tcx)
	throws IOException
	{
		int event = -1;
		ParseState ps = tcx.levels[tcx.elementLevel];
		// A parent with an empty element has no children, so 0 is returned at once.
		if(tcx.levels[tcx.elementLevel - 1].element.elementEmpty)
			return 0;
		
		net.solbero.core.xml.ElementInfo ti = tcx.readElementWithMC(transform, false, 17612, 17613, 17614);
		if(ti == null)
			return 0;
		
		ps.inPreorder = false;
		// Each continue re-runs the switch on the new state, and each break falls through to the
		// 2111 checks below the switch; the loop ends once event is set.
		while(event < 0)
		{
			switch(ps.elementState)
			{
			// In the end state, any further element is handed to invalidElement, and only
			// NOELEMENT gives event 0.
			case 0:
				if(ti != ElementInfo.NOELEMENT)
				{
					ti = tcx.invalidElement(ti, 17612, 17613, 17614);
					continue;
				}
				event = 0;
				continue;

			case 1:
				ps.recoveryState = 2;
				ps.recoveryIndex = 0;
				break;

			case 2:
			case 3:
				break;

			case 4:
				// The outer index is saved in saveCount2 while elementIndex counts the 3465 run
				// from 0.
				ps.saveCount2 = ps.elementIndex;
				ps.elementIndex = 0;
				ps.elementState = 6;
				continue;

			case 5:
				ps.elementIndex++;
				// fall through

			case 6:
				// The first child that is not 3465 ends the run, restores the saved index and
				// moves on to the 3466 run.
				if(ti.elementKind != 3465)
				{
					ps.elementIndex = ps.saveCount2;
					ps.elementState = 7;
					continue;
				}
				if(ti == ElementInfo.NOELEMENT)
				{
					if(tcx.hasLogger())
						tcx.getLogger().logWarning("The element '" + tcx.getFullPath() + "' ended invalidly");
					if(tcx.hasScrubContext())
						tcx.getScrubContext().hasInvalidXML = true;
					ps.elementState = 0;
					continue;
				}
				if(ti.elementKind != 3465)
				{
					ti = tcx.invalidElement(ti, 17612, 17613, 17614);
					continue;
				}
				if(!ti.qualified)
				{
					ti = tcx.invalidElement(ti, 17612, 17613, 17614);
					continue;
				}
				ps.elementState = 5;
				// The ST_Xstring type is looked up once and cached on transform, and the 2111 step
				// shares it.
				if(transform.stXstringType == null)
					transform.stXstringType = tcx.getForeignType("http://schemas.openxmlformats.org/officeDocument/2006/sharedTypes", "ST_Xstring");
				event = tcx.setupElement(3465, transform.stXstringType);
				continue;

			case 7:
				ps.saveCount2 = ps.elementIndex;
				ps.elementIndex = 0;
				ps.elementState = 9;
				continue;

			case 8:
				ps.elementIndex++;
				// fall through

			case 9:
				// With index 0, a child that is not 3466 goes to invalidElement; after one 3466
				// (state 8 raises the index to 1), such a child restores the index and ends in
				// state 0.
				if(ps.elementIndex >= 1 && ti.elementKind != 3466)
				{
					ps.elementIndex = ps.saveCount2;
					ps.elementState = 0;
					continue;
				}
				if(ti == ElementInfo.NOELEMENT)
				{
					if(tcx.hasLogger())
						tcx.getLogger().logWarning("The element '" + tcx.getFullPath() + "' ended invalidly");
					if(tcx.hasScrubContext())
						tcx.getScrubContext().hasInvalidXML = true;
					ps.elementState = 0;
					continue;
				}
				if(ti.elementKind != 3466)
				{
					ti = tcx.invalidElement(ti, 17612, 17613, 17614);
					continue;
				}
				if(!ti.qualified)
				{
					ti = tcx.invalidElement(ti, 17612, 17613, 17614);
					continue;
				}
				ps.elementState = 8;
				event = tcx.setupElement(3466, transform.element3466Type);
				continue;

			default:
				// An unknown state is reset to the end state.
				tcx.levels[tcx.elementLevel].elementState = 0;
				continue;
			}
			// Content that ends here is logged as invalid, marked in the scrub context if one
			// exists, and sent to the end state.
			if(ti == ElementInfo.NOELEMENT)
			{
				if(tcx.hasLogger())
					tcx.getLogger().logWarning("The element '" + tcx.getFullPath() + "' ended invalidly");
				if(tcx.hasScrubContext())
					tcx.getScrubContext().hasInvalidXML = true;
				ps.elementState = 0;
				continue;
			}
			if(ti.elementKind != 2111)
			{
				ti = tcx.invalidElement(ti, 17612, 17613, 17614);
				continue;
			}
			if(!ti.qualified)
			{
				ti = tcx.invalidElement(ti, 17612, 17613, 17614);
				continue;
			}
			// State 4 comes next and starts the 3465 run.
			ps.elementState = 4;
			if(transform.stXstringType == null)
				transform.stXstringType = tcx.getForeignType("http://schemas.openxmlformats.org/officeDocument/2006/sharedTypes", "ST_Xstring");
			event = tcx.setupElement(2111, transform.stXstringType);
		}
		return event;
	}

	/**
	 * Cleared by readData and unbind; unbind does its work only while this is true.
	 */
	public boolean pending;
	public boolean modified;
	private boolean ready = false;
	/**
	 * Turned into the t attribute's text by writeEnumAttribute, and used only when hasEnumValue is
	 * true.
	 */
	public int enumValue;
	public boolean hasEnumValue;
	public XmlCursor context;
}
