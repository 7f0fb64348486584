/*
 * Holds the attribute values of one custom UI control element as value and flag pairs, and turns
 * them back into an element record inside an ElementInfo buffer. write starts a fresh record with
 * the element name and, outside the default namespace, a prefix; appendAttributes then adds one
 * attribute for each set flag, in a fixed order. sendEvent stores the cursor in context and sends
 * the element start to the handler registered for the ms_2009_customui namespace, or else to the
 * cursor's generic handler; sendEndEvent sends the end the same way. unbind and resolveRef act on
 * that stored context, so they rely on sendEvent having run first, and a clone starts with no
 * context.
 */
package net.solbero.transform.xsd.ms2009.customui;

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

/**
 * Each value field pairs with a has-flag, and only the flag decides whether the attribute is
 * emitted. A set flag with a null string value still yields the attribute, with an empty value. A
 * cleared flag drops the attribute whatever its value field holds.
 */
public final class ControlElement12 implements Cloneable, CursorState {
	/**
	 * Supplies the expand enumeration mapping used by appendAttributes. It is null after the
	 * no-argument constructor, so such an instance can write every attribute except expand.
	 */
	final MS2009CustomUiTransform transform;

	public ControlElement12(MS2009CustomUiTransform t) {
		transform = t;
	}

	public ControlElement12() {
		transform = null;
	}

	/**
	 * Whether the contents of this object have been modified
	 */
	public boolean modified;

	private boolean released = false;
	public String idValue;
	public boolean hasId;
	public String idQValue;
	public boolean hasIdQ;
	public String tagValue;
	public boolean hasTag;
	public String onActionValue;
	public boolean hasOnAction;
	public String getPressedValue;
	public boolean hasGetPressed;
	/**
	 * Boolean attributes keep a primitive value, so they can never be null and always write as the
	 * text true or false.
	 */
	public boolean enabledValue;
	public boolean hasEnabled;
	public String getEnabledValue;
	public boolean hasGetEnabled;
	public String labelValue;
	public boolean hasLabel;
	public String getLabelValue;
	public boolean hasGetLabel;
	public boolean visibleValue;
	public boolean hasVisible;
	public String getVisibleValue;
	public boolean hasGetVisible;
	public String keytipValue;
	public boolean hasKeytip;
	public String getKeytipValue;
	public boolean hasGetKeytip;
	/**
	 * Kept as the int form of an enumeration; appendAttributes turns it back into text through
	 * transform.expandType.
	 */
	public int expandState;
	public boolean hasExpand;
	public String descriptionValue;
	public boolean hasDescription;
	public String getDescriptionValue;
	public boolean hasGetDescription;
	public String screentipValue;
	public boolean hasScreentip;
	public String getScreentipValue;
	public boolean hasGetScreentip;
	public String supertipValue;
	public boolean hasSupertip;
	public String getSupertipValue;
	public boolean hasGetSupertip;

	@Override
	public final void readData(XmlCursor cur) throws IOException {
		// Reading data clears any pending write-back, so a following unbind returns without
		// touching the buffer.
		unbindPending = false;
	}

	@Override
	public boolean isModified() {
		return modified;
	}

	/**
	 * Gates unbind: it writes values back only while this is true. Both readData and unbind clear
	 * it, so each setting leads to at most one write-back.
	 */
	public boolean unbindPending;

	@Override
	public final void unbind() throws IOException {
		if (!unbindPending)
			return;
		// Cleared before writing, so an IOException part-way through leaves no write-back pending.
		unbindPending = false;
		// Writes the bound values back into the current element's buffer
		XmlCursor cur = context;
		// ei and oldei are both taken from the element at the cursor's current level, so the same
		// record is passed in both positions.
		ElementInfo ei = cur.levels[cur.elementLevel].element;
		ElementInfo oldei = cur.levels[cur.elementLevel].element;
		// The element's buffer is protected through the cursor before attributes are appended to
		// it.
		cur.protectBuffer(ei.buf);
		appendAttributes(cur, oldei, ei);
	}

