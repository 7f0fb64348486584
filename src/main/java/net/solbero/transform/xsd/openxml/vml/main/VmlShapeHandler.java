/*
 * Holds the attribute values of one VML shape element, each paired with a presence flag, and turns
 * them back into element data while also driving the parse of the shape's child elements. write
 * and unbind lay the element name, its prefix and every flagged attribute into the ElementInfo's
 * single character buffer, recording offsets and lengths instead of separate strings. Enumerated
 * values become text through mappers cached on the parent VmlMainTransform. sendEvent binds the
 * cursor that unbind and resolveRef later reuse, and reports the element start either to a
 * registered vml-main handler or to the generic event handler. moveNextChild runs a state machine
 * kept in the level's parse state, using nextSequenceState and nextChoiceState to pick, for each
 * child kind, a state that validates the element and sets up its type.
 */
package net.solbero.transform.xsd.openxml.vml.main;

import java.io.IOException;

/**
 * A clone copies every attribute value and flag but not the bound cursor. The parent reference is
 * shared between copies, so the mappers, types and name ids cached on it are shared too.
 */
public final class VmlShapeHandler implements Cloneable, net.solbero.core.xml.CursorState {

	/**
	 * Supplies the cached enumeration mappers for writeAttributes and the cached child types and
	 * name ids for moveNextChild. It is null only after the no-argument constructor, and such an
	 * instance fails with NullPointerException as soon as it writes an enumerated attribute or
	 * sets up a child.
	 */
	final VmlMainTransform parent;
	/**
	 * Gates unbind: only a true value lets unbind rewrite the attributes, and both unbind and
	 * readData reset it to false. Nothing in this class ever sets it to true, so outside code must
	 * do that before unbind has any effect.
	 */
	public boolean pending = false;
	public boolean modified = false;
	private boolean dirtyFlag = false;

	// [Attribute] href
	public String href;
	/**
	 * When true, writeAttributes emits href from the href field with no prefix. A null href still
	 * emits the attribute, with an empty value.
	 */
	public boolean hasHref;
	// [Attribute] target
	public String target;
	/**
	 * The only switch for target: the attribute is written whenever this is true, whatever target
	 * holds, and a null target is written as empty text.
	 */
	public boolean hasTarget;
	// [Attribute] class
	public String className;
	/**
	 * Controls the attribute written under the XML name class; its value is taken from the
	 * className field.
	 */
	public boolean hasClass;
	// [Attribute] title
	public String title;
	/**
	 * Gates title; with the flag false, title is skipped even when it is non-null.
	 */
	public boolean hasTitle;
	// [Attribute] alt
	public String alt;
	/**
	 * Gates alt, whose text is copied into the buffer exactly as stored.
	 */
	public boolean hasAlt;
	// [Attribute] coordsize
	public String coordsize;
	/**
	 * Gates coordsize, which is kept and written as an unparsed string.
	 */
	public boolean hasCoordsize;
	// [Attribute] coordorigin
	public String coordorigin;
	/**
	 * Gates coordorigin, which is also kept as an unparsed string.
	 */
	public boolean hasCoordorigin;
	// [Attribute] wrapcoords
	public String wrapcoords;
	/**
	 * Gates wrapcoords; its text is written as stored, with no parsing of the coordinates.
	 */
	public boolean hasWrapcoords;
	// [Attribute] print
	public int printValue;
	/**
	 * Gates print. printValue is not text but an index, which the cached ST_TrueFalse mapper turns
	 * into text.
	 */
	public boolean hasPrint;
	// [Attribute] id
	public String id;
	/**
	 * Gates the unprefixed id attribute; spid is a separate attribute that carries the
	 * office-namespace prefix.
	 */
	public boolean hasId;
	// [Attribute] style
	public String style;
	/**
	 * Gates style, which is written as one unparsed string.
	 */
	public boolean hasStyle;
	// [Attribute] spid
	public String spid;
	/**
	 * Gates spid, the first attribute in write order that gets the office-namespace prefix.
	 */
	public boolean hasSpid;
	// [Attribute] oned
	public boolean  hasOned;
	public int onedValue;
	// [Attribute] regroupid
	public java.math.BigInteger  regroupId;
	/**
	 * Gates regroupid. The BigInteger above is written in decimal through its string form, and a
	 * null one is written as empty text.
	 */
	public boolean  hasRegroupid;
	// [Attribute] doubleclicknotify
	public int doubleClickNotifyValue;
	/**
	 * Gates doubleclicknotify, an ST_TrueFalse index written with the office prefix.
	 */
	public boolean  hasDoubleclicknotify;
	// [Attribute] button
	public int buttonValue;
	/**
	 * Gates button, an ST_TrueFalse index written with the office prefix.
	 */
	public boolean  hasButton;
	// [Attribute] userhidden
	public int userHiddenValue;
	/**
	 * Gates userhidden, an ST_TrueFalse index written with the office prefix.
	 */
	public boolean  hasUserhidden;
	// [Attribute] bullet
	public int bulletValue;
	/**
	 * Gates bullet, an ST_TrueFalse index written with the office prefix.
	 */
	public boolean  hasBullet;
	// [Attribute] hr
	public int hrValue;
	/**
	 * Gates hr, an ST_TrueFalse index written with the office prefix.
	 */
	public boolean  hasHr;
	// [Attribute] hrstd
	public int hrstdValue;
	/**
	 * Gates hrstd, which is mapped the same way as hr.
	 */
	public boolean  hasHrstd;
	// [Attribute] hrnoshade
	public int hrNoShadeValue;
	/**
	 * Gates hrnoshade, which is also mapped through ST_TrueFalse.
	 */
	public boolean  hasHrNoShade;
	// [Attribute] hrpct
	public float hrPct;
	/**
	 * Gates hrpct. When this is true, a zero hrPct is still written, as 0.0.
	 */
	public boolean  hasHrPct;
	// [Attribute] hralign
	public int hrAlignValue;
	/**
	 * Gates hralign, whose index is read by the ST_HrAlign mapper and not by the true/false one.
	 */
	public boolean  hasHrAlign;
	// [Attribute] allowincell
	public int allowInCellValue;
	/**
	 * Gates allowincell, an ST_TrueFalse index written with the office prefix.
	 */
	public boolean  hasAllowincell;
	// [Attribute] allowoverlap
	public int allowOverlapValue;
	/**
	 * Gates allowoverlap, an ST_TrueFalse index written with the office prefix.
	 */
	public boolean  hasAllowoverlap;
	// [Attribute] userdrawn
	public int userDrawnValue;
	/**
	 * Gates userdrawn, an ST_TrueFalse index written with the office prefix.
	 */
	public boolean  hasUserdrawn;
	// [Attribute] bordertopcolor
	public String borderTopColor;
	/**
	 * Gates bordertopcolor, a plain string that is written with the office prefix.
	 */
	public boolean  hasBordertopcolor;
	// [Attribute] borderleftcolor
	public String borderLeftColor;
	/**
	 * Gates borderleftcolor, a plain string that is written with the office prefix.
	 */
	public boolean  hasBorderleftcolor;
	// [Attribute] borderbottomcolor
	public String borderBottomColor;
	/**
	 * Gates borderbottomcolor, a plain string that is written with the office prefix.
	 */
	public boolean  hasBorderbottomcolor;
	// [Attribute] borderrightcolor
	public String borderRightColor;
	/**
	 * Gates borderrightcolor, a plain string that is written with the office prefix.
	 */
	public boolean  hasBorderrightcolor;
	// [Attribute] dgmlayout
	public int dgmLayoutValue;
	/**
	 * Gates dgmlayout, an index read by the ST_DiagramLayout mapper.
	 */
	public boolean  hasDgmlayout;
	// [Attribute] dgmnodekind
	public java.math.BigInteger  dgmNodeKind;
	/**
	 * Gates dgmnodekind. The BigInteger above is written in decimal, and a null one as empty text.
	 */
	public boolean  hasDgmnodekind;
	// [Attribute] dgmlayoutmru
	public int dgmLayoutMruValue;
	/**
	 * Gates dgmlayoutmru, which shares the ST_DiagramLayout mapper with dgmlayout.
	 */
	public boolean  hasDgmlayoutmru;
	// [Attribute] insetmode
	public int insetModeValue;
	/**
	 * Gates insetmode, an index read by the ST_InsetMode mapper.
	 */
	public boolean  hasInsetmode;
	// [Attribute] opacity
	public String opacity;
	/**
	 * Gates opacity, a plain string written with no prefix.
	 */
	public boolean  hasOpacity;
	// [Attribute] stroked
	public int strokedValue;
	/**
	 * Gates stroked, an ST_TrueFalse index that, unlike most enumerated attributes here, is
	 * written with no prefix.
	 */
	public boolean  hasStroked;
	// [Attribute] strokecolor
	public String strokeColor;
	/**
	 * Gates strokecolor, a plain string written with no prefix.
	 */
	public boolean  hasStrokecolor;
	// [Attribute] strokeweight
	public String strokeWeight;
	/**
	 * Gates strokeweight, a plain string written with no prefix.
	 */
	public boolean  hasStrokeweight;
	// [Attribute] insetpen
	public int insetPenValue;
	/**
	 * Gates insetpen, an ST_TrueFalse index written with no prefix.
	 */
	public boolean  hasInsetpen;
	// [Attribute] chromakey
	public String chromaKey;
	/**
	 * Gates chromakey, a plain string written with no prefix.
	 */
	public boolean  hasChromakey;
	// [Attribute] filled
	public int filledValue;
	/**
	 * Gates filled, an ST_TrueFalse index written with no prefix.
	 */
	public boolean  hasFilled;
	// [Attribute] fillcolor
	public String fillColor;
	/**
	 * Gates fillcolor, a plain string written with no prefix.
	 */
	public boolean  hasFillColor;
	// [Attribute] spt
	public float spt;
	/**
	 * Gates spt. The float above is written through Float.toString and carries the office prefix.
	 */
	public boolean  hasSpt;
	// [Attribute] connectortype
	public int connectorTypeValue;
	/**
	 * Gates connectortype, an index read by the ST_ConnectorType mapper.
	 */
	public boolean  hasConnectorType;
	// [Attribute] bwmode
	public int bwModeValue;
	/**
	 * Gates bwmode, an index read by the ST_BWMode mapper.
	 */
	public boolean  hasBwMode;
	// [Attribute] bwpure
	public int bwPureValue;
	/**
	 * Gates bwpure, which uses the same ST_BWMode mapper as bwmode.
	 */
	public boolean  hasBwPure;
	// [Attribute] bwnormal
	public int bwNormalValue;
	/**
	 * Gates bwnormal, which also uses the ST_BWMode mapper.
	 */
	public boolean  hasBwNormal;
	// [Attribute] forcedash
	public int forceDashValue;
	/**
	 * Gates forcedash, an ST_TrueFalse index written with the office prefix.
	 */
	public boolean  hasForceDash;
	// [Attribute] oleicon
	public int oleIconValue;
	/**
	 * Gates oleicon, an ST_TrueFalse index written with the office prefix.
	 */
	public boolean  hasOleIcon;
	// [Attribute] ole
	public int oleValue;
	/**
	 * Gates ole, the one attribute whose index is read by the ST_TrueFalseBlank mapper.
	 */
	public boolean  hasOle;
	// [Attribute] preferrelative
	public int preferrelativeValue;
	/**
	 * Gates preferrelative, an ST_TrueFalse index written with the office prefix.
	 */
	public boolean  hasPreferRelative;
	// [Attribute] cliptowrap
	public int clipToWrapValue;
	/**
	 * Gates cliptowrap, an ST_TrueFalse index written with the office prefix.
	 */
	public boolean  hasClipToWrap;
	// [Attribute] clip
	public int clipValue;
	/**
	 * Gates clip, the last attribute in write order.
	 */
	public boolean  hasClip;

	/**
	 * Bound by sendEvent and read back by unbind and resolveRef, both of which dereference it, so
	 * sendEvent must run on this instance first. clone resets it to null, so a copy starts
	 * unbound.
	 */
	public net.solbero.core.xml.XmlCursor xmlState;

	/**
	 * Normal constructor. The parent supplies the shared mapper and type caches used while writing
	 * attributes and walking children.
	 */
	public VmlShapeHandler(VmlMainTransform parentTransform) {
		parent = parentTransform;
	}
	/**
	 * Builds a handler with no parent. String, BigInteger and float attributes can still be
	 * written, but any enumerated attribute or child setup dereferences the null parent.
	 */
	public VmlShapeHandler() {
		parent = null;
	}

	/**
	 * Reads nothing from the cursor. It only clears pending, which makes a following unbind return
	 * without writing anything.
	 */
	@Override
	public final void readData(net.solbero.core.xml.XmlCursor xml) throws IOException {
		pending = false;
	}

	/**
	 * Reports the public modified flag as it stands; no method in this class ever assigns it.
	 */
	@Override
	public boolean isModified() {
		return modified;
	}

	/**
	 * Writes the flagged attributes back into the element at the cursor's current level, at most
	 * once per pending period. pending is cleared before the write, so a second call returns at
	 * once, and so does a call after writeAttributes has thrown, until pending is set again.
	 */
	@Override
	public final void unbind() throws IOException {

		// With pending false, for example straight after readData, the element keeps whatever
		// attribute data it already holds.
		if(!pending) return;

		pending = false;
		// Uses the cursor bound by the last sendEvent rather than a parameter, so this needs
		// sendEvent to have run on this instance.
		net.solbero.core.xml.XmlCursor xml = xmlState;
		final net.solbero.core.xml.ElementInfo oldStart = xml.levels[xml.elementLevel].element;
		// oldStart and start are read from the same level and therefore name the one ElementInfo
		// at xml.elementLevel.
		final net.solbero.core.xml.ElementInfo start = xml.levels[xml.elementLevel].element;
		// protectBuffer is called on the element's buffer before writeAttributes appends values,
		// names and prefixes to that same buffer.
		xml.protectBuffer(start.buf);
		writeAttributes(xml, start, oldStart);
	}

