/*
 * Converts an enumerated simple-content element between its text and an integer code.
 * mapEnumeration looks text up through the transform, unmapEnumeration writes value back as text
 * from the shared names table, and code 0 stands for empty text in both directions. Events go to a
 * spreadsheet handler when one is registered, and otherwise to the generic handler as a start
 * event plus a text event. unbind rewrites the content from value only when dirty, using the
 * cursor stored by sendEvent.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

import java.io.IOException;

import net.solbero.core.TransformException;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.EnumerationMapper;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class SimpleEnumHandler2 implements EnumerationMapper
{
	MsooxSpreadsheetTransform transform;

	public SimpleEnumHandler2()
	{
		this(null);
	}

	public SimpleEnumHandler2(MsooxSpreadsheetTransform transform)
	{
		this.transform = transform;
	}

	/**
	 * Clears dirty before the cursor reads the element's text content.
	 */
	public void readData(XmlCursor reader) throws IOException
	{
		dirty = false;
		reader.readSimpleContent();
	}

	public boolean isModified()
	{
		return modified;
	}

	/**
	 * Writes back only when dirty is set and needs the cursor stored by sendEvent; clearing dirty
	 * first keeps repeated calls from writing twice.
	 */
	public void unbind() throws IOException
	{
		if(!dirty)
			return;
		dirty = false;

		XmlCursor writer = context;

		ElementInfo orig = writer.levels[writer.elementLevel].element;
		writer.protectBuffer(orig.buf);
		writeSimpleContent(writer, orig);
	}

	/**
	 * Appends the text after the existing buffer content and records where it sits. For example,
	 * with a buffer of 20 characters and a 6-character name, the offset is 20 and the length 6. A
	 * value of 0 appends nothing and gives length 0.
	 */
	public void writeSimpleContent(TransformLookup transform, ElementInfo orig) throws IOException
	{
		orig.modified = true;

		int c = value;
		StringBuffer buf = orig.buf;
		orig.simpleContentOffset = orig.buf.length();
		unmapEnumeration(buf, c);
		orig.simpleContentLength = orig.buf.length() - orig.simpleContentOffset;
	}

	/**
	 * The name goes first, then any prefix, then the content, all in the same buffer.
	 */
	public void write(TransformLookup transform, NamespaceResolver resolver, XmlNamespace namespace, String name, ElementInfo element) throws IOException
	{
		element.reset();
		element.elementOffset = 0;
		element.buf.append(name);
		element.elementLength = element.buf.length();
		element.elementNamespace = namespace;
		if(element.elementNamespace == element.defaultNamespace)
			element.prefixLength = 0;
		else
		{
			String prefix = element.mapNamespace(element.elementNamespace, resolver);
			element.prefixOffset = element.buf.length();
			element.buf.append(prefix);
			element.prefixLength = element.buf.length() - element.prefixOffset;
		}
		writeSimpleContent(transform, element);
	}

	/**
	 * Empty text maps to 0 without a lookup, which matches unmapEnumeration writing nothing for 0.
	 * Any other text needs a non-null transform.
	 */
	public int mapEnumeration(StringBuffer buf, int offset, int len) throws TransformException
	{
		if(len == 0)
			return 0;
		return transform.lookupCode(buf, offset, len);
	}

	/**
	 * A nonzero code must be a valid index into names, or the array access throws.
	 */
	public void unmapEnumeration(StringBuffer buf, int code) throws TransformException
	{
		if(code != 0)
			buf.append(MsooxSpreadsheetTransform.names[code]);
	}

	/**
	 * A text event is sent only when the content is not empty.
	 */
	public void sendEvent(net.solbero.core.xml.XmlCursor reader) throws IOException
	{
		context = reader;
		ElementEventListener eventHandler;
		ParseState s = reader.levels[reader.elementLevel];
		ElementInfo el = s.element;

		if((eventHandler = reader.getEventHandler(XmlNamespace.openxml_spreadsheet)) != null)
		{
			((SpreadsheetEventHandler)eventHandler).handle(s.elementId, el, this);
		}
		else
		{
			reader.eventHandler.startElement(el);
			if(el.simpleContentLength > 0)
				reader.eventHandler.text(el.buf, el.simpleContentOffset, el.simpleContentLength);
		}
	}

	public void sendEndEvent(net.solbero.core.xml.XmlCursor reader) throws IOException
	{
		ElementEventListener eventHandler;
		ParseState s = reader.levels[reader.elementLevel];

		if((eventHandler = reader.getEventHandler(XmlNamespace.openxml_spreadsheet)) != null)
		{
			((SpreadsheetEventHandler)eventHandler).endSimpleEnumHandler2(s.elementId, s.element);
		}
		else
		{
			reader.eventHandler.endElement(s.element);
		}
	}

	public void setVariables(XmlCursor reader)
	{
		// Nothing to do because no local variables!
	}

	/**
	 * Always returns 0 because this element takes no child elements. Deeper than level 2, the
	 * cursor reads on to the element's end, skipping anything inside it.
	 */
	public final int moveNextChild(XmlCursor reader) throws IOException
	{
		// If the parent element was empty just return "end of children".
		if(reader.levels[reader.elementLevel - 1].element.elementEmpty)
			return 0;

		if(reader.elementLevel > 2) // Skip rest of element
			reader.readElementEnd(false);
		return 0;
	}

	public boolean resolveRef(XmlCursor reader, int id, net.solbero.core.xml.StreamState state)
	{
		return false;
	}

	/**
	 * Code 0 means empty content.
	 */
	public int value; // A simple value to be mapped
	public boolean dirty;
	public boolean modified;
	public XmlCursor context; // cursor captured by the last sendEvent
}
