/*
 * Maps VML office drawing element, attribute and value names to integer ids, picks the
 * cursor-state handler that parses each schema type or element, and exposes a source reader as an
 * XML cursor or a stream of SAX events. Base ids come from a static table whose numbers match
 * positions in the names array. getKind adds a namespace offset (2000, 4000, 8000 or 12000) so the
 * same base id stays distinct in each namespace, and getNameId returns those offset ids for
 * elements already computed. getType and getTypeViaElement hand back handler instances built once
 * per transform, each given this transform. setSource must run before getSink or toSax, because
 * both build a new XmlCursor over the stored reader.
 */
package net.solbero.transform.xsd.openxml.vml.office;

import java.io.IOException;
import java.util.HashMap;

import net.solbero.core.CursorProducingTransform;
import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementContentType;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XMLTransform;
import net.solbero.core.xml.XmlNamespace;

/**
*
* Transform for the VML office drawing types. Maps element and attribute names
* to numeric ids and resolves the type handlers by schema type name or element name.
*
*/
public final class VmlOfficeTransform extends XMLTransform implements CursorProducingTransform, net.solbero.core.StreamConsumingTransform {

	/**
	 * Public and assigned by the constructor body; getParentTransform returns this same reference.
	 */
	public ParentedTransform parentTransform = null;
	/**
	 * Reader set by setSource and read by getParentStream, getSink and toSax; it stays null until
	 * setSource is called.
	 */
	private RandomAccessReader source = null;
	/**
	 * A fixed 1024-char array allocated once for each transform instance, not shared between
	 * instances.
	 */
	char[] charBuffer = new char[1024];

	/**
	 * Static, so every instance shares one table; it is filled once when the class initializes and
	 * after that only read, through lookupAttributeId. Keys are case-sensitive: "type" maps to 100
	 * while "Type" maps to 190.
	 */
	static HashMap<String, Integer> attributeIds = new HashMap<String, Integer>();

