/*
 * Keeps the attribute state of one element in the ms_2009_customui namespace and drives the
 * reading of its children. Each optional attribute is held as a value field plus a has-flag, and
 * write and appendAttributes turn the flagged ones into name and value slices of an ElementInfo
 * buffer, always in the same order. sendEvent binds the cursor into context and reports the
 * element start to the namespace handler. moveNextChild is then called once per child and keeps
 * its position in the cursor's ParseState, accepting up to 1000 children of kind 2082 followed by
 * up to 16 of kind 2083; sendEndEvent reports the end. unbind and resolveRef use the cursor stored
 * by sendEvent, so they must come after it.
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
 * Implements CursorState, the set of callbacks the cursor uses for events, children and attribute
 * output; clone gives a shallow copy with context cleared, so a copy shares the attribute values
 * but not the bound cursor.
 */
public final class CustomUiElement6 implements Cloneable, CursorState {

	//----------------------------------------------------------------------
	// Constructors

	public CustomUiElement6(MS2009CustomUiTransform transform) {
		// Keeps the transform that moveNextChild passes to readElementWithMC and whose buttonType
		// and buttonRegularType descriptors it hands to setupElement.
		this.transform = transform;
	}

	/**
	 * Leaves transform null; moveNextChild dereferences transform.buttonType and
	 * transform.buttonRegularType when it accepts a child, so an instance built here must not
	 * reach that point.
	 */
	public CustomUiElement6() { this.transform = null; }

	//----------------------------------------------------------------------
	// CursorState interface

	public final void readData(XmlCursor cursor) throws IOException {
		// Reading data only clears pending, so a later unbind does nothing until pending is set
		// true again; no attribute values are read from the cursor here.
		pending = false;
	}

	/**
	 * Reports this object's own flag; appendAttributes marks the target ElementInfo as modified
	 * instead, so the two flags are separate.
	 */
	public boolean isModified() { return modified; }

	/**
	 * Re-serializes the attributes into the element at the cursor's current level, at most once
	 * per pending cycle: pending is tested and cleared first, so a second call returns at once. It
	 * uses the cursor saved by sendEvent, so sendEvent must have run before, or context is null.
	 */
	public final void unbind() throws IOException {
		if (!pending) return;
		// pending is cleared before the work starts, so if appendAttributes throws an IOException
		// the flag is already false and a repeated unbind will not retry.
		pending = false;
		XmlCursor cursor = context;
		ElementInfo element = cursor.levels[cursor.elementLevel].element;
		// Reads the same slot as the line before, so element and levelElement refer to one and the
		// same ElementInfo.
		ElementInfo levelElement = cursor.levels[cursor.elementLevel].element;
		cursor.protectBuffer(element.buf);
		// appendAttributes receives the cursor as its TransformLookup and the level element as its
		// NamespaceResolver, and appends to the same buffer that protectBuffer was just called on.
		appendAttributes(cursor, levelElement, element);
	}

	/**
	 * Builds an element from scratch: after reset, the buffer holds the element name at offset 0,
	 * then the namespace prefix if one is needed, then each attribute's value and name. For
	 * example, a name "gallery" in a non-default namespace mapped to the prefix "x" gives
	 * elementLength 7, prefixOffset 7 and prefixLength 1, and the first attribute value then
	 * starts at offset 8.
	 */
	public final void write(
		TransformLookup lookup,
		NamespaceResolver resolver,
		XmlNamespace elementNamespace, String elementName, ElementInfo element
	) throws IOException {
		element.reset();
		element.elementOffset = 0;
		element.buf.append(elementName);
		// elementLength is taken from the buffer length after the append, which equals the name
		// length only when reset has left the buffer empty.
		element.elementLength = element.buf.length();
		element.elementNamespace = elementNamespace;
		// The comparison is by identity: only the very same XmlNamespace object as the default
		// counts as unprefixed, and then only prefixLength is set, to 0, and prefixOffset is not
		// assigned.
		if (element.elementNamespace == element.defaultNamespace) element.prefixLength = 0;
		else {
			// mapNamespace obtains a prefix for the namespace through the resolver; its text is
			// appended right after the name and recorded by offset and length, the same slice
			// scheme used for attributes.
			String prefix = element.mapNamespace(element.elementNamespace, resolver);
			element.prefixOffset = element.buf.length();
			element.buf.append(prefix);
			element.prefixLength = element.buf.length() - element.prefixOffset;
		}
		// Attributes are added last, so their slices follow the name and prefix in the buffer.
		appendAttributes(lookup, resolver, element);
	}

