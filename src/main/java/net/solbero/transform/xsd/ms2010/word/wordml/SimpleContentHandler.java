/*
 * Handles a wordml element whose content is a single enumerated text value, kept as an int in
 * enumValue. readData has the cursor read the simple content. mapEnumeration turns text into a
 * number through the transform's lookup, and unmapEnumeration turns the number back into a keyword
 * name; 0 stands for empty text in both directions. When dirty is set, unbind rebuilds the content
 * in the current element's buffer through writeSimpleContent, using the cursor saved by sendEvent,
 * and write does the same after laying down the element name and prefix. The element has no
 * children, so moveNextChild only skips to its end.
 */
package net.solbero.transform.xsd.ms2010.word.wordml;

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

/**
 * SimpleContent handler helper
 */
public final class SimpleContentHandler implements EnumerationMapper {

	public boolean dirty;  // true if value needs to be unbound
	/**
	 * Numeric form of the content: 0 means no text, and any other value indexes keywordNames.
	 */
	public int enumValue;
	public boolean modified;
	public XmlCursor reader;

	MS2010WordWordmlTransform m_transform;

	public SimpleContentHandler(MS2010WordWordmlTransform transform) {
		m_transform = transform;
	}

	public SimpleContentHandler() {
		this((MS2010WordWordmlTransform)null);
	}

	@Override
	public void readData(XmlCursor reader) throws IOException {
		dirty = false;
		// The cursor reads the content here, and dirty is cleared so that unbind won't overwrite
		// what was read.
		reader.readSimpleContent();
	}

	@Override
	public boolean isModified() { return modified; }

	@Override
	public void unbind() throws java.io.IOException
	{
		if (!dirty) return;
		dirty = false;
		// This is the cursor stored by sendEvent, so sendEvent must come before a dirty unbind.
		XmlCursor reader = this.reader;
		ElementInfo elementInfo = reader.levels[reader.elementLevel].element;
		reader.protectBuffer(elementInfo.buf);
		writeSimpleContent(reader, elementInfo);
	}

	public void writeSimpleContent(TransformLookup reader, ElementInfo elementInfo) throws java.io.IOException
	{
		elementInfo.modified = true;
		// fill in the content
		final StringBuffer buf = elementInfo.buf;
		// Offset and length bracket the keyword appended by unmapEnumeration; enumValue 0 appends
		// nothing, which gives simpleContentLength 0.
		elementInfo.simpleContentOffset = elementInfo.buf.length();
		unmapEnumeration(buf, enumValue);
		elementInfo.simpleContentLength = elementInfo.buf.length() - elementInfo.simpleContentOffset;
	}

	// write the ElementInfo for an element
	@Override
	public void write(TransformLookup reader, NamespaceResolver namespaceResolver, XmlNamespace elementNamespace, String elementName, ElementInfo elementInfo) throws java.io.IOException
	{
		elementInfo.reset();

		// get the element name
		elementInfo.elementOffset = 0;
		elementInfo.buf.append(elementName);
		// This equals the buffer length only because the name is the first text appended after
		// reset.
		elementInfo.elementLength = elementInfo.buf.length();
		elementInfo.elementNamespace = elementNamespace;

		// get the prefix
        if (elementInfo.elementNamespace == elementInfo.defaultNamespace)
            elementInfo.prefixLength = 0;
        else
        {
            final String prefix = elementInfo.mapNamespace(elementInfo.elementNamespace, namespaceResolver);
            elementInfo.prefixOffset = elementInfo.buf.length();
            elementInfo.buf.append(prefix);
            elementInfo.prefixLength = elementInfo.buf.length() - elementInfo.prefixOffset;
        }

        writeSimpleContent(reader, elementInfo);
	}

	// map an enumeration value
	@Override
	public int mapEnumeration(StringBuffer buf, int offset, int length) throws TransformException {
		// Empty text maps to 0 without a lookup, which matches unmapEnumeration writing nothing
		// for 0.
		return length == 0 ? 0 : m_transform.lookupEnumeration(buf, offset, length);
	}

	// unmap an enumeration value
	@Override
	public void unmapEnumeration(StringBuffer buf, int enu) throws TransformException
	{
		// Any non-zero value is used directly as an index into keywordNames.
		if (enu != 0)
			buf.append(MS2010WordWordmlTransform.keywordNames[enu]);
	}

	// send the start element event
	@Override
	public void sendEvent(XmlCursor reader) throws java.io.IOException
	{
		this.reader = reader;
		ParseState level;
		ElementInfo elementInfo;
		level = reader.levels[reader.elementLevel];
		elementInfo = level.element;
		// send the event
		ElementEventListener evt = reader.getEventHandler(XmlNamespace.ms_2010_word_wordml);
		// The registered wordml handler receives this helper itself; otherwise a generic start is
		// followed by a text event only when there is content.
		if (evt != null)
		{
			WordmlEventHandler handler = (WordmlEventHandler)evt;
			handler.startChild(level.elementId, elementInfo, this);
		}
		else
		{
			reader.eventHandler.startElement(elementInfo);
			if (elementInfo.simpleContentLength > 0)
				reader.eventHandler.text(elementInfo.buf, elementInfo.simpleContentOffset, elementInfo.simpleContentLength);
		}
	}

	// send the end element event
	@Override
	public void sendEndEvent(XmlCursor reader) throws java.io.IOException
	{
		ParseState level;
		ElementInfo elementInfo;
		level = reader.levels[reader.elementLevel];
		elementInfo = level.element;
		ElementEventListener evt = reader.getEventHandler(XmlNamespace.ms_2010_word_wordml);
		if (evt != null)
		{
			WordmlEventHandler handler = (WordmlEventHandler)evt;
			handler.endSimpleContentHandler(level.elementId, level.element);
		}
		else
		{
			reader.eventHandler.endElement(elementInfo);
		}
	}

	// moveNextChild always returns 0, so there is nothing to set
	@Override
	public void setVariables(XmlCursor reader) {
	}

	// skip to the end of the element; there are no children
	@Override
	public int moveNextChild(XmlCursor reader) throws java.io.IOException
	{
		ElementInfo elementInfo = reader.levels[reader.elementLevel - 1].element;
		// Reads to the element end unless the ElementInfo one level up is empty or the cursor is
		// at level 2 or less; in every case no child is returned.
		if (!elementInfo.elementEmpty && 2 < reader.elementLevel)
			reader.readElementEnd(false);
        return 0;
	}

	@Override
    public boolean resolveRef(XmlCursor reader, int elementId, StreamState endState) {
        // There is no cursor to reactivate, so this always returns false.
        return false;

	}

}
