/*
 * Reads and writes an office-math element that carries no attributes and whose children must
 * follow a fixed order, checked by a state machine in moveNextChild. On reading, sendEvent binds
 * the cursor and forwards the start either to an OfficeMathHandler registered for the office-math
 * namespace, recording it as the level's namespaceHandler, or to the cursor's generic event
 * handler. moveNextChild is then called once per child to validate it and set up its type. On
 * writing, write or unbind rebuilds the element, and resetAttributes empties its attribute list
 * and marks it modified. clone copies the handler without its bound cursor.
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

final public class MathElementHandler  implements Cloneable, CursorState
{
	final OfficeMathTransform transform;
	public boolean pending, modified;
	private boolean validating = false;
	/**
	 * Bound by sendEvent and cleared in clones; unbind and resolveRef use it, so sendEvent must
	 * run before either of them.
	 */
	public XmlCursor context;

	public MathElementHandler(OfficeMathTransform transform)
	{
		this.transform = transform;
	}

	public MathElementHandler()
	{
		transform = null;
	}

	@Override
	public final void readData(XmlCursor context)
					throws IOException
	{
		pending = false;
	}

	@Override
	public boolean isModified()
	{
		return modified;
	}

	/**
	 * Push current value on existing event buffer
	 */
	@Override
	public final void unbind()
					throws IOException
	{
		// Return if value unchanged
		if (!pending)
			return;
		pending = false;
		final XmlCursor context = this.context;
		ElementInfo element = context.levels[context.elementLevel].element;
		// Rewrites the element at the cursor's current level; protectBuffer is called before that
		// element's buffer is appended to.
		final ElementInfo sameElement = context.levels[context.elementLevel].element;
		context.protectBuffer(element.buf);
		resetAttributes(context, sameElement, element);
	}

	@Override
	public final void write(TransformLookup toplevel,
							NamespaceResolver resolver,
							XmlNamespace namespace,
							String tag, ElementInfo context)
					throws IOException
	{
		context.reset();
		context.elementOffset = 0;
		context.buf.append(tag);
		context.elementLength = context.buf.length();
		context.elementNamespace = namespace;
		if (context.elementNamespace == context.defaultNamespace)
			context.prefixLength = 0;
		else
		{
			String curPrefix = context.mapNamespace(context.elementNamespace, resolver);
			context.prefixOffset = context.buf.length();
			context.buf.append(curPrefix);
			context.prefixLength = context.buf.length() - context.prefixOffset;
		}
		resetAttributes(toplevel, resolver, context);
	}

	public final void resetAttributes(TransformLookup toplevel,
									  NamespaceResolver resolver,
									  ElementInfo context)
					throws IOException
	{
		int count;
		String nsPrefix;
		// Marking the element modified and setting attributeCount to 0 drops any attributes read
		// earlier; nothing is added back.
		context.modified = true;
		nsPrefix = null;
		// Reset any attributes
		count = 0;
		context.attributeCount = count;
	}

	@Override
	public final Object clone()
	{
		try
		{
			// super.clone makes a shallow copy, so clones share transform; only the cursor binding
			// is cleared.
			final MathElementHandler obj = (MathElementHandler) super.clone();
			obj.context = null;
			return obj;
		} catch (CloneNotSupportedException ex)
		{
			// The class implements Cloneable, so super.clone does not throw here.
			throw new Error("Can't happen???");
		}
	}

	@Override
	public void setVariables(XmlCursor context)
					throws IOException
	{
	}

	@Override
	public final void sendEvent(XmlCursor context)
					throws IOException
	{
		this.context = context;
		final ParseState lstate = context.levels[context.elementLevel];
		final ElementEventListener handler = context.getEventHandler(XmlNamespace.openxml_office_math);
		if (handler != null)
		{
			((OfficeMathHandler) handler).readPart(lstate.elementId, lstate.element, this);
			lstate.namespaceHandler = handler;
		} else
			context.eventHandler.startElement(lstate.element);
	}

	@Override
	public final void sendEndEvent(XmlCursor context)
					throws IOException
	{
		final ParseState lstate = context.levels[context.elementLevel];
		final ElementEventListener handler = context.getEventHandler(XmlNamespace.openxml_office_math);
		if (handler != null)
			((OfficeMathHandler) handler).enterPart57(lstate.elementId, lstate.element);
		else
			context.eventHandler.endElement(lstate.element);
	}

	@Override
	public boolean resolveRef(XmlCursor cursor, int data,
							  StreamState state)
					throws IOException
	{
		final XmlCursor context = this.context;
		boolean done = false;
		// Reactivate the cursor this handler is bound to
		this.context = context;
		// Always returns false after making the bound cursor active again.
		this.context.makeActive();
		return done;
	}

	/**
	 * Reads the next child element and advances the element state
	 */
	@Override
	public final int moveNextChild(XmlCursor context)
					throws IOException
	{
		final ParseState lstate = context.levels[context.elementLevel];
		// levels is indexed by depth, so the parent sits one level up; an empty parent means there
		// are no children to read.
		final ElementInfo parent = context.levels[context.elementLevel  - 1].element;
		if (parent.elementEmpty)
		{
			// Parent element has no content
			return 0;
		}
		// -1 keeps the loop running; any other value is returned: 0 when no further child is
		// expected, or the result of setupElement for an accepted child.
		int nextState = -1;
		// A null result from the read ends the child sequence with 0.
		ElementInfo element = context.readElementWithMC(transform, false, 16212, 16213, 16214);
		if (element == null)
		{
			return 0;
		}
		lstate.inPreorder = false;
		// Switch on current state
		while (nextState < 0)
		{
			switch (lstate.elementState)
			{
				// invalidElement returns the element to examine next, and the loop re-checks it in
				// the same state; only NOELEMENT ends the element in state 0.
				case 0:
					// No more element expected
					if (element != ElementInfo.NOELEMENT)
					{
						element = context.invalidElement(element, 16212, 16213, 16214);
						continue;
					}
					nextState = 0;
					continue;
				// State 1 is the first child: it sets up recovery and then, like states 2 and 3,
				// falls through to the optional-child check after the switch.
				case 1:
					// Setup recovery index
					lstate.recoveryState = 2;
					lstate.recoveryIndex = 0;
					break;
				case 2:
				case 3:
					break;
				// States 4 and 5 each require one qualified child of a set kind. A missing child
				// logs a warning, flags invalid XML in the scrub context and drops to state 0,
				// while a wrong or unqualified child goes to invalidElement.
				case 4:
					if (element == ElementInfo.NOELEMENT)
					{
						if (context.hasLogger())
							context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
						if (context.hasScrubContext())
							context.getScrubContext().hasInvalidXML = true;
						lstate.elementState = 0;
						continue;
					}
					if (element.elementKind != 2069)
					{
						element = context.invalidElement(element, 16212, 16213, 16214);
						continue;
					}
					if (!element.qualified)
					{
						element = context.invalidElement(element, 16212, 16213, 16214);
						continue;
					}
					lstate.elementState = 5;
					// The state moves to 5 before setupElement returns, so the next call expects
					// the following child.
					nextState = context.setupElement(2069, transform.ctOMathArgType);
					continue;
				case 5:
					if (element == ElementInfo.NOELEMENT)
					{
						if (context.hasLogger())
							context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
						if (context.hasScrubContext())
							context.getScrubContext().hasInvalidXML = true;
						lstate.elementState = 0;
						continue;
					}
					if (element.elementKind != 2123)
					{
						element = context.invalidElement(element, 16212, 16213, 16214);
						continue;
					}
					if (!element.qualified)
					{
						element = context.invalidElement(element, 16212, 16213, 16214);
						continue;
					}
					lstate.elementState = 0;
					nextState = context.setupElement(2123, transform.ctOMathArgType);
					continue;
				default:
					// An unknown state is reset to 0.
					context.levels[context.elementLevel].elementState = 0;
					continue;
			}
			// Optional leading child element
			if (element.elementKind != 2135)
			{
				lstate.elementIndex = lstate.saveCount2;
				lstate.elementState = 4;
				continue;
			}
			if (element == ElementInfo.NOELEMENT)
			{
				if (context.hasLogger())
					context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
				if (context.hasScrubContext())
					context.getScrubContext().hasInvalidXML = true;
				lstate.elementState = 0;
				continue;
			}
			if (element.elementKind != 2135)
			{
				element = context.invalidElement(element, 16212, 16213, 16214);
				continue;
			}
			if (!element.qualified)
			{
				element = context.invalidElement(element, 16212, 16213, 16214);
				continue;
			}
			// Accepting the optional child moves to state 4; e.g. children 2135, 2069, 2123 take
			// three calls through states 1 to 4, 4 to 5 and 5 to 0.
			lstate.elementState = 4;
			nextState = context.setupElement(2135, transform.ctSSubPrType);
		}
		return nextState;
	}
}