	static {		
		// Ids run from 1 to 280 with no gaps, and each must equal the index of the same string in
		// the names array so an id can be turned back into its name. A new entry needs the next
		// free id here and a matching slot there. The keys hold attribute values as well as names,
		// such as the digit strings and comma-separated pairs near the end, so the same lookup
		// serves both.
		attributeIds.put("bwmode", 1);
		attributeIds.put("bwpure", 2);
		attributeIds.put("bwnormal", 3);
		attributeIds.put("targetscreensize", 4);
		attributeIds.put("insetmode", 5);
		attributeIds.put("spt", 6);
		attributeIds.put("wrapcoords", 7);
		attributeIds.put("oned", 8);
		attributeIds.put("regroupid", 9);
		attributeIds.put("doubleclicknotify", 10);
		attributeIds.put("connectortype", 11);
		attributeIds.put("button", 12);
		attributeIds.put("userhidden", 13);
		attributeIds.put("forcedash", 14);
		attributeIds.put("oleicon", 15);
		attributeIds.put("ole", 16);
		attributeIds.put("preferrelative", 17);
		attributeIds.put("cliptowrap", 18);
		attributeIds.put("clip", 19);
		attributeIds.put("bullet", 20);
		attributeIds.put("hr", 21);
		attributeIds.put("hrstd", 22);
		attributeIds.put("hrnoshade", 23);
		attributeIds.put("hrpct", 24);
		attributeIds.put("hralign", 25);
		attributeIds.put("allowincell", 26);
		attributeIds.put("allowoverlap", 27);
		attributeIds.put("userdrawn", 28);
		attributeIds.put("bordertopcolor", 29);
		attributeIds.put("borderleftcolor", 30);
		attributeIds.put("borderbottomcolor", 31);
		attributeIds.put("borderrightcolor", 32);
		attributeIds.put("connecttype", 33);
		attributeIds.put("connectlocs", 34);
		attributeIds.put("connectangles", 35);
		attributeIds.put("master", 36);
		attributeIds.put("extrusionok", 37);
		attributeIds.put("href", 38);
		attributeIds.put("althref", 39);
		attributeIds.put("title", 40);
		attributeIds.put("singleclick", 41);
		attributeIds.put("oleid", 42);
		attributeIds.put("detectmouseclick", 43);
		attributeIds.put("movie", 44);
		attributeIds.put("spid", 45);
		attributeIds.put("opacity2", 46);
		attributeIds.put("relid", 47);
		attributeIds.put("dgmlayout", 48);
		attributeIds.put("dgmnodekind", 49);
		attributeIds.put("dgmlayoutmru", 50);
		attributeIds.put("gfxdata", 51);
		attributeIds.put("tableproperties", 52);
		attributeIds.put("tablelimits", 53);
		attributeIds.put("shapedefaults", 54);
		attributeIds.put("shapelayout", 55);
		attributeIds.put("signatureline", 56);
		attributeIds.put("ink", 57);
		attributeIds.put("diagram", 58);
		attributeIds.put("equationxml", 59);
		attributeIds.put("fill", 60);
		attributeIds.put("stroke", 61);
		attributeIds.put("imagedata", 62);
		attributeIds.put("textbox", 63);
		attributeIds.put("shadow", 64);
		attributeIds.put("skew", 65);
		attributeIds.put("extrusion", 66);
		attributeIds.put("callout", 67);
		attributeIds.put("lock", 68);
		attributeIds.put("colormru", 69);
		attributeIds.put("colormenu", 70);
		attributeIds.put("ext", 71);
		attributeIds.put("spidmax", 72);
		attributeIds.put("style", 73);
		attributeIds.put("fillcolor", 74);
		attributeIds.put("strokecolor", 75);
		attributeIds.put("i", 76);
		attributeIds.put("annotation", 77);
		attributeIds.put("contentType", 78);
		attributeIds.put("issignatureline", 79);
		attributeIds.put("id", 80);
		attributeIds.put("provid", 81);
		attributeIds.put("signinginstructionsset", 82);
		attributeIds.put("allowcomments", 83);
		attributeIds.put("showsigndate", 84);
		attributeIds.put("suggestedsigner", 85);
		attributeIds.put("suggestedsigner2", 86);
		attributeIds.put("suggestedsigneremail", 87);
		attributeIds.put("signinginstructions", 88);
		attributeIds.put("addlxml", 89);
		attributeIds.put("sigprovurl", 90);
		attributeIds.put("idmap", 91);
		attributeIds.put("regrouptable", 92);
		attributeIds.put("rules", 93);
		attributeIds.put("data", 94);
		attributeIds.put("entry", 95);
		attributeIds.put("new", 96);
		attributeIds.put("old", 97);
		attributeIds.put("r", 98);
		attributeIds.put("proxy", 99);
		attributeIds.put("type", 100);
		attributeIds.put("how", 101);
		attributeIds.put("idref", 102);
		attributeIds.put("start", 103);
		attributeIds.put("end", 104);
		attributeIds.put("connectloc", 105);
		attributeIds.put("relationtable", 106);
		attributeIds.put("dgmstyle", 107);
		attributeIds.put("autoformat", 108);
		attributeIds.put("reverse", 109);
		attributeIds.put("autolayout", 110);
		attributeIds.put("dgmscalex", 111);
		attributeIds.put("dgmscaley", 112);
		attributeIds.put("dgmfontsize", 113);
		attributeIds.put("constrainbounds", 114);
		attributeIds.put("dgmbasetextscale", 115);
		attributeIds.put("rel", 116);
		attributeIds.put("idsrc", 117);
		attributeIds.put("iddest", 118);
		attributeIds.put("idcntr", 119);
		attributeIds.put("colors", 120);
		attributeIds.put("shadowcolor", 121);
		attributeIds.put("extrusioncolor", 122);
		attributeIds.put("OLEObject", 123);
		attributeIds.put("complex", 124);
		attributeIds.put("left", 125);
		attributeIds.put("top", 126);
		attributeIds.put("right", 127);
		attributeIds.put("bottom", 128);
		attributeIds.put("column", 129);
		attributeIds.put("clippath", 130);
		attributeIds.put("on", 131);
		attributeIds.put("offset", 132);
		attributeIds.put("origin", 133);
		attributeIds.put("matrix", 134);
		attributeIds.put("render", 135);
		attributeIds.put("viewpointorigin", 136);
		attributeIds.put("viewpoint", 137);
		attributeIds.put("plane", 138);
		attributeIds.put("skewangle", 139);
		attributeIds.put("skewamt", 140);
		attributeIds.put("foredepth", 141);
		attributeIds.put("backdepth", 142);
		attributeIds.put("orientation", 143);
		attributeIds.put("orientationangle", 144);
		attributeIds.put("lockrotationcenter", 145);
		attributeIds.put("autorotationcenter", 146);
		attributeIds.put("rotationcenter", 147);
		attributeIds.put("rotationangle", 148);
		attributeIds.put("colormode", 149);
		attributeIds.put("color", 150);
		attributeIds.put("shininess", 151);
		attributeIds.put("specularity", 152);
		attributeIds.put("diffusity", 153);
		attributeIds.put("metal", 154);
		attributeIds.put("edge", 155);
		attributeIds.put("facet", 156);
		attributeIds.put("lightface", 157);
		attributeIds.put("brightness", 158);
		attributeIds.put("lightposition", 159);
		attributeIds.put("lightlevel", 160);
		attributeIds.put("lightharsh", 161);
		attributeIds.put("lightposition2", 162);
		attributeIds.put("lightlevel2", 163);
		attributeIds.put("lightharsh2", 164);
		attributeIds.put("gap", 165);
		attributeIds.put("angle", 166);
		attributeIds.put("dropauto", 167);
		attributeIds.put("drop", 168);
		attributeIds.put("distance", 169);
		attributeIds.put("lengthspecified", 170);
		attributeIds.put("length", 171);
		attributeIds.put("accentbar", 172);
		attributeIds.put("textborder", 173);
		attributeIds.put("minusx", 174);
		attributeIds.put("minusy", 175);
		attributeIds.put("position", 176);
		attributeIds.put("selection", 177);
		attributeIds.put("grouping", 178);
		attributeIds.put("ungrouping", 179);
		attributeIds.put("rotation", 180);
		attributeIds.put("cropping", 181);
		attributeIds.put("verticies", 182);
		attributeIds.put("adjusthandles", 183);
		attributeIds.put("text", 184);
		attributeIds.put("aspectratio", 185);
		attributeIds.put("shapetype", 186);
		attributeIds.put("LinkType", 187);
		attributeIds.put("LockedField", 188);
		attributeIds.put("FieldCodes", 189);
		attributeIds.put("Type", 190);
		attributeIds.put("ProgID", 191);
		attributeIds.put("ShapeID", 192);
		attributeIds.put("DrawAspect", 193);
		attributeIds.put("ObjectID", 194);
		attributeIds.put("UpdateMode", 195);
		attributeIds.put("weight", 196);
		attributeIds.put("color2", 197);
		attributeIds.put("opacity", 198);
		attributeIds.put("linestyle", 199);
		attributeIds.put("miterlimit", 200);
		attributeIds.put("joinstyle", 201);
		attributeIds.put("endcap", 202);
		attributeIds.put("dashstyle", 203);
		attributeIds.put("insetpen", 204);
		attributeIds.put("filltype", 205);
		attributeIds.put("src", 206);
		attributeIds.put("imageaspect", 207);
		attributeIds.put("imagesize", 208);
		attributeIds.put("imagealignshape", 209);
		attributeIds.put("startarrow", 210);
		attributeIds.put("startarrowwidth", 211);
		attributeIds.put("startarrowlength", 212);
		attributeIds.put("endarrow", 213);
		attributeIds.put("endarrowwidth", 214);
		attributeIds.put("endarrowlength", 215);
		attributeIds.put("v", 216);
		attributeIds.put("arc", 217);
		attributeIds.put("connector", 218);
		attributeIds.put("align", 219);
		attributeIds.put("middle", 220);
		attributeIds.put("center", 221);
		attributeIds.put("auto", 222);
		attributeIds.put("grayScale", 223);
		attributeIds.put("lightGrayscale", 224);
		attributeIds.put("inverseGray", 225);
		attributeIds.put("grayOutline", 226);
		attributeIds.put("highContrast", 227);
		attributeIds.put("black", 228);
		attributeIds.put("white", 229);
		attributeIds.put("hide", 230);
		attributeIds.put("undrawn", 231);
		attributeIds.put("blackTextAndLines", 232);
		attributeIds.put("544,376", 233);
		attributeIds.put("640,480", 234);
		attributeIds.put("720,512", 235);
		attributeIds.put("800,600", 236);
		attributeIds.put("1024,768", 237);
		attributeIds.put("1152,862", 238);
		attributeIds.put("custom", 239);
		attributeIds.put("0", 240);
		attributeIds.put("1", 241);
		attributeIds.put("2", 242);
		attributeIds.put("3", 243);
		attributeIds.put("perspective", 244);
		attributeIds.put("parallel", 245);
		attributeIds.put("solid", 246);
		attributeIds.put("wireFrame", 247);
		attributeIds.put("boundingCube", 248);
		attributeIds.put("XY", 249);
		attributeIds.put("ZX", 250);
		attributeIds.put("YZ", 251);
		attributeIds.put("any", 252);
		attributeIds.put("30", 253);
		attributeIds.put("45", 254);
		attributeIds.put("60", 255);
		attributeIds.put("90", 256);
		attributeIds.put("user", 257);
		attributeIds.put("none", 258);
		attributeIds.put("straight", 259);
		attributeIds.put("elbow", 260);
		attributeIds.put("curved", 261);
		attributeIds.put("rect", 262);
		attributeIds.put("segments", 263);
		attributeIds.put("Embed", 264);
		attributeIds.put("Link", 265);
		attributeIds.put("Content", 266);
		attributeIds.put("Icon", 267);
		attributeIds.put("Always", 268);
		attributeIds.put("OnCall", 269);
		attributeIds.put("gradientCenter", 270);
		attributeIds.put("pattern", 271);
		attributeIds.put("tile", 272);
		attributeIds.put("frame", 273);
		attributeIds.put("gradientUnscaled", 274);
		attributeIds.put("gradientRadial", 275);
		attributeIds.put("gradient", 276);
		attributeIds.put("background", 277);
		attributeIds.put("AlternateContent", 278);
		attributeIds.put("Choice", 279);
		attributeIds.put("Fallback", 280);
	}

