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
 * Cursor state for an element with two optional string attributes, culture and format, and no
 * child elements.
 */
public final class CultureFormatHandler implements Cloneable, CursorState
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
	public String culture;
	/**
	 * When true and culture is null, an attribute is still written with an empty value.
	 */
	public boolean hasCulture;
	public String format;
	public boolean hasFormat;

	// Current context
	public XmlCursor context;

	// Constructors
	public CultureFormatHandler(MsooxSpreadsheetTransform parent)
	{
		this.transform = parent;
	}
	public CultureFormatHandler()
	{
		// This handler only reaches transform through its read-only moveNextChild, which never
		// uses it, so a null parent is tolerated here.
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
		// Cleared before writing, so unbinding twice writes once.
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
		// Compared by identity; the default namespace needs no prefix.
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
		// Existing attribute slots are reused; only the count is reset.
		info.attributeCount = 0;

		// Write 'culture' parameter
		if (hasCulture)
		{
			// Write attribute
			if (info.attributes[info.attributeCount] == null)
				info.attributes[info.attributeCount] = info.newAttribute();
			attribute = info.attributes[info.attributeCount++];
			attribute.kind = 0;
			attribute.valueOffset = buf.length();
			// A null value still records an attribute with valueLength 0, followed by its name.
			if (culture != null)
				buf.append(culture);
			attribute.valueLength = buf.length() - attribute.valueOffset;
			attribute.nameOffset = buf.length();
			buf.append("culture");
			attribute.nameLength = buf.length() - attribute.nameOffset;
			attribute.prefixLength = 0;
			attribute.namespace = XmlNamespace.unknownNamespace;
		}

		// Write 'format' parameter
		if (hasFormat)
		{
			// Write attribute
			if (info.attributes[info.attributeCount] == null)
				info.attributes[info.attributeCount] = info.newAttribute();
			attribute = info.attributes[info.attributeCount++];
			attribute.kind = 0;
			attribute.valueOffset = buf.length();
			if (format != null)
				buf.append(format);
			attribute.valueLength = buf.length() - attribute.valueOffset;
			attribute.nameOffset = buf.length();
			buf.append("format");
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
			CultureFormatHandler handler = (CultureFormatHandler)super.clone();
			// The cursor is not shared; the clone needs its own sendEvent before unbind.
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
			((SpreadsheetEventHandler)listener).endCultureFormatHandler(parent.elementId, parent.element);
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
		// Test for empty object
		if (context.levels[context.elementLevel - 1].element.elementEmpty)
			return (0);

		// No children, so read the element end
		if (context.elementLevel > 2)
			context.readElementEnd(false);
		return (0);

	} // moveNextChild

}
