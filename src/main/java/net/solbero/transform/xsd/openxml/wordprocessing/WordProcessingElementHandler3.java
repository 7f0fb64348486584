/*
 * Drives the child content of one wordprocessing element as a cursor state. moveNextChild reads
 * children through the cursor and walks a numbered state machine kept in the current level's
 * ParseState. It sets up recognised children with types taken from the shared
 * MsooxWordProcessingTransform and hands every other child to the cursor's invalidElement.
 * sendEvent and sendEndEvent report the element's start and end to a registered wordprocessing
 * handler, or else to the cursor's generic event handler; sendEvent also stores the cursor that
 * unbind and resolveRef later read, so it must run before them. write rebuilds an ElementInfo
 * buffer from a name and an optional prefix, and prepareElement marks that element modified with
 * no attributes.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.XmlCursor;

/**
 * Cursor state for the child content of a wordprocessing element.
 */
public final class WordProcessingElementHandler3 implements Cloneable, CursorState
{
	/**
	 * Shared by clones; supplies the types passed to setupElement and caches the math type and
	 * name id after their first lookup. It is null when the no-argument constructor is used, and
	 * any branch of moveNextChild that reads a field from it then throws NullPointerException.
	 */
	final MsooxWordProcessingTransform transform;
	/**
	 * readData and unbind clear needsUnbind, and unbind does nothing while it is false; modified
	 * is what isModified reports and is separate from the ElementInfo.modified flag set by
	 * prepareElement.
	 */
	public boolean needsUnbind, modified;

	private boolean enabled = false;

	/**
	 * Cursor saved by sendEvent and read by unbind and resolveRef; clone resets it to null so a
	 * copy never starts with the source's cursor.
	 */
	public XmlCursor context;

	public WordProcessingElementHandler3(final MsooxWordProcessingTransform transform)
	{
		this.transform = transform;
	}

	public WordProcessingElementHandler3()
	{
		this.transform = null;
	}

	@Override
	public final void readData(final XmlCursor context) throws java.io.IOException
	{
		// Reading data only cancels a pending unbind; the cursor argument is not kept.
		needsUnbind = false;
	}
	@Override
	public boolean isModified()
	{
		return modified;
	}
	@Override
	public final void unbind() throws java.io.IOException
	{
		// The flag is cleared before any work, so each setting of needsUnbind leads to at most one
		// run, and a repeated or re-entrant call returns here.
		if (!needsUnbind) return;
		needsUnbind = false;
		final XmlCursor context = this.context;
		// Both names refer to the same ElementInfo, the one at the cursor's current level.
		final ElementInfo ei = context.levels[context.elementLevel].element;
		final ElementInfo ei1 = context.levels[context.elementLevel].element;
		context.protectBuffer(ei.buf);
		// prepareElement only marks its third argument modified and clears its attribute count, so
		// the first two arguments are not read.
		prepareElement(context, ei1, ei);
	}

	/**
	 * Rebuilds ei from scratch, keeping name and prefix in one buffer addressed by offset and
	 * length: the name goes first at offset 0 and, when a prefix is needed, it is appended
	 * straight after the name. Ends in prepareElement, so the element is left modified with zero
	 * attributes.
	 */
	@Override
	public final void write(final TransformLookup ol,
							final NamespaceResolver nsr,
							final XmlNamespace elns,
							final String elname,
							final ElementInfo ei) throws java.io.IOException
	{
		ei.reset();
		ei.elementOffset = 0;
		ei.buf.append(elname);
		ei.elementLength = ei.buf.length();
		ei.elementNamespace = elns;
		// The comparison is by identity: the prefix is dropped only when the namespace is the very
		// object held as the default, and prefixOffset is not set on this path.
		if (ei.elementNamespace == ei.defaultNamespace)
		{
			ei.prefixLength = 0;
		}
		else
		{
			final java.lang.String prefix = ei.mapNamespace(ei.elementNamespace, nsr);
			// With an empty buffer after reset, elname "r" and a mapped prefix "w" give
			// elementOffset 0, elementLength 1, prefixOffset 1 and prefixLength 1.
			ei.prefixOffset = ei.buf.length();
			ei.buf.append(prefix);
			ei.prefixLength = ei.buf.length() - ei.prefixOffset;
		}
		prepareElement(ol, nsr, ei);
	}

