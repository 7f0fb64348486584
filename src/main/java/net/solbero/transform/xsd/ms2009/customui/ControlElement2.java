/*
 * Holds the attribute state of one custom-UI control element and turns it back into an element
 * record. While parsing, sendEvent stores the cursor and passes the element to the handler
 * registered for the ms_2009_customui namespace, or to the cursor's own event handler if none is
 * registered; sendEndEvent does the same for the end tag. For output, write fills an ElementInfo's
 * name, namespace and prefix, then writeAttributes appends each attribute whose has-flag is set.
 * unbind reruns writeAttributes on the cursor's current element while unbindPending is true, and
 * readData clears that flag. The reader field is shared by sendEvent, unbind and resolveRef, and
 * clone clears it.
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
 * Each attribute is held as a value field plus a has-flag, and only flagged attributes are
 * emitted, so a flagged attribute whose string value is null still appears, with an empty value.
 */
public final class ControlElement2 implements Cloneable, CursorState {
	/**
	 * Stays null when the object is built with the no-argument constructor.
	 */
	final MS2009CustomUiTransform transform;

	/**
	 * unbind does its work only while this is true; both unbind and readData set it back to false.
	 */
	public boolean unbindPending;
	/**
	 * Returned by isModified; writeAttributes marks the ElementInfo as modified, not this field.
	 */
	public boolean modified;

	public ControlElement2(MS2009CustomUiTransform t) {
		transform = t;
	}

	public ControlElement2() {
		transform = null;
	}

	@Override
	public boolean isModified() {
		return modified;
	}

	@Override
	public final void unbind() throws IOException {
		if (!unbindPending) return;
		unbindPending = false;
		XmlCursor reader = this.reader;
		ElementInfo info = reader.levels[reader.elementLevel].element;
		ElementInfo resolver = reader.levels[reader.elementLevel].element;
		// The element's buffer is protected before writeAttributes appends attribute text to it.
		reader.protectBuffer(info.buf);
		writeAttributes(reader, resolver, info);
	}

	@Override
	public final void write(TransformLookup lookup, NamespaceResolver resolver,
			XmlNamespace ns, String name, ElementInfo element) throws IOException {
		element.reset();
		element.elementOffset = 0;
		element.buf.append(name);
		element.elementLength = element.buf.length();
		element.elementNamespace = ns;
		// Reference comparison: only the namespace object that is the default one gets an empty
		// prefix.
		if (element.elementNamespace == element.defaultNamespace) {
			element.prefixLength = 0;
		} else {
			String prefix = element.mapNamespace(element.elementNamespace, resolver);

			// The prefix goes into the same buffer right after the name; with name "button" and
			// prefix "x", prefixOffset is 6 and prefixLength is 1.
			element.prefixOffset = element.buf.length();
			element.buf.append(prefix);
			element.prefixLength = element.buf.length() - element.prefixOffset;
		}
		// Attribute text is appended after the name and any prefix.
		writeAttributes(lookup, resolver, element);
	}

