/*
 * Holds one enumeration value for a wordprocessing element and writes it back as a single val
 * attribute. sendEvent binds the cursor and offers this object to the registered
 * WordprocessingHandler or the generic handler; sendEndEvent ends the element the same way. write
 * resets the target element, sets its name and optional prefix, and calls writeAttributes; unbind
 * does the same attribute rewrite in place on the cursor's current element while pending is true.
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

public final class ValueElement implements Cloneable, CursorState {
	// ValueElement
	final MsooxWordProcessingTransform transform;
	public boolean pending;
	public boolean modified;

	private boolean active = false;

	/**
	 * Index understood by the transform's valueMapper; it is always written, as no presence flag
	 * guards it.
	 */
	public int value;

	public XmlCursor reader;

	public ValueElement(MsooxWordProcessingTransform transform) {
		this.transform = transform;
	}

	/**
	 * In this constructor, the variables are the default value, or 0 for primitives.
	 */
	public ValueElement() {
		transform = null;
	}

	@Override
	public final void readData(XmlCursor r) throws IOException {
		pending = false;
	}

	@Override
	public boolean isModified() {
		return modified;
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
		AttributeInfo toAttribute;		StringBuffer toBuf;
		// Exactly one slot is filled each call: the count restarts at 0 and slot 0 is reused or
		// created with newAttribute.
		toElement.attributeCount = 0;
		if (toElement.attributes[toElement.attributeCount] == null)
			toElement.attributes[toElement.attributeCount] = toElement.newAttribute();
		toAttribute = toElement.attributes[toElement.attributeCount++];
		toAttribute.kind = 0;

		toBuf = toElement.buf;
		// Value text, then "val", then the prefix are appended to the shared buffer; e.g. at
		// length 8 a two-character value spans 8..10, "val" 10..13 and the prefix starts at 13.
		toAttribute.valueOffset = toBuf.length();
		// Requires transform, so an instance from the no-argument constructor cannot write.
		transform.valueMapper.unmapEnumeration(toBuf, value);
		toAttribute.valueLength = toBuf.length() - toAttribute.valueOffset;
		toAttribute.nameOffset = toBuf.length();
		toBuf.append("val");
		toAttribute.nameLength = toBuf.length() - toAttribute.nameOffset;
		if (targetNamespace2 == null)
			targetNamespace2 = resolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
		toAttribute.prefixOffset = toBuf.length();
		toBuf.append(targetNamespace2);
		toAttribute.prefixLength = toBuf.length() - toAttribute.prefixOffset;
			toAttribute.namespace = XmlNamespace.openxml_wordprocessing;

	}

	@Override
	public final Object clone() {
		try {
			ValueElement value = (ValueElement) super.clone();
			// The copy loses its cursor and must go through sendEvent again before unbind,
			// resolveRef or getParentElementId.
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
		// With a registered wordprocessing handler this object is handed over and the handler
		// stored on the ParseState; otherwise startElement fires.
		ElementEventListener namespaceHandler = r.getEventHandler(XmlNamespace.openxml_wordprocessing);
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
			((WordprocessingHandler) namespaceHandler).afterValueElement(state.elementId, state.element);
		else
			r.eventHandler.endElement(state.element);
	}

	@Override
	public boolean resolveRef(XmlCursor r, int idRef, StreamState streamState) throws IOException {
		reader.makeActive();
		return false;
	}

	@Override
	public final int moveNextChild(XmlCursor r) throws IOException {
		// Inspects the parent level; only a non-empty parent with the cursor deeper than level 2
		// triggers readElementEnd(false), and the result is always 0.
		ElementInfo e = r.levels[r.elementLevel - 1].element;
		if (! e.elementEmpty) {
			if (r.elementLevel > 2)
				r.readElementEnd(false);
		}
		return 0;
	}

	/**
	 * Reads the element id one level above the cursor's current level, so reader must have been
	 * set by sendEvent.
	 */
	public int getParentElementId() {
		return reader.levels[reader.elementLevel - 1].elementId;
	}

}
