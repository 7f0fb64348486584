/*
 * Maps the element and attribute names of one spreadsheet XML namespace to numeric kinds and to
 * the cursor-state handlers that process them, and starts a cursor walk over a source stream. A
 * name becomes an id through the static keywordIds table, and getKind adds a band offset chosen by
 * the name's namespace; getNameId returns the same banded number for a bare element name. getType
 * and getTypeViaElement resolve schema type names and element names to handler objects held in
 * this transform's fields, or to handlers from other namespaces through the resolver. setSource
 * must store the stream before getSink or toSax runs, since both build an XmlCursor over that
 * stream starting at offset zero with a new ChildDispatchHandler as its root state.
 */
package net.solbero.transform.xsd.ms2009.sheet.main;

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
 * Each instance owns its own handler objects and source stream, while the keyword table and the
 * element-name array are static, so every instance in the process shares one copy of them.
 */
public final class MS2009SheetMainTransform extends XMLTransform implements CursorProducingTransform, StreamConsumingTransform{

    /**
     * Set by the constructor and returned by getParentTransform. It is public and not final, so
     * code outside this class can replace it after construction.
     */
    public ParentedTransform          parentTransform  = null;
    /**
     * Null until setSource runs. getSink passes this reference to every cursor it creates, so
     * whatever stream is stored at that moment is the one the cursor reads.
     */
    private RandomAccessReader        parentStream;

    char [] charBuffer = new char[1024];
    /**
     * Static and filled once by the static initializer below, when the class is initialised and
     * before any instance can call lookupKeyword. The key is a local name with no prefix or
     * namespace; the value is a small id that getKind later shifts into a namespace band. Because
     * it is a mutable HashMap shared by all instances, any entry added at run time would change
     * lookups for every transform.
     */
    static HashMap<String, Integer> keywordIds = new HashMap<>();

