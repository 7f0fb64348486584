/*
 * Carries a bookmark reference's id and optional displacement while an XmlCursor streams a
 * wordprocessing document, and writes them back into an ElementInfo buffer. sendEvent binds the
 * cursor to reader and passes this object to the WordprocessingHandler registered for the
 * wordprocessing namespace, or to the cursor's generic handler; sendEndEvent mirrors that for the
 * element end. write lays down the element name and prefix, then calls writeAttributes, which
 * emits id and, only when hasDisplacement is set, displacedByCustomXml. unbind rewrites the
 * current element's attributes only while pending is true.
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

public final class BookmarkRef implements Cloneable, CursorState {
	// BookmarkRef
	final MsooxWordProcessingTransform transform;
	/**
	 * unbind writes nothing unless this is true; readData and unbind both reset it to false.
	 */
	public boolean pending;
	public boolean modified;

	private boolean parsed = false;

	public String id;

	public int displacement;
	/**
	 * Presence flag for displacement: without it writeAttributes skips displacedByCustomXml
	 * whatever displacement holds.
	 */
	public boolean hasDisplacement;

	/**
	 * Bound by sendEvent and used by unbind and resolveRef; clones get null here.
	 */
	public XmlCursor reader;

	public BookmarkRef(MsooxWordProcessingTransform transform) {
		this.transform = transform;
	}

	/**
	 * In this constructor, the variables are the default value, or 0 for primitives.
	 */
	public BookmarkRef() {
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
		// Source and target are the same element at the current level, so attributes are rewritten
		// in place after its buffer goes through protectBuffer.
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
		// Reference comparison; a target equal to the default namespace gets prefixLength 0, any
		// other gets its mapped prefix appended after the name.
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
		// Slots are reused: the count restarts at 0 and newAttribute is only called for a slot
		// that is still null.
		toElement.attributeCount = 0;
		if (toElement.attributes[toElement.attributeCount] == null)
			toElement.attributes[toElement.attributeCount] = toElement.newAttribute();
		toAttribute = toElement.attributes[toElement.attributeCount++];
		toAttribute.kind = 0;

		toBuf = toElement.buf;
		// Value, name and prefix follow each other in the shared buffer; e.g. at length 20 with id
		// "7", the value spans 20..21, "id" 21..23 and the prefix starts at 23. A null id gives an
		// empty value.
		toAttribute.valueOffset = toBuf.length();
		if (id != null) {
			toBuf.append(id);
		}
		toAttribute.valueLength = toBuf.length() - toAttribute.valueOffset;
		toAttribute.nameOffset = toBuf.length();
		toBuf.append("id");
		toAttribute.nameLength = toBuf.length() - toAttribute.nameOffset;
		if (targetNamespace2 == null)
			targetNamespace2 = resolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
		toAttribute.prefixOffset = toBuf.length();
		toBuf.append(targetNamespace2);
		toAttribute.prefixLength = toBuf.length() - toAttribute.prefixOffset;
			toAttribute.namespace = XmlNamespace.openxml_wordprocessing;

		if (hasDisplacement) {
			if (toElement.attributes[toElement.attributeCount] == null)
				toElement.attributes[toElement.attributeCount] = toElement.newAttribute();
			toAttribute = toElement.attributes[toElement.attributeCount++];
			toAttribute.kind = 0;

			toBuf = toElement.buf;
			toAttribute.valueOffset = toBuf.length();
			// Turns the int back into text through the transform's displacementMapper, so this
			// branch needs the constructor that sets transform.
			transform.displacementMapper.unmapEnumeration(toBuf, displacement);
			toAttribute.valueLength = toBuf.length() - toAttribute.valueOffset;
			toAttribute.nameOffset = toBuf.length();
			toBuf.append("displacedByCustomXml");
			toAttribute.nameLength = toBuf.length() - toAttribute.nameOffset;
			if (targetNamespace2 == null)
				targetNamespace2 = resolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
			toAttribute.prefixOffset = toBuf.length();
			toBuf.append(targetNamespace2);
			toAttribute.prefixLength = toBuf.length() - toAttribute.prefixOffset;
				toAttribute.namespace = XmlNamespace.openxml_wordprocessing;

		}
	}

	@Override
	public final Object clone() {
		try {
			BookmarkRef value = (BookmarkRef) super.clone();
			// The shallow copy keeps all field values but is detached from the cursor until
			// sendEvent binds it again.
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
		// A registered wordprocessing handler receives this object and is recorded on the
		// ParseState; without one only the generic startElement fires.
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
			((WordprocessingHandler) namespaceHandler).afterBookmarkRef(state.elementId, state.element);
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
		ElementInfo e = r.levels[r.elementLevel - 1].element;
		if (! e.elementEmpty) {
			// readElementEnd(false) runs only when the parent element is not empty and the cursor
			// is deeper than level 2; 0 is returned in every case.
			if (r.elementLevel > 2)
				r.readElementEnd(false);
		}
		return 0;
	}

}
