package net.solbero.transform.xsd.ms2010.word.wordml;

import java.io.IOException;
import java.util.HashMap;

import net.solbero.core.CursorProducingTransform;
import net.solbero.core.DataSink;
import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.StreamConsumingTransform;
import net.solbero.core.TransformException;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementContentType;
import net.solbero.core.xml.EnumerationMapper;
import net.solbero.core.xml.SAXOutputHandler;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XMLTransform;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;

/*
 * This class implements the Word 2010 extension namespace (w14): paragraph and text ids, text
 * effects (glow, shadow, reflection, textOutline, textFill, scene3d, props3d), ligatures, number
 * forms, content parts, conflict marks and content control extensions.
 */
public final class MS2010WordWordmlTransform extends XMLTransform implements CursorProducingTransform, StreamConsumingTransform {

  /**
   * Returned by getParentTransform. The constructor stores whatever it is given, including null.
   */
  public ParentedTransform parentTransform = null;

  private RandomAccessReader source;

  /**
   * Filled once in the static initializer; every id is the index of the same name in
   * keywordNames, running from 1 to 292.
   */
  static HashMap<String,Integer> keywordIds = new HashMap<String,Integer>();

  /**
   * Element, attribute and enumeration names of the schema; the position is the keyword id that
   * the handlers compare kinds against. Index 0 is a placeholder because id 0 means "not a
   * keyword". The names follow the Word 2010 (w14) schema in document order (element, attribute
   * and enumeration names, each at its first use); a position whose name is not known holds a
   * name starting with '#', which matches no element.
   */
  public static final String[] keywordNames = {
    "Not an element!",
    "cNvPr",
    "cNvContentPartPr",
    "nvContentPartPr",
    "xfrm",
    "extLst",
    "bwMode",
    "#7",
    "contentPart",
    "val",
    "true",
    "false",
    "0",
    "1",
    "docId",
    "conflictMode",
    "paraId",
    "textId",
    "anchorId",
    "noSpellErr",
    "customXmlConflictInsRangeStart",
    "customXmlConflictInsRangeEnd",
    "customXmlConflictDelRangeStart",
    "customXmlConflictDelRangeEnd",
    "conflictIns",
    "conflictDel",
    "bg1",
    "tx1",
    "bg2",
    "tx2",
    "accent1",
    "accent2",
    "accent3",
    "accent4",
    "accent5",
    "accent6",
    "hlink",
    "folHlink",
    "dk1",
    "lt1",
    "dk2",
    "lt2",
    "phClr",
    "none",
    "tl",
    "t",
    "tr",
    "l",
    "ctr",
    "r",
    "bl",
    "b",
    "br",
    "shape",
    "circle",
    "rect",
    "rnd",
    "sq",
    "flat",
    "solid",
    "dot",
    "sysDot",
    "dash",
    "sysDash",
    "lgDash",
    "dashDot",
    "sysDashDot",
    "lgDashDot",
    "lgDashDotDot",
    "sysDashDotDot",
    "in",
    "sng",
    "dbl",
    "thickThin",
    "thinThick",
    "tri",
    "tint",
    "shade",
    "alpha",
    "hueMod",
    "sat",
    "satOff",
    "satMod",
    "lum",
    "lumOff",
    "lumMod",
    "srgbClr",
    "schemeClr",
    "pos",
    "gs",
    "ang",
    "scaled",
    "fillToRect",
    "path",
    "lin",
    "gsLst",
    "noFill",
    "solidFill",
    "gradFill",
    "prstDash",
    "lim",
    "round",
    "bevel",
    "miter",
    "#104",
    "#105",
    "#106",
    "#107",
    "#108",
    "#109",
    "#110",
    "#111",
    "#112",
    "#113",
    "#114",
    "#115",
    "#116",
    "#117",
    "#118",
    "#119",
    "#120",
    "#121",
    "#122",
    "#123",
    "#124",
    "#125",
    "#126",
    "#127",
    "#128",
    "#129",
    "#130",
    "#131",
    "#132",
    "#133",
    "#134",
    "#135",
    "#136",
    "#137",
    "#138",
    "#139",
    "#140",
    "#141",
    "#142",
    "#143",
    "#144",
    "#145",
    "#146",
    "#147",
    "#148",
    "#149",
    "#150",
    "#151",
    "#152",
    "#153",
    "#154",
    "#155",
    "#156",
    "#157",
    "#158",
    "#159",
    "#160",
    "#161",
    "#162",
    "#163",
    "#164",
    "#165",
    "#166",
    "#167",
    "#168",
    "#169",
    "#170",
    "#171",
    "#172",
    "#173",
    "#174",
    "#175",
    "#176",
    "#177",
    "#178",
    "#179",
    "#180",
    "#181",
    "#182",
    "#183",
    "#184",
    "#185",
    "#186",
    "#187",
    "#188",
    "#189",
    "#190",
    "#191",
    "#192",
    "#193",
    "#194",
    "#195",
    "rot",
    "#197",
    "#198",
    "#199",
    "#200",
    "#201",
    "#202",
    "#203",
    "#204",
    "#205",
    "#206",
    "#207",
    "#208",
    "#209",
    "#210",
    "#211",
    "#212",
    "#213",
    "#214",
    "#215",
    "#216",
    "#217",
    "#218",
    "#219",
    "#220",
    "#221",
    "#222",
    "#223",
    "#224",
    "#225",
    "#226",
    "#227",
    "#228",
    "#229",
    "#230",
    "#231",
    "#232",
    "#233",
    "#234",
    "#235",
    "#236",
    "#237",
    "#238",
    "#239",
    "#240",
    "camera",
    "lightRig",
    "bevelT",
    "bevelB",
    "extrusionClr",
    "contourClr",
    "#247",
    "#248",
    "#249",
    "#250",
    "#251",
    "#252",
    "#253",
    "#254",
    "#255",
    "#256",
    "#257",
    "#258",
    "#259",
    "#260",
    "#261",
    "#262",
    "#263",
    "#264",
    "#265",
    "#266",
    "#267",
    "#268",
    "#269",
    "#270",
    "#271",
    "#272",
    "#273",
    "#274",
    "#275",
    "styleSet",
    "ligatures",
    "numForm",
    "numSpacing",
    "stylisticSets",
    "cntxtAlts",
    "discardImageEditingData",
    "defaultImageDpi",
    "entityPicker",
    "font",
    "checked",
    "checkedState",
    "uncheckedState",
    "checkbox",
    "AlternateContent",
    "Choice",
    "Fallback",
    ""
  };