	/**
	 * Only stores the reference; nothing is read from it here. It must be called before getSink or
	 * toSax, since both pass this reader to a new cursor.
	 */
	@Override
	public void setSource(RandomAccessReader source) throws IOException {
		this.source = source;
	}

	/**
	 * Returns the exact reader given to setSource, or null if setSource has not been called.
	 */
	@Override
	public RandomAccessReader getParentStream() {
		return source;
	}

	/**
	 * Copies the chars from offset to offset + length into a String and looks it up in
	 * attributeIds, returning 0 when the name is absent; 0 is never a table id. For example, a
	 * buffer holding "o:spid" with offset 2 and length 4 yields "spid" and returns 45.
	 * StringBuffer.substring throws StringIndexOutOfBoundsException if the range runs past the
	 * buffer.
	 */
	public int lookupAttributeId(StringBuffer buff, int offset, int length) throws net.solbero.core.TransformException {
		Integer kindInteger = attributeIds.get(buff.substring(offset, offset + length));
		if (kindInteger == null) {
			return 0;
		}
		return kindInteger;
	}

	/**
	 * Turns a qualified name into one id by adding a fixed offset for its namespace to the base
	 * id. Base ids stop at 280, so the ranges 2000+, 4000+, 8000+ and 12000+ cannot overlap. For
	 * example, "fill" in the VML main namespace gives 60 + 4000 = 4060, and "AlternateContent" in
	 * the markup compatibility namespace gives 278 + 12000 = 12278; both values match getNameId.
	 */
	@Override
	public int getKind(XmlNamespace namespace, StringBuffer buff, int offset, int length) throws net.solbero.core.TransformException {
		int baseId = this.lookupAttributeId(buff, offset, length);
		// Names with no namespace keep their bare base id, so an unknown name here returns 0.
		if (namespace == XmlNamespace.unknownNamespace) return baseId;
		// The offset is added even when the lookup missed, so an unknown name in the office
		// namespace returns exactly 2000, not 0.
		if (namespace == XmlNamespace.openxml_vml_office) return baseId + 2000;  
		if (namespace == XmlNamespace.openxml_vml_main) return baseId + 4000;  
		if (namespace == XmlNamespace.openxml_office_relref) return baseId + 8000;  
		if (namespace == XmlNamespace.openxml_markup_compatibility) return baseId + 12000;  
		// Any namespace not tested above returns 0, even when the local name is in the table.
		return 0;
	}