	/**
	 * Emits one attribute for each has-flag that is set, in the fixed order of the checks below,
	 * filling element.attributes from index 0. Each value is appended to element.buf before its
	 * name, and both are stored as offset and length, so the buffer must not be changed by
	 * anything else while this runs. With all 48 flags set, slots 0 to 47 are used, so the
	 * attributes array needs at least 48 entries.
	 */
	public final void appendAttributes(
	    TransformLookup lookup, NamespaceResolver resolver, ElementInfo element
	) throws IOException {
		// Marks the target element as changed; this object's own modified field is not touched.
		element.modified = true;
		ElementInfo.AttributeInfo attribute = null;
		// attributeCount restarts at 0, so slots from an earlier call are overwritten one by one;
		// the buffer is not cleared here, so earlier text stays and new slices are appended after
		// it.
		element.attributeCount = 0;

		if (hasShowImage) {
			// A slot gets a new AttributeInfo only when it is empty and is reused otherwise, so
			// repeated calls call newAttribute only for indexes never filled before.
			if (element.attributes[element.attributeCount] == null) element.attributes[element.attributeCount] = element.newAttribute();
			attribute = element.attributes[element.attributeCount];
			element.attributeCount++;
			// kind is set to 0 for every attribute written by this method; no other kind appears
			// here.
			attribute.kind = 0;
			StringBuffer buf = element.buf;
			// Value first, name second: if buf holds "gallery" (length 7) and showImage is true,
			// the value "true" takes offsets 7 to 10 with valueLength 4, and the name "showImage"
			// starts at nameOffset 11 with nameLength 9.
			attribute.valueOffset = buf.length();
			buf.append(showImage);
			attribute.valueLength = buf.length() - attribute.valueOffset;
			attribute.nameOffset = buf.length();
			buf.append("showImage");
			attribute.nameLength = buf.length() - attribute.nameOffset;
			attribute.prefixLength = 0;
			// Every attribute here is written unprefixed, with prefixLength 0 and the
			// unknownNamespace marker.
			attribute.namespace = XmlNamespace.unknownNamespace;
		}
		if (hasGetShowImage) {
			if (element.attributes[element.attributeCount] == null) element.attributes[element.attributeCount] = element.newAttribute();
			attribute = element.attributes[element.attributeCount];
			element.attributeCount++;
			attribute.kind = 0;
			StringBuffer buf = element.buf;
			attribute.valueOffset = buf.length();
			// A null string appends nothing, so valueLength becomes 0 and the attribute is still
			// emitted, with an empty value, as long as its has-flag is set.
			if (getShowImageValue != null) buf.append(getShowImageValue);
			attribute.valueLength = buf.length() - attribute.valueOffset;
			attribute.nameOffset = buf.length();
			buf.append("getShowImage");
			attribute.nameLength = buf.length() - attribute.nameOffset;
			attribute.prefixLength = 0;
			attribute.namespace = XmlNamespace.unknownNamespace;
		}
		if (hasImage) {
			if (element.attributes[element.attributeCount] == null) element.attributes[element.attributeCount] = element.newAttribute();
			attribute = element.attributes[element.attributeCount];
			element.attributeCount++;
			attribute.kind = 0;
			StringBuffer buf = element.buf;
			attribute.valueOffset = buf.length();
			if (imageValue != null) buf.append(imageValue);
			attribute.valueLength = buf.length() - attribute.valueOffset;
			attribute.nameOffset = buf.length();
			buf.append("image");
			attribute.nameLength = buf.length() - attribute.nameOffset;
			attribute.prefixLength = 0;
			attribute.namespace = XmlNamespace.unknownNamespace;
		}
		if (hasImageMso) {
			if (element.attributes[element.attributeCount] == null) element.attributes[element.attributeCount] = element.newAttribute();
			attribute = element.attributes[element.attributeCount];
			element.attributeCount++;
			attribute.kind = 0;
			StringBuffer buf = element.buf;
			attribute.valueOffset = buf.length();
			if (imageMsoValue != null) buf.append(imageMsoValue);
			attribute.valueLength = buf.length() - attribute.valueOffset;
			attribute.nameOffset = buf.length();
			buf.append("imageMso");
			attribute.nameLength = buf.length() - attribute.nameOffset;
			attribute.prefixLength = 0;
			attribute.namespace = XmlNamespace.unknownNamespace;
		}
		if (hasGetImage) {
			if (element.attributes[element.attributeCount] == null) element.attributes[element.attributeCount] = element.newAttribute();
			attribute = element.attributes[element.attributeCount];
			element.attributeCount++;
			attribute.kind = 0;
			StringBuffer buf = element.buf;
			attribute.valueOffset = buf.length();
			if (getImageValue != null) buf.append(getImageValue);
			attribute.valueLength = buf.length() - attribute.valueOffset;
			attribute.nameOffset = buf.length();
			buf.append("getImage");
			attribute.nameLength = buf.length() - attribute.nameOffset;
			attribute.prefixLength = 0;
			attribute.namespace = XmlNamespace.unknownNamespace;
		}
		if (hasScreentip) {
			if (element.attributes[element.attributeCount] == null) element.attributes[element.attributeCount] = element.newAttribute();
			attribute = element.attributes[element.attributeCount];
			element.attributeCount++;
			attribute.kind = 0;
			StringBuffer buf = element.buf;
			attribute.valueOffset = buf.length();
			if (screentipValue != null) buf.append(screentipValue);
			attribute.valueLength = buf.length() - attribute.valueOffset;
			attribute.nameOffset = buf.length();
			buf.append("screentip");
			attribute.nameLength = buf.length() - attribute.nameOffset;
			attribute.prefixLength = 0;
			attribute.namespace = XmlNamespace.unknownNamespace;
		}
		if (hasGetScreentip) {
			if (element.attributes[element.attributeCount] == null) element.attributes[element.attributeCount] = element.newAttribute();
			attribute = element.attributes[element.attributeCount];
			element.attributeCount++;
			attribute.kind = 0;
			StringBuffer buf = element.buf;
			attribute.valueOffset = buf.length();
			if (getScreentipValue != null) buf.append(getScreentipValue);
			attribute.valueLength = buf.length() - attribute.valueOffset;
			attribute.nameOffset = buf.length();
			buf.append("getScreentip");
			attribute.nameLength = buf.length() - attribute.nameOffset;
			attribute.prefixLength = 0;
			attribute.namespace = XmlNamespace.unknownNamespace;
		}
		if (hasSupertip) {
			if (element.attributes[element.attributeCount] == null) element.attributes[element.attributeCount] = element.newAttribute();
			attribute = element.attributes[element.attributeCount];
			element.attributeCount++;
			attribute.kind = 0;
			StringBuffer buf = element.buf;
			attribute.valueOffset = buf.length();
			if (supertipValue != null) buf.append(supertipValue);
			attribute.valueLength = buf.length() - attribute.valueOffset;
			attribute.nameOffset = buf.length();
			buf.append("supertip");
			attribute.nameLength = buf.length() - attribute.nameOffset;
			attribute.prefixLength = 0;
			attribute.namespace = XmlNamespace.unknownNamespace;
		}
		if (hasGetSupertip) {
			if (element.attributes[element.attributeCount] == null) element.attributes[element.attributeCount] = element.newAttribute();
			attribute = element.attributes[element.attributeCount];
			element.attributeCount++;
			attribute.kind = 0;
			StringBuffer buf = element.buf;
			attribute.valueOffset = buf.length();
			if (getSupertipValue != null) buf.append(getSupertipValue);
			attribute.valueLength = buf.length() - attribute.valueOffset;
			attribute.nameOffset = buf.length();
			buf.append("getSupertip");
			attribute.nameLength = buf.length() - attribute.nameOffset;
			attribute.prefixLength = 0;
			attribute.namespace = XmlNamespace.unknownNamespace;
		}
		if (hasEnabled) {
			if (element.attributes[element.attributeCount] == null) element.attributes[element.attributeCount] = element.newAttribute();
			attribute = element.attributes[element.attributeCount];
			element.attributeCount++;
			attribute.kind = 0;
			StringBuffer buf = element.buf;
			attribute.valueOffset = buf.length();
			// A primitive boolean is appended as the text true or false, so no null check is
			// needed and the value is never empty.
			buf.append(enabledValue);
			attribute.valueLength = buf.length() - attribute.valueOffset;
			attribute.nameOffset = buf.length();
			buf.append("enabled");
			attribute.nameLength = buf.length() - attribute.nameOffset;
			attribute.prefixLength = 0;
			attribute.namespace = XmlNamespace.unknownNamespace;
		}
		if (hasGetEnabled) {
			if (element.attributes[element.attributeCount] == null) element.attributes[element.attributeCount] = element.newAttribute();
			attribute = element.attributes[element.attributeCount];
			element.attributeCount++;
			attribute.kind = 0;
			StringBuffer buf = element.buf;
			attribute.valueOffset = buf.length();
			if (getEnabledValue != null) buf.append(getEnabledValue);
			attribute.valueLength = buf.length() - attribute.valueOffset;
			attribute.nameOffset = buf.length();
			buf.append("getEnabled");
			attribute.nameLength = buf.length() - attribute.nameOffset;
			attribute.prefixLength = 0;
			attribute.namespace = XmlNamespace.unknownNamespace;
		}
		if (hasLabel) {
			if (element.attributes[element.attributeCount] == null) element.attributes[element.attributeCount] = element.newAttribute();
			attribute = element.attributes[element.attributeCount];
			element.attributeCount++;
			attribute.kind = 0;
			StringBuffer buf = element.buf;
			attribute.valueOffset = buf.length();
			if (labelValue != null) buf.append(labelValue);
			attribute.valueLength = buf.length() - attribute.valueOffset;
			attribute.nameOffset = buf.length();
			buf.append("label");
			attribute.nameLength = buf.length() - attribute.nameOffset;
			attribute.prefixLength = 0;
			attribute.namespace = XmlNamespace.unknownNamespace;
		}
		if (hasGetLabel) {
			if (element.attributes[element.attributeCount] == null) element.attributes[element.attributeCount] = element.newAttribute();
			attribute = element.attributes[element.attributeCount];
			element.attributeCount++;
			attribute.kind = 0;
			StringBuffer buf = element.buf;
			attribute.valueOffset = buf.length();
			if (getLabelValue != null) buf.append(getLabelValue);
			attribute.valueLength = buf.length() - attribute.valueOffset;
			attribute.nameOffset = buf.length();
			buf.append("getLabel");
			attribute.nameLength = buf.length() - attribute.nameOffset;
			attribute.prefixLength = 0;
			attribute.namespace = XmlNamespace.unknownNamespace;
		}
		if (hasInsertAfterMso) {
			if (element.attributes[element.attributeCount] == null) element.attributes[element.attributeCount] = element.newAttribute();
			attribute = element.attributes[element.attributeCount];
			element.attributeCount++;
			attribute.kind = 0;
			StringBuffer buf = element.buf;
			attribute.valueOffset = buf.length();
			if (insertAfterMsoValue != null) buf.append(insertAfterMsoValue);
			attribute.valueLength = buf.length() - attribute.valueOffset;
			attribute.nameOffset = buf.length();
			buf.append("insertAfterMso");
			attribute.nameLength = buf.length() - attribute.nameOffset;
			attribute.prefixLength = 0;
			attribute.namespace = XmlNamespace.unknownNamespace;
		}
		if (hasInsertBeforeMso) {
			if (element.attributes[element.attributeCount] == null) element.attributes[element.attributeCount] = element.newAttribute();
			attribute = element.attributes[element.attributeCount];
			element.attributeCount++;
			attribute.kind = 0;
			StringBuffer buf = element.buf;
			attribute.valueOffset = buf.length();
			if (insertBeforeMsoValue != null) buf.append(insertBeforeMsoValue);
			attribute.valueLength = buf.length() - attribute.valueOffset;
			attribute.nameOffset = buf.length();
			buf.append("insertBeforeMso");
			attribute.nameLength = buf.length() - attribute.nameOffset;
			attribute.prefixLength = 0;
			attribute.namespace = XmlNamespace.unknownNamespace;
		}
		if (hasInsertAfterQ) {
			if (element.attributes[element.attributeCount] == null) element.attributes[element.attributeCount] = element.newAttribute();
			attribute = element.attributes[element.attributeCount];
			element.attributeCount++;
			attribute.kind = 0;
			StringBuffer buf = element.buf;
			attribute.valueOffset = buf.length();
			if (insertAfterQValue != null) buf.append(insertAfterQValue);
			attribute.valueLength = buf.length() - attribute.valueOffset;
			attribute.nameOffset = buf.length();
			buf.append("insertAfterQ");
			attribute.nameLength = buf.length() - attribute.nameOffset;
			attribute.prefixLength = 0;
			attribute.namespace = XmlNamespace.unknownNamespace;
		}
		if (hasInsertBeforeQ) {
			if (element.attributes[element.attributeCount] == null) element.attributes[element.attributeCount] = element.newAttribute();
			attribute = element.attributes[element.attributeCount];
			element.attributeCount++;
			attribute.kind = 0;
			StringBuffer buf = element.buf;
			attribute.valueOffset = buf.length();
			if (insertBeforeQValue != null) buf.append(insertBeforeQValue);
			attribute.valueLength = buf.length() - attribute.valueOffset;
			attribute.nameOffset = buf.length();
			buf.append("insertBeforeQ");
			attribute.nameLength = buf.length() - attribute.nameOffset;
			attribute.prefixLength = 0;
			attribute.namespace = XmlNamespace.unknownNamespace;
		}
		if (hasVisible) {
			if (element.attributes[element.attributeCount] == null) element.attributes[element.attributeCount] = element.newAttribute();
			attribute = element.attributes[element.attributeCount];
			element.attributeCount++;
			attribute.kind = 0;
			StringBuffer buf = element.buf;
			attribute.valueOffset = buf.length();
			buf.append(visibleValue);
			attribute.valueLength = buf.length() - attribute.valueOffset;
			attribute.nameOffset = buf.length();
			buf.append("visible");
			attribute.nameLength = buf.length() - attribute.nameOffset;
			attribute.prefixLength = 0;
			attribute.namespace = XmlNamespace.unknownNamespace;
		}
		if (hasGetVisible) {
			if (element.attributes[element.attributeCount] == null) element.attributes[element.attributeCount] = element.newAttribute();
			attribute = element.attributes[element.attributeCount];
			element.attributeCount++;
			attribute.kind = 0;
			StringBuffer buf = element.buf;
			attribute.valueOffset = buf.length();
			if (getVisibleValue != null) buf.append(getVisibleValue);
			attribute.valueLength = buf.length() - attribute.valueOffset;
			attribute.nameOffset = buf.length();
			buf.append("getVisible");
			attribute.nameLength = buf.length() - attribute.nameOffset;
			attribute.prefixLength = 0;
			attribute.namespace = XmlNamespace.unknownNamespace;
		}
		if (hasKeytip) {
			if (element.attributes[element.attributeCount] == null) element.attributes[element.attributeCount] = element.newAttribute();
			attribute = element.attributes[element.attributeCount];
			element.attributeCount++;
			attribute.kind = 0;
			StringBuffer buf = element.buf;
			attribute.valueOffset = buf.length();
			if (keytipValue != null) buf.append(keytipValue);
			attribute.valueLength = buf.length() - attribute.valueOffset;
			attribute.nameOffset = buf.length();
			buf.append("keytip");
			attribute.nameLength = buf.length() - attribute.nameOffset;
			attribute.prefixLength = 0;
			attribute.namespace = XmlNamespace.unknownNamespace;
		}
		if (hasGetKeytip) {
			if (element.attributes[element.attributeCount] == null) element.attributes[element.attributeCount] = element.newAttribute();
			attribute = element.attributes[element.attributeCount];
			element.attributeCount++;
			attribute.kind = 0;
			StringBuffer buf = element.buf;
			attribute.valueOffset = buf.length();
			if (getKeytipValue != null) buf.append(getKeytipValue);
			attribute.valueLength = buf.length() - attribute.valueOffset;
			attribute.nameOffset = buf.length();
			buf.append("getKeytip");
			attribute.nameLength = buf.length() - attribute.nameOffset;
			attribute.prefixLength = 0;
			attribute.namespace = XmlNamespace.unknownNamespace;
		}
		if (hasShowLabel) {
			if (element.attributes[element.attributeCount] == null) element.attributes[element.attributeCount] = element.newAttribute();
			attribute = element.attributes[element.attributeCount];
			element.attributeCount++;
			attribute.kind = 0;
			StringBuffer buf = element.buf;
			attribute.valueOffset = buf.length();
			buf.append(showLabelValue);
			attribute.valueLength = buf.length() - attribute.valueOffset;
			attribute.nameOffset = buf.length();
			buf.append("showLabel");
			attribute.nameLength = buf.length() - attribute.nameOffset;
			attribute.prefixLength = 0;
			attribute.namespace = XmlNamespace.unknownNamespace;
		}
		if (hasGetShowLabel) {
			if (element.attributes[element.attributeCount] == null) element.attributes[element.attributeCount] = element.newAttribute();
			attribute = element.attributes[element.attributeCount];
			element.attributeCount++;
			attribute.kind = 0;
			StringBuffer buf = element.buf;
			attribute.valueOffset = buf.length();
			if (getShowLabelValue != null) buf.append(getShowLabelValue);
			attribute.valueLength = buf.length() - attribute.valueOffset;
			attribute.nameOffset = buf.length();
			buf.append("getShowLabel");
			attribute.nameLength = buf.length() - attribute.nameOffset;
			attribute.prefixLength = 0;
			attribute.namespace = XmlNamespace.unknownNamespace;
		}
		if (hasId) {
			if (element.attributes[element.attributeCount] == null) element.attributes[element.attributeCount] = element.newAttribute();
			attribute = element.attributes[element.attributeCount];
			element.attributeCount++;
			attribute.kind = 0;
			StringBuffer buf = element.buf;
			attribute.valueOffset = buf.length();
			if (idValue != null) buf.append(idValue);
			attribute.valueLength = buf.length() - attribute.valueOffset;
			attribute.nameOffset = buf.length();
			buf.append("id");
			attribute.nameLength = buf.length() - attribute.nameOffset;
			attribute.prefixLength = 0;
			attribute.namespace = XmlNamespace.unknownNamespace;
		}
		if (hasIdQ) {
			if (element.attributes[element.attributeCount] == null) element.attributes[element.attributeCount] = element.newAttribute();
			attribute = element.attributes[element.attributeCount];
			element.attributeCount++;
			attribute.kind = 0;
			StringBuffer buf = element.buf;
			attribute.valueOffset = buf.length();
			if (idQValue != null) buf.append(idQValue);
			attribute.valueLength = buf.length() - attribute.valueOffset;
			attribute.nameOffset = buf.length();
			buf.append("idQ");
			attribute.nameLength = buf.length() - attribute.nameOffset;
			attribute.prefixLength = 0;
			attribute.namespace = XmlNamespace.unknownNamespace;
		}
		if (hasTag) {
			if (element.attributes[element.attributeCount] == null) element.attributes[element.attributeCount] = element.newAttribute();
			attribute = element.attributes[element.attributeCount];
			element.attributeCount++;
			attribute.kind = 0;
			StringBuffer buf = element.buf;
			attribute.valueOffset = buf.length();
			if (tagValue != null) buf.append(tagValue);
			attribute.valueLength = buf.length() - attribute.valueOffset;
			attribute.nameOffset = buf.length();
			buf.append("tag");
			attribute.nameLength = buf.length() - attribute.nameOffset;
			attribute.prefixLength = 0;
			attribute.namespace = XmlNamespace.unknownNamespace;
		}
		if (hasIdMso) {
			if (element.attributes[element.attributeCount] == null) element.attributes[element.attributeCount] = element.newAttribute();
			attribute = element.attributes[element.attributeCount];
			element.attributeCount++;
			attribute.kind = 0;
			StringBuffer buf = element.buf;
			attribute.valueOffset = buf.length();
			if (idMsoValue != null) buf.append(idMsoValue);
			attribute.valueLength = buf.length() - attribute.valueOffset;
			attribute.nameOffset = buf.length();
			buf.append("idMso");
			attribute.nameLength = buf.length() - attribute.nameOffset;
			attribute.prefixLength = 0;
			attribute.namespace = XmlNamespace.unknownNamespace;
		}
		if (hasOnAction) {
			if (element.attributes[element.attributeCount] == null) element.attributes[element.attributeCount] = element.newAttribute();
			attribute = element.attributes[element.attributeCount];
			element.attributeCount++;
			attribute.kind = 0;
			StringBuffer buf = element.buf;
			attribute.valueOffset = buf.length();
			if (onActionValue != null) buf.append(onActionValue);
			attribute.valueLength = buf.length() - attribute.valueOffset;
			attribute.nameOffset = buf.length();
			buf.append("onAction");
			attribute.nameLength = buf.length() - attribute.nameOffset;
			attribute.prefixLength = 0;
			attribute.namespace = XmlNamespace.unknownNamespace;
		}
		if (hasShowItemImage) {
			if (element.attributes[element.attributeCount] == null) element.attributes[element.attributeCount] = element.newAttribute();
			attribute = element.attributes[element.attributeCount];
			element.attributeCount++;
			attribute.kind = 0;
			StringBuffer buf = element.buf;
			attribute.valueOffset = buf.length();
			buf.append(showItemImageValue);
			attribute.valueLength = buf.length() - attribute.valueOffset;
			attribute.nameOffset = buf.length();
			buf.append("showItemImage");
			attribute.nameLength = buf.length() - attribute.nameOffset;
			attribute.prefixLength = 0;
			attribute.namespace = XmlNamespace.unknownNamespace;
		}
		if (hasGetItemCount) {
			if (element.attributes[element.attributeCount] == null) element.attributes[element.attributeCount] = element.newAttribute();
			attribute = element.attributes[element.attributeCount];
			element.attributeCount++;
			attribute.kind = 0;
			StringBuffer buf = element.buf;
			attribute.valueOffset = buf.length();
			if (getItemCountValue != null) buf.append(getItemCountValue);
			attribute.valueLength = buf.length() - attribute.valueOffset;
			attribute.nameOffset = buf.length();
			buf.append("getItemCount");
			attribute.nameLength = buf.length() - attribute.nameOffset;
			attribute.prefixLength = 0;
			attribute.namespace = XmlNamespace.unknownNamespace;
		}
		if (hasGetItemLabel) {
			if (element.attributes[element.attributeCount] == null) element.attributes[element.attributeCount] = element.newAttribute();
			attribute = element.attributes[element.attributeCount];
			element.attributeCount++;
			attribute.kind = 0;
			StringBuffer buf = element.buf;
			attribute.valueOffset = buf.length();
			if (getItemLabelValue != null) buf.append(getItemLabelValue);
			attribute.valueLength = buf.length() - attribute.valueOffset;
			attribute.nameOffset = buf.length();
			buf.append("getItemLabel");
			attribute.nameLength = buf.length() - attribute.nameOffset;
			attribute.prefixLength = 0;
			attribute.namespace = XmlNamespace.unknownNamespace;
		}
		if (hasGetItemScreentip) {
			if (element.attributes[element.attributeCount] == null) element.attributes[element.attributeCount] = element.newAttribute();
			attribute = element.attributes[element.attributeCount];
			element.attributeCount++;
			attribute.kind = 0;
			StringBuffer buf = element.buf;
			attribute.valueOffset = buf.length();
			if (getItemScreentipValue != null) buf.append(getItemScreentipValue);
			attribute.valueLength = buf.length() - attribute.valueOffset;
			attribute.nameOffset = buf.length();
			buf.append("getItemScreentip");
			attribute.nameLength = buf.length() - attribute.nameOffset;
			attribute.prefixLength = 0;
			attribute.namespace = XmlNamespace.unknownNamespace;
		}
		if (hasGetItemSupertip) {
			if (element.attributes[element.attributeCount] == null) element.attributes[element.attributeCount] = element.newAttribute();
			attribute = element.attributes[element.attributeCount];
			element.attributeCount++;
			attribute.kind = 0;
			StringBuffer buf = element.buf;
			attribute.valueOffset = buf.length();
			if (getItemSupertipValue != null) buf.append(getItemSupertipValue);
			attribute.valueLength = buf.length() - attribute.valueOffset;
			attribute.nameOffset = buf.length();
			buf.append("getItemSupertip");
			attribute.nameLength = buf.length() - attribute.nameOffset;
			attribute.prefixLength = 0;
			attribute.namespace = XmlNamespace.unknownNamespace;
		}
		if (hasGetItemImage) {
			if (element.attributes[element.attributeCount] == null) element.attributes[element.attributeCount] = element.newAttribute();
			attribute = element.attributes[element.attributeCount];
			element.attributeCount++;
			attribute.kind = 0;
			StringBuffer buf = element.buf;
			attribute.valueOffset = buf.length();
			if (getItemImageValue != null) buf.append(getItemImageValue);
			attribute.valueLength = buf.length() - attribute.valueOffset;
			attribute.nameOffset = buf.length();
			buf.append("getItemImage");
			attribute.nameLength = buf.length() - attribute.nameOffset;
			attribute.prefixLength = 0;
			attribute.namespace = XmlNamespace.unknownNamespace;
		}
		if (hasGetItemId) {
			if (element.attributes[element.attributeCount] == null) element.attributes[element.attributeCount] = element.newAttribute();
			attribute = element.attributes[element.attributeCount];
			element.attributeCount++;
			attribute.kind = 0;
			StringBuffer buf = element.buf;
			attribute.valueOffset = buf.length();
			if (getItemIdValue != null) buf.append(getItemIdValue);
			attribute.valueLength = buf.length() - attribute.valueOffset;
			attribute.nameOffset = buf.length();
			// The attribute name written is getItemID with a capital ID, while the flag and value
			// fields are spelled getItemId.
			buf.append("getItemID");
			attribute.nameLength = buf.length() - attribute.nameOffset;
			attribute.prefixLength = 0;
			attribute.namespace = XmlNamespace.unknownNamespace;
		}
		if (hasSizeString) {
			if (element.attributes[element.attributeCount] == null) element.attributes[element.attributeCount] = element.newAttribute();
			attribute = element.attributes[element.attributeCount];
			element.attributeCount++;
			attribute.kind = 0;
			StringBuffer buf = element.buf;
			attribute.valueOffset = buf.length();
			if (sizeStringValue != null) buf.append(sizeStringValue);
			attribute.valueLength = buf.length() - attribute.valueOffset;
			attribute.nameOffset = buf.length();
			buf.append("sizeString");
			attribute.nameLength = buf.length() - attribute.nameOffset;
			attribute.prefixLength = 0;
			attribute.namespace = XmlNamespace.unknownNamespace;
		}
		if (hasGetSelectedItemId) {
			if (element.attributes[element.attributeCount] == null) element.attributes[element.attributeCount] = element.newAttribute();
			attribute = element.attributes[element.attributeCount];
			element.attributeCount++;
			attribute.kind = 0;
			StringBuffer buf = element.buf;
			attribute.valueOffset = buf.length();
			if (getSelectedItemIdValue != null) buf.append(getSelectedItemIdValue);
			attribute.valueLength = buf.length() - attribute.valueOffset;
			attribute.nameOffset = buf.length();
			// Written as getSelectedItemID with a capital ID, in the same way as getItemID above.
			buf.append("getSelectedItemID");
			attribute.nameLength = buf.length() - attribute.nameOffset;
			attribute.prefixLength = 0;
			attribute.namespace = XmlNamespace.unknownNamespace;
		}
		if (hasGetSelectedItemIndex) {
			if (element.attributes[element.attributeCount] == null) element.attributes[element.attributeCount] = element.newAttribute();
			attribute = element.attributes[element.attributeCount];
			element.attributeCount++;
			attribute.kind = 0;
			StringBuffer buf = element.buf;
			attribute.valueOffset = buf.length();
			if (getSelectedItemIndexValue != null) buf.append(getSelectedItemIndexValue);
			attribute.valueLength = buf.length() - attribute.valueOffset;
			attribute.nameOffset = buf.length();
			buf.append("getSelectedItemIndex");
			attribute.nameLength = buf.length() - attribute.nameOffset;
			attribute.prefixLength = 0;
			attribute.namespace = XmlNamespace.unknownNamespace;
		}
		if (hasShowItemLabel) {
			if (element.attributes[element.attributeCount] == null) element.attributes[element.attributeCount] = element.newAttribute();
			attribute = element.attributes[element.attributeCount];
			element.attributeCount++;
			attribute.kind = 0;
			StringBuffer buf = element.buf;
			attribute.valueOffset = buf.length();
			buf.append(showItemLabelValue);
			attribute.valueLength = buf.length() - attribute.valueOffset;
			attribute.nameOffset = buf.length();
			buf.append("showItemLabel");
			attribute.nameLength = buf.length() - attribute.nameOffset;
			attribute.prefixLength = 0;
			attribute.namespace = XmlNamespace.unknownNamespace;
		}
		if (hasDescription) {
			if (element.attributes[element.attributeCount] == null) element.attributes[element.attributeCount] = element.newAttribute();
			attribute = element.attributes[element.attributeCount];
			element.attributeCount++;
			attribute.kind = 0;
			StringBuffer buf = element.buf;
			attribute.valueOffset = buf.length();
			if (descriptionValue != null) buf.append(descriptionValue);
			attribute.valueLength = buf.length() - attribute.valueOffset;
			attribute.nameOffset = buf.length();
			buf.append("description");
			attribute.nameLength = buf.length() - attribute.nameOffset;
			attribute.prefixLength = 0;
			attribute.namespace = XmlNamespace.unknownNamespace;
		}
		if (hasGetDescription) {
			if (element.attributes[element.attributeCount] == null) element.attributes[element.attributeCount] = element.newAttribute();
			attribute = element.attributes[element.attributeCount];
			element.attributeCount++;
			attribute.kind = 0;
			StringBuffer buf = element.buf;
			attribute.valueOffset = buf.length();
			if (getDescriptionValue != null) buf.append(getDescriptionValue);
			attribute.valueLength = buf.length() - attribute.valueOffset;
			attribute.nameOffset = buf.length();
			buf.append("getDescription");
			attribute.nameLength = buf.length() - attribute.nameOffset;
			attribute.prefixLength = 0;
			attribute.namespace = XmlNamespace.unknownNamespace;
		}
		if (hasInvalidateContentOnDrop) {
			if (element.attributes[element.attributeCount] == null) element.attributes[element.attributeCount] = element.newAttribute();
			attribute = element.attributes[element.attributeCount];
			element.attributeCount++;
			attribute.kind = 0;
			StringBuffer buf = element.buf;
			attribute.valueOffset = buf.length();
			buf.append(invalidateContentOnDropValue);
			attribute.valueLength = buf.length() - attribute.valueOffset;
			attribute.nameOffset = buf.length();
			buf.append("invalidateContentOnDrop");
			attribute.nameLength = buf.length() - attribute.nameOffset;
			attribute.prefixLength = 0;
			attribute.namespace = XmlNamespace.unknownNamespace;
		}
		if (hasColumns) {
			if (element.attributes[element.attributeCount] == null) element.attributes[element.attributeCount] = element.newAttribute();
			attribute = element.attributes[element.attributeCount];
			element.attributeCount++;
			attribute.kind = 0;
			StringBuffer buf = element.buf;
			attribute.valueOffset = buf.length();
			// long values are appended in decimal, so columns = 3 yields the one-character value
			// "3" with valueLength 1.
			buf.append(columns);
			attribute.valueLength = buf.length() - attribute.valueOffset;
			attribute.nameOffset = buf.length();
			buf.append("columns");
			attribute.nameLength = buf.length() - attribute.nameOffset;
			attribute.prefixLength = 0;
			attribute.namespace = XmlNamespace.unknownNamespace;
		}
		if (hasRows) {
			if (element.attributes[element.attributeCount] == null) element.attributes[element.attributeCount] = element.newAttribute();
			attribute = element.attributes[element.attributeCount];
			element.attributeCount++;
			attribute.kind = 0;
			StringBuffer buf = element.buf;
			attribute.valueOffset = buf.length();
			buf.append(rows);
			attribute.valueLength = buf.length() - attribute.valueOffset;
			attribute.nameOffset = buf.length();
			buf.append("rows");
			attribute.nameLength = buf.length() - attribute.nameOffset;
			attribute.prefixLength = 0;
			attribute.namespace = XmlNamespace.unknownNamespace;
		}
		if (hasItemWidth) {
			if (element.attributes[element.attributeCount] == null) element.attributes[element.attributeCount] = element.newAttribute();
			attribute = element.attributes[element.attributeCount];
			element.attributeCount++;
			attribute.kind = 0;
			StringBuffer buf = element.buf;
			attribute.valueOffset = buf.length();
			buf.append(itemWidth);
			attribute.valueLength = buf.length() - attribute.valueOffset;
			attribute.nameOffset = buf.length();
			buf.append("itemWidth");
			attribute.nameLength = buf.length() - attribute.nameOffset;
			attribute.prefixLength = 0;
			attribute.namespace = XmlNamespace.unknownNamespace;
		}
		if (hasItemHeight) {
			if (element.attributes[element.attributeCount] == null) element.attributes[element.attributeCount] = element.newAttribute();
			attribute = element.attributes[element.attributeCount];
			element.attributeCount++;
			attribute.kind = 0;
			StringBuffer buf = element.buf;
			attribute.valueOffset = buf.length();
			buf.append(itemHeight);
			attribute.valueLength = buf.length() - attribute.valueOffset;
			attribute.nameOffset = buf.length();
			buf.append("itemHeight");
			attribute.nameLength = buf.length() - attribute.nameOffset;
			attribute.prefixLength = 0;
			attribute.namespace = XmlNamespace.unknownNamespace;
		}
		if (hasGetItemWidth) {
			if (element.attributes[element.attributeCount] == null) element.attributes[element.attributeCount] = element.newAttribute();
			attribute = element.attributes[element.attributeCount];
			element.attributeCount++;
			attribute.kind = 0;
			StringBuffer buf = element.buf;
			attribute.valueOffset = buf.length();
			if (getItemWidthValue != null) buf.append(getItemWidthValue);
			attribute.valueLength = buf.length() - attribute.valueOffset;
			attribute.nameOffset = buf.length();
			buf.append("getItemWidth");
			attribute.nameLength = buf.length() - attribute.nameOffset;
			attribute.prefixLength = 0;
			attribute.namespace = XmlNamespace.unknownNamespace;
		}
		if (hasGetItemHeight) {
			if (element.attributes[element.attributeCount] == null) element.attributes[element.attributeCount] = element.newAttribute();
			attribute = element.attributes[element.attributeCount];
			element.attributeCount++;
			attribute.kind = 0;
			StringBuffer buf = element.buf;
			attribute.valueOffset = buf.length();
			if (getItemHeightValue != null) buf.append(getItemHeightValue);
			attribute.valueLength = buf.length() - attribute.valueOffset;
			attribute.nameOffset = buf.length();
			buf.append("getItemHeight");
			attribute.nameLength = buf.length() - attribute.nameOffset;
			attribute.prefixLength = 0;
			attribute.namespace = XmlNamespace.unknownNamespace;
		}
	}

