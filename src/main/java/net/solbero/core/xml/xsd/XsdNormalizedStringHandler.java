/*
 * Handles a normalizedString element by exposing its simple content as a String. readData loads
 * the text and clears the bound flag; sendEvent records the cursor and offers this handler to an
 * xsd listener, or sends generic start and text events. bind copies the text out of the element
 * buffer on first use, and unbind appends elementValue and repoints the content range, which write
 * also uses when building an element.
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

public final class XsdNormalizedStringHandler implements CursorState
{
	/**
	 * Text between bind and unbind; null yields empty content on unbind.
	 */
	public String elementValue;
	public XmlCursor currentCursor;
	/**
	 * True from bind until unbind or the next readData, so repeated calls do no extra work.
	 */
	public boolean bound;
	public boolean modified;

	XSDTransform transform;

	public XsdNormalizedStringHandler(XSDTransform inRef)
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
		// Reads the cursor's current level through currentCursor, so sendEvent must have run and
		// the cursor must not have moved on.
		ElementInfo info = currentCursor.levels[currentCursor.elementLevel].element;
		// Copies the range from offset up to offset plus length: offset 12 and length 5 yield
		// characters 12 through 16.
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
		// Writing never overwrites in place; the value goes at the buffer end and the range is
		// moved there, leaving the old text unused in the buffer.
		info.simpleContentOffset = outRef.length();
		if (elementValue != null)
		{
			outRef.append(elementValue);
		}
		// With a null value this is length minus itself, 0, giving empty content.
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
		// The default namespace, matched by identity, is written without a prefix.
		if (info.elementNamespace == resolver.getDefaultNamespace())
			info.prefixLength = 0;
		else
		{
			String prefix = info.mapNamespace(info.elementNamespace, resolver);
			info.prefixOffset = info.buf.length();
			info.buf.append(prefix);
			info.prefixLength = info.buf.length() - info.prefixOffset;
		}
		// Content comes after the name and prefix, so the buffer holds name, then prefix, then
		// value.
		unbind(info);
	}

	@Override
	public void sendEvent(XmlCursor inRef) throws IOException
	{
		currentCursor = inRef;

		ParseState currentState = currentCursor.levels[currentCursor.elementLevel];
		ElementEventListener handler = currentCursor.getEventHandler(XmlNamespace.xsd);
		// Throws ClassCastException if the listener registered for the xsd namespace is not an
		// XsdEventListener.
		if (handler != null)
			((XsdEventListener) handler).eventST_XSD_normalizedString(currentState.elementId, currentState.element,
					this);
		else
		{
			currentCursor.eventHandler.startElement(currentState.element);
			// Content of length 0 sends no text event.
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
			((XsdEventListener) handler).eventEndST_XSD_normalizedString(currentState.elementId, currentState.element);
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
		// The parent level decides: readElementEnd runs only when that element is not empty and
		// the level is greater than 2, and the result is always 0.
		ParseState current = inRef.levels[inRef.elementLevel - 1];

		if (!current.element.elementEmpty && inRef.elementLevel > 2)
			inRef.readElementEnd(false);
		return 0;
	}
}
