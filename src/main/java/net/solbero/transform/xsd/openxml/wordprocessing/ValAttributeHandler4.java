/*
 * Holds an element's single optional "val" attribute as an enumeration index and writes it back as
 * an attribute record into an ElementInfo buffer. sendEvent remembers the cursor and sends the
 * start event to the wordprocessing namespace listener if one is registered, otherwise to the
 * generic event handler; sendEndEvent mirrors it. When dirty is set, unbind rebuilds the current
 * element from the fields; write builds a new element name plus the attribute.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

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

// Handler for an element carrying a single enumerated "val" attribute
public final class ValAttributeHandler4 implements Cloneable, CursorState
{
	/**
	 * Its valueMapper turns valueIndex into text; it is null after the no-argument constructor, so
	 * writing with present set needs the other constructor.
	 */
	final MsooxWordProcessingTransform transform;
	public ValAttributeHandler4(MsooxWordProcessingTransform transform)
	{
		this.transform = transform;
	}
	public ValAttributeHandler4()
	{
		this.transform = null;
	}

	// Local values as parsed from the element's attributes.

	public boolean dirty;

	public boolean modified;
	
	private boolean unusedFlag = false;
	
	/**
	 * Index passed to transform.valueMapper when writing, used only when present is true.
	 */
	public int valueIndex;

	public boolean present;

	public XmlCursor reader;

	@Override
	public final void readData(XmlCursor in) throws IOException
	{
		this.dirty = false;
	}

	@Override
	public boolean isModified()
	{
		return modified;
	}

	@Override
	public final void unbind() throws IOException
	{
		// Unchanged elements keep their parsed buffer; dirty is cleared before rebuilding so a
		// repeat call appends nothing.
		if (!this.dirty) return;// nothing here

		dirty = false;

		XmlCursor reader = this.reader;

		// we're gonna fill this one...
		ElementInfo element = reader.levels[reader.elementLevel].element;

		ElementInfo copyFrom = reader.levels[reader.elementLevel].element;

		reader.protectBuffer(element.buf);
		// The current element fills both the target and the resolver argument.
		writeValAttribute(reader, copyFrom, element);

	}

	@Override
	public final void write(TransformLookup reader, NamespaceResolver resolver, XmlNamespace namespace, String localName, ElementInfo element) throws IOException
	{
		// initialize...
		element.reset();

		// Calculate element name and prefix...
		element.elementOffset = 0;
		element.buf.append(localName);
		element.elementLength = element.buf.length();
		element.elementNamespace = namespace;

		if (element.elementNamespace == element.defaultNamespace)
		{
			element.prefixLength = 0;
		}
		else
		{
			String preferredPrefix = element.mapNamespace(element.elementNamespace, resolver);
			element.prefixOffset = element.buf.length();
			element.buf.append(preferredPrefix);
			element.prefixLength = element.buf.length() - element.prefixOffset;
		}

		writeValAttribute(reader, resolver, element);

	}

	public final void writeValAttribute(TransformLookup reader, NamespaceResolver resolver, ElementInfo element) throws IOException
	{
		// mark for serialization
		element.modified = true;
		
		String preferredPrefix = null;
		
		ElementInfo.AttributeInfo attr;
		
		// Resetting the count means the result is zero or one attribute: one only when present is
		// set.
		element.attributeCount=0;
		if (this.present)
		{
			if (element.attributes[element.attributeCount] == null) element.attributes[element.attributeCount] = element.newAttribute();
			attr = element.attributes[element.attributeCount];
			element.attributeCount++;
			attr.kind = 0;
			StringBuffer buf = element.buf;
			attr.valueOffset = buf.length();
			// Layout example: with buf at length 20 and a mapped value of k chars, valueOffset is
			// 20, nameOffset is 20+k and nameLength is 3 for "val", followed by the prefix.
			transform.valueMapper.unmapEnumeration(buf, valueIndex);
			attr.valueLength = buf.length() - attr.valueOffset;

			// a name for the attribute...
			attr.nameOffset = buf.length();
			buf.append("val");
			attr.nameLength = buf.length() - attr.nameOffset;

			// prefix, looked up once...
			if (preferredPrefix == null)
			{
				preferredPrefix = resolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
			}
			attr.prefixOffset = buf.length();
			buf.append(preferredPrefix);
			attr.prefixLength = buf.length() - attr.prefixOffset;

			attr.namespace = XmlNamespace.openxml_wordprocessing;

		} //present

	}

	@Override
	public final Object clone()
	{
		try
		{
			ValAttributeHandler4 x = (ValAttributeHandler4)super.clone();
			// The copy keeps valueIndex, present and transform but drops the cursor.
			x.reader = null;
			return x;
		}
		catch (CloneNotSupportedException e)
		{
			throw new Error("Can't happen???");
		}
	}

	@Override
	public void setVariables(XmlCursor reader) throws IOException
	{
		// nothing here...
	}

	@Override
	public final void sendEvent(XmlCursor reader) throws IOException
	{
		this.reader = reader;
		ParseState state = reader.levels[reader.elementLevel];
		ElementInfo element = state.element;
		ElementEventListener namespaceHandler = reader.getEventHandler(XmlNamespace.openxml_wordprocessing);
		if (namespaceHandler != null)
		{
			((WordprocessingHandler)namespaceHandler).handle(state.elementId, element, this);

			state.namespaceHandler = namespaceHandler;
		}
		else
		{
			// generic handler.
			reader.eventHandler.startElement(element);
		}

	}

	@Override
	public final void sendEndEvent(XmlCursor reader) throws IOException
	{
		ParseState state = reader.levels[reader.elementLevel];
		ElementEventListener namespaceHandler = reader.getEventHandler(XmlNamespace.openxml_wordprocessing);
		if (namespaceHandler != null)
		{
			((WordprocessingHandler)namespaceHandler).afterValAttributeHandler4(state.elementId, state.element);
		}
		else
		{
			// generic handler.
			reader.eventHandler.endElement(state.element);
		}
	}

	// Reactivates the cursor stored by sendEvent.
	@Override
	public boolean resolveRef(XmlCursor reader, int kind, StreamState factory) throws IOException
	{
		// Relies on the cursor stored by sendEvent, not on the reader argument.
		this.reader.makeActive();
		return false;
	}

	@Override
	public final int moveNextChild(XmlCursor reader) throws IOException
	{
		// Skip to the end element unless the parent is empty or near the top.
		if (reader.levels[reader.elementLevel - 1].element.elementEmpty || reader.elementLevel <= 2)
		{
			// nothing to search for...
			return 0;
		}

		// search for matching end element...
		reader.readElementEnd(false);
		return 0;
	}

}
