/*
 * Reads and writes an element that has no attributes of its own but a fixed pattern of child
 * elements, driven by an XmlCursor. moveNextChild is a state machine whose position is kept in the
 * cursor's ParseState for the current level. Each call reads one child, checks it against the
 * kinds expected at that point and hands it to the matching handler from the transform through
 * setupElement. sendEvent and sendEndEvent report the element's start and end to the registered
 * wordprocessing handler, or to the cursor's generic listener when none is registered. write
 * rebuilds the element name and prefix in the ElementInfo buffer, then writeAttributes marks the
 * element modified with zero attributes.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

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
 * Handler for an element without attributes whose children are read as a sequence.
 */
public final class NumPicBulletChildrenHandler implements Cloneable, CursorState
{
	/**
	 * Supplies the child handlers and the string type that moveNextChild passes to setupElement;
	 * it is null when the no-argument constructor is used.
	 */
	final MsooxWordProcessingTransform transform;

	public NumPicBulletChildrenHandler(final MsooxWordProcessingTransform p_transform)
	{
		this.transform = p_transform;
	}
	public NumPicBulletChildrenHandler()
	{
		this.transform = null;
	}
	/**
	 * Cursor captured by sendEvent and dereferenced later by resolveRef and unbind; clone clears
	 * it so a copy starts unbound.
	 */
	public XmlCursor xmlContext;
	/**
	 * When set, unbind still has attributes to write; readData and unbind both clear it.
	 */
	public boolean pendingWrite;
	public boolean modified;

	private boolean started = false;


	public boolean isModified()
	{
		return modified;
	}

	/**
	 * Takes nothing from the cursor because the element has no attributes; it only drops any
	 * pending write.
	 */
	public final void readData(final XmlCursor p_cursor)
		throws IOException
	{
		this.pendingWrite = false;
	}

	public final void write(final TransformLookup p_transform,
		final NamespaceResolver p_resolver,
		final XmlNamespace p_namespace,
		final String p_name,
		final ElementInfo p_element)
		throws IOException
	{
		// The name goes first, so elementOffset is 0 and elementLength is the buffer length after
		// appending; a 5-character name gives elementLength 5.
		p_element.reset();
		p_element.elementOffset = 0;
		p_element.buf.append(p_name);
		p_element.elementLength = p_element.buf.length();
		p_element.elementNamespace = p_namespace;
		// No prefix is stored for the default namespace. Otherwise the resolver's prefix is
		// appended right after the name; with a 5-character name and a 1-character prefix,
		// prefixOffset is 5 and prefixLength 1.
		if (p_element.elementNamespace == p_element.defaultNamespace)
			p_element.prefixLength = 0;
		else
		{
			final String prefix =
				p_element.mapNamespace(p_element.elementNamespace, p_resolver);
			p_element.prefixOffset = p_element.buf.length();
			p_element.buf.append(prefix);
			p_element.prefixLength = p_element.buf.length() - p_element.prefixOffset;
		}
		writeAttributes(p_transform, p_resolver, p_element);
	}

	public final void writeAttributes(final TransformLookup p_transform,
		final NamespaceResolver p_resolver,
		final ElementInfo p_element)
		throws IOException
	{
		// Marks the element as changed and leaves the attribute count at zero, since this element
		// type writes no attributes.
		p_element.modified = true;
		p_element.attributeCount = 0;

	}

	/**
	 * Makes a shallow copy through Object.clone, which cannot throw here because the class
	 * implements Cloneable; xmlContext is dropped so the copy is not tied to the original's
	 * cursor.
	 */
	public final Object clone()
	{
		try
		{
			NumPicBulletChildrenHandler newObject =
				(NumPicBulletChildrenHandler) super.clone();
			newObject.xmlContext = null;
			return newObject;
		}
		catch (final CloneNotSupportedException e)
		{
			throw new Error("Can't happen???");
		}
	}
	public void setVariables(final XmlCursor p_cursor) throws IOException
	{
	}

