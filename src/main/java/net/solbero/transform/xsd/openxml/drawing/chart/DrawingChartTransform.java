/*
 * Maps the element names and schema type names of chart XML onto integer kinds and cursor-state
 * handlers, and produces an XmlCursor that walks a chart stream with those handlers. Local names
 * resolve through the static tokenIds table to ids that index tokenNames. getKind then adds a
 * per-namespace offset (2000 for the chart namespace, 4000 for relationship references, 8000 for
 * markup compatibility), so one int carries both namespace and name, and getNameId hands out the
 * same numbers from a bare name. getType and getTypeViaElement mostly return handler instances
 * built once per transform in the field initializers, each of which receives this transform. A
 * caller stores the reader with setSource before getSink or toSax, which start a cursor at
 * position 0 under a fresh ChartRootHandler.
 */
package net.solbero.transform.xsd.openxml.drawing.chart;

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
import net.solbero.core.xml.SAXOutputHandler;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XMLTransform;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;

/**
 * Acts as both the cursor producer and the stream consumer for one chart part. The parent is fixed
 * at construction, the reader arrives later through setSource, and every handler field below is
 * built with a reference back to this instance.
 */
public final class DrawingChartTransform extends XMLTransform implements CursorProducingTransform, StreamConsumingTransform {
	/**
	 * Assigned by the constructor and returned unchanged by getParentTransform. Its initializer
	 * runs before the handler fields are built, so while those handler constructors run it still
	 * holds null.
	 */
	public ParentedTransform parentTransform = null;
	/**
	 * Reader for the chart part. It stays null until setSource stores one, and getSink passes
	 * whatever is stored here to each new cursor.
	 */
	private RandomAccessReader parentStream;
	char[] charBuffer = new char[1024];
	/**
	 * Name-to-id table shared by every instance. The static block fills it once when the class
	 * loads, and in this class only lookupToken reads it afterwards. Each id must equal the
	 * position of the same name in tokenNames so that both directions agree.
	 */
	static HashMap<String,Integer> tokenIds = new HashMap<String,Integer>();


	// Local names indexed by token id; index 0 is the placeholder for unknown names
	public static final String[] tokenNames = {

	"Not an element!","val","id","uri","ext","v","idx","formatCode","ptCount","pt","extLst","f","numCache","numRef","numLit","strCache","strRef","rich","lvl","multiLvlStrCache","multiLvlStrRef","strLit","inner","outer","edge","factor","layoutTarget","xMode","yMode","wMode","hMode","x","y","w","h","manualLayout","tx","layout","overlay","spPr","txPr","rotX","hPercent","rotY","depthPercent","rAngAx","perspective","thickness","pictureOptions","showHorzBorder","showVertBorder","showOutline","showKeys","area","auto","cust","percent","pos","secondPiePt","sourceLinked","ctr","l","r","bestFit","b","inBase","inEnd","outEnd","t","numFmt","dLblPos","showLegendKey","showVal","showCatName","showSerName","showPercent","showBubbleSize","separator","delete","showLeaderLines","leaderLines","dLbl","circle","dash","diamond","dot","none","picture","plus","square","star","triangle","symbol","size","invertIfNegative","marker","bubble3D","explosion","exp","linear","log","movingAvg","poly","power","name","trendlineType","order","period","forward","backward","intercept","dispRSqr","dispEq","trendlineLbl","both","minus","fixedVal","percentage","stdDev","stdErr","errDir","errBarType","errValType","noEndCap","gapWidth","upBars","downBars","dPt","dLbls","trendline","errBars","cat","smooth","xVal","yVal","shape","bubbleSize","percentStacked","standard","stacked","grouping","varyColors","ser","dropLines","hiLowLines","upDownBars","axId","gapDepth","line","lineMarker","smoothMarker","scatterStyle","filled","radarStyle","clustered","bar","col","cone","coneToMax","box","cylinder","pyramid","pyramidToMax","barDir","overlap","serLines","firstSliceAng","holeSize","pie","ofPieType","splitType","splitPos","custSplit","secondPieSize","bubbleScale","showNegBubbles","sizeRepresents","bandFmt","wireframe","bandFmts","autoZero","max","min","between","midCat","cross","in","out","high","low","nextTo","days","months","years","hundreds","thousands","tenThousands","hundredThousands","millions","tenMillions","hundredMillions","billions","trillions","stretch","stack","stackScale","applyToFront","applyToSides","applyToEnd","pictureFormat","pictureStackUnit","custUnit","builtInUnit","dispUnitsLbl","maxMin","minMax","logBase","orientation","scaling","axPos","majorGridlines","minorGridlines","title","majorTickMark","minorTickMark","tickLblPos","crossAx","crosses","crossesAt","lblAlgn","lblOffset","tickLblSkip","tickMarkSkip","noMultiLvlLbl","baseTimeUnit","majorUnit","majorTimeUnit","minorUnit","minorTimeUnit","crossBetween","dispUnits","areaChart","area3DChart","lineChart","line3DChart","stockChart","radarChart","scatterChart","pieChart","pie3DChart","doughnutChart","barChart","bar3DChart","ofPieChart","surfaceChart","surface3DChart","bubbleChart","valAx","catAx","dateAx","serAx","dTable","pivotFmt","tr","legendPos","legendEntry","span","gap","zero","autoTitleDeleted","pivotFmts","view3D","floor","sideWall","backWall","plotArea","legend","plotVisOnly","dispBlanksAs","showDLblsOverMax","fmtId","chartObject","data","formatting","selection","userInterface","oddHeader","oddFooter","evenHeader","evenFooter","firstHeader","firstFooter","alignWithMargins","differentOddEven","differentFirst","header","footer","default","portrait","landscape","autoUpdate","paperSize","paperHeight","paperWidth","firstPageNumber","blackAndWhite","draft","useFirstPageNumber","horizontalDpi","verticalDpi","copies","headerFooter","pageMargins","pageSetup","legacyDrawingHF","date1904","lang","roundedCorners","style","clrMapOvr","pivotSource","protection","chart","externalData","printSettings","userShapes","chartSpace","AlternateContent","Choice","Fallback","",
	};