    static {
        // Ids run from 1 to 365 with no gaps and no repeats, and each key appears once. Id 0 is
        // never stored, so lookupKeyword can use 0 for a name that is not in the table. A new
        // keyword must take the next free id and must also be added at the same index in
        // elementNames.
        keywordIds.put("conditionalFormattings", 1);
        keywordIds.put("dataValidations", 2);
        keywordIds.put("sparklineGroups", 3);
        keywordIds.put("slicerList", 4);
        keywordIds.put("protectedRanges", 5);
        keywordIds.put("ignoredErrors", 6);
        keywordIds.put("conditionalFormatting", 7);
        keywordIds.put("cfRule", 8);
        keywordIds.put("sqref", 9);
        keywordIds.put("extLst", 10);
        keywordIds.put("pivot", 11);
        keywordIds.put("dataValidation", 12);
        keywordIds.put("disablePrompts", 13);
        keywordIds.put("xWindow", 14);
        keywordIds.put("yWindow", 15);
        keywordIds.put("count", 16);
        keywordIds.put("f", 17);
        keywordIds.put("formula1", 18);
        keywordIds.put("formula2", 19);
        keywordIds.put("type", 20);
        keywordIds.put("errorStyle", 21);
        keywordIds.put("imeMode", 22);
        keywordIds.put("operator", 23);
        keywordIds.put("allowBlank", 24);
        keywordIds.put("showDropDown", 25);
        keywordIds.put("showInputMessage", 26);
        keywordIds.put("showErrorMessage", 27);
        keywordIds.put("errorTitle", 28);
        keywordIds.put("error", 29);
        keywordIds.put("promptTitle", 30);
        keywordIds.put("prompt", 31);
        keywordIds.put("span", 32);
        keywordIds.put("gap", 33);
        keywordIds.put("zero", 34);
        keywordIds.put("individual", 35);
        keywordIds.put("group", 36);
        keywordIds.put("custom", 37);
        keywordIds.put("sparklineGroup", 38);
        keywordIds.put("colorSeries", 39);
        keywordIds.put("colorNegative", 40);
        keywordIds.put("colorAxis", 41);
        keywordIds.put("colorMarkers", 42);
        keywordIds.put("colorFirst", 43);
        keywordIds.put("colorLast", 44);
        keywordIds.put("colorHigh", 45);
        keywordIds.put("colorLow", 46);
        keywordIds.put("sparklines", 47);
        keywordIds.put("manualMax", 48);
        keywordIds.put("manualMin", 49);
        keywordIds.put("lineWeight", 50);
        keywordIds.put("dateAxis", 51);
        keywordIds.put("displayEmptyCellsAs", 52);
        keywordIds.put("markers", 53);
        keywordIds.put("high", 54);
        keywordIds.put("low", 55);
        keywordIds.put("first", 56);
        keywordIds.put("last", 57);
        keywordIds.put("negative", 58);
        keywordIds.put("displayXAxis", 59);
        keywordIds.put("displayHidden", 60);
        keywordIds.put("minAxisType", 61);
        keywordIds.put("maxAxisType", 62);
        keywordIds.put("rightToLeft", 63);
        keywordIds.put("line", 64);
        keywordIds.put("column", 65);
        keywordIds.put("stacked", 66);
        keywordIds.put("sparkline", 67);
        keywordIds.put("pivotCaches", 68);
        keywordIds.put("slicerCaches", 69);
        keywordIds.put("workbookPr", 70);
        keywordIds.put("defaultImageDpi", 71);
        keywordIds.put("discardImageEditData", 72);
        keywordIds.put("accuracyVersion", 73);
        keywordIds.put("slicer", 74);
        keywordIds.put("id", 75);
        keywordIds.put("slicerCache", 76);
        keywordIds.put("calculatedMember", 77);
        keywordIds.put("tupleSet", 78);
        keywordIds.put("displayFolder", 79);
        keywordIds.put("flattenHierarchies", 80);
        keywordIds.put("dynamicSet", 81);
        keywordIds.put("hierarchizeDistinct", 82);
        keywordIds.put("mdxLong", 83);
        keywordIds.put("headers", 84);
        keywordIds.put("rows", 85);
        keywordIds.put("rowCount", 86);
        keywordIds.put("columnCount", 87);
        keywordIds.put("header", 88);
        keywordIds.put("uniqueName", 89);
        keywordIds.put("hierarchyName", 90);
        keywordIds.put("row", 91);
        keywordIds.put("rowItem", 92);
        keywordIds.put("u", 93);
        keywordIds.put("d", 94);
        keywordIds.put("cacheHierarchy", 95);
        keywordIds.put("setLevel", 96);
        keywordIds.put("hierarchy", 97);
        keywordIds.put("setLevels", 98);
        keywordIds.put("measuresSet", 99);
        keywordIds.put("ignore", 100);
        keywordIds.put("dataField", 101);
        keywordIds.put("pivotShowAs", 102);
        keywordIds.put("sourceField", 103);
        keywordIds.put("percentOfParent", 104);
        keywordIds.put("percentOfParentRow", 105);
        keywordIds.put("percentOfParentCol", 106);
        keywordIds.put("percentOfRunningTotal", 107);
        keywordIds.put("rankAscending", 108);
        keywordIds.put("rankDescending", 109);
        keywordIds.put("context", 110);
        keywordIds.put("leftToRight", 111);
        keywordIds.put("automatic", 112);
        keywordIds.put("middle", 113);
        keywordIds.put("none", 114);
        keywordIds.put("num", 115);
        keywordIds.put("percent", 116);
        keywordIds.put("max", 117);
        keywordIds.put("min", 118);
        keywordIds.put("formula", 119);
        keywordIds.put("percentile", 120);
        keywordIds.put("autoMin", 121);
        keywordIds.put("autoMax", 122);
        keywordIds.put("gte", 123);
        keywordIds.put("colorScale", 124);
        keywordIds.put("dataBar", 125);
        keywordIds.put("iconSet", 126);
        keywordIds.put("dxf", 127);
        keywordIds.put("priority", 128);
        keywordIds.put("stopIfTrue", 129);
        keywordIds.put("aboveAverage", 130);
        keywordIds.put("bottom", 131);
        keywordIds.put("text", 132);
        keywordIds.put("timePeriod", 133);
        keywordIds.put("rank", 134);
        keywordIds.put("stdDev", 135);
        keywordIds.put("equalAverage", 136);
        keywordIds.put("activePresent", 137);
        keywordIds.put("cfvo", 138);
        keywordIds.put("cfIcon", 139);
        keywordIds.put("showValue", 140);
        keywordIds.put("reverse", 141);
        keywordIds.put("color", 142);
        keywordIds.put("fillColor", 143);
        keywordIds.put("borderColor", 144);
        keywordIds.put("negativeFillColor", 145);
        keywordIds.put("negativeBorderColor", 146);
        keywordIds.put("axisColor", 147);
        keywordIds.put("minLength", 148);
        keywordIds.put("maxLength", 149);
        keywordIds.put("border", 150);
        keywordIds.put("gradient", 151);
        keywordIds.put("direction", 152);
        keywordIds.put("negativeBarColorSameAsPositive", 153);
        keywordIds.put("negativeBarBorderColorSameAsPositive", 154);
        keywordIds.put("axisPosition", 155);
        keywordIds.put("pivotField", 156);
        keywordIds.put("fillDownLabels", 157);
        keywordIds.put("pivotTableDefinition", 158);
        keywordIds.put("pivotEdits", 159);
        keywordIds.put("pivotChanges", 160);
        keywordIds.put("conditionalFormats", 161);
        keywordIds.put("fillDownLabelsDefault", 162);
        keywordIds.put("visualTotalsForSets", 163);
        keywordIds.put("calculatedMembersInFilters", 164);
        keywordIds.put("altText", 165);
        keywordIds.put("altTextSummary", 166);
        keywordIds.put("enableEdit", 167);
        keywordIds.put("autoApply", 168);
        keywordIds.put("allocationMethod", 169);
        keywordIds.put("weightExpression", 170);
        keywordIds.put("hideValuesRow", 171);
        keywordIds.put("pivotCacheDefinition", 172);
        keywordIds.put("slicerData", 173);
        keywordIds.put("pivotCacheId", 174);
        keywordIds.put("supportSubqueryNonVisual", 175);
        keywordIds.put("supportSubqueryCalcMem", 176);
        keywordIds.put("supportAddCalcMems", 177);
        keywordIds.put("connection", 178);
        keywordIds.put("calculatedMembers", 179);
        keywordIds.put("culture", 180);
        keywordIds.put("embeddedDataId", 181);
        keywordIds.put("table", 182);
        keywordIds.put("iconId", 183);
        // Keys may begin with a digit. The lookup is plain string equality, so these icon-set
        // names are matched exactly like any other name and need no escaping.
        keywordIds.put("3Arrows", 184);
        keywordIds.put("3ArrowsGray", 185);
        keywordIds.put("3Flags", 186);
        keywordIds.put("3TrafficLights1", 187);
        keywordIds.put("3TrafficLights2", 188);
        keywordIds.put("3Signs", 189);
        keywordIds.put("3Symbols", 190);
        keywordIds.put("3Symbols2", 191);
        keywordIds.put("4Arrows", 192);
        keywordIds.put("4ArrowsGray", 193);
        keywordIds.put("4RedToBlack", 194);
        keywordIds.put("4Rating", 195);
        keywordIds.put("4TrafficLights", 196);
        keywordIds.put("5Arrows", 197);
        keywordIds.put("5ArrowsGray", 198);
        keywordIds.put("5Rating", 199);
        keywordIds.put("5Quarters", 200);
        keywordIds.put("3Stars", 201);
        keywordIds.put("3Triangles", 202);
        keywordIds.put("5Boxes", 203);
        keywordIds.put("NoIcons", 204);
        keywordIds.put("pivotEdit", 205);
        keywordIds.put("userEdit", 206);
        keywordIds.put("tupleItems", 207);
        keywordIds.put("pivotArea", 208);
        keywordIds.put("pivotChange", 209);
        keywordIds.put("editValue", 210);
        keywordIds.put("valueType", 211);
        keywordIds.put("number", 212);
        keywordIds.put("dateTime", 213);
        keywordIds.put("string", 214);
        keywordIds.put("boolean", 215);
        keywordIds.put("tupleItem", 216);
        keywordIds.put("equalAllocation", 217);
        keywordIds.put("equalIncrement", 218);
        keywordIds.put("weightedAllocation", 219);
        keywordIds.put("weightedIncrement", 220);
        keywordIds.put("slicerStyleElements", 221);
        keywordIds.put("name", 222);
        keywordIds.put("dxfId", 223);
        keywordIds.put("unselectedItemWithData", 224);
        keywordIds.put("selectedItemWithData", 225);
        keywordIds.put("unselectedItemWithNoData", 226);
        keywordIds.put("selectedItemWithNoData", 227);
        keywordIds.put("hoveredUnselectedItemWithData", 228);
        keywordIds.put("hoveredSelectedItemWithData", 229);
        keywordIds.put("hoveredUnselectedItemWithNoData", 230);
        keywordIds.put("hoveredSelectedItemWithNoData", 231);
        keywordIds.put("slicerStyles", 232);
        keywordIds.put("dxfs", 233);
        keywordIds.put("values", 234);
        keywordIds.put("icon", 235);
        keywordIds.put("advise", 236);
        keywordIds.put("preferPic", 237);
        keywordIds.put("oleItem", 238);
        keywordIds.put("pivotHierarchy", 239);
        keywordIds.put("cacheField", 240);
        keywordIds.put("conditionalFormat", 241);
        keywordIds.put("pivotAreas", 242);
        keywordIds.put("scope", 243);
        keywordIds.put("slicerStyle", 244);
        keywordIds.put("defaultSlicerStyle", 245);
        keywordIds.put("slicerStyleElement", 246);
        keywordIds.put("ignoredError", 247);
        keywordIds.put("evalError", 248);
        keywordIds.put("twoDigitTextYear", 249);
        keywordIds.put("numberStoredAsText", 250);
        keywordIds.put("formulaRange", 251);
        keywordIds.put("unlockedFormula", 252);
        keywordIds.put("emptyCellReference", 253);
        keywordIds.put("listDataValidation", 254);
        keywordIds.put("calculatedColumn", 255);
        keywordIds.put("protectedRange", 256);
        keywordIds.put("password", 257);
        keywordIds.put("algorithmName", 258);
        keywordIds.put("hashValue", 259);
        keywordIds.put("saltValue", 260);
        keywordIds.put("spinCount", 261);
        keywordIds.put("securityDescriptor", 262);
        keywordIds.put("iconFilter", 263);
        keywordIds.put("filter", 264);
        keywordIds.put("val", 265);
        keywordIds.put("customFilters", 266);
        keywordIds.put("customFilter", 267);
        keywordIds.put("and", 268);
        keywordIds.put("descending", 269);
        keywordIds.put("sortBy", 270);
        keywordIds.put("ref", 271);
        keywordIds.put("customList", 272);
        keywordIds.put("sortCondition", 273);
        keywordIds.put("sourceConnection", 274);
        keywordIds.put("formControlPr", 275);
        keywordIds.put("item", 276);
        keywordIds.put("itemLst", 277);
        keywordIds.put("objectType", 278);
        keywordIds.put("checked", 279);
        keywordIds.put("colored", 280);
        // "Checked" (313) and "checked" (279) are separate keys. HashMap keys compare
        // case-sensitively, so an attribute value and an element name that differ only in case get
        // different ids.
        keywordIds.put("dropLines", 281);
        keywordIds.put("dropStyle", 282);
        keywordIds.put("dx", 283);
        keywordIds.put("firstButton", 284);
        keywordIds.put("fmlaGroup", 285);
        keywordIds.put("fmlaLink", 286);
        keywordIds.put("fmlaRange", 287);
        keywordIds.put("fmlaTxbx", 288);
        keywordIds.put("horiz", 289);
        keywordIds.put("inc", 290);
        keywordIds.put("lockText", 291);
        keywordIds.put("multiSel", 292);
        keywordIds.put("noThreeD", 293);
        keywordIds.put("page", 294);
        keywordIds.put("sel", 295);
        keywordIds.put("seltype", 296);
        keywordIds.put("widthMin", 297);
        keywordIds.put("editVal", 298);
        keywordIds.put("multiLine", 299);
        keywordIds.put("verticalBar", 300);
        keywordIds.put("passwordEdit", 301);
        keywordIds.put("Button", 302);
        keywordIds.put("CheckBox", 303);
        keywordIds.put("Drop", 304);
        keywordIds.put("GBox", 305);
        keywordIds.put("Label", 306);
        keywordIds.put("List", 307);
        keywordIds.put("Radio", 308);
        keywordIds.put("Scroll", 309);
        keywordIds.put("Spin", 310);
        keywordIds.put("EditBox", 311);
        keywordIds.put("Unchecked", 312);
        keywordIds.put("Checked", 313);
        keywordIds.put("Mixed", 314);
        keywordIds.put("combo", 315);
        keywordIds.put("comboedit", 316);
        keywordIds.put("simple", 317);
        keywordIds.put("single", 318);
        keywordIds.put("multi", 319);
        keywordIds.put("extended", 320);
        keywordIds.put("integer", 321);
        keywordIds.put("reference", 322);
        keywordIds.put("datastoreItem", 323);
        keywordIds.put("slicers", 324);
        keywordIds.put("cache", 325);
        keywordIds.put("caption", 326);
        keywordIds.put("startItem", 327);
        keywordIds.put("showCaption", 328);
        keywordIds.put("level", 329);
        keywordIds.put("style", 330);
        keywordIds.put("lockedPosition", 331);
        keywordIds.put("rowHeight", 332);
        keywordIds.put("slicerCacheDefinition", 333);
        keywordIds.put("pivotTables", 334);
        keywordIds.put("data", 335);
        keywordIds.put("sourceName", 336);
        keywordIds.put("natural", 337);
        keywordIds.put("ascending", 338);
        keywordIds.put("showItemsWithDataAtTop", 339);
        keywordIds.put("showItemsWithNoData", 340);
        keywordIds.put("olap", 341);
        keywordIds.put("tabular", 342);
        keywordIds.put("pivotTable", 343);
        keywordIds.put("tabId", 344);
        keywordIds.put("p", 345);
        keywordIds.put("n", 346);
        keywordIds.put("c", 347);
        keywordIds.put("nd", 348);
        keywordIds.put("i", 349);
        keywordIds.put("range", 350);
        keywordIds.put("ranges", 351);
        keywordIds.put("sourceCaption", 352);
        keywordIds.put("sortOrder", 353);
        keywordIds.put("crossFilter", 354);
        keywordIds.put("levels", 355);
        keywordIds.put("selections", 356);
        keywordIds.put("selection", 357);
        keywordIds.put("items", 358);
        keywordIds.put("customListSort", 359);
        keywordIds.put("showMissing", 360);
        keywordIds.put("x", 361);
        keywordIds.put("s", 362);
        // These three get ids 363 to 365. getNameId returns them in the 12000 band (12363 to
        // 12365), which is the band getKind uses for the markup-compatibility namespace.
        keywordIds.put("AlternateContent", 363);
        keywordIds.put("Choice", 364);
        keywordIds.put("Fallback", 365);
    }