	/**
	 * Binds this handler to the cursor, then reports the element start. A registered
	 * wordprocessing handler receives the typed handle call and is stored in the level's
	 * ParseState; without one, the cursor's eventHandler receives startElement.
	 */
	public final void sendEvent(final XmlCursor p_cursor)
		throws IOException
	{
		ParseState state;
		ElementEventListener namespaceHandler;
		this.xmlContext = p_cursor;
		state = p_cursor.levels[p_cursor.elementLevel];
		namespaceHandler = p_cursor.getEventHandler(XmlNamespace.openxml_wordprocessing);
		if (namespaceHandler != null)
		{
			((WordprocessingHandler) namespaceHandler).handle(state.elementId,
				state.element,
				this);
			state.namespaceHandler = namespaceHandler;
		}
		else
			p_cursor.eventHandler.startElement(state.element);
	}

	/**
	 * Uses the same handler lookup as sendEvent, so the end event goes to the same kind of
	 * listener as the start.
	 */
	public final void sendEndEvent(final XmlCursor p_cursor)
		throws IOException
	{
		ParseState state;
		ElementEventListener namespaceHandler;
		state = p_cursor.levels[p_cursor.elementLevel];
		namespaceHandler = p_cursor.getEventHandler(XmlNamespace.openxml_wordprocessing);
		if (namespaceHandler != null)
			((WordprocessingHandler) namespaceHandler).afterNumPicBulletChildrenHandler(state.elementId,
				state.element);
		else
			p_cursor.eventHandler.endElement(state.element);
	}

	/**
	 * Reactivates the cursor saved by sendEvent and returns false; it needs xmlContext to be set.
	 */
	public boolean resolveRef(final XmlCursor p_cursor, final int p_handle, final StreamState p_streamState) throws IOException
	{
		final XmlCursor cursor = this.xmlContext;
		boolean retval = false;
		this.xmlContext = cursor;
		this.xmlContext.makeActive();
		return retval;
	}

	public final void unbind()
		throws IOException
	{
		// Acts only when a write is pending, and clears the flag first so that a repeated call
		// does nothing.
		if (!this.pendingWrite)
			return;
		this.pendingWrite = false;
		final XmlCursor cursor = this.xmlContext;
		final ElementInfo container =
			cursor.levels[cursor.elementLevel].element;
		final ElementInfo element =
			cursor.levels[cursor.elementLevel].element;
		// The current level's buffer is protected before the attributes are rewritten into it.
		cursor.protectBuffer(container.buf);
		writeAttributes(cursor, element, container);
	}