  static {
    // Every name that has a keyword id is put here with its index in keywordNames. Index 0, the
    // '#' placeholders and the trailing empty string are left out, so looking any of them up gives
    // null and lookupEnumeration reports 0. A name added to keywordNames also needs a matching put
    // here, or it is never recognised.
    keywordIds.put("cNvPr", 1);
    keywordIds.put("cNvContentPartPr", 2);
    keywordIds.put("nvContentPartPr", 3);
    keywordIds.put("xfrm", 4);
    keywordIds.put("extLst", 5);
    keywordIds.put("bwMode", 6);
    keywordIds.put("contentPart", 8);
    keywordIds.put("val", 9);
    keywordIds.put("true", 10);
    keywordIds.put("false", 11);
    keywordIds.put("0", 12);
    keywordIds.put("1", 13);
    keywordIds.put("docId", 14);
    keywordIds.put("conflictMode", 15);
    keywordIds.put("paraId", 16);
    keywordIds.put("textId", 17);
    keywordIds.put("anchorId", 18);
    keywordIds.put("noSpellErr", 19);
    keywordIds.put("customXmlConflictInsRangeStart", 20);
    keywordIds.put("customXmlConflictInsRangeEnd", 21);
    keywordIds.put("customXmlConflictDelRangeStart", 22);
    keywordIds.put("customXmlConflictDelRangeEnd", 23);
    keywordIds.put("conflictIns", 24);
    keywordIds.put("conflictDel", 25);
    keywordIds.put("bg1", 26);
    keywordIds.put("tx1", 27);
    keywordIds.put("bg2", 28);
    keywordIds.put("tx2", 29);
    keywordIds.put("accent1", 30);
    keywordIds.put("accent2", 31);
    keywordIds.put("accent3", 32);
    keywordIds.put("accent4", 33);
    keywordIds.put("accent5", 34);
    keywordIds.put("accent6", 35);
    keywordIds.put("hlink", 36);
    keywordIds.put("folHlink", 37);
    keywordIds.put("dk1", 38);
    keywordIds.put("lt1", 39);
    keywordIds.put("dk2", 40);
    keywordIds.put("lt2", 41);
    keywordIds.put("phClr", 42);
    keywordIds.put("none", 43);
    keywordIds.put("tl", 44);
    keywordIds.put("t", 45);
    keywordIds.put("tr", 46);
    keywordIds.put("l", 47);
    keywordIds.put("ctr", 48);
    keywordIds.put("r", 49);
    keywordIds.put("bl", 50);
    keywordIds.put("b", 51);
    keywordIds.put("br", 52);
    keywordIds.put("shape", 53);
    keywordIds.put("circle", 54);
    keywordIds.put("rect", 55);
    keywordIds.put("rnd", 56);
    keywordIds.put("sq", 57);
    keywordIds.put("flat", 58);
    keywordIds.put("solid", 59);
    keywordIds.put("dot", 60);
    keywordIds.put("sysDot", 61);
    keywordIds.put("dash", 62);
    keywordIds.put("sysDash", 63);
    keywordIds.put("lgDash", 64);
    keywordIds.put("dashDot", 65);
    keywordIds.put("sysDashDot", 66);
    keywordIds.put("lgDashDot", 67);
    keywordIds.put("lgDashDotDot", 68);
    keywordIds.put("sysDashDotDot", 69);
    keywordIds.put("in", 70);
    keywordIds.put("sng", 71);
    keywordIds.put("dbl", 72);
    keywordIds.put("thickThin", 73);
    keywordIds.put("thinThick", 74);
    keywordIds.put("tri", 75);
    keywordIds.put("tint", 76);
    keywordIds.put("shade", 77);
    keywordIds.put("alpha", 78);
    keywordIds.put("hueMod", 79);
    keywordIds.put("sat", 80);
    keywordIds.put("satOff", 81);
    keywordIds.put("satMod", 82);
    keywordIds.put("lum", 83);
    keywordIds.put("lumOff", 84);
    keywordIds.put("lumMod", 85);
    keywordIds.put("srgbClr", 86);
    keywordIds.put("schemeClr", 87);
    keywordIds.put("pos", 88);
    keywordIds.put("gs", 89);
    keywordIds.put("ang", 90);
    keywordIds.put("scaled", 91);
    keywordIds.put("fillToRect", 92);
    keywordIds.put("path", 93);
    keywordIds.put("lin", 94);
    keywordIds.put("gsLst", 95);
    keywordIds.put("noFill", 96);
    keywordIds.put("solidFill", 97);
    keywordIds.put("gradFill", 98);
    keywordIds.put("prstDash", 99);
    keywordIds.put("lim", 100);
    keywordIds.put("round", 101);
    keywordIds.put("bevel", 102);
    keywordIds.put("miter", 103);
    keywordIds.put("rot", 196);
    keywordIds.put("camera", 241);
    keywordIds.put("lightRig", 242);
    keywordIds.put("bevelT", 243);
    keywordIds.put("bevelB", 244);
    keywordIds.put("extrusionClr", 245);
    keywordIds.put("contourClr", 246);
    keywordIds.put("styleSet", 276);
    keywordIds.put("ligatures", 277);
    keywordIds.put("numForm", 278);
    keywordIds.put("numSpacing", 279);
    keywordIds.put("stylisticSets", 280);
    keywordIds.put("cntxtAlts", 281);
    keywordIds.put("discardImageEditingData", 282);
    keywordIds.put("defaultImageDpi", 283);
    keywordIds.put("entityPicker", 284);
    keywordIds.put("font", 285);
    keywordIds.put("checked", 286);
    keywordIds.put("checkedState", 287);
    keywordIds.put("uncheckedState", 288);
    keywordIds.put("checkbox", 289);
    keywordIds.put("AlternateContent", 290);
    keywordIds.put("Choice", 291);
    keywordIds.put("Fallback", 292);
  }

