/*
 * Reads and writes an element whose single val attribute is an enumeration. The value is kept as
 * an int and turned back into text through the transform's enumerationMapper when written. The
 * element has no child content, so moveNextChild only lets the cursor read the element's end.
 * sendEvent and sendEndEvent route start and end events to the registered wordprocessing handler,
 * or to the cursor's generic listener when none is registered.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

import java.io.IOException;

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
 * Handler for an element carrying an enumerated val attribute.
 */
public final class ValAttributeHandler5 implements Cloneable, CursorState
{
	final MsooxWordProcessingTransform transform;

	public ValAttributeHandler5(final MsooxWordProcessingTransform p_transform)
	{
		this.transform = p_transform;
	}
	public ValAttributeHandler5()
	{
		this.transform = null;
	}
	public XmlCursor xmlContext;
	public boolean pendingWrite;
	public boolean modified;

	private boolean started = false;

	/**
	 * Enumeration value written as the val attribute; unmapEnumeration appends the matching string
	 * to the buffer.
	 */
	public int value;

	public boolean isModified()
	{
		return modified;
	}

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
		// The name is placed at offset 0, followed by a prefix only when the namespace is not the
		// default, each tracked by offset and length.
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
		writeValueAttribute(p_transform, p_resolver, p_element);
	}

	public final void writeValueAttribute(final TransformLookup p_transform,
		final NamespaceResolver p_resolver,
		final ElementInfo p_element)
		throws IOException
	{
		// Slot 0 is reused or created, and the count becomes 1. The mapped value is appended
		// before the name "val"; after a 10-character buffer, a 6-character value gives
		// valueOffset 10, valueLength 6, nameOffset 16 and nameLength 3.
		p_element.modified = true;
		AttributeInfo attrInfo = null;
		p_element.attributeCount = 0;

		//
		//	Handle val:
		//
		if (p_element.attributes[p_element.attributeCount] == null)
			p_element.attributes[p_element.attributeCount] =
				p_element.newAttribute();
		attrInfo = p_element.attributes[p_element.attributeCount];
		p_element.attributeCount++;
		attrInfo.kind = 0;
				attrInfo.valueOffset = p_element.buf.length();
					//	Write enumeration string
					this.transform.enumerationMapper.unmapEnumeration(p_element.buf, this.value);
				attrInfo.valueLength = p_element.buf.length() - attrInfo.valueOffset;
				attrInfo.nameOffset = p_element.buf.length();
				p_element.buf.append("val");
				attrInfo.nameLength = p_element.buf.length() - attrInfo.nameOffset;
				// The prefix comes from the resolver's mapping of the wordprocessing namespace,
				// which is also recorded as the attribute's namespace.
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
	 * Cloneable; the copy starts with no cursor.
	 */
	public final Object clone()
	{
		try
		{
			ValAttributeHandler5 newObject =
				(ValAttributeHandler5) super.clone();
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
	 * Binds the cursor, then notifies a registered wordprocessing handler and stores it in the
	 * level state, or calls startElement when there is none.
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
			((WordprocessingHandler) namespaceHandler).afterValAttributeHandler5(state.elementId,
				state.element);
		else
			p_cursor.eventHandler.endElement(state.element);
	}

	/**
	 * Reactivates the cursor saved by sendEvent and returns false; it needs xmlContext to be set
	 * first.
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
		// Acts only when a write is pending, and clears the flag before rewriting the val
		// attribute.
		if (!this.pendingWrite)
			return;
		this.pendingWrite = false;
		final XmlCursor cursor = this.xmlContext;
		final ElementInfo container =
			cursor.levels[cursor.elementLevel].element;
		final ElementInfo element =
			cursor.levels[cursor.elementLevel].element;
		cursor.protectBuffer(container.buf);
		writeValueAttribute(cursor, element, container);
	}

	/**
	 * Always returns 0 because there are no children. When the parent is not empty and the level
	 * is deeper than 2, readElementEnd(false) is called so the cursor reads this element's end.
	 */
	public final int moveNextChild(final XmlCursor p_cursor)
		throws IOException
	{
		if (!p_cursor.levels[p_cursor.elementLevel - 1].element.elementEmpty)
		{
			if (p_cursor.elementLevel > 2)
				p_cursor.readElementEnd(false);
		}
		return 0;
	}

}
