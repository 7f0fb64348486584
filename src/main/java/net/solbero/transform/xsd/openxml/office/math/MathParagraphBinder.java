/*
 * Acts as the cursor state for one element in the office math namespace. It sends the element's
 * start and end to a handler registered for that namespace, or otherwise to the cursor's generic
 * event handler, and reads its children as an ordered sequence in which every child is optional.
 * sendEvent stores the cursor in context for later use by unbind and resolveRef. moveNextChild
 * tracks its place in the level's elementState across states 2 to 8: kinds 2125 to 2129, each
 * typed by ctOnOffType, then kind 2067, typed by ctCtrlPrType.
 */
package net.solbero.transform.xsd.openxml.office.math;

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

/**
 * Cursor state for an Office Math element and its ordered children.
 */
public final class MathParagraphBinder
	implements Cloneable, CursorState
{
	/**
	 * unbind does work only while this flag is true, and clears it again; readData also clears it.
	 */
	public boolean			pendingUnbind;
	public boolean			modified;
	/**
	 * Passed to readElementWithMC and supplies the types given to setupElement; it stays null when
	 * the no-argument constructor is used.
	 */
	final OfficeMathTransform	transform;
	private boolean			active	= false;
	/**
	 * Stored by sendEvent, used by unbind and resolveRef, and set to null in each clone.
	 */
	public XmlCursor		context;

	public MathParagraphBinder(OfficeMathTransform transform)
	{
		this.transform = transform;
	}

	public MathParagraphBinder()
	{
		this(null);
	}

	@Override
	public final void readData(XmlCursor context) throws IOException
	{
		pendingUnbind = false;
	}

	@Override
	public boolean isModified()
	{
		return modified;
	}

	@Override
	public final void unbind() throws IOException
	{
		if (!pendingUnbind) return;
		pendingUnbind = false;
		XmlCursor context = this.context;
		// Both locals point at the same ElementInfo, so the element at the current level is reset
		// in place once its buffer is protected.
		ElementInfo element = context.levels[context.elementLevel].element;
		ElementInfo newElement = context.levels[context.elementLevel].element;
		context.protectBuffer(element.buf);
		// The cursor is passed as the lookup and the element as the resolver.
		initElement(context, newElement, element);
	}

	@Override
	public final void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace elementNamespace, String elementName, ElementInfo newElement) throws IOException
	{
		// The name is written from offset 0 and any prefix goes straight after it, so prefixOffset
		// equals the name's length: name "abc" with prefix "xy" gives prefixOffset 3 and
		// prefixLength 2.
		newElement.reset();
		newElement.elementOffset = 0;
		newElement.buf.append(elementName);
		newElement.elementLength = newElement.buf.length();
		newElement.elementNamespace = elementNamespace;
		if (newElement.elementNamespace == newElement.defaultNamespace) newElement.prefixLength = 0;
		else
		{
			String prefix = newElement.mapNamespace(newElement.elementNamespace, resolver);
			newElement.prefixOffset = newElement.buf.length();
			newElement.buf.append(prefix);
			newElement.prefixLength = newElement.buf.length() - newElement.prefixOffset;
		}
		initElement(lookup, resolver, newElement);
	}

	public final void initElement(TransformLookup lookup, NamespaceResolver resolver, ElementInfo newElement) throws IOException
	{
		// The buffer is not touched here, so the name and prefix written by write survive; the
		// element is flagged modified and its attribute count cleared.
		newElement.modified = true;
		Object attrs = null;
		newElement.attributeCount = 0;
	}

	@Override
	public final Object clone()
	{
		MathParagraphBinder newState;
		try
		{
			newState = (MathParagraphBinder) super.clone();
		}
		catch (CloneNotSupportedException e)
		{
			throw new Error("Can't happen???");
		}
		// Object.clone copies every field, including transform, but the copy must get its own
		// cursor from its own sendEvent.
		newState.context = null;
		return newState;
	}

	@Override
	public void setVariables(XmlCursor context) throws IOException
	{
	}

	@Override
	public final void sendEvent(XmlCursor context) throws IOException
	{
		this.context = context;
		ParseState state = context.levels[context.elementLevel];
		// With a handler registered for the namespace, readPart receives this binder and the
		// handler is recorded as the level's namespaceHandler; without one, the generic
		// startElement is used.
		ElementEventListener elementHandler = context.getEventHandler(XmlNamespace.openxml_office_math);
		if (elementHandler != null)
		{
			((OfficeMathHandler) elementHandler).readPart(state.elementId, state.element, this);
			state.namespaceHandler = elementHandler;
		}
		else
			context.eventHandler.startElement(state.element);
	}

	@Override
	public final void sendEndEvent(XmlCursor context) throws IOException
	{
		ParseState state = context.levels[context.elementLevel];
		// Uses the same handler lookup as sendEvent but calls enterPart50 for the end, and leaves
		// the saved cursor as it was.
		ElementEventListener elementHandler = context.getEventHandler(XmlNamespace.openxml_office_math);
		if (elementHandler != null)
		{
			((OfficeMathHandler) elementHandler).enterPart50(state.elementId, state.element);
		}
		else
			context.eventHandler.endElement(state.element);
	}

	@Override
	public boolean resolveRef(XmlCursor context, int newState, StreamState parent) throws IOException
	{
		// Activates the cursor saved by sendEvent rather than anything derived from the arguments,
		// and returns false in every case.
		XmlCursor tempContext = this.context;
		this.context = tempContext;
		this.context.makeActive();
		return false;
	}

	/**
	 * Steps through the expected child elements in order; returns 0 at the end of the element.
	 */
	@Override
	public final int moveNextChild(XmlCursor context) throws IOException
	{
		// The loop keeps working on one child, moving through states or swapping it through
		// invalidElement, until a case stores a non-negative result; setupElement's value ends the
		// call for an accepted child, and 0 ends the element.
		int result = -1;
		ParseState state = context.levels[context.elementLevel];
		// An empty parent element, or a null from readElementWithMC, ends the children at once
		// with 0.
		if (context.levels[context.elementLevel - 1].element.elementEmpty) return 0;
		ElementInfo child = context.readElementWithMC(transform, false, 16212, 16213, 16214);
		if (child == null) return 0;
		state.inPreorder = false;
		while (result < 0)
		{
			switch (state.elementState)
			{
			case 0:
				if (child != ElementInfo.NOELEMENT)
					child = context.invalidElement(child, 16212, 16213, 16214);
				else
					result = 0;
				break;
			// State 1 sets recovery state 2 and index 0, then falls through into the check for
			// kind 2125.
			case 1:
				state.recoveryState = 2;
				state.recoveryIndex = 0;
			case 2:
			case 3:
				// Each of states 2 to 8 matches one optional kind, and on any other kind it resets
				// elementIndex to saveCount2 and tries the same child in the next state. For
				// children 2127 and then 2067, the first call passes states 2, 3 and 4, accepts
				// 2127 in state 5 and leaves state 6. The second call passes 6 and 7 and accepts
				// 2067 in state 8.
				if (child.elementKind != 2125)
				{
					state.elementIndex = state.saveCount2;
					state.elementState = 4;
					break;
				}
				if (child == ElementInfo.NOELEMENT)
				{
					if (context.hasLogger()) context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
					if (context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;
					state.elementState = 0;
				}
				else if (child.elementKind != 2125)
				{
					child = context.invalidElement(child, 16212, 16213, 16214);
					break;
				}
				else if (!child.qualified)
					child = context.invalidElement(child, 16212, 16213, 16214);
				else
				{
					state.elementState = 4;
					result = context.setupElement(2125, transform.ctOnOffType);
				}
				break;
			case 4:
				// The second optional child, kind 2126; a match moves to state 5, so kind 2125 is
				// no longer accepted after this point.
				if (child.elementKind != 2126)
				{
					state.elementIndex = state.saveCount2;
					state.elementState = 5;
					break;
				}
				if (child == ElementInfo.NOELEMENT)
				{
					if (context.hasLogger()) context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
					if (context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;
					state.elementState = 0;
				}
				else if (child.elementKind != 2126)
				{
					child = context.invalidElement(child, 16212, 16213, 16214);
					break;
				}
				else if (!child.qualified)
					child = context.invalidElement(child, 16212, 16213, 16214);
				else
				{
					state.elementState = 5;
					result = context.setupElement(2126, transform.ctOnOffType);
				}
				break;
			case 5:
				// The third optional child, kind 2127, again typed with ctOnOffType.
				if (child.elementKind != 2127)
				{
					state.elementIndex = state.saveCount2;
					state.elementState = 6;
					break;
				}
				if (child == ElementInfo.NOELEMENT)
				{
					if (context.hasLogger()) context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
					if (context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;
					state.elementState = 0;
				}
				else if (child.elementKind != 2127)
				{
					child = context.invalidElement(child, 16212, 16213, 16214);
					break;
				}
				else if (!child.qualified)
					child = context.invalidElement(child, 16212, 16213, 16214);
				else
				{
					state.elementState = 6;
					result = context.setupElement(2127, transform.ctOnOffType);
				}
				break;
			case 6:
				// The fourth optional child, kind 2128; when it is missing, elementIndex goes back
				// to saveCount2 before state 7 is tried.
				if (child.elementKind != 2128)
				{
					state.elementIndex = state.saveCount2;
					state.elementState = 7;
					break;
				}
				if (child == ElementInfo.NOELEMENT)
				{
					if (context.hasLogger()) context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
					if (context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;
					state.elementState = 0;
				}
				else if (child.elementKind != 2128)
				{
					child = context.invalidElement(child, 16212, 16213, 16214);
					break;
				}
				else if (!child.qualified)
					child = context.invalidElement(child, 16212, 16213, 16214);
				else
				{
					state.elementState = 7;
					result = context.setupElement(2128, transform.ctOnOffType);
				}
				break;
			case 7:
				// The fifth optional child, kind 2129; a match moves on to state 8 so that only
				// kind 2067 can follow.
				if (child.elementKind != 2129)
				{
					state.elementIndex = state.saveCount2;
					state.elementState = 8;
					break;
				}
				if (child == ElementInfo.NOELEMENT)
				{
					if (context.hasLogger()) context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
					if (context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;
					state.elementState = 0;
				}
				else if (child.elementKind != 2129)
				{
					child = context.invalidElement(child, 16212, 16213, 16214);
					break;
				}
				else if (!child.qualified)
					child = context.invalidElement(child, 16212, 16213, 16214);
				else
				{
					state.elementState = 8;
					result = context.setupElement(2129, transform.ctOnOffType);
				}
				break;
			case 8:
				// The last optional child, kind 2067. A mismatch here falls to state 0, so an
				// out-of-order child, such as 2125 arriving in state 6, ends up in invalidElement
				// there.
				if (child.elementKind != 2067)
				{
					state.elementIndex = state.saveCount2;
					state.elementState = 0;
					break;
				}
				if (child == ElementInfo.NOELEMENT)
				{
					if (context.hasLogger()) context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
					if (context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;
					state.elementState = 0;
				}
				else if (child.elementKind != 2067)
				{
					child = context.invalidElement(child, 16212, 16213, 16214);
					break;
				}
				else if (!child.qualified)
					child = context.invalidElement(child, 16212, 16213, 16214);
				else
				{
					// Accepting kind 2067 completes the sequence, so the next call must see
					// NOELEMENT in state 0 and return 0.
					state.elementState = 0;
					result = context.setupElement(2067, transform.ctCtrlPrType);
				}
				break;
			// Any unknown state is set back to 0, where the current child is either the end or
			// goes to invalidElement.
			default:
				context.levels[context.elementLevel].elementState = 0;
				break;
			}
		}
		return result;
	}
}