  public MS2010WordWordmlTransform(ParentedTransform parentTransform) {
    this.parentTransform = parentTransform;
  }

  /** Set the source for the XMLTransform. */
  @Override
  public void setSource(RandomAccessReader source) throws IOException {
    // getSink and toSax read this field, so setSource has to run before either of them. Until then
    // the field is null.
    this.source = source;
  }

  @Override
  public RandomAccessReader getParentStream() {
    return source;
  }

  /* returns the keyword id of the name in qname, or 0 if the name is not a keyword */
  public int lookupEnumeration(StringBuffer qname, int start, int len) throws TransformException {
    // The name is cut out of the shared buffer by offset and length. For example, qname
    // "w14:paraId" with start 4 and len 6 gives "paraId", which is id 16. An unknown name gives 0
    // rather than an exception.
    Integer id = keywordIds.get(qname.substring(start, start + len));
    if (id == null)
      return 0;
    return id;
  }

  /*-------------- getKind -------------------*/
  /* returns the keyword id of the local name plus the range of its namespace: w14 2000, markup compatibility 8000;
   * other namespaces give 0.
   */
  @Override
  public int getKind(XmlNamespace namespace, StringBuffer qname, int start, int len) throws TransformException {
    int id = lookupEnumeration(qname, start, len);
    // A name without a namespace gets its bare id, 0 to 292, which overlaps neither the 2000 nor
    // the 8000 range. In the two known namespaces an unknown name still gets the base, 2000 or
    // 8000. Any other namespace gives 0, even for a known name. For example, paraId gives 2016 in
    // w14 and 16 with no namespace, and AlternateContent gives 8290 in markup compatibility.
    if (namespace == XmlNamespace.unknownNamespace)
      return id;
    else if (namespace == XmlNamespace.ms_2010_word_wordml)
      return 2000 + id;
    else if (namespace == XmlNamespace.openxml_markup_compatibility)
      return 8000 + id;
    else
      return 0;
  }

