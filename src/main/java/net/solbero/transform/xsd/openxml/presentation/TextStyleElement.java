/*
 * Streams an element with no attributes whose children come in a fixed order: one required child,
 * then up to four optional ones, each at most once. sendEvent stores the cursor and passes the
 * start to the presentation namespace handler when present, else to the generic handler, and
 * sendEndEvent mirrors it. write and unbind rebuild the element's name and prefix and clear its
 * attributes. moveNextChild keeps its place in the child sequence in level.elementState, so each
 * call sets up the next child or returns 0 once the children end.
 */
package net.solbero.transform.xsd.openxml.presentation;

public final class TextStyleElement implements Cloneable, net.solbero.core.xml.CursorState
{
	//////////////////////////////////////////////////////////////////////////////
	// Constructors

	public TextStyleElement(MsooxPresentationTransform transform)
	{
			this.transform = transform;
	}
	/**
	 * Leaves transform null; moveNextChild reads transform, so this instance can't stream
	 * children.
	 */
	public TextStyleElement()
	{
		transform = null;
	}

	//////////////////////////////////////////////////////////////////////////////
	// Variables

	final MsooxPresentationTransform transform;
	private boolean ready = false;

	public boolean dirty;
	public boolean modified;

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
	/**
	 * Needs context from sendEvent; dirty is cleared first so a repeated call returns at once.
	 */
	public final void unbind() throws java.io.IOException
	{
		if (!dirty)
			return;
		dirty = false;

		net.solbero.core.xml.XmlCursor cursor = context;
		net.solbero.core.xml.ElementInfo elemInfo = cursor.levels[cursor.elementLevel].element;
		net.solbero.core.xml.ElementInfo oldElement = cursor.levels[cursor.elementLevel].element;

		// Make the existing buffer complete.
		cursor.protectBuffer(elemInfo.buf);

		// Set up the attributes.
		resetAttributes(cursor, oldElement, elemInfo);
	}
	/**
	 * Name at offset 0, then the prefix only when the namespace differs from the default, so buf
	 * must be empty after reset.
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

		resetAttributes(transform, nsResolver, element);
	}
	/**
	 * Marks the element modified and drops every attribute by setting attributeCount to 0; the
	 * AttributeInfo objects stay in the array.
	 */
	public final void resetAttributes(net.solbero.core.xml.TransformLookup transform, net.solbero.core.xml.NamespaceResolver nsResolver, net.solbero.core.xml.ElementInfo element) throws java.io.IOException
	{
		element.modified = true;

		net.solbero.core.xml.ElementInfo.AttributeInfo attribute = null;

		element.attributeCount = 0;
	}
	/**
	 * Shallow copy sharing transform, with context cleared; the Error branch can't run since the
	 * class implements Cloneable.
	 */
	public final Object clone()
	{
		try
		{
			TextStyleElement obj = (TextStyleElement)super.clone();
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
	 * A registered presentation handler is cast to PresentationHandler and stored on the level.
	 */
	public final void sendEvent(net.solbero.core.xml.XmlCursor cursor) throws java.io.IOException
	{
		context = cursor;
		net.solbero.core.xml.ParseState level = cursor.levels[cursor.elementLevel];
		net.solbero.core.xml.ElementEventListener namespaceHandler = cursor.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_presentation);
		if (namespaceHandler != null)
		{
			((PresentationHandler)namespaceHandler).handleOleChartTargetElementHandler(level.elementId, level.element, this);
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
			((PresentationHandler)namespaceHandler).endOleChartTargetElementHandler(level.elementId, level.element);
		}
		else
		{
			cursor.eventHandler.endElement(level.element);
		}
	}
	/**
	 * Always returns false; it only makes the stored context active.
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
		// Returns 0 at once if the parent element is empty or nothing is read. The required first
		// child, kind 2315, is checked in states 1 to 3; states 4 to 7 each test one optional
		// kind, 2316 to 2319, and fall through when it is absent. E.g. from state 1 with children
		// 2315, 2317, 2317: the first call accepts 2315 and sets state 4; the second passes state
		// 4 and accepts 2317 in state 5, leaving 6; the third's 2317 falls through states 6 and 7
		// to 0 and is skipped by invalidElement.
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

				// Optional children, each read at most once and in order.
				case 4:
					// A different kind means this optional child is absent: the state moves on and
					// the same element is tested there without reading another.
					if (element.elementKind != 2316)
					{
						level.elementIndex = level.saveCount2;
						level.elementState = 5;
						continue;
					}
					if (element == net.solbero.core.xml.ElementInfo.NOELEMENT)
					{
						if (cursor.hasLogger())
							cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
						if (cursor.hasScrubContext())
							cursor.getScrubContext().hasInvalidXML = true;
						level.elementState = 0;
						continue;
					}
					if (element.elementKind != 2316)
					{
						element = cursor.invalidElement(element, 16619,16620,16621);
						continue;
					}
					if (!element.qualified)
					{
						element = cursor.invalidElement(element, 16619,16620,16621);
						continue;
					}
					// The state advances before setup so the next call resumes at the next
					// optional child.
					level.elementState = 5;
					eventType = cursor.setupElement(2316, transform.embeddedFontDataId);
					continue;
				case 5:
					if (element.elementKind != 2317)
					{
						level.elementIndex = level.saveCount2;
						level.elementState = 6;
						continue;
					}
					if (element == net.solbero.core.xml.ElementInfo.NOELEMENT)
					{
						if (cursor.hasLogger())
							cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
						if (cursor.hasScrubContext())
							cursor.getScrubContext().hasInvalidXML = true;
						level.elementState = 0;
						continue;
					}
					if (element.elementKind != 2317)
					{
						element = cursor.invalidElement(element, 16619,16620,16621);
						continue;
					}
					if (!element.qualified)
					{
						element = cursor.invalidElement(element, 16619,16620,16621);
						continue;
					}
					level.elementState = 6;
					eventType = cursor.setupElement(2317, transform.embeddedFontDataId);
					continue;
				case 6:
					if (element.elementKind != 2318)
					{
						level.elementIndex = level.saveCount2;
						level.elementState = 7;
						continue;
					}
					if (element == net.solbero.core.xml.ElementInfo.NOELEMENT)
					{
						if (cursor.hasLogger())
							cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
						if (cursor.hasScrubContext())
							cursor.getScrubContext().hasInvalidXML = true;
						level.elementState = 0;
						continue;
					}
					if (element.elementKind != 2318)
					{
						element = cursor.invalidElement(element, 16619,16620,16621);
						continue;
					}
					if (!element.qualified)
					{
						element = cursor.invalidElement(element, 16619,16620,16621);
						continue;
					}
					level.elementState = 7;
					eventType = cursor.setupElement(2318, transform.embeddedFontDataId);
					continue;
				// The last optional child; a mismatch here sends the element to state 0, which
				// skips it unless it is NOELEMENT.
				case 7:
					if (element.elementKind != 2319)
					{
						level.elementIndex = level.saveCount2;
						level.elementState = 0;
						continue;
					}
					if (element == net.solbero.core.xml.ElementInfo.NOELEMENT)
					{
						if (cursor.hasLogger())
							cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
						if (cursor.hasScrubContext())
							cursor.getScrubContext().hasInvalidXML = true;
						level.elementState = 0;
						continue;
					}
					if (element.elementKind != 2319)
					{
						element = cursor.invalidElement(element, 16619,16620,16621);
						continue;
					}
					if (!element.qualified)
					{
						element = cursor.invalidElement(element, 16619,16620,16621);
						continue;
					}
					// After the last optional child only the end of the element is valid.
					level.elementState = 0;
					eventType = cursor.setupElement(2319, transform.embeddedFontDataId);
					continue;
				// Unknown state; start back at the top.
				default:
					cursor.levels[cursor.elementLevel].elementState = 0;
					continue;
			}

			// The first child element is required.
			if (element == net.solbero.core.xml.ElementInfo.NOELEMENT)
			{
				// Ending before the required child is logged and flagged as invalid XML; state 0
				// then returns 0.
				if (cursor.hasLogger())
					cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
				if (cursor.hasScrubContext())
					cursor.getScrubContext().hasInvalidXML = true;
				level.elementState = 0;
				continue;
			}
			if (element.elementKind != 2315)
			{
				element = cursor.invalidElement(element, 16619,16620,16621);
				continue;
			}
			if (!element.qualified)
			{
				element = cursor.invalidElement(element, 16619,16620,16621);
				continue;
			}
			// State 4 starts the optional children on the next call.
			level.elementState = 4;
			// The CT_TextFont foreign type is looked up once and cached on transform, so later
			// elements reuse it.
			if (transform.textFontType == null)
			{
				transform.textFontType = cursor.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_TextFont");
			}
			eventType = cursor.setupElement(2315, transform.textFontType);
		}
		return eventType;
	}
}
