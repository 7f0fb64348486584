/*
 * Handles elements of the 2012 Word wordml namespace while an XmlCursor streams a document,
 * keeping its per-element progress in the cursor's ParseState for the current level. sendEvent
 * binds the cursor and sends the start event to the listener registered for the wordml namespace,
 * or else to the cursor's generic handler; sendEndEvent sends the end event the same way.
 * moveNextChild reads the next child and runs a small state machine that accepts a run of
 * qualified kind-2013 elements, returning the child's name id, or 0 when there are no more. write
 * rebuilds an element's name and prefix, and unbind clears attributes when a read is pending.
 * clone drops the bound cursor so each copy starts unbound.
 */
package net.solbero.transform.xsd.ms2012.word.wordml;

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

public final class WordmlElementHandler implements Cloneable, CursorState 
{
	/**
	 * Passed to readElementWithMC, and its personType is given to setupElement. It is null when
	 * the no-argument constructor is used.
	 */
	final MS2012WordWordmlTransform transform;
	/**
	 * Cleared by readData and by unbind; unbind does nothing unless this is true.
	 */
	public boolean pendingRead;
	public boolean modified;
	private boolean active = false;

	public WordmlElementHandler(MS2012WordWordmlTransform transform)
	{
		this.transform = transform;
	}
	public WordmlElementHandler()
	{
		this.transform = null;
	}

	/**
	 * Cursor bound by sendEvent and used later by unbind and resolveRef; clone resets it to null.
	 */
	public XmlCursor stream;
	public final void readData(XmlCursor cursor) throws IOException
	{ 
		this.pendingRead = false;
	}
	public boolean isModified()
	{
		return this.modified;
	}

	/**
	 * Relies on a cursor bound by an earlier sendEvent. The flag is cleared first, so a second
	 * call does nothing.
	 */
	public final void unbind() throws IOException
	{
		if (!this.pendingRead)
		{
			return;
		}
		this.pendingRead=false;
		XmlCursor stream = this.stream;
		ElementInfo element = stream.levels[stream.elementLevel].element;
		ElementInfo e = stream.levels[stream.elementLevel].element;
		stream.protectBuffer(element.buf);
		resetAttributes(stream, e, element);
	}

	/**
	 * Rebuilds the element name in element.buf: the local name starts at offset 0 and any prefix is
	 * appended after it. With name "x" and prefix "w", buf is "xw", elementLength 1, prefixOffset
	 * 1, prefixLength 1.
	 */
	public final void write(TransformLookup transformLookup, NamespaceResolver resolver, XmlNamespace namespace, String nameToWrite, ElementInfo element) throws IOException
	{
		element.reset();
		element.elementOffset = 0;
		element.buf.append(nameToWrite);
		element.elementLength = element.buf.length();
		element.elementNamespace = namespace;
		// Namespace objects are compared by identity. When they match, the name is written with no
		// prefix and prefixOffset is left unchanged.
		if (element.elementNamespace == element.defaultNamespace)
		{
			element.prefixLength = 0;
		}
		else
		{
			String pre = element.mapNamespace(element.elementNamespace,resolver);
			element.prefixOffset = element.buf.length();
			element.buf.append(pre);
			element.prefixLength = element.buf.length() - element.prefixOffset;
		}
		resetAttributes(transformLookup, resolver,element);
	}
	/**
	 * Only the count is reset to zero and the element is marked modified; both lookup arguments
	 * are ignored.
	 */
	public final void resetAttributes(TransformLookup transformLookup, NamespaceResolver resolver, ElementInfo element) throws IOException
	{
		element.modified = true;
		Object attributeName = null;
		element.attributeCount = 0;
	}
	/**
	 * Object.clone makes a shallow copy that shares transform. The copy must be bound by sendEvent
	 * before unbind or resolveRef use its stream.
	 */
	public final Object clone()
	{
		try
		{
			WordmlElementHandler ret = (WordmlElementHandler) super.clone();
			ret.stream = null;
			return ret;
		}
		catch (CloneNotSupportedException e)
		{
			throw new Error("Can't happen???");
		}
	}
	public void setVariables(XmlCursor stream) throws IOException
	{
	}