  /**
   * Returns a DataSink to handle the root element.
   */
  @Override
  public DataSink getSink() throws IOException {
    // Each call builds a new cursor starting at offset 0 of the source, with a new ChildDispatcher
    // as its root state.
    return new XmlCursor(this, source, 0L, new ChildDispatcher(this), 0);
  }

  /** Convenience method that turns data into SAX events. */
  @Override
  public void toSax(ContentHandler sink) throws IOException, SAXException {
    SAXOutputHandler saxHandler = new SAXOutputHandler(this);
    saxHandler.setSink(sink);

    // The cast holds because getSink always returns an XmlCursor. The event handler is set before
    // touchSubtree runs, so the SAX handler is in place for the whole walk.
    XmlCursor cursor = (XmlCursor)getSink();
    cursor.setEventHandler(saxHandler);
    cursor.touchSubtree(true);
  }

  @Override
  public ParentedTransform getParentTransform() {
    return parentTransform;
  }

  public final CursorState LayoutVisitor = null;

  /** The state implementation for the type CT_WordContentPart */
  public final CursorState wordContentPartType = new BwModeIdAttrHandler(this);

  /** The state implementation for the type CT_WordContentPartNonVisual */
  public final CursorState wordContentPartNonVisualType = new NonVisualPropsHandler(this);

  /** The state implementation for the type CT_LongHexNumber */
  public final CursorState longHexNumberType = new BinaryValueHandler(this);

  /** The state implementation for the type CT_OnOff */
  public final CursorState onOffType = new ValAttributeHandler(this);

  /** The state implementation for the type CT_DefaultImageDpi */
  public final CursorState defaultImageDpiType = new IntValueWriter(this);

  /** The state implementation for the type CT_SdtCheckbox */
  public final CursorState sdtCheckboxType = new PlainElementHandler(this);

  /** The state implementation for the type CT_SdtCheckboxSymbol */
  public final CursorState sdtCheckboxSymbolType = new FontHandler(this);

  /** The state implementation for the type CT_SRgbColor */
  public final CursorState sRgbColorType = new ValueAttributeBinding(this);

  /** The state implementation for the type CT_SchemeColor */
  public final CursorState schemeColorType = new EnumValueElementHandler(this);

  /** The state implementation for the type CT_PositiveFixedPercentage */
  public final CursorState positiveFixedPercentageType = new IntValueWriter(this);

  /** The state implementation for the type CT_PositivePercentage */
  public final CursorState positivePercentageType = new IntValueWriter(this);

