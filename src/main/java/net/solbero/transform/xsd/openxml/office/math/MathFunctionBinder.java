/*
 * Acts as the cursor state for one element in the office math namespace. It reports the element's
 * start and end to a handler registered for that namespace, or to the cursor's generic event
 * handler when none is registered, and reads the element's children as an ordered sequence.
 * sendEvent saves the cursor in context, which unbind and resolveRef later read, so sendEvent must
 * run first. moveNextChild keeps its place in the level's ParseState: an optional child of kind
 * 2105, then kinds 2069 and 2106, both required.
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
public final class MathFunctionBinder
	implements Cloneable, CursorState
{
	/**
	 * unbind does work only while this is true; readData and unbind itself clear it.
	 */
	public boolean			pendingUnbind;
	public boolean			modified;
	/**
	 * Passed to readElementWithMC and supplies the child types given to setupElement; the
	 * no-argument constructor leaves it null.
	 */
	final OfficeMathTransform	transform;
	private boolean			active	= false;
	/**
	 * Set by sendEvent and read by unbind and resolveRef; clone resets it to null.
	 */
	public XmlCursor		context;

	public MathFunctionBinder(OfficeMathTransform transform)
	{
		this.transform = transform;
	}

	public MathFunctionBinder()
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
		// Both locals name the same ElementInfo at the current level, so the element is
		// reinitialised in place once its buffer is protected.
		ElementInfo element = context.levels[context.elementLevel].element;
		ElementInfo newElement = context.levels[context.elementLevel].element;
		context.protectBuffer(element.buf);
		initElement(context, newElement, element);
	}

	@Override
	public final void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace elementNamespace, String elementName, ElementInfo newElement) throws IOException
	{
		// After reset the buffer holds the name from offset 0 and then any prefix: for name "abc"
		// and prefix "xy" it holds "abcxy", with elementLength 3, prefixOffset 3 and prefixLength
		// 2.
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
		// Only the modified flag and the attribute count change, so the name and prefix that write
		// laid down stay in the buffer.
		newElement.modified = true;
		Object attrs = null;
		newElement.attributeCount = 0;
	}

	@Override
	public final Object clone()
	{
		MathFunctionBinder newState;
		try
		{
			newState = (MathFunctionBinder) super.clone();
		}
		catch (CloneNotSupportedException e)
		{
			throw new Error("Can't happen???");
		}
		// The shallow copy keeps sharing transform but gets no cursor until its own sendEvent
		// runs.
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
		// A registered handler receives this binder with the element and is recorded as the
		// level's namespaceHandler; otherwise the start goes to the cursor's eventHandler.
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
		ElementEventListener elementHandler = context.getEventHandler(XmlNamespace.openxml_office_math);
		if (elementHandler != null)
		{
			((OfficeMathHandler) elementHandler).enterPart39(state.elementId, state.element);
		}
		else
			context.eventHandler.endElement(state.element);
	}

	@Override
	public boolean resolveRef(XmlCursor context, int newState, StreamState parent) throws IOException
	{
		// Activates the cursor saved by sendEvent, so it needs sendEvent to have run; it returns
		// false in every case.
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
		// Each call yields at most one child: the loop retries the current child until a case
		// stores a non-negative result, which is either setupElement's value or 0 at the end.
		int result = -1;
		ParseState state = context.levels[context.elementLevel];
		// No children are read when the parent level's element is empty or when readElementWithMC
		// returns null.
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
			// State 1 records recovery state 2 at index 0 and then falls through to state 2's
			// check.
			case 1:
				state.recoveryState = 2;
				state.recoveryIndex = 0;
			case 2:
			case 3:
				// Kind 2105 is optional, and any other kind moves to state 4 without being
				// consumed. For children 2069 and then 2106, the first call goes from state 2 to 4
				// and returns 2069's setup. The second call returns 2106's setup, and the third
				// sees NOELEMENT in state 0 and returns 0.
				if (child.elementKind != 2105)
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
				else if (child.elementKind != 2105)
				{
					child = context.invalidElement(child, 16212, 16213, 16214);
					break;
				}
				else if (!child.qualified)
					child = context.invalidElement(child, 16212, 16213, 16214);
				else
				{
					state.elementState = 4;
					result = context.setupElement(2105, transform.ctLimLowPrType);
				}
				break;
			case 4:
				// Kind 2069 is required. If the element ends here, a warning is logged, the scrub
				// context is marked invalid, and state 0 then returns 0 on that same NOELEMENT.
				if (child == ElementInfo.NOELEMENT)
				{
					if (context.hasLogger()) context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
					if (context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;
					state.elementState = 0;
				}
				else if (child.elementKind != 2069)
				{
					// A wrong or unqualified child goes to invalidElement, whose result is the
					// next child tested in the same state.
					child = context.invalidElement(child, 16212, 16213, 16214);
					break;
				}
				else if (!child.qualified)
					child = context.invalidElement(child, 16212, 16213, 16214);
				else
				{
					state.elementState = 5;
					result = context.setupElement(2069, transform.ctOMathArgType);
				}
				break;
			// Kind 2106 is required in the same way, and a match returns the machine to state 0.
			case 5:
				if (child == ElementInfo.NOELEMENT)
				{
					if (context.hasLogger()) context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
					if (context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;
					state.elementState = 0;
				}
				else if (child.elementKind != 2106)
				{
					child = context.invalidElement(child, 16212, 16213, 16214);
					break;
				}
				else if (!child.qualified)
					child = context.invalidElement(child, 16212, 16213, 16214);
				else
				{
					state.elementState = 0;
					result = context.setupElement(2106, transform.ctOMathArgType);
				}
				break;
			// An unknown state is reset to 0, where the current child either ends the element or
			// goes to invalidElement.
			default:
				context.levels[context.elementLevel].elementState = 0;
				break;
			}
		}
		return result;
	}
}
