/*
 * Maps the element names of the 2012 chart-style schema, and of the namespaces it borrows from, to
 * integer ids, and hands out the cursor states that parse and write each schema type. A name's
 * local kind comes from kindByName, and getKind adds a fixed base for each namespace, so getNameId
 * and elementNames must stay in step with that table. setSource stores the reader that getSink
 * wraps in an XmlCursor rooted at a ChoiceHandler. toSax drives that cursor and forwards its
 * events to a SAX ContentHandler. Named type lookups return handler instances held in fields, so
 * one instance serves every element of that type handled through this transform.
 */
package net.solbero.transform.xsd.ms2012.drawing.chartstyle;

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
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.SAXOutputHandler;
import net.solbero.core.xml.XMLTransform;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;

/**
 * Implements both the stream-consuming side (setSource) and the cursor-producing side (getSink),
 * so setSource must run before getSink or toSax, otherwise the cursor is built over a null reader.
 */
public final class MS2012DrawingChartStyleTransform extends XMLTransform implements CursorProducingTransform, StreamConsumingTransform
{
	public ParentedTransform parentTransform=null;
	private RandomAccessReader parentStream;
	
    char charBuffer[] = new char[1024]; 

	/**
	 * Maps each local name to a kind, filled by the static block below with kinds 1 to 106, while
	 * kind 0 is what lookups give for names not in the table; it is static, so every instance of
	 * the transform reads the same map.
	 */
	static HashMap<String, Integer> kindByName = new java.util.HashMap<String, Integer>();
	
	/**
	 * Copies the span from inElementOffset of length inElementLength out of the buffer and looks
	 * it up, so "tint" gives 6 and an unlisted name gives 0 rather than an exception; a span
	 * running past the buffer makes substring throw StringIndexOutOfBoundsException.
	 */
	public int getKindFromResolver(StringBuffer inElementBuffer, int inElementOffset, int inElementLength) throws TransformException
	{
		String elementName = inElementBuffer.substring(inElementOffset, inElementOffset+inElementLength);
		Integer kind = kindByName.get(elementName);
		if (kind==null)
			return 0;
		return kind;
	}
    
    // The local element kind is offset by a namespace-specific base value
    @Override
    public int getKind(XmlNamespace elementNamespace, StringBuffer buf, int elementOffset, int elementLength) throws TransformException
    {
        // The namespace bases 2000, 4000 and 8000 keep the ranges apart while local kinds stay
        // below 2000: "tint" in the drawing main namespace gives 6 + 4000 = 4006, the same id
        // getNameId returns for it.
        int kind=getKindFromResolver(buf, elementOffset, elementLength);
		if (elementNamespace == XmlNamespace.unknownNamespace)
			return kind;
		else if (elementNamespace == XmlNamespace.ms_2012_drawing_chartstyle)
			return kind+2000;
		else if (elementNamespace == XmlNamespace.openxml_drawing_main)
			return kind+4000;
		else if (elementNamespace == XmlNamespace.openxml_markup_compatibility)
			return kind+8000;
		// Any other namespace gives 0 even for a known name, while an unknown name in a listed
		// namespace still gets the base, e.g. 0 + 2000 = 2000 in the chart-style namespace.
		return 0;
     }
	