	@Override
	public final void write(TransformLookup lookup, NamespaceResolver namespaceResolver, XmlNamespace defaultNamespace,
			String elementName, ElementInfo ei) throws IOException {
		// Starts a fresh record: the name is placed at offset 0, and its length is read back from
		// the buffer, so every offset recorded later lies after the name.
		ei.reset();
		ei.elementOffset = 0;
		ei.buf.append(elementName);
		ei.elementLength = ei.buf.length();
		// The caller's default namespace becomes the element namespace. It is compared by
		// reference with the record's own default namespace to decide whether a prefix is needed.
		ei.elementNamespace = defaultNamespace;

		if (ei.elementNamespace == ei.defaultNamespace) {
			ei.prefixLength = 0;
		} else {
			// For any other namespace the resolver supplies a prefix, which is appended after the
			// name with its offset and length recorded. A prefixLength of 0 in the other branch
			// marks an unprefixed name.
			String prefix = ei.mapNamespace(ei.elementNamespace, namespaceResolver);
			ei.prefixOffset = ei.buf.length();
			ei.buf.append(prefix);
			ei.prefixLength = ei.buf.length() - ei.prefixOffset;
		}

		// Attributes go into the same buffer, after the name and any prefix.
		appendAttributes(lookup, namespaceResolver, ei);
	}

