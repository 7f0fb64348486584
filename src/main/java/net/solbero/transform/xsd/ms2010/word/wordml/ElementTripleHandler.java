/*
 * Reads and rewrites an element in the ms_2010_word_wordml namespace that may hold one child of
 * kind 2096, 2097 or 2098. moveNextChild reads the next element and, from states 1 to 3, turns its
 * kind into state 4, 5 or 6. That state checks the element is qualified, sets it up with the
 * matching child type and drops to state 0, which accepts only the end of the parent. sendEvent
 * records the cursor that unbind and resolveRef need, so it must come first. Rebuilding through
 * write or unbind leaves the element with no attributes.
 */
package net.solbero.transform.xsd.ms2010.word.wordml;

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

public final class ElementTripleHandler implements Cloneable, CursorState {

	/**
	 * Shared transform holding the child types, including the lazily fetched empty type; null
	 * under the no-argument constructor.
	 */
	final MS2010WordWordmlTransform		transform;

	/**
	 * Gate for unbind; cleared by readData and by unbind itself.
	 */
	public boolean						unbindPending;
	public boolean						modified;
	private boolean						initialized	= false;
	/**
	 * Set by sendEvent, cleared in clones; unbind and resolveRef dereference it.
	 */
	public XmlCursor					reader;

	public ElementTripleHandler(MS2010WordWordmlTransform transform)
	{
		this.transform = transform;
	}

	public ElementTripleHandler()
	{
		this.transform = null;
	}

	@Override
	public final void readData(XmlCursor reader) throws IOException
	{
		// No data is pulled from the input; clearing the flag cancels any pending rebuild.
		unbindPending = false;
	}

	// if anything has been modified in the data for this object return true.
	@Override
	public boolean isModified()
	{
		return modified;
	}

	@Override
	public final void unbind() throws IOException
	{
		if (!unbindPending)
		{
			return;
		}
		// Cleared first so repeated calls do nothing.
		unbindPending = false;
		XmlCursor c = reader;
		ElementInfo ei = c.levels[c.elementLevel].element;
		ElementInfo resolver = c.levels[c.elementLevel].element;
		// The buffer goes to protectBuffer before initElement changes the element; the current
		// element doubles as the namespace resolver.
		c.protectBuffer(ei.buf);
		initElement(c, resolver, ei);
	}

	@Override
	public final void write(TransformLookup transformFactory, NamespaceResolver mapper, XmlNamespace namespace, String elementName, ElementInfo ei) throws IOException
	{
		// Name at offset 0, then the prefix only when the namespace is not the element's default.
		// A name of length 6 gives elementLength 6 and prefixOffset 6, while a default namespace
		// gives prefixLength 0.
		ei.reset();
		ei.elementOffset = 0;
		ei.buf.append(elementName);
		ei.elementLength = ei.buf.length();
		ei.elementNamespace = namespace;
		if (ei.elementNamespace == ei.defaultNamespace)
			ei.prefixLength = 0;
		else {
			String namespacePrefix = ei.mapNamespace(ei.elementNamespace, mapper);

			ei.prefixOffset = ei.buf.length();
			ei.buf.append(namespacePrefix);
			ei.prefixLength = ei.buf.length() - ei.prefixOffset;
		}
		initElement(transformFactory, mapper, ei);
	}

	/**
	 * Marks the element changed and empties its attribute list; nothing is added back.
	 */
	public final void initElement(TransformLookup transformFactory, NamespaceResolver mapper, ElementInfo ei) throws IOException
	{
		ei.modified = true;
		String namespacePrefix = null;
		ei.attributeCount = 0;
	}

	// return a copy of this object that is disconnected from any input.
	@Override
	public final Object clone()
	{
		try
		{
			// Field-by-field copy that shares the transform and keeps the flags, but not the
			// cursor.
			ElementTripleHandler theClone = (ElementTripleHandler)super.clone();
			theClone.reader = null;
			return theClone;
		} catch (CloneNotSupportedException e)
		{
			throw new Error("Can't happen???");
		}
	}

	@Override
	public void setVariables(XmlCursor reader) throws IOException
	{
	}

	@Override
	public final void sendEvent(XmlCursor reader) throws IOException
	{
		this.reader = reader;
		ParseState ps = reader.levels[reader.elementLevel];
		// With a wordml handler, it receives this object in a typed start call and is stored on
		// the level; without one, a generic start event goes to the cursor's handler.
		ElementEventListener eventHandler = reader.getEventHandler(XmlNamespace.ms_2010_word_wordml);
		if (eventHandler != null)
		{
			((WordmlEventHandler)eventHandler).startChild(ps.elementId, ps.element, this);
			ps.namespaceHandler = eventHandler;
		} else
		{
			reader.eventHandler.startElement(ps.element);
		}
	}

	@Override
	public final void sendEndEvent(XmlCursor reader) throws IOException
	{
		ParseState ps = reader.levels[reader.elementLevel];
		// A typed end call when a wordml handler exists, a generic end otherwise.
		ElementEventListener eventHandler = reader.getEventHandler(XmlNamespace.ms_2010_word_wordml);
		if (eventHandler != null)
		{
			((WordmlEventHandler)eventHandler).endElementTripleHandler(ps.elementId, ps.element);
		} else
		{
			reader.eventHandler.endElement(ps.element);
		}
	}