    /**
     * Copies the characters buffer[offset, offset+length) into a String and looks that String up
     * in keywordIds. Example: a buffer holding "x:cfRule" with offset 2 and length 6 gives
     * "cfRule", which returns 8. If offset or offset+length falls outside the buffer,
     * StringBuffer.substring throws StringIndexOutOfBoundsException before any lookup. A length of
     * zero gives the empty string, which is not a key, so the result is 0.
     */
    public int lookupKeyword(StringBuffer buffer, int offset, int length) throws TransformException {
        String lookup = buffer.substring(offset, offset + length);
        // The match is exact and case-sensitive, with no trimming. A name carrying a prefix or
        // surrounding whitespace is not found.
        Integer value = keywordIds.get(lookup);
        if (value == null) {
            // 0 is the shared "not found" result. It is also the index of "Not an element!" in
            // elementNames, so a name that misses still maps to a valid array slot.
            return 0;
        }
        return value.intValue();
    }

    /**
     * Produces one int that encodes both the namespace and the local name by adding a namespace
     * band to the keyword id. The bands are 0, 2000, 4000, 8000 and 12000. The largest id is 365,
     * so bands never overlap: for example, 2000 + 365 = 2365, which is below 4000. The keyword
     * lookup runs before the namespace test, so a bad offset or length throws even when the
     * namespace would have given 0.
     */
    @Override
    public int getKind(XmlNamespace ns, StringBuffer buffer, int offset, int length) throws TransformException {
        int val = lookupKeyword(buffer, offset, length);
        // Namespaces are compared by reference with ==, so only the exact XmlNamespace constants
        // listed here match. A name in no namespace keeps its bare id, for example "count" gives
        // 16.
        if (ns == XmlNamespace.unknownNamespace) {
            return val;
        }
        else if (ns == XmlNamespace.ms_2009_sheet_main) {
            // This band is for this transform's own namespace (see getNamespace). Example:
            // "cfRule" here gives 2000 + 8 = 2008, the same value getNameId returns for "cfRule".
            // An unknown name in this namespace gives exactly 2000, because the lookup returned 0.
            return 2000 + val;
        }
        else if (ns == XmlNamespace.ms_2006_excel_main) {
            // The 4000 band is used for names from the 2006 main spreadsheet namespace that appear
            // inside this one. Example: "sqref" is keyword 9, so it gives 4009, and "f" is keyword
            // 17, so it gives 4017. These are the two values getNameId returns for those names.
            return 4000 + val;
        }
        else if (ns == XmlNamespace.openxml_office_relref) {
            // The 8000 band covers the relationship-reference namespace. Example: "id" (75) gives
            // 8075 here, while getNameId returns 2075 for "id", so the two methods agree only when
            // "id" is in this transform's own namespace.
            return 8000 + val;
        }
        else if (ns == XmlNamespace.openxml_markup_compatibility) {
             // The 12000 band covers the markup-compatibility namespace. Example: "Choice" is 364,
             // so it gives 12364, which matches getNameId.
             return 12000 + val;
         }
        // Any other namespace gives 0 whatever the name is, so a name from a foreign namespace
        // cannot be told apart from an unknown bare name by its kind alone.
        return 0;
    }

