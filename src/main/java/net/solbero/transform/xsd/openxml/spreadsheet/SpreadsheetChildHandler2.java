package net.solbero.transform.xsd.openxml.spreadsheet;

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
 * Cursor state for an element with no attributes; its only content is repeated children of kind
 * 3432, read through the state machine in moveNextChild.
 */
public final class SpreadsheetChildHandler2 implements Cloneable, CursorState
{
	// Owning transform
	final MsooxSpreadsheetTransform transform;

	// Binding state
	public boolean pending;
	public boolean modified;
	/**
	 * Never read or written by any method of this class.
	 */
	private boolean resolved = false;

	// Current context
	public XmlCursor context;

	// Constructors
	public SpreadsheetChildHandler2(MsooxSpreadsheetTransform parent)
	{
		this.transform = parent;
	}
	public SpreadsheetChildHandler2()
	{
		// moveNextChild dereferences transform, so a handler built this way fails as soon as a
		// child is read.
		this.transform = null;
	}

	// Mark the element data as read
	@Override
	public final void readData(XmlCursor context) throws java.io.IOException
	{
		
		// No longer pending
		pending = false;

	} // readData()

	// Check if data has been modified
	@Override
	public boolean isModified()
	{
		return modified;
	}

	// Unbind variables
	@Override
	public final void unbind() throws java.io.IOException
	{
		// Check if bound
		if (!pending) return;
		pending = false;

		// Writer variables
		XmlCursor context = this.context;
		ParseState parent = context.levels[context.elementLevel];
		ElementInfo element = parent.element;
		ElementInfo current = parent.element;

		// Protect the element buffer
		context.protectBuffer(element.buf);

		// Write element attributes
		writeAttributes(context, current, element);

	} // unbind()

	// Write element to buffer
	@Override
	public final void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace namespace, String name, ElementInfo info) throws java.io.IOException
	{
		// Reset element
		info.reset();
		info.elementOffset = 0;
		info.buf.append(name);
		info.elementLength = info.buf.length();

		// Write element
		info.elementNamespace = namespace;
		if (info.elementNamespace == info.defaultNamespace)
			info.prefixLength = 0;
		else
		{
			// Get namespace prefix
			String prefix = info.mapNamespace(info.elementNamespace, resolver);

			// Write element
			info.prefixOffset = info.buf.length();
			info.buf.append(prefix);
			info.prefixLength = info.buf.length() - info.prefixOffset;
		}

		// Write attributes
		writeAttributes(lookup, resolver, info);

	} // write()

	// Write element attributes
	public final void writeAttributes(TransformLookup lookup, NamespaceResolver resolver, ElementInfo info) throws java.io.IOException
	{
		// Prepare to modify buffer
		info.modified = true;
		ElementInfo.AttributeInfo attribute = null;
		// There are no attributes, so writing only resets the count and marks the element
		// modified.
		info.attributeCount = 0;

	} // writeAttributes()

	// Clone class
	@Override
	public final Object clone()
	{
		try
		{
			SpreadsheetChildHandler2 handler = (SpreadsheetChildHandler2)super.clone();
			// The cursor is not shared; sendEvent must run on the clone before unbind or
			// resolveRef.
			handler.context = null;
			return handler;
		} catch(CloneNotSupportedException e) { throw new Error("Can't happen???"); }
	}

	// No variables to set for this element
	@Override
	public void setVariables(XmlCursor context) throws java.io.IOException
	{
	}

	// Send start event to event handler
	@Override
	public final void sendEvent(XmlCursor context) throws java.io.IOException
	{
		// Store pointer to current context for unbinding
		this.context = context;
		ParseState parent = context.levels[context.elementLevel];

		// Send custom events
		ElementEventListener listener = context.getEventHandler(XmlNamespace.openxml_spreadsheet);
		if (listener != null)
		{
			((SpreadsheetEventHandler)listener).handle(parent.elementId, parent.element, this);
			parent.namespaceHandler = listener;
			return;
		}

		// Handle event processing
		context.eventHandler.startElement(parent.element);

	} // sendEvent()

	// Send end event to event handler
	@Override
	public final void sendEndEvent(XmlCursor context) throws java.io.IOException
	{
		// Check for handler
		ParseState parent = context.levels[context.elementLevel];

		// Send custom events
		ElementEventListener listener = context.getEventHandler(XmlNamespace.openxml_spreadsheet);
		if (listener != null)
		{
			((SpreadsheetEventHandler)listener).endSpreadsheetChildHandler2(parent.elementId, parent.element);
			return;
		}

		// Handle event processing
		context.eventHandler.endElement(parent.element);

	} // sendEndEvent()

	// Resolve object from reference
	@Override
	public boolean resolveRef(XmlCursor context, int id, StreamState ref) throws java.io.IOException
	{
		// Reactivate the stored context
		this.context = this.context;
		this.context.makeActive();
		return false;

	} // resolveRef

	// Move to next child
	@Override
	public final int moveNextChild(XmlCursor context) throws java.io.IOException
	{
		// Setup local variables
		ParseState parent = context.levels[context.elementLevel];
		int action = -1;

		// Test for empty object
		if (context.levels[context.elementLevel - 1].element.elementEmpty)
			return (0);

		// Read the next child element
		ElementInfo element = context.readElementWithMC(transform, false, 17612, 17613, 17614);

		// The current reader is now good
		if (element == null)
			return (0);
		parent.inPreorder = false;

		// Process state
		while (action < 0)
		{
			// Switch on state
			switch (parent.elementState)
			{
				// Only the end of the element is accepted; anything else is passed to
				// invalidElement and the loop runs again.
				case 0:
					// Anything but the end is invalid here
					if (element != ElementInfo.NOELEMENT)
					{
						element = context.invalidElement(element, 17612, 17613, 17614);
						continue;
					}
					action = 0;
					continue;

				// Setting recoveryState to 2 and recoveryIndex to 0 restarts the recovery
				// automaton; then the recovery setup below the switch runs.
				case 1:
					// Reset the recovery automaton
					parent.recoveryState = 2;
					parent.recoveryIndex = 0;
					break;

				case 2:
				case 3:
					break;

				// The element has been read, increment the element index
				case 4:
					// Increment element count
					++parent.elementIndex;

					// State falls through

				case 5:
					// The object did not match, so we reset our element index to the
					// count saved at the start of the invalid element
					if (element.elementKind != 3432)
					{
						parent.elementIndex = parent.saveCount2;
						parent.elementState = 0;
						continue;
					}

					// Test for end of element
					if (element == ElementInfo.NOELEMENT)
					{
						if (context.hasLogger())
							context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");

						// Note that the document contains invalid XML
						if (context.hasScrubContext())
							context.getScrubContext().hasInvalidXML = true;

						parent.elementState = 0;
						continue;
					}
					if (element.elementKind != 3432)
					{
						element = context.invalidElement(element, 17612, 17613, 17614);
						continue;
					}
					if (!element.qualified)
					{
						element = context.invalidElement(element, 17612, 17613, 17614);
						continue;
					}
					parent.elementState = 4;
					// State 4 is stored first, so each matched child raises elementIndex on the
					// next call.
					action = context.setupElement(3432, transform.oleItemType);
					continue;

				default:
					context.levels[context.elementLevel].elementState = 0;
					continue;
			}

			// Start special error-recovery reader
			parent.saveCount2 = parent.elementIndex;
			parent.elementIndex = 0;
			parent.elementState = 5;
		}

		// Return action
		return (action);
	} // moveNextChild

}