	/**
	 * Rebuilds the attribute list of ei from the has-flags, up to 20 attributes in a fixed order.
	 * Each one appends its value and then its name to ei.buf and records the offset and length of
	 * both. Example: buf holds button (length 6), id is b1 and enabled is true. id gets value
	 * offset 6, length 2 and name offset 8, length 2. enabled then gets value offset 10, length 4
	 * for true, and name offset 14, length 7.
	 */
	final public void appendAttributes(TransformLookup out, NamespaceResolver namespaceResolver, ElementInfo ei)
			throws IOException {
		ei.modified = true;
		// Resetting the count reuses slots from index 0, so the attributes array needs room for
		// every set flag, up to 20.
		ei.attributeCount = 0;
		{
			if (hasId) {
				// A slot is created only when it is empty and is otherwise overwritten in place,
				// so attribute objects are recycled from call to call.
				if (ei.attributes[ei.attributeCount] == null)
					ei.attributes[ei.attributeCount] = ei.newAttribute();
				ElementInfo.AttributeInfo attr = ei.attributes[ei.attributeCount];
				ei.attributeCount++;
				// Every attribute written here uses kind 0, no prefix and the unknown namespace.
				attr.kind = 0;
				StringBuffer buf = ei.buf;
				attr.valueOffset = buf.length();
				// A null value is skipped, which gives a zero-length value while the attribute is
				// still emitted.
				if (idValue != null)
					buf.append(idValue);
				attr.valueLength = buf.length() - attr.valueOffset;
				attr.nameOffset = buf.length();
				buf.append("id");
				attr.nameLength = buf.length() - attr.nameOffset;
				attr.prefixLength = 0;
				attr.namespace = XmlNamespace.unknownNamespace;
			}
		}

		{
			if (hasIdQ) {
				if (ei.attributes[ei.attributeCount] == null)
					ei.attributes[ei.attributeCount] = ei.newAttribute();
				ElementInfo.AttributeInfo attr = ei.attributes[ei.attributeCount];
				ei.attributeCount++;
				attr.kind = 0;
				StringBuffer buf = ei.buf;
				attr.valueOffset = buf.length();
				if (idQValue != null)
					buf.append(idQValue);
				attr.valueLength = buf.length() - attr.valueOffset;
				attr.nameOffset = buf.length();
				buf.append("idQ");
				attr.nameLength = buf.length() - attr.nameOffset;
				attr.prefixLength = 0;
				attr.namespace = XmlNamespace.unknownNamespace;
			}
		}

		{
			if (hasTag) {
				if (ei.attributes[ei.attributeCount] == null)
					ei.attributes[ei.attributeCount] = ei.newAttribute();
				ElementInfo.AttributeInfo attr = ei.attributes[ei.attributeCount];
				ei.attributeCount++;
				attr.kind = 0;
				StringBuffer buf = ei.buf;
				attr.valueOffset = buf.length();
				if (tagValue != null)
					buf.append(tagValue);
				attr.valueLength = buf.length() - attr.valueOffset;
				attr.nameOffset = buf.length();
				buf.append("tag");
				attr.nameLength = buf.length() - attr.nameOffset;
				attr.prefixLength = 0;
				attr.namespace = XmlNamespace.unknownNamespace;
			}
		}

		{
			if (hasOnAction) {
				if (ei.attributes[ei.attributeCount] == null)
					ei.attributes[ei.attributeCount] = ei.newAttribute();
				ElementInfo.AttributeInfo attr = ei.attributes[ei.attributeCount];
				ei.attributeCount++;
				attr.kind = 0;
				StringBuffer buf = ei.buf;
				attr.valueOffset = buf.length();
				if (onActionValue != null)
					buf.append(onActionValue);
				attr.valueLength = buf.length() - attr.valueOffset;
				attr.nameOffset = buf.length();
				buf.append("onAction");
				attr.nameLength = buf.length() - attr.nameOffset;
				attr.prefixLength = 0;
				attr.namespace = XmlNamespace.unknownNamespace;
			}
		}

		{
			if (hasGetPressed) {
				if (ei.attributes[ei.attributeCount] == null)
					ei.attributes[ei.attributeCount] = ei.newAttribute();
				ElementInfo.AttributeInfo attr = ei.attributes[ei.attributeCount];
				ei.attributeCount++;
				attr.kind = 0;
				StringBuffer buf = ei.buf;
				attr.valueOffset = buf.length();
				if (getPressedValue != null)
					buf.append(getPressedValue);
				attr.valueLength = buf.length() - attr.valueOffset;
				attr.nameOffset = buf.length();
				buf.append("getPressed");
				attr.nameLength = buf.length() - attr.nameOffset;
				attr.prefixLength = 0;
				attr.namespace = XmlNamespace.unknownNamespace;
			}
		}

		{
			if (hasEnabled) {
				if (ei.attributes[ei.attributeCount] == null)
					ei.attributes[ei.attributeCount] = ei.newAttribute();
				ElementInfo.AttributeInfo attr = ei.attributes[ei.attributeCount];
				ei.attributeCount++;
				attr.kind = 0;
				StringBuffer buf = ei.buf;
				attr.valueOffset = buf.length();
				// StringBuffer.append(boolean) writes true or false, giving a value length of 4 or
				// 5.
				buf.append(enabledValue);
				attr.valueLength = buf.length() - attr.valueOffset;
				attr.nameOffset = buf.length();
				buf.append("enabled");
				attr.nameLength = buf.length() - attr.nameOffset;
				attr.prefixLength = 0;
				attr.namespace = XmlNamespace.unknownNamespace;
			}
		}

		{
			if (hasGetEnabled) {
				if (ei.attributes[ei.attributeCount] == null)
					ei.attributes[ei.attributeCount] = ei.newAttribute();
				ElementInfo.AttributeInfo attr = ei.attributes[ei.attributeCount];
				ei.attributeCount++;
				attr.kind = 0;
				StringBuffer buf = ei.buf;
				attr.valueOffset = buf.length();
				if (getEnabledValue != null)
					buf.append(getEnabledValue);
				attr.valueLength = buf.length() - attr.valueOffset;
				attr.nameOffset = buf.length();
				buf.append("getEnabled");
				attr.nameLength = buf.length() - attr.nameOffset;
				attr.prefixLength = 0;
				attr.namespace = XmlNamespace.unknownNamespace;
			}
		}

		{
			if (hasLabel) {
				if (ei.attributes[ei.attributeCount] == null)
					ei.attributes[ei.attributeCount] = ei.newAttribute();
				ElementInfo.AttributeInfo attr = ei.attributes[ei.attributeCount];
				ei.attributeCount++;
				attr.kind = 0;
				StringBuffer buf = ei.buf;
				attr.valueOffset = buf.length();
				if (labelValue != null)
					buf.append(labelValue);
				attr.valueLength = buf.length() - attr.valueOffset;
				attr.nameOffset = buf.length();
				buf.append("label");
				attr.nameLength = buf.length() - attr.nameOffset;
				attr.prefixLength = 0;
				attr.namespace = XmlNamespace.unknownNamespace;
			}
		}

		{
			if (hasGetLabel) {
				if (ei.attributes[ei.attributeCount] == null)
					ei.attributes[ei.attributeCount] = ei.newAttribute();
				ElementInfo.AttributeInfo attr = ei.attributes[ei.attributeCount];
				ei.attributeCount++;
				attr.kind = 0;
				StringBuffer buf = ei.buf;
				attr.valueOffset = buf.length();
				if (getLabelValue != null)
					buf.append(getLabelValue);
				attr.valueLength = buf.length() - attr.valueOffset;
				attr.nameOffset = buf.length();
				buf.append("getLabel");
				attr.nameLength = buf.length() - attr.nameOffset;
				attr.prefixLength = 0;
				attr.namespace = XmlNamespace.unknownNamespace;
			}
		}

		{
			if (hasVisible) {
				if (ei.attributes[ei.attributeCount] == null)
					ei.attributes[ei.attributeCount] = ei.newAttribute();
				ElementInfo.AttributeInfo attr = ei.attributes[ei.attributeCount];
				ei.attributeCount++;
				attr.kind = 0;
				StringBuffer buf = ei.buf;
				attr.valueOffset = buf.length();
				// Same as enabled: the value is never null, so its length is always 4 or 5.
				buf.append(visibleValue);
				attr.valueLength = buf.length() - attr.valueOffset;
				attr.nameOffset = buf.length();
				buf.append("visible");
				attr.nameLength = buf.length() - attr.nameOffset;
				attr.prefixLength = 0;
				attr.namespace = XmlNamespace.unknownNamespace;
			}
		}

		{
			if (hasGetVisible) {
				if (ei.attributes[ei.attributeCount] == null)
					ei.attributes[ei.attributeCount] = ei.newAttribute();
				ElementInfo.AttributeInfo attr = ei.attributes[ei.attributeCount];
				ei.attributeCount++;
				attr.kind = 0;
				StringBuffer buf = ei.buf;
				attr.valueOffset = buf.length();
				if (getVisibleValue != null)
					buf.append(getVisibleValue);
				attr.valueLength = buf.length() - attr.valueOffset;
				attr.nameOffset = buf.length();
				buf.append("getVisible");
				attr.nameLength = buf.length() - attr.nameOffset;
				attr.prefixLength = 0;
				attr.namespace = XmlNamespace.unknownNamespace;
			}
		}

		{
			if (hasKeytip) {
				if (ei.attributes[ei.attributeCount] == null)
					ei.attributes[ei.attributeCount] = ei.newAttribute();
				ElementInfo.AttributeInfo attr = ei.attributes[ei.attributeCount];
				ei.attributeCount++;
				attr.kind = 0;
				StringBuffer buf = ei.buf;
				attr.valueOffset = buf.length();
				if (keytipValue != null)
					buf.append(keytipValue);
				attr.valueLength = buf.length() - attr.valueOffset;
				attr.nameOffset = buf.length();
				buf.append("keytip");
				attr.nameLength = buf.length() - attr.nameOffset;
				attr.prefixLength = 0;
				attr.namespace = XmlNamespace.unknownNamespace;
			}
		}

		{
			if (hasGetKeytip) {
				if (ei.attributes[ei.attributeCount] == null)
					ei.attributes[ei.attributeCount] = ei.newAttribute();
				ElementInfo.AttributeInfo attr = ei.attributes[ei.attributeCount];
				ei.attributeCount++;
				attr.kind = 0;
				StringBuffer buf = ei.buf;
				attr.valueOffset = buf.length();
				if (getKeytipValue != null)
					buf.append(getKeytipValue);
				attr.valueLength = buf.length() - attr.valueOffset;
				attr.nameOffset = buf.length();
				buf.append("getKeytip");
				attr.nameLength = buf.length() - attr.nameOffset;
				attr.prefixLength = 0;
				attr.namespace = XmlNamespace.unknownNamespace;
			}
		}

		{
			if (hasExpand) {
				if (ei.attributes[ei.attributeCount] == null)
					ei.attributes[ei.attributeCount] = ei.newAttribute();
				ElementInfo.AttributeInfo attr = ei.attributes[ei.attributeCount];
				ei.attributeCount++;
				attr.kind = 0;
				StringBuffer buf = ei.buf;
				attr.valueOffset = buf.length();
				// The stored int is turned into text by the transform's expand enumeration, so
				// this branch requires transform to be non-null.
				transform.expandType.unmapEnumeration(buf, expandState);
				attr.valueLength = buf.length() - attr.valueOffset;
				attr.nameOffset = buf.length();
				buf.append("expand");
				attr.nameLength = buf.length() - attr.nameOffset;
				attr.prefixLength = 0;
				attr.namespace = XmlNamespace.unknownNamespace;
			}
		}

		{
			if (hasDescription) {
				if (ei.attributes[ei.attributeCount] == null)
					ei.attributes[ei.attributeCount] = ei.newAttribute();
				ElementInfo.AttributeInfo attr = ei.attributes[ei.attributeCount];
				ei.attributeCount++;
				attr.kind = 0;
				StringBuffer buf = ei.buf;
				attr.valueOffset = buf.length();
				if (descriptionValue != null)
					buf.append(descriptionValue);
				attr.valueLength = buf.length() - attr.valueOffset;
				attr.nameOffset = buf.length();
				buf.append("description");
				attr.nameLength = buf.length() - attr.nameOffset;
				attr.prefixLength = 0;
				attr.namespace = XmlNamespace.unknownNamespace;
			}
		}

		{
			if (hasGetDescription) {
				if (ei.attributes[ei.attributeCount] == null)
					ei.attributes[ei.attributeCount] = ei.newAttribute();
				ElementInfo.AttributeInfo attr = ei.attributes[ei.attributeCount];
				ei.attributeCount++;
				attr.kind = 0;
				StringBuffer buf = ei.buf;
				attr.valueOffset = buf.length();
				if (getDescriptionValue != null)
					buf.append(getDescriptionValue);
				attr.valueLength = buf.length() - attr.valueOffset;
				attr.nameOffset = buf.length();
				buf.append("getDescription");
				attr.nameLength = buf.length() - attr.nameOffset;
				attr.prefixLength = 0;
				attr.namespace = XmlNamespace.unknownNamespace;
			}
		}

		{
			if (hasScreentip) {
				if (ei.attributes[ei.attributeCount] == null)
					ei.attributes[ei.attributeCount] = ei.newAttribute();
				ElementInfo.AttributeInfo attr = ei.attributes[ei.attributeCount];
				ei.attributeCount++;
				attr.kind = 0;
				StringBuffer buf = ei.buf;
				attr.valueOffset = buf.length();
				if (screentipValue != null)
					buf.append(screentipValue);
				attr.valueLength = buf.length() - attr.valueOffset;
				attr.nameOffset = buf.length();
				buf.append("screentip");
				attr.nameLength = buf.length() - attr.nameOffset;
				attr.prefixLength = 0;
				attr.namespace = XmlNamespace.unknownNamespace;
			}
		}

		{
			if (hasGetScreentip) {
				if (ei.attributes[ei.attributeCount] == null)
					ei.attributes[ei.attributeCount] = ei.newAttribute();
				ElementInfo.AttributeInfo attr = ei.attributes[ei.attributeCount];
				ei.attributeCount++;
				attr.kind = 0;
				StringBuffer buf = ei.buf;
				attr.valueOffset = buf.length();
				if (getScreentipValue != null)
					buf.append(getScreentipValue);
				attr.valueLength = buf.length() - attr.valueOffset;
				attr.nameOffset = buf.length();
				buf.append("getScreentip");
				attr.nameLength = buf.length() - attr.nameOffset;
				attr.prefixLength = 0;
				attr.namespace = XmlNamespace.unknownNamespace;
			}
		}

		{
			if (hasSupertip) {
				if (ei.attributes[ei.attributeCount] == null)
					ei.attributes[ei.attributeCount] = ei.newAttribute();
				ElementInfo.AttributeInfo attr = ei.attributes[ei.attributeCount];
				ei.attributeCount++;
				attr.kind = 0;
				StringBuffer buf = ei.buf;
				attr.valueOffset = buf.length();
				if (supertipValue != null)
					buf.append(supertipValue);
				attr.valueLength = buf.length() - attr.valueOffset;
				attr.nameOffset = buf.length();
				buf.append("supertip");
				attr.nameLength = buf.length() - attr.nameOffset;
				attr.prefixLength = 0;
				attr.namespace = XmlNamespace.unknownNamespace;
			}
		}

		{
			// Last in the fixed order, so when set, getSupertip ends the attribute list.
			if (hasGetSupertip) {
				if (ei.attributes[ei.attributeCount] == null)
					ei.attributes[ei.attributeCount] = ei.newAttribute();
				ElementInfo.AttributeInfo attr = ei.attributes[ei.attributeCount];
				ei.attributeCount++;
				attr.kind = 0;
				StringBuffer buf = ei.buf;
				attr.valueOffset = buf.length();
				if (getSupertipValue != null)
					buf.append(getSupertipValue);
				attr.valueLength = buf.length() - attr.valueOffset;
				attr.nameOffset = buf.length();
				buf.append("getSupertip");
				attr.nameLength = buf.length() - attr.nameOffset;
				attr.prefixLength = 0;
				attr.namespace = XmlNamespace.unknownNamespace;
			}
		}

	}

