/*
 * Holds the integer x and y attributes of a point element for the cursor-driven XML transform.
 * readAttributes parses them from the current element on first demand, and unbind or write
 * serialises them back into an ElementInfo buffer. sendEvent stores the cursor in context and
 * passes this object to the presentation handler, or raises a plain start event. It therefore has
 * to precede readAttributes, unbind and resolveRef, which all use context. The applied flag links
 * the steps: readData clears it for each element, readAttributes sets it and skips repeat reads,
 * and unbind writes back only when it was set.
 */
package net.solbero.transform.xsd.openxml.presentation;

import java.io.IOException;
import net.solbero.StringBufferInts;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class PointElement implements Cloneable, CursorState
{
	// global transform settings
	final MsooxPresentationTransform transform;

	// transform state
	private boolean initialized = false;

	// markers if attributes/properties/children were read/unbound
	public boolean applied;
	public boolean modified;

	/**
	 * Both values start at 0, and readAttributes leaves a value unchanged when its attribute is
	 * absent, so it keeps whatever an earlier element processed by this object left there.
	 */
	public int xValue;
	public int yValue;	

	public XmlCursor    context;

	public PointElement ( MsooxPresentationTransform transform )
	{
		this.transform = transform;
	}

	public PointElement ()
	{
		this.transform = null;
	}

	// begin element stack frame
	@Override
	public final void readData ( XmlCursor cursor ) throws IOException
	{ applied = false; }

	/**
	 * Calls initialize only once per object; later calls do nothing.
	 */
	public final void ensureInitialized ( TransformLookup lookup ) throws IOException
	{
		if (!initialized)
			initialize(lookup);
	}

	private void initialize  ( TransformLookup lookup ) throws IOException
	{
		initialized = true;
	}
	@Override
	public boolean isModified () { return modified; }

	// read all the attributes
	public final void readAttributes () throws IOException
	{
		// After the first read for the current element, further calls return at once until
		// readData clears applied again.
		if (applied)
			return;

		applied = true;
		modified = false;

		XmlCursor cursor = context;
		ensureInitialized(cursor);
		ElementInfo elementAttributes = cursor.getElementAttributeIds(transform);
		// Walks the attributes resolved against this transform. Kind 222 is parsed into xValue and
		// kind 223 into yValue, other kinds are ignored, and when a kind repeats the last
		// occurrence wins.
		for (int i = 0, count = elementAttributes.attributeCount;i < count;i++)
		{
			ElementInfo.AttributeInfo elementAttribute = elementAttributes.attributes[i];
			StringBuffer attributeBuf = elementAttribute.element.buf;
			int offset = elementAttribute.valueOffset;
			int length = elementAttribute.valueLength;
			switch (elementAttribute.kind)
			{
				case 222:
					xValue = StringBufferInts.read(attributeBuf,offset,length);
					break;
				case 223:
					yValue = StringBufferInts.read(attributeBuf,offset,length);
					break;
				default:
					break;
				}
		}
	}
	// end of element stack frame
	@Override
	public final void unbind () throws IOException
	{
		if (!applied)
			return;

		applied = false;

		XmlCursor cursor = context;
		ElementInfo currData = cursor.levels[cursor.elementLevel].element;
		ElementInfo prevData = cursor.levels[cursor.elementLevel].element;
		cursor.protectBuffer(currData.buf);
		// Writes x and y back into the current level's element after its buffer has been
		// protected.
		writeAttributes(cursor,prevData,currData);
	}
	@Override
	public final void write ( TransformLookup lookup, NamespaceResolver resolver, XmlNamespace ns, String tag, ElementInfo ei ) throws IOException
	{
		ei.reset();
		ei.elementOffset = 0;
		ei.buf.append(tag);
		ei.elementLength = ei.buf.length();
		ei.elementNamespace = ns;
		if (ei.elementNamespace == ei.defaultNamespace)
			ei.prefixLength = 0;
		else
		{
			String prefix = ei.mapNamespace(ei.elementNamespace,resolver);
			ei.prefixOffset = ei.buf.length();
			ei.buf.append(prefix);
			ei.prefixLength = ei.buf.length() - ei.prefixOffset;
		}
		writeAttributes(lookup,resolver,ei);

	}
	public final void writeAttributes ( TransformLookup lookup, NamespaceResolver resolver, ElementInfo ei ) throws IOException
	{
		ei.modified = true;
		Object elementAttribute = null;
		int attributeCount = 0;
		// The attribute count is reset to zero, so the written attributes replace whatever the
		// element held, and both x and y are always written whether or not they were read.
		ei.attributeCount = 0;
		// define the 'x' attribute
		attributeCount = ei.attributeCount;

			// An existing attribute slot is reused, and a new one is allocated through
			// newAttribute only when the slot is null.
			ElementInfo.AttributeInfo attr = ei.attributes[attributeCount];
		if (attr == null)
		{
			ei.attributes[attributeCount] = ei.newAttribute();
			attr = ei.attributes[attributeCount];
		}

		ei.attributeCount += 1;
		attr.kind = 0;
		StringBuffer buf = ei.buf;
		// The value text goes into the buffer before the name. For example, with 5 characters
		// already in buf and "12" appended for xValue, valueOffset is 5, valueLength 2, nameOffset
		// 7 and nameLength 1.
		attr.valueOffset = buf.length();
		StringBufferInts.append(buf,xValue);
		attr.valueLength = buf.length() - attr.valueOffset;
		attr.nameOffset = buf.length();
		attr.prefixLength = 0;
		buf.append("x");
		attr.nameLength = buf.length() - attr.nameOffset;
		// With prefixLength 0 and unknownNamespace, the attribute is written unqualified.
		attr.namespace = XmlNamespace.unknownNamespace;
		// define the 'y' attribute
		attributeCount = ei.attributeCount;

			ElementInfo.AttributeInfo attr_1 = ei.attributes[attributeCount];
		if (attr_1 == null)
		{
			ei.attributes[attributeCount] = ei.newAttribute();
			attr_1 = ei.attributes[attributeCount];
		}

		ei.attributeCount += 1;
		attr_1.kind = 0;
		StringBuffer buf_1 = ei.buf;
		attr_1.valueOffset = buf_1.length();
		StringBufferInts.append(buf_1,yValue);
		attr_1.valueLength = buf_1.length() - attr_1.valueOffset;
		attr_1.nameOffset = buf_1.length();
		attr_1.prefixLength = 0;
		buf_1.append("y");
		attr_1.nameLength = buf_1.length() - attr_1.nameOffset;
		attr_1.namespace = XmlNamespace.unknownNamespace;
	}

	@Override
	public final Object clone() { 	try { 		PointElement copy = (PointElement)super.clone(); 		copy.context = null;return copy; } catch (CloneNotSupportedException e) { 	throw new Error("Can't happen???"); } }

	@Override
	public void setVariables ( XmlCursor cursor ) throws IOException {}

	@Override
	public final void sendEvent ( XmlCursor cursor ) throws IOException
	{
		context = cursor;

		ParseState levelData = cursor.levels[cursor.elementLevel];
		ElementEventListener handler = cursor.getEventHandler(XmlNamespace.openxml_presentation);
		if (handler != null)
		{
			// contribute to the object model
			PresentationHandler presentation = (PresentationHandler)handler;
			// The handler receives this object after context has been set, so it can read the
			// attributes through it during the callback. The level also records the handler.
			presentation.handleTransitionHandler(levelData.elementId,levelData.element,this);

			// record the bound namespace handler
			levelData.namespaceHandler = handler;
		}

		else
			cursor.eventHandler.startElement(levelData.element);
	}
	@Override
	public final void sendEndEvent ( XmlCursor cursor ) throws IOException
	{
		// event back at the owning namespace
		ParseState levelData = cursor.levels[cursor.elementLevel];
		ElementEventListener handler = cursor.getEventHandler(XmlNamespace.openxml_presentation);
		if (handler != null)
		{
			// contribute to the object model
			PresentationHandler presentation = (PresentationHandler)handler;
			// The end event goes to the same handler lookup as the start event, so a start and its
			// end always reach the same kind of receiver for a given cursor setup.
			presentation.endTransitionHandler(levelData.elementId,levelData.element);
		}

		else
			cursor.eventHandler.endElement(levelData.element);
	}
	@Override
	public boolean resolveRef ( XmlCursor cursor, int elementState, StreamState streamState ) throws IOException
	{
		// Makes the stored context the active cursor and always reports no modification, so
		// context must already be set by sendEvent.
		XmlCursor activeCursor = context;
		boolean isModified =false;
		context = activeCursor;
		context.makeActive();
		return isModified;
	}
	@Override
	public final int moveNextChild ( XmlCursor cursor ) throws IOException
	{
		// always end processing for elements that did not read content
		if (!cursor.levels[cursor.elementLevel - 1].element.elementEmpty && cursor.elementLevel > 2)
			cursor.readElementEnd(false);
		return 0;
	}
}