	/**
	 * Shallow copy: every value field and the transform reference are carried over, while context
	 * is set to null, so the copy must be bound through sendEvent before unbind or resolveRef can
	 * use it.
	 */
	public final Object clone() {
		try {
			CustomUiElement6 clone = (CustomUiElement6) super.clone();
			clone.context = null;
			return clone;
		} catch (CloneNotSupportedException e) {
			// The class implements Cloneable, so Object.clone does not throw
			// CloneNotSupportedException and this branch is not reached.
			throw new Error("Can't happen???");
		}
	}

	/**
	 * Does nothing for this element; no values are taken from the cursor here.
	 */
	public void setVariables(XmlCursor cursor) throws IOException {
	}

	/**
	 * Binds this object to the cursor and reports the element start. If a handler is registered
	 * for the ms_2009_customui namespace, it must be a CustomUiHandler3 or the cast fails; it
	 * receives the element id, the element and this object, and is stored on the level's parse
	 * state. Without such a handler, the cursor's general event handler gets a plain startElement.
	 */
	public final void sendEvent(XmlCursor cursor) throws IOException {
		// context is set before anything else, because unbind and resolveRef read it later and
		// clone clears it.
		context = cursor;
		ParseState parseState = cursor.levels[cursor.elementLevel];
		// The handler is looked up by the fixed ms_2009_customui namespace, not by the element's
		// own namespace field.
		ElementEventListener ns = cursor.getEventHandler(XmlNamespace.ms_2009_customui);
		if (ns != null) {
			CustomUiHandler3 handler = (CustomUiHandler3) ns;
			// The handler is kept on this level's parse state as its namespaceHandler, tying it to
			// this element level.
			handler.start(parseState.elementId, parseState.element, this);
			parseState.namespaceHandler = handler;
		} else cursor.eventHandler.startElement(parseState.element);
	}

