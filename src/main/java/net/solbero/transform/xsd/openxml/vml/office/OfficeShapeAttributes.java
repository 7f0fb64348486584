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

public final class OfficeShapeAttributes
	implements Cloneable, CursorState
{

	public boolean unbindPending;
	public boolean modified;
	private boolean disabled;
	public int extValue;
	public boolean hasExt;
	public int onValue;
	public boolean hasOn;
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
	public XmlCursor xmlContext;
	final VmlOfficeTransform transform;

	/**
	 * The transform supplies the cached enumeration mappers used when writing enumerated
	 * attributes.
	 */
	public OfficeShapeAttributes(VmlOfficeTransform transform1)
	{
		disabled = false;
		transform = transform1;
	}

	/**
	 * With no transform, this instance can write only its string-valued attributes; any set
	 * enumerated flag needs the transform.
	 */
	public OfficeShapeAttributes()
	{
		disabled = false;
		transform = null;
	}

	@Override
	public final void readData(XmlCursor xmlcursor)
		throws IOException
	{
		// Reading fresh data discards any pending unbind, so the attributes are not written back
		// over the newly read element.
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
		// Rewriting happens only when an unbind is pending. The flag is cleared before the write,
		// so a second call, including one made while writing, returns at once.
		if(!unbindPending)
			return;
		unbindPending = false;
		XmlCursor xmlcursor = xmlContext;
		ElementInfo elementinfo = xmlContext.levels[xmlContext.elementLevel].element;
		ElementInfo elementinfo1 = xmlContext.levels[xmlContext.elementLevel].element;
		// The buffer is protected before attributes are appended to it, so the cursor does not
		// reclaim or overwrite it during the rewrite.
		xmlcursor.protectBuffer(elementinfo.buf);
		writeAttributes(xmlcursor, elementinfo1, elementinfo);
	}

	@Override
	public final void write(TransformLookup transformlookup, NamespaceResolver namespaceresolver, XmlNamespace xmlnamespace, String s, ElementInfo elementinfo)
		throws IOException
	{
		// Rebuilds the element from scratch. The element name is appended at offset 0, which
		// assumes reset() leaves the buffer empty.
		elementinfo.reset();
		elementinfo.elementOffset = 0;
		elementinfo.buf.append(s);
		elementinfo.elementLength = elementinfo.buf.length();
		elementinfo.elementNamespace = xmlnamespace;
		// A prefix is appended only when the namespace differs from the element's default.
		// Otherwise the prefix length is zero and the name is written bare.
		if(elementinfo.elementNamespace == elementinfo.defaultNamespace)
		{
			elementinfo.prefixLength = 0;
		} else
		{
			String s1 = elementinfo.mapNamespace(elementinfo.elementNamespace, namespaceresolver);
			// The prefix is stored after the name in the same buffer. For example, a 5-char name
			// followed by a 1-char prefix gives prefixOffset 5 and prefixLength 1.
			elementinfo.prefixOffset = elementinfo.buf.length();
			elementinfo.buf.append(s1);
			elementinfo.prefixLength = elementinfo.buf.length() - elementinfo.prefixOffset;
		}
		// Attributes are appended after the name and prefix, so their offsets always start past
		// them.
		writeAttributes(transformlookup, namespaceresolver, elementinfo);
	}

	// Rebuilds the element's attribute list from every field whose flag is set.
	public final void writeAttributes(TransformLookup transformlookup, NamespaceResolver namespaceresolver, ElementInfo elementinfo)
		throws IOException
	{
		// The element is marked modified before any attribute is added, so even an instance with
		// no flags set replaces the element's old attribute list with an empty one.
		elementinfo.modified = true;
		// Holds the prefix mapped for the office namespace. It is looked up at most once per call,
		// on the first of href, althref, title or forcedash to be emitted, and reused by the
		// others.
		String s = null;
		// Attribute slots are reused rather than cleared: the count restarts at zero and each
		// emitted attribute overwrites the next slot, so stale entries past the final count are
		// ignored, not removed.
		elementinfo.attributeCount = 0;
		// Each has-flag alone decides whether an attribute is written; the value field is never
		// checked to decide emission. The attributes come out in the fixed order of these blocks,
		// not in the order they were read or set.
		if(hasExt)
		{
			// A slot object is created only the first time that index is used, so an element that
			// is rewritten repeatedly keeps its AttributeInfo objects.
			if(elementinfo.attributes[elementinfo.attributeCount] == null)
				elementinfo.attributes[elementinfo.attributeCount] = elementinfo.newAttribute();
			ElementInfo.AttributeInfo attributeinfo = elementinfo.attributes[elementinfo.attributeCount];
			elementinfo.attributeCount++;
			// Every attribute written here gets kind 0, whatever kind it had when it was parsed.
			attributeinfo.kind = 0;
			StringBuffer stringbuffer = elementinfo.buf;
			// All offsets index into the element's shared buffer, which only grows. The value is
			// appended first, then the name, then any prefix. For example, if the buffer holds 10
			// chars and weight is "2pt", the value is at offset 10 with length 3 and the name
			// "weight" is at offset 13 with length 6.
			attributeinfo.valueOffset = stringbuffer.length();
			// Enumeration mappers are looked up lazily and cached on the shared transform, so
			// every instance built on the same transform reuses one lookup. Writing any enumerated
			// attribute therefore needs a non-null transform; string-valued attributes do not
			// touch it.
			if(transform.deferredHandler9 == null)
				transform.deferredHandler9 = transformlookup.getForeignType(XmlNamespace.openxml_vml_main, "ST_Ext");
			((EnumerationMapper)transform.deferredHandler9).unmapEnumeration(stringbuffer, extValue);
			attributeinfo.valueLength = stringbuffer.length() - attributeinfo.valueOffset;
			attributeinfo.nameOffset = stringbuffer.length();
			stringbuffer.append("ext");
			attributeinfo.nameLength = stringbuffer.length() - attributeinfo.nameOffset;
			// Of all these attributes, only ext is placed in the VML main namespace, and its
			// prefix comes from the element's own namespace mapping rather than the resolver's
			// direct mapping used for the office attributes.
			attributeinfo.namespace = XmlNamespace.openxml_vml_main;
			String s2 = elementinfo.mapNamespace(attributeinfo.namespace, namespaceresolver);
			attributeinfo.prefixOffset = stringbuffer.length();
			stringbuffer.append(s2);
			attributeinfo.prefixLength = stringbuffer.length() - attributeinfo.prefixOffset;
		}
		if(hasOn)
		{
			if(elementinfo.attributes[elementinfo.attributeCount] == null)
				elementinfo.attributes[elementinfo.attributeCount] = elementinfo.newAttribute();
			ElementInfo.AttributeInfo attributeinfo1 = elementinfo.attributes[elementinfo.attributeCount];
			elementinfo.attributeCount++;
			attributeinfo1.kind = 0;
			StringBuffer stringbuffer1 = elementinfo.buf;
			attributeinfo1.valueOffset = stringbuffer1.length();
			// The same ST_TrueFalse mapper is shared by on, insetpen, imagealignshape and
			// forcedash. Whichever of them is written first fills the cache for the rest.
			if(transform.deferredHandler18 == null)
				transform.deferredHandler18 = transformlookup.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
			((EnumerationMapper)transform.deferredHandler18).unmapEnumeration(stringbuffer1, onValue);
			attributeinfo1.valueLength = stringbuffer1.length() - attributeinfo1.valueOffset;
			attributeinfo1.nameOffset = stringbuffer1.length();
			stringbuffer1.append("on");
			attributeinfo1.nameLength = stringbuffer1.length() - attributeinfo1.nameOffset;
			// Attributes with no namespace get a zero prefix length. Their prefixOffset is left as
			// it was in the reused slot and should not be read.
			attributeinfo1.prefixLength = 0;
			attributeinfo1.namespace = XmlNamespace.unknownNamespace;
		}
		if(hasWeight)
		{
			if(elementinfo.attributes[elementinfo.attributeCount] == null)
				elementinfo.attributes[elementinfo.attributeCount] = elementinfo.newAttribute();
			ElementInfo.AttributeInfo attributeinfo2 = elementinfo.attributes[elementinfo.attributeCount];
			elementinfo.attributeCount++;
			attributeinfo2.kind = 0;
			StringBuffer stringbuffer2 = elementinfo.buf;
			attributeinfo2.valueOffset = stringbuffer2.length();
			// A null string with its flag set still emits the attribute, with an empty value
			// (valueLength 0).
			if(weight != null)
				stringbuffer2.append(weight);
			attributeinfo2.valueLength = stringbuffer2.length() - attributeinfo2.valueOffset;
			attributeinfo2.nameOffset = stringbuffer2.length();
			stringbuffer2.append("weight");
			attributeinfo2.nameLength = stringbuffer2.length() - attributeinfo2.nameOffset;
			attributeinfo2.prefixLength = 0;
			attributeinfo2.namespace = XmlNamespace.unknownNamespace;
		}
		if(hasColor)
		{
			if(elementinfo.attributes[elementinfo.attributeCount] == null)
				elementinfo.attributes[elementinfo.attributeCount] = elementinfo.newAttribute();
			ElementInfo.AttributeInfo attributeinfo3 = elementinfo.attributes[elementinfo.attributeCount];
			elementinfo.attributeCount++;
			attributeinfo3.kind = 0;
			StringBuffer stringbuffer3 = elementinfo.buf;
			attributeinfo3.valueOffset = stringbuffer3.length();
			if(color != null)
				stringbuffer3.append(color);
			attributeinfo3.valueLength = stringbuffer3.length() - attributeinfo3.valueOffset;
			attributeinfo3.nameOffset = stringbuffer3.length();
			stringbuffer3.append("color");
			attributeinfo3.nameLength = stringbuffer3.length() - attributeinfo3.nameOffset;
			attributeinfo3.prefixLength = 0;
			attributeinfo3.namespace = XmlNamespace.unknownNamespace;
		}
		if(hasColor2)
		{
			if(elementinfo.attributes[elementinfo.attributeCount] == null)
				elementinfo.attributes[elementinfo.attributeCount] = elementinfo.newAttribute();
			ElementInfo.AttributeInfo attributeinfo4 = elementinfo.attributes[elementinfo.attributeCount];
			elementinfo.attributeCount++;
			attributeinfo4.kind = 0;
			StringBuffer stringbuffer4 = elementinfo.buf;
			attributeinfo4.valueOffset = stringbuffer4.length();
			if(color2 != null)
				stringbuffer4.append(color2);
			attributeinfo4.valueLength = stringbuffer4.length() - attributeinfo4.valueOffset;
			attributeinfo4.nameOffset = stringbuffer4.length();
			stringbuffer4.append("color2");
			attributeinfo4.nameLength = stringbuffer4.length() - attributeinfo4.nameOffset;
			attributeinfo4.prefixLength = 0;
			attributeinfo4.namespace = XmlNamespace.unknownNamespace;
		}
		if(hasOpacity)
		{
			if(elementinfo.attributes[elementinfo.attributeCount] == null)
				elementinfo.attributes[elementinfo.attributeCount] = elementinfo.newAttribute();
			ElementInfo.AttributeInfo attributeinfo5 = elementinfo.attributes[elementinfo.attributeCount];
			elementinfo.attributeCount++;
			attributeinfo5.kind = 0;
			StringBuffer stringbuffer5 = elementinfo.buf;
			attributeinfo5.valueOffset = stringbuffer5.length();
			if(opacity != null)
				stringbuffer5.append(opacity);
			attributeinfo5.valueLength = stringbuffer5.length() - attributeinfo5.valueOffset;
			attributeinfo5.nameOffset = stringbuffer5.length();
			stringbuffer5.append("opacity");
			attributeinfo5.nameLength = stringbuffer5.length() - attributeinfo5.nameOffset;
			attributeinfo5.prefixLength = 0;
			attributeinfo5.namespace = XmlNamespace.unknownNamespace;
		}
		if(hasLineStyle)
		{
			if(elementinfo.attributes[elementinfo.attributeCount] == null)
				elementinfo.attributes[elementinfo.attributeCount] = elementinfo.newAttribute();
			ElementInfo.AttributeInfo attributeinfo6 = elementinfo.attributes[elementinfo.attributeCount];
			elementinfo.attributeCount++;
			attributeinfo6.kind = 0;
			StringBuffer stringbuffer6 = elementinfo.buf;
			attributeinfo6.valueOffset = stringbuffer6.length();
			if(transform.deferredHandler17 == null)
				transform.deferredHandler17 = transformlookup.getForeignType(XmlNamespace.openxml_vml_main, "ST_StrokeLineStyle");
			((EnumerationMapper)transform.deferredHandler17).unmapEnumeration(stringbuffer6, lineStyle);
			attributeinfo6.valueLength = stringbuffer6.length() - attributeinfo6.valueOffset;
			attributeinfo6.nameOffset = stringbuffer6.length();
			stringbuffer6.append("linestyle");
			attributeinfo6.nameLength = stringbuffer6.length() - attributeinfo6.nameOffset;
			attributeinfo6.prefixLength = 0;
			attributeinfo6.namespace = XmlNamespace.unknownNamespace;
		}
		if(hasMiterLimit)
		{
			if(elementinfo.attributes[elementinfo.attributeCount] == null)
				elementinfo.attributes[elementinfo.attributeCount] = elementinfo.newAttribute();
			ElementInfo.AttributeInfo attributeinfo7 = elementinfo.attributes[elementinfo.attributeCount];
			elementinfo.attributeCount++;
			attributeinfo7.kind = 0;
			StringBuffer stringbuffer7 = elementinfo.buf;
			attributeinfo7.valueOffset = stringbuffer7.length();
			// BigDecimal is appended through its toString form, so a value such as 1E+1 is written
			// in exponent notation and not as a plain "10".
			if(miterLimit != null)
				stringbuffer7.append(miterLimit);
			attributeinfo7.valueLength = stringbuffer7.length() - attributeinfo7.valueOffset;
			attributeinfo7.nameOffset = stringbuffer7.length();
			stringbuffer7.append("miterlimit");
			attributeinfo7.nameLength = stringbuffer7.length() - attributeinfo7.nameOffset;
			attributeinfo7.prefixLength = 0;
			attributeinfo7.namespace = XmlNamespace.unknownNamespace;
		}
		if(hasJoinStyle)
		{
			if(elementinfo.attributes[elementinfo.attributeCount] == null)
				elementinfo.attributes[elementinfo.attributeCount] = elementinfo.newAttribute();
			ElementInfo.AttributeInfo attributeinfo8 = elementinfo.attributes[elementinfo.attributeCount];
			elementinfo.attributeCount++;
			attributeinfo8.kind = 0;
			StringBuffer stringbuffer8 = elementinfo.buf;
			attributeinfo8.valueOffset = stringbuffer8.length();
			if(transform.deferredHandler16 == null)
				transform.deferredHandler16 = transformlookup.getForeignType(XmlNamespace.openxml_vml_main, "ST_StrokeJoinStyle");
			((EnumerationMapper)transform.deferredHandler16).unmapEnumeration(stringbuffer8, joinStyle);
			attributeinfo8.valueLength = stringbuffer8.length() - attributeinfo8.valueOffset;
			attributeinfo8.nameOffset = stringbuffer8.length();
			stringbuffer8.append("joinstyle");
			attributeinfo8.nameLength = stringbuffer8.length() - attributeinfo8.nameOffset;
			attributeinfo8.prefixLength = 0;
			attributeinfo8.namespace = XmlNamespace.unknownNamespace;
		}
		if(hasEndCap)
		{
			if(elementinfo.attributes[elementinfo.attributeCount] == null)
				elementinfo.attributes[elementinfo.attributeCount] = elementinfo.newAttribute();
			ElementInfo.AttributeInfo attributeinfo9 = elementinfo.attributes[elementinfo.attributeCount];
			elementinfo.attributeCount++;
			attributeinfo9.kind = 0;
			StringBuffer stringbuffer9 = elementinfo.buf;
			attributeinfo9.valueOffset = stringbuffer9.length();
			if(transform.deferredHandler15 == null)
				transform.deferredHandler15 = transformlookup.getForeignType(XmlNamespace.openxml_vml_main, "ST_StrokeEndCap");
			((EnumerationMapper)transform.deferredHandler15).unmapEnumeration(stringbuffer9, endCap);
			attributeinfo9.valueLength = stringbuffer9.length() - attributeinfo9.valueOffset;
			attributeinfo9.nameOffset = stringbuffer9.length();
			stringbuffer9.append("endcap");
			attributeinfo9.nameLength = stringbuffer9.length() - attributeinfo9.nameOffset;
			attributeinfo9.prefixLength = 0;
			attributeinfo9.namespace = XmlNamespace.unknownNamespace;
		}
		if(hasDashStyle)
		{
			if(elementinfo.attributes[elementinfo.attributeCount] == null)
				elementinfo.attributes[elementinfo.attributeCount] = elementinfo.newAttribute();
			ElementInfo.AttributeInfo attributeinfo10 = elementinfo.attributes[elementinfo.attributeCount];
			elementinfo.attributeCount++;
			attributeinfo10.kind = 0;
			StringBuffer stringbuffer10 = elementinfo.buf;
			attributeinfo10.valueOffset = stringbuffer10.length();
			if(dashStyle != null)
				stringbuffer10.append(dashStyle);
			attributeinfo10.valueLength = stringbuffer10.length() - attributeinfo10.valueOffset;
			attributeinfo10.nameOffset = stringbuffer10.length();
			stringbuffer10.append("dashstyle");
			attributeinfo10.nameLength = stringbuffer10.length() - attributeinfo10.nameOffset;
			attributeinfo10.prefixLength = 0;
			attributeinfo10.namespace = XmlNamespace.unknownNamespace;
		}
		if(hasInsetPen)
		{
			if(elementinfo.attributes[elementinfo.attributeCount] == null)
				elementinfo.attributes[elementinfo.attributeCount] = elementinfo.newAttribute();
			ElementInfo.AttributeInfo attributeinfo11 = elementinfo.attributes[elementinfo.attributeCount];
			elementinfo.attributeCount++;
			attributeinfo11.kind = 0;
			StringBuffer stringbuffer11 = elementinfo.buf;
			attributeinfo11.valueOffset = stringbuffer11.length();
			if(transform.deferredHandler18 == null)
				transform.deferredHandler18 = transformlookup.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
			((EnumerationMapper)transform.deferredHandler18).unmapEnumeration(stringbuffer11, insetPen);
			attributeinfo11.valueLength = stringbuffer11.length() - attributeinfo11.valueOffset;
			attributeinfo11.nameOffset = stringbuffer11.length();
			stringbuffer11.append("insetpen");
			attributeinfo11.nameLength = stringbuffer11.length() - attributeinfo11.nameOffset;
			attributeinfo11.prefixLength = 0;
			attributeinfo11.namespace = XmlNamespace.unknownNamespace;
		}
		if(hasFillType)
		{
			if(elementinfo.attributes[elementinfo.attributeCount] == null)
				elementinfo.attributes[elementinfo.attributeCount] = elementinfo.newAttribute();
			ElementInfo.AttributeInfo attributeinfo12 = elementinfo.attributes[elementinfo.attributeCount];
			elementinfo.attributeCount++;
			attributeinfo12.kind = 0;
			StringBuffer stringbuffer12 = elementinfo.buf;
			attributeinfo12.valueOffset = stringbuffer12.length();
			if(transform.deferredHandler10 == null)
				transform.deferredHandler10 = transformlookup.getForeignType(XmlNamespace.openxml_vml_main, "ST_FillType");
			((EnumerationMapper)transform.deferredHandler10).unmapEnumeration(stringbuffer12, fillType);
			attributeinfo12.valueLength = stringbuffer12.length() - attributeinfo12.valueOffset;
			attributeinfo12.nameOffset = stringbuffer12.length();
			stringbuffer12.append("filltype");
			attributeinfo12.nameLength = stringbuffer12.length() - attributeinfo12.nameOffset;
			attributeinfo12.prefixLength = 0;
			attributeinfo12.namespace = XmlNamespace.unknownNamespace;
		}
		if(hasSrc)
		{
			if(elementinfo.attributes[elementinfo.attributeCount] == null)
				elementinfo.attributes[elementinfo.attributeCount] = elementinfo.newAttribute();
			ElementInfo.AttributeInfo attributeinfo13 = elementinfo.attributes[elementinfo.attributeCount];
			elementinfo.attributeCount++;
			attributeinfo13.kind = 0;
			StringBuffer stringbuffer13 = elementinfo.buf;
			attributeinfo13.valueOffset = stringbuffer13.length();
			if(src != null)
				stringbuffer13.append(src);
			attributeinfo13.valueLength = stringbuffer13.length() - attributeinfo13.valueOffset;
			attributeinfo13.nameOffset = stringbuffer13.length();
			stringbuffer13.append("src");
			attributeinfo13.nameLength = stringbuffer13.length() - attributeinfo13.nameOffset;
			attributeinfo13.prefixLength = 0;
			attributeinfo13.namespace = XmlNamespace.unknownNamespace;
		}
		if(hasImageAspect)
		{
			if(elementinfo.attributes[elementinfo.attributeCount] == null)
				elementinfo.attributes[elementinfo.attributeCount] = elementinfo.newAttribute();
			ElementInfo.AttributeInfo attributeinfo14 = elementinfo.attributes[elementinfo.attributeCount];
			elementinfo.attributeCount++;
			attributeinfo14.kind = 0;
			StringBuffer stringbuffer14 = elementinfo.buf;
			attributeinfo14.valueOffset = stringbuffer14.length();
			if(transform.deferredHandler11 == null)
				transform.deferredHandler11 = transformlookup.getForeignType(XmlNamespace.openxml_vml_main, "ST_ImageAspect");
			((EnumerationMapper)transform.deferredHandler11).unmapEnumeration(stringbuffer14, imageAspect);
			attributeinfo14.valueLength = stringbuffer14.length() - attributeinfo14.valueOffset;
			attributeinfo14.nameOffset = stringbuffer14.length();
			stringbuffer14.append("imageaspect");
			attributeinfo14.nameLength = stringbuffer14.length() - attributeinfo14.nameOffset;
			attributeinfo14.prefixLength = 0;
			attributeinfo14.namespace = XmlNamespace.unknownNamespace;
		}
		if(hasImageSize)
		{
			if(elementinfo.attributes[elementinfo.attributeCount] == null)
				elementinfo.attributes[elementinfo.attributeCount] = elementinfo.newAttribute();
			ElementInfo.AttributeInfo attributeinfo15 = elementinfo.attributes[elementinfo.attributeCount];
			elementinfo.attributeCount++;
			attributeinfo15.kind = 0;
			StringBuffer stringbuffer15 = elementinfo.buf;
			attributeinfo15.valueOffset = stringbuffer15.length();
			if(imageSize != null)
				stringbuffer15.append(imageSize);
			attributeinfo15.valueLength = stringbuffer15.length() - attributeinfo15.valueOffset;
			attributeinfo15.nameOffset = stringbuffer15.length();
			stringbuffer15.append("imagesize");
			attributeinfo15.nameLength = stringbuffer15.length() - attributeinfo15.nameOffset;
			attributeinfo15.prefixLength = 0;
			attributeinfo15.namespace = XmlNamespace.unknownNamespace;
		}
		if(hasImageAlignShape)
		{
			if(elementinfo.attributes[elementinfo.attributeCount] == null)
				elementinfo.attributes[elementinfo.attributeCount] = elementinfo.newAttribute();
			ElementInfo.AttributeInfo attributeinfo16 = elementinfo.attributes[elementinfo.attributeCount];
			elementinfo.attributeCount++;
			attributeinfo16.kind = 0;
			StringBuffer stringbuffer16 = elementinfo.buf;
			attributeinfo16.valueOffset = stringbuffer16.length();
			if(transform.deferredHandler18 == null)
				transform.deferredHandler18 = transformlookup.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
			((EnumerationMapper)transform.deferredHandler18).unmapEnumeration(stringbuffer16, imageAlignShape);
			attributeinfo16.valueLength = stringbuffer16.length() - attributeinfo16.valueOffset;
			attributeinfo16.nameOffset = stringbuffer16.length();
			stringbuffer16.append("imagealignshape");
			attributeinfo16.nameLength = stringbuffer16.length() - attributeinfo16.nameOffset;
			attributeinfo16.prefixLength = 0;
			attributeinfo16.namespace = XmlNamespace.unknownNamespace;
		}
		if(hasStartArrow)
		{
			if(elementinfo.attributes[elementinfo.attributeCount] == null)
				elementinfo.attributes[elementinfo.attributeCount] = elementinfo.newAttribute();
			ElementInfo.AttributeInfo attributeinfo17 = elementinfo.attributes[elementinfo.attributeCount];
			elementinfo.attributeCount++;
			attributeinfo17.kind = 0;
			StringBuffer stringbuffer17 = elementinfo.buf;
			attributeinfo17.valueOffset = stringbuffer17.length();
			if(transform.deferredHandler13 == null)
				transform.deferredHandler13 = transformlookup.getForeignType(XmlNamespace.openxml_vml_main, "ST_StrokeArrowType");
			((EnumerationMapper)transform.deferredHandler13).unmapEnumeration(stringbuffer17, startArrow);
			attributeinfo17.valueLength = stringbuffer17.length() - attributeinfo17.valueOffset;
			attributeinfo17.nameOffset = stringbuffer17.length();
			stringbuffer17.append("startarrow");
			attributeinfo17.nameLength = stringbuffer17.length() - attributeinfo17.nameOffset;
			attributeinfo17.prefixLength = 0;
			attributeinfo17.namespace = XmlNamespace.unknownNamespace;
		}
		if(hasStartArrowWidth)
		{
			if(elementinfo.attributes[elementinfo.attributeCount] == null)
				elementinfo.attributes[elementinfo.attributeCount] = elementinfo.newAttribute();
			ElementInfo.AttributeInfo attributeinfo18 = elementinfo.attributes[elementinfo.attributeCount];
			elementinfo.attributeCount++;
			attributeinfo18.kind = 0;
			StringBuffer stringbuffer18 = elementinfo.buf;
			attributeinfo18.valueOffset = stringbuffer18.length();
			if(transform.deferredHandler14 == null)
				transform.deferredHandler14 = transformlookup.getForeignType(XmlNamespace.openxml_vml_main, "ST_StrokeArrowWidth");
			((EnumerationMapper)transform.deferredHandler14).unmapEnumeration(stringbuffer18, startArrowWidth);
			attributeinfo18.valueLength = stringbuffer18.length() - attributeinfo18.valueOffset;
			attributeinfo18.nameOffset = stringbuffer18.length();
			stringbuffer18.append("startarrowwidth");
			attributeinfo18.nameLength = stringbuffer18.length() - attributeinfo18.nameOffset;
			attributeinfo18.prefixLength = 0;
			attributeinfo18.namespace = XmlNamespace.unknownNamespace;
		}
		if(hasStartArrowLength)
		{
			if(elementinfo.attributes[elementinfo.attributeCount] == null)
				elementinfo.attributes[elementinfo.attributeCount] = elementinfo.newAttribute();
			ElementInfo.AttributeInfo attributeinfo19 = elementinfo.attributes[elementinfo.attributeCount];
			elementinfo.attributeCount++;
			attributeinfo19.kind = 0;
			StringBuffer stringbuffer19 = elementinfo.buf;
			attributeinfo19.valueOffset = stringbuffer19.length();
			if(transform.deferredHandler12 == null)
				transform.deferredHandler12 = transformlookup.getForeignType(XmlNamespace.openxml_vml_main, "ST_StrokeArrowLength");
			((EnumerationMapper)transform.deferredHandler12).unmapEnumeration(stringbuffer19, startArrowLength);
			attributeinfo19.valueLength = stringbuffer19.length() - attributeinfo19.valueOffset;
			attributeinfo19.nameOffset = stringbuffer19.length();
			stringbuffer19.append("startarrowlength");
			attributeinfo19.nameLength = stringbuffer19.length() - attributeinfo19.nameOffset;
			attributeinfo19.prefixLength = 0;
			attributeinfo19.namespace = XmlNamespace.unknownNamespace;
		}
		if(hasEndArrow)
		{
			if(elementinfo.attributes[elementinfo.attributeCount] == null)
				elementinfo.attributes[elementinfo.attributeCount] = elementinfo.newAttribute();
			ElementInfo.AttributeInfo attributeinfo20 = elementinfo.attributes[elementinfo.attributeCount];
			elementinfo.attributeCount++;
			attributeinfo20.kind = 0;
			StringBuffer stringbuffer20 = elementinfo.buf;
			attributeinfo20.valueOffset = stringbuffer20.length();
			if(transform.deferredHandler13 == null)
				transform.deferredHandler13 = transformlookup.getForeignType(XmlNamespace.openxml_vml_main, "ST_StrokeArrowType");
			((EnumerationMapper)transform.deferredHandler13).unmapEnumeration(stringbuffer20, endArrow);
			attributeinfo20.valueLength = stringbuffer20.length() - attributeinfo20.valueOffset;
			attributeinfo20.nameOffset = stringbuffer20.length();
			stringbuffer20.append("endarrow");
			attributeinfo20.nameLength = stringbuffer20.length() - attributeinfo20.nameOffset;
			attributeinfo20.prefixLength = 0;
			attributeinfo20.namespace = XmlNamespace.unknownNamespace;
		}
		if(hasEndArrowWidth)
		{
			if(elementinfo.attributes[elementinfo.attributeCount] == null)
				elementinfo.attributes[elementinfo.attributeCount] = elementinfo.newAttribute();
			ElementInfo.AttributeInfo attributeinfo21 = elementinfo.attributes[elementinfo.attributeCount];
			elementinfo.attributeCount++;
			attributeinfo21.kind = 0;
			StringBuffer stringbuffer21 = elementinfo.buf;
			attributeinfo21.valueOffset = stringbuffer21.length();
			if(transform.deferredHandler14 == null)
				transform.deferredHandler14 = transformlookup.getForeignType(XmlNamespace.openxml_vml_main, "ST_StrokeArrowWidth");
			((EnumerationMapper)transform.deferredHandler14).unmapEnumeration(stringbuffer21, endArrowWidth);
			attributeinfo21.valueLength = stringbuffer21.length() - attributeinfo21.valueOffset;
			attributeinfo21.nameOffset = stringbuffer21.length();
			stringbuffer21.append("endarrowwidth");
			attributeinfo21.nameLength = stringbuffer21.length() - attributeinfo21.nameOffset;
			attributeinfo21.prefixLength = 0;
			attributeinfo21.namespace = XmlNamespace.unknownNamespace;
		}
		if(hasEndArrowLength)
		{
			if(elementinfo.attributes[elementinfo.attributeCount] == null)
				elementinfo.attributes[elementinfo.attributeCount] = elementinfo.newAttribute();
			ElementInfo.AttributeInfo attributeinfo22 = elementinfo.attributes[elementinfo.attributeCount];
			elementinfo.attributeCount++;
			attributeinfo22.kind = 0;
			StringBuffer stringbuffer22 = elementinfo.buf;
			attributeinfo22.valueOffset = stringbuffer22.length();
			if(transform.deferredHandler12 == null)
				transform.deferredHandler12 = transformlookup.getForeignType(XmlNamespace.openxml_vml_main, "ST_StrokeArrowLength");
			((EnumerationMapper)transform.deferredHandler12).unmapEnumeration(stringbuffer22, endArrowLength);
			attributeinfo22.valueLength = stringbuffer22.length() - attributeinfo22.valueOffset;
			attributeinfo22.nameOffset = stringbuffer22.length();
			stringbuffer22.append("endarrowlength");
			attributeinfo22.nameLength = stringbuffer22.length() - attributeinfo22.nameOffset;
			attributeinfo22.prefixLength = 0;
			attributeinfo22.namespace = XmlNamespace.unknownNamespace;
		}
		if(hasHref)
		{
			if(elementinfo.attributes[elementinfo.attributeCount] == null)
				elementinfo.attributes[elementinfo.attributeCount] = elementinfo.newAttribute();
			ElementInfo.AttributeInfo attributeinfo23 = elementinfo.attributes[elementinfo.attributeCount];
			elementinfo.attributeCount++;
			attributeinfo23.kind = 0;
			StringBuffer stringbuffer23 = elementinfo.buf;
			attributeinfo23.valueOffset = stringbuffer23.length();
			if(href != null)
				stringbuffer23.append(href);
			attributeinfo23.valueLength = stringbuffer23.length() - attributeinfo23.valueOffset;
			attributeinfo23.nameOffset = stringbuffer23.length();
			stringbuffer23.append("href");
			attributeinfo23.nameLength = stringbuffer23.length() - attributeinfo23.nameOffset;
			// The office prefix is resolved through the resolver only when the first
			// office-namespace attribute is reached, so an element with none of these four never
			// asks for that mapping.
			if(s == null)
				s = namespaceresolver.getMappedNamespace(XmlNamespace.openxml_vml_office);
			attributeinfo23.prefixOffset = stringbuffer23.length();
			stringbuffer23.append(s);
			attributeinfo23.prefixLength = stringbuffer23.length() - attributeinfo23.prefixOffset;
			attributeinfo23.namespace = XmlNamespace.openxml_vml_office;
		}
		if(hasAltHref)
		{
			if(elementinfo.attributes[elementinfo.attributeCount] == null)
				elementinfo.attributes[elementinfo.attributeCount] = elementinfo.newAttribute();
			ElementInfo.AttributeInfo attributeinfo24 = elementinfo.attributes[elementinfo.attributeCount];
			elementinfo.attributeCount++;
			attributeinfo24.kind = 0;
			StringBuffer stringbuffer24 = elementinfo.buf;
			attributeinfo24.valueOffset = stringbuffer24.length();
			if(altHref != null)
				stringbuffer24.append(altHref);
			attributeinfo24.valueLength = stringbuffer24.length() - attributeinfo24.valueOffset;
			attributeinfo24.nameOffset = stringbuffer24.length();
			stringbuffer24.append("althref");
			attributeinfo24.nameLength = stringbuffer24.length() - attributeinfo24.nameOffset;
			if(s == null)
				s = namespaceresolver.getMappedNamespace(XmlNamespace.openxml_vml_office);
			attributeinfo24.prefixOffset = stringbuffer24.length();
			stringbuffer24.append(s);
			attributeinfo24.prefixLength = stringbuffer24.length() - attributeinfo24.prefixOffset;
			attributeinfo24.namespace = XmlNamespace.openxml_vml_office;
		}
		if(hasTitle)
		{
			if(elementinfo.attributes[elementinfo.attributeCount] == null)
				elementinfo.attributes[elementinfo.attributeCount] = elementinfo.newAttribute();
			ElementInfo.AttributeInfo attributeinfo25 = elementinfo.attributes[elementinfo.attributeCount];
			elementinfo.attributeCount++;
			attributeinfo25.kind = 0;
			StringBuffer stringbuffer25 = elementinfo.buf;
			attributeinfo25.valueOffset = stringbuffer25.length();
			if(title != null)
				stringbuffer25.append(title);
			attributeinfo25.valueLength = stringbuffer25.length() - attributeinfo25.valueOffset;
			attributeinfo25.nameOffset = stringbuffer25.length();
			stringbuffer25.append("title");
			attributeinfo25.nameLength = stringbuffer25.length() - attributeinfo25.nameOffset;
			if(s == null)
				s = namespaceresolver.getMappedNamespace(XmlNamespace.openxml_vml_office);
			attributeinfo25.prefixOffset = stringbuffer25.length();
			stringbuffer25.append(s);
			attributeinfo25.prefixLength = stringbuffer25.length() - attributeinfo25.prefixOffset;
			attributeinfo25.namespace = XmlNamespace.openxml_vml_office;
		}
		if(hasForceDash)
		{
			if(elementinfo.attributes[elementinfo.attributeCount] == null)
				elementinfo.attributes[elementinfo.attributeCount] = elementinfo.newAttribute();
			ElementInfo.AttributeInfo attributeinfo26 = elementinfo.attributes[elementinfo.attributeCount];
			elementinfo.attributeCount++;
			attributeinfo26.kind = 0;
			StringBuffer stringbuffer26 = elementinfo.buf;
			attributeinfo26.valueOffset = stringbuffer26.length();
			if(transform.deferredHandler18 == null)
				transform.deferredHandler18 = transformlookup.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
			((EnumerationMapper)transform.deferredHandler18).unmapEnumeration(stringbuffer26, forceDash);
			attributeinfo26.valueLength = stringbuffer26.length() - attributeinfo26.valueOffset;
			attributeinfo26.nameOffset = stringbuffer26.length();
			stringbuffer26.append("forcedash");
			attributeinfo26.nameLength = stringbuffer26.length() - attributeinfo26.nameOffset;
			if(s == null)
				s = namespaceresolver.getMappedNamespace(XmlNamespace.openxml_vml_office);
			attributeinfo26.prefixOffset = stringbuffer26.length();
			stringbuffer26.append(s);
			attributeinfo26.prefixLength = stringbuffer26.length() - attributeinfo26.prefixOffset;
			attributeinfo26.namespace = XmlNamespace.openxml_vml_office;
		}
	}

	@Override
	public final Object clone()
	{
		try
		{
			// This is a shallow copy: string, BigDecimal and transform references are shared with
			// the original, and only the primitive fields are independent.
			OfficeShapeAttributes officeshapeattributes = (OfficeShapeAttributes)super.clone();
			// The cursor link is dropped, so the clone is not tied to the cursor position of the
			// original and must be given a context through sendEvent before unbind can run.
			officeshapeattributes.xmlContext = null;
			return officeshapeattributes;
		}
		catch(CloneNotSupportedException clonenotsupportedexception)
		{
			// The class implements Cloneable, so super.clone() cannot throw here; the Error only
			// satisfies the checked exception.
			throw new Error("Can't happen???");
		}
	}

	@Override
	public void setVariables(XmlCursor xmlcursor)
		throws IOException
	{
	}

	@Override
	public final void sendEvent(XmlCursor xmlcursor)
		throws IOException
	{
		// The cursor is remembered here because unbind and resolveRef later work through
		// xmlContext and not through a cursor argument.
		xmlContext = xmlcursor;
		ParseState parsestate = xmlcursor.levels[xmlcursor.elementLevel];
		// A handler registered for the VML office namespace receives the typed start event along
		// with this object. Without one, the cursor's generic handler receives only the raw
		// element.
		ElementEventListener elementeventlistener = xmlcursor.getEventHandler(XmlNamespace.openxml_vml_office);
		if(elementeventlistener != null)
		{
			((OfficeEventHandler)elementeventlistener).startElement23(parsestate.elementId, parsestate.element, this);
			// The office handler is recorded on this level so that later events for this element
			// go to the same handler.
			parsestate.namespaceHandler = elementeventlistener;
		} else
		{
			xmlcursor.eventHandler.startElement(parsestate.element);
		}
	}

	@Override
	public final void sendEndEvent(XmlCursor xmlcursor)
		throws IOException
	{
		ParseState parsestate = xmlcursor.levels[xmlcursor.elementLevel];
		ElementEventListener elementeventlistener = xmlcursor.getEventHandler(XmlNamespace.openxml_vml_office);
		// This mirrors sendEvent: the office handler gets the typed end call, and otherwise the
		// generic handler gets endElement, so start and end events always go to the same kind of
		// handler.
		if(elementeventlistener != null)
		{
			((OfficeEventHandler)elementeventlistener).endElement23(parsestate.elementId, parsestate.element);
		} else
		{
			xmlcursor.eventHandler.endElement(parsestate.element);
		}
	}

	@Override
	public boolean resolveRef(XmlCursor xmlcursor, int i, StreamState streamstate)
		throws IOException
	{
		xmlContext = xmlContext;
		boolean flag = false;
		xmlContext = xmlContext;
		// This always returns false after reactivating the stored cursor, so no reference is ever
		// treated as resolved by this class. It relies on sendEvent having set xmlContext first.
		xmlContext.makeActive();
		return flag;
	}

	@Override
	public final int moveNextChild(XmlCursor xmlcursor)
		throws IOException
	{
		int i = 0;
		// The element end is read only when the parent level is not marked empty and the cursor is
		// deeper than level 2. Either way the method returns 0, reporting no child.
		if(!xmlcursor.levels[xmlcursor.elementLevel - 1].element.elementEmpty && xmlcursor.elementLevel > 2)
			xmlcursor.readElementEnd(false);
		return i;
	}
}