	/**
	 * Each call builds a new XmlCursor over the current source, starting at position 0L with a new
	 * ChildElementDispatcher as its first state. Callers that need the same cursor twice must keep
	 * the returned object.
	 */
	@Override
	public net.solbero.core.DataSink getSink() throws IOException {
		return new net.solbero.core.xml.XmlCursor(this, source, 0L, new ChildElementDispatcher(this), 0);
	}

	/**
	 * Streams the whole document as SAX events: it wraps the caller's ContentHandler in a
	 * SAXOutputHandler bound to this transform, gets a new cursor from getSink, and walks the full
	 * subtree.
	 */
	@Override
	public void toSax(org.xml.sax.ContentHandler handler) throws IOException, org.xml.sax.SAXException {
		net.solbero.core.xml.SAXOutputHandler saxHandler = new net.solbero.core.xml.SAXOutputHandler(this);
		saxHandler.setSink(handler);
		// The cast holds because getSink always constructs an XmlCursor.
		net.solbero.core.xml.XmlCursor cursor = (net.solbero.core.xml.XmlCursor)this.getSink();
		// The event handler has to be attached before touchSubtree, because the walk sends its
		// events to whatever handler is set when it runs.
		cursor.setEventHandler(saxHandler);
		cursor.touchSubtree(true);
	}

	/**
	 * Returns the parent given to the constructor; it can be null if null was passed.
	 */
	@Override
	public ParentedTransform getParentTransform() {
		return this.parentTransform;
	}

