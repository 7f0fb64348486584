/*
 * Handles an element whose text is a single keyword. mapEnumeration turns that text into an int
 * through the transform's keyword lookup, and unmapEnumeration appends the keyword back; in both
 * directions 0 stands for empty text. readData reads the text, write and unbind rebuild it in an
 * ElementInfo buffer, and sendEvent stores the cursor and reports the element to a VML-word
 * handler or to the generic listener.
 */
package net.solbero.transform.xsd.openxml.vml.word;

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

public final class VmlWordSimpleContent
	implements EnumerationMapper
{
	VmlWordTransform transform;
	/**
	 * Keyword code of the element's text; 0 means no text, and writes nothing.
	 */
	public int enumValue;
	public boolean pending;
	public boolean modified;
	public XmlCursor reader;

	public VmlWordSimpleContent ()
	{
		transform = null;
	}
	
	public VmlWordSimpleContent (VmlWordTransform transform)
	{
		this.transform = transform;
	}
	
	@Override
	public void readData (XmlCursor reader)
		throws IOException
	{
		pending = false;
		// Consumes the element's text content, unlike the attribute-only wrap elements.
		reader.readSimpleContent ();
	}
	
	@Override
	public boolean isModified ()
	{
		return modified;
	}
	
	@Override
	public void unbind ()
		throws IOException
	{
		if (!pending)
			return;
		pending = false;
		XmlCursor reader = this.reader;
		ElementInfo elementInfo = reader.levels [reader.elementLevel].element;
		reader.protectBuffer (elementInfo.buf);
		// Passes the cursor as the lookup table and rewrites only the text, leaving the name
		// untouched.
		writeSimpleContent (reader, elementInfo);
	}
	
	public void writeSimpleContent (TransformLookup lookupTable, ElementInfo elementInfo)
		throws IOException
	{
		elementInfo.modified = true;
		StringBuffer buf = elementInfo.buf;
		// The offset and length bracket whatever unmapEnumeration appends; with enumValue 0
		// nothing is appended, so simpleContentLength becomes 0.
		elementInfo.simpleContentOffset = elementInfo.buf.length ();
		unmapEnumeration (buf, enumValue);
		elementInfo.simpleContentLength = elementInfo.buf.length () - elementInfo.simpleContentOffset;
	}
	
	@Override
	public void write (TransformLookup lookupTable, NamespaceResolver namespaceResolver, XmlNamespace namespace, String name, ElementInfo elementInfo)
		throws IOException
	{
		elementInfo.reset ();
		elementInfo.elementOffset = 0;
		elementInfo.buf.append (name);
		elementInfo.elementLength = elementInfo.buf.length ();
		elementInfo.elementNamespace = namespace;
		if (elementInfo.elementNamespace == elementInfo.defaultNamespace)
			elementInfo.prefixLength = 0;
		else
		{
			String prefix = elementInfo.mapNamespace (elementInfo.elementNamespace, namespaceResolver);
			elementInfo.prefixOffset = elementInfo.buf.length ();
			elementInfo.buf.append (prefix);
			elementInfo.prefixLength = elementInfo.buf.length () - elementInfo.prefixOffset;
		}
		writeSimpleContent (lookupTable, elementInfo);
	}
	
	@Override
	public int mapEnumeration (StringBuffer buf, int offset, int length)
		throws TransformException
	{
		// Empty text maps to 0 without a lookup, matching unmapEnumeration, which appends nothing
		// for 0.
		if (length == 0)
			return 0;
		return transform.lookupKeyword (buf, offset, length);
	}

	@Override
	public void unmapEnumeration (StringBuffer buf, int value)
		throws TransformException
	{
		if (value == 0)
			return;
		// The value is used directly as an index into the keyword table, so it must be a code that
		// lookupKeyword returned.
		buf.append (VmlWordTransform.keywords [value]);
	}

	@Override
	public void sendEvent (XmlCursor reader)
		throws IOException
	{
		this.reader = reader;
		ParseState state = reader.levels [reader.elementLevel];
		ElementInfo elementInfo = state.element;
		ElementEventListener handler = reader.getEventHandler (XmlNamespace.openxml_vml_word);
		// A handler gets startWrapMode with this object and no separate text event. Without a
		// handler, the generic listener gets the start event, then a text event only when the text
		// length is above 0.
		if (handler != null)
			((VmlWordEventAdapter) handler).startWrapMode (state.elementId, elementInfo, this);
		else
		{
			reader.eventHandler.startElement (elementInfo);
			if (elementInfo.simpleContentLength > 0)
				reader.eventHandler.text 
					(elementInfo.buf, elementInfo.simpleContentOffset, elementInfo.simpleContentLength);
		}
	}

	@Override
	public void sendEndEvent (XmlCursor reader)
		throws IOException
	{
		ParseState state = reader.levels [reader.elementLevel];
		ElementEventListener handler = reader.getEventHandler (XmlNamespace.openxml_vml_word);
		if (handler != null)
			((VmlWordEventAdapter) handler).endWrapMode (state.elementId, state.element);
		else
			reader.eventHandler.endElement (state.element);
	}

	@Override
	public void setVariables (XmlCursor reader)
	{
	}

	@Override
	public int moveNextChild (XmlCursor reader)
		throws IOException
	{
		// The parent's end tag is consumed when that element is not empty and the depth is above
		// 2; the result is always 0.
		ParseState level = reader.levels [reader.elementLevel - 1];
		if (!level.element.elementEmpty)
		{
			if (reader.elementLevel > 2)
				reader.readElementEnd (false);
		}
		return 0;
	}
	
	@Override
	public boolean resolveRef (XmlCursor reader, int refType, StreamState cursorState)
	{
		// Always false, and no cursor is touched.
		return false;
	}
}