    /**
     * Reverse of keywordIds: index n holds the name that keywordIds maps to n, so
     * elementNames[getKind(...) - band] recovers the local name. Index 0 is the placeholder for
     * "not found" and the final empty string sits at index 366, one past the last id. The array is
     * public static final, but its slots can still be overwritten from outside.
     */
    public static final String [] elementNames = {
        "Not an element!",
        "conditionalFormattings",
        "dataValidations",
        "sparklineGroups",
        "slicerList",
        "protectedRanges",
        "ignoredErrors",
        "conditionalFormatting",
        "cfRule",
        "sqref",
        "extLst",
        "pivot",
        "dataValidation",
        "disablePrompts",
        "xWindow",
        "yWindow",
        "count",
        "f",
        "formula1",
        "formula2",
        "type",
        "errorStyle",
        "imeMode",
        "operator",
        "allowBlank",
        "showDropDown",
        "showInputMessage",
        "showErrorMessage",
        "errorTitle",
        "error",
        "promptTitle",
        "prompt",
        "span",
        "gap",
        "zero",
        "individual",
        "group",
        "custom",
        "sparklineGroup",
        "colorSeries",
        "colorNegative",
        "colorAxis",
        "colorMarkers",
        "colorFirst",
        "colorLast",
        "colorHigh",
        "colorLow",
        "sparklines",
        "manualMax",
        "manualMin",
        "lineWeight",
        "dateAxis",
        "displayEmptyCellsAs",
        "markers",
        "high",
        "low",
        "first",
        "last",
        "negative",
        "displayXAxis",
        "displayHidden",
        "minAxisType",
        "maxAxisType",
        "rightToLeft",
        "line",
        "column",
        "stacked",
        "sparkline",
        "pivotCaches",
        "slicerCaches",
        "workbookPr",
        "defaultImageDpi",
        "discardImageEditData",
        "accuracyVersion",
        "slicer",
        "id",
        "slicerCache",
        "calculatedMember",
        "tupleSet",
        "displayFolder",
        "flattenHierarchies",
        "dynamicSet",
        "hierarchizeDistinct",
        "mdxLong",
        "headers",
        "rows",
        "rowCount",
        "columnCount",
        "header",
        "uniqueName",
        "hierarchyName",
        "row",
        "rowItem",
        "u",
        "d",
        "cacheHierarchy",
        "setLevel",
        "hierarchy",
        "setLevels",
        "measuresSet",
        "ignore",
        "dataField",
        "pivotShowAs",
        "sourceField",
        "percentOfParent",
        "percentOfParentRow",
        "percentOfParentCol",
        "percentOfRunningTotal",
        "rankAscending",
        "rankDescending",
        "context",
        "leftToRight",
        "automatic",
        "middle",
        "none",
        "num",
        "percent",
        "max",
        "min",
        "formula",
        "percentile",
        "autoMin",
        "autoMax",
        "gte",
        "colorScale",
        "dataBar",
        "iconSet",
        "dxf",
        "priority",
        "stopIfTrue",
        "aboveAverage",
        "bottom",
        "text",
        "timePeriod",
        "rank",
        "stdDev",
        "equalAverage",
        "activePresent",
        "cfvo",
        "cfIcon",
        "showValue",
        "reverse",
        "color",
        "fillColor",
        "borderColor",
        "negativeFillColor",
        "negativeBorderColor",
        "axisColor",
        "minLength",
        "maxLength",
        "border",
        "gradient",
        "direction",
        "negativeBarColorSameAsPositive",
        "negativeBarBorderColorSameAsPositive",
        "axisPosition",
        "pivotField",
        "fillDownLabels",
        "pivotTableDefinition",
        "pivotEdits",
        "pivotChanges",
        "conditionalFormats",
        "fillDownLabelsDefault",
        "visualTotalsForSets",
        "calculatedMembersInFilters",
        "altText",
        "altTextSummary",
        "enableEdit",
        "autoApply",
        "allocationMethod",
        "weightExpression",
        "hideValuesRow",
        "pivotCacheDefinition",
        "slicerData",
        "pivotCacheId",
        "supportSubqueryNonVisual",
        "supportSubqueryCalcMem",
        "supportAddCalcMems",
        "connection",
        "calculatedMembers",
        "culture",
        "embeddedDataId",
        "table",
        "iconId",
        "3Arrows",
        "3ArrowsGray",
        "3Flags",
        "3TrafficLights1",
        "3TrafficLights2",
        "3Signs",
        "3Symbols",
        "3Symbols2",
        "4Arrows",
        "4ArrowsGray",
        "4RedToBlack",
        "4Rating",
        "4TrafficLights",
        "5Arrows",
        "5ArrowsGray",
        "5Rating",
        "5Quarters",
        "3Stars",
        "3Triangles",
        "5Boxes",
        "NoIcons",
        "pivotEdit",
        "userEdit",
        "tupleItems",
        "pivotArea",
        "pivotChange",
        "editValue",
        "valueType",
        "number",
        "dateTime",
        "string",
        "boolean",
        "tupleItem",
        "equalAllocation",
        "equalIncrement",
        "weightedAllocation",
        "weightedIncrement",
        "slicerStyleElements",
        "name",
        "dxfId",
        "unselectedItemWithData",
        "selectedItemWithData",
        "unselectedItemWithNoData",
        "selectedItemWithNoData",
        "hoveredUnselectedItemWithData",
        "hoveredSelectedItemWithData",
        "hoveredUnselectedItemWithNoData",
        "hoveredSelectedItemWithNoData",
        "slicerStyles",
        "dxfs",
        "values",
        "icon",
        "advise",
        "preferPic",
        "oleItem",
        "pivotHierarchy",
        "cacheField",
        "conditionalFormat",
        "pivotAreas",
        "scope",
        "slicerStyle",
        "defaultSlicerStyle",
        "slicerStyleElement",
        "ignoredError",
        "evalError",
        "twoDigitTextYear",
        "numberStoredAsText",
        "formulaRange",
        "unlockedFormula",
        "emptyCellReference",
        "listDataValidation",
        "calculatedColumn",
        "protectedRange",
        "password",
        "algorithmName",
        "hashValue",
        "saltValue",
        "spinCount",
        "securityDescriptor",
        "iconFilter",
        "filter",
        "val",
        "customFilters",
        "customFilter",
        "and",
        "descending",
        "sortBy",
        "ref",
        "customList",
        "sortCondition",
        "sourceConnection",
        "formControlPr",
        "item",
        "itemLst",
        "objectType",
        "checked",
        "colored",
        "dropLines",
        "dropStyle",
        "dx",
        "firstButton",
        "fmlaGroup",
        "fmlaLink",
        "fmlaRange",
        "fmlaTxbx",
        "horiz",
        "inc",
        "lockText",
        "multiSel",
        "noThreeD",
        "page",
        "sel",
        "seltype",
        "widthMin",
        "editVal",
        "multiLine",
        "verticalBar",
        "passwordEdit",
        "Button",
        "CheckBox",
        "Drop",
        "GBox",
        "Label",
        "List",
        "Radio",
        "Scroll",
        "Spin",
        "EditBox",
        "Unchecked",
        "Checked",
        "Mixed",
        "combo",
        "comboedit",
        "simple",
        "single",
        "multi",
        "extended",
        "integer",
        "reference",
        "datastoreItem",
        "slicers",
        "cache",
        "caption",
        "startItem",
        "showCaption",
        "level",
        "style",
        "lockedPosition",
        "rowHeight",
        "slicerCacheDefinition",
        "pivotTables",
        "data",
        "sourceName",
        "natural",
        "ascending",
        "showItemsWithDataAtTop",
        "showItemsWithNoData",
        "olap",
        "tabular",
        "pivotTable",
        "tabId",
        "p",
        "n",
        "c",
        "nd",
        "i",
        "range",
        "ranges",
        "sourceCaption",
        "sortOrder",
        "crossFilter",
        "levels",
        "selections",
        "selection",
        "items",
        "customListSort",
        "showMissing",
        "x",
        "s",
        "AlternateContent",
        "Choice",
        "Fallback",
        ""
    };
    /**
     * Complex-type handlers are built once per transform, each given this transform, and getType
     * returns these same instances every time. One handler object therefore serves every element
     * of its type, so per-element data must not be stored in it. Instance initializers like these
     * run before the constructor body, so the handlers receive this before parentTransform has
     * been assigned.
     */
    public final CursorState conditionalFormattingsType = new ElementHandler2007(this);
    public final CursorState conditionalFormattingType = new ConditionalFormatting(this);
    public final CursorState dataValidationsType = new BookViewElement(this);
    public final CursorState dataValidationFormulaType = new FormulaHandler(this);
    /**
     * Returned for the schema type CT_DataValidation; getTypeViaElement reaches data validations
     * only through the collection handler registered for "dataValidations".
     */
    public final CursorState dataValidationType = new DataValidation(this);
    public final CursorState sparklineGroupsType = new CollectionElementHandler(this);
    public final CursorState sparklineGroupType = new SparklineGroup(this);
    public final CursorState sparklinesType = new CustomFilters(this);
    public final CursorState sparklineType = new ConditionalFormattingHandler(this);
    public final CursorState workbookPrType = new DefaultImageDpiState(this);
    /**
     * This handler is reached two ways: by getType("CT_SlicerRefs") and by
     * getTypeViaElement("slicerList"), because the element name and the type name differ.
     */
    public final CursorState slicerRefsType = new ChildListHandler(this);
    public final CursorState slicerRefType = new SlicerReferenceElement(this);
    public final CursorState slicerCachesType = new SheetChildList(this);
    public final CursorState slicerCacheType = new RelationshipIdHandler(this);
    public final CursorState calculatedMemberType = new CacheHierarchyHandler(this);
    public final CursorState tupleSetType = new DimensionBinder(this);
    public final CursorState tupleSetHeadersType = new EmptyElementHandler(this);
    public final CursorState tupleSetHeaderType = new UniqueNameHandler(this);
    public final CursorState tupleSetRowsType = new ElementContainerHandler(this);
    public final CursorState tupleSetRowType = new SheetChildHandler(this);
    public final CursorState tupleSetRowItemType = new FlagAttributesHandler(this);
    public final CursorState setLevelsType = new CountBinder(this);
    public final CursorState setLevelType = new HierarchyAttributeWriter(this);
    public final CursorState cacheHierarchyType = new OlapAttributesWriter(this);
    public final CursorState dataFieldType = new PivotFieldExtension(this);
    public final CursorState cfvoType = new FilterHandler(this);
    /**
     * Shared by the ms_2009 "cfRule" element, whose name id is 2008, and by any schema type that
     * refers to CT_CfRule.
     */
    public final CursorState cfRuleType = new ConditionalFormatRule(this);
    public final CursorState iconSetType = new IconSetHandler(this);
    public final CursorState colorScaleType = new ColorListHandler(this);
    public final CursorState dataBarType = new DataBarParser(this);
    public final CursorState pivotFieldType = new IgnoredErrorAttributes(this);
    public final CursorState pivotTableDefinitionType = new SheetMainOptions(this);
    public final CursorState pivotCacheDefinitionType = new SlicerCacheHandler(this);
    public final CursorState connectionType = new CalculatedMembersTransform(this);
    public final CursorState tableType = new AltTextExtension(this);
    public final CursorState cfIconType = new IconSetRule(this);
    public final CursorState pivotEditsType = new ExtensionListHandler(this);
    public final CursorState pivotEditType = new PivotAreaContainer(this);
    public final CursorState pivotChangesType = new SheetChildHandler2(this);
    public final CursorState pivotChangeType = new AllocationMethodHandler(this);
    public final CursorState pivotUserEditType = new FormulaBinder(this);
    public final CursorState pivotEditValueType = new ValueTypeHandler(this);
    public final CursorState tupleItemsType = new XstringElementHandler(this);
    public final CursorState slicerStyleType = new NamedAttributeHandler(this);
    public final CursorState slicerStyleElementType = new SlicerStyleElementParser(this);
    public final CursorState oleItemType = new DdeLink(this);
    public final CursorState pivotHierarchyType = new IgnoreAttributeBinding(this);
    /**
     * Returned both for getType("CT_CacheField") and for the "cacheField" element in
     * getTypeViaElement.
     */
    public final CursorState cacheFieldType = new IgnoredErrorHandler(this);
    public final CursorState conditionalFormatsType = new CountAttributeHandler(this);
    public final CursorState conditionalFormatType = new ScopedRule(this);
    public final CursorState slicerStylesType = new DefaultSlicerStyleBinder(this);
    public final CursorState slicerStyleElementsType = new ChildElementHandler(this);
    public final CursorState ignoredErrorsType = new ExtLstHandler(this);
    public final CursorState ignoredErrorType = new IgnoredErrorHandler2(this);
    public final CursorState protectedRangesType = new IgnoredErrorsHandler(this);
    public final CursorState protectedRangeType = new ProtectedRange(this);
    public final CursorState iconFilterType = new IconSetBinder(this);
    public final CursorState filterType = new ValAttributeState(this);
    public final CursorState customFiltersType = new CustomFiltersState(this);
    public final CursorState customFilterType = new CustomFilter(this);
    public final CursorState sortConditionType = new SortCondition(this);
    public final CursorState sourceConnectionType = new NamedEntry(this);
    public final CursorState listItemType = new ValAttributeHandler(this);
    public final CursorState listItemsType = new ExtensionListTransform(this);
    public final CursorState formControlPrType = new FormControlProperties(this);
    public final CursorState datastoreItemType = new IdAttributeHandler(this);
    public final CursorState slicersType = new ElementHandler2074(this);
    public final CursorState slicerType = new SlicerElement(this);
    public final CursorState slicerCacheDefinitionType = new NameSourceHandler(this);
    /**
     * Returned only through getType("CT_SlicerCacheData"). getTypeViaElement has no branch for the
     * "data" element name, so that element falls back to ElementContentType.
     */
    public final CursorState slicerCacheDataType = new ChoiceElementHandler(this);
    public final CursorState slicerCachePivotTablesType = new ChildSequenceHandler(this);
    public final CursorState slicerCachePivotTableType = new SheetEntry(this);
    public final CursorState olapSlicerCacheItemType = new SheetNameElement2(this);
    public final CursorState olapSlicerCacheItemParentType = new NumberedAttributeWriter(this);
    public final CursorState olapSlicerCacheRangeType = new StartItemHandler(this);
    public final CursorState olapSlicerCacheRangesType = new ParentElementHandler(this);
    public final CursorState olapSlicerCacheLevelDataType = new UniqueNameElementHandler(this);
    public final CursorState olapSlicerCacheLevelsDataType = new CountElementHandler(this);
    public final CursorState olapSlicerCacheType = new PivotCache(this);
    public final CursorState olapSlicerCacheSelectionsType = new CountedElementTransform(this);
    public final CursorState olapSlicerCacheSelectionType = new NameAttributeBinding(this);
    public final CursorState tabularSlicerCacheType = new PivotFieldBinding(this);
    public final CursorState tabularSlicerCacheItemsType = new TabularSlicerCacheItemsParser(this);
    /**
     * This is the last complex-type handler. The simple-type handlers that getType returns for ST_
     * names are declared further down, after getParentTransform.
     */
    public final CursorState tabularSlicerCacheItemType = new RowColumnMarker(this);

