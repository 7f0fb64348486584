/*
 * Turns XML text read from a RandomAccessReader into a cursor-driven element walk for the
 * ms_2006_excel_main namespace, with a few names taken from the spreadsheet and
 * markup-compatibility namespaces. getSink creates an XmlCursor rooted at a RootElementHandler,
 * which reads the single top-level element and chooses the CursorState that parses it. Element
 * names become numeric kinds through a shared table, and getKind adds a namespace base of 2000,
 * 4000 or 8000 to that kind. getNameId and getTypeViaElement provide the same mapping for a bare
 * name. setSource must be called before getSink or toSax, and each transform reuses its three
 * state objects for every element they handle.
 */
package net.solbero.transform.xsd.ms2006.excel.main;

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

public final class MS2006ExcelMainTransform extends XMLTransform implements
        CursorProducingTransform, StreamConsumingTransform {

    /**
     * Parent transform given at construction; it may be null, as it is when
     * MS2006ExcelMainDebugTransform creates one.
     */
    public ParentedTransform parentTransform = null;

    public MS2006ExcelMainTransform(ParentedTransform t) {
        parentTransform = t;
    }
    
    /**
     * Reader over the XML text; setSource sets it and getSink reads it, so setSource must come
     * first.
     */
    private RandomAccessReader sourceStream;

    public void setSource(RandomAccessReader s) throws IOException {
        sourceStream = s;
    }
    
    public RandomAccessReader getParentStream() {
        return sourceStream;
    }

    char[] charBuffer = new char[1024];
    
    /**
     * Static map from an element's local name to its kind, from 1 to 43. It is filled once by the
     * static block and shared by all instances.
     */
    static HashMap<String,Integer> elementKindByName = new HashMap<String,Integer>();
    static {
        elementKindByName.put( "macrosheet", 1 );
        elementKindByName.put( "sheetPr", 2 );
        elementKindByName.put( "dimension", 3 );
        elementKindByName.put( "sheetViews", 4 );
        elementKindByName.put( "sheetFormatPr", 5 );
        elementKindByName.put( "cols", 6 );
        elementKindByName.put( "sheetData", 7 );
        elementKindByName.put( "sheetCalcPr", 8 );
        elementKindByName.put( "sheetProtection", 9 );
        elementKindByName.put( "protectedRanges", 10 );
        elementKindByName.put( "scenarios", 11 );
        elementKindByName.put( "autoFilter", 12 );
        elementKindByName.put( "sortState", 13 );
        elementKindByName.put( "dataConsolidate", 14 );
        elementKindByName.put( "customSheetViews", 15 );
        elementKindByName.put( "mergeCells", 16 );
        elementKindByName.put( "phoneticPr", 17 );
        elementKindByName.put( "conditionalFormatting", 18 );
        elementKindByName.put( "dataValidations", 19 );
        elementKindByName.put( "hyperlinks", 20 );
        elementKindByName.put( "printOptions", 21 );
        elementKindByName.put( "pageMargins", 22 );
        elementKindByName.put( "pageSetup", 23 );
        elementKindByName.put( "headerFooter", 24 );
        elementKindByName.put( "rowBreaks", 25 );
        elementKindByName.put( "colBreaks", 26 );
        elementKindByName.put( "customProperties", 27 );
        elementKindByName.put( "cellWatches", 28 );
        elementKindByName.put( "ignoredErrors", 29 );
        elementKindByName.put( "smartTags", 30 );
        elementKindByName.put( "drawing", 31 );
        elementKindByName.put( "picture", 32 );
        elementKindByName.put( "oleObjects", 33 );
        elementKindByName.put( "controls", 34 );
        elementKindByName.put( "webPublishItems", 35 );
        elementKindByName.put( "tableParts", 36 );
        elementKindByName.put( "extLst", 37 );
        elementKindByName.put( "f", 38 );
        elementKindByName.put( "ref", 39 );
        elementKindByName.put( "sqref", 40 );
        elementKindByName.put( "AlternateContent", 41 );
        elementKindByName.put( "Choice", 42 );
        elementKindByName.put( "Fallback", 43 );
    }
    
    /**
     * Kind-to-name table that reverses the map: index 0 stands for the unknown kind 0, and for
     * example elementNames[7] is "sheetData", the name the map gives 7.
     */
    public static final String[] elementNames = new String[] {
        "Not an element!",
        "macrosheet",
        "sheetPr",
        "dimension",
        "sheetViews",
        "sheetFormatPr",
        "cols",
        "sheetData",
        "sheetCalcPr",
        "sheetProtection",
        "protectedRanges",
        "scenarios",
        "autoFilter",
        "sortState",
        "dataConsolidate",
        "customSheetViews",
        "mergeCells",
        "phoneticPr",
        "conditionalFormatting",
        "dataValidations",
        "hyperlinks",
        "printOptions",
        "pageMargins",
        "pageSetup",
        "headerFooter",
        "rowBreaks",
        "colBreaks",
        "customProperties",
        "cellWatches",
        "ignoredErrors",
        "smartTags",
        "drawing",
        "picture",
        "oleObjects",
        "controls",
        "webPublishItems",
        "tableParts",
        "extLst",
        "f",
        "ref",
        "sqref",
        "AlternateContent",
        "Choice",
        "Fallback",
        ""
    };

    /**
     * Copies the characters from sourceOffset up to sourceOffset+sourceLength out of the buffer
     * and looks them up; a name not in the map yields 0. For example, in "x:sheetData" with offset
     * 2 and length 9 the slice is "sheetData", which gives 7.
     */
    public int lookupElementKind( StringBuffer source, int sourceOffset,int sourceLength ) throws TransformException {
        String elementName = source.substring(sourceOffset,sourceOffset+sourceLength);
        Integer val = elementKindByName.get(elementName);
        if( val==null ) {
            return 0;
        } else {
            return val.intValue();
        }
    }

    /**
     * Adds a namespace base to the table kind. For example, "f" in ms_2006_excel_main gives
     * 38+2000=2038, and "AlternateContent" in markup compatibility gives 41+8000=8041. An unknown
     * name in a known namespace still gets the base, so it comes out as 2000, 4000 or 8000. Any
     * namespace not listed gives 0.
     */
    public int getKind(XmlNamespace namespace, StringBuffer source, int sourceOffset,int sourceLength) throws TransformException {
        int k = lookupElementKind( source, sourceOffset, sourceLength );

        if( namespace==XmlNamespace.unknownNamespace )
            return k;
        if( namespace==XmlNamespace.ms_2006_excel_main )
            return k+2000;
        if( namespace==XmlNamespace.openxml_spreadsheet )
            return k+4000;
        if( namespace==XmlNamespace.openxml_markup_compatibility )
            return k+8000;
        return 0;
    }

    /**
     * Every call builds a new cursor starting at offset 0 with a new RootElementHandler, so each
     * cursor reads its own top-level element.
     */
    public DataSink getSink() throws IOException {
        return new XmlCursor(this,sourceStream,0L,new RootElementHandler(this),0);
    }

    /**
     * Connects a new cursor to a SAXOutputHandler that writes into c, then drives the walk so
     * every element reaches the handler.
     */
    public void toSax( ContentHandler c ) throws IOException, SAXException {
        SAXOutputHandler xmlWriter = new SAXOutputHandler(this);
        xmlWriter.setSink(c);
        XmlCursor xc = (XmlCursor) getSink();
        xc.setEventHandler(xmlWriter);
        xc.touchSubtree(true);
    }

    public ParentedTransform getParentTransform() {
        return parentTransform;
    }

    /**
     * The three states are created once per transform and handed out for every matching element.
     * Their per-element fields, such as value and stream, therefore describe whichever element
     * used them last.
     */
    public final CursorState worksheetType = new WorksheetElementHandler(this);
    public final RefValueType refType = new RefValueType(this);
    public final SqrefValueType sqrefType = new SqrefValueType(this);

    /**
     * A null name returns a new root handler each time, while the three known schema type names
     * return the shared instances. Any other name throws.
     */
    public CursorState getType(String name) throws TransformException {

        if( name==null ) {
            return new RootElementHandler(this);
        }
        else if( name.equals( "CT_Worksheet" ) ) {
            return worksheetType;
        }
        else if( name.equals( "ST_Ref" ) ) {
            return refType;
        }
        else if( name.equals( "ST_Sqref" ) ) {
            return sqrefType;
        }
        else {
            throw new TransformException("The type "+name+" cannot be found");
        }
    }

    /**
     * The checks run top to bottom and return at the first match. As a result, sheetPr through
     * extLst get their 4000-range ids, for example "cols" gives 4006. macrosheet, f, ref and sqref
     * get 2001 and 2038 to 2040.
     */
    public int getNameId(String name) throws TransformException {

        if( name.equals( "macrosheet" ) )
            return 2001;
        if( name.equals( "sheetPr" ) )
            return 4002;
        if( name.equals( "dimension" ) )
            return 4003;
        if( name.equals( "sheetViews" ) )
            return 4004;
        if( name.equals( "sheetFormatPr" ) )
            return 4005;
        if( name.equals( "cols" ) )
            return 4006;
        if( name.equals( "sheetData" ) )
            return 4007;
        if( name.equals( "sheetCalcPr" ) )
            return 4008;
        if( name.equals( "sheetProtection" ) )
            return 4009;
        if( name.equals( "protectedRanges" ) )
            return 4010;
        if( name.equals( "scenarios" ) )
            return 4011;
        if( name.equals( "autoFilter" ) )
            return 4012;
        if( name.equals( "sortState" ) )
            return 4013;
        if( name.equals( "dataConsolidate" ) )
            return 4014;
        if( name.equals( "customSheetViews" ) )
            return 4015;
        if( name.equals( "mergeCells" ) )
            return 4016;
        if( name.equals( "phoneticPr" ) )
            return 4017;
        if( name.equals( "conditionalFormatting" ) )
            return 4018;
        if( name.equals( "dataValidations" ) )
            return 4019;
        if( name.equals( "hyperlinks" ) )
            return 4020;
        if( name.equals( "printOptions" ) )
            return 4021;
        if( name.equals( "pageMargins" ) )
            return 4022;
        if( name.equals( "pageSetup" ) )
            return 4023;
        if( name.equals( "headerFooter" ) )
            return 4024;
        if( name.equals( "rowBreaks" ) )
            return 4025;
        if( name.equals( "colBreaks" ) )
            return 4026;
        if( name.equals( "customProperties" ) )
            return 4027;
        if( name.equals( "cellWatches" ) )
            return 4028;
        if( name.equals( "ignoredErrors" ) )
            return 4029;
        if( name.equals( "smartTags" ) )
            return 4030;
        if( name.equals( "drawing" ) )
            return 4031;
        if( name.equals( "picture" ) )
            return 4032;
        if( name.equals( "oleObjects" ) )
            return 4033;
        if( name.equals( "controls" ) )
            return 4034;
        if( name.equals( "webPublishItems" ) )
            return 4035;
        if( name.equals( "tableParts" ) )
            return 4036;
        if( name.equals( "extLst" ) )
            return 4037;
        
        if( name.equals( "sheetPr" ) )
            return 2002;
        if( name.equals( "dimension" ) )
            return 2003;
        if( name.equals( "sheetViews" ) )
            return 2004;
        if( name.equals( "sheetFormatPr" ) )
            return 2005;
        if( name.equals( "cols" ) )
            return 2006;
        if( name.equals( "sheetData" ) )
            return 2007;
        if( name.equals( "sheetCalcPr" ) )
            return 2008;
        if( name.equals( "sheetProtection" ) )
            return 2009;
        if( name.equals( "protectedRanges" ) )
            return 2010;
        if( name.equals( "scenarios" ) )
            return 2011;
        if( name.equals( "autoFilter" ) )
            return 2012;
        if( name.equals( "sortState" ) )
            return 2013;
        if( name.equals( "dataConsolidate" ) )
            return 2014;
        if( name.equals( "customSheetViews" ) )
            return 2015;
        if( name.equals( "mergeCells" ) )
            return 2016;
        if( name.equals( "phoneticPr" ) )
            return 2017;
        if( name.equals( "conditionalFormatting" ) )
            return 2018;
        if( name.equals( "dataValidations" ) )
            return 2019;
        if( name.equals( "hyperlinks" ) )
            return 2020;
        if( name.equals( "printOptions" ) )
            return 2021;
        if( name.equals( "pageMargins" ) )
            return 2022;
        if( name.equals( "pageSetup" ) )
            return 2023;
        if( name.equals( "headerFooter" ) )
            return 2024;
        if( name.equals( "rowBreaks" ) )
            return 2025;
        if( name.equals( "colBreaks" ) )
            return 2026;
        if( name.equals( "customProperties" ) )
            return 2027;
        if( name.equals( "cellWatches" ) )
            return 2028;
        if( name.equals( "ignoredErrors" ) )
            return 2029;
        if( name.equals( "smartTags" ) )
            return 2030;
        if( name.equals( "drawing" ) )
            return 2031;
        if( name.equals( "picture" ) )
            return 2032;
        if( name.equals( "oleObjects" ) )
            return 2033;
        if( name.equals( "controls" ) )
            return 2034;
        if( name.equals( "webPublishItems" ) )
            return 2035;
        if( name.equals( "tableParts" ) )
            return 2036;
        if( name.equals( "extLst" ) )
            return 2037;
        if( name.equals( "f" ) )
            return 2038;
        if( name.equals( "ref" ) )
            return 2039;
        if( name.equals( "sqref" ) )
            return 2040;
        
        // The markup-compatibility names use the 8000 base, matching what getKind gives for that
        // namespace.
        if( name.equals( "AlternateContent" ) )
            return 8041;
        if( name.equals( "Choice" ) )
            return 8042;
        if( name.equals( "Fallback" ) )
            return 8043;
        // An unknown name throws here, while lookupElementKind returns 0 for the same case.
        throw new TransformException("The element "+name+" cannot be found");
    }
    
    CursorState cachedTypeB = null;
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
    CursorState cachedTypeO = null;
    CursorState cachedTypeP = null;
    CursorState cachedTypeQ = null;
    CursorState cachedTypeR = null;
    CursorState cachedTypeS = null;
    CursorState cachedTypeT = null;
    CursorState cachedTypeU = null;
    CursorState cachedTypeV = null;
    CursorState cachedTypeW = null;
    CursorState cachedTypeX = null;
    CursorState cachedTypeY = null;
    CursorState cachedTypeZ = null;
    CursorState cachedTypeUpperA = null;
    CursorState cachedTypeUpperB = null;
    CursorState cachedTypeUpperC = null;
    CursorState cachedTypeUpperD = null;
    CursorState cachedTypeUpperE = null;
    CursorState cachedTypeUpperF = null;
    CursorState cachedTypeUpperG = null;
    CursorState cachedTypeUpperH = null;
    CursorState cachedTypeUpperI = null;
    CursorState cachedTypeUpperJ = null;
    /**
     * RootElementHandler fills this on the first top-level f element, and later cursors of the
     * same transform reuse it.
     */
    CursorState formulaType = null;
    CursorState cachedTypeUpperL = null;
    CursorState cachedTypeUpperM = null;
    
    int cachedElementId1 = -1;
    int cachedElementId2 = -1;
    int cachedElementId3 = -1;
    int cachedElementId4 = -1;
    int cachedElementId5 = -1;
    int cachedElementId6 = -1;
    int cachedElementId7 = -1;
    int cachedElementId8 = -1;
    int cachedElementId9 = -1;
    int cachedElementId10 = -1;
    int cachedElementId11 = -1;
    int cachedElementId12 = -1;
    int cachedElementId13 = -1;
    int cachedElementId14 = -1;
    int cachedElementId15 = -1;
    int cachedElementId16 = -1;
    int cachedElementId17 = -1;
    int cachedElementId18 = -1;
    int cachedElementId19 = -1;
    int cachedElementId20 = -1;
    int cachedElementId21 = -1;
    int cachedElementId22 = -1;
    int cachedElementId23 = -1;
    int cachedElementId24 = -1;
    int cachedElementId25 = -1;
    int cachedElementId26 = -1;
    int cachedElementId27 = -1;
    int cachedElementId28 = -1;
    int cachedElementId29 = -1;
    int cachedElementId30 = -1;
    int cachedElementId31 = -1;
    int cachedElementId32 = -1;
    int cachedElementId33 = -1;
    int cachedElementId34 = -1;
    int cachedElementId35 = -1;
    int cachedElementId36 = -1;
    int cachedElementId37 = -1;
    int cachedElementId38 = -1;
    int cachedElementId39 = -1;

    /**
     * macrosheet and ref/sqref get the shared states. f fetches the spreadsheet namespace's
     * ST_Formula type through lookupName on every call and does not use formulaType. Any other
     * name gets a new generic content type for this namespace.
     */
    public CursorState getTypeViaElement( TransformLookup lookupName, String name ) throws TransformException {
        if( name.equals( "macrosheet" ) ) {
            return worksheetType;
        } else if( name.equals( "f" ) ) {
            return lookupName.getForeignType(XmlNamespace.openxml_spreadsheet,"ST_Formula");
        } else if( name.equals( "ref" ) ) {
            return refType;
        } else if( name.equals( "sqref" ) ) {
            return sqrefType;
        } else {
            return new ElementContentType(XmlNamespace.ms_2006_excel_main);
        }
    }
    
    /**
     * This namespace is the one to which getKind adds the 2000 base.
     */
    public XmlNamespace getNamespace() {
        return XmlNamespace.ms_2006_excel_main;
    }
}
