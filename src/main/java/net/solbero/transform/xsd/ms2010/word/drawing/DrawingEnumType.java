/*
 * Holds an element whose text is a single enumeration value, stored as an int id. It maps text to
 * an id through the transform's lookupId and maps back through the kindNames table. readData
 * clears the pending flag and reads the text. sendEvent saves the cursor and reports the element
 * either to a registered drawing-namespace handler, through its enum callbacks, or to the cursor's
 * generic handler. unbind later uses that saved cursor to write enumValue back when
 * simpleContentPending is set. write builds a fresh element, with name, optional prefix and
 * content.
 */
package net.solbero.transform.xsd.ms2010.word.drawing;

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

	/** Simple element whose content is an enumeration value */
	public final class DrawingEnumType implements EnumerationMapper
	{
		/**
		 * Id 0 means no value and yields empty content.
		 */
		public int enumValue;
		/**
		 * When true, unbind rewrites the element text from enumValue; readData and unbind reset
		 * it.
		 */
		public boolean simpleContentPending;
		public boolean modified;
		public XmlCursor reader;
		MS2010WordDrawingTransform transform;

		public DrawingEnumType(MS2010WordDrawingTransform t) { transform = t; }
		public DrawingEnumType() { this(null); }

		public void readData(XmlCursor cursor) throws IOException
		{
			simpleContentPending = false;
			cursor.readSimpleContent();
		}

		public boolean isModified()
		{
		    return modified;
		}

		public void unbind() throws IOException
		{
		    if (!simpleContentPending) {
		        return;
		    }

		    simpleContentPending = false;
		    // Depends on sendEvent having stored the cursor first.
		    XmlCursor r = reader;

		    ElementInfo element = r.levels[r.elementLevel].element;
		    // The element buffer is protected before writeSimpleContent appends to it.
		    r.protectBuffer(element.buf);
		    writeSimpleContent(r, element);
		}

		public void writeSimpleContent(TransformLookup transformLookup, ElementInfo element) throws IOException
		{
			element.modified = true;
			StringBuffer buf = element.buf;
			// Content is appended after whatever buf holds. If buf has 10 chars and the name
			// appended is 3 chars, simpleContentOffset is 10 and simpleContentLength is 3.
			element.simpleContentOffset = element.buf.length();
			unmapEnumeration(buf, enumValue);
			element.simpleContentLength = element.buf.length() - element.simpleContentOffset;
		}

		public void write(
			TransformLookup transformLookup,
			NamespaceResolver namespaceResolver,
			XmlNamespace elementNamespace,
			String elementName,
			ElementInfo element)
		throws IOException
		{
			// After reset the buffer is rebuilt, with the element name first at offset 0.
			element.reset();
			element.elementOffset = 0;
			element.buf.append(elementName);
			element.elementLength = element.buf.length();
			element.elementNamespace = elementNamespace;
			// The prefix is skipped (length 0) for the default namespace; otherwise the mapped
			// prefix follows the name, and its span is recorded.
			if (element.elementNamespace == element.defaultNamespace) {
				element.prefixLength = 0;
			}
			else {
				String prefix = element.mapNamespace(element.elementNamespace, namespaceResolver);
				element.prefixOffset = element.buf.length();
				element.buf.append(prefix);
				element.prefixLength = element.buf.length() - element.prefixOffset;
			}
			writeSimpleContent(transformLookup, element);
		}

		/**
		 * A zero-length value returns 0 at once; other text is resolved by the transform's
		 * lookupId.
		 */
		public int mapEnumeration(StringBuffer buf, int startOffset, int length) throws TransformException
		{
			switch (length)
			{
			case 0:
				return 0;
			}

			return transform.lookupId(buf, startOffset, length);
		}

		/**
		 * Id 0 appends nothing; any other id is used as an index into kindNames.
		 */
		public void unmapEnumeration(StringBuffer buf, int kindId) throws TransformException
		{
			switch (kindId)
			{
			case 0:
				break;

			default:
		        buf.append(MS2010WordDrawingTransform.kindNames[kindId]);

		    }
		}

		public boolean resolveRef(
		    XmlCursor cursor,
		    int refId,
		    StreamState streamState)
		{
		    return false;
		}

		public void sendEvent(XmlCursor reader) throws IOException
		{
			this.reader = reader;
			ParseState level = reader.levels[reader.elementLevel];
			ElementInfo element = level.element;
			ElementEventListener procHandler = reader.getEventHandler(XmlNamespace.ms_2010_word_drawing);
			// The handler registered for the drawing namespace gets the element and this object;
			// otherwise the generic handler gets the start and any non-empty text.
			if (procHandler != null) {
				((DrawingEventHandler2) procHandler).handleEnumStart(level.elementId, element, this);
			}
			else {
				reader.eventHandler.startElement(element);
				if (element.simpleContentLength > 0) {
					reader.eventHandler.text(element.buf, element.simpleContentOffset, element.simpleContentLength);
				}
			}
		}

		public void sendEndEvent(XmlCursor cursor) throws IOException
		{
			ParseState level = cursor.levels[cursor.elementLevel];
			ElementEventListener procHandler = cursor.getEventHandler(XmlNamespace.ms_2010_word_drawing);
			// End events follow the same choice as start events: the namespace handler if one is
			// present, else the generic endElement.
			if (procHandler != null) {
				((DrawingEventHandler2) procHandler).handleEnumEnd(level.elementId, level.element);
			}
			else {
				cursor.eventHandler.endElement(level.element);
			}
		}

		public void setVariables(XmlCursor cursor)
		{
		}

		/**
		 * Always returns 0. The element end is read only when the level below the current one is
		 * not empty and elementLevel is above 2.
		 */
		public int moveNextChild(XmlCursor cursor) throws IOException
		{
			if (!cursor.levels[cursor.elementLevel - 1].element.elementEmpty) {
				if (cursor.elementLevel > 2) {
					cursor.readElementEnd(false);
				}
			}

		    return 0;
		}

	}
