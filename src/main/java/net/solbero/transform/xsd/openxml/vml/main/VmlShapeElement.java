/*
 * Holds the attributes of one VML element as typed fields, each paired with a has-flag, and moves
 * them between the parser and an element buffer. The usual call order is: sendEvent stores the
 * cursor and announces the element to a handler; loadAttributes then uses that cursor to parse
 * each attribute by kind into its field; unbind or write turns every flagged field back into text
 * through writeAttributes. Enumerated attributes become int codes through EnumerationMapper
 * objects that are fetched once and cached on the shared parent transform, which also caches the
 * foreign types used for children. moveNextChild is called repeatedly to walk the child elements
 * with a state machine whose position lives in the cursor's per-level ParseState, returning 0 when
 * no children remain. The loaded flag links the steps: readData clears it so the next load parses
 * again, and unbind writes only when it is set.
 */
package net.solbero.transform.xsd.openxml.vml.main;

/**
 * Implements CursorState so the cursor can drive it through sendEvent, loadAttributes, unbind,
 * moveNextChild and sendEndEvent. loadAttributes and unbind both read this.cursor, so sendEvent
 * must have stored a cursor before either of them runs.
 */
public final class VmlShapeElement implements Cloneable, net.solbero.core.xml.CursorState {

	/**
	 * Holds the lookup caches this class fills lazily: enum mappers, foreign child types and name
	 * ids. loadAttributes also passes it to getElementAttributeIds, and moveNextChild passes it to
	 * readElementWithMC. Caches written through it are seen by any other object that holds the
	 * same parent.
	 */
	final net.solbero.transform.xsd.openxml.vml.main.VmlMainTransform parent;
	/**
	 * True from loadAttributes until unbind or readData clears it. loadAttributes skips its work
	 * while it is set, and unbind writes only while it is set.
	 */
	public boolean loaded;
	/**
	 * loadAttributes clears this flag; no method in this class sets it true.
	 */
	public boolean modified;
	/**
	 * Per instance. A clone copies this flag together with the default codes, so a copy made after
	 * the first reset also skips initEnumDefaults.
	 */
	private boolean initialized = false;

	// property values
	public String href;
	/**
	 * Each attribute is a value field plus a has-flag, and only the flag records whether the
	 * attribute is present. resetState clears the flags but leaves most values in place, so a
	 * value can still hold data from an earlier element while its flag is false. writeAttributes
	 * emits a value only when its flag is set.
	 */
	public boolean hasHref;
	public String target;
	public boolean hasTarget;
	public String cssClass;
	public boolean hasCssClass;
	public String title;
	public boolean hasTitle;
	public String alt;
	public boolean hasAlt;
	public String coordSize;
	public boolean hasCoordSize;
	public String coordOrigin;
	public boolean hasCoordOrigin;
	public String wrapCoords;
	public boolean hasWrapCoords;
	/**
	 * The int fields ending in Value hold codes from an EnumerationMapper. A code has meaning only
	 * to the mapper that produced it, and writeAttributes passes it back to that same mapper to
	 * get the text again.
	 */
	public int printValue;
	public boolean hasPrint;
	public String id;
	public boolean hasId;
	public String style;
	public boolean hasStyle;
	public String spid;
	public boolean hasSpid;
	public int onedValue;
	public boolean hasOned;
	/**
	 * Parsed with new BigInteger, so a decimal value of any length fits without overflow. If
	 * parsing fails, hasRegroupId is left false.
	 */
	public java.math.BigInteger regroupId;
	public boolean hasRegroupId;
	public int doubleClickNotifyValue;
	public boolean hasDoubleClickNotify;
	public int buttonValue;
	public boolean hasButton;
	public int userHiddenValue;
	public boolean hasUserHidden;
	public int bulletValue;
	public boolean hasBullet;
	public int hrValue;
	public boolean hasHr;
	public int hrStdValue;
	public boolean hasHrStd;
	public int hrNoShadeValue;
	public boolean hasHrNoShade;
	/**
	 * Parsed with Float.parseFloat and written back with Float.toString, so the text can change on
	 * a round trip. For example, 50 becomes 50.0.
	 */
	public float hrPct;
	public boolean hasHrPct;
	public int hrAlignValue;
	/**
	 * Holds the mapper code for the text left, computed once by initEnumDefaults. resetState
	 * copies it into hrAlignValue, so an element without hralign still carries this code.
	 */
	public int hrAlignDefault;
	public boolean hasHrAlign;
	public int allowInCellValue;
	public boolean hasAllowInCell;
	public int allowOverlapValue;
	public boolean hasAllowOverlap;
	public int userDrawnValue;
	public boolean hasUserDrawn;
	public String borderTopColor;
	public boolean hasBorderTopColor;
	public String borderLeftColor;
	public boolean hasBorderLeftColor;
	public String borderBottomColor;
	public boolean hasBorderBottomColor;
	public String borderRightColor;
	public boolean hasBorderRightColor;
	public int dgmLayoutValue;
	public boolean hasDgmLayout;
	public java.math.BigInteger dgmNodeKind;
	public boolean hasDgmNodeKind;
	public int dgmLayoutMruValue;
	public boolean hasDgmLayoutMru;
	public int insetModeValue;
	public int insetModeDefault;
	public boolean hasInsetMode;
	public String opacity;
	public boolean hasOpacity;
	public int strokedValue;
	public boolean hasStroked;
	public String strokeColor;
	public boolean hasStrokeColor;
	public String strokeWeight;
	public boolean hasStrokeWeight;
	public int insetPenValue;
	public boolean hasInsetPen;
	public String chromaKey;
	public boolean hasChromaKey;
	public int filledValue;
	public boolean hasFilled;
	public String fillColor;
	public boolean hasFillColor;
	public float sptValue;
	public boolean hasSpt;
	public int connectorTypeValue;
	public int connectorTypeDefault;
	public boolean hasConnectorType;
	public int bwModeValue;
	public boolean hasBwMode;
	public int bwPureValue;
	public boolean hasBwPure;
	public int bwNormalValue;
	public boolean hasBwNormal;
	public int forceDashValue;
	public boolean hasForceDash;
	public int oleIconValue;
	public boolean hasOleIcon;
	public int oleValue;
	public boolean hasOle;
	public int preferRelativeValue;
	public boolean hasPreferRelative;
	public int clipToWrapValue;
	public boolean hasClipToWrap;
	public int clipValue;
	public boolean hasClip;
	public String type;
	public boolean hasType;
	public String adj;
	public boolean hasAdj;
	public String path;
	public boolean hasPath;
	/**
	 * Holds the raw bytes that Base64Codec.decode produced from the attribute text.
	 * writeAttributes encodes them back to Base64 when it writes.
	 */
	public java.nio.ByteBuffer gfxData;
	public boolean hasGfxData;
	public String equationXml;
	public boolean hasEquationXml;

	// the cursor in use
	public net.solbero.core.xml.XmlCursor cursor;


	/**
	 * Leaves parent null. The enum lookups, initEnumDefaults and the child walk all read fields on
	 * parent, so loading attributes or walking children needs the other constructor.
	 */
	public VmlShapeElement(){
		this.parent= null;
	}
	/**
	 * Every cache this instance fills is stored on parent, not on the instance itself.
	 */
	public VmlShapeElement(net.solbero.transform.xsd.openxml.vml.main.VmlMainTransform parent) {
		this.parent= parent;
	}
	/**
	 * Parses nothing. It only clears loaded so the next loadAttributes call parses the attributes
	 * again, and it does not use its cursor argument.
	 */
	@Override
	public final void readData(net.solbero.core.xml.XmlCursor cursor) throws java.io.IOException {
		// not loaded yet
		this.loaded= false;
		return;
	}

	/**
	 * Prepares the fields for a new element. It makes sure the enum defaults exist, clears every
	 * has-flag, and puts back the default codes for hrAlign, insetMode and connectorType. All
	 * other value fields keep their old contents.
	 */
	final public void resetState(net.solbero.core.xml.TransformLookup cursor) throws java.io.IOException {
		// Runs the lookups only on the first reset of this instance. Later resets reuse the stored
		// default codes.
		if (!initialized)
			initEnumDefaults(cursor);
		hasHref = false;
		hasTarget = false;
		hasCssClass = false;
		hasTitle = false;
		hasAlt = false;
		hasCoordSize = false;
		hasCoordOrigin = false;
		hasWrapCoords = false;
		hasPrint = false;
		hasId = false;
		hasStyle = false;
		hasSpid = false;
		hasOned = false;
		hasRegroupId = false;
		hasDoubleClickNotify = false;
		hasButton = false;
		hasUserHidden = false;
		hasBullet = false;
		hasHr = false;
		hasHrStd = false;
		hasHrNoShade = false;
		hasHrPct = false;
		// These three enumerated values go back to their default codes instead of keeping old
		// data. A reader that ignores the flag therefore still sees the default.
		hrAlignValue = hrAlignDefault;
		hasHrAlign = false;
		hasAllowInCell = false;
		hasAllowOverlap = false;
		hasUserDrawn = false;
		hasBorderTopColor = false;
		hasBorderLeftColor = false;
		hasBorderBottomColor = false;
		hasBorderRightColor = false;
		hasDgmLayout = false;
		hasDgmNodeKind = false;
		hasDgmLayoutMru = false;
		hasInsetMode = false;
		insetModeValue = insetModeDefault;
		hasOpacity = false;
		hasStroked = false;
		hasStrokeColor = false;
		hasStrokeWeight = false;
		hasInsetPen = false;
		hasChromaKey = false;
		hasFilled = false;
		hasFillColor = false;
		hasSpt = false;
		connectorTypeValue = connectorTypeDefault;
		hasConnectorType = false;
		hasBwMode = false;
		hasBwPure = false;
		hasBwNormal = false;
		hasForceDash = false;
		hasOleIcon = false;
		hasOle = false;
		hasPreferRelative = false;
		hasClipToWrap = false;
		hasClip = false;
		hasType = false;
		hasAdj = false;
		hasPath = false;
		hasGfxData = false;
		hasEquationXml = false;
	}

	/**
	 * Turns the default text of three enumerations into mapper codes. Each block builds a
	 * StringBuffer and passes offset 0 and the full length, the same slice form that
	 * loadAttributes uses for parsed text. For example, custom gives off 0 and len 6.
	 */
	private void initEnumDefaults(net.solbero.core.xml.TransformLookup cursor) throws java.io.IOException {
		{ 
			StringBuffer buf = new StringBuffer("left");
			int off = 0;
			int len = buf.length();
			// Fetches the mapper through the cursor only if parent does not have one yet;
			// loadAttributes and writeAttributes reuse the cached object. The cast to
			// EnumerationMapper on the next statement throws ClassCastException if the lookup
			// returns any other kind of object.
			if (parent.hrAlignEnum == null) 
				parent.hrAlignEnum = cursor.getForeignType(net.solbero.core.xml.XmlNamespace.openxml_vml_office, "ST_HrAlign");
			hrAlignDefault = ((net.solbero.core.xml.EnumerationMapper)parent.hrAlignEnum).mapEnumeration(buf,off,len);
		}

		{ 
			StringBuffer buf = new StringBuffer("custom");
			int off = 0;
			int len = buf.length();
			if (parent.insetModeEnum == null) 
				parent.insetModeEnum = cursor.getForeignType(net.solbero.core.xml.XmlNamespace.openxml_vml_office, "ST_InsetMode");
			insetModeDefault = ((net.solbero.core.xml.EnumerationMapper)parent.insetModeEnum).mapEnumeration(buf,off,len);
		}

		{ 
			StringBuffer buf = new StringBuffer("straight");
			int off = 0;
			int len = buf.length();
			if (parent.connectorTypeType == null) 
				parent.connectorTypeType = cursor.getForeignType(net.solbero.core.xml.XmlNamespace.openxml_vml_office, "ST_ConnectorType");
			connectorTypeDefault = ((net.solbero.core.xml.EnumerationMapper)parent.connectorTypeType).mapEnumeration(buf,off,len);
		}

		// Set only after all three defaults are stored. If a lookup throws IOException,
		// initialized stays false and the next resetState tries again.
		initialized = true;
	}

	/**
	 * Reports the modified field as it stands.
	 */
	@Override
	public boolean isModified() {
		return modified;
	}

