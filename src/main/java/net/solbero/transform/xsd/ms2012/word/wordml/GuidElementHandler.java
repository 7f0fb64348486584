/*
 * Handles an element whose only content is a val attribute in the ms_2012_word_wordml namespace,
 * holding a free-form string. While parsing, sendEvent saves the cursor in context and sends start
 * and end notifications to a WordmlEventHandler if one is registered for that namespace; otherwise
 * they go to the cursor's generic event handler. On output, write lays the element name and prefix
 * into the ElementInfo buffer, then writeValueAttribute appends the attribute. unbind does the
 * same attribute step for the element at the cursor's current level, but only while pendingRead is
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
public final class GuidElementHandler implements Cloneable, CursorState {
	// Owning transform, null when built with the no-argument constructor; writing the string value
	// here never goes through it.
	final MS2012WordWordmlTransform transform;

	public GuidElementHandler(MS2012WordWordmlTransform transform) {
		this.transform = transform;
	}

	public GuidElementHandler() {
		this.transform = null;
	}

	@Override
	public final void readData(XmlCursor c) throws IOException {
		// Only clears the pending flag; nothing is consumed from the cursor here.
		pendingRead = false;
	}

	@Override
	public boolean isModified() {
		return modified;
	}

	@Override
	public final void unbind() throws IOException {
		// Returns at once unless pendingRead is set, and clearing it before writing means a
		// repeated call appends nothing more.
		if (!pendingRead)
			return;
		pendingRead = false;

		// Relies on the cursor saved by sendEvent, so sendEvent must have run first. The current
		// level's element supplies both the namespace resolver and the ElementInfo that
		// writeValueAttribute receives.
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

		// elementLength is taken as the whole buffer length, so the name is expected to be the
		// only text in buf after reset; for example, "docId" gives elementOffset 0 and
		// elementLength 5.
		elementInfo.reset();
		elementInfo.elementOffset = 0;
		elementInfo.buf.append(childXMLName);
		elementInfo.elementLength = elementInfo.buf.length();
		elementInfo.elementNamespace = namespace;

		// No prefix is written when the element's namespace is the default one. Otherwise the
		// prefix mapped through the parent follows the name; with "docId" and prefix "x", that
		// gives prefixOffset 5 and prefixLength 1.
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

		// attributeCount is reset to 0, so any attributes already described on the element are
		// dropped and at most one val attribute remains.
		elementInfo.modified = true;

		String prefix = null;

		elementInfo.attributeCount = 0;

		// With writeValue false the element ends with no attributes; an existing AttributeInfo
		// slot is reused, otherwise newAttribute creates one.
		if (writeValue) {
			if (elementInfo.attributes[elementInfo.attributeCount] == null)
				elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
			ElementInfo.AttributeInfo attr = (elementInfo.attributes[elementInfo.attributeCount]);
			elementInfo.attributeCount++;

			attr.kind = 0;
			StringBuffer buf = elementInfo.buf;
			// buf holds the value, then the name "val", then the prefix, each recorded as an
			// offset plus a length. A null value gives valueLength 0. Example: buf length 8 and a
			// 38-char value give valueOffset 8, valueLength 38, nameOffset 46, nameLength 3,
			// prefixOffset 49.
			attr.valueOffset = buf.length();
			if (value != null)
				buf.append(value);
			attr.valueLength = buf.length() - attr.valueOffset;

			attr.nameOffset = buf.length();
			buf.append("val");
			attr.nameLength = buf.length() - attr.nameOffset;

			// prefix is still null here in every case, so the parent's mapped prefix for the
			// wordml namespace is always looked up.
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

			// Shallow copy; context is cleared so the copy has no cursor until its own sendEvent
			// runs.
			GuidElementHandler o = (GuidElementHandler) super.clone();
			o.context = null;
			return o;
		} catch (CloneNotSupportedException e) {
			throw new Error("Can't happen???");
		}
	}

	// unbind writes only while this is true; readData and unbind both clear it.
	public boolean pendingRead;

	public boolean modified;

	private boolean written = false;

	// Text written as the val attribute; null writes an empty value.
	public java.lang.String value;

	public boolean writeValue;

	// Cursor saved by sendEvent and read by unbind and resolveRef; null in clones.
	public XmlCursor context;

	@Override
	public void setVariables(XmlCursor c) throws IOException {
	}

	@Override
	public final void sendEvent(XmlCursor parser) throws IOException {
		// The cursor is saved first so later unbind and resolveRef can reach it. A registered
		// listener receives this handler through startGuidElement and is stored on the level's
		// ParseState; without one, the generic handler gets the raw element.
		context = parser;
		ParseState state = parser.levels[parser.elementLevel];

		ElementEventListener h = parser.getEventHandler(XmlNamespace.ms_2012_word_wordml);
		if (h != null) {
			((WordmlEventHandler) h).startGuidElement(state.elementId, state.element, this);

			state.namespaceHandler = h;
		} else {
			parser.eventHandler.startElement(state.element);
		}
	}

	@Override
	public final void sendEndEvent(XmlCursor parser) throws IOException {
		// Uses the same listener lookup as sendEvent, so a level that was started through a
		// WordmlEventHandler is also ended through it.
		ParseState state = parser.levels[parser.elementLevel];

		ElementEventListener h = parser.getEventHandler(XmlNamespace.ms_2012_word_wordml);
		if (h != null) {
			((WordmlEventHandler) h).endGuidElement(state.elementId, state.element);
		} else {
			parser.eventHandler.endElement(state.element);
		}
	}

	@Override
	public boolean resolveRef(XmlCursor p, int bitxmlID, StreamState bookmark) throws IOException {
		boolean go_deeper = false;

		// Makes the cursor saved by sendEvent active and always reports false, so resolution never
		// descends further.
		context = context;
		context.makeActive();

		return go_deeper;
	}

	@Override
	public final int moveNextChild(XmlCursor c) throws IOException {

		// The element has no children to visit. If the parent level's element is not empty and the
		// depth is above 2, its end tag is read; the result is always 0.
		if (!c.levels[c.elementLevel - 1].element.elementEmpty && c.elementLevel > 2)
			c.readElementEnd(false);
		return 0;
	}
}