	/**
	 * Counterpart of sendEvent for the element end: the same namespace lookup chooses between the
	 * handler's endGallery and the general endElement, so start and end go to the same kind of
	 * receiver as long as the registration does not change in between.
	 */
	public final void sendEndEvent(XmlCursor cursor) throws IOException {
		ParseState parseState = cursor.levels[cursor.elementLevel];
		ElementEventListener ns = cursor.getEventHandler(XmlNamespace.ms_2009_customui);
		if (ns != null) {
			CustomUiHandler3 handler = (CustomUiHandler3) ns;
			handler.endGallery(parseState.elementId, parseState.element);
		} else cursor.eventHandler.endElement(parseState.element);
	}

	/**
	 * Always returns false, so no reference is resolved through this element; its only effect is
	 * to make the cursor held in context active again. context must be non-null, so sendEvent has
	 * to have bound a cursor first, and the cursor, index and state arguments are not used.
	 */
	public boolean resolveRef(XmlCursor cursor, int index, StreamState state) throws IOException {
		XmlCursor prev = context;
		boolean result = false;
		context = prev;
		context.makeActive();
		return result;
	}

	/**
	 * Returns the id of the next accepted child, or 0 when there are none left. Progress survives
	 * between calls in the level's ParseState: elementState names the current step, elementIndex
	 * counts accepted children in the current run, and saveCount4 holds the outer elementIndex
	 * while a run is counted. Each call reads one child and loops through the states until the
	 * child is accepted through setupElement or the end marker is reached.
	 */
	public final int moveNextChild(final XmlCursor cursor) throws IOException {
		int childId = -1;
		ParseState parseState = cursor.levels[cursor.elementLevel];
		// When the element stored at levels[elementLevel-1] is marked empty, the call returns 0
		// before reading anything.
		if (cursor.levels[cursor.elementLevel-1].element.elementEmpty) return 0;
		// Reads the next child with the transform and the same three ids passed to every
		// invalidElement call below; a null result also ends the children with 0.
		ElementInfo child = cursor.readElementWithMC(transform, false, 4159, 4160, 4161);
		if (child == null) return 0;
		// inPreorder is cleared only once a child has actually been read.
		parseState.inPreorder = false;
		// state machine over the two child sequences (kinds 2082 and 2083)
		while (childId < 0) {
			// Every case ends in continue, so the loop repeats until childId is set; a rejected
			// child is replaced through invalidElement and the replacement is tested again from
			// the current state.
			switch (parseState.elementState) {
				case 0: {
					// State 0 means both runs are over: only the end marker NOELEMENT is accepted,
					// any other child goes to invalidElement and the element it returns is tested
					// again.
					if (child != ElementInfo.NOELEMENT) {
						child = cursor.invalidElement(child, 4159, 4160, 4161);
						continue;
					}
					// childId 0 ends the loop and tells the caller that the children are finished.
					childId = 0;
					continue;
				}
				// State 1 sets recoveryState to 2 and recoveryIndex to 0, then falls through to
				// start the first run in the same way as states 2 to 6.
				case 1: {
					{
						parseState.recoveryState = 2;
						parseState.recoveryIndex = 0;
					}
				}
				case 2:
				case 3:
				case 4:
				case 5:
				case 6: {

					{
						// Starting a run saves the current elementIndex in saveCount4 and counts
						// from 0, so the outer index can be restored when the run ends.
						parseState.saveCount4 = parseState.elementIndex;
						parseState.elementIndex = 0;
						parseState.elementState = 8;
						continue;
					}
				}
				// State 7 is where the previous call stopped after accepting a kind-2082 child, so
				// the count rises by one before the next child is tested in state 8.
				case 7: {
					parseState.elementIndex++;
				}
				case 8: {
					// at most 1000 children of kind 2082
					if (parseState.elementIndex == 1000) {
						// Reaching the limit ends the run: the saved index is restored and state 9
						// starts the kind-2083 run with the same child. For example, after 1000
						// accepted kind-2082 children a 1001st one moves to state 9, then to state
						// 0 because it is not kind 2083, and there it goes to invalidElement.
						parseState.elementIndex = parseState.saveCount4;
						parseState.elementState = 9;
						continue;
					}
					// A child of any other kind, including the first one when the element has no
					// kind-2082 children, ends the run without being consumed and is tested again
					// in the kind-2083 run.
					if (child.elementKind != 2082) {
						parseState.elementIndex = parseState.saveCount4;
						parseState.elementState = 9;
						continue;
					}
					// For the end marker, a warning with the element path is logged when a logger
					// exists, the scrub context, if present, records hasInvalidXML, and state 0
					// then accepts the marker and returns 0.
					if (child == ElementInfo.NOELEMENT) {
						if (cursor.hasLogger())
							cursor.getLogger().logWarning(
									"The element '" + cursor.getFullPath() + "' ended invalidly");
						if (cursor.hasScrubContext())
							cursor.getScrubContext().hasInvalidXML = true;
						parseState.elementState = 0;
						continue;
					}
					if (child.elementKind != 2082) {
						child = cursor.invalidElement(child, 4159, 4160, 4161);
						continue;
					}
					{
						// Only a qualified child is accepted; an unqualified one goes to
						// invalidElement and its replacement is tested again in this state.
						if (!child.qualified) {
							child = cursor.invalidElement(child, 4159, 4160, 4161);
							continue;
						} else {
							parseState.elementState = 7;
							// State 7 is set before setupElement, so the next call resumes by
							// counting this child; the id from setupElement ends the loop and is
							// returned.
							childId = cursor.setupElement(2082, transform.buttonType);
						}
					}
				}
					continue;
				// State 9 starts the kind-2083 run in the same way, saving the restored outer
				// index and counting from 0 again.
				case 9: {
					parseState.saveCount4 = parseState.elementIndex;
					parseState.elementIndex = 0;
					parseState.elementState = 11;
					continue;
				}
				// State 10 is the resume point after an accepted kind-2083 child; the count rises
				// by one before state 11 tests the next child.
				case 10: {
					parseState.elementIndex++;
				}
				case 11: {
					// at most 16 children of kind 2083
					if (parseState.elementIndex == 16) {
						// After 16 accepted kind-2083 children, the outer index is restored and
						// state 0 takes over, where only the end marker is accepted. For example,
						// two kind-2082 children, one kind-2083 child and then the end marker give
						// three ids from three calls and 0 from the fourth.
						parseState.elementIndex = parseState.saveCount4;
						parseState.elementState = 0;
						continue;
					}
					// A child of any other kind is likewise carried to state 0 without being
					// consumed.
					if (child.elementKind != 2083) {
						parseState.elementIndex = parseState.saveCount4;
						parseState.elementState = 0;
						continue;
					}
					if (child == ElementInfo.NOELEMENT) {
						if (cursor.hasLogger())
							cursor.getLogger().logWarning(
									"The element '" + cursor.getFullPath() + "' ended invalidly");
						if (cursor.hasScrubContext())
							cursor.getScrubContext().hasInvalidXML = true;
						parseState.elementState = 0;
						continue;
					}
					if (child.elementKind != 2083) {
						child = cursor.invalidElement(child, 4159, 4160, 4161);
						continue;
					}
					{
						if (!child.qualified) {
							child = cursor.invalidElement(child, 4159, 4160, 4161);
							continue;
						} else {
							parseState.elementState = 10;
							// buttonRegularType is the type descriptor handed to setupElement for
							// kind-2083 children, just as buttonType is for kind 2082.
							childId = cursor.setupElement(2083, transform.buttonRegularType);
						}
					}
				}
					continue;
			}
			// Reached only when elementState holds a value outside 0 to 11, because every case
			// continues; the state is reset to 0, so the next pass applies the end-of-children
			// rules.
			cursor.levels[cursor.elementLevel].elementState = 0;
		}
		// The loop ends only once childId is 0 or more, so the starting value of -1 is never
		// returned.
		return childId;
	}

