/*
 * Maps an element's simple text content to an integer keyword id and back, and replays the element
 * to listeners. On reading, readData pulls the simple content, and mapEnumeration turns the text
 * into an id through the transform's keyword lookup. sendEvent and sendEndEvent pass start, text
 * and end events either to an OfficeMathHandler registered for the office-math namespace or to the
 * cursor's generic event handler. On writing, write rebuilds the tag and prefix in the element's
 * buffer, and writeContent appends the keyword text for enumValue. unbind does the same for the
 * cursor's current element, but only while pending is set, and uses the cursor that sendEvent
 * stored.
 */
package net.solbero.transform.xsd.openxml.office.math;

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

final public class EnumContentHandler2  implements EnumerationMapper
{
	/**
	 * The enumeration value of the content
	 */
	public int enumValue;
			
	/**
	 * Current context
	 */
	public XmlCursor context;
			
	/**
	 * readData and unbind both clear pending, and unbind writes only while it is set; modified is
	 * only reported through isModified here.
	 */
	public boolean pending, modified;
	/**
	 * Supplies the keyword lookup used by mapEnumeration; the no-argument constructor leaves it
	 * null.
	 */
	OfficeMathTransform transform;

	public EnumContentHandler2(OfficeMathTransform trans)
	{
		transform = trans;
	}

	public EnumContentHandler2()
	{
		this(null);
	}

	@Override
	public void readData(XmlCursor context)
					throws IOException
	{
		pending = false;
		context.readSimpleContent();
	}

	@Override
	public boolean isModified()
	{
		return modified;
	}

	/**
	 * Push current value on existing event buffer
	 */
	@Override
	public void unbind()
					throws IOException
	{
		// Return if value unchanged
		if (!pending)
			return;
		pending = false;
		final XmlCursor context = this.context;
		// Rewrites the element at the cursor's current level, the one sendEvent saw; protectBuffer
		// is called before that element's buffer is appended to.
		ElementInfo element = context.levels[context.elementLevel].element;
		context.protectBuffer(element.buf);
		writeContent(context, element);
	}

	public void writeContent(TransformLookup toplevel,
							 ElementInfo element)
					throws IOException
	{
		element.modified = true;
		StringBuffer buf;
		buf = element.buf;
		// The offset is taken before appending, so the length is the difference; e.g. a 10-char
		// buffer and a 3-char keyword give offset 10 and length 3, while enumValue 0 gives length
		// 0.
		element.simpleContentOffset = element.buf.length();
		unmapEnumeration(buf, enumValue);
		element.simpleContentLength = element.buf.length() - element.simpleContentOffset;
	}

	@Override
	public void write(TransformLookup toplevel,
					  NamespaceResolver resolver,
					  XmlNamespace namespace,
					  String tag,
					  ElementInfo context)
					throws IOException
	{
		// The tag goes at offset 0 of the cleared buffer, and any prefix text follows it in the
		// same buffer, located by its offset and length.
		context.reset();
		context.elementOffset = 0;
		context.buf.append(tag);
		context.elementLength = context.buf.length();
		context.elementNamespace = namespace;

		// Identity comparison: the default namespace needs no prefix, so its prefix length is 0.
		if (context.elementNamespace == context.defaultNamespace)
			context.prefixLength = 0;
		else
		{
			String curPrefix = context.mapNamespace(context.elementNamespace, resolver);
			context.prefixOffset = context.buf.length();
			context.buf.append(curPrefix);
			context.prefixLength = context.buf.length() - context.prefixOffset;
		}
		writeContent(toplevel, context);
	}

	@Override
	public int mapEnumeration(StringBuffer buf,
							  int offset, int length)
					throws TransformException
	{
		// Empty string maps to no value
		if (length == 0)
			return 0;
		return transform.lookupKeywordId(buf, offset, length);
	}

	@Override
	public void unmapEnumeration(StringBuffer buf, int value)
					throws TransformException
	{
		// Value 0 writes nothing
		if (value == 0)
			return;
		// value is used directly as an index into keywordNames, so it must be a valid id.
		buf.append(OfficeMathTransform.keywordNames[value]);
	}

	@Override
	public void sendEvent(XmlCursor context)
					throws IOException
	{
		this.context = context;
		final ParseState lstate = context.levels[context.elementLevel];
		final ElementInfo element = lstate.element;
		final ElementEventListener handler = context.getEventHandler(XmlNamespace.openxml_office_math);
		if (handler != null)
			((OfficeMathHandler) handler).readPart(lstate.elementId, element, this);
		else
		{
			context.eventHandler.startElement(element);
			// Empty content sends no text event.
			if (element.simpleContentLength > 0)
				context.eventHandler.text(element.buf,
										  element.simpleContentOffset,
										  element.simpleContentLength);
		}
	}

	@Override
	public void sendEndEvent(XmlCursor context)
					throws IOException
	{
		final ParseState lstate = context.levels[context.elementLevel];
		final ElementEventListener handler = context.getEventHandler(XmlNamespace.openxml_office_math);
		if (handler != null)
			((OfficeMathHandler) handler).enterPart82(lstate.elementId, lstate.element);
		else
			context.eventHandler.endElement(lstate.element);
	}

	@Override
	public void setVariables(XmlCursor context)
	{
	}

	@Override
	public boolean resolveRef(XmlCursor context, int data,
							  StreamState state)
	{
		return false;
	}

	/**
	 * Consumes the end of the element; it has no child elements
	 */
	@Override
	public int moveNextChild(XmlCursor context)
					throws IOException
	{
		// No children are read: when the parent is not empty and the element is deeper than level
		// 2, the element end is consumed here, and 0 is always returned.
		final int parentIndex = context.elementLevel - 1;
		if (!context.levels[parentIndex].element.elementEmpty)
		{
			if (context.elementLevel > 2)
			{
				// Skip end event
				context.readElementEnd(false);
			}
		}
		return 0;
	}
}