	/**
	 * Kinds here double as indexes into elementNames, so adding or reordering an entry has to be
	 * mirrored there and in the hard-coded ids of getNameId.
	 */
	static
	{
		kindByName.put("cycle",1);
		kindByName.put("withinLinear",2);
		kindByName.put("acrossLinear",3);
		kindByName.put("withinLinearReversed",4);
		kindByName.put("acrossLinearReversed",5);
		kindByName.put("tint",6);
		kindByName.put("shade",7);
		kindByName.put("comp",8);
		kindByName.put("inv",9);
		kindByName.put("gray",10);
		kindByName.put("alpha",11);
		kindByName.put("alphaOff",12);
		kindByName.put("alphaMod",13);
		kindByName.put("hue",14);
		kindByName.put("hueOff",15);
		kindByName.put("hueMod",16);
		kindByName.put("sat",17);
		kindByName.put("satOff",18);
		kindByName.put("satMod",19);
		kindByName.put("lum",20);
		kindByName.put("lumOff",21);
		kindByName.put("lumMod",22);
		kindByName.put("red",23);
		kindByName.put("redOff",24);
		kindByName.put("redMod",25);
		kindByName.put("green",26);
		kindByName.put("greenOff",27);
		kindByName.put("greenMod",28);
		kindByName.put("blue",29);
		kindByName.put("blueOff",30);
		kindByName.put("blueMod",31);
		kindByName.put("gamma",32);
		kindByName.put("invGamma",33);
		kindByName.put("ignoreCSTransforms",34);
		kindByName.put("scrgbClr",35);
		kindByName.put("srgbClr",36);
		kindByName.put("hslClr",37);
		kindByName.put("sysClr",38);
		kindByName.put("schemeClr",39);
		kindByName.put("prstClr",40);
		kindByName.put("variation",41);
		kindByName.put("extLst",42);
		kindByName.put("meth",43);
		kindByName.put("id",44);
		kindByName.put("colorStyle",45);
		kindByName.put("auto",46);
		kindByName.put("val",47);
		kindByName.put("styleClr",48);
		kindByName.put("idx",49);
		kindByName.put("mods",50);
		kindByName.put("allowNoFillOverride",51);
		kindByName.put("allowNoLineOverride",52);
		kindByName.put("circle",53);
		kindByName.put("dash",54);
		kindByName.put("diamond",55);
		kindByName.put("dot",56);
		kindByName.put("plus",57);
		kindByName.put("square",58);
		kindByName.put("star",59);
		kindByName.put("triangle",60);
		kindByName.put("x",61);
		kindByName.put("symbol",62);
		kindByName.put("size",63);
		kindByName.put("lnRef",64);
		kindByName.put("lineWidthScale",65);
		kindByName.put("fillRef",66);
		kindByName.put("effectRef",67);
		kindByName.put("fontRef",68);
		kindByName.put("spPr",69);
		kindByName.put("defRPr",70);
		kindByName.put("bodyPr",71);
		kindByName.put("axisTitle",72);
		kindByName.put("categoryAxis",73);
		kindByName.put("chartArea",74);
		kindByName.put("dataLabel",75);
		kindByName.put("dataLabelCallout",76);
		kindByName.put("dataPoint",77);
		kindByName.put("dataPoint3D",78);
		kindByName.put("dataPointLine",79);
		kindByName.put("dataPointMarker",80);
		kindByName.put("dataPointMarkerLayout",81);
		kindByName.put("dataPointWireframe",82);
		kindByName.put("dataTable",83);
		kindByName.put("downBar",84);
		kindByName.put("dropLine",85);
		kindByName.put("errorBar",86);
		kindByName.put("floor",87);
		kindByName.put("gridlineMajor",88);
		kindByName.put("gridlineMinor",89);
		kindByName.put("hiLoLine",90);
		kindByName.put("leaderLine",91);
		kindByName.put("legend",92);
		kindByName.put("plotArea",93);
		kindByName.put("plotArea3D",94);
		kindByName.put("seriesAxis",95);
		kindByName.put("seriesLine",96);
		kindByName.put("title",97);
		kindByName.put("trendline",98);
		kindByName.put("trendlineLabel",99);
		kindByName.put("upBar",100);
		kindByName.put("valueAxis",101);
		kindByName.put("wall",102);
		kindByName.put("chartStyle",103);
		kindByName.put("AlternateContent",104);
		kindByName.put("Choice",105);
		kindByName.put("Fallback",106);
	}

	public MS2012DrawingChartStyleTransform(ParentedTransform parentTransform)
	{
		this.parentTransform=parentTransform;
	}
	
	@Override
	public void setSource(RandomAccessReader stream) throws IOException
	{
		// Nothing is read here; the reader is only stored for getSink, which wraps it each time it
		// is called.
		parentStream=stream;		
	}
	@Override
	public RandomAccessReader getParentStream()
	{
		return parentStream;
	}

	@Override
	public DataSink getSink() throws IOException
	{
		// Each call builds a new cursor at offset 0 of the stored reader with a fresh
		// ChoiceHandler as its root state, so two sinks do not share a position, though they do
		// share this transform's handler fields.
		return new XmlCursor(this, parentStream, 0L, new ChoiceHandler(this), 0);
	}
	