	/**
	 * Rebuilds the element's ElementInfo from scratch: reset, then the local name at offset 0,
	 * then a prefix only when the namespace differs from the info's default namespace, then every
	 * flagged attribute appended after them in the same buffer. For example, if reset leaves the
	 * buffer empty, name shape gives elementOffset 0 and elementLength 5. A non-default namespace
	 * mapped to the prefix v then gives prefixOffset 5 and prefixLength 1, and the first attribute
	 * value starts at offset 6.
	 */
	@Override
	public final void write(net.solbero.core.xml.TransformLookup writeContext, net.solbero.core.xml.NamespaceResolver namespaceContext,
	     final net.solbero.core.xml.XmlNamespace namespace, final String name, net.solbero.core.xml.ElementInfo info) throws IOException {

		// initialise element information
		info.reset();
		info.elementOffset = 0;
		info.buf.append(name);
		// elementLength is the whole buffer length after the name is appended, so it equals the
		// name's length only when the buffer is empty at this point.
		info.elementLength = info.buf.length();
		info.elementNamespace = namespace;
		// Namespaces are compared by reference. In the default namespace no prefix text is
		// appended, and prefixLength 0 alone marks the element as unprefixed.
		if (info.elementNamespace == info.defaultNamespace) {
			info.prefixLength = 0;
		} else {
			// mapNamespace supplies the prefix for this namespace using namespaceContext. The
			// prefix is appended right after the name, so the name and prefix sit back to back in
			// the buffer.
			String prefix = info.mapNamespace(info.elementNamespace, namespaceContext);
			info.prefixOffset = info.buf.length();
			info.buf.append(prefix);
			info.prefixLength = info.buf.length() - info.prefixOffset;
		}

		// write attributes
		writeAttributes(writeContext, namespaceContext, info);
	}

