/*
 * Holds the text of one simple-content element of the 2009 custom UI namespace and writes it into
 * that element's buffer. readData clears pending and has the cursor read the simple content; write
 * lays out the name and prefix and then calls appendText. sendEvent saves the cursor for unbind
 * and sends either a typed CustomUiHandler3 start or a generic start element followed by a text
 * event; sendEndEvent picks the end callback the same way. moveNextChild always returns 0, since
 * such an element has no child elements.
 */
package net.solbero.transform.xsd.ms2009.customui;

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

/***********************************************************************
 * SimpleContentHandler
 *
 ***********************************************************************/
public final
class SimpleContentHandler implements CursorState	
{
	/*******************************************************************
	 * SimpleContentHandler
	 *
	 *******************************************************************/
	public SimpleContentHandler(MS2009CustomUiTransform transform)
	{
		this.transform = transform;
	}

	/*******************************************************************
	 * SimpleContentHandler
	 *
	 *******************************************************************/
	public SimpleContentHandler()
	{
		// Delegates with a null transform; no method shown here reads transform.
		this(null);
	}

	/*******************************************************************
	 * readData
	 *
	 *******************************************************************/
	public void readData(XmlCursor reader)
		throws IOException
	{
		pending =false;
		// pending is cleared before the content is read, so unbind does nothing until it is set
		// again.
		reader.readSimpleContent();
	}

	/*******************************************************************
	 * isModified
	 *
	 *******************************************************************/
	public boolean isModified()
	{
		return modified;
	}

	/*******************************************************************
	 * unbind
	 *
	 *******************************************************************/
	public void unbind()
		throws IOException
	{
		if (!pending)
			return;
		pending = false;
		// append text
		XmlCursor reader = this.reader;
		ElementInfo ei = reader.levels[reader.elementLevel].element;
		reader.protectBuffer(ei.buf);
		appendText(reader, ei);
	}

	/*******************************************************************
	 * set variables
	 *
	 *******************************************************************/
	public void setVariables(XmlCursor reader)
	{
	}

	/*******************************************************************
	 * set up for reading children
	 *
	 *******************************************************************/
	public int moveNextChild(XmlCursor reader)
		throws IOException
	{
		// The element end is read only when the parent level is not empty and the cursor is deeper
		// than level 2; either way, no child kind is returned.
		if (!reader.levels[reader.elementLevel-1].element.elementEmpty
			&& reader.elementLevel > 2) {
			reader.readElementEnd(false);
		}
		// must be text
		return 0;
	}

	/*******************************************************************
	 * write
	 *
	 *******************************************************************/
	public void write(TransformLookup xlookup, NamespaceResolver nslookup, XmlNamespace ns, String localName, ElementInfo element)
		throws IOException
	{
		element.reset();
		element.elementOffset = 0;
		element.buf.append(localName);
		element.elementLength = element.buf.length();
		element.elementNamespace = ns;
		// The prefix is added after the name only when the namespace is not the element's default.
		if (element.elementNamespace == element.defaultNamespace)
			element.prefixLength = 0;
		else
		{
			String prefix = element.mapNamespace(element.elementNamespace, nslookup);
			element.prefixOffset = element.buf.length();
			element.buf.append(prefix);
			element.prefixLength = element.buf.length() - element.prefixOffset;
		}
		appendText(xlookup, element);
	}

	/*******************************************************************
	 * appendText
	 *
	 *******************************************************************/
	public void appendText(TransformLookup xlookup, ElementInfo element)
		throws IOException
	{
		element.modified = true;
		StringBuffer buf = element.buf;
		// The text follows the name and prefix in the shared buffer; for example, buf "labelx"
		// (length 6) and text "Hi" give simpleContentOffset 6 and simpleContentLength 2. Null text
		// gives length 0.
		element.simpleContentOffset = element.buf.length();
		if (this.text != null)
			buf.append(this.text);
		element.simpleContentLength = element.buf.length() - element.simpleContentOffset;
	}

	/*******************************************************************
	 * send event
	 *
	 *******************************************************************/
	public void sendEvent(XmlCursor reader)
		throws IOException
	{
		this.reader = reader;
		ParseState state = reader.levels[reader.elementLevel];
		ElementInfo element = state.element;
		// With a typed handler, the text is reached through this object. Without one, the generic
		// listener gets the start and then a text event, but only when the content is non-empty.
		ElementEventListener eh = reader.getEventHandler(XmlNamespace.ms_2009_customui);
		if (eh != null)
		{
			CustomUiHandler3 h = (CustomUiHandler3)eh;
			h.start(state.elementId, element, this);
		}
		else
		{
			reader.eventHandler.startElement(element);
			if (element.simpleContentLength > 0)
				reader.eventHandler.text(element.buf, element.simpleContentOffset, element.simpleContentLength);
		}
	}

	/*******************************************************************
	 * send end event
	 *
	 *******************************************************************/
	public void sendEndEvent(XmlCursor reader)
		throws IOException
	{
		ParseState state = reader.levels[reader.elementLevel];
		ElementEventListener eh = reader.getEventHandler(XmlNamespace.ms_2009_customui);
		if (eh != null)
		{
			CustomUiHandler3 h = (CustomUiHandler3)eh;
			h.endSimpleContentHandler(state.elementId, state.element);
		}
		else
			reader.eventHandler.endElement(state.element);
	}

	/*******************************************************************
	 * resolve refs
	 *
	 *******************************************************************/
	public boolean resolveRef(XmlCursor reader, int type, StreamState sstate)
	{
		// Always false, and the cursor is not touched.
		return false;
	}

	MS2009CustomUiTransform transform;
	public XmlCursor reader;
	/**
	 * The element text written by appendText; null writes nothing.
	 */
	public String text;

	/**
	 * unbind re-appends the text only while this is true.
	 */
	public boolean pending;
	public boolean modified;
}
