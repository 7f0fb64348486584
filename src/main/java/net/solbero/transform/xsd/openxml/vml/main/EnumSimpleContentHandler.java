/*
 * Maps one VML element whose text content is an enumeration value. mapEnumeration turns text into
 * an integer code through the transform's attribute-id lookup, and unmapEnumeration appends the
 * name for a code back to a buffer. sendEvent saves the cursor and sends the element either to the
 * handler registered for the VML main namespace or to the cursor's generic handler, as
 * startElement followed by text; sendEndEvent sends the matching close. unbind reads the cursor
 * that sendEvent saved, so it only works after sendEvent. When pendingUnbind is set, unbind
 * rebuilds the content from enumValue.
 */
package net.solbero.transform.xsd.openxml.vml.main;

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

/**
  * I am a helper class which maps the listener callbacks for
  * a simple content element of an enumeration type.
  *
*/
public final class EnumSimpleContentHandler
	implements EnumerationMapper
{
	/**
	 * Code of the content; 0 stands for no value, and unmapEnumeration appends nothing for it.
	 */
	public int enumValue;
	/**
	 * Saved by sendEvent and read by unbind.
	 */
	public XmlCursor context;
	/**
	 * unbind rewrites the content only while this is true; readData and unbind both clear it.
	 */
	public boolean pendingUnbind;
	public boolean modified;
	VmlMainTransform transform;

	public EnumSimpleContentHandler(final VmlMainTransform transform)
	{
		this.transform = transform;
	}

	/**
	 * Leaves transform null, so mapEnumeration on a non-empty range needs the other constructor.
	 */
	public EnumSimpleContentHandler()
	{
		;
	}

	public void readData(final XmlCursor context)
			throws IOException
	{
		pendingUnbind = false;
		context.readSimpleContent();
	}

	public boolean isModified()
	{
		return this.modified;
	}

	public void unbind()
			throws IOException
	{
		if(!pendingUnbind)
			return;
		pendingUnbind = false;
		XmlCursor context = this.context;
		ElementInfo elem = context.levels[context.elementLevel].element;
		context.protectBuffer(elem.buf);
		writeSimpleContent(context, elem);
	}

	public void writeSimpleContent(final TransformLookup lookup, final ElementInfo elem)
			throws IOException
	{
		elem.modified = true;
		StringBuffer buf = elem.buf;
		// The content goes at the end of the buffer. If the buffer holds 12 chars and a 4-char
		// name is appended, the offset is 12 and the length is 4. For code 0 the length is 0.
		elem.simpleContentOffset = elem.buf.length();
		unmapEnumeration(buf, this.enumValue);
		elem.simpleContentLength = elem.buf.length() - elem.simpleContentOffset;
	}

	public void write(final TransformLookup lookup, final NamespaceResolver resolver,
		final XmlNamespace elementNamespace, final String ln, final ElementInfo elem)
			throws IOException
	{
		// After reset, the local name starts at offset 0, then the prefix, if any, then the
		// content, all in one buffer.
		elem.reset();
		elem.elementOffset = 0;
		elem.buf.append(ln);
		elem.elementLength = elem.buf.length();

		elem.elementNamespace = elementNamespace;
		// Namespaces are compared by identity. The default namespace gets no prefix text, only
		// prefixLength 0.
		if(elem.elementNamespace == elem.defaultNamespace)
		{
			elem.prefixLength = 0;
		}
		else
		{
			String prefix =
					elem.mapNamespace(elem.elementNamespace, resolver);
			elem.prefixOffset = elem.buf.length();
			elem.buf.append(prefix);
			elem.prefixLength = elem.buf.length() - elem.prefixOffset;
		}
		writeSimpleContent(lookup, elem);
	}

	public int mapEnumeration(final StringBuffer buffer, final int first, final int length)
			throws TransformException
	{
		// Empty text maps to code 0, which unmapEnumeration writes back as empty, so empty content
		// round-trips.
		if(length == 0)
		{
			return 0;
		}
		return transform.lookupAttributeId(buffer, first, length);
	}

	public void unmapEnumeration(final StringBuffer buffer, final int code)
			throws TransformException
	{
		// The code indexes VmlMainTransform.attributeNames, the table whose ids lookupAttributeId
		// returns.
		if (code != 0)
		buffer.append(VmlMainTransform.attributeNames[code]);
	}

	public void sendEvent(final XmlCursor context) throws IOException
	{
		this.context = context;
		ParseState level = context.levels[context.elementLevel];
		ElementInfo elem = level.element;
		ElementEventListener nsEventHandler = context.getEventHandler(XmlNamespace.openxml_vml_main);
		if(nsEventHandler != null)
		{
			int elemId = level.elementId;
			((DefaultVmlMainHandler)nsEventHandler).openVmlChild(elemId, elem, this);
		}
		else
		{
			context.eventHandler.startElement(elem);
			// The generic handler gets a text event only for non-empty content.
			if ((elem.simpleContentLength) > 0)
			{
				context.eventHandler.text(elem.buf,
					elem.simpleContentOffset,
					elem.simpleContentLength);
			}
		}
	}

	public void sendEndEvent(final XmlCursor context) throws IOException
	{
		ParseState level = context.levels[context.elementLevel];
		ElementEventListener nsEventHandler = context.getEventHandler(XmlNamespace.openxml_vml_main);
		if(nsEventHandler != null)
		{
			int elemId = level.elementId;
			((DefaultVmlMainHandler)nsEventHandler).closeVmlElement24(elemId, level.element);
		}
		else
		{
			context.eventHandler.endElement(level.element);
		}
	}

	public void setVariables(final XmlCursor context) {}

	public int moveNextChild(final XmlCursor context)
			throws IOException
	{
		// Inspects the parent level. If that element is not empty and the depth is above 2, it
		// reads to the element end. It always reports that there are no children.
		ParseState level = context.levels[context.elementLevel - 1];
		if (!(level.element.elementEmpty)
				&& context.elementLevel > 2)
			context.readElementEnd(false);
		return 0;  // no more children
	}

	public boolean resolveRef(final XmlCursor context, final int node, final StreamState saved)
	{
		return false;
	}
}
