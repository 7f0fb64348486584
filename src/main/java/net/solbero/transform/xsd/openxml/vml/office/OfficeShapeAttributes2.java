/*
 * Holds the attribute values of one element in the VML office namespace and writes them back out
 * as attribute records of an ElementInfo. Each attribute is a value field paired with a has-flag,
 * and writeAttributes emits only the flagged ones, in a fixed order, as offset/length spans into
 * the element's shared text buffer. Integer codes become text through enumeration mappers on the
 * owning transform, some of them looked up once and cached there. write builds the element name
 * and prefix first and then the attributes, while unbind re-emits them onto the element at the
 * bound cursor's current level. sendEvent binds that cursor and routes start events, and
 * sendEndEvent routes end events, to an office-namespace handler when one is registered.
 */
package net.solbero.transform.xsd.openxml.vml.office;

public final  class OfficeShapeAttributes2 implements Cloneable, net.solbero.core.xml.CursorState
{
	/**
	 * Source of the enumeration mappers and the cache for the lazily fetched ones, so it must be
	 * non-null whenever an enumeration-valued attribute is flagged at write time; the no-argument
	 * constructor leaves it null.
	 */
	final VmlOfficeTransform transform;
	/**
	 * pending gates unbind, which returns at once while it is false; readData and unbind both
	 * clear it, so something outside this class has to set it before a flush. modified is only
	 * read here, through isModified.
	 */
	public boolean pending, modified;
	private boolean ready = false;

	/**
	 * Integer-coded attributes hold an enumeration code that a mapper turns into text; like every
	 * value field here, it is ignored unless its has-flag beside it is true.
	 */
	public int extType;
	public boolean hasExt;
	public int onValue;
	public boolean hasOn;
	public int typeValue;
	public boolean hasType;
	public int renderValue;
	public boolean hasRender;
	/**
	 * String attributes are appended verbatim; a null value with its flag set still emits the
	 * attribute, with an empty value.
	 */
	public String viewpointOrigin;
	public boolean hasViewpointOrigin;
	public String viewpoint;
	public boolean hasViewpoint;
	public int planeValue;
	public boolean hasPlane;
	/**
	 * Float attributes are written with StringBuffer.append(float), so a value of 30 appears as
	 * "30.0" and 0.5 as "0.5".
	 */
	public float skewAngle;
	public boolean hasSkewAngle;
	public String skewAmount;
	public boolean hasSkewAmount;
	public String foreDepth;
	public boolean hasForeDepth;
	public String backDepth;
	public boolean hasBackDepth;
	public String orientation;
	public boolean hasOrientation;
	public float orientationAngle;
	public boolean hasOrientationAngle;
	public int lockRotationCenterValue;
	public boolean hasLockRotationCenter;
	public int autoRotationCenterValue;
	public boolean hasAutoRotationCenter;
	public String rotationCenter;
	public boolean hasRotationCenter;
	public String rotationAngle;
	public boolean hasRotationAngle;
	public int colorModeValue;
	public boolean hasColorMode;
	public String color;
	public boolean hasColor;
	public float shininess;
	public boolean hasShininess;
	public String specularity;
	public boolean hasSpecularity;
	public String diffusity;
	public boolean hasDiffusity;
	public int metalValue;
	public boolean hasMetal;
	public String edge;
	public boolean hasEdge;
	public String facet;
	public boolean hasFacet;
	public int lightFaceValue;
	public boolean hasLightFace;
	public String brightness;
	public boolean hasBrightness;
	public String lightPosition;
	public boolean hasLightPosition;
	public String lightLevel;
	public boolean hasLightLevel;
	public int lightHarshValue;
	public boolean hasLightHarsh;
	public String lightPosition2;
	public boolean hasLightPosition2;
	public String lightLevel2;
	public boolean hasLightLevel2;
	public int lightHarsh2Value;
	public boolean hasLightHarsh2;
	
	/**
	 * Bound by sendEvent and used later by unbind and resolveRef, so those two need sendEvent to
	 * have run first; clone sets this to null on the copy.
	 */
	public net.solbero.core.xml.XmlCursor cursor;
	
	/**
	 * Normal constructor: the transform supplies the mappers writeAttributes needs.
	 */
	public OfficeShapeAttributes2(VmlOfficeTransform t) { transform = t; }
	/**
	 * Leaves transform null, so only string and float attributes can be written by an instance
	 * built this way.
	 */
	public OfficeShapeAttributes2()
	{ transform = null; }
	
	/**
	 * Only clears pending; the cursor argument is not read, so the attribute fields keep whatever
	 * values they already held.
	 */
	@Override
	public final void readData(net.solbero.core.xml.XmlCursor cursor)
		throws java.io.IOException
	{
		// With pending false, a following unbind returns without writing anything.
		pending = false;
	}
	
	/**
	 * Reports the public modified field as it stands; nothing in this class changes it.
	 */
	@Override
	public boolean isModified() { return modified; }

