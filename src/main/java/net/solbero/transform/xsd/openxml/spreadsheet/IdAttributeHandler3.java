/*
 * Captures and rewrites the id attribute, in the openxml_office_relref namespace, of one
 * spreadsheet element. sendEvent stores the cursor and passes the element either to a registered
 * spreadsheet listener, which is then also recorded as the level's namespace handler, or to the
 * default handler. readIdAttribute scans the cursor's attribute list once per binding and copies
 * the value of the attribute with kind 8188 into idValue. unbind rebuilds the current element's
 * attribute list from hasId and idValue, and write builds a whole new element and appends the same
 * attribute. clone yields a copy with no cursor attached.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

import java.io.IOException;

import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.CursorState;

public final class IdAttributeHandler3 implements Cloneable, CursorState {
	public final MsooxSpreadsheetTransform transform;
	/**
	 * Set by the first call to initialize through setInitialized, which does nothing else.
	 */
	private boolean initialized = false;
	public boolean modified;
	/**
	 * True from readIdAttribute until unbind. readData clears it, readIdAttribute returns early
	 * while it is set, and unbind acts only when it is set.
	 */
	public boolean bound;

	/**
	 * Cleared on every initialize call. This makes each scan start without an id, so an element
	 * lacking the attribute ends with hasId false.
	 */
	public boolean hasId;
	public String idValue;
	/**
	 * Saved by sendEvent and used by readIdAttribute and unbind, so sendEvent must run before
	 * either of them. clone sets it to null on the copy.
	 */
	public XmlCursor reader;

	public IdAttributeHandler3() {
		transform = null;
	}

	public IdAttributeHandler3(MsooxSpreadsheetTransform transform) {
		this.transform = transform;
	}

	public final void readData(XmlCursor reader) throws IOException {
		bound = false;
	}

	public final void initialize(TransformLookup lookup) throws IOException {
		if (!initialized)
			setInitialized(lookup);
		hasId = false;
	}

	private void setInitialized(TransformLookup lookup) throws IOException {
		initialized = true;
	}

	public final boolean isModified() {
		return modified;
	}

	public final void readIdAttribute() throws IOException {
		if (bound)
			return;
		bound = true;
		modified = false;
		XmlCursor reader = this.reader;
		// The cursor is passed as the lookup. This call also resets hasId before the scan.
		initialize(reader);
		ElementInfo attrIds = reader.getElementAttributeIds(transform);
		// If several attributes have kind 8188, each match overwrites idValue, so the last one
		// wins.
		for (int i = 0; i < attrIds.attributeCount; i++) {
			ElementInfo.AttributeInfo attr = attrIds.attributes[i];
			StringBuffer sb = attr.element.buf;
			int valueOffset = attr.valueOffset;
			int valueLength = attr.valueLength;
			switch (attr.kind) {
				case 8188:
					hasId = true;
					// The value is copied out of the attribute element's buffer. For example,
					// offset 12 and length 4 take characters 12 through 15.
					idValue = sb.substring(valueOffset, valueOffset + valueLength);
					break;
			}
		}
	}

	public final void unbind() throws IOException {
		if (!bound)
			return;
		bound = false;
		XmlCursor reader = this.reader;
		ElementInfo elementInfo = reader.levels[reader.elementLevel].element;
		// The same current element serves as the namespace resolver and as the destination.
		ElementInfo namespaceInfo = reader.levels[reader.elementLevel].element;
		reader.protectBuffer(elementInfo.buf);
		appendIdAttribute(reader, namespaceInfo, elementInfo);
	}

	public final void write(TransformLookup lookup, NamespaceResolver destNamespaces, XmlNamespace elementNS,
	                        String elementName, ElementInfo dst) throws IOException {

		dst.reset();
		dst.elementOffset = 0;
		dst.buf.append(elementName);
		dst.elementLength = dst.buf.length();
		dst.elementNamespace = elementNS;

		if (dst.elementNamespace == dst.defaultNamespace)
			dst.prefixLength = 0;
		else {
			String prefix = dst.mapNamespace(dst.elementNamespace, destNamespaces);
			dst.prefixOffset = dst.buf.length();
			dst.buf.append(prefix);
			dst.prefixLength = dst.buf.length() - dst.prefixOffset;
		}
		appendIdAttribute(lookup, destNamespaces, dst);
	}

	public final void appendIdAttribute(TransformLookup lookup, NamespaceResolver destNamespaces, ElementInfo dst)
			throws IOException {
		dst.modified = true;
		// All existing attributes are dropped. The id attribute is the only one written back, and
		// when hasId is false the element ends with no attributes.
		dst.attributeCount = 0;
		if (hasId) {
			// Attribute slots are reused across calls, and a new one is created only when the slot
			// is empty.
			if (dst.attributes[dst.attributeCount] == null)
				dst.attributes[dst.attributeCount] = dst.newAttribute();
			ElementInfo.AttributeInfo attr = dst.attributes[dst.attributeCount];
			dst.attributeCount++;
			attr.kind = 0;
			StringBuffer sb = dst.buf;
			// The value, name and prefix are appended in that order, each recorded as an offset
			// and length. For example, a buffer of length 20 and a 3-character value give the
			// value at 20 with length 3, the name at 23 with length 2, and then the prefix at 25.
			attr.valueOffset = sb.length();
			// A null idValue produces an empty value of length 0.
			if (idValue != null)
				sb.append(idValue);
			attr.valueLength = sb.length() - attr.valueOffset;
			attr.nameOffset = sb.length();
			sb.append("id");
			attr.nameLength = sb.length() - attr.nameOffset;
			attr.namespace = XmlNamespace.openxml_office_relref;
			String prefix = dst.mapNamespace(attr.namespace, destNamespaces);
			attr.prefixOffset = sb.length();
			sb.append(prefix);
			attr.prefixLength = sb.length() - attr.prefixOffset;
		}
	}

	@Override
	public final Object clone() {
		try {
			IdAttributeHandler3 clone = (IdAttributeHandler3) super.clone();
			// The copy keeps the field values but has no cursor. sendEvent must run on the copy
			// before readIdAttribute or unbind.
			clone.reader = null;
			return clone;
		} catch (CloneNotSupportedException e) {
			throw new Error("Can't happen???");
		}
	}

	public void setVariables(XmlCursor reader) throws IOException {}

	public final void sendEvent(XmlCursor reader) throws IOException {
		this.reader = reader;
		ParseState state = reader.levels[reader.elementLevel];
		ElementEventListener eventListener = reader.getEventHandler(XmlNamespace.openxml_spreadsheet);
		if (eventListener != null) {
			((SpreadsheetEventHandler) eventListener).handle(state.elementId, state.element, this);
			// Only the listener path stores the listener on the level state.
			state.namespaceHandler = eventListener;
		} else {
			reader.eventHandler.startElement(state.element);
		}
	}

	public final void sendEndEvent(XmlCursor reader) throws IOException {
		ParseState state = reader.levels[reader.elementLevel];
		ElementEventListener eventListener = reader.getEventHandler(XmlNamespace.openxml_spreadsheet);
		if (eventListener != null) {
			((SpreadsheetEventHandler) eventListener).endIdAttributeHandler3(state.elementId, state.element);
		} else {
			reader.eventHandler.endElement(state.element);
		}
	}

	@Override
	public boolean resolveRef(XmlCursor cursor, int resourceId, StreamState stream) throws IOException {
		// Activates the cursor saved by sendEvent rather than the one passed in, then returns
		// false.
		reader = this.reader;
		reader.makeActive();
		return false;
	}

	public final int moveNextChild(XmlCursor reader) throws IOException {
		ParseState state = reader.levels[reader.elementLevel - 1];
		// The method returns without reading when the parent is empty or the depth is 2 or less.
		// Otherwise it consumes the element end. It returns 0 in both cases.
		if (state.element.elementEmpty || reader.elementLevel <= 2)
			return 0;
		reader.readElementEnd(false);
		return 0;
	}
}
