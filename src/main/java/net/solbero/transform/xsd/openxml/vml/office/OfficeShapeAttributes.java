/*
 * Keeps the attribute values of one element in the VML office namespace as pairs of a value field
 * and a has-flag, and turns them back into element text. write starts a fresh element name with
 * its prefix; writeAttributes then appends every flagged attribute to the element's shared buffer,
 * recording offsets and lengths rather than separate strings. Integer fields are enumeration codes
 * that mappers render as text; each mapper is fetched on first use and cached on the shared
 * transform. sendEvent binds the instance to a cursor, which unbind later needs to rewrite that
 * cursor's current element. The event methods send start and end notifications to the office
 * handler when one is registered, or to the generic handler otherwise.
 */
package net.solbero.transform.xsd.openxml.vml.office;

import java.io.IOException;
import java.math.BigDecimal;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.EnumerationMapper;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

/**
 * Implements CursorState so a cursor can drive reading, event dispatch and rewriting through one
 * object, and Cloneable so a filled instance can be copied without its cursor binding.
 */
public final class OfficeShapeAttributes
	implements Cloneable, CursorState
{

	/**
	 * When false, unbind returns at once; readData and unbind both clear it, so a rewrite runs
	 * once each time the flag is set.
	 */
	public boolean unbindPending;
	/**
	 * Only read here, through isModified; the code that fills the fields decides its value.
	 */
	public boolean modified;
	private boolean disabled;
	/**
	 * Each value field is paired with the has-flag after it; writeAttributes emits an attribute
	 * only when its flag is true, so a value left in place with its flag false is ignored. Integer
	 * fields hold enumeration codes that only the matching mapper can render.
	 */
	public int extValue;
	public boolean hasExt;
	public int onValue;
	public boolean hasOn;
	/**
	 * String values are appended verbatim; a null string with its flag set yields an attribute
	 * with an empty value, valueLength 0.
	 */
	public String weight;
	public boolean hasWeight;
	public String color;
	public boolean hasColor;
	public String color2;
	public boolean hasColor2;
	public String opacity;
	public boolean hasOpacity;
	public int lineStyle;
	public boolean hasLineStyle;
	/**
	 * Appended through StringBuffer.append(Object), that is BigDecimal.toString, so a value built
	 * from 1E3 is written as 1E+3 and 0.50 keeps its trailing zero.
	 */
	public BigDecimal miterLimit;
	public boolean hasMiterLimit;
	public int joinStyle;
	public boolean hasJoinStyle;
	public int endCap;
	public boolean hasEndCap;
	public String dashStyle;
	public boolean hasDashStyle;
	public int insetPen;
	public boolean hasInsetPen;
	public int fillType;
	public boolean hasFillType;
	public String src;
	public boolean hasSrc;
	public int imageAspect;
	public boolean hasImageAspect;
	public String imageSize;
	public boolean hasImageSize;
	public int imageAlignShape;
	public boolean hasImageAlignShape;
	public int startArrow;
	public boolean hasStartArrow;
	public int startArrowWidth;
	public boolean hasStartArrowWidth;
	public int startArrowLength;
	public boolean hasStartArrowLength;
	public int endArrow;
	public boolean hasEndArrow;
	public int endArrowWidth;
	public boolean hasEndArrowWidth;
	public int endArrowLength;
	public boolean hasEndArrowLength;
	public String href;
	public boolean hasHref;
	public String altHref;
	public boolean hasAltHref;
	public String title;
	public boolean hasTitle;
	public int forceDash;
	public boolean hasForceDash;
	/**
	 * Set by sendEvent and cleared in clones; unbind and resolveRef dereference it directly, so
	 * both need sendEvent to have run first.
	 */
	public XmlCursor xmlContext;
	/**
	 * Shared holder for the cached enumeration mappers: every instance built with the same
	 * transform reuses the mappers the first write fetched. It is null after the no-argument
	 * constructor, so such an instance cannot write an enumeration-typed attribute.
	 */
	final VmlOfficeTransform transform;

	public OfficeShapeAttributes(VmlOfficeTransform transform)
	{
		disabled = false;
		this.transform = transform;
	}

	public OfficeShapeAttributes()
	{
		disabled = false;
		transform = null;
	}

	@Override
	public final void readData(XmlCursor cursor)
		throws IOException
	{
		// Reading only clears the rewrite request; no attribute field is filled here, so the
		// fields keep whatever was set before.
		unbindPending = false;
	}

	@Override
	public boolean isModified()
	{
		return modified;
	}

	@Override
	public final void unbind()
		throws IOException
	{
		// Without this guard every unbind would append another copy of the attribute text to the
		// element buffer.
		if(!unbindPending)
			return;
		unbindPending = false;
		// The bound cursor's current level supplies the element that is both the target and the
		// namespace resolver, and the cursor itself is passed as the lookup for mappers.
		XmlCursor cursor = xmlContext;
		ElementInfo elementInfo = xmlContext.levels[xmlContext.elementLevel].element;
		ElementInfo resolver = xmlContext.levels[xmlContext.elementLevel].element;
		// protectBuffer is called on the element buffer before writeAttributes appends the
		// rewritten attributes to its end.
		cursor.protectBuffer(elementInfo.buf);
		writeAttributes(cursor, resolver, elementInfo);
	}

	@Override
	public final void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace namespace, String elementName, ElementInfo elementInfo)
		throws IOException
	{
		// After reset the name is appended at offset 0; elementLength is the whole buffer length,
		// which equals the name's length only when reset leaves the buffer empty.
		elementInfo.reset();
		elementInfo.elementOffset = 0;
		elementInfo.buf.append(elementName);
		elementInfo.elementLength = elementInfo.buf.length();
		elementInfo.elementNamespace = namespace;
		// Identity comparison: an element in the default namespace needs no prefix, so
		// prefixLength 0 marks it unprefixed and prefixOffset is left untouched.
		if(elementInfo.elementNamespace == elementInfo.defaultNamespace)
		{
			elementInfo.prefixLength = 0;
		} else
		{
			// Any other namespace gets a prefix from mapNamespace, stored right after the name;
			// for name stroke and prefix o the buffer reads strokeo, with elementLength 6,
			// prefixOffset 6 and prefixLength 1.
			String prefix = elementInfo.mapNamespace(elementInfo.elementNamespace, resolver);
			elementInfo.prefixOffset = elementInfo.buf.length();
			elementInfo.buf.append(prefix);
			elementInfo.prefixLength = elementInfo.buf.length() - elementInfo.prefixOffset;
		}
		// Attributes are written after the name and prefix, so their offsets start where the
		// prefix ends.
		writeAttributes(lookup, resolver, elementInfo);
	}

	// Rebuilds the element's attribute list from every field whose flag is set.
	public final void writeAttributes(TransformLookup lookup, NamespaceResolver resolver, ElementInfo elementInfo)
		throws IOException
	{
		// The element is marked modified and attributeCount restarts at 0, so earlier slots are
		// reused and overwritten in a fixed order, ext first and forcedash last, whatever order
		// the attributes were read in. The attributes array needs a slot for each set flag, up to
		// 27.
		elementInfo.modified = true;
		// The office-namespace prefix is resolved once, by the first of href, althref, title or
		// forcedash that is set, and then reused by the rest.
		String prefix = null;
		elementInfo.attributeCount = 0;
		if(hasExt)
		{
			// Slots are created only when empty and kept for later writes, so rewriting the same
			// element creates no new attribute objects once the slots exist.
			if(elementInfo.attributes[elementInfo.attributeCount] == null)
				elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
			ElementInfo.AttributeInfo attr = elementInfo.attributes[elementInfo.attributeCount];
			elementInfo.attributeCount++;
			attr.kind = 0;
			StringBuffer buf = elementInfo.buf;
			// Each attribute is laid out as value, then name, then prefix, in the one buffer. If
			// the buffer holds 40 characters and the mapper appends 4, then valueOffset is 40,
			// valueLength 4, nameOffset 44, nameLength 3, and the prefix starts at 47.
			attr.valueOffset = buf.length();
			// The mapper is looked up on first use and cached on the transform, so later writes by
			// any instance sharing that transform skip the lookup.
			if(transform.deferredHandler9 == null)
				transform.deferredHandler9 = lookup.getForeignType(XmlNamespace.openxml_vml_main, "ST_Ext");
			((EnumerationMapper)transform.deferredHandler9).unmapEnumeration(buf, extValue);
			// Lengths are measured from the buffer afterwards, so a mapper may append any number
			// of characters, including none.
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			buf.append("ext");
			attr.nameLength = buf.length() - attr.nameOffset;
			attr.namespace = XmlNamespace.openxml_vml_main;
			// ext is the only attribute here placed in the main VML namespace, and its prefix is
			// mapped through the element rather than through the resolver.
			String mainPrefix = elementInfo.mapNamespace(attr.namespace, resolver);
			attr.prefixOffset = buf.length();
			buf.append(mainPrefix);
			attr.prefixLength = buf.length() - attr.prefixOffset;
		}
		if(hasOn)
		{
			if(elementInfo.attributes[elementInfo.attributeCount] == null)
				elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
			ElementInfo.AttributeInfo attr = elementInfo.attributes[elementInfo.attributeCount];
			elementInfo.attributeCount++;
			attr.kind = 0;
			StringBuffer buf = elementInfo.buf;
			attr.valueOffset = buf.length();
			// on, insetpen, imagealignshape and forcedash share one true/false mapper cached in a
			// single slot, so whichever of them is written first fetches it.
			if(transform.deferredHandler18 == null)
				transform.deferredHandler18 = lookup.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
			((EnumerationMapper)transform.deferredHandler18).unmapEnumeration(buf, onValue);
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			buf.append("on");
			attr.nameLength = buf.length() - attr.nameOffset;
			// Unprefixed attributes set prefixLength 0 and leave prefixOffset untouched, so a
			// reused slot may still hold an offset from an earlier write.
			attr.prefixLength = 0;
			attr.namespace = XmlNamespace.unknownNamespace;
		}
		if(hasWeight)
		{
			if(elementInfo.attributes[elementInfo.attributeCount] == null)
				elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
			ElementInfo.AttributeInfo attr = elementInfo.attributes[elementInfo.attributeCount];
			elementInfo.attributeCount++;
			attr.kind = 0;
			StringBuffer buf = elementInfo.buf;
			attr.valueOffset = buf.length();
			// For example, buffer length 10 and weight 2pt give valueOffset 10, valueLength 3,
			// nameOffset 13 and nameLength 6, and the buffer then ends at 19.
			if(weight != null)
				buf.append(weight);
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			buf.append("weight");
			attr.nameLength = buf.length() - attr.nameOffset;
			attr.prefixLength = 0;
			attr.namespace = XmlNamespace.unknownNamespace;
		}
		if(hasColor)
		{
			if(elementInfo.attributes[elementInfo.attributeCount] == null)
				elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
			ElementInfo.AttributeInfo attr = elementInfo.attributes[elementInfo.attributeCount];
			elementInfo.attributeCount++;
			attr.kind = 0;
			StringBuffer buf = elementInfo.buf;
			attr.valueOffset = buf.length();
			if(color != null)
				buf.append(color);
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			buf.append("color");
			attr.nameLength = buf.length() - attr.nameOffset;
			attr.prefixLength = 0;
			attr.namespace = XmlNamespace.unknownNamespace;
		}
		if(hasColor2)
		{
			if(elementInfo.attributes[elementInfo.attributeCount] == null)
				elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
			ElementInfo.AttributeInfo attr = elementInfo.attributes[elementInfo.attributeCount];
			elementInfo.attributeCount++;
			attr.kind = 0;
			StringBuffer buf = elementInfo.buf;
			attr.valueOffset = buf.length();
			if(color2 != null)
				buf.append(color2);
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			buf.append("color2");
			attr.nameLength = buf.length() - attr.nameOffset;
			attr.prefixLength = 0;
			attr.namespace = XmlNamespace.unknownNamespace;
		}
		if(hasOpacity)
		{
			if(elementInfo.attributes[elementInfo.attributeCount] == null)
				elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
			ElementInfo.AttributeInfo attr = elementInfo.attributes[elementInfo.attributeCount];
			elementInfo.attributeCount++;
			attr.kind = 0;
			StringBuffer buf = elementInfo.buf;
			attr.valueOffset = buf.length();
			if(opacity != null)
				buf.append(opacity);
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			buf.append("opacity");
			attr.nameLength = buf.length() - attr.nameOffset;
			attr.prefixLength = 0;
			attr.namespace = XmlNamespace.unknownNamespace;
		}
		if(hasLineStyle)
		{
			if(elementInfo.attributes[elementInfo.attributeCount] == null)
				elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
			ElementInfo.AttributeInfo attr = elementInfo.attributes[elementInfo.attributeCount];
			elementInfo.attributeCount++;
			attr.kind = 0;
			StringBuffer buf = elementInfo.buf;
			attr.valueOffset = buf.length();
			// Line style, join style and end cap each use their own mapper slot; each int code has
			// meaning only to the mapper for its own type.
			if(transform.deferredHandler17 == null)
				transform.deferredHandler17 = lookup.getForeignType(XmlNamespace.openxml_vml_main, "ST_StrokeLineStyle");
			((EnumerationMapper)transform.deferredHandler17).unmapEnumeration(buf, lineStyle);
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			buf.append("linestyle");
			attr.nameLength = buf.length() - attr.nameOffset;
			attr.prefixLength = 0;
			attr.namespace = XmlNamespace.unknownNamespace;
		}
		if(hasMiterLimit)
		{
			if(elementInfo.attributes[elementInfo.attributeCount] == null)
				elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
			ElementInfo.AttributeInfo attr = elementInfo.attributes[elementInfo.attributeCount];
			elementInfo.attributeCount++;
			attr.kind = 0;
			StringBuffer buf = elementInfo.buf;
			attr.valueOffset = buf.length();
			if(miterLimit != null)
				buf.append(miterLimit);
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			buf.append("miterlimit");
			attr.nameLength = buf.length() - attr.nameOffset;
			attr.prefixLength = 0;
			attr.namespace = XmlNamespace.unknownNamespace;
		}
		if(hasJoinStyle)
		{
			if(elementInfo.attributes[elementInfo.attributeCount] == null)
				elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
			ElementInfo.AttributeInfo attr = elementInfo.attributes[elementInfo.attributeCount];
			elementInfo.attributeCount++;
			attr.kind = 0;
			StringBuffer buf = elementInfo.buf;
			attr.valueOffset = buf.length();
			if(transform.deferredHandler16 == null)
				transform.deferredHandler16 = lookup.getForeignType(XmlNamespace.openxml_vml_main, "ST_StrokeJoinStyle");
			((EnumerationMapper)transform.deferredHandler16).unmapEnumeration(buf, joinStyle);
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			buf.append("joinstyle");
			attr.nameLength = buf.length() - attr.nameOffset;
			attr.prefixLength = 0;
			attr.namespace = XmlNamespace.unknownNamespace;
		}
		if(hasEndCap)
		{
			if(elementInfo.attributes[elementInfo.attributeCount] == null)
				elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
			ElementInfo.AttributeInfo attr = elementInfo.attributes[elementInfo.attributeCount];
			elementInfo.attributeCount++;
			attr.kind = 0;
			StringBuffer buf = elementInfo.buf;
			attr.valueOffset = buf.length();
			if(transform.deferredHandler15 == null)
				transform.deferredHandler15 = lookup.getForeignType(XmlNamespace.openxml_vml_main, "ST_StrokeEndCap");
			((EnumerationMapper)transform.deferredHandler15).unmapEnumeration(buf, endCap);
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			buf.append("endcap");
			attr.nameLength = buf.length() - attr.nameOffset;
			attr.prefixLength = 0;
			attr.namespace = XmlNamespace.unknownNamespace;
		}
		if(hasDashStyle)
		{
			if(elementInfo.attributes[elementInfo.attributeCount] == null)
				elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
			ElementInfo.AttributeInfo attr = elementInfo.attributes[elementInfo.attributeCount];
			elementInfo.attributeCount++;
			attr.kind = 0;
			StringBuffer buf = elementInfo.buf;
			attr.valueOffset = buf.length();
			if(dashStyle != null)
				buf.append(dashStyle);
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			buf.append("dashstyle");
			attr.nameLength = buf.length() - attr.nameOffset;
			attr.prefixLength = 0;
			attr.namespace = XmlNamespace.unknownNamespace;
		}
		if(hasInsetPen)
		{
			if(elementInfo.attributes[elementInfo.attributeCount] == null)
				elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
			ElementInfo.AttributeInfo attr = elementInfo.attributes[elementInfo.attributeCount];
			elementInfo.attributeCount++;
			attr.kind = 0;
			StringBuffer buf = elementInfo.buf;
			attr.valueOffset = buf.length();
			if(transform.deferredHandler18 == null)
				transform.deferredHandler18 = lookup.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
			((EnumerationMapper)transform.deferredHandler18).unmapEnumeration(buf, insetPen);
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			buf.append("insetpen");
			attr.nameLength = buf.length() - attr.nameOffset;
			attr.prefixLength = 0;
			attr.namespace = XmlNamespace.unknownNamespace;
		}
		if(hasFillType)
		{
			if(elementInfo.attributes[elementInfo.attributeCount] == null)
				elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
			ElementInfo.AttributeInfo attr = elementInfo.attributes[elementInfo.attributeCount];
			elementInfo.attributeCount++;
			attr.kind = 0;
			StringBuffer buf = elementInfo.buf;
			attr.valueOffset = buf.length();
			if(transform.deferredHandler10 == null)
				transform.deferredHandler10 = lookup.getForeignType(XmlNamespace.openxml_vml_main, "ST_FillType");
			((EnumerationMapper)transform.deferredHandler10).unmapEnumeration(buf, fillType);
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			buf.append("filltype");
			attr.nameLength = buf.length() - attr.nameOffset;
			attr.prefixLength = 0;
			attr.namespace = XmlNamespace.unknownNamespace;
		}
		if(hasSrc)
		{
			if(elementInfo.attributes[elementInfo.attributeCount] == null)
				elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
			ElementInfo.AttributeInfo attr = elementInfo.attributes[elementInfo.attributeCount];
			elementInfo.attributeCount++;
			attr.kind = 0;
			StringBuffer buf = elementInfo.buf;
			attr.valueOffset = buf.length();
			if(src != null)
				buf.append(src);
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			buf.append("src");
			attr.nameLength = buf.length() - attr.nameOffset;
			attr.prefixLength = 0;
			attr.namespace = XmlNamespace.unknownNamespace;
		}
		if(hasImageAspect)
		{
			if(elementInfo.attributes[elementInfo.attributeCount] == null)
				elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
			ElementInfo.AttributeInfo attr = elementInfo.attributes[elementInfo.attributeCount];
			elementInfo.attributeCount++;
			attr.kind = 0;
			StringBuffer buf = elementInfo.buf;
			attr.valueOffset = buf.length();
			if(transform.deferredHandler11 == null)
				transform.deferredHandler11 = lookup.getForeignType(XmlNamespace.openxml_vml_main, "ST_ImageAspect");
			((EnumerationMapper)transform.deferredHandler11).unmapEnumeration(buf, imageAspect);
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			buf.append("imageaspect");
			attr.nameLength = buf.length() - attr.nameOffset;
			attr.prefixLength = 0;
			attr.namespace = XmlNamespace.unknownNamespace;
		}
		if(hasImageSize)
		{
			if(elementInfo.attributes[elementInfo.attributeCount] == null)
				elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
			ElementInfo.AttributeInfo attr = elementInfo.attributes[elementInfo.attributeCount];
			elementInfo.attributeCount++;
			attr.kind = 0;
			StringBuffer buf = elementInfo.buf;
			attr.valueOffset = buf.length();
			if(imageSize != null)
				buf.append(imageSize);
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			buf.append("imagesize");
			attr.nameLength = buf.length() - attr.nameOffset;
			attr.prefixLength = 0;
			attr.namespace = XmlNamespace.unknownNamespace;
		}
		if(hasImageAlignShape)
		{
			if(elementInfo.attributes[elementInfo.attributeCount] == null)
				elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
			ElementInfo.AttributeInfo attr = elementInfo.attributes[elementInfo.attributeCount];
			elementInfo.attributeCount++;
			attr.kind = 0;
			StringBuffer buf = elementInfo.buf;
			attr.valueOffset = buf.length();
			if(transform.deferredHandler18 == null)
				transform.deferredHandler18 = lookup.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
			((EnumerationMapper)transform.deferredHandler18).unmapEnumeration(buf, imageAlignShape);
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			buf.append("imagealignshape");
			attr.nameLength = buf.length() - attr.nameOffset;
			attr.prefixLength = 0;
			attr.namespace = XmlNamespace.unknownNamespace;
		}
		if(hasStartArrow)
		{
			if(elementInfo.attributes[elementInfo.attributeCount] == null)
				elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
			ElementInfo.AttributeInfo attr = elementInfo.attributes[elementInfo.attributeCount];
			elementInfo.attributeCount++;
			attr.kind = 0;
			StringBuffer buf = elementInfo.buf;
			attr.valueOffset = buf.length();
			// startarrow and endarrow share the arrow-type mapper, and the width pair and the
			// length pair likewise share one slot each, so the first of either pair fetches it.
			if(transform.deferredHandler13 == null)
				transform.deferredHandler13 = lookup.getForeignType(XmlNamespace.openxml_vml_main, "ST_StrokeArrowType");
			((EnumerationMapper)transform.deferredHandler13).unmapEnumeration(buf, startArrow);
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			buf.append("startarrow");
			attr.nameLength = buf.length() - attr.nameOffset;
			attr.prefixLength = 0;
			attr.namespace = XmlNamespace.unknownNamespace;
		}
		if(hasStartArrowWidth)
		{
			if(elementInfo.attributes[elementInfo.attributeCount] == null)
				elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
			ElementInfo.AttributeInfo attr = elementInfo.attributes[elementInfo.attributeCount];
			elementInfo.attributeCount++;
			attr.kind = 0;
			StringBuffer buf = elementInfo.buf;
			attr.valueOffset = buf.length();
			if(transform.deferredHandler14 == null)
				transform.deferredHandler14 = lookup.getForeignType(XmlNamespace.openxml_vml_main, "ST_StrokeArrowWidth");
			((EnumerationMapper)transform.deferredHandler14).unmapEnumeration(buf, startArrowWidth);
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			buf.append("startarrowwidth");
			attr.nameLength = buf.length() - attr.nameOffset;
			attr.prefixLength = 0;
			attr.namespace = XmlNamespace.unknownNamespace;
		}
		if(hasStartArrowLength)
		{
			if(elementInfo.attributes[elementInfo.attributeCount] == null)
				elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
			ElementInfo.AttributeInfo attr = elementInfo.attributes[elementInfo.attributeCount];
			elementInfo.attributeCount++;
			attr.kind = 0;
			StringBuffer buf = elementInfo.buf;
			attr.valueOffset = buf.length();
			if(transform.deferredHandler12 == null)
				transform.deferredHandler12 = lookup.getForeignType(XmlNamespace.openxml_vml_main, "ST_StrokeArrowLength");
			((EnumerationMapper)transform.deferredHandler12).unmapEnumeration(buf, startArrowLength);
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			buf.append("startarrowlength");
			attr.nameLength = buf.length() - attr.nameOffset;
			attr.prefixLength = 0;
			attr.namespace = XmlNamespace.unknownNamespace;
		}
		if(hasEndArrow)
		{
			if(elementInfo.attributes[elementInfo.attributeCount] == null)
				elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
			ElementInfo.AttributeInfo attr = elementInfo.attributes[elementInfo.attributeCount];
			elementInfo.attributeCount++;
			attr.kind = 0;
			StringBuffer buf = elementInfo.buf;
			attr.valueOffset = buf.length();
			if(transform.deferredHandler13 == null)
				transform.deferredHandler13 = lookup.getForeignType(XmlNamespace.openxml_vml_main, "ST_StrokeArrowType");
			((EnumerationMapper)transform.deferredHandler13).unmapEnumeration(buf, endArrow);
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			buf.append("endarrow");
			attr.nameLength = buf.length() - attr.nameOffset;
			attr.prefixLength = 0;
			attr.namespace = XmlNamespace.unknownNamespace;
		}
		if(hasEndArrowWidth)
		{
			if(elementInfo.attributes[elementInfo.attributeCount] == null)
				elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
			ElementInfo.AttributeInfo attr = elementInfo.attributes[elementInfo.attributeCount];
			elementInfo.attributeCount++;
			attr.kind = 0;
			StringBuffer buf = elementInfo.buf;
			attr.valueOffset = buf.length();
			if(transform.deferredHandler14 == null)
				transform.deferredHandler14 = lookup.getForeignType(XmlNamespace.openxml_vml_main, "ST_StrokeArrowWidth");
			((EnumerationMapper)transform.deferredHandler14).unmapEnumeration(buf, endArrowWidth);
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			buf.append("endarrowwidth");
			attr.nameLength = buf.length() - attr.nameOffset;
			attr.prefixLength = 0;
			attr.namespace = XmlNamespace.unknownNamespace;
		}
		if(hasEndArrowLength)
		{
			if(elementInfo.attributes[elementInfo.attributeCount] == null)
				elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
			ElementInfo.AttributeInfo attr = elementInfo.attributes[elementInfo.attributeCount];
			elementInfo.attributeCount++;
			attr.kind = 0;
			StringBuffer buf = elementInfo.buf;
			attr.valueOffset = buf.length();
			if(transform.deferredHandler12 == null)
				transform.deferredHandler12 = lookup.getForeignType(XmlNamespace.openxml_vml_main, "ST_StrokeArrowLength");
			((EnumerationMapper)transform.deferredHandler12).unmapEnumeration(buf, endArrowLength);
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			buf.append("endarrowlength");
			attr.nameLength = buf.length() - attr.nameOffset;
			attr.prefixLength = 0;
			attr.namespace = XmlNamespace.unknownNamespace;
		}
		if(hasHref)
		{
			if(elementInfo.attributes[elementInfo.attributeCount] == null)
				elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
			ElementInfo.AttributeInfo attr = elementInfo.attributes[elementInfo.attributeCount];
			elementInfo.attributeCount++;
			attr.kind = 0;
			StringBuffer buf = elementInfo.buf;
			attr.valueOffset = buf.length();
			if(href != null)
				buf.append(href);
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			buf.append("href");
			attr.nameLength = buf.length() - attr.nameOffset;
			// Unlike ext, these office attributes take their prefix from
			// resolver.getMappedNamespace instead of from the element's own mapping.
			if(prefix == null)
				prefix = resolver.getMappedNamespace(XmlNamespace.openxml_vml_office);
			attr.prefixOffset = buf.length();
			buf.append(prefix);
			attr.prefixLength = buf.length() - attr.prefixOffset;
			attr.namespace = XmlNamespace.openxml_vml_office;
		}
		if(hasAltHref)
		{
			if(elementInfo.attributes[elementInfo.attributeCount] == null)
				elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
			ElementInfo.AttributeInfo attr = elementInfo.attributes[elementInfo.attributeCount];
			elementInfo.attributeCount++;
			attr.kind = 0;
			StringBuffer buf = elementInfo.buf;
			attr.valueOffset = buf.length();
			if(altHref != null)
				buf.append(altHref);
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			buf.append("althref");
			attr.nameLength = buf.length() - attr.nameOffset;
			if(prefix == null)
				prefix = resolver.getMappedNamespace(XmlNamespace.openxml_vml_office);
			attr.prefixOffset = buf.length();
			buf.append(prefix);
			attr.prefixLength = buf.length() - attr.prefixOffset;
			attr.namespace = XmlNamespace.openxml_vml_office;
		}
		if(hasTitle)
		{
			if(elementInfo.attributes[elementInfo.attributeCount] == null)
				elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
			ElementInfo.AttributeInfo attr = elementInfo.attributes[elementInfo.attributeCount];
			elementInfo.attributeCount++;
			attr.kind = 0;
			StringBuffer buf = elementInfo.buf;
			attr.valueOffset = buf.length();
			if(title != null)
				buf.append(title);
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			buf.append("title");
			attr.nameLength = buf.length() - attr.nameOffset;
			if(prefix == null)
				prefix = resolver.getMappedNamespace(XmlNamespace.openxml_vml_office);
			attr.prefixOffset = buf.length();
			buf.append(prefix);
			attr.prefixLength = buf.length() - attr.prefixOffset;
			attr.namespace = XmlNamespace.openxml_vml_office;
		}
		// forcedash is the only enumeration-typed attribute written with the office prefix; its
		// value still comes from the shared true/false mapper.
		if(hasForceDash)
		{
			if(elementInfo.attributes[elementInfo.attributeCount] == null)
				elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
			ElementInfo.AttributeInfo attr = elementInfo.attributes[elementInfo.attributeCount];
			elementInfo.attributeCount++;
			attr.kind = 0;
			StringBuffer buf = elementInfo.buf;
			attr.valueOffset = buf.length();
			if(transform.deferredHandler18 == null)
				transform.deferredHandler18 = lookup.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
			((EnumerationMapper)transform.deferredHandler18).unmapEnumeration(buf, forceDash);
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			buf.append("forcedash");
			attr.nameLength = buf.length() - attr.nameOffset;
			if(prefix == null)
				prefix = resolver.getMappedNamespace(XmlNamespace.openxml_vml_office);
			attr.prefixOffset = buf.length();
			buf.append(prefix);
			attr.prefixLength = buf.length() - attr.prefixOffset;
			attr.namespace = XmlNamespace.openxml_vml_office;
		}
	}

	@Override
	public final Object clone()
	{
		try
		{
			// Object.clone copies fields shallowly, so the copy shares the transform and any
			// String or BigDecimal values. Dropping xmlContext keeps the copy from rewriting the
			// original's element until sendEvent binds it.
			OfficeShapeAttributes copy = (OfficeShapeAttributes)super.clone();
			copy.xmlContext = null;
			return copy;
		}
		catch(CloneNotSupportedException e)
		{
			// Unreachable because the class implements Cloneable, but the checked exception must
			// still be handled.
			throw new Error("Can't happen???");
		}
	}

	/**
	 * Does nothing, so calling it at any point has no effect on the attribute fields.
	 */
	@Override
	public void setVariables(XmlCursor cursor)
		throws IOException
	{
	}

	@Override
	public final void sendEvent(XmlCursor cursor)
		throws IOException
	{
		// Binding happens before dispatch so that a handler receiving this instance can already
		// rely on xmlContext, and so that a later unbind knows which element to rewrite.
		xmlContext = cursor;
		ParseState state = cursor.levels[cursor.elementLevel];
		// With an office handler registered, that handler receives the element id, the element and
		// this attribute object, and is stored on the parse level as its namespace handler.
		// Otherwise only the generic handler sees the element, without the attribute values.
		ElementEventListener handler = cursor.getEventHandler(XmlNamespace.openxml_vml_office);
		if(handler != null)
		{
			((OfficeEventHandler)handler).startElement23(state.elementId, state.element, this);
			state.namespaceHandler = handler;
		} else
		{
			cursor.eventHandler.startElement(state.element);
		}
	}

	@Override
	public final void sendEndEvent(XmlCursor cursor)
		throws IOException
	{
		ParseState state = cursor.levels[cursor.elementLevel];
		// Looks the handler up again rather than reading state.namespaceHandler, so the end event
		// goes to whichever office handler is registered at that moment, the same choice sendEvent
		// makes.
		ElementEventListener handler = cursor.getEventHandler(XmlNamespace.openxml_vml_office);
		if(handler != null)
		{
			((OfficeEventHandler)handler).endElement23(state.elementId, state.element);
		} else
		{
			cursor.eventHandler.endElement(state.element);
		}
	}

	@Override
	public boolean resolveRef(XmlCursor cursor, int pathPos, StreamState ref)
		throws IOException
	{
		// Ignores cursor, pathPos and ref: it reactivates the cursor bound by sendEvent and
		// reports false, so no reference is resolved here.
		xmlContext = xmlContext;
		boolean flag = false;
		xmlContext = xmlContext;
		xmlContext.makeActive();
		return flag;
	}

	@Override
	public final int moveNextChild(XmlCursor cursor)
		throws IOException
	{
		int i = 0;
		// The parent level is read before the level test, so elementLevel must be at least 1. When
		// the parent is not an empty element and the cursor is deeper than level 2, the element
		// end is consumed; the result is 0 in every case.
		if(!cursor.levels[cursor.elementLevel - 1].element.elementEmpty && cursor.elementLevel > 2)
			cursor.readElementEnd(false);
		return i;
	}
}
