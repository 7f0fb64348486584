/*
 * Reads and writes a wordprocessing element whose text content is an enumeration keyword held as
 * an index. readData has the cursor read the text, mapEnumeration turns text into an index through
 * the transform, and writeSimpleContent turns enumIndex back into text appended to the element
 * buffer. write rebuilds name, prefix and content from scratch, while unbind appends content for
 * the element under the cursor saved by sendEvent. The element never gets children.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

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

public final class EnumContentHandler6 implements EnumerationMapper {

	public boolean pendingUnbind;
	public XmlCursor reader;
	public boolean modified;
	// variables
	public int enumIndex;

	/**
	 * Needed by mapEnumeration for non-empty text; null when the no-argument constructor is used.
	 */
	MsooxWordProcessingTransform transform;

	public EnumContentHandler6(MsooxWordProcessingTransform transform) {
		this.transform = transform;
	}

	public EnumContentHandler6() {
		this(null);
	}

	// ######################## read ########################

	@Override
	public void readData(XmlCursor reader) throws IOException {

		pendingUnbind = false;
		reader.readSimpleContent();
	}

	// ######################## write ########################

	@Override
	public boolean isModified() {
		return modified;
	}
	
	@Override
	public void unbind() throws IOException {

		if (!pendingUnbind)
			return;

		// Cleared first, so each setting of pendingUnbind leads to at most one write.
		pendingUnbind = false;

		// buffer management
		XmlCursor self = reader;
		// No reset happens here, unlike write: the content is appended after whatever buf already
		// holds.
		ElementInfo element = reader.levels[reader.elementLevel].element;

		self.protectBuffer(element.buf);

		// mutator
		writeSimpleContent(self, element);
	}

	public void writeSimpleContent(TransformLookup lu, ElementInfo element)
			throws IOException {

		element.modified = true;

		StringBuffer buf = element.buf;
		// Offset and length bracket only what unmapEnumeration appends; with enumIndex 0 the
		// length is 0 and sendEvent then sends no text event.
		element.simpleContentOffset = element.buf.length();
		unmapEnumeration(buf, enumIndex);
		// write the value
		element.simpleContentLength = element.buf.length()
				- element.simpleContentOffset;
	}

	@Override
	public void write(TransformLookup lu, NamespaceResolver nr,
			XmlNamespace ns, String tag, ElementInfo element) throws IOException {

		// Buffer order is tag, optional prefix, content; e.g. a 3-char tag, prefix "w" and 4-char
		// keyword give elementLength 3, prefixOffset 3, prefixLength 1, simpleContentOffset 4,
		// simpleContentLength 4, when reset leaves buf empty.
		element.reset();

		element.elementOffset = 0;

		element.buf.append(tag);

		element.elementLength = element.buf.length();

		element.elementNamespace = ns;
		if (element.elementNamespace == element.defaultNamespace) {
			element.prefixLength = 0;
		} else {
			String prefix = element.mapNamespace(element.elementNamespace, nr);
			element.prefixOffset = element.buf.length();
			element.buf.append(prefix);
			element.prefixLength = element.buf.length() - element.prefixOffset;
		}

		writeSimpleContent(lu, element);
	}

	// ###########################################################
	// ###################### reader/writer ######################
	// ###########################################################

	@Override
	public int mapEnumeration(StringBuffer buf, int offset, int length)
			throws TransformException {

		if (length == 0)
			return 0;

		return transform.lookupEnumeration(buf, offset, length);
	}

	@Override
	public void unmapEnumeration(StringBuffer buf, int enumIndex)
			throws TransformException {

		if (enumIndex != 0) {
			// enumIndex must be a valid index into keywordNames, or an
			// ArrayIndexOutOfBoundsException is thrown.
			buf.append(MsooxWordProcessingTransform.keywordNames[enumIndex]);
		}
	}


	@Override
	public void sendEvent(XmlCursor reader) throws IOException {

		this.reader = reader;

		ParseState level = reader.levels[reader.elementLevel];
		ElementInfo element = level.element;

		ElementEventListener handler = reader
		                               .getEventHandler(XmlNamespace.openxml_wordprocessing);
		// A registered listener must be a WordprocessingHandler; without one, the generic handler
		// gets the start event and, only for non-empty content, a text event.
		if (handler != null) {
			((WordprocessingHandler) handler).handle(level.elementId, element, this);
		} else {
			reader.eventHandler.startElement(element);
			if (element.simpleContentLength > 0) {

				reader.eventHandler.text(element.buf,
				                         element.simpleContentOffset,
				                         element.simpleContentLength);
			}
		}
	}

	@Override
	public void sendEndEvent(XmlCursor reader) throws IOException {

		ParseState level = reader.levels[reader.elementLevel];

		ElementEventListener handler = reader
		                               .getEventHandler(XmlNamespace.openxml_wordprocessing);
		if (handler != null) {
			((WordprocessingHandler) handler).afterEnumContentHandler6(level.elementId, level.element);
		} else {
			reader.eventHandler.endElement(level.element);
		}
	}

	@Override
	public void setVariables(XmlCursor reader) {
	}

	@Override
	public int moveNextChild(XmlCursor reader) throws IOException {

		// do we parse an empty element
		if (!reader.levels[reader.elementLevel-1].element.elementEmpty && reader.elementLevel > 2) {
			// Unless the element at elementLevel-1 is empty or elementLevel is 2 or less, the
			// cursor reads the closing tag; returning 0 means no child is ever set up.
			reader.readElementEnd(false);
		}
		return 0;
	}

	@Override
	public boolean resolveRef(XmlCursor reader, int elementIndex,
	                          StreamState newStreamState) {
		// There is nothing to resolve, and the stored reader is not touched.
		return false;
	}
}