	static {
		// Each id equals the index of the same string in tokenNames: "val" maps to 1 and
		// tokenNames[1] is "val", and "id" maps to 2 and tokenNames[2] is "id". Inserting a name
		// means shifting every later id, the array, and the hard-coded numbers in getNameId
		// together, because getNameId returns 2000 plus these ids. No entry is given 0, which
		// keeps 0 free for the unknown-name result of lookupToken.
		tokenIds.put("val",1);
		tokenIds.put("id",2);
		tokenIds.put("uri",3);
		tokenIds.put("ext",4);
		tokenIds.put("v",5);
		tokenIds.put("idx",6);
		tokenIds.put("formatCode",7);
		tokenIds.put("ptCount",8);
		tokenIds.put("pt",9);
		tokenIds.put("extLst",10);
		tokenIds.put("f",11);
		tokenIds.put("numCache",12);
		tokenIds.put("numRef",13);
		tokenIds.put("numLit",14);
		tokenIds.put("strCache",15);
		tokenIds.put("strRef",16);
		tokenIds.put("rich",17);
		tokenIds.put("lvl",18);
		tokenIds.put("multiLvlStrCache",19);
		tokenIds.put("multiLvlStrRef",20);
		tokenIds.put("strLit",21);
		// Single-letter names such as l, r, b and t get their own ids. Matching is exact and
		// case-sensitive, so "L" falls through to 0 in lookupToken.
		tokenIds.put("inner",22);
		tokenIds.put("outer",23);
		tokenIds.put("edge",24);
		tokenIds.put("factor",25);
		tokenIds.put("layoutTarget",26);
		tokenIds.put("xMode",27);
		tokenIds.put("yMode",28);
		tokenIds.put("wMode",29);
		tokenIds.put("hMode",30);
		tokenIds.put("x",31);
		tokenIds.put("y",32);
		tokenIds.put("w",33);
		tokenIds.put("h",34);
		tokenIds.put("manualLayout",35);
		tokenIds.put("tx",36);
		tokenIds.put("layout",37);
		tokenIds.put("overlay",38);
		tokenIds.put("spPr",39);
		tokenIds.put("txPr",40);
		tokenIds.put("rotX",41);
		tokenIds.put("hPercent",42);
		// Of circle through triangle (ids 82 to 91), only plus has an entry in getNameId (2088).
		// lookupToken resolves all of them, but getNameId throws for the rest.
		tokenIds.put("rotY",43);
		tokenIds.put("depthPercent",44);
		tokenIds.put("rAngAx",45);
		tokenIds.put("perspective",46);
		tokenIds.put("thickness",47);
		tokenIds.put("pictureOptions",48);
		tokenIds.put("showHorzBorder",49);
		tokenIds.put("showVertBorder",50);
		tokenIds.put("showOutline",51);
		tokenIds.put("showKeys",52);
		tokenIds.put("area",53);
		tokenIds.put("auto",54);
		tokenIds.put("cust",55);
		tokenIds.put("percent",56);
		tokenIds.put("pos",57);
		tokenIds.put("secondPiePt",58);
		// exp through power (98 to 103) are likewise resolvable here but absent from getNameId.
		tokenIds.put("sourceLinked",59);
		tokenIds.put("ctr",60);
		tokenIds.put("l",61);
		tokenIds.put("r",62);
		tokenIds.put("bestFit",63);
		tokenIds.put("b",64);
		tokenIds.put("inBase",65);
		tokenIds.put("inEnd",66);
		tokenIds.put("outEnd",67);
		tokenIds.put("t",68);
		tokenIds.put("numFmt",69);
		tokenIds.put("dLblPos",70);
		tokenIds.put("showLegendKey",71);
		tokenIds.put("showVal",72);
		tokenIds.put("showCatName",73);
		tokenIds.put("showSerName",74);
		tokenIds.put("showPercent",75);
		tokenIds.put("showBubbleSize",76);
		tokenIds.put("separator",77);
		tokenIds.put("delete",78);
		tokenIds.put("showLeaderLines",79);
		tokenIds.put("leaderLines",80);
		tokenIds.put("dLbl",81);
		tokenIds.put("circle",82);
		tokenIds.put("dash",83);
		tokenIds.put("diamond",84);
		tokenIds.put("dot",85);
		tokenIds.put("none",86);
		tokenIds.put("picture",87);
		tokenIds.put("plus",88);
		tokenIds.put("square",89);
		tokenIds.put("star",90);
		tokenIds.put("triangle",91);
		tokenIds.put("symbol",92);
		tokenIds.put("size",93);
		tokenIds.put("invertIfNegative",94);
		tokenIds.put("marker",95);
		tokenIds.put("bubble3D",96);
		tokenIds.put("explosion",97);
		tokenIds.put("exp",98);
		tokenIds.put("linear",99);
		tokenIds.put("log",100);
		tokenIds.put("movingAvg",101);
		tokenIds.put("poly",102);
		tokenIds.put("power",103);
		tokenIds.put("name",104);
		tokenIds.put("trendlineType",105);
		tokenIds.put("order",106);
		tokenIds.put("period",107);
		tokenIds.put("forward",108);
		tokenIds.put("backward",109);
		tokenIds.put("intercept",110);
		tokenIds.put("dispRSqr",111);
		tokenIds.put("dispEq",112);
		tokenIds.put("trendlineLbl",113);
		tokenIds.put("both",114);
		tokenIds.put("minus",115);
		tokenIds.put("fixedVal",116);
		tokenIds.put("percentage",117);
		tokenIds.put("stdDev",118);
		tokenIds.put("stdErr",119);
		tokenIds.put("errDir",120);
		tokenIds.put("errBarType",121);
		tokenIds.put("errValType",122);
		tokenIds.put("noEndCap",123);
		tokenIds.put("gapWidth",124);
		tokenIds.put("upBars",125);
		tokenIds.put("downBars",126);
		tokenIds.put("dPt",127);
		tokenIds.put("dLbls",128);
		tokenIds.put("trendline",129);
		tokenIds.put("errBars",130);
		tokenIds.put("cat",131);
		tokenIds.put("smooth",132);
		tokenIds.put("xVal",133);
		tokenIds.put("yVal",134);
		tokenIds.put("shape",135);
		tokenIds.put("bubbleSize",136);
		tokenIds.put("percentStacked",137);
		tokenIds.put("standard",138);
		tokenIds.put("stacked",139);
		tokenIds.put("grouping",140);
		tokenIds.put("varyColors",141);
		tokenIds.put("ser",142);
		tokenIds.put("dropLines",143);
		tokenIds.put("hiLowLines",144);
		tokenIds.put("upDownBars",145);
		tokenIds.put("axId",146);
		tokenIds.put("gapDepth",147);
		tokenIds.put("line",148);
		tokenIds.put("lineMarker",149);
		tokenIds.put("smoothMarker",150);
		tokenIds.put("scatterStyle",151);
		tokenIds.put("filled",152);
		tokenIds.put("radarStyle",153);
		tokenIds.put("clustered",154);
		tokenIds.put("bar",155);
		tokenIds.put("col",156);
		tokenIds.put("cone",157);
		tokenIds.put("coneToMax",158);
		tokenIds.put("box",159);
		tokenIds.put("cylinder",160);
		tokenIds.put("pyramid",161);
		tokenIds.put("pyramidToMax",162);
		tokenIds.put("barDir",163);
		tokenIds.put("overlap",164);
		tokenIds.put("serLines",165);
		tokenIds.put("firstSliceAng",166);
		tokenIds.put("holeSize",167);
		tokenIds.put("pie",168);
		tokenIds.put("ofPieType",169);
		tokenIds.put("splitType",170);
		tokenIds.put("splitPos",171);
		tokenIds.put("custSplit",172);
		tokenIds.put("secondPieSize",173);
		tokenIds.put("bubbleScale",174);
		tokenIds.put("showNegBubbles",175);
		tokenIds.put("sizeRepresents",176);
		tokenIds.put("bandFmt",177);
		tokenIds.put("wireframe",178);
		tokenIds.put("bandFmts",179);
		tokenIds.put("autoZero",180);
		// max and min (181, 182) are among the names getNameId maps, to 2181 and 2182. between
		// through nextTo (183 to 190) are not listed there.
		tokenIds.put("max",181);
		tokenIds.put("min",182);
		tokenIds.put("between",183);
		tokenIds.put("midCat",184);
		tokenIds.put("cross",185);
		tokenIds.put("in",186);
		tokenIds.put("out",187);
		tokenIds.put("high",188);
		tokenIds.put("low",189);
		tokenIds.put("nextTo",190);
		tokenIds.put("days",191);
		tokenIds.put("months",192);
		tokenIds.put("years",193);
		tokenIds.put("hundreds",194);
		tokenIds.put("thousands",195);
		tokenIds.put("tenThousands",196);
		tokenIds.put("hundredThousands",197);
		tokenIds.put("millions",198);
		tokenIds.put("tenMillions",199);
		tokenIds.put("hundredMillions",200);
		tokenIds.put("billions",201);
		tokenIds.put("trillions",202);
		tokenIds.put("stretch",203);
		tokenIds.put("stack",204);
		tokenIds.put("stackScale",205);
		tokenIds.put("applyToFront",206);
		tokenIds.put("applyToSides",207);
		tokenIds.put("applyToEnd",208);
		tokenIds.put("pictureFormat",209);
		tokenIds.put("pictureStackUnit",210);
		tokenIds.put("custUnit",211);
		tokenIds.put("builtInUnit",212);
		tokenIds.put("dispUnitsLbl",213);
		tokenIds.put("maxMin",214);
		tokenIds.put("minMax",215);
		tokenIds.put("logBase",216);
		tokenIds.put("orientation",217);
		tokenIds.put("scaling",218);
		tokenIds.put("axPos",219);
		tokenIds.put("majorGridlines",220);
		tokenIds.put("minorGridlines",221);
		tokenIds.put("title",222);
		tokenIds.put("majorTickMark",223);
		tokenIds.put("minorTickMark",224);
		tokenIds.put("tickLblPos",225);
		tokenIds.put("crossAx",226);
		tokenIds.put("crosses",227);
		tokenIds.put("crossesAt",228);
		tokenIds.put("lblAlgn",229);
		tokenIds.put("lblOffset",230);
		tokenIds.put("tickLblSkip",231);
		tokenIds.put("tickMarkSkip",232);
		tokenIds.put("noMultiLvlLbl",233);
		tokenIds.put("baseTimeUnit",234);
		tokenIds.put("majorUnit",235);
		tokenIds.put("majorTimeUnit",236);
		tokenIds.put("minorUnit",237);
		tokenIds.put("minorTimeUnit",238);
		tokenIds.put("crossBetween",239);
		tokenIds.put("dispUnits",240);
		// The chart-type and axis names from areaChart through serAx run contiguously from 241 to
		// 260. getNameId returns each of them as 2000 plus the same id; for example, "barChart"
		// 251 becomes 2251.
		tokenIds.put("areaChart",241);
		tokenIds.put("area3DChart",242);
		tokenIds.put("lineChart",243);
		tokenIds.put("line3DChart",244);
		tokenIds.put("stockChart",245);
		tokenIds.put("radarChart",246);
		tokenIds.put("scatterChart",247);
		tokenIds.put("pieChart",248);
		tokenIds.put("pie3DChart",249);
		tokenIds.put("doughnutChart",250);
		tokenIds.put("barChart",251);
		tokenIds.put("bar3DChart",252);
		tokenIds.put("ofPieChart",253);
		tokenIds.put("surfaceChart",254);
		tokenIds.put("surface3DChart",255);
		tokenIds.put("bubbleChart",256);
		tokenIds.put("valAx",257);
		tokenIds.put("catAx",258);
		tokenIds.put("dateAx",259);
		tokenIds.put("serAx",260);
		tokenIds.put("dTable",261);
		tokenIds.put("pivotFmt",262);
		// tr, span, gap and zero (263, 266 to 268) have token ids but no getNameId entry.
		tokenIds.put("tr",263);
		tokenIds.put("legendPos",264);
		tokenIds.put("legendEntry",265);
		tokenIds.put("span",266);
		tokenIds.put("gap",267);
		tokenIds.put("zero",268);
		tokenIds.put("autoTitleDeleted",269);
		tokenIds.put("pivotFmts",270);
		tokenIds.put("view3D",271);
		tokenIds.put("floor",272);
		tokenIds.put("sideWall",273);
		tokenIds.put("backWall",274);
		tokenIds.put("plotArea",275);
		tokenIds.put("legend",276);
		tokenIds.put("plotVisOnly",277);
		tokenIds.put("dispBlanksAs",278);
		tokenIds.put("showDLblsOverMax",279);
		tokenIds.put("fmtId",280);
		tokenIds.put("chartObject",281);
		tokenIds.put("data",282);
		tokenIds.put("formatting",283);
		tokenIds.put("selection",284);
		tokenIds.put("userInterface",285);
		tokenIds.put("oddHeader",286);
		tokenIds.put("oddFooter",287);
		tokenIds.put("evenHeader",288);
		tokenIds.put("evenFooter",289);
		tokenIds.put("firstHeader",290);
		tokenIds.put("firstFooter",291);
		tokenIds.put("alignWithMargins",292);
		tokenIds.put("differentOddEven",293);
		tokenIds.put("differentFirst",294);
		tokenIds.put("header",295);
		tokenIds.put("footer",296);
		tokenIds.put("default",297);
		tokenIds.put("portrait",298);
		tokenIds.put("landscape",299);
		tokenIds.put("autoUpdate",300);
		// paperSize, copies and the other page-setting names from here to copies (301 to 310) have
		// no getNameId entry, so only lookupToken and getKind resolve them.
		tokenIds.put("paperSize",301);
		tokenIds.put("paperHeight",302);
		tokenIds.put("paperWidth",303);
		tokenIds.put("firstPageNumber",304);
		tokenIds.put("blackAndWhite",305);
		tokenIds.put("draft",306);
		tokenIds.put("useFirstPageNumber",307);
		tokenIds.put("horizontalDpi",308);
		tokenIds.put("verticalDpi",309);
		tokenIds.put("copies",310);
		tokenIds.put("headerFooter",311);
		tokenIds.put("pageMargins",312);
		tokenIds.put("pageSetup",313);
		tokenIds.put("legacyDrawingHF",314);
		tokenIds.put("date1904",315);
		tokenIds.put("lang",316);
		tokenIds.put("roundedCorners",317);
		tokenIds.put("style",318);
		tokenIds.put("clrMapOvr",319);
		tokenIds.put("pivotSource",320);
		tokenIds.put("protection",321);
		// chart (322), userShapes (325) and chartSpace (326) are also the three names that
		// getTypeViaElement handles specially.
		tokenIds.put("chart",322);
		tokenIds.put("externalData",323);
		tokenIds.put("printSettings",324);
		tokenIds.put("userShapes",325);
		tokenIds.put("chartSpace",326);
		// The last three ids belong to the markup-compatibility elements. getNameId returns them
		// as 8000 plus the id (8327 to 8329) rather than 2000 plus, matching the offset getKind
		// applies for that namespace.
		tokenIds.put("AlternateContent",327);
		tokenIds.put("Choice",328);
		tokenIds.put("Fallback",329);
	}

