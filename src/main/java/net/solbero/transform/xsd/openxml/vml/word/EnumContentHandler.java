/*
 * Handles an element whose simple content is one enumeration keyword, converting between that text
 * and an integer index into VmlWordTransform.keywords. The parser calls readData to consume the
 * text and sendEvent to report the element, and sendEvent also keeps the cursor in state. Later,
 * unbind uses that saved cursor to write enumValue back into the current element's buffer, but
 * only when contentPending is set. write builds a fresh element from a name, an optional prefix
 * and the keyword. Start and end events go to the adapter's border-style callbacks when a VML word
 * listener is registered, otherwise to the cursor's generic listener.
 */
package net.solbero.transform.xsd.openxml.vml.word;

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

final public class EnumContentHandler
	implements
	EnumerationMapper
	{
	public EnumContentHandler(
		VmlWordTransform transform)
		{
		this.transform = transform;
		}

	public EnumContentHandler ()
		{
		this (null);
		}

	public void readData(XmlCursor cc) throws IOException
		{
		// Clearing the flag first means content just read is not rewritten by a later unbind
		// unless contentPending is set again.
		contentPending = false;
		cc.readSimpleContent ();
		}

	public boolean isModified()
		{
		return modified;
		}

	public void unbind() throws IOException
		{
		if (!contentPending)
			{
			return;
			}

		contentPending = false;
		// Uses the cursor saved by sendEvent, so unbind must come after sendEvent; before that,
		// state is null.
		XmlCursor cc = state;
		ElementInfo element = cc.levels[cc.elementLevel].element;

		cc.protectBuffer (element.buf);

		writeSimpleContent (cc, element);
		}

	public void writeSimpleContent (
		TransformLookup cc,
		ElementInfo element)
		throws IOException
		{
		element.modified = true;

		StringBuffer buf = element.buf;
		// New content is appended at the end of the buffer and located by offset and length. For
		// example, with 20 characters already buffered and a 5-character keyword, offset becomes
		// 20 and length 5; enumValue 0 appends nothing, so length is 0.
		element.simpleContentOffset = element.buf.length();

		unmapEnumeration (buf, enumValue);

		element.simpleContentLength =
			element.buf.length() - element.simpleContentOffset;
		}

	public void write(
		TransformLookup cc,
		NamespaceResolver resolver,
		XmlNamespace namespace,
		String name,
		ElementInfo element)
		throws IOException
		{
		element.reset ();
		// elementOffset is fixed at 0 while elementLength is the buffer length after the append,
		// so the two describe the name only if the buffer is empty at this point.
		element.elementOffset = 0;
		element.buf.append (name);
		element.elementLength = element.buf.length();
		element.elementNamespace = namespace;

		// Map to default prefix.

		if (element.elementNamespace == element.defaultNamespace)
			{
			element.prefixLength = 0;
			}
		else
			{
			String prefix = element.mapNamespace (element.elementNamespace,
				resolver);
			element.prefixOffset = element.buf.length();
			element.buf.append (prefix);
			element.prefixLength = element.buf.length() - element.prefixOffset;
			}

		writeSimpleContent (cc, element);
		}

	public int mapEnumeration(
		StringBuffer buf,
		int offset,
		int length)
		throws TransformException
		{
		// Empty text maps to 0, the index unmapEnumeration treats as no keyword, so empty content
		// round-trips as empty.
		if (length == 0)
			{
			return 0;
			}

		VmlWordTransform transform = this.transform;
		// Needs a non-null transform, so instances built with the no-argument constructor must not
		// be used for mapping.
		return transform.lookupKeyword (buf, offset, length);
		}

	public void unmapEnumeration(
		StringBuffer buf,
		int n)
		throws TransformException
		{
		// Index 0 appends nothing; any other index must lie within keywords, or the array access
		// throws.
		if (n != 0)
			{
			buf.append(VmlWordTransform.keywords[n]);
			}
		}

	public void sendEvent(XmlCursor state)
		throws IOException
		{
		this.state = state;
		ParseState level = state.levels[state.elementLevel];
		ElementInfo element = level.element;
		ElementEventListener handler =
			state.getEventHandler(XmlNamespace.openxml_vml_word);

		if (handler != null)
			{
			((VmlWordEventAdapter)handler).startBorderStyle(level.elementId, element,
				this);
			}
		else
			{
			state.eventHandler.startElement (element);

			// The text event is skipped when the content is empty, for example after writing
			// enumValue 0.
			if (element.simpleContentLength > 0)
				{
				state.eventHandler.text (element.buf,
					element.simpleContentOffset, element.simpleContentLength);
				}
			}
		}

	public void sendEndEvent(XmlCursor cc)
		throws IOException
		{
		ParseState level = cc.levels[cc.elementLevel];

		ElementEventListener handler =
			cc.getEventHandler(XmlNamespace.openxml_vml_word);

		if (handler != null)
			{
			((VmlWordEventAdapter)handler).endBorderStyle(level.elementId, level.element
				);
			}
		else
			{
			cc.eventHandler.endElement (level.element);
			}
		}

	public void setVariables(XmlCursor cc)
		{
		}

	public int moveNextChild(XmlCursor cc)
		throws IOException
		{
		// Ends the element only when the parent level is not empty and the depth is above 2; the
		// result is 0 either way.
		if (!cc.levels[cc.elementLevel - 1].element.elementEmpty &&
			cc.elementLevel > 2)
			{
			cc.readElementEnd (false);
			}

		return 0;
		}

	public boolean resolveRef (
		XmlCursor cc,
		int writeState,
		StreamState info)
		{
		// There are no references to resolve here, so this always returns false.
		return false;
		}

	VmlWordTransform transform;

	// State

	public int enumValue;

	/**
	 * Cursor from the latest sendEvent, which unbind reads to find the element to rewrite.
	 */
	public XmlCursor state;

	/** Set true if the value has to be written back by unbind. */
	public boolean contentPending;

	/** Set true if the object has been modified. */
	public boolean modified;
	}
