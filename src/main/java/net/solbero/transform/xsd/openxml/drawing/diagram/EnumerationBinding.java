/*
 * Binds a diagram element whose text content is one enumerated value, held as an integer index
 * into the transform's shared name table. mapEnumeration turns text into an index through the
 * owner's lookup, and unmapEnumeration turns an index back into text; 0 means no value in both
 * directions. write and unbind put that text into the element's buffer, write adding the name and
 * optional prefix first. sendEvent records the cursor that unbind needs and forwards events to a
 * diagram handler if present, or else to the generic handler with any text.
 */
package net.solbero.transform.xsd.openxml.drawing.diagram;

import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class EnumerationBinding
	implements net.solbero.core.xml.EnumerationMapper
{

	/**
	 * Position in DrawingDiagramTransform.elementNames; 0 writes empty content.
	 */
	public int enumIndex;

	public XmlCursor context;

	public boolean pendingWrite;

	public boolean modified;

	/**
	 * Used by mapEnumeration for non-empty text; null when built with the no-argument constructor.
	 */
	DrawingDiagramTransform owner;

	public EnumerationBinding(DrawingDiagramTransform owner) {
		this.owner = owner;
	}

	public EnumerationBinding() {
		this(null);
	}

	@Override
	public void readData(XmlCursor stream) throws java.io.IOException
	{
		this.pendingWrite = false;
		// Reads the element's text content through the cursor; the index is not set here.
		stream.readSimpleContent();
	}

	@Override
	public boolean isModified() { return modified; }

	@Override
	public void unbind()
		throws java.io.IOException
	{
		// Rewrites the current element's content only while a write is pending, and only once for
		// each time the flag is set.
		if (!pendingWrite) return;
		pendingWrite = false;
		ElementInfo element = context.levels[context.elementLevel].element;
		context.protectBuffer(element.buf);
		writeValue(context, element);
	}

	public void writeValue(net.solbero.core.xml.TransformLookup ctx, net.solbero.core.xml.ElementInfo info)
		throws java.io.IOException
	{
		info.modified = true;
		StringBuffer buf = info.buf;
		// Example: with buffer length 12 and a 5-character name, simpleContentOffset is 12 and
		// simpleContentLength 5. Index 0 gives length 0.
		info.simpleContentOffset = info.buf.length();
		unmapEnumeration(buf, enumIndex);
		info.simpleContentLength = info.buf.length() - info.simpleContentOffset;
	}

	@Override
	public void write(net.solbero.core.xml.TransformLookup ctx, net.solbero.core.xml.NamespaceResolver stream, net.solbero.core.xml.XmlNamespace defaultNamespace,
					  String elementName, ElementInfo info)
		throws java.io.IOException
	{
		info.reset();
		info.elementOffset = 0;
		info.buf.append(elementName);
		info.elementLength = info.buf.length();
		info.elementNamespace = defaultNamespace;
		if (info.elementNamespace == info.defaultNamespace) {
			info.prefixLength = 0;
		}
		else {
			String prefix = info.mapNamespace(info.elementNamespace, stream);
			info.prefixOffset = info.buf.length();
			info.buf.append(prefix);
			info.prefixLength = info.buf.length() - info.prefixOffset;
		}
		writeValue(ctx, info);
	}

	@Override
	public int mapEnumeration(StringBuffer buf, int offset, int len)
		throws net.solbero.core.TransformException
	{
		// Empty text maps to 0 without consulting owner.
		if (len == 0) {
			return 0;
		}
		return owner.lookupNameCode(buf, offset, len);
	}

	@Override
	public void unmapEnumeration(StringBuffer buf, int index)
		throws net.solbero.core.TransformException
	{
		// Index 0 stands for no value
		if (index != 0) {
			// index must be a valid position in elementNames.
			buf.append(DrawingDiagramTransform.elementNames[index]);
		}
	}

	@Override
	public void sendEvent(XmlCursor stream)
		throws java.io.IOException
	{
		this.context = stream;
		ParseState level = stream.levels[stream.elementLevel];
		int elementId = level.elementId;
		ElementInfo element = level.element;
		ElementEventListener handler = stream.getEventHandler(XmlNamespace.openxml_drawing_diagram);
		if (handler != null) {
			((DiagramElementHandler2)handler).handle(elementId, element, this);
		}
		else {
			stream.eventHandler.startElement(element);
			// Text is forwarded only when non-empty, so index 0 yields only start and end events.
			if (element.simpleContentLength > 0) {
				stream.eventHandler.text(element.buf, element.simpleContentOffset, element.simpleContentLength);
			}
		}
	}

	@Override
	public void sendEndEvent(XmlCursor stream)
		throws java.io.IOException
	{
		int elementId = stream.levels[stream.elementLevel].elementId;
		ElementInfo element = stream.levels[stream.elementLevel].element;
		ElementEventListener handler = stream.getEventHandler(XmlNamespace.openxml_drawing_diagram);
		if (handler != null) {
			((DiagramElementHandler2)handler).visitEnumerationBinding(elementId, element);
		}
		else {
			stream.eventHandler.endElement(element);
		}
	}

	@Override
	public void setVariables(XmlCursor stream)
	{
	}

	@Override
	public boolean resolveRef(XmlCursor stream, int schemaRef, StreamState state)
	{
		return false;
	}

	@Override
	public int moveNextChild(XmlCursor stream)
		throws java.io.IOException
	{
		// There are no children. When the enclosing element is not empty and the cursor is deeper
		// than level 2, the closing tag is consumed; 0 is returned either way.
		if (!stream.levels[stream.elementLevel-1].element.elementEmpty && stream.elementLevel > 2) {
			stream.readElementEnd(false);
		}
		return 0;
	}

}