    /**
     * Resolves a schema type name (CT_ names for complex types, ST_ names for simple types) to the
     * handler for it. Every match returns a shared field, except null, which gets a new root
     * handler. An unknown name throws rather than returning a default. Each name is a distinct
     * literal, so at most one branch can match and the order of the tests does not change the
     * result.
     */
    @Override
    public final CursorState getType(String name) throws TransformException {
        // A null name stands for the root context. It gets a new ChildDispatchHandler on every
        // call, the same kind of state getSink uses for the root of a cursor, so callers never
        // share this object.
        if (name == null) {
            return new ChildDispatchHandler(this);
        }
        // Matching uses String.equals, so it is exact and case-sensitive.
        // "ct_ConditionalFormattings" would fall through to the exception.
        if (name.equals("CT_ConditionalFormattings")) {
            return conditionalFormattingsType;
        }
        if (name.equals("CT_ConditionalFormatting")) {
            return conditionalFormattingType;
        }
        if (name.equals("CT_DataValidations")) {
            return dataValidationsType;
        }
        if (name.equals("CT_DataValidationFormula")) {
            return dataValidationFormulaType;
        }
        if (name.equals("CT_DataValidation")) {
            return dataValidationType;
        }
        if (name.equals("CT_SparklineGroups")) {
            return sparklineGroupsType;
        }
        if (name.equals("CT_SparklineGroup")) {
            return sparklineGroupType;
        }
        if (name.equals("CT_Sparklines")) {
            return sparklinesType;
        }
        if (name.equals("CT_Sparkline")) {
            return sparklineType;
        }
        if (name.equals("CT_WorkbookPr")) {
            return workbookPrType;
        }
        if (name.equals("CT_SlicerRefs")) {
            return slicerRefsType;
        }
        if (name.equals("CT_SlicerRef")) {
            return slicerRefType;
        }
        if (name.equals("CT_SlicerCaches")) {
            return slicerCachesType;
        }
        if (name.equals("CT_SlicerCache")) {
            return slicerCacheType;
        }
        if (name.equals("CT_CalculatedMember")) {
            return calculatedMemberType;
        }
        if (name.equals("CT_TupleSet")) {
            return tupleSetType;
        }
        if (name.equals("CT_TupleSetHeaders")) {
            return tupleSetHeadersType;
        }
        if (name.equals("CT_TupleSetHeader")) {
            return tupleSetHeaderType;
        }
        if (name.equals("CT_TupleSetRows")) {
            return tupleSetRowsType;
        }
        if (name.equals("CT_TupleSetRow")) {
            return tupleSetRowType;
        }
        if (name.equals("CT_TupleSetRowItem")) {
            return tupleSetRowItemType;
        }
        if (name.equals("CT_SetLevels")) {
            return setLevelsType;
        }
        if (name.equals("CT_SetLevel")) {
            return setLevelType;
        }
        if (name.equals("CT_CacheHierarchy")) {
            return cacheHierarchyType;
        }
        if (name.equals("CT_DataField")) {
            return dataFieldType;
        }
        if (name.equals("CT_Cfvo")) {
            return cfvoType;
        }
        if (name.equals("CT_CfRule")) {
            return cfRuleType;
        }
        if (name.equals("CT_IconSet")) {
            return iconSetType;
        }
        if (name.equals("CT_ColorScale")) {
            return colorScaleType;
        }
        if (name.equals("CT_DataBar")) {
            return dataBarType;
        }
        if (name.equals("CT_PivotField")) {
            return pivotFieldType;
        }
        if (name.equals("CT_PivotTableDefinition")) {
            return pivotTableDefinitionType;
        }
        if (name.equals("CT_PivotCacheDefinition")) {
            return pivotCacheDefinitionType;
        }
        if (name.equals("CT_Connection")) {
            return connectionType;
        }
        if (name.equals("CT_Table")) {
            return tableType;
        }
        if (name.equals("CT_CfIcon")) {
            return cfIconType;
        }
        if (name.equals("CT_PivotEdits")) {
            return pivotEditsType;
        }
        if (name.equals("CT_PivotEdit")) {
            return pivotEditType;
        }
        if (name.equals("CT_PivotChanges")) {
            return pivotChangesType;
        }
        if (name.equals("CT_PivotChange")) {
            return pivotChangeType;
        }
        if (name.equals("CT_PivotUserEdit")) {
            return pivotUserEditType;
        }
        if (name.equals("CT_PivotEditValue")) {
            return pivotEditValueType;
        }
        if (name.equals("CT_TupleItems")) {
            return tupleItemsType;
        }
        if (name.equals("CT_SlicerStyle")) {
            return slicerStyleType;
        }
        if (name.equals("CT_SlicerStyleElement")) {
            return slicerStyleElementType;
        }
        if (name.equals("CT_OleItem")) {
            return oleItemType;
        }
        if (name.equals("CT_PivotHierarchy")) {
            return pivotHierarchyType;
        }
        if (name.equals("CT_CacheField")) {
            return cacheFieldType;
        }
        if (name.equals("CT_ConditionalFormats")) {
            return conditionalFormatsType;
        }
        if (name.equals("CT_ConditionalFormat")) {
            return conditionalFormatType;
        }
        if (name.equals("CT_SlicerStyles")) {
            return slicerStylesType;
        }
        if (name.equals("CT_SlicerStyleElements")) {
            return slicerStyleElementsType;
        }
        if (name.equals("CT_IgnoredErrors")) {
            return ignoredErrorsType;
        }
        if (name.equals("CT_IgnoredError")) {
            return ignoredErrorType;
        }
        if (name.equals("CT_ProtectedRanges")) {
            return protectedRangesType;
        }
        if (name.equals("CT_ProtectedRange")) {
            return protectedRangeType;
        }
        if (name.equals("CT_IconFilter")) {
            return iconFilterType;
        }
        if (name.equals("CT_Filter")) {
            return filterType;
        }
        if (name.equals("CT_CustomFilters")) {
            return customFiltersType;
        }
        if (name.equals("CT_CustomFilter")) {
            return customFilterType;
        }
        if (name.equals("CT_SortCondition")) {
            return sortConditionType;
        }
        if (name.equals("CT_SourceConnection")) {
            return sourceConnectionType;
        }
        if (name.equals("CT_ListItem")) {
            return listItemType;
        }
        if (name.equals("CT_ListItems")) {
            return listItemsType;
        }
        if (name.equals("CT_FormControlPr")) {
            return formControlPrType;
        }
        if (name.equals("CT_DatastoreItem")) {
            return datastoreItemType;
        }
        if (name.equals("CT_Slicers")) {
            return slicersType;
        }
        if (name.equals("CT_Slicer")) {
            return slicerType;
        }
        if (name.equals("CT_SlicerCacheDefinition")) {
            return slicerCacheDefinitionType;
        }
        if (name.equals("CT_SlicerCacheData")) {
            return slicerCacheDataType;
        }
        if (name.equals("CT_SlicerCachePivotTables")) {
            return slicerCachePivotTablesType;
        }
        if (name.equals("CT_SlicerCachePivotTable")) {
            return slicerCachePivotTableType;
        }
        if (name.equals("CT_OlapSlicerCacheItem")) {
            return olapSlicerCacheItemType;
        }
        if (name.equals("CT_OlapSlicerCacheItemParent")) {
            return olapSlicerCacheItemParentType;
        }
        if (name.equals("CT_OlapSlicerCacheRange")) {
            return olapSlicerCacheRangeType;
        }
        if (name.equals("CT_OlapSlicerCacheRanges")) {
            return olapSlicerCacheRangesType;
        }
        if (name.equals("CT_OlapSlicerCacheLevelData")) {
            return olapSlicerCacheLevelDataType;
        }
        if (name.equals("CT_OlapSlicerCacheLevelsData")) {
            return olapSlicerCacheLevelsDataType;
        }
        if (name.equals("CT_OlapSlicerCache")) {
            return olapSlicerCacheType;
        }
        if (name.equals("CT_OlapSlicerCacheSelections")) {
            return olapSlicerCacheSelectionsType;
        }
        if (name.equals("CT_OlapSlicerCacheSelection")) {
            return olapSlicerCacheSelectionType;
        }
        if (name.equals("CT_TabularSlicerCache")) {
            return tabularSlicerCacheType;
        }
        if (name.equals("CT_TabularSlicerCacheItems")) {
            return tabularSlicerCacheItemsType;
        }
        if (name.equals("CT_TabularSlicerCacheItem")) {
            return tabularSlicerCacheItemType;
        }
        // From here on the names are simple types (ST_). They return fields declared after
        // getParentTransform. Every instance initializer runs before the constructor returns, so
        // these fields are set whenever getType is called on a constructed transform.
        if (name.equals("ST_DispBlanksAs")) {
            return dispBlanksAsType;
        }
        if (name.equals("ST_SparklineAxisMinMax")) {
            return sparklineAxisMinMaxType;
        }
        if (name.equals("ST_SparklineType")) {
            return sparklineKindType;
        }
        if (name.equals("ST_PivotShowAs")) {
            return pivotShowAsType;
        }
        if (name.equals("ST_DataBarDirection")) {
            return dataBarDirectionType;
        }
        if (name.equals("ST_DataBarAxisPosition")) {
            return dataBarAxisPositionType;
        }
        if (name.equals("ST_CfvoType")) {
            return cfvoKindType;
        }
        if (name.equals("ST_IconSetType")) {
            return iconSetKindType;
        }
        if (name.equals("ST_PivotEditValueType")) {
            return pivotEditValueKindType;
        }
        if (name.equals("ST_AllocationMethod")) {
            return allocationMethodType;
        }
        if (name.equals("ST_SlicerStyleType")) {
            return slicerStyleKindType;
        }
        if (name.equals("ST_ObjectType")) {
            return objectKindType;
        }
        if (name.equals("ST_Checked")) {
            return checkedType;
        }
        if (name.equals("ST_DropStyle")) {
            return dropStyleType;
        }
        if (name.equals("ST_SelType")) {
            return selectionKindType;
        }
        if (name.equals("ST_EditValidation")) {
            return editValidationType;
        }
        if (name.equals("ST_OlapSlicerCacheSortOrder")) {
            return olapSortOrderType;
        }
        if (name.equals("ST_TabularSlicerCacheSortOrder")) {
            return tabularSortOrderType;
        }
        if (name.equals("ST_SlicerCacheCrossFilter")) {
            return slicerCacheCrossFilterType;
        }
        else {
            throw new TransformException("The type " + name + " cannot be found");
        }
    }