	/**
	 * The cursor captured by sendEvent, which unbind and resolveRef use later. clone resets it to
	 * null.
	 */
	public XmlCursor context;

	@Override
	public final Object clone() {
		ControlElement12 obj;
		try {
			// super.clone copies every field shallowly, including the value strings and the
			// transform reference.
			obj = (ControlElement12) super.clone();
		} catch (CloneNotSupportedException e) {
			// This class implements Cloneable, so Object.clone does not throw here.
			throw new Error("Can't happen???");
		}
		// The copy is detached from the cursor, so it needs a new sendEvent before unbind or
		// resolveRef can use context.
		obj.context = null;
		return obj;
	}

	@Override
	public void setVariables(XmlCursor cur) throws IOException {
		// No variables to set
	}

	@Override
	public final void sendEvent(XmlCursor cur) throws IOException {
		// Remembering the cursor here is what unbind and resolveRef depend on later.
		context = cur;
		ParseState top = cur.levels[cur.elementLevel];
		// If a handler is registered for the ms_2009_customui namespace, it receives this object
		// together with the element id and record, and it is recorded as the namespaceHandler of
		// the current level. Without such a handler, the cursor's generic handler gets a plain
		// startElement.
		ElementEventListener evHandler = cur.getEventHandler(XmlNamespace.ms_2009_customui);
		if (evHandler != null) {
			((CustomUiHandler3) evHandler).start(top.elementId, top.element, this);
			top.namespaceHandler = evHandler;
		} else {
			cur.eventHandler.startElement(top.element);
		}

	}