	//----------------------------------------------------------------------
	// Data

	final MS2009CustomUiTransform transform;

	/**
	 * readData and unbind both clear this flag, and unbind does its work only while it is true.
	 */
	public boolean pending;
	/**
	 * Returned by isModified; this class only reads it and never assigns it.
	 */
	public boolean modified;

	//----------------------------------------------------------------------
	// Per element data

	private boolean ready = false;

	/**
	 * The value for the showImage attribute; unlike the other values it has no Value suffix in its
	 * name, and it is written only while hasShowImage is set.
	 */
	public boolean showImage;

	/**
	 * Each has-flag decides whether its attribute is emitted at all; the matching value field is
	 * ignored while the flag is false.
	 */
	public boolean hasShowImage;

	/**
	 * String values may be null; with the flag set, a null value is written as an empty attribute
	 * value.
	 */
	public String getShowImageValue;

	public boolean hasGetShowImage;

	public String imageValue;

	public boolean hasImage;

	public String imageMsoValue;

	public boolean hasImageMso;

	public String getImageValue;

	public boolean hasGetImage;

	public String screentipValue;

	public boolean hasScreentip;

	public String getScreentipValue;

	public boolean hasGetScreentip;

	public String supertipValue;

	public boolean hasSupertip;

	public String getSupertipValue;

