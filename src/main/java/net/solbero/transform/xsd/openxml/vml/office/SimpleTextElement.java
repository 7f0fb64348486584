/*
 * Carries one element's simple text content as a String and turns it into element data. readData
 * asks the cursor to read that content. write resets the ElementInfo, stores the name and, outside
 * the default namespace, a prefix; writeText then appends the text and records its offset and
 * length. sendEvent saves the cursor and passes the element to an office-namespace handler if one
 * is registered, otherwise it emits a generic start event followed by any text.
 */
package net.solbero.transform.xsd.openxml.vml.office;

import java.io.IOException;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.CursorState;

public final class SimpleTextElement implements CursorState {
	public String text;
	public XmlCursor context;
    public boolean modified;
    public boolean pending;
    VmlOfficeTransform transform;

	public SimpleTextElement(VmlOfficeTransform tn) {
        transform = tn;
    }
	public SimpleTextElement() {
        this(null);
    }

	/**
	 * Clears pending before reading, so a later unbind leaves the content it just read untouched.
	 */
	public void readData(XmlCursor cursor) throws IOException {
        pending = false;
        cursor.readSimpleContent();
	}

	public boolean isModified() { return modified; }
	public void unbind() throws IOException
	{
		if (!pending) return;
		pending = false;

		XmlCursor cursor = context;
        ElementInfo element = cursor.levels[cursor.elementLevel].element;
        cursor.protectBuffer(element.buf);
        writeText(cursor, element);
	}

	/**
	 * Null text appends nothing and gives simpleContentLength 0. For example, a buffer of length 6
	 * and text "abc" give offset 6 and length 3.
	 */
	public void writeText(TransformLookup lu, ElementInfo element) throws IOException
	{
		element.modified = true;
		StringBuffer buf = element.buf;
		element.simpleContentOffset = element.buf.length();
		if (text != null) buf.append(text);
		element.simpleContentLength = element.buf.length() - element.simpleContentOffset;
	}

	public void write(TransformLookup lu, NamespaceResolver nr, XmlNamespace namespace, String name, ElementInfo element) throws IOException
	{
		// general element values
		element.reset();
		element.elementOffset = 0;
		element.buf.append(name);
		element.elementLength = element.buf.length();
		element.elementNamespace = namespace;
		if (element.elementNamespace == element.defaultNamespace)
		{
			element.prefixLength = 0;
		}
		else
		{
			String pfx = element.mapNamespace(element.elementNamespace, nr);
			element.prefixOffset = element.buf.length();
			element.buf.append(pfx);
			element.prefixLength = element.buf.length() - element.prefixOffset;
		}

		writeText(lu, element);
	}
  public void sendEvent(XmlCursor cursor) throws IOException
  {
    context = cursor;
    ElementEventListener eventHandler;
    ParseState state = cursor.levels[cursor.elementLevel];
    ElementInfo element = state.element;
    // On the handler path no text event is sent here; the handler receives this object instead.
    if ((eventHandler = cursor.getEventHandler(XmlNamespace.openxml_vml_office)) != null)
        ((OfficeEventHandler)eventHandler).startElement26(state.elementId, element, this);
    else
    {
        cursor.eventHandler.startElement(element);
        // send text
        if (element.simpleContentLength > 0)
            cursor.eventHandler.text(element.buf, element.simpleContentOffset, element.simpleContentLength);
    }
  }

  public void sendEndEvent(XmlCursor cursor) throws IOException
  {
    ElementEventListener eventHandler;
    ParseState state = cursor.levels[cursor.elementLevel];
    if ((eventHandler = cursor.getEventHandler(XmlNamespace.openxml_vml_office)) != null)
        ((OfficeEventHandler)eventHandler).endElement25(state.elementId, state.element);
    else
        cursor.eventHandler.endElement(state.element);
  }

  public void setVariables(XmlCursor cursor) {}

  /**
   * Always returns 0. When the level above is not empty and the cursor is deeper than level 2, it
   * calls readElementEnd(false) first.
   */
  public int moveNextChild(XmlCursor cursor) throws IOException
  {
    if (!cursor.levels[cursor.elementLevel - 1].element.elementEmpty && cursor.elementLevel > 2)
        cursor.readElementEnd(false);
    return 0;
  }

  public boolean resolveRef(XmlCursor cursor, int index, StreamState refData) { return false; }
}
