/*
 * Holds the attribute values of a border element and turns them back into offset and length
 * records in an ElementInfo's shared text buffer. sendEvent keeps the cursor in state and hands
 * this object to the WordprocessingHandler registered for the wordprocessing namespace, or else
 * reports a plain start to the cursor's event handler; sendEndEvent does the same for the end.
 * When dirty is set, unbind rewrites the attribute list of the element at the cursor's current
 * level, while write first rebuilds the tag name and prefix and then runs the same attribute pass.
 * Enumerated values are turned into text by mappers held on the transform.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

import java.nio.ByteBuffer;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.EnumerationMapper;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

// Element state for a border; each has* flag marks whether the optional attribute is written

public final class Border2 implements java.lang.Cloneable, CursorState {

	/**
	 * Source of enumMapper, themeColorMapper and the cached onOffType used by writeAttributes;
	 * null when built with the no-argument constructor.
	 */
	final MsooxWordProcessingTransform transform;

	/**
	 * Enumeration code for the val attribute, turned into text by transform.enumMapper; unlike the
	 * other attributes it has no has* flag and is written on every pass.
	 */
	public int value;

	public String color;

	public boolean hasColor;

	public int themeColor;

	public boolean hasThemeColor;

	/**
	 * Raw bytes written as hex text through HexCodec; if hasThemeTint is set while this is null,
	 * the attribute is still written with an empty value. themeShade behaves the same way.
	 */
	public ByteBuffer themeTint;

	public boolean hasThemeTint;

	public ByteBuffer themeShade;

	public boolean hasThemeShade;

	/**
	 * Written in decimal under the attribute name sz; space below is written the same way under
	 * its own name.
	 */
	public long size;

	public boolean hasSize;

	public long space;

	public boolean hasSpace;

	/**
	 * Enumeration code mapped through the shared ST_OnOff mapper, as is frame.
	 */
	public int shadow;

	public boolean hasShadow;

	public int frame;

	public boolean hasFrame;

	/**
	 * Cursor stored by sendEvent and used by unbind and resolveRef; clone sets it to null so a
	 * copy is not tied to a cursor.
	 */
	public XmlCursor state;

	private boolean pending = false;

	public Border2(MsooxWordProcessingTransform transform) {
		this.transform = transform;
	}

	public Border2() {
		this.transform = null;
	}

	/**
	 * Gates unbind: when false, unbind returns without touching the element; readData and unbind
	 * both clear it.
	 */
	public boolean dirty = false;
	public final void readData(XmlCursor parser) throws java.io.IOException {
		dirty = false;
	}

	public boolean modified = false;
	public boolean isModified() { return modified; }

	/**
	 * Rebuilds the attribute list in the element at the bound cursor's current level. It needs a
	 * prior sendEvent() to set state, or parser is null. The cursor is passed as the
	 * TransformLookup and the element as the NamespaceResolver.
	 */
	public final void unbind() throws java.io.IOException {
		if (!dirty) {
			return;
		}
		dirty = false;
		XmlCursor parser;

		ElementInfo ei;
		ElementInfo ei0;
		parser = state;
		// The element at the cursor's current level acts both as the namespace resolver and as the
		// element whose attributes are rebuilt.
		ei = parser.levels[parser.elementLevel].element;
		ei0 = parser.levels[parser.elementLevel].element;
		parser.protectBuffer(ei.buf);
		writeAttributes(parser, ei0, ei);
	}

	/**
	 * Rebuilds the whole element: reset, tag name at offset 0, then a prefix only when the
	 * namespace differs by reference from the element's default namespace. Taking elementLength
	 * from buf.length() relies on reset() leaving the buffer empty; for tagName "top" and prefix
	 * "w" this gives elementLength 3, prefixOffset 3 and prefixLength 1.
	 */
	public final void write(TransformLookup transformLookup, net.solbero.core.xml.NamespaceResolver nsResolver,
			net.solbero.core.xml.XmlNamespace namespace, String tagName, net.solbero.core.xml.ElementInfo ei)
			throws java.io.IOException {
		ei.reset();
		ei.elementOffset = 0;
		ei.buf.append(tagName);
		ei.elementLength = ei.buf.length();
		ei.elementNamespace = namespace;
		if (ei.elementNamespace == ei.defaultNamespace) {
			ei.prefixLength = 0;
		} else {
			String prefix = ei.mapNamespace(ei.elementNamespace, nsResolver);
			ei.prefixOffset = ei.buf.length();
			ei.buf.append(prefix);
			ei.prefixLength = ei.buf.length() - ei.prefixOffset;
		}
		writeAttributes(transformLookup, nsResolver, ei);
	}

	/**
	 * Each attribute is stored as offsets into ei.buf, appended in the order value, local name,
	 * prefix, with each length taken as the growth of the buffer. Example: with buf at length 10
	 * and a 6-character value, valueOffset is 10, valueLength 6, nameOffset 16, nameLength 3 for
	 * val, and prefixOffset 19.
	 */
	public final void writeAttributes(TransformLookup transformLookup, net.solbero.core.xml.NamespaceResolver nsResolver,
			net.solbero.core.xml.ElementInfo ei) throws java.io.IOException {
		ei.modified = true;
		ElementInfo.AttributeInfo attr;
		String nsPrefix = null;

		// Restarting the count overwrites earlier attributes; AttributeInfo slots are reused and
		// only created when null, so ei.attributes needs nine slots when every flag is set.
		ei.attributeCount = 0;
		if (ei.attributes[ei.attributeCount] == null) {
			ei.attributes[ei.attributeCount] = ei.newAttribute();
		}
		attr = ei.attributes[ei.attributeCount];
		++ei.attributeCount;
		attr.kind = 0;
		StringBuffer buf = ei.buf;
		attr.valueOffset = buf.length();
		transform.enumMapper .unmapEnumeration(buf,  value);
		attr.valueLength = buf.length() - attr.valueOffset;
		attr.nameOffset = buf.length();
		buf.append("val");
		attr.nameLength = buf.length() - attr.nameOffset;
		// Every attribute here is in the wordprocessing namespace, so the prefix is looked up once
		// per call and reused by the later attributes.
		if (nsPrefix == null) {
			nsPrefix = nsResolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
		}
		attr.prefixOffset = buf.length();
		buf.append(nsPrefix);
		attr.prefixLength = buf.length() - attr.prefixOffset;
		attr.namespace = XmlNamespace.openxml_wordprocessing;

		if (hasColor) {
			if (ei.attributes[ei.attributeCount] == null) {
				ei.attributes[ei.attributeCount] = ei.newAttribute();
			}
			attr = ei.attributes[ei.attributeCount];
			++ei.attributeCount;
			attr.kind = 0;
			buf = ei.buf;
			attr.valueOffset = buf.length();
			// A null color still produces the attribute, with an empty value.
			if (color != null) {
				buf.append(color);
			}
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			buf.append("color");
			attr.nameLength = buf.length() - attr.nameOffset;
			if (nsPrefix == null) {
				nsPrefix = nsResolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
			}
			attr.prefixOffset = buf.length();
			buf.append(nsPrefix);
			attr.prefixLength = buf.length() - attr.prefixOffset;
			attr.namespace = XmlNamespace.openxml_wordprocessing;
		}

		if (hasThemeColor) {
			if (ei.attributes[ei.attributeCount] == null) {
				ei.attributes[ei.attributeCount] = ei.newAttribute();
			}
			attr = ei.attributes[ei.attributeCount];
			++ei.attributeCount;
			attr.kind = 0;
			buf = ei.buf;
			attr.valueOffset = buf.length();
			transform.themeColorMapper .unmapEnumeration(buf,  themeColor);
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			buf.append("themeColor");
			attr.nameLength = buf.length() - attr.nameOffset;
			if (nsPrefix == null) {
				nsPrefix = nsResolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
			}
			attr.prefixOffset = buf.length();
			buf.append(nsPrefix);
			attr.prefixLength = buf.length() - attr.prefixOffset;
			attr.namespace = XmlNamespace.openxml_wordprocessing;
		}

		if (hasThemeTint) {
			if (ei.attributes[ei.attributeCount] == null) {
				ei.attributes[ei.attributeCount] = ei.newAttribute();
			}
			attr = ei.attributes[ei.attributeCount];
			++ei.attributeCount;
			attr.kind = 0;
			buf = ei.buf;
			attr.valueOffset = buf.length();
			if (themeTint != null) {
				net.solbero.core.xml.HexCodec.encode(themeTint, buf);
			}
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			buf.append("themeTint");
			attr.nameLength = buf.length() - attr.nameOffset;
			if (nsPrefix == null) {
				nsPrefix = nsResolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
			}
			attr.prefixOffset = buf.length();
			buf.append(nsPrefix);
			attr.prefixLength = buf.length() - attr.prefixOffset;
			attr.namespace = XmlNamespace.openxml_wordprocessing;
		}

		if (hasThemeShade) {
			if (ei.attributes[ei.attributeCount] == null) {
				ei.attributes[ei.attributeCount] = ei.newAttribute();
			}
			attr = ei.attributes[ei.attributeCount];
			++ei.attributeCount;
			attr.kind = 0;
			buf = ei.buf;
			attr.valueOffset = buf.length();
			if (themeShade != null) {
				net.solbero.core.xml.HexCodec.encode(themeShade, buf);
			}
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			buf.append("themeShade");
			attr.nameLength = buf.length() - attr.nameOffset;
			if (nsPrefix == null) {
				nsPrefix = nsResolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
			}
			attr.prefixOffset = buf.length();
			buf.append(nsPrefix);
			attr.prefixLength = buf.length() - attr.prefixOffset;
			attr.namespace = XmlNamespace.openxml_wordprocessing;
		}

		if (hasSize) {
			if (ei.attributes[ei.attributeCount] == null) {
				ei.attributes[ei.attributeCount] = ei.newAttribute();
			}
			attr = ei.attributes[ei.attributeCount];
			++ei.attributeCount;
			attr.kind = 0;
			buf = ei.buf;
			attr.valueOffset = buf.length();
			buf.append(size);
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			buf.append("sz");
			attr.nameLength = buf.length() - attr.nameOffset;
			if (nsPrefix == null) {
				nsPrefix = nsResolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
			}
			attr.prefixOffset = buf.length();
			buf.append(nsPrefix);
			attr.prefixLength = buf.length() - attr.prefixOffset;
			attr.namespace = XmlNamespace.openxml_wordprocessing;
		}

		if (hasSpace) {
			if (ei.attributes[ei.attributeCount] == null) {
				ei.attributes[ei.attributeCount] = ei.newAttribute();
			}
			attr = ei.attributes[ei.attributeCount];
			++ei.attributeCount;
			attr.kind = 0;
			buf = ei.buf;
			attr.valueOffset = buf.length();
			buf.append(space);
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			buf.append("space");
			attr.nameLength = buf.length() - attr.nameOffset;
			if (nsPrefix == null) {
				nsPrefix = nsResolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
			}
			attr.prefixOffset = buf.length();
			buf.append(nsPrefix);
			attr.prefixLength = buf.length() - attr.prefixOffset;
			attr.namespace = XmlNamespace.openxml_wordprocessing;
		}

		if (hasShadow) {
			if (ei.attributes[ei.attributeCount] == null) {
				ei.attributes[ei.attributeCount] = ei.newAttribute();
			}
			attr = ei.attributes[ei.attributeCount];
			++ei.attributeCount;
			attr.kind = 0;
			buf = ei.buf;
			attr.valueOffset = buf.length();
			// The ST_OnOff mapper is fetched from transformLookup on first use and cached on the
			// transform, so every instance sharing that transform reuses it; the cast requires the
			// lookup to return an EnumerationMapper.
			if (transform .onOffType == null) transform .onOffType =
			transformLookup.getForeignType(
				XmlNamespace.openxml_office_sharedtypes,
				"ST_OnOff");
			((EnumerationMapper)transform .onOffType) .unmapEnumeration(buf, shadow);
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			buf.append("shadow");
			attr.nameLength = buf.length() - attr.nameOffset;
			if (nsPrefix == null) {
				nsPrefix = nsResolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
			}
			attr.prefixOffset = buf.length();
			buf.append(nsPrefix);
			attr.prefixLength = buf.length() - attr.prefixOffset;
			attr.namespace = XmlNamespace.openxml_wordprocessing;
		}

		if (hasFrame) {
			if (ei.attributes[ei.attributeCount] == null) {
				ei.attributes[ei.attributeCount] = ei.newAttribute();
			}
			attr = ei.attributes[ei.attributeCount];
			++ei.attributeCount;
			attr.kind = 0;
			buf = ei.buf;
			attr.valueOffset = buf.length();
			if (transform .onOffType == null) transform .onOffType =
			transformLookup.getForeignType(
				XmlNamespace.openxml_office_sharedtypes,
				"ST_OnOff");
			((EnumerationMapper)transform .onOffType) .unmapEnumeration(buf, frame);
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			buf.append("frame");
			attr.nameLength = buf.length() - attr.nameOffset;
			if (nsPrefix == null) {
				nsPrefix = nsResolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
			}
			attr.prefixOffset = buf.length();
			buf.append(nsPrefix);
			attr.prefixLength = buf.length() - attr.prefixOffset;
			attr.namespace = XmlNamespace.openxml_wordprocessing;
		}

	}

	/**
	 * Shallow copy: flags, numbers and the themeTint and themeShade buffer references are shared
	 * with the original, dirty and modified are copied, and only state is cleared.
	 */
	@Override
	public final Object clone() {
		try {
			Border2 result = (Border2)super.clone();
			result.state = null;
			return result;
		} catch (CloneNotSupportedException ex) {
			throw new Error("Can't happen???");
		}
	}

	public void setVariables(XmlCursor parser) throws java.io.IOException {
	}

	/**
	 * Records the cursor so unbind and resolveRef can use it later; a registered handler receives
	 * this object and is stored as the level's namespaceHandler, otherwise only the bare element
	 * start is reported.
	 */
	public final void sendEvent(XmlCursor parser) throws java.io.IOException {
		state = parser;
		ParseState ps = parser.levels[parser.elementLevel];
		ElementEventListener listener = parser.getEventHandler(XmlNamespace.openxml_wordprocessing);
		if (listener != null) {
			WordprocessingHandler handler =
				(WordprocessingHandler)listener;
			handler.handle(ps.elementId, ps.element, this);
			ps.namespaceHandler = listener;
		} else {
			parser.eventHandler.startElement(ps.element);
		}
	}

	/**
	 * Looks the handler up again rather than reading namespaceHandler, and reports the end through
	 * afterBorder2 or the generic endElement.
	 */
	public final void sendEndEvent(XmlCursor parser) throws java.io.IOException {
		ParseState ps = parser.levels[parser.elementLevel];
		ElementEventListener listener = parser.getEventHandler(XmlNamespace.openxml_wordprocessing);
		if (listener != null) {
			WordprocessingHandler handler =
				(WordprocessingHandler)listener;
			handler.afterBorder2(ps.elementId, ps.element);
		} else {
			parser.eventHandler.endElement(ps.element);
		}
	}

	/**
	 * Makes the stored cursor active again and returns false without using index or streamState;
	 * it needs state set by sendEvent.
	 */
	public boolean resolveRef(XmlCursor parser, int index, StreamState streamState) throws java.io.IOException {
		XmlCursor current = state;
		boolean found = false;
		state = current;
		state.makeActive();
		return found;
	}

	/**
	 * Always returns 0. Before that, when the parent level's element is not empty and the depth is
	 * above 2, it consumes the element end; the parent lookup runs before the depth check, so
	 * elementLevel must be at least 1.
	 */
	public final int moveNextChild(XmlCursor parser) throws java.io.IOException {
		int nextSibling = 0;

		if (!parser.levels[parser.elementLevel-1].element.elementEmpty && parser.elementLevel > 2) {
			parser.readElementEnd(false);
		}

		return nextSibling;
	}
}