    /**
     * Returns the banded kind for a bare element name, in the same numbering getKind produces.
     * Most names land in the 2000 band (2000 + keyword id), but some use the band of the namespace
     * they belong to. The name must not be null, because name.equals is called on it first. Names
     * in keywordIds that are not listed here, such as "count" or "type", throw instead of
     * returning a number.
     */
    @Override
    public final int getNameId(String name) throws TransformException {
        if (name.equals("conditionalFormattings")) {
            return 2001;
        }
        if (name.equals("dataValidations")) {
            return 2002;
        }
        if (name.equals("sparklineGroups")) {
            return 2003;
        }
        if (name.equals("slicerList")) {
            return 2004;
        }
        if (name.equals("protectedRanges")) {
            return 2005;
        }
        if (name.equals("ignoredErrors")) {
            return 2006;
        }
        if (name.equals("conditionalFormatting")) {
            return 2007;
        }
        if (name.equals("cfRule")) {
            return 2008;
        }
        // Unlike its neighbours, sqref is in the 4000 band: 4000 + keyword 9 = 4009. This is the
        // kind getKind gives to sqref in the 2006 main namespace.
        if (name.equals("sqref")) {
            return 4009;
        }
        if (name.equals("extLst")) {
            return 2010;
        }
        if (name.equals("dataValidation")) {
            return 2012;
        }
        // Also in the 4000 band: "f" is keyword 17, so 4017. The nearby formula1 and formula2 stay
        // in the 2000 band (2018, 2019).
        if (name.equals("f")) {
            return 4017;
        }
        if (name.equals("formula1")) {
            return 2018;
        }
        if (name.equals("formula2")) {
            return 2019;
        }
        if (name.equals("sparklineGroup")) {
            return 2038;
        }
        if (name.equals("colorSeries")) {
            return 2039;
        }
        if (name.equals("colorNegative")) {
            return 2040;
        }
        if (name.equals("colorAxis")) {
            return 2041;
        }
        if (name.equals("colorMarkers")) {
            return 2042;
        }
        if (name.equals("colorFirst")) {
            return 2043;
        }
        if (name.equals("colorLast")) {
            return 2044;
        }
        if (name.equals("colorHigh")) {
            return 2045;
        }
        if (name.equals("colorLow")) {
            return 2046;
        }
        if (name.equals("sparklines")) {
            return 2047;
        }
        // Ids in this method follow keywordIds rather than the order of the tests: "sparkline" is
        // keyword 67, so 2067, even though the test before it gives 2047.
        if (name.equals("sparkline")) {
            return 2067;
        }
        if (name.equals("pivotCaches")) {
            return 2068;
        }
        if (name.equals("slicerCaches")) {
            return 2069;
        }
        if (name.equals("workbookPr")) {
            return 2070;
        }
        if (name.equals("slicer")) {
            return 2074;
        }
        if (name.equals("slicerCache")) {
            return 2076;
        }
        if (name.equals("calculatedMember")) {
            return 2077;
        }
        if (name.equals("tupleSet")) {
            return 2078;
        }
        if (name.equals("headers")) {
            return 2084;
        }
        if (name.equals("rows")) {
            return 2085;
        }
        if (name.equals("header")) {
            return 2088;
        }
        if (name.equals("row")) {
            return 2091;
        }
        if (name.equals("rowItem")) {
            return 2092;
        }
        if (name.equals("cacheHierarchy")) {
            return 2095;
        }
        if (name.equals("setLevel")) {
            return 2096;
        }
        if (name.equals("setLevels")) {
            return 2098;
        }
        if (name.equals("dataField")) {
            return 2101;
        }
        if (name.equals("colorScale")) {
            return 2124;
        }
        if (name.equals("dataBar")) {
            return 2125;
        }
        if (name.equals("iconSet")) {
            return 2126;
        }
        if (name.equals("dxf")) {
            return 2127;
        }
        if (name.equals("cfvo")) {
            return 2138;
        }
        if (name.equals("cfIcon")) {
            return 2139;
        }
        if (name.equals("color")) {
            return 2142;
        }
        if (name.equals("fillColor")) {
            return 2143;
        }
        if (name.equals("borderColor")) {
            return 2144;
        }
        if (name.equals("negativeFillColor")) {
            return 2145;
        }
        if (name.equals("negativeBorderColor")) {
            return 2146;
        }
        if (name.equals("axisColor")) {
            return 2147;
        }
        if (name.equals("pivotField")) {
            return 2156;
        }
        if (name.equals("pivotTableDefinition")) {
            return 2158;
        }
        if (name.equals("pivotEdits")) {
            return 2159;
        }
        if (name.equals("pivotChanges")) {
            return 2160;
        }
        if (name.equals("conditionalFormats")) {
            return 2161;
        }
        if (name.equals("pivotCacheDefinition")) {
            return 2172;
        }
        if (name.equals("connection")) {
            return 2178;
        }
        if (name.equals("calculatedMembers")) {
            return 2179;
        }
        if (name.equals("table")) {
            return 2182;
        }
        if (name.equals("pivotEdit")) {
            return 2205;
        }
        if (name.equals("userEdit")) {
            return 2206;
        }
        if (name.equals("tupleItems")) {
            return 2207;
        }
        if (name.equals("pivotArea")) {
            return 2208;
        }
        if (name.equals("pivotChange")) {
            return 2209;
        }
        if (name.equals("editValue")) {
            return 2210;
        }
        if (name.equals("tupleItem")) {
            return 2216;
        }
        if (name.equals("slicerStyleElements")) {
            return 2221;
        }
        if (name.equals("slicerStyles")) {
            return 2232;
        }
        if (name.equals("dxfs")) {
            return 2233;
        }
        if (name.equals("values")) {
            return 2234;
        }
        if (name.equals("oleItem")) {
            return 2238;
        }
        if (name.equals("pivotHierarchy")) {
            return 2239;
        }
        if (name.equals("cacheField")) {
            return 2240;
        }
        if (name.equals("conditionalFormat")) {
            return 2241;
        }
        if (name.equals("pivotAreas")) {
            return 2242;
        }
        if (name.equals("slicerStyle")) {
            return 2244;
        }
        if (name.equals("slicerStyleElement")) {
            return 2246;
        }
        // This test comes after higher ids, but because the names are distinct the order does not
        // matter. "id" is keyword 75, so 2075.
        if (name.equals("id")) {
            return 2075;
        }
        if (name.equals("ignoredError")) {
            return 2247;
        }
        if (name.equals("protectedRange")) {
            return 2256;
        }
        if (name.equals("iconFilter")) {
            return 2263;
        }
        if (name.equals("filter")) {
            return 2264;
        }
        if (name.equals("customFilters")) {
            return 2266;
        }
        if (name.equals("customFilter")) {
            return 2267;
        }
        if (name.equals("sortCondition")) {
            return 2273;
        }
        if (name.equals("sourceConnection")) {
            return 2274;
        }
        if (name.equals("formControlPr")) {
            return 2275;
        }
        if (name.equals("item")) {
            return 2276;
        }
        if (name.equals("itemLst")) {
            return 2277;
        }
        if (name.equals("datastoreItem")) {
            return 2323;
        }
        if (name.equals("slicers")) {
            return 2324;
        }
        if (name.equals("slicerCacheDefinition")) {
            return 2333;
        }
        if (name.equals("pivotTables")) {
            return 2334;
        }
        if (name.equals("data")) {
            return 2335;
        }
        if (name.equals("olap")) {
            return 2341;
        }
        if (name.equals("tabular")) {
            return 2342;
        }
        if (name.equals("pivotTable")) {
            return 2343;
        }
        // Short names such as "p" (345) and "i" (349) have element ids here, but "n", "c", "nd",
        // "x" and "s", also in keywordIds, have none and would throw.
        if (name.equals("p")) {
            return 2345;
        }
        if (name.equals("i")) {
            return 2349;
        }
        if (name.equals("range")) {
            return 2350;
        }
        if (name.equals("ranges")) {
            return 2351;
        }
        // Another test placed out of numeric order: "level" is keyword 329, so 2329, while
        // "levels" just below is 355, so 2355.
        if (name.equals("level")) {
            return 2329;
        }
        if (name.equals("levels")) {
            return 2355;
        }
        if (name.equals("selections")) {
            return 2356;
        }
        if (name.equals("selection")) {
            return 2357;
        }
        if (name.equals("items")) {
            return 2358;
        }
        // The markup-compatibility elements use the 12000 band: 12000 + 363 = 12363, matching
        // getKind for that namespace.
        if (name.equals("AlternateContent")) {
            return 12363;
        }
        if (name.equals("Choice")) {
            return 12364;
        }
        if (name.equals("Fallback")) {
            return 12365;
        }
        else {
            throw new TransformException("The element " + name + " cannot be found");
        }
    }