	/**
	 * One CursorState per complex schema type, created once per transform in declaration order and
	 * returned by getType under the matching CT_ name. Each receives this transform before the
	 * constructor body runs, so at that moment parentTransform is still null and parentStream is
	 * unset.
	 */
	public final CursorState booleanType = new FlagAttributeHandler(this);
	public final CursorState doubleType = new DoubleValBinding(this);
	public final CursorState unsignedIntType = new LongValueHandler2(this);
	/**
	 * Also returned by getTypeViaElement for an element named chart, so that element and the
	 * CT_RelId type resolve to one shared instance.
	 */
	public final CursorState relIdType = new RelationshipRef(this);
	public final CursorState extensionType = new ExtensionElement(this);
	public final CursorState extensionListType = new ChartLayoutHandler(this);
	public final CursorState numValType = new FormattedIndexHandler(this);
	public final CursorState numDataType = new ChartContainerBinding2(this);
	public final CursorState numRefType = new ChartTitleTransform(this);
	public final CursorState numDataSourceType = new ChildStateHandler(this);
	public final CursorState strValType = new IdxTransform(this);
	public final CursorState strDataType = new ChartContainerBinding(this);
	public final CursorState strRefType = new ChartLegendChildParser(this);
	public final CursorState txType = new ChartChildGroup(this);
	public final CursorState textLanguageIdType = new StringValueHandler(this);
	public final CursorState lvlType = new SingleChildHandler(this);
	public final CursorState multiLvlStrDataType = new MultiChildHandler(this);
	public final CursorState multiLvlStrRefType = new ChartChildParser(this);
	public final CursorState axDataSourceType = new AxisListTransform(this);
	public final CursorState serTxType = new ChartStringHandler(this);
	public final CursorState layoutTargetType = new EnumValueElement2(this);
	public final CursorState layoutModeType = new ChartValueHandler2(this);
	public final CursorState manualLayoutType = new ChartSeriesTransform(this);
	public final CursorState layoutType = new ChartContentHandler(this);
	public final CursorState titleType = new ChartChildrenHandler(this);
	public final CursorState rotXType = new ByteValAttribute(this);
	public final CursorState hPercentType = new ValueAttributeWithChildHandler(this);
	public final CursorState rotYType = new IntValAttribute(this);
	public final CursorState depthPercentType = new ValueAttributeHandler2(this);
	public final CursorState perspectiveType = new ShortAttribute(this);
	public final CursorState view3DType = new ChartGroupHandler(this);
	public final CursorState surfaceType = new ShapeChildrenHandler(this);
	public final CursorState dTableType = new ChartShapeHandler3(this);
	public final CursorState gapAmountType = new CtLimLowPrType(this);
	public final CursorState overlapType = new ChartValueHandler(this);
	public final CursorState bubbleScaleType = new LongValueHandler(this);
	public final CursorState sizeRepresentsType = new EnumValueBinding(this);
	public final CursorState firstSliceAngType = new ValAttributeHandler4(this);
	public final CursorState holeSizeType = new ChartShortValueHandler(this);
	public final CursorState splitTypeType = new EnumAttributeWriter(this);
	public final CursorState custSplitType = new SeriesListHandler(this);
	public final CursorState secondPieSizeType = new ChartIntValueHandler(this);
	public final CursorState numFmtType = new NumberFormatElement(this);
	public final CursorState lblAlgnType = new ValAttributeHandler2(this);
	public final CursorState dLblPosType = new ValueAttributeHandler3(this);
	public final CursorState dLblType = new ChartElementBinder(this);
	public final CursorState dLblsType = new ChartHandler(this);
	public final CursorState markerStyleType = new ChartEnumValueHandler3(this);
	public final CursorState markerSizeType = new ShortValueBinding(this);
	public final CursorState markerType = new ShapePropertiesSequence(this);
	public final CursorState dPtType = new ChartChildSequenceHandler(this);
	public final CursorState trendlineTypeType = new ValAttributeHandler3(this);
	public final CursorState orderType = new ShortAttributeWriter(this);
	public final CursorState periodType = new ShortValBinding(this);
	public final CursorState trendlineLblType = new ChartBodyHandler(this);
	public final CursorState trendlineType = new ChartChildSequence(this);
	public final CursorState errDirType = new ValAttributeElementHandler(this);
	public final CursorState errBarTypeType = new ChartEnumValueHandler(this);
	public final CursorState errValTypeType = new ValueAttributeHandler(this);
	public final CursorState errBarsType = new ChartContainer(this);
	public final CursorState upDownBarType = new ShapePropertiesWriter(this);
	public final CursorState upDownBarsType = new ChartElementHandler(this);
	public final CursorState lineSerType = new ChartGroupHandler2(this);
	public final CursorState scatterSerType = new ChartComplexHandler(this);
	public final CursorState radarSerType = new ChartElementSequenceHandler(this);
	public final CursorState barSerType = new PptRecordO(this);
	public final CursorState areaSerType = new ChartElementHandler5(this);
	public final CursorState pieSerType = new PlotAreaHandler(this);
	public final CursorState bubbleSerType = new DrawingChartElement2(this);
	public final CursorState surfaceSerType = new ChartItemTransform(this);
	public final CursorState groupingType = new EnumIntAttributeWriter(this);
	public final CursorState chartLinesType = new ChartShapeHandler2(this);
	public final CursorState lineChartType = new ChartElementHandler4(this);
	public final CursorState line3DChartType = new AxisGroupHandler(this);
	public final CursorState stockChartType = new SequenceElementHandler(this);
	public final CursorState scatterStyleType = new ChartEnumWriter(this);
	public final CursorState scatterChartType = new PlotAreaTransform(this);
	public final CursorState radarStyleType = new ChartValueHandler3(this);
	public final CursorState radarChartType = new ChartElementHandler6(this);
	public final CursorState barGroupingType = new EnumIntAttribute(this);
	public final CursorState barDirType = new EnumValueAttribute(this);
	public final CursorState shapeType = new ChartEnumValueHandler2(this);
	public final CursorState barChartType = new ComplexElementHandler(this);
	public final CursorState bar3DChartType = new ChartComplexBinding(this);
	public final CursorState areaChartType = new DrawingChartSeriesHandler(this);
	public final CursorState area3DChartType = new DrawingChartSequenceHandler(this);
	public final CursorState pieChartType = new ChartElementGroup(this);
	public final CursorState pie3DChartType = new ChartTailHandler(this);
	public final CursorState doughnutChartType = new ChartElementReader(this);
	public final CursorState ofPieTypeType = new OptionalChartValue(this);
	public final CursorState ofPieChartType = new ChartSequenceHandler2(this);
	public final CursorState bubbleChartType = new ChartElementHandler7(this);
	public final CursorState bandFmtType = new PlainElement(this);
	public final CursorState bandFmtsType = new ExtensionHandler(this);
	public final CursorState surfaceChartType = new ChartSequenceHandler(this);
	public final CursorState surface3DChartType = new ChartElementHandler2(this);
	public final CursorState axPosType = new AltValAttributeElementHandler(this);
	public final CursorState crossesType = new EnumAttributeHandler(this);
	public final CursorState crossBetweenType = new EnumValueElement(this);
	public final CursorState tickMarkType = new ValTransform(this);
	public final CursorState tickLblPosType = new ValAttributeHandler(this);
	public final CursorState skipType = new ChartIntWriter(this);
	public final CursorState timeUnitType = new EnumIntAttributeAlt(this);
	public final CursorState axisUnitType = new DoubleValueElement(this);
	public final CursorState builtInUnitType = new ChartOptionalEnumWriter(this);
	public final CursorState pictureFormatType = new ValAttributeTransform(this);
	public final CursorState pictureStackUnitType = new DoubleChartValue(this);
	public final CursorState pictureOptionsType = new AxisHandler(this);
	public final CursorState dispUnitsLblType = new ShapePropertiesHandler(this);
	public final CursorState dispUnitsType = new DrawingChartListHandler(this);
	public final CursorState orientationType = new EnumValueHandler(this);
	public final CursorState logBaseType = new DoubleValue(this);
	public final CursorState scalingType = new ChartTitleChildParser(this);
	public final CursorState lblOffsetType = new ChartIntValueHandler2(this);
	public final CursorState catAxType = new DrawingChartState(this);
	public final CursorState dateAxType = new DrawingChartElementHandler(this);
	public final CursorState serAxType = new ChartShapeHandler(this);
	public final CursorState valAxType = new ChartElementTransform(this);
	public final CursorState plotAreaType = new DrawingChartHandler(this);
	public final CursorState pivotFmtType = new ChartElementHandler3(this);
	public final CursorState pivotFmtsType = new ExtensionListHandler(this);
	public final CursorState legendPosType = new ChartFlaggedEnumWriter(this);
	public final CursorState legendEntryType = new ComplexContentHandler(this);
	public final CursorState legendType = new ChartChildElementsHandler(this);
	public final CursorState dispBlanksAsType = new AttributeValueHandler(this);
	public final CursorState chartType = new DrawingChartElement(this);
	public final CursorState styleType = new ShortValAttribute(this);
	public final CursorState pivotSourceType = new StringChildrenHandler(this);
	public final CursorState protectionType = new ChartChildHandler(this);
	public final CursorState headerFooterType = new HeaderFooterElement2(this);
	public final CursorState pageMarginsType = new PageMargins(this);
	public final CursorState externalDataType = new ChartReference(this);
	public final CursorState pageSetupType = new PageSetup(this);
	public final CursorState printSettingsType = new ChartLegendHandler(this);
	/**
	 * Reached through getType("CT_ChartSpace") and through getTypeViaElement("chartSpace"), which
	 * both return this same object.
	 */
	public final CursorState chartSpaceType = new ChartSpaceHandler(this);
	/**
	 * Handlers for the ST_ simple types. Their fields are declared with their concrete classes,
	 * yet getType returns them where a CursorState is expected, so each of these classes has to be
	 * a CursorState subtype for this class to compile.
	 */
	public final DrawingChartSimpleContent layoutTargetSimpleType = new DrawingChartSimpleContent(this);
	public final IntEnumContentHandler layoutModeSimpleType = new IntEnumContentHandler(this);
	public final ByteContentHandler rotXSimpleType = new ByteContentHandler(this);
	public final IntSimpleContent hPercentSimpleType = new IntSimpleContent(this);
	public final IntContentHandler rotYSimpleType = new IntContentHandler(this);
	public final TextContentHandler depthPercentSimpleType = new TextContentHandler(this);
	public final ChartSimpleContentBinder perspectiveSimpleType = new ChartSimpleContentBinder(this);
	public final SimpleContentElement gapAmountSimpleType = new SimpleContentElement(this);
	public final ByteContent overlapSimpleType = new ByteContent(this);
	public final ChartSimpleContentHandler bubbleScaleSimpleType = new ChartSimpleContentHandler(this);
	public final EnumTextContent sizeRepresentsSimpleType = new EnumTextContent(this);
	public final IntValueHandler firstSliceAngSimpleType = new IntValueHandler(this);
	public final ShortContentHandler holeSizeSimpleType = new ShortContentHandler(this);
	public final SimpleEnumContent splitTypeSimpleType = new SimpleEnumContent(this);
	public final IntSimpleContentBindingAlt secondPieSizeSimpleType = new IntSimpleContentBindingAlt(this);
	public final EnumValueHandler3 lblAlgnSimpleType = new EnumValueHandler3(this);
	public final EnumValueHandler2 dLblPosSimpleType = new EnumValueHandler2(this);
	public final EnumContentHandler markerStyleSimpleType = new EnumContentHandler(this);
	public final ChartSimpleBinding markerSizeSimpleType = new ChartSimpleBinding(this);
	public final ChartSimpleContentHandler2 trendlineTypeSimpleType = new ChartSimpleContentHandler2(this);
	public final ShortChartValue orderSimpleType = new ShortChartValue(this);
	public final ShortContentHandler2 periodSimpleType = new ShortContentHandler2(this);
	public final EnumContentHandler6 errDirSimpleType = new EnumContentHandler6(this);
	public final ChartEnumTextHandler errBarTypeSimpleType = new ChartEnumTextHandler(this);
	public final DrawingChartEnumHandler errValTypeSimpleType = new DrawingChartEnumHandler(this);
	public final EnumContentElement groupingSimpleType = new EnumContentElement(this);
	public final EnumTextElementHandler scatterStyleSimpleType = new EnumTextElementHandler(this);
	public final EnumContentHandler3 radarStyleSimpleType = new EnumContentHandler3(this);
	public final ChartEnumContent barGroupingSimpleType = new ChartEnumContent(this);
	public final DrawingChartEnumHandler2 barDirSimpleType = new DrawingChartEnumHandler2(this);
	public final EnumSimpleContentElement shapeSimpleType = new EnumSimpleContentElement(this);
	public final EnumSimpleContent ofPieTypeSimpleType = new EnumSimpleContent(this);
	public final EnumContentHandler4 axPosSimpleType = new EnumContentHandler4(this);
	public final EnumContentHandler5 crossesSimpleType = new EnumContentHandler5(this);
	public final SimpleEnumContentHandler crossBetweenSimpleType = new SimpleEnumContentHandler(this);
	public final EnumContentHandler2 tickMarkSimpleType = new EnumContentHandler2(this);
	public final EnumTextHandler tickLblPosSimpleType = new EnumTextHandler(this);
	public final SimpleContentHandler skipSimpleType = new SimpleContentHandler(this);
	public final EnumContentHandler7 timeUnitSimpleType = new EnumContentHandler7(this);
	public final DoubleValueHandler axisUnitSimpleType = new DoubleValueHandler(this);
	public final IntEnumSimpleHandler builtInUnitSimpleType = new IntEnumSimpleHandler(this);
	public final ChartEnumContentHandler pictureFormatSimpleType = new ChartEnumContentHandler(this);
	public final DoubleValueHandler2 pictureStackUnitSimpleType = new DoubleValueHandler2(this);
	public final EnumChartValue orientationSimpleType = new EnumChartValue(this);
	public final ChartDoubleValue logBaseSimpleType = new ChartDoubleValue(this);
	public final IntSimpleContentBinding lblOffsetSimpleType = new IntSimpleContentBinding(this);
	public final SimpleEnumContentAlt legendPosSimpleType = new SimpleEnumContentAlt(this);
	public final EnumTextElementHandlerB dispBlanksAsSimpleType = new EnumTextElementHandlerB(this);
	public final ShortContentBinding styleSimpleType = new ShortContentBinding(this);
	public final ChartSimpleHandler pageSetupOrientationSimpleType = new ChartSimpleHandler(this);
	
