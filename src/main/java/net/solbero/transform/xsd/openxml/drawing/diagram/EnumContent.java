/*
 * Holds an element's text content as an enumeration code and converts between text and code
 * through the transform's name lookup and name table. readData has the cursor read the simple
 * content and clears any pending write. unbind, when a write is pending, rewrites the content from
 * enumValue into the element at the stored cursor. Code 0 stands for empty text in both
 * directions, so empty content maps to 0 and 0 writes no text.
 */
package net.solbero.transform.xsd.openxml.drawing.diagram;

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

public final class EnumContent
implements EnumerationMapper
{
	/**
	 *	Constructor parameters.
	 */
	DrawingDiagramTransform transform;

	/**
	 * Source of the name lookup used by mapEnumeration for non-empty text.
	 */
	public EnumContent(DrawingDiagramTransform transform)
	{
		this.transform = transform;
	}

	public EnumContent()
	{
		// Leaves transform null; mapEnumeration reads transform for any non-empty text.
		this(null);
		return;
	}

	/**
	 *	Contents.
	 */
	public int enumValue;

	/**
	 *	Read state.
	 */
	public boolean pendingWrite;
	/**
	 * Set by sendEvent and read by unbind.
	 */
	public XmlCursor reader;
	public boolean modified;

	@Override
	public void readData(XmlCursor reader)
	throws IOException
	{
		// Cleared first so that an earlier pending write is not replayed over freshly read
		// content.
		pendingWrite = false;
		reader.readSimpleContent();
	}

	@Override
	public boolean isModified()
	{
		return modified;
	}

	@Override
	public void unbind()
	throws IOException
	{
		if(pendingWrite == false)
			return;
		// Cleared before writing so that repeated unbind calls append the content only once.
		pendingWrite = false;
		XmlCursor reader = this.reader;
		ElementInfo info = reader.levels[reader.elementLevel].element;
		reader.protectBuffer(info.buf);
		writeContent(reader, info);
	}

	public void writeContent(TransformLookup xw, ElementInfo info)
	throws IOException
	{
		info.modified = true;
		StringBuffer buf = info.buf;
		// The content is appended at the end of the buffer and located by offset and length; with
		// enumValue 0 nothing is appended and the length is 0.
		info.simpleContentOffset = info.buf.length();
		unmapEnumeration(buf, enumValue);
		info.simpleContentLength = info.buf.length() - info.simpleContentOffset;
		return;
	}

	@Override
	public void write(TransformLookup xw, NamespaceResolver ns, XmlNamespace namespace,
		String elementName, ElementInfo info)
	throws IOException
	{
		info.reset();
		info.elementOffset = 0;
		info.buf.append(elementName);
		info.elementLength = info.buf.length() - info.elementOffset;

		/*
		 *	Lookup namespace prefix string
		 */
		info.elementNamespace = namespace;
		if(info.elementNamespace == info.defaultNamespace)
			info.prefixLength = 0;
		else
		{
			String nsName = info.mapNamespace(info.elementNamespace, ns);
			info.prefixOffset = info.buf.length();
			info.buf.append(nsName);
			info.prefixLength = info.buf.length() - info.prefixOffset;
		}
		writeContent(xw, info);
	}

    @Override
    public int mapEnumeration(StringBuffer buf, int offset, int length)
    throws TransformException
    {
        // Empty text maps to 0 without a lookup; other text is looked up by its offset and length
        // within buf.
        if(length == 0)
            return 0;
        return transform.lookupNameCode(buf,offset,length);
    }

    @Override
    public void unmapEnumeration(StringBuffer buf, int enumValue)
    throws TransformException
    {
        // Code 0 appends nothing, matching what mapEnumeration returns for empty text; any other
        // code indexes the static name table directly, so it must be a valid index into it.
        if(enumValue == 0)
            return;
        buf.append(DrawingDiagramTransform.elementNames[enumValue]);
        return;
    }

	@Override
	public void sendEvent(XmlCursor reader)
	throws IOException
	{
		this.reader = reader;
		ParseState level = reader.levels[reader.elementLevel];
		ElementInfo info = level.element;
		ElementEventListener handler = reader.getEventHandler(XmlNamespace.openxml_drawing_diagram);
		if(handler != null)
			((DiagramElementHandler2) handler).handle(level.elementId,info,this);
		else
		{
			reader.eventHandler.startElement(info);
			// A text event is sent only for non-empty content, so code 0 produces just the start
			// event.
			if(info.simpleContentLength > 0)
				reader.eventHandler.text(info.buf, info.simpleContentOffset, info.simpleContentLength);
		}
		return;
	}

	@Override
	public void sendEndEvent(XmlCursor reader)
	throws IOException
	{
		ParseState level = reader.levels[reader.elementLevel];
		// Chooses the listener the same way as sendEvent does.
		ElementEventListener handler = reader.getEventHandler(XmlNamespace.openxml_drawing_diagram);
		if(handler != null)
			((DiagramElementHandler2) handler).visitEnumContent(level.elementId,level.element);
		else
			reader.eventHandler.endElement(level.element);
		return;
	}

	@Override
	public void setVariables(XmlCursor reader)
	{
	}

	@Override
	public int moveNextChild(XmlCursor reader)
	throws IOException
	{
		/*
		 *	If the parent element is empty or this is a top level element,
		 *	there is no end element to skip.
		 */
		if(reader.levels[reader.elementLevel - 1].element.elementEmpty
			|| reader.elementLevel <= 2)
			return 0;

		/*
		 *	Skip the end element part of the simpleContent text.
		 */
		reader.readElementEnd(false);
		// Always returns 0: enumeration content reports no child elements.
		return 0;
	}

	@Override
	public boolean resolveRef(XmlCursor reader, int level, StreamState state)
	{
		// Nothing to resolve; unlike the attribute-only types, this does not reactivate the stored
		// cursor.
		return false;
	}
}