	@Override
	public final void sendEndEvent(XmlCursor cur) throws IOException {
		ParseState top = cur.levels[cur.elementLevel];
		// Mirrors sendEvent: the namespace handler is looked up again rather than read from the
		// level. It receives endControlElement12 for the current level, and without it the generic
		// handler gets endElement.
		ElementEventListener evHandler = cur.getEventHandler(XmlNamespace.ms_2009_customui);
		if (evHandler != null)
			((CustomUiHandler3) evHandler).endControlElement12(top.elementId, top.element);
		else
			cur.eventHandler.endElement(top.element);
	}

	@Override
	public boolean resolveRef(XmlCursor cur, int type, StreamState state) throws IOException {
		context = context;
		// Activates the cursor stored by sendEvent, not the cur argument, and returns false on
		// every call; type and state are not used.
		context.makeActive();
		return false;
	}

	@Override
	public final int moveNextChild(XmlCursor cur) throws IOException {
		// Reads the level at the index just below the current one, so elementLevel must be at
		// least 1. If the element there is empty, 0 is returned at once.
		if (cur.levels[cur.elementLevel-1].element.elementEmpty)
			return 0;

		// Above level 2 the cursor reads the element end before returning; at level 2 or below
		// nothing is read. Every path returns 0.
		if (cur.elementLevel > 2) {
			cur.readElementEnd(false);
		}
		return 0;
	}

}
