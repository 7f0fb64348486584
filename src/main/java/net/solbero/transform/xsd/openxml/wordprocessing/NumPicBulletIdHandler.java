/*
 * Reads and writes an element whose only attribute is numPicBulletId, held as a BigInteger, and
 * whose content is a single child of kind 2778 or 2546. moveNextChild walks that choice with a
 * state machine kept in the cursor's ParseState and sets up the chosen child with the matching
 * handler from the transform. write stores the element name and prefix in the ElementInfo buffer,
 * then writeAttributes appends the attribute. sendEvent and sendEndEvent send start and end events
 * to the registered wordprocessing handler, or to the cursor's generic listener when none is
 * registered.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

import java.io.IOException;
import java.math.BigInteger;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.ElementInfo.AttributeInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

/**
 * Handler for an element carrying a numPicBulletId attribute.
 */
public final class NumPicBulletIdHandler implements Cloneable, CursorState
{
	final MsooxWordProcessingTransform transform;

	public NumPicBulletIdHandler(final MsooxWordProcessingTransform p_transform)
	{
		this.transform = p_transform;
	}
	public NumPicBulletIdHandler()
	{
		this.transform = null;
	}
	public XmlCursor xmlContext;
	public boolean pendingWrite;
	public boolean modified;

	private boolean started = false;

	/**
	 * Written as the numPicBulletId value; when null, the attribute is still written but with an
	 * empty value.
	 */
	public BigInteger picBulletId;

	public boolean isModified()
	{
		return modified;
	}