	/**
	 * The cursor is stored before dispatching so that later calls reach the same stream. A
	 * registered listener must be a WordmlEventHandler or the cast throws, and it is saved as the
	 * level's namespaceHandler.
	 */
	public final void sendEvent(XmlCursor stream) throws IOException
	{
		this.stream = stream;
		ParseState state = stream.levels[stream.elementLevel];
		ElementEventListener eventHandler = stream.getEventHandler(XmlNamespace.ms_2012_word_wordml);
		if (eventHandler != null)
		{
			((WordmlEventHandler) eventHandler).startWordmlElement(state.elementId, state.element, this);
			state.namespaceHandler = eventHandler;
		}
		else
		{
			stream.eventHandler.startElement(state.element);
		}
	}
	/**
	 * Uses the same lookup as sendEvent but does not rebind the stream.
	 */
	public final void sendEndEvent(XmlCursor stream) throws IOException
	{
		ParseState state = stream.levels[stream.elementLevel];
		ElementEventListener eventHandler = stream.getEventHandler(XmlNamespace.ms_2012_word_wordml);
		if (eventHandler != null)
		{
			((WordmlEventHandler) eventHandler).endWordmlElement(state.elementId, state.element);
		}
		else
		{
			stream.eventHandler.endElement(state.element);
		}
	}
	/**
	 * The arguments are ignored, so a cursor must already be bound by sendEvent.
	 */
	public boolean resolveRef(XmlCursor stream, int elementId, StreamState type) throws IOException
	{
		// Keeps the currently bound stream and makes it active again
		XmlCursor oldStream = this.stream;
		this.stream = oldStream;
		this.stream.makeActive();
		return false;
	}
	/**
	 * Returns 0 when the parent element is empty or no child remains; otherwise returns the id
	 * produced by setupElement.
	 */
	public final int moveNextChild(XmlCursor stream) throws IOException
	{
		ParseState state = stream.levels[stream.elementLevel];
		// The parent level is elementLevel - 1, so this needs elementLevel of at least 1.
		if (stream.levels[stream.elementLevel - 1].element.elementEmpty)
		{
			return 0;
		}
		int childNameId = -1;
		ElementInfo e = null;
		// The same three ids are passed to every invalidElement call below.
		e = stream.readElementWithMC(transform, false, 4030,4031,4032);
		if (e == null)
		{
			return 0; 
		}
		state.inPreorder = false;
		// States that only change elementState loop again with the same element e; the loop ends
		// only once setupElement supplies an id.
		while (childNameId < 0)
		{
			switch (state.elementState)
			{
			case 0: // Start of list of child elements
				if (e == ElementInfo.NOELEMENT)
				{
					return 0; 
				}

				// In state 0 any element is treated as invalid and replaced by invalidElement's
				// result before the loop repeats.
				e = stream.invalidElement(e, 4030,4031,4032);
				break;
			// States 1 to 3 save elementIndex in saveCount2 and restart counting at state 5; state
			// 1 also sets the recovery fields.
			case 1:
				state.recoveryState = 2;
				state.recoveryIndex = 0;
				state.saveCount2 = state.elementIndex;
				state.elementIndex = 0;
				state.elementState = 5;
				break;
			case 2:
				state.saveCount2 = state.elementIndex;
				state.elementIndex = 0;
				state.elementState = 5;
				break;
			case 3:
				state.saveCount2 = state.elementIndex;
				state.elementIndex = 0;
				state.elementState = 5;
				break;
			case 4: // After last 2013 element
				// Counts the 2013 element returned on the previous call, then falls through to the
				// state 5 check.
				state.elementIndex++;
			case 5: // After optional 2013 elements
				// Example: in state 5 a qualified kind-2013 child moves to state 4 and returns its
				// id, and the next call raises elementIndex to 1. A child of another kind restores
				// elementIndex from saveCount2 and goes back to state 0.
				if (e.elementKind == 2013)
				{
					if (e == ElementInfo.NOELEMENT)
					{
						if (stream.hasLogger())
						{
							stream.getLogger().logWarning("The element '" + stream.getFullPath() + "' ended invalidly");
						}
    					if (stream.hasScrubContext())
    						stream.getScrubContext().hasInvalidXML = true;
						state.elementState = 0;
						break;
					}
					if (e.elementKind != 2013)
					{
						e = stream.invalidElement(e, 4030,4031,4032);
						break;
					}
					if (!e.qualified)
					{
						e = stream.invalidElement(e, 4030,4031,4032);
						break;
					}
					state.elementState = 4; 
					childNameId = stream.setupElement(2013, transform.personType);
				}
				else
				{   // Not a 2013 element.
					state.elementIndex = state.saveCount2;
					state.elementState = 0;
				}
				break;
			// Any unexpected state is reset to 0, and the loop then goes through the state 0
			// handling.
			default:
				stream.levels[stream.elementLevel].elementState = 0;
			}
		}
		return childNameId;
	}
}