	//generate child handlers
	public VmlOfficeTransform(ParentedTransform parentTransform) { this.parentTransform = parentTransform; }
	/**
	 * Java runs these initializers before the constructor body assigns parentTransform. Each
	 * handler therefore receives this transform while parentTransform is still null, and a handler
	 * constructor that read it would see null. Every handler is created once per transform and
	 * shared by all lookups.
	 */
	public final CursorState shapeDefaults = new ShapeDefaultsType(this);
	public final CursorState ink = new AttributedElementHandler(this);
	public final CursorState signatureLine = new SignatureLineHandler(this);
	public final CursorState shapeLayout = new ShapeLayout(this);
	public final CursorState idMap = new IdMap(this);
	/**
	 * The field names follow the schema type that getType maps to them, not the class they hold;
	 * CT_RegroupTable, for instance, resolves to an ExtHandler.
	 */
	public final CursorState regroupTable = new ExtHandler(this);
	public final CursorState entry = new ModifiedAttributeHandler(this);
	public final CursorState rules = new ExtAttributeHandler(this);
	public final CursorState rElement = new ShapeAttributesHandler(this);
	public final CursorState proxy = new ConnectRuleHandler(this);
	public final CursorState diagram = new DiagramLayout(this);
	public final CursorState equationXml = new ContentTypeHandler(this);
	public final CursorState relationTable = new ExtElementHandler(this);
	public final CursorState relation = new OfficeIdMap(this);
	public final CursorState colorMru = new OfficeColorMru(this);
	public final CursorState colorMenu = new OfficeAttributes(this);
	public final CursorState skew = new ShapeElement(this);
	public final CursorState extrusion = new OfficeShapeAttributes2(this);
	public final CursorState callout = new CalloutProperties(this);
	public final CursorState lock = new LockElement(this);
	public final CursorState oleObject = new PptRecordO(this);
	public final CursorState complex = new ExtAttributeHandler2(this);
	/**
	 * getTypeViaElement returns this one instance for five element names (left, top, right, bottom
	 * and column), so any state it holds is shared across all five.
	 */
	public final CursorState strokeChild = new OfficeShapeAttributes(this);
	public final CursorState clipPath = new OfficeVersion(this);
	public final CursorState fill = new VmlOfficeAttributeHandler(this);
	/**
	 * From here on the fields have concrete handler types instead of CursorState. They back the
	 * ST_ simple types in getType, and none of them is reached through getTypeViaElement.
	 */
	public final SimpleTextElement alternateMathContent = new SimpleTextElement(this);
	public final EnumSimpleContentHandler2 rType = new EnumSimpleContentHandler2(this);
	public final EnumSimpleContentHandlerAlt how = new EnumSimpleContentHandlerAlt(this);
	public final EnumElementHandler bwMode = new EnumElementHandler(this);
	public final EnumSimpleContentEndHandler screenSize = new EnumSimpleContentEndHandler(this);
	public final ExtrusionEnumHandler insetMode = new ExtrusionEnumHandler(this);
	public final InsetEnumHandler colorMode = new InsetEnumHandler(this);
	public final StringContentHandler2 contentType = new StringContentHandler2(this);
	public final VmlOfficeEnumTypeHandler diagramLayout = new VmlOfficeEnumTypeHandler(this);
	public final ShapeTypeEnumHandler extrusionType = new ShapeTypeEnumHandler(this);
	public final ClipEnumHandler extrusionRender = new ClipEnumHandler(this);
	public final OfficeSimpleElement extrusionPlane = new OfficeSimpleElement(this);
	public final VmlOfficeEnumValueHandler angle = new VmlOfficeEnumValueHandler(this);
	public final StringSimpleContentHandler calloutDrop = new StringSimpleContentHandler(this);
	public final EnumSimpleContent calloutPlacement = new EnumSimpleContent(this);
	public final SimpleEnumContentHandler connectorType = new SimpleEnumContentHandler(this);
	public final EnumListHandler hrAlign = new EnumListHandler(this);
	public final EnumContentHandler3 connectType = new EnumContentHandler3(this);
	public final StringContentHandler oleLinkType = new StringContentHandler(this);
	public final EnumSimpleContentHandler oleType = new EnumSimpleContentHandler(this);
	public final EnumContentHandler2 oleDrawAspect = new EnumContentHandler2(this);
	public final EnumContentHandler oleUpdateMode = new EnumContentHandler(this);
	public final CtLimLowPrType fillType = new CtLimLowPrType(this);

	/**
	 * Resolves a schema type name to its handler by exact, case-sensitive string comparison. The
	 * first match wins, and the same shared instance is returned on every call.
	 */
	@Override
	public CursorState getType(String typeName) throws net.solbero.core.TransformException {
		// A null name is the one case that gets a new ChildElementDispatcher on each call instead
		// of a shared field.
		if (typeName == null) { return new ChildElementDispatcher(this); }
		// The CT_ names resolve to the complex-type handler fields, in the same order as those
		// fields are declared.
		if (typeName.equals("CT_ShapeDefaults")) return shapeDefaults;
		if (typeName.equals("CT_Ink")) return ink;
		if (typeName.equals("CT_SignatureLine")) return signatureLine;
		if (typeName.equals("CT_ShapeLayout")) return shapeLayout;
		if (typeName.equals("CT_IdMap")) return idMap;
		if (typeName.equals("CT_RegroupTable")) return regroupTable;
		if (typeName.equals("CT_Entry")) return entry;
		if (typeName.equals("CT_Rules")) return rules;
		if (typeName.equals("CT_R")) return rElement;
		if (typeName.equals("CT_Proxy")) return proxy;
		if (typeName.equals("CT_Diagram")) return diagram;
		if (typeName.equals("CT_EquationXml")) return equationXml;
		if (typeName.equals("CT_RelationTable")) return relationTable;
		if (typeName.equals("CT_Relation")) return relation;
		if (typeName.equals("CT_ColorMru")) return colorMru;
		if (typeName.equals("CT_ColorMenu")) return colorMenu;
		if (typeName.equals("CT_Skew")) return skew;
		if (typeName.equals("CT_Extrusion")) return extrusion;
		if (typeName.equals("CT_Callout")) return callout;
		if (typeName.equals("CT_Lock")) return lock;
		if (typeName.equals("CT_OLEObject")) return oleObject;
		if (typeName.equals("CT_Complex")) return complex;
		if (typeName.equals("CT_StrokeChild")) return strokeChild;
		if (typeName.equals("CT_ClipPath")) return clipPath;
		if (typeName.equals("CT_Fill")) return fill;
		// The ST_ names resolve to the simple-type value handlers.
		if (typeName.equals("ST_AlternateMathContentType")) return alternateMathContent;
		if (typeName.equals("ST_RType")) return rType;
		if (typeName.equals("ST_How")) return how;
		if (typeName.equals("ST_BWMode")) return bwMode;
		if (typeName.equals("ST_ScreenSize")) return screenSize;
		if (typeName.equals("ST_InsetMode")) return insetMode;
		if (typeName.equals("ST_ColorMode")) return colorMode;
		if (typeName.equals("ST_ContentType")) return contentType;
		if (typeName.equals("ST_DiagramLayout")) return diagramLayout;
		if (typeName.equals("ST_ExtrusionType")) return extrusionType;
		if (typeName.equals("ST_ExtrusionRender")) return extrusionRender;
		if (typeName.equals("ST_ExtrusionPlane")) return extrusionPlane;
		if (typeName.equals("ST_Angle")) return angle;
		if (typeName.equals("ST_CalloutDrop")) return calloutDrop;
		if (typeName.equals("ST_CalloutPlacement")) return calloutPlacement;
		if (typeName.equals("ST_ConnectorType")) return connectorType;
		if (typeName.equals("ST_HrAlign")) return hrAlign;
		if (typeName.equals("ST_ConnectType")) return connectType;
		if (typeName.equals("ST_OLELinkType")) return oleLinkType;
		if (typeName.equals("ST_OLEType")) return oleType;
		if (typeName.equals("ST_OLEDrawAspect")) return oleDrawAspect;
		if (typeName.equals("ST_OLEUpdateMode")) return oleUpdateMode;
		if (typeName.equals("ST_FillType")) return fillType;
		// A name not in the chain throws TransformException rather than returning null, so callers
		// never receive null from this method.
		throw new net.solbero.core.TransformException("The type " + typeName + " cannot be found" );
	}