	/**
	 * Flushes pending attribute values onto the element at the bound cursor's current level, doing
	 * nothing unless pending is set.
	 */
	@Override
	public final void unbind()
		throws java.io.IOException
	{
		// Guard that makes repeated calls cheap: only the first call after pending is set does any
		// work.
		if (!pending)
			return;
		// Cleared before writing, so a second call does nothing even if the write below throws
		// part way through.
		pending = false;
		net.solbero.core.xml.XmlCursor		cu = cursor;
		// ei and cc are read from the same parse-state entry, so both name the element at
		// cursor.elementLevel.
		net.solbero.core.xml.ElementInfo	ei =  cu.levels[cu.elementLevel].element;
		net.solbero.core.xml.ElementInfo	cc = cu.levels[cu.elementLevel].element;
		// Asks the cursor to protect the element's buffer before attribute text is appended to it.
		cu.protectBuffer(ei.buf);
		// Appends the attribute records after whatever that element's buffer already holds.
		writeAttributes(cu, cc, ei);
	}

	/**
	 * Rebuilds an element from scratch: reset, write the name at offset 0, add a prefix span only
	 * when the namespace is not the default, then append the attribute spans.
	 */
	@Override
	public final void write(net.solbero.core.xml.TransformLookup transformLookup, net.solbero.core.xml.NamespaceResolver resolver, net.solbero.core.xml.XmlNamespace namespace, String elementName, 
		net.solbero.core.xml.ElementInfo elementInfo)
		throws java.io.IOException
	{
		// Clears earlier state so the offsets computed below start from an empty buffer;
		// writeAttributes relies on this because it does not reset the buffer itself.
		elementInfo.reset();
		// The name always starts the buffer; a 9-character elementName gives elementLength 9.
		elementInfo.elementOffset = 0;
		elementInfo.buf.append(elementName);
		elementInfo.elementLength = elementInfo.buf.length();
		elementInfo.elementNamespace = namespace;
		// Reference comparison: an element in the default namespace needs no prefix, so the prefix
		// span is given length 0.
		if (elementInfo.elementNamespace == elementInfo.defaultNamespace)
			elementInfo.prefixLength = 0;
		else
		{
			// The prefix text goes right after the name: with a 9-character name and a 1-character
			// prefix, prefixOffset is 9 and prefixLength 1.
			String prefix = elementInfo.mapNamespace(elementInfo.elementNamespace, resolver);
			elementInfo.prefixOffset = elementInfo.buf.length();
			elementInfo.buf.append(prefix);
			elementInfo.prefixLength = elementInfo.buf.length() - elementInfo.prefixOffset;
		}
		// Attribute spans follow the name and prefix in the same buffer.
		writeAttributes(transformLookup, resolver, elementInfo);
	}