    /**
     * Chooses the handler for an element by its local name alone. Three names are resolved in
     * other namespaces through resolver.getForeignType, the listed names return this transform's
     * shared handlers, and anything else gets a new generic ElementContentType. Unlike getType, an
     * unknown name never throws here. The name must not be null, because equals is called on it.
     */
    @Override
    public final CursorState getTypeViaElement(TransformLookup resolver, String name) throws TransformException {
        {
            // Only elements that can start a subtree are listed. Nested elements such as "cfRule"
            // or "sparkline" have no branch here and reach the generic fallback unless a parent
            // handler resolves them another way.
            if (name.equals("conditionalFormattings")) {
                return conditionalFormattingsType;
            }
            if (name.equals("dataValidations")) {
                return dataValidationsType;
            }
            if (name.equals("sparklineGroups")) {
                return sparklineGroupsType;
            }
            // The element name and the type differ: "slicerList" uses the handler that getType
            // returns for CT_SlicerRefs.
            if (name.equals("slicerList")) {
                return slicerRefsType;
            }
            if (name.equals("protectedRanges")) {
                return protectedRangesType;
            }
            if (name.equals("ignoredErrors")) {
                return ignoredErrorsType;
            }
            if (name.equals("pivotCaches")) {
                // This type belongs to the main spreadsheet namespace, so the resolver supplies
                // the handler for it. Whatever getForeignType returns, or throws, passes straight
                // to the caller.
                return resolver.getForeignType(XmlNamespace.openxml_spreadsheet, "CT_PivotCaches");
            }
            if (name.equals("slicerCaches")) {
                return slicerCachesType;
            }
            if (name.equals("workbookPr")) {
                return workbookPrType;
            }
            if (name.equals("calculatedMember")) {
                return calculatedMemberType;
            }
            if (name.equals("cacheHierarchy")) {
                return cacheHierarchyType;
            }
            if (name.equals("dataField")) {
                return dataFieldType;
            }
            if (name.equals("pivotField")) {
                return pivotFieldType;
            }
            if (name.equals("pivotTableDefinition")) {
                return pivotTableDefinitionType;
            }
            if (name.equals("pivotCacheDefinition")) {
                return pivotCacheDefinitionType;
            }
            if (name.equals("connection")) {
                return connectionType;
            }
            if (name.equals("table")) {
                return tableType;
            }
            if (name.equals("slicerStyles")) {
                return slicerStylesType;
            }
            if (name.equals("dxfs")) {
                // As with pivotCaches, "dxfs" is typed by the main spreadsheet namespace's CT_Dxfs
                // through the resolver. Note that getNameId still gives this element 2233 in the
                // 2000 band.
                return resolver.getForeignType(XmlNamespace.openxml_spreadsheet, "CT_Dxfs");
            }
            if (name.equals("oleItem")) {
                return oleItemType;
            }
            if (name.equals("pivotHierarchy")) {
                return pivotHierarchyType;
            }
            if (name.equals("cacheField")) {
                return cacheFieldType;
            }
            if (name.equals("id")) {
                // The "id" element's value is typed as a GUID simple type from the shared-types
                // namespace, looked up through the resolver and not among this transform's own ST_
                // handlers.
                return resolver.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_Guid");
            }
            if (name.equals("iconFilter")) {
                return iconFilterType;
            }
            if (name.equals("filter")) {
                return filterType;
            }
            if (name.equals("customFilters")) {
                return customFiltersType;
            }
            if (name.equals("sortCondition")) {
                return sortConditionType;
            }
            if (name.equals("sourceConnection")) {
                return sourceConnectionType;
            }
            if (name.equals("formControlPr")) {
                return formControlPrType;
            }
            if (name.equals("datastoreItem")) {
                return datastoreItemType;
            }
            if (name.equals("slicers")) {
                return slicersType;
            }
            if (name.equals("slicerCacheDefinition")) {
                return slicerCacheDefinitionType;
            }
            // The fallback for every other name: a new ElementContentType tagged with this
            // transform's namespace on each call, so unmatched elements are not shared and no
            // exception is raised.
            return new ElementContentType(XmlNamespace.ms_2009_sheet_main);
        }
    }

