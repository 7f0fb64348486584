/*
 * Converts the text content of an appearance-typed simple element to and from an enumValues index.
 * readData has the cursor read the simple content. mapEnumeration turns text into an index through
 * the transform, and unmapEnumeration appends the enumNames entry for an index; that inverse is
 * used by writeSimpleContent and by SdtAppearanceHandler. Start and end events go to a registered
 * WordmlEventHandler, or else to the generic handler along with the element's text.
 */
package net.solbero.transform.xsd.ms2012.word.wordml;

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

@SuppressWarnings({"rawtypes", "unchecked"})
public final class SdtAppearanceValueHandler implements EnumerationMapper {

	public int value;
	public XmlCursor context;

	@Override
	public void readData(XmlCursor c) throws IOException {
		pendingRead = false;

		// pendingRead is cleared before reading, so a later unbind writes nothing unless the flag
		// is set again.
		c.readSimpleContent();
	}

	@Override
	public boolean isModified() {
		return modified;
	}

	@Override
	public void unbind() throws IOException {
		if (!pendingRead)
			return;
		pendingRead = false;

		XmlCursor c = context;
		ElementInfo e = c.levels[c.elementLevel].element;
		// Uses the cursor saved by sendEvent; the buffer is passed to protectBuffer before
		// writeSimpleContent appends to it.
		c.protectBuffer(e.buf);

		writeSimpleContent(c, e);
	}

	public void writeSimpleContent(TransformLookup t, ElementInfo e) throws IOException {
		// Records the span of the appended enumeration text; value 0 appends nothing and leaves
		// simpleContentLength 0.
		e.modified = true;
		StringBuffer buf = e.buf;
		e.simpleContentOffset = e.buf.length();
		unmapEnumeration(buf, value);
		e.simpleContentLength = e.buf.length() - e.simpleContentOffset;
	}

	@Override
	public void write(TransformLookup transformLookup, NamespaceResolver parentXMLElement,
			XmlNamespace namespace, String childXMLName, ElementInfo elementInfo)
			throws IOException {

		// The element name is expected to be the whole buffer after reset, and any prefix follows
		// it before the content is written.
		elementInfo.reset();
		elementInfo.elementOffset = 0;
		elementInfo.buf.append(childXMLName);
		elementInfo.elementLength = elementInfo.buf.length();
		elementInfo.elementNamespace = namespace;

		if (elementInfo.elementNamespace == elementInfo.defaultNamespace) {
			elementInfo.prefixLength = 0;
		} else {
			String prefix = elementInfo.mapNamespace(elementInfo.elementNamespace,
					parentXMLElement);
			elementInfo.prefixOffset = elementInfo.buf.length();
			elementInfo.buf.append(prefix);
			elementInfo.prefixLength = elementInfo.buf.length() - elementInfo.prefixOffset;
		}

		writeSimpleContent(transformLookup, elementInfo);
	}

	public boolean pendingRead;
	public boolean modified;

	public SdtAppearanceValueHandler(MS2012WordWordmlTransform t) {
		transform = t;
	}

	@Override
	public int mapEnumeration(StringBuffer buf, int offset, int length) throws TransformException {
		// Empty text maps to 0 without a lookup, and unknown text also yields 0 from lookupValue,
		// so both read back as no value.
		if (length == 0)
			return 0;
		return transform.lookupValue(buf, offset, length);
	}

	@Override
	public void unmapEnumeration(StringBuffer buf, int index) throws TransformException {
		// Index 0 appends nothing; any other index appends enumNames[index], and an index past 33
		// throws.
		if (index != 0)
			buf.append(MS2012WordWordmlTransform.enumNames[index]);
	}

	public SdtAppearanceValueHandler() {
		this(null);
	}

	// Set by the constructor and null for the no-argument form, in which case mapEnumeration
	// cannot look up non-empty text.
	MS2012WordWordmlTransform transform;

	@Override
	public void sendEvent(XmlCursor parser) throws IOException {

		context = parser;
		ParseState state = parser.levels[parser.elementLevel];
		ElementInfo element = state.element;

		ElementEventListener h = parser.getEventHandler(XmlNamespace.ms_2012_word_wordml);
		if (h != null) {
			((WordmlEventHandler) h).startSdtAppearanceValue(state.elementId, element, this);
		} else {
			// Without a wordml listener, the text follows startElement directly, and only when it
			// is non-empty.
			parser.eventHandler.startElement(element);

			if (element.simpleContentLength > 0)
				parser.eventHandler.text(element.buf, element.simpleContentOffset,
						element.simpleContentLength);
		}

	}

	@Override
	public void sendEndEvent(XmlCursor parser) throws IOException {
		ParseState state = parser.levels[parser.elementLevel];

		ElementEventListener h = parser.getEventHandler(XmlNamespace.ms_2012_word_wordml);
		if (h != null) {
			((WordmlEventHandler) h).endSdtAppearanceValue(state.elementId, state.element);
		} else {
			parser.eventHandler.endElement(state.element);
		}

	}

	@Override
	public void setVariables(XmlCursor parser) {
	}

	@Override
	public int moveNextChild(XmlCursor c) throws IOException {
		// Reads the end tag only when the parent level's element is not empty and the depth
		// exceeds 2; always returns 0.
		if (!c.levels[c.elementLevel - 1].element.elementEmpty && c.elementLevel > 2)
			c.readElementEnd(false);
		return 0;
	}

	@Override
	public boolean resolveRef(XmlCursor p, int bitxmlID, StreamState bookmark) {
		// Never descends, and unlike SdtAppearanceHandler it leaves the saved cursor untouched.
		return false;
	}
}