	/**
	 * Inverse of attributeIds: names[id] is the string whose base id is id. Index 0 holds a
	 * placeholder because 0 is what lookupAttributeId returns on a miss. To name a getKind result,
	 * remove the namespace offset first: 4060 - 4000 = 60 and names[60] is "fill". The trailing
	 * empty string sits at index 281, one past the highest table id.
	 */
	public static final String[] names = {
		"Not an element!",
		"bwmode", //1
		"bwpure", //2
		"bwnormal", //3
		"targetscreensize", //4
		"insetmode", //5
		"spt", //6
		"wrapcoords", //7
		"oned", //8
		"regroupid", //9
		"doubleclicknotify", //10
		"connectortype", //11
		"button", //12
		"userhidden", //13
		"forcedash", //14
		"oleicon", //15
		"ole", //16
		"preferrelative", //17
		"cliptowrap", //18
		"clip", //19
		"bullet", //20
		"hr", //21
		"hrstd", //22
		"hrnoshade", //23
		"hrpct", //24
		"hralign", //25
		"allowincell", //26
		"allowoverlap", //27
		"userdrawn", //28
		"bordertopcolor", //29
		"borderleftcolor", //30
		"borderbottomcolor", //31
		"borderrightcolor", //32
		"connecttype", //33
		"connectlocs", //34
		"connectangles", //35
		"master", //36
		"extrusionok", //37
		"href", //38
		"althref", //39
		"title", //40
		"singleclick", //41
		"oleid", //42
		"detectmouseclick", //43
		"movie", //44
		"spid", //45
		"opacity2", //46
		"relid", //47
		"dgmlayout", //48
		"dgmnodekind", //49
		"dgmlayoutmru", //50
		"gfxdata", //51
		"tableproperties", //52
		"tablelimits", //53
		"shapedefaults", //54
		"shapelayout", //55
		"signatureline", //56
		"ink", //57
		"diagram", //58
		"equationxml", //59
		"fill", //60
		"stroke", //61
		"imagedata", //62
		"textbox", //63
		"shadow", //64
		"skew", //65
		"extrusion", //66
		"callout", //67
		"lock", //68
		"colormru", //69
		"colormenu", //70
		"ext", //71
		"spidmax", //72
		"style", //73
		"fillcolor", //74
		"strokecolor", //75
		"i", //76
		"annotation", //77
		"contentType", //78
		"issignatureline", //79
		"id", //80
		"provid", //81
		"signinginstructionsset", //82
		"allowcomments", //83
		"showsigndate", //84
		"suggestedsigner", //85
		"suggestedsigner2", //86
		"suggestedsigneremail", //87
		"signinginstructions", //88
		"addlxml", //89
		"sigprovurl", //90
		"idmap", //91
		"regrouptable", //92
		"rules", //93
		"data", //94
		"entry", //95
		"new", //96
		"old", //97
		"r", //98
		"proxy", //99
		"type", //100
		"how", //101
		"idref", //102
		"start", //103
		"end", //104
		"connectloc", //105
		"relationtable", //106
		"dgmstyle", //107
		"autoformat", //108
		"reverse", //109
		"autolayout", //110
		"dgmscalex", //111
		"dgmscaley", //112
		"dgmfontsize", //113
		"constrainbounds", //114
		"dgmbasetextscale", //115
		"rel", //116
		"idsrc", //117
		"iddest", //118
		"idcntr", //119
		"colors", //120
		"shadowcolor", //121
		"extrusioncolor", //122
		"OLEObject", //123
		"complex", //124
		"left", //125
		"top", //126
		"right", //127
		"bottom", //128
		"column", //129
		"clippath", //130
		"on", //131
		"offset", //132
		"origin", //133
		"matrix", //134
		"render", //135
		"viewpointorigin", //136
		"viewpoint", //137
		"plane", //138
		"skewangle", //139
		"skewamt", //140
		"foredepth", //141
		"backdepth", //142
		"orientation", //143
		"orientationangle", //144
		"lockrotationcenter", //145
		"autorotationcenter", //146
		"rotationcenter", //147
		"rotationangle", //148
		"colormode", //149
		"color", //150
		"shininess", //151
		"specularity", //152
		"diffusity", //153
		"metal", //154
		"edge", //155
		"facet", //156
		"lightface", //157
		"brightness", //158
		"lightposition", //159
		"lightlevel", //160
		"lightharsh", //161
		"lightposition2", //162
		"lightlevel2", //163
		"lightharsh2", //164
		"gap", //165
		"angle", //166
		"dropauto", //167
		"drop", //168
		"distance", //169
		"lengthspecified", //170
		"length", //171
		"accentbar", //172
		"textborder", //173
		"minusx", //174
		"minusy", //175
		"position", //176
		"selection", //177
		"grouping", //178
		"ungrouping", //179
		"rotation", //180
		"cropping", //181
		"verticies", //182
		"adjusthandles", //183
		"text", //184
		"aspectratio", //185
		"shapetype", //186
		"LinkType", //187
		"LockedField", //188
		"FieldCodes", //189
		"Type", //190
		"ProgID", //191
		"ShapeID", //192
		"DrawAspect", //193
		"ObjectID", //194
		"UpdateMode", //195
		"weight", //196
		"color2", //197
		"opacity", //198
		"linestyle", //199
		"miterlimit", //200
		"joinstyle", //201
		"endcap", //202
		"dashstyle", //203
		"insetpen", //204
		"filltype", //205
		"src", //206
		"imageaspect", //207
		"imagesize", //208
		"imagealignshape", //209
		"startarrow", //210
		"startarrowwidth", //211
		"startarrowlength", //212
		"endarrow", //213
		"endarrowwidth", //214
		"endarrowlength", //215
		"v", //216
		"arc", //217
		"connector", //218
		"align", //219
		"middle", //220
		"center", //221
		"auto", //222
		"grayScale", //223
		"lightGrayscale", //224
		"inverseGray", //225
		"grayOutline", //226
		"highContrast", //227
		"black", //228
		"white", //229
		"hide", //230
		"undrawn", //231
		"blackTextAndLines", //232
		"544,376", //233
		"640,480", //234
		"720,512", //235
		"800,600", //236
		"1024,768", //237
		"1152,862", //238
		"custom", //239
		"0", //240
		"1", //241
		"2", //242
		"3", //243
		"perspective", //244
		"parallel", //245
		"solid", //246
		"wireFrame", //247
		"boundingCube", //248
		"XY", //249
		"ZX", //250
		"YZ", //251
		"any", //252
		"30", //253
		"45", //254
		"60", //255
		"90", //256
		"user", //257
		"none", //258
		"straight", //259
		"elbow", //260
		"curved", //261
		"rect", //262
		"segments", //263
		"Embed", //264
		"Link", //265
		"Content", //266
		"Icon", //267
		"Always", //268
		"OnCall", //269
		"gradientCenter", //270
		"pattern", //271
		"tile", //272
		"frame", //273
		"gradientUnscaled", //274
		"gradientRadial", //275
		"gradient", //276
		"background", //277
		"AlternateContent", //278
		"Choice", //279
		"Fallback", //280
		"", //281
	};

