/*
 * Holds four optional attributes of a wrap element, each as an int code with a presence flag, and
 * writes them back as attribute text into an ElementInfo buffer through the transform's
 * enumeration mappers. write rebuilds the element's name and prefix and then its attributes.
 * unbind rewrites only the attributes of the cursor's current element, and only while pending is
 * set. sendEvent stores the cursor and sends the start event to a registered VML-word handler or
 * to the generic listener, so it must run before unbind or resolveRef, which both read that stored
 * cursor.
 */
package net.solbero.transform.xsd.openxml.vml.word;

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

public final class VmlWordShapeAttributes
	implements Cloneable, CursorState
{
	/**
	 * Supplies the type, side, horizontal-anchor and vertical-anchor mappers; it stays null after
	 * the no-argument constructor, so writeAttributes needs the other constructor whenever any
	 * flag is set.
	 */
	final VmlWordTransform transform;
	public boolean pending;
	public boolean modified;
	private boolean initialized = false;
	/**
	 * Each has-flag gates its code: a code is written only while its flag is true, so setting a
	 * code without its flag changes nothing in the output.
	 */
	public boolean hasType;
	public int typeValue;
	public boolean hasSide;
	public int sideValue;
	public boolean hasAnchorx;
	public int anchorxValue;
	public boolean hasAnchory;
	public int anchoryValue;
	/**
	 * The cursor captured by sendEvent; clones set it to null, and unbind and resolveRef both
	 * dereference it.
	 */
	public XmlCursor reader;

	public VmlWordShapeAttributes ()
	{
		transform = null;
	}
	
	public VmlWordShapeAttributes (VmlWordTransform transform)
	{
		this.transform = transform;
	}
	
	@Override
	public final void readData (XmlCursor reader)
		throws IOException
	{
		pending = false;
	}
	
	@Override
	public boolean isModified ()
	{
		return modified;
	}
	
	@Override
	public final void unbind ()
		throws IOException
	{
		// Writes back only when pending is set, and clears the flag first so a second call does
		// nothing.
		if (!pending)
			return;
		pending = false;
		XmlCursor reader = this.reader;
		// Both locals refer to the same element of the current level; protectBuffer runs before
		// writeAttributes appends to that element's buffer.
		ElementInfo elementInfo = reader.levels [reader.elementLevel].element;
		ElementInfo elementInfo2 = reader.levels [reader.elementLevel].element;
		reader.protectBuffer (elementInfo.buf);
		writeAttributes (reader, elementInfo2, elementInfo);
	}
	
	@Override
	public final void write (TransformLookup lookupTable, NamespaceResolver namespaceResolver, XmlNamespace namespace, String name, ElementInfo elementInfo)
		throws IOException
	{
		// Rebuilds the element from scratch: the name goes at offset 0, and elementLength is read
		// back from the buffer length right after the name is appended.
		elementInfo.reset ();
		elementInfo.elementOffset = 0;
		elementInfo.buf.append (name);
		elementInfo.elementLength = elementInfo.buf.length ();
		elementInfo.elementNamespace = namespace;
		// An element in the default namespace gets no prefix; otherwise the resolved prefix is
		// appended after the name and located by its offset and length.
		if (elementInfo.elementNamespace == elementInfo.defaultNamespace)
			elementInfo.prefixLength = 0;
		else
		{
			String prefix = elementInfo.mapNamespace (elementInfo.elementNamespace, namespaceResolver);
			elementInfo.prefixOffset = elementInfo.buf.length ();
			elementInfo.buf.append (prefix);
			elementInfo.prefixLength = elementInfo.buf.length () - elementInfo.prefixOffset;
		}
		writeAttributes (lookupTable, namespaceResolver, elementInfo);
	}
	
	public final void writeAttributes (TransformLookup lookupTable, NamespaceResolver namespaceResolver, ElementInfo elementInfo)
		throws IOException
	{
		elementInfo.modified = true;
		ElementInfo.AttributeInfo attrInfo;
		// Restarts the count so attributes fill slots from 0; existing AttributeInfo objects are
		// reused, and newAttribute is called only for null slots. The order is fixed: with only
		// hasType and hasAnchory set, slot 0 holds type, slot 1 holds anchory, and attributeCount
		// ends at 2.
		elementInfo.attributeCount = 0;
		if (hasType)
		{
			if (elementInfo.attributes [elementInfo.attributeCount] == null)
				elementInfo.attributes [elementInfo.attributeCount] = elementInfo.newAttribute ();
			attrInfo = elementInfo.attributes [elementInfo.attributeCount];
			++elementInfo.attributeCount;
			attrInfo.kind = 0;
			StringBuffer buf = elementInfo.buf;
			// The value text is appended before the name, so each attribute's valueOffset lies
			// below its nameOffset in the shared buffer.
			attrInfo.valueOffset = buf.length ();
			transform.wrapModeType.unmapEnumeration (buf, typeValue);
			attrInfo.valueLength = buf.length () - attrInfo.valueOffset;
			attrInfo.nameOffset = buf.length ();
			buf.append ("type");
			attrInfo.nameLength = buf.length () - attrInfo.nameOffset;
			// The attribute is written with no prefix and no namespace.
			attrInfo.prefixLength = 0;
			attrInfo.namespace = XmlNamespace.unknownNamespace;
		}
		if (hasSide)
		{
			if (elementInfo.attributes [elementInfo.attributeCount] == null)
				elementInfo.attributes [elementInfo.attributeCount] = elementInfo.newAttribute ();
			attrInfo = elementInfo.attributes [elementInfo.attributeCount];
			++elementInfo.attributeCount;
			attrInfo.kind = 0;
			StringBuffer buf = elementInfo.buf;
			attrInfo.valueOffset = buf.length ();
			transform.wrapSideType.unmapEnumeration (buf, sideValue);
			attrInfo.valueLength = buf.length () - attrInfo.valueOffset;
			attrInfo.nameOffset = buf.length ();
			buf.append ("side");
			attrInfo.nameLength = buf.length () - attrInfo.nameOffset;
			attrInfo.prefixLength = 0;
			attrInfo.namespace = XmlNamespace.unknownNamespace;
		}
		if (hasAnchorx)
		{
			if (elementInfo.attributes [elementInfo.attributeCount] == null)
				elementInfo.attributes [elementInfo.attributeCount] = elementInfo.newAttribute ();
			attrInfo = elementInfo.attributes [elementInfo.attributeCount];
			++elementInfo.attributeCount;
			attrInfo.kind = 0;
			StringBuffer buf = elementInfo.buf;
			attrInfo.valueOffset = buf.length ();
			transform.horizontalAnchorType.unmapEnumeration (buf, anchorxValue);
			attrInfo.valueLength = buf.length () - attrInfo.valueOffset;
			attrInfo.nameOffset = buf.length ();
			buf.append ("anchorx");
			attrInfo.nameLength = buf.length () - attrInfo.nameOffset;
			attrInfo.prefixLength = 0;
			attrInfo.namespace = XmlNamespace.unknownNamespace;
		}
		if (hasAnchory)
		{
			if (elementInfo.attributes [elementInfo.attributeCount] == null)
				elementInfo.attributes [elementInfo.attributeCount] = elementInfo.newAttribute ();
			attrInfo = elementInfo.attributes [elementInfo.attributeCount];
			++elementInfo.attributeCount;
			attrInfo.kind = 0;
			StringBuffer buf = elementInfo.buf;
			attrInfo.valueOffset = buf.length ();
			transform.verticalAnchorType.unmapEnumeration (buf, anchoryValue);
			attrInfo.valueLength = buf.length () - attrInfo.valueOffset;
			attrInfo.nameOffset = buf.length ();
			buf.append ("anchory");
			attrInfo.nameLength = buf.length () - attrInfo.nameOffset;
			attrInfo.prefixLength = 0;
			attrInfo.namespace = XmlNamespace.unknownNamespace;
		}
	}
	
	@Override
	public final Object clone ()
	{
		try
		{
			VmlWordShapeAttributes myClone = (VmlWordShapeAttributes) super.clone ();
			// The copy shares transform and the flag and code values but drops the cursor, so
			// sendEvent must run on it before unbind or resolveRef.
			myClone.reader = null;
			return myClone;
		}
		catch (CloneNotSupportedException ex)
		{
			throw new Error ("Can't happen???");
		}
	}
	
	@Override
	public void setVariables (XmlCursor reader)
		throws IOException
	{
	}

	@Override
	public final void sendEvent (XmlCursor reader)
		throws IOException
	{
		this.reader = reader;
		ParseState state = reader.levels [reader.elementLevel];
		ElementInfo elementInfo = state.element;
		ElementEventListener handler = reader.getEventHandler (XmlNamespace.openxml_vml_word);
		// A registered handler gets the typed startWrap callback and is recorded on the level; the
		// handler must be a VmlWordEventAdapter, or the cast throws.
		if (handler != null)
		{
			((VmlWordEventAdapter) handler).startWrap (state.elementId, elementInfo, this);
			state.namespaceHandler = handler;
		}
		else
			reader.eventHandler.startElement (elementInfo);
	}

	@Override
	public final void sendEndEvent (XmlCursor reader)
		throws IOException
	{
		ParseState state = reader.levels [reader.elementLevel];
		// Looks the handler up again rather than reading state.namespaceHandler, then sends
		// endWrap or the generic endElement.
		ElementEventListener handler = reader.getEventHandler (XmlNamespace.openxml_vml_word);
		if (handler != null)
			((VmlWordEventAdapter) handler).endWrap (state.elementId, state.element);
		else
			reader.eventHandler.endElement (state.element);
	}

	@Override
	public boolean resolveRef (XmlCursor reader, int refType, StreamState cursorState)
		throws IOException
	{
		// Reactivates the cursor stored by sendEvent, not the one passed in
		this.reader.makeActive ();
		// Nothing is resolved for this element, so the result is always false.
		boolean refResolved = false;
		return refResolved;
	}

	@Override
	public final int moveNextChild (XmlCursor reader)
		throws IOException
	{
		// Checks the parent level: when that element is not empty and the depth is above 2, its
		// end tag is consumed. Either way the method returns 0 and produces no child event.
		ParseState level = reader.levels [reader.elementLevel - 1];
		if (!level.element.elementEmpty)
		{
			if (reader.elementLevel > 2)
				reader.readElementEnd (false);
		}
		return 0;
	}
}
