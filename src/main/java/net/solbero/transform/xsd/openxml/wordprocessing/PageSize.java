/*
 * Holds a page size's width, height, orientation and code, each with a presence flag, parsed from
 * and written back to an XmlCursor element in a wordprocessing document. sendEvent binds the
 * cursor; parseAttributes then clears the flags through ensureParsed and fills fields from the
 * element's attribute ids, marking the object pending. write rebuilds the element name and prefix
 * and calls writeAttributes, which emits w, h, orient and code in that order, each only when its
 * flag is set. unbind pushes the attributes back into the cursor's current element only while
 * pending holds, and sendEndEvent closes the element through the same handler lookup as sendEvent.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

import java.io.IOException;
import java.math.BigInteger;

import net.solbero.LongBufferCodecCopy;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.ElementInfo.AttributeInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class PageSize implements Cloneable, CursorState {
	// PageSize
	final MsooxWordProcessingTransform transform;
	/**
	 * Set by parseAttributes and cleared by readData and unbind; it both blocks re-parsing and
	 * enables unbind.
	 */
	public boolean pending;
	public boolean modified;

	/**
	 * Set once by markParsed; it does not stop ensureParsed from clearing the presence flags on
	 * every call.
	 */
	private boolean parsed = false;

	/**
	 * Widths and heights are read and written as longs through LongBufferCodecCopy; the flags
	 * beside them record whether the attribute was present.
	 */
	public long width;
	public boolean hasWidth;

	public long height;
	public boolean hasHeight;

	/**
	 * Mapped enumeration index from orientMapper, converted back to text with unmapEnumeration on
	 * write.
	 */
	public int orient;
	public boolean hasOrient;

	/**
	 * Arbitrary-size integer; hasCode is false when the text did not parse.
	 */
	public BigInteger code;
	public boolean hasCode;

	public XmlCursor reader;

	public PageSize(MsooxWordProcessingTransform transform) {
		this.transform = transform;
	}

	/**
	 * In this constructor, the variables are the default value, or 0 for primitives.
	 */
	public PageSize() {
		transform = null;
	}

	@Override
	public final void readData(XmlCursor r) throws IOException {
		pending = false;
	}

	/**
	 * Flags are cleared after the one-time markParsed, so attributes absent from the next element
	 * stay unset instead of carrying over from the last one.
	 */
	public final void ensureParsed(TransformLookup lookup) throws IOException {
		if (!parsed)
			markParsed(lookup);
		hasWidth = false;
		hasHeight = false;
		hasOrient = false;
		hasCode = false;
	}

	private void markParsed(TransformLookup lookup) throws IOException {
		parsed = true;
	}

	@Override
	public boolean isModified() {
		return modified;
	}

	public final void parseAttributes() throws IOException {
		// A second call while pending returns early, keeping the values from the first parse.
		if (pending)
			return;
		pending = true;
		// modified starts false for each parse and is what isModified reports.
		modified = false;
		XmlCursor r = reader;
		this.ensureParsed(r);
		ElementInfo e = r.getElementAttributeIds(transform);
		// Attributes are matched by their numeric kind; a kind not listed is skipped and sets no
		// field.
		for (int i = 0; i < e.attributeCount; ++i) {
			AttributeInfo a = e.attributes[i];
			StringBuffer buf = a.element.buf;
			int voff = a.valueOffset;
			int vlen = a.valueLength;
			switch (a.kind) {
			case 2305 : // w
				this.hasWidth = true;
				this.width = LongBufferCodecCopy.read(buf, voff, vlen);
				break;
			case 2306 : // h
				this.hasHeight = true;
				this.height = LongBufferCodecCopy.read(buf, voff, vlen);
				break;
			case 2674 : // orient
				hasOrient = true;
				orient = transform.orientMapper.mapEnumeration(buf, voff, vlen);
				break;
			case 2675 : // code
				hasCode = true;
				// e.g. "9" yields BigInteger 9, while "a9" throws NumberFormatException, which
				// clears hasCode and keeps code's earlier value.
				try {
					code = new BigInteger(buf.substring(voff, voff + vlen));
				} catch (NumberFormatException ignored) { hasCode = false; }
				break;
			}
		}
	}

	@Override
	public final void unbind() throws IOException {
		if (!pending)
			return;
		pending = false;
		XmlCursor r = reader;
		ElementInfo toElement = r.levels[r.elementLevel].element;
		ElementInfo fromElement = r.levels[r.elementLevel].element;
		r.protectBuffer(toElement.buf);
		writeAttributes(r, fromElement, toElement);
	}

	@Override
	public final void write(TransformLookup transLookup, NamespaceResolver resolver, XmlNamespace targetNamespace, String targetElementName, ElementInfo toElement) throws IOException {
		toElement.reset();
		toElement.elementOffset = 0;
		toElement.buf.append(targetElementName);
		toElement.elementLength = toElement.buf.length();

		toElement.elementNamespace = targetNamespace;
		if (toElement.elementNamespace == toElement.defaultNamespace) {
			toElement.prefixLength = 0;
		} else {
			String targetNamespace2 = toElement.mapNamespace(toElement.elementNamespace, resolver);
			toElement.prefixOffset = toElement.buf.length();
			toElement.buf.append(targetNamespace2);
			toElement.prefixLength = toElement.buf.length() - toElement.prefixOffset;
		}
		writeAttributes(transLookup, resolver, toElement);
	}

	public final void writeAttributes(TransformLookup transLookup, NamespaceResolver resolver, ElementInfo toElement) throws IOException {
		toElement.modified = true;
		String targetNamespace2 = null;
		AttributeInfo toAttribute;
		StringBuffer toBuf;
		{
			// Restarts the slot count at 0 and reuses existing AttributeInfo objects, allocating
			// through newAttribute only where a slot is null.
			toElement.attributeCount = 0;
			// Only flagged fields are emitted, in w, h, orient, code order; e.g. width and orient
			// alone give attributeCount 2 with w in slot 0 and orient in slot 1.
			if (hasWidth) {
				if (toElement.attributes[toElement.attributeCount] == null)
					toElement.attributes[toElement.attributeCount] = toElement.newAttribute();
				toAttribute = toElement.attributes[toElement.attributeCount++];
				toAttribute.kind = 0;

				toBuf = toElement.buf;
				toAttribute.valueOffset = toBuf.length();
				LongBufferCodecCopy.append(toBuf, width);
				toAttribute.valueLength = toBuf.length() - toAttribute.valueOffset;
				toAttribute.nameOffset = toBuf.length();
				toBuf.append("w");
				toAttribute.nameLength = toBuf.length() - toAttribute.nameOffset;
				// The mapped prefix is resolved on the first emitted attribute and reused for the
				// rest of the call.
				if (targetNamespace2 == null)
					targetNamespace2 = resolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
				toAttribute.prefixOffset = toBuf.length();
				toBuf.append(targetNamespace2);
				toAttribute.prefixLength = toBuf.length() - toAttribute.prefixOffset;
					toAttribute.namespace = XmlNamespace.openxml_wordprocessing;

			}
			if (hasHeight) {
				if (toElement.attributes[toElement.attributeCount] == null)
					toElement.attributes[toElement.attributeCount] = toElement.newAttribute();
				toAttribute = toElement.attributes[toElement.attributeCount++];
				toAttribute.kind = 0;

				toBuf = toElement.buf;
				toAttribute.valueOffset = toBuf.length();
				LongBufferCodecCopy.append(toBuf, height);
				toAttribute.valueLength = toBuf.length() - toAttribute.valueOffset;
				toAttribute.nameOffset = toBuf.length();
				toBuf.append("h");
				toAttribute.nameLength = toBuf.length() - toAttribute.nameOffset;
				if (targetNamespace2 == null)
					targetNamespace2 = resolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
				toAttribute.prefixOffset = toBuf.length();
				toBuf.append(targetNamespace2);
				toAttribute.prefixLength = toBuf.length() - toAttribute.prefixOffset;
					toAttribute.namespace = XmlNamespace.openxml_wordprocessing;

			}
			if (hasOrient) {
				if (toElement.attributes[toElement.attributeCount] == null)
					toElement.attributes[toElement.attributeCount] = toElement.newAttribute();
				toAttribute = toElement.attributes[toElement.attributeCount++];
				toAttribute.kind = 0;

				toBuf = toElement.buf;
				toAttribute.valueOffset = toBuf.length();
				// Needs the transform-bearing constructor, since orientMapper is reached through
				// transform.
				transform.orientMapper.unmapEnumeration(toBuf, orient);
				toAttribute.valueLength = toBuf.length() - toAttribute.valueOffset;
				toAttribute.nameOffset = toBuf.length();
				toBuf.append("orient");
				toAttribute.nameLength = toBuf.length() - toAttribute.nameOffset;
				if (targetNamespace2 == null)
					targetNamespace2 = resolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
				toAttribute.prefixOffset = toBuf.length();
				toBuf.append(targetNamespace2);
				toAttribute.prefixLength = toBuf.length() - toAttribute.prefixOffset;
					toAttribute.namespace = XmlNamespace.openxml_wordprocessing;

			}
			if (hasCode) {
				if (toElement.attributes[toElement.attributeCount] == null)
					toElement.attributes[toElement.attributeCount] = toElement.newAttribute();
				toAttribute = toElement.attributes[toElement.attributeCount++];
				toAttribute.kind = 0;

				toBuf = toElement.buf;
				// Value, name and prefix are appended in turn to the shared buffer; e.g. at length
				// 30, code 12 spans 30..32, "code" 32..36 and the prefix starts at 36.
				toAttribute.valueOffset = toBuf.length();
				// A flagged but null code leaves an empty value before the name.
				if (code != null) {
					toBuf.append(code);
				}
				toAttribute.valueLength = toBuf.length() - toAttribute.valueOffset;
				toAttribute.nameOffset = toBuf.length();
				toBuf.append("code");
				toAttribute.nameLength = toBuf.length() - toAttribute.nameOffset;
				if (targetNamespace2 == null)
					targetNamespace2 = resolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
				toAttribute.prefixOffset = toBuf.length();
				toBuf.append(targetNamespace2);
				toAttribute.prefixLength = toBuf.length() - toAttribute.prefixOffset;
					toAttribute.namespace = XmlNamespace.openxml_wordprocessing;

			}
		}
	}

	@Override
	public final Object clone() {
		try {
			PageSize value = (PageSize) super.clone();
			// Dropping the cursor means the clone must be bound through sendEvent before unbind or
			// parseAttributes use reader.
			value.reader = null;
			return value;
		} catch (CloneNotSupportedException e) {
			throw new Error("Can't happen???");
		}
	}

	@Override
	public void setVariables(XmlCursor r) throws IOException {
	}

	@Override
	public final void sendEvent(XmlCursor r) throws IOException {
		this.reader = r;
		ParseState state = r.levels[r.elementLevel];
		ElementEventListener namespaceHandler = r.getEventHandler(XmlNamespace.openxml_wordprocessing);
		// A registered wordprocessing handler gets this object and is stored on the ParseState;
		// otherwise the generic startElement runs.
		if (namespaceHandler != null) {
			((WordprocessingHandler)namespaceHandler).handle(state.elementId, state.element, this);
			state.namespaceHandler = namespaceHandler;
		}
		else
			r.eventHandler.startElement(state.element);
	}

	@Override
	public final void sendEndEvent(XmlCursor r) throws IOException {
		ParseState state = r.levels[r.elementLevel];
		ElementEventListener namespaceHandler = r.getEventHandler(XmlNamespace.openxml_wordprocessing);
		if (namespaceHandler != null)
			((WordprocessingHandler) namespaceHandler).afterPageSize(state.elementId, state.element);
		else
			r.eventHandler.endElement(state.element);
	}

	/**
	 * Reactivates the cursor saved by sendEvent, not r, and always returns false.
	 */
	@Override
	public boolean resolveRef(XmlCursor r, int idRef, StreamState streamState) throws IOException {
		reader.makeActive();
		return false;
	}

	@Override
	public final int moveNextChild(XmlCursor r) throws IOException {
		// Checks the parent level's element; readElementEnd(false) runs only for a non-empty
		// parent deeper than level 2, and 0 is always returned.
		ElementInfo e = r.levels[r.elementLevel - 1].element;
		if (! e.elementEmpty) {
			if (r.elementLevel > 2)
				r.readElementEnd(false);
		}
		return 0;
	}

}
