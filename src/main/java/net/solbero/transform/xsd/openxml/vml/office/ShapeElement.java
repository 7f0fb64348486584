/*
 * Holds the attribute values of one element in the VML office namespace and writes them into an
 * ElementInfo buffer. Each attribute has a has-flag that decides whether it is emitted and a value
 * field that supplies its text. writeAttributes appends each emitted attribute's text to the
 * element's shared StringBuffer and records offsets and lengths in reusable AttributeInfo slots.
 * write rebuilds the element name and prefix first, then the attributes; unbind repeats the
 * attribute write for the cursor's current element while pending is set. sendEvent saves the
 * cursor in context, which unbind and resolveRef later use, and routes start and end events to an
 * office-namespace handler when one is registered.
 */
package net.solbero.transform.xsd.openxml.vml.office;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.ElementInfo.AttributeInfo;
import net.solbero.core.xml.EnumerationMapper;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class ShapeElement extends Object implements Cloneable, CursorState {

	/**
	 * Set by sendEvent and read by unbind and resolveRef, so sendEvent must run before either of
	 * them; clone clears it.
	 */
	public XmlCursor context;
	private boolean initialized = false;

	final VmlOfficeTransform transform;
	/**
	 * Enumeration index turned into attribute text through the ST_Ext mapper; it is written only
	 * when hasExt is true.
	 */
	public int extValue;
	public boolean hasExt;
	/**
	 * Gate for unbind: readData clears it, and unbind clears it before writing, so one pending
	 * state produces at most one attribute write.
	 */
	public boolean pending;
	public boolean hasId;
	public String id;
	public boolean hasOn;
	public int onValue;
	public boolean hasOffset;
	public String offset;
	public boolean hasOrigin;
	public String origin;
	public boolean hasMatrix;
	public String matrix;

	public boolean isModified() {
		return modified;
	}
	public boolean modified;
	public ShapeElement(VmlOfficeTransform transform) {
		this.transform = transform;
	}
	public ShapeElement() {
		this.transform = null;
	}

	public void readData(XmlCursor cursor) throws IOException {
		pending = false;
	}
	/**
	 * Rewrites the attributes of the element at the cursor's current level, calling protectBuffer
	 * on that element's buffer before appending to it.
	 */
	public void unbind() throws IOException {
		if (!pending)
			return;
		pending = false;
		XmlCursor cursor = context;
		ElementInfo element = cursor.levels[cursor.elementLevel].element;
		ElementInfo elementInfo = cursor.levels[cursor.elementLevel].element;
		cursor.protectBuffer(element.buf);
		writeAttributes(cursor, elementInfo, element);
	}
	/**
	 * The element name is placed at offset 0 and its length is taken from the whole buffer length.
	 * A prefix is appended only when the namespace differs, by reference, from the element's
	 * default namespace.
	 */
	public void write(TransformLookup lookup, NamespaceResolver prefixResolver,
			XmlNamespace namespace, String elementName,
			ElementInfo element) throws IOException {
		element.reset();
		element.elementOffset = 0;
		element.buf.append(elementName);
		element.elementLength = element.buf.length();
		element.elementNamespace = namespace;
		if (element.elementNamespace == element.defaultNamespace) {
			element.prefixLength = 0;
		} else {
			String prefix = element.mapNamespace(element.elementNamespace, prefixResolver);
			element.prefixOffset = element.buf.length();
			element.buf.append(prefix);
			element.prefixLength = element.buf.length() - element.prefixOffset;
		}
		writeAttributes(lookup, prefixResolver, element);
	}
	/**
	 * attributeCount restarts at 0 and existing slots are reused; a new AttributeInfo is created
	 * only for a null slot. For each attribute the buffer gets the value, then the name, then an
	 * optional prefix. Example: id "s1" at buffer length 10 gives valueOffset 10, valueLength 2,
	 * nameOffset 12, nameLength 2. The emission order is fixed: ext, id, on, offset, origin,
	 * matrix.
	 */
	public void writeAttributes(TransformLookup lookup, NamespaceResolver prefixResolver,
			ElementInfo element) throws IOException {
		element.modified = true;
		AttributeInfo attributeInfo = null;
		element.attributeCount = 0;
		StringBuffer buf;
		if (hasExt) {
			if (element.attributes[element.attributeCount] == null)
				element.attributes[element.attributeCount] = element.newAttribute();
			AttributeInfo attribute = element.attributes[element.attributeCount];
			element.attributeCount ++;
			attribute.kind = 0;
			buf = element.buf;
			attribute.valueOffset = buf.length();
			// The ST_Ext mapper is looked up once and cached on the transform, so every instance
			// sharing that transform reuses it. A transform is required here; the no-argument
			// constructor leaves it null.
			if (transform.deferredHandler8 == null)
				transform.deferredHandler8 = lookup.getForeignType(XmlNamespace.openxml_vml_main, "ST_Ext");
			((EnumerationMapper) transform.deferredHandler8).unmapEnumeration(buf, extValue);
			attribute.valueLength = buf.length() - attribute.valueOffset;
			attribute.nameOffset = buf.length();
			buf.append("ext");
			attribute.nameLength = buf.length() - attribute.nameOffset;
			attribute.namespace = XmlNamespace.openxml_vml_main;
			// ext is the only attribute written with a namespace and prefix; the others get
			// prefixLength 0 and the unknown namespace.
			String prefix = element.mapNamespace(attribute.namespace, prefixResolver);
			attribute.prefixOffset = buf.length();
			buf.append(prefix);
			attribute.prefixLength = buf.length() - attribute.prefixOffset;
		}
		if (hasId) {
			if (element.attributes[element.attributeCount] == null)
				element.attributes[element.attributeCount] = element.newAttribute();
			AttributeInfo attribute = element.attributes[element.attributeCount];
			element.attributeCount ++;
			attribute.kind = 0;
			buf = element.buf;
			attribute.valueOffset = buf.length();

			// A null id still emits an id attribute, with valueLength 0.
			if (id != null) {
				buf.append(id);
			}
			attribute.valueLength = buf.length() - attribute.valueOffset;
			attribute.nameOffset = buf.length();
			buf.append("id");
			attribute.nameLength = buf.length() - attribute.nameOffset;
			attribute.prefixLength = 0;
			attribute.namespace = XmlNamespace.unknownNamespace;
		}

		if (hasOn) {
			if (element.attributes[element.attributeCount] == null)
				element.attributes[element.attributeCount] = element.newAttribute();
			AttributeInfo attribute = element.attributes[element.attributeCount];
			element.attributeCount ++;
			attribute.kind = 0;
			buf = element.buf;
			attribute.valueOffset = buf.length();
			// on is turned into text through the shared-types ST_TrueFalse mapper, cached in
			// deferredHandler1 in the same way as the ext mapper.
			if (transform.deferredHandler1 == null)
				transform.deferredHandler1 = lookup.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
			((EnumerationMapper) transform.deferredHandler1).unmapEnumeration(buf, onValue);
			attribute.valueLength = buf.length() - attribute.valueOffset;
			attribute.nameOffset = buf.length();
			buf.append("on");
			attribute.nameLength = buf.length() - attribute.nameOffset;
			attribute.prefixLength = 0;
			attribute.namespace = XmlNamespace.unknownNamespace;
		}

		if (hasOffset) {
			if (element.attributes[element.attributeCount] == null)
				element.attributes[element.attributeCount] = element.newAttribute();
			AttributeInfo attribute = element.attributes[element.attributeCount];
			element.attributeCount ++;
			attribute.kind = 0;
			buf = element.buf;
			attribute.valueOffset = buf.length();
			if (offset != null) {
				buf.append(offset);
			}

			attribute.valueLength = buf.length() - attribute.valueOffset;
			attribute.nameOffset = buf.length();
			buf.append("offset");
			attribute.nameLength = buf.length() - attribute.nameOffset;
			attribute.prefixLength = 0;
			attribute.namespace = XmlNamespace.unknownNamespace;
		}

		if (hasOrigin) {
			if (element.attributes[element.attributeCount] == null)
				element.attributes[element.attributeCount] = element.newAttribute();
			AttributeInfo attribute = element.attributes[element.attributeCount];
			element.attributeCount ++;
			attribute.kind = 0;
			buf = element.buf;
			attribute.valueOffset = buf.length();
			if (origin != null) {
				buf.append(origin);
			}
			attribute.valueLength = buf.length() - attribute.valueOffset;
			attribute.nameOffset = buf.length();
			buf.append("origin");
			attribute.nameLength = buf.length() - attribute.nameOffset;
			attribute.prefixLength = 0;
			attribute.namespace = XmlNamespace.unknownNamespace;
		}

		if (hasMatrix) {
			if (element.attributes[element.attributeCount] == null)
				element.attributes[element.attributeCount] = element.newAttribute();
			AttributeInfo attribute = element.attributes[element.attributeCount];
			element.attributeCount ++;
			attribute.kind = 0;
			buf = element.buf;
			attribute.valueOffset = buf.length();
			if (matrix != null) {
				buf.append(matrix);
			}
			attribute.valueLength = buf.length() - attribute.valueOffset;
			attribute.nameOffset = buf.length();
			buf.append("matrix");
			attribute.nameLength = buf.length() - attribute.nameOffset;
			attribute.prefixLength = 0;
			attribute.namespace = XmlNamespace.unknownNamespace;
		}
	}
	/**
	 * The copy is shallow apart from context, which is nulled so the copy is not tied to this
	 * cursor until its own sendEvent.
	 */
	public Object clone() {
		try {
			ShapeElement attrs = (ShapeElement) super.clone();
			attrs.context = null;
			return attrs;
		} catch (CloneNotSupportedException cloneNotSupportedException) {
			throw new Error("Can't happen???");
		}
	}
	public void setVariables(XmlCursor cursor) throws IOException {}
	/**
	 * When a handler is found it is also stored as the level's namespaceHandler; otherwise the
	 * cursor's generic handler gets only the ElementInfo.
	 */
	public void sendEvent(XmlCursor cursor) throws IOException {
		context = cursor;
		ParseState thisState = cursor.levels[cursor.elementLevel];
		ElementEventListener handler = cursor.getEventHandler(XmlNamespace.openxml_vml_office);
		if (handler != null) {
			((OfficeEventHandler) handler).startElement17(thisState.elementId,
					thisState.element, this);
			thisState.namespaceHandler = handler;
		} else
			cursor.eventHandler.startElement(thisState.element);
	}
	public void sendEndEvent(XmlCursor cursor) throws IOException {
		ParseState thisState = cursor.levels[cursor.elementLevel];
		ElementEventListener handler = cursor.getEventHandler(XmlNamespace.openxml_vml_office);
		if (handler != null)
			((OfficeEventHandler) handler).endElement16(thisState.elementId,
					thisState.element);
		else
			cursor.eventHandler.endElement(thisState.element);
	}
	public boolean resolveRef(XmlCursor cursor, int elemIndex,
			StreamState state) throws IOException {
		// Ignores its parameters, reactivates the saved context cursor and always reports false.
		XmlCursor current = context;
		boolean bool = false;
		context = current;
		context.makeActive();
		return bool;
	}
	public int moveNextChild(XmlCursor cursor) throws IOException {
		// This element has no children; just consume its end tag.
		if (!cursor.levels[cursor.elementLevel - 1].element.elementEmpty && cursor.elementLevel > 2) {
			cursor.readElementEnd(false);
		}
		return 0;
	}
}
