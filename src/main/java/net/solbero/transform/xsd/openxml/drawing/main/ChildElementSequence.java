/*
 * Drives one element in a cursor-based XML transform: it walks the element's children in a fixed
 * order, forwards start and end events to a handler, and rewrites the element's name, and an empty
 * attribute list, into its buffer. sendEvent stores the cursor in context, and unbind and
 * resolveRef later rely on that stored cursor. moveNextChild is called once per child and keeps
 * its place in the sequence in the ParseState's elementState between calls. Both write paths,
 * write and unbind, end in prepareElement.
 */
package net.solbero.transform.xsd.openxml.drawing.main;

import net.solbero.core.xml.TransformLookup;
import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class ChildElementSequence implements Cloneable, CursorState
{
	public ChildElementSequence(DrawingMainTransform transform)
	{
		this.transform = transform;
	}
	
	/**
	 * Leaves transform null, so moveNextChild can only reach a setupElement call on an instance
	 * built with the other constructor.
	 */
	public ChildElementSequence()
	{
		this.transform = null;
	}

	/**
	 * Resets the bound state.
	 */
	public final void readData(XmlCursor xc) throws IOException
	{
	
		bound = false;
	}

	/** Flag mark whether any changes have been made */
	public boolean modified;

	public boolean isModified()
	{
		return modified;
	}

	/**
	 * Writes out the element's content.
	 */
	public final void unbind() throws IOException
	{
		// Runs only after sendEvent has stored a cursor in context, and clears bound before doing
		// any work.
		if (!bound)
			return;
		bound = false;
		XmlCursor xc = context;
		ElementInfo e = xc.levels[xc.elementLevel].element;
		ElementInfo tmp = xc.levels[xc.elementLevel].element;
		tmp = e;
		// The element's buffer is protected on the stored cursor before prepareElement changes the
		// element.
		xc.protectBuffer(tmp.buf);
	
		prepareElement(xc, e, tmp);
	}

	/**
	 * Writes out the element's content.
	 */
	public final void write(TransformLookup xstate, NamespaceResolver res, XmlNamespace nsi, String dname, ElementInfo eip) throws IOException
	{
		// reset the element
		eip.reset();
		// set up the element's name
		eip.elementOffset = 0;
		// The name starts at offset 0 of the freshly reset buffer, so elementLength is simply the
		// buffer length after the append.
		eip.buf.append(dname);
		eip.elementLength = eip.buf.length();
		// resolve namespace
		eip.elementNamespace = nsi;
		// A namespace identical to the element's default gets no prefix; any other is mapped
		// through res, and the prefix is appended after the name in the same buffer.
		if (eip.elementNamespace == eip.defaultNamespace)
			eip.prefixLength = 0;
		else
		{
			String pname = eip.mapNamespace(eip.elementNamespace, res);
			eip.prefixOffset = eip.buf.length();
			eip.buf.append(pname);
			eip.prefixLength = eip.buf.length() - eip.prefixOffset;
		}

		// complete writing the element
		prepareElement(xstate, res, eip);
	}

	/**
	 * Marks the element modified and sets its attribute count to zero, so it is written with no
	 * attributes.
	 */
	public final void prepareElement(TransformLookup xstate, NamespaceResolver res, ElementInfo e) throws IOException
	{
		e.modified = true;
	
		e.attributeCount = 0;
	}

	/**
	 * Creates a clone of the cursor.
	 */
	public final Object clone()
	{
		try
		{
			// Object.clone gives a shallow copy: transform and the flags are shared or copied as
			// they stand, and context is nulled so the copy needs a fresh sendEvent before unbind
			// or resolveRef.
			ChildElementSequence state = (ChildElementSequence) super.clone();
			// don't leave accidental pointers into a prior cursor session
			state.context = null;
			return state;
		}
		catch (CloneNotSupportedException e)
		{
			throw new Error("Can't happen???");
		}
	}

	/**
	 * Nothing to set up for this element.
	 */
	public void setVariables(XmlCursor xc) throws IOException
	{
	}

	/** Send the element event to the XmlCursor */
	public final void sendEvent(XmlCursor xc) throws IOException
	{
		// Saved here for later use by unbind and resolveRef.
		context = xc;
		ParseState ps = xc.levels[xc.elementLevel];
		// With a handler registered for the drawing main namespace, it receives this object and
		// becomes the level's namespaceHandler; otherwise the cursor's generic startElement runs.
		ElementEventListener eventHandler = xc.getEventHandler(XmlNamespace.openxml_drawing_main);
		if (eventHandler != null)
		{
			((DrawingMainHandler) eventHandler).handle(ps.elementId, 
				ps.element, this);
			ps.namespaceHandler = eventHandler;
		} else
			xc.eventHandler.startElement(ps.element);
	}

	/** Send the end element event to the XmlCursor */
	public final void sendEndEvent(XmlCursor xc) throws IOException
	{
		ParseState ps = xc.levels[xc.elementLevel];
		ElementEventListener eventHandler = xc.getEventHandler(XmlNamespace.openxml_drawing_main);
		// The end event goes to the handler's enterChildElementSequence, or to the generic
		// endElement when no handler is registered.
		if (eventHandler != null)
			((DrawingMainHandler) eventHandler).enterChildElementSequence(ps.elementId, 
			ps.element);
		else
			xc.eventHandler.endElement(ps.element);
	}

	/**
	 * Reactivates the current context; no reference is resolved here.
	 */
	public boolean resolveRef(XmlCursor xnc, int linkId, StreamState sstate) throws IOException
	{
		XmlCursor xc = context;
		context = xc;
		// Dereferences context, so sendEvent must have run on this instance; it always reports
		// false.
		context.makeActive();
		return false;
	}

	/**
	 * Moves the cursor to the next child in a container or event cursor.
	 */
	public final int moveNextChild(XmlCursor xc) throws IOException
	{
		// The loop repeats while result is negative; each branch either sets result from
		// setupElement or 0, or changes the state or e and goes round again.
		int result = -1;
		ParseState ps = xc.levels[xc.elementLevel];
	
		ElementInfo ec = xc.levels[xc.elementLevel - 1].element;
		// A parent marked empty has no children to read, so 0 ends the walk at once.
		if (ec.elementEmpty)
			return 0;
		ElementInfo e = xc.readElementWithMC(transform, false, 9275, 
			9276, 9277);
		if (e == null)
			return 0;
		// From here the state machine consumes e; a state change with no new result re-tests the
		// same e in the next state.
		ps.inPreorder = false;
		// states 1-8 step through the children in order; state 0 expects the end
		childElement: while (result < 0)
		{
			switch (ps.elementState)
			{
				// The sequence is complete, so only the end marker is allowed; anything else is
				// passed to invalidElement, which hands back the element to test next.
				case 0:
					if (e != ElementInfo.NOELEMENT)
						// content after the last child
						e = xc.invalidElement(e, 9275, 9276, 9277);
					else
						result = 0;
					continue childElement;
				// Entry state: it also sets the recovery fields and then shares the 2987 check
				// after the switch with states 2 and 3.
				case 1:
					ps.recoveryState = 2;
					ps.recoveryIndex = 0;
					break;
				case 2:
				case 3:
					break;
				// States 4 to 7 are optional children: an element of another kind skips to the
				// next state, restoring elementIndex from saveCount2, without being consumed.
				case 4:
					if (e.elementKind != 2988)
					{
						ps.elementIndex = ps.saveCount2;
						ps.elementState = 5;
						continue childElement;
					}
					else
					{
						if (e == ElementInfo.NOELEMENT)
						{
							if (xc.hasLogger())
								xc.getLogger().logWarning("The element '" + xc.getFullPath() + "' ended invalidly");
							if (xc.hasScrubContext())
								xc.getScrubContext().hasInvalidXML = true;
							ps.elementState = 0;
							continue childElement;
						}
						else
						{
							if (e.elementKind != 2988)
								// not the right name
								e = xc.invalidElement(e, 9275, 9276, 9277);
							else if (!e.qualified)
								// not the right namespace
								e = xc.invalidElement(e, 9275, 9276, 9277);
							else
							{
								ps.elementState = 5;
								result = xc.setupElement(2988, transform.fRAME);
							}
							continue childElement;
						}
					}
				// Example with children of kinds 2987, 2989 and 2991: after the first call the
				// state is 4; 2989 skips 4, matches here, state 6; the next call skips 6 and 7 and
				// takes 2991 in state 8, state 0; a final call sees NOELEMENT and returns 0.
				case 5:
					if (e.elementKind != 2989)
					{
						ps.elementIndex = ps.saveCount2;
						ps.elementState = 6;
						continue childElement;
					}
					else
					{
						if (e == ElementInfo.NOELEMENT)
						{
							if (xc.hasLogger())
								xc.getLogger().logWarning("The element '" + xc.getFullPath() + "' ended invalidly");
							if (xc.hasScrubContext())
								xc.getScrubContext().hasInvalidXML = true;
							ps.elementState = 0;
							continue childElement;
						}
						else
						{
							if (e.elementKind != 2989)
								// not the right name
								e = xc.invalidElement(e, 9275, 9276, 9277);
							else if (!e.qualified)
								// not the right namespace
								e = xc.invalidElement(e, 9275, 9276, 9277);
							else
							{
								ps.elementState = 6;
								result = xc.setupElement(2989, transform.sHAPE);
							}
							continue childElement;
						}
					}
				case 6:
					if (e.elementKind != 2990)
					{
						ps.elementIndex = ps.saveCount2;
						ps.elementState = 7;
						continue childElement;
					}
					else
					{
						if (e == ElementInfo.NOELEMENT)
						{
							if (xc.hasLogger())
								xc.getLogger().logWarning("The element '" + xc.getFullPath() + "' ended invalidly");
							if (xc.hasScrubContext())
								xc.getScrubContext().hasInvalidXML = true;
							ps.elementState = 0;
							continue childElement;
						}
						else
						{
							if (e.elementKind != 2990)
								// not the right name
								e = xc.invalidElement(e, 9275, 9276, 9277);
							else if (!e.qualified)
								// not the right namespace
								e = xc.invalidElement(e, 9275, 9276, 9277);
							else
							{
								ps.elementState = 7;
								result = xc.setupElement(2990, transform.cONNECTOR);
							}
							continue childElement;
						}
					}
				case 7:
					if (e.elementKind != 2621)
					{
						ps.elementIndex = ps.saveCount2;
						ps.elementState = 8;
						continue childElement;
					}
					else
					{
						if (e == ElementInfo.NOELEMENT)
						{
							if (xc.hasLogger())
								xc.getLogger().logWarning("The element '" + xc.getFullPath() + "' ended invalidly");
							if (xc.hasScrubContext())
								xc.getScrubContext().hasInvalidXML = true;
							ps.elementState = 0;
							continue childElement;
						}
						else
						{
							if (e.elementKind != 2621)
								// not the right name
								e = xc.invalidElement(e, 9275, 9276, 9277);
							else if (!e.qualified)
								// not the right namespace
								e = xc.invalidElement(e, 9275, 9276, 9277);
							else
							{
								ps.elementState = 8;
								result = xc.setupElement(2621, transform.xFRM);
							}
							continue childElement;
						}
					}
				// State 8 is required: an end marker here is logged as invalid, flags the scrub
				// context and falls back to state 0.
				case 8:
					if (e == ElementInfo.NOELEMENT)
					{
						if (xc.hasLogger())
							xc.getLogger().logWarning("The element '" + xc.getFullPath() + "' ended invalidly");
						if (xc.hasScrubContext())
							xc.getScrubContext().hasInvalidXML = true;
						ps.elementState = 0;
						continue childElement;
					}
					else
					{
						if (e.elementKind != 2991)
							// not the right name
							e = xc.invalidElement(e, 9275, 9276, 9277);
						else if (!e.qualified)
							// not the right namespace
							e = xc.invalidElement(e, 9275, 9276, 9277);
						else
						{
							ps.elementState = 0;
							result = xc.setupElement(2991, transform.sEQUENCE);
						}
						continue childElement;
					}
				// An unrecognised state is reset to 0 so that only the end marker is accepted.
				default:
					xc.levels[xc.elementLevel].elementState = 0;
					continue childElement;
			}
			// Reached only from states 1 to 3; a match on 2987 sets up the child with
			// transform.fRAME and moves to state 4.
			if (e.elementKind != 2987)
			{
				ps.elementIndex = ps.saveCount2;
				ps.elementState = 4;
				continue childElement;
			}
			else
			{
				if (e == ElementInfo.NOELEMENT)
				{
					if (xc.hasLogger())
						xc.getLogger().logWarning("The element '" + xc.getFullPath() + "' ended invalidly");
					if (xc.hasScrubContext())
						xc.getScrubContext().hasInvalidXML = true;
					ps.elementState = 0;
					continue childElement;
				}
				else
				{
					if (e.elementKind != 2987)
						// not the right name
						e = xc.invalidElement(e, 9275, 9276, 9277);
					else if (!e.qualified)
						// not the right namespace
						e = xc.invalidElement(e, 9275, 9276, 9277);
					else
					{
						ps.elementState = 4;
						result = xc.setupElement(2987, transform.fRAME);
					}
					continue childElement;
				}
			}
		}
		// A result of 0 means no further child.
		return result;
	}

	/**
	 * Holds the per-kind child cursors, such as fRAME, sHAPE, cONNECTOR, xFRM and sEQUENCE, that
	 * setupElement receives.
	 */
	final DrawingMainTransform transform;
	/** Flag that is never set or read in this class */
	private boolean disabled = false;
	/** True if this cursor is bound to the XML */
	public boolean bound;
	/** Current context of the cursor */
	public XmlCursor context;
}
