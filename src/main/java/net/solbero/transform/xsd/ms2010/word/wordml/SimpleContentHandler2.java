/*
 * Binds an element whose simple content is one enumeration keyword and converts between that text
 * and an index. readData reads the content through the cursor. write rebuilds the name and then
 * writes the keyword for enumValue, while unbind rewrites only the content of the current element
 * once contentPending is set. Index 0 stands for empty content in both directions: mapEnumeration
 * returns 0 for an empty range, and unmapEnumeration writes nothing for 0. Events go to a
 * WordmlEventHandler when one is registered, and otherwise to the generic listener, with the
 * content sent as text.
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
 *  Handles an element whose simple content is an enumeration value.
 */
public final class SimpleContentHandler2 implements EnumerationMapper {
	/**  Whether the content must be written back by unbind().  */
	public boolean contentPending;
	/**  Whether the content has (really) been modified.  */
	public boolean modified;
	/**  The enumeration index written as the simple content.  */
	public int enumValue;

	/**  The cursor passed to the last sendEvent call.  */
	public XmlCursor reader;

	@Override
	public void unmapEnumeration(StringBuffer sb, int enumVal) throws TransformException {
		// Non-zero indexes read keywordNames directly, so enumVal must fall within that array.
		if (enumVal != 0)
			sb.append(MS2010WordWordmlTransform.keywordNames[enumVal]);
	}

	@Override
	public void readData(XmlCursor reader) throws IOException {
		// The flag is cleared before the content is read, so freshly read content is not written
		// back by unbind.
		this.contentPending = false;

		reader.readSimpleContent();
	}

	@Override
	public boolean isModified() { return this.modified; }

	@Override
	public void unbind() throws IOException {
		// Returns unless contentPending is set, and clears it so the content is written at most
		// once per setting.
		if (!(this.contentPending))
			return;
		this.contentPending = false;
		XmlCursor context = this.reader;
		ParseState currentState = context.levels[context .elementLevel];
		ElementInfo element = currentState.element;
		context.protectBuffer(element.buf);

		// Uses the cursor saved by sendEvent as the lookup, so sendEvent must have run first.
		writeContent(context, element);
	}

	public void writeContent(TransformLookup context, ElementInfo element) throws IOException {
		element.modified = true;
		StringBuffer sb = element.buf;
		// The content's offset and length are measured around the appended keyword. For enumValue
		// 0 nothing is appended and simpleContentLength becomes 0.
		element.simpleContentOffset = element.buf.length();
		unmapEnumeration(sb, this.enumValue);
		element.simpleContentLength = (element.buf.length() - element.simpleContentOffset);
	}

	@Override
	public void write(TransformLookup context, NamespaceResolver nsr, XmlNamespace defaultNS, String localName, ElementInfo element) throws IOException { 
		// Rebuilds the element from scratch: the name localName goes at offset 0 and the prefix, if
		// any, follows it in the same buffer.
		element.reset();
		element.elementOffset = 0;
		element.buf.append(localName);
		element.elementLength = element.buf.length();
		element.elementNamespace = defaultNS;
		if (element.elementNamespace == element.defaultNamespace)
			element.prefixLength = 0;
		else {
			String prefix = element.mapNamespace(element.elementNamespace, nsr);
			element.prefixOffset = element.buf.length();
			element.buf.append(prefix);
			element.prefixLength = element.buf.length() - element.prefixOffset;
		}

		writeContent(context, element);
	}

	//  Maps the enumeration text in the given buffer range to its index; an empty range maps to 0.
	@Override
	public int mapEnumeration(StringBuffer mappedText, int offset, int length) throws TransformException {
		// Non-empty text is looked up through the transform, which must be non-null here.
		if (length == 0)
			return 0;
		else
			return this.transform.lookupEnumeration(mappedText, offset, length);
	}

	@Override
	public void sendEvent(XmlCursor reader) throws IOException {
		// Saves the cursor for unbind. A registered handler must be a WordmlEventHandler for the
		// cast to succeed.
		this.reader = reader;
		ParseState currentState = reader.levels[reader.elementLevel];
		ElementInfo element = currentState.element;
		ElementEventListener handler = reader.getEventHandler(XmlNamespace.ms_2010_word_wordml);
		if (handler != null)
			((WordmlEventHandler)handler).startChild(currentState.elementId, element, this);
		else {
			reader.eventHandler.startElement(currentState.element);
			// Text is sent only for non-empty content, so an element with index 0 produces a start
			// event and an end event with nothing between them.
			if (element.simpleContentLength > 0) {
				reader.eventHandler.text(element.buf, element.simpleContentOffset, element.simpleContentLength);
			}
		}
	}

	@Override
	public void setVariables(XmlCursor reader) { }

	/**
	 * Returns false without touching the cursor.
	 */
	@Override
	public boolean resolveRef(XmlCursor reader, int elementId, StreamState refState) { return false; }

	@Override
	public void sendEndEvent(XmlCursor reader) throws IOException {
		ParseState currentState = reader.levels[reader.elementLevel];
		ElementEventListener handler = reader.getEventHandler(XmlNamespace.ms_2010_word_wordml);
		if (handler != null)
			((WordmlEventHandler)handler).endSimpleContentHandler2(currentState.elementId, currentState.element);
		else
			reader.eventHandler.endElement(currentState.element);
	}

	@Override
	public int moveNextChild(XmlCursor reader) throws IOException {
		ParseState outerState = reader.levels[reader.elementLevel - 1];
		// No child elements: the end tag is consumed when the enclosing element is not empty and
		// the depth is above 2.
		if (!outerState.element.elementEmpty && reader.elementLevel > 2) {
			reader.readElementEnd(false);
		}

		return 0;
	}

	/**
	 * The no-argument constructor passes null, which leaves mapEnumeration unusable for non-empty
	 * text.
	 */
	public SimpleContentHandler2(MS2010WordWordmlTransform parent) {
		this.transform = parent;
	}

	public SimpleContentHandler2() {
		this(null);
	}

	MS2010WordWordmlTransform transform;
}
