/*
 * Holds one element whose only possible attribute is the boolean fullScrn, and streams it through
 * an XmlCursor. sendEvent stores the cursor in context and passes the start either to the
 * registered presentation namespace handler or to the cursor's generic event handler; sendEndEvent
 * does the same for the end. write rebuilds the element's name, optional prefix and attribute in
 * its buffer, and unbind rewrites the attribute in place once dirty is set. moveNextChild accepts
 * only one qualified child kind and hands it to the cursor for setup.
 */
package net.solbero.transform.xsd.openxml.presentation;

public final class FullScreenElement implements Cloneable, net.solbero.core.xml.CursorState
{
	//////////////////////////////////////////////////////////////////////////////
	// Constructors

	public FullScreenElement(MsooxPresentationTransform transform)
	{
			this.transform = transform;
	}
	/**
	 * Leaves transform null; moveNextChild reads transform, so an instance built this way can't
	 * stream children.
	 */
	public FullScreenElement()
	{
		transform = null;
	}

	//////////////////////////////////////////////////////////////////////////////
	// Variables

	final MsooxPresentationTransform transform;
	private boolean ready = false;

	/**
	 * While true, unbind rewrites the attribute; readData and unbind both clear it, so a second
	 * unbind does nothing.
	 */
	public boolean dirty;
	public boolean modified;

	/**
	 * fullScrn is written only when fullScreenSet is true, so a false value is still emitted once
	 * set; with fullScreenSet false the element gets no attributes.
	 */
	public boolean fullScreen;
	public boolean fullScreenSet;

	/**
	 * Set by sendEvent and read by unbind and resolveRef, which fail on a null context if
	 * sendEvent hasn't run; clone clears it in the copy.
	 */
	public net.solbero.core.xml.XmlCursor context;

	//////////////////////////////////////////////////////////////////////////////
	// Methods that implement CursorState

	public final void readData(net.solbero.core.xml.XmlCursor cursor) throws java.io.IOException
	{
		// Initialize variables.
		dirty = false;
	}
	public boolean isModified()
	{
		return modified;
	}
	public final void unbind() throws java.io.IOException
	{
		if (!dirty)
			return;
		dirty = false;

		// elemInfo and oldElement are the same element of the current cursor level; its buffer is
		// protected before attribute text is appended to it.
		net.solbero.core.xml.XmlCursor cursor = context;
		net.solbero.core.xml.ElementInfo elemInfo = cursor.levels[cursor.elementLevel].element;
		net.solbero.core.xml.ElementInfo oldElement = cursor.levels[cursor.elementLevel].element;

		// Make the existing buffer complete.
		cursor.protectBuffer(elemInfo.buf);

		// Set up the attributes.
		writeFullScreenAttribute(cursor, oldElement, elemInfo);
	}
	/**
	 * After reset the local name is written at offset 0 and elementLength is the buffer length, so
	 * buf must be empty after reset. E.g. an 8-character localname with prefix "p" gives
	 * elementLength 8, prefixOffset 8, prefixLength 1, and attribute text starts at 9.
	 */
	public final void write(net.solbero.core.xml.TransformLookup transform, net.solbero.core.xml.NamespaceResolver nsResolver, net.solbero.core.xml.XmlNamespace namespace, String localname, net.solbero.core.xml.ElementInfo element) throws java.io.IOException
	{
		element.reset();
		element.elementOffset = 0;
		element.buf.append(localname);
		element.elementLength = element.buf.length();
		element.elementNamespace = namespace;
		if (element.elementNamespace == element.defaultNamespace)
		{
			element.prefixLength = 0;
		}
		else
		{
			String prefix = element.mapNamespace(element.elementNamespace, nsResolver);
			element.prefixOffset = element.buf.length();
			element.buf.append(prefix);
			element.prefixLength = element.buf.length() - element.prefixOffset;
		}

		writeFullScreenAttribute(transform, nsResolver, element);
	}
	/**
	 * Setting attributeCount to 0 drops earlier attributes, and slot 0 reuses an existing
	 * AttributeInfo before allocating one. The value goes in ahead of the name: with buf at length
	 * 9 and fullScreen true, "true" gets valueOffset 9 and valueLength 4, then "fullScrn" gets
	 * nameOffset 13 and nameLength 8.
	 */
	public final void writeFullScreenAttribute(net.solbero.core.xml.TransformLookup transform, net.solbero.core.xml.NamespaceResolver nsResolver, net.solbero.core.xml.ElementInfo element) throws java.io.IOException
	{
		element.modified = true;

		net.solbero.core.xml.ElementInfo.AttributeInfo attribute = null;

		element.attributeCount = 0;

		// Output attributes.

		// Generate the fullScrn attribute only when it has been set.
		if (fullScreenSet)
		{
			if (element.attributes[element.attributeCount] == null)
				element.attributes[element.attributeCount] = element.newAttribute();
			attribute = element.attributes[element.attributeCount];
			++element.attributeCount;
			attribute.kind = 0;

			// Set up the value of the attribute.
			StringBuffer buf = element.buf;
			attribute.valueOffset = buf.length();
			buf.append(fullScreen);
			attribute.valueLength = buf.length() - attribute.valueOffset;

			// Set up the name of the attribute.
			attribute.nameOffset = buf.length();
			buf.append("fullScrn");
			attribute.nameLength = buf.length() - attribute.nameOffset;

			attribute.prefixLength = 0;
			attribute.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
		}
	}
	/**
	 * Shallow copy: flags are copied and transform is shared, but context is cleared. The Error
	 * branch can't run because the class implements Cloneable.
	 */
	public final Object clone()
	{
		try
		{
			FullScreenElement obj = (FullScreenElement)super.clone();
			obj.context = null;
			return obj;
		}
		catch (CloneNotSupportedException ex)
		{
			throw new Error("Can't happen???");
		}
	}

