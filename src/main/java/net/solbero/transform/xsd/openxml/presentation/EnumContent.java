/*
 * Binds an element whose simple content is one keyword stored as an integer code. mapEnumeration
 * turns text into a code through the transform's keyword lookup, and unmapEnumeration turns a code
 * back into the keyword name. sendEvent stores the cursor and reports the element to a
 * presentation handler or to the default handler; sendEndEvent closes it the same way. write and
 * unbind both rebuild the element's buffer through writeContent.
 */
package net.solbero.transform.xsd.openxml.presentation;

import java.io.IOException;

import net.solbero.core.TransformException;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.EnumerationMapper;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class EnumContent implements EnumerationMapper {

	/**
	 * needed to map the enumeration values
	 */
	MsooxPresentationTransform transform;

	public EnumContent(MsooxPresentationTransform theTransform) {
		transform = theTransform;
	}

	/**
	 * With no transform, only empty text can be mapped; any other input to mapEnumeration needs
	 * transform.
	 */
	public EnumContent() {
		this(null);
	}

	public void readData( XmlCursor reader ) throws IOException {
		/* Collect simple content */
		pending = false;
		reader.readSimpleContent();
	}
	public boolean isModified() {return modified;}
	public void unbind() throws IOException {
		// Runs only while pending is set, and clears it first so that a second call does nothing.
		if ( !pending ) return;
		pending = false;
		XmlCursor reader = this.reader;
		ElementInfo ei = reader.levels[reader.elementLevel].element;
		reader.protectBuffer(ei.buf);
		writeContent(reader, ei);
	}
	public void writeContent(TransformLookup reader, ElementInfo ei) throws IOException {
		ei.modified = true;
		StringBuffer b = ei.buf;
		// The keyword is appended after what the buffer already holds, and its span is recorded.
		// For example, a 12-char buffer and a 4-letter keyword give offset 12 and length 4; code 0
		// appends nothing and gives length 0.
		ei.simpleContentOffset = ei.buf.length();

		unmapEnumeration(b, enumCode);
		ei.simpleContentLength = ei.buf.length() - ei.simpleContentOffset;
	}
	public void write(TransformLookup placeholder, NamespaceResolver resolver, XmlNamespace ns, String localName, ElementInfo ei) throws IOException {
		ei.reset();
		ei.elementOffset = 0;
		ei.buf.append(localName);
		ei.elementLength = ei.buf.length();
		ei.elementNamespace = ns;
		// No prefix when the namespace is the default; otherwise the mapped prefix follows the
		// local name and its span is recorded.
		if (ei.elementNamespace == ei.defaultNamespace)
			ei.prefixLength = 0;
		else {
			String prefix = ei.mapNamespace(ei.elementNamespace, resolver);
			ei.prefixOffset = ei.buf.length();
			ei.buf.append(prefix);
			ei.prefixLength = ei.buf.length() - ei.prefixOffset;
		}
		writeContent(placeholder, ei);
	}

	public int mapEnumeration(StringBuffer reader, int offset, int len) throws TransformException {
		// Empty text maps to code 0, and unmapEnumeration writes 0 back as no text.
		if (len == 0) return 0;
		return transform.keywordId(reader, offset, len);
	}
	public void unmapEnumeration(StringBuffer writer, int code) throws TransformException {
		if (code != 0)
			writer.append(MsooxPresentationTransform.keywordNames[code]);
	}

	/**
	 * The simple values collected by the lexer
	 */
	public int enumCode;
	/**
	 * The input scanner
	 */
	public XmlCursor reader;
	/**
	 * Are there unsent events?
	 */
	public boolean pending;
	public boolean modified;
	public void sendEvent(XmlCursor reader) throws IOException {
		this.reader = reader;
		ParseState st = reader.levels[reader.elementLevel];
		ElementInfo ei = st.element;

		// A registered handler receives the element and this binding; otherwise the default
		// handler gets the start event, plus the text only when the content is non-empty.
		ElementEventListener handler = reader.getEventHandler(XmlNamespace.openxml_presentation);
		if (handler != null) {
			((PresentationHandler) handler).handleWipeTransitionHandler(st.elementId, ei, this);
		}
		else {
			reader.eventHandler.startElement(ei);
			if (ei.simpleContentLength > 0) reader.eventHandler.text(ei.buf, ei.simpleContentOffset, ei.simpleContentLength);
		}
	}

	public void sendEndEvent(XmlCursor reader) throws IOException {
		ParseState st = reader.levels[reader.elementLevel];

		ElementEventListener handler = reader.getEventHandler(XmlNamespace.openxml_presentation);
		if (handler != null) {
			((PresentationHandler) handler).endWipeTransitionHandler(st.elementId, st.element);
		}
		else
			reader.eventHandler.endElement(st.element);
	}

	public void setVariables(XmlCursor reader) {}
	public int moveNextChild(XmlCursor reader) throws IOException {
		// An empty enclosing element has nothing to read. Above the second level, the element end
		// is consumed. No child is ever reported.
		if (reader.levels[reader.elementLevel - 1].element.elementEmpty)
			return 0;

		if (reader.elementLevel > 2)
			reader.readElementEnd(false);
		return 0;
	}
	public boolean resolveRef(XmlCursor reader, int id, StreamState resolve) {
		return false;
	}

}
