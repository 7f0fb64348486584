/*
 * Handles an element whose only data is an enumerated attribute named "val" in the diagram
 * namespace. While reading, sendEvent records the cursor and sends the element start either to a
 * registered DiagramElementHandler2 or to the cursor's generic listener, and sendEndEvent does the
 * same for the end. When a value is pending, unbind rebuilds the element's attribute list from
 * enumValue. write rebuilds the whole element start (name, prefix, attribute) in the element's
 * buffer. unbind and resolveRef rely on the cursor that sendEvent stored, so sendEvent must run
 * first.
 */
package net.solbero.transform.xsd.openxml.drawing.diagram;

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
 * Transform parser component for a value attribute
 */
public final class AttributeValueHandler
	implements Cloneable, CursorState
{
	/**
	 * Supplies stHierBranchStyle, which turns enumValue back into text; appendValueAttribute needs
	 * it non-null whenever writeAttribute is set, and the no-argument constructor leaves it null.
	 */
	final DrawingDiagramTransform transform;
	
	private boolean active = false;
	/**
	 * When false, appendValueAttribute leaves the element with no attributes at all.
	 */
	public boolean writeAttribute;
	/**
	 * unbind writes enumValue back only while this is true, and clears it first.
	 */
	public boolean valuePending;
	public boolean modified;
	public int enumValue;
	/**
	 * Cursor stored by sendEvent; unbind and resolveRef reach the current element through it, and
	 * clone clears it.
	 */
	public XmlCursor xmlReader;

	public AttributeValueHandler(DrawingDiagramTransform transform)
	{
		super();
		this.transform = transform;
	}

	public AttributeValueHandler()
	{
		super();
		transform = null;
	}

	/**
	 * Only clears the pending flag; no attribute value is read here.
	 */
	@Override
	public final void readData(XmlCursor xmlReader)
		throws IOException
	{
		valuePending = false;
	}

	@Override
	public boolean isModified()
	{
		return modified;
	}

	@Override
	public final void unbind() throws IOException
	{
		// Because the flag is cleared before appending, a second unbind, or a retry after an
		// exception, writes nothing.
		if (!valuePending) return;
		valuePending = false;

		XmlCursor cursor = xmlReader;
		ElementInfo element = cursor.levels[cursor.elementLevel].element;
		ElementInfo element0 = cursor.levels[cursor.elementLevel].element;
		// The element buffer is protected through the cursor before attribute text is appended to
		// it.
		cursor.protectBuffer(element.buf);

		appendValueAttribute(cursor, element0, element);
	}

	/**
	 * Rebuilds the start from scratch: reset, the name at offset 0, the prefix right after it,
	 * then the attribute. For a 3-character name and a 3-character prefix, elementLength is 3,
	 * prefixOffset 3 and prefixLength 3.
	 */
	@Override
	public final void write(TransformLookup ctx, NamespaceResolver scope,
			XmlNamespace namespace, String name, ElementInfo e)
			throws IOException
	{
		// write element statrt
		e.reset();
		e.elementOffset = 0;
		e.buf.append(name);
		e.elementLength = e.buf.length();
		e.elementNamespace = namespace;

		// A prefix is added only when the namespace differs from the element's default; otherwise
		// prefixLength 0 marks an unprefixed name.
		if (e.elementNamespace != e.defaultNamespace)
		{
			String prefix = e.mapNamespace(e.elementNamespace, scope);
			e.prefixOffset = e.buf.length();
			e.buf.append(prefix);
			e.prefixLength = e.buf.length() - e.prefixOffset;
		} else
		{
			e.prefixLength = 0;
		}

		// write value attribute
		appendValueAttribute(ctx, scope, e);
	}

	public final void appendValueAttribute(TransformLookup ctx,
			NamespaceResolver scope, ElementInfo e) throws IOException
	{
		e.modified = true;
		StringBuffer b;
		ElementInfo.AttributeInfo attrs;
		
		// Resetting the count drops any attributes the element already had, so the result holds at
		// most the single val attribute.
		e.attributeCount = 0;
		if (writeAttribute)
		{
			// Slot 0 is reused when it exists and is created only the first time.
			if (e.attributes[e.attributeCount] == null)
				e.attributes[e.attributeCount] = e.newAttribute();
			attrs = e.attributes[e.attributeCount++];
			
			attrs.kind = 0;
			b = e.buf;
			// The value is appended before the name, so both are spans of one buffer: with buffer
			// length 20 and a 4-character value, valueOffset is 20, valueLength 4, nameOffset 24
			// and nameLength 3.
			attrs.valueOffset = b.length();
			transform.stHierBranchStyle.unmapEnumeration(b, enumValue);
			attrs.valueLength = b.length() - attrs.valueOffset;
			attrs.nameOffset = b.length();
			b.append("val");
			attrs.nameLength = b.length() - attrs.nameOffset;
			attrs.prefixLength = 0;
			attrs.namespace = XmlNamespace.unknownNamespace;
		}
	}

	/**
	 * Shallow copy through Object.clone; the copy has no cursor until its own sendEvent.
	 * CloneNotSupportedException cannot occur because the class implements Cloneable.
	 */
	@Override
	public final Object clone()
	{
		try
		{
			AttributeValueHandler res = (AttributeValueHandler)super.clone();
			res.xmlReader = null;
			return res;
		}
		catch (CloneNotSupportedException ex)
		{
			throw new Error("Can't happen???");
		}
	}

	@Override
	public void setVariables(XmlCursor xmlReader)
		throws IOException
	{
		// no components
	}

	@Override
	public final void sendEvent(XmlCursor stream)
		throws IOException
	{
		this.xmlReader = stream;

		ParseState state = stream.levels[stream.elementLevel];
		ElementInfo e = state.element;

		// A diagram-namespace listener receives this handler itself and is recorded on the level;
		// without one, only a start event is sent, because the value travels as an attribute
		// rather than as text.
		ElementEventListener h = stream.getEventHandler(XmlNamespace.openxml_drawing_diagram);
		if (h != null) {
			((DiagramElementHandler2)h).handle(state.elementId, e, this);
			state.namespaceHandler = h;
		}
		else
			stream.eventHandler.startElement(e);
	}

	/**
	 * Mirrors sendEvent for the element end, calling visitAttributeValueHandler when a diagram
	 * listener is registered.
	 */
	@Override
	public final void sendEndEvent(XmlCursor xmlReader) throws IOException
	{
		ParseState state = xmlReader.levels[xmlReader.elementLevel];

		ElementEventListener h = xmlReader.getEventHandler(XmlNamespace.openxml_drawing_diagram);
		if (h != null)
			((DiagramElementHandler2)h).visitAttributeValueHandler(state.elementId, state.element);
		else
			xmlReader.eventHandler.endElement(state.element);
	}

	/**
	 * Uses the cursor stored by sendEvent, not the one passed in, activates it and always returns
	 * false.
	 */
	@Override
	public boolean resolveRef(XmlCursor stream, int bindingLevel, StreamState cursorState) throws IOException
	{
		XmlCursor oldStream = xmlReader;
		xmlReader = oldStream;
		xmlReader.makeActive();
		return false;
	}
	
	/**
	 * Checks the parent level: when the parent is not empty and the depth is above 2, its end is
	 * read; the result is always 0.
	 */
	@Override
	public final int moveNextChild(XmlCursor stream)
		throws IOException
	{
		ParseState p = stream.levels[stream.elementLevel-1];
		if (!p.element.elementEmpty && stream.elementLevel > 2)
			stream.readElementEnd(false);
		return 0;
	}
}