    @Override
	public void toSax(ContentHandler out) throws IOException, SAXException
    {
		// The output handler needs its SAX sink set and must be attached to the cursor before
		// touchSubtree, since walking the subtree is what emits the events.
		SAXOutputHandler eventHandler = new SAXOutputHandler(this);
		eventHandler.setSink(out);
		// The cast holds because getSink always returns an XmlCursor.
		XmlCursor cursor = (XmlCursor) getSink();
		cursor.setEventHandler(eventHandler);
		cursor.touchSubtree(true);
    }
    
	@Override
	public ParentedTransform getParentTransform()
	{
		return parentTransform;
	}

	/**
	 * One handler instance per schema type, created with the transform and returned by getType and
	 * getTypeViaElement; any state a handler keeps between calls, such as the value and cursor
	 * held by MarkerSizeType, is therefore shared by every element of that type.
	 */
	public final CursorState colorStyleVariationHandler = new ColorTransformHandler(this);
	public final CursorState colorStyleHandler = new ColorChoiceWriter(this);
	public final CursorState styleColorHandler = new ColorTransformElement(this);
	public final CursorState styleReferenceHandler = new ColorChoice(this);
	public final CursorState fontReferenceHandler = new FontReferenceHandler(this);
	public final CursorState markerLayoutHandler = new MarkerElement(this);
	public final CursorState styleEntryHandler = new ChartStyleElement(this);
	public final CursorState chartStyleHandler = new ChartStyleElement2(this);
	public final EnumContentHandler colorStyleMethodEnumHandler = new EnumContentHandler(this);
	public final StringContentHandler colorStyleMethodHandler = new StringContentHandler(this);
	public final ChartStyleValueHandler styleRefModifierEnumHandler = new ChartStyleValueHandler(this);
	public final SimpleContentElement styleRefModifierHandler = new SimpleContentElement(this);
	public final SimpleContentWriterAlt styleRefModifierListHandler = new SimpleContentWriterAlt(this);
	public final EnumElement styleColorEnumHandler = new EnumElement(this);
	public final TextContentHandler styleColorValHandler = new TextContentHandler(this);
	public final ChartStyleTextHandler styleEntryModifierEnumHandler = new ChartStyleTextHandler(this);
	public final TextElement2 styleEntryModifierHandler = new TextElement2(this);
	public final SimpleContentWriter styleEntryModifierListHandler = new SimpleContentWriter(this);
	public final ChartStyleElement3 markerStyleHandler = new ChartStyleElement3(this);
	public final MarkerSizeType markerSizeHandler = new MarkerSizeType(this);
	
	@Override
	public CursorState getType(String typeName) throws TransformException
	{
		// A null type name yields a new ChoiceHandler on every call, the same kind of root state
		// getSink uses, instead of a shared field.
		if (typeName==null)
			return new ChoiceHandler(this);

		else if (typeName.equals("CT_ColorStyleVariation"))
			return colorStyleVariationHandler;

		else if (typeName.equals("CT_ColorStyle"))
			return colorStyleHandler;

		else if (typeName.equals("CT_StyleColor"))
			return styleColorHandler;

		else if (typeName.equals("CT_StyleReference"))
			return styleReferenceHandler;

		else if (typeName.equals("CT_FontReference"))
			return fontReferenceHandler;

		else if (typeName.equals("CT_MarkerLayout"))
			return markerLayoutHandler;

		else if (typeName.equals("CT_StyleEntry"))
			return styleEntryHandler;

		else if (typeName.equals("CT_ChartStyle"))
			return chartStyleHandler;

		else if (typeName.equals("ST_ColorStyleMethodEnum"))
			return colorStyleMethodEnumHandler;

		else if (typeName.equals("ST_ColorStyleMethod"))
			return colorStyleMethodHandler;

		else if (typeName.equals("ST_StyleReferenceModifierEnum"))
			return styleRefModifierEnumHandler;

		else if (typeName.equals("ST_StyleReferenceModifier"))
			return styleRefModifierHandler;

		else if (typeName.equals("ST_StyleReferenceModifierList"))
			return styleRefModifierListHandler;

		else if (typeName.equals("ST_StyleColorEnum"))
			return styleColorEnumHandler;

		else if (typeName.equals("ST_StyleColorVal"))
			return styleColorValHandler;

		else if (typeName.equals("ST_StyleEntryModifierEnum"))
			return styleEntryModifierEnumHandler;

		else if (typeName.equals("ST_StyleEntryModifier"))
			return styleEntryModifierHandler;

		else if (typeName.equals("ST_StyleEntryModifierList"))
			return styleEntryModifierListHandler;

		else if (typeName.equals("ST_MarkerStyle"))
			return markerStyleHandler;

		else if (typeName.equals("ST_MarkerSize"))
			return markerSizeHandler;

		// Unlisted names throw instead of falling back, so a type added to the schema needs both a
		// branch here and a handler field.
		throw new TransformException("The type " + typeName + " cannot be found");
	}