	/**
	 * Only records the parent. Every handler field above is already built when this body runs, and
	 * the reader is supplied afterwards through setSource.
	 */
	public DrawingChartTransform(ParentedTransform parent) {
		this.parentTransform = parent;
	}

	/**
	 * Replaces the stored reader without reading from it; nothing in this body throws the declared
	 * IOException. Call it before getSink or toSax so the cursors they build start from this
	 * reader rather than from null.
	 */
	public void setSource(RandomAccessReader s) throws IOException {
		parentStream = s;
	}

	/**
	 * Returns the reader last passed to setSource, or null if setSource has not been called.
	 */
	public RandomAccessReader getParentStream() {
		return parentStream;
	}

	/**
	 * Copies length characters starting at offset out of the buffer and looks the resulting String
	 * up in tokenIds. For example, a buffer holding "c:ser" with offset 2 and length 3 yields
	 * "ser" and then 142. An offset or length that runs past the buffer makes substring throw
	 * StringIndexOutOfBoundsException rather than TransformException.
	 */
	public int lookupToken(StringBuffer b, int offset, int length) throws TransformException {

		// A new String is built on every call because the map is keyed by String, not by a
		// character range.
		String inString = b.substring(offset, offset+length);
		Integer result = tokenIds.get(inString);
		// Unknown names are not an error here. The caller gets 0, the index of the placeholder
		// entry in tokenNames, instead of an exception.
		if (result == null) {
			return 0;
		} else {
			// Unboxes the stored id; the static block stores ids from 1 to 329.
			return result.intValue();
		}
	}