	public boolean hasGetSupertip;

	/**
	 * Primitive boolean values such as this one are always written as true or false, never as an
	 * empty value, when their flag is set.
	 */
	public boolean enabledValue;

	public boolean hasEnabled;

	public String getEnabledValue;

	public boolean hasGetEnabled;

	public String labelValue;

	public boolean hasLabel;

	public String getLabelValue;

	public boolean hasGetLabel;

	public String insertAfterMsoValue;

	public boolean hasInsertAfterMso;

	public String insertBeforeMsoValue;

	public boolean hasInsertBeforeMso;

	public String insertAfterQValue;

	public boolean hasInsertAfterQ;

	public String insertBeforeQValue;

	public boolean hasInsertBeforeQ;

	public boolean visibleValue;

	public boolean hasVisible;

	public String getVisibleValue;

	public boolean hasGetVisible;

	public String keytipValue;

	public boolean hasKeytip;

	public String getKeytipValue;

	public boolean hasGetKeytip;

	public boolean showLabelValue;

	public boolean hasShowLabel;

	public String getShowLabelValue;

	public boolean hasGetShowLabel;

	public String idValue;

	public boolean hasId;

	public String idQValue;

	public boolean hasIdQ;

	public String tagValue;

	public boolean hasTag;

	public String idMsoValue;

