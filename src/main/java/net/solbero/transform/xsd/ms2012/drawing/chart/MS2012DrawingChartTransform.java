/*
 * Maps the ms_2012 chart element vocabulary to numeric kinds and to the CursorState handlers an
 * XmlCursor uses to walk it. elementNameIds turns names into ids, and getKind adds 2000 for the
 * ms_2012 chart namespace and 4000 for markup compatibility. getNameId returns those same codes
 * directly, and handlers such as FilteredAreaSeriesHandler compare against them. getType and
 * getTypeViaElement hand out one shared handler per complex type, and send elements typed in other
 * chart or drawing namespaces to the lookup's getForeignType. getSink and toSax build cursors over
 * whatever sourceStream holds, so setSource comes first.
 */
package net.solbero.transform.xsd.ms2012.drawing.chart;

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

public final class MS2012DrawingChartTransform
   extends XMLTransform
   implements CursorProducingTransform, StreamConsumingTransform
{
   /**
    * Parent given at construction; the debug transform passes null.
    */
   public ParentedTransform parentTransform = null;
   private RandomAccessReader sourceStream;
   char[] charBuffer = new char[1024];

   /**
    * Maps each local element name to its id and is filled in the static block; ids 1 to 43 match
    * positions in elementNames.
    */
   static HashMap<String,Integer> elementNameIds = new HashMap<>();

   /**
    * Indexed by the ids in elementNameIds: slot 0 holds a placeholder string and slot 44 an empty
    * string, giving 45 entries in all.
    */
   public static final String[] elementNames;
   /**
    * One handler per complex type, created once with this transform and returned by both getType
    * and getTypeViaElement. Any state a handler keeps, such as FilteredAreaSeriesHandler.stream,
    * is therefore shared by every element of that type.
    */
   public final CursorState fullRefType = new StringElementHandler2 (this);
   public final CursorState levelRefType = new ChartElementHandlerG (this);
   public final CursorState formulaRefType = new StringElementHandler (this);
   public final CursorState filteredSeriesTitleType = new SeriesTextHandler (this);
   public final CursorState filteredCategoryTitleType = new AxDataSourceHandler (this);
   public final CursorState filteredBarSeriesType = new BarSeriesHandler (this);
   public final CursorState filteredLineSeriesType = new LineSeriesHandler (this);
   public final CursorState filteredScatterSeriesType = new ScatterSerHandler (this);
   public final CursorState filteredAreaSeriesType = new FilteredAreaSeriesHandler (this);
   public final CursorState filteredPieSeriesType = new PieSeriesHandler (this);
   public final CursorState filteredBubbleSeriesType = new BubbleSerHandler (this);
   public final CursorState filteredRadarSeriesType = new RadarSerHandler (this);
   public final CursorState filteredSurfaceSeriesType = new SurfaceSeriesHandler (this);
   public final CursorState seriesDataLabelsRangeType = new StrDataHandler (this);
   public final CursorState categoryFilterExceptionType = new DataPointHandler (this);
   public final CursorState categoryFilterExceptionsType = new ChartElementHandler (this);
   public final CursorState dataLabelFieldTableEntryType = new StrDataHandler2 (this);
   public final CursorState dataLabelFieldTableType = new ChartStateHandler (this);

   CursorState cachedTypeS = null;
   CursorState cachedTypeT = null;
   CursorState cachedTypeU = null;
   CursorState cachedTypeV = null;
   CursorState cachedTypeW = null;
   CursorState cachedTypeX = null;
   CursorState cachedTypeY = null;
   CursorState cachedTypeZ = null;
   CursorState cachedTypeA = null;
   /**
    * Filled on demand by FilteredAreaSeriesHandler.moveNextChild with the CT_AreaSer type of the
    * DrawingML chart namespace, and reused after that.
    */
   CursorState areaSerType = null;
   CursorState cachedTypeC = null;
   CursorState cachedTypeD = null;
   CursorState cachedTypeE = null;
   CursorState cachedTypeF = null;
   CursorState cachedTypeG = null;
   CursorState cachedTypeH = null;
   CursorState cachedTypeI = null;
   CursorState cachedTypeJ = null;
   CursorState cachedTypeK = null;
   CursorState cachedTypeL = null;
   CursorState cachedTypeM = null;
   CursorState cachedTypeN = null;
   int lastElementKind = -1;
   int lastNameId = -1;
   int lastTypeId = -1;

   public MS2012DrawingChartTransform (ParentedTransform parent)
   {
     this.parentTransform = parent;
   }

   @Override
   public void setSource (RandomAccessReader stream)
      throws IOException
   {
     this.sourceStream = stream;
   }

   @Override
   public RandomAccessReader getParentStream()
   {
      return sourceStream;
   }

   public int lookupNameCode (StringBuffer buf,
                              int offset,
                              int length5)
      throws TransformException
   {
      // The local name is the slice of buf from offset to offset+length5. Names not in the table
      // give 0, which getKind then offsets like any other id; ser, for example, gives 13.
      String hashString = buf.substring (offset, offset+length5);
      Integer result = elementNameIds.get (hashString);
      if (result == null) {
         return 0;
      } else {
         return result.intValue();
      }
   }

   @Override
   public int getKind (XmlNamespace namespace, StringBuffer buf, int offset, int length5) throws TransformException
   {
      int result_offset = lookupNameCode(buf, offset, length5);
      // Example: ser gives 13 with no namespace, 2013 in the ms_2012 chart namespace and 4013
      // under markup compatibility; any other namespace gives 0, whatever the name.
      if (namespace == XmlNamespace.unknownNamespace) {
         return result_offset;
      } else if (namespace == XmlNamespace.ms_2012_drawing_chart) {
         return 2000+result_offset;
      } else if (namespace == XmlNamespace.openxml_markup_compatibility) {
         return 4000+result_offset;
      } else {
         return 0;
      }
   }

   @Override
   public DataSink getSink()
      throws IOException
   {
     // Each call builds a new cursor over sourceStream with its own new ChartChoiceHandler, so
     // cursors do not share that state.
     return new XmlCursor(this, sourceStream,
				 0L,
				 new ChartChoiceHandler (this),
				 0);
   }

   @Override
   public void toSax (ContentHandler h)
      throws IOException, SAXException
   {
      // Same setup as the debug transform's process, but run on this instance, with exceptions
      // passed on to the caller.
      SAXOutputHandler sax_handler = new SAXOutputHandler(this);
      sax_handler.setSink(h);
      XmlCursor c = (XmlCursor) this.getSink();
      c.setEventHandler (sax_handler);
      c.touchSubtree(true);
   }

   @Override
   public ParentedTransform getParentTransform()
   {
      return parentTransform;
   }

   @Override
   public CursorState getType (String name)
      throws TransformException
   {
      // A null name yields a new ChartChoiceHandler on every call, whereas each named type returns
      // its shared field.
      if (name == null) return new ChartChoiceHandler (MS2012DrawingChartTransform.this);
      if (name.equals("CT_FullRef")) return fullRefType;
      if (name.equals("CT_LevelRef")) return levelRefType;
      if (name.equals("CT_FormulaRef")) return formulaRefType;
      if (name.equals("CT_FilteredSeriesTitle")) return filteredSeriesTitleType;
      if (name.equals("CT_FilteredCategoryTitle")) return filteredCategoryTitleType;
      if (name.equals("CT_FilteredBarSer")) return filteredBarSeriesType;
      if (name.equals("CT_FilteredLineSer")) return filteredLineSeriesType;
      if (name.equals("CT_FilteredScatterSer")) return filteredScatterSeriesType;
      if (name.equals("CT_FilteredAreaSer")) return filteredAreaSeriesType;
      if (name.equals("CT_FilteredPieSer")) return filteredPieSeriesType;
      if (name.equals("CT_FilteredBubbleSer")) return filteredBubbleSeriesType;
      if (name.equals("CT_FilteredRadarSer")) return filteredRadarSeriesType;
      if (name.equals("CT_FilteredSurfaceSer")) return filteredSurfaceSeriesType;
      if (name.equals("CT_SeriesDataLabelsRange")) return seriesDataLabelsRangeType;
      if (name.equals("CT_CategoryFilterException")) return categoryFilterExceptionType;
      if (name.equals("CT_CategoryFilterExceptions")) return categoryFilterExceptionsType;
      if (name.equals("CT_DataLabelFieldTableEntry")) return dataLabelFieldTableEntryType;
      if (name.equals("CT_DataLabelFieldTable")) return dataLabelFieldTableType;
      // Unknown type names throw instead of returning null.
      throw new TransformException("The type " + name + " cannot be found");
   }

   @Override
   public int getNameId(String name) throws TransformException
   {
      // Returns 2000 plus the elementNameIds value for chart names and 4000 plus it for the three
      // compatibility names, matching getKind for those namespaces; names outside the table throw.
      if (name.equals("pivotSource")) return 2001;
      if (name.equals("numFmt")) return 2002;
      if (name.equals("spPr")) return 2003;
      if (name.equals("layout")) return 2004;
      if (name.equals("fullRef")) return 2005;
      if (name.equals("sqref")) return 2006;
      if (name.equals("levelRef")) return 2007;
      if (name.equals("formulaRef")) return 2008;
      if (name.equals("tx")) return 2009;
      if (name.equals("filteredSeriesTitle")) return 2010;
      if (name.equals("cat")) return 2011;
      if (name.equals("filteredCategoryTitle")) return 2012;
      if (name.equals("ser")) return 2013;
      if (name.equals("filteredAreaSeries")) return 2014;
      if (name.equals("filteredBarSeries")) return 2015;
      if (name.equals("filteredBubbleSeries")) return 2016;
      if (name.equals("filteredLineSeries")) return 2017;
      if (name.equals("filteredPieSeries")) return 2018;
      if (name.equals("filteredRadarSeries")) return 2019;
      if (name.equals("filteredScatterSeries")) return 2020;
      if (name.equals("filteredSurfaceSeries")) return 2021;
      if (name.equals("f")) return 2022;
      if (name.equals("dlblRangeCache")) return 2023;
      if (name.equals("datalabelsRange")) return 2024;
      if (name.equals("explosion")) return 2025;
      if (name.equals("invertIfNegative")) return 2026;
      if (name.equals("bubble3D")) return 2027;
      if (name.equals("marker")) return 2028;
      if (name.equals("dLbl")) return 2029;
      if (name.equals("categoryFilterException")) return 2030;
      if (name.equals("categoryFilterExceptions")) return 2031;
      if (name.equals("txfldGUID")) return 2032;
      if (name.equals("dlblFieldTableCache")) return 2033;
      if (name.equals("dlblFTEntry")) return 2034;
      if (name.equals("dlblFieldTable")) return 2035;
      if (name.equals("xForSave")) return 2036;
      if (name.equals("showDataLabelsRange")) return 2037;
      if (name.equals("showLeaderLines")) return 2038;
      if (name.equals("leaderLines")) return 2039;
      if (name.equals("autoCat")) return 2040;
      if (name.equals("AlternateContent")) return 4041;
      if (name.equals("Choice")) return 4042;
      if (name.equals("Fallback")) return 4043;
      throw new TransformException ("The element " + name + " cannot be found");
   }

   @Override
   public CursorState getTypeViaElement(TransformLookup sink_stream,String name)
      throws TransformException
   {
      // Listed names resolve either to a shared handler or to a foreign type from the DrawingML
      // chart or main namespace. Names with no line here, such as ser, cat, f or sqref, fall
      // through to a generic ElementContentType instead of throwing.
      if (name.equals("pivotSource")) return sink_stream.getForeignType(XmlNamespace.openxml_drawing_chart, "CT_PivotSource");
      if (name.equals("numFmt")) return sink_stream.getForeignType(XmlNamespace.openxml_drawing_chart, "CT_NumFmt");
      if (name.equals("spPr")) return sink_stream.getForeignType(XmlNamespace.openxml_drawing_main, "CT_ShapeProperties");
      if (name.equals("layout")) return sink_stream.getForeignType(XmlNamespace.openxml_drawing_chart, "CT_Layout");
      if (name.equals("fullRef")) return fullRefType;
      if (name.equals("levelRef")) return levelRefType;
      if (name.equals("formulaRef")) return formulaRefType;
      if (name.equals("filteredSeriesTitle")) return filteredSeriesTitleType;
      if (name.equals("filteredCategoryTitle")) return filteredCategoryTitleType;
      if (name.equals("filteredAreaSeries")) return filteredAreaSeriesType;
      if (name.equals("filteredBarSeries")) return filteredBarSeriesType;
      if (name.equals("filteredBubbleSeries")) return filteredBubbleSeriesType;
      if (name.equals("filteredLineSeries")) return filteredLineSeriesType;
      if (name.equals("filteredPieSeries")) return filteredPieSeriesType;
      if (name.equals("filteredRadarSeries")) return filteredRadarSeriesType;
      if (name.equals("filteredScatterSeries")) return filteredScatterSeriesType;
      if (name.equals("filteredSurfaceSeries")) return filteredSurfaceSeriesType;
      if (name.equals("datalabelsRange")) return seriesDataLabelsRangeType;
      if (name.equals("categoryFilterExceptions")) return categoryFilterExceptionsType;
      if (name.equals("dlblFieldTable")) return dataLabelFieldTableType;
      // xForSave, showDataLabelsRange, showLeaderLines and autoCat all resolve to the chart
      // namespace's CT_Boolean.
      if (name.equals("xForSave")) return sink_stream.getForeignType(XmlNamespace.openxml_drawing_chart, "CT_Boolean");
      if (name.equals("showDataLabelsRange")) return sink_stream.getForeignType(XmlNamespace.openxml_drawing_chart, "CT_Boolean");
      if (name.equals("tx")) return sink_stream.getForeignType(XmlNamespace.openxml_drawing_chart, "CT_Tx");
      if (name.equals("showLeaderLines")) return sink_stream.getForeignType(XmlNamespace.openxml_drawing_chart, "CT_Boolean");
      if (name.equals("leaderLines")) return sink_stream.getForeignType(XmlNamespace.openxml_drawing_chart, "CT_ChartLines");
      if (name.equals("autoCat")) return sink_stream.getForeignType(XmlNamespace.openxml_drawing_chart, "CT_Boolean");
      // Unlike in getNameId, an unknown name is not an error here.
      return new ElementContentType (XmlNamespace.ms_2012_drawing_chart);
   }

   @Override
   public XmlNamespace getNamespace()
   {
      return XmlNamespace.ms_2012_drawing_chart;
   }

   static
   {
      // These ids must stay in step with getNameId's constants minus their 2000 or 4000 offset and
      // with the positions in elementNames; changing one without the others makes getKind and
      // getNameId disagree.
      elementNameIds.put("pivotSource", 1);
      elementNameIds.put("numFmt", 2);
      elementNameIds.put("spPr", 3);
      elementNameIds.put("layout", 4);
      elementNameIds.put("fullRef", 5);
      elementNameIds.put("sqref", 6);
      elementNameIds.put("levelRef", 7);
      elementNameIds.put("formulaRef", 8);
      elementNameIds.put("tx", 9);
      elementNameIds.put("filteredSeriesTitle", 10);
      elementNameIds.put("cat", 11);
      elementNameIds.put("filteredCategoryTitle", 12);
      elementNameIds.put("ser", 13);
      elementNameIds.put("filteredAreaSeries", 14);
      elementNameIds.put("filteredBarSeries", 15);
      elementNameIds.put("filteredBubbleSeries", 16);
      elementNameIds.put("filteredLineSeries", 17);
      elementNameIds.put("filteredPieSeries", 18);
      elementNameIds.put("filteredRadarSeries", 19);
      elementNameIds.put("filteredScatterSeries", 20);
      elementNameIds.put("filteredSurfaceSeries", 21);
      elementNameIds.put("f", 22);
      elementNameIds.put("dlblRangeCache", 23);
      elementNameIds.put("datalabelsRange", 24);
      elementNameIds.put("explosion", 25);
      elementNameIds.put("invertIfNegative", 26);
      elementNameIds.put("bubble3D", 27);
      elementNameIds.put("marker", 28);
      elementNameIds.put("dLbl", 29);
      elementNameIds.put("categoryFilterException", 30);
      elementNameIds.put("categoryFilterExceptions", 31);
      elementNameIds.put("txfldGUID", 32);
      elementNameIds.put("dlblFieldTableCache", 33);
      elementNameIds.put("dlblFTEntry", 34);
      elementNameIds.put("dlblFieldTable", 35);
      elementNameIds.put("xForSave", 36);
      elementNameIds.put("showDataLabelsRange", 37);
      elementNameIds.put("showLeaderLines", 38);
      elementNameIds.put("leaderLines", 39);
      elementNameIds.put("autoCat", 40);
      elementNameIds.put("AlternateContent", 41);
      elementNameIds.put("Choice", 42);
      elementNameIds.put("Fallback", 43);
      // Index i holds the name whose id is i, so elementNames[13] is ser and elementNames[41] is
      // AlternateContent.
      elementNames = new String[] {"Not an element!", "pivotSource", "numFmt", "spPr", "layout", "fullRef", "sqref", "levelRef", "formulaRef", "tx", "filteredSeriesTitle", "cat", "filteredCategoryTitle", "ser", "filteredAreaSeries", "filteredBarSeries", "filteredBubbleSeries", "filteredLineSeries", "filteredPieSeries", "filteredRadarSeries", "filteredScatterSeries", "filteredSurfaceSeries", "f", "dlblRangeCache", "datalabelsRange", "explosion", "invertIfNegative", "bubble3D", "marker", "dLbl", "categoryFilterException", "categoryFilterExceptions", "txfldGUID", "dlblFieldTableCache", "dlblFTEntry", "dlblFieldTable", "xForSave", "showDataLabelsRange", "showLeaderLines", "leaderLines", "autoCat", "AlternateContent", "Choice", "Fallback", ""};

   }
}