	// Token id plus an offset that identifies the namespace; 0 for unsupported namespaces
	public int getKind(XmlNamespace namespace, StringBuffer b, int offset, int length) throws TransformException {

		// The name is looked up first, whatever the namespace, so the namespace only decides the
		// offset. "ser" in the chart namespace gives 142 + 2000 = 2142, and an unknown name there
		// gives 2000 rather than 0.
		int result = lookupToken(b, offset, length);
		// For unknownNamespace the raw id comes back unshifted, so "val" gives 1 and an unknown
		// name gives 0.
		if (namespace == XmlNamespace.unknownNamespace) {
			return result;
		}
				// Offsets 2000, 4000 and 8000 keep the ranges apart as long as ids stay below
				// 2000; the highest id in the table is 329.
				if (namespace == XmlNamespace.openxml_drawing_chart) {
			return result + 2000;
		}
				// Names in the relationship-reference namespace use the same token table, so "id"
				// there yields 2 + 4000 = 4002.
				if (namespace == XmlNamespace.openxml_office_relref) {
			return result + 4000;
		}
				// Markup-compatibility elements such as AlternateContent land at 327 + 8000 =
				// 8327, the same number getNameId returns for that name.
				if (namespace == XmlNamespace.openxml_markup_compatibility) {
			return result + 8000;
		}
		// Any other namespace maps to 0, even for a known name, which is the same value an unknown
		// name gets under unknownNamespace.
		return 0;
	}

	/**
	 * Each call builds a new XmlCursor over the stored reader, starting at position 0L with a new
	 * ChartRootHandler as its starting state. No two cursors therefore begin from the same root
	 * handler object, although they share the handler fields above.
	 */
	public DataSink getSink() throws IOException {
		return new XmlCursor(this, parentStream, 0L, new ChartRootHandler(this), 0);
	}

	/**
	 * Replays the chart part as SAX events. The output handler forwards to target, the cursor from
	 * getSink reports to that handler, and the final touchSubtree(true) call starts the walk over
	 * the cursor's subtree.
	 */
	public void toSax(ContentHandler target) throws IOException, SAXException {
		// The handler is built with this transform and given the target before the cursor is
		// created or driven.
		SAXOutputHandler handler = new SAXOutputHandler(this);
		handler.setSink(target);
		// The cast holds because getSink in this final class always constructs an XmlCursor.
		XmlCursor cursor = (XmlCursor) getSink();
		// Attached before touchSubtree so that call already reports to the SAX handler.
		cursor.setEventHandler(handler);
		cursor.touchSubtree(true);		
	}

	/**
	 * Returns the field as it currently stands; since the field is public, this may differ from
	 * the value given to the constructor if other code has reassigned it.
	 */
	public ParentedTransform getParentTransform() {
		return parentTransform;
	}

	CursorState pendingTypeF = null;
	CursorState pendingTypeG = null;
	CursorState pendingTypeH = null;
	CursorState pendingTypeI = null;
	CursorState pendingTypeJ = null;
	CursorState pendingTypeK = null;
	CursorState pendingTypeL = null;
	int lastElementKind = -1;
	int lastNameId = -1;
	int lastTypeId = -1;
	CursorState xstringType = null;

