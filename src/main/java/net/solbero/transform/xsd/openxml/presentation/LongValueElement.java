/*
 * Binds one element whose only content is an integer text value to a cursor stack frame. Its
 * start, text and end events go to the presentation handler when one is registered for that
 * namespace, and to the cursor's generic event handler otherwise. sendEvent has to run first,
 * because it stores the cursor in context and unbind later reads it. readData clears applied, and
 * unbind writes value back as the element's simple content only when applied has been set. write
 * builds a fresh element from the tag, an optional prefix and value, and reuses writeValue for the
 * content.
 */
package net.solbero.transform.xsd.openxml.presentation;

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

public final class LongValueElement implements CursorState
{
	// markers if attributes/properties/children were read/unbound
	public boolean applied;
	public boolean modified;

	/**
	 * Content written by writeValue as decimal text through StringBuffer.append(long).
	 */
	public long value;

	/**
	 * Set by sendEvent and read by unbind, so unbind relies on sendEvent having run for this
	 * element.
	 */
	public XmlCursor   context;

	MsooxPresentationTransform transform;
	public LongValueElement        ( MsooxPresentationTransform transform )
	{
		this.transform = transform;
	}

	public LongValueElement        ()
	{
    	this(null);
	}

	@Override
	public void readData   ( XmlCursor cursor ) throws IOException
	{
		applied = false;

		// read simple content
		cursor.readSimpleContent();
	}
	@Override
	public boolean isModified () { return modified; }

	// begin unwinding cursor stack frame

	@Override
	public void unbind     () throws IOException
	{
		// Nothing is written back unless applied was set after readData cleared it, so an
		// untouched element keeps its parsed content.
		if (!applied)
			return;

		applied = false;

		// write back the simple content
		XmlCursor cursor = context;
		ElementInfo currData = cursor.levels[cursor.elementLevel].element;
		cursor.protectBuffer(currData.buf);
		writeValue(cursor,currData);
	}
	// single node, write contents
	public void writeValue   ( TransformLookup lookup, ElementInfo ei ) throws IOException
	{
		ei.modified = true;
		StringBuffer buf = ei.buf;
		// The content is located by offset and length inside the shared buffer rather than copied
		// out: if buf already holds 10 characters and value is -42, simpleContentOffset becomes
		// 10, "-42" is appended and simpleContentLength becomes 3.
		ei.simpleContentOffset = ei.buf.length();
		buf.append(value);
		ei.simpleContentLength = ei.buf.length() - ei.simpleContentOffset;
	}
	@Override
	public void write   ( TransformLookup lookup, NamespaceResolver resolver, XmlNamespace ns, String tag, ElementInfo ei ) throws IOException
	{
		ei.reset();
		ei.elementOffset = 0;
		ei.buf.append(tag);
		ei.elementLength = ei.buf.length();
		ei.elementNamespace = ns;
		// An element in the default namespace gets no prefix. Otherwise the prefix from
		// mapNamespace is appended right after the tag and recorded by its offset and length.
		if (ei.elementNamespace == ei.defaultNamespace)
			ei.prefixLength = 0;
		else
		{
			String prefix = ei.mapNamespace(ei.elementNamespace,resolver);
			ei.prefixOffset = ei.buf.length();
			ei.buf.append(prefix);
			ei.prefixLength = ei.buf.length() - ei.prefixOffset;
		}
		writeValue(lookup,ei);
	}

	@Override
	public void setVariables ( XmlCursor cursor ) {}

	@Override
	public void sendEvent    ( XmlCursor cursor ) throws IOException
	{
		context = cursor;
		ParseState levelData = cursor.levels[cursor.elementLevel];
		ElementInfo currData = levelData.element;
		ElementEventListener handler = cursor.getEventHandler(XmlNamespace.openxml_presentation);
		if (handler != null)
		{
			PresentationHandler typedHandler = (PresentationHandler)handler;
			typedHandler.handleZoomTransitionHandler(levelData.elementId,currData,this);
		}

		else
		{
			cursor.eventHandler.startElement(currData);
			// A text event is raised only for non-empty content, so an element with zero-length
			// content produces just the start event.
			if (currData.simpleContentLength > 0)
				cursor.eventHandler.text(currData.buf,currData.simpleContentOffset,currData.simpleContentLength);
		}
	}
	@Override
	public void sendEndEvent ( XmlCursor cursor ) throws IOException
	{
		ParseState levelData = cursor.levels[cursor.elementLevel];
		ElementEventListener handler = cursor.getEventHandler(XmlNamespace.openxml_presentation);
		if (handler != null)
		{
			PresentationHandler typedHandler = (PresentationHandler)handler;
			typedHandler.endZoomTransitionHandler(levelData.elementId,levelData.element);
		}

		else
			cursor.eventHandler.endElement(levelData.element);
	}

	@Override
	public int moveNextChild ( XmlCursor cursor ) throws IOException
	{
		// from any child namespace, pop back to the parent
		// parent had simple content processing, no more children are found
		if (!cursor.levels[cursor.elementLevel - 1].element.elementEmpty && cursor.elementLevel > 2)
			cursor.readElementEnd(false);
		return 0;
	}

	@Override
	public boolean resolveRef ( XmlCursor cursor, int state, StreamState streamState )
	{ return false; }
}
