/*
 * Handles an element whose val attribute in the ms_2012_word_wordml namespace carries an
 * appearance enumeration stored as an int. sendEvent saves the cursor and forwards start and end
 * notifications to a registered WordmlEventHandler, falling back to the cursor's generic event
 * handler. writeValueAttribute turns value into text through the transform's appearanceEnumType,
 * then lays that text out with the attribute name and prefix in the element buffer. write puts the
 * element name in front of that, and unbind runs it for the current element while pendingRead is
 * set.
 */
package net.solbero.transform.xsd.ms2012.word.wordml;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class SdtAppearanceHandler implements Cloneable, CursorState {
	// writeValueAttribute with writeValue set reads appearanceEnumType through this, so the
	// no-argument constructor suits only uses that never write the value.
	final MS2012WordWordmlTransform transform;

	public SdtAppearanceHandler(MS2012WordWordmlTransform transform) {
		this.transform = transform;
	}

	public SdtAppearanceHandler() {
		this.transform = null;
	}

	@Override
	public final void readData(XmlCursor c) throws IOException {
		pendingRead = false;
	}

	@Override
	public boolean isModified() {
		return modified;
	}

	@Override
	public final void unbind() throws IOException {
		// Returns at once unless pendingRead is set; clearing it before writing keeps a repeated
		// call from appending twice.
		if (!pendingRead)
			return;
		pendingRead = false;

		// Relies on the cursor saved by sendEvent; the current level's element serves as both
		// namespace resolver and target ElementInfo.
		XmlCursor c = context;
		ElementInfo e = c.levels[c.elementLevel].element;
		ElementInfo f = c.levels[c.elementLevel].element;
		c.protectBuffer(e.buf);

		writeValueAttribute(c, f, e);
	}

	@Override
	public final void write(net.solbero.core.xml.TransformLookup transformLookup,
			NamespaceResolver parentXMLElement, XmlNamespace namespace,
			String childXMLName, ElementInfo elementInfo) throws IOException {

		// The name is expected to be the only text in buf after reset, since elementLength is the
		// whole buffer length; for example, "appearance" gives offset 0 and length 10.
		elementInfo.reset();
		elementInfo.elementOffset = 0;
		elementInfo.buf.append(childXMLName);
		elementInfo.elementLength = elementInfo.buf.length();
		elementInfo.elementNamespace = namespace;

		// A prefix is appended after the name only when the namespace differs from the default;
		// its span starts at the name's end.
		if (elementInfo.elementNamespace == elementInfo.defaultNamespace) {
			elementInfo.prefixLength = 0;
		} else {
			String prefix = elementInfo.mapNamespace(elementInfo.elementNamespace,
					parentXMLElement);
			elementInfo.prefixOffset = elementInfo.buf.length();
			elementInfo.buf.append(prefix);
			elementInfo.prefixLength = elementInfo.buf.length() - elementInfo.prefixOffset;
		}

		writeValueAttribute(transformLookup, parentXMLElement, elementInfo);
	}

	public final void writeValueAttribute(TransformLookup transformLookup,
			NamespaceResolver parentElement, ElementInfo elementInfo) throws IOException {

		elementInfo.modified = true;

		String prefix = null;

		// Resetting attributeCount drops any attributes already described, leaving at most the val
		// attribute.
		elementInfo.attributeCount = 0;

		if (writeValue) {
			if (elementInfo.attributes[elementInfo.attributeCount] == null)
				elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
			ElementInfo.AttributeInfo attr = (elementInfo.attributes[elementInfo.attributeCount]);
			elementInfo.attributeCount++;

			attr.kind = 0;
			StringBuffer buf = elementInfo.buf;
			// unmapEnumeration supplies the text. Index 0 appends nothing, giving valueLength 0,
			// while index 7 appends enumNames[7], "appearance", giving valueLength 10. An index
			// outside 0..33 throws.
			attr.valueOffset = buf.length();
			transform.appearanceEnumType.unmapEnumeration(buf, value);
			attr.valueLength = buf.length() - attr.valueOffset;

			attr.nameOffset = buf.length();
			buf.append("val");
			attr.nameLength = buf.length() - attr.nameOffset;

			// prefix is null on every path, so the parent's mapped wordml prefix is always looked
			// up and follows the name "val".
			if (prefix == null)
				prefix = parentElement.getMappedNamespace(XmlNamespace.ms_2012_word_wordml);
			attr.prefixOffset = buf.length();
			buf.append(prefix);
			attr.prefixLength = buf.length() - attr.prefixOffset;
			attr.namespace = XmlNamespace.ms_2012_word_wordml;
		}
	}

	@Override
	public final Object clone() {
		try {

			// Shallow copy with context cleared, so the copy needs its own sendEvent before
			// unbind.
			SdtAppearanceHandler o = (SdtAppearanceHandler) super.clone();
			o.context = null;
			return o;
		} catch (CloneNotSupportedException e) {
			throw new Error("Can't happen???");
		}
	}

	public boolean pendingRead;

	public boolean modified;

	private boolean written = false;

	// Index into enumNames rather than text; 0 means no value text is written.
	public int value;

	// When false, writeValueAttribute leaves the element with no attributes.
	public boolean writeValue;

	public XmlCursor context;

	@Override
	public void setVariables(XmlCursor c) throws IOException {
	}

	@Override
	public final void sendEvent(XmlCursor parser) throws IOException {
		// Saving the cursor first lets unbind and resolveRef use it later. A registered listener
		// receives this handler and is stored as the level's namespaceHandler.
		context = parser;
		ParseState state = parser.levels[parser.elementLevel];

		ElementEventListener h = parser.getEventHandler(XmlNamespace.ms_2012_word_wordml);
		if (h != null) {
			((WordmlEventHandler) h).startSdtAppearance(state.elementId, state.element, this);

			state.namespaceHandler = h;
		} else {
			parser.eventHandler.startElement(state.element);
		}
	}

	@Override
	public final void sendEndEvent(XmlCursor parser) throws IOException {
		// Same listener lookup as sendEvent, so start and end go to the same receiver.
		ParseState state = parser.levels[parser.elementLevel];

		ElementEventListener h = parser.getEventHandler(XmlNamespace.ms_2012_word_wordml);
		if (h != null) {
			((WordmlEventHandler) h).endSdtAppearance(state.elementId, state.element);
		} else {
			parser.eventHandler.endElement(state.element);
		}
	}

	@Override
	public boolean resolveRef(XmlCursor p, int bitxmlID, StreamState bookmark) throws IOException {
		boolean go_deeper = false;

		// Activates the cursor saved by sendEvent and always reports false, so resolution never
		// descends.
		context = context;
		context.makeActive();

		return go_deeper;
	}

	@Override
	public final int moveNextChild(XmlCursor c) throws IOException {

		// Reads the end tag only when the parent level's element is not empty and the depth
		// exceeds 2; the result is always 0.
		if (!c.levels[c.elementLevel - 1].element.elementEmpty && c.elementLevel > 2)
			c.readElementEnd(false);
		return 0;
	}
}