	@Override
	public int getNameId(String name) throws TransformException
	{
		// Returns the combined id, local kind plus namespace base, that getKind would compute:
		// "variation" is 41 + 2000 = 2041 and "Choice" is 105 + 8000 = 8105.
		if (name.equals("tint"))
			return 4006;

		else if (name.equals("shade"))
			return 4007;

		else if (name.equals("comp"))
			return 4008;

		else if (name.equals("inv"))
			return 4009;

		else if (name.equals("gray"))
			return 4010;

		else if (name.equals("alpha"))
			return 4011;

		else if (name.equals("alphaOff"))
			return 4012;

		else if (name.equals("alphaMod"))
			return 4013;

		else if (name.equals("hue"))
			return 4014;

		else if (name.equals("hueOff"))
			return 4015;

		else if (name.equals("hueMod"))
			return 4016;

		else if (name.equals("sat"))
			return 4017;

		else if (name.equals("satOff"))
			return 4018;

		else if (name.equals("satMod"))
			return 4019;

		else if (name.equals("lum"))
			return 4020;

		else if (name.equals("lumOff"))
			return 4021;

		else if (name.equals("lumMod"))
			return 4022;

		else if (name.equals("red"))
			return 4023;

		else if (name.equals("redOff"))
			return 4024;

		else if (name.equals("redMod"))
			return 4025;

		else if (name.equals("green"))
			return 4026;

		else if (name.equals("greenOff"))
			return 4027;

		else if (name.equals("greenMod"))
			return 4028;

		else if (name.equals("blue"))
			return 4029;

		else if (name.equals("blueOff"))
			return 4030;

		else if (name.equals("blueMod"))
			return 4031;

		else if (name.equals("gamma"))
			return 4032;

		else if (name.equals("invGamma"))
			return 4033;

		else if (name.equals("scrgbClr"))
			return 4035;

		else if (name.equals("srgbClr"))
			return 4036;

		else if (name.equals("hslClr"))
			return 4037;

		else if (name.equals("sysClr"))
			return 4038;

		else if (name.equals("schemeClr"))
			return 4039;

		else if (name.equals("prstClr"))
			return 4040;

		else if (name.equals("variation"))
			return 2041;

		else if (name.equals("extLst"))
			return 2042;

		else if (name.equals("colorStyle"))
			return 2045;

		else if (name.equals("styleClr"))
			return 2048;

		else if (name.equals("lnRef"))
			return 2064;

		else if (name.equals("lineWidthScale"))
			return 2065;

		else if (name.equals("fillRef"))
			return 2066;

		else if (name.equals("effectRef"))
			return 2067;

		else if (name.equals("fontRef"))
			return 2068;

		else if (name.equals("spPr"))
			return 2069;

		else if (name.equals("defRPr"))
			return 2070;

		else if (name.equals("bodyPr"))
			return 2071;

		else if (name.equals("axisTitle"))
			return 2072;

		else if (name.equals("categoryAxis"))
			return 2073;

		else if (name.equals("chartArea"))
			return 2074;

		else if (name.equals("dataLabel"))
			return 2075;

		else if (name.equals("dataLabelCallout"))
			return 2076;

		else if (name.equals("dataPoint"))
			return 2077;

		else if (name.equals("dataPoint3D"))
			return 2078;

		else if (name.equals("dataPointLine"))
			return 2079;

		else if (name.equals("dataPointMarker"))
			return 2080;

		else if (name.equals("dataPointMarkerLayout"))
			return 2081;

		else if (name.equals("dataPointWireframe"))
			return 2082;

		else if (name.equals("dataTable"))
			return 2083;

		else if (name.equals("downBar"))
			return 2084;

		else if (name.equals("dropLine"))
			return 2085;

		else if (name.equals("errorBar"))
			return 2086;

		else if (name.equals("floor"))
			return 2087;

		else if (name.equals("gridlineMajor"))
			return 2088;

		else if (name.equals("gridlineMinor"))
			return 2089;

		else if (name.equals("hiLoLine"))
			return 2090;

		else if (name.equals("leaderLine"))
			return 2091;

		else if (name.equals("legend"))
			return 2092;

		else if (name.equals("plotArea"))
			return 2093;

		else if (name.equals("plotArea3D"))
			return 2094;

		else if (name.equals("seriesAxis"))
			return 2095;

		else if (name.equals("seriesLine"))
			return 2096;

		else if (name.equals("title"))
			return 2097;

		else if (name.equals("trendline"))
			return 2098;

		else if (name.equals("trendlineLabel"))
			return 2099;

		else if (name.equals("upBar"))
			return 2100;

		else if (name.equals("valueAxis"))
			return 2101;

		else if (name.equals("wall"))
			return 2102;

		else if (name.equals("chartStyle"))
			return 2103;

		else if (name.equals("AlternateContent"))
			return 8104;

		else if (name.equals("Choice"))
			return 8105;

		else if (name.equals("Fallback"))
			return 8106;

		// Names such as "cycle", "meth", "id", "val" or "circle" have no branch and end here; a
		// null name throws NullPointerException at the first equals call instead.
		throw new TransformException("The element " + name + " cannot be found");
	}
	
