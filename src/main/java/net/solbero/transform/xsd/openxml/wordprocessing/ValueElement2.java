/*
 * Holds one enumeration code for an element whose only possible attribute is val, and writes it
 * back into an ElementInfo's shared buffer as offset and length records. sendEvent keeps the
 * cursor and passes this object to the registered WordprocessingHandler, or reports a plain start;
 * sendEndEvent reports the end through afterValueElement2 or the generic endElement. unbind
 * rewrites the current element's attributes only when dirty is set, and write rebuilds tag name
 * and prefix before the same pass.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

// Element state with a single optional enumerated "val" attribute

public final class ValueElement2 implements java.lang.Cloneable, CursorState {

	final MsooxWordProcessingTransform transform;

	/**
	 * Enumeration code turned into text by transform.valueMapper; written only when hasValue is
	 * set.
	 */
	public int value;

	public boolean hasValue;

	public XmlCursor state;

	private boolean pending = false;

	public ValueElement2(MsooxWordProcessingTransform transform) {
		this.transform = transform;
	}

	public ValueElement2() {
		this.transform = null;
	}

	public boolean dirty = false;
	public final void readData(XmlCursor parser) throws java.io.IOException {
		dirty = false;
	}

	public boolean modified = false;
	public boolean isModified() { return modified; }

	public final void unbind() throws java.io.IOException {
		if (!dirty) {
			return;
		}
		dirty = false;
		XmlCursor parser;

		ElementInfo ei;
		ElementInfo ei0;
		parser = state;
		ei = parser.levels[parser.elementLevel].element;
		ei0 = parser.levels[parser.elementLevel].element;
		parser.protectBuffer(ei.buf);
		writeAttributes(parser, ei0, ei);
	}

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
	 * With hasValue false the element ends up with zero attributes; otherwise val is stored as
	 * value, name and prefix appended in that order to ei.buf, e.g. buf at length 4 and a
	 * 2-character value give valueOffset 4, valueLength 2, nameOffset 6 and prefixOffset 9.
	 */
	public final void writeAttributes(TransformLookup transformLookup, net.solbero.core.xml.NamespaceResolver nsResolver,
			net.solbero.core.xml.ElementInfo ei) throws java.io.IOException {
		ei.modified = true;
		ElementInfo.AttributeInfo attr;
		String nsPrefix = null;

		ei.attributeCount = 0;
		if (hasValue) {
			if (ei.attributes[ei.attributeCount] == null) {
				ei.attributes[ei.attributeCount] = ei.newAttribute();
			}
			attr = ei.attributes[ei.attributeCount];
			++ei.attributeCount;
			attr.kind = 0;
			StringBuffer buf = ei.buf;
			attr.valueOffset = buf.length();
			transform.valueMapper .unmapEnumeration(buf,  value);
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			buf.append("val");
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
	 * Shallow copy with state cleared so the copy is not tied to a cursor; value, hasValue, dirty
	 * and modified carry over.
	 */
	@Override
	public final Object clone() {
		try {
			ValueElement2 result = (ValueElement2)super.clone();
			result.state = null;
			return result;
		} catch (CloneNotSupportedException ex) {
			throw new Error("Can't happen???");
		}
	}

	public void setVariables(XmlCursor parser) throws java.io.IOException {
	}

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

	public final void sendEndEvent(XmlCursor parser) throws java.io.IOException {
		ParseState ps = parser.levels[parser.elementLevel];
		ElementEventListener listener = parser.getEventHandler(XmlNamespace.openxml_wordprocessing);
		if (listener != null) {
			WordprocessingHandler handler =
				(WordprocessingHandler)listener;
			handler.afterValueElement2(ps.elementId, ps.element);
		} else {
			parser.eventHandler.endElement(ps.element);
		}
	}

	/**
	 * Reactivates the cursor stored by sendEvent and returns false without using index or
	 * streamState.
	 */
	public boolean resolveRef(XmlCursor parser, int index, StreamState streamState) throws java.io.IOException {
		XmlCursor current = state;
		boolean found = false;
		state = current;
		state.makeActive();
		return found;
	}

	/**
	 * Always returns 0, first consuming the element end when the parent level's element is not
	 * empty and the depth is above 2.
	 */
	public final int moveNextChild(XmlCursor parser) throws java.io.IOException {
		int nextSibling = 0;

		if (!parser.levels[parser.elementLevel-1].element.elementEmpty && parser.elementLevel > 2) {
			parser.readElementEnd(false);
		}

		return nextSibling;
	}
}
