/*
 * Writes one namespaced val attribute whose text comes from passing enumValue through the
 * transform's enumeration mapper. sendEvent stores the active cursor in context and routes the
 * start event to the wordprocessing handler if one is registered, else to the cursor's generic
 * handler. write builds a whole element and writeVal builds its attribute list, each appending
 * segments to the element's shared buffer and recording them as offset and length. unbind runs
 * writeVal on the cursor's current element only while pending is set, and readData clears that
 * flag.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

import java.io.IOException;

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

public final class EnumAttributeHandler2 implements Cloneable, CursorState {

	/**
	 * Supplies enumerationMapper to writeVal; the no-argument constructor leaves it null, so
	 * writing needs an instance built with a transform.
	 */
	final MsooxWordProcessingTransform transform;
	public void setVariables(XmlCursor cursor) throws IOException {
	} 

	public EnumAttributeHandler2() {
		this.transform = null;
	}

	public EnumAttributeHandler2(MsooxWordProcessingTransform transform) {
		this.transform = transform;
	}

	public final void readData(XmlCursor cursor) throws IOException {
		pending = false;
	} 


	/**
	 * Writes at most once per pending cycle, because pending is cleared first. The buffer is
	 * protected before writeVal appends to it; the cursor acts as the TransformLookup and the
	 * current element as both resolver and target.
	 */
	public final void unbind() throws IOException {
		if (!pending) {
			return;
		}
		pending = false;
		EnumAttributeHandler2 handler = this;
		ElementInfo element = handler.context.levels[handler.context.elementLevel].element;
		XmlCursor cursor = handler.context;
		ElementInfo info_1 = handler.context.levels[handler.context.elementLevel].element;
		cursor.protectBuffer(element.buf);
		handler.writeVal(cursor, info_1, element);
	} 


	/**
	 * The name goes at offset 0, and a prefix follows it only when the namespace differs from the
	 * element's default; for elementType "tab", elementLength is 3 and any prefix starts at 3.
	 */
	final public void write(TransformLookup outerTransform, NamespaceResolver resolver, XmlNamespace elementNamespace, String elementType, ElementInfo element) throws IOException {
		element.reset();
		element.elementOffset = 0;
		element.buf.append(elementType);
		element.elementLength = element.buf.length();
		element.elementNamespace = elementNamespace;
		if (element.elementNamespace == element.defaultNamespace) {
			element.prefixLength = 0;
		} else {
			String sw = element.mapNamespace(element.elementNamespace, resolver);
			element.prefixOffset = element.buf.length();
			element.buf.append(sw);
			element.prefixLength = element.buf.length() - element.prefixOffset;
		}
		writeVal(outerTransform, resolver, element);
	}//write()


	/**
	 * Resetting attributeCount drops existing attributes, and slot 0 is reused if already
	 * allocated. Value, name and prefix are appended in that order, each offset being the buffer
	 * length before the append and each length its growth, so later appends leave earlier segments
	 * in place.
	 */
	final public void writeVal(TransformLookup outerTransform, NamespaceResolver resolver, ElementInfo element) throws IOException {
		element.modified = true;
		String prefix = null;
		element.attributeCount = 0;
		if (element.attributes[element.attributeCount] == null) {
			element.attributes[element.attributeCount] = element.newAttribute();
		}
		AttributeInfo attribute = element.attributes[element.attributeCount];
		element.attributeCount++;


		attribute.kind = 0;
		StringBuffer buf1 = element.buf;
		attribute.valueOffset = buf1.length();
		transform.enumerationMapper.unmapEnumeration(buf1, enumValue);
		attribute.valueLength = buf1.length() - attribute.valueOffset;


		attribute.nameOffset = buf1.length();
		buf1.append("val");
		attribute.nameLength = buf1.length() - attribute.nameOffset;
		if (prefix == null) {
			prefix = resolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
		}
		attribute.prefixOffset = buf1.length();
		buf1.append(prefix);
		attribute.prefixLength = buf1.length() - attribute.prefixOffset;
		attribute.namespace = XmlNamespace.openxml_wordprocessing;
	} 


	/**
	 * Shallow copy with context cleared, so the copy is not bound to the cursor that last sent an
	 * event.
	 */
	public final Object clone() {
		try {
			EnumAttributeHandler2 handler = (EnumAttributeHandler2) super.clone();
			handler.context = null;
			return handler;
		} catch (CloneNotSupportedException cloneexception) {
			throw new Error("Can't happen???");
		}
	}


	/**
	 * Reactivates the cursor stored by sendEvent, ignoring the argument, and always returns false.
	 */
	public boolean resolveRef(XmlCursor cursor, int element, StreamState state) throws IOException {
		XmlCursor current = context;
		boolean resolved = false;
		context = current;
		context.makeActive();
		return resolved;
	} 


	/**
	 * Takes no child content: unless the parent-level element is empty or the level is 2 or lower,
	 * it reads straight to the element end, then returns 0.
	 */
	public final int moveNextChild(XmlCursor cursor) throws IOException {
		if (!cursor.levels[cursor.elementLevel - 1].element.elementEmpty && cursor.elementLevel > 2) {
			cursor.readElementEnd(false);
		}
		return 0;
	}//moveNextChild()


	public final void sendEvent(XmlCursor cursor) throws IOException {
		context = cursor;
		ParseState element1 = cursor.levels[cursor.elementLevel];
		ElementEventListener handler = cursor.getEventHandler(XmlNamespace.openxml_wordprocessing);
		if (handler != null) {
			((WordprocessingHandler) handler).handle(element1.elementId, element1.element, this);
			element1.namespaceHandler = handler;
		} else {
			cursor.eventHandler.startElement(element1.element);
		}
	}//sendEvent()


	public final void sendEndEvent(XmlCursor cursor) throws IOException {
		ParseState element1 = cursor.levels[cursor.elementLevel];
		ElementEventListener handler = cursor.getEventHandler(XmlNamespace.openxml_wordprocessing);
		if (handler != null) {
			((WordprocessingHandler) handler).afterEnumAttributeHandler2(element1.elementId, element1.element);
		}
		else {
			cursor.eventHandler.endElement(element1.element);
		}
	}//sendEndEvent()


	public boolean isModified() {
		return modified;
	} 

	public XmlCursor context;

	public boolean modified;
	public int enumValue;

	public boolean pending;

	private boolean initialized=false;
}//EnumAttributeHandler2