	/**
	 * Returns 0 when the children are finished, otherwise the result of setupElement for the child
	 * just read. elementState lives in the level's ParseState, so each call resumes where the
	 * previous one stopped; the loop repeats until a step yields a non-negative result.
	 */
	public final int moveNextChild(final XmlCursor p_cursor)
		throws IOException
	{
		int retval = -1;
		ParseState state = p_cursor.levels[p_cursor.elementLevel];
		ElementInfo element;
		// If the parent level is empty, there are no children to read.
		if (p_cursor.levels[p_cursor.elementLevel - 1].element.elementEmpty)
			return 0;
		// Reads the next child with markup-compatibility handling; null ends the children at once.
		element = p_cursor.readElementWithMC(this.transform, false, 33457, 33458, 33459);
		if (element == null)
			return 0;
		state.inPreorder = false;
		//	This loop will run until we find a match or
		//	run out of data.
		while (retval < 0)
			switch (state.elementState)
			{
			// Final state: anything other than NOELEMENT is unexpected and goes to invalidElement,
			// which returns the element to examine next. NOELEMENT finishes with 0.
			case 0:
				if (element != ElementInfo.NOELEMENT)
				{
					element = p_cursor.invalidElement(element, 33457, 33458, 33459);
					continue;
				}
				retval = 0;
				continue;

			// Start of the content model: recovery state 2 is recorded, then the first optional
			// child is tried.
			case 1:
				state.recoveryState = 2;
				state.recoveryIndex = 0;
				// falls through

			case 2:
			// States 2 to 6 match an optional sequence of kinds 2233, 3277, 3278 and 3266, each at
			// most once and in that order. A child of another kind moves on to the next state
			// without being consumed and restores elementIndex from saveCount2. A matching child
			// advances the state past itself and is set up.
			case 3:
				if (element.elementKind != 2233)
				{
					state.elementIndex = state.saveCount2;
					state.elementState = 4;
					continue;
				}
				if (element == ElementInfo.NOELEMENT)
				{
					if (p_cursor.hasLogger())
						p_cursor.getLogger().logWarning("The element '" + p_cursor.getFullPath() + "' ended invalidly");
					if (p_cursor.hasScrubContext())
						p_cursor.getScrubContext().hasInvalidXML = true;
					state.elementState = 0;
					continue;
				}
				if (element.elementKind != 2233)
				{
					element = p_cursor.invalidElement(element, 33457, 33458, 33459);
					continue;
				}
				if (!element.qualified)
				{
					element = p_cursor.invalidElement(element, 33457, 33458, 33459);
					continue;
				}
				//	Start setting up our new element
				state.elementState = 4;
				// Kinds 2233 and 3266 both use the transform's stringType, while 3277 and 3278 use
				// their own handlers.
				retval = p_cursor.setupElement(2233, this.transform.stringType);
				continue;

			case 4:
				if (element.elementKind != 3277)
				{
					state.elementIndex = state.saveCount2;
					state.elementState = 5;
					continue;
				}
				if (element == ElementInfo.NOELEMENT)
				{
					if (p_cursor.hasLogger())
						p_cursor.getLogger().logWarning("The element '" + p_cursor.getFullPath() + "' ended invalidly");
					if (p_cursor.hasScrubContext())
						p_cursor.getScrubContext().hasInvalidXML = true;
					state.elementState = 0;
					continue;
				}
				if (element.elementKind != 3277)
				{
					element = p_cursor.invalidElement(element, 33457, 33458, 33459);
					continue;
				}
				if (!element.qualified)
				{
					element = p_cursor.invalidElement(element, 33457, 33458, 33459);
					continue;
				}
				//	Start setting up our new element
				state.elementState = 5;
				retval = p_cursor.setupElement(3277, this.transform.kind3277Handler);
				continue;

			case 5:
				if (element.elementKind != 3278)
				{
					state.elementIndex = state.saveCount2;
					state.elementState = 6;
					continue;
				}
				if (element == ElementInfo.NOELEMENT)
				{
					if (p_cursor.hasLogger())
						p_cursor.getLogger().logWarning("The element '" + p_cursor.getFullPath() + "' ended invalidly");
					if (p_cursor.hasScrubContext())
						p_cursor.getScrubContext().hasInvalidXML = true;
					state.elementState = 0;
					continue;
				}
				if (element.elementKind != 3278)
				{
					element = p_cursor.invalidElement(element, 33457, 33458, 33459);
					continue;
				}
				if (!element.qualified)
				{
					element = p_cursor.invalidElement(element, 33457, 33458, 33459);
					continue;
				}
				//	Start setting up our new element
				state.elementState = 6;
				retval = p_cursor.setupElement(3278, this.transform.kind3278Handler);
				continue;

			case 6:
				if (element.elementKind != 3266)
				{
					state.elementIndex = state.saveCount2;
					state.elementState = 7;
					continue;
				}
				if (element == ElementInfo.NOELEMENT)
				{
					if (p_cursor.hasLogger())
						p_cursor.getLogger().logWarning("The element '" + p_cursor.getFullPath() + "' ended invalidly");
					if (p_cursor.hasScrubContext())
						p_cursor.getScrubContext().hasInvalidXML = true;
					state.elementState = 0;
					continue;
				}
				if (element.elementKind != 3266)
				{
					element = p_cursor.invalidElement(element, 33457, 33458, 33459);
					continue;
				}
				if (!element.qualified)
				{
					element = p_cursor.invalidElement(element, 33457, 33458, 33459);
					continue;
				}
				//	Start setting up our new element
				state.elementState = 7;
				retval = p_cursor.setupElement(3266, this.transform.stringType);
				continue;

			// At the end of the sequence, the index is saved in saveCount2 and counting for the
			// repeating choice group starts again at 0.
			case 7:
				state.saveCount2 = state.elementIndex;
				state.elementIndex = 0;
				state.elementState = 9;
				continue;

			// One choice iteration is complete: it is counted, then the next branch is chosen.
			case 8:
				state.elementIndex++;
				// falls through

			case 9:
				// nextState maps kind 2236 to 13 and 3250 to 10; any other kind maps to 0, which
				// ends the children.
				state.elementState = nextState(p_cursor, element);
				continue;

			// A run of kind 3250 children begins; saveCount3 keeps the outer choice index while
			// elementIndex counts the run.
			case 10:
				state.saveCount3 = state.elementIndex;
				state.elementIndex = 0;
				state.elementState = 12;
				continue;

			case 11:
				state.elementIndex++;
				// falls through

			case 12:
				// A different kind ends the run: the outer index is restored and state 8 counts
				// the iteration. A match is set up and leaves state 11, so the next call counts it
				// and tests again. For children 2233, 3250, 3250, 2236 the calls pass states 2;
				// then 4 to 7, 9, 10, 12; then 11, 12; then 11, 12, 8, 9, 13, 15.
				if (element.elementKind != 3250)
				{
					state.elementIndex = state.saveCount3;
					state.elementState = 8;
					continue;
				}
				if (element == ElementInfo.NOELEMENT)
				{
					if (p_cursor.hasLogger())
						p_cursor.getLogger().logWarning("The element '" + p_cursor.getFullPath() + "' ended invalidly");
					if (p_cursor.hasScrubContext())
						p_cursor.getScrubContext().hasInvalidXML = true;
					state.elementState = 0;
					continue;
				}
				if (element.elementKind != 3250)
				{
					element = p_cursor.invalidElement(element, 33457, 33458, 33459);
					continue;
				}
				if (!element.qualified)
				{
					element = p_cursor.invalidElement(element, 33457, 33458, 33459);
					continue;
				}
				//	Start setting up our new element
				state.elementState = 11;
				retval = p_cursor.setupElement(3250, this.transform.kind3250Handler);
				continue;

			// A run of kind 2236 children follows the same pattern through states 13 to 15 and
			// returns to state 8 when the run ends.
			case 13:
				state.saveCount3 = state.elementIndex;
				state.elementIndex = 0;
				state.elementState = 15;
				continue;

			case 14:
				state.elementIndex++;
				// falls through

			case 15:
				if (element.elementKind != 2236)
				{
					state.elementIndex = state.saveCount3;
					state.elementState = 8;
					continue;
				}
				if (element == ElementInfo.NOELEMENT)
				{
					if (p_cursor.hasLogger())
						p_cursor.getLogger().logWarning("The element '" + p_cursor.getFullPath() + "' ended invalidly");
					if (p_cursor.hasScrubContext())
						p_cursor.getScrubContext().hasInvalidXML = true;
					state.elementState = 0;
					continue;
				}
				if (element.elementKind != 2236)
				{
					element = p_cursor.invalidElement(element, 33457, 33458, 33459);
					continue;
				}
				if (!element.qualified)
				{
					element = p_cursor.invalidElement(element, 33457, 33458, 33459);
					continue;
				}
				//	Start setting up our new element
				state.elementState = 14;
				retval = p_cursor.setupElement(2236, this.transform.kind2236Handler);
				continue;

			// An unrecognised state resets to the final state, which then ends the children or
			// rejects what remains.
			default:
				p_cursor.levels[p_cursor.elementLevel].elementState = 0;
				continue;
			}	//	End of switch
		return (retval);
	}

	/**
	 * Picks the branch of the repeating group from the child's kind; any other kind returns the
	 * final state 0.
	 */
	private final int nextState(final XmlCursor p_cursor, final ElementInfo p_element)
	throws IOException
	{
		switch (p_element.elementKind)
		{
		case 2236: return (13);
		case 3250: return (10);
		}
		return (0);
	}

}
