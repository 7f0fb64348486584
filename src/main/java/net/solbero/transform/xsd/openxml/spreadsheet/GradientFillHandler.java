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
 * Cursor state for one gradientFill element: the has* flags record which optional attributes are
 * present, and writeAttributes emits only those, in the fixed order type, degree, left, right,
 * top, bottom.
 */
public final class GradientFillHandler implements Cloneable, CursorState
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

	// Attribute values
	public int type;
	/**
	 * When false, type is never written, whatever value it holds.
	 */
	public boolean hasType;
	public double degree;
	public boolean hasDegree;
	public double left;
	public boolean hasLeft;
	public double right;
	public boolean hasRight;
	public double top;
	public boolean hasTop;
	public double bottom;
	public boolean hasBottom;

	// Current context
	public XmlCursor context;

	// Constructors
	public GradientFillHandler(MsooxSpreadsheetTransform parent)
	{
		this.transform = parent;
	}
	public GradientFillHandler()
	{
		// With a null transform, writeAttributes throws as soon as hasType is set, and
		// moveNextChild fails on its first child read, because both dereference transform.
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
		// Cleared before writing, so a second unbind on the same binding returns at once instead
		// of writing the attributes twice.
		pending = false;

		// Writer variables
		XmlCursor context = this.context;
		// Relies on the context stored by sendEvent; on a clone, unbind with pending set and no
		// sendEvent fails on the null context.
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
		// Compared by identity; an element in the default namespace gets no prefix and
		// mapNamespace is not called.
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
		StringBuffer buf = info.buf;
		ElementInfo.AttributeInfo attribute = null;
		// The attribute count is reset, but attribute slots that already exist are reused and
		// overwritten, so no earlier attributes are left counted.
		info.attributeCount = 0;

		// Write 'type' parameter
		if (hasType)
		{
			// Write attribute
			if (info.attributes[info.attributeCount] == null)
				info.attributes[info.attributeCount] = info.newAttribute();
			attribute = info.attributes[info.attributeCount++];
			attribute.kind = 0;
			// For each attribute the value text is appended before its name, and each span is
			// recorded as an offset and length within the shared buffer.
			attribute.valueOffset = buf.length();
			// type holds an enumeration index; the helper appends its text form, not the number.
			transform.sheetHelper77.unmapEnumeration(buf, type);
			attribute.valueLength = buf.length() - attribute.valueOffset;
			attribute.nameOffset = buf.length();
			buf.append("type");
			attribute.nameLength = buf.length() - attribute.nameOffset;
			attribute.prefixLength = 0;
			attribute.namespace = XmlNamespace.unknownNamespace;
		}

		// Write 'degree' parameter
		if (hasDegree)
		{
			// Write attribute
			if (info.attributes[info.attributeCount] == null)
				info.attributes[info.attributeCount] = info.newAttribute();
			attribute = info.attributes[info.attributeCount++];
			attribute.kind = 0;
			attribute.valueOffset = buf.length();
			// StringBuffer.append(double) writes Java's text form, so 90 becomes "90.0" and a very
			// small value may come out in exponent form.
			buf.append(degree);
			attribute.valueLength = buf.length() - attribute.valueOffset;
			attribute.nameOffset = buf.length();
			buf.append("degree");
			attribute.nameLength = buf.length() - attribute.nameOffset;
			attribute.prefixLength = 0;
			attribute.namespace = XmlNamespace.unknownNamespace;
		}

		// Write 'left' parameter
		if (hasLeft)
		{
			// Write attribute
			if (info.attributes[info.attributeCount] == null)
				info.attributes[info.attributeCount] = info.newAttribute();
			attribute = info.attributes[info.attributeCount++];
			attribute.kind = 0;
			attribute.valueOffset = buf.length();
			buf.append(left);
			attribute.valueLength = buf.length() - attribute.valueOffset;
			attribute.nameOffset = buf.length();
			buf.append("left");
			attribute.nameLength = buf.length() - attribute.nameOffset;
			attribute.prefixLength = 0;
			attribute.namespace = XmlNamespace.unknownNamespace;
		}

		// Write 'right' parameter
		if (hasRight)
		{
			// Write attribute
			if (info.attributes[info.attributeCount] == null)
				info.attributes[info.attributeCount] = info.newAttribute();
			attribute = info.attributes[info.attributeCount++];
			attribute.kind = 0;
			attribute.valueOffset = buf.length();
			buf.append(right);
			attribute.valueLength = buf.length() - attribute.valueOffset;
			attribute.nameOffset = buf.length();
			buf.append("right");
			attribute.nameLength = buf.length() - attribute.nameOffset;
			attribute.prefixLength = 0;
			attribute.namespace = XmlNamespace.unknownNamespace;
		}

		// Write 'top' parameter
		if (hasTop)
		{
			// Write attribute
			if (info.attributes[info.attributeCount] == null)
				info.attributes[info.attributeCount] = info.newAttribute();
			attribute = info.attributes[info.attributeCount++];
			attribute.kind = 0;
			attribute.valueOffset = buf.length();
			buf.append(top);
			attribute.valueLength = buf.length() - attribute.valueOffset;
			attribute.nameOffset = buf.length();
			buf.append("top");
			attribute.nameLength = buf.length() - attribute.nameOffset;
			attribute.prefixLength = 0;
			attribute.namespace = XmlNamespace.unknownNamespace;
		}

		// Write 'bottom' parameter
		if (hasBottom)
		{
			// Write attribute
			if (info.attributes[info.attributeCount] == null)
				info.attributes[info.attributeCount] = info.newAttribute();
			attribute = info.attributes[info.attributeCount++];
			attribute.kind = 0;
			attribute.valueOffset = buf.length();
			buf.append(bottom);
			attribute.valueLength = buf.length() - attribute.valueOffset;
			attribute.nameOffset = buf.length();
			buf.append("bottom");
			attribute.nameLength = buf.length() - attribute.nameOffset;
			attribute.prefixLength = 0;
			attribute.namespace = XmlNamespace.unknownNamespace;
		}

	} // writeAttributes()

	// Clone class
	@Override
	public final Object clone()
	{
		try
		{
			GradientFillHandler handler = (GradientFillHandler)super.clone();
			// The clone shares primitive and attribute values but drops the cursor, so it must see
			// sendEvent before unbind or resolveRef uses it.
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
			// Only the custom listener is stored as the namespace handler; the default path leaves
			// it as it was.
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
			((SpreadsheetEventHandler)listener).endGradientFillHandler(parent.elementId, parent.element);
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
				// Only the end of the element is accepted here; every other element goes to
				// invalidElement, and the loop runs again on what that returns.
				case 0:
					// Anything but the end is invalid here
					if (element != ElementInfo.NOELEMENT)
					{
						element = context.invalidElement(element, 17612, 17613, 17614);
						continue;
					}
					action = 0;
					continue;

				// States 1 to 3 drop out of the switch into the recovery setup below the switch.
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
					if (element.elementKind != 3058)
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
					if (element.elementKind != 3058)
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
					// State 4 is stored first, so the next call counts this child before checking
					// the following element.
					action = context.setupElement(3058, transform.gradientStopType);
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
