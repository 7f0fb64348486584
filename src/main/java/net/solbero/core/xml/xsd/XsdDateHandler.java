/*
 * Binds the simple content of an xsd date element to an XMLGregorianCalendar. readData only loads
 * the raw text; the conversion happens later in bind through XsdBinding.bindDateTime, and unbind
 * formats the calendar back with XsdBinding.unbindDateTime. sendEvent records the cursor and hands
 * this handler to the xsd listener, or falls back to generic start and text events. write makes a
 * new element from a name, namespace and the current calendar.
 */
package net.solbero.core.xml.xsd;

import java.io.IOException;

import javax.xml.datatype.XMLGregorianCalendar;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.XsdBinding;

public final class XsdDateHandler implements CursorState
{
	/**
	 * Parsed value between bind and unbind; setting it to null makes unbind leave the content
	 * empty.
	 */
	public XMLGregorianCalendar elementValue;
	public XmlCursor currentCursor;
	public boolean bound;
	public boolean modified;

	XSDTransform transform;

	public XsdDateHandler(XSDTransform inRef)
	{
		transform = inRef;
	}

	@Override
	public void readData(XmlCursor inRef) throws IOException
	{
		// Clearing bound here forces the next bind to parse the newly read element rather than
		// reuse the previous calendar.
		bound = false;
		inRef.readSimpleContent();
	}

	@Override
	public boolean isModified()
	{
		return modified;
	}

	public void bind() throws IOException
	{
		// A second bind in the same cycle keeps the calendar, including any change a listener made
		// to it.
		if (bound)
			return;
		bound = true;
		modified = false;
		ElementInfo info = currentCursor.levels[currentCursor.elementLevel].element;
		// The text is converted only when a caller asks for the value, not while reading.
		elementValue = XsdBinding.bindDateTime(info.buf, info.simpleContentOffset, info.simpleContentLength);
	}

	@Override
	public void unbind() throws IOException
	{
		if (!bound)
			return;
		bound = false;
		ElementInfo info = currentCursor.levels[currentCursor.elementLevel].element;
		currentCursor.protectBuffer(info.buf);
		unbind(info);
	}

	public void unbind(ElementInfo info) throws IOException
	{
		StringBuffer outRef = info.buf;
		// The formatted date is appended after the existing text and the content range points at
		// it: if the buffer holds 50 chars and 10 are appended, offset is 50 and length 60 - 50 =
		// 10.
		info.simpleContentOffset = outRef.length();
		if (elementValue != null)
		{
			XsdBinding.unbindDateTime(elementValue, outRef);
		}
		info.simpleContentLength = outRef.length() - info.simpleContentOffset;
	}

	@Override
	public void write(TransformLookup transformLookup, NamespaceResolver resolver, XmlNamespace namespace, String name,
			ElementInfo info) throws IOException
	{
		info.reset();
		info.elementOffset = 0;
		info.buf.append(name);
		info.elementLength = info.buf.length();
		info.elementNamespace = namespace;
		// Identity comparison against the default namespace decides whether a prefix range is
		// recorded.
		if (info.elementNamespace == resolver.getDefaultNamespace())
			info.prefixLength = 0;
		else
		{
			String prefix = info.mapNamespace(info.elementNamespace, resolver);
			info.prefixOffset = info.buf.length();
			info.buf.append(prefix);
			info.prefixLength = info.buf.length() - info.prefixOffset;
		}
		// The content is appended after the name and any prefix, so its offset is never 0 when
		// name is non-empty.
		unbind(info);
	}

	@Override
	public void sendEvent(XmlCursor inRef) throws IOException
	{
		currentCursor = inRef;

		ParseState currentState = currentCursor.levels[currentCursor.elementLevel];
		ElementEventListener handler = currentCursor.getEventHandler(XmlNamespace.xsd);
		// The registered xsd listener must be an XsdEventListener for this cast to succeed.
		if (handler != null)
			((XsdEventListener) handler).eventST_XSD_date(currentState.elementId, currentState.element, this);
		else
		{
			currentCursor.eventHandler.startElement(currentState.element);
			// No text event is sent for empty content.
			if (currentState.element.simpleContentLength > 0)
			{
				currentCursor.eventHandler.text(currentState.element.buf, currentState.element.simpleContentOffset,
						currentState.element.simpleContentLength);
			}
		}
	}

	@Override
	public void sendEndEvent(XmlCursor inRef) throws IOException
	{
		ParseState currentState = inRef.levels[inRef.elementLevel];
		ElementEventListener handler = inRef.getEventHandler(XmlNamespace.xsd);
		if (handler != null)
			((XsdEventListener) handler).eventEndST_XSD_date(currentState.elementId, currentState.element);
		else
			inRef.eventHandler.endElement(currentState.element);
	}

	@Override
	public void setVariables(XmlCursor inRef)
	{
	}

	@Override
	public boolean resolveRef(XmlCursor cursor, int i, StreamState targetState)
	{
		return false;
	}

	public boolean testElement(XmlCursor inRef) throws IOException
	{
		return false;
	}

	@Override
	public int moveNextChild(XmlCursor inRef) throws IOException
	{
		// Uses the level above the current element; the end tag is read only for a non-empty
		// parent deeper than level 2.
		ParseState current = inRef.levels[inRef.elementLevel - 1];

		if (!current.element.elementEmpty && inRef.elementLevel > 2)
			inRef.readElementEnd(false);
		return 0;
	}
}
