/*
 * Represents an element whose text content is a keyword, and also acts as the EnumerationMapper
 * translating such text to and from ids of the transform's keyword table. readData consumes the
 * simple content, and sendEvent binds the cursor and reports the element with its text. unbind or
 * write stores enumValue back as the element's content, using unmapEnumeration. Empty text and the
 * value 0 correspond, so an empty element round-trips unchanged. moveNextChild reports no
 * children.
 */
package net.solbero.transform.xsd.openxml.presentation;

import java.io.IOException;

import net.solbero.core.TransformException;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.EnumerationMapper;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

final public class SimpleEnumerationElement implements EnumerationMapper {
	MsooxPresentationTransform transform;
	/**
	 * active is cleared by readData and unbind, and it gates unbind so content is written only
	 * while set.
	 */
	public boolean active, modified;

	public  int enumValue;
	/**
	 * Bound by sendEvent and read by unbind.
	 */
	public XmlCursor reader;

	public SimpleEnumerationElement(MsooxPresentationTransform t) {
		this.transform = t;
	}

	public SimpleEnumerationElement() {
		this(null);
	}

	@Override
	public void readData(XmlCursor reader) throws IOException {
		this.active = false;
		reader.readSimpleContent();
	}

	@Override
	public boolean isModified() { return modified; }
	
	@Override
	public void unbind() throws IOException {
		if (!this.active)
			return;
		this.active = false;
		XmlCursor reader = this.reader;
		ElementInfo element = reader.levels[reader.elementLevel].element;
		reader.protectBuffer(element.buf);
		this.writeSimpleContent(reader,element);
	}

	public void writeSimpleContent(
		TransformLookup lookup,
		ElementInfo buffer)
		throws IOException {
		buffer.modified = true;
		StringBuffer b = buffer.buf;
		// The keyword is appended at the end of the shared buffer and its span is recorded as the
		// content. A value of 0 leaves simpleContentLength at 0.
		buffer.simpleContentOffset = buffer.buf.length();
		this.unmapEnumeration(b, this.enumValue);
		buffer.simpleContentLength = buffer.buf.length() - buffer.simpleContentOffset;
	}

	@Override
	public void write (
		TransformLookup lookup,
		NamespaceResolver resolver,
		XmlNamespace tns,
		String ename,
		ElementInfo buffer) throws IOException {
		buffer.reset();					
		buffer.elementOffset = 0;
		buffer.buf.append(ename);
		buffer.elementLength = buffer.buf.length();
		buffer.elementNamespace = tns;
		if (buffer.elementNamespace == buffer.defaultNamespace)
			buffer.prefixLength = 0;
		else {
			String prefix = buffer.mapNamespace(buffer.elementNamespace,resolver);
			buffer.prefixOffset = buffer.buf.length();
			buffer.buf.append(prefix);
			buffer.prefixLength = buffer.buf.length() - buffer.prefixOffset;
		} 
		this.writeSimpleContent(lookup,buffer);
	}
	@Override
	public int mapEnumeration(StringBuffer b, int offset, int len) throws TransformException {
		// Empty text maps to 0 without a keyword lookup.
		if (len == 0)
			return 0;
		return this.transform.keywordId(b,offset,len);
	}

	@Override
	public void unmapEnumeration(StringBuffer b, int val) throws TransformException {
		// 0 appends nothing. Other values index keywordNames directly, so they must be valid
		// keyword ids.
		if (val == 0)
			return;
		b.append(MsooxPresentationTransform.keywordNames[val]);
	}

	@Override
	public void sendEvent(XmlCursor reader) throws IOException {
		this.reader = reader;
		ParseState parseState = reader.levels[reader.elementLevel];
		ElementInfo element = parseState.element;
		PresentationHandler pEventHandler = (PresentationHandler)reader.getEventHandler(XmlNamespace.openxml_presentation);
		if (pEventHandler != null)
			pEventHandler.handleAttributeNameListHandler(parseState.elementId,element,this);
		else {
			reader.eventHandler.startElement(element);
			// The text event is sent only when there is content, so an empty element produces just
			// start and end events.
			if (element.simpleContentLength>0)
				reader.eventHandler.text(element.buf, element.simpleContentOffset, element.simpleContentLength);
		}
	}

	@Override
	public void sendEndEvent(XmlCursor reader) throws IOException {
		ParseState parseState = reader.levels[reader.elementLevel];
		PresentationHandler pEventHandler = (PresentationHandler)reader.getEventHandler(XmlNamespace.openxml_presentation);
		if (pEventHandler != null)
			pEventHandler.endAttributeNameListHandler(parseState.elementId,parseState.element);
		else
			reader.eventHandler.endElement(parseState.element);
	}

	@Override
	public void setVariables(XmlCursor reader) {
	}
	@Override
	public int moveNextChild(XmlCursor reader) throws IOException {
		// Same skip as other leaf elements: return early for an empty parent or a level of 2 or
		// less, otherwise read to the end tag.
		if (reader.levels[reader.elementLevel - 1].element.elementEmpty || reader.elementLevel <= 2)
			return 0;
		reader.readElementEnd(false);
		return 0;
	}
	@Override
	public boolean resolveRef(XmlCursor reader,int elementId,StreamState refState) {
		// The element holds no references, so it always reports false.
		return false;
	}

}
