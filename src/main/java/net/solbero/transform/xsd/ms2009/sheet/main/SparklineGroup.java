/*
 * Holds the attribute values of one sparkline group element and drives both its output and the
 * reading of its children. On output, write or unbind appends every attribute whose has-flag is
 * set into the element's shared character buffer as value text then name text, recording offsets
 * and lengths instead of building separate strings. On input, sendEvent stores the cursor in
 * context and routes start and end events to a namespace handler when one is registered.
 * moveNextChild then walks a numbered state machine in which eleven optional child slots come in a
 * fixed order and are followed by one required final child. The owning transform supplies
 * enumeration tables and caches lazily looked-up foreign types that more than one instance can
 * share.
 */
package net.solbero.transform.xsd.ms2009.sheet.main;

import java.io.IOException;

/**
 * Each attribute is a public value field paired with a has-flag; only the flag decides whether the
 * attribute is written, so a value left with its flag false is ignored.
 */
public final class SparklineGroup
		implements Cloneable, net.solbero.core.xml.CursorState {
	/**
	 * Source of the enumeration tables used by writeAttributes and of the cached foreign types
	 * used by moveNextChild; both paths dereference it, so an instance built with the no-argument
	 * constructor can only write attributes that need no enumeration and cannot read children.
	 */
	final MS2009SheetMainTransform transform;
	private boolean dirty = false;
	/**
	 * Checked and cleared by unbind and cleared by readData; while it is false, unbind does
	 * nothing.
	 */
	public boolean pendingUnbind;
	/**
	 * Returned unchanged by isModified; nothing in this class sets it.
	 */
	public boolean modified;
	/**
	 * Written through StringBuffer.append(double), which uses Double.toString, so 2 is written as
	 * "2.0" and 0.75 as "0.75".
	 */
	public double manualMax;
	public boolean hasManualMax;
	public double manualMin;
	public boolean hasManualMin;
	public double lineWeight;
	public boolean hasLineWeight;
	/**
	 * Enumeration code, not text; writeAttributes turns it into its string form through the
	 * transform's sparklineKindType table.
	 */
	public int type;
	public boolean hasType;
	public boolean dateAxis;
	public boolean hasDateAxis;
	/**
	 * Enumeration code turned into text through the transform's dispBlanksAsType table.
	 */
	public int displayEmptyCellsAs;
	public boolean hasDisplayEmptyCellsAs;
	public boolean markers;
	public boolean hasMarkers;
	public boolean high;
	public boolean hasHigh;
	public boolean low;
	public boolean hasLow;
	public boolean first;
	public boolean hasFirst;
	public boolean last;
	public boolean hasLast;
	public boolean negative;
	public boolean hasNegative;
	public boolean displayXAxis;
	public boolean hasDisplayXAxis;
	public boolean displayHidden;
	public boolean hasDisplayHidden;
	/**
	 * Enumeration code; this field and maxAxisType are both converted through the same
	 * sparklineAxisMinMaxType table.
	 */
	public int minAxisType;
	public boolean hasMinAxisType;
	public int maxAxisType;
	public boolean hasMaxAxisType;
	public boolean rightToLeft;
	public boolean hasRightToLeft;
	/**
	 * Cursor captured by sendEvent and later used by unbind and resolveRef; clone sets it to null
	 * on the copy, so a clone must receive sendEvent before either of those methods is called on
	 * it.
	 */
	public net.solbero.core.xml.XmlCursor context;

	/**
	 * Normal constructor; the transform is fixed for the object's lifetime and is shared, not
	 * copied, by clone.
	 */
	public SparklineGroup(MS2009SheetMainTransform transform) {
		this.transform = transform;
	}

	/**
	 * Leaves transform null, which limits this instance to work that never touches the transform.
	 */
	public SparklineGroup() {
		transform = null;
	}

	/**
	 * Reads nothing from the cursor; its only effect is to cancel any pending unbind.
	 */
	@Override
	public final void readData(net.solbero.core.xml.XmlCursor cursor) throws IOException {
		pendingUnbind = false;
	}

	@Override
	public boolean isModified() {
		return modified;
	}

	/**
	 * Rewrites the attributes into the element at the cursor's current level, but only when a
	 * rewrite was requested through pendingUnbind.
	 */
	@Override
	public final void unbind() throws IOException {
		if (!pendingUnbind) {
			return;
		}
		// The flag is cleared before any writing, so a second call does nothing even if
		// writeAttributes throws an IOException.
		pendingUnbind = false;
		// Both locals point to the same element at the stored cursor's current level; context must
		// already be set by sendEvent.
		net.solbero.core.xml.ElementInfo element = this.context.levels[this.context.elementLevel].element;
		net.solbero.core.xml.ElementInfo resolverElement = this.context.levels[this.context.elementLevel].element;
		// The element's buffer is protected before writeAttributes appends to it.
		this.context.protectBuffer(element.buf);
		// The stored cursor is passed as the lookup and the element as the resolver;
		// writeAttributes resets attributeCount, so earlier attribute records are overwritten,
		// while the new text is appended after what the buffer already holds.
		writeAttributes(this.context, resolverElement, element);
	}

	/**
	 * Serializes this group into a fresh ElementInfo: name first, then an optional prefix, then
	 * the attributes, all in one buffer.
	 */
	@Override
	public final void write(net.solbero.core.xml.TransformLookup lookup, net.solbero.core.xml.NamespaceResolver resolver, net.solbero.core.xml.XmlNamespace namespace, String name, net.solbero.core.xml.ElementInfo element)
			throws IOException {
		// Offsets recorded below are buffer lengths taken after this reset.
		element.reset();
		// The name is placed at offset 0 and its length is taken as the whole buffer length, so
		// the name must be the first thing in the buffer after reset.
		element.elementOffset = 0;
		element.buf.append(name);
		element.elementLength = element.buf.length();
		element.elementNamespace = namespace;
		// Reference comparison: when the element's namespace is the default namespace, no prefix
		// text is stored and prefixLength stays 0.
		if (element.elementNamespace == element.defaultNamespace) {
			element.prefixLength = 0;
		} else {
			// The prefix comes from the resolver and is stored right after the name; for example a
			// 14-character name and a 2-character prefix give prefixOffset 14 and prefixLength 2.
			String prefix = element.mapNamespace(element.elementNamespace, resolver);
			element.prefixOffset = element.buf.length();
			element.buf.append(prefix);
			element.prefixLength = (element.buf.length() - element.prefixOffset);
		}
		// Attribute text is appended after the name and prefix in the same buffer.
		writeAttributes(lookup, resolver, element);
	}

	/**
	 * Emits up to seventeen attributes in a fixed order, one block per has-flag, appending each
	 * value and then its name to element.buf; the attributes array must have a slot for each flag
	 * that is set.
	 */
	public final void writeAttributes(net.solbero.core.xml.TransformLookup lookup, net.solbero.core.xml.NamespaceResolver resolver, net.solbero.core.xml.ElementInfo element) throws IOException {
		// Marks the element as changed even when no has-flag is set and no attributes are
		// produced.
		element.modified = true;
		Object attribute = null;
		// Starts the count again at zero, so records from an earlier call are reused from slot 0
		// upward rather than added to.
		element.attributeCount = 0;
		// Worked example: with manualMax 2.5 and a buffer of length 10, valueOffset is 10, "2.5"
		// gives valueLength 3, nameOffset is 13 and "manualMax" gives nameLength 9.
		if (this.hasManualMax) {
			// Slots are created only when empty and reused after that, so repeated writes do not
			// allocate new attribute records.
			if (element.attributes[element.attributeCount] == null) {
				element.attributes[element.attributeCount] = element.newAttribute();
			}
			// The slot is taken and the count raised before the record is filled, so
			// attributeCount always equals the number of blocks entered so far.
			attribute = element.attributes[element.attributeCount];
			element.attributeCount += 1;
			((net.solbero.core.xml.ElementInfo.AttributeInfo) attribute).kind = 0;
			// Each block reads the same shared buffer; its offsets are buffer lengths taken just
			// before and just after each append.
			StringBuffer buf = element.buf;
			((net.solbero.core.xml.ElementInfo.AttributeInfo) attribute).valueOffset = buf.length();
			buf.append(this.manualMax);
			((net.solbero.core.xml.ElementInfo.AttributeInfo) attribute).valueLength = (buf.length() - ((net.solbero.core.xml.ElementInfo.AttributeInfo) attribute).valueOffset);
			((net.solbero.core.xml.ElementInfo.AttributeInfo) attribute).nameOffset = buf.length();
			// The name is appended after the value, so for each attribute nameOffset equals
			// valueOffset plus valueLength.
			buf.append("manualMax");
			((net.solbero.core.xml.ElementInfo.AttributeInfo) attribute).nameLength = (buf.length() - ((net.solbero.core.xml.ElementInfo.AttributeInfo) attribute).nameOffset);
			((net.solbero.core.xml.ElementInfo.AttributeInfo) attribute).prefixLength = 0;
			((net.solbero.core.xml.ElementInfo.AttributeInfo) attribute).namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
		}
		// Same layout as manualMax, with Double.toString text for the value.
		if (this.hasManualMin) {
			if (element.attributes[element.attributeCount] == null) {
				element.attributes[element.attributeCount] = element.newAttribute();
			}
			attribute = element.attributes[element.attributeCount];
			element.attributeCount += 1;
			((net.solbero.core.xml.ElementInfo.AttributeInfo) attribute).kind = 0;
			StringBuffer buf = element.buf;
			((net.solbero.core.xml.ElementInfo.AttributeInfo) attribute).valueOffset = buf.length();
			buf.append(this.manualMin);
			((net.solbero.core.xml.ElementInfo.AttributeInfo) attribute).valueLength = (buf.length() - ((net.solbero.core.xml.ElementInfo.AttributeInfo) attribute).valueOffset);
			((net.solbero.core.xml.ElementInfo.AttributeInfo) attribute).nameOffset = buf.length();
			buf.append("manualMin");
			((net.solbero.core.xml.ElementInfo.AttributeInfo) attribute).nameLength = (buf.length() - ((net.solbero.core.xml.ElementInfo.AttributeInfo) attribute).nameOffset);
			((net.solbero.core.xml.ElementInfo.AttributeInfo) attribute).prefixLength = 0;
			((net.solbero.core.xml.ElementInfo.AttributeInfo) attribute).namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
		}
		// Same layout again; whichever has-flags are set, attributes always come in this
		// declaration order.
		if (this.hasLineWeight) {
			if (element.attributes[element.attributeCount] == null) {
				element.attributes[element.attributeCount] = element.newAttribute();
			}
			attribute = element.attributes[element.attributeCount];
			element.attributeCount += 1;
			((net.solbero.core.xml.ElementInfo.AttributeInfo) attribute).kind = 0;
			StringBuffer buf = element.buf;
			((net.solbero.core.xml.ElementInfo.AttributeInfo) attribute).valueOffset = buf.length();
			buf.append(this.lineWeight);
			((net.solbero.core.xml.ElementInfo.AttributeInfo) attribute).valueLength = (buf.length() - ((net.solbero.core.xml.ElementInfo.AttributeInfo) attribute).valueOffset);
			((net.solbero.core.xml.ElementInfo.AttributeInfo) attribute).nameOffset = buf.length();
			buf.append("lineWeight");
			((net.solbero.core.xml.ElementInfo.AttributeInfo) attribute).nameLength = (buf.length() - ((net.solbero.core.xml.ElementInfo.AttributeInfo) attribute).nameOffset);
			((net.solbero.core.xml.ElementInfo.AttributeInfo) attribute).prefixLength = 0;
			((net.solbero.core.xml.ElementInfo.AttributeInfo) attribute).namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
		}
		// The enumeration code is written as text by the transform's table; this needs a non-null
		// transform.
		if (this.hasType) {
			if (element.attributes[element.attributeCount] == null) {
				element.attributes[element.attributeCount] = element.newAttribute();
			}
			attribute = element.attributes[element.attributeCount];
			element.attributeCount += 1;
			((net.solbero.core.xml.ElementInfo.AttributeInfo) attribute).kind = 0;
			StringBuffer buf = element.buf;
			((net.solbero.core.xml.ElementInfo.AttributeInfo) attribute).valueOffset = buf.length();
			// unmapEnumeration appends straight into buf, so valueLength is measured from the
			// buffer growth just as for the numeric values.
			this.transform.sparklineKindType.unmapEnumeration(buf, this.type);
			((net.solbero.core.xml.ElementInfo.AttributeInfo) attribute).valueLength = (buf.length() - ((net.solbero.core.xml.ElementInfo.AttributeInfo) attribute).valueOffset);
			((net.solbero.core.xml.ElementInfo.AttributeInfo) attribute).nameOffset = buf.length();
			buf.append("type");
			((net.solbero.core.xml.ElementInfo.AttributeInfo) attribute).nameLength = (buf.length() - ((net.solbero.core.xml.ElementInfo.AttributeInfo) attribute).nameOffset);
			((net.solbero.core.xml.ElementInfo.AttributeInfo) attribute).prefixLength = 0;
			((net.solbero.core.xml.ElementInfo.AttributeInfo) attribute).namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
		}
		// Booleans are written through StringBuffer.append(boolean), which produces "true" or
		// "false".
		if (this.hasDateAxis) {
			if (element.attributes[element.attributeCount] == null) {
				element.attributes[element.attributeCount] = element.newAttribute();
			}
			attribute = element.attributes[element.attributeCount];
			element.attributeCount += 1;
			((net.solbero.core.xml.ElementInfo.AttributeInfo) attribute).kind = 0;
			StringBuffer buf = element.buf;
			((net.solbero.core.xml.ElementInfo.AttributeInfo) attribute).valueOffset = buf.length();
			buf.append(this.dateAxis);
			((net.solbero.core.xml.ElementInfo.AttributeInfo) attribute).valueLength = (buf.length() - ((net.solbero.core.xml.ElementInfo.AttributeInfo) attribute).valueOffset);
			((net.solbero.core.xml.ElementInfo.AttributeInfo) attribute).nameOffset = buf.length();
			buf.append("dateAxis");
			((net.solbero.core.xml.ElementInfo.AttributeInfo) attribute).nameLength = (buf.length() - ((net.solbero.core.xml.ElementInfo.AttributeInfo) attribute).nameOffset);
			((net.solbero.core.xml.ElementInfo.AttributeInfo) attribute).prefixLength = 0;
			((net.solbero.core.xml.ElementInfo.AttributeInfo) attribute).namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
		}
		// Enumeration attribute, written through the dispBlanksAsType table.
		if (this.hasDisplayEmptyCellsAs) {
			if (element.attributes[element.attributeCount] == null) {
				element.attributes[element.attributeCount] = element.newAttribute();
			}
			attribute = element.attributes[element.attributeCount];
			element.attributeCount += 1;
			((net.solbero.core.xml.ElementInfo.AttributeInfo) attribute).kind = 0;
			StringBuffer buf = element.buf;
			((net.solbero.core.xml.ElementInfo.AttributeInfo) attribute).valueOffset = buf.length();
			this.transform.dispBlanksAsType.unmapEnumeration(buf, this.displayEmptyCellsAs);
			((net.solbero.core.xml.ElementInfo.AttributeInfo) attribute).valueLength = (buf.length() - ((net.solbero.core.xml.ElementInfo.AttributeInfo) attribute).valueOffset);
			((net.solbero.core.xml.ElementInfo.AttributeInfo) attribute).nameOffset = buf.length();
			buf.append("displayEmptyCellsAs");
			((net.solbero.core.xml.ElementInfo.AttributeInfo) attribute).nameLength = (buf.length() - ((net.solbero.core.xml.ElementInfo.AttributeInfo) attribute).nameOffset);
			((net.solbero.core.xml.ElementInfo.AttributeInfo) attribute).prefixLength = 0;
			((net.solbero.core.xml.ElementInfo.AttributeInfo) attribute).namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
		}
		// The blocks from markers through displayHidden are boolean attributes with the same
		// value-then-name layout.
		if (this.hasMarkers) {
			if (element.attributes[element.attributeCount] == null) {
				element.attributes[element.attributeCount] = element.newAttribute();
			}
			attribute = element.attributes[element.attributeCount];
			element.attributeCount += 1;
			((net.solbero.core.xml.ElementInfo.AttributeInfo) attribute).kind = 0;
			StringBuffer buf = element.buf;
			((net.solbero.core.xml.ElementInfo.AttributeInfo) attribute).valueOffset = buf.length();
			buf.append(this.markers);
			((net.solbero.core.xml.ElementInfo.AttributeInfo) attribute).valueLength = (buf.length() - ((net.solbero.core.xml.ElementInfo.AttributeInfo) attribute).valueOffset);
			((net.solbero.core.xml.ElementInfo.AttributeInfo) attribute).nameOffset = buf.length();
			buf.append("markers");
			((net.solbero.core.xml.ElementInfo.AttributeInfo) attribute).nameLength = (buf.length() - ((net.solbero.core.xml.ElementInfo.AttributeInfo) attribute).nameOffset);
			((net.solbero.core.xml.ElementInfo.AttributeInfo) attribute).prefixLength = 0;
			((net.solbero.core.xml.ElementInfo.AttributeInfo) attribute).namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
		}
		if (this.hasHigh) {
			if (element.attributes[element.attributeCount] == null) {
				element.attributes[element.attributeCount] = element.newAttribute();
			}
			attribute = element.attributes[element.attributeCount];
			element.attributeCount += 1;
			((net.solbero.core.xml.ElementInfo.AttributeInfo) attribute).kind = 0;
			StringBuffer buf = element.buf;
			((net.solbero.core.xml.ElementInfo.AttributeInfo) attribute).valueOffset = buf.length();
			buf.append(this.high);
			((net.solbero.core.xml.ElementInfo.AttributeInfo) attribute).valueLength = (buf.length() - ((net.solbero.core.xml.ElementInfo.AttributeInfo) attribute).valueOffset);
			((net.solbero.core.xml.ElementInfo.AttributeInfo) attribute).nameOffset = buf.length();
			buf.append("high");
			((net.solbero.core.xml.ElementInfo.AttributeInfo) attribute).nameLength = (buf.length() - ((net.solbero.core.xml.ElementInfo.AttributeInfo) attribute).nameOffset);
			((net.solbero.core.xml.ElementInfo.AttributeInfo) attribute).prefixLength = 0;
			((net.solbero.core.xml.ElementInfo.AttributeInfo) attribute).namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
		}
		if (this.hasLow) {
			if (element.attributes[element.attributeCount] == null) {
				element.attributes[element.attributeCount] = element.newAttribute();
			}
			attribute = element.attributes[element.attributeCount];
			element.attributeCount += 1;
			((net.solbero.core.xml.ElementInfo.AttributeInfo) attribute).kind = 0;
			StringBuffer buf = element.buf;
			((net.solbero.core.xml.ElementInfo.AttributeInfo) attribute).valueOffset = buf.length();
			buf.append(this.low);
			((net.solbero.core.xml.ElementInfo.AttributeInfo) attribute).valueLength = (buf.length() - ((net.solbero.core.xml.ElementInfo.AttributeInfo) attribute).valueOffset);
			((net.solbero.core.xml.ElementInfo.AttributeInfo) attribute).nameOffset = buf.length();
			buf.append("low");
			((net.solbero.core.xml.ElementInfo.AttributeInfo) attribute).nameLength = (buf.length() - ((net.solbero.core.xml.ElementInfo.AttributeInfo) attribute).nameOffset);
			((net.solbero.core.xml.ElementInfo.AttributeInfo) attribute).prefixLength = 0;
			((net.solbero.core.xml.ElementInfo.AttributeInfo) attribute).namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
		}
		if (this.hasFirst) {
			if (element.attributes[element.attributeCount] == null) {
				element.attributes[element.attributeCount] = element.newAttribute();
			}
			attribute = element.attributes[element.attributeCount];
			element.attributeCount += 1;
			((net.solbero.core.xml.ElementInfo.AttributeInfo) attribute).kind = 0;
			StringBuffer buf = element.buf;
			((net.solbero.core.xml.ElementInfo.AttributeInfo) attribute).valueOffset = buf.length();
			buf.append(this.first);
			((net.solbero.core.xml.ElementInfo.AttributeInfo) attribute).valueLength = (buf.length() - ((net.solbero.core.xml.ElementInfo.AttributeInfo) attribute).valueOffset);
			((net.solbero.core.xml.ElementInfo.AttributeInfo) attribute).nameOffset = buf.length();
			buf.append("first");
			((net.solbero.core.xml.ElementInfo.AttributeInfo) attribute).nameLength = (buf.length() - ((net.solbero.core.xml.ElementInfo.AttributeInfo) attribute).nameOffset);
			((net.solbero.core.xml.ElementInfo.AttributeInfo) attribute).prefixLength = 0;
			((net.solbero.core.xml.ElementInfo.AttributeInfo) attribute).namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
		}
		if (this.hasLast) {
			if (element.attributes[element.attributeCount] == null) {
				element.attributes[element.attributeCount] = element.newAttribute();
			}
			attribute = element.attributes[element.attributeCount];
			element.attributeCount += 1;
			((net.solbero.core.xml.ElementInfo.AttributeInfo) attribute).kind = 0;
			StringBuffer buf = element.buf;
			((net.solbero.core.xml.ElementInfo.AttributeInfo) attribute).valueOffset = buf.length();
			buf.append(this.last);
			((net.solbero.core.xml.ElementInfo.AttributeInfo) attribute).valueLength = (buf.length() - ((net.solbero.core.xml.ElementInfo.AttributeInfo) attribute).valueOffset);
			((net.solbero.core.xml.ElementInfo.AttributeInfo) attribute).nameOffset = buf.length();
			buf.append("last");
			((net.solbero.core.xml.ElementInfo.AttributeInfo) attribute).nameLength = (buf.length() - ((net.solbero.core.xml.ElementInfo.AttributeInfo) attribute).nameOffset);
			((net.solbero.core.xml.ElementInfo.AttributeInfo) attribute).prefixLength = 0;
			((net.solbero.core.xml.ElementInfo.AttributeInfo) attribute).namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
		}
		if (this.hasNegative) {
			if (element.attributes[element.attributeCount] == null) {
				element.attributes[element.attributeCount] = element.newAttribute();
			}
			attribute = element.attributes[element.attributeCount];
			element.attributeCount += 1;
			((net.solbero.core.xml.ElementInfo.AttributeInfo) attribute).kind = 0;
			StringBuffer buf = element.buf;
			((net.solbero.core.xml.ElementInfo.AttributeInfo) attribute).valueOffset = buf.length();
			buf.append(this.negative);
			((net.solbero.core.xml.ElementInfo.AttributeInfo) attribute).valueLength = (buf.length() - ((net.solbero.core.xml.ElementInfo.AttributeInfo) attribute).valueOffset);
			((net.solbero.core.xml.ElementInfo.AttributeInfo) attribute).nameOffset = buf.length();
			buf.append("negative");
			((net.solbero.core.xml.ElementInfo.AttributeInfo) attribute).nameLength = (buf.length() - ((net.solbero.core.xml.ElementInfo.AttributeInfo) attribute).nameOffset);
			((net.solbero.core.xml.ElementInfo.AttributeInfo) attribute).prefixLength = 0;
			((net.solbero.core.xml.ElementInfo.AttributeInfo) attribute).namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
		}
		if (this.hasDisplayXAxis) {
			if (element.attributes[element.attributeCount] == null) {
				element.attributes[element.attributeCount] = element.newAttribute();
			}
			attribute = element.attributes[element.attributeCount];
			element.attributeCount += 1;
			((net.solbero.core.xml.ElementInfo.AttributeInfo) attribute).kind = 0;
			StringBuffer buf = element.buf;
			((net.solbero.core.xml.ElementInfo.AttributeInfo) attribute).valueOffset = buf.length();
			buf.append(this.displayXAxis);
			((net.solbero.core.xml.ElementInfo.AttributeInfo) attribute).valueLength = (buf.length() - ((net.solbero.core.xml.ElementInfo.AttributeInfo) attribute).valueOffset);
			((net.solbero.core.xml.ElementInfo.AttributeInfo) attribute).nameOffset = buf.length();
			buf.append("displayXAxis");
			((net.solbero.core.xml.ElementInfo.AttributeInfo) attribute).nameLength = (buf.length() - ((net.solbero.core.xml.ElementInfo.AttributeInfo) attribute).nameOffset);
			((net.solbero.core.xml.ElementInfo.AttributeInfo) attribute).prefixLength = 0;
			((net.solbero.core.xml.ElementInfo.AttributeInfo) attribute).namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
		}
		if (this.hasDisplayHidden) {
			if (element.attributes[element.attributeCount] == null) {
				element.attributes[element.attributeCount] = element.newAttribute();
			}
			attribute = element.attributes[element.attributeCount];
			element.attributeCount += 1;
			((net.solbero.core.xml.ElementInfo.AttributeInfo) attribute).kind = 0;
			StringBuffer buf = element.buf;
			((net.solbero.core.xml.ElementInfo.AttributeInfo) attribute).valueOffset = buf.length();
			buf.append(this.displayHidden);
			((net.solbero.core.xml.ElementInfo.AttributeInfo) attribute).valueLength = (buf.length() - ((net.solbero.core.xml.ElementInfo.AttributeInfo) attribute).valueOffset);
			((net.solbero.core.xml.ElementInfo.AttributeInfo) attribute).nameOffset = buf.length();
			buf.append("displayHidden");
			((net.solbero.core.xml.ElementInfo.AttributeInfo) attribute).nameLength = (buf.length() - ((net.solbero.core.xml.ElementInfo.AttributeInfo) attribute).nameOffset);
			((net.solbero.core.xml.ElementInfo.AttributeInfo) attribute).prefixLength = 0;
			((net.solbero.core.xml.ElementInfo.AttributeInfo) attribute).namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
		}
		// minAxisType and maxAxisType share one enumeration table but are written as two separate
		// attributes.
		if (this.hasMinAxisType) {
			if (element.attributes[element.attributeCount] == null) {
				element.attributes[element.attributeCount] = element.newAttribute();
			}
			attribute = element.attributes[element.attributeCount];
			element.attributeCount += 1;
			((net.solbero.core.xml.ElementInfo.AttributeInfo) attribute).kind = 0;
			StringBuffer buf = element.buf;
			((net.solbero.core.xml.ElementInfo.AttributeInfo) attribute).valueOffset = buf.length();
			this.transform.sparklineAxisMinMaxType.unmapEnumeration(buf, this.minAxisType);
			((net.solbero.core.xml.ElementInfo.AttributeInfo) attribute).valueLength = (buf.length() - ((net.solbero.core.xml.ElementInfo.AttributeInfo) attribute).valueOffset);
			((net.solbero.core.xml.ElementInfo.AttributeInfo) attribute).nameOffset = buf.length();
			buf.append("minAxisType");
			((net.solbero.core.xml.ElementInfo.AttributeInfo) attribute).nameLength = (buf.length() - ((net.solbero.core.xml.ElementInfo.AttributeInfo) attribute).nameOffset);
			((net.solbero.core.xml.ElementInfo.AttributeInfo) attribute).prefixLength = 0;
			((net.solbero.core.xml.ElementInfo.AttributeInfo) attribute).namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
		}
		if (this.hasMaxAxisType) {
			if (element.attributes[element.attributeCount] == null) {
				element.attributes[element.attributeCount] = element.newAttribute();
			}
			attribute = element.attributes[element.attributeCount];
			element.attributeCount += 1;
			((net.solbero.core.xml.ElementInfo.AttributeInfo) attribute).kind = 0;
			StringBuffer buf = element.buf;
			((net.solbero.core.xml.ElementInfo.AttributeInfo) attribute).valueOffset = buf.length();
			this.transform.sparklineAxisMinMaxType.unmapEnumeration(buf, this.maxAxisType);
			((net.solbero.core.xml.ElementInfo.AttributeInfo) attribute).valueLength = (buf.length() - ((net.solbero.core.xml.ElementInfo.AttributeInfo) attribute).valueOffset);
			((net.solbero.core.xml.ElementInfo.AttributeInfo) attribute).nameOffset = buf.length();
			buf.append("maxAxisType");
			((net.solbero.core.xml.ElementInfo.AttributeInfo) attribute).nameLength = (buf.length() - ((net.solbero.core.xml.ElementInfo.AttributeInfo) attribute).nameOffset);
			((net.solbero.core.xml.ElementInfo.AttributeInfo) attribute).prefixLength = 0;
			((net.solbero.core.xml.ElementInfo.AttributeInfo) attribute).namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
		}
		// Last attribute; with all seventeen flags set, attributeCount ends at 17.
		if (this.hasRightToLeft) {
			if (element.attributes[element.attributeCount] == null) {
				element.attributes[element.attributeCount] = element.newAttribute();
			}
			attribute = element.attributes[element.attributeCount];
			element.attributeCount += 1;
			((net.solbero.core.xml.ElementInfo.AttributeInfo) attribute).kind = 0;
			StringBuffer buf = element.buf;
			((net.solbero.core.xml.ElementInfo.AttributeInfo) attribute).valueOffset = buf.length();
			buf.append(this.rightToLeft);
			((net.solbero.core.xml.ElementInfo.AttributeInfo) attribute).valueLength = (buf.length() - ((net.solbero.core.xml.ElementInfo.AttributeInfo) attribute).valueOffset);
			((net.solbero.core.xml.ElementInfo.AttributeInfo) attribute).nameOffset = buf.length();
			buf.append("rightToLeft");
			((net.solbero.core.xml.ElementInfo.AttributeInfo) attribute).nameLength = (buf.length() - ((net.solbero.core.xml.ElementInfo.AttributeInfo) attribute).nameOffset);
			((net.solbero.core.xml.ElementInfo.AttributeInfo) attribute).prefixLength = 0;
			((net.solbero.core.xml.ElementInfo.AttributeInfo) attribute).namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
		}
	}

	/**
	 * Shallow copy: every value and flag is duplicated and the transform reference is shared.
	 */
	@Override
	public final Object clone() {
		try {
			SparklineGroup copy = (SparklineGroup) super.clone();
			// The copy is detached from the cursor, so its unbind or resolveRef needs a fresh
			// sendEvent first.
			copy.context = null;
			return copy;
		} catch (CloneNotSupportedException e) {
			// Object.clone throws CloneNotSupportedException only for classes that do not
			// implement Cloneable, and this class implements it.
			throw new Error("Can't happen???");
		}
	}

	/**
	 * Intentionally empty; the group has no variables to set from the cursor.
	 */
	@Override
	public void setVariables(net.solbero.core.xml.XmlCursor cursor) throws IOException {
	}

	/**
	 * Reports the start of this element either to a registered handler for its namespace or to the
	 * cursor's generic event handler.
	 */
	@Override
	public final void sendEvent(net.solbero.core.xml.XmlCursor cursor) throws IOException {
		// Saved first so that handler callbacks and any later unbind or resolveRef see this
		// cursor.
		this.context = cursor;
		net.solbero.core.xml.ParseState state = cursor.levels[cursor.elementLevel];
		// A null result means no handler is registered for this namespace, and the generic start
		// event is used instead.
		SheetMainHandler2 handler = (SheetMainHandler2) cursor.getEventHandler(net.solbero.core.xml.XmlNamespace.ms_2009_sheet_main);
		if (handler != null) {
			// The handler receives this object, so it can read or change the attribute fields and
			// flags.
			handler.handle(state.elementId, state.element, this);
			// Recorded on the parse state so the handler stays attached to this level.
			state.namespaceHandler = handler;
		} else {
			cursor.eventHandler.startElement(state.element);
		}
	}

	/**
	 * Mirror of sendEvent for the closing tag; it does not touch context.
	 */
	@Override
	public final void sendEndEvent(net.solbero.core.xml.XmlCursor cursor) throws IOException {
		net.solbero.core.xml.ParseState state = cursor.levels[cursor.elementLevel];
		SheetMainHandler2 handler = (SheetMainHandler2) cursor.getEventHandler(net.solbero.core.xml.XmlNamespace.ms_2009_sheet_main);
		if (handler != null) {
			// The handler is looked up again rather than taken from state.namespaceHandler, so the
			// choice between the two end paths depends only on the lookup made here.
			handler.endSparklineGroup(state.elementId, state.element);
		} else {
			cursor.eventHandler.endElement(state.element);
		}
	}

	/**
	 * Resolves nothing and always returns false; its one effect is to make the stored cursor
	 * active again.
	 */
	@Override
	public boolean resolveRef(net.solbero.core.xml.XmlCursor cursor, int index, net.solbero.core.xml.StreamState streamState) throws IOException {
		net.solbero.core.xml.XmlCursor current = this.context;
		boolean result = false;
		// Reassigns the same cursor; the earlier read means context must already be non-null.
		this.context = current;
		this.context.makeActive();
		return result;
	}

	/**
	 * Finds the next child element and prepares it, returning the value from setupElement, or 0
	 * when the children are finished or cannot be read.
	 */
	@Override
	public final int moveNextChild(net.solbero.core.xml.XmlCursor cursor) throws IOException {
		// -1 means no result yet; the loop runs until a branch sets a value of zero or more.
		int i = -1;
		net.solbero.core.xml.ParseState state = cursor.levels[cursor.elementLevel];
		// When the parent level's element was empty, there are no children to read, so the method
		// ends at once.
		if (cursor.levels[(cursor.elementLevel - 1)].element.elementEmpty) {
			return 0;
		}
		// Reads the next child; the three numbers are passed along unchanged with every
		// invalidElement call below.
		net.solbero.core.xml.ElementInfo element = cursor.readElementWithMC(this.transform, false, 12363, 12364, 12365);
		// A null from the reader ends child processing in the same way as an empty parent.
		if (element == null) {
			return 0;
		}
		// Cleared once before the state machine runs, for every child that gets this far.
		state.inPreorder = false;
		// A branch that only changes elementState leaves i at -1, so the same element is tested
		// again in the new state within the same call.
		while (i < 0) {
			switch (state.elementState) {
				// State 0 accepts only the end of children: NOELEMENT yields 0, and any other
				// element is handed to invalidElement and retested.
				case 0:
					if (element != net.solbero.core.xml.ElementInfo.NOELEMENT) {
						element = cursor.invalidElement(element, 12363, 12364, 12365);
					} else {
						i = 0;
					}
					break;
				// The first entry state also sets the recovery fields, then runs the same checks
				// as states 2 and 3.
				case 1:
					state.recoveryState = 2;
					state.recoveryIndex = 0;
					// fall through
				case 2:
				// States 2 through 11 are optional slots for one element kind each: a kind that
				// does not match moves on to the next slot without consuming the element.
				case 3:
					// On a mismatch elementIndex is reset from saveCount2; for example a kind-2047
					// child met in state 2 passes through states 4 to 12 in nine iterations and is
					// accepted only there.
					if (element.elementKind != 2039) {
						state.elementIndex = state.saveCount2;
						state.elementState = 4;
					} else if (element == net.solbero.core.xml.ElementInfo.NOELEMENT) {
						// Logs only when the cursor has a logger, and marks the scrub context only
						// when one exists.
						if (cursor.hasLogger()) {
							cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
						}
						if (cursor.hasScrubContext()) {
							cursor.getScrubContext().hasInvalidXML = true;
						}
						// Returning to state 0 lets the loop end on the NOELEMENT marker at the
						// next test.
						state.elementState = 0;
					} else if (element.elementKind != 2039) {
						element = cursor.invalidElement(element, 12363, 12364, 12365);
					} else if (!element.qualified) {
						element = cursor.invalidElement(element, 12363, 12364, 12365);
					} else {
						// The state moves on before setup, so the next call starts at the
						// following slot and each optional child is accepted at most once.
						state.elementState = 4;
						// The foreign color type is looked up once and cached on the transform;
						// every later slot and instance using the same transform reuses it.
						if (this.transform.spareType8 == null) {
							this.transform.spareType8 = cursor.getForeignType("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "CT_Color");
						}
						// A result of zero or more ends the loop and becomes the return value.
						i = cursor.setupElement(2039, this.transform.spareType8);
					}
					break;
				// Same pattern as the previous slot, for kind 2040 and the same cached type.
				case 4:
					if (element.elementKind != 2040) {
						state.elementIndex = state.saveCount2;
						state.elementState = 5;
					} else if (element == net.solbero.core.xml.ElementInfo.NOELEMENT) {
						if (cursor.hasLogger()) {
							cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
						}
						if (cursor.hasScrubContext()) {
							cursor.getScrubContext().hasInvalidXML = true;
						}
						state.elementState = 0;
					} else if (element.elementKind != 2040) {
						element = cursor.invalidElement(element, 12363, 12364, 12365);
					} else if (!element.qualified) {
						element = cursor.invalidElement(element, 12363, 12364, 12365);
					} else {
						state.elementState = 5;
						if (this.transform.spareType8 == null) {
							this.transform.spareType8 = cursor.getForeignType("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "CT_Color");
						}
						i = cursor.setupElement(2040, this.transform.spareType8);
					}
					break;
				// Slots 5 through 10 repeat this pattern for kinds 2041 to 2046, each moving to
				// the next state on a match or a mismatch.
				case 5:
					if (element.elementKind != 2041) {
						state.elementIndex = state.saveCount2;
						state.elementState = 6;
					} else if (element == net.solbero.core.xml.ElementInfo.NOELEMENT) {
						if (cursor.hasLogger()) {
							cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
						}
						if (cursor.hasScrubContext()) {
							cursor.getScrubContext().hasInvalidXML = true;
						}
						state.elementState = 0;
					} else if (element.elementKind != 2041) {
						element = cursor.invalidElement(element, 12363, 12364, 12365);
					} else if (!element.qualified) {
						element = cursor.invalidElement(element, 12363, 12364, 12365);
					} else {
						state.elementState = 6;
						if (this.transform.spareType8 == null) {
							this.transform.spareType8 = cursor.getForeignType("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "CT_Color");
						}
						i = cursor.setupElement(2041, this.transform.spareType8);
					}
					break;
				case 6:
					if (element.elementKind != 2042) {
						state.elementIndex = state.saveCount2;
						state.elementState = 7;
					} else if (element == net.solbero.core.xml.ElementInfo.NOELEMENT) {
						if (cursor.hasLogger()) {
							cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
						}
						if (cursor.hasScrubContext()) {
							cursor.getScrubContext().hasInvalidXML = true;
						}
						state.elementState = 0;
					} else if (element.elementKind != 2042) {
						element = cursor.invalidElement(element, 12363, 12364, 12365);
					} else if (!element.qualified) {
						element = cursor.invalidElement(element, 12363, 12364, 12365);
					} else {
						state.elementState = 7;
						if (this.transform.spareType8 == null) {
							this.transform.spareType8 = cursor.getForeignType("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "CT_Color");
						}
						i = cursor.setupElement(2042, this.transform.spareType8);
					}
					break;
				case 7:
					if (element.elementKind != 2043) {
						state.elementIndex = state.saveCount2;
						state.elementState = 8;
					} else if (element == net.solbero.core.xml.ElementInfo.NOELEMENT) {
						if (cursor.hasLogger()) {
							cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
						}
						if (cursor.hasScrubContext()) {
							cursor.getScrubContext().hasInvalidXML = true;
						}
						state.elementState = 0;
					} else if (element.elementKind != 2043) {
						element = cursor.invalidElement(element, 12363, 12364, 12365);
					} else if (!element.qualified) {
						element = cursor.invalidElement(element, 12363, 12364, 12365);
					} else {
						state.elementState = 8;
						if (this.transform.spareType8 == null) {
							this.transform.spareType8 = cursor.getForeignType("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "CT_Color");
						}
						i = cursor.setupElement(2043, this.transform.spareType8);
					}
					break;
				case 8:
					if (element.elementKind != 2044) {
						state.elementIndex = state.saveCount2;
						state.elementState = 9;
					} else if (element == net.solbero.core.xml.ElementInfo.NOELEMENT) {
						if (cursor.hasLogger()) {
							cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
						}
						if (cursor.hasScrubContext()) {
							cursor.getScrubContext().hasInvalidXML = true;
						}
						state.elementState = 0;
					} else if (element.elementKind != 2044) {
						element = cursor.invalidElement(element, 12363, 12364, 12365);
					} else if (!element.qualified) {
						element = cursor.invalidElement(element, 12363, 12364, 12365);
					} else {
						state.elementState = 9;
						if (this.transform.spareType8 == null) {
							this.transform.spareType8 = cursor.getForeignType("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "CT_Color");
						}
						i = cursor.setupElement(2044, this.transform.spareType8);
					}
					break;
				case 9:
					if (element.elementKind != 2045) {
						state.elementIndex = state.saveCount2;
						state.elementState = 10;
					} else if (element == net.solbero.core.xml.ElementInfo.NOELEMENT) {
						if (cursor.hasLogger()) {
							cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
						}
						if (cursor.hasScrubContext()) {
							cursor.getScrubContext().hasInvalidXML = true;
						}
						state.elementState = 0;
					} else if (element.elementKind != 2045) {
						element = cursor.invalidElement(element, 12363, 12364, 12365);
					} else if (!element.qualified) {
						element = cursor.invalidElement(element, 12363, 12364, 12365);
					} else {
						state.elementState = 10;
						if (this.transform.spareType8 == null) {
							this.transform.spareType8 = cursor.getForeignType("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "CT_Color");
						}
						i = cursor.setupElement(2045, this.transform.spareType8);
					}
					break;
				case 10:
					if (element.elementKind != 2046) {
						state.elementIndex = state.saveCount2;
						state.elementState = 11;
					} else if (element == net.solbero.core.xml.ElementInfo.NOELEMENT) {
						if (cursor.hasLogger()) {
							cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
						}
						if (cursor.hasScrubContext()) {
							cursor.getScrubContext().hasInvalidXML = true;
						}
						state.elementState = 0;
					} else if (element.elementKind != 2046) {
						element = cursor.invalidElement(element, 12363, 12364, 12365);
					} else if (!element.qualified) {
						element = cursor.invalidElement(element, 12363, 12364, 12365);
					} else {
						state.elementState = 11;
						if (this.transform.spareType8 == null) {
							this.transform.spareType8 = cursor.getForeignType("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "CT_Color");
						}
						i = cursor.setupElement(2046, this.transform.spareType8);
					}
					break;
				// The last optional slot, kind 4017, uses a different foreign type and an element
				// id that is looked up at runtime.
				case 11:
					if (element.elementKind != 4017) {
						state.elementIndex = state.saveCount2;
						state.elementState = 12;
					} else if (element == net.solbero.core.xml.ElementInfo.NOELEMENT) {
						if (cursor.hasLogger()) {
							cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
						}
						if (cursor.hasScrubContext()) {
							cursor.getScrubContext().hasInvalidXML = true;
						}
						state.elementState = 0;
					} else if (element.elementKind != 4017) {
						element = cursor.invalidElement(element, 12363, 12364, 12365);
					} else if (!element.qualified) {
						element = cursor.invalidElement(element, 12363, 12364, 12365);
					} else {
						state.elementState = 12;
						// A formula type looked up by name and cached on the transform the first
						// time this slot matches.
						if (this.transform.spareType3 == null) {
							this.transform.spareType3 = cursor.getForeignType("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "ST_Formula");
						}
						// -1 marks the id as not yet looked up; once fetched it is reused for
						// later elements.
						if (this.transform.currentKind == -1) {
							this.transform.currentKind = cursor.getForeignNameId("http://schemas.microsoft.com/office/excel/2006/main", "f");
						}
						// The element is set up with the looked-up id, not with the kind number
						// checked above.
						i = cursor.setupElement(this.transform.currentKind, this.transform.spareType3);
					}
					break;
				// The final slot is required: reaching NOELEMENT here logs an invalid end instead
				// of quietly completing.
				case 12:
					if (element == net.solbero.core.xml.ElementInfo.NOELEMENT) {
						if (cursor.hasLogger()) {
							cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
						}
						if (cursor.hasScrubContext()) {
							cursor.getScrubContext().hasInvalidXML = true;
						}
						state.elementState = 0;
					} else if (element.elementKind != 2047) {
						element = cursor.invalidElement(element, 12363, 12364, 12365);
					} else if (!element.qualified) {
						element = cursor.invalidElement(element, 12363, 12364, 12365);
					} else {
						// After the required child is accepted the machine returns to 0, so only
						// the end of children is valid after it.
						state.elementState = 0;
						i = cursor.setupElement(2047, this.transform.sparklinesType);
					}
					break;
				// An unknown state is reset to 0, and the loop retries with the same element.
				default:
					cursor.levels[cursor.elementLevel].elementState = 0;
					break;
			}
		}
		// Non-negative on every exit from the loop: either the result from setupElement or 0 for
		// the end of children.
		return i;
	}
}