	/**
	 * Parses the current element's attributes into the value fields, once per load cycle. Each
	 * table entry has a kind, the ElementInfo whose buffer holds its text, and the offset and
	 * length of that text. The switch picks the conversion by kind: substring for plain text, a
	 * mapper code for enumerations, BigInteger or Float parsing for numbers, and Base64 decoding
	 * for gfxdata.
	 */
	public final void loadAttributes() throws java.io.IOException {
		// While loaded is set, calls return at once. Field values set since the last load are
		// therefore not overwritten by a fresh parse.
		if (loaded) return;
		// Set before parsing begins. If parsing throws, loaded stays true and a repeated call does
		// not parse again.
		loaded= true;
		modified= false;
		net.solbero.core.xml.XmlCursor cursor= this.cursor;
		net.solbero.core.xml.ElementInfo parentel=null;
		net.solbero.core.xml.ElementInfo el;
		// Clears the old flags first, so an attribute missing from this element reads as absent
		// even if the previous element had it. The cursor is passed here as the TransformLookup.
		resetState(cursor);
		// Gets the attribute table from the cursor, given parent. The kind number of each entry is
		// what the switch below matches.
		parentel= cursor.getElementAttributeIds(parent);
		for (int i= 0;i < parentel.attributeCount;i++) {
			net.solbero.core.xml.ElementInfo.AttributeInfo attr= parentel.attributes[i];
			// Reads the text from the attribute's own ElementInfo, not from parentel, so each
			// attribute can point into a different buffer.
			el= attr.element;
			StringBuffer buf= el.buf;
			int off= attr.valueOffset;
			int len= attr.valueLength;
			switch (attr.kind) {
				// Unlisted kinds are ignored, and the loop moves on to the next entry. If two
				// entries have the same kind, the later one overwrites the value stored by the
				// earlier one.
				default:
				{
					continue;
				}
				case 1 /* id */:
				{
					hasId = true;
					// Copies just the value text into a new String, so later appends to buf cannot
					// change it. For example, off 12 and len 4 gives substring(12, 16), which is
					// four chars.
					id = buf.substring(off,off+len);
					break;
				}
				case 2 /* style */:
				{
					hasStyle = true;
					style = buf.substring(off,off+len);
					break;
				}
				case 3 /* type */:
				{
					hasType = true;
					type = buf.substring(off,off+len);
					break;
				}
				case 4 /* adj */:
				{
					hasAdj = true;
					adj = buf.substring(off,off+len);
					break;
				}
				case 5 /* path */:
				{
					hasPath = true;
					path = buf.substring(off,off+len);
					break;
				}
				case 6 /* filled */:
				{
					hasFilled = true;
					if (parent.trueFalseEnum == null) 
						parent.trueFalseEnum = cursor.getForeignType(net.solbero.core.xml.XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
					// mapEnumeration takes the slice (buf, off, len) directly, so no String is
					// built for enumerated values. Many cases below share the ST_TrueFalse mapper,
					// and it is fetched only once.
					filledValue = ((net.solbero.core.xml.EnumerationMapper)parent.trueFalseEnum).mapEnumeration(buf,off,len);
					break;
				}
				case 7 /* fillcolor */:
				{
					hasFillColor = true;
					fillColor = buf.substring(off,off+len);
					break;
				}
				case 8 /* chromakey */:
				{
					hasChromaKey = true;
					chromaKey = buf.substring(off,off+len);
					break;
				}
				case 10 /* href */:
				{
					hasHref = true;
					href = buf.substring(off,off+len);
					break;
				}
				case 11 /* target */:
				{
					hasTarget = true;
					target = buf.substring(off,off+len);
					break;
				}
				case 12 /* class */:
				{
					hasCssClass = true;
					cssClass = buf.substring(off,off+len);
					break;
				}
				case 13 /* title */:
				{
					hasTitle = true;
					title = buf.substring(off,off+len);
					break;
				}
				case 14 /* alt */:
				{
					hasAlt = true;
					alt = buf.substring(off,off+len);
					break;
				}
				case 15 /* coordsize */:
				{
					hasCoordSize = true;
					coordSize = buf.substring(off,off+len);
					break;
				}
				case 16 /* coordorigin */:
				{
					hasCoordOrigin = true;
					coordOrigin = buf.substring(off,off+len);
					break;
				}
				case 17 /* wrapcoords */:
				{
					hasWrapCoords = true;
					wrapCoords = buf.substring(off,off+len);
					break;
				}
				case 18 /* print */:
				{
					hasPrint = true;
					if (parent.trueFalseEnum == null) 
						parent.trueFalseEnum = cursor.getForeignType(net.solbero.core.xml.XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
					printValue = ((net.solbero.core.xml.EnumerationMapper)parent.trueFalseEnum).mapEnumeration(buf,off,len);
					break;
				}
				case 19 /* opacity */:
				{
					hasOpacity = true;
					opacity = buf.substring(off,off+len);
					break;
				}
				case 20 /* stroked */:
				{
					hasStroked = true;
					if (parent.trueFalseEnum == null) 
						parent.trueFalseEnum = cursor.getForeignType(net.solbero.core.xml.XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
					strokedValue = ((net.solbero.core.xml.EnumerationMapper)parent.trueFalseEnum).mapEnumeration(buf,off,len);
					break;
				}
				case 21 /* strokecolor */:
				{
					hasStrokeColor = true;
					strokeColor = buf.substring(off,off+len);
					break;
				}
				case 22 /* strokeweight */:
				{
					hasStrokeWeight = true;
					strokeWeight = buf.substring(off,off+len);
					break;
				}
				case 23 /* insetpen */:
				{
					hasInsetPen = true;
					if (parent.trueFalseEnum == null) 
						parent.trueFalseEnum = cursor.getForeignType(net.solbero.core.xml.XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
					insetPenValue = ((net.solbero.core.xml.EnumerationMapper)parent.trueFalseEnum).mapEnumeration(buf,off,len);
					break;
				}
				case 119 /* equationxml */:
				{
					hasEquationXml = true;
					equationXml = buf.substring(off,off+len);
					break;
				}
				case 4024 /* spid */:
				{
					hasSpid = true;
					spid = buf.substring(off,off+len);
					break;
				}
				case 4025 /* oned */:
				{
					hasOned = true;
					if (parent.trueFalseEnum == null) 
						parent.trueFalseEnum = cursor.getForeignType(net.solbero.core.xml.XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
					onedValue = ((net.solbero.core.xml.EnumerationMapper)parent.trueFalseEnum).mapEnumeration(buf,off,len);
					break;
				}
				case 4026 /* regroupid */:
				{
					hasRegroupId = true;
					try {
					regroupId = new java.math.BigInteger(buf.substring(off,off+len));
					} catch (NumberFormatException e) { hasRegroupId= false; break; }
					break;
				}
				case 4027 /* doubleclicknotify */:
				{
					hasDoubleClickNotify = true;
					if (parent.trueFalseEnum == null) 
						parent.trueFalseEnum = cursor.getForeignType(net.solbero.core.xml.XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
					doubleClickNotifyValue = ((net.solbero.core.xml.EnumerationMapper)parent.trueFalseEnum).mapEnumeration(buf,off,len);
					break;
				}
				case 4028 /* button */:
				{
					hasButton = true;
					if (parent.trueFalseEnum == null) 
						parent.trueFalseEnum = cursor.getForeignType(net.solbero.core.xml.XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
					buttonValue = ((net.solbero.core.xml.EnumerationMapper)parent.trueFalseEnum).mapEnumeration(buf,off,len);
					break;
				}
				case 4029 /* userhidden */:
				{
					hasUserHidden = true;
					if (parent.trueFalseEnum == null) 
						parent.trueFalseEnum = cursor.getForeignType(net.solbero.core.xml.XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
					userHiddenValue = ((net.solbero.core.xml.EnumerationMapper)parent.trueFalseEnum).mapEnumeration(buf,off,len);
					break;
				}
				case 4030 /* bullet */:
				{
					hasBullet = true;
					if (parent.trueFalseEnum == null) 
						parent.trueFalseEnum = cursor.getForeignType(net.solbero.core.xml.XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
					bulletValue = ((net.solbero.core.xml.EnumerationMapper)parent.trueFalseEnum).mapEnumeration(buf,off,len);
					break;
				}
				case 4031 /* hr */:
				{
					hasHr = true;
					if (parent.trueFalseEnum == null) 
						parent.trueFalseEnum = cursor.getForeignType(net.solbero.core.xml.XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
					hrValue = ((net.solbero.core.xml.EnumerationMapper)parent.trueFalseEnum).mapEnumeration(buf,off,len);
					break;
				}
				case 4032 /* hrstd */:
				{
					hasHrStd = true;
					if (parent.trueFalseEnum == null) 
						parent.trueFalseEnum = cursor.getForeignType(net.solbero.core.xml.XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
					hrStdValue = ((net.solbero.core.xml.EnumerationMapper)parent.trueFalseEnum).mapEnumeration(buf,off,len);
					break;
				}
				case 4033 /* hrnoshade */:
				{
					hasHrNoShade = true;
					if (parent.trueFalseEnum == null) 
						parent.trueFalseEnum = cursor.getForeignType(net.solbero.core.xml.XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
					hrNoShadeValue = ((net.solbero.core.xml.EnumerationMapper)parent.trueFalseEnum).mapEnumeration(buf,off,len);
					break;
				}
				case 4034 /* hrpct */:
				{
					hasHrPct = true;
					try {
					// Float.parseFloat trims surrounding whitespace and accepts forms such as 1e2
					// and NaN; for example, 50 gives 50.0f. Text that fails to parse, including an
					// empty value, clears hasHrPct.
					hrPct = Float.parseFloat(buf.substring(off,off+len));
					} catch (NumberFormatException e) { hasHrPct= false; break; }
					break;
				}
				case 4035 /* hralign */:
				{
					// Replaces the default code that resetState placed in hrAlignValue. Without
					// this attribute the field keeps the code for left.
					hasHrAlign = true;
					if (parent.hrAlignEnum == null) 
						parent.hrAlignEnum = cursor.getForeignType(net.solbero.core.xml.XmlNamespace.openxml_vml_office, "ST_HrAlign");
					hrAlignValue = ((net.solbero.core.xml.EnumerationMapper)parent.hrAlignEnum).mapEnumeration(buf,off,len);
					break;
				}
				case 4036 /* allowincell */:
				{
					hasAllowInCell = true;
					if (parent.trueFalseEnum == null) 
						parent.trueFalseEnum = cursor.getForeignType(net.solbero.core.xml.XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
					allowInCellValue = ((net.solbero.core.xml.EnumerationMapper)parent.trueFalseEnum).mapEnumeration(buf,off,len);
					break;
				}
				case 4037 /* allowoverlap */:
				{
					hasAllowOverlap = true;
					if (parent.trueFalseEnum == null) 
						parent.trueFalseEnum = cursor.getForeignType(net.solbero.core.xml.XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
					allowOverlapValue = ((net.solbero.core.xml.EnumerationMapper)parent.trueFalseEnum).mapEnumeration(buf,off,len);
					break;
				}
				case 4038 /* userdrawn */:
				{
					hasUserDrawn = true;
					if (parent.trueFalseEnum == null) 
						parent.trueFalseEnum = cursor.getForeignType(net.solbero.core.xml.XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
					userDrawnValue = ((net.solbero.core.xml.EnumerationMapper)parent.trueFalseEnum).mapEnumeration(buf,off,len);
					break;
				}
				case 4039 /* bordertopcolor */:
				{
					hasBorderTopColor = true;
					borderTopColor = buf.substring(off,off+len);
					break;
				}
				case 4040 /* borderleftcolor */:
				{
					hasBorderLeftColor = true;
					borderLeftColor = buf.substring(off,off+len);
					break;
				}
				case 4041 /* borderbottomcolor */:
				{
					hasBorderBottomColor = true;
					borderBottomColor = buf.substring(off,off+len);
					break;
				}
				case 4042 /* borderrightcolor */:
				{
					hasBorderRightColor = true;
					borderRightColor = buf.substring(off,off+len);
					break;
				}
				// dgmlayout and dgmlayoutmru both map through the single ST_DiagramLayout mapper
				// cached on parent.
				case 4043 /* dgmlayout */:
				{
					hasDgmLayout = true;
					if (parent.diagramLayoutEnum == null) 
						parent.diagramLayoutEnum = cursor.getForeignType(net.solbero.core.xml.XmlNamespace.openxml_vml_office, "ST_DiagramLayout");
					dgmLayoutValue = ((net.solbero.core.xml.EnumerationMapper)parent.diagramLayoutEnum).mapEnumeration(buf,off,len);
					break;
				}
				case 4044 /* dgmnodekind */:
				{
					hasDgmNodeKind = true;
					try {
					dgmNodeKind = new java.math.BigInteger(buf.substring(off,off+len));
					} catch (NumberFormatException e) { hasDgmNodeKind= false; break; }
					break;
				}
				case 4045 /* dgmlayoutmru */:
				{
					hasDgmLayoutMru = true;
					if (parent.diagramLayoutEnum == null) 
						parent.diagramLayoutEnum = cursor.getForeignType(net.solbero.core.xml.XmlNamespace.openxml_vml_office, "ST_DiagramLayout");
					dgmLayoutMruValue = ((net.solbero.core.xml.EnumerationMapper)parent.diagramLayoutEnum).mapEnumeration(buf,off,len);
					break;
				}
				case 4046 /* insetmode */:
				{
					// Replaces the default code for custom that resetState set. insetmode uses the
					// same cached mapper as initEnumDefaults, so both codes come from one table.
					hasInsetMode = true;
					if (parent.insetModeEnum == null) 
						parent.insetModeEnum = cursor.getForeignType(net.solbero.core.xml.XmlNamespace.openxml_vml_office, "ST_InsetMode");
					insetModeValue = ((net.solbero.core.xml.EnumerationMapper)parent.insetModeEnum).mapEnumeration(buf,off,len);
					break;
				}
				case 4047 /* spt */:
				{
					hasSpt = true;
					try {
					// Follows the same parse rule as hrpct. Even an integer such as 202 is stored
					// as a float, so its text changes on write.
					sptValue = Float.parseFloat(buf.substring(off,off+len));
					} catch (NumberFormatException e) { hasSpt= false; break; }
					break;
				}
				case 4048 /* connectortype */:
				{
					// Uses the same mapper that produced the default code for straight in
					// initEnumDefaults.
					hasConnectorType = true;
					if (parent.connectorTypeType == null) 
						parent.connectorTypeType = cursor.getForeignType(net.solbero.core.xml.XmlNamespace.openxml_vml_office, "ST_ConnectorType");
					connectorTypeValue = ((net.solbero.core.xml.EnumerationMapper)parent.connectorTypeType).mapEnumeration(buf,off,len);
					break;
				}
				case 4049 /* bwmode */:
				{
					// bwmode, bwpure and bwnormal all map through the single ST_BWMode mapper.
					hasBwMode = true;
					if (parent.bwModeEnum == null) 
						parent.bwModeEnum = cursor.getForeignType(net.solbero.core.xml.XmlNamespace.openxml_vml_office, "ST_BWMode");
					bwModeValue = ((net.solbero.core.xml.EnumerationMapper)parent.bwModeEnum).mapEnumeration(buf,off,len);
					break;
				}
				case 4050 /* bwpure */:
				{
					hasBwPure = true;
					if (parent.bwModeEnum == null) 
						parent.bwModeEnum = cursor.getForeignType(net.solbero.core.xml.XmlNamespace.openxml_vml_office, "ST_BWMode");
					bwPureValue = ((net.solbero.core.xml.EnumerationMapper)parent.bwModeEnum).mapEnumeration(buf,off,len);
					break;
				}
				case 4051 /* bwnormal */:
				{
					hasBwNormal = true;
					if (parent.bwModeEnum == null) 
						parent.bwModeEnum = cursor.getForeignType(net.solbero.core.xml.XmlNamespace.openxml_vml_office, "ST_BWMode");
					bwNormalValue = ((net.solbero.core.xml.EnumerationMapper)parent.bwModeEnum).mapEnumeration(buf,off,len);
					break;
				}
				case 4052 /* forcedash */:
				{
					hasForceDash = true;
					if (parent.trueFalseEnum == null) 
						parent.trueFalseEnum = cursor.getForeignType(net.solbero.core.xml.XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
					forceDashValue = ((net.solbero.core.xml.EnumerationMapper)parent.trueFalseEnum).mapEnumeration(buf,off,len);
					break;
				}
				case 4053 /* oleicon */:
				{
					hasOleIcon = true;
					if (parent.trueFalseEnum == null) 
						parent.trueFalseEnum = cursor.getForeignType(net.solbero.core.xml.XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
					oleIconValue = ((net.solbero.core.xml.EnumerationMapper)parent.trueFalseEnum).mapEnumeration(buf,off,len);
					break;
				}
				case 4054 /* ole */:
				{
					// ole is the only attribute that uses the ST_TrueFalseBlank mapper, cached in
					// its own parent field. Its codes therefore come from a different table than
					// the ST_TrueFalse codes of the other flags.
					hasOle = true;
					if (parent.trueFalseBlankType == null) 
						parent.trueFalseBlankType = cursor.getForeignType(net.solbero.core.xml.XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalseBlank");
					oleValue = ((net.solbero.core.xml.EnumerationMapper)parent.trueFalseBlankType).mapEnumeration(buf,off,len);
					break;
				}
				case 4055 /* preferrelative */:
				{
					hasPreferRelative = true;
					if (parent.trueFalseEnum == null) 
						parent.trueFalseEnum = cursor.getForeignType(net.solbero.core.xml.XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
					preferRelativeValue = ((net.solbero.core.xml.EnumerationMapper)parent.trueFalseEnum).mapEnumeration(buf,off,len);
					break;
				}
				case 4056 /* cliptowrap */:
				{
					hasClipToWrap = true;
					if (parent.trueFalseEnum == null) 
						parent.trueFalseEnum = cursor.getForeignType(net.solbero.core.xml.XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
					clipToWrapValue = ((net.solbero.core.xml.EnumerationMapper)parent.trueFalseEnum).mapEnumeration(buf,off,len);
					break;
				}
				case 4057 /* clip */:
				{
					hasClip = true;
					if (parent.trueFalseEnum == null) 
						parent.trueFalseEnum = cursor.getForeignType(net.solbero.core.xml.XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
					clipValue = ((net.solbero.core.xml.EnumerationMapper)parent.trueFalseEnum).mapEnumeration(buf,off,len);
					break;
				}
				case 4120 /* gfxdata */:
				{
					hasGfxData = true;
					// Decodes straight from the slice. The ByteBuffer it returns is stored as it
					// is and later given to Base64Codec.encode when writing.
					gfxData = net.solbero.core.xml.Base64Codec.decode(buf,off,len);
					break;
				}
			}
		}
		return;
	}

	/**
	 * Writes the loaded values back into the current element's attribute list and ends the load
	 * cycle. If attributes were never loaded, it returns at once and leaves the element's
	 * attributes unchanged.
	 */
	@Override
	final public void unbind() throws java.io.IOException {
		if (!loaded) return;
		// Cleared before writing, so a later loadAttributes call parses again.
		loaded= false;
		net.solbero.core.xml.XmlCursor cursor= this.cursor;
		// Both locals name the same ElementInfo at the cursor's current level. It acts both as the
		// namespace resolver and as the element that receives the attributes.
		net.solbero.core.xml.ElementInfo parentel= cursor.levels[cursor.elementLevel].element;
		net.solbero.core.xml.ElementInfo el= cursor.levels[cursor.elementLevel].element;
		// protect the buffer against subsequent updates
		cursor.protectBuffer(parentel.buf);
		// writeAttributes appends new text after what the buffer already holds, and its recorded
		// offsets point past the old contents. The values are Strings that loadAttributes copied
		// out, so appending here cannot change them.
		writeAttributes(cursor,el,parentel);
		return;
	}

	/**
	 * Builds a new element in el. After el.reset it writes the name at offset 0, then the prefix
	 * right after the name if one is needed, then the flagged attributes. For example, a 5-char
	 * name gives elementOffset 0 and elementLength 5, and a 2-char prefix goes at prefixOffset 5
	 * with prefixLength 2.
	 */
	@Override
	public final void write(net.solbero.core.xml.TransformLookup cursor, net.solbero.core.xml.NamespaceResolver resolver, net.solbero.core.xml.XmlNamespace elemNS, String elemName, net.solbero.core.xml.ElementInfo el) throws java.io.IOException {
		el.reset();
		el.elementOffset= 0;
		el.buf.append(elemName);
		el.elementLength= el.buf.length();
		el.elementNamespace= elemNS;
		// Compares references, so only the exact XmlNamespace object held as el.defaultNamespace
		// skips the prefix.
		if (el.elementNamespace == el.defaultNamespace) {
			el.prefixLength= 0;
		} else {
			// Gets the prefix text for the element's namespace from el through the resolver, then
			// appends it after the name.
			String nsPfx= el.mapNamespace(el.elementNamespace, resolver);
			el.prefixOffset= el.buf.length();
			el.buf.append(nsPfx);
			el.prefixLength= el.buf.length() - el.prefixOffset;
		}
		// Writes the attributes into the same buffer, after the name and prefix.
		writeAttributes(cursor,resolver,el);
	}

	/**
	 * Rebuilds el's attribute list from the flagged fields. The order is fixed here and does not
	 * depend on the order in which the attributes were read. For each attribute it appends the
	 * value, then the name, then the prefix if there is one, and the AttributeInfo records the
	 * offset and length of each part.
	 */
	public final void writeAttributes(net.solbero.core.xml.TransformLookup cursor, net.solbero.core.xml.NamespaceResolver resolver, net.solbero.core.xml.ElementInfo el) throws java.io.IOException {
		// Add the attributes
		el.modified = true;
		net.solbero.core.xml.ElementInfo.AttributeInfo attr= null;
		// Starting the count at zero makes this list replace the previous one. AttributeInfo
		// objects beyond the new count stay allocated for later reuse.
		el.attributeCount = 0;
		if (hasHref){
			// Reuses the AttributeInfo already at this index, so writing again allocates only the
			// slots that have never been used.
			if (el.attributes[el.attributeCount] == null)
				el.attributes[el.attributeCount] = el.newAttribute();
			attr = el.attributes[el.attributeCount];
			el.attributeCount++;
			// Every written attribute gets kind 0. The kind numbers that loadAttributes matched
			// are not carried over.
			attr.kind = 0;
			StringBuffer buf = el.buf;
			// Worked example: if buf has length 40 and href is a.htm, the value spans 40 to 45
			// with valueLength 5. The name href then spans 45 to 49 with nameLength 4.
			attr.valueOffset = buf.length();
			// A flagged but null string writes an empty value: valueLength comes out 0 and the
			// attribute is still emitted.
			if (href != null) buf.append(href);
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			buf.append("href");
			attr.nameLength = buf.length() - attr.nameOffset;
			attr.prefixLength = 0;
			// Unprefixed attributes get unknownNamespace and prefixLength 0; their prefixOffset is
			// left as it was.
			attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
		}
		if (hasTarget){
			if (el.attributes[el.attributeCount] == null)
				el.attributes[el.attributeCount] = el.newAttribute();
			attr = el.attributes[el.attributeCount];
			el.attributeCount++;
			attr.kind = 0;
			StringBuffer buf = el.buf;
			attr.valueOffset = buf.length();
			if (target != null) buf.append(target);
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			buf.append("target");
			attr.nameLength = buf.length() - attr.nameOffset;
			attr.prefixLength = 0;
			attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
		}
		if (hasCssClass){
			if (el.attributes[el.attributeCount] == null)
				el.attributes[el.attributeCount] = el.newAttribute();
			attr = el.attributes[el.attributeCount];
			el.attributeCount++;
			attr.kind = 0;
			StringBuffer buf = el.buf;
			attr.valueOffset = buf.length();
			if (cssClass != null) buf.append(cssClass);
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			buf.append("class");
			attr.nameLength = buf.length() - attr.nameOffset;
			attr.prefixLength = 0;
			attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
		}
		if (hasTitle){
			if (el.attributes[el.attributeCount] == null)
				el.attributes[el.attributeCount] = el.newAttribute();
			attr = el.attributes[el.attributeCount];
			el.attributeCount++;
			attr.kind = 0;
			StringBuffer buf = el.buf;
			attr.valueOffset = buf.length();
			if (title != null) buf.append(title);
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			buf.append("title");
			attr.nameLength = buf.length() - attr.nameOffset;
			attr.prefixLength = 0;
			attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
		}
		if (hasAlt){
			if (el.attributes[el.attributeCount] == null)
				el.attributes[el.attributeCount] = el.newAttribute();
			attr = el.attributes[el.attributeCount];
			el.attributeCount++;
			attr.kind = 0;
			StringBuffer buf = el.buf;
			attr.valueOffset = buf.length();
			if (alt != null) buf.append(alt);
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			buf.append("alt");
			attr.nameLength = buf.length() - attr.nameOffset;
			attr.prefixLength = 0;
			attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
		}
		if (hasCoordSize){
			if (el.attributes[el.attributeCount] == null)
				el.attributes[el.attributeCount] = el.newAttribute();
			attr = el.attributes[el.attributeCount];
			el.attributeCount++;
			attr.kind = 0;
			StringBuffer buf = el.buf;
			attr.valueOffset = buf.length();
			if (coordSize != null) buf.append(coordSize);
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			buf.append("coordsize");
			attr.nameLength = buf.length() - attr.nameOffset;
			attr.prefixLength = 0;
			attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
		}
		if (hasCoordOrigin){
			if (el.attributes[el.attributeCount] == null)
				el.attributes[el.attributeCount] = el.newAttribute();
			attr = el.attributes[el.attributeCount];
			el.attributeCount++;
			attr.kind = 0;
			StringBuffer buf = el.buf;
			attr.valueOffset = buf.length();
			if (coordOrigin != null) buf.append(coordOrigin);
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			buf.append("coordorigin");
			attr.nameLength = buf.length() - attr.nameOffset;
			attr.prefixLength = 0;
			attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
		}
		if (hasWrapCoords){
			if (el.attributes[el.attributeCount] == null)
				el.attributes[el.attributeCount] = el.newAttribute();
			attr = el.attributes[el.attributeCount];
			el.attributeCount++;
			attr.kind = 0;
			StringBuffer buf = el.buf;
			attr.valueOffset = buf.length();
			if (wrapCoords != null) buf.append(wrapCoords);
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			buf.append("wrapcoords");
			attr.nameLength = buf.length() - attr.nameOffset;
			attr.prefixLength = 0;
			attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
		}
		// Turns the enumerated code back into text with unmapEnumeration, writing straight into
		// buf. The value's length is how much buf grew.
		if (hasPrint){
			if (el.attributes[el.attributeCount] == null)
				el.attributes[el.attributeCount] = el.newAttribute();
			attr = el.attributes[el.attributeCount];
			el.attributeCount++;
			attr.kind = 0;
			StringBuffer buf = el.buf;
			attr.valueOffset = buf.length();
			// The mapper can still be null if no value of this type was mapped on this parent
			// before, so the lazy lookup is repeated here.
			if (parent.trueFalseEnum == null) 
				parent.trueFalseEnum = cursor.getForeignType(net.solbero.core.xml.XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
			((net.solbero.core.xml.EnumerationMapper)parent.trueFalseEnum).unmapEnumeration(buf,printValue);
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			buf.append("print");
			attr.nameLength = buf.length() - attr.nameOffset;
			attr.prefixLength = 0;
			attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
		}
		if (hasId){
			if (el.attributes[el.attributeCount] == null)
				el.attributes[el.attributeCount] = el.newAttribute();
			attr = el.attributes[el.attributeCount];
			el.attributeCount++;
			attr.kind = 0;
			StringBuffer buf = el.buf;
			attr.valueOffset = buf.length();
			if (id != null) buf.append(id);
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			buf.append("id");
			attr.nameLength = buf.length() - attr.nameOffset;
			attr.prefixLength = 0;
			attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
		}
		if (hasStyle){
			if (el.attributes[el.attributeCount] == null)
				el.attributes[el.attributeCount] = el.newAttribute();
			attr = el.attributes[el.attributeCount];
			el.attributeCount++;
			attr.kind = 0;
			StringBuffer buf = el.buf;
			attr.valueOffset = buf.length();
			if (style != null) buf.append(style);
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			buf.append("style");
			attr.nameLength = buf.length() - attr.nameOffset;
			attr.prefixLength = 0;
			attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
		}
		// spid is the first attribute written with a prefix. It is placed in the
		// openxml_vml_office namespace, and after the value and name the prefix from mapNamespace
		// is appended and its offset and length recorded.
		if (hasSpid){
			if (el.attributes[el.attributeCount] == null)
				el.attributes[el.attributeCount] = el.newAttribute();
			attr = el.attributes[el.attributeCount];
			el.attributeCount++;
			attr.kind = 0;
			StringBuffer buf = el.buf;
			attr.valueOffset = buf.length();
			if (spid != null) buf.append(spid);
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			buf.append("spid");
			attr.nameLength = buf.length() - attr.nameOffset;
			attr.namespace = net.solbero.core.xml.XmlNamespace.openxml_vml_office;
			// The prefix follows the name in buf instead of coming before it; only the recorded
			// offsets tie the parts together.
			String nsPfx = el.mapNamespace(attr.namespace, resolver);
			attr.prefixOffset= buf.length();
			buf.append(nsPfx);
			attr.prefixLength= buf.length() - attr.prefixOffset;
		}
		if (hasOned){
			if (el.attributes[el.attributeCount] == null)
				el.attributes[el.attributeCount] = el.newAttribute();
			attr = el.attributes[el.attributeCount];
			el.attributeCount++;
			attr.kind = 0;
			StringBuffer buf = el.buf;
			attr.valueOffset = buf.length();
			if (parent.trueFalseEnum == null) 
				parent.trueFalseEnum = cursor.getForeignType(net.solbero.core.xml.XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
			((net.solbero.core.xml.EnumerationMapper)parent.trueFalseEnum).unmapEnumeration(buf,onedValue);
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			buf.append("oned");
			attr.nameLength = buf.length() - attr.nameOffset;
			attr.namespace = net.solbero.core.xml.XmlNamespace.openxml_vml_office;
			String nsPfx = el.mapNamespace(attr.namespace, resolver);
			attr.prefixOffset= buf.length();
			buf.append(nsPfx);
			attr.prefixLength= buf.length() - attr.prefixOffset;
		}
		if (hasRegroupId){
			if (el.attributes[el.attributeCount] == null)
				el.attributes[el.attributeCount] = el.newAttribute();
			attr = el.attributes[el.attributeCount];
			el.attributeCount++;
			attr.kind = 0;
			StringBuffer buf = el.buf;
			attr.valueOffset = buf.length();
			// StringBuffer.append(Object) writes BigInteger.toString(), so a value read as 007 is
			// written back as 7.
			if (regroupId != null) buf.append(regroupId);
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			buf.append("regroupid");
			attr.nameLength = buf.length() - attr.nameOffset;
			attr.namespace = net.solbero.core.xml.XmlNamespace.openxml_vml_office;
			String nsPfx = el.mapNamespace(attr.namespace, resolver);
			attr.prefixOffset= buf.length();
			buf.append(nsPfx);
			attr.prefixLength= buf.length() - attr.prefixOffset;
		}
		if (hasDoubleClickNotify){
			if (el.attributes[el.attributeCount] == null)
				el.attributes[el.attributeCount] = el.newAttribute();
			attr = el.attributes[el.attributeCount];
			el.attributeCount++;
			attr.kind = 0;
			StringBuffer buf = el.buf;
			attr.valueOffset = buf.length();
			if (parent.trueFalseEnum == null) 
				parent.trueFalseEnum = cursor.getForeignType(net.solbero.core.xml.XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
			((net.solbero.core.xml.EnumerationMapper)parent.trueFalseEnum).unmapEnumeration(buf,doubleClickNotifyValue);
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			buf.append("doubleclicknotify");
			attr.nameLength = buf.length() - attr.nameOffset;
			attr.namespace = net.solbero.core.xml.XmlNamespace.openxml_vml_office;
			String nsPfx = el.mapNamespace(attr.namespace, resolver);
			attr.prefixOffset= buf.length();
			buf.append(nsPfx);
			attr.prefixLength= buf.length() - attr.prefixOffset;
		}
		if (hasButton){
			if (el.attributes[el.attributeCount] == null)
				el.attributes[el.attributeCount] = el.newAttribute();
			attr = el.attributes[el.attributeCount];
			el.attributeCount++;
			attr.kind = 0;
			StringBuffer buf = el.buf;
			attr.valueOffset = buf.length();
			if (parent.trueFalseEnum == null) 
				parent.trueFalseEnum = cursor.getForeignType(net.solbero.core.xml.XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
			((net.solbero.core.xml.EnumerationMapper)parent.trueFalseEnum).unmapEnumeration(buf,buttonValue);
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			buf.append("button");
			attr.nameLength = buf.length() - attr.nameOffset;
			attr.namespace = net.solbero.core.xml.XmlNamespace.openxml_vml_office;
			String nsPfx = el.mapNamespace(attr.namespace, resolver);
			attr.prefixOffset= buf.length();
			buf.append(nsPfx);
			attr.prefixLength= buf.length() - attr.prefixOffset;
		}
		if (hasUserHidden){
			if (el.attributes[el.attributeCount] == null)
				el.attributes[el.attributeCount] = el.newAttribute();
			attr = el.attributes[el.attributeCount];
			el.attributeCount++;
			attr.kind = 0;
			StringBuffer buf = el.buf;
			attr.valueOffset = buf.length();
			if (parent.trueFalseEnum == null) 
				parent.trueFalseEnum = cursor.getForeignType(net.solbero.core.xml.XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
			((net.solbero.core.xml.EnumerationMapper)parent.trueFalseEnum).unmapEnumeration(buf,userHiddenValue);
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			buf.append("userhidden");
			attr.nameLength = buf.length() - attr.nameOffset;
			attr.namespace = net.solbero.core.xml.XmlNamespace.openxml_vml_office;
			String nsPfx = el.mapNamespace(attr.namespace, resolver);
			attr.prefixOffset= buf.length();
			buf.append(nsPfx);
			attr.prefixLength= buf.length() - attr.prefixOffset;
		}
		if (hasBullet){
			if (el.attributes[el.attributeCount] == null)
				el.attributes[el.attributeCount] = el.newAttribute();
			attr = el.attributes[el.attributeCount];
			el.attributeCount++;
			attr.kind = 0;
			StringBuffer buf = el.buf;
			attr.valueOffset = buf.length();
			if (parent.trueFalseEnum == null) 
				parent.trueFalseEnum = cursor.getForeignType(net.solbero.core.xml.XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
			((net.solbero.core.xml.EnumerationMapper)parent.trueFalseEnum).unmapEnumeration(buf,bulletValue);
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			buf.append("bullet");
			attr.nameLength = buf.length() - attr.nameOffset;
			attr.namespace = net.solbero.core.xml.XmlNamespace.openxml_vml_office;
			String nsPfx = el.mapNamespace(attr.namespace, resolver);
			attr.prefixOffset= buf.length();
			buf.append(nsPfx);
			attr.prefixLength= buf.length() - attr.prefixOffset;
		}
		if (hasHr){
			if (el.attributes[el.attributeCount] == null)
				el.attributes[el.attributeCount] = el.newAttribute();
			attr = el.attributes[el.attributeCount];
			el.attributeCount++;
			attr.kind = 0;
			StringBuffer buf = el.buf;
			attr.valueOffset = buf.length();
			if (parent.trueFalseEnum == null) 
				parent.trueFalseEnum = cursor.getForeignType(net.solbero.core.xml.XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
			((net.solbero.core.xml.EnumerationMapper)parent.trueFalseEnum).unmapEnumeration(buf,hrValue);
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			buf.append("hr");
			attr.nameLength = buf.length() - attr.nameOffset;
			attr.namespace = net.solbero.core.xml.XmlNamespace.openxml_vml_office;
			String nsPfx = el.mapNamespace(attr.namespace, resolver);
			attr.prefixOffset= buf.length();
			buf.append(nsPfx);
			attr.prefixLength= buf.length() - attr.prefixOffset;
		}
		if (hasHrStd){
			if (el.attributes[el.attributeCount] == null)
				el.attributes[el.attributeCount] = el.newAttribute();
			attr = el.attributes[el.attributeCount];
			el.attributeCount++;
			attr.kind = 0;
			StringBuffer buf = el.buf;
			attr.valueOffset = buf.length();
			if (parent.trueFalseEnum == null) 
				parent.trueFalseEnum = cursor.getForeignType(net.solbero.core.xml.XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
			((net.solbero.core.xml.EnumerationMapper)parent.trueFalseEnum).unmapEnumeration(buf,hrStdValue);
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			buf.append("hrstd");
			attr.nameLength = buf.length() - attr.nameOffset;
			attr.namespace = net.solbero.core.xml.XmlNamespace.openxml_vml_office;
			String nsPfx = el.mapNamespace(attr.namespace, resolver);
			attr.prefixOffset= buf.length();
			buf.append(nsPfx);
			attr.prefixLength= buf.length() - attr.prefixOffset;
		}
		if (hasHrNoShade){
			if (el.attributes[el.attributeCount] == null)
				el.attributes[el.attributeCount] = el.newAttribute();
			attr = el.attributes[el.attributeCount];
			el.attributeCount++;
			attr.kind = 0;
			StringBuffer buf = el.buf;
			attr.valueOffset = buf.length();
			if (parent.trueFalseEnum == null) 
				parent.trueFalseEnum = cursor.getForeignType(net.solbero.core.xml.XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
			((net.solbero.core.xml.EnumerationMapper)parent.trueFalseEnum).unmapEnumeration(buf,hrNoShadeValue);
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			buf.append("hrnoshade");
			attr.nameLength = buf.length() - attr.nameOffset;
			attr.namespace = net.solbero.core.xml.XmlNamespace.openxml_vml_office;
			String nsPfx = el.mapNamespace(attr.namespace, resolver);
			attr.prefixOffset= buf.length();
			buf.append(nsPfx);
			attr.prefixLength= buf.length() - attr.prefixOffset;
		}
		if (hasHrPct){
			if (el.attributes[el.attributeCount] == null)
				el.attributes[el.attributeCount] = el.newAttribute();
			attr = el.attributes[el.attributeCount];
			el.attributeCount++;
			attr.kind = 0;
			StringBuffer buf = el.buf;
			attr.valueOffset = buf.length();
			// append(float) uses Float.toString, so 50 read as text is written as 50.0. Values of
			// ten million or more come out in E notation, for example 1.0E7.
			buf.append(hrPct);
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			buf.append("hrpct");
			attr.nameLength = buf.length() - attr.nameOffset;
			attr.namespace = net.solbero.core.xml.XmlNamespace.openxml_vml_office;
			String nsPfx = el.mapNamespace(attr.namespace, resolver);
			attr.prefixOffset= buf.length();
			buf.append(nsPfx);
			attr.prefixLength= buf.length() - attr.prefixOffset;
		}
		// Written only when hasHrAlign is set. The default code that resetState stores is never
		// written on its own, because the flag stays false when the attribute is absent.
		if (hasHrAlign){
			if (el.attributes[el.attributeCount] == null)
				el.attributes[el.attributeCount] = el.newAttribute();
			attr = el.attributes[el.attributeCount];
			el.attributeCount++;
			attr.kind = 0;
			StringBuffer buf = el.buf;
			attr.valueOffset = buf.length();
			if (parent.hrAlignEnum == null) 
				parent.hrAlignEnum = cursor.getForeignType(net.solbero.core.xml.XmlNamespace.openxml_vml_office, "ST_HrAlign");
			((net.solbero.core.xml.EnumerationMapper)parent.hrAlignEnum).unmapEnumeration(buf,hrAlignValue);
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			buf.append("hralign");
			attr.nameLength = buf.length() - attr.nameOffset;
			attr.namespace = net.solbero.core.xml.XmlNamespace.openxml_vml_office;
			String nsPfx = el.mapNamespace(attr.namespace, resolver);
			attr.prefixOffset= buf.length();
			buf.append(nsPfx);
			attr.prefixLength= buf.length() - attr.prefixOffset;
		}
		if (hasAllowInCell){
			if (el.attributes[el.attributeCount] == null)
				el.attributes[el.attributeCount] = el.newAttribute();
			attr = el.attributes[el.attributeCount];
			el.attributeCount++;
			attr.kind = 0;
			StringBuffer buf = el.buf;
			attr.valueOffset = buf.length();
			if (parent.trueFalseEnum == null) 
				parent.trueFalseEnum = cursor.getForeignType(net.solbero.core.xml.XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
			((net.solbero.core.xml.EnumerationMapper)parent.trueFalseEnum).unmapEnumeration(buf,allowInCellValue);
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			buf.append("allowincell");
			attr.nameLength = buf.length() - attr.nameOffset;
			attr.namespace = net.solbero.core.xml.XmlNamespace.openxml_vml_office;
			String nsPfx = el.mapNamespace(attr.namespace, resolver);
			attr.prefixOffset= buf.length();
			buf.append(nsPfx);
			attr.prefixLength= buf.length() - attr.prefixOffset;
		}
		if (hasAllowOverlap){
			if (el.attributes[el.attributeCount] == null)
				el.attributes[el.attributeCount] = el.newAttribute();
			attr = el.attributes[el.attributeCount];
			el.attributeCount++;
			attr.kind = 0;
			StringBuffer buf = el.buf;
			attr.valueOffset = buf.length();
			if (parent.trueFalseEnum == null) 
				parent.trueFalseEnum = cursor.getForeignType(net.solbero.core.xml.XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
			((net.solbero.core.xml.EnumerationMapper)parent.trueFalseEnum).unmapEnumeration(buf,allowOverlapValue);
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			buf.append("allowoverlap");
			attr.nameLength = buf.length() - attr.nameOffset;
			attr.namespace = net.solbero.core.xml.XmlNamespace.openxml_vml_office;
			String nsPfx = el.mapNamespace(attr.namespace, resolver);
			attr.prefixOffset= buf.length();
			buf.append(nsPfx);
			attr.prefixLength= buf.length() - attr.prefixOffset;
		}
		if (hasUserDrawn){
			if (el.attributes[el.attributeCount] == null)
				el.attributes[el.attributeCount] = el.newAttribute();
			attr = el.attributes[el.attributeCount];
			el.attributeCount++;
			attr.kind = 0;
			StringBuffer buf = el.buf;
			attr.valueOffset = buf.length();
			if (parent.trueFalseEnum == null) 
				parent.trueFalseEnum = cursor.getForeignType(net.solbero.core.xml.XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
			((net.solbero.core.xml.EnumerationMapper)parent.trueFalseEnum).unmapEnumeration(buf,userDrawnValue);
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			buf.append("userdrawn");
			attr.nameLength = buf.length() - attr.nameOffset;
			attr.namespace = net.solbero.core.xml.XmlNamespace.openxml_vml_office;
			String nsPfx = el.mapNamespace(attr.namespace, resolver);
			attr.prefixOffset= buf.length();
			buf.append(nsPfx);
			attr.prefixLength= buf.length() - attr.prefixOffset;
		}
		if (hasBorderTopColor){
			if (el.attributes[el.attributeCount] == null)
				el.attributes[el.attributeCount] = el.newAttribute();
			attr = el.attributes[el.attributeCount];
			el.attributeCount++;
			attr.kind = 0;
			StringBuffer buf = el.buf;
			attr.valueOffset = buf.length();
			if (borderTopColor != null) buf.append(borderTopColor);
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			buf.append("bordertopcolor");
			attr.nameLength = buf.length() - attr.nameOffset;
			attr.namespace = net.solbero.core.xml.XmlNamespace.openxml_vml_office;
			String nsPfx = el.mapNamespace(attr.namespace, resolver);
			attr.prefixOffset= buf.length();
			buf.append(nsPfx);
			attr.prefixLength= buf.length() - attr.prefixOffset;
		}
		if (hasBorderLeftColor){
			if (el.attributes[el.attributeCount] == null)
				el.attributes[el.attributeCount] = el.newAttribute();
			attr = el.attributes[el.attributeCount];
			el.attributeCount++;
			attr.kind = 0;
			StringBuffer buf = el.buf;
			attr.valueOffset = buf.length();
			if (borderLeftColor != null) buf.append(borderLeftColor);
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			buf.append("borderleftcolor");
			attr.nameLength = buf.length() - attr.nameOffset;
			attr.namespace = net.solbero.core.xml.XmlNamespace.openxml_vml_office;
			String nsPfx = el.mapNamespace(attr.namespace, resolver);
			attr.prefixOffset= buf.length();
			buf.append(nsPfx);
			attr.prefixLength= buf.length() - attr.prefixOffset;
		}
		if (hasBorderBottomColor){
			if (el.attributes[el.attributeCount] == null)
				el.attributes[el.attributeCount] = el.newAttribute();
			attr = el.attributes[el.attributeCount];
			el.attributeCount++;
			attr.kind = 0;
			StringBuffer buf = el.buf;
			attr.valueOffset = buf.length();
			if (borderBottomColor != null) buf.append(borderBottomColor);
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			buf.append("borderbottomcolor");
			attr.nameLength = buf.length() - attr.nameOffset;
			attr.namespace = net.solbero.core.xml.XmlNamespace.openxml_vml_office;
			String nsPfx = el.mapNamespace(attr.namespace, resolver);
			attr.prefixOffset= buf.length();
			buf.append(nsPfx);
			attr.prefixLength= buf.length() - attr.prefixOffset;
		}
		if (hasBorderRightColor){
			if (el.attributes[el.attributeCount] == null)
				el.attributes[el.attributeCount] = el.newAttribute();
			attr = el.attributes[el.attributeCount];
			el.attributeCount++;
			attr.kind = 0;
			StringBuffer buf = el.buf;
			attr.valueOffset = buf.length();
			if (borderRightColor != null) buf.append(borderRightColor);
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			buf.append("borderrightcolor");
			attr.nameLength = buf.length() - attr.nameOffset;
			attr.namespace = net.solbero.core.xml.XmlNamespace.openxml_vml_office;
			String nsPfx = el.mapNamespace(attr.namespace, resolver);
			attr.prefixOffset= buf.length();
			buf.append(nsPfx);
			attr.prefixLength= buf.length() - attr.prefixOffset;
		}
		if (hasDgmLayout){
			if (el.attributes[el.attributeCount] == null)
				el.attributes[el.attributeCount] = el.newAttribute();
			attr = el.attributes[el.attributeCount];
			el.attributeCount++;
			attr.kind = 0;
			StringBuffer buf = el.buf;
			attr.valueOffset = buf.length();
			if (parent.diagramLayoutEnum == null) 
				parent.diagramLayoutEnum = cursor.getForeignType(net.solbero.core.xml.XmlNamespace.openxml_vml_office, "ST_DiagramLayout");
			((net.solbero.core.xml.EnumerationMapper)parent.diagramLayoutEnum).unmapEnumeration(buf,dgmLayoutValue);
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			buf.append("dgmlayout");
			attr.nameLength = buf.length() - attr.nameOffset;
			attr.namespace = net.solbero.core.xml.XmlNamespace.openxml_vml_office;
			String nsPfx = el.mapNamespace(attr.namespace, resolver);
			attr.prefixOffset= buf.length();
			buf.append(nsPfx);
			attr.prefixLength= buf.length() - attr.prefixOffset;
		}
		// Follows the same BigInteger rule as regroupid: the decimal form is written without
		// leading zeros.
		if (hasDgmNodeKind){
			if (el.attributes[el.attributeCount] == null)
				el.attributes[el.attributeCount] = el.newAttribute();
			attr = el.attributes[el.attributeCount];
			el.attributeCount++;
			attr.kind = 0;
			StringBuffer buf = el.buf;
			attr.valueOffset = buf.length();
			if (dgmNodeKind != null) buf.append(dgmNodeKind);
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			buf.append("dgmnodekind");
			attr.nameLength = buf.length() - attr.nameOffset;
			attr.namespace = net.solbero.core.xml.XmlNamespace.openxml_vml_office;
			String nsPfx = el.mapNamespace(attr.namespace, resolver);
			attr.prefixOffset= buf.length();
			buf.append(nsPfx);
			attr.prefixLength= buf.length() - attr.prefixOffset;
		}
		// Uses the same ST_DiagramLayout mapper as dgmlayout, which matches how the value was
		// read.
		if (hasDgmLayoutMru){
			if (el.attributes[el.attributeCount] == null)
				el.attributes[el.attributeCount] = el.newAttribute();
			attr = el.attributes[el.attributeCount];
			el.attributeCount++;
			attr.kind = 0;
			StringBuffer buf = el.buf;
			attr.valueOffset = buf.length();
			if (parent.diagramLayoutEnum == null) 
				parent.diagramLayoutEnum = cursor.getForeignType(net.solbero.core.xml.XmlNamespace.openxml_vml_office, "ST_DiagramLayout");
			((net.solbero.core.xml.EnumerationMapper)parent.diagramLayoutEnum).unmapEnumeration(buf,dgmLayoutMruValue);
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			buf.append("dgmlayoutmru");
			attr.nameLength = buf.length() - attr.nameOffset;
			attr.namespace = net.solbero.core.xml.XmlNamespace.openxml_vml_office;
			String nsPfx = el.mapNamespace(attr.namespace, resolver);
			attr.prefixOffset= buf.length();
			buf.append(nsPfx);
			attr.prefixLength= buf.length() - attr.prefixOffset;
		}
		// The code may be the one read from the attribute or one set through the public field.
		// Only the flag decides whether it is written.
		if (hasInsetMode){
			if (el.attributes[el.attributeCount] == null)
				el.attributes[el.attributeCount] = el.newAttribute();
			attr = el.attributes[el.attributeCount];
			el.attributeCount++;
			attr.kind = 0;
			StringBuffer buf = el.buf;
			attr.valueOffset = buf.length();
			if (parent.insetModeEnum == null) 
				parent.insetModeEnum = cursor.getForeignType(net.solbero.core.xml.XmlNamespace.openxml_vml_office, "ST_InsetMode");
			((net.solbero.core.xml.EnumerationMapper)parent.insetModeEnum).unmapEnumeration(buf,insetModeValue);
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			buf.append("insetmode");
			attr.nameLength = buf.length() - attr.nameOffset;
			attr.namespace = net.solbero.core.xml.XmlNamespace.openxml_vml_office;
			String nsPfx = el.mapNamespace(attr.namespace, resolver);
			attr.prefixOffset= buf.length();
			buf.append(nsPfx);
			attr.prefixLength= buf.length() - attr.prefixOffset;
		}
		// From opacity through fillcolor the attributes are again unprefixed and use
		// unknownNamespace.
		if (hasOpacity){
			if (el.attributes[el.attributeCount] == null)
				el.attributes[el.attributeCount] = el.newAttribute();
			attr = el.attributes[el.attributeCount];
			el.attributeCount++;
			attr.kind = 0;
			StringBuffer buf = el.buf;
			attr.valueOffset = buf.length();
			if (opacity != null) buf.append(opacity);
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			buf.append("opacity");
			attr.nameLength = buf.length() - attr.nameOffset;
			attr.prefixLength = 0;
			attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
		}
		// stroked is enumerated but unprefixed, like insetpen and filled: its value goes through
		// the mapper and its name has no prefix.
		if (hasStroked){
			if (el.attributes[el.attributeCount] == null)
				el.attributes[el.attributeCount] = el.newAttribute();
			attr = el.attributes[el.attributeCount];
			el.attributeCount++;
			attr.kind = 0;
			StringBuffer buf = el.buf;
			attr.valueOffset = buf.length();
			if (parent.trueFalseEnum == null) 
				parent.trueFalseEnum = cursor.getForeignType(net.solbero.core.xml.XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
			((net.solbero.core.xml.EnumerationMapper)parent.trueFalseEnum).unmapEnumeration(buf,strokedValue);
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			buf.append("stroked");
			attr.nameLength = buf.length() - attr.nameOffset;
			attr.prefixLength = 0;
			attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
		}
		if (hasStrokeColor){
			if (el.attributes[el.attributeCount] == null)
				el.attributes[el.attributeCount] = el.newAttribute();
			attr = el.attributes[el.attributeCount];
			el.attributeCount++;
			attr.kind = 0;
			StringBuffer buf = el.buf;
			attr.valueOffset = buf.length();
			if (strokeColor != null) buf.append(strokeColor);
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			buf.append("strokecolor");
			attr.nameLength = buf.length() - attr.nameOffset;
			attr.prefixLength = 0;
			attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
		}
		if (hasStrokeWeight){
			if (el.attributes[el.attributeCount] == null)
				el.attributes[el.attributeCount] = el.newAttribute();
			attr = el.attributes[el.attributeCount];
			el.attributeCount++;
			attr.kind = 0;
			StringBuffer buf = el.buf;
			attr.valueOffset = buf.length();
			if (strokeWeight != null) buf.append(strokeWeight);
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			buf.append("strokeweight");
			attr.nameLength = buf.length() - attr.nameOffset;
			attr.prefixLength = 0;
			attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
		}
		if (hasInsetPen){
			if (el.attributes[el.attributeCount] == null)
				el.attributes[el.attributeCount] = el.newAttribute();
			attr = el.attributes[el.attributeCount];
			el.attributeCount++;
			attr.kind = 0;
			StringBuffer buf = el.buf;
			attr.valueOffset = buf.length();
			if (parent.trueFalseEnum == null) 
				parent.trueFalseEnum = cursor.getForeignType(net.solbero.core.xml.XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
			((net.solbero.core.xml.EnumerationMapper)parent.trueFalseEnum).unmapEnumeration(buf,insetPenValue);
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			buf.append("insetpen");
			attr.nameLength = buf.length() - attr.nameOffset;
			attr.prefixLength = 0;
			attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
		}
		if (hasChromaKey){
			if (el.attributes[el.attributeCount] == null)
				el.attributes[el.attributeCount] = el.newAttribute();
			attr = el.attributes[el.attributeCount];
			el.attributeCount++;
			attr.kind = 0;
			StringBuffer buf = el.buf;
			attr.valueOffset = buf.length();
			if (chromaKey != null) buf.append(chromaKey);
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			buf.append("chromakey");
			attr.nameLength = buf.length() - attr.nameOffset;
			attr.prefixLength = 0;
			attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
		}
		if (hasFilled){
			if (el.attributes[el.attributeCount] == null)
				el.attributes[el.attributeCount] = el.newAttribute();
			attr = el.attributes[el.attributeCount];
			el.attributeCount++;
			attr.kind = 0;
			StringBuffer buf = el.buf;
			attr.valueOffset = buf.length();
			if (parent.trueFalseEnum == null) 
				parent.trueFalseEnum = cursor.getForeignType(net.solbero.core.xml.XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
			((net.solbero.core.xml.EnumerationMapper)parent.trueFalseEnum).unmapEnumeration(buf,filledValue);
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			buf.append("filled");
			attr.nameLength = buf.length() - attr.nameOffset;
			attr.prefixLength = 0;
			attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
		}
		if (hasFillColor){
			if (el.attributes[el.attributeCount] == null)
				el.attributes[el.attributeCount] = el.newAttribute();
			attr = el.attributes[el.attributeCount];
			el.attributeCount++;
			attr.kind = 0;
			StringBuffer buf = el.buf;
			attr.valueOffset = buf.length();
			if (fillColor != null) buf.append(fillColor);
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			buf.append("fillcolor");
			attr.nameLength = buf.length() - attr.nameOffset;
			attr.prefixLength = 0;
			attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
		}
		if (hasSpt){
			if (el.attributes[el.attributeCount] == null)
				el.attributes[el.attributeCount] = el.newAttribute();
			attr = el.attributes[el.attributeCount];
			el.attributeCount++;
			attr.kind = 0;
			StringBuffer buf = el.buf;
			attr.valueOffset = buf.length();
			// Like hrpct, an integer text such as 202 comes back as 202.0.
			buf.append(sptValue);
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			buf.append("spt");
			attr.nameLength = buf.length() - attr.nameOffset;
			attr.namespace = net.solbero.core.xml.XmlNamespace.openxml_vml_office;
			String nsPfx = el.mapNamespace(attr.namespace, resolver);
			attr.prefixOffset= buf.length();
			buf.append(nsPfx);
			attr.prefixLength= buf.length() - attr.prefixOffset;
		}
		if (hasConnectorType){
			if (el.attributes[el.attributeCount] == null)
				el.attributes[el.attributeCount] = el.newAttribute();
			attr = el.attributes[el.attributeCount];
			el.attributeCount++;
			attr.kind = 0;
			StringBuffer buf = el.buf;
			attr.valueOffset = buf.length();
			if (parent.connectorTypeType == null) 
				parent.connectorTypeType = cursor.getForeignType(net.solbero.core.xml.XmlNamespace.openxml_vml_office, "ST_ConnectorType");
			((net.solbero.core.xml.EnumerationMapper)parent.connectorTypeType).unmapEnumeration(buf,connectorTypeValue);
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			buf.append("connectortype");
			attr.nameLength = buf.length() - attr.nameOffset;
			attr.namespace = net.solbero.core.xml.XmlNamespace.openxml_vml_office;
			String nsPfx = el.mapNamespace(attr.namespace, resolver);
			attr.prefixOffset= buf.length();
			buf.append(nsPfx);
			attr.prefixLength= buf.length() - attr.prefixOffset;
		}
		// bwmode, bwpure and bwnormal all unmap through the ST_BWMode mapper, the same one
		// loadAttributes used.
		if (hasBwMode){
			if (el.attributes[el.attributeCount] == null)
				el.attributes[el.attributeCount] = el.newAttribute();
			attr = el.attributes[el.attributeCount];
			el.attributeCount++;
			attr.kind = 0;
			StringBuffer buf = el.buf;
			attr.valueOffset = buf.length();
			if (parent.bwModeEnum == null) 
				parent.bwModeEnum = cursor.getForeignType(net.solbero.core.xml.XmlNamespace.openxml_vml_office, "ST_BWMode");
			((net.solbero.core.xml.EnumerationMapper)parent.bwModeEnum).unmapEnumeration(buf,bwModeValue);
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			buf.append("bwmode");
			attr.nameLength = buf.length() - attr.nameOffset;
			attr.namespace = net.solbero.core.xml.XmlNamespace.openxml_vml_office;
			String nsPfx = el.mapNamespace(attr.namespace, resolver);
			attr.prefixOffset= buf.length();
			buf.append(nsPfx);
			attr.prefixLength= buf.length() - attr.prefixOffset;
		}
		if (hasBwPure){
			if (el.attributes[el.attributeCount] == null)
				el.attributes[el.attributeCount] = el.newAttribute();
			attr = el.attributes[el.attributeCount];
			el.attributeCount++;
			attr.kind = 0;
			StringBuffer buf = el.buf;
			attr.valueOffset = buf.length();
			if (parent.bwModeEnum == null) 
				parent.bwModeEnum = cursor.getForeignType(net.solbero.core.xml.XmlNamespace.openxml_vml_office, "ST_BWMode");
			((net.solbero.core.xml.EnumerationMapper)parent.bwModeEnum).unmapEnumeration(buf,bwPureValue);
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			buf.append("bwpure");
			attr.nameLength = buf.length() - attr.nameOffset;
			attr.namespace = net.solbero.core.xml.XmlNamespace.openxml_vml_office;
			String nsPfx = el.mapNamespace(attr.namespace, resolver);
			attr.prefixOffset= buf.length();
			buf.append(nsPfx);
			attr.prefixLength= buf.length() - attr.prefixOffset;
		}
		if (hasBwNormal){
			if (el.attributes[el.attributeCount] == null)
				el.attributes[el.attributeCount] = el.newAttribute();
			attr = el.attributes[el.attributeCount];
			el.attributeCount++;
			attr.kind = 0;
			StringBuffer buf = el.buf;
			attr.valueOffset = buf.length();
			if (parent.bwModeEnum == null) 
				parent.bwModeEnum = cursor.getForeignType(net.solbero.core.xml.XmlNamespace.openxml_vml_office, "ST_BWMode");
			((net.solbero.core.xml.EnumerationMapper)parent.bwModeEnum).unmapEnumeration(buf,bwNormalValue);
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			buf.append("bwnormal");
			attr.nameLength = buf.length() - attr.nameOffset;
			attr.namespace = net.solbero.core.xml.XmlNamespace.openxml_vml_office;
			String nsPfx = el.mapNamespace(attr.namespace, resolver);
			attr.prefixOffset= buf.length();
			buf.append(nsPfx);
			attr.prefixLength= buf.length() - attr.prefixOffset;
		}
		if (hasForceDash){
			if (el.attributes[el.attributeCount] == null)
				el.attributes[el.attributeCount] = el.newAttribute();
			attr = el.attributes[el.attributeCount];
			el.attributeCount++;
			attr.kind = 0;
			StringBuffer buf = el.buf;
			attr.valueOffset = buf.length();
			if (parent.trueFalseEnum == null) 
				parent.trueFalseEnum = cursor.getForeignType(net.solbero.core.xml.XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
			((net.solbero.core.xml.EnumerationMapper)parent.trueFalseEnum).unmapEnumeration(buf,forceDashValue);
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			buf.append("forcedash");
			attr.nameLength = buf.length() - attr.nameOffset;
			attr.namespace = net.solbero.core.xml.XmlNamespace.openxml_vml_office;
			String nsPfx = el.mapNamespace(attr.namespace, resolver);
			attr.prefixOffset= buf.length();
			buf.append(nsPfx);
			attr.prefixLength= buf.length() - attr.prefixOffset;
		}
		if (hasOleIcon){
			if (el.attributes[el.attributeCount] == null)
				el.attributes[el.attributeCount] = el.newAttribute();
			attr = el.attributes[el.attributeCount];
			el.attributeCount++;
			attr.kind = 0;
			StringBuffer buf = el.buf;
			attr.valueOffset = buf.length();
			if (parent.trueFalseEnum == null) 
				parent.trueFalseEnum = cursor.getForeignType(net.solbero.core.xml.XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
			((net.solbero.core.xml.EnumerationMapper)parent.trueFalseEnum).unmapEnumeration(buf,oleIconValue);
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			buf.append("oleicon");
			attr.nameLength = buf.length() - attr.nameOffset;
			attr.namespace = net.solbero.core.xml.XmlNamespace.openxml_vml_office;
			String nsPfx = el.mapNamespace(attr.namespace, resolver);
			attr.prefixOffset= buf.length();
			buf.append(nsPfx);
			attr.prefixLength= buf.length() - attr.prefixOffset;
		}
		// Unmaps through the ST_TrueFalseBlank mapper, matching the one loadAttributes used for
		// ole.
		if (hasOle){
			if (el.attributes[el.attributeCount] == null)
				el.attributes[el.attributeCount] = el.newAttribute();
			attr = el.attributes[el.attributeCount];
			el.attributeCount++;
			attr.kind = 0;
			StringBuffer buf = el.buf;
			attr.valueOffset = buf.length();
			if (parent.trueFalseBlankType == null) 
				parent.trueFalseBlankType = cursor.getForeignType(net.solbero.core.xml.XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalseBlank");
			((net.solbero.core.xml.EnumerationMapper)parent.trueFalseBlankType).unmapEnumeration(buf,oleValue);
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			buf.append("ole");
			attr.nameLength = buf.length() - attr.nameOffset;
			attr.namespace = net.solbero.core.xml.XmlNamespace.openxml_vml_office;
			String nsPfx = el.mapNamespace(attr.namespace, resolver);
			attr.prefixOffset= buf.length();
			buf.append(nsPfx);
			attr.prefixLength= buf.length() - attr.prefixOffset;
		}
		if (hasPreferRelative){
			if (el.attributes[el.attributeCount] == null)
				el.attributes[el.attributeCount] = el.newAttribute();
			attr = el.attributes[el.attributeCount];
			el.attributeCount++;
			attr.kind = 0;
			StringBuffer buf = el.buf;
			attr.valueOffset = buf.length();
			if (parent.trueFalseEnum == null) 
				parent.trueFalseEnum = cursor.getForeignType(net.solbero.core.xml.XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
			((net.solbero.core.xml.EnumerationMapper)parent.trueFalseEnum).unmapEnumeration(buf,preferRelativeValue);
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			buf.append("preferrelative");
			attr.nameLength = buf.length() - attr.nameOffset;
			attr.namespace = net.solbero.core.xml.XmlNamespace.openxml_vml_office;
			String nsPfx = el.mapNamespace(attr.namespace, resolver);
			attr.prefixOffset= buf.length();
			buf.append(nsPfx);
			attr.prefixLength= buf.length() - attr.prefixOffset;
		}
		if (hasClipToWrap){
			if (el.attributes[el.attributeCount] == null)
				el.attributes[el.attributeCount] = el.newAttribute();
			attr = el.attributes[el.attributeCount];
			el.attributeCount++;
			attr.kind = 0;
			StringBuffer buf = el.buf;
			attr.valueOffset = buf.length();
			if (parent.trueFalseEnum == null) 
				parent.trueFalseEnum = cursor.getForeignType(net.solbero.core.xml.XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
			((net.solbero.core.xml.EnumerationMapper)parent.trueFalseEnum).unmapEnumeration(buf,clipToWrapValue);
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			buf.append("cliptowrap");
			attr.nameLength = buf.length() - attr.nameOffset;
			attr.namespace = net.solbero.core.xml.XmlNamespace.openxml_vml_office;
			String nsPfx = el.mapNamespace(attr.namespace, resolver);
			attr.prefixOffset= buf.length();
			buf.append(nsPfx);
			attr.prefixLength= buf.length() - attr.prefixOffset;
		}
		if (hasClip){
			if (el.attributes[el.attributeCount] == null)
				el.attributes[el.attributeCount] = el.newAttribute();
			attr = el.attributes[el.attributeCount];
			el.attributeCount++;
			attr.kind = 0;
			StringBuffer buf = el.buf;
			attr.valueOffset = buf.length();
			if (parent.trueFalseEnum == null) 
				parent.trueFalseEnum = cursor.getForeignType(net.solbero.core.xml.XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
			((net.solbero.core.xml.EnumerationMapper)parent.trueFalseEnum).unmapEnumeration(buf,clipValue);
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			buf.append("clip");
			attr.nameLength = buf.length() - attr.nameOffset;
			attr.namespace = net.solbero.core.xml.XmlNamespace.openxml_vml_office;
			String nsPfx = el.mapNamespace(attr.namespace, resolver);
			attr.prefixOffset= buf.length();
			buf.append(nsPfx);
			attr.prefixLength= buf.length() - attr.prefixOffset;
		}
		// type, adj and path are written as plain unprefixed strings, after all the enumerated and
		// prefixed attributes.
		if (hasType){
			if (el.attributes[el.attributeCount] == null)
				el.attributes[el.attributeCount] = el.newAttribute();
			attr = el.attributes[el.attributeCount];
			el.attributeCount++;
			attr.kind = 0;
			StringBuffer buf = el.buf;
			attr.valueOffset = buf.length();
			if (type != null) buf.append(type);
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			buf.append("type");
			attr.nameLength = buf.length() - attr.nameOffset;
			attr.prefixLength = 0;
			attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
		}
		if (hasAdj){
			if (el.attributes[el.attributeCount] == null)
				el.attributes[el.attributeCount] = el.newAttribute();
			attr = el.attributes[el.attributeCount];
			el.attributeCount++;
			attr.kind = 0;
			StringBuffer buf = el.buf;
			attr.valueOffset = buf.length();
			if (adj != null) buf.append(adj);
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			buf.append("adj");
			attr.nameLength = buf.length() - attr.nameOffset;
			attr.prefixLength = 0;
			attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
		}
		if (hasPath){
			if (el.attributes[el.attributeCount] == null)
				el.attributes[el.attributeCount] = el.newAttribute();
			attr = el.attributes[el.attributeCount];
			el.attributeCount++;
			attr.kind = 0;
			StringBuffer buf = el.buf;
			attr.valueOffset = buf.length();
			if (path != null) buf.append(path);
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			buf.append("path");
			attr.nameLength = buf.length() - attr.nameOffset;
			attr.prefixLength = 0;
			attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
		}
		if (hasGfxData){
			if (el.attributes[el.attributeCount] == null)
				el.attributes[el.attributeCount] = el.newAttribute();
			attr = el.attributes[el.attributeCount];
			el.attributeCount++;
			attr.kind = 0;
			StringBuffer buf = el.buf;
			attr.valueOffset = buf.length();
			// Encodes the ByteBuffer stored at load back to Base64 text. A null buffer with the
			// flag set gives an empty value.
			if (gfxData != null) net.solbero.core.xml.Base64Codec.encode(gfxData, buf);
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			buf.append("gfxdata");
			attr.nameLength = buf.length() - attr.nameOffset;
			attr.namespace = net.solbero.core.xml.XmlNamespace.openxml_vml_office;
			String nsPfx = el.mapNamespace(attr.namespace, resolver);
			attr.prefixOffset= buf.length();
			buf.append(nsPfx);
			attr.prefixLength= buf.length() - attr.prefixOffset;
		}
		// equationxml is written last and without a prefix, even though the gfxdata written just
		// before it has one.
		if (hasEquationXml){
			if (el.attributes[el.attributeCount] == null)
				el.attributes[el.attributeCount] = el.newAttribute();
			attr = el.attributes[el.attributeCount];
			el.attributeCount++;
			attr.kind = 0;
			StringBuffer buf = el.buf;
			attr.valueOffset = buf.length();
			if (equationXml != null) buf.append(equationXml);
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			buf.append("equationxml");
			attr.nameLength = buf.length() - attr.nameOffset;
			attr.prefixLength = 0;
			attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
		}
	}

	/**
	 * Object.clone makes a shallow copy: parent, the Strings, the BigIntegers and the gfxData
	 * ByteBuffer are shared with the original. All flags are copied, including loaded and
	 * initialized.
	 */
	@Override
	public final Object clone() {
		try {
			net.solbero.transform.xsd.openxml.vml.main.VmlShapeElement ret= (net.solbero.transform.xsd.openxml.vml.main.VmlShapeElement)super.clone();
			// Only the cursor is cleared, so the copy needs sendEvent before loadAttributes or
			// unbind can use a cursor.
			ret.cursor= null;
			return ret;
		} catch (CloneNotSupportedException e) {
			// The class implements Cloneable, so super.clone does not throw here; the catch is
			// there only because the exception is checked.
			throw new Error("Can't happen???");
		}
	}

	/**
	 * Sets nothing for this element.
	 */
	@Override
	public void setVariables(net.solbero.core.xml.XmlCursor cursor) throws java.io.IOException {
		return;
	}

	/**
	 * Runs when the element starts. It stores the cursor for the later load and unbind calls, then
	 * passes the start to the handler registered for openxml_vml_main together with the element
	 * id, the element and this object. If no handler is registered, the cursor's generic
	 * eventHandler receives the element instead.
	 */
	@Override
	public final void sendEvent(net.solbero.core.xml.XmlCursor cursor) throws java.io.IOException {
		this.cursor= cursor;
		net.solbero.core.xml.ParseState el= cursor.levels[cursor.elementLevel];
		net.solbero.core.xml.ElementEventListener ceh= cursor.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_vml_main);
		// A registered handler must be a DefaultVmlMainHandler; any other type makes the cast
		// throw ClassCastException.
		if (ceh != null) {
			((net.solbero.transform.xsd.openxml.vml.main.DefaultVmlMainHandler)ceh).openVmlChild(el.elementId,el.element,this);
			el.namespaceHandler= ceh;
		} else {
			cursor.eventHandler.startElement(el.element);
		}
	}

	/**
	 * Does for the end tag what sendEvent does for the start: the same namespace lookup, then
	 * closeVmlElement1 on the specific handler or endElement on the generic one. It reads the
	 * element from whichever level is current when it is called.
	 */
	@Override
	public final void sendEndEvent(net.solbero.core.xml.XmlCursor cursor) throws java.io.IOException {
		net.solbero.core.xml.ParseState el= cursor.levels[cursor.elementLevel];
		net.solbero.core.xml.ElementEventListener ceh= cursor.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_vml_main);
		if (ceh != null) {
			((net.solbero.transform.xsd.openxml.vml.main.DefaultVmlMainHandler)ceh).closeVmlElement1(el.elementId, el.element);
		} else {
			 cursor.eventHandler.endElement(el.element);
		}
	}
	/**
	 * Makes the cursor stored by sendEvent active again and always returns false. The id and item
	 * arguments are not used, and the stored cursor must be non-null for makeActive to run.
	 */
	@Override
	public boolean resolveRef(net.solbero.core.xml.XmlCursor cursor, int id, net.solbero.core.xml.StreamState item) throws java.io.IOException {
		// restore cursor and make current
		this.cursor= this.cursor;
		this.cursor.makeActive();
		boolean ret = false;
		return ret;
	}

	/**
	 * Moves to the next child element and returns an event code, where 0 means no more children.
	 * The position lives in the cursor's ParseState for this level, so each call continues where
	 * the last one stopped. A loop moves through states until one sets event: states 3 to 5
	 * classify the child by kind, states 6 to 33 check for one expected kind and call
	 * setupElement, and state 0 consumes leftover children until the end.
	 */
	@Override
	public final int moveNextChild(net.solbero.core.xml.XmlCursor cursor_) throws java.io.IOException {
		// A negative event keeps the loop running. The value that the end state or setupElement
		// stores ends the loop if it is 0 or more and is returned.
		int event= -1;	// no event yet
		net.solbero.core.xml.ParseState el= cursor_.levels[cursor_.elementLevel];
		// Checks the level above the current one; if that element is empty there are no children
		// to read, so 0 is returned at once. elementLevel must be at least 1.
		if (cursor_.levels[cursor_.elementLevel-1].element.elementEmpty) return 0;
		// Fetches the next child. The same three numbers are passed to every invalidElement call
		// below and must stay in step with this call.
		net.solbero.core.xml.ElementInfo elem= cursor_.readElementWithMC(parent, false, 28252, 28253, 28254);
		// A null result means nothing more can be read, so 0 is returned without changing the
		// level's state.
		if (elem == null) return 0;
		el.inPreorder= false;
		// Trace: entering in state 3 with a child of kind 2092, elementIndex goes up by one, state
		// 4 gives 5, and state 5 gives 10. State 10 finds a matching, qualified element, sets
		// state 3, and the loop ends with setupElement's event for parent.strokeType.
		while (event < 0) {
		 switch (el.elementState) {
		 // End state. Each child still arriving goes to invalidElement, which returns the
		 // following element, until NOELEMENT arrives. Event 0 then ends the call, so one call can
		 // consume all remaining children.
		 case 0:
		  if (elem != net.solbero.core.xml.ElementInfo.NOELEMENT) {
		   elem = cursor_.invalidElement(elem, 28252, 28253, 28254);
		   continue;
		  }
		  event= 0;
		  continue;
		 // States 1 and 2 break out of the switch to the code after it. That code saves
		 // elementIndex in saveCount1, restarts it at 0 and moves to state 4. State 1 also sets
		 // recovery state 2 and recovery index 0.
		 case 1:
		  el.recoveryState = 2;
		  el.recoveryIndex = 0;
		  break;
		 case 2:
		  break;
		 // State 3 follows every accepted child: it counts the child in elementIndex and falls
		 // through to classify the element just read.
		 case 3:
		  el.elementIndex++;
		  // fall through
		 case 4:
		  // stateForKind sends the common kinds to state 5 and three kinds straight to states 31,
		  // 32 and 33. Any other kind goes to state 0, where it is treated as invalid.
		  el.elementState= stateForKind(cursor_, elem);
		  continue;
		 // childStateForKind picks the state that checks this exact kind. A kind missing from its
		 // table gives state 3.
		 case 5:
		  // handle child element
		  el.elementState= childStateForKind(cursor_, elem);
		  continue;
		 // States 6 to 26 and 31 to 33 follow one pattern. If the element is missing, the end is
		 // logged as invalid and the state drops to 0. A different kind, or an unqualified
		 // element, goes to invalidElement and the loop retries with what it returns. A matching
		 // qualified element sets state 3 and calls setupElement.
		 case 6:
		   // Example: state 6 is reached but the children have ended. If a logger exists, a
		   // warning naming the full path is logged, and if a scrub context exists it is marked as
		   // holding invalid XML. State 0 then returns event 0.
		   if (elem == net.solbero.core.xml.ElementInfo.NOELEMENT) {
		     if (cursor_.hasLogger())
		      cursor_.getLogger().logWarning("The element '"+cursor_.getFullPath()+"' ended invalidly");
		     if (cursor_.hasScrubContext())
		      cursor_.getScrubContext().hasInvalidXML = true;
		     el.elementState= 0;
		     continue;
		   }
		  if (elem.elementKind != 2005) {
		   elem = cursor_.invalidElement(elem, 28252, 28253, 28254);
		   continue;
		  }
		  // An element of the right kind that is not qualified is still passed to invalidElement.
		  if (elem.qualified) {
		   el.elementState= 3;
		// State 3 is set before the setup, so the next call counts this child and moves on. The
		// kind number goes in the name-id position, paired with a type cached on parent.
		event= cursor_.setupElement(2005, parent.pathType);
		continue;
		  } else {
		   elem = cursor_.invalidElement(elem, 28252, 28253, 28254);
		  }
		  continue;
		 case 7:
		   if (elem == net.solbero.core.xml.ElementInfo.NOELEMENT) {
		     if (cursor_.hasLogger())
		      cursor_.getLogger().logWarning("The element '"+cursor_.getFullPath()+"' ended invalidly");
		     if (cursor_.hasScrubContext())
		      cursor_.getScrubContext().hasInvalidXML = true;
		     el.elementState= 0;
		     continue;
		   }
		  if (elem.elementKind != 2089) {
		   elem = cursor_.invalidElement(elem, 28252, 28253, 28254);
		   continue;
		  }
		  if (elem.qualified) {
		   el.elementState= 3;
		event= cursor_.setupElement(2089, parent.formulasType);
		continue;
		  } else {
		   elem = cursor_.invalidElement(elem, 28252, 28253, 28254);
		  }
		  continue;
		 case 8:
		   if (elem == net.solbero.core.xml.ElementInfo.NOELEMENT) {
		     if (cursor_.hasLogger())
		      cursor_.getLogger().logWarning("The element '"+cursor_.getFullPath()+"' ended invalidly");
		     if (cursor_.hasScrubContext())
		      cursor_.getScrubContext().hasInvalidXML = true;
		     el.elementState= 0;
		     continue;
		   }
		  if (elem.elementKind != 2090) {
		   elem = cursor_.invalidElement(elem, 28252, 28253, 28254);
		   continue;
		  }
		  if (elem.qualified) {
		   el.elementState= 3;
		event= cursor_.setupElement(2090, parent.handlesType);
		continue;
		  } else {
		   elem = cursor_.invalidElement(elem, 28252, 28253, 28254);
		  }
		  continue;
		 case 9:
		   if (elem == net.solbero.core.xml.ElementInfo.NOELEMENT) {
		     if (cursor_.hasLogger())
		      cursor_.getLogger().logWarning("The element '"+cursor_.getFullPath()+"' ended invalidly");
		     if (cursor_.hasScrubContext())
		      cursor_.getScrubContext().hasInvalidXML = true;
		     el.elementState= 0;
		     continue;
		   }
		  if (elem.elementKind != 2091) {
		   elem = cursor_.invalidElement(elem, 28252, 28253, 28254);
		   continue;
		  }
		  if (elem.qualified) {
		   el.elementState= 3;
		event= cursor_.setupElement(2091, parent.fillType);
		continue;
		  } else {
		   elem = cursor_.invalidElement(elem, 28252, 28253, 28254);
		  }
		  continue;
		 case 10:
		   if (elem == net.solbero.core.xml.ElementInfo.NOELEMENT) {
		     if (cursor_.hasLogger())
		      cursor_.getLogger().logWarning("The element '"+cursor_.getFullPath()+"' ended invalidly");
		     if (cursor_.hasScrubContext())
		      cursor_.getScrubContext().hasInvalidXML = true;
		     el.elementState= 0;
		     continue;
		   }
		  if (elem.elementKind != 2092) {
		   elem = cursor_.invalidElement(elem, 28252, 28253, 28254);
		   continue;
		  }
		  if (elem.qualified) {
		   el.elementState= 3;
		event= cursor_.setupElement(2092, parent.strokeType);
		continue;
		  } else {
		   elem = cursor_.invalidElement(elem, 28252, 28253, 28254);
		  }
		  continue;
		 case 11:
		   if (elem == net.solbero.core.xml.ElementInfo.NOELEMENT) {
		     if (cursor_.hasLogger())
		      cursor_.getLogger().logWarning("The element '"+cursor_.getFullPath()+"' ended invalidly");
		     if (cursor_.hasScrubContext())
		      cursor_.getScrubContext().hasInvalidXML = true;
		     el.elementState= 0;
		     continue;
		   }
		  if (elem.elementKind != 2093) {
		   elem = cursor_.invalidElement(elem, 28252, 28253, 28254);
		   continue;
		  }
		  if (elem.qualified) {
		   el.elementState= 3;
		event= cursor_.setupElement(2093, parent.shadowType);
		continue;
		  } else {
		   elem = cursor_.invalidElement(elem, 28252, 28253, 28254);
		  }
		  continue;
		 case 12:
		   if (elem == net.solbero.core.xml.ElementInfo.NOELEMENT) {
		     if (cursor_.hasLogger())
		      cursor_.getLogger().logWarning("The element '"+cursor_.getFullPath()+"' ended invalidly");
		     if (cursor_.hasScrubContext())
		      cursor_.getScrubContext().hasInvalidXML = true;
		     el.elementState= 0;
		     continue;
		   }
		  if (elem.elementKind != 2094) {
		   elem = cursor_.invalidElement(elem, 28252, 28253, 28254);
		   continue;
		  }
		  if (elem.qualified) {
		   el.elementState= 3;
		event= cursor_.setupElement(2094, parent.textboxType);
		continue;
		  } else {
		   elem = cursor_.invalidElement(elem, 28252, 28253, 28254);
		  }
		  continue;
		 case 13:
		   if (elem == net.solbero.core.xml.ElementInfo.NOELEMENT) {
		     if (cursor_.hasLogger())
		      cursor_.getLogger().logWarning("The element '"+cursor_.getFullPath()+"' ended invalidly");
		     if (cursor_.hasScrubContext())
		      cursor_.getScrubContext().hasInvalidXML = true;
		     el.elementState= 0;
		     continue;
		   }
		  if (elem.elementKind != 2095) {
		   elem = cursor_.invalidElement(elem, 28252, 28253, 28254);
		   continue;
		  }
		  if (elem.qualified) {
		   el.elementState= 3;
		event= cursor_.setupElement(2095, parent.textPathType);
		continue;
		  } else {
		   elem = cursor_.invalidElement(elem, 28252, 28253, 28254);
		  }
		  continue;
		 case 14:
		   if (elem == net.solbero.core.xml.ElementInfo.NOELEMENT) {
		     if (cursor_.hasLogger())
		      cursor_.getLogger().logWarning("The element '"+cursor_.getFullPath()+"' ended invalidly");
		     if (cursor_.hasScrubContext())
		      cursor_.getScrubContext().hasInvalidXML = true;
		     el.elementState= 0;
		     continue;
		   }
		  if (elem.elementKind != 2096) {
		   elem = cursor_.invalidElement(elem, 28252, 28253, 28254);
		   continue;
		  }
		  if (elem.qualified) {
		   el.elementState= 3;
		event= cursor_.setupElement(2096, parent.imageDataType);
		continue;
		  } else {
		   elem = cursor_.invalidElement(elem, 28252, 28253, 28254);
		  }
		  continue;
		 // States 15 to 33 handle children whose type and name id are looked up by namespace
		 // string and local name the first time they are needed, then cached on parent.
		 case 15:
		   if (elem == net.solbero.core.xml.ElementInfo.NOELEMENT) {
		     if (cursor_.hasLogger())
		      cursor_.getLogger().logWarning("The element '"+cursor_.getFullPath()+"' ended invalidly");
		     if (cursor_.hasScrubContext())
		      cursor_.getScrubContext().hasInvalidXML = true;
		     el.elementState= 0;
		     continue;
		   }
		  if (elem.elementKind != 4097) {
		   elem = cursor_.invalidElement(elem, 28252, 28253, 28254);
		   continue;
		  }
		  if (elem.qualified) {
		   el.elementState= 3;
		// A null type means it has not been looked up yet; once a lookup stores a non-null type,
		// later calls reuse it.
		if(parent.skewType == null)
		parent.skewType= cursor_.getForeignType("urn:schemas-microsoft-com:office:office", "CT_Skew");
		// A name id of -1 means it has not been looked up yet.
		if(parent.skewNameId == -1) 
		parent.skewNameId= cursor_.getForeignNameId("urn:schemas-microsoft-com:office:office", "skew");
		event= cursor_.setupElement(parent.skewNameId, parent.skewType);
		continue;
		  } else {
		   elem = cursor_.invalidElement(elem, 28252, 28253, 28254);
		  }
		  continue;
		 case 16:
		   if (elem == net.solbero.core.xml.ElementInfo.NOELEMENT) {
		     if (cursor_.hasLogger())
		      cursor_.getLogger().logWarning("The element '"+cursor_.getFullPath()+"' ended invalidly");
		     if (cursor_.hasScrubContext())
		      cursor_.getScrubContext().hasInvalidXML = true;
		     el.elementState= 0;
		     continue;
		   }
		  if (elem.elementKind != 4098) {
		   elem = cursor_.invalidElement(elem, 28252, 28253, 28254);
		   continue;
		  }
		  if (elem.qualified) {
		   el.elementState= 3;
		if(parent.extrusionType == null)
		parent.extrusionType= cursor_.getForeignType("urn:schemas-microsoft-com:office:office", "CT_Extrusion");
		if(parent.extrusionNameId == -1) 
		parent.extrusionNameId= cursor_.getForeignNameId("urn:schemas-microsoft-com:office:office", "extrusion");
		event= cursor_.setupElement(parent.extrusionNameId, parent.extrusionType);
		continue;
		  } else {
		   elem = cursor_.invalidElement(elem, 28252, 28253, 28254);
		  }
		  continue;
		 case 17:
		   if (elem == net.solbero.core.xml.ElementInfo.NOELEMENT) {
		     if (cursor_.hasLogger())
		      cursor_.getLogger().logWarning("The element '"+cursor_.getFullPath()+"' ended invalidly");
		     if (cursor_.hasScrubContext())
		      cursor_.getScrubContext().hasInvalidXML = true;
		     el.elementState= 0;
		     continue;
		   }
		  if (elem.elementKind != 4099) {
		   elem = cursor_.invalidElement(elem, 28252, 28253, 28254);
		   continue;
		  }
		  if (elem.qualified) {
		   el.elementState= 3;
		if(parent.spareHandlerT == null)
		parent.spareHandlerT= cursor_.getForeignType("urn:schemas-microsoft-com:office:office", "CT_Callout");
		if(parent.markerAa == -1) 
		parent.markerAa= cursor_.getForeignNameId("urn:schemas-microsoft-com:office:office", "callout");
		event= cursor_.setupElement(parent.markerAa, parent.spareHandlerT);
		continue;
		  } else {
		   elem = cursor_.invalidElement(elem, 28252, 28253, 28254);
		  }
		  continue;
		 case 18:
		   if (elem == net.solbero.core.xml.ElementInfo.NOELEMENT) {
		     if (cursor_.hasLogger())
		      cursor_.getLogger().logWarning("The element '"+cursor_.getFullPath()+"' ended invalidly");
		     if (cursor_.hasScrubContext())
		      cursor_.getScrubContext().hasInvalidXML = true;
		     el.elementState= 0;
		     continue;
		   }
		  if (elem.elementKind != 4100) {
		   elem = cursor_.invalidElement(elem, 28252, 28253, 28254);
		   continue;
		  }
		  if (elem.qualified) {
		   el.elementState= 3;
		if(parent.lockType == null)
		parent.lockType= cursor_.getForeignType("urn:schemas-microsoft-com:office:office", "CT_Lock");
		if(parent.lockNameId == -1) 
		parent.lockNameId= cursor_.getForeignNameId("urn:schemas-microsoft-com:office:office", "lock");
		event= cursor_.setupElement(parent.lockNameId, parent.lockType);
		continue;
		  } else {
		   elem = cursor_.invalidElement(elem, 28252, 28253, 28254);
		  }
		  continue;
		 case 19:
		   if (elem == net.solbero.core.xml.ElementInfo.NOELEMENT) {
		     if (cursor_.hasLogger())
		      cursor_.getLogger().logWarning("The element '"+cursor_.getFullPath()+"' ended invalidly");
		     if (cursor_.hasScrubContext())
		      cursor_.getScrubContext().hasInvalidXML = true;
		     el.elementState= 0;
		     continue;
		   }
		  if (elem.elementKind != 4101) {
		   elem = cursor_.invalidElement(elem, 28252, 28253, 28254);
		   continue;
		  }
		  if (elem.qualified) {
		   el.elementState= 3;
		if(parent.spareHandlerAa == null)
		parent.spareHandlerAa= cursor_.getForeignType("urn:schemas-microsoft-com:office:office", "CT_ClipPath");
		if(parent.markerAc == -1) 
		parent.markerAc= cursor_.getForeignNameId("urn:schemas-microsoft-com:office:office", "clippath");
		event= cursor_.setupElement(parent.markerAc, parent.spareHandlerAa);
		continue;
		  } else {
		   elem = cursor_.invalidElement(elem, 28252, 28253, 28254);
		  }
		  continue;
		 case 20:
		   if (elem == net.solbero.core.xml.ElementInfo.NOELEMENT) {
		     if (cursor_.hasLogger())
		      cursor_.getLogger().logWarning("The element '"+cursor_.getFullPath()+"' ended invalidly");
		     if (cursor_.hasScrubContext())
		      cursor_.getScrubContext().hasInvalidXML = true;
		     el.elementState= 0;
		     continue;
		   }
		  if (elem.elementKind != 4102) {
		   elem = cursor_.invalidElement(elem, 28252, 28253, 28254);
		   continue;
		  }
		  if (elem.qualified) {
		   el.elementState= 3;
		if(parent.signatureLineType == null)
		parent.signatureLineType= cursor_.getForeignType("urn:schemas-microsoft-com:office:office", "CT_SignatureLine");
		if(parent.signatureLineNameId == -1) 
		parent.signatureLineNameId= cursor_.getForeignNameId("urn:schemas-microsoft-com:office:office", "signatureline");
		event= cursor_.setupElement(parent.signatureLineNameId, parent.signatureLineType);
		continue;
		  } else {
		   elem = cursor_.invalidElement(elem, 28252, 28253, 28254);
		  }
		  continue;
		 case 21:
		   if (elem == net.solbero.core.xml.ElementInfo.NOELEMENT) {
		     if (cursor_.hasLogger())
		      cursor_.getLogger().logWarning("The element '"+cursor_.getFullPath()+"' ended invalidly");
		     if (cursor_.hasScrubContext())
		      cursor_.getScrubContext().hasInvalidXML = true;
		     el.elementState= 0;
		     continue;
		   }
		  if (elem.elementKind != 12103) {
		   elem = cursor_.invalidElement(elem, 28252, 28253, 28254);
		   continue;
		  }
		  if (elem.qualified) {
		   el.elementState= 3;
		if(parent.wrapType == null)
		parent.wrapType= cursor_.getForeignType("urn:schemas-microsoft-com:office:word", "CT_Wrap");
		if(parent.wrapNameId == -1) 
		parent.wrapNameId= cursor_.getForeignNameId("urn:schemas-microsoft-com:office:word", "wrap");
		event= cursor_.setupElement(parent.wrapNameId, parent.wrapType);
		continue;
		  } else {
		   elem = cursor_.invalidElement(elem, 28252, 28253, 28254);
		  }
		  continue;
		 case 22:
		   if (elem == net.solbero.core.xml.ElementInfo.NOELEMENT) {
		     if (cursor_.hasLogger())
		      cursor_.getLogger().logWarning("The element '"+cursor_.getFullPath()+"' ended invalidly");
		     if (cursor_.hasScrubContext())
		      cursor_.getScrubContext().hasInvalidXML = true;
		     el.elementState= 0;
		     continue;
		   }
		  if (elem.elementKind != 12104) {
		   elem = cursor_.invalidElement(elem, 28252, 28253, 28254);
		   continue;
		  }
		  if (elem.qualified) {
		   el.elementState= 3;
		if(parent.spareHandlerR == null)
		parent.spareHandlerR= cursor_.getForeignType("urn:schemas-microsoft-com:office:word", "CT_AnchorLock");
		if(parent.markerR == -1) 
		parent.markerR= cursor_.getForeignNameId("urn:schemas-microsoft-com:office:word", "anchorlock");
		event= cursor_.setupElement(parent.markerR, parent.spareHandlerR);
		continue;
		  } else {
		   elem = cursor_.invalidElement(elem, 28252, 28253, 28254);
		  }
		  continue;
		 case 23:
		   if (elem == net.solbero.core.xml.ElementInfo.NOELEMENT) {
		     if (cursor_.hasLogger())
		      cursor_.getLogger().logWarning("The element '"+cursor_.getFullPath()+"' ended invalidly");
		     if (cursor_.hasScrubContext())
		      cursor_.getScrubContext().hasInvalidXML = true;
		     el.elementState= 0;
		     continue;
		   }
		  if (elem.elementKind != 12105) {
		   elem = cursor_.invalidElement(elem, 28252, 28253, 28254);
		   continue;
		  }
		  if (elem.qualified) {
		   el.elementState= 3;
		if(parent.spareHandlerS == null)
		parent.spareHandlerS= cursor_.getForeignType("urn:schemas-microsoft-com:office:word", "CT_Border");
		if(parent.markerY == -1) 
		parent.markerY= cursor_.getForeignNameId("urn:schemas-microsoft-com:office:word", "bordertop");
		event= cursor_.setupElement(parent.markerY, parent.spareHandlerS);
		continue;
		  } else {
		   elem = cursor_.invalidElement(elem, 28252, 28253, 28254);
		  }
		  continue;
		 // States 23 to 26 share one type field on parent and differ only in the name id, so four
		 // element names reuse one type lookup.
		 case 24:
		   if (elem == net.solbero.core.xml.ElementInfo.NOELEMENT) {
		     if (cursor_.hasLogger())
		      cursor_.getLogger().logWarning("The element '"+cursor_.getFullPath()+"' ended invalidly");
		     if (cursor_.hasScrubContext())
		      cursor_.getScrubContext().hasInvalidXML = true;
		     el.elementState= 0;
		     continue;
		   }
		  if (elem.elementKind != 12106) {
		   elem = cursor_.invalidElement(elem, 28252, 28253, 28254);
		   continue;
		  }
		  if (elem.qualified) {
		   el.elementState= 3;
		if(parent.spareHandlerS == null)
		parent.spareHandlerS= cursor_.getForeignType("urn:schemas-microsoft-com:office:word", "CT_Border");
		if(parent.markerS == -1) 
		parent.markerS= cursor_.getForeignNameId("urn:schemas-microsoft-com:office:word", "borderbottom");
		event= cursor_.setupElement(parent.markerS, parent.spareHandlerS);
		continue;
		  } else {
		   elem = cursor_.invalidElement(elem, 28252, 28253, 28254);
		  }
		  continue;
		 case 25:
		   if (elem == net.solbero.core.xml.ElementInfo.NOELEMENT) {
		     if (cursor_.hasLogger())
		      cursor_.getLogger().logWarning("The element '"+cursor_.getFullPath()+"' ended invalidly");
		     if (cursor_.hasScrubContext())
		      cursor_.getScrubContext().hasInvalidXML = true;
		     el.elementState= 0;
		     continue;
		   }
		  if (elem.elementKind != 12107) {
		   elem = cursor_.invalidElement(elem, 28252, 28253, 28254);
		   continue;
		  }
		  if (elem.qualified) {
		   el.elementState= 3;
		if(parent.spareHandlerS == null)
		parent.spareHandlerS= cursor_.getForeignType("urn:schemas-microsoft-com:office:word", "CT_Border");
		if(parent.markerW == -1) 
		parent.markerW= cursor_.getForeignNameId("urn:schemas-microsoft-com:office:word", "borderleft");
		event= cursor_.setupElement(parent.markerW, parent.spareHandlerS);
		continue;
		  } else {
		   elem = cursor_.invalidElement(elem, 28252, 28253, 28254);
		  }
		  continue;
		 case 26:
		   if (elem == net.solbero.core.xml.ElementInfo.NOELEMENT) {
		     if (cursor_.hasLogger())
		      cursor_.getLogger().logWarning("The element '"+cursor_.getFullPath()+"' ended invalidly");
		     if (cursor_.hasScrubContext())
		      cursor_.getScrubContext().hasInvalidXML = true;
		     el.elementState= 0;
		     continue;
		   }
		  if (elem.elementKind != 12108) {
		   elem = cursor_.invalidElement(elem, 28252, 28253, 28254);
		   continue;
		  }
		  if (elem.qualified) {
		   el.elementState= 3;
		if(parent.spareHandlerS == null)
		parent.spareHandlerS= cursor_.getForeignType("urn:schemas-microsoft-com:office:word", "CT_Border");
		if(parent.markerX == -1) 
		parent.markerX= cursor_.getForeignNameId("urn:schemas-microsoft-com:office:word", "borderright");
		event= cursor_.setupElement(parent.markerX, parent.spareHandlerS);
		continue;
		  } else {
		   elem = cursor_.invalidElement(elem, 28252, 28253, 28254);
		  }
		  continue;
		 // States 27 to 30 test the kind first. On a mismatch they do not call invalidElement;
		 // they set elementIndex back to saveCount3 and return to state 3, which counts and
		 // reclassifies the same element.
		 case 27:
		   if (elem.elementKind != 16109) {
		    // not the expected element: rewind and rescan
		    el.elementIndex= el.saveCount3;
		    el.elementState= 3;
		    continue;
		   }
		   if (elem == net.solbero.core.xml.ElementInfo.NOELEMENT) {
		     if (cursor_.hasLogger())
		      cursor_.getLogger().logWarning("The element '"+cursor_.getFullPath()+"' ended invalidly");
		     if (cursor_.hasScrubContext())
		      cursor_.getScrubContext().hasInvalidXML = true;
		     el.elementState= 0;
		     continue;
		   }
		  if (elem.elementKind != 16109) {
		   elem = cursor_.invalidElement(elem, 28252, 28253, 28254);
		   continue;
		  }
		  if (elem.qualified) {
		   el.elementState= 3;
		if(parent.spareHandlerZz == null)
		parent.spareHandlerZz= cursor_.getForeignType("urn:schemas-microsoft-com:office:excel", "CT_ClientData");
		if(parent.markerQ == -1) 
		parent.markerQ= cursor_.getForeignNameId("urn:schemas-microsoft-com:office:excel", "ClientData");
		event= cursor_.setupElement(parent.markerQ, parent.spareHandlerZz);
		continue;
		  } else {
		   elem = cursor_.invalidElement(elem, 28252, 28253, 28254);
		  }
		  continue;
		 case 28:
		   if (elem.elementKind != 20110) {
		    // not the expected element: rewind and rescan
		    el.elementIndex= el.saveCount3;
		    el.elementState= 3;
		    continue;
		   }
		   if (elem == net.solbero.core.xml.ElementInfo.NOELEMENT) {
		     if (cursor_.hasLogger())
		      cursor_.getLogger().logWarning("The element '"+cursor_.getFullPath()+"' ended invalidly");
		     if (cursor_.hasScrubContext())
		      cursor_.getScrubContext().hasInvalidXML = true;
		     el.elementState= 0;
		     continue;
		   }
		  if (elem.elementKind != 20110) {
		   elem = cursor_.invalidElement(elem, 28252, 28253, 28254);
		   continue;
		  }
		  if (elem.qualified) {
		   el.elementState= 3;
		if(parent.relType == null)
		parent.relType= cursor_.getForeignType("urn:schemas-microsoft-com:office:powerpoint", "CT_Rel");
		if(parent.textDataNameId == -1) 
		parent.textDataNameId= cursor_.getForeignNameId("urn:schemas-microsoft-com:office:powerpoint", "textdata");
		event= cursor_.setupElement(parent.textDataNameId, parent.relType);
		continue;
		  } else {
		   elem = cursor_.invalidElement(elem, 28252, 28253, 28254);
		  }
		  continue;
		 case 29:
		   if (elem.elementKind != 20111) {
		    // not the expected element: rewind and rescan
		    el.elementIndex= el.saveCount3;
		    el.elementState= 3;
		    continue;
		   }
		   if (elem == net.solbero.core.xml.ElementInfo.NOELEMENT) {
		     if (cursor_.hasLogger())
		      cursor_.getLogger().logWarning("The element '"+cursor_.getFullPath()+"' ended invalidly");
		     if (cursor_.hasScrubContext())
		      cursor_.getScrubContext().hasInvalidXML = true;
		     el.elementState= 0;
		     continue;
		   }
		  if (elem.elementKind != 20111) {
		   elem = cursor_.invalidElement(elem, 28252, 28253, 28254);
		   continue;
		  }
		  if (elem.qualified) {
		   el.elementState= 3;
		if(parent.recolorInfoType == null)
		parent.recolorInfoType= cursor_.getForeignType("urn:schemas-microsoft-com:office:powerpoint", "CT_RecolorInfo");
		if(parent.recolorInfoNameId == -1) 
		parent.recolorInfoNameId= cursor_.getForeignNameId("urn:schemas-microsoft-com:office:powerpoint", "recolorinfo");
		event= cursor_.setupElement(parent.recolorInfoNameId, parent.recolorInfoType);
		continue;
		  } else {
		   elem = cursor_.invalidElement(elem, 28252, 28253, 28254);
		  }
		  continue;
		 case 30:
		   if (elem.elementKind != 20112) {
		    // not the expected element: rewind and rescan
		    el.elementIndex= el.saveCount3;
		    el.elementState= 3;
		    continue;
		   }
		   if (elem == net.solbero.core.xml.ElementInfo.NOELEMENT) {
		     if (cursor_.hasLogger())
		      cursor_.getLogger().logWarning("The element '"+cursor_.getFullPath()+"' ended invalidly");
		     if (cursor_.hasScrubContext())
		      cursor_.getScrubContext().hasInvalidXML = true;
		     el.elementState= 0;
		     continue;
		   }
		  if (elem.elementKind != 20112) {
		   elem = cursor_.invalidElement(elem, 28252, 28253, 28254);
		   continue;
		  }
		  if (elem.qualified) {
		   el.elementState= 3;
		if(parent.tagType == null)
		parent.tagType= cursor_.getForeignType("urn:schemas-microsoft-com:office:powerpoint", "CT_Tag");
		if(parent.tagNameId == -1) 
		parent.tagNameId= cursor_.getForeignNameId("urn:schemas-microsoft-com:office:powerpoint", "tag");
		event= cursor_.setupElement(parent.tagNameId, parent.tagType);
		continue;
		  } else {
		   elem = cursor_.invalidElement(elem, 28252, 28253, 28254);
		  }
		  continue;
		 // State 4 jumps straight here for kind 4117, skipping state 5. States 32 and 33 are
		 // reached the same way for their kinds.
		 case 31:
		   if (elem == net.solbero.core.xml.ElementInfo.NOELEMENT) {
		     if (cursor_.hasLogger())
		      cursor_.getLogger().logWarning("The element '"+cursor_.getFullPath()+"' ended invalidly");
		     if (cursor_.hasScrubContext())
		      cursor_.getScrubContext().hasInvalidXML = true;
		     el.elementState= 0;
		     continue;
		   }
		  if (elem.elementKind != 4117) {
		   elem = cursor_.invalidElement(elem, 28252, 28253, 28254);
		   continue;
		  }
		  if (elem.qualified) {
		   el.elementState= 3;
		if(parent.inkType == null)
		parent.inkType= cursor_.getForeignType("urn:schemas-microsoft-com:office:office", "CT_Ink");
		if(parent.inkNameId == -1) 
		parent.inkNameId= cursor_.getForeignNameId("urn:schemas-microsoft-com:office:office", "ink");
		event= cursor_.setupElement(parent.inkNameId, parent.inkType);
		continue;
		  } else {
		   elem = cursor_.invalidElement(elem, 28252, 28253, 28254);
		  }
		  continue;
		 case 32:
		   if (elem == net.solbero.core.xml.ElementInfo.NOELEMENT) {
		     if (cursor_.hasLogger())
		      cursor_.getLogger().logWarning("The element '"+cursor_.getFullPath()+"' ended invalidly");
		     if (cursor_.hasScrubContext())
		      cursor_.getScrubContext().hasInvalidXML = true;
		     el.elementState= 0;
		     continue;
		   }
		  if (elem.elementKind != 20118) {
		   elem = cursor_.invalidElement(elem, 28252, 28253, 28254);
		   continue;
		  }
		  if (elem.qualified) {
		   el.elementState= 3;
		if(parent.spareHandlerAb == null)
		parent.spareHandlerAb= cursor_.getForeignType("urn:schemas-microsoft-com:office:powerpoint", "CT_Empty");
		if(parent.isCommentNameId == -1) 
		parent.isCommentNameId= cursor_.getForeignNameId("urn:schemas-microsoft-com:office:powerpoint", "iscomment");
		event= cursor_.setupElement(parent.isCommentNameId, parent.spareHandlerAb);
		continue;
		  } else {
		   elem = cursor_.invalidElement(elem, 28252, 28253, 28254);
		  }
		  continue;
		 case 33:
		   if (elem == net.solbero.core.xml.ElementInfo.NOELEMENT) {
		     if (cursor_.hasLogger())
		      cursor_.getLogger().logWarning("The element '"+cursor_.getFullPath()+"' ended invalidly");
		     if (cursor_.hasScrubContext())
		      cursor_.getScrubContext().hasInvalidXML = true;
		     el.elementState= 0;
		     continue;
		   }
		  if (elem.elementKind != 4119) {
		   elem = cursor_.invalidElement(elem, 28252, 28253, 28254);
		   continue;
		  }
		  if (elem.qualified) {
		   el.elementState= 3;
		if(parent.spareHandlerAc == null)
		parent.spareHandlerAc= cursor_.getForeignType("urn:schemas-microsoft-com:office:office", "CT_EquationXml");
		if(parent.markerAe == -1) 
		parent.markerAe= cursor_.getForeignNameId("urn:schemas-microsoft-com:office:office", "equationxml");
		event= cursor_.setupElement(parent.markerAe, parent.spareHandlerAc);
		continue;
		  } else {
		   elem = cursor_.invalidElement(elem, 28252, 28253, 28254);
		  }
		  continue;
		 // Any state outside 0 to 33 falls back to state 0 through the same ParseState as el, and
		 // state 0 then consumes the remaining children.
		 default:
		  cursor_.levels[cursor_.elementLevel].elementState= 0;
		  continue;
		 }
		 // start enumerating the child elements
		 el.saveCount1 = el.elementIndex;
		 // Only states 1 and 2 reach this point: the old index has just been kept in saveCount1,
		 // and counting restarts at 0 before state 4 classifies the child.
		 el.elementIndex = 0;
		 el.elementState= 4;
		}
		// Returns either 0 for the end of the children or the value setupElement returned.
		return event;
	}

	/**
	 * Classifies a child kind for state 4. The 25 kinds in the first group go to state 5 for a
	 * second lookup, three kinds skip that step and go to states 31, 33 and 32, and every other
	 * kind returns 0. The cursor argument is not used.
	 */
	private int stateForKind(net.solbero.core.xml.XmlCursor cursor, net.solbero.core.xml.ElementInfo elem) throws java.io.IOException {
	  switch (elem.elementKind) {
		case 2005 :
		case 2089 :
		case 2090 :
		case 2091 :
		case 2092 :
		case 2093 :
		case 2094 :
		case 2095 :
		case 2096 :
		case 4097 :
		case 4098 :
		case 4099 :
		case 4100 :
		case 4101 :
		case 4102 :
		case 12103 :
		case 12104 :
		case 12105 :
		case 12106 :
		case 12107 :
		case 12108 :
		case 16109 :
		case 20110 :
		case 20111 :
		case 20112 :
			return 5;
		case 4117 :
			return 31;
		case 4119 :
			return 33;
		case 20118 :
			return 32;
	  } 
	  // Unknown kinds end in state 0, where invalidElement receives them.
	  return 0;
	 }

	/**
	 * Maps each of the 25 kinds that stateForKind sends to state 5 onto the state that checks and
	 * sets up that kind, numbered in order from 6 to 30.
	 */
	private int childStateForKind(net.solbero.core.xml.XmlCursor cursor, net.solbero.core.xml.ElementInfo elem) throws java.io.IOException {
	  switch (elem.elementKind) {
		case 2005 :
			return 6;
		case 2089 :
			return 7;
		case 2090 :
			return 8;
		case 2091 :
			return 9;
		case 2092 :
			return 10;
		case 2093 :
			return 11;
		case 2094 :
			return 12;
		case 2095 :
			return 13;
		case 2096 :
			return 14;
		case 4097 :
			return 15;
		case 4098 :
			return 16;
		case 4099 :
			return 17;
		case 4100 :
			return 18;
		case 4101 :
			return 19;
		case 4102 :
			return 20;
		case 12103 :
			return 21;
		case 12104 :
			return 22;
		case 12105 :
			return 23;
		case 12106 :
			return 24;
		case 12107 :
			return 25;
		case 12108 :
			return 26;
		case 16109 :
			return 27;
		case 20110 :
			return 28;
		case 20111 :
			return 29;
		case 20112 :
			return 30;
	  } 
	  // Reached only for a kind missing from the table above; state 3 then counts the element and
	  // classifies it again.
	  return 3; // unknown element
	 }

}