	// Rebuilds the element's attribute list from the attributes flagged as present.
	public final void writeAttributes(@SuppressWarnings("unused") TransformLookup lookup, @SuppressWarnings("unused") NamespaceResolver resolver, ElementInfo element)
			throws IOException {
		// attributeCount is reset to zero, so slots are overwritten from index 0. Existing slot
		// objects are reused, and newAttribute is called only for a null slot. The attributes
		// array needs a slot for every flagged attribute; indexing past its end throws.
		element.modified = true;
		ElementInfo.AttributeInfo info = null;

		element.attributeCount = 0;
		// Each block takes the next slot and appends the value first, then the name, recording
		// each one's offset and length. With a buffer of length 6 and idValue "b1": valueOffset 6,
		// valueLength 2, nameOffset 8, nameLength 2.
		if (hasId) {
			if (element.attributes[element.attributeCount] == null) element.attributes[element.attributeCount] = element.newAttribute();
			info = element.attributes[element.attributeCount];
			element.attributeCount++;
			info.kind = 0;
			StringBuffer w = element.buf;
			info.valueOffset = w.length();
			// If hasId is set but idValue is null, the attribute is still written, with
			// valueLength 0.
			if (idValue != null) w.append(idValue);
			info.valueLength = w.length() - info.valueOffset;
			info.nameOffset = w.length();
			w.append("id");
			info.nameLength = w.length() - info.nameOffset;
			info.prefixLength = 0;
			// No prefix and the unknown namespace make the attribute unqualified; every block
			// below does the same.
			info.namespace = XmlNamespace.unknownNamespace;
		}
		// Attributes are always emitted in this fixed order, following the field pairs declared
		// below.
		if (hasIdQ) {
			if (element.attributes[element.attributeCount] == null) element.attributes[element.attributeCount] = element.newAttribute();
			info = element.attributes[element.attributeCount];
			element.attributeCount++;
			info.kind = 0;
			StringBuffer w = element.buf;
			info.valueOffset = w.length();
			if (idQValue != null) w.append(idQValue);
			info.valueLength = w.length() - info.valueOffset;
			info.nameOffset = w.length();
			w.append("idQ");
			info.nameLength = w.length() - info.nameOffset;
			info.prefixLength = 0;
			info.namespace = XmlNamespace.unknownNamespace;
		}
		if (hasTag) {
			if (element.attributes[element.attributeCount] == null) element.attributes[element.attributeCount] = element.newAttribute();
			info = element.attributes[element.attributeCount];
			element.attributeCount++;
			info.kind = 0;
			StringBuffer w = element.buf;
			info.valueOffset = w.length();
			if (tagValue != null) w.append(tagValue);
			info.valueLength = w.length() - info.valueOffset;
			info.nameOffset = w.length();
			w.append("tag");
			info.nameLength = w.length() - info.nameOffset;
			info.prefixLength = 0;
			info.namespace = XmlNamespace.unknownNamespace;
		}
		// Same pattern as above for onAction and each later string attribute.
		if (hasOnAction) {
			if (element.attributes[element.attributeCount] == null) element.attributes[element.attributeCount] = element.newAttribute();
			info = element.attributes[element.attributeCount];
			element.attributeCount++;
			info.kind = 0;
			StringBuffer w = element.buf;
			info.valueOffset = w.length();
			if (onActionValue != null) w.append(onActionValue);
			info.valueLength = w.length() - info.valueOffset;
			info.nameOffset = w.length();
			w.append("onAction");
			info.nameLength = w.length() - info.nameOffset;
			info.prefixLength = 0;
			info.namespace = XmlNamespace.unknownNamespace;
		}
		if (hasGetPressed) {
			if (element.attributes[element.attributeCount] == null) element.attributes[element.attributeCount] = element.newAttribute();
			info = element.attributes[element.attributeCount];
			element.attributeCount++;
			info.kind = 0;
			StringBuffer w = element.buf;
			info.valueOffset = w.length();
			if (getPressedValue != null) w.append(getPressedValue);
			info.valueLength = w.length() - info.valueOffset;
			info.nameOffset = w.length();
			w.append("getPressed");
			info.nameLength = w.length() - info.nameOffset;
			info.prefixLength = 0;
			info.namespace = XmlNamespace.unknownNamespace;
		}
		if (hasEnabled) {
			if (element.attributes[element.attributeCount] == null) element.attributes[element.attributeCount] = element.newAttribute();
			info = element.attributes[element.attributeCount];
			element.attributeCount++;
			info.kind = 0;
			StringBuffer w = element.buf;
			info.valueOffset = w.length();
			// StringBuffer.append(boolean) writes the text form: true gives "true" with
			// valueLength 4, and false gives "false" with valueLength 5.
			w.append(enabled);
			info.valueLength = w.length() - info.valueOffset;
			info.nameOffset = w.length();
			w.append("enabled");
			info.nameLength = w.length() - info.nameOffset;
			info.prefixLength = 0;
			info.namespace = XmlNamespace.unknownNamespace;
		}
		// The string getEnabled attribute is independent of the boolean enabled one; both can be
		// written.
		if (hasGetEnabled) {
			if (element.attributes[element.attributeCount] == null) element.attributes[element.attributeCount] = element.newAttribute();
			info = element.attributes[element.attributeCount];
			element.attributeCount++;
			info.kind = 0;
			StringBuffer w = element.buf;
			info.valueOffset = w.length();
			if (getEnabledValue != null) w.append(getEnabledValue);
			info.valueLength = w.length() - info.valueOffset;
			info.nameOffset = w.length();
			w.append("getEnabled");
			info.nameLength = w.length() - info.nameOffset;
			info.prefixLength = 0;
			info.namespace = XmlNamespace.unknownNamespace;
		}
		if (hasLabel) {
			if (element.attributes[element.attributeCount] == null) element.attributes[element.attributeCount] = element.newAttribute();
			info = element.attributes[element.attributeCount];
			element.attributeCount++;
			info.kind = 0;
			StringBuffer w = element.buf;
			info.valueOffset = w.length();
			if (labelValue != null) w.append(labelValue);
			info.valueLength = w.length() - info.valueOffset;
			info.nameOffset = w.length();
			w.append("label");
			info.nameLength = w.length() - info.nameOffset;
			info.prefixLength = 0;
			info.namespace = XmlNamespace.unknownNamespace;
		}
		if (hasGetLabel) {
			if (element.attributes[element.attributeCount] == null) element.attributes[element.attributeCount] = element.newAttribute();
			info = element.attributes[element.attributeCount];
			element.attributeCount++;
			info.kind = 0;
			StringBuffer w = element.buf;
			info.valueOffset = w.length();
			if (getLabelValue != null) w.append(getLabelValue);
			info.valueLength = w.length() - info.valueOffset;
			info.nameOffset = w.length();
			w.append("getLabel");
			info.nameLength = w.length() - info.nameOffset;
			info.prefixLength = 0;
			info.namespace = XmlNamespace.unknownNamespace;
		}
		if (hasVisible) {
			if (element.attributes[element.attributeCount] == null) element.attributes[element.attributeCount] = element.newAttribute();
			info = element.attributes[element.attributeCount];
			element.attributeCount++;
			info.kind = 0;
			StringBuffer w = element.buf;
			info.valueOffset = w.length();
			// Boolean rendered as text, as with enabled above.
			w.append(visible);
			info.valueLength = w.length() - info.valueOffset;
			info.nameOffset = w.length();
			w.append("visible");
			info.nameLength = w.length() - info.nameOffset;
			info.prefixLength = 0;
			info.namespace = XmlNamespace.unknownNamespace;
		}
		if (hasGetVisible) {
			if (element.attributes[element.attributeCount] == null) element.attributes[element.attributeCount] = element.newAttribute();
			info = element.attributes[element.attributeCount];
			element.attributeCount++;
			info.kind = 0;
			StringBuffer w = element.buf;
			info.valueOffset = w.length();
			if (getVisibleValue != null) w.append(getVisibleValue);
			info.valueLength = w.length() - info.valueOffset;
			info.nameOffset = w.length();
			w.append("getVisible");
			info.nameLength = w.length() - info.nameOffset;
			info.prefixLength = 0;
			info.namespace = XmlNamespace.unknownNamespace;
		}
		if (hasKeytip) {
			if (element.attributes[element.attributeCount] == null) element.attributes[element.attributeCount] = element.newAttribute();
			info = element.attributes[element.attributeCount];
			element.attributeCount++;
			info.kind = 0;
			StringBuffer w = element.buf;
			info.valueOffset = w.length();
			if (keytipValue != null) w.append(keytipValue);
			info.valueLength = w.length() - info.valueOffset;
			info.nameOffset = w.length();
			w.append("keytip");
			info.nameLength = w.length() - info.nameOffset;
			info.prefixLength = 0;
			info.namespace = XmlNamespace.unknownNamespace;
		}
		// Same layout: value text, then the name "getKeytip", in the shared buffer.
		if (hasGetKeytip) {
			if (element.attributes[element.attributeCount] == null) element.attributes[element.attributeCount] = element.newAttribute();
			info = element.attributes[element.attributeCount];
			element.attributeCount++;
			info.kind = 0;
			StringBuffer w = element.buf;
			info.valueOffset = w.length();
			if (getKeytipValue != null) w.append(getKeytipValue);
			info.valueLength = w.length() - info.valueOffset;
			info.nameOffset = w.length();
			w.append("getKeytip");
			info.nameLength = w.length() - info.nameOffset;
			info.prefixLength = 0;
			info.namespace = XmlNamespace.unknownNamespace;
		}
		if (hasDescription) {
			if (element.attributes[element.attributeCount] == null) element.attributes[element.attributeCount] = element.newAttribute();
			info = element.attributes[element.attributeCount];
			element.attributeCount++;
			info.kind = 0;
			StringBuffer w = element.buf;
			info.valueOffset = w.length();
			if (descriptionValue != null) w.append(descriptionValue);
			info.valueLength = w.length() - info.valueOffset;
			info.nameOffset = w.length();
			w.append("description");
			info.nameLength = w.length() - info.nameOffset;
			info.prefixLength = 0;
			info.namespace = XmlNamespace.unknownNamespace;
		}
		// Last attribute; afterwards attributeCount equals the number of has-flags that were set.
		if (hasGetDescription) {
			if (element.attributes[element.attributeCount] == null) element.attributes[element.attributeCount] = element.newAttribute();
			info = element.attributes[element.attributeCount];
			element.attributeCount++;
			info.kind = 0;
			StringBuffer w = element.buf;
			info.valueOffset = w.length();
			if (getDescriptionValue != null) w.append(getDescriptionValue);
			info.valueLength = w.length() - info.valueOffset;
			info.nameOffset = w.length();
			w.append("getDescription");
			info.nameLength = w.length() - info.nameOffset;
			info.prefixLength = 0;
			info.namespace = XmlNamespace.unknownNamespace;
		}
	}