    /**
     * The handler fields above, and the simple-type fields declared lower down, are all
     * initialised before this assignment runs. The parent may be null; this constructor stores
     * whatever it receives without checking.
     */
    public MS2009SheetMainTransform(ParentedTransform parent)
    {
        parentTransform = parent;
    }

    /**
     * Sets the stream this transform reads from.
     */
    @Override
    public void setSource(RandomAccessReader source) throws IOException {
        // Only stores the reference and does not read from it, so it cannot fail with IOException.
        // A later call replaces the stream for cursors created afterwards; cursors made earlier
        // keep the stream they were given.
        parentStream = source;
    }

    @Override
    public RandomAccessReader getParentStream() {
        // Returns the stream stored by setSource, or null if setSource has not been called.
        return parentStream;
    }

    @Override
    public DataSink getSink() throws IOException {
        // Creates a new cursor on every call, positioned at offset 0 of the stored stream with a
        // new root ChildDispatchHandler, so each caller walks the document from the beginning
        // without affecting other cursors. The stream is whatever setSource stored, which is null
        // before the first setSource call.
        return new XmlCursor(this, parentStream, 0L, new ChildDispatchHandler(this), 0);
    }

    @Override
    public void toSax(ContentHandler sink) throws IOException, SAXException {
        // Sends the whole document to a SAX ContentHandler. The steps are: wrap the handler in a
        // SAXOutputHandler, open a new cursor at the document start, attach the wrapper, then walk
        // the tree. Attaching must come before touchSubtree, or the walk would run without
        // delivering events to the SAX handler.
        SAXOutputHandler eventSink = new SAXOutputHandler(this);
        eventSink.setSink(sink);
        // The cast holds because getSink in this class always builds an XmlCursor, even though its
        // declared return type is DataSink.
        XmlCursor cursor = (XmlCursor) getSink();
        cursor.setEventHandler(eventSink);
        // Drives the walk from the root; the true argument is passed as given to XmlCursor. Any
        // IOException from reading the stream, or SAXException from the content handler,
        // propagates out of toSax.
        cursor.touchSubtree(true);
    }

    @Override
    public ParentedTransform getParentTransform() {
        // Returns the same reference the constructor stored, unless outside code has since
        // reassigned the public field.
        return parentTransform;
    }

    /**
     * Simple-type handlers that getType returns for ST_ names. Like the complex-type handlers,
     * each one is built once per transform with this transform passed in, and the same instance is
     * returned on every lookup. They are declared after the methods, but field initialisation in
     * textual order still sets them before the constructor body runs.
     */
    public final SimpleContentHandler3 dispBlanksAsType = new SimpleContentHandler3(this);
    public final EnumSimpleContentHandler sparklineAxisMinMaxType = new EnumSimpleContentHandler(this);
    public final SimpleEnumBinder sparklineKindType = new SimpleEnumBinder(this);
    public final SimpleContentHandler4 pivotShowAsType = new SimpleContentHandler4(this);
    public final SimpleContentHandler5 dataBarDirectionType = new SimpleContentHandler5(this);
    public final EnumSimpleContentHandler2 dataBarAxisPositionType = new EnumSimpleContentHandler2(this);
    public final SimpleContentHandler cfvoKindType = new SimpleContentHandler(this);
    public final SimpleEnumContentHandler iconSetKindType = new SimpleEnumContentHandler(this);
    public final EnumValueHandler pivotEditValueKindType = new EnumValueHandler(this);
    /**
     * Returned for ST_AllocationMethod; match it by the name getType uses rather than by this
     * handler's class.
     */
    public final CustomFilterOperator allocationMethodType = new CustomFilterOperator(this);
    public final SimpleEnumBinderAlt slicerStyleKindType = new SimpleEnumBinderAlt(this);
    public final SimpleContentHandlerB objectKindType = new SimpleContentHandlerB(this);
    public final SimpleEnumAltHandler checkedType = new SimpleEnumAltHandler(this);
    public final SimpleContentHandler2 dropStyleType = new SimpleContentHandler2(this);
    public final SimpleContentHandlerA selectionKindType = new SimpleContentHandlerA(this);
    public final SimpleContentHandlerC editValidationType = new SimpleContentHandlerC(this);
    public final EnumContentHandler olapSortOrderType = new EnumContentHandler(this);
    public final EnumerationElement tabularSortOrderType = new EnumerationElement(this);
    /**
     * This is the last simple-type handler. getType has a branch for each of the nineteen fields
     * from dispBlanksAsType down to here.
     */
    public final SimpleEnumHandler slicerCacheCrossFilterType = new SimpleEnumHandler(this);
    CursorState spareType1 = null;
    CursorState spareType2 = null;
    CursorState spareType3 = null;
    CursorState spareType4 = null;
    CursorState spareType5 = null;
    CursorState spareType6 = null;
    CursorState spareType7 = null;
    CursorState spareType8 = null;
    CursorState spareType9 = null;
    CursorState spareType10 = null;
    CursorState spareType11 = null;
    CursorState spareType12 = null;
    CursorState spareType13 = null;
    CursorState spareType14 = null;
    CursorState spareType15 = null;
    CursorState spareType16 = null;
    CursorState spareType17 = null;
    CursorState spareType18 = null;
    CursorState spareType19 = null;
    CursorState spareType20 = null;
    CursorState spareType21 = null;
    CursorState spareType22 = null;
    CursorState spareType23 = null;
    CursorState spareType24 = null;
    CursorState spareType25 = null;
    CursorState spareType26 = null;
    /**
     * Each of these fields starts at -1, a value below every result of getKind or getNameId, since
     * both return 0 or more. So -1 cannot be mistaken for a real kind or name id.
     */
    int currentNameId = -1;
    int currentKind = -1;
    int currentTypeId = -1;
    int pendingNameId = -1;
    int pendingKind = -1;
    CursorState formulaType = null;

    @Override
    public XmlNamespace getNamespace() {
        // The value returned here is the namespace that getKind puts in the 2000 band. Names from
        // this transform's own elements therefore get numbers between 2000 and 2365, and
        // getTypeViaElement tags its fallback with this same namespace.
        return XmlNamespace.ms_2009_sheet_main;
    }
}