	/**
	 * Appends every attribute whose flag is set, in the fixed order of the blocks below, into
	 * info.buf, and fills info.attributes from slot 0 upward. Each attribute's slot therefore
	 * depends on which earlier flags are set: with only hasId and hasClip true, id lands in slot 0
	 * and clip in slot 1. Each attribute records its value first, then its name, then, for
	 * office-namespace attributes, a prefix, all as offset and length pairs into the one buffer.
	 * Up to 53 attributes can be written.
	 */
	public final void writeAttributes(net.solbero.core.xml.TransformLookup writeContext, net.solbero.core.xml.NamespaceResolver namespaceContext, final net.solbero.core.xml.ElementInfo info) throws IOException {

		// Marks the info as changed even when no flag is set; in that case attributeCount ends at
		// 0 and no text is appended.
		info.modified = true;

		// Shared by all the prefixed blocks; each one overwrites it with its own mapped prefix
		// before appending it.
		String prefix = null;
		Object foreignType = null;
		
		// Restarting at 0 means slots from an earlier write into this info are reused and
		// overwritten. Slots past the new count keep their old objects but lie outside
		// attributeCount.
		info.attributeCount = 0;

		// [Attribute] href
		if(hasHref) {
			// A slot gets a fresh AttributeInfo from newAttribute only while it is empty, so
			// repeated writes into the same ElementInfo reuse the objects already there.
			if(info.attributes[info.attributeCount] == null)
				info.attributes[info.attributeCount] = info.newAttribute();
			net.solbero.core.xml.ElementInfo.AttributeInfo attr = info.attributes[info.attributeCount];
			// The count is bumped before any text is appended, so this slot belongs to href even
			// though its offsets are filled in only afterwards.
			info.attributeCount++;
			attr.kind = 0;
			StringBuffer sb = info.buf;
			// Offsets are buffer positions. If buf holds 5 characters and href is #a, then
			// valueOffset is 5 and valueLength 2, and the name href that follows gives nameOffset
			// 7 and nameLength 4.
			final int valueStart = sb.length();
			if(href != null)
				sb.append(href);
			attr.valueOffset = valueStart;
			attr.valueLength = sb.length() - valueStart;

			// set name information
			final int nameStart = sb.length();
			sb.append("href");
			attr.nameOffset = nameStart;
			attr.nameLength = sb.length() - nameStart;
			// set namespace and prefix information
			attr.prefixLength = 0;
			// Unprefixed attributes get prefixLength 0 and unknownNamespace, and prefixOffset is
			// not touched. In a reused slot prefixOffset keeps its earlier value, so only
			// prefixLength tells that no prefix exists.
			attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
		}
		// [Attribute] target
		if(hasTarget) {
			if(info.attributes[info.attributeCount] == null)
				info.attributes[info.attributeCount] = info.newAttribute();
			net.solbero.core.xml.ElementInfo.AttributeInfo attr = info.attributes[info.attributeCount];
			info.attributeCount++;
			attr.kind = 0;
			StringBuffer sb = info.buf;
			final int valueStart = sb.length();
			// The same value-then-name layout as href. A null target gives valueLength 0 while the
			// name is still recorded.
			if(target != null)
				sb.append(target);
			attr.valueOffset = valueStart;
			attr.valueLength = sb.length() - valueStart;

			// set name information
			final int nameStart = sb.length();
			sb.append("target");
			attr.nameOffset = nameStart;
			attr.nameLength = sb.length() - nameStart;
			// set namespace and prefix information
			attr.prefixLength = 0;
			attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
		}
		// [Attribute] class
		if(hasClass) {
			if(info.attributes[info.attributeCount] == null)
				info.attributes[info.attributeCount] = info.newAttribute();
			net.solbero.core.xml.ElementInfo.AttributeInfo attr = info.attributes[info.attributeCount];
			info.attributeCount++;
			attr.kind = 0;
			StringBuffer sb = info.buf;
			final int valueStart = sb.length();
			if(className != null)
				sb.append(className);
			attr.valueOffset = valueStart;
			attr.valueLength = sb.length() - valueStart;

			// set name information
			final int nameStart = sb.length();
			// The XML name written is class, while the value came from className just above.
			sb.append("class");
			attr.nameOffset = nameStart;
			attr.nameLength = sb.length() - nameStart;
			// set namespace and prefix information
			attr.prefixLength = 0;
			attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
		}
		// [Attribute] title
		if(hasTitle) {
			if(info.attributes[info.attributeCount] == null)
				info.attributes[info.attributeCount] = info.newAttribute();
			net.solbero.core.xml.ElementInfo.AttributeInfo attr = info.attributes[info.attributeCount];
			info.attributeCount++;
			attr.kind = 0;
			StringBuffer sb = info.buf;
			final int valueStart = sb.length();
			// Example: with the buffer at length 20 and title Logo, the value spans offset 20 with
			// length 4, and the name title follows at offset 24 with length 5.
			if(title != null)
				sb.append(title);
			attr.valueOffset = valueStart;
			attr.valueLength = sb.length() - valueStart;

			// set name information
			final int nameStart = sb.length();
			sb.append("title");
			attr.nameOffset = nameStart;
			attr.nameLength = sb.length() - nameStart;
			// set namespace and prefix information
			attr.prefixLength = 0;
			attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
		}
		// [Attribute] alt
		if(hasAlt) {
			if(info.attributes[info.attributeCount] == null)
				info.attributes[info.attributeCount] = info.newAttribute();
			net.solbero.core.xml.ElementInfo.AttributeInfo attr = info.attributes[info.attributeCount];
			info.attributeCount++;
			attr.kind = 0;
			StringBuffer sb = info.buf;
			final int valueStart = sb.length();
			// alt is appended exactly as stored; nothing at this step escapes or trims it.
			if(alt != null)
				sb.append(alt);
			attr.valueOffset = valueStart;
			attr.valueLength = sb.length() - valueStart;

			// set name information
			final int nameStart = sb.length();
			sb.append("alt");
			attr.nameOffset = nameStart;
			attr.nameLength = sb.length() - nameStart;
			// set namespace and prefix information
			attr.prefixLength = 0;
			attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
		}
		// [Attribute] coordsize
		if(hasCoordsize) {
			if(info.attributes[info.attributeCount] == null)
				info.attributes[info.attributeCount] = info.newAttribute();
			net.solbero.core.xml.ElementInfo.AttributeInfo attr = info.attributes[info.attributeCount];
			info.attributeCount++;
			attr.kind = 0;
			StringBuffer sb = info.buf;
			final int valueStart = sb.length();
			// coordsize goes in unparsed, so any text placed in the field is written as it is.
			if(coordsize != null)
				sb.append(coordsize);
			attr.valueOffset = valueStart;
			attr.valueLength = sb.length() - valueStart;

			// set name information
			final int nameStart = sb.length();
			sb.append("coordsize");
			attr.nameOffset = nameStart;
			attr.nameLength = sb.length() - nameStart;
			// set namespace and prefix information
			attr.prefixLength = 0;
			attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
		}
		// [Attribute] coordorigin
		if(hasCoordorigin) {
			if(info.attributes[info.attributeCount] == null)
				info.attributes[info.attributeCount] = info.newAttribute();
			net.solbero.core.xml.ElementInfo.AttributeInfo attr = info.attributes[info.attributeCount];
			info.attributeCount++;
			attr.kind = 0;
			StringBuffer sb = info.buf;
			final int valueStart = sb.length();
			// Same plain-string layout as coordsize, with no prefix.
			if(coordorigin != null)
				sb.append(coordorigin);
			attr.valueOffset = valueStart;
			attr.valueLength = sb.length() - valueStart;

			// set name information
			final int nameStart = sb.length();
			sb.append("coordorigin");
			attr.nameOffset = nameStart;
			attr.nameLength = sb.length() - nameStart;
			// set namespace and prefix information
			attr.prefixLength = 0;
			attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
		}
		// [Attribute] wrapcoords
		if(hasWrapcoords) {
			if(info.attributes[info.attributeCount] == null)
				info.attributes[info.attributeCount] = info.newAttribute();
			net.solbero.core.xml.ElementInfo.AttributeInfo attr = info.attributes[info.attributeCount];
			info.attributeCount++;
			attr.kind = 0;
			StringBuffer sb = info.buf;
			final int valueStart = sb.length();
			// wrapcoords is appended verbatim, and a null value still leaves a zero-length value
			// span.
			if(wrapcoords != null)
				sb.append(wrapcoords);
			attr.valueOffset = valueStart;
			attr.valueLength = sb.length() - valueStart;

			// set name information
			final int nameStart = sb.length();
			sb.append("wrapcoords");
			attr.nameOffset = nameStart;
			attr.nameLength = sb.length() - nameStart;
			// set namespace and prefix information
			attr.prefixLength = 0;
			attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
		}
		// [Attribute] print
		if(hasPrint) {
			if(info.attributes[info.attributeCount] == null)
				info.attributes[info.attributeCount] = info.newAttribute();
			net.solbero.core.xml.ElementInfo.AttributeInfo attr = info.attributes[info.attributeCount];
			info.attributeCount++;
			attr.kind = 0;
			StringBuffer sb = info.buf;
			final int valueStart = sb.length();
			// The ST_TrueFalse mapper is fetched through writeContext only the first time any
			// true/false attribute is written through this parent. It is then stored on parent, so
			// later attributes and every handler sharing that parent reuse it.
			if(parent.trueFalseEnum == null)
				parent.trueFalseEnum = writeContext.getForeignType(net.solbero.core.xml.XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
			((net.solbero.core.xml.EnumerationMapper) parent.trueFalseEnum).unmapEnumeration(sb, printValue);
			// unmapEnumeration appends the text for printValue directly into the buffer, so the
			// value span is measured from valueStart exactly as for strings. The cached object
			// must be an EnumerationMapper, or the cast above fails.
			attr.valueOffset = valueStart;
			attr.valueLength = sb.length() - valueStart;

			// set name information
			final int nameStart = sb.length();
			sb.append("print");
			attr.nameOffset = nameStart;
			attr.nameLength = sb.length() - nameStart;
			// set namespace and prefix information
			attr.prefixLength = 0;
			attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
		}
		// [Attribute] id
		if(hasId) {
			if(info.attributes[info.attributeCount] == null)
				info.attributes[info.attributeCount] = info.newAttribute();
			net.solbero.core.xml.ElementInfo.AttributeInfo attr = info.attributes[info.attributeCount];
			info.attributeCount++;
			attr.kind = 0;
			StringBuffer sb = info.buf;
			final int valueStart = sb.length();
			if(id != null)
				sb.append(id);
			attr.valueOffset = valueStart;
			attr.valueLength = sb.length() - valueStart;

			// set name information
			final int nameStart = sb.length();
			// id is written with no prefix, in contrast to spid three blocks further on.
			sb.append("id");
			attr.nameOffset = nameStart;
			attr.nameLength = sb.length() - nameStart;
			// set namespace and prefix information
			attr.prefixLength = 0;
			attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
		}
		// [Attribute] style
		if(hasStyle) {
			if(info.attributes[info.attributeCount] == null)
				info.attributes[info.attributeCount] = info.newAttribute();
			net.solbero.core.xml.ElementInfo.AttributeInfo attr = info.attributes[info.attributeCount];
			info.attributeCount++;
			attr.kind = 0;
			StringBuffer sb = info.buf;
			final int valueStart = sb.length();
			// style takes the slot after id when both are present, because the blocks run in a
			// fixed order.
			if(style != null)
				sb.append(style);
			attr.valueOffset = valueStart;
			attr.valueLength = sb.length() - valueStart;

			// set name information
			final int nameStart = sb.length();
			sb.append("style");
			attr.nameOffset = nameStart;
			attr.nameLength = sb.length() - nameStart;
			// set namespace and prefix information
			attr.prefixLength = 0;
			attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
		}
		// [Attribute] spid
		if(hasSpid) {
			if(info.attributes[info.attributeCount] == null)
				info.attributes[info.attributeCount] = info.newAttribute();
			net.solbero.core.xml.ElementInfo.AttributeInfo attr = info.attributes[info.attributeCount];
			info.attributeCount++;
			attr.kind = 0;
			StringBuffer sb = info.buf;
			final int valueStart = sb.length();
			// A null spid gives an empty value, but the name and the office prefix are still
			// written.
			if(spid != null)
				sb.append(spid);
			attr.valueOffset = valueStart;
			attr.valueLength = sb.length() - valueStart;

			// set name information
			final int nameStart = sb.length();
			sb.append("spid");
			attr.nameOffset = nameStart;
			attr.nameLength = sb.length() - nameStart;
			// set namespace and prefix information
			attr.namespace = net.solbero.core.xml.XmlNamespace.openxml_vml_office;
			// The first office-namespace attribute: its prefix comes from mapNamespace and is
			// appended after the name, giving the layout value, name, prefix. Example: with the
			// buffer at 10 and spid _x1, the value has offset 10 and length 3, the name spid
			// offset 13 and length 4, and a one-character prefix sits at offset 17.
			prefix = info.mapNamespace(attr.namespace, namespaceContext);
			attr.prefixOffset = sb.length();
			sb.append(prefix);
			attr.prefixLength = sb.length() - attr.prefixOffset;
		}
		// [Attribute] oned
		if(hasOned) {
			if(info.attributes[info.attributeCount] == null)
				info.attributes[info.attributeCount] = info.newAttribute();
			net.solbero.core.xml.ElementInfo.AttributeInfo attr = info.attributes[info.attributeCount];
			info.attributeCount++;
			attr.kind = 0;
			StringBuffer sb = info.buf;
			final int valueStart = sb.length();
			// oned shares the cached ST_TrueFalse mapper with print and the other true/false
			// attributes; whichever of them is written first through this parent performs the
			// lookup.
			if(parent.trueFalseEnum == null)
				parent.trueFalseEnum = writeContext.getForeignType(net.solbero.core.xml.XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
			((net.solbero.core.xml.EnumerationMapper) parent.trueFalseEnum).unmapEnumeration(sb, onedValue);
			attr.valueOffset = valueStart;
			attr.valueLength = sb.length() - valueStart;

			// set name information
			final int nameStart = sb.length();
			sb.append("oned");
			attr.nameOffset = nameStart;
			attr.nameLength = sb.length() - nameStart;
			// set namespace and prefix information
			attr.namespace = net.solbero.core.xml.XmlNamespace.openxml_vml_office;
			prefix = info.mapNamespace(attr.namespace, namespaceContext);
			attr.prefixOffset = sb.length();
			sb.append(prefix);
			attr.prefixLength = sb.length() - attr.prefixOffset;
		}
		// [Attribute] regroupid
		if(hasRegroupid) {
			if(info.attributes[info.attributeCount] == null)
				info.attributes[info.attributeCount] = info.newAttribute();
			net.solbero.core.xml.ElementInfo.AttributeInfo attr = info.attributes[info.attributeCount];
			info.attributeCount++;
			attr.kind = 0;
			StringBuffer sb = info.buf;
			final int valueStart = sb.length();
			// A BigInteger is appended through its string form, so 42 yields the two characters
			// 42; a null regroupId gives an empty value.
			if(regroupId != null)
				sb.append(regroupId);
			attr.valueOffset = valueStart;
			attr.valueLength = sb.length() - valueStart;

			// set name information
			final int nameStart = sb.length();
			sb.append("regroupid");
			attr.nameOffset = nameStart;
			attr.nameLength = sb.length() - nameStart;
			// set namespace and prefix information
			attr.namespace = net.solbero.core.xml.XmlNamespace.openxml_vml_office;
			prefix = info.mapNamespace(attr.namespace, namespaceContext);
			attr.prefixOffset = sb.length();
			sb.append(prefix);
			attr.prefixLength = sb.length() - attr.prefixOffset;
		}
		// [Attribute] doubleclicknotify
		if(hasDoubleclicknotify) {
			if(info.attributes[info.attributeCount] == null)
				info.attributes[info.attributeCount] = info.newAttribute();
			net.solbero.core.xml.ElementInfo.AttributeInfo attr = info.attributes[info.attributeCount];
			info.attributeCount++;
			attr.kind = 0;
			StringBuffer sb = info.buf;
			final int valueStart = sb.length();
			// Same lazy ST_TrueFalse lookup as print. Unlike print, the attribute then gets the
			// office prefix appended after its name.
			if(parent.trueFalseEnum == null)
				parent.trueFalseEnum = writeContext.getForeignType(net.solbero.core.xml.XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
			((net.solbero.core.xml.EnumerationMapper) parent.trueFalseEnum).unmapEnumeration(sb, doubleClickNotifyValue);
			attr.valueOffset = valueStart;
			attr.valueLength = sb.length() - valueStart;

			// set name information
			final int nameStart = sb.length();
			sb.append("doubleclicknotify");
			attr.nameOffset = nameStart;
			attr.nameLength = sb.length() - nameStart;
			// set namespace and prefix information
			attr.namespace = net.solbero.core.xml.XmlNamespace.openxml_vml_office;
			prefix = info.mapNamespace(attr.namespace, namespaceContext);
			attr.prefixOffset = sb.length();
			sb.append(prefix);
			attr.prefixLength = sb.length() - attr.prefixOffset;
		}
		// [Attribute] button
		if(hasButton) {
			if(info.attributes[info.attributeCount] == null)
				info.attributes[info.attributeCount] = info.newAttribute();
			net.solbero.core.xml.ElementInfo.AttributeInfo attr = info.attributes[info.attributeCount];
			info.attributeCount++;
			attr.kind = 0;
			StringBuffer sb = info.buf;
			final int valueStart = sb.length();
			// button reuses the cached true/false mapper; only its first use on a fresh parent
			// triggers the getForeignType call.
			if(parent.trueFalseEnum == null)
				parent.trueFalseEnum = writeContext.getForeignType(net.solbero.core.xml.XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
			((net.solbero.core.xml.EnumerationMapper) parent.trueFalseEnum).unmapEnumeration(sb, buttonValue);
			attr.valueOffset = valueStart;
			attr.valueLength = sb.length() - valueStart;

			// set name information
			final int nameStart = sb.length();
			sb.append("button");
			attr.nameOffset = nameStart;
			attr.nameLength = sb.length() - nameStart;
			// set namespace and prefix information
			attr.namespace = net.solbero.core.xml.XmlNamespace.openxml_vml_office;
			prefix = info.mapNamespace(attr.namespace, namespaceContext);
			attr.prefixOffset = sb.length();
			sb.append(prefix);
			attr.prefixLength = sb.length() - attr.prefixOffset;
		}
		// [Attribute] userhidden
		if(hasUserhidden) {
			if(info.attributes[info.attributeCount] == null)
				info.attributes[info.attributeCount] = info.newAttribute();
			net.solbero.core.xml.ElementInfo.AttributeInfo attr = info.attributes[info.attributeCount];
			info.attributeCount++;
			attr.kind = 0;
			StringBuffer sb = info.buf;
			final int valueStart = sb.length();
			// userhidden is mapped and prefixed exactly like button.
			if(parent.trueFalseEnum == null)
				parent.trueFalseEnum = writeContext.getForeignType(net.solbero.core.xml.XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
			((net.solbero.core.xml.EnumerationMapper) parent.trueFalseEnum).unmapEnumeration(sb, userHiddenValue);
			attr.valueOffset = valueStart;
			attr.valueLength = sb.length() - valueStart;

			// set name information
			final int nameStart = sb.length();
			sb.append("userhidden");
			attr.nameOffset = nameStart;
			attr.nameLength = sb.length() - nameStart;
			// set namespace and prefix information
			attr.namespace = net.solbero.core.xml.XmlNamespace.openxml_vml_office;
			prefix = info.mapNamespace(attr.namespace, namespaceContext);
			attr.prefixOffset = sb.length();
			sb.append(prefix);
			attr.prefixLength = sb.length() - attr.prefixOffset;
		}
		// [Attribute] bullet
		if(hasBullet) {
			if(info.attributes[info.attributeCount] == null)
				info.attributes[info.attributeCount] = info.newAttribute();
			net.solbero.core.xml.ElementInfo.AttributeInfo attr = info.attributes[info.attributeCount];
			info.attributeCount++;
			attr.kind = 0;
			StringBuffer sb = info.buf;
			final int valueStart = sb.length();
			// bullet follows the same mapped and prefixed layout.
			if(parent.trueFalseEnum == null)
				parent.trueFalseEnum = writeContext.getForeignType(net.solbero.core.xml.XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
			((net.solbero.core.xml.EnumerationMapper) parent.trueFalseEnum).unmapEnumeration(sb, bulletValue);
			attr.valueOffset = valueStart;
			attr.valueLength = sb.length() - valueStart;

			// set name information
			final int nameStart = sb.length();
			sb.append("bullet");
			attr.nameOffset = nameStart;
			attr.nameLength = sb.length() - nameStart;
			// set namespace and prefix information
			attr.namespace = net.solbero.core.xml.XmlNamespace.openxml_vml_office;
			prefix = info.mapNamespace(attr.namespace, namespaceContext);
			attr.prefixOffset = sb.length();
			sb.append(prefix);
			attr.prefixLength = sb.length() - attr.prefixOffset;
		}
		// [Attribute] hr
		if(hasHr) {
			if(info.attributes[info.attributeCount] == null)
				info.attributes[info.attributeCount] = info.newAttribute();
			net.solbero.core.xml.ElementInfo.AttributeInfo attr = info.attributes[info.attributeCount];
			info.attributeCount++;
			attr.kind = 0;
			StringBuffer sb = info.buf;
			final int valueStart = sb.length();
			// hr follows the same mapped and prefixed layout.
			if(parent.trueFalseEnum == null)
				parent.trueFalseEnum = writeContext.getForeignType(net.solbero.core.xml.XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
			((net.solbero.core.xml.EnumerationMapper) parent.trueFalseEnum).unmapEnumeration(sb, hrValue);
			attr.valueOffset = valueStart;
			attr.valueLength = sb.length() - valueStart;

			// set name information
			final int nameStart = sb.length();
			sb.append("hr");
			attr.nameOffset = nameStart;
			attr.nameLength = sb.length() - nameStart;
			// set namespace and prefix information
			attr.namespace = net.solbero.core.xml.XmlNamespace.openxml_vml_office;
			prefix = info.mapNamespace(attr.namespace, namespaceContext);
			attr.prefixOffset = sb.length();
			sb.append(prefix);
			attr.prefixLength = sb.length() - attr.prefixOffset;
		}
		// [Attribute] hrstd
		if(hasHrstd) {
			if(info.attributes[info.attributeCount] == null)
				info.attributes[info.attributeCount] = info.newAttribute();
			net.solbero.core.xml.ElementInfo.AttributeInfo attr = info.attributes[info.attributeCount];
			info.attributeCount++;
			attr.kind = 0;
			StringBuffer sb = info.buf;
			final int valueStart = sb.length();
			// hrstd follows the same mapped and prefixed layout as hr.
			if(parent.trueFalseEnum == null)
				parent.trueFalseEnum = writeContext.getForeignType(net.solbero.core.xml.XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
			((net.solbero.core.xml.EnumerationMapper) parent.trueFalseEnum).unmapEnumeration(sb, hrstdValue);
			attr.valueOffset = valueStart;
			attr.valueLength = sb.length() - valueStart;

			// set name information
			final int nameStart = sb.length();
			sb.append("hrstd");
			attr.nameOffset = nameStart;
			attr.nameLength = sb.length() - nameStart;
			// set namespace and prefix information
			attr.namespace = net.solbero.core.xml.XmlNamespace.openxml_vml_office;
			prefix = info.mapNamespace(attr.namespace, namespaceContext);
			attr.prefixOffset = sb.length();
			sb.append(prefix);
			attr.prefixLength = sb.length() - attr.prefixOffset;
		}
		// [Attribute] hrnoshade
		if(hasHrNoShade) {
			if(info.attributes[info.attributeCount] == null)
				info.attributes[info.attributeCount] = info.newAttribute();
			net.solbero.core.xml.ElementInfo.AttributeInfo attr = info.attributes[info.attributeCount];
			info.attributeCount++;
			attr.kind = 0;
			StringBuffer sb = info.buf;
			final int valueStart = sb.length();
			// hrnoshade follows the same mapped and prefixed layout as hr.
			if(parent.trueFalseEnum == null)
				parent.trueFalseEnum = writeContext.getForeignType(net.solbero.core.xml.XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
			((net.solbero.core.xml.EnumerationMapper) parent.trueFalseEnum).unmapEnumeration(sb, hrNoShadeValue);
			attr.valueOffset = valueStart;
			attr.valueLength = sb.length() - valueStart;

			// set name information
			final int nameStart = sb.length();
			sb.append("hrnoshade");
			attr.nameOffset = nameStart;
			attr.nameLength = sb.length() - nameStart;
			// set namespace and prefix information
			attr.namespace = net.solbero.core.xml.XmlNamespace.openxml_vml_office;
			prefix = info.mapNamespace(attr.namespace, namespaceContext);
			attr.prefixOffset = sb.length();
			sb.append(prefix);
			attr.prefixLength = sb.length() - attr.prefixOffset;
		}
		// [Attribute] hrpct
		if(hasHrPct) {
			if(info.attributes[info.attributeCount] == null)
				info.attributes[info.attributeCount] = info.newAttribute();
			net.solbero.core.xml.ElementInfo.AttributeInfo attr = info.attributes[info.attributeCount];
			info.attributeCount++;
			attr.kind = 0;
			StringBuffer sb = info.buf;
			final int valueStart = sb.length();
			// The float goes through StringBuffer.append(float), which uses Float.toString. So 50f
			// becomes 50.0, and very small values switch to exponent form, such as 1.0E-5.
			sb.append(hrPct);
			attr.valueOffset = valueStart;
			attr.valueLength = sb.length() - valueStart;

			// set name information
			final int nameStart = sb.length();
			sb.append("hrpct");
			attr.nameOffset = nameStart;
			attr.nameLength = sb.length() - nameStart;
			// set namespace and prefix information
			attr.namespace = net.solbero.core.xml.XmlNamespace.openxml_vml_office;
			prefix = info.mapNamespace(attr.namespace, namespaceContext);
			attr.prefixOffset = sb.length();
			sb.append(prefix);
			attr.prefixLength = sb.length() - attr.prefixOffset;
		}
		// [Attribute] hralign
		if(hasHrAlign) {
			if(info.attributes[info.attributeCount] == null)
				info.attributes[info.attributeCount] = info.newAttribute();
			net.solbero.core.xml.ElementInfo.AttributeInfo attr = info.attributes[info.attributeCount];
			info.attributeCount++;
			attr.kind = 0;
			StringBuffer sb = info.buf;
			final int valueStart = sb.length();
			// hralign has its own cached mapper, ST_HrAlign from the office namespace, kept in
			// parent.hrAlignEnum apart from the true/false mapper.
			if(parent.hrAlignEnum == null)
				parent.hrAlignEnum = writeContext.getForeignType(net.solbero.core.xml.XmlNamespace.openxml_vml_office, "ST_HrAlign");
			((net.solbero.core.xml.EnumerationMapper) parent.hrAlignEnum).unmapEnumeration(sb, hrAlignValue);
			attr.valueOffset = valueStart;
			attr.valueLength = sb.length() - valueStart;

			// set name information
			final int nameStart = sb.length();
			sb.append("hralign");
			attr.nameOffset = nameStart;
			attr.nameLength = sb.length() - nameStart;
			// set namespace and prefix information
			attr.namespace = net.solbero.core.xml.XmlNamespace.openxml_vml_office;
			prefix = info.mapNamespace(attr.namespace, namespaceContext);
			attr.prefixOffset = sb.length();
			sb.append(prefix);
			attr.prefixLength = sb.length() - attr.prefixOffset;
		}
		// [Attribute] allowincell
		if(hasAllowincell) {
			if(info.attributes[info.attributeCount] == null)
				info.attributes[info.attributeCount] = info.newAttribute();
			net.solbero.core.xml.ElementInfo.AttributeInfo attr = info.attributes[info.attributeCount];
			info.attributeCount++;
			attr.kind = 0;
			StringBuffer sb = info.buf;
			final int valueStart = sb.length();
			// allowincell uses the true/false mapper and the office prefix.
			if(parent.trueFalseEnum == null)
				parent.trueFalseEnum = writeContext.getForeignType(net.solbero.core.xml.XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
			((net.solbero.core.xml.EnumerationMapper) parent.trueFalseEnum).unmapEnumeration(sb, allowInCellValue);
			attr.valueOffset = valueStart;
			attr.valueLength = sb.length() - valueStart;

			// set name information
			final int nameStart = sb.length();
			sb.append("allowincell");
			attr.nameOffset = nameStart;
			attr.nameLength = sb.length() - nameStart;
			// set namespace and prefix information
			attr.namespace = net.solbero.core.xml.XmlNamespace.openxml_vml_office;
			prefix = info.mapNamespace(attr.namespace, namespaceContext);
			attr.prefixOffset = sb.length();
			sb.append(prefix);
			attr.prefixLength = sb.length() - attr.prefixOffset;
		}
		// [Attribute] allowoverlap
		if(hasAllowoverlap) {
			if(info.attributes[info.attributeCount] == null)
				info.attributes[info.attributeCount] = info.newAttribute();
			net.solbero.core.xml.ElementInfo.AttributeInfo attr = info.attributes[info.attributeCount];
			info.attributeCount++;
			attr.kind = 0;
			StringBuffer sb = info.buf;
			final int valueStart = sb.length();
			// allowoverlap uses the true/false mapper and the office prefix.
			if(parent.trueFalseEnum == null)
				parent.trueFalseEnum = writeContext.getForeignType(net.solbero.core.xml.XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
			((net.solbero.core.xml.EnumerationMapper) parent.trueFalseEnum).unmapEnumeration(sb, allowOverlapValue);
			attr.valueOffset = valueStart;
			attr.valueLength = sb.length() - valueStart;

			// set name information
			final int nameStart = sb.length();
			sb.append("allowoverlap");
			attr.nameOffset = nameStart;
			attr.nameLength = sb.length() - nameStart;
			// set namespace and prefix information
			attr.namespace = net.solbero.core.xml.XmlNamespace.openxml_vml_office;
			prefix = info.mapNamespace(attr.namespace, namespaceContext);
			attr.prefixOffset = sb.length();
			sb.append(prefix);
			attr.prefixLength = sb.length() - attr.prefixOffset;
		}
		// [Attribute] userdrawn
		if(hasUserdrawn) {
			if(info.attributes[info.attributeCount] == null)
				info.attributes[info.attributeCount] = info.newAttribute();
			net.solbero.core.xml.ElementInfo.AttributeInfo attr = info.attributes[info.attributeCount];
			info.attributeCount++;
			attr.kind = 0;
			StringBuffer sb = info.buf;
			final int valueStart = sb.length();
			// userdrawn uses the true/false mapper and the office prefix.
			if(parent.trueFalseEnum == null)
				parent.trueFalseEnum = writeContext.getForeignType(net.solbero.core.xml.XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
			((net.solbero.core.xml.EnumerationMapper) parent.trueFalseEnum).unmapEnumeration(sb, userDrawnValue);
			attr.valueOffset = valueStart;
			attr.valueLength = sb.length() - valueStart;

			// set name information
			final int nameStart = sb.length();
			sb.append("userdrawn");
			attr.nameOffset = nameStart;
			attr.nameLength = sb.length() - nameStart;
			// set namespace and prefix information
			attr.namespace = net.solbero.core.xml.XmlNamespace.openxml_vml_office;
			prefix = info.mapNamespace(attr.namespace, namespaceContext);
			attr.prefixOffset = sb.length();
			sb.append(prefix);
			attr.prefixLength = sb.length() - attr.prefixOffset;
		}
		// [Attribute] bordertopcolor
		if(hasBordertopcolor) {
			if(info.attributes[info.attributeCount] == null)
				info.attributes[info.attributeCount] = info.newAttribute();
			net.solbero.core.xml.ElementInfo.AttributeInfo attr = info.attributes[info.attributeCount];
			info.attributeCount++;
			attr.kind = 0;
			StringBuffer sb = info.buf;
			final int valueStart = sb.length();
			// The four border colors are plain strings, but unlike the other color attributes they
			// carry the office-namespace prefix.
			if(borderTopColor != null)
				sb.append(borderTopColor);
			attr.valueOffset = valueStart;
			attr.valueLength = sb.length() - valueStart;

			// set name information
			final int nameStart = sb.length();
			sb.append("bordertopcolor");
			attr.nameOffset = nameStart;
			attr.nameLength = sb.length() - nameStart;
			// set namespace and prefix information
			attr.namespace = net.solbero.core.xml.XmlNamespace.openxml_vml_office;
			prefix = info.mapNamespace(attr.namespace, namespaceContext);
			attr.prefixOffset = sb.length();
			sb.append(prefix);
			attr.prefixLength = sb.length() - attr.prefixOffset;
		}
		// [Attribute] borderleftcolor
		if(hasBorderleftcolor) {
			if(info.attributes[info.attributeCount] == null)
				info.attributes[info.attributeCount] = info.newAttribute();
			net.solbero.core.xml.ElementInfo.AttributeInfo attr = info.attributes[info.attributeCount];
			info.attributeCount++;
			attr.kind = 0;
			StringBuffer sb = info.buf;
			final int valueStart = sb.length();
			// borderleftcolor takes the slot right after bordertopcolor when both are present.
			if(borderLeftColor != null)
				sb.append(borderLeftColor);
			attr.valueOffset = valueStart;
			attr.valueLength = sb.length() - valueStart;

			// set name information
			final int nameStart = sb.length();
			sb.append("borderleftcolor");
			attr.nameOffset = nameStart;
			attr.nameLength = sb.length() - nameStart;
			// set namespace and prefix information
			attr.namespace = net.solbero.core.xml.XmlNamespace.openxml_vml_office;
			prefix = info.mapNamespace(attr.namespace, namespaceContext);
			attr.prefixOffset = sb.length();
			sb.append(prefix);
			attr.prefixLength = sb.length() - attr.prefixOffset;
		}
		// [Attribute] borderbottomcolor
		if(hasBorderbottomcolor) {
			if(info.attributes[info.attributeCount] == null)
				info.attributes[info.attributeCount] = info.newAttribute();
			net.solbero.core.xml.ElementInfo.AttributeInfo attr = info.attributes[info.attributeCount];
			info.attributeCount++;
			attr.kind = 0;
			StringBuffer sb = info.buf;
			final int valueStart = sb.length();
			// borderbottomcolor is laid out like the other border colors.
			if(borderBottomColor != null)
				sb.append(borderBottomColor);
			attr.valueOffset = valueStart;
			attr.valueLength = sb.length() - valueStart;

			// set name information
			final int nameStart = sb.length();
			sb.append("borderbottomcolor");
			attr.nameOffset = nameStart;
			attr.nameLength = sb.length() - nameStart;
			// set namespace and prefix information
			attr.namespace = net.solbero.core.xml.XmlNamespace.openxml_vml_office;
			prefix = info.mapNamespace(attr.namespace, namespaceContext);
			attr.prefixOffset = sb.length();
			sb.append(prefix);
			attr.prefixLength = sb.length() - attr.prefixOffset;
		}
		// [Attribute] borderrightcolor
		if(hasBorderrightcolor) {
			if(info.attributes[info.attributeCount] == null)
				info.attributes[info.attributeCount] = info.newAttribute();
			net.solbero.core.xml.ElementInfo.AttributeInfo attr = info.attributes[info.attributeCount];
			info.attributeCount++;
			attr.kind = 0;
			StringBuffer sb = info.buf;
			final int valueStart = sb.length();
			// borderrightcolor closes the group of four border colors.
			if(borderRightColor != null)
				sb.append(borderRightColor);
			attr.valueOffset = valueStart;
			attr.valueLength = sb.length() - valueStart;

			// set name information
			final int nameStart = sb.length();
			sb.append("borderrightcolor");
			attr.nameOffset = nameStart;
			attr.nameLength = sb.length() - nameStart;
			// set namespace and prefix information
			attr.namespace = net.solbero.core.xml.XmlNamespace.openxml_vml_office;
			prefix = info.mapNamespace(attr.namespace, namespaceContext);
			attr.prefixOffset = sb.length();
			sb.append(prefix);
			attr.prefixLength = sb.length() - attr.prefixOffset;
		}
		// [Attribute] dgmlayout
		if(hasDgmlayout) {
			if(info.attributes[info.attributeCount] == null)
				info.attributes[info.attributeCount] = info.newAttribute();
			net.solbero.core.xml.ElementInfo.AttributeInfo attr = info.attributes[info.attributeCount];
			info.attributeCount++;
			attr.kind = 0;
			StringBuffer sb = info.buf;
			final int valueStart = sb.length();
			// dgmlayout and dgmlayoutmru both use the ST_DiagramLayout mapper cached in
			// parent.diagramLayoutEnum, so the first of them written performs the lookup.
			if(parent.diagramLayoutEnum == null)
				parent.diagramLayoutEnum = writeContext.getForeignType(net.solbero.core.xml.XmlNamespace.openxml_vml_office, "ST_DiagramLayout");
			((net.solbero.core.xml.EnumerationMapper) parent.diagramLayoutEnum).unmapEnumeration(sb, dgmLayoutValue);
			attr.valueOffset = valueStart;
			attr.valueLength = sb.length() - valueStart;

			// set name information
			final int nameStart = sb.length();
			sb.append("dgmlayout");
			attr.nameOffset = nameStart;
			attr.nameLength = sb.length() - nameStart;
			// set namespace and prefix information
			attr.namespace = net.solbero.core.xml.XmlNamespace.openxml_vml_office;
			prefix = info.mapNamespace(attr.namespace, namespaceContext);
			attr.prefixOffset = sb.length();
			sb.append(prefix);
			attr.prefixLength = sb.length() - attr.prefixOffset;
		}
		// [Attribute] dgmnodekind
		if(hasDgmnodekind) {
			if(info.attributes[info.attributeCount] == null)
				info.attributes[info.attributeCount] = info.newAttribute();
			net.solbero.core.xml.ElementInfo.AttributeInfo attr = info.attributes[info.attributeCount];
			info.attributeCount++;
			attr.kind = 0;
			StringBuffer sb = info.buf;
			final int valueStart = sb.length();
			// Like regroupid, a BigInteger written in decimal, with null giving an empty value.
			if(dgmNodeKind != null)
				sb.append(dgmNodeKind);
			attr.valueOffset = valueStart;
			attr.valueLength = sb.length() - valueStart;

			// set name information
			final int nameStart = sb.length();
			sb.append("dgmnodekind");
			attr.nameOffset = nameStart;
			attr.nameLength = sb.length() - nameStart;
			// set namespace and prefix information
			attr.namespace = net.solbero.core.xml.XmlNamespace.openxml_vml_office;
			prefix = info.mapNamespace(attr.namespace, namespaceContext);
			attr.prefixOffset = sb.length();
			sb.append(prefix);
			attr.prefixLength = sb.length() - attr.prefixOffset;
		}
		// [Attribute] dgmlayoutmru
		if(hasDgmlayoutmru) {
			if(info.attributes[info.attributeCount] == null)
				info.attributes[info.attributeCount] = info.newAttribute();
			net.solbero.core.xml.ElementInfo.AttributeInfo attr = info.attributes[info.attributeCount];
			info.attributeCount++;
			attr.kind = 0;
			StringBuffer sb = info.buf;
			final int valueStart = sb.length();
			// dgmlayoutmru normally finds the diagram-layout mapper already cached, either by
			// dgmlayout or by an earlier handler.
			if(parent.diagramLayoutEnum == null)
				parent.diagramLayoutEnum = writeContext.getForeignType(net.solbero.core.xml.XmlNamespace.openxml_vml_office, "ST_DiagramLayout");
			((net.solbero.core.xml.EnumerationMapper) parent.diagramLayoutEnum).unmapEnumeration(sb, dgmLayoutMruValue);
			attr.valueOffset = valueStart;
			attr.valueLength = sb.length() - valueStart;

			// set name information
			final int nameStart = sb.length();
			sb.append("dgmlayoutmru");
			attr.nameOffset = nameStart;
			attr.nameLength = sb.length() - nameStart;
			// set namespace and prefix information
			attr.namespace = net.solbero.core.xml.XmlNamespace.openxml_vml_office;
			prefix = info.mapNamespace(attr.namespace, namespaceContext);
			attr.prefixOffset = sb.length();
			sb.append(prefix);
			attr.prefixLength = sb.length() - attr.prefixOffset;
		}
		// [Attribute] insetmode
		if(hasInsetmode) {
			if(info.attributes[info.attributeCount] == null)
				info.attributes[info.attributeCount] = info.newAttribute();
			net.solbero.core.xml.ElementInfo.AttributeInfo attr = info.attributes[info.attributeCount];
			info.attributeCount++;
			attr.kind = 0;
			StringBuffer sb = info.buf;
			final int valueStart = sb.length();
			// insetmode is mapped through ST_InsetMode, cached in parent.insetModeEnum.
			if(parent.insetModeEnum == null)
				parent.insetModeEnum = writeContext.getForeignType(net.solbero.core.xml.XmlNamespace.openxml_vml_office, "ST_InsetMode");
			((net.solbero.core.xml.EnumerationMapper) parent.insetModeEnum).unmapEnumeration(sb, insetModeValue);
			attr.valueOffset = valueStart;
			attr.valueLength = sb.length() - valueStart;

			// set name information
			final int nameStart = sb.length();
			sb.append("insetmode");
			attr.nameOffset = nameStart;
			attr.nameLength = sb.length() - nameStart;
			// set namespace and prefix information
			attr.namespace = net.solbero.core.xml.XmlNamespace.openxml_vml_office;
			prefix = info.mapNamespace(attr.namespace, namespaceContext);
			attr.prefixOffset = sb.length();
			sb.append(prefix);
			attr.prefixLength = sb.length() - attr.prefixOffset;
		}
		// [Attribute] opacity
		if(hasOpacity) {
			if(info.attributes[info.attributeCount] == null)
				info.attributes[info.attributeCount] = info.newAttribute();
			net.solbero.core.xml.ElementInfo.AttributeInfo attr = info.attributes[info.attributeCount];
			info.attributeCount++;
			attr.kind = 0;
			StringBuffer sb = info.buf;
			final int valueStart = sb.length();
			// From opacity through fillcolor the attributes are unprefixed again, even the
			// enumerated ones such as stroked and filled.
			if(opacity != null)
				sb.append(opacity);
			attr.valueOffset = valueStart;
			attr.valueLength = sb.length() - valueStart;

			// set name information
			final int nameStart = sb.length();
			sb.append("opacity");
			attr.nameOffset = nameStart;
			attr.nameLength = sb.length() - nameStart;
			// set namespace and prefix information
			attr.prefixLength = 0;
			attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
		}
		// [Attribute] stroked
		if(hasStroked) {
			if(info.attributes[info.attributeCount] == null)
				info.attributes[info.attributeCount] = info.newAttribute();
			net.solbero.core.xml.ElementInfo.AttributeInfo attr = info.attributes[info.attributeCount];
			info.attributeCount++;
			attr.kind = 0;
			StringBuffer sb = info.buf;
			final int valueStart = sb.length();
			// stroked uses the true/false mapper but, unlike oned and the others above, gets no
			// prefix.
			if(parent.trueFalseEnum == null)
				parent.trueFalseEnum = writeContext.getForeignType(net.solbero.core.xml.XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
			((net.solbero.core.xml.EnumerationMapper) parent.trueFalseEnum).unmapEnumeration(sb, strokedValue);
			attr.valueOffset = valueStart;
			attr.valueLength = sb.length() - valueStart;

			// set name information
			final int nameStart = sb.length();
			sb.append("stroked");
			attr.nameOffset = nameStart;
			attr.nameLength = sb.length() - nameStart;
			// set namespace and prefix information
			attr.prefixLength = 0;
			attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
		}
		// [Attribute] strokecolor
		if(hasStrokecolor) {
			if(info.attributes[info.attributeCount] == null)
				info.attributes[info.attributeCount] = info.newAttribute();
			net.solbero.core.xml.ElementInfo.AttributeInfo attr = info.attributes[info.attributeCount];
			info.attributeCount++;
			attr.kind = 0;
			StringBuffer sb = info.buf;
			final int valueStart = sb.length();
			// strokecolor is a plain unprefixed string.
			if(strokeColor != null)
				sb.append(strokeColor);
			attr.valueOffset = valueStart;
			attr.valueLength = sb.length() - valueStart;

			// set name information
			final int nameStart = sb.length();
			sb.append("strokecolor");
			attr.nameOffset = nameStart;
			attr.nameLength = sb.length() - nameStart;
			// set namespace and prefix information
			attr.prefixLength = 0;
			attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
		}
		// [Attribute] strokeweight
		if(hasStrokeweight) {
			if(info.attributes[info.attributeCount] == null)
				info.attributes[info.attributeCount] = info.newAttribute();
			net.solbero.core.xml.ElementInfo.AttributeInfo attr = info.attributes[info.attributeCount];
			info.attributeCount++;
			attr.kind = 0;
			StringBuffer sb = info.buf;
			final int valueStart = sb.length();
			// strokeweight is a plain unprefixed string, written as stored.
			if(strokeWeight != null)
				sb.append(strokeWeight);
			attr.valueOffset = valueStart;
			attr.valueLength = sb.length() - valueStart;

			// set name information
			final int nameStart = sb.length();
			sb.append("strokeweight");
			attr.nameOffset = nameStart;
			attr.nameLength = sb.length() - nameStart;
			// set namespace and prefix information
			attr.prefixLength = 0;
			attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
		}
		// [Attribute] insetpen
		if(hasInsetpen) {
			if(info.attributes[info.attributeCount] == null)
				info.attributes[info.attributeCount] = info.newAttribute();
			net.solbero.core.xml.ElementInfo.AttributeInfo attr = info.attributes[info.attributeCount];
			info.attributeCount++;
			attr.kind = 0;
			StringBuffer sb = info.buf;
			final int valueStart = sb.length();
			// insetpen is an unprefixed true/false value.
			if(parent.trueFalseEnum == null)
				parent.trueFalseEnum = writeContext.getForeignType(net.solbero.core.xml.XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
			((net.solbero.core.xml.EnumerationMapper) parent.trueFalseEnum).unmapEnumeration(sb, insetPenValue);
			attr.valueOffset = valueStart;
			attr.valueLength = sb.length() - valueStart;

			// set name information
			final int nameStart = sb.length();
			sb.append("insetpen");
			attr.nameOffset = nameStart;
			attr.nameLength = sb.length() - nameStart;
			// set namespace and prefix information
			attr.prefixLength = 0;
			attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
		}
		// [Attribute] chromakey
		if(hasChromakey) {
			if(info.attributes[info.attributeCount] == null)
				info.attributes[info.attributeCount] = info.newAttribute();
			net.solbero.core.xml.ElementInfo.AttributeInfo attr = info.attributes[info.attributeCount];
			info.attributeCount++;
			attr.kind = 0;
			StringBuffer sb = info.buf;
			final int valueStart = sb.length();
			// chromakey is a plain unprefixed string.
			if(chromaKey != null)
				sb.append(chromaKey);
			attr.valueOffset = valueStart;
			attr.valueLength = sb.length() - valueStart;

			// set name information
			final int nameStart = sb.length();
			sb.append("chromakey");
			attr.nameOffset = nameStart;
			attr.nameLength = sb.length() - nameStart;
			// set namespace and prefix information
			attr.prefixLength = 0;
			attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
		}
		// [Attribute] filled
		if(hasFilled) {
			if(info.attributes[info.attributeCount] == null)
				info.attributes[info.attributeCount] = info.newAttribute();
			net.solbero.core.xml.ElementInfo.AttributeInfo attr = info.attributes[info.attributeCount];
			info.attributeCount++;
			attr.kind = 0;
			StringBuffer sb = info.buf;
			final int valueStart = sb.length();
			// filled is an unprefixed true/false value.
			if(parent.trueFalseEnum == null)
				parent.trueFalseEnum = writeContext.getForeignType(net.solbero.core.xml.XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
			((net.solbero.core.xml.EnumerationMapper) parent.trueFalseEnum).unmapEnumeration(sb, filledValue);
			attr.valueOffset = valueStart;
			attr.valueLength = sb.length() - valueStart;

			// set name information
			final int nameStart = sb.length();
			sb.append("filled");
			attr.nameOffset = nameStart;
			attr.nameLength = sb.length() - nameStart;
			// set namespace and prefix information
			attr.prefixLength = 0;
			attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
		}
		// [Attribute] fillcolor
		if(hasFillColor) {
			if(info.attributes[info.attributeCount] == null)
				info.attributes[info.attributeCount] = info.newAttribute();
			net.solbero.core.xml.ElementInfo.AttributeInfo attr = info.attributes[info.attributeCount];
			info.attributeCount++;
			attr.kind = 0;
			StringBuffer sb = info.buf;
			final int valueStart = sb.length();
			// fillcolor is the last unprefixed attribute in write order.
			if(fillColor != null)
				sb.append(fillColor);
			attr.valueOffset = valueStart;
			attr.valueLength = sb.length() - valueStart;

			// set name information
			final int nameStart = sb.length();
			sb.append("fillcolor");
			attr.nameOffset = nameStart;
			attr.nameLength = sb.length() - nameStart;
			// set namespace and prefix information
			attr.prefixLength = 0;
			attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
		}
		// [Attribute] spt
		if(hasSpt) {
			if(info.attributes[info.attributeCount] == null)
				info.attributes[info.attributeCount] = info.newAttribute();
			net.solbero.core.xml.ElementInfo.AttributeInfo attr = info.attributes[info.attributeCount];
			info.attributeCount++;
			attr.kind = 0;
			StringBuffer sb = info.buf;
			final int valueStart = sb.length();
			// spt is a float like hrpct and is written through Float.toString, so 202f gives
			// 202.0; unlike fillcolor it carries the office prefix.
			sb.append(spt);
			attr.valueOffset = valueStart;
			attr.valueLength = sb.length() - valueStart;

			// set name information
			final int nameStart = sb.length();
			sb.append("spt");
			attr.nameOffset = nameStart;
			attr.nameLength = sb.length() - nameStart;
			// set namespace and prefix information
			attr.namespace = net.solbero.core.xml.XmlNamespace.openxml_vml_office;
			prefix = info.mapNamespace(attr.namespace, namespaceContext);
			attr.prefixOffset = sb.length();
			sb.append(prefix);
			attr.prefixLength = sb.length() - attr.prefixOffset;
		}
		// [Attribute] connectortype
		if(hasConnectorType) {
			if(info.attributes[info.attributeCount] == null)
				info.attributes[info.attributeCount] = info.newAttribute();
			net.solbero.core.xml.ElementInfo.AttributeInfo attr = info.attributes[info.attributeCount];
			info.attributeCount++;
			attr.kind = 0;
			StringBuffer sb = info.buf;
			final int valueStart = sb.length();
			// connectortype uses the ST_ConnectorType mapper, cached in parent.connectorTypeType.
			if(parent.connectorTypeType == null)
				parent.connectorTypeType = writeContext.getForeignType(net.solbero.core.xml.XmlNamespace.openxml_vml_office, "ST_ConnectorType");
			((net.solbero.core.xml.EnumerationMapper) parent.connectorTypeType).unmapEnumeration(sb, connectorTypeValue);
			attr.valueOffset = valueStart;
			attr.valueLength = sb.length() - valueStart;

			// set name information
			final int nameStart = sb.length();
			sb.append("connectortype");
			attr.nameOffset = nameStart;
			attr.nameLength = sb.length() - nameStart;
			// set namespace and prefix information
			attr.namespace = net.solbero.core.xml.XmlNamespace.openxml_vml_office;
			prefix = info.mapNamespace(attr.namespace, namespaceContext);
			attr.prefixOffset = sb.length();
			sb.append(prefix);
			attr.prefixLength = sb.length() - attr.prefixOffset;
		}
		// [Attribute] bwmode
		if(hasBwMode) {
			if(info.attributes[info.attributeCount] == null)
				info.attributes[info.attributeCount] = info.newAttribute();
			net.solbero.core.xml.ElementInfo.AttributeInfo attr = info.attributes[info.attributeCount];
			info.attributeCount++;
			attr.kind = 0;
			StringBuffer sb = info.buf;
			final int valueStart = sb.length();
			// bwmode, bwpure and bwnormal all share the ST_BWMode mapper in parent.bwModeEnum.
			if(parent.bwModeEnum == null)
				parent.bwModeEnum = writeContext.getForeignType(net.solbero.core.xml.XmlNamespace.openxml_vml_office, "ST_BWMode");
			((net.solbero.core.xml.EnumerationMapper) parent.bwModeEnum).unmapEnumeration(sb, bwModeValue);
			attr.valueOffset = valueStart;
			attr.valueLength = sb.length() - valueStart;

			// set name information
			final int nameStart = sb.length();
			sb.append("bwmode");
			attr.nameOffset = nameStart;
			attr.nameLength = sb.length() - nameStart;
			// set namespace and prefix information
			attr.namespace = net.solbero.core.xml.XmlNamespace.openxml_vml_office;
			prefix = info.mapNamespace(attr.namespace, namespaceContext);
			attr.prefixOffset = sb.length();
			sb.append(prefix);
			attr.prefixLength = sb.length() - attr.prefixOffset;
		}
		// [Attribute] bwpure
		if(hasBwPure) {
			if(info.attributes[info.attributeCount] == null)
				info.attributes[info.attributeCount] = info.newAttribute();
			net.solbero.core.xml.ElementInfo.AttributeInfo attr = info.attributes[info.attributeCount];
			info.attributeCount++;
			attr.kind = 0;
			StringBuffer sb = info.buf;
			final int valueStart = sb.length();
			// bwpure reuses the black-and-white mapper cached by bwmode or an earlier handler.
			if(parent.bwModeEnum == null)
				parent.bwModeEnum = writeContext.getForeignType(net.solbero.core.xml.XmlNamespace.openxml_vml_office, "ST_BWMode");
			((net.solbero.core.xml.EnumerationMapper) parent.bwModeEnum).unmapEnumeration(sb, bwPureValue);
			attr.valueOffset = valueStart;
			attr.valueLength = sb.length() - valueStart;

			// set name information
			final int nameStart = sb.length();
			sb.append("bwpure");
			attr.nameOffset = nameStart;
			attr.nameLength = sb.length() - nameStart;
			// set namespace and prefix information
			attr.namespace = net.solbero.core.xml.XmlNamespace.openxml_vml_office;
			prefix = info.mapNamespace(attr.namespace, namespaceContext);
			attr.prefixOffset = sb.length();
			sb.append(prefix);
			attr.prefixLength = sb.length() - attr.prefixOffset;
		}
		// [Attribute] bwnormal
		if(hasBwNormal) {
			if(info.attributes[info.attributeCount] == null)
				info.attributes[info.attributeCount] = info.newAttribute();
			net.solbero.core.xml.ElementInfo.AttributeInfo attr = info.attributes[info.attributeCount];
			info.attributeCount++;
			attr.kind = 0;
			StringBuffer sb = info.buf;
			final int valueStart = sb.length();
			// bwnormal is the third user of the shared black-and-white mapper.
			if(parent.bwModeEnum == null)
				parent.bwModeEnum = writeContext.getForeignType(net.solbero.core.xml.XmlNamespace.openxml_vml_office, "ST_BWMode");
			((net.solbero.core.xml.EnumerationMapper) parent.bwModeEnum).unmapEnumeration(sb, bwNormalValue);
			attr.valueOffset = valueStart;
			attr.valueLength = sb.length() - valueStart;

			// set name information
			final int nameStart = sb.length();
			sb.append("bwnormal");
			attr.nameOffset = nameStart;
			attr.nameLength = sb.length() - nameStart;
			// set namespace and prefix information
			attr.namespace = net.solbero.core.xml.XmlNamespace.openxml_vml_office;
			prefix = info.mapNamespace(attr.namespace, namespaceContext);
			attr.prefixOffset = sb.length();
			sb.append(prefix);
			attr.prefixLength = sb.length() - attr.prefixOffset;
		}
		// [Attribute] forcedash
		if(hasForceDash) {
			if(info.attributes[info.attributeCount] == null)
				info.attributes[info.attributeCount] = info.newAttribute();
			net.solbero.core.xml.ElementInfo.AttributeInfo attr = info.attributes[info.attributeCount];
			info.attributeCount++;
			attr.kind = 0;
			StringBuffer sb = info.buf;
			final int valueStart = sb.length();
			// forcedash goes back to the true/false mapper.
			if(parent.trueFalseEnum == null)
				parent.trueFalseEnum = writeContext.getForeignType(net.solbero.core.xml.XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
			((net.solbero.core.xml.EnumerationMapper) parent.trueFalseEnum).unmapEnumeration(sb, forceDashValue);
			attr.valueOffset = valueStart;
			attr.valueLength = sb.length() - valueStart;

			// set name information
			final int nameStart = sb.length();
			sb.append("forcedash");
			attr.nameOffset = nameStart;
			attr.nameLength = sb.length() - nameStart;
			// set namespace and prefix information
			attr.namespace = net.solbero.core.xml.XmlNamespace.openxml_vml_office;
			prefix = info.mapNamespace(attr.namespace, namespaceContext);
			attr.prefixOffset = sb.length();
			sb.append(prefix);
			attr.prefixLength = sb.length() - attr.prefixOffset;
		}
		// [Attribute] oleicon
		if(hasOleIcon) {
			if(info.attributes[info.attributeCount] == null)
				info.attributes[info.attributeCount] = info.newAttribute();
			net.solbero.core.xml.ElementInfo.AttributeInfo attr = info.attributes[info.attributeCount];
			info.attributeCount++;
			attr.kind = 0;
			StringBuffer sb = info.buf;
			final int valueStart = sb.length();
			// oleicon uses the true/false mapper and the office prefix.
			if(parent.trueFalseEnum == null)
				parent.trueFalseEnum = writeContext.getForeignType(net.solbero.core.xml.XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
			((net.solbero.core.xml.EnumerationMapper) parent.trueFalseEnum).unmapEnumeration(sb, oleIconValue);
			attr.valueOffset = valueStart;
			attr.valueLength = sb.length() - valueStart;

			// set name information
			final int nameStart = sb.length();
			sb.append("oleicon");
			attr.nameOffset = nameStart;
			attr.nameLength = sb.length() - nameStart;
			// set namespace and prefix information
			attr.namespace = net.solbero.core.xml.XmlNamespace.openxml_vml_office;
			prefix = info.mapNamespace(attr.namespace, namespaceContext);
			attr.prefixOffset = sb.length();
			sb.append(prefix);
			attr.prefixLength = sb.length() - attr.prefixOffset;
		}
		// [Attribute] ole
		if(hasOle) {
			if(info.attributes[info.attributeCount] == null)
				info.attributes[info.attributeCount] = info.newAttribute();
			net.solbero.core.xml.ElementInfo.AttributeInfo attr = info.attributes[info.attributeCount];
			info.attributeCount++;
			attr.kind = 0;
			StringBuffer sb = info.buf;
			final int valueStart = sb.length();
			// ole alone is mapped through ST_TrueFalseBlank, cached separately in
			// parent.trueFalseBlankType, so oleValue is read as an index of that mapper and not of
			// ST_TrueFalse.
			if(parent.trueFalseBlankType == null)
				parent.trueFalseBlankType = writeContext.getForeignType(net.solbero.core.xml.XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalseBlank");
			((net.solbero.core.xml.EnumerationMapper) parent.trueFalseBlankType).unmapEnumeration(sb, oleValue);
			attr.valueOffset = valueStart;
			attr.valueLength = sb.length() - valueStart;

			// set name information
			final int nameStart = sb.length();
			sb.append("ole");
			attr.nameOffset = nameStart;
			attr.nameLength = sb.length() - nameStart;
			// set namespace and prefix information
			attr.namespace = net.solbero.core.xml.XmlNamespace.openxml_vml_office;
			prefix = info.mapNamespace(attr.namespace, namespaceContext);
			attr.prefixOffset = sb.length();
			sb.append(prefix);
			attr.prefixLength = sb.length() - attr.prefixOffset;
		}
		// [Attribute] preferrelative
		if(hasPreferRelative) {
			if(info.attributes[info.attributeCount] == null)
				info.attributes[info.attributeCount] = info.newAttribute();
			net.solbero.core.xml.ElementInfo.AttributeInfo attr = info.attributes[info.attributeCount];
			info.attributeCount++;
			attr.kind = 0;
			StringBuffer sb = info.buf;
			final int valueStart = sb.length();
			// preferrelative uses the true/false mapper and the office prefix.
			if(parent.trueFalseEnum == null)
				parent.trueFalseEnum = writeContext.getForeignType(net.solbero.core.xml.XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
			((net.solbero.core.xml.EnumerationMapper) parent.trueFalseEnum).unmapEnumeration(sb, preferrelativeValue);
			attr.valueOffset = valueStart;
			attr.valueLength = sb.length() - valueStart;

			// set name information
			final int nameStart = sb.length();
			sb.append("preferrelative");
			attr.nameOffset = nameStart;
			attr.nameLength = sb.length() - nameStart;
			// set namespace and prefix information
			attr.namespace = net.solbero.core.xml.XmlNamespace.openxml_vml_office;
			prefix = info.mapNamespace(attr.namespace, namespaceContext);
			attr.prefixOffset = sb.length();
			sb.append(prefix);
			attr.prefixLength = sb.length() - attr.prefixOffset;
		}
		// [Attribute] cliptowrap
		if(hasClipToWrap) {
			if(info.attributes[info.attributeCount] == null)
				info.attributes[info.attributeCount] = info.newAttribute();
			net.solbero.core.xml.ElementInfo.AttributeInfo attr = info.attributes[info.attributeCount];
			info.attributeCount++;
			attr.kind = 0;
			StringBuffer sb = info.buf;
			final int valueStart = sb.length();
			// cliptowrap uses the true/false mapper and the office prefix.
			if(parent.trueFalseEnum == null)
				parent.trueFalseEnum = writeContext.getForeignType(net.solbero.core.xml.XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
			((net.solbero.core.xml.EnumerationMapper) parent.trueFalseEnum).unmapEnumeration(sb, clipToWrapValue);
			attr.valueOffset = valueStart;
			attr.valueLength = sb.length() - valueStart;

			// set name information
			final int nameStart = sb.length();
			sb.append("cliptowrap");
			attr.nameOffset = nameStart;
			attr.nameLength = sb.length() - nameStart;
			// set namespace and prefix information
			attr.namespace = net.solbero.core.xml.XmlNamespace.openxml_vml_office;
			prefix = info.mapNamespace(attr.namespace, namespaceContext);
			attr.prefixOffset = sb.length();
			sb.append(prefix);
			attr.prefixLength = sb.length() - attr.prefixOffset;
		}
		// [Attribute] clip
		if(hasClip) {
			if(info.attributes[info.attributeCount] == null)
				info.attributes[info.attributeCount] = info.newAttribute();
			net.solbero.core.xml.ElementInfo.AttributeInfo attr = info.attributes[info.attributeCount];
			info.attributeCount++;
			attr.kind = 0;
			StringBuffer sb = info.buf;
			final int valueStart = sb.length();
			// clip uses the true/false mapper like cliptowrap.
			if(parent.trueFalseEnum == null)
				parent.trueFalseEnum = writeContext.getForeignType(net.solbero.core.xml.XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
			((net.solbero.core.xml.EnumerationMapper) parent.trueFalseEnum).unmapEnumeration(sb, clipValue);
			attr.valueOffset = valueStart;
			attr.valueLength = sb.length() - valueStart;

			// set name information
			final int nameStart = sb.length();
			sb.append("clip");
			attr.nameOffset = nameStart;
			attr.nameLength = sb.length() - nameStart;
			// set namespace and prefix information
			attr.namespace = net.solbero.core.xml.XmlNamespace.openxml_vml_office;
			prefix = info.mapNamespace(attr.namespace, namespaceContext);
			attr.prefixOffset = sb.length();
			sb.append(prefix);
			// clip is the last block, so when present it holds the highest occupied slot,
			// attributeCount - 1.
			attr.prefixLength = sb.length() - attr.prefixOffset;
		}
	}

	/**
	 * Object.clone makes a field-by-field copy: the attribute strings and BigIntegers are shared
	 * references to immutable values, and the parent stays shared.
	 */
	@Override
	public final Object clone() {
		try {
			VmlShapeHandler copy = (VmlShapeHandler) super.clone();
			// Dropping the cursor leaves the copy unbound, so unbind or resolveRef on it needs a
			// sendEvent first.
			copy.xmlState = null;
			return copy;
		} catch (CloneNotSupportedException e) {
			// Not reached while the class implements Cloneable, since Object.clone throws this
			// exception only for classes that do not.
			throw(new Error("Can't happen???"));
		}
	}

	/**
	 * Does nothing; no values are taken from the cursor here.
	 */
	@Override
	public void setVariables(net.solbero.core.xml.XmlCursor xmlState) throws IOException {
	}

	/**
	 * Binds the cursor for later unbind and resolveRef, then announces the element start: to the
	 * handler registered for the vml-main namespace when there is one, otherwise to the cursor's
	 * general event handler.
	 */
	@Override
	public final void sendEvent(net.solbero.core.xml.XmlCursor xmlState) throws IOException {

		this.xmlState = xmlState;

		// handle namespace
		net.solbero.core.xml.ElementEventListener l;
		// The parse state of the current level supplies the element id and the ElementInfo handed
		// on to the handler.
		net.solbero.core.xml.ParseState parseState = xmlState.levels[xmlState.elementLevel];
		l = xmlState.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_vml_main);
		// The registered listener is cast to DefaultVmlMainHandler, so any other listener type
		// registered for this namespace fails with ClassCastException. openVmlChild also receives
		// this handler itself.
		if(l != null) {
			((DefaultVmlMainHandler) l).openVmlChild(parseState.elementId, parseState.element, this);
			// Records the listener on this level's parse state. sendEndEvent does not read it back
			// but looks the handler up again.
			parseState.namespaceHandler = l;
		} else {
			// With no vml-main handler the start goes to the generic eventHandler, and
			// namespaceHandler is left unchanged.
			xmlState.eventHandler.startElement(parseState.element);
		}
	}

	/**
	 * Mirrors sendEvent for the element end with the same handler lookup, and neither rebinds nor
	 * clears xmlState.
	 */
	@Override
	public final void sendEndEvent(net.solbero.core.xml.XmlCursor xmlState) throws IOException {
		net.solbero.core.xml.ParseState parseState = xmlState.levels[xmlState.elementLevel];
		net.solbero.core.xml.ElementEventListener l = xmlState.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_vml_main);
		if(l != null) {
			((DefaultVmlMainHandler) l).closeVmlElement6(parseState.elementId, parseState.element);
		} else {
			// Without a vml-main handler the end goes to the generic handler, matching the
			// fallback in sendEvent.
			xmlState.eventHandler.endElement(parseState.element);
		}
	}

	/**
	 * Returns false in every case, since resolved is never changed; the event and originalState
	 * arguments are not read.
	 */
	@Override
	public boolean resolveRef(net.solbero.core.xml.XmlCursor xmlState, int event, net.solbero.core.xml.StreamState originalState) throws IOException {
		// reactivates the cursor bound by the last sendEvent; the passed cursor is not used
		net.solbero.core.xml.XmlCursor active = this.xmlState;
		boolean resolved = false;
		// Writes back the same reference it just read, so the binding is unchanged. makeActive
		// then needs that cursor to be non-null, which holds only after sendEvent.
		this.xmlState = active;
		this.xmlState.makeActive();

		return resolved;
	}

	/**
	 * Reads the next child of the current shape element and runs a state machine until a child
	 * type is set up or the children end. It ends with setupElement's result when that is not
	 * negative, and 0 otherwise. The step state lives in the level's parse state, so the walk
	 * resumes across calls. Example: a child of kind 2091 at state 1 goes through 1, 2, 4
	 * (sequence, giving 5), 5 and 7 (choice, giving 11), then case 11 stores state 6 and calls
	 * setupElement(2091, parent.fillType).
	 */
	@Override
	public final int moveNextChild(final net.solbero.core.xml.XmlCursor xmlState) throws IOException {
		// -1 keeps the loop running; any value of 0 or more ends it and is returned.
		int nextState = -1;
		net.solbero.core.xml.ParseState parseState = xmlState.levels[xmlState.elementLevel];
		// Reads the enclosing element one level up, so elementLevel must be at least 1. A parent
		// flagged elementEmpty has no children, and the method returns 0 before reading anything.
		final net.solbero.core.xml.ElementInfo parentElement = xmlState.levels[xmlState.elementLevel - 1].element;
		if(parentElement.elementEmpty) return 0;
		// The same three numbers go to the reader here and to every invalidElement call below. A
		// null result from the reader also ends the walk with 0.
		net.solbero.core.xml.ElementInfo element = xmlState.readElementWithMC(this.parent, false, 28252, 28253, 28254);
		if (element == null) return 0;
		// Cleared once a child has been read, before any state is processed.
		parseState.inPreorder = false;
		while(nextState < 0) {
			// Several cases fall through on purpose: 1 into 2, 3 into 4, and 6 into 7. Each break
			// returns to the loop test, so only a set-up child or the end state stops the loop.
			switch (parseState.elementState) {
				// State 0 is the end state. NOELEMENT returns 0, while any other element goes to
				// invalidElement and whatever it returns is tested again in state 0.
				case 0 : if (element == net.solbero.core.xml.ElementInfo.NOELEMENT)
					nextState = 0;
				else
					element = xmlState.invalidElement(element, 28252, 28253, 28254);
				break;

				// State 1 also sets recovery state 2 with recovery index 0 before falling into the
				// attribute step.
				case 1 : // begin element
					parseState.recoveryState = 2;
					parseState.recoveryIndex = 0;
				case 2 : // attributes
					// The incoming elementIndex is parked in saveCount1, and counting restarts at
					// 0 for the child sequence.
					parseState.saveCount1 = parseState.elementIndex;
					parseState.elementIndex = 0;
					parseState.elementState = 4;
				break;

				case 3 : // next element
					// State 3 advances to the next sequence position and falls into state 4.
					parseState.elementIndex++;
				case 4 : // start element
					// nextSequenceState yields 5 for any of the 25 recognised child kinds and 0
					// for anything else, which sends the walk to the end state.
					parseState.elementState = nextSequenceState (xmlState, element);
				break;

				case 5 : // save element state
					// State 5 saves the sequence index in saveCount2 and restarts the index for
					// the choice.
					parseState.saveCount2 = parseState.elementIndex;
					parseState.elementIndex = 0;
					parseState.elementState = 7;
				break;

				case 6 : // next alternative
					// Each set-up child leaves the walk at state 6. The next call increments
					// elementIndex and picks the alternative for the next element.
					parseState.elementIndex++;
				case 7 : // element
					// nextChoiceState sends each recognised kind to its own state from 8 to 32,
					// and anything else to 3, the next sequence position.
					parseState.elementState = nextChoiceState (xmlState, element);
				break;

				// Cases 8 to 28 share one pattern. On NOELEMENT a warning with the element path is
				// logged when a logger exists, the scrub context is flagged as holding invalid XML
				// when present, and state 0 then returns 0.
				case 8 : if (element == net.solbero.core.xml.ElementInfo.NOELEMENT) {
					if(xmlState.hasLogger())
						xmlState.getLogger().logWarning("The element '" + xmlState.getFullPath() + "' ended invalidly");
					if(xmlState.hasScrubContext())
						xmlState.getScrubContext().hasInvalidXML = true;
					parseState.elementState = 0;
				} else
				if (element.elementKind != 2005) {
					// A kind other than 2005, or an unqualified element, goes to invalidElement,
					// and the loop retries state 8 with the element it returns.
					element = xmlState.invalidElement(element, 28252, 28253, 28254);
				} else
				if(!element.qualified) {
					element = xmlState.invalidElement(element, 28252, 28253, 28254);
				} else {
					// State 6 is stored before setupElement runs, so the next call resumes at the
					// choice step whatever setupElement returns.
					parseState.elementState = 6;
					// Kind 2005 is set up with the parent's path type; the kind itself serves as
					// the element id.
					nextState = xmlState.setupElement(2005, parent.pathType);
				}
				break;

				case 9 : if (element == net.solbero.core.xml.ElementInfo.NOELEMENT) {
					if(xmlState.hasLogger())
						xmlState.getLogger().logWarning("The element '" + xmlState.getFullPath() + "' ended invalidly");
					if(xmlState.hasScrubContext())
						xmlState.getScrubContext().hasInvalidXML = true;
					parseState.elementState = 0;
				} else
				if (element.elementKind != 2089) {
					element = xmlState.invalidElement(element, 28252, 28253, 28254);
				} else
				if(!element.qualified) {
					element = xmlState.invalidElement(element, 28252, 28253, 28254);
				} else {
					parseState.elementState = 6;
					// Kind 2089 is set up with the parent's formulas type, using the same
					// validation as case 8.
					nextState = xmlState.setupElement(2089, parent.formulasType);
				}
				break;

				case 10 : if (element == net.solbero.core.xml.ElementInfo.NOELEMENT) {
					if(xmlState.hasLogger())
						xmlState.getLogger().logWarning("The element '" + xmlState.getFullPath() + "' ended invalidly");
					if(xmlState.hasScrubContext())
						xmlState.getScrubContext().hasInvalidXML = true;
					parseState.elementState = 0;
				} else
				if (element.elementKind != 2090) {
					element = xmlState.invalidElement(element, 28252, 28253, 28254);
				} else
				if(!element.qualified) {
					element = xmlState.invalidElement(element, 28252, 28253, 28254);
				} else {
					parseState.elementState = 6;
					// Kind 2090 is set up with the parent's handles type.
					nextState = xmlState.setupElement(2090, parent.handlesType);
				}
				break;

				case 11 : if (element == net.solbero.core.xml.ElementInfo.NOELEMENT) {
					if(xmlState.hasLogger())
						xmlState.getLogger().logWarning("The element '" + xmlState.getFullPath() + "' ended invalidly");
					if(xmlState.hasScrubContext())
						xmlState.getScrubContext().hasInvalidXML = true;
					parseState.elementState = 0;
				} else
				if (element.elementKind != 2091) {
					element = xmlState.invalidElement(element, 28252, 28253, 28254);
				} else
				if(!element.qualified) {
					element = xmlState.invalidElement(element, 28252, 28253, 28254);
				} else {
					parseState.elementState = 6;
					// Kind 2091 is set up with the parent's fill type; this is the state reached
					// in the worked example.
					nextState = xmlState.setupElement(2091, parent.fillType);
				}
				break;

				case 12 : if (element == net.solbero.core.xml.ElementInfo.NOELEMENT) {
					if(xmlState.hasLogger())
						xmlState.getLogger().logWarning("The element '" + xmlState.getFullPath() + "' ended invalidly");
					if(xmlState.hasScrubContext())
						xmlState.getScrubContext().hasInvalidXML = true;
					parseState.elementState = 0;
				} else
				if (element.elementKind != 2092) {
					element = xmlState.invalidElement(element, 28252, 28253, 28254);
				} else
				if(!element.qualified) {
					element = xmlState.invalidElement(element, 28252, 28253, 28254);
				} else {
					parseState.elementState = 6;
					// Kind 2092 is set up with the parent's stroke type.
					nextState = xmlState.setupElement(2092, parent.strokeType);
				}
				break;

				case 13 : if (element == net.solbero.core.xml.ElementInfo.NOELEMENT) {
					if(xmlState.hasLogger())
						xmlState.getLogger().logWarning("The element '" + xmlState.getFullPath() + "' ended invalidly");
					if(xmlState.hasScrubContext())
						xmlState.getScrubContext().hasInvalidXML = true;
					parseState.elementState = 0;
				} else
				if (element.elementKind != 2093) {
					element = xmlState.invalidElement(element, 28252, 28253, 28254);
				} else
				if(!element.qualified) {
					element = xmlState.invalidElement(element, 28252, 28253, 28254);
				} else {
					parseState.elementState = 6;
					// Kind 2093 is set up with the parent's shadow type.
					nextState = xmlState.setupElement(2093, parent.shadowType);
				}
				break;

				case 14 : if (element == net.solbero.core.xml.ElementInfo.NOELEMENT) {
					if(xmlState.hasLogger())
						xmlState.getLogger().logWarning("The element '" + xmlState.getFullPath() + "' ended invalidly");
					if(xmlState.hasScrubContext())
						xmlState.getScrubContext().hasInvalidXML = true;
					parseState.elementState = 0;
				} else
				if (element.elementKind != 2094) {
					element = xmlState.invalidElement(element, 28252, 28253, 28254);
				} else
				if(!element.qualified) {
					element = xmlState.invalidElement(element, 28252, 28253, 28254);
				} else {
					parseState.elementState = 6;
					// Kind 2094 is set up with the parent's textbox type.
					nextState = xmlState.setupElement(2094, parent.textboxType);
				}
				break;

				case 15 : if (element == net.solbero.core.xml.ElementInfo.NOELEMENT) {
					if(xmlState.hasLogger())
						xmlState.getLogger().logWarning("The element '" + xmlState.getFullPath() + "' ended invalidly");
					if(xmlState.hasScrubContext())
						xmlState.getScrubContext().hasInvalidXML = true;
					parseState.elementState = 0;
				} else
				if (element.elementKind != 2095) {
					element = xmlState.invalidElement(element, 28252, 28253, 28254);
				} else
				if(!element.qualified) {
					element = xmlState.invalidElement(element, 28252, 28253, 28254);
				} else {
					parseState.elementState = 6;
					// Kind 2095 is set up with the parent's text path type.
					nextState = xmlState.setupElement(2095, parent.textPathType);
				}
				break;

				case 16 : if (element == net.solbero.core.xml.ElementInfo.NOELEMENT) {
					if(xmlState.hasLogger())
						xmlState.getLogger().logWarning("The element '" + xmlState.getFullPath() + "' ended invalidly");
					if(xmlState.hasScrubContext())
						xmlState.getScrubContext().hasInvalidXML = true;
					parseState.elementState = 0;
				} else
				if (element.elementKind != 2096) {
					element = xmlState.invalidElement(element, 28252, 28253, 28254);
				} else
				if(!element.qualified) {
					element = xmlState.invalidElement(element, 28252, 28253, 28254);
				} else {
					parseState.elementState = 6;
					// Kind 2096 is set up with the parent's image data type; it is the last of the
					// kinds whose type is held directly on parent.
					nextState = xmlState.setupElement(2096, parent.imageDataType);
				}
				break;

				case 17 : if (element == net.solbero.core.xml.ElementInfo.NOELEMENT) {
					if(xmlState.hasLogger())
						xmlState.getLogger().logWarning("The element '" + xmlState.getFullPath() + "' ended invalidly");
					if(xmlState.hasScrubContext())
						xmlState.getScrubContext().hasInvalidXML = true;
					parseState.elementState = 0;
				} else
				if (element.elementKind != 4097) {
					element = xmlState.invalidElement(element, 28252, 28253, 28254);
				} else
				if(!element.qualified) {
					element = xmlState.invalidElement(element, 28252, 28253, 28254);
				} else {
					parseState.elementState = 6;
					// Children from other namespaces resolve their type and name id through the
					// cursor on first use and cache them on parent. A null type or a name id of -1
					// means not yet looked up, so each lookup happens once per parent.
					if (parent.skewType == null) parent.skewType = xmlState.getForeignType("urn:schemas-microsoft-com:office:office", "CT_Skew");
					if (parent.skewNameId == -1) parent.skewNameId = xmlState.getForeignNameId("urn:schemas-microsoft-com:office:office", "skew");
					// skew is set up under the looked-up name id, not under its kind 4097.
					nextState = xmlState.setupElement(parent.skewNameId, parent.skewType);
				}
				break;

				case 18 : if (element == net.solbero.core.xml.ElementInfo.NOELEMENT) {
					if(xmlState.hasLogger())
						xmlState.getLogger().logWarning("The element '" + xmlState.getFullPath() + "' ended invalidly");
					if(xmlState.hasScrubContext())
						xmlState.getScrubContext().hasInvalidXML = true;
					parseState.elementState = 0;
				} else
				if (element.elementKind != 4098) {
					element = xmlState.invalidElement(element, 28252, 28253, 28254);
				} else
				if(!element.qualified) {
					element = xmlState.invalidElement(element, 28252, 28253, 28254);
				} else {
					parseState.elementState = 6;
					if (parent.extrusionType == null) parent.extrusionType = xmlState.getForeignType("urn:schemas-microsoft-com:office:office", "CT_Extrusion");
					if (parent.extrusionNameId == -1) parent.extrusionNameId = xmlState.getForeignNameId("urn:schemas-microsoft-com:office:office", "extrusion");
					// extrusion uses the same lazy lookup of type and name id as skew.
					nextState = xmlState.setupElement(parent.extrusionNameId, parent.extrusionType);
				}
				break;

				case 19 : if (element == net.solbero.core.xml.ElementInfo.NOELEMENT) {
					if(xmlState.hasLogger())
						xmlState.getLogger().logWarning("The element '" + xmlState.getFullPath() + "' ended invalidly");
					if(xmlState.hasScrubContext())
						xmlState.getScrubContext().hasInvalidXML = true;
					parseState.elementState = 0;
				} else
				if (element.elementKind != 4099) {
					element = xmlState.invalidElement(element, 28252, 28253, 28254);
				} else
				if(!element.qualified) {
					element = xmlState.invalidElement(element, 28252, 28253, 28254);
				} else {
					parseState.elementState = 6;
					if (parent.spareHandlerT == null) parent.spareHandlerT = xmlState.getForeignType("urn:schemas-microsoft-com:office:office", "CT_Callout");
					if (parent.markerAa == -1) parent.markerAa = xmlState.getForeignNameId("urn:schemas-microsoft-com:office:office", "callout");
					// callout is cached in spareHandlerT and markerAa, and those two fields are
					// passed to setupElement.
					nextState = xmlState.setupElement(parent.markerAa, parent.spareHandlerT);
				}
				break;

				case 20 : if (element == net.solbero.core.xml.ElementInfo.NOELEMENT) {
					if(xmlState.hasLogger())
						xmlState.getLogger().logWarning("The element '" + xmlState.getFullPath() + "' ended invalidly");
					if(xmlState.hasScrubContext())
						xmlState.getScrubContext().hasInvalidXML = true;
					parseState.elementState = 0;
				} else
				if (element.elementKind != 4100) {
					element = xmlState.invalidElement(element, 28252, 28253, 28254);
				} else
				if(!element.qualified) {
					element = xmlState.invalidElement(element, 28252, 28253, 28254);
				} else {
					parseState.elementState = 6;
					if (parent.lockType == null) parent.lockType = xmlState.getForeignType("urn:schemas-microsoft-com:office:office", "CT_Lock");
					if (parent.lockNameId == -1) parent.lockNameId = xmlState.getForeignNameId("urn:schemas-microsoft-com:office:office", "lock");
					// lock follows the same lazy type and name-id lookup.
					nextState = xmlState.setupElement(parent.lockNameId, parent.lockType);
				}
				break;

				case 21 : if (element == net.solbero.core.xml.ElementInfo.NOELEMENT) {
					if(xmlState.hasLogger())
						xmlState.getLogger().logWarning("The element '" + xmlState.getFullPath() + "' ended invalidly");
					if(xmlState.hasScrubContext())
						xmlState.getScrubContext().hasInvalidXML = true;
					parseState.elementState = 0;
				} else
				if (element.elementKind != 4101) {
					element = xmlState.invalidElement(element, 28252, 28253, 28254);
				} else
				if(!element.qualified) {
					element = xmlState.invalidElement(element, 28252, 28253, 28254);
				} else {
					parseState.elementState = 6;
					if (parent.spareHandlerAa == null) parent.spareHandlerAa = xmlState.getForeignType("urn:schemas-microsoft-com:office:office", "CT_ClipPath");
					if (parent.markerAc == -1) parent.markerAc = xmlState.getForeignNameId("urn:schemas-microsoft-com:office:office", "clippath");
					// clippath is cached in spareHandlerAa and markerAc.
					nextState = xmlState.setupElement(parent.markerAc, parent.spareHandlerAa);
				}
				break;

				case 22 : if (element == net.solbero.core.xml.ElementInfo.NOELEMENT) {
					if(xmlState.hasLogger())
						xmlState.getLogger().logWarning("The element '" + xmlState.getFullPath() + "' ended invalidly");
					if(xmlState.hasScrubContext())
						xmlState.getScrubContext().hasInvalidXML = true;
					parseState.elementState = 0;
				} else
				if (element.elementKind != 4102) {
					element = xmlState.invalidElement(element, 28252, 28253, 28254);
				} else
				if(!element.qualified) {
					element = xmlState.invalidElement(element, 28252, 28253, 28254);
				} else {
					parseState.elementState = 6;
					if (parent.signatureLineType == null) parent.signatureLineType = xmlState.getForeignType("urn:schemas-microsoft-com:office:office", "CT_SignatureLine");
					if (parent.signatureLineNameId == -1) parent.signatureLineNameId = xmlState.getForeignNameId("urn:schemas-microsoft-com:office:office", "signatureline");
					// signatureline is the last child looked up in the office namespace.
					nextState = xmlState.setupElement(parent.signatureLineNameId, parent.signatureLineType);
				}
				break;

				case 23 : if (element == net.solbero.core.xml.ElementInfo.NOELEMENT) {
					if(xmlState.hasLogger())
						xmlState.getLogger().logWarning("The element '" + xmlState.getFullPath() + "' ended invalidly");
					if(xmlState.hasScrubContext())
						xmlState.getScrubContext().hasInvalidXML = true;
					parseState.elementState = 0;
				} else
				if (element.elementKind != 12103) {
					element = xmlState.invalidElement(element, 28252, 28253, 28254);
				} else
				if(!element.qualified) {
					element = xmlState.invalidElement(element, 28252, 28253, 28254);
				} else {
					parseState.elementState = 6;
					if (parent.wrapType == null) parent.wrapType = xmlState.getForeignType("urn:schemas-microsoft-com:office:word", "CT_Wrap");
					if (parent.wrapNameId == -1) parent.wrapNameId = xmlState.getForeignNameId("urn:schemas-microsoft-com:office:word", "wrap");
					// wrap is looked up in the word namespace and cached in wrapType and
					// wrapNameId.
					nextState = xmlState.setupElement(parent.wrapNameId, parent.wrapType);
				}
				break;

				case 24 : if (element == net.solbero.core.xml.ElementInfo.NOELEMENT) {
					if(xmlState.hasLogger())
						xmlState.getLogger().logWarning("The element '" + xmlState.getFullPath() + "' ended invalidly");
					if(xmlState.hasScrubContext())
						xmlState.getScrubContext().hasInvalidXML = true;
					parseState.elementState = 0;
				} else
				if (element.elementKind != 12104) {
					element = xmlState.invalidElement(element, 28252, 28253, 28254);
				} else
				if(!element.qualified) {
					element = xmlState.invalidElement(element, 28252, 28253, 28254);
				} else {
					parseState.elementState = 6;
					if (parent.spareHandlerR == null) parent.spareHandlerR = xmlState.getForeignType("urn:schemas-microsoft-com:office:word", "CT_AnchorLock");
					if (parent.markerR == -1) parent.markerR = xmlState.getForeignNameId("urn:schemas-microsoft-com:office:word", "anchorlock");
					// anchorlock is cached in spareHandlerR and markerR.
					nextState = xmlState.setupElement(parent.markerR, parent.spareHandlerR);
				}
				break;

				case 25 : if (element == net.solbero.core.xml.ElementInfo.NOELEMENT) {
					if(xmlState.hasLogger())
						xmlState.getLogger().logWarning("The element '" + xmlState.getFullPath() + "' ended invalidly");
					if(xmlState.hasScrubContext())
						xmlState.getScrubContext().hasInvalidXML = true;
					parseState.elementState = 0;
				} else
				if (element.elementKind != 12105) {
					element = xmlState.invalidElement(element, 28252, 28253, 28254);
				} else
				if(!element.qualified) {
					element = xmlState.invalidElement(element, 28252, 28253, 28254);
				} else {
					parseState.elementState = 6;
					// The four border children share one cached CT_Border type in spareHandlerS,
					// but each keeps its own name id, so bordertop, borderbottom, borderleft and
					// borderright stay distinct elements.
					if (parent.spareHandlerS == null) parent.spareHandlerS = xmlState.getForeignType("urn:schemas-microsoft-com:office:word", "CT_Border");
					if (parent.markerY == -1) parent.markerY = xmlState.getForeignNameId("urn:schemas-microsoft-com:office:word", "bordertop");
					nextState = xmlState.setupElement(parent.markerY, parent.spareHandlerS);
				}
				break;

				case 26 : if (element == net.solbero.core.xml.ElementInfo.NOELEMENT) {
					if(xmlState.hasLogger())
						xmlState.getLogger().logWarning("The element '" + xmlState.getFullPath() + "' ended invalidly");
					if(xmlState.hasScrubContext())
						xmlState.getScrubContext().hasInvalidXML = true;
					parseState.elementState = 0;
				} else
				if (element.elementKind != 12106) {
					element = xmlState.invalidElement(element, 28252, 28253, 28254);
				} else
				if(!element.qualified) {
					element = xmlState.invalidElement(element, 28252, 28253, 28254);
				} else {
					parseState.elementState = 6;
					if (parent.spareHandlerS == null) parent.spareHandlerS = xmlState.getForeignType("urn:schemas-microsoft-com:office:word", "CT_Border");
					if (parent.markerS == -1) parent.markerS = xmlState.getForeignNameId("urn:schemas-microsoft-com:office:word", "borderbottom");
					// borderbottom reuses the CT_Border type that any border child has already
					// cached, and looks up only its own name id.
					nextState = xmlState.setupElement(parent.markerS, parent.spareHandlerS);
				}
				break;

				case 27 : if (element == net.solbero.core.xml.ElementInfo.NOELEMENT) {
					if(xmlState.hasLogger())
						xmlState.getLogger().logWarning("The element '" + xmlState.getFullPath() + "' ended invalidly");
					if(xmlState.hasScrubContext())
						xmlState.getScrubContext().hasInvalidXML = true;
					parseState.elementState = 0;
				} else
				if (element.elementKind != 12107) {
					element = xmlState.invalidElement(element, 28252, 28253, 28254);
				} else
				if(!element.qualified) {
					element = xmlState.invalidElement(element, 28252, 28253, 28254);
				} else {
					parseState.elementState = 6;
					if (parent.spareHandlerS == null) parent.spareHandlerS = xmlState.getForeignType("urn:schemas-microsoft-com:office:word", "CT_Border");
					if (parent.markerW == -1) parent.markerW = xmlState.getForeignNameId("urn:schemas-microsoft-com:office:word", "borderleft");
					// borderleft takes its name id from markerW and shares the border type.
					nextState = xmlState.setupElement(parent.markerW, parent.spareHandlerS);
				}
				break;

				case 28 : if (element == net.solbero.core.xml.ElementInfo.NOELEMENT) {
					if(xmlState.hasLogger())
						xmlState.getLogger().logWarning("The element '" + xmlState.getFullPath() + "' ended invalidly");
					if(xmlState.hasScrubContext())
						xmlState.getScrubContext().hasInvalidXML = true;
					parseState.elementState = 0;
				} else
				if (element.elementKind != 12108) {
					element = xmlState.invalidElement(element, 28252, 28253, 28254);
				} else
				if(!element.qualified) {
					element = xmlState.invalidElement(element, 28252, 28253, 28254);
				} else {
					parseState.elementState = 6;
					if (parent.spareHandlerS == null) parent.spareHandlerS = xmlState.getForeignType("urn:schemas-microsoft-com:office:word", "CT_Border");
					if (parent.markerX == -1) parent.markerX = xmlState.getForeignNameId("urn:schemas-microsoft-com:office:word", "borderright");
					// borderright takes its name id from markerX and shares the border type.
					nextState = xmlState.setupElement(parent.markerX, parent.spareHandlerS);
				}
				break;

				// Cases 29 to 32 test the kind first. A non-matching element does not go to
				// invalidElement; instead elementIndex is restored from saveCount3 and the walk
				// returns to choice state 6. Only a matching kind reaches the NOELEMENT and
				// qualification checks.
				case 29 : if (element.elementKind != 16109) {
					parseState.elementIndex = parseState.saveCount3;
					parseState.elementState = 6;
				} else
				if (element == net.solbero.core.xml.ElementInfo.NOELEMENT) {
					if(xmlState.hasLogger())
						xmlState.getLogger().logWarning("The element '" + xmlState.getFullPath() + "' ended invalidly");
					if(xmlState.hasScrubContext())
						xmlState.getScrubContext().hasInvalidXML = true;
					parseState.elementState = 0;
				} else
				if (element.elementKind != 16109) {
					element = xmlState.invalidElement(element, 28252, 28253, 28254);
				} else
				if(!element.qualified) {
					element = xmlState.invalidElement(element, 28252, 28253, 28254);
				} else {
					parseState.elementState = 6;
					if (parent.spareHandlerZz == null) parent.spareHandlerZz = xmlState.getForeignType("urn:schemas-microsoft-com:office:excel", "CT_ClientData");
					if (parent.markerQ == -1) parent.markerQ = xmlState.getForeignNameId("urn:schemas-microsoft-com:office:excel", "ClientData");
					// ClientData is looked up in the excel namespace and cached in spareHandlerZz
					// and markerQ.
					nextState = xmlState.setupElement(parent.markerQ, parent.spareHandlerZz);
				}
				break;

				case 30 : if (element.elementKind != 20110) {
					parseState.elementIndex = parseState.saveCount3;
					parseState.elementState = 6;
				} else
				if (element == net.solbero.core.xml.ElementInfo.NOELEMENT) {
					if(xmlState.hasLogger())
						xmlState.getLogger().logWarning("The element '" + xmlState.getFullPath() + "' ended invalidly");
					if(xmlState.hasScrubContext())
						xmlState.getScrubContext().hasInvalidXML = true;
					parseState.elementState = 0;
				} else
				if (element.elementKind != 20110) {
					element = xmlState.invalidElement(element, 28252, 28253, 28254);
				} else
				if(!element.qualified) {
					element = xmlState.invalidElement(element, 28252, 28253, 28254);
				} else {
					parseState.elementState = 6;
					if (parent.relType == null) parent.relType = xmlState.getForeignType("urn:schemas-microsoft-com:office:powerpoint", "CT_Rel");
					if (parent.textDataNameId == -1) parent.textDataNameId = xmlState.getForeignNameId("urn:schemas-microsoft-com:office:powerpoint", "textdata");
					// textdata is set up with the powerpoint CT_Rel type, cached in relType.
					nextState = xmlState.setupElement(parent.textDataNameId, parent.relType);
				}
				break;

				case 31 : if (element.elementKind != 20111) {
					parseState.elementIndex = parseState.saveCount3;
					parseState.elementState = 6;
				} else
				if (element == net.solbero.core.xml.ElementInfo.NOELEMENT) {
					if(xmlState.hasLogger())
						xmlState.getLogger().logWarning("The element '" + xmlState.getFullPath() + "' ended invalidly");
					if(xmlState.hasScrubContext())
						xmlState.getScrubContext().hasInvalidXML = true;
					parseState.elementState = 0;
				} else
				if (element.elementKind != 20111) {
					element = xmlState.invalidElement(element, 28252, 28253, 28254);
				} else
				if(!element.qualified) {
					element = xmlState.invalidElement(element, 28252, 28253, 28254);
				} else {
					parseState.elementState = 6;
					if (parent.recolorInfoType == null) parent.recolorInfoType = xmlState.getForeignType("urn:schemas-microsoft-com:office:powerpoint", "CT_RecolorInfo");
					if (parent.recolorInfoNameId == -1) parent.recolorInfoNameId = xmlState.getForeignNameId("urn:schemas-microsoft-com:office:powerpoint", "recolorinfo");
					// recolorinfo is set up with its powerpoint type, cached in recolorInfoType.
					nextState = xmlState.setupElement(parent.recolorInfoNameId, parent.recolorInfoType);
				}
				break;

				case 32 : if (element.elementKind != 20112) {
					parseState.elementIndex = parseState.saveCount3;
					parseState.elementState = 6;
				} else
				if (element == net.solbero.core.xml.ElementInfo.NOELEMENT) {
					if(xmlState.hasLogger())
						xmlState.getLogger().logWarning("The element '" + xmlState.getFullPath() + "' ended invalidly");
					if(xmlState.hasScrubContext())
						xmlState.getScrubContext().hasInvalidXML = true;
					parseState.elementState = 0;
				} else
				if (element.elementKind != 20112) {
					element = xmlState.invalidElement(element, 28252, 28253, 28254);
				} else
				if(!element.qualified) {
					element = xmlState.invalidElement(element, 28252, 28253, 28254);
				} else {
					parseState.elementState = 6;
					if (parent.tagType == null) parent.tagType = xmlState.getForeignType("urn:schemas-microsoft-com:office:powerpoint", "CT_Tag");
					if (parent.tagNameId == -1) parent.tagNameId = xmlState.getForeignNameId("urn:schemas-microsoft-com:office:powerpoint", "tag");
					// tag is the last alternative, set up with the powerpoint CT_Tag type.
					nextState = xmlState.setupElement(parent.tagNameId, parent.tagType);
				}
				break;

				// Any other state is reset to 0 through the level array, which holds the same
				// parseState object, so the next pass treats it as the end state.
				default : xmlState.levels[xmlState.elementLevel].elementState = 0;
			}
		}
		// 0 when the children end, the parent is empty or the reader returns null; otherwise
		// setupElement's result for the child just matched.
		return nextState;
	}

	// 5 when the element may start the child sequence, 0 otherwise
	private int nextSequenceState(net.solbero.core.xml.XmlCursor xmlState, net.solbero.core.xml.ElementInfo element) throws IOException {
		int nextState = 0;
		// Must accept exactly the kinds that nextChoiceState maps. A kind accepted here but
		// unknown there would cycle through states 3, 4, 5 and 7 without end, because state 5
		// restarts the index each time.
		switch (element.elementKind) {
			case 2005 : nextState = 5; break;
			case 2089 : nextState = 5; break;
			case 2090 : nextState = 5; break;
			case 2091 : nextState = 5; break;
			case 2092 : nextState = 5; break;
			case 2093 : nextState = 5; break;
			case 2094 : nextState = 5; break;
			case 2095 : nextState = 5; break;
			case 2096 : nextState = 5; break;
			case 4097 : nextState = 5; break;
			case 4098 : nextState = 5; break;
			case 4099 : nextState = 5; break;
			case 4100 : nextState = 5; break;
			case 4101 : nextState = 5; break;
			case 4102 : nextState = 5; break;
			case 12103 : nextState = 5; break;
			case 12104 : nextState = 5; break;
			case 12105 : nextState = 5; break;
			case 12106 : nextState = 5; break;
			case 12107 : nextState = 5; break;
			case 12108 : nextState = 5; break;
			case 16109 : nextState = 5; break;
			case 20110 : nextState = 5; break;
			case 20111 : nextState = 5; break;
			case 20112 : nextState = 5; break;
			default : nextState = 0;
		}
		return nextState;
	}

	// state handling the matching choice alternative, 3 when none matches
	private int nextChoiceState(net.solbero.core.xml.XmlCursor xmlState, net.solbero.core.xml.ElementInfo element) throws IOException {
		// Starting at 3 sends an unknown kind to the next sequence position instead of failing
		// here.
		int nextState = 3;
		// The returned states run from 8 to 32 in the same order as the kinds: 2096 gives 16, 4097
		// gives 17 and 20112 gives 32. A new child kind needs a case here, in nextSequenceState
		// and in moveNextChild.
		switch (element.elementKind) {
			case 2005: nextState = 8; break;
			case 2089: nextState = 9; break;
			case 2090: nextState = 10; break;
			case 2091: nextState = 11; break;
			case 2092: nextState = 12; break;
			case 2093: nextState = 13; break;
			case 2094: nextState = 14; break;
			case 2095: nextState = 15; break;
			case 2096: nextState = 16; break;
			case 4097: nextState = 17; break;
			case 4098: nextState = 18; break;
			case 4099: nextState = 19; break;
			case 4100: nextState = 20; break;
			case 4101: nextState = 21; break;
			case 4102: nextState = 22; break;
			case 12103: nextState = 23; break;
			case 12104: nextState = 24; break;
			case 12105: nextState = 25; break;
			case 12106: nextState = 26; break;
			case 12107: nextState = 27; break;
			case 12108: nextState = 28; break;
			case 16109: nextState = 29; break;
			case 20110: nextState = 30; break;
			case 20111: nextState = 31; break;
			case 20112: nextState = 32; break;
			default : nextState = 3;
		}
		return nextState;
	}
}
