/*
 * Maps the element and type names of the ms_2010_sheet_main XML namespace to numeric kinds and to
 * CursorState handler objects, and produces an XmlCursor that reads a stream through them. A
 * caller stores the input with setSource, then either takes a cursor from getSink or calls toSax,
 * which drives a cursor so its events reach a SAX ContentHandler through a SAXOutputHandler.
 * getKind turns a name held in a StringBuffer into a number: it looks the name up in the static
 * kindsByName table and adds a fixed offset for its namespace. getNameId, getType and
 * getTypeViaElement resolve element and type names to those ids and to the handler objects each
 * instance builds for itself. The local numbers in kindsByName, the elementNames array and the ids
 * in getNameId must stay in step, since the same number appears in all three.
 */
package net.solbero.transform.xsd.ms2010.sheet.main;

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
 * Each instance owns its own set of handlers, one per named complex or simple type, and each
 * handler holds a reference back to this transform. The name tables are static and shared by all
 * instances.
 */
public final class MS2010SheetMainTransform extends XMLTransform
    implements CursorProducingTransform, StreamConsumingTransform {
    CursorState extensionListType = null;
    CursorState formulaType = null;
    CursorState xstringType = null;
    int formulaNameId = -1;
    /**
     * Assigned in the constructor body. That body runs after the handler fields further down are
     * initialized, so while those handlers are being constructed this field is still null.
     */
    public ParentedTransform parentTransform = null;
    /**
     * Reader that getSink hands to every new cursor. It is null until setSource is called.
     */
    private RandomAccessReader source;
    char [] charBuffer = new char [1024];

    /**
     * Shared by all instances. It maps a local element name to a kind from 1 to 200. The static
     * block below fills it once, and lookupKind only reads it. A name with no entry gets kind 0.
     */
    static HashMap<String, Integer> kindsByName = new HashMap<String, Integer>();
    /**
     * Indexed by kind: elementNames[k] is the name that kindsByName maps to k, so
     * elementNames[170] is timeline. Slot 0 holds a placeholder for kind 0, which lookupKind
     * returns for unknown names. The last slot, 201, holds an empty string with no map entry. A
     * new name must be added to both tables at the same number.
     */
    final public static String elementNames[] = new String [] {
	"Not an element!",
	"slicerCaches",
	"tableSlicerCache",
	"extLst",
	"tableId",
	"column",
	"sortOrder",
	"customListSort",
	"crossFilter",
	"slicerCacheHideItemsWithNoData",
	"slicerCacheOlapLevelName",
	"count",
	"uniqueName",
	"slicerCachePivotTables",
	"pivotCaches",
	"pivotTableReferences",
	"pivotTableReference",
	"id",
	"queryTable",
	"clipped",
	"sourceDataName",
	"drillThrough",
	"webExtensions",
	"webExtension",
	"f",
	"appRef",
	"timelineCacheRefs",
	"timelineCacheRef",
	"timelineRefs",
	"timelineRef",
	"timelineCachePivotCaches",
	"chartTrackingRefBase",
	"workbookPr",
	"timelineStyles",
	"timelineStyle",
	"defaultTimelineStyle",
	"timelineStyleElement",
	"timelineStyleElements",
	"name",
	"type",
	"dxfId",
	"selectionLabel",
	"timeLevel",
	"periodLabel1",
	"periodLabel2",
	"selectedTimeBlock",
	"unselectedTimeBlock",
	"selectedTimeBlockSpace",
	"dxfs",
	"connection",
	"headers",
	"sourceName",
	"dbTable",
	"text",
	"dbTables",
	"dbCommand",
	"textPr",
	"modelTextPr",
	"rangePr",
	"oledbPr",
	"dataFeedPr",
	"model",
	"excludeFromRefreshAll",
	"autoDelete",
	"usedByAddin",
	"default",
	"number",
	"percent",
	"calculatedMember",
	"measureGroup",
	"numberFormat",
	"measure",
	"pivotTableUISettings",
	"activeTabTopLevelEntity",
	"relNeededHidden",
	"pivotFilter",
	"useWholeDay",
	"cachedUniqueNames",
	"cachedUniqueName",
	"index",
	"aggregatedColumn",
	"cacheHierarchy",
	"timelinePivotCacheDefinition",
	"timelineData",
	"pivotCacheIdVersion",
	"cacheIdSupportedVersion",
	"cacheIdCreatedVersion",
	"modelTable",
	"fromTable",
	"fromColumn",
	"toTable",
	"toColumn",
	"modelRelationship",
	"modelTables",
	"modelRelationships",
	"minVersionLoad",
	"dataModel",
	"pivotTableData",
	"pivotRow",
	"rowCount",
	"columnCount",
	"cacheId",
	"c",
	"r",
	"v",
	"x",
	"i",
	"t",
	"in",
	"bc",
	"fc",
	"un",
	"st",
	"b",
	"n",
	"e",
	"str",
	"d",
	"bl",
	"serverFormat",
	"pivotCacheDecoupled",
	"decoupled",
	"dataField",
	"isCountDistinct",
	"survey",
	"surveyPr",
	"titlePr",
	"descriptionPr",
	"questions",
	"guid",
	"title",
	"description",
	"questionsPr",
	"question",
	"questionPr",
	"binding",
	"format",
	"helpText",
	"required",
	"defaultValue",
	"decimalPlaces",
	"rowSource",
	"cssClass",
	"bottom",
	"top",
	"left",
	"right",
	"width",
	"height",
	"position",
	"checkBox",
	"choice",
	"date",
	"time",
	"multipleLinesOfText",
	"singleLineOfText",
	"generalDate",
	"longDate",
	"shortDate",
	"longTime",
	"shortTime",
	"generalNumber",
	"standard",
	"fixed",
	"currency",
	"absolute",
	"relative",
	"static",
	"inherit",
	"timelines",
	"timeline",
	"cache",
	"caption",
	"showHeader",
	"showSelectionLabel",
	"showTimeLevel",
	"showHorizontalScrollbar",
	"level",
	"selectionLevel",
	"scrollPosition",
	"style",
	"timelineCacheDefinition",
	"pivotTables",
	"state",
	"timelinePivotFilter",
	"pivotTable",
	"tabId",
	"startDate",
	"endDate",
	"selection",
	"bounds",
	"singleRangeFilterState",
	"minimalRefreshVersion",
	"lastRefreshVersion",
	"pivotCacheId",
	"filterType",
	"autoFilter",
	"fld",
	"AlternateContent",
	"Choice",
	"Fallback",
	""
    };

    /**
     * The handler fields declared below are already built when this body runs, because Java runs
     * instance field initializers before the constructor body.
     */
    public MS2010SheetMainTransform (ParentedTransform parentTransform) {
	this.parentTransform = parentTransform;
    }

    static {
	// Numbers follow the order of elementNames, starting at 1. getKind adds a namespace offset to
	// them, and getNameId returns the same sums, so renumbering an entry here changes the ids
	// there too.
	kindsByName.put ("slicerCaches", 1);
	kindsByName.put ("tableSlicerCache", 2);
	kindsByName.put ("extLst", 3);
	kindsByName.put ("tableId", 4);
	kindsByName.put ("column", 5);
	kindsByName.put ("sortOrder", 6);
	kindsByName.put ("customListSort", 7);
	kindsByName.put ("crossFilter", 8);
	kindsByName.put ("slicerCacheHideItemsWithNoData", 9);
	kindsByName.put ("slicerCacheOlapLevelName", 10);
	kindsByName.put ("count", 11);
	kindsByName.put ("uniqueName", 12);
	kindsByName.put ("slicerCachePivotTables", 13);
	kindsByName.put ("pivotCaches", 14);
	kindsByName.put ("pivotTableReferences", 15);
	kindsByName.put ("pivotTableReference", 16);
	kindsByName.put ("id", 17);
	kindsByName.put ("queryTable", 18);
	kindsByName.put ("clipped", 19);
	kindsByName.put ("sourceDataName", 20);
	kindsByName.put ("drillThrough", 21);
	kindsByName.put ("webExtensions", 22);
	kindsByName.put ("webExtension", 23);
	kindsByName.put ("f", 24);
	kindsByName.put ("appRef", 25);
	kindsByName.put ("timelineCacheRefs", 26);
	kindsByName.put ("timelineCacheRef", 27);
	kindsByName.put ("timelineRefs", 28);
	kindsByName.put ("timelineRef", 29);
	kindsByName.put ("timelineCachePivotCaches", 30);
	kindsByName.put ("chartTrackingRefBase", 31);
	kindsByName.put ("workbookPr", 32);
	kindsByName.put ("timelineStyles", 33);
	kindsByName.put ("timelineStyle", 34);
	kindsByName.put ("defaultTimelineStyle", 35);
	kindsByName.put ("timelineStyleElement", 36);
	kindsByName.put ("timelineStyleElements", 37);
	kindsByName.put ("name", 38);
	kindsByName.put ("type", 39);
	kindsByName.put ("dxfId", 40);
	kindsByName.put ("selectionLabel", 41);
	kindsByName.put ("timeLevel", 42);
	kindsByName.put ("periodLabel1", 43);
	kindsByName.put ("periodLabel2", 44);
	kindsByName.put ("selectedTimeBlock", 45);
	kindsByName.put ("unselectedTimeBlock", 46);
	kindsByName.put ("selectedTimeBlockSpace", 47);
	kindsByName.put ("dxfs", 48);
	kindsByName.put ("connection", 49);
	kindsByName.put ("headers", 50);
	kindsByName.put ("sourceName", 51);
	kindsByName.put ("dbTable", 52);
	kindsByName.put ("text", 53);
	kindsByName.put ("dbTables", 54);
	kindsByName.put ("dbCommand", 55);
	kindsByName.put ("textPr", 56);
	kindsByName.put ("modelTextPr", 57);
	kindsByName.put ("rangePr", 58);
	kindsByName.put ("oledbPr", 59);
	kindsByName.put ("dataFeedPr", 60);
	kindsByName.put ("model", 61);
	kindsByName.put ("excludeFromRefreshAll", 62);
	kindsByName.put ("autoDelete", 63);
	kindsByName.put ("usedByAddin", 64);
	kindsByName.put ("default", 65);
	kindsByName.put ("number", 66);
	kindsByName.put ("percent", 67);
	kindsByName.put ("calculatedMember", 68);
	kindsByName.put ("measureGroup", 69);
	kindsByName.put ("numberFormat", 70);
	kindsByName.put ("measure", 71);
	kindsByName.put ("pivotTableUISettings", 72);
	kindsByName.put ("activeTabTopLevelEntity", 73);
	kindsByName.put ("relNeededHidden", 74);
	kindsByName.put ("pivotFilter", 75);
	kindsByName.put ("useWholeDay", 76);
	kindsByName.put ("cachedUniqueNames", 77);
	kindsByName.put ("cachedUniqueName", 78);
	kindsByName.put ("index", 79);
	kindsByName.put ("aggregatedColumn", 80);
	kindsByName.put ("cacheHierarchy", 81);
	kindsByName.put ("timelinePivotCacheDefinition", 82);
	kindsByName.put ("timelineData", 83);
	kindsByName.put ("pivotCacheIdVersion", 84);
	kindsByName.put ("cacheIdSupportedVersion", 85);
	kindsByName.put ("cacheIdCreatedVersion", 86);
	kindsByName.put ("modelTable", 87);
	kindsByName.put ("fromTable", 88);
	kindsByName.put ("fromColumn", 89);
	kindsByName.put ("toTable", 90);
	kindsByName.put ("toColumn", 91);
	kindsByName.put ("modelRelationship", 92);
	kindsByName.put ("modelTables", 93);
	kindsByName.put ("modelRelationships", 94);
	kindsByName.put ("minVersionLoad", 95);
	kindsByName.put ("dataModel", 96);
	kindsByName.put ("pivotTableData", 97);
	kindsByName.put ("pivotRow", 98);
	kindsByName.put ("rowCount", 99);
	kindsByName.put ("columnCount", 100);
	kindsByName.put ("cacheId", 101);
	// Single-letter names get kinds like any other. Among the entries from here to bl, getNameId
	// gives ids only to c, v and x (2102, 2104 and 2105).
	kindsByName.put ("c", 102);
	kindsByName.put ("r", 103);
	kindsByName.put ("v", 104);
	kindsByName.put ("x", 105);
	kindsByName.put ("i", 106);
	kindsByName.put ("t", 107);
	kindsByName.put ("in", 108);
	kindsByName.put ("bc", 109);
	kindsByName.put ("fc", 110);
	kindsByName.put ("un", 111);
	kindsByName.put ("st", 112);
	kindsByName.put ("b", 113);
	kindsByName.put ("n", 114);
	kindsByName.put ("e", 115);
	kindsByName.put ("str", 116);
	kindsByName.put ("d", 117);
	kindsByName.put ("bl", 118);
	kindsByName.put ("serverFormat", 119);
	kindsByName.put ("pivotCacheDecoupled", 120);
	kindsByName.put ("decoupled", 121);
	kindsByName.put ("dataField", 122);
	kindsByName.put ("isCountDistinct", 123);
	kindsByName.put ("survey", 124);
	kindsByName.put ("surveyPr", 125);
	kindsByName.put ("titlePr", 126);
	kindsByName.put ("descriptionPr", 127);
	kindsByName.put ("questions", 128);
	kindsByName.put ("guid", 129);
	kindsByName.put ("title", 130);
	kindsByName.put ("description", 131);
	kindsByName.put ("questionsPr", 132);
	kindsByName.put ("question", 133);
	kindsByName.put ("questionPr", 134);
	kindsByName.put ("binding", 135);
	kindsByName.put ("format", 136);
	kindsByName.put ("helpText", 137);
	kindsByName.put ("required", 138);
	kindsByName.put ("defaultValue", 139);
	kindsByName.put ("decimalPlaces", 140);
	kindsByName.put ("rowSource", 141);
	kindsByName.put ("cssClass", 142);
	kindsByName.put ("bottom", 143);
	kindsByName.put ("top", 144);
	kindsByName.put ("left", 145);
	kindsByName.put ("right", 146);
	kindsByName.put ("width", 147);
	kindsByName.put ("height", 148);
	kindsByName.put ("position", 149);
	kindsByName.put ("checkBox", 150);
	kindsByName.put ("choice", 151);
	kindsByName.put ("date", 152);
	kindsByName.put ("time", 153);
	kindsByName.put ("multipleLinesOfText", 154);
	kindsByName.put ("singleLineOfText", 155);
	kindsByName.put ("generalDate", 156);
	kindsByName.put ("longDate", 157);
	kindsByName.put ("shortDate", 158);
	kindsByName.put ("longTime", 159);
	kindsByName.put ("shortTime", 160);
	kindsByName.put ("generalNumber", 161);
	kindsByName.put ("standard", 162);
	kindsByName.put ("fixed", 163);
	kindsByName.put ("currency", 164);
	kindsByName.put ("absolute", 165);
	kindsByName.put ("relative", 166);
	kindsByName.put ("static", 167);
	kindsByName.put ("inherit", 168);
	kindsByName.put ("timelines", 169);
	kindsByName.put ("timeline", 170);
	kindsByName.put ("cache", 171);
	kindsByName.put ("caption", 172);
	kindsByName.put ("showHeader", 173);
	kindsByName.put ("showSelectionLabel", 174);
	kindsByName.put ("showTimeLevel", 175);
	kindsByName.put ("showHorizontalScrollbar", 176);
	kindsByName.put ("level", 177);
	kindsByName.put ("selectionLevel", 178);
	kindsByName.put ("scrollPosition", 179);
	kindsByName.put ("style", 180);
	kindsByName.put ("timelineCacheDefinition", 181);
	kindsByName.put ("pivotTables", 182);
	kindsByName.put ("state", 183);
	kindsByName.put ("timelinePivotFilter", 184);
	kindsByName.put ("pivotTable", 185);
	kindsByName.put ("tabId", 186);
	kindsByName.put ("startDate", 187);
	kindsByName.put ("endDate", 188);
	kindsByName.put ("selection", 189);
	kindsByName.put ("bounds", 190);
	kindsByName.put ("singleRangeFilterState", 191);
	kindsByName.put ("minimalRefreshVersion", 192);
	kindsByName.put ("lastRefreshVersion", 193);
	kindsByName.put ("pivotCacheId", 194);
	kindsByName.put ("filterType", 195);
	kindsByName.put ("autoFilter", 196);
	kindsByName.put ("fld", 197);
	// getNameId places these three in the 12000 range, for the markup compatibility namespace; for
	// example AlternateContent is 198 + 12000 = 12198.
	kindsByName.put ("AlternateContent", 198);
	kindsByName.put ("Choice", 199);
	kindsByName.put ("Fallback", 200);
    }
    /**
     * Only stores the reader; nothing is read here. Each cursor getSink creates afterwards uses
     * this reader, and getParentStream returns it.
     */
    @Override
    public void setSource (RandomAccessReader source)
	throws IOException {
	this.source = source;
    }
    @Override
    public RandomAccessReader getParentStream () {
	// Returns the reader setSource stored, or null if setSource has not been called.
	return this.source;
    }
    /**
     * The third argument is used as a length, not an end index: the name is the elementEnd
     * characters starting at elementStart. With sb = "x:timeline", elementStart 2 and elementEnd
     * 8, the substring is timeline and the kind is 170. A name not in kindsByName gives 0, and so
     * does a prefixed name, since the map holds no prefixes. A span running past the end of sb
     * makes substring throw StringIndexOutOfBoundsException.
     */
    public int lookupKind (StringBuffer sb, int elementStart, int elementEnd) throws TransformException {
	String name = sb.substring (elementStart, elementStart + elementEnd);
	Integer kind = kindsByName.get (name);
	if (kind == null) {
	    return 0;
	}
	// The boxed Integer from the map is unboxed here; the null case has already returned 0.
	return kind;
    }
    // Each namespace shifts the local element kind into its own numeric range.
    @Override
    public int getKind (XmlNamespace ns, StringBuffer sb, int elementStart, int elementEnd) throws TransformException {
	// Local kinds run from 0 to 200, so the ranges 2000 to 2200, 4000 to 4200, 8000 to 8200 and
	// 12000 to 12200 never overlap. An unknown name in a known namespace still gets the bare
	// offset, e.g. 0 + 2000 = 2000 for an unrecognised element of ms_2010_sheet_main.
	int kind = lookupKind (sb, elementStart, elementEnd);
	// With no namespace the bare kind is returned, so f gives 24 here but 8024 under
	// ms_2006_excel_main.
	if (ns == XmlNamespace.unknownNamespace) {
	    return kind;
	}
	// timeline here gives 170 + 2000 = 2170, the same value getNameId returns for it.
	if (ns == XmlNamespace.ms_2010_sheet_main) {
	    return kind + 2000;
	}
	if (ns == XmlNamespace.openxml_office_relref) {
	    return kind + 4000;
	}
	if (ns == XmlNamespace.ms_2006_excel_main) {
	    return kind + 8000;
	}
	if (ns == XmlNamespace.openxml_markup_compatibility) {
	    return kind + 12000;
	}
	// Any other namespace yields 0 whatever the name, the same value an unknown name gets with no
	// namespace.
	return 0;
    }

    /**
     * Builds a new XmlCursor on every call. It starts at offset 0 of the stored source, with a
     * fresh SheetMainChildDispatcher as its starting state, so cursors from separate calls share
     * no position or dispatcher. It uses whatever source setSource last stored, which is null
     * before any such call.
     */
    @Override
    public DataSink getSink () throws IOException {
	return new XmlCursor (this, this.source, 0L, new SheetMainChildDispatcher (this), 0);
    }
    /**
     * Sends the input to contentHandler. A SAXOutputHandler bound to this transform is pointed at
     * contentHandler and set as the event handler of a new cursor. touchSubtree(true) is then
     * called to drive that cursor. Each call starts again at offset 0.
     */
    @Override
    public void toSax(ContentHandler contentHandler) throws IOException, SAXException {
	SAXOutputHandler handler = new SAXOutputHandler(this);
	handler.setSink(contentHandler);
	// The cast holds because getSink always returns an XmlCursor.
	XmlCursor sink = (XmlCursor) getSink();
	// The handler is attached before touchSubtree is called, so it is in place when the cursor is
	// driven.
	sink.setEventHandler(handler);
	sink.touchSubtree(true);
    }
    /**
     * Returns the transform given to the constructor.
     */
    @Override
    public ParentedTransform getParentTransform () {
	return this.parentTransform;
    }

    /**
     * Resolves schema type names to handlers: CT_ names to complex-type fields, ST_ names to
     * simple-type fields. A given name returns the same object on every call, so any state a
     * handler keeps is shared by all its uses within this transform. A null name instead gets a
     * new SheetMainChildDispatcher, the same kind of start state getSink uses. Names not listed
     * throw TransformException.
     */
    @Override
    public CursorState getType (String name) throws TransformException {
	if (name == null) {
	    return new SheetMainChildDispatcher (this);
	}
	// Matching is by exact string, so a misspelt or differently cased name falls through every
	// test to the final throw.
	if (name.equals ("CT_TableSlicerCache")) {
	    return tableSlicerCacheType;
	}
	if (name.equals ("CT_SlicerCacheHideNoData")) {
	    return slicerCacheHideNoDataType;
	}
	if (name.equals ("CT_SlicerCacheOlapLevelName")) {
	    return slicerCacheOlapLevelNameType;
	}
	if (name.equals ("CT_PivotTableReferences")) {
	    return pivotTableReferencesType;
	}
	if (name.equals ("CT_PivotTableReference")) {
	    return pivotTableReferenceType;
	}
	if (name.equals ("CT_QueryTable")) {
	    return queryTableType;
	}
	if (name.equals ("CT_WebExtensions")) {
	    return webExtensionsType;
	}
	if (name.equals ("CT_WebExtension")) {
	    return webExtensionType;
	}
	if (name.equals ("CT_TimelineCacheRefs")) {
	    return timelineCacheRefsType;
	}
	if (name.equals ("CT_TimelineCacheRef")) {
	    return timelineCacheRefType;
	}
	if (name.equals ("CT_TimelineRefs")) {
	    return timelineRefsType;
	}
	if (name.equals ("CT_TimelineRef")) {
	    return timelineRefType;
	}
	if (name.equals ("CT_WorkbookPr")) {
	    return workbookPrType;
	}
	if (name.equals ("CT_TimelineStyles")) {
	    return timelineStylesType;
	}
	if (name.equals ("CT_TimelineStyleElements")) {
	    return timelineStyleElementsType;
	}
	if (name.equals ("CT_TimelineStyle")) {
	    return timelineStyleType;
	}
	if (name.equals ("CT_TimelineStyleElement")) {
	    return timelineStyleElementType;
	}
	if (name.equals ("CT_ModelTextPr")) {
	    return modelTextPrType;
	}
	if (name.equals ("CT_RangePr")) {
	    return rangePrType;
	}
	if (name.equals ("CT_DbTable")) {
	    return dbTableType;
	}
	if (name.equals ("CT_DbTables")) {
	    return dbTablesType;
	}
	if (name.equals ("CT_DbCommand")) {
	    return dbCommandType;
	}
	if (name.equals ("CT_OledbPr")) {
	    return oledbPrType;
	}
	if (name.equals ("CT_DataFeedPr")) {
	    return dataFeedPrType;
	}
	if (name.equals ("CT_Connection")) {
	    return connectionType;
	}
	// CT_CalculatedMemberExt and CT_CalculatedMember are separate handlers. getTypeViaElement
	// reaches only the second, through the calculatedMember element.
	if (name.equals ("CT_CalculatedMemberExt")) {
	    return calculatedMemberExtType;
	}
	if (name.equals ("CT_CalculatedMember")) {
	    return calculatedMemberType;
	}
	if (name.equals ("CT_PivotTableUISettings")) {
	    return pivotTableUISettingsType;
	}
	if (name.equals ("CT_FieldListActiveTabTopLevelEntity")) {
	    return fieldListActiveTabTopLevelEntityType;
	}
	if (name.equals ("CT_PivotFilter")) {
	    return pivotFilterType;
	}
	if (name.equals ("CT_CachedUniqueNames")) {
	    return cachedUniqueNamesType;
	}
	if (name.equals ("CT_CachedUniqueName")) {
	    return cachedUniqueNameType;
	}
	if (name.equals ("CT_CacheHierarchy")) {
	    return cacheHierarchyType;
	}
	if (name.equals ("CT_TimelinePivotCacheDefinition")) {
	    return timelinePivotCacheDefinitionType;
	}
	if (name.equals ("CT_PivotCacheIdVersion")) {
	    return pivotCacheIdVersionType;
	}
	if (name.equals ("CT_ModelTable")) {
	    return modelTableType;
	}
	if (name.equals ("CT_ModelTables")) {
	    return modelTablesType;
	}
	if (name.equals ("CT_ModelRelationship")) {
	    return modelRelationshipType;
	}
	if (name.equals ("CT_ModelRelationships")) {
	    return modelRelationshipsType;
	}
	if (name.equals ("CT_DataModel")) {
	    return dataModelType;
	}
	if (name.equals ("CT_PivotTableData")) {
	    return pivotTableDataType;
	}
	if (name.equals ("CT_PivotRow")) {
	    return pivotRowType;
	}
	if (name.equals ("CT_PivotValueCell")) {
	    return pivotValueCellType;
	}
	if (name.equals ("CT_PivotValueCellExtra")) {
	    return pivotValueCellExtraType;
	}
	if (name.equals ("CT_PivotTableServerFormats")) {
	    return pivotTableServerFormatsType;
	}
	if (name.equals ("CT_PivotCacheDecoupled")) {
	    return pivotCacheDecoupledType;
	}
	if (name.equals ("CT_DataField")) {
	    return dataFieldType;
	}
	if (name.equals ("CT_Survey")) {
	    return surveyType;
	}
	if (name.equals ("CT_SurveyQuestions")) {
	    return surveyQuestionsType;
	}
	if (name.equals ("CT_SurveyQuestion")) {
	    return surveyQuestionType;
	}
	if (name.equals ("CT_SurveyElementPr")) {
	    return surveyElementPrType;
	}
	if (name.equals ("CT_Timelines")) {
	    return timelinesType;
	}
	if (name.equals ("CT_Timeline")) {
	    return timelineType;
	}
	if (name.equals ("CT_TimelineCacheDefinition")) {
	    return timelineCacheDefinitionType;
	}
	if (name.equals ("CT_TimelineCachePivotTables")) {
	    return timelineCachePivotTablesType;
	}
	if (name.equals ("CT_TimelineCachePivotTable")) {
	    return timelineCachePivotTableType;
	}
	if (name.equals ("CT_TimelineRange")) {
	    return timelineRangeType;
	}
	if (name.equals ("CT_TimelineState")) {
	    return timelineStateType;
	}
	if (name.equals ("CT_TimelinePivotFilter")) {
	    return timelinePivotFilterType;
	}
	// From here on, ST_ simple-type names map to the fields declared with their own enum handler
	// classes.
	if (name.equals ("ST_TimelineStyleType")) {
	    return timelineStyleTypeSimpleType;
	}
	if (name.equals ("ST_CalcMemNumberFormat")) {
	    return calcMemNumberFormatType;
	}
	if (name.equals ("ST_SXVCellType")) {
	    return sxvCellTypeType;
	}
	if (name.equals ("ST_QuestionType")) {
	    return questionTypeType;
	}
	if (name.equals ("ST_QuestionFormat")) {
	    return questionFormatType;
	}
	if (name.equals ("ST_SurveyPosition")) {
	    return surveyPositionType;
	}
	// An unknown name is an error here, whereas getTypeViaElement falls back to a default handler
	// instead.
	throw new TransformException ("The type " + name + " cannot be found");
    }
    /**
     * Gives the global id of an element name: its local kind from kindsByName plus the offset
     * getKind adds for that element's namespace. Most names belong to ms_2010_sheet_main and land
     * in the 2000 range, e.g. pivotRow is 98 + 2000 = 2098. Only the names listed have ids. Other
     * names in elementNames, such as tableId or count, throw TransformException.
     */
    @Override
    public int getNameId(String s) throws TransformException {
	
	if (s.equals ("slicerCaches"))
	    return 2001;
	
	if (s.equals ("tableSlicerCache"))
	    return 2002;
	
	if (s.equals ("extLst"))
	    return 2003;
	
	if (s.equals ("slicerCacheHideItemsWithNoData"))
	    return 2009;
	
	if (s.equals ("slicerCacheOlapLevelName"))
	    return 2010;
	
	if (s.equals ("slicerCachePivotTables"))
	    return 2013;
	
	if (s.equals ("pivotCaches"))
	    return 2014;
	
	if (s.equals ("pivotTableReferences"))
	    return 2015;
	
	if (s.equals ("pivotTableReference"))
	    return 2016;
	
	if (s.equals ("queryTable"))
	    return 2018;
	
	if (s.equals ("webExtensions"))
	    return 2022;
	
	if (s.equals ("webExtension"))
	    return 2023;
	
	// f is the only name placed in the ms_2006_excel_main range: 24 + 8000.
	if (s.equals ("f"))
	    return 8024;
	
	if (s.equals ("timelineCacheRefs"))
	    return 2026;
	
	if (s.equals ("timelineCacheRef"))
	    return 2027;
	
	if (s.equals ("timelineRefs"))
	    return 2028;
	
	if (s.equals ("timelineRef"))
	    return 2029;
	
	if (s.equals ("timelineCachePivotCaches"))
	    return 2030;
	
	if (s.equals ("workbookPr"))
	    return 2032;
	
	if (s.equals ("timelineStyles"))
	    return 2033;
	
	if (s.equals ("timelineStyle"))
	    return 2034;
	
	if (s.equals ("timelineStyleElement"))
	    return 2036;
	
	if (s.equals ("timelineStyleElements"))
	    return 2037;
	
	if (s.equals ("dxfs"))
	    return 2048;
	
	if (s.equals ("connection"))
	    return 2049;
	
	if (s.equals ("dbTable"))
	    return 2052;
	
	if (s.equals ("dbTables"))
	    return 2054;
	
	if (s.equals ("dbCommand"))
	    return 2055;
	
	if (s.equals ("textPr"))
	    return 2056;
	
	if (s.equals ("modelTextPr"))
	    return 2057;
	
	if (s.equals ("rangePr"))
	    return 2058;
	
	if (s.equals ("oledbPr"))
	    return 2059;
	
	if (s.equals ("dataFeedPr"))
	    return 2060;
	
	if (s.equals ("calculatedMember"))
	    return 2068;
	
	if (s.equals ("pivotTableUISettings"))
	    return 2072;
	
	if (s.equals ("activeTabTopLevelEntity"))
	    return 2073;
	
	if (s.equals ("pivotFilter"))
	    return 2075;
	
	if (s.equals ("cachedUniqueNames"))
	    return 2077;
	
	if (s.equals ("cachedUniqueName"))
	    return 2078;
	
	if (s.equals ("cacheHierarchy"))
	    return 2081;
	
	if (s.equals ("timelinePivotCacheDefinition"))
	    return 2082;
	
	if (s.equals ("pivotCacheIdVersion"))
	    return 2084;
	
	if (s.equals ("modelTable"))
	    return 2087;
	
	if (s.equals ("modelRelationship"))
	    return 2092;
	
	if (s.equals ("modelTables"))
	    return 2093;
	
	if (s.equals ("modelRelationships"))
	    return 2094;
	
	if (s.equals ("dataModel"))
	    return 2096;
	
	if (s.equals ("pivotTableData"))
	    return 2097;
	
	if (s.equals ("pivotRow"))
	    return 2098;
	
	// Of the short cell names, only c, v and x have ids here. The others, such as r or str, fall
	// through to the throw.
	if (s.equals ("c"))
	    return 2102;
	
	if (s.equals ("v"))
	    return 2104;
	
	if (s.equals ("x"))
	    return 2105;
	
	if (s.equals ("serverFormat"))
	    return 2119;
	
	if (s.equals ("pivotCacheDecoupled"))
	    return 2120;
	
	if (s.equals ("dataField"))
	    return 2122;
	
	if (s.equals ("survey"))
	    return 2124;
	
	if (s.equals ("surveyPr"))
	    return 2125;
	
	if (s.equals ("titlePr"))
	    return 2126;
	
	if (s.equals ("descriptionPr"))
	    return 2127;
	
	if (s.equals ("questions"))
	    return 2128;
	
	if (s.equals ("questionsPr"))
	    return 2132;
	
	if (s.equals ("question"))
	    return 2133;
	
	if (s.equals ("questionPr"))
	    return 2134;
	
	if (s.equals ("timelines"))
	    return 2169;
	
	if (s.equals ("timeline"))
	    return 2170;
	
	if (s.equals ("timelineCacheDefinition"))
	    return 2181;
	
	if (s.equals ("pivotTables"))
	    return 2182;
	
	if (s.equals ("state"))
	    return 2183;
	
	if (s.equals ("timelinePivotFilter"))
	    return 2184;
	
	if (s.equals ("pivotTable"))
	    return 2185;
	
	if (s.equals ("selection"))
	    return 2189;
	
	if (s.equals ("bounds"))
	    return 2190;
	
	if (s.equals ("autoFilter"))
	    return 2196;
	
	// The markup compatibility names: 198, 199 and 200, each plus 12000.
	if (s.equals ("AlternateContent"))
	    return 12198;
	
	if (s.equals ("Choice"))
	    return 12199;
	
	if (s.equals ("Fallback"))
	    return 12200;
	
	throw new TransformException ("The element " + s + " cannot be found");
    }

    /**
     * Picks the handler for the content of a named element. Some elements use types owned by other
     * namespaces, fetched through transformLookup.getForeignType; the rest use this instance's
     * fields. Any name not listed falls through to a new ElementContentType for ms_2010_sheet_main
     * instead of throwing. That includes names getNameId knows, such as extLst or pivotRow.
     */
    @Override
    public CursorState getTypeViaElement (TransformLookup transformLookup, String elementName) throws TransformException {

	if (elementName.equals ("slicerCaches")) {
	    // slicerCaches and slicerCachePivotTables take their types from ms_2009_sheet_main rather
	    // than from this transform.
	    return transformLookup.getForeignType (XmlNamespace.ms_2009_sheet_main, "CT_SlicerCaches");
	}
	
	if (elementName.equals ("tableSlicerCache")) {
	    return tableSlicerCacheType;
	}
	
	if (elementName.equals ("slicerCacheHideItemsWithNoData")) {
	    return slicerCacheHideNoDataType;
	}
	
	if (elementName.equals ("slicerCachePivotTables")) {
	    return transformLookup.getForeignType (XmlNamespace.ms_2009_sheet_main, "CT_SlicerCachePivotTables");
	}
	
	// pivotCaches and timelineCachePivotCaches both resolve to the same foreign type,
	// CT_PivotCaches in openxml_spreadsheet.
	if (elementName.equals ("pivotCaches")) {
	    return transformLookup.getForeignType (XmlNamespace.openxml_spreadsheet, "CT_PivotCaches");
	}
	
	if (elementName.equals ("pivotTableReferences")) {
	    return pivotTableReferencesType;
	}
	
	if (elementName.equals ("queryTable")) {
	    return queryTableType;
	}
	
	if (elementName.equals ("webExtensions")) {
	    return webExtensionsType;
	}
	
	if (elementName.equals ("timelineCacheRefs")) {
	    return timelineCacheRefsType;
	}
	
	if (elementName.equals ("timelineRefs")) {
	    return timelineRefsType;
	}
	
	if (elementName.equals ("timelineCachePivotCaches")) {
	    return transformLookup.getForeignType (XmlNamespace.openxml_spreadsheet, "CT_PivotCaches");
	}
	
	if (elementName.equals ("workbookPr")) {
	    return workbookPrType;
	}
	
	if (elementName.equals ("timelineStyles")) {
	    return timelineStylesType;
	}
	
	// dxfs takes CT_Dxfs from openxml_spreadsheet.
	if (elementName.equals ("dxfs")) {
	    return transformLookup.getForeignType (XmlNamespace.openxml_spreadsheet, "CT_Dxfs");
	}
	
	if (elementName.equals ("connection")) {
	    return connectionType;
	}
	
	if (elementName.equals ("calculatedMember")) {
	    return calculatedMemberType;
	}
	
	if (elementName.equals ("pivotTableUISettings")) {
	    return pivotTableUISettingsType;
	}
	
	if (elementName.equals ("pivotFilter")) {
	    return pivotFilterType;
	}
	
	if (elementName.equals ("cachedUniqueNames")) {
	    return cachedUniqueNamesType;
	}
	
	if (elementName.equals ("cacheHierarchy")) {
	    return cacheHierarchyType;
	}
	
	if (elementName.equals ("timelinePivotCacheDefinition")) {
	    return timelinePivotCacheDefinitionType;
	}
	
	if (elementName.equals ("pivotCacheIdVersion")) {
	    return pivotCacheIdVersionType;
	}
	
	if (elementName.equals ("dataModel")) {
	    return dataModelType;
	}
	
	if (elementName.equals ("pivotTableData")) {
	    return pivotTableDataType;
	}
	
	if (elementName.equals ("pivotCacheDecoupled")) {
	    return pivotCacheDecoupledType;
	}
	
	if (elementName.equals ("dataField")) {
	    return dataFieldType;
	}
	
	if (elementName.equals ("survey")) {
	    return surveyType;
	}
	
	if (elementName.equals ("timelines")) {
	    return timelinesType;
	}
	
	if (elementName.equals ("timelineCacheDefinition")) {
	    return timelineCacheDefinitionType;
	}
	// A fresh object is created on each call, unlike the named handler fields, which are reused.
	return new ElementContentType (XmlNamespace.ms_2010_sheet_main);
    }

    /**
     * The same namespace that getKind shifts by 2000 and that the fallback ElementContentType is
     * built for.
     */
    @Override
    public XmlNamespace getNamespace () {
	return XmlNamespace.ms_2010_sheet_main;
    }

    /**
     * One handler per complex type, built during field initialization with a reference to this
     * transform, before the constructor body sets parentTransform. getType returns these objects
     * by CT_ name and getTypeViaElement by element name, always the same instance for a given
     * name.
     */
    public final CursorState tableSlicerCacheType =
	new TableSlicerCacheBinding (this);
    public final CursorState slicerCacheHideNoDataType =
	new OptionalCountBinding (this);
    public final CursorState slicerCacheOlapLevelNameType =
	new UniqueNameCountHandler (this);
    public final CursorState pivotTableReferencesType =
	new AttributelessElement (this);
    public final CursorState pivotTableReferenceType =
	new IdAttributeBinding (this);
    public final CursorState queryTableType =
	new DrillThroughHandler (this);
    public final CursorState webExtensionsType =
	new SheetChildHandler2 (this);
    public final CursorState webExtensionType =
	new AppRefHandler (this);
    public final CursorState timelineCacheRefsType =
	new SheetChildHandler3 (this);
    public final CursorState timelineCacheRefType =
	new RelationIdHandler (this);
    public final CursorState timelineRefsType =
	new DataSourceHandler (this);
    public final CursorState timelineRefType =
	new RelIdTransform (this);
    public final CursorState workbookPrType =
	new ChartTrackingRefHandler (this);
    public final CursorState timelineStylesType =
	new DefaultTimelineStyleTransform (this);
    public final CursorState timelineStyleElementsType =
	new ItemListHandler (this);
    public final CursorState timelineStyleType =
	new NameHandler (this);
    public final CursorState timelineStyleElementType =
	new RuleHandler (this);
    public final CursorState modelTextPrType =
	new HeadersElement (this);
    public final CursorState rangePrType =
	new SourceNameHandler (this);
    public final CursorState dbTableType =
	new NameAttributeHandler (this);
    public final CursorState dbTablesType =
	new SheetElementHandler (this);
    public final CursorState dbCommandType =
	new TextNodeHandler (this);
    public final CursorState oledbPrType =
	new ConnectionElementHandler (this);
    public final CursorState dataFeedPrType =
	new DataFeedPrType (this);
    /**
     * Returned for CT_Connection by getType and for the connection element by getTypeViaElement.
     */
    public final CursorState connectionType =
	new SheetMainBinding (this);
    public final CursorState calculatedMemberExtType =
	new ChildElementHandler (this);
    public final CursorState calculatedMemberType =
	new MeasureGroupTransform (this);
    public final CursorState pivotTableUISettingsType =
	new SourceDataAttrWriter (this);
    public final CursorState fieldListActiveTabTopLevelEntityType =
	new PivotNameTypeHandler (this);
    public final CursorState pivotFilterType =
	new UseWholeDayTransform (this);
    public final CursorState cachedUniqueNamesType =
	new ChildElementTransform (this);
    public final CursorState cachedUniqueNameType =
	new SlicerCacheItemBinding (this);
    public final CursorState cacheHierarchyType =
	new AggregatedColumnHandler (this);
    public final CursorState timelinePivotCacheDefinitionType =
	new TimelineDataElement (this);
    public final CursorState pivotCacheIdVersionType =
	new CacheVersionAttributeHandler (this);
    public final CursorState modelTableType =
	new ConnectionElement (this);
    public final CursorState modelTablesType =
	new SheetChildHandler (this);
    public final CursorState modelRelationshipType =
	new TableRelationHandler (this);
    public final CursorState modelRelationshipsType =
	new TimelineList (this);
    public final CursorState dataModelType =
	new MinVersionLoadTransform (this);
    public final CursorState pivotTableDataType =
	new CacheSourceInfo (this);
    public final CursorState pivotRowType =
	new CountedRefHandler (this);
    public final CursorState pivotValueCellType =
	new CacheIdAttributeHandler (this);
    public final CursorState pivotValueCellExtraType =
	new CellFlagsInfo (this);
    public final CursorState pivotTableServerFormatsType =
	new CountAttributeBinding (this);
    public final CursorState pivotCacheDecoupledType =
	new DecoupledTransform (this);
    public final CursorState dataFieldType =
	new IsCountDistinctBinding (this);
    public final CursorState surveyType =
	new SheetInfo (this);
    public final CursorState surveyQuestionsType =
	new ChildElementHandler2 (this);
    public final CursorState surveyQuestionType =
	new FieldProperties (this);
    public final CursorState surveyElementPrType =
	new ExtensionListHandler (this);
    public final CursorState timelinesType =
	new ChildListHandler (this);
    public final CursorState timelineType =
	new Timeline (this);
    public final CursorState timelineCacheDefinitionType =
	new NameSourceHandler (this);
    public final CursorState timelineCachePivotTablesType =
	new SheetDataHandler (this);
    public final CursorState timelineCachePivotTableType =
	new SheetTabHandler (this);
    public final CursorState timelineRangeType =
	new DateRangeHandler (this);
    public final CursorState timelineStateType =
	new PivotCacheDefinitionHandler (this);
    public final CursorState timelinePivotFilterType =
	new FieldFilterHandler (this);

    /**
     * Handlers for the six ST_ simple types that getType serves. They are declared with their
     * concrete classes, and getType returns them as CursorState, so each of these classes is a
     * CursorState.
     */
    public final EnumSimpleContent timelineStyleTypeSimpleType = new EnumSimpleContent (this);
    public final EnumValueHandler calcMemNumberFormatType = new EnumValueHandler (this);
    public final EnumSimpleContentHandler sxvCellTypeType = new EnumSimpleContentHandler (this);
    public final EnumerationContentHandler questionTypeType = new EnumerationContentHandler (this);
    public final EnumSimpleContentAlt questionFormatType = new EnumSimpleContentAlt (this);
    public final EnumTextHandler surveyPositionType = new EnumTextHandler (this);
    CursorState
	extraType1 = null,
	extraType2 = null,
	extraType3 = null,
	extraType4 = null,
	extraType5 = null,
	extraType6 = null,
	extraType7 = null,
	extraType8 = null,
	extraType9 = null,
	extraType10 = null,
	extraType11 = null,
	extraType12 = null,
	extraType13 = null,
	extraType14 = null,
	extraType15 = null;
    int
	spareIndex1 = -1,
	spareIndex2 = -1,
	spareIndex3 = -1,
	spareIndex4 = -1;
}
