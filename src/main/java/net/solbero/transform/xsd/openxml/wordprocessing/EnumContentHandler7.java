package net.solbero.transform.xsd.openxml.wordprocessing;

import java.io.IOException;

import net.solbero.core.TransformException;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.EnumerationMapper;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

// Handler for an element whose simple content is a single enumeration value
public final class EnumContentHandler7 implements EnumerationMapper
{
	/**
	 * Owning transform; the no-argument constructor leaves it null, so mapEnumeration then fails
	 * with a NullPointerException for any non-empty value.
	 */
	MsooxWordProcessingTransform transform;
	
	public EnumContentHandler7(MsooxWordProcessingTransform transform)
	{
		this.transform = transform;
	}
	public EnumContentHandler7()
	{
		this(null);
	}

	// Local values as parsed from the element content.

	public int valueIndex;

	/**
	 * Cursor captured by sendEvent; unbind reads the current element through it, so sendEvent must
	 * run before a dirty unbind.
	 */
	public XmlCursor reader;

	/**
	 * Set when valueIndex changes; unbind rebuilds the content only while this is true and clears
	 * it first, so a second call does nothing.
	 */
	public boolean dirty;

	public boolean modified;

	/**
	 * Read element data from the stream. This is assumed to be a simple
	 * content element.
	 * @throws IOException
	 */
	@Override
	public void readData(XmlCursor in) throws IOException
	{
		// Reading fresh content means the buffer matches valueIndex again, so nothing is pending
		// for unbind.
		this.dirty = false;

		in.readSimpleContent();
		
	}

	@Override
	public boolean isModified()
	{
		return modified;
	}

	@Override
	public void unbind() throws IOException
	{
		// Only rebuild the buffer if dirty...
		if (!this.dirty) return;
			
		dirty = false;

		XmlCursor reader = this.reader;

		// we're gonna fill this one...
		ElementInfo element = reader.levels[reader.elementLevel].element;

		// Protect the buffer before appending so the cursor does not reuse or discard the text
		// being added to it.
		reader.protectBuffer(element.buf);
		appendEnumValue(reader, element);

	}

	/**
	 * Appends the enumeration text at the end of the element buffer and records where it lies;
	 * index 0 adds nothing, so the recorded length is 0.
	 */
	public void appendEnumValue(TransformLookup reader, ElementInfo element) throws IOException
	{
		StringBuffer buf;

		// mark for serialization
		element.modified = true;

		buf = element.buf;
		
		// Offset and length are taken around the append, e.g. buffer length 12 before and 16 after
		// gives offset 12, length 4.
		element.simpleContentOffset = element.buf.length();
		unmapEnumeration(buf, valueIndex);
		element.simpleContentLength = element.buf.length() - element.simpleContentOffset;
		
	}

	/**
	 * Write the contents of the element. Really write mapped value of the
	 * enumeration.
	 */
	@Override
	public void write(TransformLookup reader, NamespaceResolver resolver, XmlNamespace namespace, String localName, ElementInfo element) throws IOException
	{
		// initialize...
		element.reset();

		// Calculate element name and prefix...
		element.elementOffset = 0;
		// The name starts at offset 0 because reset has emptied the buffer; the prefix and content
		// follow it, so this order fixes every later offset.
		element.buf.append(localName);
		element.elementLength = element.buf.length();
		element.elementNamespace = namespace;

		// Identity comparison: a namespace equal to the default only by value still gets a prefix.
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

		// content
		appendEnumValue(reader, element);

	}

	/*
	 * EnumerationMapper methods
	 */
	@Override
	public int mapEnumeration(StringBuffer buf, int offset, int length) throws TransformException
	{
		// Map an enumeration string to its index value.

		if (length == 0) return 0;

		// Empty content maps to index 0 without consulting the transform, matching
		// unmapEnumeration, which writes nothing for 0.
		return transform.lookupEnumeration(buf, offset, length);
	}

	@Override
	public void unmapEnumeration(StringBuffer buf, int index) throws TransformException
	{
		// Index 0 means no value; any other index must lie within keywordNames or an
		// ArrayIndexOutOfBoundsException follows.
		if (index != 0) buf.append(MsooxWordProcessingTransform.keywordNames[index]);
	}

	@Override
	public void sendEvent(XmlCursor reader) throws IOException
	{
		this.reader = reader;
		ParseState state = reader.levels[reader.elementLevel];
		ElementInfo element = state.element;
		// A registered wordprocessing listener gets the typed callback with this handler;
		// otherwise the generic handler gets the start and, only when non-empty, the text content.
		ElementEventListener namespaceHandler = reader.getEventHandler(XmlNamespace.openxml_wordprocessing);
		if (namespaceHandler != null)
		{
			((WordprocessingHandler)namespaceHandler).handle(state.elementId, element, this);
		}
		else
		{
			// generic handler.
			reader.eventHandler.startElement(element);
			// Empty content sends no text event, so a value of index 0 produces a bare start and
			// end.
			if (element.simpleContentLength > 0)
			{
				reader.eventHandler.text(element.buf, element.simpleContentOffset, element.simpleContentLength);
			}
		}

	}

	@Override
	public void setVariables(XmlCursor reader)
	{
		// nothing here...
	}

	@Override
	public boolean resolveRef(XmlCursor reader, int kind, StreamState factory)
	{
		return false;
	}

	@Override
	public void sendEndEvent(XmlCursor reader) throws IOException
	{
		ParseState state = reader.levels[reader.elementLevel];
		ElementEventListener namespaceHandler = reader.getEventHandler(XmlNamespace.openxml_wordprocessing);
		if (namespaceHandler != null)
		{
			((WordprocessingHandler)namespaceHandler).afterEnumContentHandler7(state.elementId, state.element);
		}
		else
		{
			// generic handler.
			reader.eventHandler.endElement(state.element);
		}
	}

	/**
	 * Returns 0 in every case; the end tag is read here only when the parent is not empty and this
	 * element sits below level 2.
	 */
	@Override
	public int moveNextChild(XmlCursor reader) throws IOException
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