	CursorState spareHandler1 = null;
	CursorState spareHandler2 = null;
	CursorState spareHandler3 = null;
	CursorState spareHandler4 = null;
	CursorState spareHandler5 = null;
	CursorState spareHandler6 = null;
	CursorState spareHandler7 = null;
	CursorState spareHandler8 = null;
	CursorState spareHandler9 = null;
	CursorState spareHandler10 = null;
	CursorState spareHandler11 = null;
	CursorState spareHandler12 = null;
	CursorState spareHandler13 = null;
	CursorState spareHandler14 = null;
	CursorState spareHandler15 = null;
	CursorState spareHandler16 = null;
	CursorState spareHandler17 = null;
	CursorState spareHandler18 = null;
	CursorState spareHandler19 = null;
	CursorState spareHandler20 = null;
	CursorState spareHandler21 = null;
	CursorState spareHandler22 = null;
	CursorState spareHandler23 = null;
	CursorState spareHandler24 = null;
	
	/**
	 * These start at -1, which no id from getKind or getNameId can equal, since those are 0 or
	 * above.
	 */
	int cachedIdSlot1 = -1;
	int cachedIdSlot2 = -1;
	int cachedIdSlot3 = -1;
	int cachedIdSlot4 = -1;
	int cachedIdSlot5 = -1;
	int cachedIdSlot6 = -1;
	int cachedIdSlot7 = -1;
	int cachedIdSlot8 = -1;
	int cachedIdSlot9 = -1;
	int cachedIdSlot10 = -1;
	int cachedIdSlot11 = -1;
	int cachedIdSlot12 = -1;
	int cachedIdSlot13 = -1;
	int cachedIdSlot14 = -1;
	int cachedIdSlot15 = -1;
	int cachedIdSlot16 = -1;
	int cachedIdSlot17 = -1;
	int cachedIdSlot18 = -1;
	int cachedIdSlot19 = -1;
	int cachedIdSlot20 = -1;
	int cachedIdSlot21 = -1;
	int cachedIdSlot22 = -1;
	int cachedIdSlot23 = -1;
	int cachedIdSlot24 = -1;
	int cachedIdSlot25 = -1;
	int cachedIdSlot26 = -1;
	int cachedIdSlot27 = -1;
	int cachedIdSlot28 = -1;
	int cachedIdSlot29 = -1;
	int cachedIdSlot30 = -1;
	int cachedIdSlot31 = -1;
	int cachedIdSlot32 = -1;
	int cachedIdSlot33 = -1;
	int cachedIdSlot34 = -1;
	int cachedIdSlot35 = -1;
	int cachedIdSlot36 = -1;
	int cachedIdSlot37 = -1;
	CursorState gammaTransformType = null;
	CursorState grayscaleTransformType = null;
	CursorState hslColorType = null;
	CursorState inverseGammaTransformType = null;
	CursorState inverseTransformType = null;
	CursorState percentageType = null;
	CursorState positiveFixedAngleType = null;
	CursorState positiveFixedPercentageType = null;
	CursorState positivePercentageType = null;
	CursorState presetColorType = null;
	CursorState srgbColorType = null;
	CursorState scRgbColorType = null;
	CursorState schemeColorType = null;
	CursorState systemColorType = null;
	CursorState fontCollectionIndexType = null;
	/**
	 * Same -1 starting value as the slots above, one field per color element name such as tint or
	 * srgbClr.
	 */
	int blueNameId = -1;
	int blueModNameId = -1;
	int blueOffNameId = -1;
	int compNameId = -1;
	int gammaNameId = -1;
	int grayNameId = -1;
	int greenNameId = -1;
	int greenModNameId = -1;
	int greenOffNameId = -1;
	int hslClrNameId = -1;
	int hueNameId = -1;
	int hueModNameId = -1;
	int hueOffNameId = -1;
	int invNameId = -1;
	int invGammaNameId = -1;
	int lumNameId = -1;
	int lumModNameId = -1;
	int lumOffNameId = -1;
	int prstClrNameId = -1;
	int redNameId = -1;
	int redModNameId = -1;
	int redOffNameId = -1;
	int satNameId = -1;
	int satModNameId = -1;
	int satOffNameId = -1;
	int schemeClrNameId = -1;
	int scrgbClrNameId = -1;
	int shadeNameId = -1;
	int srgbClrNameId = -1;
	int sysClrNameId = -1;
	int tintNameId = -1;

	
	/**
	 * Indexed by local kind, so for a combined id the namespace base has to come off first: 4006 -
	 * 4000 = 6 gives "tint".
	 */
	public final static String elementNames[];