  /** The state implementation for the type CT_Percentage */
  public final CursorState percentageType = new IntValueWriter(this);

  /** The state implementation for the type CT_GradientStop */
  public final CursorState gradientStopType = new PosAttributeWriter(this);

  /** The state implementation for the type CT_SolidColorFillProperties */
  public final CursorState solidColorFillPropertiesType = new ElementPairHandler(this);

  /** The state implementation for the type CT_PresetLineDashProperties */
  public final CursorState presetLineDashPropertiesType = new EnumAttributeHandler(this);

  /** The state implementation for the type CT_LineJoinMiterProperties */
  public final CursorState lineJoinMiterPropertiesType = new LimitAttributeHandler(this);

  /** The state implementation for the type CT_SphereCoords */
  public final CursorState sphereCoordsType = new GeoPoint(this);

  /** The state implementation for the type CT_Camera */
  public final CursorState cameraType = new PresetValueHandler(this);

  /** The state implementation for the type CT_LightRig */
  public final CursorState lightRigType = new RigHandler(this);

  /** The state implementation for the type CT_Bevel */
  public final CursorState bevelType = new ShapeSizeAttributes(this);

  /** The state implementation for the type CT_Color */
  public final CursorState colorType = new ChoiceElementHandler(this);

  /** The state implementation for the type CT_StyleSet */
  public final CursorState styleSetType = new IdValAttrHandler(this);

  /**
   * A field like this one is an alias: it holds the same instance as the field it names, so state
   * kept in one is seen through the other. It has to stay below that field, because Java rejects a
   * forward reference in a field initializer.
   */
  public final CursorState RecordPointer = sRgbColorType;

  public final CursorState ShapeRecordVisitor = schemeColorType;

  /**
   * Unlike the CursorState aliases, every EnumerationMapper field gets its own EnumContentBinding
   * instance, and none of them is shared.
   */
  public final EnumerationMapper TempStream = new EnumContentBinding(this);

  public final EnumerationMapper alignMapper = new EnumContentBinding(this);

  public final CursorState alignType = presetLineDashPropertiesType;

  /** Foreign type, resolved on first use */
  public CursorState blackWhiteModeType = null;

  public final EnumerationMapper capMapper = new EnumContentBinding(this);

  public final CursorState capType = solidColorFillPropertiesType;

  public final CursorState childElementType = styleSetType;

  public final EnumerationMapper compoundMapper = new EnumContentBinding(this);

  public final CursorState compoundType = null;

  public final EnumerationMapper dirEnumeration = new EnumContentBinding(this);

  public final CursorState documentVisitor = positiveFixedPercentageType;

  /** Foreign type, resolved on first use */
  public CursorState emptyType = null;

  public final EnumerationMapper enumerationMapper = new EnumContentBinding(this);

  public final CursorState exportVisitor = percentageType;

  /** Foreign type, resolved on first use */
  public CursorState extensionListType = null;

  public final CursorState firstChoiceHandler = sRgbColorType;

  public final CursorState hasEncryption = wordContentPartNonVisualType;

  public final CursorState itemHandler = gradientStopType;

  public final EnumerationMapper latestOffset = new EnumContentBinding(this);

  public final CursorState leadingChildHandler = onOffType;

  public final EnumerationMapper mainSink = new EnumContentBinding(this);

  /** Foreign type, resolved on first use */
  public CursorState nonVisualDrawingType = null;

  /** Foreign type, resolved on first use */
  public CursorState nonVisualInkContentPartType = null;

  public final EnumerationMapper options = new EnumContentBinding(this);

  public final CursorState pairFirstChildType = sRgbColorType;

  public final CursorState pairSecondChildType = schemeColorType;

  public final EnumerationMapper presetEnumeration = new EnumContentBinding(this);

  public final EnumerationMapper prstMapper = new EnumContentBinding(this);

  public final CursorState recordPointer = sRgbColorType;

  public final CursorState rigChildHandler = sphereCoordsType;

  public final EnumerationMapper rigEnumeration = new EnumContentBinding(this);

  public final EnumerationMapper scaledEnumeration = new EnumContentBinding(this);

  public final CursorState secondChoiceHandler = schemeColorType;

  public final CursorState shapeRecordVisitor = schemeColorType;