	public boolean hasIdMso;

	public String onActionValue;

	public boolean hasOnAction;

	public boolean showItemImageValue;

	public boolean hasShowItemImage;

	public String getItemCountValue;

	public boolean hasGetItemCount;

	public String getItemLabelValue;

	public boolean hasGetItemLabel;

	public String getItemScreentipValue;

	public boolean hasGetItemScreentip;

	public String getItemSupertipValue;

	public boolean hasGetItemSupertip;

	public String getItemImageValue;

	public boolean hasGetItemImage;

	public String getItemIdValue;

	public boolean hasGetItemId;

	public String sizeStringValue;

	public boolean hasSizeString;

	public String getSelectedItemIdValue;

	public boolean hasGetSelectedItemId;

	public String getSelectedItemIndexValue;

	public boolean hasGetSelectedItemIndex;

	public boolean showItemLabelValue;

	public boolean hasShowItemLabel;

	public String descriptionValue;

	public boolean hasDescription;

	public String getDescriptionValue;

	public boolean hasGetDescription;

	public boolean invalidateContentOnDropValue;

	public boolean hasInvalidateContentOnDrop;

	/**
	 * columns, rows, itemWidth and itemHeight are stored as long and written in decimal when their
	 * flags are set.
	 */
	public long columns;

	public boolean hasColumns;

	public long rows;

	public boolean hasRows;

	public long itemWidth;

	public boolean hasItemWidth;

	public long itemHeight;

	public boolean hasItemHeight;

	public String getItemWidthValue;

	public boolean hasGetItemWidth;

	public String getItemHeightValue;

	public boolean hasGetItemHeight;

	/**
	 * The cursor bound by sendEvent; clone clears it, and unbind and resolveRef dereference it.
	 */
	public XmlCursor context;
}