	static
	{
		// Index 0 is a placeholder for kind 0, indexes 1 to 106 match kindByName exactly
		// (elementNames[36] is "srgbClr", whose kind is 36), and index 107 holds an empty string.
		elementNames = new String[] { "Not an element!", "cycle", "withinLinear", "acrossLinear", "withinLinearReversed", "acrossLinearReversed", "tint", "shade", "comp", "inv", "gray", "alpha", "alphaOff", "alphaMod", "hue", "hueOff", "hueMod", "sat", "satOff", "satMod", "lum", "lumOff", "lumMod", "red", "redOff", "redMod", "green", "greenOff", "greenMod", "blue", "blueOff", "blueMod", "gamma", "invGamma", "ignoreCSTransforms", "scrgbClr", "srgbClr", "hslClr", "sysClr", "schemeClr", "prstClr", "variation", "extLst", "meth", "id", "colorStyle", "auto", "val", "styleClr", "idx", "mods", "allowNoFillOverride", "allowNoLineOverride", "circle", "dash", "diamond", "dot", "plus", "square", "star", "triangle", "x", "symbol", "size", "lnRef", "lineWidthScale", "fillRef", "effectRef", "fontRef", "spPr", "defRPr", "bodyPr", "axisTitle", "categoryAxis", "chartArea", "dataLabel", "dataLabelCallout", "dataPoint", "dataPoint3D", "dataPointLine", "dataPointMarker", "dataPointMarkerLayout", "dataPointWireframe", "dataTable", "downBar", "dropLine", "errorBar", "floor", "gridlineMajor", "gridlineMinor", "hiLoLine", "leaderLine", "legend", "plotArea", "plotArea3D", "seriesAxis", "seriesLine", "title", "trendline", "trendlineLabel", "upBar", "valueAxis", "wall", "chartStyle", "AlternateContent", "Choice", "Fallback", "" };
	}

	@Override
	public CursorState getTypeViaElement(TransformLookup lookup, String name) throws TransformException
	{
		// Only the root elements colorStyle and chartStyle get dedicated handlers; every other
		// name gets a new generic element-content state for the chart-style namespace on each
		// call.
		if (name.equals("colorStyle"))
			return colorStyleHandler;
		if (name.equals("chartStyle"))
			return chartStyleHandler;
		return new ElementContentType(XmlNamespace.ms_2012_drawing_chartstyle);
	}

	@Override
	public XmlNamespace getNamespace()
	{
		return XmlNamespace.ms_2012_drawing_chartstyle;
	}
}
