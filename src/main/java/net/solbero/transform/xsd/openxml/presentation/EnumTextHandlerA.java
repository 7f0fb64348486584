/*
 * Binds an element whose text content is one keyword, held as an int index into the transform's
 * keyword tables. readData reads the simple content. mapEnumeration turns text into an index
 * through transform.keywordId, and unmapEnumeration turns an index back into text from
 * keywordNames. write and unbind rebuild the content through writeContent. sendEvent routes the
 * element to the presentation handler's end-sync callbacks when one is registered, and
 * moveNextChild allows no child elements.
 */
package net.solbero.transform.xsd.openxml.presentation;

public final class EnumTextHandlerA implements net.solbero.core.xml.EnumerationMapper {

	/**
	 * 0 stands for no value; unmapEnumeration writes nothing for it.
	 */
	public int enumValue;

	public net.solbero.core.xml.XmlCursor context;
	/**
	 * This class only clears the flag, so unbind does nothing unless it is set elsewhere.
	 */
	public boolean bound;
	public boolean modified;
	MsooxPresentationTransform transform;

	public EnumTextHandlerA(MsooxPresentationTransform transform) {
		this.transform = transform;
	}

	public EnumTextHandlerA() {
		this(null);
	}

	@Override
	public void readData(final net.solbero.core.xml.XmlCursor cur) throws java.io.IOException {
		this.bound = false;
		// Only simple text content is read; no attributes are parsed.
		cur.readSimpleContent();
	}

	@Override
	public boolean isModified() {
		return this.modified;
	}

	@Override
	public void unbind() throws java.io.IOException {
		if (!this.bound)
			return;
		this.bound = false;

		net.solbero.core.xml.XmlCursor cur = this.context;
		net.solbero.core.xml.ElementInfo e = cur.levels[cur.elementLevel].element;

		// The buffer is protected before writeContent appends the keyword text.
		cur.protectBuffer(e.buf);
		writeContent(cur, e);
	}

	public void writeContent(final net.solbero.core.xml.TransformLookup stream, net.solbero.core.xml.ElementInfo element) throws java.io.IOException {
		element.modified = true;
		StringBuffer buf = element.buf;
		// Content is appended after whatever the buffer holds, and its slice is recorded.
		// enumValue 0 gives length 0; a nonzero index gives the length of that keyword.
		element.simpleContentOffset = element.buf.length();
		unmapEnumeration(buf, this.enumValue);
		element.simpleContentLength = element.buf.length() - element.simpleContentOffset;
	}

	@Override
	public void write(final net.solbero.core.xml.TransformLookup stream, net.solbero.core.xml.NamespaceResolver cur,
			net.solbero.core.xml.XmlNamespace namespace, String localName, net.solbero.core.xml.ElementInfo element) throws java.io.IOException {

		// The name goes at offset 0 and the prefix, unless the namespace is the default, goes
		// after it; the content follows both.
		element.reset();
		element.elementOffset = 0;
		element.buf.append(localName);
		element.elementLength = element.buf.length();
		element.elementNamespace = namespace;
		if (element.elementNamespace == element.defaultNamespace) {
			element.prefixLength = 0;
		} else {
			String prefix = element.mapNamespace(element.elementNamespace, cur);
			element.prefixOffset = element.buf.length();
			element.buf.append(prefix);
			element.prefixLength = element.buf.length() - element.prefixOffset;
		}

		writeContent(stream, element);
	}

	@Override
	public int mapEnumeration(final StringBuffer buffer, int enumIndex, int limit) throws net.solbero.core.TransformException {
		// An empty span maps to 0 without asking the transform.
		if (limit == 0)
			return 0;
		return this.transform.keywordId(buffer, enumIndex, limit);
	}

	@Override
	public void unmapEnumeration(final StringBuffer buf, int enumValue) throws net.solbero.core.TransformException {
		// The guard keeps index 0 from writing any text.
		if ((enumValue != 0))
			buf.append(net.solbero.transform.xsd.openxml.presentation.MsooxPresentationTransform.keywordNames[enumValue]);
	}

	@Override
	public void sendEvent(final net.solbero.core.xml.XmlCursor cur) throws java.io.IOException {
		// A registered handler gets the element and this mapper. Without one, the generic listener
		// gets startElement, then text only when the content is non-empty.
		this.context = cur;
		net.solbero.core.xml.ParseState level = cur.levels[cur.elementLevel];
		net.solbero.core.xml.ElementInfo element = level.element;
		net.solbero.core.xml.ElementEventListener eventHandler = cur.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_presentation);
		if (eventHandler != null) {
			((PresentationHandler) eventHandler).handleEndSyncHandler(level.elementId, element, this);
		} else {
			cur.eventHandler.startElement(element);

			if (element.simpleContentLength > 0)
				cur.eventHandler.text(element.buf, element.simpleContentOffset, element.simpleContentLength);
		}
	}

	@Override
	public void sendEndEvent(final net.solbero.core.xml.XmlCursor cur) throws java.io.IOException {
		net.solbero.core.xml.ParseState level = cur.levels[cur.elementLevel];
		net.solbero.core.xml.ElementEventListener eventHandler = cur.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_presentation);
		if (eventHandler != null) {
			((PresentationHandler) eventHandler).endEndSyncHandler(level.elementId, level.element);
		} else
			cur.eventHandler.endElement(level.element);
	}

	@Override
	public void setVariables(net.solbero.core.xml.XmlCursor cur) {
	}

	@Override
	public int moveNextChild(final net.solbero.core.xml.XmlCursor cur) throws java.io.IOException {

		// No children are read; the end tag is consumed only under a non-empty parent deeper than
		// level 2. The result is always 0.
		if (!cur.levels[cur.elementLevel - 1].element.elementEmpty && (cur.elementLevel > 2))
			cur.readElementEnd(false);

		return 0;
	}

	@Override
	public boolean resolveRef(net.solbero.core.xml.XmlCursor cur, int contextBitNumber, net.solbero.core.xml.StreamState stream) {
		// Always false; nothing here resolves references.
		return false;
	}
}