	/**
	 * Gives the full, namespace-offset id for an element name, using the same arithmetic as
	 * getKind: for example "shapedefaults" is base 54 plus 2000, giving 2054. Only element names
	 * are listed; tests run top to bottom and the first match returns.
	 */
	@Override
	public int getNameId(String name) throws net.solbero.core.TransformException {
		if (name.equals("shapedefaults")) { return 2054; }
		if (name.equals("shapelayout")) { return 2055; }
		if (name.equals("signatureline")) { return 2056; }
		if (name.equals("ink")) { return 2057; }
		if (name.equals("diagram")) { return 2058; }
		if (name.equals("equationxml")) { return 2059; }
		// These five use the 4000 offset of the VML main namespace rather than the office one:
		// "stroke" is 61 + 4000 = 4061.
		if (name.equals("fill")) { return 4060; }
		if (name.equals("stroke")) { return 4061; }
		if (name.equals("imagedata")) { return 4062; }
		if (name.equals("textbox")) { return 4063; }
		if (name.equals("shadow")) { return 4064; }
		if (name.equals("skew")) { return 2065; }
		if (name.equals("extrusion")) { return 2066; }
		if (name.equals("callout")) { return 2067; }
		if (name.equals("lock")) { return 2068; }
		if (name.equals("colormru")) { return 2069; }
		if (name.equals("colormenu")) { return 2070; }
		if (name.equals("idmap")) { return 2091; }
		if (name.equals("regrouptable")) { return 2092; }
		if (name.equals("rules")) { return 2093; }
		if (name.equals("entry")) { return 2095; }
		if (name.equals("r")) { return 2098; }
		if (name.equals("proxy")) { return 2099; }
		if (name.equals("relationtable")) { return 2106; }
		if (name.equals("rel")) { return 2116; }
		if (name.equals("OLEObject")) { return 2123; }
		if (name.equals("complex")) { return 2124; }
		if (name.equals("left")) { return 2125; }
		if (name.equals("top")) { return 2126; }
		if (name.equals("right")) { return 2127; }
		if (name.equals("bottom")) { return 2128; }
		if (name.equals("column")) { return 2129; }
		if (name.equals("clippath")) { return 2130; }
		if (name.equals("fill")) { return 2060; }
		if (name.equals("LinkType")) { return 2187; }
		if (name.equals("LockedField")) { return 2188; }
		if (name.equals("FieldCodes")) { return 2189; }
		// The markup compatibility elements use the 12000 offset: "Choice" is 279 + 12000 = 12279.
		if (name.equals("AlternateContent")) { return 12278; }
		if (name.equals("Choice")) { return 12279; }
		if (name.equals("Fallback")) { return 12280; }
		// Names that are only attributes or values, such as "spid", are absent from this chain and
		// reach this throw.
		throw new net.solbero.core.TransformException("The element " + name + " cannot be found");
	}