	/**
	 * Resolves a schema type name to its handler through a linear chain of exact, case-sensitive
	 * comparisons. CT_ names return the complex-type fields and ST_ names return the simple-type
	 * fields, and each match returns the same shared instance on every call. For example,
	 * "CT_Chart" always yields the DrawingChartElement built at construction.
	 */
	public CursorState getType(String name) throws TransformException {
		// A null name is the only case that allocates: it yields a new ChartRootHandler each time,
		// the same kind of state getSink uses as a cursor's starting point. Testing null first
		// also keeps the equals calls below from being made on null.
		if (name == null) return new ChartRootHandler(this);
		
				   // Complex types are tested first. The order of the tests does not change any
				   // result, because every comparison needs the whole string to match.
				   if (name.equals("CT_Boolean"))
			return booleanType;
		   if (name.equals("CT_Double"))
			return doubleType;
		   if (name.equals("CT_UnsignedInt"))
			return unsignedIntType;
		   if (name.equals("CT_RelId"))
			return relIdType;
		   if (name.equals("CT_Extension"))
			return extensionType;
		   if (name.equals("CT_ExtensionList"))
			return extensionListType;
		   if (name.equals("CT_NumVal"))
			return numValType;
		   if (name.equals("CT_NumData"))
			return numDataType;
		   if (name.equals("CT_NumRef"))
			return numRefType;
		   if (name.equals("CT_NumDataSource"))
			return numDataSourceType;
		   if (name.equals("CT_StrVal"))
			return strValType;
		   if (name.equals("CT_StrData"))
			return strDataType;
		   if (name.equals("CT_StrRef"))
			return strRefType;
		   if (name.equals("CT_Tx"))
			return txType;
		   if (name.equals("CT_TextLanguageID"))
			return textLanguageIdType;
		   if (name.equals("CT_Lvl"))
			return lvlType;
		   if (name.equals("CT_MultiLvlStrData"))
			return multiLvlStrDataType;
		   if (name.equals("CT_MultiLvlStrRef"))
			return multiLvlStrRefType;
		   if (name.equals("CT_AxDataSource"))
			return axDataSourceType;
		   if (name.equals("CT_SerTx"))
			return serTxType;
		   if (name.equals("CT_LayoutTarget"))
			return layoutTargetType;
		   if (name.equals("CT_LayoutMode"))
			return layoutModeType;
		   if (name.equals("CT_ManualLayout"))
			return manualLayoutType;
		   if (name.equals("CT_Layout"))
			return layoutType;
		   if (name.equals("CT_Title"))
			return titleType;
		   if (name.equals("CT_RotX"))
			return rotXType;
		   if (name.equals("CT_HPercent"))
			return hPercentType;
		   if (name.equals("CT_RotY"))
			return rotYType;
		   if (name.equals("CT_DepthPercent"))
			return depthPercentType;
		   if (name.equals("CT_Perspective"))
			return perspectiveType;
		   if (name.equals("CT_View3D"))
			return view3DType;
		   if (name.equals("CT_Surface"))
			return surfaceType;
		   if (name.equals("CT_DTable"))
			return dTableType;
		   if (name.equals("CT_GapAmount"))
			return gapAmountType;
		   if (name.equals("CT_Overlap"))
			return overlapType;
		   if (name.equals("CT_BubbleScale"))
			return bubbleScaleType;
		   if (name.equals("CT_SizeRepresents"))
			return sizeRepresentsType;
		   if (name.equals("CT_FirstSliceAng"))
			return firstSliceAngType;
		   if (name.equals("CT_HoleSize"))
			return holeSizeType;
		   if (name.equals("CT_SplitType"))
			return splitTypeType;
		   if (name.equals("CT_CustSplit"))
			return custSplitType;
		   if (name.equals("CT_SecondPieSize"))
			return secondPieSizeType;
		   if (name.equals("CT_NumFmt"))
			return numFmtType;
		   if (name.equals("CT_LblAlgn"))
			return lblAlgnType;
		   if (name.equals("CT_DLblPos"))
			return dLblPosType;
		   if (name.equals("CT_DLbl"))
			return dLblType;
		   if (name.equals("CT_DLbls"))
			return dLblsType;
		   if (name.equals("CT_MarkerStyle"))
			return markerStyleType;
		   if (name.equals("CT_MarkerSize"))
			return markerSizeType;
		   if (name.equals("CT_Marker"))
			return markerType;
		   if (name.equals("CT_DPt"))
			return dPtType;
		   if (name.equals("CT_TrendlineType"))
			return trendlineTypeType;
		   if (name.equals("CT_Order"))
			return orderType;
		   if (name.equals("CT_Period"))
			return periodType;
		   if (name.equals("CT_TrendlineLbl"))
			return trendlineLblType;
		   // CT_Trendline is tested after CT_TrendlineType and CT_TrendlineLbl without conflict,
		   // because equals compares whole strings, not prefixes.
		   if (name.equals("CT_Trendline"))
			return trendlineType;
		   if (name.equals("CT_ErrDir"))
			return errDirType;
		   if (name.equals("CT_ErrBarType"))
			return errBarTypeType;
		   if (name.equals("CT_ErrValType"))
			return errValTypeType;
		   if (name.equals("CT_ErrBars"))
			return errBarsType;
		   if (name.equals("CT_UpDownBar"))
			return upDownBarType;
		   if (name.equals("CT_UpDownBars"))
			return upDownBarsType;
		   if (name.equals("CT_LineSer"))
			return lineSerType;
		   if (name.equals("CT_ScatterSer"))
			return scatterSerType;
		   if (name.equals("CT_RadarSer"))
			return radarSerType;
		   if (name.equals("CT_BarSer"))
			return barSerType;
		   if (name.equals("CT_AreaSer"))
			return areaSerType;
		   if (name.equals("CT_PieSer"))
			return pieSerType;
		   if (name.equals("CT_BubbleSer"))
			return bubbleSerType;
		   if (name.equals("CT_SurfaceSer"))
			return surfaceSerType;
		   if (name.equals("CT_Grouping"))
			return groupingType;
		   if (name.equals("CT_ChartLines"))
			return chartLinesType;
		   if (name.equals("CT_LineChart"))
			return lineChartType;
		   if (name.equals("CT_Line3DChart"))
			return line3DChartType;
		   if (name.equals("CT_StockChart"))
			return stockChartType;
		   if (name.equals("CT_ScatterStyle"))
			return scatterStyleType;
		   if (name.equals("CT_ScatterChart"))
			return scatterChartType;
		   if (name.equals("CT_RadarStyle"))
			return radarStyleType;
		   if (name.equals("CT_RadarChart"))
			return radarChartType;
		   if (name.equals("CT_BarGrouping"))
			return barGroupingType;
		   if (name.equals("CT_BarDir"))
			return barDirType;
		   if (name.equals("CT_Shape"))
			return shapeType;
		   if (name.equals("CT_BarChart"))
			return barChartType;
		   if (name.equals("CT_Bar3DChart"))
			return bar3DChartType;
		   if (name.equals("CT_AreaChart"))
			return areaChartType;
		   if (name.equals("CT_Area3DChart"))
			return area3DChartType;
		   if (name.equals("CT_PieChart"))
			return pieChartType;
		   if (name.equals("CT_Pie3DChart"))
			return pie3DChartType;
		   if (name.equals("CT_DoughnutChart"))
			return doughnutChartType;
		   if (name.equals("CT_OfPieType"))
			return ofPieTypeType;
		   if (name.equals("CT_OfPieChart"))
			return ofPieChartType;
		   if (name.equals("CT_BubbleChart"))
			return bubbleChartType;
		   if (name.equals("CT_BandFmt"))
			return bandFmtType;
		   if (name.equals("CT_BandFmts"))
			return bandFmtsType;
		   if (name.equals("CT_SurfaceChart"))
			return surfaceChartType;
		   if (name.equals("CT_Surface3DChart"))
			return surface3DChartType;
		   if (name.equals("CT_AxPos"))
			return axPosType;
		   if (name.equals("CT_Crosses"))
			return crossesType;
		   if (name.equals("CT_CrossBetween"))
			return crossBetweenType;
		   if (name.equals("CT_TickMark"))
			return tickMarkType;
		   if (name.equals("CT_TickLblPos"))
			return tickLblPosType;
		   if (name.equals("CT_Skip"))
			return skipType;
		   if (name.equals("CT_TimeUnit"))
			return timeUnitType;
		   if (name.equals("CT_AxisUnit"))
			return axisUnitType;
		   if (name.equals("CT_BuiltInUnit"))
			return builtInUnitType;
		   if (name.equals("CT_PictureFormat"))
			return pictureFormatType;
		   if (name.equals("CT_PictureStackUnit"))
			return pictureStackUnitType;
		   if (name.equals("CT_PictureOptions"))
			return pictureOptionsType;
		   if (name.equals("CT_DispUnitsLbl"))
			return dispUnitsLblType;
		   if (name.equals("CT_DispUnits"))
			return dispUnitsType;
		   if (name.equals("CT_Orientation"))
			return orientationType;
		   if (name.equals("CT_LogBase"))
			return logBaseType;
		   if (name.equals("CT_Scaling"))
			return scalingType;
		   if (name.equals("CT_LblOffset"))
			return lblOffsetType;
		   if (name.equals("CT_CatAx"))
			return catAxType;
		   if (name.equals("CT_DateAx"))
			return dateAxType;
		   if (name.equals("CT_SerAx"))
			return serAxType;
		   if (name.equals("CT_ValAx"))
			return valAxType;
		   if (name.equals("CT_PlotArea"))
			return plotAreaType;
		   if (name.equals("CT_PivotFmt"))
			return pivotFmtType;
		   if (name.equals("CT_PivotFmts"))
			return pivotFmtsType;
		   if (name.equals("CT_LegendPos"))
			return legendPosType;
		   if (name.equals("CT_LegendEntry"))
			return legendEntryType;
		   if (name.equals("CT_Legend"))
			return legendType;
		   if (name.equals("CT_DispBlanksAs"))
			return dispBlanksAsType;
		   if (name.equals("CT_Chart"))
			return chartType;
		   if (name.equals("CT_Style"))
			return styleType;
		   if (name.equals("CT_PivotSource"))
			return pivotSourceType;
		   if (name.equals("CT_Protection"))
			return protectionType;
		   if (name.equals("CT_HeaderFooter"))
			return headerFooterType;
		   if (name.equals("CT_PageMargins"))
			return pageMarginsType;
		   if (name.equals("CT_ExternalData"))
			return externalDataType;
		   if (name.equals("CT_PageSetup"))
			return pageSetupType;
		   if (name.equals("CT_PrintSettings"))
			return printSettingsType;
		   if (name.equals("CT_ChartSpace"))
			return chartSpaceType;
		   // Simple types begin here. Each returns a field whose declared class is not CursorState
		   // itself but is returned as one.
		   if (name.equals("ST_LayoutTarget"))
			return layoutTargetSimpleType;
		   if (name.equals("ST_LayoutMode"))
			return layoutModeSimpleType;
		   if (name.equals("ST_RotX"))
			return rotXSimpleType;
		   if (name.equals("ST_HPercent"))
			return hPercentSimpleType;
		   if (name.equals("ST_RotY"))
			return rotYSimpleType;
		   if (name.equals("ST_DepthPercent"))
			return depthPercentSimpleType;
		   if (name.equals("ST_Perspective"))
			return perspectiveSimpleType;
		   if (name.equals("ST_GapAmount"))
			return gapAmountSimpleType;
		   if (name.equals("ST_Overlap"))
			return overlapSimpleType;
		   if (name.equals("ST_BubbleScale"))
			return bubbleScaleSimpleType;
		   if (name.equals("ST_SizeRepresents"))
			return sizeRepresentsSimpleType;
		   if (name.equals("ST_FirstSliceAng"))
			return firstSliceAngSimpleType;
		   if (name.equals("ST_HoleSize"))
			return holeSizeSimpleType;
		   if (name.equals("ST_SplitType"))
			return splitTypeSimpleType;
		   if (name.equals("ST_SecondPieSize"))
			return secondPieSizeSimpleType;
		   if (name.equals("ST_LblAlgn"))
			return lblAlgnSimpleType;
		   if (name.equals("ST_DLblPos"))
			return dLblPosSimpleType;
		   if (name.equals("ST_MarkerStyle"))
			return markerStyleSimpleType;
		   if (name.equals("ST_MarkerSize"))
			return markerSizeSimpleType;
		   if (name.equals("ST_TrendlineType"))
			return trendlineTypeSimpleType;
		   if (name.equals("ST_Order"))
			return orderSimpleType;
		   if (name.equals("ST_Period"))
			return periodSimpleType;
		   if (name.equals("ST_ErrDir"))
			return errDirSimpleType;
		   if (name.equals("ST_ErrBarType"))
			return errBarTypeSimpleType;
		   if (name.equals("ST_ErrValType"))
			return errValTypeSimpleType;
		   if (name.equals("ST_Grouping"))
			return groupingSimpleType;
		   if (name.equals("ST_ScatterStyle"))
			return scatterStyleSimpleType;
		   if (name.equals("ST_RadarStyle"))
			return radarStyleSimpleType;
		   if (name.equals("ST_BarGrouping"))
			return barGroupingSimpleType;
		   if (name.equals("ST_BarDir"))
			return barDirSimpleType;
		   if (name.equals("ST_Shape"))
			return shapeSimpleType;
		   if (name.equals("ST_OfPieType"))
			return ofPieTypeSimpleType;
		   if (name.equals("ST_AxPos"))
			return axPosSimpleType;
		   if (name.equals("ST_Crosses"))
			return crossesSimpleType;
		   if (name.equals("ST_CrossBetween"))
			return crossBetweenSimpleType;
		   if (name.equals("ST_TickMark"))
			return tickMarkSimpleType;
		   if (name.equals("ST_TickLblPos"))
			return tickLblPosSimpleType;
		   if (name.equals("ST_Skip"))
			return skipSimpleType;
		   if (name.equals("ST_TimeUnit"))
			return timeUnitSimpleType;
		   if (name.equals("ST_AxisUnit"))
			return axisUnitSimpleType;
		   if (name.equals("ST_BuiltInUnit"))
			return builtInUnitSimpleType;
		   if (name.equals("ST_PictureFormat"))
			return pictureFormatSimpleType;
		   if (name.equals("ST_PictureStackUnit"))
			return pictureStackUnitSimpleType;
		   if (name.equals("ST_Orientation"))
			return orientationSimpleType;
		   if (name.equals("ST_LogBase"))
			return logBaseSimpleType;
		   if (name.equals("ST_LblOffset"))
			return lblOffsetSimpleType;
		   if (name.equals("ST_LegendPos"))
			return legendPosSimpleType;
		   if (name.equals("ST_DispBlanksAs"))
			return dispBlanksAsSimpleType;
		   if (name.equals("ST_Style"))
			return styleSimpleType;
		   // ST_PageSetupOrientation has no matching CT_ entry in this chain; within getType its
		   // handler is reached only through this name.
		   if (name.equals("ST_PageSetupOrientation"))
			return pageSetupOrientationSimpleType;
		// Falling past every test raises TransformException with the name in the message. Every
		// branch above returns a final field initialized with new, or a new object, so this method
		// never returns null.
		throw new TransformException("The type "+name+" cannot be found");
	}
	