  public final CursorState slideEntry = positivePercentageType;

  public final CursorState stateFor2241 = cameraType;

  public final CursorState stateFor2242 = lightRigType;

  public final EnumerationMapper tempStream = new EnumContentBinding(this);

  public final CursorState trailingChildHandler = sdtCheckboxSymbolType;

  /** Foreign type, resolved on first use */
  public CursorState transform2DType = null;

  public final CursorState tripleSecondChildType = solidColorFillPropertiesType;

  public final CursorState tripleThirdChildType = null;

  public final CursorState typeB = wordContentPartType;

  public final CursorState typeC = longHexNumberType;

  public final CursorState typeD = onOffType;

  public final CursorState typeJ = defaultImageDpiType;

  public final CursorState typeK = colorType;

  public final CursorState typeL = sdtCheckboxType;

  /** Foreign type, resolved on first use */
  public CursorState typeR = null;

  /** Foreign type, resolved on first use */
  public CursorState typeS = null;

  /** Foreign type, resolved on first use */
  public CursorState typeU = null;

  public final CursorState typeW = bevelType;

  public final EnumerationMapper valEnumeration = new EnumContentBinding(this);

  public final CursorState widthType = lineJoinMiterPropertiesType;

  @Override
  public CursorState getType(String id) throws TransformException {
    // A null id gives a new ChildDispatcher on each call. Only the five exact names below return
    // shared instances. Every other CT_ name, including names such as CT_SRgbColor that have a
    // field here, gets a new ElementContentType, and every ST_ name gets a new EnumContentBinding.
    // The tests run in order, so the exact names have to stay above the prefix checks. Any other
    // id throws.
    if (id == null)
      return new ChildDispatcher(this);

    else if (id.equals("CT_WordContentPart"))
      return wordContentPartType;
    else if (id.equals("CT_LongHexNumber"))
      return longHexNumberType;
    else if (id.equals("CT_OnOff"))
      return onOffType;
    else if (id.equals("CT_DefaultImageDpi"))
      return defaultImageDpiType;
    else if (id.equals("CT_SdtCheckbox"))
      return sdtCheckboxType;
    else if (id.startsWith("CT_"))
      return new ElementContentType(XmlNamespace.ms_2010_word_wordml);
    else if (id.startsWith("ST_"))
      return new EnumContentBinding(this);
    else
      throw new TransformException("The type " + id + " cannot be found");
  }

  /**
   * Returns the element kind in the numbering of getKind.
   */
  @Override
  public int getNameId(String id) throws TransformException {
    // Ids above 289 (292 - 3), which are AlternateContent, Choice and Fallback at 290 to 292, get
    // the markup compatibility base 8000, matching getKind. All others get 2000. For example,
    // checkbox (289) gives 2289 and Choice (291) gives 8291. The bound is fixed, so any keyword
    // with a higher id is also counted as markup compatibility. A null or unknown id throws.
    Integer kind = id == null ? null : keywordIds.get(id);
    if (kind == null)
      throw new TransformException("The element " + id + " cannot be found");
    else if (kind.intValue() > 292 - 3)
      return 8000 + kind.intValue();
    else
      return 2000 + kind.intValue();
  }

  /**
   * Chooses the type of a root element from its local name.
   */
  @Override
  public CursorState getTypeViaElement(TransformLookup types, String id) throws TransformException {
    // Only the local name is compared; the namespace plays no part. conflictMode and
    // discardImageEditingData share onOffType. Unlike getType, a null or unmatched name does not
    // throw; it gets a new ElementContentType in the w14 namespace.
    if (id == null)
      return new ElementContentType(XmlNamespace.ms_2010_word_wordml);

    else if (id.equals("contentPart"))
      return wordContentPartType;
    else if (id.equals("docId"))
      return longHexNumberType;
    else if (id.equals("conflictMode") || id.equals("discardImageEditingData"))
      return onOffType;
    else if (id.equals("defaultImageDpi"))
      return defaultImageDpiType;
    else if (id.equals("checkbox"))
      return sdtCheckboxType;
    else
      return new ElementContentType(XmlNamespace.ms_2010_word_wordml);
  }

  @Override
  public XmlNamespace getNamespace() {
    return XmlNamespace.ms_2010_word_wordml;
  }

}