	// reactivates the cursor this object was last bound to
	@Override
	public boolean resolveRef(XmlCursor reader, int elementKind, StreamState ss) throws IOException
	{
		XmlCursor c = this.reader;
		boolean result = false;
		this.reader = c;
		// Needs the cursor stored by sendEvent; the result is always false.
		this.reader.makeActive();
		return result;
	}

	// reads the next child element and steps the element state machine until a child is set up or the end is reached
	@Override
	public final int moveNextChild(XmlCursor reader) throws IOException
	{
		// Negative means not done yet; the loop runs until a child is set up or the end yields 0.
		int elementNodeId = -1;
		ParseState ps = reader.levels[reader.elementLevel];
		ParseState cps = reader.levels[reader.elementLevel - 1];
		// Empty parent: no children to read, so 0 at once.
		if (cps.element.elementEmpty)
			return 0;

		ElementInfo ei = reader.readElementWithMC(transform, false, 8290, 8291, 8292);
		// A null read ends the walk with 0.
		if (ei == null)
			return 0;
		ps.inPreorder = false;
		while (elementNodeId < 0)
		{
			switch (ps.elementState)
			{
			// In state 0 only the parent's end is accepted; any other element is passed to
			// invalidElement and the replacement it returns is tested again.
			case 0: // at end
				if (ei == ElementInfo.NOELEMENT)
					elementNodeId = 0;
				else
				{
					ei = reader.invalidElement(ei, 8290, 8291, 8292);
				}
				continue;
			// Resets recovery fields, then shares the kind-based state choice with states 2 and 3.
			case 1:
				ps.recoveryState = 2;
				ps.recoveryIndex = 0;
				// fall through

			case 3:
			case 2:
				break;

			default:
				{

					switch (ps.elementState)
					{
					// Accepts only a qualified kind 2096; on an early end it warns, sets the scrub
					// context's invalid flag and falls back to state 0, which then returns 0.
					case 4:
						if (ei == ElementInfo.NOELEMENT)
						{
							if (reader.hasLogger())
								reader.getLogger().logWarning("The element '"+reader.getFullPath()+"' ended invalidly");
							if (reader.hasScrubContext())
								reader.getScrubContext().hasInvalidXML = true;
							ps.elementState = 0;
						} else if (ei.elementKind == 2096) {
							if (ei.qualified) {
								ps.elementState = 0;
								// The CT_Empty type is fetched from the cursor once and cached on
								// the shared transform, so later elements reuse it.
								if ( transform.emptyType == null ) {
									transform.emptyType = reader.getForeignType("http://schemas.openxmlformats.org/wordprocessingml/2006/main","CT_Empty");
								}
								elementNodeId = reader.setupElement(2096, transform.emptyType);
							} else
							{
								ei = reader.invalidElement(ei, 8290, 8291, 8292);
							}
						} else
						{
							ei = reader.invalidElement(ei, 8290, 8291, 8292);
						}
						break;

					// Same checks as state 4, for kind 2097 and the second child type.
					case 5:
						if (ei == ElementInfo.NOELEMENT)
						{
							if (reader.hasLogger())
								reader.getLogger().logWarning("The element '"+reader.getFullPath()+"' ended invalidly");
							if (reader.hasScrubContext())
								reader.getScrubContext().hasInvalidXML = true;
							ps.elementState = 0;
						} else if (ei.elementKind == 2097) {
							if (ei.qualified) {
								ps.elementState = 0;
								elementNodeId = reader.setupElement(2097, transform.tripleSecondChildType);
							} else
							{
								ei = reader.invalidElement(ei, 8290, 8291, 8292);
							}
						} else
						{
							ei = reader.invalidElement(ei, 8290, 8291, 8292);
						}
						break;

					// Same checks again, for kind 2098 and the third child type.
					case 6:
						if (ei == ElementInfo.NOELEMENT)
						{
							if (reader.hasLogger())
								reader.getLogger().logWarning("The element '"+reader.getFullPath()+"' ended invalidly");
							if (reader.hasScrubContext())
								reader.getScrubContext().hasInvalidXML = true;
							ps.elementState = 0;
						} else if (ei.elementKind == 2098) {
							if (ei.qualified) {
								ps.elementState = 0;
								elementNodeId = reader.setupElement(2098, transform.tripleThirdChildType);
							} else
							{
								ei = reader.invalidElement(ei, 8290, 8291, 8292);
							}
						} else
						{
							ei = reader.invalidElement(ei, 8290, 8291, 8292);
						}
						break;

					// Unknown states fall back to 0.
					default:
						reader.levels[reader.elementLevel].elementState = 0;
						break;

					}
					continue;
				}
			}
			// Example: in state 1, an element of kind 2098 gives state 6 and is set up on the next
			// pass; a kind outside 2096 to 2098 gives state 0 and is rejected.
			ps.elementState = stateForKind(reader, ei);
		}
		return elementNodeId;
	}

		/**
		 * Kind 2096 maps to state 4, 2097 to 5, 2098 to 6, and anything else to 0.
		 */
		private int stateForKind(XmlCursor reader, ElementInfo ei) throws IOException
		{
			switch (ei.elementKind)
			{

			case 2096:
				return 4;
			case 2097:
				return 5;
			case 2098:
				return 6;
			default:
				return 0;

			}
		}

}