	/**
	 * Sets no fields from the cursor; it only clears a pending write.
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
		// The name goes first at offset 0, then a prefix only when the namespace differs from the
		// default; each is tracked by offset and length in the shared buffer.
		p_element.reset();
		p_element.elementOffset = 0;
		p_element.buf.append(p_name);
		p_element.elementLength = p_element.buf.length();
		p_element.elementNamespace = p_namespace;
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
		p_element.modified = true;
		AttributeInfo attrInfo = null;
		p_element.attributeCount = 0;

		//
		//	Handle numPicBulletId:
		//
		if (p_element.attributes[p_element.attributeCount] == null)
			p_element.attributes[p_element.attributeCount] =
				p_element.newAttribute();
		// Slot 0 is reused if present, otherwise created with newAttribute, and the count becomes
		// 1. Value, name and prefix are appended in that order; an id of 12 after a 10-character
		// buffer gives valueOffset 10, valueLength 2, nameOffset 12 and nameLength 14.
		attrInfo = p_element.attributes[p_element.attributeCount];
		p_element.attributeCount++;
		attrInfo.kind = 0;
				attrInfo.valueOffset = p_element.buf.length();
				if (this.picBulletId != null)
					p_element.buf.append(this.picBulletId);
				attrInfo.valueLength = p_element.buf.length() - attrInfo.valueOffset;
				attrInfo.nameOffset = p_element.buf.length();
				p_element.buf.append("numPicBulletId");
				attrInfo.nameLength = p_element.buf.length() - attrInfo.nameOffset;
				// The prefix comes from the resolver's mapping of the wordprocessing namespace,
				// which also becomes the attribute's namespace.
				String prefix = null;
				if (prefix == null)
					prefix = p_resolver.getMappedNamespace(
						XmlNamespace.openxml_wordprocessing);
				attrInfo.prefixOffset = p_element.buf.length();
				p_element.buf.append(prefix);
				attrInfo.prefixLength = p_element.buf.length() - attrInfo.prefixOffset;
				attrInfo.namespace = XmlNamespace.openxml_wordprocessing;
	}

	/**
	 * Makes a shallow copy through Object.clone, which cannot throw because the class implements
	 * Cloneable; the copy drops the bound cursor.
	 */
	public final Object clone()
	{
		try
		{
			NumPicBulletIdHandler newObject =
				(NumPicBulletIdHandler) super.clone();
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
	 * Binds the cursor, then calls the typed handle method on a registered wordprocessing handler
	 * and stores that handler in the level state. Without one, it falls back to startElement.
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

	public final void sendEndEvent(final XmlCursor p_cursor)
		throws IOException
	{
		ParseState state;
		ElementEventListener namespaceHandler;
		state = p_cursor.levels[p_cursor.elementLevel];
		namespaceHandler = p_cursor.getEventHandler(XmlNamespace.openxml_wordprocessing);
		if (namespaceHandler != null)
			((WordprocessingHandler) namespaceHandler).afterNumPicBulletIdHandler(state.elementId,
				state.element);
		else
			p_cursor.eventHandler.endElement(state.element);
	}

	/**
	 * Reactivates the cursor saved by sendEvent and returns false; it requires xmlContext to be
	 * set.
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
		// Does nothing unless a write is pending; the flag is cleared first, so the write happens
		// once.
		if (!this.pendingWrite)
			return;
		this.pendingWrite = false;
		final XmlCursor cursor = this.xmlContext;
		final ElementInfo container =
			cursor.levels[cursor.elementLevel].element;
		final ElementInfo element =
			cursor.levels[cursor.elementLevel].element;
		cursor.protectBuffer(container.buf);
		writeAttributes(cursor, element, container);
	}

	/**
	 * Returns 0 once the content is finished, otherwise setupElement's result for the child read.
	 * elementState persists across calls in the ParseState.
	 */
	public final int moveNextChild(final XmlCursor p_cursor)
		throws IOException
	{
		int retval = -1;
		ParseState state = p_cursor.levels[p_cursor.elementLevel];
		ElementInfo element;
		// If the parent is empty, there are no children to read.
		if (p_cursor.levels[p_cursor.elementLevel - 1].element.elementEmpty)
			return 0;
		element = p_cursor.readElementWithMC(this.transform, false, 33457, 33458, 33459);
		if (element == null)
			return 0;
		state.inPreorder = false;
		//	This loop will run until we find a match or
		//	run out of data.
		while (retval < 0)
			switch (state.elementState)
			{
			// Final state: NOELEMENT ends with 0, and any other element goes to invalidElement,
			// which returns the next one to examine.
			case 0:
				if (element != ElementInfo.NOELEMENT)
				{
					element = p_cursor.invalidElement(element, 33457, 33458, 33459);
					continue;
				}
				retval = 0;
				continue;

			case 1:
				state.recoveryState = 2;
				state.recoveryIndex = 0;
				// falls through

			case 2:
				// nextState gives 3 for kind 2778, 4 for kind 2546 and 0 for any other kind, so a
				// non-matching child falls to state 0 and is rejected there.
				state.elementState = nextState(p_cursor, element);
				continue;

			case 3:
				// NOELEMENT here means the content ended before the choice was filled. A warning
				// naming the element path is logged, the scrub context is marked invalid, and
				// state 0 finishes.
				if (element == ElementInfo.NOELEMENT)
				{
					if (p_cursor.hasLogger())
						p_cursor.getLogger().logWarning("The element '" + p_cursor.getFullPath() + "' ended invalidly");
					if (p_cursor.hasScrubContext())
						p_cursor.getScrubContext().hasInvalidXML = true;
					state.elementState = 0;
					continue;
				}
				if (element.elementKind != 2778)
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
				state.elementState = 0;
				// The state returns to 0 after setup, so only one child is accepted. For a 2546
				// child and then the end, the first call passes states 2 and 4, and the next call
				// returns 0 from state 0.
				retval = p_cursor.setupElement(2778, this.transform.kind2778Handler);
				continue;

			case 4:
				if (element == ElementInfo.NOELEMENT)
				{
					if (p_cursor.hasLogger())
						p_cursor.getLogger().logWarning("The element '" + p_cursor.getFullPath() + "' ended invalidly");
					if (p_cursor.hasScrubContext())
						p_cursor.getScrubContext().hasInvalidXML = true;
					state.elementState = 0;
					continue;
				}
				if (element.elementKind != 2546)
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
				state.elementState = 0;
				retval = p_cursor.setupElement(2546, this.transform.kind2546Handler);
				continue;

			default:
				p_cursor.levels[p_cursor.elementLevel].elementState = 0;
				continue;
			}	//	End of switch
		return (retval);
	}

	/**
	 * Maps the child's kind to the state that expects it, or to 0 when neither branch matches.
	 */
	private final int nextState(final XmlCursor p_cursor, final ElementInfo p_element)
	throws IOException
	{
		switch (p_element.elementKind)
		{
		case 2778: return (3);
		case 2546: return (4);
		}
		return (0);
	}

}
