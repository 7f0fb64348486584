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
    "#1",
    "#2",
    "#3",
    "#4",
    "#5",
    "#6",
    "#7",
    "#8",
    "#9",
    "#10",
    "#11",
    "#12",
    "#13",
    "#14",
    "#15",
    "#16",
    "#17",
    "#18",
    "#19",
    "#20",
    "#21",
    "#22",
    "#23",
    "#24",
    "#25",
    "#26",
    "#27",
    "#28",
    "#29",
    "#30",
    "#31",
    "#32",
    "#33",
    "#34",
    "#35",
    "#36",
    "#37",
    "#38",
    "#39",
    "#40",
    "#41",
    "#42",
    "#43",
    "#44",
    "#45",
    "#46",
    "#47",
    "#48",
    "#49",
    "#50",
    "#51",
    "#52",
    "#53",
    "#54",
    "#55",
    "#56",
    "#57",
    "#58",
    "#59",
    "#60",
    "#61",
    "#62",
    "#63",
    "#64",
    "#65",
    "#66",
    "#67",
    "#68",
    "#69",
    "#70",
    "#71",
    "#72",
    "#73",
    "#74",
    "#75",
    "#76",
    "#77",
    "#78",
    "#79",
    "#80",
    "#81",
    "#82",
    "#83",
    "#84",
    "#85",
    "#86",
    "#87",
    "#88",
    "#89",
    "#90",
    "#91",
    "#92",
    "#93",
    "#94",
    "#95",
    "#96",
    "#97",
    "#98",
    "#99",
    "#100",
    "#101",
    "#102",
    "#103",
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
    "#196",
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
    "#241",
    "#242",
    "#243",
    "#244",
    "#245",
    "#246",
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
    "#276",
    "#277",
    "#278",
    "#279",
    "#280",
    "#281",
    "#282",
    "#283",
    "#284",
    "#285",
    "#286",
    "#287",
    "#288",
    "#289",
    "AlternateContent",
    "Choice",
    "Fallback",
    ""
  };

  static {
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
    this.source = source;
  }

  @Override
  public RandomAccessReader getParentStream() {
    return source;
  }

  /* returns the keyword id of the name in qname, or 0 if the name is not a keyword */
  public int lookupEnumeration(StringBuffer qname, int start, int len) throws TransformException {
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
    return new XmlCursor(this, source, 0L, new ChildDispatcher(this), 0);
  }

  /** Convenience method that turns data into SAX events. */
  @Override
  public void toSax(ContentHandler sink) throws IOException, SAXException {
    SAXOutputHandler saxHandler = new SAXOutputHandler(this);
    saxHandler.setSink(sink);

    XmlCursor cursor = (XmlCursor)getSink();
    cursor.setEventHandler(saxHandler);
    cursor.touchSubtree(true);
  }

  @Override
  public ParentedTransform getParentTransform() {
    return parentTransform;
  }

  public final CursorState LayoutVisitor = null;

  public final CursorState RecordPointer = null;

  public final CursorState ShapeRecordVisitor = null;

  public final EnumerationMapper TempStream = new EnumContentBinding(this);

  public final EnumerationMapper alignMapper = new EnumContentBinding(this);

  public final CursorState alignType = null;

  /** Foreign type, resolved on first use */
  public CursorState blackWhiteModeType = null;

  public final EnumerationMapper capMapper = new EnumContentBinding(this);

  public final CursorState capType = null;

  public final CursorState childElementType = null;

  public final EnumerationMapper compoundMapper = new EnumContentBinding(this);

  public final CursorState compoundType = null;

  public final EnumerationMapper dirEnumeration = new EnumContentBinding(this);

  public final CursorState documentVisitor = null;

  /** Foreign type, resolved on first use */
  public CursorState emptyType = null;

  public final EnumerationMapper enumerationMapper = new EnumContentBinding(this);

  public final CursorState exportVisitor = null;

  /** Foreign type, resolved on first use */
  public CursorState extensionListType = null;

  public final CursorState firstChoiceHandler = null;

  public final CursorState hasEncryption = null;

  public final CursorState itemHandler = null;

  public final EnumerationMapper latestOffset = new EnumContentBinding(this);

  public final CursorState leadingChildHandler = null;

  public final EnumerationMapper mainSink = new EnumContentBinding(this);

  /** Foreign type, resolved on first use */
  public CursorState nonVisualDrawingType = null;

  /** Foreign type, resolved on first use */
  public CursorState nonVisualInkContentPartType = null;

  public final EnumerationMapper options = new EnumContentBinding(this);

  public final CursorState pairFirstChildType = null;

  public final CursorState pairSecondChildType = null;

  public final EnumerationMapper presetEnumeration = new EnumContentBinding(this);

  public final EnumerationMapper prstMapper = new EnumContentBinding(this);

  public final CursorState recordPointer = null;

  public final CursorState rigChildHandler = null;

  public final EnumerationMapper rigEnumeration = new EnumContentBinding(this);

  public final EnumerationMapper scaledEnumeration = new EnumContentBinding(this);

  public final CursorState secondChoiceHandler = null;

  public final CursorState shapeRecordVisitor = null;

  public final CursorState slideEntry = null;

  public final CursorState stateFor2241 = null;

  public final CursorState stateFor2242 = null;

  public final EnumerationMapper tempStream = new EnumContentBinding(this);

  public final CursorState trailingChildHandler = null;

  /** Foreign type, resolved on first use */
  public CursorState transform2DType = null;

  public final CursorState tripleSecondChildType = null;

  public final CursorState tripleThirdChildType = null;

  public final CursorState typeB = null;

  public final CursorState typeC = null;

  public final CursorState typeD = null;

  public final CursorState typeJ = null;

  public final CursorState typeK = null;

  public final CursorState typeL = null;

  /** Foreign type, resolved on first use */
  public CursorState typeR = null;

  /** Foreign type, resolved on first use */
  public CursorState typeS = null;

  /** Foreign type, resolved on first use */
  public CursorState typeU = null;

  public final CursorState typeW = null;

  public final EnumerationMapper valEnumeration = new EnumContentBinding(this);

  public final CursorState widthType = null;

  @Override
  public CursorState getType(String id) throws TransformException {
    if (id == null)
      return new ChildDispatcher(this);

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
    if (id == null)
      return new ElementContentType(XmlNamespace.ms_2010_word_wordml);

    else
      return new ElementContentType(XmlNamespace.ms_2010_word_wordml);
  }

  @Override
  public XmlNamespace getNamespace() {
    return XmlNamespace.ms_2010_word_wordml;
  }

}
