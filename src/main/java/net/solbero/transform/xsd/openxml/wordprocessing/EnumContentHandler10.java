/*
 * Maps an element's simple text content to and from an integer index into the transform's keyword
 * table, and can rebuild that element in its buffer from the stored index. readData clears any
 * pending rewrite before the cursor reads the text. unbind acts only when a rewrite is pending,
 * and then writes the content for enumIndex back into the current element's buffer. sendEvent
 * stores the cursor that unbind later uses, and passes the element either to a registered
 * wordprocessing listener or to the cursor's generic start and text events.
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

public final class EnumContentHandler10 implements EnumerationMapper{
	MsooxWordProcessingTransform transform;
	public boolean modified;
	public boolean pendingUnbind;
	/**
	 * Index into MsooxWordProcessingTransform.keywordNames; 0 writes no content at all.
	 */
	public int enumIndex;
	public XmlCursor context;

	public EnumContentHandler10(MsooxWordProcessingTransform handler) {
		transform = handler;
	}

	public EnumContentHandler10() {
		this(null);
	}

	@Override
	public void readData(XmlCursor context) throws IOException {
		pendingUnbind = false;
		context.readSimpleContent();
	}

	@Override
	public boolean isModified() {
		return modified;
	}

	@Override
	public void unbind() throws IOException {
		// Works only after pendingUnbind was set and sendEvent has stored context, since the
		// element is taken from that cursor's current level.
		if (!pendingUnbind) {
			return;
		}
		pendingUnbind = false;
		XmlCursor context = this.context;
		ElementInfo element = context.levels[context.elementLevel].element;
		context.protectBuffer(element.buf);
		writeContent(context, element);
	}

	public void writeContent(TransformLookup transform, ElementInfo element) throws IOException {
		element.modified = true;

		StringBuffer buf = element.buf;

		// Content is appended at the end of buf, so its span is kept as offset and length: with 12
		// chars already in buf and a 4-char keyword, offset is 12 and length 4, while index 0
		// gives length 0.
		element.simpleContentOffset = element.buf.length();

		unmapEnumeration(buf, enumIndex);

		element.simpleContentLength = element.buf.length() - element.simpleContentOffset;
	}

	@Override
	public void write(TransformLookup transform, NamespaceResolver namespaceResolver, XmlNamespace namespace, String name, ElementInfo element) throws IOException {
		element.reset();
		element.elementOffset = 0;
		element.buf.append(name);
		element.elementLength = element.buf.length();
		element.elementNamespace = namespace;
		// A prefix is written only when the namespace differs from the element's default;
		// otherwise prefixLength 0 marks an unprefixed name.
		if (element.elementNamespace == element.defaultNamespace) {
			element.prefixLength = 0;
		} else {
			String prefix = element.mapNamespace(element.elementNamespace, namespaceResolver);
			element.prefixOffset = element.buf.length();
			element.buf.append(prefix);
			element.prefixLength = element.buf.length() - element.prefixOffset;
		}
		writeContent(transform, element);
	}

	@Override
	public int mapEnumeration(StringBuffer buf, int offset, int length) throws TransformException {
		// Empty text maps to 0 without a lookup, which matches unmapEnumeration writing nothing
		// for 0.
		return (length == 0)? 0 : transform.lookupEnumeration(buf, offset, length);
	}

	@Override
	public void unmapEnumeration(StringBuffer buf, int enumValue) throws TransformException {
		if (enumValue != 0) {
			buf.append(MsooxWordProcessingTransform.keywordNames[enumValue]);
		}
	}

	@Override
	public void sendEvent(XmlCursor context) throws IOException {
		this.context = context;
		ParseState currentLevel = context.levels[context.elementLevel];
		ElementInfo element = currentLevel.element;
		// A registered wordprocessing listener takes over the event; otherwise the generic
		// listener gets startElement and, only for non-empty content, a text event.
		ElementEventListener eventHandler = context.getEventHandler(XmlNamespace.openxml_wordprocessing);
		if (eventHandler != null) {
			((net.solbero.transform.xsd.openxml.wordprocessing.WordprocessingHandler)eventHandler).handle(currentLevel.elementId, element, this);
		} else {
			context.eventHandler.startElement(element);
			if (element.simpleContentLength > 0) {
				context.eventHandler.text(element.buf, element.simpleContentOffset, element.simpleContentLength);
			}
		}
	}

	@Override
	public void sendEndEvent(XmlCursor context) throws IOException {
		ParseState currentLevel = context.levels[context.elementLevel];
		ElementInfo element = currentLevel.element;
		ElementEventListener eventHandler = context.getEventHandler(XmlNamespace.openxml_wordprocessing);
		if (eventHandler != null) {
			((net.solbero.transform.xsd.openxml.wordprocessing.WordprocessingHandler)eventHandler).afterEnumContentHandler10(currentLevel.elementId, element);
		} else {
			context.eventHandler.endElement(element);
		}
	}

	@Override
	public void setVariables(XmlCursor context) {
	}

	@Override
	public int moveNextChild(XmlCursor context) throws IOException {
		ElementInfo parentElement = context.levels[context.elementLevel - 1].element;
		// This handler reads no children: unless the parent was empty or the level is 2 or less,
		// the cursor just reads the element end, and 0 is returned in every case.
		if (!parentElement.elementEmpty && (context.elementLevel > 2)) {
			context.readElementEnd(false);
		}
		return 0;
	}

	@Override
	public boolean resolveRef(XmlCursor context, int skipLevels, StreamState cookie) {
		return false;
	}
}