	/**
	 * Marks the target element as changed and drops its attributes by zeroing the count; ol and
	 * namespaceState are not read. Both unbind and write end here.
	 */
	public final void prepareElement(final TransformLookup ol,
											 final NamespaceResolver namespaceState,
											 final ElementInfo tei) throws java.io.IOException
	{
		tei.modified = true;
		tei.attributeCount = 0;
	}

	/**
	 * Shallow copy: transform is shared with the source and the flags are copied as they are; only
	 * context is reset.
	 */
	@Override
	public final Object clone()
	{
		try
		{
			final WordProcessingElementHandler3 h = (WordProcessingElementHandler3) super.clone();
			h.context = null;
			return h;
		}
		catch (final java.lang.CloneNotSupportedException _x)
		{
			// Unreachable, since the class implements Cloneable and Object.clone therefore does
			// not throw.
			throw new Error("Can't happen???");
		}
	}

	@Override
	public void setVariables(final XmlCursor jc) throws java.io.IOException
	{
	}

	/**
	 * The cursor is stored first, and unbind and resolveRef depend on it being set.
	 */
	@Override
	public final void sendEvent(final XmlCursor context)
		   throws java.io.IOException
	{
		this.context = context;
		final ParseState pe = context.levels[context.elementLevel];
		// A handler registered for the wordprocessing namespace takes priority; it must be a
		// WordprocessingHandler, or the cast throws ClassCastException.
		final ElementEventListener eventHandler = context.getEventHandler(XmlNamespace.openxml_wordprocessing);
		if (eventHandler != null)
		{
			WordprocessingHandler vendorHandler = (WordprocessingHandler)eventHandler;
			vendorHandler.handle(pe.elementId, pe.element, this);
			// The handler is recorded on the parse state only after handle returns, so it is not
			// recorded if handle throws.
			pe.namespaceHandler = eventHandler;
		}
		else context.eventHandler.startElement(pe.element);
	}
	/**
	 * Uses the same handler lookup as sendEvent, but neither stores the cursor nor records
	 * anything on the parse state.
	 */
	@Override
	public final void sendEndEvent(final XmlCursor context) throws java.io.IOException
	{
		final ParseState pe = context.levels[context.elementLevel];
		final ElementEventListener eventHandler = context.getEventHandler(XmlNamespace.openxml_wordprocessing);
		if (eventHandler != null)
		{
			((WordprocessingHandler)eventHandler).afterWordProcessingElementHandler3(pe.elementId, pe.element);
		}
		else context.eventHandler.endElement(pe.element);
	}
	/**
	 * Always returns false, because resolved is never changed; its only effect is making the
	 * cursor stored by sendEvent active. jc, id and ref are not read, and a null stored cursor
	 * makes makeActive throw.
	 */
	@Override
	public boolean resolveRef(final XmlCursor jc, final int id, final StreamState ref) throws java.io.IOException
	{
		final XmlCursor context = this.context;
		boolean resolved = false;
		this.context = context;
		this.context.makeActive();
		return resolved;
	}
	/**
	 * Returns the id from setupElement for the next accepted child, or 0 when the content has
	 * ended or nothing could be read. Progress lives in pe.elementState and pe.elementIndex
	 * between calls, so each call resumes where the last one stopped. One element is read per
	 * call, and the states pass that element along until it is set up, replaced by invalidElement,
	 * or the end is reached. saveCount1, saveCount2 and saveCount3 hold the enclosing group's
	 * index whenever a nested group restarts counting at 0.
	 */
	@Override
	public final int moveNextChild(final XmlCursor context) throws java.io.IOException
	{
		// A value below 0 keeps the loop running; the 0 end marker or the id from setupElement
		// replaces it.
		int id = -1;
		final ParseState pe = context.levels[context.elementLevel];
		// An empty element at the level above means there is no child content, so 0 is returned
		// without reading.
		if (context.levels[context.elementLevel-1].element.elementEmpty) return 0;
		ElementInfo le;
		// The same three numbers are passed here and, unchanged, to every invalidElement call
		// below.
		le = context.readElementWithMC(this.transform, false, 33457, 33458, 33459);
		// A null read also ends the content with 0, before any state is changed.
		if (le == null) return 0;
		pe.inPreorder = false;
		// Loop until a child element has been set up or the content has ended
		while (id < 0) switch (pe.elementState)
		{
			case 0:
				// Only the end of the content is accepted here
				if (le != ElementInfo.NOELEMENT) le = context.invalidElement(le, 33457, 33458, 33459);
				else id = 0;
				break;
			// Entry state: sets the recovery fields and then starts the outer group exactly as
			// state 2 does.
			case 1:
				pe.recoveryState = 2;
				pe.recoveryIndex = 0;
				// fall through
			case 2:
				// Starts the outer group: the caller's index is saved in saveCount1 and counting
				// restarts at 0.
				pe.saveCount1 = pe.elementIndex;
				pe.elementIndex = 0;
				pe.elementState = 4;
				break;
			// Reached on the call after state 5 set up a 2480 element; that element is counted
			// before the next one is classified.
			case 3:
				++pe.elementIndex;
				// fall through
			case 4:
				// For example, from state 2 with a qualified 2480 element, state 4 picks 5, and
				// state 5 moves to 3 and returns setupElement(2480, transform.rState). If the next
				// call reads 2444, state 3 makes the index 1, state 4 picks 6, state 6 saves 1 in
				// saveCount2, state 8 picks 12, state 12 saves 0 in saveCount3, state 14 picks 15,
				// and state 15 returns the bookmarkType setup.
				pe.elementState = stateForPart(context, le);
				break;
			// Only a 2480 element leads here. An unqualified one goes to invalidElement, and its
			// replacement is checked again in this state.
			case 5:
				if (le == ElementInfo.NOELEMENT)
				{
					// The end of content in a state that needs an element is logged when a logger
					// exists and flagged on the scrub context; state 0 then accepts the end and
					// returns 0.
					if (context.hasLogger()) context.getLogger().logWarning("The element '"+context.getFullPath()+"' ended invalidly");
					if (context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;
					pe.elementState = 0;
				}
				else
				{
					switch (le.elementKind)
					{
						case 2480:
							if (!le.qualified)
							{
								le = context.invalidElement(le, 33457, 33458, 33459);
								break;
							}
							pe.elementState = 3;
							id = context.setupElement(2480, transform.rState);
							break;
						default:
							le = context.invalidElement(le, 33457, 33458, 33459);
							break;
					}
				}
				break;
			// Starts the group of kinds 2441 to 2463, 4464 and 4465, saving the outer index in
			// saveCount2.
			case 6:
				pe.saveCount2 = pe.elementIndex;
				pe.elementIndex = 0;
				pe.elementState = 8;
				break;
			// Counts the previous item of this group and then classifies the current element in
			// state 8.
			case 7:
				++pe.elementIndex;
				// fall through
			case 8:
				// Kinds outside this group go to state 3, where they are counted as an item of the
				// outer group and classified again.
				pe.elementState = stateAfterSibling(context, le);
				break;
			// The kind check catches a replacement from invalidElement: an element that is no
			// longer 2441 restores elementIndex from saveCount3 and is classified again through
			// state 7.
			case 9:
				if (le.elementKind != 2441)
				{
					pe.elementIndex = pe.saveCount3;
					pe.elementState = 7;
					break;
				}
				else if (le == ElementInfo.NOELEMENT)
				{
					if (context.hasLogger()) context.getLogger().logWarning("The element '"+context.getFullPath()+"' ended invalidly");
					if (context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;
					pe.elementState = 0;
				}
				else
				{
					switch (le.elementKind)
					{
						case 2441:
							if (!le.qualified)
							{
								le = context.invalidElement(le, 33457, 33458, 33459);
								break;
							}
							// After setup the state returns to 7, so the next call counts this
							// child and classifies the element after it.
							pe.elementState = 7;
							id = context.setupElement(2441, transform.proofErrType);
							break;
						default:
							le = context.invalidElement(le, 33457, 33458, 33459);
							break;
					}
				}
				break;
			// Same pattern as state 9, for kind 2442 with permStartType.
			case 10:
				if (le.elementKind != 2442)
				{
					pe.elementIndex = pe.saveCount3;
					pe.elementState = 7;
					break;
				}
				else if (le == ElementInfo.NOELEMENT)
				{
					if (context.hasLogger()) context.getLogger().logWarning("The element '"+context.getFullPath()+"' ended invalidly");
					if (context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;
					pe.elementState = 0;
				}
				else
				{
					switch (le.elementKind)
					{
						case 2442:
							if (!le.qualified)
							{
								le = context.invalidElement(le, 33457, 33458, 33459);
								break;
							}
							pe.elementState = 7;
							id = context.setupElement(2442, transform.permStartType);
							break;
						default:
							le = context.invalidElement(le, 33457, 33458, 33459);
							break;
					}
				}
				break;
			// Same pattern as state 9, for kind 2443 with permType.
			case 11:
				if (le.elementKind != 2443)
				{
					pe.elementIndex = pe.saveCount3;
					pe.elementState = 7;
					break;
				}
				else if (le == ElementInfo.NOELEMENT)
				{
					if (context.hasLogger()) context.getLogger().logWarning("The element '"+context.getFullPath()+"' ended invalidly");
					if (context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;
					pe.elementState = 0;
				}
				else
				{
					switch (le.elementKind)
					{
						case 2443:
							if (!le.qualified)
							{
								le = context.invalidElement(le, 33457, 33458, 33459);
								break;
							}
							pe.elementState = 7;
							id = context.setupElement(2443, transform.permType);
							break;
						default:
							le = context.invalidElement(le, 33457, 33458, 33459);
							break;
					}
				}
				break;
			// Starts the run of kinds 2444 to 2459, saving the current index in saveCount3; the
			// kind checks in states 9 to 11, 31 and 32 restore from it.
			case 12:
				pe.saveCount3 = pe.elementIndex;
				pe.elementIndex = 0;
				pe.elementState = 14;
				break;
			// Counts the item that one of states 15 to 30 set up on the previous call.
			case 13:
				++pe.elementIndex;
				// fall through
			case 14:
				// Each kind from 2444 to 2459 maps to its own state from 15 to 30; any other kind
				// leaves the run through state 7.
				pe.elementState = nextItemState(context, le);
				break;
			// States 15 to 30 share one shape: a single kind is accepted, it must be qualified, it
			// is set up with a type from the transform, and state 13 continues the run.
			case 15:
				if (le == ElementInfo.NOELEMENT)
				{
					if (context.hasLogger()) context.getLogger().logWarning("The element '"+context.getFullPath()+"' ended invalidly");
					if (context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;
					pe.elementState = 0;
				}
				else
				{
					switch (le.elementKind)
					{
						case 2444:
							if (!le.qualified)
							{
								le = context.invalidElement(le, 33457, 33458, 33459);
								break;
							}
							pe.elementState = 13;
							id = context.setupElement(2444, transform.bookmarkType);
							break;
						default:
							le = context.invalidElement(le, 33457, 33458, 33459);
							break;
					}
				}
				break;
			case 16:
				if (le == ElementInfo.NOELEMENT)
				{
					if (context.hasLogger()) context.getLogger().logWarning("The element '"+context.getFullPath()+"' ended invalidly");
					if (context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;
					pe.elementState = 0;
				}
				else
				{
					switch (le.elementKind)
					{
						case 2445:
							if (!le.qualified)
							{
								le = context.invalidElement(le, 33457, 33458, 33459);
								break;
							}
							pe.elementState = 13;
							// Kinds 2445, 2447, 2449, 2450 and 2451 all use markupRangeType.
							id = context.setupElement(2445, transform.markupRangeType);
							break;
						default:
							le = context.invalidElement(le, 33457, 33458, 33459);
							break;
					}
				}
				break;
			case 17:
				if (le == ElementInfo.NOELEMENT)
				{
					if (context.hasLogger()) context.getLogger().logWarning("The element '"+context.getFullPath()+"' ended invalidly");
					if (context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;
					pe.elementState = 0;
				}
				else
				{
					switch (le.elementKind)
					{
						case 2446:
							if (!le.qualified)
							{
								le = context.invalidElement(le, 33457, 33458, 33459);
								break;
							}
							pe.elementState = 13;
							// Kinds 2446 and 2448 share moveBookmarkType.
							id = context.setupElement(2446, transform.moveBookmarkType);
							break;
						default:
							le = context.invalidElement(le, 33457, 33458, 33459);
							break;
					}
				}
				break;
			case 18:
				if (le == ElementInfo.NOELEMENT)
				{
					if (context.hasLogger()) context.getLogger().logWarning("The element '"+context.getFullPath()+"' ended invalidly");
					if (context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;
					pe.elementState = 0;
				}
				else
				{
					switch (le.elementKind)
					{
						case 2447:
							if (!le.qualified)
							{
								le = context.invalidElement(le, 33457, 33458, 33459);
								break;
							}
							pe.elementState = 13;
							id = context.setupElement(2447, transform.markupRangeType);
							break;
						default:
							le = context.invalidElement(le, 33457, 33458, 33459);
							break;
					}
				}
				break;
			case 19:
				if (le == ElementInfo.NOELEMENT)
				{
					if (context.hasLogger()) context.getLogger().logWarning("The element '"+context.getFullPath()+"' ended invalidly");
					if (context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;
					pe.elementState = 0;
				}
				else
				{
					switch (le.elementKind)
					{
						case 2448:
							if (!le.qualified)
							{
								le = context.invalidElement(le, 33457, 33458, 33459);
								break;
							}
							pe.elementState = 13;
							id = context.setupElement(2448, transform.moveBookmarkType);
							break;
						default:
							le = context.invalidElement(le, 33457, 33458, 33459);
							break;
					}
				}
				break;
			case 20:
				if (le == ElementInfo.NOELEMENT)
				{
					if (context.hasLogger()) context.getLogger().logWarning("The element '"+context.getFullPath()+"' ended invalidly");
					if (context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;
					pe.elementState = 0;
				}
				else
				{
					switch (le.elementKind)
					{
						case 2449:
							if (!le.qualified)
							{
								le = context.invalidElement(le, 33457, 33458, 33459);
								break;
							}
							pe.elementState = 13;
							id = context.setupElement(2449, transform.markupRangeType);
							break;
						default:
							le = context.invalidElement(le, 33457, 33458, 33459);
							break;
					}
				}
				break;
			case 21:
				if (le == ElementInfo.NOELEMENT)
				{
					if (context.hasLogger()) context.getLogger().logWarning("The element '"+context.getFullPath()+"' ended invalidly");
					if (context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;
					pe.elementState = 0;
				}
				else
				{
					switch (le.elementKind)
					{
						case 2450:
							if (!le.qualified)
							{
								le = context.invalidElement(le, 33457, 33458, 33459);
								break;
							}
							pe.elementState = 13;
							id = context.setupElement(2450, transform.markupRangeType);
							break;
						default:
							le = context.invalidElement(le, 33457, 33458, 33459);
							break;
					}
				}
				break;
			case 22:
				if (le == ElementInfo.NOELEMENT)
				{
					if (context.hasLogger()) context.getLogger().logWarning("The element '"+context.getFullPath()+"' ended invalidly");
					if (context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;
					pe.elementState = 0;
				}
				else
				{
					switch (le.elementKind)
					{
						case 2451:
							if (!le.qualified)
							{
								le = context.invalidElement(le, 33457, 33458, 33459);
								break;
							}
							pe.elementState = 13;
							id = context.setupElement(2451, transform.markupRangeType);
							break;
						default:
							le = context.invalidElement(le, 33457, 33458, 33459);
							break;
					}
				}
				break;
			case 23:
				if (le == ElementInfo.NOELEMENT)
				{
					if (context.hasLogger()) context.getLogger().logWarning("The element '"+context.getFullPath()+"' ended invalidly");
					if (context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;
					pe.elementState = 0;
				}
				else
				{
					switch (le.elementKind)
					{
						case 2452:
							if (!le.qualified)
							{
								le = context.invalidElement(le, 33457, 33458, 33459);
								break;
							}
							pe.elementState = 13;
							// Kinds 2452, 2454, 2456 and 2458 use trackChangeType, while 2453,
							// 2455, 2457 and 2459 use markupType, alternating through these
							// states.
							id = context.setupElement(2452, transform.trackChangeType);
							break;
						default:
							le = context.invalidElement(le, 33457, 33458, 33459);
							break;
					}
				}
				break;
			case 24:
				if (le == ElementInfo.NOELEMENT)
				{
					if (context.hasLogger()) context.getLogger().logWarning("The element '"+context.getFullPath()+"' ended invalidly");
					if (context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;
					pe.elementState = 0;
				}
				else
				{
					switch (le.elementKind)
					{
						case 2453:
							if (!le.qualified)
							{
								le = context.invalidElement(le, 33457, 33458, 33459);
								break;
							}
							pe.elementState = 13;
							id = context.setupElement(2453, transform.markupType);
							break;
						default:
							le = context.invalidElement(le, 33457, 33458, 33459);
							break;
					}
				}
				break;
			case 25:
				if (le == ElementInfo.NOELEMENT)
				{
					if (context.hasLogger()) context.getLogger().logWarning("The element '"+context.getFullPath()+"' ended invalidly");
					if (context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;
					pe.elementState = 0;
				}
				else
				{
					switch (le.elementKind)
					{
						case 2454:
							if (!le.qualified)
							{
								le = context.invalidElement(le, 33457, 33458, 33459);
								break;
							}
							pe.elementState = 13;
							id = context.setupElement(2454, transform.trackChangeType);
							break;
						default:
							le = context.invalidElement(le, 33457, 33458, 33459);
							break;
					}
				}
				break;
			case 26:
				if (le == ElementInfo.NOELEMENT)
				{
					if (context.hasLogger()) context.getLogger().logWarning("The element '"+context.getFullPath()+"' ended invalidly");
					if (context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;
					pe.elementState = 0;
				}
				else
				{
					switch (le.elementKind)
					{
						case 2455:
							if (!le.qualified)
							{
								le = context.invalidElement(le, 33457, 33458, 33459);
								break;
							}
							pe.elementState = 13;
							id = context.setupElement(2455, transform.markupType);
							break;
						default:
							le = context.invalidElement(le, 33457, 33458, 33459);
							break;
					}
				}
				break;
			case 27:
				if (le == ElementInfo.NOELEMENT)
				{
					if (context.hasLogger()) context.getLogger().logWarning("The element '"+context.getFullPath()+"' ended invalidly");
					if (context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;
					pe.elementState = 0;
				}
				else
				{
					switch (le.elementKind)
					{
						case 2456:
							if (!le.qualified)
							{
								le = context.invalidElement(le, 33457, 33458, 33459);
								break;
							}
							pe.elementState = 13;
							id = context.setupElement(2456, transform.trackChangeType);
							break;
						default:
							le = context.invalidElement(le, 33457, 33458, 33459);
							break;
					}
				}
				break;
			case 28:
				if (le == ElementInfo.NOELEMENT)
				{
					if (context.hasLogger()) context.getLogger().logWarning("The element '"+context.getFullPath()+"' ended invalidly");
					if (context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;
					pe.elementState = 0;
				}
				else
				{
					switch (le.elementKind)
					{
						case 2457:
							if (!le.qualified)
							{
								le = context.invalidElement(le, 33457, 33458, 33459);
								break;
							}
							pe.elementState = 13;
							id = context.setupElement(2457, transform.markupType);
							break;
						default:
							le = context.invalidElement(le, 33457, 33458, 33459);
							break;
					}
				}
				break;
			case 29:
				if (le == ElementInfo.NOELEMENT)
				{
					if (context.hasLogger()) context.getLogger().logWarning("The element '"+context.getFullPath()+"' ended invalidly");
					if (context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;
					pe.elementState = 0;
				}
				else
				{
					switch (le.elementKind)
					{
						case 2458:
							if (!le.qualified)
							{
								le = context.invalidElement(le, 33457, 33458, 33459);
								break;
							}
							pe.elementState = 13;
							id = context.setupElement(2458, transform.trackChangeType);
							break;
						default:
							le = context.invalidElement(le, 33457, 33458, 33459);
							break;
					}
				}
				break;
			case 30:
				if (le == ElementInfo.NOELEMENT)
				{
					if (context.hasLogger()) context.getLogger().logWarning("The element '"+context.getFullPath()+"' ended invalidly");
					if (context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;
					pe.elementState = 0;
				}
				else
				{
					switch (le.elementKind)
					{
						case 2459:
							if (!le.qualified)
							{
								le = context.invalidElement(le, 33457, 33458, 33459);
								break;
							}
							pe.elementState = 13;
							id = context.setupElement(2459, transform.markupType);
							break;
						default:
							le = context.invalidElement(le, 33457, 33458, 33459);
							break;
					}
				}
				break;
			// States 31 to 34 accept kinds 2460 to 2463 with runTrackChangeType and return to
			// state 7; only 31 and 32 check the kind first and restore saveCount3 on a mismatch.
			case 31:
				if (le.elementKind != 2460)
				{
					pe.elementIndex = pe.saveCount3;
					pe.elementState = 7;
					break;
				}
				else if (le == ElementInfo.NOELEMENT)
				{
					if (context.hasLogger()) context.getLogger().logWarning("The element '"+context.getFullPath()+"' ended invalidly");
					if (context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;
					pe.elementState = 0;
				}
				else
				{
					switch (le.elementKind)
					{
						case 2460:
							if (!le.qualified)
							{
								le = context.invalidElement(le, 33457, 33458, 33459);
								break;
							}
							pe.elementState = 7;
							id = context.setupElement(2460, transform.runTrackChangeType);
							break;
						default:
							le = context.invalidElement(le, 33457, 33458, 33459);
							break;
					}
				}
				break;
			case 32:
				if (le.elementKind != 2461)
				{
					pe.elementIndex = pe.saveCount3;
					pe.elementState = 7;
					break;
				}
				else if (le == ElementInfo.NOELEMENT)
				{
					if (context.hasLogger()) context.getLogger().logWarning("The element '"+context.getFullPath()+"' ended invalidly");
					if (context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;
					pe.elementState = 0;
				}
				else
				{
					switch (le.elementKind)
					{
						case 2461:
							if (!le.qualified)
							{
								le = context.invalidElement(le, 33457, 33458, 33459);
								break;
							}
							pe.elementState = 7;
							id = context.setupElement(2461, transform.runTrackChangeType);
							break;
						default:
							le = context.invalidElement(le, 33457, 33458, 33459);
							break;
					}
				}
				break;
			// There is no kind check here, so a replacement of another kind from invalidElement
			// reaches the default branch and goes to invalidElement again, until the end of
			// content arrives.
			case 33:
				if (le == ElementInfo.NOELEMENT)
				{
					if (context.hasLogger()) context.getLogger().logWarning("The element '"+context.getFullPath()+"' ended invalidly");
					if (context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;
					pe.elementState = 0;
				}
				else
				{
					switch (le.elementKind)
					{
						case 2462:
							if (!le.qualified)
							{
								le = context.invalidElement(le, 33457, 33458, 33459);
								break;
							}
							pe.elementState = 7;
							id = context.setupElement(2462, transform.runTrackChangeType);
							break;
						default:
							le = context.invalidElement(le, 33457, 33458, 33459);
							break;
					}
				}
				break;
			case 34:
				if (le == ElementInfo.NOELEMENT)
				{
					if (context.hasLogger()) context.getLogger().logWarning("The element '"+context.getFullPath()+"' ended invalidly");
					if (context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;
					pe.elementState = 0;
				}
				else
				{
					switch (le.elementKind)
					{
						case 2463:
							if (!le.qualified)
							{
								le = context.invalidElement(le, 33457, 33458, 33459);
								break;
							}
							pe.elementState = 7;
							id = context.setupElement(2463, transform.runTrackChangeType);
							break;
						default:
							le = context.invalidElement(le, 33457, 33458, 33459);
							break;
					}
				}
				break;
			// Starts the math run, saving the current index in saveCount3.
			case 35:
				pe.saveCount3 = pe.elementIndex;
				pe.elementIndex = 0;
				pe.elementState = 37;
				break;
			// Counts the math child that state 38 or 39 set up on the previous call.
			case 36:
				++pe.elementIndex;
				// fall through
			case 37:
				// 4464 goes to 38 and 4465 to 39; anything else leaves the run through state 7.
				pe.elementState = stateAfterMath(context, le);
				break;
			case 38:
				// [XML element oMathPara]
				if (le == ElementInfo.NOELEMENT)
				{
					if (context.hasLogger()) context.getLogger().logWarning("The element '"+context.getFullPath()+"' ended invalidly");
					if (context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;
					pe.elementState = 0;
				}
				else
				{
					switch (le.elementKind)
					{
						case 4464:
							if (!le.qualified)
							{
								le = context.invalidElement(le, 33457, 33458, 33459);
								break;
							}
							// Returning through state 36 allows several math children to follow
							// one another.
							pe.elementState = 36;
							// the math type and name are resolved lazily and cached on the transform
							if (transform.mathParaType == null)  transform.mathParaType = context.getForeignType("http://schemas.openxmlformats.org/officeDocument/2006/math", "CT_OMathPara");
							// null and -1 mark values not yet looked up, so each lookup runs once
							// per transform and the result is shared by its clones.
							if (transform.mathParaNameId == -1)  transform.mathParaNameId = context.getForeignNameId("http://schemas.openxmlformats.org/officeDocument/2006/math", "oMathPara");
							id = context.setupElement(transform.mathParaNameId, transform.mathParaType);
							break;
						default:
							le = context.invalidElement(le, 33457, 33458, 33459);
							break;
					}
				}
				break;
			case 39:
				// [XML element oMath]
				if (le == ElementInfo.NOELEMENT)
				{
					if (context.hasLogger()) context.getLogger().logWarning("The element '"+context.getFullPath()+"' ended invalidly");
					if (context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;
					pe.elementState = 0;
				}
				else
				{
					switch (le.elementKind)
					{
						case 4465:
							if (!le.qualified)
							{
								le = context.invalidElement(le, 33457, 33458, 33459);
								break;
							}
							pe.elementState = 36;
							if (transform.mathType == null)  transform.mathType = context.getForeignType("http://schemas.openxmlformats.org/officeDocument/2006/math", "CT_OMath");
							if (transform.mathNameId == -1)  transform.mathNameId = context.getForeignNameId("http://schemas.openxmlformats.org/officeDocument/2006/math", "oMath");
							id = context.setupElement(transform.mathNameId, transform.mathType);
							break;
						default:
							le = context.invalidElement(le, 33457, 33458, 33459);
							break;
					}
				}
				break;
			// An unknown state becomes state 0, which then accepts only the end of the content.
			default:
				context.levels[context.elementLevel].elementState = 0;
				break;
		}
		return id;
	}
	/**
	 * Classifies an element for the outer group: 2480 goes to state 5, every kind of the nested
	 * group goes to 6, and anything else goes to 0, where it is treated as invalid until the end
	 * arrives. context is not read.
	 */
	private int stateForPart(final TransformLookup context, final ElementInfo le) throws java.io.IOException
	{
		switch (le.elementKind)
		{
			case 2441:
			case 2442:
			case 2443:
			case 2444:
			case 2445:
			case 2446:
			case 2447:
			case 2448:
			case 2449:
			case 2450:
			case 2451:
			case 2452:
			case 2453:
			case 2454:
			case 2455:
			case 2456:
			case 2457:
			case 2458:
			case 2459:
			case 2460:
			case 2461:
			case 2462:
			case 2463:
			case 4464:
			case 4465: return 6;
			case 2480: return 5;
			default: return 0;
		}
	}
	/**
	 * Picks the state for an element of the group opened by state 6. Kinds 2444 to 2459 share
	 * state 12, and 4464 and 4465 share 35; these open their own runs, while the remaining kinds
	 * each get a single state. The default, 3, returns the element to the outer classification.
	 */
	private int stateAfterSibling(final TransformLookup context, final ElementInfo le) throws java.io.IOException
	{
		switch (le.elementKind)
		{
			case 2441: return 9;
			case 2442: return 10;
			case 2443: return 11;
			case 2444:
			case 2445:
			case 2446:
			case 2447:
			case 2448:
			case 2449:
			case 2450:
			case 2451:
			case 2452:
			case 2453:
			case 2454:
			case 2455:
			case 2456:
			case 2457:
			case 2458:
			case 2459: return 12;
			case 2460: return 31;
			case 2461: return 32;
			case 2462: return 33;
			case 2463: return 34;
			case 4464:
			case 4465: return 35;
			default: return 3;
		}
	}
	/**
	 * Maps kinds 2444 to 2459 in order onto states 15 to 30; for example, 2452 gives 23.
	 */
	private int nextItemState(final TransformLookup context, final ElementInfo le) throws java.io.IOException
	{
		switch (le.elementKind)
		{
			case 2444: return 15;
			case 2445: return 16;
			case 2446: return 17;
			case 2447: return 18;
			case 2448: return 19;
			case 2449: return 20;
			case 2450: return 21;
			case 2451: return 22;
			case 2452: return 23;
			case 2453: return 24;
			case 2454: return 25;
			case 2455: return 26;
			case 2456: return 27;
			case 2457: return 28;
			case 2458: return 29;
			case 2459: return 30;
			default: return 7;
		}
	}
	/**
	 * Chooses the state for a math element; 7 hands any other element back to the group
	 * classification.
	 */
	private int stateAfterMath(final TransformLookup context, final ElementInfo le) throws java.io.IOException
	{
		switch (le.elementKind)
		{
			case 4464: return 38;
			case 4465: return 39;
			default: return 7;
		}
	}
}
