/*
 * Holds the simple content of an anyURI element as a plain String, with no parsing or checking.
 * The cursor calls readData, then sendEvent, which stores the cursor and passes this handler to an
 * XsdEventListener registered for the xsd namespace, or else emits generic start and text events.
 * A listener copies the text out with bind and writes an edited value back with unbind. write
 * builds a fresh element around elementValue.
 */
package net.solbero.core.xml.xsd;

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

public final class XsdAnyUriHandler implements CursorState
{
	/**
	 * Value between bind and unbind; a null here makes unbind write empty content.
	 */
	public String elementValue;
	public XmlCursor currentCursor;
	/**
	 * Makes bind and unbind each act once per cycle; readData clears it so the next element's text
	 * is read again.
	 */
	public boolean bound;
	public boolean modified;

	XSDTransform transform;

	public XsdAnyUriHandler(XSDTransform inRef)
	{
		transform = inRef;
	}

	@Override
	public void readData(XmlCursor inRef) throws IOException
	{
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
		if (bound)
			return;
		bound = true;
		modified = false;
		// Relies on currentCursor, which sendEvent sets, so bind works only after sendEvent and
		// while the cursor still sits on this element.
		ElementInfo info = currentCursor.levels[currentCursor.elementLevel].element;
		elementValue = info.buf.substring(info.simpleContentOffset,
				info.simpleContentOffset + info.simpleContentLength);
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
		// The old text stays in the buffer and the value is appended at its end: with a 40-char
		// buffer and value "abc", offset becomes 40 and length 43 - 40 = 3.
		info.simpleContentOffset = outRef.length();
		if (elementValue != null)
		{
			outRef.append(elementValue);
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
		// elementLength is the whole buffer length, which equals the name length only if reset
		// leaves buf empty, as the zero elementOffset assumes.
		info.elementLength = info.buf.length();
		info.elementNamespace = namespace;
		// Namespaces are compared by identity; the resolver's default namespace gets no prefix.
		if (info.elementNamespace == resolver.getDefaultNamespace())
			info.prefixLength = 0;
		else
		{
			String prefix = info.mapNamespace(info.elementNamespace, resolver);
			info.prefixOffset = info.buf.length();
			info.buf.append(prefix);
			info.prefixLength = info.buf.length() - info.prefixOffset;
		}
		unbind(info);
	}

	@Override
	public void sendEvent(XmlCursor inRef) throws IOException
	{
		currentCursor = inRef;

		ParseState currentState = currentCursor.levels[currentCursor.elementLevel];
		ElementEventListener handler = currentCursor.getEventHandler(XmlNamespace.xsd);
		// A listener registered for the xsd namespace must implement XsdEventListener, or this
		// cast throws ClassCastException.
		if (handler != null)
			((XsdEventListener) handler).eventST_XSD_anyURI(currentState.elementId, currentState.element, this);
		else
		{
			currentCursor.eventHandler.startElement(currentState.element);
			// Empty content produces a start event with no text event.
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
			((XsdEventListener) handler).eventEndST_XSD_anyURI(currentState.elementId, currentState.element);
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
		ParseState current = inRef.levels[inRef.elementLevel - 1];

		// Looks at the parent level; the end tag is read only when that parent element is not
		// empty and the level is above 2, and 0 is returned either way.
		if (!current.element.elementEmpty && inRef.elementLevel > 2)
			inRef.readElementEnd(false);
		return 0;
	}
}