	public void setVariables(net.solbero.core.xml.XmlCursor cursor) throws java.io.IOException
	{
	}
	
	/**
	 * A registered presentation handler is cast to PresentationHandler, so one of another type
	 * throws ClassCastException; it is also stored on the level.
	 */
	public final void sendEvent(net.solbero.core.xml.XmlCursor cursor) throws java.io.IOException
	{
		context = cursor;
		net.solbero.core.xml.ParseState level = cursor.levels[cursor.elementLevel];
		net.solbero.core.xml.ElementEventListener namespaceHandler = cursor.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_presentation);
		if (namespaceHandler != null)
		{
			((PresentationHandler)namespaceHandler).handleMediaNodeVideoHandler(level.elementId, level.element, this);
			level.namespaceHandler = namespaceHandler;
		}
		else
		{
			cursor.eventHandler.startElement(level.element);
		}
	}
	public final void sendEndEvent(net.solbero.core.xml.XmlCursor cursor) throws java.io.IOException
	{
		net.solbero.core.xml.ParseState level = cursor.levels[cursor.elementLevel];
		net.solbero.core.xml.ElementEventListener namespaceHandler = cursor.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_presentation);
		if (namespaceHandler != null)
		{
			((PresentationHandler)namespaceHandler).endMediaNodeVideoHandler(level.elementId, level.element);
		}
		else
		{
			cursor.eventHandler.endElement(level.element);
		}
	}
	/**
	 * Always returns false; its only effect is making the stored context active.
	 */
	public boolean resolveRef(net.solbero.core.xml.XmlCursor cursor, int refId, net.solbero.core.xml.StreamState streamState) throws java.io.IOException
	{
		boolean refValid = false;
		context = context;
		context.makeActive();
		return refValid;
	}

	//////////////////////////////////////////////////////////////////////////////
	// Streaming methods

	public final int moveNextChild(net.solbero.core.xml.XmlCursor cursor) throws java.io.IOException
	{
		// Returns 0 at once if the parent element one level up is empty or nothing is read.
		// Otherwise the loop runs on level.elementState: state 0 ends at NOELEMENT or skips the
		// element, state 1 marks recovery, 2 and 3 go straight to the check below, and unknown
		// states restart at 0. Only a qualified element of kind 2235 is accepted; any other goes
		// to invalidElement and its result is checked again.
		int eventType = -1;
		net.solbero.core.xml.ParseState level = cursor.levels[cursor.elementLevel];
		net.solbero.core.xml.ElementInfo element = null;
		if (cursor.levels[cursor.elementLevel-1].element.elementEmpty)
			return 0;
		element = cursor.readElementWithMC(transform, false, 16619,16620,16621);
		if (element == null)
			return 0;

		level.inPreorder = false;
		// Loop until an event is ready, end, or error.
		while (eventType < 0)
		{
			switch (level.elementState)
			{
				case 0:
					// Nothing more--this level is done.
					if (element == net.solbero.core.xml.ElementInfo.NOELEMENT)
					{
						eventType = 0;
						continue;
					}
					// Error recovery--skip this element.
					element = cursor.invalidElement(element, 16619,16620,16621);
					continue;

				// Mark this level for recovery.
				case 1:
					level.recoveryState = 2;
					level.recoveryIndex = 0;
					break;
				case 2:
				case 3:
					break;
				// Unknown state; start back at the top.
				default:
					cursor.levels[cursor.elementLevel].elementState = 0;
					continue;
			}

			// Ending before the child is logged and flagged as invalid XML; state 0 then returns 0
			// on the next pass.
			if (element == net.solbero.core.xml.ElementInfo.NOELEMENT)
			{
				if (cursor.hasLogger())
					cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
				if (cursor.hasScrubContext())
					cursor.getScrubContext().hasInvalidXML = true;
				level.elementState = 0;
				continue;
			}
			if (element.elementKind != 2235)
			{
				element = cursor.invalidElement(element, 16619,16620,16621);
				continue;
			}
			if (!element.qualified)
			{
				element = cursor.invalidElement(element, 16619,16620,16621);
				continue;
			}
			// With the state back at 0, a later element on this level is skipped and only
			// NOELEMENT ends it.
			level.elementState = 0;

			// Setup to read this element.
			eventType = cursor.setupElement(2235, transform.commonMediaNodeData);
		}
		return eventType;
	}
}
