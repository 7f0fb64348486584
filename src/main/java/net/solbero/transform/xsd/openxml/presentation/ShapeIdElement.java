/*
 * Holds the spid attribute of an element with no children and streams it through an XmlCursor.
 * sendEvent stores the cursor and passes the start to the presentation namespace handler when one
 * is registered, else to the cursor's generic handler, and sendEndEvent mirrors it for the end.
 * write rebuilds the name, optional prefix and the attribute in the element's buffer; unbind
 * rewrites the attribute in place once dirty is set, using the cursor saved by sendEvent.
 * moveNextChild never yields a child event.
 */
package net.solbero.transform.xsd.openxml.presentation;

public final class ShapeIdElement implements Cloneable, net.solbero.core.xml.CursorState
{
	//////////////////////////////////////////////////////////////////////////////
	// Constructors

	public ShapeIdElement(MsooxPresentationTransform transform)
	{
			this.transform = transform;
	}
	public ShapeIdElement()
	{
		transform = null;
	}

	//////////////////////////////////////////////////////////////////////////////
	// Variables

	final MsooxPresentationTransform transform;
	private boolean ready = false;

	public boolean dirty;
	public boolean modified;

	/**
	 * A null shapeId still writes spid, with an empty value (valueLength 0) rather than omitting
	 * the attribute.
	 */
	public String shapeId;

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
	 * Needs context from sendEvent; dirty is cleared first so a repeated call returns at once, and
	 * the buffer is protected before attribute text is appended.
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
		writeShapeIdAttribute(cursor, oldElement, elemInfo);
	}
	/**
	 * The name starts at offset 0 with the prefix after it, so buf must be empty after reset; a
	 * 4-character name with no prefix leaves attribute text starting at offset 4.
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

		writeShapeIdAttribute(transform, nsResolver, element);
	}
	/**
	 * Always leaves exactly one attribute, in slot 0, reusing an existing AttributeInfo there.
	 * With buf at length 4 and shapeId "12", the value gets valueOffset 4 and valueLength 2, then
	 * "spid" gets nameOffset 6 and nameLength 4.
	 */
	public final void writeShapeIdAttribute(net.solbero.core.xml.TransformLookup transform, net.solbero.core.xml.NamespaceResolver nsResolver, net.solbero.core.xml.ElementInfo element) throws java.io.IOException
	{
		element.modified = true;

		net.solbero.core.xml.ElementInfo.AttributeInfo attribute = null;

		element.attributeCount = 0;

		// Output attributes.

		// Generate spid attribute for spid element
		if (element.attributes[element.attributeCount] == null)
			element.attributes[element.attributeCount] = element.newAttribute();
		attribute = element.attributes[element.attributeCount];
		++element.attributeCount;
		attribute.kind = 0;

		// Set up the value of the attribute.
		StringBuffer buf = element.buf;
		attribute.valueOffset = buf.length();
		if (shapeId != null)
		{
			buf.append(shapeId);
		}

		attribute.valueLength = buf.length() - attribute.valueOffset;

		// Set up the name of the attribute.
		attribute.nameOffset = buf.length();
		buf.append("spid");
		attribute.nameLength = buf.length() - attribute.nameOffset;

		attribute.prefixLength = 0;
		attribute.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
	}
	/**
	 * Shallow copy sharing transform, with context cleared; the Error branch can't run because the
	 * class implements Cloneable.
	 */
	public final Object clone()
	{
		try
		{
			ShapeIdElement obj = (ShapeIdElement)super.clone();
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
			((PresentationHandler)namespaceHandler).handleShapeIdElement(level.elementId, level.element, this);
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
			((PresentationHandler)namespaceHandler).endShapeIdElement(level.elementId, level.element);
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
		// No children; just consume the end of the element.
		if (!cursor.levels[cursor.elementLevel - 1].element.elementEmpty && cursor.elementLevel > 2)
		{
			// The end tag is read only when the parent isn't empty and the depth is above 2;
			// otherwise nothing is consumed.
			cursor.readElementEnd(false);
		}
		// Always 0, so no child is ever set up.
		return 0;
	}
}
