/*
 * Validates and forwards an element whose children form a sequence of kind-2089 items, and
 * rebuilds its name and prefix when it is written. sendEvent stores the cursor in context and
 * routes start and end events to the wordml namespace handler when one is registered, else to the
 * cursor's generic listener. moveNextChild runs a state machine over level.elementState that
 * checks each child and hands accepted ones to transform.itemHandler. unbind acts only when
 * pendingRead is set, and it relies on the context that sendEvent stored.
 */
package net.solbero.transform.xsd.ms2010.word.wordml;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class ChildElementHandler
implements Cloneable, CursorState
{

    //@type MS2010WordWordmlTransform
    final MS2010WordWordmlTransform transform;

    public boolean modified;

    /**
     * When set, the next unbind protects the buffer and marks the element modified; readData and
     * unbind both clear it.
     */
    public boolean pendingRead;

    /**
     * Set by sendEvent; unbind and resolveRef use it without a null check, so sendEvent must run
     * first.
     */
    public XmlCursor context;

    private boolean active = false;

	public ChildElementHandler(MS2010WordWordmlTransform t)
	{

		transform = t;
	}

	public ChildElementHandler()
	{

		transform = null;
	}

	@Override
	public final void readData(XmlCursor cursor)
		throws java.io.IOException
	{

		pendingRead = false;
		return;
	}

	@Override
	public boolean isModified()
	{

		return modified;
	}

	@Override
	public final void unbind()
		throws java.io.IOException
	{

		if (!pendingRead)
		{

			return;
		}

		pendingRead = false;
		XmlCursor cursor;
		cursor = context;
		ElementInfo element;
		element = cursor.levels[cursor.elementLevel].element;
		ElementInfo contextLevel;
		contextLevel = cursor.levels[cursor.elementLevel].element;
		StringBuffer protectBuffer;
		protectBuffer = element.buf;
		// The buffer is protected through the cursor before markModified changes the element.
		cursor.protectBuffer(protectBuffer);

		markModified(cursor, contextLevel, element);
	}

	@Override
	public final void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace ns, String name, ElementInfo element)
		throws java.io.IOException
	{

		// The name starts at offset 0 and its length is the buffer length, so the buffer must be
		// empty after reset. A prefix follows the name: for example, name "abc" with prefix "w"
		// gives elementLength 3, prefixOffset 3 and prefixLength 1.
		element.reset();
		element.elementOffset = 0;
		//@type java.lang.StringBuffer
		StringBuffer buf;
		buf = element.buf;
		buf.append(name);
		element.elementLength = buf.length();
		element.elementNamespace = ns;
		if (element.elementNamespace == element.defaultNamespace)
		{

			element.prefixLength = 0;
		}
		else
		{

			//@type java.lang.String
			String nsprefix;
			nsprefix = element.mapNamespace(element.elementNamespace, resolver);
			element.prefixOffset = buf.length();
			buf.append(nsprefix);
			element.prefixLength = element.buf.length() - element.prefixOffset;
		}

		markModified( lookup, resolver, element);
		return;
	}

	public final void markModified(TransformLookup lookup, NamespaceResolver resolver, ElementInfo element)
		throws java.io.IOException
	{

		ElementInfo contextElement;
		contextElement = element;
		// Zeroing attributeCount drops every attribute the element held.
		element.modified = true;
		//@type java.lang.Object
		Object array;
		array = null;
		contextElement.attributeCount = 0;
		return;
	}

	@Override
	public final Object clone()
	{

		try
		{

			ChildElementHandler chandler;
			chandler = (ChildElementHandler) super.clone();
			// The shallow copy shares transform; context is cleared so the clone is not bound to
			// this cursor.
			chandler.context = null;
			return chandler;
		}
		catch (java.lang.CloneNotSupportedException e)
		{

			throw new java.lang.Error("Can't happen???");
		}
	}

	@Override
	public void setVariables(XmlCursor cursor)
		throws java.io.IOException
	{

	}

	@Override
	public final void sendEvent(XmlCursor cursor)
		throws java.io.IOException
	{

		this.context = cursor;
		//@type net.solbero.core.xml.ParseState
		ParseState level;
		level = cursor.levels[cursor.elementLevel];
		//@type net.solbero.core.xml.ElementEventListener
		ElementEventListener nshandler;
		// A registered wordml handler gets this handler through startChild and is kept as the
		// level's namespaceHandler.
		nshandler = cursor.getEventHandler(XmlNamespace.ms_2010_word_wordml);
		if (nshandler != null)
		{

			((WordmlEventHandler)nshandler).startChild(level.elementId, level.element, this);
			level.namespaceHandler = nshandler;
		}
		else
		{

			ElementInfo contextElement;
			contextElement = level.element;
			cursor.eventHandler.startElement(contextElement);
		}

		return;
	}

	@Override
	public final void sendEndEvent(XmlCursor cursor)
		throws java.io.IOException
	{

		//@type net.solbero.core.xml.ParseState
		ParseState level;
		level = cursor.levels[cursor.elementLevel];
		//@type net.solbero.core.xml.ElementEventListener
		ElementEventListener nshandler;
		nshandler = cursor.getEventHandler(XmlNamespace.ms_2010_word_wordml);
		if (nshandler != null)
		{

			((WordmlEventHandler)nshandler).endChildElementHandler(level.elementId, level.element);
		}
		else
		{

			ElementInfo contextElement;
			contextElement = level.element;
			cursor.eventHandler.endElement(contextElement);
		}

		return;
	}

	@Override
	public boolean resolveRef(XmlCursor cursor, int state, StreamState streamState)
		throws java.io.IOException
	{

		XmlCursor local;
		local = context;
		boolean more;
		more = false;
		this.context = local;
		// The lines above leave context unchanged; the stored cursor is made active and false is
		// returned.
		context.makeActive();
		return more;
	}

	@Override
	public final int moveNextChild(XmlCursor cursor)
		throws java.io.IOException
	{

		//@type int
		int  state;
		// A state of -1 means no result yet; the loop runs until a case sets state to 0 or more.
		state = -1;
		//@type net.solbero.core.xml.ParseState
		ParseState level;
		level = cursor.levels[cursor.elementLevel];
		// An empty parent has no children, so 0 is returned before anything is read.
		if (cursor.levels[cursor.elementLevel - 1].element.elementEmpty)
		{

			return 0;
		}

		//@type net.solbero.core.xml.ElementInfo
		ElementInfo element;
		element = cursor.readElementWithMC(transform, false, 8290, 8291, 8292);
		if (element == null)
		{

			return 0;
		}

		level.inPreorder = false;
		while (state < 0)
		{

			// States 1 to 3 leave the switch for the lines after it. Those lines save elementIndex
			// in saveCount2, reset it and enter state 5, the sequence check.
			switch (level.elementState)
			{

				// Only NOELEMENT is accepted here; anything else goes to invalidElement, and the
				// loop retries with what that returns.
				case 0 : {
					if (element != ElementInfo.NOELEMENT)
					{

						element = cursor.invalidElement(element, 8290, 8291, 8292);
						continue;
					}

					state = 0;
					continue;
				}
				case 1 : {
					level.recoveryState = 2;
					level.recoveryIndex = 0;
					break;
				}
				case 2 :
				case 3 :
					break;
				case 4 :
					level.elementIndex++;
					// falls through
				case 5 : {
					// the sequence holds two to ten elements of kind 2089
					if (level.elementIndex == 10)
					{

						// After the tenth accepted child, state 4 raises the count to 10. The
						// saved count is then restored, and state 0 requires the element to end.
						level.elementIndex = level.saveCount2;
						level.elementState = 0;
						continue;
					}

					// From two children on, an element of another kind ends the sequence instead
					// of being reported as invalid.
					if (level.elementIndex >= 2 && element.elementKind != 2089)
					{

						level.elementIndex = level.saveCount2;
						level.elementState = 0;
						continue;
					}

					// The element ended inside the sequence: a warning is logged, the scrub
					// context is flagged, and state 0 then returns 0.
					if (element == ElementInfo.NOELEMENT)
					{

						if (cursor.hasLogger())
						{

							cursor.getLogger().logWarning(new StringBuilder("The element '")
									.append(cursor.getFullPath())
									.append("' ended invalidly")
									.toString());
						}

						if (cursor.hasScrubContext())
						{

							cursor.getScrubContext().hasInvalidXML = true;
						}

						level.elementState = 0;
						continue;
					}

					if (element.elementKind != 2089)
					{

						element = cursor.invalidElement(element, 8290, 8291, 8292);
						continue;
					}

					if (!element.qualified)
					{

						element = cursor.invalidElement(element, 8290, 8291, 8292);
						continue;
					}

					// State 4 is set first so the next call counts this child; setupElement's
					// result ends the loop once it is 0 or more.
					level.elementState = 4;
					state = cursor.setupElement(2089, transform.itemHandler);
					continue;
				}
				default : {
					cursor.levels[cursor.elementLevel].elementState = 0;
					continue;
				}
			}

			level.saveCount2 = level.elementIndex;
			level.elementIndex = 0;
			level.elementState = 5;
		}

		return state;
	}
}