	/**
	 * Writes one AttributeInfo per flagged field, in the fixed order below, starting again from
	 * slot 0. For each one, the value text is appended to the shared buffer first, then the
	 * attribute name, then (for ext only) the prefix, and each span is recorded as an offset and a
	 * length. Slots are reused and created only when empty. Since there are 33 flags, the
	 * attributes array must have at least as many slots as there are set flags, and up to 33 when
	 * all are set.
	 */
	public final void writeAttributes(net.solbero.core.xml.TransformLookup transformLookup, net.solbero.core.xml.NamespaceResolver namespaceResolver, net.solbero.core.xml.ElementInfo elementInfo)
		throws java.io.IOException
	{
		// Marks the element info as changed by this write.
		elementInfo.modified = true;
		Object attributeName = null;
		// Restarting at 0 overwrites the slots of any earlier call instead of adding to them; the
		// buffer text from that call is not removed here.
		elementInfo.attributeCount = 0;
		// ext is the only attribute given a real namespace and prefix; every other one is written
		// unprefixed with unknownNamespace.
		if (hasExt)
		{
			// Allocates a slot object only on first use, so later writes reuse the same
			// AttributeInfo instances.
			if (elementInfo.attributes[elementInfo.attributeCount] == null) elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
			net.solbero.core.xml.ElementInfo.AttributeInfo a = elementInfo.attributes[elementInfo.attributeCount];
			// Counted before it is filled in, so a failure in the mapper below leaves a counted
			// slot whose spans are only partly set.
			elementInfo.attributeCount++;
			a.kind = 0;
			StringBuffer	buf = elementInfo.buf;
			// Worked example: if the buffer holds 9 characters and the mapper appends 4, the value
			// span is 9 to 13, the name "ext" takes 13 to 16 and the prefix starts at 16.
			a.valueOffset = buf.length();
			// Fetched on first use through the lookup and cached on the transform, so the ST_Ext
			// lookup runs once per transform; the result must be an EnumerationMapper or the cast
			// fails.
			if (transform.deferredHandler8 == null) transform.deferredHandler8 = transformLookup.getForeignType(net.solbero.core.xml.XmlNamespace.openxml_vml_main, "ST_Ext");
			((net.solbero.core.xml.EnumerationMapper)transform.deferredHandler8).unmapEnumeration(buf, extType);
			a.valueLength = buf.length() - a.valueOffset;
			// The name is appended after the value, so in the buffer a name span always follows
			// its value span.
			a.nameOffset = buf.length();
			buf.append("ext");
			a.nameLength = buf.length() - a.nameOffset;
			// The prefix comes from the element's namespace mapping and is appended last, after
			// the name.
			a.namespace = net.solbero.core.xml.XmlNamespace.openxml_vml_main;
			String prefix = elementInfo.mapNamespace(a.namespace, namespaceResolver);
			a.prefixOffset = buf.length();
			buf.append(prefix);
			a.prefixLength = buf.length() - a.prefixOffset;
		}
		// Seven attributes (on, lockrotationcenter, autorotationcenter, metal, lightface,
		// lightharsh, lightharsh2) share the ST_TrueFalse mapper cached in deferredHandler1;
		// whichever of them is written first performs the lookup.
		if (hasOn)
		{
			if (elementInfo.attributes[elementInfo.attributeCount] == null) elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
			net.solbero.core.xml.ElementInfo.AttributeInfo			a = elementInfo.attributes[elementInfo.attributeCount];
			elementInfo.attributeCount++;
			a.kind = 0;
			StringBuffer		buf = elementInfo.buf;
			a.valueOffset = buf.length();
			// The same lazy lookup recurs in each true/false block, so the order in which
			// attributes are flagged does not matter for it.
			if (transform.deferredHandler1 == null) transform.deferredHandler1 = transformLookup.getForeignType(net.solbero.core.xml.XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
			((net.solbero.core.xml.EnumerationMapper)transform.deferredHandler1).unmapEnumeration(buf, onValue);
			a.valueLength = buf.length() - a.valueOffset;
			a.nameOffset = buf.length();
			buf.append("on");
			a.nameLength = buf.length() - a.nameOffset;
			// Unprefixed attribute: a zero prefix length plus unknownNamespace marks it as having
			// no namespace.
			a.prefixLength = 0;
			a.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
		}
		// type, render and plane use mappers held directly on the transform, with no lazy lookup
		// or cast.
		if (hasType)
		{
			if (elementInfo.attributes[elementInfo.attributeCount] == null) elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
			net.solbero.core.xml.ElementInfo.AttributeInfo			a = elementInfo.attributes[elementInfo.attributeCount];
			elementInfo.attributeCount++;
			a.kind = 0;
			StringBuffer			buf = elementInfo.buf;
			a.valueOffset = buf.length();
			// Turns the stored integer code into its text form by appending to the buffer.
			transform.extrusionType.unmapEnumeration(buf, typeValue);
			a.valueLength = buf.length() - a.valueOffset;
			a.nameOffset = buf.length();
			buf.append("type");
			a.nameLength = buf.length() - a.nameOffset;
			a.prefixLength = 0;
			a.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
		}
		if (hasRender)
		{
			if (elementInfo.attributes[elementInfo.attributeCount] == null) elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
			net.solbero.core.xml.ElementInfo.AttributeInfo			a = elementInfo.attributes[elementInfo.attributeCount];elementInfo.attributeCount++;
			a.kind = 0;
			StringBuffer			buf = elementInfo.buf;
			a.valueOffset = buf.length();
			// Same pattern as type, using the render mapper.
			transform.extrusionRender.unmapEnumeration(buf, renderValue);
			a.valueLength = buf.length() - a.valueOffset;
			a.nameOffset = buf.length();
			buf.append("render");
			a.nameLength = buf.length() - a.nameOffset;
			a.prefixLength = 0;
			a.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
		}
		if (hasViewpointOrigin)
		{
			if (elementInfo.attributes[elementInfo.attributeCount] == null) elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
			net.solbero.core.xml.ElementInfo.AttributeInfo			a = elementInfo.attributes[elementInfo.attributeCount];elementInfo.attributeCount++;
			a.kind = 0;
			StringBuffer			buf = elementInfo.buf;
			a.valueOffset = buf.length();
			// The null check lets a flagged but unset string produce an empty value span of length
			// 0.
			if (viewpointOrigin != null)
				buf.append(viewpointOrigin);
			a.valueLength = buf.length() - a.valueOffset;
			a.nameOffset = buf.length();
			// Output names are lowercase and can differ from the field names.
			buf.append("viewpointorigin");
			a.nameLength = buf.length() - a.nameOffset;
			a.prefixLength = 0;
			a.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
		}
		if (hasViewpoint)
		{
			if (elementInfo.attributes[elementInfo.attributeCount] == null) elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
			net.solbero.core.xml.ElementInfo.AttributeInfo			a = elementInfo.attributes[elementInfo.attributeCount];
			elementInfo.attributeCount++;
			a.kind = 0;
			StringBuffer			buf = elementInfo.buf;
			a.valueOffset = buf.length();
			if (viewpoint != null)
				buf.append(viewpoint);
			a.valueLength = buf.length() - a.valueOffset;
			a.nameOffset = buf.length();
			buf.append("viewpoint");
			a.nameLength = buf.length() - a.nameOffset;
			a.prefixLength = 0;
			a.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
		}
		if (hasPlane)
		{
			if (elementInfo.attributes[elementInfo.attributeCount] == null) elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
			net.solbero.core.xml.ElementInfo.AttributeInfo			a = elementInfo.attributes[elementInfo.attributeCount];
			elementInfo.attributeCount++;
			a.kind = 0;
			StringBuffer			buf = elementInfo.buf;
			a.valueOffset = buf.length();
			// plane text comes from the extrusionPlane mapper on the transform.
			transform.extrusionPlane.unmapEnumeration(buf, planeValue);
			a.valueLength = buf.length() - a.valueOffset;
			a.nameOffset = buf.length();
			buf.append("plane");
			a.nameLength = buf.length() - a.nameOffset;
			a.prefixLength = 0;
			a.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
		}
		if (hasSkewAngle)
		{
			if (elementInfo.attributes[elementInfo.attributeCount] == null) elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
			net.solbero.core.xml.ElementInfo.AttributeInfo			a = elementInfo.attributes[elementInfo.attributeCount];
			elementInfo.attributeCount++;
			a.kind = 0;
			StringBuffer			buf = elementInfo.buf;
			a.valueOffset = buf.length();
			// Float formatting comes from StringBuffer, with no rounding or unit added.
			buf.append(skewAngle);
			a.valueLength = buf.length() - a.valueOffset;
			a.nameOffset = buf.length();
			buf.append("skewangle");
			a.nameLength = buf.length() - a.nameOffset;
			a.prefixLength = 0;
			a.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
		}
		if (hasSkewAmount)
		{
			if (elementInfo.attributes[elementInfo.attributeCount] == null) elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
			net.solbero.core.xml.ElementInfo.AttributeInfo			a = elementInfo.attributes[elementInfo.attributeCount];
			elementInfo.attributeCount++;
			a.kind = 0;
			StringBuffer			buf = elementInfo.buf;
			a.valueOffset = buf.length();
			if (skewAmount != null)
				buf.append(skewAmount);
			a.valueLength = buf.length() - a.valueOffset;
			a.nameOffset = buf.length();
			// The attribute name written for skewAmount is the shortened "skewamt".
			buf.append("skewamt");
			a.nameLength = buf.length() - a.nameOffset;
			a.prefixLength = 0;
			a.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
		}
		if (hasForeDepth)
		{
			if (elementInfo.attributes[elementInfo.attributeCount] == null) elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
			net.solbero.core.xml.ElementInfo.AttributeInfo			a = elementInfo.attributes[elementInfo.attributeCount];
			elementInfo.attributeCount++;
			a.kind = 0;
			StringBuffer			buf = elementInfo.buf;
			a.valueOffset = buf.length();
			if (foreDepth != null)
				buf.append(foreDepth);
			a.valueLength = buf.length() - a.valueOffset;
			a.nameOffset = buf.length();
			buf.append("foredepth");
			a.nameLength = buf.length() - a.nameOffset;
			a.prefixLength = 0;
			a.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
		}
		if (hasBackDepth)
		{
			if (elementInfo.attributes[elementInfo.attributeCount] == null) elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
			net.solbero.core.xml.ElementInfo.AttributeInfo			a = elementInfo.attributes[elementInfo.attributeCount];
			elementInfo.attributeCount++;
			a.kind = 0;
			StringBuffer			buf = elementInfo.buf;
			a.valueOffset = buf.length();
			if (backDepth != null)
				buf.append(backDepth);
			a.valueLength = buf.length() - a.valueOffset;
			a.nameOffset = buf.length();
			buf.append("backdepth");
			a.nameLength = buf.length() - a.nameOffset;
			a.prefixLength = 0;
			a.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
		}
		if (hasOrientation)
		{
			if (elementInfo.attributes[elementInfo.attributeCount] == null) elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
			net.solbero.core.xml.ElementInfo.AttributeInfo			a = elementInfo.attributes[elementInfo.attributeCount];elementInfo.attributeCount++;
			a.kind = 0;
			StringBuffer			buf = elementInfo.buf;
			a.valueOffset = buf.length();
			if (orientation != null)
				buf.append(orientation);
			a.valueLength = buf.length() - a.valueOffset;
			a.nameOffset = buf.length();
			buf.append("orientation");
			a.nameLength = buf.length() - a.nameOffset;
			a.prefixLength = 0;
			a.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
		}
		if (hasOrientationAngle)
		{
			if (elementInfo.attributes[elementInfo.attributeCount] == null) elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
			net.solbero.core.xml.ElementInfo.AttributeInfo			a = elementInfo.attributes[elementInfo.attributeCount];
			elementInfo.attributeCount++;
			a.kind = 0;
			StringBuffer			buf = elementInfo.buf;
			a.valueOffset = buf.length();
			// orientationAngle is formatted as a float, while rotationAngle below is a string
			// appended verbatim.
			buf.append(orientationAngle);
			a.valueLength = buf.length() - a.valueOffset;
			a.nameOffset = buf.length();
			buf.append("orientationangle");
			a.nameLength = buf.length() - a.nameOffset;
			a.prefixLength = 0;
			a.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
		}
		if (hasLockRotationCenter)
		{
			if (elementInfo.attributes[elementInfo.attributeCount] == null) elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
			net.solbero.core.xml.ElementInfo.AttributeInfo			a = elementInfo.attributes[elementInfo.attributeCount];
			elementInfo.attributeCount++;
			a.kind = 0;
			StringBuffer			buf = elementInfo.buf;
			a.valueOffset = buf.length();
			// Reuses the true/false mapper if an earlier block already cached it.
			if (transform.deferredHandler1 == null) transform.deferredHandler1 = transformLookup.getForeignType(net.solbero.core.xml.XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
			((net.solbero.core.xml.EnumerationMapper)transform.deferredHandler1).unmapEnumeration(buf, lockRotationCenterValue);
			a.valueLength = buf.length() - a.valueOffset;
			a.nameOffset = buf.length();
			buf.append("lockrotationcenter");
			a.nameLength = buf.length() - a.nameOffset;
			a.prefixLength = 0;
			a.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
		}
		if (hasAutoRotationCenter)
		{
			if (elementInfo.attributes[elementInfo.attributeCount] == null) elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
			net.solbero.core.xml.ElementInfo.AttributeInfo			a = elementInfo.attributes[elementInfo.attributeCount];
			elementInfo.attributeCount++;
			a.kind = 0;
			StringBuffer			buf = elementInfo.buf;
			a.valueOffset = buf.length();
			if (transform.deferredHandler1 == null) transform.deferredHandler1 = transformLookup.getForeignType(net.solbero.core.xml.XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
			((net.solbero.core.xml.EnumerationMapper)transform.deferredHandler1).unmapEnumeration(buf, autoRotationCenterValue);
			a.valueLength = buf.length() - a.valueOffset;
			a.nameOffset = buf.length();
			buf.append("autorotationcenter");
			a.nameLength = buf.length() - a.nameOffset;
			a.prefixLength = 0;
			a.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
		}
		if (hasRotationCenter)
		{
			if (elementInfo.attributes[elementInfo.attributeCount] == null) elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
			net.solbero.core.xml.ElementInfo.AttributeInfo			a = elementInfo.attributes[elementInfo.attributeCount];
			elementInfo.attributeCount++;
			a.kind = 0;
			StringBuffer			buf = elementInfo.buf;
			a.valueOffset = buf.length();
			// rotationCenter is appended as given; its text is not checked or parsed here.
			if (rotationCenter != null)
				buf.append(rotationCenter);
			a.valueLength = buf.length() - a.valueOffset;
			a.nameOffset = buf.length();
			buf.append("rotationcenter");
			a.nameLength = buf.length() - a.nameOffset;
			a.prefixLength = 0;
			a.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
		}
		if (hasRotationAngle)
		{
			if (elementInfo.attributes[elementInfo.attributeCount] == null) elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
			net.solbero.core.xml.ElementInfo.AttributeInfo			a = elementInfo.attributes[elementInfo.attributeCount];elementInfo.attributeCount++;
			a.kind = 0;
			StringBuffer			buf = elementInfo.buf;
			a.valueOffset = buf.length();
			if (rotationAngle != null)
				buf.append(rotationAngle);
			a.valueLength = buf.length() - a.valueOffset;
			a.nameOffset = buf.length();
			buf.append("rotationangle");
			a.nameLength = buf.length() - a.nameOffset;
			a.prefixLength = 0;
			a.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
		}
		if (hasColorMode)
		{
			if (elementInfo.attributes[elementInfo.attributeCount] == null) elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
			net.solbero.core.xml.ElementInfo.AttributeInfo			a = elementInfo.attributes[elementInfo.attributeCount];
			elementInfo.attributeCount++;
			a.kind = 0;
			StringBuffer			buf = elementInfo.buf;
			a.valueOffset = buf.length();
			// colormode text comes from the colorMode mapper on the transform.
			transform.colorMode.unmapEnumeration(buf, colorModeValue);
			a.valueLength = buf.length() - a.valueOffset;
			a.nameOffset = buf.length();
			buf.append("colormode");
			a.nameLength = buf.length() - a.nameOffset;
			a.prefixLength = 0;
			a.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
		}
		if (hasColor)
		{
			if (elementInfo.attributes[elementInfo.attributeCount] == null) elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
			net.solbero.core.xml.ElementInfo.AttributeInfo			a = elementInfo.attributes[elementInfo.attributeCount];
			elementInfo.attributeCount++;
			a.kind = 0;
			StringBuffer			buf = elementInfo.buf;
			a.valueOffset = buf.length();
			if (color != null)
				buf.append(color);
			a.valueLength = buf.length() - a.valueOffset;
			a.nameOffset = buf.length();
			buf.append("color");
			a.nameLength = buf.length() - a.nameOffset;
			a.prefixLength = 0;
			a.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
		}
		if (hasShininess)
		{
			if (elementInfo.attributes[elementInfo.attributeCount] == null) elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
			net.solbero.core.xml.ElementInfo.AttributeInfo			a = elementInfo.attributes[elementInfo.attributeCount];elementInfo.attributeCount++;
			a.kind = 0;
			StringBuffer			buf = elementInfo.buf;
			a.valueOffset = buf.length();
			// shininess is the third float attribute, after skewangle and orientationangle.
			buf.append(shininess);
			a.valueLength = buf.length() - a.valueOffset;
			a.nameOffset = buf.length();
			buf.append("shininess");
			a.nameLength = buf.length() - a.nameOffset;
			a.prefixLength = 0;
			a.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
		}
		if (hasSpecularity)
		{
			if (elementInfo.attributes[elementInfo.attributeCount] == null) elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
			net.solbero.core.xml.ElementInfo.AttributeInfo			a = elementInfo.attributes[elementInfo.attributeCount];
			elementInfo.attributeCount++;
			a.kind = 0;
			StringBuffer			buf = elementInfo.buf;
			a.valueOffset = buf.length();
			if (specularity != null)
				buf.append(specularity);
			a.valueLength = buf.length() - a.valueOffset;
			a.nameOffset = buf.length();
			buf.append("specularity");
			a.nameLength = buf.length() - a.nameOffset;
			a.prefixLength = 0;
			a.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
		}
		if (hasDiffusity)
		{
			if (elementInfo.attributes[elementInfo.attributeCount] == null) elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
			net.solbero.core.xml.ElementInfo.AttributeInfo			a = elementInfo.attributes[elementInfo.attributeCount];elementInfo.attributeCount++;
				a.kind = 0;
			StringBuffer			buf = elementInfo.buf;
			a.valueOffset = buf.length();
			if (diffusity != null)
				buf.append(diffusity);
			a.valueLength = buf.length() - a.valueOffset;
			a.nameOffset = buf.length();
			buf.append("diffusity");
			a.nameLength = buf.length() - a.nameOffset;
			a.prefixLength = 0;
			a.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
		}
		if (hasMetal)
		{
			if (elementInfo.attributes[elementInfo.attributeCount] == null) elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
			net.solbero.core.xml.ElementInfo.AttributeInfo			a = elementInfo.attributes[elementInfo.attributeCount];elementInfo.attributeCount++;
			a.kind = 0;
			StringBuffer			buf = elementInfo.buf;
			a.valueOffset = buf.length();
			// metal is encoded as a true/false enumeration code, not as a Java boolean.
			if (transform.deferredHandler1 == null) transform.deferredHandler1 = transformLookup.getForeignType(net.solbero.core.xml.XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
			((net.solbero.core.xml.EnumerationMapper)transform.deferredHandler1).unmapEnumeration(buf, metalValue);
			a.valueLength = buf.length() - a.valueOffset;
			a.nameOffset = buf.length();
			buf.append("metal");
			a.nameLength = buf.length() - a.nameOffset;
			a.prefixLength = 0;
			a.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
		}
		if (hasEdge)
		{
			if (elementInfo.attributes[elementInfo.attributeCount] == null) elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
			net.solbero.core.xml.ElementInfo.AttributeInfo			a = elementInfo.attributes[elementInfo.attributeCount];elementInfo.attributeCount++;
			a.kind = 0;
			StringBuffer			buf = elementInfo.buf;
			a.valueOffset = buf.length();
			if (edge != null)
				buf.append(edge);
			a.valueLength = buf.length() - a.valueOffset;
			a.nameOffset = buf.length();
			buf.append("edge");
			a.nameLength = buf.length() - a.nameOffset;
			a.prefixLength = 0;
			a.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
		}
		if (hasFacet)
		{
			if (elementInfo.attributes[elementInfo.attributeCount] == null) elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
			net.solbero.core.xml.ElementInfo.AttributeInfo			a = elementInfo.attributes[elementInfo.attributeCount];elementInfo.attributeCount++;
			a.kind = 0;    StringBuffer			buf = elementInfo.buf;
			a.valueOffset = buf.length();
			if (facet != null)
				buf.append(facet);
			a.valueLength = buf.length() - a.valueOffset;
			a.nameOffset = buf.length();
			buf.append("facet");
			a.nameLength = buf.length() - a.nameOffset;
			a.prefixLength = 0;
			a.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
		}
		if (hasLightFace)
		{
			if (elementInfo.attributes[elementInfo.attributeCount] == null) elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
			net.solbero.core.xml.ElementInfo.AttributeInfo			a = elementInfo.attributes[elementInfo.attributeCount];elementInfo.attributeCount++;
			a.kind = 0;
			StringBuffer			buf = elementInfo.buf;
			a.valueOffset = buf.length();
			// lightface follows the same lazy true/false mapper path.
			if (transform.deferredHandler1 == null) transform.deferredHandler1 = transformLookup.getForeignType(net.solbero.core.xml.XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
			((net.solbero.core.xml.EnumerationMapper)transform.deferredHandler1).unmapEnumeration(buf, lightFaceValue);
			a.valueLength = buf.length() - a.valueOffset;
			a.nameOffset = buf.length();
			buf.append("lightface");
			a.nameLength = buf.length() - a.nameOffset;
			a.prefixLength = 0;
			a.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
		}
		if (hasBrightness)
		{
			if (elementInfo.attributes[elementInfo.attributeCount] == null) elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
			net.solbero.core.xml.ElementInfo.AttributeInfo			a = elementInfo.attributes[elementInfo.attributeCount];
			elementInfo.attributeCount++;
			a.kind = 0;
			StringBuffer			buf = elementInfo.buf;
			a.valueOffset = buf.length();
			if (brightness != null)
				buf.append(brightness);
			a.valueLength = buf.length() - a.valueOffset;
			a.nameOffset = buf.length();
			buf.append("brightness");
			a.nameLength = buf.length() - a.nameOffset;
			a.prefixLength = 0;
			a.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
		}
		if (hasLightPosition)
		{
			if (elementInfo.attributes[elementInfo.attributeCount] == null) elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
			net.solbero.core.xml.ElementInfo.AttributeInfo			a = elementInfo.attributes[elementInfo.attributeCount];elementInfo.attributeCount++;
			a.kind = 0;
			StringBuffer			buf = elementInfo.buf;
			a.valueOffset = buf.length();
			if (lightPosition != null)
				buf.append(lightPosition);
			a.valueLength = buf.length() - a.valueOffset;
			a.nameOffset = buf.length();
			buf.append("lightposition");
			a.nameLength = buf.length() - a.nameOffset;
			a.prefixLength = 0;
			a.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
		}
		if (hasLightLevel)
		{
			if (elementInfo.attributes[elementInfo.attributeCount] == null) elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
			net.solbero.core.xml.ElementInfo.AttributeInfo			a = elementInfo.attributes[elementInfo.attributeCount];elementInfo.attributeCount++;
			a.kind = 0;
			StringBuffer			buf = elementInfo.buf;
			a.valueOffset = buf.length();
			if (lightLevel != null)
				buf.append(lightLevel);
			a.valueLength = buf.length() - a.valueOffset;
			a.nameOffset = buf.length();
			buf.append("lightlevel");
			a.nameLength = buf.length() - a.nameOffset;
			a.prefixLength = 0;
			a.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
		}
		if (hasLightHarsh)
		{
			if (elementInfo.attributes[elementInfo.attributeCount] == null) elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
			net.solbero.core.xml.ElementInfo.AttributeInfo			a = elementInfo.attributes[elementInfo.attributeCount];elementInfo.attributeCount++;
			a.kind = 0;
			StringBuffer			buf = elementInfo.buf;
			a.valueOffset = buf.length();
			// lightharsh and lightharsh2 each have their own code field but share this one mapper.
			if (transform.deferredHandler1 == null) transform.deferredHandler1 = transformLookup.getForeignType(net.solbero.core.xml.XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
			((net.solbero.core.xml.EnumerationMapper)transform.deferredHandler1).unmapEnumeration(buf, lightHarshValue);
			a.valueLength = buf.length() - a.valueOffset;
			a.nameOffset = buf.length();
			buf.append("lightharsh");
			a.nameLength = buf.length() - a.nameOffset;
			a.prefixLength = 0;
			a.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
		}
		if (hasLightPosition2)
		{
			if (elementInfo.attributes[elementInfo.attributeCount] == null) elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
			net.solbero.core.xml.ElementInfo.AttributeInfo			a = elementInfo.attributes[elementInfo.attributeCount];elementInfo.attributeCount++;
			a.kind = 0;
			StringBuffer			buf = elementInfo.buf;
			a.valueOffset = buf.length();
			if (lightPosition2 != null)
				buf.append(lightPosition2);
			a.valueLength = buf.length() - a.valueOffset;
			a.nameOffset = buf.length();
			// The second light set (lightposition2, lightlevel2, lightharsh2) follows the first
			// and keeps the same value-then-name layout.
			buf.append("lightposition2");
			a.nameLength = buf.length() - a.nameOffset;
			a.prefixLength = 0;
			a.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
		}
		if (hasLightLevel2)
		{
			if (elementInfo.attributes[elementInfo.attributeCount] == null) elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
			net.solbero.core.xml.ElementInfo.AttributeInfo			a = elementInfo.attributes[elementInfo.attributeCount];elementInfo.attributeCount++;
			a.kind = 0;
			StringBuffer			buf = elementInfo.buf;
			a.valueOffset = buf.length();
			if (lightLevel2 != null)
				buf.append(lightLevel2);
			a.valueLength = buf.length() - a.valueOffset;
			a.nameOffset = buf.length();
			buf.append("lightlevel2");
			a.nameLength = buf.length() - a.nameOffset;
			a.prefixLength = 0;
			a.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
		}
		if (hasLightHarsh2)
		{
			if (elementInfo.attributes[elementInfo.attributeCount] == null) elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
			net.solbero.core.xml.ElementInfo.AttributeInfo			a = elementInfo.attributes[elementInfo.attributeCount];elementInfo.attributeCount++;
			a.kind = 0;
			StringBuffer			buf = elementInfo.buf;
			a.valueOffset = buf.length();
			// Last block; when every flag is set, this fills the thirty-third slot.
			if (transform.deferredHandler1 == null) transform.deferredHandler1 = transformLookup.getForeignType(net.solbero.core.xml.XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
			((net.solbero.core.xml.EnumerationMapper)transform.deferredHandler1).unmapEnumeration(buf, lightHarsh2Value);
			a.valueLength = buf.length() - a.valueOffset;
			a.nameOffset = buf.length();
			buf.append("lightharsh2");
			a.nameLength = buf.length() - a.nameOffset;
			a.prefixLength = 0;
			a.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
		}
	}

	/**
	 * Field-by-field copy: all values, flags and the transform reference are shared with the copy,
	 * and only the bound cursor is dropped.
	 */
	@Override
	public final Object clone()
	{
		try
		{
			// Object.clone copies every field, including pending and modified.
			OfficeShapeAttributes2 cs = (OfficeShapeAttributes2)super.clone();
			// Leaves the copy unbound, so unbind or resolveRef on it needs sendEvent to run first.
			cs.cursor = null;
			return cs;
		}
		catch (CloneNotSupportedException e)
		{
			// The class implements Cloneable, so super.clone does not throw here.
			throw new Error("Can't happen???");
		}
	}

	/**
	 * No variables are taken from the cursor; the method is empty.
	 */
	@Override
	public void setVariables(net.solbero.core.xml.XmlCursor cursor)
		throws java.io.IOException
	{
	}

	/**
	 * Binds the cursor, then reports the start of the element at the cursor's current level.
	 */
	@Override
	public final void sendEvent(net.solbero.core.xml.XmlCursor cursor)
		throws java.io.IOException
	{
		// Stored first, so that a handler called below, or later unbind and resolveRef calls, see
		// this cursor.
		this.cursor = cursor;
		// Parse-state entry of the current element, which supplies the id and element info passed
		// on.
		net.solbero.core.xml.ParseState				st = cursor.levels[cursor.elementLevel];
		// A handler registered for the VML office namespace takes priority over the cursor's
		// general event handler.
		net.solbero.core.xml.ElementEventListener	h = cursor.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_vml_office);
		if (h != null)
		{
			((OfficeEventHandler)h).startElement18(st.elementId, st.element, this);
			// Records which handler took the start event on the parse-state entry.
			st.namespaceHandler = h;
		}
		else
			cursor.eventHandler.startElement(st.element);
	}

	/**
	 * Reports the end of the current element, using the same handler choice as sendEvent; the
	 * bound cursor is not changed.
	 */
	@Override
	public final void sendEndEvent(net.solbero.core.xml.XmlCursor cursor)
		throws java.io.IOException
	{
		net.solbero.core.xml.ParseState	st	= cursor.levels[cursor.elementLevel];
		net.solbero.core.xml.ElementEventListener h	= cursor.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_vml_office);
		// End events carry the element id and info but not this object.
		if (h != null)
			((OfficeEventHandler)h).endElement17(st.elementId, st.element);
		else
			cursor.eventHandler.endElement(st.element);
	}

	/**
	 * Always returns false; the slot and state arguments are not read, and only the bound cursor
	 * is made active again.
	 */
	@Override
	public boolean resolveRef(net.solbero.core.xml.XmlCursor cursor, int slot, net.solbero.core.xml.StreamState state)
		throws java.io.IOException
	{
		// Never changed below, so every call reports false.
		boolean		drop				= false;
		// Comes from sendEvent; if it has not run, this is null and makeActive fails.
		net.solbero.core.xml.XmlCursor	cu		= this.cursor;
		// keeps the bound cursor and makes it active again
		this.cursor = cu;
		this.cursor.makeActive();
		return drop;
	}

	/**
	 * Always returns 0; its only effect is to read to the end of the current element in the case
	 * checked below.
	 */
	@Override
	public final int moveNextChild(net.solbero.core.xml.XmlCursor cursor)
		throws java.io.IOException
	{
		// Looks at the entry one below elementLevel, so elementLevel must be at least 1; nothing
		// is read when that element is marked empty.
		if (cursor.levels[cursor.elementLevel - 1].element.elementEmpty == false)
		{
			// Reads the element end only at depth 3 or more: at elementLevel 3 with a non-empty
			// entry below it the end is read, while at level 2 nothing happens.
			if (cursor.elementLevel > 2)
				cursor.readElementEnd(false);
		}
		// The result is 0 on every path.
		return 0;
	}
}