	/**
	 * Finds the handler for an element by its local name. It returns the same shared instances as
	 * getType, so element "skew" and type CT_Skew get one object.
	 */
	@Override
	public CursorState getTypeViaElement(TransformLookup typeLookup, String name) throws net.solbero.core.TransformException { 
		if (name.equals("shapedefaults")) return this.shapeDefaults;
		if (name.equals("shapelayout")) return this.shapeLayout;
		if (name.equals("signatureline")) return this.signatureLine;
		if (name.equals("ink")) return this.ink;
		if (name.equals("diagram")) return this.diagram;
		if (name.equals("equationxml")) return this.equationXml;
		if (name.equals("skew")) return this.skew;
		if (name.equals("extrusion")) return this.extrusion;
		if (name.equals("callout")) return this.callout;
		if (name.equals("lock")) return this.lock;
		if (name.equals("OLEObject")) return this.oleObject;
		if (name.equals("complex")) return this.complex;
		// These five side and column elements share a single handler instance.
		if (name.equals("left")) return this.strokeChild;
		if (name.equals("top")) return this.strokeChild;
		if (name.equals("right")) return this.strokeChild;
		if (name.equals("bottom")) return this.strokeChild;
		if (name.equals("column")) return this.strokeChild;
		if (name.equals("clippath")) return this.clipPath;
		if (name.equals("fill")) return this.fill;
		// Unlike getType and getNameId, an unknown name does not throw: it gets a new
		// ElementContentType tied to the office namespace on each call.
		return new ElementContentType(XmlNamespace.openxml_vml_office);
	}

	/**
	 * Always reports the VML office namespace, the one that getKind offsets by 2000.
	 */
	@Override
	public XmlNamespace getNamespace() { return XmlNamespace.openxml_vml_office; }

	/**
	 * Eighteen handler slots, each starting null; they are package-private, so code outside this
	 * package cannot assign them directly.
	 */
	CursorState deferredHandler1 = null;
	CursorState deferredHandler2 = null;
	CursorState deferredHandler3 = null;
	CursorState deferredHandler4 = null;
	CursorState deferredHandler5 = null;
	CursorState deferredHandler6 = null;
	CursorState deferredHandler7 = null;
	CursorState deferredHandler8 = null;
	CursorState deferredHandler9 = null;
	CursorState deferredHandler10 = null;
	CursorState deferredHandler11 = null;
	CursorState deferredHandler12 = null;
	CursorState deferredHandler13 = null;
	CursorState deferredHandler14 = null;	
	CursorState deferredHandler15 = null;
	CursorState deferredHandler16 = null;
	CursorState deferredHandler17 = null;
	CursorState deferredHandler18 = null;
	/**
	 * These int fields all start at -1, a value that none of the id methods here can produce,
	 * since getKind, getNameId and lookupAttributeId return only 0 or above.
	 */
	int lastKind = -1;
	int lastNameId = -1;
	int lastTypeId = -1;
	int pendingDepth = -1;
	int lastElementId = -1;
	int lastAttribute = -1;
	int lastValue = -1;
	int lastOffset = -1;
	/**
	 * Starts null like the slots above, and no lookup method in this class returns it.
	 */
	CursorState trueFalseBlankType = null;

}