	/**
	 * Gives the element kind for a bare local name, assuming the chart namespace for all but three
	 * names. Each result is 2000 plus that name's tokenIds id, so "ser" returns 2142, the value
	 * getKind produces for "ser" in the chart namespace, and "val" returns 2001. Only part of the
	 * token table is listed: names such as "id", "uri" or "circle" throw TransformException, as
	 * does anything unknown. A null name throws NullPointerException at the first equals call.
	 */
	public int getNameId(String name) throws TransformException {

		if (name.equals("ext")) return 2004;
		if (name.equals("v")) return 2005;
		if (name.equals("formatCode")) return 2007;
		if (name.equals("ptCount")) return 2008;
		if (name.equals("pt")) return 2009;
		if (name.equals("extLst")) return 2010;
		if (name.equals("f")) return 2011;
		if (name.equals("numCache")) return 2012;
		if (name.equals("numRef")) return 2013;
		if (name.equals("numLit")) return 2014;
		if (name.equals("strCache")) return 2015;
		if (name.equals("strRef")) return 2016;
		if (name.equals("rich")) return 2017;
		if (name.equals("lvl")) return 2018;
		if (name.equals("multiLvlStrCache")) return 2019;
		if (name.equals("multiLvlStrRef")) return 2020;
		if (name.equals("strLit")) return 2021;
		if (name.equals("layoutTarget")) return 2026;
		if (name.equals("xMode")) return 2027;
		if (name.equals("yMode")) return 2028;
		if (name.equals("wMode")) return 2029;
		if (name.equals("hMode")) return 2030;
		if (name.equals("x")) return 2031;
		if (name.equals("y")) return 2032;
		if (name.equals("w")) return 2033;
		if (name.equals("h")) return 2034;
		if (name.equals("manualLayout")) return 2035;
		if (name.equals("tx")) return 2036;
		if (name.equals("layout")) return 2037;
		if (name.equals("overlay")) return 2038;
		if (name.equals("spPr")) return 2039;
		if (name.equals("txPr")) return 2040;
		if (name.equals("rotX")) return 2041;
		if (name.equals("hPercent")) return 2042;
		if (name.equals("rotY")) return 2043;
		if (name.equals("depthPercent")) return 2044;
		if (name.equals("rAngAx")) return 2045;
		if (name.equals("perspective")) return 2046;
		if (name.equals("thickness")) return 2047;
		if (name.equals("pictureOptions")) return 2048;
		if (name.equals("showHorzBorder")) return 2049;
		if (name.equals("showVertBorder")) return 2050;
		if (name.equals("showOutline")) return 2051;
		if (name.equals("showKeys")) return 2052;
		if (name.equals("secondPiePt")) return 2058;
		if (name.equals("numFmt")) return 2069;
		if (name.equals("dLblPos")) return 2070;
		if (name.equals("showLegendKey")) return 2071;
		if (name.equals("showVal")) return 2072;
		if (name.equals("showCatName")) return 2073;
		if (name.equals("showSerName")) return 2074;
		if (name.equals("showPercent")) return 2075;
		if (name.equals("showBubbleSize")) return 2076;
		if (name.equals("separator")) return 2077;
		// idx sits out of numeric order (2006, placed between 2077 and 2078). Because each test is
		// an exact match, its position changes only how many comparisons run before it.
		if (name.equals("idx")) return 2006;
		if (name.equals("delete")) return 2078;
		if (name.equals("showLeaderLines")) return 2079;
		if (name.equals("leaderLines")) return 2080;
		if (name.equals("dLbl")) return 2081;
		if (name.equals("symbol")) return 2092;
		if (name.equals("size")) return 2093;
		if (name.equals("invertIfNegative")) return 2094;
		if (name.equals("marker")) return 2095;
		if (name.equals("bubble3D")) return 2096;
		if (name.equals("explosion")) return 2097;
		if (name.equals("name")) return 2104;
		if (name.equals("trendlineType")) return 2105;
		if (name.equals("order")) return 2106;
		if (name.equals("period")) return 2107;
		if (name.equals("forward")) return 2108;
		if (name.equals("backward")) return 2109;
		if (name.equals("intercept")) return 2110;
		if (name.equals("dispRSqr")) return 2111;
		if (name.equals("dispEq")) return 2112;
		if (name.equals("trendlineLbl")) return 2113;
		if (name.equals("errDir")) return 2120;
		if (name.equals("errBarType")) return 2121;
		if (name.equals("errValType")) return 2122;
		if (name.equals("noEndCap")) return 2123;
		// plus (token 88) and minus (token 115) are the only names listed from their neighbouring
		// groups, so names next to them in the table, such as circle or both, throw.
		if (name.equals("plus")) return 2088;
		if (name.equals("minus")) return 2115;
		if (name.equals("val")) return 2001;
		if (name.equals("gapWidth")) return 2124;
		if (name.equals("upBars")) return 2125;
		if (name.equals("downBars")) return 2126;
		if (name.equals("dPt")) return 2127;
		if (name.equals("dLbls")) return 2128;
		if (name.equals("trendline")) return 2129;
		if (name.equals("errBars")) return 2130;
		if (name.equals("cat")) return 2131;
		if (name.equals("smooth")) return 2132;
		if (name.equals("xVal")) return 2133;
		if (name.equals("yVal")) return 2134;
		if (name.equals("shape")) return 2135;
		if (name.equals("bubbleSize")) return 2136;
		if (name.equals("grouping")) return 2140;
		if (name.equals("varyColors")) return 2141;
		if (name.equals("ser")) return 2142;
		if (name.equals("dropLines")) return 2143;
		if (name.equals("hiLowLines")) return 2144;
		if (name.equals("upDownBars")) return 2145;
		if (name.equals("axId")) return 2146;
		if (name.equals("gapDepth")) return 2147;
		if (name.equals("scatterStyle")) return 2151;
		if (name.equals("radarStyle")) return 2153;
		if (name.equals("barDir")) return 2163;
		if (name.equals("overlap")) return 2164;
		if (name.equals("serLines")) return 2165;
		if (name.equals("firstSliceAng")) return 2166;
		if (name.equals("holeSize")) return 2167;
		if (name.equals("ofPieType")) return 2169;
		if (name.equals("splitType")) return 2170;
		if (name.equals("splitPos")) return 2171;
		if (name.equals("custSplit")) return 2172;
		if (name.equals("secondPieSize")) return 2173;
		if (name.equals("bubbleScale")) return 2174;
		if (name.equals("showNegBubbles")) return 2175;
		if (name.equals("sizeRepresents")) return 2176;
		if (name.equals("bandFmt")) return 2177;
		if (name.equals("wireframe")) return 2178;
		if (name.equals("bandFmts")) return 2179;
		if (name.equals("applyToFront")) return 2206;
		if (name.equals("applyToSides")) return 2207;
		if (name.equals("applyToEnd")) return 2208;
		if (name.equals("pictureFormat")) return 2209;
		if (name.equals("pictureStackUnit")) return 2210;
		if (name.equals("custUnit")) return 2211;
		if (name.equals("builtInUnit")) return 2212;
		if (name.equals("dispUnitsLbl")) return 2213;
		if (name.equals("logBase")) return 2216;
		if (name.equals("orientation")) return 2217;
		// max and min return 2181 and 2182, matching their ids 181 and 182, even though here they
		// sit among the axis names.
		if (name.equals("max")) return 2181;
		if (name.equals("min")) return 2182;
		if (name.equals("scaling")) return 2218;
		if (name.equals("axPos")) return 2219;
		if (name.equals("majorGridlines")) return 2220;
		if (name.equals("minorGridlines")) return 2221;
		if (name.equals("title")) return 2222;
		if (name.equals("majorTickMark")) return 2223;
		if (name.equals("minorTickMark")) return 2224;
		if (name.equals("tickLblPos")) return 2225;
		if (name.equals("crossAx")) return 2226;
		if (name.equals("crosses")) return 2227;
		if (name.equals("crossesAt")) return 2228;
		// auto returns 2054 from token 54. The nearby tokens cust and percent have no entry and
		// throw.
		if (name.equals("auto")) return 2054;
		if (name.equals("lblAlgn")) return 2229;
		if (name.equals("lblOffset")) return 2230;
		if (name.equals("tickLblSkip")) return 2231;
		if (name.equals("tickMarkSkip")) return 2232;
		if (name.equals("noMultiLvlLbl")) return 2233;
		if (name.equals("baseTimeUnit")) return 2234;
		if (name.equals("majorUnit")) return 2235;
		if (name.equals("majorTimeUnit")) return 2236;
		if (name.equals("minorUnit")) return 2237;
		if (name.equals("minorTimeUnit")) return 2238;
		if (name.equals("crossBetween")) return 2239;
		if (name.equals("dispUnits")) return 2240;
		if (name.equals("areaChart")) return 2241;
		if (name.equals("area3DChart")) return 2242;
		if (name.equals("lineChart")) return 2243;
		if (name.equals("line3DChart")) return 2244;
		if (name.equals("stockChart")) return 2245;
		if (name.equals("radarChart")) return 2246;
		if (name.equals("scatterChart")) return 2247;
		if (name.equals("pieChart")) return 2248;
		if (name.equals("pie3DChart")) return 2249;
		if (name.equals("doughnutChart")) return 2250;
		if (name.equals("barChart")) return 2251;
		if (name.equals("bar3DChart")) return 2252;
		if (name.equals("ofPieChart")) return 2253;
		if (name.equals("surfaceChart")) return 2254;
		if (name.equals("surface3DChart")) return 2255;
		if (name.equals("bubbleChart")) return 2256;
		if (name.equals("valAx")) return 2257;
		if (name.equals("catAx")) return 2258;
		if (name.equals("dateAx")) return 2259;
		if (name.equals("serAx")) return 2260;
		if (name.equals("dTable")) return 2261;
		if (name.equals("pivotFmt")) return 2262;
		if (name.equals("legendPos")) return 2264;
		if (name.equals("legendEntry")) return 2265;
		if (name.equals("autoTitleDeleted")) return 2269;
		if (name.equals("pivotFmts")) return 2270;
		if (name.equals("view3D")) return 2271;
		if (name.equals("floor")) return 2272;
		if (name.equals("sideWall")) return 2273;
		if (name.equals("backWall")) return 2274;
		if (name.equals("plotArea")) return 2275;
		if (name.equals("legend")) return 2276;
		if (name.equals("plotVisOnly")) return 2277;
		if (name.equals("dispBlanksAs")) return 2278;
		if (name.equals("showDLblsOverMax")) return 2279;
		if (name.equals("fmtId")) return 2280;
		if (name.equals("chartObject")) return 2281;
		if (name.equals("data")) return 2282;
		if (name.equals("formatting")) return 2283;
		if (name.equals("selection")) return 2284;
		if (name.equals("userInterface")) return 2285;
		if (name.equals("oddHeader")) return 2286;
		if (name.equals("oddFooter")) return 2287;
		if (name.equals("evenHeader")) return 2288;
		if (name.equals("evenFooter")) return 2289;
		if (name.equals("firstHeader")) return 2290;
		if (name.equals("firstFooter")) return 2291;
		// autoUpdate is the only name listed from the 292 to 310 range, so names such as paperSize
		// or alignWithMargins throw here.
		if (name.equals("autoUpdate")) return 2300;
		if (name.equals("headerFooter")) return 2311;
		if (name.equals("pageMargins")) return 2312;
		if (name.equals("pageSetup")) return 2313;
		if (name.equals("legacyDrawingHF")) return 2314;
		if (name.equals("date1904")) return 2315;
		if (name.equals("lang")) return 2316;
		if (name.equals("roundedCorners")) return 2317;
		if (name.equals("style")) return 2318;
		if (name.equals("clrMapOvr")) return 2319;
		if (name.equals("pivotSource")) return 2320;
		if (name.equals("protection")) return 2321;
		if (name.equals("chart")) return 2322;
		if (name.equals("externalData")) return 2323;
		if (name.equals("printSettings")) return 2324;
		if (name.equals("userShapes")) return 2325;
		if (name.equals("chartSpace")) return 2326;
		// The markup-compatibility names use the 8000 offset, the same one getKind adds for that
		// namespace, so 327 becomes 8327. Nothing in this method returns a 4000-based id.
		if (name.equals("AlternateContent")) return 8327;
		if (name.equals("Choice")) return 8328;
		if (name.equals("Fallback")) return 8329;
		// Unlisted names are an error here, unlike in lookupToken, which returns 0 for them.
		throw new TransformException("The element "+name+" cannot be found");
	}