	@Override
	public final Object clone() {
		try {
			final ControlElement2 clone = (ControlElement2) super.clone();
			clone.reader = null;

			return clone;
		} catch (CloneNotSupportedException e) {
			// The class implements Cloneable, so super.clone does not throw this in practice.
			throw new Error("Can't happen???");
		}
	}

	@Override
	public final void readData(XmlCursor reader) throws IOException {
		unbindPending = false;
	}

	@Override
	public void setVariables(@SuppressWarnings("unused") XmlCursor reader) throws IOException {}

	@Override
	public final void sendEvent(XmlCursor reader) throws IOException {
		this.reader = reader;
		ParseState ps = reader.levels[reader.elementLevel];
		ElementEventListener handler = reader.getEventHandler(XmlNamespace.ms_2009_customui);

		// A handler registered for this namespace is cast to CustomUiHandler3, and another type
		// would throw ClassCastException. The handler is recorded on the level's ParseState.
		if (handler != null) {
			((CustomUiHandler3) handler).start(ps.elementId, ps.element, this);
			ps.namespaceHandler = handler;
		} else reader.eventHandler.startElement(ps.element);
	}

	@Override
	public final void sendEndEvent(XmlCursor reader) throws IOException {
		ParseState ps = reader.levels[reader.elementLevel];
		ElementEventListener handler = reader.getEventHandler(XmlNamespace.ms_2009_customui);

		// Mirrors sendEvent: the namespace handler gets endControlElement2; otherwise the cursor's
		// generic handler gets endElement.
		if (handler != null) ((CustomUiHandler3) handler).endControlElement2(ps.elementId, ps.element);
		else reader.eventHandler.endElement(ps.element);
	}

