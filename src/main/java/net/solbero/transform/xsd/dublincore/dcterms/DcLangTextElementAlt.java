/*
 * Moves a dcterms text element with an optional xml:lang attribute between an XmlCursor and an
 * ElementInfo buffer. While parsing, sendEvent binds the cursor and reports the start, readData
 * reads the text, and sendEndEvent ends through endChild18 or the generic endElement. For output,
 * write lays out the name and prefix, then appendLangContent adds the text and lang attribute as
 * offset and length slices of the same buffer. unbind repeats only that last step on the bound
 * cursor's current element, and only when pending is set.
 */
package net.solbero.transform.xsd.dublincore.dcterms;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.ElementInfo.AttributeInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class DcLangTextElementAlt implements Cloneable, CursorState
{
	public DcLangTextElementAlt(DctermsTransform dctermsTransform)
	{
		transform = dctermsTransform;
	}
	
	public DcLangTextElementAlt()
	{
		super();
		// transform is final, so each constructor must assign it exactly once.
		transform = null;
	}
	
	@Override
	public final void readData(XmlCursor xmlCursor) throws IOException
	{
		// Clearing pending makes a following unbind return at once.
		pending = false;
		xmlCursor.readSimpleContent();
	}
	
	@Override
	public boolean isModified()
	{
		return this.modified;
	}
	
	@Override
	public final void unbind() throws IOException
	{
		if (!pending)
			return;
		
		// Cleared before rebuilding so a second call cannot append the text and attribute again.
		pending = false;
		
		XmlCursor cursor = reader;
		ElementInfo content = cursor.levels[cursor.elementLevel].element;
		ElementInfo element = cursor.levels[cursor.elementLevel].element;
		
		cursor.protectBuffer(content.buf);
		
		appendLangContent(cursor, element, content);
	}
	
	@Override
	public final void write(TransformLookup transformLookup, NamespaceResolver namespaceResolver, XmlNamespace xmlNamespace, String name, ElementInfo elementInfo) throws IOException
	{
		// elementLength is the buffer length after the name, e.g. 5 for "title" in an empty
		// buffer.
		elementInfo.reset();
		elementInfo.elementOffset = 0;
		elementInfo.buf.append(name);
		elementInfo.elementLength = elementInfo.buf.length();
		elementInfo.elementNamespace = xmlNamespace;
		// Only a namespace other than the default gets a prefix, appended after the name: two
		// characters after "title" give prefixOffset 5 and prefixLength 2.
		if (elementInfo.elementNamespace == elementInfo.defaultNamespace)
			elementInfo.prefixLength = 0;
		else
		{
			String mappedNamespace = elementInfo.mapNamespace(elementInfo.elementNamespace, namespaceResolver);
			elementInfo.prefixOffset = elementInfo.buf.length();
			elementInfo.buf.append(mappedNamespace);
			elementInfo.prefixLength = (elementInfo.buf.length() -
					elementInfo.prefixOffset);
		}
		appendLangContent(transformLookup, namespaceResolver, elementInfo);
	}
	
	// Writes the text content, then an xml:lang attribute when a language is set.
	public final void appendLangContent(TransformLookup cursorState, NamespaceResolver namespaceResolver, ElementInfo elementInfo) throws IOException
	{

		// Marks the ElementInfo modified, not this object. Continuing the example, value "Hi" gets
		// simpleContentOffset 7 and simpleContentLength 2; a null value appends nothing, so the
		// length is 0.
		elementInfo.modified = true;
		StringBuffer buf = elementInfo.buf;
		elementInfo.simpleContentOffset = elementInfo.buf.length();
		if (value != null)
			buf.append(value);
		elementInfo.simpleContentLength = (elementInfo.buf.length() - elementInfo.simpleContentOffset);
		
		Object attributeBuf = null;
		// Restarting the count discards earlier attributes, while existing AttributeInfo slots are
		// reused rather than replaced.
		elementInfo.attributeCount = 0;
		for (int i = 0; i < 1; i++)
			switch (i)
			{
			case 0:
				if (hasLanguage)
				{
					if (elementInfo.attributes[elementInfo.attributeCount] == null)
						elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
					// The post-increment reads slot 0 and leaves attributeCount at 1.
					AttributeInfo attributeInfo = elementInfo.attributes[(elementInfo.attributeCount++)];
					attributeInfo.kind = 0;
					attributeBuf = elementInfo.buf;
					// Language "en" then gives valueOffset 9 and valueLength 2, and "lang" gives
					// nameOffset 11 and nameLength 4; a null language leaves an empty value.
					attributeInfo.valueOffset = ((StringBuffer)attributeBuf).length();
					if (language != null)
						((StringBuffer)attributeBuf).append(language);
					attributeInfo.valueLength = (((StringBuffer)attributeBuf).length() - attributeInfo.valueOffset);
					attributeInfo.nameOffset = ((StringBuffer)attributeBuf).length();
					((StringBuffer)attributeBuf).append("lang");
					attributeInfo.nameLength = (((StringBuffer)attributeBuf).length() - attributeInfo.nameOffset);
					attributeInfo.namespace = XmlNamespace.xml;
					// The prefix for the xml namespace goes last, at offset 15 in the example.
					String prefix = elementInfo.mapNamespace(attributeInfo.namespace, namespaceResolver);
					attributeInfo.prefixOffset = ((StringBuffer)attributeBuf).length();
					((StringBuffer)attributeBuf).append(prefix);
					attributeInfo.prefixLength = (((StringBuffer)attributeBuf).length() - attributeInfo.prefixOffset);
				}
				break;
			}
	}
	
	@Override
	public final Object clone()
	{
		try
		{
			// super.clone cannot throw because the class is Cloneable; clearing reader detaches
			// the copy from the original's cursor.
			DcLangTextElementAlt dcElementAlt = (DcLangTextElementAlt)super.clone();
			dcElementAlt.reader = null;
			return dcElementAlt;
		}
		catch (CloneNotSupportedException e) {}
		
		throw new Error("Can't happen???");
	}
	
	@Override
	public void setVariables(XmlCursor cursor) throws IOException {}
	
	@Override
	public final void sendEvent(XmlCursor xmlCursor) throws IOException {
		reader = xmlCursor;
		ParseState state = xmlCursor.levels[xmlCursor.elementLevel];
		// A registered dcterms handler receives startChild and is recorded on the parse state;
		// without one, the generic handler gets startElement and then a text event only if there
		// is content.
		ElementEventListener handler = xmlCursor.getEventHandler(XmlNamespace.dcterms);
		if (handler != null)
		{
			((DctermsElementHandler)handler).startChild(state.elementId, state.element, this);
			state.namespaceHandler = handler;
		}
		else
		{
			xmlCursor.eventHandler.startElement(state.element);
			if (state.element.simpleContentLength > 0)
				xmlCursor.eventHandler.text(state.element.buf, state.element.simpleContentOffset, state.element.simpleContentLength);
		}
	}
	
	@Override
	public final void sendEndEvent(XmlCursor xmlCursor) throws IOException
	{
		ParseState state = xmlCursor.levels[xmlCursor.elementLevel];
		ElementEventListener handler = xmlCursor.getEventHandler(XmlNamespace.dcterms);
		// Ends through endChild18 on the dcterms handler, or through endElement on the generic
		// one.
		if (handler != null)
			((DctermsElementHandler)handler).endChild18(state.elementId, state.element);
		else
			xmlCursor.eventHandler.endElement(state.element);
	}
	
	/**
	 * Reactivates the cursor bound by the last sendEvent and always returns false.
	 */
	@Override
	public boolean resolveRef(XmlCursor xmlCursor, int pathPos, StreamState cursorState) throws IOException
	{
		XmlCursor cursor = reader;
		boolean result = false;
		reader = cursor;
		
		reader.makeActive();
		
		return result;
	}
	
	/**
	 * Reads the element end only when the parent element is not empty and the level exceeds 2;
	 * returns 0.
	 */
	@Override
	public final int moveNextChild(XmlCursor xmlCursor) throws IOException {
		if ((!xmlCursor.levels[(xmlCursor.elementLevel - 1)].element.elementEmpty) && (xmlCursor.elementLevel > 2))
			xmlCursor.readElementEnd(false);
		return 0;
	}
	
	final DctermsTransform transform;
	/**
	 * The pending indicator
	 */
	public boolean pending;
	/**
	 * The reader used to read this element
	 */
	public XmlCursor reader;
	/**
	 * The language of this element
	 */
	public String language;
	/**
	 * Simple flag if this element has a language
	 */
	public boolean hasLanguage;
	/**
	 * The value of this element 
	 */
	public String value;
	private boolean initialized = false;
	/**
	 * The modified flag
	 */
	public boolean modified;
}