	/**
	 * Picks the handler for an element by local name only. chartSpace and chart get this
	 * transform's own shared handlers, userShapes is delegated to lookups for CT_Drawing in the
	 * chart-drawing namespace, and any other name gets a new ElementContentType bound to the chart
	 * namespace on each call. Unknown names therefore never throw here, in contrast to getType and
	 * getNameId. A null name throws NullPointerException at the first equals call.
	 */
	public CursorState getTypeViaElement(TransformLookup lookups, String name) throws TransformException
	{
		if (name.equals("chartSpace")) {
			return chartSpaceType;
		}if (name.equals("userShapes")) {
			// The handler for userShapes comes from another namespace's type set, so lookups
			// supplies it rather than this transform, and its result is passed straight back.
			return lookups.getForeignType(XmlNamespace.openxml_drawing_chartdr, "CT_Drawing");
		}if (name.equals("chart")) {
			// The chart element resolves to relIdType, the instance getType returns for
			// "CT_RelId", not to chartType.
			return relIdType;
		}
		
		// Fallback for every other name; for example, "plotArea" ends here as well. A fresh object
		// is built on each call rather than a shared one.
		return new ElementContentType(XmlNamespace.openxml_drawing_chart);
	}
	
	/**
	 * The fixed namespace of this transform: the one whose names getKind shifts by 2000 and the
	 * one the fallback in getTypeViaElement is bound to.
	 */
	public XmlNamespace getNamespace() {
		return XmlNamespace.openxml_drawing_chart;
	}


}