	@Override
	public boolean resolveRef(@SuppressWarnings("unused") XmlCursor sourceReader, @SuppressWarnings("unused") int index, @SuppressWarnings("unused") StreamState s) throws IOException {
		reader = this.reader;
		// If sendEvent has not run, reader is null here and this call throws.
		reader.makeActive();

		return false;
	}

	@Override
	public final int moveNextChild(XmlCursor reader) throws IOException {
		// The parent level is indexed before the depth test, so elementLevel must be at least 1.
		if (!reader.levels[reader.elementLevel - 1].element.elementEmpty && reader.elementLevel > 2) reader.readElementEnd(false);
		return 0;
	}

	/**
	 * Fields come in value and has-flag pairs; the flag, not a non-null value, decides whether
	 * writeAttributes emits the attribute.
	 */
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
	 * enabled and visible are stored as booleans rather than strings and written as "true" or
	 * "false".
	 */
	public boolean enabled;
	public boolean hasEnabled;

	public String getEnabledValue;
	public boolean hasGetEnabled;
	public String labelValue;
	public boolean hasLabel;
	public String getLabelValue;
	public boolean hasGetLabel;

	public boolean visible;
	public boolean hasVisible;

	public String getVisibleValue;
	public boolean hasGetVisible;
	public String keytipValue;
	public boolean hasKeytip;
	public String getKeytipValue;
	public boolean hasGetKeytip;
	public String descriptionValue;
	public boolean hasDescription;

	public String getDescriptionValue;
	public boolean hasGetDescription;
	/**
	 * Set by sendEvent, used by unbind and resolveRef, and set to null in clones.
	 */
	public XmlCursor reader;
	private boolean initialized = false;
}
